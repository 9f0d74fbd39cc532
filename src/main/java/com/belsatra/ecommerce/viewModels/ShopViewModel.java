package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.ApiClient;

import java.util.Collections;
import java.util.List;

public class ShopViewModel extends ViewModel {
    MutableLiveData<String> shopName = new MutableLiveData<String>();
    private static void selectName(a7.p_2.ta CollectionsQuerySelections) {
        CollectionsQuerySelections.b("name");
    }

    private static void buildShopSelection(a7.p_2.x8 CollectionsQuerySelections) {
        CollectionsQuerySelections.b("shop");
        StringBuilder query = CollectionsQuerySelections.a;
        query.append('{');
        applyNameSelection(new a7.p_2.ta(query));
        query.append('}');
    }

    private final x7.f_2 handleShopResponse(a7.b_2 result) {
        if (result instanceof a7.b_2.b_3) {
            com.bumptech.glide.manager.m requestManager = ((a7.b_2.b_3) result).a;
            String Shop = (String) ((a7.p_2.da) ((a7.p_2.w8) requestManager.c).
                    a("shop")).a("name");
            shopName.postValue(Shop);
        }

        return x7.f_2.a;
    }
    public LiveData<String> getShopName() {
                // builds the GraphQL query text "query { shop { name } }"
                List directives = Collections.emptyList();
                StringBuilder builder = new StringBuilder("query");
                for (d7.c_2 directive : (List<d7.c_2>) directives) {
                    builder.append(" @null");
                }
                builder.append(" {");
                a7.p_2.x8 query = new a7.p_2.x8(builder);
                buildShopSelection(query);
                builder.append('}');
                ApiClient.getGraphClient().b(query).c(
                        new ViewModelResultDispatcher(this,5));

                return shopName;
            }

    public static void applyNameSelection(a7.p_2.ta shopQuery) {
        selectName(shopQuery);
    }

    public static x7.f_2 dispatchShopResponse(ShopViewModel model, a7.b_2 result) {
        return model.handleShopResponse(result);
    }

    public static void applyShopSelection(a7.p_2.x8 rootQuery) {
        buildShopSelection(rootQuery);
    }

}
