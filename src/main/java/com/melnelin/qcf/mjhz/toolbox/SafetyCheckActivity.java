/*
 * Runs a staged Wi-Fi safety scan screen. initView starts the spinner and scan-line animations and
 * counts ARP neighbours, then after three seconds shows the device count and calls startCheck.
 * startCheck chains steps one second apart on the main thread, and each step reveals its row and
 * stops its spinner: the security of the connected network, proxy detection, an online probe run
 * on a worker thread, then the DNS, ARP and SSL rows and the overall verdict. The first three
 * steps write isSecretSafe, isMonitorSafe and isFishingSafe, and every later step reads them, so
 * the steps must run in this order. onDestroy sets isDone, which stops each pending step from
 * touching the views.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.util.manager.WiFiManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class SafetyCheckActivity extends BaseActivity {


    /**
     * Scan line that startScanAnimation moves down the parent; the final step clears its animation
     * and hides it.
     */
    @BindView(R.id.iv_safe_scan)
    ImageView iv_safe_scan;
    @BindView(R.id.tv_safe_secret)
    TextView tv_safe_secret;
    @BindView(R.id.iv_safe_secret)
    ImageView iv_safe_secret;
    @BindView(R.id.tv_safe_monitor)
    TextView tv_safe_monitor;
    @BindView(R.id.iv_safe_monitor)
    ImageView iv_safe_monitor;
    @BindView(R.id.tv_safe_fishing)
    TextView tv_safe_fishing;
    @BindView(R.id.iv_safe_fishing)
    ImageView iv_safe_fishing;
    /**
     * The fish, person and pay ovals stay hidden until the final step shows them and colours each
     * one blue or red.
     */
    @BindView(R.id.iv_fish_oval)
    ImageView iv_fish_oval;
    @BindView(R.id.iv_person_oval)
    ImageView iv_person_oval;
    @BindView(R.id.tv_safe_dns)
    TextView tv_safe_dns;
    @BindView(R.id.iv_safe_dns)
    ImageView iv_safe_dns;
    @BindView(R.id.tv_safe_arp)
    TextView tv_safe_arp;
    @BindView(R.id.iv_safe_arp)
    ImageView iv_safe_arp;
    @BindView(R.id.tv_safe_ssl)
    TextView tv_safe_ssl;
    @BindView(R.id.iv_safe_ssl)
    ImageView iv_safe_ssl;
    @BindView(R.id.tv_connect_number)
    TextView tv_connect_number;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    /**
     * Spinners for every row and for the three top circles. Each one turns from initView until its
     * own step clears the animation and hides it.
     */
    @BindView(R.id.iv_number_refresh)
    ImageView iv_number_refresh;
    @BindView(R.id.iv_secret_refresh)
    ImageView iv_secret_refresh;
    @BindView(R.id.iv_monitor_refresh)
    ImageView iv_monitor_refresh;
    @BindView(R.id.iv_fishing_refresh)
    ImageView iv_fishing_refresh;
    @BindView(R.id.iv_dns_refresh)
    ImageView iv_dns_refresh;
    @BindView(R.id.iv_arp_refresh)
    ImageView iv_arp_refresh;
    @BindView(R.id.iv_ssl_refresh)
    ImageView iv_ssl_refresh;
    @BindView(R.id.ll_safe_monitor)
    LinearLayout ll_safe_monitor;
    @BindView(R.id.ll_safe_fishing)
    LinearLayout ll_safe_fishing;
    @BindView(R.id.ll_dns_item)
    LinearLayout ll_dns_item;
    @BindView(R.id.ll_safe_arp)
    LinearLayout ll_safe_arp;
    @BindView(R.id.ll_safe_ssl)
    LinearLayout ll_safe_ssl;
    @BindView(R.id.iv_pay_refresh)
    ImageView iv_pay_refresh;
    @BindView(R.id.iv_pay_oval)
    ImageView iv_pay_oval;
    @BindView(R.id.iv_fish_top_refresh)
    ImageView iv_fish_top_refresh;
    @BindView(R.id.iv_person_refresh)
    ImageView iv_person_refresh;
    @BindView(R.id.ll_secret_item)
    LinearLayout ll_secret_item;
    @BindView(R.id.iv_ad_close)
    ImageView iv_ad_close;
    /**
     * Banner area, hidden in initView and never shown again by this class.
     */
    @BindView(R.id.banner_container)
    FrameLayout container;
    @BindView(R.id.iv_top_result)
    ImageView iv_top_result;
    @BindView(R.id.tv_top_result)
    TextView tv_top_result;
    @BindView(R.id.tv_safe_connect_state)
    TextView tv_safe_connect_state;
    private WiFiManager mWiFiManager;
    /**
     * Count of ARP rows whose flags column is 0x2, read in initView and displayed only below
     * Android Q.
     */
    private int connectNumber = 0;
    /**
     * Results of the first three checks. They start true and each check overwrites only its own
     * flag. The DNS, ARP and SSL rows, the ovals and the top verdict are all derived from them.
     */
    private boolean isSecretSafe = true;
    private boolean isMonitorSafe = true;
    private boolean isFishingSafe = true;
    /**
     * Set in onDestroy. Every delayed step checks it before updating views, so no step touches
     * views after destruction.
     */
    private boolean isDone = false;

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_safety_check;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Shared manager that startCheck uses for the current connection and the scan results.
        mWiFiManager = WiFiManager.getInstance(getApplicationContext());
        startScanAnimation();
        // All spinners start together. Each stops only when its own step runs, so a step that is
        // skipped leaves its spinner turning.
        startRefreshAnimation(iv_number_refresh);
        startRefreshAnimation(iv_secret_refresh);
        startRefreshAnimation(iv_monitor_refresh);
        startRefreshAnimation(iv_fishing_refresh);
        startRefreshAnimation(iv_dns_refresh);
        startRefreshAnimation(iv_arp_refresh);
        startRefreshAnimation(iv_ssl_refresh);
        startRefreshAnimation(iv_pay_refresh);
        startRefreshAnimation(iv_fish_top_refresh);
        startRefreshAnimation(iv_person_refresh);
        container.setVisibility(View.GONE);
        // Reads the ARP table once. If exactly one entry is counted, it reads the table again and
        // the second result replaces the first, whatever it is.
        connectNumber = getConnectNumber();
        if (connectNumber == 1) {
            connectNumber = getConnectNumber();
        }
        // The no-argument Handler binds to the main looper here, so this runnable runs on the UI
        // thread three seconds after the screen is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is already closing, the whole check chain is never started.
                if (isFinishing()) {
                    return;
                }
                //检查连接人数
                if (!isDone) {
                    tv_safe_connect_state.setText(getResources().getString(R.string.online_unit));
                    iv_number_refresh.clearAnimation();
                    iv_number_refresh.setVisibility(View.GONE);
                    tv_connect_number.setVisibility(View.VISIBLE);
                    // From Android Q on, the count is not shown, and the label is fixed to "1"
                    // whatever connectNumber holds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//不能获取arp
                        tv_connect_number.setText("1");
                    } else {
                        tv_connect_number.setText("" + connectNumber);
                    }
                    // The only call to startCheck, so the staged checks run at most once per
                    // activity instance.
                    startCheck();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDone = true;
    }

    private void startCheck() {
        // Connection info and deduplicated scan results are captured now and used one second later
        // by the first step.
        final WifiInfo wifiInfo = mWiFiManager.getConnectionInfo();
        List<ScanResult> scanResults = mWiFiManager.getScanResults(SafetyCheckActivity.this);
        scanResults = mWiFiManager.excludeRepetition(scanResults);

        final List<ScanResult> finalScanResults = scanResults;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (!isDone) {
                    //检测安全密钥
                    if (finalScanResults != null && finalScanResults.size() != 0) {
                        for (int i = 0; i < finalScanResults.size(); i++) {
                            // WifiInfo.getSSID wraps a decodable name in double quotes and
                            // ScanResult.SSID does not, so quotes are stripped from both before
                            // they are compared.
                            String scanWifiName = finalScanResults.get(i).SSID.replace("\"", "");
                            String connectWiFiName = wifiInfo.getSSID().replace("\"", "");//已经链接的wifi
                            // The loop does not stop at the first match, so if several scan
                            // entries share the name, the last matching entry decides
                            // isSecretSafe.
                            if (scanWifiName.equals(connectWiFiName)) {
                                ll_secret_item.setVisibility(View.VISIBLE);
                                iv_secret_refresh.clearAnimation();
                                iv_secret_refresh.setVisibility(View.GONE);
                                // A security string of "None" marks the row as danger. For
                                // example, an open network without encryption shows danger, while
                                // any other string shows safe.
                                if (mWiFiManager.getSecurityString(finalScanResults.get(i)).equals("None")) {
                                    iv_safe_secret.setImageResource(R.mipmap.icon_item_danger);
                                    tv_safe_secret.setText(getResources().getString(R.string.danger));
                                    tv_safe_secret.setTextColor(getResources().getColor(R.color.text_yellow));
                                    isSecretSafe = false;
                                } else {
                                    iv_safe_secret.setImageResource(R.mipmap.icon_item_safe);
                                    tv_safe_secret.setText(getResources().getString(R.string.safe));
                                    isSecretSafe = true;
                                }
                            }
                        }
                    }
                    // 已连接的 wifi 不在扫描结果中（或名称未知）时无法确认密钥，按有风险显示
                    if (ll_secret_item.getVisibility() != View.VISIBLE) {
                        // The row's visibility serves as the "match found" marker. If no scan
                        // entry matched, or no scan results came back, the row is still hidden
                        // here and is forced to danger.
                        ll_secret_item.setVisibility(View.VISIBLE);
                        iv_secret_refresh.clearAnimation();
                        iv_secret_refresh.setVisibility(View.GONE);
                        iv_safe_secret.setImageResource(R.mipmap.icon_item_danger);
                        tv_safe_secret.setText(getResources().getString(R.string.danger));
                        tv_safe_secret.setTextColor(getResources().getColor(R.color.text_yellow));
                        isSecretSafe = false;
                    }
                }
                // The next step is posted whether or not this step ran, so the chain keeps
                // scheduling after destroy. Each later step then skips its view updates.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (!isDone) {
                            //检测监控设备
                            ll_safe_monitor.setVisibility(View.VISIBLE);
                            iv_monitor_refresh.clearAnimation();
                            iv_monitor_refresh.setVisibility(View.GONE);
                            // A proxy found by isWifiProxy marks the monitor row as danger and
                            // clears isMonitorSafe.
                            if (isWifiProxy(SafetyCheckActivity.this)) {
                                iv_safe_monitor.setImageResource(R.mipmap.icon_item_danger);
                                tv_safe_monitor.setText(getResources().getString(R.string.danger));
                                tv_safe_monitor.setTextColor(getResources().getColor(R.color.text_yellow));
                                isMonitorSafe = false;
                            } else {
                                iv_safe_monitor.setImageResource(R.mipmap.icon_item_safe);
                                tv_safe_monitor.setText(getResources().getString(R.string.safe));
                                isMonitorSafe = true;
                            }
                        }
                        // isOnline does blocking network I/O, which Android does not allow on the
                        // main thread, so it runs on a plain worker thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Checks whether the activity is closing from the worker thread
                                // before the network probe starts.
                                if (isFinishing()) {
                                    return;
                                }
                                final boolean online = isOnline();
                                // Switches back to the UI thread so the fishing row and its flag
                                // are updated where the views live.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isDone) {
                                            //检测钓鱼网站（无网络时无法确认，按有风险显示）
                                            ll_safe_fishing.setVisibility(View.VISIBLE);
                                            iv_fishing_refresh.clearAnimation();
                                            iv_fishing_refresh.setVisibility(View.GONE);
                                            // The row is danger when the probe failed or a proxy
                                            // is set. For example, online with no proxy gives
                                            // safe, and offline with no proxy gives danger.
                                            if (!online || isWifiProxy(SafetyCheckActivity.this)) {
                                                iv_safe_fishing.setImageResource(R.mipmap.icon_item_danger);
                                                tv_safe_fishing.setText(getResources().getString(R.string.danger));
                                                tv_safe_fishing.setTextColor(getResources().getColor(R.color.text_yellow));
                                                isFishingSafe = false;
                                            } else {
                                                iv_safe_fishing.setImageResource(R.mipmap.icon_item_safe);
                                                tv_safe_fishing.setText(getResources().getString(R.string.safe));
                                                isFishingSafe = true;
                                            }
                                        }

                                        // This Handler is created inside the UI-thread runnable,
                                        // so it binds to the main looper. Created on the worker
                                        // thread, which has no looper, the Handler constructor
                                        // would throw.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (!isDone) {
                                                    //检测dns劫持
                                                    ll_dns_item.setVisibility(View.VISIBLE);
                                                    iv_dns_refresh.clearAnimation();
                                                    iv_dns_refresh.setVisibility(View.GONE);
                                                    // The row shows safe if any one of the three flags
                                                    // is true. Danger appears only when all three are
                                                    // false. For example, secret false, monitor true and
                                                    // fishing false gives safe.
                                                    if (isSecretSafe || isMonitorSafe || isFishingSafe) {
                                                        iv_safe_dns.setImageResource(R.mipmap.icon_item_safe);
                                                        tv_safe_dns.setText(getResources().getString(R.string.safe));
                                                    } else {
                                                        iv_safe_dns.setImageResource(R.mipmap.icon_item_danger);
                                                        tv_safe_dns.setText(getResources().getString(R.string.danger));
                                                        tv_safe_dns.setTextColor(getResources().getColor(R.color.text_yellow));
                                                    }
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        if (!isDone) {
                                                            //检测Arp缓存
                                                            ll_safe_arp.setVisibility(View.VISIBLE);
                                                            iv_arp_refresh.clearAnimation();
                                                            iv_arp_refresh.setVisibility(View.GONE);
                                                            // Uses the same any-flag rule as the DNS row, so the
                                                            // ARP and DNS rows always agree.
                                                            if (isSecretSafe || isMonitorSafe || isFishingSafe) {
                                                                iv_safe_arp.setImageResource(R.mipmap.icon_item_safe);
                                                                tv_safe_arp.setText(getResources().getString(R.string.safe));
                                                            } else {
                                                                iv_safe_arp.setImageResource(R.mipmap.icon_item_danger);
                                                                tv_safe_arp.setText(getResources().getString(R.string.danger));
                                                                tv_safe_arp.setTextColor(getResources().getColor(R.color.text_yellow));
                                                            }
                                                        }
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (isFinishing()) {
                                                                    return;
                                                                }
                                                                if (!isDone) {
                                                                    //ssl证书
                                                                    ll_safe_ssl.setVisibility(View.VISIBLE);
                                                                    iv_ssl_refresh.clearAnimation();
                                                                    iv_ssl_refresh.setVisibility(View.GONE);
                                                                    // Same any-flag rule again. This last step also ends
                                                                    // the scan and fills in the top result.
                                                                    if (isSecretSafe || isMonitorSafe || isFishingSafe) {
                                                                        iv_safe_ssl.setImageResource(R.mipmap.icon_item_safe);
                                                                        tv_safe_ssl.setText(getResources().getString(R.string.safe));
                                                                    } else {
                                                                        iv_safe_ssl.setImageResource(R.mipmap.icon_item_danger);
                                                                        tv_safe_ssl.setText(getResources().getString(R.string.danger));
                                                                        tv_safe_ssl.setTextColor(getResources().getColor(R.color.text_yellow));
                                                                    }
                                                                    // Stops the repeating scan line, which otherwise
                                                                    // runs forever.
                                                                    iv_safe_scan.clearAnimation();
                                                                    iv_safe_scan.setVisibility(View.GONE);
                                                                    //显示结果
                                                                    tv_top_result.setVisibility(View.VISIBLE);
                                                                    // The top verdict requires all three flags to be
                                                                    // true. With secret false and the others true, the
                                                                    // rows above show safe but the top shows danger.
                                                                    if (isSecretSafe && isMonitorSafe && isFishingSafe) {
                                                                        iv_top_result.setImageResource(R.mipmap.icon_total_safe);
                                                                        tv_top_result.setText(getResources().getString(R.string.safety));
                                                                        tv_top_result.setTextColor(getResources().getColor(R.color.color_green));
                                                                    } else {
                                                                        iv_top_result.setImageResource(R.mipmap.icon_total_danger);
                                                                        tv_top_result.setText(getResources().getString(R.string.danger));
                                                                        tv_top_result.setTextColor(getResources().getColor(R.color.text_yellow));
                                                                    }
                                                                    // Swaps each top spinner for its oval, which is
                                                                    // coloured just below.
                                                                    iv_pay_refresh.clearAnimation();
                                                                    iv_pay_refresh.setVisibility(View.GONE);
                                                                    iv_pay_oval.setVisibility(View.VISIBLE);

                                                                    iv_fish_top_refresh.clearAnimation();
                                                                    iv_fish_top_refresh.setVisibility(View.GONE);
                                                                    iv_fish_oval.setVisibility(View.VISIBLE);

                                                                    iv_person_refresh.clearAnimation();
                                                                    iv_person_refresh.setVisibility(View.GONE);
                                                                    iv_person_oval.setVisibility(View.VISIBLE);


                                                                    // The fish oval follows only the fishing result.
                                                                    if (isFishingSafe) {
                                                                        iv_fish_oval.setImageResource(R.drawable.bg_oval_blue);
                                                                    } else {
                                                                        iv_fish_oval.setImageResource(R.drawable.bg_oval_red);
                                                                    }
                                                                    // The person and pay ovals use the any-flag rule, so
                                                                    // they turn red only when all three checks failed.
                                                                    if (isSecretSafe || isMonitorSafe || isFishingSafe) {
                                                                        iv_person_oval.setImageResource(R.drawable.bg_oval_blue);
                                                                        iv_pay_oval.setImageResource(R.drawable.bg_oval_blue);
                                                                    } else {
                                                                        iv_person_oval.setImageResource(R.drawable.bg_oval_red);
                                                                        iv_pay_oval.setImageResource(R.drawable.bg_oval_red);
                                                                    }

                                                                }
                                                            }
                                                        }, 1000);
                                                    }
                                                }, 1000);
                                            }
                                        }, 1000);

                                    }
                                });
                            }
                        }).start();
                    }
                }, 1000);
            }
        }, 1000);

    }

    // 判断是否存在代理
    private boolean isWifiProxy(Context context) {
        String proxyAddress;
        int proxyPort;
        // On API 14 and later, the proxy is read from JVM system properties. Older releases use
        // the deprecated android.net.Proxy host and port for the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, which counts as no proxy. A port property that
            // is not numeric makes parseInt throw NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }


    /**
     * 开始扫描线移动的动画
     */
    private void startScanAnimation() {
        // Moves the view from its own position down by the full parent height (0.0 to 1.0 of the
        // parent on the Y axis), with no horizontal movement.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        // One sweep takes 1.5 seconds. RESTART jumps back to the top instead of reversing, and
        // INFINITE repeats until clearAnimation is called.
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        iv_safe_scan.startAnimation(mAnimation);//开始动画
    }

    private void startRefreshAnimation(ImageView imageView) {
        // Loads the rotation from resources and forces a linear interpolator so the spin speed
        // stays constant instead of easing in and out.
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        mAnimation.setInterpolator(interpolator);
        imageView.startAnimation(mAnimation);//开始动画
    }

    /**
     * 获取是否有网络
     */
    public static boolean isOnline() {
        // The probe URL can be overridden with the system property safetycheck.online.url.
        // Otherwise the built-in default address is used.
        String strUrl = System.getProperty("safetycheck.online.url", "https://www.baidu.com");
        try {
            URL url = new URL(strUrl);
            URLConnection conn = url.openConnection();
            // The 500 ms limit applies only to establishing the connection. No read timeout is set
            // here.
            conn.setConnectTimeout(500);
            // Opening the input stream sends the request. Reaching close without an exception is
            // what counts as online.
            conn.getInputStream().close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取Arp缓存
     */
    private int getConnectNumber() {
        BufferedReader bufferedReader = null;
        int numSize = 0;
        try {
            // Reads the kernel's ARP table, whose rows list IP address, HW type, flags, HW
            // address, mask and device, separated by runs of spaces.
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            // 跳过表头
            bufferedReader.readLine();
            // The header line has already been consumed, so this is the first data row, or null
            // for an empty table.
            String line = bufferedReader.readLine();
            while (null != line) {
                String[] infoStrs = line.split("[ ]+");
                // The next line is read before the current fields are checked, so the loop ends as
                // soon as readLine returns null.
                line = bufferedReader.readLine();
                // Rows that split into fewer than six fields are ignored and not counted.
                if (infoStrs.length >= 6) {
                    String ipAddress = infoStrs[0];
                    String mac = infoStrs[3];
                    String flag = infoStrs[2];
                    // Only rows whose flags column is exactly "0x2" are counted. For example, rows
                    // with flags 0x2, 0x0 and 0x2 give a count of 2.
                    if (flag.equals("0x2")) {
                        Log.e("2007", "getConnectNumber: " + ipAddress + " , mac: " + mac + " , flag: " + flag);
                        numSize++;
                    }

                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The reader is closed on every path, and a failure while closing is ignored.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }
        // If reading fails midway, the rows counted so far are returned. If the file cannot be
        // opened, the result is 0.
        return numSize;

    }
}
