// Stand-in for the PanningView library (not served by any registry here): an image view whose
// drawable pans from the panning's start offset back into place, telling the listener at start
// and end.
package com.anden.panningview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PanningView extends AppCompatImageView {
    private PanningListener listener;
    private VerticalPanning panning;

    public PanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanningListener(PanningListener listener) {
        this.listener = listener;
    }

    public void setPanning(VerticalPanning panning) {
        this.panning = panning;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(panning.startYOffset, 0f).setDuration(600);
        animator.addUpdateListener(a -> setScrollY((int) (-(float) a.getAnimatedValue() * getHeight())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onPanningStart(PanningView.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onPanningEnd(PanningView.this);
            }
        });
        animator.start();
    }

    public interface PanningListener {
        void onPanningStart(PanningView panningView);

        void onPanningEnd(PanningView panningView);
    }
}
