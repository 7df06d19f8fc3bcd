/*
 * Shows a list of HashMap video entries as cards in a RecyclerView, sized to half the screen width
 * at a 9:16 ratio. onCreateViewHolder inflates an item, ButterKnife binds its views, and
 * onBindViewHolder passes each holder to bindView. bindView sets the divider views, card radius,
 * size, title and hidden time, then loads a cover image with Glide. The Glide callback checks the
 * position stored in the image view's tag before reloading the image, cropped or letterboxed
 * depending on its shape. Clicks pass the bound position to the listener given to
 * setOnItemClickListener.
 */
package com.raltetix.news.yuanherb.smallVideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

import logging.GrayscaleUtils;

//小视频adapter
public class SmallVideoAdapter extends RecyclerView.Adapter {

    Context context;
    //adapter加载的数据
    public ArrayList data;

    /**
     * Maps the position, written as a string such as "3", to the image view last bound at that
     * position. bindView overwrites the entry each time a holder is bound.
     */
    public HashMap imageViewMap = new HashMap<>();
    //屏幕具 判断视频的比例
    private Point screenSize = new Point();

    Drawable placeholder;
    Drawable defaultDrawable;
    /**
     * Card corner radius in pixels, converted from the configured dp value. It stays 0 when the
     * setting is zero or negative. A value of 0 also makes bindView show the divider views.
     */
    private int radius = 0;

    public SmallVideoAdapter(Context context , ArrayList data) {
        this.context = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics(); //获取屏幕信息
        //屏幕宽高
        screenSize.x =  dm.widthPixels;
        screenSize.y =  dm.heightPixels;

        this.data = data;

        placeholder = context.getResources().getDrawable(R.drawable.holder_big_916);
        defaultDrawable = context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image);

        // Only a positive configured radius is converted, so 0 keeps square cards.
        if (ReaderApplication.getInstace().configBean.FenceSetting.small_video_list_radius > 0)
        radius = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.FenceSetting.small_video_list_radius);
    }

    /**
     * Only called with data.size(), which is never negative. For a negative odd number, value % 2
     * is -1 and the result would be false.
     */
    public boolean isOdd(int value) {
        return (value % 2) == 1;
    }

    public void bindView(final SmallViewHolder holder, final int position) {
        // Half the display width in pixels, for example 1080 gives 540.0.
        float width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/2f;

        imageViewMap.put(position+"", holder.smallVideoImg);

        // Square cards get divider views. An even position shows its right view and an odd
        // position shows its left view.
        if (radius == 0) {
            if (position % 2 == 0) {
                holder.rootLeftView.setVisibility(View.GONE);
                holder.rootRightView.setVisibility(View.VISIBLE);
            } else {
                holder.rootLeftView.setVisibility(View.VISIBLE);
                holder.rootRightView.setVisibility(View.GONE);
            }

            // Hides the bottom divider on the last row. With 5 items only position 4 sits in the
            // last row. With 6 items both positions 4 and 5 do.
            if (isOdd(data.size())) {
                if (position == data.size() - 1) {
                    holder.rootBackView.setVisibility(View.GONE);
                } else {
                    holder.rootBackView.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == data.size() - 1 || position == data.size() - 2) {
                    holder.rootBackView.setVisibility(View.GONE);
                } else {
                    holder.rootBackView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Rounded cards hide both side views. rootBackView is not changed in this branch.
            holder.rootLeftView.setVisibility(View.GONE);
            holder.rootRightView.setVisibility(View.GONE);
        }

        holder.cardView.setRadius(radius);

        RelativeLayout.MarginLayoutParams mrl1 = (RelativeLayout.MarginLayoutParams) holder.mRootView.getLayoutParams();
        // Height is the item width minus half a dp, scaled by 16/9. For example, with width 540
        // and a 1-pixel offset, 539 / 9 * 16 ≈ 958.2, which the cast below truncates to 958.
        float reHeight = (width -  DensityUtils.dip2px(this.context, 1f / 2f)) / 9f * 16f ;
        mrl1.width = (int) width -  DensityUtils.dip2px(this.context, 1f / 2f);
        mrl1.height = (int)reHeight;
        // getRootView returns mRootView, so these parameters go back to the same view they were
        // read from.
        holder.getRootView().setLayoutParams(mrl1);

        // Every element of data must be a HashMap. Another type makes this cast throw a
        // ClassCastException.
        HashMap map = (HashMap)data.get(position);
        String title = (String)map.get("title");
        holder.videoContent.setText(title);
        // The olderVersion flag switches the title to a larger text size, 23 instead of 15.
        if (ReaderApplication.getInstace().olderVersion){
            holder.videoContent.setTextSize(23);
        }else {
            holder.videoContent.setTextSize(15);
        }
        String publicTime = (String)map.get("publishTime");
        holder.videoTime.setText(publicTime);

        // The publish time is filled in but always hidden.
        holder.videoTime.setVisibility(View.GONE);

        // The cover source is chosen in order: pic1, then videoImgUrl, then the video URL with the
        // snapshot query for its first frame.
        String imgUrl = "";
        if (!TextUtils.isEmpty((String) map.get("pic1"))){
            imgUrl =(String) map.get("pic1");
        } else if (!TextUtils.isEmpty(((String)map.get("videoImgUrl")))){
            imgUrl = (String)map.get("videoImgUrl");
        }else {
            // 无封面时取视频首帧截图
            imgUrl = (String) map.get("videoUrl")+"?x-oss-process=video/snapshot,t_0";
        }
        // Records the position this holder now shows. Asynchronous Glide callbacks compare against
        // it to detect that the holder was recycled.
        holder.smallVideoImg.setTag(R.id.imageloader_uri, position);
        final String picUrl = imgUrl;

        RequestOptions options;
            options = new RequestOptions()
                    .placeholder(placeholder)
                    .centerCrop()
                    .dontAnimate();


        // The first load only delivers the drawable to this target. loadImage then decides how the
        // image is actually shown.
        Glide.with(context).load(imgUrl).apply(options).into(new SimpleTarget() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                holder.smallVideoImg.setBackgroundColor( Color.BLACK);
            }

            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
                super.onLoadStarted(placeholderDrawable);
                holder.smallVideoImg.setImageDrawable(placeholder);
            }

            @Override
            public void onStart() {
                super.onStart();
                holder.smallVideoImg.setBackgroundColor( Color.BLACK);
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                // The load was not made with asBitmap, so Glide hands over a Drawable here.
                loadImage((Drawable)resource, transition);

            }

            public void loadImage(Drawable d, Transition<? super Drawable> transition) {

                // 复用的item已绑定到其他位置，忽略本次结果
                if (position != (int)holder.smallVideoImg.getTag(R.id.imageloader_uri)){
                    holder.smallVideoImg.setBackgroundColor( Color.BLACK);
                    return;
                }

                // The bitmap is only used to read the image's width and height.
                Bitmap bitmap = BitmapUtils.drawableToBitmap(d);

                holder.smallVideoImg.setImageDrawable(d);

                ImageView iv = (ImageView) imageViewMap.get(position+"");


                // Integer division happens before the float conversion. The test below reduces to
                // height < width. For example, a 1280×720 image gives 540 * 720 / 1280 = 303.75,
                // which is below 540, so it is letterboxed.
                float itemWidthF = screenSize.x / 2;
                ViewGroup.LayoutParams layoutParams = holder.smallVideoImg.getLayoutParams();

                    if (itemWidthF * bitmap.getHeight()   / bitmap.getWidth() < itemWidthF) {

                        // Wide images are loaded again with centerInside on a black background, so
                        // the empty bands appear black.
                        holder.smallVideoImg.setVisibility(View.VISIBLE);
                        holder.smallVideo_img169.setVisibility(View.GONE);

                        RequestOptions options1 = new RequestOptions()
                                .centerInside()
                                .dontAnimate();

                        Glide.with(context).load(picUrl).apply(options1).into(holder.smallVideoImg);
                        holder.smallVideoImg.setBackgroundColor( Color.BLACK);
                    } else {

                        // Square or tall images are loaded again with centerCrop to fill the card,
                        // and the background is cleared.
                        holder.smallVideoImg.setVisibility(View.VISIBLE);
                        holder.smallVideo_img169.setVisibility(View.GONE);

                        RequestOptions options2 = new RequestOptions()
                                .centerCrop()
                                .dontAnimate();

                        Glide.with(context).load(picUrl).apply(options2).into(holder.smallVideoImg);

                        holder.smallVideoImg.setBackgroundColor( Color.TRANSPARENT);
                    }

            }
        });

        // With the global gray mode on, a grayscale filter is applied to the cover view at every
        // bind.
        if (ReaderApplication.getInstace().isOneKeyGray){
            GrayscaleUtils.setGrayscale(holder.smallVideoImg);
        }

        // The click handler captures the position from bind time. It does nothing while no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is inflated with the parent so its layout parameters apply, but it is not
        // attached. RecyclerView attaches it later.
        View inflate = LayoutInflater.from(context).inflate(R.layout.small_video_item, viewGroup,false);
        return new SmallViewHolder(inflate);
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * The fields are package-private so the generated ViewBinding class in the same package can
     * assign them.
     */
    class SmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.smallVideo_img)
        ImageView smallVideoImg;
        @BindView(R.id.smallVideo_img169)
        SelfadaptionImageView smallVideo_img169;
        @BindView(R.id.rootView)
        RelativeLayout mRootView;
        @BindView(R.id.root_back_view)
        View rootBackView;
        @BindView(R.id.video_content)
        TextView videoContent;
        @BindView(R.id.root_right_view)
        View rootRightView;
        @BindView(R.id.root_left_view)
        View rootLeftView;
        @BindView(R.id.video_time)
        TextView videoTime;
        @BindView(R.id.cardView)
        CardView cardView;

        public SmallViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding, which fills every field below or throws if a view is
            // missing.
            ButterKnife.bind(this, itemView);
        }

        public ViewGroup getRootView() {
            return mRootView;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates SmallViewHolder.
        bindView((SmallViewHolder)holder,position);
    }


    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Set through setOnItemClickListener. While it is null, item clicks are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
