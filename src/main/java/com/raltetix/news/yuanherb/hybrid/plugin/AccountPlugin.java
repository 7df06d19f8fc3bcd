/*
 * Declares AccountPlugin as a class with no fields or methods.
 */
package com.raltetix.news.yuanherb.hybrid.plugin;

public class AccountPlugin {

}
