/*
 * Adapter base whose dialog color, one-key grey and dark mode flags are copied from the
 * application when each adapter is constructed.
 */
package com.raltetix.news.yuanherb.base;

import android.widget.BaseAdapter;

import com.raltetix.news.yuanherb.ReaderApplication;

public abstract class ThemedListAdapter extends BaseAdapter {

    public int dialogColor = ReaderApplication.getInstace().dialogColor;
    public boolean isOneKeyGray = ReaderApplication.getInstace().isOneKeyGray;
    public boolean isDarkMode = ReaderApplication.getInstace().isDarkMode;
}
