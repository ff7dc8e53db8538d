package com.calrarex.pay.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, by field name. Gson reads numbers given as text into number fields and
 * booleans or numbers into String fields, which the server's answers rely on. Null fields are left
 * out of the output. Empty or malformed text reads as null.
 */
public class JsonMapper {
    private static final JsonMapper INSTANCE = new JsonMapper();

    private final Gson gson = new Gson();

    public static JsonMapper getInstance() {
        return INSTANCE;
    }

    public static JsonMapper nonDefaultMapper() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public <T> T fromJson(String json, Type type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    public String toJson(Object o, Type type) {
        return gson.toJson(o, type);
    }
}
