package app.callback2;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;

import base.BaseView;

/**
 * Gets a column and its pager list in one call; the list is raw.
 */
public interface ServiceViewPagerView extends BaseView {
    void getServiceViewPagerColumns(NewColumn column, ArrayList newColumnViewPagerList);
}
