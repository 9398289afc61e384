/*
 * Runs first-time set-up from the main screen through the last-period, cycle-length and
 * period-length pickers to home. Each picker is dragged with synthetic touch events, and the test
 * checks what each continue stores in PreferenceUtil. The closing part feeds result codes back by
 * hand. It shows that the result set by the last screen finishes each screen below it in turn.
 */
package com.melnelin.qcf.mjhz.activity;

import static com.melnelin.qcf.mjhz.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** Drags a picker showing `visible` items slowly by `rows` items and lets it settle. */
    private static void drag(View picker, boolean horizontal, int visible, float rows) {
        // The drag distance is rows item heights or widths. For a 9-item horizontal picker of
        // width W, rows -2 gives -2W/9, moving the value from 28 to 30; a negative rows drags left
        // or up.
        float d = rows * (horizontal ? picker.getWidth() : picker.getHeight()) / visible;
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Move and up are 500 ms apart, so the gesture is slow and the picker settles by snapping
        // rather than flinging.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, horizontal ? x + d : x, horizontal ? y : y + d, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, horizontal ? x + d : x, horizontal ? y : y + d, 0));
        // Running the looper for 500 ms lets the settle animation finish; computeScroll then
        // applies its last offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        picker.computeScroll();
    }

    @Test
    public void getStartedAsksLastPeriodCycleAndPeriodThenOpensHome() {
        // setup() drives the activity through create, start and resume, so its views and click
        // handlers exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.btn_get_started).performClick();
        assertTrue(main.isFinishing());

        LastPeriodActivity last = next(main, LastPeriodActivity.class);
        drag(last.findViewById(R.id.wheelpicker), false, 5, 2);        // two days before today
        last.findViewById(R.id.btn_continue).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        // The stored date is unpadded y-M-d, with the month shifted up from Calendar's zero base.
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH),
                PreferenceUtil.getString("lastDate", ""));

        CycleLengthActivity cycle = next(last, CycleLengthActivity.class);
        drag(cycle.findViewById(R.id.picker_03_horizontal), true, 9, -2);   // 28 -> 30
        cycle.findViewById(R.id.btn_continue).performClick();
        assertEquals(30, PreferenceUtil.getInt("cycleLength", 0));

        PeriodLengthActivity period = next(cycle, PeriodLengthActivity.class);
        drag(period.findViewById(R.id.picker_03_horizontal), true, 9, 1);   // 5 -> 4
        period.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();     // lets ButterKnife's click debounce reset
        assertEquals(4, PreferenceUtil.getInt("periodLength", 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(period).getNextStartedActivity().getComponent().getClassName());

        // Result 101 closes the whole chain behind home.
        assertEquals(Activity.RESULT_FIRST_USER + 100, shadowOf(period).getResultCode());
        // Hands the cycle screen the 101 result as if it came from the period screen, so it
        // finishes and passes a code on. The last-period screen then receives that code and
        // finishes too.
        shadowOf(cycle).receiveResult(shadowOf(last).peekNextStartedActivityForResult().intent, 101, null);
        assertTrue(cycle.isFinishing());
        shadowOf(last).receiveResult(new Intent(last, CycleLengthActivity.class), shadowOf(cycle).getResultCode(), null);
        assertTrue(last.isFinishing());
    }
}
