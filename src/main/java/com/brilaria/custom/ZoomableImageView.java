/*
 * Scales an ImageView's image with pinch gestures, building up every step in one matrix that
 * persists between gestures.
 */
package com.brilaria.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms with a pinch.
 */
public class ZoomableImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // MATRIX makes the view draw through the image matrix; until the first pinch, the
                // scale type from the layout still applies.
                setScaleType(ScaleType.MATRIX);
                // postScale multiplies onto the current matrix around the finger focus, so steps
                // of 1.1 and then 1.2 give 1.32 overall.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }
}
