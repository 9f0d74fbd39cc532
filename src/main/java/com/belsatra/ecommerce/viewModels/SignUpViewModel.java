package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.v_2;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.google.gson.Gson;

import java.util.List;

public class SignUpViewModel extends ViewModel {

    APIInterface apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);

    private MutableLiveData<Boolean> isSucess = new MutableLiveData<>();
    private MutableLiveData<String> isError = new MutableLiveData<>();

    private static void selectCustomerFields(a7.p_2.m3_2 createuserresponseselections) {
        createuserresponseselections.b("id");
        createuserresponseselections.b("email");
        createuserresponseselections.b("firstName");
        createuserresponseselections.b("lastName");
        createuserresponseselections.b("phone");
    }

    private static void buildUserErrorFields(a7.p_2.hc createuserresponseselections) {
        createuserresponseselections.b("field");
        createuserresponseselections.d();
    }

    private static void buildCustomerResponseFields(a7.p_2.j3_2 createuserresponseselections) {
        createuserresponseselections.b("customer");
        StringBuilder s = createuserresponseselections.a;
        s.append('{');
        selectCustomerFields(new a7.p_2.m3_2(s));
        s.append('}');
        createuserresponseselections.b("userErrors");
        s.append('{');
        applyUserErrorFields(new a7.p_2.hc(s));
        s.append('}');
    }


    private static void buildCustomerCreateMutation(a7.p_2.h3_2 arguments, a7.p_2.t6_2 mutationBuilder) {

        mutationBuilder.b("customerCreate");
        StringBuilder s = mutationBuilder.a;
        s.append("(input:");
        s.append('{');
        s.append("");
        s.append("email:");
        d7.h_2.a(s, arguments.a.toString());
        s.append(",");
        s.append("password:");
        d7.h_2.a(s, arguments.l.toString());
        if (arguments.m.l) {
            s.append(",");
            s.append("firstName:");
            Object value = arguments.m.a;
            if (value != null) {
                d7.h_2.a(s, (String) value);
            } else {
                s.append("null");
            }
        }

        if (arguments.n.l) {
            s.append(",");
            s.append("lastName:");
            Object value = arguments.n.a;
            if (value != null) {
                d7.h_2.a(s, (String) value);
            } else {
                s.append("null");
            }
        }

        if (arguments.o.l) {
            s.append(",");
            s.append("phone:");
            Object value = arguments.o.a;
            if (value != null) {
                d7.h_2.a(s, (String) value);
            } else {
                s.append("null");
            }
        }

        if (arguments.p.l) {
            s.append(",");
            s.append("acceptsMarketing:");
            Object value = arguments.p.a;
            if (value != null) {
                s.append(value);
            } else {
                s.append("null");
            }
        }

        s.append('}');
        s.append(')');
        s.append('{');
        applyCustomerResponseFields(new a7.p_2.j3_2(s));
        s.append('}');

    }


    private final x7.f_2 handleCreateUserResponse(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;

            Log.e("signup response ", new Gson().toJson(requestManager));


            a7.p_2.i3_2 customerCreate = (a7.p_2.i3_2) ((a7.p_2.s6_2) requestManager.c).a("customerCreate");
            if (customerCreate != null) {
                List<a7.p_2.gc> userErrors = (List<a7.p_2.gc>) ((a7.p_2.i3_2) ((a7.p_2.s6_2) requestManager.c).a("customerCreate")).a("userErrors");
                if (userErrors == null ||
                        (userErrors != null &&
                                ((List<a7.p_2.gc>) ((a7.p_2.i3_2) ((a7.p_2.s6_2) requestManager.c).a("customerCreate")).a("userErrors")).size() == 0)) {


                    isSucess.postValue(true);
                } else {
                    // report the first user error returned by the API
                    isError.postValue(
                            (String) ((a7.p_2.gc) ((List<a7.p_2.gc>) ((a7.p_2.i3_2) ((a7.p_2.s6_2) requestManager.c).a("customerCreate")).a("userErrors")).
                                    get(0)).a("message"));
                    isSucess.postValue(false);
                }
            } else {
                if(requestManager.b){
                    isError.postValue(((d7.d) ((List) requestManager.d).get(0)).a);
                    isSucess.postValue(false);

                }



            }


        } else {
            isSucess.postValue(false);
            isError.postValue("shopify api failure");
        }


        return x7.f_2.a;
    }


    public void createuser(String firstname, String LastName, String email, String phone, String password_) {
        final String email_ = email;
        String pass_ = password_;
        String firstname_ = firstname;
        String LastName_ = LastName;
        String phone_ = phone;

        a7.p_2.h3_2 argumentBuilder = new a7.p_2.h3_2(email_, pass_);
        argumentBuilder.m = d7.f_2.a(firstname_);
        argumentBuilder.n = d7.f_2.a(LastName_);
        argumentBuilder.a = email_;
        argumentBuilder.o = d7.f_2.a(phone_);
        argumentBuilder.p = d7.f_2.a(true);
        a7.p_2.t6_2 mutationBuilder = a7.p_2.a(new v_2(2, argumentBuilder));

        ApiClient.getGraphClient().a(mutationBuilder).c(new BannerSignUpDispatcher(this, 1));
    }

    public static x7.f_2 dispatchCreateUserResponse(SignUpViewModel model, a7.b_2 result) {
        return model.handleCreateUserResponse(result);
    }

    public static void applyCustomerResponseFields(a7.p_2.j3_2 selections) {
        buildCustomerResponseFields(selections);
    }

    public static void applyUserErrorFields(a7.p_2.hc selections) {
        buildUserErrorFields(selections);
    }

    public static void applyCustomerCreateMutation(a7.p_2.h3_2 arguments, a7.p_2.t6_2 mutationBuilder) {
        buildCustomerCreateMutation(arguments, mutationBuilder);
    }

    public MutableLiveData<Boolean> getIsSucess() {
        return isSucess;
    }

    public MutableLiveData<String> getIsError() {
        return isError;
    }
}
