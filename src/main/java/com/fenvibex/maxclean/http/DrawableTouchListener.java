/*
 * Watches touches on an EditText and detects a press on its right-hand compound drawable, handing
 * that press to the subclass's onDrawableTouch. Every other event returns false, so the view still
 * handles it normally.
 */
package com.fenvibex.maxclean.http;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public abstract class DrawableTouchListener implements View.OnTouchListener {

    /**
     * Extends the hit area by this many pixels beyond the drawable on each tested side.
     */
    private int touchSlop = 10;
    private Drawable drawable;

    /**
     * Constructor of DrawableTouchListener.
     */
    public DrawableTouchListener(EditText editText) {
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one;
        // it is captured once, so a drawable set after construction is not seen.
        Drawable[] compoundDrawables = editText.getCompoundDrawables();
        if (compoundDrawables != null && compoundDrawables.length == 4) {
            drawable = compoundDrawables[2];
        }
    }

    /**
     * this method should be implemented in your custom listener.
     */
    public abstract boolean onDrawableTouch(final MotionEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the initial press is tested, and moves and releases fall through to false.
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            Rect bounds = this.drawable.getBounds();
            int paddingRight = v.getPaddingRight();

            // if the touch was made within the right Drawable bounds, let the listener handle it
            if (x >= (v.getWidth() - paddingRight - bounds.width() - touchSlop) && x <= (v.getWidth() - paddingRight + touchSlop)
                    && y >= (v.getPaddingTop() - touchSlop) && y <= (v.getHeight() - v.getPaddingBottom() + touchSlop)) {
                // Hit box example: width 400, paddingRight 16, drawable width 48 and slop 10
                // accept x from 400−16−48−10 = 326 to 400−16+10 = 394.
                return onDrawableTouch(event);
            }
        }
        return false;
    }
}
