/*
 * Runs the Wi-Fi safety check against the local stub server. Robolectric's WifiManager is set to
 * report a connection to HomeWiFi and the scan results each test chooses. setUp starts the server
 * and grants fine location. check builds the activity and drives the main looper until the overall
 * verdict view becomes visible, and each test then reads the row texts. tearDown clears the proxy
 * properties and restores the server's settings, so nothing set in one test reaches the next.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS talks to the local server
public class SafetyCheckActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalSpeedTestServer local;

    @Before
    public void setUp() throws Exception {
        local = new LocalSpeedTestServer();
        // Android ties Wi-Fi scan results to location permission, so the permission is granted
        // before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // These properties are cleared after every test, including the ones that never set them.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        local.close();
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    private String text(SafetyCheckActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Connected to HomeWiFi with these scan results: runs the check until the verdict shows. */
    private SafetyCheckActivity check(ScanResult... scans) throws Exception {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports UTF-8 SSIDs inside double quotes, while the "name" extra passed below
        // has no quotes.
        shadowOf(info).setSSID("\"HomeWiFi\"");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(scans));
        SafetyCheckActivity activity = Robolectric.buildActivity(SafetyCheckActivity.class,
                new Intent(app, SafetyCheckActivity.class).putExtra("name", "HomeWiFi")).setup().get();
        // runUntil fails the test if the verdict is still hidden after 15 seconds of real time.
        LocalSpeedTestServer.runUntil(() -> activity.findViewById(R.id.tv_top_result).getVisibility() == View.VISIBLE, 15000);
        return activity;
    }

    @Test
    public void securedNetworkBehindAProxyGivesProxyRowsDangerAndARiskyVerdict() throws Exception {
        // With a proxy configured through these system properties, the test expects the monitor
        // and fishing rows to read risky.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "3128");
        // the weaker open entry for HomeWiFi is dropped: one result per network, the strongest
        SafetyCheckActivity activity = check(scan("CafeWiFi", "[ESS]", -50), scan("HomeWiFi", "[WPA2-PSK-CCMP][ESS]", -40),
                scan("HomeWiFi", "[ESS]", -70));

        // The connection count and its state text are joined and compared with "1" followed by the
        // online_unit string.
        assertEquals("1" + app.getString(R.string.online_unit), text(activity, R.id.tv_connect_number) + text(activity, R.id.tv_safe_connect_state));
        // The key row is shown and reads safe, because the WPA2 entry at −40 dBm wins over the
        // open entry at −70 dBm.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_secret_item).getVisibility());
        assertEquals("安全", text(activity, R.id.tv_safe_secret));
        assertEquals("有风险", text(activity, R.id.tv_safe_monitor));
        assertEquals("有风险", text(activity, R.id.tv_safe_fishing));
        // DNS, ARP and SSL are safe when any of the three checks is
        assertEquals("安全", text(activity, R.id.tv_safe_dns));
        assertEquals("安全", text(activity, R.id.tv_safe_ssl));
        // A single risky row is enough to make the top verdict risky.
        assertEquals("有风险", text(activity, R.id.tv_top_result));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_safe_scan).getVisibility());
    }

    @Test
    public void withNoInternetEveryStepStillEndsAndTheFishingRowIsRisky() throws Exception {
        System.setProperty("safetycheck.online.url", "https://127.0.0.1:1/"); // nothing listens there
        SafetyCheckActivity activity = check(scan("HomeWiFi", "[WPA2-PSK-CCMP][ESS]", -40));
        // With the online URL unreachable, the key and monitor rows still read safe.
        assertEquals("安全", text(activity, R.id.tv_safe_secret));
        assertEquals("安全", text(activity, R.id.tv_safe_monitor));
        // Only the fishing row turns risky when the online check cannot connect.
        assertEquals("有风险", text(activity, R.id.tv_safe_fishing));
        assertEquals("安全", text(activity, R.id.tv_safe_ssl));
        assertEquals("有风险", text(activity, R.id.tv_top_result));
    }

    @Test
    public void aNetworkMissingFromTheScanGetsARiskyKeyRow() throws Exception {
        // HomeWiFi is connected but missing from the scan, so its security cannot be read from any
        // scan entry.
        SafetyCheckActivity activity = check(scan("CafeWiFi", "[ESS]", -50));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_secret_item).getVisibility());
        // The key row is still shown, and it reads risky rather than safe.
        assertEquals("有风险", text(activity, R.id.tv_safe_secret));
        assertEquals("有风险", text(activity, R.id.tv_top_result));
    }
}
