/*
 * Shows the comment thread under one social-feed post: the post is inflated as a list header,
 * followed by up to five hot comments and then the normal comments. initView sends the hot and
 * normal requests together, and the results come back through the CommentsView callbacks
 * getHotCommentsData and getNomalCommentsData. The hotLoaded and normalLoaded flags let whichever
 * reply arrives second merge both lists in buildCommentList and install a new adapter in
 * showComments. Paging uses lastCommentId and offset, which setHasMoretData updates, while
 * isRefreshing and isLoadingMore decide whether a reply replaces or extends the lists. EventBus
 * messages trigger a full refresh after a new comment and prune the list after a deletion.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.CommentBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.adapter.SocialCommentAdapter;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.fragments.DetailLivingFragment;
import com.raltetix.news.yuanherb.newsdetail.model.LivingResponseEvent;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.DataCallback;

import click.ClickUtils;

import logging.Logger;

import app.auth.OneKeyLoginHelper2;

import app.comment.presenter.CommentActionPresenter;
import app.comment.presenter.CommentListPresenter;

import app.norredor.NorreDorPresenter2;

import norredor.NorreDorHelper;

import toast.ToastUtils;

import app.account2.UserAccountManager;

import app.comment.view.CommentsView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SocialCommentListFragment extends CommentBaseFragment implements CommentsView, SocialCommentAdapter.CommentActionListener {
    /**
     * Holds "-1" until initView finds an account, then that account's uid as a string.
     */
    private String currentUserId = "-1";
    /**
     * refreshComments resets this to "0", and setHasMoretData only replaces it with a non-empty id
     * other than "0", so an empty id in a reply keeps the previous cursor.
     */
    private String lastCommentId = "0";// 加载更多时使用的评论id
    private CommentListPresenter presenter = null;
    /**
     * The list last passed to showComments; load-more appends to it and a successful deletion
     * removes from it, each followed by notifyDataSetChanged.
     */
    private ArrayList mergedComments = new ArrayList();

    /**
     * Raw hot and normal replies, kept apart so every merge can rebuild the hot prefix; both are
     * emptied only on a refresh or the first load.
     */
    private ArrayList hotComments = new ArrayList();
    private ArrayList normalComments = new ArrayList();
    /**
     * Each flag is set when its reply arrives and cleared again by buildCommentList and
     * showComments, so the next pair of replies starts from false.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    private boolean hasMore = false;// 标记当前是否还有更多评论
    private boolean isRefreshing = false;// 标记当前是否正在刷新评论
    private boolean isLoadingMore = false;//标记是否执行上拉加载逻辑
    /**
     * True from initView until the first merge swaps the spinner for the list.
     */
    private boolean isFirstLoad = false;
    private FooterView footerView = null;
    private SocialCommentAdapter adapter;

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * 展示没有数据的控件
     */
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @BindView(R.id.comment_list)
    ListView lvCommentList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    /**
     * Optional column from the arguments, passed on to setCommentArgs when replying.
     */
    Column column5;
    /**
     * Vertical change of the last ACTION_MOVE; its sign on ACTION_UP decides whether the living
     * page is notified.
     */
    private float deltaY;

    @Override
    protected int getLayoutId() {
        return R.layout.social_comment_list;
    }

    /**
     * This is the number of hot comments shown. Each build overwrites it with the count actually
     * used, at most 5: with 3 hot comments it becomes 3, and a later build can again use up to 5.
     */
    private int hotCount = 5;
    /**
     * Position sent with the next normal-comment request: zero on init and refresh, afterwards
     * taken from setHasMoretData.
     */
    private int offset = 0;

    // 将热门和普通评论做一个合并
    private ArrayList buildCommentList(ArrayList hot, ArrayList nor) {
        Logger.d(tag, tag + "AAA-getCommentData-0-" + mergedComments.size());
        normalLoaded = false;
        hotLoaded = false;
        if (isFirstLoad) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isFirstLoad = false;
        }
        ArrayList comments = new ArrayList();
        // For example 7 hot and 20 normal entries give hotCount 5 and a merged list of 5 + 20 =
        // 25; an empty or null hot list gives 0.
        hotCount = (hot != null && hot.size() > 0) ? (5 <= hot.size() ? 5 : hot.size()) : 0;
        if (hot != null && hot.size() > 0) {
            for (int i = 0; i < hotCount; i++) {
                ((NewsComment.ListEntity) hot.get(i)).setIsHotComment(true);
                comments.add(hot.get(i));
            }
        }
        if (nor != null && nor.size() > 0) {
            comments.addAll(nor);
        }
        return comments;
    }

    private void requestHotComments() {
        // newsId5 is sent as a string; the result is handled in getHotCommentsData.
        presenter.loadHotComments("" + newsId5, sourceType);
    }

    private void requestNormalComments() {
        // lastCommentId and offset form the paging cursor, "0" and 0 for the first page.
        presenter.loadComments("" + newsId5, sourceType, lastCommentId, offset, 0, false, null);
    }

    /**
     * Builds a new adapter on every call; the post header is added to the ListView only once,
     * tracked by headerAdded. The adapter receives the current hotCount, so it must run after
     * buildCommentList.
     */
    private void showComments(ArrayList comments) {
        Logger.d(tag, tag + ":mCommentData:" + comments.size());
        if (!headerAdded) {
            lvCommentList.addHeaderView(createHeaderView());
            headerAdded = true;
            // 创建adapter
            adapter = new SocialCommentAdapter(context, listType == 1 ? new ArrayList() : comments, hotCount, this, false);
        } else {
            adapter = new SocialCommentAdapter(context, comments, hotCount, this, false);
        }
        // The condition reduces to isRefreshing || !isLoadingMore, so an empty result during
        // load-more gets no placeholder.
        if (isRefreshing
                || (!isRefreshing && !isLoadingMore)) {
            // The placeholder is added to the list after that list was handed to the adapter,
            // giving an empty thread one entry marked with the custom flag.
            if (comments.size() <= 0) {
                // 创建自定义flag
                NewsComment.ListEntity inner = new NewsComment.ListEntity();
                inner.setCustomFlag(true);
                comments.add(inner);
            }
        }
        // 给listview设置新的adapter
        lvCommentList.setAdapter(adapter);
        lvCommentList.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        // Finishing both animations ends whichever gesture started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Post read from the "header" argument; when it is null, createHeaderView returns the layout
     * without binding any post.
     */
    DynamicSocialListBean header;
    private boolean headerAdded;

    /**
     * 创建header视图
     */
    private View createHeaderView() {
        // Created lazily because this can run before any other use of the helper.
        if (commentItemHelper == null)
            commentItemHelper = new NorreDorHelper();
        View headerView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.social_list_item_layout_older : R.layout.social_list_item_layout, null);
        ImageView headImg = (ImageView) headerView.findViewById(R.id.header_img);
        RelativeLayout layout = (RelativeLayout) headerView.findViewById(R.id.layout);
        View bottomLine = headerView.findViewById(R.id.bottom_line);
        TextView name = (TextView) headerView.findViewById(R.id.author_tv);
        TextView title = (TextView) headerView.findViewById(R.id.title);
        TextView content = (TextView) headerView.findViewById(R.id.content);
        TextView time = (TextView) headerView.findViewById(R.id.time);
        TextView dianzan_tv = (TextView) headerView.findViewById(R.id.dianzan_tv);
        ImageView dianzan_iv = headerView.findViewById(R.id.dianzan_iv);
        TextView comment_tv = (TextView) headerView.findViewById(R.id.comment_tv);
        TextView follow_tv = (TextView) headerView.findViewById(R.id.follow_tv);
        LinearLayout comment_layout = (LinearLayout) headerView.findViewById(R.id.comment_layout);
        LinearLayout ll_video_player = (LinearLayout) headerView.findViewById(R.id.ll_videoplayer);
        ImageView image1 = (ImageView) headerView.findViewById(R.id.image1);
        ImageView video_img = (ImageView) headerView.findViewById(R.id.video_img);
        ImageButton center_play_icon = headerView.findViewById(R.id.center_play_icon);
        RecyclerView imags = (RecyclerView) headerView.findViewById(R.id.rv_topic_discuss_image);
        RelativeLayout bottom = (RelativeLayout) headerView.findViewById(R.id.bottom_layout);
        TextView categoryName = headerView.findViewById(R.id.categoryName);
        TextView takePhotoTime = headerView.findViewById(R.id.takePhotoTime);
        TextView areaName = headerView.findViewById(R.id.areaName);
        TextView takePhotoPosition = headerView.findViewById(R.id.takePhotoPosition);
        TextView gpsPosition = headerView.findViewById(R.id.gpsPosition);
        if (null != header) {
            bottomLine.setVisibility(View.VISIBLE);
            if (app.isDarkMode)
                bottomLine.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
            else
                bottomLine.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_light));
            // Drops the item's left and right margins for the header copy of the post.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.rightMargin = 0;
            params.leftMargin = 0;
            layout.setLayoutParams(params);
            // Set before bindDynamicView so the helper can tell this item is the header.
            header.isHeaderView = true;
            commentItemHelper.bindDynamicView(false, false, header, context, headImg, name, dialogColor, content, title, false, time, dianzan_tv, dianzan_iv, false, comment_layout, comment_tv, ll_video_player, image1, imags, theme.themeGray == 1, video_img, center_play_icon, categoryName, takePhotoTime, areaName, takePhotoPosition, gpsPosition);
            bottom.setVisibility(View.GONE);
            // The follow button stays in its inflated state for the viewer's own post. isFollowing
            // records whether relateType was "3" at build time and is later fed to getFollowState.
            if (!commentItemHelper.isSelf(header.userInfo.uid)) {
                follow_tv.setVisibility(View.VISIBLE);
                isFollowing = "3".equals(header.userInfo.relateType);
                commentItemHelper.setFollowButton(context, header.userInfo.relateType, follow_tv);
            }
            follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps get a toast and send no request.
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("\u8bf7\u52ff\u9891\u7e41\u70b9\u51fb");//避免快速点击
                    } else {
                        // Logged-out users are sent to login and nothing is followed.
                        if (!UserAccountManager.loggedIn) {
                            new OneKeyLoginHelper2(activity, context, null);
                        } else {
                            // Created on the first follow tap and reused afterwards.
                            if (followHelper == null)
                                followHelper = new NorreDorPresenter2(context);
                            // The action is derived from the current relateType; on success
                            // getFollowState turns the old state, isFollowing and the server
                            // result into the new relateType, and the button is redrawn from it.
                            String followState = commentItemHelper.getFollowAction(header.userInfo.relateType);
                            followHelper.followUser(commentItemHelper.getUid(), header.userInfo.uid, followState, new DataCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    updateFollowState((String) object);
                                }

                                public void updateFollowState(String result) {
                                    header.userInfo.relateType = commentItemHelper.getFollowState(header.userInfo.relateType, isFollowing, result);
                                    commentItemHelper.setFollowButton(context, header.userInfo.relateType, follow_tv);
                                }

                                @Override
                                public void onFail(Object object) {
                                    handleFailure((String) object);
                                }

                                // A failure leaves relateType and the button unchanged.
                                public void handleFailure(String errorMsg) {
                                }
                            });
                        }
                    }
                }
            });
        }
        return headerView;
    }

    private boolean isFollowing;
    private NorreDorHelper commentItemHelper;
    private NorreDorPresenter2 followHelper;
    @Override
    protected void initView() {
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new CommentListPresenter(this);
        presenter.onDestroy();
        // The spinner shows until the first merge in buildCommentList.
        isFirstLoad = true;
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        // Both requests go out back to back; the reply order does not matter because only the
        // second reply to arrive performs the merge.
        requestHotComments();
        offset = 0;
        requestNormalComments();
        // currentUserId keeps "-1" when no account is returned.
        account = getAccount();
        if (null != account) {
            this.currentUserId = "" + account.getUid();
        }
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.applyTheme(dialogColor, app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        this.commentPresenter = new CommentActionPresenter(getContext(), this);//用于删除评论
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多评论
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // isLoadingMore tells getNomalCommentsData to append the page instead of
                // rebuilding; without more pages only the animation is closed.
                isRefreshing = false;
                isLoadingMore = true;
                if (hasMore)
                    requestNormalComments();
                else
                    layout.finishLoadMore();
            }

            //刷新评论
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting the flag lets a later upward swipe post the living event again; a fast
                // repeat pull only ends the animation.
                DetailLivingFragment.livingRefreshPrompted = false;
                if (!isFastClick()) refreshComments();
                else layout.finishRefresh();
            }
        });
        // 滑动时平移顶部栏，上滑抬起后通知直播页
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            private float downY = 0;
            private float lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once the fragment is detached or the bar is gone, every event is consumed so
                // nothing touches the view.
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }
                float currentY = event.getY();
                float translationY = listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = currentY;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dY = currentY - lastY;
                        float newTrans = translationY + dY;
                        // Moves that would leave the range from minus the bar height to zero are
                        // ignored, not clamped: with height 120, translation -100 and dY -30 the
                        // target is -130, so the bar stays at -100.
                        if (newTrans <= 0 && newTrans >= -listview_top.getHeight())
                            listview_top.setTranslationY(newTrans);
                        lastY = currentY;
                        deltaY = dY;
                        break;
                    case MotionEvent.ACTION_UP:
                        LivingResponseEvent mRefreshTopEvent;
                        // Only an upward last move posts, and only once until
                        // livingRefreshPrompted is cleared by a pull-to-refresh or a new comment
                        // message.
                        if (deltaY < 0) {
                            if (!DetailLivingFragment.livingRefreshPrompted) {
                                DetailLivingFragment.livingRefreshPrompted = true;
                                mRefreshTopEvent = new LivingResponseEvent();
                                mRefreshTopEvent.flag = 1;
                                EventBus.getDefault().post(mRefreshTopEvent);
                            }
                        }
                        break;
                }
                // Returning false leaves scrolling to the ListView.
                return false;
            }
        });
    }

    private int newsId5;
    private String topic3;
    private boolean canReply;
    private int sourceType;
    private int listType;
    private Account account;
    private Boolean isInput;

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments.containsKey("Column"))
            column5 = (Column) arguments.get("Column");
        this.header = (DynamicSocialListBean) arguments.getSerializable("header");
        this.newsId5 = arguments.getInt("newsid");
        this.topic3 = arguments.getString("topic");
        this.canReply = arguments.getBoolean("canReply", true);
        this.sourceType = arguments.getInt("sourceType");
        this.isInput = arguments.getBoolean("isInput", false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void getHotCommentsData(List comments) {
        if (null != comments && comments.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                hotComments.clear();
                mergedComments.clear();
            }
            hotComments.addAll(comments);
        } else {
            if (isRefreshing) {
                hotComments.clear();
                mergedComments.clear();
            }
        }
        hotLoaded = true;
        if (normalLoaded) {
            Logger.d(tag, tag + "AAA-getHotCommentsData-0-" + mergedComments.size());
            mergedComments = buildCommentList(hotComments, normalComments);
            Logger.d(tag, tag + "AAA-getHotCommentsData-1-" + mergedComments.size());
            showComments(mergedComments);
        }
    }

    @Override
    public void getNomalCommentsData(List comments, String mode) {
        normalLoaded = true;
        if (null != comments && comments.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                normalComments.clear();
                mergedComments.clear();// 刷新或第一次加载时，先清空合并列表
            }
            normalComments.addAll(comments);
            if (isLoadingMore) {
                Logger.d(tag, tag + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                mergedComments.addAll(comments);// 加载更多时，将新评论追加到合并列表
                normalLoaded = false;
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        } else {
            if (isRefreshing) {
                normalComments.clear();
                mergedComments.clear();
            }
            if (isLoadingMore) {
                normalLoaded = false;
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
            }
        }
        // Reached on the first load or a refresh once the hot reply is in; the merged list
        // replaces mergedComments and gets a new adapter.
        if (normalLoaded && hotLoaded) {
            Logger.d(tag, tag + "AAA-getNomalCommentsData-0-" + mergedComments.size());
            mergedComments = buildCommentList(hotComments, normalComments);
            Logger.d(tag, tag + "AAA-getNomalCommentsData-1-" + mergedComments.size());
            showComments(mergedComments);
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List comments) {

    }

    @Override
    public void setHasMoretData(boolean hasMore, String commentId, int offset) {
        this.hasMore = hasMore;
        if (!"0".equals(commentId) && !StringUtils.isNullOrEmpty(commentId)) {
            lastCommentId = commentId;
        }
        if (offset > 0) {
            this.offset = offset;
        } else {
            this.offset = normalComments.size();
        }
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    protected void onVisible() {
    }

    /**
     * Resets the cursor and flags before re-requesting, so both replies clear the old lists
     * instead of extending them.
     */
    public void refreshComments() {
        isRefreshing = true;
        isLoadingMore = false;
        lastCommentId = "0";//重新初始化
        offset = 0;
        if (listType == 1) {
            refreshLayout.finishRefresh();
        } else {
            requestHotComments();
            requestNormalComments();
        }
    }

    @Override
    public void onCommentClick(Object values) {
        Intent intent = new Intent();
        if (MiscUtils.isClickIntervalPassed()) {
            if (UserAccountManager.loggedIn) {
                if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(activity, context, bundle, true);
                } else {
                    if (!isCommentClosed()) {
                        NewsComment.ListEntity listEntity = (NewsComment.ListEntity) values;
                        String btnTitle = getResources().getString(R.string.base_replay) + CommonUtils.maskPhoneNumber(listEntity.getUserName());
                        setCommentArgs(listEntity.getCommentID(), newsId5, topic3, btnTitle, column5);
                        showCommentDialog(true);
                        if (commentDialog != null) {
                            commentDialog.showDialog();
                        }
                    }
                }
            } else
                new OneKeyLoginHelper2(activity, context, null);
        }

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onCommentItemDelete(HashMap params) {
        if (UserAccountManager.loggedIn) {
            commentPresenter.deleteComment(params);
        } else
            new OneKeyLoginHelper2(activity, context, null);
    }

    @Override
    public void showError(String err) {
    }

    @Override
    public void hideLoading() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        DetailLivingFragment.livingRefreshPrompted = false;
        refreshComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        if (msg.isSuccess()) {
            ToastUtils.show("\u5220\u9664\u6210\u529f");
        } else {
            ToastUtils.show(msg.msg);
        }
        // Every merged entry with the deleted id is removed, only when the deletion succeeded.
        Iterator<NewsComment.ListEntity> iterator = ((ArrayList<NewsComment.ListEntity>) mergedComments).iterator();
        while (iterator.hasNext()) {
            NewsComment.ListEntity news = iterator.next();
            if (msg.isSuccess() && news.getCommentID() == msg.getCommentID()) {
                iterator.remove();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCommentSubmitted(boolean isPublishDynamics) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.cancelRequests();
        presenter = null;
    }
}
