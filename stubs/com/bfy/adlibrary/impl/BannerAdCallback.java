// Stand-in for the Bafenyi ad library (com.bfy.adlibrary), which is not served by any registry:
// the banner ad callback.
package com.bfy.adlibrary.impl;

public interface BannerAdCallback {
    void onShow();

    void onHide();
}
