package com.raltetix.news.yuanherb.subscribe.ui;

import com.raltetix.news.yuanherb.base.AppBaseFragment;

import app.views.column.MySubscribeView;
import app.views.column.RecSubColumnsView;
import app.views.column.SubscribeView;

/****
 * 关注列表的Fragment
 */
public abstract class SubListTabBarFragment extends AppBaseFragment implements RecSubColumnsView, MySubscribeView, SubscribeView {
    
}
