/*
 * Feeds every touch to a pinch detector. Its listener multiplies a running scale by each step's
 * factor, clamps the result and applies it to the view's own scale, so the whole view grows rather
 * than the image inside it. The scale field carries the zoom from one pinch to the next.
 */
package com.talvavel.hdwallpaper.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that a pinch zooms, from its own size up to five times it.
 */
public class TouchImageView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 4 with a factor of 1.5 gives 6, which is clamped to 5; a factor
                // of 0.2 from scale 1 gives 0.2, which is clamped to 1. Returning true makes the
                // detector measure the next factor from this span.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the gesture, so the detector keeps receiving its later move and up
        // events.
        return true;
    }
}
