package com.raltetix.news.yuanherb.search.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.subscribe.fragment.SearchArticleFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import toast.ToastUtils;

/**
 * Article search: a keyword box over SearchArticleFragment, which runs the search and shows the
 * results. "columnId" limits the search to one column ("0" = all; the fragment reads columnID),
 * "fromEaperSearch" sorts e-paper results by time; the extras go on as the fragment's arguments.
 */
public class SearchNewsActivity extends BaseActivity {
    @BindView(R.id.search_news_keyword)
    EditText etKeyword;

    public String columnID = "0";
    private Bundle extras = new Bundle();
    private SearchArticleFragment articleFragment;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        if (!StringUtils.isEmpty(data.getString("columnId"))) {
            columnID = data.getString("columnId");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_news_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        articleFragment = new SearchArticleFragment();
        articleFragment.setArguments(extras);
        articleFragment.setSearchActivity(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_news_container, articleFragment).commit();
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.input_key));
            return;
        }
        articleFragment.setRefreshFlag(true);
        articleFragment.searchNews(keyword, true);
    }

    @OnClick({R.id.search_news_back, R.id.search_news_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.search_news_btn) {
            search();
        } else {
            finish();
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
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
