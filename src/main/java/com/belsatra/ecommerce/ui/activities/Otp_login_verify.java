/*
 * Handles the code step of a one-time-code login: it shows the mobile number from the Intent,
 * colours the views from PrefManager settings and sends the typed code to Login_otp_ViewModel on
 * the sign-in tap. When a verify response arrives, it logs in through LoginViewModel with the
 * username and password carried in the Intent. Success opens MainActivity; failure shows an error
 * and opens LoginActivity. Resend asks the same OTP view model for a new code, and its response
 * and errors arrive through LiveData observed once in onCreate. A 50-second countdown started in
 * onCreate reveals the resend link when it ends.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.otprequests.Send_login;
import com.belsatra.ecommerce.models.otprequests.Verify_otp;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.LoginViewModel;
import com.belsatra.ecommerce.viewModels.Login_otp_ViewModel;
import com.chaos.view.PinView;
import com.google.android.material.appbar.AppBarLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Otp_login_verify extends AppCompatActivity {
    AppBarLayout appBarLayout;
    TextView txt, txt2,phone;
    TextView appbar_text,otp_text,otp_phone;

    ImageView imgback;
    /**
     * Handles sending and checking the code, while loginViewModel does the password login that
     * follows.
     */
    private Login_otp_ViewModel login_otp_viewModel;

    PinView pinView;
    String otp;
    RelativeLayout signinBtn;
    TextView countdown;
    TextView resend;

    LinearLayout lyt_count;

    /**
     * These start empty, but onCreate overwrites both from the Intent, so they become null if
     * those extras are absent.
     */
    public String password = "";
    public String email = "";

    LoginViewModel loginViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login_verify);
        // Both view models are scoped to this activity and survive configuration changes.
        login_otp_viewModel = new ViewModelProvider(this).get(Login_otp_ViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        pinView = findViewById(R.id.pinview);
        signinBtn = findViewById(R.id.signinBtn);
        imgback = findViewById(R.id.imgback);
        countdown = findViewById(R.id.countdown);
        resend = findViewById(R.id.resend);
        otp_text=findViewById(R.id.otp_text);
        otp_phone=findViewById(R.id.otp_phone);
        lyt_count = findViewById(R.id.lyt_count);
        txt = findViewById(R.id.txt);
        txt2=findViewById(R.id.txt2);
        phone = findViewById(R.id.phone_number);
        appbar_text=findViewById(R.id.appbar_text);
        appBarLayout=findViewById(R.id.appbar_prodSetail);


        //theme
        otp_text.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        otp_phone.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        phone.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        txt.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        txt2.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        countdown.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));

        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Eight values give a 20-pixel radius on both axes of all four corners.
        shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        shape.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        signinBtn.setBackground(shape);

        resend.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

        Window window = getWindow();
        // The status bar colour only takes effect with system bar backgrounds drawn and
        // translucent status cleared, so the two flag calls come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));



        // This local is never reassigned, so the click lambdas below can capture it.
        String mobile = getIntent().getStringExtra("mobile");
         // The username extra is kept in email and passed as the login name.
         email = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        phone.setText(mobile);

        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appbar_text.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        imgback.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        imgback.setOnClickListener(view -> onBackPressed());

        signinBtn.setOnClickListener(view -> {
            // The pin is read at tap time; the outcome comes through the verify LiveData or the
            // verify error LiveData.
            login_otp_viewModel.verify_otp(mobile,pinView.getText().toString());
        });

        // Runs for every posted value without reading the response's fields, and each one starts
        // the password login.
        login_otp_viewModel.getVerifyLiveData().observe(this, new Observer<Verify_otp>() {
            @Override
            public void onChanged(Verify_otp response) {
                Log.e("Decrypted Password", email);

                // Logs in with the Intent's username and password; the result is read from the
                // success and error LiveData observed just below.
                loginViewModel.loginUser(email,password);
                // Earlier responses' observers go, and a result held from an earlier login is
                // skipped.
                loginViewModel.getIsSucess().removeObservers(Otp_login_verify.this);
                loginViewModel.getError().removeObservers(Otp_login_verify.this);
                // Only true acts: it clears the not-touchable window flag and opens MainActivity
                // without finishing this screen.
                NewValueObserver.observe(loginViewModel.getIsSucess(), Otp_login_verify.this, new NewValueObserver<Boolean>() {
                    @Override
                    protected void onNewValue(Boolean aBoolean) {
                        if(aBoolean) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Log.e("Login success","------------------------------");
                            Intent intent = new Intent(Otp_login_verify.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                // This error LiveData carries a Boolean, and true clears the touch block, shows
                // the otp_login_error string and sends the user to LoginActivity.
                NewValueObserver.observe(loginViewModel.getError(), Otp_login_verify.this, new NewValueObserver<Boolean>() {
                    @Override
                    protected void onNewValue(Boolean aBoolean) {
                        if(aBoolean){
                            Log.e("Login failed","------------------------------");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(Otp_login_verify.this, R.string.otp_login_error, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        // A verify failure only shows its message, and no login is started.
        login_otp_viewModel.getverifyErrorMessageLiveData().observe(this, s -> Toast.makeText(this, s, Toast.LENGTH_SHORT).show());


        startCountdown();
        // Resend only asks for a new code, and the countdown is not restarted here.
        resend.setOnClickListener(view -> {
            login_otp_viewModel.sendOTP(mobile);
        });
        // Observed for the activity's whole life, so each new send response shows a toast; after a
        // rotation the retained view model hands back its last value and the toast shows again.
        login_otp_viewModel.getResponseLiveData().observe(this, new Observer<Send_login>() {
            @Override
            public void onChanged(Send_login response) {
                Toast.makeText(Otp_login_verify.this, "Otp Send successful", Toast.LENGTH_SHORT).show();
            }
        });
        login_otp_viewModel.getErrorMessageLiveData().observe(this, s -> Toast.makeText(Otp_login_verify.this, s, Toast.LENGTH_SHORT).show());
    }

    /**
     * Starts a 50-second timer ticking each second without keeping a reference to it; it is called
     * once, from onCreate. For example, 12000 ms left gives min 0 and sec 12, shown as 00:12.
     */
    private void startCountdown() {
        new CountDownTimer(50000,1000){
            @Override
            public void onTick(long l) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (l / 3600000) % 24;
                long min = (l / 60000) % 60;
                long sec = (l / 1000) % 60;
                countdown.setText(f.format(min) + ":" + f.format(sec));
            }

            @Override
            public void onFinish() {
                countdown.setText("00:00");
                lyt_count.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Empty extras mean view model factories get none of the activity's default extras.
        return CreationExtras.Empty.INSTANCE;
    }
}
