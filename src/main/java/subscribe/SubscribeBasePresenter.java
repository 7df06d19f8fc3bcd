/*
 * Abstract subscribe presenter base that adds nothing to BasePresenter.
 */
package subscribe;

public abstract class SubscribeBasePresenter implements com.raltetix.news.yuanherb.welcome.presenter.BasePresenter {
}
