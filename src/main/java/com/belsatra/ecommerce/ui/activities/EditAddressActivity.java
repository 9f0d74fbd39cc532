/*
 * Builds an address form: initialise binds the views, applies margins and stored theme colours and
 * starts loading the saved addresses, then onCreate picks its behaviour from the address_book
 * extra and, when editing, fills the form from the passed AddressModel. Three country strings
 * (display name, two-letter name code and calling code) are shared state: onCreate, the picker
 * listener and the edit branch write them, while validate and the save code read them. validate
 * checks required fields in a fixed order, then phone validity through libphonenumber with the
 * name code as region, then postal-code length from a per-country table. Two listeners are
 * attached to Done in turn; a view keeps one click listener, so the one attached last handles
 * taps.
 */
package com.belsatra.ecommerce.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.AddToCartResponse;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.models.BuyCartResponse_b;
import com.belsatra.ecommerce.models.BuyNowProductModel;
import com.belsatra.ecommerce.models.MyCartResponse_b;
import com.belsatra.ecommerce.utils.BECO;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.LocationViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import app.graphql.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import static com.belsatra.ecommerce.utils.BECO.NAME;

/**
 * Screen for adding or editing one address. The "address_book" extra picks the mode: "update"
 * edits the AddressModel passed under "address", and "proceed" creates a new address and then
 * routes on to checkout.
 */
public class EditAddressActivity extends AppCompatActivity {

    /**
     * Form inputs bound in initialise from activity_address. other_text holds the custom label
     * typed when the Other radio button is checked; validate refuses it when empty or equal to
     * Home or Work in any letter case.
     */
    AppCompatEditText edtFirstN,edtLastN,edtAddress1,edtAddress2,
            edtCity,edtCountry,edtPincode,edtPhone,edtstate,other_text;
    /**
     * Country picker whose selected name, name code and calling code are copied into the three
     * country strings when onCreate starts, when a stored phone is parsed in update mode, and
     * whenever the user picks a country.
     */
    CountryCodePicker codePicker;
    /**
     * Default-address box. The address list observer and the update branch set it checked and
     * unclickable when the address equals the default kept in PrefManager, so the user cannot
     * clear it from here.
     */
    AppCompatCheckBox checkBox;
    RadioGroup radioGrpAddress;
    RadioButton radioBtnAddress,rad1,rad2,rad3;
    TextView txtAddressType,appbar_title;
    Button btnDone;
    /**
     * Last non-empty list delivered by the address observer. The save code takes this same object
     * as addressModelList2 and edits it in place, so the list must have arrived before Done is
     * handled.
     */
    List<AddressModel> addressModelList;
    /**
     * Read by the proceed routing when it reuses an already loaded cart; that code checks it for
     * null and emptiness before attaching it.
     */
    List<CartProductModel> cartProductList;
    List<BuyProductModel> buyProductModelList;
    AppBarLayout appBarLayout;
    ImageView imgBack;
    RelativeLayout relEdtAddressMain, views, relEdtBookInfo, relphone;
    LinearLayout linearInput;
    ProgressBar progressBar;
    RelativeLayout relProgress;
    /**
     * Address being edited, read from the address extra in update mode; no other mode assigns it,
     * so there it stays null.
     */
    AddressModel addressModelSend;
    /**
     * True when the edited address equals every field of the S-prefixed address kept in
     * PrefManager. Only the update branch sets it, so in every other mode it stays false.
     */
    Boolean Isselected = false;
    TextInputLayout relfirstname,relsecondname,reladdress1,reladdress2,
            relcityname,relcountryname,relpincode,relphone_1,relstate;
    /**
     * Picker code with a plus, a space and the typed digits, e.g. +91 and 9876543210 give "+91
     * 9876543210"; built in each save path once validate passes.
     */
    String number_with_countrycode;
    TextInputLayout other_layout;

    /**
     * Copies of the picker's selection. countrynamecode is both the region for phone parsing and
     * the key for isValidPostalCode, and the save code stores it as the address country, so all
     * three must be refreshed together whenever the picker changes.
     */
    String countryName= "";
    String countrynamecode = "";
    String countrycode = "";


    /**
     * Binds every view, gives the wrappers their dimension margins, applies colours read from
     * PrefManager and starts the address load. It calls addressViewModel, so onCreate must create
     * that ViewModel first, and it binds codePicker, which onCreate reads straight after.
     */
    @SuppressLint("RestrictedApi")

    private void initialise()
    {
        // ViewModelProvider(this) hands back the one instance kept for this activity, so obtaining
        // it here rather than in onCreate does not change which object is used.
        cart_checkoutViewModel = new ViewModelProvider(this).get(Cart_CheckoutViewModel.class);
        appbar_title = findViewById(R.id.appbar_title);
        edtFirstN = findViewById(R.id.edt_firstNameAddress);
        relfirstname = findViewById(R.id.firstname_layout);
        // Each field wrapper gets the same top, start and end margins from dimension resources.
        // The cast to LinearLayout.LayoutParams holds only while the wrapper's parent in
        // activity_address is a LinearLayout; moving it under another parent type makes this line
        // throw ClassCastException. The same holds for the RelativeLayout and RadioGroup casts
        // below. setLayoutParams is called afterwards so the view lays itself out again with the
        // changed margins.
        LinearLayout.LayoutParams params_relfirstname = ( LinearLayout.LayoutParams)  relfirstname.getLayoutParams();
        params_relfirstname.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_relfirstname.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relfirstname.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relfirstname.setLayoutParams(params_relfirstname);

        edtLastN = findViewById(R.id.edt_lastNameAddress);
        relsecondname = findViewById(R.id.secondname_layout);
        LinearLayout.LayoutParams params_relsecondname = ( LinearLayout.LayoutParams)  relsecondname.getLayoutParams();
        params_relsecondname.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_relsecondname.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relsecondname.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relsecondname.setLayoutParams(params_relsecondname);

        edtAddress1 = findViewById(R.id.edt_Address1);
        reladdress1 = findViewById(R.id.address1_layout);
        LinearLayout.LayoutParams params_reladdress1 = ( LinearLayout.LayoutParams)  reladdress1.getLayoutParams();
        params_reladdress1.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_reladdress1.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_reladdress1.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        reladdress1.setLayoutParams(params_reladdress1);

        edtAddress2 = findViewById(R.id.edt_Address2);
        reladdress2 = findViewById(R.id.address2_layout);
        LinearLayout.LayoutParams params_reladdress2 = ( LinearLayout.LayoutParams)  reladdress2.getLayoutParams();
        params_reladdress2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_reladdress2.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_reladdress2.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        reladdress2.setLayoutParams(params_reladdress2);

        edtCity = findViewById(R.id.edt_city);
        relcityname = findViewById(R.id.city_layout);
        LinearLayout.LayoutParams params_relcityname = ( LinearLayout.LayoutParams)  relcityname.getLayoutParams();
        params_relcityname.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_relcityname.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relcityname.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relcityname.setLayoutParams(params_relcityname);

        edtCountry = findViewById(R.id.edt_country);
        relcountryname = findViewById(R.id.country_layout);
        LinearLayout.LayoutParams params_relcountryname = ( LinearLayout.LayoutParams)  relcountryname.getLayoutParams();
        params_relcountryname.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_relcountryname.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relcountryname.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relcountryname.setLayoutParams(params_relcountryname);

        edtPincode = findViewById(R.id.edt_pincode);
        relpincode = findViewById(R.id.zipcode_layout);
        LinearLayout.LayoutParams params_relpincode = ( LinearLayout.LayoutParams)  relpincode.getLayoutParams();
        // Of the field wrappers, only the postal-code one also gets a bottom margin, taken from
        // firstname_layout_margin_bottom.
        params_relpincode.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_bottom));
        params_relpincode.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relpincode.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relpincode.setLayoutParams(params_relpincode);

        edtPhone = findViewById(R.id.edt_phone);
        relphone = findViewById(R.id.phone_layout);
        LinearLayout.LayoutParams params_relphone = ( LinearLayout.LayoutParams)  relphone.getLayoutParams();
        params_relphone.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_relphone.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relphone.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relphone.setLayoutParams(params_relphone);

        relphone_1 = findViewById(R.id.phone_layout_1);
        // RelativeLayout params here, so this phone wrapper sits in a RelativeLayout; it uses its
        // own phone_layout_1 dimensions and gets no start margin.
        RelativeLayout.LayoutParams params_relphone_1 = ( RelativeLayout.LayoutParams) relphone_1.getLayoutParams();
        params_relphone_1.setMargins(0, getResources().getDimensionPixelSize(R.dimen.phone_layout_1_margin_top), 0,
                getResources().getDimensionPixelSize(R.dimen.phone_layout_1_margin_bottom));
        params_relphone_1.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.phone_layout_1_margin_end));
        relphone_1.setLayoutParams(params_relphone_1);

        edtstate = findViewById(R.id.edt_state);
        relstate = findViewById(R.id.state_layout);
        LinearLayout.LayoutParams params_relstate = ( LinearLayout.LayoutParams) relstate.getLayoutParams();
        params_relstate.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_relstate.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_relstate.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        relstate.setLayoutParams(params_relstate);

        txtAddressType = findViewById(R.id.txtAddressType);
        // The font is named by the inter string resource and applied through
        // Utils.setFontFamilyFromString with the label's own context.
        String address_font_type = getResources().getString(R.string.inter);
        Utils.setFontFamilyFromString(txtAddressType.getContext(), txtAddressType, address_font_type);
        RelativeLayout.LayoutParams params_txtAddressType = ( RelativeLayout.LayoutParams) txtAddressType.getLayoutParams();
        params_txtAddressType.setMargins(0, getResources().getDimensionPixelSize(R.dimen.txtAddressType_margin_top), 0, 0);
        params_txtAddressType.setMarginStart(getResources().getDimensionPixelSize(R.dimen.txtAddressType_margin_start));
        txtAddressType.setLayoutParams(params_txtAddressType);

        btnDone = findViewById(R.id.btnDone);
        RelativeLayout.LayoutParams params_btnDone = ( RelativeLayout.LayoutParams) btnDone.getLayoutParams();
        params_btnDone.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_btnDone.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_btnDone.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        btnDone.setLayoutParams(params_btnDone);

        imgBack = findViewById(R.id.imgBackAdd);

        radioGrpAddress = findViewById(R.id.radioGrpAddress);
        RelativeLayout.LayoutParams params_radioGrpAddress = ( RelativeLayout.LayoutParams) radioGrpAddress.getLayoutParams();
        params_radioGrpAddress.setMargins(0, getResources().getDimensionPixelSize(R.dimen.radioGrpAddress_margin_top), 0, 0);
        params_radioGrpAddress.setMarginStart(getResources().getDimensionPixelSize(R.dimen.radioGrpAddress_margin_start));
        params_radioGrpAddress.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.radioGrpAddress_margin_end));
        radioGrpAddress.setLayoutParams(params_radioGrpAddress);

        checkBox = findViewById(R.id.chkDefault);
        RelativeLayout.LayoutParams params_checkBox = ( RelativeLayout.LayoutParams) checkBox.getLayoutParams();
        params_checkBox.setMargins(0, getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_top), 0, 0);
        params_checkBox.setMarginStart(getResources().getDimensionPixelSize(R.dimen.txtAddressType_margin_top));
        checkBox.setLayoutParams(params_checkBox);

        appBarLayout = findViewById(R.id.appbar_addAddress);

        relEdtAddressMain = (RelativeLayout) findViewById(R.id.relEdtAddressMain);
        linearInput = (LinearLayout) findViewById(R.id.linEdtBook);
        relEdtBookInfo = (RelativeLayout) findViewById(R.id.relEdtBook);
        views = (RelativeLayout) findViewById(R.id.views);


        // Only Work and Other receive an extra start margin from radioWork_margin_start; Home
        // keeps the margin given in the layout.
        rad1 = (RadioButton) findViewById(R.id.radioHome);
        rad2 = (RadioButton) findViewById(R.id.radioWork);
        RadioGroup.LayoutParams params_radioWork = ( RadioGroup.LayoutParams) rad2.getLayoutParams();
        params_radioWork.setMarginStart(getResources().getDimensionPixelSize(R.dimen.radioWork_margin_start));
        rad2.setLayoutParams(params_radioWork);
        rad3 = (RadioButton) findViewById(R.id.radioother);
        RadioGroup.LayoutParams params_radioother = ( RadioGroup.LayoutParams) rad3.getLayoutParams();
        params_radioother.setMarginStart(getResources().getDimensionPixelSize(R.dimen.radioWork_margin_start));
        rad3.setLayoutParams(params_radioother);

        progressBar=(ProgressBar) findViewById(R.id.progressBarEdtAddress);
        relProgress=(RelativeLayout) findViewById(R.id.relProgressEdtAddress);

        other_layout = findViewById(R.id.other_name_layout);
        RelativeLayout.LayoutParams params_other_layout = ( RelativeLayout.LayoutParams) other_layout.getLayoutParams();
        params_other_layout.setMarginStart(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_start));
        params_other_layout.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.firstname_layout_margin_end));
        other_layout.setLayoutParams(params_other_layout);

        other_text = findViewById(R.id.other_name);

        // Bound last because the colour setup below styles its text along with the edit texts.
        codePicker = (CountryCodePicker) findViewById(R.id.country_code);

        // Colours come from PrefManager strings parsed by Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse, so a bad stored colour stops the
        // screen while it is created. Typed text takes the primary text colour here and hints take
        // the secondary colour below. Colours are read once, so values saved later show only when
        // the activity is created again.
        edtFirstN.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtLastN.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtAddress1.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtAddress2.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtCity.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtCountry.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtPincode.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtPhone.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        edtstate.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
        // The picker's shown text follows the same primary text colour as the fields; its hint
        // colour is not set here.
        codePicker.setContentColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));

        edtFirstN.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtLastN.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtAddress1.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtAddress2.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtCity.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtCountry.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtPincode.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtPhone.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
        edtstate.setHintTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));

        // change status bar color on activity
        Window window = this.getWindow();
        // setStatusBarColor takes effect only while the window draws system bar backgrounds and is
        // not translucent, so these two flag calls come before it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        // change appbar layout color on activity
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        // One drawable instance becomes the background of eight wrappers, so they share its state;
        // changing its colour or stroke later changes all of them. The radii are eight floats, an
        // x and a y radius for each of the four corners, all 20; radii and the 5 stroke width are
        // raw pixels, not density-scaled.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
        gradientDrawable.setColor(Color.parseColor("#F3F3F3"));    // change background color
        gradientDrawable.setStroke(5, Color.parseColor("#D4D4D4"));// change border color

        relfirstname.setBackground(gradientDrawable);
        relsecondname.setBackground(gradientDrawable);
        relstate.setBackground(gradientDrawable);
        relpincode.setBackground(gradientDrawable);
        relphone.setBackground(gradientDrawable);
        // The inner phone wrapper gets only the fill colour, without the rounded border the other
        // wrappers share.
        relphone_1.setBackgroundColor(Color.parseColor("#F3F3F3"));
        relcountryname.setBackground(gradientDrawable);
        relcityname.setBackground(gradientDrawable);
        reladdress1.setBackground(gradientDrawable);
        reladdress2.setBackground(gradientDrawable);


        // Input areas take the screen background and the views block the secondary background;
        // AppUtils.applyPrimaryTheme styles Done from the same preferences.
        linearInput.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relEdtBookInfo.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));

        views.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnDone );

        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));

        // Lists only the enabled state, with the primary theme colour; one list is shared by the
        // checkbox and all three radio buttons.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_enabled}},new int[]{Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme())});

        checkBox.setButtonTintList(colors);
        rad1.setButtonTintList(colors);
        rad2.setButtonTintList(colors);
        rad3.setButtonTintList(colors);
        checkBox.setTextColor(Color.parseColor(new PrefManager(this).getPrimaryTextColor()));

        // Starts the load; the reply comes back through getAddressList below. LiveData delivers to
        // an owner only once it is at least started, and onCreate finishes before that, so the
        // observer sees default_address already set by the update branch.
        addressViewModel.getAddresses(new PrefManager(this).getAccessToken());

        addressViewModel.getAddressList().observe(this, new Observer<List<AddressModel>>() {
            @Override
            public void onChanged(List<AddressModel> addressModels) {
                // Trace: an empty list leaves the box checked and unclickable. A single address
                // differing in any field from the default kept in PrefManager is also locked
                // checked; one matching every field is locked checked only when default_address is
                // true, and stays clickable otherwise. Lists of two or more addresses leave the
                // box as it was.
                if(!addressModels.isEmpty()) {
                    // Stored only for non-empty replies, so an empty reply keeps any list received
                    // earlier.
                    addressModelList = addressModels;
                    if (addressModelList.size()==1)
                    {
                        // Compares against the unprefixed PrefManager fields, the same set the
                        // update branch uses for default_address, while Isselected uses the
                        // S-prefixed set.
                        if (addressModelList.get(0).getAddress1().equals(new PrefManager(MyApplication.getContext()).getAddress1()) &&
                                addressModelList.get(0).getAddress2().equals(new PrefManager(MyApplication.getContext()).getAddress2()) &&
                                addressModelList.get(0).getCity().equals(new PrefManager(MyApplication.getContext()).getCity()) &&
                                addressModelList.get(0).getCountry().equals(new PrefManager(MyApplication.getContext()).getCountry()) &&
                                addressModelList.get(0).getZip().equals(new PrefManager(MyApplication.getContext()).getPin()) &&
                                addressModelList.get(0).getPhone().equals(new PrefManager(MyApplication.getContext()).getPhone()) &&
                                addressModelList.get(0).getCompany().equals(new PrefManager(MyApplication.getContext()).getcompany2()) &&
                                addressModelList.get(0).getState().equals(new PrefManager(MyApplication.getContext()).getState())) {

                            if (!default_address) {
                                checkBox.setClickable(false);
                                checkBox.setClickable(true);
                            } else {
                                checkBox.setChecked(true);
                                checkBox.setClickable(false);
                            }
                        } else {
                            checkBox.setChecked(true);
                            checkBox.setClickable(false);
                        }
                    }
                }
                else {

                    checkBox.setChecked(true);
                    checkBox.setClickable(false);

                }
            }
        });

    }

    /**
     * Created through ViewModelProvider(this), so each lives in this activity's ViewModel store
     * and survives a configuration change such as rotation.
     */
    Cart_CheckoutViewModel cart_checkoutViewModel;
    AddressViewModel addressViewModel;
    LocationViewModel locationViewModel;
    CartViewModel cartViewModel;
    BuyViewModel buyViewModel;

    /**
     * other_selected follows the Other radio button through the group listener. home_was_selected
     * and work_was_selected are set only while loading an address in update mode, so they describe
     * the stored label rather than the current radio choice; the save code reads both kinds of
     * flag. default_address is set when the edited address equals the stored default.
     */
    boolean other_selected = false;
    boolean default_address = false;

    boolean home_selected = false;
    boolean home_was_selected = false;
    boolean work_was_selected = false;


    /**
     * Returns true only when every check passes; otherwise one field, the first that fails, gets
     * an error and the result is false. Order: first name, last name, phone, first address line,
     * city, state, country and postal code must be non-empty, then the phone must be valid, then
     * the postal code must have its country's length, then an Other label is checked. Trace: an
     * empty last name and a bad phone mark only the last name, so the phone error shows on a later
     * tap.
     */
    final boolean validate() {
        boolean valid = false;
        // below is phone verification
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(MyApplication.getContext());
        boolean isPhoneNumberValid = false;
            String phoneNumber = edtPhone.getText().toString().trim();
            try {
                // A number that cannot be parsed throws NumberParseException, which is only
                // printed; isPhoneNumberValid stays false and the phone check reports it, unless
                // an empty field earlier in the order is reported first.
                Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, countrynamecode);

                 isPhoneNumberValid = phoneUtil.isValidNumber(phoneNumberProto);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }


            if (edtFirstN.getText().toString().trim().isEmpty())
                edtFirstN.setError(getString(R.string.edt_empty));
            else if (edtLastN.getText().toString().trim().isEmpty())
                edtLastN.setError(getString(R.string.edt_empty));
            else if (edtPhone.getText().toString().trim().isEmpty())
                edtPhone.setError(getString(R.string.edt_empty));
            else  if (edtAddress1.getText().toString().trim().isEmpty())
                edtAddress1.setError(getString(R.string.edt_empty));
            else  if (edtCity.getText().toString().trim().isEmpty())
                edtCity.setError(getString(R.string.edt_empty));
            else  if (edtstate.getText().toString().trim().isEmpty())
                edtstate.setError(getString(R.string.edt_empty));
            else  if (edtCountry.getText().toString().trim().isEmpty())
                edtCountry.setError(getString(R.string.edt_empty));
            else  if (edtPincode.getText().toString().trim().isEmpty())
                edtPincode.setError(getString(R.string.edt_empty));
            else if (!isPhoneNumberValid)
                edtPhone.setError("Enter a valid phone number");
            else if (!isValidPostalCode(countrynamecode.trim(),edtPincode.getText().toString().trim()))
                edtPincode.setError("Enter a valid PinCode");
            else if (other_selected)
            {
                // A custom label must be non-empty and differ from Home and Work in any letter
                // case once trimmed: "home" and " WORK " are refused, while "Home office" passes.
                if(other_text.getText().toString().trim().isEmpty())
                    other_text.setError("Enter other address type");
                else if(other_text.getText().toString().trim().equalsIgnoreCase("Home"))
                    other_text.setError("Cannot enter home you can select home instead");
                else if(other_text.getText().toString().trim().equalsIgnoreCase("Work"))
                    other_text.setError("Cannot enter work you can select work instead");
                else
                    valid = true;
            }
            else
                valid = true;

        return valid;
    }

    /**
     * Sets the layout, creates the ViewModels, calls initialise, seeds the country strings, wires
     * the radio group, loads the edited address in update mode, then wires the picker, the
     * add-address message observer, Back and Done.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        new PrefManager(this).getZipcode();

        // These ViewModels must exist before initialise runs, since it calls
        // addressViewModel.getAddresses; calling initialise first would throw
        // NullPointerException.
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        buyViewModel = new ViewModelProvider(this).get(BuyViewModel.class);
        initialise();


        // Seeded after initialise has bound codePicker; in update mode the parsed stored phone
        // replaces these values.
        countryName = codePicker.getSelectedCountryName();
        countrynamecode = codePicker.getSelectedCountryNameCode();

        countrycode = codePicker.getSelectedCountryCode();


            // The picker's UAE name carries a suffix, so the country field gets the plain name and
            // the postal code is prefilled with 00000, five characters, the length the AE entry of
            // the postal table expects. Any other country clears the postal code and copies the
            // picker's name.
            if (countryName.equals("United Arab Emirates (UAE)")) {
                edtCountry.setText("United Arab Emirates");
                edtPincode.setText("00000");

            } else {
                edtPincode.setText("");
                edtCountry.setText(countryName);
            }
            Log.e("country code: 1",countryName);



        // Checking Other shows its label field and sets other_selected; any other choice hides and
        // empties it, so validate stops checking a label typed earlier and the save code no longer
        // reads it.
        radioGrpAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                if(checkedId==R.id.radioother){
                    other_layout.setVisibility(View.VISIBLE);
                    other_selected = true;
                }
                else {
                    other_selected = false;
                    other_layout.setVisibility(View.GONE);
                    other_text.setText("");
                }
            }
        });




        // A value other than "update" or "proceed" leaves the title and button unchanged and makes
        // Done save through AddressSaveClickListener, as every mode does.
        if (getIntent().getStringExtra("address_book").equals("update"))
        {
            appbar_title.setText("Edit Address");
            // The address extra must hold an AddressModel in update mode; its getters are called
            // below without null checks.
            addressModelSend = (AddressModel) getIntent().getSerializableExtra("address");
            Log.e("address state: ", "update "+ addressModelSend.getState());
            String Phone = addressModelSend.getPhone();
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(MyApplication.getContext());
            // Isselected compares all eight fields with the S-prefixed address in PrefManager, and
            // the next check compares them with the unprefixed one; Objects.toString turns a null
            // second line into an empty string so it can match an empty stored value. Any single
            // difference, such as another pin, leaves the flag false.
            if (addressModelSend.getAddress1().equals(new PrefManager(MyApplication.getContext()).getSAddress1()) &&
                    Objects.toString(addressModelSend.getAddress2(), "").equals(new PrefManager(MyApplication.getContext()).getSAddress2()) &&
                    addressModelSend.getCity().equals(new PrefManager(MyApplication.getContext()).getSCity()) &&
                    addressModelSend.getCountry().equals(new PrefManager(MyApplication.getContext()).getSCountry()) &&
                    addressModelSend.getZip().equals(new PrefManager(MyApplication.getContext()).getSPin()) &&
                    addressModelSend.getPhone().equals(new PrefManager(MyApplication.getContext()).getSPhone()) &&
                    addressModelSend.getCompany().equals(new PrefManager(MyApplication.getContext()).getScompany()) &&
                    addressModelSend.getState().equals(new PrefManager(MyApplication.getContext()).getSState())) {
                Isselected = true;
            }

            if (addressModelSend.getAddress1().equals(new PrefManager(MyApplication.getContext()).getAddress1()) &&
                    Objects.toString(addressModelSend.getAddress2(), "").equals(new PrefManager(MyApplication.getContext()).getAddress2()) &&
                    addressModelSend.getCity().equals(new PrefManager(MyApplication.getContext()).getCity()) &&
                    addressModelSend.getCountry().equals(new PrefManager(MyApplication.getContext()).getCountry()) &&
                    addressModelSend.getZip().equals(new PrefManager(MyApplication.getContext()).getPin()) &&
                    addressModelSend.getPhone().equals(new PrefManager(MyApplication.getContext()).getPhone()) &&
                    addressModelSend.getCompany().equals(new PrefManager(MyApplication.getContext()).getcompany2()) &&
                    addressModelSend.getState().equals(new PrefManager(MyApplication.getContext()).getState())) {
                // A default address keeps the box checked and unclickable, so this screen cannot
                // unmark it.
                default_address = true;
                checkBox.setChecked(true);
                checkBox.setClickable(false);
            }
            try {
                // The picker's initial country is passed as the region for a number without a
                // leading plus. The picker is then moved to phoneNumberProto.a and the three
                // country fields are read back from it, replacing the picker's initial country
                // read in onCreate.
                Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(Phone, countrynamecode);
                int countryCode = phoneNumberProto.getCountryCode();
                // The national significant number is the digits after the calling code: "+91
                // 9876543210" parses to code 91 and 9876543210. Only those digits go into the
                // phone field, while the picker shows the code.
                String nationalNumber = phoneUtil.getNationalSignificantNumber(phoneNumberProto);
                codePicker.setCountryForPhoneCode(countryCode);
                countryName = codePicker.getSelectedCountryName();
                countrynamecode = codePicker.getSelectedCountryNameCode();
                countrycode = codePicker.getSelectedCountryCode();
                Log.e("country code: 2",countryName);

                // All form filling sits inside the try, so a stored phone that fails to parse
                // leaves every field empty and shows only the toast.
                edtAddress1.setText(addressModelSend.getAddress1());
                edtAddress2.setText(addressModelSend.getAddress2());
                edtCity.setText(addressModelSend.getCity());
                edtCountry.setText(addressModelSend.getCountry());
                edtFirstN.setText(addressModelSend.getFirstName());
                edtLastN.setText(addressModelSend.getLastName());
                edtPhone.setText(nationalNumber);
                edtPincode.setText(addressModelSend.getZip());
                edtstate.setText(addressModelSend.getState());

                // The stored label picks the radio button. Exactly Home or Work checks that button
                // and sets the matching was-selected flag; anything else checks Other, whose
                // listener shows the label field, and copies the label into it. Matching is
                // case-sensitive, so a stored "home" lands in Other.
                if (addressModelSend.getCompany().equals("Home")) {
                    rad1.setChecked(true);
                    home_was_selected = true;
                }
                else if(addressModelSend.getCompany().equals("Work"))
                {
                    work_was_selected = true;
                    rad2.setChecked(true);
                }
                else {
                    rad3.setChecked(true);
                    other_text.setText(addressModelSend.getCompany());
                }
            } catch (Exception e) {
                System.out.println("Invalid phone number");
                Toast.makeText(EditAddressActivity.this, "Invalid phone number", Toast.LENGTH_SHORT).show();
            }

        }
        else if (getIntent().getStringExtra("address_book").equals("proceed"))
        {
            // Proceed mode only relabels Done here; the form starts empty apart from the country
            // and postal defaults set above.
            btnDone.setText(getResources().getText(R.string.save_proceed));
        }

        // Runs when the user picks a country: refreshes all three country strings and applies the
        // same UAE rule as onCreate. Any pick other than UAE clears the postal code, so a code
        // typed for the previous country must be entered again.
        codePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryName = codePicker.getSelectedCountryName();
                countrynamecode = codePicker.getSelectedCountryNameCode();
                countrycode = codePicker.getSelectedCountryCode();
                if (countryName.equals("United Arab Emirates (UAE)")) {
                    edtCountry.setText("United Arab Emirates");
                    edtPincode.setText("00000");

                } else {
                    edtPincode.setText("");
                    edtCountry.setText(countryName);
                }
                Log.e("country code: 3",countryName);

            }
        });

        // Shows each message posted for an add request as a toast; both named messages and the
        // last branch show the text of s itself.
        addressViewModel.getAddAddressMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("Address already ", s);
                if (s.equals("Address already exists for customer"))
                {
                    Log.e("Address already ", "true");
                    Toast.makeText(EditAddressActivity.this, "Address already exists for customer", Toast.LENGTH_SHORT).show();
                }
                else if (s.equals("Province is not valid"))
                {
                    Toast.makeText(EditAddressActivity.this, "Province is not valid", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(EditAddressActivity.this, s, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Acts as the system back button; no result is set here, so a caller waiting for one
        // receives RESULT_CANCELED.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          onBackPressed();
            }
        });

        // Both paths of this handler share steps: validate, rewrite the phone as plus, calling
        // code, space and national number, choose the label, build an AddressModel from the form
        // and append it to the loaded list. Update first removes the old entry and sends the list;
        // proceed saves the user location and then routes on to checkout.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mode extra is read again on each tap; any value other than update or proceed
                // does nothing in this handler.
                if(getIntent().getStringExtra("address_book").equals("update")) {
                    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(MyApplication.getContext());
                    String Phone = edtPhone.getText().toString().trim();
                    String concatcode = "";
                    // Nothing is saved unless validate passes; its errors stay shown on the
                    // fields.
                    if (validate()) {
                        number_with_countrycode = codePicker.getSelectedCountryCodeWithPlus()+" "+edtPhone.getText().toString().trim();
                        String number_without_countrycode;
                        try {
                            // Parses the typed digits with the picked country as region and
                            // rebuilds them: typing 9876543210 with region IN gives "+91
                            // 9876543210". getNationalNumber returns a long, so the text has no
                            // leading zeros, unlike the significant number used while loading.
                            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(Phone, countrynamecode);
                            int countryCode = phoneNumberProto.getCountryCode();
                            concatcode = "+" + String.valueOf(countryCode);
                            String nationalNumber = String.valueOf(phoneNumberProto.getNationalNumber());
                            number_without_countrycode = concatcode + " " + nationalNumber;
                            Log.e("phonebartest", nationalNumber);
                        } catch (Exception e) {

                            System.out.println("Invalid phone number");
                            // When parsing fails the raw typed text is stored, with no calling
                            // code.
                            number_without_countrycode = edtPhone.getText().toString().trim();
                            Log.e("phonebartest", " number " +number_without_countrycode);
                        }
                        // A stored Home or Work address keeps that label unless Other is checked,
                        // when the typed label wins; with neither flag the Other label is used if
                        // checked, else the edited address's own label. E.g. stored Work with
                        // Other checked and label "Cabin" saves "Cabin".
                        String company = "";
                        if (home_was_selected) {
                            company = "Home";
                            if (other_selected)
                                company = other_text.getText().toString().trim();
                        } else if (!home_was_selected) {
                            if (work_was_selected) {
                                company = "Work";
                                if (other_selected)
                                    company = other_text.getText().toString().trim();
                            } else {
                                if (other_selected)
                                    company = other_text.getText().toString().trim();
                                else
                                    company = addressModelSend.getCompany();
                            }
                        }



                        // addressModelList2 is the same list object as addressModelList, not a
                        // copy, so the removal and append below change the list the observer
                        // stored. Every entry whose first line equals the edited address's
                        // original first line is removed, so two saved addresses sharing a first
                        // line both go.
                        List<AddressModel> addressModelList2;
                        addressModelList2 = addressModelList;
                        Iterator<AddressModel> iter = addressModelList2.iterator();
                        while (iter.hasNext())
                        {
                            AddressModel testAddress = iter.next();
                            Log.e("removed2", "outside if " +testAddress.getAddress1() +" compared to " + addressModelSend.getAddress1());
                            if (testAddress.getAddress1().equals(addressModelSend.getAddress1()))
                            {
                                Log.e("removed2", "outside if " +testAddress.getAddress1() +" compared to " + addressModelSend.getAddress1() +" inside if");
                                iter.remove();
                            }
                        }
                        // The country is stored as countrynamecode, not the text in the country
                        // field; the phone is the rebuilt number from above.
                        AddressModel addressModelEdited = new AddressModel(edtAddress1.getText().toString().trim(),
                                edtAddress2.getText().toString().trim(),
                                edtCity.getText().toString().trim(),
                                countrynamecode,
                                edtFirstN.getText().toString().trim(),
                                edtLastN.getText().toString().trim(),
                                edtPincode.getText().toString().trim(),
                                edtstate.getText().toString().trim(),
                                company,
                                number_without_countrycode);


                        // The edited address is appended at the end, so after an edit its position
                        // in the list changes.
                        addressModelList2.add(addressModelEdited);
                        int i = 0;
                        while (i < addressModelList2.size()) {
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getAddress1());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getAddress2());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getCity());
                            Log.e("MyEdittextt1", "success: true0 " + countrynamecode);
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getFirstName());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getLastName());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getZip());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getState());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getCompany());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getPhone());

                            i++;
                        }
                        // The whole list, remaining entries plus the edited one, is sent with the
                        // access token through resolveAddresses.
                        addressViewModel.resolveAddresses(new PrefManager(EditAddressActivity.this).getAccessToken(), addressModelList2);

                        // The result carries the URI "1" with RESULT_OK, which the caller can read
                        // through getData.
                        Intent intent1 = new Intent();
                        intent1.setData(Uri.parse("1"));
                        setResult(RESULT_OK, intent1);

                        // finish only schedules the close, so the toast and the location block
                        // below still run.
                        finish();
                        Toast.makeText(EditAddressActivity.this, "Address Updated", Toast.LENGTH_SHORT).show();

                        // When the edited address equals the one kept under the S-prefixed keys,
                        // it is also saved as the user location, and the address live data is
                        // cleared once the location reply arrives.
                        if (Isselected == true)
                        {
                            locationViewModel.saveUserLocation(new PrefManager(EditAddressActivity.this).getAccessToken(),
                                    edtAddress1.getText().toString().trim(),
                                    edtAddress2.getText().toString().trim(),
                                    edtCity.getText().toString().trim(),
                                    countrynamecode,
                                    edtFirstN.getText().toString().trim(),
                                    edtLastN.getText().toString().trim(),
                                    edtPincode.getText().toString().trim(),
                                    edtstate.getText().toString().trim(),
                                    number_without_countrycode,
                                    company);

                            locationViewModel.getmessage().observe(EditAddressActivity.this, new Observer<String>() {
                                @Override
                                public void onChanged(String s) {
                                    addressViewModel.clearLD();
                                }
                            });

                        }

                    }
                }
                else if (getIntent().getStringExtra("address_book").equals("proceed"))
                {
                    // Proceed repeats the phone rewrite and validation of the update path but
                    // removes nothing; the new address is only appended to the loaded list.
                    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(MyApplication.getContext());
                    String Phone = edtPhone.getText().toString().trim();
                    String concatcode = "";
                    if (validate()) {

                        String number_without_countrycode;
                        number_with_countrycode = codePicker.getSelectedCountryCodeWithPlus()+" "+edtPhone.getText().toString().trim();

                        try {
                            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(Phone, countrynamecode);
                            int countryCode = phoneNumberProto.getCountryCode();
                            concatcode = "+" + String.valueOf(countryCode);
                            String nationalNumber = String.valueOf(phoneNumberProto.getNationalNumber());
                            number_without_countrycode = concatcode + " " + nationalNumber;
                            Log.e("phonebartest", nationalNumber);
                        } catch (Exception e) {
                            System.out.println("Invalid phone number");
                            number_without_countrycode = edtPhone.getText().toString().trim();
                            Log.e("phonebartest", " number " +number_without_countrycode);
                        }
                        // Same label rule as the update path.
                        String company = "";
                        if (home_was_selected) {
                            company = "Home";
                            if (other_selected)
                                company = other_text.getText().toString().trim();
                        } else if (!home_was_selected) {
                            if (work_was_selected) {
                                company = "Work";
                                if (other_selected)
                                    company = other_text.getText().toString().trim();
                            } else {
                                if (other_selected)
                                    company = other_text.getText().toString().trim();
                                else
                                    company = addressModelSend.getCompany();
                            }
                        }

                        // Aliases the observer's list as in the update path, so the append below
                        // changes that stored list too.
                        List<AddressModel> addressModelList2;
                        addressModelList2 = addressModelList;


                        AddressModel addressModelEdited = new AddressModel(edtAddress1.getText().toString().trim(),
                                edtAddress2.getText().toString().trim(),
                                edtCity.getText().toString().trim(),
                                countrynamecode,
                                edtFirstN.getText().toString().trim(),
                                edtLastN.getText().toString().trim(),
                                edtPincode.getText().toString().trim(),
                                edtstate.getText().toString().trim(),
                                company,
                                number_without_countrycode);


                        addressModelList2.add(addressModelEdited);
                        int i = 0;
                        while (i < addressModelList2.size()) {
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getAddress1());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getAddress2());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getCity());
                            Log.e("MyEdittextt1", "success: true0 " + countrynamecode);
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getFirstName());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getLastName());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getZip());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getState());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getCompany());
                            Log.e("MyEdittextt1", "success: true0 " + addressModelList2.get(i).getPhone());
                            i++;
                        }

                        // The result is set before the country check, so it is in place whether or
                        // not the screen closes.
                        Intent intent1 = new Intent();
                        intent1.setData(Uri.parse("1"));
                        setResult(RESULT_OK, intent1);

                        // After the logging loop i equals the list size, so get(i - 1) is the
                        // address just appended. A country differing from countrynamecode keeps
                        // the screen open with a toast; otherwise it finishes, and the code below
                        // still runs because finish does not return.
                        if(!addressModelList2.get(i-1).getCountry().equals(countrynamecode))
                        {
                            Toast.makeText(EditAddressActivity.this, countrynamecode+ " not in Acme country list yet", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            finish();
                        }

                        // Only the update branch sets Isselected, so in proceed mode this block
                        // runs on each valid save: it stores the form as the user location, then
                        // routes on to checkout when the location reply arrives.
                        if (Isselected == false) {

                            // Recomputed with the same rule and inputs as company above, so it
                            // yields the same label.
                            String company1 = "";
                            if (home_was_selected) {
                                company1 = "Home";
                                if (other_selected)
                                    company1 = other_text.getText().toString().trim();
                            } else if (work_was_selected) {
                                company1 = "Work";
                                if (other_selected)
                                    company1 = other_text.getText().toString().trim();
                            } else {
                                if (other_selected)
                                    company1 = other_text.getText().toString().trim();
                                else
                                    company1 = addressModelSend.getCompany();
                            }
                            locationViewModel.saveUserLocation(new PrefManager(EditAddressActivity.this).getAccessToken(),
                                    edtAddress1.getText().toString().trim(),
                                    edtAddress2.getText().toString().trim(),
                                    edtCity.getText().toString().trim(),
                                    countrynamecode,
                                    edtFirstN.getText().toString().trim(),
                                    edtLastN.getText().toString().trim(),
                                    edtPincode.getText().toString().trim(),
                                    edtstate.getText().toString().trim(),
                                    number_without_countrycode,
                                    company1);

                            // Routing follows the extras: CART_FRAGMENT set to BUY_OFFER adds the
                            // offer to the cart, BUY_NOW set to BUY_OFFER adds it as a buy-now
                            // item, otherwise an already loaded cart or buy list is reused.
                            // CART_FRAGMENT is checked first, so when it holds any other value
                            // nothing is routed, even if BUY_NOW is set.
                            locationViewModel.getmessage().observe(EditAddressActivity.this, new Observer<String>() {
                                @Override
                                public void onChanged(String s) {

                                    if (getIntent().getStringExtra("CART_FRAGMENT") != null) {
                                        if (getIntent().getStringExtra("CART_FRAGMENT").equals("BUY_OFFER")) {
                                            // BUY_NOW_PRODUCT_MODEL must hold a
                                            // BuyNowProductModel; its product, offer and offer
                                            // item ids are sent as strings, and quantity falls
                                            // back to 0 when the extra is missing.
                                            BuyNowProductModel productModel_buynow = (BuyNowProductModel) getIntent().getSerializableExtra("BUY_NOW_PRODUCT_MODEL");
                                            int quantity = getIntent().getIntExtra("quantity",0);
                                            cartViewModel.addMyCartOffer(new PrefManager(EditAddressActivity.this).getAccessToken(),
                                                    String.valueOf(productModel_buynow.getProductId()),
                                                    String.valueOf(productModel_buynow.getOfferid()),
                                                    String.valueOf(productModel_buynow.getOfferitemid()),
                                                    quantity);

                                            cartViewModel.getaddMyCartOfferResponse().observe(EditAddressActivity.this, new Observer<AddToCartResponse>() {
                                                @Override
                                                public void onChanged(AddToCartResponse addToCartResponse) {

                                                    // A failed add leaves the user on this screen with
                                                    // nothing shown; only success builds the cart object
                                                    // and opens checkout.
                                                    if (!addToCartResponse.isSuccess()) {
                                                    } else {

                                                        MyCartResponse_b myCartResponse_b = new MyCartResponse_b();
                                                        myCartResponse_b.setAccessToken(new PrefManager(EditAddressActivity.this).getAccessToken());
                                                        // Name, stored address, pickup store and fragment
                                                        // extras are copied as they are, null included;
                                                        // location, UPI and wallet values are copied only
                                                        // when present. Country and province come from this
                                                        // form, so checkout sees the new address.
                                                        myCartResponse_b.setName(getIntent().getStringExtra(NAME));
                                                        myCartResponse_b.setCountry(countrynamecode);
                                                        myCartResponse_b.setProvince(edtstate.getText().toString().trim());
                                                        myCartResponse_b.setShoplineCartFragment(getIntent().getStringExtra("CART_FRAGMENT"));
                                                        myCartResponse_b.setStoredAddress(getIntent().getStringExtra("STORED_ADDRESS"));
                                                        myCartResponse_b.setPickupStore(getIntent().getStringExtra("PICKUP_STORE"));
                                                        if (getIntent().getStringExtra("MY_LOCATION") != null)
                                                            myCartResponse_b.setMyLocation(getIntent().getStringExtra(BECO.MY_LOCATION));
                                                        if (getIntent().getStringExtra("UPI_Shopping") != null)
                                                            myCartResponse_b.setUPI_Shopping(getIntent().getStringExtra("UPI_Shopping"));
                                                        if (getIntent().getStringExtra("Wallet_cash_used") != null)
                                                            myCartResponse_b.setWallet_cash_used(getIntent().getStringExtra("Wallet_cash_used"));

                                                        // USER_LOCATION goes to checkout as its own extra
                                                        // beside the cart object.
                                                        String bookingamt = getIntent().getStringExtra("USER_LOCATION");
                                                        // The offer path attaches no product list; checkout
                                                        // gets null for it.
                                                        myCartResponse_b.setProductCartResponseList(null);

                                                        startActivity(new Intent(EditAddressActivity.this, CheckOutActivity.class).putExtra(BECO.MY_CART, myCartResponse_b).putExtra("USER_LOCATION", bookingamt));
                                                    }
                                                }
                                            });
                                        }
                                    } else if (getIntent().getStringExtra("BUY_NOW") != null) {
                                        if (getIntent().getStringExtra("BUY_NOW").equals("BUY_OFFER")) {
                                            BuyNowProductModel productModel_buynow = (BuyNowProductModel) getIntent().getSerializableExtra("BUY_NOW_PRODUCT_MODEL");
                                            int quantity = getIntent().getIntExtra("quantity",0);
                                            // Same flow as the cart offer above, through
                                            // BuyViewModel and a BuyCartResponse_b whose amounts
                                            // and product list are left null.
                                            buyViewModel.addBuyOffer(new PrefManager(getApplicationContext()).getAccessToken(), String.valueOf(productModel_buynow.getProductId()), String.valueOf(productModel_buynow.getOfferid()), String.valueOf(productModel_buynow.getOfferitemid()), quantity);


                                            buyViewModel.getaddBuyResponseLD().observe(EditAddressActivity.this, new Observer<AddToCartResponse>() {
                                                @Override
                                                public void onChanged(AddToCartResponse addToCartResponse) {
                                                    if (!addToCartResponse.isSuccess()) {
                                                    } else {
                                                        BuyCartResponse_b myBuyResponse_b_1 = new BuyCartResponse_b();
                                                        myBuyResponse_b_1.setAccessToken(new PrefManager(EditAddressActivity.this).getAccessToken());
                                                        myBuyResponse_b_1.setName(getIntent().getStringExtra(NAME));
                                                        myBuyResponse_b_1.setCountry(countrynamecode);
                                                        myBuyResponse_b_1.setProvince(edtstate.getText().toString().trim());
                                                        myBuyResponse_b_1.setBuyFragment(getIntent().getStringExtra("BUY_NOW"));
                                                        myBuyResponse_b_1.setStoredAddress(getIntent().getStringExtra("STORED_ADDRESS"));
                                                        myBuyResponse_b_1.setPickupStore(getIntent().getStringExtra("PICKUP_STORE"));
                                                        if (getIntent().getStringExtra("MY_LOCATION") != null)
                                                            myBuyResponse_b_1.setMyLocation(getIntent().getStringExtra(BECO.MY_LOCATION));
                                                        if (getIntent().getStringExtra("UPI_Shopping") != null)
                                                            myBuyResponse_b_1.setUPI_Shopping(getIntent().getStringExtra("UPI_Shopping"));
                                                        if (getIntent().getStringExtra("Wallet_cash_used") != null)
                                                            myBuyResponse_b_1.setWallet_cash_used(getIntent().getStringExtra("Wallet_cash_used"));

                                                        String bookingamt = getIntent().getStringExtra("USER_LOCATION");
                                                        myBuyResponse_b_1.setBuyCartResponseAmounts(null);
                                                        myBuyResponse_b_1.setBuyProduct(null);
                                                        startActivity(new Intent(EditAddressActivity.this, CheckOutActivity.class).putExtra(BECO.MY_CART, myBuyResponse_b_1).putExtra("USER_LOCATION", bookingamt));
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // Fallback when no offer extra applies: a cart already
                                        // held by cartViewModel wins over a loaded buy list, and
                                        // each also needs its local list to be non-empty before
                                        // checkout opens; otherwise nothing is routed.
                                        if (cartViewModel.getMyCartResponseLiveData().getValue() != null) {
                                            if (cartProductList != null && !cartProductList.isEmpty()) {
                                                // BECO.BACK_PRESS is static state shared across
                                                // screens. With 1, the observer is attached before
                                                // getMyCart is called so the reply is caught; a
                                                // non-empty reply sets it to 2 and opens checkout
                                                // with the fresh cart. With 2, the local
                                                // cartProductList is attached without fetching.
                                                if (BECO.BACK_PRESS == 1) {
                                                    cartViewModel.getMyCartResponseLiveData().observe(EditAddressActivity.this, new Observer<List<CartProductModel>>() {
                                                        @Override
                                                        public void onChanged(List<CartProductModel> myCartResponse_bs1) {
                                                            if (myCartResponse_bs1 != null && !myCartResponse_bs1.isEmpty()) {
                                                                BECO.BACK_PRESS = 2;

                                                                MyCartResponse_b myCartResponse_b = new MyCartResponse_b();
                                                                myCartResponse_b.setAccessToken(new PrefManager(EditAddressActivity.this).getAccessToken());
                                                                myCartResponse_b.setName(getIntent().getStringExtra(NAME));
                                                                myCartResponse_b.setCountry(countrynamecode);
                                                                myCartResponse_b.setProvince(edtstate.getText().toString().trim());
                                                                myCartResponse_b.setShoplineCartFragment(getIntent().getStringExtra("CART_FRAGMENT"));
                                                                myCartResponse_b.setStoredAddress(getIntent().getStringExtra("STORED_ADDRESS"));
                                                                myCartResponse_b.setPickupStore(getIntent().getStringExtra("PICKUP_STORE"));
                                                                if (getIntent().getStringExtra("MY_LOCATION") != null)
                                                                    myCartResponse_b.setMyLocation(getIntent().getStringExtra(BECO.MY_LOCATION));
                                                                if (getIntent().getStringExtra("UPI_Shopping") != null)
                                                                    myCartResponse_b.setUPI_Shopping(getIntent().getStringExtra("UPI_Shopping"));
                                                                if (getIntent().getStringExtra("Wallet_cash_used") != null)
                                                                    myCartResponse_b.setWallet_cash_used(getIntent().getStringExtra("Wallet_cash_used"));
                                                                String bookingamt = getIntent().getStringExtra("USER_LOCATION");
                                                                myCartResponse_b.setProductCartResponseList(myCartResponse_bs1);

                                                                startActivity(new Intent(EditAddressActivity.this, CheckOutActivity.class).putExtra(BECO.MY_CART, myCartResponse_b).putExtra("USER_LOCATION", bookingamt));
                                                            }
                                                        }
                                                    });
                                                    cartViewModel.getMyCart(new PrefManager(EditAddressActivity.this).getAccessToken());

                                                } else if (BECO.BACK_PRESS == 2) {
                                                    MyCartResponse_b myCartResponse_b = new MyCartResponse_b();
                                                    myCartResponse_b.setAccessToken(new PrefManager(EditAddressActivity.this).getAccessToken());
                                                    myCartResponse_b.setName(getIntent().getStringExtra(NAME));
                                                    myCartResponse_b.setCountry(countrynamecode);
                                                    myCartResponse_b.setProvince(edtstate.getText().toString().trim());
                                                    myCartResponse_b.setShoplineCartFragment(getIntent().getStringExtra("CART_FRAGMENT"));
                                                    myCartResponse_b.setStoredAddress(getIntent().getStringExtra("STORED_ADDRESS"));
                                                    myCartResponse_b.setPickupStore(getIntent().getStringExtra("PICKUP_STORE"));
                                                    if (getIntent().getStringExtra("MY_LOCATION") != null)
                                                        myCartResponse_b.setMyLocation(getIntent().getStringExtra(BECO.MY_LOCATION));
                                                    if (getIntent().getStringExtra("UPI_Shopping") != null)
                                                        myCartResponse_b.setUPI_Shopping(getIntent().getStringExtra("UPI_Shopping"));
                                                    if (getIntent().getStringExtra("Wallet_cash_used") != null)
                                                        myCartResponse_b.setWallet_cash_used(getIntent().getStringExtra("Wallet_cash_used"));
                                                    String bookingamt = getIntent().getStringExtra("USER_LOCATION");
                                                    myCartResponse_b.setProductCartResponseList(cartProductList);

                                                    startActivity(new Intent(EditAddressActivity.this, CheckOutActivity.class).putExtra(BECO.MY_CART, myCartResponse_b).putExtra("USER_LOCATION", bookingamt));
                                                }
                                            }
                                        } else if (buyViewModel.getbuyProductsResponseLD().getValue() != null) {
                                            if (buyProductModelList != null && !buyProductModelList.isEmpty()) {
                                                BuyCartResponse_b myBuyResponse_b_1 = new BuyCartResponse_b();
                                                myBuyResponse_b_1.setAccessToken(new PrefManager(EditAddressActivity.this).getAccessToken());
                                                myBuyResponse_b_1.setName(getIntent().getStringExtra(NAME));
                                                myBuyResponse_b_1.setCountry(countrynamecode);
                                                myBuyResponse_b_1.setProvince(edtstate.getText().toString().trim());
                                                myBuyResponse_b_1.setBuyFragment(getIntent().getStringExtra("BUY_NOW"));
                                                myBuyResponse_b_1.setStoredAddress(getIntent().getStringExtra("STORED_ADDRESS"));
                                                myBuyResponse_b_1.setPickupStore(getIntent().getStringExtra("PICKUP_STORE"));
                                                if (getIntent().getStringExtra("MY_LOCATION") != null)
                                                    myBuyResponse_b_1.setMyLocation(getIntent().getStringExtra(BECO.MY_LOCATION));
                                                if (getIntent().getStringExtra("UPI_Shopping") != null)
                                                    myBuyResponse_b_1.setUPI_Shopping(getIntent().getStringExtra("UPI_Shopping"));
                                                if (getIntent().getStringExtra("Wallet_cash_used") != null)
                                                    myBuyResponse_b_1.setWallet_cash_used(getIntent().getStringExtra("Wallet_cash_used"));
                                                String bookingamt = getIntent().getStringExtra("USER_LOCATION");
                                                myBuyResponse_b_1.setBuyCartResponseAmounts(null);
                                                myBuyResponse_b_1.setBuyProduct(buyProductModelList);

                                                startActivity(new Intent(EditAddressActivity.this, CheckOutActivity.class).putExtra(BECO.MY_CART, myBuyResponse_b_1).putExtra("USER_LOCATION", bookingamt));
                                            }
                                        }
                                    }
                                }
                            });
                        }


                    }
                }

            }
        });
        // Done is handled by AddressSaveClickListener in every mode, and this replaces the listener
        // above: it updates ("update") or adds (any other mode) the address on the storefront,
        // refuses a second Home or Work label, and then goes on to checkout ("proceed",
        // "product_proceed") or back to the address book.
        btnDone.setOnClickListener(new AddressSaveClickListener(this));
    }

    /**
     * Checks only length: a code passes when its character count equals the table entry for the
     * upper-cased country code, whatever the characters. Trace: ("in", "560001") looks up IN, gets
     * 6 and returns true; ("US", "12345-6789") has 10 characters against 5 and fails. A country
     * missing from the table is printed and returns false, so validate refuses it. The map is
     * rebuilt on every call.
     */
    public boolean isValidPostalCode(String countryCode, String postalCode) {
        Map<String, Integer> postalCodeLengths = new HashMap<>();

        // Keys are two-letter upper-case codes in the form countrynamecode takes once upper-cased,
        // each mapped to one fixed length, e.g. BR to 8 and IN to 6.
        postalCodeLengths.put("AF", 4); // Afghanistan
        postalCodeLengths.put("AX", 5); // Aland Islands
        postalCodeLengths.put("AL", 4); // Albania
        postalCodeLengths.put("DZ", 5); // Algeria
        postalCodeLengths.put("AS", 5); // American Samoa
        postalCodeLengths.put("AD", 5); // Andorra
        postalCodeLengths.put("AO", 4); // Angola
        postalCodeLengths.put("AI", 4); // Anguilla
        postalCodeLengths.put("AQ", 4); // Antarctica
        postalCodeLengths.put("AG", 4); // Antigua and Barbuda
        postalCodeLengths.put("AR", 4); // Argentina
        postalCodeLengths.put("AM", 4); // Armenia
        postalCodeLengths.put("AW", 4); // Aruba
        postalCodeLengths.put("AU", 4); // Australia
        postalCodeLengths.put("AT", 4); // Austria
        postalCodeLengths.put("AZ", 4); // Azerbaijan
        postalCodeLengths.put("BS", 4); // Bahamas
        postalCodeLengths.put("BH", 3); // Bahrain
        postalCodeLengths.put("BD", 4); // Bangladesh
        postalCodeLengths.put("BB", 4); // Barbados
        postalCodeLengths.put("BY", 6); // Belarus
        postalCodeLengths.put("BE", 4); // Belgium
        postalCodeLengths.put("BZ", 4); // Belize
        postalCodeLengths.put("BJ", 4); // Benin
        postalCodeLengths.put("BM", 2); // Bermuda
        postalCodeLengths.put("BT", 5); // Bhutan
        postalCodeLengths.put("BO", 4); // Bolivia
        postalCodeLengths.put("BQ", 6); // Bonaire, Sint Eustatius and Saba
        postalCodeLengths.put("BA", 5); // Bosnia and Herzegovina
        postalCodeLengths.put("BW", 4); // Botswana
        postalCodeLengths.put("BV", 4); // Bouvet Island
        postalCodeLengths.put("BR", 8); // Brazil
        postalCodeLengths.put("IO", 5); // British Indian Ocean Territory
        postalCodeLengths.put("BN", 6); // Brunei Darussalam
        postalCodeLengths.put("BG", 4); // Bulgaria
        postalCodeLengths.put("BF", 4); // Burkina Faso
        postalCodeLengths.put("BI", 4); // Burundi
        postalCodeLengths.put("CV", 4); // Cabo Verde
        postalCodeLengths.put("KH", 6); // Cambodia
        postalCodeLengths.put("CM", 5); // Cameroon
        postalCodeLengths.put("CA", 6); // Canada
        postalCodeLengths.put("KY", 2); // Cayman Islands
        postalCodeLengths.put("CF", 5); // Central African Republic
        postalCodeLengths.put("TD", 5); // Chad
        postalCodeLengths.put("CL", 7); // Chile
        postalCodeLengths.put("CN", 6); // China
        postalCodeLengths.put("CX", 4); // Christmas Island
        postalCodeLengths.put("CC", 4); // Cocos (Keeling) Islands
        postalCodeLengths.put("CO", 6); // Colombia
        postalCodeLengths.put("KM", 5); // Comoros
        postalCodeLengths.put("CG", 5); // Congo
        postalCodeLengths.put("CD", 4); // Congo, Democratic Republic of the
        postalCodeLengths.put("CK", 4); // Cook Islands
        postalCodeLengths.put("CR", 5); // Costa Rica
        postalCodeLengths.put("CI", 5); // Cote d'Ivoire
        postalCodeLengths.put("HR", 5); // Croatia
        postalCodeLengths.put("CU", 5); // Cuba
        postalCodeLengths.put("CW", 6); // Curacao
        postalCodeLengths.put("CY", 4); // Cyprus
        postalCodeLengths.put("CZ", 5); // Czech Republic
        postalCodeLengths.put("DK", 4); // Denmark
        postalCodeLengths.put("DJ", 4); // Djibouti
        postalCodeLengths.put("DM", 4); // Dominica
        postalCodeLengths.put("DO", 5); // Dominican Republic
        postalCodeLengths.put("EC", 6); // Ecuador
        postalCodeLengths.put("EG", 5); // Egypt
        postalCodeLengths.put("SV", 4); // El Salvador
        postalCodeLengths.put("GQ", 5); // Equatorial Guinea
        postalCodeLengths.put("ER", 6); // Eritrea
        postalCodeLengths.put("EE", 5); // Estonia
        postalCodeLengths.put("SZ", 3); // Eswatini (formerly Swaziland)
        postalCodeLengths.put("ET", 4); // Ethiopia
        postalCodeLengths.put("FK", 4); // Falkland Islands (Malvinas)
        postalCodeLengths.put("FO", 4); // Faroe Islands
        postalCodeLengths.put("FJ", 4); // Fiji
        postalCodeLengths.put("FI", 5); // Finland
        postalCodeLengths.put("FR", 5); // France
        postalCodeLengths.put("GF", 5); // French Guiana
        postalCodeLengths.put("PF", 5); // French Polynesia
        postalCodeLengths.put("TF", 5); // French Southern Territories
        postalCodeLengths.put("GA", 4); // Gabon
        postalCodeLengths.put("GM", 4); // Gambia
        postalCodeLengths.put("GE", 4); // Georgia
        postalCodeLengths.put("DE", 5); // Germany
        postalCodeLengths.put("GH", 4); // Ghana
        postalCodeLengths.put("GI", 4); // Gibraltar
        postalCodeLengths.put("GR", 5); // Greece
        postalCodeLengths.put("GL", 4); // Greenland
        postalCodeLengths.put("GD", 4); // Grenada
        postalCodeLengths.put("GP", 5); // Guadeloupe
        postalCodeLengths.put("GU", 5); // Guam
        postalCodeLengths.put("GT", 5); // Guatemala
        postalCodeLengths.put("GG", 4); // Guernsey
        postalCodeLengths.put("GN", 3); // Guinea
        postalCodeLengths.put("GW", 4); // Guinea-Bissau
        postalCodeLengths.put("GY", 6); // Guyana
        postalCodeLengths.put("HT", 4); // Haiti
        postalCodeLengths.put("HM", 4); // Heard Island and McDonald Islands
        postalCodeLengths.put("VA", 5); // Holy See (Vatican City)
        postalCodeLengths.put("HN", 5); // Honduras
        postalCodeLengths.put("HK", 6); // Hong Kong
        postalCodeLengths.put("HU", 4); // Hungary
        postalCodeLengths.put("IS", 3); // Iceland
        postalCodeLengths.put("IN", 6); // India
        postalCodeLengths.put("ID", 5); // Indonesia
        postalCodeLengths.put("IR", 5); // Iran, Islamic Republic of
        postalCodeLengths.put("IQ", 5); // Iraq
        postalCodeLengths.put("IE", 7); // Ireland
        postalCodeLengths.put("IM", 4); // Isle of Man
        postalCodeLengths.put("IL", 7); // Israel
        postalCodeLengths.put("IT", 5); // Italy
        postalCodeLengths.put("JM", 2); // Jamaica
        postalCodeLengths.put("JP", 7); // Japan
        postalCodeLengths.put("JE", 4); // Jersey
        postalCodeLengths.put("JO", 5); // Jordan
        postalCodeLengths.put("KZ", 6); // Kazakhstan
        postalCodeLengths.put("KE", 5); // Kenya
        postalCodeLengths.put("KI", 4); // Kiribati
        postalCodeLengths.put("KP", 6); // Korea, Democratic People's Republic of
        postalCodeLengths.put("KR", 5); // Korea, Republic of
        postalCodeLengths.put("KW", 5); // Kuwait
        postalCodeLengths.put("KG", 6); // Kyrgyzstan
        postalCodeLengths.put("LA", 5); // Lao People's Democratic Republic
        postalCodeLengths.put("LV", 4); // Latvia
        postalCodeLengths.put("LB", 4); // Lebanon
        postalCodeLengths.put("LS", 3); // Lesotho
        postalCodeLengths.put("LR", 4); // Liberia
        postalCodeLengths.put("LY", 5); // Libya
        postalCodeLengths.put("LI", 4); // Liechtenstein
        postalCodeLengths.put("LT", 5); // Lithuania
        postalCodeLengths.put("LU", 4); // Luxembourg
        postalCodeLengths.put("MO", 6); // Macao
        postalCodeLengths.put("MG", 5); // Madagascar
        postalCodeLengths.put("MW", 5); // Malawi
        postalCodeLengths.put("MY", 5); // Malaysia
        postalCodeLengths.put("MV", 5); // Maldives
        postalCodeLengths.put("ML", 5); // Mali
        postalCodeLengths.put("MT", 3); // Malta
        postalCodeLengths.put("MH", 5); // Marshall Islands
        postalCodeLengths.put("MQ", 5); // Martinique
        postalCodeLengths.put("MR", 5); // Mauritania
        postalCodeLengths.put("MU", 5); // Mauritius
        postalCodeLengths.put("YT", 5); // Mayotte
        postalCodeLengths.put("MX", 5); // Mexico
        postalCodeLengths.put("FM", 5); // Micronesia, Federated States of
        postalCodeLengths.put("MD", 4); // Moldova, Republic of
        postalCodeLengths.put("MC", 5); // Monaco
        postalCodeLengths.put("MN", 6); // Mongolia
        postalCodeLengths.put("ME", 5); // Montenegro
        postalCodeLengths.put("MS", 4); // Montserrat
        postalCodeLengths.put("MA", 5); // Morocco
        postalCodeLengths.put("MZ", 4); // Mozambique
        postalCodeLengths.put("MM", 5); // Myanmar
        postalCodeLengths.put("NA", 5); // Namibia
        postalCodeLengths.put("NR", 4); // Nauru
        postalCodeLengths.put("NP", 5); // Nepal
        postalCodeLengths.put("NL", 6); // Netherlands
        postalCodeLengths.put("NC", 5); // New Caledonia
        postalCodeLengths.put("NZ", 4); // New Zealand
        postalCodeLengths.put("NI", 5); // Nicaragua
        postalCodeLengths.put("NE", 4); // Niger
        postalCodeLengths.put("NG", 6); // Nigeria
        postalCodeLengths.put("NU", 4); // Niue
        postalCodeLengths.put("NF", 4); // Norfolk Island
        postalCodeLengths.put("MK", 4); // North Macedonia
        postalCodeLengths.put("MP", 5); // Northern Mariana Islands
        postalCodeLengths.put("NO", 4); // Norway
        postalCodeLengths.put("OM", 3); // Oman
        postalCodeLengths.put("PK", 5); // Pakistan
        postalCodeLengths.put("PW", 5); // Palau
        postalCodeLengths.put("PS", 5); // Palestine, State of
        postalCodeLengths.put("PA", 6); // Panama
        postalCodeLengths.put("PG", 3); // Papua New Guinea
        postalCodeLengths.put("PY", 4); // Paraguay
        postalCodeLengths.put("PE", 7); // Peru
        postalCodeLengths.put("PH", 4); // Philippines
        postalCodeLengths.put("PN", 4); // Pitcairn
        postalCodeLengths.put("PL", 6); // Poland
        postalCodeLengths.put("PT", 7); // Portugal
        postalCodeLengths.put("PR", 5); // Puerto Rico
        postalCodeLengths.put("QA", 4); // Qatar
        postalCodeLengths.put("RE", 5); // Reunion
        postalCodeLengths.put("RO", 6); // Romania
        postalCodeLengths.put("RU", 6); // Russian Federation
        postalCodeLengths.put("RW", 4); // Rwanda
        postalCodeLengths.put("BL", 5); // Saint Barthelemy
        postalCodeLengths.put("SH", 4); // Saint Helena, Ascension and Tristan da Cunha
        postalCodeLengths.put("KN", 4); // Saint Kitts and Nevis
        postalCodeLengths.put("LC", 4); // Saint Lucia
        postalCodeLengths.put("MF", 5); // Saint Martin (French part)
        postalCodeLengths.put("PM", 5); // Saint Pierre and Miquelon
        postalCodeLengths.put("VC", 4); // Saint Vincent and the Grenadines
        postalCodeLengths.put("WS", 5); // Samoa
        postalCodeLengths.put("SM", 5); // San Marino
        postalCodeLengths.put("ST", 5); // Sao Tome and Principe
        postalCodeLengths.put("SA", 5); // Saudi Arabia
        postalCodeLengths.put("SN", 5); // Senegal
        postalCodeLengths.put("RS", 5); // Serbia
        postalCodeLengths.put("SC", 4); // Seychelles
        postalCodeLengths.put("SL", 5); // Sierra Leone
        postalCodeLengths.put("SG", 6); // Singapore
        postalCodeLengths.put("SX", 5); // Sint Maarten (Dutch part)
        postalCodeLengths.put("SK", 5); // Slovakia
        postalCodeLengths.put("SI", 4); // Slovenia
        postalCodeLengths.put("SB", 3); // Solomon Islands
        postalCodeLengths.put("SO", 5); // Somalia
        postalCodeLengths.put("ZA", 4); // South Africa
        postalCodeLengths.put("GS", 5); // South Georgia and the South Sandwich Islands
        postalCodeLengths.put("SS", 6); // South Sudan
        postalCodeLengths.put("ES", 5); // Spain
        postalCodeLengths.put("LK", 5); // Sri Lanka
        postalCodeLengths.put("SD", 5); // Sudan
        postalCodeLengths.put("SR", 4); // Suriname
        postalCodeLengths.put("SJ", 4); // Svalbard and Jan Mayen
        postalCodeLengths.put("SE", 5); // Sweden
        postalCodeLengths.put("CH", 4); // Switzerland
        postalCodeLengths.put("SY", 5); // Syrian Arab Republic
        postalCodeLengths.put("TW", 5); // Taiwan, Province of China
        postalCodeLengths.put("TJ", 6); // Tajikistan
        postalCodeLengths.put("TZ", 5); // Tanzania, United Republic of
        postalCodeLengths.put("TH", 5); // Thailand
        postalCodeLengths.put("TL", 4); // Timor-Leste
        postalCodeLengths.put("TG", 4); // Togo
        postalCodeLengths.put("TK", 4); // Tokelau
        postalCodeLengths.put("TO", 3); // Tonga
        postalCodeLengths.put("TT", 6); // Trinidad and Tobago
        postalCodeLengths.put("TN", 4); // Tunisia
        postalCodeLengths.put("TR", 5); // Turkey
        postalCodeLengths.put("TM", 6); // Turkmenistan
        postalCodeLengths.put("TC", 4); // Turks and Caicos Islands
        postalCodeLengths.put("TV", 3); // Tuvalu
        postalCodeLengths.put("UG", 5); // Uganda
        postalCodeLengths.put("UA", 5); // Ukraine
        postalCodeLengths.put("AE", 5); // United Arab Emirates
        postalCodeLengths.put("GB", 7); // United Kingdom
        postalCodeLengths.put("US", 5); // United States
        postalCodeLengths.put("UM", 5); // United States Minor Outlying Islands
        postalCodeLengths.put("UY", 5); // Uruguay
        postalCodeLengths.put("UZ", 6); // Uzbekistan
        postalCodeLengths.put("VU", 4); // Vanuatu
        postalCodeLengths.put("VE", 4); // Venezuela, Bolivarian Republic of
        postalCodeLengths.put("VN", 6); // Viet Nam
        postalCodeLengths.put("VG", 4); // Virgin Islands, British
        postalCodeLengths.put("VI", 5); // Virgin Islands, U.S.
        postalCodeLengths.put("WF", 5); // Wallis and Futuna
        postalCodeLengths.put("EH", 5); // Western Sahara
        postalCodeLengths.put("YE", 5); // Yemen
        postalCodeLengths.put("ZM", 5); // Zambia
        postalCodeLengths.put("ZW", 4); // Zimbabwe

        // A lower-case code such as "de" still finds its entry because of the upper-casing; get
        // returns null for an absent key, which the next check handles.
        Integer expectedLength = postalCodeLengths.get(countryCode.toUpperCase());
        if (expectedLength != null) {
            // Inner characters count too, so a code with a space or dash must fit the same length;
            // 00000 passes for any country whose entry is 5.
            return postalCode.length() == expectedLength;
        } else {
            System.out.println("Unknown country code: " + countryCode);
            return false;
        }
    }

    }
