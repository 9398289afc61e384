package com.melnelin.qcf.mjhz.fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.MoodListAdapter;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener
        , CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.rly_list)
    ConstraintLayout rly_list;
    @BindView(R.id.tv_home_day)
    TextView tv_home_day;

    @BindView(R.id.iv_about)
    ImageView iv_about;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_add_not)
    ImageView iv_add_not;
    @BindView(R.id.moodlist_recyclerview)
    RecyclerView moodlist_recyclerview;
    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;
    @BindView(R.id.moodlist_second_recyclerview)
    RecyclerView moodlist_second_recyclerview;
    @BindView(R.id.tv_log_today)
    ImageView tv_log_today;
    @BindView(R.id.tv_home_today)
    ImageView tv_home_today;
    private AnyLayer AddDialog;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.tv_today)
    TextView tv_today;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    String selectDate = "";
    private int cycleNum = 0;
    private int cycleLength , periodLength , nowPeriod;
    private List<String> historyDates = new ArrayList<>();
    private List<String> historyOvulationDates = new ArrayList<>();
    private String currentDate = "";
    private String lastDate , historyLastDate;
    private List<MoodListBean> moodListBeans = new ArrayList<>();
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();
    private MoodListAdapter moodListAdapter , moodSecondListAdapter;
    private List<Long> dateTimeStamp = new ArrayList<>();
    private List<CardItem> mData = new ArrayList<>();
    private boolean isMonthClick  = false;

    private void initData() {
        // A default of 0 for cycleLength reaches every "% cycleLength" and "/ cycleLength" below,
        // so callers rely on a stored value being present.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> hiLists = DataSupport.findAll(HistogramBean.class);
        // HistogramBean rows hold past cycles. The first row's month is taken as the earliest
        // start date. With no history, the current lastDate is used instead.
        if (hiLists.size() != 0){
            historyLastDate = hiLists.get(0).getMonth();
            AppConstant.logLastDate = historyLastDate;
        }else {
            historyLastDate = lastDate;
            AppConstant.logLastDate = historyLastDate;
        }
        AppConstant.logCycleLenght = cycleLength;
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // cycleNum sorts the current cycle by the days left after the current period (cycleLength
        // - nowPeriod): more than 19 gives 4, 10 to 19 gives 3, 9 or fewer gives 2. With
        // cycleLength 28 and nowPeriod 5, 23 days are left, so cycleNum is 4. The branches below
        // choose between their formulas by this value, so these thresholds must stay in step with
        // them.
        if (cycleLength - nowPeriod > 19) {
            cycleNum = 4;
        }else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19){
            cycleNum = 3;
        }else if (cycleLength - nowPeriod <= 9){
            cycleNum = 2;
        }
        final Calendar mCalendar = Calendar.getInstance();
        // The month has no zero padding ("2024-3"), matching the year-month strings built in
        // onMonthChange, so the two can be compared.
        currentDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1);
        mCalendarView.setOnCalendarSelectListener(this);
        // Both calendars block selection of dates before historyLastDate, the first start date on
        // record.
        mCalendarView.setNotSelectDate(historyLastDate);
        // The week calendar gets the same lower bound, so both views refuse the same earliest
        // dates.
        calendarView.setNotSelectDate(historyLastDate);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String x = year + "-" + month;
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {

            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                // onWeekChange reads the last entry of weekDays and of dateTimeStamp, so both must
                // be non-empty when the week view changes.
                Log.e("1904" , "weekCalendars: " + weekCalendars.size());
                Log.e("1904" , "selectDate: " + selectDate);
                String today = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE);
                Log.e("1904" , "today: " + today);
                List<String> weekDays = new ArrayList<>();
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String week = weekCalendars.get(i).getYear() + "-" + weekCalendars.get(i).getMonth() + "-" + weekCalendars.get(i).getDay();
                    weekDays.add(week);
                    if (week.equals(today)) {
                        if (today.equals(selectDate)) {

                        }
                    }
                }
                // also cover the seven days after the shown week
                weekDays.addAll(CommonUtil.getDays(CommonUtil.getDateAfter(weekDays.get(weekDays.size() - 1) , 1), CommonUtil.getDateAfter(weekDays.get(weekDays.size() - 1) , 7)));
                Log.e("1904" , "weekDaysSize: " + weekDays.size());
                for (int i = 0; i < weekDays.size(); i++) {
                    // Only days later than the last known timestamp become new cards, so repeated
                    // week changes do not duplicate entries.
                    if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() -1)) {
                        mData.add(addItemCard(weekDays.get(i)));
                    }
                }
                Log.e("1904" , "dateTimeStampSize: " + dateTimeStamp.size());
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                String currentCalendar = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                // Selections before the earliest known start date (historyLastDate) are ignored,
                // so selectDate and the backgrounds stay unchanged.
                if (CommonUtil.getGapCount( historyLastDate, currentCalendar) >= 0) {
                    selectDate = currentCalendar;
                    // Scheme "0" marks period days and "1" marks ovulation days, as set when the
                    // scheme map is built below. Any other scheme, including none, is treated as a
                    // normal day.
                    if ("0".equals(calendar.getScheme())) {
                        AppConstant.cycleStatus = 0;
                        csl_main.setBackgroundResource(R.mipmap.bg_home_period);
                        dragView.setBackgroundResource(R.mipmap.bg_home_period);
                        rly_list.setBackgroundResource(R.drawable.bg_log_home_red);
                        rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record);
                    } else if ("1".equals(calendar.getScheme())){
                        AppConstant.cycleStatus = 1;
                        csl_main.setBackgroundResource(R.mipmap.bg_home_ovulation);
                        dragView.setBackgroundResource(R.mipmap.bg_home_ovulation);
                        rly_list.setBackgroundResource(R.drawable.bg_log_home_ovulation);
                        rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record);

                    }else {
                        AppConstant.cycleStatus = 2;

                        csl_main.setBackgroundResource(R.mipmap.bg_home_normal);
                        dragView.setBackgroundResource(R.mipmap.bg_home_normal);
                        rly_list.setBackgroundResource(R.drawable.bg_log_home_normal);
                        rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record);
                    }

                    // Finds the index of the selected day among dateTimeStamp. If there is no
                    // match, it stays 0, so preloadPregnancy receives the first entry.
                    int iDate = 0;
                    for (int i = 0; i < dateTimeStamp.size(); i++) {

                        if (CommonUtil.getStringToDate(selectDate) == dateTimeStamp.get(i)) {
                            iDate = i;
                        }
                    }
                    preloadPregnancy(iDate);
                    // isMonthClick is set by the other calendar before it scrolls this one. That
                    // stops the two calendars from scrolling each other back and forth.
                    if (isMonthClick) {
                        isMonthClick = false;
                    }else {
                        // selectDate is "yyyy-M-d", so splitting on "-" gives year, month and day
                        // as plain integers.
                        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                                Integer.parseInt(selectDate.split("-")[1]),
                                Integer.parseInt(selectDate.split("-")[2]));
                    }
                    String selectLastDay = CommonUtil.getDateAfter(selectDate , 7);
                    List<String> weekDays = new ArrayList<>();
                    // Card items are added only for days after the last existing timestamp, up to
                    // 7 days past the selection. This keeps mData from holding the same date
                    // twice. dateTimeStamp must not be empty here.
                    String afterLastDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() -1)) , 1);
                    Log.e("1904" , "day: " + afterLastDay);
                    weekDays.addAll(CommonUtil.getDays(afterLastDay, selectLastDay));
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (CommonUtil.getStringToDate (weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() -1)) {
                            mData.add(addItemCard(weekDays.get(i)));
                        }
                    }
                    Log.e("1904" , "dateTimeStampSize: " + dateTimeStamp.size());
                }

            }


            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903" , "year: " + year + " , month: " + month);
                String yearMonth = year + "-" + month;
                tv_today.setText(CommonUtil.transMonthOfYearToEnglish(yearMonth));
                String today = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE);
                // isDateOneBigger returns 0 for the same month as today, 1 and 2 for the other
                // orderings. Log entries are loaded only for results 0 and 1.
                if (CommonUtil.isDateOneBigger(yearMonth , currentDate) == 0) {
                    selectDate.equals(today);
                    addLogList(year, month);
                } else if (CommonUtil.isDateOneBigger(yearMonth , currentDate) == 1) {
                    addLogList(year, month);
                    iv_about.setVisibility(View.GONE);
                    tv_log_today.setVisibility(View.VISIBLE);
                } else if (CommonUtil.isDateOneBigger(yearMonth , currentDate) == 2) {
                    iv_about.setVisibility(View.GONE);
                    tv_log_today.setVisibility(View.VISIBLE);
                }
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                Log.e("1904" , "text: " + calendar.getScheme());
                Log.e("1904" , "isSign: " + calendar.isSign());
                String currentCalendar = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                if (CommonUtil.getGapCount( historyLastDate, currentCalendar) >= 0) {
                    selectDate = currentCalendar;
                    // Updates the day header before the cards and the other calendar are synced,
                    // so it reflects the new selection even if the branches below return early.
                    tv_home_day.setText(CommonUtil.transTodayDate(selectDate));
                    String selectLastDay = CommonUtil.getDateAfter(selectDate , 7);
                    List<String> weekDays = new ArrayList<>();
                    String afterLastDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() -1)) , 1);
                    Log.e("1904" , "afterLastDay: " + afterLastDay);
                    weekDays.addAll(CommonUtil.getDays(afterLastDay, selectLastDay));
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (CommonUtil.getStringToDate (weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() -1)) {
                            mData.add(addItemCard(weekDays.get(i)));
                        }
                    }
                    // Must be set before scrollToCalendar. The scroll fires the other calendar's
                    // select listener, which checks this flag and clears it.
                    isMonthClick = true;
                    calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                            Integer.parseInt(selectDate.split("-")[1]),
                            Integer.parseInt(selectDate.split("-")[2]));

                    // Dates at least one full cycle after lastDate fall into predicted cycles.
                    // These use periodLength, except for the middle branch, which tests nowPeriod.
                    // Dates inside the current cycle are handled in the else branch with nowPeriod
                    // and cycleNum.
                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate , cycleLength) , currentCalendar) >= 0) {
                        if ("0".equals(calendar.getScheme())) {
                            setTitleAndContentText((CommonUtil.getGapCount(lastDate, currentCalendar) + 1) % cycleLength, (CommonUtil.getGapCount(lastDate, currentCalendar) + 1) % cycleLength, 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            if (cycleLength - periodLength > 19) {
                                // Days in the cycle are counted from 1: (gap from lastDate + 1) %
                                // cycleLength. On the last day of a cycle this gives 0, not
                                // cycleLength. The offset (cycleLength - periodLength - 19) moves
                                // the count so it starts at the first marked ovulation day.
                                if (isOvulationDate(cycleLength , periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19))){
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19) , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 3);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19) , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 1);
                                }
                            }else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19){
                                if (isOvulationDate(cycleLength , periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength)){
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 3);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength  , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 1);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.GONE);
                        }  else {
                            if (cycleLength - periodLength > 19) {
                                // A remainder of 0 means the last day of a cycle. It is handled on
                                // its own because the modulo formula would give a negative day
                                // number there.
                                if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 19)) - 10 , cycleLength , 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }else {
                                    // Days not yet past the pre-ovulation gap show a day count
                                    // after the period and keep the remove button. Later days are
                                    // counted from the end of the ovulation window, which is why
                                    // 10 is subtracted.
                                    if (((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength) <= cycleLength - periodLength - 19) {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                        btn_period_today.setVisibility(View.GONE);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19) - 10 , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    }
                                }
                            }else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                    int a = cycleLength , b = periodLength;
                                    // The expression reduces to 9, the count shown on the last day
                                    // of the cycle when 10 to 19 days are left after the period.
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 9))  , cycleLength , 2);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 9)  , cycleLength , 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            }else {
                                if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                    // With 9 or fewer days left after the period, the last cycle
                                    // day shows cycleLength - periodLength.
                                    setTitleAndContentText(cycleLength - periodLength , cycleLength , 2);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            }

                        }

                        // Symptom records can only be added or shown for today or earlier. A
                        // negative gap means the selected day is in the future, so the add
                        // controls are hidden.
                        if (CommonUtil.getGapCount(currentCalendar) >= 0){
                            iv_add_not.setVisibility(View.GONE);
                            List<SymptomBean> symptomBeans = DataSupport
                                    .where("date=?" ,
                                            selectDate)
                                    .find(SymptomBean.class);
                            if (symptomBeans == null || symptomBeans.size() == 0) {
                                iv_add.setVisibility(View.VISIBLE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            } else {
                                Log.e("1904", "size: " + symptomBeans.size());
                                iv_add.setVisibility(View.GONE);

                                // Only the first record for the date is shown. Records are looked
                                // up by the exact "yyyy-M-d" string in selectDate.
                                addMoodList(symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(layoutManager);
                                // A new adapter is created for each selection instead of reusing
                                // the old one. moodListBeans must be filled by addMoodList before
                                // this line.
                                moodListAdapter = new MoodListAdapter(requireContext(), moodListBeans, new OnRecyclerViewClick() {
                                    @Override
                                    public void setOnRecyclerViewClick() {
                                        // Clicks are ignored while the add dialog is already open,
                                        // so it is never stacked twice.
                                        if (AddDialog != null && AddDialog.isShow()){

                                        }else {
                                            showAddDialog();
                                        }
                                    }

                                    @Override
                                    public void setOnLockClickListener(String position) {

                                    }

                                    @Override
                                    public void setOnAddClick() {

                                    }
                                });
                                moodlist_recyclerview.setAdapter(moodListAdapter);
                                if (moodSecondListBeans.size() != 0) {
                                    // The second list gets an adapter but is always left GONE,
                                    // both when it has items and when it is empty.
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext());
                                    layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager1);
                                    moodSecondListAdapter = new MoodListAdapter(requireContext(), moodSecondListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (AddDialog != null && AddDialog.isShow()){

                                            }else {
                                                showAddDialog();
                                            }
                                        }
                                        @Override
                                        public void setOnLockClickListener(String position) {

                                        }

                                        @Override
                                        public void setOnAddClick() {

                                        }
                                    });
                                    moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
                                }else {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);

                                }
                            }
                        }else {
                            iv_add.setVisibility(View.GONE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                        Log.e("1904" , "selectGapDay: " + CommonUtil.getGapCount(currentCalendar) );
                        // A gap of 0 means the selected day is today. calculateToday() then
                        // recomputes today's display state, after the cycle-day text above has
                        // been set.
                        if (CommonUtil.getGapCount(currentCalendar) == 0){
                            calculateToday();
                        }
                        if (CommonUtil.getGapCount(currentCalendar) < 0){
                            iv_about.setVisibility(View.GONE);
                            tv_log_today.setVisibility(View.VISIBLE);
                            tv_home_today.setVisibility(View.VISIBLE);

                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.VISIBLE);
                        }else {
                            iv_about.setVisibility(View.GONE);
                            tv_log_today.setVisibility(View.VISIBLE);
                            tv_home_today.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // A negative gap means the date lies before lastDate. Those dates are
                        // worked out from the recorded history cycle instead of the stored
                        // settings.
                        if (CommonUtil.getGapCount(lastDate , currentCalendar) >= 0){
                            if ("0".equals(calendar.getScheme())) {
                                // Same rule as the predicted-cycle branch: the day in the period
                                // counts from 1 at lastDate.
                                setTitleAndContentText((CommonUtil.getGapCount(lastDate, currentCalendar) + 1) % cycleLength, (CommonUtil.getGapCount(lastDate, currentCalendar) + 1) % cycleLength, 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                if (cycleNum == 4) {
                                    if (isOvulationDate(cycleLength , nowPeriod , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod - (cycleLength - nowPeriod - 19))){
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod - (cycleLength - nowPeriod - 19) , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 3);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod - (cycleLength - nowPeriod - 19) , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 1);
                                    }
                                }else if (cycleNum == 3){
                                    if (isOvulationDate(cycleLength , nowPeriod , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod)){
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 3);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod  , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 1);
                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            }  else {
                                if (cycleNum == 4) {
                                    if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                        // Unlike the predicted-cycle branch, this uses the raw gap
                                        // + 1 without the modulo, because inside the current cycle
                                        // the remainder-0 day is exactly day cycleLength.
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1 - nowPeriod - (cycleLength - nowPeriod - 19)) - 10 , cycleLength , 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    }else {
                                        if (((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod) <= cycleLength - nowPeriod - 19) {
                                            setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                            btn_period_remove.setVisibility(View.VISIBLE);
                                            btn_period_get.setVisibility(View.GONE);
                                            btn_period_today.setVisibility(View.GONE);
                                        }else {
                                            setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod - (cycleLength - nowPeriod - 19) - 10 , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                            btn_period_remove.setVisibility(View.GONE);
                                            btn_period_get.setVisibility(View.VISIBLE);
                                            btn_period_today.setVisibility(View.GONE);
                                        }
                                    }
                                }else if (cycleNum == 3) {
                                    if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1 - nowPeriod - (cycleLength - nowPeriod - 9)) , cycleLength , 2);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod - (cycleLength - nowPeriod - 9)  , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                } else {
                                    if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1 - nowPeriod ) , cycleLength , 2);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - nowPeriod , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }

                            }

                            if (CommonUtil.getGapCount(currentCalendar) >= 0){
                                // changeFlow() runs only for today and past days, the same range
                                // where records can be edited.
                                changeFlow();
                                List<SymptomBean> symptomBeans = DataSupport
                                        .where("date=?" ,
                                                selectDate)
                                        .find(SymptomBean.class);
                                if (symptomBeans == null || symptomBeans.size() == 0) {
                                    iv_add.setVisibility(View.VISIBLE);
                                    rl_home_top_moodlist.setVisibility(View.GONE);
                                    moodlist_second_recyclerview.setVisibility(View.GONE);

                                } else {
                                    Log.e("1904", "size: " + symptomBeans.size());
                                    iv_add.setVisibility(View.GONE);
                                    addMoodList(symptomBeans.get(0));
                                    rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                    moodlist_recyclerview.setLayoutManager(layoutManager);
                                    moodListAdapter = new MoodListAdapter(requireContext(), moodListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (AddDialog != null && AddDialog.isShow()) {

                                            } else {
                                                showAddDialog();
                                            }
                                        }

                                        @Override
                                        public void setOnLockClickListener(String position) {

                                        }

                                        @Override
                                        public void setOnAddClick() {

                                        }
                                    });
                                    moodlist_recyclerview.setAdapter(moodListAdapter);
                                    if (moodSecondListBeans.size() != 0) {
                                        moodlist_second_recyclerview.setVisibility(View.GONE);
                                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext());
                                        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                                        moodlist_second_recyclerview.setLayoutManager(layoutManager1);
                                        moodSecondListAdapter = new MoodListAdapter(requireContext(), moodSecondListBeans, new OnRecyclerViewClick() {
                                            @Override
                                            public void setOnRecyclerViewClick() {
                                                if (AddDialog != null && AddDialog.isShow()) {

                                                } else {
                                                    showAddDialog();
                                                }
                                            }

                                            @Override
                                            public void setOnLockClickListener(String position) {

                                            }

                                            @Override
                                            public void setOnAddClick() {

                                            }
                                        });
                                        moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
                                    } else {
                                        moodlist_second_recyclerview.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                iv_add.setVisibility(View.GONE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);

                            }
                            Log.e("1904" , "selectGapDay: " + CommonUtil.getGapCount(currentCalendar) );
                            if (CommonUtil.getGapCount(currentCalendar) == 0){
                                calculateToday();
                            }else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                            }

                            // Future days show only the "today" button. Past days keep the button
                            // chosen above and hide only the about icon.
                            if (CommonUtil.getGapCount(currentCalendar) < 0){
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.VISIBLE);
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                                iv_about.setVisibility(View.GONE);
                            }else if (CommonUtil.getGapCount(currentCalendar) > 0){
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                                iv_about.setVisibility(View.GONE);
                            }

                        }else {
                            // the date lies before the current cycle, so use the nearest recorded history cycle
                            List<HistogramBean> lhList = DataSupport.where("month=?" ,
                                    getNearLastDate())
                                    .find(HistogramBean.class);
                            HistogramBean hl = null;
                            // Reads index 0 without checking the size. This assumes
                            // getNearLastDate() always returns a month that has a stored
                            // HistogramBean.
                            hl = lhList.get(0);
                            // Logs how many history rows share this start month. Only the first is
                            // used.
                            Log.e("1904" , "----====: " + lhList.size());
                            if ("0".equals(calendar.getScheme())) {
                                setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth(), currentCalendar) + 1) % hl.getCycle(), (CommonUtil.getGapCount(hl.getMonth(), currentCalendar) + 1) % hl.getCycle(), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                // Period days show the day number within the history cycle and
                                // offer the remove button.
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                // History cycles use their own stored cycle, period and cycleNum,
                                // so past cycles show with the lengths they had when they were
                                // recorded.
                                if (hl.getCycleNum() == 4) {
                                    if (isOvulationDate(hl.getCycle() , hl.getPeriod() , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 19))){
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 19) , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 3);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 19) , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 1);
                                    }
                                }else if (hl.getCycleNum() == 3){
                                    if (isOvulationDate(hl.getCycle() , hl.getPeriod() , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod())){
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 3);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod()  , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 1);
                                    }
                                }

                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            }  else {
                                if (hl.getCycleNum() == 4) {
                                    if ((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() == 0){
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1 - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 19)) - 10 , hl.getCycle() , 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    }else {
                                        if (((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod()) <= hl.getCycle() - hl.getPeriod() - 19) {
                                            setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth(), currentCalendar) + 1) % hl.getCycle() - hl.getPeriod() , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 2);
                                            btn_period_remove.setVisibility(View.VISIBLE);
                                            btn_period_get.setVisibility(View.GONE);
                                            btn_period_today.setVisibility(View.GONE);

                                        }else {
                                            setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 19) - 10 , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 2);
                                            btn_period_remove.setVisibility(View.GONE);
                                            btn_period_get.setVisibility(View.VISIBLE);
                                            btn_period_today.setVisibility(View.GONE);
                                        }
                                    }
                                }else if (hl.getCycleNum() == 3) {
                                    if ((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() == 0){
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1 - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 9)) , hl.getCycle() , 2);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() - (hl.getCycle() - hl.getPeriod() - 9)  , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                } else {
                                    if ((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() == 0){
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1 - hl.getPeriod()) , hl.getCycle() , 2);
                                    }else {
                                        setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() - hl.getPeriod() , (CommonUtil.getGapCount(hl.getMonth() , currentCalendar) + 1)%hl.getCycle() , 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }
                            }

                            if (CommonUtil.getGapCount(currentCalendar) >= 0){
                                changeFlow();
                                List<SymptomBean> symptomBeans = DataSupport
                                        .where("date=?" ,
                                                selectDate)
                                        .find(SymptomBean.class);
                            if (symptomBeans == null || symptomBeans.size() == 0) {
                                iv_add.setVisibility(View.VISIBLE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);

                            } else {
                                Log.e("1904", "size: " + symptomBeans.size());
                                iv_add.setVisibility(View.GONE);
                                addMoodList(symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(layoutManager);
                                moodListAdapter = new MoodListAdapter(requireContext(), moodListBeans, new OnRecyclerViewClick() {
                                    @Override
                                    public void setOnRecyclerViewClick() {
                                        if (AddDialog != null && AddDialog.isShow()){

                                        }else {
                                            showAddDialog();
                                        }
                                    }

                                    @Override
                                    public void setOnLockClickListener(String position) {

                                    }

                                    @Override
                                    public void setOnAddClick() {

                                    }
                                });
                                moodlist_recyclerview.setAdapter(moodListAdapter);
                                if (moodSecondListBeans.size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext());
                                    layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager1);
                                    moodSecondListAdapter = new MoodListAdapter(requireContext(), moodSecondListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (AddDialog != null && AddDialog.isShow()){

                                            }else {
                                                showAddDialog();
                                            }
                                        }
                                        @Override
                                        public void setOnLockClickListener(String position) {

                                        }

                                        @Override
                                        public void setOnAddClick() {

                                        }
                                    });
                                    moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
                                }else {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);

                                }
                            }

                            }else {
                                iv_add.setVisibility(View.GONE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);

                            }
                            Log.e("1904" , "selectGapDay: " + CommonUtil.getGapCount(currentCalendar) );
                            if (CommonUtil.getGapCount(currentCalendar) == 0){
                                calculateToday();
                            }else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                            }

                            if (CommonUtil.getGapCount(currentCalendar) < 0){
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.VISIBLE);
                            }else if (CommonUtil.getGapCount(currentCalendar) > 0){
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                                iv_about.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }


            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });

        // Restores the mood list for the starting selection before the schemes are built.
        // selectDate is still "" on first entry here.
        List<SymptomBean> symptomBeanDeletes = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
        if (symptomBeanDeletes != null && symptomBeanDeletes.size() != 0) {
            Log.e("1904", "size: " + symptomBeanDeletes.size());
            iv_add.setVisibility(View.GONE);

            addMoodList(symptomBeanDeletes.get(0));
            rl_home_top_moodlist.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            moodlist_recyclerview.setLayoutManager(layoutManager);
            moodListAdapter = new MoodListAdapter(requireContext(), moodListBeans, new OnRecyclerViewClick() {
                @Override
                public void setOnRecyclerViewClick() {
                    if (AddDialog != null && AddDialog.isShow()){

                    }else {
                        showAddDialog();
                    }
                }

                @Override
                public void setOnLockClickListener(String position) {

                }

                @Override
                public void setOnAddClick() {

                }
            });
            moodlist_recyclerview.setAdapter(moodListAdapter);
            if (moodSecondListBeans.size() != 0) {
                moodlist_second_recyclerview.setVisibility(View.GONE);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext());
                layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                moodlist_second_recyclerview.setLayoutManager(layoutManager1);
                moodSecondListAdapter = new MoodListAdapter(requireContext(), moodSecondListBeans, new OnRecyclerViewClick() {
                    @Override
                    public void setOnRecyclerViewClick() {
                        if (AddDialog != null && AddDialog.isShow()){

                        }else {
                            showAddDialog();
                        }
                    }

                    @Override
                    public void setOnLockClickListener(String position) {

                    }

                    @Override
                    public void setOnAddClick() {

                    }
                });
                moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
            }else {
                moodlist_second_recyclerview.setVisibility(View.GONE);

            }
        }else {
            iv_add.setVisibility(View.VISIBLE);
            rl_home_top_moodlist.setVisibility(View.GONE);
            moodlist_second_recyclerview.setVisibility(View.GONE);
        }
        // The shared prediction lists are cleared first, so calling initData again rebuilds them
        // instead of adding to them.
        AppConstant.dates.clear();
        AppConstant.datesOfOvulation.clear();
        Log.e("1903" , "dateSize: " + AppConstant.dates.size());
        // predicted period days for the cycles within the next 124 days
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()) , 124))) / cycleLength ; i++) {
            String dateStart = null , dateEnd = null;
            // Only the first cycle uses nowPeriodLength, the length stored for the period now in
            // progress. Later cycles use the usual periodLength. Both ends are inclusive, so a
            // 5-day period from a start date runs to start + 4.
            if (i == 0) {
                dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , cycleLength * i);
                // nowPeriodLength - 1 makes the end inclusive: 5 days from the 1st end on the 5th.
                dateEnd = CommonUtil.getDateAfter(dateStart , PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            }else {
                dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , cycleLength * i);
                dateEnd = CommonUtil.getDateAfter(dateStart , PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            AppConstant.dates.addAll(CommonUtil.getDays(dateStart , dateEnd));
        }
        // predicted ovulation days for the same cycles
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount((CommonUtil.getDateAfter(sdf.format(new Date()) , 124)) )) / cycleLength ; i++) {
            String dateStart = null , dateEnd = null;
            if (i == 0) {
                // The first ovulation window depends on the days left after the current period.
                // For 10 to 19 days, the window starts right after the period and lasts
                // (cycleLength - nowPeriod - 9) days. With 28 and 14 that is 5 days, from
                // lastDate+14 to lastDate+18.
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19){
                    dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , nowPeriod + cycleLength * i);
                    // The minus 1 keeps the end inclusive. With 28 and 14, 28 - 14 - 9 - 1 = 4, so
                    // the window is start to start + 4, or 5 days.
                    dateEnd = CommonUtil.getDateAfter(dateStart , (cycleLength - nowPeriod - 9 - 1));
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(dateStart , dateEnd));
                }else if (cycleLength - nowPeriod > 19){
                    dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    // 9 added to the start gives a 10-day inclusive window.
                    dateEnd = CommonUtil.getDateAfter(dateStart , 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(dateStart , dateEnd));
                }

            }else {
                // Later cycles apply the same two rules with periodLength, shifted by cycleLength
                // * i. When 9 or fewer days are left, no ovulation days are added for that cycle.
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19){
                    dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , periodLength + cycleLength * i);
                    dateEnd = CommonUtil.getDateAfter(dateStart , (cycleLength - periodLength  - 9 - 1));
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(dateStart , dateEnd));
                }else if (cycleLength - periodLength > 19) {
                    dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    dateEnd = CommonUtil.getDateAfter(dateStart , 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(dateStart , dateEnd));
                }
            }
        }
        // Cleared for the same reason: history dates are rebuilt on each call.
        historyDates.clear();
        historyOvulationDates.clear();
        Log.e("1904" , "hiListSize: " + hiLists.size());
        if (hiLists.size() != 0){
            for (int i = 0; i < hiLists.size(); i++) {
                // Each history period runs from its month (start date) for getPeriod() inclusive
                // days.
                historyDates.addAll(CommonUtil.getDays(hiLists.get(i).getMonth() ,
                        CommonUtil.getDateAfter(hiLists.get(i).getMonth() , hiLists.get(i).getPeriod() - 1)));
                // A history cycle with no first ovulation day only adds its period days. cycleNum
                // 4 gives a 10-day window. cycleNum 3 gives (cycle - period - 9) days, matching
                // the prediction rules above.
                if (hiLists.get(i).getOvulationFirstDay() != null && !"".equals(hiLists.get(i).getOvulationFirstDay())) {
                    if (hiLists.get(i).getCycleNum() == 4) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiLists.get(i).getOvulationFirstDay() ,
                                CommonUtil.getDateAfter(hiLists.get(i).getOvulationFirstDay(), 9)));
                    }else if (hiLists.get(i).getCycleNum() == 3){
                        historyOvulationDates.addAll(CommonUtil.getDays(hiLists.get(i).getOvulationFirstDay() ,
                                CommonUtil.getDateAfter(hiLists.get(i).getOvulationFirstDay(), (hiLists.get(i).getCycle() - hiLists.get(i).getPeriod() - 9 - 1))));
                    }
                }
            }
        }
        // Entries are keyed by the scheme calendar's string form, so a later put for the same day
        // replaces an earlier one. Order matters: history period days, then history ovulation
        // days, then predicted period days, and last predicted ovulation days, which win over any
        // earlier entry for that day.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0){
            for (int i = 0; i < historyDates.size(); i++) {
                String[] date = historyDates.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);

                map.put(getSchemeCalendar(year, month, day, -177550, "0", false).toString(),
                        getSchemeCalendar(year, month, day, -177550, "0", false));
            }
        }
        if (historyOvulationDates.size() != 0){
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String[] date = historyOvulationDates.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);

                map.put(getSchemeCalendar(year, month, day, -16729754, "1", false).toString(),
                        getSchemeCalendar(year, month, day, -16729754, "1", false));
            }
        }
        if (AppConstant.dates.size() != 0){
            for (int i = 0; i < AppConstant.dates.size(); i++) {
                String[] date = AppConstant.dates.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                // Both branches put the same entry, so the current month is not treated
                // differently.
                if (mCalendar.get(Calendar.MONTH) + 1 == month){
                    map.put(getSchemeCalendar(year, month, day, -177550, "0", false).toString(),
                            getSchemeCalendar(year, month, day, -177550, "0", false));
                }else {
                    map.put(getSchemeCalendar(year, month, day, -177550, "0", false).toString(),
                            getSchemeCalendar(year, month, day, -177550, "0", false));
                }
            }
        }

        Log.e("1902" , "datesOfOvulation: " + AppConstant.datesOfOvulation.size() + " ,dates: " + AppConstant.dates.size());
        if (AppConstant.datesOfOvulation.size() != 0){
            for (int i = 0; i < AppConstant.datesOfOvulation.size(); i++) {
                String[] date = AppConstant.datesOfOvulation.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                map.put(getSchemeCalendar(year, month, day, -16729754, "1", false).toString(),
                        getSchemeCalendar(year, month, day, -16729754, "1", false));
            }

        }
        // Both calendars share one scheme map, so the period and ovulation markings are always the
        // same in each.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);

        // Loads every record into the shared list before the cleanup below walks it.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904" , "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
        // remove empty records that lie outside a period
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppConstant.symptomBeans.get(i);
                boolean isDelete = false;
                // The gap counts days from lastDate to the record date. Negative means the record
                // falls before the current cycle.
                if (CommonUtil.getGapCount( lastDate, symptomBean.getDate()) >= 0) {
                    if (CommonUtil.getGapCount( lastDate, symptomBean.getDate()) >= nowPeriod) {
                        isDelete = true;
                    }
                } else {
                    List<HistogramBean> lhList = DataSupport.where("month=?" ,
                            getNearLastDate(symptomBean.getDate()))
                            .find(HistogramBean.class);
                    if (lhList.size() == 0){
                        isDelete = true;
                    }else {
                        HistogramBean hl = lhList.get(0);
                        // The gap is measured from the start of the cycle the record belongs to. A
                        // gap of getPeriod() or more is past that period's last day.
                        if (CommonUtil.getGapCount( getNearLastDate(symptomBean.getDate()), symptomBean.getDate()) >= hl.getPeriod()) {
                            isDelete = true;
                        }
                    }

                }

                if (isDelete){
                    // Only records with every field empty are deleted, so a record holding any
                    // mood, note, symptom or medicine is kept. getLeucorrhea, getMood, getSex and
                    // getNotes must not be null, or equals throws.
                    if (symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("")
                     && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)){
                        // Deletes every record with this date, not just this one. Duplicate empty
                        // rows for the same day go together.
                        DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                    }

                }
            }
        }
        // Reloaded after the deletions so the shared list matches the database.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904" , "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
    }
}
