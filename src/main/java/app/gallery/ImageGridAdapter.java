/*
 * Fills one grid cell per entry of paths, loading network URLs and local files into the cell with
 * Glide behind a placeholder drawable. getView reuses rows through GridImageViewHolder and takes
 * one of two branches. It shows a video thumbnail from videoThumbs when mediaType is "video" and a
 * thumbnail exists for the position; otherwise it shows the picture at the same position in paths.
 * In both branches, entries containing "default" show the add-picture icon, and URLs starting with
 * "http" are loaded directly. Scheme-less paths are loaded as files, and other URIs show only the
 * placeholder.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import logging.Logger;

/**
 * 媒体选择Adapter（图片、视频）
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list of String paths or URLs; an entry containing "default" is drawn as the add-picture
     * icon.
     */
    private ArrayList paths;
    /**
     * Video thumbnail paths indexed like paths; they are read only when the list is non-null.
     */
    private ArrayList videoThumbs;
    /**
     * Shared by all cells. The video branch replaces it on each bind, and the picture branch
     * creates it once if it is still null.
     */
    private Drawable placeholder;
    /**
     * Set to "picture" in the constructor; the video branch needs "video".
     */
    private String mediaType;
    private ThemeData theme;

    public ImageGridAdapter(Context context, ArrayList paths) {
        // The application context is cast to ThemeData, so construction fails with
        // ClassCastException if it is not one.
        theme = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.paths = paths;
        mediaType = "picture";
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In this method placeholder is rebuilt in the video branch. The picture branch reuses the
        // field's value, or the built-in drawable when it is still null.
        GridImageViewHolder holder;
        if (convertView == null) {
            // 设置图片的布局文件， 将图片显示到ImageVIew上
            convertView = View.inflate(context, R.layout.baoliao_item_grid_img, null);
            holder = new GridImageViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.row_gridview_imageview);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.row_video);
            convertView.setTag(holder);

        } else {
            holder = (GridImageViewHolder) convertView.getTag();
        }

        // A thumbnail must exist for this position. With 3 thumbnails, position 2 passes (3 - 1 >=
        // 2), while position 3 falls through to the picture branch.
        if (videoThumbs != null && videoThumbs.size() > 0 && videoThumbs.size() - 1 >= position &&  mediaType.equals("video")) {
            // 视频类型添加视频缩略图
            Logger.info("GridImageAdapter", "GridImageAdapter-getView-dataList-" + paths.toString());
            Logger.info("GridImageAdapter", "GridImageAdapter-getView-videoThumbnails-" + videoThumbs.size() + " , " + position);
            // The theme image is used only when the theme names a placeholder and the file exists
            // on disk; otherwise the built-in drawable is used.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && (new File(AppPaths.themeImageDir + "/bitmap_md11.png").exists())) {
                placeholder = new BitmapDrawable(BitmapUtils.getBitmapFromFile(AppPaths.themeImageDir + "/bitmap_md11.png"));
            } else {
                placeholder = context.getResources().getDrawable(R.drawable.holder_big_11);
            }

            if (((String) videoThumbs.get(position)).contains("default")) {
                // Clearing cancels any pending Glide load on a recycled view, so a late result
                // cannot replace the icon.
                Glide.with(context).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // 网络图片与本地缩略图分别处理
                String imageUrl = (String) videoThumbs.get(position);
                if (!StringUtils.isEmpty(imageUrl)) {
                    // The "http" prefix already matches "https" URLs.
                    if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
                        // http、https网络图片
                        Glide.with(context).load(imageUrl).centerCrop().placeholder(placeholder).into(holder.image);
                    } else {
                        // 本地缩略图
                        Uri imageUri = Uri.parse(imageUrl);
                        String scheme = imageUri.getScheme();
                        // An empty scheme means a bare file path, which is loaded as a file URI.
                        // Any other scheme shows only the placeholder. Video thumbnails cache both
                        // source and result on disk (ALL).
                        if (TextUtils.isEmpty(scheme))
                            Glide.with(context).load("file://" + videoThumbs.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).into(holder.image);
                        else
                            holder.image.setImageDrawable(placeholder);
                    }
                }
                // The video badge is shown for every non-default thumbnail, including empty ones.
                holder.videoIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // 非视频类型显示图片列表
            if (placeholder == null) {
                placeholder = context.getResources().getDrawable(R.drawable.holder_big_11);
            }
            if (((String) paths.get(position)).contains("default")) {
                Glide.with(context).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else if (position < paths.size()) {
                String path = (String) paths.get(position);
                if (!StringUtils.isEmpty(path)) {
                    // 网络图片
                    if (path.startsWith("http") || path.startsWith("https")) {
                        Glide.with(context).load(path).centerCrop().placeholder(placeholder).into(holder.image);
                    } else {
                        Uri imageUri = Uri.parse(path);
                        String scheme = imageUri.getScheme();
                        // Pictures cache only the decoded result on disk (RESOURCE).
                        if (TextUtils.isEmpty(scheme))
                            Glide.with(context).load("file://" + paths.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder).into(holder.image);
                        else
                            holder.image.setImageDrawable(placeholder);
                    }
                } else {
                    // An empty path shows the placeholder instead of loading anything.
                    holder.image.setImageDrawable(placeholder);
                }
            }
        }
        return convertView;
    }

    static class GridImageViewHolder {
        ImageView image;
        ImageView videoIcon;
    }

}
