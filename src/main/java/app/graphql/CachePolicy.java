/*
 * Cache policy variants for GraphQL calls: in memory, none, or on disk under a directory, and
 * every one starts with NETWORK_FIRST as its fetch strategy. DiskCache adds age and size limits
 * that both default to Long.MAX_VALUE.
 */
package app.graphql;

import java.io.File;

public abstract class CachePolicy {

    /**
     * Public and mutable, so callers may replace the default after construction.
     */
    public FetchStrategy fetchStrategy;

    public CachePolicy() {
        this.fetchStrategy = FetchStrategy.FetchStrategies.NETWORK_FIRST;
    }

    public static final class MemoryCache extends CachePolicy {

        public static final MemoryCache instance = new MemoryCache();
    }

    public static final class NoCache extends CachePolicy {
    }

    public static final class DiskCache extends CachePolicy {

        public final File directory;
        /**
         * Defaults to Long.MAX_VALUE, like maxSize.
         */
        public long maxAgeMillis = 9223372036854775807L;
        /**
         * Upper bound of the cache directory's size in bytes; the oldest entries go first.
         */
        public long maxSize = 9223372036854775807L;

        public DiskCache(File directory) {
            this.directory = directory;
        }
    }
}
