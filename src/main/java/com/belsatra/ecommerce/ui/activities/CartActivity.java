/*
 * Shows the local cart, its total and the chosen delivery address, and starts checkout. The screen
 * observes CartViewModel's cart LiveData in onCreate and again in onResume, and each time refills
 * CartAdapter and recomputes the total; the adapter calls back here for delete, move-to-wishlist
 * and quantity changes. A bottom sheet lists saved addresses from AddressViewModel, and picking
 * one stores it in PrefManager and restarts the activity so the header is rebuilt. The place-order
 * button hands off to ProceedClickListener, whose helper classes read and write allAvailable,
 * outOfStockProducts and the progress views here. Those helpers also call
 * getProductDetailsFromApi, which builds a Storefront GraphQL query by hand and reports each
 * variant's availability through ApiCallback.
 */
package com.belsatra.ecommerce.ui.activities;

import app.graphql.AppUtils;
import app.graphql.Result;
import app.graphql.Storefront;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.CartAdapter;
import com.belsatra.ecommerce.adapters.SelectAddressBookAdapter;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.models.Item;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.Tabbar;
import com.belsatra.ecommerce.network.InternetConnectivityLiveData;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.LocationViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * Implements both adapters' listener interfaces, so cart row actions and address choices arrive in
 * the methods below.
 */
public class CartActivity extends AppCompatActivity implements CartAdapter.CartItemClickListeners, SelectAddressBookAdapter.ClickListenerAddress {
    RecyclerView cartRecyclerView;
    ConstraintLayout constraintLayout;
    LinearLayout linearLayout, linearLayout2;
    CartAdapter cartAdapter;
    List<Item> itemList = new ArrayList<>();
    Button btnPlaceOrder;
    TextView txtTotalCartPrice;
    /**
     * Set to true when a logged-in user opens the address book from addnewaddress.
     */
    boolean isSelected = false;
    private InternetConnectivityLiveData internetConnectivityLiveData;
    RelativeLayout relNetwork, cartEmptyTxt;
    ImageView imgBack;
    boolean doubleBackToExitPressedOnce = false;
    CartViewModel cartViewModel;
    WishListViewModel wishListViewModel;
    ProductDetailsViewModel productDetailsViewModel;
    /**
     * Latest cart list delivered by either cart observer, replaced on each emission.
     */
    List<CartProductModel> cartProductList;
    Cart_CheckoutViewModel cart_checkoutViewModel;
    AddressViewModel addressViewModel;
    LocationViewModel locationViewModel;
    BottomNavigationView bottomNavigationView;
    private BottomSheetBehavior bottomSheetBehavior;
    View view1;
    RelativeLayout relCart;
    RelativeLayout above_bottomsheet, relProgress, rl_lyt;
    CoordinatorLayout back_sheet;
    AppBarLayout appBarLayout;
    ProgressBar progressBar;
    ImageButton close_address;
    /**
     * Latest wishlist rows, kept so onMoveToWishlist can refuse items already saved there; it
     * stays null until the wishlist observer first fires, a case that method allows for.
     */
    List<WishlistModel> wishlistModelList;
    SelectAddressBookAdapter selectAddressBookAdapter;
    List<List<String>> qty = new ArrayList<>();
    List<String> qty_1 = new ArrayList<>();
    List<AddressModel> addressModelList;
    public int position = 0;
    View view2, view3;
    TextView cart_empty, cart_emty_text;
    TextView add_manage, choose_location, deliver_to, total_text, txtAddressName, txtAdress, txtChangeAddress;
    Button addnewaddress;
    Tabbar tabbar;
    RecyclerView address_recycler;
    /**
     * Shared with the checkout helper classes: each availability pass resets it to true, any
     * unavailable product sets it to false, and it is read when the last item's answer arrives.
     */
    boolean allAvailable = true;
    /**
     * Names of unavailable products gathered during one availability pass; cleared when each pass
     * starts and joined into the out-of-stock toast.
     */
    List<String> outOfStockProducts = new ArrayList<>();

    /**
     * Binds the views, applies margins from dimension resources and theme colours from
     * PrefManager, and creates the checkout, cart and wishlist view models and the cart adapter.
     * It must run after setContentView because every lookup uses findViewById, and before
     * onCreate's observers, which use the views and view models set here. Each layout-params cast
     * assumes the view's parent type in the layout; any other parent type throws
     * ClassCastException.
     */
    private void initialse() {
        // Gift and discount choices are cleared every time the screen is created, so each new cart
        // visit starts without them.
        new PrefManager(this).clearGift();
        new PrefManager(this).clearDiscount();
        cart_checkoutViewModel = new ViewModelProvider(this).get(Cart_CheckoutViewModel.class);
        bottomNavigationView = findViewById(R.id.bottom_navigation_cart);
        deliver_to = findViewById(R.id.deliver_to_txt);
        String inter = getResources().getString(R.string.inter);
        String inter_bold = getResources().getString(R.string.inter_semibold);
        Utils.setFontFamilyFromString(deliver_to.getContext(),deliver_to,inter);
        cartEmptyTxt = findViewById(R.id.cartEmptyTxt);
        txtTotalCartPrice = findViewById(R.id.txtTotalCartPrice);
        Utils.setFontFamilyFromString(txtTotalCartPrice.getContext(),txtTotalCartPrice,inter_bold);
        cartRecyclerView = findViewById(R.id.recyclerViewCart);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cartRecyclerView.getLayoutParams();
        int topMargin = getResources().getDimensionPixelSize(R.dimen.recyclerViewCart_margin_top);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.recyclerViewCart_margin_bottom);
        // Only the top and bottom margins come from resources; the left and right margins are set
        // to zero.
        params.setMargins(0, topMargin, 0, bottomMargin);
        cartRecyclerView.setLayoutParams(params);

        relNetwork = findViewById(R.id.relNoNetCart);
        imgBack = findViewById(R.id.imgBackCart);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
        int imgbackparams1 = getResources().getDimensionPixelSize(R.dimen.imgBackCart_margin_start);
        params1.setMarginStart(imgbackparams1);
        imgBack.setLayoutParams(params1);
        addnewaddress = findViewById(R.id.addnewaddress);
        rl_lyt = findViewById(R.id.rl_lyt2);
        RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) rl_lyt.getLayoutParams();
        int rllyt2_margin_start = getResources().getDimensionPixelSize(R.dimen.imgBackCart_margin_start);
        params11.setMarginStart(rllyt2_margin_start);
        rl_lyt.setLayoutParams(params11);
        cart_emty_text = findViewById(R.id.cart_emty);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) cart_emty_text.getLayoutParams();
        int cart_empty_top = getResources().getDimensionPixelSize(R.dimen.cart_empty_margin_top);
        params3.setMargins(0,cart_empty_top,0,0);
        cart_emty_text.setLayoutParams(params3);
        cart_empty = findViewById(R.id.cart_empty_text);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) cart_empty.getLayoutParams();
        int cart_empty_top1 = getResources().getDimensionPixelSize(R.dimen.cart_empty_text_margin_top);
        params2.setMargins(0,cart_empty_top1,0,0);
        cart_empty.setLayoutParams(params2);
        address_recycler = findViewById(R.id.address_recycler);
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        wishListViewModel = new ViewModelProvider(this).get(WishListViewModel.class);

        // Because the activity implements CartItemClickListeners, the adapter's row actions reach
        // onItemClick, onDeleteClick, onMoveToWishlist and onQuantityChange here.
        cartAdapter = new CartAdapter(this, this,false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cartRecyclerView.setLayoutManager(linearLayoutManager);
        cartRecyclerView.setAdapter(cartAdapter);

        back_sheet = findViewById(R.id.back_bottomsheet);
        above_bottomsheet = findViewById(R.id.above_bottomsheet);

        appBarLayout = findViewById(R.id.appbar_cart);
        relCart = findViewById(R.id.relCart);
        linearLayout = findViewById(R.id.linear);
        constraintLayout = findViewById(R.id.constraintLayout);

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.constraintLayout_padding_top);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.constraintLayout_padding_bottom);
        constraintLayout.setPadding(0, paddingTop, 0, paddingBottom);

        linearLayout2 = findViewById(R.id.linearLayout2);
        ConstraintLayout.LayoutParams params8 = (ConstraintLayout.LayoutParams) linearLayout2.getLayoutParams();
        int marginStart = getResources().getDimensionPixelSize(R.dimen.linearLayout2_margin_start);
        params8.setMarginStart(marginStart);
        linearLayout2.setLayoutParams(params8);

        view1 = findViewById(R.id.divider);
        view3 = findViewById(R.id.divider3);
        add_manage = findViewById(R.id.add_manage);
        // Each colour below is parsed from a theme string held in PrefManager; Color.parseColor
        // throws IllegalArgumentException for any stored value that is not a valid colour string
        // such as #RRGGBB.
        add_manage.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

        // Set status bar color
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on and the translucent-status flag off, or
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        // Set background colors
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnPlaceOrder);
        cart_empty.setTextColor(Color.BLACK);
        relCart.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        linearLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        constraintLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        cartEmptyTxt.setBackgroundColor(Color.parseColor(new PrefManager(this).getSecondaryBg()));
        view1.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
        view3.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
        //Tabbar
        if (getIntent().getSerializableExtra("tabbar") == null) {
            // Without a tabbar extra the bottom navigation is hidden and bottomNavBar never runs,
            // so no item listener is attached.
            bottomNavigationView.setVisibility(View.GONE);
        } else {
            tabbar = (Tabbar) getIntent().getSerializableExtra("tabbar");
            // This Tabbar is forwarded as the tabbar extra to each screen the bottom navigation
            // opens.
            bottomNavBar(tabbar);
        }
        progressBar = findViewById(R.id.progressBarCart);
        relProgress = findViewById(R.id.relProgressCart);
        // The progress overlay stays up until the first cart emission hides it.
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        total_text = findViewById(R.id.total_text);
        Utils.setFontFamilyFromString(total_text.getContext(),total_text,inter);
        txtAddressName = findViewById(R.id.deliver_to_value);
        Utils.setFontFamilyFromString(txtAddressName.getContext(),txtAddressName,inter_bold);
        RelativeLayout.LayoutParams params18 = (RelativeLayout.LayoutParams) txtAddressName.getLayoutParams();
        int deliver_to_value = getResources().getDimensionPixelSize(R.dimen.deliver_to_value_margin_start);
        params18.setMarginStart(deliver_to_value);
        txtAddressName.setLayoutParams(params18);
        txtAdress = findViewById(R.id.deliver_to_address);
        Utils.setFontFamilyFromString(txtAdress.getContext(),txtAdress,inter);
        txtChangeAddress = findViewById(R.id.changeAddress);
        Utils.setFontFamilyFromString(txtChangeAddress.getContext(),txtChangeAddress,inter_bold);
        LinearLayout.LayoutParams params21 = (LinearLayout.LayoutParams) txtChangeAddress.getLayoutParams();
        int header_view_margin_end = getResources().getDimensionPixelSize(R.dimen.changeAddress_margin_end);
        params21.setMarginEnd(header_view_margin_end);
        txtChangeAddress.setLayoutParams(params21);
    }

    /**
     * Wires the address picker sheet, the address header actions, the place-order button and the
     * cart and wishlist observers. onResume later replaces the cart and address-list observers
     * registered here, so any change to those handlers must be made in both places.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initialse();
        // These view models, like locationViewModel further down, are created after initialse
        // returns, so initialse must not use them.
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        productDetailsViewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);

        View bottomSheet = findViewById(R.id.bottomSheet);
        close_address = findViewById(R.id.close_address);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close_address.getLayoutParams();
        int close_address_margin_start = getResources().getDimensionPixelSize(R.dimen.close_address_margin_start);
        int close_address_margin_end = getResources().getDimensionPixelSize(R.dimen.close_address_margin_end);
        params.setMarginStart(close_address_margin_start);
        params.setMarginEnd(close_address_margin_end);
        int margin_top = getResources().getDimensionPixelSize(R.dimen.close_address_margin_top);
        int margin_bottom = getResources().getDimensionPixelSize(R.dimen.close_address_margin_bottom);
        params.setMargins(0,margin_top,0,margin_bottom);
        close_address.setLayoutParams(params);
        choose_location = findViewById(R.id.choose_location);
        String inter_bold = getResources().getString(R.string.inter_semibold);
        Utils.setFontFamilyFromString(choose_location.getContext(),choose_location,inter_bold);
        RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) choose_location.getLayoutParams();
        int choose_location_margin_start = getResources().getDimensionPixelSize(R.dimen.choose_location_margin_start);
        int choose_location_margin_end = getResources().getDimensionPixelSize(R.dimen.choose_location_margin_end);
        params9.setMarginStart(choose_location_margin_start);
        params9.setMarginEnd(choose_location_margin_end);
        int margin_top1 = getResources().getDimensionPixelSize(R.dimen.choose_location_margin_top);
        int margin_bottom1 = getResources().getDimensionPixelSize(R.dimen.choose_location_margin_bottom);
        params9.setMargins(0,margin_top1,0,margin_bottom1);
        // The sheet starts hidden and cannot be dragged, so only code opens or closes it: the
        // address header and the change link open it, while the close button, the area above it
        // and a completed address selection hide it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setDraggable(false);
        Log.e("Address ",new PrefManager(MyApplication.getContext()).getSAddress1());
        checkInternetConnectivity();
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), addnewaddress);

        // Fills the horizontal address picker with the account's saved addresses. An empty result
        // clears every address stored in PrefManager instead, and the picker keeps whatever
        // adapter it had before.
        addressViewModel.getAddressList().observe(this, new Observer<List<AddressModel>>() {
            @Override
            public void onChanged(List<AddressModel> addresses) {
                // Only the spinner is hidden here; relProgress is left to the cart observer.
                progressBar.setVisibility(View.GONE);
                if(addresses.isEmpty()){
                    new PrefManager(CartActivity.this).clearAddresses();
                } else{
                    addressModelList = addresses;
                    selectAddressBookAdapter = new SelectAddressBookAdapter(CartActivity.this);
                    selectAddressBookAdapter.setAddresses(addresses);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CartActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    address_recycler.setLayoutManager(linearLayoutManager);
                    address_recycler.setAdapter(selectAddressBookAdapter);
                }
            }
        });
        // Starts the load with the stored access token; the result arrives through the observer
        // above.
        addressViewModel.getAddresses(new PrefManager(this).getAccessToken());

        close_address.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Sets a fully transparent scrim, undoing the dim applied when the sheet opens,
                  // and shows the bottom navigation that was hidden at opening.
                  back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                  bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                  above_bottomsheet.setVisibility(View.GONE);
                  bottomNavigationView.setVisibility(View.VISIBLE);
              }
        });
        // Tapping the area above the sheet closes it in the same way as the close button.
        above_bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                above_bottomsheet.setVisibility(View.GONE);
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        });
        // Opens the address book and finishes this screen. The from_cart marker is still saved
        // after finish(), because finish() only schedules the close and the rest of the method
        // keeps running.
        add_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CartActivity.this,AddressbookActivity.class);
                startActivity(i);
                finish();
                new PrefManager(MyApplication.getContext()).save_back_address("from_cart");
            }
        });
        // The back arrow is hidden, so its handler below runs only if the view is made visible
        // again; the system back key goes through onBackPressed, which follows the same logic.
        imgBack.setVisibility(View.GONE);
        getIntent().getStringExtra("cart");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(new PrefManager(MyApplication.getContext()).get_back_cart().equals("main")){
                    Log.e("onBackPressed: ", "from_main");
                    new PrefManager(MyApplication.getContext()).save_back_cart("");
                    Intent i = new Intent(CartActivity.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    Log.e("onBackPressed: ", "Account");
                    CartActivity.super.onBackPressed();
                }
            }
        });

        new PrefManager(MyApplication.getContext()).getSAddress1().equals("");
        addnewaddress.setVisibility(View.GONE);
        rl_lyt.setVisibility(View.VISIBLE);
        txtChangeAddress.setVisibility(View.VISIBLE);
        // A logged-in user opens the address book with the address_select extra and isSelected
        // set. A guest goes to OTP or password login, chosen by SplashActivity.isOtp_enabled.
        // Unlike the header handlers, this one does not finish the cart screen.
        addnewaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                if (new PrefManager(CartActivity.this).isLoggedIn()) {
                    isSelected = true;
                    i = new Intent(CartActivity.this,AddressbookActivity.class);
                    i.putExtra("address_select","address_select");
                } else {
                    if (SplashActivity.isOtp_enabled) {
                        i = new Intent(getApplicationContext(), otp_login.class);
                    } else {
                        i = new Intent(getApplicationContext(), LoginActivity.class);
                    }
                }
                startActivity(i);
            }
        });
        rl_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (new PrefManager(CartActivity.this).isLoggedIn()) {
                        if(new PrefManager(CartActivity.this).getSAddress1().isEmpty()) {
                            Intent i = new Intent(CartActivity.this, EditAddressActivity.class);
                            i.putExtra("address_book","add");
                            startActivity(i);
                        } else {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                            above_bottomsheet.setVisibility(View.VISIBLE);
                            bottomNavigationView.setVisibility(View.GONE);
                        }
                    } else {
                        Intent i;
                        if (SplashActivity.isOtp_enabled) {
                            i = new Intent(getApplicationContext(), otp_login.class);
                        } else {
                            i = new Intent(CartActivity.this, LoginActivity.class);
                        }
                        startActivity(i);
                        finish();
                        overridePendingTransition(0,0);
                    }
            }
        });
        // Branches on the link's visible text. When it reads the add_Address string, the user goes
        // straight to adding an address; otherwise the picker opens only if an address line is
        // stored, and a tap does nothing when none is. onResume sets the text to the change string
        // whenever an address is saved.
        txtChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (new PrefManager(CartActivity.this).isLoggedIn()) {
                        if(txtChangeAddress.getText().toString().equals(getString(R.string.add_Address))) {
                            Intent i = new Intent(CartActivity.this, EditAddressActivity.class);
                            i.putExtra("address_book","add");
                            startActivity(i);
                        } else {
                            if(new PrefManager(CartActivity.this).getSAddress1().isEmpty()) {
                            } else {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                                above_bottomsheet.setVisibility(View.VISIBLE);
                                bottomNavigationView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Intent i;
                        if (SplashActivity.isOtp_enabled) {
                            i = new Intent(getApplicationContext(), otp_login.class);
                        } else {
                            i = new Intent(CartActivity.this, LoginActivity.class);
                        }
                        startActivity(i);
                        finish();
                        overridePendingTransition(0,0);
                    }
            }
        });

        // Checkout logic lives in ProceedClickListener, which reaches back into this activity's
        // fields and view models.
        btnPlaceOrder.setOnClickListener(new ProceedClickListener(this));

        // On every emission this hides the progress overlay, then either shows the empty-cart view
        // or refills the adapter and displays the summed total.
        cartViewModel.getAllCartItems().observe(CartActivity.this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                progressBar.setVisibility(View.GONE);
                relProgress.setVisibility(View.GONE);
                cartProductList = cartProductModels;
                if(cartProductModels.isEmpty()){
                    cartEmptyTxt.setVisibility(View.VISIBLE);
                    addnewaddress.setVisibility(View.GONE);
                } else {
                    cartEmptyTxt.setVisibility(View.GONE);
                    double totalPrice = 0;
                    for (int i = 0; i < cartProductModels.size(); i++) {
                        try {
                            // An item whose getTotalPrice throws adds nothing, and the remaining
                            // items still count toward the total.
                            totalPrice += cartProductModels.get(i).getTotalPrice();
                        } catch (Exception e) {
                        }
                    }
                    Log.d("quantity size: ", String.valueOf(qty.size()));
                    cartAdapter.setCartProductModelList(cartProductModels);

                    // Currency.getInstance throws IllegalArgumentException for a stored code that
                    // is not an ISO 4217 code, so a bad currency preference fails here, before the
                    // ZAR check. For ZAR the symbol is set to R; any other code uses Currency's
                    // symbol for the default locale, so USD can appear as $ or US$ depending on
                    // the device locale.
                    Currency currency = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
                    String currency_symbol;
                    String get_currency_code = String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code());
                    if(get_currency_code.equals("ZAR")){
                        currency_symbol = "R";
                    }else
                        currency_symbol = currency.getSymbol();

                    // The total is rounded to two decimals with Locale.US, so the text always uses
                    // a dot and parses back as a double. For example, items at 10.5 and 4.25 sum
                    // to 14.75, which becomes "14.75" and is parsed back before being passed to
                    // decimalToCurrency.
                    txtTotalCartPrice.setText(currency_symbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(String.format(Locale.US, "%.2f", totalPrice))));

                }
            }
        });
        // Keeps wishlistModelList current for the duplicate check in onMoveToWishlist.
        wishListViewModel.getAllWishlistItems().observe(this, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {
                Log.e("View model wishlist",new Gson().toJson(wishlistModels));
                wishlistModelList = wishlistModels;
            }
        });
    }
    /**
     * Chooses label visibility from the first style entry and turns on menu items by element type.
     * Types other than the five listed change nothing, and menu items that no element names keep
     * their visibility from the menu resource. The style list must hold at least one entry, or
     * get(0) throws.
     */
    private void bottomNavBar(Tabbar tabbar) {
        if (tabbar.getStyle().get(0).equals("NO_LABEL")){
            bottomNavigationView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_UNLABELED);
        } else {
            bottomNavigationView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        }
        for (int i = 0; i < tabbar.getElements().size(); i++) {
            // Each element is cast to Element, and switching on a null type string throws
            // NullPointerException.
            switch (((Element) tabbar.getElements().get(i)).getType()){
                case "categories" :
                    bottomNavigationView.getMenu().findItem(R.id.category).setVisible(true);
                    break;
                case "wishlist" :
                    bottomNavigationView.getMenu().findItem(R.id.wishlist).setVisible(true);
                    break;
                case "cart" :
                    bottomNavigationView.getMenu().findItem(R.id.cart).setVisible(true);
                    break;
                case "profile" :
                    bottomNavigationView.getMenu().findItem(R.id.profile).setVisible(true);
                    break;
                case "home" :
                    bottomNavigationView.getMenu().findItem(R.id.home).setVisible(true);
                    break;
            }
        }

        // Returning true marks the tapped item as selected; only the default case returns false.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.home:

                        // This Intent variable i stays in scope for the wishlist and profile cases
                        // below, because the whole switch body is a single block.
                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                        i.putExtra("tabbar",tabbar);
                        CartActivity.this.startActivity(i);
                        return true;
                    // Choosing the current screen's tab starts nothing but is still treated as
                    // handled, through the return true after the switch.
                    case R.id.cart:

                        break;

                    case R.id.category:

                        Intent  i1 = new Intent(getApplicationContext(), CategoryActivity.class);
                        i1.putExtra("tabbar",tabbar);
                        CartActivity.this.startActivity(i1);
                        // Category and profile open with no transition animation; home and
                        // wishlist use the default animation.
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.wishlist:

                        i = new Intent(getApplicationContext(), WishlistActivity.class);
                        i.putExtra("tabbar",tabbar);
                        CartActivity.this.startActivity(i);
                        return true;
                    case R.id.profile:

                        // Guests are sent to OTP or password login instead of the account screen,
                        // chosen by SplashActivity.isOtp_enabled.
                        if(new PrefManager(CartActivity.this).isLoggedIn()){
                            i = new Intent(getApplicationContext(), AccountActivity.class);
                            i.putExtra("tabbar",tabbar);
                        } else {
                            if (SplashActivity.isOtp_enabled) {
                                i = new Intent(getApplicationContext(), otp_login.class);

                            } else {
                                i = new Intent(CartActivity.this, LoginActivity.class);
                            }
                        }
                        CartActivity.this.startActivity(i);
                        overridePendingTransition(0, 0);
                        return true;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Shows the no-network banner whenever the connectivity LiveData reports false and hides it on
     * true. The observer is bound to this activity's lifecycle, so updates arrive only while the
     * screen is started.
     */
    private void checkInternetConnectivity() {
        internetConnectivityLiveData = new InternetConnectivityLiveData(this);
        internetConnectivityLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    relNetwork.setVisibility(View.VISIBLE);
                } else {
                    relNetwork.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Factories of the view models obtained through ViewModelProvider(this) receive an empty
     * CreationExtras instead of the activity's default set, so any value they would read from
     * extras, such as the intent's arguments, is absent.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    /**
     * When the back-cart marker is main, the marker is cleared so it applies only once,
     * MainActivity is started and this screen finishes. Any other value, including an empty one,
     * falls through to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Log.e("onBackPressed: ",new PrefManager(MyApplication.getContext()).getProduct_constant());
        if(new PrefManager(MyApplication.getContext()).get_back_cart().equals("main")){
            Log.e("onBackPressed: ", "from_main");
            new PrefManager(MyApplication.getContext()).save_back_cart("");
            Intent i = new Intent(CartActivity.this,MainActivity.class);
            startActivity(i);
            finish();
        }else{
            Log.e("onBackPressed: ", "Account");
            super.onBackPressed();
        }
    }

    /**
     * Refreshes what can change while another screen is on top: the cart list and total, the
     * bottom navigation colours, the address header built from the saved selection, and the
     * address list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Marks the cart tab as selected each time the screen comes back; the listener's cart case
        // starts nothing.
        bottomNavigationView.setSelectedItemId(R.id.cart);
        // Removing the observers first keeps a single cart observer, even though onCreate
        // registered one and onResume runs on every return. Without this step, each resume would
        // add another handler for the same emissions.
        cartViewModel.getAllCartItems().removeObservers(CartActivity.this);
        cartViewModel.getAllCartItems().observe(CartActivity.this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                progressBar.setVisibility(View.GONE);
                relProgress.setVisibility(View.GONE);
                cartProductList = cartProductModels;
                // A non-empty cart with no saved address line shows the header row but hides the
                // change link.
                if(cartProductModels.size() == 0){
                    addnewaddress.setVisibility(View.GONE);
                }else if(new PrefManager(MyApplication.getContext()).getSAddress1().equals("")){
                    addnewaddress.setVisibility(View.GONE);
                    rl_lyt.setVisibility(View.VISIBLE);
                    txtChangeAddress.setVisibility(View.GONE);
                }
                if(cartProductModels.isEmpty()){
                    cartEmptyTxt.setVisibility(View.VISIBLE);
                    addnewaddress.setVisibility(View.GONE);
                } else {
                    cartEmptyTxt.setVisibility(View.GONE);
                    cartAdapter.setCartProductModelList(cartProductModels);
                    double totalPrice = 0;

                    for (int i = 0; i < cartProductModels.size(); i++) {

                        // Sums each row's stored total; unlike the loop in onCreate, this loop
                        // does not catch an exception from getTotalPrice.
                        totalPrice += cartProductModels.get(i).getTotalPrice();
                    }
                    Currency currency = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
                    String currency_symbol;
                    String get_currency_code = String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code());
                    if(get_currency_code.equals("ZAR")){
                        currency_symbol = "R";
                    }else
                        currency_symbol = currency.getSymbol();

                    txtTotalCartPrice.setText(currency_symbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(String.format(Locale.US, "%.2f", totalPrice))));
                }
            }
        });
        // States are matched in order and the empty set matches any state, so the checked entry
        // must come first. The selected tab takes the primary theme colour and every other tab
        // takes the secondary text colour.
        int[][] states = new int[][] {
                new int[]{ android.R.attr.state_checked }, // Checked state
                new int[]{}                                // Any other state
        };
        int[] colors = new int[] {
                Color.parseColor(new PrefManager(this).getPrimaryTheme()),
                Color.parseColor(new PrefManager(this).getSecondaryTextColor())
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);
        // With no saved address line, the header shows the zip code when service is restricted and
        // a prompt otherwise, and the street line is hidden. With a saved line, first name A, last
        // name B and pin 1000 produce the header "A B , 1000", followed by "line1 line2,city"
        // below it.
        if(new PrefManager(this).getSAddress1().equals("")){
            if(new AppPreferences(MyApplication.getContext()).isServiceRestricted()){
                txtAddressName.setText(new PrefManager(this).getZipcode());
            } else {
                txtAddressName.setText("Enter Your Address >");
            }
            txtAdress.setVisibility(View.GONE);
        }else {
            txtChangeAddress.setText(R.string.change);
            txtAdress.setVisibility(View.VISIBLE);
            txtAddressName.setText(new PrefManager(this).getSAddressFirstName() + " " + new PrefManager(this).getSAddressLastName() + " , " + new PrefManager(this).getSPin());
            txtAdress.setText(new PrefManager(this).getSAddress1() + " " + new PrefManager(this).getSAddress2() + "," + new PrefManager(this).getSCity());
        }
        // Uses the same remove-then-observe step as the cart list, followed by a fresh load of the
        // address list.
        addressViewModel.getAddressList().removeObservers(this);
        addressViewModel.getAddressList().observe(this, new Observer<List<AddressModel>>() {
            @Override
            public void onChanged(List<AddressModel> addresses) {
                progressBar.setVisibility(View.GONE);
                if(addresses.isEmpty()){
                    new PrefManager(CartActivity.this).clearAddresses();
                } else{
                    addressModelList = addresses;
                    selectAddressBookAdapter = new SelectAddressBookAdapter(CartActivity.this);
                    selectAddressBookAdapter.setAddresses(addresses);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CartActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    address_recycler.setLayoutManager(linearLayoutManager);
                    address_recycler.setAdapter(selectAddressBookAdapter);
                }
            }
        });
        addressViewModel.getAddresses(new PrefManager(this).getAccessToken());

    }
    /**
     * Opens the product page for the tapped row, passing its id as the product_id extra.
     */
    @Override
    public void onItemClick(String product_id) {
        Intent i = new Intent(this, ProductDetailsActivity.class);
        i.putExtra("product_id", product_id);
        startActivity(i);
    }

    /**
     * No adapter call is made here; the list on screen changes only when the cart observers
     * receive a new list.
     */
    @Override
    public void onDeleteClick(CartProductModel cartProduct) {
        Log.e("Delete", "Delete-----");
        cartViewModel.deleteCartItem(cartProduct);
    }

    /**
     * Copies the row's display fields into a new wishlist row and moves the product only when no
     * wishlist entry has the same item id. A duplicate shows a toast and leaves the cart
     * unchanged.
     */
    @Override
    public void onMoveToWishlist(CartProductModel cartProduct) {
        WishlistModel wishlist = new WishlistModel();
        wishlist.setTitle(cartProduct.getTitle());
        wishlist.setDescreption(cartProduct.getDescreption());
        wishlist.setPrice(cartProduct.getPrice());
        wishlist.setImageUrl(cartProduct.getImageUrl().isEmpty() ? "" : cartProduct.getImageUrl());
        wishlist.setItemId(cartProduct.getItemId());
        wishlist.setSelectedOptions(cartProduct.getSelectedOptions());
        wishlist.setProdId(cartProduct.getProdId());
        wishlist.setAvailable(cartProduct.isAvailable());

        Log.e("Move to wishlist", new Gson().toJson(wishlistModelList));
        // A null or empty list skips the duplicate check, so the move goes ahead.
        if (wishlistModelList != null && !wishlistModelList.isEmpty()) {
            for (int i = 0; i < wishlistModelList.size(); i++) {
                if (cartProduct.getItemId().equals(wishlistModelList.get(i).getItemId())) {
                    Toast.makeText(getApplicationContext(), R.string.wishlist_exist, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The delete is requested before the insert, and neither view model call is awaited before
        // the toast.
        cartViewModel.deleteCartItem(cartProduct);
        wishListViewModel.insertWishlistProduct(wishlist);
        Toast.makeText(getApplicationContext(), R.string.wishlist_added, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the in-memory row, then stores the new quantity and a line total equal to unit price
     * times quantity; for example, a price of 250.0 at quantity 3 stores 750.0.
     */
    @Override
    public void onQuantityChange(CartProductModel cartProduct, int quantity) {
        Log.e("Count is",""+quantity);
        cartProduct.setQuantity(quantity);
        cartViewModel.updateQuantity(cartProduct.getId(), quantity);
        cartViewModel.updatePrice(cartProduct.getId(),cartProduct.getPrice() * quantity);
        // Refresh the list on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            // Posting to the main looper defers the adapter refresh until the current callback has
            // returned, instead of notifying the adapter from inside its own click handling.
            refreshCartAdapter();
        });
    }
    /**
     * Rebinds every row the adapter currently holds.
     */
    private void refreshCartAdapter() {
        cartAdapter.notifyDataSetChanged();
    }
    /**
     * Static entry point that lets any class holding a CartActivity trigger the same rebind.
     */
    public static void refreshCart(CartActivity activity) {
        activity.refreshCartAdapter();
    }
    /**
     * With service restriction on, the picked address's zip code is checked through
     * LocationViewModel, and the address is saved only on a true result; otherwise it is saved at
     * once. Saving hides the sheet and restarts this activity with its own intent, so onCreate and
     * onResume rebuild the header from the new selection.
     */
    @Override
    public void selectionClick(AddressModel addressModel) {
        if(new AppPreferences(MyApplication.getContext()).isServiceRestricted()){
            Log.e("selectionClick: ",addressModel.getFirstName());
            progressBar.setVisibility(View.VISIBLE);
            // Removing earlier observers first means repeated picks leave only one handler for the
            // check result.
            locationViewModel.getIsSucess().removeObservers(this);
            NewValueObserver.observe(locationViewModel.getIsSucess(), this, new NewValueObserver<Boolean>() {
                @Override
                protected void onNewValue(Boolean result) {
                    if(result){
                        new PrefManager(MyApplication.getContext()).saveSelectedAddress(addressModel.getFirstName(),addressModel.getLastName(),addressModel.getAddress1(),addressModel.getAddress2(),addressModel.getCompany(),addressModel.getCity(),addressModel.getCountry(),addressModel.getState(),addressModel.getPhone(),addressModel.getZip(),false);
                        progressBar.setVisibility(View.GONE);
                        back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        above_bottomsheet.setVisibility(View.GONE);
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        finish();
                        // Restarting with the same intent carries extras such as tabbar over, and
                        // the zero transitions make the restart happen without animation.
                        startActivity(getIntent());
                        overridePendingTransition( 0, 0);
                    } else {
                        // A false result leaves the sheet open and nothing is saved, so the user
                        // can pick another address.
                        Toast.makeText(CartActivity.this, "These products are not deliverable to your pincode", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The request is sent after the observer is attached, so its result reaches the
            // handler above.
            locationViewModel.locationApi(addressModel.getZip());
        } else {
            Log.e("selectionClick: ",addressModel.getLastName());
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(addressModel.getFirstName(), addressModel.getLastName(), addressModel.getAddress1(), addressModel.getAddress2(), addressModel.getCompany(), addressModel.getCity(), addressModel.getCountry(), addressModel.getState(), addressModel.getPhone(), addressModel.getZip(), false);
            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            above_bottomsheet.setVisibility(View.GONE);
            bottomNavigationView.setVisibility(View.VISIBLE);
            finish();
            startActivity(getIntent());
            // The unrestricted path restarts with a fade instead of no animation.
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        }
    }


    /**
     * Receives one answer per product lookup: the matching variant's availableForSale and the
     * product title, or false and "Unknown Product" when the lookup fails or finds no matching
     * variant.
     */
    public interface ApiCallback {
        void onProductChecked(boolean isAvailable,String productName);
    }

    /**
     * Queries the Storefront API for product node prodId; when the response arrives,
     * handleProductDetails matches productID against the returned variant ids and calls
     * apiCallback once on every path that returns normally.
     */
    final void getProductDetailsFromApi(String prodId,String productID, ApiCallback apiCallback) {
        ApiClient.getGraphClient()
                .queryGraph(createProductQuery(prodId))
                .enqueue(apiResult -> handleProductDetails(productID, apiCallback, apiResult));
    }

    /**
     * Every helper below writes into the same StringBuilder. Each must close every brace it opens,
     * and the calls must keep this order. The text starts as "query {".
     */
    private Storefront.QueryRootQuery createProductQuery(String productId) {
        Log.e("getProductDetailsFrom ",productId);
        // The finished text nests as query { node(id: "<id>") { ... on Product { title
        // variants(first: 250) { edges { node { variant fields } } } } } }, with every helper
        // appending to this one builder.
        StringBuilder queryContent = new StringBuilder("query");
        queryContent.append(" {");
        Storefront.QueryRootQuery collectionsQuery = new Storefront.QueryRootQuery(queryContent);
        appendNodeById(productId, collectionsQuery);
        // Closes the brace opened by the " {" appended above.
        queryContent.append('}');
        return collectionsQuery;
    }

    // Builds node(id:...) { ... on Product { ... } }
    private static void appendNodeById(String productId, Storefront.QueryRootQuery rootQuery) {
        // startField writes only the field name; the id argument, its parentheses and the
        // selection braces are appended by hand, and appendQuotedString writes the id as a quoted,
        // escaped GraphQL string.
        rootQuery.startField("node");
        StringBuilder query = rootQuery.queryBuilder;
        query.append("(id:");
        Query.appendQuotedString(query, productId);
        query.append(')');
        query.append('{');
        appendProductFragment(new Storefront.NodeQuery(query));
        query.append('}');
    }

    private static void appendProductFragment(Storefront.NodeQuery nodeQuery) {
        // The closing brace appended below matches the opening written by startInlineFragment,
        // since this method appends no opening brace of its own.
        nodeQuery.startInlineFragment("Product");
        StringBuilder query = nodeQuery.queryBuilder;
        appendProductFields(new Storefront.ProductQuery(query));
        query.append('}');
    }

    /**
     * Selects the product title and its variants as a connection capped at 250 entries.
     */
    private static void appendProductFields(Storefront.ProductQuery productQuery) {
        productQuery.startField("title");
        productQuery.startField("variants");
        StringBuilder query = productQuery.queryBuilder;
        Storefront.ProductQuery.VariantsArguments variantsArguments = productQuery.new VariantsArguments(query);
        setVariantsLimit(variantsArguments);
        // Arguments.end closes the argument list that VariantsArguments opened, so the selection
        // brace can follow it.
        Arguments.end(variantsArguments);
        query.append('{');
        appendVariantEdges(new Storefront.ProductVariantConnectionQuery(query));
        query.append('}');
    }

    private static void setVariantsLimit(Storefront.ProductQuery.VariantsArguments arguments) {
        // For a product with more than 250 variants only the first 250 come back, so a cart item
        // whose variant lies beyond them finds no match in handleProductDetails and is reported as
        // unavailable.
        arguments.first(250);
    }

    /**
     * Wraps one level of the connection, edges, and hands the inner level to appendVariantEdge,
     * which wraps node.
     */
    private static void appendVariantEdges(Storefront.ProductVariantConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder query = connectionQuery.queryBuilder;
        query.append('{');
        appendVariantEdge(new Storefront.ProductVariantEdgeQuery(query));
        query.append('}');
    }

    private static void appendVariantEdge(Storefront.ProductVariantEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder query = edgeQuery.queryBuilder;
        query.append('{');
        appendVariantFields(new Storefront.ProductVariantQuery(query));
        query.append('}');
    }

    /**
     * Selects, for each variant: price and compare-at price, title, stock count, the
     * product_store_locations metafield in the location namespace, selected options, sale
     * availability, weight fields and image. Each hand-written brace pair is balanced within this
     * method.
     */
    private static void appendVariantFields(Storefront.ProductVariantQuery variantQuery) {
        // price and compareAtPrice take a lambda that fills in the nested money selection.
        variantQuery.price(moneyQuery -> appendMoneyAmount(moneyQuery));
        variantQuery.startField("title");
        variantQuery.startField("quantityAvailable");
        variantQuery.startField("metafield");
        StringBuilder query = variantQuery.queryBuilder;
        query.append("(key:");
        Query.appendQuotedString(query, "product_store_locations");
        // The key argument is written by hand, the namespace argument is added through
        // MetafieldArguments, and the closing parenthesis is appended afterwards.
        appendMetafieldNamespace(variantQuery.new MetafieldArguments(query), query);
        query.append(')');
        query.append('{');
        appendMetafieldValue(new Storefront.MetafieldQuery(query));
        query.append('}');
        variantQuery.compareAtPrice(moneyQuery -> appendOtherMoneyAmount(moneyQuery));
        variantQuery.startField("selectedOptions");
        query.append('{');
        appendOptionFields(new Storefront.SelectedOptionQuery(query));
        query.append('}');
        variantQuery.startField("availableForSale");
        variantQuery.startField("weight");
        variantQuery.startField("weightUnit");
        variantQuery.startField("weightUnit");
        variantQuery.startField("image");
        query.append('{');
        appendImageFields(new Storefront.ImageQuery(query));
        query.append('}');
    }

    /**
     * Selects amount and currencyCode for the variant price.
     */
    public static void appendMoneyAmount(Storefront.MoneyV2Query moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }

    /**
     * Makes the same selection as appendMoneyAmount, for compareAtPrice.
     */
    public static void appendOtherMoneyAmount(Storefront.MoneyV2Query moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }

    /**
     * startArgument writes the argument name into the shared builder, and the quoted value is
     * appended straight after it.
     */
    private static void appendMetafieldNamespace(Storefront.ProductVariantQuery.MetafieldArguments arguments, StringBuilder query) {
        arguments.startArgument("namespace");
        Query.appendQuotedString(query, "location");
    }

    /**
     * Selects only the metafield's value.
     */
    private static void appendMetafieldValue(Storefront.MetafieldQuery metafieldQuery) {
        metafieldQuery.value();
    }

    /**
     * Selects each option's name and value.
     */
    private static void appendOptionFields(Storefront.SelectedOptionQuery optionQuery) {
        optionQuery.startField("name");
        optionQuery.value();
    }

    /**
     * Selects the image's originalSrc, url and id.
     */
    private static void appendImageFields(Storefront.ImageQuery imageQuery) {
        imageQuery.startField("originalSrc");
        imageQuery.startField("url");
        new HashSet<>();
        imageQuery.startField("id");
    }

    /**
     * Returns Unit because it serves as the Kotlin lambda passed to enqueue, and the return value
     * is null on every path. A failed request, a null node, or no variant whose id string equals
     * productId all fall through to a single answer of false and "Unknown Product".
     */
    private Unit handleProductDetails(String productId, ApiCallback apiResult, Result<Storefront.QueryRoot> result) {
        if (result instanceof Result.Success) {
            // Success case: Product details retrieved successfully
            Result.Success<Storefront.QueryRoot> successResult = (Result.Success<Storefront.QueryRoot>) result;
            Storefront.QueryRoot queryData = successResult.requestManager.data;
            // The node is cast to Product, which matches the inline fragment requested in the
            // query.
            Storefront.Product productNode = (Storefront.Product) queryData.get("node");
            if (productNode != null) {
                Log.d("ProductDetails", "Product found: " + productNode);
                String productTitle = productNode.getTitle();
                if (productTitle == null) {
                    Log.e("ProductDetails", "Product title is null");
                    productTitle = "Unnamed Product";  // Use a placeholder if the title is null
                }
                // Each variant's id is compared as a string, so the cart row's item id must equal
                // the full variant id text the API returns, or the product is reported
                // unavailable.
                for (int i = 0; i < productNode.getVariants().getEdges().size(); i++) {
                    Storefront.ProductVariant variant = ((Storefront.ProductVariantEdge) productNode.getVariants().getEdges().get(i)).getNode();
                    if (variant.getId().toString().equals(productId)) {
                        // The first matching variant sends the answer and ends the method, so the
                        // fallback below is not sent as well.
                        apiResult.onProductChecked(variant.getAvailableForSale(), productTitle);
                        return null;
                    }
                }
            } else {
                Log.e("ProductDetails", "Product is null");
            }
        } else {
            Log.e("ProductDetails", "Failed to retrieve product details");
        }

        // Reached whenever no matching variant was found, so the caller still gets an answer and
        // the last-item check in the callbacks can still run.
        apiResult.onProductChecked(false, "Unknown Product");
        return null;
    }


    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert")
                .setMessage("This is a sample alert dialog.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
