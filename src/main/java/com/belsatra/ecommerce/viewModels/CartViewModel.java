package com.belsatra.ecommerce.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.CartRepository;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.util.List;

/**
 * Thin wrapper over CartRepository: every method delegates directly. As a ViewModel it keeps one
 * repository across configuration changes.
 */
public class CartViewModel extends AndroidViewModel {

    private CartRepository cartRepository;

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

    public LiveData<List<CartProductModel>> getAllCartItems() {
        return cartRepository.getAllItemsLiveData();
    }

    /**
     * id selects the stored cart row, and quantity is passed through without checks.
     */
    public void updateQuantity(int id, int quantity){
        cartRepository.updateQuantityInCart(id, quantity);
    }

    public void updatePrice(int id, double price){
        cartRepository.updatePrice(id, price);
    }
}
