package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import speedtest.SpeedTestServer;

/**
 * The stub speed-test server on this machine, with the app's settings pointed at it and its
 * certificate trusted for the time of a test.
 */
final class LocalSpeedTestServer {
    final SpeedTestServer server;
    /**
     * Captured before the constructor swaps in the stub's factory, so close() can put it back.
     */
    private final SSLSocketFactory savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    LocalSpeedTestServer() throws Exception {
        // Port 0 takes any free port; url() builds addresses on the one chosen.
        server = SpeedTestServer.start(0);
        // Every HTTPS connection in the JVM trusts the stub until close().
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        System.setProperty("speedtest.config.url", server.url("/speedtest-config.php"));
        System.setProperty("speedtest.servers.url", server.url("/speedtest-servers-static.php"));
        System.setProperty("safetycheck.online.url", server.url("/"));
    }

    /**
     * Must run after each test, or the properties and the factory stay in force for the tests
     * after it.
     */
    void close() {
        System.clearProperty("speedtest.config.url");
        System.clearProperty("speedtest.servers.url");
        System.clearProperty("safetycheck.online.url");
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        server.stop();
    }

    /** Runs the main looper (100 ms of its clock per pass) until done, failing after maxMillis of real time. */
    static void runUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            // The deadline is checked only between passes, so a slow pass can overrun maxMillis.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep gives the app's background threads time, while the looper clock runs
            // about 100 ms ahead per pass.
            Thread.sleep(20);
        }
    }
}
