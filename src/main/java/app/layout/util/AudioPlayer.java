/*
 * Runs one app-wide audio player. It builds an AliyunVodPlayerView for a stream URL, keeps a
 * playlist of CastPlayerDataBean items with a current index, and mirrors play or pause state into
 * a floating window and the PlaybackNotifier. play() replaces the view, converts the incoming
 * column list, binds listeners and schedules the floating window. playNext and playPrevious move
 * the index and load that item's URL. Player callbacks set the static playing, prepared and
 * completed flags and notify PlayerListenerHub, and updateControls redraws the floating controls.
 * release can clear the singleton, so getInstance then builds a fresh one with an empty playlist.
 */
package app.layout.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.floating.FloatingWindowManager;
import app.floating.MagnetViewListener;
import app.player.PlayerListenerHub;
import callback.DataCallback;
import castnotify.PlaybackNotifier;
import logging.GrayscaleUtils;
import logging.Logger;
import tvcast.AudioPlayListAdapter;
import playerlistener.OnStopListener;
import toast.ToastUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.floatingView.FloatingMagnetView;
import com.raltetix.news.yuanherb.tvcast.bean.CastPlayerDataBean;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.BlurTransformation;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Held as a lazily created singleton. The flags declared static outlive a cleared instance, while
 * the view, playlist, index and position fields belong to each instance.
 */
public class AudioPlayer {

    public boolean userStopped = false;
    public AliyunVodPlayerView playerView;
    /**
     * Raw list whose elements are cast to CastPlayerDataBean by getCurrentItem and the navigation
     * methods, so any other element type fails at that cast.
     */
    public ArrayList playList = new ArrayList();
    public boolean fromPlayList;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    public volatile static AudioPlayer instance;
    public static PlayerCallback listener;
    /**
     * Shared by the listeners bound in bindPlayerListeners and by pause, resume and startPlayback.
     * completed selects the resume path in togglePlayback and in the floating start button.
     */
    public static boolean playing, prepared, completed;
    public Dialog playListDialog;
    public ListView playListView;
    public AudioPlayListAdapter playListAdapter;
    /**
     * Assumes the application context is a ThemeData; the cast runs whenever an instance is
     * constructed and throws ClassCastException otherwise.
     */
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    public String currentUrl = "";
    public int currentIndex = 0;
    /**
     * Query suffix appended to a cover URL when loading the blurred background in bindCurrentItem.
     */
    public static String blurImageParams = "?x-oss-process=image/blur,r_50,s_50,image/resize,m_lfit,w_480,limit_1";
    /**
     * resumePending and resumePosition are read only by the floating start button; nothing in this
     * class sets them.
     */
    public static boolean autoResume, resumePending, wasPlaying;
    public static int resumePosition;
    /**
     * Filled from the info, buffer and media callbacks and zeroed by resetState.
     */
    public long position, duration, bufferPosition;
    /**
     * Set back to true by clearPlayer and to false when showFloatingWindow creates the floating
     * window.
     */
    public volatile static boolean isAudioBarVisible = true;
    /**
     * Lets showFloatingWindow schedule one extra controls refresh on the first show after each
     * release, which sets it back to true.
     */
    private static boolean firstLoad = true;
    /**
     * Static references kept from the last play call; the floating window, the error toast and the
     * cast dialog all use currentActivity.
     */
    public static Activity currentActivity;
    public static Fragment currentFragment;
    public static boolean autoPlayEnabled = true;

    public static void setListener(PlayerCallback listener) {
        AudioPlayer.listener = listener;
    }

    public interface PlayerCallback {
        void onEvent();
    }

    /**
     * Double-checked lazy creation. After release(true) or clearPlayer(true) nulls instance, the
     * next call creates a new player with no view and an empty playlist.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the new view. shouldPlay only decides whether a UrlSource is set on it, and byParent
     * keeps the existing playlist and index instead of rebuilding them. With a null trackList the
     * audio managers are released and the view comes back with no listeners bound and no floating
     * window.
     */
    public AliyunVodPlayerView play(Context callerContext, Activity fromActivity, Fragment fromFragment, String mediaUrl, int startIndex, ArrayList trackList, boolean shouldPlay, boolean byParent) {

        // Releases the two other audio managers before this player takes over the output.
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);

        currentUrl = mediaUrl;
        AudioPlayer.currentActivity = fromActivity;
        AudioPlayer.currentFragment = fromFragment;
        fromPlayList = byParent;

        // The previous view gets z0() before the field is overwritten, since afterwards this class
        // holds no reference to it.
        if (this.playerView != null) this.playerView.z0();
        // Built with the application's dialog colour, its one-key gray flag and an empty final
        // argument.
        this.playerView = new AliyunVodPlayerView(callerContext, fromActivity, ReaderApplication.getInstace().dialogColor, ReaderApplication.getInstace().isOneKeyGray, "");

        playerView.getmControlView().J(false);
        playerView.getmControlView().K(true);
        playerView.setKeepScreenOn(true);

        if (shouldPlay) {
            UrlSource playSource = new UrlSource();
            playSource.setUri(currentUrl);
            playerView.setLocalSource(playSource);
        }

        // 0 makes isPlayerActive report false until showFloatingWindow's delayed task sets it to
        // 1.
        FloatingWindowManager.getInstance().marginStart = 0;

        if (trackList != null) {

            playerView.setWhetherCheckTaskTop(false);
            if (!byParent) {
                // Example: startIndex 5 gives currentIndex 3. startIndex 1 gives -1, for which
                // getCurrentItem returns an empty bean.
                currentIndex = startIndex - 2;
            }

            if (!byParent) {
                // The list is replaced wholesale with the converted columns, so entries dropped by
                // convertColumns shift later positions relative to trackList.
                ArrayList convertedList = convertColumns(trackList);
                setPlayList(convertedList);
            }

            // Listeners are bound first; the floating window itself appears only after the 500 ms
            // delay in showFloatingWindow.
            bindPlayerListeners(playerView);
            showFloatingWindow();

        } else {
            // On the null trackList path AudioPlayerManager is released too, which the list path
            // never does.
            AudioNotificationManager.release(false, false);
            AudioContentManager.release(false, false);
            AudioPlayerManager.release(false);
        }

        return playerView;
    }

    /**
     * Loads the current item's URL into the existing view and so requires playerView from play or
     * setPlayerView. getCurrentItem never returns null, so for an out-of-range index the source
     * comes from an empty bean's url.
     */
    public void reloadCurrent(DataCallback playerDataCallback) {
        CastPlayerDataBean item = getCurrentItem();
        if (item != null) {
            currentUrl = item.url;
            UrlSource loadSource = new UrlSource();
            loadSource.setUri(currentUrl);
            playerView.setLocalSource(loadSource);
            PlayerListenerHub.getInstance().notifyPlayFromList();
        }
    }

    /**
     * Keeps only entries with a non-zero columnID and a non-null columnName, taking liveAddress as
     * url and imgUrl as pic. Example: three columns where one has columnID 0 yield a two-item
     * list.
     */
    public ArrayList convertColumns(ArrayList rawList) {
        ArrayList resultList = new ArrayList();
        for (int i = 0; i < rawList.size(); i++) {
            ColumnClassifyResponse.ColumnsBean item = (ColumnClassifyResponse.ColumnsBean) rawList.get(i);
            CastPlayerDataBean mapped = new CastPlayerDataBean();
            if (item.columnID != 0 && item.columnName != null) {
                mapped.columnID = item.getColumnID();
                mapped.articleTime = "";
                mapped.title = item.getColumnName();
                mapped.url = item.getLiveAddress();
                mapped.pic = item.getImgUrl();
                resultList.add(mapped);
            }
        }
        return resultList;
    }

    /**
     * Each programme inherits columnID from the current item, and its pic too when the poster is
     * empty, so call this while currentIndex still points at the owning column. Type 2 takes
     * publishUrl as url; every other type takes svaAddress.
     */
    public ArrayList convertProgrammes(ArrayList rawList) {
        ArrayList resultList = new ArrayList();
        for (int i = 0; i < rawList.size(); i++) {
            TvcastProgrammeBean.SvaListBean item = (TvcastProgrammeBean.SvaListBean) rawList.get(i);
            CastPlayerDataBean mapped = new CastPlayerDataBean();
            mapped.fileID = item.getFileId();
            mapped.articleTime = item.getStartTime();
            mapped.columnID = getCurrentItem().columnID;
            mapped.title = item.getTitle();
            mapped.url = item.getType() == 2 ? item.getPublishUrl() : item.getSvaAddress();
            mapped.pic = StringUtils.isEmpty(item.getPoster()) ? getCurrentItem().pic : item.getPoster();
            resultList.add(mapped);
        }
        return resultList;
    }

    /**
     * Never returns null. A null list or an index outside 0..size-1 gives a fresh empty bean, so
     * callers see null fields instead of an exception.
     */
    public CastPlayerDataBean getCurrentItem() {
        CastPlayerDataBean item = playList != null && currentIndex < playList.size() && currentIndex >= 0 ? (CastPlayerDataBean) playList.get(currentIndex) : new CastPlayerDataBean();
        return item;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show here; a List that is not
     * an ArrayList throws ClassCastException.
     */
    public void setPlayList(List source) {
        this.playList = (ArrayList) source;
    }

    /**
     * Replaces a null list with an empty one, so this getter never returns null.
     */
    public ArrayList getPlayList() {
        if (playList == null) {
            playList = new ArrayList();
        }
        return playList;
    }

    /**
     * No-op without a view. Otherwise the flag, floating controls and notifier are updated before
     * E0() runs and the hub is told.
     */
    public void pause() {
        if (getPlayerView() != null) {
            playing = false;
            updateControls(false);
            PlaybackNotifier.getInstance().refresh(false);
            getPlayerView().E0();
            PlayerListenerHub.getInstance().notifyPause();
        }
    }

    /**
     * Like startPlayback, but calls I0() and re-shows the floating window if it was dismissed;
     * exceptions are printed and swallowed.
     */
    public void resume() {
        try {
            if (getPlayerView() != null) {
                playing = true;
                if (!FloatingWindowManager.getInstance().isShowing()) showFloatingWindow();
                updateControls(true);
                PlaybackNotifier.getInstance().refresh(false);
                getPlayerView().I0();
                PlayerListenerHub.getInstance().notifyStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances with wrap-around: with 4 items, index 3 goes to 0 and index 1 to 2. A one-item list
     * changes nothing except setting playing. If the new item's time is later than now, the loop
     * scans forward to the first item that is not, leaving the index unchanged when none is found
     * before the end.
     */
    public void playNext() {
        try {
            if (getPlayerView() != null && getPlayList() != null) {
                playing = true;
                if (getPlayList().size() == 1) {
                } else {
                    if (currentIndex >= getPlayList().size() - 1) {
                        currentIndex = 0;
                    } else {
                        currentIndex++;
                    }
                    if (isCurrentExpired()) {
                        if (currentIndex >= playList.size()) currentIndex = 0;
                        for (int i = currentIndex; i < playList.size(); i++) {
                            if (!isExpired(((CastPlayerDataBean) playList.get(i)).articleTime)) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                    // Only the source is set here; the controls show the paused state until a
                    // player callback such as onPrepared redraws them.
                    UrlSource url = new UrlSource();
                    currentUrl = getCurrentItem().url;
                    url.setUri(currentUrl);
                    playerView.setLocalSource(url);
                    updateControls(false);
                    PlayerListenerHub.getInstance().notifyPlayNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of playNext: index 0 wraps to size-1, and a future-dated item triggers a backward
     * scan down to index 0.
     */
    public void playPrevious() {
        try {
            if (getPlayerView() != null && getPlayList() != null) {
                playing = true;
                if (getPlayList().size() == 1) {
                } else {
                    if (currentIndex <= 0) {
                        currentIndex = getPlayList().size() - 1;
                    } else {
                        currentIndex--;
                    }
                    if (isCurrentExpired()) {
                        for (int i = currentIndex; i >= 0; i--) {
                            if (!isExpired(((CastPlayerDataBean) playList.get(i)).articleTime)) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                    UrlSource url = new UrlSource();
                    currentUrl = getCurrentItem().url;
                    url.setUri(currentUrl);
                    playerView.setLocalSource(url);
                    updateControls(false);
                    PlayerListenerHub.getInstance().notifyPlayLast();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "08:30" becomes "0830"; a null input throws NullPointerException.
     */
    public String removeColons(String input) {
        return input.replace(":", "");
    }

    /**
     * Same steps as resume, except f1() is called and exceptions are not caught.
     */
    public void startPlayback() {
        if (getPlayerView() != null) {
            playing = true;
            if (!FloatingWindowManager.getInstance().isShowing()) showFloatingWindow();
            updateControls(true);
            PlaybackNotifier.getInstance().refresh(false);
            getPlayerView().f1();
            PlayerListenerHub.getInstance().notifyStart();
        }
    }

    /**
     * Does nothing when no instance exists. Unlike releaseWithReset, it always dismisses the
     * floating window. It also resets firstLoad and marginStart, so the next show is treated as a
     * first load.
     */
    public static void release(boolean clearInstance) {
        if (instance != null) {
            firstLoad = true;
            FloatingWindowManager.getInstance().marginStart = 0;
            clearPlayer(clearInstance);
            FloatingWindowManager.getInstance().dismiss();
            PlaybackNotifier.getInstance().update(clearInstance, false);
        }
    }

    /**
     * Same as release, except the floating window is dismissed only when dismissFloating is true.
     */
    public static void releaseWithReset(boolean clearInstance, boolean dismissFloating) {
        if (instance != null) {
            firstLoad = true;
            FloatingWindowManager.getInstance().marginStart = 0;
            clearPlayer(clearInstance);
            if (dismissFloating) {
                FloatingWindowManager.getInstance().dismiss();
            }
            PlaybackNotifier.getInstance().update(clearInstance, false);
        }
    }

    /**
     * setPlayPauseState goes through getInstance, so it must run before instance is nulled;
     * afterwards it would build a new player.
     */
    public static void clearPlayer(boolean clearInstance) {
        isAudioBarVisible = true;
        setPlayPauseState(clearInstance);
        PlayerListenerHub.getInstance().notifyDestroy();
        if (clearInstance == true && instance != null) {
            instance = null;
        }
    }

    /**
     * Only touches the view: clearInstance calls g1() then z0(), otherwise E0(). The static
     * playing flag is left as it was.
     */
    public static void setPlayPauseState(boolean clearInstance) {
        if (getInstance().getPlayerView() != null) {
            if (clearInstance) {
                getInstance().getPlayerView().g1();
                getInstance().getPlayerView().z0();
            } else {
                getInstance().getPlayerView().E0();
            }
        }
    }

    /**
     * Returns silently when AudioPlayerManager.checkNetwork() fails. A finished track resumes;
     * otherwise the branch follows the view's u0() result. A missing view makes u0() throw, which
     * the catch prints and swallows.
     */
    public void togglePlayback(boolean userTriggered) {
        try {
            if (!AudioPlayerManager.checkNetwork()) return;
            if (completed) {
                this.resume();
            } else if (!getPlayerView().u0()) {
                this.startPlayback();
            } else {
                this.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the view, not the static playing flag, so the two can disagree; with no view it
     * reports paused.
     */
    public static boolean isPaused() {
        if (getInstance().getPlayerView() != null) {
            return !getInstance().getPlayerView().u0();
        } else {
            return true;
        }
    }

    /**
     * Reports the static flag kept by the callbacks and control methods, not the view's own state.
     */
    public static boolean isPlaying() {
        return playing;
    }

    /**
     * True only while a view exists and showFloatingWindow has set marginStart to 1; play and
     * release reset it to 0.
     */
    public static boolean isPlayerActive() {
        return getInstance().getPlayerView() != null && FloatingWindowManager.getInstance().marginStart == 1;
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Returns -1 when isToday is false. Each programme's range runs from its start to the next
     * start, and the first range containing now wins. Example: starts of 08:00, 09:30 and 11:00 at
     * 10:15 give 1. At 12:00 no range fits, so the last index, 2, is returned. An empty list
     * returns -1.
     */
    public int findHighlightIndex(boolean isToday, List dataList) {
        int listSize = -1;

        if (!isToday) {
            return -1;
        }

        // A programme running past midnight, say 23:00 followed by 01:00, has an end below its
        // start and never matches.
        for (int i = 0; i < dataList.size(); i++) {
            String itemTime = removeColons(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) dataList.get(i)).getStartTime()));
            Date currentTime = new Date();
            DateFormat timeFormat = new SimpleDateFormat("HHmm");
            String currentTimeFormatted = timeFormat.format(currentTime);
            // For the last programme the end stays at the current time, so its half-open range
            // cannot contain now.
            if (i + 1 <= dataList.size() - 1)
                currentTimeFormatted = removeColons(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) dataList.get(i + 1)).getStartTime()));
            // Integer.valueOf drops leading zeros ("0930" becomes 930), matching the integer
            // isInTimeRange builds from the clock.
            boolean inRange = isInTimeRange(Integer.valueOf(itemTime), Integer.valueOf(currentTimeFormatted));
            if (inRange) {
                Logger.debug("player", "在范围内:" + inRange + "----高亮index:" + i);
                listSize = i;
                break;
            } else {
                listSize = -1;
            }
        }

        if (listSize == -1) {
            listSize = dataList.size() - 1;
        }

        Logger.debug("player", "audi:" + listSize);
        return listSize;
    }

    /**
     * Clears playing and the progress counters but leaves completed and prepared. The start button
     * calls it before resume after completion.
     */
    public void resetState() {
        //默认
        playing = false;
        position = 0;
        duration = 0;
        bufferPosition = 0;
    }

    /**
     * Forwarded to the view; ignored when there is none.
     */
    public void setPlayerState(int state) {
        if (getPlayerView() != null) getPlayerView().setPlayerState(state);
    }

    /**
     * Adopts a view made elsewhere. Unlike play, it leaves the old view, the playlist and the
     * floating window untouched. A null view is stored without binding.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        this.playerView = playerView;
        if (playerView != null) {
            playerView.setWhetherCheckTaskTop(false);
            bindPlayerListeners(playerView);
        }
    }

    /**
     * Does nothing without currentActivity, since getPlayList never returns null. The task runs
     * 500 ms later and reads currentActivity at that time, which may differ from the activity that
     * posted it. It creates the floating window only when one is not already showing, attaching to
     * the activity if no parent layout exists yet.
     */
    public void showFloatingWindow() {
        if (getPlayList() != null && AudioPlayer.currentActivity != null) {
            AudioPlayer.currentActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!FloatingWindowManager.getInstance().isShowing()) {
                        if (FloatingWindowManager.getInstance().getParentLayout() == null) {
                            FloatingWindowManager.getInstance().attachToActivity(AudioPlayer.currentActivity);
                        }
                        userStopped = false;
                        isAudioBarVisible = false;
                        // Dark mode picks the dark variant of the floating layout.
                        int layoutResId = R.layout.custom_float_layout;
                        if (ReaderApplication.getInstace().isDarkMode) {
                            layoutResId = R.layout.custom_float_layout_dark;
                        }
                        FloatingWindowManager.getInstance().setLayoutRes(layoutResId);
                        FloatingWindowManager.getInstance().create();
                        FloatingWindowManager.getInstance().setMagnetListener(new MagnetViewListener() {
                            @Override
                            public void onMagnetClick(FloatingMagnetView magnetView) {
                            }
                        });
                    }

                    // Set even when the window was already showing; isPlayerActive depends on this
                    // value.
                    FloatingWindowManager.getInstance().marginStart = 1;
                    updateControls(true);

                    // On the first show after a release, one more redraw runs 500 ms later, about
                    // one second after the call, provided an activity is still set.
                    if (firstLoad) {
                        firstLoad = false;
                        currentActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (currentActivity != null) {
                                    updateControls(true);
                                }
                            }
                        }, 500);
                    }
                }
            }, 500);
        }
    }

    /**
     * Fills the caller's title, cover and background views from the current item; images load only
     * when loadImages is true. On Wi-Fi the cover loads with resize parameters, and the background
     * with blurImageParams and BlurTransformation. Otherwise fixed placeholders are set, with
     * holderType 1 choosing holder_11 and any other value holder_169.
     */
    public void bindCurrentItem(boolean loadImages, ImageView backgroundView, ImageView coverView, TextView titleView, int holderType) {
        if (currentIndex >= 0 && playList.size() > currentIndex && getCurrentItem() != null) {
            CastPlayerDataBean currentItem = getCurrentItem();
            titleView.setText(currentItem.title);
            String coverUrl = currentItem.pic;
            if (loadImages) {
                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    Glide.with(ReaderApplication.getInstace()).load(coverUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp").priority(Priority.HIGH).transition(DrawableTransitionOptions.withCrossFade(1000)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_big_11).into(coverView);
                } else {
                    coverView.setImageDrawable(ReaderApplication.getInstace().getDrawable(holderType == 1 ? R.drawable.holder_11 : R.drawable.holder_169));
                }
                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    Glide.with(ReaderApplication.getInstace()).load(coverUrl + blurImageParams).priority(Priority.HIGH).apply(RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3))).transition(DrawableTransitionOptions.withCrossFade(1000)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(backgroundView);
                } else {
                    backgroundView.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
        // Grayscale is applied whenever isOneKeyGray is set, even when the index was out of range
        // and nothing was bound.
        if (themeData.isOneKeyGray) {
            GrayscaleUtils.setGray(backgroundView);
            GrayscaleUtils.setGray(coverView);
        }
    }

    /**
     * No-op until the floating magnet view exists. Each call reloads the cover thumbnail and
     * re-registers the three click listeners, replacing the earlier ones, so clicks act on the
     * state at click time.
     */
    public void updateControls(boolean playingState) {
        View magnetView = FloatingWindowManager.getInstance().getMagnetView();
        if (magnetView != null) {
            ImageView startButton = magnetView.findViewById(R.id.start_btn);
            ImageView closeButton = magnetView.findViewById(R.id.close_btn);
            ImageView leftPic = magnetView.findViewById(R.id.left_pic);
            ImageView shadowBg = magnetView.findViewById(R.id.shadow_bg);
            ImageView shadowPlayIcon = magnetView.findViewById(R.id.shadow_play_icon);

            CastPlayerDataBean currentItem = getCurrentItem();
            String coverUrl = currentItem != null ? currentItem.pic : "";

            if (themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace()).load(coverUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp").priority(Priority.HIGH).placeholder(R.drawable.holder_11).transition(DrawableTransitionOptions.withCrossFade(1000)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(leftPic);
                // Grays the thumbnail based on themeGray, whereas bindCurrentItem uses
                // isOneKeyGray.
                if (themeData.themeGray == 1) GrayscaleUtils.setGray(leftPic);
            } else {
                leftPic.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
            }

            // Playing shows the pause icon and the animated overlay and hides the close button;
            // paused shows the start icon and the close button.
            if (playingState) {
                startButton.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                closeButton.setVisibility(View.GONE);
                shadowBg.setVisibility(View.VISIBLE);
                shadowPlayIcon.setVisibility(View.VISIBLE);
                RequestOptions gifOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(gifOptions).into(shadowPlayIcon);
                PlaybackNotifier.getInstance().setPlaying(true);
            } else {
                startButton.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                closeButton.setVisibility(View.VISIBLE);
                shadowBg.setVisibility(View.GONE);
                shadowPlayIcon.setVisibility(View.INVISIBLE);
                PlaybackNotifier.getInstance().setPlaying(false);
            }

            // After completion it clears state and resumes. With resumePending and the playing
            // flag both set, it passes resumePosition to O0() once and clears resumePending.
            // Otherwise it toggles on the static playing flag via startPlayback or pause.
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (completed) {
                        resetState();
                        resume();
                    } else if (resumePending && isPlaying()) {
                        resumePending = false;
                        if (playerView != null) {
                            playerView.O0(resumePosition);
                            PlayerListenerHub.getInstance().notifyStart();
                            updateControls(true);
                            PlaybackNotifier.getInstance().refresh(false);
                        }
                    } else {
                        if (!isPlaying()) {
                            startPlayback();
                        } else {
                            pause();
                        }
                    }
                }
            });

            leftPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.openCastDialog(currentActivity);
                }
            });

            // release(false) keeps the singleton, its playlist and its index, but dismisses the
            // floating window and calls E0() on the view through setPlayPauseState.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release(false);
                    Logger.info("audio", "点击了关闭按钮");
                }
            });
        }
    }

    /**
     * The parameter shadows the field, so every listener here keeps using the view passed in, even
     * if the field is later replaced.
     */
    public void bindPlayerListeners(AliyunVodPlayerView playerView) {

        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Marks the track prepared and playing and clears completed, then records the
                // duration when media info is available.
                prepared = true;
                playing = true;
                completed = false;

                MediaInfo mediaInfo = playerView.getMediaInfo();
                if (mediaInfo != null) {
                    int mediaDuration = mediaInfo.getDuration();
                    duration = mediaDuration;
                    PlayerListenerHub.getInstance().notifyFirstFrameStart(mediaDuration);
                }

                updateControls(true);
                PlaybackNotifier.getInstance().refresh(false);
                Logger.debug("player", "onPrepared");
            }
        });

        // Only a loading timeout and an empty URL get special handling. A timeout shows a toast
        // and calls J0(); an empty URL shows a hint, notifies the hub and draws paused controls.
        // Other codes just clear the flags. The hint reads resources from currentActivity, so that
        // must be set.
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo alivcErrorInfo) {
                prepared = false;
                playing = false;
                Logger.error("audio", ",errorCode:" + alivcErrorInfo.getCode());

                if (alivcErrorInfo.getCode() == ErrorCode.ERROR_LOADING_TIMEOUT) {
                    ToastUtils.show("正在重试，请稍后");
                    if (playerView != null) playerView.J0();
                } else if (alivcErrorInfo.getCode() == ErrorCode.ERROR_DATASOURCE_EMPTYURL) {
                    ToastUtils.show(currentActivity.getResources().getString(R.string.audio_nodata_hint2));
                    PlayerListenerHub.getInstance().notifyNoMediaSource();
                    updateControls(false);
                }

                PlaybackNotifier.getInstance().refresh(false);
                Logger.debug("player", "errorInfo:" + alivcErrorInfo.getMsg());
            }
        });

        // completed makes the next start tap or togglePlayback take the resume path.
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                prepared = false;
                playing = false;
                completed = true;
                Logger.info("audio", "onCompletion");
                updateControls(false);
                PlayerListenerHub.getInstance().notifyCompletion();
                Logger.debug("player", "onCompletion");
            }
        });

        // Stores the buffered time and forwards it to the hub.
        playerView.setOnPlayerBufferInfoListener(new AliyunVodPlayerView.w_2() {
            @Override
            public void a(long bufferedTime) {
                bufferPosition = bufferedTime;
                PlayerListenerHub.getInstance().notifyBuffering(bufferedTime);
            }
        });

        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
            @Override
            public void a(long currentPosition) {
                position = currentPosition;
                PlayerListenerHub.getInstance().notifyPlayInfo(currentPosition);
            }
        });

        // Attached only when the underlying player exists at bind time; otherwise loading events
        // are not forwarded.
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    Logger.info("audio", "loading start");
                    PlayerListenerHub.getInstance().notifyLoadingStart();
                }

                @Override
                public void onLoadingEnd() {
                    Logger.info("audio", "onLoadingEnd");
                    PlayerListenerHub.getInstance().notifyLoadingEnd();
                }

                @Override
                public void onLoadingProgress(int percent, float kbps) {
                }
            });
        }

        playerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                Logger.debug("player", "onInfo:" + infoBean.getExtraValue());
            }
        });

        // When a seek ends and the playing flag is false, playback starts through the singleton
        // rather than this object.
        playerView.setOnSeekStartListener(new AliyunVodPlayerView.c0_2() {
            @Override
            public void a(int seekPosition) {
                Logger.debug("audio", "onSeekStart");
            }

            @Override
            public void b(int seekPosition) {
                if (!isPlaying()) {
                    AudioPlayer.getInstance().startPlayback();
                    Logger.debug("audio", "onSeekEnd");
                }
            }
        });

        // Clears completed and refreshes the duration again, so the hub can get
        // notifyFirstFrameStart twice: once here and once from onPrepared.
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                completed = false;
                updateControls(true);

                MediaInfo mediaInfo = playerView.getMediaInfo();
                if (mediaInfo != null) {
                    int mediaDuration = mediaInfo.getDuration();
                    duration = mediaDuration;
                    PlayerListenerHub.getInstance().notifyFirstFrameStart(mediaDuration);
                }
                Logger.debug("player", "onRenderingStart");
            }
        });

        playerView.setOnStoppedListener(new OnStopListener() {
            @Override
            public void onStop() {
                Logger.debug("player", "onStop");
            }
        });

        playerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.v_2() {
            @Override
            public void a(int state) {
                Logger.debug("player", "onPlayBtnClick：" + state);
            }
        });

    }

    /**
     * Returns true only when articleTime parses and lies after the current time. Example: at
     * 10:00, a time of 11:00 the same day gives a negative difference and true. A past time gives
     * false, and an unparseable string prints a stack trace and gives false. Parsing uses the
     * default time zone.
     */
    public boolean isExpired(String articleTime) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsedTime = format.parse(articleTime);
            Date now = new Date(System.currentTimeMillis());
            long duration = now.getTime() - parsedTime.getTime();
            if (duration < 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies isExpired to the current item, which may be an empty bean when the index is out of
     * range.
     */
    private boolean isCurrentExpired() {
        return isExpired(getCurrentItem().articleTime);
    }

    /**
     * Half-open check on HHmm integers: with 930 and 1100, 10:15 (1015) is inside and 11:00 (1100)
     * is not.
     */
    public boolean isInTimeRange(int startTime, int endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        Date currentTime = new Date();
        int currentTimeInt = Integer.parseInt(sdf.format(currentTime));
        return currentTimeInt >= startTime && currentTimeInt < endTime;
    }

    /**
     * Returns without showing anything for an empty playlist or a finishing or destroyed activity.
     * The dialog is bottom-aligned and lists the live playlist.
     */
    public void showPlayListDialog(Activity activity, int playingColor) {

        if (playList == null || playList.size() == 0) {
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        playListDialog = new Dialog(activity);
        playListDialog.setOwnerActivity(activity);
        playListDialog.setCancelable(false);
        playListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_audio_play_list_layout, null);
        playListDialog.setContentView(dialogView);
        playListDialog.setCanceledOnTouchOutside(true);

        Window window = playListDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.GlobalAudioStyle);
        // Height is 55% of screenHeight, plus the navigation bar height only when screenHeight is
        // at most 1808. Example: 1800 with a 120 px bar gives 1110, while 2400 gives 1320.
        int navigationBarHeight = 0;
        if (ReaderApplication.getInstace().screenHeight <= 1808) {
            navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
        }
        //底部对话框高度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (ReaderApplication.getInstace().screenHeight * 0.55 + navigationBarHeight));
        window.setBackgroundDrawableResource(android.R.color.transparent);

        playListView = (ListView) dialogView.findViewById(R.id.listView);
        RelativeLayout parentLayout = dialogView.findViewById(R.id.dialog_parent_layout);
        ImageView rightDownload = dialogView.findViewById(R.id.right_download);
        rightDownload.setVisibility(View.GONE);
        if (ReaderApplication.getInstace().isDarkMode) {
            // The layout's background must be a GradientDrawable for this cast to succeed; dark
            // mode recolours it.
            GradientDrawable drawable = (GradientDrawable) parentLayout.getBackground();
            drawable.setColor(activity.getResources().getColor(R.color.card_bg_color_dark));
        }

        //adapter
        playListAdapter = new AudioPlayListAdapter(getPlayList(), ReaderApplication.getInstace(), currentIndex, Color.parseColor(themeData.themeColor), themeData.isOneKeyGray);

        // The adapter was given the live playlist and the currentIndex value as it stood when the
        // dialog opened. Color.parseColor throws IllegalArgumentException for a malformed
        // themeColor.
        playListView.setAdapter(playListAdapter);

        playListAdapter.setPlayingColor(playingColor);

        playListDialog.show();
    }

}
