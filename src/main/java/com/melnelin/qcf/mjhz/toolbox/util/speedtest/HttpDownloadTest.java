package com.melnelin.qcf.mjhz.toolbox.util.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download speed against a speed-test server directory (the URL ends with "/"): GETs the
 * directory's random1000x1000.jpg, random2000x2000.jpg, random3000x3000.jpg and
 * random4000x4000.jpg in turn (any content; a file that fails is skipped) until all are read or 10
 * s have passed. Rates are in MB/s (10^6 bytes per second) with two decimals, averaged from the
 * start of the test; getFinalDownloadRate() is 0 if nothing could be read.
 */
public class HttpDownloadTest extends Thread {
    static final String[] FILES = {"random1000x1000.jpg", "random2000x2000.jpg", "random3000x3000.jpg", "random4000x4000.jpg"};
    static final long TIME_LIMIT_MS = 10000;

    private final String baseUrl;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public HttpDownloadTest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        // One 16 KiB buffer serves every file, and the live rate is refreshed after each read.
        byte[] buffer = new byte[16 * 1024];
        // The label lets the time check inside the read loop end the whole test, not just the
        // current file.
        files:
        for (String file : FILES) {
            // No new request starts after 10 s. A file already being read is cut off by the check
            // in the read loop.
            if (elapsedMs(start) > TIME_LIMIT_MS) {
                break;
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(baseUrl + file).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setUseCaches(false);
                // A file that does not answer 200 is skipped, and the finally block still
                // disconnects it.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    continue;
                }
                try (InputStream in = conn.getInputStream()) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes += n;
                        // This counts the bytes of all files so far over the time since start, so
                        // connection setup lowers the rate.
                        instantDownloadRate = megabytesPerSecond(bytes, start);
                        if (elapsedMs(start) > TIME_LIMIT_MS) {
                            break files;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // If every file failed, bytes stays 0 and the final rate stays 0.
        if (bytes > 0) {
            finalDownloadRate = megabytesPerSecond(bytes, start);
        }
        finished = true;
    }

    static long elapsedMs(long startNanos) {
        return (System.nanoTime() - startNanos) / 1000000;
    }

    /**
     * Bytes since startNanos as MB/s, rounded to two decimals.
     */
    static double megabytesPerSecond(long bytes, long startNanos) {
        // The floor of 1 ns keeps the division away from zero.
        double seconds = Math.max(System.nanoTime() - startNanos, 1) / 1e9;
        // For example, 3,456,789 bytes in 1 s gives 345.68 before dividing, which rounds to 346,
        // so the result is 3.46.
        return Math.round(bytes / 1e6 / seconds * 100) / 100.0;
    }
}
