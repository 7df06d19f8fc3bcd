package com.raltetix.news.yuanherb.floatingView;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The floating tile with its content inflated from a layout (the audio player's tile).
 */
public class EnFloatingView extends FloatingMagnetView {

    public EnFloatingView(Context context, int layoutRes) {
        super(context, null);
        LayoutInflater.from(context).inflate(layoutRes, this);
    }
}
