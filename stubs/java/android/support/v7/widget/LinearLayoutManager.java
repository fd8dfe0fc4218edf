/*
 * Stand-in for RecyclerView's LinearLayoutManager: the orientation and order
 * in which the RecyclerView stand-in lays out its items.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    final boolean reverseLayout;

    /**
     * Orientation ignored; always vertical.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }
}
