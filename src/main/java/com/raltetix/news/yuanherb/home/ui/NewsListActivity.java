/*
 * Opens a list screen and puts one of three fragments in its content frame, chosen in initData
 * from the fields that getBundleExtras filled from the launching extras. The bookcase fragment
 * wins when isBookCase is set and a NewColumn was passed. Otherwise the read-history fragment is
 * used when the fence config switch is on and the history flag was passed. In every other case the
 * column news list is shown. The title comes from the Column's name, and a right swipe closes the
 * screen.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.ReadHistoryFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

public class NewsListActivity extends BaseActivity {
    private Column column;
    private boolean isBookCase;
    private NewColumn newColumn;
    @BindView(R.id.layout_newslist_content)
    FrameLayout layout_newslist_content;
    /**
     * Starts empty, so ActivityTitle never returns null even when "column" is missing or not a
     * Column.
     */
    private String title = "";
    //阅读历史以及书籍类
    private boolean isReadHistoryBook;
    private String historyType;
    // 是否来自新标签更多列表（不播放音频）
    private boolean fromLabelList;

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
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With null extras every field keeps its default (no column, all flags false), so initData
        // falls through to the news list with a null column.
        if (null != extras) {
            try {
                column = (Column) extras.getSerializable("column");
                // The inner try means a bad "NewColumn" extra is only printed and the flags after
                // it are still read; a failure anywhere else in the outer block stops reading the
                // rest.
                try {
                    if (extras.getSerializable("NewColumn") != null) {
                        newColumn = (NewColumn) extras.getSerializable("NewColumn");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                isBookCase = extras.getBoolean("isBookCase", false);
                if (null != column) {
                    title = column.getColumnName();
                }
                isReadHistoryBook = extras.getBoolean("isReadHistoryClassBook", false);
                if (isReadHistoryBook) {
                    // historyType is read only when the history flag is set; the history branch in
                    // initData needs that same flag, so it always has the value it was given.
                    historyType = extras.getString("historyType", "");
                }
                fromLabelList = extras.getBoolean("fromLabelList", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_newslist;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Branch order matters: isBookCase with a missing NewColumn does not stop here but falls
        // through to the history and list checks.
        if (isBookCase && newColumn != null) {
            Fragment fragment = new HomeServiceBookCaseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("NewColumn", newColumn);
            fragment.setArguments(bundle);
            transaction.replace(R.id.layout_newslist_content, fragment);
        } else if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && isReadHistoryBook) {
            Fragment fragment = new ReadHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("historyType", historyType);
            fragment.setArguments(bundle);
            // Unlike the other two branches this uses add, which keeps any fragment already in the
            // container underneath the new one.
            transaction.add(R.id.layout_newslist_content, fragment);
        } else {
            Fragment fragment = new NewsColumnListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", column);
            // 新标签更多列表不自动播放音频
            bundle.putBoolean("audioList", !fromLabelList);
            bundle.putBoolean("fromLabelList", fromLabelList);
            fragment.setArguments(bundle);
            transaction.replace(R.id.layout_newslist_content, fragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, with the risk that the change is not restored later.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netWorkState) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {

        // Only a right swipe closes the screen; leftMoveEvent does nothing.
        finish();
    }
}
