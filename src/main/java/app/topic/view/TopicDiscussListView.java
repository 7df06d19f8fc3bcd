package app.topic.view;

import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;

/**
 * Callback that receives a topic's discussion list response.
 */
public interface TopicDiscussListView {
	 public void getTopicDiscussList(TopicDetailDiscussListResponse response);
}
