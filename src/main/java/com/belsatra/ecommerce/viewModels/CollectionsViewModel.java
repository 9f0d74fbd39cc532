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
import graphql.StorefrontQuery;

import graphqlcore.QueryArguments;
import graphqlcore.QueryStrings;

import runtime.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads storefront collections through the GraphQL client and publishes them as CollectionModel
 * lists. The main listing goes to collectionList and a see-more load goes to collection, so the
 * two never overwrite each other.
 */
public class CollectionsViewModel extends ViewModel {
    /**
     * Set by collectionsDataResult: a mapped list on success, or null on any other result.
     */
    private MutableLiveData<List<CollectionModel>> collectionList = new MutableLiveData<>();
    /**
     * Set only by collectionSeeMoreResult, and only on success. A failed request leaves the
     * previous value in place.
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
     * Starts an asynchronous query and returns at once. The returned LiveData is the same instance
     * as getCollectionsObserver, so its value changes later, when collectionsDataResult runs.
     */
    public MutableLiveData<List<CollectionModel>> getCollectionsDataFromApi(String query, final int position) {


        Log.e("API CALL", getQuery(query).toString());
        ApiClient.getGraphClient().queryGraph(getQuery(query))
                .enqueue(this::collectionsDataResult);


        return collectionList;

    }


    /**
     * Sends the same query as getCollectionsDataFromApi, but the result is delivered through
     * getCollectionObserver.
     */
    public void getCollectionSeeMore(String query) {



        ApiClient.getGraphClient().queryGraph(getQuery(query))
                .enqueue(this::collectionSeeMoreResult);

    }

    /**
     * Turns the response into one CollectionModel per collection edge, in the order the server
     * returns them. Each model holds at most 100 products, and each product holds at most 10 image
     * URLs, as limited by the query.
     */
    private Unit collectionsDataResult(Result it) {


        ArrayList<CollectionModel> data = null;

        // A result that is not Success posts null rather than an empty list, so observers can tell
        // a failed request from a search with no matches.
        if (it instanceof Result.Success) {
            // The cast holds because the request was built by getQuery, whose root field is
            // collections.
            StorefrontQuery.CollectionsResponse collections = (StorefrontQuery.CollectionsResponse) ((Result.Success) it).requestManager.data;


            data = new ArrayList<>();
            List<StorefrontQuery.CollectionEdge> collectionEdges = collections.getCollections().getEdges();
            for (StorefrontQuery.CollectionEdge collectionEdge : collectionEdges) {
                List<ProductModel> productsModel = new ArrayList<>();

                List<StorefrontQuery.ProductEdge> products = collectionEdge.getNode().getProducts().getEdges();


                for (StorefrontQuery.ProductEdge product : products) {
                    // Image URLs keep the order of the image edges in the response.
                    final List<StorefrontQuery.ImageEdgeNode> value = product.getNode().getImages().getEdges();
                    final ArrayList<String> images = new ArrayList<>();
                    for (StorefrontQuery.ImageEdgeNode edge : value) {
                        final String it1 = edge.getNode().getOriginalSrc();
                        images.add(it1);

                    }
                    ProductModel productModel = getMappedProducts(product, images);

                    productsModel.add(productModel);
                }


                CollectionModel collectionModel = getMappedCollections(collectionEdge, productsModel);
                data.add(collectionModel);
            }

            // postValue may be called from any thread. If several posts happen before the main
            // thread handles them, observers see only the last one.
            collectionList.postValue(data);
        } else
            collectionList.postValue(null);

        return Unit.INSTANCE;
    }

    /**
     * Uses the same mapping as collectionsDataResult, but posts nothing on failure, so observers
     * keep the previous list.
     */
    private Unit collectionSeeMoreResult(Result it) {


        ArrayList<CollectionModel> data = null;

        if (it instanceof Result.Success) {
            StorefrontQuery.CollectionsResponse collections = (StorefrontQuery.CollectionsResponse) ((Result.Success) it).requestManager.data;


            data = new ArrayList<>();
            List<StorefrontQuery.CollectionEdge> collectionEdges = collections.getCollections().getEdges();
            for (StorefrontQuery.CollectionEdge collectionEdge : collectionEdges) {
                List<ProductModel> productsModel = new ArrayList<>();

                List<StorefrontQuery.ProductEdge> products = collectionEdge.getNode().getProducts().getEdges();


                for (StorefrontQuery.ProductEdge product : products) {
                    final List<StorefrontQuery.ImageEdgeNode> value = product.getNode().getImages().getEdges();
                    final ArrayList<String> images = new ArrayList<>();
                    for (StorefrontQuery.ImageEdgeNode edge : value) {
                        final String it1 = edge.getNode().getOriginalSrc();
                        images.add(it1);

                    }
                    ProductModel productModel = getMappedProducts(product, images);

                    productsModel.add(productModel);
                }


                CollectionModel collectionModel = getMappedCollections(collectionEdge, productsModel);
                data.add(collectionModel);
            }

            collection.postValue(data);
        }

        return Unit.INSTANCE;
    }


    /**
     * A collection without an image gets "" as its image URL. The metafield value is passed only
     * when multi-location is enabled and the collection has the product_store_locations metafield;
     * otherwise the shorter constructor is used.
     */
    private CollectionModel getMappedCollections(StorefrontQuery.CollectionEdge collectionEdge, List<ProductModel> productsModel) {
        if (SplashActivity.isMultiLocationEnabled) {
            if (collectionEdge.getNode().getMetafield() != null) {
                return new CollectionModel(collectionEdge.getNode().getHandle(), collectionEdge.getNode().getId().id, (collectionEdge.getNode().getImage() != null) ? collectionEdge.getNode().getImage().getOriginalSrc() : "", collectionEdge.getNode().getTitle(),

                        productsModel, collectionEdge.getNode().getMetafield().getValue());
            } else {
                return new CollectionModel(collectionEdge.getNode().getHandle(), collectionEdge.getNode().getId().id, (collectionEdge.getNode().getImage() != null) ? collectionEdge.getNode().getImage().getOriginalSrc() : "", collectionEdge.getNode().getTitle(),

                        productsModel);
            }

        } else {
            return new CollectionModel(collectionEdge.getNode().getHandle(), collectionEdge.getNode().getId().id, (collectionEdge.getNode().getImage() != null) ? collectionEdge.getNode().getImage().getOriginalSrc() : "", collectionEdge.getNode().getTitle(),

                    productsModel);
        }
    }

    /**
     * Maps one product node, plus the image URLs already collected from it, to a ProductModel.
     */
    private ProductModel getMappedProducts(StorefrontQuery.ProductEdge product, List<String> images) {
        List<StorefrontQuery.ProductOptionNode> productOptionNodes = product.getNode().getOptions();
        ArrayList<ProductOptionModel> productOptionModels = new ArrayList<>();
        for (StorefrontQuery.ProductOptionNode productOptionNode : productOptionNodes) {
            productOptionModels.add(new ProductOptionModel(productOptionNode.getId().id, productOptionNode.getName(), productOptionNode.getValues()));
        }
        return new ProductModel(product.getNode().getAvailableForSale().booleanValue(), product.getNode().getDescription(), images, product.getNode().getId().id, product.getNode().getProductType(), product.getNode().getTitle());
    }

    // Builds the storefront query for the collections matching the given search, with their products.
    public StorefrontQuery.CollectionsQuery getQuery(String query) {
        return StorefrontQuery.query(rootQuery -> defineRoot(query, rootQuery));
    }

    /**
     * Every define* method below appends to the same StringBuilder, so the call order is the text
     * order of the query. The result has the shape collections(first:100,
     * query:...){edges{node{...}}}. Each '{' must be closed by its '}' after the nested fields.
     */
    private static void defineRoot(String query, StorefrontQuery.CollectionsQuery rootQuery) {
        StorefrontQuery.CollectionsQuery.CollectionsArgumentsDefinition argumentsDefinition =
                collectionsArguments -> defineCollectionsArguments(query, collectionsArguments);
        rootQuery.startField("collections");
        StringBuilder queryBuilder = rootQuery.queryBuilder;
        StorefrontQuery.CollectionsQuery.CollectionsArguments arguments = rootQuery.new CollectionsArguments(queryBuilder);
        argumentsDefinition.define(arguments);
        // The argument list has to be closed before the selection set opens below.
        QueryArguments.end(arguments);
        queryBuilder.append('{');
        defineCollectionConnection(new StorefrontQuery.CollectionConnectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineCollectionsArguments(String query, StorefrontQuery.CollectionsQuery.CollectionsArguments arguments) {
        // At most 100 collections come back. No cursor is requested, so any further matches are
        // never fetched.
        arguments.first(100);
        arguments.query(query);
    }

    private static void defineCollectionConnection(StorefrontQuery.CollectionConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineCollectionEdge(new StorefrontQuery.CollectionEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineCollectionEdge(StorefrontQuery.CollectionEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineCollection(new StorefrontQuery.CollectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineCollection(StorefrontQuery.CollectionQuery collectionQuery) {
        collectionQuery.startField("title");
        collectionQuery.startField("handle");
        // Produces metafield(key:"product_store_locations" and the namespace argument){value}.
        // getMappedCollections reads that value.
        collectionQuery.startField("metafield");
        StringBuilder queryBuilder = collectionQuery.queryBuilder;
        // The store locations of a collection are kept in a metafield.
        queryBuilder.append("(key:");
        QueryStrings.appendQuotedString(queryBuilder, "product_store_locations");
        // The namespace argument goes inside the same parentheses as the key. The ')' below closes
        // them, so it must come after this call.
        defineMetafieldArguments(collectionQuery.new MetafieldArguments(queryBuilder));
        queryBuilder.append(')');
        queryBuilder.append('{');
        defineMetafield(new StorefrontQuery.MetafieldQuery(queryBuilder));
        queryBuilder.append('}');
        collectionQuery.description();
        collectionQuery.startField("image");
        queryBuilder.append('{');
        // getMappedCollections reads this originalSrc through getImage().
        queryBuilder.append("originalSrc");
        queryBuilder.append('}');
        collectionQuery.startField("products");
        StorefrontQuery.CollectionQuery.ProductsArguments productsArguments = collectionQuery.new ProductsArguments(queryBuilder);
        defineProductsArguments(productsArguments);
        QueryArguments.end(productsArguments);
        queryBuilder.append('{');
        defineProductConnection(new StorefrontQuery.ProductConnectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineMetafieldArguments(StorefrontQuery.CollectionQuery.MetafieldArguments arguments) {
        arguments.namespace("location");
    }

    private static void defineMetafield(StorefrontQuery.MetafieldQuery metafieldQuery) {
        metafieldQuery.value();
    }

    private static void defineProductsArguments(StorefrontQuery.CollectionQuery.ProductsArguments arguments) {
        // At most 100 products per collection. With 100 collections, that is up to 10,000 product
        // nodes in one response.
        arguments.first(100);
    }

    private static void defineProductConnection(StorefrontQuery.ProductConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineProductEdge(new StorefrontQuery.ProductEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineProductEdge(StorefrontQuery.ProductEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineProduct(new StorefrontQuery.ProductQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineProduct(StorefrontQuery.ProductQuery productQuery) {
        productQuery.startField("title");
        productQuery.startField("productType");
        productQuery.startField("availableForSale");
        productQuery.description();
        productQuery.startField("priceRange");
        StringBuilder queryBuilder = productQuery.queryBuilder;
        queryBuilder.append('{');
        definePriceRange(new StorefrontQuery.ProductPriceRangeQuery(queryBuilder));
        queryBuilder.append('}');
        productQuery.startField("images");
        StorefrontQuery.ProductQuery.ImagesArguments imagesArguments = productQuery.new ImagesArguments(queryBuilder);
        defineImagesArguments(imagesArguments);
        QueryArguments.end(imagesArguments);
        queryBuilder.append('{');
        defineImageConnection(new StorefrontQuery.ImageConnectionQuery(queryBuilder));
        queryBuilder.append('}');
        productQuery.startField("options");
        StorefrontQuery.ProductQuery.OptionsArguments optionsArguments = productQuery.new OptionsArguments(queryBuilder);
        defineOptionsArguments(optionsArguments);
        QueryArguments.end(optionsArguments);
        queryBuilder.append('{');
        defineProductOption(new StorefrontQuery.ProductOptionQuery(queryBuilder));
        queryBuilder.append('}');
        productQuery.startField("variants");
        StorefrontQuery.ProductQuery.VariantsArguments variantsArguments = productQuery.new VariantsArguments(queryBuilder);
        defineVariantsArguments(variantsArguments);
        QueryArguments.end(variantsArguments);
        queryBuilder.append('{');
        defineVariantConnection(new StorefrontQuery.ProductVariantConnectionQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void definePriceRange(StorefrontQuery.ProductPriceRangeQuery priceRangeQuery) {
        priceRangeQuery.startField("minVariantPrice");
        StringBuilder queryBuilder = priceRangeQuery.queryBuilder;
        queryBuilder.append('{');
        defineMinVariantPrice(new StorefrontQuery.MoneyQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineMinVariantPrice(StorefrontQuery.MoneyQuery moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }

    private static void defineImagesArguments(StorefrontQuery.ProductQuery.ImagesArguments arguments) {
        // At most 10 images per product, so each ProductModel image list holds 0 to 10 URLs.
        arguments.first(10);
    }

    private static void defineImageConnection(StorefrontQuery.ImageConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineImageEdge(new StorefrontQuery.ImageEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineImageEdge(StorefrontQuery.ImageEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineImage(new StorefrontQuery.ImageQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineImage(StorefrontQuery.ImageQuery imageQuery) {
        imageQuery.originalSrc();
    }

    private static void defineOptionsArguments(StorefrontQuery.ProductQuery.OptionsArguments arguments) {
        arguments.first(100);
    }

    private static void defineProductOption(StorefrontQuery.ProductOptionQuery optionQuery) {
        optionQuery.startField("name");
        optionQuery.values();
    }

    private static void defineVariantsArguments(StorefrontQuery.ProductQuery.VariantsArguments arguments) {
        // At most 40 variants per product. Across 100 collections of 100 products, that is up to
        // 400,000 variant nodes.
        arguments.first(40);
    }

    private static void defineVariantConnection(StorefrontQuery.ProductVariantConnectionQuery connectionQuery) {
        connectionQuery.startField("edges");
        StringBuilder queryBuilder = connectionQuery.queryBuilder;
        queryBuilder.append('{');
        defineVariantEdge(new StorefrontQuery.ProductVariantEdgeQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineVariantEdge(StorefrontQuery.ProductVariantEdgeQuery edgeQuery) {
        edgeQuery.startField("node");
        StringBuilder queryBuilder = edgeQuery.queryBuilder;
        queryBuilder.append('{');
        defineVariant(new StorefrontQuery.ProductVariantQuery(queryBuilder));
        queryBuilder.append('}');
    }

    private static void defineVariant(StorefrontQuery.ProductVariantQuery variantQuery) {
        variantQuery.startField("price");
        StringBuilder queryBuilder = variantQuery.queryBuilder;
        queryBuilder.append('{');
        defineVariantPrice(new StorefrontQuery.MoneyQuery(queryBuilder));
        queryBuilder.append('}');
        variantQuery.startField("availableForSale");
        variantQuery.startField("title");
        variantQuery.startField("availableForSale");
        // compareAtPrice asks for the same amount and currency fields as price.
        variantQuery.compareAtPrice(CollectionsViewModel::defineCompareAtPrice);
    }

    private static void defineVariantPrice(StorefrontQuery.MoneyQuery moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }

    private static void defineCompareAtPrice(StorefrontQuery.MoneyQuery moneyQuery) {
        moneyQuery.startField("amount");
        moneyQuery.currencyCode();
    }


}
