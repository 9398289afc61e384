package com.melnelin.qcf.mjhz.toolbox.util.speedtest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpeedTestRateTest {

    /** Rates are 10^6 bytes per second since the start, to two decimals. */
    @Test
    public void rateIsMegabytesPerSecondSinceTheStart() {
        long aMinuteAgo = System.nanoTime() - 60_000_000_000L;
        assertEquals(2.5, HttpDownloadTest.megabytesPerSecond(150_000_000, aMinuteAgo), 0.02);
        assertEquals(0, HttpDownloadTest.megabytesPerSecond(0, aMinuteAgo), 0);
    }
}
