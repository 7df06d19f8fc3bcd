/*
 * Gson type token for ArrayList<Object>; getType() returns that generic type.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NewsListResponse$AdvBean$2 extends TypeToken<ArrayList<Object>> {
}
