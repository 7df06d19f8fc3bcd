/*
 * Converts play-state events between JSON and objects with Gson. It can parse a whole string,
 * parse the text stored under one key of an outer object, or serialise an object back to JSON.
 * Fields bind by exact name, so absent numbers and flags stay 0 or false and absent strings or the
 * map stay null.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDurationEvent implements Serializable {

    public String duration;
    public int durationInt;
    public int flag;
    public boolean isCurPlaying;
    public boolean isKill;
    public HashMap<String,String> curNewsDetailInfo;

    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String json) {

        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // AudioDurationEvent elements instead of generic maps; a Gson parse error here reaches the
        // caller.
        Type listType = new TypeToken<ArrayList<AudioDurationEvent>>(){}.getType();

        return new Gson().fromJson(json, listType);
    }

    public static AudioDurationEvent objectFromData(String json) {
        try {
           return  new Gson().fromJson(json, AudioDurationEvent.class);
        }catch (Exception e){
            // Any failure, malformed JSON included, yields null, so callers must null-check.
            return null;
        }
    }

    public static String objectToString(AudioDurationEvent item) {

       return  new Gson().toJson(item);
    }

    public static AudioDurationEvent objectFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            // Only JSONException is caught: a missing key or bad outer text gives null, while a
            // Gson parse error in the inner text propagates.
            return new Gson().fromJson(jsonObject.getString(key), AudioDurationEvent.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            Type listType = new TypeToken<ArrayList<AudioDurationEvent>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key or bad outer text gives an empty list here, not null.
        return new ArrayList<>();
    }
    
}
