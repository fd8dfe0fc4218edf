/*
 * Presents a promotion read from the arguments: its total as a price string, its end date
 * reformatted for display, and its description. The Promo travels as a Serializable in the
 * arguments Bundle and is read back in onCreateDialog, which also keeps it in a field for the
 * order button's listener. Pressing that button passes the same Promo to OnPromoListener on the
 * target fragment, or failing that on the activity; the cancel button only closes the dialog.
 */
package com.fenvibex.maxclean.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.data.Promo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromoDialogFragment extends DialogFragment {
    private Promo promo;

    public interface OnPromoListener {
        public void onPromoConfirmed(Promo promo);

    }

    public static PromoDialogFragment newInstance(Promo promo) {

        PromoDialogFragment f;
        Bundle args;

        f = new PromoDialogFragment();
        args = new Bundle();
        // putSerializable requires Promo to be Serializable.
        args.putSerializable("promo", promo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder;
        // Both formats use the Locale built from "ind" and "IDN", so weekday and month names come
        // out in that locale; sdf is the pattern the end date is parsed with, and oldFormat is the
        // display form with full weekday and month names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("ind","IDN"));
        SimpleDateFormat oldFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy",new Locale("ind","IDN"));


        promo = (Promo) getArguments().getSerializable("promo");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(getActivity(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(getActivity());
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_promo,null);
        dialogBuilder.setView(view);

        TextView textView1 = (TextView) view.findViewById(R.id.harga_promo);
        TextView textView2 = (TextView) view.findViewById(R.id.tgl_promo);
        TextView textView3 = (TextView) view.findViewById(R.id.desc_promo);


        // %,d groups digits by the default locale; where that separator is a comma, the replace
        // turns it into a dot, so a total of 150000 shows as "Rp 150.000".
        textView1.setText("Rp " + String.format("%,d", promo.getTotal()).replace(",","."));

        try {
            Date date = sdf.parse(promo.getEndDate());
            textView2.setText(oldFormat.format(date));

        } catch (ParseException e) {
            // fall back to the raw date text
            textView2.setText(promo.getEndDate());
            e.printStackTrace();
        }
        textView3.setText(promo.getDescription());

        Log.d("dev","tgl selesai:" + promo.getEndDate());
        // Parses the end date again purely for debug logging; a parse failure here only prints the
        // stack trace.
        try {
            Log.d("dev", "tgl : " + sdf.parse(promo.getEndDate()));
            Log.d("dev", "tgl2: " + oldFormat.format(sdf.parse(promo.getEndDate())));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        dialogBuilder.setPositiveButton(R.string.pesan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        if (getTargetFragment() instanceof OnPromoListener) {
                            ((OnPromoListener)getTargetFragment()).onPromoConfirmed(promo);
                        } else if (getActivity() instanceof OnPromoListener) {
                            ((OnPromoListener)getActivity()).onPromoConfirmed(promo);
                        }
                    }
                });
        // No listener call on cancel, so the target never hears about it.
        dialogBuilder.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return dialogBuilder.create();
    }


}
