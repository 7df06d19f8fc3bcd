/*
 * Maps a news summary record from JSON into public fields using Gson. Static helpers parse one
 * object, a list, or the value stored under a named key of an outer object read with org.json. The
 * unkeyed single-object helpers return null on any exception, and the unkeyed list helpers let
 * Gson exceptions reach the caller. The keyed helpers return null or an empty list when the outer
 * object or key is bad, but let Gson errors on the inner value propagate.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSimpleDetail implements Serializable
{

  public int    countDiscuss;  //	评论人数	不为null
  public int    countShare;    //	分享的人数	不为null
  public int    countShareClick;
  public int    countClick;   	 //	点击数	不为null
  public int    countClickInit;   	 //	初始点击数
  public int    columnID;         //	栏目id	不为null
  public String columnName; 		 //	栏目名称	不为null
  public String title;           		 //	新闻标题	不为null
  /**
   * Gson binds the JSON key "abstract" to this field because that word is reserved in Java and
   * cannot be a field name.
   */
  @SerializedName("abstract")
  public String abstractX;          //	新闻摘要	可能为null
  public String pic1;     		 //	大图
  public String pic2;   		 //	中图
  public String pic3; 		 //	小图
  public int    bigPic;
  public int    articleType;  	 //	新闻类型	0：新闻，1：组图，2：图集，3：视频，4：链接，5：空白文章，100:专题
  public String contentUrl;        //	新闻地址	可能为null
  public String publishTime; 		 //	发布时间	不为null
  public int    shareClosed;   	 //	新闻分享	0.可分享 1.不可分享
  public int    discussClosed;    //	新闻评论	0.可评论 1.不可评论
  public int    thumbsClosed;
  public String keywords; 		 //	关键字	可能为null
  public String author;            //	作者	可能为null
  public String source;            //	来源	可能为null
  public String editor;            //	编辑	可能为null
  public int    liveShowOrder;
  public int    fileID;
  public String tag;            //	返回频道标签（1: 本地 2：个人 3: 其它）	不为null
  /**
   * The declared generic type on the field lets Gson build nested ImagesBean elements for gallery
   * entries.
   */
  public List<ImagesBean>
      images;      //	图集新闻这个才会有值	可能为null
  public int    linkID;     //	0：普通，1：跳外部链接，2：内嵌链接，3：视频文章	不为null
  public float            countRatio;
  public String           modifyTime;
  public int              countWxLiteClick;
  public int              isCopyright;
  public int              countPraise;
  public String           sharePic;
  public String           bookRackPic;
  /**
   * With a wildcard element type, Gson produces untyped values, such as maps for object entries.
   */
  public List<?>          videos;
  public String           content;
  public String           fullColumn;
  public String           picTop;
  public int              closeTheStory;//	1:关闭发展故事 0:开启发展故事
  public int              closeShareAllArticle;//  0:无关闭；1:关闭该专题下所有文章的分享功能
  public int              version;//  版本

  /**
   * There is no catch, so a Gson parse error reaches the caller.
   */
  public static List<NewsSimpleDetail> arrayNewsSimpleDetailFromData(String json) {

    Type listType = new TypeToken<ArrayList<NewsSimpleDetail>>() {}.getType();

    return new Gson().fromJson(json, listType);
  }

  public static NewsSimpleDetail objectFromData(String jsonData) 
  {
    // The raw text is passed to Logger.log before parsing, so it is passed on even when parsing
    // then fails.
    Logger.log("NewsSimpleDetail", jsonData);
    try 
    {
      // Any exception, malformed JSON included, becomes a null return.
      return new Gson().fromJson(jsonData, NewsSimpleDetail.class);
    } catch (Exception e) {
      return null;
    }
  }

  public static NewsSimpleDetail objectFromData(String jsonData, String jsonName) 
  {
    try {
      // getString throws JSONException for bad outer text or a missing key, which gives null. The
      // text under jsonName is then handed to Gson, whose errors are not caught.
      JSONObject jsonObject = new JSONObject(jsonData);

      return new Gson().fromJson(jsonObject.getString(jsonName), NewsSimpleDetail.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static List<NewsSimpleDetail> arrayNewsSimpleDetailFromData(String jsonData, String jsonName) 
  {

    try {
      // On an org.json error, a fresh empty list is returned instead of null.
      JSONObject jsonObject = new JSONObject(jsonData);

      Type listType = new TypeToken<ArrayList<NewsSimpleDetail>>() {}.getType();

      return new Gson().fromJson(jsonObject.getString(jsonName), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return new ArrayList();
  }

  /**
   * One gallery item. Its unkeyed objectFromData returns null on any error, and the keyed forms
   * follow the same rules as the outer class.
   */
  public static class ImagesBean implements Serializable
  {

    public String summary;    	 //	摘要	可能为null
    public int    attType;   	 //	0：图片，1：视频	不为null
    public String imageUrl;

    public static List<ImagesBean> arrayImagesBeanFromData(String json) {

      Type listType = new TypeToken<ArrayList<ImagesBean>>() {}.getType();

      return new Gson().fromJson(json, listType);
    }

    public static ImagesBean objectFromData(String json)
    {
      try {
        return new Gson().fromJson(json, ImagesBean.class);
      } catch (Exception e) {
        return null;
      }
    }

    public static ImagesBean objectFromData(String json, String key) {

      try {
        JSONObject jsonObject = new JSONObject(json);

        return new Gson().fromJson(jsonObject.getString(key), ImagesBean.class);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return null;
    }

    public static List<ImagesBean> arrayImagesBeanFromData(String json, String key) {

      try {
        JSONObject jsonObject = new JSONObject(json);

        Type listType = new TypeToken<ArrayList<ImagesBean>>() {}.getType();

        return new Gson().fromJson(jsonObject.getString(key), listType);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return new ArrayList();
    }
  }
}
