/*
 * Lists the products of an order for review in a RecyclerView and lays each row out in one of two
 * modes, chosen by the list's size. With several products, each row starts collapsed behind a
 * "tell us" control. The two click listeners set in onBindViewHolder expand and collapse that
 * row's review popup, and all rows except the last show the linColor5 block. With a single
 * product, the popup is shown at once and the expand controls stay hidden. Holders apply theme
 * colors, dimensions and shapes when created, so binding only sets content and visibility.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.OrderProduct;
import com.belsatra.ecommerce.utils.PrefManager;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class Order_Review_adapter extends RecyclerView.Adapter<Order_Review_adapter.OrderViewHolder> {
    Context context;
    List<OrderProduct> orderProductList;
    /**
     * Shared by every row rather than kept per holder. Binding overwrites it for each option, and
     * only its latest value matters.
     */
    Boolean is_default=false;

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent,R.layout.order_review_adapter, parent, false);
        return new OrderViewHolder(view);
    }

    public Order_Review_adapter( Context context,List<OrderProduct> orderProductList) {
        this.context = context;
        this.orderProductList=orderProductList;
    }
    /**
     * Reads the old size before appending, so the inserted range starts at the old end. With 3
     * rows and 2 new products, it notifies insertion at positions 3 and 4. The products are added
     * to the list given to the constructor, so that list must be mutable.
     */
    public void addItems(List<OrderProduct> newProductModels) {
        int prev_size = orderProductList.size();
        orderProductList.addAll(newProductModels);
        notifyItemRangeInserted(prev_size, newProductModels.size());
    }
    @Override
    public int getItemCount() {
        return orderProductList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
           OrderProduct orderProduct=orderProductList.get(position);
        holder.catItemName.setText(orderProduct.getProdTitle());

        // The mode depends on the whole list's size, not on the position. Two or more products
        // give collapsed rows with the "tell us" trigger; exactly one gives an always-open popup.
        if (orderProductList.size()>1){
            holder.tellus.setVisibility(View.VISIBLE);
            holder.close_tellus.setVisibility(View.GONE);
            holder.linColor3.setVisibility(View.GONE);
            holder.linColor.setVisibility(View.GONE);
            holder.linColor2.setVisibility(View.GONE);
            holder.linColor4.setVisibility(View.VISIBLE);
            holder.pop_up.setVisibility(View.GONE);

            Log.e("order_review_adapet ", String.valueOf(position));
            // Only the last row hides linColor5. With 3 products, positions 0 and 1 show it and
            // position 2 does not.
            if (position != orderProductList.size() - 1) {
                Log.e("order_review_adapet  ", "visible");
                holder.linColor5.setVisibility(View.VISIBLE);
            } else {
                Log.e("order_review_adapet  ", "gone");
                holder.linColor5.setVisibility(View.GONE);
            }

        }else {
            // Both branches set each toggled view explicitly, because a recycled holder may carry
            // visibility left by an earlier row or by the click listeners.
            holder.close_tellus.setVisibility(View.GONE);
            holder.linColor3.setVisibility(View.VISIBLE);
            holder.linColor.setVisibility(View.VISIBLE);
            holder.linColor2.setVisibility(View.GONE);
            holder.tellus.setVisibility(View.GONE);
            holder.pop_up.setVisibility(View.VISIBLE);
            holder.linColor4.setVisibility(View.GONE);
            holder.linColor5.setVisibility(View.GONE);

        }
        // Builds "Name : Value" pairs joined by " , ", so Size M and Color Red give "Size : M ,
        // Color : Red". The text view is rewritten on each pass and ends holding the full string.
        StringBuilder s=new StringBuilder();
        holder.orderId.setText("");
        for (int i=0;i<orderProduct.getSelectedOptions().size();i++){
            s.append(orderProduct.getSelectedOptions().get(i).getName()+" : "+orderProduct.getSelectedOptions().get(i).getValue());
            if(i<orderProduct.getSelectedOptions().size()-1){
                s.append(" , ");
            }
            // Visibility is recomputed for every option, so the last option decides. If its value
            // is "Default Title", the line is hidden even when earlier options carry real values.
            // With no options, the text stays empty and visibility keeps its previous state.
            is_default = orderProduct.getSelectedOptions().get(i).getValue().equals("Default Title");
            if (is_default==true) {
                holder.orderId.setVisibility(View.GONE);
            }else{
                holder.orderId.setVisibility(View.VISIBLE);
            }
            holder.orderId.setText(s.toString());
        }
        // An empty string is used when the product has no image URL, and that value is what Glide
        // receives below.
        String imgUrl = "";
        if (!orderProduct.getProgImg().isEmpty()) {
            imgUrl = orderProduct.getProgImg();
        }

        // Listeners are replaced on every bind and capture this holder, so they act on whichever
        // product the holder currently shows. Expanding hides the trigger and shows the close
        // icon, the popup and linColor3.
        holder.tellus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tellus.setVisibility(View.GONE);
                holder.close_tellus.setVisibility(View.VISIBLE);
                holder.pop_up.setVisibility(View.VISIBLE);
                holder.linColor2.setVisibility(View.GONE);
                holder.linColor3.setVisibility(View.VISIBLE);

            }
        });
        // Collapsing resets tellus, close_tellus, pop_up, linColor2 and linColor3 to the states
        // the multi-product branch gives them. linColor and linColor4 are left as they are.
        holder.close_tellus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tellus.setVisibility(View.VISIBLE);
                holder.close_tellus.setVisibility(View.GONE);
                holder.pop_up.setVisibility(View.GONE);
                holder.linColor2.setVisibility(View.GONE);
                holder.linColor3.setVisibility(View.GONE);
            }
        });
        Glide.with(MyApplication.getContext())
                .load(imgUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder2).into(holder.itemImg);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder
    {
        TextView catItemName,itemSize,itemColor,itemStatus,orderId,tellus;

        ImageView itemImg,close_tellus;
        RelativeLayout relOrderItem,foreground_img;
        ConstraintLayout pop_up;
        LinearLayout order_txt_layout,linColor;
        LinearLayout linColor2,linColor5;
        LinearLayout linColor3,linColor4;
        TextInputLayout review_edt_layout;
        RatingBar ratingBar;
        Button submit;
        AppCompatEditText review_edt;
        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            review_edt=itemView.findViewById(R.id.review_edt);
            close_tellus=itemView.findViewById(R.id.close_tellus);
            // Tints the close icon with the stored primary theme color. SRC_IN keeps the icon's
            // shape and replaces only its color.
            close_tellus.setColorFilter(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()),PorterDuff.Mode.SRC_IN);
            review_edt_layout=itemView.findViewById(R.id.review_edt_layout);
            tellus=itemView.findViewById(R.id.tellus);
            pop_up=itemView.findViewById(R.id.pop_up);
            linColor=itemView.findViewById(R.id.linColor);
            linColor2=itemView.findViewById(R.id.linColor2);
            linColor3=itemView.findViewById(R.id.linColor3);
            linColor4=itemView.findViewById(R.id.linColor4);
            linColor5=itemView.findViewById(R.id.linColor5);
            order_txt_layout=itemView.findViewById(R.id.order_txt_layout);
            // The cast requires order_txt_layout's parent to be a RelativeLayout; with any other
            // parent, getLayoutParams returns another type and the cast throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) order_txt_layout.getLayoutParams();
            params.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.order_txt_layout_margin_start));
            order_txt_layout.setLayoutParams(params);
            catItemName = itemView.findViewById(R.id.txt_cat_item);
            // The same padding resource is applied to all four sides of the title, size, status
            // and option-text views.
            catItemName.setPadding(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding));
            itemSize = itemView.findViewById(R.id.txtSizeOrder);
            itemSize.setPadding(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding));
            itemColor = itemView.findViewById(R.id.txtColorOrder);
            itemStatus = itemView.findViewById(R.id.txtStatusOrder);
            itemStatus.setPadding(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding));
            itemImg = itemView.findViewById(R.id.col_item_img);
            // This cast likewise requires a RelativeLayout parent. The top margin uses a
            // review-specific dimension, while the bottom, start and end margins use col_item_img
            // dimensions.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) itemImg.getLayoutParams();
            params1.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.review_item_img_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_bottom));
            params1.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_start));
            params1.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.col_item_img_margin_end));
            itemImg.setLayoutParams(params1);
            orderId=itemView.findViewById(R.id.txtOrderId);
            orderId.setPadding(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding),MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_cat_item_padding));
            relOrderItem = itemView.findViewById(R.id.relOrderItem);
            // getDimensionPixelSize converts the dimension resource to a whole pixel count, which
            // becomes the row's bottom margin.
            int bottomMarginDp = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp1);
            // Update the value of bottomMargin for RecyclerView item
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) relOrderItem.getLayoutParams();
            params2.bottomMargin = bottomMarginDp;
            relOrderItem.setLayoutParams(params2);
            // Every color string read from PrefManager goes through Color.parseColor, which throws
            // IllegalArgumentException for any value it cannot parse.
            PrefManager prefManager=new PrefManager(MyApplication.getContext());
            relOrderItem.setBackgroundColor(Color.parseColor(prefManager.getScreenBg()));
            ratingBar=itemView.findViewById(R.id.rating);
            // The filled and secondary parts of the stars use the primary theme color, while the
            // empty part is a fixed dark gray.
            ratingBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(prefManager.getPrimaryTheme())));
            ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#454343")));
            ratingBar.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(prefManager.getPrimaryTheme())));
            submit=itemView.findViewById(R.id.submit);
            // Recolors the button's existing background, so that background must be a
            // GradientDrawable or the cast throws ClassCastException.
            GradientDrawable background= (GradientDrawable) submit.getBackground();
            background.setColor(Color.parseColor(prefManager.getPrimaryTheme()));
            // A rounded white box with a 5 px light gray stroke for the review field. The eight
            // radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, all 20 px.
            GradientDrawable shape=new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadii(new float[] {20,20, 20,20, 20,20, 20,20});
            shape.setColor(Color.parseColor("#FFFFFF"));
            shape.setStroke(5, Color.parseColor("#D7D7D7"));

            review_edt_layout.setBackground(shape);
            // All five linColor blocks share the stored secondary background color.
            linColor.setBackgroundColor(Color.parseColor(prefManager.getSecondaryBg()));
            linColor2.setBackgroundColor(Color.parseColor(prefManager.getSecondaryBg()));
            linColor3.setBackgroundColor(Color.parseColor(prefManager.getSecondaryBg()));
            linColor4.setBackgroundColor(Color.parseColor(prefManager.getSecondaryBg()));
            linColor5.setBackgroundColor(Color.parseColor(prefManager.getSecondaryBg()));
        }
    }
}
