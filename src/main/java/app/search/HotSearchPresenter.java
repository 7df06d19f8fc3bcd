/*
 * Starts the hot-search load and relays its outcome to a search view. loadHotSearch wraps the
 * caller's callback in a HotSearchTask and hands it to ApiClient.fetchAppToken. The string the
 * task then receives is used to sign and send the request, and its response callback fills the
 * callback or the view. The presenter holds state shared with those classes: the view, the
 * in-flight call, the lazily built ApiService and a retry counter for expired tokens.
 * cancelRequests detaches the view and cancels calls, so later results no longer reach a view.
 */
package app.search;

import android.content.Context;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.network.ApiService;
import app.request.ApiClient;
import app.search.view.SearchView;
import callback.DataCallback;
import retrofit2.Call;

public class HotSearchPresenter  implements BasePresenter, DataCallback {
    private Context context;
    SearchView view;
    public boolean searching;
    Call hotSearchCall;

    private Call searchCall = null;

    ApiService apiService = null;
    private boolean retrying = false;
    /**
     * Counts expired-token reloads. The response callback resets it to 0 on a good reply or after
     * the third reload.
     */
    public int retryCount = 0;

    public HotSearchPresenter(Context context, SearchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Dropping the view first means any reply that still arrives skips every view update.
     */
    public void cancelRequests() {
        if (view != null)
            view = null;

        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (hotSearchCall != null) {
            hotSearchCall.cancel();
            hotSearchCall = null;
        }
    }


    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String result = (String) obj;
        this.onLoaded(result);
    }

    @Override
    public void onFail(Object msg) {
        String result = (String) msg;
        this.showKeyError(result);
    }


    /**
     * 加载
     */
    public void loadHotSearch(DataCallback callback) {
        HotSearchTask task = new HotSearchTask(this, callback);
        ApiClient.getInstance().fetchAppToken(task);
    }

    public void showKeyError(String msg) {
        if (view != null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    public void onLoaded(String str) {

    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }
}
