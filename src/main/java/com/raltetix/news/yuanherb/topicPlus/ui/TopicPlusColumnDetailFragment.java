/*
 * Abstract column detail fragment type that combines BaseFragment with the topic detail view and
 * praise callback interfaces, and adds no members.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import app.topic.view.TopicDetailView;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.PraiseCallback;

public abstract class TopicPlusColumnDetailFragment extends BaseFragment implements TopicDetailView, PraiseCallback {
}
