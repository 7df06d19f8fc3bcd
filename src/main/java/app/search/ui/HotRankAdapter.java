/*
 * Binds a ranked list of AudioArticleBean titles into RecyclerView rows, numbering each row from 1
 * and giving the first three rank numbers their own fixed colors. The showAll flag chooses between
 * two views. The compact view is capped at five rows with tighter padding. The full view lists
 * every item with extra padding, unlimited title lines and a visible divider. The grey flag
 * replaces every rank color with one grey resource, and row clicks go to an OnItemClickListener
 * with the item and the showAll flag.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.util.DensityUtils;

import java.util.List;

public class HotRankAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to AudioArticleBean when bound or clicked, so any other
     * element type throws ClassCastException there.
     */
    private List items;
    private Context context;
    private boolean showAll;
    private boolean grey;
    /**
     * Read only when showAll is true, where it adds a 4dp left padding to the title.
     */
    private boolean showPadding = true;
    private HotRankAdapter.OnItemClickListener listener;

    public HotRankAdapter(List items, Context context, boolean grey, boolean showAll) {
        this.items = items;
        this.context = context;
        this.grey = grey;
        this.showAll = showAll;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HotRankAdapter.RankViewHolder)holder, position);
    }

    /**
     * Rows are recycled, so each branch must reset the padding, colors and compound drawables that
     * an earlier binding of the same holder may have set.
     */
    public void bindItem(HotRankAdapter.RankViewHolder holder, final int position){
        if(showAll) {
            int left = 0;
            if (showPadding) {
                left = DensityUtils.dip2px(context, 4);
            }
            holder.titleView.setPadding(left, DensityUtils.dip2px(context, 6),0, DensityUtils.dip2px(context, 6));
            holder.parentLayout.setPadding(DensityUtils.dip2px(context, 15),DensityUtils.dip2px(context, 10)
                    ,DensityUtils.dip2px(context,15), 0);
            holder.titleView.setMaxLines(Integer.MAX_VALUE);
        }else{
            holder.rankView.setPadding(DensityUtils.dip2px(context, 6), 0, 0, 0);
        }
        // Positions 0, 1 and 2 each get their own rank color; every later position shares one
        // lighter color.
        if(position<3) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.search_reemen_icon);
            if(grey){
                drawable.setColorFilter(context.getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if(position == 0){
                holder.rankView.setTextColor(Color.parseColor("#FFE32416"));
            }else if(position == 1){
                holder.rankView.setTextColor(Color.parseColor("#FFFF803C"));
            }else if(position == 2){
                holder.rankView.setTextColor(Color.parseColor("#FFFEBD41"));
            }
            if(!showAll) {
                holder.titleView.setCompoundDrawables(null, null, null, null);
            }
        }else{
            holder.rankView.setTextColor(Color.parseColor("#FFCDCDCD"));
            holder.titleView.setCompoundDrawables(null, null, null, null);
        }
        // Runs after the position-based colors so grey mode wins, e.g. position 0 ends up grey
        // instead of its top-rank color.
        if(grey){
            holder.rankView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        }
        // Rank text is one-based: position 4 shows "5".
        holder.rankView.setText((position+1)+"");
        holder.rankView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        holder.splitLine.setVisibility(showAll?View.VISIBLE:View.GONE);
        holder.titleView.setText(((AudioArticleBean) items.get(position)).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the list is checked again before reading
                // it in case it was cleared or shrank since.
                if(listener!=null&&items!=null&&items.size()>position) {
                    listener.onItemClick(position, (AudioArticleBean) items.get(position), showAll);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, showAll shows every item, and otherwise at most five, so 8 items
        // show 5 and 3 items show 3.
        return items==null?0: showAll? items.size():items.size()>5?5: items.size();
    }

    @Override
    public HotRankAdapter.RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The application-wide olderVersion flag picks the alternate row layout; either layout has
        // to supply the ids RankViewHolder looks up.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        return new RankViewHolder(LayoutInflater.from(context).inflate(olderVersion?R.layout.search_hot_list_item_layout_older:R.layout.search_hot_list_item_layout
                ,parent,false));
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not repeat the
     * lookups.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView rankView;
        LinearLayout parentLayout;
        View splitLine;

        public RankViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            rankView = (TextView) itemView.findViewById(R.id.lv);
            splitLine = itemView.findViewById(R.id.splite_line);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, AudioArticleBean word, boolean showAll);
    }
}
