package com.melnelin.qcf.mjhz.listener;

/**
 * Called once a reward video has been watched to the end and closed.
 */
public interface RewardCallBack {

    /**
     * Not called when the video is skipped or closed early.
     */
    void onRewardSuccessShow();
}
