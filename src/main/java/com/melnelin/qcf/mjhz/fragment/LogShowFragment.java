/*
 * Tracks period and ovulation days on a month calendar and shows a phase headline for the date the
 * user picks. Settings for the current cycle (lastDate, cycleLength, periodLength,
 * nowPeriodLength) live in preferences, and past cycles are stored as HistogramBean rows.
 * finishCreateView runs init first, which rolls elapsed cycles into history and moves lastDate
 * forward, and then initData. initData reloads both sources into fields, paints scheme "0" for
 * period days and "1" for ovulation-window days, and installs the month and selection listeners.
 * The selection listener turns a date into a day-of-cycle number for setTitleAndContentText, while
 * the two period buttons rewrite preferences or history rows and call initData again to repaint.
 * Predicted dates and some settings are also published to static AppConstant fields.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * Registers itself as the selection, year and intercept listener, but the month and selection
 * callbacks that do the real work are anonymous listeners installed by initData.
 */
public class LogShowFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    /**
     * Cycle length in days from preferences, reloaded by initData and calculateToday; it divides
     * or takes the modulo in every day-of-cycle and cycle-count formula here, so the code relies
     * on it being positive.
     */
    private int cycleLength;
    /**
     * Start date of the current cycle as a "yyyy-MM-dd" style string copied from the lastDate
     * preference; the gap from it decides whether a selected date belongs to the current cycle, a
     * later predicted cycle or history.
     */
    private String lastDate;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.iv_logs_bottom_logo)
    ImageView iv_logs_bottom_logo;
    @BindView(R.id.tv_home_day)
    TextView tv_home_day;
    @BindView(R.id.tv_log_title)
    TextView tv_log_title;
    @BindView(R.id.tv_home_future_record)
    TextView tv_home_future_record;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
    /**
     * Month of the newest history row, or lastDate when there is no history; the selection
     * listener ignores dates earlier than this, and it is also handed to setNotSelectDate.
     */
    private String historyLastDate;
    /**
     * Default period length, used for cycles after the current one in predictions and in the
     * beyond-current-cycle branch of the selection listener.
     */
    private int periodLength;
    /**
     * Period length of the current cycle only (preference nowPeriodLength); it starts equal to
     * periodLength, the remove button can shorten it, and logging a new period resets it.
     */
    private int nowPeriod;
    /**
     * Last accepted selected date; the button handlers and updateStatus read it, and the status 3
     * text checks it against the lockDay preference.
     */
    private String selectDate = "";
    /**
     * Both lists are rebuilt from scratch from HistogramBean rows by initData and by addLogList,
     * so they hold history only, never predictions.
     */
    private List<String> historyDates = new ArrayList<>();
    private List<String> historyOvulationDates = new ArrayList<>();
    /**
     * Today's year and month without zero padding; onMonthChange compares shown months against it
     * to decide whether to add prediction marks.
     */
    private String currentDate = "";
    /**
     * Formats today's date for the prediction loop in initData.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Category of the current cycle from cycleLength minus nowPeriod: 4 when more than 19, 3 for
     * 10 to 19, 2 for 9 or less; it selects the formulas in the current-cycle branch of the
     * selection listener.
     */
    private int cycleNum = 0;
    private long clickTime = 0;
    private boolean isButtonClick = false;
    /**
     * Kept so showDateOfRemoveDialog can refuse to stack a second copy while one is still showing.
     */
    private AnyLayer anyLayer;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.tv_log_today)
    TextView tv_log_today;
    /**
     * Guards the remove-button error dialogs: set when one is shown and cleared by its dismiss
     * listener, so repeated taps do not open several.
     */
    private boolean isDialogShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log_show;
    }

    /**
     * Order matters here: init may move the lastDate preference forward and write history rows,
     * and initData must read that result. selectDate is set to today before initData so the title
     * and the later button handlers have a date to work with.
     */
    @Override
    public void finishCreateView(Bundle state) {
        init();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1; the string then goes through compleDate, the
        // same form used in the lockDay check of setTitleAndContentText.
        selectDate = year + "-" + (month + 1) + "-" + day;
        selectDate = CommonUtil.compleDate(selectDate);
        initData();
        tv_home_day.setText(CommonUtil.transTodayDate(selectDate));
        //滚动定位到按天
        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

        // The scrollable range starts on day 1 of the month of the first history row returned, or
        // of lastDate when there is no history, and ends on the last day of 2099; with neither, no
        // range is set here.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String firstDate = hiList.get(0).getMonth();
            String[] first = firstDate.split("-");
            mCalendarView.setRange(Integer.parseInt(first[0]), Integer.parseInt(first[1]), 1, 2099, 12, 31);
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String firstDate = lastDate;
                String[] first = firstDate.split("-");
                mCalendarView.setRange(Integer.parseInt(first[0]), Integer.parseInt(first[1]), 1, 2099, 12, 31);
            }
        }
    }

    /**
     * 初始化 hihtory
     */
    private void init() {
        // These locals shadow the fields of the same names and keep the values read before any
        // update below, so the loops and new rows use the old lastDate even after the preference
        // has been moved.
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        /** 第一次进入 */
        if (!PreferenceUtil.getBoolean("isNotFirstInto", false)) {
            // Rolls lastDate forward by whole cycles once at least one full cycle has passed. Two
            // or more cycles move it by (gap / cycle) * cycle, e.g. cycle 28 and gap 60 gives 2 *
            // 28 = 56 days; one to two cycles move it by exactly one cycle. On the first entry no
            // history rows are written. A zero cycleLength would divide by zero here.
            if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(lastDate, (CommonUtil.getGapCount(lastDate) / PreferenceUtil.getInt("cycleLength", 0)) * PreferenceUtil.getInt("cycleLength", 0)));
            } else if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength", 0)) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength", 0)));
            }
            // The current cycle's period length starts equal to the default, and the flag sends
            // every later entry to the else branch.
            PreferenceUtil.put("nowPeriodLength", periodLength);
            PreferenceUtil.put("isNotFirstInto", true);
        } else {
            // Later entries do the same roll-forward but also save one history row per elapsed
            // cycle, so skipped cycles still get marks on the calendar.
            if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(lastDate, (CommonUtil.getGapCount(lastDate) / PreferenceUtil.getInt("cycleLength", 0)) * PreferenceUtil.getInt("cycleLength", 0)));
                /** 历史记录显示 */
                for (int j = 0; j < CommonUtil.getGapCount(lastDate) / PreferenceUtil.getInt("cycleLength", 0); j++) {
                    String mon = CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength", 0) * j);
                    HistogramBean hisBean = new HistogramBean();
                    hisBean.setMonth(mon);
                    hisBean.setCycle(cycleLength);
                    hisBean.setPeriod(periodLength);
                    // Classification shared by every row-building step in this class, on d = cycle
                    // minus period: above 19 the window starts at start + (d - 19) + period, which
                    // is start + cycle - 19 (offset 9 for cycle 28); 10 to 19 starts right after
                    // the period; 9 or less gets cycleNum 2 and no first day, so no ovulation
                    // marks are painted for it.
                    if (cycleLength - periodLength > 19) {
                        hisBean.setCycleNum(4);
                        hisBean.setOvulationFirstDay(CommonUtil.getDateAfter(mon, (cycleLength - periodLength - 19) + periodLength));
                    } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                        hisBean.setCycleNum(3);
                        hisBean.setOvulationFirstDay(CommonUtil.getDateAfter(mon, periodLength));
                    } else if (cycleLength - periodLength <= 9) {
                        hisBean.setCycleNum(2);
                    }
                    hisBean.save();
                }
            } else if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength", 0)) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength", 0)));
                /** 历史记录显示 */
                HistogramBean hisBean = new HistogramBean();
                // The row keeps the old start held in the local, not the moved preference value.
                hisBean.setMonth(lastDate);
                hisBean.setCycle(cycleLength);
                hisBean.setPeriod(periodLength);
                if (cycleLength - periodLength > 19) {
                    hisBean.setCycleNum(4);
                    hisBean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, (cycleLength - periodLength - 19) + periodLength));
                } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    hisBean.setCycleNum(3);
                    hisBean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, periodLength));
                } else if (cycleLength - periodLength <= 9) {
                    hisBean.setCycleNum(2);
                }
                hisBean.save();
            }
        }
    }

    /**
     * 添加calendar
     */
    private void addLogList(int year, int month) {
        // Paints marks for a newly shown month: history rows first, then predicted cycles counted
        // from the lastDate preference far enough to cover this month plus 62 days. onMonthChange
        // calls it for the current month and later ones.
        historyDates.clear();
        historyOvulationDates.clear();
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            for (int k = 0; k < hiList.size(); k++) {
                // Period days of a row run from its month date to period - 1 days later; ovulation
                // days run from the first day to 9 days later for cycleNum 4, or to cycle - period
                // - 10 days later for cycleNum 3. Rows without a first day add no ovulation days.
                historyDates.addAll(CommonUtil.getDays(hiList.get(k).getMonth(), CommonUtil.getDateAfter(hiList.get(k).getMonth(), hiList.get(k).getPeriod() - 1)));
                if (hiList.get(k).getOvulationFirstDay() != null && !"".equals(hiList.get(k).getOvulationFirstDay())) {
                    if (hiList.get(k).getCycleNum() == 4) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(k).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(k).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(k).getCycleNum() == 3) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(k).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(k).getOvulationFirstDay(), hiList.get(k).getCycle() - hiList.get(k).getPeriod() - 9 - 1)));
                    }
                }
            }
        }

        // Entries are keyed by the day object's toString, and a put with an existing key replaces
        // the earlier value; the ovulation loop runs after the period loop, so the later list wins
        // for any shared day.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
                String y = historyDates.get(i).split("-")[0];
                String m = historyDates.get(i).split("-")[1];
                String d = historyDates.get(i).split("-")[2];
                // Scheme "0" marks a period day and the selection listener reads it back to choose
                // the period headline; this pair of colors differs from the one initData uses.
                map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF7B7C, "0", false).toString(),
                        getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF7B7C, "0", false));
            }
        }

        if (historyOvulationDates.size() != 0) {
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String y = historyOvulationDates.get(i).split("-")[0];
                String m = historyOvulationDates.get(i).split("-")[1];
                String d = historyOvulationDates.get(i).split("-")[2];
                map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF43D888, "1", false).toString(),
                        getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF43D888, "1", false));
            }
        }


        List<String> datesLog = new ArrayList<>();
        List<String> datesOfOvulationLog = new ArrayList<>();
        datesLog.clear();
        datesOfOvulationLog.clear();
        // Predicted cycles = |days from lastDate to (year-month-31 + 62 days)| / cycleLength; for
        // example a 120-day gap with cycle 28 gives 4 cycles, i = 0..3, each starting cycle * i
        // days after lastDate.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null), CommonUtil.getDateAfter(year + "-" + month + "-" + 31, 62)) / cycleLength); i++) {
            String start = "";
            String end = "";
            // Only the first predicted cycle is the one in progress, so it ends after
            // nowPeriodLength days; later ones use the default periodLength.
            if (i == 0) {
                start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                end = CommonUtil.getDateAfter(start, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            } else {
                start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                end = CommonUtil.getDateAfter(start, PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            datesLog.addAll(CommonUtil.getDays(start, end));

        }
        Calendar calendar = Calendar.getInstance();
        // Same cycle count as the loop above, now building one ovulation window per predicted
        // cycle.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null), CommonUtil.getDateAfter(year + "-" + month + "-" + 31, 62))) / cycleLength; i++) {
            if (i == 0) {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    // For 10 to 19 days after the period, the window starts nowPeriod days into
                    // the cycle and ends cycle - nowPeriod - 10 days later; cycle 22 and period 5
                    // give offsets 5 through 12.
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), nowPeriod + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, cycleLength - nowPeriod - 9 - 1);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(start, end));
                } else if (cycleLength - nowPeriod > 19) {
                    // The start reduces to lastDate + cycle - 19 + cycle * i and the window runs
                    // to 9 days after it, so cycle 28 gives offsets 9 through 18 for i = 0.
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, 9);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(start, end));
                }
            } else {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength * i));
                    // Later cycles use the default periodLength in both the threshold and the
                    // window bounds.
                    String end = CommonUtil.getDateAfter(start, cycleLength - periodLength - 9 - 1);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(start, end));
                } else if (cycleLength - periodLength > 19) {
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, 9);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(start, end));
                }
            }
        }
        if (datesLog.size() != 0) {
            for (int i = 0; i < datesLog.size(); i++) {
                String y = datesLog.get(i).split("-")[0];
                String m = datesLog.get(i).split("-")[1];
                String d = datesLog.get(i).split("-")[2];
                if (calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(m)) {
                    map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF7B7C, "0", false).toString(),
                            getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF7B7C, "0", false));
                } else {
                    map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF7B7C, "0", false).toString(),
                            getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF7B7C, "0", false));
                }
            }
        }
        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        if (datesOfOvulationLog.size() != 0) {
            for (int i = 0; i < datesOfOvulationLog.size(); i++) {
                String y = datesOfOvulationLog.get(i).split("-")[0];
                String m = datesOfOvulationLog.get(i).split("-")[1];
                String d = datesOfOvulationLog.get(i).split("-")[2];
                // Runs last, so a predicted ovulation day replaces any period mark already put for
                // the same day.
                map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF43D888, "1", false).toString(),
                        getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF43D888, "1", false));
            }
        }

        /** 将集合放进去 */
        mCalendarView.setSchemeDate(map);

    }

    /**
     * 添加calendar
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme, boolean sign) {
        // Builds the library's day object with a color and a scheme; its toString also serves as
        // the map key in both painting methods.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        calendar.setSign(sign);
        return calendar;
    }

    /**
     * 获得历史记录离选定日期的最近一个月
     */
    private String getNearLastDate() {
        // Returns the month of the history row that starts on or before selectDate and is closest
        // to it; because min starts at 100, only rows fewer than 100 days back qualify, and ""
        // comes back when none does. Rows 40 and 12 days back yield the 12-day one.
        String lastDate = "";
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            int min = 100;
            for (int i = 0; i < hiList.size(); i++) {
                if (CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) >= 0
                        && CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) < min) {
                    min = CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate);
                    lastDate = hiList.get(i).getMonth();
                }
            }

        }
        return lastDate;
    }

    /**
     * Interface callbacks that do nothing; the anonymous listener installed in initData handles
     * selection.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }

    /**
     * Returning false leaves every date selectable as far as this listener is concerned.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }

    @Override
    public void onYearChange(int year) {
    }

    /**
     * 点击今天日历显示的方法
     */
    private void calculateToday() {
        tv_log_today.setVisibility(View.GONE);

        // Reloads the same fields initData sets, without repainting, so the headline reflects the
        // current preferences.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {

            historyLastDate = hiList.get(hiList.size() - 1).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);

        // 1-based day of the current cycle for today: with cycle 28 and 30 days since lastDate, 30
        // % 28 + 1 = 3.
        int todayPeriod = CommonUtil.getGapCount(lastDate) % cycleLength + 1;
        //判断卵泡期、排卵期等
        if (cycleLength - nowPeriod > 19) {
            // With more than 19 days after the period the cycle splits into period, a first normal
            // stretch, a 10-day window and a final normal stretch. With cycle 28 and nowPeriod 5:
            // days 1-5 period, 6-9 normal (shown as day 1-4), 10-19 window (day 1-10), 20-28
            // normal (day 1-9).
            if ((nowPeriod - todayPeriod) >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                setTitleAndContentText(todayPeriod, todayPeriod, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {
                if ((todayPeriod - nowPeriod) <= ((cycleLength - nowPeriod) - 19)) {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    setTitleAndContentText(todayPeriod - nowPeriod, todayPeriod, 2);
                    btn_period_remove.setVisibility(View.VISIBLE);
                    btn_period_get.setVisibility(View.GONE);
                } else if ((todayPeriod - nowPeriod) <= ((cycleLength - nowPeriod) - 9)) {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    // The window day is todayPeriod - nowPeriod - (cycle - nowPeriod - 19); with
                    // the numbers above, cycle day 15 is window day 6, which isOvulationDate
                    // accepts for this category, giving status 3.
                    if (isOvulationDate(cycleLength, nowPeriod, (todayPeriod - nowPeriod) - ((cycleLength - nowPeriod) - 19))) {
                        setTitleAndContentText(((todayPeriod - nowPeriod) - ((cycleLength - nowPeriod) - 19)), todayPeriod, 3);
                    } else {
                        setTitleAndContentText(((todayPeriod - nowPeriod) - ((cycleLength - nowPeriod) - 19)), todayPeriod, 1);
                    }
                    btn_period_remove.setVisibility(View.VISIBLE);
                    btn_period_get.setVisibility(View.GONE);
                } else {
                    // Only this final stretch offers the button for logging a new period instead
                    // of the remove button.
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    setTitleAndContentText(((todayPeriod - nowPeriod) - ((cycleLength - nowPeriod) - 19) - 10), todayPeriod, 2);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.VISIBLE);
                }
            }
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
            // With 10 to 19 days after the period the window starts right after it and there is no
            // first normal stretch; cycle 22 and nowPeriod 5 give window days 6-13 and normal days
            // 14-22.
            if ((nowPeriod - todayPeriod) >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                setTitleAndContentText(todayPeriod, todayPeriod, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {
                if ((todayPeriod - nowPeriod) <= ((cycleLength - nowPeriod) - 9)) {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    if (isOvulationDate(cycleLength, nowPeriod, todayPeriod - nowPeriod)) {
                        setTitleAndContentText((todayPeriod - nowPeriod), todayPeriod, 3);
                    } else {
                        setTitleAndContentText((todayPeriod - nowPeriod), todayPeriod, 1);
                    }
                    btn_period_remove.setVisibility(View.VISIBLE);
                    btn_period_get.setVisibility(View.GONE);
                } else {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    setTitleAndContentText(((todayPeriod - nowPeriod) - ((cycleLength - nowPeriod) - 9)), todayPeriod, 2);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.VISIBLE);
                }
            }
        } else if (cycleLength - nowPeriod <= 9) {
            // With 9 or fewer days left there is no ovulation window: period days, then normal
            // days counted from 1.
            if ((nowPeriod - todayPeriod) >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                setTitleAndContentText(todayPeriod, todayPeriod, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                setTitleAndContentText((todayPeriod - nowPeriod), todayPeriod, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each button works on selectDate: dates on or after lastDate edit the current cycle through
     * preferences, while earlier dates go to updateGetPeriod or updateRemovePeriod, which edit
     * history rows.
     */
    @OnClick({R.id.iv_about, R.id.btn_period_get, R.id.btn_period_remove, R.id.tv_log_today})
    public void onViewClicked(View view) {
        Calendar mCalendar;
        switch (view.getId()) {
            case R.id.btn_period_get:
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    // A new period fewer than 18 days after the current start is refused with the
                    // error dialog, and nothing is written.
                    if (CommonUtil.getGapCount(lastDate, selectDate) < 18) {
                        RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                        dialogError.setCanceledOnTouchOutside(true);
                        dialogError.show();
                    } else {
                        // Closes the current cycle into a history row whose cycle length is the
                        // gap to selectDate; for example 30 days with nowPeriod 5 leaves 25 > 19,
                        // so cycleNum 4 and the window starts 5 + 6 = 11 days after lastDate.
                        HistogramBean hb = new HistogramBean();
                        hb.setMonth(lastDate);
                        hb.setCycle(CommonUtil.getGapCount(lastDate, selectDate));
                        //计算排卵期
                        if ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) > 19) {
                            hb.setCycleNum(4);
                            hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, nowPeriod + ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) - 19)));
                        } else if (((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) > 9) && ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) <= 19)) {
                            hb.setCycleNum(3);
                            hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, nowPeriod));
                        } else if ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) <= 9) {
                            hb.setCycleNum(2);
                        }
                        hb.setPeriod(nowPeriod);
                        hb.save();
                        // The new cycle starts at selectDate with the default period length, and
                        // initData repaints from the updated preferences.
                        PreferenceUtil.put("nowPeriodLength", periodLength);
                        PreferenceUtil.put("lastDate", selectDate);
                        initData();
                    }
                } else {
                    // Date before the current cycle: history rows are adjusted instead.
                    updateGetPeriod();
                }

                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

                break;
            case R.id.btn_period_remove:
                // Unlike the get branch, this one scrolls before validating, so the view moves
                // even when an error dialog follows.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    // Ending the period more than 15 days after it started, or on its first day,
                    // is refused with the error dialog, at most one shown at a time because of
                    // isDialogShow.
                    if (CommonUtil.getGapCount(lastDate, selectDate) > 15) {
                        if (!isDialogShow) {
                            RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                            dialogError.setCanceledOnTouchOutside(true);
                            dialogError.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isDialogShow = false;
                                }
                            });
                            dialogError.show();
                            isDialogShow = true;
                        }
                    } else {
                        if (CommonUtil.getGapCount(lastDate, selectDate) == 0) {
                            if (!isDialogShow) {
                                RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                                dialogError.setCanceledOnTouchOutside(true);
                                dialogError.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        isDialogShow = false;
                                    }
                                });
                                dialogError.show();
                                isDialogShow = true;
                            }
                            return;
                        }
                        Log.e("1904", "getDateAfter: " + CommonUtil.getDateAfter(lastDate, nowPeriod));
                        // Choosing the day right after the current period changes nothing and only
                        // shows the dialog_date_of_remove layout; any other gap becomes the new
                        // nowPeriodLength, so selecting 3 days after lastDate makes the period 3
                        // days long.
                        if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, nowPeriod), selectDate) == 0) {
                            showDateOfRemoveDialog();
                        } else {
                            PreferenceUtil.put("nowPeriodLength", CommonUtil.getGapCount(lastDate, selectDate));
                            initData();
                        }
                    }

                } else {
                    // Earlier dates shorten the period of the nearest history row instead.
                    updateRemovePeriod();
                }


                break;
            case R.id.tv_log_today:
                // Stores today's year-month in currentDate and scrolls to today; selectDate is not
                // set here.
                mCalendar = Calendar.getInstance();
                int curYear = mCalendar.get(Calendar.YEAR);
                int curMon = mCalendar.get(Calendar.MONTH) + 1;
                currentDate = curYear + "-" + curMon;

                mCalendarView.scrollToCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DATE));
                break;
            case R.id.iv_about:
                showCalendarDialog();
                break;
        }
    }

    /**
     * 显示日历说明的弹窗
     */
    private void showCalendarDialog() {
        // Touches outside do not cancel it; only the click on rl_calendar dismisses it.
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_calendar_illustration)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_calendar)
                .show();
    }

    /**
     * 更新 点击的是nowPeriodLength
     */
    private void updateGetPeriod() {
        // Handles a new period logged before the current cycle. The nearest history row on or
        // before selectDate, fewer than 100 days back, is treated as the previous cycle: its cycle
        // length becomes the gap to selectDate, and its ovulation data is recomputed with its own
        // period length.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String lastDate = "";
            int min = 100;
            HistogramBean hib = null;
            for (int i = 0; i < hiList.size(); i++) {
                if (CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) >= 0
                        && CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) < min) {
                    min = CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate);
                    lastDate = hiList.get(i).getMonth();
                    hib = hiList.get(i);
                }
            }
            // When the nearest record is the newest one, only that record is rewritten. Note that
            // lastDate in preferences is also set to selectDate here.
            if (lastDate.equals(hiList.get(hiList.size() - 1).getMonth())) {
                //判断是否是一个被覆盖的记录
                if (CommonUtil.getGapCount(lastDate, selectDate) < 18) {
                    // Same 18-day minimum as the get button: the dialog is shown and nothing is
                    // written.
                    RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                    dialogError.setCanceledOnTouchOutside(true);
                    dialogError.show();
                    return;
                } else {
                    PreferenceUtil.put("lastDate", selectDate);
                    // A fresh bean carrying only the new values; updateAll writes them into the
                    // row whose month matches, using the newest row's own period length.
                    HistogramBean hb = new HistogramBean();
                    hb.setMonth(lastDate);
                    hb.setCycle(CommonUtil.getGapCount(lastDate, selectDate));
                    //计算排卵期
                    if ((CommonUtil.getGapCount(lastDate, selectDate) - hiList.get(hiList.size() - 1).getPeriod()) > 19) {
                        hb.setCycleNum(4);
                        hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, hiList.get(hiList.size() - 1).getPeriod() + ((CommonUtil.getGapCount(lastDate, selectDate) - hiList.get(hiList.size() - 1).getPeriod()) - 19)));
                    } else if (((CommonUtil.getGapCount(lastDate, selectDate) - hiList.get(hiList.size() - 1).getPeriod()) > 9) && ((CommonUtil.getGapCount(lastDate, selectDate) - hiList.get(hiList.size() - 1).getPeriod()) <= 19)) {
                        hb.setCycleNum(3);
                        hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, hiList.get(hiList.size() - 1).getPeriod()));
                    } else if ((CommonUtil.getGapCount(lastDate, selectDate) - hiList.get(hiList.size() - 1).getPeriod()) <= 9) {
                        hb.setCycleNum(2);
                    }
                    hb.setPeriod(hiList.get(hiList.size() - 1).getPeriod());
                    hb.updateAll("month=?", lastDate);
                }
            } else {
                // An older row: it is rewritten the same way, then the following row's start is
                // pulled back to selectDate.
                if (CommonUtil.getGapCount(lastDate, selectDate) < 18) {
                    RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                    dialogError.setCanceledOnTouchOutside(true);
                    dialogError.show();
                    return;
                } else {
                    HistogramBean hb = new HistogramBean();
                    hb.setMonth(lastDate);
                    hb.setCycle(CommonUtil.getGapCount(lastDate, selectDate));
                    //计算排卵期
                    if ((CommonUtil.getGapCount(lastDate, selectDate) - hib.getPeriod()) > 19) {
                        hb.setCycleNum(4);
                        hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, hib.getPeriod() + ((CommonUtil.getGapCount(lastDate, selectDate) - hib.getPeriod()) - 19)));
                    } else if (((CommonUtil.getGapCount(lastDate, selectDate) - hib.getPeriod()) > 9) && ((CommonUtil.getGapCount(lastDate, selectDate) - hib.getPeriod()) <= 19)) {
                        hb.setCycleNum(3);
                        hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, hib.getPeriod()));
                    } else if ((CommonUtil.getGapCount(lastDate, selectDate) - hib.getPeriod()) <= 9) {
                        hb.setCycleNum(2);
                    }
                    hb.setPeriod(hib.getPeriod());
                    hb.updateAll("month=?", lastDate);
                    // 需要修改下一笔
                    String nextDate = "";
                    // Looks for the row that starts after selectDate and is closest to it; those
                    // have negative gaps, and the largest is kept, so starting from MIN_VALUE lets
                    // any of them qualify.
                    int nmin = Integer.MIN_VALUE;
                    HistogramBean nhib = null;
                    for (int i = 0; i < hiList.size(); i++) {
                        if (CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) < 0
                                && CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) > nmin) {
                            nmin = CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate);
                            nextDate = hiList.get(i).getMonth();
                            nhib = hiList.get(i);
                        }
                    }
                    // When no later row exists, only the earlier row changes.
                    if (nhib != null) {
                        HistogramBean nhb = new HistogramBean();
                        nhb.setMonth(selectDate);
                        // The following row now starts at selectDate, so its cycle grows by the
                        // days between selectDate and its old month; a 28-day row that started 4
                        // days after selectDate becomes a 32-day row. Its window is recomputed
                        // from selectDate with the same thresholds.
                        nhb.setCycle(nhib.getCycle() + CommonUtil.getGapCount(selectDate, nhib.getMonth()));
                        //计算排卵期
                        nhb.setPeriod(nhib.getPeriod());
                        if ((nhib.getCycle() + CommonUtil.getGapCount(selectDate, nhib.getMonth()) - nhib.getPeriod()) > 19) {
                            nhb.setCycleNum(4);
                            nhb.setOvulationFirstDay(CommonUtil.getDateAfter(selectDate, nhib.getPeriod() + (nhib.getCycle() + CommonUtil.getGapCount(selectDate, nhib.getMonth()) - nhib.getPeriod() - 19)));
                        } else if (((nhib.getCycle() + CommonUtil.getGapCount(selectDate, nhib.getMonth()) - nhib.getPeriod()) > 9) &&
                                ((nhib.getCycle() + CommonUtil.getGapCount(selectDate, nhib.getMonth()) - nhib.getPeriod()) <= 19)) {
                            nhb.setCycleNum(3);
                            nhb.setOvulationFirstDay(CommonUtil.getDateAfter(selectDate, nhib.getPeriod()));
                        } else if ((nhib.getCycle() + CommonUtil.getGapCount(selectDate, nhib.getMonth()) - nhib.getPeriod()) <= 9) {
                            nhb.setCycleNum(2);
                        }
                        nhb.updateAll("month=?", nextDate);
                    }
                }
            }
            initData();
        }
    }

    /**
     * 更新 点击的是nowPeriodLength
     */
    private void updateRemovePeriod() {
        // Shortens the period of the nearest history row on or before selectDate and keeps its
        // cycle length. Gaps over 15 or of 0 are refused with the error dialog.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String lastDate = "";
            int min = 100;
            HistogramBean hib = null;
            for (int i = 0; i < hiList.size(); i++) {
                if (CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) >= 0
                        && CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate) < min) {
                    min = CommonUtil.getGapCount(hiList.get(i).getMonth(), selectDate);
                    lastDate = hiList.get(i).getMonth();
                    hib = hiList.get(i);
                }
            }
            if (CommonUtil.getGapCount(lastDate, selectDate) > 15) {
                RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                dialogError.setCanceledOnTouchOutside(true);
                dialogError.show();
            } else {
                if (CommonUtil.getGapCount(lastDate, selectDate) == 0) {
                    RxDialogDataError dialogError = new RxDialogDataError(requireActivity());
                    dialogError.setCanceledOnTouchOutside(true);
                    dialogError.show();
                } else {
                    // The row's new period length is the gap itself: choosing 4 days after its
                    // start gives a 4-day period.
                    HistogramBean hb = new HistogramBean();
                    hb.setMonth(lastDate);
                    hb.setCycle(hib.getCycle());
                    hb.setPeriod(CommonUtil.getGapCount(lastDate, selectDate));
                    //计算排卵期
                    if ((hib.getCycle() - CommonUtil.getGapCount(lastDate, selectDate)) > 19) {
                        hb.setCycleNum(4);
                        // The offset reduces to cycle - 19, the same window start as elsewhere,
                        // for example 9 days in for a 28-day row.
                        hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, (CommonUtil.getGapCount(lastDate, selectDate) + hib.getCycle() - 19 - CommonUtil.getGapCount(lastDate, selectDate))));
                    } else if ((hib.getCycle() - CommonUtil.getGapCount(lastDate, selectDate)) > 9 && (hib.getCycle() - CommonUtil.getGapCount(lastDate, selectDate)) <= 19) {
                        hb.setCycleNum(3);
                        hb.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, CommonUtil.getGapCount(lastDate, selectDate)));
                    } else {
                        hb.setCycleNum(2);
                    }
                    hb.updateAll("month=?", lastDate);

                    initData();

                }
            }
        }
    }


    private void showDateOfRemoveDialog() {
        // Returns without building a new layer while the previous one is still showing.
        if (anyLayer != null && anyLayer.isShow()) {
            return;
        }
        anyLayer = AnyLayer.with(requireActivity());

        anyLayer.contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm)
                .show();
    }

    public void updateStatus() {
        // selectDate stays "" until finishCreateView sets it, so an empty value means there is no
        // calendar state to refresh yet.
        if (TextUtils.isEmpty(selectDate)) {
            return;
        }
        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        Log.e("1904", "todayText: " + tv_top_day.getText().toString().toLowerCase());
        initData();

        // Same range rule as finishCreateView, applied again because history rows may have changed
        // since.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String firstDate = hiList.get(0).getMonth();
            String[] first = firstDate.split("-");
            mCalendarView.setRange(Integer.parseInt(first[0]), Integer.parseInt(first[1]), 1, 2099, 12, 31);
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String firstDate = lastDate;
                String[] first = firstDate.split("-");
                mCalendarView.setRange(Integer.parseInt(first[0]), Integer.parseInt(first[1]), 1, 2099, 12, 31);
            }
        }

    }

    private void initData() {
        // Central refresh, called after every change: reloads settings, republishes them to
        // AppConstant, reinstalls listeners, recomputes predicted and history marks, replaces the
        // calendar's scheme map and prunes empty symptom records.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {

            historyLastDate = hiList.get(hiList.size() - 1).getMonth();
            // Static copies for other code; both branches set it, so it follows the newest history
            // row or lastDate.
            AppConstant.logLastDate = historyLastDate;
        } else {
            historyLastDate = lastDate;
            AppConstant.logLastDate = historyLastDate;
        }

        AppConstant.logCycleLenght = cycleLength;
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);

        // Same thresholds as isOvulationDate and the row-building code, applied to the current
        // cycle's period.
        if (cycleLength - nowPeriod > 19) {
            cycleNum = 4;
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
            cycleNum = 3;
        } else if (cycleLength - nowPeriod <= 9) {
            cycleNum = 2;
        }

        Calendar mCalendar = Calendar.getInstance();
        currentDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1);

        mCalendarView.setOnCalendarSelectListener(this);
        // historyLastDate goes to setNotSelectDate, and the selection listener separately ignores
        // dates earlier than it.
        mCalendarView.setNotSelectDate(historyLastDate);

        //设置年份改变事件监听
        mCalendarView.setOnYearChangeListener(this);
        //设置日期拦截
        mCalendarView.setOnCalendarInterceptListener(this);
        //月份改变的回调
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);

                String date1 = year + "-" + month;

                tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(date1));

                // Only months for which isDateOneBigger returns 0 or 1 against today's month get
                // addLogList; other months keep the marks from the last repaint.
                if (CommonUtil.isDateOneBigger(date1, currentDate) == 0) {
                    addLogList(year, month);
                } else if (CommonUtil.isDateOneBigger(date1, currentDate) == 1) {
                    addLogList(year, month);
                }
            }
        });


        // Set after the fragment's own registration above; this object's onCalendarSelect is what
        // updates the headline and buttons.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Built from the day's integers without zero padding.
                String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                tv_home_day.setText(CommonUtil.transTodayDate(date));
                if (CommonUtil.getGapCount(date) == 0) {
                    tv_log_today.setVisibility(View.GONE);
                } else {
                    tv_log_today.setVisibility(View.VISIBLE);
                }
                // Dates before historyLastDate leave selectDate and the headline unchanged; only
                // the day label and the today link above are updated.
                if (CommonUtil.getGapCount(historyLastDate, date) >= 0) {
                    selectDate = date;
                    // Three regions, each with its own reference point: on or after lastDate +
                    // cycleLength uses lastDate with the default periodLength, the current cycle
                    // uses lastDate with nowPeriod and cycleNum, and anything earlier uses the
                    // nearest history row.
                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, cycleLength), date) >= 0) {
                        // The phase comes from the scheme painted on that day, "0" for period and
                        // "1" for the ovulation window, so the headline follows the marks instead
                        // of recomputing membership.
                        if ("0".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            // Day of cycle is (gap + 1) % cycle; 30 days after lastDate with cycle
                            // 28 gives 31 % 28 = 3.
                            setTitleAndContentText((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength, (CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength, 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            /** 比较19 */
                            if (cycleLength - periodLength > 19) {
                                // The window day subtracts the period and the first normal
                                // stretch: for cycle 28 and period 5, 37 days after lastDate is
                                // cycle day 38 % 28 = 10 and window day 10 - 5 - 4 = 1.
                                if (isOvulationDate(cycleLength, periodLength, (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19)))) {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19)), (CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength, 3);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19)), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 1);
                                }
                            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                if (isOvulationDate(cycleLength, periodLength, ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength)) {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 3);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 1);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (cycleLength - periodLength > 19) {
                                // A result of 0 marks the last day of a cycle, so cycleLength is
                                // shown as the cycle day; the normal-day count then comes out as 9
                                // in this category, since (c - p) - (c - p - 19) - 10 is 9.
                                if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) == 0) {
                                    setTitleAndContentText((cycleLength - periodLength) - (cycleLength - periodLength - 19) - 10, cycleLength, 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                } else if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength <= ((cycleLength - periodLength) - 19)) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength, ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.VISIBLE);
                                    btn_period_get.setVisibility(View.GONE);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength - ((cycleLength - periodLength) - 19) - 10), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) == 0) {
                                    // Likewise 9 here, since (c - p) - (c - p - 9) is 9.
                                    setTitleAndContentText((cycleLength - periodLength) - (cycleLength - periodLength - 9), cycleLength, 2);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength - ((cycleLength - periodLength) - 9)), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else {
                                if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) == 0) {
                                    // With no window the last day is day c - p of the normal
                                    // stretch, for example 5 for cycle 12 and period 7.
                                    setTitleAndContentText(cycleLength - periodLength, cycleLength, 2);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - periodLength), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        }

                        // A negative one-argument gap shows the future-record notice and hides
                        // both buttons below; for a gap of 0 calculateToday then overwrites the
                        // headline with its own computation for today.
                        if (CommonUtil.getGapCount(date) >= 0) {
                            tv_home_future_record.setVisibility(View.GONE);
                        } else {
                            tv_home_future_record.setVisibility(View.VISIBLE);
                        }
                        Log.e("1904", "selectGapDay: " + CommonUtil.getGapCount(date));
                        if (CommonUtil.getGapCount(date) == 0) {
                            calculateToday();
                        }

                        if (CommonUtil.getGapCount(date) < 0) {
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.GONE);
                        }
                    } else if (CommonUtil.getGapCount(lastDate, date) >= 0) {
                        // Current cycle: same formulas, but nowPeriod and cycleNum replace
                        // periodLength, because a shortened period applies only here.
                        if ("0".equals(calendar.getScheme())) {

                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            setTitleAndContentText((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength, (CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength, 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);

                        } else if ("1".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // Categories 4 and 3 share calculateToday's window-day arithmetic;
                            // category 2 paints no ovulation marks, so it needs no branch.
                            if (cycleNum == 4) {
                                if (isOvulationDate(cycleLength, nowPeriod, (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19)))) {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19)), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 3);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19)), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 1);
                                }
                            } else if (cycleNum == 3) {
                                if (isOvulationDate(cycleLength, nowPeriod, (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod))) {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 3);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 1);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (cycleNum == 4) {
                                if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) == 0) {
                                    // Without the modulo, gap + 1 equals cycleLength on the last
                                    // day, so the count again comes out as 9.
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate, date) + 1) - nowPeriod - (cycleLength - nowPeriod - 19) - 10, cycleLength, 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                } else if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod <= (cycleLength - nowPeriod) - 19) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod, ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.VISIBLE);
                                    btn_period_get.setVisibility(View.GONE);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19) - 10), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else if (cycleNum == 3) {
                                if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) == 0) {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate, date) + 1) - nowPeriod - (cycleLength - nowPeriod - 9), cycleLength, 2);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 9)), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else {
                                if (((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) == 0) {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate, date) + 1) - nowPeriod, cycleLength, 2);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength) - nowPeriod), ((CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        }


                        if (CommonUtil.getGapCount(date) >= 0) {
                            tv_home_future_record.setVisibility(View.GONE);
                        } else {
                            tv_home_future_record.setVisibility(View.VISIBLE);
                        }
                        Log.e("1904", "selectGapDay: " + CommonUtil.getGapCount(date));
                        if (CommonUtil.getGapCount(date) == 0) {
                            calculateToday();
                        }

                        if (CommonUtil.getGapCount(date) < 0) {
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.GONE);
                        }

                    } else {
                        // History region: the row is looked up by the month string getNearLastDate
                        // returns, and get(0) expects at least one match.
                        List<HistogramBean> currentHib = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                        HistogramBean hib = currentHib.get(0);
                        Log.e("1904", "----====: " + currentHib.size());
                        if ("0".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            // Day of cycle uses that row's own start and cycle length, so edits to
                            // a past row affect only dates in its range.
                            setTitleAndContentText((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle(), (CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle(), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            if (hib.getCycleNum() == 4) {
                                if (isOvulationDate(hib.getCycle(), hib.getPeriod(), (((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 19)))) {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 19)), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 3);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 19)), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 1);
                                }
                            } else if (hib.getCycleNum() == 3) {
                                if (isOvulationDate(hib.getCycle(), hib.getPeriod(), (((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod()))) {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod()), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 3);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod()), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 1);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (hib.getCycleNum() == 4) {
                                if (((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) == 0) {
                                    // The same last-day arithmetic as above, with the row's period
                                    // and cycle.
                                    setTitleAndContentText((CommonUtil.getGapCount(hib.getMonth(), date) + 1) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 19) - 10, hib.getCycle(), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                } else if (((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod() <= hib.getCycle() - hib.getPeriod() - 19) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod(), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 2);
                                    btn_period_remove.setVisibility(View.VISIBLE);
                                    btn_period_get.setVisibility(View.GONE);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 19) - 10), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else if (hib.getCycleNum() == 3) {
                                if (((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) == 0) {
                                    setTitleAndContentText((CommonUtil.getGapCount(hib.getMonth(), date) + 1) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 9), hib.getCycle(), 2);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod() - (hib.getCycle() - hib.getPeriod() - 9)), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else {
                                if (((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) == 0) {
                                    setTitleAndContentText((CommonUtil.getGapCount(hib.getMonth(), date) + 1) - hib.getPeriod(), hib.getCycle(), 2);
                                } else {
                                    setTitleAndContentText((((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()) - hib.getPeriod()), ((CommonUtil.getGapCount(hib.getMonth(), date) + 1) % hib.getCycle()), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        }


                        if (CommonUtil.getGapCount(date) >= 0) {
                            tv_home_future_record.setVisibility(View.GONE);
                        } else {
                            tv_home_future_record.setVisibility(View.VISIBLE);
                        }
                        Log.e("1904", "selectGapDay: " + CommonUtil.getGapCount(date));
                        if (CommonUtil.getGapCount(date) == 0) {
                            calculateToday();
                        }

                        if (CommonUtil.getGapCount(date) < 0) {
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });

        // selectDate is formatted directly with year and month characters, while onMonthChange
        // uses transMonthOfYearToEnglish.
        if (!TextUtils.isEmpty(selectDate)) {
            tv_log_title.setText(selectDate.split("-")[0] + "年" + selectDate.split("-")[1] + "月");
        } else {
            tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));
        }


        // Rebuilds the static prediction lists shared through AppConstant; they are cleared first
        // because this runs on every refresh.
        String todayDate = sdf.format(new Date());
        AppConstant.dates.clear();
        AppConstant.datesOfOvulation.clear();
        Log.e("1903", "dateSize: " + AppConstant.dates.size());
        // Cycle count = |one-argument gap of the date 124 days after today| / cycleLength; with a
        // gap magnitude of 124 and cycle 28 that is 4 cycles, each counted from the lastDate
        // preference.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(todayDate, 31 * 4))) / cycleLength; i++) {
            String start = "";
            String end = "";
            // The first predicted cycle ends after nowPeriodLength days and the rest after
            // periodLength, as in addLogList.
            if (i == 0) {
                start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                end = CommonUtil.getDateAfter(start, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            } else {
                start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                end = CommonUtil.getDateAfter(start, PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            AppConstant.dates.addAll(CommonUtil.getDays(start, end));

        }
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(todayDate, 31 * 4))) / cycleLength; i++) {
            if (i == 0) {
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), nowPeriod + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, cycleLength - nowPeriod - 9 - 1);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(start, end));
                } else if (cycleLength - nowPeriod > 19) {
                    // Same window start as addLogList, reducing to lastDate + cycle - 19 + cycle *
                    // i.
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(start, end));
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, cycleLength - periodLength - 9 - 1);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(start, end));
                } else if (cycleLength - periodLength > 19) {
                    String start = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + (cycleLength * i));
                    String end = CommonUtil.getDateAfter(start, 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(start, end));
                }
            }


        }

        // History marks are rebuilt here as well as in addLogList, because each scheme map is
        // built from scratch.
        historyDates.clear();
        historyOvulationDates.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int k = 0; k < hiList.size(); k++) {
                historyDates.addAll(CommonUtil.getDays(hiList.get(k).getMonth(), CommonUtil.getDateAfter(hiList.get(k).getMonth(), hiList.get(k).getPeriod() - 1)));
                if (hiList.get(k).getOvulationFirstDay() != null && !"".equals(hiList.get(k).getOvulationFirstDay())) {
                    if (hiList.get(k).getCycleNum() == 4) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(k).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(k).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(k).getCycleNum() == 3) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(k).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(k).getOvulationFirstDay(), hiList.get(k).getCycle() - hiList.get(k).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // Put order sets precedence for a day found in several lists: history period, history
        // ovulation, predicted period, then predicted ovulation, with each later put replacing
        // earlier ones.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();

        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
                String y = historyDates.get(i).split("-")[0];
                String m = historyDates.get(i).split("-")[1];
                String d = historyDates.get(i).split("-")[2];
                // These colors differ from addLogList's, so a mark's color depends on which method
                // painted last.
                map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF388B, "0", false).toString(),
                        getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF388B, "0", false));
            }
        }

        if (historyOvulationDates.size() != 0) {
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String y = historyOvulationDates.get(i).split("-")[0];
                String m = historyOvulationDates.get(i).split("-")[1];
                String d = historyOvulationDates.get(i).split("-")[2];
                map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF25DD8A, "1", false));
            }
        }

        if (AppConstant.dates.size() != 0) {
            for (int i = 0; i < AppConstant.dates.size(); i++) {
                String y = AppConstant.dates.get(i).split("-")[0];
                String m = AppConstant.dates.get(i).split("-")[1];
                String d = AppConstant.dates.get(i).split("-")[2];
                if (mCalendar.get(Calendar.MONTH) + 1 == Integer.parseInt(m)) {
                    map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF388B, "0", false));
                } else {
                    map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFFFF388B, "0", false));
                }
            }
        }
        Log.e("1902", "datesOfOvulation: " + AppConstant.datesOfOvulation.size() + " ,dates: " + AppConstant.dates.size());
        if (AppConstant.datesOfOvulation.size() != 0) {
            for (int i = 0; i < AppConstant.datesOfOvulation.size(); i++) {
                String y = AppConstant.datesOfOvulation.get(i).split("-")[0];
                String m = AppConstant.datesOfOvulation.get(i).split("-")[1];
                String d = AppConstant.datesOfOvulation.get(i).split("-")[2];
                map.put(getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d), 0xFF25DD8A, "1", false));
            }
        }

        /** 将集合放进去 */
        mCalendarView.setSchemeDate(map);

        // 删除非经期且没有任何记录内容的症状记录
        List<SymptomBean> symptomList = DataSupport.findAll(SymptomBean.class);
        // Symptom rows are cached in AppConstant.symptomBeans, pruned in the loop, then reloaded
        // afterwards so the cache matches the table.
        AppConstant.symptomBeans = symptomList;
        Log.e("1904", "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppConstant.symptomBeans.get(i);
                boolean isNormalPeriod = true;
                // A symptom day in the current cycle counts as a period day while its gap from
                // lastDate is below nowPeriod, so gaps 0 to 4 for nowPeriod 5.
                if (CommonUtil.getGapCount(lastDate, symptomBean.getDate()) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, symptomBean.getDate()) >= nowPeriod) {
                        isNormalPeriod = false;
                    }
                } else {
                    // Earlier days are judged against the nearest history row before them; when no
                    // row lies fewer than 100 days back, they count as non-period.
                    List<HistogramBean> currentHib = DataSupport.where("month=?", getNearLastDate(symptomBean.getDate())).find(HistogramBean.class);
                    if (currentHib.size() == 0) {
                        isNormalPeriod = false;
                    } else {
                        HistogramBean hib = currentHib.get(0);
                        // Outside that row's period once the gap reaches its period length.
                        if (CommonUtil.getGapCount(getNearLastDate(symptomBean.getDate()), symptomBean.getDate()) >= hib.getPeriod()) {
                            isNormalPeriod = false;
                        }
                    }
                }


                if (!isNormalPeriod) {
                    // Only rows with every text field "" and no symptoms or medicines are deleted;
                    // any entered content keeps the row.
                    if (symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex()
                            .equals("") && symptomBean.getNotes().equals("") && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                            && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                        // Deletes by date, so every row stored for that date is removed.
                        DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                    }
                }
            }
        }
        symptomList = DataSupport.findAll(SymptomBean.class);
        AppConstant.symptomBeans = symptomList;
        Log.e("1904", "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
    }

    /**
     * 获得历史记录离选定日期的最近一个月
     */
    private String getNearLastDate(String date) {
        // Same search as getNearLastDate(), for an arbitrary date: the closest row starting on or
        // before it and fewer than 100 days back, or "".
        String lastDate = "";
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            int min = 100;
            for (int i = 0; i < hiList.size(); i++) {
                if (CommonUtil.getGapCount(hiList.get(i).getMonth(), date) >= 0
                        && CommonUtil.getGapCount(hiList.get(i).getMonth(), date) < min) {
                    min = CommonUtil.getGapCount(hiList.get(i).getMonth(), date);
                    lastDate = hiList.get(i).getMonth();
                }
            }
        }
        return lastDate;
    }

    /**
     * 判断排卵期内的第几天是否为排卵日
     */
    private boolean isOvulationDate(int cycleLength, int periodLength, int windowDay) {
        // Decides which day of the ovulation window is the ovulation day; with more than 19 days
        // after the period it is window day 6.
        if (cycleLength - periodLength > 19) {
            if (windowDay == 6) return true;
            else return false;
        } else if (cycleLength - periodLength <= 19 && cycleLength - periodLength > 9) {
            // For 10 to 19 days the case value (c - p) - 9 runs from 1 to 10: case 1 accepts any
            // window day, cases 2 to 5 accept day 1, and cases 6 to 10 accept day case - 4; cycle
            // 22 and period 5 give case 8, window day 4. With 9 or fewer days it returns false.
            switch (cycleLength - periodLength - 9) {
                case 1:
                    return true;
                case 2:
                    if (windowDay == 1) return true;
                    else return false;
                case 3:
                    if (windowDay == 1) return true;
                    else return false;
                case 4:
                    if (windowDay == 1) return true;
                    else return false;
                case 5:
                    if (windowDay == 1) return true;
                    else return false;
                case 6:
                    if (windowDay == 2) return true;
                    else return false;
                case 7:
                    if (windowDay == 3) return true;
                    else return false;
                case 8:
                    if (windowDay == 4) return true;
                    else return false;
                case 9:
                    if (windowDay == 5) return true;
                    else return false;
                case 10:
                    if (windowDay == 6) return true;
                    else return false;
            }
        }
        return false;


    }

    /**
     * 根据选择 的日期来设置title
     */
    private void setTitleAndContentText(int curDay, int cycleDay, int status) {
        // Status 0 is period, 1 ovulation window, 2 normal day and 3 ovulation day; the text is
        // Chinese only when CommonUtil.localeLanguage() equals Locale.CHINESE's language code, and
        // English otherwise.
        if (status == 0) {
            if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("姨妈期第" + curDay + "天");
                tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：极低");
            } else {
                tv_top_day.setText("Period day " + curDay);
                tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：Low");
            }
        } else if (status == 1) {
            if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("排卵期第" + curDay + "天");
                tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
            } else {
                tv_top_day.setText("Ovulation day " + curDay);
                tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
            }
        } else if (status == 2) {
            if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("安全期第" + curDay + "天");
                tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：低");
            } else {
                tv_top_day.setText("Normal day " + curDay);
                tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：Medium");
            }

        } else if (status == 3) {
            // Status 3 shows the ovulation-date text when the isPro flag is set or
            // CommonUtil.isShowAd() is false; otherwise it shows it only when the lockDay
            // preference contains the completed selectDate, and falls back to the window-day text
            // of status 1.
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if (CommonUtil.isShowAd()) {
                    Log.e("1912", "lockDay: " + PreferenceUtil.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectDate);
                    // Reads selectDate rather than a parameter, so callers must have updated
                    // selectDate for the day being shown.
                    if (PreferenceUtil.getString("lockDay", "").contains(CommonUtil.compleDate(selectDate))) {
                        if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                            tv_top_day.setText("排卵日");
                            tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation Date");
                            tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                        }
                    } else {
                        if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                            tv_top_day.setText("排卵期第" + curDay + "天");
                            tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation day " + curDay);
                            tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                        }
                    }
                } else {
                    if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                    }
                }
            } else {
                if (Locale.CHINESE.getLanguage().equals(CommonUtil.localeLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                }
            }
        }
    }
}
