package com.melnelin.qcf.mjhz.fragment;

import static com.melnelin.qcf.mjhz.Screens.click;
import static com.melnelin.qcf.mjhz.Screens.dayView;
import static com.melnelin.qcf.mjhz.Screens.shownMonth;
import static com.melnelin.qcf.mjhz.Screens.swipe;
import static com.melnelin.qcf.mjhz.Screens.tap;
import static com.melnelin.qcf.mjhz.Screens.ymd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.widget.SingleMonthView;
import com.melnelin.qcf.mjhz.widget.SingleWeekView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which day gets which mark in the month grid and week strip, with history across a year's turn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CalendarMarksTest {

    /**
     * These are the text colours of period and ovulation days. Any other colour counts as
     * unmarked.
     */
    private static final int PERIOD = 0xFFFE5C97;
    private static final int OVULATION = 0xFF05AE83;

    /** A day cell's last text colour and its icons. */
    static class Cell {
        /**
         * Text drawn later in the same cell overwrites the earlier colour.
         */
        int color;
        List<Integer> icons = new ArrayList<>();
    }

    private HomeActivity home;
    private View grid;

    @Test
    public void marksPeriodsOvulationSafeDaysAndTodayInMonthAndWeekViews() {
        LocalDate today = LocalDate.now();
        LocalDate last = today.minusDays(2);
        // history: 28-day cycles from a 29 December up to the last period, so one period spans the year's turn
        LocalDate first = LocalDate.of(last.minusDays(60).getYear() - 1, 12, 29);
        for (LocalDate start = first; start.isBefore(last); ) {
            // Records span 28 days until fewer than 56 days remain. The final record then runs to
            // last, so it is 28 to 55 days long.
            LocalDate next = start.plusDays(56).isAfter(last) ? last : start.plusDays(28);
            HistogramBean bean = new HistogramBean();
            bean.setMonth(ymd(start));
            bean.setCycle((int) ChronoUnit.DAYS.between(start, next));
            bean.setPeriod(5);
            bean.setCycleNum(4);
            // For a 28-day record this is day 9 after its start, which is where mark() begins the
            // ovulation days.
            bean.setOvulationFirstDay(next.minusDays(19).toString());
            bean.save();
            start = next;
        }
        // Two days have passed since the last start, matching last = today − 2.
        home = Screens.home(2, 28, 5);
        grid = dayView(home, R.id.log_calendarView, SingleMonthView.class);

        // this cycle and the next one as predicted
        Map<LocalDate, Cell> cells = pages(last, last.plusDays(46));
        assertTrue(cells.get(today).icons.contains(R.mipmap.icon_today_period));
        for (int day = 0; day < 47; day++) {
            if (!last.plusDays(day).equals(today)) {
                // Marked days of the current cycle carry the period icon, and those of the
                // predicted cycle the ovulation icon.
                assertMark(cells.get(last.plusDays(day)), mark(day), day < 28 ? R.mipmap.icon_normal_period : R.mipmap.icon_normal_ovulation, last.plusDays(day));
            }
        }
        // on a later month the legend gives way to the way back to today
        assertEquals(YearMonth.from(last.plusDays(46)), shownMonth(home));
        assertEquals(View.GONE, home.findViewById(R.id.iv_about).getVisibility());
        click(home, R.id.tv_log_today);
        assertEquals(YearMonth.now(), shownMonth(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_about).getVisibility());

        // the history across the year's turn
        cells = pages(first.minusDays(1), first.plusDays(28));
        // Day −1 is 28 December, with phase 27, so it must show no mark.
        for (int day = -1; day <= 28; day++) {
            assertMark(cells.get(first.plusDays(day)), mark(day), R.mipmap.icon_normal_period, first.plusDays(day));
        }

        // the week strip marks today's week and, paged on, the next one the same way
        View strip = dayView(home, R.id.calendarView, SingleWeekView.class);
        // getValue() runs from Monday 1 to Sunday 7, so % 7 gives the number of days back to the
        // Sunday on or before today.
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        for (int week = 0; week < 2; week++, sunday = sunday.plusDays(7)) {
            Map<LocalDate, Cell> drawn = draw(strip, sunday);
            assertEquals(7, drawn.size());
            // Only week 0 holds today.
            assertTrue(week > 0 || drawn.get(today).icons.contains(R.mipmap.icon_today_period));
            for (LocalDate date = sunday; date.isBefore(sunday.plusDays(7)); date = date.plusDays(1)) {
                int day = (int) ChronoUnit.DAYS.between(last, date);
                // days of another month than the week's are drawn dimmed
                if (day >= 0 && !date.equals(today) && date.getMonth() == (week == 0 ? today : sunday).getMonth()) {
                    assertMark(drawn.get(date), mark(day), R.mipmap.icon_normal_period, date);
                }
            }
            swipe(strip, 1);
        }

        // a selected day without a mark, in the grid and the strip
        LocalDate safe = last.plusDays(6);
        tap(home, safe);
        // Day 6 of the cycle has phase 6 and no mark, so it shows only the selected colour.
        assertEquals(0xFF085ECD, page().get(safe).color);
        assertEquals(0xFF085ECD, draw(strip, safe.minusDays(safe.getDayOfWeek().getValue() % 7)).get(safe).color);
    }

    /** The mark of a day so many days after a period start, in 28-day cycles with 5-day periods. */
    private static int mark(int day) {
        // Phases 0–4 are period days, 9–18 ovulation days, and 5–8 and 19–27 unmarked. floorMod
        // keeps days before a start in range, so −1 gives 27.
        int phase = Math.floorMod(day, 28);
        return phase < 5 ? PERIOD : phase >= 9 && phase <= 18 ? OVULATION : 0;
    }

    private static void assertMark(Cell cell, int mark, int icon, LocalDate date) {
        if (mark == 0) {
            assertFalse("unmarked " + date, cell.color == PERIOD || cell.color == OVULATION);
            assertTrue("no icon " + date, cell.icons.isEmpty());
        } else {
            assertEquals("colour of " + date, Integer.toHexString(mark), Integer.toHexString(cell.color));
            assertTrue("icon of " + date, cell.icons.contains(icon));
        }
    }

    /** The cells of the months from one date's to another's, paging there with swipes. */
    private Map<LocalDate, Cell> pages(LocalDate from, LocalDate to) {
        // This swipes back until the month of from is shown, then collects each month forward
        // through the month of to.
        while (shownMonth(home).isAfter(YearMonth.from(from))) {
            swipe(grid, -1);
        }
        Map<LocalDate, Cell> cells = page();
        while (shownMonth(home).isBefore(YearMonth.from(to))) {
            swipe(grid, 1);
            cells.putAll(page());
        }
        return cells;
    }

    /** The cells of the shown month that belong to it. */
    private Map<LocalDate, Cell> page() {
        YearMonth shown = shownMonth(home);
        // The grid begins on the Sunday on or before the 1st. removeIf drops the days of the
        // neighbouring months.
        LocalDate start = shown.atDay(1).minusDays(shown.atDay(1).getDayOfWeek().getValue() % 7);
        Map<LocalDate, Cell> cells = draw(grid, start);
        cells.keySet().removeIf(date -> !YearMonth.from(date).equals(shown));
        return cells;
    }

    /** Draws a day view whose first cell is start, recording each cell. */
    private Map<LocalDate, Cell> draw(View view, LocalDate start) {
        int[] icons = {R.mipmap.icon_normal_period, R.mipmap.icon_normal_ovulation, R.mipmap.icon_today_period};
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int icon : icons) {
            bitmaps.add(BitmapFactory.decodeResource(home.getResources(), icon));
        }
        int width = view.getWidth() / 7;
        // The month grid has six rows and the week strip one.
        int rowHeight = view.getHeight() / (view instanceof SingleMonthView ? 6 : 1);
        Map<LocalDate, Cell> cells = new HashMap<>();
        // Only drawText(String, float, float, Paint) and drawBitmap(Bitmap, float, float, Paint)
        // are recorded, and neither reaches the real canvas.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            Cell at(float x, float y) {
                // A cell is found by its row and column, counted from start in rows of seven days.
                LocalDate date = start.plusDays((int) (y / rowHeight) * 7 + (int) (x / width));
                return cells.computeIfAbsent(date, d -> new Cell());
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                at(x, y).color = paint.getColor();
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                for (int i = 0; i < icons.length; i++) {
                    if (bitmap.sameAs(bitmaps.get(i))) {
                        // An icon is placed by its centre, so it is recorded in the cell it is
                        // drawn in.
                        at(left + bitmap.getWidth() / 2f, top + bitmap.getHeight() / 2f).icons.add(icons[i]);
                    }
                }
            }
        });
        return cells;
    }
}
