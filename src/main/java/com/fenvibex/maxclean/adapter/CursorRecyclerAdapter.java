/*
 * Drives a RecyclerView from a database Cursor, with header views before the cursor rows and
 * footer views after them. Positions fall into three bands in that order, and getItemViewType,
 * getItemId and onBindViewHolder all split them the same way. Header and footer positions are
 * bound by moving the stored view into a FrameLayout holder. Cursor positions move the cursor to
 * the matching row and pass it to the subclass's bindCursorToHolder. swapCursor replaces the data
 * and closes the previous cursor.
 */
package com.fenvibex.maxclean.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Its size is the number of positions before the first cursor row.
     */
    List<View> headerViews = new ArrayList<View>();

    List<View> footerViews = new ArrayList<View>();


    protected Context context;
    private Cursor cursor;
    private boolean cursorValid;
    private int idColumnIndex;
    private int offset;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        cursorValid = cursor != null;
        idColumnIndex = cursorValid ? this.cursor.getColumnIndex("_id") : -1;

    }

    /**
     * A view may have only one parent, so it is removed from its old container before being added
     * here. The holder's previous child is cleared first.
     */
    private void attachView(LayoutHolder holder, View header) {
        holder.container.removeAllViews();
        Log.i(CursorRecyclerAdapter.class.getName(), "parent:" + header.getParent());
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeAllViews();
        }
        holder.container.addView(header);
    }

    /**
     * Yields 0 when there is no cursor or when getCount throws.
     */
    private int getCursorCount() {
        int cursorSize = 0;
        if (cursorValid && cursor != null) {
            try {
                cursorSize = cursor.getCount();
            } catch (Exception ex) {
            }
        }
        return cursorSize;
    }

    @Override
    public int getItemCount() {
        return (headerViews.size() + getCursorCount() + footerViews.size());
    }

    @Override
    public long getItemId(int position) {
        // With two headers, position 2 reads the _id of row 0.
        if (cursorValid && cursor != null && cursor.moveToPosition(position - headerViews.size())) {
            return cursor.getLong(idColumnIndex);
        }
        return 0;
    }

    /**
     * Passing the same cursor does nothing. A new non-null cursor needs an _id column, or
     * getColumnIndexOrThrow throws. The old cursor is closed after the swap, so callers must not
     * reuse it.
     */
    public void swapCursor(Cursor cursor) {
        if (cursor != this.cursor) {
            Cursor old = this.cursor;
            this.cursor = cursor;
            if (this.cursor != null) {
                this.idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                cursorValid = true;
                notifyDataSetChanged();
            } else {
                idColumnIndex = -1;
                cursorValid = false;
                notifyDataSetChanged();
            }
            if (old != null) {
                old.close();
            }
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Example with 2 headers, 5 rows and 1 footer: positions 0-1 are headers, 2-6 are rows
        // 0-4, and 7 is footer 0.
        if (position < headerViews.size()) {
            // HEADER
            attachView((LayoutHolder) holder, headerViews.get(position));
        } else if (position >= headerViews.size() + getCursorCount()) {
            // FOOTER
            attachView((LayoutHolder) holder, footerViews.get(position - headerViews.size() - getCursorCount()));
        } else {
            // CURSOR
            if (!cursorValid) {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
            // Both branches move to the position minus the header count; with no headers, that is
            // the position itself.
            offset = headerViews.size();
            if (offset < 1) {
                if (!cursor.moveToPosition(position)) {
                    throw new IllegalStateException("couldn't move cursor to position " + position + " " + "cursor size is " + cursor.getCount());
                }
            } else {
                if (!cursor.moveToPosition(position - offset)) {
                    throw new IllegalStateException("couldn't move cursor to position " + (position - offset) + " " + "cursor size is " + cursor.getCount());
                }
            }
            bindCursorToHolder(holder, cursor);
        }
    }

    public abstract void bindCursorToHolder(VH holder, Cursor cursor);

    // 111 = header, 222 = footer, 333 = cursor item
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position < headerViews.size()) {
            type = 111;
        } else if (position >= headerViews.size() + getCursorCount()) {
            type = 222;
        } else
            type = 333;
        return type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view = null;

        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = new LayoutHolder(layout);

        return (VH) view;
    }

    public static class LayoutHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public LayoutHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
        }
    }

}
