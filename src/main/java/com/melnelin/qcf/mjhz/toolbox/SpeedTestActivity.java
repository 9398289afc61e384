/*
 * Runs a network speed test screen that measures latency, then download rate, then upload rate
 * against the nearest test server, and animates gauges and needles as samples arrive. speedTest
 * starts a worker thread that waits for GetSpeedTestHostsHandler to finish loading hosts, picks
 * the closest server by distance from the device's own coordinates, and then steps the ping,
 * download and upload tests in strict order. The worker never touches views directly: each sample
 * is posted to the main thread with runOnUiThread. The thread field is the shared cancel signal
 * between the worker, the stop/restart button and onDestroy. The button's current text decides
 * whether a click stops the test or starts it again.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.util.speedtest.GetSpeedTestHostsHandler;
import com.melnelin.qcf.mjhz.toolbox.util.speedtest.HttpDownloadTest;
import com.melnelin.qcf.mjhz.toolbox.util.speedtest.HttpUploadTest;
import com.melnelin.qcf.mjhz.toolbox.util.speedtest.PingTest;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.CircularLoadingBlue;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.CircularLoadingYellow;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.CircularZoomLoadingAnim;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.DashboardView;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.DashboardView2;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.DashboardViewBlue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SpeedTestActivity extends BaseActivity {
    /**
     * Needle angles in degrees from calculateRelativeAngleWithValue, capped at 240. Both the
     * download and upload needles use them, so each new rotation starts from where the last
     * sample's needle ended.
     */
    static int position, lastPosition;
    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;
    @BindView(R.id.circularzoom)
    CircularZoomLoadingAnim circularzoom;
    @BindView(R.id.tv_show_speed)
    TextView tv_show_speed;
    @BindView(R.id.tv_wifi_speeding)
    TextView tv_wifi_speeding;
    @BindView(R.id.banner_container)
    FrameLayout container;
    @BindView(R.id.tv_network_latency)
    TextView tv_network_latency;
    @BindView(R.id.iv_ad_close)
    ImageView iv_ad_close;
    @BindView(R.id.tv_download_speed)
    TextView tv_download_speed;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.iv_point_download)
    ImageView iv_point_download;
    @BindView(R.id.tv_upload_speed)
    TextView tv_upload_speed;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_point_upload)
    ImageView iv_point_upload;
    @BindView(R.id.circular_blue)
    CircularLoadingBlue circular_blue;
    @BindView(R.id.circular_yellow)
    CircularLoadingYellow circular_yellow;
    @BindView(R.id.tv_check_network)
    TextView tv_check_network;
    @BindView(R.id.mDashboardView)
    DashboardView2 mDashboardView;
    @BindView(R.id.dashboard_download)
    DashboardView dashboard_download;
    @BindView(R.id.dashboard_upload)
    DashboardViewBlue dashboard_upload;
    @BindView(R.id.csl_download_speed)
    ConstraintLayout csl_download_speed;
    @BindView(R.id.csl_upload_speed)
    ConstraintLayout csl_upload_speed;
    @BindView(R.id.csl_network_latency)
    ConstraintLayout csl_network_latency;
    @BindView(R.id.tv_stop_speed)
    TextView tv_stop_speed;
    RotateAnimation rotate;
    /**
     * Holds server values, compared with element 5 of each host entry, that the nearest-server
     * search skips. It is created empty in initView.
     */
    HashSet<String> tempBlackList;
    /**
     * Kept across restarts, so a second run reuses the host list already loaded. It is null before
     * the first run and after a host-load timeout, and speedTest creates a new one only then.
     */
    GetSpeedTestHostsHandler getSpeedTestHostsHandler = null;
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 3.14159 becomes "3.14" and 5.0
     * becomes "5".
     */
    final DecimalFormat dec = new DecimalFormat("#.##");
    /**
     * Written on the main thread by speedTest, the stop button and onDestroy, and compared by the
     * worker against Thread.currentThread().
     */
    private Thread thread;
    /**
     * These main-thread flags record that the first sample of a phase has already switched the
     * layout, so the panel swap runs once per phase. Stop and each phase's final result reset
     * them.
     */
    private boolean isPingStart = false;
    private boolean isDownloadStart = false;
    private boolean isUploadStart = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_speed_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // The network name comes from the launching intent's "name" extra.
        tv_wifi_name.setText(getIntent().getStringExtra("name"));
        // The literal "<unknown ssid>" name is replaced with a fixed label instead of being shown.
        if (tv_wifi_name.getText().toString().equals("<unknown ssid>")) {
            tv_wifi_name.setText("移动网络");
        }
        // The three spinners keep running until each phase's final result hides them and shows its
        // number instead.
        circularzoom.startAnim();
        circular_yellow.startAnim();
        circular_blue.startAnim();
        tempBlackList = new HashSet<String>();
        container.setVisibility(View.GONE);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                Log.e("1906", "state: " + state + " ,scrollPercent: " + scrollPercent);
                // Scroll state 2 ends the screen with result code 102, the same result the back
                // button sets.
                if (2 == state) {
                    setResult(102);
                    finish();
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                Log.e("1906", "edgeFlag: " + edgeFlag);
            }

            @Override
            public void onScrollOverThreshold() {
                Log.e("1906", "onScrollOverThreshold: ");
            }
        });
        // The test starts as soon as the views are ready, with no user action needed.
        speedTest();
    }

    /**
     * Starts a new worker for one full run. Calling it while an older worker is alive replaces
     * thread, and that makes the older worker stop at its next check.
     */
    private void speedTest() {
        if (getSpeedTestHostsHandler == null) {

            getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            getSpeedTestHostsHandler.start();
        }

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int timeCount = 600 / 4;  // 15s timeout
                while (true) {
                    // Stopped (or stopped and restarted) while the hosts load: this worker ends.
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                    if (getSpeedTestHostsHandler == null) {
                        break;
                    } else if (getSpeedTestHostsHandler.isFinished()) {
                        break;
                    }
                    // Each pass sleeps 100 ms, so the 150 passes add up to the 15 s budget.
                    timeCount--;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    if (timeCount <= 0) {
                        // timeout
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_is_unstable), Toast.LENGTH_LONG).show();
                            }
                        });
                        // Dropping the handler makes the next speedTest call fetch hosts again
                        // rather than wait on the stalled one.
                        getSpeedTestHostsHandler = null;
                        return;
                    }
                }

                HashMap<Integer, String> mapKey = getSpeedTestHostsHandler.getMapKey();
                HashMap<Integer, List<String>> mapValue = getSpeedTestHostsHandler.getMapValue();
                double selfLat = getSpeedTestHostsHandler.getSelfLat();
                double selfLon = getSpeedTestHostsHandler.getSelfLon();
                // Starting bound that a server's distance must be smaller than to be picked.
                double minDistance = 19349458;
                // This stays 0 if no server beats the bound, for example when every entry is
                // blacklisted. The info null check below then handles a missing entry 0.
                int findServerIndex = 0;
                // pick the nearest server that is not blacklisted
                for (int index : mapKey.keySet()) {

                    // Element 5 of a host entry is the value matched against the blacklist.
                    if (tempBlackList.contains(mapValue.get(index).get(5))) {
                        continue;
                    }

                    Location source = new Location("Source");
                    source.setLatitude(selfLat);
                    source.setLongitude(selfLon);

                    List<String> ls = mapValue.get(index);
                    Location dest = new Location("Dest");
                    // Elements 0 and 1 of the entry are the server latitude and longitude, parsed
                    // from strings.
                    dest.setLatitude(Double.parseDouble(ls.get(0)));
                    dest.setLongitude(Double.parseDouble(ls.get(1)));

                    // Location.distanceTo returns metres along the Earth's surface, so the loop
                    // keeps the smallest one.
                    double distance = source.distanceTo(dest);
                    if (minDistance > distance) {
                        minDistance = distance;
                        findServerIndex = index;
                    }
                }

                // Setting thread to null (stop button or onDestroy), or to a new worker (restart),
                // is the cancel signal: a worker goes on only while thread is itself. Every posted
                // UI runnable checks thread again because it runs later on the main thread and may
                // arrive after a stop.
                if (!isFinishing()) {
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                    List<String> info = mapValue.get(findServerIndex);
                    // There is no entry for the chosen index, so the run ends with the
                    // unstable-network toast.
                    if (info == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_is_unstable), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    // The server's map key is its URL. It is forced to https and used as the
                    // upload target.
                    String testAddr = mapKey.get(findServerIndex).replace("http://", "https://");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing()) {
                                if (thread == null) {
                                    return;
                                }
                                // Clears the three readouts before the first samples arrive.
                                tv_network_latency.setText("0ms");
                                tv_download_speed.setText("0MB/s");
                                tv_upload_speed.setText("0MB/s");
                            }
                        }
                    });

                    // These lists collect every instant sample of each phase while that phase
                    // runs.
                    List<Double> pingRateList = new ArrayList<Double>();
                    List<Double> downloadRateList = new ArrayList<Double>();
                    List<Double> uploadRateList = new ArrayList<Double>();
                    // The Finished flags are copied from isFinished at the end of each pass. A
                    // phase's result branch therefore runs one pass after its test reports done,
                    // and the next phase starts on that same pass.
                    Boolean pingTestStarted = false;
                    Boolean pingTestFinished = false;
                    Boolean downloadTestStarted = false;
                    Boolean downloadTestFinished = false;
                    Boolean uploadTestStarted = false;
                    Boolean uploadTestFinished = false;
                    // Ping goes to the host in element 6 with any ":8080" removed.
                    PingTest pingTest = new PingTest(info.get(6).replace(":8080", ""), 3);
                    HttpDownloadTest downloadTest = new HttpDownloadTest(testAddr.replace(testAddr.split("/")[testAddr.split("/").length - 1], ""));
                    HttpUploadTest uploadTest = new HttpUploadTest(testAddr);
                    // Each pass starts any phase that is now due, posts the current or final value
                    // of every active phase, then updates the finished flags and sleeps.
                    while (true) {

                        if (thread != Thread.currentThread()) {
                            return;
                        }
                        if (!pingTestStarted) {
                            pingTest.start();
                            pingTestStarted = true;
                        }
                        // Download only starts after ping has finished, and upload only after
                        // download has finished, so the tests never overlap.
                        if (pingTestFinished && !downloadTestStarted) {
                            downloadTest.start();
                            downloadTestStarted = true;
                        }
                        if (downloadTestFinished && !uploadTestStarted) {
                            uploadTest.start();
                            uploadTestStarted = true;
                        }
                        // After ping has finished, its average is posted again on every later
                        // pass. An average of 0 counts as a failed ping, and the readout is left
                        // unchanged.
                        if (pingTestFinished) {
                            if (pingTest.getAvgRtt() == 0) {
                                System.out.println("Ping error...");
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (!isFinishing()) {
                                            if (thread == null) {
                                                return;
                                            }
                                            isPingStart = false;
                                            circularzoom.setVisibility(View.GONE);
                                            tv_network_latency.setVisibility(View.VISIBLE);
                                            tv_network_latency.setText(dec.format(pingTest.getAvgRtt()) + "ms");
                                        }
                                    }
                                });
                            }
                        } else {
                            // While ping runs, each pass records the instant round-trip time and
                            // shows it in the large centre readout.
                            pingRateList.add(pingTest.getInstantRtt());
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!isFinishing()) {
                                        if (thread == null) {
                                            return;
                                        }
                                        // The first ping sample swaps the "checking" text for the
                                        // live centre readout.
                                        if (!isPingStart) {
                                            isPingStart = true;
                                            tv_check_network.setVisibility(View.GONE);
                                            tv_show_speed.setVisibility(View.VISIBLE);
                                        }
                                        tv_show_speed.setText(dec.format(pingTest.getInstantRtt()) + "ms");
                                    }
                                }
                            });
                        }
                        // Download output is only considered once ping is done, because download
                        // cannot have started before then.
                        if (pingTestFinished) {
                            if (downloadTestFinished) {
                                // A final rate of 0 counts as a failed download, and the last
                                // instant value stays on screen.
                                if (downloadTest.getFinalDownloadRate() == 0) {
                                    System.out.println("Download error...");
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (!isFinishing()) {
                                                if (thread == null) {
                                                    return;
                                                }
                                                isDownloadStart = false;
                                                circular_yellow.setVisibility(View.GONE);
                                                tv_download_speed.setVisibility(View.VISIBLE);
                                                tv_download_speed.setText(dec.format(downloadTest.getFinalDownloadRate()) + "MB/s");
                                            }
                                        }
                                    });
                                }
                            } else {
                                downloadRateList.add(downloadTest.getInstantDownloadRate());
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (!isFinishing()) {
                                            if (thread == null) {
                                                return;
                                            }
                                            // The first download sample switches the bottom panel
                                            // from latency to download.
                                            if (!isDownloadStart) {
                                                isDownloadStart = true;
                                                csl_download_speed.setVisibility(View.VISIBLE);
                                                csl_network_latency.setVisibility(View.GONE);
                                            }
                                            tv_download_speed.setText(dec.format(downloadTest.getInstantDownloadRate()) + "MB/s");
                                            tv_show_speed.setText(dec.format(downloadTest.getInstantDownloadRate()) + "MB/s");
                                            // Maps MB/s onto the dial scale, where 350 is the zero
                                            // point and 10 MB/s adds 600. For example, 5 MB/s
                                            // gives 5/10*600+350 = 650, and
                                            // calculateRelativeAngleWithValue(650) gives 144
                                            // degrees.
                                            int speedValue = (int) (downloadTest.getInstantDownloadRate() / 10 * 600 + 350);
                                            position = (int) calculateRelativeAngleWithValue(speedValue);
                                            // 240 degrees is the angle for the dial maximum of
                                            // 950, so faster samples pin the needle at the end.
                                            if (position > 240) {
                                                position = 240;
                                            }
                                            if (speedValue > 950) {
                                                speedValue = 950;
                                            }
                                            dashboard_download.setCreditValue(speedValue);

                                            // Turns the needle about its own centre from the
                                            // previous angle to the new one. The 100 ms duration
                                            // matches the pass interval, and fillAfter keeps the
                                            // needle at its end angle.
                                            rotate = new RotateAnimation(lastPosition,
                                                    position, Animation.RELATIVE_TO_SELF,
                                                    0.5f, Animation.RELATIVE_TO_SELF,
                                                    0.5f);
                                            rotate.setInterpolator(new LinearInterpolator());
                                            rotate.setFillAfter(true);
                                            rotate.setDuration(100);
                                            iv_point_download.startAnimation(rotate);
                                        }
                                    }
                                });

                                // The next sample's rotation begins from this angle.
                                lastPosition = position;
                            }
                        }
                        if (downloadTestFinished) {
                            if (uploadTestFinished) {
                                // A final upload rate of 0 counts as a failed upload. This pass
                                // posts nothing, because the loop exits and the result is shown
                                // after it.
                                if (uploadTest.getFinalUploadRate() == 0) {
                                    System.out.println("Upload error...");
                                }
                            } else {
                                uploadRateList.add(uploadTest.getInstantUploadRate());
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (!isFinishing()) {
                                            if (thread == null) {
                                                return;
                                            }
                                            // The first upload sample swaps the download panel for
                                            // the upload panel.
                                            if (!isUploadStart) {
                                                isUploadStart = true;
                                                csl_download_speed.setVisibility(View.GONE);
                                                csl_upload_speed.setVisibility(View.VISIBLE);
                                            }
                                            tv_show_speed.setText(dec.format(uploadTest.getInstantUploadRate()) + "MB/s");
                                            tv_upload_speed.setText(dec.format(uploadTest.getInstantUploadRate()) + "MB/s");
                                            // Upload uses the same MB/s-to-dial mapping and caps
                                            // as download.
                                            int speedValue = (int) (uploadTest.getInstantUploadRate() / 10 * 600 + 350);
                                            position = (int) calculateRelativeAngleWithValue(speedValue);
                                            if (speedValue > 950) {
                                                speedValue = 950;
                                            }
                                            dashboard_upload.setCreditValue(speedValue);

                                            if (position > 240) {
                                                position = 240;
                                            }

                                            rotate = new RotateAnimation(lastPosition,
                                                    position, Animation.RELATIVE_TO_SELF,
                                                    0.5f, Animation.RELATIVE_TO_SELF,
                                                    0.5f);
                                            rotate.setInterpolator(new LinearInterpolator());
                                            rotate.setFillAfter(true);
                                            rotate.setDuration(100);
                                            iv_point_upload.startAnimation(rotate);
                                        }
                                    }
                                });

                                lastPosition = position;
                            }
                        }
                        // The loop can exit once the upload test itself reports done, without
                        // waiting for its finished flag to be copied.
                        if (pingTestFinished && downloadTestFinished && uploadTest.isFinished()) {
                            break;
                        }
                        if (pingTest.isFinished()) {
                            pingTestFinished = true;
                        }
                        if (downloadTest.isFinished()) {
                            downloadTestFinished = true;
                        }
                        if (uploadTest.isFinished()) {
                            uploadTestFinished = true;
                        }
                        // Ping samples are taken every 300 ms. Download and upload samples are
                        // taken every 100 ms.
                        if (pingTestStarted && !pingTestFinished) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing()) {
                                if (thread == null) {
                                    return;
                                }
                                isUploadStart = false;
                                circular_blue.setVisibility(View.GONE);
                                tv_upload_speed.setVisibility(View.VISIBLE);
                                // The loop ends as the upload ends, so its final rate is shown
                                // here; 0 is a failed test and keeps the last sample.
                                if (uploadTest.getFinalUploadRate() != 0) {
                                    tv_upload_speed.setText(dec.format(uploadTest.getFinalUploadRate()) + "MB/s");
                                }
                                tv_check_network.setVisibility(View.VISIBLE);
                                tv_show_speed.setVisibility(View.GONE);
                                // The download rate in MB/s is multiplied by 8 to give megabits,
                                // e.g. 2.5 MB/s is shown as "20.0" M of bandwidth.
                                tv_check_network.setText("相当于" + downloadTest.getFinalDownloadRate() * 8 + "M带宽");
                                // The button turns into the restart button, so the next click
                                // takes the restart branch in onViewClicked.
                                tv_stop_speed.setBackgroundResource(R.drawable.btn_dialog_sure);
                                tv_stop_speed.setTextColor(Color.WHITE);
                                tv_wifi_speeding.setText(getResources().getString(R.string.complete_testing));
                                tv_stop_speed.setText(getResources().getString(R.string.restart_testing));
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * The back icon leaves with result 102. The test button either stops a run or starts a new
     * one.
     */
    @OnClick({R.id.iv_back, R.id.tv_stop_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(102);
                finish();
                break;
            case R.id.tv_stop_speed:
                // The button's label is the only record of whether a run is active. Showing the
                // restart text means no run is in progress.
                if (tv_stop_speed.getText().toString().equals(getResources().getString(R.string.restart_testing))) {
                    // 350 is the dial's zero point, which calculateRelativeAngleWithValue maps to
                    // an angle of 0.
                    mDashboardView.setCreditValue(350);
                    csl_download_speed.setVisibility(View.GONE);
                    csl_network_latency.setVisibility(View.VISIBLE);
                    csl_upload_speed.setVisibility(View.GONE);
                    tv_check_network.setText(getResources().getString(R.string.testing));
                    tv_wifi_speeding.setText(getResources().getString(R.string.testing_delay));
                    circularzoom.setVisibility(View.VISIBLE);
                    tv_network_latency.setVisibility(View.GONE);
                    circular_yellow.setVisibility(View.VISIBLE);
                    tv_download_speed.setVisibility(View.GONE);
                    circular_blue.setVisibility(View.VISIBLE);
                    tv_upload_speed.setVisibility(View.GONE);
                    tv_stop_speed.setBackgroundResource(R.drawable.btn_stop_speed);
                    tv_stop_speed.setTextColor(getResources().getColor(R.color.white));
                    tv_stop_speed.setText(getResources().getString(R.string.stop_testing));
                    // Starts a fresh worker after the spinners and panels are restored to their
                    // starting state.
                    speedTest();
                } else {
                    // Clearing the first-sample flags lets the next run perform its panel switches
                    // again.
                    isUploadStart = false;
                    isDownloadStart = false;
                    isPingStart = false;
                    if (thread != null) {
                        // The interrupt wakes the worker from its sleep, which swallows the
                        // exception. Clearing the field makes the worker's next identity check
                        // return and makes pending posts bail out.
                        thread.interrupt();
                        thread = null;
                    }
                    // Puts every readout back to zero and shows the plain numbers instead of
                    // spinners.
                    tv_show_speed.setText("0ms");
                    tv_wifi_speeding.setText(getResources().getString(R.string.on_hold));
                    tv_network_latency.setText("0ms");
                    tv_download_speed.setText("0MB/s");
                    tv_upload_speed.setText("0MB/s");
                    tv_upload_speed.setVisibility(View.VISIBLE);
                    circular_blue.setVisibility(View.GONE);
                    circular_yellow.setVisibility(View.GONE);
                    tv_download_speed.setVisibility(View.VISIBLE);
                    circularzoom.setVisibility(View.GONE);
                    tv_network_latency.setVisibility(View.VISIBLE);
                    csl_network_latency.setVisibility(View.VISIBLE);
                    csl_download_speed.setVisibility(View.GONE);
                    csl_upload_speed.setVisibility(View.GONE);
                    tv_stop_speed.setBackgroundResource(R.drawable.btn_dialog_sure);
                    tv_stop_speed.setTextColor(Color.WHITE);
                    tv_stop_speed.setText(getResources().getString(R.string.restart_testing));
                }
                break;
        }
    }

    /**
     * Stops the worker the same way the stop button does, so no further results are posted to this
     * screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Converts a dial value in the range 350 to 950 into a needle angle using linear segments that
     * meet at their ends. The values 350, 550, 600, 650, 700 and 950 give 0, 48, 96, 144, 192 and
     * 240 degrees.
     */
    private float calculateRelativeAngleWithValue(int value) {
        float angle;
        if (value > 700) {
            // The upper section is stretched out: 250 dial units cover only 48 degrees, so 950
            // lands exactly on 240.
            angle = 192 + 0.192f * (value - 700);
        } else if (value > 650) {
            angle = 144 + 0.96f * (value - 650);
        } else if (value > 600) {
            angle = 96 + 0.96f * (value - 600);
        } else if (value > 550) {
            angle = 48 + 0.96f * (value - 550);
        } else {
            // The lowest section runs from 350, which is 0 degrees, to 550, which is 0.24*200 = 48
            // degrees.
            angle = 0.24f * (value - 350);
        }
        return angle;
    }
}
