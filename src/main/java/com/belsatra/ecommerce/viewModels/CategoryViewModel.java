/*
 * Loads a page of store collections from the Storefront GraphQL API and publishes them to
 * observers as a list of CollectionModel through LiveData. getCollections builds the query through
 * getQuery and enqueues it on the shared graph client; onCollectionsResult, reachable through the
 * static dispatchCollectionsResult, turns a Success response into models and posts them. The
 * private static builders write the query text by appending field names, argument lists and
 * brace-wrapped nested selections onto one shared StringBuilder, each level handing that builder
 * to a new query object for the next level. The cursor given to collectionsArguments drives
 * paging, and the hasNextPage and endCursor read back from pageInfo are copied into every mapped
 * collection.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import com.belsatra.ecommerce.adapters.ViewModelCallback;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.google.gson.Gson;
import com.shopify.graphql.support.Arguments;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Every fetch writes to the single LiveData below and replaces its value, so an observer sees only
 * the list from the most recent response, not an accumulation of pages.
 */
public class CategoryViewModel extends ViewModel {

    private MutableLiveData<List<CollectionModel>> collectionList;

    public CategoryViewModel() {
        // Created eagerly, so the getter never returns null and observers can attach before the
        // first fetch.
        collectionList = new MutableLiveData<>();
    }

    /**
     * The object is handed out as MutableLiveData, so holders of this reference can also set
     * values on it.
     */
    public MutableLiveData<List<CollectionModel>> getCollectionListObserver() {
        return collectionList;
    }

    public void getCollections(String cursor) {

        // The call is asynchronous: this method returns before any data arrives, and the result
        // comes back through the ViewModelResultDispatcher that is given this model.
        ApiClient.getGraphClient().queryGraph(getQuery(cursor))
                .enqueue(new ViewModelResultDispatcher(this, 1));
    }

    public Storefront.QueryRootQuery getQuery(String cursor) {
        // The cursor is handed to the ViewModelCallback that the query is built with; a null
        // cursor reaches collectionsArguments as null, which requests the first page.
        return Storefront.query(new ViewModelCallback(cursor, 6));
    }


    /**
     * Only a Success result builds a list. Any other result type posts null, so observers must
     * handle a null value as well as an empty list.
     */
    private Unit onCollectionsResult(Result result) {
        // Stays null unless the result is a Success, which is the value posted for errors.
        List<CollectionModel> mList = null;
        if (result instanceof Result.Success) {
            // Unchecked cast; the Success payload is assumed to carry a QueryRoot because that is
            // the query type getCollections sends.
            GraphResponse<Storefront.QueryRoot> requestManager = ((Result.Success<Storefront.QueryRoot>) result).requestManager;
            Storefront.QueryRoot collectionsResponse = requestManager.data;

            mList = new ArrayList<>();
            // Walks collections in the order the server returned them; each collection node holds
            // at most two products because productsArguments limits the selection to two.
            for (Storefront.CollectionEdge collEdge : collectionsResponse.getCollections().getEdges()) {
                List<ProductModel> productModelList = new ArrayList<>();
                for (Storefront.ProductEdge productEdge : collEdge.getNode().getProducts().getEdges()) {

                    List<String> productImagesList = new ArrayList<>();
                    // Image URLs are kept in server order, up to the 100 allowed by
                    // imagesArguments, so index 0 is the product's first image, which
                    // getMappedCollections relies on.
                    for (Storefront.ImageEdge imageEdge : productEdge.getNode().getImages().getEdges()) {

                        productImagesList.add(imageEdge.getNode().getOriginalSrc());
                    }
                    productModelList.add(getMappedProducts(productEdge, productImagesList));
                }
                Storefront.QueryRoot resp = requestManager.data;
                // These logs run once per collection, and the third serializes the whole product
                // list with Gson on every pass.
                Log.e("getCollections: ", String.valueOf(((Storefront.PageInfo) resp.getCollections().get("pageInfo")).getHasNextPage()));
                Log.e("Product Size---", String.valueOf(productModelList.size()));
                Log.e("Product list---", String.valueOf(new Gson().toJson(productModelList)));

                // Collections with no products are dropped, so the posted list can be shorter than
                // the page: a page of 25 collections with 3 empty ones yields 22 models.
                // hasNextPage and endCursor describe the whole page, so every model from one
                // response carries the same pair, and that endCursor passed back to getCollections
                // requests the following page.
                if (productModelList.size() != 0) {
                    mList.add(getMappedCollections(collEdge, productModelList, ((Storefront.PageInfo) resp.getCollections().get("pageInfo")).getHasNextPage().booleanValue(), ((Storefront.PageInfo) resp.getCollections().get("pageInfo")).getEndCursor()));
                }

            }
        }
        // postValue rather than setValue because this can run off the main thread; the value is
        // delivered to observers on the main thread.
        collectionList.postValue(mList);

        // Returning Unit.INSTANCE lets this method stand in for a Kotlin function that returns
        // Unit.
        return Unit.INSTANCE;
    }

    /**
     * Picks between two constructors. When the multi-location flag is on and the metafield is
     * non-null, the eight-argument form also carries its value. In every other case the
     * seven-argument form is used. When the image is non-null, its originalSrc fills the third
     * argument; otherwise a product image is used.
     */
    private CollectionModel getMappedCollections(Storefront.CollectionEdge collectionEdge, List<ProductModel> productModels, boolean hasNextPage, String cursor) {

        CollectionModel collection;
        // The flag is read each time a collection is mapped, so a change to it affects collections
        // mapped afterwards.
        if (SplashActivity.isMultiLocationEnabled) {

            if (collectionEdge.getNode().getMetafield() != null) {
                if (collectionEdge.getNode().getImage() != null) {
                    // The eight-argument form places the metafield value between the product list
                    // and hasNextPage.
                    return collection = new CollectionModel(collectionEdge.getNode().getDescription(),
                            collectionEdge.getNode().getId().toString(),
                            collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : "",
                            collectionEdge.getNode().getTitle(),
                            productModels,
                            collectionEdge.getNode().getMetafield().getValue(),
                            hasNextPage,
                            cursor);
                } else if (productModels.equals(null) && productModels.isEmpty()) {
                    return collection = new CollectionModel(collectionEdge.getNode().getDescription(),
                            collectionEdge.getNode().getId().toString(),
                            collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : "",
                            collectionEdge.getNode().getTitle(),
                            productModels,
                            collectionEdge.getNode().getMetafield().getValue(),
                            hasNextPage,
                            cursor);
                }
                // Fallback image: the first product whose first image is a non-empty string. For
                // images [[], ["", "b"], ["c"]] the first list is empty, the second starts with
                // "", so "c" is chosen; only index 0 of each product is checked, and if no product
                // qualifies the image stays "".
                String pImage = "";
                for (int i = 0; i < productModels.size(); i++) {
                    List<String> mImages = productModels.get(i).getImage();
                    if (!mImages.isEmpty() && !mImages.get(0).equals("")) {
                        pImage = mImages.get(0);
                        break;
                    }
                }
                // Reached when the collection has a metafield but no image, so the metafield value
                // is still passed.
                return new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        pImage,
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        collectionEdge.getNode().getMetafield().getValue(),
                        hasNextPage,
                        cursor);
            } else if (collectionEdge.getNode().getImage() != null) {
                // With the flag on but no metafield, the seven-argument form is used and no
                // metafield value is passed.
                return collection = new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : "",
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else if (productModels.equals(null) && productModels.isEmpty()) {
                return collection = new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : "",
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else {
                // Same first-non-empty-image fallback as in the metafield branch, feeding the
                // seven-argument form.
                String pImage = "";
                for (int i = 0; i < productModels.size(); i++) {
                    List<String> mImages = productModels.get(i).getImage();
                    if (!mImages.isEmpty() && !mImages.get(0).equals("")) {
                        pImage = mImages.get(0);
                        break;
                    }
                }
                return new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        pImage,
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        hasNextPage,
                        cursor);
            }

        } else {
            // With the flag off, the metafield is never read, even if the response holds one.
            if (collectionEdge.getNode().getImage() != null) {
                return collection = new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : "",
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else if (productModels.equals(null) && productModels.isEmpty()) {
                return collection = new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : "",
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        hasNextPage,
                        cursor);
            } else {
                // Same first-non-empty-image fallback, used when the collection itself has no
                // image.
                String pImage = "";
                for (int i = 0; i < productModels.size(); i++) {
                    List<String> mImages = productModels.get(i).getImage();
                    if (!mImages.isEmpty() && !mImages.get(0).equals("")) {
                        pImage = mImages.get(0);
                        break;
                    }
                }
                return new CollectionModel(collectionEdge.getNode().getDescription(),
                        collectionEdge.getNode().getId().toString(),
                        pImage,
                        collectionEdge.getNode().getTitle(),
                        productModels,
                        hasNextPage,
                        cursor);
            }
        }

    }

    private ProductModel getMappedProducts(Storefront.ProductEdge productEdge, List<String> productImagesList) {
        List<ProductOptionModel> productOptionModelList = new ArrayList<>();
        for (Storefront.ProductOption optionModel : productEdge.getNode().getOptions()) {
            ProductOptionModel productOptionModel = new ProductOptionModel(optionModel.getId().toString(), optionModel.getName(), optionModel.getValues());
            productOptionModelList.add(productOptionModel);
        }
        // Only these six values reach the model, in this order: availableForSale, description,
        // images, id, productType, title.
        ProductModel productModel = new ProductModel(productEdge.getNode().getAvailableForSale(),
                productEdge.getNode().getDescription(),
                productImagesList,
                productEdge.getNode().getId().toString(),
                productEdge.getNode().getProductType(),
                productEdge.getNode().getTitle());
        return productModel;
    }

    // Field selections of the collections query, invoked through the query callbacks.

    private static void collectionsArguments(String cursor, Storefront.QueryRootQuery.CollectionsArguments arguments) {
        // Pages hold 25 collections; after(cursor) is added only for a non-null cursor, so the
        // first request has no after argument and later ones resume behind the given end cursor.
        arguments.first(25);
        if (cursor != null) {
            arguments.after(cursor);
        }
    }

    private static void optionFields(Storefront.ProductOptionQuery option) {
        // startField writes the bare field name; values() comes from the generated query type.
        option.startField("name");
        option.values();
    }

    private static void priceFields(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.currencyCode();
    }

    private static void compareAtPriceFields(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.currencyCode();
    }

    private static void variantFields(Storefront.ProductVariantQuery variant) {
        // The nested selection under price is written by the CollectionsCallbackAdapter passed in,
        // not by a call in this method.
        variant.price(new CollectionsCallbackAdapter(17));
        variant.startField("title");
        variant.startField("availableForSale");
        // compareAtPrice is a money object, so it needs the amount and currencyCode selection
        // written just below.
        variant.startField("compareAtPrice");
        // A nested selection goes straight after its field name, wrapped in braces on the same
        // builder. Moving a startField(...) call between the braces and the helper call would attach the
        // selection to the wrong field.
        StringBuilder builder = variant.queryBuilder;
        builder.append('{');
        compareAtPriceFields(new Storefront.MoneyV2Query(builder));
        builder.append('}');
    }

    private static void variantEdgeFields(Storefront.ProductVariantEdgeQuery variantEdge) {
        // Edges wrap each variant in a node field, so the variant selection goes inside node's
        // braces.
        variantEdge.startField("node");
        StringBuilder builder = variantEdge.queryBuilder;
        builder.append('{');
        applyVariantFields(new Storefront.ProductVariantQuery(builder));
        builder.append('}');
    }

    private static void variantConnectionFields(Storefront.ProductVariantConnectionQuery variants) {
        // Variants are read through edges, matching the connection shape used for products and
        // images.
        variants.startField("edges");
        StringBuilder builder = variants.queryBuilder;
        builder.append('{');
        applyVariantEdgeFields(new Storefront.ProductVariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void productFields(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("productType");
        product.startField("availableForSale");
        product.description();
        // priceRange gets its nested selection through priceRangeFields, which selects
        // minVariantPrice.
        product.startField("priceRange");
        StringBuilder builder = product.queryBuilder;
        builder.append('{');
        priceRangeFields(new Storefront.ProductPriceRangeQuery(builder));
        builder.append('}');
        product.startField("images");
        // The ImagesArguments object is built on the same builder right after the field name, so
        // the argument list is written directly after images and before its braces.
        Storefront.ProductQuery.ImagesArguments imagesArgs = product.new ImagesArguments(builder);
        imagesArguments(imagesArgs);
        // Arguments.end closes the argument list; the selection braces must follow it, not precede
        // it.
        Arguments.end(imagesArgs);
        builder.append('{');
        imageConnectionFields(new Storefront.ImageConnectionQuery(builder));
        builder.append('}');
        product.startField("options");
        // Options and variants follow the same field, arguments, end, braces order as images.
        Storefront.ProductQuery.OptionsArguments optionsArgs = product.new OptionsArguments(builder);
        optionsArguments(optionsArgs);
        Arguments.end(optionsArgs);
        builder.append('{');
        optionFields(new Storefront.ProductOptionQuery(builder));
        builder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = product.new VariantsArguments(builder);
        variantsArguments(variantsArgs);
        Arguments.end(variantsArgs);
        builder.append('{');
        variantConnectionFields(new Storefront.ProductVariantConnectionQuery(builder));
        builder.append('}');
    }

    private static void productEdgeFields(Storefront.ProductEdgeQuery productEdge) {
        // Node wraps each product inside an edge; applyProductFields writes the full product
        // selection within its braces.
        productEdge.startField("node");
        StringBuilder builder = productEdge.queryBuilder;
        builder.append('{');
        applyProductFields(new Storefront.ProductQuery(builder));
        builder.append('}');
    }

    private static void pageInfoFields(Storefront.PageInfoQuery pageInfo) {
        // hasNextPage and endCursor are the two values onCollectionsResult reads from pageInfo to
        // build each CollectionModel.
        pageInfo.startField("hasNextPage");
        pageInfo.startField("endCursor");
    }

    private static void productConnectionFields(Storefront.ProductConnectionQuery products) {
        // Product connections expose only edges here; there is no pageInfo under products.
        products.startField("edges");
        StringBuilder builder = products.queryBuilder;
        builder.append('{');
        applyProductEdgeFields(new Storefront.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void collectionFields(Storefront.CollectionQuery collection) {
        collection.startField("title");
        collection.startField("handle");
        collection.description();
        // The image selection is written as raw text inside braces rather than through an
        // ImageQuery object.
        collection.startField("image");
        StringBuilder builder = collection.queryBuilder;
        builder.append('{');
        builder.append("originalSrc");
        builder.append('}');
        collection.startField("products");
        // Each collection asks for at most two products, as set in productsArguments.
        Storefront.CollectionQuery.ProductsArguments productsArgs = collection.new ProductsArguments(builder);
        productsArguments(productsArgs);
        Arguments.end(productsArgs);
        builder.append('{');
        productConnectionFields(new Storefront.ProductConnectionQuery(builder));
        builder.append('}');
    }

    private static void collectionEdgeFields(Storefront.CollectionEdgeQuery collectionEdge) {
        // The node selection is delegated to applyCollectionFields, which writes the collection's
        // fields inside these braces.
        collectionEdge.startField("node");
        StringBuilder builder = collectionEdge.queryBuilder;
        builder.append('{');
        applyCollectionFields(new Storefront.CollectionQuery(builder));
        builder.append('}');
    }

    private static void collectionConnectionFields(Storefront.CollectionConnectionQuery collections) {
        // pageInfo and edges are written one after the other. Both read collections.queryBuilder, so their
        // order in the query text follows the order of these calls.
        collections.startField("pageInfo");
        StringBuilder builder = collections.queryBuilder;
        builder.append('{');
        applyPageInfoFields(new Storefront.PageInfoQuery(builder));
        builder.append('}');
        collections.startField("edges");
        // edgesBuilder is the same StringBuilder as builder, so edges lands directly after the
        // closing brace of pageInfo.
        StringBuilder edgesBuilder = collections.queryBuilder;
        edgesBuilder.append('{');
        applyCollectionEdgeFields(new Storefront.CollectionEdgeQuery(edgesBuilder));
        edgesBuilder.append('}');
    }

    private static void rootQueryFields(String cursor, Storefront.QueryRootQuery query) {
        // The collections field gets its argument list before its selection braces, following the
        // same order used for images, options and variants.
        query.startField("collections");
        StringBuilder builder = query.queryBuilder;
        // The arguments object writes first and, when a cursor is given, after, onto the shared
        // builder through applyCollectionsArguments.
        Storefront.QueryRootQuery.CollectionsArguments arguments = query.new CollectionsArguments(builder);
        applyCollectionsArguments(cursor, arguments);
        Arguments.end(arguments);
        builder.append('{');
        applyCollectionConnectionFields(new Storefront.CollectionConnectionQuery(builder));
        builder.append('}');
    }

    private static void minPriceFields(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.currencyCode();
    }

    private static void imageEdgeFields(Storefront.ImageEdgeQuery imageEdge) {
        // The image node selection holds only originalSrc, the single value onCollectionsResult
        // reads per image.
        imageEdge.startField("node");
        StringBuilder builder = imageEdge.queryBuilder;
        builder.append('{');
        applyImageFields(new Storefront.ImageQuery(builder));
        builder.append('}');
    }

    private static void imageConnectionFields(Storefront.ImageConnectionQuery images) {
        // Images are read through edges, and each edge's node carries the originalSrc selection.
        images.startField("edges");
        StringBuilder builder = images.queryBuilder;
        builder.append('{');
        applyImageEdgeFields(new Storefront.ImageEdgeQuery(builder));
        builder.append('}');
    }

    /**
     * Each public apply method is a one-line forward to the private builder with the matching
     * name, letting other classes write that level of the selection.
     */
    public static void applyMinPriceFields(Storefront.MoneyV2Query money) {
        minPriceFields(money);
    }

    public static void applyProductFields(Storefront.ProductQuery product) {
        productFields(product);
    }

    /**
     * Static entry point that hands a query result to the given model's private result handler and
     * returns its Unit.
     */
    public static Unit dispatchCollectionsResult(CategoryViewModel model, Result result) {
        return model.onCollectionsResult(result);
    }

    /**
     * Forwards the cursor unchanged, so null still means the first page.
     */
    public static void applyCollectionsArguments(String cursor, Storefront.QueryRootQuery.CollectionsArguments arguments) {
        collectionsArguments(cursor, arguments);
    }

    public static void applyCollectionFields(Storefront.CollectionQuery collection) {
        collectionFields(collection);
    }

    public static void applyVariantFields(Storefront.ProductVariantQuery variant) {
        variantFields(variant);
    }

    public static void applyCollectionEdgeFields(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdgeFields(collectionEdge);
    }

    public static void applyProductEdgeFields(Storefront.ProductEdgeQuery productEdge) {
        productEdgeFields(productEdge);
    }

    public static void applyPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfoFields(pageInfo);
    }

    public static void applyVariantEdgeFields(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdgeFields(variantEdge);
    }

    public static void applyImageFields(Storefront.ImageQuery image) {
        imageFields(image);
    }

    public static void applyRootQueryFields(String cursor, Storefront.QueryRootQuery query) {
        rootQueryFields(cursor, query);
    }

    private static void optionsArguments(Storefront.ProductQuery.OptionsArguments arguments) {
        // Up to 100 options per product are requested.
        arguments.first(100);
    }

    private static void variantsArguments(Storefront.ProductQuery.VariantsArguments arguments) {
        // Up to 40 variants per product are requested.
        arguments.first(40);
    }

    private static void productsArguments(Storefront.CollectionQuery.ProductsArguments arguments) {
        // Two products per collection: this bounds both the products each CollectionModel holds
        // and the candidates for the fallback image.
        arguments.first(2);
    }

    private static void priceRangeFields(Storefront.ProductPriceRangeQuery priceRange) {
        // The minVariantPrice selection is written by the CollectionsCallbackAdapter passed in.
        priceRange.minVariantPrice(new CollectionsCallbackAdapter(18));
    }

    private static void imagesArguments(Storefront.ProductQuery.ImagesArguments arguments) {
        // Up to 100 images per product are requested, which bounds the image list built in
        // onCollectionsResult.
        arguments.first(100);
    }

    private static void imageFields(Storefront.ImageQuery image) {
        // originalSrc is the only image field requested, and it is the value stored in each
        // product's image list.
        image.originalSrc();
    }

    public static void applyImageEdgeFields(Storefront.ImageEdgeQuery imageEdge) {
        imageEdgeFields(imageEdge);
    }

    /**
     * Forwards to priceFields, which selects amount and currencyCode on a money object.
     */
    public static void applyPriceFields(Storefront.MoneyV2Query money) {
        priceFields(money);
    }

    /**
     * Forwards to the builder that writes pageInfo first and edges second.
     */
    public static void applyCollectionConnectionFields(Storefront.CollectionConnectionQuery collections) {
        collectionConnectionFields(collections);
    }

}
