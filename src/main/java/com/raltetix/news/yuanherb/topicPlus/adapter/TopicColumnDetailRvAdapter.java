/*
 * Binds topic discussion entries, held as ListEntity objects in a caller-owned list, into one item
 * layout that has slots for text, a single image, a three-column image grid and a video cover;
 * bindItem shows the slots that fit the entry and hides the rest. An item tap or the comment
 * action opens a detail screen, and image taps open a preview screen with the image URLs passed in
 * a Bundle. The "more" popup is tracked in the shared field openMoreLayout, so only one popup
 * stays open across all rows. Its like action goes through PraiseClickListener, which raises the
 * count and saves it in PraiseStore first, then reports it through EventReporter for creation
 * articles or TopicFollowPresenter for discussions. configBean, set through setConfigBean,
 * rewrites image URLs for the binds that follow it, and imageGridWidth is measured on the first
 * grid bind and reused afterwards.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.PraiseCallback;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicImageBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.MoreTextView2;
import com.raltetix.news.yuanherb.widget.MyRecycelView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.bean.ArticleDetail;
import app.monitor.MonitorTimer;
import app.publish.TopicFollowPresenter;
import callback.DataCallback;
import praise.PraiseStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.GrayscaleUtils;
import logging.Logger;

import norredor.NorreDorHelper;

import cache.CacheManager;

import toast.ToastUtils;

/**
 * Every element of dataList is cast to TopicDetailDiscussListResponse.ListEntity when bound or
 * opened, so the list must hold only that type. Any other element throws ClassCastException.
 */
public class TopicColumnDetailRvAdapter extends RecyclerView.Adapter {

    /**
     * The caller owns this list, and getItemCount reads its size directly. Rows change only after
     * the caller adds or removes items and notifies the adapter.
     */
    public ArrayList dataList;
    public int[] sizes;
    private Activity activity;
    int columnType;
    PraiseStore praiseStore;
    private ThemeData theme;
    Context context;
    boolean creationMode;
    String columnName;
    private AliyunVodPlayerView player;
    private Drawable placeholderBig11;
    private Drawable placeholder21;
    private Drawable placeholder32;
    private Drawable placeholder54;


    /**
     * Receives the non-empty string result of a successful discussion praise from
     * PraiseStringCallback, so it must be non-null whenever such a result arrives.
     */
    PraiseCallback praiseCallback;
    /**
     * Holds the one popup that is open right now, or null when none is. toggleMoreDialog and the
     * item click handler compare it and clear it, which keeps a second row's popup from staying
     * open beside the first.
     */
    public LinearLayout openMoreLayout = null;

    private TopicDetailMainInfoResponse mainInfo;


    /**
     * setPlayer and releasePlayer both read this holder. releasePlayer sets it back to null, so a
     * later setPlayer call needs it assigned again first.
     */
    private ViewHolder playerHolder;
    /**
     * Stays 0 until the first multi-image row measures its grid. That measured width is then
     * passed to every later grid, on the assumption that all rows share one width.
     */
    private int imageGridWidth = 0;

    /**
     * Null until setConfigBean is called. While it is null, image URLs are used exactly as the
     * server sent them, with no size rewriting.
     */
    private TopicDetailDiscussListResponse.ConfigBean configBean;


    private CacheManager prefs;

    /**
     * Copied once from the application's dialogColor when the adapter is built.
     * PraiseClickListener reads dialogColor live instead, so the two can differ if dialogColor
     * changes later.
     */
    private int themeColor = 0;

    /**
     * Display width minus a 42dp side margin, in pixels. For example, a 1080px wide display where
     * 42dp converts to 126px gives 954.
     */
    private int screenWidth;

    /**
     * This constructor leaves creationMode false, so openDiscussDetail adds the isFromTopicDetail
     * flag instead of the whole entity. context is cast to Activity below, so it must be one.
     */
    public TopicColumnDetailRvAdapter(int[] imageWidhts, Activity activity, Context context
            , PraiseCallback callback, TopicDetailMainInfoResponse mainInfo, ArrayList mArtilceItems, String columnName, int type) {
        // Both the prefs cache and the theme come from the application context. The theme cast
        // requires that the application class implement ThemeData.
        prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
        theme = (ThemeData) (ReaderApplication.applicationContext);
        this.sizes = imageWidhts;

        columnType = type;
        this.activity = activity;
        this.context = context;
        praiseCallback = callback;
        this.mainInfo = mainInfo;
        this.columnName = columnName;
        this.dataList = mArtilceItems;
        praiseStore = new PraiseStore(context);
        // 获取窗口的显示区域大小
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        // The 42dp is removed after reading the display size, so screenWidth already holds the
        // usable width when it is logged.
        screenWidth = screenWidth - DensityUtils.dip2px(context, 42);
        Logger.d("displayWithPx", "displayWithPx:" + screenWidth);
        // A custom placeholder is used only when the theme names one and the matching file exists
        // in AppPaths.imageDir. Otherwise the bundled drawable is used, and the next three blocks
        // follow the same rule with their own file names.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md54.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholder54 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md54.png"));
        } else {
            placeholder54 = context.getResources().getDrawable(R.drawable.holder_54);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md21.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholder21 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md21.png"));
        } else {
            placeholder21 = context.getResources().getDrawable(R.drawable.holder_21);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md11.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholderBig11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md11.png"));
        } else {
            placeholderBig11 = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md32.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholder32 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md32.png"));
        } else {
            placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        }

        // The theme color is read at the end of construction, so every row bound by this adapter
        // uses this value.
        themeColor = ReaderApplication.getInstace().dialogColor;
    }


    /**
     * Does the same work as the other constructor but also sets creationMode. When creationMode is
     * true, openDiscussDetail puts the whole entity into the Bundle under "topicEntity".
     */
    public TopicColumnDetailRvAdapter(int[] imageWidhts, Activity activity, Context context
            , PraiseCallback callback, TopicDetailMainInfoResponse mainInfo, ArrayList mArtilceItems, String columnName, boolean creationMode, int columnType) {
        prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
        theme = (ThemeData) (ReaderApplication.applicationContext);
        this.sizes = imageWidhts;
        this.columnType = columnType;
        this.creationMode = creationMode;
        this.activity = activity;
        this.context = context;
        praiseCallback = callback;
        this.mainInfo = mainInfo;
        this.columnName = columnName;
        this.dataList = mArtilceItems;
        praiseStore = new PraiseStore(context);
        // 获取窗口的显示区域大小
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        screenWidth = screenWidth - DensityUtils.dip2px(context, 42);
        Logger.d("displayWithPx", "displayWithPx:" + screenWidth);
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md54.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholder54 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md54.png"));
        } else {
            placeholder54 = context.getResources().getDrawable(R.drawable.holder_54);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md21.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholder21 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md21.png"));
        } else {
            placeholder21 = context.getResources().getDrawable(R.drawable.holder_21);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md11.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholderBig11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md11.png"));
        } else {
            placeholderBig11 = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageDir + "/" + "bitmap_md32.png").exists()) {
            //这里添加一重获取占位图的逻辑
            placeholder32 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/" + "bitmap_md32.png"));
        } else {
            placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        }

        themeColor = ReaderApplication.getInstace().dialogColor;
    }


    /**
     * 显示图片预览
     */
    private void showImagePreview(
            TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrls,
            int position) {
        // Collects every picture of the entry, not just the three shown, so the preview can page
        // through all of them. position is an index into this full list.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity pic : attUrls.getPics()) {
            String url = pic.getUrl();
            if (configBean != null) {
                // With a configBean, each URL is first rewritten with the single-image option and
                // then has img_param_size_one removed, so the preview receives the URL without
                // that size parameter.
                url = configBean.getPicConfigUrl(configBean, url, true);
                url = url.replace(configBean.getImg_param_size_one(), "");
            }
            imageUrls.add(url);
        }

        // The preview screen reads the list and start index from these two Bundle keys, so the key
        // strings must match what it expects.
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
        bundle.putInt("current_image_positon", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 打开论坛详情页
     */
    private void openDiscussDetail(int position, boolean isCreation) {
        // Ignores positions outside the list, such as a stale position captured in a listener
        // after the list has shrunk.
        if (position < 0 || position >= dataList.size()) return;
        // Any inline video is released before another screen opens.
        releasePlayer();
        // The cast assumes the element is a ListEntity, the same as in bindItem.
        TopicDetailDiscussListResponse.ListEntity article = (TopicDetailDiscussListResponse.ListEntity) dataList.get(position);
        Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
        Bundle bundle = new Bundle();
        // mainInfo must be non-null here, and its title is sent both as topicTitle and as
        // newsTitle.
        bundle.putString("topicTitle", mainInfo.getTitle());
        bundle.putString("topicID", mainInfo.getTopicID() + "");
        bundle.putBoolean("isCreationArticle", isCreation);
        if (configBean != null) {
            bundle.putSerializable("configBean", configBean);
        }
        TopicDetailMainInfoResponse.ConfigEntity mainConfigBean = mainInfo.getConfig();
        if (mainConfigBean != null) {
            bundle.putSerializable("mainConfigBean", mainConfigBean);
        }
        // An aid above 0 means the entry is linked to an article. Only then are articleID and the
        // fromUserArticle flag added.
        if (article.getAid() > 0) {
            bundle.putInt("articleID", article.getAid());
            bundle.putBoolean("fromUserArticle", true);
        }
        bundle.putInt("discussID", article.getDiscussID());
        bundle.putString("newsTitle", mainInfo.getTitle());
        bundle.putString("columnFullName", columnName);
        // In creation mode the serializable entity travels in the Bundle. Otherwise only the
        // isFromTopicDetail flag is set.
        if (creationMode) {
            bundle.putSerializable("topicEntity", article);
        } else {
            bundle.putBoolean("isFromTopicDetail", true);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // dataList must be non-null, because a null list throws here as soon as the RecyclerView
        // asks for the count.
        return dataList.size();
    }



    @Override
    public long getItemId(int position) {
        // Each id equals the row position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }



    /**
     * ButterKnife binds every view of activity_topic_detail_discuss_item in the constructor. Each
     * holder therefore owns all the media slots at once, and bindItem only switches their
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;

        @BindView(R.id.player_layout)
        RelativeLayout player_layout;

        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;

        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;

        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;


        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        @BindView(R.id.img_topic_discuss_face)
        CircleImageView imgTopicDiscussFace;//头像
        @BindView(R.id.tv_topic_discuss_name)
        TextView tvTopicDicussName;//昵称
        @BindView(R.id.tv_topic_discuss_date)
        TextView tvTopicDiscussDate;//日期
        @BindView(R.id.view_topic_discuss_bottom_line)
        View viewQuanerioPlusLine;//底部线
        @BindView(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;
        @BindView(R.id.more_img)
        ImageView more_img;//更多图片
        @BindView(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;//顶数量

        @BindView(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;//+1
        @BindView(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;//赞
        @BindView(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;//赞取消
        @BindView(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;//评论数量
        @BindView(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;//评论
        @BindView(R.id.rv_topic_discuss_image)
        MyRecycelView rvTopicDiscussImage;//多张图显示

        @BindView(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;//单张图显示
        @BindView(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;


        @BindView(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;//2张图显示
        @BindView(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;
        @BindView(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;


        @BindView(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;//显示更多

        @BindView(R.id.moreTv)
        MoreTextView2 moreTv;

        @BindView(R.id.moreTv2)
        TextView moreTv2;


        @BindView(R.id.ll_videoplayer)
        LinearLayout llVideoplayer;

        @BindView(R.id.img_news_item_big_riv_image)
        ImageView img_news_item_big_riv_image;

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;

        @BindView(R.id.topic_item_tv_top)
        TextView topic_item_tv_top;

        @BindView(R.id.creation_bottom_layout)
        LinearLayout creation_bottom_layout;
        @BindView(R.id.creation_left_icon)
        ImageView creation_left_icon;
        @BindView(R.id.creation_title)
        TextView creation_title;

        @BindView(R.id.more_dialog_layout)
        LinearLayout more_dialog_layout;


        @BindView(R.id.dialog_bg)
        LinearLayout dialog_bg;
        @BindView(R.id.like_tv)
        TextView like_tv;
        @BindView(R.id.comment_tv)
        TextView comment_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * The listener is static and keeps an explicit adapter reference. It also keeps the praise
     * state seen when the popup opened, plus the holder, entity and position it was created for.
     */
    static class PraiseClickListener implements View.OnClickListener {
        final TopicColumnDetailRvAdapter adapter;
        final int praiseState;
        final ViewHolder holder;
        final TopicDetailDiscussListResponse.ListEntity entity;
        final boolean isCreation;
        final int position;

        PraiseClickListener(TopicColumnDetailRvAdapter adapter, int praiseState, ViewHolder holder, TopicDetailDiscussListResponse.ListEntity entity, boolean isCreation, int position) {
            this.adapter = adapter;
            this.praiseState = praiseState;
            this.holder = holder;
            this.entity = entity;
            this.isCreation = isCreation;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap counts as already praised if either the state captured when the popup opened
            // or the state stored now is above 0. In that case the user gets a toast and the popup
            // closes without a request.
            if (praiseState > 0 || adapter.praiseStore.getPraiseState(entity.getDiscussID()) > 0) {
                ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
                holder.more_dialog_layout.setVisibility(View.GONE);
            } else {
                // Uses the live dialogColor, not the adapter's stored themeColor, to mark the like
                // text as active.
                holder.like_tv.setTextColor(ReaderApplication.getInstace().dialogColor);
                // The count is raised and stored locally before any server reply. A failed
                // discussion praise rolls it back in PraiseStringCallback.
                entity.setPraiseCount(entity.getPraiseCount() + 1);
                holder.like_tv.setText(entity.getPraiseCount() + "赞");
                // Saves the raised count under the discussion ID. The next bindItem reads this
                // entry to show the praised icon.
                adapter.praiseStore.savePraise(entity.getDiscussID(), entity.getPraiseCount());
                // Creation articles are reported as an event keyed by aid through EventReporter.
                // Plain discussions are praised by discussID through TopicFollowPresenter.
                if (isCreation) {
                    EventReporter.getInstance().reportEvent("" + entity.getAid(), "0", "2", "0", new PraiseResponseCallback(this));
                } else {
                    // 调用点赞
                    TopicFollowPresenter topicFollowPresent = new TopicFollowPresenter(null);
                    // The presenter is created with null and used only for this single praise
                    // call.
                    topicFollowPresent.praiseDiscuss(entity.getDiscussID(), new PraiseStringCallback(this));
                }
            }
        }

        /**
         * Handles the EventReporter reply for a creation-article praise and reads the server's
         * praise count from it.
         */
        static class PraiseResponseCallback implements DataCallback {
            final PraiseClickListener outer;

            PraiseResponseCallback(PraiseClickListener outer) {
                this.outer = outer;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // Casts the reply to EventResponse, so any other reply type throws
                // ClassCastException.
                handlePraiseSuccess((EventResponse) object);
            }

            void handlePraiseSuccess(EventResponse response) {
                if (response != null && response.isSuccess()) {
                    // Records the praise in PriseManager under the article's aid, which is a
                    // separate record from the PraiseStore entry keyed by discussID.
                    PriseManager.getInstance().savePrise(outer.adapter.context, "" + outer.entity.getAid());
                    ToastUtils.show(outer.adapter.context.getResources().getString(R.string.prise_sucess));
                    try {
                        // The server count replaces the locally raised count on whatever element
                        // now sits at the captured position. That element is the tapped entity
                        // only while the list has not changed.
                        int praiseCount = response.getCountPraise();
                        ((TopicDetailDiscussListResponse.ListEntity) outer.adapter.dataList.get(outer.position)).setPraiseCount(praiseCount);
                        outer.holder.more_dialog_layout.setVisibility(View.GONE);
                        // Builds a minimal ArticleDetail for a page-view report, with an empty url
                        // and the aid as category. The report is sent only when trackerManager
                        // exists.
                        ArticleDetail articleDetail = new ArticleDetail();
                        articleDetail.setSubtitle(outer.entity.getTitle());
                        articleDetail.setColumnName(outer.adapter.columnName);
                        articleDetail.setUrl("");
                        articleDetail.setCategory("" + outer.entity.getAid());
                        if (ReaderApplication.getInstace().trackerManager != null) {
                            ReaderApplication.getInstace().trackerManager.notifyPageView(articleDetail);
                        }
                    } catch (Exception e) {
                        // Any exception while applying the reply only hides the popup. Nothing
                        // else is undone here.
                        hideMoreDialog(null);
                    }
                } else {
                    // A null reply, or one that is not a success, also only hides the popup.
                    hideMoreDialog(null);
                }
            }

            @Override
            public void onFail(Object object) {
                hideMoreDialog((EventResponse) object);
            }

            void hideMoreDialog(EventResponse data) {
                outer.holder.more_dialog_layout.setVisibility(View.GONE);
            }
        }

        /**
         * Handles the TopicFollowPresenter reply for a discussion praise.
         */
        static class PraiseStringCallback implements DataCallback {
            final PraiseClickListener outer;

            PraiseStringCallback(PraiseClickListener outer) {
                this.outer = outer;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                handlePraiseResult((String) object);
            }

            void handlePraiseResult(String result) {
                // An empty result is not passed on, but the popup still closes below.
                if (!StringUtils.isEmpty(result)) {
                    outer.adapter.praiseCallback.priaseResult(result);
                }
                outer.holder.more_dialog_layout.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Object object) {
                handlePraiseFailure((String) object);
            }

            void handlePraiseFailure(String data) {
                // On failure the user sees a generic failure toast. The local count and stored
                // praise set in onClick are rolled back.
                outer.entity.setPraiseCount(outer.entity.getPraiseCount() - 1);
                // Removes the stored praise, so the next bind shows the row as not praised again.
                outer.adapter.praiseStore.removePraise(outer.entity.getDiscussID());
                ToastUtils.show(outer.adapter.context.getString(R.string.base_operator_fail));
                outer.holder.more_dialog_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens or closes this row's popup. Tapping the same row twice closes it; tapping another row
     * while one is open closes the old popup and opens this one.
     */
    private void toggleMoreDialog(boolean isCreation, int position, ViewHolder holder, TopicDetailDiscussListResponse.ListEntity entity) {
        // Returns early when the holder has no more_img view, so nothing changes.
        if (holder.more_img == null) {
            return;
        }
        // This row's popup is the open one, so the tap closes it and clears the shared reference.
        if (holder.more_dialog_layout == openMoreLayout) {
            holder.more_dialog_layout.setVisibility(View.GONE);
            holder.more_dialog_layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
            openMoreLayout = null;
        } else {
            // Another row's popup is open. It is hidden and the reference is cleared before this
            // row's popup is shown.
            if (openMoreLayout != null) {
                openMoreLayout.setVisibility(View.GONE);
                holder.more_dialog_layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
                openMoreLayout = null;
            }

            holder.more_dialog_layout.setVisibility(View.VISIBLE);
            holder.more_dialog_layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_in));
            openMoreLayout = holder.more_dialog_layout;
            // The popup background is a rounded light-gray shape with a 5dp corner radius, rebuilt
            // on each open.
            GradientDrawable gd = DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(context, 5), Color.parseColor("#f6f6f6"), true, 0);
            holder.dialog_bg.setBackground(gd);
            // The comment action always passes true for isCreation, whatever kind of row this is.
            holder.comment_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDiscussDetail(position, true);
                    holder.more_dialog_layout.setVisibility(View.GONE);

                }
            });
            // The praise state is read when the popup opens. PraiseClickListener also reads the
            // stored state on each tap, so a second tap on the same open popup takes the
            // already-praised path.
            int praiseState = praiseStore.getPraiseState(entity.getDiscussID());
            // A stored praise makes the like text use the theme color; otherwise it is black.
            if (praiseState > 0) {
                holder.like_tv.setTextColor(themeColor);
            } else {
                holder.like_tv.setTextColor(Color.BLACK);

            }
            // The count shown comes from the entity, so it includes any locally raised value.
            holder.like_tv.setText(entity.getPraiseCount() + "赞");
            holder.like_tv.setOnClickListener(new PraiseClickListener(TopicColumnDetailRvAdapter.this, praiseState, holder, entity, isCreation, position));
        }
    }

    /**
     * 设置播放器对象
     *
     * @param alyPlayerView
     */
    public void setPlayer(AliyunVodPlayerView alyPlayerView) {
        // A null player is ignored. Otherwise the player replaces all children of player_layout,
        // which requires playerHolder to be non-null.
        if (alyPlayerView != null) {
            this.player = alyPlayerView;
            playerHolder.player_layout.removeAllViews();
            playerHolder.player_layout.addView(player);
        }
    }

    /**
     * Drawable转换成Bitmap
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable gives back its own bitmap. Any other drawable is drawn into a new
        // bitmap at its intrinsic size, using ARGB_8888 unless it is opaque, which uses RGB_565. A
        // null drawable returns null.
        try {
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else if (drawable != null) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                                .getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                        .getIntrinsicHeight());
                drawable.draw(canvas);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) holder1;
        bindItem(holder, position);
    }

    public AliyunVodPlayerView getPlayer() {
        return player;
    }

    public void bindItem(ViewHolder holder, int position) {
        // A null element returns early, which leaves whatever the recycled holder showed before.
        TopicDetailDiscussListResponse.ListEntity entity = (TopicDetailDiscussListResponse.ListEntity) dataList.get(position);
        if (entity == null) return;

        SparseBooleanArray theList = new SparseBooleanArray();
        String name = entity.getNickName();
        // A blank nickname is shown as a fixed deleted-user label.
        if (StringUtils.isBlank(name)) {
            name = "注销用户";
        }
        holder.tvTopicDicussName.setText(name);
        int imgCount = 0;
        // imgCount stays 0 when attUrls or its picture list is missing or empty. It then decides
        // how many text lines are shown.
        if (entity.getAttUrls() != null && entity.getAttUrls().getPics() != null && entity.getAttUrls().getPics().size() > 0) {
            imgCount = entity.getAttUrls().getPics().size();
        }
        int isTop = entity.getIsTop();
        String contentText = entity.getContent();
        // A nonzero isTop shows the top tag with a pill outline. The eight radii are x and y for
        // each of the four corners, all 10dp, with a 1dp theme-colored stroke and a transparent
        // fill.
        if (isTop == 0) {
            holder.topic_item_tv_top.setVisibility(View.GONE);

        } else {
            float[] valueArrays = new float[]{DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                    DensityUtils.dip2px(ReaderApplication.getInstace(), 10)};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(valueArrays);
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setStroke(DensityUtils.dip2px(ReaderApplication.getInstace(), 1), themeColor);
            holder.topic_item_tv_top.setBackground(gradientDrawable);
            holder.topic_item_tv_top.setTextColor(themeColor);
            holder.topic_item_tv_top.setVisibility(View.VISIBLE);
        }
        boolean isCreationArticle = false;
        // A row counts as a creation article only when aid is above 0 and source is exactly "1".
        if (entity.getAid() > 0 && "1".equals(entity.getSource())) {
            isCreationArticle = true;
        }
        int limitLine = 4;//无图固定显示4行
        if (imgCount > 0) {//有图，没有创作文章显示1行，创作文章显示2行
            if (isCreationArticle) {
                limitLine = 2;
            } else {
                limitLine = 1;
            }
        }
        // No pictures gives 4 lines in moreTv. Pictures on a creation article give 2 lines in
        // moreTv2, and pictures on any other row give 1 line.
        if (limitLine == 4) {//显示超过4行，显示more
            holder.moreTv.setVisibility(View.VISIBLE);
            holder.moreTv2.setVisibility(View.GONE);
            final boolean creation = isCreationArticle;
            holder.moreTv.setContent(false, limitLine, contentText, new MoreTextView2.LineCountListener() {
                @Override
                public void onLinesCounted(int maxLines, int lineCount) {
                    // The listener runs once the text's lines are counted. For example, 6 lines
                    // against a 4-line limit shows the expand label, unless the row is a creation
                    // article.
                    boolean showMore = lineCount > maxLines;
                    if (creation) {//创作文章一律不显示more
                        showMore = false;
                    }
                    holder.tvTopicContentMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    if (showMore) {
                        GradientDrawable gd = DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(context, 20), Color.parseColor("#f6f6f6"), true, 0);
                        holder.tvTopicContentMore.setBackground(gd);
                    }
                }
            });

        } else {//显示小于4行，不显示more
            // Here the text is cut to the limit with an ellipsis at the end, and no expand label
            // is offered.
            holder.moreTv2.setMaxLines(limitLine);
            holder.moreTv2.setEllipsize(android.text.TextUtils.TruncateAt.END);

            holder.moreTv2.setVisibility(View.VISIBLE);
            holder.moreTv.setVisibility(View.GONE);
            holder.moreTv2.setText(contentText);
        }
        holder.creation_bottom_layout.setVisibility(isCreationArticle ? View.VISIBLE : View.GONE);
        if (isCreationArticle) {
            // The creation footer background follows dark mode, using the dark or light gray
            // resource.
            GradientDrawable gd = DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(context, 4), context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.gray_f6f6f6_dark : R.color.gray_f6f6f6_light), true, 0);
            holder.creation_bottom_layout.setBackground(gd);
            // The first picture, loaded without any configBean rewriting, becomes the footer icon.
            if (entity.getAttUrls() != null && entity.getAttUrls().getPics() != null && entity.getAttUrls().getPics().size() > 0) {
                TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity articleImageUriInfo = entity.getAttUrls().getPics().get(0);
                Glide.with(context).load(articleImageUriInfo.getUrl()).centerCrop().into(holder.creation_left_icon);
            }
            // Concatenating with an empty string turns a null title into the text "null".
            holder.creation_title.setText(entity.getTitle() + "");
        }

        if (!StringUtils.isEmpty(entity.getFaceUrl())) {
            // Adds an OSS resize to a filled 160x160. Only URLs ending in ".gif" or ".GIF" keep
            // their format; all others are also converted to webp.
            String faceUrl = entity.getFaceUrl() + (entity.getFaceUrl() != null && (entity.getFaceUrl().endsWith(".gif") || entity.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp");
            Glide.with(context).load(faceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.sub_normal_icon11).into(holder.imgTopicDiscussFace);
        } else {
            holder.imgTopicDiscussFace.setImageResource(R.drawable.sub_normal_icon11);
        }
        // With the gray theme the avatar is turned to grayscale. The same rule is applied below to
        // the single image, the video cover and the comment icon.
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(holder.imgTopicDiscussFace);
        }
        holder.imgTopicDiscussFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorreDorHelper.openSocialUser(context, "" + entity.getUid(), 4, 0);
            }
        });

        // The date is set only when createTime is non-empty, so a recycled holder can keep an
        // older date. A null ipLocation is appended as "null".
        if (!StringUtils.isEmpty(entity.getCreateTime())) {
            // 格式化时间
            String ipLocation = entity.getIpLocation();
            holder.tvTopicDiscussDate.setText(DateUtils.formatTime(entity.getCreateTime()) + ipLocation);
        }

        //最多显示3张图
        if (entity.getAttUrls() != null && entity.getAttUrls().getPics() != null && entity.getAttUrls().getPics().size() > 0) {
            // Pictures take precedence over video, so the video area is hidden for any row that
            // has pictures.
            holder.llVideoplayer.setVisibility(View.GONE);
            int pics = entity.getAttUrls().getPics().size();

            List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> imgList = entity.getAttUrls().getPics();
            ArrayList<String> articleImageUriInfoList = new ArrayList<>();
            // Only the first three URLs go to the grid. For example, 5 pictures give 3 grid cells,
            // each rewritten with the multi-image option when configBean is set.
            int imgCount1 = imgList.size();
            if (imgList.size() > 3) {
                imgCount1 = 3;
            }
            for (int i = 0; i < imgCount1; i++) {
                String url = imgList.get(i).getUrl();
                if (configBean != null) {
                    url = configBean.getPicConfigUrl(configBean, url, false);
                }
                articleImageUriInfoList.add(url);
            }

            // Exactly one picture uses the single-image slot, with the single-image URL option
            // instead of the grid option.
            if (pics == 1) {
                holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                holder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.rvTopicDiscussImage.setVisibility(View.GONE);
                String url = entity.getAttUrls().getPics().get(0).getUrl();
                if (configBean != null) {
                    url = configBean.getPicConfigUrl(configBean, url, true);
                }
                final String imageUrl = url;
                // The URL is stored as a tag so a load that finishes after this holder was rebound
                // for another row can be spotted.
                holder.llTopicDiscussImages.setTag(imageUrl);
                // The image is loaded twice. The first load only reads the bitmap's pixel size so
                // NorreDorHelper.getImageSize can size the view. The second load fills the view
                // once it has that size.
                Glide.with(context).load(url).centerCrop().dontAnimate().into(new SimpleTarget() {
                    public void showImage(Drawable resource, Transition glideAnimation) {
                        // Drops the result when the holder's tag no longer matches, so one row's
                        // image does not land on another row.
                        if (!imageUrl.equals(holder.llTopicDiscussImages.getTag())) return;
                        int dw = resource.getIntrinsicWidth();
                        Bitmap icon = drawableToBitmap(resource);
                        int height = icon.getHeight();
                        int width = icon.getWidth();
                        TopicImageBean imageBean;
                        // Sizes the view from the bitmap's pixel height and width, in that
                        // argument order.
                        imageBean = NorreDorHelper.getImageSize(context, height, width);
                        ViewGroup.LayoutParams params = holder.imgTopicDiscussOnePic.getLayoutParams();
                        params.width = (int) imageBean.getImageWidth();
                        params.height = (int) imageBean.getImageHeight();
                        holder.imgTopicDiscussOnePic.setLayoutParams(params);
                        Glide.with(context).load(imageUrl).centerCrop().dontAnimate().into(holder.imgTopicDiscussOnePic);
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showImage((Drawable) resource, transition);
                    }
                });
                if (theme.themeGray == 1) {
                    GrayscaleUtils.setGray(holder.imgTopicDiscussOnePic);
                }
                holder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the preview at index 0 of the entry's full picture list.
                        showImagePreview(entity.getAttUrls(), 0);
                    }
                });
            } else {
                // Two or more pictures always use the grid. The two-picture layout stays hidden in
                // this path.
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.rvTopicDiscussImage.setVisibility(View.VISIBLE);

                // The grid is measured once: the first grid waits for layout, records its width
                // and removes its listener so it runs only once. Later grids reuse the stored
                // width at once.
                if (imageGridWidth <= 0) {
                    // 首次加载，等待宽度计算
                    holder.rvTopicDiscussImage.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    holder.rvTopicDiscussImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int viewWidth = holder.rvTopicDiscussImage.getMeasuredWidth();
                                    imageGridWidth = viewWidth;
                                    bindImageGrid(holder.rvTopicDiscussImage, articleImageUriInfoList);
                                }
                            });
                } else {
                    bindImageGrid(holder.rvTopicDiscussImage, articleImageUriInfoList);
                }
            }
        } else {
            // A video is shown only when the first video URL does not contain ".jpg". Otherwise
            // the row ends up with no media.
            if (entity.getAttUrls() != null && entity.getAttUrls().getVideos() != null && entity.getAttUrls().getVideos().size() > 0 && !entity.getAttUrls().getVideos().get(0).getUrl().contains(".jpg")) {
                holder.llVideoplayer.setVisibility(View.VISIBLE);
                holder.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(5));
                holder.small_player_layout.setVisibility(View.VISIBLE);
                if (entity.getAttUrls().getVideoPics() != null && entity.getAttUrls().getVideoPics().size() > 0) {
                    final int itemWidth;
                    int screenWith = ScreenUtils.getScreenWidth(context);
                    int margin = DensityUtils.dip2px(context, 10);
                    // The cover box is half of the screen width minus a 10dp margin. For example,
                    // 1080px with a 30px margin gives (1080 - 30) / 2 = 525.
                    itemWidth = (screenWith - margin) / 2;
                    final String vPic = entity.getAttUrls().getVideoPics().get(0).getUrl();
                    Glide.with(ReaderApplication.getInstace()).load(vPic).centerCrop().skipMemoryCache(false).dontAnimate().into(new SimpleTarget() {
                        public void showImage(Drawable resource, Transition glideAnimation) {
                            Bitmap icon = drawableToBitmap(resource);
                            // A portrait cover becomes 9/16 of that box wide, using integer
                            // division: (525 / 16) * 9 = 32 * 9 = 288 wide and 525 tall. A
                            // landscape cover is 1050 wide and 525 tall.
                            if (icon.getHeight() > icon.getWidth()) {
                                ViewGroup.LayoutParams newParams2 = holder.img_news_item_big_riv_image.getLayoutParams();
                                //(9,16)
                                newParams2.width = (itemWidth / 16) * 9;
                                newParams2.height = itemWidth;
                                holder.img_news_item_big_riv_image.setLayoutParams(newParams2);
                                Glide.with(ReaderApplication.getInstace()).load(vPic).centerCrop().skipMemoryCache(false).dontAnimate().into(holder.img_news_item_big_riv_image);
                            } else {
                                ViewGroup.LayoutParams newParams2 = holder.img_news_item_big_riv_image.getLayoutParams();
                                newParams2.width = screenWith - margin;
                                newParams2.height = itemWidth;
                                holder.img_news_item_big_riv_image.setLayoutParams(newParams2);
                                Glide.with(ReaderApplication.getInstace()).load(vPic).centerCrop().skipMemoryCache(false).dontAnimate().into(holder.img_news_item_big_riv_image);
                            }
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            showImage((Drawable) resource, transition);
                        }
                    });
                }
                if (theme.themeGray == 1) {
                    GrayscaleUtils.setGray(holder.img_news_item_big_riv_image);
                }
                holder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 返回主页拦截的操作
                        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            // 重新计时
                            MonitorTimer.enabled = false;//暂停计时器，处理时间
                            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).reset();
                        }
                        //视频点击事件
                        String url;
                        // Only the first video URL is passed to the player screen.
                        url = entity.getAttUrls().getVideos().get(0).getUrl();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                // After the video setup, every picture slot is hidden and only the video area
                // stays visible.
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.llVideoplayer.setVisibility(View.VISIBLE);
                holder.rvTopicDiscussImage.setVisibility(View.GONE);
            } else {
                // Rows with neither pictures nor a usable video hide all media slots.
                holder.llVideoplayer.setVisibility(View.GONE);
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.rvTopicDiscussImage.setVisibility(View.GONE);
            }
        }

        // The stored praise state, not the entity, decides between the plain and the active like
        // icon.
        int priseState = praiseStore.getPraiseState(entity.getDiscussID());
        if (priseState > 0) {
            holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
            holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
            holder.tvTopicDiscussGreatCount.setTextColor(themeColor);
            holder.imgTopicDiscussCancelImage.setColorFilter(themeColor);
            holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
        } else {
            holder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
            holder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
            holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }

        // A count of zero or below hides the number entirely instead of showing 0.
        if (entity.getPraiseCount() <= 0) {
            holder.tvTopicDiscussGreatCount.setVisibility(View.GONE);
        } else {
            holder.tvTopicDiscussGreatCount.setVisibility(View.VISIBLE);
            holder.tvTopicDiscussGreatCount.setText(String.valueOf(entity.getPraiseCount()));
        }

        // A row with comments colors its comment count and icon: grayscale under the gray theme,
        // otherwise the theme colors. A row without comments uses the muted color.
        if (entity.getCommentCount() > 0) {
            holder.tvTopicDiscussCommentCount.setTextColor(ReaderApplication.getInstace().dialogColor);
            holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            if (theme.themeGray == 1) {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                GrayscaleUtils.setGray(holder.imgTopicDiscussCommentImage);
            } else {
                holder.tvTopicDiscussCommentCount.setTextColor(Color.parseColor(theme.themeColor));
                holder.imgTopicDiscussCommentImage.setColorFilter(themeColor);
            }
        } else {
            holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
        }
        if (entity.getCommentCount() <= 0) {
            holder.tvTopicDiscussCommentCount.setVisibility(View.GONE);
        } else {
            holder.tvTopicDiscussCommentCount.setVisibility(View.VISIBLE);
            holder.tvTopicDiscussCommentCount.setText(String.valueOf(entity.getCommentCount()));
        }

        // The +1 label is reset to hidden on every bind, so a recycled holder never shows it.
        holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);

        final boolean creation = isCreationArticle;
        holder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time, which openDiscussDetail range-checks
                // before use.
                toggleMoreDialog(creation, position, holder, entity);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open popup closes first, so tapping a row also works as a tap outside the
                // popup.
                if (openMoreLayout != null) {//隐藏已展开的更多布局
                    openMoreLayout.setVisibility(View.GONE);
                    openMoreLayout = null;
                }
                // Creation articles open the news detail screen with type "13" and their aid.
                // Other rows open the discussion detail screen, where creation is always false on
                // that path.
                if (creation) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("news_title", entity.getTitle());
                    bundle.putInt("news_id", entity.getAid());
                    bundle.putString("column_url", "");
                    bundle.putString("type", "13");
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                    context.startActivity(intent);
                } else {
                    openDiscussDetail(position, creation);
                }
            }
        });
    }


    /**
     * Creates a new grid adapter on each bind, laid out with three columns at the measured width.
     */
    private void bindImageGrid(RecyclerView recyclerView, ArrayList<String> imageList) {

        DetailTopicImagesDiscussRVAdapter adapter = new DetailTopicImagesDiscussRVAdapter(context, imageList, imageGridWidth, 15);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // addItemDecoration adds another divider on every call, and a recycled grid keeps its
        // decorations. Adding one only while the grid has no adapter yet keeps exactly one divider
        // per grid.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new DrawableItemDecoration(context, context.getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> imageUrls = new ArrayList<>();
                // Removes img_param_size_more from each URL so the preview gets the URL without
                // the grid size parameter. The index refers to the grid's list, which holds at
                // most three URLs.
                if (configBean != null) {
                    for (int i = 0; i < imageList.size(); i++) {
                        String url = imageList.get(i);
                        url = url.replace(configBean.getImg_param_size_more(), "");
                        imageUrls.add(url);
                    }
                } else {
                    imageUrls.addAll(imageList);
                }
                bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                bundle.putInt("current_image_positon", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, because viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_topic_detail_discuss_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Affects only binds and previews that happen after this call. Rows already on screen keep
     * their old URLs until they are bound again.
     */
    public void setConfigBean(TopicDetailDiscussListResponse.ConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * Replaces the topic info that openDiscussDetail reads when it fills the Bundle.
     */
    public void setMainInfo(TopicDetailMainInfoResponse mainInfo) {
        this.mainInfo = mainInfo;
    }

    /**
     * Puts the holder's cover and top bar back in place, hides the player layout and progress bar,
     * and clears both references. It does nothing when no holder is set.
     */
    public void releasePlayer() {
        if (playerHolder != null) {
            playerHolder.small_player_layout.setVisibility(View.VISIBLE);
            playerHolder.player_layout.setVisibility(View.GONE);
            playerHolder.bottom_progress_bar2.setVisibility(View.GONE);
            playerHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (player != null) {
                // Only on API levels above N_MR1 is the player's inner view hidden before the
                // player is released.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    if (player.getPlayerView() != null) {
                        player.getPlayerView().setVisibility(View.GONE);
                    }
                }
                player.z0();
                player = null;
            }
            playerHolder = null;

        }
    }

}
