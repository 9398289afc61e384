/*
 * Runs the main screen: a bottom bar of tabs over one container, plus the dialogs and purchase
 * flow shown on top of it. Two home entries both show HomeFragment; clickHome records which entry
 * was tapped, so toggleState can mark the right button and HomeFragment can switch panels. The
 * tool entry swaps in ToolFragment, and the settings entry opens SettingActivity instead. Every
 * activity result is forwarded to HomeFragment. Startup, restore and purchase flows all end in
 * showGoPro. showGoPro stores "isPro" and updates the home and settings fragments, and the pop-up
 * ad and splash ad steps read the same flag.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;
import com.melnelin.qcf.mjhz.fragment.ToolFragment;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.ArrayList;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.rbt_main_home)
    RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_home_two)
    RadioButton rbt_main_home_two;
    @BindView(R.id.rbt_main_general)
    RadioButton rbt_main_general;
    @BindView(R.id.rbt_main_setting)
    RadioButton rbt_main_setting;
    @BindView(R.id.viewTag)
    View viewTag;

    /**
     * These constants are indexes into the list built by getFragments, so the two orders must
     * match. Index 1 is the tool fragment.
     */
    private static final int HOMEFRAGMENT = 0;
    private static final int GENERALFRAGMENT = 1;
    private static final int SETTINGFRAGMENT = 2;

    private HomeFragment homeFragment = new HomeFragment();
    private ToolFragment toolFragment = new ToolFragment();
    private SettingFragment settingFragment = new SettingFragment();

    /**
     * The index of the fragment on show now. toggleFragment hides this one before showing the
     * next, and showGoPro checks it to see whether the home tab is visible.
     */
    private int lastSelectedPosition = 0;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    /**
     * Time in milliseconds of the back press that last showed the exit hint.
     */
    private long mExitTime;
    private int clickBuyWay = 0;//1：关闭开通成功弹窗后在首页显示分享弹窗
    private int clickHome = 0;//0：点击了rl_main_home   1：点击了rl_main_home_two


    @Override
    protected void initAnylayerShow() {
        // The score-or-share request only reacts to a share result, by showing the invite dialog.
        // The update check shows nothing for "none" and a dialog the user cannot skip for a forced
        // update.
        super.initAnylayerShow();
        BFYMethod.showScoreOrShare(this, null, new BFYMethodListener.GetActiveWindowResult() {
            @Override
            public void onResult(ShowActiveWindowType showActiveWindowType) {
                switch (showActiveWindowType) {
                    case ShowActiveWindowTypeScore:
                        break;
                    case ShowActiveWindowTypeShare:
                        showHomeShareDialog();
                        break;
                }
            }
        });
        BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
            @Override
            public void onResult(ShowUpdateType showUpdateType) {
                if (showUpdateType != ShowUpdateType.ShowUpdateTypeNone) {
                    showUpdateDialog(showUpdateType == ShowUpdateType.ShowUpdateTypeForceUpdate);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Swipe-to-go-back is turned off, so this screen cannot be dismissed by a gesture.
        getSwipeBackLayout().setEnableGesture(false);

        // Checks for an order left over from an earlier session; on success the user is upgraded
        // exactly as after a new purchase. The price defaults to "39" when the config has no
        // "money" value.
        PayUtil.checkOrderForHome(App.getInstance(),this,"YOUR_PAY_APP_ID", "YOUR_PAY_APP_SECRET",CommonUtil.getGoodsCode(), CommonUtil.getGoodsName(), BFYConfig.getOtherParamsForKey("money", "39"), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
        // Fragments are set up before the pop-up ad, so the tab content is already in place
        // underneath it.
        initFragment();
        showPackDialog();
        // Pro and day-pro users get no splash ad. Other users see it only when "newSplashType" is
        // "on" and isShowAd allows it.
        if (PreferenceUtil.getBoolean("isPro", false) || CommonUtil.isDayPro()) {
        } else {
            if (BFYConfig.getOtherParamsForKey("newSplashType", "").equals("on")) {
                if (CommonUtil.isShowAd()) {
                    BFYAdMethod.MainShowEyeData(this);
                }
            }
        }
    }

    @OnClick({
            R.id.rl_main_home_two,
            R.id.rl_main_home,
            R.id.rl_main_general,
            R.id.rl_main_setting
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_home:
                // clickHome must be set before toggleState, because toggleState reads it to decide
                // which of the two home buttons stays checked.
                clickHome = 0;
                toggleFragment(HOMEFRAGMENT);
                toggleState(true, false, false);
                lastSelectedPosition = HOMEFRAGMENT;
                homeFragment.showPanelState(clickHome);
                break;
            case R.id.rl_main_home_two:
                clickHome = 1;
                toggleFragment(HOMEFRAGMENT);
                toggleState(true, false, false);
                lastSelectedPosition = HOMEFRAGMENT;
                homeFragment.showPanelState(clickHome);
                break;
            case R.id.rl_main_general:
                toggleFragment(GENERALFRAGMENT);
                toggleState(false, true, false);
                lastSelectedPosition = GENERALFRAGMENT;
                break;
            case R.id.rl_main_setting:
                // The settings screen opens over the tabs; its results (101, 1001, 1002) reach
                // homeFragment through onActivityResult.
                startActivityForResult(new Intent(this, SettingActivity.class), 0);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The first fragment is placed with replace, so later isAdded checks in toggleFragment see
        // it as already added. lastSelectedPosition starts at 0, so this is the home fragment.
        fragments = getFragments();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(lastSelectedPosition));
        transaction.commit();
        toggleState(true, false, false);
    }

    /**
     * Returns the three fragment fields in the order 0 home, 1 tool, 2 settings, matching the
     * index constants.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(homeFragment);
        mFragmentList.add(toolFragment);
        mFragmentList.add(settingFragment);
        return mFragmentList;
    }

    /**
     * 更换显示的Fragment
     *
     * @param nowSelectedPosition 要显示的Fragment位置
     */
    private void toggleFragment(int nowSelectedPosition) {
        // A fragment is added once and only hidden or shown after that, so each fragment keeps its
        // view state between tab switches.
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment nowFragment = fragments.get(nowSelectedPosition);

        //判断该fragment是否已经被添加过
        if (nowFragment.isAdded()) {
            //隐藏当前的Fragment，显示下一个
            transaction.hide(fragments.get(lastSelectedPosition))
                    .show(nowFragment);
        } else {
            //隐藏当前的Fragment，添加下一个到Activity中
            transaction.hide(fragments.get(lastSelectedPosition))
                    .add(R.id.tb, nowFragment);
        }

        // Unlike commit, commitAllowingStateLoss does not throw when the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss();

        //把当前显示的position赋值给变量lastSelectedPosition
        lastSelectedPosition = nowSelectedPosition;
    }


    /**
     * 设置底部按钮的选中状态
     *
     * @param check1 首页
     * @param check2 工具
     * @param check3 设置
     */
    private void toggleState(boolean check1, boolean check2, boolean check3) {
        // Both home buttons first follow check1, and then the one that was not tapped is
        // unchecked. For example, check1 true with clickHome 1 leaves rbt_main_home_two checked
        // and rbt_main_home unchecked.
        rbt_main_home.setChecked(check1);
        rbt_main_home_two.setChecked(check1);
        rbt_main_general.setChecked(check2);
        rbt_main_setting.setChecked(check3);
        if (check1) {
            if (clickHome == 0) {
                rbt_main_home_two.setChecked(false);
            } else {
                rbt_main_home.setChecked(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The marker view is shown whenever the stored "PrivacyPolicy" value differs from the
        // configured one, and hidden once they match. This is rechecked on every resume, so it
        // updates after returning from settings.
        if (BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))) {
            viewTag.setVisibility(View.GONE);
        } else {
            viewTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (homeFragment != null) {
            // Only request code 9999 is passed to the home fragment; other codes stop at the base
            // class.
            if (requestCode == 9999) {
                homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, including results from
        // SettingActivity started in onViewClicked.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPackDialog() {
        // The pop-up ad is shown only to users who are neither pro nor day-pro, and only when the
        // pop-ad switch is "on" and isShowAd allows it. Its callbacks do nothing here.
        if (PreferenceUtil.getBoolean("isPro", false) || CommonUtil.isDayPro()) {

        } else {
            if (CommonUtil.getPopAdSwitch().equals("on")) {
                if (CommonUtil.isShowAd()) {
                    BFYAdMethod.showHomePopAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), false, "on", new HomePopAdCallback() {
                        @Override
                        public void onRequestAd() {

                        }

                        @Override
                        public void onShowHomePopAd() {

                        }

                        @Override
                        public void onCompleteHomePopAd() {

                        }

                        @Override
                        public void getPopAdSuccess(boolean isSuccess) {

                        }

                        @Override
                        public void onClickClose() {

                        }
                    });
                }
            }
        }
    }

    private void showGoPro() {
        // Any layer already open, such as the purchase dialog, is closed first so the success
        // dialog does not sit on top of it.
        if (mAnyLayer != null) {
            if (mAnyLayer.isShow()) {
                mAnyLayer.dismiss();
            }
        }
        // The flag is stored before the fragments update, so any code reading "isPro" from here on
        // sees the user as pro.
        PreferenceUtil.put("isPro", true);
        homeFragment.pushPro();
        settingFragment.setProGone();
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // The share dialog follows only when the home tab is on show and the
                        // purchase came from a flow that passed buyWay 1.
                        if (lastSelectedPosition == 0) {
                            if (clickBuyWay == 1) {
                                homeFragment.showShareDialog();
                            }
                        }

                    }
                }).bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {

            }
        }).show();
    }

    public void showProDialog(int buyWay) {
        // buyWay is stored for later use, because the success dialog's close handler in showGoPro
        // reads clickBuyWay after the purchase completes.
        clickBuyWay = buyWay;
        showProDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_open_now:
                        buy();
                        break;
                    case R.id.tv_pro_restore:
                        restoreSkin();
                        break;
                }
            }
        }, 1);
    }

    private void buy() {
        // Uses the same "money" price and default as the startup order check. On success the user
        // is upgraded through showGoPro.
        PayUtil.pay(HomeActivity.this, BFYConfig.getOtherParamsForKey("money", "39"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    private void restoreSkin() {
        // Restores an earlier purchase. Success leads to the same showGoPro path as a new
        // purchase.
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    private void showHomeShareDialog() {
        // The invite dialog can be closed by tapping outside or by its close icon, but not by the
        // back key. The share button closes it and starts sharing.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_invited)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_33))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        BFYMethod.share(HomeActivity.this);
                    }
                })
                .show();
    }

    private void showUpdateDialog(boolean isForceUpdate) {
        // A forced update blocks both outside taps and the back key. Its update button uses
        // onClick rather than onClickToDismiss, so the dialog stays open after the update starts.
        if (isForceUpdate) {
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(getResources().getColor(R.color.black_33))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(1000)
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(View content) {
                            return AnimHelper.createAlphaInAnim(content);
                        }

                        @Override
                        public Animator outAnim(View content) {
                            return AnimHelper.createAlphaOutAnim(content);
                        }
                    })
                    .bindData(layer -> {
                        ImageView ivClose = layer.getView(R.id.iv_data_error_close);
                        // isForceUpdate is true in this branch, so the close icon is always hidden
                        // and the update button is the only way forward.
                        ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                    })
                    .onClickToDismiss(R.id.iv_data_error_close)
                    .onClick(R.id.btn_update, new LayerManager.OnLayerClickListener() {
                        @Override
                        public void onClick(AnyLayer layer, View v) {
                            BFYMethod.updateApk(HomeActivity.this);
                        }
                    })
                    .show();

        } else {
            // An optional update can be dismissed by an outside tap or the close icon, and its
            // update button closes the dialog as it starts the update.
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(getResources().getColor(R.color.black_33))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(1000)
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(View content) {
                            return AnimHelper.createAlphaInAnim(content);
                        }

                        @Override
                        public Animator outAnim(View content) {
                            return AnimHelper.createAlphaOutAnim(content);
                        }
                    })
                    .bindData(layer -> {
                        ImageView ivClose = layer.getView(R.id.iv_data_error_close);
                        ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                    })
                    .onClickToDismiss(R.id.iv_data_error_close)
                    .onClickToDismiss(R.id.btn_update, (layer, v) -> BFYMethod.updateApk(this))
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows "press again to exit" and records the time. A second press
        // within 2000 ms finishes the activity. For example, presses at 0 ms and 1500 ms exit,
        // while a press at 2500 ms only shows the hint again. mExitTime starts at 0, so the very
        // first press always shows the hint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is always consumed, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
