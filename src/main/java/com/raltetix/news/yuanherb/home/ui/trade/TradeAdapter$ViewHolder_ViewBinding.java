/*
 * Fills the five text fields of a trade list row holder from the row's inflated view, and clears
 * them again in unbind(). TradeAdapter.ViewHolder creates this binding through ButterKnife.bind
 * when each row is built.
 */
package com.raltetix.news.yuanherb.home.ui.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class TradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeAdapter.ViewHolder target;

  /**
   * Every field is a TypefaceTextViewInCircle; a missing id or a view of another type fails at
   * once.
   */
  public TradeAdapter$ViewHolder_ViewBinding(TradeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewInCircle.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TypefaceTextViewInCircle.class);
    target.time_limit = Utils.findRequiredViewAsType(source, R.id.time_limit, "field 'time_limit'", TypefaceTextViewInCircle.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TypefaceTextViewInCircle.class);
    target.publish_time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publish_time'", TypefaceTextViewInCircle.class);
  }

  /**
   * Throws on a second call because target is already null by then.
   */
  @Override
  public void unbind() {
    TradeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.type = null;
    target.time_limit = null;
    target.money = null;
    target.publish_time = null;
  }
}
