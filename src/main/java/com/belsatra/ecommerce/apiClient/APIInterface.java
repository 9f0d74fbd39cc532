/*
 * Declares the HTTP endpoints the app calls through Retrofit: registration, login, password
 * update, guest and OTP login, account deletion, version and configuration lookup, zipcode and
 * email checks, and push-token registration. Each method returns an unexecuted Call. Bodies and
 * responses are converted by the converter set on the Retrofit instance. Paths that start with a
 * slash resolve from the host root, and the others resolve against the base URL's path.
 */
package com.belsatra.ecommerce.apiClient;

import com.belsatra.ecommerce.models.ConfigModel.RetrofitDataModel;
import com.belsatra.ecommerce.models.Delete_Response_model;
import com.belsatra.ecommerce.models.Delete_dataSend;
import com.belsatra.ecommerce.models.EmailCheckModel;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginRequest;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginResponse;
import com.belsatra.ecommerce.models.RetrofitLocationModel;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.models.login.login;
import com.belsatra.ecommerce.models.login.login_request;
import com.belsatra.ecommerce.models.otpmodels.SendOtpModel;
import com.belsatra.ecommerce.models.otpmodels.VerifyOtpModel;
import com.belsatra.ecommerce.models.otprequests.SendOtpRequest;
import com.belsatra.ecommerce.models.otprequests.Send_login;
import com.belsatra.ecommerce.models.otprequests.Send_login_Request;
import com.belsatra.ecommerce.models.otprequests.VerifyOtpRequest;
import com.belsatra.ecommerce.models.otprequests.Verify_otp;
import com.belsatra.ecommerce.models.otprequests.Verify_otp_request;
import com.belsatra.ecommerce.models.registration.PasswordUpdate;
import com.belsatra.ecommerce.models.registration.PasswordUpdateRequest;
import com.belsatra.ecommerce.models.registration.Registation_request;
import com.belsatra.ecommerce.models.registration.Registration;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * This fixed Authorization header is sent with every call of this method.
     */
    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @POST("/api/user-registration/")
    Call<Registration> registration(@Body Registation_request signup_request);

    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @POST("/api/user-login/")
    Call<login> login(@Body login_request login_request);

    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @POST("/api/password-update/")
    Call<PasswordUpdate> updatePassword(@Body PasswordUpdateRequest passwordUpdateRequest);

    /**
     * Has no leading slash and no Authorization header, unlike the /api/ calls around it.
     */
    @POST("api/check-guest-login/")
    Call<GuestLoginResponse> checkGuestLogin(@Body GuestLoginRequest guestLoginRequest);

    // otp
    @Headers({"shop_name: shop.example", "action: sendOTP"})
    @POST("v5/otp")
    Call<SendOtpModel> sendOtpApi(@Body SendOtpRequest sendOtpRequest);

    /**
     * The three OTP calls post to the same v5/otp path, and only the action header tells them
     * apart. Resend and verify also share one request type and one response type.
     */
    @Headers({"shop_name: shop.example", "action: resendOTP"})
    @POST("v5/otp")
    Call<VerifyOtpModel> resendOtpApi(@Body VerifyOtpRequest verifyOtpRequest);

    @Headers({"shop_name: shop.example", "action: verifyOTP"})
    @POST("v5/otp")
    Call<VerifyOtpModel> verifyOtpApi(@Body VerifyOtpRequest verifyOtpRequest);

    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @POST("/api/otp-send/")
    Call<Send_login> send_login_OTP(@Body Send_login_Request verify_otp_request);

    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @POST("/api/otp-verify/")
    Call<Verify_otp> verify_login_OTP(@Body Verify_otp_request verify_otp_request);

    @HTTP(method = "DELETE", path = "/api/customer-delete/{customer_id}/", hasBody = true)
    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    Call<Delete_Response_model> deleteUser(@Path("customer_id") String accountId, @Body Delete_dataSend delete_dataSend);


    /**
     * The shop query is fixed in the path string, so this call takes no arguments.
     */
    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @GET("/api/active-version/?shop=shop.example")
    Call<RetrofitDataModel> getApi();

    /**
     * Retrofit appends shop and version as query parameters and leaves out any whose value is
     * null.
     */
    @Headers({"Authorization: Token YOUR_API_TOKEN"})
    @GET("api/config/")
    Call<JsonRoot> getConfig(@Query("shop") String shop, @Query("version") String version);



    /**
     * The fixed shop parameter and the added zipcode end up in one query string.
     */
    @GET("/api/validate-zipcode/?shop=shop.example")
    Call<RetrofitLocationModel> getLocationApi(@Query("zipcode") String zipcode);

    /**
     * The argument named zipcode is sent as the email query parameter.
     */
    @GET("/api/check-email/?shop=shop.example")
    Call<EmailCheckModel> emailCheckApi(@Query("email") String zipcode);


    /**
     * The map is sent as a JSON object body under these fixed headers.
     */
    @Headers({"Authorization: Token YOUR_API_TOKEN",
            "Content-Type: application/json",
            "secret-token: YOUR_SECRET_TOKEN"
    })
    @POST("/notification/get-device-token/")
    Call<Object> postToken(@Body Map<String, String> data);

    /**
     * Here the same three headers are supplied by each caller instead of being fixed, and Retrofit
     * omits any header whose value is null.
     */
    @POST("/notification/welcome-notification/")
    Call<Object> postTokenWelcome(@Header("Authorization") String token,
                                  @Header("Content-Type") String contentType,
                                  @Header("secret-token") String secretToken,
                                  @Body Map<String, String> data);

    /**
     * Relative path, so it resolves against the base URL's path like the guest-login call.
     */
    @Headers({"Authorization: Token YOUR_API_TOKEN",
            "Content-Type: application/json",
            "secret-token: YOUR_SECRET_TOKEN"
    })
    @POST("notification/android-sns-data/")
    Call<Object> createsns(@Body Map<String, String> data);


}
