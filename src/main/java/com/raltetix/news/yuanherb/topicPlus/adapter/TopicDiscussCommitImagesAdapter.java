/*
 * The images list mixes picture entries with the ADD_BUTTON marker. Every cell holds an image, an
 * add tile and a delete badge stacked on each other, and binding picks which ones show by
 * comparing the entry's string form with the marker. setData only replaces the list reference; the
 * cells change when the caller notifies the adapter. Both taps report getAdapterPosition at click
 * time, so the listeners receive the current position rather than the one from bind time.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.view.TopicDiscussAddPicsLines;

import java.util.List;

/**
 * Pictures chosen for a discussion (local paths or URLs), each a square with a delete badge; the
 * entry "show_add_new_image_btn" is the tile for adding more. Taps are reported by position.
 */
public class TopicDiscussCommitImagesAdapter extends RecyclerView.Adapter<TopicDiscussCommitImagesAdapter.ImageHolder> {

    /**
     * An entry equal to this string is drawn as the add tile instead of being loaded as a picture.
     */
    public static final String ADD_BUTTON = "show_add_new_image_btn";

    public interface OnDiscussDeleteListener {
        void onDiscussDelete(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Not final because setData can swap it.
     */
    private List images;
    private final OnDiscussDeleteListener deleteListener;
    private final OnItemClickListener clickListener;

    public TopicDiscussCommitImagesAdapter(Context context, List images, OnDiscussDeleteListener deleteListener,
                                           OnItemClickListener clickListener) {
        this.context = context;
        this.images = images;
        this.deleteListener = deleteListener;
        this.clickListener = clickListener;
    }

    public void setData(List images) {
        this.images = images;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TopicDiscussAddPicsLines addTile;
        final TextView delete;

        ImageHolder(FrameLayout cell, ImageView image, TopicDiscussAddPicsLines addTile, TextView delete) {
            super(cell);
            this.image = image;
            this.addTile = addTile;
            this.delete = delete;
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        // Cells are a third of the parent's width, for example 360 for a width of 1080. Before the
        // parent is measured, its width is 0 and 100 dp is used instead, 300 px at density 3. The
        // size is fixed when the holder is created.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * density);
        int gap = (int) (4 * density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // FrameLayout places its children inside this 4 dp padding, so the image, the tile and the
        // badge are all inset.
        cell.setPadding(gap, gap, gap, gap);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TopicDiscussAddPicsLines addTile = new TopicDiscussAddPicsLines(context);
        cell.addView(addTile, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Translucent black circle behind the white cross (alpha 0x99).
        circle.setColor(0x99000000);
        delete.setBackground(circle);
        int badge = (int) (20 * density);
        // A 20 dp badge pinned to the top-end corner, drawn over the image.
        cell.addView(delete, new FrameLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
        return new ImageHolder(cell, image, addTile, delete);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        // String.valueOf accepts entries of any type, such as paths, URIs or URLs.
        String path = String.valueOf(images.get(position));
        boolean addButton = ADD_BUTTON.equals(path);
        // Exactly one of the add tile or the image shows; the badge is hidden on the add tile, so
        // only pictures offer deletion.
        holder.addTile.setVisibility(addButton ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(addButton ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(addButton ? View.GONE : View.VISIBLE);
        if (!addButton) {
            // Glide is only called for picture entries.
            Glide.with(context).load(path).centerCrop().into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile also reports its position here, so the listener tells it apart by
                // the entry. getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a holder
                // that was just removed.
                if (clickListener != null) clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) deleteListener.onDiscussDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return images == null ? 0 : images.size();
    }
}
