/*
 * Shows an audio album's description in a single TextView, read from the "description" argument
 * and rendered as HTML, with a no-data hint when it is empty; it loads nothing and ignores
 * visibility changes.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.util.StringUtils;

/** The "简介" page of an audio album: its "description" (may hold simple HTML). */
public class AudioIntroFragment extends AppBaseFragment {
    @BindView(R.id.audio_intro_text)
    TextView introText;

    private String description;

    @Override
    protected void readArguments(Bundle arguments) {
        description = arguments.getString("description");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_intro_fragment;
    }

    @Override
    protected void initViews() {
        // When StringUtils.isEmpty holds, the audio_nodata_hint text shows instead; otherwise
        // Html.fromHtml renders the tags it knows. readArguments must have run before this.
        introText.setText(StringUtils.isEmpty(description) ? getString(R.string.audio_nodata_hint) : Html.fromHtml(description));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }
}
