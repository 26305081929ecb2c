// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the quickdev library's JSON helper, on Gson: keys map to fields of the same name.
 */
public class JsonUtils {

    /**
     * The JSON array as a list of type; null for null or empty text.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
