/*
 * Turns a list of selected options into JSON text for the options column and back again, using
 * Gson in both directions.
 */
package com.belsatra.ecommerce.db;

import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TypeConvertersList {

    public static String fromArrayList(List<SelectedOptionModel> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    public static List<SelectedOptionModel> fromString(String value) {
        // The TypeToken keeps SelectedOptionModel as the element type, which erasure would
        // otherwise lose.
        Type listType = new TypeToken<List<SelectedOptionModel>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }
}
