/*
 * Lifecycle contract for presenters: attach a view, start, then detach.
 */
package app.epaper;

import app.base.view.BaseView;

public interface BasePresenter {
    void attachView(BaseView view);
    void detachView();
    void start();
}
