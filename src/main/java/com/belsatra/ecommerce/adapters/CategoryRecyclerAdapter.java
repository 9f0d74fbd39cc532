/*
 * Shows a list of CollectionModel entries in a RecyclerView, each as an image with a caption.
 * RecyclerView asks getItemViewType for a type, and onCreateViewHolder inflates the matching
 * layout into one of two holder classes. onBindViewHolder then passes the entry's image URL and
 * title to the holder, which sets the text and loads the image through Glide with the adapter's
 * context.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.CollectionModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so the create and bind methods work with the base
 * ViewHolder type and binding has to cast.
 */
public class CategoryRecyclerAdapter extends RecyclerView.Adapter {

    private List<CollectionModel> collectionModelList;
    Context context;


    public CategoryRecyclerAdapter(List<CollectionModel> collectionModelList, Context context) {
        this.collectionModelList = collectionModelList;
        this.context = context;
        // Serializes the whole list with Gson only to write it to the error log, so this cost
        // grows with the list size.
        Log.e("CollectionList", new Gson().toJson(collectionModelList));
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("Order","-------------------1");
        // Every position reports type 1, so onCreateViewHolder takes the rec_view2 branch and
        // builds a LayoutTwoViewHolder each time.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("Order","-------------------2");
        View view;
        switch (viewType){
            case 0:
                 view= AppUtils.inflateView(parent, R.layout.rec_view1,parent,false);

                return new LayoutOneViewHolder(view);
            case 1:
                 view=AppUtils.inflateView(parent,R.layout.rec_view2,parent,false);


                return new LayoutTwoViewHolder(view);

        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("Order","-------------------3");
        ((LayoutTwoViewHolder)holder).setView(collectionModelList.get(position).getImage(),collectionModelList.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return collectionModelList.size();
    }


    public class LayoutOneViewHolder extends RecyclerView.ViewHolder{

        CircleImageView imageView;

        TextView imageText;

        private void setView(String img, String txt){
            Log.e("Image url :",img);
              imageText.setText(txt);
              RequestBuilder<Drawable> request = Glide.with(context).load(img)
                    .placeholder(R.drawable.placeholder2);
            // Glide decodes to 200 by 200 pixels before centerCrop fills the circular view.
            request = request.override(200, 200);
            request.centerCrop().into(imageView);

        }


        public LayoutOneViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.circleViewRecyclerView);
            imageText = itemView.findViewById(R.id.recyclerviewCircleImgText);
        }
    }

    public class LayoutTwoViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        TextView imageText;


        /**
         * Private, yet the enclosing adapter can call it, because Java lets an outer class reach
         * an inner class's private members.
         */
        private void setView(String img, String txt){
            Log.e("Image url :---------",""+img);
            imageText.setText(txt);
            RequestBuilder<Drawable> request = Glide.with(context).load(img)
                    .placeholder(R.drawable.placeholder2);
            request = request.override(200, 200);
            request.centerCrop().into(imageView);

        }


        public LayoutTwoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recImgRecycler);
            imageText = itemView.findViewById(R.id.recRecyclerext);
        }
    }
}
