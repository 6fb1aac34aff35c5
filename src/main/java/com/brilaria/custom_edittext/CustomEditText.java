/*
 * Lets a text field report a tap on its right compound drawable to a DrawableClickListener and
 * consumes that touch; other touches get the normal EditText handling, and RIGHT is the one
 * position this view reports.
 */
package com.brilaria.custom_edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that reports taps on its right-hand drawable, also while it is disabled.
 */
public class CustomEditText extends EditText {
    private DrawableClickListener clickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compound drawables come as left, top, right, bottom, so index 2 is the right one.
        Drawable right = getCompoundDrawables()[2];
        // Only the lift-off counts; with width 300, right padding 10 and a 40-wide drawable, an x
        // of 250 or more is a hit.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && clickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
