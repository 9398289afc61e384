/*
 * Callback interfaces through which the splash screen and rewarded-video flow report back.
 */
package com.melnelin.qcf.mjhz.util;

public class AdConfig {

    public interface SplashCallBack{
        void skipNextPager();
    }

    public interface RewardVideoCallBack{
        void adShow();
        void onSuccessGetReward();
    }

}
