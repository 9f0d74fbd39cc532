/*
 * Holds retry settings: the attempt limit, initial back-off in milliseconds, back-off growth
 * factor and a predicate that picks which results to retry. Its attempt counter is an
 * AtomicInteger, so several threads can count attempts against one policy.
 */
package app.graphql;

import com.shopify.graphql.support.AbstractResponse;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryPolicy<T extends AbstractResponse<T>> {

    public final int maxAttempts;
    public final long backoffMillis;
    public final float backoffFactor;
    public final Function1<Result<? extends T>, Boolean> retryPredicate;
    public final AtomicInteger attemptCounter;

    public RetryPolicy(int maxAttempts, long backoffMillis, float backoffFactor, FailurePredicate retryPredicate) {
        this.maxAttempts = maxAttempts;
        this.backoffMillis = backoffMillis;
        this.backoffFactor = backoffFactor;
        // The cast through raw Function1 lets the non-generic FailurePredicate stand in as a typed
        // predicate; argument types are checked only when it is invoked.
        this.retryPredicate = (Function1<Result<? extends T>, Boolean>) (Function1) retryPredicate;
        this.attemptCounter = new AtomicInteger();
    }
}
