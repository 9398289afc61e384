/*
 * Robolectric test of HomeActivity's bottom bar. It stores a cycle in the preferences before
 * building the activity. It then taps the tab containers and checks which fragment is visible and
 * which radio button is checked. It also checks that the settings tab starts SettingActivity and
 * that the back key must be pressed twice to leave.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;
import com.melnelin.qcf.mjhz.fragment.ToolFragment;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the class of the only visible fragment, or null if none is visible. The assertion
     * fails if two fragments are visible at the same time.
     */
    private static Class<?> shown(HomeActivity home) {
        Class<?> visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull(visible);                 // one tab at a time
                visible = f.getClass();
            }
        }
        return visible;
    }

    private static boolean checked(HomeActivity home, int id) {
        return ((RadioButton) home.findViewById(id)).isChecked();
    }

    /**
     * Taps the container and not the radio button, then runs queued main-looper tasks so the
     * fragment change has happened before the asserts.
     */
    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarSwitchesTabsAndBackTwiceLeaves() {
        // Stored before the activity is built, so HomeActivity can read them during setup; the
        // date uses the unpadded y-M-d form.
        PreferenceUtil.put("lastDate", "2026-1-5");
        PreferenceUtil.put("cycleLength", 28);
        PreferenceUtil.put("periodLength", 5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeFragment.class, shown(home));
        assertTrue(checked(home, R.id.rbt_main_home));

        tap(home, R.id.rl_main_general);
        assertEquals(ToolFragment.class, shown(home));
        assertTrue(checked(home, R.id.rbt_main_general));
        assertFalse(checked(home, R.id.rbt_main_home));

        // Settings is a separate screen, so this test only checks the started intent and not which
        // fragment is shown.
        tap(home, R.id.rl_main_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Tapping home after the tool tab has to bring back HomeFragment and move the check back
        // to the home button.
        tap(home, R.id.rl_main_home);
        assertEquals(HomeFragment.class, shown(home));
        assertTrue(checked(home, R.id.rbt_main_home));
        assertFalse(checked(home, R.id.rbt_main_general));

        // The first back press only shows the toast and keeps the activity open; the second is
        // sent without moving the clock and finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
