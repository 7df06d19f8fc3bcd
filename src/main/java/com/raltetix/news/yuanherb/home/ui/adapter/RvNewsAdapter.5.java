package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.bean.ArticleDetail;
import callback.DataCallback;
import cache.CacheManager;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;
import org.greenrobot.eventbus.EventBus;
import toast.ToastUtils;

/**
 * <p>
 * 列表数据适配器
 */

public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {
    private final int bigType;
    private final int itemTypeAd;
    private final int subMarkRankingType;
    private final int subNewsRankingType;
    private final int quickType;
    private final int bannerType;
    private final int liveType;
    private final int sharePopupType;
    private final int itemWidth;
    private final int itemSpacing;
    private final int itemMargin;
    private final int footerType;
    public ArrayList headList;
    public ViewHolderBig currentBigHolder;
    public VideoViewHolder currentHolder;
    public int columnType;
    public int selectedIndex;
    public VideoPlayStatistics listData;
    public boolean autoPlay;
    Activity activity;
    Context context;
    int themeColor;
    public CacheManager configManager;
    private ArrayList dataList;
    private ArrayList extraList;
    private HashMap cacheMap;
    private Point displaySize = new Point();
    private Drawable defaultPlaceholder, askDrawable, bigPicDrawable, iconEndDrawable, customRatioPlaceholder;
    private Boolean autoPlayEnabled;
    private int layoutType;
    private String articleId;
    private boolean allowPlay;
    private boolean hasHeaderColumn;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Volatile, so a write from one thread is seen by reads on another.
     */
    private volatile int playingPosition;
    private int controllerPosition;
    private boolean isSeekPending;
    private HeaderViewHolder headerHolder;
    private AliyunVodPlayerView videoPlayerView;
    private ViewHolderBig bigViewHolder;
    private SubExpGridAdapter subscribeAdapter;
    private ThemeData themeData;
    private boolean hasSubscribed;
    private String activeTitle;
    private List commentViews;
    private int clickedPosition;
    private boolean commentsLoaded;
    private VideoViewHolder currentVideoHolder;
    private NewsColumnRvListFragment listFragment;
    private AliyunVodPlayerView bigPlayerView;

    /**
     * Only type "2" is handled. When canPraise is false, the user sees the already-praised toast
     * and no request is sent.
     */
    public void onPraiseClick(boolean canPraise, VideoViewHolder holder, String newsId, int praiseCount, String type) {
        if (type.equals("2")) {
            if (canPraise) {
                EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new DataCallback() {
                    @Override
                    public void onFailure3(Object o2) {
                        this.restoreCount((EventResponse) o2);
                    }

                    // The praise is saved locally and the icon switched before the response is
                    // checked, so the liked state shows even if the server call fails.
                    public void handlePraiseResponse(EventResponse response) {
                        RvNewsAdapter.this.commentsLoaded = PriseManager.getInstance().savePrise(context, newsId);
                        updatePraiseState(RvNewsAdapter.this.commentsLoaded, holder);
                        ToastUtils.show(context.getResources().getString(R.string.prise_sucess));
                        if (null != response && response.isSuccess()) {
                            try {
                                float countPraise = response.getCountPraise();
                                holder.likeCountText.setText(StringUtils.formatCount(countPraise));
                                holder.likeCountText.setVisibility(View.VISIBLE);
                                ArticleDetail detail = new ArticleDetail();
                                detail.setSubtitle(holder.text);
                                detail.setArticleId(articleId);
                                detail.setDescription("");
                                detail.setCategory(newsId + "");
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.trackArticle(detail);
                                }
                            } catch (Exception e) {
                                // On a bad response or any error while updating, the count falls
                                // back to the caller's praiseCount plus one.
                                this.restoreCount(null);
                            }
                        } else {
                            this.restoreCount(null);
                        }
                    }

                    // The response argument is ignored. The shown count is always praiseCount + 1,
                    // e.g. 41 becomes "42".
                    public void restoreCount(EventResponse response) {
                        holder.likeCountText.setText("" + (praiseCount + 1));
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object var1) {
                        this.handlePraiseResponse((EventResponse) var1);
                    }
                });
            } else {
                Resources var6 = context.getResources();
                String var7 = var6.getString(R.string.had_prise);
                ToastUtils.show(var7);
            }
        }
    }

    public void resetSmallPlayer() {
        if (this.currentHolder != null) {
            if (this.videoPlayerView != null) {
                // On API levels above 25 (N_MR1), the inner player view is hidden before z0() runs
                // and the reference is dropped.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && this.videoPlayerView.getPlayerView() != null) {
                    this.videoPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                this.videoPlayerView.z0();
                // Clearing the reference makes getActivePlayerView fall through to the big player.
                // listData is told the small player is gone.
                this.videoPlayerView = null;
                if (listData != null) {
                    listData.onPlayerReleased();
                }
            }
            this.currentHolder.playerLayout.setVisibility(View.GONE);
            // -16777216 is 0xFF000000, opaque black, so the container goes black.
            this.currentHolder.playerLayout.setBackgroundColor(-16777216);
            this.currentHolder.topLayout.setVisibility(View.VISIBLE);
            this.currentHolder.stopPlayButton.setVisibility(View.VISIBLE);
            this.currentHolder.topShadow.setVisibility(View.VISIBLE);
            this.currentHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Seeks are dropped unless the controller belongs to the item that is playing. isSeekPending
     * is set before the seek call so later callbacks can see it.
     */
    public void seekSmallPlayer(long progress) {
        if (controllerPosition != getPlayingPosition()) {
            return;
        }
        if (this.videoPlayerView != null) {
            this.isSeekPending = true;
            this.videoPlayerView.O0((int) progress);
        }
    }

    /**
     * Clamps position into the list, then returns it if it has a videoUrl. Otherwise it scans
     * forward (direction 0) or backward, and falls back to index 0 when nothing matches. The
     * backward scan stops before index 0.
     */
    public int findVideoPosition(int position, int direction) {
        if (position >= this.dataList.size()) {
            position = dataList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (!StringUtils.isEmpty((String) ((HashMap) this.dataList.get(position)).get("videoUrl"))) {
            return position;
        }

        if (direction == 0) {// 0:后一条,其他:前一条
            for (int i = position; i < dataList.size(); i++) {
                if (!StringUtils.isEmpty((String) ((HashMap) this.dataList.get(i)).get("videoUrl"))) {
                    Logger.debug("视频列表", "后一条视频下标为：" + i + "===URL：" + (String) ((HashMap) this.dataList.get(i)).get("videoUrl"));
                    return i;
                }
            }
        }else{
            for (int i = position; i > 0; i--) {
                if (!StringUtils.isEmpty((String) ((HashMap) this.dataList.get(i)).get("videoUrl"))) {
                    Logger.debug("视频列表", "前一条视频下标为：" + i + "===URL：" + (String) ((HashMap) this.dataList.get(i)).get("videoUrl"));
                    return i;
                }
            }
        }
        return 0;
    }

    public void setExtraData(HashMap extraList) {
        this.cacheMap = extraList;
    }

    public void setLayoutType(int mLayoutType) {
        layoutType = mLayoutType;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    @Override
    public void onSubscribe(int position) {
        if (UserAccountManager.loggedIn) {
            // A logged-in user with uType above 0 and no mobile number must bind a phone first
            // when the config requires it. In that case the subscription is not toggled.
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(themeData.getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(activity, context, bundle, true);
            } else {
                // The subscribed flag is stored as the strings "true" and "false", not as a
                // boolean.
                if (((String) ((HashMap) this.extraList.get(position)).get("isSubscribed")).equals("true")) {
                    ((HashMap) this.extraList.get(position)).put("isSubscribed", "false");
                    activeTitle = "";
                } else {
                    ((HashMap) this.extraList.get(position)).put("isSubscribed", "true");
                }
                for (int i = 0; i < extraList.size(); i++) {
                    if (((String) ((HashMap) this.extraList.get(position)).get("isSubscribed")).equals("true")) {
                        activeTitle += "," + (String) ((HashMap) this.extraList.get(position)).get("id");
                    }
                }

                // Strips the leading comma from the joined ids, e.g. ",12,15" becomes "12,15".
                // hasSubscribed is true only when at least one id remains.
                if (activeTitle != null && !activeTitle.equals("")) {
                    if (activeTitle.substring(0, 1).equals(",")) {
                        activeTitle = activeTitle.substring(1, activeTitle.length());
                    }
                    hasSubscribed = true;
                } else {
                    hasSubscribed = false;
                }
                subscribeAdapter.notifyDataSetChanged();
            }
        } else {
            // Users who are not logged in are sent to login instead.
            new OneKeyLoginHelper2(activity, context, null);
        }
    }

    /**
     * dataList is assigned before splitTopItems runs on the same list.
     */
    public void setData(ArrayList data, String articleIdLocal) {
        this.dataList = data;
        articleId = articleIdLocal;
        splitTopItems(this.dataList);
    }

    public void playInList(final AliyunVodPlayerView playerView, String url, String title) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        PlayerConfig playerconfig = playerView.getPlayerConfig();
        if (playerconfig != null) {
            // 30 * 1000 = 30000 ms network timeout with 5 retries, and the web view user agent is
            // sent. The config is only changed if the player already has one.
            playerconfig.mNetworkTimeout = 30 * 1000;
            playerconfig.mNetworkRetryCount = 5;
            playerconfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerconfig);
        }
        urlSource.setTitle(title);
        playerView.P0(urlSource, false);

        // The fragment is told which list position is now playing, so playingPosition must be set
        // before this call.
        if (listFragment != null){
            listFragment.setAutoPlayEnabled(true);
            this.listFragment.setPlayIndex(this.playingPosition);
        }
        // Remembers the holder of the last visible item as the current video holder. This happens
        // only in auto-play mode and only if that holder is a video item.
        if (autoPlay) {
            LinearLayoutManager layoutManager = this.layoutManager;
            int visibleLastPosition = layoutManager.findLastVisibleItemPosition();
            View visibleLastView = layoutManager.findViewByPosition(visibleLastPosition);
            if (visibleLastView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(visibleLastView);
                if (holder instanceof VideoViewHolder) {
                    VideoViewHolder visibleLastHolder = (VideoViewHolder) holder;
                    this.currentVideoHolder = (VideoViewHolder) visibleLastHolder;
                }
            } else {
                Logger.debug("视频列表", "获取最后一个可见view时，为空=====");
            }
        }

        // Announces that list playback started; resetListPlayer posts the matching false event.
        EventBus.getDefault().post(new CommonHolder.NotifyHolder(true, ""));
    }

    /**
     * Same source and config setup as playInList, but without the fragment, holder or event
     * updates.
     */
    public void playVideo(final AliyunVodPlayerView playerView, String videoUrl, String videoTitle) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        PlayerConfig playerconfig = playerView.getPlayerConfig();
        if (playerconfig != null) {
            playerconfig.mNetworkTimeout = 30 * 1000;
            playerconfig.mNetworkRetryCount = 5;
            playerconfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerconfig);
        }
        urlSource.setTitle(videoTitle);
        playerView.P0(urlSource, false);
    }

    public void setHeaderOffset(int offset) {
        this.columnType = offset;
    }

    public void updatePraiseState(boolean commentsLoaded, VideoViewHolder holder) {
        holder.likeNormalIcon.setVisibility(commentsLoaded ? View.GONE : View.VISIBLE);
        holder.likeSelectedIcon.setVisibility(commentsLoaded ? View.VISIBLE : View.GONE);
        if (commentsLoaded) {
            Resources resources = this.context.getResources();
            Drawable colorDrawable = resources.getDrawable(R.drawable.great_cancel_button_new);
            colorDrawable = BitmapUtils.tintDrawable(colorDrawable, themeColor);
            holder.likeSelectedIcon.setImageDrawable(colorDrawable);
        }
    }

    /**
     * Share controls stay visible only when the item's share-close tag is exactly "0". Any other
     * value, or no tag, hides them.
     */
    public void resetListPlayer() {
        if (this.currentHolder != null) {
            String val = (String) this.currentHolder.itemView.getTag(R.id.video_list_item_share_close_tag);
            if (!StringUtils.isEmpty(val) && "0".equalsIgnoreCase(val)) {
                this.currentHolder.shareText.setVisibility(View.VISIBLE);
                this.currentHolder.wechatIcon.setVisibility(View.VISIBLE);
                this.currentHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
            } else {
                this.currentHolder.shareText.setVisibility(View.GONE);
                this.currentHolder.wechatIcon.setVisibility(View.GONE);
                this.currentHolder.wechatMomentsIcon.setVisibility(View.GONE);
            }
            this.currentHolder.tagText.setVisibility(View.GONE);
            this.currentHolder.videoCopyrightText.setVisibility(View.GONE);
            this.currentHolder.sourceText.setVisibility(View.GONE);
            this.currentHolder.eyeIcon.setVisibility(View.GONE);
            resetSmallPlayer();
            EventBus.getDefault().post(new CommonHolder.NotifyHolder(false, ""));
        }
    }

    public void resetBigPlayer() {
        if (this.bigViewHolder != null) {
            this.bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            this.bigViewHolder.player_layout.setVisibility(View.GONE);
            this.bigViewHolder.player_layout.setBackgroundColor(-16777216);
            this.bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            this.bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (this.bigPlayerView != null) {
                if (this.bigPlayerView.getPlayerView() != null) {
                    this.bigPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                this.bigPlayerView.z0();
                this.bigPlayerView = null;
            }
            // The holder is cleared last, so a second call does nothing.
            this.bigViewHolder = null;
        }
    }

    /**
     * Module ids 6, 2, 3 and 20 each map statuses 0, 1 and 2 to an icon. Any other module or
     * status falls back to activites_end_icon.
     */
    public Drawable getStatusIcon(int moduleId, int status) {
        Resources resources = this.context.getResources();
        int mDefaultDrawable = R.drawable.activites_end_icon;
        int mIconId = 0;
        if (moduleId == 6) {
            if (status == 0) {
                mIconId = R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.living_icon;
            } else if (status == 2) {
                mIconId = R.drawable.living_end_icon;
            }
        } else if (moduleId == 2) {
            if (status == 0) {
                mIconId = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                mIconId = R.drawable.ask_end_icon;
            }
        } else if (moduleId == 3) {
            if (status == 0) {
                mIconId = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.voteing_icon;
            } else if (status == 2) {
                mIconId = R.drawable.vote_end_icon;
            }
        } else if (moduleId == 20) {//活动module
            if (status == 0) {
                mIconId = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.activites_icon;
            } else if (status == 2) {
                mIconId = R.drawable.activites_end_icon;
            }
        }
        if (mIconId == 0) {
            mIconId = mDefaultDrawable;
        }
        Drawable drawable = resources.getDrawable(mIconId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // In this mode the icon is decoded again as a bitmap and enlarged by 15 dp in width and 5
        // dp in height.
        if (ReaderApplication.getInstace().olderVersion) {
            // 放大图标
            Bitmap nBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), mIconId),
                    width + DensityUtils.dpToPx(this.context, 15.0F), height + DensityUtils.dpToPx(this.context, 5.0F), true);
            return new BitmapDrawable(resources, nBitmap);
        }
        return drawable;
    }

    public boolean isSmallPlayerFullScreen() {
        if (this.bigPlayerView != null) {
            return this.bigPlayerView.u0();
        }
        return false;
    }

    public void autoPlayAt(int position) {

        if (!autoPlay)
            return;

        if (this.recyclerView != null && dataList.size() > 0) {
            int currentIndex = this.findVideoPosition(position, 0);
            Logger.info("视频列表", "切换到视频列表，自动播放索引第" + currentIndex + "条视频，已过滤其他条目");
            // The view is looked up at currentIndex + 1, one slot past the data index. The view
            // type below is checked at currentIndex itself.
            View currentView = this.recyclerView.getLayoutManager().findViewByPosition(currentIndex + 1);
            // Only view types 6, 3 and 29 are auto-played, and only when autoPlayEnabled is set.
            // Unboxing autoPlayEnabled needs it to be non-null here.
            if (currentView != null && this.autoPlayEnabled && (getItemViewType(currentIndex) == 6 || getItemViewType(currentIndex) == 3 || getItemViewType(currentIndex) == 29)) {
                RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(currentView);
                if (holder != null && holder instanceof VideoViewHolder) {
                    // 播放器状态 4 为暂停
                    if (videoPlayerView != null && videoPlayerView.getPlayerState() == 4) {
                        this.resumeSmallPlayer();
                        Logger.debug("视频列表", "继续播放=======================");
                    } else if (videoPlayerView == null || !videoPlayerView.u0()) {
                        ((VideoViewHolder) holder).stopPlayButton.performClick();
                        Logger.debug("视频列表", "自动播放开始=======================");
                    }
                }
            }
        }
    }

    public void setAutoPlay(boolean mAutoPlay) {
        this.autoPlay = mAutoPlay;
    }

    public void pauseSmallPlayer() {
        if (this.videoPlayerView == null) {
            return;
        }
        this.videoPlayerView.a();
    }

    public void setAllowPlay(boolean b) {
        this.allowPlay = b;
    }

    public void pauseBigPlayer() {
        if (this.bigPlayerView == null) {
            return;
        }
        this.bigPlayerView.a();
    }

    /**
     * The small player takes precedence when both exist. The matching holder must be non-null. The
     * old child views are removed before the new player view is added.
     */
    public void replacePlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            if (this.videoPlayerView != null) {
                this.videoPlayerView = playerView;
                this.currentHolder.playerLayout.removeAllViews();
                this.currentHolder.playerLayout.addView(this.videoPlayerView);
            } else if (this.bigPlayerView != null) {
                this.bigPlayerView = playerView;
                this.currentBigHolder.player_layout.removeAllViews();
                this.currentBigHolder.player_layout.addView(this.bigPlayerView);
            }
        }
    }

    public void resumeSmallPlayer() {
        if (this.videoPlayerView == null) {
            return;
        }
        this.videoPlayerView.b();
    }

    public Account getAccount() {
        String loginStr = configManager.getString("login");
        if (loginStr != null && !loginStr.trim().equals("")) {
            return Account.objectFromData(loginStr);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return (dataList == null ? 0 : dataList.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    /**
     * Maps an adapter position to the data index passed to computeViewType. With columnType 0 and
     * a head list, position 3 becomes index 2 with flag false. With columnType 3 and a head list,
     * position 5 becomes 5 - 2 + 3 = 6. With no head list and columnType 2, position 4 becomes 4 -
     * 1 + 2 = 5. Position 0 keeps type 0 unless columnType is 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int currentIndex = position;
        if (currentIndex == 0) {
            if (this.columnType == 0) {
                viewType = this.computeViewType(currentIndex, true);
            }
        } else {
            if (this.columnType > 0 && this.hasHeaderColumn) {
                if (this.headList != null && this.headList.size() > 0) {
                    // With one header column, position 2 always resolves to index 1 with the false
                    // flag, ahead of the shift below.
                    if (this.columnType == 1 && currentIndex == 2) {
                        return this.computeViewType(1, false);
                    }
                    if (currentIndex >= 2) {
                        currentIndex -= 2;
                        currentIndex += this.columnType;
                    }
                }
            }

            if (this.columnType == 0 && this.hasHeaderColumn && this.headList != null && this.headList.size() > 0 && currentIndex > 0) {
                return this.computeViewType(currentIndex - 1, false);
            }
            if ((this.headList == null || this.headList.size() <= 0) && this.columnType != 0 && this.columnType > 0) {
                currentIndex -= 1;
                currentIndex += this.columnType;
            }
            viewType = this.computeViewType(currentIndex, true);
        }
        return viewType;
    }

    public void clearHeaderView() {
        if (this.headerHolder != null) {
            NewHeaderView headerView = this.headerHolder.headerView;
        }
    }

    /**
     * The small player is returned in preference to the big one; null means neither is active.
     */
    public AliyunVodPlayerView getActivePlayerView() {
        if (this.videoPlayerView != null) {
            return this.videoPlayerView;
        } else if (this.bigPlayerView != null) {
            return this.bigPlayerView;
        } else {
            return null;
        }
    }

    public void releaseHeaderView() {
        if (this.headerHolder != null) {
            NewHeaderView headerView = this.headerHolder.headerView;
        }
    }

    public int getHeaderCount() {
        return clickedPosition;
    }

    public int getPlayingPosition() {
        return this.playingPosition;
    }

    /**
     * A nonzero imageSize always wins over style. Styles outside 1 to 4 keep askDrawable.
     */
    public Drawable getIconDrawable(float imageSize, int style) {
        Drawable p = askDrawable;
        if (imageSize != 0) {
            //自定义的尺寸图特殊处理
            p = customRatioPlaceholder;
        } else {
            if (style == 2) {
                p = bigPicDrawable;
            } else if (style == 1) {
                p = askDrawable;
            } else if (style == 3) {
                p = defaultPlaceholder;
            } else if (style == 4) {
                p = iconEndDrawable;
            }
        }
        return p;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (NewHeaderView) itemView;
        }
    }
}
