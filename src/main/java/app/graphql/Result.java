package app.graphql;

import model.ResponseData;

/**
 * A call outcome is either a Success holding the requestManager or a Failure holding the
 * GraphQlException.
 */
public abstract class Result<T extends ResponseData<? extends T>> {

    public static final class Success<T extends ResponseData<T>> extends Result<T> {

        public final com.bumptech.glide.manager.m requestManager;

        public Success(com.bumptech.glide.manager.m requestManager) {
            this.requestManager = requestManager;
        }
    }

    /**
     * Raw-typed, so a Failure fits a Result of any data type.
     */
    public static final class Failure extends Result {

        public final GraphQlException error;

        public Failure(GraphQlException error) {
            this.error = error;
        }
    }
}
