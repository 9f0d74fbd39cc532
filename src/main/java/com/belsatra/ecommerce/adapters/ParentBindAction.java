/*
 * Carries an adapter, a Home section and a view holder into a Kotlin Function1, so that a later
 * query Result is bound to that holder by the adapter that created it.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.Result;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.models.jsonModel.Home;

import kotlin.jvm.functions.Function1;

public final class ParentBindAction implements Function1 {

    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Home home;
    public final RecyclerView.ViewHolder holder;

    public ParentBindAction(RecyclerView.Adapter adapter, Home home, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.home = home;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Home home = this.home;
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;
        // Mode 0 hands the result to ProductListParentAdapter.bindMultipleProducts, and every
        // other mode goes to SliderParentAdapter.onCollectionsLoaded. The adapter and holder must
        // match that class or the casts throw ClassCastException.
        switch (mode) {
            case 0:
                return ((ProductListParentAdapter) adapter).bindMultipleProducts(home, (ProductListParentAdapter.ProductListParentViewHolder) holder, (Result) obj);
            default:
                return ((SliderParentAdapter) adapter).onCollectionsLoaded(home, (SliderParentAdapter.SliderParentViewHolder) holder, (Result) obj);
        }
    }
}
