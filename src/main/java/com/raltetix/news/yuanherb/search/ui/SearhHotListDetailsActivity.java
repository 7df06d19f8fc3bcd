/*
 * Shows one of three lists full screen in a RecyclerView: hot words, ranked articles or topics,
 * picked by the "hotOrTopicDetails" int extra. initView reads listType and the list fields, so
 * getBundleExtras must fill them first. Tapping a hot word returns it at once as the "keyword"
 * result and finishes. Tapping an article opens it through searchHintDetail and keeps its title in
 * selectedTitle, which the back icon and the hardware back key later return as "keyword". Topic
 * rows get no click handler here, and the header images are grayscaled when the one-key-gray flag
 * is set.
 */
package com.raltetix.news.yuanherb.search.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.search.ui.HotRankAdapter;
import app.search.ui.SearchHotAdapter;
import logging.GrayscaleUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

public class SearhHotListDetailsActivity extends BaseActivity {
    private int listType = 0;//0 热搜词，3 文章排行，其他为话题
    /**
     * Only the list matching listType is filled; the other two stay null.
     */
    private ArrayList hotWordList;
    private ArrayList articleList;
    private ArrayList topicList;
    private String title;
    private SearchHotAdapter wordAdapter;
    private HotRankAdapter articleAdapter;
    /**
     * Set only by an article tap; while it is empty, leaving the screen sets no result here.
     */
    private String selectedTitle;
    /**
     * Cast at field initialisation, so ReaderApplication.applicationContext must already be a
     * ThemeData when this activity is created.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hot_recyclerview;
    @BindView(R.id.toorbar_back_lay)
    LinearLayout toorbar_back_lay;
    @BindView(R.id.header_bg)
    ImageView header_bg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_bg)
    ImageView center_bg;

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A null extras bundle or a "list" value that is not an ArrayList throws inside this block
        // and is only printed, leaving the earlier fields as they were (listType 0, lists null).
        try {
            // A missing key yields 0, so an intent without it opens in hot-word mode.
            listType = extras.getInt("hotOrTopicDetails", 0);
            title = extras.getString("title");
            if (listType == 0) {
                hotWordList = (ArrayList) extras.getSerializable("list");
            } else if (listType == 3) {
                articleList = (ArrayList) extras.getSerializable("list");
            } else {
                topicList = (ArrayList) extras.getSerializable("list");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.LivingTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_hot_list_details_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        ScreenUtils.setFullScreen(this);
        toorbar_back_lay.setVisibility(View.GONE);
        if (listType != 3) {
            // Only the word and topic lists get this padding: top is minus 15dp in normal mode and
            // 0 in dark mode, bottom is 10dp; at density 2 that is -30px and 20px.
            hot_recyclerview.setPadding(0, -DensityUtils.dipToPx(mContext, readApp.isDarkMode ? 0 : 15),
                    0, DensityUtils.dipToPx(mContext, 10));
        }
        hot_recyclerview.setVisibility(View.VISIBLE);
        hot_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        if (listType == 3) {
            // The article list is given the application's one-key-gray flag, while the hot-word
            // adapter below uses themeData.themeGray.
            articleAdapter = new HotRankAdapter(articleList, mContext, readApp.isOneKeyGray, true);
            hot_recyclerview.setAdapter(articleAdapter);
            articleAdapter.setOnItemClickListener(new HotRankAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, AudioArticleBean columnsBean, boolean isSmallVideo) {
                    // Navigation starts before the title is saved; the saved title only matters
                    // once the user comes back here and leaves.
                    searchHintDetail("", columnsBean);
                    selectedTitle = columnsBean.getTitle();
                }
            });
            header_bg.setImageDrawable(getResources().getDrawable(R.drawable.search_ranking_article_bg));
            center_bg.setVisibility(View.GONE);
            back.setColorFilter(Color.WHITE);
        } else {
            if (listType == 0) {
                // Hot-word mode sets no drawable on center_bg, unlike topic mode.
                wordAdapter = new SearchHotAdapter(hotWordList, this, true,
                        themeData.themeGray == 1);
                wordAdapter.setOnWordClickListener(new SearchHotAdapter.OnWordClickListener() {
                    @Override
                    public void onWordClick(int position, SearchHotBean.WordListBean columnsBean, boolean isSmallVideo) {
                        // Returns the tapped word straight away without touching selectedTitle, so
                        // the back path plays no part in hot-word mode.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", columnsBean.getTitle());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                center_bg.setImageDrawable(getResources().getDrawable(R.drawable.search_ranking_topic_bg));
                // Topic mode adds no click listener, so its rows neither navigate nor return a
                // result from this screen.
                wordAdapter = new SearchHotAdapter(topicList, this, themeData.isOneKeyGray);
            }
            hot_recyclerview.setAdapter(wordAdapter);
        }

        // Applied in every mode, after the mode-specific drawables are set, so the header and
        // centre images shown are the ones grayscaled.
        if (themeData.isOneKeyGray) {
            GrayscaleUtils.applyGrayscale(header_bg);
            GrayscaleUtils.applyGrayscale(center_bg);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected article, setResult is not called here, so the caller gets
                // whatever result was set earlier, if any.
                if (!StringUtils.isEmpty(selectedTitle)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", selectedTitle);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        setupNavigationBarBehavior(findViewById(R.id.parent_layout));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Reads the code from the event rather than the keyCode argument, and consumes every back
        // press so the default handling never runs.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(selectedTitle)){
                // Routes through the back icon's listener so both exits return the same "keyword"
                // result.
                back.performClick();
            }else {
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    public void searchHintDetail(String type, AudioArticleBean hintDetailBean) {
        Bundle bundle = new Bundle();
        // The numeric article type is turned into a string and compared with fixed codes; any
        // other code adds no extra fields and keeps the default ids.
        String ty = hintDetailBean.getArticleType() + "";
        // Only these two codes add extra fields to the bundle.
        if ("220".equalsIgnoreCase(ty)) {
            bundle.putString("colLifeBg", "");
            bundle.putString("countClick", hintDetailBean.getCountClick() + "");
            bundle.putString("description", hintDetailBean.getPraiseDescription());
            bundle.putString("total", hintDetailBean.getTotal());
        } else if ("221".equalsIgnoreCase(ty)) {
            bundle.putString("pic", hintDetailBean.getPic1());
            bundle.putString("editor", hintDetailBean.getEditor());
            bundle.putString("reporter", hintDetailBean.getReporter());
            bundle.putString("audioTime", hintDetailBean.getAudioTime());
        }
        // Both ids default to the file ID; codes 3 and 6 switch only id to the link ID, and code
        // 20 switches both. For example, fileID 101, linkID 55 and type 3 give id "55" and aid
        // "101", while type 20 gives "55" for both.
        String aid = hintDetailBean.getFileID() + "";
        String id = hintDetailBean.getFileID() + "";
        if ("3".equals(ty)) {
            id = hintDetailBean.getLinkID() + "";
            aid = hintDetailBean.getFileID() + "";
        } else if ("6".equals(ty)) {
            id = hintDetailBean.getLinkID() + "";
            aid = hintDetailBean.getFileID() + "";
        } else if ("20".equals(ty)) {
            id = hintDetailBean.getLinkID() + "";
            aid = hintDetailBean.getLinkID() + "";
        }
        bundle.putString("id", id);
        bundle.putString("aid", aid);
        bundle.putString("ty", ty);
        bundle.putString("ti", hintDetailBean.getTitle());
        bundle.putString("link", "");
        bundle.putString("inviteCode", "");
        bundle.putString("topicDetailType", "1");
        // The finished bundle goes to the base class's initLinkTyIntent; the type argument of this
        // method is not used.
        initLinkTyIntent(bundle);
    }
}
