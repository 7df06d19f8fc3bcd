/*
 * Screen that shows a political-news fragment under a back arrow, with the parent column name as
 * its title. getBundleExtras stores the id and column name from the launch bundle, and initView
 * passes those same values on to a new HomePoliticalFragment. The fields must be filled before
 * initView runs, or the fragment gets 0 and null.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

public class HomePoliticalActivity extends BaseActivity {

    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    /**
     * Id read from the launch bundle and passed unchanged to the fragment.
     */
    private int attId;
    /**
     * Column name used both as the title and as a fragment argument; it stays null when absent.
     */
    private String parentColumnName;
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_political;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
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
        // Gives an empty title instead of null when no column name was supplied.
        return StringUtils.isEmpty(parentColumnName)?"":parentColumnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        // With no bundle, attId stays 0 and parentColumnName stays null.
        if(data == null)
            return;
        // Bundle.getInt returns 0 when the key is missing.
        attId = data.getInt("thisAttID");
        parentColumnName = data.getString("theParentColumnName");
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HomePoliticalFragment fragment = new HomePoliticalFragment();
        Bundle data = new Bundle();
        // These keys match the ones read in getBundleExtras, so the fragment receives exactly what
        // this screen was launched with.
        data.putInt("thisAttID",attId);
        data.putString("theParentColumnName",parentColumnName);
        fragment.setArguments(data);
        // replace swaps out any fragment already in the container instead of stacking another on
        // top.
        ft.replace(R.id.fl_political_container, fragment);
        ft.commit();
    }

    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                // The on-screen back arrow behaves the same as the system back action.
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
