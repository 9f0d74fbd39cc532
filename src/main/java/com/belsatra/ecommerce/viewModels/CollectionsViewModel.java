/*
 * Fetches store collections from a GraphQL storefront, with each collection's products, images and
 * options, and turns them into CollectionModel lists that the UI observes. Both entry points send
 * the same query built by getQuery. getCollectionsDataFromApi hands its response to
 * collectionsDataResult, which posts to the collections list. getCollectionSeeMore goes through
 * collectionSeeMoreResult, which posts to the single-collection observer. The static define
 * methods write the query text into one shared StringBuilder in nested order, and both result
 * handlers walk the response in that same nesting, mapping each product and collection through the
 * private mappers.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.ui.activities.SplashActivity;

import app.graphql.Result;
import app.graphql.Storefront;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class CollectionsViewModel extends ViewModel {
    /**
     * Receives the mapped result of getCollectionsDataFromApi and holds null after a failed
     * request.
     */
    private MutableLiveData<List<CollectionModel>> collectionList = new MutableLiveData<>();
    /**
     * Receives the mapped result of getCollectionSeeMore and holds an empty list after a failed
     * request.
     */
    private MutableLiveData<List<CollectionModel>> collection = new MutableLiveData<>();
    private MutableLiveData<List<CollectionModel>> hvCollectionList = new MutableLiveData<>();

    public CollectionsViewModel() {

    }

    public MutableLiveData<List<CollectionModel>> getCollectionsObserver() {
        return collectionList;
    }

    public MutableLiveData<List<CollectionModel>> gethvCollectionsObserver() {
        return hvCollectionList;
    }

    public MutableLiveData<List<CollectionModel>> getCollectionObserver() {
        return collection;
    }


    /**
     * Returns before the response arrives; the returned object is the same LiveData that
     * getCollectionsObserver gives out, and its observers see the list once collectionsDataResult
     * posts it.
     */
    public MutableLiveData<List<CollectionModel>> getCollectionsDataFromApi(String query, final int position) {


        // getQuery builds a new query object on every call, so the logged query and the sent query
        // are two separate builds from the same search text.
        Log.e("API CALL", getQuery(query).toString());
        ApiClient.getGraphClient().queryGraph(getQuery(query))
                .enqueue(this::collectionsDataResult);


        return collectionList;

    }


    /**
     * Sends the same query as getCollectionsDataFromApi but delivers the mapped list to the
     * single-collection observer and returns nothing.
     */
    public void getCollectionSeeMore(String query) {



        ApiClient.getGraphClient().queryGraph(getQuery(query))
                .enqueue(this::collectionSeeMoreResult);

    }

    /**
     * Handles the collections response and returns Unit because the enqueue callback is a Kotlin
     * function. On success it maps every collection edge, keeping each product's image URLs in
     * response order: for example, two collections with three and zero products give a posted list
     * of two models holding three and zero products. Any other result posts null, so observers
     * must handle null as well as an empty list.
     */
    Unit collectionsDataResult(Result it) {


        ArrayList<CollectionModel> data = null;

        if (it instanceof Result.Success) {
            // The response data is the query root, and its collections connection has the shape
            // that defineRoot wrote.
            Storefront.QueryRoot collections = (Storefront.QueryRoot) ((Result.Success) it).requestManager.data;


            data = new ArrayList<>();
            List<Storefront.CollectionEdge> collectionEdges = collections.getCollections().getEdges();
            for (Storefront.CollectionEdge collectionEdge : collectionEdges) {
                List<ProductModel> productsModel = new ArrayList<>();

                List<Storefront.ProductEdge> products = collectionEdge.getNode().getProducts().getEdges();


                for (Storefront.ProductEdge product : products) {
                    final List<Storefront.ImageEdge> value = product.getNode().getImages().getEdges();
                    final ArrayList<String> images = new ArrayList<>();
                    for (Storefront.ImageEdge edge : value) {
                        // originalSrc is the only image field that defineImage requests, so this
                        // URL is all the image data kept.
                        final String it1 = edge.getNode().getOriginalSrc();
                        images.add(it1);

                    }
                    ProductModel productModel = getMappedProducts(product, images);

                    productsModel.add(productModel);
                }


                CollectionModel collectionModel = getMappedCollections(collectionEdge, productsModel);
                data.add(collectionModel);
            }

            // postValue hands the list to the main thread, so it works whichever thread runs the
            // callback.
            collectionList.postValue(data);
        } else
            collectionList.postValue(null);

        return Unit.INSTANCE;
    }

    /**
     * Uses the same mapping as collectionsDataResult, and posts an empty list on failure, which
     * opens nothing.
     */
    Unit collectionSeeMoreResult(Result it) {


        ArrayList<CollectionModel> data = null;

        if (it instanceof Result.Success) {
            Storefront.QueryRoot collections = (Storefront.QueryRoot) ((Result.Success) it).requestManager.data;


            data = new ArrayList<>();
            List<Storefront.CollectionEdge> collectionEdges = collections.getCollections().getEdges();
            for (Storefront.CollectionEdge collectionEdge : collectionEdges) {
                List<ProductModel> productsModel = new ArrayList<>();

                List<Storefront.ProductEdge> products = collectionEdge.getNode().getProducts().getEdges();


                for (Storefront.ProductEdge product : products) {
                    final List<Storefront.ImageEdge> value = product.getNode().getImages().getEdges();
                    final ArrayList<String> images = new ArrayList<>();
                    for (Storefront.ImageEdge edge : value) {
                        final String it1 = edge.getNode().getOriginalSrc();
                        images.add(it1);

                    }
                    ProductModel productModel = getMappedProducts(product, images);

                    productsModel.add(productModel);
                }


                CollectionModel collectionModel = getMappedCollections(collectionEdge, productsModel);
                data.add(collectionModel);
            }

            // Goes to the collection LiveData and leaves the main collections list untouched.
            collection.postValue(data);
        } else
            collection.postValue(new ArrayList<>());

        return Unit.INSTANCE;
    }


    /**
     * Builds a CollectionModel from the handle, id, image URL and title, and a missing image
     * becomes an empty string. The metafield value is passed as an extra argument only when
     * multi-location is enabled and the collection has the location metafield; every other case
     * uses the shorter constructor.
     */
    private CollectionModel getMappedCollections(Storefront.CollectionEdge collectionEdge, List<ProductModel> productsModel) {
        if (SplashActivity.isMultiLocationEnabled) {
            if (collectionEdge.getNode().getMetafield() != null) {
                return new CollectionModel(collectionEdge.getNode().getHandle(), collectionEdge.getNode().getId().toString(), (collectionEdge.getNode().getImage() != null) ? collectionEdge.getNode().getImage().getOriginalSrc() : "", collectionEdge.getNode().getTitle(),

                        productsModel, collectionEdge.getNode().getMetafield().getValue());
            } else {
                return new CollectionModel(collectionEdge.getNode().getHandle(), collectionEdge.getNode().getId().toString(), (collectionEdge.getNode().getImage() != null) ? collectionEdge.getNode().getImage().getOriginalSrc() : "", collectionEdge.getNode().getTitle(),

                        productsModel);
            }

        } else {
            return new CollectionModel(collectionEdge.getNode().getHandle(), collectionEdge.getNode().getId().toString(), (collectionEdge.getNode().getImage() != null) ? collectionEdge.getNode().getImage().getOriginalSrc() : "", collectionEdge.getNode().getTitle(),

                    productsModel);
        }
    }

    /**
     * Maps one product edge to a ProductModel from its sale flag, description, the given image
     * URLs, id, type and title, after converting each option to a ProductOptionModel with its id,
     * name and values.
     */
    private ProductModel getMappedProducts(Storefront.ProductEdge product, List<String> images) {
        List<Storefront.ProductOption> productOptionNodes = product.getNode().getOptions();
        ArrayList<ProductOptionModel> productOptionModels = new ArrayList<>();
        for (Storefront.ProductOption productOptionNode : productOptionNodes) {
            productOptionModels.add(new ProductOptionModel(productOptionNode.getId().toString(), productOptionNode.getName(), productOptionNode.getValues()));
        }
        return new ProductModel(product.getNode().getAvailableForSale().booleanValue(), product.getNode().getDescription(), images, product.getNode().getId().toString(), product.getNode().getProductType(), product.getNode().getTitle());
    }

    // Builds the storefront query for the collections matching the given search, with their products.
    public Storefront.QueryRootQuery getQuery(String query) {
        // Storefront.query runs defineRoot against a new root query, so the whole query text is
        // written once per call.
        return Storefront.query(rootQuery -> defineRoot(query, rootQuery));
    }

    /**
     * Writes the collections field in a fixed order: the field name, then its arguments, then
     * Arguments.end to close them, then braces around the connection. The one builder is passed
     * down the chain, so each nested helper appends in place at the right position.
     */
    public static void defineRoot(String query, Storefront.QueryRootQuery rootQuery) {
        Storefront.QueryRootQuery.CollectionsArgumentsDefinition argumentsDefinition =
                collectionsArguments -> defineCollectionsArguments(query, collectionsArguments);
        rootQuery.startField("collections");
        StringBuilder queryBuilder = rootQuery.queryBuilder;
        // The arguments object writes into the root query's builder directly after the field name.
        Storefront.QueryRootQuery.CollectionsArguments arguments = rootQuery.new CollectionsArguments(queryBuilder);
        argumentsDefinition.define(arguments);
        Arguments.end(arguments);
        queryBuilder.append('{');
        defineCollectionConnection(new Storefront.CollectionConnectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    /**
     * Asks for at most 100 collections filtered by the search text, so this query returns nothing
     * beyond the first 100 matches.
     */
    public static void defineCollectionsArguments(String query, Storefront.QueryRootQuery.CollectionsArguments arguments) {
        arguments.first(100);
        arguments.query(query);
    }

    /**
     * Each connection and edge helper follows the same pattern: name the field, open a brace, let
     * the nested query write its fields, then close the brace. One unbalanced brace breaks the
     * whole query text.
     */
    private static void defineCollectionConnection(Storefront.CollectionConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineCollectionEdge(new Storefront.CollectionEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineCollectionEdge(Storefront.CollectionEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineCollection(new Storefront.CollectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    /**
     * Selects the title, handle, location metafield, description, image URL and the first products
     * of the collection.
     */
    private static void defineCollection(Storefront.CollectionQuery collectionQuery) {
        collectionQuery.startField("title");
        collectionQuery.startField("handle");
        collectionQuery.startField("metafield");
        StringBuilder queryBuilder = collectionQuery.queryBuilder;
        // The store locations of a collection are kept in a metafield.
        queryBuilder.append("(key:");
        // The key is written as a quoted GraphQL string literal inside the argument parentheses
        // opened on the line above.
        Query.appendQuotedString(queryBuilder, "product_store_locations");
        // The namespace argument goes into the same parentheses as the key, and the next line
        // closes them by hand instead of through Arguments.end.
        defineMetafieldArguments(collectionQuery.new MetafieldArguments(queryBuilder));
        queryBuilder.append(')');
        queryBuilder.append('{');
        // Only the metafield value is requested, and getMappedCollections passes it through
        // unchanged.
        defineMetafield(new Storefront.MetafieldQuery(queryBuilder));
        queryBuilder.append('}');
        collectionQuery.description();
        // The image selection is written as raw text and asks only for originalSrc;
        // getMappedCollections falls back to an empty string when a collection has no image.
        collectionQuery.startField("image");
        queryBuilder.append('{');
        queryBuilder.append("originalSrc");
        queryBuilder.append('}');
        collectionQuery.startField("products");
        Storefront.CollectionQuery.ProductsArguments productsArguments = collectionQuery.new ProductsArguments(queryBuilder);
        defineProductsArguments(productsArguments);
        Arguments.end(productsArguments);
        queryBuilder.append('{');
        defineProductConnection(new Storefront.ProductConnectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineMetafieldArguments(Storefront.CollectionQuery.MetafieldArguments arguments) {
        arguments.namespace("location");
    }

    static void defineMetafield(Storefront.MetafieldQuery metafieldQuery) {
        metafieldQuery.value();
    }

    /**
     * Limits each collection to its first 100 products.
     */
    private static void defineProductsArguments(Storefront.CollectionQuery.ProductsArguments arguments) {
        arguments.first(100);
    }

    private static void defineProductConnection(Storefront.ProductConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineProductEdge(new Storefront.ProductEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineProductEdge(Storefront.ProductEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineProduct(new Storefront.ProductQuery(queryBuilder));
        queryBuilder.append('}');
    }

    /**
     * Selects the product fields in one pass over the shared builder: scalar fields, the minimum
     * variant price, up to 10 images, up to 100 options and up to 40 variants, with each nested
     * selection wrapped in its own braces.
     */
    private static void defineProduct(Storefront.ProductQuery productQuery) {
        productQuery.startField("title");
        productQuery.startField("productType");
        productQuery.startField("availableForSale");
        productQuery.description();
        productQuery.startField("priceRange");
        StringBuilder queryBuilder = productQuery.queryBuilder;
        queryBuilder.append('{');
        definePriceRange(new Storefront.ProductPriceRangeQuery(queryBuilder));
        queryBuilder.append('}');
        productQuery.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = productQuery.new ImagesArguments(queryBuilder);
        defineImagesArguments(imagesArguments);
        Arguments.end(imagesArguments);
        queryBuilder.append('{');
        defineImageConnection(new Storefront.ImageConnectionQuery(queryBuilder));
        queryBuilder.append('}');
        productQuery.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArguments = productQuery.new OptionsArguments(queryBuilder);
        defineOptionsArguments(optionsArguments);
        Arguments.end(optionsArguments);
        queryBuilder.append('{');
        defineProductOption(new Storefront.ProductOptionQuery(queryBuilder));
        queryBuilder.append('}');
        productQuery.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = productQuery.new VariantsArguments(queryBuilder);
        defineVariantsArguments(variantsArguments);
        Arguments.end(variantsArguments);
        queryBuilder.append('{');
        defineVariantConnection(new Storefront.ProductVariantConnectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    /**
     * Requests the lowest variant price as an amount plus a currency code.
     */
    private static void definePriceRange(Storefront.ProductPriceRangeQuery priceRangeQuery) {
        priceRangeQuery.startField("minVariantPrice");
        StringBuilder queryBuilder = priceRangeQuery.queryBuilder;
        queryBuilder.append('{');
        defineMinVariantPrice(new Storefront.MoneyV2Query(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineMinVariantPrice(Storefront.MoneyV2Query moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }

    /**
     * Only the first 10 images of each product are fetched, so the image lists built in the result
     * handlers hold at most 10 URLs.
     */
    private static void defineImagesArguments(Storefront.ProductQuery.ImagesArguments arguments) {
        arguments.first(10);
    }

    private static void defineImageConnection(Storefront.ImageConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineImageEdge(new Storefront.ImageEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineImageEdge(Storefront.ImageEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineImage(new Storefront.ImageQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineImage(Storefront.ImageQuery imageQuery) {
        imageQuery.originalSrc();
    }

    /**
     * Allows up to 100 options per product, each with its name and values.
     */
    private static void defineOptionsArguments(Storefront.ProductQuery.OptionsArguments arguments) {
        arguments.first(100);
    }

    private static void defineProductOption(Storefront.ProductOptionQuery optionQuery) {
        optionQuery.startField("name");
        optionQuery.values();
    }

    private static void defineVariantsArguments(Storefront.ProductQuery.VariantsArguments arguments) {
        arguments.first(40);
    }

    private static void defineVariantConnection(Storefront.ProductVariantConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineVariantEdge(new Storefront.ProductVariantEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineVariantEdge(Storefront.ProductVariantEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineVariant(new Storefront.ProductVariantQuery(queryBuilder));
        queryBuilder.append('}');
    }

    /**
     * For each variant, requests the price and compare-at price, each as an amount with a currency
     * code, along with the sale flag and title.
     */
    private static void defineVariant(Storefront.ProductVariantQuery variantQuery) {
        variantQuery.startField("price");
        StringBuilder queryBuilder = variantQuery.queryBuilder;
        queryBuilder.append('{');
        defineVariantPrice(new Storefront.MoneyV2Query(queryBuilder));
        queryBuilder.append('}');
        variantQuery.startField("availableForSale");
        variantQuery.startField("title");
        variantQuery.startField("availableForSale");
        // compareAtPrice takes a method reference that writes its subfields, instead of braces
        // added by hand.
        variantQuery.compareAtPrice(CollectionsViewModel::defineCompareAtPrice);
    }

    private static void defineVariantPrice(Storefront.MoneyV2Query moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }

    static void defineCompareAtPrice(Storefront.MoneyV2Query moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }


}
