/*
 * Forwards cart line operations to a CartRepository built from the application and exposes its
 * LiveData. getMyCart copies a single snapshot of the stored lines into myCartResponse.
 * addMyCartOffer only posts a fixed response to its own LiveData.
 */
package com.belsatra.ecommerce.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.db.CartRepository;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.AddToCartResponse;

import java.util.List;

public class CartViewModel extends AndroidViewModel {

    private CartRepository cartRepository;
    /**
     * Filled only by getMyCart; it stays null until getMyCart is called and the repository emits.
     */
    private MutableLiveData<List<CartProductModel>> myCartResponse = new MutableLiveData<>();
    private MutableLiveData<AddToCartResponse> addMyCartOfferResponse = new MutableLiveData<>();

    public CartViewModel(Application application) {
        super(application);
         cartRepository = new CartRepository(application);
    }

    public void insertProduct(CartProductModel productModel) {
        cartRepository.insertProdInCart(productModel);
    }

    public void deleteCartItem(CartProductModel productModel) {
        cartRepository.deleteProdInCart(productModel);
    }

    public void deleteAllCartProducts() {
        cartRepository.deleteAllCartItems();
    }

    /**
     * A live source that keeps updating, unlike the one-time snapshot from getMyCart.
     */
    public LiveData<List<CartProductModel>> getAllCartItems() {
        return cartRepository.getAllItemsLiveData();
    }

    public void updateQuantity(int id, int quantity){
        cartRepository.updateQuantityInCart(id, quantity);
    }

    public void updatePrice(int id, double price){
        cartRepository.updatePrice(id, price);
    }

    public LiveData<List<CartProductModel>> getMyCartResponseLiveData() {
        return myCartResponse;
    }

    /**
     * The cart is kept on this device, so the user's cart is the stored cart lines: they are read
     * once and posted to getMyCartResponseLiveData. Call on the main thread.
     */
    public void getMyCart(String accessToken) {
        LiveData<List<CartProductModel>> items = cartRepository.getAllItemsLiveData();
        // observeForever needs no lifecycle owner. Removing the observer in onChanged makes it
        // fire once, so later cart changes reach myCartResponse only when getMyCart is called
        // again. Each call adds its own observer, so two calls made before the first emission post
        // twice.
        items.observeForever(new Observer<List<CartProductModel>>() {
            @Override
            public void onChanged(List<CartProductModel> cartProductModels) {
                items.removeObserver(this);
                // setValue is allowed here because LiveData delivers onChanged on the main thread.
                myCartResponse.setValue(cartProductModels);
            }
        });
    }

    public LiveData<AddToCartResponse> getaddMyCartOfferResponse() {
        return addMyCartOfferResponse;
    }

    /**
     * No offer service exists for this shop, so the offer is never added: the reply posted reads
     * isSuccess() false.
     */
    public void addMyCartOffer(String accessToken, String productId, String offerId, String offerItemId, int quantity) {
        // postValue can be called from any thread; observers get the value on the main thread.
        addMyCartOfferResponse.postValue(new AddToCartResponse());
    }
}
