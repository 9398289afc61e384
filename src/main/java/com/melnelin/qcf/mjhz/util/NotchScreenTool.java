package com.melnelin.qcf.mjhz.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a display cutout (notch), so a screen can add a top spacer.
 */
public class NotchScreenTool {

    public static boolean isNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Known from the display itself, also before the window is attached.
            return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The insets are null until the decor view is attached, so before that this reports no
            // notch.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        // There is no cutout API before Android 9.
        return false;
    }
}
