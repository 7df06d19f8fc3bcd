/*
 * RecyclerView adapter that lists reporters in one of three modes chosen by listType. In mode 0 a
 * checkbox keeps a single selection and reports it through OnReporterCheckedListener. In mode 1 a
 * follow button sends follow or unfollow requests through ReporterPresenter. In mode 2 a tip-off
 * button opens BaoLiaoActivity. onCreateViewHolder inflates a row, and MyViewHolder binds its
 * views with ButterKnife. onBindViewHolder passes each row to bindItem, which sets text, image,
 * theme-dependent drawables and click listeners. Rows share selectedReporter and checkedPosition.
 * A successful follow flips the bean's isFollow, redraws every row and posts the reporter id on
 * EventBus.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;

import app.news.ReporterPresenter;

import callback.DataCallback;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;

import app.auth.OneKeyLoginHelper2;

import logging.GrayscaleUtils;
import logging.Logger;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ReporterListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose items bindItem casts to BaoLiaoReporterBean; a null list gives zero rows.
     */
    private ArrayList reporters;
    private Context context;
    /**
     * Current choice in mode 0. The constructor turns null into an empty bean, and a deselecting
     * click sets it back to null.
     */
    private BaoLiaoReporterBean selectedReporter;
    private int listType;
    private OnReporterCheckedListener checkListener = null;
    /**
     * Position of the last bound row whose id matched selectedReporter; -1 until such a row is
     * bound.
     */
    private int checkedPosition = -1;
    private String userId="0";
    private ReporterPresenter followRequester;

    public ReporterListAdapter(ArrayList reportersToSet, Context contextToSet, BaoLiaoReporterBean selectedReporterToSet, int listType) {
        this.reporters = reportersToSet;
        this.context = contextToSet;
        this.selectedReporter = selectedReporterToSet;
        this.listType = listType;
        // Keeps the first id comparisons in bindItem working on a non-null bean when the caller
        // passes no selection.
        if (null == selectedReporter){
            selectedReporter = new BaoLiaoReporterBean();
        }
        //设置用户id
        userId=ApiUrls.buildCommonParams().get("uid");
        //关注请求
        followRequester=new ReporterPresenter(context,null);
    }



    /**
     * The constructor's ButterKnife.bind call fills the annotated fields below from the row view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.img_checkbox)
        AppCompatCheckBox img_checkbox;
        @BindView(R.id.report_tv)
        TextView report_tv;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.reporter_list_item_layout, parent, false);
        MyViewHolder vh = new ReporterListAdapter.MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return reporters == null ? 0 : reporters.size();
    }


    public void setCheckListener(OnReporterCheckedListener checkListenerToSet) {
        this.checkListener = checkListenerToSet;
    }

    /**
     * Fills one row. Everything the click listeners need, such as position, reportBean and the
     * drawables, is captured here, so each rebind installs fresh listeners for the row's current
     * item.
     */
    public void bindItem(MyViewHolder holder, int position) {
        BaoLiaoReporterBean reportBean= (BaoLiaoReporterBean) reporters.get(position);
        // A null entry returns early, so a recycled row keeps whatever it last showed.
        if (null == reportBean){
            return;
        }
        holder.title.setText(reportBean.getReportName());
        holder.des.setText(reportBean.getDes());
        String picUrl = reportBean.getPic();
        Glide.with(context)
                .load(picUrl)
                .placeholder(R.drawable.sub_normal_icon11)
                .into(holder.pic);
        // The app's dialog color fills the button; mode 1 replaces it with gray for followed
        // reporters.
        int attentionBlueColor = ReaderApplication.getInstace().dialogColor;
        Drawable drawableSelected = context.getResources().getDrawable(R.drawable.circle_select_icon);
        Drawable drawableNormal = context.getResources().getDrawable(R.drawable.circle_normal_icon);
        // SRC_IN keeps the icon's shape and replaces its color with white_dark in dark mode.
        if(ReaderApplication.getInstace().isDarkMode){
            drawableNormal.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.white_dark), PorterDuff.Mode.SRC_IN));
        }
        // Gray mode swaps in a gray selected icon and turns the avatar gray.
        if(ReaderApplication.getInstace().isOneKeyGray){
            drawableSelected = context.getResources().getDrawable(R.drawable.circle_select_gray_icon);
            GrayscaleUtils.applyGray(holder.pic);
        }
        // The anonymous listener can capture only effectively final locals, and drawableSelected
        // may be reassigned above, so the listener uses this copy.
        Drawable checkedDrawable = drawableSelected;
        if (listType == 0) {
            //记者站点选择
            holder.img_checkbox.setVisibility(View.VISIBLE);
            holder.report_tv.setVisibility(View.GONE);
            holder.img_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap on the row recorded in checkedPosition, while something is
                    // selected, clears the selection; any other tap selects this row. For example,
                    // with checkedPosition 3, tapping row 3 sends (3, null), and tapping row 5
                    // sends (5, row 5's bean). Only this row's box changes here; other rows show
                    // the new selection when next bound.
                    if (checkedPosition == position && null != selectedReporter) {
                        selectedReporter = null;
                        holder.img_checkbox.setChecked(false);
                        holder.img_checkbox.setBackground(drawableNormal);
                    } else {
                        selectedReporter = reportBean;
                        holder.img_checkbox.setChecked(true);
                        holder.img_checkbox.setBackground(checkedDrawable);
                    }
                    if (null != checkListener) {
                        checkListener.onReporterChecked(position, selectedReporter);
                    }
                }
            });
            // Matching by report id rather than object lets a bean passed in from elsewhere mark
            // its row. Recording checkedPosition lets the click handler recognise a second tap on
            // it.
            if (null != selectedReporter && selectedReporter.getReportId() == reportBean.getReportId()) {
                holder.img_checkbox.setChecked(true);
                checkedPosition = position;
                holder.img_checkbox.setBackground(checkedDrawable);
            } else {
                holder.img_checkbox.setChecked(false);
                holder.img_checkbox.setBackground(drawableNormal);
            }
        } else {
            //记者站点关注
            holder.img_checkbox.setVisibility(View.GONE);
            holder.report_tv.setVisibility(View.VISIBLE);
            if (listType == 1) {
                // An isFollow of "1" means already followed. That state gets gray text and a gray
                // background with a 1dp argument; otherwise the text is white and the background
                // uses the fill flag.
                boolean followState="1".equals(reportBean.getIsFollow());
                if(followState){
                    attentionBlueColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.gray_999_dark : R.color.gray_999_light);
                    holder.report_tv.setText("已关注");
                    holder.report_tv.setTextColor(attentionBlueColor);
                }else{
                    holder.report_tv.setText("关注");
                    holder.report_tv.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));

                }
                GradientDrawable attentionDraw = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20), attentionBlueColor, followState?false:true,followState? DensityUtils.dp2px(context, 1):0);
                holder.report_tv.setBackground(attentionDraw);
                holder.report_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a login, or without account info, this starts one-key login with
                        // isRedirectLogin set and sends no request.
                        if(!UserAccountManager.loggedIn||ReaderApplication.getInstace().getAccountInfo()==null){
                            Bundle bd=new Bundle();
                            bd.putBoolean("isRedirectLogin",true);
                            new OneKeyLoginHelper2((Activity) context, context,bd);
                            return;
                        }

                        String itemId=""+ reportBean.getReportId();
                        // followState was captured when the row was bound, so the action matches
                        // the label the user saw.
                        String actionType=followState?"unfollow":"follow";
                        followRequester.followReporter(actionType, itemId, new DataCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(Object resultObj) {
                                String returnMsg=(String) resultObj;
                                try {
                                    ToastUtils.show(StringUtils.isEmpty(returnMsg) ? "操作成功" : returnMsg);
                                    // The new value is flipped from the bean's current flag, for
                                    // example "0" to "1". notifyDataSetChanged then rebinds every
                                    // row, so the label, colors and captured followState all
                                    // follow the new value.
                                    String newFollowState="1".equals(reportBean.getIsFollow())?"0":"1";
                                    reportBean.setIsFollow(newFollowState);
                                    notifyDataSetChanged();
                                    // Subscribers receive the reporter id as a NameHolder and can
                                    // update other screens showing this reporter.
                                    EventBus.getDefault().post(new CommonHolder.NameHolder(""+reportBean.getReportId()));
                                }catch (Exception e){
                                    Logger.d("JSON", "JSON:" + e.getMessage());
                                    // Errors thrown while handling the result go to onFail,
                                    // which does nothing.
                                    onFail(e.getMessage());}
                            }

                            @Override
                            public void onFail(Object failure) {
                                // failures are not shown to the user
                            }
                        });
                    }
                });
            } else if (listType == 2) {
                holder.report_tv.setText("报料");
                holder.report_tv.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));
                GradientDrawable attentionDraw = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20), attentionBlueColor, true,0);
                holder.report_tv.setBackground(attentionDraw);
                holder.report_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // BaoLiaoActivity opens only when the check's callback reports true. It
                        // receives tip-off type 3, the isHomeLeft flag and this reporter's bean.
                        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean shutUp) {
                                if(shutUp){
                                    Intent intent = new Intent();
                                    intent.setClass(context, BaoLiaoActivity.class);
                                    intent.putExtra("tipOffType", 3);
                                    intent.putExtra("isHomeLeft", true);
                                    intent.putExtra("currentReporterBean", reportBean);
                                    context.startActivity(intent);
                                }
                            }

                        });

                    }
                });
            }
        }
        // In mode 0, a row click goes through the checkbox click so both share the toggle logic.
        // In modes 1 and 2, it opens the reporter detail screen with this bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listType == 0) {
                    holder.img_checkbox.performClick();
                } else if (listType == 1 || listType == 2) {
                    Intent reporterDetailsIntent = new Intent();
                    reporterDetailsIntent.putExtra("currentReporterBean", reportBean);
                    reporterDetailsIntent.setClass(context, ReporterViewPagerDetailsActivity.class);
                    context.startActivity(reporterDetailsIntent);
                }
            }
        });
    }


    /**
     * Receives the tapped row's index and the resulting selection, which is null after a deselect.
     */
    public interface OnReporterCheckedListener {
        void onReporterChecked(int index, BaoLiaoReporterBean selectedReporter);
    }
}
