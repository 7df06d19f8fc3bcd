/*
 * Loads one page of a news column: it first obtains an app token, then builds a signed query from
 * shared request parameters and sends it through the news list service. The response is decrypted
 * with the request's nonce and device ID. Payloads that look like a JSON object or array are
 * cached under the query with its signature removed, so a later request for the same page can be
 * answered from the cache. The singleton's cache and retry counter are shared by every load, and a
 * token-expired reply removes the stored token and restarts the whole sequence.
 */
package app.newslist;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListLoader {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * loader to another thread.
	 */
	private static volatile NewsListLoader instance;
	/**
	 * Read and written both by fetchNewsList and by the response callback, always with the
	 * "news_list_" key prefix.
	 */
	public CacheManager cache ;

	/**
	 * One counter for all concurrent loads; the response callback increments it after each
	 * token-expired restart.
	 */
	public int retryCount = 0;
	private NewsListLoader() {
		cache = CacheManager.get(ReaderApplication.applicationContext);
	}

	/**
	 * The unsynchronized null check is the fast path, and the second check inside the lock makes
	 * sure only the first caller constructs the instance.
	 */
	public static NewsListLoader getInstance() {
		if (instance == null) {
			synchronized (NewsListLoader.class) {
				if (instance == null) {
					instance = new NewsListLoader();
				}
			}
		}
		return instance;
	}
	/**
	 * Checks only the first and last characters, with no trimming: "{...}" and "[...]" pass, " {}"
	 * or "[}" fail, and a null argument throws NullPointerException.
	 */
	final boolean isJsonOrArray(String jsonString) {
		if (jsonString.startsWith("[")) { // 以 '[' 开头
			return jsonString.endsWith("]"); // 判断是否以 ']' 结尾
		} else if (jsonString.startsWith("{")) { // 以 '{' 开头
			return jsonString.endsWith("}"); // 判断是否以 '}' 结尾
		} else {
			return false; // 既不是 JSON 对象，也不是数组
		}
	}
	/**
	 * 加载新闻列表
	 *
	 * @param columnId 栏目 ID
	 */
	public void loadNewsList(int columnId,
							 int lastDocId,
							 int rowNumber,
							 int adId, String containPic,String refreshtime,
							 boolean useCache,
							 final DataCallback callback) {
		// The task carries every request argument across the asynchronous token fetch, so
		// fetchNewsList can use them once the token arrives.
		NewsListTask newsListTask = new NewsListTask(this, refreshtime,columnId, lastDocId, rowNumber, containPic, adId,  callback,useCache);
		// The token client reports back through the task's onSuccess or onFail.
		ApiClient.getInstance().fetchAppToken(newsListTask);
	}

	/**
	 * Bridges the token fetch to the list request: as a DataCallback it receives the token, then
	 * it signs and sends the request and hands the reply to a NewsListResponseCallback.
	 */
	class NewsListTask implements DataCallback {
		private final NewsListLoader loader;
		private final int columnId;
		private final int lastDocId;
		private final int rowNumber;
		private final int adId;
		private final String containPic;
		private final String refreshtime;
		private final boolean useCache;
		private final DataCallback callback;

		NewsListTask(NewsListLoader loader1,String refreshtime1, int columnId1, int lastDocId1, int rowNumber1, String containPic1, int adId1, final DataCallback callback1,boolean useCache1) {
			this.loader = loader1;
			this.columnId = columnId1;
			this.lastDocId = lastDocId1;
			this.rowNumber = rowNumber1;
			this.containPic = containPic1;
			this.adId = adId1;
			this.callback = callback1;
			this.refreshtime = refreshtime1;
			this.useCache = useCache1;
		}
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object appToken) {
			// The token value must be a String, or the cast throws ClassCastException.
			fetchNewsList((String) appToken);
		}

		/**
		 * Reads the shared parameters once, so the nonce and device ID used in the signature are
		 * the same ones later used to decrypt the reply.
		 */
		public void fetchNewsList(String appToken) {
			HashMap commonParams = CommonUtils.buildCommonParams();

			try {
				String nonce = (String) commonParams.get("nonce");
				String deviceID = (String) commonParams.get("deviceID");
				String resVersion = (String) commonParams.get("resVersion");
				// The signing key comes from the app token combined with a fixed path string, so a
				// new token yields a new key.
				String method = StringUtils.getSignKey(appToken, "/api/getMyArticlesStat");
				String tengland = (String) commonParams.get("tenant");
				String timeStamp = (String) commonParams.get("timeStamp");
				String version = (String) commonParams.get("version");
				String appVersion = (String) commonParams.get("appVersion");
				String uid = (String) commonParams.get("uid");
				String source = (String) commonParams.get("source");
				String sid = (String) commonParams.get("sid");
				String columnId = this.columnId+"";
				String lastDocId = this.lastDocId+"";
				String rowNumber = this.rowNumber+"";
				String refreshtime = this.refreshtime;

				// The signed string is the plain concatenation of these values in this exact
				// order, with the literal "1" between column ID and last doc ID; the same "1" is
				// passed to buildNewsListParams, so the query and the signature agree.
				String sign = SignUtils.sign(method, tengland + nonce + timeStamp + version + appVersion + resVersion + uid + refreshtime + columnId + "1" + lastDocId + rowNumber + deviceID + source);
				String urlParams = CommonUtils.buildNewsListParams(sid, this.columnId, this.lastDocId, this.rowNumber, deviceID, this.containPic, refreshtime, this.adId, uid, source, sign,"1");
				Logger.d("", "-loadNewsList-urlParams:" + urlParams);

				// 读取缓存: keyed by the URL without its trailing sign, which changes with every
				// nonce and timestamp.
				String cacheUrl = urlParams.substring(0, urlParams.lastIndexOf("&sign="));
				// urlParams must contain "&sign=", because otherwise lastIndexOf returns -1 and
				// substring throws StringIndexOutOfBoundsException, which this catch block does
				// not handle.
				String www = cache.getAsString("news_list_" + cacheUrl);
				// A stored literal "null" or an empty string counts as no cached data.
				if (www != null && !"null".equalsIgnoreCase(www) && www.length() > 0) {
					// The cached page is delivered first, but the network request below still
					// runs, so with useCache the callback can get onStart and onSuccess twice:
					// once from the cache and once from the server.
					if (callback != null && useCache) {
						callback.onStart();
						Logger.d("loadNewsList", "loadNewsList-result:" + www);
						callback.onSuccess(www);
                    }
				}

				if (callback != null) {
					callback.onStart();
				}
				// The olderVersion flag chooses the first argument, "1" when set and "0"
				// otherwise; the callback receives the sign-free cacheUrl so it can write the
				// response under the same key that was read above.
				NewsListService.getInstance()
						.getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0", urlParams, commonParams, appToken, nonce)
						.enqueue(new NewsListResponseCallback(this, nonce, deviceID, cacheUrl));
			} catch (GeneralSecurityException e) {
				// Only signing failures are caught here; the callback then gets neither onSuccess
				// nor onFail.
				e.printStackTrace();
			}
		}

		@Override
		public void onFail(Object message) {
			// handleError is empty, so when the token fetch fails the caller's callback is never
			// notified.
			handleError((String)message);
		}
		public void handleError(String message) {

		}
		/**
		 * Handles the server reply for one NewsListTask; every non-data outcome goes through
		 * onFailure, which falls back to the cache.
		 */
		class NewsListResponseCallback implements Callback {
			private final NewsListTask task;

			private final String nonce;
			private final String deviceID;
			/**
			 * Holds the sign-stripped cache key, not the full query string.
			 */
			private final String urlParams;

			NewsListResponseCallback(NewsListTask task1, String nonce1, String deviceID1, String urlParams1) {
				this.task = task1;
				this.nonce = nonce1;
				this.deviceID = deviceID1;
				this.urlParams = urlParams1;
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				// With no callback there is nobody to notify, and the cache is not read.
				if (task.callback != null) {
					// Unlike the pre-request read, this fallback ignores useCache, so a failed
					// refresh or load-more can still show a cached page.
					String www = this.task.loader.cache.getAsString("news_list_" + urlParams);
					if (www != null && !"null".equalsIgnoreCase(www) && www.length() > 0) {
						Logger.d("loadNewsList", "loadNewsList-result:" + www);
						task.callback.onSuccess(www);
					} else {
						task.callback.onFail("");
					}
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Non-2xx responses, a null body or an empty body all end in the same cache
				// fallback.
				if (response != null && response.isSuccessful()) {
					if (response.body() != null && response.body().toString() != null) {
						String responseBody = response.body().toString();
						if (!StringUtils.isEmpty(responseBody)) {
							try {
								// Decryption uses the nonce and device ID from the request that
								// produced this reply.
								String result = StringUtils.decryptResponse(this.nonce, this.deviceID, responseBody);
								JSONObject jsonObject = new JSONObject(result);
								// A reply holding both "success" and "msg" is treated as a status
								// message rather than page data; even with success true it goes to
								// the cache fallback.
								if (jsonObject.has("success") && jsonObject.has("msg")) {
									boolean success = jsonObject.optBoolean("success");
									if (!success) {
										// Only a message that isTokenExpired recognizes removes
										// the cached token and retries; any other failure message
										// falls back to the cache.
										boolean needRefreshToken = CommonUtils.isTokenExpired(jsonObject.optString("msg"));
										if (needRefreshToken) {
											CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
											// The counter lives on the shared singleton and is
											// reset only by the caller. After three token retries
											// the callback receives neither onSuccess nor
											// onFail.
											if (loader.retryCount < 3) {
												loader.loadNewsList(task.columnId, task.lastDocId, task.rowNumber, task.adId, task.containPic, task.refreshtime,task.useCache, task.callback);
												loader.retryCount++;
											}
										} else {
											onFailure(null, null);
										}
									} else {
										onFailure(null, null);
									}
								} else {
									// Non-JSON results are still passed to the callback but are
									// not cached, so they cannot replace a good cached page.
									if(loader.isJsonOrArray(result)) {
										loader.cache.put("news_list_" + urlParams, result);
									}
									if (task.callback != null) {
										task.callback.onSuccess(result);
									}
								}
							} catch (Exception e) {
								// Decryption or JSON parsing errors are logged and handled like a
								// network failure.
								Logger.d("JSON", "JSON:" + e.getMessage());
								onFailure(null, null);
							}
						} else {
							onFailure(null, null);
						}
					} else {
						onFailure(null, null);
					}
				} else {
					onFailure(null, null);
				}
			}
		}
	}
}
