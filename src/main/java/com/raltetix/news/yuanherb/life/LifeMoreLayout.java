/*
 * Builds a vertical block that holds a grid of column entries and, for one display type, a footer
 * that expands or collapses the grid. Everything is built once in the full constructor.
 * buildLayout picks grid padding from the column count and banner config, binds a LifeMoreAdapter
 * over the items, routes item taps to NavigationHelper and adds the footer. The footer toggles the
 * adapter's expanded state, swaps its label and arrow icon, then calls the UnfoldListener set
 * through setUnfoldInterface.
 */
package com.raltetix.news.yuanherb.life;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;

import java.util.ArrayList;

import lifemore.LifeMoreAdapter;

public class LifeMoreLayout extends LinearLayout {

    private Activity activity;
    private Context context;
    private boolean withTopMargin;
    /**
     * A raw list read by both the adapter and the item click handler. The handler casts each entry
     * to NewColumn, so every entry must be a NewColumn or a tap throws ClassCastException.
     */
    private ArrayList items;
    private int style;
    private int columnCount;
    /**
     * Read in buildLayout: 5 starts the adapter expanded, 4 adds the expand/collapse footer, and
     * any other value gets neither.
     */
    private int displayType;
    private boolean collapsible;
    private ThemeData theme;
    /**
     * Read when the footer is tapped, not when the layout is built, so it can be set after
     * construction; null means no callback.
     */
    private UnfoldListener unfoldListener;

    /**
     * Leaves every field unset and builds no children, because only the full constructor calls
     * buildLayout.
     */
    public LifeMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeMoreLayout(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public LifeMoreLayout(Activity activity, Context context, boolean withTopMargin, ArrayList items, int style,
                          int columnCount, int displayType, boolean collapsible, ThemeData theme) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.withTopMargin = withTopMargin;
        this.style = style;
        this.columnCount = columnCount;
        this.displayType = displayType;
        this.theme = theme;
        this.collapsible = collapsible;
        // Runs last, after all fields are assigned, because buildLayout reads them.
        buildLayout();
    }

    // 布局设置
    private void buildLayout() {
        // 设置LifeMoreLayout的排布方式，此处竖向排列
        this.setOrientation(VERTICAL);

        // 初始化GridView， 用于生活板块或其他板块所“更多”内容的展示
        MyGridView gridView = new MyGridView(context);
        // A fully transparent selector removes the default pressed highlight of grid cells.
        gridView.setSelector(new ColorDrawable(0));
        // The 15 dp value serves as both horizontal padding and horizontal spacing, and the 12 dp
        // value as both top padding and vertical spacing.
        int hmargin = DensityUtils.dip2px(context, 15);
        int vmargin = DensityUtils.dip2px(context, 12);

        // 每行不超过4项时才设置内边距
        if (columnCount <= 4) {
            // header_marin_size is scaled for the screen. A result of zero or less sends control
            // to the else branch below, and so does header_gallery equal to 1.
            float headerMarginSizeSize = DensityUtils.scaleSize(context, ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size);
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery != 1 && headerMarginSizeSize > 0) {
                // Equivalent to !withTopMargin || header_bottom_line_show. Top padding is 12 dp,
                // except when a top margin is requested and the bottom line is hidden, where it is
                // 0.
                if (!withTopMargin || (withTopMargin && ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show)) {

                    gridView.setPadding(hmargin, vmargin, hmargin, 0);
                } else {

                    gridView.setPadding(hmargin, 0, hmargin, 0);
                }
            } else {

                // Here the top padding uses the 15 dp horizontal value instead of 12 dp.
                gridView.setPadding(hmargin, hmargin, hmargin, 0);
            }
        } else {

            // Grids with more than four columns get no padding at all.
            gridView.setPadding(0, 0, 0, 0);
        }

        // 初始化适配器
        LifeMoreAdapter adapter = new LifeMoreAdapter(items, context, style, columnCount, collapsible, theme);
        // gridView与适配器进行绑定
        gridView.setAdapter(adapter);
        // GridView中的列数和各个“更多”内容的横向间距和纵向间距设置
        gridView.setNumColumns(columnCount);
        gridView.setHorizontalSpacing(hmargin);
        gridView.setVerticalSpacing(vmargin);
        adapter.setColumnCount(columnCount);
        adapter.setStyle(style);
        // Display type 5 gets no footer, so the grid starts expanded and nothing in this class
        // collapses it.
        if (displayType == 5) {
            adapter.setExpanded(true);
        }
        // 配置一下gridView布局参数，在布局中充满父层
        LinearLayout.LayoutParams gridlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // item中的点击响应监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击会跳转到对应的“更多”内容
                NewColumn column = (NewColumn) items.get(position);
                // position is used directly as an index into items.
                NavigationHelper.openColumnItem(activity, context, column);
            }
        });
        this.addView(gridView, gridlayoutParam);

        if (displayType == 4) {
            LinearLayout footLayout = new LinearLayout(context);
            boolean isshowMore;
            // The footer is shown only for a style other than 1 when the items need more than one
            // row. With the float division, 9 items in 4 columns give 2.25, which shows the
            // footer, while 4 items in 4 columns give exactly 1.0, which hides it.
            if (style == 1) {
                // 风格一不存在“更多”相关内容，不进行展示
                isshowMore = false;
            } else {
                // 风格二且项数超过1行排列的数量时进行展示，否则不进行展示
                isshowMore = (float) items.size() / columnCount > 1;
            }
            // When isshowMore is false, the footer is still added below but set to GONE, so it
            // takes no space.
            if (displayType == 4 && isshowMore) {
                LinearLayout.LayoutParams layoutParam = null;

                // 展示“更多”内容的文本
                TypefaceTextViewNoPadding titleText = new TypefaceTextViewNoPadding(context);
                // 底部布局的参数，宽度充满父层
                RelativeLayout.LayoutParams textlayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                footLayout.setVisibility(VISIBLE);
                titleText.setText("查看更多");
                // 设置文本大小
                if (ReaderApplication.getInstace().olderVersion) {
                    // Older-version mode uses a separate size dimension. getDimension returns
                    // pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a second time.
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.life_item_textsize_older));
                } else {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.life_item_textsize));
                }
                // 更多按钮的图标设置，并放在文本的左边
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.btn_down_icon);
                // The top bound is an eighth of the icon width. A 24x24 icon is therefore drawn
                // from 0,3 to 24,24, which makes it 21 px high and 3 px lower.
                leftDrawable.setBounds(0, leftDrawable.getIntrinsicWidth() / 8, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                // setCompoundDrawables uses the bounds already set on the drawable, which is why
                // setBounds must come first; the icon sits to the left of the text.
                titleText.setCompoundDrawables(leftDrawable, null, null, null);

                // 图标和文本之间留出的空隙
                titleText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2.5f));
                // titleText的与外部布局之间的空隙
                int pad = DensityUtils.dip2px(context, 4);

                // 设置layoutParam
                layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.gravity = Gravity.CENTER;
                // With pad at 4 dp, the text gets 4 dp on each side, 8 dp on top and none at the
                // bottom.
                titleText.setPadding(pad, pad * 2, pad, 0);
                titleText.setLayoutParams(layoutParam);

                titleText.setGravity(Gravity.CENTER);
                footLayout.setOrientation(LinearLayout.VERTICAL);
                textlayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                footLayout.setLayoutParams(textlayoutParam);
                footLayout.addView(titleText);
                // Each tap flips the state first, then derives both the label and the icon from
                // the new isExpanded value, so the text and the arrow always match the adapter.
                footLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            adapter.setExpanded(!adapter.isExpanded());
                            // 更改文本
                            titleText.setText(adapter.isExpanded() ? "收起" : "查看更多");
                            // 更改图标（显示方向）
                            Drawable leftDrawable = context.getResources().getDrawable(adapter.isExpanded() ? R.drawable.btn_up_icon : R.drawable.btn_down_icon);
                            // These are the same bounds as the initial icon, so the arrow keeps
                            // its size when it is swapped.
                            leftDrawable.setBounds(0, leftDrawable.getIntrinsicWidth() / 8, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                            titleText.setCompoundDrawables(leftDrawable, null, null, null);
                            titleText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2.5f));
                            // The listener is called after every toggle, once the label and icon
                            // have been updated.
                            if (unfoldListener != null) {
                                unfoldListener.onUnfoldChanged();
                            }
                        }
                    }
                });
            } else {
                footLayout.setVisibility(GONE);
            }
            // Added after the grid, so the footer sits below it in this vertical layout.
            this.addView(footLayout);
        }
    }

    /**
     * Can be called at any time after construction, and replaces any earlier listener.
     */
    public void setUnfoldInterface(UnfoldListener unfoldListener) {
        this.unfoldListener = unfoldListener;
    }

    public interface UnfoldListener {
        void onUnfoldChanged();
    }
}
