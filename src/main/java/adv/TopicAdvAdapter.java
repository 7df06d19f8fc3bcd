package adv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import logging.GrayscaleUtils;

/**
 * Banner pages of column ads: each page shows the ad image; a tap reports the ad.
 */
public class TopicAdvAdapter extends BannerImageAdapter<ColumenAdvBean.ListBean> {

    public interface OnAdvClickListener {
        void onAdvClick(ColumenAdvBean.ListBean bean);
    }

    private final Context context;
    private OnAdvClickListener listener;

    public TopicAdvAdapter(Context context, List advList) {
        super(advList);
        this.context = context;
    }

    public void setOnAdvClickListener(OnAdvClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindView(BannerImageHolder holder, final ColumenAdvBean.ListBean bean, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(bean.getImgUrl()).into(holder.imageView);
        if (((ThemeData) ReaderApplication.applicationContext).themeGray == 1) {
            GrayscaleUtils.applyGray(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdvClick(bean);
            }
        });
    }
}
