/*
 * Hosts BaoliaoListFragment in a single container. getBundleExtras reads an attachment id and an
 * optional column from the launch bundle. initView places these in a new argument bundle for the
 * fragment and sets the page title from configuration. Back always closes the page. onDestroy can
 * report the view window with the attachment id.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

/**
 * 爆料 Activity
 */
public class BaoliaoListActivity extends BaseActivity {

    /**
     * Taken from the "thisAttID" extra and 0 when that key or the whole bundle is missing. It is
     * passed to the fragment and used as news_id in the report.
     */
    int attId;
    BaoliaoListFragment listFragment;
    /**
     * Null when there is no bundle or no "column" extra; the fragment's arguments then carry no
     * column key at all.
     */
    Column column;
    /**
     * 顶部导航条
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    private String title="";
    private boolean initialized = false;

    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_left_navagation_back:

                onBackPressed();
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.baoliao_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }
    @Override
    protected String ActivityTitle(){
        return title;
    }
    @Override
    protected boolean ActivityIsBackUp(){
        return true;
    }
    @Override
    protected boolean isHideNavigation() {
        return false;
    }
    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.layout_baoliao_content));

        startTime=System.currentTimeMillis()/1000;
        // Always the configured title; no launch extra can override it here.
        title= ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;

        setTitle(title);
        setSwipeBackEnable(false);//是否可右滑关闭页面
        setStatusBar();
        imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));

        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        listFragment=new BaoliaoListFragment();
        // A new bundle, so only thisAttID and column reach the fragment and other launch extras
        // are not passed on.
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID",attId);
        if (column != null) {
            bundle.putSerializable("column",column);
        }
        listFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_baoliao_container,  listFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            attId=extras.getInt("thisAttID",0);
            column = (Column) extras.getSerializable("column");
        }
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
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Finishes immediately, with no check on the fragment's state.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 上报页面浏览时长
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if(statsPresenter==null) {
                statsPresenter = new ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis() / 1000;
            // With attId 12, opened at 1000 and closed at 1060 seconds, the payload is
            // {"news_id":"12","news_view_start":"1000","news_view_duration_end":"1060"}.
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\""+ attId +"\",\"news_view_start\":\""+ startTime +"\",\"news_view_duration_end\":\""+endTime+"\"}");
        }
    }

    ClientInfoUploader statsPresenter;
    long startTime;
}
