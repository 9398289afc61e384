/*
 * Answers device questions: whether a network is connected, whether the screen is large or bigger,
 * and the screen's width and dp-to-pixel scale read from the App instance's Resources.
 */
package com.melnelin.qcf.mjhz.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnelin.qcf.mjhz.application.App;

/**
 * Device facts: network state and screen size. The no-argument methods use the App instance.
 */
public class OSUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet() {
        // The mask keeps only the size bits, so LARGE and XLARGE both pass the >= test.
        int size = resources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float dpToPixel(float dp) {
        // density is the pixels per dp, so 16 dp at density 2.0 gives 32 px.
        return dp * resources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        // Width in pixels for the current orientation.
        return resources().getDisplayMetrics().widthPixels;
    }

    private static Resources resources() {
        return App.getInstance().getResources();
    }
}
