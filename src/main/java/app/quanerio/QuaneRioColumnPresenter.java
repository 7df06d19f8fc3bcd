/*
 * Fetches a paged list of ask items and a second paged article list for a QuaneRioColumnView, and
 * posts follow forms. refresh builds a GET URL and passes the parsed QuaneRioListResponse to the
 * view. loadAskList parses the JSON itself into ListEntity items. followAsk sends a signed form
 * built by buildFollowParams. The three call fields hold the requests from these methods and are
 * the only shared state; cancelRequests reads them. For both lists, a page of at least 10 items
 * means more data exists, and the last item's aid becomes the cursor for the next request.
 */
package app.quanerio;

import android.app.Activity;

import com.raltetix.news.yuanherb.home.model.QuaneRioListResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import retrofit2.Call;
import askbarview.QuaneRioColumnView;

/**
 * Presenter for a QuaneRioColumnView. It keeps the in-flight calls so that cancelRequests can
 * cancel them. The second argument of showQuaneRioList and the third of setLoadMoreState mark the
 * source: 0 for refresh, 1 for loadAskList.
 */
public class QuaneRioColumnPresenter implements BasePresenter {


    /**
     * Call returned by the latest refresh; each refresh replaces it and cancelRequests nulls it.
     */
    private Call askCall;

    /**
     * Calls returned by getArticleList for the latest loadAskList.
     */
    private Call[] pageCalls;

    private QuaneRioColumnView view;

    /**
     * Call from the latest followAsk.
     */
    private  Call followCall;



    public QuaneRioColumnPresenter(QuaneRioColumnView view) {

        this.view = view;

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Builds the list GET URL. uid must not be null because it is trimmed. A blank uid drops the
     * uid parameter, and a non-blank one is appended untrimmed. Example: uid " ", rowNumber 20 and
     * lastId 0 end in "rowNumber=20&lastID=0"; uid "u7" adds "&uid=u7".
     */
    private String buildListUrl(String uid, int rowNumber, int lastId) {
        return
          "https://h5.quanerio-api.example/api/getQuaneRioPlusList?sid=YOUR_SID&rowNumber=" + rowNumber + "&lastID=" + lastId + (StringUtils.isEmpty(uid.trim()) ? "" : "&uid=" + uid);
    }

    /**
     * Cancels each stored call and forgets it, so no later callback arrives from it. Fields that
     * are already null are skipped.
     */
    public void cancelRequests() {
        if (askCall != null) {
            askCall.cancel();
            askCall = null;
        }

        // Only the first page call is cancelled and cleared. The array itself is kept until the
        // next loadAskList replaces it.
        if (pageCalls != null && pageCalls.length > 0) {
            Call articleCall = pageCalls[0];
            if (articleCall != null) {
                articleCall.cancel();
                pageCalls[0] = null;
            }
        }
        if (followCall != null) {
            followCall.cancel();
            followCall = null;
        }
    }
    /**
     * Loads a page reported with source 0. Callback payloads are cast to String, so a payload of
     * any other type throws ClassCastException.
     */
    public void refresh(String uid, int rowNumber, int lastId) {
        Logger.d("QuaneRioColumnPresenterIml", "QuaneRioColumnPresenterIml-onMyRefresh-get-rowNumber+" + rowNumber);
        askCall =
          ApiClient.getInstance()
            .getRequest(
              buildListUrl(uid, rowNumber, lastId),
              new DataCallback() {
                  @Override
                  public void onStart() {
                      view.showLoading();

                  }

                  @Override
                  public void onSuccess(Object o) {
                     handleSuccess((String) o);
                  }

                  @Override
                  public void onFail(Object o) {
                      handleError((String) o);
                  }

                  // Failure clears the list, hides loading and then shows the error.
                  // setLoadMoreState is not called here, so the view keeps its previous load-more
                  // state.
                  public void handleError(String error) {
                      view.showQuaneRioList(null,0);
                      view.hideLoading();

                      view.showError(error);
                  }

                  public void handleSuccess(String response) {

                      if (!StringUtils.isEmpty(response)) {

                          //返回转换为业务对象
                          QuaneRioListResponse quaneRioListResponse =
                            QuaneRioListResponse.objectFromData(response);

                          // Example: 12 items whose last aid is 305 give setLoadMoreState(true,
                          // 305, 0, 0), and 7 items give false with the 7th item's aid. A null
                          // result, a null list or an empty list all give (false, 0, 0, 0) and an
                          // empty list.
                          if (quaneRioListResponse != null
                            && quaneRioListResponse.getList() != null
                            && quaneRioListResponse.getList().size() > 0) {

                              //设置标识haveMore
                              view.setLoadMoreState(quaneRioListResponse.getList().size() >= 10,
                              quaneRioListResponse.getList().get(quaneRioListResponse.getList().size() - 1).getAid(), 0,0);
                              view.showQuaneRioList(quaneRioListResponse.getList(),0);
                          } else {
                              view.setLoadMoreState(false, 0,0,0);
                              view.showQuaneRioList(null,0);
                          }
                      } else {
                          // An empty response body shows an empty list without touching the
                          // load-more state.
                          view.showQuaneRioList(null,0);
                      }
                      // Every success path reaches this line, so loading ends whether or not items
                      // arrived.
                      view.hideLoading();
                  }
              });
    }
    /**
     * Resets the shared ApiClient retryCount before each page request. position is always 0.
     * Results are reported with source 1 and the given quanerioType.
     */
    public void loadAskList(final Activity context,  final int quanerioType, String typeValue, int rowNumber, int lastId) {

        // QuaneRioPlusPresenter.loadDetail resets this same client-wide field.
        ApiClient.getInstance().retryCount = 0;

        int position = 0;

        pageCalls  =
          ApiClient.getInstance()
            .getArticleList(
              context,
              position,
                quanerioType ,
              typeValue,
              rowNumber,
              lastId,
              new DataCallback() {
                  // No loading indicator is shown for these page loads.
                  @Override
                  public void onStart() {
                                   }

                  @Override
                  public void onSuccess(Object o) {
                      handleSuccess((String) o);
                  }

                  @Override
                  public void onFail(Object o) {
                      handleError((String) o);
                  }

                  // Failure shows an empty list for source 1 but leaves the load-more state
                  // unchanged and shows no error text.
                  public void handleError(String error) {
                      view.showQuaneRioList(null,1);
                  }

                  public void handleSuccess(String response) {
                      try {
                          // contains("list") is a substring test on the raw text. A body that
                          // mentions "list" without a "list" array makes getJSONArray throw
                          // JSONException, and the catch below turns that into an empty list with
                          // no more pages.
                          if (!StringUtils.isEmpty(response) && response.contains("list")) {
                              HashMap articlesDatas = new HashMap();
                              //使用JSONObject解析
                              JSONObject json = new JSONObject(response);
                              JSONArray jsonArray = json.getJSONArray("list");
                              ArrayList<QuaneRioListResponse.ListEntity> articles =
                                new ArrayList<QuaneRioListResponse.ListEntity>();
                              for (int i = 0; i < jsonArray.length(); i++) {
                                  JSONObject item = jsonArray.getJSONObject(i);
                                  QuaneRioListResponse.ListEntity data =
                                    new QuaneRioListResponse.ListEntity();
                                  // optInt and optString fall back to 0 and "" when a key is
                                  // missing, so an item without fileID gets aid 0.
                                  data.setAid(item.optInt("fileID"));
                                  data.setTitle(item.optString("title"));
                                  // Tag and image URL are set only when present and non-empty;
                                  // otherwise the entity keeps its own defaults.
                                  if (!StringUtils.isEmpty(item.optString("tag"))) {
                                      data.setTag(item.optString("tag"));
                                  }
                                  if (!StringUtils.isEmpty(item.optString("pic1"))) {
                                      data.setImgUrl(item.optString("pic1"));
                                  }
                                  // Both time values get seconds appended, so "10:30" becomes
                                  // "10:30:00".
                                  if (!StringUtils.isEmpty(item.optString("提问开始时间"))) {
                                      data.setBeginTime(item.optString("提问开始时间") + ":00");
                                  }
                                  if (!StringUtils.isEmpty(item.optString("提问结束时间"))) {
                                      data.setEndTime(item.optString("提问结束时间") + ":00");
                                  }
                                  // Items parsed here are always tagged quanerioType 1, whatever
                                  // quanerioType was passed in.
                                  data.setQuanerioType(1);
                                  articles.add(data);
                              }

                              // Example: 10 parsed items whose last aid is 88 give
                              // setLoadMoreState(true, 88, 1, quanerioType), and 3 items give
                              // false. The caller's quanerioType is passed through to the view
                              // unchanged.
                              if (articles != null && articles.size() > 0) {

                                  //设置标识haveMore
                                  view.setLoadMoreState(
                                    articles.size() >= 10,
                                    articles.get(articles.size() - 1).getAid(),1,quanerioType);
                                  view.showQuaneRioList(articles,1);

                              } else {
                                  view.setLoadMoreState(false, 0,1,quanerioType);
                                  view.showQuaneRioList(null,1);
                              }
                          } else {
                              view.setLoadMoreState(false, 0,1,quanerioType);
                              view.showQuaneRioList(null,1);
                          }

                      } catch (Exception ex) {
                          // Any parse failure is logged and reported as no more pages plus an
                          // empty list.
                          Logger.d("JSON", "JSON:" + ex.getMessage());
                          view.setLoadMoreState(false, 0,1,quanerioType);
                          view.showQuaneRioList(null,1);
                      }
                  }
              });
    }




    /**
     * Builds the follow form. The sign covers the sid, then status, then aid. status is sent under
     * the "uid" key, and followTag goes as a decimal string under "type". If anything throws, such
     * as SignUtils.sign, the method returns null, and followAsk passes that null to postForm
     * unchanged.
     */
    private HashMap buildFollowParams(String type, String aid , String status, int followTag) {
        HashMap requestParams = null;
        try {
            requestParams = new HashMap();
            String signStr = String.format("%s%s%s", "YOUR_SID",status,aid);
            String sign = SignUtils.sign("YOUR_SIGN_KEY", signStr);

            requestParams.put("sid", "YOUR_SID");
            requestParams.put("aid", aid);
            requestParams.put("uid", status);
            requestParams.put("sign", sign);
            requestParams.put("type", followTag + "");
            Logger.d("getFollowAskHashMap", "getFollowAskHashMap-hashMap:" + requestParams);
            return requestParams;
        } catch (Exception e) {

            return null;
        }
    }
    private String buildFollowUrl() {
        return "https://h5.quanerio-api.example/api/submitQuaneRioPlusFollow";
    }
    //我的关注
    public void followAsk(String status, String aid , String type, int followTag) {
        // The call is stored so cancelRequests can cancel it.
        followCall =
          ApiClient.getInstance()
            .postForm(
              buildFollowUrl(),
              buildFollowParams(type, aid, status, followTag),
              new DataCallback() {
                  @Override
                  public void onStart() {

                  }

                  @Override
                  public void onSuccess(Object o) {
                      handleSuccess((String) o);
                  }

                  @Override
                  public void onFail(Object o) {
                      handleError((String) o);
                  }

                  public void handleError(String error) {
                      // Failure reports "" together with the original followTag.
                      view.followResult("",followTag);
                  }

                  public void handleSuccess(String response) {

                      // An empty success response produces no followResult call at all.
                      if (!StringUtils.isEmpty(response)) {
                          view.followResult(response,followTag);
                      }
                  }
              });
    }
}
