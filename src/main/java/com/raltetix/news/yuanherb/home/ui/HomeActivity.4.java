package com.raltetix.news.yuanherb.home.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.crypto.WxSubMsgPresenter;
import app.adapter.ChannelGridAdapter;
import app.request.ApiClient;
import epaper.EpaperPageFragment;
import app.callback2.WxActivityView;
import app.callback2.SunColumnsView;
import logging.Logger;
import logging.DeviceUtils;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.PermissionActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.mob.moblink.SceneRestorable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {

    private LinearLayout toolbarLayout;
    private NewColumn currentColumn;
    RelativeLayout relativeLayout;
    private WxSubMsgPresenter homeController;
    /**
     * Pending callback that receives an array of Uri; answered once, then cleared.
     */
    private ValueCallback uploadMessage;
    public ChannelGridAdapter aboveAdapter;
    /**
     * Pending callback that receives a single Uri; answered once, then cleared.
     */
    private ValueCallback uploadMessage2;
    private Uri cameraImageUri;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    public View includeHomeToorbarCustomizeHead;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    View bottomView;
    View topView;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    private boolean isInitialized = false;
    public int currentIndex;
    private boolean columnStateFlag;
    ObjectAnimator animator;
    ObjectAnimator layoutTranslateAnimator;
    private boolean hasTopBackground;
    private Drawable backgroundDrawable;
    /**
     * Column ID text -> NewsViewPagerFragment, going by the casts in resumeVisibleColumnFragments.
     */
    private HashMap columnOrderMap;
    /**
     * Column ID text -> EpaperPageFragment.
     */
    private HashMap columnStateMap;
    /**
     * Column ID text -> NewsColumnListFragment.
     */
    private HashMap newsListFragments;
    /**
     * Index in LocationColumnHelper items that holds the location column.
     */
    public int LocationColumnPos;
    private boolean isLocationDataUpdated;
    private int firstVisibleIndex;
    private boolean defaultIndexSet;
    private int defaultSwitchIndex;

    private void openImageChooserWithPermission() {
        checkPermissions(new PermissionActivity.PermissionResultListener()
        {
            @Override
            public void onDenied() {
                // Each pending callback is answered with null and cleared, so the waiting page
                // gets a cancellation instead of no answer.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessage2 != null) {
                    uploadMessage2.onReceiveValue(null);
                    uploadMessage2 = null;
                }
                onPermissionsGoSetting(String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻"));

            }
            @Override
            public void onGranted() {
                // "hh" is the 12-hour clock with no AM/PM marker, so 14:05:09 gives the time part
                // 020509.
                File cameraDir = AppPaths.createFile(DeviceUtils.getCacheDirPath(mContext),"IMG_" + android.text.format.DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg");
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Lets the camera app write the photo into the FileProvider URI it did not create.
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The authority must match the FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.raltetix.news.yuanherb.fileprovider", cameraDir);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
                // The chooser offers gallery pick and, as an extra first choice, the camera
                // writing to cameraImageUri.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
                // The result comes back to onActivityResult with request code 1234.
                HomeActivity.this.startActivityForResult(chooserIntent, 1234);
            }
        }, String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻"),
                new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO});
    }
    /**
     * For each column only one fragment is refreshed: the view pager if visible, else the list
     * fragment, else the epaper page. Maps are keyed by the column ID as text, e.g. ID 42 -> "42".
     */
    private void resumeVisibleColumnFragments() {
        ArrayList<NewColumn> items = (ArrayList<NewColumn>) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        for(NewColumn column : items){
            NewsViewPagerFragment frg = (NewsViewPagerFragment) columnOrderMap.get("" + column.columnID);
            NewsColumnListFragment listFrg = (NewsColumnListFragment)newsListFragments.get("" + column.columnID);
            EpaperPageFragment epaperPageFrg =(EpaperPageFragment)columnStateMap.get("" + column.columnID);
            if (frg != null && frg.isVisible() ) {
                Fragment viewPagerCurrentFrg = frg.getCurrentFragment();
                if(viewPagerCurrentFrg instanceof NewsColumnListFragment){
                    NewsColumnListFragment cFrg = (NewsColumnListFragment) viewPagerCurrentFrg;
                    if (cFrg.isAdded() && cFrg.isVisible()) {
                        Logger.d(TAG_LOG, TAG_LOG + "-onResume-0-" + column.columnName +",isVisible:"+ frg.isVisible());
                        cFrg.refreshIfUpdated();
                    }
                } else {
                    // epaper_style 1 uses EpaperFragment, any other value uses EpaperPageFragment;
                    // either is refreshed only while on page index 0.
                    if(readApp.configBean.EpaperSetting.epaper_style == 1){
                        if(viewPagerCurrentFrg instanceof com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment) {
                            com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment cFrg = (com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment) viewPagerCurrentFrg;
                            if (cFrg.isAdded() && cFrg.isVisible()) {
                                if(cFrg.getCurrentPageIndex() == 0)
                                    cFrg.resetEditionDialog(true);
                            }
                        }
                    }else{
                        if(viewPagerCurrentFrg instanceof EpaperPageFragment) {
                            EpaperPageFragment cFrg = (EpaperPageFragment) viewPagerCurrentFrg;
                            if (cFrg.isAdded() && cFrg.isVisible()) {
                                if(cFrg.getPageIndex() == 0)
                                    cFrg.refreshPageIfAdded(true);
                            }
                        }
                    }
                }
            } else if (listFrg != null && listFrg.isVisible() ) {
                Logger.d(TAG_LOG, TAG_LOG  + "-onResume-1-" + column.columnName +",isVisible:"+ listFrg.isVisible());
                listFrg.refreshIfUpdated();
            } else if (epaperPageFrg != null && epaperPageFrg.isAdded() && epaperPageFrg.isVisible() ) {
                // The bottom epaper page is refreshed only when isBottomEpaperVerticalLoad is "0",
                // compared ignoring case, and only on page 0.
                if("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    if(epaperPageFrg.getPageIndex() == 0) {
                        Logger.d(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperPageFrg.isVisible());
                        epaperPageFrg.refreshPageIfAdded(true);
                    }
                }
            }
        }
    }

    /**
     * Broadcast on every successful chooser result with cameraImageUri, so a captured photo shows
     * up in the media library.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(cameraImageUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private void columnCustom() {
        if(getCurrentNewsViewPagerFragment() != null) {
            // 100 ms when aboveAdapter is still null, 0 otherwise; posting to the decor view also
            // runs the rebuild after the current frame's work.
            long delay = 100l;
            if(aboveAdapter == null){
                delay = 100l;
            }else{
                delay = 0l;
            }
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentNewsViewPagerFragment().setupChannelViews();
                    getCurrentNewsViewPagerFragment().onReturnFromSettings();
                }
            }, delay);
            // The custom head shows or hides with the subscribe panel, and the custom column
            // layout is set the opposite way.
            if(popViewSubScribe.getVisibility() == View.VISIBLE){
                if(includeHomeToorbarCustomizeHead!=null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                }
                setCustomColumnLayoutHideShow(false);
            } else {
                if(includeHomeToorbarCustomizeHead!=null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
                }
                setCustomColumnLayoutHideShow(true);
            }
        }
    }
    // 用定位到的栏目替换 LocationColumnPos 处的定位栏目
    private void applyLocationColumn(ColumnClassifyResponse.ColumnBean column, List bean, boolean useCity) {
        //获取频道的数据
        List<ColumnClassifyResponse.ColumnsBean> channelMap = bean;
        // With no child channels, the passed column itself takes the location slot.
        if(channelMap.size() > 0){
            // firstVisibleIndex is recomputed only before the first location update, and only when
            // some column has isHide 0; otherwise it keeps its previous value.
            if(!isLocationDataUpdated) {
                int firstVisibleColumnPos = -1;
                for (int i = 0; i < channelMap.size(); i++) {
                    if (channelMap.get(i).getIsHide() == 0) {
                        firstVisibleColumnPos = i;
                        firstVisibleIndex = firstVisibleColumnPos;
                        break;
                    }
                }
            }
            String locCity = "";
            if(useCity){
                locCity = LocationHelper.getLocatedCity();
            }else{
                locCity = LocationHelper.getLocatedArea();
            }
            String keyword = column.getKeyword();
            ArrayList<String> ignoreLocationList = new ArrayList<>();
            // The ignoreLocation value is read as text and re-parsed as a JSON array of names. On
            // malformed JSON the exception is only printed, and names read before it are kept.
            if (keyword.contains("ignoreLocation")) {
                try {
                    JSONObject object = new JSONObject(keyword);
                    String ignoreLocation = object.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignoreLocation);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ignoreLocationList.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for(ColumnClassifyResponse.ColumnsBean aColumn : channelMap){
                String containsCityName = "";
                // Names longer than two characters lose their last character before matching, and
                // locCity loses its last one too; e.g. a three-character name "ABC" is matched as
                // "AB" inside the trimmed city text.
                if (aColumn.getColumnName().length() > 2) {
                    containsCityName = aColumn.getColumnName().substring(0, aColumn.getColumnName().length() - 1);
                } else {
                    containsCityName = aColumn.getColumnName();
                }
                if (!StringUtils.isEmpty(locCity)
                        && locCity.substring(0, locCity.length() - 1).contains(containsCityName) || isLocationDataUpdated) {
                    boolean ignoreThisCity = false;
                    for (int i1 = 0; i1 < ignoreLocationList.size(); i1++) {
                        if (ignoreLocationList.get(i1).contains(containsCityName)) {
                            ignoreThisCity = true;
                            break;
                        }
                    }
                    // A hidden column (first pass only) or an ignored city is replaced by the
                    // first visible column; when that index is negative nothing is replaced.
                    if ((!isLocationDataUpdated && aColumn.getIsHide() == 1) || ignoreThisCity) {
                        if(firstVisibleIndex >= 0) {
                            aColumn = channelMap.get(firstVisibleIndex);
                        }else{
                            return;
                        }
                    }
                    if(!isLocationDataUpdated) {
                        // The global location id is set only on the first pass, so later updates
                        // leave it unchanged.
                        ReaderApplication.homeCurrentLocationId = aColumn.getColumnID();
                    }
                    Logger.log("location","定位到的栏目：" + aColumn.getColumnName());
                    // Remove then add at the same index keeps the list size unchanged;
                    // LocationColumnPos must already be a valid index into items.
                    com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
                    NewColumn column1 = null;
                    if(isLocationDataUpdated) {
                        column1 = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column);
                    }else{
                        column1 = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(aColumn);
                    }
                    column1.columnStyle = "新闻";
                    com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
                    // The new column is shown right away only on an update, when it is the first
                    // tab, or when it sits at the default switch index; otherwise only the tabs
                    // are rebuilt.
                    if(isLocationDataUpdated || (LocationColumnPos == 0 || (defaultIndexSet && defaultSwitchIndex == LocationColumnPos))) {
                        this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                        performClickForScrollModel(column1, currentIndex);
                    }
                    buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items , currentIndex);
                    // Only the first matching column is applied.
                    break;
                }
            }
            // When the area lookup found nothing (id still <= 0), this retries once with the city;
            // the city pass never recurses again. With no city, defaultLocationColumn is used, and
            // if that is null the slot is left as it was.
            if(!useCity && ReaderApplication.homeCurrentLocationId <= 0){
                if(!StringUtils.isEmpty(LocationHelper.getLocatedCity())){
                    applyLocationColumn(column, bean, true);
                } else {
                    if (defaultLocationColumn != null) {
                        Logger.log("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                        if(!isLocationDataUpdated) {
                            ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                        }
                        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
                        NewColumn column1 = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                        column1.columnStyle = "新闻";
                        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
                        if (isLocationDataUpdated || (LocationColumnPos == 0 || (defaultIndexSet && defaultSwitchIndex == LocationColumnPos))) {
                            this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                            performClickForScrollModel(column1, currentIndex);
                        }
                        buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex);
                    }
                }
            }else if(useCity && ReaderApplication.homeCurrentLocationId <= 0){
                ColumnClassifyResponse.ColumnsBean defaultColumn = channelMap.get(0);
                ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
                com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
                NewColumn column1 = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
                column1.columnStyle = "新闻";
                com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
                if (defaultIndexSet && defaultSwitchIndex == LocationColumnPos) {
                    this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                    performClickForScrollModel(column1, currentIndex);
                }
                buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex);
            }
        }else{
            com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
            NewColumn column1 = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column);
            column1.columnStyle = "新闻";
            com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
            if(isLocationDataUpdated || (LocationColumnPos == 0 || (defaultIndexSet && defaultSwitchIndex == LocationColumnPos))) {
                this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                performClickForScrollModel(column1, currentIndex);
            }
            buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex);
        }
    }

    /**
     * 处理文件选择器的结果，包括拍照
     */
    private void onFileChooserResult(int resultCode, Intent data) {
        // A null Intent on success means the camera was used: it wrote to cameraImageUri given as
        // EXTRA_OUTPUT and returned no data.
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();// 知会媒体库更新
            if (null != data) {
                if(null == data.getData()) {
                    uploadMessage.onReceiveValue(null);
                } else {
                    Uri result[] = { data.getData() };
                    new StringBuilder().append("系统返回URI：").append(result[0].toString());
                    uploadMessage.onReceiveValue(result);
                }
            }
            else {
                // 这是自定义拍照
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                uploadMessage.onReceiveValue(new Uri[] {cameraImageUri});
            }
        }
        else {
            uploadMessage.onReceiveValue(null);
        }
        // Cleared so the callback is answered only once; uploadMessage must be non-null on every
        // path above.
        uploadMessage = null;
    }

    /**
     * 处理文件选择器的结果，包括拍照
     */
    private void onSingleFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();// 知会媒体库更新
            if (null != data) {
                Uri result = data.getData();
                if(null == result) {
                    uploadMessage2.onReceiveValue(null);
                } else {
                    new StringBuilder().append("系统返回URI：").append(result.toString());
                    uploadMessage2.onReceiveValue(result);
                }
            }
            else {
                // 这是自定义拍照
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                uploadMessage2.onReceiveValue(cameraImageUri);
            }
        }
        else {
            uploadMessage2.onReceiveValue(null);
        }
        // Cleared so the callback is answered only once; uploadMessage2 must be non-null on every
        // path above.
        uploadMessage2 = null;
    }


    private void openWebUrl(final String url, final String title) {
        // A null or empty url does nothing.
        if(!StringUtils.isEmpty(url)) {
            ApiClient.getInstance().saveToMediaStore(mContext,true,url,null);
        }
    }

    private void initHomeController() {
        homeController = new WxSubMsgPresenter(this, this);
        homeController.start();
    }

    /**
     * The flag is removed as it is read, so it returns true at most once per time it is set, and
     * only for exactly "1".
     */
    private boolean ifRefreshWebView() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.d(TAG_LOG, TAG_LOG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    /**
     * Slides toolbar and container back from their current translationY to 0 over 100 ms; the
     * colours are set only when the toolbar animation ends.
     */
    private void animateToolbarIn(){
        if(homeToolbar == null){
            return;
        }
        animator = ObjectAnimator.ofFloat(homeToolbar, "translationY", homeToolbar.getTranslationY(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if(toolbarLayout != null)
                    toolbarLayout.setBackgroundColor(hasTopBackground && currentIndex == 0 ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE:dialogColor);
                if(bottomView != null) {
                    int bgColor = Color.WHITE;
                    if(hasTopBackground && currentIndex == 0){
                        bgColor = Color.TRANSPARENT;
                    } else {
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                            bgColor = Color.WHITE;
                        } else {
                            bgColor = dialogColor;
                        }
                    }
                    bottomView.setBackgroundColor(bgColor);
                }
                if(toolbar_top_v0 != null) {
                    toolbar_top_v0.setVisibility(View.GONE);
                }
                // A white toolbar gets dark status bar icons; any other colour uses the default
                // light icons.
                if(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else{
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
        animator.setDuration(100);
        animator.start();
        animator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        layoutTranslateAnimator = ObjectAnimator.ofFloat(layout_toolbar_container, "translationY", layout_toolbar_container.getTranslationY(), 0);
        layoutTranslateAnimator.setDuration(100);
        layoutTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        layoutTranslateAnimator.start();
    }
}
