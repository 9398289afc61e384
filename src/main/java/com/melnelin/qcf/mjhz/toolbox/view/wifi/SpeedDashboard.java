package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 240° speed dial (from 150°, i.e. lower left, clockwise to lower right) over the value range
 * 350..950: a faint track, tick marks, and an arc in the dial's colour filled up to the value. The
 * value-to-angle mapping is the one SpeedTestActivity uses for its needle image, so arc and needle
 * agree.
 */
abstract class SpeedDashboard extends View {
    static final int MIN = 350;
    static final int MAX = 950;
    static final float START_ANGLE = 150;
    static final float SWEEP_ANGLE = 240;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int creditValue = MIN;

    SpeedDashboard(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color)));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(color);
        tickPaint.setColor(color);
    }

    /**
     * Sets the dial value, clamped to 350..950, and redraws.
     */
    public void setCreditValue(int value) {
        // Out-of-range values are drawn at the nearest end. The view redraws only when the clamped
        // value changes, so repeating an equal value costs nothing.
        int clamped = Math.max(MIN, Math.min(MAX, value));
        if (clamped != creditValue) {
            creditValue = clamped;
            invalidate();
        }
    }

    /**
     * Degrees from the dial start for a value: 350..550 covers 0..48°, each 50 up to 700 adds 48°,
     * and 700..950 covers 192..240°.
     */
    private static float angleOf(int value) {
        // Tested from the top down, so each range owns its upper end. Neighbouring formulas meet
        // at the joints (both give 192° at 700), so the arc never jumps. For example, 625 gives 96
        // + 0.96 × 25 = 120°.
        if (value > 700) {
            return 192 + 0.192f * (value - 700);
        } else if (value > 650) {
            return 144 + 0.96f * (value - 650);
        } else if (value > 600) {
            return 96 + 0.96f * (value - 600);
        } else if (value > 550) {
            return 48 + 0.96f * (value - 550);
        }
        return 0.24f * (value - 350);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dial is a circle in the smaller content side. Padding that takes up the whole view
        // leaves size <= 0, and then nothing is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size * 0.05f;
        // The radius is inset by a full stroke, so the half-stroke outside the oval stays inside
        // the view. Size 200 gives stroke 10, radius 90 and an outer edge at 95.
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = angleOf(creditValue);
        if (sweep > 0) {
            canvas.drawArc(oval, START_ANGLE, sweep, false, arcPaint);
        }
        // a tick every 12°, longer at the mapping's joints (every 48°)
        float inner = radius - stroke * 1.2f;
        canvas.save();
        // Ticks are drawn along +x from the centre, so rotating first puts degree 0 on the dial
        // start.
        canvas.rotate(START_ANGLE, cx, cy);
        // Steps of 12° over 0..240 give 21 ticks, 6 of them major (0, 48, ..., 240).
        for (int degree = 0; degree <= SWEEP_ANGLE; degree += 12) {
            boolean major = degree % 48 == 0;
            tickPaint.setStrokeWidth(major ? stroke * 0.25f : stroke * 0.12f);
            canvas.drawLine(cx + inner, cy, cx + inner - (major ? stroke * 1.2f : stroke * 0.6f), cy, tickPaint);
            canvas.rotate(12, cx, cy);
        }
        // Undoes the 150° rotation and the 21 × 12° rotations.
        canvas.restore();
    }
}
