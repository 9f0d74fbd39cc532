/*
 * Shows the signed-in user's saved addresses, fetched with the stored access token, and works in
 * one of two modes. With no intent extras it only manages addresses; with any extras it becomes a
 * delivery-address picker that also shows the cart total and a place-order button. Placing an
 * order reads the current buy or cart items once, asks Cart_CheckoutViewModel to create a cart,
 * waits for a checkout URL different from the one held before, and opens it in CheckoutWebview.
 * Picking, defaulting or deleting an address saves through PrefManager or AddressViewModel and
 * then restarts the screen so the list is fetched again. Back navigation chooses its destination
 * from a marker stored in PrefManager.
 */
package com.belsatra.ecommerce.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.AddressBookAdapter;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.network.InternetConnectivityLiveData;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.LocationViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import com.shopify.graphql.support.ID;

import java.util.List;

/**
 * Row callbacks from AddressBookAdapter (default, select, edit, delete) arrive through the
 * interface methods below; the adapter is given this activity as its listener.
 */
public class AddressbookActivity extends AppCompatActivity implements AddressBookAdapter.ClickListenerAddress {

    RecyclerView recyclerAddressBook;
    Button btnAddAddress;
    AddressViewModel addressViewModel;
    ImageView imgAdd, imgBack;
    RelativeLayout relNetwork;
    RelativeLayout relNoAddress, relMainAddBook, relprogress;
    RelativeLayout address_appbar_layout;
    AddressBookAdapter addressBookAdapter;
    private InternetConnectivityLiveData internetConnectivityLiveData;
    TextView addressBookTitle;
    AppBarLayout appBarLayout;
    ProgressBar progressBar;

    ConstraintLayout price_layout;

    /**
     * Set in onCreate from whether any intent extras exist; it decides the title, whether the
     * price bar shows, the adapter's mode, and which "from" extra EditAddressActivity receives.
     */
    boolean isSelection = false;
    LocationViewModel locationViewModel;
    List<AddressModel> addressModelList;
    TextView txtTotalCartPrice;

    /**
     * Latest cart snapshot written by the cart observers; the place-order path passes it to
     * createCart1.
     */
    List<CartProductModel> cartProductList;

    CartViewModel cartViewModel;
    Button btnPlaceOrder;
    BuyViewModel buyViewModel;
    Cart_CheckoutViewModel cart_checkoutViewModel;

    /**
     * Must run after setContentView because every view is looked up here. Colours come from
     * PrefManager strings through Color.parseColor, which throws IllegalArgumentException if a
     * stored colour cannot be parsed.
     */
    private void initialise() {
        cart_checkoutViewModel = new ViewModelProvider(this).get(Cart_CheckoutViewModel.class);

        address_appbar_layout = findViewById(R.id.address_appbar_layout);
        // The cast needs the app bar's parent to supply MarginLayoutParams, otherwise a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) address_appbar_layout.getLayoutParams();
        int marginEndInPixels = getResources().getDimensionPixelSize(R.dimen.address_appbar_layout_margin_end);
        params1.setMarginEnd(marginEndInPixels);
        address_appbar_layout.setLayoutParams(params1);

        progressBar = findViewById(R.id.progressBarAdd);
        relprogress = findViewById(R.id.progressLayoutAdd);
        imgAdd = findViewById(R.id.imgAdd);
        imgBack = findViewById(R.id.imgBackAddress);
        recyclerAddressBook = findViewById(R.id.recyclerAddress);
        addressBookTitle = findViewById(R.id.addressBookTitle);
        String fontFamily = getResources().getString(R.string.inter);
        Utils.setFontFamilyFromString(addressBookTitle.getContext(), addressBookTitle, fontFamily);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        relNetwork = findViewById(R.id.relNoNetAddressBook);
        relNoAddress = findViewById(R.id.relNoAddress);
        btnAddAddress = findViewById(R.id.btnAddNewAddress);
        appBarLayout = findViewById(R.id.appbar_AddressBook);
        relMainAddBook = findViewById(R.id.relMainAddBook);

       price_layout = findViewById(R.id.constraintLayout);
        // This cast only holds while the price bar sits directly inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) price_layout.getLayoutParams();
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.constraintLayout_margin_top), 0, 0);
        price_layout.setLayoutParams(layoutParams);
        // Set padding using resources
        int topPadding = getResources().getDimensionPixelSize(R.dimen.constraintLayout_padding_top);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.constraintLayout_padding_bottom);
        price_layout.setPadding(0, topPadding, 0, bottomPadding);


        btnPlaceOrder= findViewById(R.id.btnPlaceOrder);
        // The place-order button must be a direct child of a ConstraintLayout for this cast to
        // succeed.
        ConstraintLayout.LayoutParams buttonPalceOrder = (ConstraintLayout.LayoutParams) btnPlaceOrder.getLayoutParams();
        buttonPalceOrder.setMargins(0, getResources().getDimensionPixelSize(R.dimen.btnPlaceOrder_margin_top), 0,
                getResources().getDimensionPixelSize(R.dimen.btnPlaceOrder_margin_bottom));
        buttonPalceOrder.setMarginStart(getResources().getDimensionPixelSize(R.dimen.btnPlaceOrder_margin_start));
        buttonPalceOrder.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.btnPlaceOrder_margin_end));
        btnPlaceOrder.setLayoutParams(buttonPalceOrder);

        txtTotalCartPrice= findViewById(R.id.txtTotalCartPrice);

        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnPlaceOrder);

        // Bg color to recycler view
        recyclerAddressBook.setBackgroundColor(Color.parseColor(
                new PrefManager(MyApplication.getContext()).getSecondaryBg()
        ));

        // Bg color to app bar
        appBarLayout.setBackgroundColor(Color.parseColor(
                new PrefManager(MyApplication.getContext()).getTopBarTheme()
        ));

        // Bg color to Main Layout
        relMainAddBook.setBackgroundColor(Color.parseColor(
                new PrefManager(MyApplication.getContext()).getSecondaryBg()
        ));


        // getDrawable returns null if the ImageView has no image set in the layout, which would
        // make this call throw.
        imgBack.getDrawable().setTint(Color.parseColor(
                new PrefManager(MyApplication.getContext()).getLightTextColor()
        ));

        imgAdd.getDrawable().setTint(Color.parseColor(
                new PrefManager(MyApplication.getContext()).getLightTextColor()
        ));

    }
    /**
     * Called once from onCreate; the observer is tied to this activity's lifecycle, so it stops
     * when the activity is destroyed and shows or hides the overlay on every connectivity change.
     */
    private void checkInternetConnectivity() {
        // Show the no-network view while there is no connection
        internetConnectivityLiveData = new InternetConnectivityLiveData(this);
        internetConnectivityLiveData.observe(this, isConnected -> {
            // Check if it has internet
            if (!isConnected) {
                relNetwork.setVisibility(View.VISIBLE);
            } else {
                relNetwork.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves every field of the tapped address with the flag true and the gid as a string, then
     * recreate() rebuilds the activity so onCreate fetches and binds the list again. getGid() must
     * not return null or toString throws.
     */
    @Override
    public void setAsDefaultClick(AddressModel addressModel) {
       new PrefManager(MyApplication.getContext()).saveDefaultAddress(addressModel.getFirstName(),
               addressModel.getLastName(),addressModel.getAddress1(),addressModel.getAddress2(), addressModel.getCompany(),
               addressModel.getCity(), addressModel.getCountry(), addressModel.getState(),
               addressModel.getPhone(), addressModel.getZip(),true, addressModel.getGid().toString());
        Toast.makeText(this, R.string.defaultAddres, Toast.LENGTH_SHORT).show();
        recreate();

    }

    /**
     * Returns no creation extras, so view models obtained through ViewModelProvider(this) get none
     * of the default entries such as the saved-state owner or application from the extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The marker is read from PrefManager afresh in each branch; a matched branch overwrites it so
     * a later back press does not reuse it, then starts the matching screen. Any other value only
     * logs.
     */
    @Override
    public void onBackPressed() {
        Log.e("onBackPressed: ", new PrefManager(MyApplication.getContext()).getProduct_constant());

        if (new PrefManager(MyApplication.getContext()).get_back_address().equals("from_main")) {
            Log.e("onBackPressed: ", "from_main");
            new PrefManager(MyApplication.getContext()).save_back_address("");
            startActivity(new Intent(AddressbookActivity.this, MainActivity.class));

        } else if (new PrefManager(MyApplication.getContext()).get_back_address().equals("from_product")) {
            new PrefManager(MyApplication.getContext()).save_back_address("");
            Intent intent = new Intent(AddressbookActivity.this, ProductDetailsActivity.class);
            // If ProductDetailsActivity is already in the task, the activities above it are
            // removed and that instance is brought forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        } else if (new PrefManager(MyApplication.getContext()).get_back_address().equals("from_cart")) {
            Log.e("onBackPressed: ", "from_cart");
            new PrefManager(MyApplication.getContext()).save_back_address("");
            // Sets CartActivity's own back marker and passes the current MainActivity.tab so the
            // cart can restore the bottom tab.
            new PrefManager(MyApplication.getContext()).save_back_cart("main");
            Intent intent = new Intent(AddressbookActivity.this, CartActivity.class);
            intent.putExtra("cart", "cart");
            intent.putExtra("tabbar", MainActivity.tab);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        } else {
            Log.e("onBackPressed: ", "Account");

        }
        // Runs for every branch, so with no matching marker the user simply returns to whatever
        // activity lies below this one.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView before initialise, and initialise before
        // checkInternetConnectivity because the observer uses relNetwork.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressbook);
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        initialise();
        checkInternetConnectivity();
        // The progress overlay stays up until the address-list observer below fires for the first
        // time.
        relprogress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Any extra at all switches to selection mode, not one particular key; an intent carrying
        // only "from_product" set to false still counts as selection.
        if (getIntent().getExtras() != null) {
            isSelection = true;
            price_layout.setVisibility(View.VISIBLE);
            addressBookTitle.setText("Deliver Address");
            // cartViewModel and buyViewModel are only created in selection mode; the place-order
            // button that uses them is only visible then.
            cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
            buyViewModel = new ViewModelProvider(this).get(BuyViewModel.class);
            // The total is recomputed from scratch on every cart change; for items priced 100.0
            // and 49.5 it becomes 149.5, and an empty cart gives 0.0.
            cartViewModel.getAllCartItems().observe(AddressbookActivity.this, new Observer<List<CartProductModel>>() {
                @Override
                public void onChanged(List<CartProductModel> cartProductModels) {
                    cartProductList = cartProductModels;
                    Double total = 0.0;
                    for (int i = 0; i <cartProductModels.size() ; i++) {
                       total= total+cartProductModels.get(i).getTotalPrice();
                    }
                    // Plain concatenation uses Double.toString, so 149.5 shows as "149.5" and no
                    // rounding to two decimals is done.
                    txtTotalCartPrice.setText("\u20b9"+total);
                }
            });
        }else {
            isSelection = false;
            price_layout.setVisibility(View.GONE);
            addressBookTitle.setText("My Address");

        }

        // In selection mode the "from" extra tells EditAddressActivity whether the flow began on
        // the product page or the cart; outside selection mode only the "add" action is sent.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (isSelection){
                  Intent intent;
                  if (getIntent().getBooleanExtra("from_product",false)){
                      intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
                      intent.putExtra("address_book", "add");
                      intent.putExtra("from", "product");
                  }else {
                       intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
                      intent.putExtra("address_book","add");
                      intent.putExtra("from", "cart");
                  }
                  startActivity(intent);
              }else {
                  Intent intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
                  intent.putExtra("address_book","add");
                  startActivity(intent);
              }
            }
        });
        // Both branches read their item list once, register for the checkout URL, and only then
        // request cart creation, so the new URL cannot be emitted before an observer is listening.
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the spinner is shown here; the relprogress overlay is left as it is.
                progressBar.setVisibility(View.VISIBLE);
                // A true "from_product" extra checks out the BuyViewModel items instead of the
                // cart items.
                if (getIntent().getBooleanExtra("from_product",false)){
                    buyViewModel.getAllCartItems().observe(AddressbookActivity.this, new Observer<List<BuyProductModel>>() {
                        @Override
                        public void onChanged(List<BuyProductModel> buyProductModels) {
                            // Removed on the first emission so later database changes, including
                            // the delete after checkout starts, do not create another checkout.
                            buyViewModel.getAllCartItems().removeObserver(this);
                            // Captured before observing because LiveData delivers its current
                            // value to a new observer at once; the comparison below uses this
                            // captured value.
                            final String previousUrl = cart_checkoutViewModel.getCheckoutUrlLiveData().getValue();
                            cart_checkoutViewModel.getCheckoutUrlLiveData().observe(AddressbookActivity.this, new Observer<String>() {
                                @Override
                                public void onChanged(String checkoutUrl) {
                                    // The URL already held before this request is skipped.
                                    if (checkoutUrl == previousUrl) {
                                        return;
                                    }
                                    // Detached so any later URL update cannot open a second
                                    // webview.
                                    cart_checkoutViewModel.getCheckoutUrlLiveData().removeObserver(this);
                                    progressBar.setVisibility(View.GONE);
                                    Intent intent = new Intent(AddressbookActivity.this, CheckoutWebview.class);
                                    intent.putExtra("weburl", checkoutUrl);
                                    intent.putExtra("frm", "checkout");
                                    // The "check" extra is true on this path and false on the cart
                                    // path, which lets the webview tell the two sources apart.
                                    intent.putExtra("check", true);
                                    startActivity(intent);
                                    // Buy items are cleared after the webview starts; because the
                                    // list observer was already removed, this delete does not
                                    // restart checkout.
                                    buyViewModel.deleteAllCartProducts();
                                }
                            });
                            // Sent after the URL observer is registered so the new value is caught
                            // by it.
                            cart_checkoutViewModel.createCart(buyProductModels);
                        }
                    });
                }else {
                    cartViewModel.getAllCartItems().observe(AddressbookActivity.this, new Observer<List<CartProductModel>>() {
                        @Override
                        public void onChanged(List<CartProductModel> cartProductModels) {
                            cartViewModel.getAllCartItems().removeObserver(this);
                            cartProductList = cartProductModels;
                            final String previousUrl = cart_checkoutViewModel.getCheckoutUrlLiveData().getValue();
                            cart_checkoutViewModel.getCheckoutUrlLiveData().observe(AddressbookActivity.this, new Observer<String>() {
                                @Override
                                public void onChanged(String checkoutUrl) {
                                    // The URL already held before this request is skipped.
                                    if (checkoutUrl == previousUrl) {
                                        return;
                                    }
                                    cart_checkoutViewModel.getCheckoutUrlLiveData().removeObserver(this);
                                    progressBar.setVisibility(View.GONE);
                                    Intent intent = new Intent(AddressbookActivity.this, CheckoutWebview.class);
                                    intent.putExtra("weburl", checkoutUrl);
                                    intent.putExtra("frm", "checkout");
                                    intent.putExtra("check", false);
                                    startActivity(intent);
                                }
                            });
                            // Unlike the buy path, the cart items are not deleted after the
                            // webview opens.
                            cart_checkoutViewModel.createCart1(cartProductList);
                        }
                    });
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnAddAddress.setBackgroundColor(Color.parseColor(
                new PrefManager(this).getPrimaryTheme()
        ));
        // Unlike imgAdd, this button never sends a "from" extra, even in selection mode.
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
                intent.putExtra("address_book","add");
                startActivity(intent);
            }
        });
        // An empty list clears the saved addresses and shows the empty view; otherwise a new
        // adapter is built with the selection flag. The progress views are hidden in both cases.
        addressViewModel.getAddressList().observe(this, new Observer<List<AddressModel>>() {
            @Override
            public void onChanged(List<AddressModel> addressModelsList) {
                if (addressModelsList.isEmpty()) {
                    new PrefManager(AddressbookActivity.this).clearAddresses();
                    relNoAddress.setVisibility(View.VISIBLE);
                    recyclerAddressBook.setVisibility(View.GONE);
                } else {
                    relNoAddress.setVisibility(View.GONE);
                    recyclerAddressBook.setVisibility(View.VISIBLE);
                   addressModelList = addressModelsList;
                    // Only logs each non-empty state; nothing in the list is changed.
                    for (int i=0; i<addressModelsList.size(); i++){
                        if (addressModelsList.get(i).getState()!=null &&
                                !addressModelsList.get(i).getState().isEmpty()){
                            Log.e("address state : ",addressModelsList.get(i).getState() );
                        }
                    }
                    // A fresh adapter and layout manager are created on every emission, so the
                    // list starts again from the top each time it updates.
                    addressBookAdapter = new AddressBookAdapter(AddressbookActivity.this);
                    addressBookAdapter.setAddresses(addressModelsList, isSelection);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddressbookActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerAddressBook.setLayoutManager(linearLayoutManager);
                    recyclerAddressBook.setAdapter(addressBookAdapter);
                }
                relprogress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Requested after the observer is registered so the result is delivered to it.
        addressViewModel.getAddresses(new PrefManager(this).getAccessToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
        // lets setStatusBarColor take effect; this is reapplied on every resume.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(
                new PrefManager(MyApplication.getContext()).getTopBarTheme()
        ));
    }

    @Override
    public void selectionClick(boolean isSelected, AddressModel addressModel) {
        // Only a selection (true) is acted on; a false call does nothing.
        if (isSelected) {
            // When service is restricted, the address is saved only after the location API accepts
            // its zip.
            if (new AppPreferences(MyApplication.getContext()).isServiceRestricted()) {
                progressBar.setVisibility(View.VISIBLE);
                relprogress.setVisibility(View.VISIBLE);
                // Observers from earlier taps are removed first so only the observer registered
                // below reacts to this zip check.
                locationViewModel.getIsSucess().removeObservers(this);
                locationViewModel.locationApi(addressModel.getZip());
                // A failed zip check keeps the current selection, hides the progress and shows the
                // toast. Only a true result saves the address. The result held from an earlier
                // check is skipped.
                NewValueObserver.observe(locationViewModel.getIsSucess(), this, new NewValueObserver<Boolean>() {
                    @Override
                    protected void onNewValue(Boolean aBoolean) {
                        if (aBoolean) {
                            new PrefManager(MyApplication.getContext()).saveSelectedAddress(addressModel.getFirstName(), addressModel.getLastName(), addressModel.getAddress1(), addressModel.getAddress2(), addressModel.getCompany(),
                                    addressModel.getCity(), addressModel.getCountry(), addressModel.getState(),
                                    addressModel.getPhone(), addressModel.getZip(), false);
                            // Finishing and starting the same intent restarts the screen with its
                            // extras, so it stays in selection mode and refetches the list.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            relprogress.setVisibility(View.GONE);
                            Toast.makeText(AddressbookActivity.this, "These products are not deliverable to your pincode", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Without the restriction the address is saved at once with the flag false, unlike
                // setAsDefaultClick which passes true.
                new PrefManager(MyApplication.getContext()).saveSelectedAddress(addressModel.getFirstName(), addressModel.getLastName(), addressModel.getAddress1(), addressModel.getAddress2(), addressModel.getCompany(),
                        addressModel.getCity(), addressModel.getCountry(), addressModel.getState(),
                        addressModel.getPhone(), addressModel.getZip(), false);
                getIntent().getStringExtra("homeloc");
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }

        }
    }


    @Override
    public void updateAddress(AddressModel addressModel, String accessToken, ID id) {
        // Opens EditAddressActivity in "update" mode with the tapped address; in selection mode
        // "from" is "cart" unless "from_product" is true. The cart branch starts and returns
        // early, and the others reach the shared startActivity below.
        Intent intent;
        if (isSelection){
            if (!getIntent().getBooleanExtra("from_product",false)){
                Log.e("updateAddress: ","cart" );
                intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
                // putExtra with an object needs AddressModel to be Serializable or Parcelable.
                intent.putExtra("address", addressModel);
                intent.putExtra("address_book", "update");
                intent.putExtra("from", "cart");
                startActivity(intent);
                return;
            }else {
                intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
                intent.putExtra("address", addressModel);
                intent.putExtra("address_book", "update");
                intent.putExtra("from", "product");
            }
        }
        else {
            Log.e("updateAddress: ","cart  ds" );
            intent = new Intent(AddressbookActivity.this, EditAddressActivity.class);
            intent.putExtra("address", addressModel);
            intent.putExtra("address_book", "update");
        }
        startActivity(intent);
    }

    @Override
    public void deleteAddress(String accessToken, ID id) {
        showDialogBox(accessToken, id);
    }

    /**
     * Reuses the shared dialog_box layout; its coupon field is hidden and the message text shown
     * so it reads as a delete confirmation.
     */
    private void showDialogBox(String accessToken, ID id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertTheme);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_box, viewGroup, false);
        builder.setView(dialogView);

        TextView txtHeading = dialogView.findViewById(R.id.txtHeading);
        TextView txtDialog = dialogView.findViewById(R.id.txtDialog);
        TextInputLayout couponTF = dialogView.findViewById(R.id.couponTF);
        AppCompatEditText edtCouponCode = dialogView.findViewById(R.id.edt_couponcode);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        Button btnApply = dialogView.findViewById(R.id.btn_apply);
        txtHeading.setText(getResources().getString(R.string.delete));
        txtDialog.setText(getResources().getString(R.string.want_to_delete));
        couponTF.setVisibility(View.GONE);
        txtDialog.setVisibility(View.VISIBLE);
        // Back presses and outside touches do not close the dialog; only its two buttons do.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Attributes are copied after show() so the dialog window already exists; the width is
        // then fixed at 800 pixels whatever the screen density.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = 800;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        btnApply.setText(getResources().getString(R.string.yes_delete));
        btnApply.setBackgroundColor(Color.parseColor(new PrefManager(this).getPrimaryTheme()));
        btnApply.setTextColor(Color.parseColor(new PrefManager(this).getScreenBg()));
        btnCancel.setBackgroundColor(Color.parseColor(new PrefManager(this).getScreenBg()));
        btnCancel.setTextColor(Color.parseColor(new PrefManager(this).getPrimaryTheme()));
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new observer is registered on each confirm. A true result restarts this screen
                // to reload the list; a false result shows nothing.
                addressViewModel.isAddressListDeleted().observe(AddressbookActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isListDeleted) {
                        if (isListDeleted) {
                            Toast.makeText(AddressbookActivity.this, "Deleted", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(AddressbookActivity.this, AddressbookActivity.class);
                            // Copies the current extras so the restarted screen keeps the same
                            // mode.
                            intent.putExtras(getIntent());
                            // With CLEAR_TOP, this activity and anything above the target in the
                            // task are cleared before the new instance starts.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                addressViewModel.deleteAddress(accessToken, id);
                // The dialog closes at once, without waiting for the delete result.
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
