// Stand-in for the Bafenyi SDK (com.bafenyi.zh.bafenyilib), which is not served by any registry:
// the SDK's base screen, a swipe-back activity that hands the SDK its application context.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BFYBaseActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreferenceUtil.init(this);
        super.onCreate(savedInstanceState);
    }
}
