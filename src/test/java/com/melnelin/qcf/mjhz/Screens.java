package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: reaches the screens the way the app joins them. */
public final class Screens {

    public static String today(int plusDays) {
        return CommonUtil.getDateAfter(CommonUtil.getDateToString(System.currentTimeMillis()), plusDays);
    }

    /**
     * The set-up PeriodLengthActivity leaves (last period daysAgo back), the accepted notice and
     * the language SplashActivity stores.
     */
    public static void setUp(int daysAgo, int cycleLength, int periodLength) {
        PreferenceUtil.put("language", "zh");
        PreferenceUtil.put("lastDate", today(-daysAgo));
        PreferenceUtil.put("cycleLength", cycleLength);
        PreferenceUtil.put("periodLength", periodLength);
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
    }

    public static HomeActivity home(int daysAgo, int cycleLength, int periodLength) {
        setUp(daysAgo, cycleLength, periodLength);
        return open(HomeActivity.class, new Intent());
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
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
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }
}
