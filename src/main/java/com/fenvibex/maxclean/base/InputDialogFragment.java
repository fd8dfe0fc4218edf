/*
 * Asks for a whole number in an input dialog and checks it against a minimum before reporting it.
 * newInstance stores the prompt, the threshold and an input id in the arguments; onCreateDialog
 * reads them back, picks the hint from the id and wires the two buttons. The positive button
 * parses the text and calls onInputConfirmed or onInvalidInput, and the negative one calls
 * onInputCancelled. Each call goes to the target fragment if it implements OnInputListener,
 * otherwise to the activity.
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
import android.widget.EditText;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class InputDialogFragment extends DialogFragment {
    private String message;
    private int threshold;

    /**
     * onInvalidInput carries no id, so a listener with several inputs in use cannot tell from the
     * call which one failed.
     */
    public interface OnInputListener {
        public void onInputConfirmed(int inputId, int value);

        public void onInputCancelled(int inputId);

        public void onInvalidInput();
    }

    /**
     * inputId is stored under the key "confId", the same key the other dialogs use, and
     * onCreateDialog reads it back under that key.
     */
    public static InputDialogFragment newInstance(String message,
                                                  int threshold,
                                                  int inputId) {

        InputDialogFragment f;
        Bundle args;

        f = new InputDialogFragment();
        args = new Bundle();
        args.putString("message", message);
        args.putInt("threshold", threshold);
        args.putInt("confId", inputId);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder;

        message = getArguments().getString("message");
        threshold = getArguments().getInt("threshold");
        final int confId;
        confId = getArguments().getInt("confId");

        // Same theme choice as the other dialogs: Material light alert from Lollipop on, the
        // builder default before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(getActivity(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(getActivity());
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_input,null);
        dialogBuilder.setView(view);

        // Final because the positive button's listener reads the typed text when clicked, not now.
        final TextView textView = (TextView) view.findViewById(R.id.msg_dialog);
        final EditText editText = (EditText) view.findViewById(R.id.input_dialog);

        // the hint depends on which kind of quantity the input id asks for
        switch (confId){
            // Ids 1, 5 and 6 share one hint, 0 and 2 another, 3 and 4 a third; any other id leaves
            // the field without a hint.
            case 1:
                editText.setHint(getString(R.string.masukkan_jumlah));
                break;
            case 5:
                editText.setHint(getString(R.string.masukkan_jumlah));
                break;
            case 0:
                editText.setHint(getString(R.string.masukkan_luas));
                break;
            case 2:
                editText.setHint(getString(R.string.masukkan_luas));
                break;
            case 3:
                editText.setHint(getString(R.string.masukkan_berat));
                break;
            case 4:
                editText.setHint(getString(R.string.masukkan_berat));
                break;
            case 6:
                editText.setHint(getString(R.string.masukkan_jumlah));
                break;
        }

        textView.setText(message);

        dialogBuilder.setPositiveButton(R.string.proses, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Empty text does nothing here: no parse and no callback.
                if(!editText.getText().toString().isEmpty()){
                    int value;
                    // Besides out-of-range numbers, any text parseInt rejects, such as "12a",
                    // takes the catch path too.
                    try {
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // beyond the range of an int: under any threshold, so it is reported as invalid
                        value = Integer.MIN_VALUE;
                    }
                    // The threshold is inclusive: with threshold 1, "1" is confirmed while "0" or
                    // "-3" goes to onInvalidInput.
                    if(value >= threshold){
                        // Dismissed on the valid path before the listener runs; the invalid branch
                        // does not call dismiss itself.
                        dialog.dismiss();
                        if (getTargetFragment() instanceof InputDialogFragment.OnInputListener) {
                            ((InputDialogFragment.OnInputListener)getTargetFragment()).onInputConfirmed(confId, value);
                        } else if (getActivity() instanceof InputDialogFragment.OnInputListener) {
                            ((InputDialogFragment.OnInputListener)getActivity()).onInputConfirmed(confId, value);
                        }
                    }else{
                        if (getTargetFragment() instanceof InputDialogFragment.OnInputListener) {
                            ((InputDialogFragment.OnInputListener)getTargetFragment()).onInvalidInput();
                        } else if (getActivity() instanceof InputDialogFragment.OnInputListener) {
                            ((InputDialogFragment.OnInputListener)getActivity()).onInvalidInput();
                        }
                    }
                }
            }
        });

        // Cancel always reports the id, whatever was typed.
        dialogBuilder.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (getTargetFragment() instanceof InputDialogFragment.OnInputListener) {
                    ((InputDialogFragment.OnInputListener)getTargetFragment()).onInputCancelled(confId);
                } else if (getActivity() instanceof InputDialogFragment.OnInputListener) {
                    ((InputDialogFragment.OnInputListener)getActivity()).onInputCancelled(confId);
                }
            }
        });

        return dialogBuilder.create();
    }
}
