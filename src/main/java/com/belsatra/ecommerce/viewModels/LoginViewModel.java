/*
 * Drives customer login and password recovery against the GraphQL Storefront API and reports
 * outcomes through three LiveData flags. loginUser writes a customerAccessTokenCreate mutation by
 * appending text into the mutation's shared query builder. onLoginResult checks userErrors, then
 * saves the access token and its expiry through PrefManager. A token starts two asynchronous
 * follow-ups: a customer query, whose result stores profile fields and the first returned address,
 * and a REST post of the email with the device token. isSucess turns true only after the customer
 * data is saved, while resetPassword runs a separate customerRecover mutation that sets
 * isMailSent.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.ui.activities.LoginActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.gson.Gson;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.graphql.DateTimeParser;
import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import kotlin.Unit;

public class LoginViewModel extends ViewModel {
    /**
     * Created once per ViewModel and used only by postApi.
     */
    APIInterface apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
    /**
     * Set to true only by onCustomerDetailsResult after a successful customer query; nothing in
     * this class sets it to false.
     */
    private MutableLiveData<Boolean> isSucess;
    /**
     * Set from the Result type alone: true for Success, false otherwise; the userErrors requested
     * in customerRecover are not read.
     */
    private MutableLiveData<Boolean> isMailSent;

    public MutableLiveData<Boolean> getError() {
        return isError;
    }


    /**
     * True when login returns non-empty userErrors, false once a token arrives; a failed request,
     * a null payload or a null token only logs and leaves it unchanged.
     */
    private MutableLiveData<Boolean> isError;
    PrefManager prefManager;

    public MutableLiveData<Boolean> getIsMailSent() {
        return isMailSent;
    }

    public MutableLiveData<Boolean> getIsSucess() {
        return isSucess;
    }


    /**
     * All three LiveData start with no value, so observers receive nothing until a request
     * completes.
     */
    public LoginViewModel() {
        isSucess = new MutableLiveData<>();
        isMailSent = new MutableLiveData<>();
        isError = new MutableLiveData<>();
    }

    /**
     * The request is asynchronous; the email is captured in the callback because onLoginResult
     * later needs it for the email fallback and for postApi.
     */
    public void loginUser(String email, String password) {
        Storefront.CustomerAccessTokenCreateInput input = new Storefront.CustomerAccessTokenCreateInput(email, password);
        // Storefront.mutation hands its builder to addLoginMutation, which writes the field text
        // directly.
        Storefront.MutationQuery mutationBuilder = Storefront.mutation(m -> addLoginMutation(input, m));
        ApiClient.getGraphClient().mutateGraph(mutationBuilder).enqueue(result -> onLoginResult(email, result));
    }

    // Writes customerAccessTokenCreate(input: {email, password}) { ... } into the mutation.
    private static void addLoginMutation(Storefront.CustomerAccessTokenCreateInput input, Storefront.MutationQuery m) {
        // startField writes only the field name, so the argument block and selection set must
        // follow at once in the same builder.
        m.startField("customerAccessTokenCreate");
        StringBuilder a = m.queryBuilder;
        a.append("(input:");
        a.append('{');
        a.append("");
        a.append("email:");
        // appendQuotedString writes the value as a quoted GraphQL string literal rather than raw
        // text.
        Query.appendQuotedString(a, input.email.toString());
        a.append(",");
        a.append("password:");
        Query.appendQuotedString(a, input.password.toString());
        a.append('}');
        a.append(')');
        a.append('{');
        // With the two nested helpers this selection becomes customerAccessToken { accessToken
        // expiresAt } userErrors { field message }.
        addCustomerTokenFields(new Storefront.CustomerAccessTokenCreatePayloadQuery(a));
        a.append('}');
    }

    private static void addCustomerTokenFields(Storefront.CustomerAccessTokenCreatePayloadQuery f) {
        f.startField("customerAccessToken");
        StringBuilder a = f.queryBuilder;
        a.append('{');
        addAccessTokenFields(new Storefront.CustomerAccessTokenQuery(a));
        a.append('}');
        // userErrors is requested next to the token so onLoginResult can tell rejected credentials
        // (errors, no token) from a success.
        f.startField("userErrors");
        StringBuilder a2 = f.queryBuilder;
        a2.append('{');
        addUserErrorSelection(new Storefront.UserErrorQuery(a2));
        a2.append('}');
    }

    private static void addAccessTokenFields(Storefront.CustomerAccessTokenQuery f) {
        f.startField("accessToken");
        f.startField("expiresAt");
    }

    private static void addUserErrorSelection(Storefront.UserErrorQuery f) {
        f.startField("field");
        f.message();

    }

    /**
     * Uses postValue, which may be called from any thread; it returns Unit because the enqueue
     * lambda must return a Kotlin Unit.
     */
    Unit onLoginResult(String email, Result result) {
        if (result instanceof Result.Success) {
            // The payload is read by raw field name, and the casts assume the response matches the
            // selection built in addLoginMutation.
            Storefront.CustomerAccessTokenCreatePayload payload = (Storefront.CustomerAccessTokenCreatePayload) ((Result.Success<Storefront.Mutation>) result).requestManager.data.get("customerAccessTokenCreate");
            if (payload != null) {
                // A non-empty userErrors list is treated as a rejected login, so no token is read.
                if (payload.get("userErrors") != null && !((List<?>) payload.get("userErrors")).isEmpty()) {
                    isError.postValue(true);
                    // LoginActivity.btn_click is static state shared with the activity: true after
                    // this error path, false after a token arrives.
                    LoginActivity.btn_click = true;

                } else {
                    Storefront.CustomerAccessToken token = (Storefront.CustomerAccessToken) payload.get("customerAccessToken");
                    if (token != null) {
                        isError.postValue(false);
                        LoginActivity.btn_click = false;

                        String accessToken = (String) token.get("accessToken");
                        PrefManager prefManager = new PrefManager(MyApplication.getContext());
                        // The token is stored before the customer query is sent, so it is already
                        // in preferences when that query's result arrives.
                        prefManager.saveLoginCred(accessToken, true);
                        // expiresAt (requested with the token) is kept in epoch seconds for the
                        // buy-now token check.
                        prefManager.saveTime_token(DateTimeParser.parseDateTime((String) token.get("expiresAt")).getMillis() / 1000);
                        // Both calls are asynchronous and independent; postApi does not wait for
                        // the customer details to be saved.
                        getCustomerDetails(accessToken, email);
                        postApi(email);

                    } else {
                        Log.e("Login Error", "CustomerAccessToken is null");
                    }
                }
            } else {
                Log.e("Login Error", "Payload is null");
            }
        } else {
            Log.e("Login Error", "Error logging in");
        }
        return Unit.INSTANCE;
    }

    public void resetPassword(String email) {
        // The text is "mutation {" + customerRecover(...) + "}".
        Storefront.MutationQuery queryBuilder = Storefront.mutation(m -> addRecoverPasswordMutation(email, m));
        ApiClient.getGraphClient().mutateGraph(queryBuilder).enqueue(result -> onPasswordResetResult(result));
    }

    private static void addRecoverPasswordMutation(String email, Storefront.MutationQuery q) {
        q.startField("customerRecover");
        StringBuilder a = q.queryBuilder;
        a.append("(email:");
        Query.appendQuotedString(a, email.toString());
        a.append(')');
        a.append('{');
        addRecoverUserErrorFields(new Storefront.CustomerRecoverPayloadQuery(a));
        a.append('}');
    }

    private static void addRecoverUserErrorFields(Storefront.CustomerRecoverPayloadQuery f) {
        f.startField("userErrors");
        StringBuilder a = f.queryBuilder;
        a.append('{');
        addUserErrorFields(new Storefront.UserErrorQuery(a));
        a.append('}');
    }

    private static void addUserErrorFields(Storefront.UserErrorQuery f) {
        f.startField("field");
        f.message();
    }

    Unit onPasswordResetResult(Result result) {
        if (result instanceof Result.Success) {
            isMailSent.postValue(true);

        } else {
            isMailSent.postValue(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Any exception while building or enqueueing the query is swallowed, and isSucess is then
     * never posted.
     */
    private void getCustomerDetails(String accessToken, String email) {
        try {
            Storefront.QueryRootQuery customerQuery = Storefront.query(q -> addCustomerQuery(accessToken, q));
            ApiClient.getGraphClient().queryGraph(customerQuery).enqueue(result -> onCustomerDetailsResult(email, result));
        } catch (Exception ignored) {
        }
    }

    // Writes customer(customerAccessToken: ...) { ... } into the query.
    public static void addCustomerQuery(String accessToken, Storefront.QueryRootQuery q) {
        q.startField("customer");
        StringBuilder a = q.queryBuilder;
        a.append("(customerAccessToken:");
        // The access token from login is the only credential this query sends.
        Query.appendQuotedString(a, accessToken.toString());
        a.append(')');
        a.append('{');
        addCustomerFields(new Storefront.CustomerQuery(a));
        a.append('}');
    }

    /**
     * Nothing is posted unless the result is Success, so a failed query leaves isSucess with no
     * value.
     */
    Unit onCustomerDetailsResult(String email, Result result) {
        if (result instanceof Result.Success) {
            GraphResponse<Storefront.QueryRoot> response = ((Result.Success<Storefront.QueryRoot>) result).requestManager;
            Log.e("Customer Details", new Gson().toJson(response));
            Storefront.QueryRoot responseData = response.data;
            // Phone null or empty stores null as phone. In both branches, when
            // responseData.getCustomer().getEmail() is null or empty, the email typed at login is stored instead.
            if ((responseData.getCustomer().get("phone") == null) || ((String) responseData.getCustomer().get("phone")).isEmpty()) {
                Log.e("getCustomerDetails", "yes");
                if ((responseData.getCustomer().getEmail() == null || responseData.getCustomer().getEmail().isEmpty())) {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(email, (String) responseData.getCustomer().get("firstName"), (String) responseData.getCustomer().get("lastName"), responseData.getCustomer().get("id").toString(), null);
                } else {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(responseData.getCustomer().getEmail(), (String) responseData.getCustomer().get("firstName"), (String) responseData.getCustomer().get("lastName"), responseData.getCustomer().get("id").toString(), null);
                }
            } else {
                Log.e("getCustomerDetails", "no");
                if ((responseData.getCustomer().getEmail() == null || responseData.getCustomer().getEmail().isEmpty())) {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(email, (String) responseData.getCustomer().get("firstName"), (String) responseData.getCustomer().get("lastName"), responseData.getCustomer().get("id").toString(), (String) responseData.getCustomer().get("phone"));
                } else {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(responseData.getCustomer().getEmail(), (String) responseData.getCustomer().get("firstName"), (String) responseData.getCustomer().get("lastName"), responseData.getCustomer().get("id").toString(), (String) responseData.getCustomer().get("phone"));
                }
            }

            // The casts assume the addresses and edges fields were selected; at most 10 edges come
            // back, because of the limit in addAddressArguments.
            List<Storefront.MailingAddressEdge> edg = (List<Storefront.MailingAddressEdge>) ((Storefront.MailingAddressConnection) responseData.getCustomer().get("addresses")).get("edges");
            List<AddressModel> addresses = new ArrayList<>();
            AddressModel address;

            for (Storefront.MailingAddressEdge e : edg) {
                address = new AddressModel((ID) e.getNode().get("id"), (String) e.getNode().get("address1"), (String) e.getNode().get("address2"), (String) e.getNode().get("city"), (String) e.getNode().get("country"), (String) e.getNode().get("province"), (String) e.getNode().get("firstName"), (String) e.getNode().get("lastName"), (String) e.getNode().get("phone"), (String) e.getNode().get("zip"), (String) e.getNode().get("company"));
                addresses.add(address);
            }


            // The first returned address is saved as the default address (flag true) and as the
            // selected address (flag false); with no addresses neither is written.
            if ((!addresses.isEmpty() && !addresses.equals(null))) {
                new PrefManager(MyApplication.getContext()).saveDefaultAddress(addresses.get(0).getFirstName(), addresses.get(0).getLastName(), addresses.get(0).getAddress1(),
                        addresses.get(0).getAddress2(), addresses.get(0).getCompany(), addresses.get(0).getCity(),
                        addresses.get(0).getCountry(), addresses.get(0).getState(), addresses.get(0).getPhone(), addresses.get(0).getZip(), true, addresses.get(0).getGid().toString());
                new PrefManager(MyApplication.getContext()).saveSelectedAddress(addresses.get(0).getFirstName(), addresses.get(0).getLastName(), addresses.get(0).getAddress1(),
                        addresses.get(0).getAddress2(), addresses.get(0).getCompany(), addresses.get(0).getCity(),
                        addresses.get(0).getCountry(), addresses.get(0).getState(), addresses.get(0).getPhone(), addresses.get(0).getZip(), false);

            }
            // Posted only after the preferences above are written, so an observer reacting to
            // success can read them.
            isSucess.postValue(true);
        }
        return Unit.INSTANCE;
    }

    private static void addEdgesFields(Storefront.MailingAddressConnectionQuery f) {
        // Together with addNodeFields this yields edges { node { address1 address2 ... company }
        // }.
        f.startField("edges");
        StringBuilder a = f.queryBuilder;
        a.append('{');
        addNodeFields(new Storefront.MailingAddressEdgeQuery(a));
        a.append('}');
    }

    private static void addNodeFields(Storefront.MailingAddressEdgeQuery f) {
        f.startField("node");
        StringBuilder a = f.queryBuilder;
        a.append('{');
        addAddressFields(new Storefront.MailingAddressQuery(a));
        a.append('}');
    }

    private static void addAddressFields(Storefront.MailingAddressQuery f) {
        f.startField("address1");
        f.startField("address2");
        f.startField("city");
        f.startField("country");
        f.startField("province");
        f.startField("zip");
        f.startField("phone");
        f.startField("firstName");
        f.startField("lastName");
        f.startField("company");
    }

    /**
     * The order matters: fields, then the addresses argument, then Arguments.end, then the edges
     * selection, all written into one shared builder.
     */
    private static void addCustomerFields(Storefront.CustomerQuery f) {
        f.startField("firstName");
        f.startField("lastName");
        f.startField("email");
        f.startField("id");
        f.startField("phone");
        f.startField("addresses");
        StringBuilder a = f.queryBuilder;
        // Arguments written through this object are appended straight into the shared builder a.
        Storefront.CustomerQuery.AddressesArguments arguments = f.new AddressesArguments(a);
        addAddressArguments(arguments, a);
        // Must come after every argument and before the '{' of the selection set; otherwise the
        // argument list is left open.
        Arguments.end(arguments);
        a.append('{');
        addEdgesFields(new Storefront.MailingAddressConnectionQuery(a));
        a.append('}');
    }

    // Limits the addresses connection to the first 10 entries.
    private static void addAddressArguments(Storefront.CustomerQuery.AddressesArguments arguments, StringBuilder a) {
        Integer first = 10;
        if (first != null) {
            arguments.startArgument("first");
            // Appended as a bare integer, so the text reads first:10 inside the arguments.
            a.append(first);
        }
    }

    /**
     * Registers this email and the stored device token with the REST backend; the response is only
     * logged and a failure is ignored, so login success never depends on it.
     */
    private void postApi(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shop", "store.example");
        params.put("app_name", "New app");
        params.put("email", email);
        params.put("device_token", new PrefManager(MyApplication.getContext()).getDeviceToken());
        params.put("platform", "Android");
        apiInterface.postToken(params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.e("Notification res is", "-----------------------");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

}
