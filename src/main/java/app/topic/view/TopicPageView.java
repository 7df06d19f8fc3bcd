package app.topic.view;

import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;

import base.BaseView;

/**
 * View for a topic page. It receives paged topic lists with a first-page flag and a separate
 * hot-topics list.
 */
public interface TopicPageView extends BaseView
{
	void showTopicPage(boolean isFirst, int currentPage, TopicListBean response);
	void showHotTopics(TopicListBean response);
}
