/*
 * Populates the four view fields of a PoliticalGridListAdapter.MyViewHolder, whose constructor
 * triggers this through ButterKnife.bind, and clears them in unbind. The bound views are the head
 * image, the name and job texts, and the ShadowLayout that the adapter uses as click target and
 * dark-mode background.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;

public class PoliticalGridListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PoliticalGridListAdapter.MyViewHolder target;

  public PoliticalGridListAdapter$MyViewHolder_ViewBinding(
      PoliticalGridListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view is not of the requested class, so
    // shadow_layout must really be a ShadowLayout.
    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
    target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
    target.shadow_layout = Utils.findRequiredViewAsType(source, R.id.shadow_layout, "field 'shadow_layout'", ShadowLayout.class);
  }

  @Override
  public void unbind() {
    PoliticalGridListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes repeat calls throw.
    this.target = null;

    target.imgHomePoliticalItemHead = null;
    target.tvHomePoliName = null;
    target.tvHomePoliJob = null;
    target.shadow_layout = null;
  }
}
