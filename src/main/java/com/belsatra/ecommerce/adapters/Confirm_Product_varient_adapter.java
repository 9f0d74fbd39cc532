/*
 * Lists a product's options, one row per ProductOptionModel, each with a "Select <name>" title
 * above a horizontal nested list of that option's values. The adapter keeps the variant data,
 * availability lists, first-selection values and click listener it is given. On every bind it
 * builds a fresh Confirm_ProductSizeAdapter from them plus the row's values and name, so the
 * handling of individual values happens in that inner adapter. Each row's holder sets the title
 * font and colours a divider view from PrefManager's border colour.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Confirm_Product_varient_adapter extends RecyclerView.Adapter<Confirm_Product_varient_adapter.ProductVarientViewHolder> {
    List<ProductOptionModel> productOptionModels;
    /**
     * Static, so this list and the map below are shared by every instance of the adapter and
     * outlive any single one.
     */
    public static List<Pair<String, String>> confirmkeyValuePairList = new ArrayList<>();
    Context context;
    public static HashMap<String, String> confirmhashMap = new HashMap<>();
    Confirm_ProductSizeAdapter.SelectClickListener SelectClickListener;
    List<ProductVariantoptionModel> productVariantoptionModels;
    List<ProductVariantModel> availableforsalesss;
    List<String> notavailableitem =new ArrayList<>();
    String first;
    List<String> firstitem =new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale =new ArrayList<>();
    String firstvalue;

    List<ProductVariantModel> notavailableforsalesss =new ArrayList<>();


    /**
     * Keeps each argument as given; the lists are held by reference, so changes the caller makes
     * to them are what the next bind hands on.
     */
    public Confirm_Product_varient_adapter(List<ProductOptionModel> productOptionModels, Context context,
                                           List<ProductVariantoptionModel> productVariantoptionModels,
                                           Confirm_ProductSizeAdapter.SelectClickListener clickListener, List<String> notavailableitem, List<SelectedOptionModel> notavailableforsale, String first, List<String> firstitem, List<ProductVariantModel> notavailableforsalesss, List<ProductVariantModel> availableforsalesss, String firstvalue) {
        this.productOptionModels = productOptionModels;
        this.context = context;
        this.productVariantoptionModels = productVariantoptionModels;
        this.SelectClickListener = clickListener;
        this.notavailableitem =notavailableitem;
        this.notavailableforsale=notavailableforsale;
        this.first =first;
        this.firstitem =firstitem;
        this.notavailableforsalesss =notavailableforsalesss;
        this.availableforsalesss =availableforsalesss;
        this.firstvalue =firstvalue;

    }

    @Override
    public ProductVarientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= AppUtils.inflateView(parent,R.layout.wishlist_varient_adapter,parent,false);
        return new Confirm_Product_varient_adapter.ProductVarientViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProductVarientViewHolder holder, int position) {
        ProductOptionModel model = productOptionModels.get(position);
        List<String> values = model.getValues();
        holder.linColor.setVisibility(View.VISIBLE);
        holder.textView.setText("Select "+model.getName());
        // A new horizontal layout manager and inner adapter are made on every bind, because a
        // recycled holder may still show another option's values.
        LinearLayoutManager layoutManager= new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        // Each row's inner adapter gets that row's values and option name, plus the same lists,
        // first values and listener as every other row.
        Confirm_ProductSizeAdapter productSizeAdapter=new Confirm_ProductSizeAdapter(values,model.getName(),context
                ,productVariantoptionModels,SelectClickListener,notavailableitem,notavailableforsale,first,firstitem,notavailableforsalesss,availableforsalesss,firstvalue);
        holder.recyclerView.setAdapter(productSizeAdapter);
    }

    @Override
    public int getItemCount() {
        return productOptionModels.size();
    }


    // ViewHolder class
    public class ProductVarientViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RecyclerView recyclerView;
        LinearLayout linColor;
        View viewColor;

        public ProductVarientViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.productvarientListTitle);
            // The semibold font name comes from a string resource and is applied through
            // Utils.setFontFamilyFromString with the title's own context.
            String fontWeightSemibold = AppUtils.getStringResource(R.string.inter_semibold);
            Context context = MyApplication.getContext();
            String fontFamilyRegular = context.getResources().getString(R.string.inter);

            Utils.setFontFamilyFromString(textView.getContext(), textView, fontWeightSemibold);
            recyclerView = itemView.findViewById(R.id.productvarientListRecyclerView);
            linColor = itemView.findViewById(R.id.linColor);
            viewColor = itemView.findViewById(R.id.viewColor);
            // Color.parseColor throws IllegalArgumentException unless the stored border colour is
            // a form it accepts, such as "#RRGGBB", so that preference must hold one before any
            // row is created.
            PrefManager preferences = new PrefManager(MyApplication.getContext());

            // Setting Border Color
            viewColor.setBackgroundColor(Color.parseColor(preferences.getBorderColor()));
        }
    }
}
