/*
 * Model of one feed post as read from JSON, with nested user, circle and attachment types, plus
 * parsers that turn response text into one post or a list of posts. The list and single-post
 * parsers first rewrite the text. Every parser then runs the text through GsonUtils.formatJson and
 * parses it with Gson. If anything throws, it retries with fastjson and finally falls back to an
 * empty list, an empty bean or null. The rewrite turns an empty attachements array into an empty
 * object, because the attachements field is a single attachementsBean and Gson cannot bind an
 * array to it.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DynamicSocialListBean implements Serializable {
  public String id;
  public String creatTime;
  public String status;
  public String takePhotoPosition;
  public String takePhotoTime;
  public String gpsPosition;
  public long areaID;
  public String areaName;
  public long categoryID;
  public String categoryName;
  public String content;
  public String countShare;
  public String countPraise;
  public String countDiscuss;
  public String countClick;
  public String isFollow;
  public String isPraise;

  /** 判断是否是 列表的头部 */
  public boolean isHeaderView = false;
  /**
   * isShowCustomList and nodataFlag are view-state flags that start false; nothing in this file
   * sets them.
   */
  public boolean isShowCustomList = false;
  public boolean nodataFlag;





  public userInfoBean userInfo;
  public circleInfoBean circleInfo;
  public attachementsBean attachements;
  public String attachmentType;
  /**
   * ip and ipAddress have no accessors of their own; Gson fills private fields by reflection, and
   * inside this class they are read only through getIpLocation.
   */
  private String ip;
  private String ipAddress;

  /**
   * Builds the display location by passing ipAddress and then ip to the application singleton's
   * getIpLocationStr; the formatting rule lives there.
   */
  public String getIpLocation() {
    return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
  }

  public String modifyTime;

  public static class userInfoBean implements Serializable {
    public String uid;
    public String nickName;
    public String avatar;
    public String isFollow;
    public String userTpye;
    public String relateType;

    /**
     * Formats the text and parses it with Gson. On failure it turns curly double quotes into
     * apostrophes and retries with fastjson. If that also fails it returns null, so callers must
     * check for null.
     */
    public static userInfoBean objectFromData(String str) {
      try {
        str = GsonUtils.formatJson(str);
        return new Gson().fromJson(str, userInfoBean.class);
      } catch (Exception e) {
        e.printStackTrace();

        try {
          // str is already the formatted text when formatJson succeeded and Gson threw; if
          // formatJson itself threw, str is still the raw input.
          return JSON.parseObject(str.replaceAll("“", "'").replaceAll("”", "'"), userInfoBean.class);
        } catch (Exception json) {
          json.printStackTrace();
          return null;
        }
      }
    }

  }

  public static class circleInfoBean implements Serializable {
    public String uid;
    public String fileID;
    public String title;
    public String type;

    /**
     * Same two-stage parse as userInfoBean.objectFromData, returning null when both parsers fail.
     */
    public static circleInfoBean objectFromData(String str) {
      try {
        str = GsonUtils.formatJson(str);
        return new Gson().fromJson(str, circleInfoBean.class);
      } catch (Exception e) {
        e.printStackTrace();

        try {
          return JSON.parseObject(str.replaceAll("“", "'").replaceAll("”", "'"), circleInfoBean.class);
        } catch (Exception json) {
          json.printStackTrace();
          return null;
        }
      }
    }
  }


  //附件内容
  public static class attachementsBean implements Serializable {
    public String type;
    public videoInfoBean videoInfo;
    public ArrayList<imagesBean> images;

    /**
     * Same two-stage parse as the other nested parsers; a null return means both Gson and fastjson
     * failed.
     */
    public static attachementsBean objectFromData(String str) {
      try {
        str = GsonUtils.formatJson(str);
        return new Gson().fromJson(str, attachementsBean.class);
      } catch (Exception e) {
        e.printStackTrace();

        try {
          return JSON.parseObject(str.replaceAll("“", "'").replaceAll("”", "'"), attachementsBean.class);
        } catch (Exception json) {
          json.printStackTrace();
          return null;
        }
      }
    }

    @Override
    public String toString() {
      // A null or empty type becomes an empty string and a null videoInfo becomes "". The images
      // list prints through ArrayList.toString, which puts each imagesBean's own toString in
      // brackets, separated by ", ". Example: type "image" with one image and no video gives
      // {"type":"image", "images":[{"url":"…", "width":"…", "height":"…"}], "videoInfo":""}.
      return "{"
              +"\"type\":\""+ (StringUtils.isNullOrEmpty(type)?"":type)+"\""
              +", \"images\":" + (images == null ? "" : images.toString())
              +", \"videoInfo\":\"" + (videoInfo == null ? "" : videoInfo.toString())+"\""
              +"}";
    }
  }

  //视频类型的内容
  public static class videoInfoBean implements Serializable {
    public String url;
    public String cover;
    public String length;
    public String size;
    public String videoRatio;

    @Override
    public String toString() {
      // Null fields print as the text null inside the quotes, because string concatenation renders
      // null that way.
      return "{"
              +"\"cover\":\""+cover+"\""
              +", \"url\":\""+url+"\""
              +", \"length\":\""+length+"\""
              +", \"size\":\""+size+"\""
              +", \"videoRatio\":\""+videoRatio+"\""
              +"}";
    }
  }

  //图片类型内容
  public static class imagesBean implements Serializable {

    public String url;
    public String width;
    public String height;

    @Override
    public String toString() {
      return "{"
              +"\"url\":\""+url+"\""
              +", \"width\":\""+width+"\""
              +", \"height\":\""+height+"\""
              +"}";
    }
  }



  public static ArrayList<DynamicSocialListBean> arrayListFromData(String str) {
    try {
      // Rewrites applied before parsing: an empty attachements array becomes {} so Gson can bind
      // it to attachementsBean, each CR and LF becomes two spaces, and each escaped slash \/
      // becomes a plain /.
      str = str.replaceAll("\"attachements\":\\[]", "\"attachements\":{}");
      str = str.replaceAll("\r", "  ");
      str = str.replaceAll("\n", "  ");
      str = str.replaceAll("\\\\/", "/");

      String formatted = GsonUtils.formatJson(str);
      Type listType = new TypeToken<ArrayList<DynamicSocialListBean>>() {
      }.getType();
      return new Gson().fromJson(formatted, listType);
    } catch (Exception e) {
      e.printStackTrace();

      try {
        // The fastjson retry reads the rewritten text but not the formatJson output.
        ArrayList<DynamicSocialListBean> aList = (ArrayList<DynamicSocialListBean>) JSON.parseArray(str, DynamicSocialListBean.class);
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


  /**
   * Applies the same rewrites as arrayListFromData except the line-break replacement. Unlike the
   * nested parsers, total failure yields a new empty bean rather than null.
   */
  public static DynamicSocialListBean objectFromData(String str) {
    try {
      str = str.replaceAll("\\\\/", "/");
      str = str.replaceAll("\"attachements\":\\[]", "\"attachements\":{}");
      str = GsonUtils.formatJson(str);
      return new Gson().fromJson(str, DynamicSocialListBean.class);
    } catch (Exception e) {
      e.printStackTrace();

      try {
        // Curly double quotes are turned into apostrophes before the fastjson retry.
        return JSON.parseObject(str.replaceAll("“", "'").replaceAll("”", "'"), DynamicSocialListBean.class);
      } catch (Exception json) {
        json.printStackTrace();
        return new DynamicSocialListBean();
      }
    }
  }

}
