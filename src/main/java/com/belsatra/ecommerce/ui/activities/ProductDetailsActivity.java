package com.belsatra.ecommerce.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;
import app.graphql.GraphClient;
import app.graphql.GraphResponse;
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
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginRequest;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginResponse;
import com.belsatra.ecommerce.models.MoneyModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductPriceRangeModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.Productreview_Model;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.LocationViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. It loads one product by id, shows its variants, price and images, and
 * lets the user add it to the cart, buy it now, or add it and its related products together. Cart
 * and buy actions first open a bottom sheet to confirm the options and quantity.
 *
 * Receives size-click callbacks from ProductSizeAdapter and select-click callbacks from
 * Confirm_ProductSizeAdapter, so instances of this activity can be passed to those adapters as
 * their listener.
 *
 * Product detail screen: adds the selected variant to the cart or wishlist and chooses a delivery
 * address. Variant selections live in static fields of the variant adapters, so this class clears
 * them itself.
 */
public class ProductDetailsActivity extends AppCompatActivity implements ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {
    /**
     * recyclerView holds the page variant picker and metarecycler the horizontal list of related
     * products shown for Buy All.
     */
    RecyclerView recyclerView,metarecycler;
    RelativeLayout relMain, relProgress, relmeta,relreview,relq,relSizeList, relProdTitle, relDescription, linImg, star_layout, spinner_layout1;
    ConstraintLayout relBanner;
    TextView prodName, prodPrice, txtSize, txtDescTitle, txtStockOut, txtquantityTitle, txtquantityTitle_pop;
    /**
     * Variant id last reported by onSizeClick from the page picker. The cart observer compares it
     * with selectedid, and both start null, so Objects.equals treats them as equal until a variant
     * is picked in either picker.
     */
    String itemid;
    ImageView imgBack,imgCart,spinner_down,spinner_up,close_address;
    RatingBar five_star,fourstar,three_star,twostar,onestar,star;
    LinearLayout relBotom, item_count_layout;
    ProgressBar progressBar;
    private BottomSheetBehavior bottomSheetBehavior;
    View bottomSheet;
    RelativeLayout above_bottomsheet;
    Product_metafield_adapter product_metafield_adapter;
    private Productdetail_review_adapter review_adapter;
    MaterialButton btnCart, btnBuy,btnbuyall;
    ImageButton imgShare, imgBtnWshLstFill, imgBtnWishList,goto_cart;
    LocationViewModel locationViewModel;
    WebView txtDesc;
    SliderView sliderView;
    CoordinatorLayout back_sheet;
    String image_first;
    private final static int TOAST_DURATION = 1000;
    /**
     * Static, so one pending toast is shared by every instance of this screen; showShortToast
     * cancels it before creating the next one.
     */
    private static Toast toast;
    int quantity_available = 0;
    /**
     * Sum for the Buy All label, rebuilt in the related-products callback from the first sellable
     * variant of each product in productModelList1.
     */
    double total_price;
    RecyclerView productdetail_review;
    ViewStub stubreviw;
    /**
     * itemCount is the quantity spinner on the page; quantitycount below is the one inside the
     * confirmation sheet, and each has its own SpinnerAdapter2.
     */
    CustomSpinner itemCount;
    RatingBar total_star;
    TextView txtquantityavailable,cartCountTxt,prodmaxprice,txtreview,txtmetafield;
    String constants = "";
    /**
     * Display height in pixels, read once in onCreate; every confirmation sheet height is a
     * fraction of it.
     */
    int screenHeight;
    DisplayMetrics displayMetrics;
    ProductDetailsViewModel productDetailsViewModel;
    CartViewModel cartViewModel;
    /**
     * Rebuilt on each onSizeClick: product_image holds all product image URLs and varient_image
     * every variant's image URL, so the slider can show the product images that are not variant
     * images.
     */
    ArrayList<String>product_image=new ArrayList<>();
    List<AddressModel> addressModelList;
    GridLayout list_rating;
    List<String> varient_image=new ArrayList<>();
    List<WishlistModel> wishlistModelList;
    WishListViewModel wishListViewModel;
    AppBarLayout appBarLayout;
    Cart_CheckoutViewModel cart_checkoutViewModel;
    AddressViewModel addressViewModel;
    RecyclerView addrecycler;
    MaterialButton add_cart;
    /**
     * Cart rows as last stored by the cart observer. It stays null until the observer runs with an
     * empty cart or with size_check false, which is why readers check for null or for isempty
     * before scanning it.
     */
    List<CartProductModel> cartProductModelList;
    /**
     * Buy rows as last delivered by the buy observer; insertToBuyDB merges into a matching row
     * from this list instead of inserting a second one.
     */
    List<BuyProductModel> buyProductModelList1;
    /**
     * Variant id last chosen in the confirmation sheet, set by onselectClick and compared with
     * itemid by the cart observer.
     */
    String selectedid;
    /**
     * Index into productModelData's variant list for the variant being shown. It is reset to 0 on
     * each product delivery and moved by onSizeClick and onselectClick only when their id matches
     * a variant.
     */
    int pos = 0;
    /**
     * Set when the sheet's confirm button creates a buy row; the buy observer navigates only while
     * it is true and clears it when it does.
     */
    Boolean buyclick = false;
    ProductModel productModelData;
    /**
     * True until the cart observer stores a non-empty list with size_check false, and never set
     * back to true; while it is true the product observer and onSizeClick skip their cart scans
     * and show Add to Cart.
     */
    Boolean isempty = true;
    /**
     * When true, btnCart opens the cart instead of the confirmation sheet; the cart scans set it
     * when the shown variant has a row.
     */
    boolean added_cart = false;
    Spinner quantitycount;
    List<String> qty = new ArrayList<>();
    SpinnerAdapter2 spinnerAdapter2;
    SpinnerAdapter2 spinnerAdapter;
    /**
     * Limits the "already in the cart" toast to one showing per screen; insertToCartDB also sets
     * it, so the rescan after an add does not show that toast.
     */
    Boolean toast_display = false;
    /**
     * False until onSizeClick runs, then true until insertToCartDB sets it back; while it is true
     * the cart observer only refreshes the badge and leaves cartProductModelList unchanged.
     */
    Boolean size_check = false;
    /**
     * False during the buy observer's first delivery and true afterwards, so rows already in the
     * buy table when the screen opens do not start any navigation.
     */
    boolean delete_buymodel = false;
    /**
     * Numeric ids sent in the Buy All query, with the current product's numeric id moved to index
     * 0.
     */
    List<String> metafield_id = new ArrayList<>();
    /**
     * Whether a raw metafield entry equals the full current product id; decides whether that id
     * must be removed before it is put at the front.
     */
    Boolean hasid = false;
    /**
     * productVariantoptionModel is the latest list from the view model's variant option observer
     * and is handed to every variant adapter built here.
     */
    List<ProductVariantoptionModel> productVariantoptionModel,varient_productvarient = new ArrayList<>();
    /**
     * productModelLists collects every product returned by the related query; productModelList1 is
     * that set reordered to match metafield_id, so index 0 is the current product when the query
     * returned it.
     */
    List<ProductModel> productModelLists = new ArrayList<>(), productModelList1 = new ArrayList<>();
    /**
     * Variants of each delivered product are appended here; the page spinner listener reads the
     * entry at pos when it updates a cart row.
     */
    List<ProductVariantModel> variantList = new ArrayList<>();
    /**
     * Whether the variant chosen in the sheet is for sale; onselectClick writes it and the sheet's
     * confirm button refuses to add or buy while it is false.
     */
    boolean available = true;
    /**
     * isAdded_cart and isbuynow record which button opened the sheet: add_cart branches on
     * isAdded_cart, and onselectClick skips its cart scan while isbuynow is set.
     */
    boolean isAdded_cart = false;
    boolean isbuynow = false;
    /**
     * Set by onselectClick when the sheet's variant already has a cart row, which turns the
     * sheet's confirm button into a shortcut to the cart.
     */
    boolean isgotocart = false;
    boolean isDropdownShown = false;
    /**
     * availableitem holds option values of sellable variants; notavailableitem, after the product
     * observer's removeAll, holds only the values that never appear in a sellable variant.
     */
    List<String> availableitem = new ArrayList<>(), notavailableitem = new ArrayList<>();
    /**
     * Flattened selected options of sellable variants (availableforsale) and unsellable ones
     * (notavailableforsale), while the lists ending in ss hold the variants themselves; all four
     * are filled once per product delivery and passed to both variant adapters.
     */
    List<SelectedOptionModel> availableforsale = new ArrayList<>();
    List<ProductVariantModel> availableforsaless = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    List<ProductVariantModel> notavailableforsaless = new ArrayList<>();
    boolean allisoutofstock = false;
    /**
     * firstitem holds the option values of the first sellable variant, deduplicated, and seeds the
     * page picker; confirmfirstitem copies the page selection each time the sheet opens and seeds
     * the sheet picker.
     */
    List<String> firstitem = new ArrayList<>(), confirmfirstitem = new ArrayList<>();
    /**
     * varient_qty is the sheet quantity and spinner_qty the page quantity, each a spinner position
     * plus one, so position 0 means 1 unit.
     */
    int varient_qty, spinner_qty;
    BuyViewModel buyViewModel;
    /**
     * Turns one product edge from the related-products query into a ProductModel, with one
     * ProductVariantModel per variant carrying its availability, id, compare-at and regular price,
     * selected options, title, weight and weight unit. The caller passes the product's image URLs
     * as the second argument, and that list goes to the ProductModel constructor unchanged, after
     * the HTML description.
     */
    private ProductModel getMappedProductsMultiple(Storefront.ProductEdge node,List<String>metafield_id) {
        List<SelectedOptionModel> selectedOptionModelList;
        // variant nodes are collected here but not used further
        ArrayList productVariantNodeList = new ArrayList<>();
        List<ProductVariantModel> productVariantModelList = new ArrayList<>();
        List<Storefront.ProductVariantEdge> productVariantEdgeList = node.getNode().getVariants().getEdges();
        for (Storefront.ProductVariantEdge productVariantEdge : productVariantEdgeList) {
            // A new option list is made for each variant, so the variant models never share one
            // list.
            selectedOptionModelList = new ArrayList<>();
            for (int i = 0; i < productVariantEdge.getNode().getSelectedOptions().size(); i++) {
                selectedOptionModelList.add(new SelectedOptionModel(
                        productVariantEdge.getNode().getSelectedOptions().get(i).getName(), productVariantEdge.getNode().getSelectedOptions().get(i).getValue()
                ));
            }
            productVariantNodeList.add(productVariantEdge.getNode());
            // The id and weight unit are converted with toString and the weight with floatValue
            // before they reach the variant model.
            productVariantModelList.add(new ProductVariantModel(
                    productVariantEdge.getNode().getAvailableForSale(), productVariantEdge.getNode().getId().toString(),
                    productVariantEdge.getNode().getCompareAtPrice(), productVariantEdge.getNode().getPrice(), selectedOptionModelList,
                    productVariantEdge.getNode().getTitle(), productVariantEdge.getNode().getWeight().floatValue(), productVariantEdge.getNode().getWeightUnit().toString()
            ));
        }
        // The price range pairs the node's max and min variant price amounts with their currency
        // codes as text, max first.
        ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(node.getNode().getPriceRange().getMaxVariantPrice().getAmount(),
                node.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString()), new MoneyModel(node.getNode().getPriceRange().getMinVariantPrice().getAmount(),
                node.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));
        return new ProductModel(node.getNode().getAvailableForSale(), node.getNode().getDescription(), node.getNode().getDescriptionHtml(),
                metafield_id, node.getNode().getId().toString(), node.getNode().getProductType(),
                node.getNode().getTitle(), productPriceRangeModel, productVariantModelList
        );
    }

    // Binds the views and view models, then applies fonts, margins and theme colours.
    private void initialise() {
        // ViewModelProvider(this) scopes these view models to this activity, so the same instances
        // survive configuration changes and every observer registered here shares them.
        productDetailsViewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);
        cart_checkoutViewModel = new ViewModelProvider(this).get(Cart_CheckoutViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);

        // The stub is inflated before the lookups below, because views that live in
        // review_view_field join the view hierarchy only once inflate() has run.
        stubreviw = findViewById(R.id.viewstub_Review);
        stubreviw.setLayoutResource(R.layout.review_view_field);
        stubreviw.inflate();

        imgBack = (ImageView) findViewById(R.id.imgBackProdDetail);
        sliderView = findViewById(R.id.sliderCatgry);
        prodName = findViewById(R.id.ProdNameTxt);
        // Font family names come from string resources and are applied to each text view through
        // Utils.setFontFamilyFromString.
        String medium = this.getResources().getString(R.string.inter_medium);
        String semibold = this.getResources().getString(R.string.inter_semibold);
        Utils.setFontFamilyFromString(prodName.getContext(), prodName, medium);
        // Each margin block casts to the LayoutParams type of the view's parent in
        // activity_product_details, so moving a view under a different parent type makes the cast
        // throw ClassCastException. Dimension resources become whole pixels through
        // getDimensionPixelSize.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) prodName.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.ProdNameTxt_margin_top), 0, 0);
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.ProdNameTxt_margin_start));
        prodName.setLayoutParams(layoutParams1);
        txtStockOut = findViewById(R.id.txtStockOut);
        relq = findViewById(R.id.relq);
        layoutParams1 = (RelativeLayout.LayoutParams) relq.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.relq_margin_top), 0, 0);
        relq.setLayoutParams(layoutParams1);
        txtmetafield = findViewById(R.id.txtmetafield);
        Utils.setFontFamilyFromString(txtmetafield.getContext(), txtmetafield, semibold);
        layoutParams1 = (RelativeLayout.LayoutParams) txtmetafield.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_top), 0, 0);
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_start));
        txtmetafield.setLayoutParams(layoutParams1);
        txtquantityTitle = findViewById(R.id.txtquantityTitle);
        Utils.setFontFamilyFromString(txtquantityTitle.getContext(), txtquantityTitle, semibold);
        layoutParams1 = (RelativeLayout.LayoutParams) txtquantityTitle.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_top), 0, 0);
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_start));
        txtquantityTitle.setLayoutParams(layoutParams1);
        prodPrice = findViewById(R.id.prodPriceTxt);
        Utils.setFontFamilyFromString(prodPrice.getContext(), prodPrice, semibold);
        layoutParams1 = (RelativeLayout.LayoutParams) prodPrice.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, this.getResources().getDimensionPixelSize(R.dimen.prodMaxPriceTxt_margin_bottom));
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.prodMaxPriceTxt_margin_start));
        prodPrice.setLayoutParams(layoutParams1);
        prodmaxprice = findViewById(R.id.prodMaxPriceTxt);
        Utils.setFontFamilyFromString(prodmaxprice.getContext(), prodmaxprice, semibold);
        layoutParams1 = (RelativeLayout.LayoutParams) prodmaxprice.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.prodMaxPriceTxt_margin_top), 0, this.getResources().getDimensionPixelSize(R.dimen.prodMaxPriceTxt_margin_bottom));
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.prodMaxPriceTxt_margin_start));
        prodmaxprice.setLayoutParams(layoutParams1);
        txtDesc = findViewById(R.id.txtDesc);
        layoutParams1 = (RelativeLayout.LayoutParams) txtDesc.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.txtDesc_margin_top), 0, this.getResources().getDimensionPixelSize(R.dimen.txtDesc_margin_bottom));
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.txtDesc_margin_start));
        txtDesc.setLayoutParams(layoutParams1);
        recyclerView = findViewById(R.id.recyclerSize);
        metarecycler = findViewById(R.id.recyclermetafield);
        layoutParams1 = (RelativeLayout.LayoutParams) metarecycler.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_top), 0, 0);
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_top));
        metarecycler.setLayoutParams(layoutParams1);
        addrecycler = findViewById(R.id.varient_title_recycler);
        imgShare = findViewById(R.id.imgBtnShare);
        btnCart = findViewById(R.id.btnAddToCart);
        // btnCart and btnBuy sit in a LinearLayout, so their params are LinearLayout.LayoutParams,
        // unlike the RelativeLayout params used for most other views.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnCart.getLayoutParams();
        layoutParams.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.btnAddToCart_margin_end));
        layoutParams.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.btnAddToCart_margin_start));
        btnCart.setLayoutParams(layoutParams);
        btnbuyall = findViewById(R.id.buy_all_btn);
        layoutParams1 = (RelativeLayout.LayoutParams) btnbuyall.getLayoutParams();
        layoutParams1.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.buy_all_btn_margin_end));
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.buy_all_btn_margin_top), 0, this.getResources().getDimensionPixelSize(R.dimen.buy_all_btn_margin_bottom));
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.buy_all_btn_margin_start));
        btnbuyall.setLayoutParams(layoutParams1);
        add_cart = findViewById(R.id.add);
        item_count_layout = findViewById(R.id.item_count_layout);
        btnBuy = findViewById(R.id.btnbuy);
        layoutParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
        layoutParams.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.btnAddToCart_margin_end));
        layoutParams.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.btnAddToCart_margin_start));
        btnBuy.setLayoutParams(layoutParams);
        imgBtnWishList = findViewById(R.id.imgBtnWshLst);
        layoutParams1 = (RelativeLayout.LayoutParams) imgBtnWishList.getLayoutParams();
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.imgBtnWshLst_margin_start));
        imgBtnWishList.setLayoutParams(layoutParams1);
        progressBar = findViewById(R.id.progressBarProdDetail);
        relProgress = findViewById(R.id.relProgressProdDetail);
        // The loading overlay starts visible and is hidden by the product observer once a non-null
        // product arrives.
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        goto_cart = findViewById(R.id.btn_gocart);
        cartCountTxt = findViewById(R.id.cart_count);
        imgCart = findViewById(R.id.cart_prod_detail);
        layoutParams1 = (RelativeLayout.LayoutParams) imgCart.getLayoutParams();
        layoutParams1.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.cart_prod_detail_margin_end));
        imgCart.setLayoutParams(layoutParams1);
        linImg = findViewById(R.id.linImg);
        // The wishlist buttons are hidden when the app preference turns the wishlist off; their
        // margins are still applied.
        if (!new AppPreferences(MyApplication.getContext()).isWishlistEnabled()) {
            linImg.setVisibility(View.GONE);
        }
        layoutParams1 = (RelativeLayout.LayoutParams) linImg.getLayoutParams();
        layoutParams1.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.linImg_margin_end));
        linImg.setLayoutParams(layoutParams1);
        imgBtnWshLstFill = findViewById(R.id.imgBtnWshLstFill);
        layoutParams1 = (RelativeLayout.LayoutParams) imgBtnWshLstFill.getLayoutParams();
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.imgBtnWshLst_margin_start));
        imgBtnWshLstFill.setLayoutParams(layoutParams1);
        appBarLayout = findViewById(R.id.appbar_prodSetail);
        itemCount = findViewById(R.id.quantity);
        quantitycount = findViewById(R.id.quantity_pop);
        relMain = findViewById(R.id.relMain);
        relBanner = findViewById(R.id.rel1);
        relProdTitle = findViewById(R.id.rel4);
        relmeta = findViewById(R.id.rel5);
        relreview = findViewById(R.id.rel6);
        layoutParams1 = (RelativeLayout.LayoutParams) relreview.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.relq_margin_top), 0, 0);
        relreview.setLayoutParams(layoutParams1);
        productdetail_review = findViewById(R.id.productdetail_review);
        layoutParams1 = (RelativeLayout.LayoutParams) relmeta.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.relq_margin_top), 0, 0);
        relmeta.setLayoutParams(layoutParams1);
        txtDescTitle = findViewById(R.id.txtDescTitle);
        Utils.setFontFamilyFromString(txtDescTitle.getContext(), txtDescTitle, semibold);
        layoutParams1 = (RelativeLayout.LayoutParams) txtDescTitle.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_top), 0, 0);
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.txtquantityTitle_margin_start));
        txtDescTitle.setLayoutParams(layoutParams1);
        relSizeList = findViewById(R.id.rel2);
        layoutParams1 = (RelativeLayout.LayoutParams) relSizeList.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.relq_margin_top), 0, 0);
        relSizeList.setLayoutParams(layoutParams1);
        relDescription = findViewById(R.id.rel3);
        layoutParams1 = (RelativeLayout.LayoutParams) relDescription.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.relq_margin_top), 0, 0);
        relDescription.setLayoutParams(layoutParams1);
        relBotom = findViewById(R.id.relBottom);
        relBotom.setPadding(0,this.getResources().getDimensionPixelSize(R.dimen.relBottom_padding_top),0,this.getResources().getDimensionPixelSize(R.dimen.relBottom_padding_bottom));
        spinner_down = findViewById(R.id.spinner_image_down);
        spinner_up = findViewById(R.id.spinner_image_up);
        close_address = findViewById(R.id.close_address);
        txtquantityavailable = findViewById(R.id.txtquantityavailable);
        Utils.setFontFamilyFromString(txtquantityavailable.getContext(), txtquantityavailable, semibold);
        layoutParams1 = (RelativeLayout.LayoutParams) txtquantityavailable.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.txtquantityavailable_margin_top), 0, this.getResources().getDimensionPixelSize(R.dimen.txtquantityavailable_margin_bottom));
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.txtquantityavailable_margin_start));
        txtquantityavailable.setLayoutParams(layoutParams1);
        spinner_layout1 = findViewById(R.id.spinner_layout1);
        layoutParams1 = (RelativeLayout.LayoutParams) spinner_layout1.getLayoutParams();
        layoutParams1.setMargins(0,this.getResources().getDimensionPixelSize(R.dimen.spinner_layout1_margin_top),0,this.getResources().getDimensionPixelSize(R.dimen.spinner_layout1_margin_bottom));
        layoutParams1.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.spinner_layout1_margin_start));
        spinner_layout1.setLayoutParams(layoutParams1);
        list_rating = findViewById(R.id.list_rating);
        // A white card with corner radius 20 px on every corner (the array gives an x and a y
        // radius for each of the four corners) and a 5 px grey border goes behind the rating
        // breakdown.
        GradientDrawable gradientDrawable5 = new GradientDrawable();
        gradientDrawable5.setShape(GradientDrawable.RECTANGLE);
        float[] radii3 = new float[]{20f, 20f, 20f, 20f, 20f , 20f ,20f ,20f};
        gradientDrawable5.setCornerRadii(radii3);
        gradientDrawable5.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable5.setStroke(5, Color.parseColor("#D7D7D7"));
        list_rating.setBackground(gradientDrawable5);
        star_layout = findViewById(R.id.star_layout);
        // The reviews section and the star summary are shown or hidden together by one app
        // preference.
        if(new AppPreferences(MyApplication.getContext()).isReviewEnabled()) {
            relreview.setVisibility(View.VISIBLE);
            star_layout.setVisibility(View.VISIBLE);
        }else{
            relreview.setVisibility(View.GONE);
            star_layout.setVisibility(View.GONE);
        }
        GradientDrawable gradientDrawable6 = new GradientDrawable();
        gradientDrawable6.setShape(GradientDrawable.RECTANGLE);
        float[] radii4 = new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f};
        gradientDrawable6.setCornerRadii(radii4);
        gradientDrawable6.setColor(Color.WHITE);
        star_layout.setBackground(gradientDrawable6);
        star = findViewById(R.id.star);
        // Theme colours are hex strings read from PrefManager; Color.parseColor throws
        // IllegalArgumentException if a stored value is malformed.
        star.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        star.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        star.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        txtSize = findViewById(R.id.txtSize);
        Utils.setFontFamilyFromString(txtSize.getContext(), txtSize, semibold);
        txtquantityTitle_pop = findViewById(R.id.txtquantityTitle_pop);
        Utils.setFontFamilyFromString(txtquantityTitle_pop.getContext(), txtquantityTitle_pop, semibold);
        // Both heart icons are tinted red whatever the theme is.
        imgBtnWshLstFill.getDrawable().setTint(Color.RED);
        imgBtnWishList.getDrawable().setTint(Color.RED);
        imgShare.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        imgCart.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        txtDesc.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        btnCart.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        btnCart.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        btnBuy.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        btnbuyall.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor())));
        btnbuyall.setTextColor(Color.BLACK);
        imgBtnWishList.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgBtnWshLstFill.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgShare.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        add_cart.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        relMain.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        relBanner.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relProdTitle.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relSizeList.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relq.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relmeta.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relDescription.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relBotom.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        // Each rating bar uses the theme colour for filled and partly filled stars over a fixed
        // dark grey background.
        five_star = findViewById(R.id.fivestar);
        five_star.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        five_star.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        five_star.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        fourstar = findViewById(R.id.fourstar);
        fourstar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        fourstar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        fourstar.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        three_star = findViewById(R.id.three_star);
        three_star.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        three_star.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        three_star.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        twostar = findViewById(R.id.twostar);
        twostar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        twostar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        twostar.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        onestar = findViewById(R.id.onestar);
        onestar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        onestar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        onestar.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        total_star = findViewById(R.id.total_star);
        total_star.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        total_star.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        total_star.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));

        // The cart, buy and wishlist view models are fetched here so onCreate can register their
        // observers as soon as initialise returns.
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        buyViewModel = new ViewModelProvider(this).get(BuyViewModel.class);
        wishListViewModel = new ViewModelProvider(this).get(WishListViewModel.class);

        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence both flag changes come first.
        Window window = ProductDetailsActivity.this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
    }

    /**
     * Builds the screen in a fixed order: layout and views, the hidden sheet, the product id,
     * spinners, observers, click handlers and only then the product request, so every observer
     * exists before the first product can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        // setContentView must come before initialise, since initialise resolves every view by id
        // from that layout.
        initialise();

        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        bottomSheet = findViewById(R.id.bottomSheet);
        above_bottomsheet=findViewById(R.id.above_bottomsheet);
        back_sheet=findViewById(R.id.back_bottomsheet);

        // The sheet is the confirmation step for Add to Cart and Buy Now; every button that opens
        // it sets its state and height.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Set the sheet's height to 25% of the screen height
        int sheetHeight;

        sheetHeight = (int) (screenHeight * 0.25);
        // For a 2400 px tall display this gives 600 px; each opening handler sets its own height
        // afterwards.
        bottomSheet.getLayoutParams().height = sheetHeight;

        // Hideable so the sheet can start in STATE_HIDDEN; dragging is off, so only the buttons
        // and the close actions change its state.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setDraggable(false);
        String productId;
        // The intent's product_id comes first. Otherwise a product id saved in PrefManager by the
        // buy and login paths is used and cleared at once, so it reopens this product one time
        // only; the last branch leaves productId null when neither source has an id.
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


        // Both spinners start with "1" to "10"; the product observer and both variant callbacks
        // replace the items with a list sized to the variant's stock.
        for (int i = 1; i <= 10; i++) {
            qty.add(String.valueOf(i));
        }
        // Starts the address fetch early, so a default shipping address may already be saved in
        // PrefManager when Buy Now reads it.
        setaddress();

        SpinnerAdapter2 adapter = new SpinnerAdapter2(this, qty,Color.BLACK,Color.GRAY);
        spinnerAdapter = adapter;
        itemCount.setAdapter(adapter);
        // The page spinner's dropdown opens 80 px below the spinner.
        itemCount.setDropDownVerticalOffset(80);

        SpinnerAdapter2 adapter1 = new SpinnerAdapter2(this, qty,Color.BLACK,Color.GRAY);
        spinnerAdapter2 = adapter1;
        // below line is use to set item to spinner
        quantitycount.setAdapter(adapter1);
        // id is the product id every listener below compares cart and buy rows against; it can be
        // null when no source provided one.
        String id = productId;


        // Turns position i into spinner_qty = i + 1 and, if the shown variant already has a cart
        // row for this product, rewrites that row's quantity and total: position 2 gives 3 units,
        // and a stored unit price of 12.50 gives 37.50. Programmatic setSelection calls made by
        // the cart scans also reach this listener.
        itemCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Log.e("upppp: ", "down");
                    spinnerAdapter.setSelectedPosition(i);
                    spinner_qty = i + 1;
                    Log.e("quantity selected: ", String.valueOf(spinner_qty));
                    int[] cardproduct_id = new int[1];
                    // Until the cart observer has stored a list there is no row to update.
                    if (cartProductModelList == null) {
                        return;
                    }

                    for (int j = 0; j < cartProductModelList.size(); j++) {
                        Log.e("getItemId: 1", cartProductModelList.get(j).getItemId() + " getproductid: " + cartProductModelList.get(j).getProdId() + "getId: " + id);

                        // A row must match both the product id and the variant at pos; the first
                        // such row is updated and the listener returns.
                        if (cartProductModelList.get(j).getProdId().equals(id)) {
                            try {
                                // The surrounding catch swallows an empty variantList or a null
                                // item id, so such rows are skipped rather than ending the scan.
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
                    // Only records the sheet quantity; insertToCartDB and insertToBuyDB use
                    // varient_qty as the quantity of a new row.
                    varient_qty = i + 1;
                } catch (IndexOutOfBoundsException e) {
                    Log.e("exception", "onItemSelected: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The sheet's confirm button. A sellable variant at pos and a true available flag are both
        // required. Opened from Add to Cart, it jumps to the cart when onselectClick found a row
        // for the variant, or inserts one; opened from Buy Now, it creates a buy row, sets
        // buyclick and saves the product id that the buy observer compares with id.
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
                                // The sheet's static picks are cleared once used, so the next
                                // opening starts again from the page selection.
                                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                                Confirm_Product_varient_adapter.confirmhashMap.clear();
                            } else {
                                Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                                Confirm_Product_varient_adapter.confirmhashMap.clear();
                                insertToCartDB(id);

                            }

                            // Every close path repeats these three steps: clear the dim backdrop,
                            // hide the sheet and hide the tap-to-close overlay.
                            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            above_bottomsheet.setVisibility(View.GONE);

                        } else {
                            Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                            Confirm_Product_varient_adapter.confirmhashMap.clear();
                            insertToBuyDB(productModelData.getVariantBySelectedOptions().get(pos).getId());
                            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            above_bottomsheet.setVisibility(View.GONE);
                            buyclick = true;
                            Context context = MyApplication.getContext();
                            // The buy observer continues only when this saved id equals id.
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
                // Opens the cart and keeps this screen on the back stack; the tab extra comes from
                // MainActivity.tab.
                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                intent.putExtra("cart", "cart");
                intent.putExtra("tabbar", MainActivity.tab);
                startActivity(intent);
            }
        });

        // Runs on every cart table change. With no rows, or once onSizeClick has set size_check,
        // only the badge changes. Otherwise the list is stored and scanned: the first row whose
        // item id equals the product id, or whose product id matches while itemid equals
        // selectedid, switches the button to Go to Cart and copies its quantity into the page
        // spinner.
        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {

                Log.e("Cart model", "------------------" + new Gson().toJson(cartProductModels));
                Log.e("now showing: ", "cart" + size_check);

                // size_check is a Boolean, so its null check comes before equals; a null or true
                // value takes the badge-only branch.
                if (cartProductModels == null || cartProductModels.isEmpty() || size_check == null || !size_check.equals(false)) {
                    if (cartProductModels != null && cartProductModels.size() != 0) {
                        // The badge shows the number of rows, not the sum of their quantities.
                        cartCountTxt.setText(cartProductModels.size() + "");
                        cartCountTxt.setVisibility(View.VISIBLE);
                    } else {
                        cartCountTxt.setVisibility(View.GONE);
                        // An emptied cart leaves no rows to update.
                        cartProductModelList = cartProductModels;
                    }

                } else {
                  isempty = false;

                    // This is the only place cartProductModelList is filled with rows. Until it is,
                    // the page spinner's listener returns early without touching the cart.
                    cartProductModelList = cartProductModels;
                    for (int i = 0; i < cartProductModels.size(); i++) {
                        boolean updated = false;
                        String getid;
                        String getproductid;
                        getid = cartProductModels.get(i).getItemId();
                        getproductid = cartProductModels.get(i).getProdId();
                        Log.e("getItemId: 1", getid + " getproductid: " + getproductid + "getId: " + id);


                        if (getid != null && getid.equals(id)) {
                            if (!toast_display) {
                                Log.e("showShortToast: ", "yes");
                                Toast.makeText(ProductDetailsActivity.this, "The item is already in the cart.", Toast.LENGTH_SHORT).show();
                                toast_display = true;
                            }
                            // Quantity to spinner position: below 11 it is the quantity minus 1,
                            // so 3 selects position 2, which reads "3"; a quantity of 11 selects
                            // position 9, the last of ten items.
                            if (cartProductModels.get(i).getQuantity() < 11) {
                                itemCount.setSelection(cartProductModels.get(i).getQuantity() - 1);
                                spinnerAdapter.setSelectedPosition(cartProductModels.get(i).getQuantity() - 1);

                            } else {
                                itemCount.setSelection(cartProductModels.get(i).getQuantity() - 2);
                                spinnerAdapter.setSelectedPosition(cartProductModels.get(i).getQuantity() - 2);
                            }


                        } else if (getproductid != null && getproductid.equals(id)) {
                            // With neither picker used yet, itemid and selectedid are both null
                            // and count as equal, so a row for this product matches.
                            if (Objects.equals(itemid, selectedid)) {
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
                                // A row for another product or variant resets the button to Add to
                                // Cart; the scan continues, so a later row can still match.
                                resetCartState();
                                continue;
                            }
                        } else {
                            resetCartState();
                            continue;
                        }

                        // Reached only on a match: the button becomes Go to Cart, added_cart is
                        // set and the scan stops at this row.
                        item_count_layout.setVisibility(View.GONE);
                        btnCart.setText("Go to Cart");
                        added_cart = true;
                        btnCart.setVisibility(View.VISIBLE);
                        updated = true;
                        if (updated) {
                            break;
                        }
                    }
                    // The badge is refreshed with the row count after the scan.
                    cartCountTxt.setText(cartProductModels.size() + "");
                    cartCountTxt.setVisibility(View.VISIBLE);
                }

            }


        });

        buyViewModel.getAllCartItems().observe(this, new Observer<List<BuyProductModel>>() {
            @Override
            public void onChanged(List<BuyProductModel> buyProductModels) {
                // insertToBuyDB and the buy button read the latest buy rows from here.
                buyProductModelList1 = buyProductModels;

                // A non-empty buy table saves the product id in PrefManager, the id onCreate falls
                // back to when its intent carries no product_id.
                if (buyProductModels.isEmpty()) {
                    Log.e("iempty", "ab");
                } else {
                    new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                }
                Log.e("buyProductModelList1", "--" + delete_buymodel);
                // Skipped on the first delivery, which only replays rows already in the buy table
                // when the screen opens.
                if (delete_buymodel) {
                    // Only a buy confirmed in the sheet (buyclick) continues; other changes to the
                    // buy table navigate nowhere.
                    if (buyclick && new PrefManager(MyApplication.getContext()).getProduct_constant().equals(id) && new PrefManager(MyApplication.getContext()).isLoggedIn()) {
                        buyclick = false;
                        String savedProductConstant = new PrefManager(MyApplication.getContext()).getProduct_constant();
                        // getTime_token is compared with the current time in whole seconds, so the
                        // stored expiry is read as epoch seconds; an expiry in the past falls
                        // through to the next branch.
                        if (System.currentTimeMillis() / 1000 < new PrefManager(MyApplication.getContext()).getTime_token() && new PrefManager(MyApplication.getContext()).isLoggedIn()) {
                            // A signed-in shopper picks the delivery address, then places the buy
                            // order from the address book.
                            new PrefManager(MyApplication.getContext()).save_back_address("from_product");
                            Intent intent = new Intent(getApplicationContext(), AddressbookActivity.class);
                            intent.putExtra("address_book", "product_proceed");
                            intent.putExtra("isSelection", true);
                            intent.putExtra("from_product", true);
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
                            // A guest checks out at once: a cart is created from the buy rows and
                            // its checkout URL opens in CheckoutWebview. The URL observer is
                            // attached before createCart so that URL is received.
                            progressBar.setVisibility(View.VISIBLE);
                            // Earlier observers on the checkout URL are removed first, so a second
                            // buy does not open a second checkout screen.
                            cart_checkoutViewModel.getCheckoutUrlLiveData().removeObservers(ProductDetailsActivity.this);
                            // LiveData replays its current value to a new observer, so a URL that
                            // was already held before createCart is ignored and only the new
                            // cart's URL opens the checkout.
                            final Object previousUrl = cart_checkoutViewModel.getCheckoutUrlLiveData().getValue();
                            cart_checkoutViewModel.getCheckoutUrlLiveData().observe(ProductDetailsActivity.this, weburl -> {
                                if (previousUrl != null && weburl == previousUrl) {
                                    return;
                                }
                                progressBar.setVisibility(View.GONE);
                                Intent intent = new Intent(ProductDetailsActivity.this, CheckoutWebview.class);
                                intent.putExtra("weburl", weburl);
                                intent.putExtra("frm", "checkout");
                                intent.putExtra("check", true);
                                startActivity(intent);
                                // The buy rows are deleted only once the checkout screen is started.
                                buyViewModel.deleteAllCartProducts();
                            });
                            // createCart receives the whole list this observer was given, not only
                            // the row just inserted.
                            cart_checkoutViewModel.createCart(buyProductModels);
                        }
                        buyclick = false;
                    }

                }
                // Every delivery after the first is treated as live and may navigate.
                delete_buymodel = true;

            }
        });

        imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike goto_cart, this also finishes the product screen after opening the cart.
                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                intent.putExtra("cart", "cart");
                intent.putExtra("tabbar", MainActivity.tab);
                startActivity(intent);
                finish();
            }
        });

        wishListViewModel.getAllWishlistItems().observe(this,
                new Observer<List<WishlistModel>>() {
                    @Override
                    public void onChanged(List<WishlistModel> wishlistModels) {
                        // An empty list leaves wishlistModelList as it was, or null if no list
                        // with items has arrived yet.
                        if (!wishlistModels.isEmpty()) {
                            wishlistModelList = wishlistModels;
                        }

                    }
                });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers' static selections are cleared before leaving, so the next product
                // screen does not start with this product's picks.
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
                // Builds a wishlist row for the variant at pos from its price, id, options and
                // stock state, the product's first image or an empty string, and the compare-at
                // price of variant 0 as the discount. The heart icons swap at once, without
                // waiting for the wishlist observer.
                WishlistModel wishlistModel = new WishlistModel();
                wishlistModel.setTitle(productModelData.getTitle());
                wishlistModel.setDescreption(productModelData.getDescriptionHtml());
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
                // Deletes each wishlist row whose item id is the variant at pos; rows for the
                // product's other variants stay in the wishlist.
                imgBtnWshLstFill.setVisibility(View.GONE);
                imgBtnWishList.setVisibility(View.VISIBLE);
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
                // Shares the product's online store URL as plain text through the system chooser.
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
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                above_bottomsheet.setVisibility(View.GONE);

            }
        });

        // Opens the confirmation sheet for Add to Cart, or the cart itself once added_cart is set.
        // The page selection in Product_varient_adapter.keyValuePairList is copied into the
        // confirm map and confirmfirstitem, so the sheet opens on the same option values.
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

                    isAdded_cart = true;
                    isbuynow = false;
                    confirmfirstitem.clear();
                    Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
                    for (int i = 0; i < Product_varient_adapter.keyValuePairList.size(); i++) {

                        confirmaddToHashMap(Product_varient_adapter.keyValuePairList.get(i).first, Product_varient_adapter.keyValuePairList.get(i).second);
                        confirmfirstitem.add(Product_varient_adapter.keyValuePairList.get(i).second);
                    }


                    // The sheet picker is built only when the first option's name is not Title and
                    // its first value is not Default Title; confirmfirstitem.get(0) needs the page
                    // selection to hold at least one value.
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
                        // Reset so the confirm button works until onselectClick reports an
                        // unsellable pick.
                        available = true;
                    }
                    // Set initial spinner quantity
                    quantitycount.setSelection(spinner_qty - 1);
                    // The sheet spinner starts at the page quantity: spinner_qty 3 selects
                    // position 2.
                    spinnerAdapter2.setSelectedPosition(spinner_qty - 1);
                    // Calculate bottom sheet height
                    if (productModelData.getOption().size() == 1)
                    {
                        Log.e("Select title ", productModelData.getOption().get(0).getName()+"  "+productModelData.getOption().get(0).getValues());
                        if (productModelData.getOption().get(0).getName().equals("Title")&&productModelData.getOption().get(0).getValues().get(0).equals("Default Title")) {
                            Log.e("Select title s", productModelData.getOption().get(0).getName()+"  "+productModelData.getOption().get(0).getValues());

                            // A product whose only option is the default Title gets 24% of the
                            // screen, room for the quantity row alone; a 2400 px screen gives 576
                            // px.
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.24);
                            bottomSheet.requestLayout();
                        }
                    else {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            // One real option: 38% on screens taller than 1500 px, 58% otherwise;
                            // 2400 px gives 912 px and 1280 px gives 742 px.
                            int sheetHeight = screenHeight > 1500
                                    ? (int) (screenHeight * 0.38)
                                    : (int) (screenHeight * 0.58);
                            bottomSheet.getLayoutParams().height = sheetHeight;
                            bottomSheet.requestLayout();
                        }
                    }
                     else if (productModelData.getOption().size() == 2) {

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        // Two options: 52% or 65%, also set as the peek height so the collapsed
                        // sheet shows all of it; 2400 px gives 1248 px and 1280 px gives 832 px.
                        int sheetHeight = screenHeight > 1500
                                ? (int) (screenHeight * 0.52)
                                : (int) (screenHeight * 0.65);
                        bottomSheetBehavior.setPeekHeight(sheetHeight);
                        bottomSheet.getLayoutParams().height = sheetHeight;
                        bottomSheet.requestLayout();
                    }
                    else if (productModelData.getOption().size() == 3) {

                        // Three options: 68% or 82% for both the peek height and the layout
                        // height; 2400 px gives 1632 px.
                        bottomSheetBehavior.setPeekHeight(screenHeight > 1500
                                ? (int) (screenHeight * 0.68) // Adjust ratio for larger screens
                                : (int) (screenHeight * 0.82)); // Default ratio

                        bottomSheet.getLayoutParams().height = screenHeight > 1500
                                ? (int) (screenHeight * 0.68)  // Set height accordingly
                                : (int) (screenHeight * 0.82);

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);  // Ensure sheet state is set

                        bottomSheet.requestLayout();
                    }
                    else {
                        // Any other option count gets 10.5%; 2400 px gives 252 px.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        int sheetHeight = (int) (screenHeight * 0.105);
                        bottomSheet.getLayoutParams().height = sheetHeight;
                        bottomSheet.requestLayout();
                    }


                    // A translucent backdrop and the overlay view mark the sheet as open; tapping
                    // the overlay closes it again.
                    back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                    above_bottomsheet.setVisibility(View.VISIBLE);
                }
            }
        });


        // Adds the whole bundle to the cart. Index 0 goes through insertToCartDB with the shown
        // product's variant at pos and the sheet quantity. Each other product contributes its
        // first sellable variant: a new row with quantity 1, or one more on an existing row for
        // that variant while the result stays under 11, so 4 becomes 5 and 10 is left as it is.
        btnbuyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int i = 0; i < productModelList1.size(); i++) {
                    if (i != 0) {
                        for (int j = 0; j < productModelList1.get(i).getVariantBySelectedOptions().size(); j++) {
                            if (productModelList1.get(i).getVariantBySelectedOptions().get(j).isAvailableForSale()) {
                                CartProductModel cartProductModel = new CartProductModel();
                                cartProductModel.setTitle(productModelList1.get(i).getTitle());
                                cartProductModel.setDescreption(productModelList1.get(i).getDescriptionHtml());
                                cartProductModel.setDiscount(productModelList1.get(i).getVariantBySelectedOptions().get(j).getCompareAtPrice() != null
                                        ? Double.parseDouble(productModelList1.get(i).getVariantBySelectedOptions().get(j).getCompareAtPrice().getAmount())
                                        : 0);
                                cartProductModel.setPrice(Double.parseDouble(productModelList1.get(i).getVariantBySelectedOptions().get(j).getPrice().getAmount()));
                                // The image is taken at the variant's index j within the product's
                                // image list.
                                String productImageUrl = productModelList1.get(i).getImage().get(j);
                                cartProductModel.setImageUrl(productImageUrl);
                                cartProductModel.setItemId(productModelList1.get(i).getVariantBySelectedOptions().get(j).getId());
                                cartProductModel.setSelectedOptions(productModelList1.get(i).getVariantBySelectedOptions().get(j).getSelectedOptions());
                                cartProductModel.setAvailable(productModelList1.get(i).getVariantBySelectedOptions().get(j).isAvailableForSale());
                                cartProductModel.setProdId(productModelList1.get(i).getId());
                                // quatity_count starts at 1 and a matching cart row replaces it
                                // with that row's quantity plus one, so a value of 1 after the
                                // scan means the variant has no row yet.
                                int[] quatity_count = {1};
                                int[] cardproduct_id = new int[1];
                                if (cartProductModelList != null) {
                                    for (int k = 0; k < cartProductModelList.size(); k++) {
                                        if (cartProductModel.getItemId().equals(cartProductModelList.get(k).getItemId())) {
                                            quatity_count[0] = cartProductModelList.get(k).getQuantity();
                                            quatity_count[0]++;
                                            cardproduct_id[0] = cartProductModelList.get(k).getId();
                                        }
                                    }
                                }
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

        // Buy Now. A signed-in shopper without a saved shipping first name, last name or first
        // address line gets a buy row at once and goes to EditAddressActivity with the product id
        // saved. With an address the confirmation sheet opens as for Add to Cart but with isbuynow
        // set. A guest first asks the server whether guest checkout is allowed.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new PrefManager(ProductDetailsActivity.this).isLoggedIn()) {

                    if (new PrefManager(ProductDetailsActivity.this).getSAddressFirstName().isEmpty() ||
                            new PrefManager(ProductDetailsActivity.this).getSAddressLastName().isEmpty() ||
                            new PrefManager(ProductDetailsActivity.this).getSAddress1().isEmpty()) {


                        // The buy row is created before leaving, with the current sheet quantity.
                        insertToBuyDB(productModelData.getVariantBySelectedOptions().get(pos).getId());
                        new PrefManager(MyApplication.getContext()).saveProduct_constant(id);
                        Log.e("getProduct_constantedit", new PrefManager(MyApplication.getContext()).getProduct_constant());
                        Intent intent = new Intent(getApplicationContext(), EditAddressActivity.class);
                        intent.putExtra("address_book", "product_proceed");
                        startActivity(intent);

                    } else {
                        // The null and bounds checks keep pos inside the variant list before the
                        // sellable test reads it.
                        if (productModelData != null) {
                            // Check if selected variant is available
                            if (productModelData.getVariantBySelectedOptions() != null && productModelData.getVariantBySelectedOptions().size() > pos &&
                                    productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {

                                // isbuynow makes onselectClick keep the page quantity instead of a
                                // cart row's quantity, and isAdded_cart false sends add_cart down
                                // its buy branch.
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
                                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                        bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.24);
                                        bottomSheet.requestLayout();
                                    }
                                    else {
                                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                        int sheetHeight = screenHeight > 1500
                                                ? (int) (screenHeight * 0.38)
                                                : (int) (screenHeight * 0.58);
                                        bottomSheet.getLayoutParams().height = sheetHeight;
                                        bottomSheet.requestLayout();
                                    }
                                }
                                else if (productModelData.getOption().size() == 2) {

                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    int sheetHeight = screenHeight > 1500
                                            ? (int) (screenHeight * 0.52)
                                            : (int) (screenHeight * 0.65);
                                    bottomSheetBehavior.setPeekHeight(sheetHeight);
                                    bottomSheet.getLayoutParams().height = sheetHeight;
                                    bottomSheet.requestLayout();
                                }
                                else if (productModelData.getOption().size() == 3) {

                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);  // Ensure sheet state is set

                                    bottomSheetBehavior.setPeekHeight(screenHeight > 1500
                                            ? (int) (screenHeight * 0.68) // Adjust ratio for larger screens
                                            : (int) (screenHeight * 0.82)); // Default ratio

                                    bottomSheet.getLayoutParams().height = screenHeight > 1500
                                            ? (int) (screenHeight * 0.68)  // Set height accordingly
                                            : (int) (screenHeight * 0.82);

                                    bottomSheet.requestLayout();
                                }
                                else {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    int sheetHeight = (int) (screenHeight * 0.105);
                                    bottomSheet.getLayoutParams().height = sheetHeight;
                                    bottomSheet.requestLayout();
                                }

                                // Set background and display the sheet
                                back_sheet.setBackgroundColor(Color.parseColor("#2D000000"));
                                above_bottomsheet.setVisibility(View.VISIBLE);


                                // Reads buyProductModelList1, which is null until the buy observer
                                // has delivered once.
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

                    // The answer decides between the sheet and the login screen; Retrofit on
                    // Android delivers this callback on the main thread, so views are changed
                    // directly.
                    ApiClientRetrofit.getClient().create(APIInterface.class)
                            .checkGuestLogin(new GuestLoginRequest("store.example"))
                            .enqueue(new Callback<GuestLoginResponse>() {
                        @Override
                        public void onResponse(Call<GuestLoginResponse> call, Response<GuestLoginResponse> response) {
                            if (response.isSuccessful()) {
                                GuestLoginResponse loginResponse = response.body();
                                // A successful answer that allows guest checkout opens the same
                                // sheet as the signed-in path, after the same sellable check.
                                if (loginResponse != null&&loginResponse.isGuestLogin()) {
                                    Log.e("Guest Login: ", String.valueOf(loginResponse.isGuestLogin()));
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
                                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                                bottomSheet.getLayoutParams().height = (int) (screenHeight * 0.24);
                                                bottomSheet.requestLayout();
                                            }
                                            else {
                                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                                int sheetHeight = screenHeight > 1500
                                                        ? (int) (screenHeight * 0.38)
                                                        : (int) (screenHeight * 0.58);
                                                bottomSheet.getLayoutParams().height = sheetHeight;
                                                bottomSheet.requestLayout();
                                            }
                                        }
                                        else if (productModelData.getOption().size() == 2) {

                                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                            int sheetHeight = screenHeight > 1500
                                                    ? (int) (screenHeight * 0.52)
                                                    : (int) (screenHeight * 0.65);
                                            bottomSheetBehavior.setPeekHeight(sheetHeight);
                                            bottomSheet.getLayoutParams().height = sheetHeight;
                                            bottomSheet.requestLayout();
                                        }
                                        else if (productModelData.getOption().size() == 3) {

                                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);  // Ensure sheet state is set

                                            bottomSheetBehavior.setPeekHeight(screenHeight > 1500
                                                    ? (int) (screenHeight * 0.68) // Adjust ratio for larger screens
                                                    : (int) (screenHeight * 0.82)); // Default ratio

                                            bottomSheet.getLayoutParams().height = screenHeight > 1500
                                                    ? (int) (screenHeight * 0.68)  // Set height accordingly
                                                    : (int) (screenHeight * 0.82);

                                            bottomSheet.requestLayout();
                                        }
                                        else {
                                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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
                                    // A refused guest checkout, an error status or a failed
                                    // request all lead to LoginActivity with check set; the saved
                                    // product id is what onCreate falls back to afterwards.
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


        // Fills the screen from one product in this order: store the model and reset pos, seed the
        // page selection from the first sellable variant, split the variants into sellable and
        // unsellable sets for the pickers, start the Buy All query, then set stock text, prices,
        // spinner items, description, images, button states, the wishlist icon and finally the
        // page picker.
        productDetailsViewModel.getProductDetailObserver().observe(this, new Observer<ProductModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(ProductModel productModel) {
                // A null product leaves the loading overlay showing and changes nothing else.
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
                    // variantList grows by the product's variants on each delivery, while pos
                    // indexes productModelData's own list.
                    variantList.addAll(productModel.getVariantBySelectedOptions());
                    pos=0;

                    boolean availableflag = false;
                    // Only the first sellable variant is used: its option values go into firstitem
                    // and into the static page selection, so Size=M and Color=Red give firstitem
                    // [M, Red].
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
                    // With no sellable variant firstitem becomes [""], so firstitem.get(0) for the
                    // page adapter still has an element.
                    if (availableflag == false) {
                        firstitem.add("");
                    }

                    // Create a LinkedHashSet to preserve order and remove duplicates
                    Set<String> linkedHashSet = new LinkedHashSet<>(firstitem);
                    // Rebuilt from the LinkedHashSet, firstitem keeps first-seen order without
                    // repeats: [M, Red, M] becomes [M, Red].
                    firstitem.clear();
                    firstitem.addAll(linkedHashSet);

                    for (int z = 0; z < firstitem.size(); z++) {
                        Log.e("aswin: ", firstitem.get(z));
                    }

                    boolean allforsaletrue = true;

// Loop through all variants to check availability for sale
                    for (int i = 0; i < productModel.getVariantBySelectedOptions().size(); i++) {
                        // Each variant goes whole into availableforsaless or
                        // notavailableforsaless, and its options into the matching flat list.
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

                    // Flat value lists: a sellable (M, Red) and an unsellable (L, Red) give
                    // availableitem [M, Red] and notavailableitem [L, Red].
                    for (int i = 0; i < availableforsale.size(); i++) {
                        availableitem.add(availableforsale.get(i).getValue());
                    }

                    // The removeAll that follows leaves only values that occur in no sellable
                    // variant, [L] in the example.
                    for (int i = 0; i < notavailableforsale.size(); i++) {
                        notavailableitem.add(notavailableforsale.get(i).getValue());
                    }

// Remove common elements from notavailableitem
                    notavailableitem.removeAll(availableitem);

// Iterate backwards to safely remove elements from notavailableforsaless
                    for (int i = notavailableforsaless.size() - 1; i >= 0; i--) {
                        // An unsellable variant is dropped if any of its values is in
                        // notavailableitem, so (L, Red) goes and only unsellable combinations of
                        // otherwise sellable values remain; iterating backwards keeps the indexes
                        // still to visit valid after a removal.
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
                        // Options whose value is in notavailableitem are removed, and i-- revisits
                        // the index the removal shifted; from (L, Red) the L option goes and Red
                        // stays.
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
                    // The Buy All section is built only when the flag read from SplashActivity
                    // allows it, some variant is sellable and the product has metafield entries.
                    if (SplashActivity.frequently_bought_together && allforsaletrue && productModelData.getMetafield() != null && !productModelData.getMetafield().isEmpty()) {
                        relmeta.setVisibility(View.VISIBLE);
                        for (int i = 0; i < productModelData.getMetafield().size(); i++) {
                            String input = productModelData.getMetafield().get(i);
                            // Each entry is reduced to its first run of digits, so "abc/123" gives
                            // "123".
                            String numericPart = extractNumericPortion(input);
                            metafield_id.add(numericPart);
                            Log.e("product metafield", productModelData.getMetafield().get(i).toString());
                        }

                        for (int i = 0; i < productModelData.getMetafield().size(); i++) {
                            // hasid records whether a raw entry equals the full product id; the
                            // loop sets it false on each miss until a match breaks out.
                            if (productModelData.getMetafield().get(i).equals(id)) {
                                hasid = true;
                                break;
                            }
                            hasid = false;
                        }
                        String likeid = id;
                        // Both branches reduce id to its digits; when the product lists itself,
                        // its numeric id is removed first so it is not queried twice, and then the
                        // current product is put at index 0.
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
                        metafield_id.add(0, likeid);


                        // getIds joins the list into an OR query, so [5, 9] becomes "id:5 OR
                        // id:9".
                        String product_meta = getIds(metafield_id);
                        Log.e("product_meta: ", product_meta);
                        GraphClient graphClient = ApiClient.getGraphClient();
                        // Only Result.Success is handled; any other result returns without
                        // touching the views, and the section stays visible as set above.
                        graphClient.queryGraph(productDetailsViewModel.getMutlipleProductQuery(getIds(metafield_id))).enqueue(result -> {
                            if (result instanceof Result.Success) {
                                GraphResponse managerData = ((Result.Success) result).requestManager;
                                Log.e("product_meta: ", new Gson().toJson(managerData));
                                Storefront.QueryRoot response = (Storefront.QueryRoot) managerData.data;

                                // Each returned product is mapped together with its image URLs and
                                // appended to productModelLists.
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

                                // View work is posted with runOnUiThread because the query
                                // callback may run off the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<String> idee = metafield_id;
                                        Log.e("metafield id: ", idee.get(0).toString());
                                        // Results are reordered to match metafield_id: ids [5, 9,
                                        // 7] with results arriving as 7, 5, 9 give products 5, 9,
                                        // 7, so index 0 is the current product when it came back.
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

                                        // The total is the price of the first sellable variant of
                                        // each product, so 19.99 and 5.00 give 24.99; any product
                                        // without a sellable variant hides the whole section.
                                        total_price = 0;
                                        List<Boolean> availablee = new ArrayList<>();
                                        // Reads index 0, so at least one product must have matched
                                        // an id by this point.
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

                                        // The symbol comes from java.util.Currency for the shown
                                        // variant's code, with ZAR shown as R; getInstance throws
                                        // IllegalArgumentException for a code it does not know.
                                        Currency currency = Currency.getInstance(String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));
                                        String symbol;
                                        if (String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()).equals("ZAR")) {
                                            symbol = "R";
                                        } else {
                                            symbol = currency.getSymbol();
                                        }


                                        // The total is rounded to two places with Locale.US, so
                                        // the decimal point parses back in Double.parseDouble, and
                                        // then grouped by decimalToCurrency: three products
                                        // totalling 1234.5 give "Buy All 3: " plus the symbol and
                                        // "1,234.50" in an English locale.
                                        String text = "Buy All " + productModelList1.size() + ": " + symbol + " " + decimalToCurrency(Double.parseDouble(String.format(Locale.US, "%.2f", total_price)));

                                        // Set different styles for numeric and alphabetic parts
                                        SpannableString spannableString = new SpannableString(text);

                                        int color = Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor());
                                        int colorr = Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor());
                                        // Characters 0 to 9, "Buy All 3:" for a one-digit count,
                                        // get 35 px and the secondary text colour; from index 11,
                                        // the symbol onward, 50 px and the primary colour, while
                                        // the space at index 10 has neither span.
                                        spannableString.setSpan(new AbsoluteSizeSpan(35), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new ForegroundColorSpan(color), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new AbsoluteSizeSpan(50), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new ForegroundColorSpan(colorr), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the text to the TextView
                                        btnbuyall.setText(spannableString);

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                        metarecycler.setLayoutManager(layoutManager);

                                        // Row 0 of this adapter is the current product;
                                        // onSizeClick updates that row's price when the variant
                                        // changes.
                                        product_metafield_adapter = new Product_metafield_adapter(productModelList1, MyApplication.getContext());
                                        metarecycler.setAdapter(product_metafield_adapter);
                                    }
                                });


                            }
                            return Unit.INSTANCE;
                        });

                    } else {
                        // Without the flag, a sellable variant or metafield entries the section is
                        // hidden and no query is sent.
                        relmeta.setVisibility(View.GONE);
                    }

                    // "Only N left" is visible for 1 to 10 units; the text is set either way, so
                    // it is ready if a later variant shows it.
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
                    // The shown variant's currency code is saved in PrefManager.
                    PrefManager prefManager = new PrefManager(ProductDetailsActivity.this);
                    prefManager.saveCurrency_code(String.valueOf(productModel.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));


                    Storefront.MoneyV2 compareAtPrice = productModel.getVariantBySelectedOptions().get(pos).getCompareAtPrice();

                    // A compare-at price is shown struck through beside the price; without one the
                    // label is hidden and holds N/A.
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

                    // Spinner items follow stock: 4 units give "1" to "4", while 0 units or 10 and
                    // more give "1" to "10".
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
                    // Both spinners get the same item list.
                    spinnerAdapter.updateItems(spinnerItems);
                    spinnerAdapter2.updateItems(spinnerItems);


                    // The description block is hidden when the plain-text description is empty;
                    // the HTML is loaded into the WebView regardless.
                    if (productModel.getDescription().equals(null) || productModel.getDescription().isEmpty()) {
                        relDescription.setVisibility(View.GONE);
                    }
                    Log.e("discription: ", productModel.getDescriptionHtml());
                    WebSettings webSettings = txtDesc.getSettings();
                    webSettings.setUseWideViewPort(false);
                    // JavaScript is enabled so the javascript: URL below can recolour the body
                    // text; zoom is turned off in every form.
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
                            // The colour string drops the alpha byte: 0xFFFFFF & colour, formatted
                            // as six hex digits, gives #RRGGBB for CSS.
                            view.loadUrl("javascript:(function() { " +
                                    "document.body.style.color = '" +
                                    String.format("#%06X", (0xFFFFFF & Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()))) +
                                    "'; })()");
                        }
                    });

                    txtDesc.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    progressBar.setVisibility(View.GONE);
                                    // Once loading ends, the progress bar hides and the body text
                                    // takes the theme's primary text colour.
                                    view.loadUrl("javascript:(function() { " +
                                            "document.body.style.color = '" +
                                            String.format("#%06X", (0xFFFFFF & Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()))) +
                                            "'; })()");
                                }
                            });


                    // The HTML string is loaded as UTF-8 text with a null base URL.
                    txtDesc.loadDataWithBaseURL(null, productModel.getDescriptionHtml(), "text/html", "UTF-8", null);

                    List<String> images = productModel.getImage();
                    ProductImageAdapter productImageAdapter = new ProductImageAdapter(ProductDetailsActivity.this, images);
                    // Auto-cycle direction 0 with the worm indicator; onSizeClick repeats this
                    // setup with a new image list.
                    sliderView.setAutoCycleDirection(0);
                    sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
                    sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                    sliderView.setSliderAdapter(productImageAdapter);
                    sliderView.setIndicatorSelectedColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                    sliderView.setIndicatorUnselectedColor(ContextCompat.getColor(ProductDetailsActivity.this, R.color.white));

                    // Sellable variant: stock text, the cart button state from the cart rows, and
                    // both buttons enabled in theme colours.
                    if (productModel.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {
                        if (productModel.getVariantBySelectedOptions().get(pos).getQuantityAvailable() < 11 && productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() >= 1) {
                            txtquantityavailable.setVisibility(View.VISIBLE);
                        } else {
                            txtquantityavailable.setVisibility(View.GONE);
                        }
                        String availableText = getResources().getString(R.string.available);
                        txtStockOut.setVisibility(View.GONE);
                        Log.e("getItemId: 2", isempty + "");
                        // isempty is false only after the cart observer stored rows, so
                        // cartProductModelList is non-null inside this loop.
                        if (!isempty) {
                            Log.e("now showing: ", "product");
                            for (int i = 0; i < cartProductModelList.size(); i++) {
                                boolean updated = false;
                                Log.e("getItemId: 2", cartProductModelList.get(i).getItemId() + " getproductid: " + cartProductModelList.get(i).getProdId() + "getId: " + id);

                                // A row whose item id equals the product id counts only while
                                // size_check is false; a row for any variant of this product also
                                // matches, but its toast shows only for a product with a single
                                // variant.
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
                                    if (toast_display.equals(false) && productModel.getVariantBySelectedOptions().size() == 1) {
                                        Log.e("showShortToast: ", "yes product no");
                                        Toast.makeText(ProductDetailsActivity.this,
                                                "The item is already in the cart.",
                                                Toast.LENGTH_SHORT).show();
                                        toast_display = true;
                                    }

                                } else {
                                    // A non-matching row resets the button to Add to Cart and the
                                    // scan goes on to the next row.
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
                        // Sold-out variant: the stock label shows in the negation colour, while
                        // the quantity spinner and both buttons are disabled and greyed.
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


                    // The filled heart shows when any variant of this product is in the wishlist,
                    // not only the one at pos.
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

                    ProductVariantModel productVariantRelationModel = productModel.getVariantBySelectedOptions().get(0);
                    // A product whose single variant is the default Title has nothing to pick, so
                    // the size section is hidden.
                    if (productModel.getVariantBySelectedOptions().size() <= 1
                            && (productVariantRelationModel.getSelectedOptions().get(0).getValue().equals("Default Title"))) {
                        relSizeList.setVisibility(View.GONE);
                    }

                    // When the variant option list arrives, the page picker is built from it and
                    // seeded with firstitem and its first value; firstitem.get(0) exists even when
                    // no variant is sellable.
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

        // The request goes out only after every observer is registered; a null or empty id leaves
        // the loading overlay showing.
        if (id != null && !id.isEmpty()) {
            productDetailsViewModel.getProductDetailsFromApi(id);
        }


        // The review list is built in place from six fixed entries with ratings 4.1, 5, 3, 2, 4
        // and 1, each dated now; nothing here loads reviews for the product.
        ArrayList<Productreview_Model> reviews = new ArrayList<>();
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
        // Acts only on STATE_DRAGGING while the overlay is visible: it clears the backdrop and
        // overlay, and 100 ms later finishes this activity and starts it again with the same
        // intent and a fade.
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
        bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
    }

    /**
     * Callback from the page picker with the clicked variant id, a value appended to the slider
     * images, the clicked option value and a position tag. For the "second" tag it rebuilds the
     * page adapter, replacing an unsellable pick with the first sellable variant holding the
     * clicked value. It then moves pos to the clicked variant and refreshes price, stock text,
     * spinner items, images, the Buy All total and the cart button, and sets size_check.
     */
    @Override
    public void onSizeClick(String item, String parentName, String color, String imagePos) {
        itemid =item ;
        Log.e("alex ",item);
        Log.e("Position clicked","---------------"+imagePos);
        if (imagePos.equals("second")){
            LinearLayoutManager layoutManager;
            Product_varient_adapter product_varient_adapter;
            boolean availableForSale = false;
            if (!(item.equals(null)) && !(item.isEmpty())) {
                // Only a variant whose id equals item sets availableForSale; an unknown id leaves
                // it false.
                for (int j = 0; j < productModelData.getVariantBySelectedOptions().size(); j++) {
                    if (productModelData.getVariantBySelectedOptions().get(j).getId().equals(item)){
                        availableForSale = productModelData.getVariantBySelectedOptions().get(j).isAvailableForSale();
                    }

                }
            }
            if (!(item.equals(null)) && !(item.isEmpty())){
                if (!(availableForSale)){
                    if (!(color.equals(null)) && !(color.isEmpty())){
                        List<ProductVariantModel>selectedvariantmodel = new ArrayList<>();
                        List<String> Variantproduct = new ArrayList<>();

                        // only the first variant that has the selected option value is taken
                        boolean stop = false;
                        // The stop flag ends the inner loop for later variants once one match is
                        // found, so selectedvariantmodel holds at most one variant.
                        for(int k =0;k<availableforsaless.size();k++){
                            for(int l = 0;l<availableforsaless.get(k).getSelectedOptions().size();l++) {
                                if (stop){
                                    break;
                                }
                                if (color.equals(availableforsaless.get(k).getSelectedOptions().get(l).getValue())){
                                    selectedvariantmodel.add(availableforsaless.get(k));
                                    stop = true;

                                    break;
                                }
                            }

                        }
                        for (int l = 0;l<selectedvariantmodel.size();l++){
                            for (int n = 0;n<selectedvariantmodel.get(l).getSelectedOptions().size();n++){
                                Variantproduct.add(selectedvariantmodel.get(l).getSelectedOptions().get(n).getValue());
                                // Its options overwrite the static page selection key by key:
                                // clicking Red on an unsellable (L, Red) takes the sellable (M,
                                // Red), and the selection becomes Size=M, Color=Red.
                                addToHashMap(selectedvariantmodel.get(l).getSelectedOptions().get(n).getName(),selectedvariantmodel.get(l).getSelectedOptions().get(n).getValue());
                                Log.e("sam second: ",selectedvariantmodel.get(l).getSelectedOptions().get(n).getValue());
                            }
                        }

                        // Duplicates are removed while keeping first-seen order, as with
                        // firstitem.
                        LinkedHashSet<String> uniqueStrings = new LinkedHashSet<>(Variantproduct);
                        Variantproduct.clear();
                        Variantproduct.addAll(uniqueStrings);




                        layoutManager = new LinearLayoutManager(this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        Log.e("sam pro ",String.valueOf(notavailableforsale.size()));
                        product_varient_adapter = new Product_varient_adapter(productModelData.getOption(), this,productVariantoptionModel, this,notavailableitem,notavailableforsale,color,Variantproduct,notavailableforsaless,availableforsaless,color);

                        recyclerView.setAdapter(product_varient_adapter);
                    }
                }else {
                    if (!(color.equals(null)) && !(color.isEmpty())) {

                        layoutManager = new LinearLayoutManager(this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        Log.e("sam pro ",String.valueOf(notavailableforsale.size()));
                        // A sellable pick rebuilds the picker from firstitem with the clicked
                        // value.
                        product_varient_adapter = new Product_varient_adapter(productModelData.getOption(), this,productVariantoptionModel, this,notavailableitem,notavailableforsale,color,firstitem,notavailableforsaless,availableforsaless,color);

                        recyclerView.setAdapter(product_varient_adapter);

                    }
                }
            }

        }
        Log.e("Position clicked","---------------"+color);
        // From here on the cart observer only updates the badge until insertToCartDB clears this
        // flag.
        size_check = true;

        product_image.clear();
        varient_image.clear();
        for (int i = 0;i<productModelData.getImage().size();i++){
            Log.e("Position clicked","---------------"+(productModelData.getImage().get(i).toString()));
            product_image.add(productModelData.getImage().get(i).toString());
            if (i == 0) {
                // image_first keeps the product's first image URL.
                image_first = productModelData.getImage().get(i);
            }
        }

        Log.e("varient list: before ", String.valueOf(product_image.size()));
        for (int j = 0;j<productModelData.getVariantBySelectedOptions().size();j++){
            Log.e("varient list: list ",productModelData.getVariantBySelectedOptions().get(j).getImageUrl());
           varient_image.add(productModelData.getVariantBySelectedOptions().get(j).getImageUrl());
            Log.e("onSizeClick: ",productModelData.getVariantBySelectedOptions().get(j).getId()+" - " + itemid);

            // pos moves only when a variant id equals itemid; otherwise the previously shown
            // variant stays.
            if (productModelData.getVariantBySelectedOptions().get(j).getId().equals(itemid)) {
                pos = j;
                productModelData.getVariantBySelectedOptions().get(j).getImageUrl();
                String currencycode = String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode());
                Currency currency = Currency.getInstance(currencycode);
                String currencySymbol = currency.getSymbol();
                // ZAR is shown as R; other codes use the Currency symbol.
                if (!(String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode())).equals("ZAR")){
                    currencySymbol = currency.getSymbol();
                }
                else {
                    currencySymbol="R";
                }

                new PrefManager(this).saveCurrency_code(String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));

                Storefront.MoneyV2 compareAtPrice = productModelData.getVariantBySelectedOptions().get(pos).getCompareAtPrice();

                if (compareAtPrice !=null){
                    prodmaxprice.setVisibility(View.VISIBLE);
                    prodmaxprice.setText(currencySymbol + " " + decimalToCurrency(Double.parseDouble(compareAtPrice.getAmount())));
                }
                else {
                    prodmaxprice.setVisibility(View.GONE);
                    prodmaxprice.setText(currencySymbol+" "+"N/A");
                }
                prodmaxprice.setPaintFlags(prodmaxprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                prodPrice.setText(currencySymbol + " " + decimalToCurrency(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getAmount())));


                int quantityAvailable = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();
                ArrayList<String> quantities = new ArrayList<>();
                StringBuilder newProduct = new StringBuilder();
                newProduct.append(quantityAvailable);
                // Same stock rule as the product observer: 1 to q items for 1 to 9 units, 1 to 10
                // for 0 units or 10 and more.
                if (quantityAvailable < 10) {

                    Log.e("Spinner: ", newProduct.append(" second").toString());
                    int i = 1;
                    if (quantityAvailable == 0) {
                        while (i <= 10) {
                            quantities.add(String.valueOf(i));
                            i++;
                        }
                    } else {
                        while (i <= quantityAvailable) {
                            quantities.add(String.valueOf(i));
                            i++;
                        }
                    }
                } else {
                    Log.e("Spinner: ", newProduct.append(" second else").toString());
                    int i = 1;
                    while (i <= 10) {
                        quantities.add(String.valueOf(i));
                        i++;
                    }
                }

                spinnerAdapter.updateItems(quantities);
                spinnerAdapter2.updateItems(quantities);

                quantity_available = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();


                Log.e("varient list: quantity ", String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable()));

            }
        }
        // Slider images are the product images minus every variant image, plus parentName, in
        // reverse: product [a, b, c] with variant images [b] and parentName p gives [a, c, p],
        // shown as [p, c, a].
        List<String> result = removeCommonStrings(product_image, varient_image);
        result.add(parentName);
        for (int i = 0;i<result.size();i++){
            Log.e("result: ",result.get(i).toString());
        }
        List<String> reversed = invertOrder(result);
        Log.e("varient list: before ", String.valueOf(result.size()));
        ProductImageAdapter productImageAdapter = new ProductImageAdapter(ProductDetailsActivity.this, reversed);

        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setSliderAdapter(productImageAdapter);
        sliderView.setIndicatorSelectedColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        sliderView.setIndicatorUnselectedColor(ContextCompat.getColor(ProductDetailsActivity.this, R.color.white));


        Log.e("kim: ",String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable()));
        // Same "Only N left" rule as the product observer, for the newly selected variant.
        if (productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() < 11 && productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() >= 1) {
            txtquantityavailable.setVisibility(View.VISIBLE);

        }
        else {
            txtquantityavailable.setVisibility(View.GONE);
        }
        txtquantityavailable.setText("Only " + String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable()) + " left");

        // The Buy All total is recomputed with the new variant's price at index 0 and the first
        // sellable variant's price of every other product, and row 0 of the related-products
        // adapter gets the new price.
        if (productModelList1.size() != 0) {
            Log.e("productModelList1: ", "hai");
            double totalPrice = 0.0;
            for (int site = 0; site < productModelList1.size(); site++) {
                if (site != 0) {
                    // first variant available for sale of each other product
                    for (int sites = 0; sites < productModelList1.get(site).getVariantBySelectedOptions().size(); sites++) {
                        if (productModelList1.get(site).getVariantBySelectedOptions().get(sites).isAvailableForSale()) {
                            Log.e("Total price vp : ", "price " + totalPrice + "  product");
                            totalPrice = totalPrice + Double.parseDouble(productModelList1.get(site).getVariantBySelectedOptions().get(sites).getPrice().getAmount());
                            break;
                        }
                    }
                } else {

                    product_metafield_adapter.updateProductPrice(0, Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getAmount()));
                    totalPrice = totalPrice + Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getAmount());
                }

            }

            String currencyCode = String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode());
            Currency currency = Currency.getInstance(currencyCode);
            String currencySymbol1 = currency.getSymbol();
            if (!(String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode())).equals("ZAR")) {
                currencySymbol1 = currency.getSymbol();
            } else {
                currencySymbol1 = "R";
            }

            // Same label text and spans as the related-products callback builds.
            String text = "Buy All " + productModelList1.size() + ": " + currencySymbol1 + " " + decimalToCurrency(Double.parseDouble(String.format(Locale.US, "%.2f", (totalPrice))));
            SpannableString spannableString = new SpannableString(text);
            int firstColor = Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor());
            int secondColor = Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor());

            spannableString.setSpan(new AbsoluteSizeSpan(35), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(firstColor), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AbsoluteSizeSpan(50), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(secondColor), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            btnbuyall.setText(spannableString);

        }

        if (productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale()) {
            String stock = getResources().getString(R.string.available);
            txtStockOut.setText(stock);
            txtStockOut.setVisibility(View.GONE);

            Log.e("getItemId: 3", String.valueOf(isempty));
            // Cart scan as in the product observer, but rows are matched against itemid, the
            // clicked variant.
            if (!isempty) {

                Log.e("now showing: " , "size");
                for (int i = 0; i < cartProductModelList.size(); i++) {

                    Log.e("getItemId: 3",cartProductModelList.get(i).getItemId() + " getproductid: " + cartProductModelList.get(i).getProdId() + "getId: " + itemid);
                    // A row for the clicked variant selects its quantity in the page spinner and
                    // switches the button to Go to Cart.
                    if (cartProductModelList.get(i).getItemId().equals(itemid)) {
                        Log.e("getItemId: 3: ", "first if");

                        if (cartProductModelList.get(i).getQuantity()<11) {
                            itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 1);
                            spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 1);
                        } else {
                            itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                            spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 2);
                        }
                        if (!toast_display){
                            Log.e("showShortToast: ", "yes size  " + toast_display);
                            Toast.makeText(ProductDetailsActivity.this, "The item is already in the cart.", Toast.LENGTH_SHORT).show();
                            toast_display = true;
                        }
                    }
                    else{
                        // A row whose product id equals the variant id also matches; this branch
                        // sets only the spinner's selection, without calling
                        // spinnerAdapter.setSelectedPosition.
                        if (cartProductModelList.get(i).getProdId().equals(itemid)) {
                            Log.e("getItemId: 3: ", "second if");

                            if (cartProductModelList.get(i).getQuantity()<11) {
                                itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 1);
                            } else {
                                itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                            }
                            if (toast_display.equals(false)) {
                                Log.e("showShortToast: ", "yes size no");
                                Toast.makeText(ProductDetailsActivity.this, "The item is already in the cart.", Toast.LENGTH_SHORT).show();
                                toast_display =true;
                            }
                        }
                        else{
                            // Non-matching rows reset the button to Add to Cart and the scan
                            // continues.
                            Log.e("getItemId: 3: ", "second else");
                            item_count_layout.setVisibility(View.GONE);
                            btnCart.setText("Add to Cart");
                            itemCount.setSelection(0);
                            spinnerAdapter.setSelectedPosition(0);
                            added_cart = false;
                            btnCart.setVisibility(View.VISIBLE);

                            continue;

                        }
                    }

                    item_count_layout.setVisibility(View.GONE);
                    btnCart.setText("Go to Cart");
                    added_cart = true;
                    btnCart.setVisibility(View.VISIBLE);
                    break;
                }
            }
            else {
                item_count_layout.setVisibility(View.GONE);
                btnCart.setText("Add to Cart");
                itemCount.setSelection(0);
                spinnerAdapter.setSelectedPosition(0);
                added_cart = false;
                btnCart.setVisibility(View.VISIBLE);

            }

            btnCart.setEnabled(true);
            btnBuy.setEnabled(true);
            btnCart.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));

            btnCart.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            btnBuy.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            btnBuy.setTextColor(Color.WHITE);
            btnBuy.setVisibility(View.VISIBLE);
            spinnerAdapter.updateTextColor(Color.BLACK);
            spinner_down.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            btnBuy.setText("Buy Now");


            txtStockOut.setVisibility(View.GONE);
            itemCount.setEnabled(true);
            itemCount.setClickable(true);

        } else {
            // Sold out: the same greyed and disabled state the product observer sets.
            getResources().getString(R.string.sold_out);
            txtStockOut.setText("OUT OF STOCK");
            spinnerAdapter.updateTextColor(Color.parseColor("#D6CECF"));
            spinner_down.setColorFilter(Color.parseColor("#D6CECF"), PorterDuff.Mode.SRC_IN);


            txtStockOut.setVisibility(View.VISIBLE);


            btnCart.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#E3E0E0")));

            btnCart.setTextColor(Color.parseColor("#A6A4A4"));

            btnBuy.setBackgroundColor(Color.parseColor("#E3E0E0"));
            btnBuy.setTextColor(Color.WHITE);
            btnBuy.setText("Out of Stock");


            btnCart.setVisibility(View.VISIBLE);
            btnCart.setEnabled(false);
            btnBuy.setEnabled(false);
            itemCount.setEnabled(false);
            itemCount.setClickable(false);
            item_count_layout.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            txtStockOut.setTextColor(Color.parseColor(new PrefManager(this).getNegationColor()));


        }
    }

    /**
     * Callback from the sheet picker with the chosen variant id, the option name and value, and a
     * position tag. For "second" it rebuilds the sheet adapter, swapping an unsellable pick for
     * the first sellable variant with the same value. It then moves pos and available to the
     * chosen variant, resizes both spinners to its stock, labels the confirm button Done or Out of
     * Stock, and takes the sheet quantity from a cart row for that variant or from the page
     * quantity.
     */
    @Override
    public void onselectClick(String id, String name, String value, String position) {
        Log.e("selected data: ", id);
        // selectedid lets the cart observer recognise the row that belongs to this pick.
        selectedid = id;
        Log.e("Position clicked", "---------------" + position);

        if(position.equals("second")){

            boolean isAvailable = false;
            if(!id.equals(null) && !id.isEmpty()) {
                // isAvailable becomes true only if a variant with this id is sellable.
                for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
                    if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(id)) {
                        isAvailable = productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale();
                    }
                }
            }
            if(!id.equals(null) && !id.isEmpty()) {

                if (value.equals(null)) {

                } else {
                    if (!isAvailable) {
                        if(value.equals(null)){

                        }else {
                            if(value.isEmpty()){

                            }else {
                                List<ProductVariantModel> option_itema = new ArrayList<>();
                                List<String> getoptionvalue = new ArrayList<>();
                                Boolean get_outofstockid = false;

                                // only the first in-stock variant that has the selected value is taken
                                for (int i = 0; i < availableforsaless.size(); i++) {

                                    for (int k = 0; k < availableforsaless.get(i).getSelectedOptions().size(); k++) {
                                        if (value.equals(availableforsaless.get(i).getSelectedOptions().get(k).getValue())) {
                                            option_itema.add(availableforsaless.get(i));
                                            get_outofstockid = true;
                                            break;
                                        }
                                    }
                                    // The outer loop stops at the first match too, so option_itema
                                    // holds one variant at most.
                                    if (get_outofstockid) {
                                        break;
                                    }

                                }


                                for (int k = 0; k < option_itema.size(); k++) {

                                    for (int k1 = 0; k1 < option_itema.get(k).getSelectedOptions().size(); k1++) {
                                        getoptionvalue.add(option_itema.get(k).getSelectedOptions().get(k1).getValue());
                                        // Its options overwrite the static confirm selection while
                                        // keeping each key at its place in the list.
                                        confirmaddToHashMap(option_itema.get(k).getSelectedOptions().get(k1).getName(),
                                                option_itema.get(k).getSelectedOptions().get(k1).getValue());
                                        Log.e("rowan second: ", option_itema.get(k).getSelectedOptions().get(k1).getValue());
                                    }
                                }
                                // drop duplicate values, keeping their order
                                LinkedHashSet<String> uniqueNames = new LinkedHashSet<>(getoptionvalue);
                                getoptionvalue.clear();
                                getoptionvalue.addAll(uniqueNames);

                                LinearLayoutManager alinearlayoutmanager1 = new LinearLayoutManager(ProductDetailsActivity.this);
                                alinearlayoutmanager1.setOrientation(RecyclerView.VERTICAL);
                                addrecycler.setLayoutManager(alinearlayoutmanager1);

                                Log.e("rowan pro ", String.valueOf(notavailableforsale.size()));
                                Log.e("rowan pro ", String.valueOf(notavailableforsale.size()));
                                Confirm_Product_varient_adapter varientAdapter = new Confirm_Product_varient_adapter(productModelData.getOption(), ProductDetailsActivity.this, productVariantoptionModel,ProductDetailsActivity.this, notavailableitem, notavailableforsale, value, getoptionvalue, notavailableforsaless, availableforsaless, value);
                                addrecycler.setAdapter(varientAdapter);

                            }
                        }
                    } else {
                        if (value.equals(null)){

                        }else{
                            if(value.isEmpty()){

                            }else{
                                LinearLayoutManager alinearlayoutmanager1 = new LinearLayoutManager(ProductDetailsActivity.this);
                                alinearlayoutmanager1.setOrientation(RecyclerView.VERTICAL);
                                addrecycler.setLayoutManager(alinearlayoutmanager1);
                                Log.e("rowan pro ", String.valueOf(notavailableforsale.size()));
                                // A sellable pick rebuilds the sheet picker from confirmfirstitem
                                // with the chosen value.
                                Confirm_Product_varient_adapter varientAdapter = new Confirm_Product_varient_adapter(productModelData.getOption(), ProductDetailsActivity.this, productVariantoptionModel, ProductDetailsActivity.this, notavailableitem, notavailableforsale, value, confirmfirstitem, notavailableforsaless, availableforsaless, value);
                                addrecycler.setAdapter(varientAdapter);
                            }
                        }

                    }
                }

            }
        }

        // pos and available follow the chosen id; an id that matches no variant leaves both as
        // they were.
        for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
            if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(id)) {
                pos = i;
                available = productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale();
                int setqty = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();
                ArrayList<String> allqty = new ArrayList<>();
                int k = 1;
                // Same stock rule as the page: 1 to 9 units give that many items, while 0 units or
                // 10 and more give 10.
                if(setqty<10) {
                    Log.e("Spinner: ", String.valueOf(setqty)+" second");
                    if(setqty==0){
                        while (k<=10){
                            k = AppUtils.appendIntAndSum(k, allqty, k, 1);
                        }
                    } else {
                        while (k<=setqty){
                            k = AppUtils.appendIntAndSum(k, allqty, k, 1);
                        }
                    }


                } else {
                    Log.e("Spinner: ", String.valueOf(setqty)+" second else");
                    int g = 1;
                    while(g<=10){
                        g = AppUtils.appendIntAndSum(g, allqty, g, 1);
                    }
                }
                spinnerAdapter.updateItems(allqty);
                spinnerAdapter2.updateItems(allqty);
                break;
            }
        }

        // available decides whether the sheet's confirm button can be pressed at all.
        if (available) {
            add_cart.setText("Done");
            add_cart.setEnabled(true);
            add_cart.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            add_cart.setTextColor(Color.WHITE);
        } else {
            add_cart.setText("Out of Stock");
            add_cart.setBackgroundColor(Color.parseColor("#E3E0E0"));
            add_cart.setTextColor(Color.parseColor("#A6A4A4"));
            add_cart.setEnabled(false);
        }

        // No cart rows, or a sheet opened by Buy Now: the sheet quantity copies the page quantity.
        if (cartProductModelList == null || cartProductModelList.isEmpty() || isbuynow) {

            Log.e("ellis: 3", "fgcj");
            quantitycount.setSelection(spinner_qty - 1);
            spinnerAdapter2.setSelectedPosition(spinner_qty - 1);


        } else {

            // The scan stops at the first entry whose item id matches, so that entry decides the
            // button text, isgotocart and the spinner selection.
            for (int i = 0; i < cartProductModelList.size(); i++) {
                Log.e("getItemId: 3", cartProductModelList.get(i).getItemId() + " getproductid: " + cartProductModelList.get(i).getProdId() + "getId: " + id);
                if (cartProductModelList.get(i).getItemId().equals(id)) {
                    isgotocart = true;
                    add_cart.setText("Go TO Cart");
                    Log.e("getItemId: 3: ", "first if");
                    // A quantity of 11 or more maps to the quantity minus 2, so 11 selects
                    // position 9, the last of ten items.
                    if (cartProductModelList.get(i).getQuantity() >= 11) {
                        Log.e("ellis: 1", String.valueOf(cartProductModelList.get(i).getQuantity()));
                        quantitycount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                        spinnerAdapter2.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 2);
                    } else {
                        Log.e("ellis: ", String.valueOf(cartProductModelList.get(i).getQuantity()));
                        quantitycount.setSelection(cartProductModelList.get(i).getQuantity() - 1);
                        spinnerAdapter2.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 1);
                    }
                    break;

                } else {
                    // A non-matching row sets Done and the page quantity; a later matching row in
                    // the same scan overrides both.
                    Log.e("ellis: 2", "dsxgvbrzd");
                    add_cart.setText("DONE");
                    isgotocart = false;
                    quantitycount.setSelection(spinner_qty - 1);
                    spinnerAdapter2.setSelectedPosition(spinner_qty - 1);
                }

            }

        }

    }

    /**
     * Two decimals with thousands grouping: 1234.5 gives "1,234.50" and 0 gives "0.00". A
     * DecimalFormat built from a pattern uses the default locale's symbols, so the separators
     * follow the device locale.
     */
    public static String decimalToCurrency(double balance) {
        DecimalFormat formatter = new DecimalFormat("#,##0.00"); // Use a pattern for two decimal places
        return (String.valueOf(formatter.format(balance)));
    }

    /**
     * Shows the back-navigation loading overlay and hides it 500 ms later through a Handler on the
     * calling thread's looper.
     */
    private void displayProgressBarForOneSecond() {
        ProgressBar progressBar = findViewById(R.id.progressBar_back);
        RelativeLayout relativeLayout = findViewById(R.id.progressLayout_back);
        progressBar.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        Log.e("displayProgressBar","inside");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Returns the first run of digits in input, or an empty string when there is none: "ab12cd34"
     * gives "12".
     */
    private static String extractNumericPortion(String input) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * Every id gets the "id:" prefix, so ["1","2","3"] gives "id:1 OR id:2 OR id:3". An empty
     * list gives "".
     */
    private String getIds(List<String> ids) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            stringBuffer.append(i == 0 ? "id:" : " OR id:").append(ids.get(i).toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Writes the variant at pos to the buy table, storing id as the product id. If
     * buyProductModelList1 already holds a row for this variant, that row's quantity rises by one,
     * so 2 becomes 3 with a total of three unit prices, and it is left alone once the result would
     * reach 11. Otherwise a new row takes the sheet quantity, so 3 at 12.50 gives 37.50.
     */
    private void insertToBuyDB(String id) {
        BuyProductModel  prodObj1 = new BuyProductModel();
        prodObj1.setTitle(productModelData.getTitle());
        prodObj1.setDescreption(productModelData.getDescriptionHtml());
        // The discount is the compare-at price of variant 0, or 0 when it has none.
        prodObj1.setDiscount(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice()!=null ? Double.parseDouble(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()):0);
        prodObj1.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getAmount()));
        prodObj1.setImageUrl(productModelData.getVariantBySelectedOptions().get(pos).getImageUrl());
        prodObj1.setItemId(productModelData.getVariantBySelectedOptions().get(pos).getId());
        prodObj1.setSelectedOptions(productModelData.getVariantBySelectedOptions().get(pos).getSelectedOptions());
        prodObj1.setAvailable(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale());
        prodObj1.setProdId(id);
       // Single-element arrays hold the merge result: qty stays 1 when no row matches and cnt
       // keeps the matching row's id; with several matching rows the last one wins.
       int[] qty = {1}, cnt = new int[1];
        if (buyProductModelList1!=null) {
           for(int j=0;j<buyProductModelList1.size(); j++){
               if (prodObj1.getItemId().equals(buyProductModelList1.get(j).getItemId())) {
                   qty[0] = buyProductModelList1.get(j).getQuantity() + 1;
                   cnt[0] = buyProductModelList1.get(j).getId();
               }

            }
        }

        if (qty[0] == 1) {
            prodObj1.setQuantity(varient_qty);
            prodObj1.setTotalPrice(prodObj1.getPrice() * varient_qty);
            buyViewModel.insertProduct(prodObj1);
        } else {
            if (qty[0] < 11) {
                buyViewModel.updateQuantity(cnt[0], qty[0]);
                buyViewModel.updatePrice(cnt[0], prodObj1.getPrice() * qty[0]);
            }
        }
    }

    /**
     * Each return to the screen, the first display included, briefly shows the back-navigation
     * overlay.
     */
    @Override
    public void onResume() {
        super.onResume();
        displayProgressBarForOneSecond();


    }

    /**
     * Adds the variant at pos to the cart under product id prod_id. A matching row's quantity
     * rises by one while the result stays below 11; a new row takes the sheet quantity, so 2 at
     * 12.50 gives a total of 25.00. A row already at 10 would become 11, so it is not written and
     * the maximum-limit toast shows instead.
     */
    private void insertToCartDB(String prod_id) {

        CartProductModel cartProductModel = new CartProductModel();
        cartProductModel.setTitle(productModelData.getTitle());
        cartProductModel.setDescreption(productModelData.getDescriptionHtml());
        cartProductModel.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getAmount()));
        cartProductModel.setDiscount(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ? Double.parseDouble(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()) : 0);
        cartProductModel.setImageUrl(productModelData.getVariantBySelectedOptions().get(pos).getImageUrl());
        cartProductModel.setItemId(productModelData.getVariantBySelectedOptions().get(pos).getId());
        cartProductModel.setSelectedOptions(productModelData.getVariantBySelectedOptions().get(pos).getSelectedOptions());
        cartProductModel.setAvailable(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale());
        cartProductModel.setProdId(prod_id);

        int[] qty = new int[1];
        qty[0] = 1;
        int[] c_id = new int[1];
        if (cartProductModelList != null) {
            for (int i = 0; i < cartProductModelList.size(); i++) {
                if (cartProductModel.getItemId().equals(cartProductModelList.get(i).getItemId())) {
                    qty[0] = cartProductModelList.get(i).getQuantity();
                    c_id[0] = cartProductModelList.get(i).getId();

                    qty[0] = qty[0] + 1;
                }
            }
        }

        if (qty[0] == 1) {

            cartProductModel.setQuantity(varient_qty); // Set quantity to the desired value
            cartProductModel.setTotalPrice(cartProductModel.getPrice() * (double) varient_qty);
            cartViewModel.insertProduct(cartProductModel);

        } else if (qty[0] < 11) {
            cartViewModel.updateQuantity(c_id[0], qty[0]);
            cartViewModel.updatePrice(c_id[0], cartProductModel.getPrice() * (double) qty[0]);

        }

        if (qty[0] < 11) {
            showShortToast(getApplicationContext(), "Product added to cart");
            // After an add, size_check goes back to false so the cart observer rescans rows, and
            // toast_display suppresses the "already in the cart" toast that rescan would show.
            size_check = false;
            toast_display = true;
        } else {
            Toast.makeText(ProductDetailsActivity.this, "The quantity is already at the maximum limit", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Toggles the variant at pos in the wishlist: a row that already holds it is deleted,
     * otherwise a new row is inserted; with no list received yet it inserts.
     */
    private void insertToWislistTable() {
        WishlistModel wishlistModel = new WishlistModel();
        wishlistModel.setTitle(productModelData.getTitle());
        wishlistModel.setDescreption(productModelData.getDescription());
        wishlistModel.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().toString()));
        wishlistModel.setImageUrl(!productModelData.getImage().isEmpty() ? productModelData.getImage().get(0) : "");
        wishlistModel.setItemId(productModelData.getVariantBySelectedOptions().get(pos).getId());
        wishlistModel.setAvailable(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale());
        wishlistModel.setSelectedOptions(productModelData.getVariantBySelectedOptions().get(pos).getSelectedOptions());

        if (wishlistModelList != null) {
            // Remove the variant if it is already in the wishlist, otherwise add it once
            WishlistModel existing = null;
            for (int i = 0; i < wishlistModelList.size(); i++) {
                if (productModelData.getVariantBySelectedOptions().get(pos).getId().equals(wishlistModelList.get(i).getItemId())) {
                    existing = wishlistModelList.get(i);
                    break;
                }
            }
            if (existing != null) {
                wishListViewModel.deleteWishlistItem(existing);
                Toast.makeText(getApplicationContext(), R.string.wishlist_removed, Toast.LENGTH_SHORT).show();
            } else {
                wishListViewModel.insertWishlistProduct(wishlistModel);
                Toast.makeText(getApplicationContext(), R.string.wishlist_added, Toast.LENGTH_SHORT).show();
            }
        } else {
            wishListViewModel.insertWishlistProduct(wishlistModel);
            Toast.makeText(getApplicationContext(), R.string.wishlist_added, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a new list in reverse order and leaves the input as it is; an empty list gives an
     * empty list.
     */
    public static List<String> invertOrder(List<String> inputList) {
        List<String> invertedList = new ArrayList<>();
        for (int i = inputList.size() - 1; i >= 0; i--) {
            invertedList.add(inputList.get(i));
        }
        return invertedList;
    }

    /**
     * Keeps the elements of a that are not in b, in a's order and with a's duplicates: a [x, y, x,
     * z] and b [y] give [x, x, z]. b goes into a HashSet so each lookup is a hash check rather
     * than a scan.
     */
    public static List<String> removeCommonStrings(List<String> a, List<String> b) {
        Set<String> set = new HashSet<>(b);
        List<String> result = new ArrayList<>();
        for (String str : a) {
            if (!set.contains(str)) {
                result.add(str);
            }
        }
        return result;
    }



    /**
     * System back clears the same static selections as the toolbar back button before leaving.
     */
    @Override
    public void onBackPressed() {
        Product_varient_adapter.keyValuePairList.clear();
        Product_varient_adapter.hashMap.clear();
        Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
        Confirm_Product_varient_adapter.confirmhashMap.clear();
        super.onBackPressed();
    }

    /**
     * Puts the page back to Add to Cart with quantity position 0 and clears added_cart; the cart
     * observer calls it for rows that do not match.
     */
    private void resetCartState() {
        item_count_layout.setVisibility(View.GONE);
        btnCart.setText("Add to Cart");
        itemCount.setSelection(0);
        spinnerAdapter.setSelectedPosition(0);
        added_cart = false;
        btnCart.setVisibility(View.VISIBLE);
    }

    /**
     * Static so any caller can use it; the previous toast is cancelled before the next one is
     * created and posted.
     */
    public static void showShortToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Show the toast after a one-second delay.
        new Handler().postDelayed(toast::show, 1000);
    }

    // Provide no default view model creation extras.
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    // Function to add data to Hashmap and list
    public void addToHashMap(String key, String value) {

        // Keeps Product_varient_adapter.hashMap and keyValuePairList in step: an existing key has
        // its value replaced at the same list position, and a new key is appended. Putting Size=M,
        // Color=Red and then Size=L leaves [(Size, L), (Color, Red)].
        if (Product_varient_adapter.hashMap.containsKey(key)) {
            Product_varient_adapter.hashMap.put(key, value);

            for (int i = 0; i < Product_varient_adapter.keyValuePairList.size(); i++) {
                if (Product_varient_adapter.keyValuePairList.get(i).first.equals(key)) {
                    Product_varient_adapter.keyValuePairList.set(i, new Pair<>(key, value));
                    return;
                }
            }
        } else {
            Product_varient_adapter.hashMap.put(key, value);
            Product_varient_adapter.keyValuePairList.add(new Pair<>(key, value));
        }

    }

    // Function to add data to the confirm Hashmap and list

    public void confirmaddToHashMap(String key, String value) {

        // Same rule for the confirm map and list, so the sheet's picks keep the order in which
        // option names first appeared.
        if (Confirm_Product_varient_adapter.confirmhashMap.containsKey(key)) {
            Confirm_Product_varient_adapter.confirmhashMap.put(key, value);

            for (int i = 0; i < Confirm_Product_varient_adapter.confirmkeyValuePairList.size(); i++) {
                if (Confirm_Product_varient_adapter.confirmkeyValuePairList.get(i).first.equals(key)) {
                    Confirm_Product_varient_adapter.confirmkeyValuePairList.set(i, new Pair<>(key, value));
                    return;
                }
            }
        } else {
            Confirm_Product_varient_adapter.confirmhashMap.put(key, value);
            Confirm_Product_varient_adapter.confirmkeyValuePairList.add(new Pair<>(key, value));
        }

    }

    /**
     * Fetches the signed-in shopper's addresses and picks a default when needed. With restricted
     * service, a saved shipping address whose pin differs from the stored zipcode is cleared and
     * replaced by the first address with that zipcode, saved as both selected and default; with no
     * saved shipping address the same search runs. Without the restriction, the first address
     * becomes default and selected when no default is saved. Guests skip the fetch.
     */
    public void setaddress() {
        Log.e("setaddress: ", "   ");

        if (new PrefManager(this).isLoggedIn()) {
            Log.e("setaddress: ", " inside ");
            // The access token goes with the fetch, and the observer below receives the resulting
            // list.
            addressViewModel.getAddresses(new PrefManager(this).getAccessToken());

            // Observe LiveData from ViewModel
            addressViewModel.getAddressList().observe(this, new Observer<List<AddressModel>>() {
                @Override
                public void onChanged(List<AddressModel> addressModelList) {
                    // An empty address list changes nothing in PrefManager.
                    if (addressModelList.isEmpty()) {
                        Log.e("setaddress: ", " selected no ");

                    } else {
                        ProductDetailsActivity.this.addressModelList = addressModelList;
                        if (new AppPreferences(MyApplication.getContext()).isServiceRestricted()) {

                            if (!new PrefManager(ProductDetailsActivity.this).getSAddress1().isEmpty() ||
                                    !new PrefManager(ProductDetailsActivity.this).getSAddress2().isEmpty()) {

                                // A pin matching the stored zipcode keeps the current selection as
                                // it is.
                                if (new PrefManager(ProductDetailsActivity.this).getSPin().equals(new PrefManager(ProductDetailsActivity.this).getZipcode())) {
                                    Log.e("setaddress: 3", new PrefManager(MyApplication.getContext()).getZipcode());

                                } else {
                                    // Saved addresses are cleared first; if no address has the
                                    // stored zipcode, nothing replaces them.
                                    new PrefManager(ProductDetailsActivity.this).clearAddresses();

                                    for (int i = 0; i < addressModelList.size(); i++) {

                                        if (addressModelList.get(i).getZip().equals(new PrefManager(MyApplication.getContext()).getZipcode())) {
                                            Log.e("setaddress: 2", addressModelList.get(i).getZip());

                                            new PrefManager(MyApplication.getContext()).saveSelectedAddress(
                                                    addressModelList.get(i).getFirstName(),
                                                    addressModelList.get(i).getLastName(),
                                                    addressModelList.get(i).getAddress1(),
                                                    addressModelList.get(i).getAddress2(),
                                                    addressModelList.get(i).getCompany(),
                                                    addressModelList.get(i).getCity(),
                                                    addressModelList.get(i).getCountry(),
                                                    addressModelList.get(i).getState(),
                                                    addressModelList.get(i).getPhone(),
                                                    addressModelList.get(i).getZip(),
                                                    false
                                            );
                                            new PrefManager(MyApplication.getContext()).saveDefaultAddress(
                                                    addressModelList.get(i).getFirstName(),
                                                    addressModelList.get(i).getLastName(),
                                                    addressModelList.get(i).getAddress1(),
                                                    addressModelList.get(i).getAddress2(),
                                                    addressModelList.get(i).getCompany(),
                                                    addressModelList.get(i).getCity(),
                                                    addressModelList.get(i).getCountry(),
                                                    addressModelList.get(i).getState(),
                                                    addressModelList.get(i).getPhone(),
                                                    addressModelList.get(i).getZip(),
                                                    true,
                                                    String.valueOf(addressModelList.get(i).getGid())
                                            );
                                            break;
                                        }

                                    }

                                }

                            } else {
                                Log.e("setaddress: ", " selected null ");

                                for (int i = 0; i < addressModelList.size(); i++) {
                                    Log.e("setaddress: 1", addressModelList.get(i).getZip());
                                    if (addressModelList.get(i).getZip().equals(new PrefManager(MyApplication.getContext()).getZipcode())) {

                                        new PrefManager(MyApplication.getContext()).saveSelectedAddress(
                                                addressModelList.get(i).getFirstName(),
                                                addressModelList.get(i).getLastName(),
                                                addressModelList.get(i).getAddress1(),
                                                addressModelList.get(i).getAddress2(),
                                                addressModelList.get(i).getCompany(),
                                                addressModelList.get(i).getCity(),
                                                addressModelList.get(i).getCountry(),
                                                addressModelList.get(i).getState(),
                                                addressModelList.get(i).getPhone(),
                                                addressModelList.get(i).getZip(),
                                                false
                                        );
                                        new PrefManager(MyApplication.getContext()).saveDefaultAddress(
                                                addressModelList.get(i).getFirstName(),
                                                addressModelList.get(i).getLastName(),
                                                addressModelList.get(i).getAddress1(),
                                                addressModelList.get(i).getAddress2(),
                                                addressModelList.get(i).getCompany(),
                                                addressModelList.get(i).getCity(),
                                                addressModelList.get(i).getCountry(),
                                                addressModelList.get(i).getState(),
                                                addressModelList.get(i).getPhone(),
                                                addressModelList.get(i).getZip(),
                                                true,
                                                String.valueOf(addressModelList.get(i).getGid())
                                        );

                                        break;

                                    }

                                }

                            }

                        } else {

                            // The first address is taken only when neither default address line is
                            // saved.
                            if (new PrefManager(ProductDetailsActivity.this).getAddress1().isEmpty() &&
                                    new PrefManager(ProductDetailsActivity.this).getAddress2().isEmpty()) {

                                if (addressModelList.size() > 0) {
                                    new PrefManager(MyApplication.getContext()).saveDefaultAddress(
                                            addressModelList.get(0).getFirstName(),
                                            addressModelList.get(0).getLastName(),
                                            addressModelList.get(0).getAddress1(),
                                            addressModelList.get(0).getAddress2(),
                                            addressModelList.get(0).getCompany(),
                                            addressModelList.get(0).getCity(),
                                            addressModelList.get(0).getCountry(),
                                            addressModelList.get(0).getState(),
                                            addressModelList.get(0).getPhone(),
                                            addressModelList.get(0).getZip(),
                                            true,
                                            String.valueOf(addressModelList.get(0).getGid())
                                    );
                                    new PrefManager(MyApplication.getContext()).saveSelectedAddress(
                                            addressModelList.get(0).getFirstName(),
                                            addressModelList.get(0).getLastName(),
                                            addressModelList.get(0).getAddress1(),
                                            addressModelList.get(0).getAddress2(),
                                            addressModelList.get(0).getCompany(),
                                            addressModelList.get(0).getCity(),
                                            addressModelList.get(0).getCountry(),
                                            addressModelList.get(0).getState(),
                                            addressModelList.get(0).getPhone(),
                                            addressModelList.get(0).getZip(),
                                            false
                                    );

                                }


                            }

                        }
                    }
                }
            });


        }

        // The sheet's close button is wired for every shopper, signed in or not, and cancels the
        // sheet the same way tapping the overlay does.
        close_address.setOnClickListener(v -> {
            Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
            Confirm_Product_varient_adapter.confirmhashMap.clear();
            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            above_bottomsheet.setVisibility(View.GONE);
        });
    }
}
