/*
 * Turns locally stored cart or buy-now items into a Shopify Storefront cartCreate mutation, then
 * looks up the new cart's checkout URL and publishes it through checkoutUrlLiveData. createCart1
 * and createCart build the same input from PrefManager (line items, a delivery address and a buyer
 * identity). They differ only in the item model, the numbers passed to CartCheckoutCallback and
 * CartCheckoutDispatcher, and what they log. onCartCreateResponse and onCartCreated take a
 * cartCreate result, pull the cart id and enqueue a cart query, while onCartUrlFetched and
 * onCartUrlReceived post a non-empty checkoutUrl. The static write methods append GraphQL text to
 * the StringBuilder shared by each query object, so the order of their calls sets the query text;
 * the Second and unsuffixed families write identical text, and the Body methods only forward.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.adapters.ViewModelCallback;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.gson.Gson;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.List;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import kotlin.Unit;

public class Cart_CheckoutViewModel extends ViewModel {


    /**
     * Written only from onCartUrlFetched and onCartUrlReceived, and only with a non-empty checkout
     * URL; nothing is posted on failure, so observers see no new value when a step fails.
     */
    private MutableLiveData<String> checkoutUrlLiveData = new MutableLiveData<>();

    /**
     * Exposed as read-only LiveData so that views can observe the URL but only this ViewModel can
     * post it.
     */
    public LiveData<String> getCheckoutUrlLiveData() {
        return checkoutUrlLiveData;
    }
    /**
     * Builds the cartCreate input from the saved cart rows and sends it; the method returns as
     * soon as the request is enqueued, and the URL arrives later through checkoutUrlLiveData.
     */
    public void createCart1(List<CartProductModel> cartProducts) {
        ArrayList<Storefront.CartLineInput> lineItems = new ArrayList<>();

        // Prepare line items for the cart
        for (CartProductModel cartProduct : cartProducts) {
            // Each row becomes one cart line keyed by its stored item id wrapped in a GraphQL ID;
            // duplicate ids produce separate lines in the input list.
            Storefront.CartLineInput cartLineInput = new Storefront.CartLineInput(new ID(cartProduct.getItemId()));
            // A stored quantity of 0 is sent as 1, while any other value goes through unchanged,
            // for example 0 becomes 1 and 3 stays 3.
            cartLineInput.quantity = Input.value(cartProduct.getQuantity() == 0 ? 1 : cartProduct.getQuantity());
            lineItems.add(cartLineInput);
        }

        // Set up buyer identity
        Storefront.CartBuyerIdentityInput buyerIdentityInput;
        // Logging
        Log.e("createCart1: ", new PrefManager(MyApplication.getContext()).getSAddress1() +
                new PrefManager(MyApplication.getContext()).getSAddress2() +
                new PrefManager(MyApplication.getContext()).getSCity() +
                new PrefManager(MyApplication.getContext()).getSCountry());

        // Prepare mailing address input
        Storefront.MailingAddressInput mailingAddressInput = new Storefront.MailingAddressInput();
        // Each address field is read through a fresh PrefManager and passed to Input.value as
        // stored, so a missing saved value is not replaced with a default here.
        mailingAddressInput.address1 = Input.value(new PrefManager(MyApplication.getContext()).getSAddress1());
        mailingAddressInput.address2 = Input.value(new PrefManager(MyApplication.getContext()).getSAddress2());
        mailingAddressInput.city = Input.value(new PrefManager(MyApplication.getContext()).getSCity());
        mailingAddressInput.company = Input.value(new PrefManager(MyApplication.getContext()).getScompany());
        mailingAddressInput.country = Input.value(new PrefManager(MyApplication.getContext()).getSCountry());
        mailingAddressInput.firstName = Input.value(new PrefManager(MyApplication.getContext()).getSAddressFirstName());
        mailingAddressInput.lastName = Input.value(new PrefManager(MyApplication.getContext()).getSAddressLastName());
        mailingAddressInput.phone = Input.value(new PrefManager(MyApplication.getContext()).getSPhone());
        mailingAddressInput.province = Input.value(new PrefManager(MyApplication.getContext()).getSState());
        mailingAddressInput.zip = Input.value(new PrefManager(MyApplication.getContext()).getSPin());

        // Prepare delivery addresses
        ArrayList<Storefront.DeliveryAddressInput> preferences = new ArrayList<>();
        // Exactly one delivery preference is sent, wrapping the mailing address built above.
        Storefront.DeliveryAddressInput deliveryAddressInput = new Storefront.DeliveryAddressInput();
        deliveryAddressInput.deliveryAddress = Input.value(mailingAddressInput);
        preferences.add(deliveryAddressInput);

        // buyer identity with email
        if (new PrefManager(MyApplication.getContext()).getEmail() == null || new PrefManager(MyApplication.getContext()).getEmail().isEmpty()) {
            // No email is stored here, so the identity carries only the access token; an email of
            // null and an empty email are treated alike.
            buyerIdentityInput = new Storefront.CartBuyerIdentityInput();
            buyerIdentityInput.setCustomerAccessToken(new PrefManager(MyApplication.getContext()).getAccessToken());
        } else {
            // The email is attached only when it is stored and non-empty, alongside the same
            // access token.
            buyerIdentityInput = new Storefront.CartBuyerIdentityInput();
            buyerIdentityInput.email = Input.value(new PrefManager(MyApplication.getContext()).getEmail());
            buyerIdentityInput.setCustomerAccessToken(new PrefManager(MyApplication.getContext()).getAccessToken());
        }

        // The delivery preference is attached in both email branches, so the address travels with
        // the identity whenever the identity is sent.
        buyerIdentityInput.setDeliveryAddressPreferences(preferences);

        Storefront.CartInput cartInput;
        // Without a stored access token, the cart carries only its lines, and the identity built
        // above, including the email and the delivery address, is dropped.
        if(new PrefManager(MyApplication.getContext()).getAccessToken() == null || new PrefManager(MyApplication.getContext()).getAccessToken().isEmpty()) {
            cartInput = new Storefront.CartInput();
            cartInput.lines = Input.optional(lineItems);
        }
        else {
            cartInput = new Storefront.CartInput();
            cartInput.lines = Input.optional(lineItems);
            // With a token, the lines and the buyer identity go together, so the cart is created
            // with the delivery address already attached.
            cartInput.buyerIdentity = Input.optional(buyerIdentityInput);
        }

        // Execute the mutation
        Storefront.MutationQuery mutationBuilder = Storefront.mutation(new CartCheckoutCallback(cartInput, 1));
        // The mutation runs asynchronously; the dispatcher receives this ViewModel so that a
        // response can be routed back into it.
        ApiClient.getGraphClient().mutateGraph(mutationBuilder).enqueue(new CartCheckoutDispatcher(this, 0));
    }

    /**
     * Does the same work as createCart1 for buy-now items, differing in the item model, the
     * callback and dispatcher numbers and the single zip value it logs.
     */
    public void createCart(List<BuyProductModel> models) {
        ArrayList<Storefront.CartLineInput> lineItems = new ArrayList<>();

        // Prepare line items for the cart
        for (BuyProductModel model : models) {
            // Each buy-now model becomes one cart line keyed by its item id.
            Storefront.CartLineInput cartLineInput = new Storefront.CartLineInput(new ID(model.getItemId()));
            // As in createCart1, a quantity of 0 is raised to 1 and every other value is kept.
            cartLineInput.quantity = Input.value(model.getQuantity() == 0 ? 1 : model.getQuantity());
            lineItems.add(cartLineInput);
        }

        // Set up buyer identity
        Storefront.CartBuyerIdentityInput buyerIdentityInput;
        // Logging
        Log.e("createCart:buy ", new PrefManager(MyApplication.getContext()).getSPin());

        // Prepare mailing address input
        Storefront.MailingAddressInput mailingAddressInput = new Storefront.MailingAddressInput();
        // The address is read from the same PrefManager fields as in createCart1, so both entry
        // points send the same saved shipping address.
        mailingAddressInput.address1 = Input.value(new PrefManager(MyApplication.getContext()).getSAddress1());
        mailingAddressInput.address2 = Input.value(new PrefManager(MyApplication.getContext()).getSAddress2());
        mailingAddressInput.city = Input.value(new PrefManager(MyApplication.getContext()).getSCity());
        mailingAddressInput.company = Input.value(new PrefManager(MyApplication.getContext()).getScompany());
        mailingAddressInput.country = Input.value(new PrefManager(MyApplication.getContext()).getSCountry());
        mailingAddressInput.firstName = Input.value(new PrefManager(MyApplication.getContext()).getSAddressFirstName());
        mailingAddressInput.lastName = Input.value(new PrefManager(MyApplication.getContext()).getSAddressLastName());
        mailingAddressInput.phone = Input.value(new PrefManager(MyApplication.getContext()).getSPhone());
        mailingAddressInput.province = Input.value(new PrefManager(MyApplication.getContext()).getSState());
        mailingAddressInput.zip = Input.value(new PrefManager(MyApplication.getContext()).getSPin());

        // Prepare delivery addresses
        ArrayList<Storefront.DeliveryAddressInput> preferences = new ArrayList<>();
        Storefront.DeliveryAddressInput deliveryAddressInput = new Storefront.DeliveryAddressInput();
        deliveryAddressInput.deliveryAddress = Input.value(mailingAddressInput);
        preferences.add(deliveryAddressInput);

        // buyer identity with email
        if (new PrefManager(MyApplication.getContext()).getEmail() == null || new PrefManager(MyApplication.getContext()).getEmail().isEmpty()) {
            buyerIdentityInput = new Storefront.CartBuyerIdentityInput();
            buyerIdentityInput.setCustomerAccessToken(new PrefManager(MyApplication.getContext()).getAccessToken());
        } else {
            buyerIdentityInput = new Storefront.CartBuyerIdentityInput();
            buyerIdentityInput.email = Input.value(new PrefManager(MyApplication.getContext()).getEmail());
            buyerIdentityInput.setCustomerAccessToken(new PrefManager(MyApplication.getContext()).getAccessToken());
        }

        buyerIdentityInput.setDeliveryAddressPreferences(preferences);

        Storefront.CartInput cartInput;
        // As in createCart1, the identity and address are sent only when a non-empty access token
        // is stored.
        if(new PrefManager(MyApplication.getContext()).getAccessToken() == null || new PrefManager(MyApplication.getContext()).getAccessToken().isEmpty()) {
            cartInput = new Storefront.CartInput();
            cartInput.lines = Input.optional(lineItems);
        }
        else {
            cartInput = new Storefront.CartInput();
            cartInput.lines = Input.optional(lineItems);
            cartInput.buyerIdentity = Input.optional(buyerIdentityInput);
        }

        // Execute the mutation
        Storefront.MutationQuery mutationBuilder = Storefront.mutation(new CartCheckoutCallback(cartInput, 2));
        // Enqueued like createCart1, but through a dispatcher built with a different number.
        ApiClient.getGraphClient().mutateGraph(mutationBuilder).enqueue(new CartCheckoutDispatcher(this, 1));
    }

    /**
     * Handles a cartCreate result. On success it enqueues a second query for the new cart, whose
     * response reaches onCartUrlFetched.
     */
    public Unit onCartCreateResponse(Result result) {
        if (result instanceof Result.Success) {
            // Casting to Result.Success is done only after the instanceof check, so a failed
            // result never reaches this line.
            GraphResponse requestManager = ((Result.Success) result).requestManager;


            // The whole response is serialised with Gson into the error-level log before any field
            // is checked.
            Log.e("cartCreate response-", new Gson().toJson(requestManager));

            // Only the cartCreate entry and its cart are null-checked. From here on, the code expects
            // the cart to hold an id and reads both through direct casts.
            if (requestManager.data != null && ((Storefront.Mutation) requestManager.data).get("cartCreate") != null
                    && ((Storefront.CartCreatePayload) ((Storefront.Mutation) requestManager.data).get("cartCreate")).get("cart") != null) {
                // The same payload lookup is repeated after the null checks, reading the
                // cartCreate entry and then its cart by field name.
                Storefront.CartCreatePayload cartCreateMap = (Storefront.CartCreatePayload) ((Storefront.Mutation) requestManager.data).get("cartCreate");
                Storefront.Cart cartMap = (Storefront.Cart) cartCreateMap.get("cart");
                // The cart's id is converted to its string form, which is the value handed to
                // ViewModelCallback for the follow-up query.
                String cartId = cartMap.get("id").toString();

                Log.e("cartCreate", "Cart created with ID: " + cartId);

                // Use the cartId to fetch the checkout URL
                Storefront.QueryRootQuery cartUrlQuery = Storefront.query(new ViewModelCallback(cartId, 5));
                // The lambda runs when the cart query completes, after this method has already
                // returned, and forwards the result to onCartUrlFetched.
                ApiClient.getGraphClient().queryGraph(cartUrlQuery).enqueue(urlResult -> onCartUrlFetched(urlResult));
            } else {
                // Reached when there is no data, no cartCreate entry or no cart; nothing is posted
                // to checkoutUrlLiveData.
                Log.e("cartCreate", "Cart creation failed");
            }
        } else {
            // Any result other than Result.Success ends here, with only a log line.
            Log.e("cartCreate", "Cart creation error");
        }

        // Every path returns Unit.INSTANCE; failures are only logged.
        return Unit.INSTANCE;
    }

    /**
     * Forwards to writeCreatedAt, which adds the single createdAt field to a cart selection.
     */
    public static void writeCreatedAtFieldBody(Storefront.CartQuery objectWriter) {
        writeCreatedAt(objectWriter);
    }



    /**
     * Forwards to writeCartByIdQuery with the same id and query root.
     */
    public static void writeCartByIdQueryBody(String cartId, Storefront.QueryRootQuery collectionsQuery) {
        writeCartByIdQuery(cartId, collectionsQuery);
    }

    /**
     * Appends cart(id:…){…}, with the id written between "(id:" and ")" by Query.appendQuotedString. Each '{' is
     * matched by a '}' at the end; unpaired braces leave the query text unbalanced. writeCartQuery
     * produces the same text.
     */
    public static void writeCartByIdQuery(String id, Storefront.QueryRootQuery query) {
        query.startField("cart");
        // queryBuilder is the query's own StringBuilder, so raw appends here land at the current
        // position, between "cart" and its selection.
        StringBuilder argumentsBuilder = query.queryBuilder;
        argumentsBuilder.append("(id:");
        // The id is written as a quoted string literal, so an id containing quotes is escaped
        // instead of ending the argument early.
        Query.appendQuotedString(argumentsBuilder, id);
        argumentsBuilder.append(')');
        argumentsBuilder.append('{');
        // The nested CartQuery shares the same builder, so the fields it writes land inside the
        // brace just opened.
        Storefront.CartQuery objectWriter = new Storefront.CartQuery(argumentsBuilder);
        writeCartFieldsSecond(objectWriter);
        argumentsBuilder.append('}');
    }

    /**
     * Appends edges{node{…}} for a cart line connection, with the braces closed after the node
     * selection is written.
     */
    public static void writeEdgesSecond(Storefront.BaseCartLineConnectionQuery edgeWriter) {
        edgeWriter.startField("edges");
        StringBuilder edgesBuilder = edgeWriter.queryBuilder;
        edgesBuilder.append('{');
        Storefront.BaseCartLineEdgeQuery nodeWriter = new Storefront.BaseCartLineEdgeQuery(edgesBuilder);
        writeNodeSelectionSecond(nodeWriter);
        edgesBuilder.append('}');
    }

    public static void writeEdgesSecondBody(Storefront.BaseCartLineConnectionQuery edgeWriter) {
        writeEdgesSecond(edgeWriter);
    }

    /**
     * Appends node{…} under an edge, with the line's id and quantity written inside the braces.
     */
    public static void writeNodeSelectionSecond(Storefront.BaseCartLineEdgeQuery nodeWriter) {
        nodeWriter.startField("node");
        StringBuilder nodeBuilder = nodeWriter.queryBuilder;
        nodeBuilder.append('{');
        Storefront.BaseCartLineQuery lineItemWriter = new Storefront.BaseCartLineQuery(nodeBuilder);
        writeLineFieldsSecond(lineItemWriter);
        nodeBuilder.append('}');
    }

    public static void writeNodeSelectionSecondBody(Storefront.BaseCartLineEdgeQuery nodeWriter) {
        writeNodeSelectionSecond(nodeWriter);
    }

    public static void writeFirstArgumentSecond(Storefront.CartQuery.LinesArguments argumentsWriter) {
        // The page size is fixed at 10, so a cart with 12 lines returns only 10 edges in this
        // query.
        Integer first = 10;
        if (first != null) {
            argumentsWriter.first(first);
        } else {
            argumentsWriter.getClass();
        }
    }

    /**
     * Selects only the id and quantity of each cart line; no merchandise or price fields are
     * requested.
     */
    public static void writeLineFieldsSecond(Storefront.BaseCartLineQuery lineItemWriter) {
        lineItemWriter.startField("id");
        lineItemWriter.startField("quantity");
    }

    public static void writeFirstArgumentSecondBody(Storefront.CartQuery.LinesArguments argumentsWriter) {
        writeFirstArgumentSecond(argumentsWriter);
    }

    /**
     * Writes checkoutUrl, totalQuantity and lines(first:10){edges{node{id quantity}}} into a cart
     * selection.
     */
    public static void writeCartFieldsSecond(Storefront.CartQuery objectWriter) {
        objectWriter.startField("checkoutUrl");
        objectWriter.startField("totalQuantity");
        // Both scalar fields come before lines, because the argument writer and braces that follow
        // must come right after the "lines" field name.
        objectWriter.startField("lines");
        StringBuilder linesBuilder = objectWriter.queryBuilder;
        // LinesArguments is an inner class bound to objectWriter, and it writes the argument list
        // onto the same builder right after "lines".
        Storefront.CartQuery.LinesArguments argumentsWriter = objectWriter.new LinesArguments(linesBuilder);
        writeFirstArgumentSecond(argumentsWriter);
        // Arguments.end closes the argument list, which must happen before the '{' of the lines
        // selection is appended.
        Arguments.end(argumentsWriter);
        linesBuilder.append('{');
        Storefront.BaseCartLineConnectionQuery edgeWriter = new Storefront.BaseCartLineConnectionQuery(linesBuilder);
        writeEdgesSecond(edgeWriter);
        linesBuilder.append('}');
    }

    public static void writeCartFieldsSecondBody(Storefront.CartQuery objectWriter) {
        writeCartFieldsSecond(objectWriter);
    }

    /**
     * Selects the field and message of each cart user error.
     */
    public static void writeUserErrorsSecond(Storefront.CartUserErrorQuery userErrorWriter) {
        userErrorWriter.startField("field");
        userErrorWriter.startField("message");
    }

    public static void writeUserErrorFieldsSecond(Storefront.CartUserErrorQuery userErrorWriter) {
        writeUserErrorsSecond(userErrorWriter);
    }

    /**
     * Writes only the createdAt scalar of a cart.
     */
    public static void writeCreatedAt(Storefront.CartQuery objectWriter) {
        objectWriter.startField("createdAt");
    }

    /**
     * Writes cart{createdAt} and then userErrors{field message} for a cartCreate payload; the cart
     * part selects createdAt but not id.
     */
    public static void writeCartAndErrorsSecond(Storefront.CartCreatePayloadQuery cartPayloadWriter) {
        cartPayloadWriter.startField("cart");
        StringBuilder cartBuilder = cartPayloadWriter.queryBuilder;
        cartBuilder.append('{');
        Storefront.CartQuery objectWriter = new Storefront.CartQuery(cartBuilder);
        writeCreatedAt(objectWriter);
        cartBuilder.append('}');
        // userErrors is written after the cart's closing brace, so it sits beside cart in the
        // payload and not inside it.
        cartPayloadWriter.startField("userErrors");
        StringBuilder errorsBuilder = cartPayloadWriter.queryBuilder;
        errorsBuilder.append('{');
        Storefront.CartUserErrorQuery userErrorWriter = new Storefront.CartUserErrorQuery(errorsBuilder);
        writeUserErrorsSecond(userErrorWriter);
        errorsBuilder.append('}');
    }

    public static void writeCartAndErrorsSecondBody(Storefront.CartCreatePayloadQuery cartPayloadWriter) {
        writeCartAndErrorsSecond(cartPayloadWriter);
    }

    /**
     * Writes cartCreate(input:…){cart{createdAt} userErrors{field message}} into the mutation's
     * builder.
     */
    public static void writeCartCreateMutationSecond(Storefront.CartInput cartInput, Storefront.MutationQuery mutationBuilder) {
        mutationBuilder.startField("cartCreate");
        StringBuilder builder = mutationBuilder.queryBuilder;
        // CartCreateArguments writes onto the same builder; applyCartInputSecond serialises the
        // CartInput into it before Arguments.end closes the list.
        Storefront.MutationQuery.CartCreateArguments cartInputWriter = mutationBuilder.new CartCreateArguments(builder);
        applyCartInputSecond(cartInput, cartInputWriter);
        Arguments.end(cartInputWriter);
        builder.append('{');
        Storefront.CartCreatePayloadQuery cartPayloadWriter = new Storefront.CartCreatePayloadQuery(builder);
        writeCartAndErrorsSecond(cartPayloadWriter);
        builder.append('}');
    }

    /**
     * Passes the whole CartInput, lines and any buyer identity, as the single input argument.
     */
    public static void applyCartInputSecond(Storefront.CartInput cartInput, Storefront.MutationQuery.CartCreateArguments cartInputWriter) {
        cartInputWriter.input(cartInput);
    }

    /**
     * Posts the cart's checkoutUrl from a query result; failures are only logged, and the method
     * returns Unit for use inside the Kotlin callback lambda.
     */
    public Unit onCartUrlFetched(Result result) {
        if (result instanceof Result.Success) {
            GraphResponse requestManager = ((Result.Success) result).requestManager;
            Log.e("createCart: url", new Gson().toJson(requestManager));
            // The data is read as a QueryRoot, and its cart's checkoutUrl is checked before it is
            // used.
            if(!((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().equals(null)) {
                // An empty URL is not posted, so observers only ever receive a non-empty checkout
                // URL.
                if(!((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().isEmpty()){
                    Log.e("createCart: url", ((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().toString());
                    // postValue can be called from any thread, and if several posts land before
                    // the main thread runs, observers receive only the latest URL.
                    checkoutUrlLiveData.postValue(((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().toString());
                }
            }
        } else {
            Log.e("fetchCartDetails", "Failed to fetch cart details");
        }
        return Unit.INSTANCE;
    }


    /**
     * Has the same body as onCartUrlFetched, posting a non-empty checkoutUrl or logging a failure.
     */
    public Unit onCartUrlReceived(Result result) {
        if (result instanceof Result.Success) {
            GraphResponse requestManager = ((Result.Success) result).requestManager;
            Log.e("createCart: url", new Gson().toJson(requestManager));
            if(!((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().equals(null)) {
                if(!((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().isEmpty()){
                    Log.e("createCart: url", ((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().toString());
                    checkoutUrlLiveData.postValue(((Storefront.QueryRoot) requestManager.data).getCart().getCheckoutUrl().toString());
                }
            }
        } else {
            Log.e("fetchCartDetails", "Failed to fetch cart details");
        }
        return Unit.INSTANCE;
    }

    /**
     * Another cartCreate handler. It checks the cartCreate entry but not its cart, and it builds
     * the follow-up query with writeCartQuery instead of ViewModelCallback.
     */
    public Unit onCartCreated(Result result) {
        if (result instanceof Result.Success) {
            try {
                GraphResponse requestManager = ((Result.Success) result).requestManager;
                Log.e("cartCreate response-", new Gson().toJson(requestManager));
                // Unlike onCartCreateResponse, the cart itself is not null-checked here; a missing
                // cart throws inside the try, the empty catch absorbs it, and nothing is logged or
                // posted.
                if (requestManager.data != null &&((Storefront.Mutation) requestManager.data).get("cartCreate") != null) {
                    Storefront.CartCreatePayload cartCreateMap = (Storefront.CartCreatePayload)((Storefront.Mutation) requestManager.data).get("cartCreate");
                    Storefront.Cart cartMap = (Storefront.Cart)cartCreateMap.get("cart");
                    String cartId = cartMap.get("id").toString();
                    Log.e("cartCreate", "Cart created with ID: " + cartId);
                    // The lambda writes cart(id:"…"){checkoutUrl totalQuantity lines(first:10){…}}
                    // into the query root when the query is built.
                    Storefront.QueryRootQuery cartUrlQuery = Storefront.query(q -> writeCartQuery(cartId, q));
                    // The response goes to a ViewModelDispatcher that holds this ViewModel, not to
                    // a lambda as in onCartCreateResponse.
                    ApiClient.getGraphClient().queryGraph(cartUrlQuery).enqueue(new ViewModelDispatcher(this, 1));
                } else {
                    Log.e("cartCreate", "Cart creation failed");
                }
            }
            catch (Exception e) {

            }
        } else {
            Log.e("cartCreate", "Cart creation error");
        }

        return Unit.INSTANCE;
    }





    /**
     * Writes the same createdAt field as writeCreatedAt; it is used by writeCartAndErrors.
     */
    public static void writeCreatedAtFirst(Storefront.CartQuery objectWriter) {
        objectWriter.startField("createdAt");
    }


    /**
     * Writes the cart-by-id query used by onCartCreated; its text matches that of
     * writeCartByIdQuery.
     */
    public static void writeCartQuery(String id, Storefront.QueryRootQuery query) {
        query.startField("cart");
        StringBuilder builder = query.queryBuilder;
        builder.append("(id:");
        Query.appendQuotedString(builder, id);
        builder.append(')');
        builder.append('{');
        Storefront.CartQuery objectWriter = new Storefront.CartQuery(builder);
        writeCartFields(objectWriter);
        builder.append('}');
    }

    public static void writeCartQueryBody(String id, Storefront.QueryRootQuery query) {
        writeCartQuery(id, query);
    }

    /**
     * Matches writeEdgesSecond, wrapping the node selection written by writeNodeSelection in
     * edges{…}.
     */
    public static void writeEdges(Storefront.BaseCartLineConnectionQuery edgeWriter) {
        edgeWriter.startField("edges");
        StringBuilder builder = edgeWriter.queryBuilder;
        builder.append('{');
        Storefront.BaseCartLineEdgeQuery nodeWriter = new Storefront.BaseCartLineEdgeQuery(builder);
        writeNodeSelection(nodeWriter);
        builder.append('}');
    }

    public static void writeEdgesBody(Storefront.BaseCartLineConnectionQuery edgeWriter) {
        writeEdges(edgeWriter);
    }

    /**
     * Matches writeNodeSelectionSecond, wrapping a line's id and quantity in node{…}.
     */
    public static void writeNodeSelection(Storefront.BaseCartLineEdgeQuery nodeWriter) {
        nodeWriter.startField("node");
        StringBuilder builder = nodeWriter.queryBuilder;
        builder.append('{');
        Storefront.BaseCartLineQuery lineItemWriter = new Storefront.BaseCartLineQuery(builder);
        writeLineFields(lineItemWriter);
        builder.append('}');
    }

    public static void writeNodeSelectionBody(Storefront.BaseCartLineEdgeQuery nodeWriter) {
        writeNodeSelection(nodeWriter);
    }

    /**
     * Sets lines(first:10), the same page size as writeFirstArgumentSecond.
     */
    public static void writeFirstArgument(Storefront.CartQuery.LinesArguments argumentsWriter) {
        Integer first = 10;
        if (first != null) {
            argumentsWriter.first(first);
        } else {
            argumentsWriter.getClass();
        }
    }

    public static void writeFirstArgumentBody(Storefront.CartQuery.LinesArguments argumentsWriter) {
        writeFirstArgument(argumentsWriter);
    }

    /**
     * Selects the id and quantity of each cart line, like writeLineFieldsSecond.
     */
    public static void writeLineFields(Storefront.BaseCartLineQuery lineItemWriter) {
        lineItemWriter.startField("id");
        lineItemWriter.startField("quantity");
    }

    /**
     * Writes the same cart fields as writeCartFieldsSecond: checkoutUrl, totalQuantity, then the
     * 10-line connection.
     */
    public static void writeCartFields(Storefront.CartQuery objectWriter) {
        objectWriter.startField("checkoutUrl");
        objectWriter.startField("totalQuantity");
        objectWriter.startField("lines");
        StringBuilder builder = objectWriter.queryBuilder;
        Storefront.CartQuery.LinesArguments argumentsWriter = objectWriter.new LinesArguments(builder);
        writeFirstArgument(argumentsWriter);
        Arguments.end(argumentsWriter);
        builder.append('{');
        Storefront.BaseCartLineConnectionQuery edgeWriter = new Storefront.BaseCartLineConnectionQuery(builder);
        writeEdges(edgeWriter);
        builder.append('}');
    }

    public static void writeCartFieldsBody(Storefront.CartQuery objectWriter) {
        writeCartFields(objectWriter);
    }

    /**
     * Selects field and message of a cart user error, like writeUserErrorsSecond.
     */
    public static void writeUserErrorsFirst(Storefront.CartUserErrorQuery userErrorWriter) {
        userErrorWriter.startField("field");
        userErrorWriter.startField("message");
    }

    public static void writeUserErrorFields(Storefront.CartUserErrorQuery userErrorWriter) {
        writeUserErrorsFirst(userErrorWriter);
    }

    /**
     * Writes cart{createdAt} then userErrors{field message}, the same text as
     * writeCartAndErrorsSecond.
     */
    public static void writeCartAndErrors(Storefront.CartCreatePayloadQuery cartPayloadWriter) {
        cartPayloadWriter.startField("cart");
        StringBuilder builder = cartPayloadWriter.queryBuilder;
        builder.append('{');
        Storefront.CartQuery objectWriter = new Storefront.CartQuery(builder);
        writeCreatedAtFirst(objectWriter);
        builder.append('}');
        cartPayloadWriter.startField("userErrors");
        StringBuilder builder2 = cartPayloadWriter.queryBuilder;
        builder2.append('{');
        Storefront.CartUserErrorQuery userErrorWriter = new Storefront.CartUserErrorQuery(builder2);
        writeUserErrorsFirst(userErrorWriter);
        builder2.append('}');
    }

    public static void writeCartAndErrorsBody(Storefront.CartCreatePayloadQuery cartPayloadWriter) {
        writeCartAndErrors(cartPayloadWriter);
    }

    /**
     * Writes cartCreate(input:…) with its payload selection; its text is identical to that of
     * writeCartCreateMutationSecond.
     */
    public static void writeCartCreateMutation(Storefront.CartInput cartInput, Storefront.MutationQuery mutationBuilder) {
        mutationBuilder.startField("cartCreate");
        StringBuilder builder = mutationBuilder.queryBuilder;
        Storefront.MutationQuery.CartCreateArguments cartInputWriter = mutationBuilder.new CartCreateArguments(builder);
        applyCartInput(cartInput, cartInputWriter);
        Arguments.end(cartInputWriter);
        builder.append('{');
        Storefront.CartCreatePayloadQuery cartPayloadWriter = new Storefront.CartCreatePayloadQuery(builder);
        writeCartAndErrors(cartPayloadWriter);
        builder.append('}');
    }

    public static void writeCartCreateMutationBody(Storefront.CartInput cartInput, Storefront.MutationQuery mutationBuilder) {
        writeCartCreateMutation(cartInput, mutationBuilder);
    }

    /**
     * Passes the whole CartInput as the single input argument of cartCreate.
     */
    public static void applyCartInput(Storefront.CartInput cartInput, Storefront.MutationQuery.CartCreateArguments cartInputWriter) {
        cartInputWriter.input(cartInput);
    }

}
