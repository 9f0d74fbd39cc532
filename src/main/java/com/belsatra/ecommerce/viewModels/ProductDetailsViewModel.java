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

import functions.NoResult;
import app.graphql.Result;
import graphql.Schema;
import graphql.Schema.*;
import graphqlutil.QueryWriter;
import graphqlutil.StringWriter2;

/**
 * Holds product detail, collection and search results as LiveData for the screens, and builds the
 * GraphQL query text those requests send. Result handlers use postValue so they can run off the
 * main thread. Only clearProductData uses setValue.
 */
public class ProductDetailsViewModel extends ViewModel {
    public  String cursor;
    public Boolean hasnextpage = false;
    List<ProductModel> productModelList1 = new ArrayList<>();

    private MutableLiveData<List<ProductModel>> productList = new MutableLiveData<>();
    private MutableLiveData<ProductModel> productData = new MutableLiveData<>();
    private MutableLiveData<List<ProductVariantoptionModel>> productvarientoptionData = new MutableLiveData<>();
    private MutableLiveData<CollectionModel> collections = new MutableLiveData<>();
    private MutableLiveData<List<ProductModel>> sliderProductList = new MutableLiveData<>();



    /**
     * Maps only the basic product fields and image URLs, with no prices or variants.
     */
    private  ProductModel getProducts(ProductEdge productlist, List<String> imagelst){
        ProductModel product = new ProductModel(productlist.getNode().getAvailableForSale().booleanValue(),productlist.getNode().getDescription(),
                imagelst,
                productlist.getNode().getId().value,
                productlist.getNode().getProductType(),productlist.getNode().getTitle());

        return product;
    }
    /**
     * Adds the max and min variant prices, each with amount and currency code, to the basic
     * fields. Max is passed first and min second.
     */
    private ProductModel getMappedProducts(ProductEdge productEdge, List<String> imageUrlList){
        List<ProductVariantoptionModel> productVariantList;
        ArrayList<ProductVariantoptionModel> varientlList;
        varientlList = new ArrayList<>();
        productVariantList = new ArrayList<>();
        com.belsatra.ecommerce.models.ProductPriceRangeModel productPriceRangeModel=new com.belsatra.ecommerce.models.ProductPriceRangeModel(new com.belsatra.ecommerce.models.MoneyModel(productEdge.getNode().getPriceRange().getMaxVariantPrice().getAmount()
        ,productEdge.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString())  ,
                new com.belsatra.ecommerce.models.MoneyModel(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount(),productEdge.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));
        ProductModel productModel = new ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),
                imageUrlList,
                productEdge.getNode().getId().value,
                productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                productPriceRangeModel);
        return productModel;
    }

    /**
     * Maps a product edge with its variants, selected options and price range. The vendor-taking
     * constructor is used only when multi-location is enabled and the product has a metafield.
     * Weight is unboxed, so a variant without a weight throws NullPointerException.
     */
    private ProductModel getMappedProductsMultiple(ProductEdge productEdge, List<String> imageUrlList){
        List<Object> productMetafieldList;
        productMetafieldList = new ArrayList<>();
        ArrayList<ProductVariantModel> variantlList;
        variantlList = new ArrayList<>();

        List<ProductVariantNode> variantNodes = productEdge.getNode().getVariants().getEdges();

        for (ProductVariantNode node : variantNodes) {
            ArrayList<SelectedOptionModel> selectedOptionList = new ArrayList<>();

            for (int k = 0; k < node.getNode().getSelectedOptions().size(); k++) {
                selectedOptionList.add(new SelectedOptionModel(
                        node.getNode().getSelectedOptions().get(k).getName(),
                        node.getNode().getSelectedOptions().get(k).getValue()
                ));
            }

            productMetafieldList.add(node.getNode());
            variantlList.add(new ProductVariantModel(
                    node.getNode().getAvailableForSale().booleanValue(),
                    node.getNode().getId().value,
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

        if (SplashActivity.isMultiLocationEnabled){
            if (productEdge.getNode().getMetafield() != null){
                String str = productEdge.getNode().getMetafield().getValue();
                // Strips brackets and double quotes but keeps the commas, so ["a","b"] becomes the
                // single string a,b, which is passed as the vendor.
                String vendor = str.replaceAll("[\\[\\]\"]", "");
                Log.e("test",vendor);
                return new  ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),productEdge.getNode().getDescriptionHtml(),
                        imageUrlList,
                        productEdge.getNode().getId().value,
                        productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                        productPriceRangeModel,
                        variantlList,
                        vendor);
            }else {
                return new  ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),productEdge.getNode().getDescriptionHtml(),
                        imageUrlList,
                        productEdge.getNode().getId().value,
                        productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                        productPriceRangeModel,
                        variantlList);
            }
        }else {
            return new  ProductModel(productEdge.getNode().getAvailableForSale().booleanValue(),productEdge.getNode().getDescription(),productEdge.getNode().getDescriptionHtml(),
                    imageUrlList,
                    productEdge.getNode().getId().value,
                    productEdge.getNode().getProductType(),productEdge.getNode().getTitle(),
                    productPriceRangeModel,
                    variantlList);
        }
    }

    /**
     * Uses setValue, so LiveData requires a main-thread call. The detail becomes null while the
     * option list becomes empty rather than null, so option observers never receive null from
     * here.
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
    public MutableLiveData<CollectionModel> getProductObserver() {
        return collections;
    }






    ////////////////////////////// PRODUCTS IN DETAIL SCREEN /////////////////////////
    private NoResult onProductDetailsResult(Result arg) {
        // extract data
        if (arg instanceof Result.Success) {
            // Only a Success result is read. Any other result leaves every LiveData untouched and
            // still returns NoResult.INSTANCE.
            com.bumptech.glide.manager.m response = ((Result.Success) arg).requestManager;
            Log.e("ProductDet after click", "----------" + new Gson().toJson(response));
            // The response node is cast straight to product fields. A node of another type fails
            // here with a ClassCastException instead of being skipped.
            ProductNodeFields productNodeFields = (ProductNodeFields) ((QueryRootData) response.c).field("node");
            String onlineStoreUrlB = (String) productNodeFields.field("onlineStoreUrl");
            Log.e("Url after click","----------"+onlineStoreUrlB);
            ArrayList<String> imageUrlList;

            // images
            imageUrlList = new ArrayList<>();
            // Stays an empty list when the product has no metafield, so this method never passes
            // null frequent items.
            List<String>  freq_items = new ArrayList<>();
            ArrayList<Object> freq_items_images = new ArrayList<>();

            if (productNodeFields.getMetafield() != null){
                Log.e("metafield ", productNodeFields.getMetafield().getValue());
                freq_items = extractValuesFromString(productNodeFields.getMetafield().getValue());

            }else {
                Log.e("metafield ", "hai");
            }


            // Image URLs keep response order.
            for (ImageEdgeNode imageEdgeNode : productNodeFields.getImages().getEdges()) {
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
            List<ProductVariantNode> variantNodes = productNodeFields.getVariants().getEdges();


            // Each variant is mapped one of three ways: multi-location with its location
            // metafield, multi-location without one, or single-location with image and quantity.
            // Only the single-location branch fills varientlList, so in multi-location mode the
            // option LiveData receives an empty list.
            for (int i=0;i<variantNodes.size();i++){
                ArrayList<SelectedOptionModel> selectedOptionsList = new ArrayList<>();
                for (int k=0;k<variantNodes.get(i).getNode().getSelectedOptions().size();k++){

                    SelectedOptionModel selectedOption = new SelectedOptionModel(variantNodes.get(i).getNode().getSelectedOptions().get(k).getName(),
                            variantNodes.get(i).getNode().getSelectedOptions().get(k).getValue());
                    selectedOptionsList.add(selectedOption);
                }

                variantFieldList.add(variantNodes.get(i).getNode());
                if (SplashActivity.isMultiLocationEnabled) {
                    Log.e("getProductDetailFromApi","test");
                    // The variant metafield value is passed on unchanged, unlike the product
                    // vendor metafield, which has its brackets and quotes stripped.
                    MetafieldField metafieldField1 = (MetafieldField) variantNodes.get(i).getNode().field("metafield");
                    if (metafieldField1 != null){
                        Log.e("getProductDetailFromApi","test1");
                        String metavalue = metafieldField1.getValue();
                        variantlList.add(new ProductVariantModel(
                                variantNodes.get(i).getNode().getAvailableForSale().booleanValue(),
                                variantNodes.get(i).getNode().getId().value,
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
                                variantNodes.get(i).getNode().getId().value,
                                variantNodes.get(i).getNode().getCompareAtPrice(),
                                variantNodes.get(i).getNode().getPrice(),
                                selectedOptionsList,
                                variantNodes.get(i).getNode().getTitle(),
                                variantNodes.get(i).getNode().getWeight().floatValue(),
                                variantNodes.get(i).getNode().getWeightUnit().toString()));
                    }

                }else {
                    Log.e("getProductDetailFromApi","test 3");
                    // Defaults to an empty string, so the variant and option models get a non-null
                    // image URL when the variant has no image.
                    String imgUrl = "";
                    if(variantNodes.get(i).getNode().field("image") != null){
                        imgUrl =  ((ImageNode) variantNodes.get(i).getNode().field("image")).getOriginalSrc();
                    }
                    variantlList.add(new ProductVariantModel(
                            variantNodes.get(i).getNode().getAvailableForSale().booleanValue(),
                            variantNodes.get(i).getNode().getId().value,
                            imgUrl,
                            variantNodes.get(i).getNode().getCompareAtPrice(),
                            variantNodes.get(i).getNode().getPrice(),
                            selectedOptionsList,
                            variantNodes.get(i).getNode().getTitle(),
                            ((Integer) variantNodes.get(i).getNode().field("quantityAvailable")).intValue(),
                            variantNodes.get(i).getNode().getWeight().floatValue(),
                            variantNodes.get(i).getNode().getWeightUnit().toString()
                    ));
                    varientlList.add(new ProductVariantoptionModel(
                            variantNodes.get(i).getNode().getId().value,
                            imgUrl,
                            selectedOptionsList,
                            variantNodes.get(i).getNode().getAvailableForSale().booleanValue()
                    ));
                }
            }
            // Replaces the option list in one post. Observers get the whole list for this product,
            // not individual variants.
            productvarientoptionData.postValue(varientlList);

            // for options list
            List<ProductOptionModel> optionList;
            optionList = new ArrayList<>();

            ArrayList<String> stringArrayList;
            stringArrayList = new ArrayList<>();

            // One ProductOptionModel per option in response order, with its values taken straight
            // from the response list.
            for (int i = 0; i < productNodeFields.getOptions().size(); i++) {
                stringArrayList.clear();
                for (int j = 0; j < productNodeFields.getOptions().get(i).getValues().size(); j++) {
                    Log.e("product details------", productNodeFields.getOptions().get(i).getValues().get(j));
                    stringArrayList.add(productNodeFields.getOptions().get(i).getValues().get(j));
                }
                optionList.add(new ProductOptionModel(productNodeFields.getOptions().get(i).getId().value, productNodeFields.getOptions().get(i).getName(),
                        productNodeFields.getOptions().get(i).getValues()));
            }

            // the frequent items are only passed when the product has the metafield
            ProductModel productDetailModel;
            if(productNodeFields.getMetafield() != null){
                productDetailModel = new ProductModel(productNodeFields.getDescriptionHtml(), productNodeFields.getDescriptionHtml(),
                        imageUrlList,
                        productNodeFields.getId().value,
                        (String) productNodeFields.field("onlineStoreUrl"),
                        optionList,
                        productNodeFields.getProductType(),
                        productNodeFields.getTitle(),
                        variantlList,
                        (String) productNodeFields.field("vendor"),
                        freq_items);
            }else {
                productDetailModel = new ProductModel(productNodeFields.getDescriptionHtml(), productNodeFields.getDescriptionHtml(),
                        imageUrlList,
                        productNodeFields.getId().value,
                        (String) productNodeFields.field("onlineStoreUrl"),
                        optionList,
                        productNodeFields.getProductType(),
                        productNodeFields.getTitle(),
                        variantlList,
                        (String) productNodeFields.field("vendor"));
            }

            productData.postValue(productDetailModel);
        }
        return NoResult.INSTANCE;
    }

    /**
     * Turns a bracketed, quoted list string into trimmed items; for example ["a", "b"] becomes a
     * and b. Brackets and double quotes are removed everywhere, so a comma inside an item also
     * splits it. Empty input gives a list holding one empty string, never an empty list, because
     * String.split returns the whole string when nothing matches. Duplicates are kept.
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
     * Builds one CollectionModel holding one page of that collection's products. Every branch
     * below adds exactly one model, so collectionList.get(0) always exists when it is read.
     * Non-success results change nothing.
     */
    private NoResult onCollectionResult(Result arg) {
        // extract data
        if (arg instanceof Result.Success) {
            com.bumptech.glide.manager.m response = ((Result.Success) arg).requestManager;
            CollectionNodeFields collectionNodeFields = (CollectionNodeFields) ((QueryRootData) response.c).field("node");
            Gson gsontest = new Gson();
            String jsonString = gsontest.toJson(collectionNodeFields);
            Log.e("Collection --img-","+++"+jsonString);
            List<CollectionModel> collectionList = new ArrayList<>();
            List<ProductModel> productModelList = new ArrayList<>();
            ArrayList<String> imageUrlList;

            for (ProductEdge productEdge : collectionNodeFields.getProducts().getEdges()) {
                imageUrlList = new ArrayList<>();
                for (ImageEdgeNode imageEdgeNode : productEdge.getNode().getImages().getEdges()) {
                    String imageUrl = imageEdgeNode.getNode().getOriginalSrc();
                    imageUrlList.add(imageUrl);
                }
                productModelList.add(getMappedProductsMultiple(productEdge, imageUrlList));

            }

            CollectionModel collectionModel ;
            // The collection metafield value reaches the model only when multi-location is enabled
            // and the metafield is present.
            if (SplashActivity.isMultiLocationEnabled){
                if (collectionNodeFields.getMetafield() != null){
                    collectionModel = new CollectionModel(collectionNodeFields.getHandle(), collectionNodeFields.getId().value,
                            collectionNodeFields.getImage() == null ? "":collectionNodeFields.getImage().getOriginalSrc(),
                            collectionNodeFields.getTitle(),
                            productModelList,
                            collectionNodeFields.getMetafield().getValue(),
                            collectionNodeFields.getProducts().getPageInfo().getHasNextPage(), collectionNodeFields.getProducts().getPageInfo().getEndCursor());

                    collectionList.add(collectionModel);
                }else {
                    collectionModel = new CollectionModel(collectionNodeFields.getHandle(), collectionNodeFields.getId().value,
                            collectionNodeFields.getImage() == null ? "":collectionNodeFields.getImage().getOriginalSrc(),
                            collectionNodeFields.getTitle(),
                            productModelList,
                            collectionNodeFields.getProducts().getPageInfo().getHasNextPage(), collectionNodeFields.getProducts().getPageInfo().getEndCursor());

                    collectionList.add(collectionModel);
                }
            }else{
                collectionModel = new CollectionModel(collectionNodeFields.getHandle(), collectionNodeFields.getId().value,
                        collectionNodeFields.getImage() == null ? "":collectionNodeFields.getImage().getOriginalSrc(),
                        collectionNodeFields.getTitle(),
                        productModelList,
                        collectionNodeFields.getProducts().getPageInfo().getHasNextPage(), collectionNodeFields.getProducts().getPageInfo().getEndCursor());

                collectionList.add(collectionModel);
            }

            // postValue may run off the main thread. If several posts land before the main thread
            // runs, observers see only the last value.
            collections.postValue(collectionList.get(0));

        }

        return NoResult.INSTANCE;
    }

    /**
     * prdName is only logged. Each returned product is mapped with its variants and price range,
     * in response order.
     */
    private NoResult onMultipleProductResult(String prdName,Result arg) {
        // extract data
        ArrayList<String> imageUrlList;

        if (arg instanceof Result.Success) {
            com.bumptech.glide.manager.m response = ((Result.Success) arg).requestManager;
            Log.e("Searchproducts", "----/" + new Gson().toJson(response));
            Log.e("text..",prdName);
            ArrayList<ProductModel> productModelList = new ArrayList<>();

            for (ProductEdge productlist : ((QueryRootData) response.c).getProducts().getEdges()) {
                imageUrlList = new ArrayList<>();
                for (ImageEdgeNode imageEdgeNode : productlist.getNode().getImages().getEdges()) {
                    String imageUrl = imageEdgeNode.getNode().getOriginalSrc();
                    imageUrlList.add(imageUrl);
                }
                ProductModel productModel = getMappedProductsMultiple(productlist, imageUrlList);
                productModelList.add(productModel);

            }
            // Replaces the whole search list rather than appending to it.
            productList.postValue(productModelList);
        }

        return NoResult.INSTANCE;
    }

    /**
     * These static entry points let the dispatcher objects call the private result handlers for a
     * given view model.
     */
    public static NoResult dispatchProductDetailsResult(ProductDetailsViewModel model, Result result) {
        return model.onProductDetailsResult(result);
    }

    public static NoResult dispatchCollectionResult(ProductDetailsViewModel model, Result result) {
        return model.onCollectionResult(result);
    }

    public static NoResult dispatchMultipleProductResult(ProductDetailsViewModel model, String prdName, Result result) {
        return model.onMultipleProductResult(prdName, result);
    }


    ////////////////////////////// COLLECTION QUERY /////////////////////////

    private static void buildCollectionMetafieldArguments(CollectionFields.MetafieldArgs obj) {
        obj.argument("location");
    }

    private static void buildCollectionMetafield(ImageSrcField obj) {
        obj.leaf();
    }

    // The products arguments write into the query builder of the collection that owns them.
    private static void buildCollectionProductsArguments(String s, CollectionFields collection, CollectionFields.CollectionProductsField obj) {
        // The numeric argument is written first. When s is null the after argument is left out
        // entirely.
        obj.argument(25);
        if (s != null) {
            obj.startArgument("after");
            StringWriter2.write(collection.query, s);
        }
    }

    private static void buildCollectionPageInfo(PageInfoQuery obj) {
        obj.field("hasNextPage");
        obj.field("endCursor");
    }

    public static void writeCollectionPageInfo(PageInfoQuery obj) {
        buildCollectionPageInfo(obj);
    }

    private static void buildCollectionProductMetafieldArguments(ProductFields.ProductLocationsArgs obj) {
        obj.argument("location");
    }

    public static void writeCollectionProductMetafieldArguments(ProductFields.ProductLocationsArgs obj) {
        buildCollectionProductMetafieldArguments(obj);
    }

    private static void buildCollectionProductMetafield(ImageSrcField obj) {
        obj.leaf();
    }

    public static void writeCollectionProductMetafield(ImageSrcField obj) {
        buildCollectionProductMetafield(obj);
    }

    private static void buildCollectionMinPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeCollectionMinPrice(MoneyField obj) {
        buildCollectionMinPrice(obj);
    }

    private static void buildCollectionMaxPrice(MoneyField obj) {
        obj.field("currencyCode");
        obj.field("amount");
    }

    public static void writeCollectionMaxPrice(MoneyField obj) {
        buildCollectionMaxPrice(obj);
    }

    private static void buildCollectionPriceRange(PriceRangeFields obj) {
        obj.field("minVariantPrice");
        // sb and sb2 are both obj.query, one shared builder. Every write lands in call order, so
        // moving a call moves its text in the query.
        StringBuilder sb = obj.query;
        // Each nested selection is wrapped in braces appended right after its field name. The
        // braces must stay balanced, or the whole query text is invalid.
        sb.append('{');
        writeCollectionMinPrice(new MoneyField(sb));
        sb.append('}');
        obj.field("maxVariantPrice");
        StringBuilder sb2 = obj.query;
        sb2.append('{');
        writeCollectionMaxPrice(new MoneyField(sb2));
        sb2.append('}');
    }

    private static void buildCollectionImagesArguments(ProductFields.ProductImagesField obj) {
        obj.argument(10);
    }

    private static void buildCollectionImageFields(ImageFields obj) {
        obj.leaf();
    }

    public static void writeCollectionImageFields(ImageFields obj) {
        buildCollectionImageFields(obj);
    }

    private static void buildCollectionImageEdge(ImageEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionImageFields(new ImageFields(sb));
        sb.append('}');
    }

    public static void writeCollectionImageEdge(ImageEdgeQuery obj) {
        buildCollectionImageEdge(obj);
    }

    private static void buildCollectionImageConnection(ImageEdgesField obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionImageEdge(new ImageEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildCollectionOptionsArguments(ProductFields.ProductOptionsField obj) {
        obj.argument(100);
    }

    private static void buildCollectionOption(OptionNode obj) {
        obj.field("name");
        obj.leaf();
    }

    private static void buildCollectionVariantsArguments(ProductFields.ProductVariantsField obj) {
        obj.argument(40);
    }

    private static void buildCollectionVariantPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeCollectionVariantPrice(MoneyField obj) {
        buildCollectionVariantPrice(obj);
    }

    private static void buildCollectionCompareAtPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeCollectionCompareAtPrice(MoneyField obj) {
        buildCollectionCompareAtPrice(obj);
    }

    private static void buildCollectionSelectedOptions(SelectedOptionsField obj) {
        obj.field("value");
        obj.field("name");
    }

    private static void buildCollectionVariant(PriceRangeField obj) {
        obj.field("price");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionVariantPrice(new MoneyField(sb));
        sb.append('}');
        obj.field("title");
        obj.field("availableForSale");
        obj.field("compareAtPrice");
        StringBuilder sb2 = obj.query;
        sb2.append('{');
        writeCollectionCompareAtPrice(new MoneyField(sb2));
        sb2.append('}');
        obj.field("selectedOptions");
        sb2.append('{');
        buildCollectionSelectedOptions(new SelectedOptionsField(sb2));
        sb2.append('}');
        obj.field("weightUnit");
        obj.field("weight");
    }

    public static void writeCollectionVariant(PriceRangeField obj) {
        buildCollectionVariant(obj);
    }

    private static void buildCollectionVariantEdge(VariantEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionVariant(new PriceRangeField(sb));
        sb.append('}');
    }

    public static void writeCollectionVariantEdge(VariantEdgeQuery obj) {
        buildCollectionVariantEdge(obj);
    }

    private static void buildCollectionVariantConnection(VariantEdgesField obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionVariantEdge(new VariantEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildCollectionProduct(ProductFields obj) {
        obj.field("title");
        obj.field("productType");
        obj.field("availableForSale");
        obj.leaf();
        obj.field("descriptionHtml");
        obj.fieldWithResources("product_store_locations",new ProductDetailsCallback(19),new ProductDetailsStepCallback(18));
        obj.field("priceRange");
        StringBuilder sb = obj.query;
        sb.append('{');
        buildCollectionPriceRange(new PriceRangeFields(sb));
        sb.append('}');
        obj.field("images");
        // The field object shares the builder. QueryWriter.write emits its arguments before the
        // opening brace, so arguments must always be written before the selection set.
        ProductFields.ProductImagesField field = obj.new ProductImagesField(sb);
        buildCollectionImagesArguments(field);
        QueryWriter.write(field);
        sb.append('{');
        buildCollectionImageConnection(new ImageEdgesField(sb));
        sb.append('}');
        obj.field("options");
        ProductFields.ProductOptionsField field2 = obj.new ProductOptionsField(sb);
        buildCollectionOptionsArguments(field2);
        QueryWriter.write(field2);
        sb.append('{');
        buildCollectionOption(new OptionNode(sb));
        sb.append('}');
        obj.field("variants");
        ProductFields.ProductVariantsField field3 = obj.new ProductVariantsField(sb);
        buildCollectionVariantsArguments(field3);
        QueryWriter.write(field3);
        sb.append('{');
        buildCollectionVariantConnection(new VariantEdgesField(sb));
        sb.append('}');
    }


    public static void writeCollectionProduct(ProductFields obj) {
        buildCollectionProduct(obj);
    }

    private static void buildCollectionProductEdge(ProductEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionProduct(new ProductFields(sb));
        sb.append('}');
    }


    public static void writeCollectionProductEdge(ProductEdgeQuery obj) {
        buildCollectionProductEdge(obj);
    }

    private static void buildCollectionProductConnection(CollectionProductEdgesQuery obj) {
        obj.field("pageInfo");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeCollectionPageInfo(new PageInfoQuery(sb));
        sb.append('}');
        obj.field("edges");
        StringBuilder sb2 = obj.query;
        sb2.append('{');
        writeCollectionProductEdge(new ProductEdgeQuery(sb2));
        sb2.append('}');
    }

    /**
     * Writes the collection selection: title, handle, a metafield keyed product_store_locations,
     * the image source, and the products connection with page info. The cursor s only affects the
     * products arguments.
     */
    private static void buildCollection(String s, CollectionFields obj) {
        obj.field("title");
        obj.field("handle");
        obj.field("metafield");
        StringBuilder sb = obj.query;
        // The key literal and the location argument are written inside the same parentheses, which
        // close before the metafield selection opens.
        sb.append("(key:");
        StringWriter2.write(sb, "product_store_locations");
        buildCollectionMetafieldArguments(obj.new MetafieldArgs(sb));
        sb.append(')');
        sb.append('{');
        buildCollectionMetafield(new ImageSrcField(sb));
        sb.append('}');
        obj.leaf();
        obj.field("image");
        sb.append('{');
        sb.append("originalSrc");
        sb.append('}');
        obj.field("products");
        CollectionFields.CollectionProductsField field = obj.new CollectionProductsField(sb);
        buildCollectionProductsArguments(s, obj, field);
        QueryWriter.write(field);
        sb.append('{');
        buildCollectionProductConnection(new CollectionProductEdgesQuery(sb));
        sb.append('}');
    }


    public static void writeCollection(String s, CollectionFields obj) {
        buildCollection(s, obj);
    }

    private static void buildCollectionNode(String s, NodeField obj) {
        // Only the closing brace is appended here, so it must stay matched with the text
        // typeCondition writes.
        obj.typeCondition("Collection");
        StringBuilder sb = obj.query;
        writeCollection(s, new CollectionFields(sb));
        sb.append('}');
    }


    public static void writeCollectionNode(String s, NodeField obj) {
        buildCollectionNode(s, obj);
    }

    /**
     * s is the node id written into the lookup, and s2 is the products cursor handed down to the
     * products arguments.
     */
    private static void buildCollectionQuery(String s, String s2, CollectionsQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append("(id:");
        StringWriter2.write(sb, s);
        sb.append(')');
        sb.append('{');
        writeCollectionNode(s2, new NodeField(sb));
        sb.append('}');
    }


    public static void writeCollectionQuery(String s, String s2, CollectionsQuery obj) {
        buildCollectionQuery(s, s2, obj);
    }


    ////////////////////////////// MULTIPLE PRODUCTS QUERY /////////////////////////

    private static void buildMultipleProductsArguments(String s, CollectionsQuery.ProductsQueryField obj) {
        // The search text s is written after the numeric argument.
        obj.argument(100);
        obj.argumentString(s);
    }

    public static void writeMultipleProductsArguments(String s, CollectionsQuery.ProductsQueryField obj) {
        buildMultipleProductsArguments(s, obj);
    }

    private static void buildMultipleProductMetafieldArguments(ProductFields.ProductLocationsArgs obj) {
        obj.argument("location");
    }

    public static void writeMultipleProductMetafieldArguments(ProductFields.ProductLocationsArgs obj) {
        buildMultipleProductMetafieldArguments(obj);
    }

    private static void buildMultipleProductMetafield(ImageSrcField obj) {
        obj.leaf();
    }

    public static void writeMultipleProductMetafield(ImageSrcField obj) {
        buildMultipleProductMetafield(obj);
    }

    private static void buildMultipleMinPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeMultipleMinPrice(MoneyField obj) {
        buildMultipleMinPrice(obj);
    }

    private static void buildMultipleMaxPrice(MoneyField obj) {
        obj.field("currencyCode");
        obj.field("amount");
    }

    public static void writeMultipleMaxPrice(MoneyField obj) {
        buildMultipleMaxPrice(obj);
    }

    private static void buildMultiplePriceRange(PriceRangeFields obj) {
        obj.field("minVariantPrice");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleMinPrice(new MoneyField(sb));
        sb.append('}');
        obj.field("maxVariantPrice");
        StringBuilder sb2 = obj.query;
        sb2.append('{');
        buildMultipleMaxPrice(new MoneyField(sb2));
        sb2.append('}');
    }

    private static void buildMultipleImagesArguments(ProductFields.ProductImagesField obj) {
        obj.argument(100);
    }

    public static void writeMultipleImagesArguments(ProductFields.ProductImagesField obj) {
        buildMultipleImagesArguments(obj);
    }

    private static void buildMultipleImageFields(ImageFields obj) {
        obj.leaf();
    }

    public static void writeMultipleImageFields(ImageFields obj) {
        buildMultipleImageFields(obj);
    }

    private static void buildMultipleImageEdge(ImageEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleImageFields(new ImageFields(sb));
        sb.append('}');
    }

    public static void writeMultipleImageEdge(ImageEdgeQuery obj) {
        buildMultipleImageEdge(obj);
    }

    private static void buildMultipleImageConnection(ImageEdgesField obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleImageEdge(new ImageEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildMultipleOptionsArguments(ProductFields.ProductOptionsField obj) {
        obj.argument(100);
    }

    private static void buildMultipleOption(OptionNode obj) {
        obj.field("name");
        obj.leaf();
    }

    public static void writeMultipleOption(OptionNode obj) {
        buildMultipleOption(obj);
    }

    private static void buildMultipleVariantsArguments(ProductFields.ProductVariantsField obj) {
        obj.argument(100);
    }

    private static void buildMultipleVariantPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeMultipleVariantPrice(MoneyField obj) {
        buildMultipleVariantPrice(obj);
    }

    private static void buildMultipleVariantImageFields(ImageFields obj) {
        obj.leaf();
    }

    private static void buildMultipleCompareAtPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeMultipleCompareAtPrice(MoneyField obj) {
        buildMultipleCompareAtPrice(obj);
    }

    private static void buildMultipleSelectedOptions(SelectedOptionsField obj) {
        obj.field("name");
        obj.leaf();
    }

    private static void buildMultipleVariant(PriceRangeField obj) {
        obj.field("price");
        StringBuilder sb = obj.query;
        sb.append('{');
        buildMultipleVariantPrice(new MoneyField(sb));
        sb.append('}');
        // The image selection braces go on the same builder straight after the image field, before
        // availableForSale is written.
        obj.field("title");
        obj.field("image");
        sb.append('{');
        buildMultipleVariantImageFields(new ImageFields(sb));
        sb.append('}');
        obj.field("availableForSale");
        obj.fieldWithHandler(new ResourceHandler(4));
        obj.field("selectedOptions");
        sb.append('{');
        buildMultipleSelectedOptions(new SelectedOptionsField(sb));
        sb.append('}');
        obj.field("weight");
        obj.field("weightUnit");
    }

    public static void writeMultipleVariant(PriceRangeField obj) {
        buildMultipleVariant(obj);
    }

    private static void buildMultipleVariantEdge(VariantEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleVariant(new PriceRangeField(sb));
        sb.append('}');
    }

    public static void writeMultipleVariantEdge(VariantEdgeQuery obj) {
        buildMultipleVariantEdge(obj);
    }

    private static void buildMultipleVariantConnection(VariantEdgesField obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleVariantEdge(new VariantEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildMultipleProduct(ProductFields obj) {
        obj.field("title");
        obj.field("productType");
        obj.field("availableForSale");
        obj.fieldWithResources("product_store_locations", new ResourceHandler(0), new ProductDetailsStepCallback(27));
        obj.leaf();
        obj.field("priceRange");
        StringBuilder sb = obj.query;
        sb.append('{');
        buildMultiplePriceRange(new PriceRangeFields(sb));
        sb.append('}');
        obj.field("images");
        ProductFields.ProductImagesField field = obj.new ProductImagesField(sb);
        writeMultipleImagesArguments(field);
        QueryWriter.write(field);
        sb.append('{');
        buildMultipleImageConnection(new ImageEdgesField(sb));
        sb.append('}');
        obj.field("options");
        ProductFields.ProductOptionsField field2 = obj.new ProductOptionsField(sb);
        buildMultipleOptionsArguments(field2);
        QueryWriter.write(field2);
        sb.append('{');
        writeMultipleOption(new OptionNode(sb));
        sb.append('}');
        obj.field("variants");
        ProductFields.ProductVariantsField field3 = obj.new ProductVariantsField(sb);
        buildMultipleVariantsArguments(field3);
        QueryWriter.write(field3);
        sb.append('{');
        buildMultipleVariantConnection(new VariantEdgesField(sb));
        sb.append('}');
    }


    public static void writeMultipleProduct(ProductFields obj) {
        buildMultipleProduct(obj);
    }

    private static void buildMultipleProductEdge(ProductEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleProduct(new ProductFields(sb));
        sb.append('}');
    }


    public static void writeMultipleProductEdge(ProductEdgeQuery obj) {
        buildMultipleProductEdge(obj);
    }

    private static void buildMultipleProductConnection(CollectionProductEdgesQuery obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeMultipleProductEdge(new ProductEdgeQuery(sb));
        sb.append('}');
    }


    public static void writeMultipleProductConnection(CollectionProductEdgesQuery obj) {
        buildMultipleProductConnection(obj);
    }

    private static void buildMultipleProductQuery(String s, CollectionsQuery obj) {
        obj.field("products");
        StringBuilder sb = obj.query;
        CollectionsQuery.ProductsQueryField field = obj.new ProductsQueryField(sb);
        writeMultipleProductsArguments(s, field);
        QueryWriter.write(field);
        sb.append('{');
        writeMultipleProductConnection(new CollectionProductEdgesQuery(sb));
        sb.append('}');
    }


    public static void writeMultipleProductQuery(String s, CollectionsQuery obj) {
        buildMultipleProductQuery(s, obj);
    }


    ///////////// Frequent items / product details query /////////////

    private static void buildFrequentItemsMetafieldArguments(ProductFields.ProductLocationsArgs obj) {
        obj.argument("60min_frequently_bought_together_items");
    }

    public static void writeFrequentItemsMetafieldArguments(ProductFields.ProductLocationsArgs obj) {
        buildFrequentItemsMetafieldArguments(obj);
    }

    private static void buildDetailProductMetafield(ImageSrcField obj) {
        obj.leaf();
    }

    public static void writeDetailProductMetafield(ImageSrcField obj) {
        buildDetailProductMetafield(obj);
    }

    private static void buildDetailImagesArguments(ProductFields.ProductImagesField obj) {
        obj.argument(10);
    }

    private static void buildDetailImageFields(ImageFields obj) {
        obj.leaf();
    }

    public static void writeDetailImageFields(ImageFields obj) {
        buildDetailImageFields(obj);
    }

    private static void buildDetailImageEdge(ImageEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeDetailImageFields(new ImageFields(sb));
        sb.append('}');
    }

    public static void writeDetailImageEdge(ImageEdgeQuery obj) {
        buildDetailImageEdge(obj);
    }

    private static void buildDetailImageConnection(ImageEdgesField obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeDetailImageEdge(new ImageEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildDetailOptionsArguments(ProductFields.ProductOptionsField obj) {
        obj.argument(10);
    }

    private static void buildDetailOption(OptionNode obj) {
        obj.field("name");
        obj.leaf();
    }

    private static void buildDetailVariantsArguments(ProductFields.ProductVariantsField obj) {
        // Each query keeps its own numeric arguments. The detail query uses 250 here, while the
        // collection and search queries use 40 and 100.
        obj.argument(250);
    }

    private static void buildDetailVariantPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeDetailVariantPrice(MoneyField obj) {
        buildDetailVariantPrice(obj);
    }

    // The metafield arguments write into the query builder of the variant that owns them.
    private static void buildDetailVariantMetafieldArguments(PriceRangeField variant, PriceRangeField.MetafieldArgs obj) {
        // Written right after startArgument, so "location" becomes the namespace value inside the
        // parentheses opened before the key.
        obj.startArgument("namespace");
        StringWriter2.write(variant.query, "location");
    }

    private static void buildDetailVariantMetafield(ImageSrcField obj) {
        obj.leaf();
    }

    public static void writeDetailVariantMetafield(ImageSrcField obj) {
        buildDetailVariantMetafield(obj);
    }

    private static void buildDetailCompareAtPrice(MoneyField obj) {
        obj.field("amount");
        obj.leaf();
    }

    public static void writeDetailCompareAtPrice(MoneyField obj) {
        buildDetailCompareAtPrice(obj);
    }

    private static void buildDetailSelectedOptions(SelectedOptionsField obj) {
        obj.field("name");
        obj.leaf();
    }

    private static void buildDetailVariantImage(ImageFields obj) {
        obj.field("originalSrc");
        obj.field("url");
        new HashSet<>();
        obj.field("id");
    }

    private static void buildDetailVariant(PriceRangeField obj) {
        obj.field("price");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeDetailVariantPrice(new MoneyField(sb));
        sb.append('}');
        obj.field("title");
        // quantityAvailable and image are read back by name in the single-location branch of
        // onProductDetailsResult. Renaming either here breaks that mapping.
        obj.field("quantityAvailable");
        obj.field("metafield");
        StringBuilder sb2 = obj.query;
        sb2.append("(key:");
        StringWriter2.write(sb2, "product_store_locations");
        buildDetailVariantMetafieldArguments(obj, obj.new MetafieldArgs(sb2));
        sb2.append(')');
        sb2.append('{');
        buildDetailVariantMetafield(new ImageSrcField(sb2));
        sb2.append('}');
        obj.field("compareAtPrice");
        sb2.append('{');
        writeDetailCompareAtPrice(new MoneyField(sb2));
        sb2.append('}');
        obj.field("selectedOptions");
        sb2.append('{');
        buildDetailSelectedOptions(new SelectedOptionsField(sb2));
        sb2.append('}');
        obj.field("availableForSale");
        obj.field("weight");
        obj.field("weightUnit");
        obj.field("weightUnit");
        obj.field("image");
        sb2.append('{');
        buildDetailVariantImage(new ImageFields(sb2));
        sb2.append('}');
    }


    public static void writeDetailVariant(PriceRangeField obj) {
        buildDetailVariant(obj);
    }

    private static void buildDetailVariantEdge(VariantEdgeQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeDetailVariant(new PriceRangeField(sb));
        sb.append('}');
    }


    public static void writeDetailVariantEdge(VariantEdgeQuery obj) {
        buildDetailVariantEdge(obj);
    }

    private static void buildDetailVariantConnection(VariantEdgesField obj) {
        obj.field("edges");
        StringBuilder sb = obj.query;
        sb.append('{');
        writeDetailVariantEdge(new VariantEdgeQuery(sb));
        sb.append('}');
    }

    private static void buildDetailProduct(ProductFields obj) {
        obj.field("title");
        obj.leaf();
        obj.field("descriptionHtml");
        obj.fieldWithResources("60min_frequent_items",new ProductDetailsCallback(24),new ProductDetailsStepCallback(22));
        obj.field("images");
        StringBuilder sb = obj.query;
        ProductFields.ProductImagesField field = obj.new ProductImagesField(sb);
        buildDetailImagesArguments(field);
        QueryWriter.write(field);
        sb.append('{');
        buildDetailImageConnection(new ImageEdgesField(sb));
        sb.append('}');

        obj.field("options");
        ProductFields.ProductOptionsField field2 = obj.new ProductOptionsField(sb);
        buildDetailOptionsArguments(field2);
        QueryWriter.write(field2);
        sb.append('{');
        buildDetailOption(new OptionNode(sb));
        sb.append('}');

        obj.field("productType");
        // onlineStoreUrl and vendor are read back by name with field(...) when the detail model is
        // built, so these names must match.
        obj.field("onlineStoreUrl");
        obj.field("vendor");

        obj.field("variants");
        ProductFields.ProductVariantsField field3 = obj.new ProductVariantsField(sb);
        buildDetailVariantsArguments(field3);
        QueryWriter.write(field3);
        sb.append('{');
        buildDetailVariantConnection(new VariantEdgesField(sb));
        sb.append('}');
    }

    public static void writeDetailProduct(ProductFields obj) {
        buildDetailProduct(obj);
    }

    private static void buildProductNode(NodeField obj) {
        // Only the closing brace is appended here, so it must stay matched with the text
        // typeCondition writes.
        obj.typeCondition("Product");
        StringBuilder sb = obj.query;
        writeDetailProduct(new ProductFields(sb));
        sb.append('}');
    }


    public static void writeProductNode(NodeField obj) {
        buildProductNode(obj);
    }

    private static void buildProductDetailsQuery(String s, CollectionsQuery obj) {
        obj.field("node");
        StringBuilder sb = obj.query;
        sb.append("(id:");
        StringWriter2.write(sb, s);
        sb.append(')');
        sb.append('{');
        writeProductNode(new NodeField(sb));
        sb.append('}');
    }


    public static void writeProductDetailsQuery(String s, CollectionsQuery obj) {
        buildProductDetailsQuery(s, obj);
    }

    /**
     * The request runs asynchronously and nothing is returned here. Results arrive through the
     * subscribed dispatcher.
     */
    public  void getProductDetailsFromApi(String productId) {
        CollectionsQuery collectionsQuery = Schema.query(new androidx.room.d(productId, 12));
        ApiClient.getGraphClient().send(collectionsQuery).subscribe(new ViewModelDispatcher(ProductDetailsViewModel.this, 4));
    }
    /**
     * collectionId and cursor go into the query; results arrive through the subscribed dispatcher.
     */
    public void getCollectionProducts(String collectionId, String cursor) {
        CollectionsQuery collectionsQuery = Schema.query(new androidx.room.e_2(1, collectionId, cursor));
        ApiClient.getGraphClient().send(collectionsQuery).subscribe(new ViewModelResultDispatcher(ProductDetailsViewModel.this, 4));
    }

    /**
     * The search query is built by getMutlipleProductQuery. prdName is also handed to the
     * dispatcher along with the result.
     */
    public void getMultipleProduct(String prdName) {
        ApiClient.getGraphClient()
                .send(getMutlipleProductQuery(prdName))
                .subscribe(new StringArgDispatcher(ProductDetailsViewModel.this, prdName, 1));
    }
    /**
     * Public, so the same search query can be built without sending it.
     */
    public CollectionsQuery getMutlipleProductQuery(String prdName) {
        return Schema.query(new androidx.room.d(prdName, 11));
    }

}
