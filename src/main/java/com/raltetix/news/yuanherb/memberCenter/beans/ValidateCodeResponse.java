/*
 * Wraps a code, a message and a success flag parsed from JSON. It offers four Gson-based
 * factories: a single object or a list, each from the whole string or from the value under a key.
 * Error handling differs between them: plain objectFromData returns null on any exception, the
 * keyed forms print a JSONException and return null or an empty list, and the plain list form lets
 * exceptions propagate.
 */
package com.raltetix.news.yuanherb.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCodeResponse implements Serializable {

    public String code;
    public String msg;
    /**
     * Primitive field, so it stays false when the JSON has no success key.
     */
    public boolean success;


    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static ValidateCodeResponse objectFromData(String str) {

        try {
            return new Gson().fromJson(str, ValidateCodeResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only JSONException is caught; a Gson error in the inner text still reaches the caller.
     */
    public static ValidateCodeResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ValidateCodeResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty list when the outer text is malformed or key is missing.
     */
    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
