/*
 * A news screen: a back icon and a FrameLayout that the ad library fills with a native ad.
 * initView requests the ad only when CommonUtil.isShowAd() is true, passing the ad server and the
 * adJson parameter from BFYConfig. NewsActivity_ViewBinding routes the back tap to onViewClicked.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;

/**
 * 资讯: the ad library's feed, put into fl_news while ads are on (the home entry iv_tab_free only
 * shows then); with ads off the page stays empty apart from its back button.
 */
public class NewsActivity extends BaseActivity {
    @BindView(R.id.iv_news_back)
    ImageView iv_news_back;
    @BindView(R.id.fl_news)
    FrameLayout fl_news;

    @Override
    protected int getLayout() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true, 0f).init();
        // With ads off, no request is made and fl_news is never filled.
        if (CommonUtil.isShowAd()) {
            // fl_news is the container the ad is placed in. The callbacks have empty bodies, so an
            // error only leaves the container blank and shows no message.
            BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), fl_news, 0, new NativeAdCallback() {
                @Override
                public void OnShow() { }

                @Override
                public void OnError(boolean is_preload, String msg, int code) { }

                @Override
                public void OnClick() { }

                @Override
                public void OnClickDislike() { }
            });
        }
    }

    @OnClick(R.id.iv_news_back)
    public void onViewClicked(View view) {
        // The only listener set routes iv_news_back here, so that is the only case handled.
        switch (view.getId()) {
            case R.id.iv_news_back:
                finish();
                break;
        }
    }
}
