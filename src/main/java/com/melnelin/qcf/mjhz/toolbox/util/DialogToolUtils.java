package com.melnelin.qcf.mjhz.toolbox.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogToolUtils {

    public interface IWifiSafeCallback {
        void onResult(boolean isMySelf);
    }

    /**
     * Asks whether the connected Wi-Fi is the user's own network before it is checked. "是" reports
     * true; "否" or cancelling the dialog reports false.
     */
    public static void showWifiSafeDialog(Activity activity, IWifiSafeCallback callback) {
        // A finishing activity cannot show a dialog; then the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("WiFi安全检测")
                .setMessage("仅支持检测您本人的WiFi，当前连接的WiFi是您自己的网络吗？")
                .setPositiveButton("是", (dialog, which) -> callback.onResult(true))
                .setNegativeButton("否", (dialog, which) -> callback.onResult(false))
                .setOnCancelListener(dialog -> callback.onResult(false))
                .show();
    }
}
