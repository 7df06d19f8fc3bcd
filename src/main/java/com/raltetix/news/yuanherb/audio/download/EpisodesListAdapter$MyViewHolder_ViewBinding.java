package com.raltetix.news.yuanherb.audio.download;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class EpisodesListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Looks up episodes_tv in the given view; a missing or non-TextView view throws.
   */
  public EpisodesListAdapter$MyViewHolder_ViewBinding(EpisodesListAdapter$MyViewHolder target, View view) {
    Utils.findRequiredViewAsType(view, R.id.episodes_tv, "field 'episodes_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Always throws, whatever the state.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
