package com.melnelin.qcf.mjhz.fragment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Calendar screen fragment. It shows the cycle state of the chosen day and opens the add-symptoms
 * dialog for it. lastDate, cycleLength, nowPeriod and periodLength must be set before
 * preloadPregnancy or the dialog's add button run.
 */
public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.tv_pregnancy_bottom)
    TextView tv_pregnancy_bottom;


    @BindView(R.id.ll_home_lock_bottom)
    LinearLayout ll_home_lock_bottom;

    @BindView(R.id.csl_home_unlock_bottom)
    ConstraintLayout csl_home_unlock_bottom;

    @BindView(R.id.tv_top_day)
    TextView tv_top_day;


    /**
     * Length of a cycle in days. It is the modulus for days past the current cycle, so it must be
     * non-zero.
     */
    private int cycleLength;
    /**
     * Period length used for days that fall in later, repeated cycles.
     */
    private int periodLength;
    /**
     * Period length used only inside the current cycle, which starts at lastDate.
     */
    private int nowPeriod;
    /**
     * The day whose data the bottom panel and the add dialog act on. It is reassigned on every
     * preloadPregnancy call.
     */
    String selectDate = "";
    private String lastDate;
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();


    private AnyLayer AddDialog;

    /**
     * Timestamps kept in step with mData: index i here is the same day as mData.get(i).
     */
    private List<Long> dateTimeStamp = new ArrayList<>();
    private MoodListDialogAdapter moodListDialogAdapter;
    /**
     * Set on the first tap of the add button so further taps start no second RecordActivity.
     * Nothing shown here clears it.
     */
    private boolean isButtonClick = false;


    /**
     * Fills the bottom panel for the card at position and works out where that day falls in a
     * cycle. Three cases are handled in order: a day past the current cycle, a day inside it, or a
     * day before lastDate. The first check must come first, because days past the cycle also have
     * a non-negative gap from lastDate.
     */
    private void preloadPregnancy(int position) {

        // Pro users always see the unlocked panel. So does anyone when no ad is to be shown.
        // Otherwise a day is unlocked only if its date string appears in the stored "lockDay"
        // text.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowAd()) {

                // This is a substring test on one stored string, so any date contained in it
                // counts as unlocked.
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

        tv_pregnancy_bottom.setText("" + mData.get(position).getPregnancy());

        // Also records the day as selectDate, which changeFlow and the dialog use later.
        String date = CommonUtil.getDateToString(dateTimeStamp.get(position));
        selectDate = date;
        String day = CommonUtil.getDateAfter(date, 7);
        List<String> weekly = new ArrayList<>();

        String startDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() - 1)), 1);
        Log.e("1904", "day: " + startDay);
        weekly.addAll(CommonUtil.getDays(startDay, day));

        // True when the chosen day is on or after lastDate + cycleLength, that is, beyond the
        // current cycle.
        if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, cycleLength), selectDate) >= 0) {
            // the selected day lies beyond the current cycle: count it within a repeated cycle
            int cycleDay = (CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength;
            // Worked example with cycle 28 and period 5, so the gap is 23, which is over 19.
            // cycleDay 1–5 gives mode 0. Days 6–9 give mode 2 with offsets 1–4. Days 10–19 give
            // offset cycleDay − 9, which is 1–10, as mode 3 or mode 1. Days 20–27 and 0 give mode
            // 2 with offset cycleDay − 19. On the last day of a cycle the modulo makes cycleDay 0,
            // so it takes the first branch.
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
            // One-based day of the cycle. lastDate itself is day 1.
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
            List<HistogramBean> list = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
            // The cycle and period values come from that stored row. A stored cycle of 0 would
            // make this modulo throw.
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
     * If the top label no longer shows a period day, this clears the flow field on the record for
     * selectDate. The check is against "姨妈" in Chinese and "period" in any case otherwise. It then
     * deletes every record left with no data.
     */
    private void changeFlow() {
        if ("zh".equals(CommonUtil.localeLanguage())) {
            if (!tv_top_day.getText().toString().contains("姨妈")) {
                List<SymptomBean> symptomBeanList = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeanList != null && symptomBeanList.size() != 0) {
                    SymptomBean symptomBean = symptomBeanList.get(0);
                    // The record is copied field by field with flow set to "". The old row is then
                    // deleted and the copy saved, rather than updated in place.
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

                    // All rows for the date are removed, not just the first one read.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    // The copy is saved only if some field other than flow and isPeriod holds
                    // data. A row with only a period mark is not written back. The string getters
                    // are assumed to be non-null, or equals throws.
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
        // The records are reloaded so the cleanup below sees the row just saved or dropped.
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
        // The records are reloaded again so AppConstant.symptomBeans matches the table after the
        // deletes.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);

    }


    private List<CardItem> mData = new ArrayList<>();

    /**
     * Shows the add-symptoms layer for selectDate. It cannot be closed by tapping outside, only by
     * the close icon.
     */
    private void showAddDialog() {
        AddDialog = AnyLayer.with(requireContext());
        AddDialog.contentView(R.layout.layout_add_symptoms).backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.update_bg))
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

                        // The mood list is bound only when a record exists for the day. With no
                        // record, the RecyclerView gets no adapter.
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
                        // This duplicates the onClickToDismiss binding for the same view. Both
                        // dismiss the layer.
                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddDialog.dismiss();
                            }
                        });

                        iv_add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isButtonClick) {
                                    return;
                                }
                                isButtonClick = true;
                                Intent intent = new Intent(requireContext(), RecordActivity.class);
                                intent.putExtra("selectDate", selectDate);
                                // RecordActivity is told whether selectDate is a period day. In
                                // the current cycle that means a gap below nowPeriod. For example,
                                // with nowPeriod 5, gaps 0–4 give true.
                                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {

                                    if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                                        intent.putExtra("isPeriod", true);

                                    } else {
                                        intent.putExtra("isPeriod", false);

                                    }

                                } else {
                                    // For days before lastDate it uses the stored cycle row's
                                    // month and period. This also assumes the row exists.
                                    List<HistogramBean> list = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);

                                    if (CommonUtil.getGapCount(list.get(0).getMonth(), selectDate) < list.get(0).getPeriod()) {
                                        intent.putExtra("isPeriod", true);

                                    } else {
                                        intent.putExtra("isPeriod", false);

                                    }

                                }
                                // Request code 0. The result is handled outside this method.
                                startActivityForResult(intent, 0);

                            }
                        });
                    }
                }).show();
    }
}
