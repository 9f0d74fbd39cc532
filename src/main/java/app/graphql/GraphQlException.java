/*
 * Checked exception hierarchy for GraphQL calls, with one subclass per failure stage: network,
 * HTTP status, response parsing and response processing. Each subclass fixes its own message.
 * HttpException carries no cause, while the other three pass theirs on.
 */
package app.graphql;

import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a failure during a GraphQL call or response handling.
 */
public abstract class GraphQlException extends Exception {

    public GraphQlException(String message) {
        // Passing null as the cause explicitly means initCause cannot set one later.
        super(message, null);
    }

    public GraphQlException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class NetworkException extends GraphQlException {
        public NetworkException(Throwable cause) {
            super("Failed to execute GraphQL http request", cause);
        }
    }

    public static final class HttpException extends GraphQlException {
        public HttpException(Response rawResponse) {
            // checkResponse runs inside the super call, so a null response fails the Kotlin null
            // check before code() is read; the message reads like "HTTP(404) Not Found".
            super("HTTP(" + checkResponse(rawResponse).code() + ") " + rawResponse.message());
            rawResponse.code();
        }

        private static Response checkResponse(Response rawResponse) {
            Intrinsics.checkNotNullParameter(rawResponse, "rawResponse");
            return rawResponse;
        }
    }

    public static final class ParseException extends GraphQlException {
        public ParseException(Exception cause) {
            super("Failed to parse GraphQL http response", cause);
        }
    }

    public static final class ResponseException extends GraphQlException {
        public ResponseException(Exception cause) {
            super("Failed to process GraphQL response ", cause);
        }
    }
}
