/*
 * Fixes the SpeedDashboard dial to the colour 0xFFFFB300 through its three-argument constructor
 * and adds no behaviour of its own.
 */
package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Speed test download dial (yellow).
 */
public class DashboardView extends SpeedDashboard {

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFFFB300);
    }
}
