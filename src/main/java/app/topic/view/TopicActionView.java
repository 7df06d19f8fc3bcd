package app.topic.view;

import mvp.BaseView;

public interface TopicActionView extends BaseView
{
}
