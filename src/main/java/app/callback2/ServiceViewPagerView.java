package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;

import base.BaseView;

/**
 * Gets a column and its pager list (sub-columns) in one call.
 */
public interface ServiceViewPagerView extends BaseView {
    void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> newColumnViewPagerList);
}
