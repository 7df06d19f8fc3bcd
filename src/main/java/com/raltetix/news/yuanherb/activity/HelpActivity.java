package com.raltetix.news.yuanherb.activity;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The first-launch guide the splash opens when the config's use_help is on: use_help_num pages,
 * the app's drawables help_1 .. help_N, then home (HomeActivityNew) with the splash's extras.
 * This screen stays under home until home's first frame calls finishHelpActivity. "isGray" greys
 * the pages. Without any guide picture it goes straight on to home.
 */
public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static WeakReference<HelpActivity> activityRef;

    @BindView(R.id.help_pager)
    ViewPager pager;
    @BindView(R.id.help_enter)
    TextView enter;

    private Bundle extras = new Bundle();
    private boolean isGray;
    private final ArrayList<Integer> pages = new ArrayList<>();
    private boolean homeOpened;

    public static void finishHelpActivity() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        isGray = data.getBoolean("isGray", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.help_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        activityRef = new WeakReference<>(this);
        int count = readApp.configBean.ListFunctionSetting.use_help_num;
        for (int i = 1; i <= count; i++) {
            int id = getResources().getIdentifier("help_" + i, "drawable", getPackageName());
            if (id != 0) {
                pages.add(id);
            }
        }
        pager.setAdapter(new HelpPagerAdapter());
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        if (pages.isEmpty()) {
            openHome();
        } else {
            onPageSelected(0);
        }
    }

    @OnClick(R.id.help_enter)
    public void onClick(View view) {
        openHome();
    }

    private void openHome() {
        if (homeOpened) {
            return;
        }
        homeOpened = true;
        Intent intent = new Intent(this, HomeActivityNew.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        enter.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class HelpPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(pages.get(position));
            if (isGray) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                image.setColorFilter(new ColorMatrixColorFilter(matrix));
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.SplashTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.SplashThemeDark;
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
