/*
 * Binds each slider row, a Home, to a horizontal child RecyclerView whose contents are fetched
 * from the Storefront GraphQL API. onBindViewHolder tags the row view with its Home, joins the
 * row's element values into one search filter, and picks a collections query or a products query
 * by the type of the last element. The private static builders write each query's text into a
 * single shared StringBuilder, nesting typed sub-query objects between hand-written braces. The
 * result callbacks map edges to CollectionModel or ProductModel objects, then on the UI thread
 * install a new SliderChildAdapter only if the row view still carries the same Home. All child
 * lists share one RecycledViewPool.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.apiClient.ApiClient;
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
import com.belsatra.ecommerce.models.jsonModel.Products;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;


import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class SliderParentAdapter extends RecyclerView.Adapter<SliderParentAdapter.SliderParentViewHolder>
{
  Products products;
  List<Home> sliderList;
  List<CollectionModel> collectionList;
  JsonRoot jsonRoot;
  Context context;
  ProgressBar progressBar;
  RelativeLayout relProgress;

  /**
   * One pool is handed to every child RecyclerView, so item views scrolled out in one row can be
   * reused by another row instead of being inflated again.
   */
  private RecyclerView.RecycledViewPool viewPool
      = new RecyclerView.RecycledViewPool();

  /**
   * The list is kept by reference, so getItemCount and onBindViewHolder always read its current
   * contents rather than a snapshot.
   */
  public SliderParentAdapter(List<Home> sliderList, Context context, Products products, JsonRoot jsonRoot, ProgressBar progressBar,RelativeLayout relProgress) {
    this.sliderList = sliderList;
    this.context = context;
    this.products=products;
    this.jsonRoot=jsonRoot;
    this.progressBar=progressBar;
    this.relProgress=relProgress;
  }

  @NonNull
  @Override
  public SliderParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row view itself; the parent is
    // passed only so the layout params resolve.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_recycler_parent_layout, parent, false);
    return new SliderParentViewHolder(view);
  }


  @Override
  public int getItemCount() {
    // One row per Home; an empty list shows no rows.
    return sliderList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Falls back to the default, so every row has the same view type and all holders are
    // interchangeable in the recycler.
    return super.getItemViewType(position);
  }

  /**
   * These are written on each bind. The request callbacks work out the style and label from their
   * own row's Home, so a child adapter gets the values of the row it was requested for.
   */
  private String style, label;

  /**
   * A style string holding both markers, for example one containing "ROUNDEDRECTANGLE_IMAGE" and
   * "WITH_LABEL", yields "ROUNDEDRECTANGLE_IMAGE" here and "WITH_LABEL" from labelOf; any other
   * string yields "ROUND_IMAGE".
   */
  private String styleOf(Home home) {
    return home.getStyle().contains("ROUNDEDRECTANGLE_IMAGE") ? "ROUNDEDRECTANGLE_IMAGE" : "ROUND_IMAGE";
  }

  private String labelOf(Home home) {
    return home.getStyle().contains("WITH_LABEL") ? "WITH_LABEL" : "NO_LABEL";
  }

  // Query for the products whose ids are given, used for non-collection sliders
  public Storefront.QueryRootQuery getMutlipleProductQuery(String ids) {
    // The lambda runs inside Storefront.query, which hands it the root builder; the ids string is
    // passed on unchanged as the products search filter.
    return Storefront.query(rootQuery -> buildProductsQuery(ids, rootQuery));
  }

  // Query for the collections whose ids are given
  public Storefront.QueryRootQuery getQuery(String ids) {
    // Same pattern as the products query; ids becomes the collections search filter.
    return Storefront.query(rootQuery -> buildCollectionsQuery(ids, rootQuery));
  }

  @Override
  public void onBindViewHolder(@NonNull SliderParentViewHolder holder, int position) {
    Home home = sliderList.get(position);
    // The tag marks which Home this view was last bound to; the callbacks compare against it by
    // identity and discard results once the holder has been rebound to another row.
    holder.itemView.setTag(home);
    Log.e("Slider list size", "Size" + "---" + home.getElements().size());
    // Accumulates the search filter; it is local, so each bind starts from an empty string.
    StringBuffer sb = new StringBuffer();
    if (sliderList.get(position).getStyle().contains("ROUNDEDRECTANGLE_IMAGE")) {
      style = "ROUNDEDRECTANGLE_IMAGE";
    } else {
      style = "ROUND_IMAGE";
    }

    if (sliderList.get(position).getStyle().contains("WITH_LABEL")) {
      label = "WITH_LABEL";
    } else {
      label = "NO_LABEL";
    }
    // Stays empty when the row has no elements, in which case the product branch runs with an
    // empty filter.
    String type = "";
    // Every value gets the "id:" prefix. For values 11, 22 and 33 the filter reads "id:11
    // OR id:22 OR id:33". The type kept is the one of the last element.
    for (int j = 0; j < home.getElements().size(); j++) {

      type = home.getElements().get(j).getType();
      sb.append((j == 0 ? "" : " OR ") + "id:" + home.getElements().get(j).getValue());
    }

    // With elements of type "product" then "collection", type ends as "collection" and the whole
    // row is fetched as collections; the branch follows the last element only.
    if (type.equals("collection")) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.sliderChildRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
      // Hints the layout manager to prefetch as many child items as the row has elements.
      linearLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
      holder.sliderChildRecyclerView.setLayoutManager(linearLayoutManager);
      // The callback captures this row's home and holder, so the later tag check can tell whether
      // the holder still shows this row.
      ApiClient.getGraphClient().queryGraph(getQuery(sb.toString())).enqueue(result -> onCollectionsLoaded(home, holder, result));
    } else {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.sliderChildRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
      linearLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
      holder.sliderChildRecyclerView.setLayoutManager(linearLayoutManager);
      ApiClient.getGraphClient().queryGraph(getMutlipleProductQuery(sb.toString())).enqueue(result1 -> {
        // Any result other than Success falls through to the Unit return, leaving the row's
        // previous adapter in place.
        if (result1 instanceof Result.Success) {
          GraphResponse<Storefront.QueryRoot> requestManager1 = ((Result.Success<Storefront.QueryRoot>) result1).requestManager;

            List<ProductModel> productModelList1 = new ArrayList<>();

            Log.e("QUERY--SLIDER--","" + requestManager1.data.getProducts().getEdges().size());
            for (Storefront.ProductEdge productEdge1 : requestManager1.data.getProducts().getEdges()) {

              List<String> imagesLink = new ArrayList<>();

              // Image URLs are collected in the order the response lists them, at most 100 per
              // product as the query requests.
              for (Storefront.ImageEdge imageNode1 : productEdge1.getNode().getImages().getEdges()) {

                imagesLink.add(imageNode1.getNode().getOriginalSrc());
              }
              productModelList1.add(getMappedProductsMultiple(productEdge1, imagesLink));

            }

            ((MainActivity) context).runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Drops the result if the holder was rebound to a different Home while the request
                // was in flight.
                if (holder.itemView.getTag() != home) return;
                String pathUrl ="";

                // pathUrl is empty; style and label are recomputed from this row's own Home rather
                // than read from the shared fields.
                SliderChildAdapter sliderChildAdapter = new SliderChildAdapter(productModelList1, home.getElements(), context, styleOf(home), labelOf(home), home.getElements().size(), jsonRoot, pathUrl );
                holder.sliderChildRecyclerView.setAdapter(sliderChildAdapter);
                holder.sliderChildRecyclerView.setRecycledViewPool(viewPool);
              }
            });

        }
        // The enqueue callback is a Kotlin function type, so a Unit value must be returned on
        // every path.
        return Unit.INSTANCE;
      });
    }
  }

  /**
   * Maps a collections result to models and hands them to a new SliderChildAdapter on the UI
   * thread. Results other than Success are dropped.
   */
  Unit onCollectionsLoaded(Home home, SliderParentViewHolder holder, Result<Storefront.QueryRoot> result) {
        if (result instanceof Result.Success) {
          GraphResponse<Storefront.QueryRoot> requestManager = ((Result.Success<Storefront.QueryRoot>) result).requestManager;

            List<CollectionModel> collectionModelList = new ArrayList<>();
            // Each collection edge becomes one CollectionModel with its nested products mapped
            // first, since the model takes the finished product list.
            for (Storefront.CollectionEdge collectionEdge : requestManager.data.getCollections().getEdges()) {

              List<ProductModel> productModelList = new ArrayList<>();

              for (Storefront.ProductEdge productEdge : collectionEdge.getNode().getProducts().getEdges()) {
                List<String> imagesList = new ArrayList<>();

                for (Storefront.ImageEdge imageNode : productEdge.getNode().getImages().getEdges()) {
                  imagesList.add(imageNode.getNode().getOriginalSrc());
                }
                productModelList.add(getMappedProducts(productEdge, imagesList));

              }
              // A runnable is posted after each collection is added; every one wraps the same
              // growing list object, so the adapter installed last sees all collections added by
              // the time it runs.
              collectionModelList.add(getMappedCollections(collectionEdge, productModelList));

              ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (holder.itemView.getTag() != home) return;

                  SliderChildAdapter sliderChildAdapter = new SliderChildAdapter(collectionModelList, home.getElements(), context, styleOf(home), labelOf(home), home.getElements().size(), jsonRoot);
                  holder.sliderChildRecyclerView.setAdapter(sliderChildAdapter);
                  holder.sliderChildRecyclerView.setRecycledViewPool(viewPool);
                }
              });
            }
        }
        return Unit.INSTANCE;
  }

  /**
   * Builds a CollectionModel from a collection node, falling back to the first stored element's
   * image URL when the collection has no image. That fallback requires the stored element list to
   * hold at least one entry.
   */
  private CollectionModel getMappedCollections(Storefront.CollectionEdge collectionEdge, List<ProductModel> productModelList) {

    // The placeholder list is read on every call, even when the collection has its own image.
    PrefManager pref=new PrefManager(context);
    List<Element> placeholders = pref.getElementList();

    // The metafield value is passed to the model only when multi-location is enabled and the
    // collection returned the requested metafield; every other case uses the five-argument
    // constructor.
    if(SplashActivity.isMultiLocationEnabled)
    {
      if(collectionEdge.getNode().getMetafield()!=null)
      {
        return new CollectionModel(
            collectionEdge.getNode().getDescription(),
            collectionEdge.getNode().getId().toString(), collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : placeholders.get(0).getImageURL(),
            collectionEdge.getNode().getTitle(), productModelList,
            collectionEdge.getNode().getMetafield().getValue()

        );
      }
      else {
        return new CollectionModel(
            collectionEdge.getNode().getDescription(),
            collectionEdge.getNode().getId().toString(), collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : placeholders.get(0).getImageURL(),
            collectionEdge.getNode().getTitle(), productModelList

        );
      }
    }
    else {
      return new CollectionModel(
          collectionEdge.getNode().getDescription(),
          collectionEdge.getNode().getId().toString(), collectionEdge.getNode().getImage() != null ? collectionEdge.getNode().getImage().getOriginalSrc() : placeholders.get(0).getImageURL(),
          collectionEdge.getNode().getTitle(), productModelList

      );
    }
  }

  /**
   * Maps a collection's product node into the shorter ProductModel form: availability,
   * description, image URLs, id, product type and title.
   */
  private ProductModel getMappedProducts(Storefront.ProductEdge productEdge, List<String> imagesList) {

    List<ProductOptionModel> productOptionModels = new ArrayList<>();

    for (Storefront.ProductOption node : productEdge.getNode().getOptions()) {
      productOptionModels.add(getOptionModel(node));
    }

    ProductModel productModel = new ProductModel(
        productEdge.getNode().getAvailableForSale(),
        productEdge.getNode().getDescription(),
        imagesList,
        productEdge.getNode().getId().toString(),
        productEdge.getNode().getProductType(),
        productEdge.getNode().getTitle()

    );

    return productModel;
  }

  /**
   * Maps a product from the products query into the full ProductModel, including description HTML,
   * price range and one ProductVariantModel per variant edge.
   */
  private ProductModel getMappedProductsMultiple(Storefront.ProductEdge productEdge, List<String> imagesList) {

    List<Object> productVariantFragments1 = new ArrayList<>();
    List<ProductVariantModel> productVariantFragments1Portrait = new ArrayList<>();

    for (Storefront.ProductVariantEdge node : productEdge.getNode().getVariants().getEdges()) {
      List<SelectedOptionModel> selectedOptionModelList = new ArrayList<>();
      // Each selected option is copied as a name/value pair, in response order, into a fresh list
      // per variant.
      for (int idx1 = 0; idx1 < node.getNode().getSelectedOptions().size(); idx1++) {

        selectedOptionModelList.add(new SelectedOptionModel(node.getNode().getSelectedOptions().get(idx1).getName()
            , node.getNode().getSelectedOptions().get(idx1).getValue()));

      }

      productVariantFragments1.add(node.getNode());
      // Weight is converted to float and weightUnit to its string form; price and compareAtPrice
      // are passed as returned.
      productVariantFragments1Portrait.add(new ProductVariantModel(node.getNode().getAvailableForSale(), node.getNode().getId().toString(), node.getNode().getCompareAtPrice(),
          node.getNode().getPrice(), selectedOptionModelList, node.getNode().getTitle(), node.getNode().getWeight().floatValue(),
          node.getNode().getWeightUnit().toString()
      ));
    }

    // The range model is built with the maximum price first and the minimum second, each as amount
    // plus currency code string.
    ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(productEdge.getNode().getPriceRange().getMaxVariantPrice().getAmount(),
        productEdge.getNode().getPriceRange().getMaxVariantPrice().getCurrencyCode().toString()),
        new MoneyModel(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount(),
            productEdge.getNode().getPriceRange().getMinVariantPrice().getCurrencyCode().toString()));

    ProductModel productModel = new ProductModel(
        productEdge.getNode().getAvailableForSale(),
        productEdge.getNode().getDescription(),
        productEdge.getNode().getDescriptionHtml(),
        imagesList,
        productEdge.getNode().getId().toString(),
        productEdge.getNode().getProductType(),
        productEdge.getNode().getTitle(),
        productPriceRangeModel,
        productVariantFragments1Portrait
    );

    return productModel;
  }

  /**
   * Option id is stringified; name and values are passed through.
   */
  private ProductOptionModel getOptionModel(Storefront.ProductOption node) {

    return new ProductOptionModel(
        node.getId().toString(),
        node.getName(),
        node.getValues()
    );
  }



  /**
   * Holds the row's inner RecyclerView, looked up once per holder so binds do not search the view
   * tree again.
   */
  public class SliderParentViewHolder extends RecyclerView.ViewHolder
  {
    RecyclerView sliderChildRecyclerView;

    public SliderParentViewHolder(@NonNull View itemView)
    {
      super(itemView);
      sliderChildRecyclerView = itemView.findViewById(R.id.sliderRecyclerView);

    }
  }

  /**
   * Writes the currencyCode and amount selections for a MoneyV2 block; the caller supplies the
   * surrounding braces.
   */
  static void buildCurrencyAndAmount(Storefront.MoneyV2Query _queryBuilder) {
    _queryBuilder.startField("currencyCode");
    _queryBuilder.startField("amount");
  }

  static void buildAmountOnly(Storefront.MoneyV2Query _queryBuilder) {
    _queryBuilder.startField("amount");
    _queryBuilder.currencyCode();
  }

  /**
   * Despite its name, writes both price-range selections: minVariantPrice through the typed
   * method, which adds its own braces, then maxVariantPrice by hand.
   */
  private static void buildMaxVariantPrice(Storefront.ProductPriceRangeQuery _queryBuilder) {
    _queryBuilder.minVariantPrice(money -> buildAmountOnly(money));

    _queryBuilder.startField("maxVariantPrice");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    // The sub-query object writes into the same StringBuilder, so its fields land between these
    // two braces; the order startField, '{', fields, '}' must hold or the query text is malformed.
    _builder.append('{');
    Storefront.MoneyV2Query _queryBuilder2 = new Storefront.MoneyV2Query(_builder);

    buildCurrencyAndAmount(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes node { originalSrc } inside an image edge for the products query.
   */
  private static void buildImageNode(Storefront.ImageEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ImageQuery _queryBuilder2 = new Storefront.ImageQuery(_builder);

    closeImageFieldsMultiple(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes edges { node { originalSrc } } for a product's image connection in the products query.
   */
  private static void buildImageEdges(Storefront.ImageConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ImageEdgeQuery _queryBuilder2 = new Storefront.ImageEdgeQuery(_builder);

    buildImageNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Selects an option's name and its list of values.
   */
  private static void buildOptionName(Storefront.ProductOptionQuery _queryBuilder) {
    _queryBuilder.startField("name");
    _queryBuilder.values();
  }

  /**
   * Money selection used for a variant's price in the products query.
   */
  private static void buildAmountField(Storefront.MoneyV2Query _queryBuilder) {
    _queryBuilder.startField("amount");
    _queryBuilder.currencyCode();
  }

  private static void buildAmountFieldCompare(Storefront.MoneyV2Query _queryBuilder) {
    _queryBuilder.startField("amount");
    _queryBuilder.currencyCode();
  }

  /**
   * Selects a selected option's name and value.
   */
  private static void buildSelectedOptions(Storefront.SelectedOptionQuery _queryBuilder) {
    _queryBuilder.startField("name");
    _queryBuilder.value();
  }

  /**
   * Despite its name, writes the whole variant selection for the products query: price, title,
   * image, availableForSale, compareAtPrice, selectedOptions, weight and weightUnit.
   */
  private static void buildPriceRangeField(Storefront.ProductVariantQuery _queryBuilder) {
    _queryBuilder.startField("price");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.MoneyV2Query _queryBuilder2 = new Storefront.MoneyV2Query(_builder);

    buildAmountField(_queryBuilder2);

    _builder.append('}');

    // Two fields are started back to back, so "image" opens its selection immediately after the
    // plain "title" field.
    _queryBuilder.startField("title");
    _queryBuilder.startField("image");

    _builder.append('{');
    Storefront.ImageQuery _queryBuilder3 = new Storefront.ImageQuery(_builder);

    closeImageFieldsMultiple2(_queryBuilder3);

    _builder.append('}');

    _queryBuilder.startField("availableForSale");
    _queryBuilder.startField("compareAtPrice");

    _builder.append('{');
    Storefront.MoneyV2Query _queryBuilder4 = new Storefront.MoneyV2Query(_builder);

    buildAmountFieldCompare(_queryBuilder4);

    _builder.append('}');

    _queryBuilder.startField("selectedOptions");

    _builder.append('{');
    Storefront.SelectedOptionQuery _queryBuilder5 = new Storefront.SelectedOptionQuery(_builder);

    buildSelectedOptions(_queryBuilder5);

    _builder.append('}');

    _queryBuilder.startField("weight");
    _queryBuilder.startField("weightUnit");
  }

  /**
   * Writes node { … } for a variant edge, delegating the variant fields to buildVariantFields.
   */
  private static void buildVariantNodeMultiple(Storefront.ProductVariantEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductVariantQuery _queryBuilder2 = new Storefront.ProductVariantQuery(_builder);

    buildVariantFields(_queryBuilder2);

    _builder.append('}');
  }


  private static void buildVariantEdges(Storefront.ProductVariantConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductVariantEdgeQuery _queryBuilder2 = new Storefront.ProductVariantEdgeQuery(_builder);

    buildVariantNodeMultiple(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Only forwards to buildPriceRangeField, which holds every variant field.
   */
  private static void buildVariantFields(Storefront.ProductVariantQuery _queryBuilder) {
    buildPriceRangeField(_queryBuilder);
  }

  /**
   * Writes the full product selection used by the products query; the mapper in
   * getMappedProductsMultiple reads these fields back.
   */
  private static void buildProductFieldsMultiple(Storefront.ProductQuery _queryBuilder) {
    _queryBuilder.startField("title");
    _queryBuilder.startField("productType");
    _queryBuilder.startField("availableForSale");
    _queryBuilder.startField("metafield");

    StringBuilder _builder = _queryBuilder.queryBuilder;
    // The metafield's argument list is opened and closed by hand here: the key "location" is
    // written first, then the arguments object adds the namespace, then ')' ends it.
    _builder.append("(key:");

    Query.appendQuotedString(_builder, "location");

    applyMetafieldKey(_queryBuilder.new MetafieldArguments(_builder));
    _builder.append(')');

    _builder.append('{');
    Storefront.MetafieldQuery _queryBuilder2 = new Storefront.MetafieldQuery(_builder);

    closeImageSrcMultiple(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.description();
    _queryBuilder.startField("descriptionHtml");

    // Opens priceRange, filled with minimum and maximum variant prices by buildMaxVariantPrice.
    _queryBuilder.startField("priceRange");

    _builder.append('{');
    Storefront.ProductPriceRangeQuery _queryBuilder3 = new Storefront.ProductPriceRangeQuery(_builder);

    buildMaxVariantPrice(_queryBuilder3);

    _builder.append('}');

    _queryBuilder.startField("images");

    // Arguments must follow the field name and precede its '{'; the arguments object appends the
    // limit and Arguments.end finishes the list.
    Storefront.ProductQuery.ImagesArguments _queryBuilder4 = _queryBuilder.new ImagesArguments(_builder);
    applyImagesLimit100(_queryBuilder4);
    Arguments.end(_queryBuilder4);

    _builder.append('{');
    Storefront.ImageConnectionQuery _queryBuilder5 = new Storefront.ImageConnectionQuery(_builder);

    buildImageEdges(_queryBuilder5);

    _builder.append('}');

    // Options are limited to 100 and each selects name and values.
    _queryBuilder.startField("options");

    Storefront.ProductQuery.OptionsArguments _queryBuilder8 = _queryBuilder.new OptionsArguments(_builder);
    applyOptionsLimit(_queryBuilder8);
    Arguments.end(_queryBuilder8);

    _builder.append('{');
    Storefront.ProductOptionQuery _queryBuilder6 = new Storefront.ProductOptionQuery(_builder);

    buildOptionName(_queryBuilder6);

    _builder.append('}');

    // Variants are limited to 100; their edges carry the fields written by buildPriceRangeField.
    _queryBuilder.startField("variants");

    Storefront.ProductQuery.VariantsArguments _queryBuilder9 = _queryBuilder.new VariantsArguments(_builder);
    applyVariantsLimit(_queryBuilder9);
    Arguments.end(_queryBuilder9);

    _builder.append('{');
    Storefront.ProductVariantConnectionQuery _queryBuilder7 = new Storefront.ProductVariantConnectionQuery(_builder);

   buildVariantEdges(_queryBuilder7);

   _builder.append('}');
  }



  /**
   * Writes node { … } for a product edge in the products query.
   */
  private static void buildProductNodeMultiple(Storefront.ProductEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductQuery _queryBuilder2 = new Storefront.ProductQuery(_builder);

    buildProductFieldsMultiple(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes edges { node { … } } for the products connection.
   */
  private static void buildProductEdgesMultiple(Storefront.ProductConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductEdgeQuery _queryBuilder2 = new Storefront.ProductEdgeQuery(_builder);

    buildProductNodeMultiple(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Root of the products query: products(first: 100, query: ids) { edges { node { … } } }. At most
   * 100 products return per row, whatever number of ids the filter lists.
   */
  private static void buildProductsQuery(String ids, Storefront.QueryRootQuery _queryBuilder) {
    _queryBuilder.startField("products");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    Storefront.QueryRootQuery.ProductsArguments _queryBuilder2 = _queryBuilder.new ProductsArguments(_builder);

    applyProductsArgs(ids, _queryBuilder2);
    Arguments.end(_queryBuilder2);

    _builder.append('{');
    Storefront.ProductConnectionQuery _queryBuilder3 = new Storefront.ProductConnectionQuery(_builder);

    buildProductEdgesMultiple(_queryBuilder3);

    _builder.append('}');
  }

  /**
   * Writes node { originalSrc } inside an image edge for the collections query.
   */
  private static void buildImageEdgeNode(Storefront.ImageEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ImageQuery _queryBuilder2 = new Storefront.ImageQuery(_builder);

    closeImageFields(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes edges { node { originalSrc } } for a collection product's images.
   */
  private static void buildImageEdgesQuery(Storefront.ImageConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ImageEdgeQuery _queryBuilder2 = new Storefront.ImageEdgeQuery(_builder);

    buildImageEdgeNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Selects name and values for options in the collections query.
   */
  private static void buildOptionNameQuery(Storefront.ProductOptionQuery _queryBuilder) {
    _queryBuilder.startField("name");
    _queryBuilder.values();
  }

  private static void buildAmountQuery(Storefront.MoneyV2Query _queryBuilder) {
    _queryBuilder.startField("amount");
    _queryBuilder.currencyCode();
  }

  static void buildAmountSelection(Storefront.MoneyV2Query _queryBuilder) {
    _queryBuilder.startField("amount");
    _queryBuilder.currencyCode();
  }

  /**
   * Writes the shorter variant selection used under collections: price, title, availableForSale
   * and compareAtPrice, with no image, options, or weight.
   */
  private static void buildPriceField(Storefront.ProductVariantQuery _queryBuilder) {
    _queryBuilder.startField("price");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.MoneyV2Query _queryBuilder2 = new Storefront.MoneyV2Query(_builder);

    buildAmountQuery(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.startField("title");
    _queryBuilder.startField("availableForSale");
    // compareAtPrice goes through the typed method, which wraps its own braces, unlike price
    // above.
    _queryBuilder.compareAtPrice(money -> buildAmountSelection(money));
  }

  /**
   * Writes node { … } for a variant edge in the collections query.
   */
  private static void buildVariantNode(Storefront.ProductVariantEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductVariantQuery _queryBuilder2 = new Storefront.ProductVariantQuery(_builder);

    buildPriceField(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes edges { node { … } } for a collection product's variants.
   */
  private static void buildVariantEdgesQuery(Storefront.ProductVariantConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductVariantEdgeQuery _queryBuilder2 = new Storefront.ProductVariantEdgeQuery(_builder);

    buildVariantNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes the product selection nested under each collection: title, type, availability,
   * description, minimum price, up to 10 images, up to 100 options and up to 40 variants.
   */
  private static void buildProductDetails(Storefront.ProductQuery _queryBuilder) {
    _queryBuilder.startField("title");
    _queryBuilder.startField("productType");
    _queryBuilder.startField("availableForSale");
    _queryBuilder.description();
    _queryBuilder.startField("priceRange");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductPriceRangeQuery _queryBuilder2 = new Storefront.ProductPriceRangeQuery(_builder);

    buildPriceRange(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.startField("images");

    Storefront.ProductQuery.ImagesArguments _queryBuilder3 = _queryBuilder.new ImagesArguments(_builder);
    // Ten images per product here, against 100 in the products query.
    applyImagesLimit10(_queryBuilder3);
    Arguments.end(_queryBuilder3);

    _builder.append('{');
    Storefront.ImageConnectionQuery _queryBuilder4 = new Storefront.ImageConnectionQuery(_builder);

    buildImageEdgesQuery(_queryBuilder4);

    _builder.append('}');

    _queryBuilder.startField("options");

    Storefront.ProductQuery.OptionsArguments _queryBuilder7 = _queryBuilder.new OptionsArguments(_builder);
    applyOptionsLimitQuery(_queryBuilder7);
    Arguments.end(_queryBuilder7);

    _builder.append('{');
    Storefront.ProductOptionQuery _queryBuilder5 = new Storefront.ProductOptionQuery(_builder);

    buildOptionNameQuery(_queryBuilder5);

    _builder.append('}');

    _queryBuilder.startField("variants");

    Storefront.ProductQuery.VariantsArguments _queryBuilder8 = _queryBuilder.new VariantsArguments(_builder);
    // Forty variants per product here, against 100 in the products query.
    applyVariantsLimit40(_queryBuilder8);
    Arguments.end(_queryBuilder8);

    _builder.append('{');
    Storefront.ProductVariantConnectionQuery _queryBuilder6 = new Storefront.ProductVariantConnectionQuery(_builder);

    buildVariantEdgesQuery(_queryBuilder6);

    _builder.append('}');
  }

  /**
   * Writes node { … } for a product edge under a collection.
   */
  private static void buildProductNode(Storefront.ProductEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductQuery _queryBuilder2 = new Storefront.ProductQuery(_builder);

    buildProductDetails(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes edges { node { … } } for a collection's products.
   */
  private static void buildProductEdgesQuery(Storefront.ProductConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.ProductEdgeQuery _queryBuilder2 = new Storefront.ProductEdgeQuery(_builder);

    buildProductNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes the collection selection: title, handle, the "location" metafield's value, description,
   * image originalSrc and up to 100 products.
   */
  private static void buildCollectionFields(Storefront.CollectionQuery _queryBuilder) {
    _queryBuilder.startField("title");
    _queryBuilder.startField("handle");
    // The typed metafield method writes the key, lets the lambda add the namespace, then the value
    // selection.
    _queryBuilder.metafield("location", args -> applyMetafieldArg(args),
        field -> closeImageSrc(field));
    _queryBuilder.description();
    _queryBuilder.startField("image");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    // The image selection is written as raw text, so only originalSrc is requested.
    _builder.append("originalSrc");
    _builder.append('}');

    _queryBuilder.startField("products");

    // Caps each collection's products at 100; with 100 collections that allows up to 10,000
    // products in one response.
    Storefront.CollectionQuery.ProductsArguments _queryBuilder2 = _queryBuilder.new ProductsArguments(_builder);
    applyCollectionProductsLimit(_queryBuilder2);
    Arguments.end(_queryBuilder2);

    _builder.append('{');
    Storefront.ProductConnectionQuery _queryBuilder3 = new Storefront.ProductConnectionQuery(_builder);

    buildProductEdgesQuery(_queryBuilder3);

    _builder.append('}');
  }


  /**
   * Writes node { … } for a collection edge.
   */
  private static void buildCollectionEdgeNode(Storefront.CollectionEdgeQuery _queryBuilder) {
    _queryBuilder.startField("node");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.CollectionQuery _queryBuilder2 = new Storefront.CollectionQuery(_builder);

    buildCollectionFields(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Writes edges { node { … } } for the collections connection.
   */
  private static void buildCollectionEdges(Storefront.CollectionConnectionQuery _queryBuilder) {
    _queryBuilder.startField("edges");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    _builder.append('{');
    Storefront.CollectionEdgeQuery _queryBuilder2 = new Storefront.CollectionEdgeQuery(_builder);

    buildCollectionEdgeNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Root of the collections query: collections(first: 100, query: ids) { edges { node { … } } }.
   */
  private static void buildCollectionsQuery(String ids, Storefront.QueryRootQuery _queryBuilder) {
    _queryBuilder.startField("collections");

    StringBuilder _builder = _queryBuilder.queryBuilder;

    Storefront.QueryRootQuery.CollectionsArguments _queryBuilder2 = _queryBuilder.new CollectionsArguments(_builder);

    applyCollectionsArgs(ids, _queryBuilder2);
    Arguments.end(_queryBuilder2);

    _builder.append('{');
    Storefront.CollectionConnectionQuery _queryBuilder3 = new Storefront.CollectionConnectionQuery(_builder);

    buildCollectionEdges(_queryBuilder3);

    _builder.append('}');
  }

  /**
   * The filter string is passed as the search query argument alongside a limit of 100.
   */
  private static void applyProductsArgs(String ids, Storefront.QueryRootQuery.ProductsArguments $this$productsArgs) {
    $this$productsArgs.first(100);
    $this$productsArgs.query(ids);
  }

  /**
   * Same limit and filter handling as the products arguments.
   */
  static void applyCollectionsArgs(String ids, Storefront.QueryRootQuery.CollectionsArguments $this$collectionsArgs) {
    $this$collectionsArgs.first(100);
    $this$collectionsArgs.query(ids);
  }

  /**
   * Adds the namespace after the hand-written key argument.
   */
  static void applyMetafieldKey(Storefront.ProductQuery.MetafieldArguments $this$metafield) {
    $this$metafield.namespace("custom");
  }

  /**
   * Namespace for the collection metafield; the key is passed to the typed metafield method.
   */
  static void applyMetafieldArg(Storefront.CollectionQuery.MetafieldArguments $this$metafield) {
    $this$metafield.namespace("custom");
  }

  /**
   * Selects only the metafield's value for collections.
   */
  private static void closeImageSrc(Storefront.MetafieldQuery $this$src) {
    $this$src.value();
  }

  /**
   * Selects only the metafield's value for products.
   */
  private static void closeImageSrcMultiple(Storefront.MetafieldQuery $this$src) {
    $this$src.value();
  }

  private static void applyImagesLimit100(Storefront.ProductQuery.ImagesArguments $this$images) {
    $this$images.first(100);
  }

  private static void applyImagesLimit10(Storefront.ProductQuery.ImagesArguments $this$images) {
    $this$images.first(10);
  }

  /**
   * Selects originalSrc for product images in the products query.
   */
  private static void closeImageFieldsMultiple(Storefront.ImageQuery $this$emptyDoNothingLambda) {
    $this$emptyDoNothingLambda.originalSrc();
  }
  /**
   * Selects originalSrc for a variant's image.
   */
  private static void closeImageFieldsMultiple2(Storefront.ImageQuery $this$emptyDoNothingLambda) {
    $this$emptyDoNothingLambda.originalSrc();
  }
  /**
   * Selects originalSrc for product images under collections.
   */
  private static void closeImageFields(Storefront.ImageQuery $this$emptyDoNothingLambda) {
    $this$emptyDoNothingLambda.originalSrc();
  }

  /**
   * Limit for options in the products query.
   */
  private static void applyOptionsLimit(Storefront.ProductQuery.OptionsArguments $this$options) {
    $this$options.first(100);
  }
  private static void applyOptionsLimitQuery(Storefront.ProductQuery.OptionsArguments $this$options) {
    $this$options.first(100);
  }

  /**
   * Limit for variants in the products query.
   */
  private static void applyVariantsLimit(Storefront.ProductQuery.VariantsArguments $this$variants) {
    $this$variants.first(100);
  }

  private static void applyVariantsLimit40(Storefront.ProductQuery.VariantsArguments $this$variants) {
    $this$variants.first(40);
  }

  /**
   * Limit for products inside each collection.
   */
  private static void applyCollectionProductsLimit(Storefront.CollectionQuery.ProductsArguments $this$products) {
    $this$products.first(100);
  }

  /**
   * Only the minimum variant price is requested under collections, matching the maximum-less price
   * data the collection mapper does not read.
   */
  private static void buildPriceRange(Storefront.ProductPriceRangeQuery $this$priceRange) {
    $this$priceRange.minVariantPrice(money -> buildAmountOnlyQuery(money));
  }

  /**
   * Selects amount and currencyCode for the minimum price under collections.
   */
  static void buildAmountOnlyQuery(Storefront.MoneyV2Query $this$addAmountField) {
    $this$addAmountField.startField("amount");
    $this$addAmountField.currencyCode();
  }



  }
