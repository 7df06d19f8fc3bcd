/*
 * Hosts a single SmallVideoFragment for the column passed in the extras. getBundleExtras stores
 * the column and its name, and initView then sets the title and puts the fragment into the
 * frament_video container. If no column was passed, the screen only sets its status bar and stays
 * empty.
 */
package com.raltetix.news.yuanherb.smallVideo;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.smallVideo.fragment.SmallVideoFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

public class SmallVideoActivity extends BaseActivity {


    NewColumn column;
    String columnName;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Assumes extras is not null; a missing "column" key leaves column null, so initView adds
        // no fragment.
        column = (NewColumn) extras.getSerializable("column");
        columnName = extras.getString("columnName");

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
    protected int getContentViewLayoutID() {
        return R.layout.activity_small_video;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
        if (column != null) {
            // A blank or null name keeps the title bar's existing text.
            if (!StringUtils.isBlank(columnName)) {
                tv_title.setText(columnName);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            SmallVideoFragment smallVideoFragment = new SmallVideoFragment(SmallVideoActivity.this);
            Bundle bundle = new Bundle();
            // The fragment gets the column in its converted form, not the NewColumn that was
            // passed in, together with a fixed videoPlayer flag and a TopCount of 0.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
            bundle.putBoolean("videoPlayer", true);
            bundle.putInt("TopCount", 0);
            smallVideoFragment.setArguments(bundle);
            transaction.replace(R.id.frament_video, smallVideoFragment);
            // commitAllowingStateLoss does not throw when the activity state is already saved, but
            // the change can then be lost if the activity is restored.
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Nothing is loaded here; the fragment handles its own data.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


}
