/*
 * Lists a column's articles in an XRecyclerView. Type "0" shows the list passed in without paging;
 * other types fetch pages through ApiClient.getArticleList. Pull-to-refresh resets the cursors,
 * and load-more continues from the cursors the last response stored. Each successful response is
 * parsed into dataList and the adapter is refreshed, and detail files of articles of type "0" are
 * fetched ahead of time when not recorded as downloaded. EventBus events scroll to a requested
 * item, release video and rebuild the adapter, and rotating the device moves the active player
 * into or out of full screen.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import app.request.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.home.ui.adapter.RvNewsAdapter;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.FullScreenVideoDialog;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.news.NewsDetailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

public class SpecialColumnFragment extends AppBaseFragment {
    @BindView(R.id.xrv_new)
    XRecyclerView recyclerView;

    RvNewsAdapter adapter;

    /**
     * When set, the next onScrolled call aligns the row at scrollTargetPosition with the top of
     * the list and clears the flag.
     */
    boolean pendingScroll = false;
    /**
     * Adapter position used by SpecialColumnMessageEvent and onScrolled; it already includes the 2
     * added to the event count.
     */
    int scrollTargetPosition = 0;

    LinearLayoutManager layoutManager;
    /**
     * True while a pull-to-refresh load is pending, so parseResponse clears dataList before adding
     * the new page; load-more sets it false so the page is appended.
     */
    boolean isRefreshing = false;

    /**
     * Paging cursors sent with load-more: lastRecId comes from the response's recLastID,
     * lastFileId from the last article's fileID and lastRowNumber from the response's rowNumber.
     */
    int lastRecId = 0;
    public int lastFileId = 0;
    public int lastRowNumber = 0;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Holds the calls returned by the latest getArticleList request; each new load overwrites it.
     */
    private Call[] requestCalls;// 发起的网络请求
    ArrayList dataList;
    Column column;
    String type;
    String keyword;
    int tabIndex;

    /**
     * The system re-creates the page with this constructor; readArguments then restores the
     * fields from the arguments the other constructor set.
     */
    public SpecialColumnFragment() {
    }

    /**
     * The values are stored both in fields and in the arguments Bundle; putSerializable requires
     * Column to be Serializable.
     */
    public SpecialColumnFragment(ArrayList dataList, Column column, String type, String keyword, int tabIndex) {
        super();
        this.dataList = dataList;
        this.column = column;
        this.type = type;
        this.keyword = keyword;
        this.tabIndex = tabIndex;
        Bundle arguments = new Bundle();
        arguments.putSerializable("dataList", dataList);
        arguments.putSerializable("column", column);
        arguments.putString("type", type);
        arguments.putString("keyword", keyword);
        arguments.putInt("tabIndex", tabIndex);
        setArguments(arguments);
    }


    @Override
    protected void readArguments(Bundle arguments) {
        // Reads back the keys written by the constructor; type must end up non-null because
        // initViews calls type.equals.
        dataList = (ArrayList) arguments.getSerializable("dataList");
        column = (Column) arguments.getSerializable("column");
        type = arguments.getString("type");
        keyword = arguments.getString("keyword");
        tabIndex = arguments.getInt("tabIndex");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_column;
    }

    @Override
    protected void initViews() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated initViews calls from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        View topView = LayoutInflater.from(context).inflate(R.layout.special_column_header_view, null);
        recyclerView.addHeaderView(topView);
        recyclerView.y(dialogColor, app.isDarkMode);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                if (pendingScroll) {
                    pendingScroll = false;
                    //计算并移动到指定位置
                    int n = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < view.getChildCount()) {
                        int top = view.getChildAt(n).getTop();
                        view.scrollBy(0, top);
                    }
                }
            }

        });


        // Type "0" shows the list handed to the constructor as is, with refresh and load-more
        // disabled; every other type pages from the server.
        if (type.equals("0")) {
            //不需要上拉加载和下拉刷新
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            adapter = new RvNewsAdapter(getActivity(), dataList, 0, column, "", false, recyclerView, null, "专栏");
            recyclerView.setAdapter(adapter);
        } else {

            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);

            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    Logger.info("audio", "audio list onRefresh");
                    // A refresh restarts paging from zero and marks the next response to replace
                    // the list rather than append to it.
                    isRefreshing = true;
                    lastFileId = 0;
                    lastRowNumber = 0;
                    loadArticles(0, keyword, 0, 0);

                }

                @Override
                public void onLoadMore() {
                    isRefreshing = false;
                    // Load-more sends the cursors stored from the previous response.
                    loadArticles(lastRecId, keyword, lastFileId, lastRowNumber);
                    Logger.info("audio", "audio list onLoadMore");
                }

            });
            // A new empty list replaces the passed one, and the adapter is built on that same
            // object, so articles added in parseResponse appear after notifyDataSetChanged.
            dataList = new ArrayList();
            loadArticles(0, keyword, lastFileId, lastRowNumber);

            adapter = new RvNewsAdapter(getActivity(), dataList, 0, column, "", false, recyclerView, null, "专栏");
            recyclerView.setAdapter(adapter);

        }

        adapter.selectedIndex=(tabIndex);
        // Except for type "1", every scroll change posts the first visible position as an
        // IndexHolder on the default EventBus.
        if (!type.equals("1")){
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int one = layoutManager.findFirstVisibleItemPosition();
                    EventBus.getDefault().post(new CommonHolder.IndexHolder(one));
                }
            });
        }

    }

    //滚动到指定位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(CommonHolder.CountHolder event) {
        // Adds 2 to the requested item index, so count 3 targets position 5; both scroll calls use
        // that position, and scrollToPositionWithOffset with offset 0 places it at the top.
        scrollTargetPosition = event.count + 2;
        recyclerView.scrollToPosition(scrollTargetPosition);
        LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(scrollTargetPosition, 0);


    }

    @Override
    protected void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(CommonHolder.EnabledHolder event) {
        // Only an event with flag true releases video; a null event, or an adapter not yet built,
        // is ignored.
        if (event != null && adapter != null) {
            if (event.flag) {
                releaseVideo();
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        boolean olderMode = app.olderVersion;
        //切换新老模式后重新设置adapter
        adapter = new RvNewsAdapter(getActivity(), dataList, 0, column, "", false, recyclerView, null, "专栏");
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
    }

    private void loadArticles(int recItemLast, String searchKeyWords, int liveFileLastNo, int rowNumberLast) {

        // Resets the shared client's retry counter before each request.
        ApiClient.getInstance().retryCount = 0;

        requestCalls = ApiClient.getInstance().getArticleList(activity, 0, recItemLast, searchKeyWords, liveFileLastNo, rowNumberLast, new DataCallback() {
            @Override
            public void onFail(Object data) {
                // Failure data is cast to String; the only effect is ending the refresh or
                // load-more indicator.
                onFailureText((String) data);
            }

            public void onFailureText(String datatext) {
                recyclerView.refreshComplete();
            }

            public void parseResponse(String jsontext) {
                try {
                    ArrayList articles = new ArrayList();
                    HashMap map = new HashMap();

                    // The map is filled only when the text is non-empty and contains "list".
                    // rowNumber is stored even when the list string is empty, and a missing
                    // rowNumber throws JSONException, which the outer catch swallows.
                    if (!StringUtils.isEmpty(jsontext)) {
                        if (jsontext.contains("list")) {
                            //从服务端获取的数据
                            JSONObject jsobjext = new JSONObject(jsontext);
                            String articlesStr = jsobjext.getString("list");
                            String version = "0";
                            Integer rowNumber = jsobjext.getInt("rowNumber");

                            if (!StringUtils.isEmpty(articlesStr)) {
                                map.put("version", version);
                                map.put("hasMore", true);
                                map.put("articles", articlesStr);
                            }
                            map.put("rowNumber", rowNumber);
                        }
                    }
                    //当是刷新数据的时候，先清空数据
                    if (isRefreshing) {
                        // The clear runs before the articles are built, so a refresh whose
                        // response holds no articles leaves the list empty.
                        dataList.clear();
                    }
                    ArrayList news = ReaderHelper.buildArticleList(map, 0);
                    //根据接口返回的recLastID记录下一页的起始位置
                    JSONObject objext = new JSONObject(jsontext);
                    // The text is parsed a second time for this cursor, so empty text throws
                    // before here and leaves the cursors unchanged; a missing or JSON-null
                    // recLastID sets lastRecId to 0.
                    if (!objext.isNull("recLastID")) {
                        lastRecId = objext.optInt("recLastID", 0);
                    } else {
                        lastRecId = 0;
                    }

                    if (news != null && news.size() > 0) {
                        dataList.addAll(news);

                        //缓存解析出的文章详情内容
                        try {
                            for (int i = 0; i < news.size(); i++) {
                                HashMap articleMap = (HashMap) news.get(i);
                                final int fileID = JsonHelper.getIntValue(articleMap, "fileID");
                                Column column1 = column;
                                int columnId = column1 != null ? column1.columnId : 0;
                                String version = JsonHelper.getStringValue(articleMap, "version");
                                String contentUrl = JsonHelper.getStringValue(articleMap, "contentUrl");
                                String articleType = JsonHelper.getStringValue(articleMap, "articleType");
                                // Only articles of type "0" have their detail file fetched ahead
                                // of time.
                                if (articleType.equalsIgnoreCase("0")) {
                                    //直播
                                    String startTime = JsonHelper.getStringValue(articleMap, "活动开始时间");
                                    // A start time counts only when it is non-empty and not the
                                    // literal text "null"; liveFlag is then 1, else 0.
                                    boolean islive = startTime != null && !"null".equalsIgnoreCase(startTime) && startTime.length() > 0;
                                    int liveFlag = islive ? 1 : 0;
                                    int articleTypeid = JsonHelper.getIntValue(articleMap, "articleType");
                                    // The key combines column, file and version; for column 12,
                                    // file 345 and version "3" it is news_detail_12_345_3, and its
                                    // value must be "true" to count as downloaded.
                                    String hasDownThisVersion = prefs.getString("news_detail_" + columnId + "_" + fileID + "_" + version);
                                    Logger.info("=======getNewsJsonFromServer=hasDownThisVersion=" ,""+hasDownThisVersion);
                                    //未下载过该版本或详情js文件不存在时重新加载
                                    String NewsDetailJsFilePath = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/" + "article_" + fileID + ".js";
                                    Logger.info("=======getNewsJsonFromServer=fileDir=", NewsDetailJsFilePath);

                                    boolean isHas = new File(NewsDetailJsFilePath).exists();
                                    // The detail is loaded again when this version is not flagged
                                    // or the .js file under the column's directory is missing.
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !isHas) {
                                        NewsDetailLoader newsDetailLoader = new NewsDetailLoader(columnId, fileID, contentUrl, version, liveFlag, articleTypeid);
                                        newsDetailLoader.loadNewsDetail();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //下一页起始文章id和起始位置
                        HashMap theLast = (HashMap) news.get(news.size() - 1);
                        // The last article's fileID must be a String holding an integer, and
                        // rowNumber must be in the map; a null there fails on unboxing and the
                        // outer catch ends parsing.
                        if (theLast != null && theLast.containsKey("fileID")) {
                            lastFileId = Integer.parseInt((String) theLast.get("fileID"));
                            int theRowNumber = (Integer) map.get("rowNumber");
                            lastRowNumber = theRowNumber;
                        }
                        Logger.debug(tag, tag + news.size() + " , " + "theLastFileID:" + lastFileId + ",theRowNumber:" + lastRowNumber);
                    }
                } catch (Exception e) {

                }
                // Runs even after a parse error, so the list is always refreshed and
                // recyclerView.refreshComplete() always runs.
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        int orientation = config.orientation;
        super.onConfigurationChanged(config);
        //竖屏 否则横屏
        boolean isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait switches the player to small mode; any other orientation switches it to full
        // screen.
        switchScreenMode(isPortrait);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the page pauses any small player and resets it.
        releaseVideo();
    }

    private void releaseVideo() {
        if (adapter != null) {
            // Pauses only a playing player that is not in full screen; the reset runs whenever an
            // adapter exists.
            if (adapter.isVideoPlaying() && adapter.getActivePlayerView().getmCurrentScreenMode() != AliyunScreenMode.Full) {
                adapter.pauseSmallPlayer();
            }
            adapter.resetSmallPlayer();
        }
    }


    private void switchScreenMode(boolean isPortrait) {
        // Needs an active player view. Going full screen first clears every child of the player's
        // parent, detaching the player so it can be handed to the full-screen view.
        if (adapter != null && adapter.getActivePlayerView() != null) {
            // 先移除
            if (!isPortrait) {
                ((ViewGroup) adapter.getActivePlayerView().getParent()).removeAllViews();
            }

            final Activity activity = this.activity;
            // Only a BaseActivity host gets the full-screen handoff; the callback puts the
            // returned player view back into the adapter.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showFullScreenVideo(isPortrait, adapter.getActivePlayerView(), new FullScreenVideoDialog.OnViewReturnListener() {
                    @Override
                    public void onViewReturned(AliyunVodPlayerView fullScreenView) {
                        //full view放回原来的父布局
                        if (fullScreenView != null) {
                            adapter.replacePlayerView(fullScreenView);
                        }

                    }
                });
            }

            // The adapter flag, the player and its control view all receive the same mode;
            // gestures are turned on only in full screen.
            adapter.setFullScreenMode(!isPortrait);
            adapter.getActivePlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getActivePlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getActivePlayerView().j1();
            adapter.getActivePlayerView().setOpenGesture(!isPortrait);
        }

    }



}
