/*
 * Runs after a reward video finishes for the HomeFragment held by its ShowRewardAdTask: logs an
 * analytics event, appends selectAdDate to the stored lockDay string, shows the unlock dialog,
 * then after 500 ms scrolls the calendar to selectDate.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.os.Handler;

import com.melnelin.qcf.mjhz.listener.RewardCallBack;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

class RewardSuccessCallback implements RewardCallBack {

    final ShowRewardAdTask task;

    RewardSuccessCallback(ShowRewardAdTask task) {
        this.task = task;
    }

    @Override
    public void onRewardSuccessShow() {
        // 激励视频看完后回调 解锁该日
        CommonUtil.mobclickAnalytics(task.fragment.requireContext(), "006_.2.0.0_ad5");
        // 解锁该天 这里直接给它值了
        PreferenceUtil.put("lockDay", PreferenceUtil.getString("lockDay", "") + task.fragment.selectAdDate);
        //解锁成功再提醒用户
        task.fragment.showUnlockDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // selectDate must split on dashes into three numeric parts, read as year, month
                // and day, or parsing throws.
                task.fragment.mCalendarView.scrollToCalendar(Integer.parseInt(task.fragment.selectDate.split("-")[0]),
                        Integer.parseInt(task.fragment.selectDate.split("-")[1]),
                        Integer.parseInt(task.fragment.selectDate.split("-")[2]));
            }
        }, 500);
    }
}
