/*
 * Carries the four strings sig, scenenc, csessionid and nc_token, parsed from JSON by Gson and
 * exposed through plain getters and setters.
 */
package com.raltetix.news.yuanherb.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class SMSVerifyCodeBean implements Serializable {
    /**
     * Package-private fields, so code in this package can read and set them directly as well as
     * through the accessors.
     */
    String sig;
    String scenenc;
    String csessionid;
    String nc_token;

    /**
     * Parses str into one instance through a TypeToken of the plain class type, which Gson treats
     * the same as the class literal. Gson exceptions are not caught.
     */
    public static SMSVerifyCodeBean arraySMSVerifyCodeBean(String str) {

        Type listType = new TypeToken<SMSVerifyCodeBean>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
    public String getCsessionid() {
        return csessionid;
    }

    public String getNc_token() {
        return nc_token;
    }

    public String getScenenc() {
        return scenenc;
    }

    public String getSig() {
        return sig;
    }

    public void setCsessionid(String csessionid) {
        this.csessionid = csessionid;
    }

    public void setNc_token(String nc_token) {
        this.nc_token = nc_token;
    }

    public void setScenenc(String scenenc) {
        this.scenenc = scenenc;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
