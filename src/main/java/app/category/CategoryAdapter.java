/*
 * Shows a list of categories as rounded tag chips and tracks one selected position. An optional
 * extra 全部 entry with id 0 can be inserted at index 0 of the list it receives. Tapping a chip
 * stores its position in selectedPosition, rebinds every row so that only that chip is drawn as
 * selected, and then informs the registered listener. Chip colors are read at bind time from the
 * application's dark-mode flag and dialog color.
 */
package app.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.socialHub.bean.CategoryBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private ArrayList categories;
    private Context context;
    private boolean highlightSelected;

    /**
     * The caller's list is kept by reference, so inserting the 全部 entry changes the caller's list
     * too.
     */
    public CategoryAdapter(boolean needAddAll, ArrayList items, Context context, boolean highlightSelected) {
        this.categories = items;
        this.context = context;
        this.highlightSelected = highlightSelected;
        // With the 全部 entry the selection starts at its default of 0, which highlights that entry;
        // without it, -1 leaves every chip unselected.
        if (needAddAll) {
            addAllCategory();
        }else {
            selectedPosition = -1;
        }
    }
    private void addAllCategory(){
        CategoryBean category = new CategoryBean();
        category.catName = "全部";
        category.id = 0;
        categories.add(0,category);
    }
    public ArrayList getCategories() {
        return categories;
    }

    /**
     * This is compared against each bound position; a value that matches no row means that no chip
     * is drawn as selected.
     */
    public int selectedPosition;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position, CategoryBean category);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout parentLayout;

        public CategoryViewHolder(final View root) {
            super(root);
            titleText = (TextView) root.findViewById(R.id.title);
            parentLayout = root.findViewById(R.id.parent_layout);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored and all rows are rebound before the listener runs,
                    // so the previously selected chip loses its highlight as this one gains it.
                    CategoryAdapter.this.selectedPosition=getLayoutPosition();
                    notifyDataSetChanged();
                    if (CategoryAdapter.this.listener!=null){
                        CategoryAdapter.this.listener.onItemClick(v, getLayoutPosition(), (CategoryBean) categories.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (ReaderApplication.getInstace().olderVersion) {
            itemView = LayoutInflater.from(context).inflate(R.layout.social_class_tag_item_layout, parent, false);
        }else {
            itemView = LayoutInflater.from(context).inflate(R.layout.social_class_tag_item_layout, parent, false);
        }

        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderCate, int position) {
        bindCategory((CategoryViewHolder) holderCate, position);
    }

    public void bindCategory(final CategoryViewHolder holder, int position) {
        if (ReaderApplication.getInstace().isDarkMode){
            // The dark-mode branch casts the layout's background to GradientDrawable; a background
            // of any other type makes the cast throw.
            GradientDrawable drawableParent = (GradientDrawable) holder.parentLayout.getBackground();
            drawableParent.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }
        // 分类名最多显示10个汉字
        String titleStr = ((CategoryBean) categories.get(position)).catName;
        // A name longer than 10 characters shows its first 10 characters plus an ellipsis, so a
        // 12-character name is shown as 13 characters.
        if (!StringUtils.isEmpty(titleStr) && titleStr.length() > 10) {
                String shortTitle = titleStr.substring(0, 10) + "...";
                holder.titleText.setText(shortTitle);
        } else {
            holder.titleText.setText(titleStr);
        }

        GradientDrawable drawable;

        if (selectedPosition == position) {
            // The selected chip's drawable takes the dialog color with the flag set to true and a
            // last argument of 0, and its text uses the white color for the current theme.
            drawable = DrawableUtils.createRoundedDrawable(DensityUtils.dpToPx(context, 20), ReaderApplication.getInstace().dialogColor, true,0);
            if (ReaderApplication.getInstace().isDarkMode){
                holder.titleText.setTextColor(context.getResources().getColor(R.color.white_dark));
            }else {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.white_light));
            }
        } else {
            if (ReaderApplication.getInstace().isDarkMode){
                holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_666_dark));
            }else {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_666_light));
            }
            int cornerRadius = DensityUtils.dpToPx(context, 20);
            int strokeColor;
            // highlightSelected only matters here, for unselected chips in dark mode, where it
            // picks a white stroke color instead of the card background color; in light mode the
            // stroke color is always #dddddd.
            if (ReaderApplication.getInstace().isDarkMode){
                if(highlightSelected){
                    strokeColor = context.getResources().getColor( R.color.white_dark);
                }else {
                    strokeColor = context.getResources().getColor( R.color.card_bg_color_dark);
                }
            }else {
                strokeColor = Color.parseColor("#dddddd");
            }
            drawable = DrawableUtils.createRoundedDrawable(cornerRadius, strokeColor, false,(int) DensityUtils.floatDpToPx(context,1.0F));
        }
        holder.parentLayout.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    public void setOnItemClickListener(CategoryAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCategories(ArrayList categories) {
        // Every reset prepends the 全部 entry and selects it, whatever needAddAll was at
        // construction, and that insert changes the passed list.
        selectedPosition = 0;//重置选中为第一个
        this.categories = categories;
        addAllCategory();
        notifyDataSetChanged();
    }
}
