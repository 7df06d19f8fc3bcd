/*
 * Abstract fragment base that joins the app's base fragment and view contract with three column
 * view interfaces, adding no members.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import com.raltetix.news.yuanherb.base.BaseFragment;

import app.views.column.MySubscribeView;
import app.views.column.RecSubColumnsView;
import app.views.column.SubscribeView;

public abstract class NewSubListFragment extends BaseFragment implements BaseFragment.BaseView, RecSubColumnsView, MySubscribeView, SubscribeView {
    
}
