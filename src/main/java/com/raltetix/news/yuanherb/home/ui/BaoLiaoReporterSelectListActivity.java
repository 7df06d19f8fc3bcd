/*
 * Shows a reporter list fragment in one of three modes chosen by the ReporterPageType extra. In
 * selection mode (0), the done button, the toolbar back arrow and the hardware back key all call
 * submitReporterSelection, which asks the fragment to confirm the choice instead of leaving
 * directly. The other modes use normal back handling.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.socialHub.ReporterListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import app.callback.BackClickListener;

/**
 * 爆料时选择记者列表
 *
 */
public class BaoLiaoReporterSelectListActivity extends BaseActivity {

    /**
     * Defaults to 2 when the extra is absent, but stays 0 (selection mode) if no bundle is passed
     * at all.
     */
    private int pageType=0; //0 爆料时选择 ,1 浏览记者列表页 ,2记者名片
    private String title;
    private ReporterListFragment reporterFragment;
    private Bundle arguments;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;


    /**
     * Does nothing until initView has created the fragment.
     */
    private void submitReporterSelection() {
        if (reporterFragment != null) {
            reporterFragment.confirmSelection();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key in selection mode so that leaving goes through the fragment's
        // confirmation.
        if (keyCode==KeyEvent.KEYCODE_BACK &&  pageType==0){
              submitReporterSelection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return title;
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
    protected void getBundleExtras(Bundle b){
        if(null!=b){
            arguments=b;
            // Value 0 and value 2 each get their own title, and any other value, including 1, gets
            // the all-reporters title.
            pageType=b.getInt("ReporterPageType",2);
            if (pageType == 0) {
                title="选择记者";
            }else   if (pageType == 2) {
                title="记者名片";
            }else {
                title="全部记者";
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reporter_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID(){
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
        if (pageType == 0) {
            baoliao_save.setVisibility(View.VISIBLE);
            baoliao_save.setText("完成");
            setLeftBackListener(new BackClickListener() {
                @Override
                public void onBackClick() {
                    submitReporterSelection();
                }
            });
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        reporterFragment=new ReporterListFragment();
        // The whole launch bundle is passed on, so the fragment also sees ReporterPageType. The
        // commit allows state loss, so it does not throw if the activity state was already saved.
        reporterFragment.setArguments(arguments);
        fragmentTransaction.replace(R.id.frame_layout,reporterFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }


    @OnClick(R.id.baoliao_save)
    public void onViewClicked(View view) {
        // Checks the id because this handler receives the clicked view from the binding.
        if (view.getId() == R.id.baoliao_save) {
            submitReporterSelection();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

}
