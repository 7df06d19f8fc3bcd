/*
 * Fills a list-style AdapterView with related entries from VideoDetailResponse, each row showing a
 * title and a publish time. getView reuses rows through the ViewHolder stored as the view's tag. A
 * row tap hands the position and the entry to the OnRelatedClickListener, if one is set.
 */
package com.raltetix.news.yuanherb.videoPlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.videoPlayer.bean.VideoDetailResponse;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.List;

public class RelatedAdapter extends BaseAdapter {
    private Context context;
    private List<VideoDetailResponse.RelatedEntity> items;
    private OnRelatedClickListener listener;

    public RelatedAdapter(Context context, List<VideoDetailResponse.RelatedEntity> items) {
        this.context = context;
        this.items = items;

    }
    public void setOnRelatedClickListener(OnRelatedClickListener listener){
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the AdapterView never asks getView for any row.
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new inflation creates a holder. Recycled rows get theirs back from the tag set
        // here, so that tag must remain the ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_related_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoDetailResponse.RelatedEntity item = items.get(position);
          holder.related_title .setText(item.getTitle());
          holder.related_time .setText(item.getpublishTime());
        // The new listener replaces the one from the row's previous use, so a recycled row reports
        // its current entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onRelatedClick(position,item);
                }
            }
        });
        return convertView;
    }

 public interface OnRelatedClickListener{
     void onRelatedClick(int position, VideoDetailResponse.RelatedEntity relatedEntity);
 }


    /**
     * ButterKnife.bind fills both text views from the row by id.
     */
    static class ViewHolder {
        @BindView(R.id.related_title)
        TypefaceTextView related_title;
        @BindView(R.id.related_time)
        TypefaceTextView related_time;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
