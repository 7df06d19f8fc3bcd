/*
 * Loads pages of a user's comments, or replies when type is not 0, for PaperListView. Each request
 * first fetches an app token, then signs the parameters and sends the request through the Retrofit
 * ApiService. It decrypts the body with that request's nonce and device ID, and routes the list to
 * showNewData on refresh or showPaperList on load more. The isRefresh and isLoadMore flags set by
 * onDestroy and loadMore decide that route when the answer arrives. cancelRequest detaches the
 * view, and every later callback checks for a null view.
 */
package app.account;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.MyComment;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.login.UcUrlProvider;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import register.view.PaperListView;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentPresenter implements BasePresenter, DataCallback {

    private Context context;

    private ReaderApplication application;

    private PaperListView view;

    /**
     * 0 selects the comment endpoint and caches each page; any other value selects replies, which
     * are not cached.
     */
    private int type;

    boolean isRefresh = false;

    boolean isLoadMore = false;

    private Call commentCall = null;

    private String userId;
    /**
     * Latest enqueued call, kept so cancelRequest can cancel it; each new request overwrites it.
     */
    private Call pendingCall;
    private ApiService api;
    /**
     * Shared cache where type-0 pages are stored under my_comment followed by the page id.
     */
    CacheManager userCache;

    public MyCommentPresenter(Context context, ReaderApplication application, PaperListView view, String userId, int type) {
        userCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.context = context;
        this.application = application;
        this.view = view;
        this.userId = userId;
        this.type = type;
    }

    /**
     * Drops the view first so callbacks already under way stop touching it, then cancels the
     * pending call if there is one.
     */
    public void cancelRequest() {
        if (view != null) {
            view = null;
        }

        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Switches to refresh mode and requests from id 0 with count 0, so the answer goes to
     * showNewData.
     */
    @Override
    public void onDestroy() {
        isRefresh = true;
        isLoadMore = false;
        requestComments(0, 0);
    }

    /**
     * The answer is appended through showPaperList; id and articleCount are passed through
     * unchanged into the signature and URL.
     */
    public void loadMore(int id, int articleCount) {
        isRefresh = false;
        isLoadMore = true;
        requestComments(id, articleCount);
    }

    public void requestComments(final int id, final int articleCount) {
        // Each request fetches an app token first; the request itself is only built once the token
        // arrives.
        ApiClient.getInstance().fetchAppToken(new DataCallback() {

            public void onSuccessResult(String appToken) {

                HashMap params = ApiUrls.buildActiveParams(userId);

                try {
                    String url;
                    // The chosen path also goes into the signing key below.
                    if (type == 0) {
                        url = "/api/getMyCommentDy";
                    } else {
                        url = "/api/getMyCommentReply";
                    }

                    final String nonce = (String) params.get("nonce");
                    final String deviceId = (String) params.get("deviceID");
                    String resVersion = (String) params.get("resVersion");
                    // Parameters are concatenated in a fixed order before signing; the ints are
                    // appended as text, so articleCount 20 and id 153 add "20153", not a sum. The
                    // key is built from the token and the endpoint path.
                    String signature = SignUtils.sign(StringUtils.buildSignKey(appToken, url), (String) params.get("tenant") + nonce + (String) params.get("timeStamp") + (String) params.get("version") + (String) params.get("appVersion") + resVersion + userId + articleCount + id + (String) params.get("deviceID") + (String) params.get("source"));
                    api = ServiceCreator.createService(ApiService.class);
                    // The same device ID, source and signature also go into the request URL.
                    String requestUrl = UcUrlProvider.getInstance().getMyCommentUrl(type, userId, id, articleCount + "", (String) params.get("deviceID"), (String) params.get("source"), signature);
                    String baseUrl = StringUtils.formatUrl(requestUrl, null);
                    // The call is stored before enqueue so cancelRequest can reach it while it is
                    // in flight.
                    pendingCall = api.getWithUid(baseUrl, requestUrl, (String) params.get("tenant"), appToken, (String) params.get("timeStamp"), nonce, (String) params.get("uid"), (String) params.get("version"), (String) params.get("UserAgent"));
                    pendingCall.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String result = response.body().toString();
                                if (!StringUtils.isEmpty(result)) {
                                    try {
                                        if (response.isSuccessful()) {

                                            if (!StringUtils.isBlank(result)) {

                                                // Decrypted with the nonce and device ID of this
                                                // request, captured as finals when it was signed.
                                                String decrypt = StringUtils.decrypt(nonce, deviceId, result);

                                                if (type == 0) {
                                                    // Only type 0 is cached, e.g. the page with id 0 is
                                                    // stored under my_comment0.
                                                    userCache.put("my_comment" + id, decrypt);
                                                }

                                                ArrayList<MyComment.ListEntity> myComments = (ArrayList) MyComment.objectFromData(decrypt).getList();

                                                if (myComments != null && myComments.size() > 0) {
                                                    if (view != null) {
                                                        // setRefreshing(true) only when exactly 20 items
                                                        // came back, false for any other non-empty count.
                                                        if (myComments.size() == 20) {
                                                            view.setRefreshing(true);
                                                        } else {
                                                            view.setRefreshing(false);
                                                        }
                                                    }
                                                    // Both flags are read when the answer arrives, not
                                                    // when the request was sent.
                                                    if (isRefresh && view != null) {
                                                        view.showNewData(myComments);
                                                    }

                                                    if (isLoadMore && view != null) {
                                                        view.showPaperList(myComments);
                                                    }
                                                } else {
                                                    // An empty or missing list still reaches the view:
                                                    // null data on refresh, or null data plus
                                                    // setRefreshing(false) on load more.
                                                    if (view != null) {
                                                        if (isRefresh) {
                                                            view.showNewData(null);
                                                        } else if (isLoadMore) {
                                                            view.showPaperList(null);
                                                            view.setRefreshing(false);
                                                        }
                                                    }
                                                }

                                                if (view != null) {
                                                    view.hideLoading();
                                                }
                                            }

                                        } else {
                                            onFailureResult("");
                                        }
                                    } catch (Exception e) {
                                        // Decrypt or parse errors are handled like a transport
                                        // failure: an empty error message and loading hidden.
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }

                        // Common end for transport failures and bad responses; nothing happens
                        // once the view has been detached.
                        @Override
                        public void onFailure(Call call, Throwable t) {

                            if (view != null) {
                                view.showError("");
                                view.hideLoading();
                            }

                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                this.onSuccessResult((String) o);
            }

            @Override
            public void onFail(Object o) {
                this.onFailureResult((String) o);
            }


            // A failed token fetch shows the message from the token call as the error.
            public void onFailureResult(String appToken) {
                if (view != null) {
                    view.showError(appToken);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Shows loading and passes the current mode flags to setRefreshState.
     */
    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
            view.setRefreshState(isRefresh, isLoadMore);
        }
    }

    /**
     * Left empty: requestComments delivers its results to its own anonymous callbacks, not to
     * these.
     */
    public void onSuccessResult(String result) {
    }

    public void onFailureResult(String errorMsg) {
    }

    @Override
    public void onSuccess(Object o) {
        onSuccessResult((String) o);
    }

    @Override
    public void onFail(Object o) {
        onFailureResult((String) o);
    }
}
