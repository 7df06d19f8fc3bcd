/*
 * Loads two lists for a subscription column and hands them to a SubColumnListView: the ranking
 * phases of a column, and the ranked items for one chosen phase. Each load first asks ApiClient
 * for an app token. The request object receives the token in onSuccess, signs a concatenation of
 * the common params with a key built from the token and the endpoint path, and enqueues a Retrofit
 * call with auth headers. Its callback decrypts the body with that request's nonce and deviceID,
 * parses the JSON, and either shows the list or reports failure. The current calls are kept in
 * fields so that cancelRequests can stop them.
 */
package subscribe;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.subscribe.bean.RankPhaseResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.views.column.SubColumnListView;
import callback.DataCallback;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import cache.CacheManager;

public class RankingPresenter  implements BasePresenter {

  private Context context;
  /**
   * Each new request overwrites its field, so only the latest rank-list call and the latest
   * rank-phase call can be cancelled.
   */
  Call rankListCall,rankPhaseCall;

  /**
   * This may be null, and every callback checks it before showing anything.
   */
  SubColumnListView view;

  public RankingPresenter(Context context, SubColumnListView view) {
    this.context = context;
    this.view = view;
  }

  @Override
  public void onDestroy() {
  }

  /**
   * Retrofit reports a cancelled call through onFailure, so cancelling a rank-list call still
   * makes the view receive a null list. Nulling the fields keeps a second cancel from touching the
   * same calls.
   */
  public void cancelRequests() {
    if (rankPhaseCall != null) {
      rankPhaseCall.cancel();
      rankPhaseCall = null;
    }
    if (rankListCall != null) {
      rankListCall.cancel();
      rankListCall = null;
    }
  }

  /**
   * The rank_phase argument travels as rankType: it is signed and passed to getSubRankListUrl.
   */
  public void loadRankList(String column_id, String rank_phase) {
    // No request is built here. The RankListRequest is the token callback, and the signed call
    // starts only when onSuccess hands it a token.
    ApiClient.getInstance().fetchAppToken(new RankListRequest(this, column_id,rank_phase));
  }

  /**
   * One instance serves a single load. It is passed to fetchAppToken again on a token retry, so
   * its retried flag carries over between the two attempts.
   */
  private class RankListRequest implements DataCallback {

    private final RankingPresenter presenter;
    private final String columnId;
    private final String rankType;
    /**
     * Starts false and is set only by the token-invalid branch, which limits each load to one
     * token refresh.
     */
    private boolean retried;

    public RankListRequest(RankingPresenter presenter, String columnId,String rankType) {
      this.presenter = presenter;
      this.columnId = columnId;
      this.rankType=rankType;
    }

    @Override
    public void onFail(Object object) {
      handleResult((String) object);
    }


    public void handleResult(String apiToken) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object object) {
      final String apiToken = (String) object;
      requestRankList(apiToken);
    }

    /**
     * A fresh common-params map is built for every request. The signed string, the URL and the
     * headers all read from this one map, so the signature matches the values actually sent.
     */
    public void requestRankList(final String api_auth_key) {
      HashMap<String, String> map = ApiUrls.buildCommonParams();
      String sign = null;

      String tenant = map.get("tenant");
      String nonce = map.get("nonce");
      String timestamp = map.get("timeStamp");
      String deviceID = map.get("deviceID");
      String resVersion = map.get("resVersion");

      try {
        // In this signature rankType comes before columnId, while getSubRankListUrl takes them the
        // other way round. The signature order is fixed separately from the argument order.
        sign = SignUtils.sign(StringUtils.buildSignKey(api_auth_key, "/subscribe/getSubRankList"),
            tenant
                + nonce
                + timestamp
                + map.get("version")
                + map.get("appVersion")
                + resVersion
                + rankType
                + columnId
                + map.get("uid")
                + map.get("deviceID")
                + map.get("source")
        );
      } catch (GeneralSecurityException e) {
        e.printStackTrace();
      }
      // The same sign, columnId and rankType that went into the signature are placed in the URL.
      // Changing any of them on one side only breaks the signature check.
      String signUrl = ApiUrls.getSubRankListUrl(map.get("sid"),columnId,rankType, map.get("uid"),
          map.get("deviceID"), map.get("source"), sign);

      ApiService service = ServiceCreator.createService(ApiService.class);
      // The call gets two URL forms: the converted one, and the raw signed URL passed alongside
      // the auth headers.
      String sig = StringUtils.toRequestUrl(signUrl, null);
      rankListCall = service
          .getWithAuthHeaders(sig, signUrl, tenant, api_auth_key, timestamp, nonce, map.get("version"), map.get("UserAgent"));

      // The nonce and deviceID are handed to the callback because decrypt needs the exact values
      // this request sent. A later request builds its own map with its own values.
      rankListCall.enqueue(new RankListCallback(this, nonce, deviceID));
    }

    /**
     * Turns the reply into a showRecommendList call. A null list means failure, and the same
     * callback is used for cancellation, transport errors and bad replies.
     */
    private class RankListCallback implements Callback {

      private final RankListRequest request;
      private final String nonce;
      private final String deviceID;

      public RankListCallback(RankListRequest request, String nonce, String deviceID) {
        this.request = request;
        this.nonce = nonce;
        this.deviceID = deviceID;
      }

      @Override
      public void onFailure(Call call, Throwable t) {
        Logger.log("ranking","onFailure");
        // Failure is shown as a null list, so the view must accept null.
        if (request.presenter.view != null) {
          request.presenter.view.showRecommendList(null);
        }

      }

      @Override
      public void onResponse(Call call, Response response) {
        // Reply paths that route here pass null call and throwable. The method uses neither, so
        // the effect is the same as a network failure.
        if (response == null || !response.isSuccessful()) {
          onFailure(null, null);
        } else {
          String returns = response.body().toString();
          if(!StringUtils.isEmpty(returns)){
            try {
                // The body is encrypted, and only the decrypted text is parsed as JSON. A decrypt
                // or parse error falls into the catch below and ends as a null list.
                String origin = StringUtils.decrypt(nonce, deviceID, returns);
                JSONObject jsonObject = new JSONObject(origin);
                // A reply missing either success or msg counts as a failure, even when it contains
                // rankList.
                if (jsonObject.has("success") && jsonObject.has("msg")) {
              if (!jsonObject.optBoolean("success")) {
                String msg = jsonObject.optString("msg");
                // The cached token is dropped and a new token is fetched once per load; a later
                // token-invalid reply for the same load is handled like any other failure.
                if (CommonUtils.isTokenInvalid(msg) && !request.retried) {
                  //清除掉无效的app_token
                  CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
                  cacheManager.remove("app_token");
                  request.retried = true;
                  ApiClient.getInstance().fetchAppToken(request);
                } else {
                  // This branch covers a second token-invalid reply and any other error message.
                  // The list is still shown if the reply carries rankList, and only its absence
                  // ends as a failure.
                  if (jsonObject.has("rankList")) {
                    List<AudioArticleBean> recommendBeans = AudioArticleBean.arrayBeanFromData(jsonObject.optString("rankList"));
                    if (request.presenter.view != null) {
                      request.presenter.view.showRecommendList((ArrayList<AudioArticleBean>) recommendBeans);
                    }
                  } else {
                    onFailure(null, null);
                  }
                }
              } else {
                // On success the list is shown if present. A successful reply without rankList
                // leaves the view without any callback.
                if (jsonObject.has("rankList")) {
                  List<AudioArticleBean> recommendBeans = AudioArticleBean.arrayBeanFromData(jsonObject.optString("rankList"));
                  if (request.presenter.view != null) {
                    request.presenter.view.showRecommendList((ArrayList<AudioArticleBean>) recommendBeans);
                  }
                }
              }
            } else {
              onFailure(null, null);
            }
          } catch (Exception jse) {
              Logger.logError("JSON", "JSON:" + jse.getMessage());
            onFailure(null, null);
          }
         }
        }
      }
    }

  }

  /**
   * Works like loadRankList: the token arrives first, and then RankPhaseRequest builds the signed
   * call for this column.
   */
  public void loadRankPhaseList( String columnId) {
    ApiClient.getInstance().fetchAppToken(new RankPhaseRequest(this, columnId));
  }

  /**
   * Mirrors RankListRequest for the phase list, with its own retried flag for the one token
   * refresh per load.
   */
  private class RankPhaseRequest implements DataCallback {

    private final RankingPresenter presenter;
    private final String columnId;
    private boolean retried;

    public RankPhaseRequest(RankingPresenter presenter, String columnId) {
      this.presenter=presenter;
      this.columnId=columnId;
    }

    @Override
    public void onFail(Object object) {
      handleResult((String) object);
    }


    public void handleResult(String apiToken) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object object) {
      final String apiToken = (String) object;
      requestRankPhaseList(apiToken);
    }

    /**
     * The signed string here has no columnId, while the URL carries columnId. Only uid, the
     * literal 0 and the shared params are covered by the signature.
     */
    public void requestRankPhaseList(final String api_auth_key) {
      HashMap<String, String> map = ApiUrls.buildCommonParams();
      String sign = null;

      String tenant= map.get("tenant");
      String nonce =map.get("nonce");
      String timestamp= map.get("timeStamp");
      String deviceID= map.get("deviceID");
      String resVersion =map.get("resVersion");

      try {
        // The literal 0 follows uid in the signed string. It must stay equal to the 0+"" passed to
        // getSubRankPhaseListUrl.
        sign = SignUtils.sign(StringUtils.buildSignKey(api_auth_key, "/subscribe/getSubRankPhaseList"),
            tenant
                + nonce
                + timestamp
                + map.get("version")
                + map.get("appVersion")
                + resVersion
                + map.get("uid")
                + 0
                + map.get("deviceID")
                + map.get("source")
        );
      } catch (GeneralSecurityException e) {
        e.printStackTrace();
      }
      // The 0+"" is the string "0", matching the digit 0 that string concatenation put into the
      // signed text.
      String signUrl = ApiUrls.getSubRankPhaseListUrl(map.get("sid"), map.get("uid"), 0+"", columnId,
          map.get("deviceID"), map.get("source"), sign);

      ApiService service = ServiceCreator.createService(ApiService.class);
      String sig = StringUtils.toRequestUrl(signUrl, null);
      rankPhaseCall = service
          .getWithAuthHeaders(sig, signUrl, tenant, api_auth_key, timestamp, nonce, map.get("version"), map.get("UserAgent"));

      rankPhaseCall.enqueue(new RankPhaseCallback(this, nonce, deviceID));
    }

    private class RankPhaseCallback implements Callback {

      private final RankPhaseRequest request;
      private final String nonce;
      private final String deviceID;

      public RankPhaseCallback(RankPhaseRequest rankPhaseRequest, String nonce, String deviceID) {
        this.request=rankPhaseRequest;
        this.nonce=nonce;
        this.deviceID=deviceID;
      }

      /**
       * Unlike the rank-list callback, this only logs. Cancellation, network errors and bad
       * replies for the phase list reach the view with no callback.
       */
      @Override
      public void onFailure(Call call, Throwable t) {
        Logger.log("ranking","onFailure");
      }

      @Override
      public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
          onFailure(null, null);
        } else {
          String returns = response.body().toString();
          if(!StringUtils.isEmpty(returns)){
            try {
                String origin = StringUtils.decrypt(nonce, deviceID, returns);
                JSONObject jsonObject = new JSONObject(origin);
                // Same shape as the rank-list reply: both success and msg must be present, or the
                // reply is treated as a failure.
                if (jsonObject.has("success") && jsonObject.has("msg")) {
                      if (!jsonObject.optBoolean("success")) {
                        String msg = jsonObject.optString("msg");
                        // As with the ranking list, a token-invalid reply clears the cached token
                        // and fetches a new one once per load.
                        if (CommonUtils.isTokenInvalid(msg) && !request.retried) {
                          //清除掉无效的app_token
                          CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
                          cacheManager.remove("app_token");
                          request.retried = true;
                          ApiClient.getInstance().fetchAppToken(request);
                        } else {
                          // After a second token-invalid reply or any other error, the phase list
                          // is still shown if rankPhaseList is present.
                          if (jsonObject.has("rankPhaseList")) {
                              List<RankPhaseResponse> recommendBeans = RankPhaseResponse.arrayFromData(jsonObject.optString("rankPhaseList"));
                            if (request.presenter.view != null) {
                              request.presenter.view.showSubList((ArrayList<RankPhaseResponse>) recommendBeans);
                            }
                          } else {
                            onFailure(null, null);
                          }
                        }
                      } else {
                        // A successful reply without rankPhaseList ends here with no view call.
                        if (jsonObject.has("rankPhaseList")) {
                          List<RankPhaseResponse> recommendBeans = RankPhaseResponse.arrayFromData(jsonObject.optString("rankPhaseList"));
                          if (request.presenter.view != null) {
                            request.presenter.view.showSubList((ArrayList<RankPhaseResponse>) recommendBeans);
                          }
                        }
                      }
                } else {
                  onFailure(null, null);
                }
              } catch (Exception jse) {
              Logger.logError("JSON", "JSON:" + jse.getMessage());
              onFailure(null, null);
            }
          }
        }
      }
    }
  }
}
