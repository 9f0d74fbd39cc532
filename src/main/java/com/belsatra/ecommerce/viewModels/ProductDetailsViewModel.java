/*
 * Fetches product details, the products of one collection, and a product search from a GraphQL
 * storefront API, maps each response into the app's model objects, and publishes the results
 * through LiveData. Each request is built by a chain of static writer methods that append text, in
 * call order, into the single StringBuilder owned by the root query. A public fetch method then
 * enqueues the request, and the dispatch methods hand each Result to a private handler. The
 * handlers read back fields by the names the query asked for and post the models. The static
 * SplashActivity.isMultiLocationEnabled flag picks which model constructors the handlers and
 * mappers use.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductOptionModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import app.graphql.Storefront.*;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

/**
 * The five LiveData fields are the outputs. The result handlers fill them with postValue, and
 * clearProductData resets two of them with setValue. The getters hand out the mutable objects
 * themselves, so observers can also write to them.
 */
public class ProductDetailsViewModel extends ViewModel {
    public  String cursor;
    public Boolean hasnextpage = false;
    List<ProductModel> productModelList1 = new ArrayList<>();

    /**
     * Search results from onMultipleProductResult. Each successful response replaces the whole
     * list rather than adding to it.
     */
    private MutableLiveData<List<ProductModel>> productList = new MutableLiveData<>();
    /**
     * The single detailed product built by onProductDetailsResult. clearProductData sets it to
     * null.
     */
    private MutableLiveData<ProductModel> productData = new MutableLiveData<>();
    /**
     * One option entry per variant of the detailed product. It is filled only when multi-location
     * is off, and it is an empty list otherwise and after clearProductData.
     */
    private MutableLiveData<List<ProductVariantoptionModel>> productvarientoptionData = new MutableLiveData<>();
    /**
     * Holds the one CollectionModel built from each successful collection response, including that
     * page's hasNextPage flag and endCursor.
     */
    private MutableLiveData<CollectionModel> collections = new MutableLiveData<>();
    private MutableLiveData<List<ProductModel>> sliderProductList = new MutableLiveData<>();



    /**
     * Builds a ProductModel from availability, plain description, the given image URLs, the ID as
     * a string, the product type and the title, with no price range or variants.
     */
    private  ProductModel getProducts(ProductEdge productlist, List<String> imagelst){
        ProductModel product = new ProductModel(productlist.getNode().getAvailableForSale().booleanValue(),productlist.getNode().getDescription(),
                imagelst,
                productlist.getNode().getId().toString(),
                productlist.getNode().getProductType(),productlist.getNode().getTitle());

        return product;
    }
    /**
     * Same mapping as getProducts plus a price range, built from the max and min variant prices of
     * the product's priceRange.
     */
    private ProductModel getMappedProducts(ProductEdge productEdge, List<String> imageUrlList){
        List<ProductVariantoptionModel> productVariantList;
        ArrayList<ProductVariantoptionModel> varientlList;
        varientlList = new ArrayList<>();
        productVariantList = new ArrayList<>();
        // Each MoneyModel takes the amount and the currency code as a string. Max is passed before
        // min, in the same order getMappedProductsMultiple uses.
        com.belsatra.ecommerce.models.ProductPriceRangeModel productPriceRangeModel=new com.belsatra.ecommerce.models.ProductPriceRangeModel(new com.belsatra.ecommerce.models.MoneyModel(productEdge.getNode().getPriceRange().getMaxVariantPrice().getAmount()
        ,productEdge.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString())  ,
                new com.belsatra.ecommerce.models.MoneyModel(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount(),productEdge.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));
        ProductModel productModel = new ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),
                imageUrlList,
                productEdge.getNode().getId().toString(),
                productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                productPriceRangeModel);
        return productModel;
    }

    /**
     * Maps one product edge, with its variants, into a ProductModel for the collection and search
     * handlers. Each variant edge becomes a ProductVariantModel carrying its own selected options,
     * and the product price range is added. The vendor string is included only when multi-location
     * is on and the product has a metafield.
     */
    private ProductModel getMappedProductsMultiple(ProductEdge productEdge, List<String> imageUrlList){
        List<Object> productMetafieldList;
        productMetafieldList = new ArrayList<>();
        ArrayList<ProductVariantModel> variantlList;
        variantlList = new ArrayList<>();

        List<ProductVariantEdge> variantNodes = productEdge.getNode().getVariants().getEdges();

        // selectedOptionList is created fresh inside the loop, so each variant gets only its own
        // name/value pairs.
        for (ProductVariantEdge node : variantNodes) {
            ArrayList<SelectedOptionModel> selectedOptionList = new ArrayList<>();

            for (int k = 0; k < node.getNode().getSelectedOptions().size(); k++) {
                selectedOptionList.add(new SelectedOptionModel(
                        node.getNode().getSelectedOptions().get(k).getName(),
                        node.getNode().getSelectedOptions().get(k).getValue()
                ));
            }

            productMetafieldList.add(node.getNode());
            // Weight is unboxed with floatValue and weightUnit is converted with toString, so each
            // variant must carry both. buildCollectionVariant and buildMultipleVariant both
            // request them.
            variantlList.add(new ProductVariantModel(
                    node.getNode().getAvailableForSale().booleanValue(),
                    node.getNode().getId().toString(),
                    node.getNode().getCompareAtPrice(),
                    node.getNode().getPrice(),
                    selectedOptionList,
                    node.getNode().getTitle(),
                    node.getNode().getWeight().floatValue(),
                    node.getNode().getWeightUnit().toString()));
        }

        com.belsatra.ecommerce.models.ProductPriceRangeModel productPriceRangeModel=new com.belsatra.ecommerce.models.ProductPriceRangeModel(new com.belsatra.ecommerce.models.MoneyModel(productEdge.getNode().getPriceRange().getMaxVariantPrice().getAmount()
                ,productEdge.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString())  ,
                new com.belsatra.ecommerce.models.MoneyModel(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount(),productEdge.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));

        // Three return paths. Only multi-location with a product metafield passes the vendor
        // string. The other two build the same model without it.
        if (SplashActivity.isMultiLocationEnabled){
            if (productEdge.getNode().getMetafield() != null){
                String str = productEdge.getNode().getMetafield().getValue();
                // Strips every '[', ']' and '"' but keeps the commas. For example, the value
                // ["a","b"] becomes the single string a,b.
                String vendor = str.replaceAll("[\\[\\]\"]", "");
                Log.e("test",vendor);
                return new  ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),productEdge.getNode().getDescriptionHtml(),
                        imageUrlList,
                        productEdge.getNode().getId().toString(),
                        productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                        productPriceRangeModel,
                        variantlList,
                        vendor);
            }else {
                return new  ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),productEdge.getNode().getDescriptionHtml(),
                        imageUrlList,
                        productEdge.getNode().getId().toString(),
                        productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                        productPriceRangeModel,
                        variantlList);
            }
        }else {
            return new  ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),productEdge.getNode().getDescriptionHtml(),
                    imageUrlList,
                    productEdge.getNode().getId().toString(),
                    productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                    productPriceRangeModel,
                    variantlList);
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. Observers see a null product and an empty
     * option list at once, before a later fetch posts new data.
     */
    public void clearProductData(){
        productData.setValue(null);
        productvarientoptionData.setValue(new ArrayList<>());
    }

    public MutableLiveData<List<ProductModel>> getProductsObserver() {
        return productList;
    }

    public MutableLiveData<List<ProductModel>> getSliderProductsObserver() {
        return sliderProductList;
    }

    public MutableLiveData<ProductModel> getProductDetailObserver() {
        return productData;
    }
    public MutableLiveData<List<ProductVariantoptionModel>> getProductvariantoptionObserver(){
        return productvarientoptionData;
    }
    /**
     * Despite its name, returns the collection LiveData that onCollectionResult fills.
     */
    public MutableLiveData<CollectionModel> getProductObserver() {
        return collections;
    }






    ////////////////////////////// PRODUCTS IN DETAIL SCREEN /////////////////////////
    private Unit onProductDetailsResult(Result arg) {
        // extract data
        if (arg instanceof Result.Success) {
            // Only a Success result is read. Any other result leaves every LiveData untouched and
            // still returns Unit.INSTANCE.
            GraphResponse<QueryRoot> response = ((Result.Success<QueryRoot>) arg).requestManager;
            // Serializes the whole response with Gson for the log on every successful detail
            // fetch.
            Log.e("ProductDet after click", "----------" + new Gson().toJson(response));
            // The node is cast to Product, matching the only inline fragment, on Product, that
            // buildProductNode writes. The ID passed to getProductDetailsFromApi must therefore be
            // a product ID.
            Product productNodeFields = (Product) response.data.get("node");
            // Read by name only for this log line here. The same field is read again when the
            // model is built below.
            String onlineStoreUrlB = (String) productNodeFields.get("onlineStoreUrl");
            Log.e("Url after click","----------"+onlineStoreUrlB);
            ArrayList<String> imageUrlList;

            // images
            imageUrlList = new ArrayList<>();
            List<String>  freq_items = new ArrayList<>();
            ArrayList<Object> freq_items_images = new ArrayList<>();

            // The metafield requested in buildDetailProduct. When present, extractValuesFromString
            // turns its value into freq_items. When absent, freq_items stays an empty list and is
            // not passed to the model.
            if (productNodeFields.getMetafield() != null){
                Log.e("metafield ", productNodeFields.getMetafield().getValue());
                freq_items = extractValuesFromString(productNodeFields.getMetafield().getValue());

            }else {
                Log.e("metafield ", "hai");
            }


            // Image URLs keep the response order, and there are at most 10, the page size set in
            // buildDetailImagesArguments.
            for (ImageEdge imageEdgeNode : productNodeFields.getImages().getEdges()) {
                freq_items_images .add(imageEdgeNode.getNode());
                String imageUrl = imageEdgeNode.getNode().getOriginalSrc();
                imageUrlList.add(imageUrl);
            }

            //get options list and variant list
            ArrayList<Object> variantFieldList = new ArrayList<>();
            ArrayList<ProductVariantModel> variantlList;
            variantlList = new ArrayList<>();
            ArrayList<ProductVariantoptionModel> varientlList;
            varientlList = new ArrayList<>();
            // At most 250 variants, the page size set in buildDetailVariantsArguments.
            List<ProductVariantEdge> variantNodes = productNodeFields.getVariants().getEdges();


            // For each variant, builds its selected options first, then adds exactly one
            // ProductVariantModel, in one of three constructor forms chosen by the multi-location
            // flag and the metafield.
            for (int i=0;i<variantNodes.size();i++){
                ArrayList<SelectedOptionModel> selectedOptionsList = new ArrayList<>();
                for (int k=0;k<variantNodes.get(i).getNode().getSelectedOptions().size();k++){

                    SelectedOptionModel selectedOption = new SelectedOptionModel(variantNodes.get(i).getNode().getSelectedOptions().get(k).getName(),
                            variantNodes.get(i).getNode().getSelectedOptions().get(k).getValue());
                    selectedOptionsList.add(selectedOption);
                }

                variantFieldList.add(variantNodes.get(i).getNode());
                // Multi-location branch. It adds only to variantlList, so productvarientoptionData
                // receives an empty list whenever the flag is on.
                if (SplashActivity.isMultiLocationEnabled) {
                    Log.e("getProductDetailFromApi","test");
                    // The variant metafield is read by field name. It is the one requested with
                    // the location namespace in buildDetailVariant.
                    Metafield metafieldField1 = (Metafield) variantNodes.get(i).getNode().get("metafield");
                    if (metafieldField1 != null){
                        Log.e("getProductDetailFromApi","test1");
                        String metavalue = metafieldField1.getValue();
                        variantlList.add(new ProductVariantModel(
                                variantNodes.get(i).getNode().getAvailableForSale().booleanValue(),
                                variantNodes.get(i).getNode().getId().toString(),
                                variantNodes.get(i).getNode().getCompareAtPrice(),
                                variantNodes.get(i).getNode().getPrice(),
                                selectedOptionsList,
                                variantNodes.get(i).getNode().getTitle(),
                                variantNodes.get(i).getNode().getWeight().floatValue(),
                                variantNodes.get(i).getNode().getWeightUnit().toString(),
                                metavalue));
                    }else {
                        Log.e("getProductDetailFromApi","test 2");
                        variantlList.add(new ProductVariantModel(
                                variantNodes.get(i).getNode().getAvailableForSale().booleanValue(),
                                variantNodes.get(i).getNode().getId().toString(),
                                variantNodes.get(i).getNode().getCompareAtPrice(),
                                variantNodes.get(i).getNode().getPrice(),
                                selectedOptionsList,
                                variantNodes.get(i).getNode().getTitle(),
                                variantNodes.get(i).getNode().getWeight().floatValue(),
                                variantNodes.get(i).getNode().getWeightUnit().toString()));
                    }

                }else {
                    Log.e("getProductDetailFromApi","test 3");
                    String imgUrl = "";
                    // A variant without an image keeps imgUrl as the empty string. The same imgUrl
                    // then goes into both the variant model and the option model.
                    if(variantNodes.get(i).getNode().get("image") != null){
                        imgUrl =  ((Image) variantNodes.get(i).getNode().get("image")).getOriginalSrc();
                    }
                    // quantityAvailable is read by name, cast to Integer and unboxed. It is
                    // requested only by buildDetailVariant, and only this branch reads it.
                    variantlList.add(new ProductVariantModel(
                            variantNodes.get(i).getNode().getAvailableForSale().booleanValue(),
                            variantNodes.get(i).getNode().getId().toString(),
                            imgUrl,
                            variantNodes.get(i).getNode().getCompareAtPrice(),
                            variantNodes.get(i).getNode().getPrice(),
                            selectedOptionsList,
                            variantNodes.get(i).getNode().getTitle(),
                            ((Integer) variantNodes.get(i).getNode().get("quantityAvailable")).intValue(),
                            variantNodes.get(i).getNode().getWeight().floatValue(),
                            variantNodes.get(i).getNode().getWeightUnit().toString()
                    ));
                    // The option model gets the same selectedOptionsList instance as the
                    // ProductVariantModel above, so both refer to one list per variant.
                    varientlList.add(new ProductVariantoptionModel(
                            variantNodes.get(i).getNode().getId().toString(),
                            imgUrl,
                            selectedOptionsList,
                            variantNodes.get(i).getNode().getAvailableForSale().booleanValue()
                    ));
                }
            }
            // Posted before the product model is built, using postValue so it works from the
            // network callback thread.
            productvarientoptionData.postValue(varientlList);

            // for options list
            List<ProductOptionModel> optionList;
            optionList = new ArrayList<>();

            ArrayList<String> stringArrayList;
            stringArrayList = new ArrayList<>();

            // At most 10 options, per buildDetailOptionsArguments, each printed value by value to
            // the log.
            for (int i = 0; i < productNodeFields.getOptions().size(); i++) {
                // stringArrayList is cleared and refilled for each option. The ProductOptionModel
                // itself takes the values list straight from the response.
                stringArrayList.clear();
                for (int j = 0; j < productNodeFields.getOptions().get(i).getValues().size(); j++) {
                    Log.e("product details------", productNodeFields.getOptions().get(i).getValues().get(j));
                    stringArrayList.add(productNodeFields.getOptions().get(i).getValues().get(j));
                }
                optionList.add(new ProductOptionModel(productNodeFields.getOptions().get(i).getId().toString(), productNodeFields.getOptions().get(i).getName(),
                        productNodeFields.getOptions().get(i).getValues()));
            }

            // the frequent items are only passed when the product has the metafield
            ProductModel productDetailModel;
            // The two constructors differ only in the trailing freq_items argument, which is
            // passed only when the product metafield was present.
            if(productNodeFields.getMetafield() != null){
                productDetailModel = new ProductModel(productNodeFields.getDescriptionHtml(), productNodeFields.getDescriptionHtml(),
                        imageUrlList,
                        productNodeFields.getId().toString(),
                        (String) productNodeFields.get("onlineStoreUrl"),
                        optionList,
                        productNodeFields.getProductType(),
                        productNodeFields.getTitle(),
                        variantlList,
                        (String) productNodeFields.get("vendor"),
                        freq_items);
            }else {
                productDetailModel = new ProductModel(productNodeFields.getDescriptionHtml(), productNodeFields.getDescriptionHtml(),
                        imageUrlList,
                        productNodeFields.getId().toString(),
                        (String) productNodeFields.get("onlineStoreUrl"),
                        optionList,
                        productNodeFields.getProductType(),
                        productNodeFields.getTitle(),
                        variantlList,
                        (String) productNodeFields.get("vendor"));
            }

            // The detailed product is posted last, after the option list, from whatever thread
            // delivers the result.
            productData.postValue(productDetailModel);
        }
        return Unit.INSTANCE;
    }

    /**
     * Turns a bracketed, quoted, comma-separated value into a list. For example, ["12", "34"]
     * loses its brackets and quotes to become 12, 34, which splits on commas into "12" and " 34"
     * and trims to 12 and 34. A comma inside a value would split it too.
     */
    private static List<String> extractValuesFromString(String input) {
        List<String> values = new ArrayList<>();

        // Remove square brackets and double quotes
        String cleanedInput = input.replaceAll("[\\[\\]\"]", "");

        // Split the input string by comma
        String[] parts = cleanedInput.split(",");
        for (String part : parts) {
            values.add(part.trim());
        }

        return values;
    }

    /**
     * Handles a collection page. It maps every product through getMappedProductsMultiple, wraps
     * them with the collection's fields and page info, and posts one CollectionModel.
     */
    private Unit onCollectionResult(Result arg) {
        // extract data
        if (arg instanceof Result.Success) {
            GraphResponse<QueryRoot> response = ((Result.Success<QueryRoot>) arg).requestManager;
            // Cast to Collection, which matches the inline fragment written by
            // buildCollectionNode.
            Collection collectionNodeFields = (Collection) response.data.get("node");
            Gson gsontest = new Gson();
            String jsonString = gsontest.toJson(collectionNodeFields);
            Log.e("Collection --img-","+++"+jsonString);
            List<CollectionModel> collectionList = new ArrayList<>();
            List<ProductModel> productModelList = new ArrayList<>();
            ArrayList<String> imageUrlList;

            // At most 25 products per page (buildCollectionProductsArguments) and 10 images each
            // (buildCollectionImagesArguments). The image list is new for each product.
            for (ProductEdge productEdge : collectionNodeFields.getProducts().getEdges()) {
                imageUrlList = new ArrayList<>();
                for (ImageEdge imageEdgeNode : productEdge.getNode().getImages().getEdges()) {
                    String imageUrl = imageEdgeNode.getNode().getOriginalSrc();
                    imageUrlList.add(imageUrl);
                }
                // The variants mapped here are capped at 40 by buildCollectionVariantsArguments.
                productModelList.add(getMappedProductsMultiple(productEdge, imageUrlList));

            }

            CollectionModel collectionModel ;
            // Only multi-location with a collection metafield passes the metafield value. A
            // collection without an image gets the empty string. Every branch passes hasNextPage
            // and endCursor from the products pageInfo.
            if (SplashActivity.isMultiLocationEnabled){
                if (collectionNodeFields.getMetafield() != null){
                    collectionModel = new CollectionModel(collectionNodeFields.getHandle(), collectionNodeFields.getId().toString(),
                            collectionNodeFields.getImage() == null ? "":collectionNodeFields.getImage().getOriginalSrc(),
                            collectionNodeFields.getTitle(),
                            productModelList,
                            collectionNodeFields.getMetafield().getValue(),
                            collectionNodeFields.getProducts().getPageInfo().getHasNextPage(), collectionNodeFields.getProducts().getPageInfo().getEndCursor());

                    collectionList.add(collectionModel);
                }else {
                    collectionModel = new CollectionModel(collectionNodeFields.getHandle(), collectionNodeFields.getId().toString(),
                            collectionNodeFields.getImage() == null ? "":collectionNodeFields.getImage().getOriginalSrc(),
                            collectionNodeFields.getTitle(),
                            productModelList,
                            collectionNodeFields.getProducts().getPageInfo().getHasNextPage(), collectionNodeFields.getProducts().getPageInfo().getEndCursor());

                    collectionList.add(collectionModel);
                }
            }else{
                collectionModel = new CollectionModel(collectionNodeFields.getHandle(), collectionNodeFields.getId().toString(),
                        collectionNodeFields.getImage() == null ? "":collectionNodeFields.getImage().getOriginalSrc(),
                        collectionNodeFields.getTitle(),
                        productModelList,
                        collectionNodeFields.getProducts().getPageInfo().getHasNextPage(), collectionNodeFields.getProducts().getPageInfo().getEndCursor());

                collectionList.add(collectionModel);
            }

            // Every branch above adds exactly one model, so get(0) is the collection just built.
            collections.postValue(collectionList.get(0));

        }

        return Unit.INSTANCE;
    }

    /**
     * Handles a product search result. prdName is used only for logging.
     */
    private Unit onMultipleProductResult(String prdName,Result arg) {
        // extract data
        ArrayList<String> imageUrlList;

        if (arg instanceof Result.Success) {
            GraphResponse<QueryRoot> response = ((Result.Success<QueryRoot>) arg).requestManager;
            Log.e("Searchproducts", "----/" + new Gson().toJson(response));
            Log.e("text..",prdName);
            ArrayList<ProductModel> productModelList = new ArrayList<>();

            // Reads the root products connection. It has at most 100 products, each with at most
            // 100 images, per buildMultipleProductsArguments and buildMultipleImagesArguments.
            for (ProductEdge productlist : response.data.getProducts().getEdges()) {
                imageUrlList = new ArrayList<>();
                for (ImageEdge imageEdgeNode : productlist.getNode().getImages().getEdges()) {
                    String imageUrl = imageEdgeNode.getNode().getOriginalSrc();
                    imageUrlList.add(imageUrl);
                }
                ProductModel productModel = getMappedProductsMultiple(productlist, imageUrlList);
                productModelList.add(productModel);

            }
            // The new list replaces whatever productList held before.
            productList.postValue(productModelList);
        }

        return Unit.INSTANCE;
    }

    /**
     * Static entry point that forwards a Result to the private detail handler and returns its
     * Unit.INSTANCE. The two methods below do the same for the collection and search handlers.
     */
    public static Unit dispatchProductDetailsResult(ProductDetailsViewModel model, Result result) {
        return model.onProductDetailsResult(result);
    }

    public static Unit dispatchCollectionResult(ProductDetailsViewModel model, Result result) {
        return model.onCollectionResult(result);
    }

    public static Unit dispatchMultipleProductResult(ProductDetailsViewModel model, String prdName, Result result) {
        return model.onMultipleProductResult(prdName, result);
    }


    ////////////////////////////// COLLECTION QUERY /////////////////////////

    private static void buildCollectionMetafieldArguments(CollectionQuery.MetafieldArguments obj) {
        // Writes the namespace argument for the collection metafield whose key buildCollection
        // appends by hand.
        obj.namespace("location");
    }

    private static void buildCollectionMetafield(MetafieldQuery obj) {
        obj.value();
    }

    // The products arguments write into the query builder of the collection that owns them.
    private static void buildCollectionProductsArguments(String s, CollectionQuery collection, CollectionQuery.ProductsArguments obj) {
        // Asks for 25 products per page. A null cursor fetches the first page. A non-null cursor,
        // such as the endCursor posted in the previous CollectionModel, is written as the after
        // argument.
        obj.first(25);
        if (s != null) {
            // The quoted cursor is appended to collection.queryBuilder, the same builder this
            // arguments object was created with in buildCollection, so it lands right after the
            // argument name.
            obj.startArgument("after");
            Query.appendQuotedString(collection.queryBuilder, s);
        }
    }

    /**
     * onCollectionResult reads these two fields back to fill the CollectionModel's paging values.
     */
    private static void buildCollectionPageInfo(PageInfoQuery obj) {
        obj.startField("hasNextPage");
        obj.startField("endCursor");
    }

    public static void writeCollectionPageInfo(PageInfoQuery obj) {
        buildCollectionPageInfo(obj);
    }

    private static void buildCollectionProductMetafieldArguments(ProductQuery.MetafieldArguments obj) {
        obj.namespace("location");
    }

    public static void writeCollectionProductMetafieldArguments(ProductQuery.MetafieldArguments obj) {
        buildCollectionProductMetafieldArguments(obj);
    }

    private static void buildCollectionProductMetafield(MetafieldQuery obj) {
        obj.value();
    }

    public static void writeCollectionProductMetafield(MetafieldQuery obj) {
        buildCollectionProductMetafield(obj);
    }

    /**
     * Writes amount then currencyCode. buildCollectionMaxPrice uses the opposite order, which is
     * harmless because the response values are read by name.
     */
    private static void buildCollectionMinPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeCollectionMinPrice(MoneyV2Query obj) {
        buildCollectionMinPrice(obj);
    }

    private static void buildCollectionMaxPrice(MoneyV2Query obj) {
        obj.startField("currencyCode");
        obj.startField("amount");
    }

    public static void writeCollectionMaxPrice(MoneyV2Query obj) {
        buildCollectionMaxPrice(obj);
    }

    /**
     * Writes minVariantPrice and maxVariantPrice, each with its own braces.
     * getMappedProductsMultiple reads amount and currency code from both.
     */
    private static void buildCollectionPriceRange(ProductPriceRangeQuery obj) {
        obj.startField("minVariantPrice");
        // sb and sb2 are both obj.queryBuilder, one shared builder. Every write lands in call order, so
        // moving a call moves its text in the query.
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionMinPrice(new MoneyV2Query(sb));
        sb.append('}');
        obj.startField("maxVariantPrice");
        StringBuilder sb2 = obj.queryBuilder;
        sb2.append('{');
        writeCollectionMaxPrice(new MoneyV2Query(sb2));
        sb2.append('}');
    }

    /**
     * Caps each collection product at 10 images.
     */
    private static void buildCollectionImagesArguments(ProductQuery.ImagesArguments obj) {
        obj.first(10);
    }

    private static void buildCollectionImageFields(ImageQuery obj) {
        obj.originalSrc();
    }

    public static void writeCollectionImageFields(ImageQuery obj) {
        buildCollectionImageFields(obj);
    }

    private static void buildCollectionImageEdge(ImageEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionImageFields(new ImageQuery(sb));
        sb.append('}');
    }

    public static void writeCollectionImageEdge(ImageEdgeQuery obj) {
        buildCollectionImageEdge(obj);
    }

    private static void buildCollectionImageConnection(ImageConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionImageEdge(new ImageEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildCollectionOptionsArguments(ProductQuery.OptionsArguments obj) {
        obj.first(100);
    }

    private static void buildCollectionOption(ProductOptionQuery obj) {
        obj.startField("name");
        obj.values();
    }

    /**
     * Caps each collection product at 40 variants.
     */
    private static void buildCollectionVariantsArguments(ProductQuery.VariantsArguments obj) {
        obj.first(40);
    }

    private static void buildCollectionVariantPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeCollectionVariantPrice(MoneyV2Query obj) {
        buildCollectionVariantPrice(obj);
    }

    private static void buildCollectionCompareAtPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeCollectionCompareAtPrice(MoneyV2Query obj) {
        buildCollectionCompareAtPrice(obj);
    }

    private static void buildCollectionSelectedOptions(SelectedOptionQuery obj) {
        obj.startField("value");
        obj.startField("name");
    }

    /**
     * Writes price and compareAtPrice with hand-made braces, then selectedOptions, weightUnit and
     * weight. getMappedProductsMultiple reads all of them, and it unboxes weight.
     */
    private static void buildCollectionVariant(ProductVariantQuery obj) {
        obj.startField("price");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionVariantPrice(new MoneyV2Query(sb));
        sb.append('}');
        obj.startField("title");
        obj.startField("availableForSale");
        obj.startField("compareAtPrice");
        StringBuilder sb2 = obj.queryBuilder;
        sb2.append('{');
        writeCollectionCompareAtPrice(new MoneyV2Query(sb2));
        sb2.append('}');
        obj.startField("selectedOptions");
        // sb2 is the same builder as sb, so these braces wrap selectedOptions directly after the
        // field name.
        sb2.append('{');
        buildCollectionSelectedOptions(new SelectedOptionQuery(sb2));
        sb2.append('}');
        obj.startField("weightUnit");
        obj.startField("weight");
    }

    public static void writeCollectionVariant(ProductVariantQuery obj) {
        buildCollectionVariant(obj);
    }

    private static void buildCollectionVariantEdge(ProductVariantEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionVariant(new ProductVariantQuery(sb));
        sb.append('}');
    }

    public static void writeCollectionVariantEdge(ProductVariantEdgeQuery obj) {
        buildCollectionVariantEdge(obj);
    }

    private static void buildCollectionVariantConnection(ProductVariantConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionVariantEdge(new ProductVariantEdgeQuery(sb));
        sb.append('}');
    }

    /**
     * Selects the product fields getMappedProductsMultiple reads: title, type, availability, both
     * descriptions, the store-locations metafield, the price range, images, options and variants.
     */
    private static void buildCollectionProduct(ProductQuery obj) {
        obj.startField("title");
        obj.startField("productType");
        obj.startField("availableForSale");
        obj.description();
        obj.startField("descriptionHtml");
        // This metafield's value is what getMappedProductsMultiple strips into the vendor string
        // when multi-location is on.
        obj.metafield("product_store_locations",new ProductDetailsCallback(19),new ProductDetailsStepCallback(18));
        obj.startField("priceRange");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        buildCollectionPriceRange(new ProductPriceRangeQuery(sb));
        sb.append('}');
        obj.startField("images");
        // The field object shares the builder. Arguments.end closes its arguments before the
        // opening brace, so arguments must always be written before the selection set.
        ProductQuery.ImagesArguments field = obj.new ImagesArguments(sb);
        buildCollectionImagesArguments(field);
        Arguments.end(field);
        sb.append('{');
        buildCollectionImageConnection(new ImageConnectionQuery(sb));
        sb.append('}');
        obj.startField("options");
        // Options are capped at 100 here, and every arguments object is closed by Arguments.end
        // before its selection braces.
        ProductQuery.OptionsArguments field2 = obj.new OptionsArguments(sb);
        buildCollectionOptionsArguments(field2);
        Arguments.end(field2);
        sb.append('{');
        buildCollectionOption(new ProductOptionQuery(sb));
        sb.append('}');
        obj.startField("variants");
        ProductQuery.VariantsArguments field3 = obj.new VariantsArguments(sb);
        buildCollectionVariantsArguments(field3);
        Arguments.end(field3);
        sb.append('{');
        buildCollectionVariantConnection(new ProductVariantConnectionQuery(sb));
        sb.append('}');
    }


    public static void writeCollectionProduct(ProductQuery obj) {
        buildCollectionProduct(obj);
    }

    private static void buildCollectionProductEdge(ProductEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionProduct(new ProductQuery(sb));
        sb.append('}');
    }


    public static void writeCollectionProductEdge(ProductEdgeQuery obj) {
        buildCollectionProductEdge(obj);
    }

    private static void buildCollectionProductConnection(ProductConnectionQuery obj) {
        obj.startField("pageInfo");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeCollectionPageInfo(new PageInfoQuery(sb));
        sb.append('}');
        obj.startField("edges");
        StringBuilder sb2 = obj.queryBuilder;
        sb2.append('{');
        writeCollectionProductEdge(new ProductEdgeQuery(sb2));
        sb2.append('}');
    }

    /**
     * Writes the collection fields onCollectionResult reads, then the products connection, paged
     * by the cursor s.
     */
    private static void buildCollection(String s, CollectionQuery obj) {
        obj.startField("title");
        obj.startField("handle");
        obj.startField("metafield");
        StringBuilder sb = obj.queryBuilder;
        // The metafield's key argument is written by hand, then the namespace argument is added
        // through MetafieldArguments, and the parenthesis is closed by hand rather than with
        // Arguments.end.
        sb.append("(key:");
        Query.appendQuotedString(sb, "product_store_locations");
        buildCollectionMetafieldArguments(obj.new MetafieldArguments(sb));
        sb.append(')');
        sb.append('{');
        buildCollectionMetafield(new MetafieldQuery(sb));
        sb.append('}');
        obj.description();
        // The image selection is raw text holding only originalSrc, which onCollectionResult reads
        // with getOriginalSrc.
        obj.startField("image");
        sb.append('{');
        sb.append("originalSrc");
        sb.append('}');
        obj.startField("products");
        // The arguments object and the cursor text both write into sb. Arguments.end then closes
        // the list before the connection's braces open.
        CollectionQuery.ProductsArguments field = obj.new ProductsArguments(sb);
        buildCollectionProductsArguments(s, obj, field);
        Arguments.end(field);
        sb.append('{');
        buildCollectionProductConnection(new ProductConnectionQuery(sb));
        sb.append('}');
    }


    public static void writeCollection(String s, CollectionQuery obj) {
        buildCollection(s, obj);
    }

    private static void buildCollectionNode(String s, NodeQuery obj) {
        // Only the closing brace is appended here, so it must stay matched with the text
        // startInlineFragment writes.
        obj.startInlineFragment("Collection");
        StringBuilder sb = obj.queryBuilder;
        writeCollection(s, new CollectionQuery(sb));
        sb.append('}');
    }


    public static void writeCollectionNode(String s, NodeQuery obj) {
        buildCollectionNode(s, obj);
    }

    /**
     * s is the collection ID, written as the quoted id argument of node. s2 is the page cursor,
     * passed down through writeCollectionNode and writeCollection to the products arguments.
     */
    private static void buildCollectionQuery(String s, String s2, QueryRootQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append("(id:");
        Query.appendQuotedString(sb, s);
        sb.append(')');
        sb.append('{');
        writeCollectionNode(s2, new NodeQuery(sb));
        sb.append('}');
    }


    public static void writeCollectionQuery(String s, String s2, QueryRootQuery obj) {
        buildCollectionQuery(s, s2, obj);
    }


    ////////////////////////////// MULTIPLE PRODUCTS QUERY /////////////////////////

    private static void buildMultipleProductsArguments(String s, QueryRootQuery.ProductsArguments obj) {
        // Asks for up to 100 products that match the search string s, with no cursor, so only the
        // first page is fetched.
        obj.first(100);
        obj.query(s);
    }

    public static void writeMultipleProductsArguments(String s, QueryRootQuery.ProductsArguments obj) {
        buildMultipleProductsArguments(s, obj);
    }

    private static void buildMultipleProductMetafieldArguments(ProductQuery.MetafieldArguments obj) {
        obj.namespace("location");
    }

    public static void writeMultipleProductMetafieldArguments(ProductQuery.MetafieldArguments obj) {
        buildMultipleProductMetafieldArguments(obj);
    }

    private static void buildMultipleProductMetafield(MetafieldQuery obj) {
        obj.value();
    }

    public static void writeMultipleProductMetafield(MetafieldQuery obj) {
        buildMultipleProductMetafield(obj);
    }

    private static void buildMultipleMinPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeMultipleMinPrice(MoneyV2Query obj) {
        buildMultipleMinPrice(obj);
    }

    private static void buildMultipleMaxPrice(MoneyV2Query obj) {
        obj.startField("currencyCode");
        obj.startField("amount");
    }

    public static void writeMultipleMaxPrice(MoneyV2Query obj) {
        buildMultipleMaxPrice(obj);
    }

    /**
     * Same shape as buildCollectionPriceRange. The max price goes through the private builder
     * directly, not the write wrapper.
     */
    private static void buildMultiplePriceRange(ProductPriceRangeQuery obj) {
        obj.startField("minVariantPrice");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleMinPrice(new MoneyV2Query(sb));
        sb.append('}');
        obj.startField("maxVariantPrice");
        StringBuilder sb2 = obj.queryBuilder;
        sb2.append('{');
        buildMultipleMaxPrice(new MoneyV2Query(sb2));
        sb2.append('}');
    }

    private static void buildMultipleImagesArguments(ProductQuery.ImagesArguments obj) {
        obj.first(100);
    }

    public static void writeMultipleImagesArguments(ProductQuery.ImagesArguments obj) {
        buildMultipleImagesArguments(obj);
    }

    private static void buildMultipleImageFields(ImageQuery obj) {
        obj.originalSrc();
    }

    public static void writeMultipleImageFields(ImageQuery obj) {
        buildMultipleImageFields(obj);
    }

    private static void buildMultipleImageEdge(ImageEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleImageFields(new ImageQuery(sb));
        sb.append('}');
    }

    public static void writeMultipleImageEdge(ImageEdgeQuery obj) {
        buildMultipleImageEdge(obj);
    }

    private static void buildMultipleImageConnection(ImageConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleImageEdge(new ImageEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildMultipleOptionsArguments(ProductQuery.OptionsArguments obj) {
        obj.first(100);
    }

    private static void buildMultipleOption(ProductOptionQuery obj) {
        obj.startField("name");
        obj.values();
    }

    public static void writeMultipleOption(ProductOptionQuery obj) {
        buildMultipleOption(obj);
    }

    private static void buildMultipleVariantsArguments(ProductQuery.VariantsArguments obj) {
        obj.first(100);
    }

    private static void buildMultipleVariantPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeMultipleVariantPrice(MoneyV2Query obj) {
        buildMultipleVariantPrice(obj);
    }

    private static void buildMultipleVariantImageFields(ImageQuery obj) {
        obj.originalSrc();
    }

    private static void buildMultipleCompareAtPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeMultipleCompareAtPrice(MoneyV2Query obj) {
        buildMultipleCompareAtPrice(obj);
    }

    private static void buildMultipleSelectedOptions(SelectedOptionQuery obj) {
        obj.startField("name");
        obj.value();
    }

    /**
     * Writes the variant fields for search results: price, title, image and availability, then
     * compareAtPrice, selectedOptions, weight and weightUnit. getMappedProductsMultiple unboxes
     * weight.
     */
    private static void buildMultipleVariant(ProductVariantQuery obj) {
        obj.startField("price");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        buildMultipleVariantPrice(new MoneyV2Query(sb));
        sb.append('}');
        obj.startField("title");
        obj.startField("image");
        sb.append('{');
        buildMultipleVariantImageFields(new ImageQuery(sb));
        sb.append('}');
        obj.startField("availableForSale");
        // compareAtPrice is written through the builder's own method, with a lambda for its
        // subfields, unlike the hand-written braces used for price and image.
        obj.compareAtPrice(money -> writeMultipleCompareAtPrice(money));
        obj.startField("selectedOptions");
        sb.append('{');
        buildMultipleSelectedOptions(new SelectedOptionQuery(sb));
        sb.append('}');
        obj.startField("weight");
        obj.startField("weightUnit");
    }

    public static void writeMultipleVariant(ProductVariantQuery obj) {
        buildMultipleVariant(obj);
    }

    private static void buildMultipleVariantEdge(ProductVariantEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleVariant(new ProductVariantQuery(sb));
        sb.append('}');
    }

    public static void writeMultipleVariantEdge(ProductVariantEdgeQuery obj) {
        buildMultipleVariantEdge(obj);
    }

    private static void buildMultipleVariantConnection(ProductVariantConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleVariantEdge(new ProductVariantEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildMultipleProduct(ProductQuery obj) {
        obj.startField("title");
        obj.startField("productType");
        obj.startField("availableForSale");
        // The metafield's namespace arguments are supplied by a lambda that calls
        // writeMultipleProductMetafieldArguments.
        obj.metafield("product_store_locations", args -> writeMultipleProductMetafieldArguments(args), new ProductDetailsStepCallback(27));
        obj.description();
        obj.startField("descriptionHtml");
        obj.startField("priceRange");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        buildMultiplePriceRange(new ProductPriceRangeQuery(sb));
        sb.append('}');
        obj.startField("images");
        ProductQuery.ImagesArguments field = obj.new ImagesArguments(sb);
        writeMultipleImagesArguments(field);
        Arguments.end(field);
        sb.append('{');
        buildMultipleImageConnection(new ImageConnectionQuery(sb));
        sb.append('}');
        obj.startField("options");
        ProductQuery.OptionsArguments field2 = obj.new OptionsArguments(sb);
        buildMultipleOptionsArguments(field2);
        Arguments.end(field2);
        sb.append('{');
        writeMultipleOption(new ProductOptionQuery(sb));
        sb.append('}');
        obj.startField("variants");
        ProductQuery.VariantsArguments field3 = obj.new VariantsArguments(sb);
        buildMultipleVariantsArguments(field3);
        Arguments.end(field3);
        sb.append('{');
        buildMultipleVariantConnection(new ProductVariantConnectionQuery(sb));
        sb.append('}');
    }


    public static void writeMultipleProduct(ProductQuery obj) {
        buildMultipleProduct(obj);
    }

    private static void buildMultipleProductEdge(ProductEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleProduct(new ProductQuery(sb));
        sb.append('}');
    }


    public static void writeMultipleProductEdge(ProductEdgeQuery obj) {
        buildMultipleProductEdge(obj);
    }

    private static void buildMultipleProductConnection(ProductConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeMultipleProductEdge(new ProductEdgeQuery(sb));
        sb.append('}');
    }


    public static void writeMultipleProductConnection(ProductConnectionQuery obj) {
        buildMultipleProductConnection(obj);
    }

    /**
     * Writes products(first, query) with only edges under it and no pageInfo, so a search never
     * learns of further pages.
     */
    private static void buildMultipleProductQuery(String s, QueryRootQuery obj) {
        obj.startField("products");
        StringBuilder sb = obj.queryBuilder;
        QueryRootQuery.ProductsArguments field = obj.new ProductsArguments(sb);
        writeMultipleProductsArguments(s, field);
        Arguments.end(field);
        sb.append('{');
        writeMultipleProductConnection(new ProductConnectionQuery(sb));
        sb.append('}');
    }


    public static void writeMultipleProductQuery(String s, QueryRootQuery obj) {
        buildMultipleProductQuery(s, obj);
    }


    ///////////// Frequent items / product details query /////////////

    private static void buildFrequentItemsMetafieldArguments(ProductQuery.MetafieldArguments obj) {
        // Namespace for the product metafield that onProductDetailsResult parses into freq_items.
        obj.namespace("60min_frequently_bought_together_items");
    }

    public static void writeFrequentItemsMetafieldArguments(ProductQuery.MetafieldArguments obj) {
        buildFrequentItemsMetafieldArguments(obj);
    }

    private static void buildDetailProductMetafield(MetafieldQuery obj) {
        obj.value();
    }

    public static void writeDetailProductMetafield(MetafieldQuery obj) {
        buildDetailProductMetafield(obj);
    }

    private static void buildDetailImagesArguments(ProductQuery.ImagesArguments obj) {
        obj.first(10);
    }

    private static void buildDetailImageFields(ImageQuery obj) {
        obj.originalSrc();
    }

    public static void writeDetailImageFields(ImageQuery obj) {
        buildDetailImageFields(obj);
    }

    private static void buildDetailImageEdge(ImageEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeDetailImageFields(new ImageQuery(sb));
        sb.append('}');
    }

    public static void writeDetailImageEdge(ImageEdgeQuery obj) {
        buildDetailImageEdge(obj);
    }

    private static void buildDetailImageConnection(ImageConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeDetailImageEdge(new ImageEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildDetailOptionsArguments(ProductQuery.OptionsArguments obj) {
        obj.first(10);
    }

    private static void buildDetailOption(ProductOptionQuery obj) {
        obj.startField("name");
        obj.values();
    }

    private static void buildDetailVariantsArguments(ProductQuery.VariantsArguments obj) {
        // The detail view requests up to 250 variants, more than the collection or search queries
        // do.
        obj.first(250);
    }

    private static void buildDetailVariantPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeDetailVariantPrice(MoneyV2Query obj) {
        buildDetailVariantPrice(obj);
    }

    // The metafield arguments write into the query builder of the variant that owns them.
    private static void buildDetailVariantMetafieldArguments(ProductVariantQuery variant, ProductVariantQuery.MetafieldArguments obj) {
        obj.startArgument("namespace");
        Query.appendQuotedString(variant.queryBuilder, "location");
    }

    private static void buildDetailVariantMetafield(MetafieldQuery obj) {
        obj.value();
    }

    public static void writeDetailVariantMetafield(MetafieldQuery obj) {
        buildDetailVariantMetafield(obj);
    }

    private static void buildDetailCompareAtPrice(MoneyV2Query obj) {
        obj.startField("amount");
        obj.currencyCode();
    }

    public static void writeDetailCompareAtPrice(MoneyV2Query obj) {
        buildDetailCompareAtPrice(obj);
    }

    private static void buildDetailSelectedOptions(SelectedOptionQuery obj) {
        obj.startField("name");
        obj.value();
    }

    private static void buildDetailVariantImage(ImageQuery obj) {
        obj.startField("originalSrc");
        obj.startField("url");
        new HashSet<>();
        obj.startField("id");
    }

    /**
     * Writes every variant field onProductDetailsResult reads by getter or by name, including
     * quantityAvailable, the location metafield and image. Because sb and sb2 are one builder,
     * each hand-written brace pair must directly follow its field name.
     */
    private static void buildDetailVariant(ProductVariantQuery obj) {
        obj.startField("price");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeDetailVariantPrice(new MoneyV2Query(sb));
        sb.append('}');
        obj.startField("title");
        obj.startField("quantityAvailable");
        obj.startField("metafield");
        StringBuilder sb2 = obj.queryBuilder;
        // The key argument is written by hand first, then buildDetailVariantMetafieldArguments
        // adds the namespace, and the parenthesis is closed by hand.
        sb2.append("(key:");
        Query.appendQuotedString(sb2, "product_store_locations");
        buildDetailVariantMetafieldArguments(obj, obj.new MetafieldArguments(sb2));
        sb2.append(')');
        sb2.append('{');
        buildDetailVariantMetafield(new MetafieldQuery(sb2));
        sb2.append('}');
        obj.startField("compareAtPrice");
        sb2.append('{');
        writeDetailCompareAtPrice(new MoneyV2Query(sb2));
        sb2.append('}');
        obj.startField("selectedOptions");
        sb2.append('{');
        buildDetailSelectedOptions(new SelectedOptionQuery(sb2));
        sb2.append('}');
        obj.startField("availableForSale");
        obj.startField("weight");
        obj.startField("weightUnit");
        obj.startField("weightUnit");
        // The image selection holds originalSrc, url and id. The handler uses only originalSrc, as
        // the variant image URL.
        obj.startField("image");
        sb2.append('{');
        buildDetailVariantImage(new ImageQuery(sb2));
        sb2.append('}');
    }


    public static void writeDetailVariant(ProductVariantQuery obj) {
        buildDetailVariant(obj);
    }

    private static void buildDetailVariantEdge(ProductVariantEdgeQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeDetailVariant(new ProductVariantQuery(sb));
        sb.append('}');
    }


    public static void writeDetailVariantEdge(ProductVariantEdgeQuery obj) {
        buildDetailVariantEdge(obj);
    }

    private static void buildDetailVariantConnection(ProductVariantConnectionQuery obj) {
        obj.startField("edges");
        StringBuilder sb = obj.queryBuilder;
        sb.append('{');
        writeDetailVariantEdge(new ProductVariantEdgeQuery(sb));
        sb.append('}');
    }

    /**
     * Writes the detailed product. onlineStoreUrl and vendor are plain fields that
     * onProductDetailsResult reads by name, and the frequent-items metafield feeds freq_items.
     */
    private static void buildDetailProduct(ProductQuery obj) {
        obj.startField("title");
        obj.description();
        obj.startField("descriptionHtml");
        // The metafield requested here is the product metafield that onProductDetailsResult checks
        // for null before parsing.
        obj.metafield("60min_frequent_items",new ProductDetailsCallback(24),new ProductDetailsStepCallback(22));
        obj.startField("images");
        StringBuilder sb = obj.queryBuilder;
        ProductQuery.ImagesArguments field = obj.new ImagesArguments(sb);
        buildDetailImagesArguments(field);
        Arguments.end(field);
        sb.append('{');
        buildDetailImageConnection(new ImageConnectionQuery(sb));
        sb.append('}');

        obj.startField("options");
        ProductQuery.OptionsArguments field2 = obj.new OptionsArguments(sb);
        buildDetailOptionsArguments(field2);
        Arguments.end(field2);
        sb.append('{');
        buildDetailOption(new ProductOptionQuery(sb));
        sb.append('}');

        obj.startField("productType");
        obj.startField("onlineStoreUrl");
        obj.startField("vendor");

        obj.startField("variants");
        ProductQuery.VariantsArguments field3 = obj.new VariantsArguments(sb);
        buildDetailVariantsArguments(field3);
        Arguments.end(field3);
        sb.append('{');
        buildDetailVariantConnection(new ProductVariantConnectionQuery(sb));
        sb.append('}');
    }

    public static void writeDetailProduct(ProductQuery obj) {
        buildDetailProduct(obj);
    }

    private static void buildProductNode(NodeQuery obj) {
        // Only the closing brace is appended here, so it must stay matched with the text
        // startInlineFragment writes.
        obj.startInlineFragment("Product");
        StringBuilder sb = obj.queryBuilder;
        writeDetailProduct(new ProductQuery(sb));
        sb.append('}');
    }


    public static void writeProductNode(NodeQuery obj) {
        buildProductNode(obj);
    }

    /**
     * Wraps the Product fragment in node with the quoted product ID s as its id argument.
     */
    private static void buildProductDetailsQuery(String s, QueryRootQuery obj) {
        obj.startField("node");
        StringBuilder sb = obj.queryBuilder;
        sb.append("(id:");
        Query.appendQuotedString(sb, s);
        sb.append(')');
        sb.append('{');
        writeProductNode(new NodeQuery(sb));
        sb.append('}');
    }


    public static void writeProductDetailsQuery(String s, QueryRootQuery obj) {
        buildProductDetailsQuery(s, obj);
    }

    /**
     * Builds the detail query for productId and enqueues it. The call returns at once, and the
     * LiveData change only later, when a result is handled.
     */
    public  void getProductDetailsFromApi(String productId) {
        QueryRootQuery collectionsQuery = Storefront.query(q -> writeProductDetailsQuery(productId, q));
        ApiClient.getGraphClient().queryGraph(collectionsQuery).enqueue(new ViewModelDispatcher(ProductDetailsViewModel.this, 4));
    }
    /**
     * Pass a null cursor for the first page, or the endCursor from the previous CollectionModel to
     * fetch the next 25 products.
     */
    public void getCollectionProducts(String collectionId, String cursor) {
        QueryRootQuery collectionsQuery = Storefront.query(q -> writeCollectionQuery(collectionId, cursor, q));
        ApiClient.getGraphClient().queryGraph(collectionsQuery).enqueue(new ViewModelResultDispatcher(ProductDetailsViewModel.this, 4));
    }

    /**
     * Enqueues the search built by getMutlipleProductQuery, passing prdName along with the view
     * model to the dispatcher.
     */
    public void getMultipleProduct(String prdName) {
        ApiClient.getGraphClient()
                .queryGraph(getMutlipleProductQuery(prdName))
                .enqueue(new StringArgDispatcher(ProductDetailsViewModel.this, prdName, 1));
    }
    /**
     * Public, so the same search query can be built without sending it. Each call builds a fresh
     * query.
     */
    public QueryRootQuery getMutlipleProductQuery(String prdName) {
        return Storefront.query(q -> writeMultipleProductQuery(prdName, q));
    }

}
