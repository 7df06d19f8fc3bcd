/*
 * Lists up to five hot topics, each with a cover image loaded through Glide, its title and a
 * one-based rank number. Rank colors follow the same top-three scheme as the other ranked lists
 * unless grey mode is on. In grey mode the image is converted to grayscale and the rank uses one
 * grey color. Tapping a row opens TopicDetailActivity with the topic's title and id. It then
 * dismisses the ContentInputHelper set through setListener, if that helper reports itself showing.
 */
package app.search.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.util.ContentInputHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import logging.GrayscaleUtils;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter {
    private List topics;
    private Context context;
    private boolean grey;
    private int rank  = 0;
    /**
     * Optional; when set and showing, it is dismissed after a topic is opened.
     */
    private ContentInputHelper listener;
    public TopicListAdapter(List topics, Context context, boolean grey) {
        this.topics = topics;
        this.context = context;
        this.grey = grey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TopicViewHolder) holder, position);
    }

    public void bindItem(TopicViewHolder holder, final int position){
        holder.titleView.setText(((SearchHotBean.TopicListBean) topics.get(position)).getTitle());
        // Glide loads getPic into the image with center cropping and a placeholder;
        // DiskCacheStrategy.RESOURCE keeps the transformed result in the disk cache instead of the
        // source data.
        Glide.with(context)
                .load(((SearchHotBean.TopicListBean) topics.get(position)).getPic())
                .centerCrop()
                .placeholder(context.getResources().getDrawable(R.drawable.holder_11))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imageView);
        // Grey mode is checked first, so it replaces the top-three colors outright instead of
        // being applied after them as in the other ranked adapters.
        if(grey){
            GrayscaleUtils.applyGrayscale(holder.imageView);
            holder.rankView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        }else if(position<3) {
            if(position == 0){
                holder.rankView.setTextColor(Color.parseColor("#FFE32416"));
            }else if(position == 1){
                holder.rankView.setTextColor(Color.parseColor("#FFFF803C"));
            }else if(position == 2){
                holder.rankView.setTextColor(Color.parseColor("#FFFEBD41"));
            }
        }else{
            holder.rankView.setTextColor(Color.parseColor("#FFCDCDCD"));
        }
        holder.rankView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        // Evaluates left to right as (position+1)+"", so position 0 shows "1" and not "01".
        holder.rankView.setText(position+1+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topicIntent = new Intent(context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("news_title", ((SearchHotBean.TopicListBean)topics.get(position)).getTitle());
                bundle.putInt("isAskPlus",1);
                // Same extras as topic clicks in SearchHotAdapter: title, isAskPlus 1, the topic
                // id under both news_id and discussID, and article_type "103".
                bundle.putInt("news_id", Integer.valueOf(((SearchHotBean.TopicListBean) topics.get(position)).getTopicId()));
                bundle.putInt("discussID", Integer.valueOf(((SearchHotBean.TopicListBean) topics.get(position)).getTopicId()));
                bundle.putString("article_type", String.valueOf(103));
                topicIntent.putExtras(bundle);
                context.startActivity(topicIntent);
                // Dismissal happens after startActivity, and only when a helper is set and reports
                // itself showing.
                if(listener!=null&&listener.isShowing()){
                    listener.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Capped at five rows: null gives 0, 3 topics give 3, 12 give 5.
        return topics==null?0:(topics.size() > 5 ? 5 : topics.size());
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The application-wide olderVersion flag selects the alternate topic row layout.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        return new TopicViewHolder(LayoutInflater.from(context).inflate(olderVersion?R.layout.search_topic_list_item_layout_older:R.layout.search_topic_list_item_layout
                ,parent,false));
    }

    /**
     * Holds the title, image and rank views, found once per inflated row.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView rankView;
        ImageView imageView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            rankView = (TextView)itemView.findViewById(R.id.lv);
        }
    }

    public void setListener(ContentInputHelper listener){
        this.listener = listener;
    }
}
