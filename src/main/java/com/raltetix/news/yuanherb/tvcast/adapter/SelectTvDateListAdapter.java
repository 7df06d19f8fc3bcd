/*
 * Shows a list of selectable dates, each with a week label, a date label and a mark on the
 * selected one. The constructor turns the given selectedDate string into selectedIndex by matching
 * it against each TvDateBean's allDateStr. bindDate then styles the row at that index as selected
 * and every other row as plain. A click only reports the row view and its position to the
 * listener, and the adapter never changes selectedIndex itself. A caller that wants to move the
 * mark must set that public field and rebind.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.tvcast.bean.TvDateBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

import logging.GrayscaleUtils;

public class SelectTvDateListAdapter extends RecyclerView.Adapter {

    private Context context;

    private ArrayList dates;
    /**
     * The field initializer casts the application context object to ThemeData, so that object must
     * be a ThemeData when the adapter is built.
     */
    public  ThemeData theme       = (ThemeData) ReaderApplication.applicationContext;
    public  String    selectedDate; // 选中的日期
    /**
     * This stays 3 when selectedDate is empty per StringUtils.isEmpty or matches no allDateStr.
     * With four or fewer dates, 3 matches no row, so no row shows as selected.
     */
    public  int       selectedIndex   = 3;
    private int       dialogColor;

    public SelectTvDateListAdapter(ArrayList dates, String selectedDate,

                                   Context context) {
        this.dates = dates;
        this.context = context;
        this.selectedDate = selectedDate;
        dialogColor = theme.dialogColor;

        if (!StringUtils.isEmpty(selectedDate)) {
            // The first match wins: with dates A, B, B and selectedDate B, selectedIndex becomes
            // 1. The loop reads dates.size(), so dates must not be null whenever selectedDate is
            // non-empty.
            for (int i = 0; i < dates.size(); i++) {
                if (selectedDate.equals(((TvDateBean)dates.get(i)).allDateStr)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    public void bindDate(SelectTvDateListAdapter.MyViewHolder holder, int position) {

        final TvDateBean date = (TvDateBean) dates.get(position);

        if (date != null) {

            holder.week.setText(date.week);
            holder.date.setText(date.date);

            // Both branches set visibility and week color, because a recycled holder still carries
            // the previous row's state.
            if (selectedIndex == position) {
                holder.select_icon.setVisibility(View.VISIBLE);
                if ( ReaderApplication.getInstace().isOneKeyGray ) {// 一键置灰
                    GrayscaleUtils.setGray(holder.select_icon);
                }
                holder.week.setTextColor(Color.BLACK);
            } else {
                holder.select_icon.setVisibility(View.INVISIBLE);
                holder.week.setTextColor(Color.parseColor("#999999"));
            }

            final int pos = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    @Override
    public SelectTvDateListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The older-version layout is chosen from the application flag each time a holder is
        // created.
        View view =
                LayoutInflater.from(context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.select_tv_date_list_item_layout_older :R.layout.select_tv_date_list_item_layout,
                        parent,false);
        return new SelectTvDateListAdapter.MyViewHolder(view);
    }

    public interface OnDateClickListener {
        void onItemClick(View view, int index);
    }

    private OnDateClickListener listener = null;

    public void setOnItemClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDate(((MyViewHolder) holder),position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_icon)
        ImageView select_icon;
        @BindView(R.id.week)
        TextView week;
        @BindView(R.id.date)
        TextView date;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
