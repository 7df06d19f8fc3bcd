/*
 * Shows class tags in a grid and flips a tag's isSelect when it is tapped. setItems marks tags
 * selected from a map keyed by tag id, and keeps the passed list. getView draws selected tags with
 * a rounded, stroked background in the dialog color and others with the plain bordered drawable.
 * Taps change anything only after setListener has given a listener, which receives the tag and its
 * new state.
 */
package app.classtag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;
import com.raltetix.news.yuanherb.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cache.CacheManager;

public class ClassTagAdapter extends BaseAdapter {

	public ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	private OnTagSelectListener listener;
	private String tag = "CustomUnderColumnAdapter2";
	public CacheManager cache;
	private boolean darkMode = false;

	public ClassTagAdapter(Context context) {
		cache = CacheManager.getInstance(ReaderApplication.applicationContext);
		this.context = context;
		inflater = LayoutInflater.from(context);
		darkMode = ReaderApplication.getInstace().isDarkMode;
	}

	public ClassTagBean getItem(int position) {

		return (ClassTagBean) items.get(position);
	}

	public void setListener(OnTagSelectListener listener) {

		this.listener = listener;
	}

	/**
	 * A tag is marked only when map.get(id) equals its id as text, e.g. id 7 needs the value "7".
	 * The loop only ever sets true, so tags already selected stay selected.
	 */
	public void setItems(ArrayList items,HashMap map) {

		for (int i = 0; i < items.size(); i++) {

			ClassTagBean tagBean = (ClassTagBean) items.get(i);
			String select = (String) map.get(tagBean.id);
			if ((tagBean.id+"").equals(select)) {

				((ClassTagBean) items.get(i)).isSelect = true;
			}
		}
		this.items = items;
	}

	public int getCount() {
		// Reads items without a null check, so setItems must come first.
		return items.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.channel_item, parent, false);
			holder.title = ((TextView) convertView.findViewById(R.id.text_item));
			holder.layout = ((RelativeLayout) convertView.findViewById(com.luck.picture.lib.R.id.lay_channel_item));
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		ClassTagBean item = getItem(position);
		
		boolean isLargeFont = ReaderApplication.getInstace().olderVersion;
		holder.title.setTextSize(isLargeFont ? 16 : 14);
		holder.title.setText(item.tagName);
		// Backgrounds are reset on each bind because cells are recycled; the title's background is
		// set in both branches below.
		holder.layout.setBackground(null);

		if (((ClassTagBean) items.get(position)).isSelect) {

			holder.title.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
			// 创建 GradientDrawable 对象
			GradientDrawable drawable = new GradientDrawable();
			// 设置填充颜色
			if (darkMode){
				drawable.setColor(context.getResources().getColor(R.color.transparent));
			}else {
				drawable.setColor(context.getResources().getColor(R.color.button_bg_color_light));
			}
			drawable.setCornerRadius(DensityUtils.dpToPx(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
			// 设置边框厚度和颜色
			int strokeWidth = DensityUtils.dpToPx(context, 0.5f);
			int strokeColor = ReaderApplication.getInstace().dialogColor;
			drawable.setStroke(strokeWidth, strokeColor);
			holder.title.setBackground(drawable);
			holder.title.setTextColor(ReaderApplication.getInstace().dialogColor);

		}else {
			if (darkMode)
				holder.title.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
			else
				holder.title.setTextColor(context.getResources().getColor(R.color.title_text_color_light));

			holder.title.setBackground(context.getResources().getDrawable(R.drawable.border_bg_textview_cornner));

		}
		// Set again on every bind so the click uses this cell's current position.
		holder.title.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Without a listener a tap neither toggles the tag nor redraws.
				if (listener != null) {

					boolean isChecked = ((ClassTagBean) items.get(position)).isSelect;

					((ClassTagBean) items.get(position)).isSelect = !isChecked;
					listener.onTagSelected((ClassTagBean) items.get(position), ((ClassTagBean) items.get(position)).isSelect);
					// Redraws so the tapped cell shows its new style.
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private RelativeLayout layout;
	}

	/**
	 * 选中或取消某个类别标签的回调接口
	 */
	public interface OnTagSelectListener {

		/**
		 * Receives the tapped tag and the isSelect value it now holds.
		 */
		void onTagSelected(ClassTagBean classTagBean, boolean isSelect);
	}
}
