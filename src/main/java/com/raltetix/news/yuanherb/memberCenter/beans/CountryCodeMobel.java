/*
 * Holds one country and code entry, with a current-selection flag and a sort letter, and builds
 * instances or lists from JSON with Gson. It parses either the whole string or the value under a
 * key of an outer object. Through Indexable, getIndex exposes sortLetters, so any code that works
 * on Indexable items sees the sort letter as the index.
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

public class CountryCodeMobel implements Indexable,Serializable {

    private String country;
    private String code;
    /**
     * Gson uses the implicit no-arg constructor, so this stays false when the JSON has no
     * currentFlag key.
     */
    private boolean currentFlag = false;
    //排序首字母，用作索引
    private String sortLetters;
    /**
     * No catch here: malformed JSON propagates as a Gson exception.
     */
    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str) {

        Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static CountryCodeMobel objectFromData(String str) {

        return new Gson().fromJson(str, CountryCodeMobel.class);
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns null until sortLetters is set, either by setSortLetters or by a sortLetters key in
     * the parsed JSON.
     */
    @Override
    public String getIndex() {
        return sortLetters;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrentFlag(boolean currentFlag) {
        this.currentFlag = currentFlag;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * A JSONException from the outer text or a missing key is printed and gives null; Gson errors
     * in the inner text propagate.
     */
    public static CountryCodeMobel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CountryCodeMobel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same two-stage parse as the keyed objectFromData, but returns an empty list on
     * JSONException.
     */
    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
