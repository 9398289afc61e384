/*
 * Runs a rewarded-video ad request behind a spinning loading dialog and decides when the caller
 * gets its reward. showRewardVideoAd first grants the reward with no ad when the ad library
 * reports review state or ads turned off. Otherwise it checks connectivity, shows the dialog,
 * starts a six-second fallback timer and asks the ad library for the video. Whichever comes first,
 * the ad showing or the timer ending, closes the dialog. The timer, the timeout count and the
 * dialog are static, so every call shares them.
 */
package com.melnelin.qcf.mjhz.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.melnelin.qcf.mjhz.R;

import per.goweii.anylayer.AnyLayer;

public class AdUtil {

    /**
     * Timer of the latest request, held statically so that the ad's show callback can cancel it
     * before it fires.
     */
    private static CountDownTimer countDownTimer;

    //请求激励视频时的错误码
    private static int mAdError;

    /**
     * 激励视频广告
     */
    public static void showRewardVideoAd(Activity activity, String err,boolean isOne, AdConfig.RewardVideoCallBack rewardCallBack) {
        // A finishing activity gets no dialog, no timer and no callback.
        if (activity.isFinishing())         return;
        // In review state, or with ads off, the reward is granted at once, with no ad and no
        // network check.
        if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState()) {
            rewardCallBack.onSuccessGetReward();
        } else {
            if (!isNetworkConnected(activity)) {
                CommonUtil.showToast(activity, "网络未连接，请连接网络！");
                // With no network the caller only sees a toast and gets no callback.
                return;
            }
            //显示Loading
            showLoadingDialog(activity,err);
            //初始化倒计时
            countDownTimer = new CountDownTimer(6000, 1000L) {
                @Override
                public void onTick(long l) {
                    Log.e("1910","l: "+l/1000);
                }

                @Override
                public void onFinish() {
                    // Reaching onFinish means no ad showed within six seconds, so the spinner goes
                    // first.
                    closeLoadingDialog();
                    // mAdError counts timeouts since the last success. With isOne true, the first
                    // timeout shows a retry toast and sets the count to 1; the second timeout
                    // matches 1, resets it to 0 and grants the reward. With isOne false, the
                    // reward comes on the third timeout, once the count has reached 2.
                    try {
                        //isOne : true 一个错误   false : 两个错误
                        if (mAdError == (isOne ? 1 : 2)) {
                            mAdError = 0;
                            rewardCallBack.onSuccessGetReward();
                        } else {
                            CommonUtil.showToast(activity, "加载失败，请重试！");
                            mAdError++;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            // The timer starts before the ad request, so a request that never shows still ends
            // after six seconds.
            countDownTimer.start();

            // The callbacks below drive the rest of the flow; adJson is read from the remote
            // params, with an empty default.
            BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
                @Override
                public void onErrorRewardVideo(boolean b, String s, int i, boolean b1) {
                }

                @Override
                public void onShowRewardVideo(boolean b) {
                    // banAd is stored as true while the video is on screen and set back to false
                    // when it closes.
                    com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put("banAd",true);
                    rewardCallBack.adShow();

                    // Cancelling the timer on the UI thread stops a late onFinish from counting a
                    // timeout or granting a second reward.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdError = 0;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            closeLoadingDialog();
                        }
                    });
                }

                @Override
                public void onCloseRewardVideo(boolean isPlay) {
                    com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put("banAd",false);
                    // The reward comes 100 ms after close whether or not the video played through,
                    // since isPlay is not checked; new Handler() posts to the calling thread's
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdError = 0;
                            rewardCallBack.onSuccessGetReward();
                        }
                    },100);

                }

                @Override
                public void onGetReward(boolean state, int type, String name, int rewardNum, String extra) {
                }
            });
        }

    }




    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the active network's
        // availability decides.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Only the most recently shown loading layer is kept, so closeLoadingDialog dismisses that
     * one.
     */
    private static AnyLayer loadingDialog;

    /**
     * 等待加载动画
     */
    public static void showLoadingDialog(Context context,String err) {
        // Outside touches and the back key cannot close it; only closeLoadingDialog removes it.
        loadingDialog = AnyLayer.with(context)
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                .bindData(layer -> {
                    TextView tvText = layer.getView(R.id.tv_text);
                    // An empty err leaves the layout's default text in place.
                    if (!err.equals("")){
                        tvText.setText(err);
                    }
                    ImageView iv_Loading = layer.getView(R.id.ivLoading);

                    //以自身中心点为轴旋转
                    RotateAnimation anim = new RotateAnimation(
                            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    //设置动画持续时间
                    anim.setDuration(1000);
                    //设置插入器
                    anim.setInterpolator(new LinearInterpolator());
                    //设置重复次数
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.RESTART);

                    // The icon spins around its own centre, one linear turn per second, repeating
                    // until the layer is dismissed.
                    iv_Loading.startAnimation(anim);
                });
        loadingDialog.show();
    }
    public static void closeLoadingDialog() {
        // Does nothing if no loading dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
