/*
 * Contract for fetch strategies identified by an int type code, with a sub-interface that adds a
 * maximum cache age in milliseconds. FetchStrategies holds shared instances for codes 2, 3 and 4,
 * all with zero age.
 */
package app.graphql;

import java.util.concurrent.TimeUnit;

public interface FetchStrategy {

    int getStrategyType();

    /**
     * Interface for optional cache age information.
     */
    public interface ExpiringFetchStrategy extends FetchStrategy {

        long getMaxAgeMillis();
    }

    public final class FetchStrategies {

        /**
         * No shared instance exists for code 1, which fetchStrategyName names CACHE_ONLY.
         */
        public static final ConfiguredFetchStrategy NETWORK_ONLY = new ConfiguredFetchStrategy(2, 0L, (TimeUnit) null);
        public static final ConfiguredFetchStrategy CACHE_FIRST = new ConfiguredFetchStrategy(3, 0L, (TimeUnit) null);
        public static final ConfiguredFetchStrategy NETWORK_FIRST = new ConfiguredFetchStrategy(4, 0L, (TimeUnit) null);
    }
}
