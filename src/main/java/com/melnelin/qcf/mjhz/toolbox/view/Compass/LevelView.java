package com.melnelin.qcf.mjhz.toolbox.view.Compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bull's-eye spirit level. With the angles as SpiritActivity passes them (-roll, pitch) the bubble
 * moves toward the raised edge: right for a positive first angle, up for a negative pitch. Its
 * distance from the centre grows with the tilt up to MAX_ANGLE, where it reaches the limit circle
 * and stays on it. It turns green within 1° of level.
 */
public class LevelView extends View {
    /**
     * The tilt (in radians) that puts the bubble on the limit circle.
     */
    static final double MAX_ANGLE = Math.toRadians(45);
    private static final double LEVEL_ANGLE = Math.toRadians(1);

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double rollAngle;
    private double pitchAngle;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
    }

    /**
     * Both angles in radians: roll is the left/right tilt, pitch the forward/back tilt.
     */
    public void setAngle(double rollAngle, double pitchAngle) {
        this.rollAngle = rollAngle;
        this.pitchAngle = pitchAngle;
        invalidate();
    }

    /**
     * The bubble's offset from the centre as a fraction of the travel radius, clamped to the unit
     * circle: {x, y} with y pointing down the screen.
     */
    float[] bubbleOffset() {
        // The bubble moves linearly with tilt: 22.5° puts it halfway out.
        double x = rollAngle / MAX_ANGLE;
        double y = pitchAngle / MAX_ANGLE;
        double length = Math.hypot(x, y);
        // Past the limit, the direction is kept and the length is set to 1. For example, (1.2,
        // 0.9) has length 1.5 and becomes (0.8, 0.6).
        if (length > 1) {
            x /= length;
            y /= length;
        }
        return new float[]{(float) x, (float) y};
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
        float outer = size / 2f * 0.95f;
        float bubble = outer * 0.15f;
        // Travel ends one bubble radius inside the outer circle, so a clamped bubble touches that
        // circle from inside.
        float travel = outer - bubble;

        linePaint.setStrokeWidth(size * 0.006f);
        canvas.drawCircle(cx, cy, outer, linePaint);
        canvas.drawCircle(cx, cy, bubble * 1.3f, linePaint);
        canvas.drawLine(cx - outer, cy, cx + outer, cy, linePaint);
        canvas.drawLine(cx, cy - outer, cx, cy + outer, linePaint);

        float[] offset = bubbleOffset();
        // Each axis is tested on its own. With both at 0.9°, the bubble is green although the
        // combined tilt is about 1.27°.
        boolean level = Math.abs(rollAngle) < LEVEL_ANGLE && Math.abs(pitchAngle) < LEVEL_ANGLE;
        bubblePaint.setColor(level ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawCircle(cx + offset[0] * travel, cy + offset[1] * travel, bubble, bubblePaint);
    }
}
