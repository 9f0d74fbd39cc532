/*
 * Stand-in for the shop's storefront (not the real one): a small GraphQL server (graphql-java) over
 * StorefrontData, answering the queries and mutations the app sends at POST <base>/api/graphql
 * (application/json {"query":...}). It also serves the shop's web
 * pages the app opens: placeholder product images (/images/N.png, one solid colour each), the
 * checkout page of a cart (/checkout/<token>) and its thank-you page, order status pages, and
 * /pages/about-us and /policies/refund-policy.
 */
package stubs.server;

import static stubs.server.Http.html;
import static stubs.server.Http.list;
import static stubs.server.Http.map;
import static stubs.server.Http.obj;
import static stubs.server.Http.str;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StorefrontServer {
    private static final String SCHEMA = """
            schema { query: QueryRoot mutation: Mutation }
            interface Node { id: ID! }
            type QueryRoot {
              shop: Shop!
              collections(first: Int, after: String, query: String): CollectionConnection!
              products(first: Int, after: String, query: String): ProductConnection!
              node(id: ID!): Node
              customer(customerAccessToken: String!): Customer
              cart(id: ID!): Cart
            }
            type Shop { name: String! }
            type PageInfo { hasNextPage: Boolean! hasPreviousPage: Boolean! startCursor: String endCursor: String }
            enum CurrencyCode { USD EUR GBP INR ZAR }
            enum WeightUnit { GRAMS KILOGRAMS OUNCES POUNDS }
            enum OrderFinancialStatus { PENDING AUTHORIZED PARTIALLY_PAID PAID PARTIALLY_REFUNDED REFUNDED VOIDED }
            enum OrderFulfillmentStatus { UNFULFILLED PARTIALLY_FULFILLED FULFILLED RESTOCKED PENDING_FULFILLMENT OPEN IN_PROGRESS ON_HOLD SCHEDULED }
            type MoneyV2 { amount: String! currencyCode: CurrencyCode! }
            type Image { id: ID url: String! originalSrc: String! src: String! }
            type ImageConnection { edges: [ImageEdge!]! pageInfo: PageInfo! }
            type ImageEdge { cursor: String! node: Image! }
            type Metafield { key: String! namespace: String! value: String! }
            type Collection implements Node {
              id: ID! title: String! handle: String! description: String! image: Image
              metafield(key: String!, namespace: String): Metafield
              products(first: Int, after: String): ProductConnection!
            }
            type CollectionConnection { edges: [CollectionEdge!]! pageInfo: PageInfo! }
            type CollectionEdge { cursor: String! node: Collection! }
            type Product implements Node {
              id: ID! title: String! handle: String! productType: String! vendor: String! description: String!
              descriptionHtml: String! onlineStoreUrl: String availableForSale: Boolean! priceRange: ProductPriceRange!
              images(first: Int, after: String): ImageConnection!
              options(first: Int): [ProductOption!]!
              variants(first: Int, after: String): ProductVariantConnection!
              metafield(key: String!, namespace: String): Metafield
            }
            type ProductConnection { edges: [ProductEdge!]! pageInfo: PageInfo! }
            type ProductEdge { cursor: String! node: Product! }
            type ProductPriceRange { minVariantPrice: MoneyV2! maxVariantPrice: MoneyV2! }
            type ProductOption { id: ID! name: String! values: [String!]! }
            type ProductVariant implements Node {
              id: ID! title: String! price: MoneyV2! compareAtPrice: MoneyV2 availableForSale: Boolean!
              quantityAvailable: Int selectedOptions: [SelectedOption!]! weight: Float weightUnit: WeightUnit!
              image: Image product: Product!
              metafield(key: String!, namespace: String): Metafield
            }
            type ProductVariantConnection { edges: [ProductVariantEdge!]! pageInfo: PageInfo! }
            type ProductVariantEdge { cursor: String! node: ProductVariant! }
            type SelectedOption { name: String! value: String! }
            type Customer {
              id: ID! email: String firstName: String lastName: String phone: String
              addresses(first: Int, after: String): MailingAddressConnection!
              orders(first: Int, after: String): OrderConnection!
            }
            type MailingAddress implements Node {
              id: ID! address1: String address2: String city: String company: String country: String
              firstName: String lastName: String phone: String province: String zip: String
            }
            type MailingAddressConnection { edges: [MailingAddressEdge!]! pageInfo: PageInfo! }
            type MailingAddressEdge { cursor: String! node: MailingAddress! }
            type Order implements Node {
              id: ID! orderNumber: Int! processedAt: String! financialStatus: OrderFinancialStatus
              fulfillmentStatus: OrderFulfillmentStatus! customerLocale: String statusUrl: String! customerUrl: String
              totalPrice: MoneyV2! subtotalPrice: MoneyV2 totalShippingPrice: MoneyV2! totalRefunded: MoneyV2!
              totalTax: MoneyV2 shippingAddress: MailingAddress
              lineItems(first: Int, after: String): OrderLineItemConnection!
            }
            type OrderConnection { edges: [OrderEdge!]! pageInfo: PageInfo! }
            type OrderEdge { cursor: String! node: Order! }
            type OrderLineItem { title: String! quantity: Int! variant: ProductVariant }
            type OrderLineItemConnection { edges: [OrderLineItemEdge!]! pageInfo: PageInfo! }
            type OrderLineItemEdge { cursor: String! node: OrderLineItem! }
            type Cart implements Node {
              id: ID! createdAt: String! checkoutUrl: String! totalQuantity: Int!
              lines(first: Int, after: String): BaseCartLineConnection!
            }
            type CartLine { id: ID! quantity: Int! }
            type BaseCartLineConnection { edges: [BaseCartLineEdge!]! pageInfo: PageInfo! }
            type BaseCartLineEdge { cursor: String! node: CartLine! }
            type UserError { field: [String!] message: String! }
            type CartUserError { field: [String!] message: String! }
            type CustomerAccessToken { accessToken: String! expiresAt: String! }
            type CustomerAccessTokenCreatePayload { customerAccessToken: CustomerAccessToken userErrors: [UserError!]! }
            type CustomerRecoverPayload { userErrors: [UserError!]! }
            type CustomerCreatePayload { customer: Customer userErrors: [UserError!]! }
            type CustomerAddressCreatePayload { customerAddress: MailingAddress userErrors: [UserError!]! }
            type CustomerAddressUpdatePayload { customerAddress: MailingAddress userErrors: [UserError!]! }
            type CustomerAddressDeletePayload { deletedCustomerAddressId: String userErrors: [UserError!]! }
            type CartCreatePayload { cart: Cart userErrors: [CartUserError!]! }
            input MailingAddressInput {
              address1: String address2: String city: String company: String country: String
              firstName: String lastName: String phone: String province: String zip: String
            }
            input CustomerAccessTokenCreateInput { email: String! password: String! }
            input CustomerCreateInput {
              email: String! password: String! firstName: String lastName: String phone: String acceptsMarketing: Boolean
            }
            input CartLineInput { merchandiseId: ID! quantity: Int }
            input DeliveryAddressInput { deliveryAddress: MailingAddressInput }
            input CartBuyerIdentityInput {
              email: String phone: String customerAccessToken: String deliveryAddressPreferences: [DeliveryAddressInput!]
            }
            input CartInput { lines: [CartLineInput!] buyerIdentity: CartBuyerIdentityInput }
            type Mutation {
              customerAccessTokenCreate(input: CustomerAccessTokenCreateInput!): CustomerAccessTokenCreatePayload
              customerRecover(email: String!): CustomerRecoverPayload
              customerCreate(input: CustomerCreateInput!): CustomerCreatePayload
              customerAddressCreate(customerAccessToken: String!, address: MailingAddressInput!): CustomerAddressCreatePayload
              customerAddressUpdate(customerAccessToken: String!, id: ID!, address: MailingAddressInput!): CustomerAddressUpdatePayload
              customerAddressDelete(id: ID!, customerAccessToken: String!): CustomerAddressDeletePayload
              cartCreate(input: CartInput): CartCreatePayload
            }
            """;

    private final StorefrontData store;
    private final HttpServer server;
    private final GraphQL graphQL;
    private final Map<Long, byte[]> images = new ConcurrentHashMap<>();

    StorefrontServer(int port) throws IOException {
        server = Http.serve(port, this::handle);
        store = new StorefrontData("http://127.0.0.1:" + server.getAddress().getPort());
        graphQL = GraphQL.newGraphQL(schema()).build();
        server.start();
    }

    public String baseUrl() {
        return store.base;
    }

    /** The storefront's data; the backend stand-in shares its customers (both lock it while in use). */
    StorefrontData data() {
        return store;
    }

    /** E-mail addresses that asked for a password reset. */
    public List<String> recoveryRequests() {
        synchronized (store) {
            return new ArrayList<>(store.recoveryRequests);
        }
    }

    void stop() {
        server.stop(0);
    }

    private GraphQLSchema schema() {
        DataFetcher<Object> connection = e -> page(list(src(e).get("_" + e.getFieldDefinition().getName())), e);
        DataFetcher<Object> metafield = e -> metafield(obj(src(e).get("_metafields")), e.getArgument("key"), e.getArgument("namespace"));
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Node", t -> t.typeResolver(e -> e.getSchema().getObjectType(str(((Map<?, ?>) e.getObject()).get("_type")))))
                .type("QueryRoot", t -> t
                        .dataFetcher("shop", e -> map("name", store.shopName))
                        .dataFetcher("collections", e -> page(store.findCollections(e.getArgument("query")), e))
                        .dataFetcher("products", e -> page(store.findProducts(e.getArgument("query")), e))
                        .dataFetcher("node", e -> store.node(e.getArgument("id")))
                        .dataFetcher("customer", e -> store.customerByToken(e.getArgument("customerAccessToken")))
                        .dataFetcher("cart", e -> store.cart(e.getArgument("id"))))
                .type("Collection", t -> t.dataFetcher("products", connection).dataFetcher("metafield", metafield))
                .type("Product", t -> t.dataFetcher("images", connection).dataFetcher("variants", connection)
                        .dataFetcher("metafield", metafield)
                        .dataFetcher("options", e -> first(list(src(e).get("_options")), e.getArgument("first"))))
                .type("ProductVariant", t -> t.dataFetcher("metafield", metafield)
                        .dataFetcher("product", e -> store.node(str(src(e).get("_product")))))
                .type("Customer", t -> t.dataFetcher("addresses", connection).dataFetcher("orders", connection))
                .type("Order", t -> t.dataFetcher("lineItems", connection))
                .type("Cart", t -> t.dataFetcher("lines", connection))
                .type("Mutation", t -> t
                        .dataFetcher("customerAccessTokenCreate", e -> store.customerAccessTokenCreate(e.getArgument("input")))
                        .dataFetcher("customerRecover", e -> store.customerRecover(e.getArgument("email")))
                        .dataFetcher("customerCreate", e -> store.customerCreate(e.getArgument("input")))
                        .dataFetcher("customerAddressCreate", e -> store.customerAddressCreate(
                                e.getArgument("customerAccessToken"), e.getArgument("address")))
                        .dataFetcher("customerAddressUpdate", e -> store.customerAddressUpdate(
                                e.getArgument("customerAccessToken"), e.getArgument("id"), e.getArgument("address")))
                        .dataFetcher("customerAddressDelete", e -> store.customerAddressDelete(
                                e.getArgument("customerAccessToken"), e.getArgument("id")))
                        .dataFetcher("cartCreate", e -> store.cartCreate(obj(e.getArgument("input")))))
                .build();
        return new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring);
    }

    private static Map<String, Object> src(DataFetchingEnvironment e) {
        return obj(e.getSource());
    }

    private static List<Object> first(List<Object> items, Integer first) {
        return first == null ? items : items.subList(0, Math.min(items.size(), Math.max(0, first)));
    }

    private static String cursor(Map<String, Object> item) {
        Object id = item.get("id") != null ? item.get("id") : item.get("_id");
        return Base64.getEncoder().encodeToString(("cursor:" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** A connection page: "first" items after the item whose cursor is "after". */
    private static Map<String, Object> page(List<Map<String, Object>> all, DataFetchingEnvironment e) {
        Integer first = e.getArgument("first");
        String after = e.getArgument("after");
        int start = 0;
        for (int i = 0; after != null && i < all.size(); i++) {
            if (cursor(all.get(i)).equals(after)) start = i + 1;
        }
        // Connections here accept only first and after, and a missing first returns every
        // remaining item; the real storefront API also takes last, before and reverse, and rejects
        // a connection queried with neither first nor last.
        int end = first == null ? all.size() : Math.min(all.size(), start + Math.max(0, first));
        List<Map<String, Object>> edges = new ArrayList<>();
        for (Map<String, Object> item : all.subList(start, end)) edges.add(map("cursor", cursor(item), "node", item));
        return map("edges", edges, "pageInfo", map("hasNextPage", end < all.size(), "hasPreviousPage", start > 0,
                "startCursor", edges.isEmpty() ? null : edges.get(0).get("cursor"),
                "endCursor", edges.isEmpty() ? null : edges.get(edges.size() - 1).get("cursor")));
    }

    /** Metafields are keyed "namespace.key"; without a namespace the key alone decides. */
    private static Map<String, Object> metafield(Map<String, Object> metafields, String key, String namespace) {
        for (Map.Entry<String, Object> m : metafields.entrySet()) {
            String[] nsKey = m.getKey().split("\\.", 2);
            if (nsKey[1].equals(key) && (namespace == null || nsKey[0].equals(namespace))) {
                return map("key", key, "namespace", nsKey[0], "value", m.getValue());
            }
        }
        return null;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m;
        // Any path ending in /graphql or /graphql.json is answered, whereas the real storefront
        // API serves GraphQL only under its versioned /api/.../graphql.json path.
        if (path.endsWith("/graphql") || path.endsWith("/graphql.json")) {
            graphql(ex);
        } else if ((m = Pattern.compile("/images/(\\d+)\\.png").matcher(path)).matches()) {
            Http.send(ex, 200, "image/png", images.computeIfAbsent(Long.parseLong(m.group(1)), StorefrontServer::png));
        } else if ((m = Pattern.compile("/checkout/([^/]+)(/thank_you)?").matcher(path)).matches()) {
            synchronized (store) {
                if (m.group(2) == null) checkoutPage(ex, m.group(1));
                else thankYouPage(ex, m.group(1));
            }
        } else if ((m = Pattern.compile("(/account)?/orders/(\\d+)").matcher(path)).matches()) {
            synchronized (store) {
                orderPage(ex, store.order(m.group(2)));
            }
        } else if (path.equals("/pages/about-us")) {
            html(ex, 200, "About us", "<p>" + Http.esc(store.shopName) + " sells summer clothes and accessories.</p>");
        } else if (path.equals("/policies/refund-policy")) {
            html(ex, 200, "Refund policy", "<p>Items can be returned within 30 days of delivery for a full refund.</p>");
        } else {
            html(ex, 404, "Not found", "<p>" + Http.esc(path) + "</p>");
        }
    }

    private void graphql(HttpExchange ex) throws IOException {
        // Requests are run without reading any access-token header, unlike the real storefront
        // API, which expects its storefront access token.
        if (!"POST".equals(ex.getRequestMethod())) {
            Http.json(ex, 405, map("errors", List.of(map("message", "Use POST"))));
            return;
        }
        Map<String, Object> request = Http.jsonBody(ex);
        ExecutionInput.Builder input = ExecutionInput.newExecutionInput().query(String.valueOf(request.get("query")))
                .operationName(str(request.get("operationName"))).variables(obj(request.get("variables")));
        Map<String, Object> result;
        synchronized (store) {
            result = graphQL.execute(input.build()).toSpecification();
        }
        Http.json(ex, 200, result);
    }

    /** A plain solid-colour square; the colour follows the image number. */
    private static byte[] png(long n) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((n * 0.618034f) % 1f, 0.55f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private String linesTable(List<Map<String, Object>> lines, String variantKey) {
        StringBuilder rows = new StringBuilder("<table>");
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            Map<String, Object> variant = obj(line.get(variantKey));
            BigDecimal price = StorefrontData.amount(variant.get("price")).multiply(new BigDecimal(str(line.get("quantity"))));
            total = total.add(price);
            rows.append("<tr><td>").append(Http.esc(store.node(str(variant.get("_product"))).get("title"))).append(" - ")
                    .append(Http.esc(variant.get("title"))).append("</td><td>x ").append(line.get("quantity"))
                    .append("</td><td>").append(store.money(price).get("amount")).append(' ').append(store.currency).append("</td></tr>");
        }
        return rows.append("<tr><td>Total</td><td></td><td>").append(store.money(total).get("amount")).append(' ')
                .append(store.currency).append("</td></tr></table>").toString();
    }

    private void checkoutPage(HttpExchange ex, String token) throws IOException {
        Map<String, Object> cart = store.cart(token);
        if (cart == null) {
            html(ex, 404, "Checkout not found", "<p>No cart " + Http.esc(token) + ".</p>");
            return;
        }
        Map<String, Object> to = obj(cart.get("_deliverTo"));
        String body = linesTable(list(cart.get("_lines")), "_variant")
                + "<p>Contact: " + Http.esc(cart.get("_email") == null ? "guest" : cart.get("_email")) + "</p>"
                + (to.isEmpty() ? "" : "<p>Ship to: " + Http.esc(to.get("firstName") + " " + to.get("lastName") + ", "
                + to.get("address1") + ", " + to.get("city") + " " + to.get("zip") + ", " + to.get("country")) + "</p>")
                + (cart.get("_order") != null ? "<p>This cart is already paid.</p>"
                : "<p><a id=\"pay\" href=\"/checkout/" + Http.esc(token) + "/thank_you\">Pay now</a></p>");
        html(ex, 200, "Checkout - " + store.shopName, body);
    }

    private void thankYouPage(HttpExchange ex, String token) throws IOException {
        // Merely opening the thank-you URL completes the checkout and creates the order; a real
        // checkout collects payment details before it confirms an order.
        Map<String, Object> order = store.completeCheckout(token);
        if (order == null) {
            html(ex, 404, "Checkout not found", "<p>No cart " + Http.esc(token) + ".</p>");
            return;
        }
        html(ex, 200, "Thank you for your order", "<p>Order #" + order.get("orderNumber") + " is confirmed.</p>"
                + "<p><a href=\"" + Http.esc(order.get("statusUrl")) + "\">View order status</a></p>");
    }

    private void orderPage(HttpExchange ex, Map<String, Object> order) throws IOException {
        if (order == null) {
            html(ex, 404, "Order not found", "");
            return;
        }
        html(ex, 200, "Order #" + order.get("orderNumber"), "<p>Payment: " + order.get("financialStatus") + ", fulfilment: "
                + order.get("fulfillmentStatus") + "</p>" + linesTable(list(order.get("_lineItems")), "variant"));
    }
}
