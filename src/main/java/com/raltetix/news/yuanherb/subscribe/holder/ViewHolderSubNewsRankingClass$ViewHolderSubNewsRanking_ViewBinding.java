/*
 * Fills the five view fields of a ranking holder from a source view and clears them again on
 * unbind. The constructor looks each id up with a required lookup and casts it to the field's type
 * where one is named. Unbind may run only once after construction.
 */
package com.raltetix.news.yuanherb.subscribe.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; null marks the bindings as already cleared.
   */
  private ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking target;

  public ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking_ViewBinding(ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
    target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
    target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
    // The divider is bound as a plain View, so no cast is needed.
    target.viewNomalLine = Utils.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'");
  }

  @Override
  public void unbind() {
    ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking target = this.target;
    // A second unbind call raises IllegalStateException, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list_layout = null;
    target.see_ranking_layout = null;
    target.see_ranking_list = null;
    target.viewNomalLine = null;
  }
}
