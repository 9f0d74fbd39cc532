/*
 * Shows one row per product option, each with a caption and a horizontal list of that option's
 * values built by a size adapter. The parent keeps the availability lists, first-selection data
 * and click listener handed in by its caller. It passes those same references to every child
 * adapter it creates on bind. Rows after the first show the linColor container, and each holder
 * paints viewColor with the border colour stored in preferences.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class productviewcart_varient_adapter extends RecyclerView.Adapter<productviewcart_varient_adapter.WishlistVarientViewHolder> {
    Context context;
    /**
     * Static, so one list and one map are shared by every instance and outlive any single adapter.
     */
    public static List<Pair<String, String>> cartproductValuePairList = new ArrayList<>();
    public static HashMap<String, String> cartproducthashMap = new HashMap<>();
    List<String> notavailableitem =new ArrayList<>();
    String first;

    List<String>firstitem=new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale= new ArrayList<>();

    List<ProductVariantModel>notavailableforsalesss=new ArrayList<>();
    List<ProductVariantModel>availableforsalesss=new ArrayList<>();

    String firstvalue;

    List<ProductOptionModel> productOptionModels;
    List<ProductVariantoptionModel> productVariantoptionModels;
    ProductModel productModel;
    productviewcart_Size_adapter.SizeClickListener sizeClickListener;
    /**
     * Null lists become new empty lists and null strings become empty strings, so binds can pass
     * them on without null checks.
     */
    public productviewcart_varient_adapter(List<ProductOptionModel> productOptionModels, Context context, List<ProductVariantoptionModel> productVariantoptionModels, ProductModel productModel, productviewcart_Size_adapter.SizeClickListener sizeClickListener, List<String> notavailableitem, List<SelectedOptionModel> notavailableforsale, String first, List<String>firstitem, List<ProductVariantModel> notAvailableVariantModel, List<ProductVariantModel> availableVariantModels,String firstvalue) {
        this.productOptionModels = productOptionModels;
        this.context = context;
        this.productVariantoptionModels = productVariantoptionModels;
        this.productModel = productModel;
        this.sizeClickListener = sizeClickListener;
        if (notavailableitem == null) {
            this.notavailableitem = new ArrayList<>();
        } else {
            this.notavailableitem = notavailableitem;
        }
        if (notavailableforsale == null) {
            this.notavailableforsale = new ArrayList<>();
        } else {
            this.notavailableforsale = notavailableforsale;
        }
        if(first==null)
            this.first="";
        else
            this.first=first;

        // firstitem is stored as given, and a null is not replaced with an empty list.
        this.firstitem=firstitem;

        if(notAvailableVariantModel==null)
            this.notavailableforsalesss=new ArrayList<>();
        else
            this.notavailableforsalesss=notAvailableVariantModel;

        if(availableVariantModels==null)
            this.availableforsalesss=new ArrayList<>();
        else
            this.availableforsalesss=availableVariantModels;

        if(firstvalue==null)
            this.firstvalue="";
        else
            this.firstvalue=firstvalue;
    }

    @Override
    public WishlistVarientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflateView(parent , R.layout.wishlist_varient_adapter, parent, false);
        return new WishlistVarientViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WishlistVarientViewHolder holder, int position) {
        ProductOptionModel productOptionModel = productOptionModels.get(position);
        // Only the first option row hides linColor. The else branch is needed because a recycled
        // holder keeps the last visibility set on it.
        if(position==0)
        {
            holder.linColor.setVisibility(View.GONE);
        }else {
            holder.linColor.setVisibility(View.VISIBLE);
        }
        // Requires firstitem to hold at least one entry, since get(0) runs on every bind.
        Log.e("productviewcart: ",firstitem.get(0) );
        // Example: an option named Size gets the caption "Select Size".
        holder.textView.setText("Select "+ productOptionModel.getName());
        // A fresh horizontal layout manager and child adapter are built on each bind, so a
        // recycled row never shows the previous option's values.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        productviewcart_Size_adapter productviewcart_size_adapter = new productviewcart_Size_adapter(productOptionModel.getValues(), productOptionModel.getName(), context, productVariantoptionModels,productModel,sizeClickListener,notavailableitem,notavailableforsale,first,firstitem,notavailableforsalesss,availableforsalesss,firstvalue);
        holder.recyclerView.setAdapter(productviewcart_size_adapter);
    }

    @Override
    public int getItemCount() {
        return productOptionModels.size();
    }

    /**
     * Empties the option list object the caller handed in, because this adapter holds that same
     * list. The size is read before clear, which would make it zero: with three options, positions
     * 0 to 2 are reported removed.
     */
    public void resetRecyclerView() {
        int size = productOptionModels.size();
        productOptionModels.clear();
        notifyItemRangeRemoved(0, size);
    }

    public class WishlistVarientViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RecyclerView recyclerView;
        LinearLayout linColor;
        View viewColor;
        public WishlistVarientViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.productvarientListTitle);
            recyclerView = itemView.findViewById(R.id.productvarientListRecyclerView);
            linColor=itemView.findViewById(R.id.linColor);
            viewColor=itemView.findViewById(R.id.viewColor);
            // Runs once per created holder. Color.parseColor throws IllegalArgumentException if
            // the stored border colour is not a colour string it can parse.
            viewColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
        }
    }
}
