/*
 * Gson binds a response of string fields, such as accessKeyId, stsToken, endpoint, bucket and
 * uploadDir, plus an int siteID. The parsers follow the same pattern as the other response models.
 * The array parse catches nothing, the single-object parse returns null on any failure, and the
 * keyed variants are built on org.json.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadParamsResponse implements Serializable {


    public String code;
    public String accessKeyId;
    public String accessKeySecret;
    public String stsToken;
    public String region;
    public String endpoint;
    public String bucket;
    public String appKey;
    public String uploadDir;
    public String uploadFile;
    public String callbackBody;
    public String webUrl;
    public String name;
    public String webRoot;
    public String picRoot;
    public int siteID;

    /**
     * Accepts a top-level array only; Gson exceptions escape to the caller.
     */
    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String json) {

        Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    public static UploadParamsResponse objectFromData(String json) {

        try{
            // Any exception is dropped with nothing printed, so a null result cannot tell a failed
            // parse from null input.
            return new Gson().fromJson(json, UploadParamsResponse.class);
        }catch (Exception e){

        }

        return null;
    }

    /**
     * Reads the text under key with org.json. A missing key prints the JSONException and returns
     * null.
     */
    public static UploadParamsResponse objectFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            return new Gson().fromJson(jsonObject.getString(key), UploadParamsResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}
