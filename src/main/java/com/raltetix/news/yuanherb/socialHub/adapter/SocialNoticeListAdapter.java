/*
 * Shows a list of notices in a RecyclerView. Each row gets the notice title and a creation time
 * formatted by the app's publish time settings. Rows get a delete button and an audit status only
 * when the list is the user's own, and tapping a row opens the notice detail screen with the
 * notice id. A successful delete removes the notice from the shared list, refreshes every row, and
 * tells the fragment to show its empty message once the list is empty.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.socialHub.SocialNoticeDetailActivity;
import com.raltetix.news.yuanherb.socialHub.SocialNoticeListFragment;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.util.DateUtils;

import java.util.ArrayList;

import callback.DataCallback;
import app.norredor.NoticeListPresenter;
import norredor.NorreDorHelper;

/**
 * Raw adapter type; onBindViewHolder casts to MyViewHolder, which is the only holder created here.
 */
public class SocialNoticeListAdapter extends RecyclerView.Adapter {

    /**
     * Holds SocialDetailBean.infoBean items and is shared with the caller, since deletion removes
     * from it directly.
     */
    private ArrayList noticeList;
    private String ownerType;
    private String userId;
    private String scope;
    private int pageSize;
    private Context context;
    private NoticeListPresenter colorHelper;
    /**
     * Created on the first bind of an owner row and reused after that.
     */
    NorreDorHelper presenter;
    private SocialNoticeListFragment fragment;

    public SocialNoticeListAdapter(SocialNoticeListFragment fragment, String ownerType, String userId, String scope, ArrayList noticeList, int pageSize, Context context, NoticeListPresenter colorHelper) {
        this.fragment = fragment;
        this.ownerType = ownerType;
        this.userId = userId;
        this.scope = scope;
        this.noticeList = noticeList;
        this.pageSize = pageSize;
        this.context = context;
        this.colorHelper = colorHelper;
    }

    @Override
    public int getItemCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    /**
     * A null entry leaves the recycled row with whatever it showed before, because nothing below
     * runs.
     */
    public void bindItem(MyViewHolder holder, final int position) {
        final SocialDetailBean.infoBean notice = (SocialDetailBean.infoBean) noticeList.get(position);
        if (notice != null) {
            holder.title.setText(notice.title);
            // Both settings come from the application's config; a null or empty creation time
            // skips formatting and is shown as it is.
            boolean unifySet = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String format = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            String result = notice.creatTime;
            if (result != null && !result.equals("")) {
                if (unifySet) {
                    // In unified mode, a value containing "T" and ending in "Z" is parsed as an
                    // ISO time, while any other value goes through the plain formatter, both using
                    // the configured pattern.
                    if (result.contains("T") && result.endsWith("Z")) {
                        result = DateUtils.formatIsoTime(result, format);
                    } else {
                        result = DateUtils.formatTime(result, format);
                    }
                } else {
                    result = DateUtils.formatPublishTime(result);
                }
            }
            holder.time.setText(result);
            // Owner controls appear only when scope is "mine" and ownerType is "my"; the else
            // branch hides them again because rows are recycled.
            if ("mine".equals(scope) && "my".equals(ownerType)) {
                holder.mine_layout.setVisibility(View.VISIBLE);
                if (presenter == null) presenter = new NorreDorHelper();
                presenter.setAuditStatus(context, holder.status, notice.status);
                holder.more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion is requested with this adapter's userId and the notice id, and
                        // the callback decides what happens to the list.
                        presenter.showDeleteMessageDialog(context, userId, notice.noticeID, new DataCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object obj) {
                                onDeleteSucceeded((String) obj);
                            }

                            @Override
                            public void onFail(Object obj) {
                                onDeleteFailed((String) obj);
                            }

                            // Removes the deleted notice itself and rebinds every row. When the
                            // last notice is removed, the fragment switches to its empty message.
                            public void onDeleteSucceeded(String result) {
                                noticeList.remove(notice);
                                notifyDataSetChanged();
                                if (noticeList.size() == 0 && fragment != null)
                                    fragment.showError("没有公告数据");
                            }

                            public void onDeleteFailed(String result) {
                            }
                        });
                    }
                });
            } else {
                holder.mine_layout.setVisibility(View.GONE);
            }
            // The detail screen receives only the notice id, under the extra key "noticeID".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, SocialNoticeDetailActivity.class);
                    intent.putExtra("noticeID", notice.noticeID);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter is the view type; the layout depends only on the application's
        // olderVersion flag, and both layouts must contain every bound id.
        View view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.social_notice_item_layout_older : R.layout.social_notice_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.more_img)
        ImageView more_img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.mine_layout)
        RelativeLayout mine_layout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }
}
