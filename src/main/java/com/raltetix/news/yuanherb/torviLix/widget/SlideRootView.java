/*
 * initView, which every constructor calls, creates a SlideRecyclerview that fills this layout,
 * pulls it upward by a margin and gives it a SlideLayoutManager. setAdapter must be called
 * afterwards to supply items. It also wraps the same adapter in a SlideItemTouchCallback and
 * attaches an ItemTouchHelper built from it to the list.
 */
package com.raltetix.news.yuanherb.torviLix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.raltetix.news.yuanherb.util.DensityUtils;

import app.adapter2.ListAdapter2;

import app.torvilix.TorviLixVideoHelper;

import slide.SlideItemTouchCallback;

/**
 * 层叠卡片的recyclerview容器，通过ItemTouchHelper处理拖动
 */
public class SlideRootView extends RelativeLayout {

    /**
     * Public so callers can reach the layout manager and the touch callback; adapterWrapper stays
     * null until setAdapter runs.
     */
    public SlideLayoutManager slideLayoutManager;
    public SlideItemTouchCallback adapterWrapper;
    private SlideRecyclerview slideRecyclerview;

    public SlideRootView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        slideRecyclerview=new SlideRecyclerview(getContext());
        addView(getSlideRecyclerview());
        int defaultRatio = DensityUtils.dpToPx(getContext(),TorviLixVideoHelper.defaultRatio);
        int shownCount = TorviLixVideoHelper.retryLimit;
        // addView without params gives the child RelativeLayout params, so this cast holds. The
        // top margin is reduced by shownCount-1 steps and then 1 is added: with a step of 30 px
        // and shownCount 3, a top of 0 becomes -59.
        RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams) getSlideRecyclerview().getLayoutParams();
        recyclerViewLayoutParams.setMargins(recyclerViewLayoutParams.leftMargin,
                recyclerViewLayoutParams.topMargin - defaultRatio * (shownCount-1)+1,
                recyclerViewLayoutParams.rightMargin,
                recyclerViewLayoutParams.bottomMargin);
        recyclerViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        recyclerViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        getSlideRecyclerview().setLayoutParams(recyclerViewLayoutParams);

        slideLayoutManager = new SlideLayoutManager();//自定义的LayoutManager
        getSlideRecyclerview().setLayoutManager(slideLayoutManager);
    }

    public SlideRecyclerview getSlideRecyclerview() {
        return slideRecyclerview;
    }

    /**
     * Every call creates a new callback and ItemTouchHelper and attaches it to the same list.
     */
    public void setAdapter(ListAdapter2 adapter){
        getSlideRecyclerview().setAdapter(adapter);
        adapterWrapper = new SlideItemTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(adapterWrapper);
        itemTouchHelper.attachToRecyclerView(getSlideRecyclerview());

    }


    public SlideRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
