/*
 * Verifies a one-time code sent during sign-up, using the mobile number and code id passed in the
 * launching Intent. A 50-second countdown runs on start and again after each resend, and when it
 * ends the countdown row is hidden and the resend link shown. Resend and sign-in both report
 * through the same success LiveData. So each tap removes this activity's observers on it and
 * attaches a new one before calling the view model, and one tap's handler is never left to react
 * to the other's result. A true verify result sets RESULT_OK and closes the screen.
 */
package com.belsatra.ecommerce.ui.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.OtpViewModel;
import com.chaos.view.PinView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class OtpVerificationActivity extends AppCompatActivity {
    OtpViewModel otpViewModel;
    RelativeLayout signinBtn;
    PinView pinView;
    String otp,mobile,otpid,firstname,lastname,mail,password;
    TextView countdown;
    TextView resend;
    LinearLayout lyt_count;
    /**
     * Kept so a resend can cancel the running countdown before starting a new one, and so
     * onDestroy can stop it.
     */
    CountDownTimer timer;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returning empty extras means view model factories receive none of the activity's default
        // extras, such as the Intent's arguments.
        return CreationExtras.Empty.INSTANCE;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        pinView = findViewById(R.id.pinview);
        signinBtn = findViewById(R.id.signinBtn);
        countdown = findViewById(R.id.countdown);
        resend=findViewById(R.id.resend);
        lyt_count=findViewById(R.id.lyt_count);
        mobile=getIntent().getStringExtra("mobile");
        otpid=getIntent().getStringExtra("otpid");
        firstname=getIntent().getStringExtra("firstname");
        lastname=getIntent().getStringExtra("lastname");
        mail=getIntent().getStringExtra("mail");
        password=getIntent().getStringExtra("password");
        // Scoped to this activity, so the same OtpViewModel and its LiveData outlive configuration
        // changes.
        otpViewModel = new ViewModelProvider(this).get(OtpViewModel.class);
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Eight values set the x and y radius of each of the four corners, here 20 pixels
        // everywhere.
        shape.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20});
        // The colour is parsed from the saved primary theme string, and Color.parseColor throws if
        // that string is not a valid colour.
        shape.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        signinBtn.setBackground(shape);

        otp = pinView.getText().toString();

        // The first countdown starts at once, and only its onFinish reveals the resend link.
        startCountdown();

        // Resend hides itself and brings the countdown back, and startCountdown cancels any timer
        // still running before it starts again.
        resend.setOnClickListener(view -> {
            resend.setVisibility(View.GONE);
            lyt_count.setVisibility(View.VISIBLE);
            startCountdown();
            // Dropping every observer here, including one left by a sign-in tap, keeps a resend
            // success from running the verify handler's finish().
            otpViewModel.getIsSucess().removeObservers(OtpVerificationActivity.this);
            NewValueObserver.observe(otpViewModel.getIsSucess(), OtpVerificationActivity.this, new NewValueObserver<Boolean>() {
                @Override
                protected void onNewValue(Boolean aBoolean) {
                    // Only true shows the sent toast; false does nothing on this path.
                    if(aBoolean){
                        Toast.makeText(OtpVerificationActivity.this, "Otp sent", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The request is made after the observer is attached, so its result is not missed.
            otpViewModel.resendOtp(mobile);
        });

        signinBtn.setOnClickListener(view -> {
            // read the entered code at click time, the pin view is still empty in onCreate
            otp = pinView.getText().toString();
            // Removes the resend observer or an earlier sign-in's, so only this verify handler
            // reacts to the next success value.
            otpViewModel.getIsSucess().removeObservers(OtpVerificationActivity.this);
            NewValueObserver.observe(otpViewModel.getIsSucess(), OtpVerificationActivity.this, new NewValueObserver<Boolean>() {
                @Override
                protected void onNewValue(Boolean aBoolean) {
                    if(aBoolean) {
                        Toast.makeText(OtpVerificationActivity.this, "Otp Verified", Toast.LENGTH_SHORT).show();
                        // It is detached before finish() so no later value reaches it.
                        otpViewModel.getIsSucess().removeObserver(this);
                        // The sign-up screen that started this one goes on only on RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        // A false result only shows a toast, and the screen stays open for another
                        // try.
                        Toast.makeText(OtpVerificationActivity.this, "failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Sends the Intent's mobile and otpid with the typed code; the outcome comes back
            // through the success and error LiveData observed around this call.
            otpViewModel.verifyOtp(mobile,otp,otpid);
            // The error observer is replaced on each tap and removes itself after showing one
            // message.
            otpViewModel.getisError().removeObservers(OtpVerificationActivity.this);
            NewValueObserver.observe(otpViewModel.getisError(), OtpVerificationActivity.this, new NewValueObserver<String>() {
                @Override
                protected void onNewValue(String s) {
                    Toast.makeText(OtpVerificationActivity.this, s, Toast.LENGTH_SHORT).show();
                    otpViewModel.getisError().removeObserver(this);
                }
            });
        });
    }

    /**
     * Starts a 50-second timer that ticks every second and writes minutes and seconds into
     * countdown, e.g. 45300 ms left gives min 0 and sec 45, shown as 00:45.
     */
    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(50000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                countdown.setText( f.format(min) + ":" + f.format(sec));
            }

            @Override
            public void onFinish() {
                // Writes 00:00 itself before swapping the countdown row for the resend link.
                countdown.setText("00:00");
                lyt_count.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
