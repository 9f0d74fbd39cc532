/*
 * Supplies rows for an autocomplete dropdown from a list of AutoCompleteModel entries that the
 * caller installs with setData. getCount, getItem and getProduct all read that list, not
 * ArrayAdapter's own storage, which stays empty. The Filter does no matching: it reports the
 * current list whenever the constraint is non-null, and publishResults either refreshes or
 * invalidates the dropdown based on the count. getView builds each row from scratch with dimension
 * resources, fonts and PrefManager colors, then shows the title, an optional description and an
 * image loaded with Glide.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.others.AutoCompleteModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class AutoTextAdapter extends ArrayAdapter<AutoCompleteModel> implements Filterable {

    Context context;
    /**
     * Backing list for every count and lookup; setData replaces it with the caller's list.
     */
    private List<AutoCompleteModel> itemList;
    public AutoTextAdapter(@NonNull Context context) {
        // Resource id 0 is passed because getView inflates its own layout; ArrayAdapter's internal
        // list stays empty since getCount is overridden.
        super(context, 0);
        this.context = context;
        itemList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Follows whichever list setData last installed, so the dropdown size changes with it.
        return itemList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // TODO: if don't inflate every time
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.autotext_layout, parent, false);

        // Margins and padding come from dimension resources and are reapplied on every call
        // because each row view is freshly inflated.
        RelativeLayout search_layout = (RelativeLayout) convertView.findViewById(R.id.search_recycler);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) search_layout.getLayoutParams();

        // Set top and bottom margins (in pixels)
        layoutParams.setMargins(
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_margin_top),
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_margin_bottom)
        );

        layoutParams.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_margin_start));
        layoutParams.setMarginEnd(getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_margin_end));
        search_layout.setLayoutParams(layoutParams);
        search_layout.setPadding(
                getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_padding),
                getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_padding),
                getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_padding),
                getContext().getResources().getDimensionPixelSize(R.dimen.search_recycler_padding)
        );

        TextView tvAuto = (TextView) convertView.findViewById(R.id.autoTxt);

        // The font name comes from a string resource, and Utils applies it to the view.
        String choice_use_font = getContext().getResources().getString(R.string.inter);
        Utils.setFontFamilyFromString(tvAuto.getContext(), tvAuto, choice_use_font);

        RelativeLayout.LayoutParams layoutParamsAuto = (RelativeLayout.LayoutParams) tvAuto.getLayoutParams();
        layoutParamsAuto.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.autoTxt_margin_top), 0, 0);
        tvAuto.setLayoutParams(layoutParamsAuto);
        tvAuto.setPaddingRelative(getContext().getResources().getDimensionPixelSize(R.dimen.autoTxt_padding_start), 0, 0, 0);

        TextView tvAutoType = (TextView) convertView.findViewById(R.id.autoTxtType);
        String choice_use_font2 = getContext().getResources().getString(R.string.inter_semibold);
        Utils.setFontFamilyFromString(tvAutoType.getContext(), tvAutoType, choice_use_font2);
        tvAutoType.setPaddingRelative(getContext().getResources().getDimensionPixelSize(R.dimen.autoTxtType_padding_start), 0, 0, 0);

        RelativeLayout search_layout1 = (RelativeLayout) convertView.findViewById(R.id.search_layout);
        LinearLayout linColor = (LinearLayout) convertView.findViewById(R.id.linColor);

        // Each color is a string stored in PrefManager; Color.parseColor accepts forms such as
        // #RRGGBB and throws IllegalArgumentException on a string it cannot parse.
        search_layout1.setBackgroundColor(Color.parseColor(new PrefManager(getContext()).getScreenBg()));
        linColor.setBackgroundColor(Color.parseColor(new PrefManager(getContext()).getBorderColor()));

        tvAutoType.setTextColor(Color.parseColor(new PrefManager(getContext()).getSecondaryTextColor()));

        ImageView imageView = (ImageView) convertView.findViewById(R.id.searchListImage);
        RelativeLayout.LayoutParams layoutParamsimageView = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParamsimageView.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.searchListImage_margin_start));
        imageView.setLayoutParams(layoutParamsimageView);

        // position must be below itemList.size(); a null entry leaves the row styled but without
        // text or image.
        AutoCompleteModel autoCompleteModel = itemList.get(position);


        if(autoCompleteModel!=null){
            // getTitle and getDescription must be non-null here.
            tvAuto.setText(autoCompleteModel.getTitle().toString());

         if(autoCompleteModel.getDescription().isEmpty()){
                tvAutoType.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) tvAuto.getLayoutParams();
                // With no description the title is centered in the row; the rule cannot carry over
                // to other rows because every call inflates a new view.
                layoutParamsTitle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tvAuto.setLayoutParams(layoutParamsTitle);
         }else{
             tvAutoType.setVisibility(View.VISIBLE);
             // When a description is present, the title's gravity is reset so it sits at its
             // layout position rather than centered.
             tvAuto.setGravity(Gravity.NO_GRAVITY);
             tvAutoType.setText(autoCompleteModel.getDescription());
         }

            Log.e("search image",autoCompleteModel.getImage());
            // centerCrop scales the image to fill imageView and crops the overflow; the listener
            // only logs the outcome.
            Glide.with(context).load(autoCompleteModel.getImage()).centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            Log.e("search image", "Error loading image", e);
                            return false; // Return false to indicate that the Glide should load its fallback/error image
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            Log.e("search image", "loaded");
                            // Returning false lets Glide put the drawable into imageView itself;
                            // true would tell Glide the listener had handled it.
                            return false;
                        }
                    })
                    .into(imageView);
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it keeps no state and reads itemList directly.
        Filter filter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The constraint text is never compared with any item, so any non-null constraint,
                // even an empty one, yields the whole current list; a null constraint leaves count
                // at 0.
                if(constraint != null){
                    filterResults.values = itemList;
                    filterResults.count = itemList.size();
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults filterResults) {
                // A count above zero redraws the dropdown from the current list; zero or a null
                // result invalidates the data set.
                if(filterResults!=null && filterResults.count > 0){

                    notifyDataSetChanged();
                }else{
                    notifyDataSetInvalidated();
                }
            }
        };

        return filter;
    }

    @Nullable
    @Override
    public AutoCompleteModel getItem(int position) {
        // Same as getProduct; a position out of range throws IndexOutOfBoundsException from the
        // list.
        return itemList.get(position);
    }

    public AutoCompleteModel getProduct(int position){
        return itemList.get(position);
    }


    /**
     * If a different list is passed, clear() empties the previous list object, which affects
     * anyone still holding it. The
     * caller's list is then kept by reference, so later changes to it show through. Observers are
     * not notified here.
     */
    public void setData(List<AutoCompleteModel> itemList) {
        if (this.itemList != itemList) {
            this.itemList.clear();
        }
        this.itemList = itemList;
    }
}
