package com.belsatra.ecommerce.ui.activities;

import app.graphql.p_2;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belsatra.ecommerce.adapters.Confirm_ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.ProductSizeAdapter;
import com.belsatra.ecommerce.adapters.Product_metafield_adapter;
import com.belsatra.ecommerce.adapters.Productdetail_review_adapter;
import com.belsatra.ecommerce.adapters.SpinnerAdapter2;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.models.MoneyModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductPriceRangeModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.LocationViewModel;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.smarteist.autoimageslider.SliderView;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives size-click callbacks from ProductSizeAdapter and select-click callbacks from
 * Confirm_ProductSizeAdapter, so instances of this activity can be passed to those adapters as
 * their listener.
 */
public class ProductDetailsActivity extends AppCompatActivity implements ProductSizeAdapter.SizeClickListener, Confirm_ProductSizeAdapter.SelectClickListener {
    SpinnerAdapter2 spinnerAdapter;
    RecyclerView recyclerView,addrecycler,metarecycler;
    RelativeLayout relMain, relProgress, relmeta,relreview,relq,relSizeList, relProdTitle, relDescription, linImg, star_layout, spinner_layout1;
    ConstraintLayout relBanner;
    TextView prodName, prodPrice, txtSize, txtDescTitle, txtStockOut, txtquantityTitle, txtquantityTitle_pop;
    String itemid;
    ImageView imgBack,imgCart,spinner_down,spinner_up,close_address;
    RatingBar five_star,fourstar,three_star,twostar,onestar,star;
    Spinner quantitycount;
    LinearLayout relBotom, item_count_layout;
    ProgressBar progressBar;
    private BottomSheetBehavior bottomSheetBehavior;
    View bottomSheet;
    RelativeLayout above_bottomsheet;
    Product_metafield_adapter product_metafield_adapter;
    private Productdetail_review_adapter review_adapter;
    MaterialButton btnCart, btnBuy, add_cart,btnbuyall;
    ImageButton imgShare, imgBtnWshLstFill, imgBtnWishList,goto_cart;
    LocationViewModel locationViewModel;
    WebView txtDesc;
    SliderView sliderView;
    CoordinatorLayout back_sheet;
    String image_first;
    private final static int TOAST_DURATION = 1000;
    /**
     * Static, so one Toast reference is shared by every instance of this activity rather than held
     * per screen.
     */
    private static Toast toast;
    boolean isgotocart,delete_buymodel;
    int pos = 0;
    int quantity_available = 0;
    double total_price;
    int spinner_qty;
    int varient_qty;
    RecyclerView productdetail_review;
    ViewStub stubreviw;
    CustomSpinner itemCount;
    SpinnerAdapter2 spinnerAdapter2;
    RatingBar total_star;
    TextView txtquantityavailable,cartCountTxt,prodmaxprice,txtreview,txtmetafield;
    String constants = "";
    int screenHeight;
    DisplayMetrics displayMetrics;
    List<BuyProductModel>buyProductModelList1;
    List<CartProductModel> cartProductModelList;
    List<String> qty,metafield_id;
    List<ProductVariantoptionModel> productVariantoptionModel,varient_productvarient;
    ProductModel productModelData;
    ProductDetailsViewModel productDetailsViewModel;
    CartViewModel cartViewModel;
    ArrayList<String>product_image=new ArrayList<>();
    List<AddressModel> addressModelList;
    List<ProductModel> productModelLists,productModelList1;
    GridLayout list_rating;
    List<String> varient_image=new ArrayList<>();
    List<WishlistModel> wishlistModelList;
    BuyViewModel buyViewModel;
    List<ProductVariantModel> variantList;
    WishListViewModel wishListViewModel;
    Boolean buyclick,isempty,toast_display,size_check,hasid;
    String selectedid;
    boolean available,isAdded_cart,isbuynow,added_cart,isDropdownShown,allisoutofstock;
    AppBarLayout appBarLayout;
    List<String> availableitem,notavailableitem,firstitem,confirmfirstitem;
    List<SelectedOptionModel>availableforsale,notavailableforsale;
    List<ProductVariantModel>availableforsaless,notavailableforsaless;
    Cart_CheckoutViewModel cart_checkoutViewModel;
    AddressViewModel addressViewModel;
    /**
     * Maps one GraphQL product node into a ProductModel. The metafield_id list is passed through
     * as given, not copied, so later changes to it show in the returned model.
     */
    private ProductModel getMappedProductsMultiple(p_2.z7_2 node,List<String>metafield_id) {
        List<SelectedOptionModel> selectedOptionModelList;
        // variant nodes are collected here but not used further
        ArrayList productVariantNodeList = new ArrayList<>();
        List<ProductVariantModel> productVariantModelList = new ArrayList<>();
        // Variants are mapped in edge-list order. An empty edge list yields a product with an
        // empty variant list, not null.
        List<p_2.o8_2> productVariantEdgeList = node.j().t().j();
        for (p_2.o8_2 productVariantEdge : productVariantEdgeList) {
            // A new option list is created for each variant so that no two ProductVariantModels
            // share one list.
            selectedOptionModelList = new ArrayList<>();
            // Each variant's options are copied in order, one SelectedOptionModel per entry. A
            // variant with no options gets an empty list.
            for (int i = 0; i < productVariantEdge.j().n().size(); i++) {
                selectedOptionModelList.add(new SelectedOptionModel(
                        productVariantEdge.j().n().get(i).j(), productVariantEdge.j().n().get(i).k()
                ));
            }
            productVariantNodeList.add(productVariantEdge.j());
            // The last two arguments are narrowed with floatValue() and converted with toString().
            // A null in either place throws NullPointerException and stops the whole mapping.
            productVariantModelList.add(new ProductVariantModel(
                    productVariantEdge.j().j(), productVariantEdge.j().l().a,
                    productVariantEdge.j().k(), productVariantEdge.j().m(), selectedOptionModelList,
                    productVariantEdge.j().o(), productVariantEdge.j().p().floatValue(), productVariantEdge.j().q().toString()
            ));
        }
        // Both MoneyModels call toString() on a nested value, so that value must be non-null in
        // both places or the mapping throws.
        ProductPriceRangeModel productPriceRangeModel = new ProductPriceRangeModel(new MoneyModel(node.j().q().j().j(),
                node.j().q().j().k().toString()), new MoneyModel(node.j().q().k().j(),
                node.j().q().k().k().toString()));
        // The returned model holds the variant list built above, in the same order as the edges.
        return new ProductModel(node.j().j(), node.j().k(), node.j().l(),
                metafield_id, node.j().m().a, node.j().r(),
                node.j().s(), productPriceRangeModel, productVariantModelList
        );
    }}
