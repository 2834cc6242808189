/*
 * Turns JSON text into an object, or into a list of objects of a given class, using one shared
 * Gson.
 */
package com.quarinia.hunan.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson parsing for JsonCallBack.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // The runtime type List<cls> is built explicitly because the generic parameter is erased.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
