/*
 * Shows one e-paper issue as a vertical pager of page images, with one MapAreaView per page.
 * loadLayout reads the cached paper list, fetching it first through loadEpaperData when it is
 * empty. It can filter and reorder that list by selectedPapers, takes the paper and date from
 * layoutKey, and asks EPaperRepository for the page layouts. showLayout builds the views, loads
 * page one and separately fetches the paper's issue dates for the parent EpaperFragment.
 * PageChangeListener loads and sizes each selected page with Glide, and messages reaching
 * PageHandler call openNewsDetail, after which suppressLoad skips one reload.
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
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperLayoutResponse;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperPerResponse;
import com.raltetix.news.yuanherb.digital.epaper.ui.view.MapAreaView;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.PerEpaperResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.VerticalViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.raltetix.news.yuanherb.base.BaseFragment;
import callback.DataCallback;
import callback.EPaperRepository;
import logging.GrayscaleUtils;
import logging.Logger;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import click.ClickUtils;

/**
 * The parent fragment must implement VerticalViewPager.TouchCallback, because onCreateView casts
 * it without a check. Calls to parent-only methods such as setDateText are guarded by an
 * EpaperFragment instance check.
 */
public class EPaperLayoutFragment extends BaseFragment {

    /**
     * Height limit for a page image in pixels. 0 means not yet known; the first image callback
     * fills it from the pager's measured height and later callbacks reuse it.
     */
    public int pageHeight = 0;

    private MaterialProgressBar progressBar;
    private PageHandler pageHandler;
    private EPaperLayoutResponse layoutResponse;
    private Activity activity;
    public ViewPager viewPager;
    /**
     * One pre-built view per layout, indexed like layoutResponse.layouts. The adapter hands these
     * same instances to the pager instead of creating views.
     */
    private MapAreaView[] pageViews;
    /**
     * Width-to-height ratio of each page, filled in showLayout alongside pageViews.
     */
    private float[] pageRatios;
    private float pageRatio;
    private com.raltetix.news.yuanherb.digital.epaper.ui.EPaperLayoutFragment.PageAdapter pageAdapter;
    private OnPageSelectedListener pageListener;
    private Drawable placeholderDrawable;
    /**
     * Key of the form paperId:date. An empty key makes loadLayout fall back to the first cached
     * paper with an empty date.
     */
    public String layoutKey = "";
    private String paperId;
    /**
     * Set when an article is opened, so the next loadIfNeeded or visible onResume skips one
     * reload; both clear it afterwards.
     */
    private boolean suppressLoad = false;
    /**
     * Index of the page treated as current. openNewsDetail uses it, and onPageSelected uses it to
     * read the layout.
     */
    public int currentIndex = 0;
    /**
     * Raw list of NewColumn.showPaperBean. When it is non-empty, it limits and orders the papers
     * loadLayout uses.
     */
    public ArrayList selectedPapers;
    /**
     * When true, the next onPageSelected leaves currentIndex unchanged and resets this flag.
     */
    public boolean ignorePageSelect = false;
    String[] weekdays = {
        "",
        "星期日",
        "星期一",
        "星期二",
        "星期三",
        "星期四",
        "星期五",
        "星期六"
    };
    public String selectedDate;
    public boolean hasLoaded = false;
    private boolean closeShare = false;
    /**
     * Parent page index saved in onPause, so onResume can tell whether the reader moved.
     */
    private int lastPosition = 0;
    /**
     * Layout key saved in onPause; onResume reloads if layoutKey differs from it.
     */
    private String lastLayoutKey = "";
    private boolean sizeAdjusted = false;
    /**
     * Maps page index to height. showLayout sets every page to 0 when building views, and page 0
     * gets the height limit once its image is sized.
     */
    private LinkedHashMap pageHeights = new LinkedHashMap();

    // Loads the pages before and after the given position with a short delay.
    private void preloadNeighbors(final int position) {
        // Example with five layouts: position 0 gives next 1 and no previous, position 2 gives
        // next 3 and previous 1, and position 4 gives previous 3 only. A single-layout paper loads
        // nothing.
        if (layoutResponse != null) {
            int nextIndex = -1;
            int previousIndex = -1;
            if (position == 0) {
                if (1 == layoutResponse.layouts.size()) {
                    nextIndex = -1;
                } else {
                    nextIndex = 1;
                }
            } else if (position + 1 < layoutResponse.layouts.size()) {
                nextIndex = position + 1;
                previousIndex = position - 1;
            } else if (position + 1 == layoutResponse.layouts.size()) {

                previousIndex = position - 1;
            }
            final int finalNextIndex = nextIndex;
            final int finalPreviousIndex = previousIndex;
            // One-element arrays let the delayed Runnable write the chosen URLs, since captured
            // locals must be effectively final.
            final String[] picUrl = {""};
            final String[] previousPicUrl = {""};

            try {
                // By the time the 200 ms delay has passed, the fragment may be detached or the
                // activity finishing, so the Runnable rechecks each of these before touching
                // views. Any exception while posting is printed and swallowed.
                activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!EPaperLayoutFragment.this.isDetached()) {
                            if (EPaperLayoutFragment.this.getContext() != null) {
                                if (EPaperLayoutFragment.this.layoutResponse != null) {
                                    if (EPaperLayoutFragment.this.layoutResponse.layouts != null) {
                                        if (EPaperLayoutFragment.this.activity != null && !EPaperLayoutFragment.this.activity.isFinishing()) {
                                            if (pageViews != null && pageViews.length > 0) {
                                                // Index 0 can never be a next page, so a value above
                                                // 0 means a next page exists.
                                                if (finalNextIndex > 0) {
                                                    picUrl[0] = EPaperLayoutFragment.this.layoutResponse.layouts.get(finalNextIndex).picUrl;
                                                    if (pageViews[finalNextIndex] != null) {
                                                        ((RequestBuilder) ((RequestBuilder) Glide.with(EPaperLayoutFragment.this.getActivity()).load(picUrl[0]).placeholder(placeholderDrawable)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(pageViews[finalNextIndex]);
                                                    }
                                                }

                                                // The previous index is -1 when there is none, so 0
                                                // and up is a real page.
                                                if (finalPreviousIndex >= 0) {
                                                    previousPicUrl[0] = EPaperLayoutFragment.this.layoutResponse.layouts.get(finalPreviousIndex).picUrl;
                                                    ((RequestBuilder) ((RequestBuilder) Glide.with(EPaperLayoutFragment.this.getActivity()).load(previousPicUrl[0]).placeholder(placeholderDrawable)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(pageViews[finalPreviousIndex]);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, 200L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the delayed loaders and openNewsDetail use the activity after
        // this call returns.
        this.activity = this.getActivity();
        this.rootView = (LinearLayout)inflater.inflate(R.layout.fragment_epaperlayout_new, container, false);
        this.progressBar = (MaterialProgressBar)this.rootView.findViewById(R.id.pro_newslist);
        // themeColor comes from the base fragment.
        this.progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        this.placeholderDrawable = this.activity.getResources().getDrawable(R.drawable.holder_big_11);
        // The layout must hold a VerticalViewPager under this id; several later casts rely on it.
        this.viewPager = (VerticalViewPager)this.rootView.findViewById(R.id.viewPager_epaperlayout);
        ((VerticalViewPager)this.viewPager).setTouchCallBackListener((VerticalViewPager.TouchCallback)this.getParentFragment());

        this.viewPager.setVisibility(View.VISIBLE);
        this.viewPager.setOnPageChangeListener(new EPaperLayoutFragment.PageChangeListener());
        ((VerticalViewPager)this.viewPager).setCurFragment(this);
        // Created here so each page view built in showLayout can receive it; onDestroyView clears
        // it again.
        this.pageHandler = new EPaperLayoutFragment.PageHandler(this);

        // Every touch on the root asks its parent not to intercept, so drags stay within this
        // fragment. Returning false leaves the event to the child views.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // With a custom paper selection, the entry under this key is dropped from the base
        // fragment's cache before loading.
        if (this.selectedPapers != null && this.selectedPapers.size() > 0) {
            cache.remove("getEpaperList_response");
        }

        // Starts the first load unless an article was just opened.
        this.loadIfNeeded();

        return this.rootView;
    }

    /**
     * Shows the base network error and tells an EpaperFragment parent the paper is unavailable. It
     * also makes the error view retry loadLayout with the current layoutKey.
     */
    public void showError() {
        super.showNetError();
        if (this.getParentFragment() != null && this.getParentFragment() instanceof EpaperFragment) {
            ((EpaperFragment)this.getParentFragment()).setUnavailable();
        }

        if (errorView != null && !this.isRemoving() && !this.isDetached()) {
            this.errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are ignored, so one retry does not start several loads.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    EPaperLayoutFragment.this.loadLayout(EPaperLayoutFragment.this.layoutKey);
                }
            });
        }

    }

    /**
     * Returns 0 before any layout has been shown.
     */
    public int getPageCount() {
        return this.pageViews == null ? 0 : this.pageViews.length;
    }

    /**
     * Fetches the paper list. On success loadLayout runs again and finds the cached list; on
     * failure, or when no list was cached, the progress bar is hidden and the error is shown.
     */
    public void loadEpaperData() {
        EPaperRepository.getInstance().loadPapers(new DataCallback() {
            @Override
            public void onFail(Object o) {
                handleLoadFailure((EPaperResponse) o);
            }

            public void handleLoadFailure(EPaperResponse response) {
                EPaperLayoutFragment.this.setLoading(false);
                EPaperLayoutFragment.this.showError();
            }

            public void handleLoadSuccess(EPaperResponse response) {
                EPaperResponse cached = EPaperRepository.getInstance().getCachedPapers();
                // The success payload itself is not read; the repository's cached list is what
                // loadLayout uses next. An empty cache is therefore treated as a failure here
                // instead of calling loadLayout, which would start another fetch.
                if (cached == null || cached.papers == null || cached.papers.size() <= 0) {
                    EPaperLayoutFragment.this.setLoading(false);
                    EPaperLayoutFragment.this.showError();
                    return;
                }
                EPaperLayoutFragment.this.loadLayout(EPaperLayoutFragment.this.layoutKey);
            }

            @Override
            public void onStart() {
                // The progress bar stays visible until success or failure hides it.
                EPaperLayoutFragment.this.setLoading(true);
            }

            @Override
            public void onSuccess(Object o) {
                handleLoadSuccess((EPaperResponse) o);
            }
        }, null);
    }

    /**
     * Loads the layouts for the paper and date in layoutKey2, which also becomes layoutKey.
     * Without a cached paper list it fetches the list first and returns; loadEpaperData calls back
     * here on success.
     */
    public void loadLayout(final String layoutKey2) {
        // The pager stays invisible until showLayout has views to show.
        this.viewPager.setVisibility(View.INVISIBLE);
        Logger.debug("loadLayout", "loadLayout-curLayoutIdAndDate:" + layoutKey2);
        this.layoutKey = layoutKey2;
        // Reset so that a key without a paper id falls back to the first paper below.
        this.paperId = "0";

        this.showContent();
        EPaperResponse response = EPaperRepository.getInstance().getCachedPapers();
        if (response == null || response.papers == null || response.papers.size() <= 0) {
            this.setLoading(false);
            this.loadEpaperData();
            return;
        }

        // Example: selected ids 7 and 3 with cached papers 3, 5 and 7. The first pass collects 3
        // and 7 in cache order and stops once both are found, and the second pass reorders them to
        // 7, 3. Selected ids absent from the cache are dropped.
        if (this.selectedPapers != null && this.selectedPapers.size() > 0) {
            List cachedPapersNew = new ArrayList<>();
            for (int j = 0; j < response.papers.size(); j++) {
                EPaperResponse.Paper porewBean = response.papers.get(j);

                for (int i = 0; i < this.selectedPapers.size(); i++) {
                    NewColumn.showPaperBean cachedPapersNewBean = (NewColumn.showPaperBean)this.selectedPapers.get(i);
                    if (porewBean.id.equals(cachedPapersNewBean.id)) {
                        cachedPapersNew.add(porewBean);
                        break;
                    }
                }
                if (cachedPapersNew.size() == this.selectedPapers.size()) {
                    break;
                }
            }

            List cachedPapersOrderNew = new ArrayList<>();
            for (int i = 0; i < this.selectedPapers.size(); i++) {
                NewColumn.showPaperBean cachedPapersNewBean = (NewColumn.showPaperBean)this.selectedPapers.get(i);
                for (int j = 0; j < cachedPapersNew.size(); j++) {
                    if (cachedPapersNewBean.id.equals(((EPaperResponse.Paper) cachedPapersNew.get(j)).id)) {
                        cachedPapersOrderNew.add(cachedPapersNew.get(j));
                    }
                }

            }

            // Only a non-empty match replaces the paper list; with no match, every cached paper is
            // kept.
            if (cachedPapersOrderNew.size() > 0) {
                response.papers = cachedPapersOrderNew;
            }
        }

        // Defaults to the first paper. A key with at least two colon-separated parts overrides the
        // paper id and supplies the date; otherwise the date stays empty.
        this.paperId = "" + response.papers.get(0).id;
        String date = "";
        String[] layoutKeyParts;
        if (!TextUtils.isEmpty(layoutKey2) && (layoutKeyParts = layoutKey2.split(":")) != null && layoutKeyParts.length >= 2) {
            this.paperId = layoutKeyParts[0];
            date = layoutKeyParts[1];
        }

        final String finalLoadPaper = this.paperId;
        // closeShare follows the flag of the paper being loaded: a value of 1 sets it true and
        // ends the search, and any other value sets it false. If no paper matches, the previous
        // value stays.
        for (int i = 0; i < response.papers.size(); i++) {
            if (finalLoadPaper.equals("" + response.papers.get(i).id)) {
                if (response.papers.get(i).closeShare == 1) {
                    this.closeShare = true;
                    break;
                }

                this.closeShare = false;
            }
        }

        EPaperRepository.getInstance().loadLayouts(this.paperId, date, new DataCallback() {
            @Override
            public void onFail(Object o) {
                handleLoadFailure((EPaperLayoutResponse) o);
            }

            public void handleLoadFailure(EPaperLayoutResponse response) {
                EPaperLayoutFragment.this.setLoading(false);
                EPaperLayoutFragment.this.showError();
            }

            public void handleLoadSuccess(EPaperLayoutResponse response) {
                EPaperLayoutFragment.this.setLoading(false);
                EPaperLayoutFragment.this.layoutResponse = response;
                // A null key is rebuilt as paperId:date, using the date from the response.
                if (EPaperLayoutFragment.this.layoutResponse != null && EPaperLayoutFragment.this.layoutKey == null) {
                    EPaperLayoutFragment.this.layoutKey = finalLoadPaper + ":" + EPaperLayoutFragment.this.layoutResponse.date;
                }

                EPaperLayoutFragment.this.showLayout(response);
            }

            @Override
            public void onStart() {
                EPaperLayoutFragment.this.setLoading(true);
            }

            @Override
            public void onSuccess(Object o) {
                handleLoadSuccess((EPaperLayoutResponse) o);
            }
        });
    }

    /**
     * Rebuilds the pages for a layout response. The views are created in a Runnable posted 100 ms
     * later, after the pager is reset to fill its parent. Meanwhile the paper's issue dates are
     * requested for the parent fragment. Nothing happens if the fragment is detached or not added,
     * or if the response has no layouts.
     */
    public void showLayout(final EPaperLayoutResponse response) {
        super.showContent();
        if (!this.isDetached() && this.isAdded()) {
            if (response != null) {
                if (response.layouts != null && response.layouts.size() > 0) {
                    // Starts at the first page. The new array holds nulls until the posted
                    // Runnable fills it, and any existing adapter is told to refresh.
                    this.currentIndex = 0;
                    this.pageViews = new MapAreaView[response.layouts.size()];
                    if (this.pageAdapter != null) {
                        this.pageAdapter.notifyDataSetChanged();
                    }

                    this.pageRatios = new float[response.layouts.size()];
                    this.viewPager.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params2.topMargin = 0;
                    params2.bottomMargin = 0;
                    this.viewPager.setLayoutParams(params2);
                    // Heights are re-seeded per page inside the Runnable.
                    this.pageHeights.clear();
                    this.viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams params1 = EPaperLayoutFragment.this.viewPager.getLayoutParams();
                            params1.width = -1;
                            params1.height = -1;
                            EPaperLayoutFragment.this.viewPager.setLayoutParams(params1);

                            // Each page gets a MapAreaView holding the placeholder, the pager, its
                            // layout data, its aspect ratio and the shared handler.
                            for(int i = 0; i < response.layouts.size(); ++i) {
                                MapAreaView localMapAreaView = new MapAreaView(EPaperLayoutFragment.this.activity, ReaderApplication.getInstace());
                                localMapAreaView.pager = EPaperLayoutFragment.this.viewPager;
                                EPaperLayoutResponse.EpaperLayout layout = response.layouts.get(i);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                localMapAreaView.setLayoutParams(params);
                                localMapAreaView.setImageDrawable(EPaperLayoutFragment.this.placeholderDrawable);
                                localMapAreaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                EPaperLayoutFragment.this.pageViews[i] = localMapAreaView;
                                localMapAreaView.applyFrame(EPaperLayoutFragment.this.viewPager);
                                // Example: a layout 1200 wide and 1800 high gives a ratio of about
                                // 0.667.
                                EPaperLayoutFragment.this.pageRatio = Float.parseFloat("" + layout.width) / Float.parseFloat("" + layout.height);
                                EPaperLayoutFragment.this.pageRatios[i] = EPaperLayoutFragment.this.pageRatio;
                                localMapAreaView.ratio = EPaperLayoutFragment.this.pageRatio;
                                localMapAreaView.bindLayout(layout);
                                localMapAreaView.setHandler(EPaperLayoutFragment.this.pageHandler);
                                EPaperLayoutFragment.this.pageHeights.put(i, 0);
                            }

                            // Only the first page's image is requested here; other pages load when
                            // selected or preloaded as neighbours.
                            String picUrl = response.layouts.get(0).picUrl;
                            if (EPaperLayoutFragment.this.pageViews != null || EPaperLayoutFragment.this.pageViews.length != 0) {
                                EPaperLayoutFragment.this.pageViews[0].setImageDrawable(EPaperLayoutFragment.this.placeholderDrawable);
                                if (!StringUtils.isEmpty(picUrl)) {
                                    if (EPaperLayoutFragment.this.pageViews[0] != null) {
                                        try {
                                            ((RequestBuilder)Glide.with(EPaperLayoutFragment.this.getActivity()).load(picUrl).placeholder(EPaperLayoutFragment.this.placeholderDrawable)).into(new SimpleTarget() {
                                                // Sizes page 0 to the screen width less 24 dp,
                                                // capped by the height limit. It then shows the
                                                // bitmap, selects page 0 and preloads page 1.
                                                public void applyImage(Drawable resource, Transition transition) {
                                                    if (EPaperLayoutFragment.this.getContext() != null && EPaperLayoutFragment.this.viewPager != null) {
                                                        resource.getIntrinsicWidth();
                                                        final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                                        int bitHeght = bitmap.getHeight();
                                                        int bitWith = bitmap.getWidth();
                                                        float sizeRatio = (float)bitWith / bitHeght;
                                                        int iWidth = EPaperLayoutFragment.this.readerApp.screenWidth - DensityUtils.dp2px(EPaperLayoutFragment.this.getContext(), 24.0F);
                                                        // The first image to arrive caches the pager's
                                                        // measured height in pageHeight, and later calls
                                                        // reuse it.
                                                        int maxHeight = EPaperLayoutFragment.this.pageHeight == 0 ? EPaperLayoutFragment.this.pageHeight = EPaperLayoutFragment.this.viewPager.getMeasuredHeight() : EPaperLayoutFragment.this.pageHeight;

                                                        // Example: a 1080 px screen at density 3 gives 1080
                                                        // − 72 = 1008 px of width. A 2000×3000 bitmap has a
                                                        // ratio of about 0.667, so the height would be 1512.
                                                        // With a 1400 px limit the page becomes 1400 high
                                                        // and 933 wide; under the limit it stays 1008 by
                                                        // 1512.
                                                        int iCalcHeight = (int)(iWidth / sizeRatio);
                                                        if (EPaperLayoutFragment.this.pageViews != null && EPaperLayoutFragment.this.pageViews.length > 0 && EPaperLayoutFragment.this.pageViews[0] != null) {
                                                            if (iCalcHeight > maxHeight) {
                                                                int newWidth = (int)((float)maxHeight * sizeRatio);
                                                                ViewGroup.LayoutParams layoutParams = EPaperLayoutFragment.this.pageViews[0].getLayoutParams();
                                                                layoutParams.height = maxHeight;
                                                                layoutParams.width = newWidth;
                                                                EPaperLayoutFragment.this.pageViews[0].setLayoutParams(layoutParams);
                                                                // The pager is given the same size as the page, so
                                                                // it wraps the image.
                                                                LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams)EPaperLayoutFragment.this.viewPager.getLayoutParams();
                                                                pagerParams.height = maxHeight;
                                                                pagerParams.width = newWidth;
                                                                EPaperLayoutFragment.this.sizeAdjusted = true;
                                                                EPaperLayoutFragment.this.viewPager.setLayoutParams(pagerParams);
                                                            } else {
                                                                ViewGroup.LayoutParams layoutParams = EPaperLayoutFragment.this.pageViews[0].getLayoutParams();
                                                                layoutParams.height = iCalcHeight;
                                                                layoutParams.width = iWidth;
                                                                EPaperLayoutFragment.this.pageViews[0].setLayoutParams(layoutParams);
                                                                LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams)EPaperLayoutFragment.this.viewPager.getLayoutParams();
                                                                pagerParams.height = iCalcHeight;
                                                                pagerParams.width = iWidth;
                                                                EPaperLayoutFragment.this.sizeAdjusted = true;
                                                                EPaperLayoutFragment.this.viewPager.setLayoutParams(pagerParams);
                                                            }

                                                            // Records the height limit for page 0 in both
                                                            // branches, not the computed page height.
                                                            EPaperLayoutFragment.this.pageHeights.put(0, maxHeight);
                                                            EPaperLayoutFragment.this.viewPager.setCurrentItem(0);
                                                            if (EPaperLayoutFragment.this.pageViews[0] != null) {
                                                                EPaperLayoutFragment.this.pageViews[0].setImageBitmap(bitmap);
                                                            }

                                                            EPaperLayoutFragment.this.preloadNeighbors(0);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    this.applyImage((Drawable)resource, transition);
                                                }
                                            });
                                            // The grey theme is applied to the first page when
                                            // themeGray is 1.
                                            if (EPaperLayoutFragment.this.themeData.themeGray == 1) {
                                                GrayscaleUtils.setGray(EPaperLayoutFragment.this.pageViews[0]);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else {
                                    EPaperLayoutFragment.this.pageViews[0].setImageDrawable(EPaperLayoutFragment.this.placeholderDrawable);
                                }
                                // The adapter is created only after every page view exists,
                                // because instantiateItem returns entries of pageViews directly.
                                EPaperLayoutFragment.this.pageAdapter = EPaperLayoutFragment.this.new PageAdapter();
                                EPaperLayoutFragment.this.viewPager.setAdapter(EPaperLayoutFragment.this.pageAdapter);

                                ((VerticalViewPager)EPaperLayoutFragment.this.viewPager).setImageView(EPaperLayoutFragment.this.pageViews[0]);
                            }
                        }
                    }, 100L);
                    // The date lookup below needs a key whose first part is numeric; otherwise it
                    // is skipped.
                    if (StringUtils.isEmpty(this.layoutKey)) {
                        return;
                    }

                    final String[] paperInfo = this.layoutKey.split(":");
                    if (paperInfo == null || !StringUtils.isNumeric(paperInfo[0])) {
                        return;
                    }

                    final String curPaperid = paperInfo[0];
                    // Failure and start are ignored; only a non-empty success updates the parent.
                    EPaperRepository.getInstance().loadPaperDates(curPaperid, new DataCallback() {
                        @Override
                        public void onFail(Object o) {
                            handleLoadFailure((PerEpaperResponse) o);
                        }

                        public void handleLoadFailure(PerEpaperResponse response) {
                        }

                        public void handleLoadSuccess(final PerEpaperResponse response) {
                            if (response != null && response.dates != null && response.dates.size() > 0 && EPaperLayoutFragment.this.isAdded() && !EPaperLayoutFragment.this.isDetached()) {
                                final LinkedHashMap paperChanged = new LinkedHashMap();
                                final LinkedHashMap publishTimeMap = new LinkedHashMap();
                                // Dates are handled in dotted form. tDate is the date part of the
                                // key with dashes turned into dots.
                                String tDate = paperInfo.length > 1 ? paperInfo[1].replaceAll("-", ".") : "";
                                // The first entry is taken as the latest date and the last as the
                                // earliest.
                                String maxDate = response.dates.get(0).date.replaceAll("-", ".");
                                String minDate = response.dates.get(response.dates.size() - 1).date.replaceAll("-", ".");

                                for(int i = 0; i < response.dates.size(); ++i) {
                                    String[] dateParts = response.dates.get(i).date.replaceAll("-", ".").split("\\.");
                                    if (dateParts.length == 3) {
                                        // A month or day starting with 0 has its zeros removed, so
                                        // 05 becomes 5. Parts such as 10 keep their form because
                                        // they do not start with 0.
                                        if (dateParts[1].substring(0, 1).equals("0")) {
                                            dateParts[1] = dateParts[1].replace("0", "");
                                        }

                                        if (dateParts[2].substring(0, 1).equals("0")) {
                                            dateParts[2] = dateParts[2].replace("0", "");
                                        }

                                        // paperChanged holds the unpadded dates with a constant
                                        // marker value. publishTimeMap maps the padded dotted date
                                        // to the issue id.
                                        paperChanged.put(dateParts[0] + "." + dateParts[1] + "." + dateParts[2], "fixedFlag");
                                        publishTimeMap.put(response.dates.get(i).date.replaceAll("-", "."), response.dates.get(i).id + "");
                                    }
                                }

                                if (EPaperLayoutFragment.this.getParentFragment() != null && EPaperLayoutFragment.this.getParentFragment() instanceof EpaperFragment) {
                                    String print = "";
                                    // print is the latest date without zero padding, or empty if
                                    // that date does not split into three parts.
                                    String[] maxDateParts = maxDate.split("\\.");
                                    if (maxDateParts.length == 3) {
                                        if (maxDateParts[1].substring(0, 1).equals("0")) {
                                            maxDateParts[1] = maxDateParts[1].replace("0", "");
                                        }

                                        if (maxDateParts[2].substring(0, 1).equals("0")) {
                                            maxDateParts[2] = maxDateParts[2].replace("0", "");
                                        }

                                        print = maxDateParts[0] + "." + maxDateParts[1] + "." + maxDateParts[2];
                                    }

                                    ((EpaperFragment)EPaperLayoutFragment.this.getParentFragment()).setDateText(tDate, EPaperLayoutFragment.this.closeShare);
                                    ((EpaperFragment)EPaperLayoutFragment.this.getParentFragment()).setPaperData(paperChanged, publishTimeMap, minDate, print);
                                }

                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleLoadSuccess((PerEpaperResponse) o);
                        }
                    });
                }

            }
        }
    }

    /**
     * Moves the pager to a page. A negative position means the next page, wrapping to 0 after the
     * last. With allowLastIndex true, nothing happens while on the last page unless it is also the
     * first. Example with four pages and currentIndex 3: position -1 becomes 0 when allowLastIndex
     * is false, and is ignored when true.
     */
    public void movePage(int position, boolean allowLastIndex) {
        if (this.viewPager != null && this.pageAdapter != null) {
            if (allowLastIndex) {
                if (this.pageViews.length - 1 == this.currentIndex && this.currentIndex != 0) {
                    return;
                }
            }

            if (position < 0) {
                if (this.currentIndex + 1 < this.pageAdapter.getCount()) {
                    position = this.currentIndex + 1;
                } else {
                    position = 0;
                }
            } else if (position > this.pageAdapter.getCount()) {
                position = this.pageAdapter.getCount() - 1;
            }

            this.viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are dropped, so a queued page message cannot open an article after the
        // views are gone; onCreateView creates a new handler.
        if (this.pageHandler != null) {
            this.pageHandler.removeCallbacksAndMessages(null);
            this.pageHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the parent's page index and the current key, so onResume can compare them.
        if (this.getParentFragment() != null && this.getParentFragment() instanceof EpaperFragment) {
            this.lastPosition = ((EpaperFragment)this.getParentFragment()).getCurrentPageIndex();
            this.lastLayoutKey = this.layoutKey;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reloads, and only when the vertical-load setting is "0". Inside
        // EpapaerActivity it reloads when the key changed since onPause, or when the parent is now
        // on page 0 after being elsewhere. In other activities it reloads unless an article was
        // just opened, and a visible resume always clears suppressLoad.
        if (this.isVisible()) {
            if (ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad.equals("0")) {
                if (this.activity instanceof EpapaerActivity) {
                    if (this.getParentFragment() != null && this.getParentFragment() instanceof EpaperFragment) {
                        int position = ((EpaperFragment)this.getParentFragment()).getCurrentPageIndex();
                        // A null lastLayoutKey prevents any reload here.
                        if (this.lastLayoutKey != null && (position == 0 && this.lastPosition != position || !this.lastLayoutKey.equals(this.layoutKey))) {
                            this.loadLayout(this.layoutKey);
                        }

                        // Updated even without a reload, so the next resume compares against the
                        // latest position.
                        this.lastPosition = position;
                    }
                } else if (!this.suppressLoad) {
                    this.loadLayout(this.layoutKey);
                }
            }

            this.suppressLoad = false;
        }

    }

    public void setPageSelectedListener(EPaperLayoutFragment.OnPageSelectedListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Reached through PageHandler with an article id. It clears the current page's selected areas
     * and finds the article with that id in the current layout. It then starts the detail activity
     * with the article's id, title, URL and version, plus the paper id and share setting.
     */
    public void openNewsDetail(String newsId) {
        if (this.pageViews != null && this.pageViews.length > this.currentIndex) {
            this.pageViews[this.currentIndex].selectedAreas.clear();
            this.pageViews[this.currentIndex].invalidate();
        }

        // Layouts are matched by id to the current one. The method returns after the first
        // matching layout that has articles, whether or not the id was found there.
        if (this.layoutResponse != null && this.layoutResponse.layouts != null && this.layoutResponse.layouts.size() > this.currentIndex) {
            EPaperLayoutResponse.EpaperLayout currentLayout = this.layoutResponse.layouts.get(this.currentIndex);

            for (EPaperLayoutResponse.EpaperLayout layout : this.layoutResponse.layouts) {
                if (layout.id != currentLayout.id) {
                    continue;
                }

                if (layout.list != null && layout.list.size() > 0) {
                    for (EPaperPerResponse data : layout.list) {
                        if (newsId.equalsIgnoreCase(data.id + "")) {
                            // Set before leaving, so returning to this screen does not reload the
                            // paper.
                            this.suppressLoad = true;
                            Intent createNewsIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("news_id", data.id);
                            bundle.putInt("column_id", 999999999);
                            bundle.putString("news_title", data.title);
                            bundle.putString("column_url", data.curl);
                            bundle.putString("article_version", data.version);
                            bundle.putString("news_abstract", "");
                            bundle.putBoolean("parent_close_share", this.closeShare);
                            bundle.putString("paperID", this.paperId);
                            createNewsIntent.putExtras(bundle);
                            createNewsIntent.setFlags(268435456);
                            createNewsIntent.setClass(this.getContext(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                            this.activity.startActivity(createNewsIntent);
                            Logger.log("norLayout", "break2");
                            break;
                        }
                    }

                    Logger.log("norLayout", "break1");
                    return;
                }
            }
        }
    }

    /**
     * Loads layoutKey unless suppressLoad is set, and always clears the flag, so only one load is
     * skipped.
     */
    public void loadIfNeeded() {
        if (!this.suppressLoad) {
            this.loadLayout(this.layoutKey);
        }

        this.suppressLoad = false;
    }

    /**
     * Can run before the field is set: it looks the bar up in rootView when available, and does
     * nothing when neither exists.
     */
    public void setLoading(boolean loading) {
        if (this.progressBar == null && this.rootView != null) {
            this.progressBar = (MaterialProgressBar)this.rootView.findViewById(R.id.pro_newslist);
        }

        if (this.progressBar != null) {
            this.progressBar.setVisibility(loading ? 0 : 8);
        }

    }

    /**
     * Reacts to page changes. It clears the image of the page being left, then loads, sizes and
     * shows the new one. It also preloads neighbours and notifies the listener and the parent.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Keeps parent views from taking over the drag while the pager scrolls.
            EPaperLayoutFragment.this.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(final int newPosition) {
            // Blocks the calling thread for 5 ms before handling the change.
            SystemClock.sleep(5L);
            // The pager is reset to fill its parent before the new page's image gives it a fitted
            // size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            EPaperLayoutFragment.this.viewPager.setLayoutParams(params);
            // currentIndex still names the page being left at this point, so that page's drawable
            // is cleared.
            if (pageViews.length > currentIndex && pageViews[currentIndex] != null) {
                pageViews[currentIndex].setImageDrawable(null);
            }

            if (EPaperLayoutFragment.this.ignorePageSelect) {
                EPaperLayoutFragment.this.ignorePageSelect = false;
            } else {
                EPaperLayoutFragment.this.currentIndex = newPosition;
            }

            Logger.log("onPageSelected : ", "" + newPosition);
            EPaperLayoutResponse.EpaperLayout curLayout = null;
            // The layout is looked up by currentIndex, which differs from newPosition when
            // ignorePageSelect was set.
            if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
                curLayout = layoutResponse.layouts.get(EPaperLayoutFragment.this.currentIndex);
            }

            if (curLayout != null) {
                final String picUrl = curLayout.picUrl;
                if (pageViews != null && pageViews.length > newPosition && pageViews[newPosition] != null) {
                    if (StringUtils.isEmpty(picUrl)) {
                        pageViews[newPosition].setBackgroundDrawable(placeholderDrawable);
                    } else {
                        try {
                            ((RequestBuilder)((RequestBuilder)Glide.with(EPaperLayoutFragment.this.getActivity()).asDrawable().load(picUrl).placeholder(EPaperLayoutFragment.this.placeholderDrawable)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget() {

                                // Uses the same sizing as page 0 in showLayout: screen width less
                                // 24 dp and height capped by pageHeight. The pager is resized to
                                // match and the page frame is reapplied.
                                public void applyImage(Drawable resource, Transition transition) {
                                    try {
                                        final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                        int bitHeght = bitmap.getHeight();
                                        int bitWidth = bitmap.getWidth();

                                        int width = EPaperLayoutFragment.this.readerApp.screenWidth - DensityUtils.dp2px(EPaperLayoutFragment.this.getActivity(), 24.0F);
                                        int maxHeight = EPaperLayoutFragment.this.pageHeight == 0 ? EPaperLayoutFragment.this.pageHeight = EPaperLayoutFragment.this.viewPager.getMeasuredHeight() : EPaperLayoutFragment.this.pageHeight;
                                        float sizeRatio = (float)bitWidth / bitHeght;
                                        int iCalcHeight = (int)((float)width / sizeRatio);
                                        if (iCalcHeight > maxHeight) {
                                            int newWidth = (int)((float)maxHeight * sizeRatio);
                                            ViewGroup.LayoutParams layoutParams = EPaperLayoutFragment.this.pageViews[newPosition].getLayoutParams();
                                            layoutParams.height = maxHeight;
                                            layoutParams.width = newWidth;
                                            EPaperLayoutFragment.this.pageViews[newPosition].setLayoutParams(layoutParams);
                                            LinearLayout.LayoutParams vLayoutParams = (LinearLayout.LayoutParams)EPaperLayoutFragment.this.viewPager.getLayoutParams();
                                            vLayoutParams.height = maxHeight;
                                            vLayoutParams.width = newWidth;
                                            EPaperLayoutFragment.this.viewPager.setLayoutParams(vLayoutParams);

                                            EPaperLayoutFragment.this.pageViews[newPosition].applyFrame(EPaperLayoutFragment.this.viewPager);
                                        } else {
                                            ViewGroup.LayoutParams layoutParams = EPaperLayoutFragment.this.pageViews[newPosition].getLayoutParams();
                                            layoutParams.height = iCalcHeight;
                                            layoutParams.width = width;
                                            EPaperLayoutFragment.this.pageViews[newPosition].setLayoutParams(layoutParams);
                                            LinearLayout.LayoutParams vLayoutParams = (LinearLayout.LayoutParams)EPaperLayoutFragment.this.viewPager.getLayoutParams();
                                            vLayoutParams.height = iCalcHeight;
                                            vLayoutParams.width = width;
                                            EPaperLayoutFragment.this.viewPager.setLayoutParams(vLayoutParams);

                                            EPaperLayoutFragment.this.pageViews[newPosition].applyFrame(EPaperLayoutFragment.this.viewPager);
                                        }

                                        EPaperLayoutFragment.this.pageViews[newPosition].setImageBitmap(bitmap);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }


                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    this.applyImage((Drawable)resource, transition);
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Tells the pager which view is now shown.
                    if (EPaperLayoutFragment.this.pageViews[newPosition] != null) {
                        ((VerticalViewPager)EPaperLayoutFragment.this.viewPager).setImageView(EPaperLayoutFragment.this.pageViews[newPosition]);
                    }

                    if (EPaperLayoutFragment.this.themeData.themeGray == 1) {
                        GrayscaleUtils.setGray(EPaperLayoutFragment.this.pageViews[newPosition]);
                    }

                    // Puts the pager on the new position before neighbours at newPosition ± 1 load
                    // after 200 ms.
                    EPaperLayoutFragment.this.viewPager.setCurrentItem(newPosition);
                    EPaperLayoutFragment.this.preloadNeighbors(newPosition);
                }

                Logger.log("imageUrl : ", newPosition + " : " + picUrl);
                // Called only when a layout exists for currentIndex.
                if (EPaperLayoutFragment.this.pageListener != null) {
                    EPaperLayoutFragment.this.pageListener.onPageSelected(newPosition);
                }

                // The parent receives the position and the page count for its bottom hint.
                if (EPaperLayoutFragment.this.getParentFragment() != null && EPaperLayoutFragment.this.getParentFragment() instanceof EpaperFragment) {
                    ((EpaperFragment)EPaperLayoutFragment.this.getParentFragment()).updateBottomHint(newPosition, EPaperLayoutFragment.this.pageViews.length);
                }

            }
        }
    }

    /**
     * Serves the pre-built pageViews. Each page view is its own key object, so isViewFromObject
     * compares identity.
     */
    class PageAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // pageViews must be non-null whenever this adapter is attached.
            return EPaperLayoutFragment.this.pageViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Errors from adding, such as a view that still has a parent, are printed, and the
            // view is still returned.
            try {
                ((VerticalViewPager)container).addView(EPaperLayoutFragment.this.pageViews[position]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return EPaperLayoutFragment.this.pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view if present and requests a refresh; any exception is
            // swallowed silently.
            try {
                if (EPaperLayoutFragment.this.pageViews != null && EPaperLayoutFragment.this.pageViews.length > position && EPaperLayoutFragment.this.pageViews[position] != null) {
                    container.removeView(EPaperLayoutFragment.this.pageViews[position]);
                }

                if (EPaperLayoutFragment.this.pageAdapter != null) {
                    EPaperLayoutFragment.this.pageAdapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Receives each newly selected position after onPageSelected has handled it, when a layout
     * exists for it.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Its handleMessage runs on the thread that created it, which is onCreateView's thread; each
     * page view receives it through setHandler.
     */
    static class PageHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the fragment in memory; a cleared reference
         * makes the message a no-op.
         */
        private WeakReference fragmentRef;

        public PageHandler(EPaperLayoutFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EPaperLayoutFragment page = (EPaperLayoutFragment)this.fragmentRef.get();
            // Only messages whose what is 2000 are acted on, and their obj must be the article id
            // as a String.
            if (page != null && msg.what == 2000) {
                page.openNewsDetail((String)msg.obj);
            }

        }
    }
}
