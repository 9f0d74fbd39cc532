package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.BuyCartResponse_b;
import com.belsatra.ecommerce.utils.BECO;
import com.belsatra.ecommerce.viewModels.BuyViewModel;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;

import java.util.List;

/**
 * Hand-over from the address screen (EditAddressActivity, extras BECO.MY_CART and USER_LOCATION)
 * to the checkout that the address book's place-order runs: a BuyCartResponse_b under MY_CART
 * means buy now, anything else the cart. The Room lines of that store and the selected address
 * become a storefront cart, whose checkout URL opens in CheckoutWebview.
 */
public class CheckOutActivity extends AppCompatActivity {
    Cart_CheckoutViewModel cart_checkoutViewModel;
    CartViewModel cartViewModel;
    BuyViewModel buyViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        cart_checkoutViewModel = new ViewModelProvider(this).get(Cart_CheckoutViewModel.class);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        buyViewModel = new ViewModelProvider(this).get(BuyViewModel.class);
        boolean buyNow = getIntent().getSerializableExtra(BECO.MY_CART) instanceof BuyCartResponse_b;

        cart_checkoutViewModel.getCheckoutUrlLiveData().observe(this, checkoutUrl -> {
            Intent intent = new Intent(CheckOutActivity.this, CheckoutWebview.class);
            intent.putExtra("weburl", checkoutUrl);
            intent.putExtra("frm", "checkout");
            // true marks buy now, whose lines are cleared once the checkout has started.
            intent.putExtra("check", buyNow);
            startActivity(intent);
            if (buyNow) {
                buyViewModel.deleteAllCartProducts();
            }
            finish();
        });

        // The lines are read once; later changes of the store (the clearing above) send no cart.
        if (buyNow) {
            LiveData<List<BuyProductModel>> lines = buyViewModel.getAllCartItems();
            lines.observe(this, new Observer<List<BuyProductModel>>() {
                @Override
                public void onChanged(List<BuyProductModel> buyProductModels) {
                    lines.removeObserver(this);
                    cart_checkoutViewModel.createCart(buyProductModels);
                }
            });
        } else {
            LiveData<List<CartProductModel>> lines = cartViewModel.getAllCartItems();
            lines.observe(this, new Observer<List<CartProductModel>>() {
                @Override
                public void onChanged(List<CartProductModel> cartProductModels) {
                    lines.removeObserver(this);
                    cart_checkoutViewModel.createCart1(cartProductModels);
                }
            });
        }
    }
}
