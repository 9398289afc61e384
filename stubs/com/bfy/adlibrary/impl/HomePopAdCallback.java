// Stand-in for the Bafenyi ad library (com.bfy.adlibrary), which is not served by any registry:
// the home pop-up ad callback.
package com.bfy.adlibrary.impl;

public interface HomePopAdCallback {
    void onRequestAd();

    void onShowHomePopAd();

    void onCompleteHomePopAd();

    void getPopAdSuccess(boolean isSuccess);

    void onClickClose();
}
