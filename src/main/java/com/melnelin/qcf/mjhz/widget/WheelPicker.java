package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;

/**
 * A vertical wheel of text rows (each item's toString()). The centred row is drawn in date_red,
 * the others in grey fading with distance. Rows scroll with drag and fling and always come to
 * rest on one row; only then is the OnItemSelectedListener told. setSelectedItemPosition does
 * not call it.
 */
public class WheelPicker extends ScrollPickerView<Object> {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private OnItemSelectedListener mItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedColor = ContextCompat.getColor(context, R.color.date_red);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedPosition(position);
    }

    @Override
    protected void onSettled(int position) {
        // Keeps the base class's OnSelectedListener informed too.
        super.onSettled(position);
        if (mItemSelectedListener != null) {
            mItemSelectedListener.onItemSelected(this, getData().get(position), position);
        }
    }

    @Override
    protected void drawItem(Canvas canvas, Object item, int position, RectF cell, float offset) {
        // 0 at the centre, reaching 1 three rows away. The grey's alpha is 255 * (1 - 0.7 *
        // distance): about 196 one row out, about 77 from three rows on.
        float distance = Math.min(1f, Math.abs(offset) / 3f);
        // Within half a row of the centre, the same row nearest() would settle on.
        if (Math.abs(offset) < 0.5f) {
            mPaint.setColor(mSelectedColor);
        } else {
            mPaint.setColor(Color.argb(Math.round(255 * (1f - 0.7f * distance)), 0x99, 0x99, 0x99));
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Puts the middle of the ascent-to-descent box on the cell's vertical centre.
        float baseline = cell.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(item), cell.centerX(), baseline, mPaint);
    }
}
