/*
 * Checks the splash screen's launch paths. On first launch it shows a notice, and refusing twice
 * closes it without opening anything. Agreeing stores the app version in SPUtils and asks for
 * storage and phone permissions; once they are granted, the splash moves to the main screen when
 * its timer ends. On later launches it opens home, or the PIN screen when a password is stored.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void clearConsent() {
        // SPUtils keeps its store across tests in one JVM.
        SPUtils.getInstance().clear(true);
    }

    private static SplashActivity start() {
        // Each call builds a fresh splash from a launcher intent, so state carries over only
        // through stored preferences.
        return Screens.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void firstStartShowsTheNoticeRefusingClosesAgreeingAsksPermissionsThenOpensMain() {
        SplashActivity refused = start();
        refused.findViewById(R.id.tvRefuse).performClick();
        // The first refusal shows a second notice instead of closing.
        assertFalse(refused.isFinishing());          // the second notice asks again
        refused.findViewById(R.id.tvRefuse).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        SplashActivity splash = start();
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.tvKnow).performClick();
        // The stored version marks consent, which is why the @Before step clears it.
        assertEquals(AppUtils.getAppVersionName(), SPUtils.getInstance().getString("app_version"));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1315, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int g = PackageManager.PERMISSION_GRANTED;
        // The result is delivered directly with the same request code, 1315, and all three
        // permissions granted.
        splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{g, g, g});
        Screens.idle(1000);
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
        // the splash waits for its ad, which never loads, and goes on when its 10 s timer ends
        assertFalse(splash.isFinishing());
        // 1000 + 9000 ms covers the 10 s timer.
        Screens.idle(9000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartOpensHomeOrThePinScreen() {
        Screens.setUp(3, 28, 5);
        assertEquals(HomeActivity.class.getName(), shadowOf(Screens.splash()).getNextStartedActivity().getComponent().getClassName());

        PreferenceUtil.put("password", "1234");
        Intent pin = shadowOf(Screens.splash()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), pin.getComponent().getClassName());
        // The splash opens the PIN screen with type 2, the unlock case exercised in the PIN test.
        assertEquals(2, pin.getIntExtra("type", 0));
    }
}
