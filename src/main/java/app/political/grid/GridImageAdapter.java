/*
 * Adapter for a grid of chosen media paths on the question form. An entry containing "default" is
 * drawn as the add-picture slot. Any other entry shows its local file through Glide, a delete
 * button and, for audio or video, a type icon. Tapping delete asks the AskQuestionFragment to
 * remove that position from its image, video or audio list, according to mediaType.
 */
package app.political.grid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.political.ui.AskQuestionFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cache.CacheManager;
import logging.GrayscaleUtils;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> filteredItems = new ArrayList<>();
    private AskQuestionFragment fragment;
    private int mediaType;
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    public GridImageAdapter(Context context, ArrayList<String> items, AskQuestionFragment fragment, int mediaType) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.mediaType = mediaType;
    }

    /**
     * Counts filteredItems when it holds anything, otherwise items; getItem makes the same choice.
     */
    public int getCount() {
        ArrayList<String> list;
        ArrayList<String> filtered = this.filteredItems;
        if (filtered.size() > 0) {
            list = filtered;
        } else {
            list = this.items;
        }
        return list.size();
    }

    public Object getItem(int position) {
        ArrayList<String> list;
        ArrayList<String> filtered = this.filteredItems;
        if (filtered.size() > 0) {
            list = filtered;
        } else {
            list = this.items;
        }
        return list.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used, so each row gets a
        // new ViewHolder.
        View rowView = View.inflate(this.context, R.layout.political_item_grid_img, null);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) rowView.findViewById(R.id.row_gridview_imageview);
        holder.videoIcon = (ImageView) rowView.findViewById(R.id.row_video);
        holder.deleteIcon = (ImageView) rowView.findViewById(R.id.image_delete);
        // The check is a substring match, so any path containing "default" becomes the add slot
        // with a hidden delete button.
        if (this.items.get(position).contains("default")) {
            ImageView imageView = holder.image;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_addpic_unfocused);

            }
        } else if (position < this.items.size()) {
            if (TextUtils.isEmpty(Uri.parse(this.items.get(position)).getScheme())) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load("file://" + this.items.get(position)).centerCrop()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).placeholder(R.drawable.holder_big_11)).into(holder.image);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayscaleUtils.applyGray(holder.image);
                }
            } else {
                holder.image.setImageResource(R.drawable.holder_big_11);
            }
        }
        if (!this.items.get(position).contains("default")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // mediaType 3 shows the audio icon and 2 the video icon; 1 hides the icon, and any
            // other value leaves it visible with the layout's own image.
            int i = this.mediaType;
            if (i == 3) {
                holder.videoIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.political_audio));
            } else if (i == 2) {
                holder.videoIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.political_video));
            }
            if (this.mediaType != 1) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
        } else {
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        // The listener is attached to every row, the add slot included. position is captured so
        // the fragment removes the entry shown in this row, and nothing happens when there is no
        // fragment or mediaType is not 1, 2 or 3.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AskQuestionFragment askQuestionFragment = GridImageAdapter.this.fragment;
                if (askQuestionFragment != null) {
                    if (GridImageAdapter.this.mediaType == 1) {
                        GridImageAdapter.this.fragment.removeImage(position);
                    } else if (GridImageAdapter.this.mediaType == 2) {
                        GridImageAdapter.this.fragment.removeVideo(position);
                    } else if (GridImageAdapter.this.mediaType == 3) {
                        GridImageAdapter.this.fragment.removeAudio(position);
                    }
                }
            }
        });
        return rowView;
    }

    static class ViewHolder {
        ImageView deleteIcon;
        ImageView image;
        ImageView videoIcon;

        ViewHolder() {
        }
    }
}
