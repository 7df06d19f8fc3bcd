/*
 * Assigns the five views of a TvChannelListAdapter row holder, including the ShadowLayout that
 * receives taps, and nulls them all on unbind. ButterKnife.bind in the holder's constructor finds
 * this class by the holder's binary name plus _ViewBinding.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;

public class TvChannelListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TvChannelListAdapter.MyViewHolder holder;

  public TvChannelListAdapter$MyViewHolder_ViewBinding(TvChannelListAdapter.MyViewHolder holder, View view) {
    this.holder = holder;

    // Each lookup requires the view to exist with the stated type. So both the normal and the
    // older-version channel layouts must define all five ids.
    holder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
    holder.select_bg = Utils.findRequiredViewAsType(view, R.id.select_bg, "field 'select_bg'", ImageView.class);
    holder.select_bg2 = Utils.findRequiredViewAsType(view, R.id.select_bg2, "field 'select_bg2'", ImageView.class);
    holder.shadow_layout = Utils.findRequiredViewAsType(view, R.id.shadow_layout, "field 'shadow_layout'", ShadowLayout.class);
    holder.playing_icon = Utils.findRequiredViewAsType(view, R.id.playing_icon, "field 'playing_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TvChannelListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.icon = null;
    holder.select_bg = null;
    holder.select_bg2 = null;
    holder.shadow_layout = null;
    holder.playing_icon = null;
  }
}
