/*
 * Runs the startup screen: it waits for connectivity, fetches the shop's plan and version
 * descriptor, and then fetches and stores the shop configuration before moving on to MainActivity.
 * onCreate calls initialise, which binds views, creates the Retrofit interface and may request the
 * notification permission. It then observes connectivity, and each online signal runs networkCall.
 * That method chains the descriptor call, the plan and trial gate, the config call, setThemeData,
 * a minimum-version check, and then either the update dialog or a splash image followed by delayed
 * navigation. Static fields such as jsonRoot and the feature flags hold what setThemeData
 * extracts. canOpenMain and listen let a permission grant cut short the pending navigation.
 */
package com.belsatra.ecommerce.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.ConfigModel.RetrofitDataModel;
import com.belsatra.ecommerce.models.jsonModel.Branding;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.models.jsonModel.Settings;
import com.belsatra.ecommerce.models.jsonModel.Themes;
import com.belsatra.ecommerce.network.InternetConnectivityLiveData;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's state is shared across several Retrofit callbacks and a Handler. All of them run on
 * the main thread, so the fields are read and written without locking.
 */
public class SplashActivity extends AppCompatActivity {
    String json;
    ProgressBar progressBar;
    /**
     * Set from each successful config response just before setThemeData, which dereferences it
     * directly. It must therefore be non-null whenever setThemeData runs.
     */
    public static JsonRoot jsonRoot;
    /**
     * Holds the installed versionCode captured in networkCall. It stays 0 if the package lookup
     * fails, which makes any positive minimum version trigger the update dialog.
     */
    int verCode;
    /**
     * Created on the main thread with the activity. It queues every delayed navigation, so
     * removeCallbacksAndMessages(null) on it cancels whatever navigation is still pending.
     */
    Handler handler = new Handler();
    /**
     * Passed by JsonTask as the key argument of saveApiData.
     */
    String version;
    ImageView imgSplash,whiteImg;

    RelativeLayout relNetwork, relColor,rel_shopnotfound;
    APIInterface apiInterface;
    /**
     * Holds the minimum version as text from the descriptor response. It is parsed with
     * Integer.parseInt at comparison time, so a non-numeric value throws NumberFormatException
     * inside the config callback.
     */
    String getMin_version = "";
    /**
     * setThemeData overwrites wishlist_value, isService_restriction, isOtp_enabled,
     * frequently_bought_together and welcomenotification on each config load. review_value and
     * Guest_login are handed to AppPreferences with whatever values they hold.
     */
    public static Boolean isOtp_enabled = false,isMultiLocationEnabled=false,review_value=false,Product_cart=false,wishlist_value=false,isService_restriction=false,frequently_bought_together=false,welcomenotification=false,Guest_login=false;
    private AppPreferences appPreferences;
    public static String app_name="";
    /**
     * True when notifications were found enabled in initialise or the runtime permission was
     * granted in onRequestPermissionsResult.
     */
    Boolean notification_permission = false;
    private InternetConnectivityLiveData internetConnectivityLiveData;
    /**
     * Rebuilt by setThemeData from the home sections of type "vlist" and handed to
     * PrefManager.saveTheme.
     */
    List<Element> elementList=new ArrayList<>();
    public static String plan="";
    /**
     * Filled from the descriptor's Android URL in networkCall. The update dialog's button opens
     * this address.
     */
    public String app_url="";
    public Boolean notificationDefault=false;
    /**
     * Set only from onRequestPermissionsResult; a true value opens MainActivity after 100 ms once
     * the config flow has allowed it, replacing the pending config-driven navigation.
     */
    MutableLiveData<Boolean> listen = new MutableLiveData<>();
    /**
     * Becomes true only on the config-success path that passes the version check, right before the
     * 2500 ms navigation is posted. A permission result is ignored until then.
     */
    boolean canOpenMain = false;
    /**
     * Request code that ties getNotificationPermission to the matching case in
     * onRequestPermissionsResult.
     */
    final int PERMISSION_REQUEST_CODE = 112;
    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * activity_splash layout.
     */
    private void initialise(){
        // Created before checkInternetConnectivity starts observing, since the first online signal
        // calls networkCall, which uses this interface.
        apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
        relNetwork = findViewById(R.id.relNoNetMain);
        relColor = findViewById(R.id.relColor);
        imgSplash = findViewById(R.id.imgSplash);
        whiteImg = findViewById(R.id.whiteImg);
        progressBar = findViewById(R.id.progressBar);
        rel_shopnotfound = findViewById(R.id.rel_shopnotfound);
        relColor.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Hides the status bar for the splash. The flag is set on this activity's window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Context context = MyApplication.getContext();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled;
        // From API 24 NotificationManagerCompat reports the app-level notification switch
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            areNotificationsEnabled = notificationManager.areNotificationsEnabled();
        } else {
            // Before API 24 the notification state is read from AppOpsManager through reflection
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow(op, uid, package) is looked up by name with two int parameters
                // and one String parameter, matching the arguments passed on the next lines.
                Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the object passed to Field.get is
                // ignored and the op code integer is returned.
                int value = (Integer) opPostNotification.get(Integer.class);
                // A result of 0 is AppOpsManager.MODE_ALLOWED, so only an explicit allowed mode
                // counts as enabled.
                areNotificationsEnabled = ((Integer) checkOpNoThrow.invoke(appOps, value, uid, pkg)) == 0;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // Any reflection failure is treated as enabled, so no permission request follows
                // on that path.
                areNotificationsEnabled = true;
            }
        }
        if (areNotificationsEnabled) {
            notification_permission = true;
        } else {
            notification_permission = false;
            // Above S_V2 means API 33 and later, where POST_NOTIFICATIONS is a runtime permission
            // that can be requested.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                boolean shown = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                // The request is made only when no rationale is pending. That covers a first-time
                // ask as well as the state the system reports after a permanent denial. When a
                // rationale is due, nothing is requested and notification_permission stays false.
                if (!shown) {
                    getNotificationPermission();
                }
            }
        }
    }
    /**
     * The observer is bound to this activity's lifecycle, so it stops when the activity is
     * destroyed. Every emission that is not false, null included, hides the offline panel and
     * starts a fresh networkCall. Each reconnect therefore repeats the whole fetch chain.
     */
    private void checkInternetConnectivity() {
        internetConnectivityLiveData = new InternetConnectivityLiveData(this);
        internetConnectivityLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && !aBoolean) {
                    relNetwork.setVisibility(View.VISIBLE);
                } else {
                    relNetwork.setVisibility(View.GONE);
                    networkCall();
                }
            }
        });
    }

    /**
     * Runs in two stages. First it fetches a descriptor with plan, trial, version and URL data. If
     * the plan permits, it then fetches the full shop config for that descriptor's config version.
     * Paths that start the second request return early, so that request's callbacks decide what
     * the screen shows next.
     */
    private void networkCall() {
        apiInterface.getApi().enqueue(new Callback<RetrofitDataModel>() {
            @Override
            public void onResponse(Call<RetrofitDataModel> call, Response<RetrofitDataModel> response) {
                if (response.isSuccessful()) {
                    boolean trial_expired=response.body().getPlan_details().getTrial_expired();
                    boolean plan_active=response.body().getPlan_details().getPlan_active();
                    Log.e("config version", String.valueOf(response.body().getConfig_version()));
                    Log.e("current version", String.valueOf(response.body().getPlan_details().getPlan_active()));
                    Log.e("min version ", response.body().getActive_version().getMin_version());
                    try {
                        // versionCode is the integer build number from the package manager. It is
                        // what gets compared against the descriptor's minimum version.
                        PackageInfo pInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                        String versionName = pInfo.versionName;
                        verCode = pInfo.versionCode;
                        app_url =response.body().getApp_urls().getAndroid_url();
                        Log.e("current version : ", String.valueOf(app_url));

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    getMin_version = response.body().getActive_version().getMin_version();
                    plan=response.body().getPlan_details().getPlan();
                    // A "Free" plan is gated on its trial, while any other plan name is gated on
                    // plan_active. For example, plan "Free" with trial_expired false loads the
                    // config, but trial_expired true shows the shop-not-found panel.
                    if (plan.equals("Free")) {
                        if (!trial_expired) {
                            rel_shopnotfound.setVisibility(View.GONE);
                            // The config is requested for a fixed shop name and for the config
                            // version taken from the descriptor response.
                            Call<JsonRoot> call1 = apiInterface.getConfig("sample-shop.example", response.body().getConfig_version());
                            call1.enqueue(new Callback<JsonRoot>() {
                                @Override
                                public void onResponse(Call<JsonRoot> call, Response<JsonRoot> response) {
                                    if (response.isSuccessful()) {
                                        Log.e("Json log: ", String.valueOf(response.body()));
                                        // jsonRoot must be assigned before setThemeData, which
                                        // reads it with no null check.
                                        jsonRoot=response.body();
                                        // The serialized config is cached under key "jsonRoot" in
                                        // the private "MyPrefs" file. apply() writes it to disk
                                        // asynchronously.
                                        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // Convert the response.body() to a JSON string
                                        String json = new Gson().toJson(jsonRoot);
                                        Log.e("json: ", json);
                                        // Save the JSON string in SharedPreferences
                                        editor.putString("jsonRoot", json);
                                        editor.apply();
                                        // setThemeData runs before the PrefManager reads below and
                                        // before showDialog. Those reads pull the colours and
                                        // images that this call hands to saveTheme.
                                        setThemeData();
                                            // For example, with verCode 12 and a minimum of "15",
                                            // 12 < 15 opens the update dialog and schedules no
                                            // navigation. With verCode 15 or higher, the splash
                                            // and navigation path runs.
                                            if (verCode < (Integer.parseInt(getMin_version))) {
                                                showDialog();
                                            } else {
                                                Log.e("networkCall", new PrefManager(MyApplication.getContext()).getSplashScreen());
                                                progressBar.setVisibility(View.GONE);
                                                RequestBuilder<Drawable> requestBuilder;
                                                // Set before the navigation is posted, so a
                                                // permission grant arriving during the 2500 ms wait
                                                // can replace that navigation with a faster one.
                                                canOpenMain = true;
                                                // A stored splash image is loaded center-cropped.
                                                // Otherwise the app logo is shown centred, with the
                                                // options below, as a fallback.
                                                if(!new PrefManager(MyApplication.getContext()).getSplashScreen().isEmpty()&&!new PrefManager(MyApplication.getContext()).getSplashScreen().equals(null)){
                                                     requestBuilder = Glide.with(MyApplication.getContext())
                                                            .load(new PrefManager(MyApplication.getContext()).getSplashScreen())
                                                            .centerCrop();
                                                }
                                                else {
                                                    imgSplash.setScaleType(ImageView.ScaleType.CENTER);

                                                    RequestOptions requestOptions = new RequestOptions()
                                                            .centerInside()
                                                            .centerCrop()
                                                            .transform(new FitCenter());

                                                     requestBuilder = Glide.with(MyApplication.getContext())
                                                            .load(new PrefManager(MyApplication.getContext()).getAppLogo())
                                                            .dontAnimate()
                                                            .apply(requestOptions);
                                                }
                                                // The white placeholder is hidden only after the
                                                // Glide load has been started into imgSplash.
                                                requestBuilder.into(imgSplash);
                                                whiteImg.setVisibility(View.GONE);
                                                imgSplash.setVisibility(View.VISIBLE);

                                                if (notification_permission) {
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // NEW_TASK together with CLEAR_TASK replaces the
                                                            // whole task. Pressing back from MainActivity
                                                            // therefore cannot return to this splash.
                                                            Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(i);
                                                        }
                                                    }, 2500);
                                                } else {
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(i);
                                                        }
                                                    }, 2500);
                                                }
                                            }

                                    }
                                }


                                // On failure the progress bar is hidden and a message is shown; the
                                // fetch is repeated when connectivity changes.
                                @Override
                                public void onFailure(Call<JsonRoot> call, Throwable t) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(SplashActivity.this,"Unable to load, please try again",Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Returning skips the progressBar hide at the end of onResponse. The
                            // spinner stays up until the config callback hides it.
                            return;
                        }else {
                            // An expired free trial shows the shop-not-found panel and falls
                            // through to hide the progress bar. No navigation is scheduled.
                            rel_shopnotfound.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Paid or other plans proceed only while plan_active is true. The branch
                        // body repeats the free-plan config flow step for step.
                        if (plan_active) {
                            rel_shopnotfound.setVisibility(View.GONE);
                            Call<JsonRoot> call1 = apiInterface.getConfig("sample-shop.example", response.body().getConfig_version());
                            call1.enqueue(new Callback<JsonRoot>() {
                                @Override
                                public void onResponse(Call<JsonRoot> call, Response<JsonRoot> response) {
                                    if (response.isSuccessful()) {
                                        Log.e("Json log: ", String.valueOf(response.body()));
                                        jsonRoot=response.body();
                                        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();

                                        // Convert the response.body() to a JSON string
                                        String json = new Gson().toJson(jsonRoot);
                                        Log.e("json: ", json);

                                        // Save the JSON string in SharedPreferences
                                        editor.putString("jsonRoot", json);
                                        editor.apply();
                                        setThemeData();
                                            // Same version gate as the free-plan path. For
                                            // example, verCode 20 with minimum "18" skips the
                                            // dialog and shows the splash.
                                            if (verCode < (Integer.parseInt(getMin_version))) {
                                                showDialog();
                                            } else {
                                                Log.e("networkCall", new PrefManager(MyApplication.getContext()).getSplashScreen());
                                                progressBar.setVisibility(View.GONE);
                                                RequestBuilder<Drawable> requestBuilder;
                                                // Allows a later permission grant to take over the
                                                // navigation queued below.
                                                canOpenMain = true;
                                                if(!new PrefManager(MyApplication.getContext()).getSplashScreen().isEmpty()&&!new PrefManager(MyApplication.getContext()).getSplashScreen().equals(null)){
                                                    requestBuilder = Glide.with(MyApplication.getContext())
                                                            .load(new PrefManager(MyApplication.getContext()).getSplashScreen())
                                                            .centerCrop();
                                                }
                                                else {
                                                    imgSplash.setScaleType(ImageView.ScaleType.CENTER);

                                                    RequestOptions requestOptions = new RequestOptions()
                                                            .centerInside()
                                                            .centerCrop()
                                                            .transform(new FitCenter());

                                                    requestBuilder = Glide.with(MyApplication.getContext())
                                                            .load(new PrefManager(MyApplication.getContext()).getAppLogo())
                                                            .dontAnimate()
                                                            .apply(requestOptions);
                                                }
                                                requestBuilder.into(imgSplash);
                                                whiteImg.setVisibility(View.GONE);
                                                imgSplash.setVisibility(View.VISIBLE);

                                                if (notification_permission) {
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(i);
                                                        }
                                                    }, 2500);
                                                } else {
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(i);
                                                        }
                                                    }, 2500);
                                                }
                                            }

                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonRoot> call, Throwable t) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(SplashActivity.this,"Unable to load, please try again",Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Leaves the progress bar visible for the config callback to hide, as
                            // in the free-plan branch.
                            return;
                        } else {
                            // An inactive plan shows the shop-not-found panel and schedules no
                            // navigation.
                            rel_shopnotfound.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    // A non-2xx descriptor response is treated as an unknown shop.
                    Log.e("No shop found 1", response.message());
                    rel_shopnotfound.setVisibility(View.VISIBLE);
                    Toast.makeText(SplashActivity.this,"No shop found",Toast.LENGTH_SHORT).show();
                }
                // Reached only on paths that did not start the config request: an expired trial,
                // an inactive plan or an unsuccessful response.
                progressBar.setVisibility(View.GONE);
            }

            // On network failure the progress bar is hidden and a message is shown; the fetch is
            // repeated when connectivity changes again.
            @Override
            public void onFailure(Call<RetrofitDataModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SplashActivity.this,"Unable to connect, please try again",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds a non-cancelable update prompt from the dialog_box_update layout, hiding its coupon
     * input and relabelling its buttons. Its colours come from PrefManager, so it must run after
     * setThemeData has saved the theme. Color.parseColor throws IllegalArgumentException on a
     * malformed stored value.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertTheme);
        builder.setCancelable(false);
        ViewGroup container = findViewById(android.R.id.content);
        View v = LayoutInflater.from(SplashActivity.this).inflate(R.layout.dialog_box_update, container, false);
        builder.setView(v);
        TextView txtHeading = v.findViewById(R.id.txtHeading);
        final AppCompatEditText edt_couponcode = v.findViewById(R.id.edt_couponcode);
        final TextInputLayout couponTF = v.findViewById(R.id.couponTF);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_apply = v.findViewById(R.id.btn_apply);
        TextView txtDialog = v.findViewById(R.id.txtDialog);
        TextView couponValidity = v.findViewById(R.id.couponValidity);
        // The layout's coupon field and validity text are not used by this prompt, so only the
        // message text is shown.
        couponTF.setVisibility(View.GONE);
        txtDialog.setVisibility(View.VISIBLE);
        txtHeading.setText(getResources().getString(R.string.update));
        txtDialog.setText(getResources().getString(R.string.update_text));
        btn_apply.setBackgroundColor(Color.parseColor(new PrefManager(SplashActivity.this).getPrimaryTheme()));
        btn_apply.setTextColor(Color.parseColor(new PrefManager(SplashActivity.this).getScreenBg()));
        btn_cancel.setBackgroundColor(Color.parseColor(new PrefManager(SplashActivity.this).getScreenBg()));
        btn_cancel.setTextColor(Color.parseColor(new PrefManager(SplashActivity.this).getPrimaryTheme()));
        couponValidity.setTextColor(Color.parseColor(new PrefManager(SplashActivity.this).getNegationColor()));

        final AlertDialog dialog = builder.create();

        // The size is set after show(), so the fixed 700-pixel width with wrapped height replaces
        // the size the dialog took when it was first displayed.
        dialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = 700;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        btn_apply.setText(getResources().getString(R.string.update_btn));
        btn_cancel.setText(getResources().getString(R.string.no));
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW on app_url lets the system pick a handler such as a store or
                // browser. finish() then removes the splash.
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(app_url));
                startActivity(viewIntent);
                finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing leaves the splash on screen. canOpenMain is still false on this path
                // and no navigation was posted.
                dialog.dismiss();
            }
        });
    }


    public SplashActivity() {
    }

    /**
     * Returning empty extras means view models created through the default factory receive no
     * application or saved-state extras from this activity.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and later. The answer arrives in
     * onRequestPermissionsResult under request code 112, and any exception thrown by the request
     * is swallowed.
     */
    public void getNotificationPermission() {
        try {
            int MY_PERMISSION_REQUEST_CODE;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                MY_PERMISSION_REQUEST_CODE = PERMISSION_REQUEST_CODE;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, MY_PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. The layout is set before initialise binds views. appPreferences is
     * created before connectivity observation starts any request, because setThemeData uses it in
     * a response callback. listen is observed last, ready for permission results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initialise();
        appPreferences = new AppPreferences(this);
        checkInternetConnectivity();
        listen.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a grant after the config flow allowed MainActivity navigates here. Otherwise
                // navigation is left to the config flow.
                if(aBoolean.equals(true) && canOpenMain){
                    // Passing null removes every pending runnable on this handler, including the
                    // config flow's 2500 ms navigation, so MainActivity is not started twice.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent(SplashActivity.this,MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    },100);
                }
            }
        });
    }

    /**
     * Only request code 112 is handled. Any other code is passed to the superclass and otherwise
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, and it is treated
                // as a denial. setValue is valid here because permission results are delivered on
                // the main thread.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notification_permission = true;
                    listen.setValue(true);
                } else {
                    notification_permission = false;
                    listen.setValue(false);
                }
                break;
        }
    }
    /**
     * Reads the cached jsonRoot in several steps. It collects "vlist" home elements, fires a
     * server-side registration request, derives the wishlist and settings flags, resets and
     * refills AppPreferences, and saves the theme and branding with default values to PrefManager.
     */
    public void setThemeData() {
        Themes theme = jsonRoot.getTheme();
        Branding branding = jsonRoot.getBranding();
        Settings settings = jsonRoot.getSettings();
        // Clearing first stops repeated config loads, one per reconnect, from appending the same
        // elements again.
        elementList.clear();
        for (int i=0;i<jsonRoot.getHome().size();i++){
            for (int k=0;k<jsonRoot.getHome().get(i).getElements().size();k++){
                // Only sections of type "vlist" contribute. For example, home [banner with 3
                // elements, vlist with 2] yields 2 elements.
                if (jsonRoot.getHome().get(i).getType().equals("vlist")){
                    Log.e("setThemeData: ", String.valueOf(jsonRoot.getHome().get(i).getElements().get(k)));
                    elementList.add(jsonRoot.getHome().get(i).getElements().get(k));
                }
            }
        }
        APIInterface apii = ApiClientRetrofit.getClient().create(APIInterface.class);
        Map<String, String> fields = new HashMap<>();
        fields.put("shop_name","sample-shop.example");
        // The registration request is fire-and-forget. Its result is only logged, and the theme
        // setup below does not wait for it.
        apii.createsns(fields).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.e("sns created","-----------------------");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("sns created failed","-----------------------");
            }
        });

        if (theme.getTopbar_color()==null){
            Log.e("Top bar", "null---------------------------------------");
        }
        // The loop stops at the first "wishlist" tab. For tabbar [home, wishlist, cart], the flag
        // ends true at index 1. An empty tab list never enters the loop, so wishlist_value keeps
        // its earlier value.
        for (int e=0;e<jsonRoot.getTabbar().getElements().size();e++){
                if (jsonRoot.getTabbar().getElements().get(e).getType().equals("wishlist")){
                    Log.e("wishlist value: ", "true");
                    wishlist_value=true;
                    break;
                }
                else {
                    Log.e("wishlist value: ", "false");
                    wishlist_value=false;
                }
        }
        isService_restriction=settings.getservice_restriction();

        // The OTP settings object supplies both the OTP switch and the app_name static.
        isOtp_enabled=settings.getOtp().getenable();
        frequently_bought_together=settings.getFrequently_bought_together();
        welcomenotification=settings.getWelcome_notification();
        app_name=settings.getOtp().getApp_name();
        Log.e("hey", String.valueOf(isService_restriction));
        // Clearing before saving ensures no value from an earlier config survives in
        // AppPreferences.
        appPreferences.clearPreferences();
        appPreferences.savePreferences(isOtp_enabled,false,true, wishlist_value,isService_restriction,frequently_bought_together,welcomenotification,review_value,Guest_login);


        String topbarcolor = theme.getTopbar_color();

        // The top bar colour falls back to the primary theme colour, then to a fixed literal. For
        // example, topbar "" with primary "#123456" gives "#123456".
        if (topbarcolor == null || topbarcolor.isEmpty()) {
            topbarcolor = theme.getPrimary_theme_color();
        }

        if (topbarcolor == null || topbarcolor.isEmpty()) {
            topbarcolor ="#000000";
        }
        Log.e("element : ", String.valueOf(theme.getSecondary_text_color()));

        // Every colour that is null or empty is replaced by a fixed default, and a missing app
        // name becomes "MyShop". Logo, splash and top bar image values are passed as received. The
        // component border colour fills two argument positions.
        new PrefManager(this).saveTheme(
                (branding.getApp_name() != null && !branding.getApp_name().isEmpty()) ? branding.getApp_name() : "MyShop",
                branding.getApp_logo(),
                (theme.getPrimary_theme_color() != null && !theme.getPrimary_theme_color().isEmpty()) ? theme.getPrimary_theme_color() : "#000000",
                (theme.getScreen_background_color() != null && !theme.getScreen_background_color().isEmpty()) ? theme.getScreen_background_color() : "#FFFFFF",
                (theme.getSecondary_background_color() != null && !theme.getSecondary_background_color().isEmpty()) ? theme.getSecondary_background_color() : "#F0F0F0",
                (theme.getPrimary_text_color() != null && !theme.getPrimary_text_color().isEmpty()) ? theme.getPrimary_text_color() : "#000000",
                (theme.getSecondary_text_color() != null && !theme.getSecondary_text_color().isEmpty()) ? theme.getSecondary_text_color() : "#808080",
                (theme.getComponent_border_color() != null && !theme.getComponent_border_color().isEmpty()) ? theme.getComponent_border_color() : "#CCCCCC",
                (theme.getAffirmation_color() != null && !theme.getAffirmation_color().isEmpty()) ? theme.getAffirmation_color() : "#008000",
                (theme.getNegation_color() != null && !theme.getNegation_color().isEmpty()) ? theme.getNegation_color() : "#FF0000",
                (theme.getLight_text_color() != null && !theme.getLight_text_color().isEmpty()) ? theme.getLight_text_color() : "#FFFFFF",
                branding.getAndroid_splash(),
                (!topbarcolor.isEmpty()) ? topbarcolor : "#000000",
                (theme.getComponent_border_color() != null && !theme.getComponent_border_color().isEmpty()) ? theme.getComponent_border_color() : "#CCCCCC",
                (theme.getTextfield_border_color() != null && !theme.getTextfield_border_color().isEmpty()) ? theme.getTextfield_border_color() : "#CCCCCC",
                (theme.getTextfield_border_radius() != null && !theme.getTextfield_border_radius().isEmpty()) ? theme.getTextfield_border_radius() : "10",
                branding.getTopbar_image(),
                branding.isUse_topbar_image(),
                settings.getservice_restriction() != null ? settings.getservice_restriction() : false,
                elementList
        );
        Log.e("TextColor", String.valueOf(theme.getPrimary_text_color()));
    }

    /**
     * Downloads the text at a URL on a background thread. On the main thread it then stores the
     * text through PrefManager, shows the stored splash image and may navigate. The constructor is
     * private, so only SplashActivity code can create it.
     */
    public class JsonTask extends AsyncTask<String, String, String> {
        private JsonTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params1) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                // Only the first argument is used, as the URL to fetch.
                URL url = new URL(params1[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                // Each line read gets "\n" appended, so the result always ends with a newline and
                // uses "\n" line endings whatever the server sent.
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                // The finally block still runs after this return, disconnecting and closing the
                // reader.
                return buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after an exception has been caught, so onPostExecute receives null on
            // failure.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            PrefManager prefManager = new PrefManager(getApplicationContext());

            prefManager.saveApiData(version, result);
            Log.e("Not Already existing", "--------------------------");
            whiteImg.setVisibility(View.GONE);
            Log.e("onPostExecute",new PrefManager(MyApplication.getContext()).getSplashScreen());
                // Picasso loads the splash URL read back from PrefManager into imgSplash.
                Picasso.get()
                        .load(new PrefManager(MyApplication.getContext()).getSplashScreen())
                        .into(imgSplash);
                imgSplash.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            // Navigation after 2500 ms happens here only when notifications are allowed. Otherwise
            // the splash stays up.
            if (notification_permission) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                }, 2500);
            }
        }
    }
}
