/*
 * Shared base of the coloured busy indicators: subclasses only pass a colour. startAnim runs a
 * repeating 0..360 animator whose updates store the rotation and redraw. onDraw paints a
 * translucent ring and a 90° arc starting at that rotation. Detaching cancels the animator, so
 * startAnim must be called again after the view is reattached.
 */
package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Busy indicator: a 90° arc in the loader's colour turning once a second over a faint ring, from
 * startAnim() until the view leaves its window.
 */
abstract class CircularArcLoading extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Null until the first startAnim.
     */
    private ValueAnimator animator;
    private float rotation;

    CircularArcLoading(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Same red, green and blue as the arc, with alpha 0x40 of 0xFF, so the ring is about a
        // quarter opaque.
        ringPaint.setColor(Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color)));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(color);
    }

    public void startAnim() {
        // Keeps repeated calls from stacking animators. After a cancel isRunning is false, so a
        // later call builds a fresh one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Linear 0 to 360 over 1000 ms, repeated without end, so one full turn takes a second.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame updates, so no redraws are requested for a view that is no longer shown.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size * 0.08f;
        // The stroke is centred on the path, so subtracting a whole stroke width keeps the drawn
        // ring inside the content square with a margin.
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Canvas angles start at 3 o'clock and run clockwise; the -90 puts the arc's start at 12
        // o'clock when rotation is 0.
        canvas.drawArc(oval, rotation - 90, 90, false, arcPaint);
    }
}
