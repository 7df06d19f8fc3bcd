/*
 * Binds the four view fields of CountryCodeChoiceActivity from a root view and releases them. Each
 * lookup is required and typed, so a missing id or a view of another class fails in the
 * constructor. unbind clears the activity reference first, which makes a second call throw
 * IllegalStateException, then nulls every bound field.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ZSideBar;

public class CountryCodeChoiceActivity_ViewBinding implements Unbinder {
  private CountryCodeChoiceActivity activity;

  public CountryCodeChoiceActivity_ViewBinding(CountryCodeChoiceActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_country_code, "field 'mRecyclerView'", RecyclerView.class);
    activity.tvCurrentCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_current_country_code, "field 'tvCurrentCountryCode'", TextView.class);
    activity.mZSideBar = Utils.findRequiredViewAsType(source, R.id.zsidebar_country_code, "field 'mZSideBar'", ZSideBar.class);
  }

  @Override
  public void unbind() {
    CountryCodeChoiceActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.mRecyclerView = null;
    activity.tvCurrentCountryCode = null;
    activity.mZSideBar = null;
  }
}
