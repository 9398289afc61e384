package com.melnelin.qcf.mjhz.toolbox.util.speedtest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the round trip to a host by timing TCP connects (an app cannot send ICMP): the time
 * until the host answers the SYN, with an accept or a refusal, is one round trip. The host is
 * "name" (port 80) or "name:port". Probes are one second apart; a probe that times out is lost.
 * getAvgRtt() stays 0 if no probe was answered; isFinished() turns true after the last probe.
 */
public class PingTest extends Thread {
    private static final int TIMEOUT_MS = 2000;
    private static final long INTERVAL_MS = 1000;

    private final String host;
    private final int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String host, int count) {
        this.host = host;
        this.count = count;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            String name = host;
            int port = 80;
            // The name is split only at a single colon that is not the first character. A host
            // with several colons is used whole, on port 80.
            int colon = host.lastIndexOf(':');
            if (colon > 0 && host.indexOf(':') == colon) {
                name = host.substring(0, colon);
                // A port that is not a number throws, and the catch below leaves avgRtt at 0.
                port = Integer.parseInt(host.substring(colon + 1));
            }
            // Resolved once, so the name lookup is not part of the measured time.
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(name), port);
            double total = 0;
            int answered = 0;
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    // There is no pause before the first probe, so count probes take about count -
                    // 1 seconds plus their own times.
                    Thread.sleep(INTERVAL_MS);
                }
                double rtt = probe(address);
                // Lost probes are left out, so the average covers answered probes only. If count
                // is 0 or less, nothing is probed.
                if (rtt >= 0) {
                    instantRtt = rtt;
                    total += rtt;
                    answered++;
                }
            }
            if (answered > 0) {
                // For example, answers of 20 and 30 ms with one probe lost give 25.
                avgRtt = total / answered;
            }
        } catch (IOException | NumberFormatException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // This is set in finally, so isFinished() also turns true after an error or an
            // interrupt.
            finished = true;
        }
    }

    /**
     * One round trip in milliseconds, or -1 if the host did not answer in time.
     */
    private static double probe(InetSocketAddress address) {
        // The timed span includes creating the socket.
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(address, TIMEOUT_MS);
        } catch (ConnectException e) {
            // Refused: the host's reset came back, which is a round trip too. Other connect
            // failures (e.g. network unreachable) got no answer.
            if (e.getMessage() == null || !e.getMessage().contains("refused")) {
                return -1;
            }
        } catch (IOException e) {
            return -1;
        }
        // Nanoseconds become milliseconds, e.g. 12,500,000 ns is 12.5.
        return (System.nanoTime() - start) / 1e6;
    }
}
