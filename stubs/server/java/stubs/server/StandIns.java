/*
 * Starts the stand-in servers (not the shop's storefront, not the app backend): the storefront
 * GraphQL stand-in (StorefrontServer, default port 8082, endpoint /api/graphql) and the backend
 * stand-in (BackendServer, default port 8081), both on 127.0.0.1. Ports: system properties
 * standins.storefront.port and standins.backend.port (0 picks free ports). Tests call start() and
 * stop(); each start loads the data files afresh.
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
        start(Integer.getInteger("standins.storefront.port", 8082), Integer.getInteger("standins.backend.port", 8081));
    }

    public static synchronized void start(int storefrontPort, int backendPort) {
        if (storefront != null) return;
        BackendServer.setGuestLogin(null);
        try {
            storefront = new StorefrontServer(storefrontPort);
            backend = new BackendServer(backendPort, storefront.data());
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
