package app.graphql;

import functions.UnaryFunction;
import runtime.LambdaBase;
import runtime.NullChecks;

/**
 * Retry predicate that returns true exactly for a Result.Failure. A null argument fails the null
 * check.
 */
public final class FailurePredicate extends LambdaBase implements UnaryFunction {
    public static final FailurePredicate instance = new FailurePredicate();

    public FailurePredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Result it = (Result) o;
        NullChecks.checkNotNullParameter("it", it);
        // Boxed results, because invoke returns Object.
        return it instanceof Result.Failure ? (Boolean) true : (Boolean) false;
    }
}
