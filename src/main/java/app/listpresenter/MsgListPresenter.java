/*
 * Loads pages of system messages for a list screen and hands them to an ArticleListCallback view.
 * Each of loadFirstPage, refresh and loadMore sets the mode flags, resets the retry counter and
 * goes through loadData, which stores page and pageSize and asks ApiClient for an app token. The
 * inner Loader turns that token into a signed request. Its ResponseCallback decrypts and parses
 * the reply, then delivers the list, or an empty one, to getNewData or getNextData depending on
 * the mode flags.
 */
package app.listpresenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import app.callback.ArticleListCallback;
import callback.DataCallback;
import logging.Logger;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgListPresenter implements BasePresenter {
	private static final String logTag = "b";
	private Context context;
	private ReaderApplication app;
	public CacheManager prefs;
	ArticleListCallback view;
	private Call pendingCall;
	/**
	 * Holds the last enqueued list request so cancelRequests can cancel it; each requestList
	 * overwrites it.
	 */
	Call listCall;
	private boolean refreshing;

	public int page;
	int pageSize = 0;

	/**
	 * These two flags choose the callback: if reloading is true or loadingMore is false, results
	 * go to getNewData; otherwise they go to getNextData.
	 */
	boolean reloading;
	boolean loadingMore;

	/**
	 * Counts token-error reloads. Only the public load methods reset it, so the limit of three
	 * holds across the chained reloads of one load.
	 */
	public int retryCount = 0;

	public MsgListPresenter(Context context, ArticleListCallback view, ReaderApplication app) {
		this.context = context;
		this.view = view;
		this.app = app;
		prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Each reference is set to null after cancelling, so a second call does nothing.
	 */
	public void cancelRequests() {
		if (pendingCall != null) {
			pendingCall.cancel();
			pendingCall = null;
		}
		if (listCall != null) {
			listCall.cancel();
			listCall = null;
		}
	}

	/**
	 * Starts at page 0 with page size 0. loadingMore is left unchanged, but reloading being true
	 * still sends the result to getNewData.
	 */
	public void loadFirstPage() {
		reloading = true;
		retryCount = 0;
		loadData(0, 0);
	}

	/**
	 * Repeats the last page and page size that loadData stored, in replace mode.
	 */
	public void refresh() {
		refreshing = true;
		loadingMore = false;
		reloading = true;
		retryCount = 0;
		loadData(page, pageSize);
	}

	/**
	 * Append mode: a successful result goes to getNextData.
	 */
	public void loadMore(int page, int pageSize) {
		refreshing = false;
		loadingMore = true;
		reloading = false;
		retryCount = 0;
		loadData(page, pageSize);
	}

	/**
	 * Stores page and pageSize before fetching the token because requestList later reads pageSize
	 * from this field for both the signature and the URL.
	 */
	public void loadData(int page, int pageSize) {
		Logger.d(logTag, logTag + "loadNewsListData--time");
		this.page = page;
		this.pageSize = pageSize;
		ApiClient.getInstance().fetchAppToken(new Loader(this, page));
	}

	/**
	 * Token callback bound to one page number; inside requestList and the retry, its page field
	 * shadows the presenter's.
	 */
	class Loader implements DataCallback {
		final MsgListPresenter presenter;
		final int page;

		Loader(MsgListPresenter presenter, int page) {
			this.presenter = presenter;
			this.page = page;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Object data) {
			requestList((String) data);
		}

		@Override
		public void onFail(Object data) {
			// A failed token fetch always shows an empty list through getNewData, even in append
			// mode.
			notifyEmpty((String) data);
		}

		public void notifyEmpty(String subscribedlist) {
			if (view != null) {
				view.getNewData(new ArrayList<MsgListBean>());
			}
		}

		/**
		 * The key joins tenant, nonce, timeStamp, version, app version, resVersion, uid, pageSize,
		 * page, deviceID and source in a fixed order. For example, pageSize 20 and page 2 put
		 * "202" between uid and deviceID.
		 */
		public void requestList(String appToken) {
			HashMap<String, String> params = CommonUtils.buildCommonParams();
			try {
				String nonce = params.get("nonce");
				String deviceId = params.get("deviceID");
				String resVersion = params.get("resVersion");
				String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
				String signUrl = "/api/getAppSysMsgList";
				String url = StringUtils.joinUrl(appToken, signUrl);
				String mKey = params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + appVersion + resVersion + params.get("uid") + pageSize + page + params.get("deviceID") + params.get("source");
				String sign = SignUtils.sign(url, mKey);
				String listUrl = CommonUtils.getAppSysMsgListUrl(params.get("sid"), pageSize, page, params.get("uid"), params.get("deviceID"), params.get("source"), sign);
				// The first argument is "1" when the application's olderVersion flag is set,
				// otherwise "0".
				listCall = NewsListService.getInstance().getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0", listUrl, params, appToken, nonce);
				listCall.enqueue(new ResponseCallback(nonce, deviceId));
			} catch (
					GeneralSecurityException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Keeps the nonce and device ID of this request because the reply is decrypted with the
		 * same values.
		 */
		class ResponseCallback implements Callback {
			final String nonce;
			final String deviceId;

			ResponseCallback(String nonce, String deviceId) {
				this.nonce = nonce;
				this.deviceId = deviceId;
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				if (view != null) {
					if (reloading || !loadingMore) {
						view.getNewData(new ArrayList<MsgListBean>());
					} else {
						view.getNextData(new ArrayList<MsgListBean>());
					}
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				if (response != null
						&& response.isSuccessful()) {
					Object body = response.body();
					// A null body ends handling with no view callback.
					if (body != null && body.toString() != null) {
						String value = body.toString();
						if (!StringUtils.isEmpty(value)) {
							try {
								// Decryption or JSON errors fall to the outer catch and become an
								// empty result.
								String jsonText = StringUtils.decrypt(nonce, deviceId, value);
								JSONObject jsonObj = new JSONObject(jsonText);
								if (jsonObj.has("success") && jsonObj.has("msg")) {
									boolean success = jsonObj.optBoolean("success");
									if (success != true) {
										String errorMsg = jsonObj.optString("msg");
										// The cached app token is removed so that the next token
										// fetch obtains a new one, then the same page is reloaded.
										// After three such reloads, retryCount is 3 and the view
										// is not notified.
										if (CommonUtils.isTokenKey(errorMsg)) {
											CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
											if (retryCount < 3) {
												loadData(page, pageSize);
												retryCount += 1;
											}
										} else {
											onFailure(null, null);
										}
									} else {
										try {
											// Parsing the list field has its own guard, so a bad
											// list still gives the view an empty result.
											ArrayList<MsgListBean> chubinews = MsgListBean.arrayListFromData(jsonObj.optString("list"));
											if (view != null) {
												if (reloading || !loadingMore) {
													view.getNewData(chubinews);
												} else {
													view.getNextData(chubinews);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											onFailure(null, null);
										}
									}
								} else {
									// A reply lacking success or msg only cancels the call; the
									// view is not notified.
									call.cancel();
								}
							} catch (Exception e) {
								Logger.d("JSON", "JSON:" + e.getMessage());
								onFailure(null, null);
							}

						} else {
							onFailure(null, null);
						}
					}
				} else {
					onFailure(null, null);
				}
			}
		}
	}
}
