// Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which is not served by
// any registry: the swipe-back settings of a screen. No edge swipe is tracked here, so the gesture
// flag only records the screen's choice and no swipe is ever reported to a listener.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Without swipe tracking there is nothing to report, so the listener is not kept. */
    public void addSwipeListener(SwipeListener listener) {
    }

    public interface SwipeListener {
        /** state: 0 idle, 1 dragging, 2 settling; scrollPercent from 0 to 1. */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
