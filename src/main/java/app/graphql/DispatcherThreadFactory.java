/*
 * Thread factory that gives every thread it creates the name "GraphClient Call Dispatcher", shared
 * through one static instance.
 */
package app.graphql;

import java.util.concurrent.ThreadFactory;

/**
 * Default thread factory for call dispatching.
 */
public final class DispatcherThreadFactory implements ThreadFactory {
    public static final DispatcherThreadFactory instance = new DispatcherThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        // The new thread inherits daemon status and priority from the thread that calls newThread.
        return new Thread(r, "GraphClient Call Dispatcher");
    }
}
