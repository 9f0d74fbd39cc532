/*
 * Shows a fixed number of rows from the order_item layout, each with the same "Shoe" name and
 * "Size : 8UK" text rather than data from a list. Tapping any row opens OrderDetailsActivity
 * without extras, started through the context given at construction.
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
import com.belsatra.ecommerce.ui.activities.OrderDetailsActivity;
import com.belsatra.ecommerce.utils.PrefManager;

public class CategoryFragmentAdapter extends RecyclerView.Adapter<CategoryFragmentAdapter.CategoryFragmentViewHolder> {

    Context context;
    /**
     * The only data kept: getItemCount returns it directly, so it sets how many identical rows
     * appear.
     */
    int count;

    @NonNull
    @Override
    public CategoryFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.order_item,parent,false);
        return new CategoryFragmentViewHolder(view);
    }

    public CategoryFragmentAdapter(Context context,int count) {
        this.context = context;
        this.count=count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryFragmentViewHolder holder, int position) {

        holder.catItemName.setText("Shoe");
        holder.itemSize.setText("Size : 8UK");
        // Every row opens the same screen, since the intent carries nothing about the position.
        holder.relOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent names its target using the application context, but it is started
                // through the stored context.
                Intent intent=new Intent(MyApplication.getContext(), OrderDetailsActivity.class);
                context.startActivity(intent);

            }
        });
    }

    public  class CategoryFragmentViewHolder extends RecyclerView.ViewHolder {

        TextView catItemName,itemSize,itemColor,itemStatus;
        RelativeLayout relOrderItem;
        ImageView itemImg;
        public CategoryFragmentViewHolder(@NonNull View itemView) {
            super(itemView);
            catItemName = itemView.findViewById(R.id.txt_cat_item);
            itemSize = itemView.findViewById(R.id.txtSizeOrder);
            itemColor = itemView.findViewById(R.id.txtColorOrder);
            itemStatus = itemView.findViewById(R.id.txtStatusOrder);
            itemImg = itemView.findViewById(R.id.col_item_img);
            relOrderItem = itemView.findViewById(R.id.relOrderItem);
            // The row background comes from the stored screen color and is parsed each time a
            // holder is created; the color, status and image views are found but not changed.
            relOrderItem.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        }
    }
}
