/*
 * Empty abstract class with no members or behaviour of its own.
 */
package com.raltetix.news.yuanherb.home.ui;

public abstract class HomeUiStubC {
}
