/*
 * Shows activity entries in a RecyclerView as rounded image cards with a title, an optional tag
 * and a status image. items holds ActivitesListBean objects, and each one is cast when its row
 * binds. onCreateViewHolder inflates activites_item_layout, and onBindViewHolder passes the holder
 * to bindItem. bindItem fills the views from the bean and from app-wide settings on
 * ReaderApplication. A listener set through setOnItemClickListener gets the clicked row's
 * position; the field is read only when a click happens, so it may be set after rows are bound.
 */
package com.raltetix.news.yuanherb.activites.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.bumptech.glide.Glide;

import app.webview.SignUtils;
import logging.GrayscaleUtils;

import java.util.ArrayList;

/**
 * 活动列表
 */
public class ActivitesListAdapter extends RecyclerView.Adapter{
	/**
	 * Raw list; every element must be an ActivitesListBean or bindItem throws ClassCastException,
	 * and a null list shows zero rows.
	 */
	private ArrayList items=null;
	private ActivitesItemClickListener onItemClickListener = null;
	private Context context;
	/**
	 * Loaded once in the constructor; defaultDrawable is the image shown when no picture is loaded
	 * and the placeholder while Glide loads one.
	 */
	private Drawable bigDefaultDrawable,defaultDrawable;
	private NewsListStyler textHelper;

	public ActivitesListAdapter(ArrayList arraylist, Context ctx){
		this.items = arraylist;
		this.context = ctx;
		textHelper = new NewsListStyler(ctx);
		initDrawables();
	}
	/**
	 * Reads both drawables from resources once, so every bind reuses the same instances instead of
	 * decoding them per row.
	 */
	private void initDrawables() {
		bigDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
		defaultDrawable = context.getResources().getDrawable(R.drawable.holder_31);
	}
	/**
	 * For a null bean only the click listener is set; the views keep whatever a recycled holder
	 * showed before.
	 */
	public void bindItem(final MyViewHolder holder, final int position){
		//一次传一行
		final ActivitesListBean activesbean = (ActivitesListBean)items.get(position);

		if(activesbean !=null){
			int activeListType = activesbean.getActiveListType();
			int activeType = activesbean.getActiveType();
			String bigPic = activesbean.getBigPic();
			Drawable defalutBg = defaultDrawable;
			// The same ratio code is set on every row, whatever the bean's list type.
			holder.ratioFrameLayout.setRatioCusCode(3);
			final String newspics = activesbean.getPic1();//图片地址
			final String title = activesbean.getTitle();//标题
			String tag = activesbean.getTag();
			holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// No URL, or no user consent to loading pictures, shows the default drawable; clearing
			// Glide first cancels a pending load from the holder's previous row so it cannot
			// replace that drawable later.
			if(StringUtils.isEmpty(newspics)||!(ReaderApplication.getInstace().isAgreeWifiLoadPic)){
				Glide.with(context).clear(holder.imageview);
				holder.imageview.setImageDrawable(defalutBg);
			}else{
				Glide.with(context).
						load(newspics).
						placeholder(defalutBg).
						into(holder.imageview);
				// Grayscale is applied only on the loading path, never to the default drawable.
				if(ReaderApplication.getInstace().isOneKeyGray){
					GrayscaleUtils.applyGray(holder.imageview);
				}
			}
			holder.content.setText(StringUtils.formatTitle(title, context));
			textHelper.setTitleTextSize(holder.content);
			textHelper.applySmallTitleLimits(holder.content);
			// The corner radius comes from the app-wide banner setting, converted by
			// DensityUtils.dp2px before CardView gets it.
			holder.cardView.setRadius(DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
			// An empty or null tag hides the badge with GONE, so it takes no layout space.
			if(!StringUtils.isEmpty(tag)){
				holder.tag.setText(tag);
				holder.tag.setVisibility(View.VISIBLE);
			}else{
				holder.tag.setVisibility(View.GONE);
			}

			//左上角的状态图片，按报名时间和活动时间显示
			SignUtils.setStatusImage(context,
					activesbean.getActiveIsEnter()+"",
					activesbean.getEnterStartTime(),
					activesbean.getEnterEndTime(),
					activesbean.getActiveStartTime(),
					activesbean.getActiveEndTime(),
					holder.left_type);

		}
		// Replaced on every bind; it reports the position captured at bind time, and clicks do
		// nothing while no listener is set.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View itemView) {
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(itemView, position);
				}
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent still
		// supplies layout params.
		View itemView = LayoutInflater.from(context).inflate(R.layout.activites_item_layout, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	/**
	 * Its fields are filled by the generated ActivitesListAdapter$MyViewHolder_ViewBinding when
	 * ButterKnife.bind runs.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.ratioFrameLayout)//占位布局
		RatioFrameLayout ratioFrameLayout;
		@BindView(R.id.imageview)//图片
		ImageView imageview;
		@BindView(R.id.tag)	//角标
		TextView tag;
		@BindView(R.id.left_type)//左边显示图片
		ImageView left_type;
		@BindView(R.id.content)//标题
		TextView content;
		@BindView(R.id.cardView)//圆角处理
		CardView cardView;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}

	}

	public interface ActivitesItemClickListener{
		void onItemClick(View view, int position);
	}

	/**
	 * Replaces any earlier listener; passing null turns row clicks off.
	 */
	public void setOnItemClickListener(final ActivitesItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder creates only MyViewHolder instances.
		final MyViewHolder viewHolder= (MyViewHolder) holder;
		bindItem(viewHolder, position);
	}
  
}
