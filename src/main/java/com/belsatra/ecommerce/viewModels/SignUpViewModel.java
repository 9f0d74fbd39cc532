/*
 * Creates a customer account through the Storefront GraphQL customerCreate mutation. It reports
 * the outcome through a success flag and an error message, each held in LiveData. createuser fills
 * a CustomerCreateInput, and the builder methods write the mutation text into one StringBuilder:
 * the input object, then a selection of the new customer's fields and any userErrors.
 * handleCreateUserResponse interprets the Result, telling apart user errors, top-level GraphQL
 * errors and transport failure. The public static apply and dispatch methods just forward to the
 * private ones so lambdas and other classes can reach them.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.google.gson.Gson;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.List;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import kotlin.Unit;

public class SignUpViewModel extends ViewModel {

    APIInterface apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);

    private MutableLiveData<Boolean> isSucess = new MutableLiveData<>();
    private MutableLiveData<String> isError = new MutableLiveData<>();

    private static void selectCustomerFields(Storefront.CustomerQuery createuserresponseselections) {
        createuserresponseselections.startField("id");
        createuserresponseselections.startField("email");
        createuserresponseselections.startField("firstName");
        createuserresponseselections.startField("lastName");
        createuserresponseselections.startField("phone");
    }

    private static void buildUserErrorFields(Storefront.UserErrorQuery createuserresponseselections) {
        createuserresponseselections.startField("field");
        createuserresponseselections.message();
    }

    /**
     * Produces the shape customer{...}userErrors{...}. Every builder appends to the same
     * StringBuilder, so each brace must be closed right after its nested fields are written.
     */
    private static void buildCustomerResponseFields(Storefront.CustomerCreatePayloadQuery createuserresponseselections) {
        createuserresponseselections.startField("customer");
        StringBuilder s = createuserresponseselections.queryBuilder;
        s.append('{');
        selectCustomerFields(new Storefront.CustomerQuery(s));
        s.append('}');
        createuserresponseselections.startField("userErrors");
        s.append('{');
        applyUserErrorFields(new Storefront.UserErrorQuery(s));
        s.append('}');
    }


    private static void buildCustomerCreateMutation(Storefront.CustomerCreateInput arguments, Storefront.MutationQuery mutationBuilder) {

        mutationBuilder.startField("customerCreate");
        StringBuilder s = mutationBuilder.queryBuilder;
        // The required email and password always come first, as quoted strings. Each optional
        // field after them adds its leading comma only when present, so the argument list stays
        // well formed.
        s.append("(input:");
        s.append('{');
        s.append("");
        s.append("email:");
        Query.appendQuotedString(s, arguments.email.toString());
        s.append(",");
        s.append("password:");
        Query.appendQuotedString(s, arguments.password.toString());
        // An optional input that is defined but holds null is written as the literal null. An
        // undefined input is left out entirely.
        if (arguments.firstName.isDefined()) {
            s.append(",");
            s.append("firstName:");
            Object value = arguments.firstName.getValue();
            if (value != null) {
                Query.appendQuotedString(s, (String) value);
            } else {
                s.append("null");
            }
        }

        if (arguments.lastName.isDefined()) {
            s.append(",");
            s.append("lastName:");
            Object value = arguments.lastName.getValue();
            if (value != null) {
                Query.appendQuotedString(s, (String) value);
            } else {
                s.append("null");
            }
        }

        if (arguments.phone.isDefined()) {
            s.append(",");
            s.append("phone:");
            Object value = arguments.phone.getValue();
            if (value != null) {
                Query.appendQuotedString(s, (String) value);
            } else {
                s.append("null");
            }
        }

        if (arguments.acceptsMarketing.isDefined()) {
            s.append(",");
            s.append("acceptsMarketing:");
            Object value = arguments.acceptsMarketing.getValue();
            if (value != null) {
                // The boolean is appended unquoted, so true appears as true in the query.
                s.append(value);
            } else {
                s.append("null");
            }
        }

        // Closes the input object and the argument list before the payload selection begins.
        s.append('}');
        s.append(')');
        s.append('{');
        applyCustomerResponseFields(new Storefront.CustomerCreatePayloadQuery(s));
        s.append('}');

    }


    private final Unit handleCreateUserResponse(Result result) {
        if (result instanceof Result.Success) {
            GraphResponse<Storefront.Mutation> requestManager = ((Result.Success<Storefront.Mutation>) result).requestManager;

            Log.e("signup response ", new Gson().toJson(requestManager));


            // A null payload falls through to the top-level GraphQL errors instead of userErrors.
            Storefront.CustomerCreatePayload customerCreate = (Storefront.CustomerCreatePayload) requestManager.data.get("customerCreate");
            if (customerCreate != null) {
                List<Storefront.UserError> userErrors = (List<Storefront.UserError>) ((Storefront.CustomerCreatePayload) requestManager.data.get("customerCreate")).get("userErrors");
                // A missing or empty userErrors list counts as success.
                if (userErrors == null ||
                        (userErrors != null &&
                                ((List<Storefront.UserError>) ((Storefront.CustomerCreatePayload) requestManager.data.get("customerCreate")).get("userErrors")).size() == 0)) {


                    isSucess.postValue(true);
                } else {
                    // report the first user error returned by the API
                    isError.postValue(
                            (String) ((Storefront.UserError) ((List<Storefront.UserError>) ((Storefront.CustomerCreatePayload) requestManager.data.get("customerCreate")).get("userErrors")).
                                    get(0)).get("message"));
                    isSucess.postValue(false);
                }
            } else {
                // If there are no top-level errors either, nothing is posted and observers get no
                // update.
                if(requestManager.hasErrors){
                    isError.postValue(requestManager.errors.get(0).message());
                    isSucess.postValue(false);

                }



            }


        } else {
            // Any non-success Result sets the flag to false and posts a fixed message.
            isSucess.postValue(false);
            isError.postValue("shopify api failure");
        }


        return Unit.INSTANCE;
    }


    public void createuser(String firstname, String LastName, String email, String phone, String password_) {
        final String email_ = email;
        String pass_ = password_;
        String firstname_ = firstname;
        String LastName_ = LastName;
        String phone_ = phone;

        Storefront.CustomerCreateInput argumentBuilder = new Storefront.CustomerCreateInput(email_, pass_);
        argumentBuilder.firstName = Input.value(firstname_);
        argumentBuilder.lastName = Input.value(LastName_);
        // The constructor already received the email, so this assignment stores the same value
        // again.
        argumentBuilder.email = email_;
        argumentBuilder.phone = Input.value(phone_);
        // acceptsMarketing is always sent as true.
        argumentBuilder.acceptsMarketing = Input.value(true);
        // The lambda captures argumentBuilder, and the input is turned into text when
        // Storefront.mutation runs that lambda.
        Storefront.MutationQuery mutationBuilder = Storefront.mutation(m -> applyCustomerCreateMutation(argumentBuilder, m));

        ApiClient.getGraphClient().mutateGraph(mutationBuilder).enqueue(new BannerSignUpDispatcher(this, 1));
    }

    public static Unit dispatchCreateUserResponse(SignUpViewModel model, Result result) {
        return model.handleCreateUserResponse(result);
    }

    public static void applyCustomerResponseFields(Storefront.CustomerCreatePayloadQuery selections) {
        buildCustomerResponseFields(selections);
    }

    public static void applyUserErrorFields(Storefront.UserErrorQuery selections) {
        buildUserErrorFields(selections);
    }

    public static void applyCustomerCreateMutation(Storefront.CustomerCreateInput arguments, Storefront.MutationQuery mutationBuilder) {
        buildCustomerCreateMutation(arguments, mutationBuilder);
    }

    /**
     * Returns the mutable instance, so callers can also write to it.
     */
    public MutableLiveData<Boolean> getIsSucess() {
        return isSucess;
    }

    public MutableLiveData<String> getIsError() {
        return isError;
    }
}
