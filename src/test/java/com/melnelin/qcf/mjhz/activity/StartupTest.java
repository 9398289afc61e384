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
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void clearConsent() {
        // SPUtils keeps its store across tests in one JVM.
        SPUtils.getInstance().clear(true);
    }

    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void firstStartShowsTheNoticeRefusingClosesAgreeingAsksPermissionsThenOpensMain() {
        SplashActivity refused = start();
        refused.findViewById(R.id.tvRefuse).performClick();
        assertFalse(refused.isFinishing());          // the second notice asks again
        refused.findViewById(R.id.tvRefuse).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        SplashActivity splash = start();
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.tvKnow).performClick();
        assertEquals(AppUtils.getAppVersionName(), SPUtils.getInstance().getString("app_version"));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1315, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int g = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{g, g, g});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartOpensHomeOrThePinScreenWhichUnlocksOnlyWithTheRightPin() {
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
        PreferenceUtil.put("lastDate", "2026-1-5");
        PreferenceUtil.put("cycleLength", 28);
        PreferenceUtil.put("periodLength", 5);

        SplashActivity splash = start();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        PreferenceUtil.put("password", "1234");
        splash = start();
        Intent pin = shadowOf(splash).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(2, pin.getIntExtra("type", 0));

        PasswordActivity lock = Robolectric.buildActivity(PasswordActivity.class, pin).setup().get();
        EditText input = findEdit(lock);
        input.setText("4321");
        TextView tip = lock.findViewById(R.id.tv_pwd_tip);
        assertEquals(lock.getString(R.string.pwd_wrong), tip.getText().toString());
        assertEquals("", input.getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());

        input.setText("1234");
        assertEquals(HomeActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    private static EditText findEdit(PasswordActivity lock) {
        ViewGroup code = lock.findViewById(R.id.verificationcodeview);
        for (int i = 0; i < code.getChildCount(); i++) {
            if (code.getChildAt(i) instanceof EditText) {
                return (EditText) code.getChildAt(i);
            }
        }
        throw new AssertionError("no input in the PIN view");
    }
}
