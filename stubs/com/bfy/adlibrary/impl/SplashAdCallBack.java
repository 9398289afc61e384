// Stand-in for the Bafenyi ad library (com.bfy.adlibrary), which is not served by any registry:
// the splash ad callback.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnClick();

    void OnError(boolean isShow, String message, int code);

    void OnShow(boolean isShow);

    /** The splash is over and the app may move on. */
    void skipNextPager();
}
