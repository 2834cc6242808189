// Stands in for the app's backend (the real server cannot be had): a small HTTP server on the
// loopback address that answers the app's requests from the in-memory Store.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Starts and stops the stand-in. Each area registers its endpoints from its own class
 * (backend.MineApi, backend.HomeApi, ...) through a static register(Routes); areas whose class is
 * not there yet are skipped.
 */
public final class BackendServer {

    /** Area classes in package backend, each with {@code public static void register(Routes)}. */
    private static final String[] AREAS = {"MineApi", "HomeApi", "LessionApi", "TikuApi", "StudyApi", "OrderApi", "DownloadApi"};

    private static HttpServer server;

    private BackendServer() {
    }

    /**
     * Loads the seed into a fresh Store, binds the loopback address and sets the system property
     * hunan.server to this server's base URL. Port 0 picks a free port; if an earlier start in this
     * JVM set hunan.server to a loopback port, that port is tried first so URLs built from it stay
     * valid. Returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        Store store = Store.load();
        Routes routes = new Routes(store);
        routes.get("files/", Routes.FILES);
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("backend." + area, true, BackendServer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                c.getMethod("register", Routes.class).invoke(null, routes);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register backend." + area, e);
            }
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        String base = "http://" + loopback.getHostAddress() + ":";
        String previous = System.getProperty("hunan.server", "");
        HttpServer s = null;
        if (port == 0 && previous.startsWith(base)) {
            try {
                int old = Integer.parseInt(previous.substring(base.length()).replace("/", ""));
                s = HttpServer.create(new InetSocketAddress(loopback, old), 0);
            } catch (NumberFormatException | BindException e) {
                s = null;
            }
        }
        if (s == null) {
            s = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        }
        s.createContext("/", routes::dispatch);
        s.start();
        server = s;
        int bound = s.getAddress().getPort();
        System.setProperty("hunan.server", base + bound + "/");
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The start command: serves on port 8180 until the process is killed. */
    public static void main(String[] args) throws IOException {
        int port = start(8180);
        System.out.println("[backend] serving " + System.getProperty("hunan.server") + " (port " + port + ")");
    }
}
