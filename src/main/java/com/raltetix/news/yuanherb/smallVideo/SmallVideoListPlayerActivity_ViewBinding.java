/*
 * Binds the views of SmallVideoListPlayerActivity by id from the source view and assigns them to
 * its fields. Only the share icon gets a click handler, which forwards to the activity's onClick.
 * unbind nulls every bound field and then removes that handler through the view reference kept in
 * shareView, so it must be called at most once.
 */
package com.raltetix.news.yuanherb.smallVideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.smallVideo.view.AliyunListPlayerView;

public class SmallVideoListPlayerActivity_ViewBinding implements Unbinder {
  private SmallVideoListPlayerActivity target;

  /**
   * Kept because the field on the activity is nulled during unbind, while the listener still has
   * to be removed from the real view afterwards.
   */
  private View shareView;

  public SmallVideoListPlayerActivity_ViewBinding(final SmallVideoListPlayerActivity target,
      View source) {
    this.target = target;

    View view;
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'speedLayout'", LinearLayout.class);
    target.NetSpeed = Utils.findRequiredViewAsType(source, R.id.net_speed, "field 'NetSpeed'", TextView.class);
    target.mListPlayerView = Utils.findRequiredViewAsType(source, R.id.list_player_view, "field 'mListPlayerView'", AliyunListPlayerView.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImageView'", ImageView.class);
    // The share view is found untyped first so the same reference can be both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.iv_share, "field 'share'", ImageView.class);
    shareView = view;
    // The debouncing listener ignores a second tap that arrives before the first is released, so
    // rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.prompt_text = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'prompt_text'", TextView.class);
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", FrameLayout.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'playVideo'", TextView.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
  }

  @Override
  public void unbind() {
    SmallVideoListPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedLayout = null;
    target.NetSpeed = null;
    target.mListPlayerView = null;
    target.mBackImageView = null;
    target.share = null;
    target.prompt_text = null;
    target.promptLayout = null;
    target.playVideo = null;
    target.top_layout = null;

    // Detaching the listener drops its reference to the activity; shareView is then cleared, so a
    // repeated unbind would already have stopped at the null-target check above.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
