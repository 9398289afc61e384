// Stand-in for the Bafenyi SDK (com.bafenyi.zh.bafenyilib), which is not served by any registry:
// the callbacks of BFYMethod.
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethodListener {

    public interface GetActiveWindowResult {
        void onResult(Enum.ShowActiveWindowType showActiveWindowType);
    }

    public interface GetUpdateResult {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }

    /** The channel the statistics server assigned to this install. */
    public interface GetChannelResult {
        void onResult(String channelId);
    }

    /** The outcome of the splash report: whether the app is locked, and whether ads are waived. */
    public interface SplashReportResult {
        void onResult(boolean appLockState, String appLockMessage, boolean noShowAdsState);
    }
}
