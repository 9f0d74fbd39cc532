/*
 * Starts the stand-in servers (not the shop's storefront, not the app backend): the storefront
 * GraphQL stand-in (StorefrontServer, port 8082, endpoint /api/graphql) and the backend
 * stand-in (BackendServer, port 8081), both on 127.0.0.1 (the ports settings.xml names). Tests call
 * start() and stop(); each start loads the data files afresh.
 */
package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class StandIns {
    private static StorefrontServer storefront;
    private static BackendServer backend;

    private StandIns() {
    }

    public static synchronized void start() {
        if (storefront != null) return;
        BackendServer.setGuestLogin(null);
        try {
            storefront = new StorefrontServer(8082);
            backend = new BackendServer(8081, storefront.data());
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (backend != null) backend.stop();
        if (storefront != null) storefront.stop();
        backend = null;
        storefront = null;
    }

    public static synchronized StorefrontServer storefront() {
        return storefront;
    }

    public static synchronized BackendServer backend() {
        return backend;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Storefront stand-in: " + storefront.baseUrl() + "/api/graphql");
        System.out.println("Backend stand-in:    " + backend.baseUrl() + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stop));
        Thread.currentThread().join();
    }
}
