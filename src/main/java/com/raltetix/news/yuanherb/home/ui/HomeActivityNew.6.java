package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdDialog;
import ads.AdvManager;
import app.column.adv.ColumnAdvLoader;
import butterknife.BindView;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;
import logging.GrayscaleUtils;
import logging.Logger;
import media.MediaSelectListener;
import app.crypto.WxSubMsgPresenter;

public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView, DragGridView.OnDragGridListener, SunColumnsView, SceneRestorable, MediaSelectListener {

    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    public ArrayList<RelativeLayout> bottomTabView;
    private HashMap advMap;
    public int LocationColumnPos;
    private boolean isColumnsShown;
    private ConfigBean.TopNewSettingBean topNewSetting;
    private HashMap mColumnNews;
    private String bottomTabMode;
    public String leftOrTab;
    private boolean isCustomMode;
    private ArrayList bottomIconViews;
    private ArrayList bottomTextViews;
    public ArrayList<Integer> bottomHumpIndexs;
    private TextView tipText;
    Boolean hasRedDot;
    public NewColumn currentColumn;
    private AccountBaseInfo.InteractionEntity interactionInfo;
    private WxSubMsgPresenter bottomPresenter;
    private boolean hasOpenedColumn = false;
    private boolean adRequested = false;

    /**
     * Asks for a column advert only when no ad dialog is showing, the column style is one the
     * loader knows, advMap has no entry for this column ID and the user's group may open the
     * column.
     */
    private void loadColumnAdvert(){
        adRequested = false;
        final AdDialog adv = AdvManager.get(mContext, this);
        if (!adv.isShowing() ) {
            // A null flag means nothing is recorded for this column yet; any stored value, true or
            // false, stops the request.
            Boolean flag = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            if (ColumnAdvLoader.isKnownColumn(currentColumn.columnStyle) && flag == null && checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                String columnId = String.valueOf(currentColumn.getColumnID());
                adv.requestAd(columnId);
            }
        }
    }

    private void initBottomPresenter() {
        bottomPresenter = new WxSubMsgPresenter(mContext, this);
        bottomPresenter.loadWxActivities();
    }

    /**
     * One-shot check: the cached flag is removed on every call, so a stored "1" gives true once
     * and later calls give false until it is stored again.
     */
    private boolean isScoreMallRefreshNeeded() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.d(TAG_LOG, TAG_LOG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        // Removal comes before the test, so a value other than "1" is consumed as well.
        mCache.remove("score_mall_url_refresh");
        if (!StringUtils.isEmpty(isRefresh) && isRefresh.equals("1")) {
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the bottom bar from scratch; leaves it untouched when bottomColumns is null.
     */
    private void buildBottomTabs(ArrayList<NewColumn> bottomColumns, int currentIdx) {
        if (bottomColumns == null) {
            return;
        }
        int scaleSize = topNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        // Bar height is the dimension for the current mode minus bottom_scale_size converted from
        // dp; e.g. a scale size of 4 at density 3 takes off 12 px.
        params.height = (int) (readApp.olderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal)) -
                DensityUtils.dip2px(mContext, scaleSize);
        llHomeBottomNavigationBottom.setLayoutParams(params);
        ArrayList<NewColumn> userBottomColumn = initBottomUserTab(bottomColumns, leftOrTab, bottomTabMode);
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIconViews != null && bottomIconViews.size() > 0) {
            bottomIconViews.clear();
        }
        if (bottomTextViews != null && bottomTextViews.size() > 0) {
            bottomTextViews.clear();
        }
        // At most five tabs are built; columns after the fifth are not shown.
        int cnt = 5;
        if (userBottomColumn != null && userBottomColumn.size() <= 5) {
            cnt = userBottomColumn.size();
        }
        // These lists are emptied along with the bar so their positions match the bar's child
        // indices.
        bottomTabView.clear();
        bottomHumpIndexs.clear();
        for (int i = 0; i < cnt; i++) {
            boolean isCurIcon = false;
            RelativeLayout rlView = (RelativeLayout) LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            final NewColumn column = userBottomColumn.get(i);
            RelativeLayout rl = (RelativeLayout) rlView.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView iconView = (ImageView) rlView.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView textView = (TextView) rlView.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView upBg = rlView.findViewById(R.id.up_bg);
            updateBottomIconSize(iconView);
            loadColumnTabIcon(column, iconView, textView, i == currentIdx);
            bindTabClick(rl, i, column);
            bottomTabView.add(rl);
            bottomIconViews.add(iconView);
            bottomTextViews.add(textView);

            // 凸起样式的栏目位置记入 bottomHumpIndexs
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal-centre tab is raised only when leftOrTab is "1" and custom mode is
                // on.
                isCurIcon = "1".equals(leftOrTab) && isCustomMode;
                layoutBottomTab(52, upBg, rl, iconView, cnt, isCurIcon);
                if (isCurIcon){
                    bottomHumpIndexs.add(i);
                }
            } else {
                // Other tabs are raised when colNaviType is "2", or when they sit at
                // LocationColumnPos while the columns view is shown.
                isCurIcon = (column.colNaviType != null && "2".equals(column.colNaviType)) || (i == LocationColumnPos && isColumnsShown);
                if (isCurIcon){
                    bottomHumpIndexs.add(i);
                }
                layoutBottomTab(52, upBg, rl, iconView, cnt, isCurIcon);
            }
            llHomeBottomNavigationBottom.addView(rlView);
            // getChildAt(i) depends on the bar having been emptied above, so child i is the view
            // just added.
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIdx == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        // A bar with a single tab is hidden, overriding the VISIBLE set in the loop.
        if (userBottomColumn.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the bottom bar with reply badges on the personal-centre tab, unless the interaction
     * counters match the previous call.
     */
    private void refreshBottomTabsWithReply(ArrayList<NewColumn> columns, final int currIdx, AccountBaseInfo.InteractionEntity data) {
        int changed = 1;
        if (data != null && data.getTipoffReply() != 1 && data.getUnRedMsgReply() < 1 && data.getPoliticsReply() != 1) {
            data.getCommentReply();
        }
        // 互动数据与上次相同时不重建底部栏
        if (interactionInfo != null && data != null && data.getTipoffReply() == interactionInfo.getTipoffReply() && data.getUnRedMsgReply() == interactionInfo.getUnRedMsgReply() && data.getPoliticsReply() == interactionInfo.getPoliticsReply() && data.getCommentReply() == interactionInfo.getCommentReply()) {
            changed = 0;
        }
        // When both old and new data are null, only the first such call rebuilds; hasOpenedColumn
        // stays true, so later null-to-null calls skip.
        if (interactionInfo == null && data == null) {
            if (hasOpenedColumn) {
                changed = 0;
            }
            hasOpenedColumn = true;
        }
        if (changed == 1) {
            if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
                llHomeBottomNavigationBottom.removeAllViews();
            }
            if (bottomIconViews != null && bottomIconViews.size() > 0) {
                bottomIconViews.clear();
            }
            if (bottomTextViews != null && bottomTextViews.size() > 0) {
                bottomTextViews.clear();
            }
            int count = 5;
            if (columns != null && columns.size() <= 5) {
                count = columns.size();
            }
            for (int i = 0; i < count; i++) {
                boolean isCurIcon = false;
                RelativeLayout rlView = (RelativeLayout) LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
                final NewColumn columnInfo = columns.get(i);
                RelativeLayout rl = (RelativeLayout) rlView.findViewById(R.id.ll_navigation_bottom_item_news);
                ImageView iconView = (ImageView) rlView.findViewById(R.id.img_navigation_bottom_item_icon);
                TextView textView = (TextView) rlView.findViewById(R.id.tv_navigation_bottom_item_title);
                ImageView rdMsg = (ImageView) rlView.findViewById(R.id.bottom_red_dot);
                TextView msgNum = (TextView) rlView.findViewById(R.id.bottom_red_dot_number);
                ImageView upBg = rlView.findViewById(R.id.up_bg);
                updateBottomIconSize(iconView);
                loadColumnTabIcon(columnInfo, iconView, textView, currIdx == i);

                bindTabClick(rl, i, columnInfo);

                bottomIconViews.add(iconView);
                bottomTextViews.add(textView);
                // A badge appears only when a tip-off, politics or comment reply flag is 1 or
                // there is at least one unread message.
                if (data != null && (data.getTipoffReply() == 1 || data.getUnRedMsgReply() >= 1 || data.getPoliticsReply() == 1 || data.getCommentReply() == 1)) {
                    if (columnInfo.columnStyle.equalsIgnoreCase("个人中心")) {
                        rdMsg.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(rdMsg);
                        }
                        if (isCustomMode) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rdMsg.getLayoutParams();
                            lp.topMargin = DensityUtils.dip2px(mContext, 10);
                            lp.rightMargin = DensityUtils.dip2px(mContext, 20);
                            rdMsg.setLayoutParams(lp);
                        }
                        // Stored on the application even when it is 0, which happens when only
                        // another reply flag is set.
                        readApp.unReadSystemCount = data.getUnRedMsgReply();
                        if (data.getUnRedMsgReply() >= 1) {
                            int num = data.getUnRedMsgReply();
                            // The count is capped for display; e.g. 1500 shows "999+", while 999
                            // shows "999".
                            if (num > 999) {
                                num = 999;
                            }
                            msgNum.setText(num + (data.getUnRedMsgReply() > 999 ? "+" : ""));
                            // Single-digit counts get less vertical padding; wider counts also
                            // move the badge 10 dp from the right edge.
                            if (num < 10) {
                                int left = DensityUtils.dip2px(mContext, 3.5f);
                                int right = DensityUtils.dip2px(mContext, 0.5f);
                                msgNum.setPadding(left, right, left, right);
                            } else {
                                int left = DensityUtils.dip2px(mContext, 3.5f);
                                int right = DensityUtils.dip2px(mContext, 1);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgNum.getLayoutParams();
                                lp.rightMargin = DensityUtils.dip2px(mContext, 10);
                                msgNum.setLayoutParams(lp);
                                msgNum.setPadding(left, right, left, right);
                            }
                            msgNum.setVisibility(View.VISIBLE);
                            msgNum.setBackground(DrawableUtils.createShape(DensityUtils.dip2px(mContext, 10), themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                            // With a number shown the plain dot is hidden; the dot stays only when
                            // replies are flagged but there is no unread message.
                            rdMsg.setVisibility(View.GONE);
                        }
                    } else {
                        rdMsg.setVisibility(View.GONE);
                        msgNum.setVisibility(View.GONE);
                    }
                } else {
                    rdMsg.setVisibility(View.GONE);
                    msgNum.setVisibility(View.GONE);
                }
                if ("个人中心".equalsIgnoreCase(columnInfo.columnStyle)) {
                    isCurIcon = "1".equals(leftOrTab) && isCustomMode;
                } else {
                    isCurIcon = (columnInfo.colNaviType != null && "2".equals(columnInfo.colNaviType)) || (i == LocationColumnPos && isColumnsShown);
                }
                layoutBottomTab(52, upBg, rl, iconView, count, isCurIcon);
                llHomeBottomNavigationBottom.addView(rlView);
                llHomeBottomNavigationBottom.getChildAt(i).setSelected(currIdx == i);
                llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
            }
            if (columns.size() == 1) {
                llHomeBottomNavigationBottom.setVisibility(View.GONE);
            }

        }
        // The latest data is kept even when no rebuild happened, so the next call compares against
        // these values.
        interactionInfo = data;
    }
}
