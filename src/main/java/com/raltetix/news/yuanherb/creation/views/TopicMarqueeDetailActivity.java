/*
 * Shows a topic notice's title in the screen bar and its text, parsed as HTML, in one TextView.
 * Both extras are copied into fields when the bundle is read and are used later by initView and
 * ActivityTitle.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * The full text of a topic's running notice (the publish screen's marquee): "title" and
 * "content", which may carry simple HTML.
 */
public class TopicMarqueeDetailActivity extends BaseActivity {
    @BindView(R.id.topic_marquee_detail_content)
    TextView contentView;

    private String title;
    private String content;

    @Override
    protected void getBundleExtras(Bundle data) {
        title = data.getString("title");
        content = data.getString("content");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.topic_marquee_detail_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // A missing content shows as empty text. Otherwise Html.fromHtml turns supported tags,
        // such as bold or line breaks, into styled spans and drops the tags it does not support.
        contentView.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    protected void initData() {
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
        // A missing title gives an empty bar title instead of null.
        return title == null ? "" : title;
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
