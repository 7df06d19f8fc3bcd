package app.topic.view;

import com.raltetix.news.yuanherb.topicPlus.bean.TopicDiscussContentResponse;

public interface TopicDiscussContentView {
	 /**
	  * Callback that delivers a topic discussion's content response to the view.
	  */
	 public void setTopicDiscussContent(TopicDiscussContentResponse response);
}
