/*
 * Kotlin one-argument function that returns true exactly when the given Result is a Failure, in
 * the form RetryPolicy takes as its retry predicate.
 */
package app.graphql;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FailurePredicate extends Lambda implements Function1 {
    public static final FailurePredicate instance = new FailurePredicate();

    public FailurePredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Result it = (Result) o;
        // A null argument is rejected by the Kotlin null check before the type test.
        Intrinsics.checkNotNullParameter(it, "it");
        return it instanceof Result.Failure ? (Boolean) true : (Boolean) false;
    }
}
