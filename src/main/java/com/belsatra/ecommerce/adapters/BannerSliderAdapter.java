/*
 * Feeds banner pages to an image slider and turns a tap into navigation. Each page loads its image
 * with Glide, and a tap branches on the element type. A "collection" tap blocks touches, shows the
 * shared ProgressBar and asks the activity's BannerViewModel for collections using the value
 * unchanged, then opens ProductView for the first result. A "url" tap opens CheckoutWebview on the
 * value. The context must be a MainActivity, since the click paths cast it for the window, the
 * ViewModel scope and the observer lifecycle.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.viewModels.BannerViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class BannerSliderAdapter extends SliderViewAdapter<BannerSliderAdapter.BannerSliderViewHolder> {

    List<Element> elementList;
    Context context;
    /**
     * Page count reported to the slider; it must not exceed elementList.size(), or elementList.get
     * fails in onBindViewHolder.
     */
    int count;

    JsonRoot jsonRoot;
    ProgressBar progressBar;
    /**
     * Assigned on a collection tap and kept so the observer can unregister itself from the same
     * LiveData.
     */
    BannerViewModel bannerViewModel;

    public BannerSliderAdapter(JsonRoot jsonRoot, List<Element> elementList, Context context, int count, ProgressBar progressBar) {
        this.elementList = elementList;
        this.context = context;
        this.count = count;
        this.jsonRoot = jsonRoot;
        this.progressBar = progressBar;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(BannerSliderViewHolder viewHolder, int position) {



        // Captured as an effectively final local so the click listener reads this page's element.
        Element element = elementList.get(position);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getType() must be non-null for the String switch, and any type other than the
                // two cases does nothing.
                switch (element.getType()) {

                    case "collection":
                        // The progress bar stays visible and touches stay blocked until the
                        // observer below receives new data.
                        progressBar.setVisibility(View.VISIBLE);
                        ((MainActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The ViewModel is scoped to the activity, so all banners share one
                        // instance. Each click adds one observer that ignores the value already
                        // held and removes itself after the first new update.
                        bannerViewModel = new ViewModelProvider((MainActivity) context).get(BannerViewModel.class);
                        // Read before observe() because LiveData replays its latest value to a
                        // newly added observer; the identity check below drops that replay.
                        final List<CollectionModel> previous = bannerViewModel.getCollectionsObserver().getValue();
                        bannerViewModel.getCollectionsObserver().observe((MainActivity) context, new Observer<List<CollectionModel>>() {
                            @Override
                            public void onChanged(List<CollectionModel> collectionModels) {
                                // The check compares identity, not equals, so a new list object
                                // from the request passes even if its content matches the old one.
                                if (collectionModels == previous) {
                                    return;
                                }
                                // The observer is removed first so that later updates, such as
                                // those from other banners' requests, cannot reopen ProductView
                                // for this tap.
                                bannerViewModel.getCollectionsObserver().removeObserver(this);
                                // An empty list opens nothing.
                                progressBar.setVisibility(View.GONE);
                                ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (collectionModels.isEmpty()) {
                                    return;
                                }

                                Log.e("Collection_ MODEL", collectionModels.get(0).getTitle() + "---" + collectionModels.size());
                                // Only the first collection's id is forwarded, along with the
                                // whole JsonRoot under json_data.
                                Intent intent = new Intent(v.getContext(), ProductView.class);
                                intent.putExtra("collection_id", collectionModels.get(0).getId());
                                intent.putExtra("json_data",jsonRoot);
                                v.getContext().startActivity(intent);


                            }
                        });
                        // Sent after the observer is attached so the result reaches it; the value
                        // goes out unchanged here, while BannerSliderAdapter2 prefixes it with
                        // id:.
                        bannerViewModel.getCollectionsDataFromApi(element.getValue());

                        break;
                    case "url":
                        // Resets the progress bar and touch blocking, in case a collection tap
                        // left them on, before opening the page.
                        progressBar.setVisibility(View.GONE);
                        ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // Built with the application context but started from the adapter's
                        // context; weburl carries the value and frm is set to main.
                        Intent intent = new Intent(MyApplication.getContext(), CheckoutWebview.class);
                        intent.putExtra("weburl", element.getValue());
                        intent.putExtra("frm", "main");
                        context.startActivity(intent);
                        break;
                }

            }
        });

        // placeholder2 shows until the image arrives, and centerCrop then fills the view.
        Glide.with(viewHolder.itemView).load(elementList.get(position).getImageURL()).centerCrop().placeholder(R.drawable.placeholder2).into(viewHolder.shapeableImageView);
    }

    @Override
    public BannerSliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_view1, null);
        return new BannerSliderViewHolder(inflate);
    }

    public class BannerSliderViewHolder extends SliderViewAdapter.ViewHolder {

        ShapeableImageView shapeableImageView;

        public BannerSliderViewHolder(View itemView) {
            super(itemView);
            shapeableImageView = itemView.findViewById(R.id.bannerImg1);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shapeableImageView.getLayoutParams();
            // Margins from dimension resources are set once per holder, using the adapter's
            // context, which this inner class can reach.
            layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.bannerImg1_margin_start));
            layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.bannerImg1_margin_end));
            shapeableImageView.setLayoutParams(layoutParams);
        }
    }
}
