/*
 * Timeout constants in milliseconds: 10 seconds as the default and 20 seconds as the long variant.
 */
package app.graphql;

import java.util.concurrent.TimeUnit;

/**
 * Default timeout constants.
 */
public final class TimeoutDefaults {
    public static final int DEFAULT_FLAGS = 0;
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);
    public static final long LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20L);
}
