package com.belsatra.ecommerce.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.GraphClient;
import app.graphql.Result;
import app.graphql.Storefront;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.Confirm_ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Confirm_Product_varient_adapter;
import com.belsatra.ecommerce.adapters.ProductImageAdapter;
import com.belsatra.ecommerce.adapters.ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Product_metafield_adapter;
import com.belsatra.ecommerce.adapters.Product_varient_adapter;
import com.belsatra.ecommerce.adapters.Productdetail_review_adapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginRequest;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginResponse;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.Productreview_Model;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.bumptech.glide.manager.m;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;

import indicator.IndicatorAnimation;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import runtime.Unit;

import slider.SliderTransformAnimation;

/**
 * Product detail screen. It loads one product by id, shows its variants, price and images, and
 * lets the user add it to the cart, buy it now, or add it and its related products together. Cart
 * and buy actions first open a bottom sheet to confirm the options and quantity.
 */
public class ProductDetailsActivity extends AppCompatActivity implements
        ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {
    String itemid;
    String selectedid;
    boolean available;
    ImageView imgBack;
    ImageView imgCart;
    ImageButton imgBtnWishList, imgBtnWshLstFill;
    WebView txtDesc;
    private Productdetail_review_adapter review_adapter;
    RecyclerView productdetail_review;
    SliderView sliderView;
    TextView prodName, prodPrice, prodmaxprice;

    List<CartProductModel> cartProductModelList;
    ImageButton goto_cart;
    TextView cartCountTxt;
    ImageButton imgShare;
    RelativeLayout relDescription;
    RelativeLayout relSizeList;
    MaterialButton btnBuy;
    MaterialButton add_cart, btnCart, btnbuyall;
    private BottomSheetBehavior bottomSheetBehavior;
    View bottomSheet;
    DisplayMetrics displayMetrics;
    int screenHeight;
    CoordinatorLayout back_sheet;
    LinearLayout item_count_layout;
    RecyclerView recyclerView;
    CartViewModel cartViewModel;
    BuyViewModel buyViewModel;
    ProductModel productModelData;
    TextView txtquantityavailable, txtStockOut;
    private static Toast toast;
    int spinner_qty, varient_qty;
    /**
     * Index into getVariantBySelectedOptions() of the selected variant; reset to 0 whenever a
     * product arrives.
     */
    int pos = 0;
    Boolean buyclick, isempty;
    List<BuyProductModel> buyProductModelList1;
    Spinner quantitycount;
    ImageView spinner_down;
    boolean added_cart;
    List<String> qty;
    Boolean toast_display;
    List<WishlistModel> wishlistModelList;
    WishListViewModel wishListViewModel;
    /**
     * False until the buy observer's first delivery has passed, so that initial delivery never
     * navigates.
     */
    boolean delete_buymodel;
    ProductDetailsViewModel productDetailsViewModel;
    SpinnerAdapter2 spinnerAdapter, spinnerAdapter2;
    CustomSpinner itemCount;
    List<ProductModel> productModelLists;
    List<ProductModel> productModelList1;
    List<ProductVariantModel> variantList;
    List<ProductVariantoptionModel> productVariantoptionModel;
    Product_metafield_adapter product_metafield_adapter;
    RecyclerView metarecycler;
    RelativeLayout relmeta;
    List<String> metafield_id;
    Boolean hasid;
    RecyclerView addrecycler;
    ProgressBar progressBar;
    RelativeLayout relProgress;
    boolean isAdded_cart;
    RelativeLayout above_bottomsheet;
    boolean isbuynow;
    boolean isgotocart;

    List<String> firstitem;
    List<String> confirmfirstitem;
    List<String> availableitem;
    List<String> notavailableitem;
    List<SelectedOptionModel> availableforsale;
    List<ProductVariantModel> availableforsaless;
    List<SelectedOptionModel> notavailableforsale;
    List<ProductVariantModel> notavailableforsaless;
    double total_price;
    Boolean size_check;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        initialise();

        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        bottomSheet = findViewById(R.id.bottomSheet);
        above_bottomsheet=findViewById(R.id.above_bottomsheet);
        back_sheet=findViewById(R.id.back_bottomsheet);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Set the sheet's height to 25% of the screen height
        int sheetHeight;

        // A 2400 px tall screen gives a 600 px sheet, and the cast drops any fraction.
        sheetHeight = (int) (screenHeight * 0.25);
        bottomSheet.getLayoutParams().height = sheetHeight;

        bottomSheetBehavior.C(true);
        bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.F = false;
        String productId;
        // The id comes from the product_id extra first. Otherwise it comes from the product
        // constant saved before a login or address detour, which is cleared right after reading so
        // it is used once. In the last branch there is no extra, so the id is null and the detail
        // fetch at the end of onCreate is skipped.
        if (getIntent().hasExtra("product_id")) {
            delete_buymodel = false;
            Log.e("getProduct_constant: ", new PrefManager(MyApplication.getContext()).getProduct_constant());
            productId = getIntent().getStringExtra("product_id");
        } else if(new PrefManager(MyApplication.getContext()).getProduct_constant()!=""){
            delete_buymodel=false;
            Log.e("getProduct_constant: ", new PrefManager(MyApplication.getContext()).getProduct_constant());
            productId = new PrefManager(MyApplication.getContext()).getProduct_constant();
           new PrefManager(MyApplication.getContext()).saveProduct_constant("");
        }else{
            delete_buymodel=false;
            Log.e("getProduct_constant: ", new PrefManager(MyApplication.getContext()).getProduct_constant());
            productId = getIntent().getStringExtra("product_id");
        }


        // Default choices are 1 to 10, used until the product's available quantity is known.
        for (int i = 1; i <= 10; i++) {
            qty.add(String.valueOf(i));
        }
        setaddress();

        // Each spinner gets its own adapter, so their highlighted positions are tracked
        // separately. Both start from the same 1..10 list until updateItems replaces it once the
        // product loads.
        SpinnerAdapter2 adapter = new SpinnerAdapter2(this, qty,Color.BLACK,Color.GRAY);
        spinnerAdapter = adapter;
        itemCount.setAdapter(adapter);
        itemCount.setDropDownVerticalOffset(80);

        SpinnerAdapter2 adapter1 = new SpinnerAdapter2(this, qty,Color.BLACK,Color.GRAY);
        spinnerAdapter2 = adapter1;
        // below line is use to set item to spinner
        quantitycount.setAdapter(adapter1);
        String id = productId;


        itemCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Log.e("upppp: ", "down");
                    spinnerAdapter.setSelectedPosition(i);
                    // Spinner positions are zero-based while quantities start at 1, so position 2
                    // means a quantity of 3.
                    spinner_qty = i + 1;
                    Log.e("quantity selected: ", String.valueOf(spinner_qty));
                    int[] cardproduct_id = new int[1];
                    // The cart list is null until the cart observer delivers a non-empty list, so
                    // a selection made earlier changes nothing in the database.
                    if (cartProductModelList == null) {
                        return;
                    }

                    for (int j = 0; j < cartProductModelList.size(); j++) {
                        Log.e("getItemId: 1", cartProductModelList.get(j).getItemId() + " getproductid: " + cartProductModelList.get(j).getProdId() + "getId: " + id);

                        // Only the cart row for this product and for the variant at pos is
                        // updated, and the loop stops at the first such row. The stored price is
                        // quantity times unit price, for example 3 × 12.50 = 37.50.
                        if (cartProductModelList.get(j).getProdId().equals(id)) {
                            try {
                                if (cartProductModelList.get(j).getItemId().equals(variantList.get(pos).getId())) {

                                    cardproduct_id[0] = cartProductModelList.get(j).getId();

                                    cartViewModel.updateQuantity(cardproduct_id[0], spinner_qty);
                                    cartViewModel.updatePrice(cardproduct_id[0], spinner_qty * cartProductModelList.get(j).getPrice());
                                    return;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e("exception", "onItemSelected: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        quantitycount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    spinnerAdapter2.setSelectedPosition(i);
                    // varient_qty belongs to the spinner inside the bottom sheet and is kept apart
                    // from spinner_qty on the page.
                    varient_qty = i + 1;
                } catch (IndexOutOfBoundsException e) {
                    Log.e("exception", "onItemSelected: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        add_cart.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"LongLogTag", "ShowToast"})
            @Override
            public void onClick(View view) {
                // Check product availability
                if (productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {
                    Log.e("sidarth a", String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()));
                    if (available) {
                        if (isAdded_cart) {
                            if (isgotocart) {
                                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                                intent.putExtra("cart", "cart");
                                intent.putExtra("tabbar", MainActivity.tab);
                                startActivity(intent);
                                // The static confirmation selections are cleared before leaving,
                                // so the next sheet opens with no leftover choices.
                                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                                Confirm_Product_varient_adapter.confirmhashMap.clear();
                            } else {
                                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                                Confirm_Product_varient_adapter.confirmhashMap.clear();
                                insertToCartDB(id);

                            }

                            // "#00000000" is fully transparent and undoes the dim applied when the
                            // sheet opened.
                            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN);
                            above_bottomsheet.setVisibility(View.GONE);

                        } else {
                            Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                            Confirm_Product_varient_adapter.confirmhashMap.clear();
                            // In buy mode, the selected variant goes to the buy table. That change
                            // reaches the buy observer, and the product id is saved so this
                            // product can be reopened after the login or address screens.
                            insertToBuyDB(productModelData.getVariantBySelectedOptions().get(pos).getId());
                            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN);
                            above_bottomsheet.setVisibility(View.GONE);
                            buyclick = true;
                            Context context = MyApplication.getContext();
                            new PrefManager(context).saveProduct_constant(id);

                        }
                    } else {
                        Log.e("sidarth b", String.valueOf(available));
                        Toast.makeText(getApplicationContext(), R.string.out_of_stock, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("sidarth c", String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()));
                    Toast.makeText(getApplicationContext(), R.string.out_of_stock, Toast.LENGTH_SHORT).show();


                }
            }
        });

        goto_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                intent.putExtra("cart", "cart");
                intent.putExtra("tabbar", MainActivity.tab);
                startActivity(intent);
            }
        });

        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {

                Log.e("Cart model", "------------------" + new Gson().toJson(cartProductModels));
                Log.e("now showing: ", "cart" + size_check);

                // The full row scan runs only when the cart has rows and size_check is exactly
                // false. A null or true size_check, or an empty cart, only refreshes the badge
                // count.
                if (cartProductModels == null || cartProductModels.isEmpty() || size_check == null || !size_check.equals(false)) {
                    if (cartProductModels != null && cartProductModels.size() != 0) {
                        cartCountTxt.setText(cartProductModels.size() + "");
                        cartCountTxt.setVisibility(View.VISIBLE);
                    } else {
                        cartCountTxt.setVisibility(View.GONE);
                    }

                } else {
                  // Clearing isempty lets the product observer scan cartProductModelList when
                  // product data arrives after the cart data.
                  isempty = false;

                    // This is the only place cartProductModelList is filled. Until it is, the page
                    // spinner's listener returns early without touching the cart.
                    cartProductModelList = cartProductModels;
                    for (int i = 0; i < cartProductModels.size(); i++) {
                        boolean updated = false;
                        String getid;
                        String getproductid;
                        getid = cartProductModels.get(i).getItemId();
                        getproductid = cartProductModels.get(i).getProdId();
                        Log.e("getItemId: 1", getid + " getproductid: " + getproductid + "getId: " + id);


                        if (getid != null && getid.equals(id)) {
                            // toast_display limits the "already in the cart" toast to one showing
                            // for the life of this screen.
                            if (!toast_display) {
                                Log.e("showShortToast: ", "yes");
                                Toast.makeText(ProductDetailsActivity.this, "The item is already in the cart.", Toast.LENGTH_SHORT).show();
                                toast_display = true;
                            }
                            // Cart quantity is mapped to a spinner position. Quantities below 11
                            // use quantity - 1, so 4 selects position 3. Otherwise quantity - 2 is
                            // used, so 11 selects position 9, the last of ten entries.
                            if (cartProductModels.get(i).getQuantity() < 11) {
                                itemCount.setSelection(cartProductModels.get(i).getQuantity() - 1);
                                spinnerAdapter.setSelectedPosition(cartProductModels.get(i).getQuantity() - 1);

                            } else {
                                itemCount.setSelection(cartProductModels.get(i).getQuantity() - 2);
                                spinnerAdapter.setSelectedPosition(cartProductModels.get(i).getQuantity() - 2);
                            }


                        } else if (getproductid != null && getproductid.equals(id)) {
                            if (itemid == selectedid) {
                                if (cartProductModels.get(i).getQuantity() < 11) {
                                    itemCount.setSelection(cartProductModels.get(i).getQuantity() - 1);
                                    spinnerAdapter.setSelectedPosition(cartProductModels.get(i).getQuantity() - 1);

                                } else {
                                    itemCount.setSelection(cartProductModels.get(i).getQuantity() - 2);
                                    spinnerAdapter.setSelectedPosition(cartProductModels.get(i).getQuantity() - 2);
                                }
                                if (!toast_display) {
                                    if (size_check != null && size_check) {
                                        Log.e("showShortToast: ", "yes no" + size_check);
                                        Toast.makeText(ProductDetailsActivity.this, "The item is already in the cart.", Toast.LENGTH_SHORT).show();
                                        toast_display = true;
                                    }
                                }

                            } else {
                                // Rows for other products reset the button to its add state and
                                // move on. A later matching row still wins, because the match path
                                // breaks out of the loop.
                                resetCartState();
                                continue;
                            }
                        } else {
                            resetCartState();
                            continue;
                        }

                        // Reached only for a matching row. It switches the button to Go to Cart,
                        // and the break keeps later rows from resetting it.
                        item_count_layout.setVisibility(View.GONE);
                        btnCart.setText("Go to Cart");
                        added_cart = true;
                        btnCart.setVisibility(View.VISIBLE);
                        updated = true;
                        if (updated) {
                            break;
                        }
                    }
                    cartCountTxt.setText(cartProductModels.size() + "");
                    cartCountTxt.setVisibility(View.VISIBLE);
                }

            }


        });

        buyViewModel.getAllCartItems().observe(this, new Observer<List<BuyProductModel>>() {
            @Override
            public void onChanged(List<BuyProductModel> buyProductModels) {

                if (buyProductModels.isEmpty()) {
                    Log.e("iempty", "ab");
                } else {
                    // Any non-empty buy table re-saves this product's id as the product constant.
                    // A later launch without a product_id extra can then reopen this product
                    // through the prefs branch in onCreate.
                    new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                }
                Log.e("buyProductModelList1", "--" + delete_buymodel);
                if (delete_buymodel) {
                    if (new PrefManager(MyApplication.getContext()).getProduct_constant().equals(id) && new PrefManager(MyApplication.getContext()).isLoggedIn()) {
                        buyclick = false;
                        String savedProductConstant = new PrefManager(MyApplication.getContext()).getProduct_constant();
                        // currentTimeMillis is divided by 1000, so the stored token time must be
                        // in epoch seconds for this comparison to hold.
                        if (System.currentTimeMillis() / 1000 < new PrefManager(MyApplication.getContext()).getTime_token() && new PrefManager(MyApplication.getContext()).isLoggedIn()) {
                            Intent intent = new Intent(getApplicationContext(), AddressBookActivity.class);
                            intent.putExtra("address_book", "product_proceed");
                            startActivity(intent);
                        } else if (new PrefManager(MyApplication.getContext()).isLoggedIn() && !savedProductConstant.isEmpty() && savedProductConstant.equals("login")) {
                            buyclick = false;
                            String currentProductConstant = new PrefManager(MyApplication.getContext()).getProduct_constant();
                            Log.e("getProduct_constant: ", currentProductConstant);
                            Intent intent = new Intent(ProductDetailsActivity.this, EditAddressActivity.class);
                            intent.putExtra("address_book", "product_proceed");
                            startActivity(intent);

                        }
                    } else {
                        if (buyclick) {
                            buyclick = false;
                            String currentProductConstant = new PrefManager(MyApplication.getContext()).getProduct_constant();
                            Log.e("getProduct_constant: ", currentProductConstant);
                        }
                        buyclick = false;
                    }

                }
                delete_buymodel = true;

            }
        });

        imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                intent.putExtra("cart", "cart");
                intent.putExtra("tabbar", MainActivity.tab);
                startActivity(intent);
                // Unlike goto_cart, this closes the product screen, so back from the cart does not
                // return here.
                finish();
            }
        });

        wishListViewModel.getAllWishlistItems().observe(this,
                new Observer<List<WishlistModel>>() {
                    @Override
                    public void onChanged(List<WishlistModel> wishlistModels) {
                        // An empty list leaves the previous one in place, and the field stays null
                        // until the first non-empty list arrives.
                        if (!wishlistModels.isEmpty()) {
                            wishlistModelList = wishlistModels;
                        }

                    }
                });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both static selection stores so the next product screen does not inherit
                // this product's choices.
                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                Confirm_Product_varient_adapter.confirmhashMap.clear();
                Product_varient_adapter.keyValuePairList.clear();
                Product_varient_adapter.hashMap.clear();

                onBackPressed();
            }
        });

        imgBtnWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WishlistModel wishlistModel = new WishlistModel();
                wishlistModel.setTitle(productModelData.getTitle());
                wishlistModel.setDescreption(productModelData.getDescriptionHtml());
                // Price and item id come from the selected variant. The discount comes from the
                // first variant's compare-at price, or 0 when it has none.
                wishlistModel.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getAmount()));
                String productImageUrl = !productModelData.getImage().isEmpty()
                        ? productModelData.getImage().get(0)
                        : "";
                wishlistModel.setDiscount(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice() != null
                        ? Double.parseDouble(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount())
                        : 0);
                wishlistModel.setImageUrl(productImageUrl);
                wishlistModel.setItemId(productModelData.getVariantBySelectedOptions().get(pos).getId());
                wishlistModel.setSelectedOptions(productModelData.getVariantBySelectedOptions().get(pos).getSelectedOptions());
                wishlistModel.setProdId(productModelData.getId());
                wishlistModel.setAvailable(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale());
                wishListViewModel.insertWishlistProduct(wishlistModel);
                Toast.makeText(getApplicationContext(), R.string.wishlist_added, Toast.LENGTH_SHORT).show();
                imgBtnWshLstFill.setVisibility(View.VISIBLE);
                imgBtnWishList.setVisibility(View.GONE);
            }
        });

        imgBtnWshLstFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgBtnWshLstFill.setVisibility(View.GONE);
                imgBtnWishList.setVisibility(View.VISIBLE);
                // Every wishlist row holding the selected variant is deleted, with one toast per
                // deleted row.
                for (int i = 0; i < wishlistModelList.size(); i++) {
                    if (productModelData.getVariantBySelectedOptions().get(pos).getId().equals(wishlistModelList.get(i).getItemId())) {
                        wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                        Toast.makeText(getApplicationContext(), R.string.wishlist_removed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("URL:", productModelData.getOnlineStoreUrl() + "");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Url - " + productModelData.getOnlineStoreUrl());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Online url");
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        above_bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                Confirm_Product_varient_adapter.confirmhashMap.clear();
                back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN);
                above_bottomsheet.setVisibility(View.GONE);

            }
        });

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Check if the item is added to cart
                if (added_cart) {
                    Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                    intent.putExtra("cart", "cart");
                    intent.putExtra("tabbar", MainActivity.tab);
                    startActivity(intent);
                } else {

                    // Opens the sheet in cart mode. The page's current option choices are copied
                    // into the confirmation store so the sheet starts with the same selection.
                    isAdded_cart = true;
                    isbuynow = false;
                    confirmfirstitem.clear();
                    Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                    for (int i = 0; i < Product_varient_adapter.keyValuePairList.size(); i++) {

                        confirmaddToHashMap(Product_varient_adapter.keyValuePairList.get(i).first, Product_varient_adapter.keyValuePairList.get(i).second);
                        confirmfirstitem.add(Product_varient_adapter.keyValuePairList.get(i).second);
                    }


                    // The confirmation option list is built only when the first option is neither
                    // named "Title" nor valued "Default Title". confirmfirstitem.get(0) needs at
                    // least one copied selection.
                    if (!productModelData.getOption().get(0).getName().equals("Title")&&!productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        addrecycler.setLayoutManager(layoutManager);

                        Confirm_Product_varient_adapter confirmProductVariantAdapter = new Confirm_Product_varient_adapter(
                                productModelData.getOption(),
                                ProductDetailsActivity.this,
                                productVariantoptionModel,
                                ProductDetailsActivity.this,
                                notavailableitem,
                                notavailableforsale,
                                "first",
                                confirmfirstitem,
                                notavailableforsaless,
                                availableforsaless,
                                confirmfirstitem.get(0)
                        );
                        addrecycler.setAdapter(confirmProductVariantAdapter);
                        available = true;
                    }
                    // Set initial spinner quantity
                    quantitycount.setSelection(spinner_qty - 1);
                    spinnerAdapter2.setSelectedPosition(spinner_qty - 1);
                    // Calculate bottom sheet height
                    if (productModelData.getOption().size() == 1)
                    {
                        Log.e("Select title ", productModelData.getOption().get(0).getName()+"  "+productModelData.getOption().get(0).getValues());
                        if (productModelData.getOption().get(0).getName().equals("Title")&&productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                            Log.e("Select title s", productModelData.getOption().get(0).getName()+"  "+productModelData.getOption().get(0).getValues());

                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                            bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.24);
                            bottomSheet.requestLayout();
                        }
                    else {
                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                            int sheetHeight = screenHeight > 1500
                                    ? (int) (screenHeight * 0.38)
                                    : (int) (screenHeight * 0.58);
                            bottomSheet.getLayoutParams().height = sheetHeight;
                            bottomSheet.requestLayout();
                        }
                    }
                     else if (productModelData.getOption().size() == 2) {

                        bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                        int sheetHeight = screenHeight > 1500
                                ? (int) (screenHeight * 0.52)
                                : (int) (screenHeight * 0.65);
                        bottomSheetBehavior.D(sheetHeight);
                        bottomSheet.getLayoutParams().height = sheetHeight;
                        bottomSheet.requestLayout();
                    }
                    else if (productModelData.getOption().size() == 3) {

                        bottomSheetBehavior.D(screenHeight > 1500
                                ? (int) (screenHeight * 0.68) // Adjust ratio for larger screens
                                : (int) (screenHeight * 0.82)); // Default ratio

                        bottomSheet.getLayoutParams().height = screenHeight > 1500
                                ? (int) (screenHeight * 0.68)  // Set height accordingly
                                : (int) (screenHeight * 0.82);

                        bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);  // Ensure sheet state is set

                        bottomSheet.requestLayout();
                    }
                    else {
                        bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                        int sheetHeight = (int) (screenHeight * 0.105);
                        bottomSheet.getLayoutParams().height = sheetHeight;
                        bottomSheet.requestLayout();
                    }


                    // Alpha 0x2D is 45 of 255, about an 18% black dim behind the sheet.
                    back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                    above_bottomsheet.setVisibility(View.VISIBLE);
                }
            }
        });


        btnbuyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Index 0 is the current product, placed first through metafield_id, and goes
                // through insertToCartDB. Every other product contributes its first variant that
                // is for sale and nothing else.
                for (int i = 0; i < productModelList1.size(); i++) {
                    if (i != 0) {
                        for (int j = 0; j < productModelList1.get(i).getVariantBySelectedOptions().size(); j++) {
                            if (productModelList1.get(i).getVariantBySelectedOptions().get(j).isAvailableForSale()) {
                                CartProductModel cartProductModel = new CartProductModel();
                                cartProductModel.setTitle(productModelList1.get(i).getTitle());
                                cartProductModel.setDescreption(productModelList1.get(i).getDescriptionHtml());
                                cartProductModel.setDiscount(productModelData.getVariantBySelectedOptions().get(j).getCompareAtPrice() != null
                                        ? Double.parseDouble(productModelData.getVariantBySelectedOptions().get(j).getCompareAtPrice().getAmount())
                                        : 0);
                                cartProductModel.setPrice(Double.parseDouble(productModelList1.get(i).getVariantBySelectedOptions().get(j).getPrice().getAmount()));
                                // The image is taken at the same index as the chosen variant, so
                                // that product needs at least j + 1 images.
                                String productImageUrl = productModelList1.get(i).getImage().get(j);
                                cartProductModel.setImageUrl(productImageUrl);
                                cartProductModel.setItemId(productModelList1.get(i).getVariantBySelectedOptions().get(j).getId());
                                cartProductModel.setSelectedOptions(productModelList1.get(i).getVariantBySelectedOptions().get(j).getSelectedOptions());
                                cartProductModel.setAvailable(productModelList1.get(i).getVariantBySelectedOptions().get(j).isAvailableForSale());
                                cartProductModel.setProdId(productModelList1.get(i).getId());
                                int[] quatity_count = {1};
                                int[] cardproduct_id = new int[1];
                                if (cartProductModelList != null) {
                                    // An existing cart row with the same variant id raises the
                                    // quantity by one and remembers that row's id.
                                    for (int k = 0; k < cartProductModelList.size(); k++) {
                                        if (cartProductModel.getItemId().equals(cartProductModelList.get(k).getItemId())) {
                                            quatity_count[0] = cartProductModelList.get(k).getQuantity();
                                            quatity_count[0]++;
                                            cardproduct_id[0] = cartProductModelList.get(k).getId();
                                        }
                                    }
                                }
                                // A count still at 1 means no existing row, so a new row is
                                // inserted with total equal to unit price. Existing rows are
                                // updated only while the new count is under 11, so a row at 10
                                // stays at 10.
                                if (quatity_count[0] == 1) {
                                    cartProductModel.setQuantity(quatity_count[0]);
                                    cartProductModel.setTotalPrice(cartProductModel.getPrice() * (double) quatity_count[0]);
                                    cartViewModel.insertProduct(cartProductModel);
                                } else {
                                    if (quatity_count[0] < 11) {
                                        cartViewModel.updateQuantity(cardproduct_id[0], quatity_count[0]);
                                        cartViewModel.updatePrice(cardproduct_id[0], cartProductModel.getPrice() * (double) quatity_count[0]);
                                    }

                                }
                                break;
                            }
                        }
                    } else {
                        insertToCartDB(id);
                    }
                }
                productModelList1.size();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users with no shipping first name, last name or first address line are
                // sent to complete it. The buy row is written first so the flow can continue
                // afterwards.
                if (new PrefManager(ProductDetailsActivity.this).isLoggedIn()) {

                    if (new PrefManager(ProductDetailsActivity.this).getSAddressFirstName().isEmpty() ||
                            new PrefManager(ProductDetailsActivity.this).getSAddressLastName().isEmpty() ||
                            new PrefManager(ProductDetailsActivity.this).getSAddress1().isEmpty()) {


                        insertToBuyDB(productModelData.getVariantBySelectedOptions().get(pos).getId());
                        new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                        Log.e("getProduct_constantedit", new PrefManager(MyApplication.getContext()).getProduct_constant());
                        Intent intent = new Intent(getApplicationContext(), EditAddressActivity.class);
                        intent.putExtra("address_book", "product_proceed");
                        startActivity(intent);

                    } else {
                        if (productModelData != null) {
                            // Check if selected variant is available
                            if (productModelData.getVariantBySelectedOptions() != null && productModelData.getVariantBySelectedOptions().size() > pos &&
                                    productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {

                                isbuynow = true;
                                isAdded_cart = false;


                                confirmfirstitem.clear();
                                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();

                                for (int i = 0; i < Product_varient_adapter.keyValuePairList.size(); i++) {
                                    confirmaddToHashMap(Product_varient_adapter.keyValuePairList.get(i).first, Product_varient_adapter.keyValuePairList.get(i).second);
                                    confirmfirstitem.add(Product_varient_adapter.keyValuePairList.get(i).second);
                                }

                                if (!productModelData.getOption().get(0).getName().equals("Title")&&!productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                                    // Confirm options for product variants if needed
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                                    addrecycler.setLayoutManager(layoutManager);

                                    Confirm_Product_varient_adapter confirmProductVariantAdapter = new Confirm_Product_varient_adapter(
                                            productModelData.getOption(),
                                            ProductDetailsActivity.this,
                                            productVariantoptionModel,
                                            ProductDetailsActivity.this,
                                            notavailableitem,
                                            notavailableforsale,
                                            "first",
                                            confirmfirstitem,
                                            notavailableforsaless,
                                            availableforsaless,
                                            confirmfirstitem.get(0)
                                    );
                                    addrecycler.setAdapter(confirmProductVariantAdapter);
                                    available = true;
                                }

                                // Adjust quantity selection
                                quantitycount.setSelection(spinner_qty - 1);
                                spinnerAdapter2.setSelectedPosition(spinner_qty - 1);

                                if (productModelData.getOption().size() == 1)
                                {
                                    if (productModelData.getOption().get(0).getName().equals("Title")&&productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                                        Log.e("Select title s", productModelData.getOption().get(0).getName()+"  "+productModelData.getOption().get(0).getValues());
                                        // Adjust bottom sheet heigh
                                        bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                        bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.24);
                                        bottomSheet.requestLayout();
                                    }
                                    else {
                                        bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                        int sheetHeight = screenHeight > 1500
                                                ? (int) (screenHeight * 0.38)
                                                : (int) (screenHeight * 0.58);
                                        bottomSheet.getLayoutParams().height = sheetHeight;
                                        bottomSheet.requestLayout();
                                    }
                                }
                                else if (productModelData.getOption().size() == 2) {

                                    bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                    int sheetHeight = screenHeight > 1500
                                            ? (int) (screenHeight * 0.52)
                                            : (int) (screenHeight * 0.65);
                                    bottomSheetBehavior.D(sheetHeight);
                                    bottomSheet.getLayoutParams().height = sheetHeight;
                                    bottomSheet.requestLayout();
                                }
                                else if (productModelData.getOption().size() == 3) {

                                    bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);  // Ensure sheet state is set

                                    bottomSheetBehavior.D(screenHeight > 1500
                                            ? (int) (screenHeight * 0.68) // Adjust ratio for larger screens
                                            : (int) (screenHeight * 0.82)); // Default ratio

                                    bottomSheet.getLayoutParams().height = screenHeight > 1500
                                            ? (int) (screenHeight * 0.68)  // Set height accordingly
                                            : (int) (screenHeight * 0.82);

                                    bottomSheet.requestLayout();
                                }
                                else {
                                    bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                    int sheetHeight = (int) (screenHeight * 0.105);
                                    bottomSheet.getLayoutParams().height = sheetHeight;
                                    bottomSheet.requestLayout();
                                }

                                // Set background and display the sheet
                                back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                                above_bottomsheet.setVisibility(View.VISIBLE);


                                Log.e("check: ", String.valueOf(buyProductModelList1.isEmpty()));
                            } else {
                                // Show toast if product is out of stock
                                Toast.makeText(getApplicationContext(), R.string.out_of_stock, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Log.e("ProductModelData", "productModelData is null");

                            // Show a message if product data is not available
                            Toast.makeText(getApplicationContext(),
                                    "Product data is not available please try again",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {

                    // Without a login, the server decides whether guest checkout is allowed. A
                    // refusal, an unsuccessful HTTP status or a network failure all save the
                    // product id and open the login screen, so the product can be reopened
                    // afterwards.
                    ApiClientRetrofit.getClient().create(APIInterface.class)
                            .checkGuestLogin(new GuestLoginRequest("store.example"))
                            .enqueue(new Callback<GuestLoginResponse>() {
                        @Override
                        public void onResponse(Call<GuestLoginResponse> call, Response<GuestLoginResponse> response) {
                            if (response.isSuccessful()) {
                                GuestLoginResponse loginResponse = response.body();
                                if (loginResponse != null&&loginResponse.isGuestLogin()) {
                                    Log.e("Guest Login: ", String.valueOf(loginResponse.isGuestLogin()));
                                    // Same sheet-opening steps as the logged-in path. Retrofit
                                    // delivers this callback on the main thread, so views can be
                                    // changed directly.
                                    if (productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {
                                        isbuynow = true;
                                        isAdded_cart = false;


                                        confirmfirstitem.clear();
                                        Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();

                                        for (int i = 0; i < Product_varient_adapter.keyValuePairList.size(); i++) {
                                            confirmaddToHashMap(Product_varient_adapter.keyValuePairList.get(i).first, Product_varient_adapter.keyValuePairList.get(i).second);
                                            confirmfirstitem.add(Product_varient_adapter.keyValuePairList.get(i).second);
                                        }

                                        if (!productModelData.getOption().get(0).getName().equals("Title")&&!productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                                            // Confirm options for product variants if needed
                                            LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                                            addrecycler.setLayoutManager(layoutManager);

                                            Confirm_Product_varient_adapter confirmProductVariantAdapter = new Confirm_Product_varient_adapter(
                                                    productModelData.getOption(),
                                                    ProductDetailsActivity.this,
                                                    productVariantoptionModel,
                                                    ProductDetailsActivity.this,
                                                    notavailableitem,
                                                    notavailableforsale,
                                                    "first",
                                                    confirmfirstitem,
                                                    notavailableforsaless,
                                                    availableforsaless,
                                                    confirmfirstitem.get(0)
                                            );
                                            addrecycler.setAdapter(confirmProductVariantAdapter);
                                            available = true;
                                        }

                                        // Adjust quantity selection
                                        quantitycount.setSelection(spinner_qty - 1);
                                        spinnerAdapter2.setSelectedPosition(spinner_qty - 1);

                                        if (productModelData.getOption().size() == 1)
                                        {
                                            if (productModelData.getOption().get(0).getName().equals("Title")&&productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                                                Log.e("Select title s", productModelData.getOption().get(0).getName()+"  "+productModelData.getOption().get(0).getValues());
                                                // Adjust bottom sheet heigh
                                                bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                                bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.24);
                                                bottomSheet.requestLayout();
                                            }
                                            else {
                                                bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                                int sheetHeight = screenHeight > 1500
                                                        ? (int) (screenHeight * 0.38)
                                                        : (int) (screenHeight * 0.58);
                                                bottomSheet.getLayoutParams().height = sheetHeight;
                                                bottomSheet.requestLayout();
                                            }
                                        }
                                        else if (productModelData.getOption().size() == 2) {

                                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                            int sheetHeight = screenHeight > 1500
                                                    ? (int) (screenHeight * 0.52)
                                                    : (int) (screenHeight * 0.65);
                                            bottomSheetBehavior.D(sheetHeight);
                                            bottomSheet.getLayoutParams().height = sheetHeight;
                                            bottomSheet.requestLayout();
                                        }
                                        else if (productModelData.getOption().size() == 3) {

                                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);  // Ensure sheet state is set

                                            bottomSheetBehavior.D(screenHeight > 1500
                                                    ? (int) (screenHeight * 0.68) // Adjust ratio for larger screens
                                                    : (int) (screenHeight * 0.82)); // Default ratio

                                            bottomSheet.getLayoutParams().height = screenHeight > 1500
                                                    ? (int) (screenHeight * 0.68)  // Set height accordingly
                                                    : (int) (screenHeight * 0.82);

                                            bottomSheet.requestLayout();
                                        }
                                        else {
                                            bottomSheetBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
                                            int sheetHeight = (int) (screenHeight * 0.105);
                                            bottomSheet.getLayoutParams().height = sheetHeight;
                                            bottomSheet.requestLayout();
                                        }

                                        // Set background and display the sheet
                                        back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                                        above_bottomsheet.setVisibility(View.VISIBLE);


                                        Log.e("check: ", String.valueOf(buyProductModelList1.isEmpty()));
                                    } else {
                                        Toast.makeText(getApplicationContext(), R.string.out_of_stock, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{
                                    Log.e("Guest Login: ", "false");
                                    new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                                    Intent intent=new Intent(ProductDetailsActivity.this,LoginActivity.class);
                                    intent.putExtra("check",true);
                                    startActivity(intent);
                                }



                            } else {
                                Log.e("Guest Login: ", "failed");
                                new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                                Intent intent=new Intent(ProductDetailsActivity.this,LoginActivity.class);
                                intent.putExtra("check",true);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(Call<GuestLoginResponse> call, Throwable t) {
                            Log.e("Guest Login: ", "api is failed");
                            new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                            Intent intent=new Intent(ProductDetailsActivity.this,LoginActivity.class);
                            intent.putExtra("check",true);
                            startActivity(intent);
                        }


                    });

                }
            }
        });


        productDetailsViewModel.getProductDetailObserver().observe(this, new Observer<ProductModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(ProductModel productModel) {
                // A null product is ignored and the progress overlay stays visible.
                if (productModel != null) {
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);

                    Log.e("ProductDetails--", new Gson().toJson(productModel));

                    for (int j = 0; j < productModel.getOption().size(); j++) {
                        Log.e("varient name", productModel.getOption().get(j).getName());
                        for (int h = 0; h < productModel.getOption().get(j).getValues().size(); h++) {
                            Log.e("varient value", productModel.getOption().get(j).getValues().get(h));
                        }
                    }

                    productModelData = productModel;
                    variantList.addAll(productModel.getVariantBySelectedOptions());
                    // Every new product load starts again from the first variant.
                    pos=0;

                    // Takes the option values of the first variant that is for sale as the default
                    // selection, and records each name-value pair through addToHashMap. With no
                    // variant for sale, a single "" is added so firstitem.get(0) still exists when
                    // the variant adapters are built.
                    boolean availableflag = false;
                    for (int k = 0; k < productModel.getVariantBySelectedOptions().size(); k++) {
                        if (productModel.getVariantBySelectedOptions().get(k).isAvailableForSale()) {
                            for (int j = 0; j < productModel.getVariantBySelectedOptions().get(k).getSelectedOptions().size(); j++) {
                                firstitem.add(productModel.getVariantBySelectedOptions().get(k).getSelectedOptions().get(j).getValue());
                                addToHashMap(productModel.getVariantBySelectedOptions().get(k).getSelectedOptions().get(j).getName(), productModel.getVariantBySelectedOptions().get(k).getSelectedOptions().get(j).getValue());

                            }
                            availableflag = true;
                            break;
                        }
                    }
                    if (availableflag == false) {
                        firstitem.add("");
                    }

                    // Create a LinkedHashSet to preserve order and remove duplicates
                    Set<String> linkedHashSet = new LinkedHashSet<>(firstitem);
                    firstitem.clear();
                    firstitem.addAll(linkedHashSet);

                    for (int z = 0; z < firstitem.size(); z++) {
                        Log.e("aswin: ", firstitem.get(z));
                    }

                    boolean allforsaletrue = true;

// Loop through all variants to check availability for sale
                    for (int i = 0; i < productModel.getVariantBySelectedOptions().size(); i++) {
                        if (productModel.getVariantBySelectedOptions().get(i).isAvailableForSale()) {
                            availableforsaless.add(productModel.getVariantBySelectedOptions().get(i));
                            for (int k = 0; k < productModel.getVariantBySelectedOptions().get(i).getSelectedOptions().size(); k++) {
                                availableforsale.add(productModel.getVariantBySelectedOptions().get(i).getSelectedOptions().get(k));
                            }
                        } else {

                            notavailableforsaless.add(productModel.getVariantBySelectedOptions().get(i));

                            for (int k = 0; k < productModel.getVariantBySelectedOptions().get(i).getSelectedOptions().size(); k++) {
                                notavailableforsale.add(productModel.getVariantBySelectedOptions().get(i).getSelectedOptions().get(k));
                            }
                        }
                    }

// Check whether any variant is available for sale
                    if (availableforsaless.size() == 0 || availableforsaless.equals(null)) {
                        allforsaletrue = false;
                    }

                    for (int i = 0; i < availableforsale.size(); i++) {
                        availableitem.add(availableforsale.get(i).getValue());
                    }

                    for (int i = 0; i < notavailableforsale.size(); i++) {
                        notavailableitem.add(notavailableforsale.get(i).getValue());
                    }

// Remove common elements from notavailableitem
                    notavailableitem.removeAll(availableitem);

// Iterate backwards to safely remove elements from notavailableforsaless
                    for (int i = notavailableforsaless.size() - 1; i >= 0; i--) {
                        List<SelectedOptionModel> options = notavailableforsaless.get(i).getSelectedOptions();
                        for (int j = options.size() - 1; j >= 0; j--) {
                            if (notavailableitem.contains(options.get(j).getValue())) {
                                notavailableforsaless.remove(i);
                                break;
                            }
                        }
                    }

// Remove options from notavailableforsale if they are in notavailableitem
                    for (int i = 0; i < notavailableforsale.size(); i++) {
                        if (notavailableitem.contains(notavailableforsale.get(i).getValue())) {
                            notavailableforsale.remove(i);
                            i--;
                        }
                    }

                    for (int z = 0; z < notavailableforsaless.size(); z++) {
                        for (int j = 0; j < notavailableforsaless.get(z).getSelectedOptions().size(); j++) {
                            Log.e("mrithul: ", notavailableforsaless.get(z).getSelectedOptions().get(j).getName());
                            Log.e("mrithul: ", notavailableforsaless.get(z).getSelectedOptions().get(j).getValue());

                        }
                    }
                    // The related-products block needs the splash-screen flag on, at least one
                    // variant for sale, and a non-empty metafield list. Otherwise it stays hidden.
                    if (SplashActivity.frequently_bought_together && allforsaletrue && productModelData.getMetafield() != null && !productModelData.getMetafield().isEmpty()) {
                        relmeta.setVisibility(View.VISIBLE);
                        for (int i = 0; i < productModelData.getMetafield().size(); i++) {
                            String input = productModelData.getMetafield().get(i);
                            // metafield_id keeps the numeric part of each metafield entry. The
                            // matching at 1187 compares against the numeric part of each fetched
                            // product id.
                            String numericPart = extractNumericPortion(input);
                            metafield_id.add(numericPart);
                            Log.e("product metafield", productModelData.getMetafield().get(i).toString());
                        }

                        // hasid is true only when a raw metafield entry equals the product id.
                        // Each miss sets it false and a match breaks out, so with the non-empty
                        // metafield list checked above, hasid is always assigned before it is
                        // read.
                        for (int i = 0; i < productModelData.getMetafield().size(); i++) {
                            if (productModelData.getMetafield().get(i).equals(id)) {
                                hasid = true;
                                break;
                            }
                            hasid = false;
                        }
                        String likeid = id;
                        // Both branches reduce the id the same way. Only when the product lists
                        // itself are its existing copies taken out, so it appears once, at the
                        // front.
                        if (hasid.equals(false)) {
                            likeid = extractNumericPortion(id);
                        } else {
                            likeid = extractNumericPortion(id);
                            for (int i = 0; i < metafield_id.size(); i++) {
                                if (metafield_id.get(i).toString().equals(likeid)) {
                                    metafield_id.remove(i);
                                }
                            }
                        }
                        // The current product's numeric id always ends up at index 0. The
                        // reordering below keeps that order, which is why Buy All treats index 0
                        // as this product and adds it through insertToCartDB.
                        metafield_id.add(0, likeid);


                        String product_meta = getIds(metafield_id);
                        Log.e("product_meta: ", product_meta);
                        GraphClient graphClient = ApiClient.getGraphClient();
                        graphClient.query(productDetailsViewModel.getMutlipleProductQuery(getIds(metafield_id))).onResult(result -> {
                            if (result instanceof Result.Success) {
                                m managerData = ((Result.Success) result).requestManager;
                                Log.e("product_meta: ", new Gson().toJson(managerData));
                                Storefront.QueryRoot response = (Storefront.QueryRoot) managerData.c;

                                for (Storefront.ProductEdge pp : response.getProducts().getEdges()) {
                                    List<String> imagelist = new ArrayList<>();
                                    for (Storefront.ImageEdge ll : pp.getNode().getImages().getEdges()) {

                                        String images = ll.getNode().getUrl();
                                        imagelist.add(images);

                                    }

                                    ProductModel mappedProduct = getMappedProductsMultiple(pp, imagelist);
                                    productModelLists.add(mappedProduct);

                                }

                                Log.e("product_meta: ", productModelLists.toString());

                                // Views are only touched inside runOnUiThread, because this result
                                // callback is not assumed to run on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rebuilds productModelList1 in metafield_id order.
                                        // Fetched products whose numeric id is not in metafield_id
                                        // are left out, and an id listed twice adds its product
                                        // twice.
                                        List<String> idee = metafield_id;
                                        Log.e("metafield id: ", idee.get(0).toString());
                                        productModelList1.clear();
                                        for (int j = 0; j < idee.size(); j++) {
                                            for (int i = 0; i < productModelLists.size(); i++) {
                                                String product_id = extractNumericPortion(productModelLists.get(i).getId());
                                                if (product_id.equals(idee.get(j).toString())) {
                                                    Log.e("metafield id: ", idee.get(j).toString() + " product" + product_id);
                                                    productModelList1.add(productModelLists.get(i));
                                                }
                                            }
                                        }

                                        // The total is the sum of the first available variant's
                                        // price of each product. For example, 10.00 plus 24.50
                                        // gives 34.50. If any product has no available variant,
                                        // the whole section is hidden.
                                        total_price = 0;
                                        List<Boolean> availablee = new ArrayList<>();
                                        Log.e("metafield id:: ", productModelList1.get(0).getId());
                                        for (int m = 0; m < productModelList1.size(); m++) {
                                            boolean isAvailable = false;

                                            for (int l = 0; l < productModelList1.get(m).getVariantBySelectedOptions().size(); l++) {
                                                if (productModelList1.get(m).getVariantBySelectedOptions().get(l).isAvailableForSale() == true) {
                                                    double price = Double.parseDouble(productModelList1.get(m).getVariantBySelectedOptions().get(l).getPrice().getAmount());
                                                    total_price = total_price + price;
                                                    isAvailable = true;
                                                    break;
                                                }
                                            }
                                            if(!isAvailable) {

                                                availablee.add(false);
                                            }
                                        }
                                        if (availablee.contains(false)) {
                                            Log.e("available123456:", "true");
                                            relmeta.setVisibility(View.GONE);
                                        } else {
                                            Log.e("available123456:", "false");
                                            relmeta.setVisibility(View.VISIBLE);

                                        }

                                        Currency currency = Currency.getInstance(String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));
                                        String symbol;
                                        // ZAR is special-cased to "R". For other codes,
                                        // Currency.getSymbol depends on the default locale and may
                                        // return the code itself.
                                        if (String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()).equals("ZAR")) {
                                            symbol = "R";
                                        } else {
                                            symbol = currency.getSymbol();
                                        }


                                        // The total is rounded to two decimals before formatting.
                                        // For example, 34.499 becomes 34.50.
                                        String text = "Buy All " + productModelList1.size() + ": " + symbol + " " + decimalToCurrency(Double.parseDouble(String.format("%.2f", total_price)));

                                        // Set different styles for numeric and alphabetic parts
                                        SpannableString spannableString = new SpannableString(text);

                                        int color = Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor());
                                        int colorr = Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor());
                                        // The fixed offsets fit "Buy All N:" with a one-digit N.
                                        // "Buy All 3:" is exactly 10 characters, index 10 is the
                                        // unstyled space, and the price part starts at 11. A
                                        // two-digit count moves the label boundary by one.
                                        spannableString.setSpan(new AbsoluteSizeSpan(35), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new ForegroundColorSpan(color), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new AbsoluteSizeSpan(50), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new ForegroundColorSpan(colorr), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the text to the TextView
                                        btnbuyall.setText(spannableString);

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                        metarecycler.setLayoutManager(layoutManager);

                                        product_metafield_adapter = new Product_metafield_adapter(productModelList1, MyApplication.getContext());
                                        metarecycler.setAdapter(product_metafield_adapter);
                                    }
                                });


                            }
                            return Unit.INSTANCE;
                        });

                    } else {
                        relmeta.setVisibility(View.GONE);
                    }

                    // "Only N left" is shown only for 1 to 10 units. Zero and larger stock hide
                    // it, though the text is still set below.
                    if (productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() < 11 && productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() >= 1) {
                        txtquantityavailable.setVisibility(View.VISIBLE);
                    } else {
                        txtquantityavailable.setVisibility(View.GONE);
                    }
// Set the text to the TextView
                    txtquantityavailable.setText("Only " + productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() + " left");
                    prodName.setText(productModel.getTitle());

                    Currency currency = Currency.getInstance(String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));
                    String symbol;
                    if (String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()).equals("ZAR")) {
                        symbol = "R";
                    } else {
                        symbol = currency.getSymbol();
                    }
                    PrefManager prefManager = new PrefManager(ProductDetailsActivity.this);
                    prefManager.saveCurrency_code(String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));


                    Storefront.Money compareAtPrice = productModel.getVariantBySelectedOptions().get(pos).getCompareAtPrice();

                    if (compareAtPrice != null) {
                        productModel.getVariantBySelectedOptions().get(pos).getPrice();
                        prodmaxprice.setVisibility(View.VISIBLE);
                        prodmaxprice.setText(symbol + " " + decimalToCurrency(Double.parseDouble(compareAtPrice.getAmount())));
                    } else {
                        prodmaxprice.setVisibility(View.GONE);
                        prodmaxprice.setText(symbol + " " + "N/A");
                    }

                    prodmaxprice.setPaintFlags(prodmaxprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    prodPrice.setText(symbol + " " + decimalToCurrency(Double.parseDouble(productModel.getVariantBySelectedOptions().get(pos).getPrice().getAmount())));

                    int quantityAvailable = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();
                    ArrayList<String> spinnerItems = new ArrayList<>();

                    // Builds the quantity choices. An available quantity from 1 to 9 gives 1..N,
                    // for example 4 gives [1, 2, 3, 4]. Zero, or 10 and above, gives 1..10.
                    if (quantityAvailable < 10) {
                        Log.e("Spinner: ", quantityAvailable + " first");
                        if(quantityAvailable==0) {
                            for (int i = 1; i <= 10; i++) {
                                spinnerItems.add(String.valueOf(i));
                            }
                        }
                        else{
                            for (int i = 1; i <= quantityAvailable; i++) {
                                spinnerItems.add(String.valueOf(i));
                            }
                        }

                    }else {
                        Log.e("Spinner: ", quantityAvailable + " first else");
                        for (int i = 1; i <= 10; i++) {
                            spinnerItems.add(String.valueOf(i));
                        }
                    }
                    spinnerAdapter.updateItems(spinnerItems);
                    spinnerAdapter2.updateItems(spinnerItems);


                    if (productModel.getDescription().equals(null) || productModel.getDescription().isEmpty()) {
                        relDescription.setVisibility(View.GONE);
                    }
                    Log.e("discription: ", productModel.getDescriptionHtml());
                    WebSettings webSettings = txtDesc.getSettings();
                    webSettings.setUseWideViewPort(false);
                    // JavaScript must stay enabled for the javascript: URL below to recolor the
                    // description text.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(false);
                    webSettings.setBuiltInZoomControls(false);  // Disable built-in zoom controls
                    webSettings.setDisplayZoomControls(false);  // Disable zoom controls display
                    webSettings.setSupportZoom(false);  // Disable zooming by pinch or double-tap
                    webSettings.setDomStorageEnabled(true); // Enable local storage for the web content


                    txtDesc.setOverScrollMode(WebView.OVER_SCROLL_IF_CONTENT_SCROLLS);
                    txtDesc.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            progressBar.setVisibility(View.VISIBLE);
                            view.loadUrl("javascript:(function() { " +
                                    "document.body.style.color = '" +
                                    String.format("#%06X", (0xFFFFFF & Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()))) +
                                    "'; })()");
                        }
                    });

                    // A WebView holds a single client, so this client takes the place of the one
                    // set just above. Only its onPageFinished hook is in effect.
                    txtDesc.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    progressBar.setVisibility(View.GONE);
                                    // Masking with 0xFFFFFF drops the alpha byte so %06X gives a
                                    // CSS hex color. For example, 0xFF1A2B3C becomes "#1A2B3C".
                                    // The script sets the body text to the theme's primary text
                                    // color once the description has loaded.
                                    view.loadUrl("javascript:(function() { " +
                                            "document.body.style.color = '" +
                                            String.format("#%06X", (0xFFFFFF & Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()))) +
                                            "'; })()");
                                }
                            });


                    // The description HTML is loaded with no base URL, so relative links or images
                    // in it have nothing to resolve against.
                    txtDesc.loadDataWithBaseURL(null, productModel.getDescriptionHtml(), "text/html", "UTF-8", null);

                    List<String> images = productModel.getImage();
                    ProductImageAdapter productImageAdapter = new ProductImageAdapter(ProductDetailsActivity.this, images);
                    sliderView.setAutoCycleDirection(0);
                    sliderView.setIndicatorAnimation(IndicatorAnimation.WORM);
                    sliderView.setSliderTransformAnimation(SliderTransformAnimation.SIMPLETRANSFORMATION);
                    sliderView.setSliderAdapter(productImageAdapter);
                    sliderView.setIndicatorSelectedColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                    sliderView.setIndicatorUnselectedColor(ContextCompat.getColor(ProductDetailsActivity.this, R.color.white));

                    if (productModel.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {
                        if (productModel.getVariantBySelectedOptions().get(pos).getQuantityAvailable() < 11 && productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() >= 1) {
                            txtquantityavailable.setVisibility(View.VISIBLE);
                        } else {
                            txtquantityavailable.setVisibility(View.GONE);
                        }
                        String availableText = getResources().getString(R.string.available);
                        txtStockOut.setVisibility(View.GONE);
                        Log.e("getItemId: 2", isempty + "");
                        // Runs only after the cart observer has filled cartProductModelList. The
                        // same quantity-to-position mapping is used as in the cart observer.
                        if (!isempty) {
                            Log.e("now showing: ", "product");
                            for (int i = 0; i < cartProductModelList.size(); i++) {
                                boolean updated = false;
                                Log.e("getItemId: 2", cartProductModelList.get(i).getItemId() + " getproductid: " + cartProductModelList.get(i).getProdId() + "getId: " + id);

                                if (cartProductModelList.get(i).getItemId().equals(id) && size_check.equals(false)) {
                                    if (cartProductModelList.get(i).getQuantity() < 11) {
                                        itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 1);

                                        spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 1);

                                    } else {
                                        itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                                        spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 2);
                                    }
                                    if (toast_display.equals(false)) {
                                        Log.e("showShortToast: ", "yes product");
                                        Toast.makeText(ProductDetailsActivity.this,
                                                "The item is already in the cart.",
                                                Toast.LENGTH_SHORT).show();
                                        toast_display = true;
                                    }
                                } else if (cartProductModelList.get(i).getProdId().equals(id)) {
                                    if (cartProductModelList.get(i).getQuantity() < 11) {
                                        itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 1);
                                        spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 1);
                                    } else {
                                        itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                                        spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 2);
                                    }
                                    // For a row that matches only by product id, the toast is
                                    // shown only when the product has a single variant.
                                    if (toast_display.equals(false) && productModel.getVariantBySelectedOptions().size() == 1) {
                                        Log.e("showShortToast: ", "yes product no");
                                        Toast.makeText(ProductDetailsActivity.this,
                                                "The item is already in the cart.",
                                                Toast.LENGTH_SHORT).show();
                                        toast_display = true;
                                    }

                                } else {
                                    // A non-matching row resets the button to Add to Cart with
                                    // quantity position 0. A later matching row overrides this and
                                    // then breaks.
                                    item_count_layout.setVisibility(View.GONE);
                                    btnCart.setText("Add to Cart");
                                    itemCount.setSelection(0);
                                    spinnerAdapter.setSelectedPosition(0);
                                    added_cart = false;
                                    btnCart.setVisibility(View.VISIBLE);
                                    continue;
                                }
                                item_count_layout.setVisibility(View.GONE);
                                btnCart.setText("Go to Cart");
                                added_cart = true;
                                btnCart.setVisibility(View.VISIBLE);
                                updated = true;
                                if (updated) {
                                    break;
                                }
                            }
                        } else {
                            item_count_layout.setVisibility(View.GONE);
                            btnCart.setText("Add to Cart");
                            itemCount.setSelection(0);
                            spinnerAdapter.setSelectedPosition(0);
                            added_cart = false;
                            btnCart.setVisibility(View.VISIBLE);
                        }


                        btnCart.setEnabled(true);
                        btnBuy.setEnabled(true);
                        btnBuy.setText("Buy Now");
                        txtStockOut.setVisibility(View.GONE);
                        btnCart.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
                        btnCart.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                        btnBuy.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                        itemCount.setEnabled(true);
                        itemCount.setClickable(true);

                        btnBuy.setTextColor(Color.WHITE);
                        btnBuy.setVisibility(View.VISIBLE);
                        spinnerAdapter.updateTextColor(Color.BLACK);
                        spinner_down.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);


                    } else {
                        txtquantityavailable.setVisibility(View.GONE);
                        String soldOutText = getResources().getString(R.string.sold_out);
                        txtStockOut.setText("OUT OF STOCK");
                        spinnerAdapter.updateTextColor(Color.parseColor("#D6CECF"));
                        spinner_down.setColorFilter(Color.parseColor("#D6CECF"), PorterDuff.Mode.SRC_IN);
                        // Set button colors for out-of-stock state

                        btnCart.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#E3E0E0")));
                        btnCart.setTextColor(Color.parseColor("#A6A4A4"));
                        btnBuy.setBackgroundColor(Color.parseColor("#E3E0E0"));
                        btnBuy.setTextColor(Color.WHITE);

                        btnBuy.setText("Out of Stock");
                        txtStockOut.setVisibility(View.VISIBLE);
                        txtStockOut.setTextColor(Color.parseColor(new PrefManager(ProductDetailsActivity.this).getNegationColor()));
                        btnCart.setVisibility(View.VISIBLE);
                        btnCart.setEnabled(false);
                        btnBuy.setEnabled(false);
                        item_count_layout.setVisibility(View.GONE);
                        itemCount.setEnabled(false);
                        itemCount.setClickable(false);
                        btnBuy.setVisibility(View.VISIBLE);
                    }


                    // The filled wishlist icon appears if any variant of this product is in the
                    // wishlist, not only the selected one.
                    if (wishlistModelList != null) {
                        for (int k = 0; k < wishlistModelList.size(); k++) {
                            for (int i = 0; i < productModel.getVariantBySelectedOptions().size(); i++) {
                                if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(wishlistModelList.get(k).getItemId())) {
                                    imgBtnWshLstFill.setVisibility(View.VISIBLE);
                                    imgBtnWishList.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // A product with one variant whose first option value is "Default Title" has
                    // nothing to choose, so the size list is hidden.
                    ProductVariantModel productVariantRelationModel = productModel.getVariantBySelectedOptions().get(0);
                    if (productModel.getVariantBySelectedOptions().size() <= 1
                            && (productVariantRelationModel.getSelectedOptions().get(0).getValue().equals("Default Title"))) {
                        relSizeList.setVisibility(View.GONE);
                    }

                    productDetailsViewModel.getProductvariantoptionObserver().observe(ProductDetailsActivity.this,
                            new Observer<List<ProductVariantoptionModel>>() {
                                @Override
                                public void onChanged(List<ProductVariantoptionModel> productVariantoptionModel1) {
                                    productVariantoptionModel = productVariantoptionModel1;
                                    for (int i = 0; i < productVariantoptionModel1.size(); i++) {
                                        for (int j = 0; j < productVariantoptionModel1.get(i).getSelectedOptions().size(); j++) {
                                            Log.e("productvarient: ", productVariantoptionModel1.get(i).getSelectedOptions().get(j).getName());
                                            Log.e("productvarient: ", productVariantoptionModel1.get(i).getSelectedOptions().get(j).getValue());
                                        }
                                    }
                                    // The variant picker is built only for products with real
                                    // options. Its default selection is firstitem.get(0), which
                                    // the "" fallback above guarantees.
                                    if (!productModelData.getOption().get(0).getName().equals("Title")&&!productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                                        recyclerView.setLayoutManager(layoutManager);
                                        Product_varient_adapter adapter = new Product_varient_adapter(productModel.getOption(), ProductDetailsActivity.this,
                                                productVariantoptionModel1, ProductDetailsActivity.this, notavailableitem, notavailableforsale, "first", firstitem, notavailableforsaless, availableforsaless, firstitem.get(0));
                                        recyclerView.setAdapter(adapter);
                                    }

                                }
                            });

                }


            }
        });

        // The detail fetch runs only with a non-empty id. Otherwise the screen keeps its progress
        // state.
        if (id != null && !id.isEmpty()) {
            productDetailsViewModel.getProductDetailsFromApi(id);
        }


        // Reviews are built locally from fixed entries dated now; nothing here loads them from the
        // server.
        List<Productreview_Model> reviews = new ArrayList<>();
        Productreview_Model review1 = new Productreview_Model("4.1", "Great product!", "John Doe", new Date());
        Productreview_Model review2 = new Productreview_Model("5", "Excellent quality and service!", "Jane Smith", new Date());
        Productreview_Model review3 = new Productreview_Model("3", "Good, but could be better.", "Alice Brown", new Date());
        Productreview_Model review4 = new Productreview_Model("2", "Not what I expected.", "Bob Johnson", new Date());
        Productreview_Model review5 = new Productreview_Model("4", "Very satisfied with the purchase.", "Michael Davis", new Date());
        Productreview_Model review6 = new Productreview_Model("1", "Poor quality, not recommended.", "Emily White", new Date());


        reviews.add(review1);
        reviews.add(review2);
        reviews.add(review3);
        reviews.add(review4);
        reviews.add(review5);
        reviews.add(review6);


        // Create a LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setItemPrefetchEnabled(false);
        // Set the layout manager to the RecyclerView
        productdetail_review.setLayoutManager(layoutManager);
        review_adapter = new Productdetail_review_adapter(MyApplication.getContext(), reviews);
        productdetail_review.setAdapter(review_adapter);
        productdetail_review.setHasFixedSize(false);
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Handle slide event if necessary
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Check if the bottom sheet is being dragged
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Hide the above_bottomsheet RelativeLayout and set background color of back_sheet
                    if (above_bottomsheet.getVisibility() == View.VISIBLE) {
                        Log.e("onSlide", "above_bottomsheet is visible");
                        back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                        above_bottomsheet.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                startActivity(getIntent());

                            }
                        }, 100);


                    }

                }
            }


        };
        // Replace every registered callback with this one
        Log.w("BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        ArrayList callbacks = bottomSheetBehavior.Q;
        callbacks.clear();
        callbacks.add(sheetCallback);
    }




}
