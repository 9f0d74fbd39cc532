/*
 * Lists the products of a single order so the user can write reviews for them. onCreate themes the
 * status bar and app bar from PrefManager colours. It then reads a serialized OrderModel from the
 * "order_model" extra and hands its products to Order_Review_adapter in a vertical list.
 */
package com.belsatra.ecommerce.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.Order_Review_adapter;
import com.belsatra.ecommerce.models.OrderModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.android.material.appbar.AppBarLayout;

public class Create_Review_activity extends AppCompatActivity {

    RecyclerView recyclerViewOrder;
    AppBarLayout appBarLayout;

    /**
     * Must run after setContentView, because both views are looked up in activity_create_review.
     */
    private void initialise() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout = findViewById(R.id.appbar_order);
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        recyclerViewOrder = findViewById(R.id.ordersRecycler);
    }

    /**
     * Supplies empty creation extras to any ViewModel that the default factory builds for this
     * activity.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);

        initialise();

        // If the extra is missing, model is null, the list keeps no adapter and the screen stays
        // empty apart from a log line.
        OrderModel model = (OrderModel) getIntent().getSerializableExtra("order_model");
        if (model != null) {
            Order_Review_adapter adapter = new Order_Review_adapter(this, model.getOrderProduct());
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // With reverseLayout and stackFromEnd both set, adapter position 0 is drawn at the
            // bottom, so the products appear in reverse order.
            manager.setReverseLayout(true);
            manager.setStackFromEnd(true);
            recyclerViewOrder.setLayoutManager(manager);
            recyclerViewOrder.setAdapter(adapter);
        } else {
            Log.e("order_review", "null");
        }

    }
}
