/*
 * Fetches the shop's name with a Storefront GraphQL query and exposes it as LiveData. getShopName
 * builds the selection through buildShopSelection and applyNameSelection, which write field names
 * and braces into a shared StringBuilder. It then enqueues the query and returns the LiveData at
 * once; the value arrives later through handleShopResponse.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.ApiClient;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import kotlin.Unit;

public class ShopViewModel extends ViewModel {
    MutableLiveData<String> shopName = new MutableLiveData<String>();
    private static void selectName(Storefront.ShopQuery CollectionsQuerySelections) {
        CollectionsQuerySelections.startField("name");
    }

    private static void buildShopSelection(Storefront.QueryRootQuery CollectionsQuerySelections) {
        CollectionsQuerySelections.startField("shop");
        StringBuilder query = CollectionsQuerySelections.queryBuilder;
        query.append('{');
        // The braces must wrap the nested selection so that the name field lands inside shop.
        applyNameSelection(new Storefront.ShopQuery(query));
        query.append('}');
    }

    private final Unit handleShopResponse(Result result) {
        // A failed result posts nothing, so observers keep whatever value they had before.
        if (result instanceof Result.Success) {
            GraphResponse<Storefront.QueryRoot> requestManager = ((Result.Success<Storefront.QueryRoot>) result).requestManager;
            String Shop = (String) ((Storefront.Shop) requestManager.data.
                    get("shop")).get("name");
            // postValue may be called from any thread and delivers the value on the main thread.
            shopName.postValue(Shop);
        }

        return Unit.INSTANCE;
    }
    public LiveData<String> getShopName() {
                // builds the GraphQL query text "query { shop { name } }"
                Storefront.QueryRootQuery query = Storefront.query(q -> buildShopSelection(q));
                // Each call sends a new query but always returns the same LiveData instance.
                ApiClient.getGraphClient().queryGraph(query).enqueue(
                        new ViewModelResultDispatcher(this,5));

                return shopName;
            }

    public static void applyNameSelection(Storefront.ShopQuery shopQuery) {
        selectName(shopQuery);
    }

    public static Unit dispatchShopResponse(ShopViewModel model, Result result) {
        return model.handleShopResponse(result);
    }

    public static void applyShopSelection(Storefront.QueryRootQuery rootQuery) {
        buildShopSelection(rootQuery);
    }

}
