package com.garnotra.ec.utils;

import com.garnotra.ec.bottombarmenu.BottomBarMenu;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes objects as JSON text and reads the stored bottom-bar menu list back.
 */
public final class JsonUtils {

    private static final JsonUtils INSTANCE = new JsonUtils();

    private final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) throws IOException {
        try {
            return gson.toJson(value);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    /** a list of bottom-bar menus written by toJson */
    public ArrayList<BottomBarMenu> fromJson(String json) throws IOException {
        try {
            return gson.fromJson(json, new TypeToken<ArrayList<BottomBarMenu>>() { }.getType());
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
