package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drop-down list of the e-paper's pages (EPaperListFragment): one row per map of items, showing
 * its "name" (its "sum" position when it has no name); a tap goes to the listener, which
 * closes it. It is as wide as the screen and reaches no further down than bottomMargin above the
 * screen's bottom, measured from anchorY, the anchor's top on screen.
 */
public class SelectItemPopupWindow extends PopupWindow {

    public SelectItemPopupWindow(int width, Activity activity, AdapterView.OnItemClickListener listener,
                                 int bottomMargin, int anchorY, ArrayList<? extends Map<String, ?>> items) {
        super(activity);
        List<String> names = new ArrayList<>();
        for (Map<String, ?> item : items) {
            Object name = item.get("name");
            names.add(String.valueOf(name != null ? name : item.get("sum")));
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(width);
        int maxHeight = activity.getResources().getDisplayMetrics().heightPixels - anchorY - bottomMargin;
        setHeight(maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
