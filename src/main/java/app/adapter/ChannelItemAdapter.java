/*
 * Lists one pool of columns that are not in the user's grid, each drawn as "+" and its name in a
 * recycled channel_item cell. ChannelGridAdapter calls setColumns after putting a removed column
 * at the front of the pool, which also toggles the empty-state view; groupType is read there as
 * the source type for the fallback pool's cache key.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;

import cache.CacheManager;

public class ChannelItemAdapter
  extends BaseAdapter
{
  private String tag = "CustomUnderColumnAdapter";
  public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
  private Context context;
  private boolean darkMode = false;
  private ArrayList columns;
  private LayoutInflater inflater;
  public TextView emptyView;
  /**
   * Source type of this pool, used by ChannelGridAdapter when it stores the fallback pool.
   */
  public int groupType;

  public ChannelItemAdapter(Context context, boolean isDarkMode, TextView textView, int groupType)
  {
    this.context = context;

    inflater = LayoutInflater.from(context);
    darkMode = isDarkMode;

    emptyView = textView;

    this.groupType = groupType;
  }

  public NewColumn getItem(int position)
  {
    return (NewColumn)columns.get(position);
  }

  public void setColumns(ArrayList columnList)
  {
    columns = columnList;
    // 0 is View.VISIBLE, so the empty view shows exactly when the list is empty; columnList must
    // not be null.
    emptyView.setVisibility(columnList.size() > 0 ? View.GONE : 0);
  }

  public int getCount()
  {
	  // Reads the list without a null check, so setColumns must come first.
	  return this.columns.size();
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A new cell is built only when there is no view to recycle; otherwise its ViewHolder skips
    // the findViewById lookups.
    if (convertView == null) {
      holder = new ViewHolder();

      convertView = inflater.inflate(R.layout.channel_item, parent, false);

      holder.title = ((TextView)convertView.findViewById(R.id.text_item));
      holder.layout = ((RelativeLayout)convertView.findViewById(com.luck.picture.lib.R.id.lay_channel_item));

      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder)convertView.getTag();
    }

    NewColumn column = getItem(position);

    boolean isLargeFont = ReaderApplication.getInstace().olderVersion;
    holder.title.setTextSize(isLargeFont ? 16 : 14);

    // The "+" prefix marks the column as one that can be added.
    holder.title.setText("+" + column.columnName);

    return convertView;
  }

  private class ViewHolder
  {
    private TextView title;
    private RelativeLayout layout;

    private ViewHolder()
    {
    }
  }
}
