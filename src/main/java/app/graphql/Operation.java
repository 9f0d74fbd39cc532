package app.graphql;

import com.shopify.graphql.support.AbstractResponse;

/**
 * Base interface for GraphQL operations.
 */
public interface Operation<T extends AbstractResponse<T>> extends Cloneable {
}
