/*
 * Binds a vertical list of short-video rows. Each entry of items is a HashMap keyed by field names
 * such as "fileID", "title", "pic1" and "related", and bindVideoItem fills a VideoViewHolder with
 * the entry's cover, publish time, read count, bylines, a title cut to three lines with an expand
 * toggle, a related-news strip, and praise, comment and share buttons. Which fields appear is
 * decided by refreshDisplayFlags from the app-wide ThemeData, the server config and the current
 * Column, and it runs again on every bind. Per-item data shared across rows lives in maps keyed by
 * the fileID string: statCounts, abstractCache, relatedCache and relatedFlags. Callers set items,
 * statCounts and the player view before rows are bound or tapped, and share() and the related
 * popup read contentMap rather than the tapped row's map.
 */
package app.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.smallVideo.adapter.RelateNewsAdapter;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.smallVideo.view.AliyunListPlayerView;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.CommentDialogFragment;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import logging.GrayscaleUtils;
import click.ClickUtils;
import analytics.AnalyticsTracker;
import share.ServerConfig;
import cache.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Raw RecyclerView.Adapter with a single view type. Every row is cast to VideoViewHolder, and
 * every item is cast to HashMap, in onBindViewHolder and bindVideoItem.
 */
public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Has to be an Activity for most features. share() and the comment click cast it to
     * AppCompatActivity, and the cover is only loaded when it is an Activity.
     */
    private Context context;

    /**
     * Read by the publish-time, read-count and source checks. setColumn replaces it and recomputes
     * the flags straight away.
     */
    public Column column;

    /**
     * Display size in pixels, captured once in the constructor. The cover sizing uses it as the
     * bounding box.
     */
    private Point screenSize = new Point();
    /**
     * Each element is a HashMap for one video. getItemCount treats null as an empty list.
     */
    public ArrayList items = new ArrayList();
    public List videoList = new ArrayList<>();
    /**
     * Holds only the holder created most recently, because each onCreateViewHolder call overwrites
     * it.
     */
    public VideoViewHolder viewHolder;
    /**
     * Null until reportAnalytics first runs. reportAnalytics fetches the singleton again on every
     * call and sets the event info on it.
     */
    private AnalyticsTracker statsTracker;
    /**
     * Receives praise toggles from the row click handler, which calls it without a null check.
     * setPlayerView must run before any praise tap.
     */
    AliyunListPlayerView playerView;
    /**
     * Maps a fileID string to an ArticalStatCountBean. When the map is null or has no entry for a
     * row, that row keeps its reset labels, or falls back to the locally stored praise state in
     * bindCounts.
     */
    HashMap statCounts;
    /**
     * Maps a fileID string to a related-video list. It is the fallback whenever parsing the row's
     * own "related" field throws.
     */
    HashMap relatedCache = new HashMap();
    /**
     * The single item that share() and the related popup adapter read. It is set separately from
     * items, so it can differ from the row that was tapped.
     */
    public HashMap contentMap = new HashMap();
    /**
     * Maps a fileID string to a Boolean. Only an entry equal to true makes the row's deleteLayout
     * visible.
     */
    public HashMap relatedFlags = new HashMap();
    String sourceTag = "";
    /**
     * Used in the praise analytics URL and passed to the related popup adapter. It stays empty
     * until setColumnId is called. share() builds its URL from contentMap's "columnID" instead.
     */
    String columnId = "";
    boolean praised = false;
    int position = 0;
    private boolean abstractExpanded = false;
    /**
     * Rebuilt in every onCreateViewHolder call, from a cached bitmap file when one exists and from
     * a bundled drawable otherwise.
     */
    Drawable placeholderDrawable;
    /**
     * The application object cast to ThemeData, shared app-wide. The constructor may overwrite its
     * themeColor with the server-config value.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Resolved ARGB color. It tints the praised icon and fills the related popup header.
     */
    int themeColor;
    /**
     * Cache holding the serialized login account under the key "login", which getAccount reads.
     */
    CacheManager accountStore;
    public boolean showCompileAuthor = false;

    private boolean showReadCount = true;
    private boolean showPublishTime = true;
    private boolean showSource = false;
    /**
     * The reporter, author, liability and editor flags are only ever set to true by their checks.
     * Once the config shows "1" they stay true for the life of this adapter.
     */
    private boolean showReporter = false;
    private boolean showAuthor = false;
    private boolean showLiability = false;
    private boolean showEditor = false;

    /**
     * Maps a fileID string to the title already cut to three lines with "..." appended. Later
     * binds of the same fileID show this text directly instead of measuring again.
     */
    public HashMap abstractCache = new HashMap();

    /**
     * Reads the display size, resolves the theme color, reads showCompileAuthor, then computes the
     * display flags. configBean is dereferenced outside any try, so the application config has to
     * be loaded before an adapter is created.
     */
    public VideoListAdapter(Context context, Column column) {
        this.context = context;
        this.column = column;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
        accountStore = CacheManager.getInstance(ReaderApplication.applicationContext);
        // Any exception in this lookup chain, such as a null config object, is printed, and
        // theme.themeColor keeps its earlier value.
        try {
            if (ReaderApplication.getInstace().configresponse.theme.themeColor != null)
                theme.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A themeGray of 1 means grayscale and uses a grey resource. A value of 0 parses the
        // ThemeData color, and any other value parses OverallSetting.theme_color. Color.parseColor
        // throws IllegalArgumentException for a string it cannot read, and nothing here catches
        // it.
        if (theme.themeGray == 1)
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        showCompileAuthor = ReaderApplication.getInstace().configBean.NewsListSetting.small_video_list_show_author_compile;

        // Runs after column is assigned, because the publish-time, read-count and source checks
        // read it.
        refreshDisplayFlags();
    }

    /**
     * Opens a bottom PopupWindow listing the given related items through RelateNewsAdapter. The
     * popup is full width, and its height is a fraction of the screen height, so a screenHeight of
     * 2000 gives 1640 px. The close button dismisses it.
     */
    private void showRelatedPopup(List list) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.small_video_relate_video, null);
        ImageView imgBj = (ImageView) contentView.findViewById(R.id.img_bj);
        imgBj.setBackgroundColor(themeColor);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.relate_news_list);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Only the dark-mode background is applied here. In light mode the layout keeps the
        // background set in the XML.
        if (ReaderApplication.getInstace().isDarkMode)
            layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));

        // Passes the adapter-wide contentMap and columnId, not the tapped row's content map.
        RelateNewsAdapter mAdapter = new RelateNewsAdapter(context, list, contentMap, columnId);
        recyclerView.setAdapter(mAdapter);


        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ReaderApplication.getInstace().screenHeight * 0.82));
        // Focusable plus a background drawable plus outside-touchable lets a tap outside the popup
        // dismiss it, in the usual PopupWindow way.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        ImageView imgClose = (ImageView) contentView.findViewById(R.id.btn_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Sets the tracker's event info for one item before a share or praise is reported. The account
     * id stays empty unless the user is logged in and a stored account parses. Callers must call
     * this before statsTracker.reportShare or reportPraise, because it also assigns statsTracker.
     */
    private void reportAnalytics(String fileId, String shareUrl) {
        String accountId = "";
        Account account = getAccount();
        if (UserAccountManager.loggedIn) {
            if (account != null) {
                accountId = String.valueOf(account.getUid());
            }
        }

        statsTracker = AnalyticsTracker.getInstance(context);
        statsTracker.setEventInfo(accountId, "", "", "", fileId, shareUrl, ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
    }

    /**
     * Decides the current praise state at tap time. When a stat bean exists and the user is logged
     * in, the server flag (isPraise == 1) wins; otherwise the locally stored state from
     * PriseManager is used.
     */
    private boolean isItemPraised(String fileId) {
        ArticalStatCountBean bean = statCounts != null ? (ArticalStatCountBean) statCounts.get(fileId) : null;
        if (bean != null && UserAccountManager.loggedIn) {
            return bean.getIsPraise() == 1;
        }
        return PriseManager.getInstance().isPrised(fileId);
    }

    /**
     * Returns true once the config value is "1". Any other value leaves the previous state
     * unchanged.
     */
    private boolean shouldShowAuthor() {
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.smallVideoDetailShowAuthor)) {
            showAuthor = true;
        }
        return showAuthor;
    }

    private boolean shouldShowEditor() {
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.smallVideoDetailShowEdit)) {
            showEditor = true;
        }
        return showEditor;
    }

    private boolean shouldShowLiability() {
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.smallVideoDetailShowLiability)) {
            showLiability = true;
        }
        return showLiability;
    }

    /**
     * Checks run in order: the global hide-all-dates setting, then a column showColPubTime of "1",
     * then a config value of "0". Each of them only sets the flag to false and nothing sets it
     * back to true, so once hidden it stays hidden for this adapter, even after setColumn.
     */
    private boolean shouldShowPublishTime() {
        if (theme != null && theme.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (column != null
                && column.showColPubTime != null
                && column.showColPubTime.equals("1")) {
            showPublishTime = false;
        } else {
            if ("0".equals(ReaderApplication.getInstace().configresponse.theme.smallVideoDetailShowPublishtime))
                showPublishTime = false;
        }
        return showPublishTime;
    }

    /**
     * The global hide setting wins, then a column showColRead of "1" hides the count. Otherwise
     * the count is shown.
     */
    private boolean shouldShowReadCount() {
        if (theme != null && theme.isHideAllReadCount) {
            showReadCount = false;
        } else {
            if (column != null && "1".equals(column.showColRead)) {
                showReadCount = false;
            } else {
                // The flag is reset to true here, so a later setColumn with a different column can
                // show the count again, unlike the publish-time flag.
                showReadCount = true;
            }
        }
        return showReadCount;
    }

    private boolean shouldShowReporter() {
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.smallVideoDetailShowReporter)) {
            showReporter = true;
        }
        return showReporter;
    }

    /**
     * Loads the cover and sizes the image view to fit the screen while keeping the aspect ratio.
     */
    private void loadCover(final VideoViewHolder videoViewHolder, final String coverUrlPath, final ImageView img) {
        StringBuilder sb = new StringBuilder();
        sb.append(coverUrlPath).append("?x-oss-process=video/snapshot,t_500");
        // Records which URL this view expects. A Glide result that arrives after the holder has
        // been rebound to another item fails the check in onResourceReady and is dropped.
        img.setTag(R.id.img_thumb, coverUrlPath);
        // The custom target below sets the view's size itself, so the image view's layout params
        // decide how much space the cover takes.
        Glide.with(context)
                .load(coverUrlPath)
                .centerCrop()
                .dontAnimate()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (!coverUrlPath.equals(img.getTag(R.id.img_thumb))) return;

                        showCover(resource, transition);
                    }

                    private void showCover(Drawable resource, Transition<? super Drawable> transition) {
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        // Both width/height pairs are read from the same bitmap, so vW and vH
                        // equal imgW and imgH.
                        int imgW = bitmap.getWidth();
                        int imgH = bitmap.getHeight();
                        int sW = screenSize.x;
                        int sH = screenSize.y;

                        int vW = bitmap.getWidth();
                        int vH = bitmap.getHeight();

                        // landscape: fill the screen width
                        if (vW > vH) {
                            // Example: a 1080x2340 screen and a 1280x720 bitmap give a height of
                            // 1080*720/1280 = 607.5, which is stored as 607, with a width of 1080.
                            float h = ((float) sW) * vH / vW;
                            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                            layoutParams.width = sW;
                            layoutParams.height = (int) h;
                            img.setLayoutParams(layoutParams);
                            img.setImageBitmap(bitmap);
                        } else {
                            // Square and portrait covers land here, and the branch first tries
                            // filling the screen height. A 1080x2400 bitmap on a 1080x2340 screen
                            // gives w = 2340*1080/2400 = 1053, which fits, so the view becomes
                            // 1053x2340.
                            float w = ((float) sH) * vW / vH;
                            if (w > sW) {
                                // too wide when filling the height, so fill the width instead
                                float h = ((float) sW) * vH / vW;
                                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                                layoutParams.width = sW;
                                layoutParams.height = (int) h;
                                img.setLayoutParams(layoutParams);
                                img.setImageBitmap(bitmap);
                            } else {
                                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                                layoutParams.width = (int) w;
                                layoutParams.height = sH;
                                img.setLayoutParams(layoutParams);
                                img.setImageBitmap(bitmap);
                            }
                        }

                    }
                });
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter afterwards for rows to
     * change.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * Sets the item that share() and the related popup read.
     */
    public void setContentMap(HashMap contentMap) {
        this.contentMap = contentMap;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setShowDivider(boolean showDivider) {
    }

    /**
     * Replaces the counts map that the binding code and isItemPraised read. Already-bound rows
     * change only when they are bound again.
     */
    public void setStatCounts(HashMap statCounts) {
        this.statCounts = statCounts;
    }

    public void setPlayerView(AliyunListPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setVideoList(List videoList) {
        this.videoList = videoList;
    }

    public void setRelatedCacheMap(HashMap map) {
        this.relatedCache = map;
    }

    /**
     * Opens the share dialog for contentMap, whatever row was tapped. For fileID 123 and columnID
     * 45 the URL is the base URL + "/detailsvd/123_45_hyrb.html". A missing key turns into the
     * text "null" through String.valueOf. The share picture falls back to "pic1" when "sharePic"
     * is empty.
     */
    public void share() {
        String fileId = String.valueOf(contentMap.get("fileID"));
        String columnName = (String) contentMap.get("columnName");
        String title = (String) contentMap.get("title");
        String abstractText = (String) contentMap.get("abstract");
        String sharePic = ((!StringUtils.isEmpty((String) contentMap.get("sharePic"))) ?
                (String) contentMap.get("sharePic") : (String) contentMap.get("pic1"));
        // A local variable that shadows the field. This method takes the column id from
        // contentMap's "columnID", not from setColumnId.
        String columnId = String.valueOf(contentMap.get("columnID"));
        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + fileId + "_" + columnId + "_hyrb.html";
        // Passes -1 as the column id when no Column is set.
        NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, title,
                column != null ? column.columnId : -1, columnName, abstractText, "0", "0", sharePic,
                shareUrl,
                "" + fileId, "" + fileId, null, null);
        dialog.showShareDialog((AppCompatActivity) context, false, 0);
        dialog.setTargetType("21");
        // The poster entry is removed before showDialog runs, so a disabled poster option never
        // appears in the shown dialog.
        if (!ReaderApplication.getInstace().configBean.DetailsSetting.isShowNewsPoster) {
            dialog.removePosterItem();
        }
        dialog.showDialog();
        // statsTracker is assigned in reportAnalytics, which runs before the share is reported.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            reportAnalytics(fileId, shareUrl);
            statsTracker.reportShare();
        }
    }

    /**
     * Recomputes the flags but does not rebind rows. Visible rows show the new flags only after
     * their next bind.
     */
    public void setColumn(Column column) {
        this.column = column;
        refreshDisplayFlags();
    }

    /**
     * Called from the constructor, from setColumn and from every bindVideoItem, so config changes
     * show up row by row as rows are bound. The checks do not depend on each other, so their order
     * does not matter.
     */
    public void refreshDisplayFlags() {
        showReadCount = shouldShowReadCount();
        showReporter = shouldShowReporter();
        showEditor = shouldShowEditor();
        showLiability = shouldShowLiability();
        showAuthor = shouldShowAuthor();
        showPublishTime = shouldShowPublishTime();
        showSource = shouldShowSource();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }


    /**
     * Looks up every child view once per inflated row. The ids for time, loading bar and net speed
     * come from R classes of other libraries.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView playIcon;
        public TextView time;
        public TextView readCount;
        public TextView praiseCount;
        private ViewGroup rootView;
        private FrameLayout listPlayerRoot;
        /**
         * The same view object as the base class's itemView, kept in a field of the same name.
         */
        public View itemView;
        public TextView abstractText;
        public TextView abstractShow;
        public LinearLayout abstractLayout, operatingLayout;
        RelativeLayout relatedLayout;
        public TextView sourceText;
        public LinearLayout videoShare;
        public LinearLayout commentLayout;
        public TextView relatedText;
        public ImageView praiseImg;
        private FrameLayout videoAbstractLayout;
        public TextView commentNum;
        public LinearLayout priseLayout;
        public TextView shareText;
        TextView journalist;
        TextView liability;
        public TextView editor;
        TextView compile;
        TextView author;
        public LinearLayout deleteLayout;
        public ProgressBar loadingBar;
        public TextView netSpeed;
        public LinearLayout readCountLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            journalist = (TextView) itemView.findViewById(R.id.journalist);
            liability = (TextView) itemView.findViewById(R.id.liability);
            author = (TextView) itemView.findViewById(R.id.author);
            compile = (TextView) itemView.findViewById(R.id.compile);
            time = (TextView) itemView.findViewById(butterknife.R.id.time);
            readCount = (TextView) itemView.findViewById(R.id.readCount);
            readCountLayout = (LinearLayout) itemView.findViewById(R.id.readCountLayout);
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
            listPlayerRoot = (FrameLayout) itemView.findViewById(R.id.list_player_root);
            rootView = (ViewGroup) itemView.findViewById(R.id.root_view);
            abstractText = (TextView) itemView.findViewById(R.id.tv_video_abstract);
            abstractShow = (TextView) itemView.findViewById(R.id.tv_video_abstract_show);
            operatingLayout = (LinearLayout) itemView.findViewById(R.id.operating_layout);
            abstractLayout = (LinearLayout) itemView.findViewById(R.id.abstract_layout);
            relatedLayout = (RelativeLayout) itemView.findViewById(R.id.related_layout);
            videoShare = (LinearLayout) itemView.findViewById(R.id.video_share);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            relatedText = (TextView) itemView.findViewById(R.id.related_context);
            editor = (TextView) itemView.findViewById(R.id.editor);
            videoAbstractLayout = (FrameLayout) itemView.findViewById(R.id.video_abstract_layout);
            commentNum = (TextView) itemView.findViewById(R.id.comment_num);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            priseLayout = (LinearLayout) itemView.findViewById(R.id.prise_layout);
            praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
            sourceText = (TextView) itemView.findViewById(R.id.tv_source);
            loadingBar = (ProgressBar) itemView.findViewById(com.luck.picture.lib.R.id.loading_pbar);
            netSpeed = (TextView) itemView.findViewById(com.luck.picture.lib.R.id.net_speed);
            shareText = (TextView) itemView.findViewById(R.id.share_tv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.aritle_delete);
        }


        public LinearLayout getDeleteLayout() {
            return deleteLayout;
        }

        public ViewGroup getRootView() {
            return rootView;
        }

        public ImageView getThumbView() {
            return thumb;
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }
    }

    /**
     * Returns null when the "login" entry is missing or blank. Otherwise it returns whatever
     * Account.objectFromData parses from the stored string.
     */
    public Account getAccount() {
        Account account = null;
        String currentAccount = this.accountStore.getAsString("login");
        if (currentAccount != null && !currentAccount.trim().equals("")) {
            account = Account.objectFromData(currentAccount);
        }

        return account;
    }

    /**
     * Fills the comment count, praise count and praise icon for one row from statCounts. Server
     * praise state is used only when getAccount() returns an account; otherwise the locally stored
     * state decides. When the map or the bean is missing, the comment label resets and a locally
     * praised item shows "1".
     */
    public void bindCounts(VideoViewHolder holder, String fileId) {
        int countComment = 0;
        if (statCounts != null) {
            ArticalStatCountBean statCountBean= (ArticalStatCountBean)statCounts.get(fileId);
            if (statCountBean != null) {
                countComment = statCountBean.getCountDiscuss();
                if (countComment == 0) {
                    // A zero count shows a fixed label in place of the digit 0.
                    holder.commentNum.setText("\u8bc4\u8bba");
                } else {
                    holder.commentNum.setText(StringUtils.formatCount(countComment));
                }
                Account account = getAccount();
                if (statCountBean.getCountPraise() == 0) {
                    holder.praiseCount.setText("\u70b9\u8d5e");
                } else {
                    holder.praiseCount.setText(StringUtils.formatCount(statCountBean.getCountPraise()));
                }
                if (account != null) {
                    praised = statCountBean.getIsPraise() == 1;
                    if (statCountBean.getIsPraise() == 1) {
                        holder.praiseImg.setImageDrawable(BitmapUtils.tintDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.prise),
                                ColorStateList.valueOf(themeColor)));
                    } else {
                        holder.praiseImg.setImageDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.un_praise));
                    }
                } else {
                    // not logged in: use the locally stored praise state
                    if (PriseManager.getInstance().isPrised(fileId)) {
                        holder.praiseImg.setImageDrawable(BitmapUtils.tintDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.prise),
                                ColorStateList.valueOf(themeColor)));
                        praised = true;

                        // A locally praised item whose server count is 0 shows "1", so the user's
                        // own praise is counted. Any non-zero count is shown as it is.
                        if (statCountBean.getCountPraise() == 0) {
                            holder.praiseCount.setText("1");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(statCountBean.getCountPraise()));
                        }

                    } else {
                        holder.praiseImg.setImageDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.un_praise));
                        praised = false;


                        if (statCountBean.getCountPraise() == 0) {
                            holder.praiseCount.setText("\u70b9\u8d5e");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(statCountBean.getCountPraise()));
                        }
                    }
                }

            } else {
                holder.commentNum.setText("\u8bc4\u8bba");
                if (PriseManager.getInstance().isPrised(fileId)) {
                    holder.praiseImg.setImageDrawable(BitmapUtils.tintDrawable(context
                            .getResources()
                            .getDrawable(R.drawable.prise),
                            ColorStateList.valueOf(themeColor)));
                    holder.praiseCount.setText("1");
                } else {
                    holder.praiseImg.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                }

            }
        } else {
            holder.commentNum.setText("\u8bc4\u8bba");
            if (PriseManager.getInstance().isPrised(fileId)) {
                holder.praiseImg.setImageDrawable(BitmapUtils.tintDrawable(context
                        .getResources()
                        .getDrawable(R.drawable.prise),
                        ColorStateList.valueOf(themeColor)));
                holder.praiseCount.setText("1");
            } else {
                holder.praiseCount.setText("\u70b9\u8d5e");
                holder.praiseImg.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, so this cast always finds a VideoViewHolder.
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        bindVideoItem(videoViewHolder, position);

    }

    /**
     * The global hide setting wins. After that, a column hideArticleSource of "1" hides the source
     * and "0" shows it. Any other value, or a null column, keeps the previous flag, which starts
     * as false.
     */
    public boolean shouldShowSource() {
        if (theme != null && theme.isHideArticleSource) {
            showSource = false;
        } else {
            if (column != null) {
                if ("1".equals(column.hideArticleSource)) {
                    showSource = false;
                } else if ("0".equals(column.hideArticleSource)) {
                    showSource = true;
                }
            }
        }

        return showSource;
    }

    /**
     * Binds one row. Flags are refreshed first, then the cover, time, read count, source, title
     * and toggle, related strip, bylines, dark colors, button visibility, counts, click handlers
     * and grayscale are set in turn. The cover URL prefers "pic1", then "videoImgUrl", and
     * otherwise adds a video-snapshot query to "videoUrl".
     */
    public void bindVideoItem(final VideoViewHolder videoViewHolder, final int position) {
        final HashMap content = (HashMap) items.get(position);
        String coverUrlPath = "";
        if (!TextUtils.isEmpty((String) content.get("pic1"))) {
            coverUrlPath = (String) content.get("pic1");
        } else if (!TextUtils.isEmpty((String) content.get("videoImgUrl"))) {
            coverUrlPath = (String) content.get("videoImgUrl");
        } else {
            coverUrlPath = (String) content.get("videoUrl") + "?x-oss-process=video/snapshot,t_0";
        }
        new StringBuilder().append(position).append("=================coverUrlPath>").append(coverUrlPath);
        final ImageView img = videoViewHolder.getThumbView();
        final VideoViewHolder holder = videoViewHolder;
        refreshDisplayFlags();
        // The cover load is skipped for a finishing or destroyed Activity, so Glide is never
        // started for an Activity that is going away.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                loadCover(holder, coverUrlPath, img);
            }
        }

        boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String publishTime = (String) content.get("publishTime");
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        // With the unified-format setting, a value containing "T" and ending in "Z" is read as ISO
        // time and any other value as plain time, both printed with unifyPatternFormat. Without
        // the setting, formatFriendlyTime is used. A null or empty publishTime gives empty text.
        if (showPublishTime) {
            String readCountStr = "";
            if (publishTime != null && !publishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (publishTime.contains("T") && publishTime.endsWith("Z")) {
                        readCountStr = DateUtils.formatIsoTime(publishTime, unifyPatternFormat);
                    } else {
                        readCountStr = DateUtils.formatTime(publishTime, unifyPatternFormat);
                    }
                } else {
                    readCountStr = DateUtils.formatFriendlyTime(publishTime);
                }
            }
            videoViewHolder.time.setText(readCountStr);
        } else {
            videoViewHolder.time.setVisibility(View.GONE);
        }

        if (showReadCount) {
            videoViewHolder.readCountLayout.setVisibility(View.VISIBLE);
            // countClick must be numeric text, because Float.valueOf here is not guarded. When it
            // is null or blank, the view keeps whatever text it had.
            Object countClickObj = content.get("countClick");
            if (countClickObj != null && !StringUtils.isBlank(countClickObj.toString())) {
                String readCountStr = StringUtils.formatCount(Float.valueOf(countClickObj.toString()));
                videoViewHolder.readCount.setText(readCountStr);
            }
        } else {
            videoViewHolder.readCountLayout.setVisibility(View.GONE);
        }

        // The article source is written into the view held as editor. sourceText is cleared a few
        // lines below.
        String articleSource = (String) content.get("source");
        if (!StringUtils.isBlank(articleSource) && showSource) {
            videoViewHolder.editor.setText(articleSource);
            videoViewHolder.editor.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.editor.setVisibility(View.GONE);
        }

        // String.valueOf makes numeric and string ids the same key for statCounts, abstractCache,
        // relatedFlags and relatedCache.
        final String fileId = String.valueOf(content.get("fileID"));
        String abstractStr = (String) content.get("title");
        // Resets counts and the praise icon on every bind, so a recycled holder does not show the
        // previous item's values when this item has no stat bean.
        videoViewHolder.praiseCount.setText("");
        videoViewHolder.sourceText.setText("");
        videoViewHolder.commentNum.setText("\u8bc4\u8bba");
        videoViewHolder.praiseImg.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
        // A null title becomes "", so the length check below always has a string to measure.
        if (abstractStr != null && !abstractStr.equals("")) {
            videoViewHolder.videoAbstractLayout.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.videoAbstractLayout.setVisibility(View.VISIBLE);
            abstractStr = "";
        }
        videoViewHolder.abstractText.setVisibility(View.VISIBLE);
        // Titles under 50 characters are shown in full with no toggle, even if they wrap past
        // three lines. Titles of 50 or more are measured after layout.
        if (abstractStr.length() < 50) {
            videoViewHolder.abstractText.setText(abstractStr);
            videoViewHolder.abstractText.setVisibility(View.VISIBLE);
            videoViewHolder.abstractShow.setVisibility(View.GONE);
        } else {
            // long titles are cut to three lines once the layout is known
            videoViewHolder.abstractText.setText(abstractStr);
            // A new listener is added on every bind of a long title. It removes itself on its
            // first callback.
            ViewTreeObserver vto = videoViewHolder.abstractText.getViewTreeObserver();
            if (vto != null && vto.isAlive()) {
                final String finalAbstractStr = abstractStr;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // When the captured observer is no longer alive, the listener is removed
                        // through the view's current observer instead.
                        if (vto != null && vto.isAlive()) {
                            vto.removeGlobalOnLayoutListener(this);
                        } else {
                            videoViewHolder.abstractText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        String cache = (String) abstractCache.get(fileId);
                        if (!StringUtils.isBlank(cache)) {
                            videoViewHolder.abstractText.setText(cache);
                            videoViewHolder.abstractText.setVisibility(View.VISIBLE);
                            videoViewHolder.abstractShow.setText(context.getResources().getString(R.string.special_abstract_show));
                            videoViewHolder.abstractShow.setVisibility(View.VISIBLE);
                        } else {
                            // getLineEnd(2) is the end offset of the third line. If the lines end
                            // at offsets 20, 40 and 60, the text becomes the first 56 characters
                            // plus "...", and that result is cached for this fileID.
                            if (videoViewHolder.abstractText.getLineCount() > 3) {
                                int index = videoViewHolder.abstractText.getLayout().getLineEnd(2);
                                if (finalAbstractStr.length() >= 4) {
                                    CharSequence shortAbstract = finalAbstractStr.subSequence(0, index - 4) + "...";
                                    abstractCache.put(fileId, shortAbstract);
                                    videoViewHolder.abstractText.setText(shortAbstract);
                                    videoViewHolder.abstractText.setVisibility(View.VISIBLE);
                                    videoViewHolder.abstractShow.setText(context.getResources().getString(R.string.special_abstract_show));
                                    videoViewHolder.abstractShow.setVisibility(View.VISIBLE);
                                } else {
                                    videoViewHolder.abstractText.setText(finalAbstractStr);
                                    videoViewHolder.abstractText.setVisibility(View.VISIBLE);
                                    videoViewHolder.abstractShow.setVisibility(View.GONE);
                                }

                            } else {
                                videoViewHolder.abstractText.setText(finalAbstractStr);
                                videoViewHolder.abstractText.setVisibility(View.VISIBLE);
                                videoViewHolder.abstractShow.setVisibility(View.GONE);
                            }

                        }
                    }
                });
            }
            final String finalAbstractStr = abstractStr;
            // The toggle swaps between the full title and the three-line cut. Its current label
            // shows which state the row is in.
            videoViewHolder.abstractShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) return;
                    abstractExpanded = context.getResources().getString(R.string.special_abstract_hide)
                            .equals(videoViewHolder.abstractShow.getText().toString());
                    // Expanding: the full title is shown and the label switches to the hide text.
                    if (!abstractExpanded) {
                        String articleAbstract = (String) content.get("title");
                        // measure with extra text to see whether the last line is full
                        String text2Test = articleAbstract + "\u4f60\u597d";
                        videoViewHolder.abstractText.setText(text2Test);
                        int textViewLinesCount = videoViewHolder.abstractText.getLineCount();
                        videoViewHolder.abstractText.setText(articleAbstract);
                        // When adding two characters makes the title longer by one line, its last
                        // line is full. A newline is then appended, so the text ends with an empty
                        // line. Example: a title that fills exactly four lines becomes five lines
                        // with the extra characters, so 4 < 5 and the newline is added.
                        if (videoViewHolder.abstractText.getLineCount() < textViewLinesCount) {
                            videoViewHolder.abstractText.setText(articleAbstract + "\n");
                        } else {
                            videoViewHolder.abstractText.setText(articleAbstract);
                        }
                        videoViewHolder.abstractShow.setText(context.getResources().getString(R.string.special_abstract_hide));
                    } else {
                        // Collapsing: the cut is recomputed from the expanded layout's third line,
                        // with the same four-character trim and "..." as the first truncation.
                        int index = videoViewHolder.abstractText.getLayout().getLineEnd(2);
                        CharSequence shortAbstract = finalAbstractStr.subSequence(0, index - 4) + "...";
                        videoViewHolder.abstractText.setText(shortAbstract);
                        videoViewHolder.abstractShow.setText(context.getResources().getString(R.string.special_abstract_show));
                    }
                    // abstractExpanded is read from this holder's toggle label at the start of
                    // each click.
                    abstractExpanded = !abstractExpanded;
                }
            });
        }

        // Parses the item's "related" JSON text. Any exception, including the one a missing field
        // causes at toString, falls back to relatedCache for this fileID, or to an empty list.
        List list = new ArrayList();
        try {

            list = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(String.valueOf(((String) content.get("related"))
                    .toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
            if (relatedCache != null && relatedCache.get(fileId) != null)
                list = (List) relatedCache.get(fileId);
        }


        // The Boolean is unboxed only after the null check. Any entry other than true hides the
        // delete layout.
        if (relatedFlags.get(fileId) != null && (boolean) relatedFlags.get(fileId) == true) {
            videoViewHolder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.deleteLayout.setVisibility(View.GONE);
        }

        // When related items exist, the strip shows "prefix + first title", and the abstract and
        // operating layouts both get a bottom margin of 43 through dp2px. Without them the strip
        // is hidden and the margins are 15 and 0.
        if (list.size() > 0) {
            videoViewHolder.relatedLayout.setVisibility(View.VISIBLE);
            SmallRelatedVideoBean bean = (SmallRelatedVideoBean) list.get(0);
            videoViewHolder.relatedText.setText("\u76f8\u5173\u65b0\u95fb\uff1a"+bean.getTitle());
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
            videoViewHolder.abstractLayout.getLayoutParams();
            marginLayoutParams.bottomMargin = DensityUtils.dp2px(context, 43);
            videoViewHolder.abstractLayout.setLayoutParams(marginLayoutParams);
            ViewGroup.MarginLayoutParams operatingParams = (ViewGroup.MarginLayoutParams)
            videoViewHolder.operatingLayout.getLayoutParams();
            operatingParams.bottomMargin = DensityUtils.dp2px(context, 43);
            videoViewHolder.operatingLayout.setLayoutParams(operatingParams);
        } else {
            videoViewHolder.relatedLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
            videoViewHolder.abstractLayout.getLayoutParams();
            marginLayoutParams.bottomMargin = DensityUtils.dp2px(context, 15);
            videoViewHolder.abstractLayout.setLayoutParams(marginLayoutParams);
            ViewGroup.MarginLayoutParams operatingParams = (ViewGroup.MarginLayoutParams)
            videoViewHolder.operatingLayout.getLayoutParams();
            operatingParams.bottomMargin = DensityUtils.dp2px(context, 0);
            videoViewHolder.operatingLayout.setLayoutParams(operatingParams);
        }

        // Each byline needs a non-blank value and its display flag. The item's "editor" value goes
        // into the compile view, while the editor view holds the source.
        if (!StringUtils.isBlank((String) content.get("author"))&&showAuthor) {
            videoViewHolder.author.setText("\u4f5c\u8005\uff1a" + (String) content.get("author"));
            videoViewHolder.author.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.author.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank((String) content.get("editor"))&&showEditor) {
            videoViewHolder.compile.setText("\u7f16\u8f91\uff1a" + (String) content.get("editor"));
            videoViewHolder.compile.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.compile.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank((String) content.get("liability"))&&showLiability) {
            videoViewHolder.liability.setText("\u8d23\u7f16\uff1a" + (String) content.get("liability"));
            videoViewHolder.liability.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.liability.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank((String) content.get("reporter"))&&showReporter) {
            videoViewHolder.journalist.setText("\u8bb0\u8005\uff1a" + (String) content.get("reporter"));
            videoViewHolder.journalist.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.journalist.setVisibility(View.GONE);
        }


        if (ReaderApplication.getInstace().isDarkMode) {
            videoViewHolder.sourceText.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.editor.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.time.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.abstractText.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.abstractShow.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.relatedText.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.netSpeed.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.praiseCount.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.commentNum.setTextColor(context.getResources().getColor(R.color.white_dark));
            videoViewHolder.shareText.setTextColor(context.getResources().getColor(R.color.white_dark));
        }

        // String.valueOf turns a missing key into "null", which is not "1", so a missing
        // shareClosed keeps the share button visible.
        if ("1".equals(String.valueOf(content.get("shareClosed")))) {
            videoViewHolder.videoShare.setVisibility(View.GONE);
        } else {
            videoViewHolder.videoShare.setVisibility(View.VISIBLE);
        }

        String thumbsClosed = String.valueOf(content.get("thumbsClosed"));
        // The global hide-all-like setting forces "1" and hides the praise button on every row.
        // Otherwise the item's own thumbsClosed decides.
        if ("1".equals(ReaderApplication.getInstace().configBean.DetailsSetting.news_details_hide_all_like_button ?
                "1" : thumbsClosed)) {
            videoViewHolder.priseLayout.setVisibility(View.GONE);
        } else {
            videoViewHolder.priseLayout.setVisibility(View.VISIBLE);
        }
        if ("1".equals(String.valueOf(content.get("discussClosed")))) {
            videoViewHolder.commentLayout.setVisibility(View.GONE);
        } else {
            videoViewHolder.commentLayout.setVisibility(View.VISIBLE);
        }

        // Counts are applied the same way as in bindCounts, except that server praise state is
        // gated on UserAccountManager.loggedIn. When statCounts or the bean is missing, the reset
        // values above remain.
        int countComment = 0;
        if (statCounts != null) {
            ArticalStatCountBean statCountBean = (ArticalStatCountBean) statCounts.get(fileId);
            if (statCountBean != null) {
                countComment = statCountBean.getCountDiscuss();
                if (countComment == 0) {
                    holder.commentNum.setText("\u8bc4\u8bba");
                } else {
                    holder.commentNum.setText(StringUtils.formatCount(countComment));
                }

                if (statCountBean.getCountPraise() == 0) {
                    holder.praiseCount.setText("\u70b9\u8d5e");
                } else {
                    holder.praiseCount.setText(StringUtils.formatCount(statCountBean.getCountPraise()));
                }
                if (UserAccountManager.loggedIn) {
                    praised = statCountBean.getIsPraise() == 1;
                    if (statCountBean.getIsPraise() == 1) {
                        holder.praiseImg.setImageDrawable(BitmapUtils.tintDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.prise),
                                ColorStateList.valueOf(themeColor)));
                    } else {
                        holder.praiseImg.setImageDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.un_praise));
                    }
                } else {
                    // not logged in: use the locally stored praise state
                    if (PriseManager.getInstance().isPrised(fileId)) {
                        holder.praiseImg.setImageDrawable(BitmapUtils.tintDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.prise),
                                ColorStateList.valueOf(themeColor)));
                        // praised is one field for the whole adapter, so it holds the state of the
                        // item bound most recently. The praise click handler recomputes it for its item.
                        praised = true;

                        if (statCountBean.getCountPraise() == 0) {
                            // A locally praised item with a server count of 0 shows "1".
                            holder.praiseCount.setText("1");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(statCountBean.getCountPraise()));
                        }

                    } else {
                        holder.praiseImg.setImageDrawable(context
                                .getResources()
                                .getDrawable(R.drawable.un_praise));
                        praised = false;


                        if (statCountBean.getCountPraise() == 0) {
                            holder.praiseCount.setText("\u70b9\u8d5e");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(statCountBean.getCountPraise()));
                        }
                    }
                }
            }
        }
        // The handler recomputes the praise state at tap time and asks the player view to set the
        // opposite. Analytics are reported only when the tap goes from not praised to praised, and
        // the URL uses the columnId field. Example: praised false leads to praise(true, fileId)
        // followed by reportPraise.
        holder.priseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                praised = isItemPraised(fileId);
                playerView.praise(!praised, fileId);
                if (!praised) {
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + fileId + "_" + columnId + "_hyrb" +
                                ".html";
                        reportAnalytics(fileId, shareUrl);
                        statsTracker.reportPraise();
                    }
                }
            }
        });

        // Parses "related" again at tap time with the same fallback as the bind, so a relatedCache
        // filled after the bind is still used.
        holder.relatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List list = new ArrayList();
                try {

                    list = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(String.valueOf(((String) content.get
                            ("related"))
                            .toString()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (relatedCache != null && relatedCache.get(fileId) != null)
                        list = (List) relatedCache.get(fileId);
                }
                showRelatedPopup(list);
            }
        });

        // share() reads contentMap, not this row's content.
        holder.videoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Builds a new comment dialog on each tap, keyed by this row's fileID. The fileID must
        // parse as an int, because Integer.parseInt here is not guarded.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                CommentDialogFragment fragment = CommentDialogFragment.newInstance();
                fragment.setFileId(Integer.parseInt(String.valueOf(content.get("fileID"))));
                fragment.setTitle((String) content.get("title"));
                fragment.setColumn(column);
                boolean fragmentAdded = fragment.isAdded();
                boolean fragmentDetached = fragment.isDetached();
                if (!fragmentAdded && !fragmentDetached) {
                    fragment.show(fragmentManager, "commentdialog");
                }
            }
        });


        // In grayscale mode the cover and the praise icon are grayed on every bind.
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(videoViewHolder.getThumbView());
            GrayscaleUtils.setGray(videoViewHolder.praiseImg);
        }

    }

    /**
     * Inflates with attachToRoot false, as RecyclerView requires. The placeholder comes from the
     * cached bitmap file when the theme names a placeholder image and the file exists, and from
     * the bundled drawable otherwise.
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewVideo = LayoutInflater.from(context).inflate(
                R.layout.layout_list_player_recyclerview_item, parent, false);

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.cacheDir +
                "/bitmap_md169.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths
                    .cacheDir + "/bitmap_md169.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        viewHolder = new VideoViewHolder(viewVideo);
        return viewHolder;
    }

    /**
     * Replaces the map that controls deleteLayout. Rows change only when they are bound again.
     */
    public void setRelatedFlags(HashMap smallRelatedMap) {
        this.relatedFlags = smallRelatedMap;
    }

    /**
     * Sets the id used in praise analytics URLs and passed to the related popup adapter.
     */
    public void setColumnId(String id) {
        this.columnId = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }



}
