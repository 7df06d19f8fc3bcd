/*
 * Shows the list of news for one ranking by hosting a SubRankingListFragment, and reports how long
 * the screen stayed open. getBundleExtras fills columnName, columnId and rankId from the launch
 * extras. It must run before initData, which copies the two ids into the fragment's arguments.
 * initView records the start time, which onDestroy later uses to compute the viewing time. When
 * the stats switch in the app config is on, onDestroy sends the ranking id, start, end and elapsed
 * seconds as one JSON string to a ClientInfoUploader.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

public class SubRanKingNewsListActivity extends BaseActivity {

    /**
     * Defaults to an empty title until getBundleExtras replaces it with the columnName extra.
     */
    private String columnName = "";
    private String columnId;
    private String rankId;
    @BindView(R.id.layout_newslist_content)
    FrameLayout layout_newslist_content;

    @Override
    public void rightMoveEvent() {
        // Closes the screen; leftMoveEvent is empty, so only this move event leaves the activity.
        finish();

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected String ActivityTitle() {
        // Names over 10 characters become their first 10 plus "...". A 14-character name turns
        // into 13 characters. The field itself is overwritten, so a later call cuts that
        // 13-character text again and gets the same result.
        if (!StringUtils.isEmpty(this.columnName) && this.columnName.length() > 10) {
            this.columnName = this.columnName.substring(0, 10) + "...";
        }
        return this.columnName;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // The fragment receives the ids under the same "columnID" and "rankID" keys the launch
        // extras use.
        SubRankingListFragment subRankingListFragment = new SubRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", this.columnId);
        bundle.putString("rankID", this.rankId);
        subRankingListFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_newslist_content, subRankingListFragment);
        // Unlike commit, this does not throw if the activity has already saved its state; the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }


    /**
     * 获取传递过来的Bundle参数
     *
     * @param bundle
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            this.columnName = bundle.getString("columnName");
        }
        this.columnId = bundle.getString("columnID");
        this.rankId = bundle.getString("rankID");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_newslist;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }


    /**
     * Epoch seconds set in initView; onDestroy subtracts it from the end time, so it stays 0 if
     * initView never ran.
     */
    long startTime;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The uploader is created lazily, only when the stats switch is on at destroy time.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsTracker == null) {
                statsTracker = new ClientInfoUploader();
            }

            // Both times are whole seconds, e.g. a start of 1000 and an end of 1075 report a
            // duration of 75.
            long endTime = System.currentTimeMillis() / 1000L;

            // Built by string concatenation, so a null rankId is written as the text null inside
            // the quotes.
            String valsLocal = "{\"news_id\":\"" + rankId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" +
                    endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}";

            // Sent under the event name news_page_view, the same name and fields the link details
            // screen uses.
            statsTracker.uploadIfAgreed("news_page_view", valsLocal);
        }

    }

    ClientInfoUploader statsTracker;

    @Override
    protected void initView() {
        startTime = System.currentTimeMillis() / 1000L;

        setStatusBar();
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }
}
