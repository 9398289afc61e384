/*
 * Lets the user record one day's entries (menstrual flow, mood, symptoms, medicines, sex,
 * discharge and free-text notes) and stores them as a single SymptomBean row keyed by the date
 * passed in the launching intent. initView themes the header from AppConstant.cycleStatus, may
 * show a banner ad, then looks the date up. If a row exists, the init…Recycler(SymptomBean)
 * overloads build the option lists with the saved choices pre-selected and copy those choices into
 * the selection fields; otherwise the no-argument overloads build unselected lists. Each
 * RecyclerView's adapter callback writes the user's later picks into the same fields, which the
 * save branch of onViewClicked reads to delete, replace or insert the row before finishing with a
 * result code. A reward-video helper guarded by a timeout and a scale-in tips overlay that is
 * dismissed after a delay share the wait dialog and view bindings.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.RecordAdapter;
import com.melnelin.qcf.mjhz.adapter.RecordMedicineAdapter;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.RecordBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.FlowInterface;
import com.melnelin.qcf.mjhz.listener.RewardCallBack;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.NotchScreenTool;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.DialogHelper;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Screen for one calendar day. The option lists and selection fields are filled exactly once,
 * during initView. Each init method appends to its list field, so running an init method a second
 * time would duplicate every option row.
 */
public class RecordActivity extends BaseActivity {

    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.iv_alp)
    ImageView iv_alp;
    @BindView(R.id.ll_record_flow)
    LinearLayout ll_record_flow;
    @BindView(R.id.flow_recyclerview)
    RecyclerView flow_recyclerview;
    @BindView(R.id.mood_recyclerview)
    RecyclerView mood_recyclerview;
    @BindView(R.id.symptoms_recyclerview)
    RecyclerView symptoms_recyclerview;
    @BindView(R.id.medicine_recyclerview)
    RecyclerView medicine_recyclerview;
    @BindView(R.id.sex_recyclerview)
    RecyclerView sex_recyclerview;
    @BindView(R.id.leucorrhea_recyclerview)
    RecyclerView leucorrhea_recyclerview;
    @BindView(R.id.tv_record_title)
    TextView tv_record_title;
    @BindView(R.id.banner_container)
    FrameLayout container;
    @BindView(R.id.et_record_notes)
    EditText et_record_notes;
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.lv_light)
    LightningView lv_light;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Created only in showNetworkErrorDialog and used from its delayed runnable to re-show the
     * tips panel.
     */
    private ParticleSmasher smasher;

    /**
     * Backing lists for the six adapters. Each holds one RecordBean per selectable option, in
     * display order, and is filled by one of the paired init methods.
     */
    private List<RecordBean> flow = new ArrayList<>();
    private List<RecordBean> moodList = new ArrayList<>();
    private List<RecordBean> symptiomList = new ArrayList<>();
    private List<RecordBean> sexList = new ArrayList<>();
    private List<RecordBean> medecineList = new ArrayList<>();
    private List<RecordBean> leucorrheaList = new ArrayList<>();

    private RecordAdapter flowAdapter;
    private RecordAdapter moodAdapter;
    private RecordAdapter symptomAdapter;
    private RecordMedicineAdapter medicineAdapter;
    private RecordAdapter sexAdapter;
    private RecordAdapter leucorrheaAdapter;

    private FlowInterface flowInterface;
    /**
     * Date string for the day being edited. It comes from the "selectDate" extra and is the key
     * for every LitePal query, delete and save in this screen.
     */
    private String selectDate = "";
    /**
     * Defaults to true when the extra is missing. It toggles the flow section's visibility and, on
     * update, whether the flow value is kept.
     */
    private boolean isPeriod = false;
    /**
     * Current single-choice selections. They start as "", are seeded from a saved row by the
     * SymptomBean overloads, and are replaced by adapter callbacks; "" means nothing is picked.
     */
    private String menstruationFlow = "";
    private String mood = "";
    /**
     * Current multi-choice selections. The adapter callbacks replace these references with the
     * list the adapter passes, so after any tap the saved list is whatever the adapter handed
     * over, not the initial ArrayList.
     */
    private List<String> mySymptoms = new ArrayList<>();
    private List<String> medicines = new ArrayList<>();
    private String sex = "";
    private String notes = "";
    private String leucorrhea = "";
    /**
     * True when a row for selectDate existed at open time. It sends the save branch down the
     * delete-then-save path instead of a plain insert.
     */
    private boolean isUpdate = false;
    /**
     * Shared loading dialog. showDialog and hideDialog only act when its showing state differs, so
     * repeated calls are harmless.
     */
    private WaitDialog mWaitDialog;

    @Override
    protected int getLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The close button starts hidden and is only revealed by the banner's onShow callback, so
        // users never see a close control over an empty container.
        iv_banner_close.setVisibility(View.GONE);
        // On notched screens the extra top view is shown to push the content below the cutout.
        if (NotchScreenTool.isNotch(RecordActivity.this)) {
            ll_top.setVisibility(View.VISIBLE);
        }

        mWaitDialog = DialogHelper.getWaitDialog(RecordActivity.this, "loading...");

        // Chooses the header background and overlay tint from the global cycle status: 0 and 1
        // pick their own themes, and every other value falls back to the normal theme.
        if (AppConstant.cycleStatus == 0) {
            rl_setting.setBackgroundResource(R.mipmap.bg_home_period);
            iv_alp.setBackgroundColor(getResources().getColor(R.color.home_text_red_40));
        } else if (AppConstant.cycleStatus == 1) {
            rl_setting.setBackgroundResource(R.mipmap.bg_home_ovulation);
            iv_alp.setBackgroundColor(getResources().getColor(R.color.home_text_ovulation_40));
        } else {
            rl_setting.setBackgroundResource(R.mipmap.bg_home_normal);
            iv_alp.setBackgroundColor(getResources().getColor(R.color.home_text_normal_40));
        }

        // A missing "isPeriod" extra counts as a period day, so the flow section is shown unless
        // the caller passes false explicitly.
        selectDate = getIntent().getStringExtra("selectDate");
        isPeriod = getIntent().getBooleanExtra("isPeriod", true);
        // The title is only set when a date was supplied, leaving the layout's default text
        // otherwise.
        if (selectDate != null)
            tv_record_title.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

        if (isPeriod) {
            ll_record_flow.setVisibility(View.VISIBLE);
        } else {
            ll_record_flow.setVisibility(View.GONE);
        }

        // Pro users never see the banner. Others see it only while App.isRecordBannerClose is
        // false, which the close button sets, so a closed banner stays hidden on later openings of
        // this screen while that static flag holds.
        if (PreferenceUtil.getBoolean("isPro", false)) {
            container.setVisibility(View.GONE);
        } else {
            if (!App.isRecordBannerClose) {
                container.setVisibility(View.VISIBLE);
                // Even with the container visible, the ad itself is requested only when
                // CommonUtil.isShowAd() is true and isDayPro() is false. Otherwise the container
                // stays visible but empty and the close button stays hidden.
                if (CommonUtil.isShowAd()) {
                    if (!CommonUtil.isDayPro()) {
                        BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, new BannerAdCallback() {
                            @Override
                            public void onShow() {
                                // The null check covers the callback arriving when the bound view
                                // reference is no longer set.
                                if (iv_banner_close != null)
                                    iv_banner_close.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onHide() {

                            }
                        });
                    }
                }
            }
        }
        // LitePal query for every SymptomBean whose date column equals selectDate. Only the first
        // match is used, since save always deletes the day's rows before writing one.
        List<SymptomBean> list = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
        // Example: if the day already has a row with mood "Happy", isUpdate becomes true and
        // initMoodRecycler(bean) marks the Happy option selected and sets mood = "Happy". A save
        // without further taps therefore writes "Happy" back.
        if (list != null && list.size() != 0) {
            isUpdate = true;
            initFlowRecycler(list.get(0));
            initLeucorrheaRecycler(list.get(0));
            initMoodRecycler(list.get(0));
            initSymptomRecycler(list.get(0));
            initMedicineRecycler(list.get(0));
            initSexRecycler(list.get(0));
            // Notes are copied into the edit text only when non-null and non-empty. An empty saved
            // note leaves the field blank, which the save branch treats as no notes.
            if (list.get(0).getNotes() != null && !"".equals(list.get(0).getNotes())) {
                et_record_notes.setText(list.get(0).getNotes());
            }
        } else {
            // The fresh-day path builds every list with nothing selected. All selection fields
            // keep their "" or empty-list defaults until the user taps.
            initFlowRecycler();
            initMoodRecycler();
            initLeucorrheaRecycler();
            initSymptomRecycler();
            initSexRecycler();
            initMedicineRecycler();
            isUpdate = false;
        }
    }

    /**
     * Dismisses the wait dialog only if it exists and is showing, so callers from the timer and ad
     * callbacks need no checks of their own.
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Shows the wait dialog only if it exists and is not already up.
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Timeout for the reward-video request. It is started before the ad call and cancelled once
     * the ad shows.
     */
    private CountDownTimer countDownTimer;

    /**
     * Flow: show the wait dialog, start a 4 s timer with 1 s ticks, then request the ad. If
     * onShowRewardVideo arrives first, the timer is cancelled and the dialog hidden. If the timer
     * reaches 4 s first, onFinish hides the dialog and toasts the retry message.
     * rewardCallBack.onRewardSuccessShow is only reached from onCloseRewardVideo.
     */
    private void showRewardVideoAd(RewardCallBack rewardCallBack) {
        showDialog();
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                // Logs whole seconds left. Integer division floors the remaining milliseconds,
                // e.g. 3999 / 1000 gives 3.
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                hideDialog();
                Toast.makeText(RecordActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        };
        countDownTimer.start();
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isPreLoad) {
                // Runs the cancel and dismiss on the UI thread, so the timer and dialog are
                // touched there whatever thread the ad SDK calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        hideDialog();
                    }
                });
            }

            @Override
            public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onCloseRewardVideo(boolean isDidLoad) {
                // The success callback fires 500 ms after the video closes, giving the ad's own UI
                // time to go away before the caller reacts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardCallBack.onRewardSuccessShow();
                    }
                }, 500);
            }

            @Override
            public void onErrorRewardVideo(boolean isBfy, String platform, int errorCode, boolean isCloseLoading) {
                // Reports the error code as a string to analytics under the event "ad_error". The
                // key depends only on whether platform equals "tt": that case uses one key and
                // every other platform uses the other.
                Map<String, Object> map = new HashMap<>();
                if (platform.equals("tt")) {
                    map.put("chuanshanjia", String.valueOf(errorCode));
                } else {
                    map.put("youlianghui", String.valueOf(errorCode));
                }
                MobclickAgent.onEventObject(RecordActivity.this, "ad_error", map);
            }
        });
    }

    /**
     * Shows the tips overlay with its entry animation, then after 3000 ms restores ll_tips through
     * the particle smasher, hides the overlay and stops the lightning effect. The smasher is
     * created first because the delayed runnable relies on it.
     */
    private void showNetworkErrorDialog() {
        smasher = new ParticleSmasher(this);
        showAdOverTipsDialog();
        new Handler().postDelayed(() -> {
            // The delayed runnable null-checks each view because it runs 3 s later, when the bound
            // references may no longer be set.
            if (smasher != null && ll_tips != null) {
                smasher.reShowView(ll_tips);
            }
            if (cl_show_ad_over_tips != null) {
                // INVISIBLE rather than GONE keeps the overlay's layout space, so surrounding
                // views do not jump when it disappears.
                cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                ll_tips.clearAnimation();
            }
            if (lv_light != null) {
                lv_light.stopAnimation();
            }
        }, 3000);
    }

    /**
     * Makes the overlay visible and plays a 500 ms scale-in of ll_tips from 30 % to full size on
     * both axes at once (play(...).with(...) starts them together). The lightning view's animation
     * starts at the same time and is stopped later by showNetworkErrorDialog.
     */
    private void showAdOverTipsDialog() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.start();
        lv_light.startAnimation();
    }

    /**
     * Builds the two medicine options with nothing selected. The adapter is created with the
     * multi-choice flag true, and only its list callback is handled here: each report replaces
     * medicines with the adapter's list.
     */
    private void initMedicineRecycler() {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_folic_acid);
        // The label text doubles as the stored value. Saved rows are matched by exact string
        // equality, so changing a label, including its three spaces, stops older rows from
        // pre-selecting this option.
        recordBean.setBottomText("Folic   acid");
        medecineList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_multidimensional);
        recordBean1.setBottomText("Multidimensional");
        medecineList.add(recordBean1);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        medicine_recyclerview.setLayoutManager(manager);
        medicineAdapter = new RecordMedicineAdapter(this, medecineList, true, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {

            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {
                medicines = symptoms;
            }
        });
        medicine_recyclerview.setAdapter(medicineAdapter);
    }

    /**
     * Builds the same two options, marking each one that appears in the saved medicine list and
     * adding its label to medicines. Example: saved ["Multidimensional"] leaves Folic acid
     * unselected, selects Multidimensional and gives medicines = ["Multidimensional"]. A label
     * saved twice would be added twice, because every match in the loop adds it.
     */
    private void initMedicineRecycler(SymptomBean symptomBean) {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_folic_acid);
        recordBean.setBottomText("Folic   acid");
        // A null saved list leaves both options unselected and medicines empty.
        if (symptomBean.getMedicines() != null) {
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                if (symptomBean.getMedicines().get(i).equals("Folic   acid")) {
                    recordBean.setSelect(true);
                    medicines.add("Folic   acid");
                }
            }
        }
        medecineList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_multidimensional);
        recordBean1.setBottomText("Multidimensional");
        if (symptomBean.getMedicines() != null) {
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                if (symptomBean.getMedicines().get(i).equals("Multidimensional")) {
                    recordBean1.setSelect(true);
                    medicines.add("Multidimensional");
                }
            }
        }
        medecineList.add(recordBean1);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        medicine_recyclerview.setLayoutManager(manager);
        medicineAdapter = new RecordMedicineAdapter(this, medecineList, true, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {

            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {
                medicines = symptoms;
            }
        });
        // Hands the seeded selection to the adapter so it starts from the saved choices. The fresh
        // overload skips this because nothing is pre-selected.
        medicineAdapter.setMedicines(medicines);
        medicine_recyclerview.setAdapter(medicineAdapter);
    }

    /**
     * Builds the five single-choice sex options labelled Once through Quintic, none selected. The
     * adapter is created with the flag false, and its item callback replaces sex with the tapped
     * label.
     */
    private void initSexRecycler() {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_sex_no_sex);
        recordBean.setBottomText("Once");
        sexList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_sex_protected);
        recordBean1.setBottomText("Twice");
        sexList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_sex_unprotected);
        recordBean2.setBottomText("Thrice");
        sexList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_sex_masturbation);
        recordBean3.setBottomText("Quartic");
        sexList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_sex_quintic);
        recordBean4.setBottomText("Quintic");
        sexList.add(recordBean4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sex_recyclerview.setLayoutManager(manager);
        sexAdapter = new RecordAdapter(this, sexList, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                Log.e("1903", "flow: " + flow);
                sex = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        sex_recyclerview.setAdapter(sexAdapter);
    }

    /**
     * Compares the saved value against each of the five labels. Because the labels are distinct,
     * at most one option is selected. Example: a saved "Thrice" selects the third option and sets
     * sex = "Thrice"; any other string leaves every option unselected and sex as "".
     */
    private void initSexRecycler(SymptomBean symptomBean) {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_sex_no_sex);
        recordBean.setBottomText("Once");
        if (symptomBean.getSex().equals("Once")) {
            recordBean.setSelect(true);
            sex = "Once";
        }
        sexList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_sex_protected);
        recordBean1.setBottomText("Twice");
        if (symptomBean.getSex().equals("Twice")) {
            recordBean1.setSelect(true);
            sex = "Twice";
        }
        sexList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_sex_unprotected);
        recordBean2.setBottomText("Thrice");
        if (symptomBean.getSex().equals("Thrice")) {
            recordBean2.setSelect(true);
            sex = "Thrice";
        }
        sexList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_sex_masturbation);
        recordBean3.setBottomText("Quartic");
        if (symptomBean.getSex().equals("Quartic")) {
            recordBean3.setSelect(true);
            sex = "Quartic";
        }
        sexList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_sex_quintic);
        recordBean4.setBottomText("Quintic");
        if (symptomBean.getSex().equals("Quintic")) {
            recordBean4.setSelect(true);
            sex = "Quintic";
        }
        sexList.add(recordBean4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sex_recyclerview.setLayoutManager(manager);
        // The callback here overwrites the seeded value, so the field always holds the most recent
        // tap.
        sexAdapter = new RecordAdapter(this, sexList, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                Log.e("1903", "flow: " + flow);
                sex = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        sex_recyclerview.setAdapter(sexAdapter);
    }

    /**
     * Builds the twelve symptom options and, for each one, scans the saved list for its exact
     * label, marking it selected and appending it to mySymptoms. Because options are checked in
     * display order, mySymptoms follows that order, not the saved order: saved ["Nausea", "Fine"]
     * yields ["Fine", "Nausea"]. Saved strings that match no label are dropped.
     */
    private void initSymptomRecycler(SymptomBean symptomBean) {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_symptom_fine);
        recordBean.setBottomText("Fine");
        // Each option repeats this null check, so a null saved list simply yields no pre-selected
        // symptoms.
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Fine")) {
                    recordBean.setSelect(true);
                    mySymptoms.add("Fine");
                }
            }
        }
        symptiomList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_symptom_cramps);
        recordBean1.setBottomText("Cramps");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Cramps")) {
                    recordBean1.setSelect(true);
                    mySymptoms.add("Cramps");
                }
            }
        }
        symptiomList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
        recordBean2.setBottomText("Tender   Breasts");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Tender   Breasts")) {
                    recordBean2.setSelect(true);
                    mySymptoms.add("Tender   Breasts");
                }
            }
        }
        symptiomList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_symptom_headache);
        recordBean3.setBottomText("Headache");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Headache")) {
                    recordBean3.setSelect(true);
                    mySymptoms.add("Headache");
                }
            }
        }
        symptiomList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_symptom_acne);
        recordBean4.setBottomText("Acne");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Acne")) {
                    recordBean4.setSelect(true);
                    mySymptoms.add("Acne");
                }
            }
        }
        symptiomList.add(recordBean4);

        RecordBean recordBean5 = new RecordBean();
        recordBean5.setImageSrc(R.mipmap.icon_symptom_fatigue);
        recordBean5.setBottomText("Fatigue");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Fatigue")) {
                    recordBean5.setSelect(true);
                    mySymptoms.add("Fatigue");
                }
            }
        }
        symptiomList.add(recordBean5);

        RecordBean recordBean6 = new RecordBean();
        recordBean6.setImageSrc(R.mipmap.icon_symptom_diarrhea);
        recordBean6.setBottomText("Diarrhea");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Diarrhea")) {
                    recordBean6.setSelect(true);
                    mySymptoms.add("Diarrhea");
                }
            }
        }
        symptiomList.add(recordBean6);

        RecordBean recordBean7 = new RecordBean();
        recordBean7.setImageSrc(R.mipmap.icon_symptom_backache);
        recordBean7.setBottomText("BackAche");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("BackAche")) {
                    recordBean7.setSelect(true);
                    mySymptoms.add("BackAche");
                }
            }
        }
        symptiomList.add(recordBean7);

        RecordBean recordBean8 = new RecordBean();
        recordBean8.setImageSrc(R.mipmap.icon_symptom_constipation);
        recordBean8.setBottomText("Constipation");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Constipation")) {
                    recordBean8.setSelect(true);
                    mySymptoms.add("Constipation");
                }
            }
        }
        symptiomList.add(recordBean8);

        RecordBean recordBean9 = new RecordBean();
        recordBean9.setImageSrc(R.mipmap.icon_symptom_insomnia);
        recordBean9.setBottomText("Insomnia");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Insomnia")) {
                    recordBean9.setSelect(true);
                    mySymptoms.add("Insomnia");
                }
            }
        }
        symptiomList.add(recordBean9);

        RecordBean recordBean10 = new RecordBean();
        recordBean10.setImageSrc(R.mipmap.icon_symptom_bloating);
        recordBean10.setBottomText("Bloating");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Bloating")) {
                    recordBean10.setSelect(true);
                    mySymptoms.add("Bloating");
                }
            }
        }
        symptiomList.add(recordBean10);

        RecordBean recordBean11 = new RecordBean();
        recordBean11.setImageSrc(R.mipmap.icon_symptom_nausea);
        recordBean11.setBottomText("Nausea");
        if (symptomBean.getSymptoms() != null) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Nausea")) {
                    recordBean11.setSelect(true);
                    mySymptoms.add("Nausea");
                }
            }
        }
        symptiomList.add(recordBean11);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        symptoms_recyclerview.setLayoutManager(manager);
        // Multi-choice adapter (flag true): only the list callback is handled, and it replaces
        // mySymptoms with the list the adapter reports.
        symptomAdapter = new RecordAdapter(this, symptiomList, true, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {

            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {
                mySymptoms = symptoms;
                Log.e("1903", "mySymptomsSize: " + mySymptoms.size());
            }
        });
        // Gives the adapter the seeded selection so its state matches the pre-selected options.
        symptomAdapter.setSymptoms(mySymptoms);
        symptoms_recyclerview.setAdapter(symptomAdapter);
    }

    /**
     * Fresh-day version: the same twelve labels in the same order, none selected, and no
     * setSymptoms call because the selection starts empty.
     */
    private void initSymptomRecycler() {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_symptom_fine);
        recordBean.setBottomText("Fine");
        symptiomList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_symptom_cramps);
        recordBean1.setBottomText("Cramps");
        symptiomList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
        recordBean2.setBottomText("Tender   Breasts");
        symptiomList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_symptom_headache);
        recordBean3.setBottomText("Headache");
        symptiomList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_symptom_acne);
        recordBean4.setBottomText("Acne");
        symptiomList.add(recordBean4);

        RecordBean recordBean5 = new RecordBean();
        recordBean5.setImageSrc(R.mipmap.icon_symptom_fatigue);
        recordBean5.setBottomText("Fatigue");
        symptiomList.add(recordBean5);

        RecordBean recordBean6 = new RecordBean();
        recordBean6.setImageSrc(R.mipmap.icon_symptom_diarrhea);
        recordBean6.setBottomText("Diarrhea");
        symptiomList.add(recordBean6);

        RecordBean recordBean7 = new RecordBean();
        recordBean7.setImageSrc(R.mipmap.icon_symptom_backache);
        recordBean7.setBottomText("BackAche");
        symptiomList.add(recordBean7);

        RecordBean recordBean8 = new RecordBean();
        recordBean8.setImageSrc(R.mipmap.icon_symptom_constipation);
        recordBean8.setBottomText("Constipation");
        symptiomList.add(recordBean8);

        RecordBean recordBean9 = new RecordBean();
        recordBean9.setImageSrc(R.mipmap.icon_symptom_insomnia);
        recordBean9.setBottomText("Insomnia");
        symptiomList.add(recordBean9);

        RecordBean recordBean10 = new RecordBean();
        recordBean10.setImageSrc(R.mipmap.icon_symptom_bloating);
        recordBean10.setBottomText("Bloating");
        symptiomList.add(recordBean10);

        RecordBean recordBean11 = new RecordBean();
        recordBean11.setImageSrc(R.mipmap.icon_symptom_nausea);
        recordBean11.setBottomText("Nausea");
        symptiomList.add(recordBean11);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        symptoms_recyclerview.setLayoutManager(manager);
        symptomAdapter = new RecordAdapter(this, symptiomList, true, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {

            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {
                mySymptoms = symptoms;
                Log.e("1903", "mySymptomsSize: " + mySymptoms.size());
            }
        });
        symptoms_recyclerview.setAdapter(symptomAdapter);
    }

    /**
     * Builds the five single-choice discharge options (Dry, Sticky, Emulsion, Water, Albumen) with
     * nothing selected. Each tap replaces leucorrhea with the tapped label.
     */
    private void initLeucorrheaRecycler() {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_dry);
        recordBean.setBottomText("Dry");
        leucorrheaList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_sticky);
        recordBean1.setBottomText("Sticky");
        leucorrheaList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_emulsion);
        recordBean2.setBottomText("Emulsion");
        leucorrheaList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_water);
        recordBean3.setBottomText("Water");
        leucorrheaList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_albumen);
        recordBean4.setBottomText("Albumen");
        leucorrheaList.add(recordBean4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leucorrhea_recyclerview.setLayoutManager(manager);
        leucorrheaAdapter = new RecordAdapter(this, leucorrheaList, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                leucorrhea = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);
    }

    /**
     * Pre-selects the one option whose label equals the saved leucorrhea value and seeds the field
     * with it. If no label matches, nothing is selected and the field stays "".
     */
    private void initLeucorrheaRecycler(SymptomBean symptomBean) {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_dry);
        recordBean.setBottomText("Dry");
        if (symptomBean.getLeucorrhea().equals("Dry")) {
            recordBean.setSelect(true);
            leucorrhea = "Dry";
        }
        leucorrheaList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_sticky);
        recordBean1.setBottomText("Sticky");
        if (symptomBean.getLeucorrhea().equals("Sticky")) {
            recordBean1.setSelect(true);
            leucorrhea = "Sticky";
        }
        leucorrheaList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_emulsion);
        recordBean2.setBottomText("Emulsion");
        if (symptomBean.getLeucorrhea().equals("Emulsion")) {
            recordBean2.setSelect(true);
            leucorrhea = "Emulsion";
        }
        leucorrheaList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_water);
        recordBean3.setBottomText("Water");
        if (symptomBean.getLeucorrhea().equals("Water")) {
            recordBean3.setSelect(true);
            leucorrhea = "Water";
        }
        leucorrheaList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_albumen);
        recordBean4.setBottomText("Albumen");
        if (symptomBean.getLeucorrhea().equals("Albumen")) {
            recordBean4.setSelect(true);
            leucorrhea = "Albumen";
        }
        leucorrheaList.add(recordBean4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leucorrhea_recyclerview.setLayoutManager(manager);
        leucorrheaAdapter = new RecordAdapter(this, leucorrheaList, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                leucorrhea = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);
    }

    /**
     * Builds the five single-choice mood options, none selected. Taps replace mood with the tapped
     * label; the first label contains three spaces, and that exact text is what gets stored.
     */
    private void initMoodRecycler() {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_mood_ok);
        recordBean.setBottomText("I'm   OK");
        moodList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_mood_happy);
        recordBean1.setBottomText("Happy");
        moodList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_mood_angry);
        recordBean2.setBottomText("Angry");
        moodList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_mood_sad);
        recordBean3.setBottomText("Sad");
        moodList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_mood_worried);
        recordBean4.setBottomText("Worried");
        moodList.add(recordBean4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mood_recyclerview.setLayoutManager(manager);
        moodAdapter = new RecordAdapter(this, moodList, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                mood = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        mood_recyclerview.setAdapter(moodAdapter);
    }

    /**
     * Pre-selects the option equal to the saved mood. Example: a saved "Sad" marks the fourth
     * option and sets mood = "Sad".
     */
    private void initMoodRecycler(SymptomBean symptomBean) {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_mood_ok);
        recordBean.setBottomText("I'm   OK");
        if (symptomBean.getMood().equals("I'm   OK")) {
            recordBean.setSelect(true);
            mood = "I'm   OK";
        }
        moodList.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_mood_happy);
        recordBean1.setBottomText("Happy");
        if (symptomBean.getMood().equals("Happy")) {
            recordBean1.setSelect(true);
            mood = "Happy";
        }
        moodList.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_mood_angry);
        recordBean2.setBottomText("Angry");
        if (symptomBean.getMood().equals("Angry")) {
            recordBean2.setSelect(true);
            mood = "Angry";
        }
        moodList.add(recordBean2);

        RecordBean recordBean3 = new RecordBean();
        recordBean3.setImageSrc(R.mipmap.icon_mood_sad);
        recordBean3.setBottomText("Sad");
        if (symptomBean.getMood().equals("Sad")) {
            recordBean3.setSelect(true);
            mood = "Sad";
        }
        moodList.add(recordBean3);

        RecordBean recordBean4 = new RecordBean();
        recordBean4.setImageSrc(R.mipmap.icon_mood_worried);
        recordBean4.setBottomText("Worried");
        if (symptomBean.getMood().equals("Worried")) {
            recordBean4.setSelect(true);
            mood = "Worried";
        }
        moodList.add(recordBean4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mood_recyclerview.setLayoutManager(manager);
        moodAdapter = new RecordAdapter(this, moodList, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                mood = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        mood_recyclerview.setAdapter(moodAdapter);
    }

    /**
     * Builds the three flow options Light, Medium and Heavy, none selected. Taps replace
     * menstruationFlow with the tapped label. The list is built even on non-period days, when its
     * section is hidden.
     */
    private void initFlowRecycler() {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_flow_light);
        recordBean.setBottomText("Light");
        flow.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_flow_medium);
        recordBean1.setBottomText("Medium");
        flow.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_flow_heavy);
        recordBean2.setBottomText("Heavy");
        flow.add(recordBean2);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flow_recyclerview.setLayoutManager(manager);
        flowAdapter = new RecordAdapter(this, flow, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                Log.e("1903", "flow: " + flow);
                menstruationFlow = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {

            }
        });
        flow_recyclerview.setAdapter(flowAdapter);
    }

    /**
     * Pre-selects the saved flow level and seeds menstruationFlow. A row saved on a non-period day
     * has flow "" on update, which matches no label, so nothing is selected.
     */
    private void initFlowRecycler(SymptomBean symptomBean) {
        RecordBean recordBean = new RecordBean();
        recordBean.setImageSrc(R.mipmap.icon_flow_light);
        recordBean.setBottomText("Light");
        if (symptomBean.getFlow().equals("Light")) {
            recordBean.setSelect(true);
            menstruationFlow = "Light";
        }
        flow.add(recordBean);

        RecordBean recordBean1 = new RecordBean();
        recordBean1.setImageSrc(R.mipmap.icon_flow_medium);
        recordBean1.setBottomText("Medium");
        if (symptomBean.getFlow().equals("Medium")) {
            recordBean1.setSelect(true);
            menstruationFlow = "Medium";
        }
        flow.add(recordBean1);

        RecordBean recordBean2 = new RecordBean();
        recordBean2.setImageSrc(R.mipmap.icon_flow_heavy);
        recordBean2.setBottomText("Heavy");
        if (symptomBean.getFlow().equals("Heavy")) {
            recordBean2.setSelect(true);
            menstruationFlow = "Heavy";
        }
        flow.add(recordBean2);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flow_recyclerview.setLayoutManager(manager);
        flowAdapter = new RecordAdapter(this, flow, false, new FlowInterface() {
            @Override
            public void setOnFlowItemClickListener(String flow) {
                Log.e("1903", "flow: " + flow);
                menstruationFlow = flow;
            }

            @Override
            public void setOnSymptomsItemClickListener(List<String> symptoms) {
            }
        });
        flow_recyclerview.setAdapter(flowAdapter);
    }

    /**
     * Single click handler bound by ButterKnife for back, save and the banner close button.
     */
    @OnClick({R.id.iv_record_back, R.id.rl_record_save, R.id.iv_banner_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_back:
                // Back leaves without saving and returns result code 102.
                setResult(102);
                finish();
                break;
            case R.id.iv_banner_close:
                // Hides the banner and its close button and sets the App-wide flag, so later
                // openings of this screen skip the banner while the flag stays true.
                iv_banner_close.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                App.isRecordBannerClose = true;
                break;
            case R.id.rl_record_save:
                // Save with nothing entered: every string is "", the notes text is empty and both
                // lists are null or empty. In that case any existing row for the date is deleted
                // instead of writing an empty one, so clearing every choice on an already recorded
                // day removes its record.
                if (leucorrhea.equals("") && menstruationFlow.equals("") && mood.equals("") && sex.equals("")
                        && et_record_notes.getText().toString().equals("")
                        && (mySymptoms == null || mySymptoms.size() == 0)
                        && (medicines == null || medicines.size() == 0)) {
                    Log.e("1904", "===null===");
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    setResult(103);
                    finish();
                } else if (isUpdate) {
                    Log.e("1904", "===update===");
                    // Update replaces the row rather than editing it: all rows for the date are
                    // deleted, then a new bean is built from the current fields and saved. The day
                    // therefore ends with exactly one row.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    SymptomBean bean = new SymptomBean();
                    bean.setDate(selectDate);
                    // On a non-period day the stored flow is forced to "" and period to false,
                    // whatever menstruationFlow holds.
                    if (isPeriod) {
                        bean.setFlow(menstruationFlow);
                        bean.setPeriod(true);
                    } else {
                        bean.setFlow("");
                        bean.setPeriod(false);
                    }
                    bean.setMood(mood);
                    bean.setLeucorrhea(leucorrhea);
                    // The lists stored here are the adapter-supplied references if the user
                    // tapped, or the lists seeded from the old row otherwise.
                    bean.setMedicines(medicines);
                    bean.setSymptoms(mySymptoms);
                    bean.setSex(sex);
                    bean.setNotes(et_record_notes.getText().toString());
                    bean.save();
                    setResult(103);
                    finish();
                } else {
                    // New-day insert: no delete is needed because the lookup found no row. Period
                    // is taken from isPeriod and flow is stored as collected.
                    SymptomBean bean = new SymptomBean();
                    bean.setDate(selectDate);
                    if (isPeriod) {
                        bean.setPeriod(true);
                    } else {
                        bean.setPeriod(false);
                    }
                    bean.setFlow(menstruationFlow);
                    bean.setMood(mood);
                    bean.setSymptoms(mySymptoms);
                    bean.setLeucorrhea(leucorrhea);
                    bean.setMedicines(medicines);
                    bean.setSex(sex);
                    bean.setNotes(et_record_notes.getText().toString());
                    bean.save();
                    // The insert path returns 102, while the delete and update paths return 103,
                    // so the caller can tell a new record from a changed or removed one.
                    setResult(102);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad library's resources after the activity's own teardown.
        super.onDestroy();
        BFYAdMethod.onDestroy();
    }
}
