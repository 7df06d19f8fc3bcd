package app.topic.view;

import java.util.ArrayList;

import base.BaseView;

/**
 * View that takes a first list of topics or a further page, each with an error string.
 */
public interface TopicListView extends BaseView
{
	public void showTopics(ArrayList topics, String error);

	public void showMoreTopics(ArrayList topics, String error);
}
