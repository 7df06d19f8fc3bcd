/*
 * Runs a full-screen audio player whose playlist, index and play state live in static
 * AudioPlayerManager fields. Player callbacks update a seek bar, time labels, the
 * play/previous/next buttons and a loading spinner. initData has three entry paths: play a
 * downloaded file while offline, fetch one linked article and build a one-item playlist, or reuse
 * the manager's current playlist and only refresh its counts. Most clicks first pass a network
 * check and the isRequestFailed flag. Download state comes from the application's download
 * manager, and like, comment and collect counts arrive in getObraRexCount. A seek-bar drag pauses
 * playback; the release either seeks at once or stores a pending position that the next press of
 * the play button applies.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import downloader.DownloadListener2;
import downloader.DownloadTask;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.bean.OrderDataBean;
import com.raltetix.news.yuanherb.audio.manager.AudioNotificationManager;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.FileSizeFormatter;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ObraRexDyBean;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.push.GeTuiIntentService;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.bravizo.model.utils.TimeFormatter;

import app.account2.UserAccountManager;
import app.audio.player.PlaybackEventDispatcher;
import app.audio.player.PlaybackListener;
import app.auth.OneKeyLoginHelper2;
import app.bean.ArticleDetail;
import audio.presenter.AudioArticlePresenter;
import callback.DataCallback;
import share.ServerConfig;
import download.DownloadCallback;
import audiocallback.AudioArticleCallback;
import audio.view.AudioListView;
import logging.Logger;
import click.ClickUtils;
import analytics.AnalyticsTracker;
import detailview.NewsDetailView;
import app.presenter.NewsDetailPresenter;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import timer.SleepTimer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the full-screen player page. Playback state lives mostly in static AudioPlayerManager
 * fields. The page listens to the player through PlaybackListener and registers once with
 * PlaybackEventDispatcher, which it leaves at onDestroy.
 */
public class AudioDialogActivity extends BaseActivity implements NewsDetailView, PlaybackListener, AudioListView {

    @BindView(R.id.audio_like_btn)
    ImageView audio_like_btn;

    @BindView(R.id.comment_count)
    TextView comment_count;

    @BindView(R.id.audio_collect_btn)
    ImageView audio_collect_btn;

    @BindView(R.id.download_img)
    ImageView download_img;

    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.center_layout)
    LinearLayout center_layout;
    @BindView(R.id.center_img)
    RoundImageView center_img;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.center_author)
    TextView center_author;
    @BindView(R.id.center_editor)
    TextView center_editor;
    @BindView(R.id.center_report)
    TextView center_report;
    /**
     * Max, progress and secondary progress all use the unit of the manager's positionMs,
     * durationMs and bufferedMs, which is also the unit passed to seekTo and TimeFormatter.format.
     */
    @BindView(R.id.bottom_progress_bar)
    SeekBar audio_seek_bak;
    @BindView(R.id.comment_parent_layout)
    RelativeLayout comment_parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.audio_order_parent_layout)
    LinearLayout audio_order_parent_layout;
    @BindView(R.id.audio_speed_parent_layout)
    LinearLayout audio_speed_parent_layout;

    @BindView(R.id.control_layout)
    FrameLayout control_layout;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.comment_layout)
    FrameLayout comment_layout;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.like_parent_layout)
    RelativeLayout like_parent_layout;
    @BindView(R.id.share_parent_layout)
    RelativeLayout share_parent_layout;

    @BindView(R.id.audio_download_btn)
    RelativeLayout audio_download_btn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.last_check_btn)
    ImageView last_check_btn;
    @BindView(R.id.center_play_btn)
    ImageView center_play_btn;
    @BindView(R.id.next_check_btn)
    ImageView next_check_btn;
    @BindView(R.id.left_audio_play_list_btn)
    ImageView left_audio_play_list_btn;
    @BindView(R.id.left_destails_btn)
    ImageView left_destails_btn;
    /**
     * Only setLoadingVisible changes this view's visibility, and it switches between VISIBLE and
     * GONE.
     */
    @BindView(R.id.loading_progress)
    ProgressBar loading_progress;

    /**
     * Passed to the manager's speed dialog as the label to update; initPlayOptions also restores
     * its text from topListMode on later visits.
     */
    @BindView(R.id.speed_dialog_tv)
    public TextView speed_dialog_tv;

    @BindView(R.id.speed_dialog_img)
    ImageView speed_dialog_img;

    /**
     * Passed to the manager's order dialog; initPlayOptions sets its text from the saved
     * play-order preference.
     */
    @BindView(R.id.player_order_dialog_tv)
    public TextView player_order_dialog_tv;

    @BindView(R.id.player_order_dialog_img)
    ImageView player_order_dialog_img;

    @BindView(R.id.timing_close_btn)
    ImageView timing_close_btn;

    /**
     * The three spacers fill the gaps left by hidden like, share and comment buttons:
     * updateSocialViews shows one spacer for each hidden button.
     */
    @BindView(R.id.blank_view1)
    RelativeLayout blank_view1;

    @BindView(R.id.blank_view2)
    RelativeLayout blank_view2;

    @BindView(R.id.blank_view3)
    RelativeLayout blank_view3;

    /**
     * The application object doubles as theme storage; initView reads themeGray and themeColor
     * from it to pick the tint colour.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set in initView: 1 when the list image ratio setting contains "1.33" (4:3 cover), otherwise
     * 2 (wide cover). It picks the cover size and the placeholder drawable.
     */
    private int imageStyle;
    /**
     * Colour used to tint the seek bar, play icons, the previous/next buttons, the comment count
     * and selected like/collect icons.
     */
    private int themeColor;
    /**
     * Holds 1 when sharing is hidden for the current item; updateSocialViews fills it.
     */
    private int shareClosed;
    /**
     * Holds 1 when the like button is hidden.
     */
    private int thumbsClosed;
    /**
     * Holds 1 when comments are hidden; also forced to 1 whenever checkCloseAllComment() is true.
     */
    private int discussClosed;
    private AnalyticsTracker analytics;
    /**
     * Whether the current item is already liked; decides whether priseOperator reports a like or
     * only shows a toast.
     */
    private boolean isPraised = false;
    private int praiseCount; //点赞数
    private int commentCount;//评论数
    /**
     * Toggled by requestCollect and read by the collect click, which asks for the opposite state.
     */
    private boolean isCollected = false;//已收藏
    /**
     * Theme-tinted icons built at the end of initView; updatePlayButton picks one of them from its
     * isPlaying argument.
     */
    private Bitmap playIconBitmap, pauseIconBitmap;
    /**
     * Makes updatePlayerViews add this page to PlaybackEventDispatcher only once, however often it
     * runs.
     */
    private boolean needsRegister = true;
    /**
     * playIndex at the moment the sleep timer stopped playback; start() restores the saved
     * position only if the same index starts again.
     */
    private int timingClosedIndex = 0;
    /**
     * playIndex recorded by the state listener when the floating view takes over; start() compares
     * against it the same way.
     */
    private int savedPlayIndex = 0;
    /**
     * Index whose article views were last drawn; firstFrameStart redraws them only when playIndex
     * differs. resetPlaybackState sets it to -1 to force a redraw.
     */
    private int lastPlayIndex = 0;
    /**
     * Set true by updateDownloadIcon when the current item's download status is 2; the buffer bar
     * is then held at zero.
     */
    private boolean isDownloaded = false;
    private AudioArticleParentBean articleParentBean = null;
    /**
     * Raw screen coordinates of the current gesture, written by dispatchTouchEvent.
     */
    float touchDownX, touchDownY, touchMoveX, touchUpX, touchMoveY, touchUpY;
    long touchDownTime, touchUpTime;
    /**
     * Whole-pixel offset from the touch-down point, recomputed on every move and on release.
     */
    int swipeDeltaX, swipeDeltaY;
    /**
     * Created on first use in onDestroy to upload the page-view record.
     */
    private ClientInfoUploader pageViewPresenter;
    /**
     * Page start time in whole seconds; onDestroy subtracts it from the exit time to get the view
     * duration.
     */
    private long viewStartTime;

    //章节是否下载成功
    private DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onAdded(DownloadTask entity) {

        }

        // This handler reads the current playlist item, so the playlist must be non-empty and
        // playIndex in range. The status is read for the finished task's item. The toast appears
        // only while the page is in the foreground and only when the failed task is the current item.
        @Override
        public void onFinished(boolean success, DownloadTask task) {
            AudioColumnsBean.ColumnBean.ListBean currentBean = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex);
            // The status is converted to a string key from the file id, the form the download
            // manager uses in every lookup on this page.
            long status = ReaderApplication.getInstace().downloadManager.getStatus((task != null ? task.fileId : currentBean.getFileID()) + "");
            //状态 3 为下载失败
            if(!success || status == 3L){
                if(!isPaused){
                    if(task != null && currentBean.getFileID() == task.fileId) {
                        ToastUtils.show("下载失败");
                    }
                }
                // On failure, a reported task is deleted and a LongHolder carrying the current
                // item's file id is posted on the default EventBus for other screens.
                if(task != null) {
                    readApp.downloadManager.delete(task);
                    EventBus.getDefault().post(new CommonHolder.LongHolder(currentBean.getFileID()));
                }
            }
            // The icon is refreshed after each finish, whether it succeeded or not, so the page
            // shows the final state.
            updateDownloadIcon();

        }

        @Override
        public void onRemoved(DownloadTask entity) {

        }
    };

    //快速下滑关闭页面
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks for a fast downward swipe on every touch before normal dispatch, and never
        // consumes the event, so child views still get every touch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Deltas are cleared on each new press so an earlier gesture can't leave stale
                // values.
                swipeDeltaX = 0;
                swipeDeltaY = 0;
                // Raw coordinates are relative to the screen, so the offset stays correct
                // whichever child view is under the finger.
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveX = ev.getRawX();
                touchMoveY = ev.getRawY();
                swipeDeltaX = (int) (touchMoveX - touchDownX);
                swipeDeltaY = (int) (touchMoveY - touchDownY);
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = ev.getRawX();
                touchUpY = ev.getRawY();
                touchUpTime = System.currentTimeMillis();
                swipeDeltaX = (int) (touchUpX - touchDownX);
                swipeDeltaY = (int) (touchUpY - touchDownY);

                // Example: press at y=400 and release at y=760 within 420 ms gives swipeDeltaY
                // 360, which is at least 300 and within the 500 ms limit, so the page closes.
                // Upward swipes give a negative delta and never close it; horizontal movement is
                // ignored.
                if((touchUpTime - touchDownTime) <= 500 &&  swipeDeltaY >= 300){
                    closeActivity();
                }
                break;
        }
        // The event still goes to the normal dispatch after closeActivity, so the touched view
        // finishes its own gesture handling.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected String ActivityTitle() {
        // No title bar text on this page.
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    private AudioArticlePresenter articlePresenter;

    /**
     * Set in initView to the latest page instance; the login helpers started from comment and
     * collect clicks receive it as their activity.
     */
    private static Activity currentActivity;

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * Also set in initView; every network-warning toast in onClick reads its string from this
     * context's resources.
     */
    private static Context currentContext;

    public static Context getCurrentContext() {
        return currentContext;
    }

    /**
     * Only read from extras for link entries; shared URLs, share dialogs and analytics use it as a
     * string.
     */
    private String columnId;
    /**
     * File id to open; 0 means "not given", and initData then falls back to
     * AudioPlayerManager.playingFileId.
     */
    private int playingId;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only link entries carry columnID and playingID; other entries leave columnId and
        // playingId at their current values.
        if (bundle != null) {
            isLinkInto = bundle.getBoolean("isLinkInto", false);
            showLoading = bundle.getBoolean("showLoading", false);
            isLocalMedia = bundle.getBoolean("isLocalMedia", false);
            if (isLinkInto) {
                columnId = bundle.getString("columnID");
                playingId = bundle.getInt("playingID");
                // The manager keeps its own copy of the link flag; onNewIntent sets it as well.
                AudioPlayerManager.isLinkInto = true;
            }
        }
    }

    private boolean isLinkInto;
    private boolean showLoading;
    private boolean isLocalMedia;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.audio_player_details_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Built once; when onResume re-runs initData for a new link intent, the same presenter is
        // reused.
        if (articlePresenter == null) articlePresenter = new AudioArticlePresenter(mContext);
        // The manager is told whether the page plays a local file before any playback call below.
        AudioPlayerManager.isLocalMedia = isLocalMedia ;
        // Works out which file to play first, so all three branches below use the same id.
        if(playingId == 0){
            playingId = (int) AudioPlayerManager.playingFileId;
        }
        // Offline with a local file: the playlist is built from the download manager's record
        // instead of a network request.
        if (isLocalMedia && !NetworkUtils.isNetworkConnected(mContext)) {//无网络播放本地音乐
            ArrayList<AudioColumnsBean.ColumnBean.ListBean> data = new ArrayList<>();
            AudioColumnsBean.ColumnBean.ListBean aBean = new AudioColumnsBean.ColumnBean.ListBean();
            if(playingId == 0){
                playingId = (int) AudioPlayerManager.playingFileId;
            }
            // Download tasks are keyed by the file id as a string. If no task exists, the bean
            // keeps only the id and the fixed fields set below, with no audio URL.
            DownloadTask task = readApp.downloadManager.getTask(playingId + "");
            if(task != null) {
                // The local path is the task's save folder, its file name and the ".mp3" suffix.
                aBean.setAudioUrl(task.saveDir + "/" + task.fileName + ".mp3");
                aBean.setTitle(task.title);
                aBean.setPic1(task.coverUrl);
                aBean.setColumnID((int)task.columnId);
            }
            aBean.setFileID(playingId);
            aBean.setRecall(false);
            aBean.setArticleType(22);
            
            data.add(aBean);

            // Same order as the link branch: the playlist is replaced by one item, playlist mode
            // is turned off, playAt and destroyPlayer run, playState is set to Playing at index 0,
            // and only then is togglePlay(false) called.
            AudioPlayerManager.getInstance().setPlaylist(data);
            AudioPlayerManager.isPlaylistMode = false;
            AudioPlayerManager.getInstance().playAt(0, aBean.getAudioUrl());
            AudioPlayerManager.getInstance().destroyPlayer();
            AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
            AudioPlayerManager.playIndex = 0;
            AudioPlayerManager.getInstance().togglePlay(false);
            updatePlayerViews();
            // The first argument true forces the cover, title and credit views to be redrawn from
            // the new item.
            AudioPlayerManager.getInstance().updateArticleViews(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageStyle);

        } else if (isLinkInto) {
            // columnId must hold a decimal integer here, since Integer.valueOf throws
            // NumberFormatException otherwise.
            articlePresenter.fetchArticle(playingId, Integer.valueOf(columnId), new AudioArticleCallback() {
                public void handleResult(AudioArticleParentBean audioArticleParentBean) {
                    // A null response or missing data marks the request as failed and keeps the
                    // existing playlist. The player and notification are only updated when that
                    // playlist has items, because both read the current item.
                    if(audioArticleParentBean == null || audioArticleParentBean.data == null){
                        AudioPlayerManager.playIndex = 0;
                        AudioPlayerManager.isRequestFailed = true;
                        ArrayList<AudioColumnsBean.ColumnBean.ListBean> data = AudioPlayerManager.getInstance().getPlaylist();
                        if(data != null && data.size() > 0){
                            AudioNotificationManager.getInstance().postNotificationUpdate(AudioPlayerManager.floatingFlag);
                            AudioPlayerManager.setPlayable(false);
                        }
                        ToastUtils.show("链接内容已失效");
                        return;
                    }
                    // The article is turned into a string map and reported to the tracker twice,
                    // as two ArticleDetail objects that differ only in their page count.
                    HashMap map = JsonHelper.objectToStringMap(audioArticleParentBean.data);
                    ArticleDetail audioPlay = new ArticleDetail();
                    audioPlay.setPageCount(2);
                    audioPlay.setExtras(map);
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyPageExit(audioPlay);
                    }
                    ArticleDetail audioShare = new ArticleDetail();
                    audioShare.setPageCount(1);
                    audioShare.setExtras(map);
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyPageExit(audioShare);
                    }

                    AudioColumnsBean.ColumnBean.ListBean aBean = new AudioColumnsBean.ColumnBean.ListBean();
                    ArrayList<AudioColumnsBean.ColumnBean.ListBean> data = new ArrayList<>();
                    // Both outcomes leave a one-item playlist at index 0; only a successful
                    // response fills the bean and starts playback.
                    if (audioArticleParentBean.success) {
                        aBean.setFileID(playingId);
                        aBean.setRecall(false);
                        aBean.setArticleType(22);
                        aBean.setPic1(audioArticleParentBean.data.getPic1());
                        aBean.setTitle(audioArticleParentBean.data.getTitle());
                        // For local media with a matching download task, the response's audioUrl
                        // is replaced by the downloaded file path before it is copied into the
                        // bean, so playback reads the file.
                        if(isLocalMedia){
                            DownloadTask task = readApp.downloadManager.getTask(playingId + "");
                            if (task != null) {
                                audioArticleParentBean.data.audioUrl = task.saveDir + "/" + task.fileName + ".mp3";
                            }
                        }
                        aBean.setAudioUrl(audioArticleParentBean.data.getAudioUrl());
                        aBean.setEditor(audioArticleParentBean.data.getEditor());
                        aBean.setReporter(audioArticleParentBean.data.getReporter());
                        aBean.setAudioTime(audioArticleParentBean.data.getAudioTime());
                        aBean.setAuthor(audioArticleParentBean.data.getAuthor());
                        aBean.setAudioPoster(audioArticleParentBean.data.getAudioPoster());
                        aBean.setThumbsClosed(audioArticleParentBean.data.getThumbsClosed());
                        aBean.setShareClosed(audioArticleParentBean.data.getShareClosed());
                        // Comments are shown as closed either for the whole app, when
                        // checkCloseAllComment() is true, or as the article's own setting says.
                        aBean.setDiscussClosed(checkCloseAllComment() ? 1 : audioArticleParentBean.data.getDiscussClosed());
                        aBean.setCountDiscuss(audioArticleParentBean.data.getCountDiscuss());
                        aBean.setColumnID(audioArticleParentBean.data.getColumnID());
                        aBean.setSharePic(audioArticleParentBean.data.getSharePic());
                        aBean.setContentUrl(audioArticleParentBean.data.getContentUrl());
                        // The version arrives as a string and must parse as an integer here.
                        aBean.setVersion(Integer.valueOf(audioArticleParentBean.data.getVersion()));
                        aBean.setPublishTime(audioArticleParentBean.data.getPublishTime());
                        aBean.setOriginColumnName(audioArticleParentBean.data.getColumnName());
                        aBean.setOriginColumnID(audioArticleParentBean.data.getColumnID());
                        aBean.setKeywords(audioArticleParentBean.data.getKeywords());
                        data.add(aBean);
                        AudioPlayerManager.getInstance().setPlaylist(data);
                        AudioPlayerManager.isPlaylistMode = false;
                        AudioPlayerManager.getInstance().playAt(0, aBean.getAudioUrl());
                        AudioPlayerManager.getInstance().destroyPlayer();
                        AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
                        AudioPlayerManager.playIndex = 0;
                        AudioPlayerManager.getInstance().togglePlay(false);
                        // Sends the fetched article to every listener registered with the
                        // dispatcher, this page included.
                        PlaybackEventDispatcher.getInstance().dispatchPlayingArticleData(audioArticleParentBean.data);
                        updatePlayerViews();
                        AudioPlayerManager.getInstance().updateArticleViews(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageStyle);
                        // Counts are fetched only after the playlist is replaced, so
                        // getCurrentItem inside requestObraRex returns the new bean.
                        requestObraRex();
                        // The boolean is false here and true in onDestroy; the other arguments
                        // come from the fetched article.
                        commitDataShowAnalysis(audioArticleParentBean.data.getColumnName(), audioArticleParentBean.data.keywords, columnId + "", audioArticleParentBean.data.fileID + "", false, audioArticleParentBean.data.title, 4);
                    } else {//文章链接链接失效
                        // The expired-link playlist holds a bean with no fields set.
                        // updateRecallViews then redraws the empty views and marks it recalled
                        // unless isNoAudioData is set.
                        AudioPlayerManager.playIndex = 0;
                        AudioPlayerManager.isRequestFailed = true;
                        data.add(aBean);
                        AudioPlayerManager.getInstance().setPlaylist(data);
                        ToastUtils.show("链接内容已失效");
                        AudioPlayerManager.setPlayable(false);
                        updateRecallViews();
                        AudioNotificationManager.getInstance().postNotificationUpdate(AudioPlayerManager.floatingFlag);
                    }
                }

                // The presenter's untyped result is cast and handled by handleResult, which also
                // covers a null result.
                @Override
                public void onSuccess(Object o) {
                    handleResult((AudioArticleParentBean) o);
                }
            });

        } else {

            // Normal entry: the manager already holds a playlist, so only the download icon and
            // the counts need refreshing.
            requestObraRex();
        }
        // Local-media pages do not listen for download results.
        if(!isLocalMedia){
            readApp.downloadManager.addListener(downloadListener);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity, the same exit as the back arrow and the swipe, and the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getArticle(HashMap<String, Object> article) {

    }

    public void onItemClick(View view) {

    }


    @Override
    public void showContentLayout(boolean showContentLayout) {

    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list) {

    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list) {

    }

    @Override
    public void getColumnsDetailsData(AudioColumnsBean.ColumnBean columnBean) {

    }

    /**
     * Only logs; moving to the previous item is done by the manager, and this page follows through
     * the other callbacks.
     */
    @Override
    public void playLast() {
        if (checkIsDestroy()) {
            return;
        }
        Logger.debug("audio", "playLast listener");
    }

    @Override
    public void playNext() {
        if (checkIsDestroy()) {
            return;
        }
        Logger.debug("audio", "playNext listener");
    }


    @Override
    public void playInfoListener(long currentTime) {
        if (checkIsDestroy()) {
            return;
        }
        // Example: currentTime 65000 moves the thumb to 65000 on a bar whose max is the duration
        // and writes TimeFormatter.format(65000) into the label.
        audio_seek_bak.setProgress((int) currentTime);
        current_time.setText(TimeFormatter.format(currentTime));
        // Position updates mean playback is moving, so any leftover spinner is hidden.
        setLoadingVisible(false);
    }


    @Override
    public void bufferListener(long buffer) {
        if (checkIsDestroy()) {
            return;
        }
        // A downloaded file needs no buffer bar, so the secondary progress stays at zero.
        if (isDownloaded) {
            audio_seek_bak.setSecondaryProgress(0);

        } else {
            audio_seek_bak.setSecondaryProgress((int) buffer);
        }
    }

    @Override
    public void loadingStart() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public void loadingEnd() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(false);
    }

    /**
     * Null-safe so callbacks arriving before binding or after teardown do nothing. Visibility only
     * changes on a real switch between GONE and VISIBLE.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (loading_progress == null) return;
        if (isVisible) {
            if (loading_progress.getVisibility() == View.GONE) {
                loading_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (loading_progress.getVisibility() == View.VISIBLE) {
                loading_progress.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCompletion() {
        if (checkIsDestroy()) {
            return;
        }
        // The player reached the end, so the button returns to the play icon; onClick reads
        // isCompleted to decide on replay.
        updatePlayButton(false);

        // The playlist dialog's adapter is refreshed whenever playback state changes so its rows
        // match the player.
        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void noMediaSource() {
        if (checkIsDestroy()) {
            return;
        }
        // A missing source is handled like a recalled item: the progress is reset and
        // previous/next are checked again.
        resetPlaybackState();
    }

    @Override
    public void onTimingClosed() {
        if (checkIsDestroy()) {
            return;
        }
        //暂停播放后应该首先移除loading框
        setLoadingVisible(false);
        timingClosedIndex = AudioPlayerManager.playIndex;
        updatePlayButton(false);
        AudioPlayerManager.groupListMode = 0;
        AudioPlayerManager.isTimingClosed = true;
        AudioPlayerManager.getInstance().stopPlayer();
        SleepTimer.isRunning = false;
        SleepTimer.cancel();
    }

    @Override
    public void CanPlayLast(boolean canPlay) {
        if (checkIsDestroy()) {
            return;
        }
        // Passes the manager's verdict to setLastBtn, which also checks playlist size and play
        // order.
        setLastBtn(canPlay);

    }

    @Override
    public void CanPlayNext(boolean canPlay) {
        if (checkIsDestroy()) {
            return;
        }
        setNextBtn(canPlay);

    }

    @Override
    public void start() {
        if (checkIsDestroy()) {
            return;
        }
        //定时关闭以后的重启需要恢复进度
        if ((AudioPlayerManager.getInstance().isFloatingShown && AudioPlayerManager.playIndex == savedPlayIndex) || (AudioPlayerManager.isTimingClosed && AudioPlayerManager.playIndex == timingClosedIndex)) {
            long position = AudioPlayerManager.getInstance().positionMs;
            audio_seek_bak.setProgress((int) position);
            // The restore works from positionMs, which onStopTrackingTouch also writes when the
            // user drags while paused.
            AudioPlayerManager.getInstance().getPlayer().seekTo((int) position);

        }
        updatePlayButton(true);

        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pause() {
        if (checkIsDestroy()) {
            return;
        }
        //暂停播放后应该首先移除loading框
        setLoadingVisible(false);
        updatePlayButton(false);
        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stop() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(false);
        updatePlayButton(false);
        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void destory() {
        if (checkIsDestroy()) {
            return;
        }
        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void firstFrameStart(int totalTime) {
        //首帧到达
        setLoadingVisible(false);
        if (checkIsDestroy()) {
            return;
        }
        // Previous/next availability is rechecked now that a new item has started.
        AudioPlayerManager.getInstance().checkPreviousEnabled();
        AudioPlayerManager.getInstance().checkNextEnabled();
        updatePlayButton(true);
        if (isFinishing() || isDestroyed()) return;


        updateProgressViews();

        // Set after updateProgressViews so the duration reported with the first frame wins over
        // the manager's durationMs.
        audio_seek_bak.setMax(totalTime);

        total_time.setText(TimeFormatter.format(totalTime));

        // Example: lastPlayIndex 2 and playIndex 3 gives playChanged true and a full redraw; the
        // same index only refreshes.
        boolean playChanged = lastPlayIndex != AudioPlayerManager.playIndex;
        // Link entries already drew their article views in initData.
        if (!isLinkInto) {
            AudioPlayerManager.getInstance().updateArticleViews(playChanged, bg_img, center_img, center_title, center_author, center_editor, center_report, imageStyle);
        }
        lastPlayIndex = AudioPlayerManager.playIndex;

        // The media notification is posted only when the notification permission check reports it
        // granted.
        GeTuiIntentService.checkNotificationPermission(AudioDialogActivity.this, true, new DataCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean granted) {
                if (granted) {
                    AudioNotificationManager.getInstance().postNotificationUpdate(AudioPlayerManager.floatingFlag);
                }
            }

            @Override
            public void onFail(Boolean granted) {

            }
        });
    }

    /**
     * The full update runs only once the player is prepared and not preparing. Otherwise only the
     * max and the total label are set, and the current position keeps its old value.
     */
    private void updateProgressViews() {
        if (!AudioPlayerManager.isPreparing && AudioPlayerManager.isPrepared) {
            long currentPosition = AudioPlayerManager.getInstance().positionMs;
            long duration = AudioPlayerManager.getInstance().durationMs;
            long bufferedPosition = AudioPlayerManager.getInstance().bufferedMs;
            audio_seek_bak.setMax((int) duration);
            // Buffer progress is held at zero for downloaded files, as in bufferListener.
            if (isDownloaded) {
                audio_seek_bak.setSecondaryProgress(0);

            } else {
                audio_seek_bak.setSecondaryProgress((int) bufferedPosition);
            }
            audio_seek_bak.setProgress((int) currentPosition);
            String st = TimeFormatter.format(duration);
            total_time.setText(st);
            String st1 = TimeFormatter.format(currentPosition);
            current_time.setText(st1);

        } else {
            audio_seek_bak.setMax((int) AudioPlayerManager.getInstance().durationMs);
            String st = TimeFormatter.format(AudioPlayerManager.getInstance().durationMs);
            total_time.setText(st);
        }
    }

    public void getObraRexDy(ObraRexDyBean statDyBean) {

    }

    /**
     * A null result leaves the icons as they were.
     */
    @Override
    public void getObraRexCount(ArticalStatCountBean articalStatCountBean) {
        // 是否点赞
        if (articalStatCountBean != null) {
            praiseCount = articalStatCountBean.getCountPraise();
            commentCount = articalStatCountBean.getCountDiscuss();
            // Logged-out users' likes are kept locally by PriseManager under playingFileId;
            // logged-in users get the server's flag (1 means liked).
            if (UserAccountManager.loggedIn == false) {
                isPraised = PriseManager.getInstance().isPrised(AudioPlayerManager.playingFileId + "");
            } else {
                isPraised = articalStatCountBean.getIsPraise() == 1;
            }
            updateLikeIcon(isPraised);
            //是否收藏
            isCollected = articalStatCountBean.getIsCollect() == 1;
            updateCollectIcon(isCollected);
        }
    }

    /**
     * Returns an empty string when there is no current item; share and comment callers treat empty
     * as "cannot share".
     */
    private String getShareUrl() {
        String shareBaseUrl = "";
        AudioColumnsBean.ColumnBean.ListBean currentBean = AudioPlayerManager.getInstance().getCurrentItem();
        if(currentBean != null) {
            // orientation is 1 when the three-image ratio setting contains "1.3" (a "1.33" setting
            // does too) and 2 otherwise.
            int orientation = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3") ? 1 : 2;
            String baseUrl = "https://h5.portal.example/api/";
            baseUrl = baseUrl.replace("api/", "");
            // The trailing "api/" is removed from the base first. Example: file 1024 in column 7
            // with orientation 1 appends "audioInfo/1024_7_1_site.html".
            shareBaseUrl = baseUrl + "audioInfo/" + currentBean.getFileID() + "_" + currentBean.getColumnID() + "_" + orientation + "_site.html";
        }

        return shareBaseUrl;
    }


    @Override
    public void refreshView(Object o) {

    }

    private NewsDetailPresenter mCountPresenter;

    /**
     * Refreshes the download icon first, then asks for the counts of the current item, whose
     * result arrives in getObraRexCount.
     */
    private void requestObraRex() {
        updateDownloadIcon();
        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
            AudioColumnsBean.ColumnBean.ListBean bean = AudioPlayerManager.getInstance().getCurrentItem();
            // The presenter is built once from the item current at the first call; later calls
            // reuse it and pass only the new file id to loadStatCount.
            if (mCountPresenter == null) {
                mCountPresenter = new NewsDetailPresenter(bean.getFileID(), (int) bean.getColumnID(), bean.getContentUrl(), "" + bean.getVersion());
                mCountPresenter.attachView(this);
            }
            mCountPresenter.loadStatCount("" + bean.getFileID(), "0");
        }
    }


    //定时、倍速和播放顺序选项
    private void initPlayOptions() {

        // Sleep-timer choices hold durations in milliseconds as strings, e.g. 600000 ms = 10
        // minutes. "0" turns the timer off. The list is rebuilt on every page.
        ArrayList<OrderDataBean> playTimeDatas = new ArrayList<>();
        playTimeDatas.add(new OrderDataBean("不开启", "0"));
        playTimeDatas.add(new OrderDataBean("10分钟", "600000"));
        playTimeDatas.add(new OrderDataBean("20分钟", "1200000"));
        playTimeDatas.add(new OrderDataBean("30分钟", "1800000"));
        playTimeDatas.add(new OrderDataBean("1小时", "3600000"));
        AudioPlayerManager.getInstance().setDownloadList(playTimeDatas);

        // The speed list is filled only once per manager. On later pages the label is restored
        // from topListMode, and indices 0 to 4 must match the order of the list built here.
        if (AudioPlayerManager.getInstance().topList.size() <= 0) {
            // The labels are also the strings initPlayOptions writes back into speed_dialog_tv, so
            // both must stay in step.
            ArrayList<OrderDataBean> playSpeedDatas = new ArrayList<>();
            playSpeedDatas.add(new OrderDataBean("0.75X", "0.75"));
            playSpeedDatas.add(new OrderDataBean("1X", "1"));
            playSpeedDatas.add(new OrderDataBean("1.25X", "1.25"));
            playSpeedDatas.add(new OrderDataBean("1.5X", "1.5"));
            playSpeedDatas.add(new OrderDataBean("2X", "2"));
            AudioPlayerManager.getInstance().setTopList(playSpeedDatas);
        } else {
            // A topListMode outside 0 to 4 leaves the label unchanged.
            if (AudioPlayerManager.topListMode == 0) {
                speed_dialog_tv.setText("0.75X");
            } else if (AudioPlayerManager.topListMode == 1) {
                speed_dialog_tv.setText("1X");
            } else if (AudioPlayerManager.topListMode == 2) {
                speed_dialog_tv.setText("1.25X");
            } else if (AudioPlayerManager.topListMode == 3) {
                speed_dialog_tv.setText("1.5X");
            } else if (AudioPlayerManager.topListMode == 4) {
                speed_dialog_tv.setText("2X");
            }
        }

        // The order options are rebuilt each time, and their values "0" to "2" match the saved
        // playOrderMode.
        ArrayList<OrderDataBean> playOrderDatas = new ArrayList<>();
        OrderDataBean bean0 = new OrderDataBean(getResources().getString(R.string.audio_player_order_1), "0");
        OrderDataBean bean1 = new OrderDataBean(getResources().getString(R.string.audio_player_order_2), "1");
        OrderDataBean bean2 = new OrderDataBean(getResources().getString(R.string.audio_player_order_3), "2");
        playOrderDatas.add(bean0);
        playOrderDatas.add(bean1);
        playOrderDatas.add(bean2);
        AudioPlayerManager.getInstance().setGroupList(playOrderDatas);

        // Play order is saved in preferences under audioPlayOrderCacheKey, with 0 when unset. Any
        // stored value goes into playOrderMode, but only 0, 1 and 2 update the label.
        int order = PreferenceHelper.getInt(mContext, "audioPlayOrderCacheKey", 0);
        AudioPlayerManager.playOrderMode = order;
        if (order == 0) {
            player_order_dialog_tv.setText(getResources().getString(R.string.audio_player_order_1));
        } else if (order == 1) {
            player_order_dialog_tv.setText(getResources().getString(R.string.audio_player_order_2));
        } else if (order == 2) {
            player_order_dialog_tv.setText(getResources().getString(R.string.audio_player_order_3));
        }
    }

    /**
     * Starts a download only when no task exists for the current item; either way the download
     * manager shows a hint, passing true only when a task was just created. A current item must
     * exist.
     */
    private void toggleDownload() {
        AudioColumnsBean.ColumnBean.ListBean currentBean = AudioPlayerManager.getInstance().getCurrentItem();
        boolean isDownloaded = ReaderApplication.getInstace().downloadManager.hasTask(currentBean.getFileID() + "");
        if (!isDownloaded) {//开始下载
            String audoSize = currentBean.getAudioSize();
            // A numeric size string is turned into a readable size; any other value is passed on
            // as it is.
            if (StringUtils.isNumeric(audoSize)) {
                audoSize = FileSizeFormatter.formatSize(Long.valueOf(audoSize));
            }

            String countTime = "";
            // An empty duration becomes "00:00"; otherwise the string must parse as a long for
            // DateUtils.formatDuration.
            if(StringUtils.isEmpty(currentBean.getAudioTime())){
                countTime = "00:00";
            }else {
                countTime = DateUtils.formatDuration(Long.valueOf(currentBean.getAudioTime()));
            }


            // The task records id, URL, title, formatted duration, column and size, plus the
            // cover, and starts at once; the icon then switches to in-progress.
            readApp.downloadManager.createTask(currentBean.getFileID(), currentBean.getAudioUrl(), currentBean.getTitle(), countTime,
                    currentBean.getColumnID(), audoSize).setCoverUrl(currentBean.getPic1()).build().start();
            updateDownloadIcon();
        }
        readApp.downloadManager.showDownloadHint(!isDownloaded);
    }

    /**
     * Sends a collect (type "6") or remove (type "7") event for the bean and updates the icon and
     * toast from the response.
     */
    private void requestCollect(final String type, final AudioColumnsBean.ColumnBean.ListBean bean) {
        DataCallback dataCallback = new DataCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse t) {
                handleSuccess(t);
            }

            public void handleSuccess(EventResponse response) {
                boolean isSuccess = response.isSuccess();
                ArticleDetail detail = new ArticleDetail();
                detail.setTitle(bean.getTitle());
                detail.setColumnName(bean.getOriginColumnName());
                detail.setUrl(getShareUrl());
                detail.setCategory(bean.getFileID() + "");
                // For type "6" the icon is set to collected and the success flag only picks the
                // toast. For type "7" the icon shows not collected only when the response reports
                // success.
                if ("6".equalsIgnoreCase(type)) {
                    isCollected = true;
                    updateCollectIcon(true);
                    detail.setFavorite(true);
                    if (isSuccess) {
                        ToastUtils.show(getResources().getString(R.string.collect_success));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }
                } else if ("7".equalsIgnoreCase(type)) {
                    detail.setFavorite(!isSuccess);
                    isCollected = !isSuccess;
                    updateCollectIcon(!isSuccess);
                    ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_cancle : R.string.collect_fail));
                }
                // Each response, successful or not, is reported to the tracker with the title,
                // column, share URL and file id.
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifyPageEnd(detail);
                }
            }

            public void handleFailure(EventResponse response) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onFail(EventResponse t) {
                handleFailure(t);
            }
        };
        // The event is keyed by the bean's file id as a string.
        EventReporter.getInstance().reportEvent("" + bean.getFileID(), "0", type, "0", dataCallback);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError(boolean bCancel, Throwable error) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void articleRecall(int code, String msg) {
        // A recalled article gets the same reset views as a failed or missing source.
        updateRecallViews();
    }

    /**
     * The current item is marked recalled unless the manager reports it unplayable, so
     * playIndex must point into a non-empty playlist.
     */
    public void updateRecallViews() {
        // A max of 0 empties the bar, and both time labels go back to their default strings.
        audio_seek_bak.setMax(0);
        current_time.setText(getResources().getString(R.string.audio_normal_current_time));
        total_time.setText(getResources().getString(R.string.audio_normal_total_time));
        updatePlayButton(false);
        AudioPlayerManager.getInstance().updateArticleViews(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageStyle);
        AudioPlayerManager.getInstance();
        // The current item is marked recalled only when isNoAudioData is false, so the playlist
        // dialog can show it once its adapter refreshes.
        if (!AudioPlayerManager.isNoAudioData) {
            AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex).setRecall(true);
        }
        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the hide flags from the current playlist item when the list has items; otherwise the
     * previous values stay. It then shows or hides the like, share and comment buttons.
     */
    private void updateSocialViews() {

        if (AudioPlayerManager.getInstance().getPlaylist() != null && AudioPlayerManager.getInstance().getPlaylist().size() > 0) {
            AudioColumnsBean.ColumnBean.ListBean currentBean = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex);
            discussClosed = currentBean.getDiscussClosed();
            shareClosed = currentBean.getShareClosed();
            thumbsClosed = currentBean.getThumbsClosed();
            updateCommentCount(currentBean.getCountDiscuss());
        }
        // App-wide comment closing, via checkCloseAllComment(), overrides the item's own setting.
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }
        like_parent_layout.setVisibility(thumbsClosed == 1 ? View.GONE : View.VISIBLE);
        share_parent_layout.setVisibility(shareClosed == 1 ? View.GONE : View.VISIBLE);
        comment_parent_layout.setVisibility(discussClosed == 1 ? View.GONE : View.VISIBLE);

        // Counts the hidden buttons so the same number of spacers can take their place and keep
        // the row's spacing.
        int centerCloseNums = 0;
        if (thumbsClosed == 1) {
            centerCloseNums += 1;
        }
        if (shareClosed == 1) {
            centerCloseNums += 1;
        }
        if (discussClosed == 1) {
            centerCloseNums += 1;
        }

        // Example: like and share hidden, comments shown gives centerCloseNums 2, so blank_view1
        // and blank_view2 show and blank_view3 is hidden. With nothing hidden all three are gone.
        if (centerCloseNums == 1) {
            blank_view1.setVisibility(View.VISIBLE);
            blank_view2.setVisibility(View.GONE);
            blank_view3.setVisibility(View.GONE);
        } else if (centerCloseNums == 2) {
            blank_view1.setVisibility(View.VISIBLE);
            blank_view2.setVisibility(View.VISIBLE);
            blank_view3.setVisibility(View.GONE);
        } else if (centerCloseNums == 3) {
            blank_view1.setVisibility(View.VISIBLE);
            blank_view2.setVisibility(View.VISIBLE);
            blank_view3.setVisibility(View.VISIBLE);
        } else {
            blank_view1.setVisibility(View.GONE);
            blank_view2.setVisibility(View.GONE);
            blank_view3.setVisibility(View.GONE);
        }
    }

    private void resetPlaybackState() {
        // -1 never equals a playlist index, so the next firstFrameStart always redraws the article
        // views.
        lastPlayIndex = -1;
        setLoadingVisible(false);
        updateRecallViews();
        AudioPlayerManager.getInstance().checkPreviousEnabled();
        AudioPlayerManager.getInstance().checkNextEnabled();
    }

    private void updatePlayButton(boolean isPlaying) {
        // Does nothing once the page is finishing or destroyed, since callbacks can still arrive
        // then.
        if (isFinishing() || isDestroyed()) return;
        // A failed request or missing audio shows the grey play icon whatever isPlaying says; both
        // paths still recheck previous/next.
        if (AudioPlayerManager.isRequestFailed || AudioPlayerManager.isNoAudioData) {
            center_play_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_play_gray_icon));
            AudioPlayerManager.getInstance().checkPreviousEnabled();
            AudioPlayerManager.getInstance().checkNextEnabled();
            return;
        }
        // Uses the tinted bitmaps from initView.
        center_play_btn.setImageBitmap(isPlaying ? pauseIconBitmap : playIconBitmap);
        AudioPlayerManager.getInstance().checkPreviousEnabled();
        AudioPlayerManager.getInstance().checkNextEnabled();
    }

    /**
     * Chooses the icon from the download manager's status for the item at playIndex, so the
     * playlist must have items and playIndex must be in range.
     */
    private void updateDownloadIcon() {
        ArrayList<AudioColumnsBean.ColumnBean.ListBean> list = AudioPlayerManager.getInstance().getPlaylist();
        if (list != null && list.size() > 0) {
            AudioColumnsBean.ColumnBean.ListBean playingBean = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex);
            if (playingBean != null) {
                long status = ReaderApplication.getInstace().downloadManager.getStatus(playingBean.getFileID() + "");
                //状态 2 为下载完成
                if (status == 2L) {
                    download_img.setImageDrawable(getResources().getDrawable(readApp.isDarkMode ? R.drawable.audio_download_success_icon_dark :
                            R.drawable.audio_download_success_icon));
                    isDownloaded = true;
                } else if (status == 0L || status == 1L || status == 5L || status == 3L || status == 4L) {
                    download_img.setImageDrawable(getResources().getDrawable(readApp.isDarkMode ? R.drawable.audio_download_ing_icon_dark :
                            R.drawable.audio_download_ing_icon));
                } else {
                    download_img.setImageDrawable(getResources().getDrawable(readApp.isDarkMode ? R.drawable.audio_download_normal_icon_dark :
                            R.drawable.audio_download_normal_icon));
                }
            }
        }
    }

    /**
     * The selected icon is tinted with themeColor through SRC_IN, which keeps the icon's shape and
     * replaces its colour.
     */
    private void updateCollectIcon(boolean collectStatus) {
        Drawable drawable = null;
        if (collectStatus) {
            drawable = getResources().getDrawable(R.drawable.audio_collect_sel_icon);
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        } else {
            drawable = getResources().getDrawable(R.drawable.audio_collect_normal_icon);
        }
        audio_collect_btn.setImageDrawable(drawable);
    }

    private void updateCommentCount(int count) {
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift when
        // the count reaches zero.
        if (count <= 0) {
            comment_count.setVisibility(View.INVISIBLE);
        } else {
            comment_count.setVisibility(View.VISIBLE);
            comment_count.setText(StringUtils.formatCount(count));
            // In dark mode the badge background must be a GradientDrawable for the cast to work.
            if (readApp.isDarkMode) {
                ((GradientDrawable) comment_count.getBackground()).setColor(getResources().getColor(R.color.item_bg_color_dark));
            }
        }
    }

    /**
     * The argument is the liked state; the selected icon gets the same theme tint as the collect
     * icon.
     */
    private void updateLikeIcon(boolean collectStatus) {
        Drawable drawable = null;
        if (collectStatus) {
            drawable = getResources().getDrawable(R.drawable.audio_like_sel_icon);
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        } else {
            drawable = getResources().getDrawable(R.drawable.audio_like_normal_icon);
        }
        audio_like_btn.setImageDrawable(drawable);
    }

    /**
     * The back arrow, the back key and the downward swipe all close the page here.
     */
    private void closeActivity() {
        finish();
    }


    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    public void showCloseApp() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On this request code the permission is checked again, and if granted the
            // notification's play state is synced to playState.
            case 10021:
                if (GeTuiIntentService.checkNotificationPermission(AudioDialogActivity.this, true, null)) {
                    AudioNotificationManager.getInstance().updatePlayState(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every player callback starts with this check, because the dispatcher can still call a page
     * that is finishing or destroyed.
     */
    public boolean checkIsDestroy() {
        return isDestroyed() || isFinishing();
    }

    /**
     * If already liked, only a toast is shown. Otherwise a type "2" event is reported for
     * playingFileId and, on success, the like is saved through PriseManager and its return value
     * becomes isPraised.
     */
    public void priseOperator(boolean isPraised) {

        if (isPraised == false) {

            if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
                final AudioColumnsBean.ColumnBean.ListBean article = AudioPlayerManager.getInstance().getCurrentItem();
                EventReporter.getInstance().reportEvent("" + AudioPlayerManager.playingFileId, "0", "2", "0", new DataCallback<EventResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EventResponse t) {
                        handleSuccess(t);
                    }

                    public void handleSuccess(EventResponse response) {
                        AudioDialogActivity.this.isPraised = PriseManager.getInstance().savePrise(mContext, article.getFileID() + "");
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        updateLikeIcon(AudioDialogActivity.this.isPraised);
                        ArticleDetail detail = new ArticleDetail();
                        detail.setTitle(article.getTitle());
                        detail.setColumnName(article.getOriginColumnName());
                        detail.setUrl(getShareUrl());
                        detail.setCategory(article.getFileID() + "");
                        if (ReaderApplication.getInstace().trackerManager != null) {
                            ReaderApplication.getInstace().trackerManager.notifyPageView(detail);
                        }
                        // Like analytics are sent only when analytics was set up in initView and
                        // the setting is still on.
                        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                            analytics.onLike();
                        }
                    }

                    // A failed like report is ignored, so the icon and isPraised stay unchanged.
                    public void handleFailure(EventResponse response) {
                    }

                    @Override
                    public void onFail(EventResponse t) {
                        handleFailure(t);
                    }
                });
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    //收藏
    public void collectOperator(boolean isCollect) {
        // true sends type "6" and false sends type "7"; the click handler passes the opposite of
        // isCollected, so each press toggles.
        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
            final AudioColumnsBean.ColumnBean.ListBean bean = AudioPlayerManager.getInstance().getCurrentItem();
            if (isCollect) {//收藏
                requestCollect("6", bean);
            } else {
                requestCollect("7", bean);
            }
        }
    }

    /**
     * Three outcomes: logged out with anonymous comments off opens login; a member without a phone
     * when binding is required opens phone binding; otherwise CommentActivity opens with the
     * current item's id, title and share URL.
     */
    public void gotoCommentActivity(boolean isInputShow) {
        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
            AudioColumnsBean.ColumnBean.ListBean bean = AudioPlayerManager.getInstance().getCurrentItem();
            Intent intent = new Intent();
            //检测用户是否登录，
            if (UserAccountManager.loggedIn == false && readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment == false) {
                new OneKeyLoginHelper2(currentActivity, mContext, null);
            } else {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && (StringUtils.isEmpty(getAccountInfo().getMobile())) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) { //要求绑定手机号时先跳转绑定手机
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, bundle, true);
                } else {
                    intent.setClass(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isInputShow);
                    bundle.putInt("newsid", bean.getFileID());
                    bundle.putString("shareUrl", getShareUrl());
                    bundle.putString("topic", bean.getTitle());
                    bundle.putInt("sourceType", 0);
                    bundle.putInt("articleType", 22);
                    bundle.putString("columnFullName", bean.getOriginColumnName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The dialog is created on the first call only; later calls show the same dialog, so its
     * message and the dialogType used by its buttons come from that first call.
     */
    public void showDialog(final String dialogType, final AudioColumnsBean.ColumnBean.ListBean currentBean){
        if(confirmDialog == null){
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_download_delete_confirm_custom_view, null);
            TextView yesTextView = (TextView) view.findViewById(R.id.ok);
            final TextView noTextView = (TextView) view.findViewById(R.id.cancle);
            TextView contentView = (TextView) view.findViewById(R.id.content);
            String content = "1".equals(dialogType) ? "是否下载？" : "当前设置为关闭非WiFi网络下载，是否开启非WiFi网络下载？";
            contentView.setText(content);

            yesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDownload();
                    //开启移动网络缓存
                    if("2".equals(dialogType)){
                        // Saved as the string "true"; the download click reads it back with
                        // Boolean.valueOf, so a missing value counts as false.
                        PreferenceHelper.putString(mContext, "not_wifi_status_download_cache_", "true");
                    }

                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                }
            });

            noTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDialog.isShowing()){
                        confirmDialog.dismiss();
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(view);
            confirmDialog = builder.create();
            confirmDialog.show();
            WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
            // The width is set to 80% of the screen width after show(), when the dialog's window
            // attributes are applied.
            params.width = (int) (readApp.screenWidth * 0.8);
            confirmDialog.getWindow().setAttributes(params);
        }else{
            if (!confirmDialog.isShowing()){
                confirmDialog.show();
            }
        }
    }

    /**
     * Decodes the resource, scales it to the requested size, and sets the screen density on the
     * drawable when the bitmap has none, so it is not scaled again when drawn.
     */
    public BitmapDrawable getNewDrawable(Activity context, int id, int newWidth, int newHeight) {
        // 得到资源
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap bitM = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        BitmapDrawable drawable = new BitmapDrawable(bitM);

        if (drawable.getBitmap().getDensity() == 0) {
            drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return drawable;
    }

    AlertDialog confirmDialog;

    /**
     * One handler serves every clickable control; the network state and current item are read
     * once, before the switch.
     */
    @OnClick({R.id.left_back, R.id.left_audio_play_list_btn, R.id.left_destails_btn,
            R.id.timing_close_btn, R.id.player_order_dialog_tv, R.id.player_order_dialog_img,
            R.id.speed_dialog_tv, R.id.speed_dialog_img, R.id.last_check_btn, R.id.center_play_btn, R.id.next_check_btn,
            R.id.comment_layout, R.id.audio_download_btn, R.id.share_parent_layout, R.id.audio_like_btn, R.id.audio_collect_btn})
    public void onClick(View v) {
        boolean isConnectNetwork = AudioPlayerManager.checkNetwork();
        AudioColumnsBean.ColumnBean.ListBean currentBean = AudioPlayerManager.getInstance().getCurrentItem();
        switch (v.getId()) {
            case R.id.left_back:
                closeActivity();
                break;
            case R.id.left_destails_btn:
                // Opening details needs the network and a request that has not failed.
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.isRequestFailed == false) {
                    if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
                        AudioColumnsBean.ColumnBean.ListBean bean = AudioPlayerManager.getInstance().getCurrentItem();
                        NavigationHelper.openAudioNewsDetail(mContext, bean.getTitle(), bean.getFileID() + "", bean.getColumnID() + "", bean.getSharePic(), bean.getContentUrl(), bean.getVersion() + "", true, imageStyle, true);
                    }
                }
                break;
            case R.id.speed_dialog_img:
            case R.id.speed_dialog_tv:
                //播放速度
                AudioPlayerManager.getInstance().showTypeDialog(this, speed_dialog_tv, this, "倍速播放", 2, themeColor);
                break;
            case R.id.player_order_dialog_img:
            case R.id.player_order_dialog_tv:
                AudioPlayerManager.getInstance().showTypeDialog(this, player_order_dialog_tv, this, "播放顺序", 1, themeColor);
                break;
            case R.id.timing_close_btn:
                //定时器
                AudioPlayerManager.getInstance().showTypeDialog(this, null, this, "定时关闭", 3, themeColor);
                break;

            // Like, collect and comment all need the network, a request that has not failed, and a
            // pass from the fast-click filter.
            case R.id.audio_like_btn:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.isRequestFailed == false && !ClickUtils.isFastClick()) {
                    priseOperator(isPraised);
                }
                break;
            case R.id.audio_collect_btn:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.isRequestFailed == false && !ClickUtils.isFastClick()) {
                    // Collecting needs a logged-in account; otherwise the one-key login flow
                    // starts instead.
                    if (UserAccountManager.loggedIn == true && getAccountInfo() != null) {
                        collectOperator(isCollected == false);
                    } else {
                        new OneKeyLoginHelper2(currentActivity, mContext, null);
                    }

                }
                break;
            case R.id.audio_download_btn:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (currentBean != null) {
                    // An existing task only shows the hint, with false, and nothing new is
                    // created.
                    boolean isDownloaded = ReaderApplication.getInstace().downloadManager.hasTask(currentBean.getFileID() + "");
                    if (isDownloaded) {
                        readApp.downloadManager.showDownloadHint(false);
                        return;
                    }

                    boolean notWifiDownload = Boolean.valueOf(PreferenceHelper.getString(mContext, "not_wifi_status_download_cache_"));
                    // Off Wi-Fi, without the stored permission, the download manager asks first
                    // and toggleDownload runs only if the user confirms.
                    if (!NetworkUtils.isWifiConnected(mContext) && !notWifiDownload) {
                        //非WiFi且未允许非WiFi下载时先确认
                        readApp.downloadManager.confirmCellularDownload(mContext, "2", new DownloadCallback() {
                            @Override
                            public void onResult(boolean confirmed) {
                                if(confirmed){
                                    toggleDownload();
                                }
                            }
                        });
                    } else {
                        toggleDownload();
                    }
                }

                break;
            case R.id.comment_layout:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.isRequestFailed == false && !ClickUtils.isFastClick()) {
                    gotoCommentActivity(true);
                }
                break;
            case R.id.share_parent_layout:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.isRequestFailed == false) {
                    if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
                        // Sharing needs a title and a non-empty share URL; the share picture falls
                        // back to the list cover when empty.
                        if (!StringUtils.isEmpty(currentBean.getTitle()) && !StringUtils.isEmpty(getShareUrl())) {
                            String shareThumbUrl = currentBean.getSharePic();
                            if (StringUtils.isEmpty(shareThumbUrl)) {
                                shareThumbUrl = currentBean.getPic1();
                            }
                            AudioColumnsBean.ColumnBean.ListBean listBean = AudioPlayerManager.getInstance().getCurrentItem();
                            // The column id is passed as -1 when StringUtils.isNumeric rejects
                            // columnId.
                            final NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(mContext, currentBean.getTitle(),
                                    StringUtils.isNumeric(columnId) ? Integer.valueOf(columnId) : -1, currentBean.getOriginColumnName(),
                                    currentBean.getAbstractX(), "0", "-1", shareThumbUrl, getShareUrl(),
                                    currentBean.getFileID() + "", currentBean.getFileID() + "", null, null);
                            dialog.showShareDialog(AudioDialogActivity.this, false, 4);
                            dialog.setTargetType("220");
                            if(listBean != null){
                                // Ties the share to both the file and the column as
                                // "fileID-columnID".
                                dialog.setColumnId(listBean.getFileID() + "-" + listBean.getColumnID());
                            }
                            dialog.removePosterItem();
                            dialog.showDialog();
                        }
                        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                            analytics.onShare();
                        }
                    }
                }
                break;
            case R.id.last_check_btn:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                // Progress is reset before moving, so the new item does not inherit the old
                // position.
                AudioPlayerManager.getInstance().resetProgress();
                AudioPlayerManager.getInstance().playPrevious();
                break;
            case R.id.center_play_btn:
                // Local files can play offline; network audio needs a connection. The button
                // silently does nothing otherwise.
                if(!isConnectNetwork && !isLocalMedia ){
                    return;
                }

                if (AudioPlayerManager.isRequestFailed) return;
                if (AudioPlayerManager.isCompleted) {//重播
                    // Example with five items in order 0: at index 4 the current item restarts
                    // from zero; at index 2 playNextAuto moves on. Orders 1 and 2 always call
                    // playNextAuto.
                    if (AudioPlayerManager.playOrderMode == 0) {
                        if (AudioPlayerManager.playIndex == AudioPlayerManager.getInstance().getPlaylist().size() - 1) {
                            AudioPlayerManager.getInstance().resetProgress();
                            AudioPlayerManager.getInstance().togglePlay(true);
                        } else {
                            AudioPlayerManager.getInstance().playNextAuto(true);
                        }
                    } else {
                        AudioPlayerManager.getInstance().playNextAuto(true);
                    }
                } else {
                    // A paused drag left a pending position; it is applied here and the flags are
                    // cleared so it is used only once.
                    if (AudioPlayerManager.isResumeState && AudioPlayerManager.playState == AudioPlayerManager.PlayState.NotPlaying) {
                        AudioPlayerManager.isResumeState = false;
                        AudioPlayerManager.isTimingClosed = false;
                        AudioPlayerManager.getInstance().getPlayer().seekTo(AudioPlayerManager.savedPosition);
                        updatePlayButton(true);
                        AudioPlayerManager.getInstance().updateFloatingView(true);
                    } else {
                        // A playingFileId of -1 means no file is recorded as playing. It is filled
                        // from the current playlist item before toggling, but only when
                        // playIndex is inside the list.
                        if (AudioPlayerManager.playingFileId == -1 && AudioPlayerManager.getInstance().playlist != null && AudioPlayerManager.getInstance().playlist.size() > AudioPlayerManager.playIndex) {
                            AudioPlayerManager.playingFileId = (long) ((AudioPlayerManager.getInstance().playlist.get(AudioPlayerManager.playIndex)).getFileID());
                        }
                        AudioPlayerManager.getInstance().togglePlay(false);
                    }
                }
                break;
            case R.id.next_check_btn:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                AudioPlayerManager.getInstance().resetProgress();
                AudioPlayerManager.getInstance().playNext();
                break;

            case R.id.left_audio_play_list_btn:
                if(!isConnectNetwork){
                    ToastUtils.show(currentContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                AudioPlayerManager.getInstance().showPlaylistDialog(this, themeColor);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up theme colours, layout sizes, seek-bar behaviour and the manager link, then draws the
     * player from the manager's current state.
     */
    @Override
    protected void initView() {
        // These static references are what getActivity(), getCurrentContext() and the network toasts in
        // onClick read, so they point at the latest page that ran initView.
        currentActivity = this;
        currentContext = this;
        // Seconds, matching the timestamp onDestroy computes.
        viewStartTime = System.currentTimeMillis() / 1000;
        // themeGray 1 uses the grey resource, 0 parses the stored theme colour, and any other
        // value parses the config colour; the parsed strings must be valid colours.
        if (themeData.themeGray == 1){
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (AudioPlayerManager.isTimingClosed) {
            center_play_btn.setImageBitmap(pauseIconBitmap);
        }
        if (readApp.isDarkMode) {
            ((GradientDrawable) audio_speed_parent_layout.getBackground()).setStroke(DensityUtils.dp2px(mContext, 1), getResources().getColor(R.color.white_dark));
            ((GradientDrawable) audio_order_parent_layout.getBackground()).setStroke(DensityUtils.dp2px(mContext, 1), getResources().getColor(R.color.white_dark));
        }
        // analytics stays null unless the setting is on and an item exists, which is why each
        // later use checks it.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics&&AudioPlayerManager.getInstance().getCurrentItem()!=null) {
            analytics = AnalyticsTracker.getInstance(mContext);
            Account account = getAccountInfo();
            String uidStr = "";
            if (UserAccountManager.loggedIn && account != null) {
                uidStr = String.valueOf(account.getUid());
            }
            // The analytics page address is the server base plus "/news_detail?newsid=" plus the
            // file id and "_site".
            String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + AudioPlayerManager.getInstance().getCurrentItem().getFileID() + "_site";

            analytics.init(uidStr, "", "", "",String.valueOf(AudioPlayerManager.getInstance().getCurrentItem().getFileID()), StringUtils.isEmpty(shareUrl) ? "" : shareUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analytics.onEnter();
        }

        ScreenUtils.setImmersiveStatusBar(this);
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) left_back.getLayoutParams();
        // The back arrow is moved below the immersive status bar and a quarter of its height in
        // from the left.
        rparams.setMargins(readApp.staBarHeight / 4, readApp.staBarHeight, 0, 0);
        left_back.setLayoutParams(rparams);
        left_back.setColorFilter(Color.WHITE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) center_layout.getLayoutParams();
        int height = ScreenUtils.getScreenHeight(mContext);
        double distance = 0;
        // Example: a 2340 px screen puts the centre block at 2340 / 5.8 ≈ 403 px. A 1600 px screen
        // takes the 1/8 ratio (200 px) and the tighter title and report margins; both lower
        // branches do the same.
        if (height > 1808) {
            distance = height / 5.8;
        } else if (height > 1080) {
            LinearLayout.LayoutParams actitleparams = (LinearLayout.LayoutParams) center_report.getLayoutParams();
            actitleparams.bottomMargin = DensityUtils.dp2px(mContext, 15);
            center_report.setLayoutParams(actitleparams);
            LinearLayout.LayoutParams titleparams = (LinearLayout.LayoutParams) center_title.getLayoutParams();
            titleparams.topMargin = DensityUtils.dp2px(mContext, 20);
            center_title.setLayoutParams(titleparams);
            center_title.setTextSize(23);
            distance = height / 8.0;
        } else {
            LinearLayout.LayoutParams actitleparams = (LinearLayout.LayoutParams) center_report.getLayoutParams();
            actitleparams.bottomMargin = DensityUtils.dp2px(mContext, 15);
            center_report.setLayoutParams(actitleparams);
            LinearLayout.LayoutParams titleparams = (LinearLayout.LayoutParams) center_title.getLayoutParams();
            titleparams.topMargin = DensityUtils.dp2px(mContext, 20);
            center_title.setLayoutParams(titleparams);
            center_title.setTextSize(23);
            distance = height / 8.0;
        }
        layoutParams.topMargin = (int) distance;
        center_layout.setLayoutParams(layoutParams);

        int c = themeColor;
        if (readApp.isDarkMode) {
            // The dark drawable is swapped in before the layers are tinted, so the tint goes to
            // the drawable actually used.
            audio_seek_bak.setProgressDrawable(getResources().getDrawable(R.drawable.audio_details_seekbar_dark));
        }
        Drawable mDrawable = getResources().getDrawable(R.drawable.audio_seek_bar_1_bg);
        mDrawable.setColorFilter(c, PorterDuff.Mode.SRC_IN);
        audio_seek_bak.setThumb(mDrawable);
        // The progress drawable must be a LayerDrawable with at least three layers; layer index 2
        // gets the theme tint.
        LayerDrawable dra = (LayerDrawable) audio_seek_bak.getProgressDrawable();
        Drawable layer = dra.getDrawable(2);
        layer.setColorFilter(c, PorterDuff.Mode.SRC_IN);

        next_check_btn.setColorFilter(themeColor);
        last_check_btn.setColorFilter(themeColor);
        loading_progress.setBackgroundColor(themeColor);
        // When playing, the spinner shows until playInfoListener, firstFrameStart or a pause hides
        // it.
        if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
            setLoadingVisible(true);
        } else {
            setLoadingVisible(false);
        }

        comment_count.setTextColor(themeColor);

        if (ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio.contains("1.33")) {
            imageStyle = 1;
        } else {
            imageStyle = 2;
        }

        ViewGroup.LayoutParams layoutParams4 = center_img.getLayoutParams();
        if (imageStyle == 1) {
            // Example for a 1080 px screen: width 475; style 1 gives height (475 / 4) * 3 = 118 *
            // 3 = 354 with integer division; style 2 gives 475 / 1.778 ≈ 267.
            layoutParams4.width = (int) (readApp.screenWidth * 0.44);
            layoutParams4.height = (layoutParams4.width / 4) * 3;
        } else {
            layoutParams4.width = (int) (readApp.screenWidth * 0.44);
            layoutParams4.height = (int) (layoutParams4.width / 1.778);
        }
        center_img.setLayoutParams(layoutParams4);
        // Runs once after the first layout and then removes itself; a top margin of minus half the
        // bar's height puts the bar's middle on its container's top edge.
        audio_seek_bak.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                audio_seek_bak.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int h = audio_seek_bak.getHeight();
                FrameLayout.LayoutParams seekparams = (FrameLayout.LayoutParams) audio_seek_bak.getLayoutParams();
                seekparams.topMargin = -(h / 2);
                audio_seek_bak.setLayoutParams(seekparams);
            }
        });
        // Returning true swallows touches, so the bar can't be dragged after a failed request or
        // while offline with non-local audio.
        audio_seek_bak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isConnectNetwork = AudioPlayerManager.checkNetwork();
                if (isLocalMedia) {
                    isConnectNetwork = true;
                }
                if (AudioPlayerManager.isRequestFailed) return true;
                return !isConnectNetwork;
            }
        });

        //音频进度拖拽处理
        audio_seek_bak.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int process, boolean isUser) {
                // Once the current URL lies inside the download folder, the page switches to local
                // mode for the rest of its life, and the manager is told as well.
                if (!isLocalMedia && !StringUtils.isBlank(AudioPlayerManager.currentAudioUrl)){
                    isLocalMedia = AudioPlayerManager.currentAudioUrl.contains(AppPaths.downloadDir);
                }
                if (isLocalMedia){
                    AudioPlayerManager.isLocalMedia = isLocalMedia;
                }
                if (!AudioPlayerManager.checkNetwork() && !isLocalMedia) return;
                if (AudioPlayerManager.isRequestFailed) return;
                // Recorded so onStopTrackingTouch applies only seeks the user made, not progress
                // set by code.
                AudioPlayerManager.isSeekFromUser = isUser;
                //本身正在播放中
                if (isUser && AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                    // The player is paused directly while dragging and the button and floating
                    // view are updated to match.
                    AudioPlayerManager.getInstance().getPlayer().pause();
                    AudioPlayerManager.getInstance().updateFloatingView(false);
                    updatePlayButton(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!AudioPlayerManager.checkNetwork() && !isLocalMedia) return;
                if (AudioPlayerManager.isRequestFailed) return;
                Logger.debug("audio", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!AudioPlayerManager.checkNetwork() && !isLocalMedia) return;
                if (AudioPlayerManager.isRequestFailed) return;
                Logger.debug("audio", "onStopTrackingTouch  " + AudioPlayerManager.isSeekFromUser);
                // The seek is applied only at the end of a user drag. A playing track is seeked
                // straight away. A paused one gets isResumeState, savedPosition and
                // positionMs set, and the next press of the play button consumes them.
                if (AudioPlayerManager.isSeekFromUser) {
                    int progress = audio_seek_bak.getProgress();
                    current_time.setText(TimeFormatter.format(progress));

                    if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                        setLoadingVisible(true);
                        //播放中直接拖动进度
                        AudioPlayerManager.getInstance().getPlayer().seekTo(progress);
                        updatePlayButton(true);
                        AudioPlayerManager.getInstance().updateFloatingView(true);
                    } else {
                        //未播放时记录待跳转的进度
                        AudioPlayerManager.isResumeState = true;
                        AudioPlayerManager.savedPosition = progress;
                        AudioPlayerManager.getInstance().positionMs = progress;
                    }
                }
            }
        });

        AudioPlayerManager.getInstance();
        // The manager is bound to this page before the listener and options are set up below.
        AudioPlayerManager.init(this);
        // Baseline for the first firstFrameStart comparison.
        lastPlayIndex = AudioPlayerManager.playIndex;
        AudioPlayerManager.getInstance();
        // When the floating view takes over, the manager stops playback here and the index is
        // saved so start() can restore the position later.
        AudioPlayerManager.setStateListener(new AudioPlayerManager.PlayerStateListener() {
            @Override
            public void onStateChanged() {
                AudioPlayerManager.getInstance().isFloatingShown = true;
                AudioPlayerManager.getInstance().stopPlayer();
                savedPlayIndex = AudioPlayerManager.playIndex;
                updatePlayButton(false);
                AudioPlayerManager.getInstance().updateFloatingView(false);
            }
        });
        initPlayOptions();
        AudioPlayerManager.getInstance().updateArticleViews(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageStyle);
        // The play and pause icons are tinted with the theme colour; a null result from tintBitmap
        // falls back to the untinted bitmap.
        Bitmap playSrcBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.audio_play_icon);
        Bitmap pauseSrcBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.audio_pause_icon);
        Bitmap playDstBitmap = AudioPlayerManager.tintBitmap(playSrcBitmap, themeColor);
        playIconBitmap = playDstBitmap != null ? playDstBitmap : playSrcBitmap;

        pauseIconBitmap = AudioPlayerManager.tintBitmap(pauseSrcBitmap, themeColor);
        pauseIconBitmap = pauseIconBitmap != null ? pauseIconBitmap : pauseSrcBitmap;
        // Runs after the bitmaps exist, so updatePlayButton has icons to show.
        updatePlayerViews();
    }

    /**
     * Refreshes social buttons, progress and the play button from the manager's state; it also
     * adds this page to the dispatcher the first time it runs.
     */
    public void updatePlayerViews() {
        updateSocialViews();
        if (needsRegister) {
            needsRegister = false;
            PlaybackEventDispatcher.getInstance().addListener(this);
        }
        // After a failed request the cover shows the placeholder matching imageStyle and the
        // spinner is hidden.
        if (AudioPlayerManager.isRequestFailed) {
            if (imageStyle == 1) {
                center_img.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            } else {
                center_img.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
            }
            setLoadingVisible(false);
        }
        updateProgressViews();

        updatePlayButton(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing ? true : false);
    }

    private boolean readyFlag = true;

    /**
     * Enabled look only when canPlay is true, the order is 1 or 2 or the playlist has more than
     * one item, and the request has not failed (or isNoAudioData is set). Example: a one-item list
     * in order 0 stays grey.
     */
    public void setLastBtn(boolean canPlay) {
        if (last_check_btn == null) {
            return;
        }
        boolean hasMore = AudioPlayerManager.getInstance().getPlaylist().size() > 1;
        int order = AudioPlayerManager.playOrderMode;
        boolean orderAllows = order == 1 || order == 2 || hasMore;
        if (canPlay && orderAllows && (!AudioPlayerManager.isRequestFailed || AudioPlayerManager.isNoAudioData)) {
            last_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_last_icon));
            last_check_btn.setColorFilter(themeColor);
        } else {
            last_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_last_gary_icon));
            last_check_btn.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#CACACA"));
        }
    }

    /**
     * Same rule as setLastBtn, applied to the next button.
     */
    public void setNextBtn(boolean canPlay) {
        if (next_check_btn == null) {
            return;
        }
        boolean hasMore = AudioPlayerManager.getInstance().getPlaylist().size() > 1;
        int order = AudioPlayerManager.playOrderMode;
        boolean orderAllows = order == 1 || order == 2 || hasMore;
        if (canPlay && orderAllows && (!AudioPlayerManager.isRequestFailed || AudioPlayerManager.isNoAudioData)) {
            next_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_next_icon));
            next_check_btn.setColorFilter(themeColor);
        } else {
            next_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_next_gray_icon));
            next_check_btn.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#CACACA"));
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void playingArticleData(AudioArticleBean articleBean) {
        // The article's show/hide flags are copied onto the item at playIndex, and then the
        // buttons and counts are refreshed from it.
        if (articleBean != null) {
            ArrayList<AudioColumnsBean.ColumnBean.ListBean> list = AudioPlayerManager.getInstance().getPlaylist();
            list.get(AudioPlayerManager.playIndex).setDiscussClosed(checkCloseAllComment() ? 1 : articleBean.getDiscussClosed());
            list.get(AudioPlayerManager.playIndex).setShareClosed(articleBean.getShareClosed());
            list.get(AudioPlayerManager.playIndex).setThumbsClosed(articleBean.getThumbsClosed());
            updateSocialViews();
            requestObraRex();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A sleep-timer stop shows the pause bitmap until the player reports its state.
        if (AudioPlayerManager.isTimingClosed) {
            center_play_btn.setImageBitmap(pauseIconBitmap);
        }
        // The new extras are only read in onResume; setIntent makes getIntent return this intent
        // there.
        isNewIntent = true;
        AudioPlayerManager.isLinkInto = true;
        setIntent(intent);

    }

    private boolean isNewIntent = false;
    private boolean isPaused = false;

    @Override
    protected void onPause() {
        super.onPause();
        // onFinished reads this to decide whether a download-failed toast may appear.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // When the manager asks for a reset, the time label and both bar values are cleared before
        // any new item reports.
        if (AudioPlayerManager.needResetProgress) {
            current_time.setText(getResources().getString(R.string.audio_normal_current_time));
            audio_seek_bak.setMax(0);
            audio_seek_bak.setSecondaryProgress(0);
        }
        // A link opened while the page was alive re-reads its extras and runs initData again for
        // the new article.
        if (isNewIntent) {
            isNewIntent = false;
            isLinkInto = getIntent().getBooleanExtra("isLinkInto", false);
            if (isLinkInto) {
                columnId = getIntent().getStringExtra("columnID");
                playingId = getIntent().getIntExtra("playingID", 0);
                initData();

            }
        }
        // The download icon is refreshed on every return, since downloads may have finished while
        // the page was hidden.
        updateDownloadIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioColumnsBean.ColumnBean.ListBean currentBean = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentBean != null) {
            // Sends the exit record for the item current at destroy time, with true where
            // initData's link branch passes false.
            commitDataShowAnalysis(currentBean.getOriginColumnName(), currentBean.getKeywords(), columnId + "", currentBean.getFileID() + "", true, currentBean.getTitle(), 4);
        }
        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analytics.onExit();
        }
        if(readApp.downloadManager != null) {
            // The download and playback listeners are removed so neither calls back into the
            // destroyed page.
            readApp.downloadManager.removeListener(downloadListener);
        }
        PlaybackEventDispatcher.getInstance().removeListener(this);

        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            String result;

            if (pageViewPresenter == null) {
                pageViewPresenter = new ClientInfoUploader();
            }
            long timeStamp = System.currentTimeMillis() / 1000;
            // Times are in seconds. Example: start 1000 and end 1090 give a duration of 90;
            // news_id carries columnId.
            result = "{\"news_id\":\"" + columnId
                    + "\",\"news_view_start\":\"" + viewStartTime
                    + "\",\"news_view_duration_end\":\"" + timeStamp
                    + "\",\"news_view_duration\":\"" + (timeStamp - viewStartTime) + "\"}";


            pageViewPresenter.uploadIfAgreed("news_page_view", result);

        }
    }


    /**
     * The playlist is saved as a Serializable list so a recreated page can put it back into the
     * manager.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (AudioPlayerManager.getInstance().getPlaylist() != null) {
            outState.putSerializable("audio_list", AudioPlayerManager.getInstance().getPlaylist());
        }
    }

    /**
     * When the page is recreated, the saved list replaces the manager's playlist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Serializable data = savedInstanceState.getSerializable("audio_list");
            if (data != null) {
                AudioPlayerManager.getInstance().setPlaylist((List<AudioColumnsBean.ColumnBean.ListBean>) data);
            }
        }
    }
}
