package com.melnelin.qcf.mjhz.fragment;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import java.util.Calendar;

public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener{

    /**
     * Sets the card's pregnancy value from a percentage picked by two inputs: the offset day -
     * periods - 9, and endTime. Each percentage goes to CommonUtil.getOvulationRate together with
     * s. No value is computed here beyond choosing that percentage.
     */
    private void calculatePregnancy(String s, CardItem cardItem, int day, int periods, int endTime) {
        // The switch key is day - periods - 9. Only results 1 through 10 have a case. Any other
        // value, including zero or negative ones, matches nothing and leaves the card's pregnancy
        // value untouched. For example, day 20 with periods 5 gives 6, so case 6 runs.
        switch (day - periods - 9) {
            // With offset 1, the result is 85 whatever endTime is.
            case 1:
                cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                break;
            // From here on, larger offsets allow more distinct endTime values. Case k tests
            // endTime 1 through k-1, and any other endTime, including 0 or values past the range,
            // takes the else branch.
            case 2:
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                }
                break;
            case 3:
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                }
                break;
            case 4:
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                }
                break;
            // In cases 2 to 5, the percentage falls as endTime rises, from 85 through 75, 60, 45
            // and 30.
            case 5:
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            // From case 6 on, the 85 peak moves to a later endTime: 2 in case 6, 3 in case 7, 4 in
            // case 8, 5 in case 9 and 6 in case 10. Values fall away on both sides of that peak.
            case 6:
                // In case 6, endTime 1 gives 75, below the 85 that endTime 2 gives.
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            case 7:
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            case 8:
                // Case 8 climbs through 30, 52 and 75 before its 85 at endTime 4.
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 52));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 7) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            case 9:
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 7) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 8) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            case 10:
                // Case 10 climbs in steps of about 11 (30, 41, 52, 63, 75) to 85 at endTime 6,
                // then falls to 30.
                if (endTime == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (endTime == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 41));
                } else if (endTime == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 52));
                } else if (endTime == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 63));
                } else if (endTime == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (endTime == 7) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (endTime == 8) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (endTime == 9) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
        }
    }

    /**
     * Builds a marked day for the calendar view. The scheme colour and text are the mark, and
     * showLeft is stored as the calendar's sign flag. The month and day are passed through
     * unchanged, so the caller's numbering has to match what com.haibin.calendarview.Calendar
     * expects.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text, boolean showLeft) {
        // Fully qualified because java.util.Calendar is also imported in this file.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.setSign(showLeft);
        return calendar;
    }
}
