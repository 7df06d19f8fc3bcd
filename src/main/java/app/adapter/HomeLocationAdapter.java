/*
 * Lists the user's columns as labels for choosing a home location, outlining the column whose ID
 * equals selectedColumnId in the theme color and the rest in gray. The constructor removes a
 * trailing custom-column entry from the passed list itself, so the caller's list loses it too,
 * then keeps that same list. getView recycles rows through ViewHolder and sets the text color and
 * background on every bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import com.raltetix.news.yuanherb.ReaderApplication;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.ArrayList;

public class HomeLocationAdapter extends ThemedListAdapter {

    private Context context;
    public ArrayList columns;
    private int selectedColumnId=-1;
    /**
     * Read once when the adapter is built, so later changes to dialogColor do not reach existing
     * rows.
     */
    private int themeColor = ReaderApplication.getInstace().dialogColor; // 选中栏目的主题色

    /**
     * columns must not be null, since its size is read first; only the last entry is checked for
     * the custom title.
     */
    public HomeLocationAdapter(Context context, ArrayList columns,int selectedColumnId) {
        this.context = context;
        if (columns.size() > 0) {
            // 末尾的自定义栏目项不显示在这里
            NewColumn lastColumn = (NewColumn) columns
                    .get(columns.size() - 1);
            if (TwoLineColumnRecyclerView.customColumnTitle
                    .equals(lastColumn.columnName))
                columns.remove(columns.size() - 1);
        }
        this.columns = columns;
        this.selectedColumnId=selectedColumnId;
    }

    public int getCount() {
        return columns != null ? columns.size() : 0;
    }

    public Object getItem(int position) {
        return columns.get(position);
    }

    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_location_item_layout,parent,false);
            holder.label = (TypefaceTextView) convertView
                    .findViewById(R.id.home_location_item_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewColumn column = (NewColumn) columns.get(position);
        if(column!=null){
            // Both branches set color and background because rows are recycled; otherwise a row
            // once drawn as selected would keep the theme outline. Each uses a 10px corner radius
            // and a 1px stroke with a transparent fill.
            if(column.getColumnID()==selectedColumnId){
                holder.label.setTextColor(themeColor);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(10f);
                gradientDrawable.setStroke(1, themeColor);
                gradientDrawable.setColor(Color.TRANSPARENT);
                holder.label.setBackgroundDrawable(gradientDrawable);
            } else {
                holder.label.setTextColor(Color.parseColor("#333333"));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(10f);//设置弧度
                gradientDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                gradientDrawable.setColor(Color.TRANSPARENT);
                holder.label.setBackgroundDrawable(gradientDrawable);
            }
            holder.label.setText(column.getColumnName());
        }

        return convertView;
    }


    public class ViewHolder {
        TypefaceTextView label;

    }


}
