/*
 * Shows an article's images in a full-screen swipeable pager with title, caption, page counter and
 * a bottom bar for commenting, praising, collecting, sharing and downloading. Images arrive two
 * ways: as a ready list from a sticky NewsDetailItem event and bundle extras, or from
 * ImageDetailPresenter callbacks (getImageViewData, getObraRexCount), which fill imageList, counts
 * and button states and then rebuild the pager. imageList is the shared state that the adapter,
 * the page callbacks and tap handling all index into, so it must be replaced before a new adapter
 * is set. initView creates the presenter that initData uses, and onDestroy unregisters from
 * EventBus, reports viewing time and detaches the presenter.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.auth.OneKeyLoginHelper2;
import callback.DataCallback;
import click.ClickUtils;
import share.ServerConfig;
import app.livedata.ImageDetailPresenter;
import app.request.ApiClient;
import toast.ToastUtils;
import app.bean.ArticleDetail;
import logging.DeviceUtils;
import logging.Logger;
import app.views.news.ArticleImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.AdvBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ImageViewDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.fragments.ImageViewerFragment;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ImageViewPager;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ArticleImageView {

    /**
     * Pages shown by the pager, in display order; when ads are present at most one ad entry
     * (imageType 1) is appended at the end. It is replaced whole in getImageViewData and initData,
     * and the adapter reads it live in getCount and getItem, so swap it only together with a new
     * adapter.
     */
    private ArrayList<ImageViewDetailResponse.ImagesEntity> imageList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    /**
     * Root view whose drawing cache backs shareBitmap; both are released together by
     * distroyWxBitmap.
     */
    private View shareView;
    private Bitmap shareBitmap;
    /**
     * URL of the page on screen; used by downloadImage, as the share image when no share_pic was
     * passed, and set to the first image before a collect request.
     */
    private String currentImageUrl;

    /**
     * Filled from the image response only when still blank, so a value passed in the intent wins.
     */
    public String columnFullName = "";
    public String keywords = "";

    private int columnId;
    private int newsId;
    private String newsTitle;
    private String newsAbstract;
    Column column;
    /**
     * Null until a response with at least one image arrives; titles fall back to defaultTitle
     * while it is null, and shareShow does nothing without it.
     */
    private ImageViewDetailResponse detailResponse;
    // 图集最新详情的数据源
    private ArrayList detailImgBeans;
    private ArticalStatCountBean statCount;
    /**
     * Comment count from the intent; used by showLoading to decide whether commentNumTV is shown
     * and by initData as the initial label.
     */
    private int countComment = 0;

    private Call call;
    private String logTag = "ImageViewActivity";
    private Animation animTopIn;
    private Animation animTopOut;
    private Animation animBottomIn;
    private Animation animBottomOut;
    /**
     * Whether title, caption and bottom bar are on screen; setButtonBarInvisible flips it on each
     * non-ad tap.
     */
    private boolean toolbarVisible = true;
    ClientInfoUploader clientInfoUploader;
    /**
     * Seconds since the epoch, taken in initView; onDestroy subtracts it from the end time to
     * report viewing duration.
     */
    long viewStartTime;
    private ImageDetailPresenter detailPresenter;
    private AnalyticsTracker analyticsTracker;
    /**
     * Summary of the sticky NewsDetailItem; stands in for the title while detailResponse is null
     * and lets a collect go ahead without a response.
     */
    private String defaultTitle;

    /**
     * Counts scroll callbacks on the last page; onPageScrolled opens comments once it reaches 3,
     * and every pager rebuild or resume sets it back to 0.
     */
    private int pageScrollCount;


    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.tuji);
    }

    /**
     * Runs on the main thread for posted FlagMessageHolder events and is also called directly by
     * shareShow to drop the previous screenshot before taking a new one. It acts only when both
     * shareView and shareBitmap are set, and the toast appears only for a non-empty message, so
     * the direct call with "" shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder statusHolder) {
        if (null != statusHolder) {
            if (null != shareView && null != shareBitmap) {
                shareView.destroyDrawingCache();
                shareView.setDrawingCacheEnabled(false);
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(statusHolder.message)) {
                    ToastUtils.show(statusHolder.message);
                }
            }
        }
    }

    /**
     * Skips everything once the activity is destroyed, when the device can report that. A
     * logged-out user gets the login helper and no request is sent. A collect first makes sure
     * currentImageUrl has a value, then is sent only if the response has a title or, with no
     * response, defaultTitle is set and newsId is positive; otherwise the tap does nothing. A
     * cancel is sent without those checks.
     */
    private void collectOrCancel(boolean isCollect) {
        if (!DeviceUtils.canCheckDestroyed() || !isDestroyed()) {
            if (UserAccountManager.loggedIn) {
                if (isCollect) {
                    if (currentImageUrl == null || currentImageUrl.length() <= 0) {
                        if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0
                                && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                            currentImageUrl = detailResponse.getImages().get(0).getImageUrl();
                        }
                    }
                    if (detailResponse != null && detailResponse.getTitle() != null) {
                        requestCollect("6");
                    } else {
                        if (!StringUtils.isEmpty(defaultTitle) && newsId > 0) {
                            requestCollect("6");
                        }
                    }
                } else {
                    requestCollect("7"); // 取消收藏
                }
            } else {
                new OneKeyLoginHelper2(this, mContext, null);
            }
        }
    }

    /*
     * 收藏或取消收藏请求
     */
    private void requestCollect(final String collectType) {
        final ArticleDetail articleDetail = new ArticleDetail();
        articleDetail.setSubtitle(newsTitle);
        articleDetail.setColumnName(columnFullName);
        articleDetail.setUrl(getShareUrl());
        articleDetail.setCategory("" + newsId);
        // Arguments are the news id, "0", the event code and "0"; togglePraise and initData use
        // the same shape with codes "2" and "0".
        EventReporter.getInstance().reportEvent("" + newsId, "0", collectType, "0", new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleCollectResponse((EventResponse) object);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object object) {
                EventResponse response = (EventResponse) object;
                applyCollectResult(response);
            }

            private void applyCollectResult(EventResponse response) {
            }

            private void handleCollectResponse(EventResponse response) {
                boolean success = response.isSuccess();
                // For a collect or a cancel, the button follows the server's success flag.
                if ("6".equalsIgnoreCase(collectType)) {
                    // The button follows the outcome: a successful collect calls
                    // showCollectBtn(true) and shows the cancel button, a successful cancel calls
                    // showCollectBtn(false) and brings the collect button back, and a failed
                    // cancel leaves the cancel button in place.
                    showCollectBtn(success);
                    articleDetail.setFavorite(true);
                    ToastUtils.show(success ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(collectType)) {
                    showCollectBtn(!success);
                    ToastUtils.show(getResources().getString(success ? R.string.collect_cancle : R.string.collect_fail));
                    articleDetail.setFavorite(!success);
                }

                // The tracker is told about the page for either event code, whether or not the
                // server reported success.
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifyPageEnd(articleDetail);
                }
            }
        });
    }

    @Override
    public void getObraRexCount(ArticalStatCountBean stat_count) {
        // The first non-null stat bean wins and is reused on every later call. A bean passed in
        // the intent therefore takes precedence over one returned by loadObraRex.
        if (statCount != null) {
            stat_count = statCount;
        } else {
            statCount = stat_count;
        }
        // The praised flag starts from the server flag and is then forced on by a local praise
        // record. Example: the server reports 0 praises but a local record exists, so 1 is shown;
        // the server reports 5 and the user is logged out, so 6 is shown; logged in, 5 stays.
        if (stat_count != null) {
            isPraised = (stat_count.getIsPraise() == 1);
            boolean isCollect = (stat_count.getIsCollect() == 1);
            showCollectBtn(isCollect);

            countShare = stat_count.getCountShare();
            countPraise = stat_count.getCountPraise();

            if (PriseManager.getInstance().isPrised(newsId + "")) { // 本地保存的点赞
                isPraised = true;
                if (countPraise == 0) {
                    countPraise = 1;
                } else {
                    if (!UserAccountManager.loggedIn) {
                        countPraise++;
                    }
                }
            }

            showPriseBtn(isPraised);

            // INVISIBLE rather than GONE keeps the button's space, so the rest of the bottom bar
            // does not shift when discussion is closed for this article or for all comments.
            if (discussClosed == 1 || checkCloseAllComment()) {
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                imgBtnCommentPublish.setVisibility(View.VISIBLE);
                // The discussion count needs the config string "1" and a positive count; otherwise
                // the label is removed from layout.
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && stat_count.getCountDiscuss() > 0) {
                    commentNumTV.setText(StringUtils.formatCount(stat_count.getCountDiscuss()));
                    commentNumTV.setVisibility(View.VISIBLE);
                    DrawableUtils.applyCountStyle(commentNumTV);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            // The share count is only ever made visible here, when positive; a zero count leaves
            // the label as it was.
            if (readApp.configBean.DetailsSetting.news_details_show_share_count) {
                if (countShare > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(countShare));
                    DrawableUtils.applyCountStyle(tv_detail_share_count_num);
                }
            }

            // A zero praise count hides the label, while the text is still set so a later
            // increment can show it.
            tvDetailPraiseNum.setVisibility(countPraise > 0 ? View.VISIBLE : View.GONE);
            tvDetailPraiseNum.setText(String.valueOf(countPraise));
            DrawableUtils.applyCountStyle(tvDetailPraiseNum);
            // 未点赞但已有点赞数时，点赞按钮换为主题色
            if (!isPraised) {
                if (stat_count.getCountPraise() > 0) {
                    // Builds a state drawable from the normal praise icon and a copy tinted with
                    // dialogColor passed for the other three slots; the image is cleared so only
                    // this background shows.
                    Bitmap praiseBitmapOne = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                    praiseBitmapOne = BitmapUtils.tintBitmap(praiseBitmapOne, dialogColor);
                    BitmapDrawable dableImge = new BitmapDrawable(praiseBitmapOne);

                    Drawable images = getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal);
                    imgDetailPraise.setImageDrawable(null);
                    imgDetailPraise.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, images, dableImge, dableImge, dableImge));
                }
            }
            // For logged-out users the local CollectStatusHelper decides the collect button,
            // replacing the server flag applied above.
            if (!UserAccountManager.loggedIn) {
                // 未登录的情况下，更新收藏的状态
                refreshCollectState();
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        // A serialized stat bean read here is kept in statCount, so getObraRexCount later prefers
        // it over the presenter's result.
        if (null != data) {
            column = (Column) data.getSerializable("Column");
            columnId = data.getInt("column_id");
            newsId = data.getInt("news_id");
            newsTitle = data.getString("news_title");
            newsAbstract = data.getString("news_abstract");
            fullNodeName = data.getString("fullNodeName");
            parentColumnId = data.getInt("theParentColumnId");
            countPraise = data.getInt("countPraise");
            contentUrl = data.getString("contentUrl");
            discussClosed = data.getInt("discussClosed");
            countComment = data.getInt("countComment");
            columnFullName = data.getString("columnFullName");
            collectIcon = data.getString("COLLECT_ICON", "");
            fromGeTui = data.getBoolean("isFromGeTui", false);
            sharePic = data.getString("share_pic", "");
            fromType = data.getString("isNewDetailStr", "from_activity");
            statCount = (ArticalStatCountBean) data.getSerializable("articalStatCountBean");
            detailImgBeans = (ArrayList) data.getSerializable("detailImgBeanArray");
        }

        // Starts with no last-page scroll callbacks counted.
        pageScrollCount = 0;

        Intent intent = getIntent();
        try {
            String extra = intent.getStringExtra("magic_window_id");
            // A non-empty magic_window_id other than the text "null" replaces news_id; a
            // non-numeric value throws NumberFormatException, which is caught, and newsId keeps
            // the bundle value.
            if (extra != null && !extra.equalsIgnoreCase("null") && extra.length() > 0) {
                newsId = Integer.parseInt(extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.image_view_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public void getImageViewData(ImageViewDetailResponse imagesResponse) {
        // Resets the last-page counter because the pager is about to be rebuilt.
        pageScrollCount = 0;

        // A response with images replaces imageList with its image list and takes the closed flags
        // from it. Example: 5 images and 3 ads of which 2 have not ended gives 6 pages, the sixth
        // being one of the 2 ads picked at random.
        if (imagesResponse != null && imagesResponse.getImages() != null && imagesResponse.getImages().size() > 0) {
            detailResponse = imagesResponse;
            imageList = (ArrayList) imagesResponse.getImages();
            discussClosed = detailResponse.getDiscussClosed();
            shareClosed = detailResponse.getShareClosed();
            thumbsClosed = detailResponse.getThumbsClosed();

            if (StringUtils.isBlank(columnFullName)) {
                columnFullName = imagesResponse.getColumnName();
            }

            if (StringUtils.isBlank(keywords)) {
                keywords = imagesResponse.getKeywords();
            }

            // The config switch hides praise regardless of the article's own flag.
            if (readApp.configBean.DetailsSetting.news_details_hide_all_like_button) {
                thumbsClosed = 1;
            }

            // Counts hidden bottom items so spacer views keep the bar balanced: one hidden item
            // shows blank_view1, two show both spacers.
            int count = 0;
            if (shareClosed == 1) {
                share_parent_layout.setVisibility(View.GONE);
                count++;
            }

            if (thumbsClosed == 1) {
                layout_praise.setVisibility(View.GONE);
                count++;
            }

            if (count == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (count == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }

            //获取广告信息 随机取一条加入图片列表
            List<AdvBean> advBeans = imagesResponse.adv;
            if (advBeans != null && advBeans.size() > 0) {
                List<ImageViewDetailResponse.ImagesEntity> advImages = new ArrayList<>();
                for (AdvBean bean : imagesResponse.adv) {
                    // Ads whose end time is not after now are skipped.
                    if (!ReaderHelper.isEndTimeAfterNow(bean.endTime)) {
                        continue;
                    }
                    ImageViewDetailResponse.ImagesEntity entity = new ImageViewDetailResponse.ImagesEntity();
                    entity.setImageUrl(bean.imgUrl);
                    entity.advTitle = bean.title;
                    entity.advID = bean.advID;
                    entity.contentUrl = bean.contentUrl;
                    entity.type = "" + bean.type;
                    entity.imageType = 1;
                    entity.adSubscript = bean.adSubscript;
                    entity.adArticleType = bean.adArticleType;
                    entity.adLinkType = bean.adLinkType;
                    entity.articleID = bean.articleID;
                    entity.articleLinkID = bean.articleLinkID;
                    advImages.add(entity);
                }
                if (advImages.size() > 0) {
                    // nextInt(n) returns 0 to n-1, so curPos indexes advImages directly.
                    Random random = new Random();
                    int curPos = random.nextInt(advImages.size());
                    if (curPos > advImages.size() - 1) {
                        curPos = advImages.size() - 1;
                    }
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cur-pos:" + curPos);
                    ImageViewDetailResponse.ImagesEntity entity = advImages.get(curPos);
                    imageList.add(entity);
                }
            }

            // A startIndex at or past the end of the list falls back to the first page; for 6
            // pages, startIndex 6 opens page 0.
            if (startIndex != 0) { // 点击的图集位置不是第一张图
                if (imageList.size() > startIndex) {
                    currentImageUrl = imageList.get(startIndex).getImageUrl();
                    setupImagePager(startIndex);
                } else {
                    currentImageUrl = imageList.get(0).getImageUrl();
                    setupImagePager(0);
                }
            } else {
                currentImageUrl = imageList.get(0).getImageUrl();
                setupImagePager(0);
            }
            setProgressVisible(View.GONE);
            layoutError.setVisibility(View.GONE);
            contentBotom.setVisibility(View.VISIBLE);


            // Screens opened with from_activity always show the bottom bar; other sources hide it
            // when the toolbar is pinned to the top by config.
            if ("from_activity".equals(fromType)) {
                llDetailBottom.setVisibility(View.VISIBLE);
            } else {
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    llDetailBottom.setVisibility(View.GONE);
                } else {
                    llDetailBottom.setVisibility(View.VISIBLE);
                }
            }
            layoutDetailDownloadImage.setVisibility(View.GONE);
        } else {
            if (imagesResponse != null) {//没有图集、但有广告的情况
                List<AdvBean> advBeans = imagesResponse.adv;
                if (advBeans != null && advBeans.size() > 0) {
                    // The loop stops at the first ad that has not ended, so here at most one ad
                    // page is added and it is not chosen at random.
                    for (AdvBean bean : imagesResponse.adv) {
                        if (!ReaderHelper.isEndTimeAfterNow(bean.endTime)) {
                            continue;
                        }
                        ImageViewDetailResponse.ImagesEntity entity = new ImageViewDetailResponse.ImagesEntity();
                        entity.setImageUrl(bean.imgUrl);
                        entity.advTitle = bean.title;
                        entity.advID = bean.advID;
                        entity.contentUrl = bean.contentUrl;
                        entity.type = "" + bean.type;
                        entity.imageType = 1;
                        entity.adArticleType = bean.adArticleType;
                        entity.adLinkType = bean.adLinkType;
                        entity.articleID = bean.articleID;
                        entity.articleLinkID = bean.articleLinkID;
                        imageList.add(entity);
                        break;
                    }
                    // If no ad was added and imageList is still empty, no pager is built, but the
                    // loading views are still switched to the content state.
                    if (startIndex != 0 && imageList.size() > 0) { // 点击的图集位置不是第一张图
                        if (imageList.size() > startIndex) {
                            currentImageUrl = imageList.get(startIndex).getImageUrl();
                            setupImagePager(startIndex);
                        } else {
                            currentImageUrl = imageList.get(0).getImageUrl();
                            setupImagePager(0);
                        }
                    } else if (imageList.size() > 0) {
                        currentImageUrl = imageList.get(0).getImageUrl();
                        setupImagePager(0);
                    }
                    setProgressVisible(View.GONE);
                    layoutError.setVisibility(View.GONE);
                    contentBotom.setVisibility(View.VISIBLE);
                    llDetailBottom.setVisibility(View.VISIBLE);
                    layoutDetailDownloadImage.setVisibility(View.GONE);
                } else {
                    // With neither images nor ads, only the error layout is hidden; the progress
                    // indicator is left as it was.
                    layoutError.setVisibility(View.GONE);
                }

            } else {
                layoutError.setVisibility(View.GONE);
            }

        }
        // 图集标签展示统计
        commitDataShowAnalysis(columnFullName, keywords, columnId + "", newsId + "", false, newsTitle, 4);

        // Both exit notifications, with page counts 2 then 1, carry the same extras map built from
        // the current detailResponse.
        HashMap map = JsonHelper.objectToStringMap(detailResponse);
        ArticleDetail articleDetail = new ArticleDetail();
        articleDetail.setPageCount(2);
        articleDetail.setExtras(map);
        if (ReaderApplication.getInstace().trackerManager != null) {
            ReaderApplication.getInstace().trackerManager.notifyPageExit(articleDetail);
        }

        ArticleDetail pageNewsDetail = new ArticleDetail();
        pageNewsDetail.setPageCount(1);
        pageNewsDetail.setExtras(map);
        if (ReaderApplication.getInstace().trackerManager != null) {
            ReaderApplication.getInstace().trackerManager.notifyPageExit(pageNewsDetail);
        }
    }

    /**
     * Sticky delivery hands over an item posted before registration in initView. It sets the news
     * id, the source type (from the item's title value), defaultTitle (from its summary), the
     * start page (from its count), the image list and the column id from sortIndex. Removing the
     * sticky event stops a later screen from receiving the same item again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(NewsDetailItem newsDetailItem) {
        newsId = newsDetailItem.getNewsId();
        fromType = newsDetailItem.getTitle();
        defaultTitle = newsDetailItem.getSummary();
        startIndex = newsDetailItem.getCount();
        detailImgBeans = newsDetailItem.getItems();
        columnId = newsDetailItem.sortIndex;
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(newsDetailItem);
    }


    /*
     * 初始化ViewPager
     */
    private void setupImagePager(int index) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (imageList.size() > 0) {
            // Keeping as many off-screen pages as there are images keeps every image fragment
            // alive, so swiping back does not reload.
            imageViewpager.setOffscreenPageLimit(imageList.size());// 预加载
        }
        imageViewpager.addOnPageChangeListener(this);

        if (index < imageList.size()) {
            imageViewpager.setCurrentItem(index);
        }

        if (imageList != null && imageList.size() > 0) {
            // Sets the first image's caption as a default; the branches below replace it for the
            // shown page.
            tvImgDetailContent.setText(imageList.get(0).getSummary());
        }

        String titleNumPrex = "";
        // The counter reads index+1 over the size: index 2 of 6 pages shows "3/6" in tvPageHeade,
        // "3/" in tvPageHeaderSingle and "6" in tvPageHeaderSum.
        if (index == 0) { // 图集默认展示的是第一张图
            titleNumPrex = "1/";
            if (imageList != null && imageList.size() > 0) {
                ImageViewDetailResponse.ImagesEntity imagesEntity = imageList.get(0);
                tvImgDetailContent.setText(imagesEntity.getSummary());
                if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                    tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                    tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                    tvImgDetailTitle.setText(imagesEntity.advTitle);
                } else {
                    tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : defaultTitle);
                    tvImgDetailTitleAd.setVisibility(View.GONE);
                    // Before the first draw the real line count of the article title is stored in
                    // titleMaxLines, so onPageSelected can restore it after an ad page limits the
                    // title to one line. The listener removes itself, and returning false skips
                    // that single frame.
                    tvImgDetailTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            titleMaxLines = tvImgDetailTitle.getLineCount();
                            tvImgDetailTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                }
            }
        } else {
            titleNumPrex = (index + 1) + "/";
            if (imageList != null && index < imageList.size()) {
                ImageViewDetailResponse.ImagesEntity imagesEntity = imageList.get(index);
                if (null != imagesEntity) {
                    tvImgDetailContent.setText(imagesEntity.getSummary());

                    if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                        tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                        tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                        tvImgDetailTitle.setText(imagesEntity.advTitle);
                    } else {
                        tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : defaultTitle);
                        tvImgDetailTitleAd.setVisibility(View.GONE);
                    }
                }
            }
        }
        tvPageHeade.setText(titleNumPrex + imageList.size());
        tvPageHeaderSingle.setText(titleNumPrex + "");
        tvPageHeaderSum.setText(imageList.size() + "");
        pageScrollCount = 0;
    }

    /*
     * 初始化ViewPager（适配最新详情的数据源）
     */
    private void setupImagePagerFromList(int index) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (detailImgBeans != null && detailImgBeans.size() > 0) {
            imageViewpager.setOffscreenPageLimit(detailImgBeans.size());// 预加载
        }
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(index);
        // Scrolls the caption box back to its start for the new page.
        textImageScrollview.scrollTo(1, 1);
        if (imageList != null && imageList.size() > 0) {
            ImageViewDetailResponse.ImagesEntity imagesEntity = imageList.get(0);
            tvImgDetailContent.setText(imagesEntity.getSummary());
            if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                tvImgDetailTitle.setText(imagesEntity.advTitle);
            } else {
                tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : defaultTitle);
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }
            tvPageHeade.setText(startIndex + 1 + "/" + imageList.size());
        }
        tvPageHeaderSingle.setText((startIndex + 1) + "/");
        pageScrollCount = 0;
    }

    @Override
    public void hideLoading() {
        setProgressVisible(View.GONE);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
    }

    /**
     * The source type picks the flow. from_activity requests image detail and stat counts, and
     * because it is not from_event it also builds a first pager from detailImgBeans, which
     * getImageViewData later replaces. from_event requests image detail and hides the action
     * buttons without a local pager. from_epaper and every other value hide the progress and build
     * only from detailImgBeans, from_epaper also hiding the buttons.
     */
    @Override
    protected void initData() {
        HashMap commonParams = ApiUrls.buildCommonParams();
        if ("from_activity".equals(fromType)) {
            detailPresenter.loadImageDetail(newsId, columnId, (String) commonParams.get("sid"));
            detailPresenter.loadObraRex(String.valueOf(newsId));
        } else if ("from_epaper".equals(fromType)) {
            hideBottomViews();
        }
        if ("from_event".equals(fromType)) {//活动列表跳转过来的隐藏底部的评论、点赞、分享、收藏
            detailPresenter.loadImageDetail(newsId, columnId, (String) commonParams.get("sid"));
            hideBottomViews();
        } else {
            setProgressVisible(View.GONE);
            if (detailImgBeans != null && detailImgBeans.size() > 0) {
                imageList = new ArrayList<>();
                // Each handed-over bean becomes an ImagesEntity; one with an empty URL is still
                // added as a blank page, and a summary is kept only when the URL is present.
                for (int i = 0; i < detailImgBeans.size(); i++) {
                    NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = (NewsDetailResponse.ImagesBean.ImagearrayBean) detailImgBeans.get(i);
                    ImageViewDetailResponse.ImagesEntity imagesEntity = new ImageViewDetailResponse.ImagesEntity();
                    String imageUrl = ((NewsDetailResponse.ImagesBean.ImagearrayBean) detailImgBeans.get(i)).imageUrl;
                    String summary = ((NewsDetailResponse.ImagesBean.ImagearrayBean) detailImgBeans.get(i)).summary;
                    if (imageUrl != null && !imageUrl.equals("")) {
                        imagesEntity.setImageUrl(imageUrl);
                        if (summary != null && !summary.equals("")) {
                            imagesEntity.setSummary(summary);
                        }
                    }
                    imageList.add(imagesEntity);
                }
            }
            setupImagePagerFromList(startIndex);
        }

        // The read event (code "0") is reported only for news not yet marked read; markReadStatus
        // below then records it.
        if (!ReadStatusHelper.isNewsRead(mContext, newsId)) {
            EventReporter.getInstance().reportEvent("" + newsId, "0", "0", "0", null);
        }

        commitJifenUserBehavior(newsId);

        // The analytics tracker exists only when the config turns it on; shareShow and the praise
        // path check it for null before use.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            String uid = (String) commonParams.get("uid");
            analyticsTracker = AnalyticsTracker.getInstance(mContext);
            analyticsTracker.setPageInfo(uid, "", "", "", newsId + "", getShareUrl(),
                    readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analyticsTracker.onEnter();
        }

        markReadStatus(newsId);
        // The intent's comment count is shown unformatted, while getObraRexCount later shows the
        // server count through StringUtils.formatCount.
        if (countComment > 0) {
            commentNumTV.setText(countComment + "");
        }
    }


    @Override
    protected void initView() {
        // The check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (DeviceUtils.isStatusBarImmersive()) {
            // With an immersive status bar the placeholder view takes the status bar height so
            // content starts below it.
            android.view.ViewGroup.LayoutParams localLayoutParams = status_bar_view.getLayoutParams();
            localLayoutParams.height = readApp.staBarHeight;
            status_bar_view.setLayoutParams(localLayoutParams);
        }

        layoutDetailDownloadImage.setVisibility(View.GONE);
        viewStartTime = System.currentTimeMillis() / 1000l;
        detailPresenter = new ImageDetailPresenter(this);
        try {
            // The server theme colour replaces the local one when present; any exception while
            // reading the config is printed and the local colour stays.
            String tmpColor = readApp.configresponse.theme.themeColor;
            if (tmpColor != null)
                themeData.themeColor = tmpColor;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the toolbar pinned to the top a back arrow is shown there; from_activity then hides
        // the bottom back link, while other sources hide the whole bottom bar.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            img_left_navagation_back.setVisibility(View.VISIBLE);
            if ("from_activity".equals(fromType)) {
                llDetailBack.setVisibility(View.GONE);
            } else {
                llDetailBottom.setVisibility(View.GONE);
            }
        } else {
            img_left_navagation_back.setVisibility(View.GONE);
            llDetailBack.setVisibility(View.VISIBLE);
        }

        // The comment and share buttons get the same state drawables as praise: the plain icon
        // plus a copy tinted with dialogColor.
        Bitmap commentBitmapOne = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        commentBitmapOne = BitmapUtils.tintBitmap(commentBitmapOne, dialogColor);
        BitmapDrawable dableImge = new BitmapDrawable(commentBitmapOne);
        imgBtnCommentPublish.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), dableImge, dableImge, dableImge));

        Bitmap shareBitmapOne = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        shareBitmapOne = BitmapUtils.tintBitmap(shareBitmapOne, dialogColor);
        BitmapDrawable dableImge2 = new BitmapDrawable(shareBitmapOne);
        imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), dableImge2, dableImge2, dableImge2));

        tvImgDetailTitleAd.setTextColor(dialogColor);

    }

    @OnClick({2131297883, 2131298108, 2131297571, 2131297538, 2131297539, 2131297558, 2131297559, 2131297544,
            2131297540, 2131297541, 2131297543})
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped before any action.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.img_btn_commont_viewer:
                // A logged-out user without permission to comment while logged out is sent to
                // login with the detail and redirect flags; anyone else opens the comment list.
                if (getAccountInfo() == null && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    Bundle oKBundle0 = new Bundle();
                    oKBundle0.putBoolean("isdetail", true);
                    oKBundle0.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper2(this, mContext, oKBundle0);
                } else {
                    goComment();
                }
                break;
            case R.id.img_btn_comment_publish:// 点评
                intent = new Intent();
                if (UserAccountManager.loggedIn || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    // A logged-in account with a positive uType and no mobile number must bind a
                    // phone first when the config requires it; the comment editor opens only
                    // otherwise.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                            ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle oKBundle = new Bundle();
                        oKBundle.putBoolean("isBingPhone", true);
                        oKBundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(this, mContext, oKBundle, true);
                    } else {
                        intent.setClass(mContext, CommentActivity.class);
                        Bundle data = new Bundle();
                        data.putBoolean("isInput", true);
                        data.putInt("newsid", newsId);
                        data.putString("shareUrl", getShareUrl());
                        data.putString("topic", newsTitle);
                        data.putSerializable("Column", column);
                        data.putInt("sourceType", 0);
                        data.putInt("articleType", 1);
                        data.putString("columnFullName", columnFullName);
                        intent.putExtras(data);
                        startActivity(intent);
                    }
                } else {
                    Bundle oKBundle0 = new Bundle();
                    oKBundle0.putBoolean("isdetail", true);
                    oKBundle0.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper2(this, mContext, oKBundle0);
                }
                break;

            case R.id.img_btn_detail_collect: // 收藏
                collectOrCancel(true);
                break;

            case R.id.img_btn_detail_collect_cancle: // 取消收藏
                collectOrCancel(false);
                break;

            case R.id.img_btn_detail_share:
                shareShow();
                break;

            case R.id.img_btn_detail_photo_download_news: // 下载图片至本地
                // The image is saved straight away when no media permission is needed; otherwise
                // the download runs only after the privacy check and permission request return
                // allow.
                if (DeviceUtils.noMediaPermissionNeeded()) {
                    downloadImage();
                } else {
                    String msg = String.format(mContext.getResources().getString(R.string.permission_media_hint), "\u6668\u5149");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, msg, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean allow) {
                            if (allow)
                                downloadImage();
                        }
                    }, AppPaths.mediaPermissions());
                }
                break;

            case R.id.img_detail_praise:
            case R.id.img_detail_praise_cancle:
                togglePraise();
                break;

            case R.id.lldetail_back:
            case R.id.img_left_navagation_back:
                // Screens reached with fromGeTui set leave through fromGetuiFinish instead of a
                // plain finish; onKeyDown does the same for the back key.
                if (fromGeTui) {
                    fromGetuiFinish();
                } else {
                    this.finish();
                }
                break;
            case R.id.layout_error:
                // The retry on the error layout runs the whole of initData again, including the
                // read, credit and analytics reporting.
                initData();
                break;
            default:
                break;
        }
    }

    /*
     * 跳转至评论页面
     */
    private void goComment() {

        Intent intent = new Intent(mContext, CommentActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("isInput", false);
        data.putInt("newsid", newsId);
        data.putString("topic", newsTitle);
        data.putString("shareUrl", getShareUrl());
        data.putSerializable("Column", column);
        data.putInt("sourceType", 0);
        data.putInt("articleType", 1);
        data.putString("columnFullName", columnFullName);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Does nothing until detailResponse is set. The share dialog is built once and reused, so its
     * title, image and screenshot stay those of the first share; the image is share_pic when
     * passed, else the current page's URL.
     */
    public void shareShow() {
        if (detailResponse != null) {
            // When the mini-program share is enabled, the previous capture is released and
            // shareBitmap becomes the root view's drawing cache, which distroyWxBitmap later
            // recycles.
            if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));
                shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(),
                        Bitmap.Config.ARGB_8888);
                shareView = getWindow().getDecorView().getRootView();
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
                shareBitmap = shareView.getDrawingCache();
            }

            String shareUrl = getShareUrl();

            if (this.shareAlertDialog == null) {
                // The screenshot is cropped to its height minus the status bar height before
                // compression; with no capture the height passed is 0.
                this.shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, detailResponse.getTitle(), column != null ? column.columnId : -1, columnFullName, newsAbstract, "0", "0",
                        !StringUtils.isEmpty(sharePic) ? sharePic : currentImageUrl,
                        shareUrl, newsId + "", newsId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
                this.shareAlertDialog.showShareDialog(this, false, 4);
                this.shareAlertDialog.setTargetType("0");
                if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                    this.shareAlertDialog.removePosterItem();
                }
                this.shareAlertDialog.showDialog();
            } else {
                this.shareAlertDialog.showDialog();
            }

            if (analyticsTracker != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsTracker.onShare();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key on screens reached with fromGeTui is consumed here and leaves through
        // fromGetuiFinish.
        if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.ImageViewThemeDark;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /*
     * 下载当前显示的图片至本地
     */
    private void downloadImage() {
        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-downloadImage-imageUrl:" + currentImageUrl);
        if (currentImageUrl != null && !currentImageUrl.equals("")) {
            ToastUtils.show(getResources().getString(R.string.setting_down));
            ApiClient.getInstance().saveToMediaStore(this, true, currentImageUrl, null);
        }
    }

    @Override
    public void showError(String message) {
        setProgressVisible(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        // With the grey theme the error image is drawn with saturation 0, that is in greyscale.
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);//饱和度 0 为灰色
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(cmcf);
        }
    }

    public void showException(String message) {
    }

    /**
     * Hides all content and shows only the progress indicator, and sets the comment button from
     * the intent's countComment because server counts may not have arrived yet.
     */
    @Override
    public void showLoading() {
        setProgressVisible(View.VISIBLE);
        contentBotom.setVisibility(View.GONE);
        llDetailBottom.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutDetailDownloadImage.setVisibility(View.GONE);

        if (discussClosed == 1 || checkCloseAllComment()) {
            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            imgBtnCommentPublish.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && countComment > 0) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else commentNumTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {

    }

    /**
     * Unregisters first so no event reaches a view being torn down, then sends the closing show
     * statistic (true), the view-duration upload, cancels any pending call and detaches the
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analyticsTracker.onExit();
        }

        commitDataShowAnalysis(columnFullName, keywords, columnId + "", newsId + "", true, newsTitle, 4);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clientInfoUploader == null) {
                clientInfoUploader = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000l;
            // Times are in seconds: a start of 1000 and an end of 1060 give
            // "news_view_duration":"60".
            String params = "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}";
            clientInfoUploader.uploadIfAgreed("news_page_view", params);
        }

        if (null != call) {
            call.cancel();
            call = null;
        }
        if (null != this.detailPresenter) {
            detailPresenter.detach();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        pageScrollCount = 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /*
     * 底部图片收藏标签的显示
     */
    public void showCollectBtn(boolean show) {
        imgBtnDetailCollect.setVisibility(show ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(show ? View.VISIBLE : View.GONE);
        Bitmap collectBitmapOne = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        collectBitmapOne = BitmapUtils.tintBitmap(collectBitmapOne, dialogColor);
        BitmapDrawable dableImge = new BitmapDrawable(collectBitmapOne);
        imgBtnDetailCollectCancle.setBackgroundDrawable(dableImge);
    }

    /*
     * 底部图片点赞标签的显示
     */
    public void showPriseBtn(boolean show) {
        imgDetailPraise.setVisibility(show ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(show ? View.VISIBLE : View.GONE);
        Bitmap priseBitmapOne = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        priseBitmapOne = BitmapUtils.tintBitmap(priseBitmapOne, dialogColor);
        BitmapDrawable dableImge = new BitmapDrawable(priseBitmapOne);
        imgDetailPraiseCancle.setBackgroundDrawable(dableImge);
    }

    /**
     * Line limit restored for article titles; stays 20 until the pre-draw listener in
     * setupImagePager measures the real count.
     */
    private int titleMaxLines = 20;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.info("onPageScrolled", "" + (position + " : " + positionOffset + " : " + positionOffsetPixels));
        if (null != imageList && position == imageList.size() - 1) {//到达最后一张了
            // pageScrollCount counts onPageScrolled callbacks while the last page is showing, not
            // finished swipes. One drag on the last page fires many callbacks, so the threshold of
            // 3 can be passed within a single drag. CommentActivity is then started once, unless
            // discussion is closed, and the counter stays below 3 until this screen resumes.
            // Rebuilding the pager resets the counter to 0.
            if (pageScrollCount >= 3) {   //在最后一张继续滑动时，跳转到评论
                if (discussClosed != 1 && !checkCloseAllComment()) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    Bundle data = new Bundle();
                    data.putBoolean("isInput", false);
                    data.putInt("newsid", newsId);
                    data.putString("shareUrl", getShareUrl());
                    data.putString("topic", newsTitle);
                    data.putSerializable("Column", column);
                    data.putInt("sourceType", 0);
                    data.putInt("articleType", 1);
                    intent.putExtras(data);
                    startActivity(intent);
                    pageScrollCount = Integer.MIN_VALUE;
                }
            }
            pageScrollCount++;
        }
        // Updated on every scroll callback, so during a drag it holds the left page's position;
        // setButtonBarInvisible reads it to find the tapped page.
        currentPage = position;
    }

    /**
     * Refreshes counter, caption and title for the selected page; an ad shows its subscript and a
     * one-line title, other pages the article title with the measured line limit.
     */
    @Override
    public void onPageSelected(int position) {
        tvPageHeade.setText((position + 1) + "/" + imageList.size());
        tvPageHeaderSingle.setText((position + 1) + "/");
        ImageViewDetailResponse.ImagesEntity imagesEntity = imageList.get(position);
        tvImgDetailContent.setText(imagesEntity.getSummary());

        if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
            tvImgDetailTitleAd.setVisibility(View.VISIBLE);
            tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
            tvImgDetailTitle.setText(imagesEntity.advTitle);
            tvImgDetailTitle.setMaxLines(1);
        } else {
            tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : defaultTitle);
            tvImgDetailTitleAd.setVisibility(View.GONE);
            tvImgDetailTitle.setMaxLines(titleMaxLines);
        }

        currentImageUrl = imageList.get(position).getImageUrl();
        textImageScrollview.scrollTo(1, 1);

        if (currentImageUrl != null && !currentImageUrl.equals("")) {
            // URLs containing ".svg" in either case make the download button invisible; an empty
            // URL leaves the button as it was.
            if (currentImageUrl.contains(".svg") || currentImageUrl.contains(".SVG")) {
                imgBtnDetailPhotoDownload.setVisibility(View.INVISIBLE);
            } else {
                imgBtnDetailPhotoDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Position from the last onPageScrolled callback; 0 until the first scroll.
     */
    private int currentPage = 0;

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.info("onPageScrollStateChanged", state + " :  : ");
    }

    /**
     * On an ad page with a title, a tap opens the ad's target and the chrome stays as it is. On
     * any other page it toggles title, caption, counter and bottom bar against the download bar
     * with slide animations.
     */
    public void setButtonBarInvisible() {
        Logger.verbose("imageType:", "" + currentPage);
        if (imageList.size() > currentPage && imageList.get(currentPage).imageType == 1 && StringUtils.isNotEmpty(imageList.get(currentPage).advTitle)) {
            // 点击广告详情跳转
            ImageViewDetailResponse.ImagesEntity entity = imageList.get(currentPage);
            Logger.verbose("imageType:", entity.advTitle);
            {
                if (!ClickUtils.isFastClick()) {
                    String link = entity.contentUrl;
                    int mClickLinkType = entity.adLinkType;
                    // Link type 1 opens the ad's own link; type 2 builds an in-app target from
                    // ids; any other type does nothing.
                    if (mClickLinkType == 1) {       // 原链接
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("news_title", entity.advTitle);
                        // 稿件Type为8 区分广告
                        bundle.putString("article_type", "8");
                        bundle.putInt("news_id", entity.advID);
                        String imgUrl = entity.getImageUrl();
                        String share_pic = entity.getSharePic();
                        bundle.putString("leftImageUrl", imgUrl);
                        bundle.putString("share_pic", share_pic);
                        intent.putExtras(bundle);
                        // 如果是兑吧链接进行特殊处理
                        if (link != null && link.toLowerCase() != null && link.contains("duiba")) {
                            Account account = ReaderApplication.getInstace().getAccountInfo();
                            if (account != null) {
                                String uid = String.valueOf(account.getUid());
                                link = link + "&uid=" + uid;
                            }
                            intent.putExtra("url", link);
                            Logger.info("duiba url", link);
                            intent.setClass(mContext, CreditActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            if (!StringUtils.isEmpty(link)) {
                                intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    } else if (mClickLinkType == 2) {// 站内应用拼接链接
                        int article_type = entity.adArticleType;
                        int articleLinkID = entity.articleLinkID;
                        int articleID = entity.articleID;
                        String title = entity.advTitle;

                        Bundle bundle = new Bundle();
                        // The id uses articleLinkID for article types 6 and 3, and aid uses it for
                        // type 20; otherwise both use articleID. Example: type 20, articleLinkID
                        // 7, articleID 9 gives id 9 and aid 7.
                        int linkId = article_type == 6 || article_type == 3 ? articleLinkID : articleID;
                        bundle.putInt("id", linkId);// 稿件ID
                        linkId = article_type == 20 ? articleLinkID : articleID;
                        bundle.putInt("aid", linkId);//文章ID
                        bundle.putString("ti", title);
                        bundle.putInt("ty", article_type);
                        bundle.putString("link", link);
                        Intent intent = getActivityFromLinkType(bundle);
                        if (null != intent) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else {
            // Animations are rebuilt and running ones cleared before each toggle, so a fast second
            // tap starts from a clean state.
            initAnimations();
            tvPageHeade.clearAnimation();
            contentBotom.clearAnimation();
            layoutDetailDownloadImage.clearAnimation();
            textImageScrollview.clearAnimation();

            // Hiding the chrome reveals the download bar and checks the current URL again so SVG
            // images get no download button.
            if (toolbarVisible) {
                tvPageHeade.setVisibility(View.GONE);
                textImageScrollview.setVisibility(View.INVISIBLE);
                contentBotom.setVisibility(View.GONE);
                llDetailBottom.setVisibility(View.GONE);
                layoutDetailDownloadImage.setVisibility(View.VISIBLE);
                if (currentImageUrl != null && !currentImageUrl.equals("")) {
                    if (currentImageUrl.contains(".svg") || currentImageUrl.contains(".SVG")) {
                        imgBtnDetailPhotoDownload.setVisibility(View.INVISIBLE);
                    } else {
                        imgBtnDetailPhotoDownload.setVisibility(View.VISIBLE);
                    }
                }

                toolbarVisible = false;

                contentBotom.setAnimation(animBottomOut);
                layoutDetailDownloadImage.setAnimation(animBottomIn);
                textImageScrollview.setAnimation(animBottomOut);
                tvPageHeade.setAnimation(animTopOut);
            } else {
                tvPageHeade.setVisibility(View.VISIBLE);
                textImageScrollview.setVisibility(View.VISIBLE);
                contentBotom.setVisibility(View.VISIBLE);
                if ("from_activity".equals(fromType)) {
                    llDetailBottom.setVisibility(View.VISIBLE);
                } else {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                        llDetailBottom.setVisibility(View.GONE);
                    } else {
                        llDetailBottom.setVisibility(View.VISIBLE);
                    }
                }
                layoutDetailDownloadImage.setVisibility(View.GONE);

                toolbarVisible = true;
                contentBotom.setAnimation(animBottomIn);
                layoutDetailDownloadImage.setAnimation(animBottomOut);
                textImageScrollview.setAnimation(animBottomIn);
                tvPageHeade.setAnimation(animTopIn);
            }
        }
    }

    /**
     * Each animation slides its view by its own height over 300 ms: top views enter from -1 and
     * leave to -1, bottom views enter from +1 and leave to +1.
     */
    private void initAnimations() {
        animTopIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animTopIn.setDuration(300);
        animTopOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F);
        animTopOut.setDuration(300);
        animBottomIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animBottomIn.setDuration(300);
        animBottomOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        animBottomOut.setDuration(300);
    }

    /**
     * Creates one ImageViewerFragment per entry of imageList, passing the entity as the
     * "imgEntity" argument.
     */
    private class ImagePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public ImagePagerAdapter() {
            super(ImageViewActivity.this.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Fragment imageFragment = new ImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("imgEntity", (Serializable) imageList.get(position));
            imageFragment.setArguments(bundle);
            return imageFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning -2 (PagerAdapter.POSITION_NONE) for added fragments makes the pager drop
            // and recreate them when data changes.
            if (((Fragment) object).isAdded()) {
                return -2;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public int getCount() {
            return imageList.size();
        }
    }

    /**
     * The application object doubles as the shared ThemeData holding theme colour and grey mode.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * The indicator is tinted grey in grey mode and with the theme colour otherwise; when no theme
     * colour is set the whole call, visibility included, is skipped. An unparsable colour makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public void setProgressVisible(int visible) {
        if (null != themeData) {
            String themeColor = themeData.themeColor;
            if (null != themeColor) {
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
                }
                contentInitProgressbar.setVisibility(visible);
            }
        }
    }

    @BindView(R.id.image_viewpager)
    ImageViewPager imageViewpager;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    @BindView(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @BindView(R.id.img_left_navagation_back) // 返回
            ImageView img_left_navagation_back;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.comment_parent_layout)
    LinearLayout comment_parent_layout;
    @BindView(R.id.layout_praise)
    LinearLayout layout_praise;
    @BindView(R.id.blank_view1)
    View blank_view1;
    @BindView(R.id.blank_view2)
    View blank_view2;
    @BindView(R.id.collect_parent_layout)
    FrameLayout collect_parent_layout;


    @BindView(R.id.content_botom) // 图片描述区域
    LinearLayout contentBotom;
    @BindView(R.id.img_btn_detail_photo_download_news) // 保存到相册
            ImageButton imgBtnDetailPhotoDownload;
    @BindView(R.id.layout_detail_download_image) // 下载图片区域
            RelativeLayout layoutDetailDownloadImage;
    @BindView(R.id.img_btn_detail_share) // 底部的分享按钮
            ImageButton imgBtnDetailShare;
    @BindView(R.id.ll_detail_bottom) // 底部的分享，点评 收藏等区域
            LinearLayout llDetailBottom;
    @BindView(R.id.share_parent_layout)
    LinearLayout share_parent_layout;
    @BindView(R.id.layout_error)
    View layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;

    @BindView(R.id.img_btn_comment_publish) // 点评按钮，底部
            ImageButton imgBtnCommentPublish;

    @BindView(R.id.img_btn_commont_viewer) // 查看评论按钮，底部
            ImageButton imgBtnCommontViewer;

    @BindView(R.id.img_btn_detail_collect) // 收藏按钮
            ImageButton imgBtnDetailCollect;
    @BindView(R.id.img_btn_detail_collect_cancle) // 取消收藏
            ImageButton imgBtnDetailCollectCancle;

    @BindView(R.id.img_detail_praise) // 点赞
            ImageButton imgDetailPraise;
    @BindView(R.id.img_detail_praise_cancle) // 取消点赞
            ImageButton imgDetailPraiseCancle;
    @BindView(R.id.tv_detail_praise_num) // 点赞数
            TypefaceTextView tvDetailPraiseNum;
    @BindView(R.id.tv_detail_share_count_num) // 分享数
    public TextView tv_detail_share_count_num;
    @BindView(R.id.tv_detail_comment_num) // 评论数
    public TypefaceTextView commentNumTV;

    @BindView(R.id.tv_page_header) // 图集第几张
    TypefaceTextView tvPageHeade;
    @BindView(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;
    @BindView(R.id.tv_img_detail_content)
    TypefaceTextView tvImgDetailContent;
    @BindView(R.id.tv_img_detail_title_ad)
    TextView tvImgDetailTitleAd;
    @BindView(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @BindView(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @BindView(R.id.text_image_scrollview)
    ScrollView textImageScrollview;

    /**
     * 更新收藏的状态
     */
    private void refreshCollectState() {
        showCollectBtn(CollectStatusHelper.getInstance().isCollected(newsId + ""));
    }


    private String collectIcon = "";
    private int countShare = 0;

    private int countPraise;

    private boolean isPraised = false;

    private boolean fromGeTui;
    private String sharePic;

    /**
     * Source of the screen, compared with "from_activity", "from_epaper" and "from_event"; set
     * from the bundle or the sticky item.
     */
    private String fromType = "from_activity";
    /**
     * 1 means discussion is closed for this article; comment button and count are then hidden.
     */
    private int discussClosed = 0;

    /*
     * 点赞请求
     */
    private void togglePraise() {
        if (!isPraised) {
            EventReporter.getInstance().reportEvent("" + newsId, "0", "2", "0", new DataCallback() {
                @Override
                public void onFail(Object object) {
                    applyLocalPraise((EventResponse) object);
                }

                // 接口失败时在本地记录点赞
                private void applyLocalPraise(EventResponse response) {
                    isPraised = PriseManager.getInstance().savePrise(mContext, "" + newsId);
                    showPriseBtn(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    // The pre-increment changes countPraise as well: 4 becomes 5 and "5" is shown.
                    // The count is revealed only when thumbs are not closed.
                    tvDetailPraiseNum.setText("" + ++countPraise);
                    if (tvDetailPraiseNum.getVisibility() != View.VISIBLE && thumbsClosed != 1) {
                        tvDetailPraiseNum.setVisibility(View.VISIBLE);
                    }
                }

                private void handlePraiseResponse(EventResponse response) {
                    if (response != null && response.isSuccess()) {
                        try {
                            isPraised = PriseManager.getInstance().savePrise(mContext, "" + newsId);
                            ToastUtils.show(getResources().getString(R.string.prise_sucess));
                            int responseCount = response.getCountPraise();
                            // A server count of 0 is replaced by the local count plus one: with
                            // countPraise 4 a reply of 0 shows 5 and a reply of 12 shows 12;
                            // countPraise itself is left unchanged on this path.
                            int shownCount = responseCount == 0 ? countPraise + 1 : responseCount;
                            tvDetailPraiseNum.setText(StringUtils.formatCount(shownCount));
                            if (tvDetailPraiseNum.getVisibility() != View.VISIBLE) {
                                tvDetailPraiseNum.setVisibility(View.VISIBLE);
                            }
                            showPriseBtn(true);
                            ArticleDetail articleDetail = new ArticleDetail();
                            articleDetail.setSubtitle(newsTitle);
                            articleDetail.setColumnName(columnFullName);
                            articleDetail.setUrl(getShareUrl());
                            articleDetail.setCategory("" + newsId);
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifyPageView(articleDetail);
                            }
                            if (analyticsTracker != null) {
                                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                    analyticsTracker.onPraise();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception during the success handling falls back to the local
                            // praise path, so the praise is still recorded.
                            applyLocalPraise(null);
                        }
                    } else {
                        applyLocalPraise(null);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    handlePraiseResponse((EventResponse) object);
                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    private String fullNodeName;
    private int parentColumnId;

    private String contentUrl;
    /*
     * 分享链接，公共的
     */
    private String getShareUrl() {
        String url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_hyrb";
        return url;
    }

    /**
     * Page to open first, taken from the sticky item's count; values past the end fall back to 0
     * in getImageViewData.
     */
    private int startIndex = 0;

    /**
     * INVISIBLE keeps each item's space, so the bottom bar keeps its layout with the actions
     * hidden.
     */
    private void hideBottomViews() {
        comment_parent_layout.setVisibility(View.INVISIBLE);
        layout_praise.setVisibility(View.INVISIBLE);
        share_parent_layout.setVisibility(View.INVISIBLE);
        collect_parent_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Set from the response; 1 hides the share item or the praise item and its count in
     * getImageViewData.
     */
    private int shareClosed;
    private int thumbsClosed;

}
