package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * STAND-IN for the outside network, for runs under Robolectric only: the JVM's http and https
 * proxy (installProperties()) pointed at this local proxy on 127.0.0.1.
 *
 * It refuses every host (403, and the connection is closed), so no request leaves the machine:
 * the app's licence check, weather, football and update calls all fail as they would with no
 * network, unless a test registered a stand-in for that host with register(host, handler).
 * Plain http requests for a registered host go to its handler; https (CONNECT) for a registered
 * host is tunnelled to a local HttpsServer whose certificate for that host is signed by a test CA
 * made at run time with keytool under target/standin-tls/ (random password, nothing kept);
 * installProperties() makes only that CA trusted in this JVM. 127.0.0.1 (the IPTV stand-in) is
 * reached directly: the JDK never proxies loopback addresses.
 */
public final class LocalProxy {
    private static LocalProxy instance;

    /** The proxy of this class loader, started on first use. */
    public static synchronized LocalProxy get() {
        if (instance == null) {
            LocalProxy p = new LocalProxy();
            p.start();
            instance = p;
        }
        return instance;
    }

    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, HttpsServer> tlsServers = new ConcurrentHashMap<>();
    /** Hosts whose requests were refused, in order ("host:port"). */
    public final List<String> refused = Collections.synchronizedList(new ArrayList<String>());
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-proxy");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket socket;
    private HttpServer plain;
    private File tlsDir;
    private char[] password;
    private SSLContext clientContext;

    public void start() {
        try {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        plain.createContext("/", ex -> dispatch(hostOf(ex.getRequestHeaders().getFirst("Host")), ex));
        plain.setExecutor(pool);
        plain.start();
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Points the JVM's http and https proxy at this proxy (and trusts the test CA, once made). */
    public void installProperties() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        if (clientContext != null) {
            SSLContext.setDefault(clientContext);
            HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        }
    }

    /** Routes the requests for host (http, and https via CONNECT) to handler. */
    public synchronized void register(String host, HttpHandler handler) {
        String h = host.toLowerCase(Locale.ROOT);
        handlers.put(h, handler);
        try {
            // The certificate is made now, so that the client trusts the CA before it connects.
            tlsServerFor(h);
        } catch (Exception e) {
            throw new IllegalStateException("TLS stand-in for " + h + ": " + e, e);
        }
        installProperties();
    }

    public synchronized void unregister(String host) {
        handlers.remove(host.toLowerCase(Locale.ROOT));
    }

    private void dispatch(String host, HttpExchange ex) throws IOException {
        HttpHandler h = host == null ? null : handlers.get(host);
        // One request per proxied connection.
        ex.getResponseHeaders().set("Connection", "close");
        if (h == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        h.handle(ex);
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) return null;
        String h = hostHeader.trim().toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        return colon > 0 && h.indexOf(']') < colon ? h.substring(0, colon) : h;
    }

    // ---------------------------------------------------------------- the proxy itself

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            if (head == null) { client.close(); return; }
            String[] lines = head.split("\r\n");
            String[] first = lines[0].split(" ");
            if (first.length < 3) { refuse(client, "?"); return; }
            if (first[0].equalsIgnoreCase("CONNECT")) {
                String target = first[1];
                String host = hostOf(target);
                if (host == null || !handlers.containsKey(host)) { refuse(client, target); return; }
                HttpsServer tls = tlsServerFor(host);
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                pipe(client, upstream);
                return;
            }
            // Plain http: "GET http://host[:port]/path HTTP/1.1".
            String url = first[1];
            String rest = url.startsWith("http://") ? url.substring(7) : null;
            if (rest == null) { refuse(client, url); return; }
            int slash = rest.indexOf('/');
            String authority = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "/" : rest.substring(slash);
            String host = hostOf(authority);
            if (!handlers.containsKey(host)) { refuse(client, authority); return; }
            StringBuilder rewritten = new StringBuilder(first[0] + " " + path + " " + first[2] + "\r\n");
            for (int i = 1; i < lines.length; i++) {
                String l = lines[i].toLowerCase(Locale.ROOT);
                if (l.startsWith("connection:") || l.startsWith("proxy-connection:")) continue;
                rewritten.append(lines[i]).append("\r\n");
            }
            rewritten.append("Connection: close\r\n\r\n");
            Socket upstream = new Socket(InetAddress.getLoopbackAddress(), plain.getAddress().getPort());
            upstream.getOutputStream().write(rewritten.toString().getBytes(StandardCharsets.ISO_8859_1));
            upstream.getOutputStream().flush();
            pipe(client, upstream);
        } catch (Exception e) {
            try { client.close(); } catch (IOException ignored) {}
        }
    }

    private void refuse(Socket client, String target) throws IOException {
        refused.add(target);
        client.getOutputStream().write(("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        client.getOutputStream().flush();
        client.close();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int state = 0;
        while (b.size() < 65536) {
            int c = in.read();
            if (c < 0) return null;
            b.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) ? state + 1 : (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private void pipe(Socket a, Socket b) {
        pool.execute(() -> copy(a, b));
        copy(b, a);
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try { from.close(); } catch (IOException ignored) {}
            try { to.close(); } catch (IOException ignored) {}
        }
    }

    // ---------------------------------------------------------------- TLS for registered hosts

    private synchronized HttpsServer tlsServerFor(String host) throws Exception {
        HttpsServer s = tlsServers.get(host);
        if (s != null) return s;
        KeyStore ks = hostKeyStore(host);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS", tlsProvider());
        ctx.init(kmf.getKeyManagers(), null, new SecureRandom());
        s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ctx));
        s.createContext("/", ex -> dispatch(host, ex));
        s.setExecutor(pool);
        s.start();
        tlsServers.put(host, s);
        return s;
    }

    /**
     * Makes (once per run) a test CA and, per host, a key whose certificate the CA signs for that
     * host name, with the JDK's keytool; the client side then trusts this CA only.
     */
    private KeyStore hostKeyStore(String host) throws Exception {
        if (tlsDir == null) {
            tlsDir = new File(buildDir(), "standin-tls/" + Long.toHexString(System.nanoTime()));
            tlsDir.mkdirs();
            byte[] r = new byte[18];
            new SecureRandom().nextBytes(r);
            password = java.util.Base64.getEncoder().encodeToString(r).toCharArray();
            keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Stand-in Test CA",
                    "-ext", "bc:c", "-validity", "30", "-keystore", "ca.p12", "-storetype", "PKCS12");
            keytool("-exportcert", "-alias", "ca", "-keystore", "ca.p12", "-rfc", "-file", "ca.cer");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            try (FileInputStream f = new FileInputStream(new File(tlsDir, "ca.cer"))) {
                Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(f);
                trust.setCertificateEntry("standin-ca", ca);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            clientContext = SSLContext.getInstance("TLS", tlsProvider());
            clientContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            installProperties();
        }
        String ksName = host + ".p12";
        keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + host,
                "-validity", "30", "-keystore", ksName, "-storetype", "PKCS12");
        keytool("-certreq", "-alias", "host", "-keystore", ksName, "-file", host + ".csr");
        keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-infile", host + ".csr", "-outfile", host + ".cer",
                "-ext", "SAN=dns:" + host, "-validity", "30", "-rfc");
        keytool("-importcert", "-alias", "ca", "-keystore", ksName, "-file", "ca.cer", "-noprompt");
        keytool("-importcert", "-alias", "host", "-keystore", ksName, "-file", host + ".cer", "-noprompt");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream f = new FileInputStream(new File(tlsDir, ksName))) {
            ks.load(f, password);
        }
        return ks;
    }

    /** The build's output folder (target/, or the one given by -Dbuild.dir): where test-classes is. */
    private static File buildDir() {
        try {
            java.net.URL self = ClassLoader.getSystemResource("stubs/LocalProxy.class");
            if (self != null && self.getProtocol().equals("file")) {
                File classes = new File(self.toURI()).getParentFile().getParentFile();
                if (classes.getParentFile() != null) return classes.getParentFile();
            }
        } catch (Exception ignored) {
        }
        return new File(System.getProperty("basedir", System.getProperty("user.dir")), "target");
    }

    /**
     * Robolectric puts Conscrypt first among the JVM's security providers (its default
     * ConscryptMode), and the JDK's own TLS cannot start beside it; then both ends use Conscrypt.
     */
    private static String tlsProvider() {
        return java.security.Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE";
    }

    private void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        Collections.addAll(cmd, args);
        // The password goes through the environment, not the command line.
        cmd.add("-storepass:env");
        cmd.add("STANDIN_PW");
        if (args[0].equals("-genkeypair")) {
            cmd.add("-keypass:env");
            cmd.add("STANDIN_PW");
        }
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(tlsDir).redirectErrorStream(true);
        pb.environment().put("STANDIN_PW", new String(password));
        Process p = pb.start();
        byte[] output = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }
}
