/*
 * Loads a post's hot comments and its paged normal comments for a CommentsView. Each load first
 * fetches an app token through ApiClient. A callback object then builds a signed GET URL with
 * buildHotCommentsUrl or buildCommentsUrl and sends it with auth headers through ApiService. The
 * Call is stored on the presenter so cancelRequests can stop it. Replies that reject the token
 * clear the cached app_token and restart the load, capped by retry counters that start() resets.
 * When the view has been released, normal comments go to an optional DataCallback instead.
 */
package app.comment.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import cache.CacheManager;
import app.comment.view.CommentsView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view, the two Call fields and the retry counters are read and written directly by the nested
 * callback classes.
 */
public class CommentListPresenter implements BasePresenter {
    CommentsView view;
    /**
     * Holds the login account JSON under login and the app token under app_token; the retry paths
     * remove app_token before retrying.
     */
    public CacheManager store;

  /**
   * Counts retries after a token rejection; once it reaches 3, retrying stops. The normal-comments
   * path also checks and increments this counter.
   */
  public int hotRetryCount=0;
  /**
   * Counts empty pages skipped in a row; it is reset to 0 once a page is delivered to the view.
   */
  public int commentsRetryCount=0;
    public CommentListPresenter(CommentsView v) {
        this.store = CacheManager.getInstance(ReaderApplication.applicationContext);
        view = v;
    }

    /**
     * Begins a fresh load: both retry counters start again from 0.
     */
    public void start() {
        hotRetryCount = 0;
        commentsRetryCount = 0;
    }

    @Override
    public void onDestroy() {

    }

    public void cancelRequests(){
        // Clearing view makes callbacks still in flight skip view updates, and for normal comments
        // it sends results to the DataCallback instead.
        if(view != null)view = null;
        if(hotCommentsCall != null)hotCommentsCall.cancel();
        if(commentsCall != null)commentsCall.cancel();
    }

    /**
     * Returns null when nothing is stored under login or the stored text is blank; the URL
     * builders then use userId -2.
     */
    public Account getLoginAccount()
    {
        String accountJson = this.store.getString("login");
        if(accountJson==null||accountJson.trim().equals(""))return null;
        return Account.objectFromData(accountJson);
    }



  /**
   * The sign order is tenant, nonce, timeStamp, version, appVersion, resVersion, userId, rootId,
   * sourceType, lastId, rowNumber, deviceID, source; isRelTime is sent in the query but not
   * signed. Example: rootId 15, sourceType 0, lastId "0" and rowNumber 20 add "150020" at their
   * place in that string.
   */
  public String buildCommentsUrl(int rootId,int sourceType,String lastId,int rowNumber,int isRelTime,String nonce,String tenant,String timeStamp,String wordHash)
    {
        String BaseUrl = "https://h5.portal.example";
        String sign = null;
        // -2 is the userID sent when no account is logged in.
        String userId = "-2";
        Account account = getLoginAccount();
        if(account!=null){
            userId = ""+account.getUid();
        }
        //=====设备相关参数=====
        HashMap common = ApiUrls.buildCommonParams();
        String version=(String)common.get("version");
        String appVersion=(String)common.get("appVersion");
        String resVersion=(String)common.get("resVersion");
        String deviceID=(String)common.get("deviceID");
        String source=(String)common.get("source");
        try {
            sign = SignUtils.sign(StringUtils.buildSignKey(wordHash,"/api/getCommentsDy"),
                    tenant + nonce + timeStamp + version + appVersion +resVersion+ userId + rootId + sourceType + lastId+rowNumber+deviceID + source);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url=BaseUrl + "/api/getCommentsDy?"  +"sid="+"YOUR_SITE_ID"+
                "&userID="+ userId+
                "&rootID="+rootId+
                "&sourceType="+sourceType+
                "&lastFileID="+lastId+
                "&rowNumber="+rowNumber+
                "&deviceID="+deviceID+
                "&source="+source+
                "&isRelTime="+isRelTime+
                "&sign="+sign;
        return url;

    }


  /**
   * Unlike buildCommentsUrl, appVersion here comes from the app's config rather than the common
   * params. The sign uses the literal 00 where lastId and rowNumber would go, matching the fixed
   * lastFileID=0 and rowNumber=0 in the query.
   */
  public String buildHotCommentsUrl(String rootId,int sourceType,String nonce,String tenant,String timeStamp,String wordHash)
    {
        String BaseUrl = "https://h5.portal.example";
        String sign = null;
        String userId = "-2";
        Account account = getLoginAccount();
        String appVersion=ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        if(account != null)
            userId = ""+account.getUid();


        //=====设备相关参数=====
      HashMap common = ApiUrls.buildCommonParams();
        String version=(String)common.get("version");
        String resVersion=(String)common.get("resVersion");
        String deviceID=(String)common.get("deviceID");
        String source=(String)common.get("source");
        try {
            sign = SignUtils.sign(StringUtils.buildSignKey(wordHash,"/api/getHotCommentsDy"),
                    tenant + nonce + timeStamp + version + appVersion +resVersion+ userId + rootId + sourceType +"00"+deviceID + source);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url=BaseUrl + "/api/getHotCommentsDy?"  +"sid="+"YOUR_SITE_ID"+
                "&userID="+ userId+
                "&rootID="+rootId+
                "&sourceType="+sourceType+
                "&lastFileID="+0+
                "&rowNumber="+0+
                "&deviceID="+deviceID+
                "&source="+source+
                "&sign="+sign;
        return url;

    }

  Call hotCommentsCall;
  Call commentsCall;
  /**
   * Returns at once; the token fetch and request run asynchronously. The response callback, not
   * this method, increments hotRetryCount after calling it again.
   */
  public void loadHotComments(final String rootId, final int sourceType) {
        ApiClient.getInstance().fetchAppToken(new HotCommentsCallback(this, rootId, sourceType));

    }

  /**
   * isRelTime is sent to the server, while isRealTime decides whether results go to the real-time
   * list or the paged list.
   */
  public void loadComments(String postTitleId, int sourceType, String lastFileId, int rowNumber, int isRelTime, boolean isRealTime, DataCallback dataCallback) {
        ApiClient.getInstance().fetchAppToken(new CommentsCallback(this, postTitleId, sourceType, lastFileId, rowNumber, isRelTime, isRealTime, dataCallback));
    }

  /**
   * Carries the request arguments across the token fetch and keeps an explicit reference to the
   * presenter whose fields it updates.
   */
  class HotCommentsCallback implements DataCallback {
    final String rootId;
    final int sourceType;
    final CommentListPresenter presenter;

    HotCommentsCallback(CommentListPresenter presenter, String rootId, int sourceType) {
      this.presenter = presenter;
      this.rootId = rootId;
      this.sourceType = sourceType;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
      String wordHash = (String) data;
      requestHotComments(wordHash);
    }

    @Override
    public void onFail(Object data) {
      String wordHash = (String) data;
      handleFailure(wordHash);
    }

    // Hot Comments - Handle Failure
    public void handleFailure(String wordHash) {
      // Only hides loading; no error is shown for hot comments.
      if (presenter.view != null) {
        presenter.view.hideLoading();
      }
    }

    // Hot Comments - Request Hot Comments
    public void requestHotComments(String wordHash) {
      
      // Nonce, tenant and timeStamp from this map feed both the URL sign and the headers; deviceID
      // from the same map is later used to decrypt the reply.
      HashMap common = ApiUrls.buildCommonParams();
      try {
        String nonce = (String) common.get("nonce");
        String tenant = (String) common.get("tenant");
        String timeStamp = (String) common.get("timeStamp");
        String version = (String) common.get("version");
        String userAgent = (String) common.get("UserAgent");

        String url = presenter.buildHotCommentsUrl(rootId, sourceType, nonce, tenant, timeStamp, wordHash);
        // Send hot comment API request
          ApiService apiService = ServiceCreator.createService(ApiService.class);
        String strRandom = null;
        // Here the request token is built from the full URL, not from a parameter map.
        strRandom = StringUtils.buildRequestToken(url, null);

        presenter.hotCommentsCall = apiService.getWithAuthHeaders(strRandom,
                url, tenant, wordHash, timeStamp, nonce, version, userAgent);
           // Passing common lets the response callback decrypt with this request's deviceID.
           presenter.hotCommentsCall.enqueue(new HotCommentsResponseCallback(this, nonce, common));


      }
      catch (Exception e) {
        e.printStackTrace();
          // Any exception while building or sending the request only hides loading.
          handleFailure("");
      }
    }

    class HotCommentsResponseCallback implements Callback {
      final String nonce;
      final HashMap params;
      final HotCommentsCallback hotCallback;

      HotCommentsResponseCallback(HotCommentsCallback callback, String nonce, HashMap params) {
        this.hotCallback = callback;
        this.nonce = nonce;
          this.params = params;
      }

      @Override
      public void onFailure(Call call, Throwable t) {
          // t and call may be null here, because onResponse sends its own failures through this
          // method with null arguments.
          hotCallback.handleFailure("");
      }

      @Override
      public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
          try {
            String responseString = response.body().toString();
            String decrypt = StringUtils.decryptResponse(nonce, (String) params.get("deviceID"), responseString);
            JSONObject json = new JSONObject(decrypt);
              // Only replies that carry both success and msg are checked for token rejection;
              // other replies are read directly as comment data.
              if(json.has("success")&& json.has("msg")){
                  String token = "";

                  if (!json.optBoolean("success")) {
                    token = json.optString("msg");
                    // Token rejected: drop the cached token and retry a limited number of times
                    if (ApiUrls.isTokenKey(token)) {
                      hotCallback.presenter.store.remove("app_token");
                      // Example: with hotRetryCount at 2, a rejection retries and raises it to 3;
                      // the next rejection still removes the token but does not retry. Either way,
                      // hideLoading below still runs.
                      if(hotCallback.presenter.hotRetryCount<3){
                        hotCallback.presenter.loadHotComments(hotCallback.rootId,hotCallback.sourceType);
                        hotCallback.presenter.hotRetryCount++;
                      }
                    } else {
                        // Any other rejection message takes the failure path, which hides loading.
                        this.onFailure(null, null);
                    }
                  } else {
                      if(hotCallback.presenter.view != null){
                          try {
                              // Parsed from the decrypted text; a null result delivers nothing,
                              // but loading is still hidden below.
                              NewsComment newsComment = NewsComment.objectFromData(decrypt);
                              if (newsComment != null) {
                                  hotCallback.presenter.view.getHotCommentsData(newsComment.getList());
                              }
                          }
                          catch (Exception e){
                              e.printStackTrace();
                              this.onFailure(null, null);
                          }
                      }
                  }
                  if (hotCallback.presenter.view != null) {
                      hotCallback.presenter.view.hideLoading();
                  }
              }else {
                  try {
                      // Replies without both success and msg skip token handling, and this branch
                      // never calls hideLoading on success.
                      NewsComment newsComment = NewsComment.objectFromData(decrypt);
                      if (newsComment != null) {
                          hotCallback.presenter.view.getHotCommentsData(newsComment.getList());
                      }
                  }
                  catch (Exception e){
                      e.printStackTrace();
                      this.onFailure(null, null);
                  }
              }

          }
          catch (Exception e) {
            e.printStackTrace();
              this.onFailure(null, null);
          }
        } else {
            this.onFailure(null, null);
        }
      }
    }
  }

  class CommentsCallback implements DataCallback {
    final String rootId;
    final int sourceType;
    final String lastFileId;
    final int rowNumber;
    final boolean isRealTime;
    final DataCallback dataCallback;
      final CommentListPresenter presenter;
      final int isRelTime;



    CommentsCallback(CommentListPresenter presenter, String rootId, int sourceType, String lastFileId, int rowNumber,int isRelTime, boolean isRealTime, DataCallback dataCallback) {
      this.presenter = presenter;
      this.rootId = rootId;
      this.sourceType = sourceType;
      this.lastFileId = lastFileId;
      this.rowNumber = rowNumber;
        this.isRelTime = isRelTime;
        this.isRealTime = isRealTime;
      this.dataCallback = dataCallback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
      String wordHash = (String) data;
        requestComments(wordHash);
    }

    @Override
    public void onFail(Object data) {
      String wordHash = (String) data;
        // A token-fetch failure goes to an empty handleFailure, so neither the view nor
        // dataCallback hears about it.
        handleFailure(wordHash);
    }

    // Comments - Handle Failure
    public void handleFailure(String wordHash) {

    }

    // Comments - Request Comments
    public void requestComments(String wordHash) {

      
      HashMap common = ApiUrls.buildCommonParams();
      try {
        String nonce = (String) common.get("nonce");
        String tenant = (String) common.get("tenant");
        String timeStamp = (String) common.get("timeStamp");
        String version = (String) common.get("version");
        String userAgent = (String) common.get("UserAgent");

          // rootId is kept as a String and parsed to int here; a non-numeric id throws
          // NumberFormatException, which the catch below only logs, leaving the view loading.
          String url = presenter.buildCommentsUrl(Integer.parseInt(rootId), sourceType, lastFileId, rowNumber, isRelTime, nonce, tenant, timeStamp, wordHash);

        // Send comments API request
          ApiService apiService = ServiceCreator.createService(ApiService.class);
        String strRandom = null;
        strRandom = StringUtils.buildRequestToken(url, null);

        presenter.commentsCall = apiService.getWithAuthHeaders(strRandom,
                url, tenant, wordHash, timeStamp, nonce, version, userAgent);
          // Unlike the hot path, no parameter map is passed, because this reply is parsed without
          // decryption.
          presenter.commentsCall.enqueue(new CommentsResponseCallback(this));


      }
      catch (Exception e) {



        e.printStackTrace();
      }
    }

    class CommentsResponseCallback implements Callback {
      final CommentsCallback commentsCallback;

      CommentsResponseCallback(CommentsCallback callback) {
        this.commentsCallback = callback;
      }

      @Override
      public void onFailure(Call call, Throwable t) {

        // With a live view, failure shows an empty error, turns off load-more with lastFileID "0"
        // and rowNumber 0, and hides loading. With no view, dataCallback gets onSuccess(null), so
        // that callback sees null on failure.
        if(commentsCallback.presenter.view != null){
          commentsCallback.presenter.view.showError("");
            commentsCallback.presenter.view.setHasMoretData(false,"0",0);
          commentsCallback.presenter.view.hideLoading();
        }
        else {
          if (this.commentsCallback.dataCallback != null) {
              this.commentsCallback.dataCallback.onSuccess(null);
          }
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
          try {
            String responseString = response.body().toString();
              // The body text is parsed as JSON as-is; this path has no decryptResponse step.
              JSONObject json = new JSONObject(responseString);
              if(json.has("success")&& json.has("msg")){
                  String token = "";

                  if (!json.optBoolean("success")) {
                      token = json.optString("msg");
                      // Token rejected: drop the cached token and retry a limited number of times
                      if (ApiUrls.isTokenKey(token)) {
                          commentsCallback.presenter.store.remove("app_token");
                          // This retry checks and increments hotRetryCount, the same counter the
                          // hot-comments path uses, so both loads share one limit until start()
                          // resets it. When the limit is reached, nothing is reported and loading
                          // is not hidden.
                          if(commentsCallback.presenter.hotRetryCount<3){
                              commentsCallback.presenter.loadComments(commentsCallback.rootId,commentsCallback.sourceType, commentsCallback.lastFileId,commentsCallback.rowNumber,commentsCallback.isRelTime,commentsCallback.isRealTime,commentsCallback.dataCallback);
                              commentsCallback.presenter.hotRetryCount++;
                          }
                      } else {
                          this.onFailure(null,null);
                      }
                  } else {


                          // A null NewsComment throws on getRowNumber in the paged branch, and the
                          // outer catch turns that into onFailure.
                          NewsComment newsComment = NewsComment.objectFromData(responseString);
                          if (commentsCallback.presenter.view != null) {
                              // Paged loads update the list and the paging state; real-time loads
                              // only pass the list to getNomalCommentsDataFromRealTime.
                              if(!commentsCallback.isRealTime) {
                                  int rowNumber = newsComment.getRowNumber();
                                  int lastFileID = newsComment.getLastFileID();
                                  boolean isHaveMore = newsComment.isHaveMore();
                                  // Empty page while more remain: fetch the next page instead
                                  if(commentsCallback.presenter.commentsRetryCount<3&&isHaveMore && rowNumber > 0 && lastFileID > 0 && newsComment.getList() != null && newsComment.getList().size() == 0) {
                                      commentsCallback.presenter.loadComments(commentsCallback.rootId, commentsCallback.sourceType, lastFileID+"", rowNumber, commentsCallback.isRelTime, commentsCallback.isRealTime, commentsCallback.dataCallback);
                                      commentsCallback.presenter.commentsRetryCount++;
                                  }
                                  else{
                                      commentsCallback.presenter.commentsRetryCount = 0;
                                      commentsCallback.presenter.view.getNomalCommentsData(newsComment.getList(),json.optString("discussShowType","0"));
                                  }
                                  // Runs in both branches, so the view's next-page cursor is set
                                  // even when an empty page was skipped.
                                  commentsCallback.presenter.view.setHasMoretData(isHaveMore, lastFileID + "",rowNumber);
                                  if (commentsCallback.presenter.view != null) {
                                      commentsCallback.presenter.view.hideLoading();
                                  }
                              }
                              else
                              commentsCallback.presenter.view.getNomalCommentsDataFromRealTime(newsComment.getList());
                          }
                          else {
                              // Without a view, the parsed NewsComment goes to dataCallback
                              // whatever isRealTime is.
                              if (commentsCallback.dataCallback != null) {
                                  commentsCallback.dataCallback.onSuccess(newsComment);
                              }
                          }
                  }
              }else {
                  // Replies without both success and msg use the same delivery as above, but this
                  // branch does not call hideLoading.
                  NewsComment newsComment = NewsComment.objectFromData(responseString);
                  if (commentsCallback.presenter.view != null) {
                      if(!commentsCallback.isRealTime) {
                          int rowNumber = newsComment.getRowNumber();
                          int lastFileID = newsComment.getLastFileID();
                          boolean isHaveMore = newsComment.isHaveMore();
                          if(commentsCallback.presenter.commentsRetryCount<3&&isHaveMore && rowNumber > 0 && lastFileID > 0 && newsComment.getList() != null && newsComment.getList().size() == 0) {
                              commentsCallback.presenter.loadComments(commentsCallback.rootId, commentsCallback.sourceType, lastFileID+"", rowNumber, commentsCallback.isRelTime, commentsCallback.isRealTime, commentsCallback.dataCallback);
                              commentsCallback.presenter.commentsRetryCount++;
                          }
                          else{
                              commentsCallback.presenter.commentsRetryCount = 0;
                              commentsCallback.presenter.view.getNomalCommentsData(newsComment.getList(),json.optString("discussShowType","0"));
                          }
                          commentsCallback.presenter.view.setHasMoretData(isHaveMore, lastFileID + "",rowNumber);
                      }
                      else
                          commentsCallback.presenter.view.getNomalCommentsDataFromRealTime(newsComment.getList());
                  }
                  else {
                      if (commentsCallback.dataCallback != null) {
                          commentsCallback.dataCallback.onSuccess(newsComment);
                      }
                  }
              }

          }
          catch (Exception e) {
              // Any parse or delivery exception, including one caused by a null NewsComment, goes
              // to onFailure before the stack trace is logged.
              this.onFailure(null,null);
            e.printStackTrace();
          }
        } else {
            this.onFailure(null,null);
        }
      }
    }

  }

}
