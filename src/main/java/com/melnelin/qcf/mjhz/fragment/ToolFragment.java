/*
 * Builds the tools tab: a horizontal list of measuring tools plus buttons. A click handler sends
 * each one to a tool activity, an in-app web page, or a permission request that must be granted
 * before the tool opens. Web buttons store their address under myUrl in preferences and then start
 * UrlActivity. The calculator and LED entries open directly only when their isAd flag or VIP
 * status is set. Otherwise they store the tool's number in adMsg and open AdActivity. The
 * permission and tips fields are scratch state that each permission method overwrites before
 * requesting.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.UrlActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.toolbox.AdActivity;
import com.melnelin.qcf.mjhz.toolbox.CalculatorActivity;
import com.melnelin.qcf.mjhz.toolbox.CompassActivity;
import com.melnelin.qcf.mjhz.toolbox.LedInputActivity;
import com.melnelin.qcf.mjhz.toolbox.ProtractorActivity;
import com.melnelin.qcf.mjhz.toolbox.RulerActivity;
import com.melnelin.qcf.mjhz.toolbox.SafetyCheckActivity;
import com.melnelin.qcf.mjhz.toolbox.SoundMeterActivity;
import com.melnelin.qcf.mjhz.toolbox.SpeedTestActivity;
import com.melnelin.qcf.mjhz.toolbox.SpiritActivity;
import com.melnelin.qcf.mjhz.toolbox.adapter.MeasureAdapter;
import com.melnelin.qcf.mjhz.toolbox.util.DialogToolUtils;
import com.melnelin.qcf.mjhz.toolbox.util.manager.WiFiManager;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.NotifyUtil;

public class ToolFragment extends BaseFragment {


    @BindView(R.id.rc_measure)
    RecyclerView rc_measure;

    /**
     * Created in initRecycleView; its click callback passes the tapped position on to
     * recycleViewClick.
     */
    private MeasureAdapter measureAdapter;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @BindView(R.id.rmb)
    ConstraintLayout rmb;

    @BindView(R.id.cl_financial)
    ConstraintLayout cl_financial;

    /**
     * Each permission method overwrites this and tips just before its request, so they only hold
     * the latest request's values.
     */
    private String[] permission;
    private String tips;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        initRecycleView();
        // When ads are not shown, cl_financial and rmb are both hidden; nothing in this class
        // makes them visible again.
        if(!CommonUtil.isShowAd()){
            cl_financial.setVisibility(View.GONE);
            rmb.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }


    @OnClick({R.id.tv_to_look, R.id.item_change, R.id.safe, R.id.jsq, R.id.led, R.id.huilv, R.id.cesu,R.id.daikuan,
            R.id.rmb,R.id.salary})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // When isFastClick reports true, the tap is ignored before any branch runs.
        if(isFastClick()) return;
        switch (view.getId()) {
            case R.id.daikuan://贷款计算
                // Address-only entries go through intoUrl, which hands the address to UrlActivity
                // via preferences.
                intoUrl("https://www.fangdaijisuanqi.com/shuifeijisuanqi//");
                break;
            case R.id.salary://个人所得税
                intoUrl("https://www.gerensuodeshui.cn/");
                break;
            case R.id.tv_to_look: // 光尺
                startActivity(new Intent(requireContext(), RulerActivity.class));
                break;
            case R.id.item_change: // 多种单位
                intoUrl("https://danwei.xuenb.com/");
                break;
            case R.id.safe: // wifi安全检测
                clickCheck();
                break;
            case R.id.cesu:
                clickCheckSpeed();
                break;
            case R.id.jsq: // 计算器
                // isAd2 is read here but not written in this class. For example, with isAd2 false
                // and no VIP, adMsg becomes 2 and AdActivity opens instead of the calculator.
                if (PreferenceUtil.getBoolean("isAd2", false) || CommonUtil.isVip()) {
                    startActivity(new Intent(requireContext(), CalculatorActivity.class));

                } else {
                    PreferenceUtil.put("adMsg", 2);
                    startActivity(new Intent(requireContext(), AdActivity.class));
                }
                break;
            case R.id.led: // LED
                // Same gate as the calculator, using isAd3 and adMsg 3.
                if (PreferenceUtil.getBoolean("isAd3", false) || CommonUtil.isVip()) {
                    startActivity(new Intent(requireContext(), LedInputActivity.class));
                } else {
                    PreferenceUtil.put("adMsg", 3);
                    startActivity(new Intent(requireContext(), AdActivity.class));
                }
                break;
            case R.id.huilv:
                intoUrl("https://www.usd-cny.com/waihuijisuanqi.htm");
                break;
            case R.id.rmb://人民币大写
                intoUrl("https://mip.wannianli.tianqi.com/jisuanqi/daxie/");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化测量的 recycleView
     */
    private void initRecycleView() {
        // Horizontal orientation makes the tool list scroll sideways.
        LinearLayoutManager lineLayoutMamager = new LinearLayoutManager(requireContext());
        lineLayoutMamager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_measure.setLayoutManager(lineLayoutMamager);
        measureAdapter = new MeasureAdapter(requireContext(), new MeasureAdapter.MeasureAdapterClickListener() {
            @Override
            public void click(int position) {
                recycleViewClick(position);
            }
        });
        rc_measure.setAdapter(measureAdapter);
    }

    private void intoUrl(String url) {
        // The address travels through preferences rather than the Intent, so it must be stored
        // before startActivity, and each call replaces the previous one.
        PreferenceUtil.put("myUrl", url);
        startActivity(new Intent(requireContext(), UrlActivity.class));
    }


    /**
     * 根据位置跳转到不同的界面
     */
    private void recycleViewClick(int position) {
        // List taps bypass onViewClicked, so the fast-click check is repeated here; positions
        // outside 0 to 4 do nothing.
        if(isFastClick()) return;
        switch (position) {
            // The position numbers follow the order in which MeasureAdapter presents its items;
            // reordering the adapter without changing this switch sends taps to the wrong tool.
            case 0: // 光尺
                startActivity(new Intent(requireContext(), RulerActivity.class));
                break;
            case 1: // 分贝仪
                clickDb();
                break;
            case 2: // 量角器
               clickProtractor();
                break;
            case 3: // 指南针
                startActivity(new Intent(requireContext(), CompassActivity.class));
                break;
            case 4: // 水平仪
                startActivity(new Intent(requireContext(), SpiritActivity.class));
                break;
            default:
                break;
        }
    }



    /**
     * 检测WiFi安全性
     */
    private void clickCheck() {
        // A dialog comes first. Only when its callback reports isMySelf and the fragment is still
        // added does the location permission request start.
        DialogToolUtils.showWifiSafeDialog(requireActivity(), new DialogToolUtils.IWifiSafeCallback() {
            @Override
            public void onResult(boolean isMySelf) {
                if (isMySelf && isAdded()) {
                    // Both location permissions are requested together, under key wifiCheck with
                    // code 108.
                    permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    tips = "定位权限:用于获取WiFi信息";
                    NotifyUtil.permissionRequest(requireContext(), "wifiCheck", 108,tips, permission, new NotifyUtil.IHomePermissionCallback() {
                        @Override
                        public void onResult(boolean isOpen) {
                            if (isOpen) {
                                // After the grant, the current connection's SSID is read and its
                                // surrounding double quotes are removed, so "Home" becomes Home
                                // before it is passed as the name extra.
                                WifiInfo wifiInfo = WiFiManager.getInstance(App.getInstance()).getConnectionInfo();
                                Intent intent = new Intent(requireContext(), SafetyCheckActivity.class);
                                intent.putExtra("name", wifiInfo.getSSID().replace("\"", ""));
                                startActivityForResult(intent, 0);
                            } else {
                                CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启位置权限");
                            }
                        }
                    });
                }
            }
        });
    }

    private void clickCheckSpeed(){
        // Same location permissions as the WiFi check, but without the confirmation dialog, under
        // key wifiSpeed with code 102.
        permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        tips = "定位权限:用于获取WiFi信息";
        NotifyUtil.permissionRequest(requireContext(), "wifiSpeed", 102,tips, permission, new NotifyUtil.IHomePermissionCallback() {
            @Override
            public void onResult(boolean isOpen) {
                if (isOpen) {
                    WifiInfo wifiInfo = WiFiManager.getInstance(App.getInstance()).getConnectionInfo();
                    Intent intent = new Intent(requireContext(), SpeedTestActivity.class);
                    intent.putExtra("name", wifiInfo.getSSID().replace("\"", ""));
                    startActivityForResult(intent, 0);
                } else {
                    CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启位置权限");
                }
            }
        });
    }

    /**
     * 点击量角器
     */
    private void clickProtractor() {
        // Camera permission must be granted before ProtractorActivity opens; a refusal only shows
        // a toast.
        permission = new String[]{Manifest.permission.CAMERA};
        tips = "相机权限:用于打开相机量取角度";
        NotifyUtil.permissionRequest(requireContext(), "Protractor", 100, tips, permission, new NotifyUtil.IHomePermissionCallback() {
            @Override
            public void onResult(boolean isOpen) {
                if (isOpen) {
                    startActivity(new Intent(requireContext(), ProtractorActivity.class));
                } else {
                    CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启相机权限");
                }
            }
        });
    }


    /**
     * 分贝仪
     */
    private void clickDb() {
        // All three permissions are requested together, while the tips text below names only the
        // groups that are still missing.
        permission = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] permission1 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] permission2 = new String[]{Manifest.permission.RECORD_AUDIO};
        // If both groups are missing, both explanations are joined; if only storage or only
        // recording is missing, just that line is used.
        if (!NotifyUtil.checkPermission(requireContext(), permission1) && !NotifyUtil.checkPermission(requireContext(), permission2)) {
            tips = "存储权限:用于储存录音文件\n\n录音权限：用于录制音频";
        } else if (!NotifyUtil.checkPermission(requireContext(), permission1)) {
            tips = "存储权限:用于储存录音文件";
        } else if (!NotifyUtil.checkPermission(requireContext(), permission2)) {
            tips = "录音权限：用于录制音频！";
        }
        NotifyUtil.permissionRequest(requireContext(), "SoundMaster", 101, tips, permission, new NotifyUtil.IHomePermissionCallback() {
            @Override
            public void onResult(boolean isOpen) {
                if (isOpen) {
                    startActivity(new Intent(requireContext(), SoundMeterActivity.class));
                } else {
                    // On refusal, the two groups are checked again in the same order as the tips,
                    // so the toast names whatever is still missing.
                    if (!NotifyUtil.checkPermission(requireContext(), permission1) && !NotifyUtil.checkPermission(requireContext(), permission2)) {
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储录音权限");
                    } else if (!NotifyUtil.checkPermission(requireContext(), permission1)) {
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                    } else if (!NotifyUtil.checkPermission(requireContext(), permission2)) {
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启录音权限");
                    }
                }
            }
        });
    }
}
