package app.topic.view;

import mvp.BaseView;

public interface TopicBaseView extends BaseView
{
}
