package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

/**
 * 密码页面. The "type" extra picks the mode: 0 creates the PIN (entered twice) and returns 101,
 * 1 changes it the same way and returns 102, 2 unlocks the app at start and then opens
 * HomeActivity. The PIN is stored under "password"; "" means none.
 */
public class PasswordActivity extends BaseActivity {
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.tv_create_pwd)
    TextView tv_create_pwd;
    @BindView(R.id.iv_pwd_back)
    ImageView iv_pwd_back;
    @BindView(R.id.tv_pwd_tip)
    TextView tv_pwd_tip;

    /**
     * A missing "type" extra gives 0, the create mode.
     */
    private int type = 0;
    /**
     * The first entry of a new PIN while its confirmation is awaited; null otherwise.
     */
    private String firstPwd;

    @Override
    protected int getLayout() {
        return R.layout.activity_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true, 0f).init();
        // Any value other than 1 or 2 behaves like 0: create title, and result 101 on success.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            // The splash has already finished, so this screen is the task's root: no way back,
            // only the back key, which leaves the app.
            getSwipeBackLayout().setEnableGesture(false);
            iv_pwd_back.setVisibility(View.GONE);
            tv_create_pwd.setText(getResources().getString(R.string.input_pwd));
            tv_pwd_tip.setText(getResources().getString(R.string.input_pwd_tip));
        } else {
            tv_create_pwd.setText(getResources().getString(type == 1 ? R.string.change_pwd : R.string.create_pwd));
            tv_pwd_tip.setText(getResources().getString(R.string.input_new_pwd_tip));
        }
        // Called once all boxes are filled; content is the whole entry.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                if (type == 2) {
                    unlock(content);
                } else {
                    setPwd(content);
                }
            }
        });
    }

    private void unlock(String pwd) {
        // The entry must equal the stored PIN exactly; the PIN is kept as plain text under
        // "password".
        if (pwd.equals(PreferenceUtil.getString("password", ""))) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            // The tip switches to the error text and the boxes are cleared for another try; the
            // screen stays open.
            tv_pwd_tip.setText(getResources().getString(R.string.pwd_wrong));
            verificationcodeview.setEmpty();
        }
    }

    private void setPwd(String pwd) {
        if (firstPwd == null) {
            // The first entry is only held here; nothing is stored until the same PIN is entered a
            // second time.
            firstPwd = pwd;
            tv_pwd_tip.setText(getResources().getString(R.string.input_pwd_again));
        } else if (firstPwd.equals(pwd)) {
            PreferenceUtil.put("password", pwd);
            // PwdProtectActivity tells the two modes apart by the result code only.
            setResult(type == 1 ? 102 : 101);
            finish();
            return;
        } else {
            // A mismatch starts the entry over from the first step.
            firstPwd = null;
            tv_pwd_tip.setText(getResources().getString(R.string.pwd_not_same));
        }
        // Reached after the first entry and after a mismatch. A match returns early, so the boxes
        // are not cleared before finish.
        verificationcodeview.setEmpty();
    }

    @OnClick(R.id.iv_pwd_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_back:
                // Leaving without setResult gives the caller RESULT_CANCELED, and any stored PIN
                // stays as it was.
                finish();
                break;
        }
    }
}
