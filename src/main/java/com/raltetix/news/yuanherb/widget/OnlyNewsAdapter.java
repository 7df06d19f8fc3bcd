/*
 * Adapter that shows at most the first three article beans of a list as news rows in a
 * RecyclerView. The constructor reads the global config and theme once, to fix the image side, the
 * placeholder, the read-count flags and the stroke colors. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder hands each row to bindItem. bindItem formats times and counts,
 * sizes and loads the picture, and picks a type label or icon; for type 6 and some type 0 rows it
 * derives a not-started, running or ended state through computeLiveStatus. A click converts the
 * bean to a map and opens a screen chosen by its articleType.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import logging.GrayscaleUtils;
import logging.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

class OnlyNewsAdapter extends RecyclerView.Adapter {

    // 新闻列表图片模式
    private String imageMode = "1";
    /**
     * These strings are used as keys both when bindItem fills the parameter map and when
     * computeLiveStatus reads it back, so each start/end pair must be written and read through the
     * same field.
     */
    private String liveStartKey = "直播开始时间";
    private String liveStartKeyAlt = "直播开始时间";

    private String liveEndKey = "直播结束时间";
    private String liveEndKeyAlt = "直播结束时间";
    private String activityStartKey = "活动开始时间";
    private String activityEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    ThemeData themeData;
    private Context context;
    /**
     * Elements are cast to AudioArticleBean in bindItem and in the click handler, so any other
     * element type fails with a ClassCastException when its row is bound.
     */
    private List items;
    private String columnFullColumn;
    private int columnId;
    private boolean imageOnLeft;// 图片在左边(或者隐藏)，为true时显示列表左边的imageview,false时显示右边
    private boolean isGrayTheme;
    private Drawable placeholderDrawable;
    Column column;
    /**
     * Starts from the config flag and is replaced by setShowReadCount. Together with
     * showLiveReadCount it decides only the visibility of the read-count text, not its content.
     */
    private boolean showReadCount;

    private boolean showLiveReadCount;
    /**
     * A single rounded pill (corner radius 45) with a 1px theme-colored stroke. The same instance
     * is set as the background of the type-3 label on every row that uses it.
     */
    private final GradientDrawable specialTypeBackground;
    private final GradientDrawable borderDrawable;
    private NewsListStyler styleHelper;
    /**
     * Theme color chosen in the constructor, later applied as the text color of every row's tag.
     */
    private int themeStrokeColor;
    /**
     * Defaults to false, so publish times stay hidden on all rows until setShowPublishTime(true)
     * is called.
     */
    private boolean showPublishTime;

    public OnlyNewsAdapter(Context context, String columnFull, int columnId, List items, Column column) {
        // The application context is cast to ThemeData, which supplies the gray-theme flag, the
        // custom theme color and the Wi-Fi state used by bindItem.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        isGrayTheme = themeData.themeGray == 1;
        this.items = items;
        columnFullColumn = columnFull;
        this.columnId = columnId;
        // The image sits on the left when the config value is "0" and on the right for any other
        // value. A null config value would throw here.
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        // Ratio "1.3334" (about 4:3) selects the 4:3 placeholder; every other ratio, including
        // "1.7778", gets the 16:9 placeholder.
        if ("1.3334".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio)) {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        this.column = column;
        showReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount);

        showLiveReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount);
        specialTypeBackground = new GradientDrawable();
        specialTypeBackground.setCornerRadius(45);
        borderDrawable = new GradientDrawable();
        borderDrawable.setCornerRadius(45);
        styleHelper = new NewsListStyler(context);

        // Stroke color priority: the gray theme uses one_key_grey. Otherwise, themeGray 0 with a
        // non-empty themeColor uses that color. Failing both, the configured overall theme color
        // is used. Color.parseColor throws IllegalArgumentException for a malformed color string.
        if (themeData.themeGray == 1) {
            specialTypeBackground.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
            themeStrokeColor = context.getResources().getColor(R.color.one_key_grey);
            //直播布局边框
            borderDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else {
            if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                specialTypeBackground.setStroke(1, Color.parseColor(themeData.themeColor));
                themeStrokeColor = Color.parseColor(themeData.themeColor);
                //直播布局边框
                borderDrawable.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
            } else {
                specialTypeBackground.setStroke(1, Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                themeStrokeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                //直播布局边框
                borderDrawable.setStroke(1,  Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            }
        }
    }

    /**
     * Returns a map whose livingStatus is "0" before the start, "1" between start and end, "2"
     * after the end, and "" at an exact boundary minute. showTime is present only for "0" (time
     * until start) and "1" (time until end). The map stays empty when either time is empty or
     * unparseable, or when the end is not after the start.
     */
    private HashMap computeLiveStatus(HashMap map, String type) {
        HashMap statusMap = new HashMap();
        String startTime = "";
        String endTime = "";

        // 首先搞清楚对应的类型是哪个，对应的字段是什么
        if ("living".equalsIgnoreCase(type)) {
            // Only the pair matching type is read. An unknown type leaves both times empty, which
            // yields an empty map. "ask" is matched case-sensitively, while the other three ignore
            // case.
            startTime = (String) map.get(liveStartKey);
            endTime = (String) map.get(liveEndKey);
        } else if ("active".equalsIgnoreCase(type)) {
            startTime = (String) map.get(activityStartKey);
            endTime = (String) map.get(activityEndKey);
        } else if ("vote".equalsIgnoreCase(type)) {
            startTime = (String) map.get(voteStartKey);
            endTime = (String) map.get(voteEndKey);
        } else if ("ask".equals(type)) {
            startTime = (String) map.get(askStartKey);
            endTime = (String) map.get(askEndKey);
        }

        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            // The current time is reformatted and parsed with the same minute-precision pattern as
            // the stored times, so all comparisons happen at whole minutes.
            Date now = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
            if (startDate != null && endDate != null && endDate.after(startDate)) {
                // Example with start 10:00 and end 12:00. At now 09:30 the status is "0" with the
                // gap to 10:00. At 11:00 it is "1" with the gap to 12:00. At 12:30 it is "2" with
                // no showTime.
                if (now.before(startDate)) // 还没开始
                {
                    String showTime = DateUtils.formatTimeDiff(null, now, startDate);
                    statusMap.put("livingStatus", "0");
                    statusMap.put("showTime", showTime);
                } else if (now.after(startDate) && now.before(endDate)) {
                    String showTime = DateUtils.formatTimeDiff(null, now, endDate);
                    statusMap.put("livingStatus", "1");
                    statusMap.put("showTime", showTime);
                } else if (now.after(endDate)) {
                    DateUtils.formatTimeDiff(null, now, endDate);
                    statusMap.put("livingStatus", "2");
                } else {
                    statusMap.put("livingStatus", "");
                }
            }
        }
        return statusMap;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: five items show 3 rows, two items show 2, and an empty list
        // shows none.
        return items.size() <= 3 ? items.size() : 3;
    }

    /**
     * Rebinds every view state on each call, because holders are recycled. Each visibility, text
     * and icon is set explicitly, so nothing left over from the previous item shows through.
     */
    public void bindItem(final OnlyNewsAdapter.ViewHolder holder, final int position) {
        AudioArticleBean resultBean = (AudioArticleBean) items.get(position);
        styleHelper.applyPadding(holder.news_item_sub_home_include_nomal_one, true, true);
        String recommendedPic = "";
        // The recommended picture wins, and pic1 is the fallback when it is blank. An empty result
        // means the row is laid out without a picture.
        if (!StringUtils.isBlank(resultBean.recommendedPic)) {
            recommendedPic = resultBean.recommendedPic;
        } else {
            recommendedPic = resultBean.getPic1();
        }
        resultBean.getPic2();
        resultBean.getPic3();
        String title = resultBean.getTitle();//单条数据标题
        String articleType = resultBean.getArticleType()+"";
        String tip = resultBean.getTag();
        // The tag is cut to six characters, so an eight-character tag keeps its first six. Type 6
        // rows cut it further to four below.
        if (tip != null && tip.length() > 6) {
            tip = tip.substring(0, 6);
        }

        // With unified formatting, ISO strings that contain T and end in Z are parsed as UTC.
        // Other strings go through formatTime with the configured pattern. Without unified
        // formatting, formatPublishTime decides the display.
        boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        String publishTimeTemp = resultBean.getPublishTime();
        String publishTime = "";
        if (publishTimeTemp != null && !publishTimeTemp.equals("")) {
            if (isUnifyPublishTimeFormat) {
                // 含T且以Z结尾的ISO 8601格式
                if (publishTimeTemp.contains("T") && publishTimeTemp.endsWith("Z")) {
                    publishTime = DateUtils.formatUtcTime(publishTimeTemp, unifyPatternFormat);
                } else {
                    publishTime = DateUtils.formatTime(publishTimeTemp, unifyPatternFormat);
                }
            } else {
                publishTime = DateUtils.formatPublishTime(publishTimeTemp);
            }
        }

        String realPublishTime = "";
        // The real publish time goes through the same three-way formatting as the publish time. It
        // is shown only for type 3 rows.
        String realPublishTimeTemp = resultBean.getRealPublishTime();
        if (realPublishTimeTemp != null && !realPublishTimeTemp.equals("")) {
            if (isUnifyPublishTimeFormat) {
                // 含T且以Z结尾的ISO 8601格式
                if (realPublishTimeTemp.contains("T") && realPublishTimeTemp.endsWith("Z")) {
                    realPublishTime = DateUtils.formatUtcTime(realPublishTimeTemp, unifyPatternFormat);
                } else {
                    realPublishTime = DateUtils.formatTime(realPublishTimeTemp, unifyPatternFormat);
                }
            } else {
                realPublishTime = DateUtils.formatPublishTime(realPublishTimeTemp);
            }
        }
        String readCount = null;

        if (!StringUtils.isEmpty("" + resultBean.getCountClick())) {
            // Type 6 rows append the people_join string to the formatted count, and all other
            // types append people_read.
            float trueCount = (float) resultBean.getCountClick();
            if ("6".equals(articleType)) {
                readCount = StringUtils.formatCount(trueCount)
                        + this.context.getResources().getString(R.string.people_join);
            } else {
                readCount = StringUtils.formatCount(trueCount)
                        + this.context.getResources().getString(R.string.people_read);
            }
        }
        // The configured title line count drives both the fixed line count for rows with a picture
        // and the maximum for rows without one. At three or more lines the abstract block wraps
        // its content so the taller title fits.
        int titleRows = styleHelper.mConfigBean.NewsListSetting.news_list_small_title_length;
        if (titleRows >= 3) {
            ViewGroup.LayoutParams params = holder.abstract_layout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.abstract_layout.setLayoutParams(params);
        }

        // Ratio string from config, parsed as a float to derive the image height. A non-numeric
        // value makes Float.valueOf throw NumberFormatException.
        String rate = styleHelper.mConfigBean.NewsListSetting.leftImageShowNormalRatio;
        // 有图
        if (!StringUtils.isEmpty(recommendedPic)) {
            holder.tvNewsItemTitle.setLines(titleRows);
            if (styleHelper.mShrinkEnabled) {
                holder.tvNewsItemTitle.setLineSpacing(0, (float) 1.0);
            }
            boolean bigImage = false;
            int imageSize = 0;
            // For "1.7778" the width is a dp value (108 when shrunk, 143 otherwise) and is
            // converted to px at assignment. Other ratios get a px width directly: 90dp when
            // shrunk, otherwise one third of the screen width minus 30dp.
            if ("1.7778".equals(rate)) {
                holder.tvNewsItemTitle.setPadding(0, 0, 0,
                        styleHelper.mShrinkEnabled ? DensityUtils.dip2px(context, 2) : 0);
                bigImage = true;
                if (styleHelper.mShrinkEnabled) {
                    imageSize = 108;
                } else {
                    imageSize = 143;
                }
            } else {
                if (styleHelper.mShrinkEnabled) {
                    imageSize = DensityUtils.dip2px(context, 90);
                } else {
                    // Example: a 1080px screen at density 3 gives (1080 − 90) / 3 = 330px wide.
                    // With ratio "1.3334" the height below is 330 / 1.3334, truncated to 247px.
                    imageSize = (ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 30)) / 3;
                }
                holder.tvNewsItemTitle.setPadding(0, 0, 0,
                        styleHelper.mShrinkEnabled ? DensityUtils.dip2px(context, rate.contains("1.5") ? 3 : 5) : 0);
            }
            // 16:9 时尺寸以dp给出，需换算成px
            if (imageOnLeft) {
                ViewGroup.LayoutParams params = holder.flNewsListNomalLeftImage.getLayoutParams();
                if (bigImage) {
                    // Example: 143dp at density 3 is 429px wide, and 429 / 1.7778 truncates to a
                    // height of 241px.
                    params.width = DensityUtils.dip2px(context, imageSize);
                } else {
                    params.width = imageSize;
                }
                params.height = (int) (params.width / Float.valueOf(rate));
                holder.flNewsListNomalLeftImage.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.flNewsListNomalRightImage.getLayoutParams();
                if (bigImage) {
                    params.width = DensityUtils.dip2px(context, imageSize);
                } else {
                    params.width = imageSize;
                }
                params.height = (int) (params.width / Float.valueOf(rate));
                holder.flNewsListNomalRightImage.setLayoutParams(params);
            }
        } else {
            // Without a picture the title is no longer pinned to titleRows lines, so it can shrink
            // to its text up to that maximum.
            holder.tvNewsItemTitle.setMinLines(0);
            holder.tvNewsItemTitle.setMaxLines(titleRows);
        }

        // 控制新闻图片在左边(or隐藏)还是在右边
        if (imageOnLeft) {
            holder.flNewsListNomalLeftImage.setVisibility(View.VISIBLE);
            holder.flNewsListNomalRightImage.setVisibility(View.GONE);
        } else {
            holder.flNewsListNomalLeftImage.setVisibility(View.GONE);
            holder.flNewsListNomalRightImage.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only under the list's last element. The comparison uses the full
        // list size rather than the count capped at three, so with five items the third row keeps
        // its divider.
        holder.bottom_splite_line.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        holder.saImgNewsImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.saImgNewsImageRou.setAdjustViewBounds(true);

        holder.saImgNewsImageRightRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.saImgNewsImageRightRou.setAdjustViewBounds(true);

        // Mode "1" shows an image only when a picture URL exists. Mode "2" always keeps the image
        // view visible and shows the placeholder when there is no URL. Any other mode hides the
        // image view.
        if ("1".equals(imageMode)) // 有图模式 此时我们只显示列表图片
        {
            if (!StringUtils.isEmpty(recommendedPic)) {
                (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                        .setVisibility(View.VISIBLE);
                // Off Wi-Fi no network load is made. Both image views get the static placeholder
                // instead.
                if (!themeData.isWiFi) {
                    holder.saImgNewsImageRou.setImageDrawable(placeholderDrawable);
                    holder.saImgNewsImageRightRou.setImageDrawable(placeholderDrawable);
                } else {
                    // Glide loads into the view on the configured side, showing the placeholder
                    // while loading and caching the decoded resource on disk.
                    Glide.with(context).load(recommendedPic)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholderDrawable)
                            .into(imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou);
                    // In the gray theme the image view is desaturated after the load request is
                    // issued.
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.applyGray((imageOnLeft ? holder.saImgNewsImageRou
                                : holder.saImgNewsImageRightRou));
                    }
                }
            } else {
                (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                        .setVisibility(View.GONE);
                (imageOnLeft ? holder.flNewsListNomalLeftImage : holder.flNewsListNomalRightImage)
                        .setVisibility(View.GONE);
            }
        } else if ("2".equals(imageMode)) {
            (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                    .setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(recommendedPic)) {
                (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                        .setVisibility(View.VISIBLE);
                if (!themeData.isWiFi) {
                    holder.saImgNewsImageRou.setImageDrawable(placeholderDrawable);
                    holder.saImgNewsImageRightRou.setImageDrawable(placeholderDrawable);
                } else {

                    Glide.with(context).load(recommendedPic)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(placeholderDrawable)
                            .into(imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou);
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.applyGray((imageOnLeft ? holder.saImgNewsImageRou
                                : holder.saImgNewsImageRightRou));
                    }
                }

            } else {
                (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                        .setImageDrawable(placeholderDrawable);
                (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP);
                (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                        .setAdjustViewBounds(true);
                holder.saImgNewsImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.saImgNewsImageRou.setAdjustViewBounds(true);
            }
        } else {
            (imageOnLeft ? holder.saImgNewsImageRou : holder.saImgNewsImageRightRou)
                    .setVisibility(View.GONE);
        }

        holder.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
        holder.tvNewsItemCopyright.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(null)) {
            throw new NullPointerException();
        }
        // Type 6 rows shorten the tag to four characters and use the live read-count flag; all
        // other types use the plain flag.
        if (articleType != null && articleType.equals("6")) {
            if (!StringUtils.isEmpty(tip) && tip.length() > 4) {
                tip = tip.substring(0, 4);
            }
            holder.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
        } else {
            holder.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        }
        // The text is set even when the view is hidden, so toggling visibility later needs no
        // rebind of the count.
        holder.tvReadCount.setText(readCount);

        // Type 3 prefers the real publish time. If both times are empty the text is cleared.
        // Visibility depends only on showPublishTime, which starts false.
        if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
            holder.tvNewsItemPublishTime.setText(realPublishTime);
        } else if (!StringUtils.isEmpty(publishTime)) {
            holder.tvNewsItemPublishTime.setText(publishTime);
        } else {
            holder.tvNewsItemPublishTime.setText("");
        }
        holder.tvNewsItemPublishTime.setVisibility(showPublishTime?View.VISIBLE:View.GONE);
        if (!StringUtils.isEmpty(tip)) {
            holder.tvNewsItemTag.setVisibility(View.VISIBLE);
            holder.tvNewsItemTag.setText(tip);
        } else {
            holder.tvNewsItemTag.setVisibility(View.GONE);
        }
        // The living-time text and the left type label are reset before the type branches, so only
        // the matching branch turns them back on.
        holder.tvNewsItemLivingTime.setVisibility(View.GONE);
        holder.tv_news_item_type_left.setVisibility(View.GONE);
        // Type 3 shows a text label instead of the icon, colored by the same priority as the
        // constructor's stroke color. The fallback case uses a drawable resource instead of the
        // shared pill.
        if (articleType.equals("3")) {
            holder.tv_news_item_type_left.setVisibility(View.VISIBLE);
            holder.tvNewsItemType.setVisibility(View.GONE);
            if (themeData.themeGray == 1) {
                holder.tv_news_item_type_left.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                holder.tv_news_item_type_left.setBackgroundDrawable(specialTypeBackground);
            } else {
                if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                    holder.tv_news_item_type_left.setTextColor(Color.parseColor(themeData.themeColor));
                    holder.tv_news_item_type_left.setBackgroundDrawable(specialTypeBackground);
                } else {
                    holder.tv_news_item_type_left.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                    holder.tv_news_item_type_left.setBackgroundResource(R.drawable.sub_item_type_zt);
                }
            }

            holder.tv_news_item_type_left.setText(ReaderApplication.getInstace().getResources()
                    .getString(R.string.special_title));
        } else if (articleType.equals("6")) {
            // All eight time fields are copied in, although computeLiveStatus reads only the pair
            // matching the type it is given.
            HashMap param = new HashMap();
            param.put(liveStartKey, resultBean.直播开始时间);
            param.put(liveEndKey, resultBean.直播结束时间);
            param.put(activityStartKey, resultBean.活动开始时间);
            param.put(activityEndKey, resultBean.活动结束时间);
            param.put(voteStartKey, resultBean.投票开始时间);
            param.put(voteEndKey, resultBean.投票结束时间);
            param.put(askStartKey, resultBean.提问开始时间);
            param.put(askEndKey, resultBean.提问结束时间);
            HashMap liveHashMap = computeLiveStatus(param, "living");
            Logger.debug("livingStatusMap", liveHashMap.get("showTime") + " : " + title + " : " + liveHashMap.get("livingStatus"));
            // Any non-empty status first sets the start-suffixed text. Status 1 then overwrites it
            // with the end-suffixed text, and status 2 hides the view again.
            if (!StringUtils.isEmpty((String) liveHashMap.get("livingStatus"))) {
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText((String) liveHashMap.get("showTime") +
                        ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            }
            // Stays -1 when the status is empty. Together with the cleared drawable below, this
            // leaves the icon blank.
            int livingStatus = -1;
            if (!StringUtils.isEmpty((String) liveHashMap.get("livingStatus"))) {
                try {
                    livingStatus = Integer.parseInt((String) liveHashMap.get("livingStatus"));
                } catch (Exception e) {
                }
            }
            // Cleared first so a recycled row does not keep the previous item's status icon when
            // no status applies.
            holder.tvNewsItemType.setImageDrawable(null);
            if (livingStatus == 0) {
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
            } else if (1 == livingStatus) { // 直播中
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText((String) liveHashMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
            } else if (2 == livingStatus) {
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                holder.tvNewsItemLivingTime.setVisibility(View.GONE);
            }

            // Type 6 rows always show the icon and always hide the publish time, overriding
            // showPublishTime.
            holder.tvNewsItemType.setVisibility(View.VISIBLE);
            holder.tvNewsItemPublishTime.setVisibility(View.GONE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.tvNewsItemType);
            }
        } else if (articleType.equals("0") && !StringUtils.isEmpty(((AudioArticleBean) items.get(position)).提问开始时间) && !StringUtils.isEmpty(((AudioArticleBean) items.get(position)).提问结束时间)) {
            HashMap param = new HashMap();
            param.put(liveStartKey, resultBean.直播开始时间);
            param.put(liveEndKey, resultBean.直播结束时间);
            param.put(activityStartKey, resultBean.活动开始时间);
            param.put(activityEndKey, resultBean.活动结束时间);
            param.put(voteStartKey, resultBean.投票开始时间);
            param.put(voteEndKey, resultBean.投票结束时间);
            param.put(askStartKey, resultBean.提问开始时间);
            param.put(askEndKey, resultBean.提问结束时间);
            HashMap askHashMap = computeLiveStatus(param, "ask");
            Logger.debug("askStatusMap", askHashMap.get("showTime") + " : " + title + " : " + askHashMap.get("livingStatus"));
            if (!StringUtils.isEmpty((String) askHashMap.get("livingStatus"))) {
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText((String) askHashMap.get("showTime") +
                        ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            }
            int askStatus = -1;
            if (!StringUtils.isEmpty((String) askHashMap.get("livingStatus"))) {
                try {
                    askStatus = Integer.parseInt((String) askHashMap.get("livingStatus"));
                } catch (Exception e) {
                }
            }
            // Same status-to-icon mapping as the live branch, using the ask icon set. Status 1
            // switches the text to the end suffix.
            if (askStatus == 0) {
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_not_begin_icon));
            } else if (1 == askStatus) { // 提问中
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_ing_icon));
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText((String) askHashMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
            } else if (2 == askStatus) {
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_end_icon));
                holder.tvNewsItemLivingTime.setVisibility(View.GONE);
            }
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.tvNewsItemType);
            }
            holder.tvNewsItemType.setVisibility(View.VISIBLE);
            holder.tvNewsItemPublishTime.setVisibility(View.GONE);
        } else if (articleType.equals("0") && !StringUtils.isEmpty(((AudioArticleBean) items.get(position)).投票开始时间) && !StringUtils.isEmpty(((AudioArticleBean) items.get(position)).投票结束时间)) {
            HashMap param = new HashMap();
            param.put(liveStartKey, resultBean.直播开始时间);
            param.put(liveEndKey, resultBean.直播结束时间);
            param.put(activityStartKey, resultBean.活动开始时间);
            param.put(activityEndKey, resultBean.活动结束时间);
            param.put(voteStartKey, resultBean.投票开始时间);
            param.put(voteEndKey, resultBean.投票结束时间);
            param.put(askStartKey, resultBean.提问开始时间);
            param.put(askEndKey, resultBean.提问结束时间);
            HashMap voteHashMap = computeLiveStatus(param, "vote");
            Logger.debug("voteStatusMap", voteHashMap.get("showTime") + " : " + title + " : " + voteHashMap.get("livingStatus"));
            if (!StringUtils.isEmpty((String) voteHashMap.get("livingStatus"))) {
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText((String) voteHashMap.get("showTime") +
                        ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            }
            int voteStatus = -1;
            if (!StringUtils.isEmpty((String) voteHashMap.get("livingStatus"))) {
                try {
                    voteStatus = Integer.parseInt((String) voteHashMap.get("livingStatus"));
                } catch (Exception e) {
                }
            }
            // Vote statuses map to the vote icon set. Status 2 hides the countdown text shown
            // above.
            if (voteStatus == 0) {
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_not_begin_icon));
            } else if (1 == voteStatus) { // 投票中
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.voteing_icon));
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText((String) voteHashMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
            } else if (2 == voteStatus) {
                holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_end_icon));
                holder.tvNewsItemLivingTime.setVisibility(View.GONE);
            }
            holder.tvNewsItemType.setVisibility(View.VISIBLE);
            holder.tvNewsItemPublishTime.setVisibility(View.GONE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.tvNewsItemType);
            }

        } else {
            // Every other type hides the status icon. The publish time keeps the visibility
            // already set from showPublishTime.
            holder.tvNewsItemType.setVisibility(View.GONE);
        }

        // Items recorded as read by file ID get a dark gray title. Unread items use the normal
        // title color for the current dark or light mode.
        if (ReadStatusHelper.isNewsRead(context, ((AudioArticleBean) items.get(position)).getFileID())) {
            holder.tvNewsItemTitle.setTextColor(this.context.getResources().getColor(
                    R.color.dark_gray));
        } else {
            holder.tvNewsItemTitle.setTextColor(this.context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
        styleHelper.setTitleSize(holder.tvNewsItemTitle, articleType);
        // The tag text uses the theme color chosen in the constructor, on every row.
        holder.tvNewsItemTag.setTextColor(themeStrokeColor);
        // The listener captures the bind-time position. On click it grays the title at once, then
        // converts that item to a string map tagged with columnFullColumn and dispatches on
        // articleType.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvNewsItemTitle.setTextColor(OnlyNewsAdapter.this.context.getResources().getColor(
                        R.color.dark_gray));
                HashMap temp = JsonHelper.objectToStringMap(items.get(position));
                // Types 4 and 8 both open a link and receive the type string. Type 0 opens the
                // detail screen with its column, while 7 uses the column-less detail call. Any
                // other value does nothing.
                String type = JsonHelper.getStringValue(temp, "articleType");
                temp.put("columnFullColumn", columnFullColumn);
                if (type.equalsIgnoreCase("0")) {
                    NavigationHelper.openNewsDetailWithColumn(context, temp, columnId, column);
                } else if (type.equalsIgnoreCase("2")) {
                    NavigationHelper.openVideoItem(context, temp, column);
                } else if (type.equalsIgnoreCase("1")) {
                    NavigationHelper.openImageView(context, temp, columnId);
                } else if (type.equalsIgnoreCase("3")) {
                    NavigationHelper.openSpecialWithColumn(context, temp, column);
                } else if (type.equalsIgnoreCase("4")) {
                    NavigationHelper.openNewsLink(context, temp, type, column);
                } else if (type.equalsIgnoreCase("6")) {
                    NavigationHelper.openLivingItem(context, temp, column);
                } else if (type.equals("7")) {
                    NavigationHelper.openNewsDetail(context, temp, columnId);
                } else if (type.equals("8")) {
                    NavigationHelper.openNewsLink(context, temp, type, column);
                }

            }
        });
    }

    @Override
    public OnlyNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches item views
        // itself.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_sub_home_include_nomal, parent, false);
        OnlyNewsAdapter.ViewHolder holder = new OnlyNewsAdapter.ViewHolder(itemView);
        return holder;
    }

    /**
     * Read only during bindItem, so rows already on screen change only once they are rebound.
     */
    public void setShowPublishTime(boolean showPublishTime) {
        this.showPublishTime = showPublishTime;
    }

    /**
     * Holds the views of one row. The fields are filled when the holder is constructed and stay
     * fixed while the holder is recycled between items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.news_item_sub_home_include_nomal_one)
        LinearLayout news_item_sub_home_include_nomal_one;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.abstract_layout)
        LinearLayout abstract_layout;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;

        @BindView(R.id.bottom_splite_line)
        View bottom_splite_line;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through
            // OnlyNewsAdapter$ViewHolder_ViewBinding, by looking each id up in itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets both the plain and the live read-count flags to the same value, replacing the separate
     * config values read in the constructor. Rows change once they are rebound.
     */
    public void setShowReadCount(boolean showReadCount) {
        this.showReadCount = showReadCount;
        showLiveReadCount = showReadCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder, which creates only
        // this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindItem(viewHolder, position);
    }
}
