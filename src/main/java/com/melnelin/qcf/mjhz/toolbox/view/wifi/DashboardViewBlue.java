/*
 * Fixes the SpeedDashboard dial to the colour 0xFF2196F3 through its three-argument constructor
 * and adds no behaviour of its own.
 */
package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Speed test upload dial (blue).
 */
public class DashboardViewBlue extends SpeedDashboard {

    public DashboardViewBlue(Context context) {
        this(context, null);
    }

    public DashboardViewBlue(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF2196F3);
    }
}
