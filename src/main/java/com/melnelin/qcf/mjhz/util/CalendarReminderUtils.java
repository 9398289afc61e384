/*
 * Adds a one-hour event with an alert at its start to a calendar on the device, and removes events
 * by title. addCalendarEvent first asks getCalendarId for a calendar, which returns the first
 * listed calendar or creates a local one, and returns early when that gives -1. It then inserts
 * the event row, reads the new event id from the returned URI and inserts a reminder row pointing
 * at it. A reminder is only written after its event row was inserted, since it needs that id.
 */
package com.melnelin.qcf.mjhz.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Reminder events in the system calendar (CalendarContract provider). Callers hold
 * READ_CALENDAR and WRITE_CALENDAR and run these off the main thread.
 */
public class CalendarReminderUtils {

    private static final String ACCOUNT_NAME = "mjhz";
    /**
     * One hour in milliseconds (60 * 60 * 1000 = 3,600,000), so DTEND is DTSTART plus one hour.
     */
    private static final long EVENT_LENGTH = 60 * 60 * 1000L;

    /**
     * Adds an event with a reminder at its start time; does nothing if no calendar can be had.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startMillis) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, startMillis + EVENT_LENGTH);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs an event time zone on insert; the device's default zone is used, the
        // same one the caller's millis are usually computed in.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The insert returns the new row's URI ending in its id, so ".../events/42" links this
        // reminder to event 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // Zero minutes before DTSTART, so the alert fires at the event start itself.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes every event whose title equals title.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // Matches on title alone, so any event in any calendar with exactly this title is removed,
        // not only events added by addCalendarEvent.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    /**
     * The first calendar on the device; a local one is created when there is none. -1 if neither
     * works.
     */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // The query may return null; try-with-resources closes the cursor even on the early return
        // inside.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Whichever calendar the provider lists first, which need not be the one this
                // class created.
                return cursor.getLong(0);
            }
        }
        // Only a sync adapter may insert calendars, so the URI carries the sync-adapter flag and
        // the local account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
        // Owner access lets events be written to the new calendar.
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri created = resolver.insert(uri, calendar);
        // -1 makes addCalendarEvent skip the event.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
