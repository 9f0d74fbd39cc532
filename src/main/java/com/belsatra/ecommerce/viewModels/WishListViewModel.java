/*
 * Gives the UI access to wishlist storage by delegating inserts, deletes and the live list of all
 * items to a WishListRepository. The repository is created once per ViewModel from the
 * Application.
 */
package com.belsatra.ecommerce.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.WishListRepository;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;

import java.util.List;

public class WishListViewModel extends  AndroidViewModel {
  private WishListRepository wishListRepository;

  public WishListViewModel(Application application) {
    super(application);
    wishListRepository = new WishListRepository(application);
  }

  public void insertWishlistProduct(WishlistModel prod) {
    wishListRepository.insertProdInWishlist(prod);
  }

  public LiveData<List<WishlistModel>> getAllWishlistItems() {
    // The repository supplies this LiveData, and callers should observe it rather than read it
    // once.
    return wishListRepository.getAllWishListItemsLiveData();
  }

  public void deleteWishlistItem(WishlistModel prod) {
    wishListRepository.deleteProdInWishlist(prod);
  }
}
