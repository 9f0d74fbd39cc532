/*
 * Home screen that reads the stored shop config, lists its home rows, builds the bottom navigation
 * from the config's tab bar and keeps a cart badge in step with the Room cart rows. Quick add runs
 * as a chain. onMoveToCart requests the product and observes it. applyProductDetailsInternal keeps
 * the model and observes its variant options. handleVariantOptionsInternal fills the cart fields
 * and availability lists, builds the option list and opens the sheet. onSizeClick then records the
 * chosen variant, and the add button writes it through CartViewModel. All these steps share the
 * cart_* fields, the availability lists and the static maps of the two option adapters.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.HomeParentAdapter;
import com.belsatra.ecommerce.adapters.ProductListChildAdapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.adapters.productviewcart_Size_adapter;
import com.belsatra.ecommerce.adapters.productviewcart_varient_adapter;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.models.ProductPriceRangeModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.models.jsonModel.Tabbar;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.PasswordUpdateViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Home screen. Shows the rows the shop config's home list describes through HomeParentAdapter,
 * the bottom navigation built from the config's tab bar, a search entry and the cart badge.
 * A product's quick add opens the same variant bottom sheet as ProductView.
 */
public class MainActivity extends AppCompatActivity implements ProductListChildAdapter.Addtocartinterface, productviewcart_Size_adapter.SizeClickListener {
    /**
     * The config's tab bar. Screens reached from the home rows pass it on as the "tabbar" extra.
     */
    public static Tabbar tab;
    /**
     * Used without a null check in onCreate, so the config must be stored before this screen
     * starts.
     */
    JsonRoot jsonRoot;
    RecyclerView recyclerView, varientRecycler;
    ProgressBar progressBar;
    RelativeLayout relProgress, above_bottomsheet;
    CoordinatorLayout back_sheet;
    View bottomSheet;
    AppBarLayout appBarLayout;
    ImageView imgSearch;
    BottomNavigationView bottomNavigationView;
    BadgeDrawable badge;
    Button add_to_cart;
    Spinner quantitycount;
    SpinnerAdapter2 spinnerAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    CartViewModel cartViewModel;
    ProductDetailsViewModel productDetailsViewModel;
    List<CartProductModel> cartProductModelList;
    ProductModel productModelData;
    List<ProductVariantoptionModel> productVariantoptionModel;
    /**
     * Quantity picked in the sheet's spinner, kept as spinner position plus one.
     */
    int varient_qty = 1;
    /**
     * Only cart_itemid gets the initializer; the other four strings start as null until
     * clearCartData or setCartDetails sets them.
     */
    String cart_title, cart_description, cart_image, cart_prodid, cart_itemid = "";
    Boolean cart_isavailable;
    Double cart_price = 0.0, cart_discount = 0.0;
    /**
     * Options of the chosen variant. While it is null or empty the add button does nothing.
     */
    List<SelectedOptionModel> cart_selectedoption = new ArrayList<>();
    /**
     * The seven lists below are cleared by clearCartData and refilled by processVariants for each
     * product. availableitem holds option values of variants for sale, notavailableitem the values
     * found only on sold-out variants, and firstitem the preselected values. The *forsale lists
     * hold options and the *forsaless lists whole variants.
     */
    List<String> availableitem = new ArrayList<>();
    List<String> notavailableitem = new ArrayList<>();
    List<String> firstitem = new ArrayList<>();
    List<SelectedOptionModel> availableforsale = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    List<ProductVariantModel> availableforsaless = new ArrayList<>();
    List<ProductVariantModel> notavailableforsaless = new ArrayList<>();

    /**
     * Must run after setContentView, because every view here comes from findViewById. Each theme
     * colour is a PrefManager string read by Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private void initialise() {
        recyclerView = findViewById(R.id.recyclerMain);
        progressBar = findViewById(R.id.progressBarMain);
        relProgress = findViewById(R.id.relProgressMain);
        appBarLayout = findViewById(R.id.appbar_main);
        imgSearch = findViewById(R.id.imgSearchMain);
        bottomNavigationView = findViewById(R.id.bottom_navigation_main);
        varientRecycler = findViewById(R.id.varient_title_recycler);
        above_bottomsheet = findViewById(R.id.above_bottomsheet);
        back_sheet = findViewById(R.id.back_bottomsheet);
        quantitycount = findViewById(R.id.quantity_pop);
        add_to_cart = findViewById(R.id.addtocart);
        bottomSheet = findViewById(R.id.bottomSheet);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        productDetailsViewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);
        // The progress views are shown here and handed to HomeParentAdapter; no code in this class
        // hides them again.
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        Window window = getWindow();
        // A status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        imgSearch.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        recyclerView.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        add_to_cart.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The config as the splash stored it.
        jsonRoot = new Gson().fromJson(getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("jsonRoot", ""), JsonRoot.class);
        // Kept static so other screens can read the tab bar without the config.
        tab = jsonRoot.getTabbar();
        // Comes after the config is parsed, because the views and theme must exist before
        // bottomNavBar and the adapter use them.
        initialise();
        // After an e-mail sign-in the backend keeps the password, which the phone sign-in hands back later.
        if (getIntent().getBooleanExtra("from_login", false)) {
            PrefManager prefManager = new PrefManager(this);
            new ViewModelProvider(this).get(PasswordUpdateViewModel.class).updatepassword(prefManager.getEmail(),
                    prefManager.getPhone_user(), getIntent().getStringExtra("password"));
        }
        bottomNavBar(tab);
        // The badge counts cart rows, not the sum of their quantities.
        cartViewModel.getAllCartItems().observe(this, cartProductModels -> {
            cartProductModelList = cartProductModels;
            // getOrCreateBadge returns the same badge on later emissions, so it is only restyled
            // and recounted.
            badge = bottomNavigationView.getOrCreateBadge(R.id.cart);
            badge.setBackgroundColor(getResources().getColor(R.color.notification_badge));
            // An empty cart hides the badge rather than showing zero.
            badge.setVisible(!cartProductModels.isEmpty());
            badge.setNumber(cartProductModels.size());
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed twice, once as context and once as a listener; it implements
        // ProductListChildAdapter.Addtocartinterface.
        recyclerView.setAdapter(new HomeParentAdapter(this, jsonRoot, progressBar, relProgress, this));

        imgSearch.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            intent.putExtra("home", true);
            startActivity(intent);
        });

        // Starting height only, a quarter of the screen; on a 2000 px screen that is 500 px.
        // adjustBottomSheet replaces it for each product.
        bottomSheet.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Hideable is needed for STATE_HIDDEN. With dragging off, only code opens or closes the
        // sheet, and a tap on the overlay above it closes it.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setDraggable(false);
        above_bottomsheet.setOnClickListener(v -> hideSheet());

        // Until a variant is picked the quantity list is 1 to 9.
        spinnerAdapter = new SpinnerAdapter2(this, quantityList(9), Color.BLACK, Color.GRAY);
        quantitycount.setAdapter(spinnerAdapter);
        quantitycount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are zero-based, so position 2 means a quantity of 3.
                varient_qty = i + 1;
                spinnerAdapter.setSelectedPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        add_to_cart.setOnClickListener(v -> {
            // With no variant chosen the tap is ignored and the sheet stays open.
            if (cart_itemid == null || cart_itemid.isEmpty() || cart_selectedoption == null || cart_selectedoption.isEmpty()) {
                return;
            }
            hideSheet();
            CartProductModel cart = new CartProductModel();
            cart.setTitle(cart_title);
            cart.setDescreption(cart_description);
            cart.setPrice(cart_price);
            cart.setDiscount(cart_discount);
            cart.setImageUrl(cart_image);
            cart.setItemId(cart_itemid);
            cart.setSelectedOptions(cart_selectedoption);
            cart.setProdId(cart_prodid);
            cart.setAvailable(cart_isavailable);
            // As in ProductView: a variant already in the cart gets the chosen quantity while its
            // stored quantity is below 10; at 10 it is refused.
            int qty_temp = 1, id = 0;
            if (cartProductModelList != null) {
                // If several rows share the item id, the last one decides both id and qty_temp.
                for (CartProductModel row : cartProductModelList) {
                    if (cart_itemid.equals(row.getItemId())) {
                        qty_temp = row.getQuantity() + 1;
                        id = row.getId();
                    }
                }
            }
            if (qty_temp == 1) {
                cart.setQuantity(varient_qty);
                cart.setTotalPrice(cart.getPrice() * varient_qty);
                cartViewModel.insertProduct(cart);
            } else if (qty_temp < 11) {
                cartViewModel.updateQuantity(id, varient_qty);
                cartViewModel.updatePrice(id, cart.getPrice() * varient_qty);
            }
            if (qty_temp < 11) {
                Toast.makeText(getApplicationContext(), R.string.cart_added, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "The quantity is already at the maximum limit", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bottomNavBar(Tabbar tabbar) {
        // The style list must have at least one entry. Only its first entry decides whether labels
        // are shown.
        if (tabbar.getStyle().get(0).equals("NO_LABEL")) {
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
        } else {
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        }
        // Each listed element type makes its menu item visible. Types outside these five are
        // skipped.
        for (int i = 0; i < tabbar.getElements().size(); i++) {
            switch (tabbar.getElements().get(i).getType()) {
                case "home":
                    bottomNavigationView.getMenu().findItem(R.id.home).setVisible(true);
                    break;
                case "categories":
                    bottomNavigationView.getMenu().findItem(R.id.category).setVisible(true);
                    break;
                case "wishlist":
                    bottomNavigationView.getMenu().findItem(R.id.wishlist).setVisible(true);
                    break;
                case "cart":
                    bottomNavigationView.getMenu().findItem(R.id.cart).setVisible(true);
                    break;
                case "profile":
                    bottomNavigationView.getMenu().findItem(R.id.profile).setVisible(true);
                    break;
            }
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent;
                // Every screen opened here gets the tab bar as the "tabbar" extra, and
                // overridePendingTransition(0, 0) switches off the transition animation.
                switch (item.getItemId()) {
                    // This screen is already showing; onResume selects it.
                    case R.id.home:
                        return true;
                    case R.id.category:
                        intent = new Intent(getApplicationContext(), CategoryActivity.class);
                        break;
                    case R.id.wishlist:
                        intent = new Intent(getApplicationContext(), WishlistActivity.class);
                        break;
                    case R.id.cart:
                        intent = new Intent(getApplicationContext(), CartActivity.class);
                        break;
                    case R.id.profile:
                        // A signed-out user is sent to a login screen without the tab bar.
                        // SplashActivity.isOtp_enabled picks between the OTP and password screens.
                        if (new PrefManager(MainActivity.this).isLoggedIn()) {
                            intent = new Intent(getApplicationContext(), AccountActivity.class);
                        } else {
                            startActivity(new Intent(getApplicationContext(), SplashActivity.isOtp_enabled ? otp_login.class : LoginActivity.class));
                            overridePendingTransition(0, 0);
                            return true;
                        }
                        break;
                    default:
                        return false;
                }
                intent.putExtra("tabbar", tabbar);
                startActivity(intent);
                overridePendingTransition(0, 0);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // setSelectedItemId runs the selection listener. For home that listener returns true
        // without navigating, so this only marks the home tab when the user comes back.
        bottomNavigationView.setSelectedItemId(R.id.home);
        // Checked items take the primary theme colour and the rest the secondary text colour.
        // Rebuilding this on each resume picks up theme values stored since the last visit.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor(new PrefManager(this).getPrimaryTheme()),
                        Color.parseColor(new PrefManager(this).getSecondaryTextColor())});
        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * Replaces the activity's default creation extras with an empty set, so the ViewModels
     * obtained here get none of the values the activity would otherwise supply through them.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Reverses what adjustBottomSheet shows: the dim backdrop, the open sheet and the tap-to-close
     * overlay.
     */
    private void hideSheet() {
        back_sheet.setBackgroundColor(Color.TRANSPARENT);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        above_bottomsheet.setVisibility(View.GONE);
    }

    /**
     * Returns "1" up to max, so max 4 gives ["1","2","3","4"] and a max of 0 or less gives an
     * empty list.
     */
    private static List<String> quantityList(int max) {
        List<String> qty = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            qty.add(String.valueOf(i));
        }
        return qty;
    }

    /**
     * Reads the first option without a size check, so callers must make sure the option list is
     * not empty.
     */
    private static boolean isDefaultTitle(ProductModel productModel) {
        ProductOptionModel option = productModel.getOption().get(0);
        return "Title".equals(option.getName()) && option.getValues() != null && !option.getValues().isEmpty()
                && "Default Title".equals(option.getValues().get(0));
    }

    /**
     * Quick add from a home row: loads the product, then its variant options open the sheet.
     */
    @Override
    public void onMoveToCart(String prodId) {
        // Old observers are removed and the ViewModel's product data cleared before the new
        // request. A LiveData hands its latest value to each new observer, so an earlier product
        // could otherwise reach this chain.
        clearCartData();
        productDetailsViewModel.getProductDetailObserver().removeObservers(this);
        productDetailsViewModel.getProductvariantoptionObserver().removeObservers(this);
        productDetailsViewModel.clearProductData();
        productDetailsViewModel.getProductDetailsFromApi(prodId);
        productDetailsViewModel.getProductDetailObserver().observe(this, new ProductSelectObserver(this, prodId));
    }

    /**
     * A null model is ignored. productModelData is kept for onSizeClick.
     */
    private void applyProductDetailsInternal(ProductModel productModel, String prodId) {
        if (productModel == null) {
            return;
        }
        productModelData = productModel;
        // The earlier variant-option observer is removed so that only one ProductListObserver is
        // active at a time.
        productDetailsViewModel.getProductvariantoptionObserver().removeObservers(this);
        productDetailsViewModel.getProductvariantoptionObserver().observe(this, new ProductListObserver(productModel, this, prodId));
    }

    /**
     * A null list is ignored. The order matters: the reset, then the cart fields, then
     * processVariants, which fills firstitem and the availability lists that setupVariantList
     * passes to the adapter, and only then the sheet opens.
     */
    private void handleVariantOptionsInternal(ProductModel productModel, List productVariantoptionModel) {
        if (productVariantoptionModel == null) {
            return;
        }
        this.productVariantoptionModel = productVariantoptionModel;
        clearCartData();
        // Set after the reset, so the product's title, prices and image reach the cart row.
        setCartDetails(productModel);
        // Quantity choices follow the first variant's stock, capped at 9; none in stock gives 9.
        int available = productModel.getVariantBySelectedOptions().get(0).getQuantityAvailable();
        spinnerAdapter.updateItems(quantityList(available <= 0 ? 9 : Math.min(available, 9)));
        quantitycount.setAdapter(spinnerAdapter);
        processVariants(productModel);
        setupVariantList(productModel);
        adjustBottomSheet(productModel);
    }

    /**
     * Resets the per-product selection, including the option adapter's shared maps.
     */
    private void clearCartData() {
        // These static maps belong to the option adapter and outlive it, so values chosen for the
        // last product would carry over without this.
        productviewcart_varient_adapter.cartproductValuePairList.clear();
        productviewcart_varient_adapter.cartproducthashMap.clear();
        cart_title = "";
        cart_description = "";
        cart_price = 0.0;
        cart_discount = 0.0;
        cart_image = "";
        cart_prodid = "";
        cart_isavailable = false;
        // A new list is assigned instead of clearing. cart_selectedoption can be a variant's own
        // list (set in setupVariantList and onSizeClick), and clearing it would empty that
        // variant's data.
        cart_selectedoption = new ArrayList<>();
        cart_itemid = "";
        availableitem.clear();
        notavailableitem.clear();
        availableforsale.clear();
        availableforsaless.clear();
        notavailableforsale.clear();
        notavailableforsaless.clear();
        firstitem.clear();
    }

    /**
     * Prices are parsed from amount strings, and Double.parseDouble throws NumberFormatException
     * on a non-numeric amount. A missing range keeps the 0.0 left by clearCartData. Availability
     * comes from the first variant only.
     */
    private void setCartDetails(ProductModel productModel) {
        cart_title = productModel.getTitle();
        cart_description = productModel.getDescription();
        ProductPriceRangeModel priceRange = productModel.getPriceRange();
        if (priceRange != null && priceRange.getMinVariantPrice() != null) {
            cart_price = Double.parseDouble(priceRange.getMinVariantPrice().getAmount());
        }
        ProductPriceRangeModel compareAtRange = productModel.getCompareAtPriceRange();
        if (compareAtRange != null && compareAtRange.getMinVariantPrice() != null) {
            cart_discount = Double.parseDouble(compareAtRange.getMinVariantPrice().getAmount());
        }
        if (productModel.getImage() != null && !productModel.getImage().isEmpty()) {
            cart_image = productModel.getImage().get(0);
        }
        cart_prodid = productModel.getId();
        cart_isavailable = productModel.getVariantBySelectedOptions().get(0).isAvailableForSale();
    }

    /**
     * firstitem takes the option values of the first variant for sale (the preselection); the
     * variants are then split by availability, and values found only on sold-out variants are
     * kept in notavailableitem.
     */
    private void processVariants(ProductModel productModel) {
        // Stops at the first variant for sale and also seeds the size adapter's static map with
        // that variant's names and values.
        for (ProductVariantModel variant : productModel.getVariantBySelectedOptions()) {
            if (variant.isAvailableForSale()) {
                for (SelectedOptionModel option : variant.getSelectedOptions()) {
                    firstitem.add(option.getValue());
                    productviewcart_Size_adapter.addToHashMapproductview(option.getName(), option.getValue());
                }
                break;
            }
        }
        // With no variant for sale, a single blank entry keeps firstitem.get(0) in
        // setupVariantList valid.
        if (firstitem.isEmpty()) {
            firstitem.add("");
        }
        // LinkedHashSet drops repeated values and keeps the first order, so ["Red","M","Red"]
        // becomes ["Red","M"].
        List<String> unique = new ArrayList<>(new LinkedHashSet<>(firstitem));
        firstitem.clear();
        firstitem.addAll(unique);
        for (ProductVariantModel variant : productModel.getVariantBySelectedOptions()) {
            if (variant.isAvailableForSale()) {
                availableforsaless.add(variant);
                availableforsale.addAll(variant.getSelectedOptions());
            } else {
                notavailableforsaless.add(variant);
                notavailableforsale.addAll(variant.getSelectedOptions());
            }
        }
        for (SelectedOptionModel option : availableforsale) {
            availableitem.add(option.getValue());
        }
        for (SelectedOptionModel option : notavailableforsale) {
            notavailableitem.add(option.getValue());
        }
        // Example: sold-out variants M/Red and L/Blue and a variant for sale M/Blue. availableitem
        // is [M, Blue] and notavailableitem is [M, Red, L, Blue] before this line, [Red, L] after
        // it.
        notavailableitem.removeAll(availableitem);
        // Both filters get this activity and run after notavailableitem is trimmed, so anything
        // they read from it sees the final list.
        notavailableforsaless.removeIf(new VariantFilterPredicate(this));
        notavailableforsale.removeIf(new OptionPredicate(this, 0));
    }

    /**
     * A product with the single option "Title"/"Default Title" has nothing to choose: its only
     * variant is selected and the option list stays hidden.
     */
    private void setupVariantList(ProductModel productModel) {
        // With no options nothing is built and cart_itemid stays empty, so the add button stays
        // inert.
        if (productModel.getOption() == null || productModel.getOption().isEmpty()) {
            return;
        }
        // Here the item id is set without a tap, so add works at once, and the variant's own price
        // replaces the range minimum.
        if (isDefaultTitle(productModel)) {
            ProductVariantModel variant = productModel.getVariantBySelectedOptions().get(0);
            cart_itemid = variant.getId();
            cart_selectedoption = variant.getSelectedOptions();
            cart_price = Double.parseDouble(variant.getPrice().getAmount());
            varientRecycler.setVisibility(View.GONE);
        } else {
            varientRecycler.setVisibility(View.VISIBLE);
        }
        varientRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Built with the "first" tag and firstitem's first value, which the blank entry in
        // processVariants guarantees.
        varientRecycler.setAdapter(new productviewcart_varient_adapter(productModel.getOption(), this, productVariantoptionModel, productModel, this, notavailableitem, notavailableforsale, "first", firstitem, notavailableforsaless, availableforsaless, firstitem.get(0)));
    }

    /**
     * Sheet height follows the number of options, as in ProductView.
     */
    private void adjustBottomSheet(ProductModel productModel) {
        // Height by option count: one option gives 12% (default title) or 25%, two give 40%, three
        // 55% and more 85%. On a 2000 px screen two options give 800 px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int options = productModel.getOption().size();
        int height;
        if (options == 1) {
            height = (int) (screenHeight * (isDefaultTitle(productModel) ? 0.12 : 0.25));
        } else if (options == 2) {
            height = (int) (screenHeight * 0.4);
        } else if (options == 3) {
            height = (int) (screenHeight * 0.55);
        } else {
            height = (int) (screenHeight * 0.85);
        }
        // With more than three options the peek height is left as it was. The collapsed state then
        // shows that peek while the layout height is 85%.
        if (options <= 3) {
            bottomSheetBehavior.setPeekHeight(height);
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = height;
        bottomSheet.requestLayout();
        // Dims the area behind the sheet while it is open.
        back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
        above_bottomsheet.setVisibility(View.VISIBLE);
    }

    /**
     * A value chosen in the sheet. For a sold-out value ("second") the option list is rebuilt from
     * the first variant for sale that has it. The quantity list follows the variant's stock
     * (1 to 9; 0 or 10 and more give 9), and the variant becomes the one added to the cart.
     */
    @Override
    public void onSizeClick(String itemid, List<SelectedOptionModel> selectedOptions, Double price, Double discount, String value, String tag, int instance) {
        // Only "second" taps with a non-empty id and value rebuild the list; other tags just
        // record the selection below.
        if (tag.equals("second") && itemid != null && !itemid.isEmpty() && value != null && !value.isEmpty()) {
            boolean forSale = false;
            for (ProductVariantModel variant : productModelData.getVariantBySelectedOptions()) {
                if (variant.getId().equals(itemid) && variant.isAvailableForSale()) {
                    forSale = true;
                }
            }
            // A tapped variant that is for sale keeps the original preselection. Otherwise the
            // values of the first variant for sale that contains the tapped value become the
            // preselection and seed the size adapter's map. If no such variant exists, the list
            // stays empty.
            List<String> values = firstitem;
            if (!forSale) {
                values = new ArrayList<>();
                outer:
                for (ProductVariantModel variant : availableforsaless) {
                    for (SelectedOptionModel option : variant.getSelectedOptions()) {
                        if (value.equals(option.getValue())) {
                            for (SelectedOptionModel chosen : variant.getSelectedOptions()) {
                                values.add(chosen.getValue());
                                productviewcart_Size_adapter.addToHashMapproductview(chosen.getName(), chosen.getValue());
                            }
                            break outer;
                        }
                    }
                }
                values = new ArrayList<>(new LinkedHashSet<>(values));
            }
            varientRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            varientRecycler.setAdapter(new productviewcart_varient_adapter(productModelData.getOption(), this, productVariantoptionModel, productModelData, this, notavailableitem, notavailableforsale, value, values, notavailableforsaless, availableforsaless, value));
        }
        // Example: instance 4 gives quantities 1 to 4, instance 12 gives 1 to 9.
        for (ProductVariantModel variant : productModelData.getVariantBySelectedOptions()) {
            if (variant.getId().equals(itemid)) {
                spinnerAdapter.updateItems(quantityList(instance == 0 || instance >= 10 ? 9 : instance));
                cart_isavailable = variant.isAvailableForSale();
                quantitycount.setAdapter(spinnerAdapter);
            }
        }
        // Recorded even when no variant matched itemid, so the add button uses whatever the
        // adapter passed.
        cart_itemid = itemid;
        cart_selectedoption = selectedOptions;
        cart_price = price;
        cart_discount = discount;
    }

    /**
     * Public static entry points forward to the private handlers, letting code outside the class
     * drive the quick-add chain.
     */
    public static void applyProductDetails(ProductModel productModel, MainActivity activity, String prodId) {
        activity.applyProductDetailsInternal(productModel, prodId);
    }

    public static void handleVariantOptions(MainActivity activity, ProductModel productModel, String prodId, List productVariantoptionModel) {
        activity.handleVariantOptionsInternal(productModel, productVariantoptionModel);
    }

    /**
     * True as soon as one of the variant's option values is in notavailableitem.
     */
    public static boolean hasUnavailableOption(MainActivity activity, ProductVariantModel variant) {
        for (SelectedOptionModel option : variant.getSelectedOptions()) {
            if (isNotAvailableOption(activity, option)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the value text alone, whatever the option name, so a value "M" listed as sold out
     * counts under every option.
     */
    public static boolean isNotAvailableOption(MainActivity activity, SelectedOptionModel option) {
        return activity.notavailableitem.contains(option.getValue());
    }
}
