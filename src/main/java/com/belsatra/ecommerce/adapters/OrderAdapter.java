/*
 * Lists a customer's orders in a RecyclerView, one card per OrderModel, and lets further pages be
 * appended through addItems. Binding fills each card from its model: a product summary with a "+N
 * More" overlay when the order has several products, the total with a currency symbol from
 * PrefManager, the order number, a capitalised fulfilment status and the first product's image.
 * Three taps leave the list: the card opens the order's status URL in CheckoutWebview, the arrow
 * opens OrderDetailsActivity, and the review label, shown only when AppPreferences enables
 * reviews, opens Create_Review_activity. The holder sets margins, padding and a background colour
 * from resources and preferences when it is created.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.OrderModel;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.Create_Review_activity;
import com.belsatra.ecommerce.ui.activities.OrderDetailsActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Currency;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    Context context;
    List<OrderModel> orderList;

    public OrderAdapter(Context context, List<OrderModel> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    /**
     * Appends a page and notifies only the new range, starting at the old size; with 10 orders and
     * 5 new ones, positions 10 to 14 are reported as inserted. orderList must be mutable, since
     * addAll writes into it.
     */
    public void addItems(List<OrderModel> postItems) {
        int initialPosition = orderList.size();
        orderList.addAll(postItems);
        notifyItemRangeInserted(initialPosition,postItems.size());
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = AppUtils.inflateView(parent, R.layout.order_item, parent, false);

        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Set the data to the views in the layout
        OrderModel model = orderList.get(position);
        // Both branches set visibility because a recycled holder keeps whatever the previous order
        // left; the preference is read anew on each bind.
        if (new AppPreferences(MyApplication.getContext()).isReviewEnabled()) {
            holder.goto_review.setVisibility(View.VISIBLE);
        } else {
            holder.goto_review.setVisibility(View.GONE);
        }

        if (model.getOrderProduct() != null && !model.getOrderProduct().isEmpty()) {

            // With three products the name reads "<first title> and 2 more items" and the overlay
            // shows "+2 More"; a single product hides the overlay and shows only its title.
            if (model.getOrderProduct().size() > 1) {
                Log.e("Order Items", "Is " + model.getOrderProduct().size());

                holder.catItemName.setText(model.getOrderProduct().get(0).getProdTitle() + " and " + (model.getOrderProduct().size() - 1) + " more items");
                holder.foreground_img.setVisibility(View.VISIBLE);

                int number = model.getOrderProduct().size() - 1;
                String numberString = "+" + number + " More";
                holder.text_foreground.setText(numberString);

            } else {
                holder.foreground_img.setVisibility(View.GONE);
                holder.catItemName.setText(model.getOrderProduct().get(0).getProdTitle());

            }
        } else {
            // A null or empty product list hides the overlay and shows a fixed message in place of
            // a title.
            holder.foreground_img.setVisibility(View.GONE);
            holder.catItemName.setText("Order details not found");
        }


        String currencySymbol = "";
        String currencyCode = null;
        // Currency.getInstance needs a valid ISO 4217 code; a missing preference becomes the text
        // "null" through String.valueOf and makes it throw IllegalArgumentException.
        Currency currency = Currency.getInstance(String.valueOf(currencyCode = new PrefManager(MyApplication.getContext()).getcurrency_code()));
        // South African rand is shown as "R" rather than the symbol Currency reports; every other
        // code uses getSymbol for the default locale.
        if (String.valueOf(currencyCode = new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")) {
            currencySymbol = "R";
        } else {
            currencySymbol = currency.getSymbol();
        }
        // getTotalPrice must be numeric text, since Double.parseDouble throws
        // NumberFormatException otherwise; the parsed number goes through
        // ProductDetailsActivity.decimalToCurrency and follows the symbol and a space.
        holder.itemSize.setText(currencySymbol + " " +ProductDetailsActivity.decimalToCurrency(Double.parseDouble(model.getTotalPrice())));

        holder.goto_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Create_Review_activity.class);
                // Putting the model in an extra needs OrderModel to be Serializable or Parcelable;
                // the review screen receives it under "order_model".
                intent.putExtra("order_model", model);
                context.startActivity(intent);

            }
        });

        holder.orderId.setText("Order Id : #" + model.getOrderNumber());
        // The status keeps only its first letter upper case, so "FULFILLED" becomes "Fulfilled";
        // substring(0, 1) needs a non-null, non-empty status.
        holder.itemStatus.setText("Status : " + model.getFulfillmentStatus().substring(0, 1).toUpperCase() + model.getFulfillmentStatus().substring(1).toLowerCase());
        // The first product's image stands for the whole order; with no products the URL stays
        // empty.
        String imageUrl="";
        if(model.getOrderProduct() != null && !model.getOrderProduct().isEmpty())
            imageUrl = model.getOrderProduct().get(0).getProgImg();
        RequestBuilder<Drawable> request = Glide.with(MyApplication.getContext()).load(imageUrl).centerCrop()
                .placeholder(R.drawable.placeholder2);
        request.into(holder.itemImg);

        holder.relOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole card opens the order's status URL in CheckoutWebview, and the "frm"
                // extra carries "order" for that activity to read.
                Intent redirectActivity = new Intent(MyApplication.getContext(), CheckoutWebview.class);
                redirectActivity.putExtra("weburl", model.getStatusUrl());
                redirectActivity.putExtra("frm", "order");
                context.startActivity(redirectActivity);
            }
        });

        // The arrow opens the order's details, which read the model from the "order" extra.
        holder.imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order", model);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderId, itemStatus, itemSize, itemColor, catItemName, text_foreground,goto_review;
        ImageView itemImg, imgArrow;
        RelativeLayout relOrderItem, foreground_img;
        LinearLayout order_txt_layout;

        /**
         * Finds every view once and sets spacing in code from dimension resources, so those
         * dimensions, not the layout file, decide the final margins and padding.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            text_foreground = itemView.findViewById(R.id.text_foreground);
            imgArrow = itemView.findViewById(R.id.imgArrow);
            goto_review = itemView.findViewById(R.id.Review);
            // The cast needs imgArrow's parent in order_item to be a RelativeLayout; its end
            // margin then comes from a dimension resource.
            RelativeLayout.LayoutParams imgArrowParams = (RelativeLayout.LayoutParams) imgArrow.getLayoutParams();
            imgArrowParams.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.imgArrow_category_margin_end));
            imgArrow.setLayoutParams(imgArrowParams);

            // LinearLayout Layout
            order_txt_layout = itemView.findViewById(R.id.order_txt_layout);
            // Same cast rule: order_txt_layout must sit directly in a RelativeLayout for its start
            // margin to be set this way.
            RelativeLayout.LayoutParams llOrder = (RelativeLayout.LayoutParams) order_txt_layout.getLayoutParams();
            llOrder.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.order_txt_layout_margin_start));
            order_txt_layout.setLayoutParams(llOrder);

            // Order Item Category
            catItemName = itemView.findViewById(R.id.txt_cat_item);
            // The one txt_cat_item_padding dimension goes on all four sides here and on the size,
            // status and id texts below.
            catItemName.setPadding(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding));

            // Order Size
            itemSize = itemView.findViewById(R.id.txtSizeOrder);
            itemSize.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding)
            );

            itemColor = itemView.findViewById(R.id.txtColorOrder);

            // Order Status
            itemStatus = itemView.findViewById(R.id.txtStatusOrder);
            itemStatus.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding)
            );

            // Order Item Image

            itemImg = itemView.findViewById(R.id.col_item_img);
            foreground_img = itemView.findViewById(R.id.img_forground);
            // The product image and its overlay get identical margins so the "+N More" overlay
            // sits exactly over the image.
            RelativeLayout.LayoutParams temLayoutParams = (RelativeLayout.LayoutParams) itemImg.getLayoutParams();
            temLayoutParams.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_bottom));
            temLayoutParams.setMarginStart( MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_start));
            temLayoutParams.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_end));
            itemImg.setLayoutParams(temLayoutParams);

            RelativeLayout.LayoutParams forgroundLayoutParams = (RelativeLayout.LayoutParams) foreground_img.getLayoutParams();
            forgroundLayoutParams.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_bottom));
            forgroundLayoutParams.setMarginStart( MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_start));
            forgroundLayoutParams.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_end));
            foreground_img.setLayoutParams(forgroundLayoutParams);

            // Order Id
            orderId = itemView.findViewById(R.id.txtOrderId);
            orderId.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding)
            );

            relOrderItem = itemView.findViewById(R.id.relOrderItem);

            // Only the bottom margin is changed, from the dp1 dimension, to space stacked cards
            // apart.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) relOrderItem.getLayoutParams();
            marginParams.bottomMargin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp1);
            relOrderItem.setLayoutParams(marginParams);
            // The card background comes from the screen-background preference, which must be a
            // colour string Color.parseColor accepts.
            relOrderItem.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        }
    }
}
