package com.melnelin.qcf.mjhz.toolbox.util.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Upload speed against a speed-test server's upload URL: POSTs form bodies of 512 KiB
 * ("content1=xxxx...", application/x-www-form-urlencoded) one after another until 20 MiB are
 * accepted (2xx), a request fails, or 10 s have passed. Rates are in MB/s (10^6 bytes per second)
 * with two decimals, averaged from the start of the test; getFinalUploadRate() counts only
 * accepted bodies and is 0 if none was.
 */
public class HttpUploadTest extends Thread {
    static final int BODY_BYTES = 512 * 1024;
    static final int MAX_REQUESTS = 40;

    private final String uploadUrl;
    private volatile double instantUploadRate = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public HttpUploadTest(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // The body is 512 KiB of 'x'. "content1=" overwrites its first bytes, so the length stays
        // BODY_BYTES.
        byte[] body = new byte[BODY_BYTES];
        Arrays.fill(body, (byte) 'x');
        byte[] prefix = "content1=".getBytes();
        System.arraycopy(prefix, 0, body, 0, prefix.length);
        long start = System.nanoTime();
        long accepted = 0;
        // 40 bodies of 512 KiB is 20 MiB. The 10 s limit is the same one the download test uses.
        for (int i = 0; i < MAX_REQUESTS && HttpDownloadTest.elapsedMs(start) <= HttpDownloadTest.TIME_LIMIT_MS; i++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // With the length declared up front, the body is streamed rather than collected in
                // memory first.
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    for (int off = 0; off < body.length; off += 16 * 1024) {
                        int len = Math.min(16 * 1024, body.length - off);
                        out.write(body, off, len);
                        // The live rate also counts the part of the current body written so far,
                        // which is not yet accepted.
                        instantUploadRate = HttpDownloadTest.megabytesPerSecond(accepted + off + len, start);
                    }
                }
                int code = conn.getResponseCode();
                // A reply outside 2xx ends the test, and that body is never counted.
                if (code / 100 != 2) {
                    break;
                }
                // Reading the reply to its end lets the connection be reused for the next body.
                try (InputStream in = conn.getInputStream()) {
                    byte[] sink = new byte[1024];
                    while (in.read(sink) != -1) {
                        // discard
                    }
                }
                // A body counts only once its reply has been read to the end.
                accepted += body.length;
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O error ends the test. Bodies accepted before it still give the final
                // rate.
                break;
            }
        }
        if (accepted > 0) {
            finalUploadRate = HttpDownloadTest.megabytesPerSecond(accepted, start);
        }
        finished = true;
    }
}
