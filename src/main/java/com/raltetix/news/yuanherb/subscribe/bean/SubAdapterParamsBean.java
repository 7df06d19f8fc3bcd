/*
 * Carries public, mutable settings that one side fills and an adapter side reads; there is no
 * logic, so each field holds whatever was last assigned.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.raltetix.news.yuanherb.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

public class SubAdapterParamsBean {

    /**
     * 关注号adapter的数据源
     */
    public ArrayList<HashMap<String, String>> dataList;

    public Context mContext = null;

    public Fragment fragment = null;

    /**
     * 置顶签的文章数
     */
    public int topArticleNum = 0;
    /**
     * 置顶签的样式。
     */
    public int topStyle = 1;

    /**
     * Defaults to true. topStyle starts at 1 and columnFullName as an empty string; the other
     * fields start at 0, false or null.
     */
    public boolean unifyDivider = true;
    /**
     * 关注号的属性
     */
    public Column column;

    public boolean isSubList;// 是否是关注号的列表项

    public String columnFullName = "";

    public boolean fromSpecialChildList;// 是否来自专题的子节点列表

    public boolean fromGlobalRecChildList;// 是否来自推荐号的子节点列表

    public ArrayList<HashMap<String, String>> subRecList;

    public int listStyle;

    public boolean showLabels;
}
