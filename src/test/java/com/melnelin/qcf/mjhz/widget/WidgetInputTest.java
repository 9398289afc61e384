package com.melnelin.qcf.mjhz.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetInputTest {

    /** Drags slowly (no fling) by dy px and lets the picker come to rest. */
    private static void dragAndSettle(View picker, float dy) {
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        picker.computeScroll();
    }

    @Test
    public void wheelPickerReportsTheRowItSettlesOn() {
        // LastPeriodActivity: one label per day up to today, today pre-selected.
        WheelPicker picker = new WheelPicker(RuntimeEnvironment.getApplication(), null);
        picker.layout(0, 0, 300, 500);               // 5 rows of 100 px
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            days.add("day " + i);
        }
        picker.setData(days);
        List<String> reported = new ArrayList<>();
        picker.setOnItemSelectedListener((p, data, position) -> reported.add(position + "=" + data));
        picker.setSelectedItemPosition(49);
        assertEquals(0, reported.size());

        dragAndSettle(picker, 230);                  // 2.3 rows back
        assertEquals(Arrays.asList("47=day 47"), reported);
        dragAndSettle(picker, -10000);               // past the end: stops on the last row
        assertEquals(Arrays.asList("47=day 47", "49=day 49"), reported);
    }

    @Test
    public void scrollPickerLastScrollSelectIsTheSettledItem() {
        // CycleLengthActivity shows onScrollSelect's value and later saves what it shows.
        BitmapScrollPicker picker = new BitmapScrollPicker(RuntimeEnvironment.getApplication(), null);
        picker.layout(0, 0, 300, 500);
        picker.setData(Arrays.asList(new android.graphics.Bitmap[33]));
        picker.setSelectedPosition(10);
        int[] shown = {-1};
        int[] settled = {-1};
        picker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                settled[0] = position;
            }

            @Override
            public void onScrollSelect(int position) {
                shown[0] = position;
            }
        });
        dragAndSettle(picker, -360);                 // 3.6 rows on
        assertEquals(14, settled[0]);
        assertEquals(14, shown[0]);
    }

    @Test
    public void codeViewCompletesOnceAllDigitsAreIn() {
        VerificationCodeView code = new VerificationCodeView(RuntimeEnvironment.getApplication(), null);
        List<String> done = new ArrayList<>();
        code.setOnCodeFinishListener((view, content) -> done.add(content));
        EditText input = (EditText) code.getChildAt(1);
        for (String digit : new String[]{"1", "2", "3"}) {
            input.append(digit);
        }
        assertEquals(0, done.size());
        input.append("4");
        input.append("5");                           // a fifth digit is not taken
        assertEquals(Arrays.asList("1234"), done);

        code.setEmpty();                             // PasswordActivity's confirm step
        input.append("9876");
        assertEquals(Arrays.asList("1234", "9876"), done);
    }
}
