/*
 * Stand-in for AppCompat's Toolbar: the platform's Toolbar under this name.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Only this constructor exists here; AppCompat's Toolbar also offers one taking just a Context and
 * one adding a style attribute.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
