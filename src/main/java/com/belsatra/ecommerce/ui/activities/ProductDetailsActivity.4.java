package com.belsatra.ecommerce.ui.activities;

import graphql.Schema;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.Confirm_ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.ProductImageAdapter;
import com.belsatra.ecommerce.adapters.ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Product_metafield_adapter;
import com.belsatra.ecommerce.adapters.Product_varient_adapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.android.material.button.MaterialButton;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Product detail screen that receives variant picks from the size and option adapters through the
 * two listener interfaces and redraws price, stock, images and cart controls for the picked
 * variant.
 */
public class ProductDetailsActivity extends AppCompatActivity implements ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {


    CustomSpinner itemCount;
    TextView prodPrice,prodmaxprice, txtquantityavailable;
    MaterialButton btnCart,btnBuy,btnbuyall;
    List<CartProductModel> cartProductModelList;
    ProductModel productModelData;
    LinearLayout item_count_layout;
    SpinnerAdapter2 spinnerAdapter;
    String itemid,image_first;
    SliderView sliderView;
    TextView txtStockOut;



    List<String> firstitem;
    int pos =0;
    RecyclerView recyclerView;
    ImageView spinner_down;
    int quantity_available =0;
    List<ProductVariantoptionModel> productVariantoptionModel;
    ArrayList<String>product_image = new ArrayList<>();
    List<String>varient_image = new ArrayList<>();
    Product_metafield_adapter product_metafield_adapter;
    SpinnerAdapter2 spinnerAdapter2;
    Boolean isempty;

    boolean added_cart ;

    Boolean toast_display ;

    Boolean size_check;
    List<ProductModel> productModelList1;
    List<String> notavailableitem ;
    List<ProductVariantModel> availableforsaless;
    List<SelectedOptionModel> notavailableforsale;
    List<ProductVariantModel> notavailableforsaless;
    /**
     * Called when a variant option is picked. item is compared against variant ids, and imagePos
     * "second" also rebuilds the option list before the shared price, image and cart refresh
     * below.
     */
    @Override
    public void onSizeClick(String item, String parentName, String color, String imagePos) {
        itemid =item ;
        Log.e("alex ",item);
        Log.e("Position clicked","---------------"+imagePos);
        // Only the "second" caller rebuilds the option list. Every other caller goes straight to
        // the refresh.
        if (imagePos.equals("second")){
            LinearLayoutManager layoutManager;
            Product_varient_adapter product_varient_adapter;
            boolean availableForSale = false;
            // Takes the sale flag of the last variant whose id equals item. If none matches,
            // availableForSale stays false and the not-for-sale branch runs.
            if (!(item.equals(null)) && !(item.isEmpty())) {
                for (int j = 0; j < productModelData.getVariantBySelectedOptions().size(); j++) {
                    if (productModelData.getVariantBySelectedOptions().get(j).getId().equals(item)){
                        availableForSale = productModelData.getVariantBySelectedOptions().get(j).isAvailableForSale();
                    }

                }
            }
            if (!(item.equals(null)) && !(item.isEmpty())){
                // For a sold-out pick, the option values shown come from a for-sale variant
                // carrying the picked color. Otherwise the stored firstitem values are used.
                if (!(availableForSale)){
                    if (!(color.equals(null)) && !(color.isEmpty())){
                        List<ProductVariantModel>selectedvariantmodel = new ArrayList<>();
                        List<String> Variantproduct = new ArrayList<>();

                        // only the first variant that has the selected option value is taken
                        boolean stop = false;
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
                        // Collects every option value of the chosen variant and passes each
                        // name/value pair to addToHashMap.
                        for (int l = 0;l<selectedvariantmodel.size();l++){
                            for (int n = 0;n<selectedvariantmodel.get(l).getSelectedOptions().size();n++){
                                Variantproduct.add(selectedvariantmodel.get(l).getSelectedOptions().get(n).getValue());
                                addToHashMap(selectedvariantmodel.get(l).getSelectedOptions().get(n).getName(),selectedvariantmodel.get(l).getSelectedOptions().get(n).getValue());
                                Log.e("sam second: ",selectedvariantmodel.get(l).getSelectedOptions().get(n).getValue());
                            }
                        }

                        // Removes duplicate option values while keeping first-seen order, e.g.
                        // [Red, M, Red] becomes [Red, M].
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
                    // A for-sale pick keeps the stored firstitem values instead of deriving them
                    // from availableforsaless.
                    if (!(color.equals(null)) && !(color.isEmpty())) {

                        layoutManager = new LinearLayoutManager(this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        Log.e("sam pro ",String.valueOf(notavailableforsale.size()));
                        product_varient_adapter = new Product_varient_adapter(productModelData.getOption(), this,productVariantoptionModel, this,notavailableitem,notavailableforsale,color,firstitem,notavailableforsaless,availableforsaless,color);

                        recyclerView.setAdapter(product_varient_adapter);

                    }
                }
            }

        }
        Log.e("Position clicked","---------------"+color);
        size_check = true;

        // Both image lists are rebuilt from scratch on every pick, so repeated clicks do not pile
        // up duplicates.
        product_image.clear();
        varient_image.clear();
        for (int i = 0;i<productModelData.getImage().size();i++){
            Log.e("Position clicked","---------------"+(productModelData.getImage().get(i).toString()));
            product_image.add(productModelData.getImage().get(i).toString());
            // image_first keeps its previous value when the product has no images.
            if (i == 0) {
                image_first = productModelData.getImage().get(i);
            }
        }

        Log.e("varient list: before ", String.valueOf(product_image.size()));
        for (int j = 0;j<productModelData.getVariantBySelectedOptions().size();j++){
            Log.e("varient list: list ",productModelData.getVariantBySelectedOptions().get(j).getImageUrl());
           varient_image.add(productModelData.getVariantBySelectedOptions().get(j).getImageUrl());
            Log.e("onSizeClick: ",productModelData.getVariantBySelectedOptions().get(j).getId()+" - " + itemid);

            // pos changes only when a variant id equals itemid. With no match it keeps the
            // previous selection, which starts at 0, and everything below reads that variant.
            if (productModelData.getVariantBySelectedOptions().get(j).getId().equals(itemid)) {
                pos = j;
                productModelData.getVariantBySelectedOptions().get(j).getImageUrl();
                String currencycode = String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode());
                // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
                // 4217, so the price code must be a valid one.
                Currency currency = Currency.getInstance(currencycode);
                String currencySymbol = currency.getSymbol();
                // ZAR is shown as "R" rather than the symbol the default locale would give.
                if (!(String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode())).equals("ZAR")){
                    currencySymbol = currency.getSymbol();
                }
                else {
                    currencySymbol="R";
                }

                new PrefManager(this).saveCurrency_code(String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode()));

                Schema.Money compareAtPrice = productModelData.getVariantBySelectedOptions().get(pos).getCompareAtPrice();

                // The struck-through compare-at price is shown only when the variant has one. The
                // strike flag is OR-ed in, so setting it again on each pick is harmless.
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


                // Quantity choices run from 1 to the stock when stock is 1..9, and from 1 to 10
                // when stock is 0 or 10 and above. E.g. 4 gives 1..4, 0 or 25 gives 1..10, and a
                // negative stock gives an empty list.
                int quantityAvailable = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();
                ArrayList<String> quantities = new ArrayList<>();
                StringBuilder newProduct = new StringBuilder();
                newProduct.append(quantityAvailable);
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

                // Both spinner adapters get the same list, so their positions stay aligned.
                spinnerAdapter.updateItems(quantities);
                spinnerAdapter2.updateItems(quantities);

                quantity_available = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();


                Log.e("varient list: quantity ", String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable()));

            }
        }
        // Variant images are passed to removeCommonStrings together with the product images.
        // parentName is appended last, before invertOrder is applied.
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
        sliderView.setIndicatorUnselectedColor(R.color.white);


        Log.e("kim: ",String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable()));
        // The "Only N left" label shows only for stock of 1 to 10. The text is still set when the
        // label is hidden.
        if (productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() < 11 && productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable() >= 1) {
            txtquantityavailable.setVisibility(View.VISIBLE);

        }
        else {
            txtquantityavailable.setVisibility(View.GONE);
        }
        txtquantityavailable.setText("Only " + String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable()) + " left");

        // Buy All total. Entry 0 is priced with the currently picked variant of this product, not
        // with productModelList1.get(0). Every other product adds its first for-sale variant, and
        // a product with none adds nothing. E.g. picked 100.00 plus others at 50.00 and 25.50
        // gives 175.50.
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

            // The total is labelled with the picked variant's currency, so all bundled products
            // are taken to share it.
            String currencyCode = String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode());
            Currency currency = Currency.getInstance(currencyCode);
            String currencySymbol1 = currency.getSymbol();
            if (!(String.valueOf(productModelData.getVariantBySelectedOptions().get(pos).getPrice().getCurrencyCode())).equals("ZAR")) {
                currencySymbol1 = currency.getSymbol();
            } else {
                currencySymbol1 = "R";
            }

            String text = "Buy All " + productModelList1.size() + ": " + currencySymbol1 + " " + decimalToCurrency(Double.parseDouble(String.format("%.2f", (totalPrice))));
            SpannableString spannableString = new SpannableString(text);
            int firstColor = Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor());
            int secondColor = Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor());

            // The span offsets assume the prefix "Buy All N: " is 11 characters, which holds only
            // for a single-digit count. Indices 0..9 style "Buy All N:" and 11 onward style the
            // price.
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
            // isempty false means the cart has entries to compare. The loop stops at the first
            // entry whose item id or product id equals itemid and shows "Go to Cart". Each
            // non-matching entry resets the controls to "Add to Cart" and moves on, so that reset
            // is the final state when nothing matches.
            if (!isempty) {

                Log.e("now showing: " , "size");
                for (int i = 0; i < cartProductModelList.size(); i++) {

                    Log.e("getItemId: 3",cartProductModelList.get(i).getItemId() + " getproductid: " + cartProductModelList.get(i).getProdId() + "getId: " + itemid);
                    if (cartProductModelList.get(i).getItemId().equals(itemid)) {
                        Log.e("getItemId: 3: ", "first if");

                        // Spinner index is quantity minus 1 for quantities up to 10. Larger
                        // quantities use quantity minus 2, so 11 lands on index 9, the last of the
                        // ten entries.
                        if (cartProductModelList.get(i).getQuantity()<11) {
                            itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 1);
                            spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 1);
                        } else {
                            itemCount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                            spinnerAdapter.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 2);
                        }
                        // The "already in the cart" toast appears at most once per activity
                        // instance, because toast_display is never reset here.
                        if (!toast_display){
                            Log.e("showShortToast: ", "yes size  " + toast_display);
                            Toast.makeText(ProductDetailsActivity.this, "The item is already in the cart.", Toast.LENGTH_SHORT).show();
                            toast_display = true;
                        }
                    }
                    else{
                        // Matching on product id covers cart entries saved under the product id
                        // rather than the variant id.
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
            // Theme colors are stored as strings, and Color.parseColor throws
            // IllegalArgumentException on a malformed value.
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
            // The quantity row is hidden in both branches, so it is never shown from this method.
            item_count_layout.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            txtStockOut.setTextColor(Color.parseColor(new PrefManager(this).getNegationColor()));


        }
    }
}
