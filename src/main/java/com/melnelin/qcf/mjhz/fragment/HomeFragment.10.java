package com.melnelin.qcf.mjhz.fragment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    String selectDate = "";
    private List<MoodListBean> moodListBeans = new ArrayList<>();
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();

    /**
     * This splits the day's symptom icons over two rows. Flow, sex, mood and leucorrhea always go
     * into the first row. Symptom, medicine and notes go into the second row once the first
     * already holds four items, and the closing arrow icon is always appended to the first row.
     */
    private void addMoodList(SymptomBean  symptomBean){
        moodListBeans.clear();
        moodSecondListBeans.clear();
        // Empty strings mean the entry was not recorded. A null value would throw at the equals
        // call below.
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
            // An unmatched sex value still adds a bean, but with no image set.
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
        // Only the first symptom is shown as an icon, even when several are stored.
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
            // The check of four runs before each add, so the first row holds at most four symptom
            // icons plus the arrow.
            if (moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            } else {
                moodListBeans.add(moodListBean);
            }


        }
        if (symptomBean.getMedicines()!=null&&symptomBean.getMedicines().size()>0){
            String s = symptomBean.getMedicines().get(0);
            MoodListBean moodListBean = new MoodListBean();
            // An unmatched medicine value still adds a bean with no image.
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

        // The arrow icon is added last and unconditionally, so the first row is never empty.
        MoodListBean moodListBean = new MoodListBean();
        moodListBean.setImageSrc(R.mipmap.icon_right);

        moodListBeans.add(moodListBean);
    }

   /*
   **找出离所选日期最近一次的月经时间
   * */
    private String getNearLastDate() {
        // The starting limit of 100 means records 100 or more days before the target date are
        // never chosen, and the result stays "". Example: with starts 40 and 10 days back, the one
        // 10 days back is returned.
        int ntime = 100;
        String nearlyDate = "";
        List<HistogramBean> list = DataSupport.findAll(HistogramBean.class);
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only records on or before the target date count, since a negative gap means the
                // start lies after it.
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
     * This works the same as the method without arguments, but measures against the given date
     * instead of selectDate.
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
     * This treats selectDate as the start of a new period. It closes the cycle of the nearest
     * earlier record and, if a later record's cycle covered the date, moves that record's start to
     * selectDate.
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

            // Only the newest stored record takes this branch, and the latest record (the last
            // element of findAll) supplies the period length. Records are assumed to be returned
            // in date order.
            if (nearlyDate.equals(list.get(list.size() - 1).getMonth())) {
                // A new start day less than 18 days after the nearest earlier start is rejected
                // with the error dialog, and nothing is written.
                if (CommonUtil.getGapCount(nearlyDate, selectDate) < 18) {
                    RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                    rxDialogDataError.setCanceledOnTouchOutside(true);
                    rxDialogDataError.show();
                    return;
                } else {
                    // lastDate is stored only when the new start follows the newest record, so an
                    // edit between older records leaves it unchanged.
                    PreferenceUtil.put("lastDate", selectDate);
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(nearlyDate);
                    histogramBean.setCycle(CommonUtil.getGapCount(nearlyDate, selectDate));
                    // The day count left after the period decides the cycle shape. Example: cycle
                    // 30 and period 5 leave 25, which is more than 19, so cycleNum is 4 and the
                    // ovulation window starts on day 5 + (25 - 19) = 11 after nearlyDate.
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
                    // This updates the existing row for nearlyDate in place instead of inserting a
                    // new one, so its cycle now ends at selectDate.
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
                    // nearlyDateBean is non-null here because a nearest earlier record was found.
                    // If no record had a gap of at least 0, nearlyDate would be "" and gap counts
                    // would run against an empty date.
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
                    // This looks for a later record whose cycle spans back over selectDate. When
                    // several records match, the last one in list order wins.
                    for (int i = 0; i < list.size(); i++) {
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
                        // The later record's cycle is lengthened by the days between selectDate
                        // and its start. Example: a cycle of 28 with a 6-day gap gives 34.
                        histogramBean2.setCycle(nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()));
                        histogramBean2.setPeriod(nearlyDateBean2.getPeriod());
                        if (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() > 19) {
                            histogramBean2.setCycleNum(4);
                            histogramBean2.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate2, nearlyDateBean2.getPeriod() + (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() - 19)));
                        } else if (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() > 9 && nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() <= 19) {
                            histogramBean2.setCycleNum(3);
                            histogramBean2.setOvulationFirstDay(CommonUtil.getDateAfter(nearlyDate2, nearlyDateBean2.getPeriod()));
                        } else if (nearlyDateBean2.getCycle() + CommonUtil.getGapCount(selectDate, nearlyDateBean2.getMonth()) - nearlyDateBean2.getPeriod() <= 9) {
                            histogramBean2.setCycleNum(2);
                        }

                        // The row is matched by the later record's old month (nearlyDate2), even
                        // though histogramBean2 holds selectDate as month, so the update moves
                        // that row's start to selectDate.
                        histogramBean2.updateAll("month=?", nearlyDate2);
                    }
                }
            }
            // The card data is rebuilt from the database after any successful write. The error
            // branches return before this point.
            mData.clear();
            initData();
            initPagerView();
        }
    }

    /**
     * This treats selectDate as the last day of the nearest earlier period and shortens or
     * lengthens that period to end there.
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
            // Marking a period's end more than 15 days after its start is rejected.
            if (CommonUtil.getGapCount(nearlyDate, selectDate) > 15) {
                RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                rxDialogDataError.setCanceledOnTouchOutside(true);
                rxDialogDataError.show();
            } else {
                // A gap of 0 means the selected day is the start day itself, which cannot also be
                // the end, so it is rejected.
                if (CommonUtil.getGapCount(nearlyDate, selectDate) == 0) {
                    RxDialogDataError rxDialogDataError = new RxDialogDataError(requireContext());
                    rxDialogDataError.setCanceledOnTouchOutside(true);
                    rxDialogDataError.show();
                } else {

                    // If the selected day equals the current period end, nothing changes and the
                    // date-of-remove dialog is shown instead.
                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(nearlyDate, nearlyDateBean.getPeriod()), selectDate) == 0) {
                        showDateOfRemoveDialog();
                    } else {
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(nearlyDate);
                        histogramBean.setCycle(nearlyDateBean.getCycle());
                        // The new period length is the number of days from the start to
                        // selectDate. The cycle length is kept and ovulation is recomputed from
                        // it.
                        histogramBean.setPeriod(CommonUtil.getGapCount(nearlyDate, selectDate));
                        if (nearlyDateBean.getCycle() - CommonUtil.getGapCount(nearlyDate, selectDate) > 19) {
                            histogramBean.setCycleNum(4);
                            // Example: cycle 30 and new period 4 leave 26, so cycleNum is 4 and
                            // ovulation starts on day 4 + (30 - 19 - 4) = 11.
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

    @BindView(R.id.iv_photo_circle)
    ImageView iv_photo_circle;

    @BindView(R.id.iv_close_vip)
    ImageView iv_close_vip;
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    @BindView(R.id.iv_free_ad)
    ImageView iv_free_ad;


    private void showCalendarDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_calendar_illustration)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_calendar).show();
    }

    private void showDateOfRemoveDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm).show();
    }

    private void startRotationAnimation(){
        // This guards requireContext, which throws when the fragment is detached.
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

    private boolean hasPobDialog = false;

    private void showUnlock() {
        if (!isAdded()){
            return;
        }
        // The unlock prompt appears only for non-pro users when ads are enabled and no dialog is
        // already showing. Days whose completed date string is already in lockDay are skipped.
        if (!hasPobDialog && !PreferenceUtil.getBoolean("isPro", false)&&CommonUtil.isShowAd()) {
            Log.e("asf3asfa",CommonUtil.compleDate(selectDate)+"  a");
            if (!PreferenceUtil.getString("lockDay", "").contains(CommonUtil.compleDate(selectDate))) {
                showPregnacyPro(selectDate);
            }
        }
    }

    @BindView(R.id.csl_container)
    ConstraintLayout csl_log_banner;

    /**
     * This hides every upgrade and ad view immediately and then rebuilds the cards after a 200 ms
     * delay on the calling thread's Handler. The delayed task does not check isAdded itself.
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

    private List<CardItem> mData = new ArrayList<>();

}
