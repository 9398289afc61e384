// Stand-in for the Bafenyi SDK (com.bafenyi.zh.bafenyilib), which is not served by any registry:
// the remote configuration. No config server is reachable, so nothing is ever downloaded.
package com.bafenyi.zh.bafenyilib.config;

import java.util.ArrayList;

public class BFYConfig {

    /** No ad server was configured. */
    public static String getAdServer() {
        return "";
    }

    /** No remote parameters were downloaded, so every key answers its default. */
    public static String getOtherParamsForKey(String key, String defValue) {
        return defValue;
    }

    /** No pictures are cached; callers then ask BFYRequest.getMoreAppPic. */
    public static ArrayList<String> getMoreAppPics() {
        return null;
    }
}
