/*
 * Serializable holder of a news id and comment text, with no parsing.
 */
package com.raltetix.news.yuanherb.bean;

import java.io.Serializable;

public class remark implements Serializable {

    public String news_id;
    public String comment;

}
