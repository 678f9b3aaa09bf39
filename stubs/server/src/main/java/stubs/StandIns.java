// Stand-in network (stubs/): starts the stand-ins for every outside host the app talks to (VK API, OAuth, long poll,
// upload servers, image and file CDNs, the app's backend) behind one local proxy, and points this JVM at it.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubs.vk.Cdn;
import stubs.vk.VkApi;
import stubs.vk.VkStore;

public final class StandIns implements AutoCloseable {
    /** Every host name the certificate covers. */
    static final String[] TLS_HOSTS = {"api.vk.com", "oauth.vk.com", "vk.com", "m.vk.com", "*.vk.com", "userapi.com",
            "*.userapi.com", "main-server.example", "photo-server.example", "maps.google.com", "localhost"};

    private static SSLSocketFactory serverTls;

    private final Map<String, HostHandler> hosts = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger working = new java.util.concurrent.atomic.AtomicInteger();
    private final java.util.concurrent.atomic.AtomicInteger polling = new java.util.concurrent.atomic.AtomicInteger();
    private final VkStore vk;
    private final VkApi api;
    private final stubs.backend.Backend backend;
    private final Proxy proxy;

    private StandIns(Path seedDir) throws IOException {
        try (Reader seed = seed(seedDir, "vk.json")) {
            vk = VkStore.load(seed);
        }
        api = new VkApi(vk);
        api.register(this);
        Cdn cdn = new Cdn(vk);
        for (String h : new String[]{"vk.com", "m.vk.com", "*.vk.com", "*.userapi.com", "maps.google.com"}) register(h, cdn);
        backend = new stubs.backend.Backend(seedDir);
        backend.register(this);
        proxy = new Proxy(serverTls(), this::dispatch, h -> handler(h) != null);
        String port = String.valueOf(proxy.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    /** Starts the stand-ins; seedDir holds vk.json and backend.json, or null for the seed under /stubs/seed/ on the class path. */
    public static StandIns start(Path seedDir) throws IOException {
        return new StandIns(seedDir);
    }

    /** Lets a stand-in serve a host; "*.example.com" serves every name one label under example.com. */
    public void register(String host, HostHandler handler) {
        hosts.put(host.toLowerCase(), handler);
    }

    /** The VK stand-in's data, to read or change from a test. */
    public VkStore vk() {
        return vk;
    }

    /** The app's backend stand-in, whose store a test reads or changes. */
    public stubs.backend.Backend backend() {
        return backend;
    }

    /** Every VK method called so far (inside execute too), oldest first. */
    public List<VkApi.Call> calls() {
        return api.calls();
    }

    public int port() {
        return proxy.port();
    }

    @Override
    public void close() throws IOException {
        proxy.close();
    }

    /** Long-poll requests being held now: whoever waits on one is idle. */
    public int polls() {
        return polling.get();
    }

    private HostHandler handler(String host) {
        HostHandler h = hosts.get(host);
        return h != null || host.indexOf('.') < 0 ? h : hosts.get("*" + host.substring(host.indexOf('.')));
    }

    /** True while a request is being answered (the long-poll wait aside): the app is waiting on the network. */
    public boolean busy() {
        return working.get() > 0;
    }

    private Response dispatch(Request request) {
        HostHandler h = handler(request.host);
        if (h == null) return Response.notFound();
        boolean counted = !request.host.startsWith("lp.");
        (counted ? working : polling).incrementAndGet();
        try {
            return h.handle(request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            (counted ? working : polling).decrementAndGet();
        }
    }

    static Reader seed(Path seedDir, String name) throws IOException {
        if (seedDir != null) return Files.newBufferedReader(seedDir.resolve(name));
        InputStream in = StandIns.class.getResourceAsStream("/stubs/seed/" + name);
        if (in == null) throw new IOException("no /stubs/seed/" + name + " on the class path");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /**
     * The server side of the TLS the proxy terminates. The CA is made once per JVM and kept in a file named by a system
     * property, so a second class loader (another test sandbox) reuses it: the JVM's default TLS context reads the
     * trust store only once.
     */
    private static synchronized SSLSocketFactory serverTls() throws IOException {
        if (serverTls != null) return serverTls;
        String saved = System.getProperty("stubs.tls.pem");
        HeldCertificate root, server;
        if (saved != null) {
            String[] pem = Files.readString(Path.of(saved)).split("\n\n");
            root = HeldCertificate.decode(pem[0]);
            server = HeldCertificate.decode(pem[1]);
        } else {
            root = new HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in root CA").duration(30, TimeUnit.DAYS).build();
            HeldCertificate.Builder b = new HeldCertificate.Builder().signedBy(root).commonName(TLS_HOSTS[0]).duration(30, TimeUnit.DAYS);
            for (String h : TLS_HOSTS) b.addSubjectAlternativeName(h);
            server = b.build();
            Path pem = Files.createTempFile("stand-in-ca", ".pem");
            pem.toFile().deleteOnExit();
            Files.writeString(pem, root.certificatePem() + root.privateKeyPkcs8Pem() + "\n" + server.certificatePem() + server.privateKeyPkcs8Pem());
            try {
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("stand-in-ca", root.certificate());
                Path file = Files.createTempFile("stand-in-trust", ".p12");
                file.toFile().deleteOnExit();
                try (OutputStream out = Files.newOutputStream(file)) {
                    trust.store(out, "changeit".toCharArray());
                }
                System.setProperty("javax.net.ssl.trustStore", file.toString());
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            } catch (Exception e) {
                throw new IOException(e);
            }
            System.setProperty("stubs.tls.pem", pem.toString());
        }
        serverTls = new HandshakeCertificates.Builder().heldCertificate(server, root.certificate()).build().sslSocketFactory();
        return serverTls;
    }
}
