package com.fenvibex.maxclean.base;

import android.app.ProgressDialog;
import android.support.v4.b.m;

public class DialogHelper extends m {
    protected ProgressDialog showProgress(ProgressDialog dialog,
                                          String message) {

        if (dialog == null) {
            dialog = new ProgressDialog(i());
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    protected void dismissProgress(ProgressDialog progress) {
        progress.dismiss();
    }

    protected void showAlert(int icon, String message) {
        IconAlertDialogFragment fragment;

        fragment = IconAlertDialogFragment.newInstance(icon, message, 0);
        // this fragment becomes the target that receives the dialog's result
        fragment.a(this, 0);
        fragment.a(k(), "alert");
    }

    protected void showConfirm(int icon, String message,
                               int confirmId,
                               boolean cancelable) {
        ConfirmDialogFragment fragment;

        fragment = ConfirmDialogFragment.newInstance(icon,
                message,
                confirmId);
        fragment.a(this, confirmId);
        if (!cancelable) {
            fragment.b(cancelable);
        }
        fragment.a(k(), "confirm");
    }

    protected void showInput(String message,
                             int threshold,
                             int inputId) {
        InputDialogFragment fragment;

        fragment = InputDialogFragment.newInstance(message, threshold, inputId);
        fragment.a(this, 0);
        fragment.a(k(), "input");
    }
}
