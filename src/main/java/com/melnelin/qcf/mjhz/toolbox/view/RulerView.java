package com.melnelin.qcf.mjhz.toolbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ruler in true millimetres along the view's left edge, zero at the top: the scale comes from
 * the display's vertical pixel density (ydpi). Every millimetre has a tick, every 5 mm a longer
 * one, and every centimetre the longest, numbered.
 */
public class RulerView extends View {
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Pixels per millimetre at a density in dots per inch (25.4 mm), e.g. 254 dpi gives 10.
     */
    private static float pxPerMm(float dpi) {
        return dpi / 25.4f;
    }

    /**
     * Length of the tick at a millimetre mark, in millimetres: 7 at whole centimetres, 5 at half
     * centimetres, 3 elsewhere.
     */
    static int tickLengthMm(int mm) {
        return mm % 10 == 0 ? 7 : mm % 5 == 0 ? 5 : 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ydpi is used because the marks run down the view.
        float unit = pxPerMm(getResources().getDisplayMetrics().ydpi);
        // The stroke is a sixth of a millimetre but never under 1 px. At 10 px/mm that is about
        // 1.67.
        tickPaint.setStrokeWidth(Math.max(1, unit / 6));
        textPaint.setTextSize(unit * 4);
        // A mark lying exactly on the bottom edge is still drawn.
        for (int mm = 0; mm * unit <= getHeight(); mm++) {
            float y = mm * unit;
            float length = tickLengthMm(mm) * unit;
            canvas.drawLine(0, y, length, y, tickPaint);
            // 0 gets no label. The first label reads "1 cm" and later ones only the number of
            // centimetres.
            if (mm % 10 == 0 && mm > 0) {
                // Each label sits 1 mm right of its tick, with the baseline 1.5 mm below the mark.
                canvas.drawText(mm == 10 ? "1 cm" : String.valueOf(mm / 10), length + unit, y + unit * 1.5f, textPaint);
            }
        }
    }
}
