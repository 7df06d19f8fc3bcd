package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.g_2;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.crypto.ColumnPresenter;
import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * homeActivity
 */
public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.OnNavigationDrawerListener, View.OnClickListener, WxActivityView, DragGridView.OnDragGridListener, SunColumnsView, SceneRestorable, media.MediaSelectListener
{

    /**
     * Compared with "0" when laying out the sub-column tab strip; for "0", the strip is anchored
     * next to the navigation menu and the custom buttons.
     */
    public String leftOrTab;

    public NewColumn currentColumn;

    @BindView(R.id.columns_parent_layout)
    FrameLayout columns_parent_layout;

    @BindView(R.id.columns_layout)
    RelativeLayout columns_layout;

    @BindView(R.id.column_title)
    public TextView column_title;

    @BindView(R.id.right_custom_img)
    public ImageView right_custom_img;

    @BindView(R.id.aloneRightShare)
    ImageView aloneRightShare;


    @BindView(R.id.aloneTitle)
    TextView aloneTitle;


    @BindView(R.id.status_bar_view)
    public View status_bar_view;

    /**
     * When this equals currentIndex, setShowColumns always shows the sub-column bar instead of the
     * plain title.
     */
    public int LocationColumnPos;

    int displayMode;


    @BindView(R.id.fl_news_nice_tab_contaner)
    public FrameLayout flNewsNiceTabContaner;

    public int currentIndex;

    private HomeWxResponse.WxListEntity wxEntry;

    private ColumnPresenter columnLoader;

    private ImageView topRedImg;

    private ConfigBean.TopNewSettingBean topNewSetting;


    private ConfigResponse.AdvEntity advEntity;

    private GifDrawable gifDrawable;

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    private ImageView topRightImg;
    com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader presenter;

    private FrameLayout rightFrameLayout;
    private String lastColumnName;
    private String currentTabTag;
    private g_2 fragmentManager;
    private HashMap columnCache;
    private int pendingColumnIndex;
    private RelativeLayout bottomBarLayout;
    private String pendingLinkUrl;
    private boolean isCustomMode;
    NewColumn lastColumn;

    private FrameLayout columnsFrame;
    private boolean backPressConsumed;
    /**
     * Holds each column's tab view, keyed by the column ID as a string ("" + columnID). The value
     * may be a TabSlideLayout, a RelativeLayout that wraps one, or a TwoLineColumnRecyclerView.
     */
    private HashMap columnViews;
    ValueCallback filePathCallback;
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;

    //设置状态栏背景颜色
    public void setStatusBarBeforeColor() {
        status_bar_view.setBackgroundColor(pendingColumnIndex);
    }

    //头布局栏目显示
    public void setShowColumns(boolean isShow, int position) {
        // A request for another position is overridden: it shows columns if the current pager
        // fragment has sub-columns, and hides them if there is no pager fragment.
        if (position != currentIndex) {
            if (getCurrentNewsViewPagerFragment() != null) {
                if (getCurrentNewsViewPagerFragment().getColumnCount() > 0) {
                    isShow = true;
                }
            } else {
                isShow = false;
            }
        }
        if (isShow || LocationColumnPos == currentIndex) {
            column_title.setVisibility(View.GONE);
            columns_layout.setVisibility(View.VISIBLE);
        } else {
            column_title.setVisibility(View.VISIBLE);
            // The title is 24sp in olderVersion mode and 18sp otherwise.
            if (readApp.olderVersion) {
                column_title.setTextSize(24);
            } else {
                column_title.setTextSize(18);
            }
            columns_layout.setVisibility(View.GONE);
            // In these colour checks, -1 is opaque white (0xFFFFFFFF), the value Color.parseColor
            // returns for "#FFFFFF".
            int dataTextColor = dialogColor;
            int textColor = -1;
            if (currentIndex == 0) {
                if (Color.parseColor(topNewSetting.top_style_bg) == -1) {
                    dataTextColor = dialogColor;
                }
            } else if (StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                column_title.setBackgroundColor(dialogColor);
                dataTextColor = -1;
            } else if ((!StringUtils.isEmpty(topNewSetting.top_column2_bg_color) ? Color.parseColor(topNewSetting.top_column2_bg_color) : -1) == -1) {
                dataTextColor = dialogColor;
            }
            if (columns_parent_layout != null) {
                if (columns_parent_layout.getBackground() instanceof ColorDrawable) {
                    ColorDrawable cd = (ColorDrawable) columns_parent_layout.getBackground();
                    int dataBgColor = cd.getColor();
                    Drawable columnTvBg = column_title.getBackground();
                    int colorTwo = 0;
                    if (topNewSetting != null) {
                        if (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                            colorTwo = readApp.isThemeColor(topNewSetting.top_column2_bg_color) ? dialogColor : Color.parseColor(topNewSetting.top_column2_bg_color);
                        }
                    }
                    if (columnTvBg instanceof ColorDrawable) {
                        cd = (ColorDrawable) columnTvBg;
                        colorTwo = cd.getColor();
                    }
                    //文字颜色与栏目背景相同时改用对比色
                    if (dataBgColor == dataTextColor) {
                        if (dataBgColor == dialogColor) {
                            dataTextColor = -1;
                        } else if (dataBgColor == -1) {
                            dataTextColor = dialogColor;
                        }
                    }
                    // The title's own background colour wins over the configured
                    // top_column2_bg_color. If the text would match it, a contrasting colour is
                    // picked. Under one-key gray, dialogColor text on a dialogColor title stays
                    // dialogColor; otherwise it falls back to the initial white.
                    if (column_title.getVisibility() == View.VISIBLE && dataTextColor == colorTwo) {
                        if (dataTextColor == -1) {
                            textColor = dialogColor;
                        } else if (dataTextColor == dialogColor) {
                            if (readApp.isOneKeyGray) {
                                textColor = dialogColor;
                            }
                        } else {
                            textColor = dataTextColor;
                        }
                    } else {
                        textColor = dataTextColor;
                    }
                } else {
                    textColor = dataTextColor;
                }
            } else {
                textColor = dataTextColor;
            }
            column_title.setTextColor(textColor);
            aloneTitle.setTextColor(textColor);
            aloneRightShare.setColorFilter(textColor);
        }

        // These two column styles hide the whole column bar, whatever the branch above decided.
        if ("个人中心".equals(currentColumn.columnStyle) || "地方".equalsIgnoreCase(currentColumn.columnStyle)) {
            columns_parent_layout.setVisibility(View.GONE);
        } else {
            if (columns_parent_layout.getVisibility() != View.VISIBLE) {
                columns_parent_layout.setVisibility(View.VISIBLE);
            }
        }
    }


    //根据栏目设置标题和子栏目布局
    public void setToolBarShowContent(NewColumn column) {
        // A blank customColumnName falls back to columnName.
        column_title.setText(StringUtils.isBlank(column.customColumnName) ? column.columnName : column.customColumnName);
        if ("新闻".equalsIgnoreCase(column.columnStyle)
                || "新闻icon".equalsIgnoreCase(column.columnStyle)) {
            if (getCurrentNewsViewPagerFragment() != null)
                setShowColumns(getCurrentNewsViewPagerFragment().getColumnCount() > 0, currentIndex);
            ViewGroup.MarginLayoutParams newLayoutParam = (ViewGroup.MarginLayoutParams) flNewsNiceTabContaner.getLayoutParams();
            // With "1", the strip wraps its content. On the first column, unless that column uses
            // the two-line style, it also gets a 20dp right margin. Otherwise the strip fills the
            // width between the left button and right image.
            if ("1".equals(column.subColumnAlign)) {
                newLayoutParam.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                if ("0".equals(leftOrTab)) {
                    ViewGroup.LayoutParams columnLayParam = columns_layout.getLayoutParams();
                    if (columnLayParam instanceof RelativeLayout.LayoutParams) {
                        // The strip is only pushed right of the left navigation menu when there
                        // are more than five sub-columns.
                        if (column.hasSubColumn > 5) {
                            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) columnLayParam;
                            rlp.addRule(RelativeLayout.RIGHT_OF, R.id.left_navagation_menu_layout2);
                        }
                    }
                }
                if (!((NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(currentIndex)).columnIsTwoLineStyle()) {
                    if (currentIndex == 0)
                        newLayoutParam.rightMargin = DensityUtils.dip2px(mContext, 20);
                }
            } else {
                newLayoutParam.width = FrameLayout.LayoutParams.MATCH_PARENT;

                if (newLayoutParam instanceof RelativeLayout.LayoutParams) {
                    if ("0".equals(leftOrTab)) {
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) newLayoutParam;
                        rlp.addRule(RelativeLayout.LEFT_OF, R.id.right_custom_img);
                        rlp.addRule(RelativeLayout.RIGHT_OF, R.id.column_left_custom_btn);
                    }
                }
            }

            flNewsNiceTabContaner.setLayoutParams(newLayoutParam);

            // The column's tab view must be attached to flNewsNiceTabContaner before the icon
            // refresh, the height adjustment and the tab lookup below, which work on the attached
            // view.
            setNewsTabSlideLayout("" + column.columnID);
            if (!column.columnIsTwoLineStyle()) {
                if (getCurrentNewsViewPagerFragment() != null)
                    getCurrentNewsViewPagerFragment().refreshCustomColumnIcon();
            } else {
                setCustomColumnIcon(false);
            }
            adjustColumnsLayoutHeight();
            Object obj = getTabSlideLayout("" + column.columnID, currentIndex, -1);
            if (obj != null && obj instanceof TwoLineColumnRecyclerView) {
                ((TwoLineColumnRecyclerView) obj).notifyAdapterChanged();

            } else if (obj != null && obj instanceof TabSlideLayout) {
                TabSlideLayout tabSlideLayout = (TabSlideLayout) obj;
                // This rebuilds the tabs in their current mode and then re-applies the selection
                // to the current tab, so the highlight matches the rebuilt tabs.
                tabSlideLayout.populateTabs(tabSlideLayout.tabLayoutMode);
                tabSlideLayout.updateTabSelection(tabSlideLayout.getCurrentTab(), false);

            }
        } else {
            setShowColumns(false, currentIndex);
            setCustomColumnIcon(false);
        }
    }


    /**
     * Only one column's tab view is hosted at a time: the container is emptied, then the view is
     * moved into it. A column ID with no entry leaves the container as it is.
     */
    public void setNewsTabSlideLayout(String columnListID) {
        View v = (View) columnViews.get(columnListID);
        if (v != null) {
            if (v instanceof TabSlideLayout) {
                // The right image is tinted with the unselected tab text colour, so it matches the
                // strip.
                right_custom_img.setColorFilter(((TabSlideLayout) v).textUnselectColor);
                flNewsNiceTabContaner.removeAllViews();
                View target = (View) columnViews.get(columnListID);
                if (target != null) {
                    // A View can have only one parent, so it is first detached from its old
                    // holder; addView would throw otherwise. That holder is expected to be a
                    // FrameLayout.
                    FrameLayout parent = (FrameLayout) target.getParent();
                    if (parent != null) {
                        parent.removeView(target);
                    }
                    flNewsNiceTabContaner.addView(target);
                }
            } else if (v instanceof RelativeLayout) {
                TabSlideLayout lable  = v.findViewById(R.id.main_tab_layout);
                right_custom_img.setColorFilter(lable.textUnselectColor);
                flNewsNiceTabContaner.removeAllViews();
                View target = (View) columnViews.get(columnListID);
                if (target != null) {
                    FrameLayout parent = (FrameLayout) target.getParent();
                    if (parent != null) {
                        parent.removeView(target);
                    }
                    flNewsNiceTabContaner.addView(target);
                }
            } else if (v instanceof TwoLineColumnRecyclerView) {
                flNewsNiceTabContaner.removeAllViews();
                View target = (View) columnViews.get(columnListID);
                if (target != null) {
                    FrameLayout parent = (FrameLayout) target.getParent();
                    if (parent != null) {
                        parent.removeView(target);
                    }
                    flNewsNiceTabContaner.addView(target);
                }
            }
        }
    }

    /**
     * This shows or hides the pinned left column next to the tab strip of the current "新闻" column.
     * A null layout registers nothing.
     */
    public void setFixedColumnListener(final TabSlideLayout tabSlideLayout) {
        if (tabSlideLayout == null) {
            return;
        }
        // This captures the list held at registration; later calls read from that list, not from a
        // reassigned one.
        final ArrayList<NewColumn> columnList = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        // The no-argument Handler binds to the calling thread's Looper and throws if it has none.
        // Call this from a Looper thread.
        tabSlideLayout.setHandler(new Handler());
        tabSlideLayout.setFixedColumnVisibleListener(new TabSlideLayout.OnFixedColumnVisibleListener() {
            @Override
            public void onFixedColumnVisibilityChanged(NewColumn leftColumn, boolean isVisible) {
                if (leftColumn==null) {
                    return;
                }
                if (columnList == null || currentIndex >= columnList.size())
                    return;
                NewColumn currentColumn = columnList.get(currentIndex);
                View v = (View) columnViews.get(currentColumn.columnID + "");
                if (v == null)
                    return;
                // Only the plain "新闻" style has the fixed left column; "新闻icon" and the others are
                // skipped.
                if (!currentColumn.columnStyle.equals("新闻"))
                    return;
                final TextView leftColumnTv = (TextView) v.findViewById(R.id.fixed_left_column_tv);
                final LinearLayout fixedLeftColumnLayout = (LinearLayout) v.findViewById(R.id.fixed_left_column_layout);
                final TextView fixedLeftColumnUnderLine = (TextView) v.findViewById(R.id.fixed_left_column_underline);
                if (isVisible && leftColumnTv != null) {
                    final boolean isSelected = tabSlideLayout.currentColumnId == leftColumn.columnID;
                    leftColumnTv.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));

                    //绘制分割线
                    if (isSelected && topNewSetting.tl_indicator_style == 0) {
                        fixedLeftColumnUnderLine.setVisibility(View.VISIBLE);
                        Drawable gd = DrawableUtils.createShapeDrawable(DensityUtils.dip2px(mContext, 4), tabSlideLayout.indicatorColor, true, 0);
                        fixedLeftColumnUnderLine.setBackground(gd);
                        ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) fixedLeftColumnUnderLine
                                .getLayoutParams();
                        rlp.height = (int) tabSlideLayout.indicatorHeight;
                        rlp.width = ((int) tabSlideLayout.indicatorWidth) - DensityUtils.dip2px(mContext, 4);
                        rlp.leftMargin = (int) tabSlideLayout.indicatorMarginLeft;
                        rlp.topMargin = DensityUtils.dip2px(mContext, -3);
                        rlp.rightMargin = (int) tabSlideLayout.indicatorMarginRight;
                        rlp.bottomMargin = (int) tabSlideLayout.indicatorMarginBottom;
                        fixedLeftColumnUnderLine.setLayoutParams(rlp);
                    } else {
                        fixedLeftColumnUnderLine.setVisibility(View.GONE);
                    }

                    fixedLeftColumnLayout.setVisibility(View.VISIBLE);
                    leftColumnTv.setTextSize(isSelected ? tabSlideLayout.textSelectedSize : tabSlideLayout.textSize);
                    leftColumnTv.setTextColor(isSelected ? tabSlideLayout.textSelectColor : tabSlideLayout.textUnselectColor);
                    leftColumnTv.setPadding((int) tabSlideLayout.tabPadding, 0, (int) tabSlideLayout.tabPadding, 0);
                    // Despite its name, this becomes the fixed column's background colour. In the
                    // first column, follow_banner_change gives white, or white_dark in dark mode.
                    // Otherwise the configured top colour is used: the theme colour maps to
                    // dialogColor, and dark mode maps to item_bg_color_dark. Other columns default
                    // to white when top_column2_bg_color is empty.
                    int resTextColor = 0;
                    boolean followBanner = currentIndex == 0 ? topNewSetting.follow_banner_change : false;
                    if (currentIndex == 0) {
                        if (!followBanner) {
                            if (!StringUtils.isEmpty(topNewSetting.top_columns_bg)) {
                                resTextColor = readApp.isThemeColor(topNewSetting.top_columns_bg) ? dialogColor : readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topNewSetting.top_columns_bg);
                            }
                        } else {
                            resTextColor = readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : -1;
                        }
                    } else {
                        if (readApp.isThemeColor(topNewSetting.top_column2_bg_color)) {
                            resTextColor = dialogColor;
                        } else if (readApp.isDarkMode) {
                            resTextColor = getResources().getColor(R.color.item_bg_color_dark);
                        } else if (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                            resTextColor = Color.parseColor(topNewSetting.top_column2_bg_color);
                        } else {
                            resTextColor = -1;
                        }
                    }
                    //针对整个应用置灰
                    if (themeData.isOneKeyGray) {
                        if (columns_parent_layout != null) {
                            // The bar background must be a ColorDrawable here.
                            ColorDrawable ld = (ColorDrawable) columns_parent_layout.getBackground();
                            final int color = ld.getColor();
                            if (color == Color.TRANSPARENT) {
                                boolean isThemeColorOne = readApp.isThemeColor(topNewSetting.top_columns_bg);
                                boolean isThemeColorTwo = readApp.isThemeColor(topNewSetting.top_column2_bg_color);
                                int bgColor2 = -1;
                                if (currentIndex == 0) {
                                    bgColor2 = isThemeColorOne ? dialogColor : Color.parseColor(topNewSetting.top_columns_bg);
                                } else {
                                    bgColor2 = isThemeColorTwo ? dialogColor : (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color) ? Color.parseColor(topNewSetting.top_column2_bg_color) : -1);
                                    if (readApp.isDarkMode) {
                                        bgColor2 = getResources().getColor(R.color.item_bg_color_dark);
                                    }
                                }
                                resTextColor = ((displayMode != 3 && currentIndex == 0) ? (readApp.isThemeColor(topNewSetting.top_style_bg) ? dialogColor : bgColor2) : bgColor2);
                            } else {
                                resTextColor = ld.getColor();
                            }
                        }
                    }
                    //解决文字颜色显示问题
                    if (resTextColor ==leftColumnTv.getCurrentTextColor()) {
                        leftColumnTv.setTextColor(dialogColor == resTextColor && readApp.isOneKeyGray ? -1 : dialogColor);
                    }
                    fixedLeftColumnLayout.setBackgroundColor(resTextColor);
                    leftColumnTv.setText(leftColumn.columnName);

                    fixedLeftColumnLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getCurrentNewsViewPagerFragment() == null)
                                return;
                            // A click is handled only while the strip is idle. The match is found
                            // by the index of leftColumn.columnID in the fragment's columnIds. The
                            // page and tab are then selected, and the strip scrolls back to the
                            // start.
                            if (tabSlideLayout.scrollType == TabSlideLayout.ScrollType.IDLE) {
                                // Clears any deferred-click listener so that a replayed click
                                // fires only once.
                                tabSlideLayout.setOnScrollStateChangedListener(null);
                                ArrayList<Integer> list = getCurrentNewsViewPagerFragment().columnIds;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) == leftColumn.columnID) {
                                        getCurrentNewsViewPagerFragment().setCurrentPage(i);
                                        getCurrentNewsViewPagerFragment().selectTab(i);
                                        tabSlideLayout.lastScrollX = 0;
                                        tabSlideLayout.scrollToCurrentTab(0);
                                        break;
                                    }
                                }
                            } else {
                                //滚动停止后再执行点击
                                tabSlideLayout.setOnScrollStateChangedListener(new TabSlideLayout.OnScrollStateChangedListener() {
                                    @Override
                                    public void onScrollStateChanged(TabSlideLayout.ScrollType newScrollType) {
                                        if (newScrollType == TabSlideLayout.ScrollType.IDLE) {
                                            fixedLeftColumnLayout.performClick();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    fixedLeftColumnLayout.setVisibility(View.GONE);
                }
            }
        });
    }

}
