/*
 * Loads a site's column list and hands the parsed ColumnsResponse to a ColumnsResponseView, or an
 * error text when the request or parsing fails. The Call array returned by ApiClient is kept so
 * that cancel can stop the request. cancel also drops the view, and every callback checks the view
 * for null, so results that arrive after cancel are ignored.
 */
package app.crypto;

import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import app.request.ApiClient;
import callback.DataCallback;
import app.callback2.ColumnsResponseView;
import retrofit2.Call;

public class ServiceColumnsPresenter2 implements BasePresenter {
    private Call[] calls;
    private Call call;
    private ColumnsResponseView view;
    private ArrayList list = new ArrayList();
    public ServiceColumnsPresenter2(ColumnsResponseView view) {
        this.view = view;
    }
    @Override
    public void onDestroy() {

    }

    /**
     * Only the first call in the array is cancelled; once view is null, callbacks that still run
     * leave the view alone.
     */
    public void cancel(){
        if (view != null) {
            view = null;
        }
        if (calls != null && calls.length > 0)
        {
            Call c =calls[0];
            if(c != null)
                c.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }
    public void loadColumns(int siteId) {
         // Replaces calls, so cancel reaches only the latest request.
         calls =ApiClient.getInstance().getColumnList(String.valueOf(siteId), "", new DataCallback() {
            @Override
            public void onStart() {
                if(view != null)
                    view.showLoading();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String)response);
            }

            @Override
            public void onFail(Object error) {
                onFail((String)error);
            }
            public void onFail(String errorDesc){
                if(view != null)
                    view.showError(errorDesc);
            }
            public void handleResponse(String json) {
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                // On a parse failure, the raw response text itself is passed to showError.
                if (response != null) {
                    if(view!= null) {
                        view.showColumns(response);
                        view.hideLoading();
                    }
                }else{
                    if(view!= null) {
                        view.showError(json);
                    }
                }
            }
        });
    }
}
