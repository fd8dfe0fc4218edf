/*
 * Stand-in for the design library's NavigationView: the header layout and the
 * menu named by app:headerLayout and app:menu (attributes declared in stubs/res), a row a menu item.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {
    private final List<View> headerViews = new ArrayList<View>();
    private final List<TextView> itemViews = new ArrayList<TextView>();
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String pkg = context.getPackageName();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                getResources().getIdentifier("headerLayout", "attr", pkg),
                getResources().getIdentifier("menu", "attr", pkg)});
        int headerRes = a.getResourceId(0, 0);
        int menuRes = a.getResourceId(1, 0);
        a.recycle();

        if (headerRes != 0) {
            View header = LayoutInflater.from(context).inflate(headerRes, this, false);
            headerViews.add(header);
            addView(header);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
                row.setPadding(32, 24, 32, 24);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener's boolean result is ignored here, so a selected item is
                        // never marked checked. The design library's NavigationView, by contrast,
                        // checks the item when the listener returns true.
                        if (listener != null) {
                            listener.onNavigationItemSelected(item);
                        }
                    }
                });
                itemViews.add(row);
                addView(row);
            }
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemIconTintList(ColorStateList tint) {
        for (TextView row : itemViews) {
            row.setCompoundDrawableTintList(tint);
        }
    }

    public View getHeaderView(int index) {
        return headerViews.get(index);
    }
}
