/*
 * Shows a user's own or another author's contributions in a RecyclerView, one row per
 * AudioArticleBean. Each row uses one of three layouts (normal, big image, three images), in an
 * older or standard variant. A row shows the title, a formatted publish time, a review-status tag,
 * counters that config may hide, an audit note and, when listType is "2", an author header with a
 * follow button. Tapping a row either reopens an editable item in the publish screen after a mute
 * check or opens a video or news detail screen. A per-row menu dialog offers delete, edit, share
 * and withdraw, and server successes update items in place and redraw. In select mode the rows
 * show checkboxes whose checked file IDs live in selectedIds, kept in step with the fragment's
 * select-all and delete controls.
 */
package app.classtag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.creation.views.CreateBigItemHolder;
import com.raltetix.news.yuanherb.creation.views.CreateNormalItemHolder;
import com.raltetix.news.yuanherb.creation.views.CreatePic3ItemHolder;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivityOld;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.contribute.CreationPresenter;
import app.norredor.NorreDorPresenter2;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import norredor.NorreDorHelper;

public class CreationListAdapter extends RecyclerView.Adapter {
    /**
     * Rows to show; every element is cast to AudioArticleBean when bound. The constructor keeps
     * the caller's list by reference, so removals made here after a delete also change the
     * caller's list.
     */
    public ArrayList items;
    /**
     * The value "2" switches rows to author-header mode, which hides status, time and the more
     * button and shows the author and follow button instead.
     */
    private String listType;
    CreationListFragment fragment;
    /**
     * Flipped by toggleSelectMode. When true, rows show checkboxes and a row tap toggles its
     * checkbox instead of opening anything.
     */
    boolean selectMode = false;
    /**
     * "1" sends isSubList=true to the publish screen. The raw value is also passed as
     * isUserSubscribe to the news detail screen.
     */
    public String subListFlag;
    /**
     * Only the exact value "0" hides the more button; any other value, null included, leaves it
     * clickable.
     */
    private String showMoreFlag;
    /**
     * Read once at construction; it picks the *_older layout variants in onCreateViewHolder.
     */
    private boolean olderVersion;
    /**
     * Holds the file IDs (boxed ints) of checked rows, not adapter positions. Its size is compared
     * with items.size() to drive the select-all icon and toggleSelectAll.
     */
    public LinkedHashSet selectedIds = new LinkedHashSet();
    private int flag;
    private boolean darkMode;
    Context context;
    /**
     * 图片是否在左
     */
    public boolean imageLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
    //隐藏阅读数
    private boolean hideReadCount;
    //隐藏评论数
    private boolean hideDiscussCount;
    //隐藏点赞数
    private boolean hidePraiseCount;
    /**
     * The application object seen as ThemeData, where the global switches that hide the contribute
     * counters are read.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Counter hiding is worked out only when a fragment is given and it is not the column owner;
     * otherwise all three flags stay false and counts show. Each counter is hidden if its global
     * theme string equals "true", and the column's own setting is consulted only when the global
     * one is not "true" and the column exists. Example: the global praise string is "false" and
     * the column hides praise, so hidePraiseCount ends up true.
     */
    public CreationListAdapter(CreationListFragment fragment, String subListFlag, String listType, String showMoreFlag, ArrayList items, int flag, Context context) {
        this.fragment = fragment;
        this.subListFlag = subListFlag;
        this.listType = listType;
        this.showMoreFlag = showMoreFlag;
        this.items = items;
        this.flag = flag;
        this.context = context;
        // Both flags are copied once, so later changes on the application object don't reach an
        // adapter that already exists.
        olderVersion = ReaderApplication.getInstace().olderVersion;
        darkMode = ReaderApplication.getInstace().isDarkMode;
        if (fragment != null && !fragment.columnOwner) {
            hideReadCount = "true".equals(theme.isHideContributeReadCount);
            if (!hideReadCount && fragment.column != null) {
                hideReadCount = fragment.column.getIsHideContributeReadCount();
            }

            hideDiscussCount = "true".equals(theme.isHideContributeDisucssCount);
            if (!hideDiscussCount && fragment.column != null) {
                hideDiscussCount = fragment.column.getIsHideContributeDisucssCount();
            }

            hidePraiseCount = "true".equals(theme.isHideContributePraiseCount);
            if (!hidePraiseCount && fragment.column != null) {
                hidePraiseCount = fragment.column.getIsHideContributePraiseCount();
            }
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, String url, int placeholderRes) {
        // Crops into the view, with the given placeholder shown while loading. The gray filter is
        // applied right after the load starts whenever the app-wide gray mode is on.
        Glide.with(context).load(url)
                .placeholder(placeholderRes).centerCrop().into(imageView);
        if (ReaderApplication.getInstace().isOneKeyGray)
            GrayscaleUtils.applyGray(imageView);
    }

    /**
     * 审核提示
     */
    private void showAuditHint(TextView auditHint, boolean show, String text) {
        // When shown, the hint gets a light gray background with 2dp rounded corners; when hidden
        // it takes no layout space.
        if (show) {
            auditHint.setVisibility(View.VISIBLE);
            auditHint.setText(text);
            auditHint.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), Color.parseColor("#F6F6F6"), true, 0));
        } else {
            auditHint.setVisibility(View.GONE);
        }
    }

    private void bindCheckBox(CheckBox checkBox, int position) {
        // Outside select mode the box is removed from layout and nothing else is touched.
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (!selectMode) return;
        // The listener is cleared before setChecked so that restoring a recycled box's state can't
        // fire the previous row's listener and add or remove the wrong ID.
        checkBox.setOnCheckedChangeListener(null);
        // Every caller passes the bean's file ID here, so this lookup matches the IDs that
        // toggleSelectAll stores.
        if (selectedIds.contains(position)) {
            checkBox.setChecked(true);
            checkBox.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
        } else {
            checkBox.setChecked(false);
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
                    selectedIds.add(position);
                } else {
                    checkBox.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
                    selectedIds.remove(position);
                }
                // After each change the fragment shows the select-all icon when the checked count
                // equals the row count, and enables delete text when anything is checked. Example:
                // 3 rows, all 3 checked gives select-all true and delete enabled.
                if (fragment != null) {
                    fragment.setSelectAllIcon(selectedIds.size() == items.size());
                    fragment.setDeleteTextColor(selectedIds.size() > 0);
                }
            }
        });
    }

    private void bindMoreClick(ImageView more, final int position) {
        // A button that has been hidden is never made visible again on rebind.
        if ("0".equals(showMoreFlag)) more.setVisibility(View.GONE);
        else {
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(position);
                }
            });
        }
    }

    private void setStatusText(TextView status, String statusText, int textColor, Drawable bg) {
        // A draft label hides the tag. An empty label, as for a status other than 0, 1, 5 or 10,
        // still shows an empty tag with a transparent background.
        if (statusText.contains("草稿")) {
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
            status.setText(statusText);
            status.setTextColor(textColor);
            status.setBackground(bg);
        }
    }

    /**
     * Fills the author header of a row. After a follow or unfollow succeeds it calls itself again
     * with the same views, so the button redraws without a full list refresh.
     */
    final void bindFollow(int position, ImageView user_header, TextView nick_name, TextView user_publish_time, TextView follow_tv, RelativeLayout follow_layout, String timeDesc, DynamicSocialListBean.userInfoBean userInfo) {
        loadImage(user_header, userInfo.avatar, R.drawable.sub_normal_icon11);
        user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on first avatar tap and reused by every row afterwards.
                if (profileOpener == null) {
                    profileOpener = new NorreDorHelper();
                }
                profileOpener.openUserProfile(context, userInfo.uid, 4, 0);
            }
        });
        // A blank nickname shows the fixed label for a deregistered user.
        nick_name.setText(StringUtils.isBlank(userInfo.nickName) ? "注销用户" : userInfo.nickName);
        user_publish_time.setText("" + timeDesc);
        // The current user's uid is taken from the common request parameters. On the user's own
        // posts the follow button is INVISIBLE, so it still keeps its space in the layout.
        String uid = ApiUrls.buildCommonParams().get("uid");
        if (uid.equals(userInfo.uid)) {
            follow_layout.setVisibility(View.INVISIBLE);
        } else {
            follow_layout.setVisibility(View.VISIBLE);
            String isFollow = userInfo.isFollow;
            int followColor;
            // "0" means not followed: theme dialog color, the follow label and a tinted plus icon.
            // Any other value gives gray, the already-followed label and no icon.
            if ("0".equals(isFollow)) {
                followColor = ReaderApplication.getInstace().dialogColor;
            } else {
                followColor = context.getResources().getColor(R.color.gray_999999);
            }

            GradientDrawable followBg = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 20), followColor, false, DensityUtils.dip2px(context, 1));
            follow_tv.setTextColor(followColor);
            follow_tv.setText("0".equals(isFollow) ? "关注" : "已关注");
            follow_layout.setBackground(followBg);

            if ("0".equals(isFollow)) {
                // mutate() keeps the color filter from changing other users of the same drawable
                // resource.
                Drawable drawable = context.getResources().getDrawable(R.drawable.custom_column).mutate();
                // The icon is shrunk by 10dp in each dimension, or 12dp on special ROMs and
                // models. Explicit bounds are needed because setCompoundDrawables draws at the
                // drawable's bounds.
                int i = DensityUtils.dip2px(context, 10);
                if (DeviceUtils.isSpecialRom() || DeviceUtils.isSpecialModel()) {
                    i = DensityUtils.dip2px(context, 12);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - i, drawable.getMinimumHeight() - i);
                drawable.setColorFilter(new PorterDuffColorFilter(followColor, PorterDuff.Mode.SRC_IN));
                follow_tv.setCompoundDrawables(drawable, null, null, null);
            } else follow_tv.setCompoundDrawables(null, null, null, null);

            follow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in gets the one-key login flow and no request is
                    // sent.
                    if (!UserAccountManager.loggedIn) {
                        new OneKeyLoginHelper2((Activity) context, context, null);
                        return;
                    }
                    if (followHelper == null) {
                        followHelper = new NorreDorPresenter2(context);
                    }
                    // Whether to follow or unfollow comes from isFollow as captured when this row
                    // was bound.
                    followHelper.followUser(uid, userInfo.uid, "0".equals(isFollow) ? "follow" : "unfollow", new DataCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String value) {
                            // 更新关注状态
                            DynamicSocialListBean.userInfoBean itemUserInfo = ((AudioArticleBean) items.get(position)).getUserInfo();
                            // The stored flag is flipped against the item's current value ("0" to
                            // "1", anything else to "0") and then rebound, so label, color and
                            // icon switch together.
                            itemUserInfo.isFollow = "0".equals(itemUserInfo.isFollow) ? "1" : "0";
                            ((AudioArticleBean) items.get(position)).setUserInfo(itemUserInfo);
                            bindFollow(position, user_header, nick_name, user_publish_time, follow_tv, follow_layout, timeDesc, ((AudioArticleBean) items.get(position)).getUserInfo());
                        }

                        @Override
                        public void onFail(String value) {

                        }
                    });
                }
            });

        }

    }

    NorreDorPresenter2 followHelper;


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items == null) return 0;
        return items.size();
    }

    private NorreDorHelper profileOpener;

    @Override
    public int getItemViewType(int position) {
        int articleType = ((AudioArticleBean) items.get(position)).getArticleType();
        boolean isBigImg = ((AudioArticleBean) items.get(position)).getBigPic() == 1;
        boolean isTriple = ((AudioArticleBean) items.get(position)).getIsTripleGraph() == 1;
        // Big image is checked first, so a bean with both bigPic and isTripleGraph equal to 1 gets
        // type 1. Neither flag set gives type 0.
        if (isBigImg) return 1;
        if (isTriple) return 2;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its standard or older layout; any unknown type falls back to the
        // normal holder.
        if (viewType == 0) return new CreateNormalItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_normal_item_layout_older : R.layout.creation_list_normal_item_layout, null));
        if (viewType == 1) return new CreateBigItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_big_item_layout_older : R.layout.creation_list_big_item_layout, null));
        if (viewType == 2) return new CreatePic3ItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_pic3_item_layout_older : R.layout.creation_list_pic3_item_layout, null));
        return new CreateNormalItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_normal_item_layout_older : R.layout.creation_list_normal_item_layout, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AudioArticleBean bean = (AudioArticleBean) items.get(position);
        // A null entry returns before anything is bound or any listener is set.
        if (bean == null)
            return;

        int type = getItemViewType(position);
        String statusText = "";
        int statusTextColor = 0;
        int oBgColor = 0;
        int oBgStroke = 0;
        boolean oBgSolid = false;
        //标签背景

        DynamicSocialListBean.userInfoBean userInfo = bean.getUserInfo();
        // With the unified format on, strings containing 'T' and ending in 'Z' are parsed as UTC
        // and others as plain times, both in the configured pattern. With it off, a friendly
        // relative text is used. Null or empty times are left as they are.
        boolean timeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String fmt = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        String publishTime = bean.getPublishTime();
        if (publishTime != null && !publishTime.equals("")) {
            if (timeFormat) {
                if (publishTime.contains("T") && publishTime.endsWith("Z")) {
                    publishTime = DateUtils.formatUtcTime(publishTime, fmt);
                } else {
                    publishTime = DateUtils.formatTime(publishTime, fmt);
                }
            } else {
                publishTime = DateUtils.formatFriendlyTime(publishTime);
            }
        }

        // The ratio setting picks the placeholder and image ratio. Empty keeps ratio 1.3334 with
        // placeholder 0. "1.3334" gives the 4:3 holder. Any other value gives the 16:9 holder and
        // its parsed value, e.g. "1.7778" gives ratio 1.7778.
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        Float ratio = 1.3334f;
        int defaultImage = 0;//有些条目的图片使用默认图片，设为0，图片不发生变化
        if (StringUtils.isEmpty(leftImageShowNormalRatio)) {
            defaultImage = 0;
        } else if (StringUtils.isEmpty(leftImageShowNormalRatio) || "1.3334".equals(leftImageShowNormalRatio)) {
            defaultImage = R.drawable.holder_43;
        } else {
            defaultImage = R.drawable.holder_169;
            ratio = Float.valueOf(leftImageShowNormalRatio);
        }
        // The audit note is shown only when the bean carries a non-empty audit result.
        String auditable = "审核提醒：" + bean.getAuditResult();
        boolean showAuditResult = !StringUtils.isEmpty(bean.getAuditResult());

        // Status selects the tag. 0 (in review) is a gray outline with a 1dp stroke and gray text.
        // 1 (published) is solid theme color with white text. 5 (rejected) is solid gray with
        // white text. 10 (draft) gets a label that setStatusText hides. Other values give an empty
        // tag.
        if (bean.getStatus() == 0) {
            statusText = "审核中";
            oBgColor = context.getResources().getColor(R.color.gray_999999);
            statusTextColor = oBgColor;
            oBgStroke = DensityUtils.dip2px(context, 1);
        } else if (bean.getStatus() == 1) {
            statusText = "已发布";
            oBgColor = ReaderApplication.getInstace().dialogColor;
            statusTextColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light);
            oBgSolid = true;
        } else if (bean.getStatus() == 5) {
            statusText = "未通过";
            oBgColor = context.getResources().getColor(R.color.gray_999999);
            statusTextColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light);
            oBgSolid = true;
        } else if (bean.getStatus() == 10) {
            statusText = "草稿";
        }
        GradientDrawable bg = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), oBgColor, oBgSolid, oBgStroke);

        // All three counter texts are built for every row, but they are shown only for published
        // items.
        String readCount = bean.getCountClick() + "阅读";
        String disscussCount = bean.getCountDiscuss() + "评论";
        String praiseCount = bean.getCountPraise() + "点赞";
        // The row click listener captures this checkbox so that a tap in select mode can toggle
        // it; it stays null for an unknown view type.
        final CheckBox draft_button;
        if (type == 0) {
            CreateNormalItemHolder normalItemHolder = (CreateNormalItemHolder) holder;

            normalItemHolder.title.setText(bean.getTitle());
            normalItemHolder.time.setText(publishTime);
            normalItemHolder.like.setText(praiseCount);

            setStatusText(normalItemHolder.status, statusText, statusTextColor, bg);
            // Unpublished rows hide the counters and drop the more button's BELOW rule, pulling it
            // up by 2dp. Layout params are reset on each bind because recycled holders keep
            // earlier values.
            if (bean.getStatus() != 1) {
                normalItemHolder.count_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams moreParams = (RelativeLayout.LayoutParams) normalItemHolder.more.getLayoutParams();
                moreParams.removeRule(RelativeLayout.BELOW);
                moreParams.topMargin = DensityUtils.dip2px(context, -2);
                normalItemHolder.more.setLayoutParams(moreParams);
            } else {
                normalItemHolder.count_layout.setVisibility(View.VISIBLE);
                if (hideReadCount)
                    normalItemHolder.readcount.setVisibility(View.GONE);
                else {
                    normalItemHolder.readcount.setText(readCount);
                    normalItemHolder.readcount.setVisibility(View.VISIBLE);
                }
                if (hideDiscussCount)
                    normalItemHolder.comment.setVisibility(View.GONE);
                else {
                    normalItemHolder.comment.setText(disscussCount);
                    normalItemHolder.comment.setVisibility(View.VISIBLE);
                }
                if (hidePraiseCount)
                    normalItemHolder.like.setVisibility(View.GONE);
                else {
                    normalItemHolder.like.setText(praiseCount);
                    normalItemHolder.like.setVisibility(View.VISIBLE);
                }

                // In this layout author-header mode is applied only to published items; the big
                // and three-image layouts apply it at any status.
                if ("2".equals(listType)) {
                    normalItemHolder.status.setVisibility(View.GONE);
                    normalItemHolder.time.setVisibility(View.GONE);
                    normalItemHolder.more.setVisibility(View.GONE);
                    normalItemHolder.user_header_layout.setVisibility(View.VISIBLE);
                    bindFollow(position, normalItemHolder.user_header, normalItemHolder.nick_name, normalItemHolder.user_publish_time, normalItemHolder.follow_tv, normalItemHolder.follow_layout, publishTime, userInfo);
                } else {
                    RelativeLayout.LayoutParams moreParams = (RelativeLayout.LayoutParams) normalItemHolder.more.getLayoutParams();
                    // With all three counters hidden, the counter row goes and more sits under the
                    // title at -2dp; otherwise it sits under the status at 0dp.
                    if (hideReadCount && hidePraiseCount && hideDiscussCount) {
                        normalItemHolder.count_layout.setVisibility(View.GONE);
                        moreParams.addRule(RelativeLayout.BELOW, R.id.title);
                        moreParams.topMargin = DensityUtils.dip2px(context, -2);
                    } else {
                        moreParams.addRule(RelativeLayout.BELOW, R.id.status);
                        moreParams.topMargin = DensityUtils.dip2px(context, 0);
                    }
                    normalItemHolder.more.setLayoutParams(moreParams);
                }
            }
            draft_button = normalItemHolder.draft_button;

            bindCheckBox(normalItemHolder.draft_button, bean.getFileID());

            showAuditHint(normalItemHolder.audit_hint, showAuditResult, auditable);

            // When imageLeft is false the right image view is shown and used, and the left one is
            // hidden.
            if (!imageLeft) {
                normalItemHolder.right_image.setVisibility(View.VISIBLE);
                normalItemHolder.left_image.setVisibility(View.GONE);
            }

            // The image height is 120dp divided by the ratio. Example at density 3: 360px / 1.7778
            // gives 202px.
            if (ratio != 1.3334f) {
                int imageViewHeight = DensityUtils.dip2px(context, 120);

                int h = (int) (imageViewHeight / ratio);
                if (imageLeft) {
                    ViewGroup.LayoutParams params = normalItemHolder.left_image.getLayoutParams();
                    params.height = h;
                    normalItemHolder.left_image.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = normalItemHolder.right_image.getLayoutParams();
                    params.height = h;
                    normalItemHolder.right_image.setLayoutParams(params);
                }
            }

            loadImage(imageLeft ? normalItemHolder.left_image : normalItemHolder.right_image, bean.getPic1(), defaultImage);

            bindMoreClick(normalItemHolder.more, position);

        } else if (type == 1) {
            CreateBigItemHolder bigItemHolder = (CreateBigItemHolder) holder;

            // The big layout always uses its own 16:9 placeholder, whatever the ratio setting
            // says.
            loadImage(bigItemHolder.image, bean.getPic1(), R.drawable.holder_big_169);

            bigItemHolder.title.setText(bean.getTitle());
            bigItemHolder.time.setText(publishTime);

            setStatusText(bigItemHolder.status, statusText, statusTextColor, bg);

            showAuditHint(bigItemHolder.audit_hint, showAuditResult, auditable);

            if (bean.getStatus() != 1) {
                bigItemHolder.count_layout.setVisibility(View.GONE);
            } else {
                bigItemHolder.count_layout.setVisibility(View.VISIBLE);
                if (hideReadCount)
                    bigItemHolder.readcount.setVisibility(View.GONE);
                else {
                    bigItemHolder.readcount.setText(readCount);
                    bigItemHolder.readcount.setVisibility(View.VISIBLE);
                }
                if (hideDiscussCount)
                    bigItemHolder.comment.setVisibility(View.GONE);
                else {
                    bigItemHolder.comment.setText(disscussCount);
                    bigItemHolder.comment.setVisibility(View.VISIBLE);
                }
                if (hidePraiseCount)
                    bigItemHolder.like.setVisibility(View.GONE);
                else {
                    bigItemHolder.like.setText(praiseCount);
                    bigItemHolder.like.setVisibility(View.VISIBLE);
                }
            }

            bindCheckBox(bigItemHolder.draft_button, bean.getFileID());

            bindMoreClick(bigItemHolder.more, position);

            draft_button = bigItemHolder.draft_button;

            if ("2".equals(listType)) {
                bigItemHolder.status.setVisibility(View.GONE);
                bigItemHolder.time.setVisibility(View.GONE);
                bigItemHolder.more.setVisibility(View.GONE);
                bigItemHolder.user_header_layout.setVisibility(View.VISIBLE);
                bindFollow(position, bigItemHolder.user_header, bigItemHolder.nick_name, bigItemHolder.user_publish_time, bigItemHolder.follow_tv, bigItemHolder.follow_layout, publishTime, userInfo);
            }

        } else if (type == 2) {
            CreatePic3ItemHolder pic3ItemHolder = (CreatePic3ItemHolder) holder;

            // All three picture frames take the same configured ratio and placeholder as normal
            // rows.
            pic3ItemHolder.pic_layout1.setRatioCusCode(ratio);
            pic3ItemHolder.pic_layout2.setRatioCusCode(ratio);
            pic3ItemHolder.pic_layout3.setRatioCusCode(ratio);

            loadImage(pic3ItemHolder.pic1, bean.getPic1(), defaultImage);
            loadImage(pic3ItemHolder.pic2, bean.getPic2(), defaultImage);
            loadImage(pic3ItemHolder.pic3, bean.getPic3(), defaultImage);

            pic3ItemHolder.title.setText(bean.getTitle());
            pic3ItemHolder.time.setText(publishTime);
            pic3ItemHolder.status.setText(statusText);
            bindCheckBox(pic3ItemHolder.draft_button, bean.getFileID());

            bindMoreClick(pic3ItemHolder.more, position);

            draft_button = pic3ItemHolder.draft_button;

            setStatusText(pic3ItemHolder.status, statusText, statusTextColor, bg);

            showAuditHint(pic3ItemHolder.audit_hint, showAuditResult, auditable);

            if (bean.getStatus() != 1) {
                pic3ItemHolder.count_layout.setVisibility(View.GONE);
            } else {
                pic3ItemHolder.count_layout.setVisibility(View.VISIBLE);
                if (hideReadCount)
                    pic3ItemHolder.readcount.setVisibility(View.GONE);
                else {
                    pic3ItemHolder.readcount.setText(readCount);
                    pic3ItemHolder.readcount.setVisibility(View.VISIBLE);
                }
                if (hideDiscussCount)
                    pic3ItemHolder.comment.setVisibility(View.GONE);
                else {
                    pic3ItemHolder.comment.setText(disscussCount);
                    pic3ItemHolder.comment.setVisibility(View.VISIBLE);
                }
                if (hidePraiseCount)
                    pic3ItemHolder.like.setVisibility(View.GONE);
                else {
                    pic3ItemHolder.like.setText(praiseCount);
                    pic3ItemHolder.like.setVisibility(View.VISIBLE);
                }
            }

            if ("2".equals(listType)) {
                pic3ItemHolder.status.setVisibility(View.GONE);
                pic3ItemHolder.time.setVisibility(View.GONE);
                pic3ItemHolder.more.setVisibility(View.GONE);
                pic3ItemHolder.user_header_layout.setVisibility(View.VISIBLE);
                bindFollow(position, pic3ItemHolder.user_header, pic3ItemHolder.nick_name, pic3ItemHolder.user_publish_time, pic3ItemHolder.follow_tv, pic3ItemHolder.follow_layout, publishTime, userInfo);
            }
        } else {
            draft_button = null;
        }

        // In select mode a tap only toggles the checkbox, and the checkbox listener then updates
        // selectedIds. Otherwise the tap navigates according to status.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    if (draft_button != null) draft_button.setChecked(!draft_button.isChecked());
                } else {
                    // Statuses 10, 0 and 5 are editable. A mute check runs first, and the publish
                    // screen opens only when posting is allowed; the config flag chooses between
                    // the new and the old screen.
                    if ("10".equals("" + bean.getStatus()) || "0".equals("" + bean.getStatus()) || "5".equals("" + bean.getStatus())) {
                        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean canPost) {
                                if (canPost) {
                                    Intent intent = new Intent();
                                    intent.putExtra("isSubList", "1".equals(subListFlag));
                                    if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style)
                                        intent.setClass(context, PublishCreationActivity.class);
                                    else intent.setClass(context, PublishCreationActivityOld.class);
                                    // The item itself is sent as the serializable changeData that
                                    // the publish screen edits.
                                    intent.putExtra("changeData", (Serializable) items.get(position));
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // An original video (article type 2) opens the video detail screen,
                        // starting playback at "0", when the config enables it. Everything else
                        // opens news detail with type "13" and the content URL.
                        if (bean.getArticleType() == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {// 原创视频
                            Bundle bundle = new Bundle();
                            bundle.putInt("news_id", bean.getFileID());//这个是id
                            bundle.putInt("column_id", 0);//栏目id
                            bundle.putString("article_type", bean.getArticleType() + "");//正文类型
                            bundle.putString("news_title", bean.getTitle());
                            bundle.putString("currentPos", "0");//视频从哪里开始播放

                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(context, VideoDetailsActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("news_title", bean.getTitle());
                            bundle.putInt("news_id", bean.getFileID());
                            bundle.putString("column_url", bean.getContentUrl());
                            bundle.putString("isUserSubscribe", subListFlag);
                            bundle.putString("type", "13");

                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a bottom-anchored menu that is 30dp narrower than the screen. A transparent window
     * background lets the 10dp rounded card backgrounds show.
     */
    public void showMoreDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.creation_item_more_dialog_layout, null);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.GlobalAudioStyle);
        window.setLayout(ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        LinearLayout top_button_layout = (LinearLayout) view.findViewById(R.id.top_button_layout);
        View divide_line1 = view.findViewById(R.id.divide_line1);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete);
        View line2 = view.findViewById(R.id.line2);
        LinearLayout share = (LinearLayout) view.findViewById(R.id.share);
        LinearLayout change = (LinearLayout) view.findViewById(R.id.change);
        LinearLayout revocation = (LinearLayout) view.findViewById(R.id.revocation);
        View revocation_line1 = view.findViewById(R.id.revocation_line1);

        GradientDrawable bg = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 10), context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light), true, 0);
        top_button_layout.setBackground(bg);
        cancle.setBackground(bg);
        final AudioArticleBean item = (AudioArticleBean) items.get(position);
        // Actions by status: 0 or 10 offer delete and edit; 1 offers delete, share and withdraw; 5
        // offers delete and edit; any other status offers delete, edit and share.
        if (item.getStatus() == 0 || item.getStatus() == 10) {
            share.setVisibility(View.GONE);
            revocation.setVisibility(View.GONE);
            revocation_line1.setVisibility(View.GONE);
        } else if (item.getStatus() == 1) {
            change.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            revocation.setVisibility(View.VISIBLE);
            revocation_line1.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 5) {
            share.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            revocation.setVisibility(View.GONE);
            revocation_line1.setVisibility(View.GONE);
        } else {
            revocation.setVisibility(View.GONE);
            revocation_line1.setVisibility(View.GONE);
        }
        if (fragment != null) {
            String originUid = fragment.originUid;
            String uid = ApiUrls.buildCommonParams().get("uid");
            // When the list belongs to another user (a non-blank originUid that differs from the
            // current uid), delete, edit and withdraw are hidden, leaving at most share and
            // cancel.
            if (!uid.equals(originUid) && !StringUtils.isBlank(originUid)) {
                delete.setVisibility(View.GONE);
                divide_line1.setVisibility(View.GONE);
                change.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                revocation.setVisibility(View.GONE);
                revocation_line1.setVisibility(View.GONE);
            }
        }

        revocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showRevokeDialog(item, position);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Operation code 2 asks the server to delete. On success the row at the position
                // captured when the menu opened is removed, and the whole list redraws.
                new CreationPresenter(context).operateUserContribute(2, item.getFileID() + "", new DataCallback<Boolean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean value) {
                        items.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Boolean a) {

                    }
                });
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes only after the publish screen has started; if posting is not
                // allowed it stays open.
                ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean canPost) {
                        if (canPost) {
                            Intent intent = new Intent();
                            intent.putExtra("isSubList", "1".equals(subListFlag));
                            if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style)
                                intent.setClass(context, PublishCreationActivity.class);
                            else intent.setClass(context, PublishCreationActivityOld.class);
                            intent.putExtra("changeData", item);
                            context.startActivity(intent);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The share image is sharePic when that is non-empty, otherwise the first picture.
                // Content type "13" matches the type used to open news details.
                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, item.getTitle(), item.getColumnID(), item.getColumnName(), item.getAbstractX(), "13", "0", !StringUtils.isEmpty(item.getSharePic()) ? item.getSharePic() : item.getPic1(), "", item.getFileID() + "", item.getLinkID() + "", null, null);

                shareDialog.showShareDialog((Activity) context, false, 10);
                shareDialog.setTargetType("13");
                // A shareClosed value of 1 hides the route list in the share dialog.
                if (item.getShareClosed() == 1) {
                    shareDialog.hideRouteList();
                }
                shareDialog.showDialog();

            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before withdrawing a published item, and the dialog can't be dismissed
     * by back or an outside tap. OK sends operation code 0 and closes the dialog at once, without
     * waiting for the server's reply.
     */
    public void showRevokeDialog(final AudioArticleBean bean, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.block_dialog_custom_view, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        LinearLayout parent_layout = (LinearLayout) dialogView.findViewById(R.id.parent_layout);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);
        View line = dialogView.findViewById(R.id.view2);
        ok.setTextColor(ReaderApplication.getInstace().dialogColor);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        cancle.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        title.setText("确定撤回当前稿件么？");
        content.setText("撤回后将不会在已发布列表中显示。");
        //revocaion
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CreationPresenter(context).operateUserContribute(0, bean.getFileID() + "", new DataCallback<Boolean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean value) {
                        // Only a true result with a fragment present changes the row: it is set
                        // back to status 0 (in review). It then shows the review tag, hides its
                        // counters, and its menu no longer offers withdraw.
                        if (value && fragment != null) {
                            ((AudioArticleBean) items.get(position)).setStatus(0);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Boolean a) {

                    }

                });//撤销稿件内容

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // The width is set after show() to 80% of the screen, e.g. 864px on a 1080px screen, along
        // with a day or night rounded background.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (0.8 * ReaderApplication.getInstace().screenWidth);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
    }

    /**
     * If every row is already checked (same size as items), all are cleared; otherwise the set is
     * rebuilt with every row's file ID. Example: 5 rows with 2 checked end with all 5 checked.
     * Rows redraw, but the fragment's icons are not updated here.
     */
    public void toggleSelectAll() {
        if (items != null) {
            if (selectedIds.size() == items.size()) {
                selectedIds.clear();
            } else {
                selectedIds.clear();
                for (int i = 0; i < items.size(); i++) {
                    selectedIds.add(((AudioArticleBean) items.get(i)).getFileID());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flipping the mode redraws every row so checkboxes appear or disappear. selectedIds is kept,
     * so earlier choices return when the mode is turned back on.
     */
    public void toggleSelectMode() {
        selectMode = !selectMode;
        notifyDataSetChanged();
    }

}
