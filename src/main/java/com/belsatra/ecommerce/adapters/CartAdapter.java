/*
 * Shows the rows of a shopping cart in a RecyclerView, each with title, price, struck price,
 * selected options and image, and passes delete, wishlist, row and quantity actions to a
 * CartItemClickListeners. Each time a row is bound, a Storefront GraphQL query for the product's
 * variants is built by hand in the query buffer and sent. When the answer arrives, the variant
 * whose ID equals the row's item ID gives a stock-limited list of quantities for the row's
 * spinner, installed on the UI thread. The rows come from setCartProductModelList, and the context
 * must be a CartActivity.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.Result;
import app.graphql.Storefront;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.Item;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

/**
 * Row state lives in the holder and the shared list; the fields below are shared by every row, so
 * per-row values must be set again on each bind.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    /**
     * Backing list, stored by reference from setCartProductModelList; null until first set, which
     * getItemCount treats as an empty cart.
     */
    private List<CartProductModel> cartProductModelList;
    private List<BuyProductModel> buyProductModels;
    /**
     * Receives every user action from every row; the adapter never changes the list itself.
     */
    private final CartItemClickListeners cartItemClickListeners;
    /**
     * Must be an Activity, because the network callback posts spinner updates through
     * runOnUiThread on it, and a CartActivity, because the constructor casts it to one.
     */
    Context context;
    ProductDetailsViewModel productDetailsViewModel;
    ProductModel productModelData;
    Boolean buy;
    int quantity = 0;
    SpinnerAdapter2 spinnerAdapter;
    String[] count = {"1", "2", "3", "4", "5"};
    /**
     * Scratch flag reused across rows: onBindViewHolder clears it, sets it while scanning options,
     * and reads it before returning, so it only has meaning within one bind.
     */
    Boolean is_default = false;

    /**
     * Builds the full request: node(id: "<productId>") { ... on Product { variants(first: 250) {
     * edges { node { variant fields } } } } }, by chaining the builders below.
     */
    private Storefront.QueryRootQuery createProductQuery(String productId) {
        Log.e("getProductDetailsFrom ", productId);
        return Storefront.query(query -> {
            buildProductNode(productId,query);
        });
    }

    /**
     * Appends the node field to an existing root query, so the same selection can be added to
     * other queries.
     */
    public static void buildProductNode(String productId, Storefront.QueryRootQuery Query) {
        buildProductNodeQueryBody(productId, Query);
    }

    /**
     * startField writes the field name, then the argument and braces are written straight into the
     * shared buffer; appendQuotedString quotes and escapes the ID so it is a valid GraphQL string.
     */
    private static void buildProductNodeQueryBody(String productId, Storefront.QueryRootQuery Query) {
        Query.startField("node");
        StringBuilder sb = Query.queryBuilder;
        sb.append("(id:");
        Query.appendQuotedString(sb, productId);
        sb.append(')');
        sb.append('{');
        buildProductFields(new Storefront.NodeQuery(sb));
        sb.append('}');
    }

    public static void buildProductFields(Storefront.NodeQuery typedField) {
        buildProductFieldsQuery(typedField);
    }

    /**
     * startInlineFragment opens the Product fragment and its brace; the closing brace must be
     * added by hand after the variants selection or the query is unbalanced.
     */
    private static void buildProductFieldsQuery(Storefront.NodeQuery typedField) {
        typedField.startInlineFragment("Product");
        buildVariants(new Storefront.ProductQuery(typedField.queryBuilder));
        typedField.queryBuilder.append('}');
    }

    public static void buildVariants(Storefront.ProductQuery productFields) {
        buildVariantsQuery(productFields);
    }

    /**
     * Arguments.end closes the argument list opened by VariantsArguments before the selection
     * braces are written, giving variants(first: 250) { ... }.
     */
    private static void buildVariantsQuery(Storefront.ProductQuery productFields) {
        productFields.startField("variants");
        StringBuilder sb = productFields.queryBuilder;
        Storefront.ProductQuery.VariantsArguments productVariantsField = productFields.new VariantsArguments(sb);
        applyFirstLimit(productVariantsField);
        Arguments.end(productVariantsField);
        sb.append('{');
        buildEdges(new Storefront.ProductVariantConnectionQuery(sb));
        sb.append('}');
    }

    public static void applyFirstLimit(Storefront.ProductQuery.VariantsArguments field) {
        applyFirstLimitValue(field);
    }

    /**
     * 250 caps how many variants come back; a cart item whose variant falls beyond the first 250
     * is never matched in handleProductDetails, so its spinner keeps its previous adapter.
     */
    private static void applyFirstLimitValue(Storefront.ProductQuery.VariantsArguments field) {
        int limit = 250;
        field.first(limit);
    }

    public static void buildEdges(Storefront.ProductVariantConnectionQuery edgesQuery) {
        buildEdgesQuery(edgesQuery);
    }

    /**
     * Each connection is read through edges { node { ... } }; page info is not requested, so only
     * the first page is ever seen.
     */
    private static void buildEdgesQuery(Storefront.ProductVariantConnectionQuery edgesQuery) {
        edgesQuery.startField("edges");
        StringBuilder sb = edgesQuery.queryBuilder;
        sb.append('{');
        buildNode(new Storefront.ProductVariantEdgeQuery(sb));
        sb.append('}');
    }

    public static void buildNode(Storefront.ProductVariantEdgeQuery edgeQuery) {
        buildNodeQuery(edgeQuery);
    }

    private static void buildNodeQuery(Storefront.ProductVariantEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder sb = edgeQuery.queryBuilder;
        sb.append('{');
        buildNodeFields(new Storefront.ProductVariantQuery(sb));
        sb.append('}');
    }

    public static void buildNodeFields(Storefront.ProductVariantQuery priceRangeField) {
        buildPriceRangeFields(priceRangeField);
    }

    /**
     * Selects for each variant its price, title, quantityAvailable, a location metafield,
     * compare-at price, selected options, sale flag, weight and image. Fields added with
     * startField bypass the typed getters, so handleProductDetails reads quantityAvailable by name
     * through get().
     */
    private static void buildPriceRangeFields(Storefront.ProductVariantQuery priceRangeField) {
        priceRangeField.price(moneyField -> buildAmount(moneyField));
        priceRangeField.startField("title");
        priceRangeField.startField("quantityAvailable");
        priceRangeField.startField("metafield");
        StringBuilder sb = priceRangeField.queryBuilder;
        // The key argument is written by hand; MetafieldArguments is then used only so that
        // buildNamespaceField can append namespace: "location" with the right separator, and the
        // closing parenthesis is again written by hand.
        sb.append("(key:");
        Query.appendQuotedString(sb, "product_store_locations");
        Storefront.ProductVariantQuery.MetafieldArguments metafieldField = priceRangeField.new MetafieldArguments(sb);
        buildNamespaceField(sb, metafieldField);
        sb.append(')');
        sb.append('{');
        buildImageSrcFields(new Storefront.MetafieldQuery(sb));
        sb.append('}');
        priceRangeField.compareAtPrice(moneyField -> buildAmountField(moneyField));
        // selectedOptions is opened by name alone, so its braces and sub-selection are written
        // around it by hand.
        priceRangeField.startField("selectedOptions");
        sb.append('{');
        buildSelectedOptionField(new Storefront.SelectedOptionQuery(sb));
        sb.append('}');
        priceRangeField.startField("availableForSale");
        priceRangeField.startField("weight");
        priceRangeField.startField("weightUnit");
        priceRangeField.startField("weightUnit");
        priceRangeField.startField("image");
        sb.append('{');
        buildImageFields(new Storefront.ImageQuery(sb));
        sb.append('}');
    }

    /**
     * Requests only the metafield's value.
     */
    private static void buildImageSrcFields(Storefront.MetafieldQuery field) {
        field.value();
    }

    /**
     * Requests each selected option's name and value, which together identify one variant choice.
     */
    private static void buildSelectedOptionField(Storefront.SelectedOptionQuery selectedOptionField) {
        selectedOptionField.startField("name");
        selectedOptionField.value();
    }

    // sb is the query buffer the metafield arguments write into
    private static void buildNamespaceField(StringBuilder sb, final Storefront.ProductVariantQuery.MetafieldArguments metafieldField) {
        // startArgument writes the argument name with its separator; the quoted value must follow
        // at once in the same buffer.
        metafieldField.startArgument("namespace");
        Query.appendQuotedString(sb, "location");
    }

    public static void buildAmount(Storefront.MoneyV2Query moneyField) {
        buildAmountQuery(moneyField);
    }

    /**
     * Amount and currency code for the variant price.
     */
    private static void buildAmountQuery(Storefront.MoneyV2Query moneyField) {
        moneyField.startField("amount");
        moneyField.currencyCode();
    }

    public static void buildAmountField(Storefront.MoneyV2Query moneyField) {
        buildAmountFieldQuery(moneyField);
    }

    /**
     * Same selection as buildAmountQuery, used for compareAtPrice.
     */
    private static void buildAmountFieldQuery(Storefront.MoneyV2Query moneyField) {
        moneyField.startField("amount");
        moneyField.currencyCode();
    }

    /**
     * Image fields of the variant; none are read back in this adapter.
     */
    private static void buildImageFields(Storefront.ImageQuery imageFields) {
        imageFields.startField("originalSrc");
        imageFields.startField("url");
        new HashSet<String>();
        imageFields.startField("id");
    }

    /**
     * Tags the spinner with the item ID before sending, so that when the answer arrives the
     * callback can tell whether this holder has since been rebound to a different cart item.
     */
    private void getProductDetailsFromApi(String prodId, CartViewHolder holder, String itemKey, Integer position) {
        holder.itemCount.setTag(itemKey);
        ApiClient.getGraphClient().queryGraph(createProductQuery(prodId)).enqueue(result ->
                handleProductDetails(itemKey, holder, position, result));
    }

    /**
     * Returns Unit (null) to satisfy the Kotlin callback type; an error result is only logged and
     * leaves the spinner as it was.
     */
    private Unit handleProductDetails(String itemKey, CartViewHolder holder, Integer position, Result<Storefront.QueryRoot> result) {
        if (result instanceof Result.Success) {
            Log.e("getProductDetailsFrom ", "yes");
            // The response stores the requested field under the key "node"; the cast to Product
            // holds because the query selects only the Product fragment.
            Storefront.Product productNodeResponse =
                    (Storefront.Product) ((Result.Success<Storefront.QueryRoot>) result).requestManager.data.get("node");

            if (productNodeResponse != null) {

                // Loop through the edges of the variants
                for (int i = 0; i < productNodeResponse.getVariants().getEdges().size(); i++) {
                    Storefront.ProductVariant node = productNodeResponse.getVariants().getEdges().get(i).getNode();

                    Log.d("Variant Found", "Variant with ID " + node.getId() + " found");
                    Log.d("Variant Found", "Variant with ID " + itemKey + " found");
                    // Check if the current variant ID matches the specified variant ID
                    String varValue = node.getId().toString();
                    if (varValue.equals(itemKey)) {
                        // Read by raw name because it was requested with startField rather than a
                        // typed getter.
                        int quantity = (int) node.get("quantityAvailable");
                        ArrayList<String> items = new ArrayList<>();
                        int number = 1;
                        // The entries run from 1 to n, where n = min(stock, 10), with a stock of 0
                        // treated as 10: stock 0 gives 1..10, 3 gives 1..3, 25 gives 1..10. A
                        // negative stock leaves the list empty.
                        if (quantity < 10) {
                            Log.e("Spinner: ", quantity + " first");
                            if (quantity == 0) {
                                while (number <= 10) {
                                    items.add(String.valueOf(number));
                                    number++;
                                }

                            } else {
                                while (number <= quantity) {
                                    items.add(String.valueOf(number));
                                    number++;
                                }
                            }
                        } else {
                            Log.e("Spinner: ", quantity + " first else");
                            while (number <= 10) {
                                items.add(String.valueOf(number));
                                number++;
                            }
                        }

                        int color = Color.BLACK;
                        int defaultColor = Color.GRAY;

                        // Passes black and gray as the two colours; the adapter is built off the
                        // UI thread but attached only inside the posted block.
                        SpinnerAdapter2 adapter = new SpinnerAdapter2(MyApplication.getContext(), items, color, defaultColor);
                        ((Activity) context).runOnUiThread(() -> {
                            // If the holder was recycled while the request was in flight, its tag
                            // now holds another item ID and this result is dropped instead of
                            // overwriting the wrong row.
                            if (itemKey.equals(holder.itemCount.getTag())) {
                                updateSpinnerOnUi(holder, adapter, position);
                            }
                        });
                        // Print the variant ID and details if found
                        Log.d("Variant Found", "Variant with ID " + itemKey + " found");
                        Log.d("Variant Details", "Title: " + node.getTitle() + ", Price: " + node.get("quantityAvailable"));
                    }
                }
            }
        } else {
            Log.e("getProductDetailsFrom ", "no");
        }
        return null;
    }

    /**
     * Receives the cart quantity, not a row index, and turns it into a spinner index clamped to
     * the last entry. Quantity 4 with entries 1..3 gives min(3, 2) = 2, showing "3". Quantity 12
     * with 1..10 takes the second branch and gives min(10, 9) = 9, showing "10".
     */
    private static void updateSpinnerOnUi(CartViewHolder holder, SpinnerAdapter2 adapter, Integer position) {
        // This code will execute on the main UI thread
        holder.itemCount.setAdapter(adapter);
        int last = adapter.getCount() - 1;
        // When clamping changes the shown value, the selection listener can see a quantity
        // different from the stored one and report it. A stored 4 shown as 3 leads to
        // onQuantityChange(item, 3).
        if (position < 11) {
            holder.itemCount.setSelection(Math.min(position - 1, last));
            adapter.setSelectedPosition(Math.min(position - 1, last)); // Set the selected position
        } else {
            holder.itemCount.setSelection(Math.min(position - 2, last));
            adapter.setSelectedPosition(Math.min(position - 2, last)); // Set the selected position
        }
    }

    /**
     * The CartActivity cast gives the view model the activity's scope; any other context type
     * throws ClassCastException here.
     */
    public CartAdapter(CartItemClickListeners cartItemClickListeners, Context context, Boolean buy) {
        this.cartItemClickListeners = cartItemClickListeners;
        this.context = context;
        this.buy = buy;
        productDetailsViewModel = new ViewModelProvider((CartActivity) context).get(ProductDetailsViewModel.class);
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CartViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Every view property set here is set in both branches where it varies, because holders
        // are reused for other cart items.
        CartProductModel cartProductModel = cartProductModelList.get(position);
        Log.e("OPTIONS", cartProductModel.getSelectedOptions().size() + "----" + new Gson().toJson(cartProductModel));
        holder.itemName.setText(cartProductModel.getTitle());
        holder.txt_descreption.setVisibility(View.GONE);

        // Sends one network request per bind, including rebinds after scrolling or any list
        // refresh; the item's quantity goes in the slot used to pick the spinner entry.
        getProductDetailsFromApi(cartProductModel.getProdId(), holder, cartProductModel.getItemId(), cartProductModel.getQuantity());
        // Both texts are replaced later in this method, by the options string or by hiding the
        // view.
        holder.itemSize.setText("UK 8");
        holder.itemColor.setText("Black and Blue Color");
        // The currency code comes from preferences; a code that Currency does not recognise makes
        // getInstance throw IllegalArgumentException.
        Currency currency = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
        String currencySymbol = "";
        // South African rand is shown as "R" instead of the symbol Currency would give.
        if (String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")) {
            currencySymbol = "R";
        } else {
            currencySymbol = currency.getSymbol();
        }

        // The discount field holds the amount shown struck through; zero hides the view.
        if (cartProductModel.getDiscount() == 0) {
            holder.struckPrice.setVisibility(View.GONE);
        } else {
            holder.struckPrice.setVisibility(View.VISIBLE);
            holder.struckPrice.setText(currencySymbol + " " + ProductDetailsActivity.decimalToCurrency(cartProductModel.getDiscount()));
            // ORs the strike flag into the existing paint flags so other text flags stay set.
            holder.struckPrice.setPaintFlags(holder.struckPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        holder.price.setText(currencySymbol + " " + ProductDetailsActivity.decimalToCurrency(cartProductModel.getPrice()));
        holder.deliveryTime.setText("4 to 6 days");
        holder.deliveryType.setText("Free Delivery");
        holder.deliveryTime.setVisibility(View.GONE);
        holder.deliveryType.setVisibility(View.GONE);
        // Joins every option as "Name : Value" with " , " between entries; Size M and Color Red
        // give "Size : M , Color : Red".
        StringBuilder selectedOption = new StringBuilder();
        is_default = false;
        for (int i = 0; i < cartProductModel.getSelectedOptions().size(); i++) {
            selectedOption.append(cartProductModel.getSelectedOptions().get(i).getName() + " : " + cartProductModel.getSelectedOptions().get(i).getValue());
            if (i < cartProductModel.getSelectedOptions().size() - 1) {
                selectedOption.append(" , ");
            }
            // Set when any option is the default title. The flag is cleared before the loop, so a
            // row with no options keeps it false.
            if (cartProductModel.getSelectedOptions().get(i).getValue().equals("Default Title")) {
                is_default = true;
            }
        }

        // A "Default Title" option hides the option line entirely, even if other options exist.
        if (is_default == true) {
            holder.itemSize.setVisibility(View.GONE);
        } else {
            holder.itemSize.setVisibility(View.VISIBLE);
        }
        holder.itemSize.setText(selectedOption.toString());


        // The second option also appears alone in itemColor as "Name: Value", while it stays in
        // the joined itemSize text.
        if (cartProductModel.getSelectedOptions().size() > 1) {
            holder.itemColor.setVisibility(View.VISIBLE);
            holder.itemColor.setText(cartProductModel.getSelectedOptions().get(1).getName() + ": " + cartProductModel.getSelectedOptions().get(1).getValue());
        } else {
            holder.itemColor.setVisibility(View.GONE);
        }
        // Loads with the application context, so the request is not tied to the activity's
        // lifecycle; the placeholder shows until the image arrives or if it fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(MyApplication.getContext()).load(cartProductModel.getImageUrl()).centerCrop().placeholder(R.drawable.placeholder2);
        requestBuilder.into(holder.imgItem);

        // Listeners are set again on every bind so that a recycled row reports the item it now
        // shows, not the one captured at an earlier bind.
        holder.btnWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartItemClickListeners.onMoveToWishlist(cartProductModel);
            }
        });

        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Delete", "Delete");
                cartItemClickListeners.onDeleteClick(cartProductModel);
            }
        });
        // Depending on the wishlist preference only one of the two delete controls is visible, so
        // both forward to the same callback.
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Delete", "Delete");
                cartItemClickListeners.onDeleteClick(cartProductModel);
            }
        });

        // A click anywhere else on the row passes only the product ID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartItemClickListeners.onItemClick(cartProductModel.getProdId());
            }
        });

        // Spinner entries start at 1, so entry index p stands for quantity p + 1.
        holder.itemCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Spinner item", parent.getItemAtPosition(position).toString() + "---" + holder.getAdapterPosition());
                try {
                    SpinnerAdapter2 adapter = (SpinnerAdapter2) parent.getAdapter();
                    if (adapter != null) {
                        adapter.setSelectedPosition(position);
                    } else {
                        Log.e("Spinner item", "Adapter is null");
                    }

                    // Uses the holder's current adapter position instead of the bind-time index,
                    // as rows may have moved or been removed since binding. The bounds check
                    // rejects NO_POSITION (-1).
                    int selectedQty = position + 1;
                    int cartPosition = holder.getAdapterPosition();
                    if (cartPosition >= 0 && cartPosition < cartProductModelList.size()) {
                        // Skipping an unchanged quantity keeps the selection made in
                        // updateSpinnerOnUi, and the first automatic selection, from sending a
                        // needless update.
                        if (selectedQty == cartProductModelList.get(cartPosition).getQuantity()) {
                            Log.e("Spinner item", "qty" + selectedQty + "-------" + parent.getItemAtPosition(position).toString());
                            return;
                        }
                        // The quantity is parsed from the entry text, which equals selectedQty
                        // because entries are the strings "1" to "n" in order.
                        cartItemClickListeners.onQuantityChange(
                                cartProductModelList.get(cartPosition),
                                Integer.parseInt(parent.getItemAtPosition(position).toString())
                        );
                    } else {
                        Log.e("Spinner item", "Invalid position: " + cartPosition);
                    }

                } catch (IndexOutOfBoundsException e) {
                    Log.e("Spinner item", "onItemSelected: ", e);
                } catch (NumberFormatException e) {
                    Log.e("Spinner item", "Error parsing number: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first list is set, so the RecyclerView shows nothing instead of
        // failing on null.
        return cartProductModelList == null ? 0 : cartProductModelList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setBuyProductModelList(List<BuyProductModel> buyProductModelList) {
        this.buyProductModels = buyProductModelList;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCartProductModelList(List<CartProductModel> cartProductModelList) {
        // Stores the caller's list by reference and redraws every row, which sends one product
        // query per visible row.
        this.cartProductModelList = cartProductModelList;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCartProductModelList(List<CartProductModel> cartProductModelList, List<Item> items) {
        this.cartProductModelList = cartProductModelList;
        notifyDataSetChanged();
    }

    /**
     * Sets margins, fonts, theme colours and wishlist visibility once, when the holder is created;
     * a preference changed later reaches only holders created after it.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemSize;
        TextView itemColor;
        TextView price;
        TextView struckPrice;
        ShapeableImageView imgItem;
        TextView deliveryTime;
        TextView deliveryType;
        Spinner itemCount;
        ImageView imgDel;

        LinearLayout btnWishlist;
        LinearLayout delete_btn;
        TextView txt_descreption;
        ConstraintLayout bgCartItem;
        RelativeLayout spinner_cart_layout;
        RelativeLayout relative_prices;
        RelativeLayout cart_txt_layout;
        View view;
        TextView move_in_button;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            spinner_cart_layout = itemView.findViewById(R.id.spinner_cart_layout);
            // Each cast assumes the parent type of that view in the cart_item layout; a different
            // parent throws ClassCastException.
            LinearLayout.LayoutParams paramsspinner_cart_layout = (LinearLayout.LayoutParams) spinner_cart_layout.getLayoutParams();
            paramsspinner_cart_layout.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.spinner_cart_layout_margin_start));
            paramsspinner_cart_layout.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.spinner_cart_layout_margin_end));
            spinner_cart_layout.setLayoutParams(paramsspinner_cart_layout);

            imgItem = itemView.findViewById(R.id.cart_item_image);
            RelativeLayout.LayoutParams paramsimgItem = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
            paramsimgItem.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_item_image_cart_margin_top), 0, 0);
            paramsimgItem.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_item_image_cart_margin_start));
            imgItem.setLayoutParams(paramsimgItem);

            cart_txt_layout = itemView.findViewById(R.id.cart_txt_layout);
            RelativeLayout.LayoutParams paramscart_txt_layout = (RelativeLayout.LayoutParams) cart_txt_layout.getLayoutParams();
            paramscart_txt_layout.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_txt_layout_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_txt_layout_cart_margin_bottom));
            paramscart_txt_layout.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_txt_layout_margin_start));
            paramscart_txt_layout.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_txt_layout_cart_margin_end));
            cart_txt_layout.setLayoutParams(paramscart_txt_layout);

            itemName = itemView.findViewById(R.id.cart_item_name);
            String inter_medium = MyApplication.getContext().getString(R.string.inter_medium);
            String inter = MyApplication.getContext().getString(R.string.inter);
            Utils.setFontFamilyFromString(itemName.getContext(), itemName, inter_medium);
            itemSize = itemView.findViewById(R.id.txt_item_size);
            Utils.setFontFamilyFromString(itemSize.getContext(), itemSize, inter);
            RelativeLayout.LayoutParams paramsitemSize = (RelativeLayout.LayoutParams) itemSize.getLayoutParams();
            paramsitemSize.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_item_size_margin_top), 0, 0);
            itemSize.setLayoutParams(paramsitemSize);

            relative_prices = itemView.findViewById(R.id.relative_prices);
            RelativeLayout.LayoutParams paramsrelative_prices = (RelativeLayout.LayoutParams) relative_prices.getLayoutParams();
            paramsrelative_prices.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_item_size_margin_top), 0, 0);
            relative_prices.setLayoutParams(paramsrelative_prices);

            itemColor = itemView.findViewById(R.id.txt_item_color);
            Utils.setFontFamilyFromString(itemColor.getContext(), itemColor, inter);
            struckPrice = itemView.findViewById(R.id.txt_item_struck_price);
            RelativeLayout.LayoutParams paramsstruckPrice = (RelativeLayout.LayoutParams) struckPrice.getLayoutParams();
            paramsstruckPrice.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_item_struck_price_cart_margin_start));
            paramsstruckPrice.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_item_struck_price_cart_margin_top), 0, 0);
            struckPrice.setLayoutParams(paramsstruckPrice);
            price = itemView.findViewById(R.id.txt_price);
            deliveryTime = itemView.findViewById(R.id.txt_delivery_time);
            deliveryType = itemView.findViewById(R.id.txt_delivery_type);
            itemCount = itemView.findViewById(R.id.item_count_cart);
            delete_btn = itemView.findViewById(R.id.delete_btn);
            LinearLayout.LayoutParams paramsdelete_btn = (LinearLayout.LayoutParams) delete_btn.getLayoutParams();
            paramsdelete_btn.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.btn_moveto_wish_margin_start));
            delete_btn.setLayoutParams(paramsdelete_btn);
            imgDel = itemView.findViewById(R.id.delete_item_cart);
            btnWishlist = itemView.findViewById(R.id.btn_moveto_wish);
            AppPreferences appPreferences = new AppPreferences(MyApplication.getContext());
            // With the wishlist off, the separate delete button takes the wishlist button's place
            // and the delete icon becomes INVISIBLE, so it keeps its space in the layout.
            if (!appPreferences.isWishlistEnabled()) {
                btnWishlist.setVisibility(View.GONE);
                delete_btn.setVisibility(View.VISIBLE);
                imgDel.setVisibility(View.INVISIBLE);
            } else {
                btnWishlist.setVisibility(View.VISIBLE);
                delete_btn.setVisibility(View.GONE);
                imgDel.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams paramsbtnWishlist = (LinearLayout.LayoutParams) btnWishlist.getLayoutParams();
            paramsbtnWishlist.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.btn_moveto_wish_margin_start));
            btnWishlist.setLayoutParams(paramsbtnWishlist);
            bgCartItem = itemView.findViewById(R.id.bgCartItem);
            view = itemView.findViewById(R.id.divider);
            txt_descreption = itemView.findViewById(R.id.txt_descreption);
            Utils.setFontFamilyFromString(txt_descreption.getContext(), txt_descreption, inter);
            RelativeLayout.LayoutParams paramstxtDescreption = (RelativeLayout.LayoutParams) txt_descreption.getLayoutParams();
            paramstxtDescreption.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_descreption_margin_top), 0, 0);
            txt_descreption.setLayoutParams(paramstxtDescreption);

            imgDel.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

            // One drawable is shared by both buttons: 20 px radius on each corner (four x/y pairs)
            // and a 5 px stroke. Color.parseColor throws IllegalArgumentException on a malformed
            // colour preference.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            shape.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
            shape.setStroke(5, Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));

            delete_btn.setBackground(shape);
            btnWishlist.setBackground(shape);

            move_in_button = itemView.findViewById(R.id.move_in_button);
            move_in_button.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            bgCartItem.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
            view.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));

            itemCount.setAdapter(spinnerAdapter);
            itemCount.setDropDownVerticalOffset(80);
        }
    }

    /**
     * Implemented by the screen hosting the cart; quantities passed to onQuantityChange come from
     * the chosen spinner entry, from 1 up to 10.
     */
    public interface CartItemClickListeners {
        void onDeleteClick(CartProductModel cartProductModel);

        void onQuantityChange(CartProductModel cartProductModel, int quantity);

        void onMoveToWishlist(CartProductModel cartProductModel);
        void onItemClick(String prodId);
    }

}
