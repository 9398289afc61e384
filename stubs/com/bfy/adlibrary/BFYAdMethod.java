// Stand-in for the Bafenyi ad library (com.bfy.adlibrary), which is not served by any registry:
// the maker's ad service. There is no ad server, so no ad is ever initialised or shown: every
// request that has a callback reports, on the main thread, that no ad could be loaded.
package com.bfy.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    private static final String NO_AD = "no ad server";
    private static final int NO_AD_CODE = -1;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Only matters for ads that download apps, which are never shown. */
    public static void IsShowDownloadTypePopup(String state) {
    }

    /** Without an ad server there is no ad configuration to initialise. */
    public static void initAd(Activity activity, String appName, boolean isDebug, String channelId, boolean isOpenLog) {
    }

    public static boolean isNotInitAd() {
        return true;
    }

    public static boolean isTTInit() {
        return false;
    }

    /** The splash ad fails, then the splash is released. */
    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean isPro, String splashAd, SplashAdCallBack callBack) {
        post(() -> {
            callBack.OnError(false, NO_AD, NO_AD_CODE);
            callBack.skipNextPager();
        });
    }

    public static void showRewardVideoAd(Activity activity, boolean isPreload, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        post(() -> callBack.onErrorRewardVideo(false, "", NO_AD_CODE, false));
    }

    /** No banner is shown, so the container stays empty. */
    public static void showBannerAd(Activity activity, boolean isPreload, String adServer, String adJson, ViewGroup container) {
    }

    /** No banner is shown, so neither onShow nor onHide is called. */
    public static void showBannerAd(Activity activity, boolean isPreload, String adServer, String adJson, ViewGroup container,
                                    BannerAdCallback callback) {
    }

    public static void showNativeAd(Activity activity, String adServer, String adJson, ViewGroup container, int type,
                                    NativeAdCallback callback) {
        post(() -> callback.OnError(false, NO_AD, NO_AD_CODE));
    }

    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isPreload, String popSwitch,
                                     HomePopAdCallback callback) {
        post(() -> callback.getPopAdSuccess(false));
    }

    /** The eye-protection data comes with the ad configuration, which is never loaded. */
    public static void MainShowEyeData(Activity activity) {
    }

    public static void onDestroy() {
    }
}
