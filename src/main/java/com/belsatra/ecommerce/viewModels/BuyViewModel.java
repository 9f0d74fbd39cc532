/*
 * Forwards buy-now line operations (insert, delete, clear, quantity and price updates) to a
 * BuyRepository built from the application. Reads return the repository's LiveData. addBuyOffer
 * only posts a fixed response to a separate LiveData.
 */
package com.belsatra.ecommerce.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belsatra.ecommerce.db.BuyRepository;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.models.AddToCartResponse;

import java.util.List;

public class BuyViewModel extends AndroidViewModel {

    /**
     * Created once in the constructor and used by every method, so all of them share one
     * repository.
     */
    private BuyRepository buyRepository;
    private MutableLiveData<AddToCartResponse> addBuyResponse = new MutableLiveData<>();

    public BuyViewModel(Application application) {
        super(application);
         buyRepository = new BuyRepository(application);
    }

    public void insertProduct(BuyProductModel productModel) {
        buyRepository.insertProdInCart(productModel);
    }

    public void deleteCartItem(BuyProductModel productModel) {
        buyRepository.deleteProdInCart(productModel);
    }

    public void deleteAllCartProducts() {
        buyRepository.deleteAllCartItems();
    }

    /**
     * Returns the same repository source as getbuyProductsResponseLD.
     */
    public LiveData<List<BuyProductModel>> getAllCartItems() {
        return buyRepository.getAllItemsLiveData();
    }

    /**
     * id selects the stored line to change.
     */
    public void updateQuantity(int id, int quantity){
        buyRepository.updateQuantityInCart(id, quantity);
    }

    public void updatePrice(int id, double price){
        buyRepository.updatePrice(id, price);
    }

    /**
     * The stored buy-now lines.
     */
    public LiveData<List<BuyProductModel>> getbuyProductsResponseLD() {
        return buyRepository.getAllItemsLiveData();
    }

    /**
     * Emits only what addBuyOffer posts.
     */
    public LiveData<AddToCartResponse> getaddBuyResponseLD() {
        return addBuyResponse;
    }

    /**
     * No offer service exists for this shop, so the offer is never added: the reply posted reads
     * isSuccess() false.
     */
    public void addBuyOffer(String accessToken, String productId, String offerId, String offerItemId, int quantity) {
        // postValue can be called from any thread; observers get the value on the main thread.
        addBuyResponse.postValue(new AddToCartResponse());
    }
}
