/*
 * Runs the home screen of a cycle tracker. It reads the last period start, the cycle length and
 * two period lengths from preferences, and the past cycles saved as HistogramBean rows through
 * LitePal. From these it marks period and ovulation days on two calendar views, builds one
 * CardItem per day, and titles the header with the phase of the selected day. Startup calls init,
 * calculateToday, initData and initPagerView in that order. Most actions that change records clear
 * mData and then run initData and initPagerView again. The cards in mData and the timestamps in
 * dateTimeStamp are appended together, one per date, so an index found in dateTimeStamp also picks
 * the matching card. Preferences for pro, ads and unlocked days decide which badge, banner and
 * pregnancy panel views are shown.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.NewsActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.adapter.MoodListAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.listener.RewardCallBack;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.DialogClickInterface;
import com.melnelin.qcf.mjhz.util.NotifyUtil;
import com.melnelin.qcf.mjhz.util.OSUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.DialogHelper;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import com.plattysoft.leonids.ParticleSystem;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home fragment: calendar, mood lists, period buttons and the ad / pro views.
 * <p>
 * The home screen's two calendar views share one map of marked days. This class also works out
 * which phase of the cycle today falls in and styles the header to match.
 * <p>
 * Builds one calendar card per day. A day's place in its cycle picks a phase: cycleNum 0 for
 * period, 1 for ovulation and 2 for safe. The pregnancy field then holds 1 in the period, a rate
 * in the ovulation window, or the value of getWeek on safe days.
 * <p>
 * Calendar screen fragment. It shows the cycle state of the chosen day and opens the add-symptoms
 * dialog for it. lastDate, cycleLength, nowPeriod and periodLength must be set before
 * preloadPregnancy or the dialog's add button run.
 * <p>
 * 日历
 */
public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    /**
     * Tapping this row, or any icon in the mood lists, opens the add-symptoms dialog for
     * selectDate. It is made visible only when that day has a saved SymptomBean.
     */
    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;
    /**
     * Shows selectDate formatted by CommonUtil.transTodayDate. It is set at startup and on each
     * selection in the month calendar.
     */
    @BindView(R.id.tv_home_day)
    TextView tv_home_day;
    /**
     * Passed to setStatusHeight before anything else runs in finishCreateView.
     */
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    /**
     * The week strip. Its week changes add cards for newly shown days. Selecting a day here runs
     * preloadPregnancy and scrolls mCalendarView to the same day, unless the selection started in
     * mCalendarView.
     */
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    /**
     * The month calendar. Month changes re-mark days through addLogList. Selecting a day here sets
     * the header text and buttons, then scrolls calendarView, whose own listener loads the card.
     */
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    /**
     * First row of icons for the selected day's record, filled from moodListBeans by addMoodList.
     */
    @BindView(R.id.moodlist_recyclerview)
    RecyclerView moodlist_recyclerview;
    /**
     * Second row, fed from moodSecondListBeans once the first row already holds four items.
     */
    @BindView(R.id.moodlist_second_recyclerview)
    RecyclerView moodlist_second_recyclerview;
    /**
     * Its background follows the selected day's phase: the red drawable for period, the ovulation
     * drawable, or the normal one.
     */
    @BindView(R.id.rly_list)
    ConstraintLayout rly_list;

    /**
     * Phase title written only by setTitleAndContentText. changeFlow and the unlock dialog read
     * this text back to tell whether the shown day is a period or ovulation day, so it must be set
     * for selectDate before either runs.
     */
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.ll_calendar_month)
    LinearLayout ll_calendar_month;
    //去今天
    @BindView(R.id.tv_home_today)
    ImageView tv_home_today;
    @BindView(R.id.rl_home_add)
    RelativeLayout rl_home_add;
    //添加日历事件
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_add_not)
    ImageView iv_add_not;
    /**
     * Back-to-today icon. It is shown in place of iv_about when a month other than the current
     * one, or a day other than today, is on screen. calculateToday hides it again.
     */
    @BindView(R.id.tv_log_today)
    ImageView tv_log_today;
    /**
     * Opens the calendar legend dialog. It is visible while today's state is on screen and is
     * hidden when another month or day is shown.
     */
    @BindView(R.id.iv_about)
    ImageView iv_about;
    //月经到来
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    //去今天
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    //月经结束
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.rl_period_button)
    RelativeLayout rl_period_button;
    /**
     * Panel whose background follows the phase. showPanelState hides it for any page other than
     * position 0.
     */
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    /**
     * Top background, switched between the period, ovulation and normal images along with rly_list
     * and dragView.
     */
    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;
    /**
     * Second header line with the cycle day, written with the phase title by
     * setTitleAndContentText.
     */
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
    /**
     * Message inside the tips overlay, set before each overlay is shown.
     */
    @BindView(R.id.tv_main_tip)
    TextView tv_main_tip;
    @BindView(R.id.csl_today)
    ConstraintLayout csl_today;
    /**
     * Month title of the month calendar, updated on every month change.
     */
    @BindView(R.id.tv_today)
    TextView tv_today;
    /**
     * Rotated by startRotationAnimation half a second after the view is built.
     */
    @BindView(R.id.iv_photo_circle)
    ImageView iv_photo_circle;
    /**
     * Light effect started together with the tips overlay and stopped in showNetworkErrorDialog
     * once the overlay is hidden.
     */
    @BindView(R.id.lv_light)
    LightningView lv_light;
    /**
     * Anchor for the one-shot particle burst in showAdOverTipsDialog1.
     */
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    /**
     * Content of the tips overlay. It is scaled in, smashed by smasher, and then brought back with
     * reShowView so the next overlay can show it again.
     */
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    //上锁
    @BindView(R.id.iv_home_lock_bottom)
    ImageView iv_home_lock_bottom;
    @BindView(R.id.tv_home_lock_bottom)
    TextView tv_home_lock_bottom;
    /**
     * Lock row shown instead of the pregnancy value when the selected day is locked.
     * preloadPregnancy swaps it with csl_home_unlock_bottom.
     */
    @BindView(R.id.ll_home_lock_bottom)
    LinearLayout ll_home_lock_bottom;
    /**
     * Holds the pregnancy value. When the day is locked it becomes INVISIBLE, not GONE, so the
     * layout keeps its space.
     */
    @BindView(R.id.csl_home_unlock_bottom)
    ConstraintLayout csl_home_unlock_bottom;
    @BindView(R.id.tv_pregnancy_text_bottom)
    TextView tv_pregnancy_text_bottom;
    /**
     * Shows the selected card's pregnancy value as plain text, set in preloadPregnancy.
     */
    @BindView(R.id.tv_pregnancy_bottom)
    TextView tv_pregnancy_bottom;
    @BindView(R.id.tv_pregnancy_percent_bottom)
    TextView tv_pregnancy_percent_bottom;
    /**
     * Starts the reward video flow with taskID 4. It is hidden for pro users, on days where
     * isDayPro holds, and after a reward is granted.
     */
    @BindView(R.id.iv_free_ad)
    ImageView iv_free_ad;
    //开启VIP
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    /**
     * Bound with the other calendar views; no code here reads it.
     */
    @BindView(R.id.log_calendarLayout)
    CalendarLayout log_calendarLayout;
    //关闭vip
    @BindView(R.id.iv_close_vip)
    ImageView iv_close_vip;
    /**
     * Wraps the banner ad. It is hidden for pro users, when ads are off, on days where isDayPro
     * holds, and after the banner is closed.
     */
    @BindView(R.id.csl_container)
    ConstraintLayout csl_log_banner;
    /**
     * Opens NewsActivity. It is hidden at startup when CommonUtil.isShowAd is false.
     */
    @BindView(R.id.iv_tab_free)
    ImageView iv_tab_free;
    /**
     * Frame the ad library draws the banner into when finishCreateView loads it.
     */
    @BindView(R.id.banner_container)
    FrameLayout container;
    /**
     * Overlay that hosts ll_tips. Delayed callbacks check it for null before use, because they can
     * run after the view is unbound.
     */
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;
    /**
     * Bottom container of the pregnancy panel; no code here reads it.
     */
    @BindView(R.id.csl_pregnancy_bottom)
    ConstraintLayout csl_pregnancy_bottom;
    //日历日期格式
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    //当前选择的日期
    String selectDate = "";
    /**
     * These are set by calculateToday from preferences. addLogList divides by cycleLength, so
     * calculateToday must run first with a non-zero "cycleLength", or the division throws
     * ArithmeticException.
     */
    //周期天数
    private int cycleLength;
    //经期长度
    private int periodLength;
    //倒计时计时器
    private CountDownTimer countDownTimer;
    //周期数
    private int cycleNum = 0;
    //最后一次月经时间
    private String lastDate;
    //存储需要绘制周期圈的时间数据
    private List<String> historyDates = new ArrayList<>();
    /**
     * Ovulation days of recorded cycles as date strings. addLogList and initData clear it and fill
     * it next to historyDates before turning both into calendar marks.
     */
    private List<String> historyOvulationDates = new ArrayList<>();
    //当前的月份
    private String currentDate = "";
    //月经历史最后一次月经时间
    private String historyLastDate;
    //当前经期天数
    private int nowPeriod;
    //心情类型集合
    private List<MoodListBean> moodListBeans = new ArrayList<>();
    //第二个列表Item的心情类型集合
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();
    /**
     * Items of the add-symptoms dialog list. addDialogMoodList rebuilds it in place, and
     * moodListDialogAdapter holds this same list, so a rebuild followed by notifyDataSetChanged
     * refreshes the open dialog.
     */
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();
    /**
     * Millisecond values of each card's date, in the same order as mData. Day lookups compare
     * CommonUtil.getStringToDate(selectDate) against these values. New dates are appended only
     * when later than the last element, which keeps the list ascending.
     */
    private List<Long> dateTimeStamp = new ArrayList<>();
    //用于标记是否点击事件按钮
    /**
     * Set on the first tap of the add button so further taps start no second RecordActivity.
     * onResume clears it.
     */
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
    private AnyLayer addDialog;
    /**
     * Snapshot of the share card. It is kept so onRequestPermissionsResult can still save or send
     * it after the permission prompt returns.
     */
    private Bitmap topBitmap = null;
    //分享按钮的计数
    private int shareClick = 0;
    //弹窗是否显示的标志位
    private boolean isDialogShow = false;
    //当前哪个日期被选择了
    //获得的需要免广告的的周期日
    String selectAdDate = "";
    //月份点击标志位
    private boolean isMonthClick = false;
    /**
     * Read only by showUnlock. While it is false, the unlock dialog may open for today.
     */
    private boolean hasPobDialog = false;
    /**
     * Created against the activity in finishCreateView. It smashes ll_tips at the end of
     * showAdOverTipsDialog1, and reShowView puts the view back.
     */
    private ParticleSmasher smasher;
    /**
     * Loading dialog built once in finishCreateView and toggled only through showDialog and
     * hideDialog.
     */
    private WaitDialog mWaitDialog;

    /**
     * Builds the screen once the views are bound. init may move lastDate forward and save the
     * cycles that have passed. calculateToday then reads the stored values and styles the header.
     * initData and initPagerView build marks and cards only after selectDate holds today. The pro,
     * banner and free-ad views are then chosen from preferences and CommonUtil checks, and the
     * unlock prompt and the rotation start last.
     */
    @Override
    public void finishCreateView(Bundle state) {

        setStatusHeight(ll_top);
        // Must run before calculateToday. init can rewrite the lastDate preference past cycles
        // that have already passed, and calculateToday reads that preference.
        init();
        // Created here and not earlier. Every later user of smasher checks it for null first.
        smasher = new ParticleSmasher(requireActivity());
        AppConstant.enTozhMap.clear();
        AppConstant.enTozhMap.put("No sex", "没有");
        AppConstant.enTozhMap.put("Protected", "保护性行为");
        AppConstant.enTozhMap.put("Unprotected", "无保护性行为");
        AppConstant.enTozhMap.put("Masturbation", "自慰");
        AppConstant.enTozhMap.put("I'm   OK", "正常");
        AppConstant.enTozhMap.put("Happy", "开心");
        AppConstant.enTozhMap.put("Angry", "生气");
        AppConstant.enTozhMap.put("Sad", "伤心");
        AppConstant.enTozhMap.put("Worried", "苦恼");
        AppConstant.enTozhMap.put("Light", "少量");
        AppConstant.enTozhMap.put("Medium", "适中");
        AppConstant.enTozhMap.put("Heavy", "较多");
        AppConstant.enTozhMap.put("Fine", "正常");
        AppConstant.enTozhMap.put("Cramps", "绞痛");
        AppConstant.enTozhMap.put("Tender   Breasts", "乳房压痛");
        AppConstant.enTozhMap.put("Headache", "头痛");
        AppConstant.enTozhMap.put("Acne", "粉刺");
        AppConstant.enTozhMap.put("Fatigue", "疲倦");
        AppConstant.enTozhMap.put("Diarrhea", "腹泻");
        AppConstant.enTozhMap.put("BackAche", "背痛");
        AppConstant.enTozhMap.put("Constipation", "便秘");
        AppConstant.enTozhMap.put("Insomnia", "失眠");
        AppConstant.enTozhMap.put("Bloating", "腹胀");
        AppConstant.enTozhMap.put("Nausea", "恶心");
        AppConstant.enTozhMap.put("Folic   acid", "叶酸");
        AppConstant.enTozhMap.put("Multidimensional", "多维片");
        AppConstant.enTozhMap.put("Dry", "干燥");
        AppConstant.enTozhMap.put("Sticky", "黏稠");
        AppConstant.enTozhMap.put("Emulsion", "乳液状");
        AppConstant.enTozhMap.put("Water", "水状");
        AppConstant.enTozhMap.put("Albumen", "蛋清状");
        AppConstant.enTozhMap.put("Once", "一次");
        AppConstant.enTozhMap.put("Twice", "两次");
        AppConstant.enTozhMap.put("Thrice", "三次");
        AppConstant.enTozhMap.put("Quartic", "四次");
        AppConstant.enTozhMap.put("Quintic", "五次");
        // The panel starts visible, matching showPanelState for position 0.
        dragView.setVisibility(View.VISIBLE);
        calendarView.setWeekBarVisibility();
        calendarView.setCalendarItemHeight((int) getResources().getDimension(R.dimen.home_log_item_height));
        // Reads cycleLength, lastDate and both period lengths from preferences, not from the
        // fields, so it sees the values init just wrote.
        calculateToday();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Month and day are joined without zero padding, the same unpadded form that the calendar
        // listeners build from their Calendar objects, so selectDate compares equal across both
        // paths.
        selectDate = year + "-" + month + "-" + day;
        // First run only, guarded by newUserReal. Today's date, passed through
        // CommonUtil.compleDate, is appended to the lockDay string so today's pregnancy value
        // starts unlocked. Later runs leave lockDay alone.
        if (!PreferenceUtil.getBoolean("newUserReal", false)) {
            PreferenceUtil.put("newUserReal", true);
            PreferenceUtil.put("lockDay", PreferenceUtil.getString("lockDay", "") + CommonUtil.compleDate(selectDate));
        }

        // initData registers listeners and marks and must come first. initPagerView then builds
        // the cards from historyLastDate to a week past selectDate and loads the card for today.
        initData();
        initPagerView();
        // Both calendars jump to today. Splitting selectDate on "-" gives year, month and day in
        // that order.
        calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        tv_home_day.setText(CommonUtil.transTodayDate(selectDate));
        String monthDate = year + "-" + month;
        tv_today.setText(CommonUtil.transMonthOfYearToEnglish(monthDate));
        // The calendar range starts at the month of the first HistogramBean returned, so the user
        // cannot page back before the earliest saved cycle.
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            String date = histogramBeans.get(0).getMonth();
            String[] dates = date.split("-");
            mCalendarView.setRange(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), 1, 2099, 12, 31);
            calendarView.setRange(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), 1, 2099, 12, 31);
        } else {
            // Without saved cycles the range starts at the month of lastDate. If lastDate is empty
            // as well, the calendars keep the range they already had.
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

        // For non-pro users with ads on, the close-vip badge follows isShowProTip, and the free-ad
        // badge and banner follow isDayPro. Any other state hides all three.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowAd()) {
                if (CommonUtil.isShowProTip()) {
                    iv_close_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_close_vip.setVisibility(View.GONE);
                }
                if (CommonUtil.isDayPro()) {
                    iv_free_ad.setVisibility(View.GONE);
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    // App.isBannerClose is a static flag set when the banner's close view is
                    // tapped. Once set, the banner stays hidden and is not loaded again until the
                    // process restarts.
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
        // The free tab is hidden when ads are off, whatever the pro state.
        if (!CommonUtil.isShowAd()) {
            iv_tab_free.setVisibility(View.GONE);
        }

        // Built once; showDialog and hideDialog only toggle it.
        mWaitDialog = DialogHelper.getWaitDialog(requireActivity(), "loading...");

        // May open the unlock dialog for today when it is locked.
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
     * Called from outside the fragment with a page position. Position 0 shows dragView and any
     * other position makes it INVISIBLE. The isAdded check keeps it from touching views before the
     * fragment is attached.
     */
    public void showPanelState(int position) {
        if (!isAdded()) return;
        if (position == 0) {
            dragView.setVisibility(View.VISIBLE);
        } else {
            dragView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One ButterKnife click handler for every listed view, dispatched on the view id. Two guards
     * are shared between branches. isButtonClick blocks a second activity start until onResume
     * clears it. currentTime gives a one-second debounce shared by the pro, free-ad and
     * banner-close views, so a tap on one also blocks the others for that second.
     */
    @OnClick({R.id.dragView, R.id.iv_add, R.id.btn_period_today, R.id.tv_log_today, R.id.tv_home_today, R.id.rl_home_top_moodlist,
            R.id.btn_period_remove, R.id.btn_period_get, R.id.iv_add_not, R.id.iv_about, R.id.iv_open_pro, R.id.iv_home_share,
            R.id.iv_home_lock_bottom, R.id.iv_free_ad, R.id.iv_ad_close, R.id.iv_tab_free, R.id.iv_close_vip})
    public void onViewClicked(View view) {
        // A fresh instance per tap, so the three today cases always use the current date.
        Calendar instance = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.btn_period_today:
            case R.id.tv_home_today:
            case R.id.tv_log_today:
                // currentDate is updated so the month listener compares later pages against
                // today's month.
                currentDate = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1);
                // Only mCalendarView is scrolled. Its selection listener then scrolls calendarView
                // and refreshes the card.
                mCalendarView.scrollToCalendar(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
                break;
            //记录
            case R.id.btn_period_get:
                // A non-negative gap means the selected day is on or after lastDate, inside the
                // current or a later cycle. A day before lastDate is handled by updateGetPeriod
                // against the saved history.
                if(CommonUtil.getGapCount(lastDate,selectDate)>=0){
                    // A new period fewer than 18 days after lastDate is rejected with the error
                    // dialog, and nothing is saved.
                    if (CommonUtil.getGapCount(lastDate,selectDate) < 18) {
                        RxDialogDataError dialog = new RxDialogDataError(requireContext());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }else {
                        // Closes the current cycle as a HistogramBean that starts at lastDate and
                        // lasts the gap in days. Example: a gap of 28 with nowPeriod 5 leaves 23
                        // days after the period, above 19, so cycleNum is 4, date is 4, and the
                        // first ovulation day is lastDate plus 9.
                        HistogramBean bean = new HistogramBean();
                        bean.setMonth(lastDate);
                        bean.setCycle(CommonUtil.getGapCount(lastDate, selectDate));
                        if ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) > 19) {
                            bean.setCycleNum(4);
                            int i = CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod;
                            int date = i - 19;
                            String dateAfter = CommonUtil.getDateAfter(lastDate, date + nowPeriod);
                            bean.setOvulationFirstDay(dateAfter);
                        } else if ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) > 9 && (CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) <= 19) {
                            bean.setCycleNum(3);
                            bean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate, nowPeriod));
                        } else if ((CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod) <= 9) {
                            bean.setCycleNum(2);
                        }
                        bean.setPeriod(nowPeriod);
                        bean.save();
                        // The new cycle starts on the selected day with the default period length.
                        // Both preferences must be written before initData and initPagerView
                        // reread them.
                        PreferenceUtil.put("nowPeriodLength", periodLength);
                        PreferenceUtil.put("lastDate", selectDate);
                        // mData is cleared because initPagerView appends to it. Old cards left in
                        // front would shift every index that dateTimeStamp hands out.
                        mData.clear();
                        initData();
                        initPagerView();
                    }
                }else{
                    updateGetPeriod();
                }
                // Keeps the month calendar on the selected day after the rebuild.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),Integer.parseInt(selectDate.split("-")[1]),Integer.parseInt(selectDate.split("-")[2]));
                break;
            // Marks the period as ended on the selected day.
            case R.id.btn_period_remove:
                if(CommonUtil.getGapCount(lastDate,selectDate)>=0){
                    // A period end more than 15 days after lastDate, or on lastDate itself, shows
                    // the error dialog. isDialogShow stops a second dialog until the first one's
                    // dismiss listener clears the flag.
                    if (CommonUtil.getGapCount(lastDate, selectDate) > 15) {
                        if (!isDialogShow) {
                            RxDialogDataError dialog = new RxDialogDataError(requireActivity());
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isDialogShow = false;
                                }
                            });
                            dialog.show();
                            isDialogShow = true;
                        }
                    } else if (CommonUtil.getGapCount(lastDate, selectDate) == 0) {
                        if (!isDialogShow) {
                            RxDialogDataError dialog = new RxDialogDataError(requireActivity());
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isDialogShow = false;
                                }
                            });
                            dialog.show();
                            isDialogShow = true;
                        }
                        // Returns without scrolling, so the calendar stays where it is.
                        return;
                    } else if (CommonUtil.getGapCount(lastDate, selectDate) <= 15) {
                        Log.e("1904", "getDateAfter: " + CommonUtil.getDateAfter(lastDate, nowPeriod));
                        // If the selected day is already the first day after the recorded period,
                        // the date-of-remove dialog is shown and nothing changes.
                        if ((CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, nowPeriod), selectDate) == 0)) {
                            showDateOfRemoveDialog();
                            return;
                        }
                        // The gap becomes the new period length, so the selected day is the first
                        // day after the period. Example: 3 days after lastDate gives
                        // nowPeriodLength 3, covering lastDate and the next two days.
                        PreferenceUtil.put("nowPeriodLength", CommonUtil.getGapCount(lastDate, selectDate));
                        mData.clear();
                        initData();
                        initPagerView();
                    }
                }else{
                    // A day before lastDate shortens the saved cycle it belongs to, through
                    // updateRemovePeriod.
                    updateRemovePeriod();
                }
                // Here calendarView is scrolled; its listener refreshes the card for selectDate.
                calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),Integer.parseInt(selectDate.split("-")[1]),Integer.parseInt(selectDate.split("-")[2]));
                break;
            case R.id.iv_home_lock_bottom: //底部加锁
                // Opens the unlock dialog for the selected day.
                showPregnacyPro(selectDate);
                break;
            case R.id.iv_tab_free:
                // isButtonClick blocks a second NewsActivity start until onResume clears it.
                if (isButtonClick) {
                    return;
                }else{
                    isButtonClick = true;
                    CommonUtil.mobclickAnalytics(requireContext(),"018_.2.0.0_ad13");
                    startActivity(new Intent(requireContext(),NewsActivity.class));
                }
                break;
            case R.id.iv_open_pro: //开启VIP
                // One-second debounce on the shared currentTime, then the activity's pro dialog
                // opens with argument 0.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }else{
                    currentTime = System.currentTimeMillis();
                    CommonUtil.mobclickAnalytics(requireContext(),"014_.2.0.0_paid1");
                    ((HomeActivity)requireContext()).showProDialog(0);
                }
                break;
            case R.id.iv_close_vip:
                // Stores today's date as proTip and hides the badge.
                PreferenceUtil.put("proTip", CommonUtil.getDateToString(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            // Opens RecordActivity for selectDate. isPeriod tells it whether that day lies inside
            // a period.
            case R.id.iv_add:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                    Intent intent = new Intent(requireActivity(), RecordActivity.class);
                    intent.putExtra("selectDate",selectDate);
                    // Inside the current cycle, isPeriod is true when the day falls within
                    // nowPeriod days of lastDate. Example: with nowPeriod 5, gaps 0 to 4 give true
                    // and gap 5 gives false.
                    if(CommonUtil.getGapCount(lastDate,selectDate)>=0){
                        if(CommonUtil.getGapCount(lastDate,selectDate)<nowPeriod){
                            intent.putExtra("isPeriod",true);
                        }else{
                            intent.putExtra("isPeriod",false);
                        }
                    }else{
                        // Before lastDate, the nearest saved cycle starting on or before
                        // selectDate decides. This expects getNearLastDate to find a record, since
                        // get(0) is taken from the query result directly.
                        HistogramBean histogramBean = DataSupport.where("month=?",getNearLastDate()).find(HistogramBean.class).get(0);
                        if(CommonUtil.getGapCount(histogramBean.getMonth(),selectDate)<histogramBean.getPeriod()){
                            intent.putExtra("isPeriod",true);
                        }else{
                            intent.putExtra("isPeriod",false);
                        }
                    }
                    startActivityForResult(intent,0);
                break;
            case R.id.rl_home_top_moodlist:
                // Opens the dialog only when none is already showing.
                if (addDialog != null && addDialog.isShow()) {
                    return;
                }
                showAddDialog();
                break;
            case R.id.iv_free_ad: //广告

                // Debounced like the pro button, then the reward video flow starts with taskID 4.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                CommonUtil.mobclickAnalytics(requireContext(),"019_.2.0.0_ad18");
                toastToAd("视频结束，永久清理所有广告", null,4);
                break;
            case R.id.iv_ad_close: //关闭banner广告
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // Sets the process-wide flag, so onResume keeps the banner hidden from now on.
                App.isBannerClose = true;
                csl_log_banner.setVisibility(View.GONE);
                break;
            case R.id.iv_home_share:
                showShareDialog();
                break;
            case R.id.iv_about:
                showCalendarDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Each time the fragment becomes visible again, clears isButtonClick so add and news taps work
     * after returning, and recomputes the free-ad and banner visibility. The isBannerClose check
     * comes last, so a closed banner stays hidden whatever the branches above decided.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("afasf","000");

        isButtonClick = false;
        if (!PreferenceUtil.getBoolean("isPro", false)) {  //不是pro
            if (CommonUtil.isShowAd()) {
                if (CommonUtil.isDayPro()) {
                    iv_free_ad.setVisibility(View.GONE);
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    iv_free_ad.setVisibility(View.VISIBLE);
                    csl_log_banner.setVisibility(View.VISIBLE);
                }
            } else {
                iv_free_ad.setVisibility(View.GONE);
                csl_log_banner.setVisibility(View.GONE);
            }
        } else {
            iv_free_ad.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
        }
        if(App.isBannerClose){
            csl_log_banner.setVisibility(View.GONE);
        }
    }

    private void init() {
        // These locals shadow the fields of the same names and hold the stored values. The fields
        // are set later by calculateToday and initData.
        String lastDate = PreferenceUtil.getString("lastDate",null);
        int cycleLength = PreferenceUtil.getInt("cycleLength",0);
        int periodLength = PreferenceUtil.getInt("periodLength",0);
        // First run: lastDate is only moved forward past whole elapsed cycles, and no history is
        // saved.
        if(!PreferenceUtil.getBoolean("isNotFirstInto",false)){  //首次进入
            // getGapCount with one argument gives the days from lastDate to today. Example with
            // cycleLength 28: a gap of 60 is at least 56, so lastDate moves by (60 / 28) * 28 = 56
            // days.
            if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength",0)*2) {
                PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate,(CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0))* PreferenceUtil.getInt("cycleLength",0) ));
            } else { //没有超过两周期但是超过了一个
                // A gap of at least one cycle but under two moves lastDate by exactly one cycle.
                // Example: a gap of 30 with cycleLength 28 moves it 28 days.
                if(CommonUtil.getGapCount(lastDate)>= PreferenceUtil.getInt("cycleLength",0)){
                    PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength",0) ));
                }
            }
            // The current cycle starts with the default period length.
            PreferenceUtil.put("nowPeriodLength",periodLength);
            PreferenceUtil.put("isNotFirstInto",true);
        }else{
            // Later runs also save one HistogramBean per elapsed cycle. The loop uses the local
            // lastDate, which still holds the old start. Example: a gap of 60 with cycleLength 28
            // saves records at lastDate and lastDate plus 28.
            if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength",0)*2) {
                PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate,(CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0))* PreferenceUtil.getInt("cycleLength",0) ));
                Log.e("2006","forGap: "+ CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0));
                for(int i=0;i<CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0);i++){
                    String realLastDate = CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength",0)*i);
                    Log.e("2006","realLastDate: "+ realLastDate);
                    HistogramBean bean = new HistogramBean();
                    bean.setMonth(realLastDate);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    // The days left after the period choose cycleNum with the same 19 and 9 limits
                    // used everywhere else in this class. Example: cycle 30 and period 5 leave 25,
                    // so cycleNum is 4 and date is 6, and ovulation starts 11 days after the cycle
                    // start.
                    int daysAfterPeriod = cycleLength - periodLength;
                    if (daysAfterPeriod > 19) {
                        bean.setCycleNum(4);
                        int date = daysAfterPeriod - 19;
                        String dateAfter = CommonUtil.getDateAfter(realLastDate, date + periodLength);
                        bean.setOvulationFirstDay(dateAfter);
                    } else if (daysAfterPeriod > 9 && daysAfterPeriod <= 19) {
                        bean.setCycleNum(3);
                        bean.setOvulationFirstDay(CommonUtil.getDateAfter(realLastDate, periodLength));
                    } else if (daysAfterPeriod <= 9) {
                        bean.setCycleNum(2);

                    }
                    bean.save();
                }
            } else { //没有超过两周期但是超过了一个
                // Exactly one cycle has passed: lastDate moves forward one cycle and the old cycle
                // is saved with the stored lengths.
                if(CommonUtil.getGapCount(lastDate)>= PreferenceUtil.getInt("cycleLength",0)){
                    PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength",0) ));
                    HistogramBean bean = new HistogramBean();
                    bean.setMonth(lastDate);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    int daysAfterPeriod = cycleLength - periodLength;
                    if (daysAfterPeriod > 19) {
                        bean.setCycleNum(4);
                        int date = daysAfterPeriod - 19;
                        String dateAfter = CommonUtil.getDateAfter(lastDate, date + periodLength);
                        bean.setOvulationFirstDay(dateAfter);
                    } else if (daysAfterPeriod > 9 && daysAfterPeriod <= 19) {
                        bean.setCycleNum(3);
                        bean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate,periodLength));
                    } else if (daysAfterPeriod <= 9) {
                        bean.setCycleNum(2);

                    }
                    bean.save();
                }
            }
        }
    }

    /**
     * 添加月经
     */
    private void addLogList(int year, int month) {
        // Rebuilds the marks shared by both calendars. It combines the saved cycles with predicted
        // cycles counted from lastDate up to 62 days after the given month. year and month only
        // set that horizon. Period days get scheme "0" in red and ovulation days get "1" in green.
        // Predicted ovulation marks are put last, so they replace any earlier entry with an equal
        // key.
        historyDates.clear();
        historyOvulationDates.clear();
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // A saved cycle's period covers its start through start plus period minus 1.
                // Example: period 5 runs from the start through start plus 4.
                historyDates.addAll(CommonUtil.getDays(list.get(i).getMonth(), CommonUtil.getDateAfter(list.get(i).getMonth(), list.get(i).getPeriod() - 1)));
                // Records without a first ovulation day, which are those saved with cycleNum 2,
                // mark no ovulation.
                if (list.get(i).getOvulationFirstDay() == null || "".equals(list.get(i).getOvulationFirstDay())) {
                    continue;
                }
                // cycleNum 4 marks the first ovulation day through 9 days later. cycleNum 3 marks
                // through cycle minus period minus 10 days later. Example: cycle 22 and period 5
                // end the window 7 days after its first day.
                if (list.get(i).getCycleNum() == 4) {
                    historyOvulationDates.addAll(CommonUtil.getDays(list.get(i).getOvulationFirstDay(), CommonUtil.getDateAfter(list.get(i).getOvulationFirstDay(), 9)));
                } else if (list.get(i).getCycleNum() == 3) {
                    historyOvulationDates.addAll(CommonUtil.getDays(list.get(i).getOvulationFirstDay(), CommonUtil.getDateAfter(list.get(i).getOvulationFirstDay(), list.get(i).getCycle() - list.get(i).getPeriod() - 9 - 1)));
                }
            }
        }

        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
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
        // The horizon is the gap from the lastDate preference to 62 days past the 31st of the
        // given month. It feeds both prediction loops below.
        int gap = CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null), CommonUtil.getDateAfter(year + "-" + month + "-31", 62));
        int abs = Math.abs(gap);
        String date = "";
        // The loop runs once per whole cycle in the horizon. Example: a gap of 120 with
        // cycleLength 28 gives 4 cycles. The first cycle uses nowPeriodLength for its period days
        // and later ones use periodLength.
        for (int i = 0; i < Math.abs(gap / cycleLength); i++) {
            if (i == 0) {
                date = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                datesLog.addAll(CommonUtil.getDays(date, CommonUtil.getDateAfter(date, PreferenceUtil.getInt("nowPeriodLength", 0) - 1)));
            } else {
                date = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                datesLog.addAll(CommonUtil.getDays(date, CommonUtil.getDateAfter(date, PreferenceUtil.getInt("periodLength", 0) - 1)));
            }
        }
        Calendar calendar = Calendar.getInstance();
        // Predicted ovulation per cycle. In the 10 to 19 band, the window starts right after the
        // period. Above 19, it starts at lastDate plus periodLength plus cycleLength minus
        // periodLength minus 19, which is 9 days for cycle 28, and runs 9 days further. Cycle 0
        // picks its band from nowPeriod, later cycles from periodLength.
        for (int i = 0; i < abs / cycleLength; i++) {
            if (i == 0) {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), nowPeriod + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, (cycleLength - nowPeriod) - 9 - 1)));
                } else if (cycleLength - nowPeriod > 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, 9)));
                }
            } else {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, (cycleLength - periodLength) - 9 - 1)));
                } else if (cycleLength - periodLength > 19) {
                    String dates = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    datesOfOvulationLog.addAll(CommonUtil.getDays(dates, CommonUtil.getDateAfter(dates, 9)));
                }
            }
        }
        // Every predicted period day is turned into a red "0" mark.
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
        // Both views get the same map, so the week strip and month calendar always show the same
        // marks.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);
    }

    /**
     * Writes the phase title and cycle-day line. type 0 is period, 1 ovulation window, 2 normal or
     * safe day, and 3 the ovulation date itself. The language is chosen by
     * CommonUtil.localeLanguage. The title text matters beyond display, because changeFlow and the
     * unlock dialog read it back.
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
            // For type 3, non-pro users with ads on see the "ovulation date" title only when
            // selectDate, passed through compleDate, appears in lockDay. Otherwise the day is
            // titled as a plain ovulation-window day, which hides where the peak is. This checks
            // the field selectDate, not a parameter, so selectDate must already point at the shown
            // day.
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
        // Shows the info icon and hides both today buttons, because this always describes today.
        iv_about.setVisibility(View.VISIBLE);
        tv_log_today.setVisibility(View.GONE);
        tv_home_today.setVisibility(View.GONE);
        // These fields are loaded here before anything else reads them. historyLastDate becomes
        // the first saved cycle's start, or lastDate when none is saved.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            historyLastDate = list.get(0).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // 最后末经期开始的时间到今天，间隔的总天数
        int gap = CommonUtil.getGapCount(lastDate);
        // Day of today within its cycle, counted from 1. Example: a gap of 30 with cycleLength 28
        // gives 30 % 28 + 1 = 3.
        int cycleToday = (gap) % cycleLength + 1;
        // More than 19 days after the period. Example with cycle 28 and nowPeriod 5: days 1 to 5
        // are period, 6 to 9 safe, 10 to 19 the ovulation window with window day equal to
        // cycleToday minus 9, and 20 to 28 safe with the period-get button shown.
        if (cycleLength - nowPeriod > 19) {
            if (nowPeriod - cycleToday >= 0) {//经期
                csl_main.setBackgroundResource(R.mipmap.bg_home_period);
                // AppConstant.cycleStatus publishes today's phase as 0, 1 or 2, matching the
                // scheme codes.
                AppConstant.cycleStatus = 0;
                dragView.setBackgroundResource(R.mipmap.bg_home_period);
                rly_list.setBackgroundResource(R.drawable.bg_log_home_red);
                iv_add.setImageResource(R.mipmap.icon_add_period);
                setTitleAndContentText(cycleToday, cycleToday, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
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
                        // Window day 6 is the ovulation date in this band. Example: cycle 28 and
                        // nowPeriod 5 make that cycle day 15.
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
                        // Late safe days count from 1 after the 10-day window. Example: cycle 28,
                        // nowPeriod 5 and cycleToday 20 give 20 - 5 - 4 - 10 = 1.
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
                // The status set here is replaced below when the day falls past the ovulation
                // window.
                AppConstant.cycleStatus = 1;
                if (cycleToday - nowPeriod <= (cycleLength - nowPeriod) - 9) {//排卵期
                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                    csl_main.setBackgroundResource(R.mipmap.bg_home_ovulation);
                    dragView.setBackgroundResource(R.mipmap.bg_home_ovulation);
                    rly_list.setBackgroundResource(R.drawable.bg_log_home_ovulation);
                    // The window day is the number of days past the period, so for cycle 25 and
                    // nowPeriod 10, cycle day 11 is window day 1.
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
                    // Safe days count from 1 after the window. Example: cycle 25, nowPeriod 10 and
                    // cycle day 17 give 17 - 10 - 6 = 1.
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

    /**
     * Dismisses the loading dialog only while it is showing, so extra calls do nothing.
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog only if it exists and is hidden, so a second call does not stack
     * another show.
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Reloads the cycle fields, then clears dateTimeStamp but not mData. It appends one card per
     * day from historyLastDate through a week after selectDate. Callers must clear mData first, or
     * the new cards land after the old ones and the indexes taken from dateTimeStamp point at the
     * wrong cards.
     */
    private void initPagerView() {
        Log.e("1912", "==== start ====");
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> histogramList = DataSupport.findAll(HistogramBean.class);
        if (histogramList.size() != 0) {
            historyLastDate = histogramList.get(0).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        dateTimeStamp.clear();
        // One card per day, so the card for any date D sits at index getGapCount(historyLastDate,
        // D).
        List<String> cardDates = CommonUtil.getDays(historyLastDate, CommonUtil.getDateAfter(selectDate, 7));  //查询历史时间
        for (int i = 0; i < cardDates.size(); i++) {
            mData.add(addItemCard(cardDates.get(i)));
        }
        // Keeps the last element the latest date, which the listeners rely on when they extend the
        // list past it.
        Collections.sort(dateTimeStamp);
        // The gap from historyLastDate to selectDate is the index of selectDate's card. Example: a
        // selectDate 10 days after historyLastDate loads card 10.
        preloadPregnancy(CommonUtil.getGapCount(historyLastDate, selectDate));//怀孕部分
        // Closes the loading dialog in case a reward flow left it open.
        hideDialog();
    }

    /**
     * Shows the dialog offering ways to unlock a day's pregnancy value. The close button only logs
     * an event. The well-received button opens the activity's pro dialog with argument 2. The
     * not-now button runs a timed sequence when the network is up. selectDate is a parameter that
     * shadows the field, so the chosen day is kept even if the field changes meanwhile.
     */
    private void showPregnacyPro(final String selectDate) {
        CommonUtil.mobclickAnalytics(requireContext(), "002_.2.0.0_ad1");
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss((layer, v) -> {
                    CommonUtil.mobclickAnalytics(requireContext(), "003_.2.0.0_ad2");
                }, R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                        ((HomeActivity) requireContext()).showProDialog(2);
                    }
                }).onClick(R.id.btn_not_now, (layer, v) -> {
            // Runs about eight seconds. After 2 seconds the loading layer is replaced by the tips
            // overlay. After 3 more, showUnlockDialog starts its own overlay. After 3 more, the
            // tips view is restored, the dialog closes, and the stored day's card is reloaded.
            if (OSUtil.isNetworkAvailable(requireContext())) {
                // Kept in a field so the last delayed step can find the card, since the dialog's
                // own date is gone by then.
                selectAdDate = selectDate;//暂时把时间存起来放着
                showIDProductionDialog("广告后立即解锁");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideLoadingAnylayer();
                        showAdOverTipsDialog();//显示快速解锁中

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUnlockDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (smasher != null && ll_tips != null) {
                                            smasher.reShowView(ll_tips);
                                        }
                                        if (cl_show_ad_over_tips != null) {
                                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                            ll_tips.clearAnimation();
                                        }
                                        layer.dismiss();
                                        // Reloads the card of the stored date, found as onCalendarSelect finds a day's card.
                                        preloadPregnancy(Math.max(0, dateTimeStamp.indexOf(CommonUtil.getStringToDate(selectAdDate))));
                                    }
                                }, 3000);
                            }
                        }, 3000);
                    }
                }, 2000);

            } else {
                Toast.makeText(requireContext(), getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        })
                .onClick(R.id.btn_see_seven_days, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                        // The dialog closes whatever happens. Within 2 seconds of the last stamp,
                        // only the stamp update is skipped.
                        if ((System.currentTimeMillis() - currentTime) < 2000) {
                            return;
                        }
                        currentTime = System.currentTimeMillis();
                    }
                })
                .bindData(anyLayer -> {
                    TextView tv_cancel = anyLayer.getView(R.id.tv_not_now);
                    // When the dialog is for today, the not-now label is changed to the text for
                    // today's value.
                    if (CommonUtil.getGapCount(CommonUtil.getDateToString(System.currentTimeMillis()), selectDate) == 0) {
                        tv_cancel.setText("查看今日概率");
                    }
                    TextView tv_unlock_tips = anyLayer.getView(R.id.tv_unlock_tips);//解锁提示
                    // The ovulation tip stays only while the header title contains the Chinese
                    // ovulation word that setTitleAndContentText writes. English titles never
                    // contain it, so in English the tip is always replaced.
                    if (tv_top_day != null && !tv_top_day.getText().toString().contains("排卵")) {
                        tv_unlock_tips.setText("精准预测受孕日！");
                    }
                })
                .show();

    }

    /**
     * Shows the loading layer with toastContent, then after 3 seconds starts a reward video. When
     * the video closes, it dismisses layer1 if one was given and records showAdComplete and
     * today's date as freeDay. It then sets the tip text for taskID 2, 3 or 4, hides the free-ad
     * badge and banner, and plays the tips overlay.
     */
    public void toastToAd(String toastContent, final AnyLayer layer1, final int taskID) {

        showIDProductionDialog(toastContent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingAnylayer();
                showRewardVideoAd(new RewardCallBack() {
                    @Override
                    public void onRewardSuccessShow() {

                        if (layer1 != null) {
                            layer1.dismiss();
                        }

                        PreferenceUtil.put("showAdComplete", true);

                        // Tasks 2 and 3 share one message and task 4 has another. Any other id
                        // leaves the tip text unchanged.
                        if (taskID == 2) {
                            tv_main_tip.setText("成功去除所有广告一周~");
                            CommonUtil.mobclickAnalytics(requireContext(), "011_.2.0.0_ad10");
                        } else if (taskID == 3) {
                            tv_main_tip.setText("成功去除所有广告一周~");
                            CommonUtil.mobclickAnalytics(requireContext(), "018_.2.0.0_ad9");
                        } else if (taskID == 4) {
                            tv_main_tip.setText("成功领取会员专属特权~");
                            CommonUtil.mobclickAnalytics(requireContext(), "021_.2.0.0_ad12");
                        }

                        PreferenceUtil.put("freeDay", CommonUtil.getDateToString(System.currentTimeMillis()));

                        // The view can be unbound if the fragment went away while the video
                        // played.
                        if (iv_free_ad != null) {
                            iv_free_ad.setVisibility(View.GONE);
                            csl_log_banner.setVisibility(View.GONE);
                        }

                        showNetworkErrorDialog();

                    }
                }, taskID);
            }
        }, 3000);
    }

    /**
     * Shows the tips overlay and, 3 seconds later, restores the smashed ll_tips, hides the overlay
     * and stops the light. The null checks cover a fragment whose views were unbound during the
     * delay.
     */
    public void showNetworkErrorDialog() {
        showAdOverTipsDialog();
        new Handler().postDelayed(() -> {
            if (smasher != null && ll_tips != null) {
                smasher.reShowView(ll_tips);
            }

            if (cl_show_ad_over_tips != null) {
                cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                ll_tips.clearAnimation();
            }

            if (lv_light != null) {
                lv_light.stopAnimation();
            }

        }, 3000);
    }

    /**
     * Makes the overlay visible, scales ll_tips from 0.3 to full size on both axes together over
     * 500 ms, and starts the light effect. Hiding the overlay is left to the caller.
     */
    private void showAdOverTipsDialog() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        scaleXAnimator.setDuration(500);
        scaleYAnimator.setDuration(500);


        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleSet.start();
        lv_light.startAnimation();
    }

    /**
     * Sets the unlock message, then after 300 ms plays the particle version of the overlay. After
     * 3 more seconds it restores ll_tips and hides the overlay.
     */
    public void showUnlockDialog() {
        tv_main_tip.setText("恭喜成功解锁怀孕概率");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdOverTipsDialog1();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (smasher != null && ll_tips != null) {
                            smasher.reShowView(ll_tips);
                        }

                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }

                    }
                }, 3000);
            }
        }, 300);
    }

    /**
     * Same scale-in as showAdOverTipsDialog but without the light. After 100 ms it fires a
     * one-shot burst of 100 particles from iv_tips. When the scale ends at 500 ms it waits another
     * 500 ms and smashes ll_tips, so the smash starts about one second in.
     */
    private void showAdOverTipsDialog1() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        scaleXAnimator.setDuration(500);
        scaleYAnimator.setDuration(500);


        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleSet.start();

        new Handler().postDelayed(() -> {
            // This check covers a fragment whose views were unbound during the delay, before
            // requireActivity is called.
            if (cl_show_ad_over_tips == null) {
                return;
            }
            new ParticleSystem(requireActivity(), 130, R.drawable.circle_white_8, 450)
                    .setSpeedRange(0.2f, 0.35f)
                    .setScaleRange(0.8f, 1.3f)
                    .setAcceleration(0.0001f, 90)
                    .setRotationSpeedRange(90f, 180f)
                    .setFadeOut(200, new AccelerateInterpolator())
                    .oneShot(iv_tips, 100);
        }, 100);

        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(() -> {
                    // Smashes only while the overlay is still showing. If a caller already hid it,
                    // the smash is skipped and reShowView has nothing to undo.
                    if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                        if (smasher != null) {
                            smasher.with(ll_tips)
                                    .setStyle(1)
                                    .setHorizontalMultiple(1.3f)
                                    .setVerticalMultiple(6.0f)
                                    .start();
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shows the loading dialog and starts a 4-second timer whose finish hides it and shows a retry
     * toast. When the ad library reports that the video is showing, the timer is cancelled on the
     * UI thread, so the toast never appears. The reward callback runs 500 ms after the video
     * closes. It is not tied to onGetReward.
     */
    final void showRewardVideoAd(final RewardCallBack rewardCallBack, int taskID) {
        showDialog();


        // Replaces any earlier timer in the field. Only the newest one can be cancelled by the
        // show callback.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + (l / 1000));
            }

            @Override
            public void onFinish() {
                hideDialog();
                Toast.makeText(requireContext(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        };
        countDownTimer.start();

        BFYAdMethod.showRewardVideoAd(requireActivity(), true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            //视频广告展示回调接口
            @Override
            public void onShowRewardVideo(boolean isDefault) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs a show event per taskID 1, 3 or 4. Other ids log nothing here.
                        if (taskID == 1) {
                            CommonUtil.mobclickAnalytics(requireContext(), "005_.2.0.0_ad4");
                        } else if (taskID == 3) {
                            CommonUtil.mobclickAnalytics(requireContext(), "009_.2.0.0_ad8");
                        } else if (taskID == 4) {
                            CommonUtil.mobclickAnalytics(requireContext(), "012_.2.0.0_ad11");
                        }
                        // Cancelling the timer stops onFinish, so the retry toast is shown only
                        // when no video appeared within 4 seconds.
                        countDownTimer.cancel();
                        hideDialog();
                    }
                });
            }

            //视频广告关闭回调
            @Override
            public void onCloseRewardVideo(boolean isDefault) {
                // The reward is granted on close after a 500 ms delay, whatever onGetReward
                // reported.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardCallBack.onRewardSuccessShow();
                    }
                }, 500);

            }

            @Override
            public void onErrorRewardVideo(boolean isDefault, String type, int errCode, boolean isHaveData) {
                Map<String, Object> map = new HashMap<>();
                // Error events go to MobclickAgent with errCode as a string under a key chosen by
                // type. The timer keeps running, so the retry toast still follows.
                map.put(type.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(errCode));
                MobclickAgent.onEventObject(requireContext(), "ad_error", map);
            }

            @Override
            public void onGetReward(boolean isDefault, int rewardAmount, String rewardName, int code, String msg) {

            }

        });
    }

    /**
     * Builds the icon list of a day card, at most three items. Flow, sex and mood are added
     * whenever they are set. Leucorrhea, the first symptom, the first medicine and notes are added
     * only while fewer than three items are present. Example: a record with flow, sex and mood
     * shows just those three, even if notes exist.
     */
    private List<MoodListBean> addMoodListWithAdapter(SymptomBean bean) {
        List<MoodListBean> datas = new ArrayList<>();
        // An empty string means the field was left unset in the record.
        if (!"".equals(bean.getFlow())) {
            MoodListBean bean1 = new MoodListBean();
            if (bean.getFlow().equals("Light")) {
                bean1.setImageSrc(R.mipmap.icon_flow_light);
            } else if (bean.getFlow().equals("Medium")) {
                bean1.setImageSrc(R.mipmap.icon_flow_medium);
            } else {
                bean1.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            datas.add(bean1);
        }
        if (!"".equals(bean.getSex())) {
            MoodListBean bean1 = new MoodListBean();
            if (bean.getSex().equals("Once")) {
                bean1.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (bean.getSex().equals("Twice")) {
                bean1.setImageSrc(R.mipmap.icon_sex_protected);
            } else if (bean.getSex().equals("Thrice")) {
                bean1.setImageSrc(R.mipmap.icon_sex_unprotected);
            } else if (bean.getSex().equals("Quartic")) {
                bean1.setImageSrc(R.mipmap.icon_sex_masturbation);
            } else if (bean.getSex().equals("Quintic")) {
                bean1.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            datas.add(bean1);
        }
        if (!"".equals(bean.getMood())) {
            MoodListBean bean1 = new MoodListBean();
            if (bean.getMood().equals("I'm   OK")) {
                bean1.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (bean.getMood().equals("Happy")) {
                bean1.setImageSrc(R.mipmap.icon_mood_happy);
            } else if (bean.getMood().equals("Angry")) {
                bean1.setImageSrc(R.mipmap.icon_mood_angry);
            } else if (bean.getMood().equals("Sad")) {
                bean1.setImageSrc(R.mipmap.icon_mood_sad);
            } else {
                bean1.setImageSrc(R.mipmap.icon_mood_worried);
            }
            datas.add(bean1);
        }
        if (!"".equals(bean.getLeucorrhea())) {
            MoodListBean bean1 = new MoodListBean();
            if (bean.getLeucorrhea().equals("Dry")) {
                bean1.setImageSrc(R.mipmap.icon_dry);
            } else if (bean.getLeucorrhea().equals("Sticky")) {
                bean1.setImageSrc(R.mipmap.icon_sticky);
            } else if (bean.getLeucorrhea().equals("Emulsion")) {
                bean1.setImageSrc(R.mipmap.icon_emulsion);
            } else if (bean.getLeucorrhea().equals("Water")) {
                bean1.setImageSrc(R.mipmap.icon_water);
            } else {
                bean1.setImageSrc(R.mipmap.icon_albumen);
            }
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }
        if (bean.getSymptoms() != null && bean.getSymptoms().size() > 0) {
            // Only the first symptom and, further down, the first medicine get an icon.
            String s = bean.getSymptoms().get(0);
            MoodListBean bean1 = new MoodListBean();
            if (s.equals("Fine")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_fine);
            } else if (s.equals("Cramps")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_cramps);
            } else if (s.equals("Tender   Breasts")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            } else if (s.equals("Headache")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_headache);
            } else if (s.equals("Acne")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_acne);
            } else if (s.equals("Fatigue")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_fatigue);
            } else if (s.equals("Diarrhea")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            } else if (s.equals("BackAche")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_backache);
            } else if (s.equals("Constipation")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_constipation);
            } else if (s.equals("Insomnia")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_insomnia);
            } else if (s.equals("Bloating")) {
                bean1.setImageSrc(R.mipmap.icon_symptom_bloating);
            } else {
                bean1.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }
        if (bean.getMedicines() != null && bean.getMedicines().size() > 0) {
            String s = bean.getMedicines().get(0);
            MoodListBean bean1 = new MoodListBean();
            if (s.equals("Folic   acid")) {
                bean1.setImageSrc(R.mipmap.icon_folic_acid);
            } else if (s.equals("Multidimensional")) {
                bean1.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }

        if (!"".equals(bean.getNotes())) {
            MoodListBean bean1 = new MoodListBean();
            bean1.setImageSrc(R.mipmap.icon_notes_edit);
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }
        return datas;
    }

    /**
     * Appends the date's timestamp to dateTimeStamp and returns its card. The caller must append
     * the card to mData right away to keep both lists in step. Three cases set the phase: dates
     * from one cycle after lastDate on use the predicted periodLength, dates in the current cycle
     * use nowPeriod, and earlier dates use the nearest saved cycle.
     */
    private CardItem addItemCard(String date) {
        dateTimeStamp.add(CommonUtil.getStringToDate(date));
        String transDate = CommonUtil.transDate(date);
        CardItem cardItem = new CardItem();
        cardItem.setDate(date);

        // Records are looked up by the date in CommonUtil.transDate form, and only the first match
        // feeds the icon list.
        List<SymptomBean> symptomBean = DataSupport.where("date=?", transDate).find(SymptomBean.class);
        if (symptomBean.size() != 0) {
            cardItem.setMoodListBeans(addMoodListWithAdapter(symptomBean.get(0)));
        }

        // First day of the next predicted cycle. Dates on or after it fall in repeated predicted
        // cycles.
        String nextDate = CommonUtil.getDateAfter(lastDate, cycleLength);
        // Day within the cycle counted from 1, where 0 stands for the last day. Example: with
        // cycleLength 28, a date 27 days after lastDate gives 28 % 28 = 0.
        int num = (CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength;
        if (CommonUtil.getGapCount(nextDate, date) >= 0) {//接下来的月份（不考虑历史记录）
            // More than 19 days after the period. Example with cycle 28 and period 5: days 1 to 5
            // are period, 6 to 9 safe, 10 to 19 the window, and 20 to 28 or num 0 safe.
            if (cycleLength - periodLength > 19) {
                if (num > 0 && num <= periodLength) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > periodLength && num <= periodLength + (cycleLength - periodLength - 19)) {//安全期
                    cardItem.setCycleNum(2);
                    cardItem.setDays(num - periodLength);
                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                } else if (num > (periodLength + (cycleLength - periodLength - 19)) && num <= periodLength + (cycleLength - periodLength - 19) + 10) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - periodLength - (cycleLength - periodLength - 19);
                    cardItem.setDays(regulationDate);
                    if (num - periodLength - (cycleLength - periodLength - 19) == 6) {
                        int rate = CommonUtil.getOvulationRate(date, 85);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 60);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 45);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 5) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 63);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 52);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 41);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    }
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    // num 0, the last cycle day, is counted as if num were cycleLength. In this
                    // band that always gives 19 - 10 = 9, the same as day 28 for cycle 28 and
                    // period 5.
                    if (num == 0) {
                        safeDay = cycleLength - periodLength - (cycleLength - periodLength - 19) - 10;
                    } else {
                        safeDay = num - periodLength - (cycleLength - periodLength - 19) - 10;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                if (num > 0 && num <= periodLength) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > periodLength && num <= periodLength + (cycleLength - periodLength - 9)) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - periodLength;
                    cardItem.setDays(regulationDate);
                    // Passes the days past the period as windowDay. Example: cycle 25 and period
                    // 10 give key 6, so num 12 is window day 2 with the 85 peak.
                    calculatePregnancy(date, cardItem, cycleLength, periodLength, num - periodLength);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        // In this band the last day, num 0, always gets safe day 9.
                        safeDay = cycleLength - periodLength - (cycleLength - periodLength - 9);
                    } else {
                        safeDay = num - periodLength - (cycleLength - periodLength - 9);
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - periodLength <= 9) {
                if (num > 0 && num <= periodLength) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        safeDay = cycleLength - periodLength;
                    } else {
                        safeDay = num - periodLength;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            }
        } else if (CommonUtil.getGapCount(lastDate, date) >= 0) {//只考虑历史记录表中的最近一次记录
            if (cycleLength - nowPeriod > 19) {
                if (num > 0 && num <= nowPeriod) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > nowPeriod && num <= nowPeriod + (cycleLength - nowPeriod - 19)) {//安全期
                    cardItem.setCycleNum(2);
                    cardItem.setDays(num - nowPeriod);
                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                } else if (num > (nowPeriod + (cycleLength - nowPeriod - 19)) && num <= nowPeriod + (cycleLength - nowPeriod - 19) + 10) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - nowPeriod - (cycleLength - nowPeriod - 19);
                    cardItem.setDays(regulationDate);
                    if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 6) {
                        int rate = CommonUtil.getOvulationRate(date, 85);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 60);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 45);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 5) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 63);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 52);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 41);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    }
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        safeDay = cycleLength - nowPeriod - (cycleLength - nowPeriod - 19) - 10;
                    } else {
                        safeDay = num - nowPeriod - (cycleLength - nowPeriod - 19) - 10;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                if (num > 0 && num <= nowPeriod) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > nowPeriod && num <= nowPeriod + (cycleLength - nowPeriod - 9)) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - nowPeriod;
                    cardItem.setDays(regulationDate);
                    calculatePregnancy(date, cardItem, cycleLength, nowPeriod, num - nowPeriod);
                    Log.e("1904", "------");
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        safeDay = cycleLength - nowPeriod - (cycleLength - nowPeriod - 9);
                    } else {
                        safeDay = num - nowPeriod - (cycleLength - nowPeriod - 9);
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - nowPeriod <= 9) {
                if (num > 0 && num <= nowPeriod) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        safeDay = cycleLength - nowPeriod;
                    } else {
                        safeDay = num - nowPeriod;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            }
        } else {//历史记录
            // Dates before lastDate use the nearest saved cycle that starts on or before them.
            // This expects getNearLastDate to find a record, since get(0) is taken from the query
            // result directly.
            String currentDate = getNearLastDate(date);
            HistogramBean histogramBean = DataSupport.where("month=?", currentDate).
                    find(HistogramBean.class).
                    get(0);
            String nearLastDate = getNearLastDate(date);
            // Day within that saved cycle, taken modulo the record's own cycle length. The bands
            // below then follow the record's cycle and period, as in the branches above.
            int num1 = (CommonUtil.getGapCount(nearLastDate, date) + 1) % histogramBean.getCycle();
            if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {
                if (num1 > 0 && num1 <= histogramBean.getPeriod()) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num1);
                    cardItem.setPregnancy(1);
                } else if (num1 > histogramBean.getPeriod() && num1 <= histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) {//安全期
                    cardItem.setCycleNum(2);
                    cardItem.setDays(num1 - histogramBean.getPeriod());
                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                } else if (num1 > (histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) && num1 <= histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19) + 10) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19);
                    cardItem.setDays(regulationDate);
                    if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 6) {
                        int rate = CommonUtil.getOvulationRate(date, 85);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 60);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 45);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 5) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 63);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 52);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 41);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    }
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num1 == 0) {
                        safeDay = histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10;
                    } else {
                        safeDay = num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {
                if (num1 > 0 && num1 <= histogramBean.getPeriod()) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num1);
                    cardItem.setPregnancy(1);
                } else if (num1 > histogramBean.getPeriod() && num1 <= histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 9)) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num1 - histogramBean.getPeriod();
                    cardItem.setDays(regulationDate);
                    calculatePregnancy(date, cardItem, histogramBean.getCycle(), histogramBean.getPeriod(), num1 - histogramBean.getPeriod());
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num1 == 0) {
                        safeDay = histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9);
                    } else {
                        safeDay = num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9);
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() <= 9) {
                if (num1 > 0 && num1 <= histogramBean.getPeriod()) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num1);
                    cardItem.setPregnancy(1);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num1 == 0) {
                        safeDay = histogramBean.getCycle() - histogramBean.getPeriod();
                    } else {
                        safeDay = num1 - histogramBean.getPeriod();
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            }
        }

        return cardItem;
    }

    /**
     * Sets the card's pregnancy value from a percentage picked by two inputs: the offset
     * cycleLength - periodLength - 9, and windowDay. Each percentage goes to
     * CommonUtil.getOvulationRate together with s. No value is computed here beyond choosing that
     * percentage.
     */
    private void calculatePregnancy(String s, CardItem cardItem, int cycleLength, int periodLength, int windowDay) {
        // The switch key is cycleLength - periodLength - 9. Only results 1 through 10 have a case.
        // Any other value, including zero or negative ones, matches nothing and leaves the card's
        // pregnancy value untouched. For example, cycleLength 20 with periodLength 5 gives 6, so
        // case 6 runs.
        switch (cycleLength - periodLength - 9) {
            // With offset 1, the result is 85 whatever windowDay is.
            case 1:
                cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                break;
            // From here on, larger offsets allow more distinct windowDay values. Case k tests
            // windowDay 1 through k-1, and any other windowDay, including 0 or values past the
            // range, takes the else branch.
            case 2:
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                }
                break;
            case 3:
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                }
                break;
            case 4:
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                }
                break;
            // In cases 2 to 5, the percentage falls as windowDay rises, from 85 through 75, 60, 45
            // and 30.
            case 5:
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            // From case 6 on, the 85 peak moves to a later windowDay: 2 in case 6, 3 in case 7, 4
            // in case 8, 5 in case 9 and 6 in case 10. Values fall away on both sides of that peak.
            case 6:
                // In case 6, windowDay 1 gives 75, below the 85 that windowDay 2 gives.
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            // Case 7 begins at 30 on windowDay 1, jumps to 75 and peaks at 85 on windowDay 3.
            case 7:
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            case 8:
                // Case 8 climbs through 30, 52 and 75 before its 85 at windowDay 4.
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 52));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 7) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            // Case 9 rises in steps of 15 from 30 to the 85 peak on windowDay 5, then falls back
            // the same way.
            case 9:
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 7) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 8) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
            case 10:
                // Case 10 climbs in steps of about 11 (30, 41, 52, 63, 75) to 85 at windowDay 6,
                // then falls to 30.
                if (windowDay == 1) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                } else if (windowDay == 2) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 41));
                } else if (windowDay == 3) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 52));
                } else if (windowDay == 4) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 63));
                } else if (windowDay == 5) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 6) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 85));
                } else if (windowDay == 7) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 75));
                } else if (windowDay == 8) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 60));
                } else if (windowDay == 9) {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 45));
                } else {
                    cardItem.setPregnancy(CommonUtil.getOvulationRate(s, 30));
                }
                break;
        }
    }

    /**
     * Builds a marker day for setSchemeDate. The scheme text "0" or "1" is what the selection
     * listeners read back to tell a period day from an ovulation day. Any other or missing scheme
     * is treated as a normal day.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text, boolean showLeft) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.setSign(showLeft);
        return calendar;
    }

    private void initData() {
        // Reloads the cycle fields from preferences on every call, because callers run this right
        // after changing them.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> hiLists = DataSupport.findAll(HistogramBean.class);
        if (hiLists.size() != 0){
            historyLastDate = hiLists.get(0).getMonth();
            // AppConstant.logLastDate and logCycleLenght hold these values in static fields
            // outside this fragment.
            AppConstant.logLastDate = historyLastDate;
        }else {
            historyLastDate = lastDate;
            AppConstant.logLastDate = historyLastDate;
        }
        AppConstant.logCycleLenght = cycleLength;
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // cycleNum follows the same 19 and 9 limits as the saved records: 4, 3 or 2. The month
        // calendar's current-cycle branch reads it to pick the window formula.
        if (cycleLength - nowPeriod > 19) {
            cycleNum = 4;
        }else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19){
            cycleNum = 3;
        }else if (cycleLength - nowPeriod <= 9){
            cycleNum = 2;
        }
        // Captured once per call. The listeners below compare against the day initData last ran,
        // not against the current clock.
        final Calendar mCalendar = Calendar.getInstance();
        // Month of today, compared with each page shown in the month calendar.
        currentDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(historyLastDate);
        calendarView.setNotSelectDate(historyLastDate);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
            }
        });
        // Adds cards for the days of the newly shown week and the seven days after it.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {

            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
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
                    // Only dates later than the last stored timestamp are added, which keeps
                    // dateTimeStamp ascending and stops a revisited week from adding the same day
                    // twice.
                    if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() -1)) {
                        mData.add(addItemCard(weekDays.get(i)));
                    }
                }
                Log.e("1904" , "dateTimeStampSize: " + dateTimeStamp.size());
            }
        });
        // Selection in the week strip. Days before historyLastDate are ignored. For the rest,
        // selectDate, AppConstant.cycleStatus and the backgrounds follow the day's scheme mark,
        // the day's card is loaded, and cards are extended to a week past it.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                String currentCalendar = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                if (CommonUtil.getGapCount( historyLastDate, currentCalendar) >= 0) {
                    selectDate = currentCalendar;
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

                    // The linear scan keeps the last match. If the date is not found, iDate stays
                    // 0 and the first card is loaded.
                    int iDate = 0;
                    for (int i = 0; i < dateTimeStamp.size(); i++) {

                        if (CommonUtil.getStringToDate(selectDate) == dateTimeStamp.get(i)) {
                            iDate = i;
                        }
                    }
                    preloadPregnancy(iDate);
                    // When mCalendarView started this selection, it set isMonthClick before
                    // scrolling this view. Here the flag is cleared instead of scrolling back,
                    // which stops the two views from triggering each other in a loop.
                    if (isMonthClick) {
                        isMonthClick = false;
                    }else {
                        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                                Integer.parseInt(selectDate.split("-")[1]),
                                Integer.parseInt(selectDate.split("-")[2]));
                    }
                    String selectLastDay = CommonUtil.getDateAfter(selectDate , 7);
                    List<String> weekDays = new ArrayList<>();
                    // Counting resumes the day after the newest card, so no date is added twice.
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
        // Page change in the month calendar. CommonUtil.isDateOneBigger compares the page with
        // currentDate. Results 0 and 1 re-mark the days through addLogList with this month as
        // horizon. Results 1 and 2 swap the info icon for the back-to-today button.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903" , "year: " + year + " , month: " + month);
                String yearMonth = year + "-" + month;
                tv_today.setText(CommonUtil.transMonthOfYearToEnglish(yearMonth));
                String today = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE);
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
        // Selection in the month calendar. Days before historyLastDate are ignored. For the rest,
        // it updates selectDate and the day label, adds cards up to a week ahead, and scrolls the
        // week strip, whose listener loads the card. It then sets the header and buttons for the
        // same three cases addItemCard uses.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                Log.e("1904" , "text: " + calendar.getScheme());
                Log.e("1904" , "isSign: " + calendar.isSign());
                String currentCalendar = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                if (CommonUtil.getGapCount( historyLastDate, currentCalendar) >= 0) {
                    selectDate = currentCalendar;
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
                    // Set before scrolling, so the week strip's listener does not scroll this view
                    // back.
                    isMonthClick = true;
                    calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                            Integer.parseInt(selectDate.split("-")[1]),
                            Integer.parseInt(selectDate.split("-")[2]));

                    // Dates at least one full cycle after lastDate fall into predicted cycles,
                    // which use periodLength. Dates inside the current cycle are handled in the
                    // else branch with nowPeriod and cycleNum.
                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate , cycleLength) , currentCalendar) >= 0) {
                        if ("0".equals(calendar.getScheme())) {
                            // Period mark: the title and cycle line both show the day within the
                            // cycle. Example: 30 days after lastDate with cycleLength 28 gives day
                            // 3.
                            setTitleAndContentText((CommonUtil.getGapCount(lastDate, currentCalendar) + 1) % cycleLength, (CommonUtil.getGapCount(lastDate, currentCalendar) + 1) % cycleLength, 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            if (cycleLength - periodLength > 19) {
                                // The window day is the cycle day minus the period minus the safe
                                // days before the window. Example: cycle 28, period 5 and a gap of
                                // 40 give 41 % 28 = 13, and 13 - 5 - 4 = 4.
                                if (isOvulationDate(cycleLength , periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19))){
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19) , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 3);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 19) , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 1);
                                }
                            }else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19){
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
                                // A cycle day of 0 is the cycle's last day, shown as cycle day
                                // cycleLength. In this band the safe count is always 9.
                                if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 19)) - 10 , cycleLength , 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }else {
                                    // Safe days before the window keep the period-remove button.
                                    // Example: cycle 28, period 5 and cycle day 7 give safe day 2.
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
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 9))  , cycleLength , 2);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength - (cycleLength - periodLength - 9)  , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            }else {
                                if ((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength == 0){
                                    setTitleAndContentText(cycleLength - periodLength , cycleLength , 2);
                                }else {
                                    setTitleAndContentText((CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength - periodLength , (CommonUtil.getGapCount(lastDate , currentCalendar) + 1)%cycleLength , 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            }

                        }

                        // getGapCount with one argument gives the days from the date to today, so
                        // a non-negative value means today or a past day. Only those days offer
                        // the add button or show the record's icons.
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

                                // addMoodList refills both shared lists before the adapters are
                                // created over them. A new adapter is built on each selection.
                                addMoodList(symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(layoutManager);
                                moodListAdapter = new MoodListAdapter(requireContext(), moodListBeans, new OnRecyclerViewClick() {
                                    @Override
                                    public void setOnRecyclerViewClick() {
                                        // An item tap opens the add-symptoms dialog only when none
                                        // is showing.
                                        if (addDialog != null && addDialog.isShow()){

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
                                // The second row gets its own adapter only when addMoodList placed
                                // items into it.
                                if (moodSecondListBeans.size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext());
                                    layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager1);
                                    moodSecondListAdapter = new MoodListAdapter(requireContext(), moodSecondListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (addDialog != null && addDialog.isShow()){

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
                            // Future days cannot take records, so the add button and both rows are
                            // hidden.
                            iv_add.setVisibility(View.GONE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                        Log.e("1904" , "selectGapDay: " + CommonUtil.getGapCount(currentCalendar) );
                        // For today, calculateToday rebuilds the header, backgrounds and buttons
                        // from today's own numbers, replacing what the mark-based branch above
                        // set.
                        if (CommonUtil.getGapCount(currentCalendar) == 0){
                            calculateToday();
                        }
                        // Future days show only the back-to-today button among the period buttons.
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
                        // Current cycle: from lastDate up to the first day of the next predicted
                        // cycle. nowPeriod and cycleNum replace periodLength here.
                        if (CommonUtil.getGapCount(lastDate , currentCalendar) >= 0){
                            if ("0".equals(calendar.getScheme())) {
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
                                        // Inside the current cycle, a cycle day of 0 means the gap
                                        // plus 1 equals cycleLength. This expression then gives 19
                                        // - 10 = 9, as in the predicted branch.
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
                                        // In cycleNum 3 the last day gives cycleLength - nowPeriod
                                        // - (cycleLength - nowPeriod - 9) = 9.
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
                                // The header for this day is already set, so changeFlow can tell
                                // whether it is a period day and clear a stored flow if not.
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
                                            if (addDialog != null && addDialog.isShow()) {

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
                                                if (addDialog != null && addDialog.isShow()) {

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
                            // Only today gets the full restyle from calculateToday. Any other day
                            // switches to the back-to-today icons.
                            if (CommonUtil.getGapCount(currentCalendar) == 0){
                                calculateToday();
                            }else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                                tv_home_today.setVisibility(View.VISIBLE);
                            }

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
                            // Expects a saved cycle within 99 days before selectDate; get(0) is
                            // taken without checking the size. The record's stored cycleNum picks
                            // the window formula.
                            HistogramBean hl = lhList.get(0);
                            Log.e("1904" , "----====: " + lhList.size());
                            if ("0".equals(calendar.getScheme())) {
                                setTitleAndContentText((CommonUtil.getGapCount(hl.getMonth(), currentCalendar) + 1) % hl.getCycle(), (CommonUtil.getGapCount(hl.getMonth(), currentCalendar) + 1) % hl.getCycle(), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                if (hl.getCycleNum() == 4) {
                                    // Same window-day formula as above, using the record's cycle
                                    // and period. Example: cycle 30, period 6 and cycle day 16
                                    // give 16 - 6 - 5 = 5.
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
                                        // A cycle day of 0 on the record's last day gives 9 for
                                        // cycleNum 4, because the gap plus 1 then equals the
                                        // record's cycle.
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
                                // As in the current-cycle branch, changeFlow runs after the header
                                // is set, so it judges this day's phase.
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
                                        if (addDialog != null && addDialog.isShow()){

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
                                            if (addDialog != null && addDialog.isShow()){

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

        // Initial record icons for selectDate, which is today when called from finishCreateView
        // and the kept day after later rebuilds.
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
        if (symptomBeans != null && symptomBeans.size() != 0) {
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
                    if (addDialog != null && addDialog.isShow()){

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
                        if (addDialog != null && addDialog.isShow()){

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
        // The static AppConstant lists are cleared first, so repeated initData calls do not pile
        // up the same days.
        AppConstant.dates.clear();
        AppConstant.datesOfOvulation.clear();
        Log.e("1903" , "dateSize: " + AppConstant.dates.size());
        // predicted period days for the cycles within the next 124 days
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()) , 124))) / cycleLength ; i++) {
            String dateStart = null , dateEnd = null;
            if (i == 0) {
                dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , cycleLength * i);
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
                // The first cycle picks its band from nowPeriod. The 10 to 19 band starts right
                // after the period and ends cycle minus period minus 10 days later. Later cycles
                // use periodLength.
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19){
                    dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , nowPeriod + cycleLength * i);
                    dateEnd = CommonUtil.getDateAfter(dateStart , (cycleLength - nowPeriod - 9 - 1));
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(dateStart , dateEnd));
                }else if (cycleLength - nowPeriod > 19){
                    dateStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null) , periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    dateEnd = CommonUtil.getDateAfter(dateStart , 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(dateStart , dateEnd));
                }

            }else {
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
        // Same history marks as in addLogList: each saved period, and the ovulation window of
        // cycleNum 4 and 3 records.
        historyDates.clear();
        historyOvulationDates.clear();
        Log.e("1904" , "hiListSize: " + hiLists.size());
        if (hiLists.size() != 0){
            for (int i = 0; i < hiLists.size(); i++) {
                historyDates.addAll(CommonUtil.getDays(hiLists.get(i).getMonth() ,
                        CommonUtil.getDateAfter(hiLists.get(i).getMonth() , hiLists.get(i).getPeriod() - 1)));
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
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0){
            for (int i = 0; i < historyDates.size(); i++) {
                String[] date = historyDates.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);

                map.put(getSchemeCalendar(year, month, day, 0xFFFD4A72, "0", false).toString(),
                        getSchemeCalendar(year, month, day, 0xFFFD4A72, "0", false));
            }
        }
        if (historyOvulationDates.size() != 0){
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String[] date = historyOvulationDates.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);

                map.put(getSchemeCalendar(year, month, day, 0xFF00B966, "1", false).toString(),
                        getSchemeCalendar(year, month, day, 0xFF00B966, "1", false));
            }
        }
        // Predicted period days become red "0" marks. Predicted ovulation follows and replaces any
        // earlier entry with an equal key.
        if (AppConstant.dates.size() != 0){
            for (int i = 0; i < AppConstant.dates.size(); i++) {
                String[] date = AppConstant.dates.get(i).split("-");

                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                if (mCalendar.get(Calendar.MONTH) + 1 == month){
                    map.put(getSchemeCalendar(year, month, day, 0xFFFD4A72, "0", false).toString(),
                            getSchemeCalendar(year, month, day, 0xFFFD4A72, "0", false));
                }else {
                    map.put(getSchemeCalendar(year, month, day, 0xFFFD4A72, "0", false).toString(),
                            getSchemeCalendar(year, month, day, 0xFFFD4A72, "0", false));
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
                map.put(getSchemeCalendar(year, month, day, 0xFF00B966, "1", false).toString(),
                        getSchemeCalendar(year, month, day, 0xFF00B966, "1", false));
            }

        }
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);

        // A fresh copy of all records, so the cleanup below works on current data.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904" , "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
        // remove empty records that lie outside a period
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppConstant.symptomBeans.get(i);
                boolean isDelete = false;
                // Records on or after lastDate lie outside the period once the gap reaches
                // nowPeriod. Example: with nowPeriod 5, gap 5 is the first day outside.
                if (CommonUtil.getGapCount( lastDate, symptomBean.getDate()) >= 0) {
                    if (CommonUtil.getGapCount( lastDate, symptomBean.getDate()) >= nowPeriod) {
                        isDelete = true;
                    }
                } else {
                    // Earlier records are judged against the nearest saved cycle. With no cycle
                    // found, the day counts as outside a period.
                    List<HistogramBean> lhList = DataSupport.where("month=?" ,
                            getNearLastDate(symptomBean.getDate()))
                            .find(HistogramBean.class);
                    if (lhList.size() == 0){
                        isDelete = true;
                    }else {
                        HistogramBean hl = lhList.get(0);
                        if (CommonUtil.getGapCount( getNearLastDate(symptomBean.getDate()), symptomBean.getDate()) >= hl.getPeriod()) {
                            isDelete = true;
                        }
                    }

                }

                if (isDelete){
                    // Flow and isPeriod are not checked, so a record holding only a flow is
                    // removed once its day falls outside a period.
                    if (symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("")
                     && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)){
                        DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                    }

                }
            }
        }
        // Reloads the static list after the deletes, so it matches the database.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904" , "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
    }

    /**
     * Loads the card at position into the pregnancy panel and the header. position must be a valid
     * index into both mData and dateTimeStamp. Locking applies only to non-pro users with ads on,
     * who see the value only when lockDay contains the card's date. It then sets the title with
     * the same three cases addItemCard uses.
     */
    private void preloadPregnancy(int position) {

        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowAd()) {

                // This is a substring test on the card's date string as stored in CardItem.
                if (PreferenceUtil.getString("lockDay", "").contains(mData.get(position).getDate())) {
                    csl_home_unlock_bottom.setVisibility(View.VISIBLE);
                    ll_home_lock_bottom.setVisibility(View.GONE);
                } else {

                    csl_home_unlock_bottom.setVisibility(View.INVISIBLE);
                    ll_home_lock_bottom.setVisibility(View.VISIBLE);
                }


            } else {
                csl_home_unlock_bottom.setVisibility(View.VISIBLE);
                ll_home_lock_bottom.setVisibility(View.GONE);
            }
        } else {
            csl_home_unlock_bottom.setVisibility(View.VISIBLE);
            ll_home_lock_bottom.setVisibility(View.GONE);
        }

        // Shows the pregnancy number even when the panel is locked, because the locked view is
        // only made INVISIBLE.
        tv_pregnancy_bottom.setText("" + mData.get(position).getPregnancy());

        // Also records the day as selectDate, which changeFlow and the dialog use later, in the
        // unpadded y-M-d form the day's records are stored and marked under.
        String date = CommonUtil.transDate(CommonUtil.getDateToString(dateTimeStamp.get(position)));
        selectDate = date;
        String day = CommonUtil.getDateAfter(date, 7);
        List<String> weekly = new ArrayList<>();

        String startDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() - 1)), 1);
        Log.e("1904", "day: " + startDay);
        weekly.addAll(CommonUtil.getDays(startDay, day));

        if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, cycleLength), selectDate) >= 0) {
            // the selected day lies beyond the current cycle: count it within a repeated cycle
            int cycleDay = CommonUtil.getGapCount(lastDate, date) % cycleLength + 1;
            // Worked example with cycle 28 and period 5, so the gap is 23, which is over 19.
            // cycleDay 1–5 gives mode 0. Days 6–9 give mode 2 with offsets 1–4. Days 10–19 give
            // offset cycleDay − 9, which is 1–10, as mode 3 or mode 1. Days 20–28 give mode 2 with
            // offset cycleDay − 19.
            if (cycleLength - periodLength > 19) {
                if (periodLength - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else if (cycleDay - periodLength <= cycleLength - periodLength - 19) {
                    setTitleAndContentText(cycleDay - periodLength, cycleDay, 2);

                } else if (cycleDay - periodLength <= cycleLength - periodLength - 9) {
                    if (isOvulationDate(cycleLength, periodLength, cycleDay - periodLength - (cycleLength - periodLength - 19))) {
                        setTitleAndContentText(
                                cycleDay - periodLength - (cycleLength - periodLength - 19)
                                , cycleDay
                                , 3
                        );

                    } else {
                        setTitleAndContentText(
                                cycleDay - periodLength - (cycleLength - periodLength - 19)
                                , cycleDay
                                , 1
                        );

                    }

                } else {
                    setTitleAndContentText(
                            cycleDay - periodLength - (cycleLength - periodLength - 19) - 10
                            , cycleDay
                            , 2
                    );


                }

            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                if (periodLength - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else if (cycleDay - periodLength <= cycleLength - periodLength - 9) {
                    if (isOvulationDate(cycleLength, periodLength, cycleDay - periodLength)) {
                        setTitleAndContentText(cycleDay - periodLength, cycleDay, 3);

                    } else {
                        setTitleAndContentText(cycleDay - periodLength, cycleDay, 1);

                    }

                } else {

                    setTitleAndContentText(
                            cycleDay - periodLength - (cycleLength - periodLength - 9)
                            , cycleDay
                            , 2
                    );
                }

            } else {
                if (periodLength - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else {
                    setTitleAndContentText(cycleDay - periodLength, cycleDay, 2);

                }

            }

        } else if (CommonUtil.getGapCount(lastDate, date) >= 0) {
            // Inside the current cycle the gap is below cycleLength, so no modulo is needed.
            // Example: a gap of 12 gives cycle day 13.
            int cycleDay = CommonUtil.getGapCount(lastDate, date) + 1;
            if (cycleLength - nowPeriod > 19) {
                if (nowPeriod - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else if (cycleDay - nowPeriod <= cycleLength - nowPeriod - 19) {
                    setTitleAndContentText(cycleDay - nowPeriod, cycleDay, 2);

                } else if (cycleDay - nowPeriod <= cycleLength - nowPeriod - 9) {
                    if (isOvulationDate(cycleLength, nowPeriod, cycleDay - nowPeriod - (cycleLength - nowPeriod - 19))) {
                        setTitleAndContentText(
                                cycleDay - nowPeriod - (cycleLength - nowPeriod - 19)
                                , cycleDay
                                , 3
                        );

                    } else {
                        setTitleAndContentText(
                                cycleDay - nowPeriod - (cycleLength - nowPeriod - 19)
                                , cycleDay
                                , 1
                        );
                    }


                } else {
                    setTitleAndContentText(
                            cycleDay - nowPeriod - (cycleLength - nowPeriod - 19) - 10
                            , cycleDay
                            , 2
                    );
                }


            } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                if (nowPeriod - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else if (cycleDay - nowPeriod <= cycleLength - nowPeriod - 9) {

                    if (isOvulationDate(cycleLength, nowPeriod, cycleDay - nowPeriod)) {
                        setTitleAndContentText(cycleDay - nowPeriod, cycleDay, 3);

                    } else {
                        setTitleAndContentText(cycleDay - nowPeriod, cycleDay, 1);


                    }
                } else {
                    setTitleAndContentText(
                            cycleDay - nowPeriod - (cycleLength - nowPeriod - 9)
                            , cycleDay
                            , 2
                    );
                }

            } else if (cycleLength - nowPeriod <= 9) {
                if (nowPeriod - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else {
                    setTitleAndContentText(cycleDay - nowPeriod, cycleDay, 2);

                }

            }

        } else {
            // Earlier days use the nearest saved cycle to the selectDate just set. get(0) expects
            // that lookup to succeed.
            List<HistogramBean> list = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
            // Unlike the current-cycle branch, this takes the day modulo the record's cycle, so 0
            // stands for its last day.
            int cycleDay = (CommonUtil.getGapCount(list.get(0).getMonth(), date) + 1) % list.get(0).getCycle();
            if (list.get(0).getCycle() - list.get(0).getPeriod() > 19) {
                if (list.get(0).getPeriod() - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else if (cycleDay - list.get(0).getPeriod() <= list.get(0).getCycle() - list.get(0).getPeriod() - 19) {
                    setTitleAndContentText(cycleDay - list.get(0).getPeriod(), cycleDay, 2);

                } else if (cycleDay - list.get(0).getPeriod() <= list.get(0).getCycle() - list.get(0).getPeriod() - 9) {
                    if (isOvulationDate(list.get(0).getCycle(), list.get(0).getPeriod(), cycleDay - list.get(0).getPeriod() - (list.get(0).getCycle() - list.get(0).getPeriod() - 19))) {
                        setTitleAndContentText(
                                cycleDay - list.get(0).getPeriod() - (list.get(0).getCycle() - list.get(0).getPeriod() - 19)
                                , cycleDay
                                , 3
                        );

                    } else {
                        setTitleAndContentText(
                                cycleDay - list.get(0).getPeriod() - (list.get(0).getCycle() - list.get(0).getPeriod() - 19)
                                , cycleDay
                                , 1
                        );


                    }

                } else {
                    setTitleAndContentText(
                            cycleDay - list.get(0).getPeriod() - (list.get(0).getCycle() - list.get(0).getPeriod() - 19) - 10
                            , cycleDay
                            , 2
                    );


                }

            } else if (list.get(0).getCycle() - list.get(0).getPeriod() > 9 && list.get(0).getCycle() - list.get(0).getPeriod() <= 19) {
                if (list.get(0).getPeriod() - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else if (cycleDay - list.get(0).getPeriod() <= list.get(0).getCycle() - list.get(0).getPeriod() - 9) {
                    if (isOvulationDate(list.get(0).getCycle(), list.get(0).getPeriod(), cycleDay - list.get(0).getPeriod())) {
                        setTitleAndContentText(cycleDay - list.get(0).getPeriod(), cycleDay, 3);

                    } else {

                        setTitleAndContentText(cycleDay - list.get(0).getPeriod(), cycleDay, 1);

                    }

                } else {
                    setTitleAndContentText(
                            cycleDay - list.get(0).getPeriod() - (list.get(0).getCycle() - list.get(0).getPeriod() - 9)
                            , cycleDay
                            , 2
                    );


                }

            } else {
                if (list.get(0).getPeriod() - cycleDay >= 0) {
                    setTitleAndContentText(cycleDay, cycleDay, 0);

                } else {
                    setTitleAndContentText(cycleDay - list.get(0).getPeriod(), cycleDay, 2);

                }

            }

        }


    }

    /**
     * If the header just written is not a period title, clears the flow of selectDate's record.
     * LitePal has no partial edit used here, so the record is deleted and re-saved without flow,
     * or left deleted if nothing else remains. Afterwards every record with isPeriod false and all
     * other fields empty is deleted, and AppConstant.symptomBeans is reloaded.
     */
    private void changeFlow() {
        if ("zh".equals(CommonUtil.localeLanguage())) {
            // The check matches the Chinese period word written by setTitleAndContentText. The
            // English branch below matches "period" in any case instead.
            if (!tv_top_day.getText().toString().contains("姨妈")) {
                List<SymptomBean> symptomBeanList = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeanList != null && symptomBeanList.size() != 0) {
                    SymptomBean symptomBean = symptomBeanList.get(0);
                    SymptomBean symptomBean1 = new SymptomBean();
                    symptomBean1.setFlow("");
                    symptomBean1.setPeriod(symptomBean.isPeriod());
                    symptomBean1.setMedicines(symptomBean.getMedicines());
                    symptomBean1.setLeucorrhea(symptomBean.getLeucorrhea());
                    symptomBean1.setDate(symptomBean.getDate());
                    symptomBean1.setMood(symptomBean.getMood());
                    symptomBean1.setNotes(symptomBean.getNotes());
                    symptomBean1.setSex(symptomBean.getSex());
                    symptomBean1.setSymptoms(symptomBean.getSymptoms());

                    // The delete comes first, so the copy saved next is the only record for the
                    // day.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    if (!symptomBean1.getLeucorrhea().equals("") || !symptomBean1.getMood().equals("") || !symptomBean1.getSex().equals("") || !symptomBean1.getNotes().equals("") || (symptomBean1.getSymptoms() != null && symptomBean1.getSymptoms().size() != 0) || (symptomBean1.getMedicines() != null && symptomBean1.getMedicines().size() != 0)) {
                        symptomBean1.save();

                    }

                }

            }


        } else {
            if (!tv_top_day.getText().toString().toLowerCase().contains("period")) {
                List<SymptomBean> symptomBeanList = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeanList != null && symptomBeanList.size() != 0) {
                    SymptomBean symptomBean = symptomBeanList.get(0);
                    SymptomBean symptomBean1 = new SymptomBean();
                    symptomBean1.setFlow("");
                    symptomBean1.setPeriod(symptomBean.isPeriod());
                    symptomBean1.setMedicines(symptomBean.getMedicines());
                    symptomBean1.setLeucorrhea(symptomBean.getLeucorrhea());
                    symptomBean1.setDate(symptomBean.getDate());
                    symptomBean1.setMood(symptomBean.getMood());
                    symptomBean1.setNotes(symptomBean.getNotes());
                    symptomBean1.setSex(symptomBean.getSex());
                    symptomBean1.setSymptoms(symptomBean.getSymptoms());
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    if (!symptomBean1.getLeucorrhea().equals("") || !symptomBean1.getMood().equals("") || !symptomBean1.getSex().equals("") || !symptomBean1.getNotes().equals("") || (symptomBean1.getSymptoms() != null && symptomBean1.getSymptoms().size() != 0) || (symptomBean1.getMedicines() != null && symptomBean1.getMedicines().size() != 0)) {
                        symptomBean1.save();

                    }

                }

            }
        }
        // Sweeps the whole table, not just selectDate, for records emptied by this or earlier
        // edits.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppConstant.symptomBeans.get(i);

                // drop records that no longer hold any data
                if (!symptomBean.isPeriod() && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("") && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());

                }
            }
        }
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);

    }

    /**
     * Shows the add-symptoms dialog for selectDate and keeps it in addDialog. onActivityResult can
     * then refresh its list or close it, and click handlers can avoid opening a second one. The
     * list appears only when the day already has a record.
     */
    private void showAddDialog() {
        addDialog = AnyLayer.with(requireContext());
        addDialog.contentView(R.layout.layout_add_symptoms).backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_add_symptoms_bg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView iv_add_symptoms = anyLayer.getView(R.id.iv_add_symptoms);
                        RecyclerView rc_add_symptoms = anyLayer.getView(R.id.rc_add_symptoms);
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);

                        // Fills dialogMoodListBeans before the adapter is built over that same
                        // list.
                        List<SymptomBean> symptomBeanList = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                        if (symptomBeanList != null && symptomBeanList.size() != 0) {
                            SymptomBean symptomBean = symptomBeanList.get(0);
                            addDialogMoodList(symptomBean);


                            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            rc_add_symptoms.setLayoutManager(manager);
                            moodListDialogAdapter = new MoodListDialogAdapter(requireContext(), dialogMoodListBeans);
                            rc_add_symptoms.setAdapter(moodListDialogAdapter);

                        }
                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addDialog.dismiss();
                            }
                        });

                        // isButtonClick, cleared in onResume, prevents a second RecordActivity
                        // start.
                        iv_add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isButtonClick) {
                                    return;
                                }
                                isButtonClick = true;
                                Intent intent = new Intent(requireContext(), RecordActivity.class);
                                intent.putExtra("selectDate", selectDate);
                                // Same isPeriod rule as the iv_add click: inside nowPeriod days of
                                // lastDate, or within the period of the nearest saved cycle for
                                // earlier days.
                                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {

                                    if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                                        intent.putExtra("isPeriod", true);

                                    } else {
                                        intent.putExtra("isPeriod", false);

                                    }

                                } else {
                                    List<HistogramBean> list = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);

                                    if (CommonUtil.getGapCount(list.get(0).getMonth(), selectDate) < list.get(0).getPeriod()) {
                                        intent.putExtra("isPeriod", true);

                                    } else {
                                        intent.putExtra("isPeriod", false);

                                    }

                                }
                                startActivityForResult(intent, 0);

                            }
                        });
                    }
                }).show();
    }

    /**
     * Shows a share card for selectDate and offers saving it to the album or sending it to other
     * apps. The isAdded check guards calls that arrive while the fragment is detached.
     */
    public void showShareDialog() {
        if (!isAdded()) {
            return;
        }
        AnyLayer.with(requireContext())
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.csl_share, R.id.iv_share_back)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RelativeLayout rl_more_shares = anyLayer.getView(R.id.rl_more_shares);
                        ConstraintLayout rl_share_top = anyLayer.getView(R.id.rl_share_top);
                        RelativeLayout rl_albums = anyLayer.getView(R.id.rl_album);
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        TextView tv_share_name = anyLayer.getView(R.id.tv_share_name);

                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));
                        // The scan keeps the last matching index. If selectDate has no card, num
                        // stays 0 and the first card is shared.
                        int num = 0;
                        for (int i = 0; i < dateTimeStamp.size(); i++) {
                            if (CommonUtil.getStringToDate(selectDate) == dateTimeStamp.get(i)) {
                                num = i;
                            }
                        }
                        CardItem card = mData.get(num);
                        TextView home_card_days = anyLayer.getView(R.id.tv_days);
                        TextView home_card_percent = anyLayer.getView(R.id.tv_share_percent);
                        TextView home_card_detail_info = anyLayer.getView(R.id.contentTextView);
                        TextView home_card_title_day = anyLayer.getView(R.id.tv_adapter_title_day);
                        ImageView home_card_top = anyLayer.getView(R.id.iv_adapter_top);
                        ImageView iv_name = anyLayer.getView(R.id.iv_share_name);
                        ConstraintLayout cl_days = anyLayer.getView(R.id.ll_adapter_days);
                        ConstraintLayout cl_percent = anyLayer.getView(R.id.csl_share_percent);
                        RelativeLayout rl_share_lock = anyLayer.getView(R.id.rl_share_lock);
                        ImageView iv_lock = anyLayer.getView(R.id.iv_share_lock);
                        TextView tvVip = anyLayer.getView(R.id.tv_vip_share);


                        home_card_days.setText(card.getPregnancy() + "");
                        if (card.getCycleNum() == 0) {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_period);
                            tv_share_name.setTextColor(HomeFragment.this.getResources().getColor(R.color.date_red));
                            home_card_top.setImageResource(R.mipmap.icon_home_card);
                            if ("zh".equals(CommonUtil.localeLanguage())) {
                                home_card_title_day.setText("姨妈期第" + card.getDays() + "天");
                            } else {
                                home_card_title_day.setText("Period day " + card.getDays());
                            }
                        } else if (card.getCycleNum() == 1) {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_ovulation);
                            tv_share_name.setTextColor(HomeFragment.this.getResources().getColor(R.color.home_text_ovulation));
                            home_card_top.setImageResource(R.mipmap.icon_top_ovulation);
                            // A pregnancy value from 83 to 87 is titled with the ovulation-date
                            // string instead of a window day number.
                            if (card.getPregnancy() >= 83 && card.getPregnancy() <= 87) {
                                home_card_title_day.setText(HomeFragment.this.getResources().getString(R.string.adapter_ovulation_date));
                            } else if ("zh".equals(CommonUtil.localeLanguage())) {
                                home_card_title_day.setText("排卵期" + "第" + card.getDays() + "天");
                            } else {
                                home_card_title_day.setText("Ovulation day " + card.getDays());
                            }
                        } else {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_normal);
                            tv_share_name.setTextColor(HomeFragment.this.getResources().getColor(R.color.home_text_normal));
                            home_card_top.setImageResource(R.mipmap.icon_top_normal);
                            if ("zh".equals(CommonUtil.localeLanguage())) {
                                home_card_title_day.setText("安全期第" + card.getDays() + "天");
                            } else {
                                home_card_title_day.setText("Normal day " + card.getDays());
                            }
                        }
                        // The percent and both share actions are shown to pro users, to everyone
                        // when isShowRealAd is false, and otherwise only when lockDay contains
                        // selectDate in compleDate form. A locked card shows the vip link instead.
                        if (PreferenceUtil.getBoolean("isPro", false)) {
                            cl_percent.setVisibility(View.VISIBLE);
                            rl_share_lock.setVisibility(View.GONE);
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_albums.setVisibility(View.VISIBLE);
                            tvVip.setVisibility(View.GONE);
                        } else {
                            if (CommonUtil.isShowRealAd()) {
                                String dayLock = PreferenceUtil.getString("lockDay", "");
                                if (dayLock.contains(CommonUtil.compleDate(selectDate))) {
                                    cl_percent.setVisibility(View.VISIBLE);
                                    rl_share_lock.setVisibility(View.GONE);
                                    rl_more_shares.setVisibility(View.VISIBLE);
                                    rl_albums.setVisibility(View.VISIBLE);
                                    tvVip.setVisibility(View.GONE);
                                } else {
                                    cl_percent.setVisibility(View.INVISIBLE);
                                    rl_share_lock.setVisibility(View.VISIBLE);
                                    rl_more_shares.setVisibility(View.GONE);
                                    rl_albums.setVisibility(View.GONE);
                                    tvVip.setVisibility(View.VISIBLE);
                                }
                            } else {
                                cl_percent.setVisibility(View.VISIBLE);
                                rl_share_lock.setVisibility(View.GONE);
                                rl_more_shares.setVisibility(View.VISIBLE);
                                rl_albums.setVisibility(View.VISIBLE);
                                tvVip.setVisibility(View.GONE);
                            }
                        }




                        rl_albums.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // shareClick and topBitmap are stored before the permission check,
                                // because onRequestPermissionsResult reads them to finish the
                                // save.
                                shareClick = 1;
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // isFirstSave makes the explaining notice appear once. Later
                                    // denials only show the settings toast.
                                    if (PreferenceUtil.getBoolean("isFirstSave", true)) {
                                        PreferenceUtil.put("isFirstSave", false);
                                        NotifyUtil.setSharePermission(requireContext(), new DialogClickInterface() {
                                            @Override
                                            public void onKnow() {
                                                ActivityCompat.requestPermissions(requireActivity(), writePermissions, 9999);
                                                NotifyUtil.closeNoticeDialog();
                                            }

                                            @Override
                                            public void onRefused() {
                                                Toast.makeText(requireContext(), "请到系统设置开启存储权限", Toast.LENGTH_SHORT).show();
                                                NotifyUtil.closeNoticeDialog();
                                            }
                                        }, new NotifyUtil.DialogBindInterface() {
                                            @Override
                                            public void onBind(AnyLayer anyLayer) {

                                            }
                                        });
                                    } else {
                                        Toast.makeText(requireContext(), "请到系统设置开启存储权限", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        // The time in milliseconds names the file, so repeated
                                        // saves do not overwrite each other.
                                        String imgName = System.currentTimeMillis() + ".jpeg";
                                        CommonUtil.saveFile(topBitmap, imgName, requireContext());
                                        Toast.makeText(requireContext(), getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        // An IOException from saveFile skips the success toast
                                        // and shows the failure instead.
                                        e.printStackTrace();
                                        Toast.makeText(requireContext(), getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        tvVip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                anyLayer.dismiss();
                                ((HomeActivity) requireContext()).showProDialog(1);
                            }
                        });

                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses its own first-time flag, isFirstSave1, so the send path
                                // explains the permission once even after the album path has.
                                shareClick = 2;
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (PreferenceUtil.getBoolean("isFirstSave1", true)) {
                                        PreferenceUtil.put("isFirstSave1", false);
                                        NotifyUtil.setSharePermission(requireContext(), new DialogClickInterface() {
                                            @Override
                                            public void onKnow() {
                                                ActivityCompat.requestPermissions(requireActivity(), writePermissions, 9999);
                                                NotifyUtil.closeNoticeDialog();
                                            }

                                            @Override
                                            public void onRefused() {
                                                Toast.makeText(requireContext(), "请到系统设置开启存储权限", Toast.LENGTH_SHORT).show();
                                                NotifyUtil.closeNoticeDialog();
                                            }
                                        }, new NotifyUtil.DialogBindInterface() {
                                            @Override
                                            public void onBind(AnyLayer anyLayer) {
                                                TextView tvContent = anyLayer.getView(R.id.tvContent);
                                                tvContent.setText("存储权限：用于图片分享。");
                                            }
                                        });

                                    } else {
                                        Toast.makeText(requireContext(), "请到系统设置开启存储权限", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        String imgName = System.currentTimeMillis() + ".jpeg";
                                        CommonUtil.saveFile(topBitmap, imgName, requireContext());
                                        Bitmap bitmap = BitmapFactory.decodeFile(CommonUtil.getSDCardPath() + "/Pictures/" + imgName);
                                        // insertImage copies the bitmap into MediaStore and
                                        // returns a content URI string, or null when that fails.
                                        // That URI is what other apps receive through EXTRA_STREAM.
                                        String picPath = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), bitmap, "", "");
                                        if (picPath == null) {
                                            throw new IOException("The image was not added to MediaStore");
                                        }
                                        Uri uripic = Uri.parse(picPath);
                                        Intent picIntent = new Intent();
                                        picIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        picIntent.setAction(Intent.ACTION_SEND);
                                        picIntent.setType("image/*");
                                        picIntent.putExtra(Intent.EXTRA_STREAM, uripic);
                                        startActivity(picIntent);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(requireContext(), getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Rebuilds the dialog's full list: every set field, each symptom and each medicine as type 1
     * items, and notes as type 2. The size-equals-one check is true only right after the first
     * item, so exactly one "ad" entry is placed second. Example: flow and mood give flow, ad,
     * mood.
     */
    private void addDialogMoodList(SymptomBean symptomBean) {
        dialogMoodListBeans.clear();
        if (!"".equals(symptomBean.getFlow())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getFlow());
            if (symptomBean.getFlow().equals("Light")) {
                bean.setImageSrc(R.mipmap.icon_flow_light);
            } else if (symptomBean.getFlow().equals("Medium")) {
                bean.setImageSrc(R.mipmap.icon_flow_medium);
            } else {
                bean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            dialogMoodListBeans.add(bean);

            // an "ad" entry always follows the first item of the list
            if (dialogMoodListBeans.size() == 1) {
                MoodListBean bean2 = new MoodListBean();
                bean2.setMood("ad");
                bean2.setType(1);
                dialogMoodListBeans.add(bean2);
            }
        }

        if (!"".equals(symptomBean.getSex())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getSex());
            if (symptomBean.getSex().equals("Once")) {
                bean.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (symptomBean.getSex().equals("Twice")) {
                bean.setImageSrc(R.mipmap.icon_sex_protected);
            } else if (symptomBean.getSex().equals("Thrice")) {
                bean.setImageSrc(R.mipmap.icon_sex_unprotected);
            } else if (symptomBean.getSex().equals("Quartic")) {
                bean.setImageSrc(R.mipmap.icon_sex_masturbation);
            } else if (symptomBean.getSex().equals("Quintic")) {
                bean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            dialogMoodListBeans.add(bean);
            if (dialogMoodListBeans.size() == 1) {
                MoodListBean bean2 = new MoodListBean();
                bean2.setMood("ad");
                bean2.setType(1);
                dialogMoodListBeans.add(bean2);
            }
        }

        if (!"".equals(symptomBean.getMood())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getMood());
            if (symptomBean.getMood().equals("I'm   OK")) {
                bean.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (symptomBean.getMood().equals("Happy")) {
                bean.setImageSrc(R.mipmap.icon_mood_happy);
            } else if (symptomBean.getMood().equals("Angry")) {
                bean.setImageSrc(R.mipmap.icon_mood_angry);
            } else if (symptomBean.getMood().equals("Sad")) {
                bean.setImageSrc(R.mipmap.icon_mood_sad);
            } else {
                bean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            dialogMoodListBeans.add(bean);
            if (dialogMoodListBeans.size() == 1) {
                MoodListBean bean2 = new MoodListBean();
                bean2.setMood("ad");
                bean2.setType(1);
                dialogMoodListBeans.add(bean2);
            }
        }

        if (!"".equals(symptomBean.getLeucorrhea())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getLeucorrhea());
            if (symptomBean.getLeucorrhea().equals("Dry")) {
                bean.setImageSrc(R.mipmap.icon_dry);
            } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
                bean.setImageSrc(R.mipmap.icon_sticky);
            } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
                bean.setImageSrc(R.mipmap.icon_emulsion);
            } else if (symptomBean.getLeucorrhea().equals("Water")) {
                bean.setImageSrc(R.mipmap.icon_water);
            } else {
                bean.setImageSrc(R.mipmap.icon_albumen);
            }
            dialogMoodListBeans.add(bean);
            if (dialogMoodListBeans.size() == 1) {
                MoodListBean bean2 = new MoodListBean();
                bean2.setMood("ad");
                bean2.setType(1);
                dialogMoodListBeans.add(bean2);
            }
        }

        if (symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() > 0) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                String value = symptomBean.getSymptoms().get(i);
                MoodListBean bean = new MoodListBean();
                bean.setType(1);
                bean.setMood(symptomBean.getSymptoms().get(i));
                if (value.equals("Fine")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_fine);
                } else if (value.equals("Cramps")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_cramps);
                } else if (value.equals("Tender   Breasts")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
                } else if (value.equals("Headache")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_headache);
                } else if (value.equals("Acne")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_acne);
                } else if (value.equals("Fatigue")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_fatigue);
                } else if (value.equals("Diarrhea")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
                } else if (value.equals("BackAche")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_backache);
                } else if (value.equals("Constipation")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_constipation);
                } else if (value.equals("Insomnia")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_insomnia);
                } else if (value.equals("Bloating")) {
                    bean.setImageSrc(R.mipmap.icon_symptom_bloating);
                } else {
                    bean.setImageSrc(R.mipmap.icon_symptom_nausea);
                }
                dialogMoodListBeans.add(bean);
                if (dialogMoodListBeans.size() == 1) {
                    MoodListBean bean2 = new MoodListBean();
                    bean2.setMood("ad");
                    bean2.setType(1);
                    dialogMoodListBeans.add(bean2);
                }
            }
        }

        if (symptomBean.getMedicines() != null && symptomBean.getMedicines().size() > 0) {
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                String value = symptomBean.getMedicines().get(i);
                MoodListBean bean = new MoodListBean();
                bean.setType(1);
                bean.setMood(symptomBean.getMedicines().get(i));
                if (value.equals("Folic   acid")) {
                    bean.setImageSrc(R.mipmap.icon_folic_acid);
                } else {
                    bean.setImageSrc(R.mipmap.icon_multidimensional);
                }
                dialogMoodListBeans.add(bean);
                if (dialogMoodListBeans.size() == 1) {
                    MoodListBean bean2 = new MoodListBean();
                    bean2.setMood("ad");
                    bean2.setType(1);
                    dialogMoodListBeans.add(bean2);
                }
            }
        }

        if (!"".equals(symptomBean.getNotes())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(2);
            bean.setMood(symptomBean.getNotes());
            bean.setImageSrc(R.mipmap.icon_notes_edit);
            dialogMoodListBeans.add(bean);
            if (dialogMoodListBeans.size() == 1) {
                MoodListBean bean2 = new MoodListBean();
                bean2.setMood("ad");
                bean2.setType(1);
                dialogMoodListBeans.add(bean2);
            }
        }

    }

    /**
     * Splits a record's icons across two rows. Flow, sex, mood and leucorrhea always go to the
     * first row, up to four items. The first symptom, first medicine and notes then go to the
     * second row if the first already holds four. A trailing icon_right item is always added to
     * the first row. Example: a record with all seven set gives four items plus icon_right, and
     * three items in the second row.
     */
    private void addMoodList(SymptomBean  symptomBean){
        moodListBeans.clear();
        moodSecondListBeans.clear();
        if (!"".equals(symptomBean.getFlow())){
            MoodListBean moodListBean = new MoodListBean();
            if (symptomBean.getFlow().equals("Light")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            } else if (symptomBean.getFlow().equals("Medium")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            moodListBeans.add(moodListBean);

        }
        if (!"".equals(symptomBean.getSex())){
            MoodListBean moodListBean = new MoodListBean();
            if (symptomBean.getSex().equals("Once")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (symptomBean.getSex().equals("Twice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            } else if (symptomBean.getSex().equals("Thrice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            } else if (symptomBean.getSex().equals("Quartic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            } else if (symptomBean.getSex().equals("Quintic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }

            moodListBeans.add(moodListBean);
        }
        if (!"".equals(symptomBean.getMood())){
            MoodListBean moodListBean = new MoodListBean();
            if (symptomBean.getMood().equals("I'm   OK")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (symptomBean.getMood().equals("Happy")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            } else if (symptomBean.getMood().equals("Angry")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            } else if (symptomBean.getMood().equals("Sad")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            moodListBeans.add(moodListBean);
        }
        if (!"".equals(symptomBean.getLeucorrhea())){
            MoodListBean moodListBean = new MoodListBean();
            if (symptomBean.getLeucorrhea().equals("Dry")){
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            } else if (symptomBean.getLeucorrhea().equals("Sticky")){
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            } else if (symptomBean.getLeucorrhea().equals("Emulsion")){
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            } else if (symptomBean.getLeucorrhea().equals("Water")){
                moodListBean.setImageSrc(R.mipmap.icon_water);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            moodListBeans.add(moodListBean);
        }
        if (symptomBean.getSymptoms()!=null&&symptomBean.getSymptoms().size()>0){
            String s = symptomBean.getSymptoms().get(0);
            MoodListBean moodListBean = new MoodListBean();
            if (s.equals("Fine")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
            } else if (s.equals("Cramps")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
            } else if (s.equals("Tender   Breasts")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            } else if (s.equals("Headache")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
            } else if (s.equals("Acne")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
            } else if (s.equals("Fatigue")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
            } else if (s.equals("Diarrhea")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            } else if (s.equals("BackAche")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
            } else if (s.equals("Constipation")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
            } else if (s.equals("Insomnia")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
            } else if (s.equals("Bloating")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            // The first row may have fewer than four items here, so a symptom can still join it.
            if (moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            } else {
                moodListBeans.add(moodListBean);
            }


        }
        if (symptomBean.getMedicines()!=null&&symptomBean.getMedicines().size()>0){
            String s = symptomBean.getMedicines().get(0);
            MoodListBean moodListBean = new MoodListBean();
            if (s.equals("Folic   acid")){
                moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
            } else if (s.equals("Multidimensional")){
                moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if (moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            } else {
                moodListBeans.add(moodListBean);
            }

        }
        if (!"".equals(symptomBean.getNotes())){
            MoodListBean moodListBean = new MoodListBean();
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            if (moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            } else {
                moodListBeans.add(moodListBean);
            }

        }

        MoodListBean moodListBean = new MoodListBean();
        moodListBean.setImageSrc(R.mipmap.icon_right);

        moodListBeans.add(moodListBean);
    }

   /*
   **找出离所选日期最近一次的月经时间
   * */
    private String getNearLastDate() {
        // Returns the start of the saved cycle nearest before or on selectDate, within 99 days,
        // because ntime starts at 100 and the test is strict. With no such record it returns an
        // empty string. Example: records starting 40 and 12 days before selectDate give the one 12
        // days before.
        int ntime = 100;
        String nearlyDate = "";
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) >= 0) {
                    if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) < ntime) {
                        ntime = CommonUtil.getGapCount(list.get(i).getMonth(), selectDate);
                        nearlyDate = list.get(i).getMonth();
                    }
                }
            }
        }
        return nearlyDate;
    }

    /**
     * Same search as the method above, measured from the given date instead of selectDate.
     */
    private String getNearLastDate(String s) {
        int ntime = 100;
        String nearlyDate = "";
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (CommonUtil.getGapCount(list.get(i).getMonth(), s) >= 0) {
                    if (CommonUtil.getGapCount(list.get(i).getMonth(), s) < ntime) {
                        ntime = CommonUtil.getGapCount(list.get(i).getMonth(), s);
                        nearlyDate = list.get(i).getMonth();
                    }
                }
            }
        }
        return nearlyDate;
    }

    /**
     * Handles a period start on a day before lastDate by finding the saved cycle that contains
     * that day. If that cycle is the last record returned, a gap under 18 days is rejected.
     * Otherwise lastDate becomes the selected day and the record's cycle is cut to the gap. An
     * older cycle is cut the same way, and a later record starting within its own cycle after the
     * selected day is moved back to start on it.
     */
    private void updateGetPeriod() {
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            int ntime = 100;
            String nearlyDate = "";
            HistogramBean nearlyDateBean = null;
            for (int i = 0; i < list.size(); i++) {
                if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) >= 0) {
                    if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) < ntime) {
                        ntime = CommonUtil.getGapCount(list.get(i).getMonth(), selectDate);
                        nearlyDate = list.get(i).getMonth();
                        nearlyDateBean = list.get(i);
                    }
                }
            }

            if (nearlyDate.equals(list.get(list.size() - 1).getMonth())) {
                if (CommonUtil.getGapCount(nearlyDate, selectDate) < 18) {
                    RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                    rxDialogDataError.setCanceledOnTouchOutside(true);
                    rxDialogDataError.show();
                    return;
                } else {
                    PreferenceUtil.put("lastDate", selectDate);
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(nearlyDate);
                    histogramBean.setCycle(CommonUtil.getGapCount(nearlyDate, selectDate));
                    // Reclassifies the shortened cycle with the last record's period. Example: a
                    // gap of 30 with period 5 leaves 25, so cycleNum is 4 and ovulation starts at
                    // nearlyDate plus 5 plus 6, that is 11 days in.
                    if (CommonUtil.getGapCount(nearlyDate, selectDate) - list.get(list.size() - 1).getPeriod() > 19) {
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate, list.get(list.size() - 1).getPeriod() + (CommonUtil.getGapCount(nearlyDate, selectDate) - list.get(list.size() - 1).getPeriod() - 19)));
                    } else if (CommonUtil.getGapCount(nearlyDate, selectDate) - list.get(list.size() - 1).getPeriod() > 9 && CommonUtil.getGapCount(nearlyDate, selectDate) - list.get(list.size() - 1).getPeriod() <= 19) {
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate, list.get(list.size() - 1).getPeriod()));
                    } else if (CommonUtil.getGapCount(nearlyDate, selectDate) - list.get(list.size() - 1).getPeriod() <= 9) {
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(list.get(list.size() - 1).getPeriod());
                    histogramBean.updateAll("month=?", nearlyDate);
                }
            } else {
                if (CommonUtil.getGapCount(nearlyDate, selectDate) < 18) {
                    RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                    rxDialogDataError.setCanceledOnTouchOutside(true);
                    rxDialogDataError.show();
                    return;
                } else {
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(nearlyDate);
                    histogramBean.setCycle(CommonUtil.getGapCount(nearlyDate, selectDate));
                    if (CommonUtil.getGapCount(nearlyDate, selectDate) - nearlyDateBean.getPeriod() > 19) {
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate, nearlyDateBean.getPeriod() + (CommonUtil.getGapCount(nearlyDate, selectDate) - nearlyDateBean.getPeriod() - 19)));
                    } else if (CommonUtil.getGapCount(nearlyDate, selectDate) - nearlyDateBean.getPeriod() > 9 && CommonUtil.getGapCount(nearlyDate, selectDate) - nearlyDateBean.getPeriod() <= 19) {
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate, nearlyDateBean.getPeriod()));
                    } else if (CommonUtil.getGapCount(nearlyDate, selectDate) - nearlyDateBean.getPeriod() <= 9) {
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(nearlyDateBean.getPeriod());

                    histogramBean.updateAll("month=?", nearlyDate);
                    String nearlyDate2 = "";
                    HistogramBean nearlyDateBean2 = null;
                    for (int i = 0; i < list.size(); i++) {
                        // Looks for a record starting after the selected day by less than that
                        // record's own cycle. If several match, the last one returned wins.
                        if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) < 0) {
                            Log.e("2007", "day: " + CommonUtil.getGapCount(list.get(i).getMonth(), selectDate));
                            if (CommonUtil.getGapCount(selectDate, list.get(i).getMonth()) < list.get(i).getCycle()) {
                                nearlyDate2 = list.get(i).getMonth();
                                nearlyDateBean2 = list.get(i);
                            }
                        }
                    }
                    if (nearlyDateBean2 != null) {
                        HistogramBean histogramBean2 = new HistogramBean();
                        histogramBean2.setMonth(selectDate);
                        // The moved record grows by the days it moves back. Example: a record of
                        // cycle 28 starting 5 days after selectDate becomes a cycle of 33 starting
                        // on selectDate.
                        histogramBean2.setCycle(nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()));
                        histogramBean2.setPeriod(nearlyDateBean2.getPeriod());
                        if (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() > 19) {
                            histogramBean2.setCycleNum(4);
                            histogramBean2.setOvulationFirstDay(CommonUtil.getDateAfter(selectDate, nearlyDateBean2.getPeriod() + (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() - 19)));
                        } else if (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() > 9 && nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() <= 19) {
                            histogramBean2.setCycleNum(3);
                            histogramBean2.setOvulationFirstDay(CommonUtil.getDateAfter(selectDate, nearlyDateBean2.getPeriod()));
                        } else if (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() <= 9) {
                            histogramBean2.setCycleNum(2);
                        }

                        histogramBean2.updateAll("month=?", nearlyDate2);
                    }
                }
            }
            // Cards are rebuilt from scratch after any change, as in the click handlers.
            mData.clear();
            initData();
            initPagerView();
        }
    }

    /**
     * Handles a period end on a day before lastDate inside a saved cycle. More than 15 days after
     * the cycle start, or on the start itself, it shows the error dialog. On the first day after
     * the saved period it shows the date-of-remove dialog. Otherwise the period becomes the gap
     * and the cycle is reclassified with its length unchanged.
     */
    private void updateRemovePeriod() {
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            int ntime = 100;
            String nearlyDate = "";
            HistogramBean nearlyDateBean = null;
            for (int i = 0; i < list.size(); i++) {
                if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) >= 0) {
                    if (CommonUtil.getGapCount(list.get(i).getMonth(), selectDate) < ntime) {
                        ntime = CommonUtil.getGapCount(list.get(i).getMonth(), selectDate);
                        nearlyDate = list.get(i).getMonth();
                        nearlyDateBean = list.get(i);
                    }
                }
            }
            if (CommonUtil.getGapCount(nearlyDate, selectDate) > 15) {
                RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                rxDialogDataError.setCanceledOnTouchOutside(true);
                rxDialogDataError.show();
            } else {
                if (CommonUtil.getGapCount(nearlyDate, selectDate) == 0) {
                    RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                    rxDialogDataError.setCanceledOnTouchOutside(true);
                    rxDialogDataError.show();
                } else {

                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(nearlyDate, nearlyDateBean.getPeriod()), selectDate) == 0) {
                        showDateOfRemoveDialog();
                    } else {
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(nearlyDate);
                        histogramBean.setCycle(nearlyDateBean.getCycle());
                        // The gap becomes the period, so the selected day is the first day after
                        // the period. Example: 4 days after the start gives period 4.
                        histogramBean.setPeriod(CommonUtil.getGapCount(nearlyDate, selectDate));
                        if (nearlyDateBean.getCycle() - CommonUtil.getGapCount(nearlyDate, selectDate) > 19) {
                            histogramBean.setCycleNum(4);
                            // The first ovulation day works out to the start plus cycle minus 19,
                            // whatever the period. Example: cycle 28 puts it 9 days after the
                            // start.
                            histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate, CommonUtil.getGapCount(nearlyDate, selectDate) + (nearlyDateBean.getCycle() - 19 - CommonUtil.getGapCount(nearlyDate, selectDate))));
                        } else if (nearlyDateBean.getCycle() - CommonUtil.getGapCount(nearlyDate, selectDate) > 9 && nearlyDateBean.getCycle() - CommonUtil.getGapCount(nearlyDate, selectDate) <= 19) {
                            histogramBean.setCycleNum(3);
                            histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate, CommonUtil.getGapCount(nearlyDate, selectDate)));
                        } else {
                            histogramBean.setCycleNum(2);
                        }
                        histogramBean.updateAll("month=?", nearlyDate);
                        mData.clear();
                        initData();
                        initPagerView();
                    }
                }
            }
        }
    }

    /**
     * Shows the calendar legend dialog, which closes when its root view is tapped.
     */
    private void showCalendarDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_calendar_illustration)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_calendar).show();
    }

    /**
     * Shows the notice for a period end placed on the day right after the period. Tapping its
     * confirm view closes it.
     */
    private void showDateOfRemoveDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm).show();
    }

    /**
     * Starts the circle image's rotation built by CommonUtil.rotate. The listener callbacks are
     * empty. The isAdded check covers the delayed call from finishCreateView.
     */
    private void startRotationAnimation(){
        if (!isAdded()){
            return;
        }
        iv_photo_circle.startAnimation(CommonUtil.rotate(requireContext(),new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        }, 360,500));
    }

    /**
     * At startup, for non-pro users with ads on, opens the unlock dialog when today's date in
     * compleDate form is missing from lockDay. The first-run entry from finishCreateView makes
     * lockDay contain today's date, so on first launch the dialog stays closed.
     */
    private void showUnlock() {
        if (!isAdded()){
            return;
        }
        if (!hasPobDialog && !PreferenceUtil.getBoolean("isPro", false)&&CommonUtil.isShowAd()) {
            Log.e("asf3asfa",CommonUtil.compleDate(selectDate)+"  a");
            if (!PreferenceUtil.getString("lockDay", "").contains(CommonUtil.compleDate(selectDate))) {
                showPregnacyPro(selectDate);
            }
        }
    }

    /**
     * Hides the pro and ad views at once, then after 200 ms clears and rebuilds the cards.
     * preloadPregnancy runs again and drops the lock now that isPro is expected to be stored. The
     * isAdded check guards calls while detached.
     */
    public void pushPro() {
        if (!isAdded()){
            return;
        }
        iv_open_pro.setVisibility(View.GONE);
        iv_close_vip.setVisibility(View.GONE);
        iv_free_ad.setVisibility(View.GONE);
        csl_log_banner.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                initData();
                initPagerView();
            }
        }, 200);

    }

    /**
     * The layout inflated by BaseFragment, whose views the BindView fields point into.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Reacts to result codes returned by the activities this fragment starts. 101 rebuilds
     * everything, clears stray flow values and resets the calendar range. 102 and 1001 rebuild the
     * cards, and 1001 also hides the pro and ad views. 103 refreshes or closes the add-symptoms
     * dialog. 1002 only scrolls the month calendar back to selectDate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            Log.e("1904","=====onActivityResult=====");
            mData.clear();
            String todayText = tv_top_day.getText().toString();
            Log.e("1904","todayText: "+todayText.toLowerCase());
            // changeFlow runs before the rebuild, using the header text still on screen for
            // selectDate.
            changeFlow();
            initData();
            initPagerView();
            // Rebuilding can move the calendars, so both are scrolled back to selectDate.
            calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
            mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

            // Same range rule as at startup: from the first saved cycle's month, or from lastDate
            // when none is saved.
            List<HistogramBean> finds = DataSupport.findAll(HistogramBean.class);
            if (finds.size() != 0) {
                String month = finds.get(0).getMonth();
                String monthStr[] = month.split("-");
                mCalendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
                calendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
            } else {
                //取上一个时间
                if (!TextUtils.isEmpty(lastDate)) {
                    String month = lastDate;
                    String monthStr[] = month.split("-");
                    calendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
                    mCalendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
                }
            }
        }
        if (resultCode == 102) {
            mData.clear();
            initData();
            initPagerView();
        }
        // This test is separate from the ones above; 1001 and 1002 are checked only when the code
        // is not 103.
        if (resultCode == 103) {
            mData.clear();
            // With the record gone the dialog closes. Otherwise the shared list is rebuilt, which
            // needs moodListDialogAdapter, created when the dialog opened over an existing record.
            List<SymptomBean> finds = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
            if (finds == null || finds.size() == 0) {
                if (addDialog != null) {
                    addDialog.dismiss();
                }
            } else {
                addDialogMoodList(finds.get(0));
                moodListDialogAdapter.notifyDataSetChanged();
            }
            initData();
            initPagerView();
        } else if (resultCode == 1001) {
            mData.clear();
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
            iv_free_ad.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
            initData();
            initPagerView();
        } else if (resultCode == 1002) {
            mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        }
    }

    /**
     * Finishes the share action that asked for storage permission with request code 9999.
     * shareClick tells which one: 1 saves topBitmap and broadcasts a media scan for the file, 2
     * saves it and sends the MediaStore copy. A denial shows the no-permission toast. The isAdded
     * check covers results arriving after detach.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isAdded()) {
            return;
        }

        // Only a single-permission request is handled, matching writePermissions, so
        // grantResults[0] is its result.
        if (requestCode == 9999 && permissions.length > 0 && permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (shareClick == 1) {
                    if (topBitmap != null) {
                        try {
                            String fileName = System.currentTimeMillis() + ".png";
                            CommonUtil.saveFile(topBitmap, fileName, requireContext());
                            // The scan broadcast points at CommonUtil.getFileDir plus the name, so
                            // saveFile and getFileDir must agree on the folder.
                            File file = new File(CommonUtil.getFileDir(requireContext()) + fileName);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            requireActivity().sendBroadcast(mediaScanIntent);
                            Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(requireContext(), getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (shareClick == 2) {
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        CommonUtil.saveFile(topBitmap, fileName, requireContext());
                        File file = new File(CommonUtil.getFileDir(requireContext()) + fileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);

                        intent.setType("image/*");
                        // insertImage returns null when the copy fails. The IOException thrown
                        // below sends that case to the failure toast.
                        String picPath = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), topBitmap, fileName, "");
                        if (picPath == null) {
                            throw new IOException("The image was not added to MediaStore");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(picPath));
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(requireContext(), getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(requireContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 判断是否为排卵日
     *
     * @param cycleLength  周期天数
     * @param periodLength 经期天数
     * @param windowDay    排卵期内的第几天
     * @return 是否为排卵日
     */
    private boolean isOvulationDate(int cycleLength, int periodLength, int windowDay) {
        // Only cycleLength - periodLength above 9 can give true. Up to 9 it stays false. From 10 to
        // 19 the match depends on the offset past 9, and above 19 only windowDay 6 matches.
        // Example: cycleLength 12, periodLength 1 gives offset 11, case 2, so it is true only when
        // windowDay is 1.
        boolean ovulation = false;
        if (cycleLength - periodLength > 19) {
            if (windowDay == 6) {
                ovulation = true;
            }
        } else if (cycleLength - periodLength <= 19 && cycleLength - periodLength > 9) {
            // The value here runs from 1 to 10, so every case can be reached. Case 1, which is a
            // difference of exactly 10, is true whatever windowDay is.
            switch (cycleLength - periodLength - 9) {
                case 1:
                    ovulation = true;
                    break;
                // Cases 2 to 5 all match windowDay 1. From case 6 on, the matching day is the case
                // number minus 4.
                case 2:
                case 3:
                case 4:
                case 5:
                    if (windowDay == 1) {
                        ovulation = true;
                    }
                    break;
                case 6:
                    if (windowDay == 2) {
                        ovulation = true;
                    }
                    break;
                case 7:
                    if (windowDay == 3) {
                        ovulation = true;
                    }
                    break;
                case 8:
                    if (windowDay == 4) {
                        ovulation = true;
                    }
                    break;
                case 9:
                    if (windowDay == 5) {
                        ovulation = true;
                    }
                    break;
                case 10:
                    if (windowDay == 6) {
                        ovulation = true;
                    }
                    break;
            }
        }
        return ovulation;
    }

    /**
     * Returning false lets every day be selected in the month calendar.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {

    }
}
