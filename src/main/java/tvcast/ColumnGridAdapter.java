/*
 * Renders a RecyclerView of column groups, each row showing a titled grid of child columns, and
 * sends taps on grid cells to the matching screens. getItemViewType splits rows into a live type,
 * for groups styled "电视" or "广播", and a video type for every other style. onCreateViewHolder
 * inflates one shared layout for both types and wraps it in LiveViewHolder or VideoViewHolder;
 * onBindViewHolder then fills it for that type. Live rows show either a grid of TV and radio
 * children or, when there are no children, a poster with the current programme's title and time
 * range. Video rows give the full child list to a grid whose click listener chooses a destination
 * from each child's columnStyle string.
 */
package tvcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListActivity;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.ActivityViewCaseActivity;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalActivity;
import com.raltetix.news.yuanherb.home.ui.HomeServiceActivity;
import com.raltetix.news.yuanherb.home.ui.HomeServiceBookCaseActivity;
import com.raltetix.news.yuanherb.home.ui.NewsAgentActivity;
import com.raltetix.news.yuanherb.home.ui.NewsListActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.political.ui.MyPoliticalListActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubListActivityK;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListActivity;
import com.raltetix.news.yuanherb.tvcast.adapter.TvLiveGridAdapter;
import com.raltetix.news.yuanherb.tvcast.adapter.TvVideoGridAdapter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoListFragmentActivity;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.account2.ShutUpDialogManager;
import app.epaper.presenter.EpaperNavigator;
import app.pay.PayHelper;
import app.reminder.NotifyHolder;
import logging.GrayscaleUtils;
import logging.Logger;
import click.ClickUtils;
import toast.ToastUtils;

/**
 * 栏目宫格
 */

public class ColumnGridAdapter extends RecyclerView.Adapter {

    /**
     * Context used to inflate rows, read resources, load images with Glide and start every
     * destination activity.
     */
    private Context context;
    /**
     * Row data, each element cast to ColumnClassifyResponse.ColumnsBean; this is the caller's own
     * list, so clear and addItems change the caller's list as well.
     */
    private List items;
    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int screenWidth;
    private Rect visibleRect;
    private Point touchPoint;
    private Rect clipRect;

    /**
     * Application-wide theme and network state, read for the WiFi check before loading posters,
     * for the grayscale switch and for the colour and gray values placed in web link URLs.
     */
    ThemeData theme;

    /**
     * Colour for each row's split line and for both the fill and the stroke of the live status
     * badge background.
     */
    private int backgroundColor = 0;

    /**
     * Map from position to state; entries are set to 0 only for positions present when the adapter
     * is built.
     */
    private HashMap itemStates = new HashMap();

    /**
     * Keeps the caller's list without copying it, takes the theme by casting the application
     * context and seeds itemStates; mItems must be non-null here, because initStates calls size on
     * it.
     */
    public ColumnGridAdapter(Context mcontext, List mItems, int backgoundColor) {
        theme = (ThemeData) ReaderApplication.applicationContext;
        context = mcontext;
        items = mItems;
        backgroundColor = backgoundColor;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        visibleRect = new Rect();
        clipRect = new Rect();
        touchPoint = new Point();
        initStates();
    }

    /**
     * 初始化各项的状态值
     */
    private void initStates() {

        // With three items this puts keys 0, 1 and 2, each mapped to 0.
        for (int i = 0; i < items.size(); i++) {
            itemStates.put(i, 0);
        }
    }

    /**
     * Empties the list in place without calling a notify method, so the view keeps its old rows
     * until the adapter is next notified, for example by addItems.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Appends to the shared list and redraws every row through notifyDataSetChanged; sourceItems
     * must be non-null, because addAll rejects null.
     */
    public void addItems(List sourceItems) {
        items.addAll(sourceItems);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Returns 0 (live row) when the group's columnStyle is exactly "电视" or "广播" and 1 (video row)
     * for any other style; onCreateViewHolder and onBindViewHolder both branch on these two
     * values, so a new type needs a case in each.
     */
    @Override
    public int getItemViewType(int position) {
        ColumnClassifyResponse.ColumnsBean mItem = (ColumnClassifyResponse.ColumnsBean) items.get(position);
        if (mItem.getColumnStyle().equals("电视") || mItem.getColumnStyle().equals("广播")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Reads the view type again for this position, so the holder cast matches the holder that
     * onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ColumnClassifyResponse.ColumnsBean mColumnsBean = (ColumnClassifyResponse.ColumnsBean) items.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case 0: {
                LiveViewHolder liveViewHolder = (LiveViewHolder) (viewHolder);

                // Hides the bottom divider on the last row only; with 5 rows, position 4 shows no
                // divider while positions 0 to 3 do.
                if (position == (items.size() - 1)) {
                    liveViewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    liveViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                liveViewHolder.splitLine.setBackgroundColor(backgroundColor);

                // With at least one child, the row shows the child grid and hides the poster
                // frame; with null or empty children it takes the poster branch instead.
                if (mColumnsBean != null && mColumnsBean.getColumns() != null && mColumnsBean.getColumns().size() > 0) {
                    final List<ColumnClassifyResponse.ColumnBean> columnBeans = mColumnsBean.getColumns();
                    List<ColumnClassifyResponse.ColumnBean> tv_columnBeans = new ArrayList<ColumnClassifyResponse.ColumnBean>();
                    // Keeps only children styled "电视" or "broadcast" "广播", in their original
                    // order, so the grid lists just those entries; the click listener below
                    // repeats this filter so that a cell index refers to the same child.
                    for (int i = 0; i < columnBeans.size(); i++) {
                        if (columnBeans.get(i).getColumnStyle().equals("电视")) {
                            tv_columnBeans.add(columnBeans.get(i));
                        } else if (columnBeans.get(i).getColumnStyle().equals("广播")) {
                            tv_columnBeans.add(columnBeans.get(i));
                        }
                    }
                    // A new TvLiveGridAdapter is built on every bind, so a recycled row never
                    // shows the previous group's children.
                    TvLiveGridAdapter adpter = new TvLiveGridAdapter(context, tv_columnBeans);
                    liveViewHolder.liveGrid.setAdapter(adpter);
                    liveViewHolder.liveGrid.setVisibility(View.VISIBLE);

                    liveViewHolder.ratioLayout.setVisibility(View.GONE);
                } else {

                    // Poster mode: the image is fetched only when the theme reports WiFi;
                    // otherwise the placeholder drawable is shown and nothing is downloaded.
                    liveViewHolder.ratioLayout.setVisibility(View.VISIBLE);
                    liveViewHolder.liveGrid.setVisibility(View.GONE);
                    if (theme.isWiFi) {
                        // Glide shows the placeholder while loading, crops the poster to fill the
                        // image view and lets the disk cache choose its strategy automatically.
                        Glide.with(context).load(mColumnsBean.getHomePoster()).
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                                placeholder(R.drawable.holder_big_11).
                                centerCrop().into(liveViewHolder.liveImage);
                        // themeGray equal to 1 applies a grayscale filter to the loaded poster.
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGrayscale(liveViewHolder.liveImage);
                        }
                    } else {
                        liveViewHolder.liveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_11));
                    }

                }

                // Both shapes get the same 10dp corners, fill and 1dp stroke in backgroundColor,
                // so all four drawables passed to newSelector below look identical.
                GradientDrawable shapeDrawable_bg = new GradientDrawable();
                shapeDrawable_bg.setCornerRadius(DensityUtils.dp2px(context, 10f));
                shapeDrawable_bg.setColor(backgroundColor);
                shapeDrawable_bg.setStroke(DensityUtils.dp2px(context, 1f), backgroundColor);
                GradientDrawable shapeDrawable_1 = new GradientDrawable();
                shapeDrawable_1.setCornerRadius(DensityUtils.dp2px(context, 10f));
                shapeDrawable_1.setStroke(DensityUtils.dp2px(context, 1f), backgroundColor);
                shapeDrawable_1.setColor(backgroundColor);


                liveViewHolder.liveStateDesc.setBackgroundDrawable(
                        BitmapUtils.newSelector(context,
                                shapeDrawable_bg,
                                shapeDrawable_1,
                                shapeDrawable_1,
                                shapeDrawable_1));


                // Status block for the current programme: with no nowSvgInfo the badge is hidden;
                // otherwise it starts visible and the title checks that follow narrow it down.
                if (mColumnsBean.nowSvgInfo != null) {
                    liveViewHolder.liveStateDesc.setVisibility(View.VISIBLE);
                    if (mColumnsBean.nowSvgInfo.getTitle() == null && mColumnsBean.nowSvgInfo.getCreateTime() == null) {
                        liveViewHolder.liveStateDesc.setVisibility(View.GONE);
                    }
                    // A null title hides the badge, the title row and, further down, the time row;
                    // an empty title hides only the title row and still lets the time row be
                    // computed.
                    if (mColumnsBean.nowSvgInfo.getTitle() == null) {
                        liveViewHolder.liveStateDesc.setVisibility(View.GONE);
                        liveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    } else if (mColumnsBean.nowSvgInfo.getTitle() != null && mColumnsBean.nowSvgInfo.getTitle().equals("")) {
                        liveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    } else {
                        liveViewHolder.liveStateLayout.setVisibility(View.VISIBLE);
                        liveViewHolder.liveState.setText(mColumnsBean.nowSvgInfo.getTitle());
                    }

                    liveViewHolder.liveName.setText(mColumnsBean.getColumnName());

                    if (mColumnsBean.nowSvgInfo.getTitle() == null) {
                        liveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                    } else {
                        // Both times start as null, so an exception while formatting leaves them
                        // empty and the time row hidden.
                        String sTime = null;
                        String eTime = null;
                        try {
                            // Formats the start and end as hours and minutes; for example 08:00
                            // and 09:30 give the text "08:00~09:30".
                            sTime = DateUtils.formatDate(mColumnsBean.nowSvgInfo.getStartTime(), "HH:mm");
                            eTime = DateUtils.formatDate(mColumnsBean.nowSvgInfo.getEndTime(), "HH:mm");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If either time is missing or failed to format, the time text is cleared
                        // and its row hidden, so half a range is never shown.
                        if (StringUtils.isEmpty(sTime) || StringUtils.isEmpty(eTime)) {
                            liveViewHolder.liveTime.setText("");
                            liveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                        } else {
                            liveViewHolder.liveTime.setText(sTime + "~" + eTime);
                            liveViewHolder.liveTimeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    liveViewHolder.liveStateDesc.setVisibility(View.GONE);
                }
                liveViewHolder.liveName.setText(mColumnsBean.getColumnName());

                // A transparent selector removes the grid's default press highlight.
                liveViewHolder.liveGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The row heading shows the group's name above its grid or poster.
                liveViewHolder.columnName.setText(mColumnsBean.getColumnName());
                // Here position is the tapped grid cell; the grid was built from the TV and radio
                // filtered list, so the listener rebuilds that same filtered list from the current
                // children and indexes it by the cell position, then passes the list, the group ID
                // and the position to openTvCastWithChildren with true as the last argument.
                liveViewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        ArrayList<ColumnClassifyResponse.ColumnBean> columnBeans = new ArrayList<ColumnClassifyResponse.ColumnBean>();
                        for (ColumnClassifyResponse.ColumnBean bean : mColumnsBean.getColumns()) {
                            if ("电视".equals(bean.getColumnStyle()) || "广播".equals(bean.getColumnStyle())) {
                                columnBeans.add(bean);
                            }
                        }
                        ColumnClassifyResponse.ColumnBean mColumnBean = columnBeans.get(position);
                        NavigationHelper.openTvCastWithChildren(context, mColumnBean, columnBeans, mColumnsBean.getColumnID(), position,true);
                    }
                });


                // Tapping the poster converts the group itself into a single child bean and opens
                // it; repeated rapid taps are dropped by the fast-click check.
                liveViewHolder.liveImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.columnsBean2TvColumnBean(mColumnsBean);
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        NavigationHelper.openTvCast(context, columnBean);
                    }
                });

                // Runs after the status checks, so a non-empty liveAddress makes the badge visible
                // again even when a null title hid it above.
                if (mColumnsBean.liveAddress != null && !mColumnsBean.liveAddress.equals("")) {
                    liveViewHolder.liveStateDesc.setVisibility(View.VISIBLE);
                }

            }
            break;
            case 1: {
                // Video row: the grid always gets the full, unfiltered child list, and the whole
                // video area is hidden when that list is null or empty.
                VideoViewHolder videoViewHolder = (VideoViewHolder) (viewHolder);

                if (position == (items.size() - 1)) {
                    videoViewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    videoViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                
                ColumnClassifyResponse.ColumnsBean mItem = (ColumnClassifyResponse.ColumnsBean) items.get(position);

                videoViewHolder.splitLine.setBackgroundColor(backgroundColor);
                videoViewHolder.columnName.setText(mItem.getColumnName());
                final List<ColumnClassifyResponse.ColumnBean> liveBeans = mColumnsBean.getColumns();
                List<ColumnClassifyResponse.ColumnBean> liveBeansNew = new ArrayList<>();

                // liveBeans goes to a new grid adapter as it is on each bind, including a null
                // list when the group has no children.
                TvVideoGridAdapter adpter = new TvVideoGridAdapter(context, liveBeans);
                videoViewHolder.liveGrid.setAdapter(adpter);
                videoViewHolder.liveGrid.setVisibility(View.VISIBLE);

                if (mColumnsBean.getColumns() != null && mColumnsBean.getColumns().size() > 0) {
                    videoViewHolder.videoLayout.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.videoLayout.setVisibility(View.GONE);
                }

                // Here position is the tapped grid cell and indexes the unfiltered children
                // directly; the chain below tests the child's columnStyle in order, opens the
                // first matching screen and falls back to openTvCastWithChildren for any style it
                // does not list.
                videoViewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        ColumnClassifyResponse.ColumnBean mColumnBean = mColumnsBean.getColumns().get(position);
                        ArrayList<ColumnClassifyResponse.ColumnBean> columnBeans = (ArrayList<ColumnClassifyResponse.ColumnBean>) mColumnsBean.getColumns();
                        // External-link style: a link containing the marker text checked next
                        // opens CreditActivity with the link itself, plus the user ID when logged
                        // in; any other link is rebuilt as a web detail page URL and opened
                        // through NavigationHelper.
                        if ("外链".equalsIgnoreCase(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args_link = new Bundle();
                            if (mColumnBean.linkUrl != null && mColumnBean.linkUrl.contains("duiba")) {
                                Account accout = PayHelper.getLoginAccount();
                                String url = mColumnBean.linkUrl;
                                // For example, logged-in user 42 turns a link ending "?a=1" into
                                // one ending "?a=1&uid=42"; with no account the link is passed
                                // unchanged.
                                if (accout != null) {//判断是否登陆，若有就拼接uid，没有就直接url
                                    url += "&uid=" + accout.getUid();
                                }
                                intent.putExtra("url", url);
                                Logger.info("duiba url", url);
                                intent.setClass(context, CreditActivity.class);
                                context.startActivity(intent);
                            } else {
                                ReaderApplication readerApplication = ReaderApplication.getInstace();
                                Account accountInfo = readerApplication.getAccountInfo();
                                // Starts from the base with "api/" removed, then adds the column
                                // ID with the "_hyrb" suffix, the device ID from the common
                                // parameters, the theme colour with any '#' removed and the gray
                                // flag, and ends with "uid=" for the branch below to complete.
                                String currentURLs = "https://h5.media.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + mColumnBean.getColumnID() + "_hyrb&xky_deviceid=" + CommonUtils.buildCommonParams().get("deviceID") + "&themeColor=" + String.valueOf(theme.themeColor).replace("#", "") + "&themeGray=" + theme.themeGray + "&uid=";
                                // Anonymous users get uid 0, so the query string always ends with
                                // a value.
                                if (accountInfo != null) {//判断是否登录
                                    currentURLs += accountInfo.getUid();
                                } else {
                                    currentURLs += "0";
                                }
                                args_link.putString("url", currentURLs);
                                args_link.putString("columnName", mColumnBean.columnName);
                                NavigationHelper.openWebPage(context, args_link);
                            }
                        } else if ("直播".equalsIgnoreCase(mColumnBean.columnStyle) || "生活".equalsIgnoreCase(mColumnBean.columnStyle)
                                || (("新闻".equalsIgnoreCase(mColumnBean.columnStyle) || "新闻icon".equalsIgnoreCase(mColumnBean.columnStyle)) && mColumnBean.hasSubColumn == 0)) {
                            // Live and life styles, and news styles without subcolumns, open the
                            // plain news list; news styles with subcolumns are caught by the later
                            // hasSubColumn > 0 branch, and a negative hasSubColumn matches neither
                            // branch, so it ends at the final fallback.
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            args.putSerializable("column", ColumnClassifyResponse.columnColumnsBean(mColumnBean));
                            intent.putExtras(args);
                            intent.setClass(context, NewsListActivity.class);
                            context.startActivity(intent);
                        } else if ("读报".equalsIgnoreCase(mColumnBean.columnStyle)) {
                            // Opens the e-paper reader with "0" and null as its arguments.
                            EpaperNavigator navigator = new EpaperNavigator(context);
                            navigator.openEpaper("0", null);
                        } else if (("新闻".equalsIgnoreCase(mColumnBean.columnStyle) || "新闻icon".equalsIgnoreCase(mColumnBean.columnStyle)) && mColumnBean.hasSubColumn > 0) {
                            // News with subcolumns opens the paged list and carries the column ID
                            // and name as strings as well as the converted column.
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            args.putString("thisAttID", mColumnBean.columnID + "");
                            args.putString("columnName", mColumnBean.columnName + "");
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            intent.putExtras(args);
                            intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                            context.startActivity(intent);
                        } else if ("报料".equalsIgnoreCase(mColumnBean.columnStyle)) {
                            // For the "报料" style, nothing opens while NotifyHolder reports active
                            // and a waiting toast is shown instead; otherwise ShutUpDialogManager
                            // decides through a callback, and BaoLiaoActivity starts only when
                            // that callback reports success.
                            if (!NotifyHolder.getInstance().isActive()) {
                                ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        if (success) {
                                            Intent intent = new Intent();
                                            Bundle args = new Bundle();
                                            intent.setClass(context, BaoLiaoActivity.class);
                                            intent.putExtra("isHomeLeft", true);
                                            intent.putExtra("title", mColumnBean.columnName);
                                            intent.putExtras(args);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        } else if ("书架".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            intent.setClass(context, HomeServiceBookCaseActivity.class);
                            intent.putExtra("thisAttID", mColumnBean.columnID);
                            intent.putExtra("theParentColumnName", mColumnBean.columnName);
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("活动".equalsIgnoreCase(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityViewCaseActivity.class);
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", mColumnBean.columnID);
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            args.putString("theParentColumnName", mColumnBean.columnName);
                            args.putString("activites_ismine", "0");
                            args.putBoolean("isNewsViewPager", true);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("政情".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, HomePoliticalActivity.class);
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", mColumnBean.columnID);
                            args.putString("theParentColumnName", mColumnBean.columnName);
                            args.putBoolean("isLv1Column", true);
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("人民日报推荐".equalsIgnoreCase(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            intent.setClass(context, NewsAgentActivity.class);
                            intent.putExtra("thisAttID", mColumnBean.columnID);
                            intent.putExtra("theParentColumnName", mColumnBean.columnName);
                            intent.putExtra("columnStyle", mColumnBean.columnStyle);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("服务".equals(mColumnBean.columnStyle) || "服务分类".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", mColumnBean.columnID);
                            intent.putExtra("theParentColumnName", mColumnBean.columnName);
                            intent.putExtra("columnStyle", mColumnBean.columnStyle);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("订阅".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            intent.setClass(context, SubListActivityK.class);
                            Column column = ColumnClassifyResponse.columnColumnsBean(mColumnBean);
                            // This screen reads colSubRelID, so it overwrites the column ID in the
                            // converted Column.
                            column.columnId = Integer.valueOf(mColumnBean.colSubRelID);
                            args.putSerializable("column", column);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("话题+".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            intent.setClass(context, TopicPlusColumnListActivity.class);
                            args.putBoolean("isAddTopImage", true);
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("话题详情".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            String keyword = mColumnBean.keyword;
                            // topicId stays 0 when keyword is not valid JSON or has no
                            // topicDetailID; for example a keyword of {"topicDetailID":57} gives
                            // 57.
                            int topicId = 0;
                            try {
                                JSONObject jsonData = new JSONObject(keyword);
                                if (jsonData.has("topicDetailID")) {
                                    topicId = jsonData.getInt("topicDetailID");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.setClass(context, TopicDetailActivity.class);
                            args.putInt("news_id", topicId);
                            args.putInt("topicDetailType", mColumnBean.topicDetailType);
                            args.putSerializable("column", Column.NewColumn2ColumnBean(ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean)));
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("问答+".equals(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            intent.setClass(context, QuaneRioPlusColumnListActivity.class);
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            args.putBoolean("isAddTopImage", true);
                            args.putBoolean("isFromMyQuanerio", true);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        } else if ("问政".equalsIgnoreCase(mColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle args = new Bundle();
                            args.putString("columnName", mColumnBean.columnName);
                            args.putBoolean("isMyPolitical", false);
                            args.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            // 跳转问政列表
                            intent.putExtras(args);
                            intent.setClass(context, MyPoliticalListActivity.class);
                            context.startActivity(intent);
                        } else if (mColumnBean.getColumnStyle().equals("视频")) {
                            // videoType 0 opens the video list with a Column copied field by field
                            // from the child; 2 calls openTvCastWithChildren with the full child
                            // list and false; any other value opens nothing.
                            int videoType = mColumnBean.videoType;
                            if (videoType == 0) {
                                Intent intent = new Intent();
                                Bundle extras = new Bundle();
                                Column column = new Column();
                                column.setColumnStyle(mColumnBean.columnStyle);
                                column.setColumnType(mColumnBean.channelType);
                                column.setColumnId(mColumnBean.columnID);
                                column.setColumnName(mColumnBean.columnName);
                                column.setDescription(mColumnBean.description);
                                column.setLinkUrl(mColumnBean.linkUrl);
                                column.setColumnImgUrl(mColumnBean.imgUrl);
                                column.setTopCount(mColumnBean.topCount);
                                column.hasSubColumn = mColumnBean.hasSubColumn;
                                column.setKeyword(mColumnBean.keyword);
                                column.setFullNodeName(mColumnBean.fullColumn);
                                column.showColRead = mColumnBean.showColRead + "";
                                extras.putSerializable("column", column);
                                extras.putString("style", mColumnBean.columnStyle);
                                extras.putString("thisAttID", mColumnBean.columnID + "");
                                extras.putString("columnName", mColumnBean.columnName);
                                intent.putExtras(extras);
                                intent.setClass(context, VideoListFragmentActivity.class);
                                context.startActivity(intent);
                            } else if (videoType == 2) {
                                NavigationHelper.openTvCastWithChildren(context, mColumnBean, columnBeans, mColumnsBean.getColumnID(), position,false);
                            }
                        } else if (mColumnBean.getColumnStyle().equals("小视频")) {
                            // The small-video screen gets the converted column and the column
                            // name.
                            Intent intent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(mColumnBean));
                            bundle.putString("columnName", mColumnBean.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // Fallback for every remaining style, using the same full-list call as
                            // videoType 2.
                            NavigationHelper.openTvCastWithChildren(context, mColumnBean, columnBeans, mColumnsBean.getColumnID(), position,false);
                        }
                    }
                });
            }
            break;
        }

    }

    /**
     * Holder for video rows over the shared row layout; onBindViewHolder uses its split line,
     * title, grid, video area and divider.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        View splitLine;
        TypefaceTextView columnName;
        FrameLayout threeColumnLayout;
        GridView liveGrid;
        LinearLayout videoLayout;
        RecyclerView threeRecyclerView;
        View viewLine;

        public VideoViewHolder(View itemView) {
            super(itemView);
            splitLine = itemView.findViewById(R.id.splite_line);
            columnName = (TypefaceTextView) itemView.findViewById(R.id.tv_two_column_name);
            threeColumnLayout = (FrameLayout) itemView.findViewById(R.id.three_column_layout);
            liveGrid = (GridView) itemView.findViewById(R.id.live_Grid);
            threeRecyclerView = (RecyclerView) itemView.findViewById(R.id.three_recyclerview);
            videoLayout = (LinearLayout) itemView.findViewById(R.id.tv_video_layout);
            viewLine = itemView.findViewById(R.id.view_line);

        }
    }

    /**
     * Holder for live rows over the same layout; besides the grid it holds the poster frame and
     * image, the name, title, time and badge text views, and the layouts that toggle around them.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        View splitLine;
        TypefaceTextView columnName;
        FrameLayout threeColumnLayout;
        GridView liveGrid;
        RatioFrameLayout ratioLayout;
        ImageView liveImage;
        TextView liveName, liveState, liveTime, liveStateDesc;
        LinearLayout liveTimeLayout;
        LinearLayout liveStateLayout;
        View viewLine;

        public LiveViewHolder(View itemView) {
            super(itemView);
            splitLine = itemView.findViewById(R.id.splite_line);
            columnName = (TypefaceTextView) itemView.findViewById(R.id.tv_two_column_name);
            threeColumnLayout = (FrameLayout) itemView.findViewById(R.id.three_column_layout);
            liveGrid = (GridView) itemView.findViewById(R.id.live_Grid);
            ratioLayout = (RatioFrameLayout) itemView.findViewById(R.id.ratio_framelayout);
            liveImage = (ImageView) itemView.findViewById(R.id.live_img);
            liveName = (TextView) itemView.findViewById(R.id.live_name);
            liveState = (TextView) itemView.findViewById(R.id.live_state);
            liveTime = (TextView) itemView.findViewById(R.id.live_time);
            liveTimeLayout = (LinearLayout) itemView.findViewById(R.id.live_time_layout);
            liveStateLayout = (LinearLayout) itemView.findViewById(R.id.live_state_layout);
            liveStateDesc = (TextView) itemView.findViewById(R.id.live_state_d);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * The view type from getItemViewType picks the holder class; both types inflate
     * tv_cast_gongge_item_layout with no parent, so the same view IDs serve both kinds of row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null));
        } else {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null));
        }

    }

}
