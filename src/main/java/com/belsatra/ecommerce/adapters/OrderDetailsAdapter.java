/*
 * Shows each product of one order as a row in a RecyclerView, reading rows from the order model's
 * product list by position. Each row repeats the order-level number and fulfillment status beside
 * the product's own title, option labels and image. Tapping a row opens the product details screen
 * for that product's id. Each row's background is set once, when its holder is built, from the
 * screen color stored in PrefManager.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.OrderModel;
import com.belsatra.ecommerce.models.OrderProduct;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.bumptech.glide.Glide;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailViewHolder> {

    /**
     * Both getItemCount and onBindViewHolder read this order's product list on every call, so the
     * row count always follows that list's current size.
     */
    OrderModel order;
    Context context;
    @NonNull
    @Override
    public OrderDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent,R.layout.order_item, parent, false);
        return new OrderDetailViewHolder(view);
    }

    public OrderDetailsAdapter(OrderModel order,Context context) {
        this.order = order;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return order.getOrderProduct().size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailViewHolder holder, int position) {
        OrderProduct orderProduct = order.getOrderProduct().get(position);
        holder.catItemName.setText(orderProduct.getProdTitle());
        holder.orderId.setText("OrderId : "+order.getOrderNumber());
        // Title-cases the status by upper-casing the first character and lower-casing the rest, so
        // "FULFILLED" is shown as "Status : Fulfilled".
        holder.itemStatus.setText("Status : "+order.getFulfillmentStatus().substring(0,1).toUpperCase()+order.getFulfillmentStatus().substring(1).toLowerCase());
        // Holders are recycled, so both option labels are reset to visible and empty before
        // filling. Without this, a row would keep the text of whichever product used the holder
        // before.
        holder.itemSize.setVisibility(View.VISIBLE);
        holder.itemColor.setVisibility(View.VISIBLE);
        holder.itemSize.setText("");
        holder.itemColor.setText("");
        holder.imgArrow.setVisibility(View.GONE);

        // If the first selected option's name is exactly "Size", it fills the size label;
        // otherwise it fills the color label. Any other name, such as "Material", is therefore
        // shown with the "Color:" prefix.
        if(orderProduct.getSelectedOptions().get(0).getName().equals("Size")) {
            holder.itemSize.setText("Size: "+orderProduct.getSelectedOptions().get(0).getValue());
        }
        else {
            holder.itemColor.setText("Color: "+orderProduct.getSelectedOptions().get(0).getValue());
        }

        // The second option follows the same rule. When a product has only one option, get(1)
        // throws and the empty catch leaves the other label blank.
        try {
            if (orderProduct.getSelectedOptions().get(1).getName().equals("Size")) {
                holder.itemSize.setText("Size: "+orderProduct.getSelectedOptions().get(1).getValue());
            } else {
                holder.itemColor.setText("Color: "+orderProduct.getSelectedOptions().get(1).getValue());
            }
        }
        catch (Exception e){}

        // Glide is given the application context, so this load follows the application's lifecycle
        // rather than a screen's. The placeholder shows until the image arrives.
        Glide.with(MyApplication.getContext())
                .load(orderProduct.getProgImg())
                .centerCrop()
                .placeholder(R.drawable.placeholder2).into(holder.itemImg);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen is started with the context passed to the constructor, and
                // the product id travels under the "product_id" extra.
                Intent intent=new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("product_id",orderProduct.getPid());
                context.startActivity(intent);
            }
        });

    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder
    {
        TextView catItemName,itemSize,itemColor,itemStatus,orderId;
        ImageView itemImg,imgArrow;
        RelativeLayout relOrderItem;
        public OrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            catItemName = itemView.findViewById(R.id.txt_cat_item);
            itemSize = itemView.findViewById(R.id.txtSizeOrder);
            itemColor = itemView.findViewById(R.id.txtColorOrder);
            itemStatus = itemView.findViewById(R.id.txtStatusOrder);
            itemImg = itemView.findViewById(R.id.col_item_img);
            orderId = itemView.findViewById(R.id.txtOrderId);
            relOrderItem = itemView.findViewById(R.id.relOrderItem);
            imgArrow = itemView.findViewById(R.id.imgArrow);
            // Color.parseColor throws IllegalArgumentException if the stored background string is
            // not a color it can parse, such as "#RRGGBB".
            PrefManager prefManager=new PrefManager(MyApplication.getContext());
            relOrderItem.setBackgroundColor(Color.parseColor(prefManager.getScreenBg()));
        }
    }

}
