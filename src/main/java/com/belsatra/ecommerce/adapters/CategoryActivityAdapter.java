/*
 * Shows a list of collections as category_fragment_item rows with title, description and image,
 * and opens ProductView for the tapped collection. The list and a JsonRoot are fixed at
 * construction; each tap builds an intent carrying the collection id, the origin "category" and
 * that same JsonRoot. The holder constructor does the item-independent work of setting fonts,
 * margins from dimension resources and background colors from stored preferences, so binding only
 * fills in text, image and the click listener.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class CategoryActivityAdapter extends RecyclerView.Adapter<CategoryActivityAdapter.CategoryActivityViewHolder> {

    List<CollectionModel> collectionModelList;
    Context context;
    /**
     * Not used for display; it is only passed on to ProductView under the "json_data" extra, so
     * the same object goes with every row's tap.
     */
    JsonRoot jsonRoot;

    @NonNull
    @Override
    public CategoryActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.category_fragment_item,parent,false);
        return new CategoryActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryActivityViewHolder holder, int position) {
        CollectionModel collectionModel = collectionModelList.get(position);
        holder.colName.setText(collectionModel.getTitle());
        // The second text line is filled with the collection's description.
        holder.prodNo.setText(collectionModel.getDescription());
        // An empty image string loads the local placeholder drawable instead of a URL; either way
        // the image is center-cropped and shows placeholder1 while loading.
        RequestBuilder requestBuilder = collectionModel.getImage().isEmpty() || collectionModel.getImage().equals(null)
                ? Glide.with(MyApplication.getContext()).load(R.drawable.placeholder)
                : Glide.with(MyApplication.getContext()).load(collectionModel.getImage());
        ((RequestBuilder) ((RequestBuilder) requestBuilder.centerCrop()).placeholder(R.drawable.placeholder1))
                .into(holder.img);

        // The listener captures this row's collection, so it is set on every bind to follow
        // recycled rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProductView.class);
                intent.putExtra("collection_id", collectionModel.getId());
                intent.putExtra("from", "category");
                intent.putExtra("json_data", jsonRoot);

                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Nothing guards against a null list here, so the list given to the constructor must not
        // be null.
        return collectionModelList.size();
    }

    public class CategoryActivityViewHolder extends RecyclerView.ViewHolder {

        TextView colName, prodNo;
        ShapeableImageView img;
        View view;
        RelativeLayout catogory_layout;
        ImageView imgArrow;
        LinearLayout category_text_layout;
        public CategoryActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            colName = itemView.findViewById(R.id.txt_cat_item);

            String fontfamily = MyApplication.getContext().getResources().getString(R.string.inter_medium);
            String fontfamily1 = MyApplication.getContext().getResources().getString(R.string.inter_semibold);
            String fontfamily2 = MyApplication.getContext().getResources().getString(R.string.inter_medium);

            // The title and the second text line both use the semibold face.
            Utils.setFontFamilyFromString(colName.getContext(),colName,fontfamily1);

            imgArrow = itemView.findViewById(R.id.imgArrow);
            // The cast requires the arrow to sit inside a RelativeLayout; any other parent in the
            // layout would throw ClassCastException here.
            RelativeLayout.LayoutParams layout_categorylayout = (RelativeLayout.LayoutParams) imgArrow.getLayoutParams();
            layout_categorylayout.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.imgArrow_category_margin_start));
            layout_categorylayout.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.imgArrow_category_margin_end));
            imgArrow.setLayoutParams(layout_categorylayout);

            prodNo = itemView.findViewById(R.id.txt_cat_item_no);

            Utils.setFontFamilyFromString(prodNo.getContext(),prodNo,fontfamily1);

            // The second text line's parent must be a LinearLayout for this cast; only its top
            // margin is set.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prodNo.getLayoutParams();
            layoutParams.setMargins(0,  MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_no_margin_top), 0, 0);

            prodNo.setLayoutParams(layoutParams);


            img = itemView.findViewById(R.id.col_item_img);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img.getLayoutParams();
            // The start and end margins set next take precedence over the left and right values
            // here, so in effect only top and bottom come from this call.
            layoutParams1.setMargins(0,MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_bottom));
            layoutParams1.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_start));
            layoutParams1.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_end));

            img.setLayoutParams(layoutParams1);


            category_text_layout = itemView.findViewById(R.id.category_text_layout);
            RelativeLayout.LayoutParams layout_category_text_layout = (RelativeLayout.LayoutParams) category_text_layout.getLayoutParams();
            layout_category_text_layout.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.category_text_layout_margin_start));

            category_text_layout.setLayoutParams(layout_category_text_layout);
            view = itemView.findViewById(R.id.divider);
            catogory_layout = itemView.findViewById(R.id.category_layout);
            // Row background and divider colors are parsed from stored preference strings each
            // time a holder is created.
            catogory_layout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
            view.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));

        }
    }

    /**
     * Keeps the given list itself; later changes to it show only after the adapter is notified.
     */
    public CategoryActivityAdapter(List<CollectionModel> collectionModelList, Context context, JsonRoot jsonRoot) {
        this.collectionModelList = collectionModelList;
        this.context = context;
        this.jsonRoot = jsonRoot;
    }
}
