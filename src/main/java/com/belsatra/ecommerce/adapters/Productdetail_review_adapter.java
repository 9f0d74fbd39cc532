/*
 * Shows product reviews in a RecyclerView, limited at first to three reviews followed by a "view
 * all" footer row when more exist. The constructor splits the caller's list into the full list and
 * a displayed copy, and sets the flag that tells getItemCount and getItemViewType whether the
 * extra footer position exists. Tapping the footer clears that flag, refills the displayed copy
 * with every review and redraws, which removes the footer. Review rows get a themed rounded badge
 * and white star tints on every bind.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.Productreview_Model;
import com.belsatra.ecommerce.utils.PrefManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Productdetail_review_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder: anything other
     * than VIEW_TYPE_ITEM inflates the footer layout.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_VIEW_ALL = 1;
    private Context context;
    private ArrayList<Productreview_Model> fullReviewList;
    private ArrayList<Productreview_Model> displayedReviewList;
    /**
     * True only while the displayed list is cut short and a footer row follows it. It is the
     * single switch for the extra item in the count and for the footer view type.
     */
    private boolean isViewAllVisible = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = AppUtils.inflateView(parent, R.layout.product_review_adapter, parent, false);
            return new ReviewViewHolder(view);
        } else {
            View view = AppUtils.inflateView(parent, R.layout.item_view_all, parent, false);
            return new ViewAllViewHolder(view);
        }
    }

    public Productdetail_review_adapter(Context context, ArrayList<Productreview_Model> reviewList) {
        this.context = context;
        this.fullReviewList = reviewList;
        this.displayedReviewList = new ArrayList<>();

        // Display only the first three items
        if (reviewList.size() > 3) {
            // addAll copies the three sub-list elements into displayedReviewList, so clearing that
            // list later does not touch the caller's list. With 5 reviews, 3 are shown and the
            // flag is set; with exactly 3, all 3 are shown and there is no footer.
            displayedReviewList.addAll(reviewList.subList(0, 3));
            isViewAllVisible = true;
        } else {
            displayedReviewList.addAll(reviewList);
        }
    }

    @Override
    public int getItemCount() {
        // With 5 reviews the count is 3 + 1 = 4. After expansion it becomes 5, with no footer.
        return isViewAllVisible ? displayedReviewList.size() + 1 : displayedReviewList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The footer sits one past the last shown review: in the 5-review example, position 3.
        // Positions 0 to 2 are reviews.
        if (isViewAllVisible && position == displayedReviewList.size()) {
            return VIEW_TYPE_VIEW_ALL;
        } else {
            return VIEW_TYPE_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        // Only review positions reach displayedReviewList.get, so the footer position never
        // indexes past the list.
        if (holder instanceof ReviewViewHolder) {
            Productreview_Model productreview_model = displayedReviewList.get(position);
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            reviewViewHolder.numofstar.setText(productreview_model.getNumofstar());
            reviewViewHolder.review.setText(productreview_model.getReview());
            reviewViewHolder.name.setText(productreview_model.getName());

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // SimpleDateFormat.format accepts a Date or a Number, the latter taken as epoch
            // milliseconds, and throws IllegalArgumentException for any other object.
            String dateString = dateFormat.format(productreview_model.getDate());
            reviewViewHolder.date.setText(dateString);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // The eight values are x/y radius pairs for the four corners, giving 20-pixel rounding
            // on every corner of the star badge.
            drawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});

            // A new drawable is built on each bind, filled with the stored primary theme colour;
            // an invalid colour string makes parseColor throw.
            String colorString1 = new PrefManager(context).getPrimaryTheme();
            drawable.setColor(Color.parseColor(colorString1));
            reviewViewHolder. star_layout.setBackground(drawable);
            // Filled stars and secondary progress are tinted white and the empty track dark grey,
            // so the stars stay visible on the themed badge.
            reviewViewHolder.star.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            reviewViewHolder.star.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
            reviewViewHolder.star.setSecondaryProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        } else if (holder instanceof ViewAllViewHolder) {
            ((ViewAllViewHolder) holder).viewAllButton.setOnClickListener(v -> {
                // The guard makes repeated taps do nothing. After the first tap the footer row is
                // also removed, because the count no longer adds one.
                if (isViewAllVisible) {
                    isViewAllVisible = false;
                    displayedReviewList.clear();
                    // fullReviewList is the caller's list reference, so the expansion shows
                    // whatever that list holds at tap time, including reviews added after
                    // construction.
                    displayedReviewList.addAll(fullReviewList);
                    // The item count grows, so the whole list is refreshed
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView numofstar, review, name, date;
        RelativeLayout star_layout;
        RatingBar star;
        LinearLayout linColor;

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            numofstar = itemView.findViewById(R.id.numofstar);
            review = itemView.findViewById(R.id.review);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            star_layout = itemView.findViewById(R.id.star_layout);
            star = itemView.findViewById(R.id.star);
            linColor = itemView.findViewById(R.id.linColor);

            // The divider strip takes the stored secondary background colour once per inflated
            // holder, not per bind.
            linColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));

        }
    }

    public class ViewAllViewHolder extends RecyclerView.ViewHolder {
        TextView viewAllButton;

        public ViewAllViewHolder(@NonNull View itemView) {
            super(itemView);
            viewAllButton = itemView.findViewById(R.id.view_all_button);
        }
    }
}
