/*
 * Pairs a code string with a ConfigResponse in one serializable object, with no logic of its own.
 */
package com.raltetix.news.yuanherb.bean;

import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import java.io.Serializable;

public class ConfigCallBackBean implements Serializable {

    public String code;
    public ConfigResponse configResponse;

}
