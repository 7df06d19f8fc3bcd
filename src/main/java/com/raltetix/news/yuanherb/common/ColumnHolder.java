/*
 * Pairs a NewColumn with a View in two public, directly assigned fields.
 */
package com.raltetix.news.yuanherb.common;

import android.view.View;

import com.raltetix.news.yuanherb.bean.NewColumn;

public class ColumnHolder {
    public NewColumn column;
    public View columnView;
}
