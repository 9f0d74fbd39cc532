/*
 * Renders a capped row of catalog elements, either collections or products, in one of three card
 * layouts chosen by a style string. For each position, onBindViewHolder reads the Element at that
 * index and, for products, the ProductModel at the same index in productModelList, then passes
 * title, first-variant price, image, description and availability to the holder's setView. Product
 * rows are also wired to WishListViewModel for heart toggles and to CartViewModel through a
 * per-holder observer that relabels the cart button "Go To Cart". A row click opens a collection
 * or product screen. Both constructors and every product bind cast the context to MainActivity, so
 * the adapter must be built with that activity.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.CollectionModel;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.jsonModel.Element;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Holders are created as inner classes because their constructors read the adapter's context
 * field, so context must be set before the RecyclerView asks for any holder. elementList and
 * productModelList are paired by index: element i and product i describe the same row.
 */
public class ProductListChildAdapter extends RecyclerView.Adapter {

    /**
     * Style key from the caller: "HSTYLE1", "HSTYLE2" and "vlist" map to holder types 0, 1 and 2.
     * Any other value gives -1, for which onCreateViewHolder returns null.
     */
    private String viewType;
    /**
     * Upper bound on visible rows; getItemCount returns the smaller of this and
     * elementList.size().
     */
    private int count;
    private List<Element> elementList;
    /**
     * Only the product constructor assigns this, so it stays null when the collection constructor
     * is used. Its favourite flags are changed in place by the heart click handlers.
     */
    List<ProductModel> productModelList;
    /**
     * Starts as the list passed to the product constructor and is replaced whenever
     * wishlistObserver receives an emission. The filled-heart handlers scan it by product id to
     * find rows to delete.
     */
    List<WishlistModel> wishlistModelList;
    List<CollectionModel> collectionModelList;
    /**
     * Holds the last cart list seen by any cart observer in this adapter, whether the
     * constructor's observer or a holder's observer.
     */
    List<CartProductModel>cartProductModelList;
    WishListViewModel wishListViewModel;
    JsonRoot jsonRoot;
    /**
     * External layout that is made visible whenever a row of a known style is bound.
     */
    LinearLayout linColor;
    CartViewModel cartViewModel;
    Context context;
    /**
     * Host callback for the cart button when its label is not "Go To Cart".
     */
    Addtocartinterface addtocart;
    /**
     * One shared observer instance, so the repeated observe calls in the filled-heart handlers
     * re-register the same observer with the same owner. LiveData ignores that re-registration
     * instead of adding a second subscription.
     */
    private final Observer<List<WishlistModel>> wishlistObserver = new Observer<List<WishlistModel>>() {
        @Override
        public void onChanged(List<WishlistModel> wishlistModels) {
            // Keeps the latest wishlist rows so that the next unfavourite click deletes against
            // current data instead of the list given at construction.
            wishlistModelList = wishlistModels;
            Log.e("Wisshlist---", new Gson().toJson(wishlistModels));
        }
    };
    /**
     * Implemented by the host. onMoveToCart is passed ProductModel.getId() of the clicked row, not
     * a variant id.
     */
    public interface Addtocartinterface {
        public void onMoveToCart(String variant);
    }


    /**
     * Ignores position: every row shares one holder type derived from viewType. A switch on a null
     * String throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        return switch (viewType) {
            case "HSTYLE1" -> 0;
            case "HSTYLE2" -> 1;
            case "vlist" -> 2;
            default -> -1;
        };
    }

    /**
     * The int parameter shadows the viewType field and is the value returned by getItemViewType.
     * Each layout is paired with the holder class that knows its view ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = AppUtils.inflateView(parent, R.layout.home_product_child_list_view1, parent, false);
                return new ProductListChildViewHolder(view);

            case 1:
                View view2 = AppUtils.inflateView(parent, R.layout.home_product_child_list_view2, parent, false);
                return new ProductListChildViewHolder2(view2);

            case 2:
                View view3 = AppUtils.inflateView(parent, R.layout.home_product_child_list_view3, parent, false);
                return new ProductListChildViewHolder3(view3);

            default:

                return null;
        }
    }


    /**
     * Binding runs in two stages per style. First setView fills the card from the element and its
     * matching product. Then, for product rows only, the heart and cart listeners and the cart
     * observer are attached. Collection rows skip the second stage. The item click listener at the
     * end is attached for every row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Element element = elementList.get(position);
        // Logged on every bind, so it runs for each scroll-in.
        Log.e("robin: ", "type "+element.getType() +"  viewtype  "+viewType );

       // For any non-null viewType the parenthesized clause is true, so this branch is entered
       // exactly when viewType is "HSTYLE1".
       if( (!viewType.isEmpty() || viewType != null)&& viewType.equals("HSTYLE1")) {
           // Repeated on every bind; it has no effect after the first call.
           linColor.setVisibility(View.VISIBLE);
            // Collection rows pass a literal "$12" price, an empty description and false
            // availability. setView hides the price for collections and skips currency formatting,
            // so none of these reach the screen.
            if (element.getType().equals("collection")) {
                if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                    ((ProductListChildViewHolder) holder).setView(element.getTitle(), "$12", "", element.getType(), element.getValue(),"",false);
                } else {
                    ((ProductListChildViewHolder) holder).setView(element.getTitle(), "$12", element.getImageURL(), element.getType(), element.getValue(),"",false);
                }
            } else {
                // With no image URL on the element, the product's first image is used instead, and
                // an empty string when none is usable.
                if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                    // Check if images are available
                    String firstImage;
                    // Assumes productModelList has an entry at this position; a shorter list
                    // throws IndexOutOfBoundsException here.
                    List<String> images = productModelList.get(position).getImage();
                    if (images != null && !images.isEmpty() && images.get(0) != null && !images.get(0).isEmpty()) {
                        firstImage = images.get(0);
                    } else {
                        firstImage = "";
                    }
                    Log.e("product images: 1 ", firstImage);
                    // When the product has no variants, only a log is written and setView is
                    // skipped. The holder then keeps its layout defaults or the content of the row
                    // it last showed, yet the listeners below are still attached.
                    if (productModelList.get(position).getVariantBySelectedOptions().isEmpty()) {
                        Log.e("casey: ", "Error: empty variant list");
                    } else if (firstImage == null || firstImage.isEmpty()) {
                        ((ProductListChildViewHolder) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), "", element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                    } else {
                        ((ProductListChildViewHolder) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), firstImage, element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                    }
                } else if (!productModelList.get(position).getVariantBySelectedOptions().isEmpty()) {
                    ((ProductListChildViewHolder) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), element.getImageURL(), element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                }
            // Heart state is set after setView on purpose: setView may make the empty heart
            // visible, and these lines then replace that with the product's own favourite flag.
            ProductListChildViewHolder holder1 = (ProductListChildViewHolder) holder;
            // A wishlist_value of false hides both hearts regardless of the product's flag.
            if(SplashActivity.wishlist_value.equals(false))
            {
                holder1.imgFav.setVisibility(View.GONE);
                holder1.imgFavFill.setVisibility(View.GONE);
            }
            else
            {
                // holder2 refers to the same object as holder1.
                if (productModelList.get(position).isFavorite()) {
                    ProductListChildViewHolder holder2 = (ProductListChildViewHolder) holder;
                    holder2.imgFav.setVisibility(View.GONE);
                    holder2.imgFavFill.setVisibility(View.VISIBLE);
                    Log.e("Fav PRod", "------------------------");
                } else {

                    holder1.imgFav.setVisibility(View.VISIBLE);
                    holder1.imgFavFill.setVisibility(View.GONE);
                }
            }


            // A recycled holder still carries the observer from its previous position. Removing it
            // first stops that observer from relabelling this button for the old product, and
            // stops observers from piling up on the LiveData.
            if (holder1.cartObserver != null) {
                cartViewModel.getAllCartItems().removeObserver(holder1.cartObserver);
            }
            // The observer captures the bind-time position. It sets "Go To Cart" when any cart
            // row's prodId equals the product id, and it never sets the label back. For example,
            // products A and B with the cart holding only A: A's button reads "Go To Cart" and B
            // keeps the text setView gave it.
            holder1.cartObserver = new Observer<List<CartProductModel>>() {
                @Override
                public void onChanged(List<CartProductModel> cartProductModels) {
                    cartProductModelList = cartProductModels;
                    if(cartProductModelList!=null) {
                        for (int i = 0; i < cartProductModelList.size(); i++) {
                            if (productModelList.get(position).getId().equals(cartProductModelList.get(i).getProdId())) {
                                ((ProductListChildViewHolder) holder).addtocart_btn.setText("Go To Cart");
                            }
                        }
                    }
                }
            };
            // Observing with the activity as owner delivers the current cart list right away if
            // one exists, and stops delivery when that activity is destroyed.
            cartViewModel.getAllCartItems().observe((MainActivity) context, holder1.cartObserver);
            ((ProductListChildViewHolder) holder).addtocart_btn.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // The button's label is the only state consulted. "Go To Cart" opens
                    // CartActivity; any other text hands the product id to the host callback.
                    if(((ProductListChildViewHolder) holder).addtocart_btn.getText().toString().equals("Go To Cart")){
                        Intent in= new Intent(context, CartActivity.class);
                        // The cart screen receives a "cart" marker extra and the current
                        // MainActivity.tab value under "tabbar".
                        in.putExtra("cart","cart");
                        in.putExtra("tabbar", MainActivity.tab);
                        context.startActivity(in);
                    } else {
                        // Uses the position captured at bind time. The wishlist handlers below use
                        // getAdapterPosition at click time instead.
                        addtocart.onMoveToCart(productModelList.get(position).getId());
                    }

                }
            });
            ((ProductListChildViewHolder) holder).dont_click.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wider dont_click area forwards to whichever heart is visible through
                    // performClick, so both entry points run the same handler.
                    if(((ProductListChildViewHolder)holder).imgFavFill.getVisibility()==View.VISIBLE){
                        ((ProductListChildViewHolder)holder).imgFavFill.performClick();
                    } else {
                        ((ProductListChildViewHolder) holder).imgFav.performClick();
                    }
                }
            });
            (( ProductListChildViewHolder) holder).imgFavFill.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the observer has not emitted yet, the loop below scans the list supplied
                    // to the constructor.
                    wishListViewModel.getAllWishlistItems().observe((MainActivity) context, wishlistObserver);
                    // Every wishlist row whose prodId matches is deleted, one toast per deletion,
                    // so duplicate entries for one product are all removed.
                    for (int i = 0; i < wishlistModelList.size(); i++) {
                        // getAdapterPosition gives the holder's position at click time, which can
                        // differ from the bind-time position if the list changed since binding.
                        if ((productModelList.get(holder.getAdapterPosition()).getId()).equals(wishlistModelList.get(i).getProdId())) {
                            wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                            // Clearing the in-memory flag makes a later rebind show the empty
                            // heart without waiting for the database change.
                            productModelList.get(holder.getAdapterPosition()).setFavorite(false);
                            Toast.makeText(context, R.string.wishlist_removed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    ((ProductListChildViewHolder)holder).imgFav.setVisibility(View.VISIBLE);
                    ((ProductListChildViewHolder)holder).imgFavFill.setVisibility(View.GONE);
                }
            });
            ( ( ProductListChildViewHolder) holder).imgFav.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a wishlist snapshot from the product and its first variant. The click
                    // requires at least one variant, since get(0) is called on the variant list.
                    WishlistModel wishlistModel = new WishlistModel();
                    wishlistModel.setTitle(productModelList.get(holder.getAdapterPosition()).getTitle());
                    wishlistModel.setDescreption(productModelList.get(holder.getAdapterPosition()).getDescriptionHtml());
                    // The price is parsed from the variant's amount string; for example "1299.00"
                    // gives 1299.0, while a non-numeric string throws NumberFormatException.
                    wishlistModel.setPrice(Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getPrice().getAmount()));
                    String mImageUrl="";
                    // The image stays "" when the product has no images.
                    if (!productModelList.get(holder.getAdapterPosition()).getImage().isEmpty()) {
                        mImageUrl = productModelList.get(holder.getAdapterPosition()).getImage().get(0);
                    }
                    // The discount field receives the compare-at amount, for example "1499.00"
                    // gives 1499.0, or 0 when the variant has no compare-at price.
                    wishlistModel.setDiscount(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ? Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()) : 0);
                    wishlistModel.setImageUrl(mImageUrl);
                    // The item id is the variant id, while prodId holds the product id; removal
                    // matches on prodId.
                    wishlistModel.setItemId(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getId());
                    wishlistModel.setSelectedOptions(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions());
                    wishlistModel.setProdId(productModelList.get(holder.getAdapterPosition()).getId());
                    wishlistModel.setAvailable(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).isAvailableForSale());

                    wishListViewModel.insertWishlistProduct(wishlistModel);
                    // Setting the flag keeps the filled heart when the row is rebound.
                    productModelList.get(holder.getAdapterPosition()).setFavorite(true);
                    Toast.makeText(context, R.string.wishlist_added, Toast.LENGTH_SHORT).show();
                    ((ProductListChildViewHolder)holder).imgFav.setVisibility(View.GONE);
                    ((ProductListChildViewHolder)holder).imgFavFill.setVisibility(View.VISIBLE);
                }
            });
            }
       } else if(viewType.equals("HSTYLE2")){
           // Same flow as HSTYLE1, but every setView call is wrapped so that a binding exception
           // leaves the card unfilled instead of crashing.
           linColor.setVisibility(View.VISIBLE);
            // Collection rows again pass the placeholder "$12" price, which setView2 never
            // displays.
            if(element.getType().equals("collection")){
                if(element.getImageURL() == null||element.getImageURL().isEmpty()){
                    // A failure here leaves the holder's previous content on screen.
                    try {
                        ((ProductListChildViewHolder2)holder).setView(element.getTitle(),"$12","",element.getType(),element.getValue(),"",false);
                    } catch (Exception e) {
                        // binding failures are ignored
                    }
                } else{
                    try {
                        ((ProductListChildViewHolder2)holder).setView(element.getTitle(),"$12",element.getImageURL(),element.getType(),element.getValue(),"",false);
                    } catch (Exception e) {
                        // binding failures are ignored
                    }
                }
            } else {

                // This branch sets img to the product's first image when that entry is non-null
                // and non-empty, and otherwise leaves it null.
                String img = null;
                if(element.getImageURL() == null||element.getImageURL().isEmpty()){

                    // Requires a product at this position; this lookup sits outside the try
                    // blocks.
                    List<String> images = productModelList.get(position).getImage();

                    if (images != null && !images.isEmpty()) {
                        if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                            if (images.get(0) != null && !images.get(0).isEmpty()) {
                                img = images.get(0);
                            } else {
                                img = null;
                            }
                        } else {
                            img = element.getImageURL();
                        }
                    }

                    // With no usable image an empty URL is passed; the Glide placeholder is shown
                    // while loading.
                    if (img == null || img.isEmpty()) {
                        // get(0) on an empty variant list throws here and is caught, so the row is
                        // left unfilled.
                        try {
                            ((ProductListChildViewHolder2) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), "", element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                        } catch (Exception e) {
                            // binding failures are ignored
                        }
                    } else {
                        try {
                            ((ProductListChildViewHolder2) holder).setView(element.getTitle(),productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(),img,element.getType(),element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                        } catch (Exception e) {
                            // binding failures are ignored
                        }
                    }

                } else {
                    try {
                        ((ProductListChildViewHolder2) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), element.getImageURL(), element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                    } catch (Exception e) {
                        // binding failures are ignored
                    }
               }
            // Wishlist and cart wiring mirror HSTYLE1 but target addtocart_lst. They run outside
            // any try, so a missing product at this position still throws.
            ProductListChildViewHolder2 holder1 = (ProductListChildViewHolder2) holder;
            // As in HSTYLE1, a false wishlist_value hides both hearts.
            if(SplashActivity.wishlist_value.equals(false)){

                holder1.imgFav.setVisibility(View.GONE);
                holder1.imgFavFill.setVisibility(View.GONE);

            } else {
                if (productModelList.get(position).isFavorite()) {
                    ProductListChildViewHolder2 holder2 = (ProductListChildViewHolder2) holder;
                    holder2.imgFav.setVisibility(View.GONE);
                    holder2.imgFavFill.setVisibility(View.VISIBLE);
                    Log.e("Fav PRod", "------------------------");
                } else {

                    holder1.imgFav.setVisibility(View.VISIBLE);
                    holder1.imgFavFill.setVisibility(View.GONE);
                }
            }


            // Detaches the observer left by the holder's previous bind before a new one is
            // created.
            if (((ProductListChildViewHolder2) holder).cartObserver != null) {
                cartViewModel.getAllCartItems().removeObserver(((ProductListChildViewHolder2) holder).cartObserver);
            }
            ((ProductListChildViewHolder2) holder).cartObserver = new Observer<List<CartProductModel>>() {
                @Override
                public void onChanged(List<CartProductModel> cartProductModels) {
                    cartProductModelList = cartProductModels;
                    if(cartProductModelList!=null) {

                        for (int i = 0; i < cartProductModelList.size(); i++) {
                            if (productModelList.get(position).getId().equals(cartProductModelList.get(i).getProdId())) {
                                ((ProductListChildViewHolder2) holder).addtocart_lst.setText("Go To Cart");
                            }
                        }
                    }
                }
            };
            // Registers with the activity as owner, as in the other styles.
            cartViewModel.getAllCartItems().observe((MainActivity) context, ((ProductListChildViewHolder2) holder).cartObserver);
            ((ProductListChildViewHolder2) holder).addtocart_lst.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // Same label-driven choice as HSTYLE1: open the cart or call the host.
                    if(((ProductListChildViewHolder2) holder).addtocart_lst.getText().toString().equals("Go To Cart")){
                        Intent in= new Intent(context, CartActivity.class);
                        in.putExtra("cart","cart");
                        in.putExtra("tabbar", MainActivity.tab);
                        context.startActivity(in);
                    } else {
                        addtocart.onMoveToCart(productModelList.get(position).getId());
                    }

                }
            });
            ((ProductListChildViewHolder2) holder).dont_click.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(((ProductListChildViewHolder2)holder).imgFavFill.getVisibility()==View.VISIBLE){
                        ((ProductListChildViewHolder2)holder).imgFavFill.performClick();
                    } else {
                        ((ProductListChildViewHolder2) holder).imgFav.performClick();
                    }
                }
            });
            (( ProductListChildViewHolder2) holder).imgFavFill.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfavourite logic identical to HSTYLE1.
                    wishListViewModel.getAllWishlistItems().observe((MainActivity) context, wishlistObserver);
                    for (int i = 0; i < wishlistModelList.size(); i++) {
                        if ((productModelList.get(holder.getAdapterPosition()).getId()).equals(wishlistModelList.get(i).getProdId())) {
                            wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                            productModelList.get(holder.getAdapterPosition()).setFavorite(false);
                            Toast.makeText(context, R.string.wishlist_removed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    ((ProductListChildViewHolder2)holder).imgFav.setVisibility(View.VISIBLE);
                    ((ProductListChildViewHolder2)holder).imgFavFill.setVisibility(View.GONE);
                }
            });
            ( (ProductListChildViewHolder2) holder).imgFav.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Favourite snapshot identical to HSTYLE1, built from the first variant.
                    WishlistModel wishlistModel = new WishlistModel();
                    wishlistModel.setTitle(productModelList.get(holder.getAdapterPosition()).getTitle());
                    wishlistModel.setDescreption(productModelList.get(holder.getAdapterPosition()).getDescriptionHtml());
                    wishlistModel.setPrice(Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getPrice().getAmount()));

                    String mImageUrl="";
                    if (!productModelList.get(holder.getAdapterPosition()).getImage().isEmpty()) {
                        mImageUrl = productModelList.get(holder.getAdapterPosition()).getImage().get(0);
                    }

                    wishlistModel.setDiscount(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ? Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()) : 0);
                    wishlistModel.setImageUrl(mImageUrl);
                    wishlistModel.setItemId(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getId());
                    wishlistModel.setSelectedOptions(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions());
                    wishlistModel.setProdId(productModelList.get(holder.getAdapterPosition()).getId());
                    wishlistModel.setAvailable(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).isAvailableForSale());
                    wishListViewModel.insertWishlistProduct(wishlistModel);
                    productModelList.get(holder.getAdapterPosition()).setFavorite(true);
                    Toast.makeText(context, R.string.wishlist_added, Toast.LENGTH_SHORT).show();

                    // Logs the first variant's selected options after insertion.
                    Log.e("Size", productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions().toString());
                    ((ProductListChildViewHolder2)holder).imgFav.setVisibility(View.GONE);
                    ((ProductListChildViewHolder2)holder).imgFavFill.setVisibility(View.VISIBLE);
                }
            });
            }
        }else if(viewType.equals("vlist")){
           // The vlist product path has two nested try blocks. The outer one covers the branch
           // with an element image, the inner one the fallback to product images.
           linColor.setVisibility(View.VISIBLE);
            // Collection rows reuse the placeholder "$12" price as in the other styles.
            if (element.getType().equals("collection")) {
                if (element.getImageURL() == null || element.getImageURL().isEmpty()) {
                    ((ProductListChildViewHolder3) holder).setView(element.getTitle(), "$12", "", element.getType(), element.getValue(),"",false);
                } else {
                    ((ProductListChildViewHolder3) holder).setView(element.getTitle(), "$12", element.getImageURL(), element.getType(), element.getValue(),"",false);
                }
            } else {
                // Exceptions from the element-image branch are logged and leave the card unfilled.
                try {
                        // Only this path checks that the position exists and that the product has
                        // variants before binding.
                        if(element.getImageURL()!=null && !element.getImageURL().isEmpty()) {
                            Log.e("casey: ", "image else");
                            // Check the position is in range and the product has variants
                            if (productModelList.size() > position && !productModelList.get(position).getVariantBySelectedOptions().isEmpty()) {
                                // The price is normalised through Double before setView; for
                                // example "1299.00" becomes "1299.0", which setView parses again
                                // for formatting.
                                Log.e("Product position", String.valueOf(productModelList.get(position)));

                                // Price of the first variant
                                Double price = Double.valueOf(productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount());

                                ((ProductListChildViewHolder3) holder).setView(
                                        element.getTitle(),
                                        String.valueOf(price),
                                        element.getImageURL(),
                                        element.getType(),
                                        element.getValue(),
                                        productModelList.get(position).getDescriptionHtml(),
                                        productModelList.get(position).isAvailableForSale()
                                );
                            } else {
                                // On an out-of-range position or empty variants, only a log is
                                // written and the card is not filled.
                                Log.e("casey: ", "Error: Position out of bounds or empty variant list");
                            }
                        }
                        else{
                            // Fallback to the product's first image, with its own catch so that a
                            // missing product or variant only logs.
                            try{
                                String firstImage = null;
                                List<String> images = productModelList.get(position).getImage();
                                if (images != null && !images.isEmpty() && images.get(0) != null && !images.get(0).isEmpty()) {
                                    firstImage = images.get(0);
                                } else {
                                    firstImage = null;
                                }
                                // Empty or null first image leads to an empty URL for Glide.
                                if (firstImage == null || firstImage.isEmpty()) {
                                    Log.e("casey: ", "image null");
                                    ((ProductListChildViewHolder3) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), "", element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                                } else {
                                    Log.e("casey: ", "image else");
                                    ((ProductListChildViewHolder3) holder).setView(element.getTitle(), productModelList.get(position).getVariantBySelectedOptions().get(0).getPrice().getAmount(), firstImage, element.getType(), element.getValue(),productModelList.get(position).getDescriptionHtml(),productModelList.get(position).isAvailableForSale());
                                }
                            }catch (Exception e){
                                Log.e("casey: ", "image catch", e);
                            }
                        }

                }catch (Exception e){
                    Log.e("casey: ", "image else catch", e);
                }
            // The wiring below runs outside both try blocks, so a missing product at this position
            // throws here even when setView was skipped.
            ProductListChildViewHolder3 holder1 = (ProductListChildViewHolder3) holder;
            // As in the other styles, a false wishlist_value hides both hearts.
            if(SplashActivity.wishlist_value.equals(false))
            {
                holder1.imgFav.setVisibility(View.GONE);
                holder1.imgFavFill.setVisibility(View.GONE);

            }
            else
            {
                if (productModelList.get(position).isFavorite()) {
                    ProductListChildViewHolder3 holder2 = (ProductListChildViewHolder3) holder;
                    holder2.imgFav.setVisibility(View.GONE);
                    holder2.imgFavFill.setVisibility(View.VISIBLE);
                    Log.e("Fav PRod", "------------------------");
                } else {

                    holder1.imgFav.setVisibility(View.VISIBLE);
                    holder1.imgFavFill.setVisibility(View.GONE);
                }
            }


            // Detaches the previous observer of this recycled holder.
            if (((ProductListChildViewHolder3) holder).cartObserver != null) {
                cartViewModel.getAllCartItems().removeObserver(((ProductListChildViewHolder3) holder).cartObserver);
            }
            ((ProductListChildViewHolder3) holder).cartObserver = new Observer<List<CartProductModel>>() {
                @Override
                public void onChanged(List<CartProductModel> cartProductModels) {
                    cartProductModelList = cartProductModels;
                    if(cartProductModelList!=null) {
                        for (int i = 0; i < cartProductModelList.size(); i++) {
                            if (productModelList.get(position).getId().equals(cartProductModelList.get(i).getProdId())) {
                                ((ProductListChildViewHolder3) holder).addtocart.setText("Go To Cart");
                            }
                        }
                    }
                }
            };
            // Registered with the activity as owner.
            cartViewModel.getAllCartItems().observe((MainActivity) context, ((ProductListChildViewHolder3) holder).cartObserver);
            ((ProductListChildViewHolder3) holder).addtocart.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // Label-driven choice, identical to the other styles.
                    if(((ProductListChildViewHolder3) holder).addtocart.getText().toString().equals("Go To Cart")){
                        Intent in= new Intent(context, CartActivity.class);
                        in.putExtra("cart","cart");
                        in.putExtra("tabbar", MainActivity.tab);
                        context.startActivity(in);
                    } else {
                        addtocart.onMoveToCart(productModelList.get(position).getId());
                    }

                }
            });
            ( (ProductListChildViewHolder3) holder).dont_click.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards to the visible heart.
                    if(((ProductListChildViewHolder3)holder).imgFavFill.getVisibility()==View.VISIBLE){
                        ((ProductListChildViewHolder3)holder).imgFavFill.performClick();
                    } else {
                        ((ProductListChildViewHolder3) holder).imgFav.performClick();
                    }
                }
            });

            ((ProductListChildViewHolder3) holder).imgFavFill.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfavourite logic identical to the other styles.
                    wishListViewModel.getAllWishlistItems().observe((MainActivity) context, wishlistObserver);
                    for (int i = 0; i < wishlistModelList.size(); i++) {
                        if ((productModelList.get(holder.getAdapterPosition()).getId()).equals(wishlistModelList.get(i).getProdId())) {
                            wishListViewModel.deleteWishlistItem(wishlistModelList.get(i));
                            productModelList.get(holder.getAdapterPosition()).setFavorite(false);
                            Toast.makeText(context, R.string.wishlist_removed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    ((ProductListChildViewHolder3)holder).imgFav.setVisibility(View.VISIBLE);
                    ((ProductListChildViewHolder3)holder).imgFavFill.setVisibility(View.GONE);
                }

            });
            (( ProductListChildViewHolder3) holder).imgFav.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Favourite snapshot identical to the other styles.
                    WishlistModel wishlistModel = new WishlistModel();
                    wishlistModel.setTitle(productModelList.get(holder.getAdapterPosition()).getTitle());
                    wishlistModel.setDescreption(productModelList.get(holder.getAdapterPosition()).getDescriptionHtml());
                    wishlistModel.setPrice(Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getPrice().getAmount()));

                    String mImageUrl="";
                    if (!productModelList.get(holder.getAdapterPosition()).getImage().isEmpty()) {
                        mImageUrl = productModelList.get(holder.getAdapterPosition()).getImage().get(0);
                    }

                    wishlistModel.setDiscount(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice() != null ? Double.parseDouble(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getCompareAtPrice().getAmount()) : 0);
                    wishlistModel.setImageUrl(mImageUrl);
                    wishlistModel.setItemId(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getId());
                    wishlistModel.setSelectedOptions(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions());
                    wishlistModel.setProdId(productModelList.get(holder.getAdapterPosition()).getId());
                    wishlistModel.setAvailable(productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).isAvailableForSale());
                    wishListViewModel.insertWishlistProduct(wishlistModel);
                    productModelList.get(holder.getAdapterPosition()).setFavorite(true);
                    Toast.makeText(context, R.string.wishlist_added, Toast.LENGTH_SHORT).show();

                    // Logs the first variant's selected options.
                    Log.e("Size", productModelList.get(holder.getAdapterPosition()).getVariantBySelectedOptions().get(0).getSelectedOptions().toString());
                    ((ProductListChildViewHolder3)holder).imgFav.setVisibility(View.GONE);
                    ((ProductListChildViewHolder3)holder).imgFavFill.setVisibility(View.VISIBLE);


                }
            });
            }
        }
        // Attached for every row, including unknown styles and collections. The target is chosen
        // from the element at the click-time adapter position.
        holder. itemView.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent;
                // Collections open ProductView with the element value appended to a fixed
                // collection global-ID prefix, plus the jsonRoot layout data. Products open
                // ProductDetailsActivity with the value appended to the product prefix; for
                // example value 123 yields that prefix followed by 123.
                if(elementList.get(holder.getAdapterPosition()).getType().equals("collection")){
                    intent = new Intent(view.getContext(), ProductView.class);
                    intent.putExtra("collection_id","gid://shopify/Collection/"+elementList.get(holder.getAdapterPosition()).getValue());
                    intent.putExtra("json_data", jsonRoot);
                } else {
                    intent = new Intent(view.getContext(), ProductDetailsActivity.class);
                    intent.putExtra("product_id","gid://shopify/Product/"+elementList.get(holder.getAdapterPosition()).getValue());
                }
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Reads elementList.get(0), so elementList must hold at least one element; an empty list
     * throws IndexOutOfBoundsException. Both branches return min(count, size); for example count 6
     * with 4 elements gives 4, and count 4 with 10 elements gives 4.
     */
    @Override
    public int getItemCount() {
        if(elementList.get(0).getType().equals("collection")){
            if(elementList.size()>count){
                return count;
            } else {
                return elementList.size();
            }
        } else {
            if(elementList.size()> count){
                return count;
            } else {
                return elementList.size();
            }
        }
    }
    /**
     * Holder for HSTYLE1 cards. Its constructor applies margins from dimension resources and theme
     * colours from PrefManager, and setView fills the content.
     */
    public class ProductListChildViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView imgProduct;
        TextView productTitle;
        TextView productPrice,productListdes;
        ImageButton imgFav,imgFavFill;
        Button addtocart_btn;
        RelativeLayout cardView,rel_fav,dont_click,product_relative;
        RelativeLayout img_lay;
        String itemId, itemType;
        int pos;
        /**
         * The cart observer currently registered for this holder; onBindViewHolder removes it
         * before assigning a new one.
         */
        Observer<List<CartProductModel>> cartObserver;

        /**
         * Every view used here is looked up once; the layout-param casts require each view's
         * parent in the layout to be a RelativeLayout.
         */
        public ProductListChildViewHolder(View itemView) {
            super(itemView);
            product_relative=(RelativeLayout) itemView.findViewById(R.id.produt_relative);
            // Adds a bottom margin from dimension resources to the inner product layout.
            RelativeLayout.LayoutParams paramss1= (RelativeLayout.LayoutParams) product_relative.getLayoutParams();
            paramss1.setMargins(0,0,0,context.getResources().getDimensionPixelSize(R.dimen.produt_relative_margin_bottom));
            product_relative.setLayoutParams(paramss1);

            imgProduct = itemView.findViewById(R.id.productListImage1);
            img_lay=(RelativeLayout) itemView.findViewById(R.id.productListImage1lay);
            RelativeLayout.LayoutParams paramss= (RelativeLayout.LayoutParams) img_lay.getLayoutParams();
            // Top margin from resources, and a 1 px padding that keeps the image inside the border
            // drawn at creation.
            paramss.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.productListImage1lay_margin_top),0,0);
            img_lay.setPadding(1,1,1,1);
            img_lay.setLayoutParams(paramss);

            productTitle = itemView.findViewById(R.id.productListTitle1);
            // Top, bottom and end margins for the title all come from dimension resources.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) productTitle.getLayoutParams();
            params.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.productListTitle1_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.productListTitle1_margin_bottom));
            params.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.productListTitle1_margin_end));
            productTitle.setLayoutParams(params);
            productPrice = itemView.findViewById(R.id.productListPrice1);
            productListdes=itemView.findViewById(R.id.productListdes);
            addtocart_btn=itemView.findViewById(R.id.addtocart_lst);
            // The theme colour string must be parseable by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            addtocart_btn.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

            imgFav = itemView.findViewById(R.id.imgFav1);
            imgFavFill = itemView.findViewById(R.id.imgFavFill1);
            cardView = itemView.findViewById(R.id.card_pcv1);

            rel_fav=itemView.findViewById(R.id.rel_img_fav1);
            // The heart container is hidden at creation when the wishlist is off; setView and
            // onBindViewHolder set it again on each bind.
            if(SplashActivity.wishlist_value.equals(false)){
                rel_fav.setVisibility(View.GONE);
            }else{
                rel_fav.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams param1= (RelativeLayout.LayoutParams) rel_fav.getLayoutParams();
            param1.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav1_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav1_margin_bottom));
            param1.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav1_margin_end));
            rel_fav.setLayoutParams(param1);
            dont_click=itemView.findViewById(R.id.dont_click);
            // Both heart drawables are tinted red, so the two icons differ only by their images.
            imgFavFill.getDrawable().setTint(Color.RED);
            imgFav.getDrawable().setTint(Color.RED);
            // Rounded border for the image area: 31 px corner radius and a 3 px stroke in the
            // theme border colour.
            GradientDrawable shape =  new GradientDrawable();
            shape.setCornerRadius( 31 );
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()));
            img_lay.setBackground(shape);
            // Card fill uses the screen background colour; border 0 means customView draws no
            // stroke.
            customView(cardView, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()), Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()),0);
        }

        /**
         * For products, the availability-driven button state is set first, then the trailing block
         * hides the description and the cart button, so after setView both are gone while the
         * button keeps its text and enabled state. The heart visibility set here is overwritten by
         * onBindViewHolder.
         */
        public void setView(String title, String price, String imageUrl,String type,String value, String description, boolean status) {
            itemId = value;
            itemType = type;
            // Collections hide price, hearts, description and button, showing only title and
            // image.
            if (type.equals("collection")) {
                productPrice.setVisibility(View.GONE);
                imgFav.setVisibility(View.GONE);
                imgFavFill.setVisibility(View.GONE);
                rel_fav.setVisibility(View.GONE);
                productListdes.setVisibility(View.GONE);
                addtocart_btn.setVisibility(View.GONE);
            } else {
                productPrice.setVisibility(View.VISIBLE);
                productPrice.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                Log.e("productListdes: ",description );
                Spanned htmlDescription=null;
                // API 24 and later take an explicit legacy flag; older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24+ HTML parsing
                    htmlDescription = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
                }
                else {
                    htmlDescription = Html.fromHtml(description);
                }
                productListdes.setText(htmlDescription);

                // Available products get the themed, enabled "Add To Cart" button; others get a
                // grey, disabled "Out Of Stock" button, which receives no clicks.
                if(status==true){
                    AppUtils.applyPrimaryTheme( new PrefManager(MyApplication.getContext()),addtocart_btn);
                    addtocart_btn.setVisibility(View.VISIBLE);
                    addtocart_btn.setEnabled(true);
                    addtocart_btn.setText("Add To Cart");

                }else {
                    addtocart_btn.setTextColor( Color.WHITE);
                    addtocart_btn.setBackgroundColor(Color.parseColor("#C4C4C4"));
                    addtocart_btn.setText("Out Of Stock");
                    addtocart_btn.setEnabled(false);
                }
                Log.e("Product_cart: 1", String.valueOf(SplashActivity.Product_cart));
                {

                    productPrice.setVisibility(View.VISIBLE);
                    productListdes.setVisibility(View.GONE);
                    addtocart_btn.setVisibility(View.GONE);
                    // The dont_click area and the empty heart follow the wishlist flag.
                    if(!SplashActivity.wishlist_value.equals(false)) {
                        dont_click.setVisibility(View.VISIBLE);
                        imgFav.setVisibility(View.VISIBLE);
                        rel_fav.setVisibility(View.VISIBLE);
                    }
                    else{
                        rel_fav.setVisibility(View.GONE);
                        dont_click.setVisibility(View.GONE);
                    }
                }
            }
            // The currency code comes from PrefManager, saved by the product constructor.
            // Currency.getInstance needs a valid ISO 4217 code and throws IllegalArgumentException
            // otherwise.
            if (!type.equals("collection")) {

                Currency currency = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
                // The symbol depends on the default locale; "ZAR" is forced to "R". Text becomes
                // symbol, a space, then decimalToCurrency of the parsed price; for example
                // "1299.00" gives symbol + " " + decimalToCurrency(1299.0).
                String symbol = String.valueOf(currency.getSymbol());
                if(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")){
                    symbol = "R";
                }
                productPrice.setText(symbol+" "+ProductDetailsActivity.decimalToCurrency(Double.parseDouble(price)));

            }

            productTitle.setText(title);
            // Glide caches all variants of the image on disk and shows placeholder2 while the
            // image loads.
            Glide.with(MyApplication.getContext())
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.placeholder2)
                    .into(imgProduct);

        }
    }

    /**
     * Holder for HSTYLE2 cards; product_relative and relCard both resolve the same card_pcv2 view.
     */
    public class ProductListChildViewHolder2 extends RecyclerView.ViewHolder {
        ShapeableImageView imgProduct;
        TextView productTitle;
        TextView productPrice,productListdes;
        ImageButton imgFav,imgFavFill;
        RelativeLayout relCard, dont_click, dont_relative,product_relative;
        Button addtocart_lst;
        /**
         * The cart observer currently registered for this holder, swapped on every bind.
         */
        Observer<List<CartProductModel>> cartObserver;
        String itemId, itemType;

        public ProductListChildViewHolder2(View itemView) {
            super(itemView);
            product_relative=(RelativeLayout) itemView.findViewById(R.id.card_pcv2);
            // The card is cast to RecyclerView.LayoutParams, so it must be the root of the
            // inflated item view.
            RecyclerView.LayoutParams paramss1= (RecyclerView.LayoutParams) product_relative.getLayoutParams();
            paramss1.setMargins(0,0,0, context.getResources().getDimensionPixelSize(R.dimen.card_pcv2_margin_bottom));
            paramss1.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.card_pcv2_margin_end));
            paramss1.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.card_pcv2_margin_start));
            product_relative.setLayoutParams(paramss1);

            imgProduct = itemView.findViewById(R.id.productListImage2);
            // Image start margin, title margins and price and description start margins come from
            // dimension resources.
            RelativeLayout.LayoutParams paramss= (RelativeLayout.LayoutParams) imgProduct.getLayoutParams();
            paramss.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListImage2_margin_start));
            imgProduct.setLayoutParams(paramss);
            productTitle = itemView.findViewById(R.id.productListTitle2);
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) productTitle.getLayoutParams();
            params.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.productListTitle2_margin_end),0,0);
            params.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.productListTitle2_margin_end));
            params.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListTitle2_margin_start));
            productTitle.setLayoutParams(params);
            productPrice = itemView.findViewById(R.id.productListPrice2);
            RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams) productPrice.getLayoutParams();
            params1.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListPrice2_margin_start));
            productListdes=itemView.findViewById(R.id.productListdes);
            RelativeLayout.LayoutParams params2= (RelativeLayout.LayoutParams) productListdes.getLayoutParams();
            params2.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListPrice2_margin_start));
            addtocart_lst=itemView.findViewById(R.id.addtocart_lst);

            imgFav = itemView.findViewById(R.id.imgFav2);
            imgFavFill = itemView.findViewById(R.id.imgFavFill2);
            relCard = itemView.findViewById(R.id.card_pcv2);
            dont_click = itemView.findViewById(R.id.dont_click);
            dont_relative = itemView.findViewById(R.id.dont_relative);
            // The outer dont_relative wrapper is hidden when the wishlist is off.
            if(SplashActivity.wishlist_value.equals(false)){
                dont_relative.setVisibility(View.GONE);
            }else{
                dont_relative.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams param= (RelativeLayout.LayoutParams) dont_relative.getLayoutParams();
            param.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.dont_relative_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.dont_relative_margin_bottom));
            param.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dont_relative_margin_start));
            param.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.dont_relative_margin_end));
            dont_relative.setLayoutParams(param);
            imgFavFill.getDrawable().setTint(Color.RED);
            imgFav.getDrawable().setTint(Color.RED);
            // border 1 gives the card a 2 px stroke in the theme border colour.
            customView(relCard, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()), Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()),1);

        }

        /**
         * After either branch, the description and the cart button are hidden, so the HSTYLE2 card
         * shows only title, image, price and hearts.
         */
        public void setView(String title, String price, String imageUrl, String type, String value,String description,boolean status) {
            itemId = value;
            itemType = type;
            if (type.equals("collection")) {
                productPrice.setVisibility(View.GONE);
                imgFav.setVisibility(View.GONE);
                imgFavFill.setVisibility(View.GONE);
                // Collections drop price and hearts and centre the title vertically.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) productTitle.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
                productTitle.setLayoutParams(params);
            } else {
                productPrice.setVisibility(View.VISIBLE);
                productPrice.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                // The empty heart is shown here and then replaced by onBindViewHolder according to
                // the favourite flag and wishlist setting.
                imgFav.setVisibility(View.VISIBLE);
                Spanned htmlDescription=null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24+ HTML parsing
                    htmlDescription = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
                }
                else {
                    htmlDescription = Html.fromHtml(description);
                }
                productListdes.setText(htmlDescription);

                // Same availability styling as HSTYLE1, applied to addtocart_lst.
                if(status==true){
                    AppUtils.applyPrimaryTheme( new PrefManager(MyApplication.getContext()),addtocart_lst);
                    addtocart_lst.setVisibility(View.VISIBLE);
                    addtocart_lst.setEnabled(true);
                    addtocart_lst.setText("Add To Cart");
                }else {
                    addtocart_lst.setTextColor( Color.WHITE);
                    addtocart_lst.setBackgroundColor(Color.parseColor("#C4C4C4"));
                    addtocart_lst.setText("Out Of Stock");
                    addtocart_lst.setEnabled(false);
                }

                Log.e("Product_cart: 2", String.valueOf(SplashActivity.Product_cart));
                {

                    productPrice.setVisibility(View.VISIBLE);
                }
            }
            productListdes.setVisibility(View.GONE);
            addtocart_lst.setVisibility(View.GONE);
            // Price formatting as in HSTYLE1, with the same "ZAR" symbol override.
            if (!type.equals("collection")) {
                Currency currency = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
                String symbol = String.valueOf(currency.getSymbol());
                if(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")){
                    symbol = "R";
                }
                productPrice.setText(symbol+" "+ProductDetailsActivity.decimalToCurrency(Double.parseDouble(price)));
            }

            productTitle.setText(title);
            // Same Glide request as the other holders.
            Glide.with(MyApplication.getContext())
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.placeholder2)
                    .into(imgProduct);

        }
    }

    /**
     * Holder for vlist cards; card_pcv3 and relCard are the same view.
     */
    public class ProductListChildViewHolder3 extends RecyclerView.ViewHolder {
        ShapeableImageView imgProduct;
        TextView productTitle;
        TextView productPrice,descriptionlist;
        ImageButton imgFav,imgFavFill;
        RelativeLayout relCard,rel_fav,dont_click,card_pcv3;
        Button addtocart;
        Observer<List<CartProductModel>> cartObserver;
        String itemId, itemType;

        public ProductListChildViewHolder3(View itemView) {
            super(itemView);

            card_pcv3=itemView.findViewById(R.id.card_pcv3);
            // The card must be the item's root view for this RecyclerView.LayoutParams cast to
            // succeed.
            RecyclerView.LayoutParams params2= (RecyclerView.LayoutParams) card_pcv3.getLayoutParams();
            params2.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.card_pcv3_margin_start));
            params2.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.card_pcv3_margin_end));
            params2.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.card_pcv3_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.card_pcv3_margin_bottom));
            card_pcv3.setLayoutParams(params2);

            imgProduct = itemView.findViewById(R.id.productListImage3);
            // Image margins and a uniform padding come from dimension resources.
            RelativeLayout.LayoutParams paramss= (RelativeLayout.LayoutParams) imgProduct.getLayoutParams();
            paramss.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.productListImage3_margin_end));
            paramss.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.productListImage3_margin_start));
            paramss.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.productListImage3_margin_top),0,0);
            imgProduct.setPadding(context.getResources().getDimensionPixelSize(R.dimen.productListImage3_padding),context.getResources().getDimensionPixelSize(R.dimen.productListImage3_padding),context.getResources().getDimensionPixelSize(R.dimen.productListImage3_padding),context.getResources().getDimensionPixelSize(R.dimen.productListImage3_padding));
            imgProduct.setLayoutParams(paramss);
            productTitle = itemView.findViewById(R.id.productListTitle3);

            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) productTitle.getLayoutParams();
            params.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.productListTitle3_margin_end));
            params.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.productListTitle3_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.productListTitle3_margin_bottom));
            productTitle.setLayoutParams(params);

            productPrice = itemView.findViewById(R.id.productListPrice3);
            RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams) productPrice.getLayoutParams();
            params1.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.productListPrice3_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.productListPrice3_margin_bottom));
            productPrice.setLayoutParams(params1);
            imgFav = itemView.findViewById(R.id.imgFav3);
            imgFavFill = itemView.findViewById(R.id.imgFavFill3);
            descriptionlist = itemView.findViewById(R.id.productListdes);
            addtocart = itemView.findViewById(R.id.addtocart_lst);
            relCard = itemView.findViewById(R.id.card_pcv3);
            rel_fav = itemView.findViewById(R.id.rel_img_fav3);
            // The heart container is hidden when the wishlist is off.
            if(SplashActivity.wishlist_value.equals(false)){
                rel_fav.setVisibility(View.GONE);
            }else{
                rel_fav.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams param= (RelativeLayout.LayoutParams) rel_fav.getLayoutParams();
            param.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav3_margin_start));
            param.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav3_margin_end));
            param.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav3_margin_top),0,context.getResources().getDimensionPixelSize(R.dimen.rel_img_fav3_margin_bottom));
            rel_fav.setLayoutParams(param);
            dont_click = itemView.findViewById(R.id.dont_click);
            imgFavFill.getDrawable().setTint(Color.RED);
            imgFav.getDrawable().setTint(Color.RED);
            // Bordered card: screen background fill with a 2 px border-colour stroke.
            customView(relCard, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()), Color.parseColor(new PrefManager(MyApplication.getContext()).getBorderColor()),1);
        }

        /**
         * For products, the heart group follows the wishlist flag. The description and cart button
         * end hidden after their contents are set, so a vlist card shows image, title, price and
         * hearts.
         */
        public void setView(String title, String price, String imageUrl,String type, String value,String description,boolean status) {
            itemId = value;
            itemType = value;
            // Collections hide price and hearts.
            if (type.equals("collection")) {
                productPrice.setVisibility(View.GONE);
                imgFav.setVisibility(View.GONE);
                imgFavFill.setVisibility(View.GONE);
                rel_fav.setVisibility(View.GONE);
            } else {

                productPrice.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                if(SplashActivity.wishlist_value.equals(false)) {
                    imgFavFill.setVisibility(View.GONE);
                    imgFav.setVisibility(View.GONE);
                    rel_fav.setVisibility(View.GONE);
                    dont_click.setVisibility(View.GONE);
                }
                else
                {
                    productPrice.setVisibility(View.VISIBLE);
                    imgFav.setVisibility(View.VISIBLE);
                    rel_fav.setVisibility(View.VISIBLE);
                    dont_click.setVisibility(View.VISIBLE);
                }
                Spanned htmlDescription=null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24+ HTML parsing
                    htmlDescription = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
                }
                else {
                    htmlDescription = Html.fromHtml(description);
                }
                descriptionlist.setText(htmlDescription);

                // Same availability styling as the other holders, applied to the button named
                // addtocart.
                if(status==true){
                    AppUtils.applyPrimaryTheme( new PrefManager(MyApplication.getContext()),addtocart);
                    addtocart.setVisibility(View.VISIBLE);
                    addtocart.setEnabled(true);
                    addtocart.setText("Add To Cart");

                }else {
                    addtocart.setTextColor( Color.WHITE);
                    addtocart.setBackgroundColor(Color.parseColor("#C4C4C4"));
                    addtocart.setText("Out Of Stock");
                    addtocart.setEnabled(false);
                }

                Log.e("Product_cart: 3", String.valueOf(SplashActivity.Product_cart));
                {

                    productPrice.setVisibility(View.VISIBLE);
                    descriptionlist.setVisibility(View.GONE);
                }

                addtocart.setVisibility(View.GONE);
            }
            // Currency symbol and price formatting as in the other holders.
            if (!type.equals("collection")) {


                Currency currency = Currency.getInstance(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()));
                String symbol = String.valueOf(currency.getSymbol());
                if(String.valueOf(new PrefManager(MyApplication.getContext()).getcurrency_code()).equals("ZAR")){
                    symbol = "R";
                }
                productPrice.setText(symbol+" "+ProductDetailsActivity.decimalToCurrency(Double.parseDouble(price)));

            }
            productTitle.setText(title);
            Log.e("setView: ",imageUrl );
            // Same Glide request as the other holders.
            Glide.with(MyApplication.getContext())
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.placeholder2)
                    .into(imgProduct);

        }
    }

    /**
     * With this constructor, productModelList, cartViewModel and addtocart stay null, so only
     * collection rows can be bound; product binding reads all three.
     */
    public ProductListChildAdapter(List<CollectionModel> collectionModelList, String viewType, int count, List<Element> elementList, JsonRoot jsonRoot, Context context, LinearLayout linColor) {
        this.viewType = viewType;
        this.jsonRoot = jsonRoot;
        this.collectionModelList = collectionModelList;
        this.count = count;
        this.elementList = elementList;
        this.context = context;
        this.linColor=linColor;
        // The context must be a MainActivity; otherwise this cast throws ClassCastException.
        wishListViewModel=new ViewModelProvider((MainActivity)context).get(WishListViewModel.class);
        new ArrayList<>();

    }

    /**
     * Product constructor. It logs every product and each variant's availability, saves the
     * currency code, then subscribes to the wishlist and cart LiveData.
     */
    public ProductListChildAdapter(List<ProductModel> productModelList, String viewType, int count, List<Element> elementList, JsonRoot jsonRoot, String view_type, Context context, LinearLayout linColor,List<WishlistModel> wishlistModelList, Addtocartinterface addtocart) {
        this.viewType = viewType;
        this.count = count;
        this.elementList = elementList;
        this.productModelList = productModelList;
        this.jsonRoot = jsonRoot;
        this.context = context;
        this.linColor=linColor;
        this.wishlistModelList=wishlistModelList;
        this.addtocart=addtocart;
        for (int i=0;i<productModelList.size();i++) {
            Log.e("Product", productModelList.get(i).getTitle());
            for(int j=0;j<productModelList.get(i).getVariantBySelectedOptions().size();j++) {
                Log.e("Sub item",productModelList.get(i).getVariantBySelectedOptions().get(j).isAvailableForSale()+"---"+productModelList.get(i).getVariantBySelectedOptions().get(j).getTitle());
            }
        }
        // The first product's first variant sets the app-wide currency code that every setView
        // reads. Any exception, such as an empty product or variant list, falls back to "INR".
        try{
            new PrefManager(MyApplication.getContext()).saveCurrency_code(String.valueOf(productModelList.get(0).getVariantBySelectedOptions().get(0).getPrice().getCurrencyCode()));
        }catch (Exception e) {
            new PrefManager(MyApplication.getContext()).saveCurrency_code("INR");
        }
        wishListViewModel=new ViewModelProvider((MainActivity)context).get(WishListViewModel.class);
        // This observer only logs; wishlistModelList is refreshed by wishlistObserver, which is
        // registered when a filled heart is clicked.
        wishListViewModel.getAllWishlistItems().observe((MainActivity)context, new Observer<List<WishlistModel>>() {
            @Override
            public void onChanged(List<WishlistModel> wishlistModels) {
                Log.e("Wisshlist---", new Gson().toJson(wishlistModels));
            }
        });
        // Keeps cartProductModelList current even before any product row is bound; button
        // relabelling is done by the per-holder observers.
        cartViewModel=new ViewModelProvider((MainActivity)context).get(CartViewModel.class);
        cartViewModel.getAllCartItems().observe((MainActivity)context, new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                cartProductModelList = cartProductModels;
            }
        });
    }

    /**
     * Draws a rectangle with 20 px radius on all four corners (eight values, an x and y radius per
     * corner) filled with fill. Only border == 1 adds a 2 px stroke in color; any other value
     * leaves the edge unstroked.
     */
    public static void customView(View view, int fill, int color, int border) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        gd.setColor(fill);
        if(border==1){
            gd.setStroke(2, color);
        }
        view.setBackground(gd);
    }
}
