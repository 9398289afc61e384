// Stand-in for the Bafenyi ad library (com.bfy.adlibrary), which is not served by any registry:
// the native ad callback.
package com.bfy.adlibrary.impl;

public interface NativeAdCallback {
    void OnShow();

    void OnError(boolean isPreload, String msg, int code);

    void OnClick();

    void OnClickDislike();
}
