/*
 * Recommended feed item as read from JSON: display style and rank settings as ints, text and image
 * fields, a reduced userInfoBean, IP fields and timestamps. arrayListFromData is the only parser
 * here. It tries Gson on rewritten text, then fastjson, then returns an empty list.
 * SocialDetailBean reuses this type for its info field.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import com.raltetix.news.yuanherb.util.GsonUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecSocialListBean implements Serializable {
    public int listStyle;
    public int relColumnID;
    public String fileID;
    public String title;
    public String description;
    public String imageUrl;
    public String relArticle;
    public String status;
    public int showAreaRank;
    public int showDayRank;
    public int showRecommendRank;
    public String countHot;
    public int showTakephotoTime;
    public int showTakephotoPosition;
    public int showRelCount;
    public String showType;
    public int showPosition;
    public boolean customView;
    public String isFollow;
    public String createModuleName;
    public userInfoBean userInfo;
    public String ip;
    public String ipAddress;
    public String circleAvatar;
    public String creatTime;
    public String modifyTime;



    /**
     * Smaller than DynamicSocialListBean.userInfoBean: it has no follow or relation fields and no
     * parser of its own.
     */
    public static class userInfoBean implements Serializable {
        public String uid;
        public String nickName;
        public String avatar;
        public String userTpye;
    }


    public static ArrayList<RecSocialListBean> arrayListFromData(String str) {
        try {
            // Applies the same rewrites as DynamicSocialListBean.arrayListFromData, but Gson reads
            // the rewritten text directly without GsonUtils.formatJson; only the fastjson retry
            // formats it first.
            str = str.replaceAll("\"attachements\":\\[]", "\"attachements\":{}");
            str = str.replaceAll("\r", "  ");
            str = str.replaceAll("\n", "  ");
            str = str.replaceAll("\\\\/", "/");

            Type listType = new TypeToken<ArrayList<RecSocialListBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                ArrayList<RecSocialListBean> aList = (ArrayList<RecSocialListBean>) JSON.parseArray(GsonUtils.formatJson(str), RecSocialListBean.class);
                // A null fastjson result becomes an empty list; a null from Gson is returned
                // unchanged.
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
