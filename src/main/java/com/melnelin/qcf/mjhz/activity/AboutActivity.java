/*
 * Shows the app's name and version name, read through AppUtils, under a back icon, and opens the
 * user agreement or the privacy policy through BFYMethod.openUrl. Clicks reach onViewClicked
 * through AboutActivity_ViewBinding, which sets the three click listeners and is bound by the base
 * screen after the layout from getLayout is set. The two link rows share one timestamp, so they
 * throttle each other.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.AppUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

/**
 * 关于我们: the app's name and version, and the user agreement and privacy policy pages.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_about_back)
    ImageView iv_about_back;
    @BindView(R.id.tv_about_name)
    TextView tv_about_name;
    @BindView(R.id.tv_about_version)
    TextView tv_about_version;

    /**
     * Time in ms of the last accepted tap on either link row; starting at 0 lets the first tap
     * always pass, because the wall-clock time is far above 1000.
     */
    private long currentTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true, 0f).init();
        tv_about_name.setText(AppUtils.getAppName());
        // A version name of 1.2.0, for example, is shown as V1.2.0.
        tv_about_version.setText("V" + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.iv_about_back, R.id.rl_about_agreement, R.id.rl_about_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_about_back:
                finish();
                break;
            case R.id.rl_about_agreement:
                // Taps on the agreement at 5000 ms and then on the privacy row at 5600 ms: the
                // second is dropped, since 600 < 1000. A dropped tap does not move currentTime.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_about_privacy:
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // The policy counts as read: the "updated" marks of the settings entry go away.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                break;
        }
    }
}
