package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A ScrollPickerView of bitmaps. Each bitmap is fitted into its cell keeping its aspect ratio;
 * the centred one is drawn full size and its neighbours shrink towards MIN_SCALE.
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {

    private static final float MIN_SCALE = 0.7f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mDst = new RectF();

    public BitmapScrollPicker(Context context) {
        super(context);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, Bitmap item, int position, RectF cell, float offset) {
        // A zero side would divide by zero in the fit below.
        if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
            return;
        }
        // Fits the whole bitmap in the cell. A 400×100 bitmap in a 200×100 cell gives 0.5.
        float fit = Math.min(cell.width() / item.getWidth(), cell.height() / item.getHeight());
        // An |offset| of 0 keeps the full fit, 0.5 gives 0.85 of it, and 1 or more gives 0.7.
        float scale = fit * (1f - (1f - MIN_SCALE) * Math.min(1f, Math.abs(offset)));
        float w = item.getWidth() * scale;
        float h = item.getHeight() * scale;
        mDst.set(cell.centerX() - w / 2f, cell.centerY() - h / 2f, cell.centerX() + w / 2f, cell.centerY() + h / 2f);
        // A null source rectangle takes the whole bitmap.
        canvas.drawBitmap(item, null, mDst, mPaint);
    }
}
