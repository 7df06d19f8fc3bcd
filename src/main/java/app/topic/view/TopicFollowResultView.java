package app.topic.view;

import base.BaseView;

/**
 * View told the result of a follow request as a message and a code.
 */
public interface TopicFollowResultView extends BaseView {

    public void followResult(String msg, int code);
}
