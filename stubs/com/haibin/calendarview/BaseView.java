// Part of the stand-in for the haibin CalendarView library (not available): what MonthView and
// WeekView share. Holds the protected fields the app's SingleMonthView/SingleWeekView use
// (mItemWidth, mItemHeight, mTextBaseLine and the paints, all set up before the subclass
// constructor body runs), the day cells of the shown page, and the touch handling: a tap on a
// cell hands the day to the CalendarView, a horizontal swipe pages to the next or previous page.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();

    List<Calendar> mItems = new ArrayList<>();
    CalendarView mHost;

    private final int mRows;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    BaseView(Context context, int rows) {
        super(context);
        mRows = rows;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(CalendarView.THEME_COLOR);
        initTextPaint(mSelectTextPaint, Color.WHITE, density);
        initTextPaint(mSchemeTextPaint, Color.BLACK, density);
        initTextPaint(mCurDayTextPaint, Color.BLACK, density);
        initTextPaint(mOtherMonthTextPaint, 0xFFBBBBBB, density);
        setItemHeight((int) (56 * density));
    }

    private static void initTextPaint(Paint paint, int color, float density) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(16 * density);
    }

    /** Asked before every cell is drawn; subclasses size their drawing from mItemWidth/mItemHeight. */
    protected void onPreviewHook() {
    }

    /** Whether the app's OnCalendarInterceptListener blocks this day (false when none is set). */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mHost != null && mHost.isIntercepted(calendar);
    }

    void setItemHeight(int height) {
        mItemHeight = height;
        Paint.FontMetrics metrics = mCurDayTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        requestLayout();
        invalidate();
    }

    void setItems(List<Calendar> items) {
        mItems = items;
        invalidate();
    }

    boolean isSelected(Calendar calendar) {
        return mHost != null && mHost.isSelected(calendar);
    }

    void updateItemWidth() {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mRows * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mHost == null) {
                    return true;
                }
                if (Math.abs(dx) > mTouchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    mHost.movePage(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    Calendar calendar = cellAt(event.getX(), event.getY());
                    if (calendar != null) {
                        performClick();
                        mHost.onCellClick(calendar);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private Calendar cellAt(float x, float y) {
        updateItemWidth();
        if (mItemWidth <= 0 || mItemHeight <= 0 || x < getPaddingLeft()) {
            return null;
        }
        int col = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) (y / mItemHeight);
        int index = row * 7 + col;
        if (col > 6 || row < 0 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }
}
