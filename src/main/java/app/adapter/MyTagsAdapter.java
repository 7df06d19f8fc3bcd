/*
 * Lists a column's tag entries as text cells in the channel_item layout, recycling views through a
 * ViewHolder. setTags must be called before the grid asks for its count, since getCount reads the
 * list without a null check; the list is held by reference.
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

public class MyTagsAdapter
  extends BaseAdapter
{
  private String tag = "CustomUnderColumnAdapter2";
  public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

  private Context context;
  private boolean darkMode = false;
  private ArrayList<NewColumn.myTagsBean> tags;
  private LayoutInflater inflater;

  public MyTagsAdapter(Context context)
  {
    this.context = context;
    inflater = LayoutInflater.from(context);

    darkMode = ReaderApplication.getInstace().isDarkMode;
  }

  public NewColumn.myTagsBean getItem(int position)
  {
    return this.tags.get(position);
  }

  /**
   * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
   */
  public void setTags(ArrayList mytags)
  {
    this.tags = mytags;
  }

  public int getCount()
  {
    return this.tags.size();
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;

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

    NewColumn.myTagsBean item = getItem(position);

    boolean isLargeFont = ReaderApplication.getInstace().olderVersion;
    // 16sp when the app's large-font mode (olderVersion) is on, 14sp otherwise.
    holder.title.setTextSize(isLargeFont ? 16 : 14);

    holder.title.setText(item.tagName);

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
