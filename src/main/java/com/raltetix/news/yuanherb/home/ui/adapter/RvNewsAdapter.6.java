package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.bravizo.model.widget.AliyunVodPlayerView;
import cache.CacheManager;
import logging.Logger;
import share.ShareHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {
    private final int itemWidth = 32;
    private final int itemHeight = 0;
    private final int itemPadding = 1;
    private final int itemMargin = 2;
    private final int itemSpacing = 3;
    private final int subMarkRankingType = 4;
    private final int subNewsRankingType = 5;
    private final int quickType = 6;
    private final int bigType = 7;
    private final int normalType = 8;
    private final int adType = 16;
    private final int itemTypeText = 17;
    private final int itemTypeAudio = 18;
    private final int marginBottom = 19;
    private final int itemTypeLive = 20;
    private final int itemTypeAd = 9;
    private final int countDownType = 10;
    private final int smallVideoType = 11;
    private final int itemTypeFooter = 12;
    private final int tripleImgType = 13;
    private ArrayList newsItems = new ArrayList();
    public int headerOffset = 0;
    /**
     * Set from the constructor argument. When true, type 18 rows are created with zero height.
     */
    private Boolean autoPlayEnabled = Boolean.valueOf(false);
    private String liveStartLabel = "直播开始时间";
    private boolean headerFlag = false;
    Context context;
    Activity activity;
    private HeaderViewHolder headerHolder;
    private List commentViews = new ArrayList();
    /**
     * -1 means no item is chosen for playback. The field is read and written from scroll callbacks
     * as well as setup.
     */
    private volatile int playingPosition = -1;
    private int nextVideoIndex;
    public int columnType;
    private Column column;
    private AliyunVodPlayerView videoPlayerView;
    public VideoViewHolder currentHolder;
    private LinearLayoutManager layoutManager;
    private NewsColumnRvListFragment listFragment;
    private Point displaySize = new Point();

    /**
     * The item view must be a NewHeaderView; the constructor casts it without a check.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View headView) {
            super(headView);
            this.headerView = (NewHeaderView) headView;
        }
    }

    /**
     * ButterKnife.bind in each holder constructor fills the annotated fields. They stay null until
     * that call returns.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bj)
        ImageView imgBj;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;

        ViewHolderSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the same ll_gallery as the other subcolumn holders, plus column_gallery and
     * splite_column_line. ButterKnife fails the bind if a required view is missing from the
     * layout.
     */
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.column_gallery)
        RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;

        ViewHolderRecSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;

        ViewHolderRecComments(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps each view type number to a layout and holder. When olderVersion is set, the *_older
     * variant of the same layout is used. Any number not listed falls to the default normal video
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 0:
                HeaderViewHolder holder;
                // The header is given the smaller of columnType and the number of news items. For
                // example, columnType 5 with 3 items passes 3.
                NewHeaderView headView = new NewHeaderView(this.context, Math.min(this.columnType, this.newsItems.size()), this.headerOffset, this.headerFlag, this.column, new StyleMarker() {}, this.activity);
                holder = new HeaderViewHolder(headView);
                // Only the most recently created header holder is kept; creating another header
                // replaces this reference.
                this.headerHolder = holder;
                return holder;
            // These six types share one layout and holder; only the bound data distinguishes them.
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29:
                View videoView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(videoView);
                return videoViewHolder;
            case 2:
                View imgView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                ViewHolderImageNomal viewHolderImageNomal = new ViewHolderImageNomal(imgView);
                return viewHolderImageNomal;
            case 7:
                View bigView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                ViewHolderBig viewHolderBig = new ViewHolderBig(bigView);
                return viewHolderBig;
            case 8:
                View adView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                ViewHolderAd viewHolderAd = new ViewHolderAd(adView);
                return viewHolderAd;
            // Seven types share the big-item layout and ViewHolderBig, as do types 7 and 15 with
            // their own layouts.
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 30:
                View nomalView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                ViewHolderBig viewHolderSmallVideo = new ViewHolderBig(nomalView);
                return viewHolderSmallVideo;
            case 15:
                View articleView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                ViewHolderBig viewHolderArticle = new ViewHolderBig(articleView);
                return viewHolderArticle;
            // Types 16, 20, 22, 23, 25, 32 and 33 all inflate news_list_subcolumn_item but get
            // different holder classes. The layout must contain every view those holders bind.
            case 16:
                View adImageView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderSubColumn viewHolderAdImg = new ViewHolderSubColumn(adImageView);
                return viewHolderAdImg;
            case 17:
                View textView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_rec_older : R.layout.item_sub_home_rec, parent, false);
                ViewHolderRec viewHolderText = new ViewHolderRec(textView);
                return viewHolderText;
            case 18:
                View smallVideoView;
                ViewHolderQuick viewHolderSmallVideo2;
                // Unboxes autoPlayEnabled, so the autoPlay argument passed to the constructor must
                // not be null or creating type 18 throws.
                if (!this.autoPlayEnabled.booleanValue()) {
                    smallVideoView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    ViewHolderQuick viewHolderAudio = new ViewHolderQuick(smallVideoView);
                    return viewHolderAudio;
                } else {
                    // the quick item is collapsed to zero height in this mode
                    smallVideoView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    viewHolderSmallVideo2 = new ViewHolderQuick(smallVideoView);
                    // A width of -1 is MATCH_PARENT. The holder is still created and bound, so the
                    // row keeps its position in the list while taking no vertical space.
                    smallVideoView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
                    return viewHolderSmallVideo2;
                }
            case 19:
                View specialView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_special_item_older : R.layout.news_list_special_item, parent, false);
                ViewHolderSpecial viewHolderSpecial = new ViewHolderSpecial(specialView);
                return viewHolderSpecial;
            case 20:
            case 33:
                View recView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderRecSub viewHolderRec = new ViewHolderRecSub(recView);
                return viewHolderRec;
            case 21:
                Logger.debug("zzz", "TYPES_21");
                View singleView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_item_single_subscribe_older : R.layout.news_list_item_single_subscribe, parent, false);
                ViewHolderSingleSub viewHolderSingle = new ViewHolderSingleSub(singleView);
                return viewHolderSingle;
            case 22:
            case 25:
                Logger.debug("zzz", "TYPES_22");
                View singleSpecialView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderSingleSpecial viewHolderSingleSpecial = new ViewHolderSingleSpecial(singleSpecialView);
                return viewHolderSingleSpecial;
            case 23:
                View moreSpecialView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderMoreSpecial viewHolderMoreSpecial = new ViewHolderMoreSpecial(moreSpecialView);
                return viewHolderMoreSpecial;
            case 24:
                View oneSubRecView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_item_one_subscribe_recommend_older : R.layout.news_list_item_one_subscribe_recommend, parent, false);
                ViewHolderOneSubRec viewHolderOneSubRec = new ViewHolderOneSubRec(oneSubRecView);
                return viewHolderOneSubRec;
            case 26:
                View recCommentsView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.rec_comments_item_layout_older : R.layout.rec_comments_item_layout, parent, false);
                ViewHolderRecComments viewHolderRecComments = new ViewHolderRecComments(recCommentsView);
                return viewHolderRecComments;
            case 27:
                View subMarkRankingView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                ViewHolderSubMarkRanking viewHolderSubMarkRanking = new ViewHolderSubMarkRanking(subMarkRankingView);
                return viewHolderSubMarkRanking;
            case 28:
                View subNewsRankingView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                ViewHolderSubNewsRanking viewHolderSubNewsRanking = new ViewHolderSubNewsRanking(subNewsRankingView);
                return viewHolderSubNewsRanking;
            case 31:
                View countDownView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                ViewHolderCountDown viewHolderCountDown = new ViewHolderCountDown(countDownView);
                return viewHolderCountDown;
            case 32:
                View smallVideoSpecialView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderSmallVideoSpecial viewHolderSmallVideoSpecial = new ViewHolderSmallVideoSpecial(smallVideoSpecialView);
                return viewHolderSmallVideoSpecial;
            default:
                View defaultView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                VideoViewHolder defaultVideoViewHolder = new VideoViewHolder(defaultView);
                return defaultVideoViewHolder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    /**
     * The null check comes first, so this returns false before any player view is assigned.
     */
    public boolean isVideoPlaying() {
        return this.videoPlayerView != null && this.videoPlayerView.u0();
    }

    // action 1: the list stopped after scrolling up; action 2: after scrolling down
    public void onScrollStopped(int action) {
        // Does nothing until a current holder with a player layout exists. Action values other
        // than 1 and 2 are ignored.
        if (this.currentHolder != null && this.currentHolder.playerLayout != null) {
            switch (action) {
                case 1:
                    // Assumes child 0 of playerLayout is an AliyunVodPlayerView. Any other first
                    // child fails the cast. A new playing position is taken only when the player
                    // state is 0.
                    if (((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                        // After an upward scroll the last visible row becomes the playing
                        // position. The downward case below takes the first visible row instead.
                        int position = this.playingPosition = this.layoutManager.findLastVisibleItemPosition();
                        if (this.listFragment != null) {
                            NewsColumnRvListFragment newsColumnRvListFragment = this.listFragment;
                            newsColumnRvListFragment.setScrollDirection(1);
                        }
                        Logger.info("视频列表", "向上滑动停止后，没有播放,pos===" + position + "====" + ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState());
                        return;
                    }
                    return;
                case 2:
                    if (this.currentHolder != null && ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)) != null && ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                        int position = this.playingPosition = this.layoutManager.findFirstVisibleItemPosition();
                        if (this.listFragment != null) {
                            NewsColumnRvListFragment newsColumnRvListFragment = this.listFragment;
                            newsColumnRvListFragment.setScrollDirection(2);
                        }
                        Logger.info("视频列表", "向下滑动停止后，没有播放,pos===" + position + "====" + ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Every field receives its default before the arguments are stored. The scroll listener is
     * built here but reads layoutManager, recyclerView and nextVideoIndex only when it fires,
     * after they are set.
     */
    public RvNewsAdapter(Context context, ArrayList data, int columnType, Column column, String language, Boolean autoPlay, RecyclerView recyclerView, NewsColumnRvListFragment listFragment, String title) {
        this.iconSize = 14;
        this.liveType = 15;
        this.bannerType = 21;
        this.titleOnlyType = 22;
        this.taggedType = 23;
        this.featuredType = 24;
        this.sharePopupType = 25;
        this.thumbHeight = 26;
        this.rankingType = 27;
        this.edgePadding = 28;
        this.cornerRadius = 29;
        this.imageWidth = 30;
        this.mixedType = 31;
        this.imageHeight = 32;
        this.itemTypeMore = 33;
        this.dataList = new ArrayList();
        this.extraItems = new ArrayList();
        this.pendingTitle = "";
        this.columnParam = "&columnId=";
        this.columnId = "";
        this.recColumnIndex = 1;
        this.bigPicStyle = 0;
        this.defaultColumns = 4;
        this.liveStartLabelAlt = "直播开始时间";
        this.liveEndLabel = "直播结束时间";
        this.liveEndLabelAlt = "直播结束时间";
        this.activeStartKey = "活动开始时间";
        this.activeEndKey = "活动结束时间";
        this.voteStartKey = "投票开始时间";
        this.voteEndKey = "投票结束时间";
        this.askStartKey = "提问开始时间";
        this.askEndKey = "提问结束时间";
        this.configManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.isShowReadCount = true;
        this.isShowLiveReadCount = true;
        this.isShowPublishTime = true;
        this.defaultFlag = "1";
        this.hasHeaderColumn = false;
        this.imageOnLeft = true;
        this.maxLines = 35;
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
        this.lastTag = null;
        this.hasSubscribed = false;
        this.refreshingFlag = false;
        this.scrollOffset = 0;
        this.commentData = new ArrayList();
        this.commentsLoaded = false;
        this.clickedPosition = -1;
        this.firstVisiblePos = 0;
        this.bottomHeight = 0;
        this.currentVideoHolder = null;
        this.autoPlay = true;
        this.isSeekPending = false;
        this.playingHolders = new HashMap();
        this.showAuthor = false;
        this.showTitle = false;
        this.floatingPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        this.fullScreenFlag = false;
        this.controllerPosition = -1;
        // once scrolling settles, moves on to the next video and starts it
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling events are
                // ignored, so the jump waits until motion has fully stopped.
                if (newState == 0) {
                    Logger.debug("视频列表", "新视频pos: " + RvNewsAdapter.this.layoutManager.findFirstVisibleItemPosition());
                    RvNewsAdapter.this.layoutManager.scrollToPositionWithOffset(RvNewsAdapter.this.nextVideoIndex + 1, RvNewsAdapter.this.bottomHeight / 2);
                    RvNewsAdapter.this.recyclerView.smoothScrollToPosition(RvNewsAdapter.this.nextVideoIndex + 1);
                    // The old player is reset before the new position is stored and started, so
                    // two videos are never started together from this path.
                    RvNewsAdapter.this.resetListPlayer();
                    RvNewsAdapter.this.setPlayingPosition(RvNewsAdapter.this.nextVideoIndex);
                    RvNewsAdapter.this.autoPlayAt(RvNewsAdapter.this.playingPosition);
                    // The listener removes itself after its first idle event, so each registration
                    // moves to a new video only once. It must be added again for the next
                    // hand-off.
                    RvNewsAdapter.this.recyclerView.removeOnScrollListener(RvNewsAdapter.this.scrollListener);
                }
            }
        };
        // The context must be an Activity, or this cast throws before any other argument is
        // stored.
        this.activity = (Activity) context;
        this.pendingTitle = title;
        this.context = context;
        this.dataList = data;
        this.columnType = columnType;
        this.column = column;
        this.columnId = language;
        this.autoPlayEnabled = autoPlay;
        this.recyclerView = recyclerView;
        this.listFragment = listFragment;
        // A missing preference falls back to "true". Boolean.valueOf returns true only for "true",
        // ignoring case, and any other stored string turns autoplay off. This replaces the true
        // set earlier in the constructor.
        this.autoPlay = Boolean.valueOf(PreferenceHelper.get(context, "isautoplay_cache_", "true"));
        // With autoplay off or an empty list, playingPosition stays -1, meaning no video is chosen
        // yet.
        if (this.autoPlay && this.dataList.size() > 0) {
            this.playingPosition = findVideoPosition(0, 0);
        }
        // The RecyclerView must already have a LinearLayoutManager, or a subclass of it, attached.
        // Any other manager fails this cast, and a missing one leaves layoutManager null for the
        // scroll handling above.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // Runs after dataList, column and the autoplay position are set, and is given the same
        // list object stored in dataList.
        splitTopItems(data);
        initConfig();
    }
}
