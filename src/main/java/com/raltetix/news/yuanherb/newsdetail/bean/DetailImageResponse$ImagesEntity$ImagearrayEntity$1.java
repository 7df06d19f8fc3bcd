/*
 * Gson type token that keeps the full ArrayList<Object> type.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DetailImageResponse$ImagesEntity$ImagearrayEntity$1 extends TypeToken<ArrayList<Object>> {
}
