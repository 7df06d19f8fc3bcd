/*
 * RecyclerView adapter that shows a grid of column entries, each a string map whose "column" value
 * is parsed into a NewColumn. onCreateViewHolder inflates political_grid_item_layout, and
 * onBindViewHolder hands the holder to bindItem. bindItem lets the shared ArticleListLoader fill
 * the name, job and head views, then attaches a click listener that opens the column through the
 * same loader. layoutType and the application's dark-mode flag change how a row is drawn.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import loader.ArticleListLoader;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class PoliticalGridListAdapter extends RecyclerView.Adapter {
    /**
     * Rows in adapter order. null is allowed and yields zero items.
     */
    private ArrayList<HashMap<String, String>> items;


    private Context context;

    private ArticleListLoader clickHelper;

    public String layoutType;

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public PoliticalGridListAdapter(ArrayList<HashMap<String, String>> items, Context context,String layoutType) {
        this.items = items;
        this.context = context;
        this.layoutType = layoutType;
        // One loader per adapter, built with the same context, serves both binding and click
        // handling for every row.
        clickHelper = new ArticleListLoader(context);
    }

    public void bindItem(MyViewHolder myViewHolder, int position) {

        final HashMap item = (HashMap)items.get(position);

        final NewColumn column = NewColumn.objectFromData((String)item.get("column"));

        // The final flag is true only when layoutType equals "1", ignoring case. Any other value,
        // including null, gives false.
        clickHelper.bindColumn(context, null, column, item,
                myViewHolder.tvHomePoliName, myViewHolder.tvHomePoliJob,
                myViewHolder.imgHomePoliticalItemHead,
                myViewHolder.itemView, "1".equalsIgnoreCase(layoutType));
        // Only dark mode overrides the card background colour.
        if (ReaderApplication.getInstace().isDarkMode)
            myViewHolder.shadow_layout.setLayoutBackground(context.getResources().getColor(R.color.card_bg_color_dark));
        // The listener captures this row's item and column, so a recycled holder gets a fresh
        // listener on each bind.
        myViewHolder.shadow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHelper.openColumn(context,item,null,column);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.political_grid_item_layout, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        bindItem(myViewHolder, position);
    }

    @Override
    public int getItemCount() {
        int size;
        if (items == null) {
            size = 0;
        } else {
            size = items.size();
        }
        return size;
    }
}
