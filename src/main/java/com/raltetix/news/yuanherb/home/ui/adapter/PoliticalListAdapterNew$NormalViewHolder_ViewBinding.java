/*
 * Fills the view fields of a NormalViewHolder from its item view and clears them again. The
 * constructor keeps the holder and looks up five views by id, each of which must exist and be of
 * the stated class. unbind then sets the same five fields to null and drops the holder.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class PoliticalListAdapterNew$NormalViewHolder_ViewBinding implements Unbinder {
  private PoliticalListAdapterNew.NormalViewHolder target;

  public PoliticalListAdapterNew$NormalViewHolder_ViewBinding(PoliticalListAdapterNew.NormalViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id isn't found or the view is of another class, and
    // the quoted field name appears in that error message.
    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
    target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
    target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
    target.listPoliticalArticlesContainer = Utils.findRequiredViewAsType(source, R.id.list_political_articles_container, "field 'listPoliticalArticlesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PoliticalListAdapterNew.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of running again.
    this.target = null;

    target.imgHomePoliticalItemHead = null;
    target.tvHomePoliName = null;
    target.tvHomePoliJob = null;
    target.tvPoliticalShowMoreTag = null;
    target.listPoliticalArticlesContainer = null;
  }
}
