// Stand-in for the Bafenyi pay library (com.bafenyi.zh.bafenyipaylib), which is not served by any
// registry: the purchase callback.
package com.bafenyi.zh.bafenyipaylib;

public class PayListener {

    /** Called only when an order is paid; an unpaid or cancelled order calls nothing. */
    public interface GetPayResult {
        void onSuccess();
    }
}
