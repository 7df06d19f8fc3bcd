/*
 * The pager's pages are built on demand by GalleryAdapter, which gets each page's address from
 * urlAt; subclasses override urlAt when "urls" holds objects rather than plain addresses. The
 * extras must be read into items and position before initView runs, because initView sets the
 * adapter, jumps to the starting page and fills the counter from them. The counter is then kept
 * current through onPageSelected.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.newsdetail.fragments.ImageGalleryFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Full-screen pictures: "urls" (the image addresses) as pages of ImageGalleryFragment, opened at
 * "position". The bar under the pictures shows "n/total" and a close button; tapping a picture
 * hides or shows it (setButtonBarInvisible).
 */
public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.image_gallery_pager)
    ViewPager pager;
    @BindView(R.id.image_gallery_bar)
    LinearLayout buttonBar;
    @BindView(R.id.image_gallery_index)
    TextView indexText;

    /**
     * Starts as an empty list, so a missing or unusable "urls" extra gives zero pages and an empty
     * counter rather than a null list. It is protected so that subclasses' urlAt can read the
     * items.
     */
    protected ArrayList items = new ArrayList();
    private int position;

    @Override
    protected void getBundleExtras(Bundle data) {
        // A missing extra makes getSerializable return null and fails the instanceof test, as does
        // any other type; in both cases the empty default stays.
        if (data.getSerializable("urls") instanceof ArrayList) {
            items = (ArrayList) data.getSerializable("urls");
        }
        position = data.getInt("position", 0);
    }

    /** The image address of one item of "urls". */
    protected String urlAt(int index) {
        // String.valueOf turns any item into text through its toString, and a null item into the
        // text "null" instead of throwing.
        return String.valueOf(items.get(index));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.image_gallery_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        pager.setAdapter(new GalleryAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(this);
        // A position outside the list is ignored and the pager stays on page 0. For example,
        // position 5 with 3 items opens the first picture.
        if (position >= 0 && position < items.size()) {
            pager.setCurrentItem(position, false);
        }
        // Called directly so the counter is set for the starting page even when no page change is
        // reported, as when the pager stays on page 0.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    protected void initData() {
    }

    public void setButtonBarInvisible() {
        // Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE, so repeated taps
        // alternate between VISIBLE and GONE.
        buttonBar.setVisibility(buttonBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.image_gallery_close)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onPageSelected(int index) {
        // The counter is 1-based: page index 0 of 3 items shows "1/3". An empty list shows no
        // text.
        indexText.setText(items.isEmpty() ? "" : (index + 1) + "/" + items.size());
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * FragmentStatePagerAdapter drops pages that are off screen and rebuilds them through getItem,
     * so each call makes a fresh fragment that receives its address under "imgGalleryUrl".
     */
    private class GalleryAdapter extends FragmentStatePagerAdapter {
        GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            ImageGalleryFragment fragment = new ImageGalleryFragment();
            Bundle args = new Bundle();
            args.putString("imgGalleryUrl", urlAt(index));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.ImageViewThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
