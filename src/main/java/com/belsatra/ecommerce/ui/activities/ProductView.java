/*
 * Shows the products of one collection in a paged list and lets the user add a chosen variant of a
 * product to the local cart from a bottom sheet. onCreate reads the collection id and a layout
 * config stored as JSON in shared preferences, wires the toolbar, quantity spinner and add-to-cart
 * button, and observes the cart, the collection pages and the wishlist. It requests the first
 * page, and it requests the next page each time the list reaches its bottom. A product tap arrives
 * through onMoveToCart, which fetches the product's details. The public static helpers take the
 * activity as a parameter and forward to private methods that fill the cart_* fields and the
 * availability lists and then open the sheet. onSizeClick records the variant the user picks, and
 * the add-to-cart button then reads those fields, so clearCartData must reset them before each new
 * product.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.ProductViewAdapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.adapters.productviewcart_Size_adapter;
import com.belsatra.ecommerce.adapters.productviewcart_varient_adapter;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductPriceRangeModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for both the product list adapter (add-to-cart taps) and the size adapter
 * (variant picks), so both adapters receive this activity as their callback.
 */
public class ProductView extends AppCompatActivity implements ProductViewAdapter.Addtocartinterface, productviewcart_Size_adapter.SizeClickListener {
    RecyclerView productViewRecycler;
    ProductViewAdapter productViewAdapter;
    TextView no_product;
    JsonRoot jsonRoot;
    RecyclerView recyclerView;
    ProgressBar progressBar, progressBarscroll;
    RelativeLayout relProgress, above_bottomsheet, relMain, noresultlyt;
    CoordinatorLayout back_sheet;
    View bottomSheet;
    ImageView imgCart, imgSearch, imgBack;
    TextView cartCountTxt, collectionName;
    CartViewModel cartViewModel;
    List<CartProductModel> cartProductModelList;

    RecyclerView.LayoutManager layoutManager;
    RelativeLayout relNetwork;
    CollectionsViewModel collectionsViewModel;
    ProductDetailsViewModel productDetailsViewModel;
    /**
     * typePosition is the index of the grid style chosen in the layout config's style list.
     * fillTypePosition is its complement, 1 when typePosition is 0 and 0 otherwise. Both are
     * passed to the list adapter.
     */
    int fillTypePosition, typePosition;
    AppBarLayout appBarLayout;
    List<ProductModel> productList = new ArrayList<>();
    String from = "";
    /**
     * Set to true once a next-page request has been made.
     */
    Boolean pagenextcalled = false;
    Button empty_button, add_to_cart;
    String cursors = "";
    /**
     * Holds whether the last scroll delta was positive. The scroll listener compares it with the
     * new delta to detect a change of direction.
     */
    private boolean isScrollingUp = false;
    /**
     * Blocks repeated next-page requests while the list sits at its bottom. It is re-armed only
     * when the scroll direction changes.
     */
    private boolean isLoading = false;
    /**
     * The cart_* fields describe the product and variant now shown in the bottom sheet.
     * setCartDetails and onSizeClick fill them, and the add-to-cart button turns them into a
     * CartProductModel.
     */
    String cart_title, cart_description, cart_image, cart_prodid, cart_itemid;
    Boolean cart_isavailable;
    Double cart_price, cart_discount;
    /**
     * Index the list scrolls back to after the adapter is rebuilt for a new page.
     */
    int scrollPosition = 0;
    Boolean spacing = true;
    private BottomSheetBehavior bottomSheetBehavior;
    CollectionModel collection;
    Spinner quantitycount;
    /**
     * Quantity chosen in the spinner, which is the selected position plus one because the items
     * start at 1.
     */
    int varient_qty;
    SpinnerAdapter2 spinnerAdapter;
    /**
     * Availability working lists for the open product. The *item lists hold option values, the
     * *forsale lists hold options, and the *forsaless lists hold whole variants. processVariants
     * appends to all of them, so they must be cleared between products.
     */
    List<String> availableitem = new ArrayList<>();
    List<String> notavailableitem = new ArrayList<>();
    List<SelectedOptionModel> availableforsale = new ArrayList<>();
    List<ProductVariantModel> availableforsaless = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    List<ProductVariantModel> notavailableforsaless = new ArrayList<>();
    /**
     * Option values of the first variant that is for sale, with duplicates removed. The variant
     * adapter uses these as the initial selection.
     */
    List<String> firstitem = new ArrayList<>();
    List<SelectedOptionModel> cart_selectedoption = new ArrayList<>();
    List<String> qty = new ArrayList<>();
    /**
     * Product whose sheet is open. onSizeClick, setCartDetails and adjustBottomSheetBehavior read
     * it, so it must be assigned before those run.
     */
    ProductModel productModelData;
    List<CollectionModel> collections;
    WishListViewModel wishListViewModel;
    String collectionId;
    List<ProductVariantoptionModel> productVariantoptionModel;

    /**
     * Binds views and view models, picks the list style from jsonRoot and applies theme colours.
     * It must run after setContentView and after jsonRoot is parsed, because the style scan reads
     * jsonRoot.
     */
    private void initialise() {
        productViewRecycler = findViewById(R.id.productview_list);
        wishListViewModel = new ViewModelProvider(ProductView.this).get(WishListViewModel.class);
        collectionsViewModel = new ViewModelProvider(ProductView.this).get(CollectionsViewModel.class);
        productDetailsViewModel = new ViewModelProvider(ProductView.this).get(ProductDetailsViewModel.class);
        no_product = findViewById(R.id.no_product);
        recyclerView = findViewById(R.id.varient_title_recycler);
        above_bottomsheet = findViewById(R.id.above_bottomsheet);
        back_sheet = findViewById(R.id.back_bottomsheet);
        quantitycount = findViewById(R.id.quantity_pop);
        add_to_cart = findViewById(R.id.addtocart);
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), add_to_cart);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) no_product.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.no_product_margin_top);
        no_product.setLayoutParams(layoutParams);
        imgCart = findViewById(R.id.prodViewCart);
        RelativeLayout.LayoutParams layoutParamscart = (RelativeLayout.LayoutParams) imgCart.getLayoutParams();
        layoutParamscart.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.prodViewCart_margin_end));
        imgCart.setLayoutParams(layoutParamscart);
        imgSearch = findViewById(R.id.prodViewSearch);
        RelativeLayout.LayoutParams layoutParamssearch = (RelativeLayout.LayoutParams) imgSearch.getLayoutParams();
        layoutParamssearch.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.prodViewCart_margin_end));
        imgSearch.setLayoutParams(layoutParamssearch);
        imgBack = findViewById(R.id.prodViewBack);
        progressBarscroll = findViewById(R.id.progressBarscroll);

        progressBar = findViewById(R.id.progressBarProdView);
        relProgress = findViewById(R.id.relProgressProdView);
        noresultlyt = findViewById(R.id.noresultlyt);

        cartCountTxt = findViewById(R.id.cart_count_prodView);
        appBarLayout = findViewById(R.id.appbar_prodView);
        relMain = findViewById(R.id.relProdViewMain);
        collectionName = findViewById(R.id.collectionName);
        cartViewModel = new ViewModelProvider(ProductView.this).get(CartViewModel.class);

        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        try {
            // Keeps the last index whose style is one of the three grid names. For example, with
            // styles [X, GRID_SQR] typePosition becomes 1. If jsonRoot or its style list is null,
            // the NullPointerException is swallowed and typePosition stays 0.
            for (int i = 0; i < jsonRoot.getProducts().getStyle().size(); i++) {
                Log.e("jsonRoot", String.valueOf(jsonRoot.getProducts().getStyle().get(i)));
                if ((jsonRoot.getProducts().getStyle().get(i)).equals("GRID_SQR") || (jsonRoot.getProducts().getStyle().get(i)).equals("GRID_VRTCL") || (jsonRoot.getProducts().getStyle().get(i)).equals("GRID_LIST"))
                    typePosition = i;
            }
        } catch (NullPointerException ignored) {
        }

        if (typePosition == 0) {
            fillTypePosition = 1;
        } else {
            fillTypePosition = 0;
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Each colour is parsed from a stored string, and Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        imgSearch.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        imgCart.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        relMain.setBackgroundColor(Color.parseColor(new PrefManager(ProductView.this).getSecondaryBg()));
    }

    /**
     * Rebuilds the quantity choices from the first variant's stock, capped at 9. The loop hands
     * all progress to AppUtils.appendIntAndSum, whose return value becomes the next i. The bound
     * is 9 when stock is zero or negative, and min(stock, 9) otherwise. For example, stock 4 gives
     * a bound of 4, and stock 0 gives a bound of 9.
     */
    private void updateQuantitySpinner(ProductModel productModel) {
        int availableQuantity = productModel.getVariantBySelectedOptions().get(0).getQuantityAvailable();
        ArrayList<String> qty = new ArrayList<>();
        if (availableQuantity <= 0) {
            int daDefaultQty = 9;
            for (int i = 1; i <= daDefaultQty; i = AppUtils.appendIntAndSum(i, qty, i, 1)) ;
        } else {
            int maxQty = Math.min(availableQuantity, 9);
            for (int i = 1; i <= maxQty; i = AppUtils.appendIntAndSum(i, qty, i, 1)) ;
        }
        spinnerAdapter.updateItems(qty);
        quantitycount.setAdapter(spinnerAdapter);
    }

    /**
     * Wires the screen and starts loading. The order matters: jsonRoot is parsed before initialise
     * reads it, and the observers are registered before the first page request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_view);
        collectionId = getIntent().getStringExtra("collection_id");
        String fromValue = getIntent().getStringExtra("from");
        // A missing or empty "from" extra becomes "no", so the back handlers can compare it
        // without a null check.
        from = (fromValue != null && !fromValue.isEmpty()) ? fromValue : "no";
        Log.e("COLLECTION_ID RECEIVED-", collectionId);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String jsonString = sharedPreferences.getString("jsonRoot", "");
        Gson gson = new Gson();
        // Gson parses the layout config saved earlier under "jsonRoot". Gson returns null for
        // empty input, which initialise tolerates only inside its style scan.
        jsonRoot = gson.fromJson(jsonString, JsonRoot.class);
        initialise();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        bottomSheet = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // Starting height is a quarter of the screen. adjustBottomSheetBehavior resizes the sheet
        // for each product.
        layoutParams.height = (int) (screenHeight * 0.25);
        // The sheet starts hidden and cannot be dragged, so it can only be opened by
        // adjustBottomSheetBehavior and closed by the button or the scrim.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setDraggable(false);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the screen that opened this one. FLAG_ACTIVITY_CLEAR_TOP reuses an
                // existing instance of that screen in the task and drops the activities above it.
                if ("category".equals(from)) {
                    Intent intent = new Intent(ProductView.this, CategoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent intent = new Intent(ProductView.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search needs the collection title, which exists only after the first page
                // has arrived, so earlier taps do nothing.
                if (collection == null) {
                    return;
                }
                Intent intent = new Intent(ProductView.this, SearchActivity.class);
                intent.putExtra("home", false);
                intent.putExtra("collectionT", collection.getTitle());
                startActivity(intent);
                finish();
            }
        });

        imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductView.this, CartActivity.class);
                intent.putExtra("cart", "cart");
                intent.putExtra("tabbar", MainActivity.tab);
                startActivity(intent);
            }
        });

        // Default quantity choices are 1 to 9, until a product or variant narrows them.
        int qtyy = 9;
        for (int i = 1; i <= qtyy; i++) {
            qty.add(String.valueOf(i));
        }
        int selectedTextColor = Color.BLACK;
        int defaultTextColor = Color.GRAY;

        spinnerAdapter = new SpinnerAdapter2(this, qty, selectedTextColor, defaultTextColor);

        quantitycount.setAdapter(spinnerAdapter);
        quantitycount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Spinner positions start at 0 while the items start at "1". For example,
                    // position 2 means a quantity of 3.
                    varient_qty = i + 1;
                    spinnerAdapter.setSelectedPosition(i);
                } catch (IndexOutOfBoundsException e) {
                    Log.e("exception", "onItemSelected: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                            // Proceeds only when a variant id and its selected options are set,
                            // which happens through onSizeClick or setupRecyclerViewAdapter.
                            if (!cart_itemid.equals("") && !cart_itemid.isEmpty() ) {
                                if (!cart_selectedoption.equals(null) && !cart_selectedoption.isEmpty() ) {
                                    back_sheet.setBackgroundColor(Color.TRANSPARENT);
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    above_bottomsheet.setVisibility(View.GONE);
                                    CartProductModel cart = new CartProductModel();
                                    cart.setTitle(cart_title);
                                    cart.setDescreption(cart_description);
                                    cart.setPrice(cart_price);
                                    // cart_discount is unboxed for the comparison, and a zero
                                    // value is stored as 0.0.
                                    if (cart_discount == 0) {
                                        cart.setDiscount(0.0);
                                    } else {
                                        cart.setDiscount(cart_discount);
                                    }
                                    cart.setImageUrl(cart_image);
                                    cart.setItemId(cart_itemid);
                                    cart.setSelectedOptions(cart_selectedoption);
                                    cart.setProdId(cart_prodid);
                                    cart.setAvailable(cart_isavailable);
                                    // qty_temp starts at 1 for "not in cart". When the variant
                                    // already has a row, it becomes that row's quantity plus one
                                    // and ids holds the row id. If several rows match, the last
                                    // one wins.
                                    final int[] qty_temp = {1};
                                    final int[] ids = new int[1];
                                    if (cartProductModelList != null && !cartProductModelList.isEmpty()) {
                                        for (int i = 0; i < cartProductModelList.size(); i++) {
                                            if (cart_itemid.equals(cartProductModelList.get(i).getItemId())) {
                                                qty_temp[0] = cartProductModelList.get(i).getQuantity();
                                                qty_temp[0]++;
                                                ids[0] = cartProductModelList.get(i).getId();
                                            }
                                        }
                                    }
                                    // A new variant is inserted with the spinner quantity and a
                                    // total of price × quantity. For an existing row below the
                                    // limit, the row's quantity is replaced by the spinner value,
                                    // not added to it. For example, with a row quantity of 4 and a
                                    // spinner value of 2, the row ends up at 2, priced at 2 ×
                                    // price.
                                    if (qty_temp[0] == 1) {
                                        cart.setQuantity(varient_qty);
                                        cart.setTotalPrice(cart.getPrice() * varient_qty);
                                        cartViewModel.insertProduct(cart);

                                    } else if (qty_temp[0] < 11) {
                                        cartViewModel.updateQuantity(ids[0], varient_qty);
                                        cartViewModel.updatePrice(ids[0], cart.getPrice() * varient_qty);
                                    }
                                    // A row already at 10 gives qty_temp 11, so nothing is written
                                    // and only the limit message is shown.
                                    if (qty_temp[0] < 11) {
                                        Toast.makeText(getApplicationContext(), R.string.cart_added, Toast.LENGTH_SHORT).show();
                                        progressBar.setVisibility(View.VISIBLE);
                                        relProgress.setVisibility(View.VISIBLE);
                                        // After half a second the activity finishes and restarts
                                        // with its own intent, which reloads the collection from
                                        // the first page.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                finish();
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                startActivity(getIntent());
                                            }
                                        }, 500);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "The quantity is already at the maximum limit", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }

            }
        });

        // Tapping the dimmed area above the sheet closes it exactly as a successful add does.
        above_bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_sheet.setBackgroundColor(Color.TRANSPARENT);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                above_bottomsheet.setVisibility(View.GONE);
            }
        });


        cartViewModel.getAllCartItems().observe(ProductView.this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                // Caches the cart rows so the add-to-cart button can find an existing row for the
                // variant. The badge counts rows, not units.
                cartProductModelList = cartProductModels;
                if (!cartProductModels.isEmpty()) {
                    cartCountTxt.setText(cartProductModelList.size() + "");
                    cartCountTxt.setVisibility(View.VISIBLE);
                } else {
                    cartCountTxt.setVisibility(View.GONE);
                }
            }
        });
        // Runs once for every page delivered, both the first and each loadMoreData result. Each
        // page's products are appended to productList, and then a new adapter is built over the
        // whole list.
        productDetailsViewModel.getProductObserver().observe(this, collectionModel -> {
            collection = collectionModel;
            collectionName.setText(collectionModel.getTitle());
            // A new wishlist observer is attached on every page. It flags the page's products
            // whose id appears in the wishlist as favourites.
            wishListViewModel.getAllWishlistItems().observe(this, new Observer<List<WishlistModel>>() {
                @Override
                public void onChanged(List<WishlistModel> wishlistModels) {
                    List<ProductModel> productModelList = collectionModel.getProducts();
                    for (int j = 0; j < productModelList.size(); j++) {
                        for (int t = 0; t < productModelList.get(j).getVariantBySelectedOptions().size(); t++) {
                            Log.e("Prod variant info", productModelList.get(j).getVariantBySelectedOptions().get(t).isAvailableForSale() + "-----" + productModelList.get(j).getVariantBySelectedOptions().get(t).getSelectedOptions().get(0).getValue() + "---" + productModelList.get(j).getTitle());
                        }
                    }
                    for (int i = 0; i < wishlistModels.size(); i++) {
                        for (int j = 0; j < productModelList.size(); j++) {
                            if (productModelList.get(j).getId().equals(wishlistModels.get(i).getProdId())) {
                                productModelList.get(j).setFavorite(true);
                            }
                        }
                    }
                }
            });
            // Location filtering applies only to products that carry a metalocation while
            // multi-location is on. Products without a metalocation, or any product when
            // multi-location is off, are always added.
            String fetchedLocationFromPref = new PrefManager(ProductView.this).getFetchedLocation();

            for (int i = 0; i < collectionModel.getProducts().size(); i++) {
                if (collectionModel.getProducts().get(i).getMetalocation() != null) {
                    String prodLocation = collectionModel.getProducts().get(i).getMetalocation();
                    if (SplashActivity.isMultiLocationEnabled) {
                        // Strips brackets and double quotes so the value can be compared directly
                        // with the stored location. For example, ["A"] becomes A.
                        prodLocation = prodLocation.replaceAll("[\\[\\]\"]", "");
                        if (fetchedLocationFromPref.equals(prodLocation)) {
                            productList.add(new ProductModel(collectionModel.getProducts().get(i).isAvailableForSale(),
                                    collectionModel.getProducts().get(i).getDescription(),
                                    collectionModel.getProducts().get(i).getDescriptionHtml(),
                                    collectionModel.getProducts().get(i).getImage(), collectionModel.getProducts().get(i).getId(),
                                    collectionModel.getProducts().get(i).getProductType(),
                                    collectionModel.getProducts().get(i).getTitle(), collectionModel.getProducts().get(i).getPriceRange(),
                                    collectionModel.getProducts().get(i).getVariantBySelectedOptions(), prodLocation
                            ));
                        }
                    } else {
                        productList.add(new ProductModel(collectionModel.getProducts().get(i).isAvailableForSale(),
                                collectionModel.getProducts().get(i).getDescription(),
                                collectionModel.getProducts().get(i).getDescriptionHtml(),
                                collectionModel.getProducts().get(i).getImage(), collectionModel.getProducts().get(i).getId(),
                                collectionModel.getProducts().get(i).getProductType(),
                                collectionModel.getProducts().get(i).getTitle(), collectionModel.getProducts().get(i).getPriceRange(),
                                collectionModel.getProducts().get(i).getVariantBySelectedOptions()));
                    }
                } else {
                    productList.add(new ProductModel(collectionModel.getProducts().get(i).isAvailableForSale(),
                            collectionModel.getProducts().get(i).getDescription(),
                            collectionModel.getProducts().get(i).getDescriptionHtml(),
                            collectionModel.getProducts().get(i).getImage(), collectionModel.getProducts().get(i).getId(),
                            collectionModel.getProducts().get(i).getProductType(),
                            collectionModel.getProducts().get(i).getTitle(), collectionModel.getProducts().get(i).getPriceRange()
                            , collectionModel.getProducts().get(i).getVariantBySelectedOptions()
                    ));
                }
            }
            productViewAdapter = new ProductViewAdapter(productList, jsonRoot.getProducts(), ProductView.this, collectionModel.getTitle(), typePosition, fillTypePosition, ProductView.this);
            // GRID_SQR and GRID_VRTCL use a two-column grid. Every other style, including
            // GRID_LIST, uses a vertical list.
            if ((jsonRoot.getProducts().getStyle().get(typePosition)).equals("GRID_SQR") || ((jsonRoot.getProducts().getStyle().get(typePosition).equals("GRID_VRTCL")))) {
                int column_count = 2;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ProductView.this, column_count);
                productViewRecycler.setLayoutManager(gridLayoutManager);
                gridLayoutManager.setSpanCount(2);
                layoutManager = gridLayoutManager;
            } else {
                layoutManager = new LinearLayoutManager(ProductView.this, LinearLayoutManager.VERTICAL, false);
                productViewRecycler.setLayoutManager(layoutManager);
            }
            // The cast works for both branches because GridLayoutManager extends
            // LinearLayoutManager.
            LinearLayoutManager llm = (LinearLayoutManager) productViewRecycler.getLayoutManager();
            // Restores the position set by the scroll listener. For example, with 20 products
            // loaded the listener stores 17, so after the next page is appended and the adapter
            // rebuilt, the list opens at item 17 rather than at the top. On the first page the
            // value is 0.
            llm.scrollToPositionWithOffset(scrollPosition, 0);
            progressBar.setVisibility(View.GONE);
            relProgress.setVisibility(View.GONE);
            progressBarscroll.setVisibility(View.GONE);
            productViewRecycler.setAdapter(productViewAdapter);
            productViewAdapter.notifyDataSetChanged();
            // Shown when filtering or an empty page leaves nothing to display.
            if (productList.size() == 0) {
                noresultlyt.setVisibility(View.VISIBLE);
            }
        });
        // A null cursor requests the first page. Later pages pass the cursor carried by the last
        // collection.
        productDetailsViewModel.getCollectionProducts(collectionId, null);

        productViewRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A sign change between successive deltas, meaning the user reversed direction,
                // re-arms isLoading so that reaching the bottom again can request another page.
                if ((dy > 0 && !isScrollingUp) || (dy < 0 && isScrollingUp)) {
                    isLoading = false;
                }
                isScrollingUp = dy > 0;
                {
                    // Recorded before any page request, so that the rebuilt list returns to three
                    // items above the current end.
                    scrollPosition = productList.size() - 3;
                    Log.e("scrollPosition ", String.valueOf(scrollPosition));
                    // fetch the next page once the list can't scroll further down
                    if (!recyclerView.canScrollVertically(1) && !isLoading) {
                        isLoading = true;
                        loadMoreData(collection.getHasnext(), collection.getCursor(), collection);
                    }
                }
            }
        });

    }

    /**
     * Requests the page after the cursor only when the last collection reported more pages.
     * Otherwise it does nothing and the list stays as it is.
     */
    private void loadMoreData(Boolean hasNext, String cursor, CollectionModel collection) {
        if (hasNext) {
            Log.e("loadMoreData: ", hasNext + "  " + cursor);
            progressBarscroll.setVisibility(View.VISIBLE);
            pagenextcalled = true;
            productDetailsViewModel.getCollectionProducts(collectionId, cursor);
        }
    }

    /**
     * Opens the add-to-cart flow for one product. The shared cart state is reset, then the earlier
     * product's detail observer is removed and the view model's product data cleared before the
     * new fetch. Because LiveData hands its current value to each newly attached observer, the
     * clear step runs before observe.
     */
    @Override
    public void onMoveToCart(String prodId) {
        Log.e("onMoveToCart1", "Product ID: " + prodId);
        clearCartData();
        productDetailsViewModel.getProductDetailObserver().removeObservers(this);
        productDetailsViewModel.clearProductData();
        productDetailsViewModel.getProductDetailsFromApi(prodId);
        productDetailsViewModel.getProductDetailObserver().observe(this, new ProductViewObserver(this, prodId));
    }
    /**
     * Fills the sheet in a fixed order. The spinner comes first, then processVariants fills
     * firstitem and the availability lists that the adapter needs, then the adapter, and finally
     * the sheet is sized and shown.
     */
    private void showCartSheetInternal(ProductModel productModel, List productVariantoptionModel) {
        updateQuantitySpinner(productModel);
        processVariants(productModel);
        setupRecyclerViewAdapter(productModel, productVariantoptionModel);
        adjustBottomSheetBehavior(productModel);
    }
    /**
     * Resets everything tied to the previously opened product, including the two static
     * collections of productviewcart_varient_adapter, which outlive any adapter instance.
     * processVariants only appends, so it must always run after this reset.
     */
    private void clearCartData() {
        productviewcart_varient_adapter.cartproductValuePairList.clear();
        productviewcart_varient_adapter.cartproducthashMap.clear();
        cart_title = "";
        cart_description = "";
        cart_price = 0.0;
        cart_discount = 0.0;
        cart_image = "";
        cart_prodid = "";
        cart_isavailable = false;
        cart_selectedoption.clear();
        cart_itemid = "";
        availableforsale.clear();
        availableforsaless.clear();
        availableitem.clear();
        notavailableitem.clear();
        notavailableforsale.clear();
        notavailableforsaless.clear();
        firstitem.clear();
    }

    /**
     * Called with the option list for the product. With a non-null list it stores the list, resets
     * the cart state, refills the product details and builds the sheet. A null list is only logged
     * and leaves the sheet untouched.
     */
    private void onVariantOptionsReadyInternal(ProductModel productModel, String prodId, List productVariantoptionModel) {
        if (productVariantoptionModel != null) {
            this.productVariantoptionModel = productVariantoptionModel;
            clearCartData();
            setCartDetails(productModel);
            if (firstitem.isEmpty()) {
                updateQuantitySpinner(productModel);
                processVariants(productModel);
                setupRecyclerViewAdapter(productModel, productVariantoptionModel);
                adjustBottomSheetBehavior(productModel);
            } else {
                if (prodId.equals(productModel.getId())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCartSheetInternal(productModel, productVariantoptionModel);
                        }
                    }, 1000);
                }
            }
        } else {
            Log.e("onMoveToCart", "Product variant options are null");
        }
    }

    /**
     * Stores the product first, because setCartDetails and later callbacks read productModelData.
     * It then replaces any earlier variant-option observer so that only this product's options
     * reach onVariantOptionsReady.
     */
    private void setupCartProductInternal(String prodId, ProductModel productModel) {
        if (productModel != null) {
            productModelData = productModel;
            Log.e("onMoveToCart2", "Product ID: " + productModel.getId());
            productDetailsViewModel.getProductvariantoptionObserver().removeObservers(this);
            productDetailsViewModel.getProductvariantoptionObserver().observe(this, new ProductViewListObserver(productModel, this, prodId));
            setCartDetails(productModel);
        } else {
            Log.e("onMoveToCart", "Product model is null");
        }
    }

    /**
     * True if any option value of the variant is in notavailableitem. For example, a variant {Red,
     * M} with notavailableitem [M] is unavailable.
     */
    private boolean isVariantUnavailableInternal(ProductVariantModel variant) {
        for (SelectedOptionModel option : variant.getSelectedOptions()) {
            if (notavailableitem.contains(option.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks a single option against the values that no variant for sale uses.
     */
    private boolean isOptionUnavailableInternal(SelectedOptionModel option) {
        return notavailableitem.contains(option.getValue());
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        relProgress.setVisibility(View.GONE);
    }

    /**
     * Sizes the sheet by option count. With one option it is 12% of the screen for a default-title
     * product and 25% otherwise. Two options give 40%, three give 55%, and any other count,
     * including zero, gives 85%. For example, a 2000 px screen with two options gets an 800 px
     * sheet.
     */
    private void adjustBottomSheetBehavior(ProductModel productModel) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int height;
        if (productModel.getOption().size() == 1) {
            if ("Title".equals(productModelData.getOption().get(0).getName()) &&
                    "Default Title".equals(productModelData.getOption().get(0).getValues().get(0))) {
                height = (int) (screenHeight * 0.12);
                Log.e("onMoveToCart:m ", "default");
            } else {
                height = (int) (screenHeight * 0.25);
                Log.e("onMoveToCart:m ", "default");
            }
            bottomSheetBehavior.setPeekHeight(height);
        } else if (productModel.getOption().size() == 2) {
            height = (int) (screenHeight * 0.4);
            bottomSheetBehavior.setPeekHeight(height);
        } else if (productModel.getOption().size() == 3) {
            height = (int) (screenHeight * 0.55);
            bottomSheetBehavior.setPeekHeight(height);
        } else {
            // In this branch the peek height keeps whatever value it had before, so the collapsed
            // sheet may show less than the full 85%.
            height = (int) (screenHeight * 0.85);
        }
        // Collapsing the sheet shows it at the peek height set above, taking it out of the hidden
        // state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = height;
        bottomSheet.requestLayout();
        // Dims the content behind the sheet, and the now visible above_bottomsheet catches taps
        // that close it.
        back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
        above_bottomsheet.setVisibility(View.VISIBLE);
    }
    /**
     * The static helpers take the activity explicitly and forward to private methods, giving other
     * classes access without widening those methods.
     */
    public static boolean isVariantUnavailable(ProductView activity, ProductVariantModel variant) {
        return activity.isVariantUnavailableInternal(variant);
    }
    public static void onVariantOptionsReady(ProductView activity, ProductModel productModel, String prodId, List productVariantoptionModel) {
        activity.onVariantOptionsReadyInternal(productModel, prodId, productVariantoptionModel);
    }

    public static void showCartSheet(ProductView activity, ProductModel productModel, List productVariantoptionModel) {
        activity.showCartSheetInternal(productModel, productVariantoptionModel);
    }
    public static void setupCartProduct(ProductModel productModel, ProductView context, String prodId) {
        context.setupCartProductInternal(prodId, productModel);
    }
    public static boolean isOptionUnavailable(ProductView activity, SelectedOptionModel option) {
        return activity.isOptionUnavailableInternal(option);
    }

    /**
     * Called by the size adapter when a variant value is picked. When the tag is "second" it may
     * rebuild the option list. It then narrows the quantity choices to the picked variant and
     * records the variant in the cart_* fields, whatever the tag.
     */
    @Override
    public void onSizeClick(String itemid, List<SelectedOptionModel> selectedOptions, Double price, Double discount, String value, String tag, int instance) {
        Log.e("tobin ", String.valueOf(instance));
        if (tag.equals("second")) {
            Boolean availableforsale = false;
            // Marks the pick as available when a variant with this id exists and is for sale.
            if (!(itemid.equals(null) || itemid.isEmpty())) {
                for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
                    if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(itemid)) {
                        if (productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale()) {
                            availableforsale = true;
                        }
                    }
                }
            }
            if (!(itemid.equals(null) || itemid.isEmpty() || value.equals(null) || value.isEmpty())) {
                // When the picked variant is for sale, the option list is rebuilt with the picked
                // value as the current selection.
                if (availableforsale) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    productviewcart_varient_adapter adapter = new productviewcart_varient_adapter(productModelData.getOption(), this, productVariantoptionModel, productModelData, this, notavailableitem, notavailableforsale, value, firstitem, notavailableforsaless, availableforsaless, value);
                    recyclerView.setAdapter(adapter);
                } else {
                    // the selected value is sold out here: offer the options of the first available variant having it
                    List<ProductVariantModel> available = new ArrayList<>();
                    List<String> availablevalue = new ArrayList<>();
                    // Stops at the first available variant containing the value, so at most one
                    // variant is collected.
                    outer:
                    for (int i = 0; i < availableforsaless.size(); i++) {
                        for (int j = 0; j < availableforsaless.get(i).getSelectedOptions().size(); j++) {
                            if (value.equals(availableforsaless.get(i).getSelectedOptions().get(j).getValue())) {
                                available.add(availableforsaless.get(i));
                                break outer;
                            }
                        }
                    }
                    // Its option values become the new selection, and each name and value pair is
                    // also registered in the size adapter's static map.
                    for (int i = 0; i < available.size(); i++) {
                        for (int j = 0; j < available.get(i).getSelectedOptions().size(); j++) {
                            availablevalue.add(available.get(i).getSelectedOptions().get(j).getValue());
                            productviewcart_Size_adapter.addToHashMapproductview(available.get(i).getSelectedOptions().get(j).getName(), available.get(i).getSelectedOptions().get(j).getValue());
                            Log.e("elspeth second: ", available.get(i).getSelectedOptions().get(j).getValue());
                        }
                    }
                    // LinkedHashSet removes repeated values while keeping their first-seen order.
                    Set<String> set = new LinkedHashSet<>(availablevalue);
                    availablevalue.clear();
                    availablevalue.addAll(set);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    productviewcart_varient_adapter adapter = new productviewcart_varient_adapter(productModelData.getOption(), this, productVariantoptionModel, productModelData, this, notavailableitem, notavailableforsale, value, availablevalue, notavailableforsaless, availableforsaless, value);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
        for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
            if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(itemid)) {
                cart_isavailable = productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale();

                Log.e("Spinner: ", String.valueOf(instance));
                ArrayList<String> qty = new ArrayList<>();
                int daDefaultQty = 9;
                // Quantity choices follow the instance count. An instance of 0, or of 10 or more,
                // allows 1 to 9, while 1 to 9 allows up to that number. For example, an instance
                // of 4 offers 1 to 4.
                if (instance < 10) {
                    Log.e("Spinner: ", instance + " first");
                    if (instance == 0) {
                        for (int j = 1; j <= daDefaultQty; j = AppUtils.appendIntAndSum(j, qty, j, 1)) ;
                    } else {
                        for (int j = 1; j <= instance; j = AppUtils.appendIntAndSum(j, qty, j, 1)) ;
                    }
                } else {
                    Log.e("Spinner: ", instance + " first else");
                    for (int j = 1; j <= daDefaultQty; j = AppUtils.appendIntAndSum(j, qty, j, 1)) ;
                }
                spinnerAdapter.updateItems(qty);
                quantitycount.setAdapter(spinnerAdapter);
            }
        }
        // These are stored even when no variant matched the id, and the add-to-cart button reads
        // them.
        this.cart_itemid = itemid;
        this.cart_selectedoption = selectedOptions;
        this.cart_price = price;
        this.cart_discount = discount;
    }

    /**
     * Seeds firstitem from the first variant that is for sale, then sorts every variant into the
     * available and unavailable lists. Returns early when the product or its variants are null.
     */
    private void processVariants(ProductModel productModel) {
        if (productModel == null || productModel.getVariantBySelectedOptions() == null) {
            return;
        }

        boolean found = false;
        for (ProductVariantModel variant : productModel.getVariantBySelectedOptions()) {
            if (variant.isAvailableForSale()) {
                found = true;
                for (SelectedOptionModel selectedOption : variant.getSelectedOptions()) {
                    firstitem.add(selectedOption.getValue());
                    // Registers each initial name and value pair in the size adapter's static map,
                    // which clearCartData does not empty.
                    productviewcart_Size_adapter.addToHashMapproductview(
                            selectedOption.getName(),
                            selectedOption.getValue()
                    );
                }
                break;
            }
        }

        // With no variant for sale, firstitem gets an empty string so that it is never empty.
        // setupRecyclerViewAdapter builds nothing when firstitem is empty.
        if (!found) {
            firstitem.add("");
        }

        removeDuplicatesFromFirstItem();
        logFirstItem();
        categorizeVariants(productModel);
        removeUnavailableVariants();
    }
    /**
     * Keeps the first occurrence of each value in order. For example, [S, Red, S] becomes [S,
     * Red].
     */
    private void removeDuplicatesFromFirstItem() {
        Set<String> uniqueItems = new LinkedHashSet<>(firstitem);
        firstitem.clear();
        firstitem.addAll(uniqueItems);
    }
    private void logFirstItem() {
        for (String item : firstitem) {
            Log.e("logFirstItem", item);
        }
    }
    /**
     * Splits the variants by isAvailableForSale and collects their option values.
     */
    private void categorizeVariants(ProductModel productModel) {
        if (productModel == null || productModel.getVariantBySelectedOptions() == null) {
            return;
        }

        for (ProductVariantModel variant : productModel.getVariantBySelectedOptions()) {
            if (variant.isAvailableForSale()) {
                availableforsaless.add(variant);
                availableforsale.addAll(variant.getSelectedOptions());
            } else {
                notavailableforsaless.add(variant);
                notavailableforsale.addAll(variant.getSelectedOptions());
            }
        }

        for (SelectedOptionModel selectedOption : availableforsale) {
            availableitem.add(selectedOption.getValue());
        }

        for (SelectedOptionModel selectedOption : notavailableforsale) {
            notavailableitem.add(selectedOption.getValue());
        }

        // Leaves only values that appear in no variant for sale. For example, available {Red, M}
        // and unavailable {Red, L} give notavailableitem [L].
        notavailableitem.removeAll(availableitem);
    }
    // drops the unavailable variants and options whose values are never for sale
    private void removeUnavailableVariants() {
        // Collection.removeIf exists from API 24 (Android N). On older devices both lists stay
        // unpruned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notavailableforsaless.removeIf(new OptionPredicate(this,1));
            notavailableforsale.removeIf(new OptionFilterPredicate(this));
        }
    }

    /**
     * Copies title, description, prices, image, id and first-variant availability into the cart_*
     * fields. Prices are parsed from amount strings, and Double.parseDouble throws
     * NumberFormatException on non-numeric text.
     */
    private void setCartDetails(ProductModel productModel) {
        cart_title = productModel.getTitle();
        cart_description = productModel.getDescription();

        ProductPriceRangeModel minVariantPrice = productModel.getPriceRange();
        // Without a price range, a default-title product keeps the current cart_price and any
        // other product gets 0.0. This check reads productModelData, so that field must already be
        // set.
        if (minVariantPrice != null && minVariantPrice.getMinVariantPrice() != null) {
            cart_price = Double.parseDouble(minVariantPrice.getMinVariantPrice().getAmount());
        } else if ("Title".equals(productModelData.getOption().get(0).getName()) &&
                "Default Title".equals(productModelData.getOption().get(0).getValues().get(0))) {
            // default-title products keep the current price
        } else {
            cart_price = 0.0;
        }

        // The compare-at minimum price is stored as cart_discount, or 0.0 when absent.
        ProductPriceRangeModel maxVariantPrice = productModel.getCompareAtPriceRange();
        if (maxVariantPrice != null && maxVariantPrice.getMinVariantPrice() != null) {
            cart_discount = Double.parseDouble(maxVariantPrice.getMinVariantPrice().getAmount());
        } else {
            cart_discount = 0.0;
        }

        // Without images, cart_image keeps its previous value, which is "" after clearCartData.
        if (productModel.getImage() != null && !productModel.getImage().isEmpty()) {
            cart_image = productModel.getImage().get(0);
        }

        cart_prodid = productModel.getId();
        cart_isavailable = productModel.getVariantBySelectedOptions().get(0).isAvailableForSale();
    }

    /**
     * Builds the option list for the sheet, and only when firstitem and the product's options are
     * non-empty. A default-title product gets a hidden list with its first variant preselected.
     * Any other product gets a visible list starting at firstitem's first value.
     */
    private void setupRecyclerViewAdapter(ProductModel productModel, List<ProductVariantoptionModel> productVariantoptionModel) {
        if (firstitem != null && !firstitem.isEmpty()) {
            if (productModelData.getOption() != null && !productModelData.getOption().isEmpty()) {
                if ("Title".equals(productModelData.getOption().get(0).getName()) &&
                        (productModelData.getOption().get(0).getValues() == null ||
                                productModelData.getOption().get(0).getValues().isEmpty() ||
                                "Default Title".equals(productModelData.getOption().get(0).getValues().get(0)))) {

                    // Of the conditions admitted above, only an explicit "Default Title" value
                    // leads to a preselection. The first variant's id, options and price go
                    // straight into the cart fields, so add-to-cart works without a pick.
                    if ("Title".equals(productModelData.getOption().get(0).getName()) &&
                            "Default Title".equals(productModelData.getOption().get(0).getValues().get(0))) {
                        cart_itemid = productModelData.getVariantBySelectedOptions().get(0).getId();
                        cart_selectedoption = productModelData.getVariantBySelectedOptions().get(0).getSelectedOptions();
                        cart_price = Double.valueOf(productModel.getVariantBySelectedOptions().get(0).getPrice().getAmount());
                        Log.e("onMoveToCart:m k ", String.valueOf(cart_price));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        Log.e("ronan: ", firstitem != null ? String.valueOf(firstitem.size()) : "firstitem is null");
                        if (firstitem != null && !firstitem.isEmpty()) {
                            productviewcart_varient_adapter adapter = new productviewcart_varient_adapter(productModel.getOption(), this, productVariantoptionModel, productModel, this, notavailableitem, notavailableforsale, "first", firstitem, notavailableforsaless, availableforsaless, firstitem.get(0));
                            recyclerView.setAdapter(adapter);
                            // The adapter is still attached, but the list is hidden because a
                            // default-title product has nothing to choose.
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // "first" marks the initial build, and firstitem.get(0) is the value shown as
                    // selected.
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    Log.e("ronan: ", firstitem != null ? String.valueOf(firstitem.size()) : "firstitem is null");
                    if (firstitem != null && !firstitem.isEmpty()) {
                        productviewcart_varient_adapter adapter = new productviewcart_varient_adapter(productModel.getOption(), this, productVariantoptionModel, productModel, this, notavailableitem, notavailableforsale, "first", firstitem, notavailableforsaless, availableforsaless, firstitem.get(0));
                        recyclerView.setAdapter(adapter);
                    } else {
                        Log.e("ronan: ", "firstitem is null or empty");
                    }
                }
            }
        }
    }
    /**
     * Mirrors the toolbar back button, except that the category return also passes the current
     * tab.
     */
    @Override
    public void onBackPressed() {
        if (from.equals("category")) {
            Intent intent = new Intent(ProductView.this, CategoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tabbar", MainActivity.tab);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(ProductView.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // ViewModels made through ViewModelProvider(this) receive an empty CreationExtras, so no
        // default extras such as the application or saved-state keys are supplied to their
        // factories.
        return CreationExtras.Empty.INSTANCE;
    }
}
