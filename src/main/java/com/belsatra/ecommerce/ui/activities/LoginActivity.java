/*
 * Runs the login screen: it fills two ViewStubs, sets margins, fonts and colors from the
 * PrefManager values, and then attaches the click handlers. A sign-in tap first validates the
 * email and password. It then blocks touches on the window and attaches one-shot success and error
 * observers to the LoginViewModel before it calls loginUser. On success it either finishes, when
 * the caller passed the "check" extra, or opens MainActivity with the password. On error it shows
 * a toast, but only while the static btn_click flag is true. The back button and the guest link
 * both lead to MainActivity.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.LoginViewModel;
import com.belsatra.ecommerce.viewModels.ShopViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import app.graphql.AppUtils;

public class LoginActivity extends AppCompatActivity {
    Button btnSignin;
    ProgressBar progressBar;
    AppCompatEditText edtEmail, edtPassword;
    ShopViewModel shopViewModel;
    TextView txtSignUp, forgotPassword, logoTxt, txtGuestLogin, no_account_text, txtVersion;
    TextInputLayout txtlyt;
    ImageView imgBackOrder, imgLogo;
    RelativeLayout loginHeaderRel, relLoginField;
    LinearLayout linLoginOr,mainLinLogin;
    TextInputLayout txt_layout_login2;
    LoginViewModel loginViewModel;
    /**
     * Static, so one value is shared by every instance and by any class that sets it; both login
     * outcomes reset it to false, and the error toast depends on it being true.
     */
    public static boolean btn_click;
    ViewStub stub1, stub2;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Must run before the listeners below, because every view field stays null until uisetup
        // assigns it.
        uisetup();

        imgBackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btnSignin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validate()) {
                    Log.e("Button click--------",btn_click+"");
                    progressBar.setVisibility(View.VISIBLE);
                    // Blocks every touch on the window so the form cannot be resubmitted. Only the
                    // success or error handler below clears this flag, so the screen stays
                    // untouchable until one of them sees a true value.
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The observers are bound to this activity's lifecycle. LiveData also passes
                    // its latest value to a newly added observer at once, so a result left over
                    // from an earlier attempt arrives before the new request finishes. A value
                    // delivered before the new request is sent, and a false value, are ignored here.
                    loginViewModel.getIsSucess().removeObservers(LoginActivity.this);
                    NewValueObserver.observe(loginViewModel.getIsSucess(), LoginActivity.this, new NewValueObserver<Boolean>() {
                        @Override
                        protected void onNewValue(Boolean aBoolean) {

                            APIInterface apii= ApiClientRetrofit.getClient().create(APIInterface.class);
                            // Only logs the shop name. A new observer tied to this activity is
                            // added on each success delivery.
                            shopViewModel.getShopName().observe(LoginActivity.this, new Observer<String>() {
                                @Override
                                public void onChanged(String s) {
                                    Log.e("Shop name",s);
                                }
                            });


                            if (aBoolean) {
                                btn_click=false;
                                progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                String name="";
                                Log.e("Shop name",name);
                                // A caller that sets "check" only wants a login and then goes
                                // back, so the activity finishes. Otherwise MainActivity starts
                                // and this activity stays on the back stack.
                                if (getIntent().getBooleanExtra("check", false)) {
                                    finish();
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("from_login", true);
                                    // Passes the password as typed, untrimmed, as an intent extra
                                    // for MainActivity.
                                    intent.putExtra("password", edtPassword.getText().toString());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // removeObservers drops every observer this activity has on the error
                    // LiveData. Repeated taps therefore keep one error handler instead of adding
                    // one more per attempt, which would give duplicate toasts.
                    loginViewModel.getError().removeObservers(LoginActivity.this);
                    NewValueObserver.observe(loginViewModel.getError(), LoginActivity.this, new NewValueObserver<Boolean>() {
                        @Override
                        protected void onNewValue(Boolean aBoolean) {
                            if (aBoolean) {
                                Log.e("Login failed","------------------------------");
                                progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (btn_click) {
                                    Toast.makeText(LoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
                                    btn_click=false;
                                }
                            }
                        }
                    });
                    // Sends the raw field text without trimming; an email with a trailing space
                    // has already been rejected by the regex in validate.
                    loginViewModel.loginUser(edtEmail.getText().toString(), edtPassword.getText().toString());
                }
            }
        });

        txtGuestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest access opens MainActivity without the from_login or password extras and
                // removes the login screen.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        txtSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                // CLEAR_TOP means that if SignUpActivity is already in the task, the activities
                // above it are cleared and that instance is reused instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoginActivity.this, Forget_password.class);
                startActivity(intent);
            }
        });

    }

    private void uisetup() {
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);

        stub1= findViewById(R.id.view_stub_login_input_field1);
        // The cast needs the stub's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) stub1.getLayoutParams();
        params1.setMarginStart(getResources().getDimensionPixelSize(R.dimen.view_stub_login_input_field1_margin_start));
        params1.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.view_stub_login_input_field1_margin_end));
        stub1.setLayoutParams(params1);
        stub2 =(ViewStub) findViewById(R.id.socialMediaLogin);
        // Layout resources must be set before inflate(). Calling inflate() a second time on the
        // same stub throws, because the stub removes itself from the hierarchy.
        stub1.setLayoutResource(R.layout.login_input_field2);
        stub2.setLayoutResource(R.layout.social_media_button);

        stub1.inflate();
        stub2.inflate();
        // These lookups come after both inflate calls, so views defined in the inflated layouts
        // can be found; moving them earlier would return null.
        txtSignUp = findViewById(R.id.no_account_signup);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) txtSignUp.getLayoutParams();
        params2.setMargins(getResources().getDimensionPixelSize(R.dimen.no_account_signup_margin_left), 0, 0, 0);
        txtSignUp.setLayoutParams(params2);
        txtGuestLogin = findViewById(R.id.guest_login);
        txtVersion = findViewById(R.id.versionTxt);

        txt_layout_login2 = findViewById(R.id.txt_layout_login2);
        RelativeLayout.LayoutParams paramstxt_layout_login2 = (RelativeLayout.LayoutParams) txt_layout_login2.getLayoutParams();
        paramstxt_layout_login2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.txt_layout_login2_margin_top), 0, 0);
        txt_layout_login2.setLayoutParams(paramstxt_layout_login2);

        edtEmail = findViewById(R.id.edt_email_login2);

        // The font family name comes from a string resource and is passed to Utils by name, not as
        // a typeface resource ID.
        String fontInter=getResources().getString(R.string.inter);
        Utils.setFontFamilyFromString(edtEmail.getContext(), edtEmail, fontInter);
        edtPassword = findViewById(R.id.password_login2);
        Utils.setFontFamilyFromString(edtPassword.getContext(), edtPassword, fontInter);
        btnSignin = findViewById(R.id.btnLogin2);
        String fontInterSemiBold = getResources().getString(R.string.inter_semibold);
        Utils.setFontFamilyFromString(btnSignin.getContext(), btnSignin, fontInterSemiBold);
        RelativeLayout.LayoutParams paramsbtnSignin = (RelativeLayout.LayoutParams) btnSignin.getLayoutParams();
        paramsbtnSignin.setMargins(0, getResources().getDimensionPixelSize(R.dimen.btnLogin2_margin_top), 0, 0);
        btnSignin.setLayoutParams(paramsbtnSignin);
        progressBar = findViewById(R.id.progressBarLogin);
        forgotPassword = findViewById(R.id.edtLoginForgorPassword2);
        Utils.setFontFamilyFromString(forgotPassword.getContext(), forgotPassword, fontInter);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) forgotPassword.getLayoutParams();
        params3.setMargins(0, getResources().getDimensionPixelSize(R.dimen.edtLoginForgorPassword2_margin_top), 0, 0);
        forgotPassword.setLayoutParams(params3);
        loginHeaderRel = findViewById(R.id.loginHeaderRel);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) loginHeaderRel.getLayoutParams();
        params4.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.loginHeaderRel_margin_bottom));
        loginHeaderRel.setLayoutParams(params4);
        logoTxt = findViewById(R.id.logoText);
        logoTxt.setPadding( getResources().getDimensionPixelSize(R.dimen.logoText_padding),
                getResources().getDimensionPixelSize(R.dimen.logoText_padding),
                getResources().getDimensionPixelSize(R.dimen.logoText_padding),
                getResources().getDimensionPixelSize(R.dimen.logoText_padding));
        imgLogo = findViewById(R.id.imgLogo);
        relLoginField = findViewById(R.id.relLogin1);
        linLoginOr = findViewById(R.id.loginLin1);
        mainLinLogin = findViewById(R.id.mainLinLogin);
        txtlyt = findViewById(R.id.txtlayout_email_login2);
        RelativeLayout.LayoutParams paramstxtlyt = (RelativeLayout.LayoutParams) txtlyt.getLayoutParams();
        paramstxtlyt.setMargins(0,getResources().getDimensionPixelSize(R.dimen.txtlayout_email_login2_margin_top),0,0);
        txtlyt.setLayoutParams(paramstxtlyt);
        imgBackOrder = findViewById(R.id.imgBackOrder);
        RelativeLayout.LayoutParams paramsimgBackOrder = (RelativeLayout.LayoutParams) imgBackOrder.getLayoutParams();
        paramsimgBackOrder.setMargins(0,getResources().getDimensionPixelSize(R.dimen.imgBackOrder_margin_top),0,0);
        paramsimgBackOrder.setMarginStart(getResources().getDimensionPixelSize(R.dimen.imgBackOrder_margin_start));
        imgBackOrder.setLayoutParams(paramsimgBackOrder);

        // The drawable is read before tinting so that the wrapped copy below replaces the original
        // icon.
        Drawable drawable = imgBackOrder.getDrawable();
        //Adding color to text
        edtEmail.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtPassword.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtEmail.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtPassword.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));

        //Adding color to back button--
        int backBtnClr = Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor());
        // DrawableCompat.wrap gives a drawable that accepts setTint on all API levels. The back
        // arrow is recolored to the light text color.
        drawable = DrawableCompat.wrap(drawable);
        drawable.setTint(backBtnClr);
        imgBackOrder.setImageDrawable(drawable);
        //Adding color to header screen...
        loginHeaderRel.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        mainLinLogin.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        Window window = this.getWindow();
        // The status bar color is applied only when the window draws system bar backgrounds and
        // the translucent status flag is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()),btnSignin);
        logoTxt.setText(new PrefManager(this).getAppName());

        // The version label is a fixed string, not read from the package info.
        String appname = "Version : 1.0.22";
        txtVersion.setText(appname);

        // The value is 20 px with no dp conversion. The eight values are the x and y radii of the
        // four corners, in the order top-left, top-right, bottom-right, bottom-left.
        float radius = 20;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setColor(Color.parseColor("#F3F3F3"));
        // A 5 px border drawn around the light grey fill.
        gradientDrawable.setStroke(5, Color.parseColor("#D4D4D4"));

        edtEmail.setBackground(gradientDrawable);
        edtPassword.setBackground(gradientDrawable);
        relLoginField.setBackgroundColor(Color.parseColor(new PrefManager(this).getScreenBg()));

       // Because of the application context, this Glide load follows the application's lifecycle
       // rather than this activity's. circleCrop clips the logo to a circle.
       Glide.with(MyApplication.getContext()).load(new PrefManager(this).getAppLogo()).circleCrop().into(imgLogo);
    }
    private boolean validate()
    {
        // Adds another watcher on every call. Each one shows txtlyt's end icon only while the
        // password text is non-empty.
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    txtlyt.setEndIconVisible(false);
                } else {
                    txtlyt.setEndIconVisible(true);
                }
            }
        });

        // Checks run in order (empty email, email format, empty password), and only the first
        // failure is reported. For example, an empty email with an empty password shows only the
        // email error.
        if (edtEmail.getText().toString().isEmpty())
        {
            txtlyt.setEndIconVisible(true);

            edtEmail.setError("Email field needs to be filled");
            return false;
        } else if (!edtEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            txtlyt.setEndIconVisible(true);

            edtEmail.setError("Invalid email");
            return false;
        } else if (edtPassword.getText().toString().isEmpty())
        {

            txtlyt.setEndIconVisible(false);
            edtPassword.setError("Password field should not be empty");
            return false;
        } else {
            return true;
        }
    }
    /**
     * Applies the same two checks as validate: false for "" or a format mismatch. It sets no field
     * errors and touches no icon.
     */
    private boolean validateEmail(String email) {

        if (email.isEmpty()) {

            return false;
        } else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {

            return false;
        } else {
            return true;
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // ViewModel factories receive no creation extras for this activity, so a ViewModel that
        // reads extras gets nothing from them.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to a new MainActivity and closes the login screen, whatever screen
        // opened it. The header back arrow routes here too.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
