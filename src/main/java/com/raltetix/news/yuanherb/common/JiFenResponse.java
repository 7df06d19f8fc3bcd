/*
 * A Serializable bean holding a success flag, an int score and a message. Static helpers parse one
 * bean or a list of them from JSON text with Gson, taken either from the whole string or from the
 * value under one key of a JSON object.
 */
package com.raltetix.news.yuanherb.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenResponse implements Serializable {

    /**
     * 积分是否获取成功
     */
    private boolean success;
    /**
     * 积分
     */
    private int score;
    /**
     * 返回的信息
     */
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public static JiFenResponse objectFromData(String str) {
        try {
            // Any exception, including malformed JSON, yields null, so callers must check the
            // result.
            return new Gson().fromJson(str, JiFenResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
    public static List<JiFenResponse> arrayJiFenResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<JiFenResponse>>() {}.getType();
        // Nothing is caught here, so malformed JSON throws out of this call.
        return new Gson().fromJson(str, listType);
    }
    public static JiFenResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString throws JSONException when the key is absent, which yields null, and it
            // turns a nested object into its JSON text first. Gson parse errors are not caught.
            return new Gson().fromJson(jsonObject.getString(key), JiFenResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;

        }


    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<JiFenResponse>>() {}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a missing key or bad outer JSON this returns an empty list rather than null,
            // unlike the single-object form.
            return new ArrayList<JiFenResponse>();

        }

    }
}
