/*
 * Shows a list of edition labels, taken as strings from the list given to the constructor, with
 * the entry at selectedIndex highlighted. getView reads selectedIndex on every bind.
 * setSelectedIndex only stores the new value and does not notify observers, so the highlight
 * changes only when rows are bound again.
 */
package app.epaper.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;

import java.util.List;

public class EditionListAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private int selectedIndex;


    public EditionListAdapter(Context context, List items,int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex=selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex){
       this.selectedIndex=selectedIndex;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since its size is read here without
        // a check.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View contentView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated with no parent, so layout params from the root of the item
            // layout are not applied.
            contentView = LayoutInflater.from(context).inflate(R.layout.epaper_edition_item_layout, null);
            viewHolder.title=(TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.container=(FrameLayout) contentView.findViewById(R.id.parent_layot);
            viewHolder.selectedBg=(ImageView) contentView.findViewById(R.id.select_bg);
            contentView.setTag(viewHolder);
        } else {
            contentView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Labels shorter than two characters get a leading zero, so "3" shows as "03" while "12"
        // stays as it is. Every item must be a String or the cast throws.
        viewHolder.title.setText(((String)items.get(position)).length()<2?"0"+(String)items.get(position):(String)items.get(position));
        if(position==selectedIndex){
            //选中状态
            viewHolder.selectedBg.setColorFilter(ReaderApplication.getInstace().dialogColor);
            viewHolder.selectedBg.setVisibility(View.VISIBLE);
            viewHolder.title.setTextColor(Color.WHITE);
        }else{
            // Other entries hide the background with INVISIBLE, which keeps its space in the
            // layout, and use black text, or the dark-mode title colour when dark mode is on.
            viewHolder.selectedBg.setVisibility(View.INVISIBLE);
            viewHolder.title.setTextColor(ReaderApplication.getInstace().isDarkMode?context.getResources().getColor(R.color.title_text_color_dark):Color.BLACK);
        }
        return contentView;
    }

    class ViewHolder {
        TextView title;
        FrameLayout container;
        ImageView selectedBg;

    }
}
