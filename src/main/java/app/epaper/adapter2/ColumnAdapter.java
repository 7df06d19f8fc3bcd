/*
 * Backs a list that mixes two row kinds, section headings and news entries, both taken from the
 * one list of HashMaps passed to setData. setData must run before the list is shown, because it
 * stores the rows and the context and picks the placeholder drawable. getItemViewType picks the
 * row kind from the "type" key. getView inflates a new row or reuses one, keeping its holder and
 * its kind as view tags so reused rows skip the findViewById lookups. Tapping a news row greys its
 * title and opens the detail activity with that row's fields.
 */
package app.epaper.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import logging.GrayscaleUtils;
import click.ClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ColumnAdapter extends BaseAdapter {
    private Context context;
    private Drawable placeholder;
    /**
     * View type codes returned by getItemViewType. They must stay 0 and 1, because getView
     * switches on those literal values and getViewTypeCount reports 2 kinds.
     */
    private final int typeColumn = 0;
    private final int typeNews = 1;
    /**
     * Rows are raw HashMaps. Heading rows need a "name" key; news rows need "title", "pic1" and
     * "id", plus "curl" and "version" for the click handler. A missing key gives null, and calling
     * toString on it throws NullPointerException.
     */
    private ArrayList items;
    private ThemeData theme;
    public HashMap extras;

    public ColumnAdapter() {
        theme = (ThemeData) ReaderApplication.applicationContext;
        extras = new HashMap();
    }

    public void setData(ArrayList items, Context context) {
        this.items = items;
        this.context = context;
        // The downloaded image is used only when the theme names a placeholder and bitmap_md43.png
        // exists in the image directory. In every other case, including a null theme, the bundled
        // holder_43 drawable is used.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {
            File downloadfile = new File(AppPaths.imageDir + "/bitmap_md43.png");
            if (downloadfile.exists()) {
                placeholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                placeholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else {
            placeholder = context.getResources().getDrawable(R.drawable.holder_43);
        }
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has supplied rows, so the list shows empty instead of failing.
        return items != null ? items.size() : 0;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HashMap item = (HashMap) items.get(position);
        // A row with no "type" key, or with type 0, is a heading; any other value makes it a news
        // row, so {type: 2} gives typeNews. The value must be an Integer or the cast throws.
        if (item.containsKey("type") && (Integer) item.get("type") != 0) {
            return this.typeNews;
        }
        return this.typeColumn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnItemViewHolder columnItemHolder = null;
        NewsItemViewHolder newsItemHolder = null;
        int type;
        // A reused row takes its kind from the WHAT_TYPE_TAG tag, not from the position. This
        // relies on ListView only handing back a view of the kind that getItemViewType gave for
        // that position.
        if (convertView != null && convertView.getTag() != null) {
            type = (Integer) convertView.getTag(R.id.WHAT_TYPE_TAG);
            switch(type) {
                case 0:
                    columnItemHolder = (ColumnItemViewHolder) convertView.getTag();
                    break;
                case 1:
                    newsItemHolder = (NewsItemViewHolder) convertView.getTag();
                    break;
            }
        } else {
            // Create view.
            type = this.getItemViewType(position);
            switch(type) {
                case 0:
                    // Column item.
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.digital_fragment2_columnitem_new, parent, false);
                    columnItemHolder = new ColumnItemViewHolder(convertView);
                    convertView.setTag(columnItemHolder);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 1:
                    // News item.
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.digital_fragment2_columnt_listitem_new, parent, false);
                    newsItemHolder = new NewsItemViewHolder(convertView);
                    convertView.setTag(newsItemHolder);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
            }
        }
        switch(type) {
            case 0:
                // The heading colour is read from the app's dialog colour on every bind, so reused
                // rows pick up the current value.
                columnItemHolder.title.setTextColor(ReaderApplication.getInstace().dialogColor);
                String title = ((HashMap)items.get(position)).get("name").toString().trim();
                columnItemHolder.title.setText(title);
                break;
            case 1:
                String newsTitle = ((HashMap)items.get(position)).get("title").toString().trim();
                newsItemHolder.title.setText(newsTitle);
                // Rows with an empty pic1 hide the picture frame entirely. Rows with a picture
                // show the frame, but load from the network only when the theme's isWiFi flag is
                // set; otherwise the placeholder fills the frame.
                if (!StringUtils.isEmpty(((HashMap) items.get(position)).get("pic1").toString())) {
                    newsItemHolder.frame.setVisibility(View.VISIBLE);
                    String url = ((HashMap) items.get(position)).get("pic1").toString();
                    if (this.theme.isWiFi) {
                        // Glide resizes the picture to 360 by 270, keeps the decoded resource in
                        // its disk cache and shows the placeholder until loading ends.
                        Glide.with(context).load(url).override(360,270).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder).into(newsItemHolder.image);
                      // When themeGray is 1, the image view is set to grey right after the load is
                      // requested.
                      if(theme.themeGray==1){
                          GrayscaleUtils.applyGray(newsItemHolder.image);
                      }
                    } else {
                        newsItemHolder.image.setImageDrawable(this.placeholder);
                    }
                } else {
                    newsItemHolder.frame.setVisibility(View.GONE);
                }
                newsItemHolder.divider.setVisibility(View.VISIBLE);
                // The id is parsed from its string form, so an id that is not a decimal integer
                // throws NumberFormatException. Read rows get a dark grey title; unread rows get
                // the normal colour for the current dark-mode setting.
                int id = Integer.valueOf(((HashMap) items.get(position)).get("id").toString());
                if (ReadStatusHelper.isNewsRead(this.context, id)) {
                    newsItemHolder.title.setTextColor(context.getResources().getColor(com.xiaoe.shop.webcore.R.color.dark_gray));
                } else {
                    newsItemHolder.title.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode?R.color.new_list_text_color_nomal_dark:R.color.new_list_text_color_nomal));
                }
                // A final copy, so the anonymous click listener can reach this row's holder.
                final NewsItemViewHolder holder = newsItemHolder;
                // Each bind sets a new listener, replacing the old one, so a reused row opens the
                // item at the position it was last bound to.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtils.isFastClick reports are ignored.
                        if(!ClickUtils.isFastClick()){
                            // The title turns dark grey at once, matching how getView colours read
                            // rows.
                            holder.title.setTextColor(context.getResources().getColor(com.xiaoe.shop.webcore.R.color.dark_gray));
                            Intent detailIntent = new Intent();
                            Bundle detailData = new Bundle();
                            // The bundle carries the row's id, title, curl and version. column_id
                            // is a fixed constant, and the abstract is always an empty string.
                            detailData.putInt("news_id", Integer.valueOf(((HashMap)items.get(position)).get("id").toString()));
                            detailData.putInt("column_id", 999999999);
                            detailData.putString("news_title", ((HashMap)items.get(position)).get("title").toString());
                            detailData.putString("column_url", ((HashMap)items.get(position)).get("curl").toString());
                            detailData.putString("article_version", ((HashMap)items.get(position)).get("version").toString());
                            detailData.putString("news_abstract", "");
                            detailIntent.putExtras(detailData);
                            detailIntent.setClass(context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                            // the stored context is not an Activity.
                            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(detailIntent);
                        }

                    }
                });
        }
        return convertView;
    }

    class ColumnItemViewHolder {
        TextView title;

        ColumnItemViewHolder(View view) {
            this.title = (TextView)view.findViewById(R.id.fragment2_columnitem_title);
        }
    }

    class NewsItemViewHolder {
        TextView title;
        ImageView image;
        RoundAngleFrameLayout frame;
        View divider;

        NewsItemViewHolder(View view) {
            this.title = (TextView)view.findViewById(R.id.fragment2_column_list_TV);
            this.image = (ImageView)view.findViewById(R.id.sa_img_news_image);
            this.frame = (RoundAngleFrameLayout)view.findViewById(R.id.sa_img_news_raf1);
            this.divider = view.findViewById(R.id.fragment2_column_list_v);
        }
    }
}
