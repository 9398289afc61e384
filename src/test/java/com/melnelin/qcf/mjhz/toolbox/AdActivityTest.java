package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** Taps the gate and lets the reward video's six-second wait run out. */
    private static void tap(AdActivity gate) {
        gate.findViewById(R.id.cl_ad).performClick();
        // Seven seconds runs past the six-second wait.
        Screens.idle(7000);
    }

    /**
     * Opens the gate as ToolFragment does for adMsg: no ad loads, so the first two taps end in a
     * toast and the third grants the reward. Answers the screen it then opens.
     */
    private String unlock(int adMsg, String buttonText) {
        // Set up before put, since the gate is opened on its own here rather than from home.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        PreferenceUtil.put("adMsg", adMsg);
        AdActivity gate = Screens.open(AdActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(buttonText, Screens.text(gate, R.id.tv_ad));
        for (int failed = 0; failed < 2; failed++) {
            // Cleared so each check sees only this tap's toast.
            ShadowToast.reset();
            tap(gate);
            assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
            // The key ToolFragment reads, isAd2 or isAd3.
            assertFalse(PreferenceUtil.getBoolean("isAd" + adMsg, false));
            assertNull(shadowOf(gate).getNextStartedActivity());
        }
        tap(gate);
        assertTrue(PreferenceUtil.getBoolean("isAd" + adMsg, false));
        assertTrue(gate.isFinishing());
        return shadowOf(gate).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void thirdTapAfterTwoFailedAdsUnlocksTheToolAndOpensIt() {
        // Both gates run in one test; adMsg is overwritten and each uses its own isAd key, so the
        // first leaves the second untouched.
        assertEquals(CalculatorActivity.class.getName(), unlock(2, "点击使用"));
        assertEquals(LedInputActivity.class.getName(), unlock(3, "立即前往"));
    }
}
