/*
 * Builds a storefront GraphQL query for collections by appending field names, arguments and braces
 * into one shared query StringBuilder, sends it through ApiClient's graph client, and turns the
 * reply into CollectionModel objects. getCollectionsDataFromApi passes defineCollectionsQuery to
 * Storefront.query, and that method walks down through the nested define helpers. Each helper
 * starts a field, appends '{', delegates to the next helper and appends '}', so the call order
 * sets both the field order and the brace nesting. The reply comes back in parseCollections, which
 * walks collections, products and images and maps each level through getMappedProducts and
 * getMappedCollections. It then posts the list to collectionList, which observers read through
 * getCollectionsObserver.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;

import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.google.gson.Gson;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class BannerViewModel extends ViewModel {
    /**
     * Holds the last posted result: null until the first reply arrives, and an empty list after a
     * failed request.
     */
    private androidx.lifecycle.MutableLiveData<List<CollectionModel>> collectionList = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Returns at once without a result; the list arrives later through parseCollections, with
     * locationTag used as the collections search filter.
     */
    public void getCollectionsDataFromApi(String locationTag) {
        Log.e("API CALL", "API CaLl");
        Storefront.QueryRootQuery query = Storefront.query(root -> defineCollectionsQuery(locationTag, root));
        Log.e("Query-----", query.toString());
        // parseCollections posts with postValue, so this callback does not need to run on the main
        // thread.
        ApiClient.getGraphClient().queryGraph(query).enqueue(this::parseCollections);
    }

    // Selection: collections(first: 100, query: locationTag) { edges { node { ... } } }
    public static void defineCollectionsQuery(String locationTag, Storefront.QueryRootQuery query) {
        // The lambda only records the argument values; they are written into the query text when
        // define is called below, after the field name has been started.
        Storefront.QueryRootQuery.CollectionsArgumentsDefinition argumentsDefinition = args -> {
                args.first(100);
                args.query(locationTag);
        };
        // Order matters: the field name, then the argument list closed by Arguments.end, then the
        // opening brace; any other order produces malformed query text.
        query.startField("collections");
        StringBuilder builder = query.queryBuilder;
        Storefront.QueryRootQuery.CollectionsArguments arguments = query.new CollectionsArguments(builder);
        argumentsDefinition.define(arguments);
        Arguments.end(arguments);
        // The braces around each helper call must stay balanced, because every helper writes into
        // the same builder.
        builder.append('{');
        defineCollectionConnection(new Storefront.CollectionConnectionQuery(builder));
        builder.append('}');
    }

    private static void defineCollectionConnection(Storefront.CollectionConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        defineCollectionEdge(new Storefront.CollectionEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineCollectionEdge(Storefront.CollectionEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        defineCollection(new Storefront.CollectionQuery(builder));
        builder.append('}');
    }

    /**
     * Selects title, handle, the location metafield's value, description, the image URL and up to
     * 100 products for each collection.
     */
    private static void defineCollection(Storefront.CollectionQuery collection) {
        collection.startField("title");
        collection.startField("handle");
        collection.startField("metafield");
        StringBuilder builder = collection.queryBuilder;
        // The metafield argument list is opened here by hand, then filled with the quoted key and
        // the namespace, and closed at the ')' below.
        builder.append("(key:");
        Query.appendQuotedString(builder, "product_store_locations");
        collection.new MetafieldArguments(builder).namespace("location");
        builder.append(')');
        builder.append('{');
        new Storefront.MetafieldQuery(builder).value();
        builder.append('}');
        // description() is a generated helper and writes its own field name, so no startField is
        // needed.
        collection.description();
        // The image sub-selection is written as raw text, so only originalSrc is requested.
        collection.startField("image");
        builder.append('{');
        builder.append("originalSrc");
        builder.append('}');
        // At most 100 products are returned per collection, and parseCollections sees no more than
        // that.
        collection.startField("products");
        Storefront.CollectionQuery.ProductsArguments productsArguments = collection.new ProductsArguments(builder);
        productsArguments.first(100);
        Arguments.end(productsArguments);
        builder.append('{');
        defineProductConnection(new Storefront.ProductConnectionQuery(builder));
        builder.append('}');
    }

    private static void defineProductConnection(Storefront.ProductConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        defineProductEdge(new Storefront.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineProductEdge(Storefront.ProductEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        defineProduct(new Storefront.ProductQuery(builder));
        builder.append('}');
    }

    /**
     * Caps per product: 10 images, 100 options and 40 variants; for example, a product with 12
     * images reaches parseCollections with only its first 10 URLs.
     */
    private static void defineProduct(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("productType");
        product.startField("availableForSale");
        product.description();
        product.startField("priceRange");
        StringBuilder builder = product.queryBuilder;
        builder.append('{');
        // The method reference lets defineMoney fill the MoneyV2 selection for the minimum variant
        // price.
        new Storefront.ProductPriceRangeQuery(builder).minVariantPrice(BannerViewModel::defineMoney);
        builder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(builder);
        imagesArguments.first(10);
        Arguments.end(imagesArguments);
        builder.append('{');
        defineImageConnection(new Storefront.ImageConnectionQuery(builder));
        builder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArguments = product.new OptionsArguments(builder);
        optionsArguments.first(100);
        Arguments.end(optionsArguments);
        builder.append('{');
        defineProductOption(new Storefront.ProductOptionQuery(builder));
        builder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(builder);
        variantsArguments.first(40);
        Arguments.end(variantsArguments);
        builder.append('{');
        defineVariantConnection(new Storefront.ProductVariantConnectionQuery(builder));
        builder.append('}');
    }

    private static void defineImageConnection(Storefront.ImageConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        defineImageEdge(new Storefront.ImageEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineImageEdge(Storefront.ImageEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        new Storefront.ImageQuery(builder).originalSrc();
        builder.append('}');
    }

    /**
     * Both selected fields are leaf values, so no braces are appended here.
     */
    private static void defineProductOption(Storefront.ProductOptionQuery option) {
        option.startField("name");
        option.values();
    }

    private static void defineVariantConnection(Storefront.ProductVariantConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.queryBuilder;
        builder.append('{');
        defineVariantEdge(new Storefront.ProductVariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineVariantEdge(Storefront.ProductVariantEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.queryBuilder;
        builder.append('{');
        defineVariant(new Storefront.ProductVariantQuery(builder));
        builder.append('}');
    }

    /**
     * The price is a nested money object, so its selection is wrapped in braces; compareAtPrice
     * gets the same money selection through defineMoney.
     */
    private static void defineVariant(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        StringBuilder builder = variant.queryBuilder;
        builder.append('{');
        defineMoney(new Storefront.MoneyV2Query(builder));
        builder.append('}');
        variant.startField("title");
        variant.startField("availableForSale");
        variant.startField("availableForSale");
        variant.compareAtPrice(BannerViewModel::defineMoney);
    }

    /**
     * Shared by the price range, the variant price and compareAtPrice, so a change here alters all
     * three selections.
     */
    static void defineMoney(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.currencyCode();
    }


    /**
     * Callback for the enqueued query. It returns Unit because the callback type needs a return
     * value. Any non-success result is logged and posts an empty list, which opens nothing.
     */
    Unit parseCollections(Result result) {
        // Only a Success carries data; the cast to Success<QueryRoot> is unchecked.
        if(result instanceof Result.Success) {
            GraphResponse<Storefront.QueryRoot> response = ((Result.Success<Storefront.QueryRoot>) result).requestManager;
            Log.e("RAW DATA COLLECTION", new Gson().toJson(response));
            Storefront.QueryRoot collections = response.data;
            List<CollectionModel> collectionData = new ArrayList<>();
            // The nested loops keep the reply's order. For example, two collections with 3 and 0
            // products post two CollectionModels, and the second has an empty product list.
            for (Storefront.CollectionEdge edge : collections.getCollections().getEdges()) {
                List<ProductModel> productModels = new ArrayList<>();
                for (Storefront.ProductEdge productEdge : edge.getNode().getProducts().getEdges()) {
                    List<String> images = new ArrayList<>();
                    // Each image edge contributes one originalSrc URL, so the images list has at
                    // most 10 entries per product.
                    for (Storefront.ImageEdge node : productEdge.getNode().getImages().getEdges()) {
                        images.add(node.getNode().getOriginalSrc());
                    }
                    productModels.add(getMappedProducts(productEdge, images));
                }
                Log.e("Product Size---", ""+productModels.size());
                Log.e("Product list---", new Gson().toJson(productModels));
                collectionData.add(getMappedCollections(edge, productModels));
            }
            // Replaces the whole previous list; observers receive it on the main thread.
            collectionList.postValue(collectionData);
        }
        else {
            Log.e("Error", "---------------------------------");
            // An empty list is posted on failure, so observers are still notified rather than left
            // waiting.
            collectionList.postValue(new ArrayList<>());
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps one product node to a ProductModel. The images are the URLs gathered by
     * parseCollections, in reply order.
     */
    private ProductModel getMappedProducts(Storefront.ProductEdge edge, List<String> images) {
        List<ProductOptionModel> options = new ArrayList<>();
        for (Storefront.ProductOption optionNode : edge.getNode().getOptions()) {
            options.add(new ProductOptionModel(optionNode.getId().toString(), optionNode.getName(), optionNode.getValues()));
        }

        return new ProductModel(
                edge.getNode().getAvailableForSale(),
                edge.getNode().getDescription(),
                images,
                edge.getNode().getId().toString(),
                edge.getNode().getProductType(),
                edge.getNode().getTitle()
        );
    }

    /**
     * Picks one of three constructor calls; a null image maps to "" for the image URL.
     */
    private CollectionModel getMappedCollections(Storefront.CollectionEdge edge, List<ProductModel> productModels) {

        CollectionModel collectionModel;
        // The static flag is read at mapping time, so its value when the reply arrives decides
        // which form is built.
        if (SplashActivity.isMultiLocationEnabled) {
            // Only when multi-location is on and a metafield came back is its value passed as the
            // sixth argument; otherwise the five-argument form is used.
            if(edge.getNode().getMetafield() != null) {
                 collectionModel = new CollectionModel(
                        edge.getNode().getDescription(),
                        edge.getNode().getId().toString(),
                        edge.getNode().getImage() == null ? "" : edge.getNode().getImage().getOriginalSrc(),
                        edge.getNode().getTitle(),
                        productModels,
                        edge.getNode().getMetafield().getValue()
                );
            } else {
                 collectionModel = new CollectionModel(
                        edge.getNode().getDescription(),
                        edge.getNode().getId().toString(),
                        edge.getNode().getImage() == null ? "" : edge.getNode().getImage().getOriginalSrc(),
                        edge.getNode().getTitle(),
                        productModels
                );
            }
        } else {
         collectionModel = new CollectionModel(
                edge.getNode().getDescription(),
                edge.getNode().getId().toString(),
                edge.getNode().getImage() == null ? "" : edge.getNode().getImage().getOriginalSrc(),
                edge.getNode().getTitle(),
                productModels
        );
    }
        return collectionModel;
    }

    /**
     * Returns the mutable holder itself, not a read-only view.
     */
    public androidx.lifecycle.MutableLiveData<List<CollectionModel>> getCollectionsObserver() {
        return collectionList;
    }

}
