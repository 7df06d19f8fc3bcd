/*
 * Shows at most the first five audio article beans as one row of equal-width icons, each with a
 * picture and a title. The constructor splits the screen width among those items once.
 * onBindViewHolder passes each holder to bindIconItem, which sizes and fills it. A click opens a
 * screen chosen by the article's type.
 */
package app.epaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;

import logging.GrayscaleUtils;

public class TopIconAdapter extends RecyclerView.Adapter {
    private Context context;
    private int itemWidth;
    /**
     * Held by reference; each element is cast to AudioArticleBean when it is bound or clicked.
     */
    private List items;
    private String columnFullName;
    Column column;

    public TopIconAdapter(Context context, String columnFullName, int columnId, List arrayList, Column column) {
        this.context = context;
        this.items = arrayList;
        this.columnFullName = columnFullName;
        this.column = column;
        int screenWidth = CommonParams.getScreenWidth(context);
        int margins = DensityUtils.dip2px(context, 52);
        // getItemCount reads items, so items has to be assigned before this line. With 156 px of
        // margins on a 1080 px screen and five or more items, (1080 - 156) / 5 = 184 px, with the
        // remainder dropped. An empty list gives 0 rather than a division by zero. Items added
        // later do not change this width.
        int count = getItemCount();
        itemWidth = count > 0 ? (screenWidth - margins) / count : 0;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_special_new_style3_icon_item_layout, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIconItem((IconViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Caps the row at five, so a list of eight shows only its first five.
        return items.size() > 5 ? 5 : items.size();
    }

    public void bindIconItem(final IconViewHolder holder, final int position) {
        // Falls back to pic1 when recommendedPic is blank.
        String recommendedPic = StringUtils.isBlank(((AudioArticleBean)items.get(position)).recommendedPic) ? ((AudioArticleBean)items.get(position)).getPic1() : ((AudioArticleBean) items.get(position)).recommendedPic;
        String title = ((AudioArticleBean)items.get(position)).getTitle();
        title = StringUtils.formatTitle(title, context);

        //计算条目的宽度
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only the width is set; the height comes from the layout.
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);

        holder.title.setText(title);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the picture only when the app-wide flag allows it and a URL exists, and turns it
        // gray in gray mode. Otherwise it sets the fixed placeholder, so a recycled holder shows
        // no stale picture.
        if (ReaderApplication.getInstace().isAgreeWifiLoadPic && !StringUtils.isEmpty(recommendedPic)) {
            Glide.with(context)
                    .load(recommendedPic)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(this.context.getResources().getDrawable(R.drawable.holder_11))
                    .into(holder.image);
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayscaleUtils.applyGray(holder.image);
            }
        } else {
            holder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.holder_11));
        }
        //跳转新闻详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HashMap<String, String> item = JsonHelper.objectToStringMap(items.get(position));
                //加入列名
                item.put("columnFullColumn", columnFullName);

                // Types 0 and 7 open the news detail by column id without the Column object, 1
                // opens the image view, and 3 opens the special page without a column. Type 4
                // opens a web page titled with the article title. A type not listed does nothing.
                String articleType = "" + ((AudioArticleBean)items.get(position)).getArticleType();
                int columnId = ((AudioArticleBean)items.get(position)).getColumnID();
                if (articleType.equalsIgnoreCase("0")) { //新闻
                    NavigationHelper.openNewsDetail(context, item, columnId);
                } else if (articleType.equalsIgnoreCase("2")) {   //视频
                    NavigationHelper.openVideoItem(context, item, column);
                } else if (articleType.equalsIgnoreCase("1")) {  //组图
                    NavigationHelper.openImageView(context, item, columnId);
                } else if (articleType.equalsIgnoreCase("3")) { //专题
                    NavigationHelper.openSpecialNews(context, item);
                } else if (articleType.equalsIgnoreCase("4")) {   // 外链文章
                    Bundle bundle = new Bundle();
                    bundle.putString("columnName", JsonHelper.getStringValue(item, "title"));
                    bundle.putString("hideTitle", "true");
                    bundle.putString("url", JsonHelper.getStringValue(item, "contentUrl"));
                    NavigationHelper.openWebPage(context, bundle);
                } else if (articleType.equalsIgnoreCase("6")) {   //直播
                    NavigationHelper.openLivingItem(context, item, column);
                } else if(articleType.equals("7")) {
                    NavigationHelper.openNewsDetail(context, item, columnId);
                }else if(articleType.equals("8")) {
                    NavigationHelper.openNewsLink(context, item,articleType, column);
                }
            }
        });
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView image;
        private TypefaceTextViewInCircle title;

        public IconViewHolder(View view) {
            super(view);

            image = (RoundImageView) view.findViewById(R.id.img);
            title = (TypefaceTextViewInCircle) view.findViewById(R.id.title);
        }
    }
}
