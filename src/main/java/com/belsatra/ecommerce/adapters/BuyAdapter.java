/*
 * Binds a list of cart purchase models to cart_item rows, showing each product's title, chosen
 * options, price with a currency symbol from stored preferences, an optional struck-through
 * discount figure, an image and a quantity spinner of 1 to 10. The list arrives through
 * setBuyProductModelList, which rebinds every row; until then the adapter reports no rows. Taps on
 * a row, the wishlist button or the delete icon, and spinner picks, are passed to the
 * BuyItemClickListeners given at construction, together with the row's model or product id. Each
 * row's spinner has its own adapter, but all of them read one shared quantity list.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.BuyViewHolder> {

    String count[] = {"1", "2", "3", "4", "5"};
    Context context;
    /**
     * Labels "1" to "10", shared by every row's spinner adapter; its size of 10 is the cap used
     * when mapping a stored quantity to a spinner position and when comparing picks.
     */
    List<String> qty = new ArrayList<>();
    SpinnerAdapter2 spinnerAdapter;
    private List<BuyProductModel> buyProductModels;
    private BuyItemClickListeners buyItemClickListeners;
    Boolean is_default = false;

    public BuyAdapter(BuyItemClickListeners buyItemClickListeners, Context context) {
        this.buyItemClickListeners = buyItemClickListeners;
        this.context = context;

        for (int i = 1; i <= 10; i++) {
            qty.add(String.valueOf(i));
        }
        // Each row's spinner gets its own adapter in BuyViewHolder, so this instance is not
        // attached to any row.
        spinnerAdapter = new SpinnerAdapter2(MyApplication.getContext(), qty, Color.BLACK, Color.GRAY);
    }

    /**
     * Inflates one cart_item row; the holder constructor already sets fonts, colors and the row's
     * own spinner adapter, so binding only fills in data.
     */
    @NonNull
    @Override
    public BuyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.cart_item,parent,false);
        return new BuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyViewHolder holder, int position) {
        // size() is called on the selected options, so every model must carry a non-null options
        // list.
        BuyProductModel buyProductModel = buyProductModels.get(position);
        Log.e("OPTIONS", buyProductModel.getSelectedOptions().size() + "----" + new Gson().toJson(buyProductModel));
        holder.itemName.setText(buyProductModel.getTitle());
        buyProductModel.getDescreption();

        holder.txt_descreption.setVisibility(View.GONE);

        // These fixed texts are placeholders: size and color are overwritten or hidden from the
        // options below, and the struck price stays hidden unless there is a discount.
        holder.itemSize.setText("UK 8");
        holder.itemColor.setText("Black and Blue Color");
        holder.struckPrice.setText("1500");
        holder.struckPrice.setVisibility(View.GONE);
        // Currency.getInstance needs a valid ISO 4217 code and throws IllegalArgumentException
        // otherwise, including for a missing code that String.valueOf turns into the text "null".
        Currency symbol = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));

        String priceget = "";
        // Rand is shown as "R"; for any other code the symbol comes from Currency.getSymbol, which
        // depends on the device's default locale, e.g. "USD" may give "$" or "US$".
        if (String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")) {
            priceget = "R";
        } else {
            priceget = symbol.getSymbol();
        }

        // The struck-through figure is getDiscount itself; only a discount of exactly 0 hides it,
        // so any other value, even a negative one, is shown.
        if (buyProductModel.getDiscount() == 0) {
            holder.struckPrice.setVisibility(View.GONE);
        } else {
            holder.struckPrice.setVisibility(View.VISIBLE);
            holder.struckPrice.setText(priceget + " " + ProductDetailsActivity.decimalToCurrency(buyProductModel.getDiscount()));
            holder.struckPrice.setPaintFlags(holder.struckPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        holder.price.setText(priceget + " " + ProductDetailsActivity.decimalToCurrency(buyProductModel.getPrice()));
        holder.deliveryTime.setText("4 to 6 days");
        holder.deliveryType.setText("Free Delivery");

        holder.deliveryTime.setVisibility(View.GONE);
        holder.deliveryType.setVisibility(View.GONE);

        // Builds one line of "Name : Value" pairs, e.g. options Size=8 and Color=Black give "Size
        // : 8 , Color : Black".
        StringBuilder stringBuilder = new StringBuilder();
        is_default = false;
        for (int i = 0; i < buyProductModel.getSelectedOptions().size(); i++) {

            stringBuilder.append(buyProductModel.getSelectedOptions().get(i).getName() + " : " + buyProductModel.getSelectedOptions().get(i).getValue());
            // The separator goes only between pairs, so a single option gives no comma.
            if (i < buyProductModel.getSelectedOptions().size() - 1) {
                stringBuilder.append(" , ");
            }

            // Set when any option is the default title. The flag is cleared before the loop, so a
            // row with no options keeps it false.
            if (buyProductModel.getSelectedOptions().get(i).getValue().equals("Default Title")) {
                is_default = true;
            }

        }

        // Visibility is set both ways because rows are recycled; the joined line is still set
        // below even when it stays hidden.
        if (is_default.equals(true)) {
            holder.itemSize.setVisibility(View.GONE);
        } else {
            holder.itemSize.setVisibility(View.VISIBLE);
        }

        holder.itemSize.setText(stringBuilder.toString());
        // The second option also gets its own line as "Name: Value", e.g. "Color: Black"; with
        // zero or one option this line is hidden, which also keeps get(1) in range.
        if (buyProductModel.getSelectedOptions().size() > 1) {
            holder.itemColor.setText(buyProductModel.getSelectedOptions().get(1).getName() + ": " + buyProductModel.getSelectedOptions().get(1).getValue());
            holder.itemColor.setVisibility(View.VISIBLE);
        } else {
            holder.itemColor.setVisibility(View.GONE);
        }


        // Glide ties the load to the image view, replacing any earlier request when a row is
        // recycled, and shows placeholder2 until the image arrives.
        Glide.with(MyApplication.getContext()).load(buyProductModel.getImageUrl()).centerCrop().placeholder(R.drawable.placeholder2)
                .into(holder.imgItem);

        // Quantities 1 to 10 map to positions 0 to 9. A quantity above 10 maps to position 9, the
        // last entry "10".
        if (buyProductModel.getQuantity() < 11) {
            // When this selection reaches the spinner's listener it matches the model quantity, so
            // binding does not report a quantity change; a quantity of 3 selects position 2.
            holder.itemCount.setSelection(buyProductModel.getQuantity()-1);
            holder.rowSpinnerAdapter.setSelectedPosition(buyProductModel.getQuantity()-1);
        } else {
            holder.itemCount.setSelection(qty.size()-1);
            holder.rowSpinnerAdapter.setSelectedPosition(qty.size()-1);
        }

        // Listeners are set again on every bind so a recycled row acts on the model it now shows,
        // not the one it first held.
        holder.btnWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyItemClickListeners.onMoveToWishlist(buyProductModel);
            }
        });
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Delete", "Delete");
                buyItemClickListeners.onDeleteClick(buyProductModel);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap passes only the product id, while wishlist and delete pass the whole
                // model.
                buyItemClickListeners.onItemClick(buyProductModel.getProdId());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (buyProductModels == null) {
            return 0;
        } else {
            return buyProductModels.size();
        }
    }

    /**
     * Keeps the given list by reference and redraws all rows; the spinner listener looks models up
     * in this same list by adapter position.
     */
    public void setBuyProductModelList(List<BuyProductModel> buyProductModels) {
        this.buyProductModels = buyProductModels;
        notifyDataSetChanged();
    }

    /**
     * onQuantityChange receives the quantity parsed from the chosen spinner label, so it always
     * lies between 1 and 10.
     */
    public interface BuyItemClickListeners {
        void onItemClick(String id);
        void onQuantityChange(BuyProductModel model, int quantity);
        void onDeleteClick(BuyProductModel model);
        void onMoveToWishlist(BuyProductModel model);
    }

    /**
     * Does the per-row work that does not depend on the item: fonts, icon tint, background colors
     * and the quantity spinner with its listener.
     */
    public class BuyViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView imgItem;
        TextView itemName;
        TextView itemSize;
        TextView itemColor;
        TextView struckPrice;
        TextView price;
        TextView deliveryTime;
        TextView deliveryType;
        Spinner itemCount;
        LinearLayout btnWishlist;
        ImageView imgDel;
        ConstraintLayout bgCartItem;
        View view;

        TextView txt_descreption;
        /**
         * One adapter per row, so marking the selected position in one row does not touch the
         * others.
         */
        SpinnerAdapter2 rowSpinnerAdapter;

        public BuyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.cart_item_image);
            itemName = itemView.findViewById(R.id.cart_item_name);

            // The item name gets the medium face; the option and description lines get the regular
            // one.
            String fontweight = AppUtils.getStringResource(R.string.inter_medium);
            String fontregular = AppUtils.getStringResource(R.string.inter);

            Utils.setFontFamilyFromString(itemName.getContext(), itemName, fontweight);

            itemSize = itemView.findViewById(R.id.txt_item_size);
            Utils.setFontFamilyFromString(itemSize.getContext(), itemSize, fontregular);

            itemColor = itemView.findViewById(R.id.txt_item_color);
            Utils.setFontFamilyFromString(itemColor.getContext(), itemColor, fontregular);

            struckPrice = itemView.findViewById(R.id.txt_item_struck_price);
            price = itemView.findViewById(R.id.txt_price);
            deliveryTime = itemView.findViewById(R.id.txt_delivery_time);
            deliveryType = itemView.findViewById(R.id.txt_delivery_type);
            itemCount = itemView.findViewById(R.id.item_count_cart);
            btnWishlist = itemView.findViewById(R.id.btn_moveto_wish);
            imgDel = itemView.findViewById(R.id.delete_item_cart);
            bgCartItem = itemView.findViewById(R.id.bgCartItem);

            view = itemView.findViewById(R.id.divider);
            txt_descreption = itemView.findViewById(R.id.txt_descreption);

            Utils.setFontFamilyFromString(txt_descreption.getContext(), txt_descreption, fontregular);


            imgDel.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);

            // Eight radius values, an x and y pair for each corner, give the wishlist button
            // 20-pixel corners all round.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            float radius = 20f;

            gradientDrawable.setCornerRadii(new float[]{
                    radius, radius,
                    radius, radius,
                    radius, radius,
                    radius, radius
            });

            // Fill and 5-pixel border come from stored color strings; Color.parseColor throws
            // IllegalArgumentException if a stored value is not a color such as "#RRGGBB".
            gradientDrawable.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
            gradientDrawable.setStroke(5, Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));

            btnWishlist.setBackground(gradientDrawable);
            bgCartItem.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
            view.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));


            rowSpinnerAdapter = new SpinnerAdapter2(MyApplication.getContext(), qty, Color.BLACK, Color.GRAY);
            itemCount.setAdapter(rowSpinnerAdapter);
            itemCount.setDropDownVerticalOffset(80);

            itemCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.e("Selected", adapterView.getItemAtPosition(i).toString() + "---" + getAdapterPosition());
                    try {
                        // The adapter is told the picked position before the check below, so it is
                        // updated even when no callback is made.
                        rowSpinnerAdapter.setSelectedPosition(i);
                        // Only report a change when the picked quantity differs from the one the row shows
                        if ((i + 1) == Math.min(buyProductModels.get(getAdapterPosition()).getQuantity(), qty.size())) {
                            // Example: a model quantity of 12 is shown at position 9; i = 9 gives
                            // 10, which equals min(12, 10), so the bind's own selection is not
                            // reported back.
                            Log.e("Return", "qty" + (i + 1) + "-------" + adapterView.getItemAtPosition(i).toString());
                        } else {
                            // The quantity passed on is the label parsed as an int, e.g. position
                            // 4 gives "5" and so 5.
                            buyItemClickListeners.onQuantityChange(buyProductModels.get(getAdapterPosition()), Integer.parseInt(adapterView.getItemAtPosition(i).toString()));
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Only this exception is caught; it is logged, and no quantity change is
                        // reported for that pick.
                        Log.e("exception", "onItemSelected: ", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }


    }


}
