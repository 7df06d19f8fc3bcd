/*
 * Renders each column entry as a one-line label row. The row whose column id equals the selected
 * id gets the inherited `dialogColor` for its text and outline. Every other row gets dark gray
 * text with a light gray outline. Rows are recycled through a holder stored in the view's tag, so
 * each bind must reset both color and background.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.ArrayList;

public class ColumnListAdapter extends ThemedListAdapter {

	 private Context context;
	 /**
	  * Raw list whose elements must be `ColumnClassifyResponse.ColumnsBean`, because `getItemId`
	  * and `getView` cast every element to that type.
	  */
	 public ArrayList columns;
	 private int selectedColumnId;

	 public ColumnListAdapter(Context context, ArrayList columns, int selectedId) {
		this.context = context;
		this.columns = columns;
		this.selectedColumnId = selectedId;
	}

	public int getCount() {
		// A null list yields zero rows, but `getItem` and `getView` still index the list directly.
		return columns != null ? columns.size() : 0;
	}

	public Object getItem(int position) {
		return columns.get(position);
	}

	public long getItemId(int position) {
		// Returns the column's own id rather than the position, so ids stay tied to columns when
		// the list order changes.
		return ((ColumnClassifyResponse.ColumnsBean) columns.get(position)).columnID;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ColumnViewHolder viewHolder = null;
		// The first bind inflates the row and caches its label. Later binds reuse the holder from
		// the tag and skip the `findViewById` lookup.
		if (convertView == null) {
			viewHolder = new ColumnViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_location_item_layout, parent, false);
			viewHolder.label = (TypefaceTextView) convertView.findViewById(R.id.home_location_item_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ColumnViewHolder) convertView.getTag();
		}

		ColumnClassifyResponse.ColumnsBean column = (ColumnClassifyResponse.ColumnsBean) columns.get(position);
		// A null entry leaves a recycled row showing whatever the previous row set.
		if (column != null) {
			if(column.getColumnID() == selectedColumnId) {
				viewHolder.label.setTextColor(dialogColor);
				GradientDrawable drawable = new GradientDrawable();
				// The corner radius comes from the app-wide news list setting, converted from dp
				// to pixels. Both branches use it, so only color distinguishes the selected row.
				drawable.setCornerRadius(DensityUtils.dp2px(context, ReaderApplication
					.getInstace().configBean.NewsListSetting.news_list_round_size));
				drawable.setStroke(DensityUtils.dp2px(context,0.5f), dialogColor);
				drawable.setColor(Color.TRANSPARENT);
				viewHolder.label.setBackgroundDrawable(drawable);
			} else {
				viewHolder.label.setTextColor(Color.parseColor("#333333"));
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(DensityUtils.dp2px(context, ReaderApplication
					.getInstace().configBean.NewsListSetting.news_list_round_size));
				drawable.setStroke(DensityUtils.dp2px(context,0.5f), Color.parseColor("#DDDDDD"));
				drawable.setColor(Color.TRANSPARENT);
				viewHolder.label.setBackgroundDrawable(drawable);
			}
			viewHolder.label.setText(column.getColumnName());
		}
		return convertView;
	}




	public class ColumnViewHolder
    {
		TypefaceTextView label;
	}
	
}
