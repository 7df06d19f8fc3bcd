package com.raltetix.news.yuanherb.common;

import java.util.HashMap;

/** JsonHelper's article map helpers; toArticleMap gives an object's fields as a map. */
public abstract class ArticleUtils extends MapUtils {

    public static HashMap<String, Object> toArticleMap(Object object) {
        return objectToStringMap(object);
    }
}
