package app.graphql;

/**
 * GraphQL mutation operation.
 */
public interface GraphQlMutation extends Operation<Storefront.Mutation> {
}
