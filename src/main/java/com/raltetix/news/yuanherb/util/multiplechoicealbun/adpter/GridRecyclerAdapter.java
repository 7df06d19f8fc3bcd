/*
 * Feeds a RecyclerView grid of thumbnails from one of two path lists: a non-empty mediaPaths
 * drives every item, otherwise imagePaths does. For each position, bindImageItem either shows a
 * placeholder drawable (for entries carrying a "default" marker) or loads the path through Glide.
 * It also sets the close button and video badge to match. Taps on the thumbnail and the close
 * button reach the OnGridItemActionListener given to setOnItemClickListener, with the position as
 * bound. Flags on ReaderApplication pick the dark-mode drawables, a grayscale look and an
 * alternate item layout.
 */
package com.raltetix.news.yuanherb.util.multiplechoicealbun.adpter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import cache.CacheManager;
import logging.GrayscaleUtils;

public class GridRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's own list object, so the caller's
     * later changes show up on the next bind.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private ArrayList<String> mediaPaths = new ArrayList<>();

    public CacheManager requestManager = CacheManager.getInstance( ReaderApplication.applicationContext);

    private Context context;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    OnGridItemActionListener listener;




    public GridRecyclerAdapter(final Context context,final ArrayList<String> imagePaths,final ArrayList<String> mediaPaths) {

        this.context = context;
        this.imagePaths = imagePaths;
        this.mediaPaths = mediaPaths;

    }

    /**
     * Example: mediaPaths ["x_default", "/sdcard/v.mp4"] gives two items. Position 0 shows the
     * video placeholder with the close button and badge hidden; position 1 loads the file with
     * both visible. Placeholders follow isDarkMode.
     */
    public void bindImageItem(MyViewHolder myViewHolder, final int position) {

         int default_video= ReaderApplication.getInstace().isDarkMode? R.drawable.ic_topic_discuss_cotent_add_video_dark:R.drawable.ic_topic_discuss_cotent_add_video;
        int default_pic= ReaderApplication.getInstace().isDarkMode? R.drawable.ic_topic_discuss_cotent_add_pics_dark:R.drawable.ic_topic_discuss_cotent_add_pics;
        // A non-empty mediaPaths takes precedence, and imagePaths is not read at all in that case.
        if (mediaPaths != null && mediaPaths.size() > 0) {

            // If the position is past the end of mediaPaths or its entry is null, neither branch
            // runs, and the holder keeps the image and visibilities it last had.
            if (mediaPaths.size() > position && mediaPaths.get(position) != null && mediaPaths.get(position).toString().contains("default") ) {//showdefaultimg
                // Clearing the Glide request first stops a pending load, started for a recycled
                // holder, from later overwriting the placeholder resource.
                Glide.with(this.context).clear(myViewHolder.imageview);
                myViewHolder.imageview.setImageResource(default_video);
                myViewHolder.imageClose.setVisibility(View.GONE);
                myViewHolder.row_video.setVisibility(View.GONE);
            } else if (mediaPaths.size() > position && mediaPaths.get(position) != null) {

                myViewHolder.imageClose.setVisibility(View.VISIBLE);
                // The placeholder shows until the load completes; RESOURCE caches the decoded,
                // cropped result on disk, and HIGH priority moves this load ahead of others.
                Glide.with(this.context).load(mediaPaths.get(position).toString()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(default_video)
                        .priority(Priority.HIGH)
                        .into(myViewHolder.imageview);
                myViewHolder.row_video.setVisibility(View.VISIBLE);

            }

        } else {//no video
            // Checks run in order: the camera_default marker, then video_default, then a real
            // path.
            if (imagePaths.get(position).contains("camera_default") ){//showdefaultimg
                myViewHolder.imageClose.setVisibility(View.GONE);
                myViewHolder.row_video.setVisibility(View.GONE);
                if (myViewHolder.imageview != null) {
                    Glide.with(this.context).clear(myViewHolder.imageview);
                    myViewHolder.imageview.setImageResource(default_pic);
                }

            }else if (imagePaths.get(position).contains("video_default") ){//showdefaultvideo
                myViewHolder.imageClose.setVisibility(View.GONE);
                myViewHolder.row_video.setVisibility(View.GONE);
                if (myViewHolder.imageview != null) {
                    Glide.with(this.context).clear(myViewHolder.imageview);
                    myViewHolder.imageview.setImageResource(default_video);
                }
            } else if (position < imagePaths.size()) {//media files
                myViewHolder.imageClose.setVisibility(View.VISIBLE);
                myViewHolder.row_video.setVisibility(View.GONE);

                // A path with no URI scheme, e.g. "/storage/emulated/0/a.jpg", counts as a local
                // file and goes straight to Glide.
                if (TextUtils.isEmpty(Uri.parse(imagePaths.get(position).toString()).getScheme())) {
                    //local medias
                    Glide.with(this.context).load(imagePaths.get(position).toString()).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(default_pic)
                            .into(myViewHolder.imageview);

                } else {

                    if (imagePaths.get(position).toString().contains("http")||imagePaths.get(position).toString().contains("https")) {

                        Glide.with(this.context).load(imagePaths.get(position).toString()).centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(default_pic)
                                .into(myViewHolder.imageview);


                    } else {
                        myViewHolder.imageview.setImageResource(default_pic);
                    }


            }

        }


        }
        // The close icon is reset on every bind, so recycled holders follow the current
        // isOneKeyGray value: the gray icon with a grayscale filter, or the red one.
        if( ReaderApplication.getInstace().isOneKeyGray){
            GrayscaleUtils.applyGray(myViewHolder.imageClose);
            myViewHolder.imageClose.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_del_gray));
     }else{
            myViewHolder.imageClose.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_del_red));
        }

        // Listeners are rebuilt on each bind and capture that bind's position, so a tap reports
        // the position from the last time this holder was bound.
        myViewHolder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }

            }
        });
        myViewHolder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });
        // The thumbnail is grayed after its image has been assigned above.
        if( ReaderApplication.getInstace().isOneKeyGray){
            GrayscaleUtils.applyGray(myViewHolder.imageview);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {

        // The layout depends on olderVersion. It is inflated with a null parent, so the root's
        // layout_ attributes are not applied against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion?R.layout.topic_discuss_recycler_images_item_older:
                R.layout.topic_discuss_recycler_images_item,null);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    public void setOnItemClickListener(OnGridItemActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list drives binding. Example: with mediaPaths empty and four
        // imagePaths the count is 4; with one mediaPath it is 1, whatever imagePaths holds.
        return mediaPaths.size()> 0?mediaPaths.size():imagePaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
        bindImageItem( (MyViewHolder) holder, position);
    }


    /**
     * onItemClick fires for a thumbnail tap and onDeleteClick for a close-button tap, each with
     * the position captured at bind time.
     */
    public interface OnGridItemActionListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * ButterKnife.bind in the constructor fills the three ImageView fields from the item view, by
     * id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_topic_discuss_image_close)
        ImageView imageClose;
        @BindView(R.id.img_topic_dicuss_image)
        ImageView imageview;

        @BindView(R.id.video_icon)
        ImageView row_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @Override
        public void onClick(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
