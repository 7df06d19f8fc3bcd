/*
 * Extends the Material TabLayout so that each tab's custom view shows its text inside a rounded
 * outline, and the outline colour marks the selected tab. Tab selection events and ViewPager page
 * selection both restyle the text view with id three_item_tv inside each custom view. The selected
 * tab gets an outline in selectedColor and the others a light grey outline. The static
 * createRoundedDrawable builds those backgrounds. The page-change callbacks only fire once this
 * object has been registered as a listener on a ViewPager.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import logging.DeviceUtils;

public class TvCastThreeColumnTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {
    private int scrollPosition;

    private int selectedColor = 0;

    private int selectedPosition = 0;
    private float scrollOffset;
    private List tabList;

    /**
     * The eight radii are x and y for each of the four corners, so all corners get the same
     * radius. With isFill true the shape is filled in fillColor with no stroke. With false it has
     * a transparent fill and a strokeWidth outline in fillColor, which is how every call in this
     * class uses it.
     */
    public static GradientDrawable createRoundedDrawable(int radius, int fillColor, boolean isFill, int strokeWidth) {
        float[] radiusArray = {radius,radius,radius,radius,radius,radius,radius,radius,};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArray);
        gradientDrawable.setColor(isFill ? fillColor : 0);
        gradientDrawable.setStroke(isFill ? 0 : strokeWidth, fillColor);
        return gradientDrawable;
    }
    public TvCastThreeColumnTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvCastThreeColumnTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tabList = new ArrayList();
        // Scrollable mode lets tabs keep their natural width and scroll sideways when they do not
        // fit.
        setTabMode(TabLayout.MODE_SCROLLABLE);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are ignored. A custom view that lacks three_item_tv
                // would fail when the background is set.
                if(tab != null){
                    View tabView = tab.getCustomView();
                    if(tabView != null){
                        TypefaceTextView item_tv = tabView.findViewById(R.id.three_item_tv);
                        GradientDrawable drawable = createRoundedDrawable(8,selectedColor,false,2);
                        // setBackground needs API 16, so older devices fall back to the deprecated
                        // setBackgroundDrawable.
                        if (DeviceUtils.hasJellyBean()){
                            item_tv.setBackground(drawable);
                        }else{
                            item_tv.setBackgroundDrawable(drawable);
                        }
                        invalidate();
                    }

                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if(tab != null){
                    View tabView = tab.getCustomView();
                    if(tabView != null){
                        TypefaceTextView item_tv = tabView.findViewById(R.id.three_item_tv);
                        // Unselected tabs get the same 8 px radius and 2 px outline, but in
                        // #EDEDED.
                        GradientDrawable drawable = createRoundedDrawable(8, Color.parseColor("#EDEDED"),false,2);
                        if (DeviceUtils.hasJellyBean()){
                            item_tv.setBackground(drawable);
                        }else{
                            item_tv.setBackgroundDrawable(drawable);
                        }
                        invalidate();
                    }
                }

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab styles in step with the pager when the page changes by swiping rather than
        // by tapping a tab.
        selectedPosition = position;
        updateTabStyles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabStyles() {
        // The loop is bounded by getTabCount(); tabs without a custom view are skipped.
        for (int i = 0; i < getTabCount(); i++) {
            View tabView = getTabAt(i).getCustomView();
            if (tabView == null) {
                continue;
            }
            TypefaceTextView item_tv = tabView.findViewById(R.id.three_item_tv);
            // Uses the same drawables as the tab listener, so both paths give the same look.
            if (i == selectedPosition) {
                GradientDrawable drawable = createRoundedDrawable(8,selectedColor,false,2);
                if (DeviceUtils.hasJellyBean()){
                    item_tv.setBackground(drawable);
                }else{
                    item_tv.setBackgroundDrawable(drawable);
                }
            } else {
                GradientDrawable drawable = createRoundedDrawable(8, Color.parseColor("#EDEDED"),false,2);
                if (DeviceUtils.hasJellyBean()){
                    item_tv.setBackground(drawable);
                }else{
                    item_tv.setBackgroundDrawable(drawable);
                }
            }
        }
    }

}
