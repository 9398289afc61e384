/*
 * Lets the user pick a period length of 1 to 15 days on a horizontal picker, shows a summary of
 * the stored last period date and cycle length, and saves the chosen length to preferences on
 * continue. The launch extra "type" selects the mode: 1 returns to the caller with result 102, and
 * any other value opens HomeActivity and finishes with result 101. The picker callback keeps the
 * day label in step with the selection, and the continue handler reads that label back as the
 * number to save.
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

public class PeriodLengthActivity extends BaseActivity {


    @BindView(R.id.picker_03_horizontal)
    BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    TextView tv_cycle_length_day;
    @BindView(R.id.iv_skill_back)
    ImageView iv_skill_back;
    @BindView(R.id.tv_period_cycle)
    TextView tv_period_cycle;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    /**
     * Mode taken from the launching intent; it is 0 when the extra is absent.
     */
    private int type = 0;
    /**
     * Stops repeated taps from saving and navigating twice; it is reset in onResume so the button
     * works again when the screen returns.
     */
    private boolean isButtonClick=false;
    @Override
    protected int getLayout() {
        return R.layout.activity_period_length;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // Fifteen identical bitmaps: the number of items, not the images, sets the range of
        // choices.
        CopyOnWriteArrayList<Bitmap> data = new CopyOnWriteArrayList<>();
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(),R.mipmap.item_length));
        mPickerHorizontal.setData(data);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
            }

            @Override
            public void onScrollSelect(int position) {
                Log.e("1902", "onScrollSelect: "+position );
                // Positions are zero-based, so index 0 shows 1 and the last of the fifteen items
                // shows 15; this label is the value saved on continue.
                tv_cycle_length_day.setText((position+1)+"");
            }
        });

        // Starts at index 4 and writes the matching label directly (4 + 1 = 5), so the text is
        // correct before any scroll happens.
        mPickerHorizontal.setSelectedPosition(4);
        tv_cycle_length_day.setText("5");


        Calendar calendar = Calendar.getInstance();
        // Built without zero padding and with Calendar's zero-based month shifted by one, so it
        // equals the stored lastDate only when that string uses this same format.
        String todayTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        String lastDate = PreferenceUtil.getString("lastDate", null);
        // Shows 0 when no cycle length has been stored.
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);

        // Chinese locale gets a hard-coded Chinese phrase for the cycle part; all other locales
        // get an English phrase.
        if (CommonUtil.localeLanguage().equals("zh")) {
            if(todayTime.equals(lastDate)){
                tv_period_cycle.setText( getResources().getString(R.string.today)+ " " + getResources().getString(R.string.period_date)+ ", "+"周期为"+cycleLength+"天");
            }else{
                tv_period_cycle.setText(CommonUtil.transTodayContainWeekToEnglish(this, lastDate)+ " " + getResources().getString(R.string.period_date)+ ", "+"周期为"+cycleLength+"天");
            }

        } else {
            if(todayTime.equals(lastDate)){
                tv_period_cycle.setText(getResources().getString(R.string.today)+ " "  + getResources().getString(R.string.period_date)+ ", " + cycleLength+" days cycle");

            }else{
                tv_period_cycle.setText(CommonUtil.transTodayContainWeekToEnglish(this, lastDate)+ " " + getResources().getString(R.string.period_date)+ ", " + cycleLength+" days cycle");
            }
        }

        // In mode 1 the screen shows a close icon and a complete label, and it hides the summary
        // line.
        if(type==1) {
            iv_skill_back.setImageResource(R.mipmap.icon_go_pro_close);
            btn_continue.setText(getResources().getString(R.string.complete));
            tv_period_cycle.setVisibility(View.GONE);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        isButtonClick=false;

    }

    @OnClick({R.id.btn_continue,R.id.iv_skill_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_continue:
                if(isButtonClick){
                    return;
                }
                isButtonClick=true;
                // The label only ever holds digits set by this class, so parsing it yields a value
                // from 1 to 15.
                PreferenceUtil.put("periodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                if(type==1) {
                    // Returns to the caller with 102 instead of opening HomeActivity.
                    setResult(102);
                    finish();
                }else{
                    Intent intent = new Intent(PeriodLengthActivity.this, HomeActivity.class);
                    startActivity(intent);
                    setResult(101);
                    finish();
                }
                break;
            case R.id.iv_skill_back:
                // Leaves without saving and without setting a result.
                finish();
                break;
        }
    }

}
