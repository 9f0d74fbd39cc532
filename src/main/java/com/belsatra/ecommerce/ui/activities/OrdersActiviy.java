/*
 * Lists the user's orders. onCreate inflates the layout, binds and themes the views, and builds
 * two tabs, "My Orders" and "Cancelled Orders", that are paged by CategoryTabAdapter in a
 * ViewPager, with tab and page selection kept in step by listeners. A connectivity LiveData shows
 * or hides a no-network panel as the state changes. Each onResume asks OrderViewModel for the
 * orders and shows a progress overlay until they arrive. It then shows either an empty-state
 * panel, whose button opens MainActivity, or the orders in a RecyclerView.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.CategoryTabAdapter;
import com.belsatra.ecommerce.adapters.OrderAdapter;
import com.belsatra.ecommerce.models.OrderModel;
import com.belsatra.ecommerce.network.InternetConnectivityLiveData;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.OrderViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class OrdersActiviy extends AppCompatActivity {
    AppBarLayout appBarLayout;
    /**
     * The tab titles; setDynamicFragmentToTabLayout adds one tab for each entry, in this order.
     */
    String[] categories = {"My Orders", "Cancelled Orders"};
    ViewPager viewPager;
    TabLayout mTabLayout;
    OrderViewModel orderViewModel;
    RelativeLayout cart_empty, relnetwork, relOrder, relProgress;
    Button rl_order_now;
    TextView no_order_text;
    ImageView order_img, imgBack;
    RecyclerView recyclerViewOrder;
    ProgressBar progressBar;
    /**
     * Set to false when connectivity is lost; nothing in this class sets it back to true.
     */
    boolean isNetwork;
    private InternetConnectivityLiveData internetConnectivityLiveData;
    /**
     * Binds views, adjusts image padding and margins from dimension resources, and applies theme
     * colours from PrefManager. The tabs are created last, after the listeners that keep them in
     * sync with the pager are in place.
     */
    private void initialise() {
        imgBack = findViewById(R.id.imgBackOrder);
        order_img = findViewById(R.id.img);
        // The same padding dimension is applied to all four sides of the image.
        order_img.setPadding(getResources().getDimensionPixelSize(R.dimen.order_img_padding),getResources().getDimensionPixelSize(R.dimen.order_img_padding),getResources().getDimensionPixelSize(R.dimen.order_img_padding),getResources().getDimensionPixelSize(R.dimen.order_img_padding));
        appBarLayout = findViewById(R.id.appbar_order);
        viewPager = findViewById(R.id.viewpager);
        relnetwork = findViewById(R.id.relNoNetOrder);
        mTabLayout = findViewById(R.id.tabs);
        recyclerViewOrder = findViewById(R.id.ordersRecycler);
        progressBar = findViewById(R.id.progressBarOrder);
        relProgress = findViewById(R.id.relProgressOrder);
        relOrder = findViewById(R.id.relOrder);
        cart_empty = findViewById(R.id.cart_empty);
        no_order_text = findViewById(R.id.no_order_text);
        // Overrides only the top margin of the empty-state text and the order-now button, from
        // dimension resources; left, right and bottom margins are set to 0.
        RelativeLayout.LayoutParams  layoutParams1 = (RelativeLayout.LayoutParams) no_order_text.getLayoutParams();
        layoutParams1.setMargins(0,getResources().getDimensionPixelSize(R.dimen.no_order_text_margin_top),0,0);
        no_order_text.setLayoutParams(layoutParams1);
        rl_order_now = findViewById(R.id.rl_order_now);
        AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()), rl_order_now);
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) rl_order_now.getLayoutParams();
        layoutParams.setMargins(0,getResources().getDimensionPixelSize(R.dimen.rl_order_now_margin_top),0,0);
        rl_order_now.setLayoutParams(layoutParams);
        orderViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // Clears the translucent status flag and draws the status bar background itself, so the
        // top bar colour set next shows. Color.parseColor throws IllegalArgumentException on a
        // theme string it cannot parse.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        mTabLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        relOrder.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        imgBack.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        // With two tabs, an off-screen limit of 2 keeps both pages created while either one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Swiping pages moves the selected tab, and the tab listener below moves the pager when a
        // tab is tapped, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setDynamicFragmentToTabLayout();
    }
    /**
     * Tabs must be added before the adapter is built, because the adapter gets its page count from
     * getTabCount, which here is 2.
     */
    private void setDynamicFragmentToTabLayout() {
        for (int i = 0; i < categories.length; i++) {
            TabLayout.Tab tabItem;
            tabItem = mTabLayout.newTab().setText(categories[i]);
            mTabLayout.addTab(tabItem);
        }

        final CategoryTabAdapter adapter = new CategoryTabAdapter(
                this.getSupportFragmentManager(), mTabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }
    /**
     * Shows the no-network panel whenever the LiveData emits false and hides it on true. The
     * observer is bound to this activity's lifecycle.
     */
    private void checkInternetConnectivity() {
        internetConnectivityLiveData = new InternetConnectivityLiveData(this);
        internetConnectivityLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    isNetwork = false;
                    relnetwork.setVisibility(View.VISIBLE);
                } else
                    relnetwork.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * initialise must run before checkInternetConnectivity and the back listener, because they use
     * relnetwork and imgBack, which it assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_activiy);
        initialise();
        checkInternetConnectivity();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs on every resume, so coming back to this screen reloads the orders behind a progress
     * overlay. Each call replaces the observer that the previous one registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        // The progress overlay set just above stays visible until this LiveData emits; the
        // observer hides it first, whether or not the list is empty.
        LiveData<List<OrderModel>> orders = orderViewModel.getOrderDetails(null);
        orders.removeObservers(this);
        orders.observe(this, new Observer<List<OrderModel>>() {
            @Override
            public void onChanged(List<OrderModel> orderModels) {
                progressBar.setVisibility(View.GONE);
                relProgress.setVisibility(View.GONE);
                // An empty list shows the empty-state panel and wires the order-now button to open
                // MainActivity. The RecyclerView keeps whatever adapter it had before.
                if (orderModels.size() == 0) {
                    cart_empty.setVisibility(View.VISIBLE);
                    ShapeDrawable shapeDrawable = new ShapeDrawable();
                    float[] radii = new float[]{(float) 15, (float) 15, (float) 15, (float) 15, (float) 15, (float) 15, (float) 15, (float) 15};
                    shapeDrawable.setShape(new RoundRectShape(radii, null, null));
                    rl_order_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrdersActiviy.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A non-empty list hides the empty-state panel and installs a new adapter and
                    // layout manager on every emission.
                    cart_empty.setVisibility(View.GONE);
                    OrderAdapter orderAdapter = new OrderAdapter(OrdersActiviy.this, orderModels);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrdersActiviy.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    // Reverse layout draws item 0 at the bottom, so the last element of
                    // orderModels appears at the top of the list.
                    linearLayoutManager.setReverseLayout(true);
                    linearLayoutManager.setStackFromEnd(true);
                    recyclerViewOrder.setLayoutManager(linearLayoutManager);
                    recyclerViewOrder.setAdapter(orderAdapter);
                }
            }
        });
    }
}
