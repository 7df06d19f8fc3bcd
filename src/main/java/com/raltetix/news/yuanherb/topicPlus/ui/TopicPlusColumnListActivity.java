/*
 * Hosts a TopicPlusColumnListFragment for one column handed over in the launching intent's extras.
 * BaseActivity drives the order: getBundleExtras stores the NewColumn, ActivityTitle then reads
 * its name for the title, and initData converts it and puts the fragment into the topic container.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.NetworkUtils;

public class TopicPlusColumnListActivity extends BaseActivity {
    private TopicPlusColumnListFragment fragment;
    private NewColumn column;
    private boolean addTopImage;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // Reads column.columnName, so it relies on getBundleExtras having stored a non-null column
        // first.
        return column.columnName;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The column extra must hold a serializable NewColumn; a missing key leaves column null
        // and the title lookup then fails.
        column = (NewColumn) extras.getSerializable("column");
        addTopImage = extras.getBoolean("isAddTopImage");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        setStatusBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        fragment = new TopicPlusColumnListFragment();
        // The fragment receives the column after conversion by
        // ExchangeColumnBean.exchangeNewColumn, under the same column key.
        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        bundle.putBoolean("isAddTopImage", true);
        fragment.setArguments(bundle);
        // replace removes any fragment already in R.id.topic before adding this one.
        transaction.replace(R.id.topic, fragment);
        transaction.commit();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }
}
