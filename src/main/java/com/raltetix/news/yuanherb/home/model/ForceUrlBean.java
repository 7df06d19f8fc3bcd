/*
 * A serializable bag of public strings describing the device, app, network, screen, operator,
 * channel and place, plus a content string.
 */
package com.raltetix.news.yuanherb.home.model;

import java.io.Serializable;

public class ForceUrlBean implements Serializable {

    public String deviceId;
    public String appName;
    public String appKey;
    public String osVersion;
    public String conId;
    public String model;
    public String make;
    public String os;
    public String osv;
    public String network;
    public String screenSize;
    public String operator;
    public String channel;
    public String nation;
    public String province;
    public String city;
    public String district;
    public String content;

    /**
     * A separate time, event and remark triple; the content field above is typed String, not
     * ContentBean.
     */
    public static class ContentBean implements Serializable {
        public String time;
        public String event;
        public String remark;

    }
}
