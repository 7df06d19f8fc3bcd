/*
 * Loads a site's column list through ColumnRepository and sorts it into the main columns, the
 * columns behind the more button and per-tag groups, then hands them to ColumnDataView. The
 * response's channel entries give the ids of these groups (type 1 is main, type 0 is more, type 2
 * is a tag group), and each column's defaultShow picks its group. When the response marks its data
 * as local, the lists are read from the repository cache under keys from myColumnsCacheKey and
 * moreColumnsCacheKey. Otherwise they are built from the response and written to that cache. An
 * empty or unusable result clears the cache and requests again, up to a retry limit, before an
 * error is shown.
 */
package app.crypto;

import android.app.Activity;
import android.content.Context;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ColumnRepository;
import callback.DataCallback;
import app.callback2.ColumnDataView;
import app.columntag.ColumnTagManager;
import logging.Logger;

public class ColumnPresenter2 implements BasePresenter {
    private Context context;
    private Activity activity;
    private int pageType;
    private boolean refresh;
    private ColumnDataView view;
    private int siteId;
    /**
     * Counts reloads after unusable responses; nothing in this class resets it, so the limit spans
     * the presenter's whole lifetime.
     */
    private int retryCount = 0;
    private ReaderApplication app;

    public ColumnPresenter2(Activity activity, int pageType, boolean refresh, Context context, ColumnDataView view, int siteId, ReaderApplication app) {
        this.activity = activity;
        this.context=context;
        this.pageType = pageType;
        this.refresh = refresh;
        this.view = view;
        this.siteId = siteId;
        this.app = app;
    }

    /**
     * Requests the columns for siteId as a string and passes the refresh flag to the repository;
     * handleResponse calls this method again from inside the callback to retry.
     */
    private void loadColumns() {
        ColumnRepository.getInstance().fetchColumns(activity, refresh, siteId + "", new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ColumnsResponse)response);
            }

            @Override
            public void onFail(Object error) {
                // Hands off to the typed overload, which only logs; on a failed request the view
                // gets neither an error nor hideLoading.
                onFail((ColumnsResponse)error);
            }
            public void onFail(ColumnsResponse errorDesc){
                Logger.log("onFail","onfail"+errorDesc);

            }
            public void handleResponse(ColumnsResponse response) {
                // All three fields must be present; if any is null, the else branches at the end
                // retry or report an error.
                if (response != null && response.columns != null && response.column != null) {
                    ArrayList<NewColumn> columnsList = new ArrayList();
                    ArrayList<NewColumn> moreList = new ArrayList();
                    HashMap<Integer, ArrayList<NewColumn>> typeMoreMap = new HashMap();
                    boolean isAddMain = false;
                    // With no columns, the main column becomes the only entry, and isAddMain skips
                    // the grouping and caching below.
                    if (response.columns.size() == 0) {
                        response.columns.add(response.column);
                        columnsList.addAll(response.columns);
                        isAddMain = true;
                    }

                    // Records the first unfolded 关注 column, hidden or not, in the shared
                    // ColumnTagManager together with siteId, before any grouping happens.
                    for (NewColumn c : response.columns) {
                        if ("关注".equals(c.columnStyle) && c.isColumnUnfoldStyle()) {
                            ColumnTagManager.getInstance().columnId = siteId;
                            ColumnTagManager.getInstance().currentColumn = c;
                            break;
                        }
                    }

                    ArrayList<ColumnsResponse.ChannelBean> channelList = response.channel;
                    int myId = 0;
                    int moreId = 0;
                    ArrayList<Integer> type2IdList = new ArrayList();
                    // For types 1 and 0, the last id seen is kept. Each type-2 channel gets its
                    // own empty list in typeMoreMap, so later lookups by that id find a list.
                    if (channelList != null && channelList.size() > 0) {
                        for (ColumnsResponse.ChannelBean b : channelList) {
                            int type = b.type;
                            if (type == 1) {
                                myId = b.id;
                            } else {
                                if (type == 0) {
                                    moreId = b.id;
                                } else if (type == 2) {
                                    type2IdList.add(b.id);
                                    typeMoreMap.put(b.id, new ArrayList<>());
                                }
                            }
                        }
                    }

                    // With no main channel id, nothing is grouped, and every column goes into the
                    // main list as it is.
                    if (myId == 0 && columnsList.size() == 0) {
                        columnsList.addAll(response.columns);
                        isAddMain = true;
                    }

                    // Picks the source: with local, the lists are read back from the cache;
                    // otherwise they are built from response.columns and cached.
                    boolean useLocalColumns = response.serviceOrLocalData.contains("local");
                    int localColumnId;
                    boolean hasData;
                    if (!isAddMain) {
                        if (useLocalColumns) {
                            // A cache miss leaves these null. A null columnsList leads to the
                            // retry path below, and a null moreList is replaced by an empty one
                            // before the view call.
                            columnsList = (ArrayList)ColumnRepository.getInstance().cache.getObject(myColumnsCacheKey(myId));
                            moreList = (ArrayList)ColumnRepository.getInstance().cache.getObject(moreColumnsCacheKey(moreId));
                            hasData = false;
                            // hasData becomes true when any cached type-2 list is non-empty; a
                            // missing list keeps the empty entry made in the channel loop.
                            for (Integer tagId : type2IdList) {
                                ArrayList<NewColumn> columnList = (ArrayList)ColumnRepository.getInstance().cache.getObject(moreColumnsCacheKey(tagId));
                                if (columnList != null) {
                                    if (!hasData && columnList.size() > 0) {
                                        hasData = true;
                                    }

                                    typeMoreMap.put(tagId, columnList);
                                }
                            }

                            String savedLocalColumnId = ColumnRepository.getInstance().cache.getString("localColumnID_" + siteId);
                            // A saved numeric id takes priority. Only without one is the main list
                            // scanned, and only in that case are unfolded 关注 columns expanded in
                            // place.
                            if (StringUtils.isNumeric(savedLocalColumnId)) {
                                localColumnId = Integer.valueOf(savedLocalColumnId);
                            } else if (columnsList != null) {
                                localColumnId = -1;
                                for (int i = 0; i < columnsList.size(); i++) {
                                    NewColumn c = columnsList.get(i);
                                    if (c.isHide == 0) {
                                        // Only the first visible 本地 column counts, and its id is
                                        // saved under localColumnID_ plus siteId so later loads
                                        // can reuse it.
                                        if (localColumnId == -1 && "本地".equalsIgnoreCase(c.columnStyle)) {
                                            localColumnId = c.columnID;
                                            ColumnRepository.getInstance().cache.putString("localColumnID_" + siteId, localColumnId + "");
                                        }

                                        // 展开关注栏目的标签
                                        if ("关注".equals(c.columnStyle) && c.getMyTags().size() > 0 && c.isColumnUnfoldStyle()) {
                                            // Replaces the column with its tags at the same
                                            // position and moves i past them. Example: [A, F, B],
                                            // where F holds three tags, becomes [A, t0, t1, t2,
                                            // B]; i goes from 1 to 3, and the loop step lands on B
                                            // at 4.
                                            columnsList.remove(i);
                                            for (int k = 0; k < c.getMyTags().size(); k++) {
                                                NewColumn column = ColumnTagManager.toColumn(c.getMyTags().get(k), myId);
                                                columnsList.add(i + k, column);
                                            }
                                            i += c.getMyTags().size() - 1;
                                        }
                                    }
                                }
                            } else {
                                localColumnId = -1;
                            }
                        } else {
                            localColumnId = -1;

                            //筛选，分配，缓存栏目数据
                            for (int i = 0; i < response.columns.size(); i++) {
                                NewColumn c = response.columns.get(i);
                                int type = c.defaultShow;
                                boolean isHide = c.isHide == 0;
                                if (isHide) {
                                    if (localColumnId == -1 && "本地".equalsIgnoreCase(c.columnStyle)) {
                                        localColumnId = c.columnID;
                                        ColumnRepository.getInstance().cache.putString("localColumnID_" + siteId, localColumnId + "");
                                    }

                                    if (type == myId) {
                                        // An unfolded 关注 column with tags adds one column per tag
                                        // to the main list instead of itself.
                                        if ("关注".equals(c.columnStyle) && c.getMyTags().size() > 0 && c.isColumnUnfoldStyle()) {
                                            for (int k = 0; k < c.getMyTags().size(); k++) {
                                                NewColumn column = ColumnTagManager.toColumn(c.getMyTags().get(k), myId);
                                                columnsList.add(column);
                                            }
                                        } else {
                                            columnsList.add(c);
                                        }
                                    } else if (type == moreId) {
                                        moreList.add(c);
                                    } else {
                                        for (Integer tagId : type2IdList) {
                                            if (type == tagId) {
                                                // type equals tagId here, so the map entry created
                                                // in the channel loop is present.
                                                typeMoreMap.get(type).add(c);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            hasData = false;
                            // Writes every tag group to the cache, empty ones included, so a later
                            // local load finds them under the same keys.
                            for (Integer tagId : type2IdList) {
                                ArrayList<NewColumn> typeMoreList = typeMoreMap.get(tagId);
                                if (typeMoreList != null) {
                                    if (!hasData && typeMoreList.size() > 0) {
                                        hasData = true;
                                    }

                                    ColumnRepository.getInstance().cache.putObject(moreColumnsCacheKey(tagId), typeMoreList);
                                }
                            }
                        }
                    } else {
                        hasData = false;
                        localColumnId = -1;
                    }

                    if (columnsList != null && columnsList.size() > 0) {
                        // Only lists built from the server response are written back; local lists
                        // were just read from these keys.
                        if (!useLocalColumns) {
                            //缓存主栏目与主栏目排序数据
                            ColumnRepository.getInstance().cache.putObject(myColumnsCacheKey(myId), columnsList);
                            //缓存更多按钮下栏目与更多按钮排序数据数据
                            ColumnRepository.getInstance().cache.putObject(moreColumnsCacheKey(moreId), moreList);
                        }

                        if (moreList == null) {
                            moreList = new ArrayList();
                        }

                        // Equals type2IdList being non-empty, because hasData can only be set
                        // inside loops over type2IdList.
                        boolean hasTypeMore = hasData || type2IdList.size() > 0;
                        view.showColumnData(response.column, columnsList, moreList, channelList, typeMoreMap, localColumnId, hasTypeMore);
                    } else {
                        // Retries while retryCount is 0 to 3, so after four reloads the fifth
                        // unusable result shows the error; each retry clears the repository cache
                        // first.
                        if (retryCount > 3) {
                            view.showError(context.getResources().getString(R.string.data_error));
                        } else {
                            Logger.log("column","1数据错误，清理了本地缓存，重新请求。"+retryCount);
                            // 如果没数据，再请求一次
                            retryCount = retryCount + 1;
                            ColumnRepository.getInstance().cache.clear();
                            loadColumns();
                        }
                    }
                } else if (retryCount > 3) {

                    view.showError(context.getResources().getString(R.string.data_error));
                } else {
                    Logger.log("column","2数据错误，清理了本地缓存，重新请求。"+retryCount);
                    // 如果没数据，再请求一次
                    retryCount = retryCount + 1;
                    ColumnRepository.getInstance().cache.clear();
                    loadColumns();
                }
                // Runs on every path, including right after a retry request has been started.
                view.hideLoading();
            }
        });
    }
    @Override
    public void onDestroy() {
        // The only method here that starts a load: it shows the loading indicator, which
        // handleResponse hides at its end.
        view.showLoading();
        loadColumns();
    }



    /**
     * Also used for type-2 tag group ids, so they share one key space with the more id. Example:
     * id 5 and siteId 12 give cache_moreColumns_5_12_ followed by the app version name, so lists
     * cached under another app version are not read back.
     */
    public String moreColumnsCacheKey(int moreId) {
        return "cache_moreColumns_" + moreId + "_" + siteId + "_" +ReaderApplication.getInstace().appVersionName;
    }

    public String myColumnsCacheKey(int myId) {
        return "cache_myColumns_" + myId + "_" + siteId + "_" + ReaderApplication.getInstace().appVersionName;
    }

}
