/*
 * Checks the settings screen, chiefly its reminder switch, which writes three fertile-day events
 * into the device calendar. The calendar here is a ContentProvider registered under
 * CalendarContract's authority that keeps inserted rows in lists. The app writes and deletes off
 * the main thread, so checks poll the provider with timed waits instead of reading it at once.
 * Further tests cover turning reminders off on a reopened screen, the permission request when
 * calendar access is missing, and what the other settings rows start.
 */
package com.melnelin.qcf.mjhz.activity;

import static com.melnelin.qcf.mjhz.Screens.click;
import static com.melnelin.qcf.mjhz.Screens.next;
import static com.melnelin.qcf.mjhz.Screens.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The settings' own classes are instrumented so that their one-second tap guards read the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melnelin.qcf.mjhz.activity")
public class SettingActivityTest {

    /** The device calendar: the rows inserted per table (calendars, events, reminders). */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Inserted calendar rows, kept so query can return an id for each.
         */
        final List<ContentValues> calendars = new ArrayList<>();
        final List<ContentValues> events = new ArrayList<>();
        private long nextId = 1;

        /**
         * Only calendars and events are kept, chosen by the first path segment. Any other table,
         * such as reminders, gets a fresh list on each call, so its inserts succeed and are then
         * dropped.
         */
        private List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            return name.equals("calendars") ? calendars : name.equals("events") ? events : new ArrayList<>();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only _id is returned, one row per stored entry; projection, selection and sort order
            // are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (ContentValues row : table(uri)) {
                cursor.addRow(new Object[]{row.getAsLong("_id")});
            }
            return cursor;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Ids count up from 1 across both tables, and the returned uri carries the new id.
            values.put("_id", nextId);
            table(uri).add(values);
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            int before = table(uri).size();
            // Deletion matches args[0] against the title and ignores the selection text, so one
            // call removes every event with that title.
            table(uri).removeIf(row -> args[0].equals(row.getAsString(CalendarContract.Events.TITLE)));
            return before - table(uri).size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** The sorted start days of the events, once there are count of them (written off the main thread). */
        synchronized List<String> eventDays(int count) throws InterruptedException {
            // wait releases this monitor, so the synchronized insert on the writing thread can run
            // between the 20 ms polls. The loop gives up after 500 polls, about 10 s, and returns
            // whatever is there; with count 0 it returns at once.
            for (int i = 0; i < 500 && events.size() < count; i++) {
                wait(20);
            }
            List<String> days = new ArrayList<>();
            for (ContentValues event : events) {
                // Every event must carry the app's name as title and one of the reminder texts as
                // description.
                assertEquals(getContext().getString(R.string.app_name), event.getAsString(CalendarContract.Events.TITLE));
                assertTrue(Arrays.asList(AppConstant.reminderZh).contains(event.getAsString(CalendarContract.Events.DESCRIPTION)));
                // DTSTART is turned into a day string so that, once sorted, the list can be
                // compared with today(n) values.
                days.add(CommonUtil.getDateToString(event.getAsLong(CalendarContract.Events.DTSTART)));
            }
            Collections.sort(days);
            return days;
        }
    }

    private static SettingActivity settings(int cycleLength, int periodLength) {
        HomeActivity home = Screens.home(3, cycleLength, periodLength);
        click(home, R.id.rl_main_setting);
        return next(home, SettingActivity.class);
    }

    private static CalendarProvider calendarWithAccess() {
        // Granting both calendar permissions and registering the provider under
        // CalendarContract.AUTHORITY routes the app's calendar calls to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        return Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY).get();
    }

    private static List<String> remindersFor(int cycleLength, int periodLength) throws InterruptedException {
        CalendarProvider calendar = calendarWithAccess();
        SettingActivity settings = settings(cycleLength, periodLength);
        ((SwitchButton) settings.findViewById(R.id.switch_reminder)).toggle(false);
        // Waits for all three events before checking the toast and the saved switch state.
        List<String> days = calendar.eventDays(3);
        assertEquals(settings.getString(R.string.reminder_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtil.getBoolean("switch", false));
        return days;
    }

    /**
     * With a 28-day cycle and a 5-day period, 28 - 5 = 23 exceeds 19, so days 14 to 16 are used.
     * With the period starting three days ago, day 14 falls ten days from today.
     */
    @Test
    public void reminderSwitchWritesTheFertileDaysToTheCalendar() throws InterruptedException {
        // More than 19 days after the period: days 14 to 16 of the cycle.
        assertEquals(Arrays.asList(today(10), today(11), today(12)), remindersFor(28, 5));
    }

    /**
     * 25 - 10 = 15 lies between 10 and 19. The 10 period days starting three days ago end on
     * today(6), so the reminders start on today(7).
     */
    @Test
    public void reminderDaysOfAShortCycleFollowThePeriod() throws InterruptedException {
        // 10 to 19 days after the period: the first three days after it.
        assertEquals(Arrays.asList(today(7), today(8), today(9)), remindersFor(25, 10));
    }

    @Test
    public void reminderSwitchReopensOnAndOffClearsTheEvents() throws InterruptedException {
        CalendarProvider calendar = calendarWithAccess();
        SettingActivity settings = settings(28, 5);
        ((SwitchButton) settings.findViewById(R.id.switch_reminder)).toggle(false);
        assertEquals(3, calendar.eventDays(3).size());
        // reopened, the settings show the switch on, and a tap turns the reminders off
        settings.finish();
        // A new activity built from the same intent reads the saved switch state when it is
        // created.
        SwitchButton reminder = Screens.open(SettingActivity.class, settings.getIntent()).findViewById(R.id.switch_reminder);
        assertTrue(reminder.isChecked());
        reminder.toggle(false);
        Screens.idle();
        // Deletion also runs off the main thread, so the event count is polled for up to 100 × 20
        // ms.
        for (int i = 0; i < 100 && calendar.eventDays(0).size() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, calendar.eventDays(0).size());
        assertFalse(PreferenceUtil.getBoolean("switch", true));
    }

    @Test
    public void reminderSwitchWithoutCalendarAccessAsksForIt() {
        SettingActivity settings = settings(28, 5);
        ((SwitchButton) settings.findViewById(R.id.switch_reminder)).toggle(false);
        // Without the permissions granted, the screen requests both calendar permissions with
        // request code 0 and leaves the switch preference off.
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, request.requestedPermissions);
        assertFalse(PreferenceUtil.getBoolean("switch", false));
    }

    @Test
    public void aboutShareScoreAndFeedbackOpenTheirScreens() {
        SettingActivity settings = settings(28, 5);
        click(settings, R.id.rl_setting_invited);
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // share, score and feedback hand over to the maker's SDK, which opens the system's screens
        for (int id : new int[]{R.id.rl_setting_share, R.id.rl_setting_score, R.id.rl_setting_feedback}) {
            click(settings, id);
            // Each row must start some activity; which activity is not checked.
            assertNotNull(shadowOf(settings).getNextStartedActivity());
        }
        // the pro entry waits for the ad SDK, which never loads here
        assertEquals(View.GONE, settings.findViewById(R.id.csl_setting_pro).getVisibility());
    }
}
