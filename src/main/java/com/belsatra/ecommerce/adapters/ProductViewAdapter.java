/*
 * Binds products into a RecyclerView using one of three row layouts; every row uses the layout
 * named by the style entry at typePosition. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it through that holder's setView, then wires cart and wishlist state.
 * Wishlist and cart rows arrive as LiveData from view models scoped to the host activity, and each
 * holder keeps its own observers, swapping them on every rebind. Clicks pass a product id to the
 * Addtocartinterface callback, open the cart or details screen, or insert and delete wishlist
 * rows. The context must be a ProductView, the lifecycle owner of every observer.
 */
package com.belsatra.ecommerce.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.jsonModel.Products;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;

import java.util.Currency;
import java.util.List;

/**
 * Rows come from productModelList. The style list in products chooses the layout and image mode,
 * and its "price-range" entry changes how prices show. The holders are inner, not static, classes,
 * so their setView can read products.
 */
public class ProductViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be a ProductView, because it is cast to one for ViewModelProvider and for every observe
     * call. It also supplies resources, the window service and startActivity.
     */
    Context context;
    /**
     * Holds the latest wishlist delivered by any observer, whether from the constructor or from a
     * holder, and is null until the first delivery. The filled-heart click handlers scan it to
     * find the rows to delete.
     */
    List<WishlistModel> wishlistModelList;
    /**
     * Holds the latest cart list. Each cart observer assigns it and then scans it at once, and
     * nothing else in the adapter reads it.
     */
    List<CartProductModel> cartProductModelList;
    /**
     * Both view models are obtained in the constructor from the host activity's ViewModelProvider,
     * so they are the instances that the activity itself gets for these classes.
     */
    WishListViewModel wishListViewModel;
    CartViewModel cartViewModel;
    /**
     * Backing list of rows. updateList clears and refills this same object, so the list the caller
     * passed to the constructor changes with it.
     */
    List<ProductModel> productModelList ;
    /**
     * Its getStyle() list holds layout and image tokens at the two positions below, and setView
     * checks that list for a "price-range" entry.
     */
    Products products;
    /**
     * Indexes into products.getStyle(). typePosition picks GRID_SQR, GRID_VRTCL or GRID_LIST, and
     * fillTypePosition picks IMG_FILL or IMG_FIT. Both must be in range of that list, or get
     * throws IndexOutOfBoundsException.
     */
    int typePosition, fillTypePosition;
    /**
     * Passed unchanged into each holder's setView.
     */
    String brand;
    /**
     * Receives the product id when the cart button is pressed while its label is anything other
     * than "Go To Cart".
     */
    Addtocartinterface addtocart;

    /**
     * pos becomes typePosition and pos2 becomes fillTypePosition. The two observers registered
     * here only keep the shared list fields current, and they stay registered until the host
     * activity is destroyed.
     */
    public ProductViewAdapter(List<ProductModel> productModelList, Products products, Context context, String brand, int pos, int pos2,Addtocartinterface addtocartinterface) {
        this.products = products;
        this.context = context;
        this.brand = brand;
        this.productModelList = productModelList;
        this.typePosition = pos;
        this.fillTypePosition = pos2;
        this.addtocart=addtocartinterface;
        // ViewModelProvider keyed on the activity returns the activity-scoped instance and creates
        // it on the first request, so the adapter shares wishlist state with the activity.
        wishListViewModel = new ViewModelProvider((ProductView) context).get(WishListViewModel.class);
        // LiveData calls onChanged only while the owner is at least started. It delivers the
        // current value once that state is reached.
        wishListViewModel.getAllWishlistItems().observe((ProductView) context, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlist) {
                  wishlistModelList = wishlist;
            }
        });
        cartViewModel = new ViewModelProvider((ProductView)context).get(CartViewModel.class);
        // Same pattern for cart rows, filling cartProductModelList.
        cartViewModel.getAllCartItems().observe((ProductView) context, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProduct) {
                cartProductModelList = cartProduct;
            }
        });
    }

    /**
     * Replaces the view's background with a new rectangle filled with one solid colour, dropping
     * any background set by the layout. The square and vertical cards use it to paint themselves
     * white.
     */
    public static void customView(View view, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        view.setBackground(shape);
    }

    public int getDpvalue(int dpValue) {
        // Always converts a fixed 12dp to pixels; the argument is not used.
        float f = 12.0f;
        Resources r = context.getResources();
        // Worked example: at a display density of 2.0 the result is 24 px. At 2.625 it is 31.5,
        // which Math.round turns into 32.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, r.getDisplayMetrics()));
        return px;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = AppUtils.inflateView(parent, R.layout.product_view_grid_square, parent, false);
                return new ProductListViewHolder1(view);
            case 1:
                view = AppUtils.inflateView(parent, R.layout.product_view_grid_vertical, parent, false);
                return new ProductListViewHolder2(view);
            case 2:
                view = AppUtils.inflateView(parent, R.layout.product_view_grid_list, parent, false);
                return new ProductListViewHolder3(view);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the backing list, so after notifyDataSetChanged it reflects the in-place refill
        // done by updateList.
        return productModelList.size();
    }

    /**
     * The position is ignored, so every row gets the type named by the style entry at
     * typePosition. For example, a style list ["GRID_LIST", "IMG_FIT"] with typePosition 0 gives
     * type 2 for all rows. These numbers must match the cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        switch (products.getStyle().get(typePosition)) {
            case "GRID_VRTCL":
                return 1;
            case "GRID_LIST":
                return 2;
            case "GRID_SQR":
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Returns the default display's width in pixels, read fresh from WindowManager on each call.
     * Only the square layout uses it, to size its image.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;
    }

    /**
     * Each call fills one holder for the product at position. The outer switch repeats
     * getItemViewType's test on the same style entry, so each cast matches the holder class that
     * onCreateViewHolder built. Every branch runs the same steps in order: image mode, text and
     * prices, cart button, cart observer, wishlist observer, heart clicks.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Becomes true only for IMG_FILL. In that case setView loads the image into the fill view
        // instead of the fit view.
        boolean mapfill = false;
        // Captured at bind time. The cart button and both observers use this product, while the
        // heart and row click handlers look the product up again through getAdapterPosition when
        // clicked.
        final ProductModel productModel = productModelList.get(position);
      Log.e("fav: ", String.valueOf(productModelList.get(position).isFavorite()));
        // A style token outside the three cases skips every branch, so only the row click listener
        // below is set.
        switch (products.getStyle().get(typePosition)) {
            case "GRID_SQR":

                // An image token other than IMG_FILL or IMG_FIT changes neither view's visibility
                // and leaves mapfill false, so the image still goes to the fit view.
                switch (products.getStyle().get(fillTypePosition)) {
                    case "IMG_FILL":
                        // The fill image's height below is half the screen width minus 12dp in
                        // pixels. On a 1080 px wide screen at density 2.0 that gives 540 - 24 =
                        // 516 px.
                        mapfill = true;
                        ((ProductListViewHolder1) holder).imgProductFill.getLayoutParams().height = getScreenWidth() / 2 - getDpvalue(1);

                        ((ProductListViewHolder1) holder).imgProductFill.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder1) holder).imgProductFit.setVisibility(View.GONE);

                        break;
                    // getDpvalue(17) also yields 12dp, so the fit image gets the same height as
                    // the fill image: 516 px in the example above.
                    case "IMG_FIT":
                        ((ProductListViewHolder1) holder).imgProductFit.getLayoutParams().height = (getScreenWidth() / 2 - getDpvalue(17));

                        ((ProductListViewHolder1) holder).imgProductFit.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder1) holder).imgProductFill.setVisibility(View.GONE);

                        break;
                }

                // Reads the first variant from getVariantBySelectedOptions, so each product needs
                // at least one, or get(0) throws. A missing compare-at price becomes "", which
                // setView treats as no compare price, and a product without images passes "" as
                // the URL. The setView arguments that follow are the min price's currency code,
                // the max amount, the min amount and then the compare-at amount.
                String compareAtPrice = productModel.getVariantBySelectedOptions().get(0).getCompareAtPrice()!= null ? ((ProductVariantModel) productModel.getVariantBySelectedOptions().get(0)).getCompareAtPrice().getAmount() : "";
                ((ProductListViewHolder1) holder).setView(brand, productModel.getTitle(), productModel.getDescription(), productModel.getPriceRange().getMinVariantPrice().getCurrencyCode(),
                        productModel.getPriceRange().getMaxVariantPrice().getAmount(),productModel.getPriceRange().getMinVariantPrice().getAmount(),
                        compareAtPrice, productModel.getImage().size() > 0 ? productModel.getImage().get(0) : "", mapfill,productModel);
                    ((ProductListViewHolder1) holder).addtocart_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label is the only state here. "Go To Cart" opens CartActivity
                            // with a "cart" extra and the current MainActivity.tab under "tabbar".
                            // Any other label hands the product id to the Addtocartinterface
                            // callback. Only the cart observer below changes the label.
                            Log.e("onMoveToCart:m ",productModel.getId());
                            if(((ProductListViewHolder1) holder).addtocart_btn.getText().toString().equals("Go To Cart")) {
                                Intent ii=new Intent(context, CartActivity.class);
                                ii.putExtra("cart","cart");
                                ii.putExtra("tabbar",MainActivity.tab);
                                context.startActivity(ii);
                            }else
                                addtocart.onMoveToCart(productModel.getId());

                        }
                    });
                    // This replaces the holder's previous cart observer with a new one, with the
                    // ProductView host as owner. LiveData delivers the current list at once while
                    // the host is at least started. The label is only ever changed to "Go To Cart"
                    // here, and no branch sets it back.
                    if (((ProductListViewHolder1) holder).cartObserver != null)
                        cartViewModel.getAllCartItems().removeObserver(((ProductListViewHolder1) holder).cartObserver);
                    ((ProductListViewHolder1) holder).cartObserver = new Observer<List<CartProductModel>>(){
                        @Override
                        public void onChanged(List<CartProductModel> carts) {
                            // Refreshes the shared field first, because the scan below reads that
                            // field rather than carts.
                            cartProductModelList = carts;
                            if (carts != null) {
                                for (int i=0;i<cartProductModelList.size();i++){
                                    // Compares this product's id with each cart row's prodId.
                                    // Every match sets the same label, and the loop does not stop
                                    // early. Example: with cart rows for A and B and product B
                                    // bound, only the second pass changes the label.
                                    if (productModel.getId().equals(cartProductModelList.get(i).getProdId()))
                                    ((ProductListViewHolder1) holder).addtocart_btn.setText("Go To Cart");

                                }
                            }
                        }};
                    // Because the old observer was removed first, each holder has at most one cart
                    // observer of its own at a time.
                    cartViewModel.getAllCartItems().observe((ProductView)context, ((ProductListViewHolder1) holder).cartObserver);

            // This replaces the holder's previous wishlist observer, with the ProductView host as
            // owner. Each delivery rewrites wishlistModelList, which the heart click handlers below
            // iterate.
            if (((ProductListViewHolder1) holder).wishlistObserver != null)
                wishListViewModel.getAllWishlistItems().removeObserver(((ProductListViewHolder1) holder).wishlistObserver);
            ((ProductListViewHolder1) holder).wishlistObserver = new Observer<List<WishlistModel>>() {
                @Override
                public void onChanged(List<WishlistModel> wishlist) {
                     wishlistModelList = wishlist;

                    if (wishlist != null && !wishlist.isEmpty()) {
                        // An empty wishlist goes to the branch below, which resets both hearts.
                        for(int i=0;i<wishlistModelList.size();i++){
                            // With the feature flag false, each pass hides the outline heart, and
                            // the line after the branch hides the filled one, so both stay hidden.
                            if (SplashActivity.wishlist_value.equals(false)){
                                ((ProductListViewHolder1) holder).imgFav.setVisibility(View.GONE);
                            }else {
                                // A match shows the filled heart and returns, skipping the
                                // trailing hide. Example for product P with rows [X, P]: pass one
                                // shows the outline and hides the filled heart, then pass two
                                // matches and returns with only the filled heart visible. With no
                                // match, the last pass leaves the outline shown and the filled
                                // heart hidden.
                                if (productModel.getId().equals(wishlistModelList.get(i).getProdId())) {
                                    Log.e("ProductListViewHolder1","yes");
                                    ((ProductListViewHolder1) holder).imgFav.setVisibility(View.GONE);
                                    ((ProductListViewHolder1) holder).imgFavFill.setVisibility(View.VISIBLE);
                                    return;
                                }else{
                                    Log.e("ProductListViewHolder1","no");
                                    ((ProductListViewHolder1) holder).imgFav.setVisibility(View.VISIBLE);
                                }
                            }

                            ((ProductListViewHolder1) holder).imgFavFill.setVisibility(View.GONE);
                        }
                          
                    } else {
                    // With a null or empty list, the outline heart shows only when the wishlist feature is
                    // on, and the filled heart is always hidden.
                    if (SplashActivity.wishlist_value.equals(false)){
                        ((ProductListViewHolder1) holder).imgFav.setVisibility(View.GONE);
                    }else {
                        Log.e("ProductListViewHolder1","null");
                        ((ProductListViewHolder1) holder).imgFav.setVisibility(View.VISIBLE);
                    }
                    ((ProductListViewHolder1) holder).imgFavFill.setVisibility(View.GONE);
                    }
                }
            };
            // Registered only after the old observer is removed, so this holder's hearts follow
            // the product bound last rather than an earlier one.
            wishListViewModel.getAllWishlistItems().observe((ProductView) context, ((ProductListViewHolder1) holder).wishlistObserver);

            ((ProductListViewHolder1) holder).imgFavFill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes every wishlist row whose prodId equals the clicked product's id, so
                    // duplicates all go, with one toast per deleted row. The hearts are flipped
                    // straight away, and the wishlist observer repaints them on its next delivery.
                    for(int i=0;i<wishlistModelList.size();i++) {
                        if(productModelList.get(holder.getAdapterPosition()).getId().equals( wishlistModelList.get(i).getProdId()) ){
                            wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                            // Clears the favourite flag on the product in productModelList to
                            // match the deleted row.
                            productModelList.get(holder.getAdapterPosition()).setFavorite(false);
                            Toast.makeText(context, R.string.wishlist_removed,Toast.LENGTH_SHORT).show();
                        }
                    }
                    ((ProductListViewHolder1) holder).imgFav.setVisibility(View.VISIBLE);
                    ((ProductListViewHolder1) holder).imgFavFill.setVisibility(View.GONE);
                }
            });

            ((ProductListViewHolder1) holder).imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // Builds the wishlist row from the product at the holder's current
                        // position and from its first variant.
                        WishlistModel wishlistModel =new WishlistModel();
                        wishlistModel.setTitle(productModelList.get(holder.getAdapterPosition()).getTitle());
                        wishlistModel.setDescreption(productModelList.get(holder.getAdapterPosition()).getDescriptionHtml());
                        // The price string must parse as a number: "249.50" becomes 249.5. A
                        // non-numeric amount makes Double.parseDouble throw NumberFormatException
                        // before anything is inserted.
                        wishlistModel.setPrice(Double.parseDouble((productModelList.get(holder.getAdapterPosition())).getVariantBySelectedOptions().get(0).getPrice().getAmount()));
                        String imageUrl="";
                        if (!productModelList.get(holder.getAdapterPosition()).getImage().isEmpty()) {
                           imageUrl = productModelList.get(holder.getAdapterPosition()).getImage().get(0);
                        }
                        // The discount field holds the first variant's compare-at amount parsed to
                        // a double, or 0.0 when that variant has none.
                        wishlistModel.setDiscount(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ?Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()):0.0);
                        wishlistModel.setImageUrl(imageUrl);
                        // The item id is the variant's id, while prodId is the product's id. The
                        // observers and the delete handler match on prodId only.
                        wishlistModel.setItemId(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getId());
                        wishlistModel.setSelectedOptions(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions());
                        wishlistModel.setProdId(productModelList.get(holder.getAdapterPosition()).getId());
                        wishlistModel.setAvailable(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).isAvailableForSale());
                        // The hearts switch immediately below, and the wishlist observer repaints
                        // them from the stored list on its next delivery.
                        wishListViewModel.insertWishlistProduct(wishlistModel);
                        // Logs the first variant, serialised to JSON by Gson.
                        Log.e("Product variant", new Gson().toJson(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0)));
                        Toast.makeText(context, R.string.wishlist_added,Toast.LENGTH_SHORT).show();
                    ((ProductListViewHolder1) holder).imgFav.setVisibility(View.GONE);
                    ((ProductListViewHolder1) holder).imgFavFill.setVisibility(View.VISIBLE);

                }
            });
            break;

            // Same flow as the square branch, except that image heights are left as the layout
            // sets them.
            case "GRID_VRTCL":

                switch (products.getStyle().get(fillTypePosition)) {
                    case "IMG_FILL":
                        // IMG_FILL again routes the image to the fill view. Any other token leaves
                        // both image views as they are.
                        mapfill = true;
                        ((ProductListViewHolder2) holder).imgProductFill.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder2) holder).imgProductFit.setVisibility(View.GONE);

                        break;
                    case "IMG_FIT":
                        ((ProductListViewHolder2) holder).imgProductFit.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder2) holder).imgProductFill.setVisibility(View.GONE);

                        break;
                }


                 // Reuses the compareAtPrice variable declared in the GRID_SQR case. Java scopes a
                 // local declared in a switch case to the whole switch block, so here it is
                 // assigned rather than redeclared.
                 compareAtPrice =  productModel.getVariantBySelectedOptions().get(0).getCompareAtPrice()!= null ? ((ProductVariantModel) productModel.getVariantBySelectedOptions().get(0)).getCompareAtPrice().getAmount() : "";
                ((ProductListViewHolder2) holder).setView(brand, productModel.getTitle(), productModel.getDescription(), productModel.getPriceRange().getMinVariantPrice().getCurrencyCode(),
                        productModel.getPriceRange().getMaxVariantPrice().getAmount(),productModel.getPriceRange().getMinVariantPrice().getAmount(), compareAtPrice,
                        productModel.getImage().size() > 0 ? productModel.getImage().get(0) : "", mapfill,productModel);
                    ((ProductListViewHolder2) holder).addtocart_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("onMoveToCart:m ",productModel.getId());
                            // Same label test as the square card: "Go To Cart" opens the cart
                            // screen, and any other label goes to the callback.
                            if(((ProductListViewHolder2) holder).addtocart_btn.getText().toString().equals("Go To Cart")) {
                                Intent ii=new Intent(context, CartActivity.class);
                                ii.putExtra("cart","cart");
                                ii.putExtra("tabbar",MainActivity.tab);
                                context.startActivity(ii);
                            }else
                                addtocart.onMoveToCart(productModel.getId());
                        }
                    });
                    // Swaps this holder's cart observer for one bound to the current product, as
                    // in the square branch.
                    if (((ProductListViewHolder2) holder).cartObserver != null)
                        cartViewModel.getAllCartItems().removeObserver(((ProductListViewHolder2) holder).cartObserver);
                    ((ProductListViewHolder2) holder).cartObserver = new Observer<List<CartProductModel>>(){
                        @Override
                        public void onChanged(List<CartProductModel> carts) {
                            cartProductModelList = carts;
                            if (carts != null) {
                                for (int i=0;i<cartProductModelList.size();i++){
                                    if (productModel.getId().equals(cartProductModelList.get(i).getProdId()))
                                    ((ProductListViewHolder2) holder).addtocart_btn.setText("Go To Cart");

                                }
                            }
                        }};
                    cartViewModel.getAllCartItems().observe((ProductView) context, ((ProductListViewHolder2) holder).cartObserver);

                // The wishlist observer is replaced the same way and follows the same heart rules
                // as the square card.
                if (((ProductListViewHolder2) holder).wishlistObserver != null)
                    wishListViewModel.getAllWishlistItems().removeObserver(((ProductListViewHolder2) holder).wishlistObserver);
                ((ProductListViewHolder2) holder).wishlistObserver = new Observer<List<WishlistModel>>() {
                    @Override
                    public void onChanged(List<WishlistModel> wishlist) {
                         wishlistModelList = wishlist;

                        // A match leaves only the filled heart visible, no match leaves only the
                        // outline, and the flag set to false hides both.
                        if (wishlist != null && !wishlist.isEmpty()) {
                            for(int i=0;i<wishlistModelList.size();i++){
                                if (SplashActivity.wishlist_value.equals(false)){
                                    ((ProductListViewHolder2) holder).imgFav.setVisibility(View.GONE);
                                }else {
                                    if (productModel.getId().equals(wishlistModelList.get(i).getProdId())) {
                                        Log.e("ProductListViewHolder1","yes");
                                        ((ProductListViewHolder2) holder).imgFav.setVisibility(View.GONE);
                                        ((ProductListViewHolder2) holder).imgFavFill.setVisibility(View.VISIBLE);
                                        return;
                                    }else{
                                        Log.e("ProductListViewHolder1","no");
                                        ((ProductListViewHolder2) holder).imgFav.setVisibility(View.VISIBLE);
                                    }
                                }

                                ((ProductListViewHolder2) holder).imgFavFill.setVisibility(View.GONE);
                            }
                        }else {
                            if (SplashActivity.wishlist_value.equals(false)){
                                ((ProductListViewHolder2) holder).imgFav.setVisibility(View.GONE);
                            }else {
                                Log.e("ProductListViewHolder1","null");
                                ((ProductListViewHolder2) holder).imgFav.setVisibility(View.VISIBLE);
                            }
                            ((ProductListViewHolder2) holder).imgFavFill.setVisibility(View.GONE);                        }
                    }
                };
                wishListViewModel.getAllWishlistItems().observe((ProductView) context, ((ProductListViewHolder2) holder).wishlistObserver);

                ((ProductListViewHolder2) holder).imgFavFill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes every matching wishlist row for the product at the current
                        // position, then shows the outline heart.
                        for(int i=0;i<wishlistModelList.size();i++) {
                            if(productModelList.get(holder.getAdapterPosition()).getId().equals( wishlistModelList.get(i).getProdId()) ){
                                wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                                productModelList.get(holder.getAdapterPosition()).setFavorite(false);
                                Toast.makeText(context, R.string.wishlist_removed,Toast.LENGTH_SHORT).show();
                            }
                        }
                        ((ProductListViewHolder2) holder).imgFav.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder2) holder).imgFavFill.setVisibility(View.GONE);
                    }
                });

                ((ProductListViewHolder2) holder).imgFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds and inserts a wishlist row with the same fields as the square
                        // branch, including the parse of the first variant's price.
                        WishlistModel wishlistModel =new WishlistModel();
                        wishlistModel.setTitle(productModelList.get(holder.getAdapterPosition()).getTitle());
                        wishlistModel.setDescreption(productModelList.get(holder.getAdapterPosition()).getDescriptionHtml());
                        wishlistModel.setPrice(Double.parseDouble((productModelList.get(holder.getAdapterPosition())).getVariantBySelectedOptions().get(0).getPrice().getAmount()));
                        String imageUrl="";
                        if (!productModelList.get(holder.getAdapterPosition()).getImage().isEmpty()) {
                            imageUrl = productModelList.get(holder.getAdapterPosition()).getImage().get(0);
                        }
                        wishlistModel.setDiscount(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ?Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()):0.0);
                        wishlistModel.setImageUrl(imageUrl);
                        wishlistModel.setItemId(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getId());
                        wishlistModel.setSelectedOptions(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions());
                        wishlistModel.setProdId(productModelList.get(holder.getAdapterPosition()).getId());
                        wishlistModel.setAvailable(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).isAvailableForSale());
                        wishListViewModel.insertWishlistProduct(wishlistModel);
                        Log.e("Product variant", new Gson().toJson(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0)));
                        Toast.makeText(context, R.string.wishlist_added,Toast.LENGTH_SHORT).show();
                        ((ProductListViewHolder2) holder).imgFav.setVisibility(View.GONE);
                        ((ProductListViewHolder2) holder).imgFavFill.setVisibility(View.VISIBLE);
                    }
                });
                break;

            // List layout: the same steps as the grid branches, again without any height change.
            case "GRID_LIST":

                switch (products.getStyle().get(fillTypePosition)) {
                    case "IMG_FILL":
                        mapfill = true;
                        ((ProductListViewHolder3) holder).imgProductFill.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder3) holder).imgProductFit.setVisibility(View.GONE);
                        break;
                    case "IMG_FIT":
                        ((ProductListViewHolder3) holder).imgProductFit.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder3) holder).imgProductFill.setVisibility(View.GONE);

                        break;
                }

                // Same first-variant requirement and "" fallback as in the grid branches.
                compareAtPrice =  productModel.getVariantBySelectedOptions().get(0).getCompareAtPrice()!= null ? ((ProductVariantModel) productModel.getVariantBySelectedOptions().get(0)).getCompareAtPrice().getAmount() : "";

                ((ProductListViewHolder3) holder).setView(brand, productModel.getTitle(), productModel.getDescription(), productModel.getPriceRange().getMinVariantPrice().getCurrencyCode(),
                        productModel.getPriceRange().getMaxVariantPrice().getAmount(),productModel.getPriceRange().getMinVariantPrice().getAmount(), compareAtPrice,
                        productModel.getImage().size() > 0 ? productModel.getImage().get(0) : "", mapfill,productModel);
                    ((ProductListViewHolder3) holder).addtocart_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("onMoveToCart:m ",productModel.getId());
                            // Same label test: "Go To Cart" opens CartActivity, and any other
                            // label calls onMoveToCart.
                            if(((ProductListViewHolder3) holder).addtocart_btn.getText().toString().equals("Go To Cart")) {
                                Intent ii=new Intent(context, CartActivity.class);
                                ii.putExtra("cart","cart");
                                ii.putExtra("tabbar",MainActivity.tab);
                                context.startActivity(ii);
                            }else
                                addtocart.onMoveToCart(productModel.getId());
                        }
                    });
                    // Swaps in a cart observer bound to this product, removing the one from the
                    // previous bind.
                    if (((ProductListViewHolder3) holder).cartObserver != null)
                        cartViewModel.getAllCartItems().removeObserver(((ProductListViewHolder3) holder).cartObserver);
                    ((ProductListViewHolder3) holder).cartObserver = new Observer<List<CartProductModel>>(){
                        @Override
                        public void onChanged(List<CartProductModel> carts) {
                            cartProductModelList = carts;
                            if (carts != null) {
                                for (int i=0;i<cartProductModelList.size();i++){
                                    if (productModel.getId().equals(cartProductModelList.get(i).getProdId()))
                                    ((ProductListViewHolder3) holder).addtocart_btn.setText("Go To Cart");

                                }
                            }
                        }};
                    cartViewModel.getAllCartItems().observe((ProductView) context, ((ProductListViewHolder3) holder).cartObserver);

                // Swaps in a wishlist observer bound to this product, removing the one from the
                // previous bind.
                if (((ProductListViewHolder3) holder).wishlistObserver != null)
                    wishListViewModel.getAllWishlistItems().removeObserver(((ProductListViewHolder3) holder).wishlistObserver);
                ((ProductListViewHolder3) holder).wishlistObserver = new Observer<List<WishlistModel>>() {
                    @Override
                    public void onChanged(List<WishlistModel> wishlist) {
                        wishlistModelList = wishlist;

                        // Same heart rules as the square card: a match leaves only the filled
                        // heart, no match leaves only the outline, and the flag set to false hides
                        // both.
                        if (wishlist != null && !wishlist.isEmpty()) {
                            for(int i=0;i<wishlistModelList.size();i++){
                                if (SplashActivity.wishlist_value.equals(false)){
                                    ((ProductListViewHolder3) holder).imgFav.setVisibility(View.GONE);
                                }else {
                                    if (productModel.getId().equals(wishlistModelList.get(i).getProdId())) {
                                        Log.e("ProductListViewHolder1","yes");
                                        ((ProductListViewHolder3) holder).imgFav.setVisibility(View.GONE);
                                        ((ProductListViewHolder3) holder).imgFavFill.setVisibility(View.VISIBLE);
                                        return;
                                    }else{
                                        Log.e("ProductListViewHolder1","no");
                                        ((ProductListViewHolder3) holder).imgFav.setVisibility(View.VISIBLE);
                                    }
                                }

                                ((ProductListViewHolder3) holder).imgFavFill.setVisibility(View.GONE);
                            }
                        } else {
                            if (SplashActivity.wishlist_value.equals(false)){
                                ((ProductListViewHolder3) holder).imgFav.setVisibility(View.GONE);
                            }else {
                                Log.e("ProductListViewHolder1","null");
                                ((ProductListViewHolder3) holder).imgFav.setVisibility(View.VISIBLE);
                            }
                            ((ProductListViewHolder3) holder).imgFavFill.setVisibility(View.GONE);
                        }
                    }
                };
                wishListViewModel.getAllWishlistItems().observe((ProductView) context, ((ProductListViewHolder3) holder).wishlistObserver);

                ((ProductListViewHolder3) holder).imgFavFill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same deletion of every row matching the product's id, with one toast
                        // each.
                        for(int i=0;i<wishlistModelList.size();i++) {
                            if(productModelList.get(holder.getAdapterPosition()).getId().equals( wishlistModelList.get(i).getProdId()) ){
                                wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                                productModelList.get(holder.getAdapterPosition()).setFavorite(false);
                                Toast.makeText(context, R.string.wishlist_removed,Toast.LENGTH_SHORT).show();
                            }
                        }
                        ((ProductListViewHolder3) holder).imgFav.setVisibility(View.VISIBLE);
                        ((ProductListViewHolder3) holder).imgFavFill.setVisibility(View.GONE);
                    }
                });

                ((ProductListViewHolder3) holder).imgFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same wishlist row as in the grid branches, built from the product's
                        // first variant.
                        WishlistModel wishlistModel =new WishlistModel();
                        wishlistModel.setTitle(productModelList.get(holder.getAdapterPosition()).getTitle());
                        wishlistModel.setDescreption(productModelList.get(holder.getAdapterPosition()).getDescriptionHtml());
                        wishlistModel.setPrice(Double.parseDouble((productModelList.get(holder.getAdapterPosition())).getVariantBySelectedOptions().get(0).getPrice().getAmount()));
                        String imageUrl="";
                        if (!productModelList.get(holder.getAdapterPosition()).getImage().isEmpty()) {
                            imageUrl = productModelList.get(holder.getAdapterPosition()).getImage().get(0);
                        }
                        wishlistModel.setDiscount(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ?Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()):0.0);
                        wishlistModel.setImageUrl(imageUrl);
                        wishlistModel.setItemId(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getId());
                        wishlistModel.setSelectedOptions(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions());
                        wishlistModel.setProdId(productModelList.get(holder.getAdapterPosition()).getId());
                        wishlistModel.setAvailable(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).isAvailableForSale());
                        wishListViewModel.insertWishlistProduct(wishlistModel);
                        Log.e("Product variant", new Gson().toJson(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0)));
                        Toast.makeText(context, R.string.wishlist_added,Toast.LENGTH_SHORT).show();
                        ((ProductListViewHolder3) holder).imgFav.setVisibility(View.GONE);
                        ((ProductListViewHolder3) holder).imgFavFill.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }

        // Set for every row, outside the switch. When clicked, it opens ProductDetailsActivity
        // with the id of the product at the holder's position, using the clicked view's context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(v.getContext(), ProductDetailsActivity.class);
                ii.putExtra("product_id", productModelList.get(holder.getAdapterPosition()).getId());
                v.getContext().startActivity(ii);

            }
        });
    }

    /**
     * An empty list is ignored, leaving the current rows in place. Otherwise the backing list is
     * cleared and refilled in place, and every row is rebound. The argument must be a different
     * object from productModelList, because clear runs first and the same list would already be
     * empty when addAll reads it.
     */
    public void updateList(List<ProductModel> list) {
        if (!list.isEmpty()) {
            productModelList.clear();
            productModelList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by whoever creates the adapter. It receives the product id from a cart button
     * whose label is not "Go To Cart".
     */
    public interface Addtocartinterface {
        void onMoveToCart(String id);
    }

    /**
     * Square grid card. The constructor applies margins from dimension resources and theme colours
     * from PrefManager once per holder. setView then fills text, prices and image on each bind.
     */
    public class ProductListViewHolder1 extends RecyclerView.ViewHolder {
        ShapeableImageView imgProductFit;
        ImageView imgProductFill;
        TextView brandTitle, description_sqr;
        TextView productName, productPrice, discountText, productPriceStruck;
        Button addtocart_btn;
        RelativeLayout product_sqr_layout, rel_fav, border, relProdview1;
        ImageButton imgFav, imgFavFill;
        LinearLayout product_name_layout;
        /**
         * The cart and wishlist observers currently registered for this holder, kept so that the
         * next bind can remove them before adding new ones. Both are null until the first bind.
         */
        Observer<List<CartProductModel>> cartObserver;
        Observer<List<WishlistModel>> wishlistObserver;

        public ProductListViewHolder1(@NonNull View itemView) {
            super(itemView);


            // Each cast below expects the view's parent to give it the RelativeLayout or
            // LinearLayout params named. A different parent makes the cast throw
            // ClassCastException.
            product_sqr_layout = itemView.findViewById(R.id.product_sqr_layout);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) product_sqr_layout.getLayoutParams();
            // setMargins writes zero left and right margins here. The start and end margins set
            // next take precedence over them.
            params1.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin));
            params1.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin));
            params1.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin));
            product_sqr_layout.setLayoutParams(params1);

            imgProductFit = itemView.findViewById(R.id.prd_img_sqr_fit);
            LinearLayout.LayoutParams parms7 = (LinearLayout.LayoutParams) imgProductFit.getLayoutParams();
            // One dimension, prd_img_sqr_fit_margin, is used on all four sides of the fit image.
            parms7.setMargins(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_sqr_fit_margin), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_sqr_fit_margin), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_sqr_fit_margin), MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_sqr_fit_margin));
            imgProductFit.setLayoutParams(parms7);
            imgProductFill = itemView.findViewById(R.id.prd_img_sqr_fill);

            brandTitle = itemView.findViewById(R.id.brand_name_sqr);
            RelativeLayout.LayoutParams parms2 = (RelativeLayout.LayoutParams) brandTitle.getLayoutParams();
            parms2.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_end));
            parms2.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_start));
            // Sets the top margin and zero left and right margins after the start and end margins
            // above.
            parms2.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_top), 0, 0);
            brandTitle.setLayoutParams(parms2);

            rel_fav = itemView.findViewById(R.id.rel_fav);
            // With the wishlist flag false, the whole favourite container is hidden, so heart
            // changes made during binding stay off screen.
            if (SplashActivity.wishlist_value.equals(false)){
                rel_fav.setVisibility(View.GONE);
            }
            // The description's start and end margins reuse the brand-name dimensions.
            description_sqr = itemView.findViewById(R.id.description_sqr);
            RelativeLayout.LayoutParams parms8 = (RelativeLayout.LayoutParams) description_sqr.getLayoutParams();
            parms8.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_end));
            parms8.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_start));
            description_sqr.setLayoutParams(parms8);

            addtocart_btn = itemView.findViewById(R.id.addtocart);
            AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()),addtocart_btn);

            // Margins for the favourite container, whose visibility was already decided above.
            RelativeLayout.LayoutParams parms3 = (RelativeLayout.LayoutParams) rel_fav.getLayoutParams();
            parms3.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_end));
            parms3.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_start));
            parms3.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_bottom));
            rel_fav.setLayoutParams(parms3);

            productName = itemView.findViewById(R.id.product_name_sqr);
            RelativeLayout.LayoutParams parms9 = (RelativeLayout.LayoutParams) productName.getLayoutParams();
            parms9.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_start));
            parms9.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_end));
            productName.setLayoutParams(parms9);
            // The struck price sits in a LinearLayout, so its params are cast differently from the
            // name views'.
            productPriceStruck = itemView.findViewById(R.id.struck_txt_price_sqr);
            LinearLayout.LayoutParams parms10 = (LinearLayout.LayoutParams) productPriceStruck.getLayoutParams();
            parms10.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_start));
            productPriceStruck.setLayoutParams(parms10);

            // The name-and-price block takes the product-name start margin plus its own top and
            // bottom dimensions.
            product_name_layout = itemView.findViewById(R.id.product_name_layout);
            RelativeLayout.LayoutParams parms11 = (RelativeLayout.LayoutParams) product_name_layout.getLayoutParams();
            parms11.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_start));
            parms11.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_layout_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_layout_margin_bottom));
            product_name_layout.setLayoutParams(parms11);

            productPrice = itemView.findViewById(R.id.txt_price_sqr);
            discountText = itemView.findViewById(R.id.txt_price_offr_sqr);
            imgFav = itemView.findViewById(R.id.imgFavProdView1);
            imgFavFill = itemView.findViewById(R.id.imgFavFillProdView1);
            relProdview1 = itemView.findViewById(R.id.prdView1);

            border = itemView.findViewById(R.id.border);
            // getBorderColor must return a colour string that Color.parseColor accepts, such as
            // "#RRGGBB". Otherwise parseColor throws IllegalArgumentException and the holder
            // cannot be built.
            border.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
            // The background drawables of both heart buttons are tinted red.
            imgFavFill.getBackground().setTint(Color.RED);
            imgFav.getBackground().setTint(Color.RED);
            // A white rectangle replaces the card's layout background.
            customView(relProdview1, Color.WHITE);
            // getPrimaryTheme must also be a parseable colour string. It colours the main price.
            productPrice.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
        // The cart button and description start hidden in every square card, though setView still
        // writes the description text.
        addtocart_btn.setVisibility(View.GONE);
        description_sqr.setVisibility(View.GONE);

    }

        /**
         * Parameters: current is a currency code, oldPrice the maximum variant price, min_price
         * the minimum, compareAtPrice the first variant's compare-at amount or "", and typecheck
         * is true for the fill image. The price strings must parse as doubles wherever they are
         * shown.
         */
        @SuppressLint("WrongConstant")
        public void setView(String brand, String title, String desctiption, String current, String oldPrice, String min_price,String compareAtPrice, String image, boolean typecheck, ProductModel productModel) {

        Log.e("Image in glide", String.valueOf(typecheck));


        // Both the brand line and the name line show the product title.
        brandTitle.setText(title);
        productName.setText(title);
        // Both price extras start hidden so a recycled card does not keep the previous product's
        // state. The branches below show at most one of them.
        productPriceStruck.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);

        description_sqr.setText(desctiption);

        // Stores the code as the app's currency, and if saving throws, stores "INR" instead. Only
        // exceptions thrown by the save are caught.
        try {
            new PrefManager(MyApplication.getContext()).saveCurrency_code(current);
        }catch (Exception e){
            new PrefManager(MyApplication.getContext()).saveCurrency_code("INR");
        }
        String currencySimbol;
        // Currency.getInstance needs a valid ISO 4217 code. An unknown code throws
        // IllegalArgumentException and null throws NullPointerException, and neither is caught
        // here.
        Currency currency = Currency.getInstance(current);
        // "ZAR" is shown as "R". Other codes use Currency.getSymbol for the device's default
        // locale, so "USD" shows "$" under a US locale and may show "US$" elsewhere.
        if (String.valueOf(current).equals("ZAR"))
            currencySimbol = "R";
        else
            currencySimbol = currency.getSymbol();
                // equals(null) is false for any non-null string, so only emptiness decides here.
                // With a compare price and price-range style, and min differing from max, " - sym
                // max" shows beside the min price. With a compare price but no price-range, the
                // compare price shows struck through. With neither a compare price nor
                // price-range, no extra shows.
                if (!compareAtPrice.equals(null) && !compareAtPrice.isEmpty()) {

                   if (products.getStyle().contains("price-range")) {
                        // This is a plain string comparison: "100.0" and "100.00" count as
                        // different here and would show the range text.
                        if (min_price.equals(oldPrice)) {
                            productPriceStruck.setVisibility(View.GONE);
                            discountText.setVisibility(View.GONE);
                            } else {
                                    discountText.setVisibility(View.VISIBLE);
                                    productPriceStruck.setVisibility(View.GONE);
                                    // Example: with min "100", max "150" and symbol "$",
                                    // productPrice shows "$ " plus the formatted 100, and this
                                    // line shows " - $ " plus the formatted 150, so the two read
                                    // as a range.
                                    discountText.setText(" - " + currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(oldPrice)));

                             }
                            } else {
                productPriceStruck.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.GONE);
                productPriceStruck.setText(currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(compareAtPrice)));
                // OR-ing keeps the view's other paint flags. The strike flag is not cleared later,
                // but the view is hidden whenever the compare price is not shown.
                productPriceStruck.setPaintFlags(productPriceStruck.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else {
            // Without a compare price, price-range style still shows a min-to-max range when the
            // two strings differ.
            if (products.getStyle().contains("price-range")) {
                if (min_price.equals(oldPrice)) {
                    discountText.setVisibility(View.GONE);
                    productPriceStruck.setVisibility(View.GONE);
                } else {
                    discountText.setVisibility(View.VISIBLE);
                    productPriceStruck.setVisibility(View.GONE);
                    discountText.setText(" - " + currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(oldPrice)));
                }
            } else {
                productPriceStruck.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            }
        }

        // The main price is always the minimum variant price: for "249.5" it shows the symbol, a
        // space and decimalToCurrency(249.5). A non-numeric min_price throws
        // NumberFormatException.
        productPrice.setText(currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(min_price)));

        // Glide with the application context ties the request to the app rather than to the
        // activity. The placeholder shows until the image arrives in the fill or fit view chosen
        // by typecheck.
        Glide.with(MyApplication.getContext()).load(image).placeholder(R.drawable.placeholder2).into(typecheck ? imgProductFill : imgProductFit);
    }
       
    }

    /**
     * Vertical grid card. It follows the same constructor pattern as the square card, with its own
     * view ids and no extra margins on the images.
     */
    public class ProductListViewHolder2 extends RecyclerView.ViewHolder {
        ShapeableImageView imgProductFit;
        ImageView imgProductFill;
        TextView brandTitle,description_vrlt;
        TextView productName, productPrice, discountText, productPriceStruck;
        Button addtocart_btn;
        ImageButton imgFav, imgFavFill;
        RelativeLayout product_vrl_layout, rel_fav, relProdView2, border;
        LinearLayout product_name_layout;
        /**
         * Observers last registered for this holder by onBindViewHolder. Both are null before the
         * first bind.
         */
        Observer<List<CartProductModel>> cartObserver;
        Observer<List<WishlistModel>> wishlistObserver;

        public ProductListViewHolder2(@NonNull View itemView) {
            super(itemView);
            // The card container's margins reuse the square card's dimension on every side.
            product_vrl_layout = itemView.findViewById(R.id.product_vrt_layout);
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) product_vrl_layout.getLayoutParams();
            parms.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin));
            parms.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin));
            parms.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_sqr_layout_margin));
            product_vrl_layout.setLayoutParams(parms);

            imgProductFit = itemView.findViewById(R.id.prd_img_vrtl_fit);
            imgProductFill = itemView.findViewById(R.id.prd_img_vrtl_fill);

            brandTitle = itemView.findViewById(R.id.brand_name_vrtl);
            RelativeLayout.LayoutParams parms2 = (RelativeLayout.LayoutParams) brandTitle.getLayoutParams();
            parms2.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_vrtl_margin_top), 0, 0);
            parms2.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_vrtl_margin_start));
            brandTitle.setLayoutParams(parms2);

            product_name_layout = itemView.findViewById(R.id.product_name_layout);
            RelativeLayout.LayoutParams parms3 = (RelativeLayout.LayoutParams) product_name_layout.getLayoutParams();
            parms3.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_start));
            parms3.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_layout_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_layout_margin_bottom));
            product_name_layout.setLayoutParams(parms3);

            productName = itemView.findViewById(R.id.product_name_vrtl);
            RelativeLayout.LayoutParams parms4 = (RelativeLayout.LayoutParams) productName.getLayoutParams();
            parms4.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_start));
            parms4.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_end));
            productName.setLayoutParams(parms4);

            rel_fav = itemView.findViewById(R.id.rel_fav);
            // Hides the favourite container when the wishlist flag is false, as in the square
            // card.
            if (SplashActivity.wishlist_value.equals(false)){

                rel_fav.setVisibility(View.GONE);

            }
          
            description_vrlt = itemView.findViewById(R.id.description_vrtl);
            RelativeLayout.LayoutParams parms8 = (RelativeLayout.LayoutParams) description_vrlt.getLayoutParams();
            parms8.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_end));
            parms8.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_start));
            description_vrlt.setLayoutParams(parms8);

            addtocart_btn = itemView.findViewById(R.id.addtocart_vrtl);
            AppUtils.applyPrimaryTheme(new PrefManager(MyApplication.getContext()),addtocart_btn);

            RelativeLayout.LayoutParams parms5 = (RelativeLayout.LayoutParams) rel_fav.getLayoutParams();
            parms5.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_end));
            parms5.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_start));
            parms5.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_bottom));
            rel_fav.setLayoutParams(parms5);

            productPriceStruck = itemView.findViewById(R.id.struck_txt_price_vrtl);
            LinearLayout.LayoutParams parms6 = (LinearLayout.LayoutParams) productPriceStruck.getLayoutParams();
            parms6.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_sqr_margin_start));
            productPriceStruck.setLayoutParams(parms6);

            productPrice = itemView.findViewById(R.id.txt_price_vrtl);
            discountText = itemView.findViewById(R.id.txt_price_offr_vrtl);
            imgFav = itemView.findViewById(R.id.imgFavProdView2);
            imgFavFill = itemView.findViewById(R.id.imgFavFillProdView2);
            relProdView2 = itemView.findViewById(R.id.prodView2);

            border = itemView.findViewById(R.id.border);
            // Same parseColor requirement on getBorderColor as in the square card.
            border.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
            imgFavFill.getBackground().setTint(Color.RED);
            imgFav.getBackground().setTint(Color.RED);
            customView(relProdView2, Color.WHITE);
            productPrice.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
       
        // The cart button and description start hidden, as in the square card.
        addtocart_btn.setVisibility(View.GONE);
        description_vrlt.setVisibility(View.GONE);
    }

        /**
         * Same parameters as the square card's setView. Only discountText is hidden first, but
         * every branch below sets the visibility of both extras, so no state from a recycled card
         * survives.
         */
        @SuppressLint("WrongConstant")
        public void setView(String brand, String title, String desctiption, String current, String oldPrice, String min_price,String compareAtPrice, String image, boolean typecheck, ProductModel productModel) {

        brandTitle.setText(title);
        productName.setText(title);
            description_vrlt.setText(desctiption);
            discountText.setVisibility(View.GONE);


            try {
                new PrefManager(MyApplication.getContext()).saveCurrency_code(current);
            }catch (Exception e){
                new PrefManager(MyApplication.getContext()).saveCurrency_code("INR");
            }
            String currencySimbol;
            // String.valueOf turns a null code into "null", so Currency.getInstance throws
            // IllegalArgumentException for it rather than NullPointerException.
            Currency currency = Currency.getInstance(String.valueOf(current));
            if (String.valueOf(current).equals("ZAR"))
                currencySimbol = "R";
            else
                currencySimbol = currency.getSymbol();
 
            // The main price is written before the extras here, and the result matches the square
            // card.
            productPrice.setText(currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(min_price)));

            // Same decision table as the square card's setView, including the string comparison of
            // min and max.
            if (!compareAtPrice.equals(null) && !compareAtPrice.isEmpty()) {

                if (products.getStyle().contains("price-range")) {
                    if (min_price.equals(oldPrice)) {
                        productPriceStruck.setVisibility(View.GONE);
                        discountText.setVisibility(View.GONE);
                    } else {
                        discountText.setVisibility(View.VISIBLE);
                        productPriceStruck.setVisibility(View.GONE);
                        discountText.setText(" - " + currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(oldPrice)));
                    }
                } else {
                    productPriceStruck.setVisibility(View.VISIBLE);
                    discountText.setVisibility(View.GONE);
                    productPriceStruck.setText(currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(compareAtPrice)));
                    productPriceStruck.setPaintFlags(productPriceStruck.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }else {
                if (products.getStyle().contains("price-range")) {
                    if (min_price.equals(oldPrice)) {
                        discountText.setVisibility(View.GONE);
                        productPriceStruck.setVisibility(View.GONE);
                    } else {
                        discountText.setVisibility(View.VISIBLE);
                        productPriceStruck.setVisibility(View.GONE);
                        discountText.setText(" - " + currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(oldPrice)));
                    }
                } else {
                    productPriceStruck.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                }
            }

            Log.e("Image in glide", String.valueOf(typecheck));

            // Same Glide load as the square card: the fill view when typecheck is true, otherwise
            // the fit view.
            Glide.with(MyApplication.getContext())
                    .load(image).placeholder(R.drawable.placeholder2)
                    .into(typecheck ? imgProductFill : imgProductFit);
        }
       
    }

    /**
     * List row. Its wishlist container is relImg, its card border is a stroke on the background
     * shape rather than a separate view, and its cart button gets a flat primary-theme background
     * colour.
     */
    public class ProductListViewHolder3 extends RecyclerView.ViewHolder {
        RelativeLayout relProdView3;

        ImageView imgProductFill;
        ShapeableImageView imgProductFit;
        TextView brandTitle, description_lst;
        TextView productName, productPrice, discountText, productPriceStruck;
        Button addtocart_btn;
        RelativeLayout product_list_layout, relImg;
        ImageButton imgFav, imgFavFill;
        LinearLayout lst_image_layout, product_name_layout_list;
        Observer<List<CartProductModel>> cartObserver;
        Observer<List<WishlistModel>> wishlistObserver;

        public ProductListViewHolder3(@NonNull View itemView) {
            super(itemView);

            // relImg holds the heart buttons. Its params are changed first and applied only after
            // its visibility is set.
            relImg = itemView.findViewById(R.id.relImg);
            RelativeLayout.LayoutParams parms8 = (RelativeLayout.LayoutParams) relImg.getLayoutParams();
            parms8.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_end));
            parms8.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_start));
            parms8.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.rel_fav_margin_top), 0, 0);
            if (SplashActivity.wishlist_value.equals(false)){

                relImg.setVisibility(View.GONE);

            }
            relImg.setLayoutParams(parms8);

            description_lst = itemView.findViewById(R.id.description_lst);
            RelativeLayout.LayoutParams parms9 = (RelativeLayout.LayoutParams) description_lst.getLayoutParams();
            parms9.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_end));
            parms9.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_sqr_margin_start));
            description_lst.setLayoutParams(parms9);

            addtocart_btn = itemView.findViewById(R.id.addtocart_lst);
            // setBackgroundColor replaces the button's background drawable with a flat colour from
            // getPrimaryTheme, which must parse as a colour.
            addtocart_btn.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

            imgProductFit = itemView.findViewById(R.id.prd_img_lst_fit);
            LinearLayout.LayoutParams parms7 = (LinearLayout.LayoutParams) imgProductFit.getLayoutParams();
            parms7.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_lst_fit_margin_end));
            parms7.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_lst_fit_margin_start));
            parms7.setMargins(0,
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_lst_fit_margin_top),
                    0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prd_img_lst_fit_margin_bottom));
            imgProductFit.setLayoutParams(parms7);
            imgProductFill = itemView.findViewById(R.id.prd_img_lst_fill);

            brandTitle = itemView.findViewById(R.id.brand_name_lst);
            RelativeLayout.LayoutParams parms2 = (RelativeLayout.LayoutParams) brandTitle.getLayoutParams();
            parms2.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_lst_margin_start));
            brandTitle.setLayoutParams(parms2);

            lst_image_layout = itemView.findViewById(R.id.lst_image_layout);
            RelativeLayout.LayoutParams parms4 = (RelativeLayout.LayoutParams) lst_image_layout.getLayoutParams();
            // All four margins of the image block use the txt_price_lst_margin_top dimension.
            parms4.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top));
            parms4.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top));
            parms4.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top));
            lst_image_layout.setLayoutParams(parms4);

            productName = itemView.findViewById(R.id.product_name_lst);
            RelativeLayout.LayoutParams parms5 = (RelativeLayout.LayoutParams) productName.getLayoutParams();
            parms5.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_lst_margin_start));
            productName.setLayoutParams(parms5);

            productPriceStruck = itemView.findViewById(R.id.struck_txt_price_lst);
            LinearLayout.LayoutParams parms6 = (LinearLayout.LayoutParams) productPriceStruck.getLayoutParams();
            parms6.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top), 0, 0);
            parms6.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.brand_name_lst_margin_start));
            productPriceStruck.setLayoutParams(parms6);

            productPrice = itemView.findViewById(R.id.txt_price_lst);
            LinearLayout.LayoutParams parms8333 = (LinearLayout.LayoutParams) productPrice.getLayoutParams();
            parms8333.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top), 0, 0);
            productPrice.setLayoutParams(parms8333);

            discountText = itemView.findViewById(R.id.txt_price_offr_lst);
            LinearLayout.LayoutParams parms833 = (LinearLayout.LayoutParams) discountText.getLayoutParams();
            parms833.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.txt_price_lst_margin_top), 0, 0);
            discountText.setLayoutParams(parms833);

            imgFav = itemView.findViewById(R.id.imgFavProdView3);
            imgFavFill = itemView.findViewById(R.id.imgFavFillProdView3);

            product_name_layout_list = itemView.findViewById(R.id.product_name_layout_list);
            RelativeLayout.LayoutParams parms10 = (RelativeLayout.LayoutParams) product_name_layout_list.getLayoutParams();
            parms10.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_layout_list_margin_start));
            // Sets only the bottom margin field directly, so the other margins keep their values.
            parms10.bottomMargin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.product_name_layout_list_margin_bottom);
            product_name_layout_list.setLayoutParams(parms10);

            product_list_layout = itemView.findViewById(R.id.product_list_layout);
            RelativeLayout.LayoutParams parms12 = (RelativeLayout.LayoutParams) product_list_layout.getLayoutParams();
            parms12.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prodView3_margin_end));
            product_list_layout.setLayoutParams(parms12);

            relProdView3 = itemView.findViewById(R.id.prodView3);
            // Casts to the general MarginLayoutParams, so this works whatever margin-supporting
            // layout holds the card.
            ViewGroup.MarginLayoutParams parms11 = (ViewGroup.MarginLayoutParams) relProdView3.getLayoutParams();
            parms11.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prodView3_margin_end));
            parms11.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prodView3_margin_start));
            parms11.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prodView3_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.prodView3_margin_bottom));
            relProdView3.setLayoutParams(parms11);

            imgFavFill.getBackground().setTint(Color.RED);
            imgFav.getBackground().setTint(Color.RED);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.WHITE);
            // The stroke width is 3 raw pixels, not dp, so the border looks thinner on denser
            // screens. Its colour comes from getBorderColor.
            shape.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
            relProdView3.setBackground(shape);

            // Logs the SplashActivity.Product_cart value each time a list holder is created.
            Log.e("Product_cart: ", String.valueOf(SplashActivity.Product_cart));
        
        // As in the grid cards, the cart button and description start hidden.
        addtocart_btn.setVisibility(View.GONE);
        description_lst.setVisibility(View.GONE);
    }

        /**
         * Same parameters and price rules as the square card, and both extras are hidden first, as
         * there.
         */
        @SuppressLint("WrongConstant")
        public void setView(String brand, String title, String desctiption, String current, String oldPrice, String min_price,String compareAtPrice, String image, boolean typecheck, ProductModel productModel) {

        Log.e("Image in glide", String.valueOf(typecheck));
        
        brandTitle.setText(title);
        productName.setText(title);
        productPriceStruck.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        description_lst.setText(desctiption);

        try {
            new PrefManager(MyApplication.getContext()).saveCurrency_code(current);
        }catch (Exception e){
            new PrefManager(MyApplication.getContext()).saveCurrency_code("INR");
        }

        String currencySimbol;
        Currency currency = Currency.getInstance(String.valueOf(current));
        if (String.valueOf(current).equals("ZAR"))
            currencySimbol = "R";
        else
            currencySimbol = currency.getSymbol();

            // The main price comes from min_price and is set before the extras, as in the vertical
            // card.
            productPrice.setText(currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(min_price)));

            if (!compareAtPrice.equals(null) && !compareAtPrice.isEmpty()) {

                if (products.getStyle().contains("price-range")) {
                    if (min_price.equals(oldPrice)) {
                        productPriceStruck.setVisibility(View.GONE);
                        discountText.setVisibility(View.GONE);
                    } else {
                        discountText.setVisibility(View.VISIBLE);
                        productPriceStruck.setVisibility(View.GONE);
                        discountText.setText(" - " + currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(oldPrice)));
                    }
                } else {
                    productPriceStruck.setVisibility(View.VISIBLE);
                    discountText.setVisibility(View.GONE);
                    productPriceStruck.setText(currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(compareAtPrice)));
                    productPriceStruck.setPaintFlags(productPriceStruck.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }else {
                if (products.getStyle().contains("price-range")) {
                    if (min_price.equals(oldPrice)) {
                        discountText.setVisibility(View.GONE);
                        productPriceStruck.setVisibility(View.GONE);
                    } else {
                        discountText.setVisibility(View.VISIBLE);
                        productPriceStruck.setVisibility(View.GONE);
                        discountText.setText(" - " + currencySimbol + " " + ProductDetailsActivity.decimalToCurrency(Double.parseDouble(oldPrice)));
                    }
                } else {
                    productPriceStruck.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                }
            }

        // The image goes to the fill view when typecheck is true and to the fit view otherwise,
        // with the placeholder shown while it loads.
        Glide.with(MyApplication.getContext()).load(image).placeholder(R.drawable.placeholder2).into(typecheck ? imgProductFill : imgProductFit);
    }
       
    }
}
