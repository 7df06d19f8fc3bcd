/*
 * Loads the e-paper list through the EPaperRepository singleton and passes the loading state, the
 * result or an error to the attached view. Every callback null-checks the single view field, so
 * callbacks that arrive after detachView do nothing.
 */
package app.epaper;

import app.base.view.BaseView;
import callback.DataCallback;
import callback.EPaperRepository;

import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;

public class EPaperPresenter implements BasePresenter {
    private BaseView view;

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = view;
    }

    @Override
    public void start() {

        EPaperRepository.getInstance().loadPapers(new DataCallback() {
            @Override
            public void onStart() {
                if(view != null){
                    view.setLoading(true);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to EPaperResponse, so any other type throws
                // ClassCastException.
                showView((EPaperResponse) result);
            }

            @Override
            public void onFail(Object errorMessage) {
                showError((EPaperResponse) errorMessage);
            }

            public void showView(EPaperResponse result) {
                if(view != null){
                    view.setLoading(false);
                    view.setView(result);
                }
            }
            public void showError(EPaperResponse errorMessage) {
                if(view != null){
                    view.setLoading(false);
                    // The failure payload is dropped, and the view receives a bare Throwable with
                    // no message.
                    view.showError(new Throwable());
                }

            }
        }, null);
    }
}
