/*
 * Outcome of a GraphQL call: Success wraps the response and Failure wraps the GraphQlException.
 * FailurePredicate tells the two apart with an instanceof test.
 */
package app.graphql;

import com.shopify.graphql.support.AbstractResponse;

public abstract class Result<T extends AbstractResponse<? extends T>> {

    public static final class Success<T extends AbstractResponse<T>> extends Result<T> {

        public final GraphResponse<T> requestManager;

        public Success(GraphResponse<T> requestManager) {
            this.requestManager = requestManager;
        }
    }

    /**
     * Extends the raw Result type, so a Failure fits any Result without a type argument.
     */
    public static final class Failure extends Result {

        public final GraphQlException error;

        public Failure(GraphQlException error) {
            this.error = error;
        }
    }
}
