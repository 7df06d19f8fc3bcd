/*
 * Feeds a ListView of topics in one of two fixed modes chosen at construction. In select mode each
 * row shows a title, marks the preselected topic and reports taps through OnTopicClickListener.
 * Otherwise each row is a normal or big-picture topic card with follow and participation counts
 * and a cover image. Its follow button goes through login checks to OnAttentionClickListener, and
 * tapping the row opens TopicDetailActivity. Rows come from the list stored under "topiclist" in
 * the extras map, and labels come from the config under "topicconfig", which getView reads again
 * on each call.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import cache.CacheManager;

public class TopicColumnListAdapter extends ThemedListAdapter {

    private Activity activity;
    private Context context;
    private boolean isSelectMode;
    private Drawable placeholderDrawable;
    /**
     * Values returned by getItemViewType; they pick the normal or the big-picture row layout.
     */
    private final int VIEW_TYPE_NORMAL = 0, VIEW_TYPE_BIG = 1;
    private ThemeData theme;
    public CacheManager prefs;
    /**
     * Compared with each row's getTopicID in select mode to decide which row shows the check mark.
     */
    private long selectedTopicId;

    private TopicListBean.ConfigBean topicConfig;
    /**
     * Starts empty, so getCount returns 0 when the constructor finds no list in extras.
     */
    private ArrayList dataList = new ArrayList();
    private HashMap extras = new HashMap();
    private boolean isLoading;
    private Column column;
    private OnAttentionClickListener onAttentionClickListener;
    private OnTopicClickListener onTopicClickListener;
    private String columnFullName;
    public int topicDetailType;

    /**
     * isSelectMode is set only here and has no setter, so every row of one adapter uses the same
     * holder kind; getView relies on this when it casts a recycled view's tag.
     */
    public TopicColumnListAdapter(Column column, boolean isSelectMode, long selectedTopicId, Activity activity, Context context, OnAttentionClickListener onAttentionClickListener, HashMap extras, String columnFullName, int topicDetailType) {
        theme = (ThemeData) ReaderApplication.applicationContext;
        prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.isLoading = false;
        this.column = column;
        this.activity = activity;
        this.context = context;
        this.isSelectMode = isSelectMode;
        this.selectedTopicId = selectedTopicId;
        this.topicDetailType = topicDetailType;
        this.onAttentionClickListener = onAttentionClickListener;
        this.extras = extras;
        // Both keys must be present: with only one of them, dataList stays empty and topicConfig
        // stays null. The list is taken by reference, so items the map's owner adds to it show up
        // on the next getCount.
        if (extras != null && extras.containsKey("topiclist") && extras.containsKey("topicconfig")) {
            dataList = (ArrayList) extras.get("topiclist");
            topicConfig = (TopicListBean.ConfigBean) extras.get("topicconfig");
        }
        this.columnFullName = columnFullName;
    }

    /**
     * Reads the cached JSON under "login" and passes it to Account.objectFromData. Returns null
     * when nothing is stored or the text is only whitespace. Each call reads and parses the JSON
     * again.
     */
    public Account getAccount() {
        String loginJson = prefs.getAsString("login");
        if (loginJson != null && !loginJson.trim().equals("")) {
            Account account = Account.objectFromData(loginJson);
            return account;
        }
        return null;
    }


    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListenerl) {
        this.onTopicClickListener = onTopicClickListenerl;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give the ListView separate recycle pools, so the convertView it passes to
        // getView has the layout for that position's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Select mode ignores isBigPic, so every select row is type 0 and they share one pool.
        if (isSelectMode)
            return 0;
        TopicListBean.ListBean item = (TopicListBean.ListBean) dataList.get(position);
        // Any non-zero isBigPic picks the big layout; a null item falls back to the normal one.
        if (item != null && item.getIsBigPic() != 0) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolderSelect selectHodeler = null;//选择话题页面
        final TopicListBean.ListBean item = (TopicListBean.ListBean) dataList.get(position);
        // Refreshed from extras on every call, so a new config put into the map changes the labels
        // of rows bound after that.
        topicConfig = (TopicListBean.ConfigBean) extras.get("topicconfig");
        int type = getItemViewType(position);

        // A recycled view carries its holder in the plain tag, and the cast matches the mode
        // because isSelectMode never changes within one adapter.
        if (convertView != null && convertView.getTag() != null) {
            if (isSelectMode) {
                selectHodeler = (ViewHolderSelect) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else {
            if (isSelectMode) {
                convertView = LayoutInflater.from(context).inflate(R.layout.topic_select_list_item_layout, parent, false);
                selectHodeler = new ViewHolderSelect(convertView);
                convertView.setTag(selectHodeler);
                convertView.setTag(R.id.WHAT_TYPE_TAG, type);
            } else {
                switch (type) {//0为普通样式; 1为大图样式
                    case VIEW_TYPE_NORMAL:
                        convertView = LayoutInflater.from(context).inflate(R.layout.topic_nomal_list_item, parent, false);
                        break;
                    case (VIEW_TYPE_BIG):
                        convertView = LayoutInflater.from(context).inflate(R.layout.topic_big_list_item, parent, false);
                        break;
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setTag(R.id.WHAT_TYPE_TAG, type);
            }
        }


        if (isSelectMode) {
            selectHodeler.title.setText(item.getTitle());
            // The older-version display setting gets larger title text: 17 instead of 15.
            if (ReaderApplication.getInstace().olderVersion) {
                selectHodeler.title.setTextSize(17);
            } else {
                selectHodeler.title.setTextSize(15);
            }
            if (selectedTopicId == item.getTopicID()) {
                selectHodeler.select_view.setVisibility(View.VISIBLE);
                // In the gray theme the check mark is colored with dialogColor.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    selectHodeler.select_view.setTextColor(dialogColor);
                }
            } else {
                selectHodeler.select_view.setVisibility(View.GONE);
            }
            // The listener field is read when the row is tapped, not when it is bound, so a
            // listener set later still receives taps on rows already shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopicClickListener != null) {
                        onTopicClickListener.onTopicClick(item.getTopicID(), item.getTitle());
                    }
                }
            });
        } else {
            // Only an isTop of exactly 1 shows the pinned badge, whose background is a rounded
            // rectangle with a 2dp radius in dialogColor.
            if (item.getIsTop() == 1) {
                holder.topicGZTop.setVisibility(View.VISIBLE);
                holder.topicGZTop.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 2), dialogColor, true, 0));
            } else {
                holder.topicGZTop.setVisibility(View.GONE);
            }

            //话题关注数量统计
            if (item.getInterestCount() > 9999) {
                // Counts above 9999 are capped in the text: 12000 followers shows "9999+" followed
                // by the label, while 42 shows "42" and the label. The label is the config's
                // attention text when that is non-empty, otherwise the topic_follow string.
                holder.topicGZtv.setText("9999+" + (topicConfig != null && topicConfig.getAttention() != null && !topicConfig.getAttention().equals("") ? topicConfig.getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            } else {
                holder.topicGZtv.setText(item.getInterestCount() + (topicConfig != null && topicConfig.getAttention() != null && !topicConfig.getAttention().equals("") ? topicConfig.getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            }
            //话题参与数量统计
            if (item.getTopicCount() > 9999) {
                // The participation count uses the same cap, with the config's participate text or
                // the topic_join string as its label.
                holder.topicCYtv.setText("9999+" + (topicConfig != null && topicConfig.getParticipate() != null && !topicConfig.getParticipate().equals("") ? topicConfig.getParticipate() : context.getResources().getString(R.string.topic_join)) + "");
            } else {
                holder.topicCYtv.setText(item.getTopicCount() + (topicConfig != null && topicConfig.getParticipate() != null && !topicConfig.getParticipate().equals("") ? topicConfig.getParticipate() : context.getResources().getString(R.string.topic_join)) + "");
            }
            if (item.getIsFollow() == 0) {//未关注
                // Unfollowed topics show "+" before the follow label. The button takes the theme
                // color, or the one-key grey color when themeGray is 1.
                holder.topicGZbtn.setText((topicConfig != null && topicConfig.getAttention() != null && !topicConfig.getAttention().equals("") ? ("+" + topicConfig.getAttention()) : ("+" + context.getResources().getString(R.string.topic_follow))) + "");
                holder.topicGZbtn.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
            } else {
                // Followed topics show the config's has-attention text when the config's attention
                // text is non-empty, otherwise the topic_followed string, in gray.
                holder.topicGZbtn.setText((topicConfig != null && topicConfig.getAttention() != null && !topicConfig.getAttention().equals("") ? topicConfig.getHasAttention() : context.getResources().getString(R.string.topic_followed)) + "");
                holder.topicGZbtn.setTextColor(context.getResources().getColor(R.color.gray_999999));
            }
            holder.topictitle.setText(item.getTitle());
            // The placeholder is rebuilt on each bind. The themed bitmap_md169.png under
            // AppPaths.basePath is used only when the theme names a placeholder image and that
            // file exists; otherwise the bundled holder_big_169 drawable is used.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.basePath + "/bitmap_md169.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.basePath + "/bitmap_md169.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
            if (!StringUtils.isEmpty(item.getImgUrl())) {
                // Appends an image processing query that asks for a 480 by 270 fill crop. URLs
                // ending in .gif or .GIF leave out the trailing webp format step.
                Glide.with(context).load(
                        item.getImgUrl() +
                                (item.getImgUrl() != null &&
                                        (item.getImgUrl().endsWith(".gif") || item.getImgUrl().endsWith(".GIF"))
                                        ? "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1"
                                        : "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp"))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable).into(holder.topicUrl);
                // The grayscale filter goes on the image view right after the load starts, when
                // themeGray is 1.
                if (theme.themeGray == 1)
                    GrayscaleUtils.setGray(holder.topicUrl);
            } else {
                // With no image URL the row shows the placeholder directly, which replaces any
                // image left in a recycled view.
                holder.topicUrl.setImageDrawable(placeholderDrawable);
            }
            holder.topicGZbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in user whose account has a uType above 0 but no mobile number is
                    // sent to phone binding when the app config requires a bound phone. In that
                    // case no follow request is sent.
                    if (UserAccountManager.loggedIn) {
                        if (getAccount() != null && getAccount().getuType() > 0 && StringUtils.isEmpty(getAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBingPhone", true);
                            b.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(activity, context, b, true);
                        } else {
                            if (onAttentionClickListener != null) {
                                // isAdd is 1 to follow an unfollowed topic and 0 to unfollow a
                                // followed one; the adapter does not change isFollow itself.
                                if (item.getIsFollow() == 0) {
                                    onAttentionClickListener.onAttentionClick(item.getTopicID(), 1);
                                } else {
                                    onAttentionClickListener.onAttentionClick(item.getTopicID(), 0);
                                }
                            }
                        }
                    } else {
                        // Logged-out users get the login flow, with the detail and topic-login
                        // flags, instead of a follow request.
                        Bundle loginArgs = new Bundle();
                        loginArgs.putBoolean("isdetail", true);
                        loginArgs.putBoolean("isTopicLogin", true);
                        new OneKeyLoginHelper2(activity, context, loginArgs);
                    }
                }
            });


            // Built at bind time from the row's values; news_id and discussID both carry the topic
            // id.
            Bundle bundleDetail = new Bundle();
            bundleDetail.putString("news_title", item.getTitle());
            bundleDetail.putInt("news_id", item.getTopicID());
            bundleDetail.putInt("discussID", item.getTopicID());
            bundleDetail.putInt("topicDetailType", topicDetailType);
            bundleDetail.putString("columnFullName", columnFullName);
            bundleDetail.putString("imageTopPathUrl", item.getImgUrl());
            convertView.setOnClickListener(new TopicColumnListAdapter.TopicDetailClickListener(holder.topicUrl, bundleDetail));


        }

        return convertView;
    }

    public interface OnAttentionClickListener {
        /**
         * isAdd is 1 to ask to follow the topic id and 0 to stop following it.
         */
        void onAttentionClick(int id, int isAdd);
    }

    public interface OnTopicClickListener {
        /**
         * Receives the tapped topic's id and title in select mode.
         */
        void onTopicClick(int id, String title);
    }


    /**
     * Holds the eight views of a normal or big-picture row; both layouts must contain every bound
     * id, or ButterKnife.bind fails.
     */
    static class ViewHolder {
        @BindView(R.id.topic_item_tv_gz)
        TextView topicGZtv;
        @BindView(R.id.topic_item_tv_top)
        TextView topicGZTop;
        @BindView(R.id.topic_item_tv_cy)
        TextView topicCYtv;
        @BindView(R.id.topic_item_btn_gz)
        TextView topicGZbtn;
        @BindView(R.id.topic_item_tv_title)
        TextView topictitle;
        @BindView(R.id.topic_item_iv)
        ImageView topicUrl;
        @BindView(R.id.topic_item_rfl)
        RatioFrameLayout topicFramLayout;
        @BindView(R.id.topic_item_view)
        View topicView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the title and check-mark views of a select-mode row.
     */
    static class ViewHolderSelect {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.select_view)
        TextView select_view;

        ViewHolderSelect(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens TopicDetailActivity for one row. When the adapter has a column, it is added to the
     * bundle at click time, and the same bundle is reused on every click.
     */
    public class TopicDetailClickListener implements View.OnClickListener {
        ImageView imageView;
        Bundle bundle;

        public TopicDetailClickListener(ImageView imageView, Bundle bundle) {
            this.imageView = imageView;
            this.bundle = bundle;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            if (TopicColumnListAdapter.this.column != null) {
                bundle.putSerializable("column", column);
            }
            intent.putExtras(bundle);
            if (DeviceUtils.isSupported()) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }


}
