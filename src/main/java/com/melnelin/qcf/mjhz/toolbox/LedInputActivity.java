/*
 * Collects a banner message and one of three colours, then launches LedActivity with them. The
 * three colour tiles act as a single choice: the chosen tile's background is cleared, the other
 * two get the strok_color outline, and color holds "white", "red" or "blue" to match. The submit
 * button has its own listener, set in init. It trims the text, rejects an empty result with a
 * toast, hides the keyboard, and starts LedActivity with "msg" and "color" extras.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;

public class LedInputActivity extends BaseActivity {

    @BindView(R.id.screen)
    ImageView screen;
    @BindView(R.id.cl_white)
    ConstraintLayout cl_white;
    @BindView(R.id.cl_red)
    ConstraintLayout cl_red;
    @BindView(R.id.cl_blue)
    ConstraintLayout cl_blue;
    @BindView(R.id.submit)
    View mButton;
    @BindView(R.id.msg)
    EditText text;

    /**
     * Starts empty, but init sets it to "white" before any click, so a submit always sends one of
     * the three names.
     */
    private String color = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_led_input;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(screen);
        init();
    }


    @OnClick({R.id.iv_back, R.id.cl_white, R.id.cl_red, R.id.cl_blue})
    public void onViewClicked(View view) {
        // Clicks the base class reports as too fast are dropped before any branch, including the
        // back arrow.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_white:
                cl_white.setBackground(null);
                cl_red.setBackgroundResource(R.drawable.strok_color);
                cl_blue.setBackgroundResource(R.drawable.strok_color);
                color = "white";
                break;
            case R.id.cl_red:
                color = "red";
                cl_red.setBackground(null);
                cl_blue.setBackgroundResource(R.drawable.strok_color);
                cl_white.setBackgroundResource(R.drawable.strok_color);
                break;
            case R.id.cl_blue:
                cl_blue.setBackground(null);
                cl_red.setBackgroundResource(R.drawable.strok_color);
                cl_white.setBackgroundResource(R.drawable.strok_color);
                color = "blue";
                break;
        }
    }

    private void init() {
        // White is the default choice, and the tiles are drawn to match before any click.
        color = "white";
        cl_white.setBackground(null);
        cl_red.setBackgroundResource(R.drawable.strok_color);
        cl_blue.setBackgroundResource(R.drawable.strok_color);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes spaces-only input count as empty; for example, "   " becomes ""
                // and shows the toast.
                String msg = text.getText().toString().trim();
                if (msg.equals("")) {
                    CommonUtil.showToast(LedInputActivity.this, "弹幕不能为空");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is hidden through the submit view's window token before the
                        // next screen opens.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent intent = new Intent();
                    intent.setClass(LedInputActivity.this, LedActivity.class);
                    intent.putExtra("msg", msg);
                    intent.putExtra("color", color);
                    // This activity is not finished, so it stays beneath LedActivity in the back
                    // stack.
                    startActivity(intent);
                }
            }
        });
    }
}
