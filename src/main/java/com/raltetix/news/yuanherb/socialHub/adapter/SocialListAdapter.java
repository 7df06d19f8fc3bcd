/*
 * Shows a list of social posts in a RecyclerView and wires the actions on each row. The
 * constructor reads theme and account flags once; onCreateViewHolder inflates one of two row
 * layouts; onBindViewHolder hands each row to bindItem, which passes most of the drawing to the
 * NorreDorHelper presenter and then attaches click handlers. Delete, detail, item and share clicks
 * go to the presenter or to listeners set by the caller, while likes go through
 * PraiseClickListener, whose callback updates the row and records the like locally through
 * PriseManager. dataList is the caller's list; this adapter removes from it on delete.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MyRecycelView;

import java.util.ArrayList;

import app.account2.UserAccountManager;
import callback.DataCallback;
import norredor.NorreDorHelper;
import toast.ToastUtils;

/**
 * Raw adapter type, so onBindViewHolder casts to MyViewHolder; only MyViewHolder instances are
 * created here.
 */
public class SocialListAdapter extends RecyclerView.Adapter {

    /**
     * Text size handed to the presenter when a row's content is drawn.
     */
    private int fontSize;
    Activity activity;
    private ShareClickListener shareListener = null;
    private ItemClickListener itemClickListener = null;
    /**
     * The application context is cast to ThemeData, so the application object must be a ThemeData.
     */
    public ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * discussClosed and hidePublishDate come from the theme in the constructor; showImage is
     * passed straight to the presenter for every row.
     */
    private boolean discussClosed, hidePublishDate, showImage;
    /**
     * Holds DynamicSocialListBean items; a lone item with nodataFlag set stands for the empty
     * state.
     */
    private ArrayList dataList;
    NorreDorHelper presenter;
    /**
     * When true, rows show an audit status and a more button that deletes the post.
     */
    private boolean showMoreMenu = false;
    private boolean isMine;
    /**
     * Value 4 hides the bottom action bar of each row.
     */
    private int listType = 0;

    /**
     * presenter is still null when this runs, so a new NorreDorHelper is always created and
     * showMoreMenu is set from whether createdUuid belongs to the current user.
     */
    public SocialListAdapter(boolean isMine, String createdUuid, int listType, boolean showImage, ArrayList dataList, int fontSize, Activity activity) {
        if (presenter == null) {
            presenter = new NorreDorHelper();
            showMoreMenu = presenter.isSelf(createdUuid);
        }
        this.isMine = isMine;
        this.listType = listType;
        this.showImage = showImage;
        this.dataList = dataList;
        this.fontSize = fontSize;
        this.activity = activity;
        // Comments count as closed only when closeDiscuss is exactly "1"; null or any other value
        // leaves them open.
        discussClosed = "1".equals(theme.closeDiscuss);
        hidePublishDate = theme.isHideAllPublishDate;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Binds one row: the empty-state check first, then the praise state, the presenter drawing,
     * the owner-only controls and finally the click handlers, which capture this bind-time
     * position.
     */
    public void bindItem(final MyViewHolder holder, final int position) {
        final DynamicSocialListBean bean = (DynamicSocialListBean) dataList.get(position);
        if (bean != null) {
            // Only a list of exactly one item whose nodataFlag is set hides the row; a flagged
            // item among others is drawn normally.
            if ((dataList.size() == 1) && (((DynamicSocialListBean) dataList.get(0)).nodataFlag)) {
                holder.parent_layout.setVisibility(View.GONE);
            } else {
                // Rows are recycled, so a row hidden for the empty state must be shown again when
                // reused for a real post.
                if (holder.parent_layout.getVisibility() != View.VISIBLE)
                    holder.parent_layout.setVisibility(View.VISIBLE);
                // For a logged-out user the server value cannot show a like, so a like saved on
                // the device marks the bean as liked before it is drawn.
                if (!"1".equals(bean.isPraise) && !UserAccountManager.loggedIn && PriseManager.getInstance().isPrised(bean.id))
                    bean.isPraise = "1";
                // The presenter fills header, author, content, title, time, like, comment and
                // media views; the five trailing arguments are passed as null.
                presenter.bindDynamicView(isMine, showImage, bean, activity, holder.header_img, holder.author_tv, fontSize, holder.content, holder.title, hidePublishDate, holder.time, holder.dianzan_tv, holder.dianzan_iv,
                        discussClosed, holder.comment_layout, holder.comment_tv, holder.ll_videoplayer, holder.image1, holder.rvTopicDiscussImage, theme.themeGray == 1, holder.video_img, holder.center_play_icon, null, null, null, null, null);
                // Owner rows swap the author name for the audit status and the more button.
                if (showMoreMenu) {
                    holder.author_tv.setVisibility(View.GONE);
                    holder.right_more_img.setVisibility(View.VISIBLE);
                    holder.status_tv.setVisibility(View.VISIBLE);
                    presenter.setAuditStatus(activity, holder.status_tv, bean.status);
                    final DynamicSocialListBean item = bean;
                    holder.right_more_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog confirms deletion of this post by id; the callback
                            // handles the outcome.
                            presenter.showConfirmDeleteDialog(activity, false, item.id, new DataCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(Object result) {
                                    onDeleteSucceeded((String) result);
                                }

                                @Override
                                public void onFail(Object result) {
                                    onDeleteFailed((String) result);
                                }

                                public void onDeleteSucceeded(String result) {
                                    // Removes by the position captured at bind time, then
                                    // notifyDataSetChanged rebinds every row so later rows pick up
                                    // their shifted positions.
                                    dataList.remove(position);
                                    notifyDataSetChanged();
                                }

                                public void onDeleteFailed(String result) {
                                    // Shows "delete failed," followed by the message from the
                                    // failure callback.
                                    ToastUtils.show("删除失败," + result);
                                }
                            });
                        }
                    });
                }
                // Item taps are passed to the caller's listener only if one has been set;
                // otherwise they do nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position);
                        }
                    }
                });
                holder.comment_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bean again from dataList at click time; the detail screen is
                        // opened with true here and with false for a tap on the main layout.
                        final DynamicSocialListBean bean = (DynamicSocialListBean) dataList.get(position);
                        presenter.openDynamicDetail(activity, bean, true);
                    }
                });
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DynamicSocialListBean bean = (DynamicSocialListBean) dataList.get(position);
                        presenter.openDynamicDetail(activity, bean, false);
                    }
                });
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position);
                        }
                    }
                });
                // Each bind creates a new listener tied to this bean and holder, so a later like
                // updates the views this row holds.
                holder.dianzan_layout.setOnClickListener(new PraiseClickListener(this, bean, holder));
                holder.share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareListener != null) {
                            shareListener.onShare(view, position);
                        }
                    }
                });
                // Only listType 4 hides the bottom bar here; other types leave its visibility as
                // it is.
                if (listType == 4) holder.bottom_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter is the view type, not a position; the row layout depends only on
        // the application's olderVersion flag.
        View view = LayoutInflater.from(activity).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.social_list_item_layout_older : R.layout.social_list_item_layout,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Every field is required by the binding class, so both row layouts need all of these ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.author_tv)
        TextView author_tv;
        @BindView(R.id.right_more_img)
        ImageView right_more_img;
        @BindView(R.id.status_tv)
        TextView status_tv;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.more_tv)
        TextView more_tv;
        @BindView(R.id.dianzan_layout)
        LinearLayout dianzan_layout;
        @BindView(R.id.dianzan_tv)
        TextView dianzan_tv;
        @BindView(R.id.dianzan_iv)
        ImageView dianzan_iv;
        @BindView(R.id.comment_layout)
        LinearLayout comment_layout;
        @BindView(R.id.comment_tv)
        TextView comment_tv;
        @BindView(R.id.share_layout)
        LinearLayout share_layout;
        @BindView(R.id.share_tv)
        TextView share_tv;
        @BindView(R.id.header_img)
        ImageView header_img;
        @BindView(R.id.user_layout2)
        LinearLayout user_layout2;
        @BindView(R.id.center_play_icon)
        ImageButton center_play_icon;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.rv_topic_discuss_image)
        MyRecycelView rvTopicDiscussImage;
        @BindView(R.id.ll_videoplayer)
        LinearLayout ll_videoplayer;
        @BindView(R.id.video_img)
        ImageView video_img;
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.bottom_line)
        View bottom_line;
        @BindView(R.id.bottom_layout)
        RelativeLayout bottom_layout;
        @BindView(R.id.parent_layout)
        RelativeLayout parent_layout;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields; the returned unbinder is not kept, so they stay bound
            // for the holder's life.
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnShareClickListener(ShareClickListener listener) {
        this.shareListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ShareClickListener {
        void onShare(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder rows.
        bindItem((MyViewHolder) holder, position);
    }

    /**
     * 点赞点击监听
     */
    static class PraiseClickListener implements View.OnClickListener {
        /**
         * The bean is marked liked on success, which also stops a second like from this row.
         */
        final DynamicSocialListBean bean;

        final SocialListAdapter.MyViewHolder holder;

        final SocialListAdapter adapter;

        PraiseClickListener(SocialListAdapter adapter, DynamicSocialListBean bean,
                SocialListAdapter.MyViewHolder holder) {
            this.adapter = adapter;
            this.bean = bean;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // An already liked bean shows "You have already liked this" and sends nothing;
            // otherwise a like event for the bean id is reported with fixed codes.
            if ("1".equals(bean.isPraise)) {
                ToastUtils.show("您已经赞过了");
            } else EventReporter.getInstance().reportEvent(bean.id,
                    "11", "2", "0", new PraiseCallback(this));
        }

        /**
         * Static nested class, reaching the holder, bean and adapter only through the listener it
         * was given.
         */
        static class PraiseCallback implements DataCallback<EventResponse> {
            private final PraiseClickListener listener;

            PraiseCallback(PraiseClickListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EventResponse responst) {
                handlePraiseSuccess(responst);
            }

            @Override
            public void onFail(EventResponse responst) {
                handleFailure(responst);
            }

            /**
             * A null response changes nothing, so the row, bean and saved likes stay as they were.
             */
            private void handlePraiseSuccess(EventResponse response) {
                if (response != null) {
                    // With no count from the server, the count on screen is raised by one: "12"
                    // becomes "13", and text that is not numeric, such as an empty label, becomes
                    // "1".
                    if (response.getCountPraise() <= 0) {
                        String prise = listener.holder.dianzan_tv.getText().toString().trim();
                        if (StringUtils.isNumeric(prise)) {
                            int count = Integer.valueOf(prise) + 1;
                            listener.holder.dianzan_tv.setText(count + "");
                        } else {
                            listener.holder.dianzan_tv.setText("1");
                        }
                    } else {
                        // A positive server count replaces whatever the label showed.
                        listener.holder.dianzan_tv.setText(response.getCountPraise() + "");
                    }
                    // The like label and icon are tinted with the application's dialog colour and
                    // switched to the selected icon.
                    listener.holder.dianzan_tv.setTextColor(ReaderApplication.getInstace().dialogColor);
                    listener.holder.dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
                    listener.holder.dianzan_iv.setImageDrawable(listener.adapter.activity.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                    ToastUtils.show("点赞成功");
                    // Marking the bean and saving the id keeps the like across rebinding and, for
                    // logged-out users, across the check made in bindItem.
                    listener.bean.isPraise = "1";
                    PriseManager.getInstance().savePrise(listener.adapter.activity, listener.bean.id);
                }
            }

            private void handleFailure(EventResponse response) {

            }
        }
    }
}
