package app.graphql;

import functions.UnaryFunction;
import model.ResponseData;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryPolicy<T extends ResponseData<T>> {

    public final int maxAttempts;
    public final long backoffMillis;
    public final float backoffFactor;
    public final UnaryFunction<Result<? extends T>, Boolean> retryPredicate;
    /**
     * Starts at 0. It is atomic, so attempts can be counted from several threads.
     */
    public final AtomicInteger attemptCounter;

    public RetryPolicy(int maxAttempts, long backoffMillis, float backoffFactor, FailurePredicate retryPredicate) {
        this.maxAttempts = maxAttempts;
        this.backoffMillis = backoffMillis;
        this.backoffFactor = backoffFactor;
        // The cast goes through the raw type to fit the generic field. This holds because
        // FailurePredicate accepts any Result.
        this.retryPredicate = (UnaryFunction<Result<? extends T>, Boolean>) (UnaryFunction) retryPredicate;
        this.attemptCounter = new AtomicInteger();
    }
}
