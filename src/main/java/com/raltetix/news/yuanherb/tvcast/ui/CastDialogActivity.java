/*
 * Keeps no player state of its own. Every button calls the AudioPlayer singleton, and every button
 * except close then calls showCurrent, so the cover, background, title and play icon follow
 * whatever the player now holds. initView shows the current item once at start, and initData does
 * nothing because there is nothing to load here.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import app.layout.util.AudioPlayer;

/**
 * The full player of the TV/radio stream that plays on in the floating window (AudioPlayer),
 * opened from the floating window's picture: the current programme's cover, blurred background
 * and title, play/pause, previous, next and the play list. It slides up like the audio player.
 */
public class CastDialogActivity extends BaseActivity {
    @BindView(R.id.cast_dialog_bg)
    ImageView background;
    @BindView(R.id.cast_dialog_cover)
    ImageView cover;
    @BindView(R.id.cast_dialog_title)
    TextView title;
    @BindView(R.id.cast_dialog_play)
    ImageView playButton;

    @Override
    protected void getBundleExtras(Bundle data) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.cast_dialog_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        showCurrent();
    }

    @Override
    protected void initData() {
    }

    private void showCurrent() {
        // AudioPlayer fills the background, cover and title views itself from its current item.
        AudioPlayer.getInstance().bindCurrentItem(true, background, cover, title, 1);
        // Shows the pause icon while playing and the play icon otherwise.
        playButton.setImageResource(AudioPlayer.isPlaying() ? R.drawable.audio_pause_icon : R.drawable.audio_play_icon);
    }

    @OnClick({R.id.cast_dialog_close, R.id.cast_dialog_play, R.id.cast_dialog_previous, R.id.cast_dialog_next, R.id.cast_dialog_list})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cast_dialog_close) {
            // Returns at once so showCurrent does not run on a finishing activity.
            finish();
            return;
        } else if (id == R.id.cast_dialog_play) {
            AudioPlayer.getInstance().togglePlayback(true);
        } else if (id == R.id.cast_dialog_previous) {
            AudioPlayer.getInstance().playPrevious();
        } else if (id == R.id.cast_dialog_next) {
            AudioPlayer.getInstance().playNext();
        } else if (id == R.id.cast_dialog_list) {
            // showCurrent runs as soon as this call returns, so a pick made later in the list is
            // not shown by this click.
            AudioPlayer.getInstance().showPlayListDialog(this, dialogColor);
        }
        // Refreshes after every action, since previous and next change the current item and play
        // changes the playing state behind the icon.
        showCurrent();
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
