/*
 * Shows the saved wishlist and moves an entry into the cart through a bottom sheet that holds a
 * quantity spinner and, for products with real options, a variant picker. onCreate wires the
 * views, the wishlist and cart LiveData observers and the sheet's buttons. onMoverToCart fills the
 * pending cart_* fields from the tapped entry. For a product with real options it first fetches
 * product details and sorts the variants into available and unavailable lists for
 * Wishlist_varient_adapter. onSizeClick then records the chosen variant, its price and quantity
 * range. The add-to-cart button reads that pending state, inserts or updates a cart row, deletes
 * the wishlist entry and restarts the activity. Option choices are kept in static collections on
 * Wishlist_varient_adapter through addToHashMap.
 */
package com.belsatra.ecommerce.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.adapters.WishListAdapter;
import com.belsatra.ecommerce.adapters.Wishlist_Size_adapter;
import com.belsatra.ecommerce.adapters.Wishlist_varient_adapter;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.models.jsonModel.Tabbar;
import com.belsatra.ecommerce.network.InternetConnectivityLiveData;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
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
 * Acts as the row listener for WishListAdapter (delete, open, move to cart) and as the size-click
 * listener passed to the variant adapters it builds. All sheet state lives in instance fields, so
 * a restart of the activity resets it.
 */
public class WishlistActivity extends AppCompatActivity implements WishListAdapter.WishlistClickListener, Wishlist_Size_adapter.SizeClickListener{
    BottomNavigationView bottomNavigationView;
    boolean doubleBackToExitPressedOnce = false;
    View bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    RelativeLayout above_bottomsheet,pop_spinner_layout,relq_pop;
    CoordinatorLayout back_sheet;
    Spinner quantitycount;
    RecyclerView recyclerView;
    TextView wishlist_empty,wishlist_empty_text2,no_internet_txt;
    Button empty_button,add_to_cart;
    AppBarLayout appBarLayout;
    RelativeLayout relMain;
    ProgressBar progressBar,bottom_progress;
    RelativeLayout wishEmptyTxt,relProgress;
    /**
     * Latest cart contents delivered by the cart observer in onCreate. The add-to-cart click scans
     * it for a row with the same item id; it stays null until the first emission.
     */
    List<CartProductModel> cartProductModelList;
    ImageView imgBack,spinner_up,spinner_down,close_address;
    Tabbar tabbar;
    BadgeDrawable badge;
    /**
     * Set in onResume so the resume-time cart observer is registered only once per activity
     * instance.
     */
    private boolean cartObserved = false;
    SpinnerAdapter2 spinnerAdapter;
    /**
     * Options of the variant waiting to be added. onMoverToCart clears it or replaces it, and
     * onSizeClick replaces it with the picked variant's options; add-to-cart refuses an empty
     * list.
     */
    List<SelectedOptionModel> cart_selectedoption=new ArrayList<>();
    List<ProductModel> cart_product= new ArrayList<>();
    /**
     * Pending cart item fields. onMoverToCart resets them to empty strings, and the add-to-cart
     * click copies them into a new CartProductModel.
     */
    String cart_title,cart_description,cart_image,cart_itemid,cart_prodid;
    List<ProductVariantoptionModel> productVariantoptionModel;
    /**
     * Boxed flag read by the add-to-cart click. onMoverToCart sets it from the wishlist entry, and
     * onSizeClick overwrites it with the picked variant's for-sale flag.
     */
    Boolean cart_isavailable;
    Double cart_price,cart_discount;
    /**
     * Option values taken from for-sale variants. They are removed from notavailableitem so that
     * list keeps only values no for-sale variant offers.
     */
    List<String> availableitem = new ArrayList<>();
    List<String> notavailableitem = new ArrayList<>();
    /**
     * Flattened option entries of every for-sale variant, rebuilt by the variant-options observer
     * in onMoverToCart.
     */
    List<SelectedOptionModel> availableforsale = new ArrayList<>();
    /**
     * For-sale variants themselves. onSizeClick searches them for one containing a chosen option
     * value.
     */
    List<ProductVariantModel> availableforsaless = new ArrayList<>();
    /**
     * Option entries of variants not for sale. Entries whose value appears in no for-sale variant
     * are later stripped.
     */
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    /**
     * Variants not for sale. After filtering, only those whose every value is also offered by some
     * for-sale variant remain.
     */
    List<ProductVariantModel> notavailableforsaless = new ArrayList<>();
    /**
     * Wishlist entry currently shown in the sheet. It is deleted from the wishlist once its item
     * reaches the cart.
     */
    WishlistModel wishlistModels;
    /**
     * Product details fetched in onMoverToCart. onSizeClick reads its variant list, so it must be
     * set before a size click arrives.
     */
    ProductModel productModelData;
    boolean allisoutofstock = false;
    /**
     * Deduplicated option values of the first for-sale variant, or a single empty string when none
     * is for sale. Used as the initial selection for the variant adapter.
     */
    List<String> firstitem = new ArrayList<>();
    RelativeLayout relNetwork;
    private RecyclerView wishlistRecyclerView;
    WishListViewModel wishListViewModel;
    private WishListAdapter wishListAdapter;
    CartViewModel cartViewModel;
    /**
     * Spinner labels "1" to "10", filled in onCreate.
     */
    List<String> qty = new ArrayList<>();
    private InternetConnectivityLiveData internetConnectivityLiveData;
    ProductDetailsViewModel productDetailsViewModel;
    /**
     * Quantity chosen in the sheet's spinner. It is the spinner position plus one, because the
     * list starts at "1".
     */
    int varient_qty;
    /**
     * Looks up views, view models and theme colours, and applies margins from dimension resources.
     * It must run after setContentView, since every view comes from findViewById on that layout.
     */
    private void initialise() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_wishlist);
        // Scoped to this activity, so every call here returns the same instance. onMoverToCart
        // relies on that when it removes and re-adds its observers.
        productDetailsViewModel = new ViewModelProvider((this)).get(ProductDetailsViewModel.class);
        wishEmptyTxt = findViewById(R.id.wishEmptyTxt);
        wishlistRecyclerView = findViewById(R.id.wishlist_recycler);
            recyclerView = findViewById(R.id.varient_title_recycler);
        // Both arguments are this: the activity serves as context and as the listener for row
        // clicks.
        wishListAdapter = new WishListAdapter(this,this);
        above_bottomsheet=findViewById(R.id.above_bottomsheet);
        back_sheet=findViewById(R.id.back_bottomsheet);
        quantitycount=findViewById(R.id.quantity_pop);
        no_internet_txt=findViewById(R.id.no_internet_txt);
        // The cast requires the view's parent to be a LinearLayout; under another parent it throws
        // ClassCastException. The same holds for each cast to LinearLayout or RelativeLayout
        // params below.
        ViewGroup.MarginLayoutParams params8 = (LinearLayout.LayoutParams) no_internet_txt.getLayoutParams();
        int marginTop = getResources().getDimensionPixelSize(R.dimen.no_internet_txt_margin_top);
        params8.setMargins(0, marginTop, 0, 0);
        no_internet_txt.setLayoutParams(params8);
        close_address = findViewById(R.id.close_address);
        ViewGroup.MarginLayoutParams params7 = (RelativeLayout.LayoutParams) close_address.getLayoutParams();
        int marginTopcf= getResources().getDimensionPixelSize(R.dimen.close_address_wish_margin_top);
        int marginStartcf = getResources().getDimensionPixelSize(R.dimen.close_address_wish_margin_start);
        int marginEndcf = getResources().getDimensionPixelSize(R.dimen.close_address_wish_margin_end);
        int marginBottomcf = getResources().getDimensionPixelSize(R.dimen.close_address_wish_margin_bottom);
        params7.setMargins(0, marginTopcf, 0,marginBottomcf);
        params7.setMarginStart(marginStartcf);
        params7.setMarginEnd(marginEndcf);
        close_address.setLayoutParams(params7);

        // txtquantityTitle_pop is a field declared further down the class; Java allows a field to
        // be used before its textual declaration inside a method.
        txtquantityTitle_pop=findViewById(R.id.txtquantityTitle_pop);
        ViewGroup.MarginLayoutParams params1 = (RelativeLayout.LayoutParams) txtquantityTitle_pop.getLayoutParams();
        int marginTop1= getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_pop_margin_top);
        int marginStart1 = getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_pop_margin_start);

        params1.setMargins(0, marginTop1, 0, 0);
        params1.setMarginStart(marginStart1);
        txtquantityTitle_pop.setLayoutParams(params1);
        pop_spinner_layout=findViewById(R.id.pop_spinner_layout);
        ViewGroup.MarginLayoutParams params2 = (RelativeLayout.LayoutParams) pop_spinner_layout.getLayoutParams();
        int marginTop2= getResources().getDimensionPixelSize(R.dimen.pop_spinner_layout_margin_top);
        int marginStart2 = getResources().getDimensionPixelSize(R.dimen.pop_spinner_layout_margin_start);
        int marginBot2 = getResources().getDimensionPixelSize(R.dimen.pop_spinner_layout_margin_bottom);
        params2.setMargins(0, marginTop2, 0, marginBot2);
        params2.setMarginStart(marginStart2);
        pop_spinner_layout.setLayoutParams(params2);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        wishListViewModel = new ViewModelProvider(this).get(WishListViewModel.class);
        bottomNavigationView.setSelectedItemId(R.id.wishlist);
        progressBar = findViewById(R.id.progressBarWishlist);
        relProgress = findViewById(R.id.relProgressWishlist);
            imgBack = findViewById(R.id.imgBackWish);
        // The spinner stays up until the wishlist observer's first emission hides it.
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        relNetwork = findViewById(R.id.relNoNetWish);
        wishlist_empty_text2= findViewById(R.id.wishlist_empty_text2);
        ViewGroup.MarginLayoutParams params6 = (LinearLayout.LayoutParams) wishlist_empty_text2.getLayoutParams();
        int marginTop_wishlist_empty_text2= getResources().getDimensionPixelSize(R.dimen.wishlist_empty_text2_margin_top);
        params6.setMargins(0, marginTop_wishlist_empty_text2, 0, 0);
        wishlist_empty_text2.setLayoutParams(params6);

        wishlist_empty=findViewById(R.id.wishlist_empty_text);
        ViewGroup.MarginLayoutParams params3 = (LinearLayout.LayoutParams) wishlist_empty.getLayoutParams();
        int marginTop_wishlist_empty= getResources().getDimensionPixelSize(R.dimen.wishlist_empty_text_margin_top);
        params3.setMargins(0, marginTop_wishlist_empty, 0, 0);
        wishlist_empty.setLayoutParams(params3);

        empty_button=findViewById(R.id.btnempty);
        ViewGroup.MarginLayoutParams params4 = (LinearLayout.LayoutParams) empty_button.getLayoutParams();
        int marginTop_empty_button= getResources().getDimensionPixelSize(R.dimen.btnempty_margin_top);
        params4.setMargins(0, marginTop_empty_button, 0, 0);
        empty_button.setLayoutParams(params4);

        add_to_cart=findViewById(R.id.addtocart);
        ViewGroup.MarginLayoutParams params5 = (LinearLayout.LayoutParams) add_to_cart.getLayoutParams();
        // The add-to-cart button reuses the pop_spinner_layout dimensions, so changing those
        // resources moves both views.
        int marginTopadd_to_cartC = getResources().getDimensionPixelSize(R.dimen.pop_spinner_layout_margin_top);
        int marginadd_to_cartC = getResources().getDimensionPixelSize(R.dimen.pop_spinner_layout_margin_start);
        int marginBotadd_to_cartC = getResources().getDimensionPixelSize(R.dimen.pop_spinner_layout_margin_bottom);
        params5.setMargins(0, marginTopadd_to_cartC, 0, marginBotadd_to_cartC);
        params5.setMarginStart(marginadd_to_cartC);
        add_to_cart.setLayoutParams(params5);
        wishlist_empty.setTextColor(Color.BLACK);
        relq_pop=findViewById(R.id.relq_pop);
        ViewGroup.MarginLayoutParams params9 = (LinearLayout.LayoutParams) relq_pop.getLayoutParams();
        int marginTop_relq_pop= getResources().getDimensionPixelSize(R.dimen.relq_pop_margin_top);

        params9.setMargins(0, marginTop_relq_pop, 0, 0);
        relq_pop.setLayoutParams(params9);


        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), add_to_cart);
        // Each colour string from PrefManager goes through Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse. The stored theme values must
        // therefore be valid colour strings.
        wishEmptyTxt.setBackgroundColor(Color.parseColor(new PrefManager(this).getSecondaryBg()));
        appBarLayout = findViewById(R.id.appbar_wish);
        relMain = findViewById(R.id.relWishlist);

        Window window = WishlistActivity.this.getWindow();
        // Drawing the system bar background and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));

        empty_button.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        // Without a "tabbar" extra the bottom bar is hidden and tabbar stays null. The empty-state
        // button still passes that null on to MainActivity.
        if (getIntent().getSerializableExtra("tabbar") == null) {
            bottomNavigationView.setVisibility(View.GONE);

        } else {
            tabbar = (Tabbar) getIntent().getSerializableExtra("tabbar");
            bottomNavBar(tabbar);

        }
        relMain.setBackgroundColor(Color.parseColor(new PrefManager(this).getSecondaryBg()));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: initialise must find the views before the bottom sheet, spinner and
        // listeners below use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        initialise();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        bottomSheet = findViewById(R.id.bottomSheet);
        // The sheet starts hidden, undraggable and a quarter of the screen tall. On a 2000 px
        // screen that is 500 px. Only code opens and closes it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.25);
        bottomSheet.requestLayout();
        bottomSheetBehavior.setDraggable(false);
        // Shows or hides the no-network banner for as long as the activity observes the
        // connectivity LiveData.
        checkInternetConnectivity();
        imgBack.setVisibility(View.GONE);
        // The back arrow is shown only when the caller sent a "profileWishlist" extra.
        if (getIntent().getStringExtra("profileWishlist") != null)
            imgBack.setVisibility(View.VISIBLE);
        for (int i = 1; i <= 10; i++) {
            qty.add(String.valueOf(i));
        }
        // The adapter draws item text in black and gray; which colour marks the selected row is
        // decided inside SpinnerAdapter2.
        spinnerAdapter= new SpinnerAdapter2(this, qty, Color.BLACK,Color.GRAY);
        quantitycount.setAdapter(spinnerAdapter);
        quantitycount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try
                {
                    // Position 0 maps to quantity 1, matching the labels "1"…"10".
                    varient_qty=position+1;
                    spinnerAdapter.setSelectedPosition(position);
                } catch (IndexOutOfBoundsException e)
                {
                    Log.e("exception", "onItemSelected: ", e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        empty_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used from the empty-wishlist state to go shopping. No transition animation is
                // played.
                Intent m = new Intent(getApplicationContext(),
                        MainActivity.class);
                m.putExtra("tabbar", tabbar);
                startActivity(m);
                overridePendingTransition(0, 0);
            }
        });
        imgBack.setOnClickListener(v -> onBackPressed());
        // Room-style LiveData delivers the full list on each change. Every emission re-applies the
        // layout choice, so deletions can switch between list and grid.
        wishListViewModel.getAllWishlistItems().observe(this, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {

                progressBar.setVisibility(View.GONE);
                relProgress.setVisibility(View.GONE);
                wishListAdapter.setWishlistProductModelList(wishlistModels);
                // An empty list shows the empty-state panel and hides the recycler.
                if (wishlistModels.isEmpty()) {
                    Log.e("WISH", "EMPTY");
                    wishEmptyTxt.setVisibility(View.VISIBLE);
                    wishlistRecyclerView.setVisibility(View.GONE);
                } else {
                    // More than five entries switch to a two-column grid. With six items the grid
                    // is used; with five, the vertical list.
                    if (wishlistModels.size() > 5) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(WishlistActivity.this, 2);
                        wishlistRecyclerView.setLayoutManager(gridLayoutManager);
                        wishlistRecyclerView.setAdapter(wishListAdapter);
                        wishListAdapter.setWishlistProductModelList(wishlistModels);
                        // Any earlier decoration is removed first, so repeated emissions do not
                        // stack extra spacing.
                        if (wishlistRecyclerView.getItemDecorationCount() > 0) {
                            wishlistRecyclerView.removeItemDecorationAt(0);
                        }
                        // Outer edges get 20 px and inner edges 10 px, so the gap between the two
                        // columns also totals 20 px. Position 0 gets left 20, right 10; position 1
                        // gets left 10, right 20.
                        wishlistRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                final int spacing = 20;
                                final int gridCount = 2;

                                int position = parent.getChildAdapterPosition(view);

                                int column = position % gridCount;
                                outRect.left = (column == 0) ? spacing : spacing / 2;
                                outRect.right = (column == (gridCount - 1)) ? spacing : spacing / 2;
                                outRect.bottom = outRect.top = spacing;

                            }
                        });
                    } else {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WishlistActivity.this);
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        wishlistRecyclerView.setLayoutManager(linearLayoutManager);
                        wishListAdapter.setWishlistProductModelList(wishlistModels);
                        wishlistRecyclerView.setAdapter(wishListAdapter);
                        // Drops the grid decoration when the list shrinks back to five or fewer.
                        if (wishlistRecyclerView.getItemDecorationCount() > 0) {
                            wishlistRecyclerView.removeItemDecorationAt(0);
                        }
                    }
                    wishEmptyTxt.setVisibility(View.GONE);
                    wishlistRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keeps the latest cart list for the add-to-cart lookup and shows the cart tab badge with
        // the row count, hiding it when the cart is empty.
        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                cartProductModelList = cartProductModels;
                Log.e("badge: ", "first");
                badge = bottomNavigationView.getOrCreateBadge(R.id.cart);
                badge.setBackgroundColor(getResources().getColor(R.color.notification_badge));
                if (cartProductModels.size() != 0) {
                    badge.setVisible(true);
                    badge.setNumber(cartProductModels.size());
                } else {
                    badge.setVisible(false);
                }
            }
        });
        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unavailable items close the sheet and show an out-of-stock toast. Available ones
                // also need a non-empty item id and option list; otherwise the click does nothing.
                if(cart_isavailable){
                if (!cart_itemid.equals("") && !cart_itemid.isEmpty() && !cart_selectedoption.equals(null) && !cart_selectedoption.isEmpty()) {
                    back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    above_bottomsheet.setVisibility(View.GONE);
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    CartProductModel cartProductModel = new CartProductModel();
                    cartProductModel.setTitle(cart_title);
                    cartProductModel.setDescreption(cart_description);
                    cartProductModel.setPrice(cart_price);
                    // Only the next setDiscount belongs to the else. The lines after it run for
                    // both discount cases.
                    if(cart_discount == 0d) {
                        cartProductModel.setDiscount(0d);
                    }else
                        cartProductModel.setDiscount(cart_discount);
                        cartProductModel.setImageUrl(cart_image);
                        cartProductModel.setItemId(cart_itemid);
                        cartProductModel.setSelectedOptions(cart_selectedoption);
                        cartProductModel.setProdId(cart_prodid);
                        cartProductModel.setAvailable(cart_isavailable);
                        // Arrays hold two results from the scan. qty[0] becomes a matching row's
                        // quantity plus one and id[0] that row's id; if several rows match, the
                        // last one wins.
                        final int[] qty = {1};
                        final int[] id = new int[1];
                        if (cartProductModelList != null && !cartProductModelList.isEmpty()) {
                            for (int i = 0; i < cartProductModelList.size(); i++) {
                                if (cart_itemid.equals(cartProductModelList.get(i).getItemId())) {
                                    qty[0] = cartProductModelList.get(i).getQuantity() + 1;
                                    id[0] = cartProductModelList.get(i).getId();
                                }
                            }
                        }
                        // qty[0] stays 1 when no row matched (or a matched row held quantity 0). A
                        // new row is then inserted with the chosen quantity and total, e.g. 3 ×
                        // 12.5 = 37.5.
                        if (qty[0] == 1) {
                            cartProductModel.setQuantity(varient_qty);
                            cartProductModel.setTotalPrice(varient_qty*cartProductModel.getPrice());
                            cartViewModel.insertProduct(cartProductModel);
                            wishListViewModel.deleteWishlistItem(wishlistModels);
                        } else if (qty[0] < 11) {
                            cartViewModel.updateQuantity(id[0],varient_qty);
                            cartViewModel.updatePrice(id[0],varient_qty*cartProductModel.getPrice());
                            wishListViewModel.deleteWishlistItem(wishlistModels);
                        }
                        // On success the wishlist entry has already been deleted. After a limit
                        // toast, nothing changes and the entry stays on the wishlist.
                        if(qty[0] < 11) {
                            Toast.makeText(getApplicationContext(), R.string.cart_added, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.VISIBLE);
                            relProgress.setVisibility(View.VISIBLE);
                            // After 500 ms the activity finishes and starts again from the same
                            // intent, which resets every pending field and the sheet.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    startActivity(getIntent());
                                }
                            }, 500);
                        } else
                            Toast.makeText(getApplicationContext(), "The quantity is already at the maximum limit", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Closes the sheet the same way as a successful add but keeps the wishlist
                    // entry.
                    back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    above_bottomsheet.setVisibility(View.GONE);
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "The Product is out of stock", Toast.LENGTH_SHORT).show();
                }
            }
        });
        close_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the sheet or tapping above it also restarts the activity after 500 ms.
                // This clears the variant lists that onMoverToCart builds.
                back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                // Hiding the sheet, clearing the dim and showing the bottom bar mirror what
                // onMoverToCart did to open it.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                above_bottomsheet.setVisibility(View.GONE);
                bottomNavigationView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                relProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        startActivity(getIntent());
                    }
                }, 500);
            }
        });
        // A tap on the dimmed area above the sheet behaves exactly like the close button.
        above_bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                above_bottomsheet.setVisibility(View.GONE);
                bottomNavigationView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                relProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        startActivity(getIntent());
                    }
                }, 500);
            }
        });
    }
    /**
     * Records a picked variant: its id, options, price and discount, plus an option value
     * (substring), a mode (type) and a count bound (spinner). It needs productModelData loaded; a
     * call before onMoverToCart's details arrive would dereference null.
     */
    @Override
    public void onSizeClick(String itemId, List<SelectedOptionModel> selectedOptions, Double price, Double discount,String substring,String type,int spinner) {
        Log.e("alex ",itemId);
        boolean available=false;
        // In "second" mode the variant list is rebuilt around the pick. available becomes true
        // only when a variant with this id exists and is for sale.
        if (type.equals("second")) {
            if(!itemId.equals(null)&& !itemId.isEmpty() ){
                for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
                    if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(itemId)) {
                        if (productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale()) {
                            ArrayList<String> qtyMain = new ArrayList<>();

                            // The loop bound is 10 when spinner is 0 or at least 10, else spinner
                            // itself. So spinner 4 gives bound 4, while spinner 0 or 25 gives 10.
                            if (spinner < 10) {
                                Log.e("Spinner: ", spinner + " first");
                                if (spinner == 0) {
                                    for (int j = 1; j <= 10; j = AppUtils.appendIntAndSum(j, qtyMain, j, 1)) {}
                                } else {
                                    for (int j = 1; j <= spinner; j = AppUtils.appendIntAndSum(j, qtyMain, j, 1)) {}
                                }
                            } else {
                                Log.e("Spinner: ", spinner + " first else");
                                for (int j = 1; j <= 10; j = AppUtils.appendIntAndSum(j, qtyMain, j, 1)) {}
                            }
                            available=true;
                        } else {
                            available=false;
                        }

                    }
                }
            }
            if (!itemId.equals(null) && !itemId.isEmpty()) {
                Wishlist_varient_adapter sizeAdapter;
                // For a pick that is not for sale, the adapter is rebuilt around the first
                // for-sale variant that offers the same option value.
                if (!available) {
                    if (!substring.equals(null) && !substring.isEmpty()) {
                        List<ProductVariantModel> value = new ArrayList<>();
                        List<String> itemSize = new ArrayList<>();
                        // The labelled break stops at the first for-sale variant whose options
                        // include substring, so value holds at most one variant.
                        outerloop:
                        for (int k = 0; k < availableforsaless.size(); k++) {
                            for (int m = 0; m < availableforsaless.get(k).getSelectedOptions().size(); m++) {
                                if (substring.equals(availableforsaless.get(k).getSelectedOptions().get(m).getValue())) {
                                    value.add(availableforsaless.get(k));
                                    break outerloop;
                                }
                            }
                        }
                        for (int l = 0; l < value.size(); l++) {
                            for (int n = 0; n < value.get(l).getSelectedOptions().size(); n++) {
                                itemSize.add(value.get(l).getSelectedOptions().get(n).getValue());
                                // Registers each option of the matched variant as the current
                                // choice for its option name.
                                addToHashMap( value.get(l).getSelectedOptions().get(n).getName(), value.get(l).getSelectedOptions().get(n).getValue());
                                Log.e("jordan second: ", value.get(l).getSelectedOptions().get(n).getValue());
                            }
                        }
                        // A LinkedHashSet removes repeated values while keeping their first-seen
                        // order.
                        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(itemSize);
                        itemSize.clear();
                        itemSize.addAll(linkedHashSet);
                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager1);

                        // substring is passed both as the type argument and as the final
                        // selected-value argument.
                        sizeAdapter = new Wishlist_varient_adapter(productModelData.getOption(), WishlistActivity.this, productVariantoptionModel, productModelData, this, notavailableitem, notavailableforsale, substring, itemSize, notavailableforsaless, availableforsaless, substring);
                        recyclerView.setAdapter(sizeAdapter);
                    }
                } else if (!substring.equals(null) && !substring.isEmpty()) {
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                    linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager1);

                    sizeAdapter = new Wishlist_varient_adapter(productModelData.getOption(), WishlistActivity.this, productVariantoptionModel, productModelData, this, notavailableitem, notavailableforsale, substring, firstitem, notavailableforsaless, availableforsaless, substring);
                    recyclerView.setAdapter(sizeAdapter);
                }
            }
        }
            // Runs for every type. It takes the matching variant's for-sale flag and resizes the
            // quantity list. If no variant has this id, cart_isavailable and the spinner keep
            // their earlier state.
            for (int i=0; i< productModelData.getVariantBySelectedOptions().size(); i++){
                if(productModelData.getVariantBySelectedOptions().get(i).getId().equals(itemId)){
            cart_isavailable = productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale();
            Log.e("Spinner: ", String.valueOf(spinner));
            ArrayList<String> qtyMain = new ArrayList<>();

            if (spinner < 10) {
                Log.e("Spinner: ", spinner + " first");
                if (spinner == 0) {
                    for (int j = 1; j <= 10; j = AppUtils.appendIntAndSum(j, qtyMain, j, 1)) {}
                } else {
                    for (int j = 1; j <= spinner; j = AppUtils.appendIntAndSum(j, qtyMain, j, 1)) {}
                }
            } else {
                Log.e("Spinner: ", spinner + " first else");
                for (int j = 1; j <= 10; j = AppUtils.appendIntAndSum(j, qtyMain, j, 1)) {}
            }
            // The spinner adapter is updated with the new quantity list and then re-attached to
            // the spinner.
            spinnerAdapter.updateItems(qtyMain);
            quantitycount.setAdapter(spinnerAdapter);
        }
    }
        // The pick is stored whatever the type or availability. The add-to-cart click then reads
        // these values.
        cart_itemid = itemId;
        cart_selectedoption = selectedOptions;
        cart_price = price;
        cart_discount = discount;
    }
    /**
     * Applies the server-driven tab configuration. The first style entry "NO_LABEL" hides labels.
     * Each listed element type makes its menu item visible; items not listed keep the visibility
     * the menu resource gives them.
     */
    private void bottomNavBar(Tabbar tabbarobj) {
        if(tabbarobj.getStyle().get(0).equals("NO_LABEL")){
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
        }else {
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        }
        for (int i = 0; i < tabbarobj.getElements().size(); i++) {
            // Unknown types match no case and are ignored. A null type would make the string
            // switch throw NullPointerException.
            switch (tabbarobj.getElements().get(i).getType()) {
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
            }
        }
        // Each tab except the wishlist starts its screen with the same tabbar and no animation.
        // The wishlist tab returns true without navigating, since this screen is already shown.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                Intent intent;
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("tabbar", tabbarobj);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.category:
                        startActivity(new Intent(getApplicationContext(), CategoryActivity.class).putExtra("tabbar",tabbarobj));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.wishlist:
                        return true;
                    case R.id.cart:
                        intent = new Intent(getApplicationContext(), CartActivity.class);
                        intent.putExtra("tabbar", tabbarobj);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.profile:
                        // Logged-out users go to the OTP or the password login screen, chosen by
                        // SplashActivity.isOtp_enabled. Logged-in users go to the account screen.
                        if (!new PrefManager(WishlistActivity.this).isLoggedIn()) {
                            if (SplashActivity.isOtp_enabled)
                                startActivity(new Intent(getApplicationContext(), otp_login.class));
                            else
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            intent = new Intent(getApplicationContext(), AccountActivity.class);
                            intent.putExtra("tabbar", tabbarobj);
                            startActivity(intent);
                        }
                        overridePendingTransition(0, 0);
                        return true;
                }
                // Unknown item ids return false, so the bar does not mark them as selected.
                return false;
            }
        });
    }
    /**
     * The observer is tied to this activity's lifecycle, so the banner updates only while the
     * activity is started.
     */
    private void checkInternetConnectivity() {
        internetConnectivityLiveData = new InternetConnectivityLiveData(this);
        internetConnectivityLiveData.observe(this, isConnected -> {
            if (!isConnected) {
                relNetwork.setVisibility(View.VISIBLE);
            } else {
                relNetwork.setVisibility(View.GONE);
            }
        });
    }
    /**
     * View models obtained with ViewModelProvider(this) receive empty creation extras from this
     * activity instead of the defaults AppCompatActivity would supply.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    @Override
    public void onDeleteClick(WishlistModel wishlistModel) {
        // The list refresh comes from the wishlist observer once the deletion reaches the stored
        // data. The invalidate here only requests a redraw.
        wishListViewModel.deleteWishlistItem(wishlistModel);
        Log.e("onDeleteClick: ", "hai" );
        wishlistRecyclerView.invalidate();
    }
    @Override
    public void onItemClick(String pid) {
        // Opens product details for the tapped entry's product id.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("product_id", pid);
        startActivity(intent);
    }
    TextView txtquantityTitle_pop;
    /**
     * Opens the move-to-cart sheet for one entry. It first clears the static option choices and
     * the pending cart_* fields, so nothing carries over from a previous entry.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onMoverToCart(WishlistModel wishlistModel) {
        Wishlist_varient_adapter.wishkeyValuePairList.clear();
        Wishlist_varient_adapter.wishhashMap.clear();
        cart_title="";
        cart_description="";
        cart_price=0d;
        cart_discount=0d;
        cart_image="";
        cart_prodid="";
        cart_isavailable=false;
        cart_selectedoption.clear();
        cart_itemid="";
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        wishlistModels = wishlistModel;
        // Logs the option count, with 0 standing for a missing option list.
        Log.e("onMoverToCart: ", String.valueOf(wishlistModel.getSelectedOptions() == null ? 0 : wishlistModel.getSelectedOptions().size()));
        List<SelectedOptionModel> selectedOptionModelList;
        // An entry without options is treated as a single-variant product with the option Title =
        // "Default Title". Its fields are copied at once and the sheet opens below.
        if ((wishlistModel.getSelectedOptions() == null) || (wishlistModel.getSelectedOptions().isEmpty()))
        {
            SelectedOptionModel selectedOptionModel = new SelectedOptionModel();
            selectedOptionModel.setName("Title");
            selectedOptionModel.setValue("Default Title");
            selectedOptionModelList = new ArrayList<>();
            selectedOptionModelList.add(selectedOptionModel);
            screenHeight = metrics.heightPixels;
            cart_title=wishlistModel.getTitle();
            cart_description=wishlistModel.getDescreption();
            cart_price=wishlistModel.getPrice();
            cart_discount=wishlistModel.getDiscount();
            cart_image=wishlistModel.getImageUrl();
            cart_prodid=wishlistModel.getProdId();
            cart_isavailable=wishlistModel.isAvailable();
        } else if ((wishlistModel.getSelectedOptions().get(0).getName().equals("Title")) && (wishlistModel.getSelectedOptions().get(0).getValue().equals("Default Title"))) {
            selectedOptionModelList = wishlistModel.getSelectedOptions();
            screenHeight = metrics.heightPixels;
            cart_title=wishlistModel.getTitle();
            cart_description=wishlistModel.getDescreption();
            cart_price=wishlistModel.getPrice();
            cart_discount=wishlistModel.getDiscount();
            cart_image=wishlistModel.getImageUrl();
            cart_prodid=wishlistModel.getProdId();
            cart_isavailable=wishlistModel.isAvailable();
        } else {
            // Real options need the product's variants. Old observers are removed before observing
            // again so repeated taps do not stack callbacks on the shared LiveData.
            productDetailsViewModel.getProductDetailObserver().removeObservers(this);
            productDetailsViewModel.getProductDetailsFromApi(wishlistModel.getProdId());
        // A null product is ignored, so the progress views stay as they are.
        productDetailsViewModel.getProductDetailObserver().observe(this, new Observer<ProductModel>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChanged(ProductModel productModel) {
                if(productModel != null){
                    productModelData = productModel;
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                    Log.e("ProductDetails--", new Gson().toJson(productModel));
                    for(int i=0; i<productModel.getOption().size();i++){
                        Log.e("varient name", productModel.getOption().get(i).getName());
                        for (int j=0; j<productModel.getOption().get(i).getValues().size();j++){
                            Log.e("varient value", productModel.getOption().get(i).getValues().get(j));
                        }
                    }
                    // The variant-options observer is replaced the same way on every details
                    // emission.
                    productDetailsViewModel.getProductvariantoptionObserver().removeObservers(WishlistActivity.this);
                    productDetailsViewModel.getProductvariantoptionObserver().observe(WishlistActivity.this,new Observer<List<ProductVariantoptionModel>>() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onChanged(List<ProductVariantoptionModel> productVariantoptionModels) {
                            productVariantoptionModel = productVariantoptionModels;
                            // All derived lists are cleared before rebuilding, so values from a
                            // previously opened product do not leak in.
                            firstitem.clear();
                            availableforsale.clear();
                            availableforsaless.clear();
                            notavailableforsale.clear();
                            notavailableforsaless.clear();
                            availableitem.clear();
                            notavailableitem.clear();
                            for (int i=0;i<productVariantoptionModels.size();i++){
                                for (int j=0;j<productVariantoptionModels.get(i).getSelectedOptions().size();j++)
                                {
                                    Log.e("productvarient: ", productVariantoptionModels.get(i).getSelectedOptions().get(j).getName());
                                    Log.e("productvarient: ", productVariantoptionModels.get(i).getSelectedOptions().get(j).getValue());
                                }
                            }
                            // Takes the first for-sale variant only: its values go to firstitem
                            // and its options become the current choices in the shared map.
                            boolean first=false;
                            for (int i=0;i< productModelData.getVariantBySelectedOptions().size();i++){
                                if (productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale()){
                                    first=true;
                                    for (int j=0;j< productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().size();j++){
                                        firstitem.add(productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().get(j).getValue());
                                        addToHashMap(productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().get(j).getName(),productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().get(j).getValue());
                                    }break;
                                }

                            }
                            // With no variant for sale, firstitem gets one empty string so that
                            // firstitem.get(0) below still has an element.
                            if (first==false) {
                                firstitem.add("");
                            }
                            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(firstitem);
                            firstitem.clear();
                            firstitem.addAll(linkedHashSet);
                            for (int i=0;i<firstitem.size();i++){
                                Log.e("casey: ", firstitem.get(i));
                            }
                            // Partitions the variants into for-sale and not-for-sale lists, with
                            // their option entries flattened beside them.
                            for (int i=0;i< productModelData.getVariantBySelectedOptions().size();i++) {
                                if (productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale()) {
                                    availableforsaless.add(productModelData.getVariantBySelectedOptions().get(i));
                                    for (int m = 0; m< productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().size(); m++){
                                        availableforsale.add(productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().get(m));
                                    }
                                }else {
                                    notavailableforsaless.add(productModelData.getVariantBySelectedOptions().get(i));
                                    for (int j=0; j<productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().size(); j++){
                                        notavailableforsale.add(productModelData.getVariantBySelectedOptions().get(i).getSelectedOptions().get(j));
                                    }
                                }
                            }
                            for (int a=0;a<availableforsale.size();a++){
                                availableitem.add(availableforsale.get(a).getValue());
                            }
                            for (int a=0;a<notavailableforsale.size();a++){
                                notavailableitem.add(notavailableforsale.get(a).getValue());
                            }
                            // Keeps only values that no for-sale variant offers. With S/red for
                            // sale and M/red not, availableitem is [S, red], notavailableitem [M,
                            // red], and after removal [M].
                            notavailableitem.removeAll(availableitem);
                            // Drops not-for-sale variants containing any such value; in the
                            // example M/red is removed. Iterating backwards keeps remove(i) from
                            // shifting entries not yet visited, and the break avoids reading index
                            // i again after removal.
                            for (int i = notavailableforsaless.size() - 1; i >= 0; i--) {
                                List<SelectedOptionModel> values = notavailableforsaless.get(i).getSelectedOptions();
                                for (int j = values.size() - 1; j >= 0; j--) {
                                    if (notavailableitem.contains(values.get(j).getValue())) {
                                        notavailableforsaless.remove(i);
                                        break;
                                    }
                                }
                            }
                            // iterate backwards so removals do not skip the following entry
                            for (int k=notavailableforsale.size() - 1;k>=0;k--){
                                if (notavailableitem.contains(notavailableforsale.get(k).getValue())){
                                    notavailableforsale.remove(k);
                                }
                            }
                            for (int k=0;k<notavailableforsaless.size();k++){
                                for (int l=0;l<notavailableforsaless.get(k).getSelectedOptions().size();l++){
                                    Log.e("morgan: ", notavailableforsaless.get(k).getSelectedOptions().get(l).getName());
                                    Log.e("morgan: ", notavailableforsaless.get(k).getSelectedOptions().get(l).getValue());
                                }
                            }
                            // The picker is built only when the first option's name is not "Title"
                            // and its first value is not "Default Title". It starts in "first"
                            // mode with firstitem.get(0) preselected.
                            if (!productModelData.getOption().get(0).getName().equals("Title") && !productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WishlistActivity.this);
                                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                Wishlist_varient_adapter sizeAdapter = new Wishlist_varient_adapter(productModel.getOption(), WishlistActivity.this, productVariantoptionModel,productModelData,WishlistActivity.this,notavailableitem,notavailableforsale,"first",firstitem, notavailableforsaless, availableforsaless, firstitem.get(0));
                                recyclerView.setAdapter(sizeAdapter);
                            }
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            int screenHeight = metrics.heightPixels;
                            // Sheet height grows with the number of options. On a 2400 px screen
                            // one real option gives 0.38 × 2400 = 912 px; on a 1280 px screen 0.58
                            // × 1280 = 742 px. Title-only products get 25 %.
                            if (productModel.getOption().size()==1) {
                                if ((productModelData.getOption().get(0).getName().equals("Title")) && (productModelData.getOption().get(0).getValues().get(0).equals("Default Title"))) {
                                    Log.e("onMoverToCart: ", "default");
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.25);
                                } else {
                                    Log.e("onMoverToCart: ", "default");
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    bottomSheet.getLayoutParams().height = (int) (screenHeight * (screenHeight>1500?0.38:0.58));
                                }
                                }else if (productModel.getOption().size() == 2) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    bottomSheetBehavior.setPeekHeight((int) (screenHeight * (screenHeight>1500?0.52:0.65)));
                                    bottomSheet.getLayoutParams().height = (int) (screenHeight * (screenHeight>1500?0.52:0.65));
                                } else if (productModel.getOption().size() == 3) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    bottomSheetBehavior.setPeekHeight((int) (screenHeight * (screenHeight>1500?0.68:0.82)));
                                    bottomSheet.getLayoutParams().height = (int) (screenHeight * (screenHeight>1500?0.68:0.82));
                                } else {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.105);
                                }
                                    // Needed so the new height set on the layout params is
                                    // applied.
                                    bottomSheet.requestLayout();
                                // Dims the background with a semi-transparent black, shows the
                                // tap-to-close area and hides the bottom bar while the sheet is
                                // open.
                                back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                                above_bottomsheet.setVisibility(View.VISIBLE);
                                bottomNavigationView.setVisibility(View.GONE);
                        }
                    });
                    }
            }
        });
            // These fields are set right away, before the details arrive. cart_itemid stays empty
            // until onSizeClick sets it, so add-to-cart does nothing until a variant is picked.
            cart_title=wishlistModel.getTitle();
            cart_description=wishlistModel.getDescreption();
            cart_price=wishlistModel.getPrice();
            cart_discount=wishlistModel.getDiscount();
            cart_image=wishlistModel.getImageUrl();
            cart_prodid=wishlistModel.getProdId();
            cart_isavailable=wishlistModel.isAvailable();
            // Returning here skips the single-variant sheet setup below; the observers open the
            // sheet instead.
            return;
        }bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.25);
        bottomSheet.requestLayout();
        back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
        above_bottomsheet.setVisibility(View.VISIBLE);
        bottomNavigationView.setVisibility(View.GONE);
        // For single-variant products the entry's own item id and options make the cart item
        // complete without a size click.
        cart_selectedoption = selectedOptionModelList;
        cart_itemid=wishlistModel.getItemId();
    }
    /**
     * Records one option choice in the static map and pair list on Wishlist_varient_adapter,
     * keeping both in step. An existing name has its value replaced in place; a new name is
     * appended. ("Size","S"), ("Color","red"), ("Size","M") leaves the list [(Size,M),
     * (Color,red)].
     */
    public void addToHashMap(String outerKey, String innerValue){
        if (Wishlist_varient_adapter.wishhashMap.containsKey(outerKey)) {
            Wishlist_varient_adapter.wishhashMap.put(outerKey, innerValue);

            // Update the key-value pair list
            for (int i = 0; i < Wishlist_varient_adapter.wishkeyValuePairList.size(); i++) {
                Pair<String, String> keyValuePair = Wishlist_varient_adapter.wishkeyValuePairList.get(i);
                // Only the first pair with this name is updated, since the map allows one value
                // per name.
                if (keyValuePair.first.equals(outerKey)) {
                    Wishlist_varient_adapter.wishkeyValuePairList.set(i, new Pair<>(outerKey, innerValue));
                    break;
                }
            }
        } else {
            Wishlist_varient_adapter.wishhashMap.put(outerKey, innerValue);
            Wishlist_varient_adapter.wishkeyValuePairList.add(new Pair<>(outerKey, innerValue));
        }
    }
    /**
     * Re-selects the wishlist tab on each return and tints the bar items from the theme.
     */
    @Override
    public void onResume(){
        super.onResume();
        bottomNavigationView.setSelectedItemId(R.id.wishlist);
        // A ColorStateList takes the first row whose states match. Checked items get the primary
        // colour, and the empty default row must stay last or it would match every item.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                Color.parseColor(new PrefManager(this).getPrimaryTheme()),
                Color.parseColor(new PrefManager(this).getSecondaryTextColor())
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);
        // onResume runs on every return to the screen. Without this flag each return would add
        // another cart observer.
        if (cartObserved) {
            return;
        }
        cartObserved = true;
        // This observer sets the badge number or hides it. Making the badge visible is left to the
        // observer registered in onCreate.
        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                Log.e("badge: ", "resume");
                badge = bottomNavigationView.getOrCreateBadge(R.id.cart);
                badge.setBackgroundColor(getResources().getColor(R.color.notification_badge));
                if (cartProductModels.size() != 0) {
                    badge.setNumber(cartProductModels.size());
                } else {
                    badge.setVisible(false);
                }
            }
        });
    }
}
