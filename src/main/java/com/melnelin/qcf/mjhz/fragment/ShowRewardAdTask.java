/*
 * If the HomeFragment is still attached, hides its loading layer, dismisses the passed AnyLayer,
 * logs an analytics event and starts the reward video with a RewardSuccessCallback tied to this
 * task.
 */
package com.melnelin.qcf.mjhz.fragment;

import com.melnelin.qcf.mjhz.util.CommonUtil;

import per.goweii.anylayer.AnyLayer;

class ShowRewardAdTask implements Runnable {
    final HomeFragment fragment;
    final AnyLayer     anyLayer;

    ShowRewardAdTask(HomeFragment fragment,AnyLayer anyLayer) {
        this.fragment = fragment;
        this.anyLayer = anyLayer;
    }

    @Override
    public void run() {
        // This check keeps requireContext from throwing once the fragment is detached.
        if (!fragment.isAdded()) {
            return;
        }
        // 隐藏加载框
        fragment.hideLoadingAnylayer();
        // 删除弹框
        anyLayer.dismiss();
        // 显示 广告
        CommonUtil.mobclickAnalytics(fragment.requireContext(), "004_.2.0.0_ad3");
        fragment.showRewardVideoAd(new RewardSuccessCallback(this),1);
    }

}
