/*
 * Binds each Home row of a RecyclerView: a title, an optional see-more button, and a nested list
 * whose layout and contents come from the row's style and elements. On each bind, the row's
 * element values are joined into one search string and sent as either a GraphQL collections query
 * or a products query. The static writer methods build that query into one shared text buffer. The
 * reply is mapped to model objects, and on the UI thread it goes into a new
 * ProductListChildAdapter, but only if the holder still shows that row. The fields childView,
 * styleType and rowType are shared by all rows and are recomputed from a row's style just before
 * its child adapter is built. The see-more click blocks touches on the activity window, and the
 * collection observer, the link branch, each row reply and each row error clear that block.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.GraphClient;
import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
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
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * itemList is kept by reference, so changes the caller makes to it show up at the next bind or
 * count.
 */
public class ProductListParentAdapter extends RecyclerView.Adapter<ProductListParentAdapter.ProductListParentViewHolder> {
    List<Home> itemList;
    Context context;
    ProgressBar progressBar;
    CollectionsViewModel collectionsViewModel;
    WishListViewModel wishListViewModel;
    JsonRoot jsonRoot;
    /**
     * Holds the child adapter that bindCollections created last, for whichever row that was;
     * onBindViewHolder puts it on a collection row before that row's own reply arrives.
     */
    ProductListChildAdapter productListChildAdapter;
    ProductDetailsViewModel productDetailsViewModel;
    /**
     * Shared by every nested list, so item views scrolled out of one row can be reused by another
     * row of the same child view type.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Layout key handed to each child adapter; getRowNStyle overwrites it for every row, so it
     * holds the right value only right after that call.
     */
    String childView;
    /**
     * Index into the style list found by getRowNStyle; it is set only for style lists with two or
     * more entries.
     */
    int styleType;
    RelativeLayout relProgress;
    int rowType;
    View viewColor;

    /**
     * Replaced by the collections of whichever collection reply was bound most recently.
     */
    List<CollectionModel> collectionList = new ArrayList<>();
    List<ProductModel> productList = new ArrayList<>();

    /**
     * Child adapters receive whichever list this field held when they were built; a later observer
     * update swaps the field, not their copy of the reference.
     */
    List<WishlistModel> wishlistModelList = new ArrayList<>();

    /**
     * Passed unchanged to every product-row child adapter.
     */
    ProductListChildAdapter.Addtocartinterface addtocart;

    /**
     * Maps the first style entry to a view type: an empty list gives 2, "1ROW" gives 0, "2ROW"
     * gives 1 and anything else gives -1. RecyclerView pools holders by type, so a holder is
     * reused only among rows with the same code. Only the first entry counts here, so
     * ["HSTYLE1","2ROW"] gives -1, while onBindViewHolder still lays that row out as a two-row
     * grid.
     */
    @Override
    public int getItemViewType(int position) {

        if (itemList.get(position).getStyle().isEmpty()) {
            return 2;
        } else {
            switch (itemList.get(position).getStyle().get(0)) {
                case "1ROW": {
                    return 0;
                }
                case "2ROW": {
                    return 1;
                }
                default: {
                    return -1;
                }
            }
        }
    }

    /**
     * Every view type inflates the same layout; rows differ only in what onBindViewHolder sets.
     * Passing attachToRoot false leaves attaching the view to RecyclerView.
     */
    @Override
    public ProductListParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_parent_list_view, parent, false);
        return new ProductListParentViewHolder(view);
    }

    /**
     * Stores the row list, the shared progress views and the cart callback, then starts following
     * the wishlist.
     */
    public ProductListParentAdapter(List<Home> itemList, Context context, ProgressBar progressBar, JsonRoot jsonRoot, RelativeLayout relProgress, ProductListChildAdapter.Addtocartinterface addtocart) {
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.jsonRoot = jsonRoot;
        this.context = context;
        this.relProgress = relProgress;

        this.addtocart = addtocart;

        // context is cast to MainActivity here and in later calls, so the adapter works only
        // inside that activity. The view model is scoped to the activity, and the observer follows
        // the activity's lifecycle, not the adapter's.
        wishListViewModel = new ViewModelProvider((MainActivity) context).get(WishListViewModel.class);
        wishListViewModel.getAllWishlistItems().observe((MainActivity) context, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {
                // wishlistModelList stays empty until this observer first fires.
                // bindMultipleProducts iterates it whenever a product row's result arrives.
                wishlistModelList = wishlistModels;
            }
        });
    }

    /**
     * Wraps writeMultipleProductsQuery in a query root; ids is the OR-joined search string from
     * getIds.
     */
    public Storefront.QueryRootQuery getMutlipleProductQuery(String ids) {
        return Storefront.query(root -> {
            writeMultipleProductsQuery(ids, root);
        });
    }

    /**
     * Wraps writeCollectionsQuery in a query root, with the same ids format.
     */
    public Storefront.QueryRootQuery getQuery(String ids) {
        return Storefront.query(root -> {
            writeCollectionsQuery(ids, root);
        });
    }

    /**
     * Runs on every bind, including when a recycled holder is rebound, so visibility, listener and
     * layout manager are all set again and a new request is sent each time. The reply may arrive
     * after the holder has moved to another row, which the bind methods check with isBoundTo.
     */
    @Override
    public void onBindViewHolder(final ProductListParentViewHolder holder, int position) {
        final Home home = itemList.get(position);

        holder.productTitle.setText(home.getTitle().getName());

        // Only an exactly empty name hides the title; a name made of spaces still shows.
        if (home.getTitle().getName().equals("")) {
            holder.productTitle.setVisibility(View.GONE);
        } else {
            holder.productTitle.setVisibility(View.VISIBLE);
        }

        // The button's visibility and label both come from the title data; the click listener
        // below is attached even when the button is hidden.
        if (home.getTitle().getInfoButtonEnabled()) {
            holder.seeMoreText.setVisibility(View.VISIBLE);
            holder.seeMoreText.setText(home.getTitle().getInfoButtonName());
        } else {
            holder.seeMoreText.setVisibility(View.GONE);
        }

        // The listener closes over this bind's home, so a rebound holder gets a new listener for
        // its new row.
        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.e("see More: ", " first");
                // FLAG_NOT_TOUCHABLE blocks every touch on the activity window until it is
                // cleared. It is cleared in the collection observer and in the link branch below.
                progressBar.setVisibility(View.VISIBLE);
                ((MainActivity) (context)).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // Any title type other than "collection" is treated as a link and opened with
                // ACTION_VIEW.
                if (home.getTitle().getType().equals("collection")) {
                    // Scoped to the activity, so every click and every row share one
                    // CollectionsViewModel and its LiveData.
                    collectionsViewModel = new ViewModelProvider((MainActivity) context)
                            .get(CollectionsViewModel.class);

                    // Each click adds an observer to the activity-scoped view model. It skips the
                    // list already held, opens ProductView with the first collection of the next
                    // list it receives, then removes itself. An empty list opens nothing.
                    final List<CollectionModel> staleCollections = collectionsViewModel.getCollectionObserver().getValue();
                    collectionsViewModel.getCollectionObserver().observe(((MainActivity) context), new Observer<List<CollectionModel>>() {
                        @Override
                        public void onChanged(List<CollectionModel> collectionList) {
                            // This compares by identity. LiveData hands a newly added observer its
                            // current value at once, and this early return skips only that value.
                            if (collectionList == staleCollections) return;
                            // Removing the observer inside onChanged stops a later reply from
                            // opening ProductView a second time for the same click.
                            collectionsViewModel.getCollectionObserver().removeObserver(this);
                            progressBar.setVisibility(View.GONE);
                            ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            if (collectionList.isEmpty()) return;
                            Intent intent = new Intent(view.getContext(), ProductView.class);
                            // Only the first collection's id is passed on.
                            intent.putExtra("collection_id", collectionList.get(0).getId());
                            // putExtra takes this object only as a Serializable or Parcelable, so
                            // JsonRoot must be one of them.
                            intent.putExtra("json_data", jsonRoot);

                            view.getContext().startActivity(intent);
                        }
                    });

                    // A single term: a value of 42 gives "id:42", unlike the OR-joined string that
                    // getIds builds for the row itself.
                    String ids = "id:" + home.getTitle().getValue();

                    // Called after the old value is saved and the observer is in place, so the
                    // observer can tell the reply to this call apart from the list held before.
                    collectionsViewModel.getCollectionSeeMore(ids);

                } else {
                    Log.e("see More: ", " else");

                    try {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // URI. The catch below then hides the progress bar, restores touch and
                        // shows a toast.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getTitle().getValue()));
                        view.getContext().startActivity(i);
                        progressBar.setVisibility(View.GONE);
                        ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getContext(), "Url error", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Log.e("Error", e.toString());
                    }
                }

            }
        });

        // An empty style list gives a two-column vertical grid, matching view type 2 and the
        // childView "vlist" set by getRowNStyle.
        if (home.getStyle().isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.productListRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
            // Prefetch hint for a list nested inside another scrolling list: up to this many child
            // items are laid out ahead of time when the row nears the screen.
            gridLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
            holder.productListRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            // The layout comes from this row's own style list: "2ROW" anywhere in it gives the
            // two-row grid, and any other list gives a single horizontal row.
            switch (getRowStyle(home)) {
                case "1ROW": {
                    // A single row that scrolls sideways.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.productListRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    linearLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
                    holder.productListRecyclerView.setLayoutManager(linearLayoutManager);
                    break;
                }
                case "2ROW": {
                    // Two spans in a horizontal grid give two rows that scroll sideways together.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.productListRecyclerView.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
                    gridLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
                    holder.productListRecyclerView.setLayoutManager(gridLayoutManager);
                    break;
                }
            }
        }

        // enqueue takes a Kotlin Function1 that returns Unit, so both bind methods return
        // Unit.INSTANCE.
        Function1<Result<Storefront.QueryRoot>, Unit> overflowHandler;
        GraphClient.GraphCall<Storefront.QueryRoot> call;
        // Only the first element's type chooses the query. A row with no elements throws here, so
        // every row needs at least one element.
        if (home.getElements().get(0).getType().equals("collection")) {
            collectionsViewModel = new ViewModelProvider((MainActivity) context)
                    .get(CollectionsViewModel.class);

            // Until this row's reply arrives, it shows whatever child adapter bindCollections last
            // stored, which may belong to another row, or no adapter before the first.
            holder.productListRecyclerView.setAdapter(productListChildAdapter);
            // With element values 11 and 22, the search string is "id:11 OR id:22", and it limits
            // the collections returned.
            call = ApiClient.getGraphClient().queryGraph(getQuery(getIds(home)));
            overflowHandler = (result -> bindCollections(home, holder, result));
        } else {
            // Same search string, but it queries products directly, so the row lists products
            // rather than collections.
            call = ApiClient.getGraphClient().queryGraph(getMutlipleProductQuery(getIds(home)));
            overflowHandler = (result -> bindMultipleProducts(home, holder, result));
        }

        // The request runs asynchronously; the bind methods post their view work back through
        // runOnUiThread.
        call.enqueue(overflowHandler);
    }

    /**
     * Builds the search string from the row's element values, with "id:" before each value.
     * Values 11, 22 and 33 give "id:11 OR id:22 OR id:33". A row with no elements gives "".
     */
    private String getIds(Home home) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int j = 0; j < home.getElements().size(); j++) {
            StringBuilder ids = new StringBuilder();
            if (j == 0) {
                ids.append("id:").append(home.getElements().get(j).getValue());
            } else {
                ids.append(" OR id:").append(home.getElements().get(j).getValue());
            }
            stringBuffer.append(ids.toString());
        }

        return stringBuffer.toString();
    }

    /**
     * Sets childView and rowType from the style list. rowType is a field, so when not reassigned
     * here it keeps what an earlier row left. With several entries, styleType is the last index
     * holding "HSTYLE1" or "HSTYLE2", or -1 with childView "HSTYLE1" when none does, and rowType is
     * 1 only when that index is 0.
     * For example, ["HSTYLE1","2ROW"] gives childView "HSTYLE1" and rowType 1, while
     * ["1ROW","HSTYLE2"] gives "HSTYLE2" and rowType 0. An empty list gives "vlist" and leaves
     * rowType alone.
     */
    private void getRowNStyle(Home home) {
        if (home.getStyle().isEmpty()) {
            childView = "vlist";
        } else {
            if (home.getStyle().size() > 1) {
                // Reset to -1 so that a list with no HSTYLE entry does not keep an earlier row's
                // index.
                styleType = -1;
                for (int i = 0; i < home.getStyle().size(); i++) {
                    // A later match overwrites an earlier one, so ["HSTYLE2","HSTYLE1"] gives
                    // index 1, childView "HSTYLE1" and rowType 0.
                    if (home.getStyle().get(i).equals("HSTYLE1") || home.getStyle().get(i).equals("HSTYLE2")) {
                        styleType = i;
                    }
                }

                // The index test ignores "1ROW" and "2ROW" in a list of two or more entries, so
                // ["HSTYLE1","1ROW"] still gives rowType 1.
                if (styleType == 0) {
                    rowType = 1;
                } else {
                    rowType = 0;
                }

                childView = styleType >= 0 ? home.getStyle().get(styleType) : "HSTYLE1";
            } else if (home.getStyle().size() == 1) {
                if (home.getStyle().contains("HSTYLE1") || home.getStyle().contains("HSTYLE2")) {
                    childView = home.getStyle().get(0);
                    rowType = 0;
                } else {
                    childView = "HSTYLE1";
                }

                // These checks run after the HSTYLE check, but a single entry can match only one
                // of the three, so they never compete.
                if (home.getStyle().contains("1ROW")) {
                    rowType = 0;
                }

                if (home.getStyle().contains("2ROW")) {
                    rowType = 1;
                }
                Log.e("STYLE", "STYLE IS 1----" + childView);
            }
        }
    }

    /**
     * Checks the whole list, unlike getItemViewType: ["HSTYLE1","2ROW"] gives "2ROW", and any list
     * without "2ROW" gives "1ROW", even one with neither value.
     */
    private String getRowStyle(Home home) {
        return home.getStyle().contains("2ROW") ? "2ROW" : "1ROW";
    }

    /**
     * True only while the holder has a valid adapter position and the row at that position is this
     * exact Home object. getAdapterPosition returns NO_POSITION after removal or while changes are
     * pending. Because the test uses ==, an equal but different Home object does not count.
     */
    private boolean isBoundTo(ProductListParentViewHolder holder, Home home) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && itemList.get(pos) == home;
    }

    /**
     * Called from the request callback, so the view work is posted through runOnUiThread. It hides
     * both progress views, restores touch and shows a toast, and leaves the row's nested list as
     * it was.
     */
    private void showRowError() {
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                relProgress.setVisibility(View.GONE);
                ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(MyApplication.getContext(), "Could not load items", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Holds one row's views, looked up once for each inflated layout and reused whenever the
     * holder is rebound.
     */
    public class ProductListParentViewHolder extends RecyclerView.ViewHolder {
        TextView productTitle, seeMoreText;
        RecyclerView productListRecyclerView;
        LinearLayout linColor;
        View viewColor;

        public ProductListParentViewHolder(View itemView) {
            super(itemView);

            productTitle = itemView.findViewById(R.id.productListTitle);
            seeMoreText = itemView.findViewById(R.id.productListSeeMore);
            productListRecyclerView = itemView.findViewById(R.id.productListRecyclerView);
            linColor = itemView.findViewById(R.id.linColor);
            viewColor = itemView.findViewById(R.id.viewColor);

            // Set once per holder from the stored colour string; Color.parseColor throws
            // IllegalArgumentException if that string is not a colour it recognises.
            viewColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));

        }
    }

    /**
     * Maps a collections reply into CollectionModels, each with its products and image URLs. Then,
     * on the UI thread, it ends the loading state and, if the holder still shows this row,
     * installs a new child adapter.
     */
    private Unit bindCollections(Home home, ProductListParentViewHolder holder, Result<Storefront.QueryRoot> result) {
        // Only this result subtype builds the row. Any other result hides the progress bar,
        // restores touch and shows a message.
        if (result instanceof Result.Success) {
            // requestManager holds the GraphResponse, and its data is the query root whose fields
            // writeCollectionsQuery selected.
            GraphResponse<Storefront.QueryRoot> response = ((Result.Success<Storefront.QueryRoot>) result).requestManager;
            Storefront.QueryRoot collectionsResponse = response.data;
            List<CollectionModel> collectionModelList = new ArrayList<>();
            // Walks the collections, then each collection's products, then each product's images,
            // and keeps the reply's order at every level.
            for (Storefront.CollectionEdge collectionEdge : collectionsResponse.getCollections().getEdges()) {

                List<ProductModel> productModelList = new ArrayList<>();

                for (Storefront.ProductEdge productEdge : collectionEdge.getNode().getProducts().getEdges()) {

                    List<String> images = new ArrayList<>();

                    for (Storefront.ImageEdge imageEdge : productEdge.getNode().getImages().getEdges()) {
                        images.add(imageEdge.getNode().getOriginalSrc());
                    }

                    productModelList.add(getMappedProducts(productEdge, images));
                }

                collectionModelList.add(getMappedCollections(collectionEdge, productModelList));
            }
            List<CollectionModel> collectionModels = collectionModelList;
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                    ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // childView is shared between rows, so it is recomputed from this row's style
                    // right before the adapter reads it, inside the same UI-thread task.
                    getRowNStyle(home);
                    // The loading state is cleared before this check, so a reply for a row that
                    // has scrolled away still ends the progress display.
                    if (!isBoundTo(holder, home)) return;
                    // After several collection rows load, this shared field holds the list from
                    // whichever row finished last.
                    collectionList = collectionModels;
                    // Also stored in the shared field that onBindViewHolder puts on collection
                    // rows before their own reply arrives.
                    productListChildAdapter = new ProductListChildAdapter(collectionModels, childView, home.getElements().size(), home.getElements(), jsonRoot, context, holder.linColor);
                    holder.productListRecyclerView.setAdapter(productListChildAdapter);
                    holder.productListRecyclerView.setRecycledViewPool(viewPool);
                }
            });

        } else {
            showRowError();
        }

        return Unit.INSTANCE;
    }

    /**
     * Follows the same flow as bindCollections for a products reply, and marks favourites from the
     * wishlist before the child adapter is built.
     */
    Unit bindMultipleProducts(Home home, ProductListParentViewHolder holder, Result<Storefront.QueryRoot> result) {
        if (result instanceof Result.Success) {
            GraphResponse<Storefront.QueryRoot> response = ((Result.Success<Storefront.QueryRoot>) result).requestManager;
            Storefront.QueryRoot collectionsResponse = response.data;

            List<ProductModel> productModels = new ArrayList<>();

            // Products come straight from the root "products" connection, in reply order.
            for (Storefront.ProductEdge productEdge : collectionsResponse.getProducts().getEdges()) {

                List<String> images = new ArrayList<>();

                for (Storefront.ImageEdge imageEdge : productEdge.getNode().getImages().getEdges()) {
                    images.add(imageEdge.getNode().getOriginalSrc());
                }

                productModels.add(getMappedProductsMultiple(productEdge, images));

            }

            List<ProductModel> productModelList = productModels;

            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // As in bindCollections, this runs before the position check, so the shared
                    // style fields change even when the row is no longer shown.
                    getRowNStyle(home);
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                    ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Marks each product whose id equals a wishlist entry's prodId. Flags are only
                    // ever set to true here, and the products are new for each reply. Wishlist ids
                    // ["A"] with products ["A","B"] mark A only. The work is the wishlist size
                    // times the product count.
                    for (int i = 0; i < wishlistModelList.size(); i++) {
                        for (int j = 0; j < productModelList.size(); j++) {
                            if (productModelList.get(j).getId().equals(wishlistModelList.get(i).getProdId())) {
                                productModelList.get(j).setFavorite(true);
                            }
                        }
                    }

                    Log.e("PRoduct adapter", "-----------Adapter called");

                    // Skips building the adapter when the holder now shows another row.
                    if (!isBoundTo(holder, home)) return;
                    // This local variable hides the field, so the adapter built here is never
                    // stored in productListChildAdapter. It receives the wishlist list held at
                    // this moment.
                    ProductListChildAdapter productListChildAdapter = new ProductListChildAdapter(productModelList, childView, home.getElements().size(), home.getElements(), jsonRoot, "", context, holder.linColor, wishlistModelList, addtocart);
                    holder.productListRecyclerView.setAdapter(productListChildAdapter);
                    holder.productListRecyclerView.setRecycledViewPool(viewPool);
                }
            });

        } else {
            showRowError();
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a ProductModel from availability, description, image URLs, id, product type and
     * title; the id is turned into a string with toString.
     */
    private ProductModel getMappedProducts(Storefront.ProductEdge productEdge, List<String> images) {
        List<ProductOptionModel> productOptionModelList = new ArrayList<>();
        for (Storefront.ProductOption productOptionNode : productEdge.getNode().getOptions()) {
            productOptionModelList.add(new ProductOptionModel(productOptionNode.getId().toString(), productOptionNode.getName(), productOptionNode.getValues()));
        }

        return new ProductModel(productEdge.getNode().getAvailableForSale(), productEdge.getNode().getDescription(), images, productEdge.getNode().getId().toString(), productEdge.getNode().getProductType(), productEdge.getNode().getTitle());
    }

    /**
     * A collection without an image takes the first stored element's imageURL, so the stored list
     * must not be empty for such a collection. The stored list is read for every collection, with
     * or without an image.
     */
    private CollectionModel getMappedCollections(Storefront.CollectionEdge collectionEdge, List<ProductModel> products) {

        List<Element> homeList = new PrefManager(context).getElementList();

        return new CollectionModel(collectionEdge.getNode().getDescription(), collectionEdge.getNode().getId().toString(), collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : homeList.get(0).getImageURL(), collectionEdge.getNode().getTitle(), products);
    }

    /**
     * Builds the fuller ProductModel used by product rows: each variant with its selected options,
     * prices, title and weight, plus the minimum and maximum of the price range.
     */
    private ProductModel getMappedProductsMultiple(Storefront.ProductEdge productEdge, List<String> images) {

        List<Storefront.ProductVariant> variantPricesList = null;
        List<Object> variantNodeList = new ArrayList<>();
        List<ProductVariantModel> productVariantModelList = new ArrayList<>();

        for (Storefront.ProductVariantEdge variantEdge : productEdge.getNode().getVariants().getEdges()) {

            List<SelectedOptionModel> selectedOptionModelList = new ArrayList<>();
            // Each selected option keeps its name and value pair, in reply order.
            for (int i = 0; i < variantEdge.getNode().getSelectedOptions().size(); i++) {
                selectedOptionModelList.add(new SelectedOptionModel(variantEdge.getNode().getSelectedOptions().get(i).getName(), variantEdge.getNode().getSelectedOptions().get(i).getValue()));
            }

            variantNodeList.add(variantEdge.getNode());

            // weight is turned into a float and weightUnit into a string before they reach
            // ProductVariantModel.
            productVariantModelList.add(new ProductVariantModel(variantEdge.getNode().getAvailableForSale(), variantEdge.getNode().getId().toString(), variantEdge.getNode().getCompareAtPrice(), variantEdge.getNode().getPrice(), selectedOptionModelList, variantEdge.getNode().getTitle(), variantEdge.getNode().getWeight().floatValue(), variantEdge.getNode().getWeightUnit().toString()));
        }

        // ProductPriceRangeModel receives the maximum price first, then the minimum.
        ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(productEdge.getNode().getPriceRange().getMaxVariantPrice().getAmount(), productEdge.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString()),
                new MoneyModel(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount(), productEdge.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));

        return new ProductModel(productEdge.getNode().getAvailableForSale(), productEdge.getNode().getDescription(), productEdge.getNode().getDescriptionHtml(), images, productEdge.getNode().getId().toString(), productEdge.getNode().getProductType(), productEdge.getNode().getTitle(), productPriceRangeModel, productVariantModelList);
    }

    // Selection for the "collections" query: each collection with its products.
    private static void writeCollectionsQuery(String ids, Storefront.QueryRootQuery root) {
        // Every writer appends to the root query's one StringBuilder, so the order of calls is the
        // order of the text sent. Each sub-selection opens with '{' only after its arguments are
        // closed, and needs a matching '}'.
        root.startField("collections");
        StringBuilder builder = root.queryBuilder;
        // The arguments object writes into the same builder; Arguments.end closes the argument
        // list before the selection's '{' is added.
        Storefront.QueryRootQuery.CollectionsArguments collectionsArgs = root.new CollectionsArguments(builder);
        writeCollectionsArgs(ids, collectionsArgs);
        Arguments.end(collectionsArgs);
        builder.append('{');
        writeCollectionEdges(new Storefront.CollectionConnectionQuery(builder));
        builder.append('}');
    }

    private static void writeCollectionsArgs(String ids, Storefront.QueryRootQuery.CollectionsArguments collectionsArgs) {
        // At most 100 collections come back for the search string; any further matches are not in
        // the reply.
        collectionsArgs.first(100);
        collectionsArgs.query(ids);
    }

    /**
     * Selects edges and then node for the collection connection; each nested writer adds one level
     * of braces.
     */
    private static void writeCollectionEdges(Storefront.CollectionConnectionQuery collectionEdges) {
        collectionEdges.startField("edges");
        StringBuilder builder = collectionEdges.queryBuilder;
        builder.append('{');
        writeCollectionEdge(new Storefront.CollectionEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeCollectionEdge(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdge.startField("node");
        StringBuilder builder = collectionEdge.queryBuilder;
        builder.append('{');
        writeCollectionFields(new Storefront.CollectionQuery(builder));
        builder.append('}');
    }

    /**
     * Selects the collection fields that bindCollections and getMappedCollections read back:
     * title, description, image and products.
     */
    private static void writeCollectionFields(Storefront.CollectionQuery collectionFields) {
        collectionFields.startField("title");
        collectionFields.startField("handle");
        collectionFields.description();
        // The first method reference fills in the metafield's arguments, and the second selects
        // its fields.
        collectionFields.metafield("product_store_locations", ProductListParentAdapter::writeLocationKey, ProductListParentAdapter::writeLocationMetafield);
        // image takes no arguments here, so its single-field selection is written directly as
        // text.
        collectionFields.startField("image");
        StringBuilder builder = collectionFields.queryBuilder;
        builder.append('{');
        builder.append("originalSrc");
        builder.append('}');
        // products uses the same builder as the collection fields, so its arguments and braces
        // land inside this collection's node.
        collectionFields.startField("products");
        Storefront.CollectionQuery.ProductsArguments productsArgs = collectionFields.new ProductsArguments(builder);
        writeCollectionProductsArgs(productsArgs);
        Arguments.end(productsArgs);
        builder.append('{');
        writeCollectionProductEdges(new Storefront.ProductConnectionQuery(builder));
        builder.append('}');
    }

    /**
     * Argument writer for the collection metafield; only the namespace is set.
     */
    static void writeLocationKey(Storefront.CollectionQuery.MetafieldArguments metafieldArgs) {
        metafieldArgs.namespace("location");
    }

    /**
     * The metafield's only selected field.
     */
    static void writeLocationMetafield(Storefront.MetafieldQuery metafield) {
        metafield.value();
    }

    private static void writeCollectionProductsArgs(Storefront.CollectionQuery.ProductsArguments productsArgs) {
        // Up to 100 products per collection.
        productsArgs.first(100);
    }

    private static void writeCollectionProductEdges(Storefront.ProductConnectionQuery productEdges) {
        productEdges.startField("edges");
        StringBuilder builder = productEdges.queryBuilder;
        builder.append('{');
        writeCollectionProductEdge(new Storefront.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeCollectionProductEdge(Storefront.ProductEdgeQuery productEdge) {
        productEdge.startField("node");
        StringBuilder builder = productEdge.queryBuilder;
        builder.append('{');
        writeCollectionProductFields(new Storefront.ProductQuery(builder));
        builder.append('}');
    }

    /**
     * Per-product selection in the collections query; getMappedProducts reads title, type,
     * availability, description, images and options from it.
     */
    private static void writeCollectionProductFields(Storefront.ProductQuery productFields) {
        productFields.startField("title");
        productFields.startField("productType");
        productFields.startField("availableForSale");
        productFields.description();
        productFields.startField("priceRange");
        StringBuilder builder = productFields.queryBuilder;
        builder.append('{');
        writeCollectionPriceRange(new Storefront.ProductPriceRangeQuery(builder));
        builder.append('}');
        productFields.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = productFields.new ImagesArguments(builder);
        writeCollectionImagesArgs(imagesArgs);
        Arguments.end(imagesArgs);
        builder.append('{');
        writeImageEdges(new Storefront.ImageConnectionQuery(builder));
        builder.append('}');
        productFields.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArgs = productFields.new OptionsArguments(builder);
        writeCollectionOptionsArgs(optionsArgs);
        Arguments.end(optionsArgs);
        builder.append('{');
        writeOptionFields(new Storefront.ProductOptionQuery(builder));
        builder.append('}');
        productFields.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = productFields.new VariantsArguments(builder);
        writeCollectionVariantsArgs(variantsArgs);
        Arguments.end(variantsArgs);
        builder.append('{');
        writeVariantEdges(new Storefront.ProductVariantConnectionQuery(builder));
        builder.append('}');
    }

    private static void writeCollectionPriceRange(Storefront.ProductPriceRangeQuery priceRangeFields) {
        // Only the minimum price is selected in this query.
        priceRangeFields.minVariantPrice(ProductListParentAdapter::writeCollectionMinPrice);
    }

    private static void writeCollectionMinPrice(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("amount");
        moneyFields.currencyCode();
    }

    private static void writeCollectionImagesArgs(Storefront.ProductQuery.ImagesArguments imagesArgs) {
        // Up to 10 images per product here, against 100 in the products query.
        imagesArgs.first(10);
    }

    private static void writeImageEdges(Storefront.ImageConnectionQuery imageEdges) {
        imageEdges.startField("edges");
        StringBuilder builder = imageEdges.queryBuilder;
        builder.append('{');
        writeImageEdge(new Storefront.ImageEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeImageEdge(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        StringBuilder builder = imageEdge.queryBuilder;
        builder.append('{');
        writeImageFields(new Storefront.ImageQuery(builder));
        builder.append('}');
    }

    private static void writeImageFields(Storefront.ImageQuery imageFields) {
        imageFields.originalSrc();
    }

    private static void writeCollectionOptionsArgs(Storefront.ProductQuery.OptionsArguments optionsArgs) {
        // Up to 100 options per product.
        optionsArgs.first(100);
    }

    private static void writeOptionFields(Storefront.ProductOptionQuery optionFields) {
        optionFields.startField("name");
        optionFields.values();
    }

    private static void writeCollectionVariantsArgs(Storefront.ProductQuery.VariantsArguments variantsArgs) {
        // Up to 40 variants per product here, against 100 in the products query.
        variantsArgs.first(40);
    }

    private static void writeVariantEdges(Storefront.ProductVariantConnectionQuery variantEdges) {
        variantEdges.startField("edges");
        StringBuilder builder = variantEdges.queryBuilder;
        builder.append('{');
        writeVariantEdge(new Storefront.ProductVariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeVariantEdge(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        StringBuilder builder = variantEdge.queryBuilder;
        builder.append('{');
        writeVariantFields(new Storefront.ProductVariantQuery(builder));
        builder.append('}');
    }

    private static void writeVariantFields(Storefront.ProductVariantQuery variantFields) {
        // price selects its fields through a method reference, while compareAtPrice is opened and
        // closed by hand; both end up with amount and currency code.
        variantFields.price(ProductListParentAdapter::writePriceAmount);
        variantFields.startField("title");
        variantFields.startField("availableForSale");
        variantFields.startField("compareAtPrice");
        StringBuilder builder = variantFields.queryBuilder;
        builder.append('{');
        writeCompareAtPriceAmount(new Storefront.MoneyV2Query(builder));
        builder.append('}');
    }

    /**
     * Selection for a variant's price in the collections query: amount and currency code.
     */
    static void writePriceAmount(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("amount");
        moneyFields.currencyCode();
    }

    private static void writeCompareAtPriceAmount(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("amount");
        moneyFields.currencyCode();
    }

    // Selection for the "products" query: each product with prices, images, options and variants.
    static void writeMultipleProductsQuery(String ids, Storefront.QueryRootQuery root) {
        // Same shape as the collections query, but rooted at products, so the reply is a flat
        // product list matching the ids.
        root.startField("products");
        StringBuilder builder = root.queryBuilder;
        Storefront.QueryRootQuery.ProductsArguments productsArgs = root.new ProductsArguments(builder);
        // At most 100 products, filtered by the OR-joined ids.
        writeProductsArgs(ids, productsArgs);
        Arguments.end(productsArgs);
        builder.append('{');
        writeProductEdges(new Storefront.ProductConnectionQuery(builder));
        builder.append('}');
    }

    private static void writeProductsArgs(String ids, Storefront.QueryRootQuery.ProductsArguments productsArgs) {
        productsArgs.first(100);
        productsArgs.query(ids);
    }

    private static void writeProductEdges(Storefront.ProductConnectionQuery productEdges) {
        productEdges.startField("edges");
        StringBuilder builder = productEdges.queryBuilder;
        builder.append('{');
        writeProductEdge(new Storefront.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeProductEdge(Storefront.ProductEdgeQuery productEdge) {
        productEdge.startField("node");
        StringBuilder builder = productEdge.queryBuilder;
        builder.append('{');
        writeProductFields(new Storefront.ProductQuery(builder));
        builder.append('}');
    }

    /**
     * Per-product selection that getMappedProductsMultiple reads: title, type, availability, both
     * descriptions, price range, images, options and variants.
     */
    private static void writeProductFields(Storefront.ProductQuery productFields) {
        productFields.startField("title");
        productFields.startField("productType");
        productFields.startField("availableForSale");
        productFields.description();
        productFields.startField("descriptionHtml");
        // The metafield's argument list is written by hand: the key is quoted with
        // Query.appendQuotedString, the generated arguments object then adds the namespace, and
        // the closing ')' is appended here rather than through Arguments.end.
        productFields.startField("metafield");
        StringBuilder builder = productFields.queryBuilder;
        builder.append("(key:");
        Query.appendQuotedString(builder, "location");
        writeMetafieldNamespace(productFields.new MetafieldArguments(builder));
        builder.append(')');
        builder.append('{');
        writeProductMetafieldFields(new Storefront.MetafieldQuery(builder));
        builder.append('}');
        productFields.startField("priceRange");
        // priceRange takes no arguments, so its '{' follows the field name directly.
        builder.append('{');
        writePriceRange(new Storefront.ProductPriceRangeQuery(builder));
        builder.append('}');
        productFields.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = productFields.new ImagesArguments(builder);
        writeProductImagesArgs(imagesArgs);
        Arguments.end(imagesArgs);
        builder.append('{');
        writeProductImageEdges(new Storefront.ImageConnectionQuery(builder));
        builder.append('}');
        productFields.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArgs = productFields.new OptionsArguments(builder);
        writeProductOptionsArgs(optionsArgs);
        Arguments.end(optionsArgs);
        builder.append('{');
        writeProductOptionFields(new Storefront.ProductOptionQuery(builder));
        builder.append('}');
        productFields.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = productFields.new VariantsArguments(builder);
        writeProductVariantsArgs(variantsArgs);
        Arguments.end(variantsArgs);
        builder.append('{');
        writeProductVariantEdges(new Storefront.ProductVariantConnectionQuery(builder));
        builder.append('}');
    }

    private static void writeMetafieldNamespace(Storefront.ProductQuery.MetafieldArguments metafieldArgs) {
        metafieldArgs.namespace("custom");
    }

    private static void writeProductMetafieldFields(Storefront.MetafieldQuery metafield) {
        metafield.value();
    }

    private static void writePriceRange(Storefront.ProductPriceRangeQuery priceRangeFields) {
        // The minimum and maximum both give amount and currency, which getMappedProductsMultiple
        // turns into two MoneyModels.
        priceRangeFields.minVariantPrice(ProductListParentAdapter::writeMinVariantPrice);
        priceRangeFields.startField("maxVariantPrice");
        StringBuilder builder = priceRangeFields.queryBuilder;
        builder.append('{');
        writeMaxVariantPrice(new Storefront.MoneyV2Query(builder));
        builder.append('}');
    }

    private static void writeMinVariantPrice(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("amount");
        moneyFields.currencyCode();
    }

    /**
     * Same fields as the minimum, in the opposite order; the mapping reads them through getters,
     * so the order of selection does not matter.
     */
    private static void writeMaxVariantPrice(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("currencyCode");
        moneyFields.startField("amount");
    }

    private static void writeProductImagesArgs(Storefront.ProductQuery.ImagesArguments imagesArgs) {
        // Up to 100 images per product in this query.
        imagesArgs.first(100);
    }

    private static void writeProductImageEdges(Storefront.ImageConnectionQuery imageEdges) {
        imageEdges.startField("edges");
        StringBuilder builder = imageEdges.queryBuilder;
        builder.append('{');
        writeProductImageEdge(new Storefront.ImageEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeProductImageEdge(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        StringBuilder builder = imageEdge.queryBuilder;
        builder.append('{');
        writeProductImageFields(new Storefront.ImageQuery(builder));
        builder.append('}');
    }

    private static void writeProductImageFields(Storefront.ImageQuery imageFields) {
        imageFields.originalSrc();
    }

    private static void writeProductOptionsArgs(Storefront.ProductQuery.OptionsArguments optionsArgs) {
        optionsArgs.first(100);
    }

    private static void writeProductOptionFields(Storefront.ProductOptionQuery optionFields) {
        optionFields.startField("name");
        optionFields.values();
    }

    private static void writeProductVariantsArgs(Storefront.ProductQuery.VariantsArguments variantsArgs) {
        // Up to 100 variants per product in this query.
        variantsArgs.first(100);
    }

    private static void writeProductVariantEdges(Storefront.ProductVariantConnectionQuery variantEdges) {
        variantEdges.startField("edges");
        StringBuilder builder = variantEdges.queryBuilder;
        builder.append('{');
        writeProductVariantEdge(new Storefront.ProductVariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void writeProductVariantEdge(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        StringBuilder builder = variantEdge.queryBuilder;
        builder.append('{');
        writeProductVariantFields(new Storefront.ProductVariantQuery(builder));
        builder.append('}');
    }

    /**
     * Each variant selects price, title, image, availability, compare-at price, selected options,
     * weight and weight unit; getMappedProductsMultiple reads the selected options, weight and
     * weight unit from here.
     */
    private static void writeProductVariantFields(Storefront.ProductVariantQuery variantFields) {
        // price, image and selectedOptions are opened with startField and then given their own
        // braces by hand on the shared builder.
        variantFields.startField("price");
        StringBuilder builder = variantFields.queryBuilder;
        builder.append('{');
        writeVariantPrice(new Storefront.MoneyV2Query(builder));
        builder.append('}');
        variantFields.startField("title");
        variantFields.startField("image");
        builder.append('{');
        writeVariantImage(new Storefront.ImageQuery(builder));
        builder.append('}');
        variantFields.startField("availableForSale");
        // compareAtPrice goes through the generated method, which writes its own braces.
        variantFields.compareAtPrice(ProductListParentAdapter::writeVariantCompareAtPrice);
        variantFields.startField("selectedOptions");
        builder.append('{');
        writeSelectedOptions(new Storefront.SelectedOptionQuery(builder));
        builder.append('}');
        variantFields.startField("weight");
        // Scalar fields with no sub-selection, so no braces follow them.
        variantFields.startField("weightUnit");
    }

    private static void writeVariantPrice(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("amount");
        moneyFields.currencyCode();
    }

    private static void writeVariantImage(Storefront.ImageQuery imageFields) {
        imageFields.originalSrc();
    }

    private static void writeVariantCompareAtPrice(Storefront.MoneyV2Query moneyFields) {
        moneyFields.startField("amount");
        moneyFields.currencyCode();
    }

    /**
     * Each selected option returns its name and value, which are stored as a SelectedOptionModel.
     */
    private static void writeSelectedOptions(Storefront.SelectedOptionQuery selectedOptions) {
        selectedOptions.startField("name");
        selectedOptions.value();
    }
}
