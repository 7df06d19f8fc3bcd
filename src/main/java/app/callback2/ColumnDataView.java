/*
 * Declares a view callback that takes a column, three untyped lists, a map, a page number and a
 * cache flag in one call.
 */
package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseView;

public interface ColumnDataView extends BaseView {
    void showColumnData(NewColumn column, ArrayList column1, ArrayList column2, ArrayList column3, HashMap hashMap, int page, boolean isCache);
}
