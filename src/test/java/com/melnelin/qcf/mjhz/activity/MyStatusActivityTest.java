/*
 * Walks the status screen end to end. It seeds one earlier cycle record, builds home through
 * Screens.home, and reaches MyStatusActivity through settings. It then edits cycle length, period
 * length and last-period date in their picker screens, accepting each picker's starting value.
 * Each `next` takes the activity the given screen just started and each `back` returns to the
 * named screen, so the steps must run in this order. The closing checks go back to home and
 * confirm its banner follows the new last-period date.
 */
package com.melnelin.qcf.mjhz.activity;

import static com.melnelin.qcf.mjhz.Screens.back;
import static com.melnelin.qcf.mjhz.Screens.click;
import static com.melnelin.qcf.mjhz.Screens.next;
import static com.melnelin.qcf.mjhz.Screens.today;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyStatusActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsEachValueAndHomeFollows() {
        HistogramBean previous = new HistogramBean();   // the cycle before, 30 days long
        // This record starts 40 days back, so its cycle becomes 40 once the last period is moved
        // to today: the distance from today(-40) to today(0), as checked after that edit.
        previous.setMonth(today(-40));
        previous.setCycle(30);
        previous.setPeriod(6);
        previous.save();
        HomeActivity home = Screens.home(10, 30, 6);
        // The last period began ten days ago and lasts 6 days, so days 1 to 6 are the period and
        // today is cycle day 11, the fifth day after it.
        assertEquals("安全期第5天", text(home, R.id.tv_top_day));
        click(home, R.id.rl_main_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        click(settings, R.id.rl_setting_my_status);
        MyStatusActivity status = next(settings, MyStatusActivity.class);
        assertEquals(CommonUtil.transTodayToEnglish(today(-10)), text(status, R.id.tv_my_status_last));
        assertEquals("30 天", text(status, R.id.tv_my_status_cycle));
        assertEquals("6 天", text(status, R.id.tv_my_status_period));

        click(status, R.id.rl_cycle);
        CycleLengthActivity cycle = next(status, CycleLengthActivity.class);
        // The status screen passes type 1; 0 is only the fallback when the extra is missing.
        assertEquals(1, cycle.getIntent().getIntExtra("type", 0));
        click(cycle, R.id.btn_continue);                 // the picker starts on 28
        back(cycle, status);
        assertEquals("28 天", text(status, R.id.tv_my_status_cycle));

        click(status, R.id.rl_period);
        PeriodLengthActivity period = next(status, PeriodLengthActivity.class);
        click(period, R.id.btn_continue);                // the picker starts on 5
        back(period, status);
        assertEquals("5 天", text(status, R.id.tv_my_status_period));
        // The new period length is also stored under nowPeriodLength.
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));

        click(status, R.id.rl_last);
        LastPeriodActivity last = next(status, LastPeriodActivity.class);
        click(last, R.id.btn_continue);                  // the wheel starts on today
        back(last, status);
        assertEquals(CommonUtil.transTodayToEnglish(today(0)), text(status, R.id.tv_my_status_last));
        // The cycle before now ends today.
        assertEquals(40, DataSupport.findFirst(HistogramBean.class).getCycle());

        click(status, R.id.iv_status_back);
        back(status, settings);
        click(settings, R.id.iv_status_back);
        back(settings, home);
        // Moving the last period to today makes today both the first period day and the first
        // cycle day.
        assertEquals("姨妈期第1天", text(home, R.id.tv_top_day));
        assertEquals("周期: 第1天", text(home, R.id.tv_top_content));
    }
}
