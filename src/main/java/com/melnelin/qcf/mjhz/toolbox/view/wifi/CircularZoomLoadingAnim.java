/*
 * startAnim runs a repeating 0..1 animator over 1.2 s whose updates store the phase and redraw.
 * onDraw sizes three dots from that phase, each offset by a third of a cycle. Detaching cancels
 * the animator, so startAnim must be called again after reattaching.
 */
package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Busy indicator of the speed test's latency panel: three dots in a row that grow and shrink one
 * after another, from startAnim() until the view leaves its window.
 */
public class CircularZoomLoadingAnim extends View {
    private static final int DOTS = 3;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Position in the current 1.2 s cycle, from 0 up to 1.
     */
    private float phase;

    public CircularZoomLoadingAnim(Context context) {
        this(context, null);
    }

    public CircularZoomLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFF26C6DA);
    }

    public void startAnim() {
        // Prevents a second animator running alongside the first; once cancelled, a new call
        // starts afresh.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the updates, so a detached view stops requesting redraws.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The width is split into three equal slots, and each dot is centred in its own slot at (i
        // + 0.5) slots.
        float slot = width / DOTS;
        // Using 80% of half the smaller of slot width and height keeps full-size dots from
        // touching each other or the edges.
        float maxRadius = Math.min(slot, height) / 2f * 0.8f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOTS; i++) {
            // each dot runs a third of a cycle behind the previous one
            double angle = 2 * Math.PI * (phase - i / (float) DOTS);
            // The sine is mapped to 0..1, then to 0.4..1, so a dot never vanishes. At phase 0.25,
            // dot 0 gets scale 1. Dots 1 and 2 have sines of -0.5, giving 0.4 + 0.6 × 0.25 = 0.55.
            float scale = 0.4f + 0.6f * (float) (0.5 + 0.5 * Math.sin(angle));
            canvas.drawCircle(getPaddingLeft() + slot * (i + 0.5f), cy, maxRadius * scale, dotPaint);
        }
    }
}
