// Stand-in for the Bafenyi ad library (com.bfy.adlibrary), which is not served by any registry:
// the reward video callback.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onErrorRewardVideo(boolean isDefault, String platform, int errorCode, boolean isHaveData);

    void onShowRewardVideo(boolean isDefault);

    void onCloseRewardVideo(boolean isDefault);

    void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
}
