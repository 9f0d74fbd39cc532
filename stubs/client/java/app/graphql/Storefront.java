/*
 * Stand-in for the storefront GraphQL client library (its generated schema class), which no
 * package registry here serves. Written from the app's callers: only the query builders, inputs
 * and response types they use. Built on com.shopify.graphql.support (Query, Arguments, Input, ID,
 * AbstractResponse), which is served.
 */
package app.graphql;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.SchemaViolationError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The storefront schema: query builders that write GraphQL text into one shared StringBuilder,
 * input objects, and response objects parsed from the JSON "data" entry.
 */
public final class Storefront {

    private Storefront() {
    }

    /** Writes "query {" + the root selection + "}". */
    public static QueryRootQuery query(QueryRootQueryDefinition definition) {
        StringBuilder queryString = new StringBuilder("query {");
        QueryRootQuery query = new QueryRootQuery(queryString);
        definition.define(query);
        queryString.append('}');
        return query;
    }

    /** Writes "mutation {" + the root selection + "}". */
    public static MutationQuery mutation(MutationQueryDefinition definition) {
        StringBuilder queryString = new StringBuilder("mutation {");
        MutationQuery query = new MutationQuery(queryString);
        definition.define(query);
        queryString.append('}');
        return query;
    }

    // ---------------------------------------------------------------------------------------
    // Query builders

    /**
     * Base of every query builder. Sibling fields are comma separated by the support Query; a
     * field's arguments and its braces are written by the caller (or by the typed selectors
     * below) straight after startField.
     */
    public abstract static class BaseQuery<T extends BaseQuery<T>> extends Query<T> {
        public final StringBuilder queryBuilder;

        protected BaseQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            this.queryBuilder = queryBuilder;
        }

        @Override
        public void startField(String fieldName) {
            super.startField(fieldName);
        }

        /** Writes "... on Type{"; the caller closes it with '}'. */
        @Override
        public void startInlineFragment(String typeName) {
            super.startInlineFragment(typeName);
        }

        @SuppressWarnings("unchecked")
        protected T field(String fieldName) {
            startField(fieldName);
            return (T) this;
        }

        protected void open(String fieldName) {
            startField(fieldName);
            queryBuilder.append('{');
        }

        @SuppressWarnings("unchecked")
        protected T close() {
            queryBuilder.append('}');
            return (T) this;
        }

        @Override
        public String toString() {
            return queryBuilder.toString();
        }
    }

    /**
     * Base of the argument writers. A writer made with first=true opens "(" at its first argument
     * and Arguments.end closes it; one made with first=false continues an argument list the caller
     * opened ("(key:..." + ",namespace:...") and the caller closes it.
     */
    public abstract static class ArgumentsBase<A extends ArgumentsBase<A>> extends Arguments {
        final StringBuilder argumentsBuilder;

        protected ArgumentsBase(StringBuilder queryBuilder, boolean firstArgument) {
            super(queryBuilder, firstArgument);
            this.argumentsBuilder = queryBuilder;
        }

        @Override
        public void startArgument(String name) {
            super.startArgument(name);
        }

        @SuppressWarnings("unchecked")
        protected A number(String name, Integer value) {
            if (value != null) {
                startArgument(name);
                argumentsBuilder.append(value);
            }
            return (A) this;
        }

        @SuppressWarnings("unchecked")
        protected A string(String name, String value) {
            if (value != null) {
                startArgument(name);
                Query.appendQuotedString(argumentsBuilder, value);
            }
            return (A) this;
        }
    }

    public static class QueryRootQuery extends BaseQuery<QueryRootQuery> {
        public QueryRootQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            startField("customer");
            queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(queryBuilder, customerAccessToken);
            queryBuilder.append("){");
            definition.define(new CustomerQuery(queryBuilder));
            return close();
        }

        public interface CollectionsArgumentsDefinition {
            void define(CollectionsArguments args);
        }

        public class CollectionsArguments extends ArgumentsBase<CollectionsArguments> {
            public CollectionsArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public CollectionsArguments first(Integer value) {
                return number("first", value);
            }

            public CollectionsArguments after(String value) {
                return string("after", value);
            }

            public CollectionsArguments query(String value) {
                return string("query", value);
            }
        }

        public class ProductsArguments extends ArgumentsBase<ProductsArguments> {
            public ProductsArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public ProductsArguments first(Integer value) {
                return number("first", value);
            }

            public ProductsArguments query(String value) {
                return string("query", value);
            }
        }
    }

    public static class MutationQuery extends BaseQuery<MutationQuery> {
        public MutationQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public class CartCreateArguments extends ArgumentsBase<CartCreateArguments> {
            public CartCreateArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public CartCreateArguments input(CartInput value) {
                if (value != null) {
                    startArgument("input");
                    value.appendTo(argumentsBuilder);
                }
                return this;
            }
        }
    }

    public static class ShopQuery extends BaseQuery<ShopQuery> {
        public ShopQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    /** Cart is a Node: its id is always selected. */
    public static class CartQuery extends BaseQuery<CartQuery> {
        public CartQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public class LinesArguments extends ArgumentsBase<LinesArguments> {
            public LinesArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public LinesArguments first(Integer value) {
                return number("first", value);
            }
        }
    }

    public static class BaseCartLineConnectionQuery extends BaseQuery<BaseCartLineConnectionQuery> {
        public BaseCartLineConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class BaseCartLineEdgeQuery extends BaseQuery<BaseCartLineEdgeQuery> {
        public BaseCartLineEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class BaseCartLineQuery extends BaseQuery<BaseCartLineQuery> {
        public BaseCartLineQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CartCreatePayloadQuery extends BaseQuery<CartCreatePayloadQuery> {
        public CartCreatePayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CartUserErrorQuery extends BaseQuery<CartUserErrorQuery> {
        public CartUserErrorQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class UserErrorQuery extends BaseQuery<UserErrorQuery> {
        public UserErrorQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public UserErrorQuery message() {
            return field("message");
        }
    }

    public static class CustomerAccessTokenCreatePayloadQuery extends BaseQuery<CustomerAccessTokenCreatePayloadQuery> {
        public CustomerAccessTokenCreatePayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerAccessTokenQuery extends BaseQuery<CustomerAccessTokenQuery> {
        public CustomerAccessTokenQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerRecoverPayloadQuery extends BaseQuery<CustomerRecoverPayloadQuery> {
        public CustomerRecoverPayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerCreatePayloadQuery extends BaseQuery<CustomerCreatePayloadQuery> {
        public CustomerCreatePayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerAddressCreatePayloadQuery extends BaseQuery<CustomerAddressCreatePayloadQuery> {
        public CustomerAddressCreatePayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerAddressUpdatePayloadQuery extends BaseQuery<CustomerAddressUpdatePayloadQuery> {
        public CustomerAddressUpdatePayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerAddressDeletePayloadQuery extends BaseQuery<CustomerAddressDeletePayloadQuery> {
        public CustomerAddressDeletePayloadQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CustomerQuery extends BaseQuery<CustomerQuery> {
        public CustomerQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public CustomerQuery orders(OrdersArgumentsDefinition argsDefinition, OrderConnectionQueryDefinition definition) {
            startField("orders");
            OrdersArguments args = new OrdersArguments(queryBuilder);
            argsDefinition.define(args);
            Arguments.end(args);
            queryBuilder.append('{');
            definition.define(new OrderConnectionQuery(queryBuilder));
            return close();
        }

        public interface OrdersArgumentsDefinition {
            void define(OrdersArguments args);
        }

        public class OrdersArguments extends ArgumentsBase<OrdersArguments> {
            public OrdersArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public OrdersArguments first(Integer value) {
                return number("first", value);
            }

            public OrdersArguments after(String value) {
                return string("after", value);
            }
        }

        public class AddressesArguments extends ArgumentsBase<AddressesArguments> {
            public AddressesArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public AddressesArguments first(Integer value) {
                return number("first", value);
            }
        }
    }

    public static class MailingAddressConnectionQuery extends BaseQuery<MailingAddressConnectionQuery> {
        public MailingAddressConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class MailingAddressEdgeQuery extends BaseQuery<MailingAddressEdgeQuery> {
        public MailingAddressEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    /** MailingAddress is a Node: its id is always selected. */
    public static class MailingAddressQuery extends BaseQuery<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public MailingAddressQuery address1() {
            return field("address1");
        }

        public MailingAddressQuery address2() {
            return field("address2");
        }

        public MailingAddressQuery city() {
            return field("city");
        }

        public MailingAddressQuery company() {
            return field("company");
        }

        public MailingAddressQuery country() {
            return field("country");
        }

        public MailingAddressQuery firstName() {
            return field("firstName");
        }

        public MailingAddressQuery lastName() {
            return field("lastName");
        }

        public MailingAddressQuery phone() {
            return field("phone");
        }

        public MailingAddressQuery province() {
            return field("province");
        }

        public MailingAddressQuery zip() {
            return field("zip");
        }
    }

    public static class CollectionConnectionQuery extends BaseQuery<CollectionConnectionQuery> {
        public CollectionConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class CollectionEdgeQuery extends BaseQuery<CollectionEdgeQuery> {
        public CollectionEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    /** Collection is a Node: its id is always selected. */
    public static class CollectionQuery extends BaseQuery<CollectionQuery> {
        public CollectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public CollectionQuery id() {
            return field("id");
        }

        public CollectionQuery description() {
            return field("description");
        }

        /** metafield(key:"key",namespace:...){...}. */
        public CollectionQuery metafield(String key, MetafieldArgumentsDefinition argsDefinition, MetafieldQueryDefinition definition) {
            startField("metafield");
            queryBuilder.append("(key:");
            Query.appendQuotedString(queryBuilder, key);
            argsDefinition.define(new MetafieldArguments(queryBuilder));
            queryBuilder.append("){");
            definition.define(new MetafieldQuery(queryBuilder));
            return close();
        }

        public interface MetafieldArgumentsDefinition {
            void define(MetafieldArguments args);
        }

        /** Continues the "(key:..." list the caller opened; writes no "(" and no ")". */
        public class MetafieldArguments extends ArgumentsBase<MetafieldArguments> {
            public MetafieldArguments(StringBuilder queryBuilder) {
                super(queryBuilder, false);
            }

            public MetafieldArguments namespace(String value) {
                return string("namespace", value);
            }
        }

        public class ProductsArguments extends ArgumentsBase<ProductsArguments> {
            public ProductsArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public ProductsArguments first(Integer value) {
                return number("first", value);
            }

            public ProductsArguments after(String value) {
                return string("after", value);
            }
        }
    }

    public static class PageInfoQuery extends BaseQuery<PageInfoQuery> {
        public PageInfoQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public PageInfoQuery hasNextPage() {
            return field("hasNextPage");
        }

        public PageInfoQuery endCursor() {
            return field("endCursor");
        }
    }

    public static class ProductConnectionQuery extends BaseQuery<ProductConnectionQuery> {
        public ProductConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class ProductEdgeQuery extends BaseQuery<ProductEdgeQuery> {
        public ProductEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    /** Product is a Node: its id is always selected. */
    public static class ProductQuery extends BaseQuery<ProductQuery> {
        public ProductQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public ProductQuery id() {
            return field("id");
        }

        public ProductQuery description() {
            return field("description");
        }

        /** metafield(key:"key",namespace:...){...}. */
        public ProductQuery metafield(String key, MetafieldArgumentsDefinition argsDefinition, MetafieldQueryDefinition definition) {
            startField("metafield");
            queryBuilder.append("(key:");
            Query.appendQuotedString(queryBuilder, key);
            argsDefinition.define(new MetafieldArguments(queryBuilder));
            queryBuilder.append("){");
            definition.define(new MetafieldQuery(queryBuilder));
            return close();
        }

        public ProductQuery images(ImagesArgumentsDefinition argsDefinition, ImageConnectionQueryDefinition definition) {
            startField("images");
            ImagesArguments args = new ImagesArguments(queryBuilder);
            argsDefinition.define(args);
            Arguments.end(args);
            queryBuilder.append('{');
            definition.define(new ImageConnectionQuery(queryBuilder));
            return close();
        }

        public interface MetafieldArgumentsDefinition {
            void define(MetafieldArguments args);
        }

        public interface ImagesArgumentsDefinition {
            void define(ImagesArguments args);
        }

        /** Continues the "(key:..." list the caller opened; writes no "(" and no ")". */
        public class MetafieldArguments extends ArgumentsBase<MetafieldArguments> {
            public MetafieldArguments(StringBuilder queryBuilder) {
                super(queryBuilder, false);
            }

            public MetafieldArguments namespace(String value) {
                return string("namespace", value);
            }
        }

        public class ImagesArguments extends ArgumentsBase<ImagesArguments> {
            public ImagesArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public ImagesArguments first(Integer value) {
                return number("first", value);
            }
        }

        public class OptionsArguments extends ArgumentsBase<OptionsArguments> {
            public OptionsArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public OptionsArguments first(Integer value) {
                return number("first", value);
            }
        }

        public class VariantsArguments extends ArgumentsBase<VariantsArguments> {
            public VariantsArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public VariantsArguments first(Integer value) {
                return number("first", value);
            }
        }
    }

    public static class ProductPriceRangeQuery extends BaseQuery<ProductPriceRangeQuery> {
        public ProductPriceRangeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public ProductPriceRangeQuery minVariantPrice(MoneyV2QueryDefinition definition) {
            open("minVariantPrice");
            definition.define(new MoneyV2Query(queryBuilder));
            return close();
        }
    }

    public static class MoneyV2Query extends BaseQuery<MoneyV2Query> {
        public MoneyV2Query(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public MoneyV2Query amount() {
            return field("amount");
        }

        public MoneyV2Query currencyCode() {
            return field("currencyCode");
        }
    }

    public static class ImageConnectionQuery extends BaseQuery<ImageConnectionQuery> {
        public ImageConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public ImageConnectionQuery edges(ImageEdgeQueryDefinition definition) {
            open("edges");
            definition.define(new ImageEdgeQuery(queryBuilder));
            return close();
        }
    }

    public static class ImageEdgeQuery extends BaseQuery<ImageEdgeQuery> {
        public ImageEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public ImageEdgeQuery node(ImageQueryDefinition definition) {
            open("node");
            definition.define(new ImageQuery(queryBuilder));
            return close();
        }
    }

    public static class ImageQuery extends BaseQuery<ImageQuery> {
        public ImageQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public ImageQuery originalSrc() {
            return field("originalSrc");
        }

        public ImageQuery src() {
            return field("src");
        }

        public ImageQuery url() {
            return field("url");
        }
    }

    /** ProductOption is a Node: its id is always selected. */
    public static class ProductOptionQuery extends BaseQuery<ProductOptionQuery> {
        public ProductOptionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public ProductOptionQuery values() {
            return field("values");
        }
    }

    public static class ProductVariantConnectionQuery extends BaseQuery<ProductVariantConnectionQuery> {
        public ProductVariantConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    public static class ProductVariantEdgeQuery extends BaseQuery<ProductVariantEdgeQuery> {
        public ProductVariantEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }

    /** ProductVariant is a Node: its id is always selected. */
    public static class ProductVariantQuery extends BaseQuery<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
        }

        public ProductVariantQuery availableForSale() {
            return field("availableForSale");
        }

        public ProductVariantQuery price(MoneyV2QueryDefinition definition) {
            open("price");
            definition.define(new MoneyV2Query(queryBuilder));
            return close();
        }

        public ProductVariantQuery compareAtPrice(MoneyV2QueryDefinition definition) {
            open("compareAtPrice");
            definition.define(new MoneyV2Query(queryBuilder));
            return close();
        }

        public ProductVariantQuery selectedOptions(SelectedOptionQueryDefinition definition) {
            open("selectedOptions");
            definition.define(new SelectedOptionQuery(queryBuilder));
            return close();
        }

        public ProductVariantQuery product(ProductQueryDefinition definition) {
            open("product");
            definition.define(new ProductQuery(queryBuilder));
            return close();
        }

        /** Continues the "(key:..." list the caller opened; writes no "(" and no ")". */
        public class MetafieldArguments extends ArgumentsBase<MetafieldArguments> {
            public MetafieldArguments(StringBuilder queryBuilder) {
                super(queryBuilder, false);
            }

            public MetafieldArguments namespace(String value) {
                return string("namespace", value);
            }
        }
    }

    public static class SelectedOptionQuery extends BaseQuery<SelectedOptionQuery> {
        public SelectedOptionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public SelectedOptionQuery name() {
            return field("name");
        }

        public SelectedOptionQuery value() {
            return field("value");
        }
    }

    public static class MetafieldQuery extends BaseQuery<MetafieldQuery> {
        public MetafieldQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public MetafieldQuery value() {
            return field("value");
        }
    }

    /**
     * node(id:) selection. It always selects id and __typename, so the response can be read back
     * as the concrete type (Product or Collection) that an inline fragment asked for.
     */
    public static class NodeQuery extends BaseQuery<NodeQuery> {
        public NodeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
            startField("id");
            startField("__typename");
        }
    }

    public static class OrderConnectionQuery extends BaseQuery<OrderConnectionQuery> {
        public OrderConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public OrderConnectionQuery pageInfo(PageInfoQueryDefinition definition) {
            open("pageInfo");
            definition.define(new PageInfoQuery(queryBuilder));
            return close();
        }

        public OrderConnectionQuery edges(OrderEdgeQueryDefinition definition) {
            open("edges");
            definition.define(new OrderEdgeQuery(queryBuilder));
            return close();
        }
    }

    public static class OrderEdgeQuery extends BaseQuery<OrderEdgeQuery> {
        public OrderEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public OrderEdgeQuery node(OrderQueryDefinition definition) {
            open("node");
            definition.define(new OrderQuery(queryBuilder));
            return close();
        }
    }

    public static class OrderQuery extends BaseQuery<OrderQuery> {
        public OrderQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public OrderQuery orderNumber() {
            return field("orderNumber");
        }

        public OrderQuery fulfillmentStatus() {
            return field("fulfillmentStatus");
        }

        public OrderQuery financialStatus() {
            return field("financialStatus");
        }

        public OrderQuery customerLocale() {
            return field("customerLocale");
        }

        public OrderQuery statusUrl() {
            return field("statusUrl");
        }

        public OrderQuery customerUrl() {
            return field("customerUrl");
        }

        public OrderQuery processedAt() {
            return field("processedAt");
        }

        public OrderQuery totalPrice(MoneyV2QueryDefinition definition) {
            return money("totalPrice", definition);
        }

        public OrderQuery subtotalPrice(MoneyV2QueryDefinition definition) {
            return money("subtotalPrice", definition);
        }

        public OrderQuery totalShippingPrice(MoneyV2QueryDefinition definition) {
            return money("totalShippingPrice", definition);
        }

        public OrderQuery totalRefunded(MoneyV2QueryDefinition definition) {
            return money("totalRefunded", definition);
        }

        public OrderQuery totalTax(MoneyV2QueryDefinition definition) {
            return money("totalTax", definition);
        }

        private OrderQuery money(String fieldName, MoneyV2QueryDefinition definition) {
            open(fieldName);
            definition.define(new MoneyV2Query(queryBuilder));
            return close();
        }

        public OrderQuery shippingAddress(MailingAddressQueryDefinition definition) {
            open("shippingAddress");
            definition.define(new MailingAddressQuery(queryBuilder));
            return close();
        }

        public OrderQuery lineItems(LineItemsArgumentsDefinition argsDefinition, OrderLineItemConnectionQueryDefinition definition) {
            startField("lineItems");
            LineItemsArguments args = new LineItemsArguments(queryBuilder);
            argsDefinition.define(args);
            Arguments.end(args);
            queryBuilder.append('{');
            definition.define(new OrderLineItemConnectionQuery(queryBuilder));
            return close();
        }

        public interface LineItemsArgumentsDefinition {
            void define(LineItemsArguments args);
        }

        public class LineItemsArguments extends ArgumentsBase<LineItemsArguments> {
            public LineItemsArguments(StringBuilder queryBuilder) {
                super(queryBuilder, true);
            }

            public LineItemsArguments first(Integer value) {
                return number("first", value);
            }
        }
    }

    public static class OrderLineItemConnectionQuery extends BaseQuery<OrderLineItemConnectionQuery> {
        public OrderLineItemConnectionQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public OrderLineItemConnectionQuery edges(OrderLineItemEdgeQueryDefinition definition) {
            open("edges");
            definition.define(new OrderLineItemEdgeQuery(queryBuilder));
            return close();
        }
    }

    public static class OrderLineItemEdgeQuery extends BaseQuery<OrderLineItemEdgeQuery> {
        public OrderLineItemEdgeQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public OrderLineItemEdgeQuery node(OrderLineItemQueryDefinition definition) {
            open("node");
            definition.define(new OrderLineItemQuery(queryBuilder));
            return close();
        }
    }

    public static class OrderLineItemQuery extends BaseQuery<OrderLineItemQuery> {
        public OrderLineItemQuery(StringBuilder queryBuilder) {
            super(queryBuilder);
        }

        public OrderLineItemQuery title() {
            return field("title");
        }

        public OrderLineItemQuery quantity() {
            return field("quantity");
        }

        public OrderLineItemQuery variant(ProductVariantQueryDefinition definition) {
            open("variant");
            definition.define(new ProductVariantQuery(queryBuilder));
            return close();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Selection callbacks

    public interface QueryRootQueryDefinition {
        void define(QueryRootQuery query);
    }

    public interface MutationQueryDefinition {
        void define(MutationQuery query);
    }

    public interface CustomerQueryDefinition {
        void define(CustomerQuery query);
    }

    public interface OrderConnectionQueryDefinition {
        void define(OrderConnectionQuery query);
    }

    public interface OrderEdgeQueryDefinition {
        void define(OrderEdgeQuery query);
    }

    public interface OrderQueryDefinition {
        void define(OrderQuery query);
    }

    public interface OrderLineItemConnectionQueryDefinition {
        void define(OrderLineItemConnectionQuery query);
    }

    public interface OrderLineItemEdgeQueryDefinition {
        void define(OrderLineItemEdgeQuery query);
    }

    public interface OrderLineItemQueryDefinition {
        void define(OrderLineItemQuery query);
    }

    public interface PageInfoQueryDefinition {
        void define(PageInfoQuery query);
    }

    public interface MailingAddressQueryDefinition {
        void define(MailingAddressQuery query);
    }

    public interface MoneyV2QueryDefinition {
        void define(MoneyV2Query query);
    }

    public interface MetafieldQueryDefinition {
        void define(MetafieldQuery query);
    }

    public interface ProductQueryDefinition {
        void define(ProductQuery query);
    }

    public interface ProductVariantQueryDefinition {
        void define(ProductVariantQuery query);
    }

    public interface SelectedOptionQueryDefinition {
        void define(SelectedOptionQuery query);
    }

    public interface ImageConnectionQueryDefinition {
        void define(ImageConnectionQuery query);
    }

    public interface ImageEdgeQueryDefinition {
        void define(ImageEdgeQuery query);
    }

    public interface ImageQueryDefinition {
        void define(ImageQuery query);
    }

    // ---------------------------------------------------------------------------------------
    // Input objects. Input fields left undefined are not written.

    public abstract static class InputObject implements Serializable {
        /** Field names and values in pairs, in the order they are written. */
        abstract Object[] fields();

        public void appendTo(StringBuilder queryBuilder) {
            queryBuilder.append('{');
            String separator = "";
            Object[] fields = fields();
            for (int i = 0; i < fields.length; i += 2) {
                Object value = fields[i + 1];
                if (value instanceof Input) {
                    if (!((Input<?>) value).isDefined()) {
                        continue;
                    }
                    value = ((Input<?>) value).getValue();
                }
                queryBuilder.append(separator).append(fields[i]).append(':');
                appendValue(queryBuilder, value);
                separator = ",";
            }
            queryBuilder.append('}');
        }

        private static void appendValue(StringBuilder queryBuilder, Object value) {
            if (value == null) {
                queryBuilder.append("null");
            } else if (value instanceof InputObject) {
                ((InputObject) value).appendTo(queryBuilder);
            } else if (value instanceof List) {
                queryBuilder.append('[');
                String separator = "";
                for (Object item : (List<?>) value) {
                    queryBuilder.append(separator);
                    appendValue(queryBuilder, item);
                    separator = ",";
                }
                queryBuilder.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                queryBuilder.append(value);
            } else {
                Query.appendQuotedString(queryBuilder, value.toString());
            }
        }
    }

    public static class CartInput extends InputObject {
        public Input<List<CartLineInput>> lines = Input.undefined();
        public Input<CartBuyerIdentityInput> buyerIdentity = Input.undefined();

        @Override
        Object[] fields() {
            return new Object[]{"lines", lines, "buyerIdentity", buyerIdentity};
        }
    }

    public static class CartLineInput extends InputObject {
        public ID merchandiseId;
        public Input<Integer> quantity = Input.undefined();

        public CartLineInput(ID merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        @Override
        Object[] fields() {
            return new Object[]{"merchandiseId", merchandiseId, "quantity", quantity};
        }
    }

    public static class CartBuyerIdentityInput extends InputObject {
        public Input<String> email = Input.undefined();
        public Input<String> customerAccessToken = Input.undefined();
        public Input<List<DeliveryAddressInput>> deliveryAddressPreferences = Input.undefined();

        public CartBuyerIdentityInput setCustomerAccessToken(String customerAccessToken) {
            this.customerAccessToken = Input.optional(customerAccessToken);
            return this;
        }

        public CartBuyerIdentityInput setDeliveryAddressPreferences(List<DeliveryAddressInput> deliveryAddressPreferences) {
            this.deliveryAddressPreferences = Input.optional(deliveryAddressPreferences);
            return this;
        }

        @Override
        Object[] fields() {
            return new Object[]{"email", email, "customerAccessToken", customerAccessToken,
                    "deliveryAddressPreferences", deliveryAddressPreferences};
        }
    }

    public static class DeliveryAddressInput extends InputObject {
        public Input<MailingAddressInput> deliveryAddress = Input.undefined();

        @Override
        Object[] fields() {
            return new Object[]{"deliveryAddress", deliveryAddress};
        }
    }

    public static class MailingAddressInput extends InputObject {
        public Input<String> address1 = Input.undefined();
        public Input<String> address2 = Input.undefined();
        public Input<String> city = Input.undefined();
        public Input<String> company = Input.undefined();
        public Input<String> country = Input.undefined();
        public Input<String> firstName = Input.undefined();
        public Input<String> lastName = Input.undefined();
        public Input<String> phone = Input.undefined();
        public Input<String> province = Input.undefined();
        public Input<String> zip = Input.undefined();

        @Override
        Object[] fields() {
            return new Object[]{"address1", address1, "address2", address2, "city", city, "company", company,
                    "country", country, "firstName", firstName, "lastName", lastName, "phone", phone,
                    "province", province, "zip", zip};
        }
    }

    public static class CustomerAccessTokenCreateInput extends InputObject {
        public String email;
        public String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        Object[] fields() {
            return new Object[]{"email", email, "password", password};
        }
    }

    public static class CustomerCreateInput extends InputObject {
        public String email;
        public String password;
        public Input<String> firstName = Input.undefined();
        public Input<String> lastName = Input.undefined();
        public Input<String> phone = Input.undefined();
        public Input<Boolean> acceptsMarketing = Input.undefined();

        public CustomerCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        Object[] fields() {
            return new Object[]{"email", email, "password", password, "firstName", firstName, "lastName", lastName,
                    "phone", phone, "acceptsMarketing", acceptsMarketing};
        }
    }

    // ---------------------------------------------------------------------------------------
    // Response objects. Each one keeps its fields in responseData (as the support
    // AbstractResponse does), typed by the "field:Type" list its class passes in; a field
    // missing from that list is kept only when it is a scalar.

    private static final Map<String, Map<String, String>> FIELD_TYPES = new ConcurrentHashMap<>();

    public abstract static class Response<T extends Response<T>> extends AbstractResponse<T> {

        protected Response(JsonObject fields, String fieldTypes) throws SchemaViolationError {
            Map<String, String> types = FIELD_TYPES.computeIfAbsent(fieldTypes, Storefront::parseFieldTypes);
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                String key = field.getKey();
                String fieldName = getFieldName(key);
                responseData.put(key, read(fieldName, types.get(fieldName), field.getValue()));
            }
        }

        private Object read(String fieldName, String type, JsonElement value) throws SchemaViolationError {
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // A field the class does not list reaches this point with a null type. In this stub a
            // scalar is kept as a Boolean, Number or String, and any other value throws
            // SchemaViolationError. The generated schema classes throw SchemaViolationError for
            // every field they do not declare.
            if (type == null || type.equals("String")) {
                if (!value.isJsonPrimitive()) {
                    throw new SchemaViolationError(this, fieldName, value);
                }
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (type == null && primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                return type == null && primitive.isNumber() ? primitive.getAsNumber() : primitive.getAsString();
            }
            if (type.startsWith("[")) {
                List<Object> list = new ArrayList<>();
                for (JsonElement element : jsonAsArray(value, fieldName)) {
                    list.add(read(fieldName, type.substring(1, type.length() - 1), element));
                }
                return list;
            }
            switch (type) {
                case "ID":
                    return new ID(jsonAsString(value, fieldName));
                case "Int":
                    return jsonAsInteger(value, fieldName);
                case "Float":
                    return jsonAsDouble(value, fieldName);
                case "Boolean":
                    return jsonAsBoolean(value, fieldName);
                case "OrderFinancialStatus":
                    return OrderFinancialStatus.fromGraphQl(jsonAsString(value, fieldName));
                case "OrderFulfillmentStatus":
                    return OrderFulfillmentStatus.fromGraphQl(jsonAsString(value, fieldName));
                default:
                    return create(type, jsonAsObject(value, fieldName), this, fieldName);
            }
        }

        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }
    }

    private static Map<String, String> parseFieldTypes(String fieldTypes) {
        Map<String, String> types = new HashMap<>();
        types.put("__typename", "String");
        for (String entry : fieldTypes.split(" ")) {
            int colon = entry.indexOf(':');
            types.put(entry.substring(0, colon), entry.substring(colon + 1));
        }
        return types;
    }

    /** Builds the response object of the named type; "Node" resolves through __typename. */
    static AbstractResponse<?> create(String type, JsonObject fields, AbstractResponse<?> owner, String fieldName) throws SchemaViolationError {
        if (type.equals("Node")) {
            JsonElement typeName = fields.get("__typename");
            JsonElement id = fields.get("id");
            if (typeName != null && typeName.isJsonPrimitive()) {
                type = typeName.getAsString();
            } else if (id != null && id.isJsonPrimitive() && id.getAsString().startsWith("gid://shopify/")) {
                type = id.getAsString().split("/")[3];
            }
        }
        switch (type) {
            case "QueryRoot": return new QueryRoot(fields);
            case "Mutation": return new Mutation(fields);
            case "Shop": return new Shop(fields);
            case "Cart": return new Cart(fields);
            case "BaseCartLineConnection": return new BaseCartLineConnection(fields);
            case "BaseCartLineEdge": return new BaseCartLineEdge(fields);
            case "BaseCartLine": return new BaseCartLine(fields);
            case "CartCreatePayload": return new CartCreatePayload(fields);
            case "CartUserError": return new CartUserError(fields);
            case "UserError": return new UserError(fields);
            case "CustomerAccessTokenCreatePayload": return new CustomerAccessTokenCreatePayload(fields);
            case "CustomerAccessToken": return new CustomerAccessToken(fields);
            case "CustomerRecoverPayload": return new CustomerRecoverPayload(fields);
            case "CustomerCreatePayload": return new CustomerCreatePayload(fields);
            case "CustomerAddressCreatePayload": return new CustomerAddressCreatePayload(fields);
            case "CustomerAddressUpdatePayload": return new CustomerAddressUpdatePayload(fields);
            case "CustomerAddressDeletePayload": return new CustomerAddressDeletePayload(fields);
            case "Customer": return new Customer(fields);
            case "MailingAddressConnection": return new MailingAddressConnection(fields);
            case "MailingAddressEdge": return new MailingAddressEdge(fields);
            case "MailingAddress": return new MailingAddress(fields);
            case "CollectionConnection": return new CollectionConnection(fields);
            case "CollectionEdge": return new CollectionEdge(fields);
            case "Collection": return new Collection(fields);
            case "PageInfo": return new PageInfo(fields);
            case "ProductConnection": return new ProductConnection(fields);
            case "ProductEdge": return new ProductEdge(fields);
            case "Product": return new Product(fields);
            case "ProductPriceRange": return new ProductPriceRange(fields);
            case "MoneyV2": return new MoneyV2(fields);
            case "ImageConnection": return new ImageConnection(fields);
            case "ImageEdge": return new ImageEdge(fields);
            case "Image": return new Image(fields);
            case "ProductOption": return new ProductOption(fields);
            case "ProductVariantConnection": return new ProductVariantConnection(fields);
            case "ProductVariantEdge": return new ProductVariantEdge(fields);
            case "ProductVariant": return new ProductVariant(fields);
            case "SelectedOption": return new SelectedOption(fields);
            case "Metafield": return new Metafield(fields);
            case "OrderConnection": return new OrderConnection(fields);
            case "OrderEdge": return new OrderEdge(fields);
            case "Order": return new Order(fields);
            case "OrderLineItemConnection": return new OrderLineItemConnection(fields);
            case "OrderLineItemEdge": return new OrderLineItemEdge(fields);
            case "OrderLineItem": return new OrderLineItem(fields);
            default: throw new SchemaViolationError(owner, fieldName, fields);
        }
    }

    public static class QueryRoot extends Response<QueryRoot> {
        public QueryRoot(JsonObject fields) throws SchemaViolationError {
            super(fields, "shop:Shop collections:CollectionConnection products:ProductConnection node:Node"
                    + " customer:Customer cart:Cart");
        }

        public Cart getCart() {
            return (Cart) get("cart");
        }

        public CollectionConnection getCollections() {
            return (CollectionConnection) get("collections");
        }

        public Customer getCustomer() {
            return (Customer) get("customer");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }
    }

    public static class Mutation extends Response<Mutation> {
        public Mutation(JsonObject fields) throws SchemaViolationError {
            super(fields, "cartCreate:CartCreatePayload customerAccessTokenCreate:CustomerAccessTokenCreatePayload"
                    + " customerRecover:CustomerRecoverPayload customerCreate:CustomerCreatePayload"
                    + " customerAddressCreate:CustomerAddressCreatePayload customerAddressUpdate:CustomerAddressUpdatePayload"
                    + " customerAddressDelete:CustomerAddressDeletePayload");
        }
    }

    public static class Shop extends Response<Shop> {
        public Shop(JsonObject fields) throws SchemaViolationError {
            super(fields, "name:String");
        }
    }

    public static class Cart extends Response<Cart> {
        public Cart(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID checkoutUrl:String totalQuantity:Int createdAt:String lines:BaseCartLineConnection");
        }

        public String getCheckoutUrl() {
            return (String) get("checkoutUrl");
        }
    }

    public static class BaseCartLineConnection extends Response<BaseCartLineConnection> {
        public BaseCartLineConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[BaseCartLineEdge]");
        }
    }

    public static class BaseCartLineEdge extends Response<BaseCartLineEdge> {
        public BaseCartLineEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:BaseCartLine");
        }
    }

    public static class BaseCartLine extends Response<BaseCartLine> {
        public BaseCartLine(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID quantity:Int");
        }
    }

    public static class CartCreatePayload extends Response<CartCreatePayload> {
        public CartCreatePayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "cart:Cart userErrors:[CartUserError]");
        }
    }

    public static class CartUserError extends Response<CartUserError> {
        public CartUserError(JsonObject fields) throws SchemaViolationError {
            super(fields, "field:[String] message:String");
        }
    }

    public static class UserError extends Response<UserError> {
        public UserError(JsonObject fields) throws SchemaViolationError {
            super(fields, "field:[String] message:String");
        }
    }

    public static class CustomerAccessTokenCreatePayload extends Response<CustomerAccessTokenCreatePayload> {
        public CustomerAccessTokenCreatePayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "customerAccessToken:CustomerAccessToken userErrors:[UserError]");
        }
    }

    public static class CustomerAccessToken extends Response<CustomerAccessToken> {
        public CustomerAccessToken(JsonObject fields) throws SchemaViolationError {
            super(fields, "accessToken:String expiresAt:String");
        }
    }

    public static class CustomerRecoverPayload extends Response<CustomerRecoverPayload> {
        public CustomerRecoverPayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "userErrors:[UserError]");
        }
    }

    public static class CustomerCreatePayload extends Response<CustomerCreatePayload> {
        public CustomerCreatePayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "customer:Customer userErrors:[UserError]");
        }
    }

    public static class CustomerAddressCreatePayload extends Response<CustomerAddressCreatePayload> {
        public CustomerAddressCreatePayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "customerAddress:MailingAddress userErrors:[UserError]");
        }
    }

    public static class CustomerAddressUpdatePayload extends Response<CustomerAddressUpdatePayload> {
        public CustomerAddressUpdatePayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "customerAddress:MailingAddress userErrors:[UserError]");
        }
    }

    public static class CustomerAddressDeletePayload extends Response<CustomerAddressDeletePayload> {
        public CustomerAddressDeletePayload(JsonObject fields) throws SchemaViolationError {
            super(fields, "deletedCustomerAddressId:String userErrors:[UserError]");
        }
    }

    public static class Customer extends Response<Customer> {
        public Customer(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID email:String firstName:String lastName:String phone:String"
                    + " addresses:MailingAddressConnection orders:OrderConnection");
        }

        public String getEmail() {
            return (String) get("email");
        }
    }

    public static class MailingAddressConnection extends Response<MailingAddressConnection> {
        public MailingAddressConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[MailingAddressEdge]");
        }
    }

    public static class MailingAddressEdge extends Response<MailingAddressEdge> {
        public MailingAddressEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:MailingAddress");
        }

        public MailingAddress getNode() {
            return (MailingAddress) get("node");
        }
    }

    public static class MailingAddress extends Response<MailingAddress> {
        public MailingAddress(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID address1:String address2:String city:String company:String country:String"
                    + " firstName:String lastName:String phone:String province:String zip:String");
        }
    }

    public static class CollectionConnection extends Response<CollectionConnection> {
        public CollectionConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[CollectionEdge] pageInfo:PageInfo");
        }

        @SuppressWarnings("unchecked")
        public List<CollectionEdge> getEdges() {
            return (List<CollectionEdge>) get("edges");
        }
    }

    public static class CollectionEdge extends Response<CollectionEdge> {
        public CollectionEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:Collection");
        }

        public Collection getNode() {
            return (Collection) get("node");
        }
    }

    public static class Collection extends Response<Collection> {
        public Collection(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID title:String handle:String description:String image:Image metafield:Metafield"
                    + " products:ProductConnection");
        }

        public String getDescription() {
            return (String) get("description");
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public ID getId() {
            return (ID) get("id");
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public Metafield getMetafield() {
            return (Metafield) get("metafield");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }

        public String getTitle() {
            return (String) get("title");
        }
    }

    public static class PageInfo extends Response<PageInfo> {
        public PageInfo(JsonObject fields) throws SchemaViolationError {
            super(fields, "hasNextPage:Boolean endCursor:String");
        }

        public String getEndCursor() {
            return (String) get("endCursor");
        }

        public Boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }
    }

    public static class ProductConnection extends Response<ProductConnection> {
        public ProductConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[ProductEdge] pageInfo:PageInfo");
        }

        @SuppressWarnings("unchecked")
        public List<ProductEdge> getEdges() {
            return (List<ProductEdge>) get("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    public static class ProductEdge extends Response<ProductEdge> {
        public ProductEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:Product");
        }

        public Product getNode() {
            return (Product) get("node");
        }
    }

    public static class Product extends Response<Product> {
        public Product(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID title:String productType:String availableForSale:Boolean description:String"
                    + " descriptionHtml:String onlineStoreUrl:String vendor:String priceRange:ProductPriceRange"
                    + " images:ImageConnection options:[ProductOption] variants:ProductVariantConnection"
                    + " metafield:Metafield");
        }

        public Boolean getAvailableForSale() {
            return (Boolean) get("availableForSale");
        }

        public String getDescription() {
            return (String) get("description");
        }

        public String getDescriptionHtml() {
            return (String) get("descriptionHtml");
        }

        public ID getId() {
            return (ID) get("id");
        }

        public ImageConnection getImages() {
            return (ImageConnection) get("images");
        }

        public Metafield getMetafield() {
            return (Metafield) get("metafield");
        }

        @SuppressWarnings("unchecked")
        public List<ProductOption> getOptions() {
            return (List<ProductOption>) get("options");
        }

        public ProductPriceRange getPriceRange() {
            return (ProductPriceRange) get("priceRange");
        }

        public String getProductType() {
            return (String) get("productType");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public ProductVariantConnection getVariants() {
            return (ProductVariantConnection) get("variants");
        }
    }

    public static class ProductPriceRange extends Response<ProductPriceRange> {
        public ProductPriceRange(JsonObject fields) throws SchemaViolationError {
            super(fields, "minVariantPrice:MoneyV2 maxVariantPrice:MoneyV2");
        }

        public MoneyV2 getMaxVariantPrice() {
            return (MoneyV2) get("maxVariantPrice");
        }

        public MoneyV2 getMinVariantPrice() {
            return (MoneyV2) get("minVariantPrice");
        }
    }

    /** amount is the decimal as text, e.g. "12.50"; currencyCode the ISO code, e.g. "ZAR". */
    public static class MoneyV2 extends Response<MoneyV2> {
        public MoneyV2(JsonObject fields) throws SchemaViolationError {
            super(fields, "amount:String currencyCode:String");
        }

        public String getAmount() {
            return (String) get("amount");
        }

        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }
    }

    public static class ImageConnection extends Response<ImageConnection> {
        public ImageConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[ImageEdge]");
        }

        @SuppressWarnings("unchecked")
        public List<ImageEdge> getEdges() {
            return (List<ImageEdge>) get("edges");
        }
    }

    public static class ImageEdge extends Response<ImageEdge> {
        public ImageEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:Image");
        }

        public Image getNode() {
            return (Image) get("node");
        }
    }

    public static class Image extends Response<Image> {
        public Image(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID originalSrc:String src:String url:String");
        }

        public String getOriginalSrc() {
            return (String) get("originalSrc");
        }

        public String getSrc() {
            return (String) get("src");
        }

        public String getUrl() {
            return (String) get("url");
        }
    }

    public static class ProductOption extends Response<ProductOption> {
        public ProductOption(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID name:String values:[String]");
        }

        public ID getId() {
            return (ID) get("id");
        }

        public String getName() {
            return (String) get("name");
        }

        @SuppressWarnings("unchecked")
        public List<String> getValues() {
            return (List<String>) get("values");
        }
    }

    public static class ProductVariantConnection extends Response<ProductVariantConnection> {
        public ProductVariantConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[ProductVariantEdge]");
        }

        @SuppressWarnings("unchecked")
        public List<ProductVariantEdge> getEdges() {
            return (List<ProductVariantEdge>) get("edges");
        }
    }

    public static class ProductVariantEdge extends Response<ProductVariantEdge> {
        public ProductVariantEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:ProductVariant");
        }

        public ProductVariant getNode() {
            return (ProductVariant) get("node");
        }
    }

    /** weightUnit is the unit's name, e.g. "KILOGRAMS". */
    public static class ProductVariant extends Response<ProductVariant> {
        public ProductVariant(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID title:String availableForSale:Boolean quantityAvailable:Int price:MoneyV2"
                    + " compareAtPrice:MoneyV2 selectedOptions:[SelectedOption] weight:Float weightUnit:String"
                    + " image:Image metafield:Metafield product:Product");
        }

        public Boolean getAvailableForSale() {
            return (Boolean) get("availableForSale");
        }

        public MoneyV2 getCompareAtPrice() {
            return (MoneyV2) get("compareAtPrice");
        }

        public ID getId() {
            return (ID) get("id");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }

        @SuppressWarnings("unchecked")
        public List<SelectedOption> getSelectedOptions() {
            return (List<SelectedOption>) get("selectedOptions");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public Double getWeight() {
            return (Double) get("weight");
        }

        public String getWeightUnit() {
            return (String) get("weightUnit");
        }
    }

    public static class SelectedOption extends Response<SelectedOption> {
        public SelectedOption(JsonObject fields) throws SchemaViolationError {
            super(fields, "name:String value:String");
        }

        public String getName() {
            return (String) get("name");
        }

        public String getValue() {
            return (String) get("value");
        }
    }

    public static class Metafield extends Response<Metafield> {
        public Metafield(JsonObject fields) throws SchemaViolationError {
            super(fields, "value:String");
        }

        public String getValue() {
            return (String) get("value");
        }
    }

    public static class OrderConnection extends Response<OrderConnection> {
        public OrderConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[OrderEdge] pageInfo:PageInfo");
        }
    }

    public static class OrderEdge extends Response<OrderEdge> {
        public OrderEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:Order");
        }

        public Order getNode() {
            return (Order) get("node");
        }
    }

    public static class Order extends Response<Order> {
        public Order(JsonObject fields) throws SchemaViolationError {
            super(fields, "id:ID orderNumber:Int totalPrice:MoneyV2 subtotalPrice:MoneyV2 totalShippingPrice:MoneyV2"
                    + " totalRefunded:MoneyV2 totalTax:MoneyV2 fulfillmentStatus:OrderFulfillmentStatus"
                    + " financialStatus:OrderFinancialStatus customerLocale:String statusUrl:String"
                    + " customerUrl:String processedAt:String shippingAddress:MailingAddress"
                    + " lineItems:OrderLineItemConnection");
        }

        public MailingAddress getShippingAddress() {
            return (MailingAddress) get("shippingAddress");
        }
    }

    public static class OrderLineItemConnection extends Response<OrderLineItemConnection> {
        public OrderLineItemConnection(JsonObject fields) throws SchemaViolationError {
            super(fields, "edges:[OrderLineItemEdge]");
        }
    }

    public static class OrderLineItemEdge extends Response<OrderLineItemEdge> {
        public OrderLineItemEdge(JsonObject fields) throws SchemaViolationError {
            super(fields, "node:OrderLineItem");
        }
    }

    public static class OrderLineItem extends Response<OrderLineItem> {
        public OrderLineItem(JsonObject fields) throws SchemaViolationError {
            super(fields, "title:String quantity:Int variant:ProductVariant");
        }
    }

    public enum OrderFinancialStatus {
        AUTHORIZED, PAID, PARTIALLY_PAID, PARTIALLY_REFUNDED, PENDING, REFUNDED, VOIDED, UNKNOWN_VALUE;

        static OrderFinancialStatus fromGraphQl(String value) {
            try {
                return valueOf(value);
            } catch (IllegalArgumentException e) {
                return UNKNOWN_VALUE;
            }
        }
    }

    public enum OrderFulfillmentStatus {
        FULFILLED, IN_PROGRESS, ON_HOLD, OPEN, PARTIALLY_FULFILLED, PENDING_FULFILLMENT, RESTOCKED, SCHEDULED,
        UNFULFILLED, UNKNOWN_VALUE;

        static OrderFulfillmentStatus fromGraphQl(String value) {
            try {
                return valueOf(value);
            } catch (IllegalArgumentException e) {
                return UNKNOWN_VALUE;
            }
        }
    }
}
