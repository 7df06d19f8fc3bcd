/*
 * Feeds a horizontal column gallery. With three or more columns it reports Integer.MAX_VALUE items
 * and maps each adapter position back onto the column list by modulo, shifted by centerOffset,
 * which the constructor derives from GalleryLayoutManager2.u. With two or fewer columns it shows
 * the real list and shrinks and fades every item except selectedPosition. bindItem loads the
 * column image with Glide, sets the title, fixes the image size and margins, and forwards clicks
 * with the adapter position to the listener given to setOnItemClickListener.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.torviLix.adapter.GalleryLayoutManager2;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.wang.avi.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    private Context context;
    //外部接口，设置一个item的点击事件
    private GalleryAdapter.ItemClickListener clickListener = null;
    int centerOffset = 0;//中心item的偏移量
    private boolean fewItems = false;
    /**
     * centerOffset becomes u % size whenever that remainder is positive and stays 0 otherwise; for
     * example u = 10 with 4 columns gives key 2, so centerOffset is 2. An empty list also counts
     * as few items, so the modulo never divides by zero.
     */
    public GalleryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        if (items.size() <= 2) {
            fewItems = true;
        } else {//计算偏量
            int key = GalleryLayoutManager2.u % items.size();
            if (key == 1) {
                centerOffset = 1;
            } else if (key > 1) {
                centerOffset = key;
            }
        }

    }

    public void bindItem(ViewWrapperHolder holder, int position){
        //获取布局中的组件
        ImageView imageView = holder.itemView.findViewById(R.id.image);
        TextView textView = holder.itemView.findViewById(butterknife.R.id.title);
        int index = position;
        if (fewItems) {
            // selectedPosition is read only here and only when fewItems is set, so a change to it
            // shows once the items are rebound.
            if (position == selectedPosition) {
                holder.itemView.setScaleX(1.0f);
                holder.itemView.setScaleY(1.0f);
                holder.itemView.setAlpha(1f);
            } else {
                holder.itemView.setScaleX(0.87f);
                holder.itemView.setScaleY(0.87f);
                holder.itemView.setAlpha(0.5f);
            }
        } else {
            // Maps the endless position onto the list: with 4 columns and centerOffset 2, position
            // 9 gives 9 % 4 - 2 = -1, which wraps to 3.
            index = position % items.size() - centerOffset;
            if (index < 0)
                index = index + items.size();
        }
        NewColumn newColumn = (NewColumn) items.get(index);
        Glide.with(context).load(newColumn.imgUrl).placeholder(com.raltetix.news.yuanherb.R.drawable.holder_11).into(imageView);
        textView.setText(newColumn.columnName);
        //给定默认的宽高
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.width = DensityUtils.dpToPx(context, 40);
        marginLayoutParams.height = marginLayoutParams.width;
        marginLayoutParams.leftMargin = DensityUtils.dpToPx(context, 7.5f);
        marginLayoutParams.rightMargin = DensityUtils.dpToPx(context, 7.5f);
        imageView.setLayoutParams(marginLayoutParams);
        // The tag is the adapter position, not the list index, and the click handler passes it on
        // as a string; in the endless case it can be far larger than the list size.
        holder.itemView.setTag(position);
        //给整个item设置点击事件
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, view.getTag().toString());

                }
            }
        });

    }

    @NonNull
    @Override
    public ViewWrapperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so explicit wrap-content LinearLayout params are set
        // instead of any from the layout root.
        View view = LayoutInflater.from(context).inflate(com.raltetix.news.yuanherb.R.layout.gallery_toolbar_item_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        return new ViewWrapperHolder(view);

    }

    public void setOnItemClickListener(GalleryAdapter.ItemClickListener listener) {
        clickListener = listener;
    }

    //选中的位置
    public int selectedPosition = 0;

    @Override
    public int getItemCount() {
        return fewItems ? items.size() : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewWrapperHolder) holder, position);
    }

    public interface ItemClickListener {

        void onItemClick(View view, String item);

    }
}
