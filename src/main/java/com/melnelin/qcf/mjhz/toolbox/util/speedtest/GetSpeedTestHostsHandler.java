package com.melnelin.qcf.mjhz.toolbox.util.speedtest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the speed-test server list and the client's location (speedtest.net's legacy XML).
 *
 * <p>Client config: {@code <client ... lat="30.5" lon="114.3" .../>}, read from the URL in system
 * property {@value #CONFIG_URL_KEY} (default {@value #DEFAULT_CONFIG_URL}). It is optional: if it
 * fails, the location stays 0,0.
 *
 * <p>Server list: one {@code <server url="http://host:8080/speedtest/upload.php" lat="" lon=""
 * name="" country="" cc="" sponsor="" id="" host="host:8080"/>} per server, read from the URL in
 * system property {@value #SERVERS_URL_KEY} (default {@value #DEFAULT_SERVERS_URL}). Both
 * properties are read when the thread runs, so the app can be pointed at a local server, e.g.
 * {@code System.setProperty("speedtest.servers.url", "http://127.0.0.1:8000/servers.xml")}.
 *
 * <p>For server index i: getMapKey() gives its url, getMapValue() gives [lat, lon, name, country,
 * cc, sponsor, host]. isFinished() turns true once the server list was read, even if it lists no
 * usable server (the caller then finds no entry and reports an unstable network); a failed fetch
 * leaves it false, so the caller times out.
 */
public class GetSpeedTestHostsHandler extends Thread {
    public static final String CONFIG_URL_KEY = "speedtest.config.url";
    public static final String SERVERS_URL_KEY = "speedtest.servers.url";
    public static final String DEFAULT_CONFIG_URL = "https://www.speedtest.net/speedtest-config.php";
    public static final String DEFAULT_SERVERS_URL = "https://www.speedtest.net/speedtest-servers-static.php";

    private static final Pattern CLIENT_TAG = Pattern.compile("<client\\s[^>]*>");
    private static final Pattern SERVER_TAG = Pattern.compile("<server\\s[^>]*>");
    /**
     * Reads only double-quoted name="value" pairs; single-quoted or unquoted attributes are not
     * seen.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");
    /**
     * This order fixes getMapValue()'s lists: index 0 is lat, 1 lon, 6 host; isUsable relies on
     * it.
     */
    private static final String[] SERVER_FIELDS = {"lat", "lon", "name", "country", "cc", "sponsor", "host"};

    private final HashMap<Integer, String> mapKey = new HashMap<>();
    private final HashMap<Integer, List<String>> mapValue = new HashMap<>();
    /**
     * Written by this thread only. Read them after isFinished() is true: the volatile write to
     * finished comes after them and makes them visible.
     */
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    private volatile boolean finished = false;

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            // The config has its own try, so its failure still lets the server list be fetched.
            Matcher client = CLIENT_TAG.matcher(fetch(System.getProperty(CONFIG_URL_KEY, DEFAULT_CONFIG_URL)));
            if (client.find()) {
                Map<String, String> attrs = attributes(client.group());
                // A missing or non-numeric lat or lon makes parseDouble throw; the catch below
                // keeps whatever was set before, 0 by default.
                selfLat = Double.parseDouble(attrs.get("lat"));
                selfLon = Double.parseDouble(attrs.get("lon"));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        try {
            Matcher server = SERVER_TAG.matcher(fetch(System.getProperty(SERVERS_URL_KEY, DEFAULT_SERVERS_URL)));
            // Counts only kept entries, so keys run 0..n-1 with no gaps even when servers are
            // skipped.
            int index = 0;
            while (server.find()) {
                Map<String, String> attrs = attributes(server.group());
                List<String> info = new ArrayList<>();
                for (String field : SERVER_FIELDS) {
                    // Missing attributes become "", so every list has seven entries.
                    info.add(attrs.containsKey(field) ? attrs.get(field) : "");
                }
                // Entries the caller cannot use (no url or host, unreadable position) are skipped.
                if (!isUsable(attrs.get("url"), info)) {
                    continue;
                }
                mapKey.put(index, attrs.get("url"));
                mapValue.put(index, info);
                index++;
            }
            // Reached only when the whole list was read; an IOException leaves finished false.
            finished = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isUsable(String url, List<String> info) {
        // info.get(6) is host; see SERVER_FIELDS.
        if (url == null || url.isEmpty() || info.get(6).isEmpty()) {
            return false;
        }
        try {
            // lat and lon must both parse; an absent attribute is "" and fails here.
            Double.parseDouble(info.get(0));
            Double.parseDouble(info.get(1));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attrs = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            // Only &amp; is unescaped: "a?x=1&amp;y=2" becomes "a?x=1&y=2".
            attrs.put(m.group(1), m.group(2).replace("&amp;", "&"));
        }
        return attrs;
    }

    private static String fetch(String address) throws IOException {
        // A malformed property value throws MalformedURLException, an IOException, so it counts as
        // a failed fetch.
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        // 5 s to connect and 5 s for each read; a slow but steady server can take longer in total.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // getInputStream already throws for codes of 400 and above; the check below catches other
        // answers that are not 200.
        try (InputStream in = conn.getInputStream()) {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + address);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on error alike.
            conn.disconnect();
        }
    }
}
