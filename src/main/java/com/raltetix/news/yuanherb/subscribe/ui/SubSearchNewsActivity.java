/*
 * Builds a search screen scoped to one column: a keyword box, two tab labels and one container
 * that holds both result fragments. Both fragments are created and added once in initView, with
 * the account page hidden. Both get the same entries, the column id and an isSearchSubColumn value
 * of 1, plus a reference back to this activity. A search from either the keyboard action or the
 * search button sends the trimmed keyword to both fragments at once, so switching tabs afterwards
 * only toggles which fragment is visible. The cid is copied into the fragment arguments in
 * initView, so a value read from the extras only reaches the fragments if it was read before that.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.subscribe.fragment.SearchArticleFragment;
import com.raltetix.news.yuanherb.subscribe.fragment.SearchSubMoreFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import toast.ToastUtils;

/**
 * Search inside a subscription column ("cid"): one keyword, two result pages, the column's
 * articles (SearchArticleFragment) and its subscription accounts (SearchSubMoreFragment).
 */
public class SubSearchNewsActivity extends BaseActivity {
    @BindView(R.id.sub_search_news_keyword)
    EditText etKeyword;
    @BindView(R.id.sub_search_news_tab_article)
    TextView tabArticle;
    @BindView(R.id.sub_search_news_tab_sub)
    TextView tabSub;

    /**
     * Starts as "0" and is replaced only by a "cid" extra that passes the emptiness check below.
     */
    private String cid = "0";
    private SearchArticleFragment articleFragment;
    private SearchSubMoreFragment subFragment;

    @Override
    protected void getBundleExtras(Bundle data) {
        // An extra that StringUtils.isEmpty reports as empty is skipped, so cid keeps its default.
        if (!StringUtils.isEmpty(data.getString("cid"))) {
            cid = data.getString("cid");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.sub_search_news_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // The article fragment receives this bundle, and the account fragment receives a copy made
        // with new Bundle(args), so each holds its own bundle with the same two entries.
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putInt("isSearchSubColumn", 1);
        articleFragment = new SearchArticleFragment();
        articleFragment.setArguments(args);
        articleFragment.setSubSearchActivity(this);
        subFragment = new SearchSubMoreFragment();
        subFragment.setArguments(new Bundle(args));
        subFragment.setActivity(this);
        // Both fragments are added to the same container in one transaction that also hides the
        // account fragment. Only the article page shows at first, and both fragments already exist
        // whenever search() calls into them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.sub_search_news_container, articleFragment)
                .add(R.id.sub_search_news_container, subFragment)
                .hide(subFragment)
                .commit();
        // Matches the page visible at start; from then on showPage keeps the two tab states in
        // step.
        tabArticle.setSelected(true);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; any other action
                // returns false so the default handling still runs.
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

    /**
     * The keyword is trimmed first, so input made only of whitespace counts as empty and only
     * shows the input_key toast. Both fragments are searched each time, whichever tab is showing.
     */
    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.input_key));
            return;
        }
        // For each fragment its flag is set to true just before its search call, on every search.
        articleFragment.setRefreshFlag(true);
        articleFragment.searchNews(keyword, true);
        subFragment.setReloadFlag(true);
        // The account search also gets cid passed directly, besides the cid already held in its
        // arguments.
        subFragment.searchSubColumns(keyword, cid);
    }

    /**
     * One transaction shows one fragment and hides the other. The tab states are set by identity
     * comparison, so exactly one tab ends selected when shown is one of the two fragments.
     */
    private void showPage(Fragment shown, Fragment hidden) {
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
        tabArticle.setSelected(shown == articleFragment);
        tabSub.setSelected(shown == subFragment);
    }

    @OnClick({R.id.sub_search_news_back, R.id.sub_search_news_btn, R.id.sub_search_news_tab_article, R.id.sub_search_news_tab_sub})
    public void onClick(View view) {
        // Four ids are bound; any id other than the search button and the two tabs, which here
        // means only the back view, finishes the activity.
        int id = view.getId();
        if (id == R.id.sub_search_news_btn) {
            search();
        } else if (id == R.id.sub_search_news_tab_article) {
            showPage(articleFragment, subFragment);
        } else if (id == R.id.sub_search_news_tab_sub) {
            showPage(subFragment, articleFragment);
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
