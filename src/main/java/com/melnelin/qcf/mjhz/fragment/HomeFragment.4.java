package com.melnelin.qcf.mjhz.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.RewardCallBack;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.OSUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import com.plattysoft.leonids.ParticleSystem;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    private String lastDate;//最后一次月经时间
    private String historyLastDate;//月经历史最后一次月经时间
    private WaitDialog mWaitDialog;
    private int periodLength;//普通天数
    private int nowPeriod;//当前经期天数
    private int cycleLength;//周期天数

    @BindView(R.id.tv_top_day)
    TextView tv_top_day;

    @BindView(R.id.tv_main_tip)
    TextView tv_main_tip;
    String selectDate = "";
    private List<Long> dateTimeStamp = new ArrayList<>();
    private List<CardItem> mData = new ArrayList<>();
    @BindView(R.id.iv_free_ad)
    ImageView iv_free_ad;
    @BindView(R.id.lv_light)
    LightningView lv_light;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.csl_container)
    ConstraintLayout csl_log_banner;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;

    private ParticleSmasher smasher;
    private long currentTime = 0;
    String selectAdDate = "";//获得的需要免广告的的周期日
    private CountDownTimer countDownTimer;

    /**
     * Safe to call repeatedly; it does nothing when the dialog is absent or already hidden.
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Shows only when the dialog exists and is not already showing, so repeated calls do not
     * stack.
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    private void initPagerView() {
        Log.e("1912", "==== start ====");
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> histogramList = DataSupport.findAll(HistogramBean.class);
        // The first stored histogram row supplies the history start date. With no rows, it falls
        // back to the saved last period date.
        if (histogramList.size() != 0) {
            historyLastDate = histogramList.get(0).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        dateTimeStamp.clear();
        // Cards cover every day from the history start date up to 7 days after selectDate.
        List<String> profouncePeriod = CommonUtil.getDays(historyLastDate, CommonUtil.getDateAfter(selectDate, 7));  //查询历史时间
        for (int i = 0; i < profouncePeriod.size(); i++) {
            mData.add(addItemCard(profouncePeriod.get(i)));
        }
        // Timestamps are sorted ascending only after all cards are built, so readers see them in
        // date order.
        Collections.sort(dateTimeStamp);
        // The pregnancy section loads with the gap from the history start date to the selected
        // date.
        preloadPregnancy(CommonUtil.getGapCount(historyLastDate, selectDate));//怀孕部分
        hideDialog();
    }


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
            if (OSUtil.isNetworkAvailable(requireContext())) {
                // Kept in a field so the delayed runnable below reloads for the date chosen in
                // this dialog.
                selectAdDate = selectDate;//暂时把时间存起来放着
                showIDProductionDialog("广告后立即解锁");
                // Unlock sequence on the main thread. The loading layer shows for 2000 ms, then
                // the tips panel for 3000 ms, then the unlock tip for another 3000 ms. The dialog
                // closes and the data reloads about 8 s after the tap.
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
                                        // Views may be unbound by the time these delayed runnables
                                        // fire, so each one is null-checked before use.
                                        if (smasher != null && ll_tips != null) {
                                            smasher.reShowView(ll_tips);
                                        }
                                        if (cl_show_ad_over_tips != null) {
                                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                            ll_tips.clearAnimation();
                                        }
                                        layer.dismiss();
                                        // The gap from today to the stored date is shifted by 2
                                        // before reloading. A gap of 5, for example, is passed as
                                        // 7.
                                        preloadPregnancy(CommonUtil.getGapCount(CommonUtil.getDateToString(System.currentTimeMillis()), selectAdDate) + 2);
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
                        // Taps within 2000 ms of the previous one are ignored. The layer is
                        // dismissed before this check, so even an ignored tap closes it.
                        if ((System.currentTimeMillis() - currentTime) < 2000) {
                            return;
                        }
                        currentTime = System.currentTimeMillis();
                    }
                })
                .bindData(anyLayer -> {
                    TextView tv_cancel = anyLayer.getView(R.id.tv_not_now);
                    // A gap of 0 means the selected date is today, so the cancel label switches to
                    // the today wording.
                    if (CommonUtil.getGapCount(CommonUtil.getDateToString(System.currentTimeMillis()), selectDate) == 0) {
                        tv_cancel.setText("查看今日概率");
                    }
                    TextView tv_unlock_tips = anyLayer.getView(R.id.tv_unlock_tips);//解锁提示
                    // The unlock hint is replaced unless the top label already contains that
                    // marker text. When tv_top_day is unbound, the layout text stays.
                    if (tv_top_day != null && !tv_top_day.getText().toString().contains("排卵")) {
                        tv_unlock_tips.setText("精准预测受孕日！");
                    }
                })
                .show();

    }

    /**
     * Shows a loading layer for 3000 ms, then plays a reward video. After the video closes, it
     * records completion, sets the tip text per taskID (2, 3 or 4; other ids change no text) and
     * hides the ad views.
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

                        // Records completion and, below, the current day, so other screens can see
                        // when the ad-free reward was earned.
                        PreferenceUtil.put("showAdComplete", true);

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

                        // The banner is hidden only when iv_free_ad is still bound, since both
                        // views belong to the same layout.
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
     * Shows the tips panel and hides it again after 3000 ms, also stopping the light sweep that
     * showAdOverTipsDialog started.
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

    private void showAdOverTipsDialog() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        // The panel grows from 30% to full size on both axes together over 500 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        scaleXAnimator.setDuration(500);
        scaleYAnimator.setDuration(500);


        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleSet.start();
        // The light sweep keeps running until it is stopped explicitly, as showNetworkErrorDialog
        // does.
        lv_light.startAnimation();
    }

    /**
     * The tip text is set at once. The panel appears 300 ms later and is hidden 3000 ms after
     * that.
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
     * Same pop-in as showAdOverTipsDialog, but without the light sweep. It adds a particle burst
     * and breaks the panel apart once it has settled.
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
            // The panel may be unbound after the 100 ms delay; requireActivity would also fail
            // once detached.
            if (cl_show_ad_over_tips == null) {
                return;
            }
            // Up to 130 particles, each living 450 ms, fading over their last 200 ms. The one-shot
            // emits 100 of them from iv_tips.
            new ParticleSystem(requireActivity(), 130, R.drawable.circle_white_8, 450)
                    .setSpeedRange(0.2f, 0.35f)
                    .setScaleRange(0.8f, 1.3f)
                    .setAcceleration(0.0001f, 90)
                    .setRotationSpeedRange(90f, 180f)
                    .setFadeOut(200, new AccelerateInterpolator())
                    .oneShot(iv_tips, 100);
        }, 100);

        // The listener is attached after start(); the 500 ms set is still running, so
        // onAnimationEnd is still delivered.
        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(() -> {
                    // The panel is smashed only if it is still visible 500 ms after the pop-in
                    // ends. If another step has already hidden it, the effect is skipped.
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


    final void showRewardVideoAd(final RewardCallBack rewardCallBack, int taskID) {
        showDialog();


        // Watchdog for the ad load. If onShowRewardVideo has not fired within 4000 ms, the wait
        // dialog is hidden and a retry toast appears. Ticks every 1000 ms, only for logging. Each
        // call replaces the field, so only the latest timer can be cancelled from
        // onShowRewardVideo.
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
                // The ad callback is hopped onto the main thread before touching views, the dialog
                // and the timer. Cancelling here stops the 4 s fallback toast once the ad is
                // really showing.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (taskID == 1) {
                            CommonUtil.mobclickAnalytics(requireContext(), "005_.2.0.0_ad4");
                        } else if (taskID == 3) {
                            CommonUtil.mobclickAnalytics(requireContext(), "009_.2.0.0_ad8");
                        } else if (taskID == 4) {
                            CommonUtil.mobclickAnalytics(requireContext(), "012_.2.0.0_ad11");
                        }
                        countDownTimer.cancel();
                        hideDialog();
                    }
                });
            }

            //视频广告关闭回调
            @Override
            public void onCloseRewardVideo(boolean isDefault) {
                // Runs on every close of the video, 500 ms later. The reward path therefore does
                // not depend on onGetReward, which is left empty.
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
                // Error codes are grouped under one of two event keys. Type "tt" selects the first
                // key and every other type the second, so the event map always holds exactly one
                // entry.
                map.put(type.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(errCode));
                MobclickAgent.onEventObject(requireContext(), "ad_error", map);
            }

            @Override
            public void onGetReward(boolean isDefault, int rewardAmount, String rewardName, int code, String msg) {

            }

        });
    }


    private List<MoodListBean> addMoodListWithAdapter(SymptomBean bean) {
        List<MoodListBean> datas = new ArrayList<>();
        // An empty string means the field was not recorded, and it is skipped.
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
            // A sex value matching none of these names still adds an entry, but no image is set on
            // it.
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
            // From here on, an item is added only while the list holds fewer than 3 entries. Flow,
            // sex and mood are added whenever they are non-empty, so they take the first slots.
            // The list never exceeds 3: three filled base fields leave no room for leucorrhea,
            // symptoms, medicines or notes.
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }
        if (bean.getSymptoms() != null && bean.getSymptoms().size() > 0) {
            String s = bean.getSymptoms().get(0);
            MoodListBean bean1 = new MoodListBean();
            // Only the first recorded symptom gets an icon; any value not matched above falls
            // through to the last icon.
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
            // As with sex, an unmatched first medicine still takes a slot without an image.
            if (s.equals("Folic   acid")) {
                bean1.setImageSrc(R.mipmap.icon_folic_acid);
            } else if (s.equals("Multidimensional")) {
                bean1.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }

        // Notes get a single generic icon whatever their content.
        if (!"".equals(bean.getNotes())) {
            MoodListBean bean1 = new MoodListBean();
            bean1.setImageSrc(R.mipmap.icon_notes_edit);
            if (datas.size() < 3) {
                datas.add(bean1);
            }
        }
        return datas;
    }
}
