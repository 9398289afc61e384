/*
 * Callback pair for a dialog's accept and refuse actions.
 */
package com.melnelin.qcf.mjhz.util;

public interface DialogClickInterface {
    void onKnow();
    void onRefused();
}
