/*
 * Holds an address record, with ip, nation, province, city, district, coordinates and a success
 * flag, filled from JSON by Gson through objectFromData; the getters only return the public
 * fields.
 */
package com.raltetix.news.yuanherb.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class IPLBSAddressBean implements Serializable {

    public String city;
    public String district;
    public String province;
    public double longitude;
    public double latitude;
    public String nation;
    public String ip;
    public boolean success;

    /**
     * Returns null instead of throwing when parsing fails, so callers must check; fields absent
     * from the JSON keep their defaults of null, 0.0 or false.
     */
    public static IPLBSAddressBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, IPLBSAddressBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getNation() {
        return nation;
    }

    public String getIp() {
        return ip;
    }

    public boolean isSuccess() {
        return success;
    }
}
