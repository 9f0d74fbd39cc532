/*
 * Implements a forgot-password screen: it styles its views from theme values kept in PrefManager,
 * checks the typed email against a pattern, and asks LoginViewModel to send a reset mail. onCreate
 * must call uisetup before wiring the click listeners, because the listeners use the view fields
 * that uisetup fills in. When the view model's mail-sent value turns true, a message dialog
 * appears, and its OK button opens the OTP or password login screen and then closes this activity.
 * Both the sign-up link and that button pick the same target from the static
 * SplashActivity.isOtp_enabled flag, read at the moment of the click.
 */
package com.belsatra.ecommerce.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.graphql.AppUtils;
import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.LoginViewModel;
import com.belsatra.ecommerce.viewModels.ShopViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An activity with no saved state of its own; every field is set in onCreate or uisetup and is
 * used only on the main thread.
 */
public class Forget_password extends AppCompatActivity {

    Button btnSignin;
    TextInputLayout txt_layout_login2;
    AppCompatEditText edtEmail;
    TextView forgotPassword;
    ProgressBar progressBar;
    ShopViewModel shopViewModel;
    /**
     * Several of these views are looked up only to restyle them: margins, colours or text.
     */
    TextView txt_no_account, txtSignUp, txtGuestLogin, txtVersion, logoTxt;
    RelativeLayout loginHeaderRel, forgetpassword_layout;
    LinearLayout mainLinLogin;
    ImageView imgLogo, imgBackOrder;

    /**
     * Obtained after uisetup, so it is still null while uisetup runs.
     */
    LoginViewModel loginViewModel;

    /**
     * Replaces the default extras with an empty set, so view models built through
     * ViewModelProvider(this) get no creation extras from this activity.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Must run after setContentView, because every findViewById call here needs the inflated
     * layout. Any of the casts below throws ClassCastException if the view's parent in the layout
     * changes to another ViewGroup type.
     */
    private void uisetup() {
        shopViewModel = new ViewModelProvider(Forget_password.this).get(ShopViewModel.class);
        forgetpassword_layout = findViewById(R.id.forgetpassword_layout);
        // The cast requires this view's parent to be a LinearLayout. Each margin comes from a
        // dimension resource, so it scales with screen density.
        ViewGroup.MarginLayoutParams param = (LinearLayout.LayoutParams) forgetpassword_layout.getLayoutParams();
        param.setMarginStart(getResources().getDimensionPixelSize(R.dimen.forgetpassword_layout_margin_start));
        param.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.forgetpassword_layout_margin_end));
        forgetpassword_layout.setLayoutParams(param);
        txt_no_account = findViewById(R.id.no_account_text);
        txtSignUp = findViewById(R.id.no_account_signup);
        ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) txtSignUp.getLayoutParams();
        // Replaces all four margins, so only the left margin stays non-zero.
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.no_account_signup_margin_left), 0, 0, 0); // Set the desired margins in pixels
        txtSignUp.setLayoutParams(params);
        txtGuestLogin = findViewById(R.id.guest_login);
        txtVersion = findViewById(R.id.versionTxt);
        txt_layout_login2 = findViewById(R.id.txt_layout_login2);
        // From here on, the changed views must sit inside a RelativeLayout. Each new margin only
        // takes effect when setLayoutParams is called again.
        ViewGroup.MarginLayoutParams params2 = (RelativeLayout.LayoutParams) txt_layout_login2.getLayoutParams();
        params2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.txt_layout_forgot2_margin_top), 0, 0); // Set the desired margins in pixels
        txt_layout_login2.setLayoutParams(params2);
        edtEmail = findViewById(R.id.edt_email_login2);
        btnSignin = findViewById(R.id.btnLogin2);
        ViewGroup.MarginLayoutParams param2 = (RelativeLayout.LayoutParams) btnSignin.getLayoutParams();
        param2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.btnLogin2_margin_top), 0, 0); // Set the desired margins in pixels
        btnSignin.setLayoutParams(param2);
        progressBar = findViewById(R.id.progressBarLogin);
        forgotPassword = findViewById(R.id.edtLoginForgorPassword2);
        ViewGroup.MarginLayoutParams param3 = (RelativeLayout.LayoutParams) forgotPassword.getLayoutParams();
        param3.setMargins(0, getResources().getDimensionPixelSize(R.dimen.edtForgorPassword2_margin_top), 0, 0); // Set the desired margins in pixels
        forgotPassword.setLayoutParams(param3);
        loginHeaderRel = findViewById(R.id.loginHeaderRel);
        logoTxt = findViewById(R.id.logoText);
        // The same dimension is used on all four sides, which gives even padding around the app
        // name.
        logoTxt.setPadding(getResources().getDimensionPixelSize(R.dimen.logoText_padding), getResources().getDimensionPixelSize(R.dimen.logoText_padding), getResources().getDimensionPixelSize(R.dimen.logoText_padding), getResources().getDimensionPixelSize(R.dimen.logoText_padding));
        imgLogo = findViewById(R.id.imgLogo);
        mainLinLogin = findViewById(R.id.mainLinLogin);
        imgBackOrder = findViewById(R.id.imgBackOrder);
        ViewGroup.MarginLayoutParams param4 = (RelativeLayout.LayoutParams) imgBackOrder.getLayoutParams();
        param4.setMargins(0, getResources().getDimensionPixelSize(R.dimen.imgBackOrder_margin_top), 0, 0); // Set the desired margins in pixels
        param4.setMarginStart(getResources().getDimensionPixelSize(R.dimen.imgBackOrder_margin_start));
        imgBackOrder.setLayoutParams(param4);
        txt_no_account.setTextColor(Color.BLACK);
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // valid colour, so PrefManager must hold colour strings such as "#RRGGBB".
        loginHeaderRel.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        mainLinLogin.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent flag and drawing the system bar backgrounds are both needed
        // before the status-bar colour below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnSignin);
        logoTxt.setText(new PrefManager(Forget_password.this).getAppName());
        txtVersion.setText("Version : 1.0.22");

        // Builds a rounded box for the email field. setCornerRadii takes eight values, an x and y
        // radius for each of the four corners, so all corners get a 20 px radius.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        float cornerRadius = 20.0f;
        gd.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gd.setColor(Color.parseColor("#F3F3F3"));
        gd.setStroke(5, Color.parseColor("#D4D4D4")); // 5px border width and color
        edtEmail.setBackground(gd);
        edtEmail.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtEmail.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));

        // circleCrop shows the stored app logo as a circle, whatever shape the source image has.
        Glide.with(MyApplication.getContext()).load(new PrefManager(Forget_password.this).getAppLogo()).circleCrop().into(imgLogo);
    }

    private boolean validateEmail(String email) {

        // If the email is empty, return false
        if (email.isEmpty())
            return false;

        // If the email contains '@' and '.' in the wrong place, return false
        else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
            return false;
        else
            return true;
    }

    /**
     * The order matters here: the layout is inflated, uisetup styles the views, and only then is
     * the view model fetched and the listeners attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        uisetup();
        loginViewModel = new ViewModelProvider(Forget_password.this).get(LoginViewModel.class);
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The flag is read on every tap, not cached, so the target screen follows its
                // current value.
                if (SplashActivity.isOtp_enabled) {
                    intent = new Intent(getApplicationContext(), otp_login.class);
                } else {
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                }
                startActivity(intent);
            }
        });

        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The field text is read twice, once to validate and once to send. The value that
                // passes the check is the one sent, because both reads happen in the same click.
                if (validateEmail(edtEmail.getText().toString())) {
                    // The reset request is started before the observer below is registered.
                    loginViewModel.resetPassword(edtEmail.getText().toString());

                    // Earlier taps' observers go, and the result held from an earlier request is
                    // skipped.
                    loginViewModel.getIsMailSent().removeObservers(Forget_password.this);
                    NewValueObserver.observe(loginViewModel.getIsMailSent(), Forget_password.this, new NewValueObserver<Boolean>() {
                        @Override
                        protected void onNewValue(Boolean aBoolean) {
                            // Only a true result shows the dialog. A false result leaves the
                            // screen as it is, with no message.
                            if (aBoolean) {
                                // Reuses a dialog layout that has coupon fields. The coupon input
                                // is hidden and the text view shows the mail-sent message instead.
                                AlertDialog.Builder builder = new AlertDialog.Builder(Forget_password.this, R.style.MyAlertTheme);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                // Passing the content view as parent with attachToRoot false lets
                                // the root's layout params resolve without adding the view to the
                                // activity.
                                View dialogView = LayoutInflater.from(Forget_password.this).inflate(R.layout.dialog_box_delete, viewGroup, false);
                                builder.setView(dialogView);

                                TextView txtHeading = dialogView.findViewById(R.id.txtHeading);
                                AppCompatEditText edtCoupon = dialogView.findViewById(R.id.edt_couponcode);

                                TextInputLayout layout = dialogView.findViewById(R.id.couponTF);
                                Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
                                Button btnApply = dialogView.findViewById(R.id.btn_apply);
                                TextView txtDialog = dialogView.findViewById(R.id.txtDialog);
                                TextView couponValidity = dialogView.findViewById(R.id.couponValidity);
                                layout.setVisibility(View.GONE);
                                txtDialog.setVisibility(View.VISIBLE);
                                txtHeading.setText(R.string.app_name);
                                txtDialog.setText(R.string.email_send);
                                // The button colours swap the primary theme colour and the screen
                                // background colour, so the two buttons look inverted to each
                                // other.
                                btnApply.setBackgroundColor(Color.parseColor(new PrefManager(Forget_password.this).getPrimaryTheme()));
                                btnApply.setTextColor(Color.parseColor(new PrefManager(Forget_password.this).getScreenBg()));
                                btnCancel.setBackgroundColor(Color.parseColor(new PrefManager(Forget_password.this).getScreenBg()));
                                btnCancel.setTextColor(Color.parseColor(new PrefManager(Forget_password.this).getPrimaryTheme()));
                                couponValidity.setTextColor(Color.parseColor(new PrefManager(Forget_password.this).getNegationColor()));

                                Dialog dialog = builder.create();
                                // Touches outside the dialog do not close it, so the user has to
                                // use its buttons. The back key is not blocked here.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();

                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                // copyFrom keeps the window's other current attributes, so only
                                // the size changes: a fixed 700 px width and a height that wraps
                                // the content.
                                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                                layoutParams.width = 700;
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                dialog.getWindow().setAttributes(layoutParams);

                                btnApply.setText("OK");
                                btnCancel.setText("OK");
                                // The dialog is dismissed before finish() so its window is not
                                // left attached to an ending activity. finish() removes this
                                // screen from the back stack, so Back does not return to it.
                                btnApply.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent;
                                        if (SplashActivity.isOtp_enabled) {
                                            intent = new Intent(getApplicationContext(), otp_login.class);
                                        } else {
                                            intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        }
                                        startActivity(intent);
                                        dialog.dismiss();
                                        finish();

                                    }
                                });

                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Sets an inline error on the field and sends no request.
                    edtEmail.setError("Enter a valid email");
                }

            }
        });

    }
}
