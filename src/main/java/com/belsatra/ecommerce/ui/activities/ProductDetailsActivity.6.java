package com.belsatra.ecommerce.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.Confirm_ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Confirm_Product_varient_adapter;
import com.belsatra.ecommerce.adapters.ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Product_varient_adapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Product detail screen: adds the selected variant to the cart or wishlist and chooses a delivery
 * address. Variant selections live in static fields of the variant adapters, so this class clears
 * them itself.
 */
public class ProductDetailsActivity extends AppCompatActivity implements
        ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {


    MaterialButton btnCart;
    RelativeLayout above_bottomsheet;
    private BottomSheetBehavior bottomSheetBehavior;
    CoordinatorLayout back_sheet;
    LinearLayout item_count_layout;
    ProductModel productModelData;
    ImageView close_address;

    CustomSpinner itemCount;
    /**
     * Index into getVariantBySelectedOptions() for the chosen variant. Cart and wishlist entries
     * are built from the variant at this index.
     */
    int pos = 0;
    SpinnerAdapter2 spinnerAdapter;

    CartViewModel cartViewModel;
    WishListViewModel wishListViewModel;
    AddressViewModel addressViewModel;
    boolean added_cart;
    /**
     * Quantity given to a new cart row. Adding an item that is already in the cart ignores this
     * and adds one.
     */
    int varient_qty;
    List<CartProductModel> cartProductModelList;
    List<WishlistModel> wishlistModelList;
    List<AddressModel> addressModelList;
    private static Toast toast;
    Boolean toast_display;
    Boolean size_check;


    @Override
    public void onResume() {
        super.onResume();
        displayProgressBarForOneSecond();


    }

    private void insertToCartDB(String prod_id) {

        CartProductModel cartProductModel = new CartProductModel();
        cartProductModel.setTitle(productModelData.getTitle());
        cartProductModel.setDescreption(productModelData.getDescriptionHtml());
        cartProductModel.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().j()));
        // A null compare-at price is stored as a discount of 0.
        cartProductModel.setDiscount(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ? Double.parseDouble(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice().j()) : 0);
        cartProductModel.setImageUrl(productModelData.getVariantBySelectedOptions().get(pos).getImageUrl());
        cartProductModel.setItemId(productModelData.getVariantBySelectedOptions().get(pos).getId());
        cartProductModel.setSelectedOptions(productModelData.getVariantBySelectedOptions().get(pos).getSelectedOptions());
        cartProductModel.setAvailable(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale());
        cartProductModel.setProdId(prod_id);

        // qty starts at 1 and becomes the stored quantity plus one when the variant is already in
        // the cart. So qty == 1 below means no matching row was found.
        int[] qty = new int[1];
        qty[0] = 1;
        int[] c_id = new int[1];
        if (cartProductModelList != null) {
            // There is no break, so if several rows share the item id, the last one decides qty
            // and c_id.
            for (int i = 0; i < cartProductModelList.size(); i++) {
                if (cartProductModel.getItemId().equals(cartProductModelList.get(i).getItemId())) {
                    qty[0] = cartProductModelList.get(i).getQuantity();
                    c_id[0] = cartProductModelList.get(i).getId();

                    qty[0] = qty[0] + 1;
                }
            }
        }

        // New row: store varient_qty, with total price = unit price × varient_qty. For example, 3
        // × 250.0 gives 750.0.
        if (qty[0] == 1) {

            cartProductModel.setQuantity(varient_qty); // Set quantity to the desired value
            cartProductModel.setTotalPrice(cartProductModel.getPrice() * (double) varient_qty);
            cartViewModel.insertProduct(cartProductModel);

        } else if (qty[0] < 11) {
            cartViewModel.updateQuantity(c_id[0], qty[0]);
            cartViewModel.updatePrice(c_id[0], cartProductModel.getPrice() * (double) qty[0]);

        }

        // The flags and the success toast are set only when something was written. At the cap,
        // only the limit message is shown.
        if (qty[0] < 11) {
            showShortToast(getApplicationContext(), "Product added to cart");
            size_check = false;
            toast_display = true;
        } else {
            Toast.makeText(ProductDetailsActivity.this, "The quantity is already at the maximum limit", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Toggles the current variant in the wishlist: it removes the entry if the item id is already
     * there and adds it otherwise. With no loaded list it always adds, without checking for
     * duplicates.
     */
    private void insertToWislistTable() {
        WishlistModel wishlistModel = new WishlistModel();
        wishlistModel.setTitle(productModelData.getTitle());
        wishlistModel.setDescreption(productModelData.getDescription());
        wishlistModel.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().toString()));
        // Falls back to an empty URL when the product has no images.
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
     * Returns a new reversed list and leaves the input unchanged. An empty input gives an empty
     * list.
     */
    public static List<String> invertOrder(List<String> inputList) {
        List<String> invertedList = new ArrayList<>();
        for (int i = inputList.size() - 1; i >= 0; i--) {
            invertedList.add(inputList.get(i));
        }
        return invertedList;
    }

    /**
     * Keeps the elements of a that do not occur in b, in a's order and with duplicates kept. The
     * HashSet makes each lookup constant time, so the cost grows with a.size() + b.size() rather
     * than their product.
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
     * The adapters' selection maps and lists are static and outlive this activity. Clearing them
     * before leaving stops the next product screen from starting with this product's choices.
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
     * Returns the cart controls to their initial state: count row hidden, quantity spinner at its
     * first entry, button showing "Add to Cart".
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
     * The toast is static so that each call cancels the previous one, even one shown from another
     * screen. Handler() binds to the calling thread's Looper, so this must be called from the main
     * thread.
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
        // Factories that read the application or saved-state entries from the creation extras find
        // none here.
        return CreationExtras.Empty.INSTANCE;
    }

    // Function to add data to Hashmap and list
    public void addToHashMap(String key, String value) {

        // Changing an existing key keeps its place in the list. For example, with Color then Size
        // chosen, picking a new Color updates the first pair and Size stays second.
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
     * Only for logged-in users: loads the account's addresses and, where needed, stores one as
     * both the selected and the default address in PrefManager. The close handler at the end is
     * attached whether or not the user is logged in.
     */
    public void setaddress() {
        Log.e("setaddress: ", "   ");

        if (new PrefManager(this).isLoggedIn()) {
            Log.e("setaddress: ", " inside ");
            addressViewModel.getAddresses(new PrefManager(this).getAccessToken());

            // Observe LiveData from ViewModel
            addressViewModel.getAddressList().observe(this, new Observer<List<AddressModel>>() {
                @Override
                public void onChanged(List<AddressModel> addressModelList) {
                    // An empty list leaves the stored addresses and the field untouched.
                    if (addressModelList.isEmpty()) {
                        Log.e("setaddress: ", " selected no ");

                    } else {
                        ProductDetailsActivity.this.addressModelList = addressModelList;
                        // In restricted-service mode, the stored address must match the current
                        // zipcode.
                        if (new AppPreferences(MyApplication.getContext()).isServiceRestricted()) {

                            // A stored shipping address counts as present if either address line
                            // is non-empty.
                            if (!new PrefManager(ProductDetailsActivity.this).getSAddress1().isEmpty() ||
                                    !new PrefManager(ProductDetailsActivity.this).getSAddress2().isEmpty()) {

                                // The stored pin already matches the current zipcode, so the saved
                                // address is kept.
                                if (new PrefManager(ProductDetailsActivity.this).getSPin().equals(new PrefManager(ProductDetailsActivity.this).getZipcode())) {
                                    Log.e("setaddress: 3", new PrefManager(MyApplication.getContext()).getZipcode());

                                } else {
                                    // Stored addresses are cleared first. If no address in the
                                    // list has the current zipcode, none is stored afterwards.
                                    new PrefManager(ProductDetailsActivity.this).clearAddresses();

                                    for (int i = 0; i < addressModelList.size(); i++) {

                                        if (addressModelList.get(i).getZip().equals(new PrefManager(MyApplication.getContext()).getZipcode())) {
                                            Log.e("setaddress: 2", addressModelList.get(i).getZip());

                                            // The first address whose zip matches is saved twice:
                                            // as the selected address (flag false) and as the
                                            // default address with its gid (flag true).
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

                                // No shipping address is stored yet, so take the first address
                                // that matches the current zipcode. If none matches, nothing is
                                // stored.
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

                            // Without the restriction, an address is picked only when none is
                            // stored, meaning both address lines are empty. The first address in
                            // the list is then used.
                            if (new PrefManager(ProductDetailsActivity.this).getAddress1().isEmpty() &&
                                    new PrefManager(ProductDetailsActivity.this).getAddress2().isEmpty()) {

                                // Always true at this point, because an empty list was handled
                                // above.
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

        // Closing the confirm sheet discards its selections and makes the backdrop transparent
        // before hiding the sheet.
        close_address.setOnClickListener(v -> {
            Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
            Confirm_Product_varient_adapter.confirmhashMap.clear();
            back_sheet.setBackgroundColor(Color.parseColor("#00000000"));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            above_bottomsheet.setVisibility(View.GONE);
        });
    }
}
