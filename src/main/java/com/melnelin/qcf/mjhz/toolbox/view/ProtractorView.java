package com.melnelin.qcf.mjhz.toolbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle protractor laid over the camera preview, its centre at the middle of the view's
 * bottom edge, with two arms. Directions are in degrees counter-clockwise from the right-hand base
 * line (0..180). A touch takes the arm nearer to it and drags it to the touch's direction; the
 * angle between the arms is reported to the listener.
 */
public class ProtractorView extends View {

    public interface OnAngleChangeListener {
        void onAngleChange(int degrees);
    }

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint armPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The arms start at 0 and 90, so the first angle is 90.
     */
    private final float[] arms = {0, 90};
    /**
     * -1 means no arm is being dragged.
     */
    private int dragged = -1;
    private OnAngleChangeListener listener;

    public ProtractorView(Context context) {
        this(context, null);
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scalePaint.setColor(Color.WHITE);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(2);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        armPaint.setColor(Color.YELLOW);
        armPaint.setStrokeWidth(6);
        armPaint.setStrokeCap(Paint.Cap.ROUND);
        sectorPaint.setColor(0x40FFFF00);
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The angle between the arms, in whole degrees.
     */
    public int getAngle() {
        // Both directions lie in 0..180, so the difference is never above 180.
        return Math.round(Math.abs(arms[0] - arms[1]));
    }

    /**
     * The direction of (x, y) seen from the centre (cx, cy), screen y pointing down: 0 to the
     * right, 90 straight up, 180 to the left. Points below the base line give the nearer end, 0 or
     * 180.
     */
    private static float directionOf(float cx, float cy, float x, float y) {
        // cy - y turns screen y upward. A touch right of the centre gives 0, and one straight
        // above gives 90.
        double degrees = Math.toDegrees(Math.atan2(cy - y, x - cx));
        if (degrees < 0) {
            // Below the base line, atan2 is negative: -30 gives 0 and -150 gives 180. Exactly -90
            // gives 0.
            degrees = degrees < -90 ? 180 : 0;
        }
        return (float) degrees;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The centre is the middle of the bottom edge, the same point onDraw uses.
        float direction = directionOf(getWidth() / 2f, getHeight(), event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer arm is taken, and a tie goes to arm 0. With arms at 0 and 90, a touch
                // at 45 takes arm 0.
                dragged = Math.abs(direction - arms[0]) <= Math.abs(direction - arms[1]) ? 0 : 1;
                // the arm jumps to the touch, as on a move
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    arms[dragged] = direction;
                    invalidate();
                    if (listener != null) {
                        listener.onAngleChange(getAngle());
                    }
                }
                break;
            default:
                // Up, cancel, a second finger and any other action release the arm. Later moves do
                // nothing until the next down.
                dragged = -1;
        }
        // The down event must be consumed, or the moves that follow it are not delivered here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight();
        // The radius comes from the smaller of half the width and the height, so the half circle
        // fits both ways.
        float radius = Math.min(cx, cy) * 0.9f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc runs from 180 through 270 to 360 in canvas angles, which is the upper half.
        canvas.drawArc(oval, 180, 180, false, scalePaint);
        textPaint.setTextSize(radius / 12);
        for (int degree = 0; degree <= 180; degree += 5) {
            double rad = Math.toRadians(degree);
            // Ticks are 0.12 of the radius every 30°, 0.08 every 10° and 0.05 otherwise.
            float inner = radius * (degree % 30 == 0 ? 0.88f : degree % 10 == 0 ? 0.92f : 0.95f);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            canvas.drawLine(cx + inner * cos, cy - inner * sin, cx + radius * cos, cy - radius * sin, scalePaint);
            if (degree % 30 == 0) {
                float text = radius * 0.78f;
                canvas.drawText(String.valueOf(degree), cx + text * cos, cy - text * sin, textPaint);
            }
        }
        // canvas angles turn clockwise, so the sector between the arms starts at minus the larger
        float sweep = Math.abs(arms[0] - arms[1]);
        // For example, arms at 30 and 120 start the arc at -120 and sweep 90, which fills the
        // space between them.
        canvas.drawArc(oval, -Math.max(arms[0], arms[1]), sweep, true, sectorPaint);
        for (float arm : arms) {
            double rad = Math.toRadians(arm);
            canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy - radius * (float) Math.sin(rad), armPaint);
        }
    }
}
