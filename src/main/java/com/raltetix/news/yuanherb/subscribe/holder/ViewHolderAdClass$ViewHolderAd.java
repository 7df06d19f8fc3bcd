/*
 * Holds the views of one ad row: twelve public fields, each tagged with the layout id it takes,
 * which ButterKnife fills when the constructor runs on the row's root view.
 */
package com.raltetix.news.yuanherb.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class ViewHolderAdClass$ViewHolderAd {
    /**
     * Fields are public and non-final so the matching binding class can assign them and later set
     * them to null; they stay null until binding succeeds.
     */
    @BindView(R.id.item_sub_title_lay)
    public LinearLayout layNewsItemTitle;
    @BindView(R.id.title_bottom_splite_view)
    public View title_bottom_splite_view;
    @BindView(R.id.item_sub_title_riv)
    public ImageView ivAdTitle;
    @BindView(R.id.item_sub_title_tv)
    public TextView tvAdTitle;
    @BindView(R.id.tv_news_item_title)
    public TextView tvNewsItemTitle;
    @BindView(R.id.news_list_ad_item_v)
    public View vSubHomeAd;
    @BindView(R.id.img_news_item_round_image)
    public ImageView imgNewsItemImage;
    @BindView(R.id.layoutAdRatio)
    public RatioFrameLayout layoutAdRatio;
    @BindView(R.id.ad_right_bottom_tag)
    public TypefaceTextViewInCircle ad_right_bottom_tag;
    @BindView(R.id.ad_title_parent_layout)
    public LinearLayout ad_title_parent_layout;
    @BindView(R.id.hide_title_left_tag)
    public TextView hide_title_left_tag;
    @BindView(R.id.parent_layout)
    public LinearLayout parent_layout;

    public ViewHolderAdClass$ViewHolderAd(View view) {
        // ButterKnife finds ViewHolderAdClass$ViewHolderAd_ViewBinding from this class's name and
        // builds it with this holder and view; a missing or mistyped id makes this constructor
        // throw.
        ButterKnife.bind(this, view);
    }
}
