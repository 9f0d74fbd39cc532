/*
 * Stand-in for the storefront GraphQL client library's response wrapper, which no package
 * registry here serves. Written from the app's callers.
 */
package app.graphql;

import com.shopify.graphql.support.Error;

import java.util.Collections;
import java.util.List;

/**
 * One GraphQL response: the parsed "data" entry and the top-level "errors" entries. Field names
 * matter: the app serialises this object with Gson and walks data.responseData....
 */
public final class GraphResponse<T> {

    public final T data;
    public final List<Error> errors;
    public final boolean hasErrors;

    public GraphResponse(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors != null ? errors : Collections.<Error>emptyList();
        this.hasErrors = !this.errors.isEmpty();
    }
}
