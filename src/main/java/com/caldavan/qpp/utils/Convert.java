/*
 * Wraps one shared Gson instance. The JsonReader form reads a plain class from a stream, and the
 * String form takes a Type so that generic targets can be read.
 */
package com.caldavan.qpp.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/** Gson helpers used by JsonCallback. */
public class Convert {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonReader reader, Class<T> cls) {
        return GSON.fromJson(reader, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
