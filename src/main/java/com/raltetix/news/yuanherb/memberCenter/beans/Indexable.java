/*
 * Declares the single getIndex accessor through which list items expose an index string.
 */
package com.raltetix.news.yuanherb.memberCenter.beans;

public interface Indexable {
    String getIndex();
}
