package com.melnelin.qcf.mjhz.toolbox.view.wifi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestDialTest {

    /** The activity maps r MB/s to 350 + 60·r; the dial turns 240° over 350..950, in five bands. */
    @Test
    public void dialAngleOverTheSpeedScale() {
        assertEquals(0, SpeedDashboard.angleOf(350), 0.01);
        assertEquals(24, SpeedDashboard.angleOf(450), 0.01);
        assertEquals(48, SpeedDashboard.angleOf(550), 0.01);
        assertEquals(120, SpeedDashboard.angleOf(625), 0.01);
        assertEquals(192, SpeedDashboard.angleOf(700), 0.01);
        assertEquals(240, SpeedDashboard.angleOf((int) (10.0 / 10 * 600 + 350)), 0.01);
    }
}
