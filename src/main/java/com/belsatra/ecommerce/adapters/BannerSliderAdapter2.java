/*
 * Drives the banner slider used for non-MIN_HEIGHT styles, with the same tap handling as
 * BannerSliderAdapter apart from two details. A "collection" tap blocks touches, shows the
 * ProgressBar and requests collections with the element value prefixed by id:. An observer on the
 * activity's BannerViewModel then opens ProductView for the first result. A "url" tap opens
 * CheckoutWebview only when the value is non-null and non-empty, and otherwise shows a toast.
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
import android.widget.Toast;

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

public class BannerSliderAdapter2 extends SliderViewAdapter<BannerSliderAdapter2.BannerSliderViewHolder2> {

    List<Element> elementList;
    Context context;
    /**
     * Page count for the slider; it must not exceed elementList.size().
     */
    int count;
    JsonRoot jsonRoot;
    ProgressBar progressBar;
    BannerViewModel bannerViewModel;

    public BannerSliderAdapter2(JsonRoot jsonRoot, List<Element> elementList, Context context, int count, ProgressBar progressBar) {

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
    public void onBindViewHolder(BannerSliderViewHolder2 viewHolder, int position) {


        // Captured for the click listener so each page acts on its own element.
        Element element = elementList.get(position);
        // String.valueOf turns a null value into the text null, so the log call always gets a
        // non-null message.
        Log.e("Element value", String.valueOf(element.getValue()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getType() must be non-null for the String switch; unmatched types do nothing.
                switch (element.getType()) {

                    case "collection":
                        // Progress and the touch block stay on until the observer receives a list
                        // other than the one already held.
                        progressBar.setVisibility(View.VISIBLE);
                        ((MainActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Activity-scoped ViewModel: each click registers an observer on the shared
                        // LiveData that removes itself once it gets new data, and context must be a MainActivity.
                        bannerViewModel = new ViewModelProvider((MainActivity) context).get(BannerViewModel.class);
                        // Snapshot taken before observe(), because LiveData hands its current
                        // value to a new observer at once; the identity check skips that delivery.
                        final List<CollectionModel> staleCollections = bannerViewModel.getCollectionsObserver().getValue();
                        bannerViewModel.getCollectionsObserver().observe((MainActivity) context, new Observer<List<CollectionModel>>() {
                            @Override
                            public void onChanged(List<CollectionModel> collectionModels) {

                                // Identity comparison, so only a newly delivered list object gets
                                // past this point.
                                if (collectionModels == staleCollections) {
                                    return;
                                }
                                // The observer unregisters before navigating, so one tap opens
                                // ProductView at most once.
                                bannerViewModel.getCollectionsObserver().removeObserver(this);
                                // An empty list opens nothing.
                                progressBar.setVisibility(View.GONE);
                                ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (collectionModels.isEmpty()) {
                                    return;
                                }
                                Log.e("Collection_ MODEL", collectionModels.get(0).getTitle() + "---" + collectionModels.size());
                                // Only the first collection's id goes to ProductView, together
                                // with the full JsonRoot.
                                Intent intent = new Intent(v.getContext(), ProductView.class);
                                intent.putExtra("collection_id", collectionModels.get(0).getId());
                                intent.putExtra("json_data", jsonRoot);
                                v.getContext().startActivity(intent);


                            }
                        });

                        // Example: a value of 42 is sent as id:42, and a null value becomes
                        // id:null through string concatenation.
                        bannerViewModel.getCollectionsDataFromApi("id:" + element.getValue());
                        break;
                    case "url":

                        progressBar.setVisibility(View.GONE);
                        ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // Null and empty values both go to the toast branch; progress and the
                        // touch block were already cleared above.
                        if (element.getValue() != null && !element.getValue().equals("")) {

                            // Uses the application context for the Intent and the adapter's
                            // context to start it; frm is set to main.
                            Intent intent = new Intent(MyApplication.getContext(), CheckoutWebview.class);
                            intent.putExtra("weburl", element.getValue());
                            intent.putExtra("frm", "main");
                            context.startActivity(intent);


                        } else {
                            Toast.makeText((MainActivity) context, "Error loading url", Toast.LENGTH_SHORT).show();
                        }


                        break;
                }

            }
        });

        // placeholder2 shows while Glide loads the image, which centerCrop fits to the view.
        Glide.with(viewHolder.itemView).load(elementList.get(position).getImageURL()).centerCrop().placeholder(R.drawable.placeholder2).into(viewHolder.shapeableImageView);

    }

    @Override
    public BannerSliderViewHolder2 onCreateViewHolder(ViewGroup parent) {
        // A null parent means layout_ attributes on the inflated root are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_view2, null);
        return new BannerSliderViewHolder2(inflate);
    }

    public class BannerSliderViewHolder2 extends SliderViewAdapter.ViewHolder {
        ShapeableImageView shapeableImageView;

        public BannerSliderViewHolder2(View itemView) {
            super(itemView);

            // Unlike BannerSliderAdapter's holder, this one adjusts no margins, so the layout's
            // own values apply.
            shapeableImageView = itemView.findViewById(R.id.bannerImg2);
        }
    }
}
