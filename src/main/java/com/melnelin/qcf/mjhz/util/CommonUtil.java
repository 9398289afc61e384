package com.melnelin.qcf.mjhz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.melnelin.qcf.mjhz.BuildConfig;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and cycle arithmetic, date labels, picture files and the ad / pro switches.
 * <p>
 * Dates come in two forms: unpadded "yyyy-M-d" (built from Calendar fields; the SymptomBean key)
 * and padded "yyyy-MM-dd". Every method accepts both, leniently, so a day past the month's end
 * rolls into the next month ("2024-2-31" is 2 March). Dates are returned padded, except by
 * transDate. Text that is no date counts as a gap of 0 and gives no days.
 */
public class CommonUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String MONTH_PATTERN = "yyyy-MM";
    /**
     * 86,400,000 ms. This is exact only between UTC midnights, which is why getGapCount parses as
     * UTC.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Hour of the day at which a calendar reminder goes off.
     */
    private static final int REMIND_HOUR = 9;

    // ---------------------------------------------------------------- day arithmetic

    /**
     * Whole days from start to end (end - start): negative when end is the earlier date.
     */
    public static int getGapCount(String start, String end) {
        // Counted on UTC midnights, so a daylight-saving change can't shorten a day.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Date from = parse(start, DATE_PATTERN, utc);
        Date to = parse(end, DATE_PATTERN, utc);
        if (from == null || to == null) {
            // Text that doesn't parse counts as the same day.
            return 0;
        }
        // Both dates are UTC midnights, so the difference is a whole number of days. From
        // "2024-2-28" to "2024-3-1" is 2.
        return (int) ((to.getTime() - from.getTime()) / DAY_MILLIS);
    }

    /**
     * Days from date to today: positive for a past date, 0 for today, negative for a future one.
     */
    public static int getGapCount(String date) {
        // Today is taken as the local date and then read like the other date, so the count follows
        // the device's calendar day.
        return getGapCount(date, getDateToString(System.currentTimeMillis()));
    }

    /**
     * The date that many days later (earlier when days is negative).
     */
    public static String getDateAfter(String date, int days) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        // Calendar adds calendar days in the local zone and keeps midnight across daylight-saving
        // changes. "2024-2-28" plus 2 is "2024-03-01".
        return format(addDays(d, days));
    }

    public static String getDateBefore(Date date, int days) {
        // Any time of day in date is dropped by the formatting.
        return format(addDays(date, -days));
    }

    /**
     * Every date from start to end, both included; empty when end is before start.
     */
    public static List<String> getDays(String start, String end) {
        List<String> days = new ArrayList<>();
        Date from = parse(start);
        Date to = parse(end);
        if (from == null || to == null) {
            return days;
        }
        // Both ends are local midnights and addDays keeps midnight, so end itself is included.
        // "2024-2-28".."2024-3-1" gives three dates.
        for (Date d = from; !d.after(to); d = addDays(d, 1)) {
            days.add(format(d));
        }
        return days;
    }

    public static String getDateToString(long millis) {
        return format(new Date(millis));
    }

    /**
     * Millis of the date's local midnight, so it matches getDateToString; 0 for no date.
     */
    public static long getStringToDate(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    /**
     * Pads a date to "yyyy-MM-dd" (the form of the "lockDay" preference and the card dates).
     */
    public static String compleDate(String date) {
        Date d = parse(date);
        return d == null ? date : format(d);
    }

    /**
     * A date in the unpadded "yyyy-M-d" form that SymptomBean rows are stored under.
     */
    public static String transDate(String date) {
        Date d = parse(date);
        // "2024-03-05" becomes "2024-3-5".
        return d == null ? date : new SimpleDateFormat("yyyy-M-d", Locale.US).format(d);
    }

    /**
     * Compares two "yyyy-M" months: 0 when the same, 1 when the first is later, 2 when earlier.
     */
    public static int isDateOneBigger(String yearMonth1, String yearMonth2) {
        // Parsing stops after the month, so a trailing day, as in "2024-3-15", is ignored.
        Date first = parse(yearMonth1, MONTH_PATTERN, TimeZone.getDefault());
        Date second = parse(yearMonth2, MONTH_PATTERN, TimeZone.getDefault());
        if (first == null || second == null || first.equals(second)) {
            return 0;
        }
        // Callers test for these codes, not for a sign.
        return first.after(second) ? 1 : 2;
    }

    /**
     * Day of the week, 1 (Sunday) to 7 (Saturday): the pregnancy percentage shown on a safe day.
     */
    public static int getWeek(String date) {
        Date d = parse(date);
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Calendar.SUNDAY is 1 and SATURDAY is 7. The result is 0 only for text that is no date.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The pregnancy percentage of an ovulation-window day: the base rate moved by -2 to +2
     * depending on the date. So the peak base 85 stays within 83..87, the range shown as the
     * ovulation date, and the next base (75) stays below it.
     */
    public static int getOvulationRate(String date, int baseRate) {
        Date d = parse(date);
        if (d == null) {
            return baseRate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_YEAR % 5 is 0..4, so the shift is -2..+2 and fixed for each date. 5 March 2024 is
        // day 65, which gives 85 - 2 = 83.
        return baseRate + calendar.get(Calendar.DAY_OF_YEAR) % 5 - 2;
    }

    // ---------------------------------------------------------------- labels

    /**
     * "zh" or another language code. The "language" preference, set at start, wins over the
     * system locale.
     */
    public static String localeLanguage() {
        String language = PreferenceUtil.getString("language", "");
        // An empty preference means no language was chosen.
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * Selected day: "3月5日" or "Mar 5".
     */
    public static String transTodayDate(String date) {
        return label(date, "M月d日", "MMM d");
    }

    /**
     * Start of the last period: "2024年3月5日" or "Mar 5, 2024".
     */
    public static String transTodayToEnglish(String date) {
        return label(date, "yyyy年M月d日", "MMM d, yyyy");
    }

    /**
     * A day with its weekday: "3月5日 星期二" or "Tue, Mar 5"; "" when there is no date.
     */
    public static String transTodayContainWeekToEnglish(Context context, String date) {
        return label(date, "M月d日 EEEE", "EEE, MMM d");
    }

    /**
     * Title of the record screen: "2024年3月5日 星期二" or "Tue, Mar 5, 2024".
     */
    public static String transRecordTitleDayToEnglish(String date) {
        return label(date, "yyyy年M月d日 EEEE", "EEE, MMM d, yyyy");
    }

    /**
     * Month title from "yyyy-M": "2024年3月" or "March 2024".
     */
    public static String transMonthOfYearToEnglish(String yearMonth) {
        Date d = parse(yearMonth, MONTH_PATTERN, TimeZone.getDefault());
        if (d == null) {
            return "";
        }
        boolean zh = "zh".equals(localeLanguage());
        return new SimpleDateFormat(zh ? "yyyy年M月" : "MMMM yyyy", zh ? Locale.CHINESE : Locale.ENGLISH).format(d);
    }

    /**
     * Histogram label of a cycle's start date: "3月5日" or "Mar 5".
     */
    public static String transMonthToEnglish(String date) {
        return label(date, "M月d日", "MMM d");
    }

    // ---------------------------------------------------------------- reminders, files, views

    /**
     * Adds a calendar event titled with the app name on day, with content as its description.
     * Removed again by CalendarReminderUtils.deleteCalendarEvent with the same title.
     */
    public static void notifyMonth(Context context, String day, String content) {
        Date d = parse(day);
        if (d == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Minutes and seconds stay 0 from the parsed midnight, so the event starts at 09:00 local
        // time.
        calendar.set(Calendar.HOUR_OF_DAY, REMIND_HOUR);
        CalendarReminderUtils.addCalendarEvent(context, context.getString(R.string.app_name), content, calendar.getTimeInMillis());
    }

    /**
     * External storage root, without a trailing separator.
     */
    public static String getSDCardPath() {
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "/mnt/sdcard";
    }

    /**
     * The folder saveFile writes to, with a trailing separator.
     */
    public static String getFileDir(Context context) {
        return getSDCardPath() + "/Pictures/";
    }

    /**
     * Writes bitmap to getFileDir() + fileName, as PNG for a ".png" name, else as JPEG.
     */
    public static void saveFile(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(getFileDir(context));
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // The check ignores case, and the fixed locale keeps the default locale from changing the
        // lowercasing.
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // Quality 100 matters only for JPEG, since PNG is lossless. The stream is closed even
            // when this throws.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Cannot write " + fileName);
            }
        }
    }

    /**
     * Draws a laid-out view into a new bitmap of its size.
     */
    public static Bitmap viewConversionBitmap(View view) {
        // createBitmap throws for a width or height of 0, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A turn by degrees around the view's centre, over duration milliseconds.
     */
    public static Animation rotate(Context context, Animation.AnimationListener listener, int degrees, int duration) {
        RotateAnimation animation = new RotateAnimation(0f, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // The turn runs at constant speed, with no easing at either end.
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(listener);
        return animation;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- ads, pro, analytics

    /**
     * Ads (and the features locked behind them) are on: the server's ad switch is on and the app
     * is not under review.
     */
    public static boolean isShowAd() {
        // The review state turns ads off whatever the server's ad switch says.
        return BFYMethod.isShowAdState() && !BFYMethod.isReviewState();
    }

    /**
     * Ads are on and the ad SDK is ready, so a reward video can really be played.
     */
    public static boolean isShowRealAd() {
        return isShowAd() && !BFYAdMethod.isNotInitAd();
    }

    /**
     * Pro was bought.
     */
    public static boolean isVip() {
        return PreferenceUtil.getBoolean("isPro", false);
    }

    /**
     * Ads stay off for a week after a reward video was watched ("freeDay").
     */
    public static boolean isDayPro() {
        String freeDay = PreferenceUtil.getString("freeDay", "");
        if (TextUtils.isEmpty(freeDay)) {
            return false;
        }
        int gap = getGapCount(freeDay);
        // Covers the freeDay date and the six days after it, so freeDay "2024-3-1" lasts up to
        // "2024-3-7". A future freeDay gives a negative gap and doesn't count.
        return gap >= 0 && gap < 7;
    }

    /**
     * The pro tip shows again on a day after the one it was closed on ("proTip").
     */
    public static boolean isShowProTip() {
        // The dates are compared as text, so "proTip" must be stored in the padded form that
        // getDateToString returns.
        return !getDateToString(System.currentTimeMillis()).equals(PreferenceUtil.getString("proTip", ""));
    }

    /**
     * "on" when the home pop-up ad is allowed (server parameter, off by default).
     */
    public static String getPopAdSwitch() {
        // Returns "off" when the server sends no such parameter.
        return BFYConfig.getOtherParamsForKey("popAdSwitch", "off");
    }

    /**
     * Product code of the Pro purchase.
     */
    public static String getGoodsCode() {
        return BuildConfig.APPLICATION_ID + ".pro";
    }

    /**
     * Product name of the Pro purchase.
     */
    public static String getGoodsName() {
        return App.getInstance().getString(R.string.app_name);
    }

    /**
     * Umeng custom event.
     */
    public static void mobclickAnalytics(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Tencent analytics event. The Tencent SDK is not part of this build, so the event is only
     * logged.
     */
    public static void tencentAnalytics(Context context, String eventId) {
        Log.i("tencentAnalytics", eventId);
    }

    // ---------------------------------------------------------------- helpers

    private static Date parse(String date) {
        return parse(date, DATE_PATTERN, TimeZone.getDefault());
    }

    private static Date parse(String text, String pattern, TimeZone zone) {
        if (text == null) {
            return null;
        }
        // A new formatter is made for each call because SimpleDateFormat isn't thread-safe. It is
        // lenient by default, which gives the month rollover of "2024-2-31".
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        try {
            // Reads from the start of the text and ignores whatever follows a match. It throws
            // ParseException only when no prefix matches.
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        // Uses the default zone, matching parse(date). The UTC dates from getGapCount are never
        // formatted.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static String label(String date, String zhPattern, String enPattern) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        boolean zh = "zh".equals(localeLanguage());
        // Only Chinese gets the Chinese patterns. Every other language gets English month and
        // weekday names.
        return new SimpleDateFormat(zh ? zhPattern : enPattern, zh ? Locale.CHINESE : Locale.ENGLISH).format(d);
    }
}
