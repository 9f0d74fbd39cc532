/*
 * Shows category tabs over a ViewPager and a vertical list of collections loaded page by page from
 * CategoryViewModel, with an optional bottom navigation bar built from a "tabbar" extra. onCreate
 * runs initialise, which binds views, applies theme colours from PrefManager, creates the view
 * models and builds the tabs. It then watches connectivity, observes the collection list, requests
 * the first page, and adds a scroll listener that asks for the next page when the list reaches its
 * end. The observer and the scroll listener share collectionModels, scrollPosition and isLoading.
 * onResume restyles the navigation bar and registers the cart badge observer once.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.CategoryActivityAdapter;
import com.belsatra.ecommerce.adapters.CategoryTabAdapter;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.jsonModel.Tabbar;
import com.belsatra.ecommerce.network.InternetConnectivityLiveData;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.CategoryViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends AppCompatActivity {

    /**
     * Its length sets both the number of tabs and the page count given to CategoryTabAdapter.
     */
    String[] categories = {"All", "Men", "Women", "Kids"};
    CategoryViewModel categoryViewModel;
    private ViewPager viewPager;
    private TabLayout mTabLayout;
    TextView category_title;
    BottomNavigationView bottomNavigationView;
    Tabbar tabbar;
    RecyclerView recyclerView;
    CategoryActivityAdapter categoryActivityAdapter;
    RelativeLayout relNetwork;
    ImageView imgBackCat;
    ProgressBar progressBar, progressBarscroll;
    RelativeLayout relProgress;
    RecyclerView.LayoutManager layoutManager;
    CartViewModel cartViewModel;
    BadgeDrawable badge;
    /**
     * onResume runs each time the screen returns to the foreground, so this flag keeps the cart
     * observer from being registered again.
     */
    private boolean cartObserved = false;
    AppBarLayout appBarLayout;
    private InternetConnectivityLiveData internetConnectivityLiveData;
    /**
     * Holds whether the last scroll event had dy > 0; the scroll listener compares it with the
     * next dy to detect a change of direction.
     */
    private boolean isScrollingUp = false;
    /**
     * Set when a page request is made at the list's end, and cleared only when the scroll
     * direction changes, so staying at the bottom sends one request.
     */
    private boolean isLoading = false;
    /**
     * Recomputed on each scroll as the loaded count minus 5, then used by the observer to restore
     * position after rebuilding the adapter; 20 loaded items give 15.
     */
    int scrollPosition = 0;
    /**
     * Accumulates every page received; the observer only appends to it and never clears it.
     */
    List<CollectionModel> collectionModels = new ArrayList<>();


    private void initialise() {
        viewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);
        category_title = findViewById(R.id.category_title);
        String fontPref = getResources().getString(R.string.inter);
        Utils.setFontFamilyFromString(category_title.getContext(), category_title, fontPref);
        bottomNavigationView = findViewById(R.id.bottom_navigation_category);
        bottomNavigationView.setSelectedItemId(R.id.category);
        recyclerView = findViewById(R.id.recyclerCat);
        relNetwork = findViewById(R.id.relNoNetCat);
        imgBackCat = findViewById(R.id.imgBackCat);
        progressBarscroll = findViewById(R.id.progressBarscroll);
        appBarLayout = findViewById(R.id.appbar_category);
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Theme colours are stored as colour strings, and Color.parseColor throws
        // IllegalArgumentException on one it cannot parse.
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        appBarLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));
        imgBackCat.getDrawable().setTint(Color.parseColor(new PrefManager(MyApplication.getContext()).getLightTextColor()));
        recyclerView.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
        // ViewModelProvider(this) scopes both view models to this activity, so they survive
        // configuration changes.
        categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        progressBar = findViewById(R.id.progressBarCat);
        relProgress = findViewById(R.id.relProgressWishlist);
        // Both loading indicators stay visible until the first delivery to the collection observer
        // hides them.
        progressBar.setVisibility(View.VISIBLE);
        relProgress.setVisibility(View.VISIBLE);
        // Without the extra, the navigation bar is hidden and the back arrow stays; with it, the
        // bar is configured and the back arrow is hidden.
        if (getIntent().getSerializableExtra("tabbar") == null) {
            bottomNavigationView.setVisibility(View.GONE);
        } else {
            tabbar = (Tabbar) getIntent().getSerializableExtra("tabbar");
            bottomNavBar(tabbar);
            imgBackCat.setVisibility(View.GONE);
        }

        // A limit of 5 pages on each side keeps all four category pages alive.
        viewPager.setOffscreenPageLimit(5);
        // Together with the tab listener below, this syncs both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        setDynamicFragmentToTabLayout();
    }


    private void setDynamicFragmentToTabLayout() {
        // the number of tab should be same the number of categories
        for (int i = 0; i < categories.length; i++) {
            TabLayout tabLayout = mTabLayout;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(categories[i]);
            // The second argument selects only the first tab added, when the count is still 0.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }
        CategoryTabAdapter adapter = new CategoryTabAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void bottomNavBar(Tabbar tabbar) {

        // The first style entry chooses the label mode; any value other than "NO_LABEL" shows
        // labels.
        if (tabbar.getStyle().get(0).equals("NO_LABEL")) {
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
        } else {
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        }

        // Items are only ever made visible here, never hidden; element types other than the five
        // listed are ignored.
        for (int i = 0; i < tabbar.getElements().size(); i++) {
            switch (tabbar.getElements().get(i).getType()) {
                case "home": {
                    bottomNavigationView.getMenu().findItem(R.id.home).setVisible(true);
                    break;
                }
                case "categories": {
                    bottomNavigationView.getMenu().findItem(R.id.category).setVisible(true);
                    break;
                }
                case "wishlist": {
                    bottomNavigationView.getMenu().findItem(R.id.wishlist).setVisible(true);
                    break;
                }
                case "cart": {
                    bottomNavigationView.getMenu().findItem(R.id.cart).setVisible(true);
                    break;
                }
                case "profile": {
                    bottomNavigationView.getMenu().findItem(R.id.profile).setVisible(true);
                    break;
                }
            }

        }
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    // Category is already this screen, so it returns true without starting
                    // anything; this is also what runs when onResume selects this item.
                    case R.id.category: {
                        return true;
                    }
                    case R.id.wishlist: {
                        // Each other destination gets the same tabbar so its own bar is built the
                        // same way, and the zero transitions make switching look instant.
                        intent = new Intent(getApplicationContext(), WishlistActivity.class);
                        intent.putExtra("tabbar", tabbar);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    }
                    case R.id.home: {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("tabbar", tabbar);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    }
                    case R.id.cart: {
                        intent = new Intent(getApplicationContext(), CartActivity.class);
                        intent.putExtra("tabbar", tabbar);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    }
                    // A logged-in user goes to AccountActivity with the tabbar; otherwise the
                    // SplashActivity.isOtp_enabled flag picks the OTP or password login screen,
                    // and no tabbar extra is passed.
                    case R.id.profile: {
                        PrefManager prefManager = new PrefManager(CategoryActivity.this);
                        if (prefManager.isLoggedIn()) {
                            intent = new Intent(getApplicationContext(), AccountActivity.class);
                            intent.putExtra("tabbar", tabbar);
                        } else {
                            if (SplashActivity.isOtp_enabled){
                            intent = new Intent(getApplicationContext(), otp_login.class);
                        } else {
                            intent = new Intent(getApplicationContext(), LoginActivity.class);
                        }
                        }
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    }
                }
                // Returning false for an unknown item leaves the current selection unchanged.
                return false;
            }
        });
    }

    private void checkInternetConnectivity() {
        internetConnectivityLiveData = new InternetConnectivityLiveData(this);
        internetConnectivityLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNetworkAvailable) {
                // The no-network overlay is shown while the connection is down and hidden once it
                // returns.
                if (!isNetworkAvailable)
                    relNetwork.setVisibility(View.VISIBLE);
                else
                    relNetwork.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests a page only when the last loaded item reports a next page, passing its cursor. If
     * next is false nothing is requested, and isLoading stays set until the scroll direction
     * changes.
     */
    private void loadMoreData(Boolean next, String cursor) {
        if (next) {
            Log.e("loadMoreData: ", next + "  " + cursor);
            // The bottom spinner shown here is hidden again by the collection observer when the
            // page arrives.
            progressBarscroll.setVisibility(View.VISIBLE);
            categoryViewModel.getCollections(cursor);

        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // The view models are created with empty extras instead of the activity's default ones.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed: ", "category");
        // Closes with a fade, without calling super.onBackPressed.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initialise();
        checkInternetConnectivity();
        imgBackCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each delivery hides all progress indicators and sets a new layout manager. A non-empty
        // page is appended, a new adapter is built over the whole list, and the view jumps to
        // scrollPosition. For example, with 10 items loaded, scrolling sets scrollPosition to 5; a
        // 10-item page then gives 20 items, and the list opens at item 5. A null or empty page
        // only hides the indicators.
        categoryViewModel.getCollectionListObserver().observe(this, new Observer<List<CollectionModel>>() {
            @Override
            public void onChanged(List<CollectionModel> collectionModels) {
                progressBar.setVisibility(View.GONE);
                relProgress.setVisibility(View.GONE);
                progressBarscroll.setVisibility(View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                if (collectionModels != null && !collectionModels.isEmpty()) {
                    // The parameter shadows the field, so the qualified name is needed to reach
                    // the accumulated list.
                    CategoryActivity.this.collectionModels.addAll(collectionModels);
                    CategoryActivityAdapter adapter = new CategoryActivityAdapter(CategoryActivity.this.collectionModels, CategoryActivity.this, SplashActivity.jsonRoot);
                    recyclerView.setAdapter(adapter);
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
                }
            }
        });

        // A null cursor asks for the first page.
        categoryViewModel.getCollections(null);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // True only when the sign of dy differs from the previous event, meaning the user
                // reversed direction; this re-arms loading.
                if ((dy > 0 && !isScrollingUp) || (dy < 0 && isScrollingUp)) {
                    isLoading = false;
                }

                isScrollingUp = dy > 0;
                scrollPosition = collectionModels.size() - 5;
                Log.e("scrollPosition ", String.valueOf(scrollPosition));

                // canScrollVertically(1) is false once the list cannot scroll further down. The
                // last loaded item supplies both the has-next flag and the cursor for the next
                // request.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    isLoading = true;
                    loadMoreData(collectionModels.get(collectionModels.size() - 1).getHasnext(), collectionModels.get(collectionModels.size() - 1).getCursor());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselecting the category item when returning here runs the listener's category case,
        // which starts nothing.
        bottomNavigationView.setSelectedItemId(R.id.category);
        // Create state list for icon colors
        ColorStateList iconColorStateList = new ColorStateList(
                new int[][] {
                        new int[] { android.R.attr.state_checked },
                        new int[] { /* default */ }
                },
                new int[] {
                        Color.parseColor(new PrefManager(this).getPrimaryTheme()),  // Selected color
                        Color.parseColor(new PrefManager(this).getSecondaryTextColor())   // Default color
                }
        );

// Apply the same color state list to icon and text tint
        bottomNavigationView.setItemIconTintList(iconColorStateList);
        bottomNavigationView.setItemTextColor(iconColorStateList);
        // Restyling runs on every resume, but the cart observer is registered only the first time.
        if (cartObserved) {
            return;
        }
        cartObserved = true;
        cartViewModel.getAllCartItems().observe(this, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                badge = bottomNavigationView.getOrCreateBadge(R.id.cart);
                // The badge shows the number of cart rows, not total quantity, and is hidden when
                // the cart is empty.
                if (cartProductModels.size() != 0) {
                    badge.setBackgroundColor(getResources().getColor(R.color.notification_badge));
                    badge.setNumber(cartProductModels.size());
                    badge.setVisible(true);
                } else {
                    badge.setVisible(false);
                }
            }
        });
    }
}
