/*
 * Shows a list of audio article beans as fixed-width cards in a RecyclerView. An integer style
 * picks the layout, the card size, the placeholder and whether an abstract is shown. The
 * constructor works out one card width from the screen width, onCreateViewHolder inflates one of
 * two layouts, and onBindViewHolder hands each holder to bindArticleItem. bindArticleItem sizes
 * the card, fills its text, loads its picture and sets a click handler that opens a screen chosen
 * by the article's type, passing the column along.
 */
package app.epaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ArticleCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private int itemWidth;
    /**
     * Held by reference, not copied; every element is cast to AudioArticleBean when bound or
     * clicked, so each must be one.
     */
    private List items;
    private String columnFullName;
    /**
     * Styles 2 and 4 share one layout, style 3 adds an abstract and a square picture, style 4 has
     * a fixed width, and any other value gets the default layout and a 121 dp height.
     */
    private int style;
    Column column;

    public ArticleCardAdapter(int style, String columnFullName, int columnId,
                              Context context, List arrayList, Column column) {
        this.context = context;
        this.items = arrayList;
        this.style = style;
        this.columnFullName = columnFullName;
        this.column = column;
        if (style != 4) {
            int screenWidth = CommonParams.getScreenWidth(context);
            int margins = DensityUtils.dip2px(context, 52);
            int itemSpace = DensityUtils.dip2px(context, 5.5f);
            // Fits three cards per screen width. If margins come to 156 px and the space to 17 px
            // on a 1080 px screen, (1080 - 156 + 17) / 3 = 313 px. The same 5.5 dp is later set as
            // each card's right padding. Style 4 skips this and leaves itemWidth at 0, because its
            // width is fixed when it is bound.
            itemWidth = (screenWidth - margins + itemSpace) / 3;
        }
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (style == 2 || style == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.single_special_new_style2_item_layout, parent, false);
        } else {
            //默认加载布局
            view = LayoutInflater.from(context).inflate(R.layout.single_special_new_style3_item_layout, parent, false);
        }

        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticleItem((ArticleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindArticleItem(final ArticleViewHolder holder, final int position) {
        // Uses recommendedPic unless it is blank, then pic1; both may be empty, and the load check
        // below handles that.
        String recommendedPic = StringUtils.isBlank(((AudioArticleBean)items.get(position)).recommendedPic) ? ((AudioArticleBean)items.get(position)).getPic1() : ((AudioArticleBean) items.get(position)).recommendedPic;
        String title = ((AudioArticleBean)items.get(position)).getTitle();
        title = StringUtils.formatTitle(title, context);

        //计算条目的宽高
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (style == 4) {
            layoutParams.width = DensityUtils.dip2px(context, 160.5f);
        } else
            layoutParams.width = itemWidth;
        // Style 2 keeps a 0.7 width-to-height ratio, so a 313 px card is (int)(313 / 0.7) = 447 px
        // tall. Style 3 leaves the card height to its layout and makes the picture square at
        // itemWidth instead. Style 4 and unknown styles get a fixed 121 dp height.
        if (style == 2) {
            layoutParams.height = (int)(itemWidth / 0.7);
        } else if (style == 3) {
            ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
            imageParams.height = itemWidth;
            holder.image.setLayoutParams(imageParams);
        } else {
            //默认条目高度
            layoutParams.height = DensityUtils.dip2px(context, 121);
        }
        holder.itemView.setLayoutParams(layoutParams);
        //条目右侧间距
        int itemSpace = DensityUtils.dip2px(context, (float) (4 == style ? 10.5 : 5.5));
        holder.itemView.setPadding(0, 0, itemSpace, 0);

        // Only style 3 sets the abstract; for other styles the view's text is left unchanged.
        if (style == 3)
            holder.abstractText.setText(((AudioArticleBean)items.get(position)).getAbstractX());
        holder.title.setText(title);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int id = R.drawable.holder_11;
        if (style == 2) {
            id = R.drawable.holder_34;
        } else if (style == 4) {
            id = R.drawable.holder_43;
        }
        // A network picture is loaded only when the app-wide flag allows it and a URL exists, and
        // it is turned gray when gray mode is on. Otherwise the style's placeholder is set
        // directly, so a recycled holder never keeps another card's picture.
        if (ReaderApplication.getInstace().isAgreeWifiLoadPic && !StringUtils.isEmpty(recommendedPic)) {
            Glide.with(context)
                    .load(recommendedPic)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(this.context.getResources().getDrawable(id))
                    .into(holder.image);
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayscaleUtils.applyGray(holder.image);
            }
        } else {
            holder.image.setImageDrawable(this.context.getResources().getDrawable(id));
        }
        //跳转新闻详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The bean is turned into a string map, which the navigation helpers take, and the
                // full column name is added under columnFullColumn.
                HashMap<String, String> item = JsonHelper.objectToStringMap(items.get(position));
                //加入列名
                item.put("columnFullColumn", columnFullName);

                // The type becomes a string so it can be compared with the literals below. Types 0
                // and 7 both open the news detail. Type 4 opens a web page with an empty column
                // name, the title hidden and the bean's contentUrl. A type not listed does
                // nothing.
                String articleType = "" + ((AudioArticleBean)items.get(position)).getArticleType();
                int columnId = ((AudioArticleBean)items.get(position)).getColumnID();
                if (articleType.equalsIgnoreCase("0")) { //新闻
                    NavigationHelper.openNewsDetailWithColumn(context, item, columnId, column);
                } else if (articleType.equalsIgnoreCase("2")) {   //视频
                    NavigationHelper.openVideoItem(context, item, column);
                } else if (articleType.equalsIgnoreCase("1")) {  //组图
                    NavigationHelper.openImageViewWithColumn(context, item, columnId, column);
                } else if (articleType.equalsIgnoreCase("3")) { //专题
                    NavigationHelper.openSpecialWithColumn(context, item, column);
                } else if (articleType.equalsIgnoreCase("4")) {   // 外链文章
                    Bundle bundle = new Bundle();
                    bundle.putString("columnName", "");
                    bundle.putString("hideTitle", "true");
                    bundle.putString("url", JsonHelper.getStringValue(item, "contentUrl"));
                    NavigationHelper.openWebPage(context, bundle);
                } else if (articleType.equalsIgnoreCase("6")) {   //直播
                    NavigationHelper.openLivingItem(context, item, column);
                } else if(articleType.equals("7")) {

                    NavigationHelper.openNewsDetailWithColumn(context, item, columnId, column);
                }else if(articleType.equals("8")) {
                    NavigationHelper.openNewsLink(context, item,articleType, column);
                }
            }
        });
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView image;
        private TextView title;
        private TypefaceTextViewInCircle abstractText;
        RelativeLayout style2Layout;

        public ArticleViewHolder(View view) {
            super(view);

            image = (RoundImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            abstractText = (TypefaceTextViewInCircle) view.findViewById(R.id.content_abs);
            style2Layout = (RelativeLayout) view.findViewById(R.id.style2_layout);
        }
    }
}
