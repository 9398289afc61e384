/*
 * Lets the user pick the start date of their last period from a wheel that lists each day from a
 * stored earliest date up to today, then saves the pick as a "year-month-day" preference. initView
 * stores "earlistPeriod", reads the locale and calls initData, which sets the year text and has
 * setDate fill two parallel lists: arry_date holds the labels shown on the wheel, and real_date
 * holds, at the same index, the date text that strTimeToDateFormat later parses. The wheel
 * listener keeps mDateStr in step with the selection. The continue button writes "lastDate", then
 * either returns result 102 (type 1) or opens CycleLengthActivity and closes itself when that
 * screen answers with 101.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 填写上次经期日期页面
 */
public class LastPeriodActivity extends BaseActivity {

    /**
     * Wheel that displays arry_date. Its positions index straight into real_date, so both lists
     * must be filled in the same order and to the same length before setData is called.
     */
    @BindView(R.id.wheelpicker)
    WheelPicker wheelpicker;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    /**
     * Title bar that initView makes visible only when type is 1.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * mDateStr always holds an entry of real_date, such as "3月5日" or "2023年12月20日". mYearStr holds
     * an entry of arry_year, such as "2024年". Both are read when continue is tapped.
     */
    private String mDateStr, mHourStr, mMinuteStr, mYearStr;
    /**
     * Parallel to arry_date. At the same index it holds "month月day日" for a current-year day, or
     * "year年month月day日" for a day in an earlier year, so strTimeToDateFormat can tell whether to
     * use mYearStr or the embedded year.
     */
    private ArrayList<String> real_date = new ArrayList<>();
    /**
     * Labels shown on the wheel. With the "zh" locale they look like "3月5日 " plus the weekday;
     * otherwise they are the weekday followed by ".Mar.5". The last entry is the localized today
     * string.
     */
    private ArrayList<String> arry_date = new ArrayList<>();
    private ArrayList<String> arry_hour = new ArrayList<>();
    private ArrayList<String> arry_minute = new ArrayList<>();
    /**
     * Year labels from nowYear-30 to nowYear+69. Only the current year's entry is read back, into
     * mYearStr.
     */
    private ArrayList<String> arry_year = new ArrayList<>();

    /**
     * Index in arry_date of the entry whose month and day match today. It is updated as entries
     * are appended, so it ends on the last entry that matched.
     */
    private int nowDateId = 0;
    private int nowHourId = 0;
    private int nowMinuteId = 0;
    /**
     * Position of the current year in arry_year. initYear sets it to 30 because the list starts 30
     * years before the current year.
     */
    private int nowYearId = 0;

    /**
     * Language code from CommonUtil.localeLanguage(). Only the exact value "zh" selects the
     * Chinese label layout; any other value gives the weekday-first English layout.
     */
    private String localeLanguage = "en";
    /**
     * Set on the first continue tap so that further taps are ignored until the screen resumes.
     * This stops CycleLengthActivity being opened twice or the result being set twice. onResume
     * clears it.
     */
    private boolean buttonClick = false;
    /**
     * Taken from the intent extra "type". 1 means this screen returns a result, shows the title
     * bar and uses the complete label. Any other value, including the default 0, moves on to
     * CycleLengthActivity.
     */
    private int type = 0;
    @Override
    protected int getLayout() {

        return R.layout.activity_last_period;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra falls back to 0, the forward-flow mode.
        type = getIntent().getIntExtra("type", 0);
        // Must run before initData. setDate reads "earlistPeriod" back and splits it on "-" into
        // year, month and day, so the value from CommonUtil.getDateBefore has to be three integers
        // joined by dashes, or parseInt throws and the screen fails to open.
        PreferenceUtil.put("earlistPeriod", CommonUtil.getDateBefore(new Date(),50));
        // Read before initData because every label built in setDate branches on this value.
        localeLanguage = CommonUtil.localeLanguage();

        // Builds the year text and the date lists and sets the wheel's initial selection. It
        // depends on the two preceding lines having run.
        initData();
        getSwipeBackLayout().setEnableGesture(false);
        // In result mode the button shows the complete string, and the hidden title bar with its
        // back icon becomes visible so the user can leave without choosing.
        if (type == 1) {
            btn_continue.setText(getResources().getString(R.string.complete));
            rl_title.setVisibility(View.VISIBLE);
        }

    }

    
    /**
     * A single ButterKnife handler for both views, dispatched on the view id.
     */
    @OnClick({R.id.btn_continue, R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // A repeated tap is dropped here. The flag is set before any navigation so that a
                // second tap in the same frame also returns early.
                if (buttonClick) {
                    return;
                }
                buttonClick = true;
                Log.e("1902", "date: " + strTimeToDateFormat(mYearStr, mDateStr));
                // Saves, for example, "2024-3-5" from mYearStr "2024年" and mDateStr "3月5日". A date
                // from an earlier year, such as "2023年12月20日", keeps its own year and is saved as
                // "2023-12-20", whatever mYearStr holds.
                PreferenceUtil.put("lastDate", strTimeToDateFormat(mYearStr,mDateStr));
                if (type == 1) {
                    // Result code 102 with no data Intent. The caller only learns that "lastDate"
                    // was rewritten and must read the preference itself.
                    setResult(102);
                    finish();
                }else {
                    // Request code 0. The answer arrives in onActivityResult. buttonClick stays
                    // true while that screen is on top and is cleared when this one resumes.
                    startActivityForResult(new Intent(this, CycleLengthActivity.class), 0);
                }
                break;
            case R.id.iv_skill_back:
                // Finishing without setResult hands the caller RESULT_CANCELED, so in type 1 the
                // caller can tell that no date was saved. "lastDate" is left untouched.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables continue after returning from CycleLengthActivity, or after any other pause,
        // because buttonClick was left true when that screen was opened.
        buttonClick = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from the screen opened by continue also closes this one, so the flow does not
        // come back here. Any other result code leaves the screen open for another pick. The
        // request code is not checked.
        if (101 == resultCode) {
            finish();
        }
    }

    /**
     * 初始化日期变量
     */
    private void initData() {
        // Both calls depend on initView having first set localeLanguage and "earlistPeriod".
        // initYear only sets mYearStr; the wheel is filled by initDate.
        initYear();
        initDate();

    }

    /**
     * Fills arry_year with 100 labels: i runs from 0 to 99 and the year is nowYear-30+i. For
     * nowYear 2024 that gives "1994年" to "2093年", and i = 30 matches, so nowYearId becomes 30.
     */
    private void initYear() {
        Calendar c = Calendar.getInstance();
        int nowYear = c.get(Calendar.YEAR);
        // Cleared first so a repeated call does not append a second run of years and shift
        // nowYearId.
        arry_year.clear();
        for (int i = 0; i <= 99; i++) {
            int year = nowYear-30+i;
            arry_year.add(year+"年");
            if (nowYear == year) {
                nowYearId = arry_year.size() - 1;
            }

        }

        // The default year text, for example "2024年". strTimeToDateFormat uses it as the year for
        // every current-year date.
        mYearStr = arry_year.get(nowYearId);
    }

    private void initDate() {
        Calendar c = Calendar.getInstance();
        int nowYear = c.get(Calendar.YEAR);
        // Both lists are cleared together so a rebuild keeps their indexes aligned.
        arry_date.clear();
        real_date.clear();
        // Passes the calendar year; setDate reads the month and day itself and the earliest date
        // from preferences.
        setDate(nowYear);
        wheelpicker.setData(arry_date);
        // Today is always the last entry setDate appends, so the wheel opens on today.
        wheelpicker.setSelectedItemPosition(arry_date.size() - 1);


        // Set to the same last index as the wheel selection, so tapping continue without scrolling
        // saves today's numeric date.
        mDateStr = real_date.get(arry_date.size() - 1);

        wheelpicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The position reported by the wheel indexes real_date directly. This relies on
                // the wheel holding arry_date, which has the same length as real_date.
                mDateStr = real_date.get(position);
                Log.e("1912", "onItemSelected: " + mDateStr);
            }
        });
    }

    /**
     * 根据指定日期计算周几（输入的日期格式为yyyy-MM-dd类型）
     * @param inputDate 指定日期
     * @return 周
     */
    public String getWeek(String inputDate) {
        // Stays empty if parsing fails, in which case the label carries no weekday text.
        String week = "";
        // When parsing, SimpleDateFormat ignores digit counts for these fields, so unpadded input
        // such as "2024-3-5" still parses as 5 March 2024. setDate builds its arguments without
        // padding.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(inputDate);
            // "E" formats the short weekday name in the device's default locale. On a Chinese
            // locale that gives strings such as "周一", which the chain below swaps for the app's
            // own R.string weekday texts. On other locales the formatted name, such as "Mon",
            // matches no branch and is returned unchanged.
            SimpleDateFormat sdf2 = new SimpleDateFormat("E");
            week = sdf2.format(date);
            if(week.equals("周一")){
                week = getResources().getString(R.string.mon);
            }else if(week.equals("周二")){
                week = getResources().getString(R.string.tue);
            }else if(week.equals("周三")){
                week = getResources().getString(R.string.wed);
            }else if(week.equals("周四")){
                week = getResources().getString(R.string.thu);
            }else if(week.equals("周五")){
                week = getResources().getString(R.string.fri);
            }else if(week.equals("周六")){
                week = getResources().getString(R.string.sat);
            }else if(week.equals("周日")){
                week = getResources().getString(R.string.sun);
            }
            Log.e("print", "week-->" + week);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * Appends the wheel entries in date order: first any days in the earliest date's year when
     * that year differs from nowYear, then the current year's months up to today. Every append
     * goes to both arry_date and real_date so their indexes match. Example: with the earliest date
     * 2023-12-20 and today 2024-2-8 it adds Dec 20..31 (12 entries), all of January (31) and Feb
     * 1..8 (8), giving 51 entries, with today at index 50.
     */
    private void setDate(int nowYear) {
        // Leap flag for the current year. It sets whether a whole February before the current
        // month runs to 29 or to 28 days.
        boolean isLeapYear = isRunNian(nowYear);
        /**  系统当前时间  **/
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, so nowMonth matches the 1..12 cases below.
        int nowMonth = ca.get(Calendar.MONTH) + 1;
        int nowDay = ca.get(Calendar.DAY_OF_MONTH);

        /**  记录的最早时间  **/
        int earlistYear = Integer.parseInt(PreferenceUtil.getString("earlistPeriod","").split("-")[0]);
        int earlistMonth = Integer.parseInt(PreferenceUtil.getString("earlistPeriod","").split("-")[1]);
        int earlistDay = Integer.parseInt(PreferenceUtil.getString("earlistPeriod","").split("-")[2]);

        // When the earliest date falls in an earlier year, that year's days from earlistMonth to
        // December come first. The switch handles October, November and December; another month
        // adds nothing here.
        if(earlistYear != nowYear){
            for(int i = earlistMonth; i <= 12; i++){
                switch (i){
                    case 10:
                        // In the earliest month the days start at earlistDay; in later months they
                        // start at 1. Each month ends at its own length: 31 for October, 30 for
                        // November and 31 for December.
                        if(i == earlistMonth){
                            for(int k = earlistDay; k <= 31; k++){
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(earlistYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(earlistYear+"-"+i+"-"+k)
                                            + ".Oct."+k);
                                }
                                // real_date carries the earlier year, for example "2023年10月28日",
                                // which strTimeToDateFormat turns into "2023-10-28" without using
                                // mYearStr.
                                real_date.add(earlistYear + "年" + i + "月" + k + "日");
                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }else {
                            for(int k = 1; k <= 31; k++){
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(earlistYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(earlistYear+"-"+i+"-"+k)
                                            + ".Oct."+k);
                                }
                                real_date.add(earlistYear + "年" + i + "月" + k + "日");
                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                        break;
                    case 11:
                        if(i == earlistMonth){
                            // November stops at 30. With earlistDay 12 it adds the 19 days from
                            // the 12th to the 30th.
                            for(int k = earlistDay; k <= 30; k++){
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(earlistYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(earlistYear+"-"+i+"-"+k)
                                            + ".Nov."+k);
                                }
                                real_date.add(earlistYear + "年" + i + "月" + k + "日");
                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }else {
                            for(int k = 1; k <= 30; k++){
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(earlistYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(earlistYear+"-"+i+"-"+k)
                                            + ".Nov."+k);
                                }
                                real_date.add(earlistYear + "年" + i + "月" + k + "日");
                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }
                        break;
                    case 12:
                        if(i == earlistMonth){
                            // December from earlistDay to 31. For example, earlistDay 20 adds 12
                            // entries, each tagged with earlistYear in real_date.
                            for(int k = earlistDay; k <= 31; k++){
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(earlistYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(earlistYear+"-"+i+"-"+k)
                                            + ".Dec."+k);
                                }
                                real_date.add(earlistYear + "年" + i + "月" + k + "日");
                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }

                        }else {
                            for(int k = 1; k <= 31; k++){
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(earlistYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(earlistYear+"-"+i+"-"+k)
                                            + ".Dec."+k);
                                }
                                real_date.add(earlistYear + "年" + i + "月" + k + "日");
                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }

                        break;
                }
            }
        }


        // Current year pass. Months before nowMonth are added whole, but only from earlistMonth
        // on. The current month runs from day 1 to nowDay, so the list always ends at today.
        // Example: earliest 2024-4-10 and today 2024-5-30 give April 10..30 (21 entries) plus May
        // 1..30 (30), 51 in all.
        for(int i = 1;i <= nowMonth; i++){
            // Every case of this switch builds days 1..nowDay of the current month. Only the month
            // abbreviation in the English label differs between cases.
            if(i == nowMonth){
                switch (i){
                    case 1:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                // The wheel shows the today string, but real_date keeps the plain
                                // "month月day日" text, so the saved value is the numeric date and
                                // not the label.
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Jan."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                // Today is appended last, so nowDateId ends equal to
                                // arry_date.size() - 1, the same index initDate selects.
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 2:
                        if(isLeapYear){
                            // In the current month February only runs to nowDay, so the day count
                            // is bounded by today whichever branch runs.
                            for(int k = 1; k <= nowDay; k++){
                                if(i == nowMonth && k == nowDay){
                                    arry_date.add(getResources().getString(R.string.today));
                                    real_date.add(i + "月" + k + "日");
                                }else {
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Feb."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                }


                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }
                        }else {
                            for(int k = 1; k <= nowDay; k++){
                                if(i == nowMonth && k == nowDay){
                                    arry_date.add(getResources().getString(R.string.today));
                                    real_date.add(i + "月" + k + "日");
                                }else {
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Feb."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                }


                                if(i == nowMonth && k == nowDay){
                                    nowDateId = arry_date.size() - 1;
                                }
                            }

                        }
                        break;
                    case 3:
                        // March follows the same rule: days 1..nowDay, with today at the end.
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Mar."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 4:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Apr."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 5:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".May."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 6:
                        // June: for nowDay 15 it adds 15 entries, the 15th being the today label.
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Jun."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 7:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Jul."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 8:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Aug."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 9:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Sep."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 10:
                        // October: the English labels end in ".Oct.", followed by the day, as in
                        // the earlier-year October block.
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Oct."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 11:
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Nov."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    case 12:
                        // December as the current month: days 1..nowDay. For 31 December, 31
                        // entries are added and the last is the today label.
                        for(int k = 1; k <= nowDay; k++){
                            if(i == nowMonth && k == nowDay){
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + k + "日");
                            }else {
                                if(localeLanguage.equals("zh")){
                                    arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                }else {
                                    arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                            + ".Dec."+k);
                                }
                                real_date.add(i + "月" + k + "日");
                            }


                            if(i == nowMonth && k == nowDay){
                                nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                }
            }else {
                // 最早日期在去年12月时，补全今年1月
                if(i == 1 && earlistMonth == 12){
                    for(int k = 1 ;k<= 31; k++){
                        if(localeLanguage.equals("zh")){
                            arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                        }
                        else {
                            arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                    + ".Jan."+k);
                        }
                        real_date.add(i + "月" + k + "日");
                        if(i == nowMonth && k == nowDay){
                            nowDateId = arry_date.size() - 1;
                        }
                    }
                }

                // earlistMonth is compared even when it came from an earlier year. For example,
                // earlistMonth 12 rejects every month below 12 here, which is why January is
                // filled in above.
                if (i >= earlistMonth){
                    switch (i){
                        case 1:
                            // In earlistMonth the days start at earlistDay; in later whole months
                            // they start at 1. Every month in this switch lies before nowMonth, so
                            // it is listed to its last day.
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Jan."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Jan."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 2:
                            // February in the earliest month runs from earlistDay to 29 in a leap
                            // year, otherwise to 28. For example, earlistDay 15 in 2024 gives days
                            // 15 to 29, 15 entries.
                            if(i == earlistMonth){
                                if(isLeapYear){
                                    for(int k = earlistDay; k <= 29; k++){
                                        if(localeLanguage.equals("zh")){
                                            arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                        }else {
                                            arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                    + ".Feb."+k);
                                        }
                                        real_date.add(i + "月" + k + "日");
                                        if(i == nowMonth && k == nowDay){
                                            nowDateId = arry_date.size() - 1;
                                        }
                                    }
                                }else {
                                    for(int k = earlistDay; k <= 28; k++){
                                        if(localeLanguage.equals("zh")){
                                            arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                        }else {
                                            arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                    + ".Feb."+k);
                                        }
                                        real_date.add(i + "月" + k + "日");
                                        if(i == nowMonth && k == nowDay){
                                            nowDateId = arry_date.size() - 1;
                                        }
                                    }
                                }
                            }else {
                                // A whole February gives 29 entries in a leap year such as 2024
                                // and 28 in a year such as 2023.
                                if(isLeapYear){
                                    for(int k = 1; k <= 29; k++){
                                        if(localeLanguage.equals("zh")){
                                            arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                        }else {
                                            arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                    + ".Feb."+k);
                                        }
                                        real_date.add(i + "月" + k + "日");
                                        if(i == nowMonth && k == nowDay){
                                            nowDateId = arry_date.size() - 1;
                                        }
                                    }
                                }else {
                                    for(int k = 1; k <= 28; k++){
                                        if(localeLanguage.equals("zh")){
                                            arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                        }else {
                                            arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                    + ".Feb."+k);
                                        }
                                        real_date.add(i + "月" + k + "日");
                                        if(i == nowMonth && k == nowDay){
                                            nowDateId = arry_date.size() - 1;
                                        }
                                    }
                                }
                            }
                            break;
                        case 3:
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Mar."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Mar."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 4:
                            if(i == earlistMonth){
                                // April stops at 30. Starting from earlistDay 10, it adds 21
                                // entries.
                                for(int k = earlistDay; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Apr."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Apr."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 5:
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".May."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".May."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 6:
                            if(i == earlistMonth){
                                // June stops at 30. In a whole month 30 entries are added.
                                for(int k = earlistDay; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Jun."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Jun."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 7:
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Jul."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Jul."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 8:
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Aug."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Aug."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 9:
                            if(i == earlistMonth){
                                // September stops at 30. With earlistDay 30 only a single entry is
                                // added.
                                for(int k = earlistDay; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Sep."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Sep."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 10:
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Oct."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Oct."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 11:
                            if(i == earlistMonth){
                                // November stops at 30, as in the earlier-year block.
                                for(int k = earlistDay; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Nov."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }else {
                                for(int k = 1; k <= 30; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Nov."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        case 12:
                            if(i == earlistMonth){
                                for(int k = earlistDay; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Dec."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }

                            }else {
                                for(int k = 1; k <= 31; k++){
                                    if(localeLanguage.equals("zh")){
                                        arry_date.add(i + "月"+k+"日 "+ getWeek(nowYear+"-"+i+"-"+k) );
                                    }else {
                                        arry_date.add(getWeek(nowYear+"-"+i+"-"+k)
                                                + ".Dec."+k);
                                    }
                                    real_date.add(i + "月" + k + "日");
                                    if(i == nowMonth && k == nowDay){
                                        nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }

                            break;
                    }
                }
            }


        }
    }

    /**
     * 将"X月X日"或"X年X月X日"形式的日期转化为"年-月-日"形式（月、日不补零）
     * @param year 年份，形如"2020年"
     * @param date 日期
     * @return
     */
    private String strTimeToDateFormat(String year, String date) {
        // If date equals the localized today string, the current month and day are appended to the
        // year. For example, "2024年" on 5 March gives "2024-3-5".
        if (getResources().getString(R.string.today).equals(date)) {
            Calendar ca = Calendar.getInstance();
            int nowMonth = ca.get(Calendar.MONTH) + 1;
            int nowDay = ca.get(Calendar.DAY_OF_MONTH);
            return year.replace("年","-") + nowMonth+ "-" + nowDay;
        }
        // A date carrying its own year, such as "2023年12月20日", ignores the year argument: 年 and 月
        // become "-" and 日 is dropped, giving "2023-12-20".
        if (date.contains("年")) {
            return date.replace("年", "-").replace("月", "-").replace("日", "");
        }
        // Otherwise the argument supplies the year: "2024年" becomes "2024-" and "3月5日" becomes
        // "3-5", giving "2024-3-5". Month and day stay unpadded.
        return year.replace("年","-") + date.replace("月", "-").replace("日", "");

    }

    private boolean isRunNian(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400. For example, 2024 is
        // true, 1900 is false and 2000 is true.
        if ((year % 4 == 0 && year % 100 != 0)
                || (year % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }
}
