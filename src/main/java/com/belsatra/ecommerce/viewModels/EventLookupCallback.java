/*
 * Holds two untyped values and casts them differently in each of its four callbacks. These build
 * an add-address mutation, run an uploader lookup, drop a finished request from a pending map, and
 * test whether any stored event belongs to a transport context.
 */
package com.belsatra.ecommerce.viewModels;

import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.x_2;

import t2.s_2;

public final class EventLookupCallback implements a7.p_2.u6_2, b3.b_2.a_2, a3.o_2.a_2, f4.a_2 {

    public final Object target;
    public final Object argument;

    public EventLookupCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    /**
     * Stores its parameters in swapped order compared with the other constructor. The `x_2`
     * becomes `argument` and the `String` becomes `target`, as `c` expects.
     */
    public EventLookupCallback(x_2 argument, String target) {
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void f(a7.p_2.t6_2 field) {
        AddressViewModel.buildAddAddressMutation((String) target, (a7.p_2.j5_2) argument, field);
    }

    @Override
    public final Object execute() {
        z2.j_2 uploader = (z2.j_2) target;
        s_2 context = (s_2) argument;
        return uploader.c.O(context);
    }

    @Override
    public final Object c(f4.i_2 task) {
        x_2 requests = (x_2) argument;
        String key = (String) target;
        // Removing the key under the map owner's lock lets a later request for the same key start
        // anew. The task is returned untouched.
        synchronized (requests) {
            requests.b.remove(key);
            return task;
        }
    }

    @Override
    public final Object apply(Object db) {
        a3.o_2 store = (a3.o_2) target;
        s_2 context = (s_2) argument;
        SQLiteDatabase database = (SQLiteDatabase) db;
        // Without a stored id for the context there can be no events, so no query runs.
        Long contextId = a3.o_2.H(database, context);
        // True when at least one stored event belongs to the context
        return contextId == null ? Boolean.FALSE
                : (Boolean) a3.o_2.b0(store.E()
                        .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[] {contextId.toString()}),
                        new SerializationAdapter(7));
    }

}
