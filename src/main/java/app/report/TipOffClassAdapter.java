/*
 * A RecyclerView adapter that shows TipOffClassBean categories as rounded chips, optionally with
 * an "all" entry of id 0 at the front. selectedId decides which chip is drawn in the selected
 * style. Item clicks go to clickListener with the position and the bean. After layout, each bind
 * records the measured chip width in widthMap, keyed by position. setItems and updateItems swap in
 * a new list and redraw everything, keeping selectedId.
 */
package app.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.home.model.TipOffClassBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import logging.Logger;

public class TipOffClassAdapter extends RecyclerView.Adapter {
    private int columns = 4;
    private Context context;
    public List items;
    public ItemClickListener clickListener;
    /**
     * Maps adapter position to the pixel width of the chip's parent layout, filled in after each
     * bind's layout pass.
     */
    private HashMap widthMap = new HashMap<>();
    /**
     * Compared with each bean's id. The default of 0 matches the "all" entry.
     */
    public int selectedId = 0;

    public TipOffClassAdapter(boolean needAll, int col, List items, Context context) {
        this.items = items;
        this.context = context;
        columns = col;
        // When the "all" entry is added, selectedId stays 0 so that entry starts selected.
        // Otherwise the first item's id is selected. An empty list without needAll leaves
        // selectedId at 0, and a null list adds nothing.
        if(items!=null && needAll) {
            //需要在最前面添加全部
            addAllItem();
        }else if(!needAll && items!=null && items.size()>0){
            selectedId = ((TipOffClassBean) this.items.get(0)).id;
        }
    }

    /**
     * Inserts at index 0 of the caller's own list, so the list must allow adding. Each call
     * inserts another entry, so a list that already starts with one gets a second.
     */
    public void addAllItem() {
        TipOffClassBean allBean =new TipOffClassBean();
        allBean.name = "全部";
        allBean.id = 0;
        allBean.createTime = "";
        allBean.description = "全部";
        items.add(0,allBean);
    }

    public void bindItem(@NonNull ClassViewHolder holder, final int position) {
        String name = ((TipOffClassBean) items.get(position)).name;
        // Names longer than six characters are cut. For example, "ABCDEFGH" shows as "ABCDEF...",
        // while a six-character name shows whole.
        if(!StringUtils.isBlank(name) && name.length() > 6) {
            name = name.substring(0, 6) + "...";
            holder.title.setText(name);
        }else {
            holder.title.setText(name);
        }
        GradientDrawable gradientDrawable;
        // The selected chip is filled with the app's dialogColor and uses the white text color.
        // The others use the title text color and an outline drawn with a 1dp width, in #dddddd in
        // light mode.
        if(selectedId == ((TipOffClassBean) items.get(position)).id){
            gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20), ReaderApplication.getInstace().dialogColor, true, 0);
            holder.title.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));
        }else{
            holder.title.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
            gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20), ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#dddddd"), false, DensityUtils.dp2px(context, 1.0F));
        }

        holder.parentLayout.setBackground(gradientDrawable);

        // Posting to the root view defers the read until after layout; before layout getWidth
        // returns 0.
        holder.itemView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                int width = holder.parentLayout.getWidth();
                Logger.debug("test55", "position："+position + "     width:"+width);
                widthMap.put(position,width);
                Logger.debug("test55", "mapCount:"+widthMap.size());
            }
        });
        // A view keeps only one click listener, so this replaces the one set in the ViewHolder
        // constructor and reports the position captured at bind time.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onItemClick(v, position, (TipOffClassBean) items.get(position));
                    }
                }
        );
    }

    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (ReaderApplication.getInstace().olderVersion){
            view = inflater.inflate(R.layout.baoliao_class_item_layout, parent, false);
        }else {
            view = inflater.inflate(R.layout.baoliao_class_item_layout, parent, false);
        }
        return new ClassViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    /**
     * selectedId is not reset, so it may match none of the new items.
     */
    public void setItems(List items,boolean needAll) {
        this.items = items;
        if(needAll) {
            addAllItem();
        }
        notifyDataSetChanged();

    }

    public void updateItems(List items,boolean needAll) {
        this.items = items;
        if(needAll) {
            addAllItem();
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, TipOffClassBean item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassViewHolder) holder, position);
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout parentLayout;

        public ClassViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            // This listener applies only until the first bind, because bindItem sets its own on
            // the same view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onItemClick(v, getLayoutPosition(), (TipOffClassBean) items.get(getLayoutPosition()));
                }
            });
        }
    }
}
