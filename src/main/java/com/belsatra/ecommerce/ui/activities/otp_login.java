/*
 * Phone-number login screen. uisetup binds views, sets margins from dimension resources and colors
 * from PrefManager, and onCreate then wires the click listeners and LiveData observers. Sign-in
 * checks for a 10-character number, prefixes '+' and the picker's country code, and asks
 * Login_userdata_viewmodel for the account. That response fills username and decryptedPassword and
 * calls Login_otp_ViewModel.sendOTP, whose response opens Otp_login_verify with all three values.
 * A lookup error instead shows a yes/no dialog that leads to LoginActivity or SignUpActivity.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.login.login;
import com.belsatra.ecommerce.models.otprequests.Send_login;
import com.belsatra.ecommerce.utils.EncryptionHelper;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.LoginViewModel;
import com.belsatra.ecommerce.viewModels.Login_otp_ViewModel;
import com.belsatra.ecommerce.viewModels.Login_userdata_viewmodel;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public class otp_login extends AppCompatActivity {
    ImageView imgLogo,imgBackOrder;
    TextView logoTxt,txtVersion,or,forgotPassword;
    MaterialButton login;
    /**
     * Key handed to EncryptionHelper.decryptPassword together with the password field from the
     * user-data response.
     */
    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    /**
     * Null until the first user-data response. It is then set to the decrypted value or to a fixed
     * fallback, and the OTP observer forwards it as the "password" extra.
     */
    String decryptedPassword;


    /**
     * Both are filled from the user-data response. username is forwarded to the verification
     * screen, and password holds the value before decryption.
     */
    String username;
    String password;

    RelativeLayout relLogin2,or_layout;
    CountryCodePicker codePicker;
    AppCompatEditText edtEmail ;
    TextInputLayout phone_layout;
    Button btnSignin;
    ProgressBar progressBar;
    LinearLayout mainLinLogin;
    TextView txtGuestLogin,txtSignUp,txt_no_account;
    RelativeLayout loginHeaderRel;
    RelativeLayout forgetpassword_layout, edit_layout;
    LinearLayout linear;
    LoginViewModel loginViewModel;
    Login_userdata_viewmodel login_userdata_viewmodel;
    /**
     * Both view models used by onCreate come from ViewModelProvider scoped to this activity, so
     * they outlive configuration changes while the activity's views do not.
     */
    private Login_otp_ViewModel login_otp_viewModel;

    /**
     * Must run after setContentView, since every findViewById here expects the inflated layout. It
     * also assigns btnSignin, edtEmail, codePicker, txtSignUp and login, which onCreate's
     * listeners read afterwards; calling it later would leave them null when the listeners are
     * attached.
     */
    private void uisetup() {

        // Set linear layout marginTop and marginBottom
        linear = findViewById(R.id.linear);
        // Each cast names the LayoutParams class of the view's parent in the XML. If a parent
        // changes layout type, the cast throws ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        linearParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.linear_margin_top), 0, getResources().getDimensionPixelSize(R.dimen.linear_margin_bottom));
        linear.setLayoutParams(linearParams);

        // Set relLogin2 margins
        relLogin2 = findViewById(R.id.relLogin2);
        LinearLayout.LayoutParams relLogin2Params = (LinearLayout.LayoutParams) relLogin2.getLayoutParams();
        // Start and end margins are set with their own setters, while setMargins only supplies the
        // top value and zeros for left, right and bottom.
        relLogin2Params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.relLogin2_margin_end));
        relLogin2Params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.relLogin2_margin_start));
        relLogin2Params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.relLogin2_margin_top), 0, 0);
        relLogin2.setLayoutParams(relLogin2Params);

        // Set country code picker margin
        codePicker = findViewById(R.id.country_code);
        RelativeLayout.LayoutParams codePickerParams = (RelativeLayout.LayoutParams) codePicker.getLayoutParams();
        codePickerParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.country_code_margin_end));
        codePicker.setLayoutParams(codePickerParams);

        // Set or_layout marginTop
        or_layout = findViewById(R.id.or_layout);
        LinearLayout.LayoutParams orLayoutParams = (LinearLayout.LayoutParams) or_layout.getLayoutParams();
        orLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.or_layout_margin_top), 0, 0);
        or_layout.setLayoutParams(orLayoutParams);

        // No margin adjustments here, just initializing
        txt_no_account = findViewById(R.id.no_account_text);

        // Set txtSignUp left margin
        txtSignUp = findViewById(R.id.no_account_signup);
        LinearLayout.LayoutParams txtSignUpParams = (LinearLayout.LayoutParams) txtSignUp.getLayoutParams();
        txtSignUpParams.setMargins(getResources().getDimensionPixelSize(R.dimen.no_account_signup_margin_left), 0, 0, 0);
        txtSignUp.setLayoutParams(txtSignUpParams);

        // No margin adjustments here, just initializing
        txtGuestLogin = findViewById(R.id.guest_login);
        txtVersion = findViewById(R.id.versionTxt);
        edtEmail = findViewById(R.id.edt_phone);

        // Set btnSignin marginTop
        btnSignin = findViewById(R.id.btnLogin2);
        RelativeLayout.LayoutParams signInParams = (RelativeLayout.LayoutParams) btnSignin.getLayoutParams();
        signInParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.btnLogin2_otp_margin_top), 0, 0);
        btnSignin.setLayoutParams(signInParams);

        progressBar = findViewById(R.id.progressBarLogin);

        forgetpassword_layout = findViewById(R.id.forgetpassword_layout);
        LinearLayout.LayoutParams forgetpasswordLayoutParams = (LinearLayout.LayoutParams) forgetpassword_layout.getLayoutParams();
        forgetpasswordLayoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.forgetpassword_layout_otp_margin_start));
        forgetpasswordLayoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.forgetpassword_layout_otp_margin_end));
        forgetpassword_layout.setLayoutParams(forgetpasswordLayoutParams);

        // Set loginHeaderRel marginBottom
        loginHeaderRel = findViewById(R.id.loginHeaderRel);
        LinearLayout.LayoutParams loginHeaderParams = (LinearLayout.LayoutParams) loginHeaderRel.getLayoutParams();
        loginHeaderParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.loginHeaderRel_otp_margin_bottom));
        loginHeaderRel.setLayoutParams(loginHeaderParams);

        // Set logoTxt padding
        logoTxt = findViewById(R.id.logoText);
        logoTxt.setPadding(
                getResources().getDimensionPixelSize(R.dimen.logoText_padding),
                getResources().getDimensionPixelSize(R.dimen.logoText_padding),
                getResources().getDimensionPixelSize(R.dimen.logoText_padding),
                getResources().getDimensionPixelSize(R.dimen.logoText_padding)
        );

        imgLogo = findViewById(R.id.imgLogo);
        mainLinLogin = findViewById(R.id.mainLinLogin);

        edit_layout = findViewById(R.id.phonenumber);
        RelativeLayout.LayoutParams edit_layout_params = (RelativeLayout.LayoutParams) edit_layout.getLayoutParams();
        edit_layout_params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.phonenumber_margin_top), 0, getResources().getDimensionPixelSize(R.dimen.phonenumber_margin_bottom));
        edit_layout.setLayoutParams(edit_layout_params);

        imgBackOrder=findViewById(R.id.imgBackOrder);
        RelativeLayout.LayoutParams imgbackorder_params = (RelativeLayout.LayoutParams) imgBackOrder.getLayoutParams();
        imgbackorder_params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.imgBackOrder_margin_top), 0, 0);
        imgbackorder_params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.imgBackOrder_margin_start));
        imgBackOrder.setLayoutParams(imgbackorder_params);

        login=findViewById(R.id.btnlogin);
        or=findViewById(R.id.or);
        phone_layout=findViewById(R.id.edt_phone_layout);

        // Color.parseColor throws IllegalArgumentException for a string that is not a valid color,
        // so these calls need PrefManager to hold well-formed theme colors before this screen
        // opens.
        txt_no_account.setTextColor(Color.BLACK);
        // Setting UI colors from stored preferences
        loginHeaderRel.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        mainLinLogin.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        or.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));

        // Show status bar with the primary theme color
        Window window = getWindow();
        // The status bar color only shows when the window draws system bar backgrounds and the
        // status bar is not translucent, hence the two flag changes before setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

        // Tints the back arrow with the light text color. This needs the layout to give
        // imgBackOrder an image, since getDrawable returns null otherwise.
        imgBackOrder.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));

        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()),btnSignin);
        logoTxt.setText(new PrefManager(this).getAppName());

        txtVersion.setText("Version : 1.0.22");

        // Each view gets its own GradientDrawable, because one instance set as the background of
        // two views would make them share its bounds and state.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        float cornerRadius = 20f;
        // The eight values are an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left. 20 in all eight gives four equal 20-pixel rounded
        // corners.
        drawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius,  // Top-left
                cornerRadius, cornerRadius,  // Top-right
                cornerRadius, cornerRadius,  // Bottom-right
                cornerRadius, cornerRadius   // Bottom-left
        });

        drawable.setColor(Color.parseColor("#F3F3F3"));  // Background color

        int strokeThickness = 5;  // Stroke thickness (in pixels)
        drawable.setStroke(strokeThickness, Color.parseColor("#D4D4D4"));

        GradientDrawable drawable2= new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);

        float cornerRadius1 = 20f;
        drawable2.setCornerRadii(new float[]{
                cornerRadius1, cornerRadius1,  // Top-left
                cornerRadius1, cornerRadius1,  // Top-right
                cornerRadius1, cornerRadius1,  // Bottom-right
                cornerRadius1, cornerRadius1   // Bottom-left
        });

        drawable2.setColor(Color.parseColor("#F3F3F3"));  // Background color

        int strokeThickness1 = 5;  // Stroke thickness (in pixels)
        drawable2.setStroke(strokeThickness1, Color.parseColor("#D4D4D4"));

        codePicker.setBackground(drawable2);

        phone_layout.setBackground(drawable);

        // The outline button uses the primary theme color for both stroke and text, matching the
        // theme applied to btnSignin.
        login.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));


        login.setTextColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        // Load app logo using Glide
        Glide.with(MyApplication.getContext())
                .load(new PrefManager(this).getAppLogo())
                .circleCrop()
                .into(imgLogo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before uisetup binds views, and uisetup must run before the
        // listeners and observers below, which read the fields it assigns.
        setContentView(R.layout.activity_otp_login);

        // ViewModelProvider returns the same instances across configuration changes, so a lookup
        // or OTP request in flight is not restarted by a rotation.
        login_userdata_viewmodel = new ViewModelProvider(this).get(Login_userdata_viewmodel.class);
        login_otp_viewModel = new ViewModelProvider(this).get(Login_otp_ViewModel.class);

        uisetup();


        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input and any length other than exactly 10 each set an inline error on the
                // field and send nothing. For example, a 9-character entry shows "Invalid Phone
                // number".
                if (!edtEmail.getText().toString().isEmpty()) {
                    if (edtEmail.getText().length() == 10) {
                        Log.e("phone", "goto verification");
                        // The lookup key is '+', the picker's code and the trimmed input, with no
                        // separators; code 44 and input 7911123456 give +447911123456. Both
                        // observers below rebuild this string from the current picker and field
                        // instead of storing it.
                        login_userdata_viewmodel.login_getdata("+" + codePicker.getSelectedCountryCode() + edtEmail.getText().toString().trim());

                    } else {
                        Log.e("phone", "Invalid Phone number");
                        edtEmail.setError("Invalid Phone number");
                    }
                } else {
                    Log.e("phone", "Phone number not entered");
                    edtEmail.setError("Phone number not entered");

                }
            }
        });
        imgBackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs for each user-data response. It stores username and password for the OTP observer,
        // derives decryptedPassword and then requests the OTP. The number is rebuilt from the
        // current picker and field, so an edit made after tapping sign-in changes which number
        // gets the code.
        login_userdata_viewmodel.getResponseLiveData().observe(this, new Observer<login>() {
            @Override
            public void onChanged(login login_otp_model) {
                password = login_otp_model.getPassword();
                username = login_otp_model.getEmail();
                String mobile =  "+" + codePicker.getSelectedCountryCode() + edtEmail.getText().toString().trim();


                // Decryption is attempted only on API 26 and above. On older devices
                // decryptedPassword keeps its previous value, which is null on the first response,
                // and the null check below supplies the fallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        decryptedPassword = EncryptionHelper.decryptPassword(password, KEY);
                    } catch (Exception e) {
                        // Any exception from decryption is caught and replaced by the fixed
                        // fallback string, so the flow still reaches sendOTP.
                        decryptedPassword = "000000";
                    }
                }
                Log.e("Decrypted Password",username);

                if(decryptedPassword == null){
                    decryptedPassword = "000000";
                }
                // In this class sendOTP is called only here, which is how username and
                // decryptedPassword get set before the OTP response observer reads them.
                login_otp_viewModel.sendOTP(mobile);

            }
        });

        // Any emission on the lookup's error LiveData opens a confirmation dialog built from the
        // shared dialog_box layout. Its coupon input is hidden and only the confirm-user text is
        // shown.
        login_userdata_viewmodel.getErrorMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String it) {
                AlertDialog.Builder builder = new AlertDialog.Builder(otp_login.this,R.style.MyAlertTheme);

                // The content root is passed only so the inflated view gets LayoutParams from a
                // parent; attachToRoot is false because the builder attaches the view itself.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(otp_login.this).inflate(R.layout.dialog_box, viewGroup, false);
                builder.setView(dialogView);
                TextView heading = dialogView.findViewById(R.id.txtHeading);
                AppCompatEditText edt = dialogView.findViewById(R.id.edt_couponcode);
                TextInputLayout edt_layout = dialogView.findViewById(R.id.couponTF);
                Button cancel = dialogView.findViewById(R.id.btn_cancel);
                Button apply = dialogView.findViewById(R.id.btn_apply);
                TextView dialog_text = dialogView.findViewById(R.id.txtDialog);
                TextView remark = dialogView.findViewById(R.id.couponValidity);
                edt_layout.setVisibility(View.GONE);
                dialog_text.setVisibility(View.VISIBLE);
                heading.setText(getResources().getString(R.string.confirm_user));
                dialog_text.setText(getResources().getString(R.string.confirm_user_text));

                apply.setBackgroundColor(Color.parseColor(new PrefManager(otp_login.this).getPrimaryTheme()));
                apply.setTextColor(Color.parseColor(new PrefManager(otp_login.this).getScreenBg()));

                cancel.setBackgroundColor(Color.parseColor(new PrefManager(otp_login.this).getScreenBg()));
                cancel.setTextColor(Color.parseColor(new PrefManager(otp_login.this).getPrimaryTheme()));

                remark.setTextColor(Color.parseColor(new PrefManager(otp_login.this).getNegationColor()));

                // Create and show the dialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Attributes are copied from the shown dialog's window and written back with a
                // fixed width of 700 pixels. That width covers a different share of the screen on
                // each display density.
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                layoutParams.width = 700;  // Set the width in pixels
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                alertDialog.getWindow().setAttributes(layoutParams);

                apply.setText(getResources().getString(R.string.yes));
                cancel.setText(getResources().getString(R.string.no));


                // "Yes" opens LoginActivity and finishes this screen, so Back from there does not
                // return here.
                apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

                // "No" opens SignUpActivity with from_otp_login set to true and also finishes this
                // screen.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                        intent.putExtra("from_otp_login",true);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

        // Runs when the OTP request succeeds. It opens Otp_login_verify with the rebuilt number
        // plus the username and decryptedPassword stored by the user-data observer. This screen
        // stays on the back stack, so Back from verification returns here.
        login_otp_viewModel.getResponseLiveData().observe(this, new Observer<Send_login>() {
            @Override
            public void onChanged(Send_login response) {
                response.getStatus();
                String mobilenumber = "+" + codePicker.getSelectedCountryCode() + edtEmail.getText().toString().trim();
                Intent intent = new Intent(getApplicationContext(), Otp_login_verify.class);
                intent.putExtra("mobile",mobilenumber);
                intent.putExtra("username",username);
                intent.putExtra("password",decryptedPassword);
                startActivity(intent);
            }
        });
        // Observe any error messages
        login_otp_viewModel.getErrorMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                // An OTP send error only shows a short toast and leaves the entered number in
                // place, so the user can tap sign-in again.
                Toast.makeText(otp_login.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // The outline button opens LoginActivity without finishing this screen, unlike the
        // dialog's "Yes" path.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(otp_login.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // The sign-up link opens SignUpActivity without the from_otp_login extra that the dialog's
        // "No" path adds, and it keeps this screen open.
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(otp_login.this, SignUpActivity.class);
                startActivity(intent);
            }
        });
    }
}
