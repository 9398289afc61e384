/*
 * Follows the LED banner from its input form to the scrolling board. Blank text must raise a toast
 * and start nothing. Trimmed text and the chosen colour must reach LedActivity as the "msg" and
 * "color" extras. The board must then show the text in that colour and scroll it as the looper
 * clock advances. Once the board is destroyed, no task may remain scheduled on the main looper.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LedInputActivityTest {

    @Test
    public void typedTextScrollsOnTheBoardInTheChosenColour() {
        LedInputActivity input = Robolectric.buildActivity(LedInputActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();

        // Blank input stays on the form.
        ((EditText) input.findViewById(R.id.msg)).setText("   ");
        input.findViewById(R.id.submit).performClick();
        assertEquals("弹幕不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so getNextStartedActivity returns null.
        assertNull(shadowOf(input).getNextStartedActivity());

        ((EditText) input.findViewById(R.id.msg)).setText(" 欢迎光临 ");
        input.findViewById(R.id.cl_red).performClick();
        // Runs the work queued by the colour click, so the choice is in place before submit is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        input.findViewById(R.id.submit).performClick();
        Intent started = shadowOf(input).getNextStartedActivity();
        assertEquals(LedActivity.class.getName(), started.getComponent().getClassName());
        // Leading and trailing spaces are trimmed before the text is sent.
        assertEquals("欢迎光临", started.getStringExtra("msg"));
        assertEquals("red", started.getStringExtra("color"));

        ActivityController<LedActivity> controller = Robolectric.buildActivity(LedActivity.class, started).setup();
        LedActivity board = controller.get();
        RecyclerView notice = board.findViewById(R.id.user_notice);
        // 20 ms of looper time lets the board lay out its first item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TextView first = notice.getChildAt(0).findViewById(R.id.tab_title);
        // The item shows the message with one trailing space added.
        assertEquals("欢迎光临 ", first.getText().toString());
        assertEquals(Color.RED, first.getCurrentTextColor());

        int offset = notice.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The scroll offset grows as the looper clock moves on, so scrolling runs as timed
        // main-looper tasks.
        assertTrue(notice.computeHorizontalScrollOffset() > offset);

        // Closing the board ends its ticks.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Duration.ZERO means the main looper has no task left queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
