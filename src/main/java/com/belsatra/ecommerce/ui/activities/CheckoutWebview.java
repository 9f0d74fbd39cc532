/*
 * Hosts a checkout or order web page in a WebView inside a themed screen and asks for confirmation
 * before leaving it. initialise() reads the "weburl" and "frm" extras and themes the bars from
 * PrefManager colours, then onCreate sets the title from "frm" and loads the page with the
 * customer access token as a header. The WebViewClient watches page URLs: an "about/" page sends
 * the user to MainActivity, and a thank-you page empties the local cart. The system back key and
 * the toolbar arrow both open the same yes/no dialog, whose "yes" picks a return screen from "frm"
 * and the "check" extra.
 */
package com.belsatra.ecommerce.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class CheckoutWebview extends AppCompatActivity {

    ImageView imgBack;
    TextView title;
    AppBarLayout appBarLayout;
    WebView webView;
    /**
     * Page address from the "weburl" extra, loaded once in onCreate; the WebViewClient callbacks
     * take their own url parameter instead.
     */
    String url;
    ProgressBar progressBar;
    /**
     * The one dialog currently shown, shared by showDialog, the toolbar-arrow handler and the
     * lifecycle methods that dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Caller tag from the "frm" extra that picks the title and the target of the dialog's "yes"
     * button; it must be present, since onCreate calls equals on it.
     */
    String from;
    CartViewModel cartViewModel;

    /**
     * Must run after setContentView, because every findViewById here looks in
     * activity_checkout_webview; it also fills url and from, which onCreate uses next.
     */
    private void initialise() {
        Log.e("Activity", "WEBVIEW");

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // valid colour, so the saved theme values must be colour strings such as "#RRGGBB".
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        title = findViewById(R.id.title);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBarWebview);
        appBarLayout = findViewById(R.id.appbar_web);
        imgBack = findViewById(R.id.imgBackWeb);
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));

        url = getIntent().getStringExtra("weburl");
        // The spinner is shown before loading starts; onPageStarted shows it again and
        // onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        from = getIntent().getStringExtra("frm");

        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);

        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

    }

    //Show back dialog
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertTheme);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_box, viewGroup, false);
        builder.setView(dialogView);
        TextView txtHeading = dialogView.findViewById(R.id.txtHeading);
        AppCompatEditText applyCoupon = dialogView.findViewById(R.id.edt_couponcode);
        TextInputLayout couponTextField = dialogView.findViewById(R.id.couponTF);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_apply = dialogView.findViewById(R.id.btn_apply);
        TextView txtDialog=dialogView.findViewById(R.id.txtDialog);
        TextView couponValidity=dialogView.findViewById(R.id.couponValidity);
        couponTextField.setVisibility(View.GONE);
        txtDialog.setVisibility(View.VISIBLE);
        txtHeading.setText(getResources().getString(R.string.back_checkout));
        txtDialog.setText(getResources().getString(R.string.back_checkout_text));
        btn_apply.setBackgroundColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getPrimaryTheme()));
        btn_apply.setTextColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getScreenBg()));
        btn_cancel.setBackgroundColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getScreenBg()));
        btn_cancel.setTextColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getPrimaryTheme()));
        couponValidity.setTextColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getNegationColor()));
        dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The width is a fixed 700 pixels and does not scale with screen density; it is set on the
        // window after show().
        layoutParams.width = 700;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        btn_apply.setText(getResources().getString(R.string.yes));
        btn_cancel.setText(getResources().getString(R.string.no));
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Checkout : from", from);
                Log.e("Checkout : check", String.valueOf(getIntent().getBooleanExtra("check", false)));
                // Only "checkout" callers get a target screen: with "check" true the user goes to
                // ProductDetailsActivity, otherwise to CartActivity with the current MainActivity
                // tab. Any other "frm" value just closes this screen and uncovers whatever is
                // below it.
                if (from.equals("checkout")) {
                    if (getIntent().getBooleanExtra("check", false)) {
                        Log.e("Checkout : ", "ProductDetails");
                        Intent intt = new Intent(CheckoutWebview.this, ProductDetailsActivity.class);
                        // Unlike the toolbar-arrow version, this path also adds
                        // FLAG_ACTIVITY_NEW_TASK.
                        intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intt);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        Log.e("Checkout : ", "Checkout ");
                        Intent intt =  new Intent(CheckoutWebview.this, CartActivity.class);
                        intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intt.putExtra("tabbar", MainActivity.tab);
                        startActivity(intt);

                    }
                } else {
                    Log.e("Checkout : ", "MainActivity");
                }
                finish();
                dialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Gives the default ViewModel factory no creation extras, so the CartViewModel from initialise
     * is built without application or saved-state keys.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    //Back button pressed
    @Override
    public void onBackPressed() {
        // The back key never leaves directly; the dialog's "yes" button decides where to go and
        // then calls finish().
        showDialog();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_webview);
        initialise();

        // Example: "frm" = "checkout" gives "Payment Details", "main" or "Account" gives a blank
        // title, and any other value such as "orders" gives "Order Details".
        if (from.equals("checkout")) {
            title.setText("Payment Details");
        } else if (from.equals("main") || from.equals("Account")) {
            title.setText("");
        } else {
            title.setText("Order Details");
        }

        //BackButton
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CheckoutWebview.this,R.style.MyAlertTheme);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(CheckoutWebview.this).inflate(R.layout.dialog_box, viewGroup, false);
                builder.setView(dialogView);
                TextView txtHeading = dialogView.findViewById(R.id.txtHeading);
                AppCompatEditText applyCoupon = dialogView.findViewById(R.id.edt_couponcode);
                TextInputLayout couponTextField = dialogView.findViewById(R.id.couponTF);
                Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
                Button btn_apply = dialogView.findViewById(R.id.btn_apply);
                TextView txtDialog=dialogView.findViewById(R.id.txtDialog);
                TextView couponValidity=dialogView.findViewById(R.id.couponValidity);
                couponTextField.setVisibility(View.GONE);
                txtDialog.setVisibility(View.VISIBLE);
                txtHeading.setText(getResources().getString(R.string.back_checkout));
                txtDialog.setText(getResources().getString(R.string.back_checkout_text));
                btn_apply.setBackgroundColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getPrimaryTheme()));
                btn_apply.setTextColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getScreenBg()));
                btn_cancel.setBackgroundColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getScreenBg()));
                btn_cancel.setTextColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getPrimaryTheme()));
                couponValidity.setTextColor(Color.parseColor(new PrefManager(CheckoutWebview.this).getNegationColor()));

                dialog = builder.create();
                dialog.show();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = 700;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
                btn_apply.setText(getResources().getString(R.string.yes));
                btn_cancel.setText(getResources().getString(R.string.no));
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Checkout : from", from);
                        Log.e("Checkout : check", String.valueOf(getIntent().getBooleanExtra("check", false)));
                        if (from.equals("checkout")) {
                            if (getIntent().getBooleanExtra("check", false)) {
                                Log.e("Checkout : ", "ProductDetails");
                                Intent intt = new Intent(CheckoutWebview.this, ProductDetailsActivity.class);
                                intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intt);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            } else {
                                Log.e("Checkout : ", "Checkout ");
                                Intent intt = new Intent(CheckoutWebview.this, CartActivity.class);
                                intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intt.putExtra("tabbar", MainActivity.tab);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                startActivity(intt);

                            }

                        } else {
                            Log.e("Checkout : ", "MainActivity");

                        }
                        // The dialog is dismissed before finish() here, in the opposite order from
                        // showDialog.
                        dialog.dismiss();
                        finish();

                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
            }
        });


        final Map<String, String> extraHeaders = new HashMap<String, String>();
        // WebView sends extra headers only with this first request, so later pages loaded by links
        // or redirects do not carry the token.
        extraHeaders.put("X-Shopify-Customer-Access-Token", new PrefManager(CheckoutWebview.this).getAccessToken());

        //needed to load web url in webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Enables DOM storage, which checkout pages that use localStorage or sessionStorage need
        // to work.
        webView.getSettings().setDomStorageEnabled(true);
        // Only a placeholder; the client set just below replaces it and receives the page
        // callbacks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url, extraHeaders);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the header names are logged; the values hold the customer's access token
                Log.e("WebView Start Page ", url + "extraHeaders" + extraHeaders.keySet());
                // Any URL that contains "about/" opens MainActivity and closes this screen, so
                // leaving checkout for such a page ends the flow. The spinner line below still
                // runs.
                if (url.contains("about/")) {
                    Intent intent = new Intent(CheckoutWebview.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("WebView Finish Page ", url);
                // Both spellings of the thank-you path count as a finished order. The local cart
                // is cleared only when "check" is false; with "check" true it is kept, matching
                // the product-details return path above.
                if (url.contains("/thank_you") || url.contains("/thank-you")) {
                    if (!getIntent().getBooleanExtra("check", false)) {
                        cartViewModel.deleteAllCartProducts();
                    }
                }

                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Logs the checkout id stored in PrefManager each time a page finishes.
                Log.e("Checkout ID-----", new PrefManager(CheckoutWebview.this).getCheckoutID());

                String thankYouPageURL = url;
                String thankYouPage = thankYouPageURL.substring(thankYouPageURL.lastIndexOf("/") + 1);

                if (url.contains("checkouts")) {
                    if (thankYouPage.equals("thank_you")) {

                    }

                }


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Logs the activity's url field and the request object, then leaves the decision
                // to the default client, so links keep loading inside this WebView.
                Log.e("WebView when cli---", url + "----" + request);

                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    @Override
    public void onDestroy() {
        // onPause, onStop and onDestroy all dismiss an open dialog, so it never stays on screen
        // after the activity loses the foreground.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onStop();
    }


}
