/*
 * Opens the e-paper screen from a home entry with display options and an optional paper list, then
 * records the click for analytics. The second method also commits a behaviour score for a fixed
 * column id.
 */
package app.epaper.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpapaerActivity;

import java.util.ArrayList;

import click.ClickUtils;

public class EpaperNavigator {
    Context context;
    private final String columnId = "9999";
    public EpaperNavigator(Context context) {
        this.context = context;
    }

    /**
     * 打开本地报纸
     * @param papers：报纸列表
     */
    public void openEpaper(String leftOrTab, ArrayList papers) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        Bundle args = new Bundle();
        intent.setClass(context, EpapaerActivity.class);
        args.putString("leftOrTab", leftOrTab);
        args.putBoolean("isHomeLeft", true);
        args.putBoolean("isBackVisible", true);
        // The paper list goes in only when it has entries; a null or empty list leaves showPaper
        // out.
        if (papers != null && papers.size() > 0) {
            args.putSerializable("showPaper", papers);
        }

        intent.putExtras(args);
        // The context must be a BaseActivity, because the analytics call after this casts it to
        // one.
        context.startActivity(intent);
        ((BaseActivity)context).AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
    }

    /**
     * 打开本地报纸并提交用户行为分
     * @param papers：报纸列表
     */
    public void openEpaperAndCommitScore(String leftOrTab, ArrayList papers) {
        openEpaper(leftOrTab, papers);
        // The score is committed after openEpaper returns, even when it returned early.
        ReaderApplication.getInstace().commitColumnJiFenBehavior(columnId, "本地读报");
    }

}
