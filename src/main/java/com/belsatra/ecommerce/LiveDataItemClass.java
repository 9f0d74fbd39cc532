/*
 * Pairs a CheckoutModel with a nanosecond timestamp; both package-private fields are set by the
 * constructor.
 */
package com.belsatra.ecommerce;

import com.belsatra.ecommerce.models.CheckoutModel;

public class LiveDataItemClass {
    long nanoSecTime;
    CheckoutModel data;

    public LiveDataItemClass(long nanoSecTime, CheckoutModel data){
        this.nanoSecTime = nanoSecTime;
        this.data = data;
    }
}
