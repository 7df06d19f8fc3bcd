/*
 * Lists the user's own activities. Each row shows the title, the activity time range, a joined or
 * not-joined label and a status badge based on the start and end times. onCreateViewHolder
 * inflates activites_my_item_layout, and onBindViewHolder delegates to bindItem, which reads the
 * ActivitesListBean at that position. notJoinedColor colours the not-joined label and the badges
 * of activities that have not ended. The activites_gray resource colours joined labels and ended
 * badges.
 */
package com.raltetix.news.yuanherb.activites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewsListStyler;

import app.webview.SignUtils;

import java.util.ArrayList;

/**
 * 我的活动列表适配器
 */
public class MyActivitesListAdapter extends RecyclerView.Adapter{
	/**
	 * Elements must be ActivitesListBean; a null list shows no rows.
	 */
	private ArrayList items=null;
	private MyActivitesItemClickListener onItemClickListener = null;
	private Context context;
	private NewsListStyler textHelper;
	/**
	 * Any value other than 1 leaves the label to takepartStatus.
	 */
	private int myListType; //为1时全部显示已参加
	private int notJoinedColor;  //未参加及活动未结束时的字体颜色

	public MyActivitesListAdapter(int myListType,
								  ArrayList arraylist,
								  int color,
								  Context ctx){
		this.myListType = myListType;
		this.items = arraylist;
		this.notJoinedColor = color;
		this.context = ctx;
		textHelper = new NewsListStyler(ctx);
	}
	/**
	 * For a null bean nothing is set, not even the click listener, so a recycled holder keeps its
	 * previous row's views and listener.
	 */
	public void bindItem(final MyViewHolder holder, final int position){
		//一次传一行
		final ActivitesListBean activesbean = (ActivitesListBean)items.get(position);

		if(activesbean !=null){
			int type = activesbean.getActiveListType();
			int activeType = activesbean.getActiveType();
			String startTime = activesbean.getActiveStartTime();
			String endTime = activesbean.getActiveEndTime();
			int takepartStatus = activesbean.getTakepartStatus();

			String title = activesbean.getTitle();//标题
			holder.title.setText(StringUtils.formatTitle(title, context));
			textHelper.setTitleTextSize(holder.title);
			textHelper.applySmallTitleLimits(holder.title);

			// Plain concatenation: start "A" and end "B" give "活动时间：A - B", and a null time
			// appears as the text "null".
			holder.start_time.setText("活动时间："+startTime + " - " + endTime);

			// Joined when the whole list is joined or takepartStatus is 1 or 2; any other status,
			// including 0, shows 未参加.
			if(myListType == 1 || takepartStatus == 1 || takepartStatus==2){  //已参加
				holder.join_type.setText("已参加");
				holder.join_type.setTextColor(context.getResources().getColor(R.color.activites_gray));
			}else{
				holder.join_type.setText("未参加");
				holder.join_type.setTextColor(notJoinedColor);
			}

			// 0 means not started and 1 means in progress; every other value falls to the ended
			// branch.
			int flag = SignUtils.getActiveStatus(startTime, endTime);
			if(flag == 0){//活动未开始
				holder.left_type.setTextColor(notJoinedColor);
				holder.left_type.setText("活动未开始");
				holder.left_type.setBackground(DrawableUtils.getRoundDrawable(30, 0,
						notJoinedColor, 1));
			}else if(flag == 1){//活动进行中
				holder.left_type.setTextColor(notJoinedColor);
				holder.left_type.setText("活动进行中");
				holder.left_type.setBackground(DrawableUtils.getRoundDrawable(30, 0,
						notJoinedColor, 1));
			}else{//活动已结束
				// Ended activities switch both text and border to the gray resource, so they look
				// like joined labels.
				holder.left_type.setTextColor(context.getResources().getColor(R.color.activites_gray));
				holder.left_type.setText("活动已结束");
				holder.left_type.setBackground(DrawableUtils.getRoundDrawable(30, 0,
						context.getResources().getColor(R.color.activites_gray), 1));
			}

			// Reports the position captured at bind time; clicks do nothing while no listener is
			// set.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View itemView) {
					if(onItemClickListener!=null){
						onItemClickListener.onItemClick(itemView, position);
					}
				}
			});
		}


	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false; RecyclerView adds the row to the parent itself.
		View itemView = LayoutInflater.from(context).inflate(R.layout.activites_my_item_layout, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.start_time)	//活动时间
		TextView start_time;
		@BindView(R.id.title)//标题
		TextView title;
		@BindView(R.id.join_type)//参加状态
		TextView join_type;
		@BindView(R.id.left_type)//活动状态
		TextView left_type;

		public MyViewHolder(View view) {
			super(view);
			// Fills the four annotated fields through the generated
			// MyActivitesListAdapter$MyViewHolder_ViewBinding.
			ButterKnife.bind(this,view);
		}

	}

	public interface MyActivitesItemClickListener{
		void onItemClick(View view, int position);
	}

	/**
	 * Replaces any earlier listener; null turns clicks off.
	 */
	public void setOnItemClickListener(final MyActivitesItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates MyViewHolder.
		final MyViewHolder viewHolder= (MyViewHolder) holder;
		bindItem(viewHolder, position);

	}
  
}
