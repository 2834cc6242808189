package com.quarinia.hunan.utils;

import com.google.gson.Gson;

/**
 * Serialises request bodies (maps, beans, lists) to JSON.
 */
public class JsonToMap {

    private static final Gson GSON = new Gson();

    public static String mapToJson(Object object) {
        return GSON.toJson(object);
    }
}
