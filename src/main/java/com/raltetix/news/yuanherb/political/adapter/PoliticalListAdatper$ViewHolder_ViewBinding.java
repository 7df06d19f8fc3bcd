/*
 * ButterKnife binding for the political list row holder: the constructor looks up five required
 * views in the row and assigns them to the holder's fields as TypefaceTextView, and unbind
 * releases them.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class PoliticalListAdatper$ViewHolder_ViewBinding implements Unbinder {
  private PoliticalListAdatper.ViewHolder target;

  public PoliticalListAdatper$ViewHolder_ViewBinding(PoliticalListAdatper.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view is not a
    // TypefaceTextView, so the layout must contain all five.
    target.political_item_title = Utils.findRequiredViewAsType(source, R.id.political_item_title, "field 'political_item_title'", TypefaceTextView.class);
    target.political_item_group = Utils.findRequiredViewAsType(source, R.id.political_item_group, "field 'political_item_group'", TypefaceTextView.class);
    target.ask_tag = Utils.findRequiredViewAsType(source, R.id.ask_tag, "field 'ask_tag'", TypefaceTextView.class);
    target.political_item_time = Utils.findRequiredViewAsType(source, R.id.political_item_time, "field 'political_item_time'", TypefaceTextView.class);
    target.political_item_status = Utils.findRequiredViewAsType(source, R.id.political_item_status, "field 'political_item_status'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    PoliticalListAdatper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws above.
    this.target = null;

    target.political_item_title = null;
    target.political_item_group = null;
    target.ask_tag = null;
    target.political_item_time = null;
    target.political_item_status = null;
  }
}
