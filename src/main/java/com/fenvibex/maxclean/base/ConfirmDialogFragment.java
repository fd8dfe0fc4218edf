package com.fenvibex.maxclean.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.b.l;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class ConfirmDialogFragment extends l {
    private int icon;
    private String message;

    public interface OnConfirmListener {
        public void onYes(int confirmId);

        public void onNo(int confirmId);
    }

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
        f.g(args);
        return f;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder;

        message = g().getString("message");
        icon = g().getInt("icon");
        final int confId;
        confId = g().getInt("confId");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(i(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(i());
        }

        LayoutInflater inflater = i().getLayoutInflater();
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
                        if (h() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)h()).onYes(confId);
                        } else if (i() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)i()).onYes(confId);
                        }
                    }
                });
        dialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (h() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)h()).onNo(confId);
                        } else if (i() instanceof ConfirmDialogFragment.OnConfirmListener) {
                            ((ConfirmDialogFragment.OnConfirmListener)i()).onNo(confId);
                        }
                    }
                });
        return dialogBuilder.create();
    }
}
