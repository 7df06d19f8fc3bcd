/*
 * Binds a list of collected items, each a HashMap, to rows that show a title, a publish time, an
 * optional side image and video or audio markers. getView reuses a row's ViewHolder through the
 * view tag. It reads the item either by its "title" keys or, when "title" is empty, by "theTitle"
 * and "datatype". It then sets the title, time and image in that order, and later steps override
 * earlier ones. Image side, time format and Wi-Fi and gray modes come from the application's
 * config bean and ThemeData, and clicks go to the ItemClickListener.
 */
package com.raltetix.news.yuanherb.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.CenteredImageSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import logging.GrayscaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter {
    /**
     * Both callbacks get the row position, the item map read from the list at click time, and
     * whether the item used the "theTitle"/"datatype" keys, so the handler can tell which kind of
     * record it has.
     */
    public interface ItemClickListener{
        void onItemLongClick(int pos, HashMap item, boolean isAltCopy);
        void onItemClick(int pos, HashMap item, boolean isAltCopy);
    }

    private Activity activity;
    private Context context;
    /**
     * Holds HashMap entries; getView and the click handlers cast each one, so any other element
     * type fails there.
     */
    private ArrayList items = new ArrayList();
    private ItemClickListener itemClickListener;
    private String tag = "CollectAdapterV1";
    private boolean imageOnLeft = true;//默认左边
    /**
     * Set when the adapter is built, so the application object must be a ThemeData or construction
     * throws ClassCastException.
     */
    ThemeData theme = (ThemeData)ReaderApplication.applicationContext;

    private NewsListStyler textHelper;

    /**
     * Only swaps the reference; the list shows the new data once the caller calls
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public CollectAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.items = items;
        // Read once per adapter: a config value of "0" puts images on the left and any other value
        // on the right, and later config changes don't reach this adapter.
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        textHelper = new NewsListStyler(context);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        View view ;
        // A recycled view is reused only when its tag holds a holder; otherwise a fresh row is
        // inflated and its new holder is stored in the tag for the next bind.
        if (convertView != null && convertView.getTag() != null){
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }else {
            view = LayoutInflater.from(activity).inflate(R.layout.mycollent_listview_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // An item with an empty "title" is the alternate form: its title comes from "theTitle" and
        // its type from "datatype", while dataType stays null for regular items.
        final HashMap item = (HashMap)items.get(position);
        String title = JsonHelper.getStringValue(item,"title");
        //无"title"时改用"theTitle"和"datatype"
        final boolean isAltCopy = StringUtils.isEmpty(title);
        String dataType = null;
        if(isAltCopy) {
            title = JsonHelper.getStringValue(item,"theTitle");
            dataType = JsonHelper.getStringValue(item, "datatype");
        }

        //标题字号
        textHelper.setTitleTextSize(holder.tvMycollentItemTitle);
        textHelper.applySmallTitleLimits(holder.tvMycollentItemTitle);

        String articleType = JsonHelper.getStringValue(item,"articleType");
        // Regular items mark video with articleType "21"; alternate items are handled in the else
        // branch by datatype.
        if (!isAltCopy) {
            //视频数据显示时在标题左边显示视频icon标记
            if("21".equals(articleType)){
                //视频icon
                holder.small_video_icon.setVisibility(View.VISIBLE);
                // Sets the title only when it is non-empty and not the text "null"; the five
                // leading spaces leave room for the video icon shown at the start of the title.
                if(!StringUtils.isEmpty(title)  && !("".equals(title)) && title!=null && !("null".equalsIgnoreCase(title))){
                    holder.tvMycollentItemTitle.setText("     "+title);
                }
            }else {
                holder.small_video_icon.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(title)  && !("".equals(title)) && title!=null && !("null".equalsIgnoreCase(title))){
                    holder.tvMycollentItemTitle.setText(title);
                }
            }
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

            // Both values are cast to String, so a non-String under either key throws
            // ClassCastException.
            String publishTime = (String) item.get("publishTime");
            String time = (String) item.get("time");
            // "time" is used only when "publishTime" is empty and "time" is not.
            if (StringUtils.isEmpty(publishTime) && !StringUtils.isEmpty(time)) {
                publishTime = time;
            }
            String publishTimeValue = "";
            if (publishTime!=null && !publishTime.equals("")) {
                // With the unified format on, values that contain "T" and end in "Z" go through
                // formatUtcTime and others through formatTime, both with unifyPatternFormat;
                // otherwise formatDefaultTime decides the output.
                if(isUnifyPublishTimeFormat){
                    if(publishTime.contains("T") && publishTime.endsWith("Z")){
                        publishTimeValue = DateUtils.formatUtcTime(publishTime,unifyPatternFormat);

                    }else{
                        publishTimeValue = DateUtils.formatTime(publishTime,unifyPatternFormat);
                    }
                }else{
                    publishTimeValue = DateUtils.formatDefaultTime(publishTime);
                }
            }
            holder.tv_news_item_publish_time.setText(publishTimeValue);
        }else {
            // Alternate items with datatype "21" take their time from "time", formatted with the
            // separate collect pattern whether or not the unified format flag is set.
            if(dataType.equals("21")){
                //视频icon
                holder.small_video_icon.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(title)  && !("".equals(title)) && title!=null && !("null".equalsIgnoreCase(title))){
                    holder.tvMycollentItemTitle.setText("     "+title);
                }
                // Any exception while reading or formatting "time" is printed and swallowed,
                // leaving this row's time text unchanged.
                try {
                    String timeStr = JsonHelper.getStringValue(item, "time");
                    if (!timeStr.equals("")) {
                        timeStr.substring(0, timeStr.length() - 3);
                        // convertTime and normalizeTime run first, then the result passes the same
                        // "T"/"Z" test used for regular items.
                        String strTime = DateUtils.convertTime(timeStr);
                        strTime = DateUtils.normalizeTime(strTime);
                        String unifyCollectPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyCollectPatternFormat;
                        String strTimeValue = "";
                        if (strTime!=null && !strTime.equals("")) {
                            if(strTime.contains("T") && strTime.endsWith("Z")){
                                strTimeValue = DateUtils.formatUtcTime(strTime,unifyCollectPatternFormat);

                            }else{
                                strTimeValue = DateUtils.formatTime(strTime,unifyCollectPatternFormat);
                            }
                        }

                        holder.tv_news_item_publish_time.setText(strTimeValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                holder.small_video_icon.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(title)  && !("".equals(title)) && title!=null && !("null".equalsIgnoreCase(title))){
                    holder.tvMycollentItemTitle.setText(title);
                }
            }
        }

        //时间
        boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        // This block runs for every item: for regular items it recomputes the time set above, and
        // for alternate items other than datatype "21" it is the only place their time is set.
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

        String publishTime = (String) item.get("publishTime");
        String time = (String) item.get("time");
        if (StringUtils.isEmpty(publishTime) && !StringUtils.isEmpty(time)) {
            publishTime = time;
        }
        String publishTimeValue = "";
        if (publishTime!=null && !publishTime.equals("")) {
            if(isUnifyPublishTimeFormat){
                if(publishTime.contains("T") && publishTime.endsWith("Z")){
                    publishTimeValue = DateUtils.formatUtcTime(publishTime,unifyPatternFormat);

                }else{
                    publishTimeValue = DateUtils.formatTime(publishTime,unifyPatternFormat);
                }
            }else{
                publishTimeValue = DateUtils.formatDefaultTime(publishTime);
            }
        }
        // Alternate items of datatype "21" keep the time written in the try block instead of this
        // value.
        if (!(isAltCopy && "21".equals(dataType))) {
            holder.tv_news_item_publish_time.setText(publishTimeValue);
        }

        //图片 取 pic1，没有则取 theIcon
        String imageUrl = JsonHelper.getStringValue(item,"pic1");
        if(StringUtils.isEmpty(imageUrl)) {
            imageUrl = JsonHelper.getStringValue(item, "theIcon");
        }
        //音频数据在标题前显示音频icon
        if ("22".equalsIgnoreCase(articleType) || "72".equalsIgnoreCase(dataType)) {
            // Audio is articleType "22" on regular items or datatype "72" on alternate items; for
            // regular items dataType is null, and equalsIgnoreCase(null) is false. The span over
            // index 0 to 1 covers the "_" placeholder, so for title "A" the text "_   A" shows the
            // icon, three spaces, then "A".
            SpannableStringBuilder ssb = new SpannableStringBuilder("_   "+title);
            ssb.setSpan(new CenteredImageSpan(context, R.drawable.audio_small_icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvMycollentItemTitle.setText(ssb);
        }else {
            // Items whose articleType or datatype is "21" keep the spaced title already set above.
            if(!"21".equals(articleType) && !"21".equals(dataType)){
                if(!StringUtils.isEmpty(title)  && !("".equals(title)) && title!=null && !("null".equalsIgnoreCase(title))){
                    holder.tvMycollentItemTitle.setText(title);
                }
            }
        }

        //图片不为空 && 必须非音频数据 && 非视频数据
        if (!StringUtils.isEmpty(imageUrl) && !"22".equalsIgnoreCase(articleType) && !"72".equalsIgnoreCase(dataType)
                && !"21".equalsIgnoreCase(articleType)) {
            // An image frame shows only for a non-empty URL on items that are neither audio nor
            // articleType "21". Exactly one frame is visible, chosen by imageOnLeft, and the other
            // is hidden so a recycled row does not keep both.
            if(imageOnLeft){
                holder.fl_news_list_nomal_left_image.setVisibility(View.VISIBLE);
                holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
            }else{
                holder.fl_news_list_nomal_right_image.setVisibility(View.VISIBLE);
                holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            }
        }else {
            //无图
            holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
        }
        // On Wi-Fi, Glide loads the URL into the image view on the configured side, showing
        // holder_43 until it arrives and caching the decoded resource on disk. Off Wi-Fi that view
        // only gets holder_43 and nothing is fetched. Either way this runs even when the frame is
        // hidden.
        if(theme.isWiFi){
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_43))
                    .into(imageOnLeft?holder.sa_img_news_image_left_rou:holder.sa_img_news_image_right_rou);
        }else{
            if (imageOnLeft){
                holder.sa_img_news_image_left_rou.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
            }else {
                holder.sa_img_news_image_right_rou.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
            }
        }

        //灰度
        if(theme.themeGray == 1){
            // Gray mode applies only to the image view on the configured side.
            if (imageOnLeft){
                GrayscaleUtils.setGray(holder.sa_img_news_image_left_rou);
            }else {
                GrayscaleUtils.setGray(holder.sa_img_news_image_right_rou);
            }
        }

        // Listeners are set again on every bind because the row may be recycled for another
        // position; each bind captures its own position and isAltCopy.
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null){
                    // The item is read from items again at click time, so after setItems it comes
                    // from the new list at that position.
                    itemClickListener.onItemLongClick(position, (HashMap) items.get(position), isAltCopy);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(position, (HashMap) items.get(position), isAltCopy);
                }
            }
        });
        return view;
    }

    /**
     * ButterKnife fills these fields from the ids in the annotations through
     * CollectAdapter$ViewHolder_ViewBinding, which assigns them directly, so they must not be
     * private.
     */
    public class ViewHolder  {
        @BindView(R.id.img_mycollent_item_icon)
        RoundImageView sa_img_news_image_left_rou;
        @BindView(R.id.sa_img_news_image_right_rou)
        RoundImageView sa_img_news_image_right_rou;
        @BindView(R.id.tv_mycollent_item_title)
        TextView tvMycollentItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextViewInCircle tv_news_item_publish_time;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout fl_news_list_nomal_left_image;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout fl_news_list_nomal_right_image;

        @BindView(R.id.small_video_icon) ImageView small_video_icon;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
