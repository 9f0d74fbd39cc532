package app.graphql;

import model.ResponseData;

/**
 * Base interface for GraphQL operations.
 */
public interface Operation<T extends ResponseData<T>> extends Cloneable {
}
