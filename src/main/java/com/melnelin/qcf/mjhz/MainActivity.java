/*
 * Shows the start screen. A tap on the get-started button opens the last-period screen and closes
 * this one. A flag stops a quick second tap from launching the next screen twice, and it is reset
 * each time the screen resumes.
 */
package com.melnelin.qcf.mjhz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

public class MainActivity extends BaseActivity {


    @BindView(R.id.btn_get_started)
    Button btn_get_started;

    /**
     * Set on the first handled tap and cleared in onResume, so the button works again after the
     * user returns.
     */
    private boolean buttonClick = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();// 初始化头部
        // Swipe-to-go-back is turned off, so a gesture cannot dismiss the entry screen.
        getSwipeBackLayout().setEnableGesture(false);
    }



    @Override
    protected void onResume() {
        super.onResume();
        buttonClick = false;
    }

    private void initTitle() {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0f).init();
    }

    @OnClick(R.id.btn_get_started)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_started:
                if (buttonClick) return;
                buttonClick = true;
                startActivity(new Intent(this, LastPeriodActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }
}
