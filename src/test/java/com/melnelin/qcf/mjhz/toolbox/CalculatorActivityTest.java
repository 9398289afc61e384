/*
 * Drives the calculator screen through its own buttons and checks both the history list and the
 * evaluated results. type turns each character of an ASCII expression into a button click.
 * evaluate clears the input, types the expression, presses "=" and returns the latest toast or
 * else the result box text. row reads one cell of the history RecyclerView after letting the main
 * looper lay the list out. setUp builds a fresh activity for each test, so no history carries over
 * between tests.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private CalculatorActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and respond to performClick.
        activity = Robolectric.buildActivity(CalculatorActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Presses the keys for expr: digits, . ( ) %, and + - * / for the four signs. */
    private void type(String expr) {
        for (char c : expr.toCharArray()) {
            int id;
            switch (c) {
                case '+': id = R.id.add_btn; break;
                case '-': id = R.id.sub_btn; break;
                case '*': id = R.id.multiply_btn; break;
                case '/': id = R.id.divide_btn; break;
                case '.': id = R.id.point_btn; break;
                case '%': id = R.id.percent; break;
                case '(': id = R.id.btn_leftBracket; break;
                case ')': id = R.id.btn_rightBracket; break;
                default:
                    int[] digits = {R.id.zero_btn, R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn,
                            R.id.five_btn, R.id.six_btn, R.id.seven_btn, R.id.eight_btn, R.id.nine_btn};
                    // Any other character is treated as a digit, and c - '0' indexes the table, so
                    // '7' gives index 7, seven_btn. A letter or a space falls outside 0 to 9 and
                    // throws ArrayIndexOutOfBoundsException.
                    id = digits[c - '0'];
            }
            activity.findViewById(id).performClick();
        }
    }

    /** Clears, types expr and presses "="; answers the result shown or the toast's text. */
    private String evaluate(String expr) {
        // Without this reset, a toast from an earlier call would still be the latest one and would
        // be returned in place of the result.
        ShadowToast.reset();
        // Clearing first makes each expression start from an empty input, whatever the previous
        // call left behind.
        activity.findViewById(R.id.c_btn).performClick();
        type(expr);
        activity.findViewById(R.id.equal_btn).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast, when one was shown, takes precedence over the box text, so errors come back as
        // their message.
        return toast != null ? toast : ((TextView) activity.findViewById(R.id.content_box)).getText().toString();
    }

    private String row(int position, int id) {
        RecyclerView rc = activity.findViewById(R.id.rc);
        // Advancing the looper by 100 ms lets pending adapter updates and layout run. Without it,
        // findViewHolderForAdapterPosition can return null for a row that was just added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) rc.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void keysBuildTheExpressionAndEqualsAddsTheResultToTheHistory() {
        type("2*(3+4)");
        // The row shows the display signs × and full-width ＋, not the ASCII characters that were
        // typed.
        assertEquals("2×(3＋4)", row(0, R.id.input));

        activity.findViewById(R.id.equal_btn).performClick();
        // The result is shown as a double with a leading '=', so 14 reads "=14.0".
        assertEquals("=14.0", ((TextView) activity.findViewById(R.id.content_box)).getText().toString());
        assertEquals("=14.0", row(0, R.id.result));

        // The next key starts a new row; the finished one stays above it.
        type("5");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rc)).getAdapter().getItemCount());
        assertEquals("2×(3＋4)", row(0, R.id.input));
        assertEquals("5", row(1, R.id.input));

        // A bad expression only shows the error toast.
        activity.findViewById(R.id.add_btn).performClick();
        activity.findViewById(R.id.equal_btn).performClick();
        assertEquals("您输入的表达式有误！", ShadowToast.getTextOfLatestToast());
        // The failed "=" leaves the row's input as typed and adds no result.
        assertEquals("5＋", row(1, R.id.input));
    }

    @Test
    public void evaluationRules() {
        // × and ÷ before ＋ and －, left to right, brackets first, inner ones innermost.
        assertEquals("=14.0", evaluate("2+3*4"));
        assertEquals("=3.0", evaluate("8/2-1"));
        assertEquals("=5.0", evaluate("10-2-3"));
        assertEquals("=12.5", evaluate("((1+4)*5)/2"));
        assertEquals("=0.75", evaluate("1.5/2"));
        // Division by zero gives the double Infinity rather than the error toast.
        assertEquals("=Infinity", evaluate("1/0"));
        // A second sign key replaces the first; '%' is a hundredth.
        assertEquals("=15.0", evaluate("5+*3"));
        // The - key replaces the *, so the expression becomes 3−2 = 1.
        assertEquals("=1.0", evaluate("3*-2"));
        assertEquals("=0.05", evaluate("5%"));
        // 50% is 0.5, and 0.5 × 2 gives 1.0.
        assertEquals("=1.0", evaluate("50%*2"));
        // Errors: a stray ')', an unclosed '('.
        String error = "您输入的表达式有误！";
        assertEquals(error, evaluate(")5"));
        assertEquals(error, evaluate("(5"));
        // Over 50 characters is refused before parsing.
        assertEquals("计算式过长，无法计算！", evaluate("1111111111+1111111111+1111111111+1111111111+1111111111"));
    }
}
