package com.didichuxing.omega.sdk.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Stand-in (analytics SDK): JSON through Gson.
 */
public final class JsonUtil {

    public static final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static Map<String, Object> json2Map(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
