/*
 * Shows one row per product option, titled "Select <name>", each holding a horizontal RecyclerView
 * backed by a new Wishlist_Size_adapter for that option's values. Every child adapter receives the
 * variant, availability and listener objects passed to this adapter's constructor, as references
 * rather than copies. resetRecyclerView empties the option list and reports the removal.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Wishlist_varient_adapter extends RecyclerView.Adapter<Wishlist_varient_adapter.WishlistVarientViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so resetRecyclerView also clears it for the
     * caller.
     */
    List<ProductOptionModel> productOptionModels;
    Context context;
    List<ProductVariantoptionModel> productVariantoptionModels;
    ProductModel productModel;
    Wishlist_Size_adapter.SizeClickListener sizeClickListener;
    /**
     * Static, so these values are shared by every instance and last as long as the process.
     */
    public static List<Pair<String, String>> wishkeyValuePairList = new ArrayList<>();
    public static HashMap<String,String> wishhashMap = new HashMap<>();
    List<String> notavailableitem = new ArrayList<>();
    List<String> firstitem = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    List<ProductVariantModel> notavailableforsalesss = new ArrayList<>();
    List<ProductVariantModel> availableforsalesss ;
    String firstvalue;

    String first;
    /**
     * Stores each argument by reference with no null check, and forwards all of them unchanged to
     * each child adapter.
     */
    public Wishlist_varient_adapter(List<ProductOptionModel> productOptionModels, Context context, List<ProductVariantoptionModel> productVariantoptionModels, ProductModel productModel, Wishlist_Size_adapter.SizeClickListener sizeClickListener, List<String> notavailableitem, List<SelectedOptionModel> notavailableforsale,String first,List<String>firstitem,List<ProductVariantModel> notavailableforsalesss,List<ProductVariantModel>availableforsalesss,String firstvalue) {

        this.productOptionModels = productOptionModels;
        this.context = context;
        this.productVariantoptionModels = productVariantoptionModels;
        this.productModel = productModel;
        this.sizeClickListener = sizeClickListener;
        this.notavailableitem = notavailableitem;
        this.notavailableforsale = notavailableforsale;
        this.first = first;
        this.firstitem = firstitem;
        this.notavailableforsalesss = notavailableforsalesss;
        this.availableforsalesss = availableforsalesss;
        this.firstvalue = firstvalue;

    }

    @NonNull
    @Override
    public WishlistVarientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new WishlistVarientViewHolder(AppUtils.inflateView(parent, R.layout.wishlist_varient_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        // The row count is the option count, which becomes zero after resetRecyclerView.
        return productOptionModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WishlistVarientViewHolder holder, int position) {
        ProductOptionModel productOptionModel = productOptionModels.get(position);
        holder.linColor.setVisibility(View.VISIBLE);
        // For an option named "Size" the row title reads "Select Size".
        holder.textView.setText("Select " + productOptionModel.getName());

        // A fresh layout manager and child adapter are built on every bind, so a recycled row
        // never keeps the previous option's values or scroll position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);

        // Every row's child adapter gets the same list objects, so any state held in them is
        // common to all option rows.
        Wishlist_Size_adapter wishlist_size_adapter = new Wishlist_Size_adapter(productOptionModel.getValues(), productOptionModel.getName(), context, productVariantoptionModels, productModel, sizeClickListener, notavailableitem, notavailableforsale,first,firstitem,notavailableforsalesss,availableforsalesss,firstvalue);
        holder.recyclerView.setAdapter(wishlist_size_adapter);
    }

    public void resetRecyclerView() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count;
        // with 3 options it removes positions 0 to 2.
        int size = productOptionModels.size();
        productOptionModels.clear(); // Clear the data list
        // Notify the adapter that the items were removed
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Row holder whose constructor applies the semibold font to the title and the stored border
     * color to viewColor, once per holder.
     */
    public class WishlistVarientViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linColor;
        View viewColor;
        RecyclerView recyclerView;

        public WishlistVarientViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.productvarientListTitle);
            String fontpath = AppUtils.getStringResource(R.string.inter_semibold);
            MyApplication.getContext().getResources().getString(R.string.inter);
            Utils.setFontFamilyFromString(textView.getContext(), textView, fontpath);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.productvarientListRecyclerView);
            linColor = (LinearLayout) itemView.findViewById(R.id.linColor);
            viewColor = (View) itemView.findViewById(R.id.viewColor);
            // Color.parseColor throws IllegalArgumentException if the stored border color is not a
            // valid color string.
            viewColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));

        }
    }
}
