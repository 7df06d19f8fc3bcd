/*
 * Base activity that connects a ListViewOfNews to pull-to-refresh and load-more callbacks and
 * manages its footer views. setListView must be called before the footer methods or any list
 * event, because it stores the list and listener, builds the footers and registers this activity
 * only for the actions the subclass enables. Each refresh or bottom event sets the shared
 * isRefresh and isGetBootom flags, clears isFirst and forwards to the ListRefreshListener, so the
 * load handler can tell which kind of load started it. The footer methods use
 * getFooterViewsCount() != 1 as their guard against adding a second footer.
 */
package com.raltetix.news.yuanherb.base;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.FooterNoDataView;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener {

    public ListViewOfNews listViewOfNews;
    public FooterView footerView = null;
    public FooterNoDataView footerNoDataView = null;
    private ListRefreshListener refreshListener;
    private View payCommentBottomView;

    public boolean isRefresh = false;
    /**
     * Set true by initData and cleared by the first refresh or bottom event.
     */
    public boolean isFirst = false;
    public boolean isGetBootom = false;
    public boolean isHashMore = false;

    @Override
    public void onGetBottom() {
        if (isFirst)
            isFirst = false;
        isRefresh = false;
        isGetBootom = true;
        // The listener comes from setListView, which must run before the list can fire this event.
        refreshListener.onMyGetBootom();
    }

    @Override
    public void onRefresh() {
        if (isFirst)
            isFirst = false;

        isRefresh = true;
        isGetBootom = false;

        refreshListener.onMyRefresh();
    }

    @Override
    protected void initData() {
        isFirst = true;
    }

    public void setListView(ListViewOfNews listView, ListRefreshListener refreshListener) {
        this.listViewOfNews = listView;
        // A transparent cache colour hint and a zero fading edge stop tinted edges when the list
        // scrolls over a background.
        listView.setCacheColorHint(mContext.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        this.refreshListener = refreshListener;
        // Footers are built before the listeners are registered, so the first callback can already
        // add them.
        initFooterView();
        if (isRefreshEnabled())
            listView.setOnRefreshListener(this);
        if (isGetBottomEnabled())
            listView.setOnGetBottomListener(this);
    }

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isGetBottomEnabled();

    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext
                .getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
        footerNoDataView = new FooterNoDataView(mContext);
        footerNoDataView.setGravity(Gravity.CENTER);

        // Only themeGray == 1 turns on the gray style; both other branches turn it off.
        if(themeData.themeGray ==1){
            footerNoDataView.setGrayView(true);
        }else if(themeData.themeGray ==0 && !StringUtils.isEmpty(themeData.themeColor)){
            footerNoDataView.setGrayView(false);
        }else {
            footerNoDataView.setGrayView(false);
        }
        // The loading footer is tinted with dialogColor and follows the app's dark-mode flag.
        footerView.applyTheme(dialogColor,readApp.isDarkMode);
    }

    /**
     * @param isAdd 是否添加FooterView
     */
    public void addFootViewForListView(boolean isAdd) {
        if (isAdd) {
            footerView.setTextView(mContext
                    .getString(R.string.newslist_more_loading_text));
            // If any single footer is already present, such as the no-data footer, the loading
            // footer is not added.
            if (listViewOfNews.getFooterViewsCount() != 1)
                listViewOfNews.addFooterView(footerView);
        } else
            listViewOfNews.removeFooterView(footerView);
    }

    /**
     * @param isAdd 是否添加FooterView
     */
    public void addFootViewForPayListView(boolean isAdd) {
        // A new bottom view is inflated and styled on every call: filled with dialogColor, corner
        // radius 30 px and a 1 px stroke of the same colour.
        View payCommentBottom = LayoutInflater.from(NewsListBaseActivity.this).inflate(R.layout.item_my_pay_comment_bottom, null);
        View payCommentBottomBool = payCommentBottom.findViewById(R.id.pay_comment_bottom_bool);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadius((float) 30);
        drawable.setStroke(1, dialogColor);
        payCommentBottomBool.setBackgroundDrawable(drawable);
        if (isAdd) {
            footerView.setTextView(mContext
                    .getString(R.string.newslist_more_loading_text));
            // The pay footer remembered from an earlier call is removed before the loading footer
            // goes in.
            if (payCommentBottomView != null)
                listViewOfNews.removeFooterView(payCommentBottomView);
            if (listViewOfNews.getFooterViewsCount() != 1)
                listViewOfNews.addFooterView(footerView);
            if (listViewOfNews.getFooterViewsCount() == 1)
                listViewOfNews.removeFooterView(payCommentBottom);
        } else {
            // Swaps the loading footer for the pay bottom view, and remembers that view so a later
            // call can remove it.
            listViewOfNews.removeFooterView(footerView);
            if (listViewOfNews.getFooterViewsCount() != 1) {
                listViewOfNews.addFooterView(payCommentBottom);
                payCommentBottomView = payCommentBottom;
            }
        }
    }

    /**
     * 添加或移除无数据的FooterView
     *
     * @param isAdd           是否添加
     * @param backgroundColor 背景色
     */
    public void addFootViewForSubListView(boolean isAdd, int backgroundColor) {
        // Does nothing until setListView has stored a list. Passing false to addFooterView makes
        // the no-data footer unselectable.
        if (listViewOfNews != null) {
            if (isAdd) {
                if (listViewOfNews.getFooterViewsCount() != 1) {
                    footerNoDataView.setBackgroundColor(backgroundColor);
                    listViewOfNews.addFooterView(footerNoDataView, null, false);
                }
            } else {
                listViewOfNews.removeFooterView(footerNoDataView);
            }
        }
    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Implemented by the caller of setListView to start the actual refresh or the loading of the
     * next page.
     */
    public interface ListRefreshListener {
        void onMyRefresh();

        public void onMyGetBootom();

    }


}
