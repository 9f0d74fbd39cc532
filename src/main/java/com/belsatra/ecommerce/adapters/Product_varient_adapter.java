/*
 * Builds one row per product option, each showing a "Select <name>" heading above a horizontal
 * list of that option's values drawn by a nested ProductSizeAdapter. The adapter makes no
 * selection decisions itself. It keeps the variant list, the availability lists, the first-value
 * strings and the size click listener from its constructor, and hands those same references to
 * every nested adapter it creates. The row count comes from productOptionModels, so that list must
 * be non-null before the RecyclerView lays out.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Product_varient_adapter extends RecyclerView.Adapter<Product_varient_adapter.ProductVarientViewHolder> {
    /**
     * One entry per row. Its size is the item count, and each entry supplies both the heading name
     * and the values for the nested list.
     */
    List<ProductOptionModel> productOptionModels;
    Context context;
    List<ProductVariantoptionModel> productVariantoptionModels;
   ProductSizeAdapter.SizeClickListener sizeClickListener;

    public static List<Pair<String, String>> keyValuePairList = new ArrayList<>();
    public static HashMap<String, String> hashMap = new HashMap<>();
    /**
     * These empty starting lists are replaced by the constructor arguments, so the adapter holds
     * the caller's lists by reference. Changes the caller makes to them show up in the lists
     * passed to nested adapters built on later binds.
     */
    List<String> notavailableitem = new ArrayList<>();
    List<String> firstitem =  new ArrayList<>();
    String first;
    List<SelectedOptionModel>notavailableforsale = new ArrayList<>();
    List<ProductVariantModel>notavailableforsalesss =  new ArrayList<>();
    List<ProductVariantModel>availableforsalesss;
    String firstvalue;

    @NonNull
    @Override
    public Product_varient_adapter.ProductVarientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = AppUtils.inflateView(parent, R.layout.varient_adapter, parent, false);
        return new ProductVarientViewHolder(view);
    }

    public Product_varient_adapter(List<ProductOptionModel> productOptionModels, Context context, List<ProductVariantoptionModel> productVariantoptionModels,
                                   ProductSizeAdapter.SizeClickListener sizeClickListener, List<String>notavailableitem,
                                   List<SelectedOptionModel>notavailableforsale,String first,List<String> firstitem,
                                    List<ProductVariantModel>notavailableforsalesss,List<ProductVariantModel>availableforsalesss,String firstvalue) {
        this.productOptionModels = productOptionModels;
        this.context = context;
        this.productVariantoptionModels = productVariantoptionModels;
        this.sizeClickListener=sizeClickListener;
        this.notavailableitem=notavailableitem;
        this.notavailableforsale=notavailableforsale;
        this.first=first;
        this.firstitem=firstitem;
        this.notavailableforsalesss=notavailableforsalesss;
        this.availableforsalesss=availableforsalesss;
        this.firstvalue=firstvalue;
    }

    @Override
    public int getItemCount() {
        return productOptionModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Product_varient_adapter.ProductVarientViewHolder holder, int position) {
        ProductOptionModel productOptionModel=productOptionModels.get(position);
        // Both branches are needed because holders are recycled. Without the VISIBLE branch, a
        // holder last bound at position 0 would keep the strip hidden when reused for a later
        // option.
        if (position==0){
            holder.linColor.setVisibility(View.GONE);
        }
        else {
            holder.linColor.setVisibility(View.VISIBLE);
        }
        holder.textView.setText("Select "+productOptionModel.getName());
        // A fresh horizontal layout manager and a fresh ProductSizeAdapter are built on every
        // bind. That way a recycled holder never keeps the previous option's values, at the cost
        // of new objects each time a row is bound.
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        Log.e("devlog var ",String.valueOf(notavailableforsale.size()));
        ProductSizeAdapter productSizeAdapter=new ProductSizeAdapter( productOptionModel.getValues(),
                productOptionModel.getName(),context,productVariantoptionModels,sizeClickListener,notavailableitem,notavailableforsale,first,firstitem,notavailableforsalesss,availableforsalesss,firstvalue);

        holder.recyclerView.setAdapter(productSizeAdapter);
    }

    /**
     * Looks up the heading, nested list and coloured strip once per inflated view and applies
     * fonts and colours there; per-row data is set only in onBindViewHolder.
     */
    public class ProductVarientViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RecyclerView recyclerView;
        LinearLayout linColor;
        View viewColor;

        public ProductVarientViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.productvarientListTitle);
            String semiBoldfont = AppUtils.getStringResource(R.string.inter_semibold);
            Utils.setFontFamilyFromString(textView.getContext(), textView, semiBoldfont);
            recyclerView=itemView.findViewById(R.id.productvarientListRecyclerView);

            linColor = itemView.findViewById(R.id.linColor);

            viewColor = itemView.findViewById(R.id.viewColor);
            // The strip colour is the stored secondary background. Color.parseColor throws
            // IllegalArgumentException if that stored string is not a colour it understands, such
            // as "#RRGGBB".
            viewColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        }
    }
}
