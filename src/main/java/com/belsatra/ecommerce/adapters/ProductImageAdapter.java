/*
 * Feeds a list of image URLs to an auto image slider, one slide per URL. Each slide is loaded by
 * Glide into a shaped image view, with a placeholder shown until the image loads, and the slide
 * count is the list size.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.ecommerce.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class ProductImageAdapter extends SliderViewAdapter<ProductImageAdapter.ProductImageViewModel>{
    Context context;
    List<String> images;

    public ProductImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ProductImageViewModel onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not resolved
        // against the slider's container.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_productdetails,null);
        return new ProductImageViewModel(view);
    }

    @Override
    public void onBindViewHolder(ProductImageViewModel viewHolder, int position) {
        String imgUrl = images.get(position);
        // Glide is keyed to the item view, so the load follows the lifecycle of the screen hosting
        // it, and loading into the same view clears that view's previous request.
        Glide.with(viewHolder.itemView).load(imgUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder2)
                .into(viewHolder.shapeableImageView);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public class ProductImageViewModel extends SliderViewAdapter.ViewHolder{
        ShapeableImageView shapeableImageView;
        public ProductImageViewModel( View itemView) {
            super(itemView);
            shapeableImageView=itemView.findViewById(R.id.bannerImgProd);



        }
    }
}
