/*
 * Shows a horizontal pager of article cards, with a row of line-shaped page indicators under it.
 * The full constructor stores the style, the articles, items per page and the page limit, inflates
 * the layout into this view and builds the indicators. setArticles then picks one of two pager
 * adapters and rebuilds the indicators. In two-per-page mode either adapter calls groupIntoPages,
 * which can lower pageCount to 1 and turn sliding off. Page changes reach onPageSelected, which
 * moves the highlight from currentDot to the new page. Card content is bound through specialList,
 * and taps go to the registered OnItemClickListener.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.widget.RollViewPager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import rollviewpager.LoopPagerAdapter;

/**
 * Registers itself as the page-change listener of its own pager, so indicator updates come from
 * the pager rather than from callers.
 */
public class GlobalRecBannerView extends LinearLayout implements ViewPager.OnPageChangeListener
{
    LayoutInflater inflater;
    /**
     * Set to this view in initViews and used as the root the banner layout is inflated into.
     */
    private GlobalRecBannerView thisView = null;
    private Context context = null;
    /**
     * Filled by casting the constructor's context, so the full constructor needs an Activity
     * context or the cast throws ClassCastException.
     */
    public Activity activity = null;

    /**
     * inflate with a non-null root attaches the layout to that root and returns the root, so this
     * ends up referring to this view itself.
     */
    private View header;

    /**
     * 图片轮播 例如：☉ ☉ ☉ ☉ ☉
     */
    private ArrayList dotViews = null;
    /**
     * Looked up by id in initDotsLayout; createDots needs it to be set first.
     */
    private LinearLayout dotsLayout;
    /**
     * Index of the indicator currently drawn as focused; setArticles resets it to 0 and
     * onPageSelected updates it.
     */
    private int currentDot = 0;
    private int dotColor = 0;

    /**
     * Only one of these two adapters is attached to the pager at a time, depending on styleType
     * and itemsPerPage in setArticles.
     */
    private Type234PagerAdapter type234Adapter;
    private Type1PagerAdapter type1Adapter;

    public RollPagerView pager;
    /**
     * Read once in initViews; onMeasure and both adapters derive card widths from it.
     */
    private int screenWidth;
    /**
     * Half of the screen width less 43dp, recomputed in onMeasure; the two-per-page layouts read
     * the last computed value.
     */
    private int itemWidth;
    /**
     * Upper limit on pages; groupIntoPages may reduce it to 1, and onPageSelected uses it as a
     * modulus.
     */
    private int pageCount = 0;
    /**
     * A value of 2 groups articles into pairs per page; any other value shows one article per
     * page.
     */
    private  int itemsPerPage = 0;

    public interface OnItemClickListener
    {
        void onItemClick(AudioArticleBean articleBean);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Width-to-height ratio for style "1" cards, e.g. a 475px wide card gets 475 / 0.92 = 516px of
     * height.
     */
    private
    double squareRatio = 0.92;
    /**
     * Width-to-height ratio for other styles, e.g. 475 / 1.78 = 266px of height.
     */
    private
    double wideRatio = 1.78;
    /**
     * Binds an article into a card's views: bindPlainItem for the style "1" layout,
     * bindSpecialItem for the other.
     */
    private SingleSpecialHorizotalList specialList;
    /**
     * "1" selects the square layout and its adapter; any other value uses the wide layout.
     */
    private String styleType;

    /**
     * Rebuilds the indicator row from scratch: one view per shown page, with the first one wide
     * (15dp) and every other one as wide as the articleLeftRightMargin dimension, all 2.5dp tall.
     */
    private void createDots()
    {
        if (dotsLayout != null)
            dotsLayout.removeAllViews();
        // Indicators are centred horizontally under the pager.
        dotsLayout.setGravity(Gravity.CENTER);

        if (dotViews != null)
            dotViews.clear();
        int dotLength = DensityUtils.dpToPx(context, 5);
        int dotHDP = DensityUtils.dpToPx(context, 2.5f);
        int dotWEmphasisDP = DensityUtils.dpToPx(context,15);
        int  dotWNormalDP = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(dotLength, dotLength);
        // Dot i stands for page i; dotViews keeps the same order so onPageSelected can index it by
        // page number. pageCount and articles must already be set, because they fix the number of dots.
        for (int i = 0; i < shownPageCount(); i++)
        {
            View view = new View(context);
            LinearLayout.LayoutParams viewParams = null;
            // Page 0 starts out highlighted, which matches currentDot; setArticles resets
            // currentDot to 0 before calling this.
            if (i == 0) {
                GradientDrawable normal = new GradientDrawable();
                normal.setColor(dotColor);
                normal.setCornerRadius(15);
                viewParams = new LinearLayout.LayoutParams(dotWEmphasisDP, dotHDP);
                view.setBackgroundResource(R.drawable.focused_black_line);;
            } else {
                GradientDrawable normal = new GradientDrawable();
                normal.setCornerRadius(15);
                normal.setStroke(4,0x00000000);
                normal.setColor(dotColor);
                viewParams = new LinearLayout.LayoutParams(dotWNormalDP, dotHDP);
                view.setBackgroundResource(R.drawable.normal_gray_line);
            }
            // These margins are raw pixels, not dp, and onPageSelected uses the same values so
            // indicators don't jump when swapped.
            viewParams.setMargins(6, 4, 6, 4);
            dotsLayout.addView(view, viewParams);
            dotViews.add(view);
        }

        dotsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns how many pages will actually show: the smaller of pageCount and the pages the
     * articles fill, using ceiling division in two-per-page mode. Example: 5 articles at 2 per
     * page give (5 + 1) / 2 = 3; with pageCount 4 the result is 3. This matches getCount of both
     * adapters.
     */
    private int shownPageCount()
    {
        // Before any articles are known, the page limit alone decides the count.
        if (articles == null)
            return pageCount;
        int pages = itemsPerPage == 2 ? (articles.size() + 1) / 2 : articles.size();
        return Math.min(pageCount, pages);
    }

    /**
     * Calls only the superclass, so pager, header and dotViews stay null; setArticles and
     * onPageSelected rely on the full constructor.
     */
    public  GlobalRecBannerView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }
    public  GlobalRecBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Main constructor. The fields must be stored before initViews, which reads pageCount to
     * decide sliding, and initDotsLayout must follow initViews because it searches the inflated
     * header.
     */
    public  GlobalRecBannerView(
                                SingleSpecialHorizotalList specialList,
                                String styleType,
                                Context context,List article,
                                int itemsPerPage,
                                int pageCount)
    {
        super(context);
        this.specialList = specialList;
        this.styleType = styleType;
        this.articles = article;
        this.pageCount = pageCount;
        this.itemsPerPage = itemsPerPage;
        initViews(context);
        initDotsLayout();
    }

    /**
     * Creates the indicator list, finds the indicator row, sets its bottom margin to zero and
     * draws the first set of indicators. The cast requires the row's parent to give margin-capable
     * layout params.
     */
    private void initDotsLayout()
    {
        dotViews = new ArrayList();
        dotsLayout = (LinearLayout) header
                .findViewById(R.id.header_ll_dots);
        MarginLayoutParams params = (MarginLayoutParams) dotsLayout.getLayoutParams();
        params.bottomMargin = 0;
        dotsLayout.setLayoutParams(params);
        createDots();
    }

    /**
     * Inflates the banner, wires the pager's listener and sets its scrolling behaviour; it has to
     * run before anything touches pager or header.
     */
    private void initViews(Context context)
    {
        thisView = GlobalRecBannerView.this;
        this.context = context;
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.life_banner_view, thisView);
        pager = (RollPagerView)header
                .findViewById(R.id.viewpager);
        pager.setVisibility(VISIBLE);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // This link is what makes onPageSelected move the indicator highlight.
        pager.getViewPager().addOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive, so a neighbour is ready when the
        // user swipes.
        pager.getViewPager().setOffscreenPageLimit(1);

        // The later setPlayDelay call overrides this one, so the delay that applies comes from the
        // application's banner configuration.
        pager.setPlayDelay(0);
        pager.getViewPager().setOverScrollMode(OVER_SCROLL_NEVER);
        pager.setPlayDelay(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime);
        // Swiping is enabled only when more than one page is allowed.
        pager.setSlide(pageCount > 1);
    }

    /**
     * Shared with shownPageCount, which uses the list size to limit the indicator count.
     */
    List articles;
    /**
     * Replaces the data: builds a fresh adapter over the list, attaches it, then rebuilds the
     * indicators. The adapter is created before createDots because grouping in its constructor can
     * lower pageCount, which shownPageCount then reads.
     */
    public void setArticles(List articles)
    {
        this.articles = articles;
        if(itemsPerPage == 2 || itemsPerPage == 1)
        {
            // Case-insensitive here, while onMeasure compares with equals, so a style of "1"
            // matches both but another casing would not.
            if("1".equalsIgnoreCase(styleType))
            {
                type1Adapter = new Type1PagerAdapter(pager,this.articles);
                pager.setAdapter(type1Adapter);
            }
            else
            {
                type234Adapter = new Type234PagerAdapter(pager,this.articles);
                pager.setAdapter(type234Adapter);
            }

        }
        else
        {
            type234Adapter = new Type234PagerAdapter(pager,this.articles);
            pager.setAdapter(type234Adapter);
        }
        pager.setVisibility(VISIBLE);
        // createDots marks indicator 0 as focused, so currentDot must agree or the next page
        // change would unfocus the wrong indicator.
        currentDot = 0;
        createDots();
        // Sets indicator 0 to the focused background and the others to the gray one, the same
        // state createDots produced.
        for (int i = 0; i < dotViews.size(); i++)
        {
            if (i == 0) {
                GradientDrawable dots = new GradientDrawable();
                dots.setColor(dotColor);
                dots.setCornerRadius(15);
                ((View) dotViews.get(0)).setBackgroundResource(R.drawable.focused_black_line);
            } else {
                try {
                    GradientDrawable dots = new GradientDrawable();
                    dots.setColor(dotColor);
                    dots.setCornerRadius(15);
                    dots.setStroke(4,0x00000000);
                    ((View) dotViews.get(i)).setBackgroundResource(R.drawable.normal_gray_line);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Takes the width from the parent but sets its own height from the card size, ignoring the
     * height spec. Example: screen 1080px at density 3 gives itemWidth (1080 - 129) / 2 = 475;
     * style "1" gives 475 / 0.92 + 54 = 570px, and the wide style gives 475 / 1.78 + 42 = 308px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        String mode = MeasureSpec.toString(widthMeasureSpec);
        String sizeH = MeasureSpec.toString(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        double ratio = wideRatio;
        if("1".equals(styleType))
        {
            ratio = squareRatio;
        }
        // Two cards share the screen width after 43dp of padding and gap are removed; the adapters
        // size cards from this same value.
        itemWidth = (screenWidth - DensityUtils.dpToPx(context,43)) / 2;
        int width = itemWidth;
        // The extra 18dp or 14dp is added on top of the card height, a larger amount for the
        // square style.
        int height = (int)(width/ratio + DensityUtils.dpToPx(context,("1".equals(styleType))?18:14));
        sizeHeight = height;
        setMeasuredDimension(sizeWidth, sizeHeight);

// first : Make the children as large as possible for the parent's slop.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY);
        // Children get exactly the computed size, so the pager fills the banner.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY);
        measureChildren(childWidthSpec, childHeightSpec);
    }

    /**
     * Required by the listener interface; scroll progress does not affect the indicators.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Required by the listener interface; scroll state is not tracked.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * 根据所滑动到的页面去判断需不需要改变黑点的位置<br/>
     */
    @Override
    public void onPageSelected(int number)
    {
            // With looping disabled the position is already below the page count; the modulus
            // keeps indexing within pageCount, e.g. position 4 with pageCount 3 maps to 1.
            number = number % pageCount;
            GradientDrawable dots = new GradientDrawable();
            dots.setCornerRadius(15);
            GradientDrawable nok = new GradientDrawable();
            dots.setColor(dotColor);
            nok.setColor(dotColor);
            /// 设置圆角的半径
            nok.setCornerRadius(15);
            nok.setStroke(4,0x00000000);
            int dotHPX = DensityUtils.dpToPx(context,2.5f);
            int dotWEmphasisPX = DensityUtils.dpToPx(context,15);
            // The same width createDots uses for unfocused indicators, so a swapped indicator
            // keeps its size.
            int  dotWNormalPX = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
            android.widget.LinearLayout.LayoutParams focused = new android.widget.LinearLayout.LayoutParams(
                    dotWEmphasisPX, dotHPX);
            android.widget.LinearLayout.LayoutParams unfocused = new android.widget.LinearLayout.LayoutParams(
                    dotWNormalPX, dotHPX);
            focused.setMargins(6,4,6, 4);
            unfocused.setMargins(6,4,6, 4);
            ((View) dotViews.get(number)).setLayoutParams(focused);
            ((View) dotViews.get(currentDot)).setLayoutParams(unfocused);
            ((View) dotViews.get(number)).setBackgroundResource(R.drawable.focused_black_line);
            ((View) dotViews.get(currentDot)).setBackgroundResource(R.drawable.normal_gray_line);
            // Remembered so the next page change can unfocus this indicator.
            currentDot = number;
    }
    /**
     * The listener is read at tap time, so it can be set after the adapter exists; while it is
     * null, taps do nothing.
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Splits the articles into consecutive lists of itemsPerPage, making at most pageCount lists
     * and skipping empty ones. Example: 5 articles, 2 per page, pageCount 4 give [a0,a1], [a2,a3],
     * [a4]; with pageCount 2 only the first four articles are used.
     */
    private void groupIntoPages(List result,List __articles)
    {
        result.clear();
        int k = 0;
        for (int i = 0; i < pageCount; i++) {

            ArrayList list = new ArrayList<AudioArticleBean>();
            // Stops a page early when the articles run out, so the last page may hold fewer items.
            for (int j = 0; j < itemsPerPage && k < __articles.size(); ) {
                list.add(__articles.get(k));
                k++;
                j++;
            }
            if (list.size() > 0) {

                result.add(list);
            }
        }

        // With at most one page this sets the shared pageCount to 1 and stops swiping, so later
        // calls to shownPageCount and onPageSelected also see one page.
        if (result.size() <= 1 && pageCount != 1) {
            pageCount = 1;

            pager.setSlide(false);
        }

    }

    /**
     * Adapter for the square style: each page is either one full-width card or two square cards
     * side by side, with looping turned off.
     */
    private class Type1PagerAdapter extends LoopPagerAdapter {

        /**
         * Shadows the outer articles field; positions index this list in single mode.
         */
        List articles = new ArrayList();

        private List groupedArticles = new ArrayList();

        public Type1PagerAdapter(RollPagerView viewPager,List articles) {
            super(viewPager);
            this.articles = articles;
            // Only two-per-page mode groups; in single mode positions map straight onto articles.
            if(itemsPerPage == 2)
            {
                groupIntoPages(groupedArticles,articles);
            }
        }

        /**
         * In single-card mode the page count is the smaller of pageCount and the number of
         * articles; in two-per-page mode it is the number of grouped pages. Example:
         * pageCount 3 with 2 articles gives 2 pages.
         */
        @Override
        public int getCount() {


            return itemsPerPage == 2 ? groupedArticles.size() : (pageCount < articles.size()?pageCount:articles.size());
        }

        @Override
        protected boolean isLoopEnabled() {
            // Without looping the pager's positions stay inside getCount, which is what lets
            // getView index the lists directly.
            return false;
        }
        /**
         * Inflates a fresh page for the position and binds one or two articles into it through
         * specialList.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.global_banner_type1_layout,
                            container, false);

            GlobalRecBannerView.Type1Holder holder;

            if (view.getTag() == null) {
                holder = new GlobalRecBannerView.Type1Holder(view);
                view.setTag(holder);

            } else {
                holder = (GlobalRecBannerView.Type1Holder) view.getTag();
            }
            // In dark mode both card slots get the dark rounded background; otherwise they keep
            // the layout's own.
            if(ReaderApplication.getInstace().isDarkMode)
            {
                holder.specialLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                holder.specialLayout2.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
            }
            if(itemsPerPage == 2)
            {
                holder.spliteLayout.setVisibility(VISIBLE);
                holder.specialLayout2.setVisibility(VISIBLE);
                int k  = position;

                // In this mode the position picks a grouped page of one or two articles.
                ArrayList arr = (ArrayList)(groupedArticles.get(k));
                if(arr.size() > 0 && arr.get(0) != null)
                {
                    final AudioArticleBean adapter = (AudioArticleBean) arr.get(0);
                    final GlobalRecBannerView.Type1Holder holder1 =holder;
                    holder.specialLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener != null)
                            {
                                // Only when a listener is set is the tapped card's title changed
                                // to dark gray and the article passed on.
                                holder1.titleText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                                onItemClickListener.onItemClick(adapter);
                            }
                        }
                    });
                    specialList.bindPlainItem(
                            adapter,
                            holder.centerIcon,
                            holder.titleText,
                            holder.timeText,
                            holder.readNumText,
                            holder.specialImage);
                }
                // The first card is itemWidth wide and as tall as squareRatio dictates, e.g. 475 ×
                // 516px.
                ViewGroup.LayoutParams  params = holder.specialLayout.getLayoutParams();
                params.width = itemWidth;
                params.height = (int) (itemWidth / squareRatio);
                holder.specialLayout.setLayoutParams(params);

                // The second slot is filled only when the page holds two articles.
                if((1  < arr.size()) && arr.get(1) != null)
                {
                    holder.specialLayout2.setVisibility(VISIBLE);
                    final   AudioArticleBean adapter2 = (AudioArticleBean) arr.get(1);
                    final GlobalRecBannerView.Type1Holder holder2 =holder;
                    holder.specialLayout2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener != null)
                            {
                                holder2.titleText2.setTextColor(context.getResources().getColor(R.color.dark_gray));
                                onItemClickListener.onItemClick(adapter2);
                            }
                        }
                    });
                    specialList.bindPlainItem(
                            adapter2,
                            holder.centerIcon2,
                            holder.titleText2,
                            holder.timeText2,
                            holder.readNumText2,
                            holder.specialImage2);
                }
                else
                {
                    // INVISIBLE keeps the slot's space, so a lone card on the last page stays on
                    // the left at the same size.
                    holder.specialLayout2.setVisibility(INVISIBLE);
                }
                // The second slot is sized even when empty so every page keeps the same width.
                params = holder.specialLayout2.getLayoutParams();
                params.width = itemWidth;
                params.height = (int) (itemWidth / squareRatio);
                holder.specialLayout2.setLayoutParams(params);
                // 14dp horizontal padding matches the 43dp subtracted when card widths are
                // computed.
                view.setPadding(DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0),DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0));
            }
            else
            {
                // Single mode hides the divider and second slot entirely, and the position indexes
                // articles directly.
                holder.spliteLayout.setVisibility(GONE);
                holder.specialLayout2.setVisibility(GONE);
                final AudioArticleBean adapter = (AudioArticleBean) articles.get(position);
                specialList.bindPlainItem(
                        adapter,
                        holder.centerIcon,
                        holder.titleText,
                        holder.timeText,
                        holder.readNumText,
                        holder.specialImage);

                // One card spans the screen less 43dp and is a quarter as tall, e.g. 1080 - 129 =
                // 951 wide and 237 tall.
                int width = screenWidth - DensityUtils.dpToPx(context, 43);
                int height = width / 4;
                ViewGroup.LayoutParams params = holder.specialLayout.getLayoutParams();
                params.width = width;
                params.height = height;
                holder.specialLayout.setLayoutParams(params);
                view.setPadding(DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0),DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0));
                final GlobalRecBannerView.Type1Holder holder1 =holder;
                // the second layout is hidden here, so the click goes on the first one
                holder.specialLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null)
                        {
                            holder1.titleText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                            onItemClickListener.onItemClick(adapter);
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * Holds the views of the square layout; fields ending in 2 belong to the second card slot.
     */
    static class Type1Holder {
        View spliteLayout;
        ImageView specialImage;
        ImageView specialImage2;

        ImageView centerIcon;
        ImageView centerIcon2;

        LinearLayout specialLayout;
        LinearLayout specialLayout2;

        TextView titleText;
        TextView titleText2;
        TextView timeText;
        TextView timeText2;
        TextView readNumText;
        TextView readNumText2;


        Type1Holder(View view) {


            spliteLayout = view.findViewById(R.id.splite_layout);

            centerIcon = (ImageView) view
                    .findViewById(R.id.center_icon);
            centerIcon2 = (ImageView) view
                    .findViewById(R.id.center_icon2);
            specialImage = (ImageView) view
                    .findViewById(R.id.special_col_item_iv);
            specialImage2 = (ImageView) view
                    .findViewById(R.id.special_col_item_iv2);
            specialLayout = (LinearLayout) view
                    .findViewById(R.id.special_col_item_lay);
            specialLayout2 = (LinearLayout) view
                    .findViewById(R.id.special_col_item_lay2);
            titleText = (TextView) view
                    .findViewById(R.id.special_col_item_name_title);
            titleText2 = (TextView) view
                    .findViewById(R.id.special_col_item_name_title2);
            timeText = (TextView) view
                    .findViewById(R.id.special_col_item_des_time);
            timeText2 = (TextView) view
                    .findViewById(R.id.special_col_item_des_time2);
            readNumText = (TextView) view
                    .findViewById(R.id.special_col_item_des_readnum);
            readNumText2 = (TextView) view
                    .findViewById(R.id.special_col_item_des_readnum2);

        }
    }
    /**
     * Adapter for the wide style: it pages the same way as Type1PagerAdapter but binds with
     * bindSpecialItem, sizes cards by wideRatio and doesn't recolor titles on tap.
     */
    private class Type234PagerAdapter extends LoopPagerAdapter {

        List articles = new ArrayList();
        private int selectedIndex ;
        private List groupedArticles = new ArrayList();

        public Type234PagerAdapter(RollPagerView viewPager,List articles) {
            super(viewPager);
            this.articles = articles;
            selectedIndex = 0;
            if(itemsPerPage == 2)
            {
                groupIntoPages(groupedArticles,articles);
            }
        }

        @Override
        public int getCount() {

            // Two-per-page mode counts grouped pages; single mode takes the smaller of pageCount
            // and the article count, e.g. pageCount 5 with 3 articles gives 3.
            return itemsPerPage == 2 ? groupedArticles.size() : (pageCount < articles.size()?pageCount:articles.size());
        }

        @Override
        protected boolean isLoopEnabled() {
            return false;
        }
        @Override
        public View getView(ViewGroup container, int position) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.global_banner_type234_layout,
                            container, false);

            GlobalRecBannerView.Type234Holder holder;

            if (view.getTag() == null) {
                holder = new GlobalRecBannerView.Type234Holder(view);
                view.setTag(holder);

            } else {
                holder = (GlobalRecBannerView.Type234Holder) view.getTag();
            }
            // In dark mode both frames get the dark rounded background.
            if(ReaderApplication.getInstace().isDarkMode)
            {
                holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                holder.parentLayout2.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
            }
            // Same split as in the square adapter: grouped pairs in this branch, one article per
            // position otherwise.
            if(itemsPerPage == 2)
            {
                holder.spliteLayout.setVisibility(VISIBLE);
                holder.parentLayout2.setVisibility(VISIBLE);
                int k  = position;
                ArrayList arr = (ArrayList)(groupedArticles.get(k));
                if(arr.size() > 0 && arr.get(0) != null)
                {
                    final AudioArticleBean adapter = (AudioArticleBean) arr.get(0);
                    holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener != null)
                            {
                                onItemClickListener.onItemClick(adapter);
                            }
                        }
                    });
                    specialList.bindSpecialItem(
                            adapter,
                            holder.centerIcon,
                            holder.specialImage,
                            holder.bottomText,
                            holder.plainText,
                            holder.seeText,
                            holder.timeText,
                            holder.plainTextLayout);
                }
                ViewGroup.LayoutParams  params = holder.parentLayout.getLayoutParams();
                params.width = itemWidth;
                // Wide cards are itemWidth / 1.78 tall, e.g. 475 wide gives 266px.
                params.height = (int) (itemWidth / wideRatio);
                holder.parentLayout.setLayoutParams(params);

                if((1  < arr.size()) && arr.get(1) != null)
                {
                    holder.parentLayout2.setVisibility(VISIBLE);
                    final   AudioArticleBean adapter2 = (AudioArticleBean) arr.get(1);
                    holder.parentLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener != null)
                            {
                                onItemClickListener.onItemClick(adapter2);
                            }
                        }
                    });
                    specialList.bindSpecialItem(
                            adapter2,
                            holder.centerIcon2,
                            holder.specialImage2,
                            holder.bottomText2,
                            holder.plainText2,
                            holder.seeText2,
                            holder.timeText2,
                            holder.plainTextLayout2);
                }
                else
                {
                    // Keeps the empty slot's space so the first card does not move or stretch.
                    holder.parentLayout2.setVisibility(INVISIBLE);
                }
                params = holder.parentLayout2.getLayoutParams();
                params.width = itemWidth;
                params.height = (int) (itemWidth / wideRatio);
                holder.parentLayout2.setLayoutParams(params);
                view.setPadding(DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0),DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0));
            }
            else
            {
                // Single mode removes the divider and second frame from layout.
                holder.spliteLayout.setVisibility(GONE);
                holder.parentLayout2.setVisibility(GONE);
                final AudioArticleBean adapter = (AudioArticleBean) articles.get(position);
                specialList.bindSpecialItem(
                        adapter,
                        holder.centerIcon,
                        holder.specialImage,
                        holder.bottomText,
                        holder.plainText,
                        holder.seeText,
                        holder.timeText,
                        holder.plainTextLayout);

                // Same full-width, quarter-height sizing as the square single mode.
                int width = screenWidth - DensityUtils.dpToPx(context, 43);
                int height = width / 4;
                ViewGroup.LayoutParams params = holder.parentLayout.getLayoutParams();
                params.width = width;
                params.height = height;
                holder.parentLayout.setLayoutParams(params);
                view.setPadding(DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0),DensityUtils.dpToPx(context,14),DensityUtils.dpToPx(context,0));
                // Taps pass the bound article to the listener only if one is set.
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null)
                        {
                            onItemClickListener.onItemClick(adapter);
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * Holds the views of the wide layout; the FrameLayouts are the tap targets that get sized, and
     * fields ending in 2 belong to the second slot.
     */
    static class Type234Holder {
        View spliteLayout;

        FrameLayout parentLayout;
        FrameLayout parentLayout2;
        ImageView specialImage;
        ImageView specialImage2;

        ImageView centerIcon;
        ImageView centerIcon2;

        LinearLayout plainTextLayout;
        LinearLayout plainTextLayout2;

        TextView bottomText;
        TextView bottomText2;
        TextView plainText;
        TextView plainText2;
        TextView seeText;
        TextView seeText2;
        TextView timeText;
        TextView timeText2;

        Type234Holder(View view) {
            spliteLayout = view.findViewById(R.id.splite_layout);

            parentLayout = (FrameLayout) view
                    .findViewById(R.id.parent_layout);
            parentLayout2 = (FrameLayout) view
                    .findViewById(R.id.parent_layout2);


            plainTextLayout = (LinearLayout) view
                    .findViewById(R.id.plain_text_layout);
            plainTextLayout2 = (LinearLayout) view
                    .findViewById(R.id.plain_text_layout2);


            specialImage = (ImageView) view
                    .findViewById(R.id.special_col_item_iv);
            specialImage2 = (ImageView) view
                    .findViewById(R.id.special_col_item_iv2);

            centerIcon = (ImageView) view
                    .findViewById(R.id.center_icon);
            centerIcon2 = (ImageView) view
                    .findViewById(R.id.center_icon2);

            bottomText = (TextView) view
                    .findViewById(R.id.special_col_item_bottom_tv);
            bottomText2 = (TextView) view
                    .findViewById(R.id.special_col_item_bottom_tv2);


            plainText = (TextView) view
                    .findViewById(R.id.special_col_item_plain_tv);
            plainText2 = (TextView) view
                    .findViewById(R.id.special_col_item_plain_tv2);
            seeText = (TextView) view
                    .findViewById(R.id.special_col_item_plain_see);
            seeText2 = (TextView) view
                    .findViewById(R.id.special_col_item_plain_see2);
            timeText = (TextView) view
                    .findViewById(R.id.special_col_item_plain_time);
            timeText2 = (TextView) view
                    .findViewById(R.id.special_col_item_plain_time2);

        }
    }
}
