/*
 * Adds the three picture views and their ratio frames to the shared item views, looking them up
 * after the base constructor has found its own. Each ImageView and frame is reached by its own
 * field, pic1 to pic3 and pic_layout1 to pic_layout3.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;

/**
 * A creation list item with three pictures, each in a frame that keeps its aspect ratio.
 */
public class CreatePic3ItemHolder extends CreateItemHolder {
    public ImageView pic1, pic2, pic3;
    public RatioFrameLayout pic_layout1, pic_layout2, pic_layout3;

    public CreatePic3ItemHolder(View itemView) {
        super(itemView);
        pic1 = itemView.findViewById(R.id.pic1);
        pic2 = itemView.findViewById(R.id.pic2);
        pic3 = itemView.findViewById(R.id.pic3);
        pic_layout1 = itemView.findViewById(R.id.pic_layout1);
        pic_layout2 = itemView.findViewById(R.id.pic_layout2);
        pic_layout3 = itemView.findViewById(R.id.pic_layout3);
    }
}
