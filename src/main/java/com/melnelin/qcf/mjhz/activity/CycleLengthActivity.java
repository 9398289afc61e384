/*
 * Lets the user choose a cycle length in days on a horizontal picker of identical bitmaps and
 * saves it as the "cycleLength" preference. Each picker position maps to a day count shown in a
 * label, and the continue button parses that label back into the number to store. Depending on the
 * "type" extra, the screen either returns straight to its caller with result 102 or opens
 * PeriodLengthActivity as the next step. A 101 result from that step is passed back up to this
 * screen's caller.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

public class CycleLengthActivity extends BaseActivity {
    @BindView(R.id.picker_03_horizontal)
    BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    TextView tv_cycle_length_day;
    @BindView(R.id.iv_skill_back)
    ImageView iv_skill_back;
    @BindView(R.id.tv_period_date)
    TextView tv_period_date;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    /**
     * Set on the first continue tap so repeated taps cannot save twice or start the next screen
     * twice; cleared again in onResume.
     */
    private boolean buttonClick = false;
    /**
     * Copied from the "type" extra. A value of 1 makes this a single edit step that saves and
     * returns; any other value, including 0 when the extra is absent, leads on to the
     * period-length step.
     */
    private int type = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_cycle_length;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // The 33 bitmaps only give the picker positions 0 to 32; onScrollSelect adds 18 to each
        // position, so the selectable range is 18 to 50 days.
        CopyOnWriteArrayList<Bitmap> data = new CopyOnWriteArrayList<>();
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        mPickerHorizontal.setData(data);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(final ScrollPickerView scrollPickerView,
                                   final int position) {

            }

            @Override
            public void onScrollSelect(int positon) {
                Log.e("1902", "onScrollSelect: " + positon);
                // Position 0 shows 18 and position 32 shows 50. The label is the only record of
                // the choice, and onViewClicked reads it back.
                tv_cycle_length_day.setText("" + (positon + 18));
            }
        });
        // Position 10 maps to 10 + 18 = 28, so the label is set to "28" directly to match the
        // initial selection.
        mPickerHorizontal.setSelectedPosition(10);
        tv_cycle_length_day.setText("28");
        String date = PreferenceUtil.getString("lastDate", null);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH starts at 0, hence the + 1. Neither month nor day is zero-padded, so the
        // stored "lastDate" only matches today when it was written in the same year-month-day
        // form.
        String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        if (today.equals(date)) {
            tv_period_date.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date));
        } else {
            tv_period_date.setText(CommonUtil.transTodayContainWeekToEnglish(this, date) + " " + getResources().getString(R.string.period_date));
        }
        // In edit mode the back icon becomes a close icon, the button reads "complete", and the
        // period-date line is hidden.
        if (type == 1) {
            iv_skill_back.setImageResource(R.mipmap.icon_go_pro_close);
            btn_continue.setText(getResources().getString(R.string.complete));
            tv_period_date.setVisibility(View.GONE);
        }

    }

    /**
     * Handles both bound views: the back icon closes the screen without saving; the continue
     * button saves and moves on.
     */
    @OnClick({R.id.iv_skill_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                // Ignores further taps until onResume clears the flag, for example after returning
                // from PeriodLengthActivity.
                if (buttonClick) {
                    return;
                }
                buttonClick = true;
                // Within this class the label is only ever set to a whole number from 18 to 50, so
                // parseInt receives digits.
                PreferenceUtil.put("cycleLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                if (type == 1) {
                    // Result 102 tells the caller the length was edited; the screen closes
                    // straight after.
                    setResult(102);
                    finish();

                } else {
                    // Request code 0 is never checked in onActivityResult, which decides only by
                    // the result code.
                    startActivityForResult(new Intent(CycleLengthActivity.this, PeriodLengthActivity.class), 0);

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the continue button each time the screen becomes visible again.
        buttonClick = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 101 result from the next step is passed up to this screen's caller, and this screen
        // closes, so the whole chain of steps unwinds together.
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
    }
}
