package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.graphql.p_2;
import com.belsatra.ecommerce.adapters.ViewModelCallback;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the collection list for a category screen. Each finished fetch replaces the posted value
 * rather than appending to it, so observers see one page at a time.
 */
public class CategoryViewModel extends ViewModel {

    private MutableLiveData<List<CollectionModel>> collectionList;

    public CategoryViewModel() {
        collectionList = new MutableLiveData<>();
    }

    public MutableLiveData<List<CollectionModel>> getCollectionListObserver() {
        return collectionList;
    }

    /**
     * A null cursor requests the first page. Any other value is sent as the "after" argument,
     * which makes this call ask for the page after that cursor. The response arrives later through
     * ViewModelResultDispatcher, which calls dispatchCollectionsResult with this model.
     */
    public void getCollections(String cursor) {

        ApiClient.getGraphClient().b(getQuery(cursor))
                .c(new ViewModelResultDispatcher(this, 1));
    }

    public p_2.x8 getQuery(String cursor) {
        return p_2.b(new ViewModelCallback(cursor, 6));
    }


    /**
     * Only the b_3 result builds a list. Any other result type posts null, so observers must
     * handle a null value as well as an empty list.
     */
    private x7.f_2 onCollectionsResult(a7.b_2 result) {
        List<CollectionModel> mList = null;
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;
            p_2.w8 collectionsResponse = (p_2.w8) requestManager.c;

            mList = new ArrayList<>();
            // Collections are mapped in response order. Products and images inside each collection
            // also keep their response order.
            for (p_2.y1_2 collEdge : collectionsResponse.k().j()) {
                List<ProductModel> productModelList = new ArrayList<>();
                for (p_2.z7_2 productEdge : collEdge.j().n().j()) {

                    List<String> productImagesList = new ArrayList<>();
                    for (p_2.u4_2 imageEdge : productEdge.j().n().j()) {

                        productImagesList.add(imageEdge.j().j());
                    }
                    productModelList.add(getMappedProducts(productEdge, productImagesList));
                }
                // The same pageInfo values are copied into every CollectionModel built from this
                // page, so any one item can drive loading the next page.
                p_2.w8 resp = (p_2.w8) requestManager.c;
                Log.e("getCollections: ", String.valueOf(((p_2.p7_2) resp.k().a("pageInfo")).k()));
                Log.e("Product Size---", String.valueOf(productModelList.size()));
                Log.e("Product list---", String.valueOf(new Gson().toJson(productModelList)));

                // Collections without products are dropped. The posted list can therefore be
                // shorter than the number of collection edges, and it can be empty even on
                // success.
                if (productModelList.size() != 0) {
                    mList.add(getMappedCollections(collEdge, productModelList, ((p_2.p7_2) resp.k().a("pageInfo")).k().booleanValue(), ((p_2.p7_2) resp.k().a("pageInfo")).j()));
                }

            }
        }
        // postValue may be called from a background thread; observers receive the value on the
        // main thread. Two quick posts can merge, leaving only the last one delivered.
        collectionList.postValue(mList);

        return x7.f_2.a;
    }

    /**
     * Picks between two constructors. When the multi-location flag is on and m() is non-null, the
     * eight-argument form also carries m().j(). In every other case the seven-argument form is
     * used. When l() is non-null, l().j() fills the third argument; otherwise a product image is
     * used.
     */
    private CollectionModel getMappedCollections(p_2.y1_2 collectionEdge, List<ProductModel> productModels, boolean hasNextPage, String cursor) {

        CollectionModel collection;
        if (SplashActivity.isMultiLocationEnabled) {

            if (collectionEdge.j().m() != null) {
                if (collectionEdge.j().l() != null) {
                    return collection = new CollectionModel(collectionEdge.j().j(),
                            collectionEdge.j().k().a,
                            collectionEdge.j().l() != null ? collectionEdge.j().l().j() : "",
                            collectionEdge.j().o(),
                            productModels,
                            collectionEdge.j().m().j(),
                            hasNextPage,
                            cursor);
                } else if (productModels.equals(null) && productModels.isEmpty()) {
                    return collection = new CollectionModel(collectionEdge.j().j(),
                            collectionEdge.j().k().a,
                            collectionEdge.j().l() != null ? collectionEdge.j().l().j() : "",
                            collectionEdge.j().o(),
                            productModels,
                            collectionEdge.j().m().j(),
                            hasNextPage,
                            cursor);
                }
                // Takes the first image of the first product whose first image is non-empty, and
                // looks at no other images. For example, products with images [], ["", "a"] and
                // ["b"] yield "b". The value stays "" when no product qualifies.
                String pImage = "";
                for (int i = 0; i < productModels.size(); i++) {
                    List<String> mImages = productModels.get(i).getImage();
                    if (!mImages.isEmpty() && !mImages.get(0).equals("")) {
                        pImage = mImages.get(0);
                        break;
                    }
                }
                return new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        pImage,
                        collectionEdge.j().o(),
                        productModels,
                        collectionEdge.j().m().j(),
                        hasNextPage,
                        cursor);
            } else if (collectionEdge.j().l() != null) {
                return collection = new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        collectionEdge.j().l() != null ? collectionEdge.j().l().j() : "",
                        collectionEdge.j().o(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else if (productModels.equals(null) && productModels.isEmpty()) {
                return collection = new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        collectionEdge.j().l() != null ? collectionEdge.j().l().j() : "",
                        collectionEdge.j().o(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else {
                String pImage = "";
                for (int i = 0; i < productModels.size(); i++) {
                    List<String> mImages = productModels.get(i).getImage();
                    if (!mImages.isEmpty() && !mImages.get(0).equals("")) {
                        pImage = mImages.get(0);
                        break;
                    }
                }
                return new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        pImage,
                        collectionEdge.j().o(),
                        productModels,
                        hasNextPage,
                        cursor);
            }

        } else {
            if (collectionEdge.j().l() != null) {
                return collection = new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        collectionEdge.j().l() != null ? collectionEdge.j().l().j() : "",
                        collectionEdge.j().o(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else if (productModels.equals(null) && productModels.isEmpty()) {
                return collection = new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        collectionEdge.j().l() != null ? collectionEdge.j().l().j() : "",
                        collectionEdge.j().o(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else {
                String pImage = "";
                for (int i = 0; i < productModels.size(); i++) {
                    List<String> mImages = productModels.get(i).getImage();
                    if (!mImages.isEmpty() && !mImages.get(0).equals("")) {
                        pImage = mImages.get(0);
                        break;
                    }
                }
                return new CollectionModel(collectionEdge.j().j(),
                        collectionEdge.j().k().a,
                        pImage,
                        collectionEdge.j().o(),
                        productModels,
                        hasNextPage,
                        cursor);
            }
        }

    }

    private ProductModel getMappedProducts(p_2.z7_2 productEdge, List<String> productImagesList) {
        List<ProductOptionModel> productOptionModelList = new ArrayList<>();
        // Options are added in the order the response lists them.
        for (p_2.b8_2 optionModel : productEdge.j().p()) {
            ProductOptionModel productOptionModel = new ProductOptionModel(optionModel.j().a, optionModel.k(), optionModel.l());
            productOptionModelList.add(productOptionModel);
        }
        ProductModel productModel = new ProductModel(productEdge.j().j(),
                productEdge.j().k(),
                productImagesList,
                productEdge.j().m().a,
                productEdge.j().r(),
                productEdge.j().s());
        return productModel;
    }

    // Field selections of the collections query, invoked through the query callbacks.

    private static void collectionsArguments(String cursor, p_2.x8.a_2 arguments) {
        // Each connection in the query gets its own numeric argument here: 25 for collections, 2
        // for products, 100 for images and options, 40 for variants. Changing one leaves the
        // others as they are.
        arguments.c(25);
        // "after" is written only for a non-null cursor, so the first-page query carries no cursor
        // argument.
        if (cursor != null) {
            arguments.b("after");
            d7.h_2.a(arguments.this$0.a, cursor);
        }
    }

    private static void optionFields(p_2.c8_2 option) {
        option.b("name");
        option.d();
    }

    private static void priceFields(p_2.q6_2 money) {
        money.b("amount");
        money.d();
    }

    private static void compareAtPriceFields(p_2.q6_2 money) {
        money.b("amount");
        money.d();
    }

    private static void variantFields(p_2.q8_2 variant) {
        variant.e(new ViewModelQueryCallback(17));
        variant.b("title");
        variant.b("availableForSale");
        variant.b("compareAtPrice");
        // A nested selection goes straight after its field name, wrapped in braces on the same
        // builder. Moving a b(...) call between the braces and the helper call would attach the
        // selection to the wrong field.
        StringBuilder builder = variant.a;
        builder.append('{');
        compareAtPriceFields(new p_2.q6_2(builder));
        builder.append('}');
    }

    private static void variantEdgeFields(p_2.p8_2 variantEdge) {
        variantEdge.b("node");
        StringBuilder builder = variantEdge.a;
        builder.append('{');
        applyVariantFields(new p_2.q8_2(builder));
        builder.append('}');
    }

    private static void variantConnectionFields(p_2.n8_2 variants) {
        variants.b("edges");
        StringBuilder builder = variants.a;
        builder.append('{');
        applyVariantEdgeFields(new p_2.p8_2(builder));
        builder.append('}');
    }

    private static void productFields(p_2.h8_2 product) {
        product.b("title");
        product.b("productType");
        product.b("availableForSale");
        product.d();
        product.b("priceRange");
        StringBuilder builder = product.a;
        builder.append('{');
        priceRangeFields(new p_2.g8_2(builder));
        builder.append('}');
        product.b("images");
        // Arguments are built on the same builder and must be written before the opening brace.
        // The order is field name, then arguments, then the selection.
        p_2.h8_2.a_2 imagesArgs = product.new a_2(builder);
        imagesArguments(imagesArgs);
        d7.b_2.a(imagesArgs);
        builder.append('{');
        imageConnectionFields(new p_2.t4_2(builder));
        builder.append('}');
        product.b("options");
        p_2.h8_2.d optionsArgs = product.new d(builder);
        optionsArguments(optionsArgs);
        d7.b_2.a(optionsArgs);
        builder.append('{');
        optionFields(new p_2.c8_2(builder));
        builder.append('}');
        product.b("variants");
        p_2.h8_2.e_2 variantsArgs = product.new e_2(builder);
        variantsArguments(variantsArgs);
        d7.b_2.a(variantsArgs);
        builder.append('{');
        variantConnectionFields(new p_2.n8_2(builder));
        builder.append('}');
    }

    private static void productEdgeFields(p_2.a8_2 productEdge) {
        productEdge.b("node");
        StringBuilder builder = productEdge.a;
        builder.append('{');
        applyProductFields(new p_2.h8_2(builder));
        builder.append('}');
    }

    private static void pageInfoFields(p_2.q7_2 pageInfo) {
        pageInfo.b("hasNextPage");
        pageInfo.b("endCursor");
    }

    private static void productConnectionFields(p_2.y7_2 products) {
        products.b("edges");
        StringBuilder builder = products.a;
        builder.append('{');
        applyProductEdgeFields(new p_2.a8_2(builder));
        builder.append('}');
    }

    private static void collectionFields(p_2.a2_2 collection) {
        collection.b("title");
        collection.b("handle");
        collection.d();
        collection.b("image");
        StringBuilder builder = collection.a;
        builder.append('{');
        // The image selection is written as literal text instead of through a helper. It must stay
        // between the braces that follow "image".
        builder.append("originalSrc");
        builder.append('}');
        collection.b("products");
        p_2.a2_2.b_2 productsArgs = collection.new b_2(builder);
        productsArguments(productsArgs);
        d7.b_2.a(productsArgs);
        builder.append('{');
        productConnectionFields(new p_2.y7_2(builder));
        builder.append('}');
    }

    private static void collectionEdgeFields(p_2.z1_2 collectionEdge) {
        collectionEdge.b("node");
        StringBuilder builder = collectionEdge.a;
        builder.append('{');
        applyCollectionFields(new p_2.a2_2(builder));
        builder.append('}');
    }

    private static void collectionConnectionFields(p_2.x1_2 collections) {
        // pageInfo and edges are written one after the other. Both read collections.a, so their
        // order in the query text follows the order of these calls.
        collections.b("pageInfo");
        StringBuilder builder = collections.a;
        builder.append('{');
        applyPageInfoFields(new p_2.q7_2(builder));
        builder.append('}');
        collections.b("edges");
        StringBuilder edgesBuilder = collections.a;
        edgesBuilder.append('{');
        applyCollectionEdgeFields(new p_2.z1_2(edgesBuilder));
        edgesBuilder.append('}');
    }

    private static void rootQueryFields(String cursor, p_2.x8 query) {
        // Root of the query. The arguments, including the optional cursor, go between
        // "collections" and its opening brace.
        query.b("collections");
        StringBuilder builder = query.a;
        p_2.x8.a_2 arguments = query.new a_2(builder);
        applyCollectionsArguments(cursor, arguments);
        d7.b_2.a(arguments);
        builder.append('{');
        applyCollectionConnectionFields(new p_2.x1_2(builder));
        builder.append('}');
    }

    private static void minPriceFields(p_2.q6_2 money) {
        money.b("amount");
        money.d();
    }

    private static void imageEdgeFields(p_2.v4_2 imageEdge) {
        imageEdge.b("node");
        StringBuilder builder = imageEdge.a;
        builder.append('{');
        applyImageFields(new p_2.w4_2(builder));
        builder.append('}');
    }

    private static void imageConnectionFields(p_2.t4_2 images) {
        images.b("edges");
        StringBuilder builder = images.a;
        builder.append('{');
        applyImageEdgeFields(new p_2.v4_2(builder));
        builder.append('}');
    }

    /**
     * The public apply methods are static entry points for callers outside this class, such as the
     * query callbacks. The private methods hold the field selections themselves.
     */
    public static void applyMinPriceFields(p_2.q6_2 money) {
        minPriceFields(money);
    }

    public static void applyProductFields(p_2.h8_2 product) {
        productFields(product);
    }

    /**
     * Static bridge so a dispatcher holding only the model can route the result into the private
     * handler.
     */
    public static x7.f_2 dispatchCollectionsResult(CategoryViewModel model, a7.b_2 result) {
        return model.onCollectionsResult(result);
    }

    public static void applyCollectionsArguments(String cursor, p_2.x8.a_2 arguments) {
        collectionsArguments(cursor, arguments);
    }

    public static void applyCollectionFields(p_2.a2_2 collection) {
        collectionFields(collection);
    }

    public static void applyVariantFields(p_2.q8_2 variant) {
        variantFields(variant);
    }

    public static void applyCollectionEdgeFields(p_2.z1_2 collectionEdge) {
        collectionEdgeFields(collectionEdge);
    }

    public static void applyProductEdgeFields(p_2.a8_2 productEdge) {
        productEdgeFields(productEdge);
    }

    public static void applyPageInfoFields(p_2.q7_2 pageInfo) {
        pageInfoFields(pageInfo);
    }

    public static void applyVariantEdgeFields(p_2.p8_2 variantEdge) {
        variantEdgeFields(variantEdge);
    }

    public static void applyImageFields(p_2.w4_2 image) {
        imageFields(image);
    }

    public static void applyRootQueryFields(String cursor, p_2.x8 query) {
        rootQueryFields(cursor, query);
    }

    private static void optionsArguments(p_2.h8_2.d arguments) {
        arguments.c(100);
    }

    private static void variantsArguments(p_2.h8_2.e_2 arguments) {
        arguments.c(40);
    }

    private static void productsArguments(p_2.a2_2.b_2 arguments) {
        arguments.c(2);
    }

    private static void priceRangeFields(p_2.g8_2 priceRange) {
        priceRange.d(new ViewModelQueryCallback(18));
    }

    private static void imagesArguments(p_2.h8_2.a_2 arguments) {
        arguments.c(100);
    }

    private static void imageFields(p_2.w4_2 image) {
        image.d();
    }

    public static void applyImageEdgeFields(p_2.v4_2 imageEdge) {
        imageEdgeFields(imageEdge);
    }

    public static void applyPriceFields(p_2.q6_2 money) {
        priceFields(money);
    }

    public static void applyCollectionConnectionFields(p_2.x1_2 collections) {
        collectionConnectionFields(collections);
    }

}
