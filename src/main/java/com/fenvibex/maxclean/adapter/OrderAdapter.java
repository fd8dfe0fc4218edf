/*
 * Binds order rows from a cursor on top of CursorRecyclerAdapter, with header and footer positions
 * still handled by the base class. Cursor positions inflate order_item_layout into an OrderHolder,
 * whose text views take the category, tanggal, jam and alamat columns. The status column picks the
 * status label and whether the cancel icon is shown. The holder also keeps order_id and parameter,
 * so tapping the cancel icon hands both to the fragment when it implements OnOrderCancelListener.
 */
package com.fenvibex.maxclean.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class OrderAdapter<VH extends RecyclerView.ViewHolder> extends CursorRecyclerAdapter {

    private Fragment listener;
    public OrderAdapter(Context context, Cursor cursor, Fragment listener) {
        super(context, cursor);
        this.listener = listener;

    }

    @Override
    public void bindCursorToHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof OrderAdapter.OrderHolder) {
            OrderHolder orderHolder = (OrderHolder) holder;
            orderHolder.categoryView.setText(cursor.getString(cursor.getColumnIndexOrThrow("category")));
            orderHolder.dateView.setText(cursor.getString(cursor.getColumnIndexOrThrow("tanggal")));
            orderHolder.timeView.setText(cursor.getString(cursor.getColumnIndexOrThrow("jam")));
            orderHolder.addressView.setText(cursor.getString(cursor.getColumnIndexOrThrow("alamat")));
            orderHolder.orderId = cursor.getString(cursor.getColumnIndexOrThrow("order_id"));
            // Kept on the holder because the click handler has no cursor. A recycled holder gets
            // these overwritten on every bind.
            orderHolder.parameterValue = cursor.getInt(cursor.getColumnIndexOrThrow("parameter"));
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

            // Only status 0 shows the cancel icon. Statuses 1, 2 and 3 hide it and set their own
            // label, and any other value changes neither view.
            switch (id) {
                case 1:
                    //Accepted / Diterima
                    orderHolder.cancelButton.setVisibility(View.GONE);
                    orderHolder.statusView.setText("(Diterima)");
                    break;
                case 0:
                    //Pending / Menunggu
                    orderHolder.cancelButton.setVisibility(View.VISIBLE);
                    orderHolder.statusView.setText("(Menunggu)");
                    break;
                case 2:
                    //Rejected / Ditolak
                    orderHolder.cancelButton.setVisibility(View.GONE);
                    orderHolder.statusView.setText("(Ditolak)");
                    break;
                case 3:
                    //Canceled / Batal

                    orderHolder.cancelButton.setVisibility(View.GONE);
                    orderHolder.statusView.setText("(Batal)");
                    break;
            }


        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemview = null;
        // Type 333 comes from the base getItemViewType for cursor positions; headers and footers
        // get the base FrameLayout holder.
        if (viewType == 333) {//Body

            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, parent, false);
            itemview = new OrderHolder(inflatedView);
        } else {
            itemview = super.onCreateViewHolder(parent, viewType);
        }


        return (VH) itemview;
    }


    public interface OnOrderCancelListener {
        /**
         * Receives the row's order_id string and its parameter column value.
         */
        public void onOrderCancel(String orderId, int value);
    }
    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView categoryView;
        TextView dateView;
        TextView timeView;
        TextView addressView;
        TextView statusView;
        ImageView cancelButton;

        String orderId;
        int parameterValue;

        OrderHolder(View v){
            super(v);
            categoryView = (TextView) v.findViewById(R.id.order_title);
            statusView = (TextView) v.findViewById(R.id.status);
            dateView = (TextView) v.findViewById(R.id.tanggal);
            timeView = (TextView) v.findViewById(R.id.jam);
            addressView = (TextView) v.findViewById(R.id.alamat);
            cancelButton = (ImageView) v.findViewById(R.id.img_cancel);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing unless the fragment implements OnOrderCancelListener. The icon is
            // hidden for statuses 1 to 3, so only status 0 rows can be tapped.
            if(v == cancelButton)
                if(listener instanceof OnOrderCancelListener)
                    ((OnOrderCancelListener)listener).onOrderCancel(orderId, parameterValue);
        }
    }
}
