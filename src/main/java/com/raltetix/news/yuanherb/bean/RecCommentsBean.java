/*
 * Holds one recommended comment, with its content, title and user name and the article's file ID,
 * type, discussion-closed flag and column ID, all as Strings, and parses a JSON array of them.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecCommentsBean implements Serializable {

    public String content;
    public String title;
    public String userName;
    public String fileID;
    public String articleType;
    public String discussClosed;
    /**
     * A String here, while Column keeps columnId as an int, so moving a value from one to the
     * other needs parsing.
     */
    public String columnID;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getFileID() {
        return fileID;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getDiscussClosed() {
        return discussClosed;
    }

    public String getColumnID() {
        return columnID;
    }

    /**
     * Unlike the single-object parsers, a parse failure gives an empty list rather than null,
     * though a null string still makes Gson return null.
     */
    public static List<RecCommentsBean> arrayListBeanFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<RecCommentsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
