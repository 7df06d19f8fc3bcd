/*
 * Parses a JSON array into TipOffClassBean items. It rewrites the text first, then tries Gson on
 * the prepared form and fastjson on the rewritten form. Every path returns a list, never null.
 */
package com.raltetix.news.yuanherb.home.model;

import com.raltetix.news.yuanherb.util.GsonUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class TipOffClassBean implements Serializable {


    public int id;
    public String name;
    public String description;
    public String createTime;
    public int pid;

    public static ArrayList<TipOffClassBean> arrayListFromData(String json) {
        try {
            // Only the exact text "attachements":[] matches, which turns that empty array into an
            // empty object. With a space before [, the text is left unchanged.
            json = json.replaceAll("\"attachements\":\\[]", "\"attachements\":{}");
            // Each CR and each LF becomes two spaces, so a CRLF pair turns into four.
            json = json.replaceAll("\r", "  ");
            json = json.replaceAll("\n", "  ");
            // Turns each escaped slash \/ into /, so a\/b becomes a/b.
            json = json.replaceAll("\\\\/", "/");
            String prepared = GsonUtils.prepareJson(json);
            Type listType = new TypeToken<ArrayList<TipOffClassBean>>() {
            }.getType();
            ArrayList<TipOffClassBean> result = new Gson().fromJson(prepared, listType);
            // A null Gson result, as for the JSON text null, becomes an empty list.
            return result == null ? new ArrayList<>() : result;
        } catch (Exception e) {
            e.printStackTrace();
            // Gson 解析失败时改用 fastjson 解析
            try {
                // The fallback parses the rewritten json, not the prepared text. A null result
                // becomes an empty list.
                ArrayList<TipOffClassBean> beanArrayList = (ArrayList<TipOffClassBean>) JSON.parseArray(json, TipOffClassBean.class);
                return beanArrayList == null ? new ArrayList<>() : beanArrayList;
            } catch (Exception e1) {
                e1.printStackTrace();
                return new ArrayList<>();
            }
        }
    }
}
