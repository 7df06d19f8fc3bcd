/*
 * Hosts an ActivitesViewPagerFragment for one column passed in the launch extras, with the parent
 * column name as the title. getBundleExtras reads the column, the attachment id and the parent
 * name. initData then builds the fragment's arguments from the column and places the fragment in
 * the topic container.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.NetworkUtils;

public class ActivityViewCaseActivity extends BaseActivity {
    NewColumn column;
    int attId;
    String parentColumnName ;
    Fragment fragment = null;
    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return parentColumnName;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID(){
        return 0;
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
    protected void getBundleExtras(Bundle bundle) {
        // Any exception while reading the extras is only printed, and the fields keep whatever
        // values they already had.
        try {
             column = (NewColumn) bundle.getSerializable("column");
             attId =  bundle.getInt("thisAttID");
            parentColumnName =  bundle.getString("theParentColumnName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setStatusBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new ActivitesViewPagerFragment();
        Bundle bundle = new Bundle();
        // The fragment's arguments come from the column itself rather than from the received attId
        // or parent name. They are the column ID, the column, its name, activites_ismine "0" and
        // isNewsViewPager true.
        bundle.putInt("thisAttID", column.columnID);
        bundle.putSerializable("column", column);
        bundle.putString("theParentColumnName", column.columnName);
        bundle.putString("activites_ismine", "0");
        bundle.putBoolean("isNewsViewPager", true);
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the topic container.
        transaction.replace(R.id.topic, fragment);
        transaction.commit();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
