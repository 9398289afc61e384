// Stand-in for the AgentWeb library (com.just.agentweb), which is not served by any registry:
// gives access to the web view an AgentWeb created.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
