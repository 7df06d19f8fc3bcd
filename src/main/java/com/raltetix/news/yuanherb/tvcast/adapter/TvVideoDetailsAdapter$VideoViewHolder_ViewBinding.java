/*
 * Binds the video details row's cover image, title and icon into a
 * TvVideoDetailsAdapter.VideoViewHolder, looking each up by id as a required view of its field's
 * type. unbind clears the target first and then nulls the three fields, so calling it again throws
 * because the target is already null.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class TvVideoDetailsAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private TvVideoDetailsAdapter.VideoViewHolder target;

    public TvVideoDetailsAdapter$VideoViewHolder_ViewBinding(TvVideoDetailsAdapter.VideoViewHolder videoViewHolder, View view) {
        this.target = videoViewHolder;
        // The id spelled voideo_img must match the layout; a missing or mistyped view makes this
        // lookup throw.
        videoViewHolder.videoImg = Utils.findRequiredViewAsType(view, R.id.voideo_img, "field 'videoImg'", SelfadaptionImageView.class);
        videoViewHolder.videoName = Utils.findRequiredViewAsType(view, R.id.video_name, "field 'videoName'", TextView.class);
        videoViewHolder.video_icon = Utils.findRequiredViewAsType(view, R.id.video_icon, "field 'video_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        TvVideoDetailsAdapter.VideoViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.videoImg = null;
            target.videoName = null;
            target.video_icon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
