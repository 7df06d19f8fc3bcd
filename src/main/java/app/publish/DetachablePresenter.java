/*
 * Presenter that only holds a TopicActionView; detach drops that reference so the view can be
 * released, and onDestroy does nothing.
 */
package app.publish;

import app.topic.view.TopicActionView;

import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

public final class DetachablePresenter implements BasePresenter {



    private TopicActionView view;

    public DetachablePresenter(TopicActionView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    public final void detach() {
        if (view != null) {
            view = null;
        }


    }


}
