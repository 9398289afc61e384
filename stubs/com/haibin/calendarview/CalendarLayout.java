// Stand-in for the container of the haibin CalendarView library (not available). The app only
// inflates it (fragment_home, id log_calendarLayout, holding log_calendarView) and binds it in
// HomeFragment_ViewBinding; no method of it is called, so it just stacks its children
// vertically.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * No month-to-week collapse on drag here, unlike the library's layout.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
