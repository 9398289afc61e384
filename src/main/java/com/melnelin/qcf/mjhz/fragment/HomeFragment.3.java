package com.melnelin.qcf.mjhz.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * The home screen's two calendar views share one map of marked days. This class also works out
 * which phase of the cycle today falls in and styles the header to match.
 */
public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;
    @BindView(R.id.rly_list)
    ConstraintLayout rly_list;
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_about)
    ImageView iv_about;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    @BindView(R.id.tv_home_today)
    ImageView tv_home_today;
    @BindView(R.id.tv_log_today)
    ImageView tv_log_today;

    /**
     * These are set by calculateToday from preferences. addLogList divides by cycleLength, so
     * calculateToday must run first with a non-zero "cycleLength", or the division throws
     * ArithmeticException.
     */
    private int cycleLength, periodLength;
    private int nowPeriod;
    private String lastDate;
    private String historyLastDate;
    String selectDate = "";

    private List<String> historyDates = new ArrayList<>();
    private List<String> historyOvulationDates = new ArrayList<>();

    /**
     * 添加月经
     */
    private void addLogList(int year, int month) {
        // These lists are fields, so they are cleared here to stop marks from an earlier call from
        // piling up.
        historyDates.clear();
        historyOvulationDates.clear();
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // This marks the period days of one saved cycle. The range is inclusive, so a
                // period of 5 spans the start day plus 4 more days.
                historyDates.addAll(CommonUtil.getDays(list.get(i).getMonth(), CommonUtil.getDateAfter(list.get(i).getMonth(), list.get(i).getPeriod() - 1)));
                // Rows with no ovulation start get period marks only.
                if (list.get(i).getOvulationFirstDay() == null || "".equals(list.get(i).getOvulationFirstDay())) {
                    continue;
                }
                // When cycleNum is 4, the ovulation window is a fixed 10 days (start plus 9). When
                // it is 3, it is cycle - period - 9 days long. For example, a 25-day cycle with a
                // 5-day period gives 11 days. Any other cycleNum adds no ovulation marks.
                if (list.get(i).getCycleNum() == 4) {
                    historyOvulationDates.addAll(CommonUtil.getDays(list.get(i).getOvulationFirstDay(), CommonUtil.getDateAfter(list.get(i).getOvulationFirstDay(), 9)));
                } else if (list.get(i).getCycleNum() == 3) {
                    historyOvulationDates.addAll(CommonUtil.getDays(list.get(i).getOvulationFirstDay(), CommonUtil.getDateAfter(list.get(i).getOvulationFirstDay(), list.get(i).getCycle() - list.get(i).getPeriod() - 9 - 1)));
                }
            }
        }

        // Keys are the marker's toString(). A later put for the same day replaces an earlier one,
        // so put order decides the colour: history ovulation beats history period, and projected
        // days beat both.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
                // Dates are expected as "yyyy-M-d" split on '-'. A string missing a part throws
                // here.
                String[] sing = historyDates.get(i).split("-");
                int years = Integer.parseInt(sing[0]);
                int months = Integer.parseInt(sing[1]);
                int days = Integer.parseInt(sing[2]);
                map.put(getSchemeCalendar(years, months, days, 0xFFFD4A72, "0", false).toString(), getSchemeCalendar(years,
                        months, days, 0xFFFD4A72, "0", false));
            }
        }

        if (historyOvulationDates.size() != 0) {
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String[] ovulation = historyOvulationDates.get(i).split("-");
                int years = Integer.parseInt(ovulation[0]);
                int months = Integer.parseInt(ovulation[1]);
                int days = Integer.parseInt(ovulation[2]);
                map.put(getSchemeCalendar(years, months, days, 0xFF00B966, "1", false).toString(),
                        getSchemeCalendar(years, months, days, 0xFF00B966, "1", false));
            }
        }

        List<String> datesLog = new ArrayList<>();
        List<String> datesOfOvulationLog = new ArrayList<>();
        datesLog.clear();
        datesOfOvulationLog.clear();
        // This is the span in days from "lastDate" to 62 days past day 31 of the shown month, so
        // projections reach about two months beyond the visible page.
        int gap = CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null), CommonUtil.getDateAfter(year + "-" + month + "-31", 62));
        int abs = Math.abs(gap);
        String date = "";
        // One projected cycle per full cycleLength in the span. For example, a gap of 100 and a
        // cycle of 28 gives 3 cycles, at offsets 0, 28 and 56.
        for (int i = 0; i < Math.abs(gap / cycleLength); i++) {
            // Only the current cycle uses "nowPeriodLength". Later cycles use the usual
            // "periodLength".
            if (i == 0) {
                date = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                datesLog.addAll(CommonUtil.getDays(date, CommonUtil.getDateAfter(date, PreferenceUtil.getInt("nowPeriodLength", 0) - 1)));
            } else {
                date = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                datesLog.addAll(CommonUtil.getDays(date, CommonUtil.getDateAfter(date, PreferenceUtil.getInt("periodLength", 0) - 1)));
            }
        }
        Calendar calendar = Calendar.getInstance();
        // The ovulation projection follows the same band rules as calculateToday. A gap of 10 to
        // 19 days after the period counts as ovulation from the day after the period ends, minus
        // the last 9 days. A gap over 19 gives a fixed 10-day window.
        for (int i = 0; i < abs / cycleLength; i++) {
            if (i == 0) {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), nowPeriod + cycleLength * i);
                    // For example, cycle 25 and nowPeriod 10 give (25 - 10) - 9 = 6 days, starting
                    // 10 days after lastDate.
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, (cycleLength - nowPeriod) - 9 - 1)));
                } else if (cycleLength - nowPeriod > 19) {
                    // periodLength + (cycleLength - periodLength - 19) reduces to cycleLength -
                    // 19. With a 28-day cycle, the window starts at offset 9 and runs 10 days,
                    // through offset 18.
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, 9)));
                }
            } else {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                // The i == 0 branch tests nowPeriod but this one tests periodLength, so later
                // cycles use the usual period length.
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, (cycleLength - periodLength) - 9 - 1)));
                } else if (cycleLength - periodLength > 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, 9)));
                }
            }
        }
        for (int j = 0; j < datesLog.size(); j++) {
            String[] sing = datesLog.get(j).split("-");
            int years = Integer.parseInt(sing[0]);
            int months = Integer.parseInt(sing[1]);
            int days = Integer.parseInt(sing[2]);
            if (calendar.get(Calendar.MONTH) + 1 == months) {
                map.put(getSchemeCalendar(years, months, days, 0xFFFD4A72, "0", false).toString(), getSchemeCalendar(years,
                        months, days, 0xFFFD4A72, "0", false));
            } else {
                map.put(getSchemeCalendar(years, months, days, 0xFFFD4A72, "0", false).toString(), getSchemeCalendar(years,
                        months, days, 0xFFFD4A72, "0", false));
            }
        }

        // Ovulation marks are put after period marks, so a day in both shows green.
        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        if (datesOfOvulationLog.size() != 0) {
            for (int k = 0; k < datesOfOvulationLog.size(); k++) {
                String[] ovulation = datesOfOvulationLog.get(k).split("-");
                int years = Integer.parseInt(ovulation[0]);
                int months = Integer.parseInt(ovulation[1]);
                int days = Integer.parseInt(ovulation[2]);
                map.put(getSchemeCalendar(years, months, days, 0xFF00B966, "1", false).toString(),
                        getSchemeCalendar(years, months, days, 0xFF00B966, "1", false));
            }
        }
        // Both views receive the same map instance.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);
    }

    /**
     * type 0 means period, 1 ovulation window, 2 normal, and 3 ovulation day. dayPeriod is the day
     * number within that phase, and cycle is the day within the whole cycle. The text is Chinese
     * only when the locale language is "zh".
     */
    private void setTitleAndContentText(int dayPeriod, int cycle, int type) {
        if (type == 0) {//经期
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("姨妈期第" + dayPeriod + "天");
                tv_top_content.setText("周期: 第" + cycle + "天");
            } else {
                tv_top_day.setText("Period day " + dayPeriod);
                tv_top_content.setText("Cycle: day " + cycle);
            }
        } else if (type == 1) {//排卵期
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("排卵期第" + dayPeriod + "天");
                tv_top_content.setText("周期: 第" + cycle + "天");
            } else {
                tv_top_day.setText("Ovulation day " + dayPeriod);
                tv_top_content.setText("Cycle: day " + cycle);
            }
        } else if (type == 2) {//安全期
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("安全期第" + dayPeriod + "天");
                tv_top_content.setText("周期: 第" + cycle + "天");
            } else {
                tv_top_day.setText("Normal day " + dayPeriod);
                tv_top_content.setText("Cycle: day " + cycle);
            }
        } else if (type == 3) {//排卵日
            // Non-pro users who are shown ads see "Ovulation Date" only when the "lockDay"
            // preference string contains the completed selectDate. Otherwise that day is labelled
            // as an ordinary ovulation-window day.
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if (CommonUtil.isShowAd()) {
                    Log.e("1912", "lockDay: " + PreferenceUtil.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectDate);
                    if (PreferenceUtil.getString("lockDay", "").contains(CommonUtil.compleDate(selectDate))) {
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            tv_top_day.setText("排卵日");
                            tv_top_content.setText("周期: 第" + cycle + "天");
                        } else {
                            tv_top_day.setText("Ovulation Date");
                            tv_top_content.setText("Cycle: day " + cycle);
                        }
                    } else {
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            tv_top_day.setText("排卵期第" + dayPeriod + "天");
                            tv_top_content.setText("周期: 第" + cycle + "天");
                        } else {
                            tv_top_day.setText("Ovulation day " + dayPeriod);
                            tv_top_content.setText("Cycle: day " + cycle);
                        }
                    }
                } else {
                    if ("zh".equals(CommonUtil.localeLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + cycle + "天");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + cycle);
                    }
                }
            } else {
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + cycle + "天");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + cycle);
                }
            }
        }
    }

    /**
     * 计算“今天”所在的周期
     */
    private void calculateToday() {
        iv_about.setVisibility(View.VISIBLE);
        tv_log_today.setVisibility(View.GONE);
        tv_home_today.setVisibility(View.GONE);
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        // When saved rows exist, the first row returned supplies historyLastDate. Otherwise it
        // falls back to the preference value.
        if (list.size() != 0) {
            historyLastDate = list.get(0).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // 最后末经期开始的时间到今天，间隔的总天数
        int gap = CommonUtil.getGapCount(lastDate);
        // The day of the current cycle is 1-based and wraps every cycleLength days. For example, a
        // gap of 30 with a cycle of 28 gives 30 % 28 + 1 = 3.
        int cycleToday = (gap) % cycleLength + 1;
        // With more than 19 days after the period, the cycle splits into period, normal, 10
        // ovulation days, then normal. Take cycle 28 and period 5: days 1-5 are period, 6-9
        // normal, 10-19 ovulation and 20-28 normal.
        if (cycleLength - nowPeriod > 19) {
            if (nowPeriod - cycleToday >= 0) {//经期
                csl_main.setBackgroundResource(R.mipmap.bg_home_period);
                AppConstant.cycleStatus = 0;
                dragView.setBackgroundResource(R.mipmap.bg_home_period);
                rly_list.setBackgroundResource(R.drawable.bg_log_home_red);
                iv_add.setImageResource(R.mipmap.icon_add_period);
                setTitleAndContentText(cycleToday, cycleToday, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
                // The early normal stretch lasts (cycleLength - nowPeriod) - 19 days. Its counter
                // starts at 1 on the day after the period.
                if (cycleToday - nowPeriod <= (cycleLength - nowPeriod) - 19) {//安全期
                    AppConstant.cycleStatus = 2;
                    iv_add.setImageResource(R.mipmap.btn_record_normal);
                    csl_main.setBackgroundResource(R.mipmap.bg_home_normal);
                    dragView.setBackgroundResource(R.mipmap.bg_home_normal);
                    rly_list.setBackgroundResource(R.drawable.bg_log_home_normal);
                    setTitleAndContentText(cycleToday - nowPeriod, cycleToday, 2);
                    btn_period_remove.setVisibility(View.VISIBLE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.GONE);
                } else {
                    if (cycleToday - nowPeriod <= (cycleLength - nowPeriod) - 9) {//排卵期
                        AppConstant.cycleStatus = 1;
                        iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                        csl_main.setBackgroundResource(R.mipmap.bg_home_ovulation);
                        dragView.setBackgroundResource(R.mipmap.bg_home_ovulation);
                        rly_list.setBackgroundResource(R.drawable.bg_log_home_ovulation);
                        // The ovulation-day counter is offset past the early normal stretch, so it
                        // runs 1 to 10 across the window. In the 28/5 example, cycle day 10 gives
                        // 10 - 5 - 4 = 1.
                        if (isOvulationDate(cycleLength, nowPeriod, cycleToday - nowPeriod - ((cycleLength - nowPeriod) - 19))) {//排卵日
                            setTitleAndContentText(cycleToday - nowPeriod - ((cycleLength - nowPeriod) - 19), cycleToday, 3);
                        } else {
                            setTitleAndContentText(cycleToday - nowPeriod - ((cycleLength - nowPeriod) - 19), cycleToday, 1);
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                        btn_period_today.setVisibility(View.GONE);
                    } else {
                        AppConstant.cycleStatus = 2;
                        iv_add.setImageResource(R.mipmap.btn_record_normal);
                        csl_main.setBackgroundResource(R.mipmap.bg_home_normal);
                        dragView.setBackgroundResource(R.mipmap.bg_home_normal);
                        rly_list.setBackgroundResource(R.drawable.bg_log_home_normal);
                        // Subtracting the 10 ovulation days restarts the normal-day count at 1, so
                        // cycle day 20 becomes normal day 1. Only this late phase shows
                        // btn_period_get instead of btn_period_remove.
                        setTitleAndContentText(cycleToday - nowPeriod - ((cycleLength - nowPeriod) - 19) - 10, cycleToday, 2);
                        btn_period_remove.setVisibility(View.GONE);
                        btn_period_get.setVisibility(View.VISIBLE);
                        btn_period_today.setVisibility(View.GONE);
                    }
                }
            }
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
            if (nowPeriod - cycleToday >= 0) {//经期
                AppConstant.cycleStatus = 0;
                iv_add.setImageResource(R.mipmap.icon_add_period);
                csl_main.setBackgroundResource(R.mipmap.bg_home_period);
                dragView.setBackgroundResource(R.mipmap.bg_home_period);
                rly_list.setBackgroundResource(R.drawable.bg_log_home_red);
                setTitleAndContentText(cycleToday, cycleToday, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
                // The status set here is replaced on line 347 when the day falls past the
                // ovulation window.
                AppConstant.cycleStatus = 1;
                if (cycleToday - nowPeriod <= (cycleLength - nowPeriod) - 9) {//排卵期
                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                    csl_main.setBackgroundResource(R.mipmap.bg_home_ovulation);
                    dragView.setBackgroundResource(R.mipmap.bg_home_ovulation);
                    rly_list.setBackgroundResource(R.drawable.bg_log_home_ovulation);
                    if (isOvulationDate(cycleLength, nowPeriod, cycleToday - nowPeriod)) {//排卵日
                        setTitleAndContentText(cycleToday - nowPeriod, cycleToday, 3);
                    } else {
                        setTitleAndContentText(cycleToday - nowPeriod, cycleToday, 1);
                    }
                    btn_period_remove.setVisibility(View.VISIBLE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.GONE);
                } else {
                    AppConstant.cycleStatus = 2;
                    iv_add.setImageResource(R.mipmap.btn_record_normal);
                    csl_main.setBackgroundResource(R.mipmap.bg_home_normal);
                    dragView.setBackgroundResource(R.mipmap.bg_home_normal);
                    rly_list.setBackgroundResource(R.drawable.bg_log_home_normal);
                    // The normal-day counter restarts at 1 on the first day after the ovulation
                    // window.
                    setTitleAndContentText(cycleToday - nowPeriod - (cycleLength - nowPeriod - 9), cycleToday, 2);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.VISIBLE);
                    btn_period_today.setVisibility(View.GONE);
                }
            }
        } else if (cycleLength - nowPeriod <= 9) {
            if (nowPeriod - cycleToday >= 0) {//经期
                AppConstant.cycleStatus = 0;
                iv_add.setImageResource(R.mipmap.icon_add_period);
                csl_main.setBackgroundResource(R.mipmap.bg_home_period);
                dragView.setBackgroundResource(R.mipmap.bg_home_period);
                rly_list.setBackgroundResource(R.drawable.bg_log_home_red);
                setTitleAndContentText(cycleToday, cycleToday, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
                AppConstant.cycleStatus = 2;
                iv_add.setImageResource(R.mipmap.btn_record_normal);
                csl_main.setBackgroundResource(R.mipmap.bg_home_normal);
                dragView.setBackgroundResource(R.mipmap.bg_home_normal);
                rly_list.setBackgroundResource(R.drawable.bg_log_home_normal);
                setTitleAndContentText(cycleToday - nowPeriod, cycleToday, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
                btn_period_today.setVisibility(View.GONE);
            }
        }
    }
}
