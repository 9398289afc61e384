// Stand-in for the Bafenyi SDK (com.bafenyi.zh.bafenyilib), which is not served by any registry:
// its server requests. No server is reachable, so each request fails.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BFYRequest {

    /** Reports on the main thread that no pictures could be fetched, with an empty list. */
    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult result) {
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(false, new ArrayList<>()));
    }
}
