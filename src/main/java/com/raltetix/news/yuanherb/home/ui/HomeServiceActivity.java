/*
 * Reads the column id, parent name and style from the launching extras, then fills
 * home_service_container with one of two service fragments and hands the id and name on as the
 * fragment's arguments; the name also becomes the bar title.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.home.service.ColumnServiceFragment;

/**
 * A "服务" or "服务分类" column opened on its own: "columnStyle" picks the service grid
 * (HomeServiceFragment) or the grouped service page (ColumnServiceFragment), which gets
 * "thisAttID" to load the column's entries; "theParentColumnName" is the title.
 */
public class HomeServiceActivity extends BaseActivity {
    private int attId;
    private String parentColumnName;
    private String columnStyle;

    @Override
    protected void getBundleExtras(Bundle data) {
        // getInt gives 0 when "thisAttID" is absent.
        attId = data.getInt("thisAttID");
        parentColumnName = data.getString("theParentColumnName");
        columnStyle = data.getString("columnStyle");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // Only the exact style "服务分类" selects ColumnServiceFragment; any other value, null
        // included, gives HomeServiceFragment, and calling equals on the literal keeps a null
        // style from throwing.
        Fragment fragment = "服务分类".equals(columnStyle) ? new ColumnServiceFragment() : new HomeServiceFragment();
        Bundle args = new Bundle();
        // The same keys as the incoming extras, so the fragment reads them under the names the
        // caller used.
        args.putInt("thisAttID", attId);
        args.putString("theParentColumnName", parentColumnName);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_service_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        // A missing or empty name yields an empty title rather than null.
        return StringUtils.isEmpty(parentColumnName) ? "" : parentColumnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
