package app.topic.view;

import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;

/**
 * Callback that receives the list of followed topics.
 */
public interface TopicFollowView {
	 public void getTopicFollow(TopicListBean response);
}
