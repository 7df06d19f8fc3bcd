/*
 * Shows saved search history strings as RecyclerView rows, shortening long entries and giving each
 * row a close icon. Row taps and close taps go to two separate listeners. The tap listener is
 * attached once per view holder and reads the current layout position when clicked. The close
 * listener is attached on every bind with the position the row was bound at. In dark mode each
 * row's background shape is recolored from a resource.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to String when bound and when clicked.
     */
    private List items;
    private Context context;
    /**
     * Public, so callers can assign it directly as well as through setItemClickListener; it is
     * read when a row is clicked.
     */
    public OnHistoryClickListener itemClickListener;
    private OnHistoryRemoveListener removeListener;

    public SearchHistoryAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryViewHolder)holder, position);
    }

    public void bindItem(HistoryViewHolder holder, final int position){
        if(ReaderApplication.getInstace().isDarkMode) {
            ((GradientDrawable) (holder.parentLayout.getBackground())).setColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }
        String history = (String) items.get(position);
        String result;
        // long entries are cut to 10 characters
        if(!StringUtils.isNullOrEmpty(history) && history.length()>10){
            // e.g. "abcdefghijkl" (12 chars) becomes "abcdefghij..."; null or empty entries skip
            // this branch and are shown as they are.
            result = history.substring(0, 10)+"...";
            holder.titleView.setText(result);
        }else {
            holder.titleView.setText(history);
        }

        // Tints the close icon with one fixed color on every bind.
        holder.rightClose.setColorFilter(Color.parseColor("#FFCCCCCC"));
        holder.rightClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(removeListener!=null){
                    // Only the bound position is reported; this adapter does not change items
                    // itself, so removing the entry and notifying the adapter is up to the
                    // listener.
                    removeListener.onRemove(v, position);
                }
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(olderVersion?R.layout.search_history_item_layout_older:R.layout.search_history_item_layout
                ,parent,false));
    }

    @Override
    public int getItemCount() {
        return items==null?0: items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView rightClose;
        LinearLayout parentLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            rightClose = (ImageView) itemView.findViewById(R.id.right_close);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            // Set once per holder instead of in bindItem; getLayoutPosition at click time keeps
            // the reported index and word matched to the row as currently laid out.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(v, getLayoutPosition(), (String) items.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnHistoryClickListener listener){
        this.itemClickListener = listener;
    }

    public void setRemoveListener(OnHistoryRemoveListener listener){
        removeListener = listener;
    }

    public interface OnHistoryClickListener{
        void onItemClick(View view, int position, String word);
    }

    public interface OnHistoryRemoveListener{
        void onRemove(View view, int position);
    }
}
