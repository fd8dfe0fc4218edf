/*
 * Builds a two-button yes/no dialog around an inflated layout that shows an icon and a message,
 * and reports the choice back with the integer id it was created with. newInstance packs icon,
 * message and id into the fragment's arguments, and onCreateDialog reads them back, so the same
 * values are there again when the framework recreates the fragment. Each button dismisses the
 * dialog and then calls the matching OnConfirmListener method on the target fragment if it
 * implements the interface, otherwise on the hosting activity, otherwise on nobody.
 */
package com.fenvibex.maxclean.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class ConfirmDialogFragment extends DialogFragment {
    private int icon;
    private String message;

    /**
     * Receives the outcome; confirmId is the id given to newInstance, so one listener can tell
     * several pending confirmations apart.
     */
    public interface OnConfirmListener {
        public void onYes(int confirmId);

        public void onNo(int confirmId);
    }

    /**
     * Use this instead of the constructor: the values travel in the arguments Bundle, not in
     * fields, because onCreateDialog reads them from there.
     */
    public static ConfirmDialogFragment newInstance(int icon,
                                                    String message,
                                                    int confId) {

        ConfirmDialogFragment f;
        Bundle args;

        f = new ConfirmDialogFragment();
        args = new Bundle();
        args.putInt("icon", icon);
        args.putString("message", message);
        args.putInt("confId", confId);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder;

        // The fields are filled here from the arguments; until this runs they hold 0 and null.
        message = getArguments().getString("message");
        icon = getArguments().getInt("icon");
        // Final so the two anonymous click listeners below can capture it.
        final int confId;
        confId = getArguments().getInt("confId");
        // On Lollipop and later the Material light alert theme is forced; older versions use the
        // builder's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(getActivity(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(getActivity());
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog,null);
        dialogBuilder.setView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.icon_dialog);
        TextView textView = (TextView) view.findViewById(R.id.msg_dialog);
        imageView.setImageResource(icon);
        textView.setText(message);
        dialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        if (getTargetFragment() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)getTargetFragment()).onYes(confId);
                        } else if (getActivity() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)getActivity()).onYes(confId);
                        }
                    }
                });
        dialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (getTargetFragment() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)getTargetFragment()).onNo(confId);
                        } else if (getActivity() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)getActivity()).onNo(confId);
                        }
                    }
                });
        return dialogBuilder.create();
    }
}
