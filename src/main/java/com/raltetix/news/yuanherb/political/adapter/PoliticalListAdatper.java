/*
 * Lists political question entries, one row per PoliticalListchildBean, showing title, region plus
 * recipient, a date with location, and a label derived from the entry's current status. setItems
 * and addItems drop entries whose status is 0, 1 or 6 before storing them, while the list given to
 * the constructor is used as is. Each row carries an ItemClickListener that opens the detail
 * screen for its entry, using the mode and category fields to shape that request. Colours come
 * from the theme gray flag and the inherited dialogColor.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cache.CacheManager;
import click.ClickUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.ArrayList;

public class PoliticalListAdatper extends ThemedListAdapter {
    public CacheManager themeManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private Activity activity;
    /**
     * Raw list, cast to PoliticalListchildBean on read; getCount and getItem assume it is not
     * null.
     */
    private ArrayList items;
    private Context context;
    private int category;
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Read only by the click listener: 1 maps to 0 in the detail call, anything else to 1.
     */
    private int mode;


    public PoliticalListAdatper(Activity activity, Context context, ArrayList items, int category) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.category = category;
    }

    /**
     * Empties the shared list in place; no notifyDataSetChanged is sent here.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public ArrayList getItems() {
        return this.items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Filters the passed list in place, so the caller's list loses those entries too, then adopts
     * it as the adapter's list. After a removal i is stepped back so the element that slid into
     * slot i is checked; for statuses [0, 0, 2] the first two go and only the 2 stays.
     */
    public void setItems(ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            if (((PoliticalBean.PoliticalListchildBean) items.get(i)).getCurrentStatus() == 0 ||
                    ((PoliticalBean.PoliticalListchildBean) items.get(i)).getCurrentStatus() == 1 ||
                    ((PoliticalBean.PoliticalListchildBean) items.get(i)).getCurrentStatus() == 6) {
                items.remove(i);
                i--;
            }
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Applies the same status filter to the incoming batch, then appends it to the current list,
     * which must already be non-null here.
     */
    public void addItems(ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            if (((PoliticalBean.PoliticalListchildBean) items.get(i)).getCurrentStatus() == 0
                    || ((PoliticalBean.PoliticalListchildBean) items.get(i)).getCurrentStatus() == 1
                    || ((PoliticalBean.PoliticalListchildBean) items.get(i)).getCurrentStatus() == 6
            ) {
                items.remove(i);
                i--;
            }
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getRegion and getAskTo must not return null, since their lengths are taken below.
        PoliticalBean.PoliticalListchildBean politicalListchildBean = (PoliticalBean.PoliticalListchildBean) items.get(position);
        getItemViewType(position);
        View view = LayoutInflater.from(context).inflate(R.layout.political_list_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.political_item_title.setText(politicalListchildBean.getTitle());
        ViewGroup.LayoutParams linearLayout = viewHolder.political_item_group.getLayoutParams();
        // The group label gets half the screen width minus 50 dp; on a 1080 px screen where 50 dp
        // converts to 150 px, that is 540 - 150 = 390 px.
        linearLayout.width = com.raltetix.news.yuanherb.util.DensityUtils.getScreenWidth(ReaderApplication.getInstace()) / 2 - com.raltetix.news.yuanherb.util.DensityUtils.dp2px(ReaderApplication.getInstace(), 50.0f);
        viewHolder.political_item_group.setLayoutParams(linearLayout);
        viewHolder.political_item_group.setText(politicalListchildBean.getRegion() + politicalListchildBean.getAskTo());
        // The tag background is built from a 5 dp size value and uses the grey resource colour
        // when themeGray is 1, otherwise the inherited dialogColor.
        viewHolder.ask_tag.setBackground(com.raltetix.news.yuanherb.util.DrawableUtils.createBackground(com.raltetix.news.yuanherb.util.DensityUtils.dp2px(context, 5.0F),
                theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : dialogColor, true, 0));

        // The location string is appended directly after the formatted date with no separator.
        String arressStr = politicalListchildBean.getIpLocation();

        // Statuses 0, 1 and 6 only reach this switch for entries that came in through the
        // constructor, since both setters filter them out. Statuses outside 0 to 6 leave the time
        // and status text as inflated.
        switch (politicalListchildBean.getCurrentStatus()) {
            case 0:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getCreateTime(), "yyyy-MM-dd") + "" + arressStr);
                viewHolder.political_item_status.setText("待受理");
                break;
            case 1:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getCreateTime(), "yyyy-MM-dd") + "" + arressStr);
                viewHolder.political_item_status.setText("未通过");
                break;
            case 2:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getAcceptTime(), "yyyy-MM-dd") + "" + arressStr);
                viewHolder.political_item_status.setText("已受理");
                break;
            case 3:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getAcceptTime(), "yyyy-MM-dd") + "" + arressStr);
                viewHolder.political_item_status.setText("已受理");
                break;
            case 4:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getAcceptTime(), "yyyy-MM-dd") + "" + arressStr);
                viewHolder.political_item_status.setText("已受理");
                break;
            // With evaluation 0 the reply time and replied label are shown; any other value shows
            // the evaluation time and evaluated label.
            case 5:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getEvaluation() == 0 ? politicalListchildBean.getAnswerTime() : politicalListchildBean.getEvaluateTime(), "yyyy-MM-dd") + "" + arressStr);
                viewHolder.political_item_status.setText(politicalListchildBean.getEvaluation() == 0 ? "已回复" : "已评价");
                break;
            // Only this status includes hours and minutes in the date.
            case 6:
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(politicalListchildBean.getCreateTime()))
                    viewHolder.political_item_time.setText(com.raltetix.news.yuanherb.util.DateUtils.formatDate(politicalListchildBean.getCreateTime(), "yyyy-MM-dd HH:mm") + "" + arressStr);
                viewHolder.political_item_status.setText("已提交");
                break;
        }
        // Whatever the status, the label gets the same dialogColor outline, 2 dp padding and text
        // colour.
        viewHolder.political_item_status.setBackgroundDrawable(com.raltetix.news.yuanherb.util.DrawableUtils.createBackground(4, dialogColor, false, 1));


        int adding = com.raltetix.news.yuanherb.util.DensityUtils.dp2px(context, 2.0F);
        viewHolder.political_item_status.setPadding(adding, adding, adding, adding);
        viewHolder.political_item_status.setTextColor(dialogColor);

        // Long region/recipient text leaves no room for the time label
        if ((politicalListchildBean.getRegion().length() + politicalListchildBean.getAskTo().length()) >= 13) {
            // For example a 5-character region with an 8-character recipient sums to 13 and hides
            // the time.
            viewHolder.political_item_time.setVisibility(View.GONE);
        } else {
            viewHolder.political_item_time.setVisibility(View.VISIBLE);
        }
        // Each inflated row gets its own listener bound to this entry.
        view.setOnClickListener(new ItemClickListener(politicalListchildBean));
        return view;


    }


    /**
     * Inner class so it can read the adapter's context, mode and category at click time, not at
     * bind time.
     */
    public class ItemClickListener implements View.OnClickListener {
        PoliticalBean.PoliticalListchildBean politicalListchildBean;

        public ItemClickListener(PoliticalBean.PoliticalListchildBean politicalListchildBean) {
            this.politicalListchildBean = politicalListchildBean;
        }

        @Override
        public void onClick(View view) {

            // Taps that ClickUtils reports as a fast click are ignored before any navigation.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The detail screen gets the entry's file id, title, content and the adapter category,
            // with an empty string and false as fixed arguments.
            NavigationHelper.openPoliticalDetail(context, "", politicalListchildBean.getFileID(), mode == 1 ? 0 : 1, politicalListchildBean.getTitle(), politicalListchildBean.getContent(), category, false);
        }
    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }


    /**
     * Fields are filled by PoliticalListAdatper$ViewHolder_ViewBinding, reached through
     * ButterKnife.bind.
     */
    class ViewHolder {
        @BindView(R.id.political_item_title)
        TypefaceTextView political_item_title;

        @BindView(R.id.political_item_group)
        TypefaceTextView political_item_group;

        @BindView(R.id.ask_tag)
        TypefaceTextView ask_tag;

        @BindView(R.id.political_item_time)
        TypefaceTextView political_item_time;

        @BindView(R.id.political_item_status)
        TypefaceTextView political_item_status;


        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }
}
