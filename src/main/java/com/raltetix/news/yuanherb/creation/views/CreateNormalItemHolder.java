package com.raltetix.news.yuanherb.creation.views;

import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;

/**
 * A creation list item with one small picture, on the left or on the right of the text.
 */
public class CreateNormalItemHolder extends CreateItemHolder {
    public ImageView left_image, right_image;

    public CreateNormalItemHolder(View itemView) {
        super(itemView);
        left_image = itemView.findViewById(R.id.left_image);
        right_image = itemView.findViewById(R.id.right_image);
    }
}
