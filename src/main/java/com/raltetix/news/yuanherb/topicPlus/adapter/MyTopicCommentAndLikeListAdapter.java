/*
 * Keeps its own copy of the rows, so later changes to the caller's list do not reach it;
 * appendData and resetData are the ways to change the rows, and each sends its matching
 * notification. Each row is built in code as a vertical column of title, comment and time. Binding
 * casts each item to MyTopicCommentBean, and a tap passes its topicID, discussID and title as
 * extras to TopicDiscussDetailActivity.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.topicPlus.bean.MyTopicCommentBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's topic comments (page type 0: comments written) or liked comments (page type 1, the
 * same row): the discussion's title in the theme colour, the comment and its time. A tap opens
 * the discussion.
 */
public class MyTopicCommentAndLikeListAdapter extends RecyclerView.Adapter<MyTopicCommentAndLikeListAdapter.Holder> {

    /**
     * Title text colour, fixed at construction and applied when each row is created.
     */
    private final int dialogColor;
    private final Context context;
    /**
     * Raw list; every item must be a MyTopicCommentBean, since onBindViewHolder casts it.
     */
    private final List dataList = new ArrayList();

    /**
     * A null list leaves the adapter empty.
     */
    public MyTopicCommentAndLikeListAdapter(int pageType, ArrayList dataList, int dialogColor, Context context) {
        this.dialogColor = dialogColor;
        this.context = context;
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    /**
     * Example: with 10 rows, appending 5 reports an insert of 5 items starting at position 10.
     */
    public void appendData(ArrayList list) {
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Clears first; a null list leaves the adapter empty, and the whole list is then redrawn.
     */
    public void resetData(ArrayList list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content, time;

        Holder(LinearLayout row, TextView title, TextView content, TextView time) {
            super(row);
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are given in dp and converted with the screen density; at density 3, pad is 42 px
        // and the comment's vertical padding is 21 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextColor(dialogColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setMaxLines(1);
        TextView content = new TextView(context);
        // Dark mode is read when the row is created, so a recycled row keeps the colour chosen at
        // that time.
        content.setTextColor(ReaderApplication.getInstace().isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setPadding(0, pad / 2, 0, pad / 2);
        TextView time = new TextView(context);
        time.setTextColor(Color.GRAY);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(title);
        row.addView(content);
        row.addView(time);
        return new Holder(row, title, content, time);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Fails with a ClassCastException if the list holds anything but MyTopicCommentBean.
        final MyTopicCommentBean bean = (MyTopicCommentBean) dataList.get(position);
        holder.title.setText(bean.title);
        holder.content.setText(bean.content);
        holder.time.setText(bean.createTime);
        // The listener is replaced on each bind, so a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("topicID", bean.topicID);
                bundle.putInt("discussID", bean.discussID);
                bundle.putString("topicTitle", bean.title);
                Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
