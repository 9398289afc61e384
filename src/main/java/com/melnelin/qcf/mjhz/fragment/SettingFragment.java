/*
 * Builds the settings tab. On view creation it either hides the more-apps banner, if the user
 * closed it earlier, or fills the banner with pictures. The pictures come from BFYConfig's cache
 * or, when that is null, from a BFYRequest. It also sets the pro entry's visibility from the
 * stored isPro flag and CommonUtil.isShowAd(). onResume repeats the pro check and hides the red
 * dot once the stored PrivacyPolicy value equals the remote config's. One click handler routes
 * every bound row, and most rows share a single timestamp, so throttled taps on any of them within
 * a second count once.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.AboutActivity;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.MyStatusActivity;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.MoreAppViewHolder;
import com.ms.banner.Banner;

import java.util.ArrayList;

import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.rl_setting_more)
    ConstraintLayout rl_setting_more;

    @BindView(R.id.csl_setting_pro)
    ConstraintLayout csl_setting_pro;

    @BindView(R.id.banner_more)
    Banner banner_more;

    @BindView(R.id.red_point)
    TextView red_point;

    /**
     * Time in milliseconds of the last accepted throttled tap. All throttled branches share it, so
     * a tap on one row also blocks a tap on a different row for the next 1000 ms. It starts at 0,
     * so the first tap always passes.
     */
    private long currentTime = 0;
    @Override
    public void finishCreateView(Bundle state) {
        // isBannerClose is written by the close icon in onViewClicked; once true, the banner row
        // is hidden on every later view creation.
        if (PreferenceUtil.getBoolean("isBannerClose", false)) {
            rl_setting_more.setVisibility(View.GONE);
        } else {
            // Cached pictures skip the network; otherwise the request's callback fills the banner
            // later, which is why setMoreApp first checks isAdded.
            if (BFYConfig.getMoreAppPics() != null) {
                setMoreApp(BFYConfig.getMoreAppPics());
            } else {
                BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                    @Override
                    public void onResult(boolean isSuccess, ArrayList<String> pics) {
                        setMoreApp(pics);
                    }
                });
            }
            BFYMethod.setShowMoreApp(rl_setting_more);
        }
        // The pro entry shows only for a user without isPro while CommonUtil.isShowAd() is true.
        // onResume repeats the same rule, so a change made while the fragment was paused is picked
        // up.
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (!CommonUtil.isShowAd()) {
                csl_setting_pro.setVisibility(View.GONE);
            } else {
                csl_setting_pro.setVisibility(View.VISIBLE);
            }
        } else {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏vip
     */
    public void setProGone(){
        // The field is null before binding and after unbind, so this check lets the method be
        // called at those times without throwing.
        if (csl_setting_pro!=null){
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot is hidden only when the stored string equals the config value for the same key;
        // nothing here shows it again.
        if (PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            red_point.setVisibility(View.GONE);
        }
        if (!PreferenceUtil.getBoolean("isPro", false)) {
            if (CommonUtil.isShowAd()) {
                csl_setting_pro.setVisibility(View.VISIBLE);
            } else {
                csl_setting_pro.setVisibility(View.GONE);
            }
        } else {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    private void setMoreApp(ArrayList<String> pics) {
        // The picture callback can arrive after the fragment is detached; returning early then
        // keeps the banner from being touched.
        if (!isAdded()) return;
        MoreAppViewHolder holder = new MoreAppViewHolder();
        // The offscreen page limit equals the picture count so every page stays built; with three
        // pictures the limit is 3.
        banner_more.setPages(pics, holder)
                .setOffscreenPageLimit(pics.size())
                .setBannerStyle(0)
                .start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @OnClick({R.id.rl_setting_share, R.id.rl_setting_invited, R.id.rl_setting_feedback, R.id.rl_setting_score
            ,R.id.rl_setting_more,R.id.csl_setting_pro,R.id.rl_setting_my_status,R.id.iv_more_app_close})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_more: { // 更多好用的工具
                // Throttle: with currentTime at 5000, a tap at 5600 is dropped and currentTime
                // stays 5000; a tap at 6000 passes and sets currentTime to 6000.
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                // The cast requires the host activity to be a BFYBaseActivity; any other host
                // throws ClassCastException here.
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlTypeMoreApp);
            }
            break;
            case R.id.csl_setting_pro: { // VIP入口点击
                if (System.currentTimeMillis() - currentTime < 1000) return;
                // Shares the same timestamp as the other rows; showProDialog needs the host to be
                // a HomeActivity, or the cast throws.
                currentTime = System.currentTimeMillis();
                ((HomeActivity) requireActivity()).showProDialog(3);
            }
            break;
            case R.id.rl_setting_share: { // 分享
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                BFYMethod.share(requireActivity());
            }
            break;
            case R.id.rl_setting_invited: { // 关于我们
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
            }
            break;
            case R.id.rl_setting_feedback: { // 反馈
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlTypeFeedBack);
            }
            break;
            case R.id.rl_setting_my_status: { // 我的状态
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                Intent myStatusIntent = new Intent(requireActivity(), MyStatusActivity.class);
                // Started for a result with request code 0.
                startActivityForResult(myStatusIntent, 0);
            }
            break;
            case R.id.rl_setting_score: { // 去评分
                // Scoring is neither throttled nor recorded in currentTime, so it does not block
                // the other rows.
                BFYMethod.score(requireActivity());
            }
            break;

            case R.id.iv_more_app_close: { // 去掉更多好用的工具
                // Persisting the flag keeps the banner hidden on later visits, because
                // finishCreateView checks it first.
                PreferenceUtil.put("isBannerClose", true);
                rl_setting_more.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }
}
