/*
 * Declares an abstract fragment with the same base and interfaces as the reply fragment, adding no
 * members.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;

import com.raltetix.news.yuanherb.base.BaseFragment;

import app.callback2.ListDataView;

public abstract class MySourceReplyFragment extends BaseFragment implements BaseFragment.BaseView, ListDataView, View.OnClickListener {
}
