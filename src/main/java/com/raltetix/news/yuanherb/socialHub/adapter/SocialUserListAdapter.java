/*
 * Shows a list of users, each row with an avatar, nickname, fan count and a follow button styled
 * by relateType. bindItem fills a row from the listBean at its position and attaches a
 * JoinClickListener, which reaches back into this adapter's package-private fields (items,
 * pageType, context and the three helpers) to send the request and update the row. pageType picks
 * the paths: "reporter" follows through ReporterPresenter and opens a reporter detail screen on a
 * row tap, while other pages use NorreDorPresenter2 and open a user profile. "follow" only shrinks
 * the button text.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.bean.SocialUserListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.GrayscaleUtils;

import click.ClickUtils;

import norredor.NorreDorHelper;

import app.news.ReporterPresenter;

import app.norredor.NorreDorPresenter2;
import app.norredor.UserRelationPresenter;

public class SocialUserListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list; each element is cast to SocialUserListBean.listBean when bound or when a follow
     * reply arrives.
     */
    ArrayList items;
    String pageType;
    NorreDorPresenter2 requestHelper;
    NorreDorHelper followHelper;
    ReporterPresenter reporterRequest;
    private  UserRelationPresenter listener;

    private int mode;
    /**
     * One helper and two presenters are built here and shared by every row's listener for the
     * adapter's lifetime.
     */
    public SocialUserListAdapter(ArrayList items,String pageType,int mode,Context context,UserRelationPresenter listener){
        this.items=items;
        this.pageType=pageType;
        this.mode=mode;
        this.context=context;
        this.listener=listener;
        followHelper=new NorreDorHelper();
        requestHelper=new NorreDorPresenter2(context);
        reporterRequest=new ReporterPresenter(context,null);
    }

    @Override
    public int getItemCount() {
        return items ==null?0: items.size();
    }

    public void bindItem(final MyViewHolder holder, final int position) {
        // A null element leaves the row exactly as its last bind set it, with no listeners
        // replaced.
        final SocialUserListBean.listBean item = (SocialUserListBean.listBean) items.get(position);
        if (item == null) {
            return;
        }

        // isEachFollow is recomputed from relateType "3" on every bind. RelateStatusCallback
        // passes it to the follow helper when working out the next state.
        item.isEachFollow = "3".equals(item.relateType);

        String imgUrl = item.faceUrl;
        Drawable placeholder = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
        // The remote avatar loads only when the URL is not blank and the app-wide picture flag is
        // on. Otherwise any pending load is cleared and the placeholder is set directly, so a
        // recycled row drops the previous user's image.
        if (!StringUtils.isBlank(imgUrl) && ReaderApplication.getInstace().isAgreeWifiLoadPic) {
            Glide.with(context).load(imgUrl).placeholder(placeholder).into(holder.header_img);
        } else {
            Glide.with(context).clear(holder.header_img);
            holder.header_img.setImageDrawable(placeholder);
        }

        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayscaleUtils.setGray(holder.header_img);
        }

        holder.title.setText(item.nickName);
        // Both branches give the same text, and an empty fansNum shows as "0粉丝".
        if ("fans".equals(pageType)) {
            holder.fans_count.setText((StringUtils.isEmpty(item.fansNum) ? "0" : item.fansNum) + "粉丝");
        } else {
            holder.fans_count.setText((StringUtils.isEmpty(item.fansNum) ? "0" : item.fansNum) + "粉丝");
        }


        // Gray drives the outline and text of the two followed states, and dialogColor fills the
        // not-following button.
        int grayColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode?R.color.gray_999_dark:R.color.gray_999_light);


        int color = ReaderApplication.getInstace().dialogColor;


        // Only the follow page sets size 11; rows on other pages keep the layout's size.
        if ("follow".equals(pageType)){
            holder.join_tv.setTextSize(11);
        }


        // relateType "3": mutual follow, "1": already following, otherwise not following
        if ("3".equals(item.relateType)) {
            holder.join_tv.setText("互相关注");
            GradientDrawable bg = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), grayColor, false, DensityUtils.dp2px(context, 1));
            holder.join_tv.setBackground(bg);
            holder.join_tv.setTextColor(grayColor);
        } else if ("1".equals(item.relateType)) {
            holder.join_tv.setText("已关注");
            GradientDrawable bg = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), grayColor, false, DensityUtils.dp2px(context, 1));
            holder.join_tv.setBackground(bg);
            holder.join_tv.setTextColor(grayColor);
        } else {
            holder.join_tv.setText("关注");
            // The followed states pass gray with false and a 1dp width, while this state passes
            // the theme color with true and 0.
            GradientDrawable bg = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), color, true, 0);
            holder.join_tv.setBackground(bg);
            holder.join_tv.setTextColor(ReaderApplication.getInstace().isDarkMode? context.getResources().getColor(R.color.white_dark):Color.WHITE);
        }
        // A fresh listener on each bind captures this bind's position and holder, which the
        // non-reporter reply uses to find and restyle the row.
        holder.join_tv.setOnClickListener(new JoinClickListener(this, item,  position,holder));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by ClickUtils, are dropped before any screen opens.
                if(ClickUtils.isFastClick()){
                    return;
                }

                // Fan pages and every page other than reporter do the same thing: they open the
                // profile of relateUid with the fixed arguments 4 and 0.
                if ("fans".equals(pageType)){
                    final SocialUserListBean.listBean item = (SocialUserListBean.listBean) items.get(position);
                    followHelper.openUserProfile(context,item.relateUid, 4,0);
                }else if ("reporter".equals(pageType)){
                    // Reporter rows open the reporter detail screen, passing a BaoLiaoReporterBean
                    // whose id is relateUid read as an Integer.
                    Intent intent = new Intent();
                    BaoLiaoReporterBean currentReporterBean = new BaoLiaoReporterBean();
                    currentReporterBean.setReportId(Integer.valueOf(item.relateUid));
                    intent.putExtra("currentReporterBean", currentReporterBean);
                    intent.setClass(context, ReporterViewPagerDetailsActivity.class);
                    context.startActivity(intent);
                }else{
                    final SocialUserListBean.listBean item = (SocialUserListBean.listBean) items.get(position);
                    followHelper.openUserProfile(context,item.relateUid, 4,0);
                }

            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The older flag swaps in another row layout, which must hold the same four ids for
        // binding to succeed.
        View layoutView = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion?R.layout.social_user_list_item_layout_older:R.layout.social_user_list_item_layout, viewGroup, false);
        return new MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        bindItem((MyViewHolder) viewHolder, position);
    }

    /**
     * ButterKnife.bind fills these four fields from the row layout; join_tv is also restyled
     * directly by RelateStatusCallback.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_img)
        ImageView header_img;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.join_tv)
        TextView join_tv;

        @BindView(R.id.fans_count)
        TextView fans_count;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
