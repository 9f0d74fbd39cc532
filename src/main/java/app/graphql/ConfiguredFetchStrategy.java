/*
 * Fetch strategy holding an int type code and an optional maximum cache age, given as a duration
 * plus a TimeUnit. The constructor rejects type code 0, and getMaxAgeMillis converts the age to
 * milliseconds on each call.
 */
package app.graphql;

import java.util.concurrent.TimeUnit;

public final class ConfiguredFetchStrategy implements FetchStrategy, FetchStrategy.ExpiringFetchStrategy {

    public final int type;
    public final long duration;
    public final TimeUnit unit;

    public ConfiguredFetchStrategy(int fetchStrategy, long duration, TimeUnit unit) {
        AppUtils.checkArgument("fetchStrategy", fetchStrategy);
        this.type = fetchStrategy;
        this.duration = duration;
        this.unit = unit;
    }

    /**
     * @return The strategy type.
     */
    @Override
    public final int getStrategyType() {
        return this.type;
    }

    @Override
    public final long getMaxAgeMillis() {
        TimeUnit tu = this.unit;
        // With no unit the age is 0, as for each FetchStrategies constant; e.g. duration 5 with
        // MINUTES gives 300000.
        return tu != null ? tu.toMillis(this.duration) : 0L;
    }
}
