/*
 * Gson binds a response with an adv list, a notFind flag and a list, and offers single, array and
 * keyed parsers. Both lists hold untyped values: Gson turns JSON objects into maps, arrays into
 * lists and numbers into Double.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse implements Serializable {

    /**
     * Gson reads adv from the JSON key abstract, so a key named adv would be ignored.
     */
    @SerializedName("abstract")
    public List<Object> adv;
    public boolean notFind;
    public List<Object> list;


    public static List<NewsListResponse> arrayNewsListResponseFromData(String json) {

        Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    public static NewsListResponse objectFromData(String json) {

        try{
            return new Gson().fromJson(json, NewsListResponse.class);
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Reads the text under key with org.json, then parses it. A missing key prints the error and
     * returns null.
     */
    public static NewsListResponse objectFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            return new Gson().fromJson(jsonObject.getString(key), NewsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<NewsListResponse> arrayNewsListResponseFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}
