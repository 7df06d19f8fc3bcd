/*
 * Shows a list of title entries in a RecyclerView, one text view per row, and reports a tap on a
 * title to an optional listener as an adapter position. onCreateViewHolder picks one of two row
 * layouts from an application-wide flag, and the holder binds its text view through ButterKnife.
 * onBindViewHolder hands each row to bindItem, which reads the entry as a map and sets its "title"
 * text. The list passed to the constructor is kept by reference, so later changes to it show up in
 * getItemCount and bindItem.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialRecyclerAdapter extends RecyclerView.Adapter {


	ArrayList items;
	Context context;
	OnItemClickListener itemClickListener;

	public SpecialRecyclerAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns without doing anything for a null holder. Each entry must be a HashMap whose "title"
	 * value is a String; any other type throws ClassCastException at the cast.
	 */
	public void bindItem(final MyViewHolder holder, final int position) {

		if (null == holder) {
			return;
		}

		HashMap item = (HashMap) items.get(position);
		String title = (String) item.get("title");
		holder.titleView.setText(title);
		// Each bind sets a new listener that replaces the old one, so a recycled view reports the
		// position it was last bound with. A tap is dropped while no listener has been set.
		holder.titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener != null){
					itemClickListener.onItemClick(position);
				}
			}
		});
	}



	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		boolean olderVersion = ReaderApplication.getInstace().olderVersion;
		int layoutId = R.layout.special_sub_column_gridview_item;
		if (olderVersion) {
			layoutId = R.layout.special_sub_column_gridview_item_older;
		}
		return new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no rows are created.
		return null == items ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((MyViewHolder) holder, position);
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		@BindView(R.id.sp_sub_column_gv_item)
		TypefaceTextView titleView;

		public MyViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

		}
	}

	public interface OnItemClickListener{
		void onItemClick(int position);
	}

}
