package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** Opens the gate as ToolFragment does for adMsg, taps it and answers the screen it opens. */
    private String unlock(int adMsg, String buttonText) {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        PreferenceUtil.put("adMsg", adMsg);
        AdActivity gate = Robolectric.buildActivity(AdActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(buttonText, ((TextView) gate.findViewById(R.id.tv_ad)).getText().toString());

        gate.findViewById(R.id.cl_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No ad is shown (the ad service is off), so the reward comes at once.
        assertTrue(PreferenceUtil.getBoolean("isAd" + adMsg, false));
        assertTrue(gate.isFinishing());
        return shadowOf(gate).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rewardUnlocksTheToolAndOpensIt() {
        assertEquals(CalculatorActivity.class.getName(), unlock(2, "点击使用"));
        assertEquals(LedInputActivity.class.getName(), unlock(3, "立即前往"));
    }
}
