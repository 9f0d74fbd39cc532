/*
 * A ViewModel with no fields or behavior; its constructor is empty.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.ViewModel;

public class CustomerDetailsViewModel extends ViewModel {

    public CustomerDetailsViewModel() {

    }
}
