// Stand-in for the Bafenyi SDK (com.bafenyi.zh.bafenyilib), which is not served by any registry:
// the value types its callbacks and openUrl use.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    /** The maker's web pages; no server is reachable here, so each holds a placeholder address. */
    public enum UrlType {
        UrlTypeUserAgreement("https://www.example.com/agreement"),
        UrlTypePrivacy("https://www.example.com/privacy"),
        UrlTypeMoreApp("https://www.example.com/more-apps"),
        UrlTypeFeedBack("https://www.example.com/feedback");

        private final String url;

        UrlType(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum ShowActiveWindowType {
        ShowActiveWindowTypeScore,
        ShowActiveWindowTypeShare
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeForceUpdate
    }
}
