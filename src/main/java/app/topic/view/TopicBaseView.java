package app.topic.view;

import base.BaseView;

/**
 * Base view type for topics. It declares nothing beyond `BaseView`.
 */
public interface TopicBaseView extends BaseView
{
}
