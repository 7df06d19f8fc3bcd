package com.raltetix.news.yuanherb.home.ui;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.common.Events.EnabledHolder;
import com.raltetix.news.yuanherb.common.Events.FlagTextPairHolder;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

import app.callback2.WxActivityView;
import app.callback2.SunColumnsView;
import epaper.EpaperVerticalFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.subscribe.ui.SubListFragment;
import app.auth.OneKeyLoginHelper2;
import app.account.WechatAuthHelper;

public class HomeActivityNew extends BaseActivity implements
        NavigationDrawerFragment.OnNavigationDrawerListener, View.OnClickListener, WxActivityView,
        DragGridView.OnDragGridListener, SunColumnsView, SceneRestorable, media.MediaSelectListener {
    private boolean isLoaded = false;
    private ColumnClassifyResponse.ColumnsBean defaultColumn;
    private int currentColumnIndex = 0;
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;
    private final int fileChooserRequestCode;
    private Uri cameraImageUri;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    @BindView(R.id.shequ)
    RelativeLayout shequ;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    public boolean isLoginReturn;
    private boolean hasAdArticalContent;
    private ConfigResponse configResponse;
    /**
     * The fragment and column caches below are keyed by the column id as a string.
     */
    private HashMap fragmentCache;
    private HashMap columnFragments;
    private HashMap circleFragments;
    private HashMap quaneRioPlusFragments;
    private HashMap signFragments;
    private HashMap columnCache;
    private HashMap columnDetailFragments;
    private HashMap interactFragments;
    private HashMap albumFragments;
    private boolean homeLocationSet;
    /**
     * Index into the sub-columns of the first non-hidden entry. It starts at 0.
     */
    private int firstVisibleColumnIndex;

    private ImageView imageView;

    /**
     * Asks for camera and media permission, then opens a gallery picker with the camera offered
     * beside it. The result comes back with request code 1234.
     */
    private void openImageChooser() {
        String tips = String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, tips, new ReaderApplication.PrivacyPermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // Every chooser gets a new file, named in the form IMG_yyyyMMdd_hhmmss.jpg.
                    // cameraImageUri is overwritten here and read back when the result arrives.
                    File imageStorageDir = AppPaths.createFile(
                            logging.DeviceUtils.getStorageDir(mContext)
                            , "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Lets the camera app write the photo into the content URI it is given.
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The authority must match a FileProvider declared by the app, or
                    // getUriForFile throws.
                    cameraImageUri = FileProvider.getUriForFile(HomeActivityNew.this, "com.raltetix.news.yuanherb.fileprovider", imageStorageDir);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePictureIntent});
                    startActivityForResult(chooserIntent, 1234);
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (uploadCallbackAboveL != null) {
                        uploadCallbackAboveL.onReceiveValue(null);
                        uploadCallbackAboveL = null;
                    }
                }
            }
        }, AppPaths.getCameraPermissions());
    }

    /**
     * Checks every location column, not just the first. Fragments are looked up by the column id
     * as a string, and the first map that holds a visible fragment decides what runs.
     */
    private void resumeVisibleFragments(boolean includeTopStory) {
        ArrayList<NewColumn> items = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        if (items != null) {
            for (NewColumn columnBean : items) {
                NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) fragmentCache.get("" + columnBean.columnID);
                NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) circleFragments.get("" + columnBean.columnID);
                EpaperVerticalFragment epaperVerticalFragment = (EpaperVerticalFragment) columnFragments.get("" + columnBean.columnID);

                if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                    Fragment f;
                    if (includeTopStory) {
                        f = newsViewPagerFragment.getCurrentPageFragment();
                    } else {
                        newsViewPagerFragment.getCurrentFragment();
                        f = null;
                    }
                    if (null != f) {
                        if (f instanceof NewsColumnListFragment && f.isAdded() && f.isVisible()) {
                            logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-0-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                            ((NewsColumnListFragment) f).refreshIfUpdated();
                        } else {
                            // With epaper style 1 the current page is an EpaperFragment; any other
                            // style uses the vertical variant. In both cases the edition dialog is
                            // only reset on page 0.
                            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                                if (f instanceof EpaperFragment && f.isAdded() && f.isVisible()) {
                                    EpaperFragment epaperFragment = (EpaperFragment) f;
                                    if (epaperFragment.getCurrentPageIndex() == 0) {
                                        epaperFragment.resetEditionDialog(true);
                                    }
                                }
                            } else {
                                if (f instanceof EpaperVerticalFragment && f.isAdded() && f.isVisible()) {
                                    EpaperVerticalFragment bottomEpaperVerticalFragment = (EpaperVerticalFragment) f;
                                    if (bottomEpaperVerticalFragment.getCurrentPageIndex() == 0) {
                                        bottomEpaperVerticalFragment.resetEditionDialog(true);
                                    }
                                }
                            }
                        }
                    }
                } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + newsColumnListFragment.isVisible());
                    newsColumnListFragment.refreshIfUpdated();
                } else if (null != epaperVerticalFragment && epaperVerticalFragment.isAdded() && epaperVerticalFragment.isVisible()) {
                    // The vertical epaper in the list map is only reset when
                    // isBottomEpaperVerticalLoad is "0".
                    if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                        if (epaperVerticalFragment.getCurrentPageIndex() == 0) {
                            logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + epaperVerticalFragment.isVisible());
                            epaperVerticalFragment.resetEditionDialog(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Broadcasts cameraImageUri so the media store indexes the new photo. It runs on every OK
     * result, including gallery picks.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = cameraImageUri;
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Sends one holder for the first location column that has a visible fragment, then stops. The
     * holder goes to yf.c_2.c().o. A visible fragment whose column is null still ends the loop
     * without sending anything. Only "continue" moves on to the next column.
     */
    private void postVisibleColumnEvent() {
        ArrayList<NewColumn> items = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        for (NewColumn columnBean : items) {
            NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) fragmentCache.get("" + columnBean.columnID);
            NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) circleFragments.get("" + columnBean.columnID);
            QuaneRioPlusColumnListFragment quaneRioPlusFragment = (QuaneRioPlusColumnListFragment) quaneRioPlusFragments.get("" + columnBean.columnID);
            TopicPlusColumnListFragment signFragment = (TopicPlusColumnListFragment) signFragments.get("" + columnBean.columnID);
            TopicPlusColumnDetailRvFragment detailFragment = (TopicPlusColumnDetailRvFragment) albumFragments.get("" + columnBean.columnID);
            SubListFragment columnDetailFragment = (SubListFragment) columnDetailFragments.get("" + columnBean.columnID);
            NewsColumnListFragment interactFragment = (NewsColumnListFragment) interactFragments.get("" + columnBean.columnID);

            if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                Fragment subFragment = newsViewPagerFragment.getCurrentFragment();
                if (subFragment instanceof NewsColumnListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-0-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    NewsColumnListFragment fragment = (NewsColumnListFragment) subFragment;
                    // For the "本地" column style, the holder also carries the child column id, so
                    // childColumn must be set for that style.
                    if ("本地".equalsIgnoreCase(fragment.column.columnStyle)) {
                        FlagTextPairHolder holder = new FlagTextPairHolder(true, fragment.column.columnId + "", fragment.childColumn.columnId + "");
                        yf.c_2.c().o(holder);
                    } else {
                        FlagTextPairHolder holder = new FlagTextPairHolder(true, fragment.column.columnId + "");
                        yf.c_2.c().o(holder);
                    }
                } else if (subFragment instanceof QuaneRioPlusColumnListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    QuaneRioPlusColumnListFragment fragment = (QuaneRioPlusColumnListFragment) subFragment;
                    if (fragment.column != null) {
                        FlagTextPairHolder holder = new FlagTextPairHolder(true, fragment.column.columnId + "");
                        yf.c_2.c().o(holder);
                    }
                } else if (subFragment instanceof TopicPlusColumnListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((TopicPlusColumnListFragment) subFragment).column.columnId + "");
                    yf.c_2.c().o(holder);
                } else if (subFragment instanceof TopicPlusColumnDetailRvFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((TopicPlusColumnDetailRvFragment) subFragment).column.columnId + "");
                    yf.c_2.c().o(holder);
                } else if (subFragment instanceof TopicPlusColumnDetailRvFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((TopicPlusColumnDetailRvFragment) subFragment).column.columnId + "");
                    yf.c_2.c().o(holder);
                } else if (subFragment instanceof SubListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((SubListFragment) subFragment).getColumn().columnId + "");
                    yf.c_2.c().o(holder);
                } else {
                    continue;
                }
            } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + newsColumnListFragment.isVisible());
                FlagTextPairHolder holder = new FlagTextPairHolder(true, newsColumnListFragment.column.columnId + "");
                yf.c_2.c().o(holder);
            } else if (quaneRioPlusFragment != null && quaneRioPlusFragment.isVisible()) {
                logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + columnBean.columnName + ",isVisible:" + quaneRioPlusFragment.isVisible());
                if (quaneRioPlusFragment.column != null) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, quaneRioPlusFragment.column.columnId + "");
                    yf.c_2.c().o(holder);
                }
            } else if (signFragment != null && signFragment.isVisible()) {
                logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-3-" + columnBean.columnName + ",isVisible:" + signFragment.isVisible());
                FlagTextPairHolder holder = new FlagTextPairHolder(true, signFragment.column.columnId + "");
                yf.c_2.c().o(holder);
            } else if (detailFragment != null && detailFragment.isVisible()) {
                FlagTextPairHolder holder = new FlagTextPairHolder(true, detailFragment.column.columnId + "");
                yf.c_2.c().o(holder);
            } else if (columnDetailFragment != null && columnDetailFragment.isVisible()) {
                FlagTextPairHolder holder = new FlagTextPairHolder(true, columnDetailFragment.getColumn().columnId + "");
                yf.c_2.c().o(holder);
            } else if (interactFragment != null && interactFragment.isVisible() && interactFragment.childColumn != null) {
                FlagTextPairHolder holder = new FlagTextPairHolder(true, interactFragment.column.columnId + "", interactFragment.childColumn.columnId + "");
                yf.c_2.c().o(holder);
            } else {
                continue;
            }
            break;
        }
    }

    /**
     * currentColumnIndex acts as a toggle: 1 while the community view is shown, 0 while it is
     * hidden. Each call flips between the two states.
     */
    private void toggleShequView() {
        if (currentColumnIndex != 0) {
            yf.c_2.c().l(new EnabledHolder(false));

            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            if (home_webview != null) {
                home_webview.clearCache(true);  //清除本地WebView 缓存，务必在loadshequHomeUrl 前
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // The referer is taken from the URL still loaded, that is, the page being left.
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateOut();
            // Hiding keeps a stable fullscreen layout. Showing switches to a light status bar with
            // dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            currentColumnIndex = 0;
        } else {
            shequWebLayout.setVisibility(View.VISIBLE);
            yf.c_2.c().l(new EnabledHolder(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateIn();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            currentColumnIndex = 1;
        }
    }

    /**
     * Picks the column for the location slot from the sub-columns. An empty list puts the parent
     * column in the slot with a blank fragment. If homeLocationSet is true, the first sub-column
     * matches without any name check, and the parent column is placed instead of it.
     */
    private void locateColumn(ColumnClassifyResponse.ColumnBean column, List<ColumnClassifyResponse.ColumnsBean> subColumns, boolean isDistrict) {
        if (subColumns.size() > 0) {
            // The first non-hidden index is only recorded while the home location is not set.
            // Otherwise the previous value, starting at 0, is kept.
            if (!homeLocationSet) {
                for (int i = 0; i < subColumns.size(); i++) {
                    ColumnClassifyResponse.ColumnsBean columnsBean = subColumns.get(i);
                    if (columnsBean.getIsHide() == 0) {
                        firstVisibleColumnIndex = i;
                        break;
                    }
                }
            }
            String cityName;
            if (isDistrict) {
                cityName = LocationHelper.getDistrict();
            } else {
                cityName = LocationHelper.getCity();
            }

            String keywords = column.getKeyword();
            ArrayList<String> ignoreCitys = new ArrayList<>();
            // Expects a JSON object whose "ignoreLocation" value is an array of city names. It may
            // be a real array or a string holding one, since getString returns an array's text
            // form. A parse error keeps the names read so far, and the lookup goes on.
            if (keywords.contains("ignoreLocation")) {
                JSONObject json = null;
                try {
                    json = new JSONObject(keywords);
                    String ignorelocations = json.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignorelocations);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ignoreCitys.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            for (ColumnClassifyResponse.ColumnsBean columnBean : subColumns) {
                String columnName = "";
                if (columnBean.getColumnName().length() > 2) {
                    columnName = columnBean.getColumnName().substring(0, columnBean.getColumnName().length() - 1);
                } else {
                    columnName = columnBean.getColumnName();
                }
                //去掉根目录的"市"字，其他城市以此类推
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(cityName) && cityName.length() >= 2 && cityName.substring(0, cityName.length() - 1).contains(columnName) || homeLocationSet) {
                    //如果城市匹配的栏目，定位栏目不匹配或者等于忽略的城市，都换为第一个软目录
                    boolean isIngorePos = false;
                    for (int i = 0; i < ignoreCitys.size(); i++) {
                        if (ignoreCitys.get(i).contains(columnName)) {
                            isIngorePos = true;
                            break;
                        }
                    }
                    // A hidden match (only while homeLocationSet is false), or a name found in the
                    // ignore list, is swapped for the first visible sub-column. A negative index
                    // ends the whole lookup without replacing anything.
                    if (!homeLocationSet && columnBean.getIsHide() == 1 || isIngorePos) {
                        if (firstVisibleColumnIndex < 0) return;
                        columnBean = subColumns.get(firstVisibleColumnIndex);
                    }
                    if (!homeLocationSet)
                        ReaderApplication.homeCurrentLocationId = columnBean.getColumnID();
                    logging.Logger.info("location", "定位到的栏目：" + columnBean.getColumnName());
                    NewColumn newColumn = homeLocationSet ? ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column) : ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnBean);
                    replaceLocationColumn(newColumn);
                    break;
                }

            }
            // The city pass ended with no location id. With no district known, the default column
            // from the response is used, or nothing if there is none. Otherwise the lookup runs
            // once more by district. The return keeps the district fallback below for that second
            // pass only.
            if (!isDistrict && ReaderApplication.homeCurrentLocationId <= 0) {
                if (com.raltetix.news.yuanherb.util.StringUtils.isEmpty(LocationHelper.getDistrict())) {
                    if (defaultColumn != null) {
                        logging.Logger.info("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultColumn.toString());
                        if (!homeLocationSet)
                            ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
                        NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
                        replaceLocationColumn(newColumn);
                    }
                } else {
                    locateColumn(column, subColumns, true);
                }

                return;
            }
            // The district pass still found nothing, so the first sub-column is used even if it is
            // hidden. Unlike the other paths, this sets the id even when homeLocationSet is true.
            if (isDistrict && ReaderApplication.homeCurrentLocationId <= 0) {
                ColumnClassifyResponse.ColumnsBean columnsBean = subColumns.get(0);
                ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                replaceLocationColumn(newColumn);
            }
        } else {
            column.customBlankFragment = true;
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column);
            replaceLocationColumn(newColumn);
        }
    }

    /**
     * Answers uploadCallback with an array of URIs. An OK result with no data intent means the
     * camera wrote to cameraImageUri. A picked item arrives in getData. Any other result sends
     * null. The callback is always cleared afterwards.
     */
    private void onFilePathChooserResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri intentData = data.getData();
                if (intentData != null) {
                    Uri[] myResult = {intentData};
                    uploadCallback.onReceiveValue(myResult);
                } else {
                    uploadCallback.onReceiveValue(null);
                }

            } else {
                uploadCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            uploadCallback.onReceiveValue(null);
        }
        uploadCallback = null;

    }

    /**
     * Same flow as above, but uploadCallbackAboveL gets a single URI, not an array.
     */
    private void onUploadMessageResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri intentData = data.getData();
                if (intentData != null) {
                    uploadCallbackAboveL.onReceiveValue(intentData);
                } else {
                    uploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                uploadCallbackAboveL.onReceiveValue(cameraImageUri);
            }
        } else {
            uploadCallbackAboveL.onReceiveValue(null);
        }
        uploadCallbackAboveL = null;
    }

    /**
     * Does nothing without an account. For uType above 0, if the config requires a bound phone and
     * the mobile is empty, the phone binding flow starts and isLoginReturn is set. Every other
     * case authorizes through the home web view. The base info fetch runs in all cases.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            if (account.getuType() > 0) {
                Intent intent = new Intent();

                // 要求绑定手机号且手机号为空时弹窗绑定手机号
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && com.raltetix.news.yuanherb.util.StringUtils.isEmpty(account.getMobile())) {
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, bundle, true);
                } else {
                    isLoginReturn = false;
                    WechatAuthHelper.getInstance().authorize(this, null, home_webview, null, false);
                }
            } else {
                isLoginReturn = false;
                WechatAuthHelper.getInstance().authorize(this, null, home_webview, null, false);
            }

            UserBehaviorManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
        }
    }

}
