/*
 * Settings screen for a cycle-tracking app. It tints itself by the current cycle phase, shows or
 * hides a more-apps banner and a paid upgrade entry, and routes taps to the feedback, share,
 * rating, password, status and about screens. The reminder switch reads the last period date, the
 * cycle length and the period length from preferences, and works out which days of one cycle get a
 * reminder. Calendar deletions and notifications go onto one shared background executor, so in
 * each rebuild the old events are cleared before the new ones are added. Purchase and restore both
 * end in showGoPro, which stores isPro, and most exits set a result code before finishing.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CalendarReminderUtils;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.NotchScreenTool;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.MoreAppViewHolder;
import com.ms.banner.Banner;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_setting_more)
    ConstraintLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    ConstraintLayout csl_setting_pro;
    @BindView(R.id.banner_more)
    Banner banner_more;
    @BindView(R.id.switch_reminder)
    SwitchButton switch_reminder;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.iv_alp)
    ImageView iv_alp;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.iv_more_app_close)
    ImageView iv_more_app_close;
    @BindView(R.id.iv_more_app_ad)
    ImageView iv_more_app_ad;
    @BindView(R.id.iv_policy_tips)
    ImageView iv_policy_tips;

    /**
     * Time of the last accepted tap in onViewClicked; all debounced buttons share it, so a tap on
     * any of them blocks taps on the others for one second.
     */
    private long currentTime = 0;
    /**
     * Which paid action the user last chose in the pro dialog: 1 is restore, 2 is buy and 0 is
     * none yet; onRequestPermissionsResult repeats that action after a phone-state grant.
     */
    private int clickButton = 0;


    /**
     * Both calendar permissions are needed before reminders are written or deleted; the switch
     * handler checks indices 0 and 1, so the array needs both entries.
     */
    private String[] permissions = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    /**
     * Last resultCode from onActivityResult, zero until a launched screen returns; onBackPressed
     * and the back icon both pass it on.
     */
    private int code = 0;
    /**
     * Runs the calendar work off the main thread, one job after another in the order given.
     */
    private static final ExecutorService CALENDAR_THREAD = Executors.newSingleThreadExecutor();

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On notched displays the top strip is made visible; otherwise it keeps the visibility set
        // in the layout.
        if (NotchScreenTool.isNotch(this)) {
            ll_top.setVisibility(View.VISIBLE);
        }

        // cycleStatus 0 picks the period theme, 1 the ovulation theme and any other value the
        // normal one; the background image and the translucent overlay color change together.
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

        // The flag is set once the user closes the banner, so the hidden state survives restarts;
        // when the banner is shown, cached pictures from BFYConfig are used first and a request is
        // made only if none are cached.
        if (!PreferenceUtil.getBoolean("banShowMoreAppBanner", false)) {
            if (BFYConfig.getMoreAppPics() != null) {
                setMoreApp(BFYConfig.getMoreAppPics());
            } else {
                // urls is passed on whatever status the request reports.
                BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                    @Override
                    public void onResult(boolean status, ArrayList<String> urls) {
                        setMoreApp(urls);
                    }
                });
            }
        } else {
            banner_more.setVisibility(View.GONE);
            iv_more_app_close.setVisibility(View.GONE);
            iv_more_app_ad.setVisibility(View.GONE);
        }
        BFYMethod.setShowMoreApp(rly_moreapp);
        // The stored state is applied before the listener is attached, so restoring it does not
        // start any reminder work.
        switch_reminder.setChecked(PreferenceUtil.getBoolean("switch", false));
        switch_reminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Log.e("1907", "isChecked: " + isChecked);
                // Turning on with both permissions held rebuilds the reminders and stores the new
                // state; otherwise the system permission dialog opens with request code 0 and the
                // preference is left unchanged.
                if (isChecked) {
                    if (!lacksPermissions(SettingActivity.this, permissions)) {
                        openReminder();
                        PreferenceUtil.put("switch", isChecked);
                        Toast.makeText(SettingActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                    } else {
                        //动态申请权限
                        if (ContextCompat.checkSelfPermission(SettingActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(SettingActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SettingActivity.this, permissions, 0);
                        } else {
                            openReminder();
                            PreferenceUtil.put("switch", isChecked);
                        }
                    }
                } else {
                    // Turning off deletes the app's calendar events and stores the new state only
                    // when both permissions are held; without them nothing is done and the stored
                    // value stays true.
                    if (!lacksPermissions(SettingActivity.this, permissions)) {
                        CALENDAR_THREAD.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Events are matched by the app name string, the same key that
                                // openReminder deletes by.
                                CalendarReminderUtils.deleteCalendarEvent(SettingActivity.this, getResources().getString(R.string.app_name));
                            }
                        });
                        PreferenceUtil.put("switch", isChecked);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every reminder for one cycle starting at lastDate. For each day, day_result is its
     * 1-based position in the cycle modulo cycleLength, and the gap between cycle length and
     * period length picks the schedule: above 19 a fixed three-day window, 10 to 19 the table in
     * calculatePregnancyNow, and 9 or less no reminders at all. cycleLength must be non-zero once
     * days is non-empty, since the modulo would throw ArithmeticException.
     */
    private void openReminder() {
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int nowPeriodLength = PreferenceUtil.getInt("nowPeriodLength", 0);
        // The old events are deleted and the new reminders added on one background thread, in
        // that order.
        CALENDAR_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                CalendarReminderUtils.deleteCalendarEvent(SettingActivity.this, getResources().getString(R.string.app_name));
            }
        });
        //从上次日期起一个周期内的每一天
        List<String> days = CommonUtil.getDays(lastDate, CommonUtil.getDateAfter(lastDate, cycleLength));
        for (int i = 0; i < days.size(); i++) {
            String day = days.get(i);
            int gapCount = CommonUtil.getGapCount(lastDate, day);
            // Example: with cycleLength 28, a day with gapCount 27 gives (27 + 1) % 28 = 0, which
            // is never above nowPeriodLength, so that day gets no reminder.
            int day_result = (gapCount + 1) % cycleLength;

            // Example: cycleLength 28 and nowPeriodLength 5 give a gap of 23, normalLastDay 4 and
            // beginOvulation 9, so the window covers day_result 10 to 19.
            if ((cycleLength - nowPeriodLength) > 19) {
                int normalLastDay = cycleLength - nowPeriodLength - 19;
                //排卵期开始日期
                int beginOvulation = nowPeriodLength + normalLastDay;
                if (day_result > beginOvulation) {
                    int ovulationDay = beginOvulation + 10;
                    if (day_result <= ovulationDay) {
                        //减去结束月事  开始排卵期日数
                        int periodLengthDay = day_result - nowPeriodLength - (normalLastDay);
                        if (periodLengthDay == 6) {
                            addReminder(day);
                        } else if ((periodLengthDay - 6) == 1) {
                            addReminder(day);
                        } else if (periodLengthDay == 5) {
                            addReminder(day);
                        }
                    }
                }
            } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                if (day_result > nowPeriodLength) {
                    int afterPeriodDay = day_result - nowPeriodLength;
                    if (day_result <= nowPeriodLength + (cycleLength - nowPeriodLength - 9)) {
                        calculatePregnancyNow(cycleLength, nowPeriodLength, afterPeriodDay, day);
                    }
                }
            }
        }
    }

    //按月事结束后的天数添加备孕提醒
    private void calculatePregnancyNow(int cycleLength, int nowPeriodLength, int afterPeriodDay, String day) {
        // whichDay is the gap minus 9, so it runs from 1 to 10 in the caller's range, and the
        // caller keeps afterPeriodDay between 1 and whichDay. Values 1 and 2 add a reminder for
        // every day passed in; 3 to 5 add days 1 and 2; 6 adds days 1 to 3; from 7 to 10 the
        // three-day window moves one day later per step, so 10 adds days 5, 6 and 7. Any other
        // whichDay adds nothing.
        int whichDay = cycleLength - nowPeriodLength - 9;
        if (whichDay == 1) {
            addReminder(day);
        } else if (whichDay == 2) {
            if (afterPeriodDay == 1) {
                addReminder(day);
            } else {
                addReminder(day);
            }
        } else if (whichDay == 3) {
            if (afterPeriodDay == 1) {
                addReminder(day);
            } else if (afterPeriodDay == 2) {
                addReminder(day);
            }
        } else if (whichDay == 4) {
            if (afterPeriodDay == 1) {
                addReminder(day);
            } else if (afterPeriodDay == 2) {
                addReminder(day);
            }
        } else if (whichDay == 5) {
            if (afterPeriodDay == 1) {
                addReminder(day);
            } else if (afterPeriodDay == 2) {
                addReminder(day);
            }
        } else if (whichDay == 6) {
            if (afterPeriodDay == 1) {
                addReminder(day);
            } else if (afterPeriodDay == 2) {
                addReminder(day);
            } else if (afterPeriodDay == 3) {
                addReminder(day);
            }
        } else if (whichDay == 7) {
            if (afterPeriodDay == 2) {
                addReminder(day);
            } else if (afterPeriodDay == 3) {
                addReminder(day);
            } else if (afterPeriodDay == 4) {
                addReminder(day);
            }
        } else if (whichDay == 8) {
            if (afterPeriodDay == 3) {
                addReminder(day);
            } else if (afterPeriodDay == 4) {
                addReminder(day);
            } else if (afterPeriodDay == 5) {
                addReminder(day);
            }
        } else if (whichDay == 9) {
            if (afterPeriodDay == 4) {
                addReminder(day);
            } else if (afterPeriodDay == 5) {
                addReminder(day);
            } else if (afterPeriodDay == 6) {
                addReminder(day);
            }
        } else if (whichDay == 10) {
            if (afterPeriodDay == 5) {
                addReminder(day);
            } else if (afterPeriodDay == 6) {
                addReminder(day);
            } else if (afterPeriodDay == 7) {
                addReminder(day);
            }
        }
    }

    /**
     * Each reminder is queued on the calendar executor, so it runs after the deletion queued at
     * the start of openReminder.
     */
    private void addReminder(String day) {
        CALENDAR_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                // nextInt(6) gives 0 to 5; after subtracting one and lifting -1 back to 0, n runs
                // from 0 to 4, with 0 coming from two of the six draws, so both reminder arrays
                // need at least five entries.
                int n = new Random().nextInt(6);
                n = n - 1;
                if (n == -1) {
                    n++;
                }
                Log.e("1907", "n: " + n);
                //判断手机是中文还是英文
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    CommonUtil.notifyMonth(SettingActivity.this, day, AppConstant.reminderZh[n]);
                } else {
                    CommonUtil.notifyMonth(SettingActivity.this, day, AppConstant.reminderEn[n]);
                }
            }
        });
    }


    private void setMoreApp(ArrayList<String> urls) {
        MoreAppViewHolder holder = new MoreAppViewHolder();
        // setOffscreenPageLimit(urls.size()) keeps every banner page loaded at once.
        banner_more.setPages(urls, holder).setOffscreenPageLimit(urls.size()).setBannerStyle(0).start();
    }

    /**
     * Returns true as soon as one permission is denied and false when all are granted; an empty
     * array returns false.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // code keeps the resultCode of whichever activity returned last; MyStatusActivity is the
        // only screen started for a result here.
        super.onActivityResult(requestCode, resultCode, data);
        code = resultCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐私政策有更新时显示提示
        if (!PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            iv_policy_tips.setVisibility(View.VISIBLE);
        } else {
            iv_policy_tips.setVisibility(View.INVISIBLE);
        }
        // The pro entry is shown only to non-pro users and only when CommonUtil.isShowRealAd()
        // allows it; it is checked again on each resume, so it hides after a purchase.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowRealAd()) {
                csl_setting_pro.setVisibility(View.VISIBLE);
            } else {
                csl_setting_pro.setVisibility(View.GONE);
            }
        } else {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back returns 101 only if a launched screen reported a non-zero result;
        // otherwise it finishes without setting a result, while the back icon passes code on
        // directly.
        if (code != 0) {
            setResult(101);
            finish();
        } else
            finish();
    }

    /**
     * 动态申请权限回调
     *
     * @param requestCode  请求自定义码
     * @param permissions  权限名字
     * @param grantResults 申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        // Only a single READ_PHONE_STATE result is acted on; the calendar request made by the
        // switch with code 0 gets no handling here.
        if (permissions.length > 0 && permissions.length == 1 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The remembered pro-dialog choice is repeated once the grant arrives.
                if (clickButton == 2) {
                    buy();
                } else if (clickButton == 1) {
                    restoreSkin();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showProDialog() {

        // The listener goes to BaseActivity's showProDialog with argument 1. clickButton is set
        // before each paid action so that a later permission result can repeat it, and the
        // free-use button closes the screen with result 1002.
        showProDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pro_restore:
                        clickButton = 1;
                        restoreSkin();
                        break;
                    case R.id.tv_open_now:
                        clickButton = 2;
                        CommonUtil.mobclickAnalytics(SettingActivity.this, "016_.2.0.0_paid3");
                        buy();
                        break;
                    case R.id.tv_free_use:
                        setResult(1002);
                        finish();
                        break;
                }
            }
        }, 1);
    }

    private void buy() {

        CommonUtil.tencentAnalytics(SettingActivity.this, "click_setting_pro_buy");
        // The price comes from the remote "money" parameter, or "39" when it is absent; only
        // onSuccess is handled here, so any other payment outcome leaves the screen unchanged.
        PayUtil.pay(SettingActivity.this, BFYConfig.getOtherParamsForKey("money", "39"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
                CommonUtil.mobclickAnalytics(SettingActivity.this, "017_.2.0.0_paid4");
                CommonUtil.tencentAnalytics(SettingActivity.this, "pay_home_setting_pro");
            }
        });
    }

    private void restoreSkin() {
        // A successful restore ends the same way as a purchase.
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    //购买成功
    private void showGoPro() {
        // An open mAnyLayer dialog is dismissed first, so the success dialog is the only one on
        // screen.
        if (mAnyLayer != null && mAnyLayer.isShow()) {
            mAnyLayer.dismiss();
        }
        csl_setting_pro.setVisibility(View.GONE);
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        setResult(1001);
                        finish();
                    }
                })
                .show();
        // Storing isPro makes onResume keep the pro entry hidden from then on.
        PreferenceUtil.put("isPro", true);
    }

    @OnClick({R.id.rl_setting_more, R.id.rl_setting_feedback, R.id.rl_setting_score,R.id.rl_setting_share, R.id.rl_setting_invited, R.id.csl_setting_pro, R.id.rl_setting_pwd, R.id.rl_setting_my_status, R.id.iv_more_app_close, R.id.iv_status_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_more:
                // Each debounced case ignores taps within 1000 ms of the last accepted one; the
                // rating case has no such check.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, UrlType.UrlTypeMoreApp);
                break;
            case R.id.csl_setting_pro:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                showProDialog();
                CommonUtil.mobclickAnalytics(SettingActivity.this, "015_.2.0.0_paid2");
                CommonUtil.tencentAnalytics(SettingActivity.this, "click_setting_pro");
                break;
            case R.id.rl_setting_feedback:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
                break;
            case R.id.rl_setting_score:
                BFYMethod.score(this);
                break;
            case R.id.rl_setting_share:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.share(this);
                break;
            case R.id.rl_setting_invited:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_setting_pwd:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(this, PwdProtectActivity.class));
                break;

            case R.id.rl_setting_my_status:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                startActivityForResult(new Intent(this, MyStatusActivity.class), 0);
                break;
            case R.id.iv_more_app_close:
                // Closing the banner is persisted, so initView hides it on later visits too.
                PreferenceUtil.put("banShowMoreAppBanner", true);
                banner_more.setVisibility(View.GONE);
                iv_more_app_close.setVisibility(View.GONE);
                iv_more_app_ad.setVisibility(View.GONE);
                break;
            case R.id.iv_status_back:
                // The back icon returns code unchanged, including 0.
                setResult(code);
                finish();
                break;
        }
    }
}
