// Stand-in for the calendar widget of the haibin CalendarView library (a local fork the app was
// built with, not available). Written from the app's callers (HomeFragment, LogShowFragment and
// their layouts): a weekday bar above one page of days, either a month grid (6 x 7, Sunday
// first) or, with app:calendar_show_mode="only_week_view", a single week. The day drawer is the
// class named by app:month_view / app:week_view, created through its (Context) constructor.
//
// A tap on a day selects it and calls onCalendarSelect(day, true); scrollToCalendar selects and
// calls onCalendarSelect(day, false) at once. A horizontal swipe pages to the next or previous
// month (week). Whenever the shown page changes, onWeekChange (week mode), onMonthChange and, on a
// new year, onYearChange are called, before onCalendarSelect. Marks come from setSchemeDate, keyed
// by Calendar.toString() (yyyyMMdd). Days outside setRange are not shown by paging, and a tap on
// one calls onCalendarOutOfRange; taps on days before setNotSelectDate are ignored; a day the
// intercept listener claims goes to onCalendarInterceptClick instead of being selected.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melnelin.qcf.mjhz.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    static final int THEME_COLOR = 0xFF046CEA;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final boolean mWeekMode;
    private final View mWeekBar;
    private final BaseView mDayView;

    /** First day of the shown month, or the Sunday of the shown week. */
    private java.util.Calendar mPage;
    private int mPageYear;
    private int mPageMonth;
    private Calendar mSelected;
    private Map<String, Calendar> mSchemeDates = new HashMap<>();
    /**
     * The default range is 1900-01-01 to 2099-12-31 here; the library defaults to the years 1971
     * through 2055 unless app:min_year and app:max_year say otherwise.
     */
    private int mMinKey = 19000101;
    private int mMaxKey = 20991231;
    private int mNotSelectKey;

    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnWeekChangeListener mWeekChangeListener;
    private OnCalendarInterceptListener mInterceptListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mWeekMode = a.getInt(R.styleable.CalendarView_calendar_show_mode, 0) == 1;
        String viewClass = a.getString(mWeekMode ? R.styleable.CalendarView_week_view : R.styleable.CalendarView_month_view);
        int itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, 0);
        int weekTextColor = a.getColor(R.styleable.CalendarView_week_text_color, 0xFF333333);
        int otherMonthTextColor = a.getColor(R.styleable.CalendarView_other_month_text_color, 0xFFBBBBBB);
        a.recycle();

        mDayView = createDayView(context, viewClass);
        mDayView.mHost = this;
        mDayView.mOtherMonthTextPaint.setColor(otherMonthTextColor);
        if (itemHeight > 0) {
            mDayView.setItemHeight(itemHeight);
        }
        mWeekBar = new WeekBar(context, weekTextColor);
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mDayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = dayOf(today, keyOf(today));
        mPage = pageStart(mSelected);
        populate();
    }

    private BaseView createDayView(Context context, String className) {
        String kind = mWeekMode ? "week_view" : "month_view";
        // A missing app:month_view or app:week_view throws here; the library falls back to its
        // default day view instead.
        if (TextUtils.isEmpty(className)) {
            throw new IllegalArgumentException("CalendarView needs app:" + kind);
        }
        Object view;
        try {
            view = Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
        if (mWeekMode ? !(view instanceof WeekView) : !(view instanceof MonthView)) {
            throw new IllegalArgumentException(className + " does not fit app:" + kind);
        }
        return (BaseView) view;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        mDayView.invalidate();
    }

    /** Marks by day; the map is kept and read again on every page. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        for (Calendar calendar : mDayView.mItems) {
            calendar.mergeScheme(mSchemeDates.get(calendar.toString()));
        }
        mSelected.mergeScheme(mSchemeDates.get(mSelected.toString()));
        mDayView.invalidate();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinKey = minYear * 10000 + minMonth * 100 + minDay;
        mMaxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        mDayView.invalidate();
    }

    /** Taps on days before this "y-M-d" date are ignored; null or empty lifts the limit. */
    public void setNotSelectDate(String date) {
        mNotSelectKey = 0;
        if (TextUtils.isEmpty(date)) {
            return;
        }
        String[] parts = date.trim().split("-");
        if (parts.length == 3) {
            try {
                mNotSelectKey = Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
            } catch (NumberFormatException ignored) {
                mNotSelectKey = 0;
            }
        }
    }

    /** Hides the weekday bar above the days. */
    public void setWeekBarVisibility() {
        mWeekBar.setVisibility(GONE);
    }

    public void setCalendarItemHeight(int height) {
        mDayView.setItemHeight(height);
    }

    /** Selects the day, shows its page and calls onCalendarSelect(day, false); out of range does nothing. */
    public void scrollToCalendar(int year, int month, int day) {
        int key = year * 10000 + month * 100 + day;
        if (key < mMinKey || key > mMaxKey) {
            return;
        }
        select(year, month, day, false);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    boolean isSelected(Calendar calendar) {
        return mSelected.dateKey() == calendar.dateKey();
    }

    boolean isIntercepted(Calendar calendar) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar);
    }

    static int schemeColorOf(Calendar calendar) {
        // The fallback color is fixed here; the library takes it from app:scheme_theme_color.
        return calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : THEME_COLOR;
    }

    void onCellClick(Calendar calendar) {
        if (isIntercepted(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (calendar.dateKey() < mMinKey || calendar.dateKey() > mMaxKey) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (calendar.dateKey() < mNotSelectKey) {
            return;
        }
        select(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
    }

    /** Pages one month (week) forward for step 1 or back for -1, if that page touches the range. */
    void movePage(int step) {
        java.util.Calendar first = (java.util.Calendar) mPage.clone();
        java.util.Calendar last;
        if (mWeekMode) {
            first.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            last = (java.util.Calendar) first.clone();
            last.add(java.util.Calendar.DAY_OF_MONTH, 6);
        } else {
            first.add(java.util.Calendar.MONTH, step);
            last = (java.util.Calendar) first.clone();
            last.set(java.util.Calendar.DAY_OF_MONTH, last.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        }
        if (keyOf(last) < mMinKey || keyOf(first) > mMaxKey) {
            return;
        }
        showPage(first);
    }

    private void select(int year, int month, int day, boolean isClick) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        mSelected = dayOf(date, keyOf(java.util.Calendar.getInstance()));
        showPage(pageStart(mSelected));
        // onMonthChange may have set new marks for this page
        mSelected.mergeScheme(mSchemeDates.get(mSelected.toString()));
        mSelected.setCurrentMonth(mSelected.getYear() == mPageYear && mSelected.getMonth() == mPageMonth);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    private void showPage(java.util.Calendar start) {
        boolean newPage = keyOf(start) != keyOf(mPage);
        int oldYear = mPageYear;
        int oldMonth = mPageMonth;
        mPage = start;
        populate();
        if (mWeekMode && newPage && mWeekChangeListener != null) {
            mWeekChangeListener.onWeekChange(new ArrayList<>(mDayView.mItems));
        }
        if (oldYear != mPageYear || oldMonth != mPageMonth) {
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(mPageYear, mPageMonth);
            }
            if (oldYear != mPageYear && mYearChangeListener != null) {
                mYearChangeListener.onYearChange(mPageYear);
            }
        }
    }

    /** Fills the day cells of mPage and works out the page's month. */
    private void populate() {
        java.util.Calendar date = (java.util.Calendar) mPage.clone();
        if (!mWeekMode) {
            mPageYear = date.get(java.util.Calendar.YEAR);
            mPageMonth = date.get(java.util.Calendar.MONTH) + 1;
            date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        }
        int todayKey = keyOf(java.util.Calendar.getInstance());
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < (mWeekMode ? 7 : 42); i++) {
            items.add(dayOf(date, todayKey));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        if (mWeekMode) {
            // a week across two months belongs to the selected day's month when it holds that day
            boolean holdsSelected = mSelected.dateKey() >= items.get(0).dateKey() && mSelected.dateKey() <= items.get(6).dateKey();
            Calendar owner = holdsSelected ? mSelected : items.get(0);
            mPageYear = owner.getYear();
            mPageMonth = owner.getMonth();
        }
        for (Calendar calendar : items) {
            calendar.setCurrentMonth(calendar.getYear() == mPageYear && calendar.getMonth() == mPageMonth);
        }
        mDayView.setItems(items);
    }

    private java.util.Calendar pageStart(Calendar day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(day.getYear(), day.getMonth() - 1, day.getDay());
        if (mWeekMode) {
            date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        } else {
            date.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return date;
    }

    private Calendar dayOf(java.util.Calendar date, int todayKey) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentDay(calendar.dateKey() == todayKey);
        calendar.mergeScheme(mSchemeDates.get(calendar.toString()));
        return calendar;
    }

    private static int keyOf(java.util.Calendar date) {
        return date.get(java.util.Calendar.YEAR) * 10000 + (date.get(java.util.Calendar.MONTH) + 1) * 100
                + date.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The weekday names, Sunday first, over the seven columns. */
    private static class WeekBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] mNames = new DateFormatSymbols().getShortWeekdays();
        private final int mHeight;

        WeekBar(Context context, int color) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mHeight = (int) (30 * density);
            mPaint.setColor(color);
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseLine = mHeight / 2f - (metrics.ascent + metrics.descent) / 2;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mNames[java.util.Calendar.SUNDAY + i], getPaddingLeft() + itemWidth * i + itemWidth / 2f, baseLine, mPaint);
            }
        }
    }
}
