/*
 * Callback for taps on a text field's compound drawable, naming which side.
 */
package com.brilaria.custom_edittext;

public interface DrawableClickListener {
    enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

    void onClick(DrawablePosition target);
}
