package app.graphql;

/**
 * GraphQL query operation.
 */
public interface GraphQlQuery extends Operation<Storefront.QueryRoot> {
}
