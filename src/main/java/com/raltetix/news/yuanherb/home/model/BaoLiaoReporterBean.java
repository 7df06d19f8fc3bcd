/*
 * Gson bean for one reporter record, with fields named as the JSON keys and most flags and counts
 * kept as text. objectFromData returns null on a parse failure and arrayListFromData returns an
 * empty list, each after printing the stack trace.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class BaoLiaoReporterBean implements Serializable {

    /**
     * reportId and fans are ints, so a missing JSON key leaves them 0, while the String fields
     * stay null.
     */
    public int reportId;
    public String reportName;
    public String isFollow;
    public String des;
    public String pic;
    public int fans;
    public String msg;
    public String status;
    public String isTipoff;
    public String contributeNum;

    public static BaoLiaoReporterBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, BaoLiaoReporterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getDes() {
        return des;
    }

    public String getPic() {
        return pic;
    }

    public int getFans() {
        return fans;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getStatus() {
        return status;
    }

    public String getIsTipoff() {
        return isTipoff;
    }

    public String getContributeNum() {
        return contributeNum;
    }

    public String getMsg() {
        return msg;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public static ArrayList<BaoLiaoReporterBean> arrayListFromData(String json) {
        try {
            // The anonymous TypeToken subclass keeps the element type, which Gson needs to build
            // BaoLiaoReporterBean objects rather than plain maps.
            return new Gson().fromJson(json, new TypeToken<ArrayList<BaoLiaoReporterBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
