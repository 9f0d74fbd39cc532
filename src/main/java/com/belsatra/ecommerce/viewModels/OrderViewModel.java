/*
 * Loads every order of the signed-in customer from the Storefront GraphQL API, page by page, and
 * publishes the full list through one LiveData once the last page arrives. getOrderDetails(null)
 * starts a fresh load. processOrders turns each response into OrderModel objects and appends them
 * to a shared accumulator. handleResponse then either requests the next page with the returned end
 * cursor or posts a copy of the accumulator. A generation counter, read and written under the
 * accumulator's lock, lets a newer load discard callbacks from an older page chain, and failures
 * are only logged.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.models.OrderModel;
import com.belsatra.ecommerce.models.OrderProduct;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import app.graphql.Result;
import app.graphql.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class OrderViewModel extends ViewModel {

    /**
     * Receives a snapshot of all accumulated orders once paging finishes, or when the customer or
     * orders field comes back null. Every getOrderDetails call returns this same instance.
     */
    private final MutableLiveData<List<OrderModel>> orderList = new MutableLiveData<>();
    /**
     * Holds the orders gathered across the pages of the current load. It is also the lock for
     * fetchGeneration and for every change to this list.
     */
    private final List<OrderModel> accumulatedOrders = new ArrayList<>();
    // Guarded by accumulatedOrders; a null cursor starts a new generation and older chains stop.
    private int fetchGeneration;

    /**
     * Starts a fetch and returns at once, and observers see the list only after all pages have
     * loaded. Pass null to start over. A non-null cursor continues the current generation and
     * appends to whatever has already been gathered.
     */
    public LiveData<List<OrderModel>> getOrderDetails(String cursor) {
        fetchOrders(cursor);
        return orderList;
    }

    private void fetchOrders(String cursor) {
        final int generation;
        // Clearing the list and bumping the generation happen together under the lock, so a
        // callback from an older chain cannot add orders after the clear. For example, with
        // generation 3 in flight, a null-cursor call moves it to 4, and the pending generation-3
        // callback is then ignored.
        synchronized (accumulatedOrders) {
            if (cursor == null) {
                accumulatedOrders.clear();
                fetchGeneration++;
            }
            // Captured for each request so its callback can tell whether its chain is still
            // current.
            generation = fetchGeneration;
        }
        // Requests up to 250 orders after the cursor (the first page when cursor is null) together
        // with pageInfo for continuing. It also asks for up to 100 line items per order and one
        // product image per line item.
        Storefront.QueryRootQuery query = Storefront.query(q -> {
            // The customer access token stored by PrefManager is read while this page's query is
            // built, and the customer lookup depends on it.
            String accessToken = new PrefManager(MyApplication.getContext()).getAccessToken();
            q.customer(accessToken, customerQuery -> customerQuery
                    .orders(args -> args.first(250).after(cursor), orders -> orders
                            .pageInfo(pageInfo -> pageInfo
                                    .hasNextPage()
                                    .endCursor())
                            .edges(edge -> edge
                                    .node(order -> order
                                            .orderNumber()
                                            .totalPrice(price -> price
                                                    .amount()
                                                    .currencyCode()
                                            )
                                            .fulfillmentStatus()
                                            .financialStatus()
                                            .customerLocale()
                                            .statusUrl()
                                            .customerUrl()
                                            .processedAt()
                                            .subtotalPrice(subTotal -> subTotal
                                                    .amount()
                                                    .currencyCode()
                                            )
                                            .shippingAddress(ad -> ad
                                                    .address1()
                                                    .address2()
                                                    .firstName()
                                                    .lastName()
                                                    .country()
                                                    .province()
                                                    .company()
                                                    .city()
                                                    .zip()
                                                    .phone()
                                            )
                                            .totalShippingPrice(totalPrice -> totalPrice
                                                    .amount()
                                                    .currencyCode()
                                            )
                                            .totalRefunded(totalRefund -> totalRefund
                                                    .amount()
                                                    .currencyCode()
                                            )
                                            .totalTax(totalTax -> totalTax
                                                    .amount()
                                                    .currencyCode()
                                            )
                                            .lineItems(lineItemArgs -> lineItemArgs.first(100), items -> items
                                                    .edges(itemEdge -> itemEdge
                                                            .node(item -> item
                                                                    .title()
                                                                    .quantity()
                                                                    .variant(variant -> variant
                                                                            .price(variant1 -> variant1
                                                                                    .amount()
                                                                                    .currencyCode()
                                                                            )
                                                                            .selectedOptions(
                                                                                    selectedOption -> selectedOption
                                                                                            .name()
                                                                                            .value()
                                                                            )
                                                                            .availableForSale()
                                                                            .product(
                                                                                    product -> product
                                                                                            .images(imageArgs -> imageArgs.first(1),
                                                                                                    images -> images
                                                                                                            .edges(edge1 -> edge1
                                                                                                                    .node(img -> img
                                                                                                                            .url()))

                                                                                            )))))
                                    )))));
        });

        // The response is handled under the same lock as the generation check, so handleResponse,
        // processOrders and any follow-up fetchOrders call all run while it is held. Java monitors
        // are reentrant, so the nested synchronized block in fetchOrders does not deadlock.
        ApiClient.getGraphClient().queryGraph(query).enqueue(result -> {
            synchronized (accumulatedOrders) {
                return generation == fetchGeneration ? handleResponse(result) : Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns Unit so it can be the value of the Kotlin-typed callback lambda. On success it
     * appends the page, then either chains the next request or publishes. On failure it only logs,
     * so observers receive nothing and any pages already gathered stay in the accumulator.
     */
    Unit handleResponse(Result<Storefront.QueryRoot> b_) {
        if (b_ instanceof Result.Success) {
            Result.Success<Storefront.QueryRoot> success = (Result.Success<Storefront.QueryRoot>) b_;
            Storefront.QueryRoot queryRoot = success.requestManager.data;
            Storefront.Customer data = queryRoot.getCustomer();

            // Check if the customer and its orders are not null
            if (data != null && data.get("orders") != null) {

                processOrders((Storefront.OrderConnection) data.get("orders"));
                // hasNextPage decides between continuing and publishing. With 600 orders, pages of
                // 250, 250 and 100 are requested in turn, and a single list of 600 is posted after
                // the third.
                boolean hasNextPage = ((Storefront.PageInfo) ((Storefront.OrderConnection) data.get("orders")).get("pageInfo")).getHasNextPage();
                if (hasNextPage) {
                    // A non-null end cursor keeps the same generation, so the next page appends to
                    // the same accumulator.
                    fetchOrders(((Storefront.PageInfo) ((Storefront.OrderConnection) data.get("orders")).get("pageInfo")).getEndCursor());
                } else {
                    // A copy of the accumulator is posted, so a later fetch with a null cursor
                    // does not clear the list observers already hold.
                    orderList.postValue(new ArrayList<>(accumulatedOrders));
                }
            } else {
                // With no customer or no orders field, whatever was gathered so far (possibly an
                // empty list) is posted, so observers still get a result.
                orderList.postValue(new ArrayList<>(accumulatedOrders));
            }
        } else {
            Result.Failure failure = (Result.Failure) b_;
            Log.e("GraphQL Error", failure.error.getMessage());
        }
        return Unit.INSTANCE;
    }

    private void processOrders(Storefront.OrderConnection orders) {
        // Runs under the accumulator's lock, which the enqueue callback has already entered.
        for (Storefront.OrderEdge orderNode : (List<Storefront.OrderEdge>) orders.get("edges")) {

            List<OrderProduct> orderProducts = new ArrayList<>();
            // A line item becomes an OrderProduct only if it has a variant, a product and at least
            // one image. Otherwise it is skipped with a log entry, so orderProducts can be shorter
            // than the order's line items.
            List<Storefront.OrderLineItemEdge> items = (List<Storefront.OrderLineItemEdge>) ((Storefront.OrderLineItemConnection) orderNode.getNode().get("lineItems")).get("edges");
            for (Storefront.OrderLineItemEdge item : items) {
                List<SelectedOptionModel> selectedOptions = new ArrayList<>();
                Storefront.ProductVariant variant = (Storefront.ProductVariant) ((Storefront.OrderLineItem) item.get("node")).get("variant");
                if (variant != null) {
                    if (variant.getSelectedOptions() != null) {
                        for (Storefront.SelectedOption selectedOption : variant.getSelectedOptions()) {
                            selectedOptions.add(new SelectedOptionModel(selectedOption.getName(), selectedOption.getValue()));
                        }
                    }
                    Storefront.Product product = (Storefront.Product) variant.get("product");
                    if (product != null) {
                        // Uses the first image edge, matching the single image the query asks for.
                        if (product.getImages() != null && !product.getImages().getEdges().isEmpty()) {
                            // Quantity is turned into a String and the price into its amount text.
                            // The currency codes requested in the query are not carried into the
                            // model.
                            OrderProduct products = new OrderProduct(
                                    (String) ((Storefront.OrderLineItem) item.get("node")).get("title"), product.getImages().getEdges().get(0).getNode().getUrl(), selectedOptions,
                                    (String.valueOf((Integer) ((Storefront.OrderLineItem) item.get("node")).get("quantity"))), product.getId().toString(),
                                    variant.getId().toString(), variant.getPrice().getAmount().toString(), variant.getAvailableForSale());
                            orderProducts.add(products);
                        } else {
                            // Handle the case where product images are null or empty
                            Log.e("processOrders", "Product image is null or empty");
                        }
                    } else {
                        // Handle the case where product is null
                        Log.e("processOrders", "Product is null");
                    }
                } else {
                    // Handle the case where variant is null
                    Log.e("processOrders", "Variant is null");
                }
            }

            // A null shipping address gives a null AddressModel. The page's hasNextPage and
            // endCursor are copied into every order of that page, so all orders from one response
            // share the same paging values.
            OrderModel order = new OrderModel(
                    (String) orderNode.getNode().get("customerLocale"), (String) orderNode.getNode().get("customerUrl"),
                    (Integer) orderNode.getNode().get("orderNumber"),
                    orderNode.getNode().getShippingAddress() == null ? null : new AddressModel((ID) orderNode.getNode().getShippingAddress().get("id"),
                            (String) orderNode.getNode().getShippingAddress().get("address1"), (String) orderNode.getNode().getShippingAddress().get("address2"),
                            (String) orderNode.getNode().getShippingAddress().get("city"), (String) orderNode.getNode().getShippingAddress().get("country"),
                            (String) orderNode.getNode().getShippingAddress().get("province"), (String) orderNode.getNode().getShippingAddress().get("firstName"),
                            (String) orderNode.getNode().getShippingAddress().get("lastName"), (String) orderNode.getNode().getShippingAddress().get("phone"),
                            (String) orderNode.getNode().getShippingAddress().get("zip"), (String) orderNode.getNode().getShippingAddress().get("company")),
                    (String) orderNode.getNode().get("statusUrl"),
                    ((Storefront.MoneyV2) orderNode.getNode().get("totalPrice")).getAmount().toString(),
                    ((Storefront.MoneyV2) orderNode.getNode().get("subtotalPrice")).getAmount().toString(),
                    ((Storefront.MoneyV2) orderNode.getNode().get("totalRefunded")).getAmount().toString(),
                    ((Storefront.MoneyV2) orderNode.getNode().get("totalShippingPrice")).getAmount().toString(),
                    ((Storefront.MoneyV2) orderNode.getNode().get("totalTax")).getAmount().toString(),
                    orderProducts, (((Storefront.OrderFinancialStatus) orderNode.getNode().get("financialStatus")).toString()),
                    (((Storefront.OrderFulfillmentStatus) orderNode.getNode().get("fulfillmentStatus")).toString()),
                    (((Storefront.PageInfo) orders.get("pageInfo")).getHasNextPage()),
                    (((Storefront.PageInfo) orders.get("pageInfo")).getEndCursor()));
            // Orders are appended in the order the API returned them, page after page.
            accumulatedOrders.add(order);
        }
    }
}
