/*
 * Stand-in for the shop's storefront data (not the real storefront): the catalogue, customers,
 * access tokens, addresses, carts and orders behind StorefrontServer, loaded from
 * stubs/server/resources/standins/catalogue.json and then kept in memory. Objects are maps shaped
 * like the GraphQL types; keys that start with "_" are internal (connections, metafields, links).
 */
package stubs.server;

import static stubs.server.Http.blank;
import static stubs.server.Http.list;
import static stubs.server.Http.map;
import static stubs.server.Http.num;
import static stubs.server.Http.obj;
import static stubs.server.Http.str;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

final class StorefrontData {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] ADDRESS_FIELDS = {"address1", "address2", "city", "company", "country",
            "firstName", "lastName", "phone", "province", "zip"};

    final String base;
    final String shopName;
    final String currency;
    final List<Map<String, Object>> products = new ArrayList<>();
    final List<Map<String, Object>> collections = new ArrayList<>();
    final List<Map<String, Object>> customers = new ArrayList<>();
    /** E-mail addresses that asked for a password reset (customerRecover). */
    final List<String> recoveryRequests = new ArrayList<>();
    /** Products, variants and collections by gid. */
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    /** Orders by numeric id (status pages). */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Carts by their token (the last part of the cart gid). */
    private final Map<String, Map<String, Object>> carts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private long nextCustomer;
    private long nextAddress;
    private long nextOrder;
    private long nextOrderNumber;
    private long nextLine;

    private record Token(Map<String, Object> customer, Instant expiresAt) {
    }

    StorefrontData(String base) throws IOException {
        this.base = base;
        Map<String, Object> root = Http.readData("catalogue.json");
        Map<String, Object> shop = obj(root.get("shop"));
        shopName = str(shop.get("name"));
        currency = str(shop.get("currencyCode"));
        for (Object product : list(root.get("products"))) addProduct(obj(product));
        for (Object collection : list(root.get("collections"))) addCollection(obj(collection));
        for (Object customer : list(root.get("customers"))) addCustomer(obj(customer));
    }

    static String gid(String type, Object id) {
        return "gid://shopify/" + type + "/" + id;
    }

    /** The last part of a gid without its query ("gid://shopify/Product/3?x=y" gives "3"). */
    static String lastPart(String id) {
        if (id == null) return "";
        int q = id.indexOf('?');
        String path = q < 0 ? id : id.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1).trim();
    }

    private static String withoutQuery(String id) {
        return id == null ? null : id.contains("?") ? id.substring(0, id.indexOf('?')) : id;
    }

    private Map<String, Object> image(Object n) {
        String url = base + "/images/" + num(n) + ".png";
        return map("id", gid("ProductImage", num(n)), "url", url, "originalSrc", url, "src", url);
    }

    Map<String, Object> money(Object amount) {
        BigDecimal value = amount instanceof BigDecimal ? (BigDecimal) amount : new BigDecimal(String.valueOf(amount));
        return map("amount", value.setScale(2, RoundingMode.HALF_UP).toPlainString(), "currencyCode", currency);
    }

    static BigDecimal amount(Object money) {
        return new BigDecimal(str(obj(money).get("amount")));
    }

    private void addProduct(Map<String, Object> d) {
        long n = num(d.get("id"));
        Map<String, Object> p = map("_type", "Product", "id", gid("Product", n), "title", d.get("title"),
                "handle", d.get("handle"), "productType", d.get("productType"), "vendor", d.get("vendor"),
                "description", d.get("description"), "descriptionHtml", "<p>" + Http.esc(d.get("description")) + "</p>",
                "onlineStoreUrl", base + "/products/" + d.get("handle"), "_metafields", obj(d.get("metafields")));
        List<Map<String, Object>> images = new ArrayList<>();
        for (Object i : list(d.get("images"))) images.add(image(i));
        List<Map<String, Object>> options = new ArrayList<>();
        List<String> optionNames = new ArrayList<>();
        for (Map.Entry<String, Object> option : obj(d.get("options")).entrySet()) {
            optionNames.add(option.getKey());
            options.add(map("id", gid("ProductOption", n * 10 + options.size() + 1), "name", option.getKey(), "values", option.getValue()));
        }
        List<Map<String, Object>> variants = new ArrayList<>();
        for (Object o : list(d.get("variants"))) {
            Map<String, Object> v = obj(o);
            List<String> values = list(v.get("options"));
            List<Map<String, Object>> selected = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) selected.add(map("name", optionNames.get(i), "value", values.get(i)));
            long quantity = num(v.get("quantity"));
            boolean continueSelling = Boolean.TRUE.equals(v.get("continueSelling"));
            Map<String, Object> variant = map("_type", "ProductVariant", "id", gid("ProductVariant", num(v.get("id"))),
                    "title", String.join(" / ", values), "price", money(v.get("price")),
                    "compareAtPrice", v.get("compareAtPrice") == null ? null : money(v.get("compareAtPrice")),
                    "quantityAvailable", quantity, "availableForSale", quantity > 0 || continueSelling,
                    "selectedOptions", selected, "weight", d.get("weight"), "weightUnit", d.get("weightUnit"),
                    "image", v.get("image") != null ? image(v.get("image")) : images.isEmpty() ? null : images.get(0),
                    "_metafields", obj(v.get("metafields")), "_product", p.get("id"), "_continueSelling", continueSelling);
            variants.add(variant);
            byId.put((String) variant.get("id"), variant);
        }
        p.put("_images", images);
        p.put("_options", options);
        p.put("_variants", variants);
        refresh(p);
        products.add(p);
        byId.put((String) p.get("id"), p);
    }

    /** Recomputes what a product derives from its variants: availability and price range. */
    private void refresh(Map<String, Object> p) {
        List<Map<String, Object>> variants = list(p.get("_variants"));
        BigDecimal min = null;
        BigDecimal max = null;
        boolean available = false;
        for (Map<String, Object> v : variants) {
            BigDecimal price = amount(v.get("price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
            available |= Boolean.TRUE.equals(v.get("availableForSale"));
        }
        p.put("availableForSale", available);
        p.put("priceRange", map("minVariantPrice", money(min == null ? BigDecimal.ZERO : min),
                "maxVariantPrice", money(max == null ? BigDecimal.ZERO : max)));
    }

    private void addCollection(Map<String, Object> d) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Object id : list(d.get("products"))) members.add(byId.get(gid("Product", num(id))));
        Map<String, Object> c = map("_type", "Collection", "id", gid("Collection", num(d.get("id"))), "title", d.get("title"),
                "handle", d.get("handle"), "description", d.get("description"),
                "image", d.get("image") == null ? null : image(d.get("image")),
                "_metafields", obj(d.get("metafields")), "_products", members);
        collections.add(c);
        byId.put((String) c.get("id"), c);
    }

    private void addCustomer(Map<String, Object> d) {
        long n = num(d.get("id"));
        nextCustomer = Math.max(nextCustomer, n);
        Map<String, Object> c = customer(n, str(d.get("email")), str(d.get("password")), str(d.get("firstName")),
                str(d.get("lastName")), str(d.get("phone")), Boolean.TRUE.equals(d.get("acceptsMarketing")));
        List<Map<String, Object>> addresses = list(c.get("_addresses"));
        for (Object a : list(d.get("addresses"))) {
            long id = num(obj(a).get("id"));
            nextAddress = Math.max(nextAddress, id);
            addresses.add(address(id, obj(a)));
        }
        for (Object o : list(d.get("orders"))) {
            Map<String, Object> od = obj(o);
            Map<String, Object> shipTo = null;
            for (Map<String, Object> a : addresses) {
                if (a.get("id").equals(gid("MailingAddress", num(od.get("address"))))) shipTo = a;
            }
            List<Object[]> lines = new ArrayList<>();
            for (Object l : list(od.get("lines"))) {
                lines.add(new Object[]{byId.get(gid("ProductVariant", num(obj(l).get("variant")))), num(obj(l).get("quantity"))});
            }
            nextOrder = Math.max(nextOrder, num(od.get("id")));
            nextOrderNumber = Math.max(nextOrderNumber, num(od.get("orderNumber")));
            order(c, num(od.get("id")), num(od.get("orderNumber")), str(od.get("processedAt")), str(od.get("financialStatus")),
                    str(od.get("fulfillmentStatus")), shipTo, lines, new BigDecimal(str(od.get("shipping"))),
                    new BigDecimal(str(od.get("tax"))), new BigDecimal(str(od.get("refunded"))));
        }
        customers.add(c);
    }

    private Map<String, Object> customer(long n, String email, String password, String firstName, String lastName,
                                         String phone, boolean acceptsMarketing) {
        return map("id", gid("Customer", n), "email", email, "firstName", firstName, "lastName", lastName, "phone", phone,
                "acceptsMarketing", acceptsMarketing, "_password", password, "_addresses", new ArrayList<>(), "_orders", new ArrayList<>());
    }

    private Map<String, Object> address(long id, Map<String, Object> fields) {
        Map<String, Object> a = map("_type", "MailingAddress", "id", gid("MailingAddress", id));
        for (String f : ADDRESS_FIELDS) a.put(f, fields.get(f));
        return a;
    }

    private Map<String, Object> order(Map<String, Object> customer, long id, long number, String processedAt, String financial,
                                      String fulfillment, Map<String, Object> shipTo, List<Object[]> lines,
                                      BigDecimal shipping, BigDecimal tax, BigDecimal refunded) {
        BigDecimal subtotal = BigDecimal.ZERO;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] line : lines) {
            Map<String, Object> variant = obj(line[0]);
            long quantity = (Long) line[1];
            subtotal = subtotal.add(amount(variant.get("price")).multiply(BigDecimal.valueOf(quantity)));
            items.add(map("_id", "line-" + id + "-" + items.size(), "title", byId.get(variant.get("_product")).get("title"),
                    "quantity", quantity, "variant", variant));
        }
        Map<String, Object> order = map("_type", "Order", "id", gid("Order", id), "orderNumber", number,
                "processedAt", processedAt, "financialStatus", financial, "fulfillmentStatus", fulfillment, "customerLocale", "en",
                "statusUrl", base + "/orders/" + id, "customerUrl", base + "/account/orders/" + id,
                "subtotalPrice", money(subtotal), "totalShippingPrice", money(shipping), "totalTax", money(tax),
                "totalRefunded", money(refunded), "totalPrice", money(subtotal.add(shipping).add(tax)),
                "shippingAddress", shipTo == null ? null : new LinkedHashMap<>(shipTo), "_lineItems", items);
        if (customer != null) list(customer.get("_orders")).add(order);
        orders.put(String.valueOf(id), order);
        return order;
    }

    private static List<Map<String, Object>> errors(String message, String... field) {
        List<Map<String, Object>> errors = new ArrayList<>();
        errors.add(map("field", List.of(field), "message", message));
        return errors;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    // ---- look-ups ----------------------------------------------------------------------------

    Map<String, Object> node(String id) {
        return byId.get(withoutQuery(id));
    }

    Map<String, Object> cart(String idOrToken) {
        return carts.get(lastPart(idOrToken));
    }

    Map<String, Object> order(String numericId) {
        return orders.get(numericId);
    }

    Map<String, Object> customerByToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null || Instant.now().isAfter(t.expiresAt()) ? null : t.customer();
    }

    Map<String, Object> customerByEmail(String email) {
        for (Map<String, Object> c : customers) {
            if (email != null && email.trim().equalsIgnoreCase(str(c.get("email")))) return c;
        }
        return null;
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    Map<String, Object> customerByPhone(String phone) {
        for (Map<String, Object> c : customers) {
            if (!digits(phone).isEmpty() && digits(phone).equals(digits(str(c.get("phone"))))) return c;
        }
        return null;
    }

    Map<String, Object> customerById(String id) {
        for (Map<String, Object> c : customers) {
            if (lastPart(str(c.get("id"))).equals(lastPart(id))) return c;
        }
        return null;
    }

    static String password(Map<String, Object> customer) {
        return str(customer.get("_password"));
    }

    static void setPassword(Map<String, Object> customer, String password) {
        customer.put("_password", password);
    }

    List<Map<String, Object>> findProducts(String query) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : products) if (matches(p, query, "title", "productType", "vendor")) found.add(p);
        return found;
    }

    List<Map<String, Object>> findCollections(String query) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : collections) if (matches(c, query, "title", "handle")) found.add(c);
        return found;
    }

    /**
     * Search syntax as the app sends it: terms joined by OR; "id:N" (or a bare number or gid) matches
     * the id; "field:text" matches that field (title, handle, product_type, vendor); other text matches
     * the text fields. Text is case-blind; "*" is a wildcard, text without one matches a part.
     */
    private static boolean matches(Map<String, Object> item, String query, String... textFields) {
        if (blank(query)) return true;
        // Shopify's search syntax also has AND, NOT and an implied AND between space-separated
        // terms; here terms are split only on OR. So "red shirt" stays one term and matches only
        // items whose title, type or vendor holds the substring "red shirt", and "red AND shirt"
        // looks for that whole text.
        for (String term : query.trim().split("(?i)\\s+OR\\s+")) {
            term = term.trim();
            String field = null;
            int colon = term.indexOf(':');
            if (colon > 0 && !term.startsWith("gid:")) {
                field = term.substring(0, colon).trim().toLowerCase();
                term = term.substring(colon + 1).trim();
            }
            term = term.replaceAll("^[\"']|[\"']$", "");
            if (term.isEmpty()) continue;
            if ("id".equals(field) || field == null && term.matches("\\d+|gid://.*")) {
                if (lastPart(str(item.get("id"))).equals(lastPart(term))) return true;
                continue;
            }
            String[] fields = field == null ? textFields : new String[]{"product_type".equals(field) ? "productType" : field};
            for (String f : fields) if (glob(str(item.get(f)), term)) return true;
        }
        return false;
    }

    private static boolean glob(String value, String pattern) {
        if (value == null) return false;
        String v = value.toLowerCase();
        String p = pattern.toLowerCase();
        if (!p.contains("*")) return v.contains(p);
        String[] parts = p.split("\\*", -1);
        StringBuilder regex = new StringBuilder(Pattern.quote(parts[0]));
        for (int i = 1; i < parts.length; i++) regex.append(".*").append(Pattern.quote(parts[i]));
        String r = regex.toString();
        if (v.matches(r)) return true;
        for (String word : v.split("\\s+")) if (word.matches(r)) return true;
        return false;
    }

    // ---- mutations ---------------------------------------------------------------------------

    Map<String, Object> customerAccessTokenCreate(Map<String, Object> input) {
        Map<String, Object> c = customerByEmail(str(input.get("email")));
        if (c == null || !Objects.equals(password(c), str(input.get("password")))) {
            return map("customerAccessToken", null, "userErrors", errors("Unidentified customer", "input"));
        }
        String token = hex(16);
        Instant expires = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        tokens.put(token, new Token(c, expires));
        return map("customerAccessToken", map("accessToken", token, "expiresAt", expires.toString()), "userErrors", List.of());
    }

    Map<String, Object> customerRecover(String email) {
        if (customerByEmail(email) == null) return map("userErrors", errors("Could not find customer", "email"));
        recoveryRequests.add(email.trim());
        return map("userErrors", List.of());
    }

    Map<String, Object> customerCreate(Map<String, Object> input) {
        String email = str(input.get("email")) == null ? "" : str(input.get("email")).trim();
        String password = str(input.get("password"));
        String phone = blank(input.get("phone")) ? null : str(input.get("phone")).trim();
        List<Map<String, Object>> errors = new ArrayList<>();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.addAll(errors("Email is invalid", "input", "email"));
        else if (customerByEmail(email) != null) errors.addAll(errors("Email has already been taken", "input", "email"));
        if (password == null || password.length() < 5) {
            errors.addAll(errors("Password is too short (minimum is 5 characters)", "input", "password"));
        }
        if (phone != null && !phone.matches("\\+?[0-9 ()-]{7,20}")) errors.addAll(errors("Phone is invalid", "input", "phone"));
        else if (phone != null && customerByPhone(phone) != null) errors.addAll(errors("Phone has already been taken", "input", "phone"));
        if (!errors.isEmpty()) return map("customer", null, "userErrors", errors);
        Map<String, Object> c = customer(++nextCustomer, email, password, str(input.get("firstName")), str(input.get("lastName")),
                phone, Boolean.TRUE.equals(input.get("acceptsMarketing")));
        customers.add(c);
        return map("customer", c, "userErrors", List.of());
    }

    Map<String, Object> customerAddressCreate(String token, Map<String, Object> fields) {
        Map<String, Object> c = customerByToken(token);
        if (c == null) return map("customerAddress", null, "userErrors", errors("Unidentified customer", "customerAccessToken"));
        if (blank(fields.get("country"))) return map("customerAddress", null, "userErrors", errors("Country is invalid", "address", "country"));
        Map<String, Object> a = address(++nextAddress, fields);
        list(c.get("_addresses")).add(a);
        return map("customerAddress", a, "userErrors", List.of());
    }

    private Map<String, Object> ownAddress(Map<String, Object> customer, String id) {
        for (Map<String, Object> a : Http.<Map<String, Object>>list(customer.get("_addresses"))) {
            if (lastPart(str(a.get("id"))).equals(lastPart(id))) return a;
        }
        return null;
    }

    Map<String, Object> customerAddressUpdate(String token, String id, Map<String, Object> fields) {
        Map<String, Object> c = customerByToken(token);
        if (c == null) return map("customerAddress", null, "userErrors", errors("Unidentified customer", "customerAccessToken"));
        Map<String, Object> a = ownAddress(c, id);
        if (a == null) return map("customerAddress", null, "userErrors", errors("Address does not exist", "id"));
        for (String f : ADDRESS_FIELDS) if (fields.containsKey(f)) a.put(f, fields.get(f));
        return map("customerAddress", a, "userErrors", List.of());
    }

    Map<String, Object> customerAddressDelete(String token, String id) {
        Map<String, Object> c = customerByToken(token);
        if (c == null) return map("deletedCustomerAddressId", null, "userErrors", errors("Unidentified customer", "customerAccessToken"));
        Map<String, Object> a = ownAddress(c, id);
        if (a == null) return map("deletedCustomerAddressId", null, "userErrors", errors("Address does not exist", "id"));
        list(c.get("_addresses")).remove(a);
        return map("deletedCustomerAddressId", a.get("id"), "userErrors", List.of());
    }

    Map<String, Object> cartCreate(Map<String, Object> input) {
        Map<String, Object> buyer = obj(input.get("buyerIdentity"));
        List<Map<String, Object>> errors = new ArrayList<>();
        Map<String, Object> customer = customerByToken(str(buyer.get("customerAccessToken")));
        if (!blank(buyer.get("customerAccessToken")) && customer == null) {
            errors.addAll(errors("Customer access token is invalid", "input", "buyerIdentity", "customerAccessToken"));
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        long total = 0;
        List<Object> requested = list(input.get("lines"));
        for (int i = 0; i < requested.size(); i++) {
            Map<String, Object> line = obj(requested.get(i));
            Map<String, Object> variant = node(str(line.get("merchandiseId")));
            long quantity = line.get("quantity") == null ? 1 : num(line.get("quantity"));
            String at = String.valueOf(i);
            if (variant == null || !"ProductVariant".equals(variant.get("_type"))) {
                errors.addAll(errors("The merchandise with id " + line.get("merchandiseId") + " does not exist.", "input", "lines", at, "merchandiseId"));
            } else if (!Boolean.TRUE.equals(variant.get("availableForSale"))) {
                errors.addAll(errors("The product '" + byId.get(variant.get("_product")).get("title") + "' is already sold out.",
                        "input", "lines", at, "merchandiseId"));
            } else if (quantity < 1) {
                errors.addAll(errors("The quantity must be at least 1.", "input", "lines", at, "quantity"));
            } else {
                lines.add(map("id", gid("CartLine", ++nextLine), "quantity", quantity, "_variant", variant));
                total += quantity;
            }
        }
        if (!errors.isEmpty()) return map("cart", null, "userErrors", errors);
        List<Object> preferences = list(buyer.get("deliveryAddressPreferences"));
        Map<String, Object> deliverTo = preferences.isEmpty() ? null : obj(obj(preferences.get(0)).get("deliveryAddress"));
        String token = "c1-" + hex(16);
        Map<String, Object> cart = map("_type", "Cart", "id", gid("Cart", token), "createdAt", now(),
                "checkoutUrl", base + "/checkout/" + token, "totalQuantity", total, "_lines", lines, "_customer", customer,
                "_email", !blank(buyer.get("email")) ? buyer.get("email") : customer == null ? null : customer.get("email"),
                "_deliverTo", deliverTo == null ? null : address(0, deliverTo), "_order", null);
        carts.put(token, cart);
        return map("cart", cart, "userErrors", List.of());
    }

    /**
     * Pays a cart once: takes its lines out of stock and records the order (for the buyer's
     * customer, when the cart has one). Returns the order, or null for an unknown cart.
     */
    Map<String, Object> completeCheckout(String cartToken) {
        Map<String, Object> cart = carts.get(cartToken);
        if (cart == null) return null;
        if (cart.get("_order") == null) {
            List<Object[]> lines = new ArrayList<>();
            for (Map<String, Object> line : Http.<Map<String, Object>>list(cart.get("_lines"))) {
                Map<String, Object> variant = obj(line.get("_variant"));
                long left = Math.max(0, num(variant.get("quantityAvailable")) - num(line.get("quantity")));
                variant.put("quantityAvailable", left);
                variant.put("availableForSale", left > 0 || Boolean.TRUE.equals(variant.get("_continueSelling")));
                refresh(byId.get(variant.get("_product")));
                lines.add(new Object[]{variant, num(line.get("quantity"))});
            }
            Map<String, Object> customer = obj(cart.get("_customer"));
            Map<String, Object> shipTo = cart.get("_deliverTo") != null ? obj(cart.get("_deliverTo"))
                    : Http.<Map<String, Object>>list(customer.get("_addresses")).stream().findFirst().orElse(null);
            cart.put("_order", order(cart.get("_customer") == null ? null : customer, ++nextOrder, ++nextOrderNumber, now(),
                    "PAID", "UNFULFILLED", shipTo, lines, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
        }
        return obj(cart.get("_order"));
    }
}
