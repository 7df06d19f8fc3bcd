/*
 * Loads pages of a user block list and passes them to a NewsListCallback view through a token
 * fetch, a signed request and an encrypted reply. Every public load method sets the mode flags and
 * resets retryCount, then calls loadData. loadData saves page and pageSize and starts ApiClient's
 * token fetch with a Loader. The Loader builds the signed URL and enqueues it. Its
 * ResponseCallback decrypts and parses the reply and routes results to getNewData or getNextData.
 * Token errors clear the cached token and reload, at most three times per public load.
 */
package app.listpresenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.UserBlockListBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import app.callback.NewsListCallback;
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

public class NewsListPresenter implements BasePresenter{
	private static final String logTag="a";
	private Context context;
	private ReaderApplication app;
	public CacheManager prefs;
	NewsListCallback view;
	private Call pendingCall;
	/**
	 * Last enqueued list request, replaced on each requestList and cancelled by cancelRequests.
	 */
	Call listCall;
	private boolean refreshing;

	public int page;
	int pageSize=0;
	
	/**
	 * When reloading is true or loadingMore is false, results replace the list through getNewData;
	 * only append mode uses getNextData.
	 */
	boolean reloading;
	boolean loadingMore;

	/**
	 * Not reset by loadData itself, so chained token retries share one count.
	 */
	public int retryCount = 0;

	public NewsListPresenter(Context context, NewsListCallback view, ReaderApplication app) {
		this.context = context;
		this.view = view;
		this.app = app;
		prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * References are cleared after cancelling, so repeated calls are harmless.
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
	 * Reissues the page and page size last stored by loadData, in replace mode.
	 */
	public void refresh() {
		refreshing = true;
		loadingMore = false;
		reloading = true;
		retryCount = 0;
		loadData(page,pageSize);
	}

	/**
	 * Append mode; a successful result arrives through getNextData.
	 */
	public void loadMore(int page,int pageSize) {
		refreshing = false;
		loadingMore = true;
		reloading = false;
		retryCount = 0;
		loadData(page,pageSize);
	}

	/**
	 * loadingMore keeps its old value, but reloading being true still routes the result to
	 * getNewData.
	 */
	public void loadFirstPage() {
		reloading = true;
		retryCount = 0;
		loadData(0,0);
	}
	
	/**
	 * The fields must be set before the token fetch because requestList reads presenter pageSize
	 * when it signs and builds the URL.
	 */
	public void loadData(int page,int pageSize) {
		Logger.d(logTag,logTag+"loadNewsListData--time");
		this.page=page;
		this.pageSize=pageSize;
		ApiClient.getInstance().fetchAppToken(new Loader(this,page));
	}

	/**
	 * Carries one page number from loadData to requestList and to any token retry.
	 */
	class Loader implements DataCallback {

		final NewsListPresenter presenter;
		final int page ;
	
		Loader(NewsListPresenter presenter,int page) {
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
			// Any token failure yields an empty list through getNewData, even when loading more.
			notifyEmpty((String) data);
		}


		public void notifyEmpty(String subscribedlist ) {
			if (presenter.view != null) {
				presenter.view.getNewData(new ArrayList<UserBlockListBean>());
			}
		}

		/**
		 * The signature key is tenant, nonce, timeStamp, version, app version, resVersion, uid,
		 * pageSize, page, deviceID and source, concatenated. With page 3 and pageSize 10, "103"
		 * sits between uid and deviceID.
		 */
		public void requestList(String appToken) {
			HashMap<String, String> params = CommonUtils.buildCommonParams();
			try {
				String nonce = params.get("nonce");
				String deviceId = params.get("deviceID");
				String resVersion=params.get("resVersion");
				String appVersion=ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
				String signUrl = "/api/getUserBlockList";
				String url = StringUtils.joinUrl(appToken, signUrl);
				String mKey=params.get("tenant")+nonce+params.get("timeStamp")+params.get("version")+appVersion+resVersion+params.get("uid")+pageSize+page+params.get("deviceID")+params.get("source");
				String sign = SignUtils.sign(url, mKey);
				// Here uid comes before page and pageSize, and page precedes pageSize, unlike the
				// order in the signature key.
				String listUrl = CommonUtils.getUserBlockListUrl(params.get("sid"), params.get("uid"),page,pageSize,params.get("deviceID"), params.get("source"), sign);
				// Passes "1" or "0" from the olderVersion flag, plus the same nonce used to sign
				// and later to decrypt.
				listCall = NewsListService.getInstance().getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0", listUrl, params, appToken, nonce);
				listCall.enqueue(new ResponseCallback(nonce, deviceId));
			} catch (
					GeneralSecurityException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Stores this request's nonce and device ID for decrypting its reply.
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
				if(presenter.view!=null) {
					if (presenter.reloading || !presenter.loadingMore) {
						presenter.view.getNewData(new ArrayList<UserBlockListBean>());
					} else {
						presenter.view.getNextData(new ArrayList<UserBlockListBean>());
					}
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				if (response != null
						&& response.isSuccessful()) {
					Object body = response.body();
					// A null body stops handling silently.
					if (body != null && body.toString() != null) {
						String value = body.toString();
						if (!StringUtils.isEmpty(value)) {
							try {
								String jsonText = StringUtils.decrypt(nonce, deviceId, value);
								JSONObject jsonObj = new JSONObject(jsonText);
								if (jsonObj.has("success") && jsonObj.has("msg")) {
									boolean success = jsonObj.optBoolean("success");
									if (success != true) {
										String errorMsg = jsonObj.optString("msg");
										// Clears the cached app_token before reloading so the
										// token fetch cannot return the rejected value. Reloads
										// stop once retryCount reaches 3, leaving the view without
										// a callback.
										if (CommonUtils.isTokenKey(errorMsg)) {
											CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
											if (presenter.retryCount < 3) {
												presenter.loadData(page, presenter.pageSize);
												presenter.retryCount += 1;
											}
										} else {
											onFailure(null, null);
										}
									} else {
										try {
											// A failure while parsing the list is caught here and
											// becomes an empty result.
											ArrayList<UserBlockListBean> chubinews = UserBlockListBean.arrayListFromData(jsonObj.optString("list"));
											if (presenter.view != null) {
												if (presenter.reloading || !presenter.loadingMore) {
													presenter.view.getNewData(chubinews);
												} else {
													presenter.view.getNextData(chubinews);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											onFailure(null, null);
										}
									}
								} else {
									// If success or msg is missing, the call is cancelled and the
									// view receives nothing.
									call.cancel();
								}
							} catch (Exception e) {
								// Decryption or JSON construction errors are logged and turned
								// into an empty result.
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
