/*
 * RecyclerView adapter for a list of social circles. The mode and pickMode values decide which
 * controls each row shows. bindItem fills a row from a RecSocialListBean: the avatar through
 * Glide, the title, and the description with newlines flattened. In mode 0 it shows a join button
 * wired to FollowClickListener and FollowCallback. In mode 1 it shows the audit status and a
 * delete action. Tapping a row in pick mode returns the circle's id and name to the calling
 * activity; otherwise it opens SocialDetailsActivity. The items, context and socialService fields
 * are package-visible so the follow classes can reach them.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.socialHub.SocialDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import callback.DataCallback;

import logging.GrayscaleUtils;

import norredor.NorreDorHelper;

import app.norredor.NorreDorPresenter;

import toast.ToastUtils;

public class MoreSocialListAdapter extends RecyclerView.Adapter {
    private int mode;//模式，0 显示加入按钮，1 显示状态和更多按钮
    private int spanCount;
    private int maxCount;
    private boolean pickMode;
    /**
     * Holds RecSocialListBean objects, because bindItem and FollowCallback cast each entry to that
     * type. The delete callback removes entries, and follow results change them in place.
     */
    ArrayList items;
    Context context;
    /**
     * May be null. FollowClickListener then shows a failure toast and sends no request.
     */
    NorreDorPresenter socialService;//圈子api;
    private NorreDorHelper socialHelper;

    public MoreSocialListAdapter(int mode, int spanCount, boolean pickMode, ArrayList items, int maxCount, Context context, NorreDorPresenter service) {
        this.mode = mode;
        this.spanCount = spanCount;
        this.pickMode = pickMode;
        this.items = items;
        this.maxCount = maxCount;
        this.context = context;
        this.socialService = service;
        // One helper per adapter. It sets the audit status text and shows the delete confirmation
        // dialog.
        socialHelper = new NorreDorHelper();
    }
    //更新加入按钮
    final void updateJoinButton(String isFollow, TextView tv) {
        // "0" gets the not-joined style: "加入", a background drawn with the true flag, and white
        // text (white_dark in dark mode). Any other value, null included, gets "已加入", the false
        // flag with a 1dp size argument, and dialogColor text.
        if ("0".equals(isFollow)) {
            tv.setText("加入");
            //更改按钮风格
            tv.setBackground(DrawableUtils.createBackground(DensityUtils.dpToPx(context, 2), ReaderApplication.getInstace().dialogColor, true, 0));
            tv.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.white_dark) : Color.WHITE);
        } else {
            tv.setText("已加入");
            //更改按钮风格
            tv.setBackground(DrawableUtils.createBackground(DensityUtils.dpToPx(context, 2), ReaderApplication.getInstace().dialogColor, false, DensityUtils.dpToPx(context, 1)));
            tv.setTextColor(ReaderApplication.getInstace().dialogColor);
        }
    }
    @Override
    public int getItemCount() {
        //返回全部数量
        return items == null ? 0 : items.size();
    }

    public void bindItem(MyViewHolder holder, final int position) {
        // If the entry is null, nothing below runs, so a recycled row keeps whatever it showed
        // before.
        final RecSocialListBean bean = (RecSocialListBean) items.get(position);
        if (bean != null) {
            String imgUrl = bean.circleAvatar;
            Drawable placeholder = context.getResources().getDrawable(R.drawable.holder_11);
            // The placeholder is used directly when there is no URL or picture loading is switched
            // off. Any earlier Glide request on this view is cleared first.
            if (StringUtils.isEmpty(imgUrl) || !ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                Glide.with(context).clear(holder.header_img);
                holder.header_img.setImageDrawable(placeholder);
            } else {
                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(placeholder)
                        .into(holder.header_img);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayscaleUtils.toGrayscale(holder.header_img);
                }
            }
            holder.title.setText(bean.title);
            //描述中的换行替换为空格，并写回数据
            String description = bean.description;
            // The pattern "\n" turns each newline into two spaces, so "a\nb" becomes "a  b". The
            // result is written back to the bean, so a later bind finds nothing left to replace.
            description = description.replaceAll("\n", "  ");
            bean.description = description;
            holder.content.setText(description);
            // The join button is hidden in pick mode or in any mode other than 0.
            if (pickMode || mode != 0) {
                holder.join_tv.setVisibility(View.GONE);//不显示
            } else {
                //更新加入按钮样式
                updateJoinButton(bean.isFollow, holder.join_tv);
                // A new listener is created on each bind. It captures the holder and the position
                // as they are at this bind.
                holder.join_tv.setOnClickListener(new FollowClickListener(this, bean, holder, position));
            }
            if (mode == 1) {//显示更多按钮
                holder.right_more_img.setVisibility(View.VISIBLE);
                holder.status_tv.setVisibility(View.VISIBLE);
                //设置状态
                socialHelper.setAuditStatus(context, holder.status_tv, bean.status);
                holder.right_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets the circle's fileID. On success the callback drops the
                        // row; on failure it shows the reason.
                        socialHelper.showConfirmDeleteDialog(context, true, bean.fileID, new DataCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object data) {
                                removeItem((String) data);
                            }

                            @Override
                            public void onFail(Object info) {
                                showError((String) info);
                            }

                            public void showError(String info) {
                                // The service's message is appended after a "delete failed"
                                // prefix.
                                ToastUtils.show("删除失败," + info);
                            }

                            public void removeItem(String data) {
                                // The row is removed at the position captured at bind time.
                                // notifyDataSetChanged then rebinds every row, so the positions
                                // captured by other rows are refreshed after the shift.
                                items.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
            if (pickMode) {//隐藏描述
                holder.content.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pickMode) {
                        //带参数返回
                        Intent it = new Intent();
                        // Only valid when context is an Activity. The caller gets result code
                        // 12335 with the extras "aid" and "name", and this screen then finishes.
                        it.putExtra("aid", bean.fileID);
                        it.putExtra("name", bean.title);
                        ((Activity) context).setResult(12335, it);
                        ((Activity) context).finish();
                    } else {
                        Intent intent = new Intent();
                        // The details screen gets the circle's fileID under the "aid" key.
                        intent.putExtra("aid", bean.fileID);
                        intent.setClass(context, SocialDetailsActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The olderVersion flag picks one of two row layouts. Both must contain all six ids that
        // the binding looks up.
        View v = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.more_social_list_item_layout_older : R.layout.more_social_list_item_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        bindItem((MyViewHolder) holder, position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_img)
        ImageView header_img;
        @BindView(R.id.title)
        TextView title;//标题
        @BindView(R.id.content)
        TextView content;//内容描述
        @BindView(R.id.join_tv)
        TextView join_tv;
        @BindView(R.id.right_more_img)
        ImageView right_more_img;
        @BindView(R.id.status_tv)
        TextView status_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the generated
            // MoreSocialListAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
