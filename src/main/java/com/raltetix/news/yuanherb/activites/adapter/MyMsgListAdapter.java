package com.raltetix.news.yuanherb.activites.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

import logging.GrayscaleUtils;

/**
 * 我的消息列表适配器
 */
public class MyMsgListAdapter extends RecyclerView.Adapter{
	private ArrayList items=null;
	private MyMsgItemClickListener onItemClickListener = null;
	private Context context;

	public MyMsgListAdapter(ArrayList arraylist, Context ctx){
		this.items = arraylist;
		this.context = ctx;
	}
	/**
	 * A null entry is skipped. Otherwise the title must be non-null, and content must be non-null
	 * for msgType 8, 9 and 10, since length, split and replaceAll are called on them.
	 */
	public void bindItem(final MyViewHolder holder, final int position){
		//一次传一行
		final MsgListBean msgListBean = (MsgListBean)items.get(position);

		if(msgListBean !=null){
			String title = msgListBean.getTitle();
			int titleLen = title.length();
			holder.title.setText(title);
			// Titles over 15 characters are measured after layout. The title takes weight 1 only
			// if its last line is ellipsized. The listener removes itself first, so it runs once
			// per bind.
			if(titleLen>15){
				// 标题被省略时让标题占满剩余宽度
				holder.title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						holder.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						TextView t = holder.title;
						Layout layout = t.getLayout();
						int lines = t.getLineCount();
						// Guards the lineCount-1 index. With no lines there is nothing to check.
						if(lines>0){
							if (layout.getEllipsisCount(lines-1)>0){
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) t.getLayoutParams();
								layoutParams.weight = 1;
								t.setLayoutParams(layoutParams);
							}
						}

					}
				});
			}else{
				// Short titles reset the weight to 0, so a recycled row does not keep weight 1
				// from an earlier long title.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
				layoutParams.weight = 0;
				holder.title.setLayoutParams(layoutParams);
			}

			String time = msgListBean.getTime();
			holder.time.setText(time);

			String content = msgListBean.getContent();
			// msgType 10 keeps only the text before "发布时间" and adds "。". For example, "abc发布时间xyz"
			// becomes "abc。". If the marker ends the string, split drops the empty tail, length is
			// 1, and the content stays unchanged.
			if("10".equals(msgListBean.getMsgType())){
				String[] parts = content.split("发布时间");
				if(parts !=null && parts.length >1){
					content = parts[0]+"。";
				}
			}
			String filtered = StringUtils.getPlainText(content);
			// For msgType 8 and 9, spaces and exact "<br/>" tags become &nbsp; before HTML
			// parsing, so fromHtml keeps them as spaces instead of collapsing them or breaking
			// lines. toString drops any styling.
			if("8".equals(msgListBean.getMsgType())||"9".equals(msgListBean.getMsgType())){
				content = content.replaceAll(" ","&nbsp;");
				content = content.replaceAll("<br/>","&nbsp;");
				content = Html.fromHtml(content).toString();
			}else{
				content = filtered;
			}
			holder.content.setText(content);
			// Taps on the content text are forwarded to the row, so tapping the text also fires
			// the item listener.
			holder.content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.itemView.performClick();
				}
			});
			String msgStatus = msgListBean.getMsgStatus();
			// The red dot shows only when msgStatus is "3".
			if("3".equalsIgnoreCase(msgStatus)){
				holder.red_dot.setVisibility(View.VISIBLE);
				holder.red_dot.setColorFilter(Color.RED);
			}else{
				holder.red_dot.setVisibility(View.GONE);
			}

			// matter_flag is always hidden in this list.
			holder.matter_flag.setVisibility(View.GONE);


			ViewGroup.LayoutParams viewGroupLayoutParams = holder.top_layout.getLayoutParams();
			// The 4dp top margin is set only when top_layout sits in a RelativeLayout. Any other
			// parent type leaves the margin unchanged.
			if(viewGroupLayoutParams instanceof RelativeLayout.LayoutParams){
				viewGroupLayoutParams = (RelativeLayout.LayoutParams)viewGroupLayoutParams;
				((RelativeLayout.LayoutParams) viewGroupLayoutParams).topMargin = DensityUtils.dp2px(context,4);
				holder.top_layout.setLayoutParams(viewGroupLayoutParams);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View itemView) {
					if(onItemClickListener!=null){
						onItemClickListener.onItemClick(itemView, position);
					}
				}
			});

			// Gray is applied on each bind while isOneKeyGray is on. The matter_flag color uses
			// dialogColor.
			if(ReaderApplication.getInstace().isOneKeyGray){
				GrayscaleUtils.applyGray(holder.system_left_icon);
				GrayscaleUtils.applyGray(holder.red_dot);
				holder.matter_flag.setTextColor(ReaderApplication.getInstace().
						dialogColor);
			}
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.my_msg_list_item_layout, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.title)//标题
		TextView title;
		@BindView(R.id.time)//时间
		TextView time;
		@BindView(R.id.content)//内容
		TextView content;
		@BindView(R.id.red_dot)	//红点
		ImageView red_dot;
		@BindView(R.id.system_left_icon)//系统图标
		ImageView system_left_icon;
		@BindView(R.id.matter_flag)//事项活动标记
		TextView matter_flag;
		@BindView(R.id.top_layout)
		LinearLayout top_layout;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}

	}

	public interface MyMsgItemClickListener{
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(final MyMsgItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// This cast holds only while every holder comes from onCreateViewHolder above.
		final MyViewHolder viewHolder= (MyViewHolder) holder;
		bindItem(viewHolder, position);
	}
  
}
