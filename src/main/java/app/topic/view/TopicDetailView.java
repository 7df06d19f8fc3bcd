package app.topic.view;

import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;

import base.BaseView;

/**
 * View for a topic detail screen. It receives the main topic info and paged discussion lists, with
 * a first-page flag and page numbers.
 */
public interface TopicDetailView extends BaseView
{
	public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse response);

	public void setTopicDetailDiscussListData(boolean isFirst, int currentPage, int numPerPage, TopicDetailDiscussListResponse response);
	
}
