/*
 * Fixes the ring-and-arc loader to the opaque colour 0xFF2196F3; all drawing and animation come
 * from CircularArcLoading.
 */
package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Busy indicator of the speed test's upload panel.
 */
public class CircularLoadingBlue extends CircularArcLoading {

    public CircularLoadingBlue(Context context) {
        this(context, null);
    }

    public CircularLoadingBlue(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF2196F3);
    }
}
