// Stand-in for the month grid base class of the haibin CalendarView library (not available).
// The app's SingleMonthView extends it, is named in the layout (app:month_view) and is created by
// CalendarView through its (Context) constructor. The grid is 6 rows of 7 days, weeks starting on
// Sunday, with the trailing days of the month before and the leading days of the month after.
// Every draw calls onPreviewHook once, then for each day: onDrawSelected when it is the selected
// day, onDrawScheme when it carries a mark (skipped when a selected marked day's onDrawSelected
// returned false), and always onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        // The grid always has six rows here; the library can fit the row count to the month
        // through app:month_view_show_mode.
        super(context, 6);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        updateItemWidth();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth + getPaddingLeft();
            int y = (i / 7) * mItemHeight;
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawn = isSelected && onDrawSelected(canvas, calendar, x, y, true);
                if (drawn || !isSelected) {
                    mSchemePaint.setColor(CalendarView.schemeColorOf(calendar));
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
