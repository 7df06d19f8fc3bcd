/*
 * View callback for paging state (a flag, a total and a row number), a list of columns and one
 * column.
 */
package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;

import base.BaseView;

public interface ServiceColumnView extends BaseView {
    void isHashNextPager(boolean  b, int total, int rowNumber);
    void getServiceNewListData(ArrayList newColumnArrayList);
    void getServiceColumnsID(NewColumn column);
}
