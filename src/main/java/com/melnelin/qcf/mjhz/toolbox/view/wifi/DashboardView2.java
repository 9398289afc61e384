package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Speed test latency panel dial (cyan); SpeedTestActivity only resets it to 350.
 */
public class DashboardView2 extends SpeedDashboard {

    public DashboardView2(Context context) {
        this(context, null);
    }

    public DashboardView2(Context context, AttributeSet attrs) {
        // This is the same cyan as the dots of CircularZoomLoadingAnim, the latency loader.
        super(context, attrs, 0xFF26C6DA);
    }
}
