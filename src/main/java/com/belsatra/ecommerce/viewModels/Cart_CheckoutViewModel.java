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

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a cart from a product list and the address fields stored in PrefManager, then queries
 * that cart and posts its checkoutUrl to checkoutUrlLiveData. The static writers append selection
 * text to one shared StringBuilder; the "Second" and unsuffixed families emit the same text and
 * must stay in step.
 */
public class Cart_CheckoutViewModel extends ViewModel {


    private MutableLiveData<String> checkoutUrlLiveData = new MutableLiveData<>();

    public LiveData<String> getCheckoutUrlLiveData() {
        return checkoutUrlLiveData;
    }
    /**
     * Builds the cart from CartProductModel items. An empty list still sends the mutation, with no
     * line items.
     */
    public void createCart1(List<CartProductModel> cartProducts) {
        ArrayList<a7.p_2.g1_2> lineItems = new ArrayList<>();

        // Prepare line items for the cart
        for (CartProductModel cartProduct : cartProducts) {
            a7.p_2.g1_2 cartLineInput = new a7.p_2.g1_2(new d7.e_2(cartProduct.getItemId()));
            // A quantity of 0 is sent as 1 so every line asks for at least one unit. Other values
            // pass through unchanged: 0 becomes 1 and 3 stays 3.
            cartLineInput.m = d7.f_2.a(cartProduct.getQuantity() == 0 ? 1 : cartProduct.getQuantity());
            lineItems.add(cartLineInput);
        }

        // Set up buyer identity
        a7.p_2.b0_2 buyerIdentityInput;
        // Logging
        Log.e("createCart1: ", new PrefManager(MyApplication.getContext()).getSAddress1() +
                new PrefManager(MyApplication.getContext()).getSAddress2() +
                new PrefManager(MyApplication.getContext()).getSCity() +
                new PrefManager(MyApplication.getContext()).getSCountry());

        // Prepare mailing address input
        a7.p_2.j5_2 mailingAddressInput = new a7.p_2.j5_2();
        // Each field is read from preferences at call time. Address edits stored after this call
        // do not reach this cart.
        mailingAddressInput.a = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddress1());
        mailingAddressInput.l = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddress2());
        mailingAddressInput.m = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSCity());
        mailingAddressInput.n = d7.f_2.a(new PrefManager(MyApplication.getContext()).getScompany());
        mailingAddressInput.o = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSCountry());
        mailingAddressInput.p = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddressFirstName());
        mailingAddressInput.q = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddressLastName());
        mailingAddressInput.r = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSPhone());
        mailingAddressInput.s = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSState());
        mailingAddressInput.t = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSPin());

        // Prepare delivery addresses
        ArrayList<a7.p_2.t3_2> preferences = new ArrayList<>();
        // The delivery list always holds exactly one entry, built from the mailing address above.
        a7.p_2.t3_2 deliveryAddressInput = new a7.p_2.t3_2();
        deliveryAddressInput.a = d7.f_2.a(mailingAddressInput);
        preferences.add(deliveryAddressInput);

        // buyer identity with email
        if (new PrefManager(MyApplication.getContext()).getEmail() == null || new PrefManager(MyApplication.getContext()).getEmail().isEmpty()) {
            buyerIdentityInput = new a7.p_2.b0_2();
            buyerIdentityInput.a(new PrefManager(MyApplication.getContext()).getAccessToken());
        } else {
            buyerIdentityInput = new a7.p_2.b0_2();
            buyerIdentityInput.a = d7.f_2.a(new PrefManager(MyApplication.getContext()).getEmail());
            buyerIdentityInput.a(new PrefManager(MyApplication.getContext()).getAccessToken());
        }

        // Set before the token check, so the identity always holds the address even when it is not
        // attached below.
        buyerIdentityInput.b(preferences);

        a7.p_2.b1_2 cartInput;
        // Buyer identity, and with it the delivery address, is attached only when a non-empty
        // access token is stored. Without a token the cart input carries the line items alone.
        if(new PrefManager(MyApplication.getContext()).getAccessToken() == null || new PrefManager(MyApplication.getContext()).getAccessToken().isEmpty()) {
            cartInput = new a7.p_2.b1_2();
            cartInput.l = d7.f_2.c(lineItems);
        }
        else {
            cartInput = new a7.p_2.b1_2();
            cartInput.l = d7.f_2.c(lineItems);
            cartInput.p = d7.f_2.c(buyerIdentityInput);
        }

        // Execute the mutation
        a7.p_2.t6_2 mutationBuilder = a7.p_2.a(new CartCheckoutCallback(cartInput, 1));
        ApiClient.getGraphClient().a(mutationBuilder).c(new CartCheckoutDispatcher(this, 0));
    }

    public void createCart(List<BuyProductModel> models) {
        ArrayList<a7.p_2.g1_2> lineItems = new ArrayList<>();

        // Prepare line items for the cart
        for (BuyProductModel model : models) {
            a7.p_2.g1_2 cartLineInput = new a7.p_2.g1_2(new d7.e_2(model.getItemId()));
            cartLineInput.m = d7.f_2.a(model.getQuantity() == 0 ? 1 : model.getQuantity());
            lineItems.add(cartLineInput);
        }

        // Set up buyer identity
        a7.p_2.b0_2 buyerIdentityInput;
        // Logging
        Log.e("createCart:buy ", new PrefManager(MyApplication.getContext()).getSPin());

        // Prepare mailing address input
        a7.p_2.j5_2 mailingAddressInput = new a7.p_2.j5_2();
        mailingAddressInput.a = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddress1());
        mailingAddressInput.l = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddress2());
        mailingAddressInput.m = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSCity());
        mailingAddressInput.n = d7.f_2.a(new PrefManager(MyApplication.getContext()).getScompany());
        mailingAddressInput.o = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSCountry());
        mailingAddressInput.p = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddressFirstName());
        mailingAddressInput.q = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSAddressLastName());
        mailingAddressInput.r = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSPhone());
        mailingAddressInput.s = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSState());
        mailingAddressInput.t = d7.f_2.a(new PrefManager(MyApplication.getContext()).getSPin());

        // Prepare delivery addresses
        ArrayList<a7.p_2.t3_2> preferences = new ArrayList<>();
        a7.p_2.t3_2 deliveryAddressInput = new a7.p_2.t3_2();
        deliveryAddressInput.a = d7.f_2.a(mailingAddressInput);
        preferences.add(deliveryAddressInput);

        // buyer identity with email
        if (new PrefManager(MyApplication.getContext()).getEmail() == null || new PrefManager(MyApplication.getContext()).getEmail().isEmpty()) {
            buyerIdentityInput = new a7.p_2.b0_2();
            buyerIdentityInput.a(new PrefManager(MyApplication.getContext()).getAccessToken());
        } else {
            buyerIdentityInput = new a7.p_2.b0_2();
            buyerIdentityInput.a = d7.f_2.a(new PrefManager(MyApplication.getContext()).getEmail());
            buyerIdentityInput.a(new PrefManager(MyApplication.getContext()).getAccessToken());
        }

        buyerIdentityInput.b(preferences);

        a7.p_2.b1_2 cartInput;
        if(new PrefManager(MyApplication.getContext()).getAccessToken() == null || new PrefManager(MyApplication.getContext()).getAccessToken().isEmpty()) {
            cartInput = new a7.p_2.b1_2();
            cartInput.l = d7.f_2.c(lineItems);
        }
        else {
            cartInput = new a7.p_2.b1_2();
            cartInput.l = d7.f_2.c(lineItems);
            cartInput.p = d7.f_2.c(buyerIdentityInput);
        }

        // Execute the mutation
        a7.p_2.t6_2 mutationBuilder = a7.p_2.a(new CartCheckoutCallback(cartInput, 2));
        ApiClient.getGraphClient().a(mutationBuilder).c(new CartCheckoutDispatcher(this, 1));
    }

    public x7.f_2 onCartCreateResponse(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;


            Log.e("cartCreate response-", new Gson().toJson(requestManager));

            // Only the cartCreate entry is null-checked. From here on, the code expects it to hold
            // a cart with an id and reads both through direct casts.
            if (requestManager.c != null && ((a7.p_2.s6_2) requestManager.c).a("cartCreate") != null) {
                a7.p_2.j0_2 cartCreateMap = (a7.p_2.j0_2) ((a7.p_2.s6_2) requestManager.c).a("cartCreate");
                a7.p_2.w cartMap = (a7.p_2.w) cartCreateMap.a("cart");
                String cartId = ((d7.e_2) cartMap.a("id")).a;

                Log.e("cartCreate", "Cart created with ID: " + cartId);

                // Use the cartId to fetch the checkout URL
                a7.p_2.x8 cartUrlQuery = a7.p_2.b(new ViewModelCallback(cartId, 5));
                // This response does not carry the checkout URL. It reaches checkoutUrlLiveData
                // only after this second query completes.
                ApiClient.getGraphClient().b(cartUrlQuery).c(new CartCheckoutDispatcherResult(this, 0));
            } else {
                Log.e("cartCreate", "Cart creation failed");
            }
        } else {
            Log.e("cartCreate", "Cart creation error");
        }

        // Every path returns x7.f_2.a; failures are only logged.
        return x7.f_2.a;
    }

    /**
     * The "Body" methods only delegate to their counterparts and add no text of their own.
     */
    public static void writeCreatedAtFieldBody(a7.p_2.q1_2 objectWriter) {
        writeCreatedAt(objectWriter);
    }



    public static void writeCartByIdQueryBody(String cartId, a7.p_2.x8 collectionsQuery) {
        writeCartByIdQuery(cartId, collectionsQuery);
    }

    /**
     * Appends cart(id:…){…}, with the id written between "(id:" and ")" by d7.h_2.a. Each '{' is
     * matched by a '}' at the end; unpaired braces leave the query text unbalanced. writeCartQuery
     * produces the same text.
     */
    public static void writeCartByIdQuery(String id, a7.p_2.x8 query) {
        query.b("cart");
        StringBuilder argumentsBuilder = query.a;
        argumentsBuilder.append("(id:");
        d7.h_2.a(argumentsBuilder, id);
        argumentsBuilder.append(')');
        argumentsBuilder.append('{');
        // Nested writers wrap the same StringBuilder, so their output lands inside these braces in
        // call order.
        a7.p_2.q1_2 objectWriter = new a7.p_2.q1_2(argumentsBuilder);
        writeCartFieldsSecond(objectWriter);
        argumentsBuilder.append('}');
    }

    public static void writeEdgesSecond(a7.p_2.l_2 edgeWriter) {
        edgeWriter.b("edges");
        StringBuilder edgesBuilder = edgeWriter.a;
        edgesBuilder.append('{');
        a7.p_2.n_2 nodeWriter = new a7.p_2.n_2(edgesBuilder);
        writeNodeSelectionSecond(nodeWriter);
        edgesBuilder.append('}');
    }

    public static void writeEdgesSecondBody(a7.p_2.l_2 edgeWriter) {
        writeEdgesSecond(edgeWriter);
    }

    public static void writeNodeSelectionSecond(a7.p_2.n_2 nodeWriter) {
        nodeWriter.b("node");
        StringBuilder nodeBuilder = nodeWriter.a;
        nodeBuilder.append('{');
        a7.p_2.o_2 lineItemWriter = new a7.p_2.o_2(nodeBuilder);
        writeLineFieldsSecond(lineItemWriter);
        nodeBuilder.append('}');
    }

    public static void writeNodeSelectionSecondBody(a7.p_2.n_2 nodeWriter) {
        writeNodeSelectionSecond(nodeWriter);
    }

    public static void writeFirstArgumentSecond(a7.p_2.q1_2.a_2 argumentsWriter) {
        // first is fixed at 10, so the cart query selects at most 10 lines.
        Integer first = 10;
        if (first != null) {
            argumentsWriter.b("first");
            StringBuilder firstBuilder = argumentsWriter.this$0.a;
            firstBuilder.append(first);
        } else {
            argumentsWriter.getClass();
        }
    }

    public static void writeLineFieldsSecond(a7.p_2.o_2 lineItemWriter) {
        lineItemWriter.b("id");
        lineItemWriter.b("quantity");
    }

    public static void writeFirstArgumentSecondBody(a7.p_2.q1_2.a_2 argumentsWriter) {
        writeFirstArgumentSecond(argumentsWriter);
    }

    public static void writeCartFieldsSecond(a7.p_2.q1_2 objectWriter) {
        objectWriter.b("checkoutUrl");
        objectWriter.b("totalQuantity");
        objectWriter.b("lines");
        StringBuilder linesBuilder = objectWriter.a;
        // The argument writer shares the builder, so the arguments follow "lines" directly. They
        // must be complete before the selection brace below opens.
        a7.p_2.q1_2.a_2 argumentsWriter = objectWriter.new a_2(linesBuilder);
        writeFirstArgumentSecond(argumentsWriter);
        d7.b_2.a(argumentsWriter);
        linesBuilder.append('{');
        a7.p_2.l_2 edgeWriter = new a7.p_2.l_2(linesBuilder);
        writeEdgesSecond(edgeWriter);
        linesBuilder.append('}');
    }

    public static void writeCartFieldsSecondBody(a7.p_2.q1_2 objectWriter) {
        writeCartFieldsSecond(objectWriter);
    }

    public static void writeUserErrorsSecond(a7.p_2.u1_2 userErrorWriter) {
        userErrorWriter.b("field");
        userErrorWriter.b("message");
    }

    public static void writeUserErrorFieldsSecond(a7.p_2.u1_2 userErrorWriter) {
        writeUserErrorsSecond(userErrorWriter);
    }

    public static void writeCreatedAt(a7.p_2.q1_2 objectWriter) {
        objectWriter.b("createdAt");
    }

    /**
     * Emits cart{createdAt} followed by userErrors{field message}, each in its own braces on the
     * same builder.
     */
    public static void writeCartAndErrorsSecond(a7.p_2.k0_2 cartPayloadWriter) {
        cartPayloadWriter.b("cart");
        StringBuilder cartBuilder = cartPayloadWriter.a;
        cartBuilder.append('{');
        a7.p_2.q1_2 objectWriter = new a7.p_2.q1_2(cartBuilder);
        writeCreatedAt(objectWriter);
        cartBuilder.append('}');
        cartPayloadWriter.b("userErrors");
        StringBuilder errorsBuilder = cartPayloadWriter.a;
        errorsBuilder.append('{');
        a7.p_2.u1_2 userErrorWriter = new a7.p_2.u1_2(errorsBuilder);
        writeUserErrorsSecond(userErrorWriter);
        errorsBuilder.append('}');
    }

    public static void writeCartAndErrorsSecondBody(a7.p_2.k0_2 cartPayloadWriter) {
        writeCartAndErrorsSecond(cartPayloadWriter);
    }

    /**
     * Writes cartCreate, then the arguments taken from cartInput, then the payload selection in
     * braces. The arguments must come before the '{'. writeCartCreateMutation emits the same text.
     */
    public static void writeCartCreateMutationSecond(a7.p_2.b1_2 cartInput, a7.p_2.t6_2 mutationBuilder) {
        mutationBuilder.b("cartCreate");
        StringBuilder builder = mutationBuilder.a;
        a7.p_2.t6_2.a_2 cartInputWriter = mutationBuilder.new a_2(builder);
        applyCartInputSecond(cartInput, cartInputWriter);
        d7.b_2.a(cartInputWriter);
        builder.append('{');
        a7.p_2.k0_2 cartPayloadWriter = new a7.p_2.k0_2(builder);
        writeCartAndErrorsSecond(cartPayloadWriter);
        builder.append('}');
    }

    public static void applyCartInputSecond(a7.p_2.b1_2 cartInput, a7.p_2.t6_2.a_2 cartInputWriter) {
        cartInputWriter.c(cartInput);
    }

    public x7.f_2 onCartUrlFetched(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;
            Log.e("createCart: url", new Gson().toJson(requestManager));
            if(!((a7.p_2.w8)requestManager.c).j().j().equals(null)) {
                // Only a non-empty URL is posted; on an empty one, observers receive nothing.
                if(!((a7.p_2.w8)requestManager.c).j().j().isEmpty()){
                    Log.e("createCart: url", ((a7.p_2.w8) requestManager.c).j().j().toString());
                    // postValue lets this callback run off the main thread. If several values are
                    // posted before the main thread handles them, observers see only the latest.
                    checkoutUrlLiveData.postValue(((a7.p_2.w8) requestManager.c).j().j().toString());
                }
            }
        } else {
            Log.e("fetchCartDetails", "Failed to fetch cart details");
        }
        return x7.f_2.a;
    }


    /**
     * Same body as onCartUrlFetched; keep the two in step.
     */
    public x7.f_2 onCartUrlReceived(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;
            Log.e("createCart: url", new Gson().toJson(requestManager));
            if(!((a7.p_2.w8)requestManager.c).j().j().equals(null)) {
                if(!((a7.p_2.w8)requestManager.c).j().j().isEmpty()){
                    Log.e("createCart: url", ((a7.p_2.w8) requestManager.c).j().j().toString());
                    checkoutUrlLiveData.postValue(((a7.p_2.w8) requestManager.c).j().j().toString());
                }
            }
        } else {
            Log.e("fetchCartDetails", "Failed to fetch cart details");
        }
        return x7.f_2.a;
    }

    /**
     * Same flow as onCartCreateResponse, but the follow-up query uses a different callback and
     * dispatcher. Any exception while reading the response is caught and nothing is logged, so
     * checkoutUrlLiveData stays unchanged.
     */
    public x7.f_2 onCartCreated(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            try {
                com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;
                Log.e("cartCreate response-", new Gson().toJson(requestManager));
                if (requestManager.c != null &&((a7.p_2.s6_2)requestManager.c).a("cartCreate") != null) {
                    a7.p_2.j0_2 cartCreateMap = (a7.p_2.j0_2)((a7.p_2.s6_2)requestManager.c).a("cartCreate");
                    a7.p_2.w cartMap = (a7.p_2.w)cartCreateMap.a("cart");
                    String cartId = ((d7.e_2) cartMap.a("id")).a;
                    Log.e("cartCreate", "Cart created with ID: " + cartId);
                    a7.p_2.x8 cartUrlQuery = a7.p_2.b(new androidx.room.d(cartId, 8));
                    ApiClient.getGraphClient().b(cartUrlQuery).c(new ViewModelDispatcher(this, 1));
                } else {
                    Log.e("cartCreate", "Cart creation failed");
                }
            }
            catch (Exception e) {

            }
        } else {
            Log.e("cartCreate", "Cart creation error");
        }

        return x7.f_2.a;
    }





    public static void writeCreatedAtFirst(a7.p_2.q1_2 objectWriter) {
        objectWriter.b("createdAt");
    }


    public static void writeCartQuery(String id, a7.p_2.x8 query) {
        query.b("cart");
        StringBuilder builder = query.a;
        builder.append("(id:");
        d7.h_2.a(builder, id);
        builder.append(')');
        builder.append('{');
        a7.p_2.q1_2 objectWriter = new a7.p_2.q1_2(builder);
        writeCartFields(objectWriter);
        builder.append('}');
    }

    public static void writeCartQueryBody(String id, a7.p_2.x8 query) {
        writeCartQuery(id, query);
    }

    public static void writeEdges(a7.p_2.l_2 edgeWriter) {
        edgeWriter.b("edges");
        StringBuilder builder = edgeWriter.a;
        builder.append('{');
        a7.p_2.n_2 nodeWriter = new a7.p_2.n_2(builder);
        writeNodeSelection(nodeWriter);
        builder.append('}');
    }

    public static void writeEdgesBody(a7.p_2.l_2 edgeWriter) {
        writeEdges(edgeWriter);
    }

    public static void writeNodeSelection(a7.p_2.n_2 nodeWriter) {
        nodeWriter.b("node");
        StringBuilder builder = nodeWriter.a;
        builder.append('{');
        a7.p_2.o_2 lineItemWriter = new a7.p_2.o_2(builder);
        writeLineFields(lineItemWriter);
        builder.append('}');
    }

    public static void writeNodeSelectionBody(a7.p_2.n_2 nodeWriter) {
        writeNodeSelection(nodeWriter);
    }

    public static void writeFirstArgument(a7.p_2.q1_2.a_2 argumentsWriter) {
        Integer first = 10;
        if (first != null) {
            argumentsWriter.b("first");
            StringBuilder builder = argumentsWriter.this$0.a;
            builder.append(first);
        } else {
            argumentsWriter.getClass();
        }
    }

    public static void writeFirstArgumentBody(a7.p_2.q1_2.a_2 argumentsWriter) {
        writeFirstArgument(argumentsWriter);
    }

    public static void writeLineFields(a7.p_2.o_2 lineItemWriter) {
        lineItemWriter.b("id");
        lineItemWriter.b("quantity");
    }

    public static void writeCartFields(a7.p_2.q1_2 objectWriter) {
        objectWriter.b("checkoutUrl");
        objectWriter.b("totalQuantity");
        objectWriter.b("lines");
        StringBuilder builder = objectWriter.a;
        a7.p_2.q1_2.a_2 argumentsWriter = objectWriter.new a_2(builder);
        writeFirstArgument(argumentsWriter);
        d7.b_2.a(argumentsWriter);
        builder.append('{');
        a7.p_2.l_2 edgeWriter = new a7.p_2.l_2(builder);
        writeEdges(edgeWriter);
        builder.append('}');
    }

    public static void writeCartFieldsBody(a7.p_2.q1_2 objectWriter) {
        writeCartFields(objectWriter);
    }

    public static void writeUserErrorsFirst(a7.p_2.u1_2 userErrorWriter) {
        userErrorWriter.b("field");
        userErrorWriter.b("message");
    }

    public static void writeUserErrorFields(a7.p_2.u1_2 userErrorWriter) {
        writeUserErrorsFirst(userErrorWriter);
    }

    public static void writeCartAndErrors(a7.p_2.k0_2 cartPayloadWriter) {
        cartPayloadWriter.b("cart");
        StringBuilder builder = cartPayloadWriter.a;
        builder.append('{');
        a7.p_2.q1_2 objectWriter = new a7.p_2.q1_2(builder);
        writeCreatedAtFirst(objectWriter);
        builder.append('}');
        cartPayloadWriter.b("userErrors");
        StringBuilder builder2 = cartPayloadWriter.a;
        builder2.append('{');
        a7.p_2.u1_2 userErrorWriter = new a7.p_2.u1_2(builder2);
        writeUserErrorsFirst(userErrorWriter);
        builder2.append('}');
    }

    public static void writeCartAndErrorsBody(a7.p_2.k0_2 cartPayloadWriter) {
        writeCartAndErrors(cartPayloadWriter);
    }

    public static void writeCartCreateMutation(a7.p_2.b1_2 cartInput, a7.p_2.t6_2 mutationBuilder) {
        mutationBuilder.b("cartCreate");
        StringBuilder builder = mutationBuilder.a;
        a7.p_2.t6_2.a_2 cartInputWriter = mutationBuilder.new a_2(builder);
        applyCartInput(cartInput, cartInputWriter);
        d7.b_2.a(cartInputWriter);
        builder.append('{');
        a7.p_2.k0_2 cartPayloadWriter = new a7.p_2.k0_2(builder);
        writeCartAndErrors(cartPayloadWriter);
        builder.append('}');
    }

    public static void writeCartCreateMutationBody(a7.p_2.b1_2 cartInput, a7.p_2.t6_2 mutationBuilder) {
        writeCartCreateMutation(cartInput, mutationBuilder);
    }

    public static void applyCartInput(a7.p_2.b1_2 cartInput, a7.p_2.t6_2.a_2 cartInputWriter) {
        cartInputWriter.c(cartInput);
    }

}
