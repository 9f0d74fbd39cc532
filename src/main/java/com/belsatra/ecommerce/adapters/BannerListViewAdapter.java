/*
 * Shows a vertical list of home banner rows, each holding one auto-cycling image slider. For each
 * Home entry, the first style value picks the slider adapter and height: MIN_HEIGHT keeps the
 * height declared in the inflated layout and uses BannerSliderAdapter, and any other value uses
 * BannerSliderAdapter2 at 600 pixels. The shared JsonRoot, context and ProgressBar pass down to
 * those slider adapters, which use them when a banner is tapped.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.jsonModel.Home;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.utils.PrefManager;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import com.smarteist.autoimageslider.SliderAnimations;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class BannerListViewAdapter extends RecyclerView.Adapter<BannerListViewAdapter.BannerListViewHolder> {
    List<Home> bannerList;
    Context context;
    String viewType;
    JsonRoot jsonRoot;
    ProgressBar progressBar;
    List<CollectionModel> collectionList;


    public BannerListViewAdapter(List<Home> bannerList, Context context, String viewType, JsonRoot jsonRoot, ProgressBar progressBar) {
        this.bannerList = bannerList;
        this.context = context;
        this.viewType = viewType;
        this.jsonRoot = jsonRoot;
        this.progressBar = progressBar;
    }

    @Override
    public int getItemCount() {
        // One row per Home entry; bannerList must not be null.
        return bannerList.size()  ;
    }


    @NonNull
    @Override
    public BannerListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, so the viewType argument is never read.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_list_layout, parent, false);
        return new BannerListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerListViewHolder holder, int position) {

        Home elements = bannerList.get(position);




        holder.sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        holder.sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        holder.sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // The selected dot takes the PrefManager primary theme color; Color.parseColor throws
        // IllegalArgumentException if that string cannot be parsed.
        holder.sliderView.setIndicatorSelectedColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        holder.sliderView.setIndicatorUnselectedColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));

        SliderViewAdapter sliderAdapter;
        // getStyle() must hold at least one entry, and only its first value is compared,
        // case-sensitively.
        if (elements.getStyle().get(0).equals("MIN_HEIGHT")) {
            holder.sliderView.getLayoutParams().height = holder.layoutHeight;
            // The element count passed here becomes the slider's page count, so it always equals
            // the list size.
            sliderAdapter = new BannerSliderAdapter(jsonRoot, elements.getElements(), this.context, elements.getElements().size(), progressBar);
        } else {
            // LayoutParams height is in raw pixels; the MIN_HEIGHT branch restores the layout height.
            holder.sliderView.getLayoutParams().height = 600;
            sliderAdapter = new BannerSliderAdapter2(jsonRoot, elements.getElements(), this.context, elements.getElements().size(), progressBar);
        }

        // Each bind creates a new slider adapter, so a recycled holder never keeps the pages of
        // the row it showed before.
        holder.sliderView.setSliderAdapter(sliderAdapter);



    }

    public class BannerListViewHolder extends RecyclerView.ViewHolder {
        SliderView sliderView;
        int layoutHeight;

        public BannerListViewHolder(@NonNull View itemView) {
            super(itemView);
            sliderView = (SliderView) itemView.findViewById(R.id.slider);
            // Read once when the holder is built, before any bind changes it, so it keeps the
            // height from the layout XML.
            layoutHeight = sliderView.getLayoutParams().height;
        }
    }
}
