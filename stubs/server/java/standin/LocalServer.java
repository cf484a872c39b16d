package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server for every network call of the app: an HTTPS server on 127.0.0.1:443 that
 * answers for all the app's host names (told apart by the Host header) with state of its own.
 * The app reaches it through the JVM settings jdk.net.hosts.file (every name to 127.0.0.1) and
 * javax.net.ssl.trustStore (the build's certificate); see README.md.
 *
 * start() is idempotent for the whole JVM: the running server is kept in the system properties,
 * so tests in other class loaders (Robolectric sandboxes) find it instead of binding 443 again.
 */
public final class LocalServer implements AutoCloseable {
    private static final String KEY = "standin.server.running";

    private final HttpsServer server;
    private final ExecutorService executor;
    final Store store;

    private LocalServer(File dataDir, File keystore, char[] password, int port) throws Exception {
        store = new Store(dataDir);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        preloadJsse();
        // SunJSSE by name: under Robolectric, Conscrypt is the first provider.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The hosts file names the loopback address to listen on (127.0.0.1 unless the build says otherwise).
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Router router = new Router(store);
        server.createContext("/", router::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Under Robolectric, Conscrypt is the JVM's first security provider, and the JDK's own TLS
     * classes fail to initialise against it (its EC parameters reject the binary-field curves
     * that they list). They are initialised here once with Conscrypt set aside, then it is put
     * back in its place.
     */
    private static void preloadJsse() throws Exception {
        java.security.Provider[] providers = java.security.Security.getProviders();
        java.util.List<Integer> positions = new java.util.ArrayList<>();
        for (int k = 0; k < providers.length; k++) {
            if (providers[k].getName().startsWith("Conscrypt")) {
                positions.add(k);
                java.security.Security.removeProvider(providers[k].getName());
            }
        }
        try {
            Class.forName("sun.security.ssl.SSLSessionImpl", true, null);
        } finally {
            for (int k : positions) java.security.Security.insertProviderAt(providers[k], k + 1);
        }
    }

    /**
     * Starts the server once per JVM (data from system property standin.data, default
     * stubs/server/data; key from standin.keystore, default target/stub-server/keystore.p12).
     */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) return;
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (LocalServer.class.getClassLoader() != system) {
            // Under Robolectric this class comes from the sandbox's (instrumenting) loader, where
            // the server's TLS handshakes never complete: run it from the JVM's own loader.
            try {
                Class.forName(LocalServer.class.getName(), true, system).getMethod("start").invoke(null);
                return;
            } catch (ClassNotFoundException e) {
                // not on the JVM's class path: run here
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stand-in server did not start: " + e.getCause(), e);
            }
        }
        try {
            File data = new File(System.getProperty("standin.data", "stubs/server/data"));
            File keystore = new File(System.getProperty("standin.keystore", "target/stub-server/keystore.p12"));
            char[] password = System.getProperty("standin.storepass", "changeit").toCharArray();
            int port = Integer.parseInt(System.getProperty("standin.port", "443"));
            System.getProperties().put(KEY, new LocalServer(data, keystore, password, port));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    /** Stops the server started by start(), if any. */
    public static synchronized void stop() {
        Object running = System.getProperties().remove(KEY);
        if (running instanceof AutoCloseable) {
            try {
                ((AutoCloseable) running).close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on 127.0.0.1:" + System.getProperty("standin.port", "443"));
        Thread.currentThread().join();
    }
}
