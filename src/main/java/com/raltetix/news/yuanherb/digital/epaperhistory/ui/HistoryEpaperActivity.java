package com.raltetix.news.yuanherb.digital.epaperhistory.ui;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.EPaperRepository;

/**
 * Past issues of the paper being read: "currentEpaper" is the reader's key "paperId:date";
 * PerEpaperFragment lists that paper's issue dates, and the one picked goes back as
 * "selectData" ("paperId:date") with result code 2001, which the e-paper screens reload with.
 */
public class HistoryEpaperActivity extends BaseActivity implements PerEpaperFragment.SelectDateListener {
    public static final int RESULT_SELECT_DATE = 2001;
    protected String currentEpaper;

    @Override
    protected void getBundleExtras(Bundle data) {
        currentEpaper = data.getString("currentEpaper");
    }

    /**
     * The paper whose issues are listed: the part of currentEpaper before ':'; with no key, the
     * paper the reader shows by default, the first of the cached paper list.
     */
    protected String paperId() {
        if (StringUtils.isEmpty(currentEpaper)) {
            EPaperResponse papers = EPaperRepository.getInstance().getCachedPapers();
            return papers == null || papers.papers == null || papers.papers.isEmpty() ? "0" : papers.papers.get(0).id;
        }
        int colon = currentEpaper.indexOf(':');
        return colon < 0 ? currentEpaper : currentEpaper.substring(0, colon);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.history_epaper_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        showIssues(paperId());
    }

    /** Lists the issue dates of paper id. */
    protected void showIssues(String id) {
        PerEpaperFragment fragment = new PerEpaperFragment();
        Bundle args = new Bundle();
        args.putLong("PER_EPAPER_ID", StringUtils.isNumeric(id) ? Long.parseLong(id) : 0L);
        args.putString("PER_EPAPER_CODE", id);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.history_epaper_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSelectDateListener(String date) {
        Intent result = new Intent();
        result.putExtra("selectData", date);
        setResult(RESULT_SELECT_DATE, result);
        finish();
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
        return getString(R.string.forward_epaper);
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
