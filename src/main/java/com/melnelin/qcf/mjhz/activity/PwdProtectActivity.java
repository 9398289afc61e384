/*
 * Shows one of two panels depending on whether a password is stored: a set-password panel when the
 * stored value is empty, or otherwise a panel to change or turn off protection. Setting and
 * changing open PasswordActivity with type 0 or 1, and onActivityResult refreshes the panels and
 * shows a success message. Turning protection off clears the stored password after confirmation in
 * a dialog.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogSure;

public class PwdProtectActivity extends BaseActivity {

    @BindView(R.id.ll_set_password)
    LinearLayout ll_set_password;
    @BindView(R.id.ll_pwd_protect)
    LinearLayout ll_pwd_protect;
    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_protect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        // An empty string, which is also the default, means no password; any other value shows the
        // protection panel.
        if(!"".equals(PreferenceUtil.getString("password", ""))){
            ll_pwd_protect.setVisibility(View.VISIBLE);
            ll_set_password.setVisibility(View.GONE);
        }else{
            ll_pwd_protect.setVisibility(View.GONE);
            ll_set_password.setVisibility(View.VISIBLE);
        }
    }
    private void initTitle() {
        // Asks the inherited mImmersionBar for a dark status-bar font with no extra alpha and
        // applies it.
        mImmersionBar.statusBarDarkFont(true, 0f)
                .init();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored. Result 101 re-reads the stored password and updates the
        // panels before the toast, while 102 shows the toast without touching the panels.
        if(101==resultCode){
            if(!"".equals(PreferenceUtil.getString("password", ""))){
                ll_pwd_protect.setVisibility(View.VISIBLE);
                ll_set_password.setVisibility(View.GONE);
            }else{
                ll_pwd_protect.setVisibility(View.GONE);
                ll_set_password.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this,getResources().getString(R.string.set_pwd_success),Toast.LENGTH_SHORT).show();
        }else if(102==resultCode){
            Toast.makeText(this,getResources().getString(R.string.set_pwd_success),Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.iv_pwd_back,R.id.btn_set_pwd, R.id.btn_close_pwd, R.id.btn_change_pwd})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_pwd_back:
                finish();
                break;
            case R.id.btn_set_pwd:
                intent = new Intent(PwdProtectActivity.this, PasswordActivity.class);
                intent.putExtra("type",0);
                // Both launches use request code 0 and differ only in the type extra.
                startActivityForResult(intent, 0);

                break;
            case R.id.btn_close_pwd:
                final RxDialogSure rxDialogSure = new RxDialogSure(PwdProtectActivity.this);
                // Tapping outside dismisses the dialog and leaves the password in place.
                rxDialogSure.setCanceledOnTouchOutside(true);
                rxDialogSure.setOnConfirmButtion(new RxDialogSure.ConfirmDialogListener() {
                    @Override
                    public void onClick() {
                        // Storing an empty string is what the visibility checks read as no
                        // password.
                        PreferenceUtil.put("password", "");
                        ll_pwd_protect.setVisibility(View.GONE);
                        ll_set_password.setVisibility(View.VISIBLE);
                        rxDialogSure.dismiss();
                    }
                });
                rxDialogSure.show();
                break;
            case R.id.btn_change_pwd:
                intent = new Intent(PwdProtectActivity.this, PasswordActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
