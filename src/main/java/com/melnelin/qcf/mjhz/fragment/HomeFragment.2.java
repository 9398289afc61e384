package com.melnelin.qcf.mjhz.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.NewsActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    String selectDate = "";
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;
    @BindView(R.id.csl_container)
    ConstraintLayout csl_log_banner;
    @BindView(R.id.btn_period_get)
    Button btn_period_get; //月经到来
    @BindView(R.id.iv_about) ImageView iv_about;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove; //月经结束
    @BindView(R.id.iv_close_vip) ImageView iv_close_vip; //关闭vip
    @BindView(R.id.iv_open_pro) ImageView iv_open_pro; //开启VIP
    @BindView(R.id.iv_free_ad) ImageView iv_free_ad;
    @BindView(R.id.iv_add) ImageView iv_add; //添加日历事件
    @BindView(R.id.iv_tab_free) ImageView iv_tab_free;
    @BindView(R.id.tv_log_today) ImageView tv_log_today;
    @BindView(R.id.iv_home_lock_bottom) ImageView iv_home_lock_bottom ; //上锁
    @BindView(R.id.tv_home_today) ImageView tv_home_today; //去今天
    @BindView(R.id.btn_period_today) Button btn_period_today; //去今天
    @BindView(R.id.log_calendarView) CalendarView mCalendarView;

    private String currentDate = "";  //当前的月份
    private boolean isButtonClick = false;//用于标记是否点击事件按钮


    private int nowPeriod;
    private int periodLength;
    private String lastDate ;
    private List<CardItem> mData = new ArrayList<>();
    private long currentTime = 0;
    private boolean isDialogShow = false;
    private AnyLayer AddDialog;

    /**
     * Every view id handled in the switch must appear in this list, or its case never runs.
     */
    @OnClick({2131362077, 2131362172, 2131361951, 2131362732, 2131362723, 2131362486, 2131361950, 2131361949,
            2131362173, 2131362161, 2131362226, 2131362208, 2131362207, 2131362205, 2131362166, 2131362275, 2131362190})
    public void onViewClicked(View view) {
        Calendar instance = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.btn_period_today:
            case R.id.tv_home_today:
            case R.id.tv_log_today:
                // Months from Calendar are zero-based, hence the + 1. For example, MONTH 0 is
                // stored as "2025-1".
                currentDate = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
                break;
            //记录
            case R.id.btn_period_get:
                // A non-negative gap means selectDate is on or after lastDate. An earlier date
                // edits past records through updateGetPeriod instead.
                if(CommonUtil.getGapCount(lastDate,selectDate)>=0){
                    // A new period starting less than 18 days after lastDate shows the error
                    // dialog, and nothing is saved.
                    if (CommonUtil.getGapCount(lastDate,selectDate) < 18) {
                        RxDialogDataError dialog = new RxDialogDataError(requireContext());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }else {
                        HistogramBean bean = new HistogramBean();
                        bean.setMonth(lastDate);
                        int i1 = CommonUtil.getGapCount(lastDate, selectDate);
                        bean.setCycle(i1);
                        // The leftover days after the period decide the cycle type. Above 19 gives
                        // type 4, with ovulation starting (leftover − 19) days after the period
                        // ends. For example, a gap of 28 and a period of 5 leave 23, so ovulation
                        // starts 4 + 5 = 9 days after lastDate.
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
                        // This stores the periodLength field, not nowPeriod, as the length for the
                        // new cycle.
                        PreferenceUtil.put("nowPeriodLength", periodLength);
                        PreferenceUtil.put("lastDate", selectDate);
                        // The list is cleared before initData so the pager is rebuilt without
                        // duplicate cards.
                        mData.clear();
                        initData();
                        initPagerView();
                    }
                }else{
                    updateGetPeriod();
                }
                // selectDate must hold year-month-day separated by "-", because each part is
                // parsed as an int.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),Integer.parseInt(selectDate.split("-")[1]),Integer.parseInt(selectDate.split("-")[2]));
                break;
            case R.id.btn_period_remove:
                if(CommonUtil.getGapCount(lastDate,selectDate)>=0){
                    // An end date more than 15 days after the start is rejected with the error
                    // dialog.
                    if (CommonUtil.getGapCount(lastDate, selectDate) > 15) {
                        // isDialogShow keeps repeated taps from stacking dialogs. The dismiss
                        // listener resets it.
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
                        return;
                    } else if (CommonUtil.getGapCount(lastDate, selectDate) <= 15) {
                        Log.e("1904", "getDateAfter: " + CommonUtil.getDateAfter(lastDate, nowPeriod));
                        // If the selected day is exactly lastDate + nowPeriod, the end is already
                        // there. The remove dialog is shown instead of saving.
                        if ((CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, nowPeriod), selectDate) == 0)) {
                            showDateOfRemoveDialog();
                            return;
                        }
                        // The new period length is the day count from lastDate to the selected end
                        // day. For example, a start on the 1st and an end on the 6th gives 5.
                        PreferenceUtil.put("nowPeriodLength", CommonUtil.getGapCount(lastDate, selectDate));
                        mData.clear();
                        initData();
                        initPagerView();
                    }
                }else{
                    updateRemovePeriod();
                }
                calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),Integer.parseInt(selectDate.split("-")[1]),Integer.parseInt(selectDate.split("-")[2]));
                break;
            case R.id.iv_home_lock_bottom: //底部加锁
                showPregnacyPro(selectDate);
                break;
            case R.id.iv_tab_free:
                // isButtonClick blocks a second launch until onResume clears it. The flag is
                // shared with iv_add, so opening one blocks the other.
                if (isButtonClick) {
                    return;
                }else{
                    isButtonClick = true;
                    CommonUtil.mobclickAnalytics(requireContext(),"018_.2.0.0_ad13");
                    startActivity(new Intent(requireContext(),NewsActivity.class));
                }
                break;
            case R.id.iv_open_pro: //开启VIP
                // currentTime is shared by this button, iv_free_ad and iv_ad_close. A tap on any
                // of them blocks all three for 1000 ms.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }else{
                    currentTime = System.currentTimeMillis();
                    CommonUtil.mobclickAnalytics(requireContext(),"014_.2.0.0_paid1");
                    ((HomeActivity)requireContext()).showProDialog(0);
                }
                break;
            case R.id.iv_close_vip:
                // The dismissal is stored as today's date under "proTip".
                PreferenceUtil.put("proTip", CommonUtil.getDateToString(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            case R.id.iv_add:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                    Intent intent = new Intent(requireActivity(), RecordActivity.class);
                    intent.putExtra("selectDate",selectDate);
                    if(CommonUtil.getGapCount(lastDate,selectDate)>=0){
                        if(CommonUtil.getGapCount(lastDate,selectDate)<nowPeriod){
                            intent.putExtra("isPeriod",true);
                        }else{
                            intent.putExtra("isPeriod",false);
                        }
                    }else{
                        // A date before lastDate reads the record returned by getNearLastDate.
                        // get(0) needs at least one HistogramBean whose month matches.
                        HistogramBean histogramBean = DataSupport.where("month=?",getNearLastDate()).find(HistogramBean.class).get(0);
                        // A day counts as a period day when it falls within that record's period
                        // length, counted from its start.
                        if(CommonUtil.getGapCount(histogramBean.getMonth(),selectDate)<histogramBean.getPeriod()){
                            intent.putExtra("isPeriod",true);
                        }else{
                            intent.putExtra("isPeriod",false);
                        }
                    }
                    startActivityForResult(intent,0);
                break;
            case R.id.rl_home_top_moodlist:
                if (AddDialog != null && AddDialog.isShow()) {
                    return;
                }
                showAddDialog();
                break;
            case R.id.iv_free_ad: //广告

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

    @Override
    public void onResume() {
        super.onResume();
        Log.e("afasf","000");

        // Returning from a launched screen re-enables the single-launch buttons.
        isButtonClick = false;
        // The ad entry and the banner show only for non-pro users while ads are enabled and
        // isDayPro is false.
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
        // This check comes last so a banner closed this session stays hidden, whichever branch ran
        // above.
        if(App.isBannerClose){
            csl_log_banner.setVisibility(View.GONE);
        }
    }


    private void init() {
        // These locals shadow the fields of the same names. Only preferences are updated here.
        String lastDate = PreferenceUtil.getString("lastDate",null);
        int cycleLength = PreferenceUtil.getInt("cycleLength",0);
        int periodLength = PreferenceUtil.getInt("periodLength",0);
        if(!PreferenceUtil.getBoolean("isNotFirstInto",false)){  //首次进入
            // cycleLength must be nonzero here, because it divides the elapsed days. When two or
            // more cycles have passed, lastDate jumps forward by whole cycles. For example, 60
            // days with a 28-day cycle moves it 2 × 28 = 56 days.
            if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength",0)*2) {
                PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate,(CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0))* PreferenceUtil.getInt("cycleLength",0) ));
            } else { //没有超过两周期但是超过了一个
                // When one to two cycles have passed, lastDate moves forward by exactly one cycle.
                if(CommonUtil.getGapCount(lastDate)>= PreferenceUtil.getInt("cycleLength",0)){
                    PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength",0) ));
                }
            }
            // On first entry, only the current period length is set. No history records are
            // written.
            PreferenceUtil.put("nowPeriodLength",periodLength);
            PreferenceUtil.put("isNotFirstInto",true);
        }else{
            if (CommonUtil.getGapCount(lastDate) >= PreferenceUtil.getInt("cycleLength",0)*2) {
                PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate,(CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0))* PreferenceUtil.getInt("cycleLength",0) ));
                Log.e("2006","forGap: "+ CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0));
                // The bound uses the unchanged local lastDate, so one record is written per whole
                // elapsed cycle. In the 60/28 example, records start at lastDate and at lastDate +
                // 28.
                for(int i=0;i<CommonUtil.getGapCount(lastDate) /  PreferenceUtil.getInt("cycleLength",0);i++){
                    String realLastDate = CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength",0)*i);
                    Log.e("2006","realLastDate: "+ realLastDate);
                    HistogramBean bean = new HistogramBean();
                    bean.setMonth(realLastDate);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    // The cycle type follows the same thresholds as a recorded period start, but
                    // uses the stored cycle and period lengths.
                    int i1 = cycleLength - periodLength;
                    if (i1 > 19) {
                        bean.setCycleNum(4);
                        int date = i1 - 19;
                        String dateAfter = CommonUtil.getDateAfter(realLastDate, date + periodLength);
                        bean.setOvulationFirstDay(dateAfter);
                    } else if (i1 > 9 && i1 <= 19) {
                        bean.setCycleNum(3);
                        bean.setOvulationFirstDay(CommonUtil.getDateAfter(realLastDate, periodLength));
                    } else if (i1 <= 9) {
                        bean.setCycleNum(2);

                    }
                    bean.save();
                }
            } else { //没有超过两周期但是超过了一个
                if(CommonUtil.getGapCount(lastDate)>= PreferenceUtil.getInt("cycleLength",0)){
                    PreferenceUtil.put("lastDate",CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("cycleLength",0) ));
                    HistogramBean bean = new HistogramBean();
                    // The record is keyed on the old start date, the one the preference has just
                    // moved past.
                    bean.setMonth(lastDate);
                    bean.setCycle(cycleLength);
                    bean.setPeriod(periodLength);
                    int i = cycleLength - periodLength;
                    if (i > 19) {
                        bean.setCycleNum(4);
                        int date = i - 19;
                        String dateAfter = CommonUtil.getDateAfter(lastDate, date + periodLength);
                        bean.setOvulationFirstDay(dateAfter);
                    } else if (i > 9 && i <= 19) {
                        bean.setCycleNum(3);
                        bean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate,periodLength));
                    } else if (i <= 9) {
                        bean.setCycleNum(2);

                    }
                    bean.save();
                }
            }
        }
    }

}
