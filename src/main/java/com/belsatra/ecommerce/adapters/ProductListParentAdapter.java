package com.belsatra.ecommerce.adapters;

import app.graphql.p_2;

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
import com.bumptech.glide.manager.m;

import f8.l_2;

import java.util.ArrayList;
import java.util.List;

import x7.f_2;

public class ProductListParentAdapter extends RecyclerView.Adapter<ProductListParentAdapter.ProductListParentViewHolder> {
    List<Home> itemList;
    Context context;
    ProgressBar progressBar;
    CollectionsViewModel collectionsViewModel;
    WishListViewModel wishListViewModel;
    JsonRoot jsonRoot;
    ProductListChildAdapter productListChildAdapter;
    ProductDetailsViewModel productDetailsViewModel;
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    String childView;
    int styleType;
    RelativeLayout relProgress;
    int rowType;
    View viewColor;

    List<CollectionModel> collectionList = new ArrayList<>();
    List<ProductModel> productList = new ArrayList<>();

    List<WishlistModel> wishlistModelList;

    ProductListChildAdapter.Addtocartinterface addtocart;

    /**
     * Only the first style entry decides the type: an empty list gives 2, "1ROW" gives 0, "2ROW"
     * gives 1, and anything else gives -1. onCreateViewHolder inflates the same layout for every
     * type.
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

    @Override
    public ProductListParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_parent_list_view, parent, false);
        return new ProductListParentViewHolder(view);
    }

    public ProductListParentAdapter(List<Home> itemList, Context context, ProgressBar progressBar, JsonRoot jsonRoot, RelativeLayout relProgress, ProductListChildAdapter.Addtocartinterface addtocart) {
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.jsonRoot = jsonRoot;
        this.context = context;
        this.relProgress = relProgress;

        this.addtocart = addtocart;

        // The context must be a MainActivity. It is cast here and in every callback, and any other
        // context throws ClassCastException. The observer lives as long as that activity's
        // lifecycle.
        wishListViewModel = new ViewModelProvider((MainActivity) context).get(WishListViewModel.class);
        wishListViewModel.getAllWishlistItems().observe((MainActivity) context, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {
                // wishlistModelList stays null until this observer first fires.
                // bindMultipleProducts iterates it whenever a product row's result arrives.
                wishlistModelList = wishlistModels;
            }
        });
    }

    public p_2.x8 getMutlipleProductQuery(String ids) {
        return p_2.b(root -> {
            writeMultipleProductsQuery(ids, root);
        });
    }

    public p_2.x8 getQuery(String ids) {
        return p_2.b(root -> {
            writeCollectionsQuery(ids, root);
        });
    }

    @Override
    public void onBindViewHolder(final ProductListParentViewHolder holder, int position) {
        final Home home = itemList.get(position);

        holder.productTitle.setText(home.getTitle().getName());

        // An empty name hides the title; a null name throws NullPointerException at this check.
        if (home.getTitle().getName().equals("")) {
            holder.productTitle.setVisibility(View.GONE);
        } else {
            holder.productTitle.setVisibility(View.VISIBLE);
        }

        if (home.getTitle().getInfoButtonEnabled()) {
            holder.seeMoreText.setVisibility(View.VISIBLE);
            holder.seeMoreText.setText(home.getTitle().getInfoButtonName());
        } else {
            holder.seeMoreText.setVisibility(View.GONE);
        }

        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.e("see More: ", " first");
                // FLAG_NOT_TOUCHABLE blocks every touch on the activity window until it is
                // cleared. It is cleared in the collection observer and in the catch below.
                progressBar.setVisibility(View.VISIBLE);
                ((MainActivity) (context)).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                if (home.getTitle().getType().equals("collection")) {
                    collectionsViewModel = new ViewModelProvider((MainActivity) context)
                            .get(CollectionsViewModel.class);

                    // Each click adds another observer to the activity-scoped view model. Every
                    // one of them opens ProductView with the first collection of each list it
                    // receives.
                    collectionsViewModel.getCollectionObserver().observe(((MainActivity) context), new Observer<List<CollectionModel>>() {
                        @Override
                        public void onChanged(List<CollectionModel> collectionList) {
                            progressBar.setVisibility(View.GONE);
                            ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Intent intent = new Intent(view.getContext(), ProductView.class);
                            // get(0) needs a non-empty list; an empty one throws
                            // IndexOutOfBoundsException.
                            intent.putExtra("collection_id", collectionList.get(0).getId());
                            intent.putExtra("json_data", jsonRoot);

                            view.getContext().startActivity(intent);
                        }
                    });

                    // Uses the same "id:" search form that getIds builds, here for a single value.
                    String ids = "id:" + home.getTitle().getValue();

                    collectionsViewModel.getCollectionSeeMore(ids);

                } else {
                    Log.e("see More: ", " else");

                    // startActivity throws ActivityNotFoundException when no app handles the URI.
                    // The catch then also hides the progress bar and restores touch.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getTitle().getValue()));
                        view.getContext().startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getContext(), "Url error", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Log.e("Error", e.toString());
                    }
                }

            }
        });

        if (home.getStyle().isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.productListRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
            holder.productListRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            // rowType is a field that only getRowNStyle writes, and getRowNStyle runs later inside
            // the query callback. This index therefore reads the value left by the last row whose
            // result arrived, or 0 before any has. It must stay below the size of the style list,
            // or get throws IndexOutOfBoundsException. A style other than "1ROW" or "2ROW" sets no
            // layout manager, so the one already on the recycled holder stays.
            switch (home.getStyle().get(rowType)) {
                case "1ROW": {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.productListRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    linearLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
                    holder.productListRecyclerView.setLayoutManager(linearLayoutManager);
                    break;
                }
                case "2ROW": {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.productListRecyclerView.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
                    gridLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
                    holder.productListRecyclerView.setLayoutManager(gridLayoutManager);
                    break;
                }
            }
        }

        l_2<a7.b_2, f_2> overflowHandler;
        b7.f_2 call;
        // The type of the first element decides the query for the whole row. A row therefore needs
        // at least one element, and every element is sent through the same query.
        if (home.getElements().get(0).getType().equals("collection")) {
            collectionsViewModel = new ViewModelProvider((MainActivity) context)
                    .get(CollectionsViewModel.class);

            // Until the result arrives, the nested list shows whatever productListChildAdapter
            // last held: null, or the adapter of another collection row.
            holder.productListRecyclerView.setAdapter(productListChildAdapter);
            call = ApiClient.getGraphClient().b(getQuery(getIds(home)));
            overflowHandler = (result -> bindCollections(home, holder, result));
        } else {
            call = ApiClient.getGraphClient().b(getMutlipleProductQuery(getIds(home)));
            overflowHandler = (result -> bindMultipleProducts(home, holder, result));
        }

        // The bind methods post all view work through runOnUiThread, so this handler needs no
        // particular thread.
        call.c(overflowHandler);
    }

    /**
     * Builds the search string from the row's element values, with "id:" only before the first
     * value. Values 11, 22 and 33 give "id:11 OR 22 OR 33". A row with no elements gives "".
     */
    private String getIds(Home home) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int j = 0; j < home.getElements().size(); j++) {
            StringBuilder ids = new StringBuilder();
            if (j == 0) {
                ids.append("id:").append(home.getElements().get(j).getValue());
            } else {
                ids.append(" OR ").append(home.getElements().get(j).getValue());
            }
            stringBuffer.append(ids.toString());
        }

        return stringBuffer.toString();
    }

    /**
     * Sets childView and rowType from the style list. styleType and rowType are fields, so any
     * value not reassigned here keeps what an earlier row left. With several entries, styleType is
     * the last index holding "HSTYLE1" or "HSTYLE2", and rowType is 1 only when that index is 0.
     * For example, ["HSTYLE1","2ROW"] gives childView "HSTYLE1" and rowType 1, while
     * ["1ROW","HSTYLE2"] gives "HSTYLE2" and rowType 0. An empty list gives "vlist" and leaves
     * rowType alone.
     */
    private void getRowNStyle(Home home) {
        if (home.getStyle().isEmpty()) {
            childView = "vlist";
        } else {
            if (home.getStyle().size() > 1) {
                for (int i = 0; i < home.getStyle().size(); i++) {
                    if (home.getStyle().get(i).equals("HSTYLE1") || home.getStyle().get(i).equals("HSTYLE2")) {
                        styleType = i;
                    }
                }

                if (styleType == 0) {
                    rowType = 1;
                } else {
                    rowType = 0;
                }

                childView = home.getStyle().get(styleType);
            } else if (home.getStyle().size() == 1) {
                // With exactly one entry, a lone "HSTYLE2" gives childView "HSTYLE2" and rowType
                // 0. A lone "2ROW" gives childView "HSTYLE1" and rowType 1.
                if (home.getStyle().contains("HSTYLE1") || home.getStyle().contains("HSTYLE2")) {
                    childView = home.getStyle().get(0);
                    rowType = 0;
                } else {
                    childView = "HSTYLE1";
                }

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

    @Override
    public int getItemCount() {
        return itemList.size();
    }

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

            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
            // every holder needs a valid colour string in PrefManager.
            viewColor.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));

        }
    }

    private f_2 bindCollections(Home home, ProductListParentViewHolder holder, a7.b_2 result) {
        // Only this result subtype is handled. Any other result returns without touching the
        // views, so the progress bar and the touch block stay as they were.
        if (result instanceof a7.b_2.b_3) {
            m response = ((a7.b_2.b_3) result).a;
            p_2.w8 collectionsResponse = (p_2.w8) response.c;
            // The models are built on the callback's thread; only the view work below moves to the
            // UI thread.
            List<CollectionModel> collectionModelList = new ArrayList<>();
            for (p_2.y1_2 collectionEdge : collectionsResponse.k().j()) {

                List<ProductModel> productModelList = new ArrayList<>();

                for (p_2.z7_2 productEdge : collectionEdge.j().n().j()) {

                    List<String> images = new ArrayList<>();

                    for (p_2.u4_2 imageEdge : productEdge.j().n().j()) {
                        images.add(imageEdge.j().j());
                    }

                    productModelList.add(getMappedProducts(productEdge, images));
                }

                collectionModelList.add(getMappedCollections(collectionEdge, productModelList));
            }
            // A local copy that the anonymous Runnable can capture.
            List<CollectionModel> collectionModels = collectionModelList;
            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                    ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // getRowNStyle runs before the child adapter is built, so childView matches
                    // this row.
                    getRowNStyle(home);
                    // Both fields are overwritten by whichever collection row finishes last.
                    collectionList = collectionModels;
                    productListChildAdapter = new ProductListChildAdapter(collectionModels, childView, home.getElements().size(), home.getElements(), jsonRoot, context, holder.linColor);
                    holder.productListRecyclerView.setAdapter(productListChildAdapter);
                    // All nested lists share one view pool, so child item views are reused across
                    // rows.
                    holder.productListRecyclerView.setRecycledViewPool(viewPool);
                }
            });

        }

        return f_2.a;
    }

    private f_2 bindMultipleProducts(Home home, ProductListParentViewHolder holder, a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            m response = ((a7.b_2.b_3) result).a;
            p_2.w8 collectionsResponse = (p_2.w8) response.c;

            List<ProductModel> productModels = new ArrayList<>();

            for (p_2.z7_2 productEdge : collectionsResponse.m().j()) {

                List<String> images = new ArrayList<>();

                for (p_2.u4_2 imageEdge : productEdge.j().n().j()) {
                    images.add(imageEdge.j().j());
                }

                productModels.add(getMappedProductsMultiple(productEdge, images));

            }

            List<ProductModel> productModelList = productModels;

            ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getRowNStyle(home);
                    progressBar.setVisibility(View.GONE);
                    relProgress.setVisibility(View.GONE);
                    ((MainActivity) (context)).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Marks a product as favorite when its id equals a wishlist prodId. Products
                    // with no match are left unchanged, and duplicate wishlist entries only set
                    // the flag again.
                    for (int i = 0; i < wishlistModelList.size(); i++) {
                        for (int j = 0; j < productModelList.size(); j++) {
                            if (productModelList.get(j).getId().equals(wishlistModelList.get(i).getProdId())) {
                                productModelList.get(j).setFavorite(true);
                            }
                        }
                    }

                    Log.e("PRoduct adapter", "-----------Adapter called");

                    // This local adapter shadows the field, so productListChildAdapter keeps its
                    // earlier value.
                    ProductListChildAdapter productListChildAdapter = new ProductListChildAdapter(productModelList, childView, home.getElements().size(), home.getElements(), jsonRoot, "", context, holder.linColor, wishlistModelList, addtocart);
                    holder.productListRecyclerView.setAdapter(productListChildAdapter);
                    holder.productListRecyclerView.setRecycledViewPool(viewPool);
                }
            });

        }
        return f_2.a;
    }

    private ProductModel getMappedProducts(p_2.z7_2 productEdge, List<String> images) {
        List<ProductOptionModel> productOptionModelList = new ArrayList<>();
        for (p_2.b8_2 productOptionNode : productEdge.j().p()) {
            productOptionModelList.add(new ProductOptionModel(productOptionNode.j().a, productOptionNode.k(), productOptionNode.l()));
        }

        return new ProductModel(productEdge.j().j(), productEdge.j().k(), images, productEdge.j().m().a, productEdge.j().r(), productEdge.j().s());
    }

    private CollectionModel getMappedCollections(p_2.y1_2 collectionEdge, List<ProductModel> products) {

        List<Element> homeList = new PrefManager(context).getElementList();

        // A collection without an image takes the image URL of the first stored element, so that
        // stored list must not be empty.
        return new CollectionModel(collectionEdge.j().j(), collectionEdge.j().k().a, collectionEdge.j().l() != null ? collectionEdge.j().l().j() : homeList.get(0).getImageURL(), collectionEdge.j().o(), products);
    }

    private ProductModel getMappedProductsMultiple(p_2.z7_2 productEdge, List<String> images) {

        List<p_2.o8_2.Node> variantPricesList = null;
        List<Object> variantNodeList = new ArrayList<>();
        List<ProductVariantModel> productVariantModelList = new ArrayList<>();

        for (p_2.o8_2 variantEdge : productEdge.j().t().j()) {

            List<SelectedOptionModel> selectedOptionModelList = new ArrayList<>();
            for (int i = 0; i < variantEdge.j().n().size(); i++) {
                selectedOptionModelList.add(new SelectedOptionModel(variantEdge.j().n().get(i).j(), variantEdge.j().n().get(i).k()));
            }

            variantNodeList.add(variantEdge.j());

            productVariantModelList.add(new ProductVariantModel(variantEdge.j().j(), variantEdge.j().l().a, variantEdge.j().k(), variantEdge.j().m(), selectedOptionModelList, variantEdge.j().o(), variantEdge.j().p().floatValue(), variantEdge.j().q().toString()));
        }

        ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(productEdge.j().q().j().j(), productEdge.j().q().j().k().toString()),
                new MoneyModel(productEdge.j().q().k().j(), productEdge.j().q().k().k().toString()));

        return new ProductModel(productEdge.j().j(), productEdge.j().k(), productEdge.j().l(), images, productEdge.j().m().a, productEdge.j().r(), productEdge.j().s(), productPriceRangeModel, productVariantModelList);
    }

    // Selection for the "collections" query: each collection with its products.
    private static void writeCollectionsQuery(String ids, p_2.x8 root) {
        root.b("collections");
        StringBuilder builder = root.a;
        p_2.x8.a_2 collectionsArgs = root.new a_2(builder);
        writeCollectionsArgs(ids, collectionsArgs);
        d7.b_2.a(collectionsArgs);
        // Every nested selection is wrapped in a brace pair appended by hand. The opening and
        // closing braces throughout these writers must balance, or the query text is malformed.
        builder.append('{');
        writeCollectionEdges(new p_2.x1_2(builder));
        builder.append('}');
    }

    private static void writeCollectionsArgs(String ids, p_2.x8.a_2 collectionsArgs) {
        // No more than 100 collections come back, however many ids are listed.
        collectionsArgs.c(100);
        collectionsArgs.d(ids);
    }

    private static void writeCollectionEdges(p_2.x1_2 collectionEdges) {
        collectionEdges.b("edges");
        StringBuilder builder = collectionEdges.a;
        builder.append('{');
        writeCollectionEdge(new p_2.z1_2(builder));
        builder.append('}');
    }

    private static void writeCollectionEdge(p_2.z1_2 collectionEdge) {
        collectionEdge.b("node");
        StringBuilder builder = collectionEdge.a;
        builder.append('{');
        writeCollectionFields(new p_2.a2_2(builder));
        builder.append('}');
    }

    private static void writeCollectionFields(p_2.a2_2 collectionFields) {
        collectionFields.b("title");
        collectionFields.b("handle");
        collectionFields.d();
        collectionFields.e("product_store_locations", ProductListParentAdapter::writeLocationKey, ProductListParentAdapter::writeLocationMetafield);
        collectionFields.b("image");
        StringBuilder builder = collectionFields.a;
        builder.append('{');
        builder.append("originalSrc");
        builder.append('}');
        collectionFields.b("products");
        p_2.a2_2.b_2 productsArgs = collectionFields.new b_2(builder);
        writeCollectionProductsArgs(productsArgs);
        d7.b_2.a(productsArgs);
        builder.append('{');
        writeCollectionProductEdges(new p_2.y7_2(builder));
        builder.append('}');
    }

    private static void writeLocationKey(p_2.a2_2.a_2 metafieldArgs) {
        metafieldArgs.c("location");
    }

    private static void writeLocationMetafield(p_2.b6_2 metafield) {
        metafield.d();
    }

    private static void writeCollectionProductsArgs(p_2.a2_2.b_2 productsArgs) {
        // Up to 100 products per collection.
        productsArgs.c(100);
    }

    private static void writeCollectionProductEdges(p_2.y7_2 productEdges) {
        productEdges.b("edges");
        StringBuilder builder = productEdges.a;
        builder.append('{');
        writeCollectionProductEdge(new p_2.a8_2(builder));
        builder.append('}');
    }

    private static void writeCollectionProductEdge(p_2.a8_2 productEdge) {
        productEdge.b("node");
        StringBuilder builder = productEdge.a;
        builder.append('{');
        writeCollectionProductFields(new p_2.h8_2(builder));
        builder.append('}');
    }

    private static void writeCollectionProductFields(p_2.h8_2 productFields) {
        productFields.b("title");
        productFields.b("productType");
        productFields.b("availableForSale");
        productFields.d();
        productFields.b("priceRange");
        StringBuilder builder = productFields.a;
        builder.append('{');
        writeCollectionPriceRange(new p_2.g8_2(builder));
        builder.append('}');
        productFields.b("images");
        p_2.h8_2.a_2 imagesArgs = productFields.new a_2(builder);
        writeCollectionImagesArgs(imagesArgs);
        d7.b_2.a(imagesArgs);
        builder.append('{');
        writeImageEdges(new p_2.t4_2(builder));
        builder.append('}');
        productFields.b("options");
        p_2.h8_2.d optionsArgs = productFields.new d(builder);
        writeCollectionOptionsArgs(optionsArgs);
        d7.b_2.a(optionsArgs);
        builder.append('{');
        writeOptionFields(new p_2.c8_2(builder));
        builder.append('}');
        productFields.b("variants");
        p_2.h8_2.e_2 variantsArgs = productFields.new e_2(builder);
        writeCollectionVariantsArgs(variantsArgs);
        d7.b_2.a(variantsArgs);
        builder.append('{');
        writeVariantEdges(new p_2.n8_2(builder));
        builder.append('}');
    }

    private static void writeCollectionPriceRange(p_2.g8_2 priceRangeFields) {
        priceRangeFields.d(ProductListParentAdapter::writeCollectionMinPrice);
    }

    private static void writeCollectionMinPrice(p_2.q6_2 moneyFields) {
        moneyFields.b("amount");
        moneyFields.d();
    }

    private static void writeCollectionImagesArgs(p_2.h8_2.a_2 imagesArgs) {
        // The collection query asks for at most 10 images per product, against 100 in the products
        // query.
        imagesArgs.c(10);
    }

    private static void writeImageEdges(p_2.t4_2 imageEdges) {
        imageEdges.b("edges");
        StringBuilder builder = imageEdges.a;
        builder.append('{');
        writeImageEdge(new p_2.v4_2(builder));
        builder.append('}');
    }

    private static void writeImageEdge(p_2.v4_2 imageEdge) {
        imageEdge.b("node");
        StringBuilder builder = imageEdge.a;
        builder.append('{');
        writeImageFields(new p_2.w4_2(builder));
        builder.append('}');
    }

    private static void writeImageFields(p_2.w4_2 imageFields) {
        imageFields.d();
    }

    private static void writeCollectionOptionsArgs(p_2.h8_2.d optionsArgs) {
        optionsArgs.c(100);
    }

    private static void writeOptionFields(p_2.c8_2 optionFields) {
        optionFields.b("name");
        optionFields.d();
    }

    private static void writeCollectionVariantsArgs(p_2.h8_2.e_2 variantsArgs) {
        // At most 40 variants per product here, against 100 in the products query.
        variantsArgs.c(40);
    }

    private static void writeVariantEdges(p_2.n8_2 variantEdges) {
        variantEdges.b("edges");
        StringBuilder builder = variantEdges.a;
        builder.append('{');
        writeVariantEdge(new p_2.p8_2(builder));
        builder.append('}');
    }

    private static void writeVariantEdge(p_2.p8_2 variantEdge) {
        variantEdge.b("node");
        StringBuilder builder = variantEdge.a;
        builder.append('{');
        writeVariantFields(new p_2.q8_2(builder));
        builder.append('}');
    }

    private static void writeVariantFields(p_2.q8_2 variantFields) {
        variantFields.e(ProductListParentAdapter::writePriceAmount);
        variantFields.b("title");
        variantFields.b("availableForSale");
        variantFields.b("compareAtPrice");
        StringBuilder builder = variantFields.a;
        builder.append('{');
        writeCompareAtPriceAmount(new p_2.q6_2(builder));
        builder.append('}');
    }

    private static void writePriceAmount(p_2.q6_2 moneyFields) {
        moneyFields.b("amount");
        moneyFields.d();
    }

    private static void writeCompareAtPriceAmount(p_2.q6_2 moneyFields) {
        moneyFields.b("amount");
        moneyFields.d();
    }

    // Selection for the "products" query: each product with prices, images, options and variants.
    private static void writeMultipleProductsQuery(String ids, p_2.x8 root) {
        root.b("products");
        StringBuilder builder = root.a;
        p_2.x8.c_2 productsArgs = root.new c_2(builder);
        writeProductsArgs(ids, productsArgs);
        d7.b_2.a(productsArgs);
        builder.append('{');
        writeProductEdges(new p_2.y7_2(builder));
        builder.append('}');
    }

    private static void writeProductsArgs(String ids, p_2.x8.c_2 productsArgs) {
        // No more than 100 products come back, however many element ids the row lists.
        productsArgs.c(100);
        productsArgs.d(ids);
    }

    private static void writeProductEdges(p_2.y7_2 productEdges) {
        productEdges.b("edges");
        StringBuilder builder = productEdges.a;
        builder.append('{');
        writeProductEdge(new p_2.a8_2(builder));
        builder.append('}');
    }

    private static void writeProductEdge(p_2.a8_2 productEdge) {
        productEdge.b("node");
        StringBuilder builder = productEdge.a;
        builder.append('{');
        writeProductFields(new p_2.h8_2(builder));
        builder.append('}');
    }

    private static void writeProductFields(p_2.h8_2 productFields) {
        productFields.b("title");
        productFields.b("productType");
        productFields.b("availableForSale");
        productFields.d();
        productFields.b("metafield");
        StringBuilder builder = productFields.a;
        // The metafield arguments are written by hand: the key, then the namespace from
        // writeMetafieldNamespace, both inside the parentheses appended here.
        builder.append("(key:");
        d7.h_2.a(builder, "location");
        writeMetafieldNamespace(productFields.new b_2(builder));
        builder.append(')');
        builder.append('{');
        writeProductMetafieldFields(new p_2.b6_2(builder));
        builder.append('}');
        productFields.b("priceRange");
        // priceRange takes no arguments, so its brace follows the field name directly, on the same
        // builder.
        builder.append('{');
        writePriceRange(new p_2.g8_2(builder));
        builder.append('}');
        productFields.b("images");
        p_2.h8_2.a_2 imagesArgs = productFields.new a_2(builder);
        writeProductImagesArgs(imagesArgs);
        d7.b_2.a(imagesArgs);
        builder.append('{');
        writeProductImageEdges(new p_2.t4_2(builder));
        builder.append('}');
        productFields.b("options");
        p_2.h8_2.d optionsArgs = productFields.new d(builder);
        writeProductOptionsArgs(optionsArgs);
        d7.b_2.a(optionsArgs);
        builder.append('{');
        writeProductOptionFields(new p_2.c8_2(builder));
        builder.append('}');
        productFields.b("variants");
        p_2.h8_2.e_2 variantsArgs = productFields.new e_2(builder);
        writeProductVariantsArgs(variantsArgs);
        d7.b_2.a(variantsArgs);
        builder.append('{');
        writeProductVariantEdges(new p_2.n8_2(builder));
        builder.append('}');
    }

    private static void writeMetafieldNamespace(p_2.h8_2.b_2 metafieldArgs) {
        metafieldArgs.c("custom");
    }

    private static void writeProductMetafieldFields(p_2.b6_2 metafield) {
        metafield.d();
    }

    private static void writePriceRange(p_2.g8_2 priceRangeFields) {
        priceRangeFields.d(ProductListParentAdapter::writeMinVariantPrice);
        priceRangeFields.b("maxVariantPrice");
        StringBuilder builder = priceRangeFields.a;
        builder.append('{');
        writeMaxVariantPrice(new p_2.q6_2(builder));
        builder.append('}');
    }

    private static void writeMinVariantPrice(p_2.q6_2 moneyFields) {
        moneyFields.b("amount");
        moneyFields.d();
    }

    private static void writeMaxVariantPrice(p_2.q6_2 moneyFields) {
        moneyFields.b("currencyCode");
        moneyFields.b("amount");
    }

    private static void writeProductImagesArgs(p_2.h8_2.a_2 imagesArgs) {
        imagesArgs.c(100);
    }

    private static void writeProductImageEdges(p_2.t4_2 imageEdges) {
        imageEdges.b("edges");
        StringBuilder builder = imageEdges.a;
        builder.append('{');
        writeProductImageEdge(new p_2.v4_2(builder));
        builder.append('}');
    }

    private static void writeProductImageEdge(p_2.v4_2 imageEdge) {
        imageEdge.b("node");
        StringBuilder builder = imageEdge.a;
        builder.append('{');
        writeProductImageFields(new p_2.w4_2(builder));
        builder.append('}');
    }

    private static void writeProductImageFields(p_2.w4_2 imageFields) {
        imageFields.d();
    }

    private static void writeProductOptionsArgs(p_2.h8_2.d optionsArgs) {
        optionsArgs.c(100);
    }

    private static void writeProductOptionFields(p_2.c8_2 optionFields) {
        optionFields.b("name");
        optionFields.d();
    }

    private static void writeProductVariantsArgs(p_2.h8_2.e_2 variantsArgs) {
        variantsArgs.c(100);
    }

    private static void writeProductVariantEdges(p_2.n8_2 variantEdges) {
        variantEdges.b("edges");
        StringBuilder builder = variantEdges.a;
        builder.append('{');
        writeProductVariantEdge(new p_2.p8_2(builder));
        builder.append('}');
    }

    private static void writeProductVariantEdge(p_2.p8_2 variantEdge) {
        variantEdge.b("node");
        StringBuilder builder = variantEdge.a;
        builder.append('{');
        writeProductVariantFields(new p_2.q8_2(builder));
        builder.append('}');
    }

    private static void writeProductVariantFields(p_2.q8_2 variantFields) {
        variantFields.b("price");
        StringBuilder builder = variantFields.a;
        builder.append('{');
        writeVariantPrice(new p_2.q6_2(builder));
        builder.append('}');
        variantFields.b("title");
        variantFields.b("image");
        // image and selectedOptions take no arguments either; their braces go straight onto the
        // shared builder.
        builder.append('{');
        writeVariantImage(new p_2.w4_2(builder));
        builder.append('}');
        variantFields.b("availableForSale");
        variantFields.d(ProductListParentAdapter::writeVariantCompareAtPrice);
        variantFields.b("selectedOptions");
        builder.append('{');
        writeSelectedOptions(new p_2.g9(builder));
        builder.append('}');
        variantFields.b("weight");
        variantFields.b("weightUnit");
    }

    private static void writeVariantPrice(p_2.q6_2 moneyFields) {
        moneyFields.b("amount");
        moneyFields.d();
    }

    private static void writeVariantImage(p_2.w4_2 imageFields) {
        imageFields.d();
    }

    private static void writeVariantCompareAtPrice(p_2.q6_2 moneyFields) {
        moneyFields.b("amount");
        moneyFields.d();
    }

    private static void writeSelectedOptions(p_2.g9 selectedOptions) {
        selectedOptions.b("name");
        selectedOptions.d();
    }
}
