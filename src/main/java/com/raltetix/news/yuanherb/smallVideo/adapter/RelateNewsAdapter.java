/*
 * Adapts a list of SmallRelatedVideoBean items into news rows of a RecyclerView, each inflated
 * from relate_news_item and bound through MyViewHolder. The constructor reads the screen size and,
 * from NewsListStyler config, whether images sit on the left. bindItem then sizes the thumbnail
 * from the app's configured aspect ratio, formats the publish time, applies dark mode colours,
 * loads the first picture with Glide and hides both image frames when it is blank. A click opens a
 * screen chosen by the item's article type, through NavigationHelper or by starting an activity
 * directly.
 */
package com.raltetix.news.yuanherb.smallVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description:相关新闻列表适配器
 */
public class RelateNewsAdapter extends RecyclerView.Adapter {


    /**
     * Used for inflating rows, reading resources, Glide loads and starting activities on click.
     */
    Context context;
    /**
     * Stored as given; every element that gets bound is cast to SmallRelatedVideoBean.
     */
    List items;
    /**
     * Only the width is read, to size the abstract layout of each row.
     */
    private Point screenSize = new Point();
    /**
     * Read only for type 0 clicks, where an empty value becomes "0".
     */
    String columnId;
    /**
     * Set in the constructor; chooses which of the two image frames a row shows.
     */
    private boolean imageOnLeft = true;//默认列表图片居左
    private NewsListStyler settingsHolder;

    /**
     * Reloaded from resources on every bind and used for both placeholder and error image.
     */
    Drawable placeholderDrawable;

    HashMap extraMap;



    public RelateNewsAdapter(Context context, List items, HashMap extraMap,String columnId) {
        this.context = context;
        this.items = items;
        this.extraMap = extraMap;
        this.columnId = columnId;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;//屏幕宽
        screenSize.y = dm.heightPixels;//屏幕高
        if (null == settingsHolder)
            settingsHolder = new NewsListStyler(context);
        // "0" means images on the left; any other value puts them on the right.
        imageOnLeft =  settingsHolder.mConfigBean.NewsListSetting.newListImageIsLeft.equals("0");
    }

    private String formatPublishTime(String publishTime) {
        String toDisplay = "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(publishTime);
            toDisplay = DateUtils.formatTimeDiff(new Date().getTime(), d.getTime());
            if(toDisplay != null && toDisplay.contains("天前")) {
                int t = Integer.parseInt(String.valueOf(toDisplay.substring(0, toDisplay.indexOf("天"))).trim());
                if(t > 7) {
                    toDisplay = new SimpleDateFormat("MM-dd HH:mm").format(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toDisplay;
    }


    /**
     * Fills one row from the item at position and installs its click handler; the holder's fields
     * must already be bound by ButterKnife.
     */
    public void bindItem(final MyViewHolder holder, int position) {
        final SmallRelatedVideoBean newsItem = (SmallRelatedVideoBean) items.get(position);
        String title = newsItem.getTitle();


        // Width-to-height ratio as text; when blank the image keeps the size from the layout and
        // the title keeps its padding.
        String leftImageShowNormalRatio =  ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;//左图显示比例
        if (!StringUtils.isBlank(leftImageShowNormalRatio)) {
            if (settingsHolder.mShrinkEnabled){
                holder.tv_news_item_title.setLineSpacing(0f, 1f);
            }

            // Example: ratio "1.7778" without shrink gives 155 − 12 = 143 dp, at density 3 that is
            // 429 px wide and (int)(429 / 1.7778) = 241 px high.
            int imageWidth = 120;
            boolean needTrans = false;
              // Exact string match, so "1.778" or "16:9" falls to the other branch.
              if (leftImageShowNormalRatio.equals("1.7778")){
                holder.tv_news_item_title.setPadding(0,0,0, settingsHolder.mShrinkEnabled?DensityUtils.dip2px(context,  5):0);
                // Widths in this branch are in dp and converted to px when applied; the other
                // branch already yields px.
                needTrans = true;
                if (settingsHolder.mShrinkEnabled){
                    imageWidth = 120;
                    imageWidth = imageWidth - 12;
                }else{
                    imageWidth = 155;
                    imageWidth = imageWidth - 12;
                }
            }else{
                if (settingsHolder.mShrinkEnabled){
                    imageWidth = DensityUtils.dip2px(context, imageWidth - 30);
                }else{
                    // A third of the screen width less 30 dp; e.g. 1080 px at density 3 gives
                    // (1080 − 90) / 3 = 330 px, and ratio "1.5" makes it 220 px high.
                    imageWidth = (ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 30.0f))/3 ;
                }

                // Under shrink the bottom padding is 1 dp for ratios containing "1.5", otherwise 5
                // dp.
                holder.tv_news_item_title.setPadding(0,0,0, settingsHolder.mShrinkEnabled?DensityUtils.dip2px(context, leftImageShowNormalRatio.contains("1.5")?1:5):0);
            }
            if (imageOnLeft) {
                ViewGroup.LayoutParams params = holder.sa_img_news_image_rou.getLayoutParams();
                params.width =  (needTrans)?DensityUtils.dip2px(context, imageWidth):imageWidth ;
                // A ratio that is not a number makes Float.valueOf throw here.
                params.height = (int) (params.width / Float.valueOf(leftImageShowNormalRatio));
                holder.sa_img_news_image_rou.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.sa_img_news_image_right_rou.getLayoutParams();
                params.width =  (needTrans)?DensityUtils.dip2px(context, imageWidth):imageWidth ;
                params.height = (int) (params.width / Float.valueOf(leftImageShowNormalRatio));
                holder.sa_img_news_image_right_rou.setLayoutParams(params);
            }
        }
        holder.tv_news_item_title.setText(title);
        String publishTime = newsItem.getPublishTime();
        String p = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        if (publishTime != null && (!publishTime.equals(""))) {
            // Strings with a "T" that end in "Z" are read as ISO times; others go to formatTime,
            // both with the configured pattern p.
            if(publishTime.contains("T") && publishTime.endsWith("Z")) {
                publishTime = DateUtils.formatIsoTime(publishTime, p);
            } else {
                publishTime = DateUtils.formatTime(publishTime, p);
            }
        }
        // Shows the time formatted with the configured pattern. A null or empty time leaves the
        // field empty.
        holder.tv_news_item_publish_time.setText(publishTime);
        // Light colour set first; the dark mode block below overrides it.
        holder.tv_news_item_publish_time.setTextColor(context.getResources().getColor(R.color.gray_999999));

        if (ReaderApplication.getInstace().isDarkMode){
            holder.news_item_sub_home_include_nomal_one.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_dark));
            holder.tv_news_item_title.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.tvSource.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.tv_news_item_publish_time.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.bottom_splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
    }
            // The type icon is hidden for every row.
            holder.tv_news_item_type.setVisibility(View.GONE);
        String microspurStr = newsItem.getSource();
        holder.tvSource.setText(microspurStr);
        // Dark mode already set the source colour above, so gray applies only in light mode.
        if (!ReaderApplication.getInstace().isDarkMode) holder.tvSource.setTextColor(context.getResources().getColor(R.color.gray_999999));

        holder.tv_news_item_publish_time.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams abstractLayoutParams = holder.abstract_layout.getLayoutParams();
        // Full screen width by default; the right-image branch narrows it by 18 dp.
        abstractLayoutParams.width = screenSize.x;
        holder.abstract_layout.setLayoutParams(abstractLayoutParams);

        if (!TextUtils.isEmpty(microspurStr)) {
            holder.tvSource.setVisibility(View.VISIBLE);
        } else {
            holder.tvSource.setVisibility(View.GONE);
        }
        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);


        // One frame is shown here; a blank picture hides both further down, so that check must
        // stay after this block.
        if (imageOnLeft) {
            holder.fl_news_list_nomal_left_image.setVisibility(View.VISIBLE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);

            Glide.with(context).load(newsItem.getPic1()).centerCrop().centerCrop()
                    .dontAnimate()
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .into(holder.sa_img_news_image_rou);
        } else {
            holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(newsItem.getPic1()).centerCrop().centerCrop()
                    .dontAnimate()
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .into(holder.sa_img_news_image_right_rou);
            ViewGroup.LayoutParams abstractLayoutParams2 = holder.abstract_layout.getLayoutParams();
            abstractLayoutParams2.width = screenSize.x - DensityUtils.dip2px(context, 18);
            holder.abstract_layout.setLayoutParams(abstractLayoutParams2);
        }
        if (StringUtils.isBlank(newsItem.getPic1())) { //无图时隐藏图片
            holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
        }

        //列表点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when the row was bound.
                SmallRelatedVideoBean item = (SmallRelatedVideoBean) items.get(position);

                final int type = ((SmallRelatedVideoBean) items.get(position)).getArticleType();
                // Types 4 and 8 both open a related link; any type not listed does nothing.
                if (type == 0) {
                    // Non-empty ids go through Integer.parseInt, so "012" becomes "12" and
                    // non-digits throw.
                    String categroryIDs = columnId.equals("")?"0":""+Integer.parseInt(columnId);
                    NavigationHelper.openGraphicNews(context, "title", "" + ((SmallRelatedVideoBean) items.get(position)).getRelId(),  categroryIDs,  ((SmallRelatedVideoBean) items.get(position)).getPic1());
                } else if (type == 2) {
                    NavigationHelper.openVideoFromBean(context, item);
                } else if (type == 1) {
                    NavigationHelper.openImageGroup(context, item);
                } else if (type == 3) {
                    NavigationHelper.openSpecialFromBean(context, item);
                } else if (type == 4) {
                    NavigationHelper.openRelatedLink(context, item);
                } else if (type == 6) {
                    NavigationHelper.openLivingItemFromBean(context, item);
                } else if (type == 7) {
                    NavigationHelper.openNewsDetailFromBean(context, item);
                } else if (type == 8) {
                    NavigationHelper.openRelatedLink(context, item);
                } else if (type == 20) {
                    String  aid = ""+item.getRelId();
                    String  articleType =  ""+item.getArticleType() ;
                    String  fileID = item.fileID;
                    // articleType is the item's type turned into a string and parsed back, so the
                    // value passed is 20.
                    NavigationHelper.openActivityDetail(context,fileID, Integer.valueOf(articleType), aid,  "0",  "", item.getPic1(), null);
                } else if (type == 21) {
                    Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
                    Bundle b = new Bundle();
                    ArrayList dataList = new ArrayList<>();
                    // The player gets a one-item list holding this bean as a string map, starting
                    // at index 0.
                    dataList.add( JsonHelper.objectToStringMap(item));
                    b.putSerializable("dataMapList", dataList);
                    b.putInt("currentPostion", 0);
                    b.putString("aid", ""+item.getRelId());
                    b.putString("columnID", ""+item.getColumnID());
                    intent.putExtras(b);
                    context.startActivity(intent);
                } else if(22 == type){
                    Intent intent = new Intent(context, AudioDialogActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isLinkInto", true);//是否是外部跳转进入
                    mBundle.putString("columnID",item.getColumnID()+"");//频道ID
                    mBundle.putInt("playingID",item.getRelId());//播放Id
                    mBundle.putBoolean("showLoading", true);//开启Loading掩盖
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }

            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.relate_news_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder here comes from onCreateViewHolder, which only creates MyViewHolder.
            bindItem((MyViewHolder) holder,position);
    }

    /**
     * Its fields are filled by the generated RelateNewsAdapter$MyViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout fl_news_list_nomal_right_image;
        @BindView(R.id.tv_news_item_type)
        ImageView tv_news_item_type;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView sa_img_news_image_rou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView sa_img_news_image_right_rou;
        @BindView(R.id.tv_news_item_title)
        TextView tv_news_item_title;
        @BindView(R.id.tv_source)
        TypefaceTextViewInCircle tvSource;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tv_news_item_publish_time;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout fl_news_list_nomal_left_image;
        @BindView(R.id.abstract_layout)
        LinearLayout abstract_layout;
        @BindView(R.id.include_news_list_item_include_nomal)
        LinearLayout news_item_sub_home_include_nomal_one;
        @BindView(R.id.bottom_splite_line)
        View bottom_splite_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before bindItem reads any field, or every view reference is null.
            ButterKnife.bind(this, itemView);
        }
    }
}
