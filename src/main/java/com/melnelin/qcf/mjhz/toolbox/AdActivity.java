/*
 * Shows an unlock screen for one tool, chosen by the int stored under "adMsg" and read once in
 * initView. setUi restyles the button and backgrounds only for tools 2 and 3; any other value
 * keeps the layout as it is. Tapping the button plays a reward video. Only when the reward
 * callback fires is the tool's unlock flag saved, the matching tool opened and this screen closed.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.AdConfig;
import com.melnelin.qcf.mjhz.util.AdUtil;

public class AdActivity extends BaseActivity {
    @BindView(R.id.screen)
    ImageView screen;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cl_ad)
    ConstraintLayout cl_ad;
    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.iv_bg1)
    ImageView iv_bg1;
    @BindView(R.id.iv_bg2)
    ImageView iv_bg2;
    /**
     * Tool number taken from the "adMsg" preference. As intoType shows, 2 opens the calculator and
     * 3 the LED input screen. The number is also the suffix of the saved unlock flag's key.
     */
    private int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be read before setUi, which switches on it. With no stored value it is 0, which
        // matches no case in setUi or intoType.
        type = PreferenceUtil.getInt("adMsg", 0);
        setUi();
    }

    @OnClick({R.id.iv_back, R.id.cl_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_ad:
                AdUtil.showRewardVideoAd(this, "广告后 永久使用", false, new AdConfig.RewardVideoCallBack() {
                    @Override
                    public void onSuccessGetReward() {
                        // The key joins "isAd" and the type, so type 3 writes "isAd3". It is saved
                        // before the next screen starts.
                        PreferenceUtil.put("isAd" + type, true);
                        // For a type other than 2 or 3 no screen opens, yet the flag is still
                        // saved and this screen still closes.
                        intoType();
                        finish();
                    }

                    @Override
                    public void adShow() {
                    }
                });
                break;
        }
    }

    private void setUi() {
        switch (type) {
            case 2:
                tv_ad.setText("点击使用");
                tv_ad.setTextColor(getResources().getColor(R.color.orange));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_ad_orange);
                // setCompoundDrawables draws nothing without bounds; the drawable's minimum size
                // draws the icon at its natural size to the left of the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_ad.setCompoundDrawables(drawable, null, null, null);
                cl_ad.setBackgroundResource(R.drawable.white_button);
                break;
            case 3:
                iv_bg1.setImageResource(R.mipmap.bg_ad_led1);
                iv_bg2.setImageResource(R.mipmap.bg_ad_led2);
                tv_ad.setTextColor(getResources().getColor(R.color.white));
                tv_ad.setText("立即前往");
                cl_ad.setBackgroundResource(R.drawable.orange_button);
                break;
        }
    }

    private void intoType() {
        switch (type) {
            case 2:
                startActivity(new Intent(this, CalculatorActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, LedInputActivity.class));
                break;
        }
    }
}
