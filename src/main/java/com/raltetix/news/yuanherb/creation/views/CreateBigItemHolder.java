package com.raltetix.news.yuanherb.creation.views;

import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;

/**
 * A creation list item with one big picture.
 */
public class CreateBigItemHolder extends CreateItemHolder {
    public ImageView image;

    public CreateBigItemHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }
}
