package com.melnelin.qcf.mjhz.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The wheel that AbstractWheelTextAdapter feeds. The app only declares fields of this type and
 * never configures one, so it carries no wheel API of its own.
 */
public class WheelView extends LinearLayout {

    public WheelView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor for views declared in XML.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
