/*
 * Fixes the ring-and-arc loader to the opaque colour 0xFFFFB300; all drawing and animation come
 * from CircularArcLoading, unchanged.
 */
package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Busy indicator of the speed test's download panel.
 */
public class CircularLoadingYellow extends CircularArcLoading {

    public CircularLoadingYellow(Context context) {
        this(context, null);
    }

    public CircularLoadingYellow(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFFFB300);
    }
}
