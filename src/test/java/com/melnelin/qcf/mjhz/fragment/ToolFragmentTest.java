/*
 * Tests the tools tab of the home screen by tapping its tiles and checking which activity starts,
 * which permission request or explanation appears, and which preference values get written.
 * openToolsTab must run first in each test: it launches home with the same arguments
 * HomeFragmentTest's launch builds for a period that began three days ago, switches to the tab,
 * and fills the home and tools fields that every helper reads. Permissions are granted on the
 * application shadow, either before the tab opens or during a test, as a later change in the
 * system settings would be.
 */
package com.melnelin.qcf.mjhz.fragment;

import static com.melnelin.qcf.mjhz.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.UrlActivity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The tall, wide screen lets every measure item and web tile be laid out;
 * findViewHolderForAdapterPosition returns null for positions that were never bound, and isShown
 * is false for views that are not on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class ToolFragmentTest {

    /**
     * This toast is expected after the explanation dialog's refusal and again on each later tap
     * while location stays refused.
     */
    private static final String LOCATION_REFUSED = "请到设置-应用-权限管理中开启位置权限";
    /**
     * JUnit builds a new instance for each test, so these fields never carry over from one test to
     * the next.
     */
    private HomeActivity home;
    private View tools;

    private void openToolsTab() {
        home = Screens.home(3, 28, 5);
        click(home, R.id.rl_main_general);
        // The fragment manager can hold more than one fragment, so only a visible ToolFragment is
        // taken; if several matched, the last one would win.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment && fragment.isVisible()) {
                tools = fragment.getView();
            }
        }
    }

    /**
     * performClick runs the click handler at once, and Screens.idle then lets queued work, such as
     * a dialog being shown, finish before the next assertion.
     */
    private void tap(View view) {
        view.performClick();
        Screens.idle();
    }

    private Intent opened(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started activities in the order they were launched.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void measuringToolsOpenWithTheirPermissionsGranted() {
        // Because these are granted before the tab opens, each measuring tool starts directly with
        // no explanation dialog.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openToolsTab();
        RecyclerView list = tools.findViewById(R.id.rc_measure);
        // Adapter positions 0 to 4 are expected to open these activities in this order.
        Class<?>[] order = {RulerActivity.class, SoundMeterActivity.class, ProtractorActivity.class, CompassActivity.class, SpiritActivity.class};
        for (int i = 0; i < order.length; i++) {
            tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_measure));
            opened(order[i]);
        }
        // The separate "look" button also opens the ruler.
        tap(tools.findViewById(R.id.tv_to_look));
        opened(RulerActivity.class);
    }

    @Test
    public void wifiCheckAsksForTheOwnNetworkThenExplainsAndAsksForLocation() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set in quotes, the form WifiInfo reports; the final assertion expects the
        // name without them.
        shadowOf(info).setSSID("\"HomeWiFi\"");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        openToolsTab();
        tap(tools.findViewById(R.id.safe));
        // The negative answer means "not my network", and the flow stops without an explanation
        // dialog.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(home.findViewById(R.id.btn_know));   // not the own network: nothing more

        tap(tools.findViewById(R.id.safe));
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("仅支持检测您本人的WiFi，当前连接的WiFi是您自己的网络吗？", shadowOf(own).getMessage().toString());
        tap(own.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("定位权限:用于获取WiFi信息", ((TextView) home.findViewById(R.id.tvContent)).getText().toString());
        // No permission is requested until the explanation has been acknowledged.
        assertNull(shadowOf(home).getLastRequestedPermission());
        tap(home.findViewById(R.id.btn_know));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(108, request.requestCode);
        grant(request.requestedPermissions);
        // The result array holds two grants, matching the two location permissions the request is
        // expected to contain.
        home.onRequestPermissionsResult(108, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("HomeWiFi", opened(SafetyCheckActivity.class).getStringExtra("name"));
    }

    @Test
    public void refusedLocationGivesTheToastAndTheExplanationComesOnce() {
        openToolsTab();
        tap(tools.findViewById(R.id.cesu));
        tap(home.findViewById(R.id.btn_not_know));
        assertEquals(LOCATION_REFUSED, ShadowToast.getTextOfLatestToast());
        // Resetting here means the next assertion sees only the toast from the second tap.
        ShadowToast.reset();
        tap(tools.findViewById(R.id.cesu));
        // On the second tap there is no explanation and no new request, only the toast, so the
        // explanation comes just once.
        assertNull(home.findViewById(R.id.btn_not_know));
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(LOCATION_REFUSED, ShadowToast.getTextOfLatestToast());

        // Granted in the system settings later: the speed test opens at once.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the permissions now granted, the speed test opens without a dialog or a toast.
        tap(tools.findViewById(R.id.cesu));
        opened(SpeedTestActivity.class);
    }

    @Test
    public void calculatorAndLedBehindTheRewardGateAndWebToolsThroughUrlActivity() {
        openToolsTab();
        tap(tools.findViewById(R.id.jsq));
        opened(AdActivity.class);
        // The calculator tap stores 2 in adMsg and the LED tap stores 3; AdActivity later sets
        // isAd plus that number once the reward is earned.
        assertEquals(2, PreferenceUtil.getInt("adMsg", 0));
        tap(tools.findViewById(R.id.led));
        opened(AdActivity.class);
        assertEquals(3, PreferenceUtil.getInt("adMsg", 0));

        // isAd2 is the flag AdActivity writes for adMsg 2, so the calculator skips the gate from
        // now on.
        PreferenceUtil.put("isAd2", true);             // the reward was earned once
        tap(tools.findViewById(R.id.jsq));
        opened(CalculatorActivity.class);
        // The app's own PreferenceUtil, not the library one, holds isPro, and with it set the LED
        // tool opens without the reward gate.
        com.melnelin.qcf.mjhz.util.PreferenceUtil.put("isPro", true);
        tap(tools.findViewById(R.id.led));
        opened(LedInputActivity.class);

        // The web tools, the finance ones among them, open their pages.
        int[] tiles = {R.id.item_change, R.id.huilv, R.id.daikuan, R.id.salary, R.id.rmb};
        // Each page sits at the same index as its tile in the tiles array.
        String[] pages = {"https://danwei.xuenb.com/", "https://www.usd-cny.com/waihuijisuanqi.htm",
                "https://www.fangdaijisuanqi.com/shuifeijisuanqi//", "https://www.gerensuodeshui.cn/",
                "https://mip.wannianli.tianqi.com/jisuanqi/daxie/"};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(tools.findViewById(tiles[i]).isShown());
            tap(tools.findViewById(tiles[i]));
            opened(UrlActivity.class);
            // The tile stores its page under myUrl in the library preferences before UrlActivity
            // starts.
            assertEquals(pages[i], PreferenceUtil.getString("myUrl", ""));
        }
    }
}
