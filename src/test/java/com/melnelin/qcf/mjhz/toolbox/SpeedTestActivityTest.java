/*
 * Drives the speed-test screen against the local stub server. setUp points the app's settings at
 * the server, and start builds the activity with a Wi-Fi name extra. tearDown destroys the
 * activity and restores the settings, so each test must call start, or controller.destroy() throws
 * on null. Waits go through LocalSpeedTestServer.runUntil, which advances the looper clock while
 * the background work runs in real time. The tests cover stopping and restarting a run, an empty
 * host list, and a stop and restart made while the hosts are still loading.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS talks to the local server
public class SpeedTestActivityTest {
    private LocalSpeedTestServer local;
    private ActivityController<SpeedTestActivity> controller;
    private SpeedTestActivity activity;

    @Before
    public void setUp() throws Exception {
        local = new LocalSpeedTestServer();
    }

    @After
    public void tearDown() {
        controller.destroy();
        local.close();
    }

    private void start() {
        controller = Robolectric.buildActivity(SpeedTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedTestActivity.class).putExtra("name", "HomeWiFi"));
        // setup() runs the activity through resume, which lets its first run begin.
        activity = controller.setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private static double number(String text, String unit) {
        // The screen text is used as the assertion message, so a failed unit check shows what was
        // displayed.
        assertTrue(text, text.endsWith(unit));
        // "12.5MB/s" with the unit "MB/s" parses to 12.5.
        return Double.parseDouble(text.substring(0, text.length() - unit.length()));
    }

    @Test
    public void stopsWhenAskedThenMeasuresTheNearestServerOnRestart() throws Exception {
        // the first entry is far away and answers nothing; the second, near the client, is the server
        local.server.listServers(new String[]{"127.0.0.1:1", "-33.9", "18.4"}, new String[]{local.server.hostPort(), "31.22", "121.46"});
        start();
        // The Wi-Fi name comes from the "name" extra.
        assertEquals("HomeWiFi", text(R.id.tv_wifi_name));

        // The speed readout becomes visible once a run is under way, and the stop click lands in
        // the middle of that run.
        LocalSpeedTestServer.runUntil(() -> view(R.id.tv_show_speed).getVisibility() == View.VISIBLE, 15000);
        view(R.id.tv_stop_speed).performClick();
        assertEquals(activity.getString(R.string.on_hold), text(R.id.tv_wifi_speeding));
        // Stopping resets the latency and download readouts to zero.
        assertEquals("0ms", text(R.id.tv_network_latency));
        assertEquals("0MB/s", text(R.id.tv_download_speed));
        // Half a second of real time lets the stopped run's background work finish; the checks
        // below show it changed nothing after the stop.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.on_hold), text(R.id.tv_wifi_speeding));
        assertEquals(activity.getString(R.string.restart_testing), text(R.id.tv_stop_speed));

        view(R.id.tv_stop_speed).performClick();
        assertEquals(activity.getString(R.string.stop_testing), text(R.id.tv_stop_speed));
        // The restarted run gets up to 40 seconds of real time to reach the complete state.
        LocalSpeedTestServer.runUntil(() -> text(R.id.tv_wifi_speeding).equals(activity.getString(R.string.complete_testing)), 40000);

        number(text(R.id.tv_network_latency), "ms");
        double download = number(text(R.id.tv_download_speed), "MB/s");
        assertTrue(download > 0);
        assertTrue(number(text(R.id.tv_upload_speed), "MB/s") > 0);
        // MB/s times 8 gives the bandwidth figure in M; for example, 2.5 MB/s reads 20.
        assertEquals(download * 8, number(text(R.id.tv_check_network).replace("相当于", ""), "M带宽"), 0.01);
        // Both gauge needles are left with a RotateAnimation after the run.
        assertTrue(activity.findViewById(R.id.iv_point_download).getAnimation() instanceof RotateAnimation);
        assertTrue(activity.findViewById(R.id.iv_point_upload).getAnimation() instanceof RotateAnimation);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_upload_speed).getVisibility());
        assertEquals(activity.getString(R.string.restart_testing), text(R.id.tv_stop_speed));
    }

    @Test
    public void anEmptyHostListReportsAnUnstableNetwork() throws Exception {
        // Calling listServers with no arguments serves an empty host list.
        local.server.listServers();
        start();
        LocalSpeedTestServer.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(activity.getString(R.string.network_is_unstable), ShadowToast.getTextOfLatestToast());
        // The status stays at the testing-delay text, showing that no measurement began.
        assertEquals(activity.getString(R.string.testing_delay), text(R.id.tv_wifi_speeding));
    }

    @Test
    public void stopThenRestartWhileTheHostsLoadRunsOneTest() throws Exception {
        local.server.listServers();
        // This socket accepts connections but never replies, so a read from it waits until it
        // times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            // the client config never answers, so the host list loads only after its 5 s read timeout
            System.setProperty("speedtest.config.url", "https://127.0.0.1:" + silent.getLocalPort() + "/");
            start();
            // The stop and restart clicks both happen before the host list has loaded.
            view(R.id.tv_stop_speed).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            view(R.id.tv_stop_speed).performClick();
            LocalSpeedTestServer.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
            // The extra half second leaves time for any second toast to appear before the count is
            // checked.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // the empty list ends the restarted run with one toast; the stopped run shows none
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }
}
