/*
 * Validates the sign-up form, copies its values into fields, and then runs a chain of requests
 * where each observer's result starts the next step: e-mail check, optional OTP screen through
 * otpLauncher, createAccount, registration, login, and finally MainActivity. The five form fields
 * are the shared state; they are null until a valid submit, and every step reads them from there.
 * onSaveInstanceState and restoreForm carry them across re-creation so the OTP result can still
 * finish the sign-up. Every error observer goes through showError, which hides the progress bar
 * and shows a toast.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.EmailCheckViewModel;
import com.belsatra.ecommerce.viewModels.LoginViewModel;
import com.belsatra.ecommerce.viewModels.OtpViewModel;
import com.belsatra.ecommerce.viewModels.Registration_viewmodel;
import com.belsatra.ecommerce.viewModels.SignUpViewModel;
import com.hbb20.CountryCodePicker;

import app.graphql.AppUtils;

/**
 * Sign-up screen, started from LoginActivity and otp_login. The e-mail is checked with the backend
 * first; when the config enables OTP the phone is verified on OtpVerificationActivity. Then the
 * customer is created on the storefront, registered with the backend, welcomed when the config
 * enables it, and signed in as LoginViewModel does before MainActivity opens.
 */
public class SignUpActivity extends AppCompatActivity {
    AppCompatEditText edtFirstName, edtLastName, edtEmail, edtPhone, edtPassword;
    CountryCodePicker codePicker;
    Button btnSignUp;
    ProgressBar progressBar;
    ImageView imgBack;

    EmailCheckViewModel emailCheckViewModel;
    OtpViewModel otpViewModel;
    SignUpViewModel signUpViewModel;
    Registration_viewmodel registration_viewmodel;
    LoginViewModel loginViewModel;

    /**
     * These stay null until a valid submit, and a null mail is the guard the observers below use.
     * password is stored untrimmed, as validate checks it without trimming.
     */
    String firstname, lastname, mail, mobile, password;
    /**
     * This holds onCreate's bundle, which is null on a first launch; it is read only in the OTP
     * result path.
     */
    private Bundle savedForm;

    /**
     * OtpVerificationActivity returns RESULT_OK once the code is verified.
     */
    private final ActivityResultLauncher<Intent> otpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (mail == null && savedForm != null) {
                        // Re-created while OtpVerificationActivity was open: take the form values back
                        // once the view models' replays have passed.
                        progressBar.post(() -> {
                            restoreForm(savedForm);
                            createAccount();
                        });
                    } else {
                        createAccount();
                    }
                } else {
                    // Any other result, such as leaving the OTP screen with back, only hides
                    // progress; the form keeps its text and a new submit starts again from the
                    // e-mail check.
                    progressBar.setVisibility(View.GONE);
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedForm = savedInstanceState;
        setContentView(R.layout.activity_sign_up);
        edtFirstName = findViewById(R.id.edt_first_name);
        edtLastName = findViewById(R.id.edt_last_name);
        edtEmail = findViewById(R.id.edt_email_signup);
        codePicker = findViewById(R.id.country_code_signup);
        edtPhone = findViewById(R.id.edt_phone_signup);
        edtPassword = findViewById(R.id.edt_password_signup);
        btnSignUp = findViewById(R.id.btnSignUp);
        progressBar = findViewById(R.id.progressBarSignUp);
        imgBack = findViewById(R.id.imgBackSignUp);
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnSignUp);

        // These view models are scoped to the activity and outlive re-creation, which is why their
        // LiveData can replay earlier values to the new observers.
        emailCheckViewModel = new ViewModelProvider(this).get(EmailCheckViewModel.class);
        otpViewModel = new ViewModelProvider(this).get(OtpViewModel.class);
        signUpViewModel = new ViewModelProvider(this).get(SignUpViewModel.class);
        registration_viewmodel = new ViewModelProvider(this).get(Registration_viewmodel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        imgBack.setOnClickListener(view -> onBackPressed());

        btnSignUp.setOnClickListener(view -> {
            if (validate()) {
                firstname = edtFirstName.getText().toString().trim();
                lastname = edtLastName.getText().toString().trim();
                mail = edtEmail.getText().toString().trim();
                // The picker's code is put in front of the typed digits, e.g. code 91 and
                // "9876543210" give "+919876543210".
                mobile = "+" + codePicker.getSelectedCountryCode() + edtPhone.getText().toString().trim();
                password = edtPassword.getText().toString();
                // Progress stays visible through the whole chain until login succeeds or an error
                // observer hides it.
                progressBar.setVisibility(View.VISIBLE);
                emailCheckViewModel.emailCheck(mail);
            }
        });

        // The steps below chain through the view models' LiveData. After a re-creation the view
        // models replay their last values while the form values (mail, ...) are still unset, so a
        // step runs only for a sign-up started on this instance.
        emailCheckViewModel.getIsEmailExists().observe(this, exists -> {
            if (mail == null) {
                return;
            }
            // exists is unboxed here, so the e-mail check must not post null.
            if (exists) {
                progressBar.setVisibility(View.GONE);
                edtEmail.setError("Email already registered");
            } else if (Boolean.TRUE.equals(SplashActivity.isOtp_enabled)) {
                otpViewModel.sendOtp(mobile);
            } else {
                createAccount();
            }
        });

        otpViewModel.getOtpId().observe(this, otpid -> {
            if (mail == null) {
                return;
            }
            // All form values travel with the OTP screen; its result comes back to otpLauncher,
            // not to this observer.
            Intent intent = new Intent(SignUpActivity.this, OtpVerificationActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("otpid", otpid);
            intent.putExtra("firstname", firstname);
            intent.putExtra("lastname", lastname);
            intent.putExtra("mail", mail);
            intent.putExtra("password", password);
            otpLauncher.launch(intent);
        });
        otpViewModel.getisError().observe(this, this::showError);

        signUpViewModel.getIsSucess().observe(this, success -> {
            // success is unboxed before mail is tested, so a null value fails here even for a
            // replay.
            if (success && mail != null) {
                registration_viewmodel.Registration(firstname, lastname, mail, mobile, password);
            }
        });
        signUpViewModel.getIsError().observe(this, this::showError);

        registration_viewmodel.getResponseLiveData().observe(this, registration -> {
            if (mail == null) {
                return;
            }
            // The flag is read null-safely as above, and login starts right after the welcome call
            // without waiting for it.
            if (Boolean.TRUE.equals(SplashActivity.welcomenotification)) {
                new NotificationSender().sendWelcomeNotification("YOUR_SECRET_TOKEN", "Token YOUR_API_TOKEN",
                        "store.example", new PrefManager(MyApplication.getContext()).getDeviceToken(), firstname);
            }
            // The new account is signed in with the same e-mail and untrimmed password; the
            // outcome arrives in the two login observers below.
            loginViewModel.loginUser(mail, password);
        });
        registration_viewmodel.getErrorMessageLiveData().observe(this, this::showError);

        loginViewModel.getIsSucess().observe(this, success -> {
            if (success) {
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                finish();
            }
        });
        loginViewModel.getError().observe(this, error -> {
            // error is unboxed, so the login LiveData must not post null.
            if (error) {
                showError(getString(R.string.login_error));
            }
        });
    }

    /**
     * There are two callers: the e-mail observer when OTP is off, and otpLauncher after a verified
     * code.
     */
    private void createAccount() {
        signUpViewModel.createuser(firstname, lastname, mail, mobile, password);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the values set at the last valid submit; all are null if none happened, and
        // restoreForm then brings back nulls.
        outState.putString("firstname", firstname);
        outState.putString("lastname", lastname);
        outState.putString("mail", mail);
        outState.putString("mobile", mobile);
        outState.putString("password", password);
    }

    /**
     * state must be non-null; the keys match those written in onSaveInstanceState.
     */
    private void restoreForm(Bundle state) {
        firstname = state.getString("firstname");
        lastname = state.getString("lastname");
        mail = state.getString("mail");
        mobile = state.getString("mobile");
        password = state.getString("password");
    }

    /**
     * Hiding progress here returns the screen to an idle form after any failed step.
     */
    private void showError(String message) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same rules as the login screens: every field filled, the e-mail pattern of LoginActivity and
     * the ten-digit phone number of otp_login.
     */
    private boolean validate() {
        // Fields are checked top to bottom, and only the first failing one gets an error.
        if (edtFirstName.getText().toString().trim().isEmpty()) {
            edtFirstName.setError("First name field needs to be filled");
            return false;
        } else if (edtLastName.getText().toString().trim().isEmpty()) {
            edtLastName.setError("Last name field needs to be filled");
            return false;
        } else if (edtEmail.getText().toString().trim().isEmpty()) {
            edtEmail.setError("Email field needs to be filled");
            return false;
        } else if (!edtEmail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            edtEmail.setError("Invalid email");
            return false;
        } else if (edtPhone.getText().toString().trim().isEmpty()) {
            edtPhone.setError("Phone number not entered");
            return false;
        } else if (edtPhone.getText().toString().trim().length() != 10) {
            edtPhone.setError("Invalid Phone number");
            return false;
        } else if (edtPassword.getText().toString().isEmpty()) {
            edtPassword.setError("Password field should not be empty");
            return false;
        }
        return true;
    }

    /**
     * otp_login finishes itself when it sends an unknown number here ("from_otp_login"), so back
     * returns to it.
     */
    @Override
    public void onBackPressed() {
        // With the extra missing the default is false, so the screen just finishes.
        if (getIntent().getBooleanExtra("from_otp_login", false)) {
            startActivity(new Intent(this, otp_login.class));
        }
        finish();
    }
}
