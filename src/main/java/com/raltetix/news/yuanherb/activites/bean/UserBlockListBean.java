/*
 * Gson-backed bean for one entry of a user's block list: who or what is blocked, and the display
 * data for it. arrayListFromData parses a JSON array, and objectFromData parses a single object.
 * Both print the exception and fall back to an empty value instead of null when parsing throws.
 */
package com.raltetix.news.yuanherb.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserBlockListBean implements Serializable {

    private String blockType;
    private String blockUid;
    private String faceUrl;
    private String id;
    private String nickName;

    /**
     * The anonymous TypeToken subclass keeps the generic element type past erasure, so Gson builds
     * UserBlockListBean elements rather than untyped maps. If parsing throws, an empty list is
     * returned and the stack trace is printed.
     */
    public static ArrayList<UserBlockListBean> arrayListFromData(String str) {

        try {
            Type listType = new TypeToken<ArrayList<UserBlockListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * If parsing throws, the method returns a new bean whose fields are all null, not null itself,
     * so a failed parse looks like an entry with no data.
     */
    public static UserBlockListBean objectFromData(String str) {

        try {
            return new Gson().fromJson(str, UserBlockListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UserBlockListBean();
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockUid() {
        return blockUid;
    }

    public void setBlockUid(String blockUid) {
        this.blockUid = blockUid;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
