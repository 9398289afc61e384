// Stand-in for the Bafenyi SDK (com.bafenyi.zh.bafenyilib), which is not served by any registry:
// the maker's statistics, ad switch, update, score and share services. No server is reachable, so
// the remote parameters answer their defaults: the app is never locked, the ad switch answers that
// ads are shown (no ad ever loads: see com.bfy.adlibrary) and no update, score or share window is due.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {
    /** The phone state would go into the statistics report, which no server receives here. */
    public static void setPhoneState(boolean granted) {
    }

    /**
     * Reports the start once, on the main thread: the app is not locked and ads are not waived.
     * No statistics server assigns a channel, so channelResult is never called.
     */
    public static void splashReportStatistical(Activity activity, BFYMethodListener.GetChannelResult channelResult,
                                               BFYMethodListener.SplashReportResult splashResult) {
        new Handler(Looper.getMainLooper()).post(() -> splashResult.onResult(false, "", false));
    }

    /** The remote ad switch answers that ads are shown; the ad library then finds no ad to load. */
    public static boolean isShowAdState() {
        return true;
    }

    public static boolean isReviewState() {
        return false;
    }

    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        startView(activity, Uri.parse(urlType.getUrl()));
    }

    /** No score or share window is due, so the callback is not called. */
    public static void showScoreOrShare(Activity activity, String shareContent, BFYMethodListener.GetActiveWindowResult result) {
    }

    public static void getUpdateType(boolean checkUpdate, boolean showToast, BFYMethodListener.GetUpdateResult result) {
        result.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void score(Activity activity) {
        startView(activity, Uri.parse("market://details?id=" + activity.getPackageName()));
    }

    /** No update package is served; the store page is opened instead. */
    public static void updateApk(Activity activity) {
        score(activity);
    }

    /** No server lists other apps of the maker, so the entry is hidden. */
    public static void setShowMoreApp(View moreAppView) {
        moreAppView.setVisibility(View.GONE);
    }

    private static void startView(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
