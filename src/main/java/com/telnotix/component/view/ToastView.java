/*
 * Wraps a single short Toast made in the constructor. The setters adjust that same Toast, and show
 * displays it.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class ToastView {

    private final Toast toast;

    /**
     * The string resource is looked up through context before the toast is made.
     */
    public ToastView(Context context, int resId) {
        this(context, context.getString(resId));
    }

    public ToastView(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }
}
