/*
 * Custom vertical LinearLayout that shows up to three ranked audio articles, each as an inflated
 * row with rank, column name, title, heat count and images. setData stores the activity, context
 * and article list, then rebuilds every row; the context field is used for inflation and resource
 * lookups, so setData must come first. The grey theme, the Wi-Fi state and a configured image side
 * decide the colours and which image slot loads. A click on a row goes to a registered callback or
 * opens the article, and a click on the column avatar or name opens the column's detail page.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.ArticleUtils;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import logging.GrayscaleUtils;
import click.ClickUtils;

import java.util.HashMap;
import java.util.List;

import cache.CacheManager;

public class SubNewsVerticalList extends LinearLayout {

    /**
     * Set only by setData and null until then; renderItems uses it for inflation, resources and
     * image loads.
     */
    private Context context;
    private Activity activity;
    private String tag;
    /**
     * Raw list whose elements renderItems casts to AudioArticleBean, so any other element type
     * fails with ClassCastException.
     */
    private List articles;
    /**
     * The application context is cast to ThemeData to read the grey-theme flag and the Wi-Fi state
     * during rendering.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * 主题颜色
     */
    private int themeColor;
    /**
     * Preference cache that getAccountInfo reads for the stored login record.
     */
    private CacheManager prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Optional; when it is null, a row click opens the article detail directly.
     */
    private ItemClickCallback itemClickCallback;

    /**
     * The constructors only forward to LinearLayout; content appears once setData is called.
     */
    public SubNewsVerticalList(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public SubNewsVerticalList(Context context,  AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void afterRender(){

    }

    /**
     * Rebuilds the children from scratch on each call, so repeated setData calls replace the rows
     * instead of appending to them.
     */
    private void renderItems() {
        setOrientation(VERTICAL);
        themeColor = ReaderApplication.getInstace().dialogColor;
        setOrientation(LinearLayout.VERTICAL);
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        // A null or empty list leaves the layout with no children.
        if (articles != null && articles.size() > 0) {
            // Caps the rows at three: a five-item list shows items 0 to 2, and a two-item list
            // shows both items.
            final int showMaxNum = articles.size() <= 3 ? articles.size() : 3;
            for (int index = 0; index < showMaxNum; index++) {
                final AudioArticleBean article = (AudioArticleBean) articles.get(index);
                // The older-version flag picks an alternative row layout; both layouts must define
                // every id looked up below, or findViewById returns null.
                View view = View.inflate(context, ReaderApplication.getInstace().olderVersion
                                       ? R.layout.sub_news_ranking_item_layout_older: R.layout.sub_news_ranking_item_layout,
                        null);

                TypefaceTextView lv_number =  view.findViewById(R.id.lv_number);
                TypefaceTextView name =  view.findViewById(R.id.name);
                CircleImageView header_img =  view.findViewById(R.id.header_img);
                RoundImageView left_img =  view.findViewById(R.id.left_img);
                RoundImageView right_img =  view.findViewById(R.id.right_img);
                TypefaceTextViewNoPadding title =  view.findViewById(R.id.title);
                TypefaceTextView hot_count =  view.findViewById(R.id.hot_count);
                RelativeLayout item_layout =  view.findViewById(R.id.item_layout);
                ImageView fire_icon =  view.findViewById(R.id.fire_icon);
                RatioFrameLayout layoutAdRatioLeft =  view.findViewById(R.id.layoutAdRatioLeft);
                RatioFrameLayout layoutAdRatioRight = view.findViewById(R.id.layoutAdRatioRight);

                // Column names longer than six characters are cut to six plus "...", so a
                // nine-character name keeps its first six characters; a null name would throw
                // here.
                String columnName = article.getColumnName();
                if (article.getColumnName().length() > 6) {
                    columnName = article.getColumnName().substring(0, 6) + "...";
                }
                name.setText(columnName);
                title.setText(article.getTitle());
                hot_count.setText(StringUtils.formatCount(article.getSubDegree()) + "热度");
                //计算一下，让它从1开始显示
                int number = index + 1;
                // Index 0 becomes "01/" and index 2 becomes "03/"; the three-row cap keeps the
                // single leading zero correct.
                lv_number.setText("0"+number+"/");

                // Ranks 1 to 3 each get their own accent colour, and all three are replaced by the
                // same grey when themeGray is 1.
                if (index == 0) {
                    lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#F45E23"));
                } else if (index == 1) {
                    lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#13B7F6"));
                } else if (index == 2) {
                    lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#05AF61"));
                }

                header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // In grey mode the flame icon is desaturated too.
                if(themeData.themeGray==1){
                    GrayscaleUtils.applyGray(fire_icon);
                }

                // The column avatar falls back to the default icon when the URL is empty or the
                // device is not on Wi-Fi. Glide loads the avatar only on Wi-Fi, with that icon as
                // its placeholder.
                if (StringUtils.isEmpty(article.columnImgUrl)) {
                    header_img.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.sub_normal_icon11));
                } else {
                    if (!themeData.isWiFi) {
                        header_img.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.sub_normal_icon11));
                    } else {
                        Glide.with(context)
                                .load(article.columnImgUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(
                                        R.drawable.sub_normal_icon11))
                                .into(header_img);
                    }
                }
                // Grey mode desaturates the avatar whichever branch set its image.
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(header_img);
                }
                // A configured value of "0" puts the article image in the left slot and hides the
                // right one; any other value does the reverse.
                if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft)) {
                    layoutAdRatioLeft.setVisibility(VISIBLE);
                    layoutAdRatioRight.setVisibility(GONE);

                    // Off Wi-Fi only the placeholder is shown. On Wi-Fi the first picture loads
                    // with that placeholder for both loading and error, and grey mode tints the
                    // view with a colour filter.
                    if(!themeData.isWiFi){
                        left_img.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_43));
                    }else{
                        Glide.with(context)
                                .load(article.getPic1())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43))
                                .error(context.getResources().getDrawable(R.drawable.holder_big_43))
                                .into(left_img);
                        if(themeData.themeGray == 1){
                            left_img.setColorFilter(context.getResources().getColor(R.color.one_key_grey));
                        }
                    }

                } else {
                    // Mirror of the left branch for the right image slot.
                    layoutAdRatioLeft.setVisibility(GONE);
                    layoutAdRatioRight.setVisibility(VISIBLE);
                    if(!themeData.isWiFi){
                        right_img.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_43));
                    }else{
                        Glide.with(context)
                                .load(article.getPic1())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43))
                                .error(context.getResources().getDrawable(R.drawable.holder_big_43))
                                .into(right_img);
                        if(themeData.themeGray == 1){
                            right_img.setColorFilter(context.getResources().getColor(R.color.one_key_grey));
                        }
                    }
                }

                // Clicks on the avatar or the name open the column's detail page with the column
                // id as text; isFastClick suppresses repeated taps.
                header_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            NavigationHelper.openSubscribeDetail(activity,context,
                                    "" + article.getColumnID(),
                                    article.getColumnName(),
                                    "", header_img,"");
                        }
                    }
                });

                name.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtils.isFastClick()) {
                            NavigationHelper.openSubscribeDetail(activity,context,
                                    "" + article.getColumnID(),
                                    article.getColumnName(),
                                    "", header_img,"");
                        }
                    }
                });


                // A row click flattens the article into a HashMap for the callback when one is
                // set. Otherwise the audio detail page opens with the article's file id, column
                // id, share picture, content URL and version.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtils.isFastClick()) {
                            HashMap map = ArticleUtils.objectToStringMap(
                                    article);
                            if (itemClickCallback != null) {
                                itemClickCallback.onItemClick(map);
                            } else {
                                NavigationHelper.openAudioNewsDetail(context, "title",
                                        "" + article.getFileID(),
                                        "" + article.getColumnID(),
                                        article.getSharePic(),
                                        article.getContentUrl(),
                                        "" + article.getVersion(),
                                        false,1,false);
                            }
                        }
                    }
                });
                // Rows are appended in list order, so each child index equals its article index.
                addView(view);
            }
        }
    }


    /**
     * Entry point: it assigns all fields before renderItems, which depends on context and articles
     * being set.
     */
    public void setData(Activity activity, Context context, String tag, List articles) {
        this.context = context;
        this.activity = activity;
        this.tag = tag;
        this.articles = articles;
        renderItems();
        afterRender();
    }

    /**
     * Returns the account parsed from the stored login string, or null when none is stored or the
     * string is blank after trimming.
     */
    public Account getAccountInfo() {

        String account = prefs.getString("login");
        if (account != null && !account.trim().equals("")) {
            Account accountDatas = Account.objectFromData(account);
            return accountDatas;
        }
        return null;
    }

    /**
     * Receives the article's fields as a map when a row is clicked, in place of the default
     * navigation.
     */
    public interface ItemClickCallback{
        void onItemClick(HashMap item);
    }

    /**
     * The click handler reads this field at click time, so the callback can be set before or after
     * setData; passing null restores the default navigation.
     */
    public void setSubNewsItemClickCallBack(ItemClickCallback itemClickCallback){
        this.itemClickCallback=itemClickCallback;
    }

}
