/*
 * Shows one order that the launching intent passes under the "order" extra, and lets the user buy
 * its products again. onCreate inflates the layout, then initialise reads the order, fills the
 * product list, price rows, address and payment status, and colours the screen from PrefManager.
 * After that it registers the click listeners and two LiveData observers that keep the latest cart
 * and wishlist rows in fields. The "buy again" button passes each order product through
 * insertToCartDB, which matches it against those cached cart rows by item id to either insert a
 * new row or raise an existing row's quantity. It also removes matching wishlist rows, and the
 * button then opens CartActivity.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.OrderDetailsAdapter;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.OrderModel;
import com.belsatra.ecommerce.models.OrderProduct;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Currency;
import java.util.List;

/**
 * Holds the order being shown, plus the cart and wishlist rows most recently emitted by the view
 * models, which insertToCartDB reads.
 */
public class OrderDetailsActivity extends AppCompatActivity {
    AppBarLayout appBarLayout;
    RelativeLayout rel, relPriceMain, relOrderDetails, relOrderDMain, relPaymentInfo, relPaymentStatus,relAddress;
    Button btnBuyAgain;
    RecyclerView recyclerView;
    OrderModel order;
    List<CartProductModel> cartProductModelList;
    List<WishlistModel> wishlistModelList;
    CartViewModel cartViewModel;
    WishListViewModel wishListViewModel;
    ImageView imgBack, imgArrival;
    TextView paymentStatusTxt, address1, address2, city, country,phone, addressType, shippingName, totMRP, tax, shippingFee, totAmnt;

    /**
     * Binds every view, reads the order from the intent and renders it. Everything below the extra
     * read depends on it, so a missing "order" extra leaves order null and the first getter call
     * throws a NullPointerException.
     */
    private void initialise() {
        relOrderDMain = findViewById(R.id.relOrderMain);
        relOrderDetails = findViewById(R.id.relOrderDetails);
        appBarLayout = findViewById(R.id.appbar_orderDetails);
        btnBuyAgain = findViewById(R.id.btnBuyAgain);
        relPaymentInfo = findViewById(R.id.relPaymentInfo);
        relPaymentStatus = findViewById(R.id.relPaymentStatus);
        relAddress = findViewById(R.id.relAddress);
        imgBack = findViewById(R.id.imgBackOrderD);
        imgArrival = findViewById(R.id.radBtn);
        recyclerView = findViewById(R.id.recyclerOrderDetail);
        address1 = findViewById(R.id.address1order);
        address2 = findViewById(R.id.address2order);
        city = findViewById(R.id.cityOrder);
        country = findViewById(R.id.countryOrder);
        phone = findViewById(R.id.phoneOrder);
        shippingName = findViewById(R.id.txtShippingName);
        addressType = findViewById(R.id.addressTypeTxtOrder);
        totMRP = findViewById(R.id.totalMRPOrder);
        tax = findViewById(R.id.taxValue);
        shippingFee = findViewById(R.id.deliveryFeeValueOrder);
        totAmnt = findViewById(R.id.totalTxtAmtOrder);
        relPriceMain = findViewById(R.id.relPriceMain);
        rel = findViewById(R.id.rel);
        paymentStatusTxt = findViewById(R.id.paymentStatusTxt);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        wishListViewModel = new ViewModelProvider(this).get(WishListViewModel.class);
        // The order arrives serialized in the intent and is cast back; the adapter below gets the
        // same instance.
        order = (OrderModel) getIntent().getSerializableExtra("order");
        OrderDetailsAdapter detailsAdapter = new OrderDetailsAdapter(order, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(detailsAdapter);
        // Currency.getInstance throws IllegalArgumentException if the stored code is not a known
        // ISO 4217 code, so the price rows below are never reached in that case.
        Currency currencyFormat = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
        String currencySymbol;
        // For "ZAR" the symbol is fixed to "R"; any other code uses the platform symbol for the
        // default locale. Each price row is then the symbol, a space, and the getter's value as
        // returned, for example "R " followed by the subtotal.
        if (String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")){
            currencySymbol = "R";
        }else {
            currencySymbol = currencyFormat.getSymbol();
        }
        totMRP.setText(new StringBuilder().append(currencySymbol).append(" ").append(order.getSubtotalPrice()).toString());
        tax.setText(new StringBuilder().append(currencySymbol).append(" ").append(order.getTotalTax()).toString());
        shippingFee.setText(new StringBuilder().append(currencySymbol).append(" ").append(order.getTotalShippingCharge()).toString());
        totAmnt.setText(new StringBuilder().append(currencySymbol).append(" ").append(order.getTotalPrice()).toString());
        // An order without a delivery address leaves the address lines empty.
        if (order.getShippingAddress() != null) {
            shippingName.setText(order.getShippingAddress().getFirstName() + " " + order.getShippingAddress().getLastName());
            address1.setText(order.getShippingAddress().getAddress1());
            address2.setText(order.getShippingAddress().getAddress2());
            // City and zip share one line, joined by " ,", so a city "Durban" with zip "4001"
            // reads "Durban ,4001".
            city.setText(order.getShippingAddress().getCity() + " ," + order.getShippingAddress().getZip());
            country.setText(order.getShippingAddress().getCountry());
            phone.setText(order.getShippingAddress().getPhone());
        }
        // Upper-cases the first letter and lower-cases the rest, so "PAID" shows "Payment Status :
        // Paid". An empty status string makes substring(0,1) throw
        // StringIndexOutOfBoundsException, and a null status throws a NullPointerException.
        paymentStatusTxt.setText("Payment Status : "+order.getFinancialStatus().substring(0,1).toUpperCase()+order.getFinancialStatus().substring(1).toLowerCase());
        // Only a null company, or no address, hides the label. An empty string leaves an empty
        // label visible.
        if (order.getShippingAddress() == null || order.getShippingAddress().getCompany() == null) {
            addressType.setVisibility(View.GONE);
        } else {
            addressType.setText(order.getShippingAddress().getCompany());
        }

        // Clears the translucent status flag and takes over drawing the status bar background so
        // that the colour set next shows. Color.parseColor throws IllegalArgumentException on any
        // stored theme string it cannot parse, here and in the calls below.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(android.graphics.Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        relOrderDMain.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        rel.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        recyclerView.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        relPriceMain.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relOrderDetails.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relPaymentInfo.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relPaymentStatus.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relAddress.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnBuyAgain);
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
    }

    /**
     * Order matters here: initialise must run before the listeners, because it assigns imgBack,
     * relPaymentInfo, btnBuyAgain and the view models they use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oreder_details);
        initialise();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        relPaymentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order's status page in CheckoutWebview; the "frm" extra tells that
                // screen it was started from an order.
                Intent intent = new Intent(OrderDetailsActivity.this, CheckoutWebview.class);
                intent.putExtra("weburl", order.getStatusUrl());
                intent.putExtra("frm","order");
                startActivity(intent);
            }
        });
        // Caches cart rows for insertToCartDB. An emptied cart replaces the list too, so rows
        // that are gone are not matched.
        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                cartProductModelList = cartProductModels;
            }
        });
        // An empty wishlist emission leaves the previous list in place.
        wishListViewModel.getAllWishlistItems().observe(this, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {
                if (!wishlistModels.isEmpty()) {
                    wishlistModelList = wishlistModels;
                }
            }
        });
        btnBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls insertToCartDB once per order product against the cart list cached before
                // the click. The toast and the cart screen follow right after the loop, without
                // waiting on the view model writes.
                for (int i = 0; i < order.getOrderProduct().size(); i++) {
                    insertToCartDB(i);
                }
                Toast.makeText(getApplicationContext(), R.string.cart_added, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(OrderDetailsActivity.this, CartActivity.class);
                intent.putExtra("cart", "cart");
                startActivity(intent);
            }
        });
    }
    /**
     * Hands view model factories an empty set of creation extras instead of the activity's
     * defaults.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    /**
     * Turns the order product at index i into a cart row. Double.parseDouble throws
     * NumberFormatException when the price string is not numeric, and a null item id throws on the
     * equals calls below.
     */
    private void insertToCartDB(int i) {
        final CartProductModel cartProductModel = new CartProductModel();
        cartProductModel.setTitle(((OrderProduct) order.getOrderProduct().get(i)).getProdTitle());
        cartProductModel.setPrice(Double.parseDouble(((OrderProduct) order.getOrderProduct().get(i)).getPrice()));
        cartProductModel.setImageUrl(((OrderProduct) order.getOrderProduct().get(i)).getProgImg());
        cartProductModel.setItemId(((OrderProduct) order.getOrderProduct().get(i)).getVid());
        cartProductModel.setSelectedOptions(((OrderProduct) order.getOrderProduct().get(i)).getSelectedOptions());
        cartProductModel.setProdId(((OrderProduct) order.getOrderProduct().get(i)).getPid());
        cartProductModel.setAvailable(((OrderProduct) order.getOrderProduct().get(i)).isIsavailable());
        // Single-element arrays serve as mutable holders for the quantity and the matching cart
        // row id. qty starts at 1 for a product not yet in the cart.
        final int[] qty = {1};
        final int[] id = new int[1];
        if (cartProductModelList != null) {
            // Scans every cached cart row; if several share the item id, the last match sets qty
            // and id. With a matching row of quantity 2, qty becomes 3.
            for (int j = 0; j < cartProductModelList.size(); j++) {
                if (cartProductModel.getItemId().equals(cartProductModelList.get(j).getItemId())) {
                    qty[0] = cartProductModelList.get(j).getQuantity();
                    qty[0] = qty[0] + 1;
                    id[0] = cartProductModelList.get(j).getId();
                }
            }
        }
        // The branch is chosen by the quantity value, not by whether a match was found. A matching
        // cart row with quantity 0 yields qty 1 and takes the insert path.
        if (qty[0] == 1) {
            cartProductModel.setQuantity(qty[0]);
            cartProductModel.setTotalPrice(cartProductModel.getPrice() * qty[0]);
            // In both branches, wishlist rows with the same item id are deleted, so a bought-again
            // product leaves the wishlist.
            if (wishlistModelList != null) {
                for(int t = 0; t<wishlistModelList.size();t++){
                    if(cartProductModel.getItemId().equals(wishlistModelList.get(t).getItemId())){
                        wishListViewModel.deleteWishlistItem(wishlistModelList.get(t));
                    }
                }
            }
            cartViewModel.insertProduct(cartProductModel);
        } else {
            if(wishlistModelList != null) {
                for (int k = 0; k < wishlistModelList.size(); k++) {
                    if (cartProductModel.getItemId().equals(wishlistModelList.get(k).getItemId())) {
                        wishListViewModel.deleteWishlistItem(wishlistModelList.get(k));
                    }
                }
            }
            // Updates the existing row by id. With quantity 2 and a price of 10.0, the row becomes
            // quantity 3 with a total of 30.0.
            cartViewModel.updateQuantity(id[0], qty[0]);
            cartViewModel.updatePrice(id[0], cartProductModel.getPrice() * qty[0]);
        }
    }
}
