/*
 * Full-screen paged short-video list: a RecyclerView paged by PagerLayoutManager shows one item
 * per screen, and a single Aliyun list player renders into one TextureView that is moved into
 * whichever item becomes current. Pages of items arrive from NewsListPresenter through the
 * NewsListView callbacks. Each item's video URL is registered with the player under an MD5 of its
 * fileID, and CorrelationTable maps list index to that uid so a page change can call moveTo.
 * Page-change callbacks drive startPlayAt and stopAndDetach, and player callbacks update the
 * progress bar, the hosting activity's overlays and VideoPlayStatistics. setVideoActivity and
 * setColumn need to be called before those callbacks fire, since they dereference activity and
 * presenter.
 */
package com.raltetix.news.yuanherb.smallVideo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.smallVideo.adapter.PagerLayoutManager;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.smallVideo.view.refresh.AlivcSwipeRefreshLayout;
import com.raltetix.news.yuanherb.util.Md5Util;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.bravizo.model.tipsview.TipsView;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.callback2.NewsListView;

import app.crypto.NewsListPresenter;

import app.videolist.VideoListAdapter;

import app.bean.ColumnInfo;

import app.listener.OnItemActionListener;

import callback.DataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

import logging.NetworkState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import analytics.AnalyticsTracker;

import cache.CacheManager;

import toast.ToastUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Of the NewsListView callbacks, only getNewData, getNextData and setHasMoretData act on the view;
 * the others are left empty.
 */
public class AliyunListPlayerView extends FrameLayout implements NewsListView {

    private View rootView;
    public RecyclerView recyclerView;
    private VideoListAdapter adapter;
    public AliListPlayer player;
    public CacheManager prefHelper;
    /**
     * Items from the presenter, each a HashMap with keys such as fileID, videoUrl, title,
     * publishtime and pic1. setData hands this same list to the adapter and stores it as
     * dataMapList, so after a load both fields refer to one list.
     */
    public ArrayList dataList;
    /**
     * Collects the player made by initPlayer, one per initialize call.
     */
    public ArrayList playerList;

    /**
     * Set by a user or background pause and by completion; onPrepared and onStateChanged read it
     * so a source that becomes ready while paused stays paused.
     */
    public boolean paused;
    public int currentPosition;
    /**
     * Paging cursor sent back to presenter.loadMore; setHasMoretData overwrites all four values
     * after each response.
     */
    public int pageNo=0;
    public int pageCount=-1;
    public int pageFlag= 0;
    int pageExtra= 0;
    public boolean hasMoreData=false;
    /**
     * When true, the next page settle neither starts playback nor detaches the player; onDismiss
     * clears it after one use.
     */
    boolean skipNextScroll= false;
    public boolean dataChanged= false;

    public String currentVid;
    private int errorRetryCount = 0; //出错后重选当前视频的次数，视频准备好后清零，最多3次
    public ImageView playIcon;
    private TextureView textureView;
    private Surface surface;
    private GestureDetector gestureDetector;
    /**
     * Index of the page the player was last detached from, or -1 for none; startPlayAt uses it to
     * send one pause report for the page just left.
     */
    private int releasedPosition;
    /**
     * Playback second of the last such pause report, so a second report at the same second is
     * skipped.
     */
    private long lastReportedSecond;
    /**
     * Whole seconds of position and duration, refreshed on each position update and written into
     * every play event.
     */
    private long currentSeconds;
    private long durationSeconds;
    public VideoPlayStatistics playStats;

    private StsInfo stsInfo;
    private RefreshListener onRefreshListener;

    private AlivcSwipeRefreshLayout swipeRefreshLayout;
    private TextView refreshTextView;

    /**
     * List index to player uid (MD5 of the item's fileID), built anew on every load; startPlayAt
     * and attachPlayerView read it to pick the source.
     */
    private SparseArray CorrelationTable;
    private ThemeData themeData;
    int themeColor;
    boolean grayTheme;
    /**
     * Both flags are cleared together in setData; refreshRequested is also set when fewer than
     * five items remain after a page change.
     */
    private boolean loadingMore;
    private boolean refreshRequested;
    private AnalyticsTracker analytics;
    private boolean initialized;
    /**
     * While true, page changes still attach the view but do not call moveTo, and onPrepared does
     * not start playback.
     */
    private boolean inBackground;
    /**
     * The player is stopped before its resources are released.
     */
    public void releasePlayer(){
        if(player!=null){
            player.stop();
            player.release();
        }
    }

    /**
     * Registers a source with the list player under uid vid so moveTo(vid) can select it later;
     * ignored before initPlayer has made the player.
     */
    public void addUrl(String data,String vid){
        if(player!=null){
            player.addUrl(data,vid);
        }
    }
    public void setStsInfo(StsInfo stsInfo) {
        this.stsInfo = stsInfo;
    }

    /**
     * Fields are set before initialize() because its helpers read dataMapList, loopPlayback and
     * the paging state.
     */
    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeData= (ThemeData) ReaderApplication.applicationContext;
        currentVid="";
        prefHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
        dataList=new ArrayList();
        playerList=new ArrayList();

        pageNo=0;
        pageCount=-1;
        pageFlag= 0;
        pageExtra= 0;
        hasMoreData=false;
        skipNextScroll= false;
        dataChanged= false;

        releasedPosition=-1;
        initialized= false;
        themeColor= 0;
        dataMapList= new ArrayList<>();

        loopPlayback= true;

        lastReportedSecond = 0;

        reachedEnd= false;
        initialize();
    }

    /**
     * Repeats the two-argument constructor step for step; a change to one needs the same change in
     * the other.
     */
    public AliyunListPlayerView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeData= (ThemeData) ReaderApplication.applicationContext;
        currentVid="";
        prefHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
        dataList=new ArrayList();
        playerList=new ArrayList();

        pageNo=0;
        pageCount=-1;
        pageFlag= 0;
        pageExtra= 0;
        hasMoreData=false;
        skipNextScroll= false;
        dataChanged= false;

        releasedPosition=-1;
        initialized= false;
        themeColor= 0;
        dataMapList= new ArrayList<>();

        loopPlayback= true;

        lastReportedSecond = 0;

        reachedEnd= false;
        initialize();
    }

    /**
     * Reads fileID as text: an Integer 42 becomes "42", a String is returned as is, and any other
     * type, a missing key or an index out of range gives the empty string, with the exception
     * printed.
     */
    public String getFileId(int index){
        String fileID="";
        try{

            Object fileObj=((HashMap)dataMapList.get(index)).get("fileID");
            if(fileObj instanceof Integer) {
                fileID += (Integer) fileObj;
            }else if(fileObj instanceof String) {
                fileID = (String) fileObj;
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return fileID;
    }
    /**
     * A failed cast or bad index is printed and gives the empty string; a missing title key gives
     * null.
     */
    public String getTitle(int index){
        String title="";
        try{
            title=(String)((HashMap)dataMapList.get(index)).get("title");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return title;
    }
    /**
     * Same lookup for videoUrl, with the same fallbacks as getTitle.
     */
    public String getVideoUrl(int index){
        String videoUrl="";
        try{
            videoUrl=(String)((HashMap)dataMapList.get(index)).get("videoUrl");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return  videoUrl;
    }

    /**
     * Resolves the theme colour, then builds player, player view, pager and list in an order each
     * step relies on: initViews tints with themeColor, and initPager must create layoutManager
     * before initRefresh hands it to the RecyclerView.
     */
    public void initialize(){
        playStats = new VideoPlayStatistics();
        // The server config's theme colour, when present, overwrites the application-wide
        // ThemeData value; a missing config object is caught and printed.
        try{
            if(ReaderApplication.getInstace().configresponse.theme.themeColor !=null)
                themeData.themeColor=ReaderApplication.getInstace().configresponse.theme.themeColor;
        }catch(Exception exception){
            exception.printStackTrace();
        }

        // themeGray 1 gives the grey resource, 0 parses themeData.themeColor, and any other value,
        // or a null themeColor, falls back to the configured overall theme_color.
        if(themeData.themeColor !=null){
            if(themeData.themeGray==1){
                themeColor=getResources().getColor(R.color.one_key_grey);
            }else if(themeData.themeGray==0){
                themeColor= Color.parseColor(themeData.themeColor);
            }else{
                themeColor=Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }
        }else{
            themeColor=Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // Records whether the grey theme is active.
        grayTheme= themeData.themeGray==1;
        initPlayer();
        initViews();
        initPager();
        initRefresh();
        initCache();
    }

    public SparseArray<String> getCorrelationTable() {
        return CorrelationTable;
    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    /**
     * Replaces the list with a first page: every item's URL is added to the player under its uid,
     * the index table is built again, the adapter rebinds, pull-to-refresh finishes, and the
     * activity loads the article for currentPosition.
     */
    @Override
    public void getNewData(int allCount, ArrayList datas,boolean isCacheData,boolean hasCacheData,boolean hasMoreData) {


        Logger.info("NewsColumnRvListFragment","getNewData===="+new Date(System.currentTimeMillis()).toString());
        // Both branches clear and refill dataList; only the first also resets dataChanged.
        if(dataList.size()>0) {
            dataChanged= false;
            dataList.clear();
            dataList.addAll(datas);
        }
        else {
            Logger.debug("========","dataLists的长度："+dataList.size());
            dataList.clear();
            dataList.addAll(datas);
        }
        // With an empty page nothing is registered and CorrelationTable keeps its earlier
        // contents.
        if(dataList!=null&&dataList.size()>0) {

            SparseArray<String> correlationTable=new SparseArray<>();
            for(int i=0;i<dataList.size();i++){
                // The uid is the MD5 of the fileID text, so items sharing a fileID share one uid.
                String tmpVid= Md5Util.md5(""+(String) ((HashMap) dataList.get(i)).get("fileID"));

                addUrl((String) ((HashMap) dataList.get(i)).get("videoUrl"),tmpVid);
                correlationTable.put(i,tmpVid);
            }

            setData(dataList);
            setCorrelationTable(correlationTable);
        }
        adapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        activity.getVideoArticle(currentPosition);
    }

    /**
     * Selects an already added source by uid; onError uses it to retry currentVid.
     */
    public void moveToUrl(String url){
        if(player!=null){
            player.moveTo(url);
        }
    }

    @Override
    public void hideLoading() {

    }


    SmartRefreshLayout smartRefreshLayout;


    /**
     * With isAttached false the layout jumps straight to position at offset 0; with true it
     * animates there with smoothScrollToPosition. Stack-from-end is set afterwards in both cases.
     */
    public static void scrollToPage(PagerLayoutManager layoutManager, RecyclerView recyclerView, int position, boolean isAttached) {

        if (!isAttached) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
        layoutManager.setStackFromEnd(true);
    }

    /**
     * Passes the map to the adapter as related flags and rebinds every item.
     */
    public void setAritleDelete(HashMap statList) {
        if (adapter != null) {
            adapter.setRelatedFlags(statList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns off pull-to-refresh and load-more together.
     */
    public void disableRefresh() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * True makes the player repeat one video; false makes completion scroll on to the next page.
     */
    private boolean loopPlayback;
    /**
     * Creates the list player and wires its callbacks; the callbacks read activity, dataMapList
     * and the page state, so they depend on setVideoActivity and on data having loaded.
     */
    private void initPlayer(){
        player= AliPlayerFactory.createAliListPlayer(getContext());
        playerList.add(player);
        player.enableHardwareDecoder(true);
        player.setPreloadCount(1);

        ReaderApplication app= ReaderApplication.getInstace();
        boolean loopVal= app.configBean.DetailsSetting.smallVideoAuto;
        // A stored user choice overrides the configured default; "true" means play the next video instead of looping
        String customAuto= CacheManager.getInstance(ReaderApplication.applicationContext).getString("isCustomSmallVideoAuto");
        // A stored "true" turns looping off, "false" or any other non-empty text turns it on, and
        // an empty value uses DetailsSetting.smallVideoAuto directly as the loop flag.
        if(StringUtils.isEmpty(customAuto)){
            loopPlayback= loopVal;
        }else{
            loopPlayback= !"true".equals(customAuto);
        }
        player.setLoop(loopPlayback);

        // The last frame is cleared on stop so a detached view shows no stale picture. The limits
        // are in milliseconds, as 1000 * 30 shows: playback may begin after 100 ms of data and
        // buffers up to 50 s.
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop= true;
        config.mMaxDelayTime= 1000 * 30;
        config.mMaxBufferDuration= 50000;
        config.mHighBufferDuration= 30000;
        config.mStartBufferDuration= 100;
        player.setConfig(config);

        setKeepScreenOn(true);
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // The buffering indicator shows, then hides again when the network is down or the
                // item was deleted, so those states take precedence over buffering.
                if (activity != null) {
                    activity.speedLayout.setVisibility(VISIBLE);
                    if (activity.isUnConect) {
                        activity.speedLayout.setVisibility(GONE);
                    }
                    if (activity.isDelete) {

                        activity.speedLayout.setVisibility(GONE);

                    }
                }

                if (tipsView != null) {
                    tipsView.l();
                }
            }

            @Override
            public void onLoadingEnd() {
                // Hides the buffering indicator once data flows again.
                if (activity != null) {
                    activity.speedLayout.setVisibility(GONE);
                }

                if (activity.isUnConect) {
                    activity.speedLayout.setVisibility(GONE);
                }

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // Each state change applies the overlays again: a deleted item is paused, a start
                // hides the speed and prompt layouts, no connection hides the speed layout, and
                // mobile data without permission shows the prompt.
                if (activity.isDelete) {
                    if (activity != null) {
                        activity.speedLayout.setVisibility(GONE);
                    }
                    pausePlay();
                }
                // 3: started
                if (state == 3) {
                    if (activity != null) {
                        activity.speedLayout.setVisibility(GONE);
                    }
                    activity.promptLayout.setVisibility(GONE);
                }

                if (activity.isUnConect) {
                    activity.speedLayout.setVisibility(GONE);
                }

                if (activity.is4G&&!NetworkState.getInstance().mobilePlayAllowed) {
                    activity.promptLayout.setVisibility(VISIBLE);
                }
                // Runs after any state change, so a source that starts by itself while paused, or
                // on mobile data without permission, is paused again.
                if (paused || (activity.is4G&&!NetworkState.getInstance().mobilePlayAllowed)){
                    player.pause();
                }
            }
        });

        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Marks the page paused and completed; resumePlay reads completed later.
                paused= true;
                completed= true;
                // Looping seeks back to 0; otherwise the list advances to another page.
                if(loopPlayback){
                    player.seekTo(0);
                }else{
                    // Fetches ahead when the next index is within three of the end: with 10 items
                    // and currentPosition 6, 7 >= 7 triggers getNextData.
                    if(!reachedEnd&&currentPosition+1>=dataList.size()-3){
                        getNextData();
                    }
                    // Once the last page has been reached and the final item ends, the list wraps
                    // to index 0; otherwise it scrolls to the next index, and scrollToPosition
                    // ignores an index past the end.
                    if(reachedEnd&&currentPosition==dataList.size()-1){
                        scrollToPosition(0,true);
                    }else{
                        scrollToPosition(currentPosition+1,true);
                    }

                }

                // The play icon shows and an ended event is sent for the item that finished.
                playIcon.setVisibility(View.VISIBLE);

                reportPlayEvent("ended",currentPosition);
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // A newly prepared source clears completed and the retry counter, so each source
                // gets its own three retries.
                completed= false;
                errorRetryCount= 0;
                // Playback starts only when neither paused nor in background and the network is
                // Wi-Fi or mobile play is allowed; the play event and analytics start are still
                // sent when only the network check holds playback back.
                if(!paused&&!inBackground){
                    if(NetworkUtils.isWifi(getContext())||NetworkState.getInstance().mobilePlayAllowed){
                        player.start();
                    }

                    reportPlayEvent("play",currentPosition);
                    ReaderApplication app= ReaderApplication.getInstace();
                    if(app.configBean.OverallSetting.MaidianSDK.use_news_analytics){
                        if(analytics==null)
                            analytics= AnalyticsTracker.getInstance(getContext());
                        analytics.onPlayStart(getFileId(currentPosition),getVideoUrl(currentPosition));
                    }
                }
                // A deleted item is paused straight after it prepares.
                if (activity.isDelete) {
                    if (activity != null) {
                        activity.speedLayout.setVisibility(GONE);
                    }
                    pausePlay();
                }
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if(recyclerView != null){

                    VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(currentPosition);
                    // A page that is not laid out yet has no icon or cover to hide.
                    if(holderInfo == null)
                        return;
                    // The play icon is hidden first. The cover is hidden 200 ms later, and the
                    // sleep holds the callback thread for that time.
                    holderInfo.getPlayIcon().setVisibility(GONE);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    holderInfo.getThumbView().setVisibility(GONE);
                }
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean != null) {

                    // Only position updates are handled; other info codes are ignored.
                    if (infoBean.getCode() == InfoCode.CurrentPosition) {

                        float position = infoBean.getExtraValue();
                        long duration = player.getDuration();
                        if (progressBar != null) {
                            // Percent played: position 15000 of duration 60000 gives
                            // (15000/60000)*100 = 25.
                            progressBar.setProgress((int) ((position/duration)*100));
                        }

                        //记录当前播放秒数和总时长
                        currentSeconds = (int) Math.floor(position * 0.001);
                        durationSeconds = (int) Math.floor(duration * 0.001);

                        //记录当前播放位置
                        if(playStats != null){
                            // Reaching exactly the duration flushes the statistics once for this
                            // item, with the content id from fileID (0 when missing) and the
                            // length taken from the duration if unset; the marker then returns to
                            // 0 for the next play.
                            if(position==duration){
                                //播放完成后，记录播放时长，并上报数据
                                //上报前设置contentid
                                try {
                                    if (dataMapList != null && currentPosition < dataMapList.size()) {
                                        Object fileID = ((HashMap) dataMapList.get(currentPosition)).get("fileID");
                                        String vId = fileID != null ? fileID.toString() : "0";
                                        playStats.setContentId(Integer.valueOf(vId));
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                if(playStats.videoLength==0){
                                    playStats.videoLength= (int)duration;
                                }
                                playStats.flush();
                                playStats.lastMarkedPosition= 0;
                            }else
                            {
                                // Before the end, the position is recorded and reported as
                                // progress.
                                playStats.recordPosition((int) position,false);
                                playStats.onPositionChanged((int)position);
                            }
                        }


                    }
                }
            }
        });

        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                completed= false;
                // On error the current uid is selected again to retry, at most three times until a
                // source prepares, and the error is reported for the current page.
                if(errorRetryCount<3){
                    errorRetryCount++;
                    moveToUrl(currentVid);
                }
                reportPlayEvent("error",currentPosition);
            }
        });
    }

    /**
     * Inflates the player view (texture, play icon, progress bar) without a parent; startPlayAt
     * and attachPlayerView later move it into the current item.
     */
    private void initViews(){
        rootView= View.inflate(getContext(), R.layout.layout_list_player_view,null);
        playIcon=rootView.findViewById(R.id.iv_play_icon);
        textureView= rootView.findViewById(R.id.list_player_textureview);
        progressBar = rootView.findViewById(R.id.progress);

        // The progress bar takes the resolved theme colour.
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Each texture that becomes available gets a new Surface, which is handed to the
                // player; redraw repaints the current frame on it.
                surface=new Surface(surfaceTexture);
                if(player!=null){
                    player.setSurface(surface);
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if(player!=null){
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The view moves to another page on each scroll: the surface made for this
                // texture is released, and returning true lets TextureView release the texture.
                if(surface!=null){
                    surface.release();
                    surface=null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        gestureDetector=new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener(){
            // Returning true from onDown lets the detector go on to report the confirmed single
            // tap.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap, confirmed as not part of a double tap, toggles play and pause.
                togglePlayPause();
                return true;
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Makes index the playing page: the player view moves into that item, its uid is selected, and
     * the page just left gets one pause report. Negative indexes are ignored.
     */
    public void startPlayAt(int index){
        if(index<0||index>dataMapList.size())
            return;
        paused=false;
        playIcon.setVisibility(View.GONE);
        VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(index);

        // A view can have only one parent, so it is removed from its current FrameLayout first,
        // then inserted at child 0 beneath the item's other children; when the holder is not laid
        // out the view stays detached while the source is still selected.
        ViewParent viewParent=rootView.getParent();
        if(viewParent instanceof FrameLayout){
            ((ViewGroup)viewParent).removeView(rootView);
        }
        if(holderInfo != null) {
            holderInfo.getRootView().addView(rootView,0);
        }
        currentVid=(String) CorrelationTable.get(index);
        // In background only the uid is recorded, and nothing is sent.
        if(!inBackground) {
            player.moveTo(currentVid);

            // The pause for the previous page is sent only when a page was released, playback had
            // passed second 0, and that second differs from the last such report; analytics stop
            // follows the same condition.
            if(releasedPosition!=-1&&currentSeconds!=0&&currentSeconds!= lastReportedSecond) {
                reportPlayEvent("pause", releasedPosition);
                lastReportedSecond = currentSeconds;

                ReaderApplication app=ReaderApplication.getInstace();
                if(app.configBean.OverallSetting.MaidianSDK.use_news_analytics){
                    if(analytics==null)
                        analytics=AnalyticsTracker.getInstance(getContext());
                    analytics.onPlayStop(getFileId(releasedPosition),getVideoUrl(releasedPosition));
                }
            }
        }
    }

    /**
     * Same attach and moveTo as startPlayAt, but leaves paused unchanged and sends no reports.
     */
    public void attachPlayerView(int index){
        if(index<0||index>dataMapList.size())
            return;
        playIcon.setVisibility(View.GONE);
        VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(index);

        ViewParent viewParent=rootView.getParent();
        if(viewParent instanceof FrameLayout){
            ((ViewGroup)viewParent).removeView(rootView);
        }
        if(holderInfo!=null)
            holderInfo.getRootView().addView(rootView,0);
        currentVid=(String) CorrelationTable.get(index);
        if(!inBackground)
            player.moveTo(currentVid);
    }

    /**
     * Removes the player view from its item, then stops the player and clears its surface, so the
     * next attach starts on a fresh surface.
     */
    public void stopAndDetach(){
        ViewParent viewParent=rootView.getParent();
        if(viewParent instanceof FrameLayout){
            ((FrameLayout)viewParent).removeView(rootView);
        }
        player.stop();
        player.setSurface(null);
    }
    /**
     * paused is set before pausing so onStateChanged and onPrepared keep the player paused; the
     * play icon shows and a pause event is sent.
     */
    public void pausePlay(){
        paused=true;
        playIcon.setVisibility(View.VISIBLE);
        player.pause();
        reportPlayEvent("pause",currentPosition);
    }

    TipsView tipsView;
    /**
     * Builds the paging layout manager and its listener once each; a later call keeps the existing
     * ones.
     */
    private void initPager(){
        if(layoutManager==null){
            layoutManager=new PagerLayoutManager(getContext());
            layoutManager.setItemPrefetchEnabled(true);
        }

        if(layoutManager.hasNoListener()){
            layoutManager.setPageChangeListener(new OnItemActionListener() {
                @Override
                public void onDismiss() {
                    // When a page settles, the first visible item becomes current (a -1 result
                    // keeps the old value), and fewer than five items past it marks a refresh as
                    // requested.
                    final int pos=layoutManager.findFirstVisibleItemPosition();
                    if(pos!=-1) {
                        currentPosition = pos;
                    }
                    if(adapter.getItemCount()-pos<5&&!refreshRequested&&!loadingMore){
                        refreshRequested=true;
                    }

                    // skipNextScroll suppresses one playback start and is then cleared;
                    // releasedPosition resets after startPlayAt has used it for its pause report.
                    if(!skipNextScroll) {
                        startPlayAt(currentPosition);
                    }

                    skipNextScroll= false;
                    releasedPosition=-1;
                }


                // Activates a page; ignored without a column, or when position is already current
                // and was not released.
                @Override
                public void onItemClick(int position,boolean isBottom, View rootView) {
                    if(column == null) return;

                    activity.isDelete = false;

                    VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(position);

                    if(currentPosition == position && releasedPosition != position){
                        return;
                    }else{
                        // Progress resets and the item's loading bar shows, then startPlayAt
                        // attaches the player there.
                        progressBar.setProgress(0);
                        adapter.getItemCount();
                        ((VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(position)).loadingBar.setVisibility(View.VISIBLE);

                        startPlayAt(position);

                        // The article for the page is fetched through the activity, which also
                        // records the position.
                        if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
                            if(activity != null){
                                activity.speedLayout.setVisibility(GONE);
                                activity.currentPostion = position;
                                activity.getVideoArticle(position);
                            }
                        }
                    }

                    // Statistics gathered for the previous item are flushed before currentPosition
                    // moves on; a videoLength above 0 shows something was recorded.
                    if(playStats!=null && playStats.videoLength > 0){
                        if(dataMapList != null && currentPosition < dataMapList.size()) {
                            try {
                                Object fileID = ((HashMap) dataMapList.get(currentPosition)).get("fileID");
                                String vId = fileID != null ? fileID.toString() : "0";
                                playStats.setContentId(Integer.valueOf(vId));
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                        //若已记录过数据，保存后重置
                        playStats.flush();
                        playStats.lastMarkedPosition=0;
                    }

                    currentPosition = position;
                }

                // Runs when the current page leaves: its loading bar hides, the page is kept in
                // releasedPosition, the player stops and detaches unless skipNextScroll is set,
                // and the cover shows again.
                @Override
                public void onItemLongClick(boolean isNext,int position, View rootView) {
                    if(currentPosition==position){
                        VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(position);
                        if(holderInfo != null){
                            holderInfo.loadingBar.setVisibility(View.GONE);
                            releasedPosition=position;
                            if(!skipNextScroll){
                                stopAndDetach();
                            }
                            VideoListAdapter.VideoViewHolder holderInfo1 = (VideoListAdapter.VideoViewHolder)recyclerView.findViewHolderForLayoutPosition(position);
                            if(holderInfo1!= null) {
                                holderInfo1.getThumbView().setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }

            });
        }
    }

    private PagerLayoutManager layoutManager;
    /**
     * Inflates the list layout into this view and wires both refresh layouts and the adapter.
     * column is still null while the constructor runs, so refresh and load-more start disabled;
     * setCurrentColumn later enables load-more.
     */
    private void initRefresh(){
        LayoutInflater inflater= LayoutInflater.from(getContext());
        View rootView=inflater.inflate(R.layout.layout_list_player_recyclerview,this,true);

        smartRefreshLayout= rootView.findViewById(R.id.refreshLayout);

        if(column==null){
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(false);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh asks the presenter for new data and stores the current time
                // under LAST_UPDATE_TIME in the ClassicsHeader preferences.
                if(presenter!=null)
                    presenter.refreshData(false);

                SharedPreferences prefs = getContext().getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
                if(prefs!=null)
                    prefs.edit().putLong("LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page with the stored cursor.
                getNextData();
            }
        });

        recyclerView= rootView.findViewById(R.id.list_player_recyclerview);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh_view);
        refreshTextView= rootView.findViewById(R.id.tv_refresh);
        swipeRefreshLayout.setColorSchemeColors(Color.YELLOW,Color.GREEN,Color.BLUE,Color.RED);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe layout and the refresh text both delegate to the listener from
                // setOnRefreshDataListener; refreshRequested stays set until setData clears it,
                // and tapping the text also shows the spinner.
                if(onRefreshListener!=null){
                    refreshRequested=true;
                    onRefreshListener.onRefresh();
                }
            }
        });
        refreshTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(swipeRefreshLayout!=null){
                    swipeRefreshLayout.setRefreshing(true);
                }
                if(onRefreshListener!=null){
                    refreshRequested=true;
                    onRefreshListener.onRefresh();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        // layoutManager comes from initPager, which initialize runs first.
        recyclerView.setLayoutManager(layoutManager);
        adapter=new VideoListAdapter(getContext(), column);
        recyclerView.setAdapter(adapter);
        // The adapter gets a reference back to this view.
        adapter.setPlayerView(this);
    }

    /**
     * Needs presenter, which only setColumn creates; the four cursor values are those stored by
     * the last setHasMoretData.
     */
    private void getNextData(){
        presenter.loadMore(true,pageNo,pageCount,pageFlag,pageExtra);
    }
    /**
     * An index at or past the end of the loaded list, or a call before the list exists, is
     * ignored.
     */
    public void scrollToPosition(int position,boolean isJump){
        if(position<dataMapList.size()&&recyclerView!=null&&layoutManager!=null){
            scrollToPage(layoutManager,recyclerView,position,isJump);
        }
    }

    private void initCache(){
        Context context = getContext();
        new com.bravizo.model.utils.c_2(
                context
        );
    }

    /**
     * Rebinds the adapter to the given list and ends any pending refresh: both request flags clear
     * and the swipe spinner stops. dataMapList, which the getters and reports read, is replaced
     * only when an adapter exists.
     */
    public void setData(ArrayList<HashMap<String, Object>> dataList){
        prepareData(dataList);


        if(loadingMore||refreshRequested){
            loadingMore= false;
            refreshRequested= false;
        }
        if(swipeRefreshLayout!=null){
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        if(adapter!=null){
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
            this.dataMapList= dataList;
        }

    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOnRefreshDataListener(RefreshListener listener){
        onRefreshListener=listener;
    }

    private void prepareData(ArrayList sampleData){
    }

    /**
     * Stores the per-item statistics map keyed by file id, which setPraise, praise and refreshItem
     * later update, and pushes it to the adapter.
     */
    public void setMapCountBean(HashMap<String, ArticalStatCountBean> mapCountBean){
        this.countBeanMap = mapCountBean;
        if(adapter!=null) {
            adapter.setStatCounts(countBeanMap);
            adapter.notifyDataSetChanged();
        }
    }
    public void setEditorData(String editor_data){
        if(adapter!=null) {
            adapter.setSourceTag(editor_data);
            adapter.notifyDataSetChanged();
        }
    }
    public void setDataMap(HashMap detailMap){
        if(adapter!=null){
            adapter.setContentMap(detailMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rules as initRefresh: load-more only with a column, refresh never.
     */
    public void setCurrentColumn(Column mColumn) {
        column = mColumn;
        if(column==null){
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(false);
        }
        adapter.setColumn(column);
    }

    /**
     * Stores the flag and also uses it to show or hide the adapter's dividers.
     */
    public void setIsPrise(boolean b) {
        this.isPraise = b;

        if (adapter != null) {
            adapter.setShowDivider(b);
            adapter.notifyDataSetChanged();
        }
    }

    public void setColumnID(String columnId) {
        this.columnId = columnId;
        if (adapter != null) {
            adapter.setColumnId(columnId);
            adapter.notifyDataSetChanged();
        }
    }

    public void togglePlayPause(){
        if(paused){
            resumePlay();
        }else{
            pausePlay();
        }
    }

    /**
     * With looping off, a one-item list whose video completed is seeked to 0 first, as there is no
     * next page to go to; then the flags clear, the icon hides, and a play event is sent.
     */
    public void resumePlay(){
        if(!loopPlayback&&completed&&currentPosition==0&&dataList.size()==1){
            player.seekTo(0);
        }
        paused=false;
        completed= false;
        playIcon.setVisibility(View.GONE);
        player.start();
        reportPlayEvent("play",currentPosition);
    }
    /**
     * Builds an event for the item at index and hands it to the tracker manager; any failure, such
     * as a non-numeric fileID or an unparsable date, is caught and the event is dropped.
     */
    private void reportPlayEvent(String action,int index){
        try {
            String cdnurl = "";
            String pubDate = "";
            String title = "";
            String secinfo = "";
            String imgurl = "";
            if (dataMapList != null) {
                cdnurl = getVideoUrl(index);
                pubDate = (String) ((HashMap) dataMapList.get(index)).get("publishtime");
                title = getTitle(index);
                secinfo = getFileId(index);
                imgurl = (String) ((HashMap) dataMapList.get(index)).get("pic1");
            }
            playStats.setContentId(Integer.valueOf(secinfo));
            // For play, pause and ended, the statistics take the video length from the player when
            // not yet known, and ended returns the marker to 0.
            if(playStats!=null&&("play".equals(action)||"pause".equals(action)||"ended".equals(action))){
               if (playStats.videoLength==0&&player != null) {
                   playStats.videoLength= (int)player.getDuration();
               }
               if("ended".equals(action)){
                   playStats.lastMarkedPosition= 0;
               }
            }
            if (player != null) {
                // The extension is the text after the last dot of the URL: ".../clip.mp4" gives
                // "mp4"; a URL without a dot is used whole.
                String cdnUrlArr[] = cdnurl.split("\\.");
                String ext = "mp4";
                if (cdnUrlArr.length > 0) {
                    ext = cdnUrlArr[cdnUrlArr.length - 1];
                }
                String pubDateStr = "";
                if (!StringUtils.isEmpty(pubDate)) {
                    // Publish time text in yyyy-MM-dd HH:mm:ss form becomes epoch milliseconds
                    // written as text.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf2.parse(pubDate);
                    long pubTimestamp = date.getTime();
                    pubDateStr += pubTimestamp;

                }
                // ColumnInfo setters carry the event fields: title in icon, fileID in name, URL in
                // link, extension in type (replacing "smallvideo" set just before), cover image,
                // publish time in thumbnail, action in content, and current and total seconds in
                // description and share URL.
                ColumnInfo actionInfo = new ColumnInfo();
                actionInfo.setType("smallvideo");
                actionInfo.setIcon(title);
                actionInfo.setName(secinfo);
                actionInfo.setLink(cdnurl);
                actionInfo.setType(ext);
                actionInfo.setCover(imgurl);
                actionInfo.setThumbnail(pubDateStr);
                actionInfo.setContent(action);
                actionInfo.setDescription("" + currentSeconds);
                actionInfo.setShareUrl("" + durationSeconds);
                if(ReaderApplication.getInstace().trackerManager != null){
                    ReaderApplication.getInstace().trackerManager.notifyViewStart(actionInfo);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    SmallVideoListPlayerActivity activity;
    public void setVideoActivity(SmallVideoListPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the item liked locally, adds one to its count, and rebinds the counts on the holder at
     * currentPosition.
     */
    public void setPraise(String fvid) {

        if (countBeanMap != null) {
            ArticalStatCountBean mArticalStateBean = (ArticalStatCountBean) countBeanMap.get(fvid);
            mArticalStateBean.setIsPraise(1);
            mArticalStateBean.setCountPraise(mArticalStateBean.getCountPraise() + 1);
            adapter.setStatCounts(countBeanMap);
        }
        VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        adapter.bindCounts(holderInfo, fvid);

    }

    public void refreshItem(int position) {

        if (adapter != null) {
            adapter.setStatCounts(countBeanMap);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * With isPraised true a like event is reported for fileId; false only shows the already-liked
     * message.
     */
    public void praise(boolean isPraised, String fileId) {

        if (isPraised) {

            EventReporter.getInstance().reportEvent("" + fileId, "0", "2", "0",
                    new DataCallback<EventResponse>() {

                        @Override
                        public void onFail(EventResponse result) {
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(EventResponse result) {

                            // isPraise is read again from PriseManager on every response, whether
                            // it succeeded or not.
                            isPraise = com.raltetix.news.yuanherb.newsdetail.model.PriseManager.getInstance().isPrised("" + fileId);
                            if (result.isSuccess()) {
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                if (countBeanMap != null) {
                                    ArticalStatCountBean arcTemp = (ArticalStatCountBean) countBeanMap.get(fileId);
                                    arcTemp.setIsPraise(1);
                                    // The count becomes the server's value when larger, else local
                                    // plus one: local 5 with server 7 gives 7, and with server 5
                                    // gives 6.
                                    if (result.getCountPraise() > arcTemp.getCountPraise()) {
                                        arcTemp.setCountPraise(result.getCountPraise());
                                    } else {
                                        arcTemp.setCountPraise(arcTemp.getCountPraise() + 1);
                                    }
                                    adapter.setStatCounts(countBeanMap);
                                    VideoListAdapter.VideoViewHolder holderInfo = (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                                    adapter.bindCounts(holderInfo, fileId);
                                }
                            } else {
                                ToastUtils.show(getResources().getString(R.string.prise_failed));
                            }
                        }
                    });
        } else {

            ToastUtils.show(getResources().getString(R.string.had_prise));

        }

    }

    public void setCommentDiscuss(int count) {

        if (adapter != null) {
            adapter.setPosition(count);
            adapter.notifyDataSetChanged();
        }

    }

    public void setRelatedData(List<SmallRelatedVideoBean> original_sphotovideo) {

        if (adapter != null) {
            adapter.setVideoList(original_sphotovideo);
            adapter.notifyDataSetChanged();
        }

    }

    public void setRelatedListData(HashMap<String, List<SmallRelatedVideoBean>> relatedListDatas) {

        if (adapter != null) {

            adapter.setRelatedCacheMap(relatedListDatas);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Creates the presenter with this view as its request service, so its results arrive at
     * getNewData, getNextData and setHasMoretData; load-more cannot run before this.
     */
    public void setColumn(Column column){
        ColumnViewState viewState= new ColumnViewState();
        viewState.context= getContext();
        viewState.requestService= this;
        viewState.column= column;

        presenter= new NewsListPresenter(viewState);
    }

    NewsListPresenter presenter;
    Column column;
    String columnId;
    String aid;
    private ArrayList dataMapList;
    HashMap countBeanMap;
    boolean isPraise;


    /**
     * Stores the paging cursor from the latest response; getNextData sends these values back
     * unchanged.
     */
    @Override
    public void setHasMoretData(boolean hasMoreData, int pageNo, int pageCount, int pageFlag, int pageExtra) {
        this.hasMoreData = hasMoreData;
        this.pageNo = pageNo;
        this.pageCount = pageCount;
        this.pageFlag = pageFlag;
        this.pageExtra = pageExtra;
    }

    @Override
    public void setSubColumn(NewColumn subColumn, ArrayList datas) {

    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showTenantExpireDialog(String msg) {

    }

    @Override
    public void startLoadNetData(boolean isLoading, boolean isCleanCache) {

    }

    /**
     * When the view leaves the window after data has loaded, analytics gets a play stop for the
     * current item if the config enables it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if(dataMapList!=null) {
            if (currentPosition > -1) {
                ReaderApplication app = ReaderApplication.getInstace();
                if (app.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    if (analytics == null)
                        analytics = AnalyticsTracker.getInstance(getContext());
                    analytics.onPlayStop(getFileId(currentPosition), getVideoUrl(currentPosition));
                }
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Appends a further page. An empty page marks reachedEnd, which onCompletion reads to wrap to
     * the first item; otherwise StringUtils.getNewItems picks the items to add. The load-more
     * footer finishes in every case.
     */
    @Override
    public void getNextData(int allCount, ArrayList nextData) {
        if (!(nextData.size() > 0)) {
            if (nextData.size() == 0) {
                reachedEnd = true;
            }
        } else {

            reachedEnd= false;
            try {

                ArrayList tmpAList = StringUtils.getNewItems(dataList, nextData,pageCount);
                if (tmpAList.size() > 0) {
                    dataList.addAll(tmpAList);


                    ArrayList<HashMap<String, String>> sampleData=new ArrayList<>();
                    if(dataList!=null&&dataList.size()>0) {

                        SparseArray<String> correlationTable=new SparseArray<>();
                        for(int i=0;i<dataList.size();i++){
                            String tmpVid= Md5Util.md5(""+(String) ((HashMap) dataList.get(i)).get("fileID"));

                            // Every item, old and new, is added to the player again under its uid
                            // on each load, and the index table is rebuilt in full.
                            addUrl((String) ((HashMap) dataList.get(i)).get("videoUrl"),tmpVid);
                            correlationTable.put(i,tmpVid);
                        }
                        setData(dataList);
                        setCorrelationTable(correlationTable);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        if(smartRefreshLayout!=null)
            smartRefreshLayout.finishLoadMore();
    }

    public interface RefreshListener{
        void onRefresh();
    }

    MaterialProgressBar progressBar;

    public boolean completed;

    public boolean reachedEnd;

    /**
     * Background entry, or an already paused view, goes through pausePlay, which sends a pause
     * event and shows the icon; returning to the foreground resumes unless the item was deleted.
     */
    public void setOnBackground(boolean isOnBackground){
        inBackground=isOnBackground;
        if(paused){
            pausePlay();
        }else if(isOnBackground){
            pausePlay();
        }else{
            if(activity.isDelete){
            }else {
                resumePlay();
            }
        }
    }

    /**
     * Same choices as setOnBackground, but pausing calls player.pause directly, so paused stays as
     * it was and no pause event or icon change happens.
     */
    public void setOnStateBackground(boolean isOnBackground){
        inBackground=isOnBackground;
        if(paused){
            player.pause();
        }else if(isOnBackground){
            player.pause();
        }else{
            if(activity.isDelete){
            }else {
                resumePlay();
            }
        }
    }

    /**
     * Replaces the index-to-uid table as a whole; each load builds a new one.
     */
    public void setCorrelationTable(SparseArray<String> correlationTable) {
        CorrelationTable = correlationTable;
    }
}
