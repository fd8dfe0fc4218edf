/*
 * Binds notification rows from a cursor on top of CursorRecyclerAdapter, which still handles
 * headers, footers and position mapping. Cursor positions get a holder inflated from
 * notif_item_layout; every other view type falls back to the base FrameLayout holder. Binding
 * copies the title, tanggal and message columns into text views. It also keeps event_id, title and
 * message on the holder, so a tap can report them to the fragment without touching the cursor
 * again.
 */
package com.fenvibex.maxclean.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class NotificationAdapter<VH extends RecyclerView.ViewHolder> extends CursorRecyclerAdapter {

    private Fragment listener;
    public NotificationAdapter(Context context, Cursor cursor, Fragment listener) {
        super(context, cursor);
        this.listener = listener;
    }

    @Override
    public void bindCursorToHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof NotificationAdapter.NotificationHolder) {
            NotificationHolder notifHolder = (NotificationHolder) holder;
            // Each getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks that
            // column.
            notifHolder.titleView.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            notifHolder.timeView.setText(cursor.getString(cursor.getColumnIndexOrThrow("tanggal")));
            notifHolder.messageView.setText(cursor.getString(cursor.getColumnIndexOrThrow("message")));

            // These values are overwritten on each bind, so a recycled holder reports the row it
            // shows now.
            notifHolder.eventId = cursor.getInt(cursor.getColumnIndexOrThrow("event_id"));
            notifHolder.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            notifHolder.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemview = null;
        if (viewType == 333) {//Body

            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notif_item_layout, parent, false);
            itemview = new NotificationHolder(inflatedView);
        } else {
            itemview = super.onCreateViewHolder(parent, viewType);
        }


        return (VH) itemview;
    }

    public interface OnNotificationClickListener {
        public void onNotificationClick(int eventId, String title, String message);
    }
    /**
     * Inner rather than static, so its click handler reads the adapter's listener fragment.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;
        TextView timeView;
        TextView messageView;

        RelativeLayout container;
        int eventId;
        String title;
        String message;
        NotificationHolder(View v){
            super(v);
            titleView = (TextView) v.findViewById(R.id.txt_title);
            timeView = (TextView) v.findViewById(R.id.txt_time);
            messageView = (TextView) v.findViewById(R.id.txt_message);
            container = (RelativeLayout) v.findViewById(R.id.container);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A fragment that does not implement OnNotificationClickListener, or a null one, gets
            // no callback.
            if(v == container)
                if(listener instanceof OnNotificationClickListener)
                    ((OnNotificationClickListener)listener).onNotificationClick(eventId, title, message);
        }
    }
}
