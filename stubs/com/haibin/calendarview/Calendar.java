// Stand-in for the day object of the haibin CalendarView library (a local fork the app was built
// with, not available). Written from the app's callers: HomeFragment and LogShowFragment build
// marks with setYear/setMonth (1-based)/setDay/setSchemeColor/setScheme ("0" period, "1"
// ovulation)/setSign and key them by toString(); SingleMonthView/SingleWeekView read
// getYear/getMonth/getDay/getScheme/isCurrentDay/isCurrentMonth.
// A day without a mark has no scheme (null).
package com.haibin.calendarview;

import android.text.TextUtils;

/**
 * No equals override here, so two objects for the same day are unequal, unlike the library, which
 * compares year, month and day.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private boolean sign;
    private boolean currentDay;
    private boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /** Takes over the mark of the entry for this day, or clears it when there is none. */
    void mergeScheme(Calendar mark) {
        scheme = mark == null ? null : mark.getScheme();
        schemeColor = mark == null ? 0 : mark.schemeColor;
        sign = mark != null && mark.sign;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** yyyyMMdd as a number, for comparing days. */
    int dateKey() {
        return year * 10000 + month * 100 + day;
    }

    /** The key of the scheme map: yyyyMMdd. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
