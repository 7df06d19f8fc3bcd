/*
 * Shows local-area channels in a grid and lets the user pick one to switch to. initData takes the
 * channel list and the current location channel from the LocationColumnHelper singleton, and gives
 * the current channel id to the adapter. A tap posts a ColumnHolder event through EventBus only
 * when the chosen channel differs from the current one, then closes the screen in both cases.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import app.adapter.ColumnListAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse.ColumnsBean;

import click.ClickUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SwitchLocationActivity extends BaseActivity {

    @BindView(R.id.LocationGridView)
    GridView locationGridview;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "区县频道";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.switch_location_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }


    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initView() {
        setStatusBar();
    }

    @Override
    protected void initData() {
        ArrayList<ColumnsBean> list = LocationColumnHelper.getInstance().getColumnList();
        NewColumn locationColumn = LocationColumnHelper.getInstance().locationColumn;
        // With no current location channel, the grid gets no adapter and shows nothing.
        if (locationColumn != null) {
            ColumnListAdapter adapter = new ColumnListAdapter(mContext, list, locationColumn.columnID);
            locationGridview.setAdapter(adapter);
            locationGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap that comes too soon after the previous one is ignored, so a double tap
                    // cannot post twice.
                    if (ClickUtils.isFastClick()) return;
                    ColumnsBean columnsBean = list.get(position);
                    // Picking the current channel posts nothing, so subscribers react only to a
                    // real change.
                    if (columnsBean.getColumnID() != locationColumn.columnID) {
                        // The bean is converted to a NewColumn before it is posted.
                        EventBus.getDefault().post(new CommonHolder.ColumnHolder(ColumnsBean.ColumnsBean2NewColumn(columnsBean)));
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
