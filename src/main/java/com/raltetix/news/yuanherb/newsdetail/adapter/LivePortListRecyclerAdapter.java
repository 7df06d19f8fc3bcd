/*
 * Shows the messages of a live report as a RecyclerView list with one TextView per row.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder hands the holder to bindItem.
 * bindItem builds a spannable line of the form name (role): message, tints the name-and-colon
 * prefix grey and gives the text a rounded background. The colour and radius of that background
 * come from static values on LivingPortDetailActivity. getUserTypeLabel maps the numeric user type
 * of an entry to a localized role label or a custom source name.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.newsdetail.LivingPortDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

public class LivePortListRecyclerAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list that bindItem casts element by element to LivingResponse.MainEntity, so any other
     * element type fails with ClassCastException at bind time.
     */
    ArrayList items;

    public LivePortListRecyclerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        boolean isOlderVersion = ReaderApplication.getInstace().olderVersion;
        View view = layoutInflater.inflate(R.layout.live_port_list_item_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.content)
        TextView content;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Ignores a null holder. For a user named Li whose role label is X, the text becomes
     * Li（X）：message. The grey span then covers indices 0 to 6, which is the five characters of
     * Li（X） plus the one fullwidth colon, and the message keeps the TextView's default colour.
     */
    public void bindItem(MyViewHolder holder, int position) {
        if (holder == null)
            return;
        LivingResponse.MainEntity item = (LivingResponse.MainEntity) items.get(position);
        String name = item.getUserName();
        String contentText = item.getContent();
        // Reduces the message to plain text through StringUtils before it goes into the span.
        contentText = StringUtils.getPlainText(contentText);
        // A user type of -2 gets no bracket at all. Any type other than 0 to 3 gets an empty
        // label, which yields Li（）.
        if (item.getUserType() != -2) {
            String nameDes = getUserTypeLabel(item);
            name = name + "\uff08" + nameDes + "\uff09";
        }
        final String colonChar = "\uff1a";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(name + colonChar + contentText);
        // The span end is measured after the label is appended, so the grey colour covers the
        // bracketed role as well as the colon.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, name.length() + colonChar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.content.setText(spanBuilder);
        // Converts the shared corner radius from dp into pixels for the current screen density.
        int rtadius = DensityUtils.dp2px(this.context, LivingPortDetailActivity.borderRadius);
        GradientDrawable g = DrawableUtils.createRoundDrawable(rtadius, Color.parseColor(LivingPortDetailActivity.iconBgColor), true, 0);
        holder.content.setBackground(g);
        holder.content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Picks a string resource for types 0, 1 and 2. Type 3 uses the custom live source name. Every
     * other type returns an empty string.
     */
    private String getUserTypeLabel(LivingResponse.MainEntity item) {
        int type = item.getUserType();
        String labelStr = "";
        switch (type) {
            case 0:
                labelStr = context.getString(R.string.detail_jiabing);
                break;
            case 1:
                labelStr = context.getString(R.string.detail_zhuchiren);
                break;
            case 2:
                labelStr = context.getString(R.string.detail_wang);
                break;
            case 3:
                // The fullwidth colon appended here is removed again at the return.
                labelStr = item.getCustomizeLiveSource() + "\uff1a";
                break;
        }
        // Strips both fullwidth and ASCII colons from every label, so a custom source of Site:
        // comes out as Site and the caller's own colon is not doubled.
        return labelStr.replace("\uff1a", "").replace(":", "");
    }
}
