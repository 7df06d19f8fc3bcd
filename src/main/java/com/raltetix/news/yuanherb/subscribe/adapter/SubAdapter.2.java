package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.common.StoragePaths;
import com.raltetix.news.yuanherb.core.cache.DataCache;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtil;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.monitor.ReturnHomeMonitor;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.v;
import com.founder.common.util.LogUtils;
import com.founder.common.util.SystemUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This list adapter splits articles into top and bottom groups, prepares image placeholders and
 * sizes, and plays inline video in the big-item holder.
 */
public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener {
    public Context context;
    public DataCache cacheManager;

    private Activity activity;

    private String videoUrlKey;
    private boolean imageOnLeft;
    private String activeEndKey;
    private String activeStartKey;
    private String videoIdKey;
    private String columnNameKey;
    private String askStartKey;
    private boolean isSubscribedLoaded;
    private String columnKey;
    private ThemeData themeData;
    private String categoryTitle;
    private Drawable drawableBgSelected;
    private Drawable defaultDrawable;
    private Drawable drawableIconTop;
    private Drawable drawableIconHot;
    private Drawable drawableIconLive;
    private Drawable drawableIconAsk;
    private Drawable drawableIconVote;
    private Drawable drawableIconActive;
    private Drawable drawableBgNormal;
    private String columnName;
    private String columnType;
    private String columnImage;
    private h diskCacheStrategy;
    private String columnLifeBg;
    private int columnCount;
    private Drawable defaultHolder;
    private com.bumptech.glide.request.e requestBuilder;
    private int threeImageWidth;
    private int lastPosition;
    private float density;
    private int bottomMargin;
    private String columnDesc;
    private int lastBrightness;

    private AliyunVodPlayerView playerView;
    private boolean isFirstPage;
    private ViewHolderBig bigHolder;
    private boolean hideCounts;
    private Column column;
    private String columnIdParam;
    boolean statusFlag;
    /**
     * topItems and bottomItems are filled by setArticleList.
     */
    private ArrayList<HashMap<String, String>> dataList;
    private ArrayList<HashMap<String, String>> topItems;
    private ArrayList<HashMap<String, String>> bottomItems;
    /**
     * In setArticleList, a columnIndex of 0 means no top group. Otherwise it is the largest top
     * group size.
     */
    public int currentIndex;
    public int columnIndex;

    private int defaultViewType;
    private final int ITEM_TYPE_11;
    private final int ITEM_TYPE_13;
    private final int ITEM_TYPE_33;
    private final int ITEM_TYPE_34;
    private final int ITEM_TYPE_15;
    private final int ITEM_TYPE_16;
    private final int ITEM_TYPE_17;
    private final int ITEM_TYPE_27;
    private final int ITEM_TYPE_28;

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        int type;
        List<RecSubColumn.RecSubsBean> items;

        public ItemSpacingDecoration(int spacing, int type, List<RecSubColumn.RecSubsBean> items) {
            this.spacing = spacing;
            this.type = type;
            this.items = items;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Inner items get half the spacing on each side, so neighbours sum to the full
            // spacing. Example: spacing 20 gives 10 + 10 between items and 20 on the outer edges.
            int space = spacing;
            outRect.left = space / 2;
            outRect.top = space;
            outRect.right = space / 2;
            outRect.bottom = space;
            // the first and last items get the full spacing on their outer edge
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == items.size() - 1) {
                outRect.right = spacing;
            }
        }
    }

    public class ColumnClickListener implements View.OnClickListener {
        TextView tv;
        HashMap<String, String> map;
        int position;

        public ColumnClickListener(TextView v, HashMap<String, String> map, int position) {
            tv = v;
            this.map = map;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setSelectedItem(map);
            setSelectedPosition(position);
            NewsViewPagerFragment.columnClicked = true;
            onItemClick(tv, map);

        }
    }

    /**
     * Each call builds a new player and puts it into this holder's player_layout. The field
     * playerView is overwritten, so callbacks that read the field act on the newest player.
     */
    final void bindVideo(ViewHolderBig holder, String title, String string, String articleId, String columnId) {
        bigHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        playerView = new AliyunVodPlayerView(context,activity,themeColor,themeData.themeGray == 1,"");
        // Old children are removed before adding, so player_layout holds exactly one player view.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        if (!(holder.player_layout.getChildCount() > 0) && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        playerView.Y(false);
        playerView.setKeepScreenOn(true);
        String picPath = SystemUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.K0(true, picPath,3600,300);
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.setAutoPlay(true);
        playerView.setOpenGesture(false);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().G(false);
            playerView.getmControlView().H(true);
            playerView.getmControlView().setTitleTxt(title);
        }
        if (themeData.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.video_list_seekbar_gray));
        } else {
            // setProgressTintList exists only from API 21. On older devices the non-gray bar keeps
            // its default look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }
        }

        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.n() {

            @Override
            public void a() {
            }

            @Override
            public void b() {
                reportPlayEvent("MediaBuffered",string, title, articleId, columnId);
            }
        });

        playerView.setOnPlayListener(new AliyunVodPlayerView.e0() {
            @Override
            public void pause() {
                reportPlayEvent("pause",string, title, articleId, columnId);
            }

            @Override
            public void start() {
                // Starting video marks the audio player as not playing.
                AudioPlayerManager.setPlaying(false);
                reportPlayEvent("play",string, title, articleId, columnId);
            }
        });
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtils.e("小窗视频", "===onPrepared==");
                if ((SystemUtils.canCheckDestroyed() && activity.isDestroyed()) || playerView == null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        if (playerView.getPlayerView() != null) {
                            playerView.getPlayerView().setVisibility(View.GONE);
                        }
                    }
                    playerView.u0();
                    playerView = null;
                    return;
                }
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.video_top_layout.setVisibility(View.GONE);
                if (playerView.getPlayerView() != null) {
                    if (playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Both start() and the first rendered frame report "play".
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The bar's max is set to the media duration so later positions from the info
                // listener share its units.
                if (playerView.getCurrentMediaInfo()!=null){
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                }
                reportPlayEvent("play",string, title, articleId, columnId);
            }
        });

        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the resource flag is on, the return-home monitor restarts on every
                // completed video, using the configured time.
                if (context.getResources().getBoolean(com.raltetix.news.yuanherb.R.bool.isOpeanMonitorReturnHome)) {//如果开启返回到首页的轮训监听
                    ReturnHomeMonitor.isStarted = true;
                    ReturnHomeMonitor.getInstance(context.getResources().getInteger(com.raltetix.news.yuanherb.R.integer.MonitorReturnHomePageTime), 1000L).start();
                }
                LogUtils.d("小窗视频", "onCompletion=====播放结束");
                // Completion restores the cover layout and hides both the player and the bottom
                // bar.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
                reportPlayEvent("ended",string, title, articleId, columnId);
            }
        });
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportPlayEvent("error",string, title, articleId, columnId);
            }
        });
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.z() {
            @Override
            public void a(int i) {
                setScreenBrightness(i);
                if (playerView != null) {
                    playerView.setScreenBrightness(i);
                }
            }
        });
        playerView.setOnVolumeListener(new AliyunVodPlayerView.b0() {
            @Override
            public void a(float volume) {
                // The listener value is divided by 100, so 50 becomes 0.5f.
                playerView.setCurrentVolume(volume / 100f);
            }
        });
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0() {
            @Override
            public void a() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x() {
            @Override
            public void a(long arg0) {
                // Positions past the duration are dropped so the bar never exceeds its max. When
                // the player or its media info is null, the position is still applied.
                if (playerView != null && playerView.getMediaInfo()!=null && (int) arg0>playerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress((int) arg0);
            }
        });
        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.q() {
                @Override
                public void a(boolean hide) {
                    // While the cover is shown, control show/hide never touches the bottom bar.
                    // Otherwise the bar is visible exactly when the controls are.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(hide ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.o() {

                @Override
                public void a() {
                    // Back only acts in full screen, switching to small. In any other mode it has
                    // no effect.
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.W(AliyunScreenMode.Small, false);
                    } else {
                        AliyunScreenMode ttt = playerView.getScreenMode();
                        AliyunScreenMode sss = AliyunScreenMode.Small;
                    }
                }
            });

            playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0() {
                @Override
                public void a(AliyunScreenMode aliyunScreenMode) {
                    // Only entering full screen is reported. Leaving it is not.
                    if (aliyunScreenMode == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen",string, title, articleId, columnId);
                    }
                }
            });

        }
    }


    /**
     * With columnIndex 0 the whole list becomes bottomItems itself (the same list object, not a
     * copy) and topItems is left untouched. Otherwise, walking in list order, up to columnIndex
     * rows whose numeric articleType is 0–8, 20, 21 or 22 go to topItems and every other row goes
     * to bottomItems. Example: columnIndex 3 and types 0, 9, 2, 21, 1 give top = 0, 2, 21 and
     * bottom = 9, 1.
     */
    private void setArticleList(ArrayList<HashMap<String, String>> list) {
        /** 这里设置了显示的数目，就不再显示全部栏目 **/
        if (columnIndex == 0) {
            bottomItems = list;
        } else {
            int size = Math.min(columnIndex, list.size());
            topItems.clear();
            bottomItems.clear();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> itemHashMap = list.get(i);
                String articleType = MapUtils.getString(itemHashMap, "articleType");
                // A non-numeric or missing articleType always lands in bottomItems, because
                // isNumeric is checked before any parseInt.
                if (topItems.size() < size && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0 && (Integer.parseInt(articleType) <= 8 || Integer.parseInt(articleType) == 20 || Integer.parseInt(articleType) == 21 || Integer.parseInt(articleType) == 22)) {
                    topItems.add(itemHashMap);
                } else {
                    bottomItems.add(itemHashMap);
                }
            }
            // columnIndex is clamped to the number of rows actually taken. With columnIndex 3 and
            // only two qualifying rows it becomes 2.
            columnIndex = Math.min(columnIndex, topItems.size());
        }

        // This runs on both paths, so every call releases the current player.
        releasePlayer();
    }


    /**
     * Every placeholder uses the file under StoragePaths.imageDir only when placeholderImg is
     * non-empty and that file exists. In every other case it uses the bundled drawable.
     */
    private void initPlaceholders() {
        if (themeData.themeGray == 1) {
            themeColor = context.getResources().getColor(com.raltetix.news.yuanherb.R.color.one_key_grey);
        }

        diskCacheStrategy = h.e;
        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md169.png").exists()) {
                defaultDrawable = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
            } else {
                defaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md169.png"));

            }
        } else {
            defaultDrawable = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
        }
        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md31.png").exists()) {
                drawableIconAsk = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_31);
            } else {
                drawableIconAsk = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md31.png"));

            }
        } else {
            drawableIconAsk = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_31);
        }

        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md11.png").exists()) {
                drawableBgNormal = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_11);
            } else {
                drawableBgNormal = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md11.png"));

            }
        } else {
            drawableBgNormal = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_11);
        }
        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md43.png").exists()) {
                drawableIconVote = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
            } else {
                drawableIconVote = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md43.png"));

            }
        } else {
            drawableIconVote = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
        }

        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md32.png").exists()) {
                drawableIconActive = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_32);
            } else {
                drawableIconActive = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md32.png"));

            }
        } else {
            drawableIconActive = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_32);
        }


        drawableBgSelected = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_21);
        drawableIconLive = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_41);
        drawableIconHot = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_pure_color);

        String newListImageSize = context.getResources().getString(com.raltetix.news.yuanherb.R.string.leftImageShowNormalRatio);
        // The match is on the exact resource string. 1.3334 requests 240x180 (4:3) images and
        // 1.7778 requests 240x135 (16:9). Any other value falls back to the 4:3 settings.
        if (newListImageSize.equals("1.3334")) {
            columnImage = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnDesc = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            // defaultHolder points to the same drawable object as drawableIconVote, not a copy.
            defaultHolder = drawableIconVote;//默认图片
            columnName = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnType = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            if (themeData != null) {
                if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md43.png").exists()) {
                    drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
                } else {
                    drawableIconTop = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md43.png"));

                }
            } else {
                drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
            }
        } else if (newListImageSize.equals("1.7778")) {
            columnImage = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            columnDesc = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultHolder = defaultDrawable;//默认图片
            columnName = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            columnType = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            if (themeData != null) {
                if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md169.png").exists()) {
                    drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
                } else {
                    drawableIconTop = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md169.png"));

                }
            } else {
                drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
            }
        } else {
            columnImage = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnDesc = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultHolder = drawableIconVote;//默认图片
            columnName = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnType = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            if (themeData != null) {
                if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(StoragePaths.imageDir + "/bitmap_md43.png").exists()) {
                    drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
                } else {
                    drawableIconTop = new BitmapDrawable(BitmapUtils.decodeFile(StoragePaths.imageDir + "/bitmap_md43.png"));

                }
            } else {
                drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
            }
        }

        // imageOnLeft is true only when the resource string is exactly "0".
        imageOnLeft = context.getResources().getString(com.raltetix.news.yuanherb.R.string.newListImageIsLeft).equals("0");
        String colLifeBg = "";
        // A null column or colLifeBg yields an empty string, never null.
        if (column != null && column.colLifeBg != null) {
            colLifeBg = column.colLifeBg;
        }
        columnLifeBg = colLifeBg;

        // Screen width and the density ratio are read only while the activity is alive and not
        // finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            lastPosition = 1080;
        } else {
            lastPosition = ScreenUtil.getScreenWidth(context);
            density = Float.valueOf(context.getResources().getString(com.raltetix.news.yuanherb.R.string.listThreeArticalImageShowNormalRatio));
        }
        // lastPosition holds the screen width here, or 1080 when the activity is gone. Example:
        // 1080 px minus a 30 px dp2px result gives 350 px per image. On the fallback path density
        // keeps whatever value it had before.
        threeImageWidth = (lastPosition - DensityUtils.dp2px(context, defaultViewType)) / 3;
        // The height is the width divided by the configured ratio. Example: 350 / 1.5 gives 233.
        bottomMargin = (int) (threeImageWidth / density);

        isSubscribedLoaded = context.getResources().getBoolean(com.raltetix.news.yuanherb.R.bool.isShowBigPicHolder);
    }

    private void initRoundedCorners() {
        int radiusDip = context.getResources().getInteger(com.raltetix.news.yuanherb.R.integer.news_list_round_size2);
        // A radius of 0 or less leaves requestBuilder as it was.
        if (radiusDip > 0) {
            int radiusPixel = DensityUtils.dp2px(context, radiusDip);
            // The radius is converted from dp to pixels before it is passed to v.
            requestBuilder = com.bumptech.glide.request.e.n0(new v(radiusPixel));
        }
    }

    private boolean isVideoItem(HashMap<String, String> item) {
        // An empty map is never a video item. Otherwise only key presence is tested, so empty
        // values still count.
        if (item.size() <= 0) return false;
        return (item.containsKey(videoUrlKey) && item.containsKey(videoIdKey)) || (item.containsKey(askStartKey)
                && item.containsKey(askStartKey)) || (item.containsKey(activeStartKey) && item.containsKey(activeStartKey))
                || (item.containsKey(columnKey) && item.containsKey(columnNameKey));
    }

    private boolean isBigPicItem(HashMap<String, String> item) {
        if (item.size() <= 0) return false;
        // Unlike isVideoItem, this requires non-empty values. An articleType of "6" also needs a
        // bigPic entry, and any bigPic other than "0" makes the row a big picture. Comparisons
        // ignore case.
        return (item.containsKey(activeStartKey) && !StringUtils.isEmpty(item.get(activeStartKey)) && !StringUtils.isEmpty(item.get(activeEndKey)))
                || (item.containsKey(videoUrlKey) && !StringUtils.isEmpty(item.get(videoUrlKey)) && !StringUtils.isEmpty(item.get(videoIdKey)))
                || (item.containsKey("articleType") && item.get("articleType").equalsIgnoreCase("6") && !item.get("bigPic").equalsIgnoreCase("0"));
    }

    /**
     * position must be a valid index into noticeColumn.getList(). The bean is turned into JSON and
     * back into a string map, and a null map means no click is dispatched.
     */
    private void onNoticeItemClick(NoticeColumn noticeColumn, Object infoMenu, int position) {
        Gson gson = new Gson();
        String param = gson.toJson(noticeColumn.getList().get(position));
        HashMap<String, String> contentMap = parseJsonToMap(param);
        if (contentMap != null) {
            onItemClick(null, contentMap);
        }
    }

}
