/*
 * Shows the comments of one news item in a RecyclerView inside a SmartRefreshLayout, loading pages
 * through CommentListPresenter and handling page results in the CommentsView callbacks
 * getNomalCommentsData and setHasMoretData. The fromNormalPage argument picks one of two modes,
 * and the two modes swap what pull-down and pull-up do. Before each request the isRefreshing and
 * isLoadingMore flags are set, and the result handler reads them to decide whether to replace or
 * append to the shared comments list. With realTimeRefresh on, a Timer polls every refreshInterval
 * milliseconds on the main thread, and new comments wait in pendingComments behind a count banner
 * until tapped. initView registers with EventBus and starts the first load; onDestroy unregisters,
 * and onDetach stops the timer and the presenter.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.CommentBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.adapter.CommentAdapterNew;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.fragments.DetailLivingFragment;
import com.raltetix.news.yuanherb.newsdetail.model.LivingResponseEvent;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.comment.presenter.CommentActionPresenter;
import app.comment.presenter.CommentListPresenter;
import toast.ToastUtils;
import app.comment.view.CommentsView;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Serves as the presenter's CommentsView and as the adapter's listener for reply and delete taps.
 */
public class CommentListFragmentNew extends CommentBaseFragment implements CommentsView, CommentAdapterNew.CommentActionListener {
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.comment_list)
    RecyclerView comment_list;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.more_tv)
    TypefaceTextView more_tv;
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.more_tv_view)
    RelativeLayout more_tv_view;

    /**
     * Read only by the delete handler, which shows the empty layout when a live page loses its
     * last comment.
     */
    private boolean isLive;

    /**
     * True selects normal paging, where pull-down reloads page one and pull-up appends; false
     * selects the live-list mapping, where the two gestures are swapped.
     */
    private boolean fromNormalPage;

    /**
     * Sent to the presenter as a string in every load and poll, and used as the news ID when a
     * reply is set up.
     */
    private int newsId4;
    private String topic2;
    Column column4;
    private int sourceType;
    private int articleType;

    /**
     * Created in initView only when realTimeRefresh is on; addPendingCount checks it for null
     * before posting.
     */
    private UnreadHintHandler unreadHintHandler;
    /**
     * Paging anchor sent with each page request, where "0" asks for the first page. Normal mode
     * takes it from setHasMoretData, and live mode takes it from the first comment's ID.
     */
    private String lastCommentIdParam="0";

    private CommentAdapterNew commentAdapter;

    private CommentListPresenter commentPresenter2 = null;
    /**
     * The same list instance is handed to the adapter and holds NewsComment.ListEntity items, so
     * every change needs an adapter notify to keep the drawn rows in step.
     */
    private ArrayList comments = new ArrayList();
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean initialLoad = false;

    /**
     * Start index of the next page; reset to 0 whenever the list empties or page one is reloaded.
     */
    private int offset = 0;

    /**
     * Set from the arguments; turns on polling and is sent to the presenter as 1 or 0.
     */
    public boolean realTimeRefresh = false;
    /**
     * Number shown on the new-messages banner, kept at or below 999 by addPendingCount.
     */
    public int pendingCount = 0;
    /**
     * In milliseconds, and used as both the first delay and the period of the poll timer, so the
     * first poll runs 15 s after scheduling.
     */
    public int refreshInterval = 15000;
    /**
     * Poll anchor: the ID of the last comment already seen, in the list or in pendingComments; 0
     * means none yet.
     */
    public int lastCommentId = 0;
    /**
     * Passed as the offset of every poll request instead of the paging offset.
     */
    public int realTimeOffset = 0;
    /**
     * Polled comments not yet shown. They are merged when the banner is tapped or polling stops,
     * and dropped when a load-more-flagged result arrives.
     */
    private ArrayList pendingComments = new ArrayList();

    /**
     * Held weakly so a running timer does not keep a finished host activity reachable.
     */
    private WeakReference activityRef;

    /**
     * Leaves the host empty; initView fills it from the base class's activity.
     */
    public CommentListFragmentNew() {
        activityRef = new WeakReference(null);
    }

    public CommentListFragmentNew(BaseActivity commentsHost) {
        activityRef = new WeakReference(commentsHost);
    }


    /**
     * The sixth argument, false, marks an ordinary page request rather than the polling one. The
     * offset and anchor come from the fields the callers set just before the call.
     */
    private void loadComments() {
        this.commentPresenter2.loadComments("" + this.newsId4, this.sourceType,lastCommentIdParam, this.offset,realTimeRefresh?1:0,false/*false表示不是延迟轮询*/, null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_new;
    }

    /**
     * In normal mode the request is flagged as a refresh. In live mode it is flagged as load-more,
     * because getNomalCommentsData replaces the whole list for a load-more result when
     * fromNormalPage is false. Either way, the first page replaces what is shown.
     */
    public void refreshFirstPage() {
        this.offset = 0;
        this.lastCommentIdParam = "0";
        //评论直播列表用这种方法刷新
        if (this.fromNormalPage) {
            this.isRefreshing = true;
            this.isLoadingMore = false;
        } else {
            this.isRefreshing = false;
            this.isLoadingMore = true;
        }
        this.loadComments();
    }

    /**
     * The flags mirror refreshFirstPage, so in both modes the result is appended rather than
     * replacing the list.
     */
    public void loadMoreComments() {
        //评论直播列表用这种方法加载更多
        if (this.fromNormalPage) {
            this.isRefreshing = false;
            this.isLoadingMore = true;
        } else {
            this.isRefreshing = true;
            this.isLoadingMore = false;
        }
        if (this.comments.size() > 0) {
            if (!this.fromNormalPage) {

                // Live mode computes its own paging: offset is the count held and the anchor is
                // the first comment's ID. For example, 30 comments starting with ID 812 give
                // offset 30 and anchor "812". Normal mode keeps the values setHasMoretData stored.
                this.offset = this.comments.size();
                this.lastCommentIdParam=""+((NewsComment.ListEntity) this.comments.get(0)).getCommentID();
            }
        } else {
            // With an empty list, both modes restart from the first page.
            this.offset = 0;
            this.lastCommentIdParam="0";
        }
        this.loadComments();
    }
    /**
     * Handles a CommentMsg event on the main thread. Clearing livingRefreshPrompted lets the next
     * upward drag post the sticky refresh event again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg commentMsg) {
        commentPosted = true;
        DetailLivingFragment.livingRefreshPrompted=false;
    }

    public TimerTask refreshTask;
    public Timer refreshTimer;
    /**
     * Vertical movement of the latest ACTION_MOVE only, not the total drag; read on ACTION_UP to
     * detect an upward finger motion.
     */
    private float dragDeltaY;
    /**
     * Schedules polling only when the host is LivingListItemDetailActivity showing its comment
     * page and realTimeRefresh is on. A non-empty list is also re-stacked here. The timer is
     * created at most once until stopRealTimeRefresh or onDetach clears it, so repeated calls
     * after page loads do not stack timers.
     */
    public void startRealTimeRefresh() {
        boolean visible = false;

        if (activity instanceof LivingListItemDetailActivity && ((LivingListItemDetailActivity)activity).currentPosition == ((LivingListItemDetailActivity)activity).commentPageInPosition) {//当前评论页面
            visible = true;
        }
        if (visible && realTimeRefresh && !isEmptyList) {
            updateStackFromEnd(true);
        }

        if (visible && realTimeRefresh && refreshTimer == null) {
            // The TimerTask runs on the Timer's own thread.
            refreshTask = new TimerTask() {
                @Override
                public void run() {

                    // Ticks on the Timer thread and hands the poll to the main thread, which owns
                    // the comment list. Skips the poll once the fragment is detached or the
                    // activity is finishing.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (activityRef.get() != null && !isDetached() && isAdded() && !((BaseActivity) activityRef.get()).isFinishing()) {
                                Logger.d("realTimeAutoRefreshTimer", "查询是否有新的评论列表消息");
                                // onDetach nulls the presenter, so a poll that still lands
                                // rebuilds one here.
                                if (commentPresenter2 == null) {
                                    commentPresenter2 = new CommentListPresenter(CommentListFragmentNew.this);
                                    commentPresenter2.onDestroy();
                                }

                                // Seeds the anchor from the last list item, where polled comments
                                // are appended, when no anchor is set; for example, IDs 10, 11, 12
                                // give 12. An empty list resets it to 0.
                                if (lastCommentId <= 0 && comments != null && comments.size() > 0) {
                                    lastCommentId = ((NewsComment.ListEntity) comments.get(comments.size() - 1)).getCommentID();
                                } else if (comments.size() == 0) {
                                    lastCommentId = 0;
                                }
                                // The true flag marks this as the polling request, per
                                // loadComments' note.
                                commentPresenter2.loadComments("" + newsId4, sourceType,  lastCommentId+"", realTimeOffset, realTimeRefresh ? 1 : 0,true, null);
                            }
                        }
                    });
                }
            };
            if (refreshTimer == null) {
                // Uses the same value for delay and period: the first poll comes after
                // refreshInterval, then one every refreshInterval.
                refreshTimer = new Timer();
                refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval);
            }

        }

    }



    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Fills the weak host when the no-argument constructor was used.
        if (activityRef.get() == null && activity instanceof BaseActivity) {
            activityRef = new WeakReference(activity);
        }
        commentPresenter2 = new CommentListPresenter(this);
        commentPresenter2.onDestroy();



        initialLoad = true;
        // The spinner stays up until a result arrives; getNomalCommentsData or hideLoading hides
        // it.
        contentInitProgressbar.setVisibility(View.VISIBLE);
        this.offset = 0;
        // Sizes the empty-state image to a 240 dp square.
        ViewGroup.LayoutParams layoutParams = ivNoData.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(this.context, 240.0F);
        layoutParams.height = DensityUtils.dpToPx(this.context, 240.0F);
        ivNoData.setLayoutParams(layoutParams);
        tvNoData.setText(getResources().getString(R.string.str_not_diss));
        ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
        tvNoData.setVisibility(View.VISIBLE);
        noDataLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        comment_list.setLayoutManager(new WrapContentLinearLayoutManager(this.context, 1, false));
        // The first load that follows runs with offset 0, anchor "0" and both flags false, so its
        // result is appended and then polling is started.
        this.commentAdapter = new CommentAdapterNew(this.context, this.comments, this);
        comment_list.setAdapter(this.commentAdapter);


        //第一次进来加载新闻评论
        loadComments();
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(this.maxCount));
        header_view.setAccentColor(this.maxCount);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // In normal mode, pull-up loads the next page and pull-down reloads page one; live mode
        // does the reverse. Before each loadMoreComments call, livingRefreshPrompted is cleared so
        // a later upward drag can prompt again.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                if (CommentListFragmentNew.this.fromNormalPage) {
                    DetailLivingFragment.livingRefreshPrompted=false;
                    CommentListFragmentNew.this.loadMoreComments();
                } else {
                    CommentListFragmentNew.this.refreshFirstPage();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                if (CommentListFragmentNew.this.fromNormalPage) {
                    CommentListFragmentNew.this.refreshFirstPage();

                } else {
                    DetailLivingFragment.livingRefreshPrompted=false;
                    CommentListFragmentNew.this.loadMoreComments();
                }

            }
        });
        // Action presenter, used for deletes in onCommentItemDelete.
        commentPresenter = new CommentActionPresenter(this.getContext(), this);


        //拖动评论列表时同步移动上方的listview_top


        comment_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Without a live fragment or header view, touches are swallowed, so the list does
                // not scroll.
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }

                float y = event.getY();
                float transY = listview_top.getTranslationY();  // 视图已移动总距离
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = y;
                        lastTouchY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a header 120 px tall at translation -100 and a 30 px upward
                        // move give -130. That is outside 0 to -120, so the step is skipped rather
                        // than clamped and the header stays at -100.
                        float deltaY = y - lastTouchY;  // 本次移动的距离
                        float newTransY = transY + deltaY;
                        if (newTransY <= 0 && newTransY >= -listview_top.getHeight()) {
                            // 控制移动范围，不能划出父容器
                            listview_top.setTranslationY(newTransY);
                        }
                        lastTouchY = y;
                        dragDeltaY = deltaY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A negative delta means the finger was last moving up. The sticky
                        // LivingResponseEvent with flag 1 is posted once, then not again until
                        // livingRefreshPrompted is cleared by a load-more or a CommentMsg.
                        if (dragDeltaY < 0) {
                            if (!DetailLivingFragment.livingRefreshPrompted) {
                                DetailLivingFragment.livingRefreshPrompted=true;
                                LivingResponseEvent LivingResponseEvent = new LivingResponseEvent();
                                LivingResponseEvent.flag = 1;
                                EventBus.getDefault().postSticky(LivingResponseEvent);
                            }
                        }
                        break;

                }
                // Returning false leaves the event to RecyclerView, so the list still scrolls.
                return false;
            }
        });


        //实时轮询机制
        if (this.realTimeRefresh) {
            // The handler binds to the looper of the thread running initView, so banner updates
            // run there.
            if (unreadHintHandler == null) {
                unreadHintHandler = new UnreadHintHandler();
            }

            // Tapping the banner appends the waiting comments to the end of the list.
            more_tv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingCount = 0;
                    more_tv_view.setVisibility(View.GONE);
                    // isEmptyList records the state before the merge.
                    if (comments.size() == 0) {
                        isEmptyList = true;
                    } else {
                        isEmptyList = false;
                    }
                    if (noDataLayout.getVisibility() != View.GONE) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    comments.addAll(pendingComments);
                    pendingComments.clear();
                    commentAdapter.notifyDataSetChanged();


                    // Re-stacks at once from the current layout, then again 300 ms later, so the
                    // choice is checked again after the notified change has had time to lay out.
                    updateStackFromEnd(false);
                    if (activityRef.get() != null) {
                        ((BaseActivity) activityRef.get()).getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDetached() && isAdded() && !((BaseActivity) activityRef.get()).isFinishing()) {
                                    updateStackFromEnd(true);
                                }
                            }
                        }, 300);
                    }


                }
            });
        }

        //暂无评论
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network first; without a connection only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace().getApplicationContext())) {
                    Toast.makeText(ReaderApplication.getInstace().getApplicationContext(),
                            getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With comments waiting, tapping the empty view acts like tapping the banner.
                // Otherwise autoRefresh runs the listener's onRefresh, which follows the mode
                // mapping above.
                if (realTimeRefresh && pendingCount > 0) { //有新数据提示
                    more_tv_view.performClick();
                } else {
                    refreshLayout.autoRefresh();
                }

            }
        });


    }

    /**
     * Set when the count was cut to 999, so the banner shows "999+".
     */
    boolean moreCountCapped = false;
    private boolean isEmptyList=false;

    /**
     * 累加未显示的新评论数，最多999
     * @param newCount 新到达的评论数
     */
    public void addPendingCount(int newCount) {
        // Once the count reaches 999, further arrivals are ignored and no banner update is posted.
        // From zero the count starts over and the cap flag is cleared. Example: 990 plus 20 gives
        // 1010, stored as 999 with the flag set.
        if (pendingCount < 999) {
            if (pendingCount <= 0) {
                moreCountCapped = false;
                pendingCount = newCount;
            } else {
                pendingCount = pendingCount + newCount;
            }
            if (pendingCount > 999) {
                pendingCount = 999;
                moreCountCapped = true;
            }
            if (unreadHintHandler != null) {
                // Message what 0 is the only one UnreadHintHandler acts on.
                unreadHintHandler.sendMessage(unreadHintHandler.obtainMessage(0));
            }
        }
    }


    /**
     * 按当前可见位置重新设置列表是否从底部堆叠
     */
    public void updateStackFromEnd(boolean flag) {
        // Stacks from the end only when the list is non-empty and overflows, meaning the first
        // visible row is past 0 or the last visible row is cut off. Three fully shown rows give 0,
        // 2, 2 and top stacking; rows 3 to 10 with row 10 cut give bottom stacking. A new layout
        // manager is installed each time, which forces a full layout.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) comment_list.getLayoutManager();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();//第一个可见view的position
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();//最后一个可见view的position
        int lastCompletelyVisiblePositon = linearLayoutManager.findLastCompletelyVisibleItemPosition();//最后一个完全显示的条目

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, 1, false);
        if (comments.size() != 0 && (firstVisiblePosition > 0 || lastVisiblePosition != lastCompletelyVisiblePositon)) {
            layoutManager.setStackFromEnd(true);

        } else {
            layoutManager.setStackFromEnd(false);

        }


        comment_list.setLayoutManager(layoutManager);
    }

    /**
     * 把未显示的新评论并入列表并停止实时轮询
     */
    public void stopRealTimeRefresh() {
        // The merge needs both a positive count and waiting items. Nulling the timer and task
        // afterwards lets startRealTimeRefresh schedule a new pair.
        if (pendingCount > 0 && pendingComments.size() > 0) {
            comments.addAll(pendingComments);
            pendingComments.clear();
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }
        pendingCount = 0;
        more_tv_view.setVisibility(View.GONE);
        updateStackFromEnd(false);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    protected void loadData() {

    }



    private float downY, lastTouchY;

    private boolean commentPosted =false;

    /**
     * Throttled by MiscUtils.isClickIntervalPassed. A guest gets the one-key login. A logged-in
     * account with uType above 0 and no mobile, when the config demands a bound phone, gets the
     * phone-binding flow. Otherwise, unless comments are closed, the reply dialog opens aimed at
     * the tapped comment.
     */
    @Override
    public void onCommentClick(Object newsCommentEntity) {
        Intent intent = new Intent();
        if (MiscUtils.isClickIntervalPassed()) {
            if (!UserAccountManager.loggedIn) {
                new OneKeyLoginHelper2(activity, context, null);
            } else {
                    if (null != loadAccount() && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile())&&
                            ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle args = new Bundle();
                        args.putBoolean("isBingPhone", true);
                        args.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(activity, context, args, true);
                    } else {
                        if (!isCommentClosed()) {
                            NewsComment.ListEntity newsCommentEntity2 = (NewsComment.ListEntity) newsCommentEntity;
                            String replyString = getResources().getString(R.string.base_replay);
                            // The reply label is the base reply string followed by the author's
                            // name passed through CommonUtils.maskPhoneNumber.
                            replyString = replyString + CommonUtils.maskPhoneNumber(newsCommentEntity2.getUserName());
                            // The tapped comment's ID goes first, alongside the news ID, topic,
                            // label and column.
                            setCommentArgs(newsCommentEntity2.getCommentID(), newsId4, topic2, replyString, column4);
                            showCommentDialog(true);

                            if (commentDialog != null) {
                                this.commentDialog.showDialog();
                            }
                        }
                    }

            }
        }


    }

    @Override
    public void getHotCommentsData(List data) {

    }
    @Override
    protected void onCommentSubmitted(boolean isSuccess) {

    }

    /**
     * Which branch runs depends on the flags the caller set before the request.
     */
    @Override
    public void getNomalCommentsData(List data, String needRequest) {


        // isEmptyList reflects the list before this result is applied.
        if (comments.size() == 0) {
            isEmptyList = true;
        } else {
            isEmptyList = false;
        }
        // A load-more-flagged result drops waiting polled comments and hides the banner.
        if(isLoadingMore){
            pendingCount=0;
            more_tv_view.setVisibility(View.GONE);
            pendingComments.clear();
        }


        if(data!=null&&data.size()>0){
            // A normal refresh clears and then adds, and a normal load-more appends. A live
            // first-page reload clears and then adds, while a live load-more or the first load
            // appends in the else branch. Example: live mode showing 20 comments, a reload
            // returning 10 leaves those 10.
            if (isLoadingMore || (this.fromNormalPage && isRefreshing)) {
                if (this.fromNormalPage) {
                    if (isRefreshing) {
                        comments.clear();
                        commentAdapter.notifyDataSetChanged();
                    }

                } else {
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                }
                comments.addAll(data);
                commentAdapter.updateComments(comments);

            } else {
                comments.addAll(data);
                commentAdapter.notifyDataSetChanged();
            }
            if(noDataLayout!=null&&noDataLayout.getVisibility() != View.GONE){
                noDataLayout.setVisibility(View.GONE);
            }
            if(contentInitProgressbar!=null&&contentInitProgressbar.getVisibility() != View.GONE){
                contentInitProgressbar.setVisibility(View.GONE);
            }


        }else if(isLoadingMore && !this.fromNormalPage){//没成功拉取到数据 在评论直播列表中
            // An empty result clears the list only for a live first-page reload; other empty
            // results keep what is shown.
            comments.clear();
            commentAdapter.notifyDataSetChanged();
            if(noDataLayout!=null&&noDataLayout.getVisibility() != View.VISIBLE){
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

        // An empty list resets paging so the next request asks for page one.
        if (comments.size() == 0) {
            lastCommentIdParam="0";
            this.offset = 0;
            if(noDataLayout!=null&&noDataLayout.getVisibility() != View.VISIBLE){
                noDataLayout.setVisibility(View.VISIBLE);
            }
            hideLoading();

        }

        // Both indicators are finished, whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Polling starts after the first load, a normal load-more or a live first-page reload, but
        // not after refresh-flagged results. startRealTimeRefresh adds no second timer.
        if (!isRefreshing) {
            this.isRefreshing = false;
            this.startRealTimeRefresh();
        }
        this.isRefreshing = false;

    }

    /**
     * Ignores the batch while a refresh-flagged request is running.
     */
    @Override
    public void getNomalCommentsDataFromRealTime(List data) {
        if (data != null && data.size()>0 && !this.isRefreshing) {


            //已经包含了顶部的评论
            boolean isExisted = false;
            // If any ID in the batch already appears in comments, the whole batch is treated as
            // seen. Only comments is searched, not pendingComments.
            for (int i = comments.size() - 1; i >= 0; i--) {
                for (int j = data.size() - 1; j >= 0; j--) {
                    if (((NewsComment.ListEntity) comments.get(i)).getCommentID() == ((NewsComment.ListEntity) data.get(j)).getCommentID()) {
                        isExisted = true;
                        break;
                    }
                }
                if (isExisted) {
                    break;
                }
            }
            // Example: list IDs 5, 6, 7 and batch 8, 9 give two waiting comments and anchor 9. A
            // batch 7, 8 matches 7, so nothing is added and the anchor becomes the list's last ID,
            // 7.
            if (!isExisted) {
                addPendingCount(data.size());

                pendingComments.addAll(data);
                lastCommentId = ((NewsComment.ListEntity) this.pendingComments.get(pendingComments.size() - 1)).getCommentID();//只记录新增部分评论lastCommentId
            } else {
                if (comments.size() > 0) {
                    lastCommentId = ((NewsComment.ListEntity) comments.get(comments.size() - 1)).getCommentID();
                }
            }
        }
    }


    /**
     * Hides the first-load spinner if it is still shown.
     */
    @Override
    public void hideLoading() {
        if(contentInitProgressbar!=null&&contentInitProgressbar.getVisibility() != View.GONE){
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * A guest is sent to one-key login; otherwise the params map goes to the action presenter's
     * deleteComment.
     */
    @Override
    public void onCommentItemDelete(HashMap param) {
        //评论删除
        if (!UserAccountManager.loggedIn) {
            new OneKeyLoginHelper2(activity, context, null);
            return;
        } else {
            commentPresenter.deleteComment(param);
        }
    }

    /**
     * Handles a CommentDeleteMsg on the main thread and shows the result message either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg commentDeleteMsg) {

        if (commentDeleteMsg.isSuccess()) {
            ToastUtils.showToast("删除成功");
        } else {
            ToastUtils.showToast(commentDeleteMsg.msg);
        }
        // Removes the first comment with the matching ID. Breaking right after remove is needed,
        // because continuing a for-each over an ArrayList after removing from it throws
        // ConcurrentModificationException.
        for (NewsComment.ListEntity  newsComment : (ArrayList<NewsComment.ListEntity>)comments) {
            if (commentDeleteMsg.isSuccess() && newsComment.getCommentID() == commentDeleteMsg.getCommentID()) {
                comments.remove(newsComment);
                commentAdapter.notifyDataSetChanged();
                if (comments.size() == 0) {
                    isEmptyList = true;
                } else {
                    isEmptyList = false;
                }
                updateStackFromEnd(true);
                break;
            }
        }

        // The empty view is shown here only for live pages.
        if(isLive&&comments.size()==0){
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Also cancels the poll timer and task so no poll runs after detach. Nulling them lets
        // startRealTimeRefresh create new ones.
        commentPresenter2.cancelRequests();
        commentPresenter2 = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments.containsKey("Column")) {
            this.column4 = (Column) arguments.get("Column");
        }
        this.newsId4 = arguments.getInt("newsid");
        this.topic2 = arguments.getString("topic");
        this.sourceType = arguments.getInt("sourceType");
        this.articleType = arguments.getInt("articleType");
        this.isLive = arguments.getBoolean("isLive");

        // Defaults to false, so the live gesture mapping applies unless the caller sets it.
        this.fromNormalPage = arguments.getBoolean("fromNormalPage", false);
        this.realTimeRefresh = arguments.getBoolean("realTimeRefresh");



    }

    @Override
    public void setHasMoretData(boolean hasMoreComments, String lastCommentIdRequest, int newOffset) {
        // Live mode returns here, since loadMoreComments computes its own offset and anchor.
        // Normal mode stores the next offset and anchor and turns load-more off when nothing is
        // left.
        if(!fromNormalPage){
            return;
        }
        this.offset = newOffset;
        this.lastCommentIdParam=""+lastCommentIdRequest;
        refreshLayout.setEnableLoadMore(hasMoreComments);

    }

    @Override
    public void showError(String message) {

    }




    /**
     * Shows more_tv_view and writes the count, a "+" when capped, and the new-messages suffix, for
     * example "999+条新消息".
     */
    private class UnreadHintHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                if (more_tv_view.getVisibility() != View.VISIBLE) {
                    more_tv_view.setVisibility(View.VISIBLE);
                }
                String countSuffix = "";
                if (moreCountCapped) {//超过999条就用999+替代
                    countSuffix = "+";
                }
                more_tv.setText(pendingCount + countSuffix + "条新消息");
            }
        }
    }


}
