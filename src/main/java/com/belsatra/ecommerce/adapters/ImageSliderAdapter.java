/*
 * Feeds banner images to an auto image slider, one slide per CollectionModel. onCreateViewHolder
 * inflates home_banner_view1, and the holder finds its bannerImg1 image view. onBindViewHolder
 * loads the model's image URL into that view with Glide, center-cropped, with a placeholder until
 * the image arrives.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.CollectionModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.ImageSliderAdapterViewHolder> {

    List<CollectionModel> collectionList;
    Context context;

    public ImageSliderAdapter(List<CollectionModel> collectionList, Context context) {
        this.collectionList = collectionList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The slide count follows the list's current size, so the list given to the constructor
        // must not be null.
        return collectionList.size();
    }


    @Override
    public void onBindViewHolder(ImageSliderAdapterViewHolder viewHolder, int position) {

        CollectionModel collectionModel = collectionList.get(position);

        Log.e("BAnner img",collectionModel.getImage());
        // Glide.with(itemView) ties the request to that view's lifecycle, and into() on a reused
        // view replaces any load still pending for it.
        RequestBuilder<Drawable> request = Glide.with(viewHolder.itemView).load(collectionModel.getImage()).centerCrop()
                .placeholder(R.drawable.placeholder2);
        request.into(viewHolder.shapeableImageView);


    }

    @Override
    public ImageSliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        // inflate the custom layout
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_view1, null);
        return new ImageSliderAdapterViewHolder(inflate);
    }

    public static class ImageSliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {

        ShapeableImageView shapeableImageView;

        public ImageSliderAdapterViewHolder(View itemView) {
            super(itemView);

            // The id must exist in home_banner_view1, or findViewById returns null and binding
            // then has no view to load into.
            shapeableImageView = itemView.findViewById(R.id.bannerImg1);

        }
    }
}
