/*
 * Pages vertically on top of ViewPager: the page transformer cancels the horizontal slide and
 * moves pages by their height, and touch events get X and Y swapped before reaching the base
 * pager. dispatchTouchEvent records the down and current points and, on ACTION_UP, turns e-paper
 * pages in the fragment given to setCurFragment or reports a leftward swipe. onTouchEvent, when a
 * MapAreaView is attached, handles taps on its areas: a press selects the areas under the finger,
 * a long move clears them, and a short tap is forwarded to the map view. Both methods write the
 * same shared point fields.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.digital.epaper.ui.EPaperLayoutFragment;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperLayoutFragment;
import com.raltetix.news.yuanherb.digital.epaper.ui.view.MapAreaView;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;

import logging.Logger;

public class VerticalViewPager extends ViewPager {

    /**
     * Cast to EPaperLayoutFragment or EpaperLayoutFragment depending on the configured
     * epaper_style; a failing cast is caught in dispatchTouchEvent.
     */
    private Fragment curFragment;
    private MapAreaView mapView;
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // true reverses the drawing order of pages.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Pages more than one position away are hidden.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                // Cancels the pager's own horizontal offset; the next page at position 1 sits one
                // width to the right, so translating by -width brings it to x 0 while the Y
                // translation puts it one height below.
                view.setTranslationX(view.getWidth() * -position);

                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else {
                view.setAlpha(0);
            }

        }
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent transformEvent(MotionEvent ev) {
        // Maps each axis proportionally onto the other; with width 1000 and height 2000, a touch
        // at (100, 500) becomes (250, 200).
        float width = getWidth();
        float height = getHeight();

        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        // Mutates the event in place; applying the swap a second time restores it, since (250,
        // 200) maps back to (100, 500).
        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(transformEvent(event));
        transformEvent(event);  // return touch coordinates to original reference frame for any child views
        // Returning true for every event, including ACTION_DOWN, routes the whole gesture to this
        // view's onTouchEvent.
        return true;
    }

    public void forwardToMapView(MotionEvent ev) {
        // mapView must have been set through setImageView.
        mapView.onTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {


        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        // Without a map view, the event goes straight to the pager with its axes swapped.
        if (mapView == null)
            return super.onTouchEvent(transformEvent(ev));

        // The press point is stored so later moves and the release can be measured against it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downPoint.x = ev.getX(); //手指按下时的点坐标
            downPoint.y = ev.getY();
            mapView.detectTouchedAreas(ev);    //判断touch的地方是否存在点坐标

            if (!mapView.selectedKeys.isEmpty()){
                for (String key: mapView.selectedKeys) {
                    MapAreaView.MapAreaItem mapAreaItem = mapView.areaMap.get(key);
                    mapView.invalidate();
                    Logger.d("onTouchEvent : ", mapAreaItem.getName());
                }

            }

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Moving more than 50 dp from the press on either axis cancels the area selection, and
            // the event is not passed to the pager.
            if (mapView.selectedKeys.size()>0 && (Math.abs(downPoint.x - currentPoint.x)>DensityUtils.dip2px(getContext(), 50) || Math.abs(downPoint.y - currentPoint.y)>DensityUtils.dip2px(getContext(),50))){
                mapView.selectedKeys.clear();
                mapView.invalidate();
                return false;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

            // Within 10 px on both axes counts as a tap; a press at (100, 100) released at (105,
            // 108) goes to the map view and the pager never sees the release.
            if (Math.abs(downPoint.x-currentPoint.x) < 10 && Math.abs(downPoint.y-currentPoint.y)<10) {
                forwardToMapView(ev);
                return  false;
            }
            // Otherwise the selection is dropped and the release goes on to the pager.
            mapView.selectedKeys.clear();
            mapView.invalidate();

        }


        return super.onTouchEvent(transformEvent(ev));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downPoint.x = ev.getX(); //手指按下时的点坐标
            downPoint.y = ev.getY();

        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                Logger.d("dispatchTouchEvent:", (downPoint.x-currentPoint.x )+" : "+ Math.abs(downPoint.y-currentPoint.y));
                Logger.d("dispatchTouchEvent1", "V-ViewPager-dispatchTouchEvent1" + (downPoint.x - currentPoint.x) + "" + touchCallback);

                // 200 px is used only when the fragment or its context is missing; otherwise the
                // threshold is 60 dp.
                int swipeDistance = 200;
                if (curFragment!=null && curFragment.getContext()!=null){
                    swipeDistance = DensityUtils.dip2px(curFragment.getContext(), 60);
                }
                // An upward swipe of at least the threshold opens the next page, and the release
                // is withheld from the pager by returning false.
                if (downPoint.y>currentPoint.y && downPoint.y-currentPoint.y>=swipeDistance) {
                    try {
                        if (ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 1) {
                            ((EPaperLayoutFragment)curFragment).movePage(((EPaperLayoutFragment)curFragment).currentIndex+1, true);
                        }else{
                            ((EpaperLayoutFragment) curFragment).scrollToPage(((EpaperLayoutFragment) curFragment).currentPage+1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                } else if (ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 1 && currentPoint.y > downPoint.y && currentPoint.y - downPoint.y >= swipeDistance) {
                    try {
                        if (((EPaperLayoutFragment)curFragment).currentIndex==0){
                            return super.dispatchTouchEvent(ev);
                        }

                        ((EPaperLayoutFragment)curFragment).movePage(((EPaperLayoutFragment)curFragment).currentIndex-1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.dispatchTouchEvent(ev);
                    }
                    return false;
                } else if ((downPoint.x-currentPoint.x)>=swipeDistance) {
                    Logger.d("dispatchTouchEvent:", "1");
                    try {
                        if (touchCallback!=null){
                            float Xdistance = downPoint.x-currentPoint.x;
                            float Ydistance = downPoint.y-currentPoint.y;
                            boolean touchY = false;
                            if (Ydistance>=swipeDistance || -Ydistance>=swipeDistance){
                                touchY = true;
                            }
                            touchCallback.onSwipe(Xdistance, touchY);
                        }
                        ((NewsViewPagerFragment) curFragment.getParentFragment().getParentFragment()).movePosition(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;

                } else if ((downPoint.x-currentPoint.x)<=-swipeDistance){
                    // A rightward swipe is handled like any other event.
                    return  super.dispatchTouchEvent(ev);
                }

        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCurFragment(Fragment fragment){
        this.curFragment = fragment;
    }

    /**
     * The previous map view loses its selection and is redrawn before being replaced; passing null
     * makes onTouchEvent hand every event straight to the pager.
     */
    public void setImageView(MapAreaView imageView){
        //有图片则传入，否则就置为空
        if (mapView != null){
            mapView.selectedKeys.clear();
            mapView.invalidate();
        }
        mapView= imageView;
    }

    public TouchCallback touchCallback;
    public void setTouchCallBackListener(TouchCallback touchCallback){
        this.touchCallback = touchCallback;
    }

    public interface TouchCallback{
        /**
         * The returned int is not read by this class.
         */
        int onSwipe(float Xdistance, boolean touchY);
    }

}
