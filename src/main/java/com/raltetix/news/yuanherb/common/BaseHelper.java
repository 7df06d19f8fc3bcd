/*
 * Empty abstract helper base class; it declares no fields or methods.
 */
package com.raltetix.news.yuanherb.common;

public abstract class BaseHelper {
}
