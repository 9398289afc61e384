/*
 * Ruler screen shell: it inflates activity_ruler, passes the status-bar image to
 * BaseActivity.setStatusHeight and closes on the back button, with no state of its own.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * On-screen ruler ("光尺"): a millimetre scale drawn to the display's real size (RulerView).
 */
public class RulerActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @Override
    protected int getLayout() {
        return R.layout.activity_ruler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
