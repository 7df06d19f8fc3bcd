package app.topic.view;

import base.BaseView;

/**
 * Marker view type for topic actions. It adds nothing to `BaseView`.
 */
public interface TopicActionView extends BaseView
{
}
