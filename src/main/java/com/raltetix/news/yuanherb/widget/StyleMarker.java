/*
 * Declares an empty interface, with no methods, that types can implement as a tag.
 */
package com.raltetix.news.yuanherb.widget;

public interface StyleMarker {
}
