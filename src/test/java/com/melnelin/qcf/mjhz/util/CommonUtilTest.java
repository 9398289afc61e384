/*
 * Checks the date helpers of CommonUtil under a fixed default time zone. It covers day gaps
 * between yyyy-M-d strings, shifted dates and inclusive day lists, conversion between padded form,
 * unpadded form and epoch millis, per-day rates, and month comparison. setUp swaps the JVM default
 * zone before each test and tearDown restores it, so results don't depend on the machine's zone
 * and later tests see the zone unchanged.
 */
package com.melnelin.qcf.mjhz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CommonUtilTest {

    /**
     * The JVM-wide default zone from before the test; it must be put back because
     * TimeZone.setDefault affects every later test in the same JVM.
     */
    private TimeZone saved;

    @Before
    public void setUp() {
        // A zone with daylight saving (31 March 2024 has 23 hours there).
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void gapCountIsEndMinusStartInWholeDays() {
        // Padded and unpadded dates mix freely, and the result is end minus start, including
        // across a leap February (28 Feb to 1 Mar 2024 gives 2) and a year end.
        assertEquals(4, CommonUtil.getGapCount("2024-3-1", "2024-3-5"));
        assertEquals(-4, CommonUtil.getGapCount("2024-3-5", "2024-3-1"));
        assertEquals(2, CommonUtil.getGapCount("2024-02-28", "2024-3-1"));
        assertEquals(1, CommonUtil.getGapCount("2023-12-31", "2024-1-1"));
        // This span crosses the 31 March summer-time switch, so it is only 47 hours of millis;
        // dividing by 24 hours and truncating would give 1, not the expected 2.
        assertEquals(2, CommonUtil.getGapCount("2024-3-30", "2024-4-1"));
        assertEquals(0, CommonUtil.getGapCount("2024-03-05", "2024-3-5"));
        // An empty start date is expected to give 0 rather than throw.
        assertEquals(0, CommonUtil.getGapCount("", "2024-3-5"));

        String today = CommonUtil.getDateToString(System.currentTimeMillis());
        // The one-argument form measures from the given date to today, so a date 3 days back gives
        // 3 and one 3 days ahead gives -3.
        assertEquals(0, CommonUtil.getGapCount(today));
        assertEquals(3, CommonUtil.getGapCount(CommonUtil.getDateAfter(today, -3)));
        assertEquals(-3, CommonUtil.getGapCount(CommonUtil.getDateAfter(today, 3)));
    }

    @Test
    public void datesAfterAndListsArePaddedAndInclusive() {
        assertEquals("2024-03-01", CommonUtil.getDateAfter("2024-2-28", 2));
        assertEquals("2025-01-01", CommonUtil.getDateAfter("2024-12-31", 1));
        assertEquals("2024-02-29", CommonUtil.getDateAfter("2024-3-1", -1));
        assertEquals("2024-04-01", CommonUtil.getDateAfter("2024-3-31", 1));
        // A day past the month's end rolls over instead of failing.
        assertEquals("2024-03-02", CommonUtil.getDateAfter("2024-2-31", 0));

        // getDays lists every day from start to end inclusive, in padded form, across month and
        // year ends; equal dates give one entry and an end before the start gives an empty list.
        assertEquals(Arrays.asList("2024-02-28", "2024-02-29", "2024-03-01"),
                CommonUtil.getDays("2024-2-28", "2024-3-1"));
        assertEquals(Arrays.asList("2023-12-31", "2024-01-01"), CommonUtil.getDays("2023-12-31", "2024-1-1"));
        // These three days include the 23-hour day, which must not be dropped.
        assertEquals(3, CommonUtil.getDays("2024-3-30", "2024-4-1").size());
        assertEquals(Collections.singletonList("2024-03-05"), CommonUtil.getDays("2024-3-5", "2024-03-05"));
        assertTrue(CommonUtil.getDays("2024-3-5", "2024-3-4").isEmpty());
    }

    @Test
    public void bothDateFormatsConvert() {
        // compleDate pads month and day to two digits, and transDate strips leading zeros while
        // leaving two-digit parts as they are.
        assertEquals("2024-03-05", CommonUtil.compleDate("2024-3-5"));
        assertEquals("2024-03-05", CommonUtil.compleDate("2024-03-05"));
        assertEquals("2024-3-5", CommonUtil.transDate("2024-03-05"));
        assertEquals("2024-12-25", CommonUtil.transDate("2024-12-25"));

        // The same day in either format maps to the same millis, and 6 March is exactly 24 hours
        // later because Berlin has no zone change between 5 and 6 March 2024.
        long millis = CommonUtil.getStringToDate("2024-3-5");
        assertEquals(millis, CommonUtil.getStringToDate("2024-03-05"));
        assertEquals("2024-03-05", CommonUtil.getDateToString(millis));
        assertEquals(millis + 24 * 60 * 60 * 1000L, CommonUtil.getStringToDate("2024-3-6"));
    }

    @Test
    public void ovulationAndSafeDayRates() {
        // Runs over all 366 days of 2024 and checks ranges only: a base of 85 must stay within 2
        // of it, a base of 75 must stay below 83, and getWeek must give 1 to 7.
        for (String day : CommonUtil.getDays("2024-1-1", "2024-12-31")) {
            int peak = CommonUtil.getOvulationRate(day, 85);
            assertTrue(day + ": " + peak, peak >= 83 && peak <= 87);
            assertTrue(CommonUtil.getOvulationRate(day, 75) < 83);
            // The Tuesday check below expects 3, so Sunday counts as 1, as in java.util.Calendar's
            // DAY_OF_WEEK.
            int safe = CommonUtil.getWeek(day);
            assertTrue(safe >= 1 && safe <= 7);
        }
        // 5 March 2024 was a Tuesday.
        assertEquals(3, CommonUtil.getWeek("2024-3-5"));
    }

    @Test
    public void monthsCompare() {
        // The expected results are 0 for the same month in either format, 1 when the first is
        // later and 2 when the second is later. Months compare as numbers (10 after 9), and the
        // year counts before the month.
        assertEquals(0, CommonUtil.isDateOneBigger("2024-3", "2024-03"));
        assertEquals(1, CommonUtil.isDateOneBigger("2024-10", "2024-9"));
        assertEquals(2, CommonUtil.isDateOneBigger("2023-12", "2024-1"));
    }
}
