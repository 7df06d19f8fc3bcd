/*
 * Loads a column's article list and the site's column list for a service page and passes the
 * results to a ServiceColumnView. Article responses are split into list, adv and notice sections,
 * turned into display items by ListDataUtils with the column's top count, and checked for whether
 * another page follows. A column response is narrowed down to one column to show. The Call arrays
 * of both requests are kept so cancelAll can stop them and drop the view, after which the result
 * handlers skip their view calls.
 */
package app.crypto;

import android.app.Activity;

import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.request.ApiClient;
import callback.DataCallback;
import app.callback2.ServiceColumnView;
import logging.Logger;
import retrofit2.Call;

public class ServiceListPresenter implements BasePresenter {
    private ServiceColumnView view;
    private Column column;
    private Call[] listCalls;
    private Call[] columnCalls;
    public ServiceListPresenter(ServiceColumnView view, Column column) {
        this.view = view;
        this.column = column;
    }

    @Override
    public void onDestroy() {

    }
  /**
   * Cancels the first call of each stored array, then drops the view so results that arrive later
   * are ignored.
   */
  public void cancelAll()
  {
      if(listCalls != null && listCalls.length > 0)
      {
          Call c = listCalls[0];
          if(c != null)
              c.cancel();
      }

      if(columnCalls != null && columnCalls.length > 0)
      {
          Call c = columnCalls[0];
          if(c != null)
              c.cancel();
      }
      if(view != null)
      {
          view = null;
      }
  }

    public void loadNewsList(Activity activity, final int column_id, final int site_id,final int size,final int rowNum) {
        int count = 0;
        // Resets the shared ApiClient retry counter before each article request; the count passed
        // along starts at 0.
        ApiClient.getInstance().retryCount =0;
        listCalls = ApiClient.getInstance().
                getArticleList(activity, count, column_id, String.valueOf(site_id), size, rowNum,
                        new DataCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object response) {

                                handleResponse((String) response);
                            }

                            @Override
                            public void onFail(Object error) {
                                onFail((String) error);
                            }

                            public void onFail(String errorJson) {
                                if(view != null) {
                                    view.showError(errorJson);
                                    view.hideLoading();
                                }
                            }

                            public void handleResponse(String json) {
                                // Any section found sets version to 0 and hasMore to true; rowNum
                                // is stored as rownum with the list and as lastID with the notice.
                                HashMap map = new HashMap();
                                try{
                                    // Each key is found by a substring check and then read with
                                    // optString. If the text contains a key name but the JSON
                                    // lacks that key, that section is empty and is skipped.
                                    if (!StringUtils.isEmpty(json) && json.contains("list")) {
                                        JSONObject obj = new JSONObject(json);
                                        String list = obj.optString("list");
                                        if(!StringUtils.isEmpty(list)) {
                                            map.put("version", "0");
                                            map.put("hasMore", true);
                                            map.put("articles", list);
                                            map.put("rownum", rowNum);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(json) && json.contains("adv")) {
                                        JSONObject obj = new JSONObject(json);
                                        String adv = obj.optString("adv");
                                        if(!StringUtils.isEmpty(adv)) {
                                            map.put("version", "0");
                                            map.put("hasMore", true);
                                            map.put("adv", adv);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(json) && json.contains("notice")) {
                                        JSONObject obj = new JSONObject(json);
                                        String adv = obj.optString("notice");
                                        if(!StringUtils.isEmpty(adv)) {
                                            map.put("version", "0");
                                            map.put("hasMore", true);
                                            map.put("notice", adv);
                                            map.put("lastID",rowNum );
                                        }
                                    }
                                }catch(Exception e){
                                    // A parse error goes to onFail with the exception text, and no
                                    // data reaches the view.
                                    onFail(e.toString());
                                    return;
                                }
                                    int topCount = column.getTopCount();
                                    ArrayList dataList = ListDataUtils.buildArticleList(map, topCount);
                                    int size = dataList.size();
                                    int maxID = 0;
                                    if(view != null){
                                        if (size > 0)
                                        {
                                            // 从后往前找最后一条带 fileID 的数据
                                            for (int i = size - 1; i >= 0; i--)
                                            {
                                                HashMap<String, String> maxMItem = (HashMap)dataList.get(i);
                                                if (maxMItem != null && maxMItem.containsKey("fileID"))
                                                {
                                                    // maxID is the fileID of the last item that has one,
                                                    // and it is passed on as the paging position.
                                                    maxID = Integer.parseInt(maxMItem.get("fileID"));
                                                    break;
                                                }
                                            }
                                            // More than ten items means another page is taken to
                                            // follow. Example: 15 items whose last fileID is 892
                                            // give isHashNextPager(true, 892, column_id); ten or
                                            // fewer give false and 0.
                                            if (size > 10) {
                                                view.isHashNextPager(true, maxID, column_id);
                                            } else {
                                                view.isHashNextPager(false, 0, column_id);
                                            }
                                        }
                                        else {
                                            view.isHashNextPager(false, 0, column_id);
                                        }

                                        view.getServiceNewListData(dataList);
                                        view.hideLoading();
                                    }

                            }
                        });
    }
    /**
     * Asks for the site's columns and gives the view one column: the first usable one, the
     * response's main column, or an empty one.
     */
    public void loadColumnsList(int siteId) {

        columnCalls = ApiClient.getInstance().getColumnList(String.valueOf(siteId), "", new DataCallback() {


            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(Object response) {

                handleResponse((String)response);
            }

            @Override
            public void onFail(Object error) {
                onFail((String)error);
            }

            public void onFail(String errorDesc){
                if(view != null) {
                    view.getServiceColumnsID(new NewColumn());
                    view.hideLoading();
                }
            }

            public void handleResponse(String json) {
                Logger.debug("getColumn", "-getServiceViewPagerNewsListColumns-result-:" + json);
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                if (response != null && response.columns != null && response.columns.size() > 0) {
                    Iterator<NewColumn> iterator = response.columns.iterator();
                    NewColumn c;
                    // Skips columns with no style, hidden ones (isHide not 0) and the 快讯公告 style.
                    // A null view also keeps the loop going, so after cancelAll it runs to the end
                    // and returns without touching the view.
                    do {
                        if (!iterator.hasNext())
                        {
                            // No column qualified, so the view gets an empty column.
                            if (view != null) {
                                view.getServiceColumnsID(new NewColumn());
                                view.hideLoading();
                            }
                            return;
                        }
                        c = iterator.next();
                    } while (c.columnStyle == null || c.isHide != 0 ||
                            "快讯公告".equals(c.columnStyle) || view == null);
                    view.getServiceColumnsID(c);
                } else if (view != null) {
                    // With the columns empty or missing, this falls back to the response's main
                    // column, or to an empty one when parsing failed.
                    view.getServiceColumnsID(response != null? response.column: new NewColumn());
                }
              if (view != null) {
                  view.hideLoading();
              }
            }
        });
    }
}
