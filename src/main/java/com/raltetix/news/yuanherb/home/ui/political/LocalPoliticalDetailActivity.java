/*
 * Shows one local column's content by placing a single HomePoliticalFragment in a frame container,
 * titled with the column name. getBundleExtras stores the column id and name from the launching
 * intent. initView hands the id to the fragment under "thisAttID", and initData sets the title.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

public class LocalPoliticalDetailActivity extends BaseActivity {
    @BindView(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;
    /**
     * Both values come from LocalPoliticalActivity's extras; missing keys leave 0 and null.
     */
    private int localColumnId;
    private String localColumnName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_local_political_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        this.setTitle(this.localColumnName);
    }

    @Override
    protected void initView() {
        this.setStatusBar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the column id is passed; this bundle lacks the political type, list type and count
        // keys that HomePoliticalTabFragment adds.
        Fragment politicalFragment = new HomePoliticalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", this.localColumnId);
        politicalFragment.setArguments(bundle);
        // replace removes any fragment already in the container, so the container holds a single
        // page.
        fragmentTransaction.replace(R.id.fl_local_political_detail_contaner, politicalFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.localColumnId = extras.getInt("localColumnId");
        this.localColumnName = extras.getString("localColumnName");
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // Returns null; initData sets the title from the extras instead.
        return null;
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
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
