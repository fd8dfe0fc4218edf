/*
 * Gives fragment subclasses shortcuts for showing progress, alert, confirm and input dialogs. Each
 * dialog fragment gets this fragment as its target, so a subclass that implements the matching
 * listener interface receives the results before the activity is tried.
 */
package com.fenvibex.maxclean.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

public class DialogHelper extends Fragment {
    /**
     * Reuses the given dialog or creates one when it is null, updates its message and shows it
     * only if it is not already visible; keep the returned instance and pass it back on later
     * calls and to dismissProgress.
     */
    protected ProgressDialog showProgress(ProgressDialog dialog,
                                          String message) {

        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * progress must be non-null, that is, the value returned by showProgress.
     */
    protected void dismissProgress(ProgressDialog progress) {
        progress.dismiss();
    }

    protected void showAlert(int icon, String message) {
        IconAlertDialogFragment fragment;

        fragment = IconAlertDialogFragment.newInstance(icon, message, 0);
        // this fragment becomes the target that receives the dialog's result
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "alert");
    }

    protected void showConfirm(int icon, String message,
                               int confirmId,
                               boolean cancelable) {
        ConfirmDialogFragment fragment;

        fragment = ConfirmDialogFragment.newInstance(icon,
                message,
                confirmId);
        fragment.setTargetFragment(this, confirmId);
        if (!cancelable) {
            fragment.setCancelable(cancelable);
        }
        fragment.show(getFragmentManager(), "confirm");
    }

    protected void showInput(String message,
                             int threshold,
                             int inputId) {
        InputDialogFragment fragment;

        fragment = InputDialogFragment.newInstance(message, threshold, inputId);
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "input");
    }
}
