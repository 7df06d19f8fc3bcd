/*
 * Shows one e-paper issue as a pager of page images and opens an article when a tapped page area
 * sends a message. loadLayout needs the cached paper list first; when it is missing or empty,
 * loadPaperList fetches it and, once the cache is filled, calls loadLayout again. The layout
 * response drives showLayouts, which builds one MapAreaView per page, loads the first page image
 * and sizes the pager from the page's width/height ratio. PageChangeListener loads each newly
 * selected page the same way. Taps reach openNewsDetail through LayoutHandler. fromWhere and the
 * isBottomEpaperVerticalLoad setting together choose between VerticalViewPager and NewsViewPager,
 * and between outer margins and inner padding.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperLayoutResponse;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperPerResponse;
import com.raltetix.news.yuanherb.digital.epaper.ui.view.MapAreaView;
import com.raltetix.news.yuanherb.digital.epaper.ui.view.NewsViewPager;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.VerticalViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import com.raltetix.news.yuanherb.base.BaseFragment;
import callback.DataCallback;
import callback.EPaperRepository;
import app.calendar.EpaperFragment;
import logging.GrayscaleUtils;
import logging.Logger;
import click.ClickUtils;

/**
 * mapAreas, pageRatios and pageHeights are all indexed by page position and are rebuilt together
 * for each layout response. The load callbacks, the pager adapter and the page-change listener
 * share them.
 */
public class EpaperLayoutFragment extends BaseFragment {


    /**
     * Holds a VerticalViewPager or a NewsViewPager, chosen in onCreateView; every later cast
     * repeats the same fromWhere/flag test and must stay in step with that choice.
     */
    private ViewPager viewPager;

    /**
     * Sent unchanged as the serializable "column" extra when an article is opened.
     */
    public Column column;

    private Drawable placeholderDrawable;
    /**
     * Width/height ratio of the page most recently handled by the showLayouts loop; each value is
     * also copied into pageRatios and the page's MapAreaView.
     */
    private float currentRatio;
    private MaterialProgressBar progressBar;
    /**
     * Each MapAreaView gets this handler in showLayouts; pending messages are dropped in
     * onDestroyView.
     */
    private LayoutHandler uiHandler;

    private TypefaceTextView dateView;

    private Activity activity;

    private LayoutPagerAdapter pagerAdapter;

    /**
     * Key of the form "paperId:date" passed to loadLayout; an empty key means the first cached
     * paper with an empty date.
     */
    public String curLayoutIdAndDate = "";

    private EPaperLayoutResponse layoutResponse;

    /**
     * When true, the next onResume or reloadIfNeeded skips its reload; both reset it to false
     * afterwards.
     */
    private boolean skipResumeLoad = false;
    /**
     * Paper id of the current request, also sent as the "paperID" extra. It starts as "0" and is
     * replaced by the first cached paper or by the id in the key.
     */
    private String paperId;
    /**
     * One view per page. The adapter hands these out directly rather than inflating new ones.
     */
    private MapAreaView[] mapAreas;
    /**
     * Index of the selected page. onPageSelected reads it before updating it, to know which page
     * is being left.
     */
    public int currentPage = 0;
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so
     * index 0 is never read.
     */
    String[] weekdayNames = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Dividing the screen width by an entry gives the fitted image height used for the pager
     * height and margins.
     */
    private float[] pageRatios;//{width/hight}
    /**
     * onResume reloads only when this is true and the fragment is visible.
     */
    public boolean shouldReload = false;
    /*
    * 来自哪里的属性
    * 1：竖向多个
    * 0或者其他:其他模版
    * **/
    public int fromWhere = 0;
    /**
     * Set after the first page uses padding instead of margins. It changes how onPageSelected
     * applies margins and lets it ignore forward jumps of two or more pages.
     */
    private boolean keepMargin = false;//是否是底部和顶部有空白还有卡片高度之间的保留值。

    /**
     * Maps a page index to the pager height measured for it. 0 means it has not been measured yet;
     * showLayouts seeds every page with 0.
     */
    private LinkedHashMap pageHeights = new LinkedHashMap();

    /**
     * True when the bitmap height is no greater than the computed vertical margin.
     */
    private boolean atBottomEdge = false;//当前图片是否到底了

    /**
     * Shows the base error view and makes a click on it rerun loadLayout with the current key.
     * Nothing is bound once the fragment is being removed or is detached.
     */
    public void bindRetryClick() {
        super.showNetError();
        if (errorView != null && !isRemoving() && !isDetached())
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within the click throttle are dropped, so a double tap does
                    // not start two loads.
                    if (ClickUtils.isFastClick()) return;
                    loadLayout(curLayoutIdAndDate);
                }
            });
    }

    /**
     * A successful list load that leaves a non-empty cached list retries loadLayout with the
     * current key, which reads getCachedPapers again. Otherwise the spinner stops and retry is
     * enabled.
     */
    public void loadPaperList() {
        // The two paths meet again in loadLayout. Success re-checks the repository cache rather
        // than the returned data, and failure ends in the retry view.
        EPaperRepository.getInstance().loadPapers(new DataCallback<EPaperResponse>() {

            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse data) {
                loadLayoutFromPapers(data);
            }

            @Override
            public void onFail(EPaperResponse error) {
                handlePapers(error);
            }


            // Decides from the cached list rather than the response. An empty cache is treated
            // like a failure, which stops the repeated loadLayout → loadPaperList cycle.
            public void loadLayoutFromPapers(EPaperResponse data) {
                EPaperResponse cached = EPaperRepository.getInstance().getCachedPapers();
                if (cached == null || cached.papers == null || cached.papers.isEmpty()) {
                    handlePapers(data);
                    return;
                }
                // The cache now holds at least one paper, so this call gets past the cache check
                // and requests layouts.
                loadLayout(curLayoutIdAndDate);
            }

            public void handlePapers(EPaperResponse error) {
                setLoading(false);
                bindRetryClick();
            }
        }, null);
    }

    /**
     * Reads the first cached paper as the default id. It then overrides id and date from a
     * "paperId:date" key and requests the layouts. Without a cached paper list it fetches the list
     * first and returns.
     */
    public void loadLayout(String idAndDate) {

        // The pager stays hidden until showLayouts has new data, so old pages are not shown during
        // the request.
        viewPager.setVisibility(View.INVISIBLE);
        Logger.debug("loadLayout", "loadLayout" + "-curLayoutIdAndDate:" + idAndDate);
        curLayoutIdAndDate = idAndDate;
        paperId = "0";
        // With null data this only switches the base view back to content (hiding any error view)
        // and returns.
        showLayouts(null);
        EPaperRepository repository = EPaperRepository.getInstance();
        EPaperResponse paperList = repository.getCachedPapers();
        if (paperList != null) {
            List<EPaperResponse.Paper> papers = paperList.papers;
            // The first paper in the cached list is the default when the key holds no id.
            if (papers != null && papers.size() > 0) {
                paperId = papers.get(0).id + "";
            } else {
                setLoading(false);
                // loadPaperList calls loadLayout again once the cache holds papers; the spinner is
                // turned off here because that request shows its own.
                loadPaperList();
                return;
            }
        } else {
            setLoading(false);
            loadPaperList();
            return;
        }
        String date = "";
        // A key with a colon, e.g. "7:abc", gives paperId "7" and date "abc". A key without one
        // keeps the first paper's id and an empty date. Extra colon-separated parts are ignored.
        if (!TextUtils.isEmpty(idAndDate)) {
            String[] idAndDates = idAndDate.split(":");
            if (idAndDates != null && idAndDates.length >= 2) {
                paperId = idAndDates[0];
                date = idAndDates[1];
            }
        }
        // Snapshot of the id used for this request, for building the key inside the callback.
        String finalId = paperId;
        repository.loadLayouts(paperId, date, new DataCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(EPaperLayoutResponse data) {
                onLayoutLoaded(data);
            }

            // Fills the date label with the date and its weekday, then builds the pages; a null
            // response still reaches showLayouts, which returns early.
            public void onLayoutLoaded(EPaperLayoutResponse data) {
                setLoading(false);
                layoutResponse = data;
                if (layoutResponse != null) {
                    if (dateView == null) {
                        dateView = rootView.findViewById(R.id.main_date);
                    }
                    dateView.setText(layoutResponse.date + "   " + getWeekday(layoutResponse.date));
                    if (curLayoutIdAndDate == null)
                        curLayoutIdAndDate = finalId + ":" + layoutResponse.date;
                }
                showLayouts(data);
            }


            @Override
            public void onFail(EPaperLayoutResponse error) {
                onLayoutError(error);
            }

            // A failed layout request stops the spinner and leaves a retry click that repeats the
            // same key.
            public void onLayoutError(EPaperLayoutResponse error) {
                setLoading(false);
                bindRetryClick();
            }
        });

    }

    /**
     * Rebuilds all page views for a layout response. View creation is deferred by 100 ms; only
     * page 0's image is loaded here and the rest load on selection.
     */
    public void showLayouts(EPaperLayoutResponse data) {
        // This runs before the detach check, so even a null or empty response hides the error
        // view.
        super.showContent();
        if (isDetached() || !isAdded()) {
            return;
        }
        if (data == null) return;
        if (data.layouts == null || data.layouts.size() <= 0) return;
        for (int i = 0; i < data.layouts.size(); i++) {
            List<EPaperPerResponse> list = data.layouts.get(i).list;
        }
        // Page state is reset and the arrays are sized to the new page count; they are filled
        // inside the delayed runnable, not here.
        currentPage = 0;
        mapAreas = new MapAreaView[data.layouts.size()];
        pageRatios = new float[data.layouts.size()];

        // Only in the "0" (non-vertical) mode is the old adapter told that data changed before it
        // is replaced below.
        if (pagerAdapter != null && !isDetached() && isAdded() && ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad))) {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setVisibility(View.VISIBLE);
        // Resets the pager to full size with no margins; the first image's callback later sets its
        // real height and margins.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.topMargin = 0;
        linearParams.bottomMargin = 0;

        viewPager.setLayoutParams(linearParams);
        pageHeights.clear();
        // The views, the adapter and the first image load all run 100 ms later on the main thread;
        // the image callback reads viewPager.getMeasuredHeight() for its sizing.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.layouts.size(); i++) {
                    MapAreaView mapAreaView = new MapAreaView(activity, ReaderApplication.getInstace());
                    mapAreaView.pager = viewPager;
                    EPaperLayoutResponse.EpaperLayout layout = data.layouts.get(i);
                    mapAreaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    mapAreaView.setImageDrawable(placeholderDrawable);
                    mapAreaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mapAreas[i] = mapAreaView;
                    mapAreaView.bindPager(viewPager);
                    // The ratio comes from the layout's width and height, parsed through their
                    // string form; e.g. width 1000 and height 1500 give about 0.667.
                    currentRatio = Float.parseFloat("" + layout.width) / Float.parseFloat("" + layout.height);
                    pageRatios[i] = currentRatio;
                    mapAreaView.ratio = currentRatio;
                    mapAreaView.setLayoutData(layout);
                    mapAreaView.setHandler(uiHandler);
                    // 0 marks the page's pager height as not yet measured, so onPageSelected
                    // measures it on first visit.
                    pageHeights.put(i, 0);

                    // Only page 0 gets its image here. Other pages keep the placeholder until
                    // onPageSelected loads them.
                    if (i == 0) {
                        String imageUrl = data.layouts.get(i).picUrl;
                        if (mapAreas == null || mapAreas.length == 0) {
                            return;
                        }
                        if (StringUtils.isEmpty(imageUrl)) {
                            mapAreas[i].setImageDrawable(placeholderDrawable);
                        } else {
                            if (mapAreas[i] != null) {
                                try {
                                    // The decoded drawable is turned into a bitmap in showBitmap
                                    // so its pixel size can drive the layout.
                                    Glide.with(getActivity()).load(imageUrl).placeholder(placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {

                                        protected void showBitmap(Drawable resource, Transition<? super Drawable> transition) {
                                            int width = resource.getIntrinsicWidth();
                                            Bitmap bp = BitmapUtils.drawableToBitmap(resource);
                                            int bitHeight = bp.getHeight();
                                            int bitWidth = bp.getWidth();
                                            int cwidth = readerApp.screenWidth;
                                            int cheight = readerApp.screenHeight;

                                            int height = viewPager.getMeasuredHeight();
                                            float swidth = cwidth;
                                            float sheight = height;
                                            float ratio = pageRatios[0];
                                            if (mapAreas == null || mapAreas.length <= 0 || mapAreas[0] == null) return;

                                            ViewGroup.LayoutParams sparams = mapAreas[0].getLayoutParams();
                                            sparams.height = bitHeight;
                                            mapAreas[0].setLayoutParams(sparams);
                                            // Half of the space left after fitting the image to
                                            // the screen width. E.g. width 1080 with ratio 0.667
                                            // gives an image height of about 1620; a pager height
                                            // of 1920 then gives (1920 − 1620) / 2 = 150. A
                                            // negative result becomes 0.
                                            float marginsize = (sheight - (swidth / pageRatios[0])) / 2;
                                            if (marginsize < 0 ) { marginsize = 0; }
                                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager
                                                    .getLayoutParams();
                                            // The pager height becomes the fitted image height,
                                            // and its layout weight is set to the screen width
                                            // value.
                                            linearParams.height = (int) (swidth / pageRatios[0]);
                                            linearParams.weight = swidth;
                                            if (bitHeight <= marginsize) {//到底了
                                                atBottomEdge =true;
                                            } else {
                                                atBottomEdge = false;
                                            }

                                            // In "0" mode the margin is applied as outer layout
                                            // margins. Otherwise the pager gets inner padding, the
                                            // view is told the margin, and keepMargin is set for
                                            // onPageSelected.
                                            if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                                                linearParams.setMargins(0, (int) marginsize, 0, (int) marginsize);
                                            } else {
                                                viewPager.setPadding(0, (int) marginsize, 0, (int) marginsize);
                                                mapAreas[0].setMarginSize(marginsize);
                                                keepMargin = true;
                                            }
                                            viewPager.setLayoutParams(linearParams);
                                            // Page 0's measured height is stored, so a later visit
                                            // reuses it instead of measuring the resized pager.
                                            pageHeights.put(0, height);
                                            viewPager.setCurrentItem(0);
                                            currentPage = 0;
                                            if(mapAreas[0] !=null){
                                                mapAreas[0].setImageBitmap(bp);
                                            }
                                        }

                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            showBitmap(resource, transition);
                                        }
                                    });
                                    // Gray themes (value 1) grayscale page 0's view right after
                                    // the load request is issued.
                                    if(themeData.themeGray==1){
                                        GrayscaleUtils.applyGrayscale(mapAreas[0]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // The adapter is created only after mapAreas is filled, because getCount and
                // instantiateItem read it directly.
                pagerAdapter = new LayoutPagerAdapter();
                viewPager.setAdapter(pagerAdapter);
                // The pager is given page 0's view, using the same pager-type test as
                // onCreateView.
                if (fromWhere == 1||"1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    ((VerticalViewPager)viewPager).setImageView(mapAreas[0]);

                } else {
                    ((NewsViewPager)viewPager).setImageView(mapAreas[0]);
                }
            }
        }, 100);
    }

    /**
     * A negative position means "next page": it moves to currentPage + 1, or wraps to 0 past the
     * end. E.g. with 4 pages and currentPage 1 it goes to 2. When the current page is the last of
     * a multi-page issue the call does nothing.
     */
    public void scrollToPage(int position) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        if (mapAreas.length - 1 == currentPage && currentPage != 0) return;
        if (position < 0) {
            int right = currentPage + 1;
            if (right < this.pagerAdapter.getCount()) {
                position = currentPage + 1;
            } else {
                position = 0;
            }
        } else if (position > this.pagerAdapter.getCount()) {
            position = this.pagerAdapter.getCount() - 1;
        }

        viewPager.setCurrentItem(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is kept for building MapAreaViews and starting the detail activity.
        activity = getActivity();
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_epaperlayout,
                container, false);
        progressBar = rootView.findViewById(R.id.pro_newslist);
        dateView = rootView.findViewById(R.id.main_date);

        Logger.info("isFromWhere", fromWhere + "");
        // A gray setting of 0 with no theme color becomes 2; only value 1 triggers grayscale in
        // this class.
        if (themeData.themeGray == 0) {
            if (StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
        }
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColorValue));
        placeholderDrawable = activity.getResources().getDrawable(R.drawable.holder_big_11);
        // Vertical mode needs the parent fragment to implement VerticalViewPager.TouchCallback;
        // the cast fails otherwise.
        if (fromWhere == 1) {
            viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewPager_epaperlayout);
            ((VerticalViewPager)viewPager).setTouchCallBackListener((VerticalViewPager.TouchCallback) getParentFragment());
            viewPager.setVisibility(View.VISIBLE);
        } else {
            // Setting "1" also selects the vertical pager and forces fromWhere to 1, so later
            // fromWhere checks take the vertical path too.
            if ("1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewPager_epaperlayout);
                ((VerticalViewPager)viewPager).setTouchCallBackListener((VerticalViewPager.TouchCallback) getParentFragment());
                fromWhere = 1;
            } else {
                // The horizontal pager uses a different view id from the vertical one.
                viewPager = (NewsViewPager) rootView.findViewById(R.id.viewPager_epaperlayout2);

            }
            viewPager.setVisibility(View.VISIBLE);
        }
        // The date label is shown only when isShowEpaperLayoutData is "1".
        if ("1".equals(readerApp.configBean.EpaperSetting.isShowEpaperLayoutData)) {
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
        viewPager.setOnPageChangeListener(new PageChangeListener());
        if (fromWhere == 1) {
            ((VerticalViewPager) viewPager).setCurFragment(this);
        }
        // The handler must exist before the first load, because showLayouts gives it to every page
        // view.
        uiHandler = new LayoutHandler(this);
        // The root asks its parent not to intercept touches and returns false, so the event still
        // reaches child views.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The first layout load happens here unless skipResumeLoad is set.
        reloadIfNeeded();
        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending messages keeps a queued tap from opening an article after the view is
        // gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when visible and shouldReload is set. In "0" mode inside EpapaerActivity it
        // reloads only when the parent EpaperFragment is on page 0; in other activities it reloads
        // unless skipResumeLoad is set. Any other flag value never reloads here.
        if (this.isVisible() && shouldReload) {
            if (ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad.equals("0")) {
                if (activity instanceof EpapaerActivity) {
                    if (getParentFragment() != null && getParentFragment() instanceof EpaperFragment) {
                        int index = ((EpaperFragment) getParentFragment()).getPageIndex();
                        if (index == 0) {
                            loadLayout(curLayoutIdAndDate);
                        }
                    }
                } else {
                    if (!skipResumeLoad) {
                        loadLayout(curLayoutIdAndDate);
                    }
                }
            }
            skipResumeLoad = false;
        }
    }

    /**
     * Handles scrolling and, on selection, loads and sizes the chosen page's image as the first
     * page is handled in showLayouts.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each scroll step tells the parent not to take over the gesture.
            viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(int position) {
            SystemClock.sleep(5);
            // While keepMargin holds, a jump two or more pages forward from a non-first page is
            // ignored entirely, so currentPage keeps its old value. E.g. from page 1 to page 3.
            if ((currentPage != 0 && position-currentPage>=2)&& keepMargin) return;

            // The pager goes back to full size before the new image's callback computes its fitted
            // height and margins.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            viewPager.setLayoutParams(linearParams);
            // This must run before currentPage is updated, since it indexes the page being left.
            if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad) ) {
                // release the image of the page being left
                if (mapAreas.length > currentPage&& mapAreas[currentPage] != null) {
                        mapAreas[currentPage].setImageDrawable(null);
                }
            }
            currentPage = position;
            EPaperLayoutResponse.EpaperLayout layout = null;
            Logger.info("onPageSelected : ", position + "");

            if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
                // Assumes position is within layouts; the layout list and mapAreas come from the
                // same response.
                layout = layoutResponse.layouts.get(position);
            }

            if (layout != null) {
                String imageUrl = layout.picUrl;
                if (mapAreas != null && mapAreas.length > position && mapAreas[position] != null) {

                    if (StringUtils.isEmpty(imageUrl)) {
                        // An empty picture URL sets the placeholder as background rather than
                        // image.
                        mapAreas[position].setBackgroundDrawable(placeholderDrawable);
                    } else {

                        try {
                            Glide.with(getActivity()).asDrawable().load(imageUrl).placeholder(placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {

                                protected void showBitmap(Drawable resource, Transition<? super Drawable> transition) {
                                    try {
                                        int width = resource.getIntrinsicWidth();
                                        Bitmap bp = BitmapUtils.drawableToBitmap(resource);
                                        int bitHeight = bp.getHeight();
                                        int bitWidth = bp.getWidth();
                                        int cwidth = readerApp.screenWidth;
                                        int cheight = readerApp.screenHeight;

                                        // Measured now, but a height stored for this page on an
                                        // earlier visit takes priority.
                                        int height = viewPager.getMeasuredHeight();
                                        float swidth = cwidth;
                                        // reuse the height stored for this page, or store the measured one
                                        if ((Integer) pageHeights.get(position) != 0) {
                                            height = (Integer) pageHeights.get(position);
                                        } else {
                                            pageHeights.put(position, height);
                                        }
                                        float sheight = height;
                                        float ratio = pageRatios[position];

                                        ViewGroup.LayoutParams sparams = mapAreas[position].getLayoutParams();
                                        sparams.height = bitHeight;
                                        mapAreas[position].setLayoutParams(sparams);
                                        // Same centering formula as page 0: half of (stored pager
                                        // height − screen width / page ratio).
                                        float marginsize = (sheight - (swidth / pageRatios[position])) / 2;
                                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager
                                                .getLayoutParams();
                                        linearParams.height = (int) (swidth / pageRatios[position]);
                                        linearParams.weight = swidth;

                                        if (marginsize < 0) { marginsize = 0; }
                                        boolean hasChange = false;
                                        float marginOffset = 1;
                                        // On screens at least 2030 pixels tall, a margin at least
                                        // as large as the bitmap width is capped. The cap is 440
                                        // when half the fitted height is 400 or more, otherwise
                                        // 400, and marginOffset keeps the excess. E.g. margin 1200
                                        // with fitted height 1000 gives cap 440 and offset 760.
                                        if (cheight >= 2030 && Math.ceil(marginsize)>=bitWidth)
                                        {
                                            float limitedMargin = linearParams.height / 2 >= 400 ? 400 + 40 : 400;
                                            marginOffset = marginsize - limitedMargin;
                                            marginsize = limitedMargin;
                                            hasChange = true;
                                        }
                                        // With keepMargin set, margins are applied only in "1"
                                        // mode and keepMargin clears from page 1 onward; otherwise
                                        // margins are always applied. The view gets the capped
                                        // excess as its margin size, or 1 when nothing was capped.
                                        if (bitHeight <= marginsize) { //到底了
                                            atBottomEdge = true;
                                            if (keepMargin) {

                                                if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                                                    linearParams.setMargins(0, (int) marginsize, 0, (int) marginsize);
                                                }
                                                if (position >= 1) {
                                                    keepMargin = false;
                                                }
                                            } else {
                                                linearParams.setMargins(0, (int) marginsize, 0, (int) marginsize);
                                            }
                                            mapAreas[position].setMarginSize(hasChange? marginOffset:1);
                                        } else {
                                            atBottomEdge = false;
                                            // An image taller than the margin repeats page 0's
                                            // choice: layout margins in "0" mode, inner padding
                                            // plus the view's margin size otherwise.
                                            if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                                                linearParams.setMargins(0, (int) marginsize, 0, (int) marginsize);
                                            } else {
                                                viewPager.setPadding(0, (int) marginsize, 0, (int) marginsize);
                                                mapAreas[position].setMarginSize(marginsize);
                                            }
                                        }
                                        viewPager.setLayoutParams(linearParams);
                                        // The pager is rebound before the bitmap is set, so the
                                        // view shows the new image with the current pager.
                                        mapAreas[position].bindPager(viewPager);
                                        mapAreas[position].setImageBitmap(bp);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    showBitmap(resource, transition);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The pager is given the selected view, using the same pager-type test as
                    // onCreateView.
                    if (fromWhere == 1 || "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                        if(mapAreas[position] != null)
                            ((VerticalViewPager)viewPager).setImageView(mapAreas[position]);
                    } else {
                        if(mapAreas[position] != null)
                            ((NewsViewPager)viewPager).setImageView(mapAreas[position]);
                    }

                    // Gray themes re-apply grayscale to each selected page.
                    if(themeData.themeGray==1){
                        GrayscaleUtils.applyGrayscale(mapAreas[position]);
                    }
                    viewPager.setCurrentItem(position);
                }

                Logger.info("imageUrl : ", position + " : " + imageUrl);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep it alive. Message code 2000
     * carries an article id string in obj and opens it; any other code is ignored.
     */
    class LayoutHandler extends Handler {

        private WeakReference<EpaperLayoutFragment> activityRef;

        public LayoutHandler(EpaperLayoutFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EpaperLayoutFragment activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 2000:
                    String articleId = (String) msg.obj;
                    activity.openNewsDetail(articleId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the current page's highlighted areas. It then looks for the first layout whose name
     * matches the current one (ignoring case) and has a non-empty list, and opens the article
     * whose id matches. The search stops after that layout whether or not the id was found.
     */
    public void openNewsDetail(String articleId) {
        if (mapAreas != null && mapAreas.length > currentPage) {
            mapAreas[currentPage].selectedAreas.clear();
            mapAreas[currentPage].invalidate();
        }
        if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > currentPage) {
            EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(currentPage);
            for (EPaperLayoutResponse.EpaperLayout perlayout : layoutResponse.layouts) {
                String tempName = perlayout.name;
                if (tempName.equalsIgnoreCase(layout.name)) {
                    List<EPaperPerResponse> list = perlayout.list;
                    if (list != null && list.size() > 0) {
                        for (EPaperPerResponse per : list) {
                            int id = per.id;
                            String tempid = per.id + "";
                            // Ids are compared in their string form, ignoring case.
                            if (articleId.equalsIgnoreCase(tempid)) {
                                skipResumeLoad = true;
                                Intent intent = new Intent();
                                // The detail screen receives the article id, a fixed column id,
                                // title, URL, version, an empty abstract, the current paperId and
                                // the column.
                                Bundle bundle = new Bundle();
                                bundle.putInt("news_id", per.id);
                                bundle.putInt("column_id", 999999999);
                                bundle.putString("news_title", per.title);
                                bundle.putString("column_url", per.curl);
                                bundle.putString("article_version", per.version);
                                bundle.putString("news_abstract", "");
                                bundle.putString("paperID", this.paperId);
                                bundle.putSerializable("column", column);
                                intent.putExtras(bundle);
                                // The activity is started as a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(getContext(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                                activity.startActivity(intent);
                                skipResumeLoad = false;
                                Logger.info("norLayout", "break2");
                                break;
                            }
                        }
                        Logger.info("norLayout", "break1");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hands out the prebuilt mapAreas views instead of creating views. instantiateItem adds the
     * page's view to the container; destroyItem removes it.
     */
    class LayoutPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // The cast must match the pager type chosen in onCreateView; a mismatch is caught
                // and printed, and the view is still returned.
                if (fromWhere == 1 || "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    ((VerticalViewPager) container).addView(mapAreas[position]);
                } else {
                    ((NewsViewPager) container).addView(mapAreas[position]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return mapAreas[position];
        }

        @Override
        public int getCount() {
            // Depends on mapAreas already being sized for the current response, which showLayouts
            // does before creating the adapter.
            return mapAreas.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                if (mapAreas != null && mapAreas.length > position && mapAreas[position] != null) {
                    container.removeView(mapAreas[position]);
                }
                // After removing a view, the adapter is told its data changed; any exception here
                // is swallowed.
                if (pagerAdapter != null)
                    pagerAdapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page object is the view itself, so identity is the match.
            return view == o;
        }
    }

    /**
     * Uses the same skip flag as onResume and always clears it afterwards.
     */
    public void reloadIfNeeded() {
        if (!skipResumeLoad) {
            loadLayout(curLayoutIdAndDate);
        }
        skipResumeLoad = false;
    }

    /**
     * Expects three numeric parts separated by "-" in year-month-day order; anything else, or a
     * parse error, returns "". Calendar months are 0-based, so a month part of 5 is set as index
     * 4.
     */
    public String getWeekday(String dateStr) {
        try {
            String[] splits = dateStr.split("-");
            if (splits != null && splits.length == 3) {
                int year = Integer.parseInt(splits[0]);
                int month = Integer.parseInt(splits[1]);
                int day = Integer.parseInt(splits[2]);
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, day);
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                return weekdayNames[week];
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Looks up the progress bar lazily, because callbacks can arrive before onCreateView has
     * stored it; with no root view nothing happens.
     */
    public void setLoading(boolean isLoading) {
        if (progressBar == null) {
            if (rootView != null) {
                progressBar = rootView.findViewById(R.id.pro_newslist);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }
}
