/*
 * Loads e-paper data through the repository and reports it to an attached history view, switching
 * the view's loading state on and off. Once a view is attached, loadEPaper starts the request. The
 * callback answers with the response, or with null on failure, each time tagged with the catalog
 * id given to the call.
 */
package app.epaper.presenter;

import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;

import app.epaper.view.EpaperHistoryView;
import callback.DataCallback;
import callback.EPaperRepository;
import callback.RequestHandle;

public class EpaperHistoryPresenter implements EpaperPresenter {
    private EpaperHistoryView view;
    private int pageIndex;
    private String paperDate;
    EPaperResponse response;
    private RequestHandle requestHandle;

    @Override
    public void attachView(EpaperHistoryView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadEPaper(final int catalogId, String paperTime) {
        // The catalog id and date are only kept in fields; the repository call gets just the
        // callback and the handle, which stays null unless setRequestHandle ran first.
        this.pageIndex = catalogId;
        this.paperDate = paperTime;

        EPaperRepository.getInstance().loadPapers(new DataCallback() {
            @Override
            public void onStart() {
                // Every callback checks view, because detachView may have cleared it before the
                // request returns.
                if (view != null) {
                    view.setLoading(true);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((EPaperResponse) data);
            }

            public void handleSuccess(EPaperResponse response) {
                EpaperHistoryPresenter.this.response = response;
                if (view != null) {
                    view.setLoading(false);
                    view.onEPaperLoaded(response, catalogId);
                }
            }

            @Override
            public void onFail(Object data) {
                handleFailure((EPaperResponse)data);
            }

            public void handleFailure(EPaperResponse data) {
                if (view != null) {
                    view.setLoading(false);
                    view.onEPaperLoaded(null, catalogId);
                }
            }
        }, requestHandle);
    }

    public void setRequestHandle(RequestHandle requestHandle) {
        this.requestHandle = requestHandle;
    }
}
