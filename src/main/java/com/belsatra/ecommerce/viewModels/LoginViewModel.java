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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email/password login and password recovery. Results reach the UI only through three LiveData
 * flags, posted with postValue because the callbacks may run off the main thread.
 */
public class LoginViewModel extends ViewModel {
    APIInterface apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
    /**
     * Posted true only from the customer-details callback, after profile and address preferences
     * are written. Observers therefore see stored details, not just a token.
     */
    private MutableLiveData<Boolean> isSucess;
    private MutableLiveData<Boolean> isMailSent;

    public MutableLiveData<Boolean> getError() {
        return isError;
    }


    /**
     * True when the server returned userErrors, false when a token was issued. Transport failures,
     * a null payload and a null token post nothing, so observers keep their previous state.
     */
    private MutableLiveData<Boolean> isError;
    PrefManager prefManager;

    public MutableLiveData<Boolean> getIsMailSent() {
        return isMailSent;
    }

    public MutableLiveData<Boolean> getIsSucess() {
        return isSucess;
    }


    public LoginViewModel() {
        isSucess = new MutableLiveData<>();
        isMailSent = new MutableLiveData<>();
        isError = new MutableLiveData<>();
    }

    public void loginUser(String email, String password) {
        a7.p_2.s2_2 input = new a7.p_2.s2_2(email, password);
        a7.p_2.t6_2 mutationBuilder = a7.p_2.a(m -> addLoginMutation(input, m));
        ApiClient.getGraphClient().a(mutationBuilder).c(result -> onLoginResult(email, result));
    }

    // Writes customerAccessTokenCreate(input: {email, password}) { ... } into the mutation.
    private static void addLoginMutation(a7.p_2.s2_2 input, a7.p_2.t6_2 m) {
        m.b("customerAccessTokenCreate");
        StringBuilder a = m.a;
        a.append("(input:");
        a.append('{');
        a.append("");
        a.append("email:");
        d7.h_2.a(a, input.a.toString());
        a.append(",");
        a.append("password:");
        d7.h_2.a(a, input.l.toString());
        a.append('}');
        a.append(')');
        a.append('{');
        addCustomerTokenFields(new a7.p_2.u2_2(a));
        a.append('}');
    }

    private static void addCustomerTokenFields(a7.p_2.u2_2 f) {
        f.b("customerAccessToken");
        StringBuilder a = f.a;
        a.append('{');
        addAccessTokenFields(new a7.p_2.x2_2(a));
        a.append('}');
        f.b("userErrors");
        StringBuilder a2 = f.a;
        a2.append('{');
        addUserErrorSelection(new a7.p_2.hc(a2));
        a2.append('}');
    }

    private static void addAccessTokenFields(a7.p_2.x2_2 f) {
        f.b("accessToken");
        f.b("expiresAt");
    }

    private static void addUserErrorSelection(a7.p_2.hc f) {
        f.b("field");
        f.d();

    }

    private x7.f_2 onLoginResult(String email, a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            a7.p_2.t2_2 payload = (a7.p_2.t2_2) ((a7.p_2.s6_2) ((a7.b_2.b_3) result).a.c).a("customerAccessTokenCreate");
            if (payload != null) {
                // A non-empty userErrors list takes precedence over any token in the same payload.
                if (payload.a("userErrors") != null && !((List<?>) payload.a("userErrors")).isEmpty()) {
                    isError.postValue(true);
                    LoginActivity.btn_click = true;

                } else {
                    a7.p_2.r2_2 token = (a7.p_2.r2_2) payload.a("customerAccessToken");
                    if (token != null) {
                        isError.postValue(false);
                        LoginActivity.btn_click = false;

                        String accessToken = (String) token.a("accessToken");
                        PrefManager prefManager = new PrefManager(MyApplication.getContext());
                        // The token is saved before both follow-up calls start. They run
                        // independently and neither waits for the other.
                        prefManager.saveLoginCred(accessToken, true);
                        getCustomerDetails(accessToken, email);
                        // The device-token post runs whatever the customer lookup's outcome is.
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
        return x7.f_2.a;
    }

    public void resetPassword(String email) {
        // The list is always empty, so no " @null" is appended and the text starts as "mutation
        // {".
        List<d7.c_2> directives = Collections.emptyList();
        StringBuilder builder = new StringBuilder("mutation");
        for (d7.c_2 directive : directives) {
            builder.append(" @null");
        }
        builder.append(" {");
        a7.p_2.t6_2 queryBuilder = new a7.p_2.t6_2(builder);
        addRecoverPasswordMutation(email, queryBuilder);
        // The closing brace must come after addRecoverPasswordMutation, because both write into
        // the same builder.
        builder.append('}');
        ApiClient.getGraphClient().a(queryBuilder).c(result -> onPasswordResetResult(result));
    }

    private static void addRecoverPasswordMutation(String email, a7.p_2.t6_2 q) {
        q.b("customerRecover");
        StringBuilder a = q.a;
        a.append("(email:");
        d7.h_2.a(a, email.toString());
        a.append(')');
        a.append('{');
        addRecoverUserErrorFields(new a7.p_2.o3_2(a));
        a.append('}');
    }

    private static void addRecoverUserErrorFields(a7.p_2.o3_2 f) {
        f.b("userErrors");
        StringBuilder a = f.a;
        a.append('{');
        addUserErrorFields(new a7.p_2.hc(a));
        a.append('}');
    }

    private static void addUserErrorFields(a7.p_2.hc f) {
        f.b("field");
        f.d();
    }

    /**
     * Any completed request sets isMailSent true. The requested userErrors are not inspected here.
     */
    private x7.f_2 onPasswordResetResult(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            isMailSent.postValue(true);

        } else {
            isMailSent.postValue(false);
        }
        return x7.f_2.a;
    }

    /**
     * Exceptions while building or sending the query are swallowed, and isSucess is then never
     * posted.
     */
    private void getCustomerDetails(String accessToken, String email) {
        try {
            a7.p_2.x8 customerQuery = a7.p_2.b(q -> addCustomerQuery(accessToken, q));
            ApiClient.getGraphClient().b(customerQuery).c(result -> onCustomerDetailsResult(email, result));
        } catch (Exception ignored) {
        }
    }

    // Writes customer(customerAccessToken: ...) { ... } into the query.
    private static void addCustomerQuery(String accessToken, a7.p_2.x8 q) {
        q.b("customer");
        StringBuilder a = q.a;
        a.append("(customerAccessToken:");
        d7.h_2.a(a, accessToken.toString());
        a.append(')');
        a.append('{');
        addCustomerFields(new a7.p_2.m3_2(a));
        a.append('}');
    }

    /**
     * Non-success results return without posting anything, so isSucess stays unset.
     */
    private x7.f_2 onCustomerDetailsResult(String email, a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m response = ((a7.b_2.b_3) result).a;
            Log.e("Customer Details", new Gson().toJson(response));
            a7.p_2.w8 responseData = (a7.p_2.w8) response.c;
            // Phone null or empty stores null as phone. In both branches, when
            // responseData.l().j() is null or empty, the email typed at login is stored instead.
            if ((responseData.l().a("phone") == null) || ((String) responseData.l().a("phone")).isEmpty()) {
                Log.e("getCustomerDetails", "yes");
                if ((responseData.l().j() == null || responseData.l().j().isEmpty())) {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(email, (String) responseData.l().a("firstName"), (String) responseData.l().a("lastName"), ((d7.e_2) responseData.l().a("id")).a, null);
                } else {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(responseData.l().j(), (String) responseData.l().a("firstName"), (String) responseData.l().a("lastName"), ((d7.e_2) responseData.l().a("id")).a, null);
                }
            } else {
                Log.e("getCustomerDetails", "no");
                if ((responseData.l().j() == null || responseData.l().j().isEmpty())) {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(email, (String) responseData.l().a("firstName"), (String) responseData.l().a("lastName"), ((d7.e_2) responseData.l().a("id")).a, (String) responseData.l().a("phone"));
                } else {
                    PrefManager prefManager = new PrefManager(MyApplication.getContext());
                    prefManager.saveLoginDetails(responseData.l().j(), (String) responseData.l().a("firstName"), (String) responseData.l().a("lastName"), ((d7.e_2) responseData.l().a("id")).a, (String) responseData.l().a("phone"));
                }
            }

            // At most 10 edges come back (first: 10), mapped in the order received.
            List<a7.p_2.h5_2> edg = (List<a7.p_2.h5_2>) ((a7.p_2.f5_2) responseData.l().a("addresses")).a("edges");
            List<AddressModel> addresses = new ArrayList<>();
            AddressModel address;

            for (a7.p_2.h5_2 e : edg) {
                address = new AddressModel((d7.e_2) e.j().a("id"), (String) e.j().a("address1"), (String) e.j().a("address2"), (String) e.j().a("city"), (String) e.j().a("country"), (String) e.j().a("province"), (String) e.j().a("firstName"), (String) e.j().a("lastName"), (String) e.j().a("phone"), (String) e.j().a("zip"), (String) e.j().a("company"));
                addresses.add(address);
            }


            // The first address becomes both the default address (flag true, with its id) and the
            // selected address (flag false).
            if ((!addresses.isEmpty() && !addresses.equals(null))) {
                new PrefManager(MyApplication.getContext()).saveDefaultAddress(addresses.get(0).getFirstName(), addresses.get(0).getLastName(), addresses.get(0).getAddress1(),
                        addresses.get(0).getAddress2(), addresses.get(0).getCompany(), addresses.get(0).getCity(),
                        addresses.get(0).getCountry(), addresses.get(0).getState(), addresses.get(0).getPhone(), addresses.get(0).getZip(), true, addresses.get(0).getGid().a);
                new PrefManager(MyApplication.getContext()).saveSelectedAddress(addresses.get(0).getFirstName(), addresses.get(0).getLastName(), addresses.get(0).getAddress1(),
                        addresses.get(0).getAddress2(), addresses.get(0).getCompany(), addresses.get(0).getCity(),
                        addresses.get(0).getCountry(), addresses.get(0).getState(), addresses.get(0).getPhone(), addresses.get(0).getZip(), false);

            }
            // Posted even when the customer has no addresses.
            isSucess.postValue(true);
        }
        return x7.f_2.a;
    }

    private static void addEdgesFields(a7.p_2.g5_2 f) {
        f.b("edges");
        StringBuilder a = f.a;
        a.append('{');
        addNodeFields(new a7.p_2.i5_2(a));
        a.append('}');
    }

    private static void addNodeFields(a7.p_2.i5_2 f) {
        f.b("node");
        StringBuilder a = f.a;
        a.append('{');
        addAddressFields(new a7.p_2.k5_2(a));
        a.append('}');
    }

    private static void addAddressFields(a7.p_2.k5_2 f) {
        f.b("address1");
        f.b("address2");
        f.b("city");
        f.b("country");
        f.b("zip");
        f.b("phone");
        f.b("firstName");
        f.b("lastName");
        f.b("company");
    }

    /**
     * The order matters: fields, then the addresses argument, then d7.b_2.a, then the edges
     * selection, all written into one shared builder.
     */
    private static void addCustomerFields(a7.p_2.m3_2 f) {
        f.b("firstName");
        f.b("lastName");
        f.b("email");
        f.b("id");
        f.b("phone");
        f.b("addresses");
        StringBuilder a = f.a;
        a7.p_2.m3_2.a_2 arguments = f.new a_2(a);
        addAddressArguments(arguments, a);
        d7.b_2.a(arguments);
        a.append('{');
        addEdgesFields(new a7.p_2.g5_2(a));
        a.append('}');
    }

    // Limits the addresses connection to the first 10 entries.
    private static void addAddressArguments(a7.p_2.m3_2.a_2 arguments, StringBuilder a) {
        // Always 10, so the null check always passes.
        Integer first = 10;
        if (first != null) {
            arguments.b("first");
            a.append(first);
        }
    }

    /**
     * Sends the device token with this email. The response and any failure are ignored, so login
     * completes either way.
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
