/*
 * Binds a list of wishlist entries to RecyclerView rows, using either a compact layout or a
 * bordered card layout for the whole list depending on its length. Callers build the adapter with
 * a click listener and then pass the data through setWishlistProductModelList, which rebinds
 * everything; until then the list is null and no rows show. Each holder sets margins, fonts and
 * theme colours once when it is created. onBindViewHolder then fills in the title, HTML
 * description, options, price with a currency symbol, a struck second price and availability for
 * each row, and forwards taps to the listener with the bound entry.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;

import java.util.Currency;
import java.util.List;

/**
 * Both holder types repeat the same binding steps with small layout differences, so any change to
 * what a row shows usually has to be made in both branches of onBindViewHolder.
 */
public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; they must stay
     * distinct for RecyclerView to keep the two holder pools apart.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_SPECIAL = 2;
    Context context;
    /**
     * Adapter-wide flag written during each normal-row bind; it keeps whatever value the last
     * bound row left in it.
     */
    Boolean is_default= false;
    WishlistClickListener wishlistClickListener;
    /**
     * Stored by reference from setWishlistProductModelList and null until that call, which is why
     * getItemCount checks for null.
     */
    private List<WishlistModel> wishlistModelList;

    /**
     * Decides from the list size rather than from the item, so every row gets the same type: with
     * 6 entries all rows are TYPE_SPECIAL, with 5 all are TYPE_NORMAL. A list that grows past 5 or
     * shrinks back switches every row once notifyDataSetChanged runs. RecyclerView only calls this
     * while getItemCount is above zero, so the list is non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        return wishlistModelList.size() > 5 ? TYPE_SPECIAL : TYPE_NORMAL;
    }

    /**
     * Pairs each view type with its own layout and holder class; onBindViewHolder tells them apart
     * with instanceof, so a new type needs both a layout here and a branch there.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View newView;

        if (viewType == TYPE_SPECIAL) {
            newView = AppUtils.inflateView(parent, R.layout.wishlist_item_2, parent, false);
            return new SpecialWishlistViewHolder(newView);
        } else {
            newView = AppUtils.inflateView(parent, R.layout.wishlist_item, parent, false);
            return new WishlistViewHolder(newView);
        }
    }

    /**
     * RecyclerView reuses holders, so every visibility, colour, enabled state and listener set for
     * one entry must be set again for the next entry; each branch therefore assigns both outcomes
     * of every condition.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof WishlistViewHolder){
            Log.e("onBindViewHolder: ", "WishlistViewHolder");
            WishlistModel wishlistModel = wishlistModelList.get(position);

            WishlistViewHolder wishlistViewHolder = (WishlistViewHolder) holder;

            wishlistViewHolder.itemName.setText(wishlistModel.getTitle());
            // The description is parsed as HTML so its markup shows as styled text. A null
            // description clears the field so a recycled row does not keep the previous entry's
            // text.
            if (wishlistModel.getDescreption() != null) {
                wishlistViewHolder.txt_descreption.setText(Html.fromHtml(wishlistModel.getDescreption()));
            } else {
                wishlistViewHolder.txt_descreption.setText("");
            }
            // Joins the option values with "/", for example values "M" and "Red" give "M/Red"; no
            // separator follows the last value.
            StringBuilder optionsValueBuilder = new StringBuilder();
            Log.e("selected options: ",String.valueOf(wishlistModel.getSelectedOptions().size()));
            for (int i = 0; i < wishlistModel.getSelectedOptions().size(); i++) {
                optionsValueBuilder.append(wishlistModel.getSelectedOptions().get(i).getValue());
                if (i < wishlistModel.getSelectedOptions().size() - 1) {
                    optionsValueBuilder.append("/");
                }
                // This is overwritten on every pass, so after the loop it only reflects whether
                // the final option's value is "Default Title". An empty option list leaves it
                // unchanged.
                is_default = wishlistModel.getSelectedOptions().get(i).getValue().equals("Default Title");
            }

            if (is_default.equals(true)) {

            }




            // In this layout itemSize stays GONE; the joined option text is still written to it
            // below.
            wishlistViewHolder.itemSize.setVisibility(View.GONE);



            wishlistViewHolder.itemSize.setText(optionsValueBuilder.toString());


            // Rating views exist in both layouts but are hidden on every bind.
            wishlistViewHolder.ratings.setVisibility(View.GONE);
            wishlistViewHolder.ratingBar.setVisibility(View.GONE);
            // "R" is only the starting value; the try block below always replaces it, either with
            // a symbol or with the fallback in the catch.
            String currencySymbol = "R";
            PrefManager prefManager = new PrefManager(MyApplication.getContext());
            Log.e("currency ", String.valueOf(prefManager.getcurrency_code()));
            // The currency code from preferences is turned into a symbol. "ZAR" is forced to "R".
            // Any other valid ISO code uses Currency.getSymbol for the default locale, so "USD"
            // may show as "$" or "US$" depending on the device. An invalid code makes getInstance
            // throw.
            try {
                Currency currency = Currency.getInstance(String.valueOf(
                        new PrefManager(MyApplication.getContext()).getcurrency_code()));
                if (String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")) {
                    currencySymbol = "R";
                } else {
                    currencySymbol = currency.getSymbol();
                }

            } catch (Exception e) {
                // Fallback used whenever the stored code is not accepted by Currency.getInstance.
                currencySymbol = "₹";
            }
            // The symbol and the formatted amount are separated by one space, for example "R
            // 199.00" if decimalToCurrency returns "199.00".
            wishlistViewHolder.price.setText(currencySymbol + " " + ProductDetailsActivity.decimalToCurrency(wishlistModel.getPrice()));
            // A zero second amount hides the struck price. Any other value shows it with the same
            // symbol and a strike-through.
            if (wishlistModel.getDiscount() == 0) {
                wishlistViewHolder.discount.setVisibility(View.GONE);
            } else {
                wishlistViewHolder.discount.setVisibility(View.VISIBLE);
                wishlistViewHolder.discount.setText(currencySymbol + " " + ProductDetailsActivity.decimalToCurrency(wishlistModel.getDiscount()));
                // OR-ing the flag keeps the view's other paint flags, and repeating it on a
                // recycled view is harmless because the bit is already set.
                wishlistViewHolder.discount.setPaintFlags(wishlistViewHolder.discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Available entries get the primary theme applied again because a recycled holder may
            // still carry the grey, disabled look from an unavailable entry.
            if (wishlistModel.isAvailable()) {
                AppUtils.applyPrimaryTheme(prefManager, wishlistViewHolder.btnMoveToCart);
                wishlistViewHolder.btnMoveToCart.setVisibility(View.VISIBLE);
                wishlistViewHolder.btnMoveToCart.setEnabled(true);
                wishlistViewHolder.txtAvailable.setVisibility(View.GONE);
            } else {
                // Unavailable entries show the notice in the negation colour from preferences and
                // keep the button visible but disabled and grey. Color.parseColor throws if the
                // stored colour string is malformed.
                wishlistViewHolder.txtAvailable.setVisibility(View.VISIBLE);
                wishlistViewHolder.txtAvailable.setTextColor(Color.parseColor(prefManager.getNegationColor()));
                wishlistViewHolder.txtAvailable.setText("Currently Unavailable");
                wishlistViewHolder.btnMoveToCart.setBackgroundColor(Color.parseColor("#C4C4C4"));
                wishlistViewHolder.btnMoveToCart.setTextColor(Color.WHITE);
                wishlistViewHolder.btnMoveToCart.setVisibility(View.VISIBLE);
                wishlistViewHolder.btnMoveToCart.setEnabled(false);
            }

            // The second selected option, if there is one, is shown as "name: value", for example
            // options Size=M and Colour=Red give "Colour: Red".
            if (wishlistModel.getSelectedOptions().size() > 1) {
                wishlistViewHolder.itemColor.setVisibility(View.VISIBLE);
                wishlistViewHolder.itemColor.setText(wishlistModel.getSelectedOptions().get(1).getName() + ": " + wishlistModel.getSelectedOptions().get(1).getValue());
            } else {
                wishlistViewHolder.itemColor.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind and capture this bind's entry, so a recycled
            // row never reports the entry it showed before.
            wishlistViewHolder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wishlistClickListener.onDeleteClick(wishlistModel);
                }
            });

            wishlistViewHolder.btnMoveToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("onMoverToCart: a",String.valueOf(wishlistModel.getSelectedOptions().size()));
                    wishlistClickListener.onMoverToCart(wishlistModel);
                }
            });

            // Tapping the row itself reports only the product id, while delete and move-to-cart
            // report the whole entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wishlistClickListener.onItemClick(wishlistModel.getProdId());
                }
            });



            // Glide is given the application context, so the load follows the application
            // lifecycle rather than an activity's. The placeholder shows until the image arrives
            // and covers the old image on recycled views.
            Glide.with(MyApplication.getContext())
                    .load(wishlistModel.getImageUrl())
                    .centerCrop()
                    .placeholder(R.drawable.placeholder2)
                    .into(wishlistViewHolder.imgItem);

        }else if (holder instanceof SpecialWishlistViewHolder){
            Log.e("onBindViewHolder: ", "specialWishlistViewHolder");
            // Same entry lookup as the normal branch; the position always indexes the current list
            // because both branches read the same field.
            WishlistModel wishlistModel = wishlistModelList.get(position);

            SpecialWishlistViewHolder wishlistViewHolder = (SpecialWishlistViewHolder) holder;

            wishlistViewHolder.itemName.setText(wishlistModel.getTitle());
            if (wishlistModel.getDescreption() != null) {
                wishlistViewHolder.txt_descreption.setText(Html.fromHtml(wishlistModel.getDescreption()));
            } else {
                wishlistViewHolder.txt_descreption.setText("");
            }
            // From here, price, currency symbol and availability follow the same rules as the
            // normal branch, except for how the availability notice is hidden.
            wishlistViewHolder.ratings.setVisibility(View.GONE);
            wishlistViewHolder.ratingBar.setVisibility(View.GONE);
            String currencySymbol = "R";
            PrefManager prefManager = new PrefManager(MyApplication.getContext());

            try {
                Currency currency = Currency.getInstance(String.valueOf(
                        new PrefManager(MyApplication.getContext()).getcurrency_code()));
                if (String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")) {
                    currencySymbol = "R";
                } else {
                    currencySymbol = currency.getSymbol();
                }
            } catch (Exception e) {
                currencySymbol = "₹";
            }


            wishlistViewHolder.price.setText(currencySymbol + " " + ProductDetailsActivity.decimalToCurrency(wishlistModel.getPrice()));
            if (wishlistModel.getDiscount() == 0) {
                wishlistViewHolder.discount.setVisibility(View.GONE);
            } else {
                wishlistViewHolder.discount.setVisibility(View.VISIBLE);
                wishlistViewHolder.discount.setText(currencySymbol + " " + ProductDetailsActivity.decimalToCurrency(wishlistModel.getDiscount()));
                wishlistViewHolder.discount.setPaintFlags(wishlistViewHolder.discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (wishlistModel.isAvailable()) {
                AppUtils.applyPrimaryTheme(prefManager, wishlistViewHolder.btnMoveToCart);
                wishlistViewHolder.btnMoveToCart.setVisibility(View.VISIBLE);
                wishlistViewHolder.btnMoveToCart.setEnabled(true);
                // INVISIBLE here, unlike GONE in the normal branch, keeps the notice's space so
                // the card layout does not shift between available and unavailable entries.
                wishlistViewHolder.txtAvailable.setVisibility(View.INVISIBLE);
            } else {
                wishlistViewHolder.txtAvailable.setVisibility(View.VISIBLE);
                wishlistViewHolder.txtAvailable.setTextColor(Color.parseColor(prefManager.getNegationColor()));
                wishlistViewHolder.txtAvailable.setText("Currently Unavailable");
                wishlistViewHolder.btnMoveToCart.setTextColor(Color.WHITE);
                wishlistViewHolder.btnMoveToCart.setBackgroundColor(Color.parseColor("#C4C4C4"));
                wishlistViewHolder.btnMoveToCart.setVisibility(View.VISIBLE);
                wishlistViewHolder.btnMoveToCart.setEnabled(false);
            }

            // Reads the first selected option without checking the size, so every entry shown in
            // this layout needs at least one selected option or get(0) throws.
            wishlistViewHolder.itemSize.setText(wishlistModel.getSelectedOptions().get(0).getName() + ": " + wishlistModel.getSelectedOptions().get(0).getValue());

            if (wishlistModel.getSelectedOptions().size() > 1) {
                wishlistViewHolder.itemColor.setVisibility(View.VISIBLE);
                wishlistViewHolder.itemColor.setText(wishlistModel.getSelectedOptions().get(1).getName() + ": " + wishlistModel.getSelectedOptions().get(1).getValue());
            } else {
                wishlistViewHolder.itemColor.setVisibility(View.GONE);
            }

            wishlistViewHolder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wishlistClickListener.onDeleteClick(wishlistModel);
                }
            });

            wishlistViewHolder.btnMoveToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wishlistClickListener.onMoverToCart(wishlistModel);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wishlistClickListener.onItemClick(wishlistModel.getProdId());
                }
            });



                // Same image loading as the normal branch, with the same placeholder.
                Glide.with(MyApplication.getContext())
                        .load(wishlistModel.getImageUrl())
                        .centerCrop()
                        .placeholder(R.drawable.placeholder2)
                        .into(wishlistViewHolder.imgItem);

        }

    }

    /**
     * The list is not set here; the adapter shows zero rows until setWishlistProductModelList is
     * called.
     */
    public WishListAdapter(Context context, WishlistClickListener wishlistClickListener) {
        this.context = context;
        this.wishlistClickListener = wishlistClickListener;
    }

    /**
     * Returns 0 for a null list, so RecyclerView never asks for view types or bindings before data
     * arrives.
     */
    @Override
    public int getItemCount() {
        if (wishlistModelList == null) return 0;
        return wishlistModelList.size();
    }


    /**
     * Replaces the whole list and redraws every row; the adapter keeps the caller's list object,
     * so later changes to it only appear after another notify call.
     */
    public void setWishlistProductModelList(List<WishlistModel> wishlistModelList) {
        this.wishlistModelList = wishlistModelList;
        // Serialises the whole list to JSON with Gson for the log on every update.
        Log.e("WishListData",new Gson().toJson(wishlistModelList));
        notifyDataSetChanged();
    }

    /**
     * Callback contract for row actions; the adapter calls it from click listeners on the main
     * thread and never checks it for null.
     */
    public interface WishlistClickListener {
        void onDeleteClick(WishlistModel wishlistModel);

        void onMoverToCart(WishlistModel wishlistModel);

        void onItemClick(String productId);
    }

    /**
     * Holder for the compact layout used for lists of five or fewer entries; it sets margins,
     * fonts and theme colours once per inflated view, not per bind.
     */
    public class WishlistViewHolder extends RecyclerView.ViewHolder {
        TextView itemName, itemSize, itemColor, price, discount, txtAvailable, ratings, txt_descreption;
        Button btnMoveToCart;
        ImageView imgDel;
        ShapeableImageView imgItem;
        RatingBar ratingBar;
        RelativeLayout relWishItem;
        RelativeLayout wishlist_text_layout;
        LinearLayout wishlist_button_layout;

        public WishlistViewHolder(View itemView) {
            super(itemView);

            // The casts to RelativeLayout.LayoutParams assume each view's parent in the layout is
            // a RelativeLayout; changing a parent type in the layout makes these casts throw
            // ClassCastException.
            imgItem = itemView.findViewById(R.id.cart_item_image_wishlist);
            ViewGroup.MarginLayoutParams imageParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
            // setMargins sets all four sides, here only a top margin, and the start margin is then
            // set separately from its own dimension.
            imageParams.setMargins(
                    0,
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_item_image_wishlist_margin_top),
                    0,
                    0
            );

            imageParams.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_item_image_wishlist_margin_start));
            imgItem.setLayoutParams(imageParams);

            wishlist_text_layout = itemView.findViewById(R.id.wishlist_text_layout);
            RelativeLayout.LayoutParams paramsss = (RelativeLayout.LayoutParams) wishlist_text_layout.getLayoutParams();
            paramsss.setMargins(0, MyApplication.getContext().getResources().
                    getDimensionPixelSize(R.dimen.wishlist_text_layout_margin_top), 0, MyApplication.getContext().getResources().
                    getDimensionPixelSize(R.dimen.wishlist_text_layout_margin_bottom));
            paramsss.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.wishlist_text_layout_margin_start));
            paramsss.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.wishlist_text_layout_margin_end));
            wishlist_text_layout.setLayoutParams(paramsss);

            itemName = itemView.findViewById(R.id.cart_item_name_wishlist);

            // The font family names come from string resources, giving semibold for the name and
            // price and regular for the other texts.
            String interSemiBold = AppUtils.getStringResource(R.string.inter_semibold);
            String inter = AppUtils.getStringResource(R.string.inter);

            Utils.setFontFamilyFromString(itemName.getContext(), itemName, interSemiBold);

            itemSize = itemView.findViewById(R.id.txt_item_size_wishlist);

            Utils.setFontFamilyFromString(itemSize.getContext(), itemSize, inter);

            itemColor = itemView.findViewById(R.id.txt_item_color_wishlist);
            Utils.setFontFamilyFromString(itemColor.getContext(), itemColor, inter);


            price = itemView.findViewById(R.id.txt_price_wishlist);

            Utils.setFontFamilyFromString(price.getContext(), price, interSemiBold);
            ViewGroup.MarginLayoutParams priceParams = (RelativeLayout.LayoutParams) price.getLayoutParams();
            priceParams.setMargins(0, MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.txt_price_wishlist_margin_top), 0, 0);
            price.setLayoutParams(priceParams);

            discount = itemView.findViewById(R.id.txt_item_struck_price);

            Utils.setFontFamilyFromString(discount.getContext(), discount, inter);
            ViewGroup.MarginLayoutParams struckPrice = (RelativeLayout.LayoutParams) discount.getLayoutParams();
            struckPrice.setMargins(0, MyApplication.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.txt_item_struck_price_margin_top), 0,
                    0);
            struckPrice.setMarginStart(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.txt_item_struck_price_margin_start));
            discount.setLayoutParams(struckPrice);


            wishlist_button_layout = itemView.findViewById(R.id.wishlist_button_layout);
            RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams)
                    wishlist_button_layout.getLayoutParams();
            paramss.setMargins(0, MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.wishlist_button_layout_margin_top), 0, 0);
            wishlist_button_layout.setLayoutParams(paramss);


            btnMoveToCart = itemView.findViewById(R.id.wishlist_button);


            imgDel = itemView.findViewById(R.id.delete_item_wishlist);
            // The delete icon sits in a LinearLayout, so its params are cast to
            // LinearLayout.LayoutParams, and it gets the same margin on all four sides.
            ViewGroup.MarginLayoutParams layoutParams2 = (LinearLayout.LayoutParams) imgDel.getLayoutParams();
            layoutParams2.setMargins(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.delete_item_wishlist_margin),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.delete_item_wishlist_margin)
                    , MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.delete_item_wishlist_margin),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.delete_item_wishlist_margin));
            imgDel.setLayoutParams(layoutParams2);

            ratings = itemView.findViewById(R.id.rating_value_wishlist);
            ratingBar = itemView.findViewById(R.id.item_ratingbar_wishlist);

            relWishItem = itemView.findViewById(R.id.relWishItem);

            txtAvailable = itemView.findViewById(R.id.txtStock);
            ViewGroup.MarginLayoutParams markInStock = (RelativeLayout.LayoutParams) txtAvailable.getLayoutParams();
            markInStock.setMargins(
                    0,
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txtStock_margin_top),
                    0,
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txtStock_margin_bottom));
            txtAvailable.setLayoutParams(markInStock);


            txt_descreption = itemView.findViewById(R.id.txt_descreption);
            Utils.setFontFamilyFromString(txt_descreption.getContext(), txt_descreption, inter);

            // The theme is applied once here and again on each bind of an available entry, because
            // unavailable entries overwrite the button's colours.
            AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnMoveToCart);

            // SRC_IN tints the icon's opaque pixels solid red.
            imgDel.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            RelativeLayout relWishItemLayout = relWishItem;
            // The row background takes the screen background colour from preferences; a malformed
            // colour string makes parseColor throw.
            relWishItemLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));

        }
    }

    /**
     * Holder for the card layout used when the list has more than five entries; it shares view ids
     * with the compact layout but applies its own margins, text colours and a bordered background.
     */
    public class SpecialWishlistViewHolder extends RecyclerView.ViewHolder{
        TextView itemName, itemSize, itemColor, price, discount, txtAvailable, ratings, txt_descreption;
        Button btnMoveToCart;
        ImageView imgDel;
        ShapeableImageView imgItem;
        RatingBar ratingBar;
        RelativeLayout relWishItem;
        RelativeLayout wishlist_text_layout;

        public SpecialWishlistViewHolder(View itemView) {
            super(itemView);

            // Image margins here come from the separate set of "2" dimensions so the two layouts
            // can be spaced independently.
            imgItem = itemView.findViewById(R.id.cart_item_image_wishlist);
            ViewGroup.MarginLayoutParams imageParams = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
            imageParams.setMargins(0
                    , MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cart_item_image_wishlist2_margin_top),
                    0, MyApplication.getContext()
                            .getResources().getDimensionPixelSize(R.dimen.cart_item_image_wishlist2_margin_bottom));
            imageParams.setMarginStart(MyApplication.getContext()
                    .getResources().getDimensionPixelSize(R.dimen.cart_item_image_wishlist2_margin_start));
            imageParams.setMarginEnd(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_image_wishlist2_margin_end));
            imgItem.setLayoutParams(imageParams);

            wishlist_text_layout = itemView.findViewById(R.id.wishlist_text_layout);
            RelativeLayout.LayoutParams paramsss = (RelativeLayout.LayoutParams) wishlist_text_layout.getLayoutParams();
            paramsss.setMargins(0, MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.wishlist_text_layout2_margin_top), 0, MyApplication.getContext().getResources().
                    getDimensionPixelSize(R.dimen.wishlist_text_layout2_margin_bottom));
            wishlist_text_layout.setLayoutParams(paramsss);

            // Name, price, availability and description share the same start and end margins, so
            // they line up in one column.
            itemName = itemView.findViewById(R.id.cart_item_name_wishlist);
            ViewGroup.MarginLayoutParams cartName = (RelativeLayout.LayoutParams) itemName.getLayoutParams();
            cartName.setMarginStart(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_start));
            cartName.setMarginEnd(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_end));
            itemName.setLayoutParams(cartName);


            itemSize = itemView.findViewById(R.id.txt_item_size_wishlist);

            itemColor = itemView.findViewById(R.id.txt_item_color_wishlist);


            price = itemView.findViewById(R.id.txt_price_wishlist);
            ViewGroup.MarginLayoutParams priceParam = (RelativeLayout.LayoutParams) price.getLayoutParams();
            priceParam.setMarginStart(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_start));
            priceParam.setMarginEnd(MyApplication.getContext().getResources().
                    getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_end));
            price.setLayoutParams(priceParam);


            btnMoveToCart = itemView.findViewById(R.id.wishlist_button);


            imgDel = itemView.findViewById(R.id.delete_item_wishlist);

            ratings = itemView.findViewById(R.id.rating_value_wishlist);
            ratingBar = itemView.findViewById(R.id.item_ratingbar_wishlist);

            relWishItem = itemView.findViewById(R.id.relWishItem);

            txtAvailable = itemView.findViewById(R.id.txtStock);

            // Only the start margin is changed; the top and bottom margins come from the layout.
            ViewGroup.MarginLayoutParams markInStock= (RelativeLayout.LayoutParams) txtAvailable.getLayoutParams();
            markInStock.setMarginStart(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_start));
            txtAvailable.setLayoutParams(markInStock);


            txt_descreption = itemView.findViewById(R.id.txt_descreption);
            ViewGroup.MarginLayoutParams txtDescription= (RelativeLayout.LayoutParams) txt_descreption.getLayoutParams();
            txtDescription.setMarginStart(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_start));
            txtDescription.setMarginEnd(MyApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_item_name_wishlist2_margin_end));
            txt_descreption.setLayoutParams(txtDescription);


            discount = itemView.findViewById(R.id.txt_item_struck_price);
            ViewGroup.MarginLayoutParams struckPrice = (RelativeLayout.LayoutParams) discount.getLayoutParams();
            struckPrice.setMargins(0, MyApplication.getContext()
                    .getResources().getDimensionPixelSize(R.dimen.txt_item_struck_price_margin_top), 0, 0);
            struckPrice.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_item_struck_price_margin_start));

            discount.setLayoutParams(struckPrice);


            // Each call builds a new PrefManager just to read one colour; primary colour for name
            // and price, secondary for the description.
            itemName.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
            price.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
            txt_descreption.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));


            AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), btnMoveToCart);

            // The single-argument setColorFilter uses SRC_ATOP, unlike the explicit SRC_IN in the
            // compact holder.
            imgDel.setColorFilter(Color.RED);
            // The card background is a drawable built in code: filled with the screen colour,
            // corners rounded by 20 pixels and a 2-pixel border in the preference border colour.
            // Both values are raw pixels, not dp, so they look smaller on denser screens.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
            gradientDrawable.setCornerRadius(20);
            gradientDrawable.setStroke(2, Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
            relWishItem.setBackground(gradientDrawable);
        }
    }

}
