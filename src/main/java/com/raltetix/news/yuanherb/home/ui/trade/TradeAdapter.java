/*
 * Shows a list of trade items in a RecyclerView, where each item is a HashMap of strings inflated
 * into a single row layout. The constructor reads the list settings and theme once: placeholder
 * choice, read-count and publish-time flags, and a theme colour used to style tags. bindItem then
 * copies the map's fields into the holder's text views and colours the title by read state. A row
 * click marks the item as read and opens its detail page. The caller owns the item list and must
 * call notifyDataSetChanged-style methods after changing it.
 */
package com.raltetix.news.yuanherb.home.ui.trade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

class TradeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Taken from the application context with a cast; the null checks below allow for it being
     * absent.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private ArrayList items;
    private int listType;
    private boolean newsListImageIsLeft;
    private Drawable placeholderDrawable;

    /**
     * Rounded outline drawables whose stroke colour depends on the theme.
     */
    private final GradientDrawable timeTagBorder;
    private final GradientDrawable typeTagBorder;
    private int themeColor;

    private int sourceType;
    private boolean showPublishTime;
    private boolean showReadCount;
    private boolean showLiveReadCount;

    public TradeAdapter(int sourceType, Context context, int listType, ArrayList items) {
        this.sourceType = sourceType;
        this.context = context;
        this.items = items;
        this.listType = listType;

        // The image goes on the left only when the config value is "0"; a null setting throws
        // here.
        newsListImageIsLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        // Only the exact ratio string "1.3334" picks the 4:3 placeholder; any other value,
        // including null, picks the 16:9 one.
        if ("1.3334".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio)) {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        showReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount);
        showLiveReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount);

        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;

        // Whenever themeData exists, its isHideAllPublishDate alone decides the flag; the config
        // value is consulted only when themeData is null.
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            showPublishTime = true;
        } else if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
            showPublishTime = false;
        } else {
            showPublishTime = true;
        }

        // Radius 45 with a 1px stroke gives a pill outline.
        this.typeTagBorder = new GradientDrawable();
        this.typeTagBorder.setCornerRadius(45f);
        // themeGray == 1 forces grey. themeGray == 0 with a theme colour uses that colour.
        // Otherwise the config theme_color string is parsed, and Color.parseColor throws on a
        // malformed value.
        if (themeData.themeGray == 1) {
            this.typeTagBorder.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            this.typeTagBorder.setStroke(1, Color.parseColor(themeData.themeColor));
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            this.typeTagBorder.setStroke(1, themeColor);
        }

        // Follows the same three cases as the type tag, but with a custom theme colour it uses the
        // fixed living_type_end_color instead.
        this.timeTagBorder = new GradientDrawable();
        this.timeTagBorder.setCornerRadius(45f);
        if (themeData.themeGray == 1) {
            this.timeTagBorder.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            this.timeTagBorder.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
        } else {
            this.timeTagBorder.setStroke(1, themeColor);
        }
    }

    /**
     * Reads the item at position as a map of strings, and any non-String value would throw a
     * ClassCastException. The text views then show title, subTitle, leadTitle, keywords and
     * reporter.
     */
    public void bindItem(ViewHolder holder, int position) {
        final HashMap item = (HashMap) items.get(position);
        if (item.containsKey("isCopyright")) {
            String isCopyright = (String) item.get("isCopyright");
        }

        String pic1 = (String) item.get("pic1");
        String pic2 = (String) item.get("pic2");
        String pic3 = (String) item.get("pic3");
        String title = (String) item.get("title");
        String articleType = (String) item.get("articleType");
        String keywords = (String) item.get("keywords");
        String subTitle = (String) item.get("subTitle");
        String leadTitle = (String) item.get("leadTitle");
        String reporter = (String) item.get("reporter");

        // Times that contain 'T' and end with 'Z' are treated as ISO 8601 UTC and formatted with
        // the configured pattern. Other non-empty times use formatWithPattern, or
        // formatPublishTime when unified formatting is off. Null or empty values are left
        // unchanged.
        String publish_time = "";
        boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

        publish_time = (String) item.get("publishTime");
        if (publish_time != null && !publish_time.equals("")) {
            if (isUnifyPublishTimeFormat) {
                //ISO 8601 UTC 格式的时间
                if (publish_time.contains("T") && publish_time.endsWith("Z")) {
                    publish_time = DateUtils.formatUtcTime(publish_time, unifyPatternFormat);
                } else {
                    publish_time = DateUtils.formatWithPattern(publish_time, unifyPatternFormat);
                }
            } else {
                publish_time = DateUtils.formatPublishTime(publish_time);
            }
        }

        String real_publish_time = "";
        real_publish_time = (String) item.get("realPublishTime");
        if (real_publish_time != null && !real_publish_time.equals("")) {
            if (isUnifyPublishTimeFormat) {
                //ISO 8601 UTC 格式的时间
                if (real_publish_time.contains("T") && real_publish_time.endsWith("Z")) {
                    real_publish_time = DateUtils.formatUtcTime(real_publish_time, unifyPatternFormat);
                } else {
                    real_publish_time = DateUtils.formatWithPattern(real_publish_time, unifyPatternFormat);
                }
            } else {
                real_publish_time = DateUtils.formatPublishTime(real_publish_time);
            }
        }

        // A non-numeric count makes Float.valueOf throw. Article type "6" adds the "joined"
        // suffix, and any other type adds the "read" suffix.
        String countClick = (String) item.get("countClick");
        if (!StringUtils.isEmpty(countClick)) {
            float countClickFloat = Float.valueOf(countClick);
            if ("6".equals(articleType)) {
                countClick = StringUtils.formatCount(countClickFloat) + context.getResources().getString(R.string.people_join);
            } else {
                countClick = StringUtils.formatCount(countClickFloat) + context.getResources().getString(R.string.people_read);
            }
        }

        holder.title.setText(title);

        // The row background must be a GradientDrawable for this cast. Alpha 50 of 255 tints it at
        // about 20% opacity, and the holder's background is recoloured each time a row is bound.
        if (!StringUtils.isEmpty(subTitle)) {
            holder.type.setText(subTitle);
            holder.type.setTextColor(themeColor);
            holder.type.setVisibility(View.VISIBLE);
            GradientDrawable typeCorner = (GradientDrawable) holder.type.getBackground();
            typeCorner.setColor(themeColor);
            typeCorner.setAlpha(50);
        } else {
            holder.type.setVisibility(View.GONE);
        }
        // Field names differ from content: time_limit shows leadTitle, publish_time shows
        // keywords, and money shows reporter.
        holder.time_limit.setText(leadTitle);
        holder.publish_time.setText(keywords);
        holder.money.setText(reporter);

        //已读未读
        if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(item, "fileID"))) {
            holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            holder.title.setTextColor(context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        // Greys the title at once, writes jrnshHide into the shared item map, and then opens the
        // detail page with this adapter's sourceType.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
                item.put("jrnshHide", "1");
                NavigationHelper.openNewsDetail(context, item, sourceType);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout params, and the RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_child_item2_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must not be null, or this throws.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only ever returns this ViewHolder type.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Its field names and ids must match TradeAdapter$ViewHolder_ViewBinding, which fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TypefaceTextViewInCircle title;
        @BindView(R.id.type)
        TypefaceTextViewInCircle type;
        @BindView(R.id.time_limit)
        TypefaceTextViewInCircle time_limit;
        @BindView(R.id.money)
        TypefaceTextViewInCircle money;
        @BindView(R.id.publish_time)
        TypefaceTextViewInCircle publish_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Creates the generated binding for this holder, so all five fields are set before
            // bindItem runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
