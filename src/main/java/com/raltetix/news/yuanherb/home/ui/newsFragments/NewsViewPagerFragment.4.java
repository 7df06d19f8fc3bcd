package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import ads.AdDialog;
import ads.AdvManager;
import app.adapter.ChannelGridAdapter;
import app.adapter.HomeLocationAdapter;
import audio.AudioListener;
import callback.AdDataCallback;
import app.column.adv.ColumnAdvLoader;
import app.columntag.ColumnTagManager;
import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;
import app.torvilix.TorviLixVideoHelper;
import logging.Logger;
import app.crypto.ColumnPresenter;
import app.crypto.ColumnPresenter2;
import tools.ClickUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.ColumnAdapter;
import com.raltetix.news.yuanherb.widget.HomeLocationDialog;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.i_2, ChannelGridAdapter.OnChannelChangedListener,  SunColumnsView, AudioListener
{

    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;

    private boolean defaultFound = false;//是否找到了默认要打开的栏目

    /**
     * 上一次点中的栏目位置
     */
    public int previousPosition;
    /**
     * 点中的栏目
     */
    public int selectedPosition;

    public int cacheIndex;

    public int attId = 0;
    /**
     * 顶部显示的类目名称
     */
    private String parentColumnName = "";
    /**
     * vpNews的当前打开页数
     */
    private int currentPosition = 0;
    /**
     * 未选中的图片链接
     */
    private ArrayList<String> unselectedImgUrls = new ArrayList<String>();
    /**
     * 选中的图片链接
     */
    private ArrayList<String> selectedImgUrls = new ArrayList<String>();

    /**
     * 栏目列表
     */
    public ArrayList<NewColumn> columnList = new ArrayList<NewColumn>();
    /**
     * 本地栏目
     */
    private ArrayList<NewColumn> localColumns = new ArrayList<NewColumn>();
    /**
     * fragment list
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * current column
     */
    public NewColumn currentColumn;
    /**
     * 是否是从cache里拿的栏目数据
     */
    private boolean fromCache = false;
    /**
     * 栏目顺序是否有变化
     */
    public boolean columnChanged = false;
    public int defaultColumnPosition = 0; // 默认选中

    private BasePresenter pagePresenter = null;

    //界面是否加载完成
    boolean dataLoaded = false;

    boolean hasPendingLoad;//含有下载操作

    boolean columnsReady = false; //异步栏目加载的结果

    boolean showOneColumnLogo;

    int columnPosition;//tab位置

    MessageHandler refreshHandler;

    private HashMap channelChildMap;

    private ArrayList channelBeans;

    private String showIcon;//是否显示ICON

    private Column childColumn=new Column();

    public boolean customNameSet = false;

    int floatAdvOffset = 0;// 浮动广告位置偏移
    public boolean atHomeLocation;

    private boolean locationButtonShown = true;

    private String askStartTimeKey = "提问开始时间";

    /**
     * 浮动广告
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean msg)
    {

        if (msg.isStart())
        {
            if(imgFloatingHomeMsg == null)
                return;
            // Posting to the view defers the animation until the view has been through its pending
            // layout.
            imgFloatingHomeMsg.post(new Runnable()
            {
                @Override
                public void run() {
                    // This slides the image right by the margin dimension plus half the offset,
                    // using integer division. For example, an offset of 7 adds 3 pixels. The other
                    // branch slides it back from that same distance to 0.
                    ObjectAnimator
                            animator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, getResources().getDimension(R.dimen.float_adv_margin_right_size) + floatAdvOffset / 2);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.interpolator.linear));
                }
            });

        } else
        {
            imgFloatingHomeMsg.post(new Runnable()
            {
                @Override
                public void run()
                {

                    ObjectAnimator
                            animator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", getResources().getDimension(R.dimen.float_adv_margin_right_size) + floatAdvOffset / 2, 0);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.interpolator.linear));
                }
            });

        }
    }

    ColumenAdvBean.ListBean advBean;
    public void showHomeLocationDialog() {

        // Rapid repeated taps are dropped so the dialog is not opened twice.
        if (ClickUtils.isFastClick())
            return;
        View dialogView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(context,
                0,
                0,
                dialogView,
                R.style.HomeLocationDialogTheme);// 创建Dialog并设置样式主题
        dialog.setCancelable(true);

        {
            dialog.show();

            TypefaceTextView dialog_title_name = (TypefaceTextView) dialogView.findViewById(R.id.dialog_title_name);
            GridView gridView = (GridView) dialogView.findViewById(R.id.LocationGridView);

            int currentColumnID = 0;
            if (activity instanceof HomeActivityNew) {
                currentColumnID = ((NewColumn) LocationColumnHelper.getInstance().items.get(((HomeActivityNew) activity).currentIndex)).columnID;
            }

            // currentColumn must be set before this line. showColumnData sets it only when the
            // column list is non-empty.
            gridView.setAdapter(new HomeLocationAdapter(context, columnList, currentColumn.columnID));
            gridView.setScrollBarSize(DensityUtils.dpToPx(context,1));
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            // An empty list is sized as one item so the dialog still gets one row. The row count
            // is the item count divided by three, rounded up at 50dp per row. For example, 7 items
            // give 3 rows and 150dp, and more than 12 items are capped at a fixed 200dp.
            int size = columnList.size() == 0 ? 1 : columnList.size();
            float incidenceRows = (float) (size / 3.0);
            double actualRows = Math.ceil(incidenceRows);
            int actualYRows = new Double(actualRows).intValue();
            if (size > 12) {
                layoutParams.height = DensityUtils.dpToPx(context,200);
            } else {
                layoutParams.height = DensityUtils.dpToPx(context,(incidenceRows > 0 ? actualYRows : 1) * 50);
            }
            gridView.setLayoutParams(layoutParams);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    if (ClickUtils.isFastClick())
                        return;

                    setCurrentPosition(position);
                    dialog.dismiss();
                }
            });


            ImageView button = (ImageView) dialogView.findViewById(R.id.btn_close);

            dialog_title_name.setText("点击" + app.configBean.ListFunctionSetting.HomeLocationButtonName);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }


    public void detachChildFragments()
    {
        // Any exception here is printed and swallowed, so a failure leaves the child fragments as
        // they were.
        try
        {
            if (getChildFragmentManager() == null || getFragmentManager() == null)
                return;

            List pagerFragments = getFragmentManager().h();
            if ( pagerFragments == null) {
                return;
            }

            for (int i=0; i < pagerFragments.size(); i++) {
                Fragment f = (Fragment) pagerFragments.get(i);
                if (f instanceof NewsViewPagerFragment) {
                    int fid = ((NewsViewPagerFragment) f).attId;
                    // Only pager fragments with the same attId as this one, including this
                    // fragment itself, are handled. Every child that is added or not detached goes
                    // through both calls on one shared transaction. That transaction gets its
                    // single final call after the loop.
                    if (attId == fid ) {
                        androidx.fragment.app.g_2 FM = f.getChildFragmentManager();
                        List fragments = FM.h();
                        androidx.fragment.app.l_2 fragTransaction = FM.a();
                        for (int j=0;j< fragments.size();j++) {
                            if (((Fragment) fragments.get(j)).isAdded() || !((Fragment) fragments.get(j)).isDetached()) {
                            fragTransaction.l((Fragment) fragments.get(j));
                            fragTransaction.q((Fragment) fragments.get(j));

                            }
                        }
                        fragTransaction.i();
                    }

                }

            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList getColumns2() {
        return columnList;
    }

    @Override
    protected int getLayoutId() { return R.layout.fragment_news_view_pager; }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Fragment getCurrentFragment() {

        // A negative or out-of-range position yields null rather than throwing.
        if(currentPosition<0)
            return null;
        else if(fragmentList.size() > currentPosition)
            return fragmentList.get(currentPosition);
        else
            return null;
    }

    public String getMoreColumnsCacheKey(int index) {
        // The key joins index, attId and the app version name with underscores. Each pager and
        // each app version therefore gets its own cached column lists.
        return "cache_moreColumns_" + index + "_" + attId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    public String getMyColumnsCacheKey() {
        return "cache_myColumns_" + cacheIndex + "_" + attId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    @Override
    protected void readArguments(Bundle arguments )
    {
        // A missing bundle or key throws, and the exception is caught. Fields read before the
        // failure keep their new values, and the rest keep their defaults.
        try {
            attId = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            showIcon = getArguments().getString("isShowIcon");
            columnPosition = getArguments().getInt("currentIndex");

            atHomeLocation = getArguments().getBoolean("isHomeLocation");
            column = (NewColumn)getArguments().getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViewsAndEvents() {
        Logger.d(tag, tag + "-initViewsAndEvents-");
        // The guard keeps a second call from registering this fragment twice with EventBus, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumenAdvBean.ListBean bean = advBean;
                if (bean != null) {
                    NavigationHelper.openAdvDetail(activity, bean);
                }
            }
        });
        btn_check_home_location.setVisibility(View.GONE);
        // The one-column logo is shown only when the setting is exactly "1".
        showOneColumnLogo = app.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        // The pager keeps up to two pages on each side of the current one alive.
        vpNews.setOffscreenPageLimit(2);
        initViewPager(true);
        if (refreshHandler == null) {
            refreshHandler = new MessageHandler(this);
        }
    }

    public int getTabCount() {
        // With a custom name set, the tab count is reported as 0 whatever the number of pages.
        if (this.customNameSet) {
            return 0;
        }
        return fragmentList.size();
    }


    @Override
    public void showColumnData(final NewColumn tab_status, ArrayList theColumnList, ArrayList localColumns,
                               ArrayList channelBeans, HashMap channelChildMap, int columnID, boolean fromCache ) {
        try {
            this.fromCache = fromCache;
            this.column = tab_status;
            this.columnList = theColumnList;
            this.channelBeans = channelBeans;
            this.channelChildMap = channelChildMap;

            // Apart from the "新闻icon" style, the marker column is moved to the end of the list.
            if (!"新闻icon".equals(tab_status.columnStyle)) {
                columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(columnList);
            }

            final String rec_key = "recSettingState";

            String recSkipToColumn = SpUtils.getString(rec_key);

            // This runs unless the stored value is exactly "0". When no value is stored,
            // recommendation columns are kept and only app.hasRecColumn is set. Any other stored
            // value also removes each "推荐" column from the list.
            if (!"0".equals(recSkipToColumn) && recSkipToColumn != null || recSkipToColumn == null) {
                for (int i = 0; i < columnList.size(); i++) {
                    if ("推荐".equalsIgnoreCase(columnList.get(i).columnStyle)) {
                        if (recSkipToColumn == null) {
                            app.hasRecColumn = true;
                        } else {
                            app.hasRecColumn = true;
                            columnList.remove(i);
                        }
                    }
                }
            }

            for (int i = 0; i < columnList.size(); i++) {
                // Only the first column with leftSlideFixed set to "1" becomes fixedColumn. When
                // none has it, fixedColumn keeps its previous value.
                if ("1".equals(columnList.get(i).leftSlideFixed)) {
                    this.fixedColumn = columnList.get(i);
                    break;
                }
            }

            if (columnList != null && columnList.size() > 0) {
                currentColumn = columnList.get(0);
            }

            this.localColumns = localColumns;
            // A positive columnID starts a separate column load. It marks the load as pending and
            // not yet ready, which holds back the fragment list below.
            if (columnID > 0) {
                hasPendingLoad = true;
                columnsReady = false;
                columnLoader = new ColumnPresenter(this);
                columnLoader.loadColumns("" + columnID);
            }

            // The fragment list is built now only when no extra column load was started, or its
            // result is already in. Otherwise building waits for that load.
            if (!hasPendingLoad || columnsReady) {

                boolean atHomePage = activity instanceof HomeActivityNew;
                refreshFragmentList(false, false);
            }

            updateCurrentColumnAdv();
            updateTabs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshFragmentList(final boolean refreshTabs, final boolean resetBannerIndex)
    {
        try {
            // Only a reset clears the banner scroll index to -1 and lets the default column be
            // looked up again.
            if (resetBannerIndex) {
                app.followBannerScrollIndex = -1;
                defaultFound = false;
            }

            // The rebuild is posted to the window's decor view, so it runs on the UI thread after
            // the current pass. Fragments are created first, the column lists refilled next, and
            // the pager set up last. The tab strip is then updated from the same columnList.
            activity.getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    fragmentList = createFragmentList(columnList);
                    refillColumnLists(columnList);
                    setupPager(fragmentList);
                    if (refreshTabs) {
                        if (activity instanceof HomeActivityNew) {
                            HomeActivityNew mAct = (HomeActivityNew)activity;
                            View page_tab_layout = mAct.getTabSlideLayout("" + attId, columnPosition, fragmentList!=null?fragmentList.size():-1);
                            if (page_tab_layout != null) {
                                if (page_tab_layout instanceof TwoLineColumnRecyclerView) {
                                    ColumnAdapter rv_adapter = ((TwoLineColumnRecyclerView) page_tab_layout).columnAdapter;
                                    if (rv_adapter !=null) {
                                        rv_adapter.updateColumns(columnList);
                                    }
                                }
                            }
                        }
                    }

                    if (app.isFoldScreen) {
                        ((HomeActivityNew) activity).setToolBarShowContent(((HomeActivityNew) activity).currentColumn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag,"refreshFragmentList函数catch");
        }
    }

    @Override
    protected void loadData() {

        Logger.d(tag,tag+"-onFirstUserVisible-");

        pagePresenter = new ColumnPresenter2(activity, currentIndex, true, context, this,attId,app);
        pagePresenter.onDestroy();

    }

    @Override
    protected void onVisible() {
        updateTabs();

        AdDialog adDialog = AdvManager.getAdDialog(context, activity);

        if(advColumn!=null&&!adDialog.isShowing()){

            // A dialog ad is requested only when no entry exists in advMap for this column id. The
            // column style must also be a known ad style and the activity must grant permission.
            Boolean b = ReaderApplication.getInstace().advMap.get(String.valueOf(advColumn.getColumnID()));

            if(ColumnAdvLoader.isKnownColumn(advColumn.columnStyle)&&b==null){

                if(((BaseActivity)getActivity()).checkAdvDialogHasPermission(advColumn,column)){
                    adDialog.requestAd(String.valueOf(advColumn.getColumnID()));
                }
            }
        }
    }

    @Override
    protected void onInvisible() {

    }


    public Fragment getFirstFragment() {
        // This returns the page at index 0, not the current one, and only while currentPosition is
        // a valid index. Otherwise it returns null.
        if( currentPosition >= 0 && fragmentList.size() > 0 ) {
            if (fragmentList.size() > currentPosition) {
                return fragmentList.get(0);
            }
        }
        return null;
    }

    public void setLocationButtonShown(boolean shown) {
        // The flag changes only when the value differs, the button is bound, and the location
        // column setting is on.
        if (shown != locationButtonShown && btn_check_home_location != null
                && app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            if (shown) {
                locationButtonShown = true;
            } else {
                locationButtonShown = false;
            }
        }
    }

    public void setCurrentPosition(int current ) {
        // An out-of-range position is pulled back to the last column. The list must not be empty,
        // because the lookup below uses the clamped index.
        if(current >= columnList.size()) {
            current = columnList.size() - 1;
        }
        if(previousPosition >= columnList.size()) {
            previousPosition = columnList.size() - 1;
        }

        // When the target is a fly-card column, the pager moves on to the following page instead.
        // This step comes after the clamp, so a fly card in the last slot yields an index one past
        // the end.
        if (TorviLixVideoHelper.isTorviLixType(columnList.get(current).columnStyle)) {
            current += 1;
        }

        currentPosition = current;

        Logger.d(tag,tag +"-setCurrentPosition-"+current);

        if( vpNews!=null ) {
            vpNews.setCurrentItem(current, false);
        }


        AdDialog adDialog = AdvManager.getAdDialog(context, activity);

        if(advColumn!=null&&!adDialog.isShowing()){
            Boolean b = ReaderApplication.getInstace().advMap.get(String.valueOf(advColumn.getColumnID()));

            if(ColumnAdvLoader.isKnownColumn(advColumn.columnStyle)&&b==null){

                if(((BaseActivity)getActivity()).checkAdvDialogHasPermission(advColumn,column)){
                    adDialog.requestAd(String.valueOf(advColumn.getColumnID()));
                }
            }
        }


    }

    public void selectColumn(int position) {
        // Fly-card columns leave every position field and currentColumn as they were. The lookup
        // runs before the negative clamp, so position must already be a valid index here.
        if (TorviLixVideoHelper.isTorviLixType(columnList.get(position).columnStyle)) {
            // 不处理飞卡的滚动


        } else {
            if (position < 0) {
                position = 0;
            }
            previousPosition = currentPosition;
            currentPosition = position;
            selectedPosition = position;
            currentColumn = (NewColumn) columnList.get(position);
        }
    }

    public void movePosition(boolean previous ) {
        Logger.i("setCurrentPositionFromEpaper1", ""+ currentPosition);
        if( previous ) {
            if( currentPosition <= 0 ) {
                currentPosition = 0;
            } else {
                currentPosition = currentPosition - 1;
            }
        } else {
            // Stepping forward pulls a position already at or past the end back to the last page.
            // Stepping back never goes below 0.
            if( currentPosition >= fragmentList.size()) {
                currentPosition = fragmentList.size() - 1;
            } else {
                currentPosition = currentPosition + 1;
            }
        }

        if( vpNews!=null ) {
            vpNews.setCurrentItem(currentPosition, false);
        }
        Logger.i("setCurrentPositionFromEpaper2", ""+ currentPosition);
    }

    public void onReturnFromSettings() {
        if( activity instanceof HomeActivityNew ) {
            ((HomeActivityNew)activity).customGridviewAbove.dragEnabled = false;
            ((HomeActivityNew)activity).customGridviewAbove.setPatternTouchListener(false);
        }
        // The list is rebuilt with tabs only when the column order changed. Delete mode is cleared
        // on every return.
        if( columnChanged ) {
            columnChanged = false;
            try {
                //展开的标签列表
                int pos = ((HomeActivityNew)activity).aboveAdapter.unfoldPosition;
                if (pos!=-1&&"关注".equals(columnList.get(pos).columnStyle)
                        &&columnList.get(pos).getMyTags().size()>0&&columnList.get(pos).isColumnUnfoldStyle()) {

                    // The unfolded "关注" column is replaced in place by one column per followed
                    // tag, keeping the tags' order. For example, with the column at 3 and tags A
                    // and B, A lands at 3 and B at 4, and the columns after them shift by one.
                    columnList.remove(pos);
                    ArrayList<NewColumn.myTagsBean> myTagsBeans = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < myTagsBeans.size(); i++) {
                        NewColumn.myTagsBean tagsBean = myTagsBeans.get(i);
                        boolean defaultShow = ColumnTagManager.getInstance().currentColumn.defaultShow;
                        columnList.add(pos + i, ColumnTagManager.toColumn(tagsBean,defaultShow));

                    }

                }

                if (!"新闻icon".equals(column.columnStyle)) {
                    columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(columnList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshFragmentList(true,false);
        }

        ChannelGridAdapter.deleteMode = false;
    }

    public void updateCurrentColumnAdv() {
        if(columnList!=null&&columnList.size()>currentPosition){

            NewColumn currentItem = (NewColumn) columnList.get(currentPosition);

            AdDialog adDialog = AdvManager.getAdDialog(context, activity);

            if(currentItem!=null&&!adDialog.isShowing()) {

                Boolean b = ReaderApplication.getInstace().advMap.get(String.valueOf(currentItem.getColumnID()));

                if(ColumnAdvLoader.isKnownColumn(currentItem.columnStyle)&&b==null){

                    if(((BaseActivity)getActivity()).checkAdvDialogHasPermission(currentItem,column)){
                        adDialog.requestAd(String.valueOf(currentItem.getColumnID()));
                    }
                }

                // The floating image is shown only for these column styles, and only once advBean
                // is set. Every other style hides it.
                if (currentItem.columnStyle.equals("新闻")
                        || currentItem.columnStyle.equals("新闻icon")
                        || currentItem.columnStyle.equals("直播")
                        || currentItem.columnStyle.equals("地方")
                        || currentItem.columnStyle.equals("视频")
                        || currentItem.columnStyle.equals("活动")) {

                    if (advBean != null) {
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                    }


                } else {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }

                ColumnAdvLoader loader = new ColumnAdvLoader();
                // The window ad is fetched again for attId on every call. Failures are ignored,
                // and an empty result leaves the floating ad untouched.
                loader.loadWindowAdv("" + attId, new AdDataCallback<String>() {
                    @Override
                    public void onFailure(String result, String msg) {}

                    @Override
                    public void onSuccess(String content, String from) {
                        if (content != null) {
                            final ColumenAdvBean adv = ColumenAdvBean.objectFromData(content);

                            showFloatingAdv(from, adv);
                        }
                    }
                });
            }
        }

    }



    public void openArticle(HashMap entry) {
        if (isDetached())
            return;

        // The article is opened only for a non-null, non-empty entry.
        if (entry != null && (entry==null || !entry.isEmpty())) {

            String articleType = JsonHelper.getStringValue(entry, "articleType");

            // Without advColumn, pages that take a parent column id get 0.
            int parentColumnID = 0;
            if (advColumn != null) parentColumnID = advColumn.columnID;

            String askStartTime = (String)entry.get(askStartTimeKey);

            // This check must stay ahead of the plain "4" branch. Type "4" with a non-empty start
            // time that is not the text "null" opens the question item, and any other type "4"
            // falls through to the link branch.
            if ("4".equalsIgnoreCase(articleType) && askStartTime != null && !"null".equalsIgnoreCase(askStartTime)
                    && askStartTime.length() > 0) {
                NavigationHelper.openAskItem(context, entry);

            } else if ("0".equalsIgnoreCase(articleType)) {
                NavigationHelper.openNewsDetail(context, entry, parentColumnID);

            } else if ("2".equalsIgnoreCase(articleType)) {
                NavigationHelper.openVideoItem(context, entry, ExchangeColumnBean.exchangeNewColumn(advColumn));

            } else if ("1".equalsIgnoreCase(articleType)) {
                NavigationHelper.openImageView(context, entry, parentColumnID);

            } else if ("3".equalsIgnoreCase(articleType)) {
                NavigationHelper.openSpecialNews(context, entry);

            } else if ("4".equalsIgnoreCase(articleType)) {
                NavigationHelper.openNewsLink(context, entry,articleType,childColumn);

            } else if ("6".equalsIgnoreCase(articleType)) {
                NavigationHelper.openLivingItem(context, entry,  childColumn);
            } else if ("7".equals(articleType)) {
                NavigationHelper.openNewsDetail(context, entry, parentColumnID);
            }else if ("8".equals(articleType)) {
                NavigationHelper.openNewsLink(context, entry,articleType,childColumn);
            }
        }
    }

    private ColumnPresenter columnLoader;
    public NewColumn fixedColumn;
    private NewColumn advColumn;

    private NewColumn column;
}
