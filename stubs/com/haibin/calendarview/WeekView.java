// Stand-in for the week row base class of the haibin CalendarView library (not available).
// The app's SingleWeekView extends it, is named in the layout (app:week_view) and is created by
// CalendarView through its (Context) constructor. One row of 7 days, Sunday first. Every draw
// calls onPreviewHook once, then for each day: onDrawSelected when it is the selected day,
// onDrawScheme when it carries a mark (skipped when a selected marked day's onDrawSelected
// returned false), and always onDrawText. The hooks get only x; the row's y is 0.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context, 1);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        updateItemWidth();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth + getPaddingLeft();
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawn = isSelected && onDrawSelected(canvas, calendar, x, true);
                if (drawn || !isSelected) {
                    mSchemePaint.setColor(CalendarView.schemeColorOf(calendar));
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }
}
