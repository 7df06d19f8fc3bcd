/*
 * Holds share data as public mutable fields, with nested types for an applet and for WeChat mini
 * program settings. Unlike ShareDataModel, it holds the image data as a String rather than a byte
 * array.
 */
package com.raltetix.news.yuanherb.hybrid.model;

import java.util.Map;

public class ShareModel {

    // 分享的标题
    public String title;

    // 分享的描述
    public String description;

    // 分享的网络图片链接
    public String imageUrl;
    // 分享的图片二进制数据
    public String imageData;
    // 分享的本地图片地址
    public String imageLocalPath;

    public String url;
    public AppletModel applet;

    /**
     * ShareDataModel stores this same type through its Builder.
     */
    public WXMPConfigModel wxmp;

    public static class AppletModel {
        public String path;            //小程序路径
        public int open;               //是否开启小程序
        public int env;                //小程序环境
        public Map<String, Object> params; //参数
    }

    public static class WXMPConfigModel {
        // 分享出去的小程序的appId
        public String appId;

        // 分享出去的小程序路径
        public String path;

        // 分享出去的小程序的环境
        public int env;

    }
}
