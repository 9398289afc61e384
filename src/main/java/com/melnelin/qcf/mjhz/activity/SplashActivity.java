/*
 * Runs the launch screen: it shows a notice dialog until the current app version has been
 * accepted, asks for storage and phone-state permissions, and starts analytics when phone state is
 * allowed. Then it either waits for the ad setup to show a splash ad or goes straight on. Control
 * ends in startToMain, which picks the next screen from stored preferences and finishes this one.
 * Several callbacks (the ad timer, the ad's skip, the lock check) can each reach startToMain, so
 * the intoMain flag lets only the first call act.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.mvp.presenter.SplashPresenter;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.DialogClickInterface;
import com.melnelin.qcf.mjhz.util.NotifyUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity<SplashPresenter> {
    /**
     * The splash ad is drawn into this view; it is set on binding and nulled on unbind, which is
     * why showSplashAd and onRequestPermissionsResult stop when it is null.
     */
    @BindView(R.id.splash_container)
    ViewGroup container;
    CountDownTimer countDownTimerAd;
    /**
     * Set by the first startToMain call so that later callbacks do not open a second screen.
     */
    private boolean intoMain;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        //语言
        PreferenceUtil.put("language", "zh");

        //公告
        String sp_version = SPUtils.getInstance().getString("app_version", "");
        // The notice is skipped only when a stored version exists and equals the running version
        // name; an empty value (first launch) or a different one (after an update) shows the
        // dialog again.
        if (!TextUtils.isEmpty(sp_version) && sp_version.equals(AppUtils.getAppVersionName())) {
            startInitData();
        } else {
            NotifyUtil.showNoticeDialog(this, new DialogClickInterface() {
                @Override
                public void onKnow() {
                    // An empty stored version means no version was ever accepted, so the full SDK
                    // setup runs only on the first accepted notice, not after updates; this check
                    // must come before the version is written below.
                    if (SPUtils.getInstance().getString("app_version", "").equals(""))
                        App.getInstance().initAllSdk();//第一次进来才初始化所有sdk
                    SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
                    // Appends the current date string to whatever is already stored, so the value
                    // grows by one date per accepted notice.
                    PreferenceUtil.put("lockDay", PreferenceUtil.getString("lockDay", "") + CommonUtil.getDateToString(System.currentTimeMillis()));
                    requestPermission();
                }

                @Override
                public void onRefused() {
                    // Declining stores no version, so the notice appears again on the next launch.
                    finish();
                }
            });
        }
    }

    private void startInitData() {
        // The PhoneState flag is written when READ_PHONE_STATE is granted; analytics starts only
        // then, and the ad library is told the state either way.
        if (PreferenceUtil.getBoolean("PhoneState", false)) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//自动统计页面方式初始化
            UMConfigure.setProcessEvent(true);
            BFYMethod.setPhoneState(true);//权限已被允许
        } else {
            BFYMethod.setPhoneState(false);//权限未被允许
        }

        BFYAdMethod.IsShowDownloadTypePopup("on");//显示下载方式

        // The first callback receives a channel id and starts the ad library with the app name
        // plus "_android"; the second receives the lock state and decides whether any ad is shown.
        BFYMethod.splashReportStatistical(this, channelId -> BFYAdMethod.initAd(SplashActivity.this, getResources().getString(R.string.app_name) + "_android", false, channelId, false), (appLockState, appLockMessage, noShowAdsState) -> {
            if (appLockState || !BFYMethod.isShowAdState()) {//被app锁了 或 免广告
                startToMain();
            } else {
                //开启广告
                countDownTimerAd = new CountDownTimer(10000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {//如果有配置信息 并且穿山甲sdk初始化成功后 才开启广告
                            SplashActivity.this.showSplashAd();
                            // Cancelling stops onFinish from firing, so after this only the ad's
                            // skipNextPager callback leads to startToMain.
                            countDownTimerAd.cancel();
                            countDownTimerAd = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        startToMain();
                    }
                };
                countDownTimerAd.start();
            }
        });
    }

    final void showSplashAd() {
        if (container == null) return;

        boolean isPro = PreferenceUtil.getBoolean("isPro", false);
        BFYAdMethod.showSplashAd(this, container, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), isPro,
                BFYConfig.getOtherParamsForKey("splashAd", ""), new SplashAdCallBack() {
                    @Override
                    public void OnClick() {
                    }

                    @Override
                    public void OnError(boolean isShow, String message, int code) {
                    }

                    @Override
                    public void OnShow(boolean b) {
                    }

                    @Override
                    public void skipNextPager() {
                        // Once an ad is shown, only this callback leaves the screen; OnError and
                        // the other callbacks do nothing here.
                        startToMain();
                    }

                });
    }

    /**
     * Back is swallowed so the splash cannot be left while setup or the ad is pending.
     */
    @Override
    public void onBackPressed() {
        //返回键 取消
    }

    //进入主界面
    final void startToMain() {
        if (intoMain) return;
        intoMain = true;

        // Without saved cycle data the user goes to MainActivity; otherwise to PasswordActivity
        // with type 2 when a password is stored, else to HomeActivity.
        if (isFirst()) {
            // If the target screen is already on top, the method returns before finish(), so this
            // activity stays open while intoMain stays true.
            if (ActivityUtils.getTopActivity() instanceof MainActivity) return;
            startActivity(new Intent(this, MainActivity.class));

        } else {
            //有密码界面
            if (!"".equals(PreferenceUtil.getString("password", ""))) {
                if (ActivityUtils.getTopActivity() instanceof PasswordActivity) return;
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            } else {
                //主界面
                if (ActivityUtils.getTopActivity() instanceof HomeActivity) return;
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
        finish();
    }

    //判断再次进入数据 无数据直接到主界面
    private boolean isFirst() {
        // True if lastDate is empty or cycleLength or periodLength is 0; for example, a stored
        // lastDate with cycleLength 0 still counts as first use.
        String lastTime = PreferenceUtil.getString("lastDate", "");
        if (lastTime.equals("") || PreferenceUtil.getInt("cycleLength", 0) == 0 || PreferenceUtil.getInt("periodLength", 0) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("afasf", "33");
        if (container == null) return;
        // An empty permissions array means the request was interrupted, so setup does not continue
        // from here.
        if (permissions.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1315:
                // Only READ_PHONE_STATE decides the flag; startInitData runs whether or not the
                // storage permissions were granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    PreferenceUtil.put("PhoneState", true);
                }
                startInitData();
                break;
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        // 动态权限申请
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            PreferenceUtil.put("PhoneState", true);
            startInitData();
        } else {
            // If any of the three is missing, all three are requested, and the answer comes back
            // in onRequestPermissionsResult under the same code 1315.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
            }
                    , 1315);
        }
    }
}
