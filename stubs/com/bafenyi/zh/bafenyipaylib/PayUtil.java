// Stand-in for the Bafenyi pay library (com.bafenyi.zh.bafenyipaylib), which is not served by any
// registry: the maker's billing service. No billing service is reachable, so every order stays
// unpaid (onSuccess is not called) unless succeedNextOrderForTest() was called before it.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {
    private static boolean nextOrderPaidForTest;

    /** The next call of pay() completes as a paid order. */
    public static void succeedNextOrderForTest() {
        nextOrderPaidForTest = true;
    }

    /** Looks for an order paid but not yet delivered; orders are settled at once here, so none is left. */
    public static void checkOrderForHome(Context application, Activity activity, String appId, String appSecret,
                                         String goodsCode, String goodsName, String money, boolean isHome,
                                         PayListener.GetPayResult result) {
    }

    public static void pay(Activity activity, String money, PayListener.GetPayResult result) {
        if (nextOrderPaidForTest) {
            nextOrderPaidForTest = false;
            new Handler(Looper.getMainLooper()).post(result::onSuccess);
        }
    }

    /** No billing record is reachable, so there is no purchase to restore. */
    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
    }
}
