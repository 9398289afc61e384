/*
 * Shows a web page whose address is read from the stored "myUrl" preference and closes at once
 * when that value is empty. The page is loaded with AgentWeb into ll_web, while the chrome client
 * updates the title text and a loading tip from page events. The close button steps back through
 * page history before finishing, the finish button exits at once, and pause, resume and destroy
 * are passed on to AgentWeb's lifecycle when it exists.
 */
package com.melnelin.qcf.mjhz.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

public class UrlActivity extends BaseActivity {
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    @BindView(R.id.iv_notch)
    ImageView iv_notch;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_web_title)
    TextView tv_web_title;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private AgentWeb mAgentWeb;

    /**
     * The null checks guard callbacks that may arrive after the views have been unbound.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The tip shows below 70% progress and hides from 70 up; for example, 65 shows it and
            // 70 hides it.
            if (newProgress >= 70) {
                if (tv_tips != null)
                    tv_tips.setVisibility(View.INVISIBLE);
            } else {
                if (tv_tips != null)
                    tv_tips.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tv_web_title != null) {
                tv_web_title.setText(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_url;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_notch);
        // Read through the library's PreferenceUtil, not the app's own util class.
        String url = PreferenceUtil.getString("myUrl", "");
        if (url.equals("")) {
            // Returning here leaves mAgentWeb null, which is why the lifecycle methods check it.
            finish();
            return;
        }

        // Main-frame load errors show layout_web_error in place of the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.layout_web_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while history exists, so close exits only from the first
                // page.
                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    mAgentWeb.back();
                } else {
                    finish();
                }
            }
        });

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null && mAgentWeb.getWebLifeCycle() != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
