/*
 * Gson type token that keeps the ArrayList of DetailImageResponse.Widget type.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DetailImageResponse$WidgetsEntity$1 extends TypeToken<ArrayList<DetailImageResponse.Widget>> {
}
