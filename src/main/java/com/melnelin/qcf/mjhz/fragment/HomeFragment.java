package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.MoodListAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.DialogHelper;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * Home fragment: calendar, mood lists, period buttons and the ad / pro views.
 */
public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;
    @BindView(R.id.tv_home_day)
    TextView tv_home_day;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.moodlist_recyclerview)
    RecyclerView moodlist_recyclerview;
    @BindView(R.id.moodlist_second_recyclerview)
    RecyclerView moodlist_second_recyclerview;
    @BindView(R.id.rly_list)
    ConstraintLayout rly_list;

    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.ll_calendar_month)
    LinearLayout ll_calendar_month;
    @BindView(R.id.tv_home_today)
    ImageView tv_home_today;
    @BindView(R.id.rl_home_add)
    RelativeLayout rl_home_add;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_add_not)
    ImageView iv_add_not;
    @BindView(R.id.tv_log_today)
    ImageView tv_log_today;
    @BindView(R.id.iv_about)
    ImageView iv_about;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.rl_period_button)
    RelativeLayout rl_period_button;
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
    @BindView(R.id.tv_main_tip)
    TextView tv_main_tip;
    @BindView(R.id.csl_today)
    ConstraintLayout csl_today;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.iv_photo_circle)
    ImageView iv_photo_circle;
    @BindView(R.id.lv_light)
    LightningView lv_light;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.iv_home_lock_bottom)
    ImageView iv_home_lock_bottom;
    @BindView(R.id.tv_home_lock_bottom)
    TextView tv_home_lock_bottom;
    @BindView(R.id.ll_home_lock_bottom)
    LinearLayout ll_home_lock_bottom;
    @BindView(R.id.csl_home_unlock_bottom)
    ConstraintLayout csl_home_unlock_bottom;
    @BindView(R.id.tv_pregnancy_text_bottom)
    TextView tv_pregnancy_text_bottom;
    @BindView(R.id.tv_pregnancy_bottom)
    TextView tv_pregnancy_bottom;
    @BindView(R.id.tv_pregnancy_percent_bottom)
    TextView tv_pregnancy_percent_bottom;
    @BindView(R.id.iv_free_ad)
    ImageView iv_free_ad;
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    @BindView(R.id.log_calendarLayout)
    CalendarLayout log_calendarLayout;
    @BindView(R.id.iv_close_vip)
    ImageView iv_close_vip;
    @BindView(R.id.csl_container)
    ConstraintLayout csl_log_banner;
    @BindView(R.id.iv_tab_free)
    ImageView iv_tab_free;
    @BindView(R.id.banner_container)
    FrameLayout container;
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.csl_pregnancy_bottom)
    ConstraintLayout csl_pregnancy_bottom;
    //日历日期格式
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    //当前选择的日期
    String selectDate = "";
    //周期长度
    private int cycleLength;
    //经期长度
    private int periodLength;
    //倒计时计时器
    private CountDownTimer countDownTimer;
    //周期数
    private int cycleNum = 0;
    //上一次的日期
    private String lastDate;
    //存储需要绘制周期圈的时间数据
    private List<String> historyDates = new ArrayList<>();
    private List<String> historyOvulationDates = new ArrayList<>();
    //当前日期
    private String currentDate = "";
    //存的上次导入的最后一个经期日期
    private String historyLastDate;
    //存的上次的周期
    private int nowPeriod;
    //心情类型集合
    private List<MoodListBean> moodListBeans = new ArrayList<>();
    //第二个列表Item的心情类型集合
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();
    //选择的月经开始日期
    private List<Long> dateTimeStamp = new ArrayList<>();
    private boolean isButtonClick = false;
    //CardView数组
    private List<CardItem> mData = new ArrayList<>();
    //第一个列表的适配器
    private MoodListAdapter moodListAdapter;
    //第二个列表的适配器
    private MoodListAdapter moodSecondListAdapter;
    //弹窗列表的适配器
    private MoodListDialogAdapter moodListDialogAdapter;
    //得到当前时间的毫秒值
    private long currentTime = 0;
    //请求写权限
    private String[] writePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //动态添加心情的弹窗
    private AnyLayer AddDialog;
    private Bitmap topBitmap = null;
    //分享按钮的计数
    private int shareClick = 0;
    //弹窗是否显示的标志位
    private boolean isDialogShow = false;
    //当前哪个日期被选择了
    String selectAdDate = "";
    //月份点击标志位
    private boolean isMonthClick = false;
    private boolean hasPobDialog = false;
    private ParticleSmasher smasher;
    private WaitDialog mWaitDialog;

    @Override
    public void finishCreateView(Bundle state) {

        setStatusHeight(ll_top);
        init();
        // The smasher is tied to the host activity, so this must run after the fragment is
        // attached.
        smasher = new ParticleSmasher(requireActivity());
        AppConstant.enTozhMap.clear();
        AppConstant.enTozhMap.put("No sex" + "", "没有");
        AppConstant.enTozhMap.put("Protected" + "", "保护性行为");
        AppConstant.enTozhMap.put("Unprotected" + "", "无保护性行为");
        AppConstant.enTozhMap.put("Masturbation" + "", "自慰");
        AppConstant.enTozhMap.put("I'm   OK" + "", "正常");
        AppConstant.enTozhMap.put("Happy" + "", "开心");
        AppConstant.enTozhMap.put("Angry" + "", "生气");
        AppConstant.enTozhMap.put("Sad" + "", "伤心");
        AppConstant.enTozhMap.put("Worried" + "", "苦恼");
        AppConstant.enTozhMap.put("Light" + "", "少量");
        AppConstant.enTozhMap.put("Medium" + "", "适中");
        AppConstant.enTozhMap.put("Heavy" + "", "较多");
        AppConstant.enTozhMap.put("Fine" + "", "正常");
        AppConstant.enTozhMap.put("Cramps" + "", "绞痛");
        AppConstant.enTozhMap.put("Tender   Breasts" + "", "乳房压痛");
        AppConstant.enTozhMap.put("Headache" + "", "头痛");
        AppConstant.enTozhMap.put("Acne" + "", "粉刺");
        AppConstant.enTozhMap.put("Fatigue" + "", "疲倦");
        AppConstant.enTozhMap.put("Diarrhea" + "", "腹泻");
        AppConstant.enTozhMap.put("BackAche" + "", "背痛");
        AppConstant.enTozhMap.put("Constipation" + "", "便秘");
        AppConstant.enTozhMap.put("Insomnia" + "", "失眠");
        AppConstant.enTozhMap.put("Bloating" + "", "腹胀");
        AppConstant.enTozhMap.put("Nausea" + "", "恶心");
        AppConstant.enTozhMap.put("Folic   acid" + "", "叶酸");
        AppConstant.enTozhMap.put("Multidimensional" + "", "多维片");
        AppConstant.enTozhMap.put("Dry" + "", "干燥");
        AppConstant.enTozhMap.put("Sticky" + "", "黏稠");
        AppConstant.enTozhMap.put("Emulsion" + "", "乳液状");
        AppConstant.enTozhMap.put("Water" + "", "水状");
        AppConstant.enTozhMap.put("Albumen" + "", "蛋清状");
        AppConstant.enTozhMap.put("Once" + "", "一次");
        AppConstant.enTozhMap.put("Twice" + "", "两次");
        AppConstant.enTozhMap.put("Thrice" + "", "三次");
        AppConstant.enTozhMap.put("Quartic" + "", "四次");
        AppConstant.enTozhMap.put("Quintic" + "", "五次");
        dragView.setVisibility(View.VISIBLE);
        calendarView.setWeekBarVisibility();
        calendarView.setCalendarItemHeight((int) getResources().getDimension(R.dimen.home_log_item_height));
        calculateToday();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month that the views
        // expect.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // The date is built without zero padding. For example, month 3 and day 5 give "-3-5" at
        // the end, not "-03-05". Later code splits on "-" and parses each part, so that order
        // (year, month, day) must be kept.
        selectDate = year + "-" + month + "-" + day;
        // This runs only on the first launch. The completed date is appended to any existing
        // "lockDay" value rather than replacing it. The flag is set first, so later launches skip
        // this block.
        if (!PreferenceUtil.getBoolean("newUserReal", false)) {
            PreferenceUtil.put("newUserReal", true);
            PreferenceUtil.put("lockDay", PreferenceUtil.getString("lockDay", "") + CommonUtil.compleDate(selectDate));
        }

        initData();
        initPagerView();
        // Both calendars are scrolled to the same selected day so the top and log views start in
        // step.
        calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        tv_home_day.setText(CommonUtil.transTodayDate(selectDate));
        String monthDate = year + "-" + month;
        tv_today.setText(CommonUtil.transMonthOfYearToEnglish(monthDate));
        // The start of the selectable range comes from the first stored HistogramBean month, at
        // day 1. The end is fixed. If there are no beans, the range falls back to lastDate. If
        // lastDate is empty too, no range is set and the views keep their own defaults.
        List<HistogramBean> dialogBeen = DataSupport.findAll(HistogramBean.class);
        if (dialogBeen.size() != 0) {
            // This relies on getMonth() returning at least "year-month" separated by "-". A value
            // with fewer parts fails in the parse on the next lines.
            String date = dialogBeen.get(0).getMonth();
            String[] dates = date.split("-");
            mCalendarView.setRange(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), 1, 2099, 12, 31);
            calendarView.setRange(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), 1, 2099, 12, 31);
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String[] dates = lastDate.split("-");
                calendarView.setRange(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), 1, 2099, 12, 31);
                mCalendarView.setRange(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), 1, 2099, 12, 31);
            }
        }
        //广告标记  如果无广告  就不显示开启pro按钮
        if (!PreferenceUtil.getBoolean("isPro", false)) {

            if (CommonUtil.isShowRealAd()) {
                iv_open_pro.setVisibility(View.VISIBLE);
            } else {
                iv_open_pro.setVisibility(View.GONE);
            }
        } else {
            iv_open_pro.setVisibility(View.GONE);
        }

        // Visibility rules for the ad views. Pro users, or users for whom ads are off, have the
        // free-ad icon, close-vip icon and banner all hidden. Otherwise the close-vip icon follows
        // isShowProTip(), and the banner depends on isDayPro() and App.isBannerClose.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowAd()) {
                if (CommonUtil.isShowProTip()) {
                    iv_close_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_close_vip.setVisibility(View.GONE);
                }
                // While isDayPro() is true, both the banner and its free-ad icon stay hidden and
                // no banner is requested.
                if (CommonUtil.isDayPro()) {
                    iv_free_ad.setVisibility(View.GONE);
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    // Once App.isBannerClose is set, the banner area stays hidden for the rest of
                    // the process, even when this view is created again.
                    if (!App.isBannerClose) {
                        iv_free_ad.setVisibility(View.VISIBLE);
                        csl_log_banner.setVisibility(View.VISIBLE);
                        //加载banner广告
                        BFYAdMethod.showBannerAd(requireActivity(), true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container);
                    } else {
                        csl_log_banner.setVisibility(View.GONE);
                    }
                }
            } else {
                iv_free_ad.setVisibility(View.GONE);
                iv_close_vip.setVisibility(View.GONE);
                csl_log_banner.setVisibility(View.GONE);
            }
        } else {
            iv_free_ad.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
        }
        // This check ignores "isPro". The free tab icon is hidden only when ads are off, whatever
        // the pro state.
        if (!CommonUtil.isShowAd()) {
            iv_tab_free.setVisibility(View.GONE);
        }

        // The wait dialog is created here once per view creation and kept in mWaitDialog for later
        // use.
        mWaitDialog = DialogHelper.getWaitDialog(requireActivity(), "loading...");

        showUnlock();
        //延迟500毫秒启动旋转动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRotationAnimation();
            }

        }, 500);

    }

    /**
     * Shows the drag view only for position 0. Other positions use INVISIBLE, not GONE, so the
     * view keeps its layout space. Nothing happens if the fragment is not added, since the bound
     * views may not exist then.
     */
    public void showPanelState(int position) {
        if (!isAdded()) return;
        if (position == 0) {
            dragView.setVisibility(View.VISIBLE);
        } else {
            dragView.setVisibility(View.INVISIBLE);
        }
    }
}
