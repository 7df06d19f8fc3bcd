/*
 * Holds a political column's four integer switches (allowDiscuss, anonymous, agreement, search),
 * parsed from JSON with Gson. The parser returns null when parsing throws, and a key missing from
 * the JSON leaves its field at 0.
 */
package com.raltetix.news.yuanherb.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class PoliticalColumnsResponse implements Serializable {

    public int allowDiscuss;
    public int anonymous;
    public int agreement;
    public int search;

    public int getAllowDiscuss() {
        return allowDiscuss;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAgreement() {
        return agreement;
    }

    public int getSearch() {
        return search;
    }

    public static PoliticalColumnsResponse politicalColumnsFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalColumnsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
