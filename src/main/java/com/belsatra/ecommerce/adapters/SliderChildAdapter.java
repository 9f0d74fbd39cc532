/*
 * Binds a list of Element entries to image tiles with titles, using a circular layout for style
 * "ROUND_IMAGE" and a rounded-rectangle layout for "ROUNDEDRECTANGLE_IMAGE". The same style string
 * drives getItemViewType, onCreateViewHolder and onBindViewHolder, so each holder is cast to the
 * class its view type created. Each tile is sized from the screen width. When tapped, a tile opens
 * ProductView for collection elements or ProductDetailsActivity for any other element type,
 * passing an id built from the element's value. Passing the label "NO_LABEL" hides the titles on
 * all tiles.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.models.jsonModel.Products;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SliderChildAdapter extends RecyclerView.Adapter {
    /**
     * This is the only source read for binding, counting and clicks; a null list from either
     * constructor becomes an empty one, giving zero items.
     */
    private List<Element> elementList;
    Products products;
    private Context context;
    /**
     * Read on every getItemViewType and bind call; only "ROUND_IMAGE" and "ROUNDEDRECTANGLE_IMAGE"
     * produce tiles.
     */
    private String style;
    /**
     * Passed to each holder's setView; the value "NO_LABEL" hides the title text on every tile.
     */
    private String label;
    private int count;
    /**
     * Forwarded unchanged to ProductView as the "json_data" extra when a collection tile is
     * tapped.
     */
    JsonRoot jsonRoot;
    List<CollectionModel> collectionModelList;
    List<ProductModel>productModelList;
    

    public SliderChildAdapter(List<CollectionModel> collectionModelList, List<Element> elementList, Context context, String style, String label, int count, JsonRoot jsonRoot) {
        this.elementList = elementList != null ? elementList : new ArrayList<>();
        this.context = context;
        this.style = style;
        this.label = label;
        this.count = count;
        this.products = products;
        this.jsonRoot = jsonRoot;
        this.collectionModelList=collectionModelList;


    }

    /**
     * The trailing String is not stored. It only gives this overload a signature distinct from the
     * collection-model constructor, since both first parameters erase to List.
     */
    public SliderChildAdapter( List<ProductModel> productModelList, List<Element> elementList, Context context, String style, String label, int count,JsonRoot jsonRoot,String i) {
        this.elementList = elementList != null ? elementList : new ArrayList<>();
        this.context = context;
        this.style = style;
        this.label = label;
        this.count = count;
        this.products = products;
        this.jsonRoot = jsonRoot;
        this.productModelList=productModelList;
        Log.e("No of items in slider","+ " +count );

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // viewType comes from getItemViewType: 0 inflates the circular layout and 1 the
        // rounded-rectangle one.
        switch (viewType) {
            case 0:
                view=AppUtils.inflateView(parent, R.layout.rec_view1,parent,false);
                // Tile width is 0.76 of the screen width divided by four, truncated to int; on a
                // 1080-pixel-wide screen, 0.76 * 1080 / 4 = 205.2, so each tile is 205 pixels
                // wide.
                view.getLayoutParams().width =  (int)(0.76* getScreenWidth() / 4);
                viewHolder = new SliderViewHolder1(view);

                break;
            case 1:
                view=AppUtils.inflateView(parent, R.layout.rec_view2,parent,false);
                view.getLayoutParams().width =  (int)(0.76* getScreenWidth() / 4);
                viewHolder = new SliderViewHolder2(view);
                break;

        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on style, never on position, so every tile in one adapter uses the
        // same layout.
        switch (style) {
            case "ROUND_IMAGE":
                return 0;

            case "ROUNDEDRECTANGLE_IMAGE":
                return 1;

        }
        return -1;
    }

    public int getScreenWidth() {
        // Returns the default display's width in pixels, which onCreateViewHolder uses to size
        // tiles.
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Element element = elementList.get(position);
        Log.e("style ", style);

        // Binding switches on style again rather than on the holder, so the cast to
        // SliderViewHolder1 or SliderViewHolder2 matches what onCreateViewHolder built for the
        // same style.
        switch (style) {
            case "ROUND_IMAGE": {
                // The collection and non-collection branches bind identically; the element type
                // matters only in the click listener below.
                if (element.getType().equals("collection")) {
                    try {
                        // The title is shown with only its first letter in capitals, for example
                        // "sHOES" becomes "Shoes". Any exception thrown while binding, including
                        // one from an empty title, is caught, and the tile is cleared to the
                        // placeholder with no title.
                        if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                            ((SliderViewHolder1) holder).setView("", element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);
                        } else {
                            ((SliderViewHolder1) holder).setView(element.getImageURL(), element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);

                        }
                    } catch (Exception imageUrlException) {
                        Log.e("SliderChildAdapter", "Could not bind element", imageUrlException);
                        ((SliderViewHolder1) holder).setView("", "", "NO_LABEL", position);
                    }
                } else {
                    try {
                        // A null or empty image URL is normalised to an empty string before it
                        // reaches setView.
                        if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                            ((SliderViewHolder1) holder).setView("", element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);
                        } else {
                            ((SliderViewHolder1) holder).setView(element.getImageURL(), element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);

                        }
                    } catch (Exception imageUrlException) {
                        Log.e("SliderChildAdapter", "Could not bind element", imageUrlException);
                        ((SliderViewHolder1) holder).setView("", "", "NO_LABEL", position);
                    }
                }

            }
            break;

            case "ROUNDEDRECTANGLE_IMAGE": {
                // Mirrors the round-image case with SliderViewHolder2, applying the same
                // first-letter capitalisation to the title and the same exception fallback.
                if (element.getType().equals("collection")) {
                    try {
                        if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                            ((SliderViewHolder2) holder).setView("", element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);
                        } else {
                            ((SliderViewHolder2) holder).setView(element.getImageURL(), element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);

                        }
                    } catch (Exception imageUrlException) {
                        Log.e("SliderChildAdapter", "Could not bind element", imageUrlException);
                        ((SliderViewHolder2) holder).setView("", "", "NO_LABEL", position);
                    }
                } else {
                    try {
                        if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                            ((SliderViewHolder2) holder).setView("", element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);
                        } else {
                            ((SliderViewHolder2) holder).setView(element.getImageURL(), element.getTitle().substring(0, 1).toUpperCase() + element.getTitle().substring(1).toLowerCase(), label, position);

                        }
                    } catch (Exception imageUrlException) {
                        Log.e("SliderChildAdapter", "Could not bind element", imageUrlException);
                        ((SliderViewHolder2) holder).setView("", "", "NO_LABEL", position);
                    }
                }
            }
            break;

            // Any other style returns before a click listener is attached, so such tiles do
            // nothing when tapped.
            default:
                return;

        }
        // A new listener replaces the old one on every bind. It looks up the element by
        // getAdapterPosition at click time, so the tap follows the item's current position rather
        // than the position it was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (elementList.get(holder.getAdapterPosition()).getType().equals("collection")) {
                    intent = new Intent(v.getContext(), ProductView.class);
                    intent.putExtra("collection_id", "gid://shopify/Collection/" + elementList.get(holder.getAdapterPosition()).getValue());

                    intent.putExtra("json_data", jsonRoot);

                } else {
                    intent = new Intent(v.getContext(), ProductDetailsActivity.class);
                    // Any non-collection type is treated as a product, with the id built the same
                    // way under the Product prefix.
                    intent.putExtra("product_id", "gid://shopify/Product/" + elementList.get(holder.getAdapterPosition()).getValue());
                }
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {


        // Both branches return the full list size, so the count is the number of elements whatever
        // the first element's type.
        if (!elementList.isEmpty() && elementList.get(0).getType().equals("collection")) {

            return elementList.size();
        } else
            return elementList.size();
    }

    /**
     * Holder for circular tiles. As an inner class it uses the adapter's context for dimensions
     * and Glide, and its constructor sets margins, font and text color once, so recycled holders
     * keep them across binds.
     */
    public class SliderViewHolder1 extends RecyclerView.ViewHolder {
        int postion;
        RelativeLayout abc;
        CircleImageView imageView;
        TextView imageText;

        public SliderViewHolder1( View itemView) {
            super(itemView);

            abc = itemView.findViewById(R.id.abc);
            // Margins come from dimension resources, so they follow screen density; the cast
            // requires abc's layout params to be RecyclerView.LayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) abc.getLayoutParams();
            layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.abc_margin_start));
            int margin = context.getResources().getDimensionPixelSize(R.dimen.abc_margin_bottom);
            layoutParams.bottomMargin = margin;
            abc.setLayoutParams(layoutParams);


            imageView = (CircleImageView) itemView.findViewById(R.id.circleViewRecyclerView);
            imageText =  itemView.findViewById(R.id.recyclerviewCircleImgText);
            String fontpath = AppUtils.getStringResource(R.string.inter_semibold);
            MyApplication.getContext().getResources().getString(R.string.inter);
            Utils.setFontFamilyFromString(imageText.getContext(), imageText, fontpath);
            // The title must sit inside a RelativeLayout for this cast; only its top and bottom
            // margins are set, and left and right become zero.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageText.getLayoutParams();
            int marginTop = context.getResources().getDimensionPixelSize(R.dimen.recyclerviewCircleImgText_margin_top);
            int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.recyclerviewCircleImgText_margin_bottom);

            params.setMargins(0, marginTop, 0, marginBottom);
            imageText.setLayoutParams(params);
            itemView.setTag(itemView);
            String primaryTextColor = new PrefManager(MyApplication.getContext()).getPrimaryTextColor();
            // Color.parseColor throws IllegalArgumentException if the stored primary text color is
            // not a valid color string such as "#RRGGBB".
            imageText.setTextColor(Color.parseColor(primaryTextColor));


        }

        /**
         * The title text is always set, even when it is hidden; position is only stored in the
         * holder.
         */
        private void setView(String imageUrl, String title, String label, int position) {
            imageText.setText(title);
            this.postion = position;

            // Visibility is set in both branches because a recycled holder may still carry the
            // previous tile's state.
            if (label.equals("NO_LABEL")) {
                imageText.setVisibility(View.GONE);
            } else {
                imageText.setVisibility(View.VISIBLE);
            }

            // The image is requested at 400 by 400 pixels and center-cropped into the circular
            // view; placeholder2 shows until the load finishes.
            Glide.with(context).load(imageUrl).centerCrop().apply(new RequestOptions().centerCrop()).override(400,400).placeholder(R.drawable.placeholder2).into(imageView);
        }




    }

    /**
     * Holder for rounded-rectangle tiles, with the same constructor setup as SliderViewHolder1 but
     * a plain ImageView and a different image load.
     */
    public class SliderViewHolder2 extends RecyclerView.ViewHolder {
        ImageView imageView;
        int position;
        TextView imageText;
        RelativeLayout abc;

        public SliderViewHolder2(View itemView) {
            super(itemView);

            abc = itemView.findViewById(R.id.abc);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) abc.getLayoutParams();
            layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.abc_margin_start));
            int margin = context.getResources().getDimensionPixelSize(R.dimen.abc_margin_bottom);
            layoutParams.bottomMargin = margin;
            abc.setLayoutParams(layoutParams);

            imageView =  itemView.findViewById(R.id.recImgRecycler);
            imageText =  itemView.findViewById(R.id.recRecyclerext);
            String fontpath = AppUtils.getStringResource(R.string.inter_semibold);
            MyApplication.getContext().getResources().getString(R.string.inter);
            Utils.setFontFamilyFromString(imageText.getContext(), imageText, fontpath);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageText.getLayoutParams();

            int marginTop = context.getResources().getDimensionPixelSize(R.dimen.recyclerviewCircleImgText_margin_top);
            int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.recyclerviewCircleImgText_margin_bottom);

            params.setMargins(0, marginTop, 0, marginBottom);
            imageText.setLayoutParams(params);

            itemView.setTag(itemView);
            String primaryTextColor = new PrefManager(MyApplication.getContext()).getPrimaryTextColor();
            imageText.setTextColor(Color.parseColor(primaryTextColor));

        }

        private void setView(String imageUrl, String title, String label, int position) {
            this.position = position;
            imageText.setText(title);
            if (label.equals("NO_LABEL")) {
                imageText.setVisibility(View.GONE);
            } else {
                imageText.setVisibility(View.VISIBLE);
            }

            // Without override or crop, Glide sizes the request to the target ImageView and
            // follows its scale type.
            Glide.with(context).load(imageUrl).placeholder(R.drawable.placeholder2).into(imageView);


        }

    }

}
