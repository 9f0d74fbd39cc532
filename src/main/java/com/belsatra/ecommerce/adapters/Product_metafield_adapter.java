/*
 * Shows a list of products as rows with an image, a title and a price, each framed by a rounded,
 * bordered background. The price comes from the first variant marked available for sale, and its
 * symbol from the first variant's currency code. updateProductPrice writes a new amount into that
 * same variant's price data and then rebinds the row, so the next bind reads the new value. All
 * rows except the last show the plus view.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import app.graphql.Storefront;

import java.util.Currency;
import java.util.List;

public class Product_metafield_adapter extends RecyclerView.Adapter<Product_metafield_adapter.ProductmetaViewHolder> {
    Context context;
    List<ProductModel>productModelList;

    @NonNull
    @Override
    public ProductmetaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent,R.layout.product_metafield, parent, false);
        return new ProductmetaViewHolder(view);
    }

    public Product_metafield_adapter(List<ProductModel> productModelList ,Context context) {


        this.productModelList = productModelList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return productModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductmetaViewHolder holder, int position) {
        ProductModel product = productModelList.get(position);
        Log.e("metafield id:  dfg ", product.getId());

        String imgUrl = "";
        // Only the product's first image is shown; with no images, an empty URL is passed to
        // Glide.
        if (!product.getImage().isEmpty()) {
            imgUrl = product.getImage().get(0);

        }
        holder.title.setText(product.getTitle());

        // Find the available variant price
        Currency currency = Currency.getInstance(String.valueOf(product.getVariantBySelectedOptions().get(0).getPrice().getCurrencyCode()));

        // The ZAR code is shown as "R"; other codes use Currency.getSymbol, whose result depends
        // on the default locale.
        String curr=String.valueOf(product.getVariantBySelectedOptions().get(0).getPrice().getCurrencyCode()).equals("ZAR")?"R":currency.getSymbol();
                // Cleared first so a recycled row never shows a stale price. If no variant is
                // available for sale, the price stays blank.
                holder.price.setText("");
                for (int i=0;i<product.getVariantBySelectedOptions().size();i++){
                    if(product.getVariantBySelectedOptions().get(i).isAvailableForSale()){
                        // The amount string is parsed with Double.parseDouble and formatted by
                        // ProductDetailsActivity.decimalToCurrency. For example, code ZAR with
                        // amount "149.0" shows "R ", then the formatted value.
                        holder.price.setText(curr + " " +  ProductDetailsActivity.decimalToCurrency(Double.parseDouble(product.getVariantBySelectedOptions().get(i).getPrice().getAmount())));
                        break;
                    }
                }

        Glide.with(MyApplication.getContext())
                .load(imgUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder2).into(holder.metaimage);

        // The plus view appears only between items. With 3 products, rows 0 and 1 show it and row
        // 2 hides it.
        if (position == productModelList.size() - 1) {
            holder.plus.setVisibility(View.GONE);
        } else {
            holder.plus.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Positions outside the list are ignored and nothing is notified. Otherwise the first variant
     * available for sale gets String.valueOf(newPrice) under "amount" (19.5 becomes "19.5").
     * notifyItemChanged then rebinds the row. If no variant is available, nothing is written, but
     * the row is still rebound.
     */
    public void updateProductPrice(int position, double newPrice) {
        if (position >= 0 && position < productModelList.size()) {
            ProductModel product = productModelList.get(position);
            int i;
            for (i=0;i<product.getVariantBySelectedOptions().size();i++){
                if(product.getVariantBySelectedOptions().get(i).isAvailableForSale()) {
                    // Within this loop, this local MoneyV2 shadows the field of the same name, so
                    // productModelList here means the variant's price, not the adapter's list.
                    Storefront.MoneyV2 productModelList = product.getVariantBySelectedOptions().get(i).getPrice();
                    String key = "amount";
                    String value = String.valueOf(newPrice);
                    productModelList.responseData.put(key, value);
                    break;
                }

            }

            // Notify the RecyclerView that the item has changed
            notifyItemChanged(position);
        }
    }

    public class ProductmetaViewHolder extends RecyclerView.ViewHolder
    {
        TextView price,title;
        RelativeLayout text_layout,plus,border;
         ShapeableImageView metaimage;

        public ProductmetaViewHolder(@NonNull View itemView) {
            super(itemView);
            plus=itemView.findViewById(R.id.plus);
            metaimage=itemView.findViewById(R.id.productListmeta);
            title=itemView.findViewById(R.id.ProdNameTxt);
            // Font names are read from string resources and applied through Utils by name.
            String interMedium = AppUtils.getStringResource(R.string.inter_medium);
            Utils.setFontFamilyFromString(title.getContext(), title, interMedium);
            price=itemView.findViewById(R.id.prodPriceTxt);

            String semiBold= AppUtils.getStringResource(R.string.inter_semibold);
            Utils.setFontFamilyFromString(price.getContext(), price, semiBold);
            border=itemView.findViewById(R.id.border);
            // Each holder builds its own rounded frame: a 30 px corner radius, the stored screen
            // background as fill, and a 4 px stroke in the stored border color.
            GradientDrawable shape=new GradientDrawable();
            shape.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));//bg
            shape.setCornerRadius(30);
            PrefManager prefManager=new PrefManager(MyApplication.getContext());
            shape.setStroke(4, Color.parseColor(prefManager.getBorderColor()));
            border.setBackground(shape);




        }
    }
}
