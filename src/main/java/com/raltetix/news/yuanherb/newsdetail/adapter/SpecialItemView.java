/*
 * Builds a vertical block for one special topic, with a header and a list of news entries fed by a
 * NewsAdapter. The constructor inflates the layout into this LinearLayout, binds the views and
 * wires an empty adapter from the column at specialIndex. updateData later serializes the topic's
 * list with Gson and reparses it into string maps. It then feeds those maps to the adapter with
 * the column name as tag and either shows or hides the block.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be constructed with a list and an index that points to an entry with a non-null column,
 * because initView reads it right away.
 */
public class SpecialItemView extends LinearLayout {

    // 资讯实体数据
    private ZennoTiaDataResponse specialData = null;
    /**
     * Starts empty and is handed to NewsAdapter at construction. Later data arrives through
     * setNewsWithTag, not through this list.
     */
    private ArrayList subItems = new ArrayList();
    private NewsAdapter newsAdapter;

    // 控件(Item)
    private View rootView;
    @BindView(R.id.rl_news_specail_item)
    RelativeLayout rlNewsSpecailItem;
    @BindView(R.id.tv_special_sub_column_name)
    TextView tvSpecialSubColumnName;
    @BindView(R.id.mlv_sub_column_list)
    MyListView mlvSubColumnList;

    public SpecialItemView(Context context,Activity act,
                           ArrayList<ZennoTiaDataResponse> specialList, int specialIndex) {
        super(context);
        initView(context,act,specialList, specialIndex);
    }

    /**
     * Turns a JSON array of objects into a list of String-to-String maps, stringifying every
     * value, so a nested object becomes its JSON text. Objects with no keys are dropped, which
     * means [{"a":1},{}] yields one map, a=1. A parse error is swallowed, and the method returns
     * the maps collected up to that point.
     */
    private ArrayList parseSubItems(String data) {
        ArrayList result = new ArrayList();
        try {
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                int n = array.length();
                for (int i = 0; i < n; i++) {
                    JSONObject subObject = new JSONObject(array.get(i)
                            .toString());
                    HashMap<String, String> map = new HashMap<>();
                    Iterator iterator = subObject.keys();
                    while (iterator.hasNext()) {
                        String nextKey = iterator.next().toString();
                        String nextValue = subObject.get(nextKey).toString();
                        map.put(nextKey, nextValue);
                    }
                    if (map.size() > 0) {
                        result.add(map);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Inflating with this as root attaches the layout to this view and returns it, so rootView is
     * this SpecialItemView.
     */
    private void initView(Context context,Activity act, final ArrayList<ZennoTiaDataResponse> specialList, int specialIndex) {
        // 从XML中加载并实例化这个类里面的控件(Views)
        rootView = LayoutInflater.from(context).inflate(
                R.layout.news_special_item, this);
        // Because rootView is this view, ButterKnife binds the annotated fields of this class.
        ButterKnife.bind(rootView);
        // Throws IndexOutOfBoundsException if specialIndex is outside specialList.
        ZennoTiaDataResponse.ColumnEntity column = specialList.get(specialIndex).getColumn();
        // 子项列表初始化
        newsAdapter = new NewsAdapter(context, subItems, 0, column.getColumnName(), ExchangeColumnBean.exchangeSpecialColumn(column));
        mlvSubColumnList.setAdapter(newsAdapter);
    }

    // 更新数据
    public void updateData(ZennoTiaDataResponse specialData, boolean resetAll) {
        this.specialData = specialData;
        List<ZennoTiaDataResponse.ListEntity> specialDataList = specialData.getList();
        if (specialDataList!=null && specialDataList.size() > 0) {
            // The Gson round trip turns the typed entities into the generic map form that
            // NewsAdapter consumes.
            String subItemsData = GsonUtils.toJson(specialDataList);
            ArrayList list = parseSubItems(subItemsData);
            if (list.size() > 0) {
                rlNewsSpecailItem.setVisibility(View.VISIBLE);
                tvSpecialSubColumnName.setVisibility(View.VISIBLE);
                mlvSubColumnList.setVisibility(View.VISIBLE);
                if (newsAdapter != null) {

                    newsAdapter.setNewsWithTag(list,specialData.getColumn().getColumnName());
                    // resetAll is passed straight to the adapter's read-count refresh before the
                    // list is redrawn.
                    newsAdapter.refreshReadCount(resetAll);
                    newsAdapter.notifyDataSetChanged();
                }
                // 显示专题名称
                tvSpecialSubColumnName.setText(specialData.getColumn().getColumnName());
            }
        }else {
            rlNewsSpecailItem.setVisibility(View.GONE);
            tvSpecialSubColumnName.setVisibility(View.GONE);
            mlvSubColumnList.setVisibility(View.GONE);
        }
    }

}
