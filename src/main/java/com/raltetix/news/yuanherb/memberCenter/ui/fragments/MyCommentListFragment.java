/*
 * Shows the current user's comments in a paged list and opens the commented content when a row is
 * tapped. A presenter created in initView fetches pages; showNewData replaces the shared dataList
 * on refresh, and showPaperList appends to it on load-more. Each of them records the last item's
 * comment id as the cursor that onMyGetBootom passes to the next loadMore. pageType, read from the
 * fragment arguments, picks the row layout, the text and background styles and which parts of a
 * row are clickable. onItemClick picks a destination screen from the entity's source, its
 * articleType, the tapped part and pageType.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusQuestionDetailActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.memberCenter.beans.MyComment;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.political.ui.LinkPoliticalDetailActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.socialHub.SocialDynamicActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import app.account.MyCommentPresenter;
import callback.PaperApi;
import logging.GrayscaleUtils;
import logging.Logger;
import toast.ToastUtils;
import register.view.PaperListView;
import norredor.NorreDorHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts both as the view the presenter reports to and as the load listener that initView binds to
 * the list.
 */
public class MyCommentListFragment extends BaseFragment implements PaperListView, BaseFragment.BaseView {

    @BindView(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;


    private static String TAG = MyCommentListFragment.class.getSimpleName();

    /**
     * Comment id of the last row received, sent with loadMore as the paging cursor;
     * pull-to-refresh resets it to 0.
     */
    int lastCommentId = 0;

    private MyCommentAdapter adapter;

    private MyCommentPresenter presenter = null;

    /**
     * Rows drawn by the adapter; onItemClick reads them by the adapter position, so both must
     * refer to the same list.
     */
    private ArrayList dataList = new ArrayList<>();

    private ThemeData themeData;

    /**
     * Read from the "pageType" argument; the code branches on 0 (plain comment layout, current
     * user's avatar) and 1 (layout with a history block, each commenter's avatar, extra click
     * targets).
     */
    private int pageType;

    public MyCommentListFragment() {
        super();
        // Gray mode and theme color are read from the application object, cast to ThemeData.
        themeData = (ThemeData) ReaderApplication.applicationContext;
    }

    @Override
    protected void readPageType(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives 0, and a null bundle leaves the field at its default of 0.
            pageType = bundle.getInt("pageType", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment;
    }

    /**
     * Renders one comment row per entity, with the layout and bindings chosen by the enclosing
     * fragment's pageType.
     */
    class MyCommentAdapter extends BaseAdapter {

        /**
         * Held by reference, so rows appended to this same list appear after notifyDataSetChanged.
         */
        private ArrayList data;

        public MyCommentAdapter(ArrayList data) {
            this.data = data;
        }

        public void setData(ArrayList data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                // The layout is chosen only when inflating, and the holder is stored as the tag so
                // a recycled view skips inflation and view lookups.
                int resoure = (pageType == 0) ? R.layout.mycomment_listview_item : R.layout.recover_mycomment_listview_item;
                convertView = LayoutInflater.from(context).inflate(resoure, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rows are cast to MyComment.ListEntity; a null row skips all binding below.
            final MyComment.ListEntity entity = (MyComment.ListEntity) data.get(position);
            if (entity != null) {
                String format_time = DateUtils.formatDate(entity.getCreateTime());
                String userName = entity.getUserName();
                viewHolder.textNewcommentAuthor.setText(userName);

                // pageType 0 shows the comment itself; otherwise the setting_comment string is
                // prefixed to the original content, and the comment text goes into the history
                // block further down.
                viewHolder.mycommentContent.setText((pageType == 0) ? entity.getContent() : (getResources().getString(R.string.setting_comment) + entity.getOriginalContent()));

                if (pageType == 0) {
                    // On pageType 0 the background changes only in dark mode and otherwise stays
                    // as the layout defines it.
                    if (appConfig.isDarkMode) {
                        viewHolder.mycommentRelateArticle.setBackground(context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));
                    }
                } else {
                    // Rounded background with a 4 dp radius, in the dark item color or white
                    // depending on dark mode.
                    GradientDrawable drawableBg = DrawableUtils.createGradientDrawable(DensityUtils.dpToPx(context, 4), getResources().getColor(appConfig.isDarkMode ? R.color.item_bg_color_dark : R.color.white), true, 1);
                    viewHolder.mycommentRelateArticle.setBackground(drawableBg);
                }

                if (pageType == 0) {
                    viewHolder.mycommentRelateArticle.setText(getResources().getString(R.string.setting_yuanwen) + entity.getTopic());
                } else {
                    // The prefix defaults to the setting_yuanwen string and is replaced by article
                    // type: 103 and 101/102 get fixed labels, and 12/23 get the configured social
                    // module name plus a colon, or a fixed label when that name is empty. For
                    // example, type 12 with a module name "Circle" shows "Circle：" followed by the
                    // topic.
                    String headTitle = getResources().getString(R.string.setting_yuanwen);
                    if (entity.getArticleType() == 103) {
                        headTitle = "话题：";
                    } else if (entity.getArticleType() == 102 || entity.getArticleType() == 101) {
                        headTitle = "问答：";
                    } else if (entity.getArticleType() == 12 || entity.getArticleType() == 23) {
                        headTitle = StringUtils.isEmpty(appConfig.socialModuleName) ? "社圈：" : appConfig.socialModuleName + "：";
                    }
                    viewHolder.mycommentRelateArticle.setText(headTitle + entity.getTopic());
                }
                viewHolder.mycommentTime.setText(format_time);
                // Only pageType 0 recolors the author name: grey in gray mode, otherwise the
                // parsed theme color string.
                if (pageType == 0) {
                    if (themeData.themeGray == 1)
                        viewHolder.textNewcommentAuthor.setTextColor(getResources().getColor(R.color.one_key_grey));
                    else
                        viewHolder.textNewcommentAuthor.setTextColor(Color.parseColor(themeData.themeColor));
                }
                // A userID of -1 shows the placeholder avatar. Otherwise pageType 0 loads the
                // current user's face URL and other pages load the commenter's. The query asks the
                // image service for a 160x160 fill resize, and webp conversion is appended unless
                // the URL ends in .gif or .GIF.
                if (entity.getUserID() != -1) {
                    String photoURL = (pageType == 0) ? user.getFaceUrl() : entity.getFaceUrl();
                    Glide.with(context).load(photoURL + ((photoURL != null && (photoURL.endsWith(".gif") || photoURL.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).placeholder(R.drawable.sub_normal_icon11).into(viewHolder.mycommentUserPhoto);
                    if (themeData.themeGray == 1)
                        GrayscaleUtils.applyGrayscale(viewHolder.mycommentUserPhoto);
                } else {
                    viewHolder.mycommentUserPhoto.setImageResource(R.drawable.sub_normal_icon11);
                }
                // The listener is set again on every bind, so a recycled row opens the profile of
                // its current entity; ids of 0 or below open nothing.
                viewHolder.mycommentUserPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.getUserID() > 0) {
                            NorreDorHelper.openSocialUser(context, "" + entity.getUserID(), 4, 0);
                        }
                    }
                });

                //添加历史评论布局
                if (pageType == 1) {
                    // hisContent exists only when the holder was built with pageType 1, hence the
                    // null check.
                    if (viewHolder.hisContent != null)
                        viewHolder.hisContent.setText(entity.getContent());
                }
                // Whole-row tap sends target 0 on pageType 0 and target 1 on other pages.
                viewHolder.parent_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position, viewHolder.parent_layout, pageType == 0 ? 0 : 1);
                    }
                });
                // On pageType 1 the history block and the comment text send target 1, and the
                // related-article line sends target 0. onItemClick uses this to open a different
                // screen for source 11, type 23, 101/102 and 103.
                if (pageType == 1) {
                    viewHolder.hisLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(position, viewHolder.hisLayout, 1);
                        }
                    });
                    viewHolder.mycommentContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(position, viewHolder.mycommentContent, 1);
                        }
                    });
                    viewHolder.mycommentRelateArticle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(position, viewHolder.mycommentRelateArticle, 0);
                        }
                    });
                }
            }
            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.mycomment_user_photo)
            CircleImageView mycommentUserPhoto;
            @BindView(R.id.text_newcomment_author)
            TypefaceTextViewInCircle textNewcommentAuthor;
            @BindView(R.id.mycomment_time)
            TextView mycommentTime;
            @BindView(R.id.mycomment_content)
            TextView mycommentContent;
            @BindView(R.id.mycomment_relate_article)
            TextView mycommentRelateArticle;
            @BindView(R.id.comment_bottom_divider)
            View commentBottomDivider;
            @BindView(R.id.parent_layout)
            View parent_layout;
            /**
             * Not bound by ButterKnife: looked up only when pageType is 1 and left null otherwise.
             */
            TextView hisContent;
            LinearLayout hisLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                if (pageType == 1) {
                    hisContent = view.findViewById(R.id.his_content);
                    hisLayout = view.findViewById(R.id.his_layout);
                }
            }
        }
    }

    /**
     * Routes a tap on row position to a detail screen, and positions at or past the end of
     * dataList are ignored. clickTarget is 0 for the related-article line or a whole-row tap on
     * pageType 0, and 1 for the comment parts.
     */
    public void onItemClick(final int position, View view, int clickTarget) {

        if (position < dataList.size()) {
            MyComment.ListEntity entity = (MyComment.ListEntity) dataList.get(position);
            // A null row is replaced by an empty entity so the getters below can be called on it.
            if (entity == null) {
                entity = new MyComment.ListEntity();
            }
            int source = entity.getSource();
            int articleType = entity.getArticleType();
            // Source 11 or type 23 always returns here. On pageType 1 with target 0, the host
            // BaseActivity builds the intent from a bundle with ty 301 and the entity's link id;
            // any other tap opens SocialDynamicActivity for the article id with isPrev "1". The
            // cast requires the host activity to be a BaseActivity.
            if (source == 11 || articleType == 23) {
                if (clickTarget == 0 && pageType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ty", 301);
                    bundle.putString("ti", "");
                    bundle.putInt("aid", entity.getLinkID());
                    Intent activityIntent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                    // The resolver may return null, and then nothing opens.
                    if (activityIntent != null)
                        startActivity(activityIntent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, SocialDynamicActivity.class);
                    intent.putExtra("isPrev", "1");
                    intent.putExtra("id", "" + entity.getArticleID());
                    startActivity(intent);
                }
                return;
            }


            // Each remaining type maps to one opener, and types not listed here (for example 3)
            // open nothing.
            if (articleType == 1) {//跳转到图文详情页
                openImageDetail((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 6) {//直播
                openLivingDetail((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 0 || articleType == 7) {//文章直接打开
                openNewsDetail((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 2) {//视频
                openOriginalVideo((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 21) {//秒拍视频
                openSmallVideo((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 4 || articleType == 8) {//外链
                // The type is passed on as a string, so type 8 becomes "8".
                openLinkDetail((MyComment.ListEntity) dataList.get(position), articleType + "");
            } else if (articleType == 103) {//话题
                // The resolver path runs only when pageType is not 0 and the target is not 1,
                // which means the related-article tap on pageType 1. It passes ty 103, the link
                // id, isAskPlus 1 and topicDetailType 2; any other tap opens the discussion detail
                // by article id.
                if (pageType != 0 && clickTarget != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ty", articleType);
                    bundle.putString("topicTitle", "");
                    bundle.putString("ti", "");
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("aid", entity.getLinkID());
                    bundle.putInt("topicDetailType", 2);
                    Intent activityIntent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                    if (activityIntent != null)
                        startActivity(activityIntent);
                } else {
                    openTopicDetail((MyComment.ListEntity) dataList.get(position));
                }
            } else if (articleType == 101 || articleType == 102) {
                // Same split as type 103: the related-article tap on pageType 1 goes through the
                // resolver with ty set to the type itself, and any other tap opens the question
                // detail.
                if (clickTarget == 0 && pageType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ty", articleType);
                    bundle.putString("ti", "");
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("aid", entity.getLinkID());
                    Intent activityIntent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                    if (activityIntent != null)
                        startActivity(activityIntent);
                } else {
                    openQuaneRioDetail((MyComment.ListEntity) dataList.get(position));
                }
            } else if (articleType == 16) {//政务
                openPoliticalDetail((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 99) {//电子报
                openEpaperDetail((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 22) {//音频
                openAudioDetail((MyComment.ListEntity) dataList.get(position));
            } else if (articleType == 20) {//活动
                openActivitesDetail((MyComment.ListEntity) dataList.get(position));
            }
        }
    }

    /**
     * Started through the host activity with FLAG_ACTIVITY_NEW_TASK, with the article id passed as
     * a string extra.
     */
    private void openActivitesDetail(MyComment.ListEntity entity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("activites_fileid", entity.getArticleID() + "");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ActivitesDetailsActivity.class);
        activity.startActivity(intent);
    }

    private void openAudioDetail(MyComment.ListEntity entity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", entity.getArticleID());
        bundle.putString("news_title", entity.getTopic());
        bundle.putBoolean("isLinkInto", true);
        // A null link id gives column "0"; link id 57 gives "57".
        bundle.putString("columnID", entity.getLinkID() != null ? (entity.getLinkID() + "") : "0");
        bundle.putInt("playingID", entity.getArticleID());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AudioDialogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The article is fetched first to get its contentUrl, and the detail screen opens from the
     * callback only after a successful response with a body.
     */
    private void openEpaperDetail(final MyComment.ListEntity entityParam) {
        PaperApi paperApi = PaperApi.getInstance();
        paperApi.getPaperArticle(entityParam.getArticleID() + "").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (null != response && response.isSuccessful() && response.body() != null && response.body().toString() != null) {
                    String rspStr = response.body().toString();
                    JSONObject json = null;
                    String contentUrl = "";
                    try {
                        // A body that is not valid JSON throws JSONException and nothing opens; a
                        // missing contentUrl key gives an empty string from optString.
                        json = new JSONObject(rspStr);
                        contentUrl = json.optString("contentUrl");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("news_id", entityParam.getArticleID());
                        bundle.putInt("column_id", 999999999);
                        bundle.putString("news_title", entityParam.getTopic());
                        bundle.putString("column_url", contentUrl);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                        activity.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a failed request no message is shown and nothing opens.
            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });

    }

    private void openPoliticalDetail(MyComment.ListEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", entity.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putBoolean("isMyPolitical", true);
        bundle.putString("news_title", entity.getTopic());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, LinkPoliticalDetailActivity.class);
        startActivity(intent);
    }

    private void openQuaneRioDetail(MyComment.ListEntity entity) {
        Intent intent = new Intent(context, QuaneRioPlusQuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("quanerio_title", entity.getTopic());
        bundle.putString("quanerio_question_qid", "" + entity.getArticleID());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openTopicDetail(MyComment.ListEntity entity) {
        Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topicTitle", entity.getTopic());
        bundle.putInt("discussID", entity.getArticleID());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openLivingDetail(MyComment.ListEntity entity) {
        // The live screen takes a serialized SeeLiving built from the article id, link id and
        // topic, with both ids converted to strings.
        SeeLiving living = new SeeLiving();
        living.fileId = "" + entity.getArticleID();
        living.linkID = "" + entity.getLinkID();
        living.title = entity.getTopic();

        Intent intent = new Intent(context, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", living);
        bundle.putBoolean("isMyComment", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void openSmallVideo(MyComment.ListEntity item) {

        Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
        Bundle bundle = new Bundle();
        ArrayList list = new ArrayList<>();

        // The player takes a list of string maps. The entity's fields become one map, with fileID
        // and title set from the article id and topic, and the list holds only this item, opened
        // at position 0.
        HashMap map = JsonHelper.objectToStringMap(item);
        map.put("fileID", item.getArticleID() + "");
        map.put("title", item.getTopic());

        list.add(map);
        bundle.putSerializable("dataMapList", list);
        bundle.putInt("currentPostion", 0);
        bundle.putString("aid", item.getArticleID() + "");
        bundle.putString("columnID", "0");

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void openNewsDetail(MyComment.ListEntity entity) {

        Bundle bundle = new Bundle();
        bundle.putInt("news_id", entity.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("news_title", entity.getTopic());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        startActivity(intent);
    }

    private void openOriginalVideo(MyComment.ListEntity item) {
        // The config flag picks the newer video detail screen; without it the video opens as an
        // ordinary news detail.
        if (appConfig.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", item.getArticleID());
            bundle.putInt("column_id", 0);
            bundle.putString("article_type", item.getArticleType() + "");
            bundle.putString("news_title", item.getTopic());
            bundle.putString("currentPos", "0");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, VideoDetailsActivity.class);
            activity.startActivity(intent);
        } else
            openNewsDetail(item);
    }

    private void openLinkDetail(MyComment.ListEntity entity, String articleTypeStr) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", entity.getArticleID());
        bundle.putString("article_type", articleTypeStr);
        bundle.putString("news_title", entity.getTopic());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        startActivity(intent);
    }

    private void openImageDetail(MyComment.ListEntity entity) {
        Bundle bundle = new Bundle();

        bundle.putInt("news_id", entity.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("news_title", entity.getTopic());

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void showPaperList(ArrayList list) {
        // Load-more path: a null or empty page changes nothing. Otherwise the cursor becomes the
        // page's last comment id, so a page ending with comment 4120 makes the next loadMore send
        // 4120.
        if (list != null && list.size() > 0 && !dataList.contains(list)) {
            dataList.addAll(list);
            lastCommentId = ((MyComment.ListEntity) list.get(list.size() - 1)).getCommentID();
            adapter.setData(dataList);
        }
        Logger.d(logTag, logTag + "-loadNextData-1：" + dataList.size());
    }

    @Override
    public void setRefreshing(boolean enable) {
        // hasMore gates onMyGetBootom, so false stops further page requests.
        hasMore = enable;
        setListRefreshing(lvMemberCenterMycomment, enable);
    }

    @Override
    protected void initView() {
        super.initView();

        // The fragment registers itself as the list's load listener.
        bindLoadListener(lvMemberCenterMycomment, this);
        if (themeData.themeGray == 1)
            lvMemberCenterMycomment.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        else
            lvMemberCenterMycomment.setLoadingColor(Color.parseColor(themeData.themeColor));
        // The adapter gets dataList itself, so appends in showPaperList go straight into the
        // adapter's list.
        adapter = new MyCommentAdapter(dataList);
        lvMemberCenterMycomment.setAdapter(adapter);

        // Without a user no presenter is created, and refresh and load-more then request nothing.
        if (user != null) {
            presenter = new MyCommentPresenter(context, appConfig, this, user.getUid() + "", pageType);
            presenter.onDestroy();
        }

    }

    @Override
    protected void onStartLoad() {
    }

    @Override
    protected void onStopLoad() {
    }

    @Override
    protected void onRefreshStart() {
    }

    @Override
    public void setRefreshState(boolean refreshing, boolean loadingMore) {
        this.refreshing = refreshing;
        // The list's loading animation starts only when refreshing and no load is already running;
        // loadingMore shows the footer's loading text and spinner.
        if (!this.loading && refreshing) {
            lvMemberCenterMycomment.startLoading();
        }
        if (loadingMore) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            loadMoreFooter.setProgressVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any request in flight and drops the presenter, so later list callbacks make no
        // requests.
        if (presenter != null) {
            presenter.cancelRequest();
            presenter = null;
        }
    }

    @Override
    public void onMyGetBootom() {
        // 上拉加载更多
        Logger.d(TAG, "isHashMore===" + hasMore);
        if (presenter != null) {
            // Passes the current row count and lastCommentId to the presenter; when offline or
            // with no more data it only stops the loading indicator.
            if (NetworkUtils.isNetworkConnected(context) && hasMore) {
                presenter.loadMore(dataList.size(), lastCommentId);
            } else {
                lvMemberCenterMycomment.stopLoading();
            }
        }
    }

    @Override
    public void onMyRefresh() {
        // 下拉获取最新
        lastCommentId = 0;
        if (presenter != null) {
            // Both arguments 0 request the first page, and the cursor was reset just before so the
            // old one is not reused.
            presenter.requestComments(0, 0);
        }

    }

    @Override
    public void showNewData(ArrayList list) {
        // Refresh path: a non-empty list becomes dataList itself and the adapter's data, so later
        // appends and onItemClick use that same list. A null or empty list shows the no-data text
        // and image and hides the list.
        if (list != null && list.size() > 0) {
            lastCommentId = ((MyComment.ListEntity) list.get(list.size() - 1)).getCommentID();
            dataList.clear();
            dataList = list;
            adapter.setData(list);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setText(getResources().getString(R.string.no_mycomment_data));
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
            lvMemberCenterMycomment.setVisibility(View.GONE);
            // In gray mode the no-data image is drawn with zero saturation.
            if (themeData.themeGray == 1) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter dataColorMatrix = new ColorMatrixColorFilter(colorMatrix);
                ivNoData.setColorFilter(dataColorMatrix);
            }

        }
        // Loading state is cleared in both branches so the list can refresh or page again.
        refreshing = false;
        lvMemberCenterMycomment.stopLoading();
        loading = false;
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected boolean useCache() {
        return true;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        // The spinner shows only while the base class's loading flag is set, tinted with
        // indicatorColor.
        if (loading) {
            contentInitProgressbar.setIndicatorColor(indicatorColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }
}
