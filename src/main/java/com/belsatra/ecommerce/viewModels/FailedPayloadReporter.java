/*
 * Holds two untyped values and casts them per callback. It builds a delete-address mutation,
 * records invalid-payload counts with an uploader, and forwards a finished task to the intent
 * service's static handler.
 */
package com.belsatra.ecommerce.viewModels;

import android.content.Intent;

import com.google.firebase.messaging.EnhancedIntentService;

import java.util.Map;
import java.util.Set;

public final class FailedPayloadReporter implements a7.p_2.u6_2, b3.b_2.a_2, f4.d {

    public final Object target;
    public final Object payload;

    public FailedPayloadReporter(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void f(a7.p_2.t6_2 field) {
        AddressViewModel.buildDeleteAddressMutation((d7.e_2) target, (String) payload, field);
    }

    @Override
    public final Object execute() {
        z2.j_2 uploader = (z2.j_2) target;
        Map counts = (Map) payload;
        // Records every counted entry as an invalid payload
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            // Values must be `Integer`, or the cast throws. Each value is widened to `long` before
            // it is recorded.
            long count = ((Integer) entry.getValue()).intValue();
            w2.c_2.a_2 reason = w2.c_2.a_2.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            // Each key is recorded once with its own count. For example, a map of {"a"=2, "b"=5}
            // gives two calls with counts 2 and 5.
            uploader.i.y(count, reason, key);
        }
        return null;
    }

    @Override
    public final void d(f4.i_2 task) {
        // Ignores nothing of the task; the target, the intent and the task all go to
        // `EnhancedIntentService.a`.
        EnhancedIntentService.a(
                (EnhancedIntentService) target,
                (Intent) payload,
                task);
    }

}
