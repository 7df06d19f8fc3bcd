/*
 * Runs keyword searches and delivers result pages to a search view. search rejects blank keywords,
 * shows loading and hands a SearchTask to ApiClient's token step. The task builds the URL with
 * buildSearchUrl, and the response callback turns the reply into rows with parseList. The
 * presenter holds state that the task and callback share: the view, the current call, the lazily
 * built ApiService, a requesting flag that stops a second request while one is in flight, the sort
 * mode, and a retry counter for expired tokens.
 */
package app.search;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApiService;
import app.request.ApiClient;
import app.search.view.SearchView;
import callback.DataCallback;
import retrofit2.Call;

public class SearchPresenter implements BasePresenter, DataCallback {

    SearchView view;

    /**
     * Call in flight, set by SearchTask so cancelRequests can cancel it.
     */
    Call currentCall = null;
    private Call pendingCall;

    ApiService apiService = null;

    private static final String END_URL = "/api/searchAllDy";

    /**
     * Set by SearchTask when it sends a request and cleared by the reply or failure handling.
     * While true, SearchTask sends nothing further.
     */
    boolean requesting = false;
    public int retryCount = 0;

    public boolean sortByTime;


    public SearchPresenter(SearchView view) {
        this.view = view;
    }


    /**
     * Assembles the GET URL for the search endpoint; keyword must already be URL-encoded, and the
     * sortByTime string is sent as type. A sort method of "-20" is sent as sortMethod=0 with
     * &keyWordType=title appended last, and isSearchSubColumn is included only when it is not -1.
     * Example: sortMethodStr "-20", isSearchSubColumn -1 and sign S give
     * ...&sortMethod=0&...&type=...&sign=S&keyWordType=title, with no isSearchSubColumn.
     */
    final String buildSearchUrl(String keyword, String colID, int rowNumber, String uid, String deviceID,
                                String source, boolean hasPaper, String sortByTime, String sign,
                                String colStyle, String sortMethodStr, int isSearchSubColumn) {
        StringBuilder urlStrBuf;
        String keyType = "";
        if ("-20".equals(sortMethodStr)) {
            keyType = "&keyWordType=title";
            sortMethodStr = "0";
        }
        urlStrBuf = new StringBuilder().append("https://h5.example")
                .append(END_URL)
                .append("?sid=").append("YOUR_SITE_ID")
                .append("&uid=").append(uid)
                .append("&keyword=").append(keyword)
                .append("&colID=").append(colID)
                .append("&rowNumber=").append(rowNumber)
                .append("&colStyle=").append(colStyle)
                .append("&sortMethod=").append(sortMethodStr)
                .append("&hasPaper=").append(hasPaper ? 1 : 0)
                .append("&deviceID=").append(deviceID)
                .append("&source=").append(source)
                .append("&type=").append(sortByTime)
                .append(isSearchSubColumn != -1 ? "&isSearchSubColumn=" + isSearchSubColumn : "")
                .append("&sign=").append(sign).append(keyType);
        return urlStrBuf.toString();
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

    @Override
    public void onDestroy() {

    }

    /**
     * Dropping the view makes later replies skip all view updates.
     */
    public void cancelRequests() {
        if (view != null)
            view = null;

        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }

        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    public void showKeyError(String msg) {
        if (view != null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    public void onLoaded(String str) {


    }


    /**
     * Turns the reply's list array into one map per item, storing each value as its toString form,
     * so numbers and nested objects become strings. Example: [{"id":5,"t":"x"}] gives [{id="5",
     * t="x"}]. A null object gives an empty list. If list is missing, array.length() throws and
     * the catch returns the still-empty list. A non-object item also throws, which returns only
     * the rows gathered before it.
     */
    final ArrayList<Map<String, Object>> parseList(JSONObject object) {
        ArrayList<Map<String, Object>> listinfo = new ArrayList<>();
        try {
            if (object == null || object.equals("")) {
                listinfo.clear();
                return listinfo;
            }

            JSONArray array = object.optJSONArray("list");// optJsonArray找不到会返回null，而getJsonArray()找不到返回异常

            for (int i = 0; i < array.length(); i++) {
                Map<String, Object> map = new HashMap<>();
                JSONObject item = (JSONObject) array.get(i);
                for (Iterator iterator = item.keys(); iterator.hasNext(); ) {
                    String key = iterator.next().toString();
                    Object value = item.get(key);
                    map.put(key, value.toString());
                }

                listinfo.add(map);
            }

            return listinfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listinfo;
    }


    /**
     * Blank or whitespace-only keywords show an input prompt instead of sending a request, and a
     * null keyword throws at trim. Each call builds a fresh SearchTask that keeps every argument,
     * so an expired-token retry can repeat the same search.
     */
    public void search(String keyword, String colID, int rowNumber, boolean hasPaper, String colStyle, String sortMethodStr, int isSearchSubColumn) {
        if (!keyword.trim().equals("")) {
            if (view != null)
                view.showLoading();
            SearchTask task = new SearchTask(this, keyword, rowNumber, hasPaper, colID, colStyle, sortMethodStr, isSearchSubColumn);
            ApiClient.getInstance().fetchAppToken(task);
        } else {
            if (view != null)
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
        }
    }

    /**
     * SearchTask reads this when it sends, so a change affects the next request, sent as type 1 or
     * 0.
     */
    public void setSortByTime(boolean sortType) {
        sortByTime = sortType;
    }
}
