/*
 * Builds and runs the account screen of the shop app, where a signed-in user opens orders,
 * addresses, the wishlist and policy pages, logs out or asks for account deletion. onCreate
 * inflates two ViewStub layouts first and only then calls initialise, which looks up every row,
 * icon and label, overrides their margins from dimension resources, applies fonts and the theme
 * colours kept in PrefManager, fills in the stored name and email, and sets up the bottom
 * navigation from the Tabbar passed in the intent. Click listeners then open other screens or show
 * the logout and delete confirmation dialogs; a confirmed deletion goes through
 * Delete_user_Viewmodel, and only one exact reply string leads to the follow-up dialog that logs
 * the user out. onResume reapplies the selected tab, the tab tints and the status bar colour,
 * re-reads the name and email, and keeps the cart badge count current through the cart LiveData.
 */
package com.belsatra.ecommerce.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.Tabbar;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Delete_user_Viewmodel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * The view fields below are null until initialise fills them, and onCreate's listeners and
 * onResume read them afterwards, so none may be touched before setupUI and initialise have run.
 */
public class AccountActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    BadgeDrawable badge;
    ImageView logoutImg, backImg;
    CartViewModel cartViewModel;
    /**
     * Rows of the menu; initialise gives each of them the screen background colour, and most are
     * click targets set up in onCreate.
     */
    RelativeLayout addressLayout, relativeLayoutWislist, relativeLayoutCollection, relOrder, relativeLayoutimg, logout_lyt, relabout, relHelpCenter, relAccnt, reldelete, relrefund,relMainAccnt;
    TextView txtName, txtAddress1, txtAddress2;
    /**
     * Menu configuration read from the launching intent; bottomNavBar uses it to choose which tabs
     * show, and it is handed on unchanged to every screen the bottom bar opens.
     */
    Tabbar tabbar;
    ImageView logout_arrow;
    AppBarLayout appBarLayout;
    LinearLayout profile_txt_layout;
    TextView order,order_sub,wishlist,wishlist_sub,
            collection,collection_sub,address,address_sub,about,refund,delete,delete_sub;
    ImageView about_us_arrow,imgOrder,imgHelp,imgCollections,collection_arrow,imgAddress,address_arrow,
            imgWishlist,wishlist_arrow,imgprofile,imgabout,about_arrow,imgrefund,refund_arrow,
            imglogout,imgdelete,delete_arrow;

    LinearLayout order_text_layout,address_txt_layout,wishlist_txt_layout,collection_txt_layout,about_txt_layout,refund_txt_layout,delete_txt_layout;
    /**
     * Sends the account deletion request; its LiveData result decides whether the follow-up dialog
     * or an error toast appears.
     */
    Delete_user_Viewmodel delete_user_viewmodel;

    /**
     * Each block follows the same steps: find the view, change its existing layout params in
     * place, and call setLayoutParams so the view lays itself out again. A cast to
     * LinearLayout.LayoutParams or RelativeLayout.LayoutParams matches the parent the view sits
     * in, and the wrong type would throw ClassCastException.
     */
    private void initialise() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_profile);
        logoutImg = findViewById(R.id.logout);
        logout_lyt = findViewById(R.id.logout_lyt);
        // The top margin comes from a dimension resource and replaces whatever the layout file
        // set; left, right and bottom are forced to zero.
        LinearLayout.LayoutParams layoutRelOrder= (LinearLayout.LayoutParams) logout_lyt.getLayoutParams();
        layoutRelOrder.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.relOrder_margin_top),
                0,
                0
        );
        logout_lyt.setLayoutParams(layoutRelOrder);
        backImg = findViewById(R.id.account_back);

        // Both view models are scoped to this activity, so the same instances are returned again
        // after a configuration change instead of being rebuilt.
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        delete_user_viewmodel = new ViewModelProvider(this).get(Delete_user_Viewmodel.class);
        addressLayout = findViewById(R.id.addressLayout);
        txtAddress1 = findViewById(R.id.address1AcntPg);

        // The font is chosen by a string resource and passed to Utils by name; the address line
        // uses the same regular font as the name.
        String addressFont = getResources().getString(R.string.inter);
        Utils.setFontFamilyFromString(txtAddress1.getContext(),txtAddress1,addressFont);

        txtName = findViewById(R.id.nameAcntPg);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) txtName.getLayoutParams();
        layoutParams2.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.nameAcntPg_margin_top),
                0,
                0
        );
        txtName.setLayoutParams(layoutParams2);
        // Row titles get the medium font and their subtitles the regular one; name and subHeading
        // read the same resource, so they are always the same font.
        String name = getResources().getString(R.string.inter);
        String subHeading = getResources().getString(R.string.inter);
        String MenuHeading = getResources().getString(R.string.inter_medium);
        Utils.setFontFamilyFromString(txtName.getContext(), txtName, name);
        relativeLayoutWislist = findViewById(R.id.wishlistAcnt);

        // With wishlists switched off in AppPreferences the row is removed from layout entirely
        // (GONE, not INVISIBLE), so the rows below move up and its click listener can never fire.
        if (!(new AppPreferences(MyApplication.getContext()).isWishlistEnabled())) {
            relativeLayoutWislist.setVisibility(View.GONE);
        }
        relativeLayoutimg = findViewById(R.id.img_account_layout);
        relativeLayoutCollection = findViewById(R.id.collectionAcnt);
        relOrder = findViewById(R.id.relOrder);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) relOrder.getLayoutParams();
        layoutParams.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.relOrder_margin_top),
                0,
                0
        );
        relOrder.setLayoutParams(layoutParams);
        about_arrow = findViewById(R.id.img_account_about_arrow);
        // Arrow icons get the same margin on all four sides, taken from one dimension so each
        // arrow matches the others.
        RelativeLayout.LayoutParams layoutAboutArrow= (RelativeLayout.LayoutParams) about_arrow.getLayoutParams();
        layoutAboutArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        about_arrow.setLayoutParams(layoutAboutArrow);
        relabout = findViewById(R.id.relAbout);
        LinearLayout.LayoutParams layoutRelAbout= (LinearLayout.LayoutParams) relabout.getLayoutParams();
        layoutRelAbout.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.relOrder_margin_top),
                0,
                0
        );
        relabout.setLayoutParams(layoutRelAbout);
        about_us_arrow = findViewById(R.id.about_us_arrow);
        RelativeLayout.LayoutParams layoutAboutUsArrow= (RelativeLayout.LayoutParams) about_us_arrow.getLayoutParams();
        layoutAboutUsArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        about_us_arrow.setLayoutParams(layoutAboutUsArrow);
        relrefund = findViewById(R.id.relrefund);
        reldelete = findViewById(R.id.deleteLayout);
        // The delete row is the only one given a bottom margin, which keeps space below the last
        // menu entry.
        LinearLayout.LayoutParams layoutRelDelete= (LinearLayout.LayoutParams) reldelete.getLayoutParams();
        layoutRelDelete.setMargins(
                0,
                0,
                0,
                getResources().getDimensionPixelSize(R.dimen.deleteLayout_margin_bottom)
        );
        reldelete.setLayoutParams(layoutRelDelete);

        appBarLayout = findViewById(R.id.appbar_account);
        relAccnt = findViewById(R.id.relAccnt);
        relMainAccnt = findViewById(R.id.relMainAccnt);
        relHelpCenter = findViewById(R.id.relHelpCenter);

        imgOrder = findViewById(R.id.img_account_order);
        // Icon margins use zero left and right in setMargins, then set start and end just after;
        // once start and end margins are set they take precedence over left and right, so the
        // spacing follows the layout direction in right-to-left locales too.
        RelativeLayout.LayoutParams layoutImgOrder = (RelativeLayout.LayoutParams) imgOrder.getLayoutParams();
        layoutImgOrder.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgOrder.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgOrder.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgOrder.setLayoutParams(layoutImgOrder);
        order_text_layout = findViewById(R.id.order_text_layout);
        // Each text column is pushed away from its icon by the same start margin, so titles in all
        // rows line up.
        RelativeLayout.LayoutParams layoutParamsOrderTextLayout = (RelativeLayout.LayoutParams) order_text_layout.getLayoutParams();
        layoutParamsOrderTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        order_text_layout.setLayoutParams(layoutParamsOrderTextLayout);
        imgHelp = findViewById(R.id.img_account_help);
        imgCollections  = findViewById(R.id.img_account_collections);
        RelativeLayout.LayoutParams layoutImgCollection = (RelativeLayout.LayoutParams) imgCollections.getLayoutParams();
        layoutImgCollection.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgCollection.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgCollection.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgCollections.setLayoutParams(layoutImgCollection);
        collection_arrow  = findViewById(R.id.collection_arrow);
        RelativeLayout.LayoutParams layoutCollectionArrow = (RelativeLayout.LayoutParams) collection_arrow.getLayoutParams();
        layoutCollectionArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        collection_arrow.setLayoutParams(layoutCollectionArrow);
        collection_txt_layout = findViewById(R.id.collection_txt_layout);
        RelativeLayout.LayoutParams layoutParamsCollectionTextLayout = (RelativeLayout.LayoutParams) collection_txt_layout.getLayoutParams();
        layoutParamsCollectionTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        collection_txt_layout.setLayoutParams(layoutParamsCollectionTextLayout);

        imgAddress  = findViewById(R.id.img_account_address);
        RelativeLayout.LayoutParams layoutImgAddress = (RelativeLayout.LayoutParams) imgAddress.getLayoutParams();
        layoutImgAddress.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgAddress.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgAddress.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgAddress.setLayoutParams(layoutImgAddress);
        address_txt_layout = findViewById(R.id.address_txt_layout);
        RelativeLayout.LayoutParams layoutParamsAddressTextLayout = (RelativeLayout.LayoutParams) address_txt_layout.getLayoutParams();
        layoutParamsAddressTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        address_txt_layout.setLayoutParams(layoutParamsAddressTextLayout);
        address_arrow = findViewById(R.id.address_arrow);
        RelativeLayout.LayoutParams layoutAddressArrow = (RelativeLayout.LayoutParams) address_arrow.getLayoutParams();
        layoutAddressArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        address_arrow.setLayoutParams(layoutAddressArrow);


        imgWishlist  = findViewById(R.id.img_account_wishlist);
        RelativeLayout.LayoutParams layoutImgWishlist = (RelativeLayout.LayoutParams) imgWishlist.getLayoutParams();
        layoutImgWishlist.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgWishlist.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgWishlist.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgWishlist.setLayoutParams(layoutImgWishlist);

        wishlist_arrow = findViewById(R.id.img_account_wishlist_arrow);
        RelativeLayout.LayoutParams layoutWhishlistImg = (RelativeLayout.LayoutParams) wishlist_arrow.getLayoutParams();
        layoutWhishlistImg.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        wishlist_arrow.setLayoutParams(layoutWhishlistImg);
        wishlist_txt_layout = findViewById(R.id.wishlist_txt_layout);
        RelativeLayout.LayoutParams layoutParamsWishlisttTextLayout = (RelativeLayout.LayoutParams) wishlist_txt_layout.getLayoutParams();
        layoutParamsWishlisttTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        wishlist_txt_layout.setLayoutParams(layoutParamsWishlisttTextLayout);
        profile_txt_layout = findViewById(R.id.profile_txt_layout);
        RelativeLayout.LayoutParams layoutParamsProfileTextLayout = (RelativeLayout.LayoutParams) profile_txt_layout.getLayoutParams();
        layoutParamsProfileTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        profile_txt_layout.setLayoutParams(layoutParamsProfileTextLayout);
        imgprofile  = findViewById(R.id.img_account_profile);
        RelativeLayout.LayoutParams layoutImgProfile = (RelativeLayout.LayoutParams) imgprofile.getLayoutParams();
        layoutImgProfile.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgProfile.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgProfile.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgprofile.setLayoutParams(layoutImgProfile);

        imgabout  = findViewById(R.id.img_account_about);
        RelativeLayout.LayoutParams layoutImgAbout = (RelativeLayout.LayoutParams) imgabout.getLayoutParams();
        layoutImgAbout.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgAbout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgAbout.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgabout.setLayoutParams(layoutImgAbout);
        about_txt_layout = findViewById(R.id.about_txt_layout);
        RelativeLayout.LayoutParams layoutParamsAboutTextLayout = (RelativeLayout.LayoutParams) about_txt_layout.getLayoutParams();
        layoutParamsAboutTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        about_txt_layout.setLayoutParams(layoutParamsAboutTextLayout);
        imgrefund  = findViewById(R.id.img_account_refund);
        RelativeLayout.LayoutParams layoutImgRefund = (RelativeLayout.LayoutParams) imgrefund.getLayoutParams();
        layoutImgRefund.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgRefund.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgRefund.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgrefund.setLayoutParams(layoutImgRefund);

        refund_arrow = findViewById(R.id.refund_arrow);
        RelativeLayout.LayoutParams layoutRefundArrow = (RelativeLayout.LayoutParams) refund_arrow.getLayoutParams();
        layoutRefundArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        refund_arrow.setLayoutParams(layoutRefundArrow);
        refund_txt_layout = findViewById(R.id.refund_txt_layout);
        RelativeLayout.LayoutParams layoutParamsRefundTextLayout = (RelativeLayout.LayoutParams) refund_txt_layout.getLayoutParams();
        layoutParamsRefundTextLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        refund_txt_layout.setLayoutParams(layoutParamsRefundTextLayout);
        imglogout  = findViewById(R.id.logoutimg);
        RelativeLayout.LayoutParams layoutImgLogout= (RelativeLayout.LayoutParams) imglogout.getLayoutParams();
        layoutImgLogout.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgLogout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgLogout.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imglogout.setLayoutParams(layoutImgLogout);
        // logout_text is declared at the end of the class but is filled here like every other
        // view.
        logout_text = findViewById(R.id.logout_text);
        RelativeLayout.LayoutParams layoutLogoutText = (RelativeLayout.LayoutParams) logout_text.getLayoutParams();
        layoutLogoutText.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        logout_text.setLayoutParams(layoutLogoutText);
        String font = getResources().getString(R.string.inter_medium);
        Utils.setFontFamilyFromString(logout_text.getContext(), logout_text, font);
        logout_arrow = findViewById(R.id.logout_arrow);
        RelativeLayout.LayoutParams layoutLogoutArrow = (RelativeLayout.LayoutParams) logout_arrow.getLayoutParams();
        layoutLogoutArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        logout_arrow.setLayoutParams(layoutLogoutArrow);
        imgdelete  = findViewById(R.id.img_delete);
        RelativeLayout.LayoutParams layoutImgDelete= (RelativeLayout.LayoutParams) imgdelete.getLayoutParams();
        layoutImgDelete.setMargins(
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_bottom)
        );
        layoutImgDelete.setMarginStart(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_start));
        layoutImgDelete.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.img_account_profile_margin_end));
        imgdelete.setLayoutParams(layoutImgDelete);
        delete_arrow = findViewById(R.id.delete_arrow);
        RelativeLayout.LayoutParams layoutDeleteArrow = (RelativeLayout.LayoutParams) delete_arrow.getLayoutParams();
        layoutDeleteArrow.setMargins(
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin),
                getResources().getDimensionPixelSize(R.dimen.about_arrow_margin)
        );
        delete_arrow.setLayoutParams(layoutDeleteArrow);
        delete_txt_layout = findViewById(R.id.delete_txt_layout);
        RelativeLayout.LayoutParams layoutParamsRefundDeleteLayout = (RelativeLayout.LayoutParams) delete_txt_layout.getLayoutParams();
        layoutParamsRefundDeleteLayout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.profile_txt_layout_margin_start));
        delete_txt_layout.setLayoutParams(layoutParamsRefundDeleteLayout);
        order = findViewById(R.id.order);
        Utils.setFontFamilyFromString(order.getContext(), order, MenuHeading);
        order_sub = findViewById(R.id.order_sub);
        Utils.setFontFamilyFromString(order_sub.getContext(), order_sub, subHeading);
        wishlist = findViewById(R.id.wishlist);
        Utils.setFontFamilyFromString(wishlist.getContext(), wishlist, MenuHeading);
        wishlist_sub = findViewById(R.id.wishlist_sub);
        Utils.setFontFamilyFromString(wishlist_sub.getContext(), wishlist_sub, subHeading);
        collection = findViewById(R.id.collection);
        Utils.setFontFamilyFromString(collection.getContext(), collection, MenuHeading);
        collection_sub = findViewById(R.id.collection_sub);
        Utils.setFontFamilyFromString(collection_sub.getContext(), collection_sub, subHeading);
        address = findViewById(R.id.address);
        Utils.setFontFamilyFromString(address.getContext(), address, MenuHeading);
        address_sub = findViewById(R.id.address_sub);
        Utils.setFontFamilyFromString(address_sub.getContext(), address_sub, subHeading);
        about = findViewById(R.id.about);
        Utils.setFontFamilyFromString(about.getContext(), about, MenuHeading);
        refund = findViewById(R.id.refund);
        Utils.setFontFamilyFromString(refund.getContext(), refund, MenuHeading);
        delete = findViewById(R.id.delete);
        Utils.setFontFamilyFromString(delete.getContext(), delete, MenuHeading);
        delete_sub = findViewById(R.id.delete_sub);
        Utils.setFontFamilyFromString(delete_sub.getContext(), delete_sub, subHeading);

        // Every colour is a string kept in PrefManager and parsed on each use; Color.parseColor
        // throws IllegalArgumentException for anything it cannot read, such as an empty string, so
        // the stored theme values must be valid colour strings before this screen opens.
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        relAccnt.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relMainAccnt.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        relHelpCenter.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relativeLayoutCollection.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relativeLayoutWislist.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relativeLayoutimg.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relOrder.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        logout_lyt.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relabout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relrefund.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        reldelete.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        addressLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        // The two top-bar icons take the light text colour while the row icons below take the
        // primary text colour.
        backImg.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        logoutImg.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        imgOrder.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgHelp.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgCollections.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgAddress.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgWishlist.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgprofile.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgabout.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgrefund.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imglogout.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        imgdelete.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        Log.e("name: ", new PrefManager(this).getFirstName());
        // Name and surname are joined with one space, so "Ann" and "Lee" show as "Ann Lee" and an
        // empty surname leaves a trailing space.
        txtName.setText(new PrefManager(this).getFirstName() + " " + new PrefManager(this).getLastNAme());
        // The view in the address slot shows the stored email, both here and again in onResume.
        txtAddress1.setText(new PrefManager(this).getEmail());
        // getSerializableExtra returns null when the launching intent carried no "tabbar" extra,
        // and bottomNavBar dereferences it at once, so every caller that opens this screen has to
        // supply it.
        tabbar = (Tabbar) getIntent().getSerializableExtra("tabbar");
        bottomNavBar(tabbar);
    }


    /**
     * Configures label mode and tab visibility from the Tabbar, then installs the listener that
     * switches screens. The loop only turns items on, so any tab whose type is not listed keeps
     * the visibility the menu resource gives it.
     */
    private void bottomNavBar(Tabbar tabbar) {
        // Only the first entry of the style list is read; "NO_LABEL" hides the labels and any
        // other value shows them, while an empty list would throw IndexOutOfBoundsException.
        if (tabbar.getStyle().get(0).equals("NO_LABEL")) {
            bottomNavigationView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_UNLABELED);
        } else {
            bottomNavigationView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        }
        for (int i = 0; i < tabbar.getElements().size(); i++) {
            // Elements are cast to Element because getElements is used as a raw list here; a type
            // string not matched by any case is skipped without error.
            switch (((Element) tabbar.getElements().get(i)).getType()) {
                case "home":
                    bottomNavigationView.getMenu().findItem(R.id.home).setVisible(true);
                    break;
                case "categories":
                    bottomNavigationView.getMenu().findItem(R.id.category).setVisible(true);
                    break;
                case "cart":
                    bottomNavigationView.getMenu().findItem(R.id.cart).setVisible(true);
                    break;
                case "wishlist":
                    bottomNavigationView.getMenu().findItem(R.id.wishlist).setVisible(true);
                    break;
                case "profile":
                    bottomNavigationView.getMenu().findItem(R.id.profile).setVisible(true);
                    break;
            }
        }
        // Each branch that leaves this screen forwards the same Tabbar so the next screen can
        // build an identical bottom bar.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        Intent i5 = new Intent(getApplicationContext(), MainActivity.class);
                        i5.putExtra("tabbar", tabbar);
                        startActivity(i5);
                        // Passing 0 for both animations makes the switch between tabs instant
                        // instead of sliding.
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.category:
                        Intent i2 = new Intent(getApplicationContext(), CategoryActivity.class);
                        i2.putExtra("tabbar", tabbar);
                        startActivity(i2);
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.cart:
                        Intent i3 = new Intent(getApplicationContext(), CartActivity.class);
                        i3.putExtra("tabbar", tabbar);
                        startActivity(i3);
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.wishlist:
                        Intent i4 = new Intent(getApplicationContext(), WishlistActivity.class);
                        i4.putExtra("tabbar", tabbar);
                        startActivity(i4);
                        overridePendingTransition(0, 0);
                        return true;
                    // The profile tab is this screen, so it only logs and returns true; selecting
                    // it, including from onResume, never starts another activity.
                    case R.id.profile:
                        Log.e("profile", "-----------------------------");
                        return true;
                }
                // Returning false for an unknown id tells the view not to mark that item as
                // selected.
                return false;
            }
        });
    }
    /**
     * Set by the first back press; once true, every later press takes the exit path, because
     * nothing here sets it back to false.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * The first press only shows a toast. The second finishes this activity through super and then
     * launches the device home screen, so the user lands outside the app instead of on an earlier
     * screen of it.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
    }

    /**
     * Placeholders replaced by the inflated account layouts; after inflate a ViewStub is removed
     * from the hierarchy, so these references are not used again.
     */
    ViewStub stub1;
    ViewStub stub2;
    /**
     * Picks the layout for each stub and inflates it. inflate may be called only once per stub, so
     * this must run a single time per view hierarchy, as onCreate does.
     */
    private void setupUI() {
        stub1 = findViewById(R.id.viewstub_customer_image);
        stub1.setLayoutResource(R.layout.account_user_image_name1);
        stub1.inflate();
        stub2 = findViewById(R.id.viewstub_account_layout);
        stub2.setLayoutResource(R.layout.account_layout1);
        stub2.inflate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must exist before setupUI, because the stubs are looked up from it.
        setContentView(R.layout.activity_account);

        // setupUI runs before initialise so that every view held in the two stub layouts is
        // already in the hierarchy when initialise looks it up by id; in the other order those
        // lookups would return null.
        setupUI();

        initialise();
        // The back arrow is hidden, so its click listener below stays inactive while the view is
        // GONE; back navigation goes through onBackPressed.
        backImg.setVisibility(View.GONE);
        // The logout icon and the whole logout row open the same confirmation dialog.
        logoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        logout_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountActivity.this,AddressbookActivity.class);
                startActivity(intent);
            }
        });

        // Unlike the bottom bar, these rows open their screens without a "tabbar" extra.
        relativeLayoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AccountActivity.this, CategoryActivity.class);
                startActivity(i);
            }
        });
        relativeLayoutWislist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AccountActivity.this, WishlistActivity.class);
                // The wishlist screen gets a string extra whose key and value are both
                // "profileWishlist", which marks the launch as coming from this screen.
                i.putExtra("profileWishlist", "profileWishlist");
                startActivity(i);
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        relOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AccountActivity.this, OrdersActiviy.class);
                startActivity(i);
            }
        });
        // About and refund open the same web view screen with a page path appended to the base web
        // URL from resources, plus a "frm" extra set to "Account".
        relabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AccountActivity.this, CheckoutWebview.class);
                i.putExtra("weburl", getString(R.string.web_base_url) + "pages/about-us");
                i.putExtra("frm", "Account");
                startActivity(i);
            }
        });

        relrefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AccountActivity.this, CheckoutWebview.class);
                i.putExtra("weburl", getString(R.string.web_base_url) + "policies/refund-policy");
                i.putExtra("frm", "Account");
                startActivity(i);
            }
        });
        reldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete confirmation reuses the general dialog layout: its input field is
                // hidden and its message text shown, so it reads as a plain yes/no question.
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this, R.style.MyAlertTheme);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(AccountActivity.this).inflate(R.layout.dialog_box, viewGroup, false);
                builder.setView(dialogView);
                TextView heading = (TextView) dialogView.findViewById(R.id.txtHeading);
                AppCompatEditText couponCode = (AppCompatEditText) dialogView.findViewById(R.id.edt_couponcode);
                TextInputLayout couponTF = (TextInputLayout) dialogView.findViewById(R.id.couponTF);
                Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                Button btnApply = (Button) dialogView.findViewById(R.id.btn_apply);
                TextView txtDialog = (TextView) dialogView.findViewById(R.id.txtDialog);
                TextView txtCouponValidity = (TextView) dialogView.findViewById(R.id.couponValidity);

                couponTF.setVisibility(View.GONE);
                txtDialog.setVisibility(View.VISIBLE);
                heading.setText(getResources().getString(R.string.delete_user));
                txtDialog.setText(getResources().getString(R.string.delete_text));

                // The confirm button is filled with the primary theme colour and the cancel button
                // inverted, screen background with primary text, so the two actions look
                // different.
                btnApply.setBackgroundColor(Color.parseColor(new PrefManager(AccountActivity.this).getPrimaryTheme()));
                btnApply.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getScreenBg()));
                btnCancel.setBackgroundColor(Color.parseColor(new PrefManager(AccountActivity.this).getScreenBg()));
                btnCancel.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getPrimaryTheme()));

                txtCouponValidity.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getNegationColor()));



                // The dialog is shown first and its window attributes changed afterwards; the
                // window's attributes are copied into new params so only width and height change.
                final AlertDialog alertDialog = builder.create();

                alertDialog.show();

                // With setCancelable(false) neither the back key nor a touch outside closes the
                // dialog; only the two buttons do.
                alertDialog.setCancelable(false);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                // The width is a fixed 700 pixels, not density-independent units, so the dialog
                // looks wider on low-density screens than on high-density ones.
                layoutParams.width = 700;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                alertDialog.getWindow().setAttributes(layoutParams);
                btnApply.setText(getResources().getString(R.string.yes));
                btnCancel.setText(getResources().getString(R.string.no));

                btnApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The request sends a fixed string followed by the stored first name and
                        // email. The returned LiveData is observed with this activity as owner, so
                        // onChanged runs on the main thread and only while the screen is at least
                        // started.
                        delete_user_viewmodel.deleteData("store.example",new PrefManager(MyApplication.getContext()).getFirstName(),new PrefManager(MyApplication.getContext()).getEmail()).observe(AccountActivity.this, new Observer<String>() {
                            @Override
                            public void onChanged(String result) {
                                // Only this exact reply counts as success; null, any other text or
                                // a change in wording falls to the error toast, and the
                                // confirmation dialog then stays open.
                                if (result != null && result.equals("Customer Delete Request sent to store Owner")) {
                                    // The question dialog closes before the result dialog opens,
                                    // so the two never overlap.
                                    alertDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this, R.style.MyAlertTheme);
                                    ViewGroup viewGroup = findViewById(android.R.id.content);
                                    // A separate layout is used for the result, but it must
                                    // contain the same view ids as the question dialog, since
                                    // every lookup below expects them.
                                    View dialogView = LayoutInflater.from(AccountActivity.this).inflate(R.layout.dialog_box_delete, viewGroup, false);
                                    builder.setView(dialogView);

                                    TextView heading = (TextView) dialogView.findViewById(R.id.txtHeading);
                                    AppCompatEditText couponCode = (AppCompatEditText) dialogView.findViewById(R.id.edt_couponcode);
                                    TextInputLayout couponTF = (TextInputLayout) dialogView.findViewById(R.id.couponTF);
                                    Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                                    Button btnApply = (Button) dialogView.findViewById(R.id.btn_apply);
                                    TextView txtDialog = (TextView) dialogView.findViewById(R.id.txtDialog);
                                    TextView txtCouponValidity = (TextView) dialogView.findViewById(R.id.couponValidity);

                                    couponTF.setVisibility(View.GONE);
                                    txtDialog.setVisibility(View.VISIBLE);
                                    heading.setText(AccountActivity.this.getString(R.string.app_name));
                                    // This message is fixed English text, unlike the question
                                    // dialog, which takes its text from string resources.
                                    txtDialog.setText("We have initiated the account deletion process, which will be completed within 7 days.");

                                    btnApply.setBackgroundColor(Color.parseColor(new PrefManager(AccountActivity.this).getPrimaryTheme()));
                                    btnApply.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getScreenBg()));
                                    btnCancel.setBackgroundColor(Color.parseColor(new PrefManager(AccountActivity.this).getScreenBg()));
                                    btnCancel.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getPrimaryTheme()));

                                    txtCouponValidity.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getNegationColor()));

                                    final AlertDialog alertDialog = builder.create();
                                    // Only outside touches are blocked here; since setCancelable
                                    // is not set, the back key can still close this dialog, which
                                    // then just leaves the user on this screen, still logged in.
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    alertDialog.show();

                                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                    layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                                    layoutParams.width = 700;
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                    alertDialog.getWindow().setAttributes(layoutParams);
                                    // Both buttons read "OK", but they differ: the apply button
                                    // logs out while the cancel button only closes the dialog.
                                    btnApply.setText("OK");
                                    btnCancel.setText("OK");

                                    btnApply.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Session data and stored addresses are both cleared
                                            // before moving to the login screen, so nothing from
                                            // this account remains for the next sign-in.
                                            new PrefManager(AccountActivity.this).logout();
                                            new PrefManager(AccountActivity.this).clearAddresses();
                                            Intent i;

                                            // The static flag on SplashActivity chooses between
                                            // the OTP login screen and the password login screen.
                                            if(SplashActivity.isOtp_enabled) {
                                                i = new Intent(AccountActivity.this, otp_login.class);
                                            }else {
                                                i = new Intent(AccountActivity.this, LoginActivity.class);
                                            }
                                            // FLAG_ACTIVITY_CLEAR_TOP, together with finish, keeps
                                            // this account screen off the back stack, so back from
                                            // the login screen cannot return here.
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            alertDialog.dismiss();
                                            startActivity(i);
                                            finish();



                                        }
                                    });
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                }else{
                                    // A failed or unexpected reply only shows a toast; the
                                    // question dialog stays on screen, so the user can try again
                                    // or cancel.
                                    Toast.makeText(AccountActivity.this, "Something went wrong, please check after some time", Toast.LENGTH_SHORT).show();

                                }

                            }
                        });

                    }
                });

                // Cancel closes the dialog without sending any request.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Runs on every return to this screen, so changes made elsewhere, such as cart contents, name
     * or theme colours, show up without recreating the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Marks the profile tab, since the bottom view does not know on its own which screen it
        // belongs to; its listener branch for profile only logs.
        bottomNavigationView.setSelectedItemId(R.id.profile);
        // ColorStateList takes the first state set that matches, and the empty set matches every
        // state, so it must come last; in the other order checked tabs would also get the
        // unchecked colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{} // unchecked
        };
        // Colours pair with the state sets by index: the primary theme colour for the checked tab,
        // the secondary text colour for the rest.
        int[] colors = new int[]{
                Color.parseColor(new PrefManager(this).getPrimaryTheme()),
                Color.parseColor(new PrefManager(this).getSecondaryTextColor())
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);

        Window window = this.getWindow();
        // Drawing the system bar background and clearing translucent status are both needed for
        // setStatusBarColor to take effect; the status bar then matches the top bar colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        // The observer is bound to this activity's lifecycle. It receives the current list when
        // the screen starts and every later change while the screen is at least started. It
        // replaces the one an earlier resume registered.
        cartViewModel.getAllCartItems().removeObservers(this);
        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(final List<CartProductModel> cartItems) {
                // Show the cart item count on the bottom navigation badge
                badge = bottomNavigationView.getOrCreateBadge(R.id.cart);
                // Example: a list of 3 cart items shows a badge with 3, and an empty list hides
                // the badge but keeps it for later updates.
                if (cartItems.size() != 0) {
                    badge.setBackgroundColor(getResources().getColor(R.color.notification_badge));
                    badge.setNumber(cartItems.size());
                    badge.setVisible(true);
                } else {
                    badge.setVisible(false);
                }
            }
        });
        Log.e("name: ", new PrefManager(this).getEmail());

        // The name and email are read again here because initialise runs only once, and they may
        // have changed while another screen was in front.
        txtName.setText(new PrefManager(this).getFirstName()+" "+new PrefManager(this).getLastNAme());

        new PrefManager(this).getAddress1().equals("");
        txtAddress1.setText(new PrefManager(this).getEmail());
    }
    /**
     * Builds the logout confirmation from the same dialog layout as the delete question, with the
     * input field hidden and the message shown. It does not block: the dialog stays up until one
     * of its two buttons is pressed.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this, R.style.MyAlertTheme);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(AccountActivity.this).inflate(R.layout.dialog_box, viewGroup, false);
        builder.setView(dialogView);
        TextView heading = (TextView) dialogView.findViewById(R.id.txtHeading);
        AppCompatEditText couponCode = (AppCompatEditText) dialogView.findViewById(R.id.edt_couponcode);
        TextInputLayout couponTF = (TextInputLayout) dialogView.findViewById(R.id.couponTF);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnApply = (Button) dialogView.findViewById(R.id.btn_apply);
        TextView txtDialog = (TextView) dialogView.findViewById(R.id.txtDialog);
        TextView txtCouponValidity = (TextView) dialogView.findViewById(R.id.couponValidity);

        // Hiding the text field and showing the message turns the reused layout into a plain
        // yes/no prompt.
        couponTF.setVisibility(View.GONE);
        txtDialog.setVisibility(View.VISIBLE);
        heading.setText(getResources().getString(R.string.logout));
        txtDialog.setText(getResources().getString(R.string.logout_text));

        // Same button colours as the delete question: the confirm button in the primary theme
        // colour, cancel inverted.
        btnApply.setBackgroundColor(Color.parseColor(new PrefManager(AccountActivity.this).getPrimaryTheme()));
        btnApply.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getScreenBg()));
        btnCancel.setBackgroundColor(Color.parseColor(new PrefManager(AccountActivity.this).getScreenBg()));
        btnCancel.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getPrimaryTheme()));

        txtCouponValidity.setTextColor(Color.parseColor(new PrefManager(AccountActivity.this).getNegationColor()));

        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        // setCancelable(false) is applied after show, but it still blocks the back key and outside
        // touches from then on, so the user must pick yes or no.
        alertDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        // Same fixed 700 pixel width as the other dialogs, with the height sized to its content.
        layoutParams.width = 700;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        alertDialog.getWindow().setAttributes(layoutParams);
        btnApply.setText(getResources().getString(R.string.yes));
        btnCancel.setText(getResources().getString(R.string.no));
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears the session and the stored addresses, the same steps as after
                // a confirmed deletion.
                new PrefManager(AccountActivity.this).logout();
                new PrefManager(AccountActivity.this).clearAddresses();
                Intent i;
                // The login screen depends on the static flag set in SplashActivity: OTP login
                // when it is true, the password screen otherwise.
                if(SplashActivity.isOtp_enabled) {
                    i = new Intent(AccountActivity.this, otp_login.class);
                }else {
                    i = new Intent(AccountActivity.this, LoginActivity.class);
                }
                // CLEAR_TOP, together with finish, keeps this account screen from staying on the
                // back stack behind the login screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                alertDialog.dismiss();
                startActivity(i);
                finish();
            }
        });
        // No only closes the dialog and leaves the session as it was.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Filled in initialise with the other views, where it receives its start margin and the medium
     * font.
     */
    TextView logout_text;



}
