/*
 * Shows a network error panel that plays an entry sequence each time it is made visible. Making it
 * visible hides two panning images and fades the panel in over 500 ms. When the fade ends the
 * phone image starts panning, and when that panning ends the signal image starts panning. A tap on
 * the retry text is passed to an optional OnRetryClickListener.
 */
package com.talvavel.hdwallpaper.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anden.panningview.PanningView;
import com.anden.panningview.VerticalPanning;
import com.talvavel.hdwallpaper.R;

public class ErrorView extends LinearLayout implements
        PanningView.PanningListener, View.OnClickListener {

    /**
     * Panning settings made once in init and handed to the panning views each time the sequence
     * runs.
     */
    private VerticalPanning phonePanning;
    private VerticalPanning signalPanning;

    private PanningView signal;
    private PanningView phone;

    private TextView title;
    private TextView message;
    private TextView retry;

    /**
     * May be null; taps on retry are then ignored.
     */
    private OnRetryClickListener callback;

    /**
     * All constructors funnel into init, so the child views exist however the view is created.
     */
    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        setGravity(Gravity.CENTER);

        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(getContext()).inflate(
                R.layout.error_empty_state_layout, this, true);

        phonePanning = new VerticalPanning(LinearLayout.VERTICAL);
        phonePanning.setStartYOffset(0.5f);

        signalPanning = new VerticalPanning(LinearLayout.VERTICAL);
        signalPanning.setStartYOffset(0.5f);

        signal = findViewById(R.id.empty_error_signal);
        phone = findViewById(R.id.empty_error_phone);

        // Only the phone reports panning events, so only its end moves the sequence on; the
        // signal's end triggers nothing.
        phone.setPanningListener(this);

        title = findViewById(R.id.empty_error_title);
        message = findViewById(R.id.empty_error_message);
        retry = findViewById(R.id.empty_error_retry);
        retry.setOnClickListener(this);

        title.setText(R.string.alerts_netowrk_error_title);
        message.setText(R.string.alerts_netowrk_error_message);
    }

    /**
     * Every call with VISIBLE restarts the sequence from the start, even when the view is already
     * visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {
            startAnimation();
        }
    }

    /**
     * Hiding both panning views and zeroing alpha first keeps the images out of view until the
     * fade has finished.
     */
    private void startAnimation() {
        signal.setVisibility(GONE);
        phone.setVisibility(GONE);
        setAlpha(0f);

        animate().alpha(1f).setDuration(500)
                .setListener(new FadeInListener());
    }

    @Override
    public void onPanningStart(PanningView panningView) {

    }

    /**
     * Second step: runs after the phone's panning ends and starts the signal panning.
     */
    @Override
    public void onPanningEnd(PanningView panningView) {
        signal.setPanning(signalPanning);
        signal.start();
        signal.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onRetry();
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener callback) {
        this.callback = callback;
    }

    public void setError() {

    }

    /**
     * First step: runs when the fade-in ends, showing the phone and starting its panning.
     */
    class FadeInListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            phone.setVisibility(VISIBLE);
            phone.setPanning(phonePanning);
            phone.start();
        }
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

}
