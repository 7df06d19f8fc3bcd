/*
 * Converts between JSON text, string maps, Android Bundles and plain objects, all through static
 * methods with no shared state. parseJsonArrayToMaps turns a JSON array of objects into string
 * maps. getIntValue and getStringValue then read those maps, returning defaults instead of
 * throwing. jsonToBundle flattens one JSON object into a Bundle according to each value's type,
 * and objectToStringMap reads an object's fields by reflection into a map of strings. Parse and
 * reflection errors are printed and end in an empty or partial result rather than being thrown.
 */
package com.raltetix.news.yuanherb.common;

import android.os.Bundle;

import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：JsonHelper
 * 类描述：Json解析帮助类
 */
public abstract class JsonHelper {

    /**
     * 将Json数组集合转换成Map集合
     */
    public static ArrayList parseJsonArrayToMaps(String strJsonMaps) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (StringUtils.isEmpty(strJsonMaps)) return list;
        try {
            JSONArray t_mapArray = new JSONArray(strJsonMaps);
            if (t_mapArray.length() <= 0) {
                return new ArrayList<HashMap<String, String>>();
            }
            int t_intLength = t_mapArray.length();
            for (int i = 0; i < t_intLength; i++) {
                // Each element is re-parsed from its text, so an element that is not an object,
                // such as a number, throws JSONException, and the whole call then returns an empty
                // list, dropping rows already read.
                JSONObject t_mapObject = new JSONObject(t_mapArray.get(i).toString());
                Iterator it = t_mapObject.keys();
                HashMap<String, String> t_mapRow = new HashMap<String, String>();
                while (it.hasNext()) {
                    String t_strKey = it.next().toString();
                    // Nested objects and arrays become their JSON text, and a JSON null becomes
                    // the string "null", which getStringValue maps back to an empty string.
                    String t_strValue = t_mapObject.get(t_strKey).toString();
                    t_mapRow.put(t_strKey, t_strValue);
                }
                // Empty objects add no row, so list indexes need not match array indexes.
                if (t_mapRow.size() > 0) list.add(t_mapRow);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 解析失败时返回空集合
        return new ArrayList<HashMap<String, String>>();
    }

    /**
     * 得到整型数据
     */
    public static int getIntValue(HashMap map, String key) {
        // A missing key, a null value, or text that is not a whole int all give 0; for example
        // "12.5" makes parseInt throw, so 0 is returned.
        if (map == null || !map.containsKey(key)) return 0;
        int t_intResult = 0;
        try {
            if (map.get(key) != null)
                t_intResult = Integer.parseInt(map.get(key).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_intResult;
    }

    /**
     * 得到字符串数据
     */
    public static String getStringValue(HashMap map, String key) {
        String t_strResult = "";
        if (map == null || !map.containsKey(key)) return t_strResult;
        if (map.get(key) != null) t_strResult = map.get(key).toString();
        return !"null".equals(t_strResult) ? t_strResult : "";
    }

    /**
     * 将json对象转换为bundle对象
     */
    public static Bundle jsonToBundle(String json) {
        Bundle result = new Bundle();
        try {
            // Only this constructor can throw JSONException here, so malformed input gives an
            // empty Bundle.
            JSONObject object = new JSONObject(json);
            Iterator it = object.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = object.get(key);
                if (value instanceof String) {
                    // A string that StringUtils.isNumeric accepts and that fits in an int is stored
                    // with putInt, so "42" reads back as an int.
                    if (StringUtils.isNumeric(value.toString())) {
                        try {
                            result.putInt(key, Integer.parseInt(value.toString()));
                        } catch (NumberFormatException e) {
                            // A numeric string outside int range, such as "9999999999", makes
                            // parseInt throw, so it is kept as a string.
                            result.putString(key, (String) value);
                        }
                    } else {
                        result.putString(key, (String) value);
                    }
                } else if (value instanceof Integer) {
                    result.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    result.putBoolean(key, (Boolean) value);
                } else if (value instanceof Double) {
                    result.putDouble(key, (Double) value);
                } else if (value instanceof JSONObject) {
                    // Nested objects and arrays are stored as their JSON text, not as nested
                    // Bundles.
                    result.putString(key, value.toString());
                } else if (value instanceof JSONArray) {
                    result.putString(key, value.toString());
                } else {
                    result.putString("unknownKey", "none");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将对象转换为Map
     */
    public static HashMap objectToStringMap(Object object) {
        if (object == null) return null;
        HashMap map = new HashMap();
        try {
            //通过反射拿到所有字段
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);//设置可以访问private变量
                if (field.get(object) != null) {
                    Object innerObject = field.get(object);
                    // ArrayList values become Gson JSON text, and every other value uses toString.
                    if (innerObject instanceof ArrayList) {
                        Gson gsonStr = new Gson();
                        String results = gsonStr.toJson(innerObject);
                        map.put(field.getName(), results);
                    } else {
                        map.put(field.getName(), innerObject.toString());
                    }
                } else {
                    // Null fields keep their key with a null value, so containsKey is true for
                    // them.
                    map.put(field.getName(), null);
                }
            }
        } catch (Exception e) {
            // A reflection failure stops the loop, so the returned map holds only the fields read
            // before it.
            e.printStackTrace();
        }
        return map;
    }
}
