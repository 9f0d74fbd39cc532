package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.graphql.Result;
import graphql.StorefrontQuery;

import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.google.gson.Gson;

import querysupport.QueryArguments;
import querysupport.QueryStrings;

import runtime.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches storefront collections with their products and exposes them as LiveData. Observers get a
 * new list only after a successful response.
 */
public class BannerViewModel extends ViewModel {
    private androidx.lifecycle.MutableLiveData<List<CollectionModel>> collectionList = new androidx.lifecycle.MutableLiveData<>();

    /**
     * locationTag is sent as the collections search query. The request is asynchronous: results
     * arrive in parseCollections and reach observers through getCollectionsObserver.
     */
    public void getCollectionsDataFromApi(String locationTag) {
        Log.e("API CALL", "API CaLl");
        StorefrontQuery.CollectionsQuery query = StorefrontQuery.collectionsQuery(root -> defineCollectionsQuery(locationTag, root));
        Log.e("Query-----", query.toString());
        ApiClient.getGraphClient().query(query).enqueue(this::parseCollections);
    }

    // Selection: collections(first: 100, query: locationTag) { edges { node { ... } } }
    private static void defineCollectionsQuery(String locationTag, StorefrontQuery.CollectionsQuery query) {
        // At most 100 collections are requested and no further pages are fetched, so matches
        // beyond the first 100 are never shown.
        StorefrontQuery.CollectionsQuery.CollectionsArgumentsDefinition argumentsDefinition = args -> {
                args.setFirst(100);
                args.setQuery(locationTag);
        };
        // Every define method follows the same order on one shared StringBuilder: field name, then
        // its argument list, then the braces around its selection. Reordering these steps produces
        // a malformed query.
        query.startField("collections");
        StringBuilder builder = query.builder;
        StorefrontQuery.CollectionsQuery.CollectionsArguments arguments = query.new CollectionsArguments(builder);
        argumentsDefinition.define(arguments);
        // Closes the argument list. It must come after all setters and before the opening brace.
        QueryArguments.end(arguments);
        builder.append('{');
        defineCollectionConnection(new StorefrontQuery.CollectionConnectionQuery(builder));
        builder.append('}');
    }

    private static void defineCollectionConnection(StorefrontQuery.CollectionConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.builder;
        builder.append('{');
        defineCollectionEdge(new StorefrontQuery.CollectionEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineCollectionEdge(StorefrontQuery.CollectionEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.builder;
        builder.append('{');
        defineCollection(new StorefrontQuery.CollectionQuery(builder));
        builder.append('}');
    }

    private static void defineCollection(StorefrontQuery.CollectionQuery collection) {
        collection.startField("title");
        collection.startField("handle");
        collection.startField("metafield");
        StringBuilder builder = collection.builder;
        // These parentheses are opened and closed by hand, so the namespace from
        // MetafieldArguments is written inside the same list as key.
        builder.append("(key:");
        QueryStrings.appendQuoted(builder, "product_store_locations");
        collection.new MetafieldArguments(builder).setNamespace("location");
        builder.append(')');
        builder.append('{');
        new StorefrontQuery.MetafieldQuery(builder).value();
        builder.append('}');
        collection.description();
        // The image selection is written out as a literal block rather than through a query
        // helper.
        collection.startField("image");
        builder.append('{');
        builder.append("originalSrc");
        builder.append('}');
        collection.startField("products");
        StorefrontQuery.CollectionQuery.ProductsArguments productsArguments = collection.new ProductsArguments(builder);
        // Products per collection are capped at 100, with no paging.
        productsArguments.setFirst(100);
        QueryArguments.end(productsArguments);
        builder.append('{');
        defineProductConnection(new StorefrontQuery.ProductConnectionQuery(builder));
        builder.append('}');
    }

    private static void defineProductConnection(StorefrontQuery.ProductConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.builder;
        builder.append('{');
        defineProductEdge(new StorefrontQuery.ProductEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineProductEdge(StorefrontQuery.ProductEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.builder;
        builder.append('{');
        defineProduct(new StorefrontQuery.ProductQuery(builder));
        builder.append('}');
    }

    private static void defineProduct(StorefrontQuery.ProductQuery product) {
        product.startField("title");
        product.startField("productType");
        product.startField("availableForSale");
        product.description();
        product.startField("priceRange");
        StringBuilder builder = product.builder;
        builder.append('{');
        // Only minVariantPrice is selected, so the upper end of the price range is not in the
        // response.
        new StorefrontQuery.PriceRangeQuery(builder).minVariantPrice(BannerViewModel::defineMoney);
        builder.append('}');
        product.startField("images");
        StorefrontQuery.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(builder);
        // Each product is capped at 10 images, 100 options and 40 variants. Anything beyond these
        // caps is not fetched.
        imagesArguments.setFirst(10);
        QueryArguments.end(imagesArguments);
        builder.append('{');
        defineImageConnection(new StorefrontQuery.ImageConnectionQuery(builder));
        builder.append('}');
        product.startField("options");
        StorefrontQuery.ProductQuery.OptionsArguments optionsArguments = product.new OptionsArguments(builder);
        optionsArguments.setFirst(100);
        QueryArguments.end(optionsArguments);
        builder.append('{');
        defineProductOption(new StorefrontQuery.ProductOptionQuery(builder));
        builder.append('}');
        product.startField("variants");
        StorefrontQuery.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(builder);
        variantsArguments.setFirst(40);
        QueryArguments.end(variantsArguments);
        builder.append('{');
        defineVariantConnection(new StorefrontQuery.VariantConnectionQuery(builder));
        builder.append('}');
    }

    private static void defineImageConnection(StorefrontQuery.ImageConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.builder;
        builder.append('{');
        defineImageEdge(new StorefrontQuery.ImageEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineImageEdge(StorefrontQuery.ImageEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.builder;
        builder.append('{');
        new StorefrontQuery.ImageQuery(builder).originalSrc();
        builder.append('}');
    }

    private static void defineProductOption(StorefrontQuery.ProductOptionQuery option) {
        option.startField("name");
        option.values();
    }

    private static void defineVariantConnection(StorefrontQuery.VariantConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder builder = connection.builder;
        builder.append('{');
        defineVariantEdge(new StorefrontQuery.VariantEdgeQuery(builder));
        builder.append('}');
    }

    private static void defineVariantEdge(StorefrontQuery.VariantEdgeQuery edge) {
        edge.startField("node");
        StringBuilder builder = edge.builder;
        builder.append('{');
        defineVariant(new StorefrontQuery.VariantQuery(builder));
        builder.append('}');
    }

    private static void defineVariant(StorefrontQuery.VariantQuery variant) {
        variant.startField("price");
        StringBuilder builder = variant.builder;
        builder.append('{');
        defineMoney(new StorefrontQuery.MoneyQuery(builder));
        builder.append('}');
        variant.startField("title");
        variant.startField("availableForSale");
        variant.startField("availableForSale");
        // compareAtPrice uses the same amount and currency selection as price.
        variant.compareAtPrice(BannerViewModel::defineMoney);
    }

    /**
     * Shared by price, compareAtPrice and minVariantPrice, so a change here alters all three
     * selections.
     */
    private static void defineMoney(StorefrontQuery.MoneyQuery money) {
        money.startField("amount");
        money.currencyCode();
    }


    /**
     * Callback for the enqueued query. It returns Unit because the callback type needs a return
     * value. Any non-success result is only logged, and the list posted last stays in place.
     */
    private Unit parseCollections(Result result) {
        if(result instanceof Result.Success) {
            com.bumptech.glide.manager.m response = ((Result.Success) result).response;
            Log.e("RAW DATA COLLECTION", new Gson().toJson(response));
            StorefrontQuery.CollectionsResponse collections = ((StorefrontQuery.CollectionsResponse) response.c);
            List<CollectionModel> collectionData = new ArrayList<>();
            // Collections, products and images are added in response order, so every model list
            // keeps the server's ordering.
            for (StorefrontQuery.CollectionEdge edge : collections.getCollections().getEdges()) {
                List<ProductModel> productModels = new ArrayList<>();
                for (StorefrontQuery.ProductEdge productEdge : edge.getNode().getProducts().getEdges()) {
                    List<String> images = new ArrayList<>();
                    for (StorefrontQuery.ImageEdgeNode node : productEdge.getNode().getImages().getEdges()) {
                        images.add(node.getNode().getOriginalSrc());
                    }
                    productModels.add(getMappedProducts(productEdge, images));
                }
                Log.e("Product Size---", ""+productModels.size());
                Log.e("Product list---", new Gson().toJson(productModels));
                collectionData.add(getMappedCollections(edge, productModels));
            }
            // postValue can be called from any thread, while setValue would have to run on the
            // main thread.
            collectionList.postValue(collectionData);
        }
        else {
            Log.e("Error", "---------------------------------");
        }
        return Unit.INSTANCE;
    }

    /**
     * images is built by the caller from this product's image edges and passed through unchanged.
     */
    private ProductModel getMappedProducts(StorefrontQuery.ProductEdge edge, List<String> images) {
        List<ProductOptionModel> options = new ArrayList<>();
        for (StorefrontQuery.ProductOptionNode optionNode : edge.getNode().getOptions()) {
            options.add(new ProductOptionModel(optionNode.getId().id, optionNode.getName(), optionNode.getValues()));
        }

        return new ProductModel(
                edge.getNode().getAvailableForSale(),
                edge.getNode().getDescription(),
                images,
                edge.getNode().getId().id,
                edge.getNode().getProductType(),
                edge.getNode().getTitle()
        );
    }

    private CollectionModel getMappedCollections(StorefrontQuery.CollectionEdge edge, List<ProductModel> productModels) {

        CollectionModel collectionModel;
        // The metafield value is passed only when multi-location is enabled and the collection has
        // that metafield. Otherwise the five-argument constructor is used. In every branch a
        // missing image becomes an empty string, not null.
        if (SplashActivity.isMultiLocationEnabled) {
            if(edge.getNode().getMetafield() != null) {
                 collectionModel = new CollectionModel(
                        edge.getNode().getDescription(),
                        edge.getNode().getId().id,
                        edge.getNode().getImage() == null ? "" : edge.getNode().getImage().getOriginalSrc(),
                        edge.getNode().getTitle(),
                        productModels,
                        edge.getNode().getMetafield().getValue()
                );
            } else {
                 collectionModel = new CollectionModel(
                        edge.getNode().getDescription(),
                        edge.getNode().getId().id,
                        edge.getNode().getImage() == null ? "" : edge.getNode().getImage().getOriginalSrc(),
                        edge.getNode().getTitle(),
                        productModels
                );
            }
        } else {
         collectionModel = new CollectionModel(
                edge.getNode().getDescription(),
                edge.getNode().getId().id,
                edge.getNode().getImage() == null ? "" : edge.getNode().getImage().getOriginalSrc(),
                edge.getNode().getTitle(),
                productModels
        );
    }
        return collectionModel;
    }

    /**
     * Returns the mutable holder itself, so callers can post to it as well as observe it.
     */
    public androidx.lifecycle.MutableLiveData<List<CollectionModel>> getCollectionsObserver() {
        return collectionList;
    }

}
