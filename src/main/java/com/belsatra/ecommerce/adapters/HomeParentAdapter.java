/*
 * Binds each section of the home screen layout held in JsonRoot to one row of an outer
 * RecyclerView, and picks how to draw it from the section's type: a horizontal image strip
 * ("slider"), a banner carousel ("banner") or a product list ("hlist"/"vlist"). A product list
 * section either gets a child adapter built straight from its elements after a short delay, or
 * first fetches its products through a Storefront GraphQL query. The static helpers below assemble
 * that query's text, and onProductsLoaded hands the matched products to the child adapter.
 * getRowNStyle writes the shared fields childView, rowType and styleType, which the layout-manager
 * choice and the child adapter constructors read right after each call. The adapter expects its
 * Context to be a MainActivity, because it gets view models, observers, window flags and UI-thread
 * posts through that activity.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.GraphResponse;
import app.graphql.Storefront;
import app.graphql.Result;
import app.graphql.AppUtils;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.MoneyModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.models.ProductPriceRangeModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.Home;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * One instance serves the whole home screen. Its fields mix constructor inputs, scratch values
 * rewritten on every bind, and view models taken from the activity when first needed.
 */
public class HomeParentAdapter extends RecyclerView.Adapter<HomeParentAdapter.HomeParentViewHolder> {
    Context context;

    /**
     * The screen-level loading views passed in by the caller. The banner and list branches and
     * onProductsLoaded hide them, and a see-more tap shows progressBar again while it works.
     */
    ProgressBar progressBar;
    RelativeLayout relProgress;
    JsonRoot jsonRoot;
    /**
     * Scratch values written only by getRowNStyle. styleType is the index of the last HSTYLE entry
     * found, and rowType picks which style entry the layout switch reads. Because they are fields
     * shared by all rows, each holds whatever the most recent call left in it.
     */
    int styleType, rowType;
    /**
     * The child list style that getRowNStyle hands to ProductListChildAdapter: "vlist" for an
     * empty style list, otherwise an HSTYLE entry.
     */
    String childView;
    /**
     * Assigned only when a list section fetches products or see-more is tapped. It comes from the
     * activity's ViewModelProvider, so every row shares one instance.
     */
    CollectionsViewModel collectionsViewModel;
    private String style, label;
    /**
     * Passed through unchanged to each ProductListChildAdapter built in onProductsLoaded.
     */
    ProductListChildAdapter.Addtocartinterface addtocart;
    /**
     * One pool is shared by every child RecyclerView, so item views created for one section can be
     * reused by another section with the same item view type.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * The observer set up in the constructor replaces this reference with each list it delivers.
     * It is then read when favourites are marked and passed to the child adapter.
     */
    List<WishlistModel> wishlistModelList = new ArrayList<>();
    WishListViewModel wishListViewModel;
    ProductListChildAdapter productListChildAdapter;
    /**
     * Filled by getIds with element values when a section's first element is a collection. This
     * class only appends to it.
     */
    List<String> id_list = new ArrayList<>();

    /**
     * The context must be a MainActivity, or the casts throw ClassCastException. The observer is
     * bound to the activity's lifecycle, so LiveData stops delivering to it once that activity is
     * destroyed.
     */
    public HomeParentAdapter(Context context, JsonRoot jsonRoot, ProgressBar progressbar, RelativeLayout relProgress, ProductListChildAdapter.Addtocartinterface addtocart) {
        this.context = context;
        this.jsonRoot = jsonRoot;
        progressBar = progressbar;
        this.relProgress = relProgress;
        this.addtocart = addtocart;

        wishListViewModel = new ViewModelProvider((MainActivity) context).get(WishListViewModel.class);
        wishListViewModel.getAllWishlistItems().observe((MainActivity) context, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {
                // Stays empty until the first emission. onProductsLoaded reads it.
                wishlistModelList = wishlistModels;
            }
        });

    }

    /**
     * Every viewType inflates the same home_adapter_layout. The differences between section kinds
     * are made in onBindViewHolder by showing and hiding parts of that one layout, so each branch
     * there sets the visibility of the parts it uses.
     */
    @NonNull
    @Override
    public HomeParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.home_adapter_layout, parent, false);
        return new HomeParentViewHolder(view);
    }

    /**
     * Looks up the section at this position in jsonRoot.getHome() and branches on its type string.
     * A type other than slider, banner, hlist or vlist changes nothing on the holder.
     */
    @Override
    public void onBindViewHolder(@NonNull HomeParentViewHolder holder, int position) {
        Home home = jsonRoot.getHome().get(position);
        if (home.getType().equals("slider")) {
            // A restricted service always shows linColor. Otherwise, when the first section is
            // also a slider, only position 0 is decided here: hidden when the saved address line
            // or pin is empty, shown when both are filled. When the first section has another
            // type, linColor is shown.
            if(new AppPreferences(MyApplication.getContext()).isServiceRestricted()){
                holder.linColor.setVisibility(View.VISIBLE);
            } else if (jsonRoot.getHome().get(0).getType().equals("slider")) {
                if(position==0){
                    if (new PrefManager(context).getSAddress1().equals(null)  || new PrefManager(context).getSAddress1().isEmpty() ||
                            new PrefManager(context).getSPin().isEmpty()){
                        holder.linColor.setVisibility(View.GONE);
                    } else {
                        holder.linColor.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.linColor.setVisibility(View.VISIBLE);
            }
            Log.e("SLIDER", "_________SLIDER");
            holder.txtTitle.setVisibility(View.GONE);
            holder.txtMore.setVisibility(View.GONE);
            holder.sliderView.setVisibility(View.GONE);
            holder.itemRecyclerView.setVisibility(View.VISIBLE);

            StringBuffer buffer = new StringBuffer();
            Log.e("Style 1: ", String.valueOf(home.getStyle()));

            // getStyle() is a list, so contains tests for an exact entry. For example,
            // ["ROUNDEDRECTANGLE_IMAGE", "WITH_LABEL"] gives ROUNDEDRECTANGLE_IMAGE and
            // WITH_LABEL, while ["WITH_LABEL"] gives ROUND_IMAGE and WITH_LABEL. Both fields then
            // go to SliderChildAdapter.
            if (home.getStyle().contains("ROUNDEDRECTANGLE_IMAGE")) {
                style = "ROUNDEDRECTANGLE_IMAGE";
            } else {
                style = "ROUND_IMAGE";
            }
            if (home.getStyle().contains("WITH_LABEL")) {
                label = "WITH_LABEL";
            } else {
                label = "NO_LABEL";
            }

            // type is overwritten on each pass, so after the loop it holds the last element's
            // type, and that alone chooses the branch below. With no elements it stays "" and the
            // non-collection branch runs.
            String type = "";
            for (int i = 0; i < home.getElements().size(); i++) {
                type = home.getElements().get(i).getType();
                String str = i == 0 ? "id:" : " OR ";
                buffer.append(str + home.getElements().get(i).getValue());
            }

            SliderChildAdapter sliderChildAdapter = null;

            // A collection strip prefetches 4 items when it first scrolls in; any other strip
            // prefetches as many items as it has elements. The non-collection branch uses the
            // SliderChildAdapter constructor that takes an extra "" argument.
            if (type.equals("collection")) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setInitialPrefetchItemCount(4);
                holder.itemRecyclerView.setLayoutManager(layoutManager);
                if (home.getStyle().contains("ROUNDEDRECTANGLE_IMAGE")) {
                    style = "ROUNDEDRECTANGLE_IMAGE";
                } else {
                    style = "ROUND_IMAGE";
                }
                if (home.getStyle().contains("WITH_LABEL")) {
                    label = "WITH_LABEL";
                } else {
                    label = "NO_LABEL";
                }

                Log.e("Style 2: ", style);
                sliderChildAdapter = new SliderChildAdapter(null, home.getElements(), context, style, label, home.getElements().size(), jsonRoot);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setInitialPrefetchItemCount(home.getElements().size());
                holder.itemRecyclerView.setLayoutManager(layoutManager);
                if (home.getStyle().contains("ROUNDEDRECTANGLE_IMAGE")) {
                    style = "ROUNDEDRECTANGLE_IMAGE";
                } else {
                    style = "ROUND_IMAGE";
                }
                if (home.getStyle().contains("WITH_LABEL")) {
                    label = "WITH_LABEL";
                } else {
                    label = "NO_LABEL";
                }

                sliderChildAdapter = new SliderChildAdapter(null, home.getElements(), context, style, label, home.getElements().size(), jsonRoot, "");

            }

            // The adapter is set before the shared pool, so that both the collection and the
            // non-collection strip share viewPool with the other child lists.
            holder.itemRecyclerView.setAdapter(sliderChildAdapter);
            holder.itemRecyclerView.setRecycledViewPool(viewPool);
        } else if (home.getType().equals("banner")) {
            holder.txtTitle.setVisibility(View.GONE);
            holder.txtMore.setVisibility(View.GONE);
            holder.itemRecyclerView.setVisibility(View.GONE);

            // The banner shows only the SliderView. onBindViewHolder runs on the main thread,
            // where Activity.runOnUiThread runs the block at once, hiding the screen-level
            // progress views.
            holder.sliderView.setVisibility(View.VISIBLE);
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                }
            });

            // Colours the indicator. The selected colour is the stored primary theme string parsed
            // by Color.parseColor, which throws IllegalArgumentException if the stored value is
            // not a colour string such as "#RRGGBB".
            holder.sliderView.setAutoCycleDirection(0);
            holder.sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
            holder.sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            holder.sliderView.setIndicatorSelectedColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            holder.sliderView.setIndicatorUnselectedColor(ContextCompat.getColor(context, R.color.white));
            // A restricted service shows linColor. The middle branch needs two things: the first
            // section's type is not "banner", and the first Home object does not equal the string
            // "MIN_HEIGHT". When neither of the first two branches applies, only position 0 is
            // decided, and it is hidden when the saved address line or pin is empty.
            if (new AppPreferences(MyApplication.getContext()).isServiceRestricted()) {
                holder.linColor.setVisibility(View.VISIBLE);
            } else if (!jsonRoot.getHome().get(0).getType().equals("banner") && !jsonRoot.getHome().get(0).equals("MIN_HEIGHT")) {
                Log.e("banner: ", "yes");
                holder.linColor.setVisibility(View.VISIBLE);
            } else {
                Log.e("banner: ", jsonRoot.getHome().get(0).getType());
                if (position == 0) {
                    if (new PrefManager(context).getSAddress1().equals(null) || new PrefManager(context).getSAddress1().isEmpty() ||
                            new PrefManager(context).getSPin().isEmpty()) {
                        holder.linColor.setVisibility(View.GONE);
                    } else {
                        holder.linColor.setVisibility(View.VISIBLE);
                    }
                }
            }
            BannerSliderAdapter bannerSliderAdapter;
            BannerSliderAdapter2 bannerSliderAdapter2;
            // The first style entry picks the adapter: "MIN_HEIGHT" gives BannerSliderAdapter,
            // anything else gives BannerSliderAdapter2. get(0) needs a non-empty style list and
            // throws IndexOutOfBoundsException otherwise. A single element uses the
            // setSliderAdapter overload with false; two or more use the one-argument form.
            if (home.getStyle().get(0).equals("MIN_HEIGHT")) {
                bannerSliderAdapter = new BannerSliderAdapter(jsonRoot, home.getElements(), context, home.getElements().size(), progressBar);
                if (home.getElements().size() == 1)
                    holder.sliderView.setSliderAdapter(bannerSliderAdapter, false);
                else holder.sliderView.setSliderAdapter(bannerSliderAdapter);
            } else {
                bannerSliderAdapter2 = new BannerSliderAdapter2(jsonRoot, home.getElements(), context, home.getElements().size(), progressBar);
                if (home.getElements().size() == 1)
                    holder.sliderView.setSliderAdapter(bannerSliderAdapter2, false);
                else holder.sliderView.setSliderAdapter(bannerSliderAdapter2);
            }

        } else if (home.getType().equals("hlist") || home.getType().equals("vlist")) {
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                }
            });

            // Same rule as the slider branch, applied when the first section is an hlist or vlist:
            // with the service unrestricted, position 0 hides linColor if the saved address line
            // or pin is empty.
            if(new AppPreferences(MyApplication.getContext()).isServiceRestricted()){
                holder.linColor.setVisibility(View.VISIBLE);
            } else if(jsonRoot.getHome().get(0).getType().equals("hlist") || jsonRoot.getHome().get(0).getType().equals("vlist")) {
                if(position==0){
                    if (new PrefManager(context).getSAddress1().equals(null)  || new PrefManager(context).getSAddress1().isEmpty() ||
                            new PrefManager(context).getSPin().isEmpty()){
                        holder.linColor.setVisibility(View.GONE);
                    } else {
                        holder.linColor.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.linColor.setVisibility(View.VISIBLE);
            }

            // All list parts are shown first, then narrowed. The title is hidden when its name is
            // "", and see-more shows only when the info button is enabled, carrying that button's
            // name as its text.
            holder.txtTitle.setVisibility(View.VISIBLE);
            holder.txtMore.setVisibility(View.VISIBLE);
            holder.itemRecyclerView.setVisibility(View.VISIBLE);
            holder.sliderView.setVisibility(View.GONE);
            holder.txtTitle.setText(home.getTitle().getName());

            if (home.getTitle().getName().equals("")) {
                holder.txtTitle.setVisibility(View.GONE);
            } else {
                holder.txtTitle.setVisibility(View.VISIBLE);
            }
            if (home.getTitle().getInfoButtonEnabled()) {
                holder.txtMore.setVisibility(View.VISIBLE);
                holder.txtMore.setText(home.getTitle().getInfoButtonName());
            } else {
                holder.txtMore.setVisibility(View.GONE);
            }

            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until the flag is
                    // cleared. The webview path clears it right after startActivity or in its
                    // catch; the collection path clears it only when the observer receives a new
                    // value.
                    progressBar.setVisibility(View.VISIBLE);
                    ((MainActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    if (home.getTitle().getType().equals("collection")) {
                        collectionsViewModel = new ViewModelProvider((MainActivity) context).get(CollectionsViewModel.class);
                        // LiveData replays its current value to a newly added observer. Keeping a
                        // reference to that value lets the observer skip the replay and act only
                        // on a different list object, which the request below is expected to set.
                        final Object staleCollections = collectionsViewModel.getCollectionObserver().getValue();
                        collectionsViewModel.getCollectionObserver().observe((MainActivity) context, new Observer<List<CollectionModel>>() {
                            @Override
                            public void onChanged(List<CollectionModel> collectionModels) {
                                if (collectionModels == staleCollections) return;
                                // Removing the observer inside its first real delivery makes it
                                // one-shot. Each tap registers a fresh one, so earlier taps leave
                                // no observer behind once they have been served.
                                collectionsViewModel.getCollectionObserver().removeObserver(this);
                                progressBar.setVisibility(View.GONE);
                                ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // Opens ProductView with the first returned collection; an empty
                                // list opens nothing.
                                if (collectionModels.isEmpty()) return;
                                Intent intent = new Intent(v.getContext(), ProductView.class);
                                // ProductView receives the first collection's id and the whole
                                // jsonRoot as extras.
                                intent.putExtra("collection_id", collectionModels.get(0).getId());
                                intent.putExtra("json_data", jsonRoot);
                                v.getContext().startActivity(intent);
                            }
                        });

                        // The request starts only after the observer is attached, so its result
                        // cannot arrive unobserved. A title value of 123 sends the query "id:123".
                        collectionsViewModel.getCollectionSeeMore(("id:" + home.getTitle().getValue()));
                    } else {
                        // For any other title type, the value is treated as a URL for
                        // CheckoutWebview, with frm set to "main". If starting the activity
                        // throws, a "Url error" toast is shown and touches are enabled again.
                        try {
                            Intent intent = new Intent(MyApplication.getContext(), CheckoutWebview.class);
                            intent.putExtra("weburl", home.getTitle().getValue());
                            intent.putExtra("frm", "main");
                            context.startActivity(intent);
                            progressBar.setVisibility(View.GONE);
                            ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception e) {
                            Toast.makeText(MyApplication.getContext(), "Url error", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Log.e("Error", e.toString());
                        }

                    }
                }
            });
            // An empty style list gives a two-column vertical grid, one of three layout choices
            // the layout manager can take.
            if (home.getStyle().isEmpty()) {
                LinearLayoutManager layoutManager = new GridLayoutManager(holder.itemRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false) {
                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        // Runs after every layout pass of this child list, not once per bind. It
                        // applies the title and see-more rules again each time the list lays out.
                        holder.txtTitle.setVisibility(View.VISIBLE);
                        holder.txtMore.setVisibility(View.VISIBLE);
                        holder.itemRecyclerView.setVisibility(View.VISIBLE);
                        holder.sliderView.setVisibility(View.GONE);
                        holder.txtTitle.setText(home.getTitle().getName());

                        if (home.getTitle().getName().equals("")) {
                            holder.txtTitle.setVisibility(View.GONE);
                        } else {
                            holder.txtTitle.setVisibility(View.VISIBLE);
                        }
                        if (home.getTitle().getInfoButtonEnabled()) {
                            holder.txtMore.setVisibility(View.VISIBLE);
                            holder.txtMore.setText(home.getTitle().getInfoButtonName());
                        } else {
                            holder.txtMore.setVisibility(View.GONE);
                        }
                    }
                };
                // Asks RecyclerView to prefetch as many items as the section has elements when the
                // list first scrolls in.
                layoutManager.setInitialPrefetchItemCount(home.getElements().size());
                holder.itemRecyclerView.setLayoutManager(layoutManager);
            } else {
                // getRowNStyle sets rowType first, which chooses the entry the switch reads when
                // the list has more than one entry. For example, ["HSTYLE2", "1ROW"] gives
                // styleType 0, then rowType 1, so it reads "1ROW". ["1ROW", "HSTYLE1"] gives
                // styleType 1, then rowType 0, so it also reads "1ROW". Any value other than 1ROW
                // or 2ROW leaves the layout manager unchanged.
                getRowNStyle(home, position, "layout");
                switch (home.getStyle().get(home.getStyle().size() == 1 ? 0 : rowType)) {
                    case "1ROW":
                        // One horizontal row. onLayoutCompleted applies the title rules again
                        // after each pass, as in the grid case.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                            @Override
                            public void onLayoutCompleted(RecyclerView.State state) {
                                super.onLayoutCompleted(state);
                                holder.txtTitle.setVisibility(View.VISIBLE);
                                holder.txtMore.setVisibility(View.VISIBLE);
                                holder.itemRecyclerView.setVisibility(View.VISIBLE);
                                holder.sliderView.setVisibility(View.GONE);
                                holder.txtTitle.setText(home.getTitle().getName());

                                if (home.getTitle().getName().equals("")) {
                                    holder.txtTitle.setVisibility(View.GONE);
                                } else {
                                    holder.txtTitle.setVisibility(View.VISIBLE);
                                }
                                if (home.getTitle().getInfoButtonEnabled()) {
                                    holder.txtMore.setVisibility(View.VISIBLE);
                                    holder.txtMore.setText(home.getTitle().getInfoButtonName());
                                } else {
                                    holder.txtMore.setVisibility(View.GONE);
                                }
                            }
                        };
                        layoutManager.setInitialPrefetchItemCount(home.getElements().size());
                        holder.itemRecyclerView.setLayoutManager(layoutManager);
                        break;
                    case "2ROW":
                        LinearLayoutManager layoutManager2 = null;
                        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll
                        // sideways.
                        layoutManager2 = new GridLayoutManager(holder.itemRecyclerView.getContext(), 2, GridLayoutManager.HORIZONTAL, false) {
                            @Override
                            public void onLayoutCompleted(RecyclerView.State state) {
                                super.onLayoutCompleted(state);
                                holder.txtTitle.setVisibility(View.VISIBLE);
                                holder.txtMore.setVisibility(View.VISIBLE);
                                holder.itemRecyclerView.setVisibility(View.VISIBLE);
                                holder.sliderView.setVisibility(View.GONE);
                                holder.txtTitle.setText(home.getTitle().getName());

                                if (home.getTitle().getName().equals("")) {
                                    holder.txtTitle.setVisibility(View.GONE);
                                } else {
                                    holder.txtTitle.setVisibility(View.VISIBLE);
                                }
                                if (home.getTitle().getInfoButtonEnabled()) {
                                    holder.txtMore.setVisibility(View.VISIBLE);
                                    holder.txtMore.setText(home.getTitle().getInfoButtonName());
                                } else {
                                    holder.txtMore.setVisibility(View.GONE);
                                }
                            }
                        };
                        layoutManager2.setInitialPrefetchItemCount(home.getElements().size());
                        holder.itemRecyclerView.setLayoutManager(layoutManager2);
                        break;

                }
            }

            // get(0) assumes the section has at least one element. A collection-first section
            // builds its child adapter 100 ms later on the main thread's Handler, passing a null
            // product list. getRowNStyle runs again inside the runnable because other binds in
            // those 100 ms may have overwritten childView.
            if (home.getElements().get(0).getType().equals("collection")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRowNStyle(home, position, "collection");

                        productListChildAdapter = new ProductListChildAdapter(null, childView, home.getElements().size(), home.getElements(), jsonRoot, context, holder.linColor);
                        holder.itemRecyclerView.setAdapter(productListChildAdapter);
                        // The productListChildAdapter field keeps only the most recently built
                        // collection adapter.
                        holder.itemRecyclerView.setRecycledViewPool(viewPool);

                    }
                }, 100L);
            } else {
                // Other sections query their products by id. The callback captures home, position
                // and holder, and onProductsLoaded checks that holder is still bound to that
                // position before using it.
                collectionsViewModel = new ViewModelProvider((MainActivity) context).get(CollectionsViewModel.class);
                ApiClient.getGraphClient().queryGraph(getMutlipleProductQuery(getIds(home)))
                        .enqueue(result -> onProductsLoaded(home, position, holder, result));
            }

        }
    }

    /**
     * One row per section in jsonRoot's home list.
     */
    @Override
    public int getItemCount() {
        return jsonRoot.getHome().size();
    }

    /**
     * Reads only the first style entry: empty gives 2, "1ROW" gives 0, "2ROW" gives 1, and
     * anything else gives -1. So ["HSTYLE1", "2ROW"] yields -1 even though the layout switch would
     * use 2ROW. RecyclerView reuses holders only between items of equal type, although
     * onCreateViewHolder inflates one layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
            if (jsonRoot.getHome().get(position).getStyle().isEmpty()) {
                return 2;
            } else {
                switch (jsonRoot.getHome().get(position).getStyle().get(0)) {
                    case "1ROW":
                        return 0;
                    case "2ROW":
                        return 1;
                }
                return -1;
            }
    }

    /**
     * An inner class, so it can use the adapter's context for dimensions. Fonts, margins, padding
     * and background colours are applied once per created holder, not on each bind.
     */
    public class HomeParentViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtMore;
        RecyclerView itemRecyclerView;
        SliderView sliderView;
        RelativeLayout relativeLayout, productListTitleLayout;
        LinearLayout linColor;
        View viewColor;

        public HomeParentViewHolder(@NonNull View itemView) {
            super(itemView);
            linColor = itemView.findViewById(R.id.linColor);
            txtTitle = itemView.findViewById(R.id.productListTitle);
            String productListTitles_font_family = AppUtils.getStringResource(R.string.inter_semibold);
            Utils.setFontFamilyFromString(txtTitle.getContext(), txtTitle, productListTitles_font_family);

            // The cast needs the title's parent in home_adapter_layout to be a RelativeLayout,
            // otherwise ClassCastException. Padding is set on the top only, and the modified
            // params are written back so the margin takes effect.
            RelativeLayout.LayoutParams lp_productListTitle = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
            lp_productListTitle.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListTitle_margin_start));
            txtTitle.setPadding(
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.productListTitle_padding_top),
                    0, // paddingRight is 0
                    0  // paddingBottom is 0
            );
            txtTitle.setLayoutParams(lp_productListTitle);

            txtMore = itemView.findViewById(R.id.productListSeeMore);
            String productListSeeMore_font_family = AppUtils.getStringResource(R.string.inter_medium);
            Utils.setFontFamilyFromString(txtMore.getContext(), txtMore, productListSeeMore_font_family);

            // The end margin keeps see-more away from the right edge. The params are written back
            // so the change applies.
            RelativeLayout.LayoutParams lp_productListSeeMore = (RelativeLayout.LayoutParams) txtMore.getLayoutParams();
            lp_productListSeeMore.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.productListSeeMore_margin_end));
            txtMore.setLayoutParams(lp_productListSeeMore);
            itemRecyclerView = itemView.findViewById(R.id.productListRecyclerView);

            sliderView = itemView.findViewById(R.id.slider);
            // Only the top and bottom slider margins come from dimens; left and right are set to
            // 0.
            RelativeLayout.LayoutParams lp_slider = (RelativeLayout.LayoutParams) sliderView.getLayoutParams();
            lp_slider.setMargins(
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.slider_margin_top),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.slider_margin_bottom)
            );
            sliderView.setLayoutParams(lp_slider);

            relativeLayout = itemView.findViewById(R.id.itemBg);

            productListTitleLayout = itemView.findViewById(R.id.productListTitleLayout);
            // Margins on both sides plus top and bottom padding frame the title row; right padding
            // stays 0.
            RelativeLayout.LayoutParams lp_productListTitleLayout = (RelativeLayout.LayoutParams) productListTitleLayout.getLayoutParams();
            lp_productListTitleLayout.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListTitleLayout_margin_start));
            lp_productListTitleLayout.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.productListTitleLayout_margin_end));
            productListTitleLayout.setPadding(
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.productListTitleLayout_padding_top),
                    0, // paddingRight is 0
                    context.getResources().getDimensionPixelSize(R.dimen.productListTitleLayout_padding_bottom)
            );
            productListTitleLayout.setLayoutParams(lp_productListTitleLayout);

            viewColor = itemView.findViewById(R.id.viewColor);

            // Both colours are stored strings parsed by Color.parseColor, which throws
            // IllegalArgumentException on a malformed value.
            linColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
            relativeLayout.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
        }
    }

    /**
     * Wraps addProductsQuery in a root query. s is the search string from getIds, for example
     * "id:11 OR id:22".
     */
    public Storefront.QueryRootQuery getMutlipleProductQuery(String s) {
        return Storefront.query(query -> {
            addProductsQuery(s, query);
        });
    }

    /**
     * Builds the collections query through addCollectionsQuery in the same way that
     * getMutlipleProductQuery builds the products query.
     */
    public Storefront.QueryRootQuery getQuery(String s) {
        return Storefront.query(query -> {
            addCollectionsQuery(s, query);
        });
    }

    // products(first: 250, query: s) with full product details
    private static void addProductsQuery(String s, Storefront.QueryRootQuery query) {
        // Every helper below writes into one shared StringBuilder, so the call order is the text
        // order. A field name comes from startField, arguments are closed by Arguments.end, and
        // each nested selection is wrapped in '{' and '}' by the caller around the nested query
        // object. With first set to 250, a search matching more products returns at most 250.
        query.startField("products");
        StringBuilder builder = query.queryBuilder;
        Storefront.QueryRootQuery.ProductsArguments arguments = query.new ProductsArguments(builder);
        arguments.first(250);
        arguments.query(s);
        Arguments.end(arguments);
        builder.append('{');
        addProductEdges(new Storefront.ProductConnectionQuery(builder));
        builder.append('}');
    }

    /**
     * Adds the edges level of the products connection.
     */
    private static void addProductEdges(Storefront.ProductConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        // Adds the node level of each edge, and its product fields, inside the braces opened here.
        addProductNode(new Storefront.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void addProductNode(Storefront.ProductEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        addProductFields(new Storefront.ProductQuery(builder));
        builder.append('}');
    }

    /**
     * Requests title, productType, availableForSale, id, descriptionHtml, a "location" metafield
     * in the "custom" namespace, the full price range, up to 100 images, up to 100 options and up
     * to 100 variants. getMappedProductsMultiple reads the price range and variants, and
     * onProductsLoaded reads the image URLs.
     */
    private static void addProductFields(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("productType");
        product.startField("availableForSale");
        product.id();
        product.startField("descriptionHtml");
        // The generated metafield method writes the key, the namespace argument and the value
        // selection itself, so no braces are appended by hand here.
        product.metafield("location", arguments -> arguments.namespace("custom"), metafield -> metafield.value());
        product.startField("priceRange");
        StringBuilder builder = product.queryBuilder;
        builder.append('{');
        addPriceRange(new Storefront.ProductPriceRangeQuery(builder));
        builder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(builder);
        imagesArguments.first(100);
        Arguments.end(imagesArguments);
        builder.append('{');
        addImageEdges(new Storefront.ImageConnectionQuery(builder));
        builder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArguments = product.new OptionsArguments(builder);
        optionsArguments.first(100);
        Arguments.end(optionsArguments);
        builder.append('{');
        addOptionFields(new Storefront.ProductOptionQuery(builder));
        builder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(builder);
        variantsArguments.first(100);
        Arguments.end(variantsArguments);
        builder.append('{');
        addVariantEdges(new Storefront.ProductVariantConnectionQuery(builder));
        builder.append('}');
    }

    /**
     * minVariantPrice goes through the generated method, which wraps addMoneyFields in its own
     * braces. maxVariantPrice is written by hand with explicit braces. Both request amount and
     * currency code; the order of fields inside a GraphQL selection does not change the response.
     */
    private static void addPriceRange(Storefront.ProductPriceRangeQuery priceRange) {
        priceRange.minVariantPrice(HomeParentAdapter::addMoneyFields);
        priceRange.startField("maxVariantPrice");
        StringBuilder builder = priceRange.queryBuilder;
        builder.append('{');
        Storefront.MoneyV2Query maxPrice = new Storefront.MoneyV2Query(builder);
        maxPrice.startField("currencyCode");
        maxPrice.startField("amount");
        builder.append('}');
    }

    /**
     * Requests amount and currency code. It is shared by minVariantPrice, variant price and
     * compareAtPrice, so changing it changes all of them.
     */
    private static void addMoneyFields(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.currencyCode();
    }

    private static void addImageEdges(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        StringBuilder builder = images.queryBuilder;
        builder.append('{');
        addImageNode(new Storefront.ImageEdgeQuery(builder));
        builder.append('}');
    }

    /**
     * Only each image's src is requested; onProductsLoaded collects these URLs into the image
     * list.
     */
    private static void addImageNode(Storefront.ImageEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        new Storefront.ImageQuery(builder).src();
        builder.append('}');
    }

    /**
     * Requests each option's name and values list.
     */
    private static void addOptionFields(Storefront.ProductOptionQuery option) {
        option.startField("name");
        option.values();
    }

    private static void addVariantEdges(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        StringBuilder builder = variants.queryBuilder;
        builder.append('{');
        addVariantNode(new Storefront.ProductVariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void addVariantNode(Storefront.ProductVariantEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        addVariantFields(new Storefront.ProductVariantQuery(builder));
        builder.append('}');
    }

    /**
     * Requests price, title, image src, availableForSale, compareAtPrice, selectedOptions with
     * name and value, weight and weightUnit. getMappedProductsMultiple reads price,
     * compareAtPrice, title, availability, selected options, weight and weightUnit, so removing
     * any of these breaks that mapping.
     */
    private static void addVariantFields(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        StringBuilder builder = variant.queryBuilder;
        builder.append('{');
        addMoneyFields(new Storefront.MoneyV2Query(builder));
        builder.append('}');
        variant.startField("title");
        variant.startField("image");
        builder.append('{');
        new Storefront.ImageQuery(builder).src();
        builder.append('}');
        variant.startField("availableForSale");
        variant.startField("compareAtPrice");
        builder.append('{');
        addMoneyFields(new Storefront.MoneyV2Query(builder));
        builder.append('}');
        variant.startField("selectedOptions");
        builder.append('{');
        Storefront.SelectedOptionQuery selectedOption = new Storefront.SelectedOptionQuery(builder);
        selectedOption.startField("name");
        selectedOption.value();
        builder.append('}');
        variant.startField("weight");
        variant.startField("weightUnit");
    }

    // collections(first: 250, query: s) with a short product list per collection
    private static void addCollectionsQuery(String s, Storefront.QueryRootQuery query) {
        // Same layout as addProductsQuery, but for the collections connection: at most 250
        // collections matching s, each with a shorter product list.
        query.startField("collections");
        StringBuilder builder = query.queryBuilder;
        Storefront.QueryRootQuery.CollectionsArguments arguments = query.new CollectionsArguments(builder);
        arguments.first(250);
        arguments.query(s);
        Arguments.end(arguments);
        builder.append('{');
        addCollectionEdges(new Storefront.CollectionConnectionQuery(builder));
        builder.append('}');
    }

    private static void addCollectionEdges(Storefront.CollectionConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        addCollectionNode(new Storefront.CollectionEdgeQuery(builder));
        builder.append('}');
    }

    private static void addCollectionNode(Storefront.CollectionEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        addCollectionFields(new Storefront.CollectionQuery(builder));
        builder.append('}');
    }

    /**
     * The metafield arguments are written by hand: "(key:" with the quoted key "location", then
     * the namespace argument from MetafieldArguments, then ")". Each collection also requests
     * image originalSrc, which getMappedCollections reads, and up to 100 products.
     */
    private static void addCollectionFields(Storefront.CollectionQuery collection) {
        collection.startField("title");
        collection.startField("handle");
        collection.id();
        collection.startField("metafield");
        StringBuilder builder = collection.queryBuilder;
        builder.append("(key:");
        Query.appendQuotedString(builder, "location");
        collection.new MetafieldArguments(builder).namespace("custom");
        builder.append(')');
        builder.append('{');
        new Storefront.MetafieldQuery(builder).value();
        builder.append('}');
        collection.startField("image");
        builder.append('{');
        builder.append("originalSrc");
        builder.append('}');
        collection.startField("products");
        Storefront.CollectionQuery.ProductsArguments productsArguments = collection.new ProductsArguments(builder);
        productsArguments.first(100);
        Arguments.end(productsArguments);
        builder.append('{');
        addCollectionProductEdges(new Storefront.ProductConnectionQuery(builder));
        builder.append('}');
    }

    private static void addCollectionProductEdges(Storefront.ProductConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        addCollectionProductNode(new Storefront.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void addCollectionProductNode(Storefront.ProductEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        addCollectionProductFields(new Storefront.ProductQuery(builder));
        builder.append('}');
    }

    /**
     * A lighter product selection than addProductFields: only minVariantPrice in the price range,
     * up to 10 images, up to 100 options and up to 40 variants. There is no metafield, variant
     * image, selected options or weight.
     */
    private static void addCollectionProductFields(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("productType");
        product.startField("availableForSale");
        product.id();
        product.startField("descriptionHtml");
        product.startField("priceRange");
        StringBuilder builder = product.queryBuilder;
        builder.append('{');
        new Storefront.ProductPriceRangeQuery(builder).minVariantPrice(HomeParentAdapter::addMoneyFields);
        builder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(builder);
        imagesArguments.first(10);
        Arguments.end(imagesArguments);
        builder.append('{');
        addImageEdges(new Storefront.ImageConnectionQuery(builder));
        builder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArguments = product.new OptionsArguments(builder);
        optionsArguments.first(100);
        Arguments.end(optionsArguments);
        builder.append('{');
        addOptionFields(new Storefront.ProductOptionQuery(builder));
        builder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(builder);
        variantsArguments.first(40);
        Arguments.end(variantsArguments);
        builder.append('{');
        addCollectionVariantEdges(new Storefront.ProductVariantConnectionQuery(builder));
        builder.append('}');
    }

    private static void addCollectionVariantEdges(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        StringBuilder builder = variants.queryBuilder;
        builder.append('{');
        addCollectionVariantNode(new Storefront.ProductVariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void addCollectionVariantNode(Storefront.ProductVariantEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        addCollectionVariantFields(new Storefront.ProductVariantQuery(builder));
        builder.append('}');
    }

    /**
     * Requests price, title, availableForSale and compareAtPrice; compareAtPrice goes through the
     * generated method with addMoneyFields.
     */
    private static void addCollectionVariantFields(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        StringBuilder builder = variant.queryBuilder;
        builder.append('{');
        addMoneyFields(new Storefront.MoneyV2Query(builder));
        builder.append('}');
        variant.startField("title");
        variant.startField("availableForSale");
        variant.compareAtPrice(HomeParentAdapter::addMoneyFields);
    }

    /**
     * The element list read from PrefManager is only logged. The description is trimmed, or
     * becomes "" when null. The collection must have an image, since getOriginalSrc is called on
     * it.
     */
    private CollectionModel getMappedCollections(Storefront.CollectionEdge collectionEdge, List<ProductModel> productModels) {

        List<Element> collectionList = new ArrayList<>();
        PrefManager prefManager = new PrefManager(context);
        collectionList = prefManager.getElementList();

        Log.e("collectionList", new Gson().toJson(collectionList));
        CollectionModel collectionModel = new CollectionModel(collectionEdge.getNode().getDescription() != null ? collectionEdge.getNode().getDescription().trim() : "",
                collectionEdge.getNode().getId().toString(),
                collectionEdge.getNode().getImage().getOriginalSrc(),
                collectionEdge.getNode().getTitle(),
                productModels);

        return collectionModel;

    }

    /**
     * Builds a ProductModel from the product's availability, description, the caller's image URLs,
     * id string, product type and title.
     */
    private ProductModel getMappedProducts(Storefront.ProductEdge productEdge, List<String> images) {
        List<ProductOptionModel> option = new ArrayList<ProductOptionModel>();
        for (Storefront.ProductOption productOption : productEdge.getNode().getOptions()) {
            option.add(new ProductOptionModel(productOption.getId().toString(), productOption.getName(), productOption.getValues()));
        }

        ProductModel productModel = new ProductModel(
                productEdge.getNode().getAvailableForSale(),
                productEdge.getNode().getDescription(),
                images,
                productEdge.getNode().getId().toString(),
                productEdge.getNode().getProductType(),
                productEdge.getNode().getTitle());

        return productModel;
    }

    /**
     * Copies every variant into a ProductVariantModel: availability, id, compare-at price, price,
     * selected options, title, weight as a float and weight unit as text. It also builds the price
     * range and the full ProductModel that onProductsLoaded matches against the section's
     * elements.
     */
    private ProductModel getMappedProductsMultiple(Storefront.ProductEdge productEdge, List<String> images) {
        List<ProductOptionModel> option = new ArrayList<ProductOptionModel>();
        List<Object> productvarients = new ArrayList<>();
        List<ProductVariantModel> productVariantModels = new ArrayList<>();
        for (Storefront.ProductVariantEdge variantEdge : productEdge.getNode().getVariants().getEdges()) {
            List<SelectedOptionModel> selectedOption = new ArrayList<SelectedOptionModel>();
            // Selected options are copied in the order the response lists them, as name and value
            // pairs.
            for (int i = 0; i < variantEdge.getNode().getSelectedOptions().size(); i++) {
                selectedOption.add(new SelectedOptionModel(variantEdge.getNode().getSelectedOptions().get(i).getName(),
                        variantEdge.getNode().getSelectedOptions().get(i).getValue()));
            }
            productvarients.add(variantEdge.getNode());
            // Weight must be present, because floatValue is called on it, and the weight unit enum
            // becomes its string name.
            productVariantModels.add(new ProductVariantModel(variantEdge.getNode().getAvailableForSale(),
                    variantEdge.getNode().getId().toString(), variantEdge.getNode().getCompareAtPrice(), variantEdge.getNode().getPrice(),
                    selectedOption, variantEdge.getNode().getTitle(),
                    variantEdge.getNode().getWeight().floatValue(),
                    variantEdge.getNode().getWeightUnit().toString()));
        }

        // ProductPriceRangeModel takes the max price first and the min price second, each as a
        // MoneyModel of amount and currency code text.
        ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(productEdge.getNode().getPriceRange().getMaxVariantPrice().getAmount(),
                productEdge.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString()),
                new MoneyModel(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount(),
                        productEdge.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));

        ProductModel productModel = new ProductModel(
                productEdge.getNode().getAvailableForSale(),
                productEdge.getNode().getDescription(),
                productEdge.getNode().getDescriptionHtml(),
                images,
                productEdge.getNode().getId().toString(),
                productEdge.getNode().getProductType(),
                productEdge.getNode().getTitle(),
                productPriceRangeModel,
                productVariantModels
        );
        return productModel;
    }

    /**
     * Builds the search string for the products query. Values 11, 22 and 33 give "id:11 OR id:22
     * OR id:33", and no elements give "". Values go into id_list only when the first element is a
     * collection.
     */
    private String getIds(Home home) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < home.getElements().size(); i++) {
            if (home.getElements().get(0).getType().equals("collection")) {
                id_list.add(home.getElements().get(i).getValue());
            }
            String str = i == 0 ? "id:" : " OR id:";
            buffer.append(str + home.getElements().get(i).getValue());
        }
        return buffer.toString();
    }

    /**
     * Decides childView and rowType from the section's style list, and writes them to fields that
     * callers read right after. For example, ["HSTYLE2", "1ROW"] gives childView HSTYLE2 and
     * rowType 1, while ["2ROW"] gives childView HSTYLE1 and rowType 1.
     */
    private void getRowNStyle(Home home, int position, String tag) {
        Log.e("getRowNStyle: ", position + " " + tag);

        // An empty style list sets only childView to "vlist"; rowType keeps its earlier value.
        if (home.getStyle().isEmpty()) {
            childView = "vlist";
        } else {
            // The loop keeps the last matching index, so ["HSTYLE1", "HSTYLE2"] gives styleType 1.
            // styleType is written only on a match, so a list with no HSTYLE entry keeps the value
            // from an earlier call. rowType is 1 when the HSTYLE entry sits at index 0, and 0
            // otherwise.
            if (home.getStyle().size() > 1) {
                for (int i = 0; i < home.getStyle().size(); i++) {
                    if (home.getStyle().get(i).equals("HSTYLE1") || home.getStyle().get(i).equals("HSTYLE2")) {
                        styleType = i;
                    }
                }
                if (styleType == 0) {
                    rowType = 1;
                } else rowType = 0;

                childView = home.getStyle().get(styleType);
            }
            // A single HSTYLE entry becomes childView with rowType 0. Any other single entry uses
            // HSTYLE1, with rowType 0 for "1ROW" and 1 for "2ROW". Any other single value leaves
            // rowType unchanged.
            if (home.getStyle().size() == 1) {
                if (home.getStyle().contains("HSTYLE1") || home.getStyle().contains("HSTYLE2")) {
                    childView = home.getStyle().get(0);
                    rowType = 0;
                } else {
                    childView = "HSTYLE1";
                    if (home.getStyle().contains("1ROW")) {
                        rowType = 0;
                    }
                    if (home.getStyle().contains("2ROW")) {
                        rowType = 1;
                    }
                }
                Log.e("STYLE", "STYLE IS 1----" + childView);
            }
        }
    }

    /**
     * Called from the query's enqueue callback. Only a Result.Success is handled; any other result
     * returns without touching the views.
     */
    private Unit onProductsLoaded(final Home home, final int position, final HomeParentViewHolder holder, Result<Storefront.QueryRoot> result) {
            if (result instanceof Result.Success) {
                GraphResponse<Storefront.QueryRoot> requestManager = ((Result.Success<Storefront.QueryRoot>) result).requestManager;

                final List<ProductModel> productModelList = new ArrayList<ProductModel>();
                Log.e("PRoduct List", new Gson().toJson(requestManager));

                // Each returned product is mapped with its image src URLs, in response order.
                for (Storefront.ProductEdge productEdge : requestManager.data.getProducts().getEdges()) {
                    List<String> list = new ArrayList<>();
                    for (Storefront.ImageEdge imageEdge : productEdge.getNode().getImages().getEdges()) {
                        list.add(imageEdge.getNode().getSrc());
                    }

                    productModelList.add(getMappedProductsMultiple(productEdge, list));
                }

                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the loading views and lets touches through again, undoing the flag
                        // set by a see-more tap.
                        progressBar.setVisibility(View.GONE);
                        relProgress.setVisibility(View.GONE);
                        ((MainActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        List<ProductModel> productList = new ArrayList<>();
                        List<Element> element = home.getElements();
                        productList.clear();

                        Log.e("element list home ", String.valueOf(position));
                        Log.e("element list size ", String.valueOf(element.size()));
                        for(int j=0;j<element.size();j++) {
                            Log.e("element list ", j+" "+element.get(j).getValue());
                            for (int i = 0; i < productModelList.size(); i++) {
                                // Products are matched to elements by the text after the last '/'
                                // in the product id; an id ending "/Product/123" gives "123",
                                // which must equal the element value. The outer loop runs over
                                // elements, so productList follows the section's element order,
                                // not the response order.
                                String id = productModelList.get(i).getId().substring(productModelList.get(i).getId().lastIndexOf('/') + 1);
                                Log.e("element list1 ", i+" "+id);

                                if(id.equals(element.get(j).getValue())) {
                                    Log.e("element list ", j+" "+element.get(j).getValue()+" - product list "+i+" "+id);
                                    productList.add(productModelList.get(i));
                                }
                            }
                        }
                        // Favorites are set on the objects in productModelList. productList holds
                        // those same objects, so the flag reaches the list handed to the adapter.
                        // wishlistModelList is the latest list delivered by the observer
                        // registered in the constructor, or empty before its first emission.
                        for(int i=0;i<wishlistModelList.size();i++){
                            for(int j=0;j<productModelList.size();j++){
                                if(productModelList.get(j).getId().equals(wishlistModelList.get(i).getProdId())){
                                    productModelList.get(j).setFavorite(true);
                                }
                            }
                        }

                        // The adapter is set only when every element found a product, so three
                        // elements with only two returned products set nothing. It also needs the
                        // holder to still be bound to this position, so a holder recycled for
                        // another section during the request is not given this section's list.
                        if(home.getElements().size()==productList.size() && holder.getAdapterPosition() == position) {
                            getRowNStyle(home, position, "product");
                            Log.e("PRoduct adapter", String.valueOf(productList.size()));
                            ProductListChildAdapter productListChildAdapter = new ProductListChildAdapter(productList, childView, home.getElements().size(), home.getElements(), jsonRoot, "", context, holder.linColor, wishlistModelList, addtocart);
                            holder.itemRecyclerView.setAdapter(productListChildAdapter);
                            holder.itemRecyclerView.setRecycledViewPool(viewPool);
                        }
                    }
                });
            }
            // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;


    }
}
