package com.raltetix.news.yuanherb.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetix.news.yuanherb.bean.Column;

import java.util.ArrayList;

/**
 * JSON with one shared Gson: objects to text and back, the cached column lists, and the clean-up
 * some replies need before fastjson reads them (escaped slashes "\/" turned back into "/").
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static ArrayList<Column> toColumnList(String json) {
        return GSON.fromJson(json, new TypeToken<ArrayList<Column>>() {
        }.getType());
    }

    /** "\/" becomes "/"; null stays null. */
    public static String formatJson(String json) {
        return json == null ? null : json.replace("\\/", "/");
    }

    public static String prepareJson(String json) {
        return formatJson(json);
    }
}
