package app.topic.view;

import mvp.BaseView;

public interface TopicFollowResultView extends BaseView {

    public void followResult(String msg, int code);
}
