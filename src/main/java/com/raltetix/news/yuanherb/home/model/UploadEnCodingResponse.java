/*
 * Gson binds a response of msg, success and info. objectFromData prints any exception and returns
 * null, which it also returns for null input.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UploadEnCodingResponse implements Serializable {


    public String msg;
    public boolean success;
    public String info;


    public static UploadEnCodingResponse objectFromData(String json) {

        try {
            return new Gson().fromJson(json, UploadEnCodingResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
