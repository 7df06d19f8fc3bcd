/*
 * Fills audio article cards. createView inflates the layout, and bindView casts the data to
 * AudioArticleBean and sets the image, title, publish time and read count. Two constructor flags
 * decide whether the time and count appear. The ThemeData grey-mode flag, dark mode and read
 * status from ReadStatusHelper choose the image filter and the title colour.
 */
package app.cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.cardslideview.CardViewHolder;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.bumptech.glide.Glide;

import logging.GrayscaleUtils;

public class AudioCardAdapter implements CardItemAdapter {

    ThemeData theme ;
    private Context context;
    private boolean showPublishTime;
    private boolean showReadCount;

    public AudioCardAdapter(Context context, boolean showPublishTime, boolean showReadCount) {
        // The application context must be a ThemeData, or this cast throws ClassCastException.
        theme = (ThemeData)ReaderApplication.applicationContext;
        this.context = context;
        this.showPublishTime = showPublishTime;
        this.showReadCount = showReadCount;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters.
        return inflater.inflate(R.layout.single_rec_item_layout,parent,false);
    }

    @Override
    public void bindView(CardViewHolder holder, Object audio, int position) {
        // Data that is not an AudioArticleBean throws ClassCastException.
        bindAudioItem(holder,(AudioArticleBean)audio,position);
    }

    public void bindAudioItem(CardViewHolder holder, AudioArticleBean audioBean,int position){
        ImageView imageView = (ImageView)holder.findView(com.wang.avi.R.id.image);
        TextView titleView = (TextView)holder.findView(butterknife.R.id.title);
        TextView publishTimeView = (TextView)holder.findView(R.id.publish_time);
        TextView readCountView = (TextView)holder.findView(R.id.read_count);

        String imgUrl = audioBean.getPic1();
        Glide.with(imageView.getContext()).load(imgUrl)
                .placeholder(context.getResources().getDrawable(R.drawable.holder_169))
                .centerCrop()
                .into(imageView);
        // Grey mode desaturates the image view after the load is requested.
        if(theme.themeGray == 1){
            GrayscaleUtils.setGrayscale(imageView);
        }
        // A read item, matched by fileID, gets a dark grey title; unread titles use the normal
        // colour for day or dark mode.
        if (ReadStatusHelper.isNewsRead(context, audioBean.fileID)) {
            titleView.setTextColor(context.getResources().getColor(com.xiaoe.shop.webcore.R.color.dark_gray));
        } else {
            titleView.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
        titleView.setText(audioBean.title);
        // Both branches set visibility, so the result does not depend on what an earlier bind left
        // on this view.
        if (showPublishTime){
            publishTimeView.setVisibility(View.VISIBLE);
            publishTimeView.setText(DateUtils.formatPublishTime(audioBean.publishTime));
        }else {
            publishTimeView.setVisibility(View.GONE);
        }
        if(showReadCount){
            readCountView.setVisibility(View.VISIBLE);
            String num = StringUtils.formatCount(audioBean.countClick);
            // articleType 6 shows a participant count, and every other type a read count.
            if(audioBean.articleType == 6){
                readCountView.setText(num+"人参与");
            }else{
                readCountView.setText(num+"阅读");
            }
        }else{
            readCountView.setVisibility(View.GONE);
        }
    }
}
