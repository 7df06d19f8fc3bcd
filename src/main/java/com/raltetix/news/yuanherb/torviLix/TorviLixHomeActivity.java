/*
 * Shows a column's news as a stack of swipeable cards, one ViewPager page per column, with a tab
 * bar above the pages and action buttons (like, comment, share, audio) below. loadColumns fetches
 * and filters the columns, initTabBar builds either a centred gallery tab bar (three or more
 * columns) or a plain horizontal bar, and initViewPager creates one SlideRootView and
 * SlideInfoAdapter per bound page, kept in maps keyed by pager position. Tab and pager movement
 * are kept in step through WeakHandler message codes and the shared scrolling flags in
 * TorviLixVideoHelper, which also stop requestPageData while anything is moving. A
 * NewsListPresenter answers through getNewData and getNextData, which post refreshPageData. The
 * top card of the current page then drives updateBottomViewData, which also wires
 * sentence-by-sentence text-to-speech.
 */
package com.raltetix.news.yuanherb.torviLix;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.torviLix.adapter.GalleryLayoutManager2;
import com.raltetix.news.yuanherb.torviLix.adapter.TabItemTransformer;
import com.raltetix.news.yuanherb.torviLix.adapterniubility.SimpleIndicatorView;
import com.raltetix.news.yuanherb.torviLix.widget.SlideRootView;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.fragments.DetailLivingFragment;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.HtmlUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.alibaba.fastjson.JSON;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import app.adapter2.GalleryAdapter;
import app.adapter2.ListAdapter2;
import app.adapter2.SlideInfoAdapter;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;

import callback.DataCallback;

import carousel.AutoPlayPagerAdapter;
import carousel.ItemHolder;
import carousel.ViewHolder;

import app.torvilix.TorviLixVideoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.DeviceUtils;
import logging.Logger;

import app.request.ApiClient;

import app.callback2.NewsListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.audio.player.PlaybackEventDispatcher;
import app.audio.player.PlaybackListener;

import app.crypto.NewsListPresenter;

import share.ShareHelper;

import slide.SlideItemTouchCallback;

import toast.ToastUtils;

import app.bean.ArticleDetail;

/**
 * Receives list results from the presenter through NewsListView, and playback start and pause
 * events through PlaybackListener. It is registered with PlaybackEventDispatcher in initView and
 * onRestart and removed in onStop.
 */
public class TorviLixHomeActivity extends BaseActivity implements NewsListView, PlaybackListener {
    @BindView(com.raltetix.news.yuanherb.R.id.topTabBar) RecyclerView topTabBar;
    @BindView(com.raltetix.news.yuanherb.R.id.viewPager)
    ViewPagerSlide viewPager;
    @BindView(com.raltetix.news.yuanherb.R.id.ratioFrameLayout)
    public RatioFrameLayout ratioFrameLayout;

    /**
     * Column whose data is requested and shown. loadColumns sets it to the first kept column, and
     * tab clicks, tab selection and pager settling replace it.
     */
    private NewColumn currentColumn;
    /**
     * Id of the column last actually requested. requestPageData compares it with currentColumn so
     * that repeated selection of the same column sends no new request.
     */
    private int currentColumnId;
    /**
     * Column id passed to the column-list request. getBundleExtras fills it from the "cid" extra,
     * or "-1" when that is empty.
     */
    private String columnCid;
    /**
     * Paging state for load-more, copied from the presenter in setHasMoretData. moreCount of -1
     * means no page size is known yet, so requestPageData derives it from newsList.
     */
    private int moreCursor = 0;
    private int moreCount = -1;
    private int moreLastFileId = 0;
    int moreFlag = 0;

    /**
     * Visible columns after filtering. The same list instance feeds the tab adapters and the pager
     * adapter, so index i names the same column in all three.
     */
    private ArrayList columnList = new ArrayList();
    /**
     * Items of the current column: replaced by getNewData, extended by getNextData, and used for
     * the first load-more cursor.
     */
    private ArrayList newsList = new ArrayList();


    private BasePresenter presenter;
    /**
     * Last pager positionOffset forwarded to the tab bar. A repeated identical offset is not
     * forwarded again.
     */
    private float lastScrollOffset = 0f;

    /**
     * Start position handed to GalleryLayoutManager2.attach. onItemSelected reduces it modulo the
     * tab count.
     */
    private int galleryOffset = GalleryLayoutManager2.INITIAL_POSITION;
    private GalleryLayoutManager2 galleryLayoutManager;
    /**
     * Forces requestPageData to reload even when the column id has not changed. It is set when a
     * page is bound or a tab is selected, and cleared when a request goes out.
     */
    private boolean needRefresh = false;
    private GalleryAdapter tabAdapter;
    private GalleryAdapter smallTabAdapter;
    /**
     * Direction of the last vertical scroll on a card list. Read on ACTION_UP to choose between a
     * pull-to-refresh style reload and the "no more" toast.
     */
    private boolean isSwipingDown = true;
    /**
     * Set by a tab click so the delayed realignment in onItemScrolled leaves the pager where the
     * click put it. Cleared by that delayed runnable.
     */
    private boolean isTabClicked = false;
    /**
     * True when fewer than three columns are shown. It selects the small tab bar, smooth pager
     * scrolling and the message-5 path in requestPageData.
     */
    private boolean isFewColumns = false;
    @BindView(com.raltetix.news.yuanherb.R.id.indicator)
    SimpleIndicatorView simpleIndicatorView;
    /**
     * Pager scrollX captured when the tab bar is touched or a tab is selected. onItemScrolled
     * scrolls back to it when the pager ends up on a different page boundary.
     */
    private int lastScrollX = 0;
    /**
     * Lets the touch handler read the centre tab only on the first DOWN or MOVE of a gesture. UP
     * and CANCEL reset it.
     */
    private boolean isTabBarIdle = true;

    @BindView(com.raltetix.news.yuanherb.R.id.shadow_layout_child)
    RelativeLayout shadow_layout_child;
    /**
     * Left edges for the small tab bar: one when the first tab is selected, the other for any
     * other tab. Computed in initTabBar.
     */
    private int firstTabLeft;
    private int otherTabLeft;
    /**
     * Set when a refresh is started by pulling down on an untouched card stack. getNewData shows
     * the "no new content" toast only while this is set and the data is unchanged.
     */
    private boolean pendingNoMoreTip = false;

    /**
     * Pager item and centre tab recorded when a drag starts. -1 means not yet recorded. They are
     * used to restore the tab bar when the pager returns to the same page.
     */
    private long lastViewPagerPosition = -1;
    private long lastTabPosition = -1;

    /**
     * Adapters and card views of bound pages, keyed by pager position. bindSlidePage overwrites an
     * entry each time a page is rebound.
     */
    private HashMap pageAdapterMap = new HashMap();
    private HashMap slideRootViewMap = new HashMap();
    /**
     * Index into columnList of the page treated as current. Written from the indicator, tab clicks
     * and the first page selection, and clamped by updateCurrentPosition.
     */
    public volatile int currentViewPagerPosition = 0;



    /**
     * True until the first page selection, which makes onSlideSelected request data without any
     * tab bookkeeping.
     */
    private boolean isFirstLoad = true;
    /**
     * Article id to read aloud. It is parsed with Integer.valueOf in loadAndSpeakArticle, so it
     * must hold digits.
     */
    private String currentFileId = "0";

    private SpeechSynthesizer speechSynthesizer;
    /**
     * Reports speech engine start-up. A non-zero code is shown as a toast with the code appended
     * to the error text.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Logger.info(TAG_LOG, "InitListener init() code = " + code);
            if (code != 0) {
                ToastUtils.show( getResources().getString(com.raltetix.news.yuanherb.R.string.live_init_error)+ code);
            }
        }
    };
    /**
     * Only "cloud" makes initSpeechConfig apply the stored voice, speed, pitch and volume. Any
     * other value selects the local engine with an empty voice name.
     */
    private String engineType = "cloud";
    /**
     * isPlaying tracks whether the play/pause icon should show pause. isSpeaking is true between
     * onSpeakBegin and completion or stop.
     */
    private boolean isPlaying;
    private boolean isSpeaking;
    private String voiceName;
    /**
     * Set after the last sentence has been read. resumeSpeech then fetches the article again
     * instead of resuming the finished engine.
     */
    private boolean needAudioReload;


    /**
     * Sentence chaining: each sentence is spoken separately, and a completion without error starts
     * the next one through speakNextSentence. An error only shows its description, so reading
     * stops there.
     */
    private SynthesizerListener speechListener = new SynthesizerListener() {

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            bufferProgress = percent;

        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                isPlaying = false;
                speakNextSentence();
            } else {
                ToastUtils.show(error.getPlainDescription(true));
            }
            // Cleared after both outcomes, including after speakNextSentence has already queued
            // the next sentence.
            isSpeaking = false;
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, android.os.Bundle arg3) {
        }

        // Shows the pause icon on both the floating panel and the bottom audio button when speech
        // starts.
        @Override
        public void onSpeakBegin() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
            isSpeaking = true;
            isPlaying = true;
            setVideoPlayIcon(true);

        }

        @Override
        public void onSpeakPaused() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
            setVideoPlayIcon(false);
            isPlaying = false;

        }

        // Progress is only stored in speakProgress and logged; it does not drive any view.
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            speakProgress = percent;
            Logger.verbose(TAG_LOG, TAG_LOG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);

        }


        @Override
        public void onSpeakResumed() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
            setVideoPlayIcon(true);
            isPlaying = true;

        }
    };

    /**
     * Index of the sentence being read. -1 means before the first, because speakNextSentence
     * increments before reading.
     */
    private int speakIndex = -1;
    private int bufferProgress = 0;
    private int speakProgress = 0;
    @BindView(com.raltetix.news.yuanherb.R.id.topView)
    View topView;
    @BindView(com.raltetix.news.yuanherb.R.id.audio_icon)
    ImageView audio_icon;
    @BindView(com.raltetix.news.yuanherb.R.id.audio_layout)
    RelativeLayout audio_layout;

    /**
     * Article text split into sentences by loadAndSpeakArticle and consumed in order by
     * speakNextSentence.
     */
    private ArrayList speakSentences = new ArrayList();
    @BindView(com.raltetix.news.yuanherb.R.id.slide_item_bottom_layout)
    public RelativeLayout slide_item_bottom_layout;
    private AutoPlayPagerAdapter viewPagerAdapter;

    @BindView(com.raltetix.news.yuanherb.R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.pic) public ImageView pic;
    @BindView(com.raltetix.news.yuanherb.R.id.title) public TextView title;
    @BindView(com.raltetix.news.yuanherb.R.id.content) public TextView content;
    @BindView(com.raltetix.news.yuanherb.R.id.video_play_icon) public ImageView video_play_icon;

    @BindView(com.raltetix.news.yuanherb.R.id.black_bg)
    public RelativeLayout black_bg;
    @BindView(com.raltetix.news.yuanherb.R.id.living_status_layout)
    public View living_status_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.living_status_tv)
    public TextView living_status_tv;

    @BindView(com.raltetix.news.yuanherb.R.id.topBarSmall)
    androidx.recyclerview.widget.RecyclerView topBarSmall;
    @BindView(com.raltetix.news.yuanherb.R.id.home_icon)
    ImageView home_icon;



    @BindView(com.raltetix.news.yuanherb.R.id.share_layout)
    View share_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.share_icon)
    ImageView share_icon;

    @BindView(com.raltetix.news.yuanherb.R.id.comment_layout)
    View comment_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.comment_icon)
    ImageView comment_icon;
    @BindView(com.raltetix.news.yuanherb.R.id.comment_count)
    TextView comment_count;





    /**
     * Holds the activity weakly, so delayed messages do not keep a finished activity alive; each
     * message is dropped once the activity has been collected. The codes are: 1 nudge the tab bar,
     * 2 commit the pager position and load, 3 debounce into 2, 4 realign the tab bar, and 5 select
     * a tab in the small bar.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference activityRef;

        public WeakHandler(TorviLixHomeActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TorviLixHomeActivity host = (TorviLixHomeActivity) activityRef.get();
            if (host != null) {

                switch (msg.what) {
                    case 1:
                        // arg2 carries the drag direction (0 means left) and arg1 the pixel
                        // amount.
                        boolean isDirectionLeft = msg.arg2 == 0;
                        int scrollOffset = msg.arg1;
                        Logger.debug(TAG_LOG, "lastScrollViewPagerXOffset:" + host.lastScrollOffset+" scrollX:"+scrollOffset);
                        // Skips zero offsets and a value equal to the last pager offset, so the
                        // empty message 1 sent before each real one moves nothing.
                        if (scrollOffset != host.lastScrollOffset && scrollOffset != 0) {

                            host.topTabBar.smoothScrollBy(isDirectionLeft ? scrollOffset : -scrollOffset, 0);
                        }

                        break;
                    // Commits the pager's settled page: it reads the indicator position, makes
                    // that column current and requests its data.
                    case 2:
                        host.updateCurrentPosition();
                        host.currentColumn = (NewColumn) host.columnList.get(host.currentViewPagerPosition);
                        // The tab-bar flag must be cleared first, because requestPageData refuses
                        // to load while either scrolling flag is set.
                        TorviLixVideoHelper.isTabBarScrolling = false;
                        host.requestPageData(false);
                        Logger.debug(TAG_LOG, "顶部tabBar请求数据:" + host.currentColumn.columnName);
                        break;
                    // Sent 120 ms after the tab bar is released. Removing pending 2s before
                    // re-posting collapses several releases into one load, and only when a centre
                    // tab view exists.
                    case 3:
                        if (host.galleryLayoutManager != null) {
                            final View duScaleLayoutViewStart = host.galleryLayoutManager.getCenterView();
                            if (duScaleLayoutViewStart != null) {
                                final int cur = (int) duScaleLayoutViewStart.getTag();
                                removeMessages(2);
                                sendEmptyMessageDelayed(2, 10);
                            }
                        }
                        break;
                    // arg1 non-zero scrolls the bar to that position, then by 2 px. A message with
                    // arg1 0, including sendEmptyMessage(4), instead returns the bar to
                    // galleryLayoutManager.currentPosition when the centre tab differs from it.
                    case 4:
                        if (host.galleryLayoutManager != null) {
                            int lastPosition = host.galleryLayoutManager.currentPosition;
                            int position = msg.arg1;
                            if (position != 0) {
                                host.topTabBar.stopScroll();
                                host.topTabBar.smoothScrollToPosition(position);
                                host.topTabBar.smoothScrollBy(2, 0);
                            } else {
                                final View duScaleLayoutViewEnd = host.galleryLayoutManager.getCenterView();
                                if (duScaleLayoutViewEnd != null) {
                                    int currentIndex = (int) duScaleLayoutViewEnd.getTag();

                                    if(lastPosition!=currentIndex) {
                                        host.topTabBar.smoothScrollToPosition(lastPosition);
                                        host.galleryLayoutManager.currentPosition = lastPosition;
                                        host.topTabBar.smoothScrollBy(2, 0);
                                    }

                                }
                            }
                        }
                        break;

                    // Small-bar selection: it marks the tab, moves the pager to that page and,
                    // after the next layout pass, shifts the bar so the selected tab sits at its
                    // precomputed left edge.
                    case 5:

                        final int position = msg.arg1;
                        host.smallTabAdapter.selectedPosition = position;
                        host.topBarSmall.post(new Runnable() {
                            @Override
                            public void run() {
                                host.topBarSmall.setLeft(position == 0 ? host.firstTabLeft : host.otherTabLeft);
                                host.smallTabAdapter.notifyDataSetChanged();
                            }
                        });

                        host.viewPager.setCurrentItem(position);



                        break;
                }

            }
        }
    }

    private WeakHandler mHandler;

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Fetches the columns for columnCid and keeps only those that are not hidden and whose
     * columnStyle is in a fixed set of seven style names. The kept list then builds the tab bar
     * and the pages. When the response holds no columns at all, the action buttons are hidden
     * instead. Null or empty responses and failures change nothing.
     */
    private void loadColumns() {


        ApiClient.getInstance().getColumnList(String.valueOf(columnCid), "",  new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);

                    columnList.clear();
                    if (columnsResponse.columns.size() > 0) {
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            final NewColumn item = columnsResponse.columns.get(i);
                            final String columnStyle = item.columnStyle;
                            // A column with a style outside this set is dropped even when it is
                            // not hidden. If every column is dropped, initTabBar still runs with
                            // an empty list.
                            boolean allowColumns = columnStyle.equals("新闻") || columnStyle.equals("新闻icon") ||columnStyle.equals("直播") || columnStyle.equals("音频") || columnStyle.equals("活动") || columnStyle.equals("小视频") || columnStyle.equals("视频");
                            if (item.isHide == 0&&allowColumns) {
                                // The first kept column becomes current only if none was chosen
                                // earlier.
                                if (currentColumn == null) {
                                    currentColumn = item;
                                }
                                columnList.add(item);

                            }
                        }
                        initTabBar();
                    }else{
                        like_layout.setVisibility(View.GONE);
                        comment_layout.setVisibility(View.GONE);
                        audio_layout.setVisibility(View.GONE);
                        share_layout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFail(String data) {

            }
        });
    }

    private boolean isTouchLocked;

    /**
     * Takes the page index from the indicator and wraps anything past the end to 0. For example,
     * with 4 columns an indicator value of 5 becomes 0.
     */
    private void updateCurrentPosition() {
        currentViewPagerPosition = simpleIndicatorView.currentPosition;
        if(currentViewPagerPosition>columnList.size()-1){
            currentViewPagerPosition=0;
        }

    }

    /**
     * Advances to the next sentence or finishes. With 3 sentences the index goes -1→0, 1, 2. After
     * the third completes it becomes 3, which exceeds 2, so it resets to -1, pauses, shows the
     * start icon and sets needAudioReload so the next resume re-fetches.
     */
    private void speakNextSentence() {
        speakIndex++;
        if (speakIndex > speakSentences.size() - 1) {
            speakIndex = -1;
            pauseSpeech();
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
            isPlaying = false;
            needAudioReload = true;
            setVideoPlayIcon(false);
        } else {
            String sentence = (String) speakSentences.get(speakIndex);
            fly_audio_title.setText(sentence);
            speakText(sentence);
            needAudioReload = false;
        }
    }


    /**
     * Loads only when the column changed, a refresh is forced or more items are wanted, and never
     * while the tab bar or pager is moving. For example, selecting the already loaded column 12
     * with needRefresh false only logs. Each request builds a new NewsListPresenter with this
     * activity as requestService, so results come back through getNewData or getNextData.
     */
    private void requestPageData(boolean isLoadMore) {
        if(currentColumn==null){
            return;
        }
        if (currentColumn.columnID != currentColumnId || needRefresh || isLoadMore) {
            if (TorviLixVideoHelper.isTabBarScrolling || TorviLixVideoHelper.isViewPagerScrolling) {
                Logger.debug(TAG_LOG, "正在滑动，不请求数据isTabBarScrolling：" + TorviLixVideoHelper.isTabBarScrolling + "  isViewPagerScrolling：" + TorviLixVideoHelper.isViewPagerScrolling);
            } else {
                needRefresh = false;
                // Recorded before the request goes out, so a second call for the same column is
                // skipped until something sets needRefresh.
                currentColumnId = currentColumn.columnID;
                Logger.debug(TAG_LOG, "请求的接口数据：currentColumn:" + currentColumn.columnName);
                ColumnViewState columnViewState = new ColumnViewState();
                columnViewState.context = mContext;
                columnViewState.requestService = this;
                columnViewState.column = Column.NewColumn2ColumnBean(currentColumn);
                NewsListPresenter newsListPresenter = new NewsListPresenter(columnViewState);
                presenter = newsListPresenter;
                newsListPresenter.version = "1";

                if (isLoadMore) {
                    // On the first load-more the page size is taken from newsList and, if no id is
                    // known yet, the cursor id from its last item's fileID. For example, 10 items
                    // ending with fileID "345" give moreCount 10 and moreLastFileId 345. This
                    // requires a non-empty newsList with numeric ids.
                    if (moreCount == -1) {
                        moreCount = newsList.size();
                        if(moreLastFileId<=0) {
                            moreLastFileId = Integer.valueOf((String) ((HashMap) newsList.get(newsList.size() - 1)).get("fileID"));
                        }
                    }
                    ((NewsListPresenter)presenter).loadMore(true, moreCursor, moreCount, moreLastFileId, moreFlag);
                } else {
                    // With three or more columns the fresh presenter's onDestroy is called
                    // directly. With fewer, it is called only when the current page has no items
                    // yet, and message 5 then brings the small tab bar and pager to
                    // currentViewPagerPosition.
                    if(!isFewColumns){
                        newsListPresenter.onDestroy();
                    }else{
                        ListAdapter2 currentPageSlideAdapter = getCurrentPageSlideAdapter();
                        if(currentPageSlideAdapter==null||currentPageSlideAdapter.getAllItems().size()<=0){
                            presenter.onDestroy();
                        }
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = currentViewPagerPosition;
                        mHandler.sendMessage(message);


                    }

                }
            }
        } else {
            Logger.debug(TAG_LOG, "请求的接口数据是当前栏目，不重新请求:" + currentColumn.columnName);
        }
    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }


    /**
     * Builds the pager adapter whose pages are the columns. Its overrides forward drag offsets to
     * the tab bar, record the positions at drag start, realign tabs when a drag ends on the same
     * page, and bind a card stack with its touch handling into each page.
     */
    private void initViewPager() {

        viewPagerAdapter = new AutoPlayPagerAdapter(viewPager, simpleIndicatorView) {
            @Override
            public void onPageScrolledWithDirection(int position, float positionOffset, int positionOffsetPixels, boolean isDirectionLeft) {

                super.onPageScrolledWithDirection(position, positionOffset, positionOffsetPixels, isDirectionLeft);
              Logger.debug(TAG_LOG, "lastScrollViewPagerXOffset:" + lastScrollOffset+" positionOffset:"+positionOffset+" positionOffsetPixels:"+positionOffsetPixels);

                // While the pager is dragged, the tab bar is nudged by up to 20 dp, scaled by how
                // far into the page the drag is and folded back after 0.6. For example, at density
                // 3 maxWidth is 60 px: offset 0.3 gives 18 px, and 0.8 gives 0.2 × 60 = 12 px.
                // Half of that is sent as message 1.
                if ((TorviLixVideoHelper.isViewPagerScrolling) && positionOffset > 0) {
                    if (lastScrollOffset == positionOffset) {

                    } else {

                        int maxWidth = DensityUtils.dip2px(mContext,20);

                        float offsetRatio = positionOffset > 0.6 ? 1 - positionOffset : positionOffset;

                        int distance = (int) (maxWidth * offsetRatio);
                        mHandler.sendEmptyMessage(1);
                        Message message = new Message();
                        message.arg1 = distance/2;
                        message.arg2 = isDirectionLeft ? 0 : 1;
                        message.what = 1;
                        mHandler.sendMessage(message);
                        lastScrollOffset = positionOffset;
                        Logger.info(TAG_LOG, "handler一次："+distance);
                    }
                }
                if(!TorviLixVideoHelper.isTabBarScrolling) {
                    // A finger held still on the same page reports zero offsets. If the centre tab
                    // has drifted from the tab recorded at drag start, message 4 restores it.
                    if (positionOffset == 0 && positionOffsetPixels == 0) {
                        //现象：viewpager手指触动着不动时
                        if (galleryLayoutManager != null) {
                            if (lastViewPagerPosition == position) {
                                final View duScaleLayoutViewStart = galleryLayoutManager.getCenterView();
                                if (duScaleLayoutViewStart != null) {
                                    final int th = (int) duScaleLayoutViewStart.getTag();
                                    if (th != lastTabPosition && galleryLayoutManager.currentPosition > 0) {
                                        Message message = new Message();
                                        message.what = 4;
                                        message.arg1 = galleryLayoutManager.currentPosition;
                                        mHandler.sendMessage(message);
                                        Logger.info(TAG_LOG, "手指按下滑动着不动位置了，但是按下时的tab下标和当前滑动过去的tab下标不一致，还原按下时的tab下标："+galleryLayoutManager.currentPosition);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // Pager scroll states: 1 dragging, 0 idle, 2 settling. Dragging records the starting
            // page and tab. Idle on a new page stops speech and schedules the load; idle on the
            // same page restores the tab.
            @Override
            public void onScrollStateChanged(int state) {

                super.onScrollStateChanged(state);

                // Seeds the starting page once for the gallery layout, so the first comparison in
                // onSlideSelected has a value.
                if(lastViewPagerPosition<=0&&!isFewColumns) {
                    lastViewPagerPosition = viewPager.getCurrentItem();
                }

                if(state==1){
                    TorviLixVideoHelper.isViewPagerScrolling = true;
                    TorviLixVideoHelper.isViewPagerTouched = true;
                    lastViewPagerPosition = viewPager.getCurrentItem();
                    if(galleryLayoutManager!=null) {
                       // A currentPosition of 0 is treated as unset and replaced by the centre
                       // tab's tag.
                       if(galleryLayoutManager.currentPosition==0) {
                           final View duScaleLayoutViewStart = galleryLayoutManager.getCenterView();
                           if (duScaleLayoutViewStart != null) {
                               final int th = (int) duScaleLayoutViewStart.getTag();
                               galleryLayoutManager.currentPosition = th;
                           }
                       }
                        lastTabPosition = galleryLayoutManager.currentPosition;

                    }
                }else if(state==0 || state==2){
                    TorviLixVideoHelper.isViewPagerScrolling = false;
                    // Landing on another page hides and pauses the reading panel, then debounces
                    // the data load through message 2 after 120 ms so a quick further drag cancels
                    // it.
                    if(state==0) {
                        final int currentItem = viewPager.getCurrentItem();
                        if(lastViewPagerPosition!=currentItem) {
                            fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                            pauseSpeech();
                            isPlaying = false;
                            mHandler.removeMessages(2);
                            Logger.debug(TAG_LOG, "viewpager state=0请求数据，也调用handler2:"+currentColumn.columnName);
                            mHandler.sendEmptyMessageDelayed(2,120);
                        }else {


                            // The pager settled back on its starting page, so the tab bar is sent
                            // back to the tab recorded at drag start if it moved.
                            if (galleryLayoutManager != null) {
                                if (galleryLayoutManager.currentPosition != lastTabPosition) {
                                    Message message = new Message();
                                    message.what = 4;
                                    message.arg1 = (int) lastTabPosition;
                                    mHandler.sendMessage(message);

                                }
                            }
                        }
                    }
                }

            }


            @Override
            public void onItemAttached(ItemHolder holder, int position, Object item) {
                attachSlidePage((ViewHolder) holder, position, (NewColumn) item);
            }

            @Override
            public void bindItem(ItemHolder holder, int position, Object item) {
                bindSlidePage((ViewHolder) holder, position, (NewColumn) item);
            }

            @Override
            public int getLayoutRes(int viewType, Object item) {
                return getSlideLayoutRes(viewType, (NewColumn) item);
            }

            public void attachSlidePage(ViewHolder holder, int position, NewColumn item) {
            }

            // Each bind creates a fresh SlideInfoAdapter for the page's RecyclerView and stores it
            // and the view under the page position. Earlier data in a previous adapter is not
            // carried over. needRefresh is set so the next request reloads even the same column.
            public void bindSlidePage(ViewHolder holder, final int position, NewColumn item) {

                needRefresh = true;
                final SlideRootView slideRootView = holder.view.findViewById(com.raltetix.news.yuanherb.R.id.rvContent);
                final SlideInfoAdapter adapter = new SlideInfoAdapter(mContext, true);

                slideRootView.setAdapter(adapter);

                ListAdapter2 prevAdapter = (SlideInfoAdapter) pageAdapterMap.get(position);
                if (prevAdapter != null) {
                    List dataList = prevAdapter.getAllItems();
                    Logger.debug(TAG_LOG, "dataList:"+dataList.size());

                }

                pageAdapterMap.put(position, adapter);
                slideRootViewMap.put(position,slideRootView);

                //设置swipe回调，用在清空之后触发更新底部
                adapter.setListener(new ListAdapter2.DataListener() {
                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onItemChanged(int position, Object restoreObj) {

                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("swipe:");
                        stringBuilder.append(restoreObj);
                        stringBuilder.append(" currentPosition:");
                        stringBuilder.append(position);


                        // A swipe that exposes a new top card reports it here, and the bottom
                        // buttons are rebuilt from it. Non-map objects are ignored.
                        if(restoreObj!=null&&restoreObj instanceof HashMap){
                            updateBottomViewData((HashMap) restoreObj);
                        }

                    }

                    @Override
                    public void onDataChanged() {

                    }

                    // The adapter asks for the next page near its end, which becomes a load-more
                    // request for the current column.
                    @Override
                    public void load(Object articleDetail) {
                        requestPageData(true);
                    }

                    @Override
                    public void onItemReady(Object articleDetail) {

                    }
                });


                GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        onSlideFinished();

                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }
                    // GestureDetector's distanceY is the previous y minus the current y, so a
                    // positive value means the finger moved up. While a card swipe holds
                    // isTouchLocked, the top view is not moved. Only a downward scroll that moves
                    // the top view consumes the event.
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (e1 == null||e2 == null) {
                            return false;
                        }
                        float y1 = e1.getY();
                        float y2 = e2.getY();


                        if(distanceY>0) {
                            isSwipingDown = false;
                            if(!isTouchLocked) {

                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("上滑===========");
                                stringBuilder.append("   滑动距离：");
                                stringBuilder.append(distanceY);

                                // y1 - y2 is passed as the vertical velocity term, so a longer
                                // total drag grows the stacked-card spread computed in
                                // moveTopView.
                                moveTopView(false, false, Math.abs(distanceY), 0, y1 - y2);
                            }

                        }else{
                            isSwipingDown = true;
                            if(!isTouchLocked) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("下滑===========");
                                stringBuilder.append("   滑动距离：");
                                stringBuilder.append(distanceY);

                                moveTopView(true, false, Math.abs(distanceY), 0, y1 - y2);

                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    // A tap opens the current page's top card, which is the last item in the
                    // adapter, through SubAdapter's click handling. An empty page does nothing.
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        SubAdapter subAdapter = new SubAdapter();
                        subAdapter.context = mContext;
                        List items = adapter.getItems();
                        if(items!=null&&items.size()>0) {
                            HashMap lastItem = (HashMap) items.get(items.size() - 1);
                            subAdapter.onItemClick(null, lastItem);
                        }
                        return false;
                    }
                });


                slideRootView.getSlideRecyclerview().setOnTouchListener(new View.OnTouchListener() {


                    // On finger lift: with no swiped-away cards and a downward drag, a reload
                    // starts and pendingNoMoreTip is armed. An upward drag with a single card
                    // shows the "no more content" toast. Both end in onSlideFinished, and the
                    // event is still passed to the gesture detector, whose result decides
                    // consumption.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        final int action = event.getAction();
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("action:");
                        stringBuilder2.append(action);
                        if (action == MotionEvent.ACTION_UP) {

                            ListAdapter2 currentPageSlideAdapter = getCurrentPageSlideAdapter();

                            List removedItems = currentPageSlideAdapter.getRemovedItems();
                            List items = currentPageSlideAdapter.getItems();
                            if(removedItems.size()<=0&&isSwipingDown){
                                pendingNoMoreTip = true;
                                presenter.onDestroy();
                            }else if(items.size()==1&&!isSwipingDown){
                                ToastUtils.show("无更多内容");
                            }

                            onSlideFinished();

                        }
                        return gestureDetector.onTouchEvent(event);
                    }
                });
                // isTouchLocked is held from swipe start to swipe end so vertical scrolling does
                // not move the top view during a horizontal card swipe.
                slideRootView.adapterWrapper.setCallbacks(mContext, new SlideItemTouchCallback.SwipeListener() {
                    @Override
                    public void onSwipeStart() {
                        isTouchLocked = true;
                    }

                    @Override
                    public void onSwipeEnd() {
                        isTouchLocked = false;
                    }
                });
            }

            @Override
            public void onItemSelected(ViewHolder holder, int position, Object item) {
                onSlideSelected(holder, position, (NewColumn) item);
            }

            // The first selection makes the selected column current and loads it. Later selections
            // made while the tab bar scrolls are ignored. Otherwise the target tab is the centre
            // tab shifted by the pages moved: with lastViewPagerPosition 5, current item 4 and
            // centre tag 7 it becomes 6, and message 4 (arg1 0) scrolls there. With two columns
            // the rightward branch also runs when the item did not change.
            public void onSlideSelected(ViewHolder holder, int position, NewColumn item) {
                super.onItemSelected(holder, position, item);
                Logger.debug("onPageSelected ViewPagerLoopAdapter", position + "");

                if (isFirstLoad) {
                    currentViewPagerPosition = position;
                    currentColumn = (NewColumn) columnList.get(currentViewPagerPosition);
                    isFirstLoad = false;
                    requestPageData(false);
                } else if (TorviLixVideoHelper.isTabBarScrolling) {
                } else {
                    if (lastViewPagerPosition > 0) {
                        if (galleryLayoutManager != null) {
                        View duScaleLayoutViewStart = galleryLayoutManager.getCenterView();
                        if (duScaleLayoutViewStart != null) {
                            int currentViewPagerPos = (int) duScaleLayoutViewStart.getTag();
                            long curIndex = viewPager.getCurrentItem();
                            if (curIndex < lastViewPagerPosition) {// 正在往左边滑动
                                int subPosition = (int) (lastViewPagerPosition - curIndex);

                                galleryLayoutManager.currentPosition = currentViewPagerPos - subPosition;
                            } else if (curIndex > lastViewPagerPosition||columnList.size()==2) {// 正在往右边滑动，2个栏目时特殊处理
                                int subPosition = (int) (curIndex - lastViewPagerPosition);

                                galleryLayoutManager.currentPosition = currentViewPagerPos + subPosition;
                            }


                            mHandler.sendEmptyMessage(4);
                        }
                        }
                    }

                }
            }

            public int getSlideLayoutRes(int viewType, NewColumn item) {
                return R.layout.slide_recyclerview_layout;
            }

        };
        // Auto-play is off and one page is kept on each side of the current one, so pages outside
        // that range are rebound, creating new adapters, when they return.
        viewPagerAdapter.setAutoPlay(false);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPagerAdapter.setItems(columnList);

        viewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Never returns null. A page that is not bound yet yields a new, unattached, empty view that
     * is not stored in the map.
     */
    public SlideRootView getCurrentSlideRootView() {
        SlideRootView slideRootView = (SlideRootView) slideRootViewMap.get(currentViewPagerPosition);
        if(slideRootView==null){
            slideRootView = new SlideRootView(this);
        }
        return slideRootView;
    }

    /**
     * As above: an unbound page yields an empty adapter that is not stored, so changes made to it
     * are lost.
     */
    public synchronized SlideInfoAdapter getCurrentPageSlideAdapter() {

        SlideInfoAdapter adapter = (SlideInfoAdapter) pageAdapterMap.get(currentViewPagerPosition);
        if (adapter == null) {
            adapter = new SlideInfoAdapter(mContext);
        }
        return adapter;
    }



    /**
     * Replaces the list reference instead of copying it, so later clear and addAll calls in
     * getNewData act on the caller's list.
     */
    public void loadLocalData(ArrayList<HashMap<String, String>> newNewsList) {
        newsList = newNewsList;
    }


    /**
     * Pauses while playing. Otherwise it resumes, which re-fetches the article if the last read
     * finished.
     */
    private void toggleSpeech() {
        if (isPlaying) {
            Logger.verbose(TAG_LOG, TAG_LOG + "--tts - pause");
            pauseSpeech();
        } else {
            Logger.verbose(TAG_LOG, TAG_LOG + "--tts - resume");
            resumeSpeech();
            setVideoPlayIcon(true);
        }
    }
    /**
     * Fetches the article for currentFileId and, if the JSON has an "articleType" key, stops other
     * audio, strips the HTML from "content" and splits it at each ideographic full stop into
     * sentences. Text without any full stop becomes a single sentence. The synthesizer is created
     * at once if the privacy terms were accepted, after the privacy dialog if nothing is set up
     * yet, and not at all if only the SDK was initialised. Reading then starts from the first
     * sentence.
     */
    private void loadAndSpeakArticle() {
        String url = NewsDetailService.getArticleUrl(Integer.valueOf(currentFileId));
        ApiClient.getInstance().getRequest(url, new DataCallback<String>() {

            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(String response) {

                HashMap parseObject = JSON.parseObject(response, HashMap.class);
                if (parseObject != null && parseObject.containsKey("articleType")) {
                    fly_audio_parent_layout.setVisibility(View.VISIBLE);
                    AudioNotificationManager.release(false, false);
                    AudioContentManager.release(false, false);
                    AudioPlayerManager.release(false);
                    String plainText = HtmlUtils.stripHtmlTags(JsonHelper.getStringValue(parseObject, "content"));
                    final String[] sentences = plainText.split("。");
                    speakSentences.clear();
                    speakIndex = -1;
                    if (sentences != null && sentences.length > 0) {

                        for (int i = 0; i < sentences.length; i++) {
                            String sentence = sentences[i];
                            speakSentences.add(sentence);

                        }

                        if (readApp.isAgreePrivacy || readApp.isInitedSDK) {
                            if (readApp.isAgreePrivacy) {
                                readApp.initXunfeiSDK();
                                speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                                initSpeechConfig();

                            }
                        }else {
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new OnPrivacyClickListener() {
                                @Override
                                public void onPrivacyResult(boolean agree) {
                                    materialPrivacyDialog = null;
                                    if (agree) {
                                        initSDKMethod();
                                        checkReadPhoneStatusPermissions();
                                        speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                                        initSpeechConfig();

                                    }

                                }
                            });
                        }
                        // Runs right after the privacy dialog is shown, before the user answers.
                        // With no synthesizer yet, speakText shows its failure toast and the
                        // dialog's callback only sets up the engine.
                        stopSpeech();
                        speakNextSentence();

                        // The close button stops reading and hides the panel but keeps the
                        // sentence list.
                        fly_audio_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                stopSpeech();
                                fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            }
            @Override
            public void onFail(String data) {

            }
        });

    }

    /**
     * Presenter result for a fresh load. It ignores results after the activity is gone and drops
     * one leading entry for each "no more" flag. An unchanged list, meaning same size and the same
     * fileIDs in the same order, counts as no new data. An empty result becomes a single hint item
     * and clears the bottom buttons. The page itself is updated later through refreshPageData.
     */
    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> newsList, boolean noMorePictures, boolean noMoreVideos, boolean hasMoreData) {

        if (isFinishing() || mContext == null||isDestroyed()||topTabBar==null) {
            return;
        }

        if (noMorePictures) {
            newsList.remove(0);
        }
        if (noMoreVideos) {
            newsList.remove(0);
        }
        boolean noNewData = newsList.size() == 0;

        boolean dataChanged = true;
        if (newsList.size() > 0) {
            // Lists of different sizes keep noNewData false. Equal sizes are compared item by
            // item, and the first differing fileID stops the loop.
            if(newsList.size()==this.newsList.size()){
                boolean noChanged = true;
                for(int i=0;i<this.newsList.size();i++){
                    String oldItem = (String) ((HashMap) this.newsList.get(i)).get("fileID");
                    String newItem = newsList.get(i).get("fileID");
                    if(!newItem.equals(oldItem)) {

                        noChanged = false;
                        break;
                    }

                }
                noNewData = noChanged;
            }
            this.newsList.clear();
            this.newsList.addAll(newsList);
            // Non-empty results are passed with dataChanged false. Only the empty, hint-item case
            // passes true to resetData.
            dataChanged = false;
        } else{

            updateBottomViewData(null);


            HashMap<String, String> noDataMap = new HashMap<>();
            noDataMap.put("isHint", "true");
            noDataMap.put("isNoData", "true");
            newsList.add(noDataMap);
            this.newsList.clear();
            this.newsList.addAll(newsList);
        }

        if (pendingNoMoreTip) {
            if(noNewData) {
                pendingNoMoreTip = false;
                ToastUtils.show("无更多新内容");
            }
        }

        // Stores the refresh time under a key per column id, in the cache provided by
        // BaseActivity.
        mCache.put("key_news_column_update_time_" + currentColumn.columnID, System.currentTimeMillis() + "");

        final ArrayList finalList = newsList;
        final int finalColumnId = columnId;
        final boolean finalDataChanged = dataChanged;
        // Posting to the decor view runs the adapter update on the main thread after this callback
        // returns.
        getWindow().peekDecorView().post(new Runnable() {
            @Override
            public void run() {
                refreshPageData(finalColumnId + "", finalList,false, finalDataChanged);
            }
        });

    }

    @Override
    public void getCurrentColumn(NewColumn newColumn) {

    }

    @Override
    public void setSubColumn(NewColumn currentColumn, ArrayList<NewColumn> columns) {

    }

    /**
     * Load-more result: the new items are appended to newsList, but only this batch is handed to
     * refreshPageData, which appends it to the page. An empty batch changes nothing.
     */
    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> readbyList) {
        if (readbyList.size() > 0) {
            Logger.verbose(TAG_LOG, TAG_LOG + "-getNextData-" + readbyList.size());
            newsList.addAll(readbyList);

            mCache.put("key_news_column_update_time_" + currentColumn.columnID, System.currentTimeMillis() + "");

            final ArrayList finalList = readbyList;
            final int finalColumnId = columnId;
            final boolean finalDataChanged = false;
            getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    refreshPageData(finalColumnId + "", finalList,true, finalDataChanged);
                }
            });
        }


    }


    @Override
    public void startLoadNetData(boolean isLoadMore, boolean refresh) {

    }

    public void showException(String message) {

    }


    /**
     * On a load error the page index is re-read from the indicator and the bottom buttons are
     * hidden.
     */
    @Override
    public void showError(String errorMsg) {

        if (viewPagerAdapter != null) {
            updateCurrentPosition();
        }
        updateBottomViewData(null);

    }

    @Override
    public void showCloseApp() {


    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }


    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * A missing or empty "cid" extra falls back to "-1".
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        columnCid = extras.getString("cid");
        if (StringUtils.isEmpty(columnCid)) {
            columnCid = "-1";
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fly_card_home_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    /**
     * Lays the screen out under a translucent status bar, recolours the card backgrounds in dark
     * mode and registers for EventBus and playback events. It shrinks the top and bottom margins
     * on screens up to 1920 px high and finally starts loading columns.
     */
    @Override
    protected void initView() {

        ScreenUtils.setTranslucentStatusBar(this);
        parent_layout.setPadding(0, readApp.staBarHeight, 0, ScreenUtils.getNavigationBarHeight(mContext));

        if (readApp.isDarkMode) {
            // The backgrounds are cast to GradientDrawable, so the layouts must use shape
            // drawables for dark mode to work.
            GradientDrawable bg1 = (GradientDrawable) layout1.getBackground();
            GradientDrawable bg2 = (GradientDrawable) layout2.getBackground();
            GradientDrawable bg3 = (GradientDrawable) shadow_layout_child.getBackground();
            GradientDrawable bg4 = (GradientDrawable) home_layout.getBackground();
            int color = getResources().getColor(R.color.card_bg_color_dark);
            bg1.setColor(color);
            bg2.setColor(color);
            bg3.setColor(color);
            bg4.setColor(color);

            layout1.setBackground(bg1);
            layout2.setBackground(bg2);
            shadow_layout_child.setBackground(bg3);
            home_layout.setBackground(bg4);
            comment_icon.setColorFilter (getResources().getColor(R.color.white_dark));
            share_icon.setColorFilter (getResources().getColor(R.color.white_dark));
            home_icon.setColorFilter (getResources().getColor(R.color.white_dark));
        }


        // Guarded, because a second register call for the same subscriber would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(readApp.isOneKeyGray){
            GradientDrawable gradientDrawable = (GradientDrawable) center_icon_parent_layout.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.one_key_grey));
        }
        PlaybackEventDispatcher.getInstance().addListener(this);


        GradientDrawable gd_like_count = (GradientDrawable)like_count.getBackground();
        GradientDrawable gd_comment_count = (GradientDrawable)comment_count.getBackground();

        gd_like_count.setColor (dialogColor);
        gd_comment_count.setColor (dialogColor);

        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if(readApp.screenHeight<=1920){
            ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            marginLayoutParams1.topMargin = DensityUtils.dip2px(mContext,85);
            viewPager.setLayoutParams(marginLayoutParams1);
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
            marginLayoutParams2.bottomMargin = DensityUtils.dip2px(mContext,15);
            bottom_layout.setLayoutParams(marginLayoutParams2);


        }

        // The handler must exist before loadColumns, because the tab bar and requestPageData post
        // messages to it as soon as columns arrive.
        mHandler = new WeakHandler(this);
        loadColumns();
    }

    /**
     * Applies the stored speech settings from the "tts_setting" preferences, where speed, pitch
     * and volume default to "50". It clears earlier parameters first, and writes the synthesized
     * audio as a wav file under external storage. It does nothing without a synthesizer.
     */
    private void initSpeechConfig() {
        if (speechSynthesizer != null) {
            SharedPreferences yuyinSharePrefences = this.getSharedPreferences( "tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);
            speechSynthesizer.setParameter("params", null);
            if (this.engineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                voiceName = yuyinSharePrefences.getString("voice_name_preference", voiceName);
                speechSynthesizer.setParameter("voice_name", voiceName);
                speechSynthesizer.setParameter("speed", yuyinSharePrefences.getString("speed_preference", "50"));
                speechSynthesizer.setParameter("pitch", yuyinSharePrefences.getString("pitch_preference", "50"));
                speechSynthesizer.setParameter("volume", yuyinSharePrefences.getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");
            }

            speechSynthesizer.setParameter("stream_type", yuyinSharePrefences.getString("stream_preference", "3"));
            speechSynthesizer.setParameter("request_audio_focus", "true");
            speechSynthesizer.setParameter("audio_format", "wav");
            speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");

        }
    }

    @BindView(com.raltetix.news.yuanherb.R.id.fly_audio_close)
    TextView fly_audio_close;
    @BindView(com.raltetix.news.yuanherb.R.id.fly_audio_start)
    ImageView fly_audio_start;
    @BindView(com.raltetix.news.yuanherb.R.id.fly_audio_title)
    TextView fly_audio_title;
    @BindView(com.raltetix.news.yuanherb.R.id.fly_audio_parent_layout)
    View fly_audio_parent_layout;

    @BindView(com.raltetix.news.yuanherb.R.id.like_icon)
    ImageView like_icon;
    @BindView(com.raltetix.news.yuanherb.R.id.like_count)
    TextView like_count;
    @BindView(com.raltetix.news.yuanherb.R.id.like_layout)
    View like_layout;


    @BindView(com.raltetix.news.yuanherb.R.id.home_layout)
    public RelativeLayout home_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.layout1)
    public RelativeLayout layout1;
    @BindView(com.raltetix.news.yuanherb.R.id.layout2)
    public RelativeLayout layout2;

    @BindView(com.raltetix.news.yuanherb.R.id.center_icon_parent_layout)
    public RelativeLayout center_icon_parent_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.parent_layout)
    View parent_layout;

    /**
     * With three or more columns, a GalleryLayoutManager2 tab bar is set up whose selection,
     * scrolling and touch drive the pager. With fewer, a plain horizontal list whose clicks set
     * the column directly is used. Both paths then build the pager.
     */
    private void initTabBar() {




        isFewColumns = columnList.size()<3;
        viewPager.setIsSmoothScroll(isFewColumns);
        if(!isFewColumns) {
            topTabBar.setVisibility(View.VISIBLE);
            topBarSmall.setVisibility(View.GONE);


            galleryLayoutManager = new GalleryLayoutManager2(0, columnList.size());

            galleryLayoutManager.attach(topTabBar, galleryOffset);
            galleryLayoutManager.setItemTransformer(new TabItemTransformer());

            tabAdapter = new GalleryAdapter(this, columnList);
            topTabBar.setAdapter(tabAdapter);
            // The tab name is the column index as text. Only a jump of one or two tabs moves the
            // pager, one page per step. For example, centre 3 and a click on 5 give distance 2 to
            // the right, so the pager advances twice. Larger jumps only update the tab bar and the
            // current column.
            tabAdapter.setOnItemClickListener(new GalleryAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View v, String name) {


                    isTabClicked = true;


                    final View duScaleLayoutViewStart = galleryLayoutManager.getCenterView();
                    int nextId = Integer.valueOf(name);
                    if (duScaleLayoutViewStart != null) {
                        int curId = (int) duScaleLayoutViewStart.getTag();
                        int distance = 0;
                        boolean isLeftDirection = false;
                        if (curId < nextId) {
                            isLeftDirection = false;
                            distance = nextId - curId;
                        } else if (curId > nextId) {
                            isLeftDirection = true;
                            distance = curId - nextId;
                        }
                        int curItem = viewPager.getCurrentItem();
                        if (distance == 1) {
                            viewPager.setCurrentItem(!isLeftDirection ? curItem + 1 : curItem - 1);
                        } else if (distance == 2) {
                            viewPager.setCurrentItem(!isLeftDirection ? curItem + 1 : curItem - 1);
                            int nexItem = viewPager.getCurrentItem();
                            viewPager.setCurrentItem(!isLeftDirection ? nexItem + 1 : nexItem - 1);
                        }
                    }

                    lastViewPagerPosition = viewPager.getCurrentItem();
                    updateCurrentPosition();
                    currentColumn = (NewColumn) columnList.get(currentViewPagerPosition);
                    galleryLayoutManager.currentPosition = nextId;
                    mHandler.sendEmptyMessage(4);
                    requestPageData(false);
                    Logger.debug(TAG_LOG, "顶部tabBar 点击请求数据:" + currentColumn.columnName);
                }
            });
            // A settled tab selection moves the pager one page in the swipe direction, records
            // that page as the new start and forces a reload of the column now under the
            // indicator.
            galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager2.OnItemSelectedListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int position) {

                }

                @Override
                public void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isLeftDirection) {
                    galleryOffset = position % tabAdapter.items.size();
                    int postion = viewPager.getCurrentItem();

                    viewPager.setCurrentItem(isLeftDirection ? postion - 1 : postion + 1);
                    lastViewPagerPosition = isLeftDirection ? postion - 1 : postion + 1;

                    needRefresh = true;
                    updateCurrentPosition();
                    currentColumn = (NewColumn) columnList.get(currentViewPagerPosition);
                    galleryLayoutManager.currentPosition = position;
                    requestPageData(false);
                    lastScrollX = viewPager.getScrollX();
                    Logger.info(TAG_LOG, "onItemSelected：" + lastViewPagerPosition +" lastScrollX:"+lastScrollX);
                }

                // When the tab bar stops (dScrollPosition 0), the pager's scrollX is snapped to a
                // whole screen width. |scrollX| under 500 goes to 0; with width 1080, 2500 snaps
                // to 1080 × 2 = 2160. 240 ms later, if that differs from lastScrollX and neither a
                // pager touch nor a tab click happened, the pager returns to lastScrollX. While
                // the bar moves, its delta is scaled onto the pager instead.
                @Override
                public void onItemScrolled(RecyclerView recyclerView, View item, int dx, int dScrollPosition, boolean isDirectionLeft) {
                    int width = readApp.screenWidth;

                    Logger.info(TAG_LOG, "isTabBarScrolling:" + TorviLixVideoHelper.isTabBarScrolling + " isViewPagerScrolling:" + TorviLixVideoHelper.isViewPagerScrolling);
                    if (dScrollPosition == 0) {
                        int scrollX = viewPager.getScrollX();
                        int v = scrollX % width;
                        if (Math.abs(scrollX) < 500) {
                            viewPager.scrollTo(0, 0);
                        } else {
                            final int v1 = (int) (width * (Math.abs(scrollX) / width) * 1f);
                            if (scrollX < 0) {
                                viewPager.scrollTo(-v1, 0);
                            } else {
                                viewPager.scrollTo(v1, 0);
                            }

                            Logger.debug(TAG_LOG, " scrollX:" + scrollX + "  scrollX%1080=" + v + "    v2:" + v1+" lastScrollX:"+lastScrollX);

                            getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (Math.abs(v1) != Math.abs(lastScrollX)) {

                                        if (TorviLixVideoHelper.isViewPagerTouched || isTabClicked) {
                                        } else {
                                            Logger.debug(TAG_LOG, "===========错位了，要往回滑动屏幕宽度的距离");
                                            viewPager.scrollTo(lastScrollX, 0);
                                        }
                                    }
                                    isTabClicked = false;
                                }
                            }, 240);
                        }
                    } else {
                        // Integer division happens before the density divide. For example, with
                        // width 1080, density 3 and dip2px(25.5) giving 77, the factor is 14, so a
                        // dScrollPosition of 10 becomes 140 / 3 = 46 px.
                        int newDx = (int) ((dScrollPosition) * (width / DensityUtils.dip2px(mContext, 25.5f)) / Resources.getSystem().getDisplayMetrics().density);
                        if (isDirectionLeft) {
                            viewPager.scrollBy(newDx, 0);
                        } else {
                            viewPager.scrollBy(newDx, 0);
                        }
                    }
                }
            });
            // DOWN and MOVE mark the tab bar as scrolling and, once per gesture, record the centre
            // tab and clear the pager-touched flag. UP and CANCEL schedule message 3 after 120 ms.
            // Returning false leaves normal scrolling to the RecyclerView.
            topTabBar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        TorviLixVideoHelper.isTabBarScrolling = true;
                        if (isTabBarIdle) {
                            isTabBarIdle = false;
                            final View duScaleLayoutViewStart = galleryLayoutManager.getCenterView();
                            if (duScaleLayoutViewStart != null) {
                                final int th = (int) duScaleLayoutViewStart.getTag();
                                galleryLayoutManager.currentPosition = th;
                            }
                            TorviLixVideoHelper.isViewPagerTouched = false;

                        }
                        if (action == MotionEvent.ACTION_DOWN) {
                            lastScrollX = viewPager.getScrollX();
                        } else if(lastScrollX==0){
                            lastScrollX = viewPager.getScrollX();
                        }
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        isTabBarIdle = true;
                        mHandler.sendEmptyMessageDelayed(3, 120);

                    }

                    return false;
                }


            });
            topTabBar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                }
            });
            galleryLayoutManager.setOnCenterChangedListener(new GalleryLayoutManager2.OnCenterChangedListener() {
                @Override
                public void onCenterChanged(int selectItemPosition, int selectItemId) {
                }
            });
        }else{

            topBarSmall.setVisibility(View.VISIBLE);
            topTabBar.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topBarSmall.setLayoutManager(linearLayoutManager);
            smallTabAdapter = new GalleryAdapter(mContext, columnList);
            topBarSmall.setAdapter(smallTabAdapter);

            // For example, with a 1080 px screen at density 3: first tab 540 − 81 = 459 px, others
            // 540 − 60 − 180 = 300 px. The global layout listener reapplies the value after every
            // layout pass, because layout resets the bar's left edge.
            firstTabLeft = readApp.screenWidth / 2 - DensityUtils.dip2px(mContext,27);
            otherTabLeft = readApp.screenWidth / 2 - DensityUtils.dip2px(mContext, 20)-DensityUtils.dip2px(mContext,60);
            topBarSmall.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float x = topBarSmall.getX();
                    float y = topBarSmall.getY();
                    int left = topBarSmall.getLeft();
                    topBarSmall.setLeft(smallTabAdapter.selectedPosition==0?firstTabLeft:otherTabLeft);
                }
            });
            // Clicks take the page index from the item view's tag, force a reload and call
            // requestPageData, which for few columns posts message 5 to move the bar and pager.
            smallTabAdapter.setOnItemClickListener(new GalleryAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View v, String name) {

                    int position = (int) v.getTag();
                    currentViewPagerPosition = position;
                    needRefresh = true;
                    currentColumn = (NewColumn) columnList.get(currentViewPagerPosition);
                    requestPageData(false);
                }
            });


        }

        initViewPager();
    }

    public View getTopView() {
        return topView;
    }

    /**
     * topViewHeight is sized once on first use, and topViewOffset holds the top view's current top
     * margin.
     */
    private int topViewOffset = 0;
    private int topViewHeight = 0;
    /**
     * Makes the top view bind the adapter's last item only once per drag. A reset clears it.
     */
    private boolean isShareReady = false;

    /**
     * Ends a vertical drag. If the top view moved less than half the screen height, the most
     * recently swiped-away card is put back on the stack and the bottom buttons show it again. The
     * top view is then reset off-screen and the stack spacing restored.
     */
    private void onSlideFinished() {
        // 顶部视图移动不足半屏时，恢复最后滑走的卡片
        if (Math.abs(topViewOffset) < readApp.screenHeight / 2) {
            List removedItems = getCurrentPageSlideAdapter().getRemovedItems();
            if (removedItems.size() > 0) {
                HashMap lastRemoved = (HashMap) removedItems.get(removedItems.size() - 1);
                if (lastRemoved != null) {
                    updateBottomViewData(lastRemoved);
                    List restoredItems = new ArrayList<>();
                    restoredItems.add(lastRemoved);
                    getCurrentPageSlideAdapter().appendData(restoredItems, true);
                    getCurrentPageSlideAdapter().resetLoading();
                    getCurrentPageSlideAdapter().deleteRemovedItem(removedItems.size() - 1);
                }
            }
        }
        isTouchLocked = false;
        topViewOffset = topViewHeight;
        moveTopView(false, true, 1f, 0f, 0f);
    }

    /**
     * Slides the preview view above the stack by distance, down or up, and fades it by how far it
     * is from fully hidden. It spreads the visible cards by a scale derived from (vx, vy). Nothing
     * happens for a non-positive distance, or when no cards have been swiped away, unless this is
     * a reset.
     */
    private void moveTopView(boolean isDownDirection,boolean reset, float distance, float vx, float vy) {
        final int removedCount = getCurrentPageSlideAdapter().getRemovedItems().size();
        if(distance<=0){
            return;
        }
        if(removedCount==0&&!reset){
            return;
        }

        View topView = getTopView();
        if(topView!=null) {

            if (!isShareReady &&!reset) {
                final HashMap restoreObj = getCurrentPageSlideAdapter().getLastItem();
                if(restoreObj!=null) {
                    TorviLixVideoHelper.bindNewsItem(mContext, -1, restoreObj, ratioFrameLayout, slide_item_bottom_layout, title, pic,  content,video_play_icon, null, living_status_layout,living_status_tv,null);
                    isShareReady = true;
                }
            }

            if(reset){
                isShareReady = false;
            }

            // On first use the height comes from TorviLixVideoHelper.playState and the width from
            // TorviLixVideoHelper.currentPosition. A negative top margin of the same size starts
            // the view fully hidden.
            if (topViewHeight == 0) {
                topViewHeight = TorviLixVideoHelper.playState;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getTopView().getLayoutParams();
                marginLayoutParams.height = topViewHeight;
                marginLayoutParams.width = TorviLixVideoHelper.currentPosition;
                marginLayoutParams.topMargin = -topViewHeight;
                getTopView().setLayoutParams(marginLayoutParams);
            }
            if (topViewOffset == 0) {
                topViewOffset = topViewHeight;
            }


            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getTopView().getLayoutParams();


            if (isDownDirection) {
                marginLayoutParams.topMargin = (int) (topViewOffset + distance);
            } else {
                marginLayoutParams.topMargin = (int) (topViewOffset - distance);
            }
            // A reset overrides the direction and hides the view again at -topViewHeight.
            if (reset) {
                marginLayoutParams.topMargin = -topViewHeight;
                topViewOffset = -topViewHeight;
            }
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("setTopViewMove: ");
            stringBuilder1.append(marginLayoutParams.topMargin);
            getTopView().setLayoutParams(marginLayoutParams);
            topViewOffset = marginLayoutParams.topMargin;

            try {
                // Alpha is 1 − |offset| / height. For example, height 600 and offset −300 give
                // 0.5, and a fully hidden view (offset −600) gives 0.
                float alpha = 1 - Math.abs(topViewOffset) / (float) topViewHeight;
                getTopView().setAlpha(alpha);
                // The spread is capped at 1. Callers pass vx 0 and vy as the drag's total y
                // change, so a drag of 1.5 list widths or more gives the full spread.
                float dscale = (float) Math.hypot(vx, vy) / (getCurrentSlideRootView().getSlideRecyclerview().getWidth() * 1.5f);

                if (dscale > 1) {
                    dscale = 1;
                }


                int maxCards = TorviLixVideoHelper.retryLimit;
                final int offsetPx = DensityUtils.dip2px(mContext, TorviLixVideoHelper.defaultRatio);
                int childCount = getCurrentSlideRootView().getSlideRecyclerview().getChildCount();
                final int size = getCurrentPageSlideAdapter().getItems().size();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    if (size > maxCards) {
                        childCount = maxCards;
                    }
                    final View childAt = getCurrentSlideRootView().getSlideRecyclerview().getChildAt(childIndex);

                    // j counts from the end of the child order, so the last child gets j 0 and
                    // full scale, and each earlier card is one ratioStep smaller and offsetPx
                    // lower. For 3 children at spread 0 the scales are 1 − 2s, 1 − s and 1. When
                    // the adapter holds more items than retryLimit, the loop is cut to that many
                    // children.
                    int j = childCount - childIndex - 1;
                    float extraScale = TorviLixVideoHelper.ratioStep;
                    final float finalScale = 1 - j * extraScale - extraScale * dscale;
                    childAt.setScaleX(finalScale);
                    final float translationY = j * offsetPx + dscale * offsetPx;

                    childAt.setTranslationY(translationY);
                }
            }catch(Exception e){

            }
        }
    }
    /**
     * Hides the player area in every cached card holder of the current page that has one, so no
     * stale video frame stays shown after the top card changes.
     */
    private void clearItemIndicators(){
        SlideInfoAdapter adapter = (SlideInfoAdapter) pageAdapterMap.get(currentViewPagerPosition);
        if(adapter!=null) {
            Map holderCache = adapter.holderCache;
            if (holderCache != null && holderCache.size() > 0) {
                Iterator iterator = holderCache.keySet().iterator();

                while (iterator.hasNext()) {
                    int tag = (int) iterator.next();
                    if (holderCache.get(tag) != null && ((SlideInfoAdapter.SlideInfoHolder) holderCache.get(tag)).playerLayout != null) {
                        String titleText = ((SlideInfoAdapter.SlideInfoHolder) holderCache.get(tag)).title.getText().toString();
                        ((SlideInfoAdapter.SlideInfoHolder) holderCache.get(tag)).playerLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * Puts new data into the page whose column id matches: appended for load-more, otherwise
     * replaced. If the page then has cards, the bottom buttons show its top card and the page view
     * is rebound. Other bound pages only have their loading state reset and are rebound when
     * non-empty. The matching page must already be bound, because its adapter is read from
     * pageAdapterMap.
     */
    private void refreshPageData(String columnId, ArrayList newsList, boolean isLoadingMore, boolean dataChanged) {
        if (viewPagerAdapter != null) {
            final int size = columnList.size();
            for (int i = 0; i < size; i++) {
                if (columnId.equals("" + ((NewColumn) columnList.get(i)).columnID)) {
                    SlideInfoAdapter adapter = (SlideInfoAdapter) pageAdapterMap.get(i);
                    if (isLoadingMore) {
                        adapter.appendData(newsList, true);
                    } else {
                        adapter.resetData(newsList, dataChanged);
                    }
                    adapter.resetLoading();

                    List items = adapter.getItems();
                    if (items != null && items.size() > 0) {
                        updateBottomViewData((HashMap) items.get(items.size() - 1));
                        SlideRootView slideRootView = (SlideRootView) slideRootViewMap.get(i);
                        slideRootView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    SlideInfoAdapter adapter = (SlideInfoAdapter) pageAdapterMap.get(i);
                    if (adapter != null) {
                        adapter.resetLoading();
                        List items = adapter.getAllItems();
                        if (items != null && items.size() > 0) {
                            SlideRootView slideRootView = (SlideRootView) slideRootViewMap.get(i);
                            slideRootView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

            }
        }


    }

    /**
     * Stop discards the current utterance, while pause keeps it for resumeSpeech. Both are skipped
     * when no synthesizer exists.
     */
    private void stopSpeech() {
        isSpeaking = false;
        if (speechSynthesizer != null) {
            //停止播放
            speechSynthesizer.stopSpeaking();
            isPlaying = false;
        }
    }
    private void pauseSpeech() {
        if (speechSynthesizer != null) {
            //暂停播放
            speechSynthesizer.pauseSpeaking();
            isPlaying = false;

        }
    }

    /**
     * HTML is stripped once more before speaking. Only a successful start (code 0) wires the
     * panel's play button to toggleSpeech. Without a synthesizer a failure toast is shown instead.
     */
    private void speakText(String text) {
        if (speechSynthesizer != null) {
            int resultCode = speechSynthesizer.startSpeaking(Html.fromHtml(text).toString(), speechListener);
            if (resultCode == 0) {
                fly_audio_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        toggleSpeech();

                    }
                });
                //开始播放
            }

        }else {
            ToastUtils.show(getResources().getString(com.raltetix.news.yuanherb.R.string.detail_notsuccess_playvoice));

        }
    }

    /**
     * After the last sentence, needAudioReload makes a resume re-fetch the article and read it
     * from the start. Otherwise the paused utterance continues.
     */
    private void resumeSpeech() {

        if (speechSynthesizer != null) {
            if (needAudioReload) {
                loadAndSpeakArticle();
            } else {
                speechSynthesizer.resumeSpeaking();
            }
            isPlaying = true;
        }

    }

    private boolean hasMoreData = false;
    /**
     * Stores the presenter's paging cursor for the next load-more request built in
     * requestPageData.
     */
    @Override
    public void setHasMoretData(boolean hasMoretData, int cursor, int count, int lastFileId, int flag) {
        hasMoreData = hasMoretData;
        moreCursor = cursor;
        moreCount = count;
        moreLastFileId = lastFileId;
        moreFlag = flag;
    }

    @Override
    public void CanPlayLast(boolean canPlayLast) {

    }

    @Override
    public void CanPlayNext(boolean canPlayNext) {

    }

    @Override
    public void playLast() {

    }

    @Override
    public void playNext() {

    }

    @Override
    public void bufferListener(long percent) {

    }

    @Override
    public void playInfoListener(long playPosition) {

    }

    /**
     * Playback of other media sets the bottom audio icon: start shows pause, and pause restores
     * the plain audio icon at 27 dp.
     */
    @Override
    public void start() {
        setVideoPlayIcon(true);

    }

    @Override
    public void pause() {
        setAudioIconSize(27);
        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));

    }

    @Override
    public void stop() {

    }

    @Override
    public void firstFrameStart(int width) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void playingArticleData(AudioArticleBean articleBean) {

    }

    @Override
    public void articleRecall(int flag, String message) {

    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void noMediaSource() {

    }

    @Override
    public void destory() {

    }



    /**
     * Releases the synthesizer and unregisters from EventBus. The playback listener is removed in
     * onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }



    /**
     * Rotating to landscape moves the shared video player view into the full-screen black layer
     * and blackens the status bar. Rotating back empties that layer, clears the status bar colour
     * and puts the player back into the top card's player area of the current page, if that holder
     * exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        AliyunVodPlayerView playerView = TorviLixVideoHelper.playerView;
        if (playerView != null) {

            playerView.j1();
            if (isLandscape) {
                black_bg.setBackgroundColor(Color.parseColor("#000000"));
                black_bg.setVisibility(View.VISIBLE);
                black_bg.removeAllViews();
                black_bg.addView(playerView);
                if (DeviceUtils.supportsStatusBarColor()) {
                    Window window = getWindow();
                    window.setStatusBarColor(0xFF000000);
                }
            } else {
                black_bg.removeAllViews();
                black_bg.setVisibility(View.GONE);

                if (DeviceUtils.supportsStatusBarColor()) {
                    Window window = getWindow();
                    window.setStatusBarColor(0x00000000);
                }

                SlideInfoAdapter currentPageSlideAdapter = (SlideInfoAdapter) pageAdapterMap.get(currentViewPagerPosition);
                if(currentPageSlideAdapter!=null) {
                    final SlideInfoAdapter.SlideInfoHolder holder = currentPageSlideAdapter.getHolder(currentPageSlideAdapter.getItems().size() - 1);
                    if (holder != null) {
                        holder.playerLayout.removeAllViews();
                        holder.playerLayout.addView(playerView);
                    }
                }
            }
        }
    }

    /**
     * black_bg also serves as the dim layer behind the comment dialog, so returning to this screen
     * hides it and clears the status bar colour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        black_bg.setVisibility(View.GONE);

        if(DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.setStatusBarColor(0x00000000);
        }

    }

    /**
     * In landscape with a player present, back is handled by the player and consumed instead of
     * leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (keyCode == KeyEvent.KEYCODE_BACK&&isLandscape) {
            AliyunVodPlayerView playerView = TorviLixVideoHelper.playerView;
            if(playerView!=null) {
                playerView.c0(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A posted comment increments countDiscuss on the current top card and refreshes the bottom
     * buttons. It also clears the living-detail refresh flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg eventMsg) {
        DetailLivingFragment.livingRefreshPrompted = false;


            updateCurrentData("countDiscuss");
    }



    /**
     * Increments a numeric field of the top card that is stored as text. For example, "9" parses
     * to 9.0, becomes 10.0, is printed as "10.0", and removing ".0" leaves "10". The field must
     * hold a number.
     */
    public void updateCurrentData(String fildName) {

        List items = getCurrentPageSlideAdapter().getItems();
        if(items.size()>0){
            HashMap item = (HashMap)items.get(items.size()-1);
            if(item!=null) {
                item.put(fildName, (Float.valueOf((String) item.get(fildName)) + 1 + "").replace(".0", ""));
                updateBottomViewData(item);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliyunVodPlayerView playerView = TorviLixVideoHelper.playerView;
        if(playerView!=null) {
            playerView.E0();
        }
    }

    /**
     * Playback events are not received while stopped, and the shared player is released. onRestart
     * registers the listener again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PlaybackEventDispatcher.getInstance().removeListener(this);
        TorviLixVideoHelper.releasePlayer();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlaybackEventDispatcher.getInstance().addListener(this);
    }
    /**
     * Shows the audio button only when the event's second value equals the top card's fileID.
     * Events for other articles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTorviLixBottomIcon(CommonHolder.FlagTripleHolder flagTripleHolder) {

        if(flagTripleHolder==null){return;}

        boolean flag = flagTripleHolder.flag;
        SlideInfoAdapter currentPageSlideAdapter = getCurrentPageSlideAdapter();
        if(currentPageSlideAdapter==null||currentPageSlideAdapter.getItems()==null){return;}
        HashMap curData = currentPageSlideAdapter.getLastItem();
        if(curData==null){return;}
        String fileId = (String) curData.get("fileID");
        if(flagTripleHolder.second.equals(fileId)){
            audio_layout.setVisibility(flag?View.VISIBLE:View.GONE);
        }




    }

    /**
     * Playing shows the pause image at 27 dp; stopped shows the start image at 37 dp.
     */
    public void setVideoPlayIcon(boolean isPlaying){

        setAudioIconSize(isPlaying?27:37);
        audio_icon.setImageDrawable(getResources().getDrawable(isPlaying ? R.drawable.fly_audio_pause_icon : R.drawable.fly_audio_start_icon));


    }

    private void setAudioIconSize(int sizeDp){
        ViewGroup.LayoutParams layoutParams = audio_icon.getLayoutParams();
        layoutParams.height = layoutParams.width = DensityUtils.dip2px(mContext, sizeDp);
        audio_icon.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the bottom buttons for the given top card, or hides them all for null. The audio
     * button appears for article types "0", "2", "6", "21" and "22"; for "6" it depends on live
     * status 0 (hidden) or 1 and 2 (shown). Likes and comments need their "Closed" flag to be "0"
     * and a type other than "3". Share is hidden when closed or for the hint item. Every call ends
     * with the reading panel hidden and speech paused.
     */
    public void updateBottomViewData(HashMap<String, String> curData) {

        if (curData != null) {
            final String thumbsClosed = curData.get("thumbsClosed");
            final String discussClosed = curData.get("discussClosed");
            final String shareClosed = curData.get("shareClosed");
            final String title = curData.get("title");
            final String articleType = curData.get("articleType");
            final String fileId = curData.get("fileID");
            final String isNoData = curData.get("isNoData");

            if ("0".equals(articleType) || "6".equals(articleType)|| "2".equals(articleType)|| "22".equals(articleType)|| "21".equals(articleType)) {
                if("6".equals(articleType)){

                    int liveStatus = TorviLixVideoHelper.getLiveStatus(curData);
                    if(liveStatus==0){
                        audio_layout.setVisibility(View.GONE);
                    }else if(liveStatus==1){
                        audio_layout.setVisibility(View.VISIBLE);
                    }else if(liveStatus==2){
                        audio_layout.setVisibility(View.VISIBLE);
                    }
                }else{
                    audio_layout.setVisibility(View.VISIBLE);
                }
                isPlaying = false;
                // For types "0" and "22" the icon follows the shared audio player, but only when
                // it holds this file; otherwise the plain audio icon is shown.
                if("0".equals(articleType)|| "22".equals(articleType)){
                    final AudioPlayerManager audioIntance = AudioPlayerManager.getInstance();
                    String audioPlayFileId = audioIntance.currentFileId;
                    final AudioPlayerManager.PlayState playState = AudioPlayerManager.playState;
                    if(fileId.equals(audioPlayFileId)){
                        if(playState== AudioPlayerManager.PlayState.Playing){
                            setVideoPlayIcon(true);
                        }else{
                            setVideoPlayIcon(false);
                        }

                    }else{
                        setAudioIconSize(27);
                        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));

                    }

                }else{
                    setVideoPlayIcon(false);
                }


                // While the reading panel is hidden, a click starts media by type: "22" toggles or
                // starts audio playback of this file; "2", "6" and "21" toggle the shared video
                // player or, if none is active, press the top card's own play icon; other types,
                // here "0", read the article aloud. With the panel visible, a click toggles
                // speech.
                audio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(fly_audio_parent_layout.getVisibility()!=View.VISIBLE) {
                            if("22".equals(articleType)){
                                final AudioPlayerManager audioIntance = AudioPlayerManager.getInstance();
                                String audioPlayFileId = audioIntance.currentFileId;
                                final AudioPlayerManager.PlayState playState = AudioPlayerManager.playState;
                                if(fileId.equals(audioPlayFileId)){
                                    if(playState== AudioPlayerManager.PlayState.Playing){
                                        setAudioIconSize(27);
                                        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
                                    }else{
                                        setVideoPlayIcon(true);

                                    }
                                    AudioPlayerManager.getInstance().togglePlay(false);
                                }else{
                                    setVideoPlayIcon(true);
                                    new TorviLixVideoHelper().playAudioItem(curData);
                                }


                            }else if("2".equals(articleType)|| "6".equals(articleType)|| "21".equals(articleType)) {
                                if(TorviLixVideoHelper.playerView!=null&&!TorviLixVideoHelper.playCompleted){
                                    if(TorviLixVideoHelper.playerView.u0()){
                                        TorviLixVideoHelper.playerView.E0();

                                    }else{
                                        TorviLixVideoHelper.playerView.f1();
                                    }
                                }else{
                                    SlideInfoAdapter currentPageSlideAdapter = (SlideInfoAdapter) pageAdapterMap.get(currentViewPagerPosition);
                                    if(currentPageSlideAdapter!=null) {
                                        final SlideInfoAdapter.SlideInfoHolder holder = currentPageSlideAdapter.getHolder(currentPageSlideAdapter.getItems().size() - 1);
                                        holder.playIcon.performClick();
                                    }

                                }
                            }else {

                                currentFileId = fileId;
                                loadAndSpeakArticle();

                            }
                        }else {
                            toggleSpeech();

                        }
                    }
                });




            }else{
                fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                audio_layout.setVisibility(View.GONE);
                audio_layout.setOnClickListener(null);

            }

            clearItemIndicators();
            if ("0".equals(thumbsClosed) && !"3".equals(articleType)) {
                // The counts are single-element arrays so the click listener and its network
                // callback can update them. A locally recorded like with a zero count is shown and
                // stored as 1.
                final float[] praiseCount = {Float.valueOf(curData.get("countPraise"))};
                final boolean[] isPraised = {PriseManager.getInstance().isPrised(fileId + "")};
                if (isPraised[0] && praiseCount[0] == 0) {
                    praiseCount[0] = 1;
                    curData.put("countPraise", "1");

                }
                if (praiseCount[0] == 0) {
                    like_count.setVisibility(View.GONE);
                } else {
                    like_count.setVisibility(View.VISIBLE);
                    // Counts over 99 show "99+". Otherwise the original text is shown, not the
                    // parsed float.
                    like_count.setText(praiseCount[0] > 99 ? "99+" : (praiseCount[0] == 0 ? "" : (String) curData.get("countPraise")));

                }
                like_layout.setVisibility(View.VISIBLE);



                if (isPraised[0]) {
                    like_icon.setColorFilter(dialogColor);
                } else {
                    like_icon.setColorFilter(readApp.isDarkMode?getResources().getColor(R.color.white_dark):0xFF000000);
                }


                // A repeat like only shows a toast. A new like is reported first, and only its
                // success marks it liked, adds one to the shown and stored count and notifies the
                // tracker.
                like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPraised[0]) {
                            ToastUtils.show(mContext.getResources().getText(R.string.comment_dianzan_des));
                        } else {
                            EventReporter.getInstance().reportEvent(fileId+"","0","2","0", new DataCallback<EventResponse>() {


                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(EventResponse object) {
                                    isPraised[0] = PriseManager.getInstance().savePrise(mContext, fileId + "");
                                    like_icon.setColorFilter(dialogColor);


                                    PriseManager.getInstance().savePrise(mContext, fileId + "");
                                    praiseCount[0] = praiseCount[0] + 1;
                                    // For example, 5.0 + 1 gives "6.0", which becomes "6" once the
                                    // outer replace removes ".0".
                                    String praiseStr = (praiseCount[0] > 99 ? "99+" : praiseCount[0] + "".replace(".0", "")).replace(".0", "");
                                    like_count.setText(praiseStr);
                                    like_count.setVisibility(View.VISIBLE);
                                    updateCurrentData("countPraise");

                                    ArticleDetail detail = new ArticleDetail();
                                    detail.setSubtitle(title);
                                    detail.setColumnName(currentColumn.columnName);
                                    detail.setUrl("");
                                    detail.setCategory(fileId + "");
                                    if (ReaderApplication.getInstace().trackerManager != null) {
                                        ReaderApplication.getInstace().trackerManager.notifyPageView(detail);
                                    }

                                }

                                @Override
                                public void onFail(EventResponse data) {

                                }
                            });
                        }
                    }
                });
            } else {
                like_layout.setVisibility(View.GONE);
            }


            if ("0".equals(discussClosed) && !"3".equals(articleType)) {
                final float commentCount = Float.valueOf(curData.get("countDiscuss"));

                if (commentCount == 0) {
                    comment_count.setVisibility(View.GONE);
                } else {
                    comment_count.setVisibility(View.VISIBLE);
                    comment_count.setText(commentCount > 99 ? "99+" : (commentCount == 0 ? "" : (String) curData.get("countDiscuss")));

                }
                comment_layout.setVisibility(View.VISIBLE);
                // Dims the status bar and the black layer, then opens comments in dialog style.
                // Types "20" and "6" use a numeric linkID as the target id, with column types 10
                // and 1 respectively; every other type uses fileID with 0. articleType must be
                // numeric for the "ty" value.
                comment_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int dialogDarkColor = Color.parseColor("#80000000");
                        if (DeviceUtils.supportsStatusBarColor()) {
                            Window window = getWindow();
                            window.setStatusBarColor(dialogDarkColor);
                        }

                        black_bg.setBackgroundColor(dialogDarkColor);
                        black_bg.setVisibility(View.VISIBLE);

                        int passedFileId = Integer.valueOf(fileId);
                        int passedColumnType = 0;
                        if ("20".equals(articleType)) {
                            String linkID = curData.get("linkID");
                            if (StringUtils.isNumeric(linkID)) {
                                passedFileId = Integer.valueOf(linkID);
                            }
                            passedColumnType = 10;
                        } else if ("6".equals(articleType)) {

                            String linkID = curData.get("linkID");
                            if (StringUtils.isNumeric(linkID)) {
                                passedFileId = Integer.valueOf(linkID);
                            }
                            passedColumnType = 1;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("ti", title);
                        bundle.putInt("id", passedFileId);
                        bundle.putInt("ty", Integer.valueOf(articleType));
                        bundle.putBoolean("isDialogActivityStyle", true);
                        goToCommentActivity(bundle, passedColumnType);
                    }
                });
            } else {
                comment_layout.setVisibility(View.GONE);
            }



            // Empty ids are passed to the share URL builder as "-1".
            if ("1".equals(shareClosed) || "true".equals(isNoData)) {
                share_layout.setVisibility(View.GONE);
            } else {

                share_layout.setVisibility(View.VISIBLE);
                String sharePic = curData.get("sharePic");
                String articleAbstract = curData.get("abstract");
                String linkID = curData.get("linkID");

                final String[] shareUrl = {""};
                final String shareFileId = StringUtils.isEmpty(fileId) ? "-1" : fileId;
                final String shareLinkID = StringUtils.isEmpty(linkID) ? "-1" : linkID;
                share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String articleType = curData.get("articleType");
                        String columnId = curData.get("columnID");
                        shareUrl[0] = ShareHelper.getShareUrlByType(articleType,shareFileId,columnId,shareLinkID,"0");

                        NewShareAlertDialogRecyclerview alertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext, title, currentColumn.columnID, currentColumn.columnName, articleAbstract,
                                articleType, "0", sharePic, shareUrl[0], fileId, fileId, null, null);
                        alertDialogRecyclerview.showShareDialog(TorviLixHomeActivity.this, false, 4);
                        alertDialogRecyclerview.setTargetType(articleType);
                        if ("1".equals(shareClosed)) {
                            alertDialogRecyclerview.hideRouteList();
                        }
                        alertDialogRecyclerview.showDialog();

                    }
                });
            }


        }else {

            like_layout.setVisibility(View.GONE);
            comment_layout.setVisibility(View.GONE);
            audio_layout.setVisibility(View.GONE);
            share_layout.setVisibility(View.GONE);
        }
        // Any change of top card stops reading aloud, so the reading panel never stays on another
        // card's text.
        fly_audio_parent_layout.setVisibility(View.INVISIBLE);
        pauseSpeech();
        isPlaying = false;
    }

    /**
     * Theme resources the base activity applies in dark and normal mode.
     */
    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }
}
