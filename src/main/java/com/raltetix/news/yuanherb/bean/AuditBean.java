/*
 * Holds an auditor's type, face image URL and nickname, and parses a JSON array of them with Gson.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class AuditBean implements Serializable {

    public int type;
    public String auditFaceUrl;
    public String auditNickName;

    /**
     * A parse failure is printed and gives an empty list, but a null string makes Gson return
     * null, so callers still need a null check.
     */
    public static ArrayList<AuditBean> arrayAuditBeanFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<AuditBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
