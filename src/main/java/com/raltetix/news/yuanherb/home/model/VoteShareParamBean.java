/*
 * A serializable bean for share parameters (title, image, link, description) that Gson parses from
 * JSON. Each getter URL-decodes the raw stored value and returns "" for an empty field. Both parse
 * helpers catch parse errors and return an empty list or a blank bean instead.
 */
package com.raltetix.news.yuanherb.home.model;

import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;

public class VoteShareParamBean implements Serializable {

    /**
     * Gson fills these fields by their exact names, so the JSON keys must match them.
     */
    private String xky_ti;
    private String xky_img;
    private String xky_url;
    private String xky_des;

    public static ArrayList<VoteShareParamBean> arrayListFromData(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type that Gson needs to
            // build VoteShareParamBean items.
            Type listType = new TypeToken<ArrayList<VoteShareParamBean>>() {
            }.getType();
            // A null or empty json string makes Gson return null here, not an empty list.
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static VoteShareParamBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, VoteShareParamBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new VoteShareParamBean();
        }
    }


    public String getTitle() {
        try {
            // An empty or null value returns "" without decoding.
            if (StringUtils.isEmpty(xky_ti)) {
                return "";
            }
            // The field keeps the raw value, so each call decodes it once: "%2525" reads as
            // "%25". A "+" becomes a space.
            return URLDecoder.decode(xky_ti, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return xky_ti;
        }
    }


    public String getPicUrl() {
        try {
            if (StringUtils.isEmpty(xky_img)) {
                return "";
            }
            // A malformed escape such as "%zz" throws IllegalArgumentException, which the
            // UnsupportedEncodingException catch does not handle.
            return URLDecoder.decode(xky_img, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return xky_img;
        }
    }

    public String getShareUrl() {
        try {
            // Same rules as getTitle: empty gives "", otherwise one decode with "+" read as a
            // space.
            if (StringUtils.isEmpty(xky_url)) {
                return "";
            }
            return URLDecoder.decode(xky_url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return xky_url;
        }
    }


    public String getDes() {
        try {
            // Same rules as getTitle: empty gives "", otherwise one decode with "+" read as a
            // space.
            if (StringUtils.isEmpty(xky_des)) {
                return "";
            }
            return URLDecoder.decode(xky_des, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return xky_des;
        }
    }

}
