/*
 * Carries one search from the app-token step to the network call, keeping all its arguments so the
 * response callback can repeat it. The token step's onSuccess passes a string that serves as the
 * base URL. fetchSearch URL-encodes the keyword and signs the common parameters with it. Unless
 * the presenter is already requesting, it then builds the URL, stores the call on the presenter
 * and enqueues it with a SearchResponseCallback; a second request in flight is refused with a
 * toast. Failures end in notifyFailure, which hands the view an empty list.
 */
package app.search;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;
import logging.Logger;
import toast.ToastUtils;

class SearchTask implements DataCallback {

    final SearchPresenter presenter;

    /**
     * Raw keyword; it is trimmed and URL-encoded before signing and sending.
     */
    final String keyword;

    final int rowNumber;
    final boolean hasPaper;

    final String colId;

    final String colStyle;

    final String sortMethod;

    /**
     * A value of -1 leaves the isSearchSubColumn parameter out of the URL.
     */
    final int isSearchSubColumn;

    SearchTask(SearchPresenter presenter, String keyword, int rowNumber, boolean hasPaper,
               String colId, String colStyle, String sortMethod, int isSearchSubColumn) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.rowNumber = rowNumber;
        this.hasPaper = hasPaper;
        this.colId = colId;
        this.colStyle = colStyle;
        this.sortMethod = sortMethod;
        this.isSearchSubColumn = isSearchSubColumn;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object obj) {
        String url = (String) obj;
        fetchSearch(url);
    }

    @Override
    public void onFail(Object msg) {
        String result = (String) msg;
        notifyFailure(result);
    }

    /**
     * 通知
     */
    public void notifyFailure(String result) {
        // When a view exists, requesting is cleared so a new search can start, and the view gets
        // an empty list with the full-page flag false.
        Logger.info("search:", "onFail：" + result);

        if (presenter.view != null) {
            presenter.requesting = false;
            presenter.view.hideLoading();
            presenter.view.loadSearchData(new ArrayList<>(), false);
        }
    }

    //----------search--------------
    @SuppressWarnings("ConstantConditions")
    public void fetchSearch(String url) {

        HashMap<String, String> params = CommonUtils.buildCommonParams();

        try {
            String tenant = params.get("tenant");
            String nonce = params.get("nonce");
            String timeStamp = params.get("timeStamp");
            String deviceID = params.get("deviceID");
            String resVersion = params.get("resVersion");

            // The same trimmed, encoded keyword is both signed and placed in the URL, so the two
            // agree.
            String enKey = URLEncoder.encode(keyword.trim());

            // The signed string joins tenant, nonce, time stamp, version, app version, resource
            // version, uid, encoded keyword, row number, 1 or 0 for hasPaper, device ID and
            // source, in that order. Example: rowNumber 20 and hasPaper true put "201" between the
            // keyword and the device ID. colID, colStyle, the sort settings and isSearchSubColumn
            // are sent but not signed.
            String sign = SignUtils.sign(
                    StringUtils.buildSignKey(url, "/api/searchAllDy"),
                    tenant + nonce + timeStamp
                            + params.get("version")
                            + params.get("appVersion")
                            + resVersion
                            + params.get("uid")
                            + enKey
                            + rowNumber
                            + (hasPaper ? 1 : 0)
                            + params.get("deviceID")
                            + params.get("source"));

            if (presenter.apiService == null)
                presenter.apiService = ServiceCreator.createService(ApiService.class);

            // The presenter's sort mode is read now, at send time.
            String sortType = presenter.sortByTime ? "1" : "0";

            // Only one search is sent at a time. The flag is set before sending and cleared by the
            // response handling.
            if (!presenter.requesting) {
                presenter.requesting = true;
                String searchUrl = presenter.buildSearchUrl(
                        enKey, colId, rowNumber, params.get("uid"), params.get("deviceID"), params.get("source"),
                        hasPaper,  sortType, sign, colStyle, sortMethod, isSearchSubColumn);

                String newsSearchUrl = StringUtils.convertUrl(searchUrl, null);
                presenter.currentCall =  presenter.apiService.getWithAuthHeaders(
                        newsSearchUrl,
                        searchUrl,
                        tenant,
                        url,
                        timeStamp,
                        nonce,
                        params.get("version"),
                        params.get("UserAgent"));

                // The reply handler gets the nonce and device ID used here, which decryption
                // needs.
                presenter.currentCall.enqueue(new SearchResponseCallback(this, nonce, deviceID));

            } else {
                // A refused search only shows a toast asking to try later; no callback or view
                // update follows.
                ToastUtils.show("正在搜索，请稍后重试");
            }
        } catch (GeneralSecurityException e) {
            // A signing error is reported like a failed reply.
            this.notifyFailure("");
            e.printStackTrace();
        }
    }
}
