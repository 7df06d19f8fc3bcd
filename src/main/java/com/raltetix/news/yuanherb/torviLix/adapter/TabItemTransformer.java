package com.raltetix.news.yuanherb.torviLix.adapter;

import android.view.View;

/**
 * The column tabs' look in the gallery: the centred tab at full size and opacity, the others shrinking to
 * 0.87 and fading to half opacity one tab away (as the short tab row draws its unselected tabs).
 */
public class TabItemTransformer implements GalleryLayoutManager2.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager2 layoutManager, View item, float fraction) {
        float distance = Math.abs(fraction);
        float scale = 1f - 0.13f * distance;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - 0.5f * distance);
    }
}
