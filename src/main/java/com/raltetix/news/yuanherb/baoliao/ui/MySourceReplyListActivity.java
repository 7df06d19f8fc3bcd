/*
 * Shows the user's tip-off submissions in three tabs: pending reply, replied and rejected. Each
 * tab is a MyNewsSourceReplyFragment that gets the same columnName plus a replyType of 1, 2 or 3.
 * initView builds the tab drawables, creates the fragments and the titles list in matching order,
 * hands both lists to a FragmentTabPagerAdapter and links the tab strip to the pager. The activity
 * title also comes from columnName, which getBundleExtras reads from the launch extras.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.adapter.FragmentTabPagerAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;

public class MySourceReplyListActivity extends BaseActivity {
    /**+
     *  我的爆料---爆料状态列表Activity
     */

    @BindView(R.id.my_tipoffs_list)
    FrameLayout myTipoffsFrameLayout;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    ArrayList fragments=new ArrayList();
    /**
     * Keeps "-1" unless initData finds an account, in which case it holds that account's uid as
     * text.
     */
    private String userId="-1";//当前用户
    private String columnName;
    private LayerDrawable selectedTabDrawable;//选中时背景
    private LayerDrawable unselectedTabDrawable;
    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // This same value becomes the title and is copied into every fragment's arguments in
        // initView, so it reaches the fragments only if this runs before initView; a missing key
        // leaves it null everywhere.
        columnName=extras.getString("columnName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_source_reply;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏设置
        setStatusBar();
        //xTablayout
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // Layer 0 of the selected background is a solid fill in dialogColor.
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(dialogColor);
        ShapeDrawable shapeDrawableUnSelected = new ShapeDrawable();
        shapeDrawableUnSelected.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawableUnSelected.getPaint().setColor(getResources().getColor(R.color.text_color_ddd));
        // A white fill shared as the top layer of both tab backgrounds.
        ShapeDrawable shapeDrawable2 = new ShapeDrawable();
        shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable2.getPaint().setColor(getResources().getColor(R.color.white));
        Drawable[] layers = {shapeDrawable, shapeDrawable2};//选中的drawable
        Drawable[] layerUnSelecteds = {shapeDrawableUnSelected, shapeDrawable2};//未选中的drawable
        selectedTabDrawable = new LayerDrawable(layers);
        selectedTabDrawable.setLayerInset(0, 0, 0, 0, 0);
        // setLayerInset takes index, left, top, right, bottom in pixels. Insetting the white layer
        // 2 px from the bottom leaves a 2 px strip of layer 0 showing: dialogColor when selected,
        // text_color_ddd when not.
        selectedTabDrawable.setLayerInset(1, 0, 0, 0, 2);

        unselectedTabDrawable = new LayerDrawable(layerUnSelecteds);
        selectedTabDrawable.setLayerInset(0, 0, 0, 0, 0);
        unselectedTabDrawable.setLayerInset(1, 0, 0, 0, 2);
        // The first color depends on readApp.isDarkMode; the second is dialogColor, which the
        // selected indicator below also uses.
        xTablayout.c0(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.text_color_333),
                dialogColor);
        xTablayout.setSelectedTabIndicatorColor(dialogColor);
        Fragment fragment0=new MyNewsSourceReplyFragment();
        Bundle fragment0bundle=new Bundle();
        fragment0bundle.putString("columnName",columnName);
        // replyType tells each fragment which list it shows: 1 for pending, 2 for replied, 3 for
        // rejected, matching the tab titles added below.
        fragment0bundle.putInt("replyType",1);
        fragment0.setArguments(fragment0bundle);
        Fragment fragment1=new MyNewsSourceReplyFragment();
        Bundle fragment1bundle=new Bundle();
        fragment1bundle.putInt("replyType",2);
        fragment1bundle.putString("columnName",columnName);
        fragment1.setArguments(fragment1bundle);
        Fragment fragment2=new MyNewsSourceReplyFragment();
        Bundle fragment2bundle=new Bundle();
        fragment2bundle.putInt("replyType",3);
        fragment2bundle.putString("columnName",columnName);
        fragment2.setArguments(fragment2bundle);
        // The order here must match the tabTitles order, because the adapter pairs a fragment and
        // its title by position.
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        tabTitles.add("待回复");
        tabTitles.add("已回复");
        tabTitles.add("未通过");
        //关联xTablayout 和ViewPager
        FragmentTabPagerAdapter fragmentTabPagerAdapter=new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpNews.setAdapter(fragmentTabPagerAdapter);
        // Linking runs after setAdapter so the tab strip can take its tabs and titles from the
        // adapter.
        xTablayout.setupWithViewPager(vpNews);
    }


    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            // getAccountInfo() is called twice, so a null check followed by a non-null result
            // relies on it returning the same account both times. Adding "" turns the uid into a
            // String.
            userId = getAccountInfo().getUid() + "";
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Declared after initView, but field initializers run before any method, so the list already
     * exists when initView fills it.
     */
    ArrayList tabTitles = new ArrayList();/*tab标题*/

    @Override
    protected void onResume() {
        super.onResume();
    }
}
