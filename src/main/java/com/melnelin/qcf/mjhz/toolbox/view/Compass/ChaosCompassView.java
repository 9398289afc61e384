/*
 * Draws a compass card that follows the last azimuth given to setVal, which normalises the value
 * into 0..360 and asks for a redraw. onDraw first paints the fixed marker. It then rotates the
 * canvas by minus the azimuth to draw the ring, 72 ticks and the four cardinal letters. Finally it
 * restores the canvas and writes the heading text upright in the centre, using direction() for the
 * name.
 */
package com.melnelin.qcf.mjhz.toolbox.view.Compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial: the card turns by the azimuth so that its north mark points north, a fixed red
 * marker at the top shows the heading, and the centre reads the direction and whole degrees, e.g.
 * "东北 45°".
 */
public class ChaosCompassView extends View {
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final String[] CARDINALS = {"北", "东", "南", "西"};

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always within [0, 360) once setVal has run, so direction() and the degree text never see
     * negatives.
     */
    private float val;

    public ChaosCompassView(Context context) {
        this(context, null);
    }

    public ChaosCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        markerPaint.setColor(Color.RED);
    }

    /**
     * Azimuth in degrees, 0 = north, clockwise.
     */
    public void setVal(float val) {
        // Java's float % keeps the dividend's sign, so a second modulo is needed: -30 gives -30,
        // then 330, then 330; 725 gives 5.
        this.val = ((val % 360) + 360) % 360;
        invalidate();
    }

    /**
     * The heading name of an azimuth: eight 45° sectors centred on 北, 东北, 东 ...
     */
    static String direction(float azimuth) {
        // Adding 22.5 centres each 45° sector on its name. 350 gives 372.5 / 45 = 8.3, then 8 % 8
        // = 0, which is 北; 30 gives 1.16, which is 东北.
        return DIRECTIONS[(int) ((azimuth + 22.5f) / 45f) % 8];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout, or with padding larger than the view, the content side is zero or
        // negative and nothing is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f * 0.9f;

        // fixed heading marker above the card
        float markerSize = size * 0.04f;
        // Drawn before the rotation, so it stays fixed at the top and points down at the ring.
        Path marker = new Path();
        marker.moveTo(cx, cy - radius - markerSize * 0.2f);
        marker.lineTo(cx - markerSize, cy - radius - markerSize * 1.8f);
        marker.lineTo(cx + markerSize, cy - radius - markerSize * 1.8f);
        marker.close();
        canvas.drawPath(marker, markerPaint);

        canvas.save();
        // Every card mark at degree d lands d minus val clockwise of the top. The mark for the
        // current heading therefore sits under the marker; at val 90, 东 is at the top.
        canvas.rotate(-val, cx, cy);
        tickPaint.setStrokeWidth(size * 0.006f);
        canvas.drawCircle(cx, cy, radius, tickPaint);
        textPaint.setTextSize(size * 0.07f);
        // Each tick is drawn at the top, then the canvas turns 5° clockwise, so 72 ticks cover the
        // circle; every 30° gets a longer, thicker tick.
        for (int degree = 0; degree < 360; degree += 5) {
            float length = degree % 30 == 0 ? radius * 0.1f : radius * 0.05f;
            tickPaint.setStrokeWidth(degree % 30 == 0 ? size * 0.008f : size * 0.004f);
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, tickPaint);
            // At 0, 90, 180 and 270 the index degree / 90 runs 0..3 over CARDINALS; only 北 is red.
            if (degree % 90 == 0) {
                textPaint.setColor(degree == 0 ? Color.RED : Color.BLACK);
                canvas.drawText(CARDINALS[degree / 90], cx, cy - radius * 0.72f, textPaint);
            }
            canvas.rotate(5, cx, cy);
        }
        // Undoes the rotations, so the centre text below is drawn unrotated.
        canvas.restore();

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(size * 0.09f);
        // The cast truncates, so 45.9 reads 45°. A third of the text size added to the baseline
        // roughly centres the text vertically.
        canvas.drawText(direction(val) + " " + (int) val + "°", cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
