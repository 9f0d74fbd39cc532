package com.belsatra.ecommerce.ui.activities;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.t0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.Confirm_ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Confirm_Product_varient_adapter;
import com.belsatra.ecommerce.adapters.ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.google.android.material.button.MaterialButton;

import app.graphql.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductDetailsActivity extends AppCompatActivity implements ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {

    @Override
    public void onselectClick(String id, String name, String value, String position) {
        Log.e("selected data: ", id);
        selectedid = id;
        Log.e("Position clicked", "---------------" + position);

        // Only the "second" position rebuilds the variant list. Every position still goes on to
        // the quantity, button and cart handling below.
        if(position.equals("second")){

            boolean isAvailable = false;
            if(!id.equals(null) && !id.isEmpty()) {
                // isAvailable stays false when no variant has this id, so an unknown id takes the
                // out-of-stock branch.
                for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
                    if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(id)) {
                        isAvailable = productModelData.getVariantBySelectedOptions().get(i).isAvailableForSale();
                    }
                }
            }
            if(!id.equals(null) && !id.isEmpty()) {

                if (value.equals(null)) {

                } else {
                    // For an out-of-stock choice, the list is rebuilt from the first in-stock
                    // variant that has the chosen value, and its options are put into the confirm
                    // map.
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
                                    if (get_outofstockid) {
                                        break;
                                    }

                                }


                                // option_itema holds at most one variant, because the search above
                                // stops at the first match.
                                for (int k = 0; k < option_itema.size(); k++) {

                                    for (int k1 = 0; k1 < option_itema.get(k).getSelectedOptions().size(); k1++) {
                                        getoptionvalue.add(option_itema.get(k).getSelectedOptions().get(k1).getValue());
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

                                t0_2.t(notavailableforsale, "rowan pro ");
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
                                Confirm_Product_varient_adapter varientAdapter = new Confirm_Product_varient_adapter(productModelData.getOption(), ProductDetailsActivity.this, productVariantoptionModel, ProductDetailsActivity.this, notavailableitem, notavailableforsale, value, confirmfirstitem, notavailableforsaless, availableforsaless, value);
                                addrecycler.setAdapter(varientAdapter);
                            }
                        }

                    }
                }

            }
        }

        // pos and available change only when a variant's id matches. Otherwise both keep their
        // earlier values, and the button below reflects the earlier state.
        for (int i = 0; i < productModelData.getVariantBySelectedOptions().size(); i++) {
            if (productModelData.getVariantBySelectedOptions().get(i).getId().equals(id)) {
                pos = i;
                available = productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale();
                int setqty = productModelData.getVariantBySelectedOptions().get(pos).getQuantityAvailable();
                ArrayList<String> allqty = new ArrayList<>();
                int k = 1;
                // A stock of 1 to 9 offers "1" up to the stock, so a stock of 4 gives "1".."4". A
                // stock of 0, or 10 and above, always offers "1".."10".
                if(setqty<10) {
                    Log.e("Spinner: ", String.valueOf(setqty)+" second");
                    if(setqty==0){
                        // Each loop ends only because the value returned by appendIntAndSum rises
                        // past its bound.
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
                // Only the first variant with this id is used.
                break;
            }
        }

        if (available) {
            add_cart.setText("Done");
            add_cart.setEnabled(true);
            // Color.parseColor throws if the stored theme string is not a colour it can parse.
            add_cart.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            add_cart.setTextColor(Color.WHITE);
        } else {
            add_cart.setText("Out of Stock");
            add_cart.setBackgroundColor(Color.parseColor("#E3E0E0"));
            add_cart.setTextColor(Color.parseColor("#A6A4A4"));
            add_cart.setEnabled(false);
        }

        // With an empty cart, or in buy-now mode, the spinner goes to spinner_qty minus 1, since
        // spinner indexes start at 0 while quantities start at 1.
        if (cartProductModelList == null || cartProductModelList.isEmpty() || isbuynow) {

            Log.e("ellis: 3", "fgcj");
            quantitycount.setSelection(spinner_qty - 1);
            spinnerAdapter2.setSelectedPosition(spinner_qty - 1);


        } else {

            // There is no break, so every cart entry is checked in turn and the last entry decides
            // the button text, isgotocart and the spinner selection.
            for (int i = 0; i < cartProductModelList.size(); i++) {
                Log.e("getItemId: 3", cartProductModelList.get(i).getItemId() + " getproductid: " + cartProductModelList.get(i).getProdId() + "getId: " + id);
                if (cartProductModelList.get(i).getItemId().equals(id)) {
                    isgotocart = true;
                    add_cart.setText("Go TO Cart");
                    Log.e("getItemId: 3: ", "first if");
                    // Quantities of 11 or more get index quantity minus 2, others quantity minus
                    // 1. A quantity of 5 selects index 4, and 11 selects index 9, the last of a
                    // ten-entry list.
                    if (cartProductModelList.get(i).getQuantity() >= 11) {
                        Log.e("ellis: 1", String.valueOf(cartProductModelList.get(i).getQuantity()));
                        quantitycount.setSelection(cartProductModelList.get(i).getQuantity() - 2);
                        spinnerAdapter2.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 2);
                    } else {
                        Log.e("ellis: ", String.valueOf(cartProductModelList.get(i).getQuantity()));
                        quantitycount.setSelection(cartProductModelList.get(i).getQuantity() - 1);
                        spinnerAdapter2.setSelectedPosition(cartProductModelList.get(i).getQuantity() - 1);
                    }

                } else {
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
     * The pattern always gives two decimals with grouping, using the default locale's symbols. For
     * example, 1234.5 becomes "1,234.50" in an English locale.
     */
    public static String decimalToCurrency(double balance) {
        DecimalFormat formatter = new DecimalFormat("#,##0.00"); // Use a pattern for two decimal places
        return (String.valueOf(formatter.format(balance)));
    }

    RecyclerView addrecycler;
    MaterialButton add_cart;
    List<CartProductModel> cartProductModelList;
    List<BuyProductModel> buyProductModelList1;
    String selectedid;
    int pos = 0;
    Boolean buyclick = false;
    ProductModel productModelData;
    Boolean isempty = true;
    boolean added_cart = false;
    Spinner quantitycount;
    List<String> qty = new ArrayList<>();
    SpinnerAdapter2 spinnerAdapter2;
    SpinnerAdapter2 spinnerAdapter;
    Boolean toast_display = false;
    Boolean size_check = false;
    boolean delete_buymodel = false;
    List<String> metafield_id = new ArrayList<>();
    Boolean hasid = false;
    List<ProductVariantoptionModel> productVariantoptionModel,varient_productvarient = new ArrayList<>();
    List<ProductModel> productModelLists = new ArrayList<>(), productModelList1 = new ArrayList<>();
    List<ProductVariantModel> variantList = new ArrayList<>();
    boolean available = true;
    boolean isAdded_cart = false;
    boolean isbuynow = false;
    boolean isgotocart = false;
    boolean isDropdownShown = false;
    List<String> availableitem = new ArrayList<>(), notavailableitem = new ArrayList<>();
    List<SelectedOptionModel> availableforsale = new ArrayList<>();
    List<ProductVariantModel> availableforsaless = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    List<ProductVariantModel> notavailableforsaless = new ArrayList<>();
    boolean allisoutofstock = false;
    List<String> firstitem = new ArrayList<>(), confirmfirstitem = new ArrayList<>();
    int varient_qty, spinner_qty;
    BuyViewModel buyViewModel;

    /**
     * Both views are shown at once and hidden again after 500 ms. Handler() with no argument posts
     * to the calling thread's looper, so this must run on a thread that has one.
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
     * Returns only the first run of digits, so "size 42 EU" gives "42" and "12-14" gives "12". It
     * returns "" when there is no digit.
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
     * Only the first id gets the "id:" prefix, so ["1","2","3"] gives "id:1 OR 2 OR 3". An empty
     * list gives "".
     */
    private String getIds(List<String> ids) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            stringBuffer.append(i == 0 ? "id:" : " OR ").append(ids.get(i).toString());
        }
        return stringBuffer.toString();
    }

    private void insertToBuyDB(String id) {
        BuyProductModel  prodObj1 = new BuyProductModel();
        prodObj1.setTitle(productModelData.getTitle());
        prodObj1.setDescreption(productModelData.getDescriptionHtml());
        // Double.parseDouble throws NumberFormatException if the price text is not numeric.
        prodObj1.setDiscount(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice()!=null ? Double.parseDouble(productModelData.getVariantBySelectedOptions().get(0).getCompareAtPrice().j()):0);
        // Price, image, id, options and availability come from the variant at pos, as set by the
        // last selection.
        prodObj1.setPrice(Double.parseDouble(productModelData.getVariantBySelectedOptions().get(pos).getPrice().j()));
        prodObj1.setImageUrl(productModelData.getVariantBySelectedOptions().get(pos).getImageUrl());
        prodObj1.setItemId(productModelData.getVariantBySelectedOptions().get(pos).getId());
        prodObj1.setSelectedOptions(productModelData.getVariantBySelectedOptions().get(pos).getSelectedOptions());
        prodObj1.setAvailable(productModelData.getVariantBySelectedOptions().get(pos).isAvailableForSale());
        prodObj1.setProdId(id);
       // qty stays 1 when no stored buy row has this item id, and a new row is inserted. Otherwise
       // it becomes the stored quantity plus one, and cnt holds that row's id; the last matching
       // row wins.
       int[] qty = {1}, cnt = new int[1];
        if (buyProductModelList1!=null) {
           for(int j=0;j<buyProductModelList1.size(); j++){
               if (prodObj1.getItemId().equals(buyProductModelList1.get(j).getItemId())) {
                   qty[0] = buyProductModelList1.get(j).getQuantity() + 1;
                   cnt[0] = buyProductModelList1.get(j).getId();
               }

            }
        }

        // A stored row with quantity 0 also gives 1 here, so it takes the insert path rather than
        // an update.
        if (qty[0] == 1) {
            prodObj1.setQuantity(varient_qty);
            // The total uses varient_qty, not qty. A price of 250.0 with varient_qty 3 stores
            // 750.0.
            prodObj1.setTotalPrice(prodObj1.getPrice() * varient_qty);
            buyViewModel.insertProduct(prodObj1);
        } else {
            // Updates happen only while the new quantity is under 11, so a row already at 10 is
            // left unchanged.
            if (qty[0] < 11) {
                buyViewModel.updateQuantity(cnt[0], qty[0]);
                buyViewModel.updatePrice(cnt[0], prodObj1.getPrice() * qty[0]);
            }
        }
    }



}
