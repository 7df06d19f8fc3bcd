/*
 * Connects the detail activity's six view fields to their views in the given source view and
 * releases them again. The constructor looks up every view as required and, for most of them,
 * checks its type. unbind checks that the binding is still active, marks it as cleared by dropping
 * the target, and then sets every field back to null. Each field must match a view id in the
 * layout, or construction fails.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class PoliticalUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while the binding is active; unbind sets it to null.
   */
  private PoliticalUserDetailActivity target;

  public PoliticalUserDetailActivity_ViewBinding(PoliticalUserDetailActivity target, View source) {
    this.target = target;

    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvPoliticalDetailName = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_name, "field 'tvPoliticalDetailName'", TextView.class);
    target.tvPoliticalDetailDesTop = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_des_top, "field 'tvPoliticalDetailDesTop'", TextView.class);
    target.tvPoliticalDetailJop = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_jop, "field 'tvPoliticalDetailJop'", TextView.class);
    target.img_special_back = Utils.findRequiredViewAsType(source, R.id.img_special_back, "field 'img_special_back'", ImageView.class);
    // vPoliticalContent is only used as a plain View, so it is looked up without a type check.
    target.vPoliticalContent = Utils.findRequiredView(source, R.id.v_political_content, "field 'vPoliticalContent'");
  }

  @Override
  public void unbind() {
    PoliticalUserDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHomePoliticalItemHead = null;
    target.tvPoliticalDetailName = null;
    target.tvPoliticalDetailDesTop = null;
    target.tvPoliticalDetailJop = null;
    target.img_special_back = null;
    target.vPoliticalContent = null;
  }
}
