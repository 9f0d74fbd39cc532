package com.belsatra.ecommerce.adapters;

import app.graphql.p_2;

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
import com.bumptech.glide.manager.m;

import d7.b_2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer list of home sliders. Each row holds a horizontal child RecyclerView whose adapter is set
 * only after a GraphQL request for that row's collections or products returns.
 */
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
   * One pool is shared by every child RecyclerView so that rows with the same child layout can
   * reuse each other's item views.
   */
  private RecyclerView.RecycledViewPool viewPool
      = new RecyclerView.RecycledViewPool();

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
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_recycler_parent_layout, parent, false);
    return new SliderParentViewHolder(view);
  }


  @Override
  public int getItemCount() {
    return sliderList.size();
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  /**
   * These are written on each bind and read later inside the request callbacks, so a child adapter
   * takes whatever values they hold when its runnable runs.
   */
  private String style, label;

  // Query for the products whose ids are given, used for non-collection sliders
  public p_2.x8 getMutlipleProductQuery(String ids) {
    return p_2.b(rootQuery -> buildProductsQuery(ids, rootQuery));
  }

  // Query for the collections whose ids are given
  public p_2.x8 getQuery(String ids) {
    return p_2.b(rootQuery -> buildCollectionsQuery(ids, rootQuery));
  }

  /**
   * Builds an id filter from the row's elements and sends one request per bind. The result is then
   * mapped to models and handed to a new SliderChildAdapter on the UI thread. The context must be
   * a MainActivity, or the casts in the callbacks throw ClassCastException.
   */
  @Override
  public void onBindViewHolder(@NonNull SliderParentViewHolder holder, int position) {
    Home home = sliderList.get(position);
    Log.e("Slider list size", "Size" + "---" + home.getElements().size());
    StringBuffer sb = new StringBuffer();
    // Plain substring checks, so a style string can match both this check and the WITH_LABEL check
    // below.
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
    // Stays empty when the row has no elements. The else branch then sends a products query with
    // an empty filter string.
    String type = "";
    // Only the first value gets the "id:" prefix. For values 11, 22 and 33 the filter reads "id:11
    // OR 22 OR 33". The type kept is the one of the last element.
    for (int j = 0; j < home.getElements().size(); j++) {

      type = home.getElements().get(j).getType();
      sb.append((j == 0 ? "id:" : " OR ") + home.getElements().get(j).getValue());
    }

    // Elements are not checked one by one; a row counts as a collection row only when its last
    // element has type "collection".
    if (type.equals("collection")) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.sliderChildRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
      // Prefetch is sized to the number of elements, not to the number of items the response
      // returns.
      linearLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
      holder.sliderChildRecyclerView.setLayoutManager(linearLayoutManager);
      // The callback's return value is Unit.INSTANCE in both branches. Views are touched only
      // inside runOnUiThread. Results other than the matched type are dropped, and the child list
      // is left without an adapter.
      ApiClient.getGraphClient().b(getQuery(sb.toString())).c(result -> {
        if (result instanceof a7.b_2.b_3) {
          m requestManager = ((a7.b_2.b_3) result).a;

            List<CollectionModel> collectionModelList = new ArrayList<>();
            for (p_2.y1_2 collectionEdge : ((p_2.w8) requestManager.c).k().j()) {

              List<ProductModel> productModelList = new ArrayList<>();

              for (p_2.z7_2 productEdge : collectionEdge.j().n().j()) {
                List<String> imagesList = new ArrayList<>();

                for (p_2.u4_2 imageNode : productEdge.j().n().j()) {
                  imagesList.add(imageNode.j().j());
                }
                productModelList.add(getMappedProducts(productEdge, imagesList));

              }
              // The UI runnable is posted once per collection. Each one replaces the adapter and
              // shares this growing list, so the adapter set last sees every collection added by
              // then.
              collectionModelList.add(getMappedCollections(collectionEdge, productModelList));

              ((MainActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                  SliderChildAdapter sliderChildAdapter = new SliderChildAdapter(collectionModelList, home.getElements(), context, style, label, home.getElements().size(), jsonRoot);
                  holder.sliderChildRecyclerView.setAdapter(sliderChildAdapter);
                  holder.sliderChildRecyclerView.setRecycledViewPool(viewPool);
                }
              });
            }
        }
        return Unit.INSTANCE;
      });
    } else {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.sliderChildRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
      linearLayoutManager.setInitialPrefetchItemCount(home.getElements().size());
      holder.sliderChildRecyclerView.setLayoutManager(linearLayoutManager);
      ApiClient.getGraphClient().b(getMutlipleProductQuery(sb.toString())).c(result1 -> {
        if (result1 instanceof a7.b_2.b_3) {
          m requestManager1 = ((a7.b_2.b_3) result1).a;

            List<ProductModel> productModelList1 = new ArrayList<>();

            // Logs the number of product edges in the response.
            Log.e("QUERY--SLIDER--","" + ((p_2.w8) requestManager1.c).m().j().size());
            for (p_2.z7_2 productEdge1 : ((p_2.w8) requestManager1.c).m().j()) {

              List<String> imagesLink = new ArrayList<>();

              for (p_2.u4_2 imageNode1 : productEdge1.j().n().j()) {

                imagesLink.add(imageNode1.j().j());
              }
              // Products here carry price range and variants, unlike the mapping used for products
              // inside collections.
              productModelList1.add(getMappedProductsMultiple(productEdge1, imagesLink));

            }

            ((MainActivity) context).runOnUiThread(new Runnable() {
              @Override
              public void run() {
                String pathUrl ="";

                // Passes an empty pathUrl; this overload is what separates the product slider from
                // the collection one.
                SliderChildAdapter sliderChildAdapter = new SliderChildAdapter(productModelList1, home.getElements(), context, style, label, home.getElements().size(), jsonRoot, pathUrl );
                holder.sliderChildRecyclerView.setAdapter(sliderChildAdapter);
                holder.sliderChildRecyclerView.setRecycledViewPool(viewPool);
              }
            });

        }
        return Unit.INSTANCE;
      });
    }
  }

  /**
   * Falls back to the first stored element's image URL when the collection has no image. An empty
   * element list in PrefManager then throws IndexOutOfBoundsException.
   */
  private CollectionModel getMappedCollections(p_2.y1_2 collectionEdge, List<ProductModel> productModelList) {

    PrefManager pref=new PrefManager(context);
    List<Element> placeholders = pref.getElementList();

    // The extra argument is passed only when multi-location is on and the collection's m() value
    // is present; otherwise the shorter constructor is used.
    if(SplashActivity.isMultiLocationEnabled)
    {
      if(collectionEdge.j().m()!=null)
      {
        return new CollectionModel(
            collectionEdge.j().j(),
            collectionEdge.j().k().a, collectionEdge.j().l() != null ? collectionEdge.j().l().j() : placeholders.get(0).getImageURL(),
            collectionEdge.j().o(), productModelList,
            collectionEdge.j().m().j()

        );
      }
      else {
        return new CollectionModel(
            collectionEdge.j().j(),
            collectionEdge.j().k().a, collectionEdge.j().l() != null ? collectionEdge.j().l().j() : placeholders.get(0).getImageURL(),
            collectionEdge.j().o(), productModelList

        );
      }
    }
    else {
      return new CollectionModel(
          collectionEdge.j().j(),
          collectionEdge.j().k().a, collectionEdge.j().l() != null ? collectionEdge.j().l().j() : placeholders.get(0).getImageURL(),
          collectionEdge.j().o(), productModelList

      );
    }
  }

  /**
   * Maps a product inside a collection. It gets no price range or variants, because
   * buildProductDetails asks for fewer fields.
   */
  private ProductModel getMappedProducts(p_2.z7_2 productEdge, List<String> imagesList) {

    List<ProductOptionModel> productOptionModels = new ArrayList<>();

    for (p_2.b8_2 node : productEdge.j().p()) {
      productOptionModels.add(getOptionModel(node));
    }

    ProductModel productModel = new ProductModel(
        productEdge.j().j(),
        productEdge.j().k(),
        imagesList,
        productEdge.j().m().a,
        productEdge.j().r(),
        productEdge.j().s()

    );

    return productModel;
  }

  /**
   * Maps a product from the products query. Each variant is turned into a ProductVariantModel with
   * its selected options copied over in order.
   */
  private ProductModel getMappedProductsMultiple(p_2.z7_2 productEdge, List<String> imagesList) {

    List<Object> productVariantFragments1 = new ArrayList<>();
    List<ProductVariantModel> productVariantFragments1Portrait = new ArrayList<>();

    for (p_2.o8_2 node : productEdge.j().t().j()) {
      List<SelectedOptionModel> selectedOptionModelList = new ArrayList<>();
      for (int idx1 = 0; idx1 < node.j().n().size(); idx1++) {

        selectedOptionModelList.add(new SelectedOptionModel(node.j().n().get(idx1).j()
            , node.j().n().get(idx1).k()));

      }

      productVariantFragments1.add(node.j());
      // p() and q() are dereferenced directly, so the variant fields they read must be present in
      // the response.
      productVariantFragments1Portrait.add(new ProductVariantModel(node.j().j(), node.j().l().a, node.j().k(),
          node.j().m(), selectedOptionModelList, node.j().o(), node.j().p().floatValue(),
          node.j().q().toString()
      ));
    }

    // Uses the first and second money values of the product's price range; each MoneyModel takes
    // j() and the string form of k().
    ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(productEdge.j().q().j().j(),
        productEdge.j().q().j().k().toString()),
        new MoneyModel(productEdge.j().q().k().j(),
            productEdge.j().q().k().k().toString()));

    ProductModel productModel = new ProductModel(
        productEdge.j().j(),
        productEdge.j().k(),
        productEdge.j().l(),
        imagesList,
        productEdge.j().m().a,
        productEdge.j().r(),
        productEdge.j().s(),
        productPriceRangeModel,
        productVariantFragments1Portrait
    );

    return productModel;
  }

  private ProductOptionModel getOptionModel(p_2.b8_2 node) {

    return new ProductOptionModel(
        node.j().a,
        node.k(),
        node.l()
    );
  }



  /**
   * Holds only the child RecyclerView that the async callbacks fill.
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

  private static void buildCurrencyAndAmount(p_2.q6_2 _queryBuilder) {
    _queryBuilder.b("currencyCode");
    _queryBuilder.b("amount");
  }

  private static void buildAmountOnly(p_2.q6_2 _queryBuilder) {
    _queryBuilder.b("amount");
    _queryBuilder.d();
  }

  /**
   * Every nested selection below follows one pattern: append the field name, then '{', build the
   * child fields on the same StringBuilder, then '}'. Moving a call outside its brace pair changes
   * the nesting of the query text.
   */
  private static void buildMaxVariantPrice(p_2.g8_2 _queryBuilder) {
    _queryBuilder.d(money -> buildAmountOnly(money));

    _queryBuilder.b("maxVariantPrice");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.q6_2 _queryBuilder2 = new p_2.q6_2(_builder);

    buildCurrencyAndAmount(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildImageNode(p_2.v4_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.w4_2 _queryBuilder2 = new p_2.w4_2(_builder);

    closeImageFieldsMultiple(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildImageEdges(p_2.t4_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.v4_2 _queryBuilder2 = new p_2.v4_2(_builder);

    buildImageNode(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildOptionName(p_2.c8_2 _queryBuilder) {
    _queryBuilder.b("name");
    _queryBuilder.d();
  }

  private static void buildAmountField(p_2.q6_2 _queryBuilder) {
    _queryBuilder.b("amount");
    _queryBuilder.d();
  }

  private static void buildAmountFieldCompare(p_2.q6_2 _queryBuilder) {
    _queryBuilder.b("amount");
    _queryBuilder.d();
  }

  private static void buildSelectedOptions(p_2.g9 _queryBuilder) {
    _queryBuilder.b("name");
    _queryBuilder.d();
  }

  /**
   * Variant fields for the products query. Each sub-selection must stay between its own brace
   * pair, directly after the field it belongs to.
   */
  private static void buildPriceRangeField(p_2.q8_2 _queryBuilder) {
    _queryBuilder.b("price");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.q6_2 _queryBuilder2 = new p_2.q6_2(_builder);

    buildAmountField(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.b("title");
    _queryBuilder.b("image");

    _builder.append('{');
    p_2.w4_2 _queryBuilder3 = new p_2.w4_2(_builder);

    closeImageFieldsMultiple2(_queryBuilder3);

    _builder.append('}');

    _queryBuilder.b("availableForSale");
    _queryBuilder.b("compareAtPrice");

    _builder.append('{');
    p_2.q6_2 _queryBuilder4 = new p_2.q6_2(_builder);

    buildAmountFieldCompare(_queryBuilder4);

    _builder.append('}');

    _queryBuilder.b("selectedOptions");

    _builder.append('{');
    p_2.g9 _queryBuilder5 = new p_2.g9(_builder);

    buildSelectedOptions(_queryBuilder5);

    _builder.append('}');

    _queryBuilder.b("weight");
    _queryBuilder.b("weightUnit");
  }

  private static void buildVariantNodeMultiple(p_2.p8_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.q8_2 _queryBuilder2 = new p_2.q8_2(_builder);

    buildVariantFields(_queryBuilder2);

    _builder.append('}');
  }


  private static void buildVariantEdges(p_2.n8_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.p8_2 _queryBuilder2 = new p_2.p8_2(_builder);

    buildVariantNodeMultiple(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildVariantFields(p_2.q8_2 _queryBuilder) {
    buildPriceRangeField(_queryBuilder);
  }

  /**
   * Product fields for the products query. It asks for more than buildProductDetails: a metafield,
   * a larger image limit (100 instead of 10) and full variant data (100 instead of 40).
   */
  private static void buildProductFieldsMultiple(p_2.h8_2 _queryBuilder) {
    _queryBuilder.b("title");
    _queryBuilder.b("productType");
    _queryBuilder.b("availableForSale");
    _queryBuilder.b("metafield");

    StringBuilder _builder = _queryBuilder.a;
    // The metafield arguments are written as raw text inside parentheses: the key "location"
    // first, then what applyMetafieldKey adds. The closing ')' must come before the '{' of the
    // selection.
    _builder.append("(key:");

    d7.h_2.a(_builder, "location");

    applyMetafieldKey(_queryBuilder.new b_2(_builder));
    _builder.append(')');

    _builder.append('{');
    p_2.b6_2 _queryBuilder2 = new p_2.b6_2(_builder);

    closeImageSrcMultiple(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.d();

    _queryBuilder.b("priceRange");

    _builder.append('{');
    p_2.g8_2 _queryBuilder3 = new p_2.g8_2(_builder);

    buildMaxVariantPrice(_queryBuilder3);

    _builder.append('}');

    _queryBuilder.b("images");

    p_2.h8_2.a_2 _queryBuilder4 = _queryBuilder.new a_2(_builder);
    // The limit is applied before b_2.a is called on the same builder, and the order is the same
    // for the options and variants arguments below.
    applyImagesLimit100(_queryBuilder4);
    b_2.a(_queryBuilder4);

    _builder.append('{');
    p_2.t4_2 _queryBuilder5 = new p_2.t4_2(_builder);

    buildImageEdges(_queryBuilder5);

    _builder.append('}');

    _queryBuilder.b("options");

    p_2.h8_2.d _queryBuilder8 = _queryBuilder.new d(_builder);
    applyOptionsLimit(_queryBuilder8);
    b_2.a(_queryBuilder8);

    _builder.append('{');
    p_2.c8_2 _queryBuilder6 = new p_2.c8_2(_builder);

    buildOptionName(_queryBuilder6);

    _builder.append('}');

    _queryBuilder.b("variants");

    p_2.h8_2.e_2 _queryBuilder9 = _queryBuilder.new e_2(_builder);
    applyVariantsLimit(_queryBuilder9);
    b_2.a(_queryBuilder9);

    _builder.append('{');
    p_2.n8_2 _queryBuilder7 = new p_2.n8_2(_builder);

   buildVariantEdges(_queryBuilder7);

   _builder.append('}');
  }



  private static void buildProductNodeMultiple(p_2.a8_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.h8_2 _queryBuilder2 = new p_2.h8_2(_builder);

    buildProductFieldsMultiple(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildProductEdgesMultiple(p_2.y7_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.a8_2 _queryBuilder2 = new p_2.a8_2(_builder);

    buildProductNodeMultiple(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Root of the products query: at most 100 products matching the id filter, built as
   * products(args){edges{node{...}}}.
   */
  private static void buildProductsQuery(String ids, p_2.x8 _queryBuilder) {
    _queryBuilder.b("products");

    StringBuilder _builder = _queryBuilder.a;

    p_2.x8.c_2 _queryBuilder2 = _queryBuilder.new c_2(_builder);

    applyProductsArgs(ids, _queryBuilder2);
    b_2.a(_queryBuilder2);

    _builder.append('{');
    p_2.y7_2 _queryBuilder3 = new p_2.y7_2(_builder);

    buildProductEdgesMultiple(_queryBuilder3);

    _builder.append('}');
  }

  private static void buildImageEdgeNode(p_2.v4_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.w4_2 _queryBuilder2 = new p_2.w4_2(_builder);

    closeImageFields(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildImageEdgesQuery(p_2.t4_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.v4_2 _queryBuilder2 = new p_2.v4_2(_builder);

    buildImageEdgeNode(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildOptionNameQuery(p_2.c8_2 _queryBuilder) {
    _queryBuilder.b("name");
    _queryBuilder.d();
  }

  private static void buildAmountQuery(p_2.q6_2 _queryBuilder) {
    _queryBuilder.b("amount");
    _queryBuilder.d();
  }

  private static void buildAmountSelection(p_2.q6_2 _queryBuilder) {
    _queryBuilder.b("amount");
    _queryBuilder.d();
  }

  private static void buildPriceField(p_2.q8_2 _queryBuilder) {
    _queryBuilder.b("price");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.q6_2 _queryBuilder2 = new p_2.q6_2(_builder);

    buildAmountQuery(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.b("title");
    _queryBuilder.b("availableForSale");
    _queryBuilder.d(money -> buildAmountSelection(money));
  }

  private static void buildVariantNode(p_2.p8_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.q8_2 _queryBuilder2 = new p_2.q8_2(_builder);

    buildPriceField(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildVariantEdgesQuery(p_2.n8_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.p8_2 _queryBuilder2 = new p_2.p8_2(_builder);

    buildVariantNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Product fields used inside collections: up to 10 images, 100 options and 40 variants per
   * product.
   */
  private static void buildProductDetails(p_2.h8_2 _queryBuilder) {
    _queryBuilder.b("title");
    _queryBuilder.b("productType");
    _queryBuilder.b("availableForSale");
    _queryBuilder.d();
    _queryBuilder.b("priceRange");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.g8_2 _queryBuilder2 = new p_2.g8_2(_builder);

    buildPriceRange(_queryBuilder2);

    _builder.append('}');

    _queryBuilder.b("images");

    p_2.h8_2.a_2 _queryBuilder3 = _queryBuilder.new a_2(_builder);
    applyImagesLimit10(_queryBuilder3);
    b_2.a(_queryBuilder3);

    _builder.append('{');
    p_2.t4_2 _queryBuilder4 = new p_2.t4_2(_builder);

    buildImageEdgesQuery(_queryBuilder4);

    _builder.append('}');

    _queryBuilder.b("options");

    p_2.h8_2.d _queryBuilder7 = _queryBuilder.new d(_builder);
    applyOptionsLimitQuery(_queryBuilder7);
    b_2.a(_queryBuilder7);

    _builder.append('{');
    p_2.c8_2 _queryBuilder5 = new p_2.c8_2(_builder);

    buildOptionNameQuery(_queryBuilder5);

    _builder.append('}');

    _queryBuilder.b("variants");

    p_2.h8_2.e_2 _queryBuilder8 = _queryBuilder.new e_2(_builder);
    applyVariantsLimit40(_queryBuilder8);
    b_2.a(_queryBuilder8);

    _builder.append('{');
    p_2.n8_2 _queryBuilder6 = new p_2.n8_2(_builder);

    buildVariantEdgesQuery(_queryBuilder6);

    _builder.append('}');
  }

  private static void buildProductNode(p_2.a8_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.h8_2 _queryBuilder2 = new p_2.h8_2(_builder);

    buildProductDetails(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildProductEdgesQuery(p_2.y7_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.a8_2 _queryBuilder2 = new p_2.a8_2(_builder);

    buildProductNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Collection fields. The image selection is written as literal text, asking only for
   * originalSrc. Each collection then carries up to 100 products.
   */
  private static void buildCollectionFields(p_2.a2_2 _queryBuilder) {
    _queryBuilder.b("title");
    _queryBuilder.b("handle");
    _queryBuilder.e("location", args -> applyMetafieldArg(args),
        field -> closeImageSrc(field));
    _queryBuilder.d();
    _queryBuilder.b("image");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    _builder.append("originalSrc");
    _builder.append('}');

    _queryBuilder.b("products");

    p_2.a2_2.b_2 _queryBuilder2 = _queryBuilder.new b_2(_builder);
    applyCollectionProductsLimit(_queryBuilder2);
    b_2.a(_queryBuilder2);

    _builder.append('{');
    p_2.y7_2 _queryBuilder3 = new p_2.y7_2(_builder);

    buildProductEdgesQuery(_queryBuilder3);

    _builder.append('}');
  }


  private static void buildCollectionEdgeNode(p_2.z1_2 _queryBuilder) {
    _queryBuilder.b("node");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.a2_2 _queryBuilder2 = new p_2.a2_2(_builder);

    buildCollectionFields(_queryBuilder2);

    _builder.append('}');
  }

  private static void buildCollectionEdges(p_2.x1_2 _queryBuilder) {
    _queryBuilder.b("edges");

    StringBuilder _builder = _queryBuilder.a;

    _builder.append('{');
    p_2.z1_2 _queryBuilder2 = new p_2.z1_2(_builder);

    buildCollectionEdgeNode(_queryBuilder2);

    _builder.append('}');
  }

  /**
   * Root of the collections query: at most 100 collections matching the id filter, built as
   * collections(args){edges{node{...}}}.
   */
  private static void buildCollectionsQuery(String ids, p_2.x8 _queryBuilder) {
    _queryBuilder.b("collections");

    StringBuilder _builder = _queryBuilder.a;

    p_2.x8.a_2 _queryBuilder2 = _queryBuilder.new a_2(_builder);

    applyCollectionsArgs(ids, _queryBuilder2);
    b_2.a(_queryBuilder2);

    _builder.append('{');
    p_2.x1_2 _queryBuilder3 = new p_2.x1_2(_builder);

    buildCollectionEdges(_queryBuilder3);

    _builder.append('}');
  }

  /**
   * The 100 here caps how many products come back, even if more ids are listed in the filter.
   */
  private static void applyProductsArgs(String ids, p_2.x8.c_2 $this$productsArgs) {
    $this$productsArgs.c(100);
    $this$productsArgs.d(ids);
  }

  private static void applyCollectionsArgs(String ids, p_2.x8.a_2 $this$collectionsArgs) {
    $this$collectionsArgs.c(100);
    $this$collectionsArgs.d(ids);
  }

  private static void applyMetafieldKey(p_2.h8_2.b_2 $this$metafield) {
    $this$metafield.c("custom");
  }

  private static void applyMetafieldArg(p_2.a2_2.a_2 $this$metafield) {
    $this$metafield.c("custom");
  }

  private static void closeImageSrc(p_2.b6_2 $this$src) {
    $this$src.d();
  }

  private static void closeImageSrcMultiple(p_2.b6_2 $this$src) {
    $this$src.d();
  }

  private static void applyImagesLimit100(p_2.h8_2.a_2 $this$images) {
    $this$images.c(100);
  }

  private static void applyImagesLimit10(p_2.h8_2.a_2 $this$images) {
    $this$images.c(10);
  }

  private static void closeImageFieldsMultiple(p_2.w4_2 $this$emptyDoNothingLambda) {
    $this$emptyDoNothingLambda.d();
  }
  private static void closeImageFieldsMultiple2(p_2.w4_2 $this$emptyDoNothingLambda) {
    $this$emptyDoNothingLambda.d();
  }
  private static void closeImageFields(p_2.w4_2 $this$emptyDoNothingLambda) {
    $this$emptyDoNothingLambda.d();
  }

  private static void applyOptionsLimit(p_2.h8_2.d $this$options) {
    $this$options.c(100);
  }
  private static void applyOptionsLimitQuery(p_2.h8_2.d $this$options) {
    $this$options.c(100);
  }

  private static void applyVariantsLimit(p_2.h8_2.e_2 $this$variants) {
    $this$variants.c(100);
  }

  private static void applyVariantsLimit40(p_2.h8_2.e_2 $this$variants) {
    $this$variants.c(40);
  }

  private static void applyCollectionProductsLimit(p_2.a2_2.b_2 $this$products) {
    $this$products.c(100);
  }

  private static void buildPriceRange(p_2.g8_2 $this$priceRange) {
    $this$priceRange.d(money -> buildAmountOnlyQuery(money));
  }

  private static void buildAmountOnlyQuery(p_2.q6_2 $this$addAmountField) {
    $this$addAmountField.b("amount");
    $this$addAmountField.d();
  }



  }
