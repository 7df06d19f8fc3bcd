/*
 * Models one interest tag, with fields for the biz and auth tag sources plus local isSelect and
 * isFollow flags. jsonDataArticleList turns a JSON array into a list of these tags using Gson.
 */
package com.raltetix.news.yuanherb.classTag.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassTagBean implements Serializable {

    //biz分类标签字段
    //标签Id,
    public int id;
    //标签名称,
    public String tagName;
    //标签图片地址,
    public String tagPic;
    //创建时间,
    public String createTime;
    //父级栏目id标签
    public int tagParentID;

    //auth标签字段
    public int labelID;

    public int cid;
    public boolean isSelect;

    //我的关注标签
    public boolean isFollow;

    /**
     * Never returns null. A JSON null or empty input becomes an empty list. On a parse exception
     * the trace is printed and the initial empty list is returned.
     */
    public static List<ClassTagBean> jsonDataArticleList(String result) {
        List<ClassTagBean> list = new ArrayList<>();
        try {
            Type listType = new TypeToken<List<ClassTagBean>>() {
            }.getType();
            Gson gson = new Gson();
            list = gson.fromJson(result, listType);
            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
