/*
 * Holds the parsed reply for one sport's detail: a message, a success flag and a nested
 * SportInfoBean with a map centre, a zoom level and the ordered route points. objectFromData turns
 * a JSON string into the whole tree in one fastjson call, filling the nested SportInfoBean and
 * each routerBean in routerList through their setters. The beans only carry data, and callers read
 * them through the getters. All classes are Serializable, so a parsed instance can be passed
 * whole, for example in a Bundle or Intent extra.
 */
package com.raltetix.news.yuanherb.activites.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class SportDetailBean implements Serializable{

    /**
     * Holds the nested payload. It stays null when the JSON has no sportInfo object, so check it
     * even when success is true.
     */
    private SportInfoBean sportInfo;
    private String msg;
    private boolean success;

    /**
     * Parses the whole tree with fastjson. Any parse exception is caught and printed, and the
     * method then returns null, so every caller must null-check the result before reading msg or
     * success.
     */
    public static SportDetailBean objectFromData(String str) {

        try {
            return JSON.parseObject(str, SportDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SportInfoBean getSportInfo() {
        return sportInfo;
    }

    public void setSportInfo(SportInfoBean sportInfo) {
        this.sportInfo = sportInfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public class SportInfoBean implements Serializable{

        /**
         * The centre coordinates are kept as strings here, while routerBean uses doubles, so
         * convert them before passing them to map code that expects numbers.
         */
        private String centerLatitude;
        private String centerLongitude;
        /**
         * The zoom level to apply when the map is centred on centerLatitude and centerLongitude.
         */
        private float centerZoom;
        /**
         * Route points in the order the JSON lists them. Each point also carries its own
         * indexOrder, which the code does not use to sort the list.
         */
        private List<routerBean> routerList;
        /**
         * A second form of the route, kept as one string next to routerList. Nothing here keeps
         * the two forms consistent.
         */
        private String routerPaths;

        public String getCenterLatitude() {
            return centerLatitude;
        }

        public void setCenterLatitude(String centerLatitude) {
            this.centerLatitude = centerLatitude;
        }

        public String getCenterLongitude() {
            return centerLongitude;
        }

        public void setCenterLongitude(String centerLongitude) {
            this.centerLongitude = centerLongitude;
        }

        public float getCenterZoom() {
            return centerZoom;
        }

        public void setCenterZoom(float centerZoom) {
            this.centerZoom = centerZoom;
        }

        public List<routerBean> getRouterList() {
            return routerList;
        }

        public void setRouterList(List<routerBean> routerList) {
            this.routerList = routerList;
        }

        public String getRouterPaths() {
            return routerPaths;
        }

        public void setRouterPaths(String routerPaths) {
            this.routerPaths = routerPaths;
        }

    }


    /**
     * Static, so a routerBean can be created and deserialized without an enclosing SportDetailBean
     * instance.
     */
    public static class routerBean implements Serializable {

        /**
         * The point's position in the route as sent by the server. No uniqueness or range is
         * enforced.
         */
        private int indexOrder;
        private double latitude;
        private String location;
        private double longitude;
        private String qrCodeInfo;
        private int routerID;
        private int score;
        /**
         * Links the point back to its sport. Nothing checks that it matches across the list.
         */
        private int sportID;

        public int getIndexOrder() {
            return indexOrder;
        }

        public void setIndexOrder(int indexOrder) {
            this.indexOrder = indexOrder;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getQrCodeInfo() {
            return qrCodeInfo;
        }

        public void setQrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
        }

        public int getRouterID() {
            return routerID;
        }

        public void setRouterID(int routerID) {
            this.routerID = routerID;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getSportID() {
            return sportID;
        }

        public void setSportID(int sportID) {
            this.sportID = sportID;
        }
    }


}
