/*
 * Lists push history entries; each item is a HashMap read under the "title" and "publishTime"
 * keys. bindItem sets the title, formats the publish time according to the app-wide
 * NewsListSetting, and passes row clicks to a new SubAdapter's onItemClick along with the item's
 * map. Rows are created from push_list_item_layout through onCreateViewHolder and filled by
 * onBindViewHolder.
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
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推送历史列表适配器
 */
public class PushHistoryListAdapter extends RecyclerView.Adapter{
	/**
	 * Elements must be HashMap instances whose "title" and "publishTime" values are Strings, or
	 * bindItem throws ClassCastException.
	 */
	private ArrayList items=null;
	private Context context;

	public PushHistoryListAdapter(ArrayList arraylist, Context ctx){
		this.items = arraylist;
		this.context = ctx;
	}
	public void bindItem(final MyViewHolder holder, final int position){
		//一次传一行
		final HashMap item = (HashMap)items.get(position);
		// A null map leaves a recycled row's old text and listener in place.
		if(item !=null){
			String title = (String) item.get("title");
			holder.title.setText(title);

			boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
			String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
			String publishTime = (String) item.get("publishTime");
			// A null or empty time skips formatting and goes to the view unchanged.
			if(publishTime !=null && !publishTime.equals("")){
				// With a unified format, every time uses unifyPatternFormat; otherwise
				// DateUtils.formatPublishTime applies its own rules.
				if(isUnifyPublishTimeFormat){
					//如果是全系统统一设置了时间格式,就以设置的为准.
					if(publishTime.contains("T") && publishTime.endsWith("Z")){
						publishTime = DateUtils.formatIsoTime(publishTime,unifyPatternFormat);
					}else{
						publishTime = DateUtils.formatTime(publishTime,unifyPatternFormat);
					}
				}else{
					//如果没有设置全系统统一的格式,根据原来的逻辑进行.
					publishTime = DateUtils.formatPublishTime(publishTime);
				}
			}
			holder.time.setText(publishTime);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View itemView) {
					// A new SubAdapter is built on each click with only its context set; the view
					// argument is null and the item map carries the data.
					SubAdapter sub = new SubAdapter();
					sub.context = context;
					sub.onItemClick(null,item);
				}
			});
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false; RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(context).inflate(R.layout.push_list_item_layout, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.title)//标题
		TextView title;
		@BindView(R.id.time)//时间
		TextView time;

		public MyViewHolder(View view) {
			super(view);
			// Fills title and time through the generated
			// PushHistoryListAdapter$MyViewHolder_ViewBinding.
			ButterKnife.bind(this,view);
		}

	}

	public interface PushHistoryItemListener{
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates MyViewHolder.
		final MyViewHolder viewHolder= (MyViewHolder) holder;
		bindItem(viewHolder, position);

	}
  
}
