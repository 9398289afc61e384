package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.melnelin.qcf.mjhz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line picker that shows a few items around the selected one and scrolls with drag and
 * fling, always coming to rest with one item centred. The list does not wrap around. Subclasses
 * only draw an item into its cell.
 *
 * XML: app:spv_is_horizontal (default false) and app:spv_visible_item_count (default 5).
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        /** The scroll has come to rest with this item centred. */
        void onSelected(ScrollPickerView scrollPickerView, int position);

        /** The centred item changed while the user scrolls or the fling runs. */
        void onScrollSelect(int position);
    }

    private final List<T> mData = new ArrayList<>();
    private boolean mHorizontal;
    private int mVisibleCount;
    private int mSelected;
    // Scroll position in px along the picker axis; item i is centred when it equals i * item size.
    private float mPos;
    /**
     * The item last reported through onScrollSelect, so the listener fires once per change rather
     * than on every move.
     */
    private int mLastCentred;
    private float mLastTouch;
    /**
     * True only while the Scroller drives mPos after a release; computeScroll ignores frames
     * otherwise.
     */
    private boolean mSettling;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFling;
    private final RectF mCell = new RectF();
    private OnSelectedListener mListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollPickerView);
        mHorizontal = a.getBoolean(R.styleable.ScrollPickerView_spv_is_horizontal, false);
        // At least 1 so itemSize never divides by zero.
        mVisibleCount = Math.max(1, a.getInt(R.styleable.ScrollPickerView_spv_visible_item_count, 5));
        a.recycle();
        mScroller = new Scroller(context);
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Draws one item into cell. offset is the item's distance from the centre in items (0 for the
     * centred one, negative before it).
     */
    protected abstract void drawItem(Canvas canvas, T item, int position, RectF cell, float offset);

    /** Called once a scroll or fling comes to rest on position. */
    protected void onSettled(int position) {
        if (mListener != null) {
            mListener.onSelected(this, position);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /** Replaces the items; the selection is kept if still valid, else moved to the first item. */
    public void setData(List<? extends T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        setSelectedPosition(mSelected < mData.size() ? mSelected : 0);
    }

    protected List<T> getData() {
        return mData;
    }

    /** Centres position at once, without calling the listener. */
    public void setSelectedPosition(int position) {
        if (mData.isEmpty()) {
            mSelected = 0;
        } else {
            mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        }
        mScroller.forceFinished(true);
        mSettling = false;
        mLastCentred = mSelected;
        // Before layout itemSize is 1, so mPos holds the bare index; onSizeChanged rescales it
        // from mSelected.
        mPos = mSelected * itemSize();
        invalidate();
    }

    private float itemSize() {
        int length = mHorizontal ? getWidth() : getHeight();
        // A 1 px fallback keeps positions finite before layout. E.g. height 500 with 5 visible
        // items gives 100 px rows.
        return length > 0 ? (float) length / mVisibleCount : 1f;
    }

    private float maxPos() {
        // The last item's centred position; an empty list gives 0.
        return Math.max(0, mData.size() - 1) * itemSize();
    }

    private int nearest(float pos) {
        int i = Math.round(pos / itemSize());
        // Clamped to a valid index, and 0 on an empty list. With 100 px rows, 249 gives 2 and 250
        // gives 3.
        return Math.max(0, Math.min(i, mData.size() - 1));
    }

    /**
     * Clamps to the list's ends, since nothing wraps, and tells the listener only when the centred
     * item changes.
     */
    private void moveTo(float pos) {
        mPos = Math.max(0, Math.min(pos, maxPos()));
        int centred = nearest(mPos);
        if (centred != mLastCentred) {
            mLastCentred = centred;
            if (mListener != null) {
                mListener.onScrollSelect(centred);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the row size, so any running scroll's pixel targets are stale; jump
        // back to the selected item.
        mScroller.forceFinished(true);
        mSettling = false;
        mPos = mSelected * itemSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items no events are taken, so they go to other views.
        if (mData.isEmpty()) {
            return false;
        }
        float coord = mHorizontal ? event.getX() : event.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mSettling = false;
                mLastTouch = coord;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger, so dragging down or right lowers the position.
                moveTo(mPos - (coord - mLastTouch));
                mLastTouch = coord;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, the unit of getScaledMinimumFlingVelocity.
                mVelocityTracker.computeCurrentVelocity(1000);
                float v = mHorizontal ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                int start = Math.round(mPos);
                if (Math.abs(v) >= mMinFling) {
                    // The Scroller's x stands for the picker axis. Velocity is negated because
                    // position runs against the finger, and the bounds keep the fling within
                    // 0..maxPos.
                    mScroller.fling(start, 0, (int) -v, 0, 0, Math.round(maxPos()), 0, 0);
                    // The fling ends on the row nearest to where it would have stopped.
                    mScroller.setFinalX(Math.round(nearest(mScroller.getFinalX()) * itemSize()));
                } else {
                    // Too slow for a fling: glide over 200 ms to the nearest item.
                    mScroller.startScroll(start, 0, Math.round(nearest(mPos) * itemSize()) - start, 0, 200);
                }
                mSettling = true;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mSettling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX());
            if (!mScroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // Reached when the scroll is finished. Snaps exactly onto the row, since the Scroller
        // works in whole pixels, then reports once.
        mSettling = false;
        mSelected = nearest(mPos);
        moveTo(mSelected * itemSize());
        onSettled(mSelected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float size = itemSize();
        float length = mHorizontal ? getWidth() : getHeight();
        float centre = length / 2f;
        // Only items whose cells can overlap the view. E.g. length 500, 100 px rows, mPos 300:
        // items 0 to 6, clamped to the list.
        int first = Math.max(0, (int) Math.floor((mPos - centre) / size));
        int last = Math.min(mData.size() - 1, (int) Math.ceil((mPos + centre) / size));
        for (int i = first; i <= last; i++) {
            // The cell's middle is centre + i * size - mPos, so the item with i * size == mPos
            // sits in the middle of the view.
            float start = centre + i * size - mPos - size / 2f;
            if (mHorizontal) {
                mCell.set(start, 0, start + size, getHeight());
            } else {
                mCell.set(0, start, getWidth(), start + size);
            }
            drawItem(canvas, mData.get(i), i, mCell, (i * size - mPos) / size);
        }
    }
}
