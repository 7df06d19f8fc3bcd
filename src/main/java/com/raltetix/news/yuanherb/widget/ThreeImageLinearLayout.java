/*
 * Lays out three equally sized image views in one horizontal row. The sizes are computed once, at
 * construction, from the cached screen width and a configured width-to-height ratio. initViews
 * reads both values from the ReaderApplication singleton, so the cache entry and the config bean
 * must be filled before this view is inflated. The first two images share one LayoutParams that
 * carries a right margin, which gives two equal gaps; the third image has no margin. Measurement
 * is left to LinearLayout.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

import logging.Logger;

public class ThreeImageLinearLayout extends LinearLayout {

    private Context context;
    private SelfadaptionImageView firstImage;
    private SelfadaptionImageView secondImage;
    private SelfadaptionImageView thirdImage;
    private float ratio = 1;

    private float imageRatio;
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;
    /**
     * Horizontal space in dp that is kept out of the image row before the width is divided by
     * three. It has to cover the two 6 dp gaps added below.
     */
    private int marginDp = 35;


    public ThreeImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context, attrs);
    }

    public ThreeImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context, attrs);
    }

    private void initViews(final Context context, final AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);



        // The cached screen width is stored as a string. A missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException during inflation.
        screenWidth= Integer.valueOf(ReaderApplication.getInstace().mCache
                .getAsString("phoneDisplayWith"));
        imageRatio =Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        // Example: on a 1080 px screen at density 3, 35 dp becomes 105 px, so each image is (1080
        // - 105) / 3 = 325 px wide after integer division.
        imageWidth = (screenWidth - DensityUtils.dp2px(context,marginDp))/3;
        // Height is width divided by the ratio, truncated to an int: 325 / 1.5 gives 216 px. The
        // ratio must be positive for a usable height.
        imageHeight = (int)(imageWidth/imageRatio);
        Logger.debug("ThreeImageLinearLayout","ThreeImageLinearLayout-displayWith-"+imageWidth+"，listThreeImageHeightPx："+imageHeight);
        Logger.debug("ThreeImageLinearLayout","listThreeArticalImageShowNormalRatio-"+imageRatio);
        firstImage = new SelfadaptionImageView(context, attrs,imageRatio);
        secondImage = new SelfadaptionImageView(context, attrs,imageRatio);
        thirdImage = new SelfadaptionImageView(context, attrs,imageRatio);
        firstImage.setRatio(imageRatio);
        secondImage.setRatio(imageRatio);
        thirdImage.setRatio(imageRatio);
        LayoutParams param = new LayoutParams(imageWidth, imageHeight);
        // This one LayoutParams object is reused for the first and second images, so both get the
        // right margin.
        param.rightMargin = DensityUtils.dp2px(context, 6.0F);
        LayoutParams thirdImageParam = new LayoutParams(imageWidth, imageHeight);
        addView(firstImage, 0, param);
        addView(secondImage, 1, param);
        addView(thirdImage, 2, thirdImageParam);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
