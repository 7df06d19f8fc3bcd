/*
 * Fills the view fields of a OnePeopleViewHolder from its item view and clears them on unbind.
 * Four lookups match the normal holder's, and the fifth is a ShadowLayout in place of the article
 * container. Each lookup fails at once if its view is absent or of another class.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;

public class PoliticalListAdapterNew$OnePeopleViewHolder_ViewBinding implements Unbinder {
  private PoliticalListAdapterNew.OnePeopleViewHolder target;

  public PoliticalListAdapterNew$OnePeopleViewHolder_ViewBinding(PoliticalListAdapterNew.OnePeopleViewHolder target,
      View source) {
    this.target = target;

    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
    target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
    target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
    // The view with this id must be the app's own ShadowLayout class, or the lookup throws.
    target.shadow_layout = Utils.findRequiredViewAsType(source, R.id.shadow_layout, "field 'shadow_layout'", ShadowLayout.class);
  }

  @Override
  public void unbind() {
    PoliticalListAdapterNew.OnePeopleViewHolder target = this.target;
    // Only one unbind per binding is allowed: target is null afterwards, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHomePoliticalItemHead = null;
    target.tvHomePoliName = null;
    target.tvHomePoliJob = null;
    target.tvPoliticalShowMoreTag = null;
    target.shadow_layout = null;
  }
}
