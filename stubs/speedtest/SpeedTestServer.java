// Stand-in for the speedtest.net service that the toolbox's speed test talks to, which can't be
// reached here: the client config (speedtest-config.php, the client's position), the server list
// (speedtest-servers-static.php) and a test server's /speedtest/ directory (random<N>x<N>.jpg
// downloads of N*N bytes, upload.php taking POST bodies). TCP connects to its port answer the
// speed test's pings, and GET / answers 200, so the Wi-Fi safety check's reachability test can
// point at it too. It speaks HTTPS only, since the app rewrites server URLs from http:// to
// https://; its self-signed certificate (for 127.0.0.1 and localhost) is made by the JDK's keytool.
//
// By hand: java stubs/speedtest/SpeedTestServer.java [port] [keystore]
// (defaults 8443 and target/speedtest-server.p12, kept across restarts); it prints the system
// properties that point the app at it and make the app's JVM trust its certificate (under
// Robolectric with the JDK's own TLS: Robolectric's Conscrypt provider breaks it).
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class SpeedTestServer {
    public static final String PASSWORD = "changeit";
    /** Where the config places the client. */
    static final String CLIENT_LAT = "31.23", CLIENT_LON = "121.47";
    private static final Pattern DOWNLOAD = Pattern.compile("/speedtest/random(\\d+)x\\1\\.jpg");

    private final HttpsServer server;
    private final SSLContext sslContext;
    private final byte[] noise = new byte[64 * 1024];
    private volatile String[][] servers;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File keyStore = new File(args.length > 1 ? args[1] : "target/speedtest-server.p12");
        SpeedTestServer s = start(port, keyStore);
        String base = "https://127.0.0.1:" + s.port();
        System.out.println("Speed-test server on " + base + "; point the app at it with:\n"
                + "-Dspeedtest.config.url=" + base + "/speedtest-config.php"
                + " -Dspeedtest.servers.url=" + base + "/speedtest-servers-static.php"
                + " -Dsafetycheck.online.url=" + base + "/"
                + " -Djavax.net.ssl.trustStore=" + keyStore.getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD
                + " -Drobolectric.conscryptMode=OFF");
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with a new certificate in a temporary file. */
    public static SpeedTestServer start(int port) throws IOException, GeneralSecurityException {
        File keyStore = File.createTempFile("speedtest-server", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        return start(port, keyStore);
    }

    /** Starts on 127.0.0.1:port with the certificate in keyStore, which is made first if missing. */
    public static SpeedTestServer start(int port, File keyStore) throws IOException, GeneralSecurityException {
        if (!keyStore.exists()) {
            makeKeyStore(keyStore);
        }
        return new SpeedTestServer(port, keyStore);
    }

    private SpeedTestServer(int port, File keyStoreFile) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, PASSWORD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keyStore);
        sslContext = SSLContext.getInstance("TLS", "SunJSSE");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        new Random().nextBytes(noise);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "speedtest-server");
            t.setDaemon(true);
            return t;
        }));
        servers = new String[][]{{hostPort(), "31.22", "121.46"}};
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", as a server list's host attribute names this server. */
    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    public String url(String path) {
        return "https://" + hostPort() + path;
    }

    /** An SSL context that trusts this server's certificate (and serves it). */
    public SSLContext sslContext() {
        return sslContext;
    }

    /**
     * Replaces the server list; each entry is {host:port, lat, lon}, listed with
     * url="http://host:port/speedtest/upload.php". No entries make an empty list. By default it
     * lists this server, near the client.
     */
    public void listServers(String[]... entries) {
        servers = entries;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher download = DOWNLOAD.matcher(path);
        try {
            if (path.equals("/speedtest-config.php")) {
                // The client's IP and position are always these fixed values, whereas
                // speedtest.net reports the caller's own address and location.
                reply(exchange, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<client ip=\"127.0.0.1\" lat=\""
                        + CLIENT_LAT + "\" lon=\"" + CLIENT_LON + "\" isp=\"localhost\"/>\n</settings>\n");
            } else if (path.equals("/speedtest-servers-static.php")) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<servers>\n");
                String[][] list = servers;
                for (int i = 0; i < list.length; i++) {
                    xml.append("<server url=\"http://").append(list[i][0]).append("/speedtest/upload.php\" lat=\"")
                            .append(list[i][1]).append("\" lon=\"").append(list[i][2]).append("\" name=\"Local ")
                            .append(i + 1).append("\" country=\"China\" cc=\"CN\" sponsor=\"SpeedTestServer ")
                            .append(i + 1).append("\" id=\"").append(i + 1).append("\" host=\"").append(list[i][0])
                            .append("\"/>\n");
                }
                reply(exchange, xml.append("</servers>\n</settings>\n").toString());
            } else if (download.matches() && exchange.getRequestMethod().equals("GET")) {
                long side = Long.parseLong(download.group(1));
                long length = side * side;
                exchange.sendResponseHeaders(200, length);
                try (OutputStream out = exchange.getResponseBody()) {
                    // The body is one 64 KiB block of random bytes repeated and cut to side*side
                    // bytes, not a JPEG image as speedtest.net serves.
                    for (long sent = 0; sent < length; sent += noise.length) {
                        out.write(noise, 0, (int) Math.min(noise.length, length - sent));
                    }
                }
            } else if (path.equals("/speedtest/upload.php") && exchange.getRequestMethod().equals("POST")) {
                long size = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = exchange.getRequestBody()) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        size += n;
                    }
                }
                reply(exchange, "size=" + size);
            } else if (path.equals("/")) {
                reply(exchange, "ok");
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void makeKeyStore(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-noprompt", "-alias", "speedtest",
                "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", file.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
