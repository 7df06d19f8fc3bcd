/*
 * Renders either hot search words or hot topics in the same ranked row layout, and the constructor
 * used fixes which mode applies. Word mode keeps the numbered flag passed in and caps an
 * unnumbered list at five rows. Topic mode forces numbered on and shows every topic. Binding
 * numbers rows from 1, colors the first three ranks, and in unnumbered word mode adds an icon
 * after the top three titles. A click either calls OnWordClickListener with the word or, for
 * topics, opens TopicDetailActivity directly with the topic's title and id.
 */
package app.search.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of SearchHotBean.WordListBean items, read only in word mode.
     */
    private List words;
    /**
     * Raw list of SearchHotBean.TopicListBean items, read only in topic mode.
     */
    private List topics;
    private Context context;
    private boolean numbered = false;
    private boolean grey = false;
    private OnWordClickListener listener;
    /**
     * Set by the constructors; selects which list is used for binding, counting and clicks.
     */
    private boolean isWordMode;

    public SearchHotAdapter(List words, Context context, boolean numbered, boolean grey) {
        this.words = words;
        this.context = context;
        this.numbered = numbered;
        this.grey = grey;
        isWordMode = true;
    }

    /**
     * Topic mode forces numbered to true, so topic rows get the expanded padding, two-line titles
     * and divider.
     */
    public SearchHotAdapter(List topics, Context context, boolean grey) {
        this.topics = topics;
        this.context = context;
        this.grey = grey;
        numbered = true;
        isWordMode = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WordViewHolder) holder, position);
    }

    public void bindItem(WordViewHolder holder, final int position){
        if(numbered) {
            int left = 0;
            // The 4dp left title padding applies only to words; numbered topic titles start at 0.
            if (isWordMode) {
                left = DensityUtils.dip2px(context, 4);
            }
            holder.titleView.setPadding(left, DensityUtils.dip2px(context, 6),0, DensityUtils.dip2px(context, 6));
            holder.parentLayout.setPadding(DensityUtils.dip2px(context, 15),DensityUtils.dip2px(context, 10)
                    ,DensityUtils.dip2px(context,15), 0);
            holder.titleView.setMaxLines(2);
        }else{
            holder.rankView.setPadding(DensityUtils.dip2px(context, 6), 0, 0, 0);
        }
        // Positions 0 to 2 get distinct rank colors and a tinted icon; later positions use one
        // lighter color and clear any icon left on a recycled row.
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
            if(!numbered) {
                // The icon goes at the end of the title only in unnumbered lists;
                // setCompoundDrawables draws nothing without bounds, which is why setBounds runs
                // above.
                holder.titleView.setCompoundDrawables(null, null, drawable, null);
            }
        }else{
            holder.rankView.setTextColor(Color.parseColor("#FFCDCDCD"));
            holder.titleView.setCompoundDrawables(null, null, null, null);
        }
        // Applied last so grey mode overrides both the top-three colors and the default color.
        if(grey){
            holder.rankView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        }
        holder.rankView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        // Ranks are one-based with a trailing space, e.g. position 2 shows "3 ".
        holder.rankView.setText((position+1)+" ");
        holder.splitLine.setVisibility(numbered?View.VISIBLE:View.GONE);
        if(isWordMode) {
            holder.titleView.setText(((SearchHotBean.WordListBean) words.get(position)).getTitle());
        }else{
            SearchHotBean.TopicListBean topic = (SearchHotBean.TopicListBean) topics.get(position);
            holder.titleView.setText(topic.getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isWordMode) {
                    // Rechecks the list size because position was fixed when the row was bound.
                    if(listener!=null&&words!=null&&words.size()>position) {
                        listener.onWordClick(position,(SearchHotBean.WordListBean) words.get(position), numbered);
                    }
                }else{
                    // Topic clicks do not go through the listener; the activity is started from
                    // this adapter's context.
                    Intent topicIntent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("news_title", ((SearchHotBean.TopicListBean)topics.get(position)).getTitle());
                    bundle.putInt("isAskPlus",1);
                    // news_id and discussID both carry the topic id converted with
                    // Integer.valueOf.
                    bundle.putInt("news_id", Integer.valueOf(((SearchHotBean.TopicListBean) topics.get(position)).getTopicId()));
                    bundle.putInt("discussID", Integer.valueOf(((SearchHotBean.TopicListBean) topics.get(position)).getTopicId()));
                    bundle.putString("article_type", String.valueOf(103));
                    topicIntent.putExtras(bundle);
                    context.startActivity(topicIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(isWordMode) {
            if (words != null) {
                // Numbered word lists show everything, unnumbered ones at most five, e.g. 9 words
                // give 5 rows.
                count = numbered ? words.size() : (words.size() > 5 ? 5 : words.size());
            }
        }else{
            if(topics!=null){
                count = topics.size();
            }
        }
        return count;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same olderVersion switch and row layouts as HotRankAdapter, so WordViewHolder looks
        // up the same ids.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        return new WordViewHolder(LayoutInflater.from(context).inflate(olderVersion?R.layout.search_hot_list_item_layout_older:R.layout.search_hot_list_item_layout
                ,parent,false));
    }

    public class WordViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView rankView;
        LinearLayout parentLayout;
        View splitLine;

        public WordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            rankView = (TextView) itemView.findViewById(R.id.lv);
            splitLine = itemView.findViewById(R.id.splite_line);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
        }
    }


    public void setOnWordClickListener(OnWordClickListener listener){
        this.listener = listener;
    }

    public interface OnWordClickListener{
        void onWordClick(int position, SearchHotBean.WordListBean word, boolean numbered);
    }
}
