package com.belsatra.ecommerce.ui.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.t0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.Confirm_ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.ProductSizeAdapter;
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
import com.google.android.material.button.MaterialButton;
import com.smarteist.autoimageslider.SliderView;

/**
 * Implements both adapter listener interfaces, so the two size adapters can call back into this
 * activity.
 */
public class ProductDetailsActivity extends AppCompatActivity implements ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {
    RelativeLayout relMain;
    ConstraintLayout relBanner;
    RelativeLayout relProdTitle, relSizeList, relDescription, relmeta, relreview, star_layout;
    SliderView sliderView;
    ImageButton imgShare, goto_cart;
    TextView cartCountTxt;
    ImageView imgCart;
    ImageButton imgBtnWishList, imgBtnWshLstFill;
    RelativeLayout linImg;
    TextView prodName, prodPrice, prodmaxprice, txtDescTitle,
            txtSize, txtquantityTitle_pop, txtquantityavailable, txtquantityTitle;
    Spinner quantitycount;
    TextView txtStockOut, txtmetafield;
    MaterialButton btnCart, btnBuy, add_cart;
    ImageView imgBack, spinner_down, spinner_up, close_address;
    WebView txtDesc;
    CustomSpinner itemCount;
    RecyclerView recyclerView, addrecycler, metarecycler;
    RecyclerView productdetail_review;
    ProgressBar progressBar;
    RelativeLayout relProgress, relq;
    AppBarLayout appBarLayout;
    ProductDetailsViewModel productDetailsViewModel;
    Cart_CheckoutViewModel cart_checkoutViewModel;
    LinearLayout relBotom, item_count_layout;
    AddressViewModel addressViewModel;
    LocationViewModel locationViewModel;
    CartViewModel cartViewModel;
    BuyViewModel buyViewModel;
    WishListViewModel wishListViewModel;
    ViewStub stubreviw;
    MaterialButton btnbuyall;
    RelativeLayout spinner_layout1;
    RatingBar star , total_star ,onestar , twostar, three_star, fourstar, five_star;
    GridLayout list_rating;

    // Binds the views and view models, then applies fonts, margins and theme colours.
    private void initialise() {
        // Providers created with this activity scope the view models to it, so they keep their
        // state across configuration changes such as rotation.
        productDetailsViewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);
        cart_checkoutViewModel = new ViewModelProvider(this).get(Cart_CheckoutViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);

        stubreviw = findViewById(R.id.viewstub_Review);
        stubreviw.setLayoutResource(R.layout.review_view_field);
        // Inflating the stub here, before the lookups below, puts the views of review_view_field
        // into the hierarchy so findViewById can reach them. A ViewStub removes itself from its
        // parent when inflated, so running initialise a second time would fail at this call.
        stubreviw.inflate();

        imgBack = (ImageView) findViewById(R.id.imgBackProdDetail);
        sliderView = findViewById(R.id.sliderCatgry);
        prodName = findViewById(R.id.ProdNameTxt);
        // Both font names are resolved once and reused. Only the product name uses the medium
        // weight; the titles, prices and labels use semibold.
        String medium = this.getResources().getString(R.string.inter_medium);
        String semibold = this.getResources().getString(R.string.inter_semibold);
        Utils.setFontFamilyFromString(prodName.getContext(), prodName, medium);
        // Each cast must match the parent container the view has in the layout. Moving a view into
        // a different kind of parent makes the cast throw ClassCastException. The same variable is
        // reused for each RelativeLayout child below.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) prodName.getLayoutParams();
        layoutParams1.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.ProdNameTxt_margin_top), 0, 0);
        // setMargins puts 0 on left and right, and the start margin set afterwards takes over the
        // leading side. In a right-to-left layout that is the right edge.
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
        // btnCart and btnBuy sit in a LinearLayout, so they take LinearLayout params, unlike the
        // RelativeLayout children around them.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnCart.getLayoutParams();
        layoutParams.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.btnAddToCart_margin_end));
        layoutParams.setMarginStart(this.getResources().getDimensionPixelSize(R.dimen.btnAddToCart_margin_start));
        btnCart.setLayoutParams(layoutParams);
        btnbuyall = findViewById(R.id.buy_all_btn);
        layoutParams1 = (RelativeLayout.LayoutParams) btnbuyall.getLayoutParams();
        // Start and end margins are stored apart from left and right, and a defined start or end
        // wins when the layout resolves, so the setMargins call below does not undo this end
        // margin.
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
        // The progress bar and its overlay are made visible while binding, so the screen opens in
        // the loading state.
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        goto_cart = findViewById(R.id.btn_gocart);
        cartCountTxt = findViewById(R.id.cart_count);
        imgCart = findViewById(R.id.cart_prod_detail);
        layoutParams1 = (RelativeLayout.LayoutParams) imgCart.getLayoutParams();
        layoutParams1.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.cart_prod_detail_margin_end));
        imgCart.setLayoutParams(layoutParams1);
        linImg = findViewById(R.id.linImg);
        // Only the visibility depends on the wishlist flag. The margin below is still applied
        // whether the container is hidden or not.
        if (!new AppPreferences(MyApplication.getContext()).isWishlistEnabled()) {
            linImg.setVisibility(View.GONE);
        }
        layoutParams1 = (RelativeLayout.LayoutParams) linImg.getLayoutParams();
        layoutParams1.setMarginEnd(this.getResources().getDimensionPixelSize(R.dimen.linImg_margin_end));
        linImg.setLayoutParams(layoutParams1);
        imgBtnWshLstFill = findViewById(R.id.imgBtnWshLstFill);
        layoutParams1 = (RelativeLayout.LayoutParams) imgBtnWshLstFill.getLayoutParams();
        // Uses the same start margin as the outline wishlist button, so the filled and outline
        // buttons line up in the same spot.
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
        // Padding rather than margin is used here, so the bottom bar's background colour also
        // covers the padded space.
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
        GradientDrawable gradientDrawable5 = new GradientDrawable();
        gradientDrawable5.setShape(GradientDrawable.RECTANGLE);
        // Eight values give an x and a y radius for each of the four corners, clockwise from top
        // left, in pixels. With 20f everywhere, all corners are rounded the same, by a fixed pixel
        // amount that does not scale with screen density.
        float[] radii3 = new float[]{20f, 20f, 20f, 20f, 20f , 20f ,20f ,20f};
        gradientDrawable5.setCornerRadii(radii3);
        gradientDrawable5.setColor(Color.parseColor("#FFFFFF"));
        // The stroke width is 5 pixels, not dp, so the border is drawn thinner on denser screens.
        gradientDrawable5.setStroke(5, Color.parseColor("#D7D7D7"));
        list_rating.setBackground(gradientDrawable5);
        star_layout = findViewById(R.id.star_layout);
        // The review list and the star summary are always shown or hidden together, driven by the
        // same flag.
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
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, so
        // every theme value read from PrefManager in this method must be a valid colour string, or
        // the activity fails while starting.
        star.setProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        // Progress tints the filled stars and secondary progress tints the partly filled one, both
        // in the primary theme colour. The colour for empty stars is fixed here and does not
        // follow the theme.
        star.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
        star.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        txtSize = findViewById(R.id.txtSize);
        Utils.setFontFamilyFromString(txtSize.getContext(), txtSize, semibold);
        txtquantityTitle_pop = findViewById(R.id.txtquantityTitle_pop);
        Utils.setFontFamilyFromString(txtquantityTitle_pop.getContext(), txtquantityTitle_pop, semibold);
        // Both wishlist icons are tinted a fixed red, independent of the theme colours.
        imgBtnWshLstFill.getDrawable().setTint(Color.RED);
        imgBtnWishList.getDrawable().setTint(Color.RED);
        imgShare.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        imgCart.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        txtDesc.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        btnCart.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())));
        btnCart.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        btnBuy.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        btnbuyall.setStrokeColor(ColorStateList.valueOf(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor())));
        // The text colour is fixed black, while the border follows the theme's border colour.
        btnbuyall.setTextColor(Color.BLACK);
        imgBtnWishList.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgBtnWshLstFill.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgShare.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        add_cart.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        relMain.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        relBanner.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        t0_2.q(new PrefManager(MyApplication.getContext()),relProdTitle);
        t0_2.q(new PrefManager(MyApplication.getContext()),relSizeList);
        t0_2.q(new PrefManager(MyApplication.getContext()),relq);
        t0_2.q(new PrefManager(MyApplication.getContext()),relmeta);
        t0_2.q(new PrefManager(MyApplication.getContext()),relDescription);
        relBotom.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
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

        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        buyViewModel = new ViewModelProvider(this).get(BuyViewModel.class);
        wishListViewModel = new ViewModelProvider(this).get(WishListViewModel.class);

        Window window = ProductDetailsActivity.this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // translucent status is cleared, so both flag changes must stay before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar and the app bar both take the top bar theme colour, so the two read as
        // one band.
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
    }
}
