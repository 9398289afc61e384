/*
 * Builds a fixed row of digit boxes with an invisible EditText laid over it, so the EditText takes
 * every tap and keystroke while the boxes only show progress. Every text change runs through one
 * TextWatcher, which redraws all boxes from the current length and notifies the listener once the
 * length reaches NUMBER. setEmpty and getResult work only on the EditText's text, so the boxes
 * always follow it.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;

/**
 * PIN entry of NUMBER digits: a row of boxes under a transparent numeric password field that
 * takes the input. Each typed digit shows as a dot in its box; when all boxes are filled the
 * OnCodeFinishListener gets the code.
 */
public class VerificationCodeView extends FrameLayout {

    public interface OnCodeFinishListener {
        void onComplete(View view, String content);
    }

    /**
     * NUMBER sizes the box array, the length filter and the completion check, so changing it
     * changes all three together.
     */
    private static final int NUMBER = 4;

    private final TextView[] mBoxes = new TextView[NUMBER];
    private final EditText mInput;
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int size = dp(48);
        // The 6dp value is used both as each box's corner radius and as its left and right margin.
        int margin = dp(6);
        for (int i = 0; i < NUMBER; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(margin);
            bg.setStroke(dp(1), ContextCompat.getColor(context, R.color.date_red));
            box.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        // The row is added before the input, so the input is drawn on top in the FrameLayout and
        // gets the touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at NUMBER digits, so afterTextChanged never sees a longer
        // string and completion means a length of exactly NUMBER.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
        mInput.setBackground(null);
        // Transparent text, no background and no cursor leave only the boxes visible, while the
        // field still holds the digits.
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setCursorVisible(false);
        mInput.setLongClickable(false);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All boxes are redrawn from the length alone, so deleting also clears boxes: a
                // length of 2 fills boxes 0 and 1 and empties 2 and 3.
                for (int i = 0; i < NUMBER; i++) {
                    mBoxes[i].setText(i < s.length() ? "\u25CF" : "");
                }
                // This runs on every change that leaves NUMBER digits, so deleting one digit and
                // typing another fires the listener again.
                if (s.length() == NUMBER && mListener != null) {
                    mListener.onComplete(VerificationCodeView.this, s.toString());
                }
            }
        });
        // The input fills the whole view, so a tap anywhere on the boxes focuses it.
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts dp to pixels for this screen's density and rounds to whole pixels.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    /** Clears all boxes, e.g. between entering and confirming a PIN or after a wrong one. */
    public void setEmpty() {
        // This goes through the TextWatcher, which empties every box; the listener is not called
        // because the length is 0.
        mInput.setText("");
    }

    /** The digits entered so far. */
    public String getResult() {
        // This can be shorter than NUMBER if the user has not finished typing.
        return mInput.getText().toString();
    }
}
