package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.SingleMonthView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: reaches the screens the way the app joins them. */
public final class Screens {

    /**
     * Today plus plusDays in CommonUtil's date string form.
     */
    public static String today(int plusDays) {
        return CommonUtil.getDateAfter(CommonUtil.getDateToString(System.currentTimeMillis()), plusDays);
    }

    /** The unpadded y-M-d form onboarding stores dates in and day records are kept under. */
    public static String ymd(LocalDate date) {
        // E.g. 2024-3-5, not 2024-03-05.
        return date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth();
    }

    /**
     * The set-up PeriodLengthActivity leaves (last period daysAgo back), the accepted notice and
     * the language SplashActivity stores.
     */
    public static void setUp(int daysAgo, int cycleLength, int periodLength) {
        PreferenceUtil.put("language", "zh");
        PreferenceUtil.put("lastDate", ymd(LocalDate.now().minusDays(daysAgo)));
        PreferenceUtil.put("cycleLength", cycleLength);
        PreferenceUtil.put("periodLength", periodLength);
        // The stored version equals the installed one's name.
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
    }

    /** The launcher's start: the splash waits out its ad timer (no ad loads), then opens the next screen. */
    public static SplashActivity splash() {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // 10 seconds of looper time covers the splash timer.
        idle(10000);
        return splash;
    }

    /** Home as the splash opens it after the set-up. */
    public static ActivityController<HomeActivity> launch(int daysAgo, int cycleLength, int periodLength) {
        setUp(daysAgo, cycleLength, periodLength);
        Intent intent = shadowOf(splash()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return home;
    }

    public static HomeActivity home(int daysAgo, int cycleLength, int periodLength) {
        return launch(daysAgo, cycleLength, periodLength).get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps a view and lets the main looper run past the screens' one-second tap guards. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        // 1.1 seconds, just past the one-second tap guards.
        idle(1100);
    }

    /** Lets the main looper run for so many milliseconds of the screens' clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The screen from started last, which must be a type, opened. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Hands the result of the finished screen to the one that started it. */
    public static void back(Activity finished, Activity to) {
        assertTrue(finished.isFinishing());
        // The finished screen's own intent, result code and data, as if it had returned them.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The calendar's child view of a type (its month grid or week strip). */
    public static View dayView(Activity home, int calendarId, Class<?> type) {
        ViewGroup calendar = home.findViewById(calendarId);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (type.isInstance(calendar.getChildAt(i))) {
                return calendar.getChildAt(i);
            }
        }
        // Fails the test, naming the type it looked for.
        throw new AssertionError(type);
    }

    /** The month the grid shows, read from its title ("2024年3月"). */
    public static YearMonth shownMonth(Activity home) {
        Matcher m = Pattern.compile("(\\d+)年(\\d+)月").matcher(text(home, R.id.tv_today));
        assertTrue(m.find());
        return YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }

    /** Step 1 pages forward, -1 back. */
    public static void swipe(View view, int step) {
        // Forward drags from 90% to 10% of the width, back the other way. E.g. width 700: from 630
        // to 70.
        float from = view.getWidth() * (step > 0 ? 0.9f : 0.1f);
        touch(view, from, 10, view.getWidth() - from, 10);
    }

    private static void touch(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // No move events: the view sees only down and up, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the day in home's month grid, paging to its month first. */
    public static void tap(Activity home, LocalDate date) {
        View grid = dayView(home, R.id.log_calendarView, SingleMonthView.class);
        while (!shownMonth(home).equals(YearMonth.from(date))) {
            // Pages one month per swipe until the grid shows the date's month.
            swipe(grid, shownMonth(home).isBefore(YearMonth.from(date)) ? 1 : -1);
        }
        LocalDate first = date.withDayOfMonth(1);
        // The grid starts on Sunday: getValue() % 7 maps Sunday to 0. E.g. if the 1st is a
        // Wednesday (3), the grid starts 3 days earlier and the 1st is cell 3.
        int cell = (int) ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() % 7), date);
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7;
        // Six rows of seven cells; the tap lands in the middle of the cell.
        float y = (cell / 7 + 0.5f) * grid.getHeight() / 6;
        touch(grid, x, y, x, y);
    }
}
