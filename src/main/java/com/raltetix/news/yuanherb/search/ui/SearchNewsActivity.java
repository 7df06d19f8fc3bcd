package com.raltetix.news.yuanherb.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.subscribe.fragment.SearchArticleFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.search.HotSearchPresenter;
import app.search.ui.SearchHistoryAdapter;
import app.search.ui.SearchHotAdapter;
import callback.DataCallback;
import toast.ToastUtils;

import java.util.ArrayList;

/**
 * Article search: a keyword box over SearchArticleFragment, which runs the search and shows the
 * results. "columnId" limits the search to one column ("0" = all; the fragment reads columnID),
 * "fromEaperSearch" sorts e-paper results by time; the extras go on as the fragment's arguments.
 * "hotArticle" (the home bar's hot article) is searched at once. Before a search the screen shows
 * the user's search history (kept in the cache, removable one by one or cleared) and the server's
 * hot words, whose full list opens in SearhHotListDetailsActivity.
 */
public class SearchNewsActivity extends BaseActivity {
    @BindView(R.id.search_news_keyword)
    EditText etKeyword;
    @BindView(R.id.search_news_start)
    View startLayout;
    @BindView(R.id.search_news_container)
    View resultLayout;
    @BindView(R.id.search_history_layout)
    View historyLayout;
    @BindView(R.id.search_history_list)
    RecyclerView historyList;
    @BindView(R.id.search_hot_layout)
    View hotLayout;
    @BindView(R.id.search_hot_list)
    RecyclerView hotList;

    private static final String HISTORY_KEY = "search_news_history";
    private static final int HISTORY_SIZE = 10;
    private static final int HOT_LIST_REQUEST = 3301;
    private ArrayList<String> history = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private SearchHotBean hotBean;
    private AudioArticleBean hotArticle;

    public String columnID = "0";
    private Bundle extras = new Bundle();
    private SearchArticleFragment articleFragment;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        if (!StringUtils.isEmpty(data.getString("columnId"))) {
            columnID = data.getString("columnId");
        }
        hotArticle = (AudioArticleBean) data.getSerializable("hotArticle");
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
        // The home bar's hot article: its title is the keyword, searched as the results show.
        if (hotArticle != null && !StringUtils.isEmpty(hotArticle.getTitle())) {
            etKeyword.setText(hotArticle.getTitle());
            articleFragment.setKeyword(hotArticle.getTitle());
        }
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
        Object saved = mCache.getAsObject(HISTORY_KEY);
        if (saved instanceof ArrayList) {
            history = (ArrayList<String>) saved;
        }
        historyAdapter = new SearchHistoryAdapter(history, this);
        historyAdapter.setItemClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onItemClick(View view, int position, String word) {
                etKeyword.setText(word);
                search();
            }
        });
        historyAdapter.setRemoveListener(new SearchHistoryAdapter.OnHistoryRemoveListener() {
            @Override
            public void onRemove(View view, int position) {
                history.remove(position);
                saveHistory();
            }
        });
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        hotList.setLayoutManager(new LinearLayoutManager(this));
        showHistory();
        if (hotArticle != null && !StringUtils.isEmpty(hotArticle.getTitle())) {
            keep(hotArticle.getTitle());
            showResults();
        }
    }

    @Override
    protected void initData() {
        new HotSearchPresenter(this, null).loadHotSearch(new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                hotBean = (SearchHotBean) result;
                if (isFinishing() || hotBean.wordList == null || hotBean.wordList.size() == 0) {
                    return;
                }
                SearchHotAdapter hotAdapter = new SearchHotAdapter(hotBean.wordList, SearchNewsActivity.this, false, readApp.isOneKeyGray);
                hotAdapter.setOnWordClickListener(new SearchHotAdapter.OnWordClickListener() {
                    @Override
                    public void onWordClick(int position, SearchHotBean.WordListBean word, boolean numbered) {
                        etKeyword.setText(word.getTitle());
                        search();
                    }
                });
                hotList.setAdapter(hotAdapter);
                hotLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Object msg) {
            }
        });
    }

    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.input_key));
            return;
        }
        keep(keyword);
        showResults();
        articleFragment.setRefreshFlag(true);
        articleFragment.searchNews(keyword, true);
    }

    /** The newest keyword goes first, once, and the history keeps the last HISTORY_SIZE. */
    private void keep(String keyword) {
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        saveHistory();
    }

    private void showResults() {
        startLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    private void saveHistory() {
        mCache.put(HISTORY_KEY, new ArrayList<>(history));
        showHistory();
    }

    private void showHistory() {
        historyAdapter.notifyDataSetChanged();
        historyLayout.setVisibility(history.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.search_news_back, R.id.search_news_btn, R.id.search_history_clear, R.id.search_hot_more})
    public void onClick(View view) {
        if (view.getId() == R.id.search_news_btn) {
            search();
        } else if (view.getId() == R.id.search_history_clear) {
            history.clear();
            saveHistory();
        } else if (view.getId() == R.id.search_hot_more) {
            Intent intent = new Intent(this, SearhHotListDetailsActivity.class);
            intent.putExtra("hotOrTopicDetails", 0);
            intent.putExtra("title", getString(R.string.search_hot_title));
            intent.putExtra("list", new ArrayList<>(hotBean.wordList));
            startActivityForResult(intent, HOT_LIST_REQUEST);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A word picked in the full hot list comes back as "keyword".
        if (requestCode == HOT_LIST_REQUEST && resultCode == RESULT_OK && intent != null
                && !StringUtils.isEmpty(intent.getStringExtra("keyword"))) {
            etKeyword.setText(intent.getStringExtra("keyword"));
            search();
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
