package com.melnelin.qcf.mjhz.toolbox;

import android.os.Bundle;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * On-screen ruler ("光尺"): a millimetre scale drawn to the display's real size (RulerView).
 */
public class RulerActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_ruler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
