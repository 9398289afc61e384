package com.melnelin.qcf.mjhz.application;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.melnelin.qcf.mjhz.BuildConfig;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

/**
 * The application: the global Context of the static utilities (PreferenceUtil, OSUtil) and the
 * database, set up on every start. The SDKs that need the user's consent start in initAllSdk.
 */
public class App extends Application {

    /**
     * Set in onCreate; null before the application object is created.
     */
    private static App instance;

    /**
     * Ad views the user closed; they stay hidden until the process ends.
     */
    public static boolean isBannerClose = false;
    /**
     * The flags are static, so a restarted process starts with every ad shown again.
     */
    public static boolean isDialogBannerClose = false;
    public static boolean isRecordBannerClose = false;
    public static boolean isNativeClose = false;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // Utils.init must come before the SPUtils read below, which relies on the application it
        // stores.
        Utils.init(this);
        // SplashActivity stores the app version once the privacy notice is accepted and calls
        // initAllSdk itself on the very first acceptance; later starts initialise here.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("app_version", ""))) {
            initAllSdk();
        }
    }

    /**
     * SDKs allowed only after the privacy notice was accepted. Umeng is pre-initialised here
     * (SplashActivity starts it once the phone-state permission is granted); the crash and
     * Tencent analytics SDKs are not part of this build.
     */
    public void initAllSdk() {
        // The build flavor is passed as the channel name.
        UMConfigure.preInit(this, null, BuildConfig.FLAVOR);
    }
}
