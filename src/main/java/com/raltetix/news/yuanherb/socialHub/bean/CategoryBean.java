/*
 * Category entries (numeric id, name, category name) with a tolerant list parser. The parser tries
 * Gson first, then tries fastjson on the GsonUtils-formatted text, and returns an empty list if
 * both fail.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import com.raltetix.news.yuanherb.util.GsonUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CategoryBean implements Serializable {
  public int id;
  public String name;
  public String catName;
  public static ArrayList<CategoryBean> arrayListFromData(String str) {
    try {
      Type listType = new TypeToken<ArrayList<CategoryBean>>() {
      }.getType();
      return new Gson().fromJson(str, listType);
    } catch (Exception e) {
      e.printStackTrace();

      try {
        ArrayList<CategoryBean> aList = (ArrayList<CategoryBean>) JSON.parseArray(GsonUtils.formatJson(str), CategoryBean.class);
        // Only this fallback path turns a null result into an empty list; a null from the Gson
        // path is returned as is.
        if (aList == null) {
          aList = new ArrayList<>();
        }
        return aList;
      } catch (Exception json) {
        json.printStackTrace();
      }
      return new ArrayList<>();
    }
  }
}
