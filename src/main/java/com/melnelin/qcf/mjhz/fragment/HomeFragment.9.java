package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.DialogClickInterface;
import com.melnelin.qcf.mjhz.util.NotifyUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();
    String selectDate = "";
    private List<Long> dateTimeStamp = new ArrayList<>();
    private List<CardItem> mData = new ArrayList<>();
    private int shareClick = 0;
    private String[] writePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Bitmap topBitmap = null;


    public void showShareDialog() {
        // requireContext() throws once the fragment is detached, so the dialog is skipped entirely
        // rather than built against a missing context.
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

                        // selectDate is the same string used to look up the card and the unlock
                        // state, so all three always describe the same day.
                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));
                        int num = 0;
                        // mData must stay index-aligned with dateTimeStamp. If no timestamp
                        // matches selectDate, num stays 0 and the first card is shown. If several
                        // match, the last one wins. An empty mData makes the get below throw.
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
                        // getCycleNum() picks the theme. 0 means period (red), 1 means ovulation,
                        // and any other value falls through to the normal theme.
                        if (card.getCycleNum() == 0) {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_period);
                            tv_share_name.setTextColor(HomeFragment.this.getResources().getColor(R.color.date_red));
                            home_card_top.setImageResource(R.mipmap.icon_home_card);
                            // Only a "zh" locale gets the Chinese title. Every other locale gets
                            // the English text.
                            if ("zh".equals(CommonUtil.localeLanguage())) {
                                home_card_title_day.setText("姨妈期第" + card.getDays() + "天");
                            } else {
                                home_card_title_day.setText("Period day " + card.getDays());
                            }
                        } else if (card.getCycleNum() == 1) {
                            rl_share_top.setBackgroundResource(R.mipmap.bg_home_ovulation);
                            tv_share_name.setTextColor(HomeFragment.this.getResources().getColor(R.color.home_text_ovulation));
                            home_card_top.setImageResource(R.mipmap.icon_top_ovulation);
                            // While getPregnancy() is in 83..87 inclusive, the fixed
                            // adapter_ovulation_date string replaces the per-day ovulation title
                            // in both languages.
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
                        // The unlock order is: the pro flag unlocks everything. Otherwise, when
                        // real ads are shown, only days whose completed date appears in "lockDay"
                        // are unlocked. With ads off, everything is unlocked. The same five views
                        // change together in every branch.
                        if (PreferenceUtil.getBoolean("isPro", false)) {
                            cl_percent.setVisibility(View.VISIBLE);
                            rl_share_lock.setVisibility(View.GONE);
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_albums.setVisibility(View.VISIBLE);
                            tvVip.setVisibility(View.GONE);
                        } else {
                            if (CommonUtil.isShowRealAd()) {
                                String dayLock = PreferenceUtil.getString("lockDay", "");
                                // This is a substring test on the stored "lockDay" string, so the
                                // compleDate format must match how days are written into that
                                // preference.
                                if (dayLock.contains(CommonUtil.compleDate(selectDate))) {
                                    cl_percent.setVisibility(View.VISIBLE);
                                    rl_share_lock.setVisibility(View.GONE);
                                    rl_more_shares.setVisibility(View.VISIBLE);
                                    rl_albums.setVisibility(View.VISIBLE);
                                    tvVip.setVisibility(View.GONE);
                                } else {
                                    // INVISIBLE rather than GONE keeps the percent block's space
                                    // in the layout while its value is hidden behind the lock.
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
                                // shareClick records which action was tapped: 1 for save to album,
                                // 2 for share.
                                shareClick = 1;
                                // The card bitmap is captured before the permission check, so
                                // topBitmap already holds the image whichever branch runs.
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // The flag is cleared before the explanation dialog opens, so
                                    // that dialog appears at most once. Every later tap without
                                    // permission only shows the settings toast. The save button
                                    // uses "isFirstSave" and the share button uses "isFirstSave1",
                                    // so each button gets its own single explanation.
                                    if (PreferenceUtil.getBoolean("isFirstSave", true)) {
                                        PreferenceUtil.put("isFirstSave", false);
                                        NotifyUtil.setSharePermission(requireContext(), new DialogClickInterface() {
                                            @Override
                                            public void onKnow() {
                                                // The save and share paths both use request code
                                                // 9999. shareClick is the only field that tells the
                                                // two apart.
                                                ActivityCompat.requestPermissions(requireActivity(), writePermissions, 9999);
                                                NotifyUtil.closeNoticeDialog();
                                            }

                                            @Override
                                            public void onRefused() {
                                                Toast.makeText(requireContext(), "请到系统设置开启存储权限", Toast.LENGTH_SHORT).show();
                                                NotifyUtil.closeNoticeDialog();
                                            }
                                        }, new NotifyUtil.DialogBindInterface() {
                                            // This save-path binder leaves the dialog's content
                                            // text as laid out. Only the share path overrides
                                            // tvContent.
                                            @Override
                                            public void onBind(AnyLayer anyLayer) {

                                            }
                                        });
                                    } else {
                                        Toast.makeText(requireContext(), "请到系统设置开启存储权限", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        // A millisecond timestamp gives each saved image its own
                                        // name. Two saves within the same millisecond would reuse
                                        // a name.
                                        String imgName = System.currentTimeMillis() + ".jpeg";
                                        CommonUtil.saveFile(topBitmap, imgName, requireContext());
                                        Toast.makeText(requireContext(), getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        // An IOException from saveFile is only printed, so the
                                        // success toast is skipped and the user gets no message.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        tvVip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The share layer is dismissed before the pro dialog opens, so the
                                // two never stack. The cast requires the host activity to be a
                                // HomeActivity.
                                anyLayer.dismiss();
                                ((HomeActivity) requireContext()).showProDialog(1);
                            }
                        });

                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                                        // The image is read back from <SD
                                        // card>/Pictures/<imgName>, so this path must match where
                                        // CommonUtil.saveFile writes it.
                                        Bitmap bitmap = BitmapFactory.decodeFile(CommonUtil.getSDCardPath() + "/Pictures/" + imgName);
                                        // insertImage copies the bitmap into MediaStore and
                                        // returns a content URI string. That URI is what other
                                        // apps receive through EXTRA_STREAM.
                                        Uri uripic = Uri.parse(MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), bitmap, "", ""));
                                        Intent picIntent = new Intent();
                                        // The read/write grant flags let the receiving app open
                                        // the content URI.
                                        picIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        picIntent.setAction(Intent.ACTION_SEND);
                                        picIntent.setType("image/*");
                                        picIntent.putExtra(Intent.EXTRA_STREAM, uripic);
                                        startActivity(picIntent);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Rebuilds dialogMoodListBeans from scratch for one SymptomBean. Entries are added in a fixed
     * order: flow, sex, mood, leucorrhea, each symptom, each medicine, then notes. Empty strings
     * and null or empty lists add nothing. An "ad" entry is inserted right after whichever entry
     * comes first. If nothing is recorded, the list stays empty and has no ad entry.
     */
    private void addDialogMoodList(SymptomBean symptomBean) {
        dialogMoodListBeans.clear();
        // Each field is compared against "" before use, so a null getter result here would throw
        // on the equals call below.
        if (!"".equals(symptomBean.getFlow())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getFlow());
            // Any flow value other than "Light" or "Medium" gets the heavy icon.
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
                // The ad marker has mood "ad", type 1 and no image. The list's consumer identifies
                // it by the mood text.
                bean2.setMood("ad");
                bean2.setType(1);
                dialogMoodListBeans.add(bean2);
            }
        }

        if (!"".equals(symptomBean.getSex())) {
            MoodListBean bean = new MoodListBean();
            bean.setType(1);
            bean.setMood(symptomBean.getSex());
            // Sex values must match one of these five strings exactly. Any other value leaves the
            // bean with no image set, unlike the other groups, which fall back to a default icon.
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
            // Any unmatched leucorrhea value shows the albumen icon.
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
            // Each recorded symptom becomes its own entry. Matching is exact, including "Tender
            // Breasts", and any unlisted symptom shows the nausea icon.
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
            // Only "Folic   acid", with its three spaces, gets its own icon. Every other medicine
            // shows the multidimensional icon.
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
            // Notes are the only entries with type 2. All other entries, including the ad marker,
            // use type 1.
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
}
