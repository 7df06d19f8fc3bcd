package com.raltetix.news.yuanherb.home.ui;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.l_2;

import app.account2.UserAccountManager;
import butterknife.BindView;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;

/**
 * Home screen that keeps one fragment per column ID in the maps below. Which map holds a column's
 * fragment depends on the kind of column.
 */
@Deprecated
public class HomeActivity extends BaseActivity
        implements View.OnClickListener,
        NavigationDrawerFragment.OnNavigationDrawerListener,
        DragGridView.DragGridItemClickListener,
        WxActivityView, SunColumnsView,
        SceneRestorable {
    LinearLayout bottomBar;
    ImageView bottomIcon;

    FrameLayout altBgFrame;
    private ValueCallback uploadMessage;
    ImageView logoImage;
    private ValueCallback uploadMessage2;
    public int currentIndex;
    private NewColumn currentColumn;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    private boolean hasLoaded;
    private boolean hasAdArticleContent;
    private String currentColumnUrl;
    private ConfigResponse.AdvEntity advEntity;
    Scene scene;
    private Uri cameraImageUri;
    SplashBean splashBean;
    private String myCategoryTitle;

    com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader presenter;

    ValueCallback uploadCallback;
    private HashMap columnOrderMap;
    private HashMap columnStateMap;
    private HashMap columnIconMap;
    private HashMap activitiesFragments;
    private HashMap columnCacheMap;
    private HashMap columnLoadedMap;
    private HashMap bookCaseFragments;
    private HashMap columnErrorMap;
    private HashMap columnRefreshMap;
    private HashMap columnExtraMap;
    private HashMap columnTitleMap;
    private HashMap askPlusDetailFragments;
    private HashMap columnGroupMap;
    private HashMap columnParentMap;
    private HashMap columnChildMap;
    private HashMap baoliaoListFragments;
    private HashMap newsListFragments;
    private HashMap columnDataMap;
    private HashMap columnViewMap;
    private HashMap quaneRioFragments;
    private HashMap columnMarkMap;
    private HashMap columnBadgeMap;
    private HashMap columnSignMap;
    private HashMap columnLinkMap;
    private HashMap columnHintMap;
    private HashMap columnMetaMap;
    private HashMap columnExtMap;
    private HashMap topicDetailFragments;
    private HashMap columnSlotMap;
    private HashMap columnPosMap;
    private HashMap columnIndexMap;
    private HashMap columnCodeMap;
    private HashMap askPoliticalListFragments;
    private HashMap askPoliticalParentFragments;
    private HashMap audioFragments;

    public void goToHome(int index) {
        currentIndex = index;
        this.setBottomSelected(currentIndex);
        // index must lie within the shared items list, otherwise get throws
        // IndexOutOfBoundsException.
        currentColumn = LocationColumnHelper.getInstance().items.get(currentIndex);
        this.performClickForScrollModel(currentColumn, currentIndex);
    }

    /**
     * For each column in the shared items list, each map that holds a fragment for that column's
     * ID passes it to t. columnParentMap goes through q, and all the others go through o.
     */
    public void hideFragments(l_2 t) {
        for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
            // Every map is keyed by the column ID as a String. Looking up with the int ID would
            // never match.
            String key = "" + LocationColumnHelper.getInstance().items.get(i).columnID;
            if (columnOrderMap.get(key) != null) {
                t.o((Fragment) columnOrderMap.get(key));
            }
            if (columnParentMap.get(key) != null) {
                t.q((Fragment) columnParentMap.get(key));
            }
            if (columnStateMap.get(key) != null) {
                t.o((Fragment) columnStateMap.get(key));
            }
            if (columnIconMap.get(key) != null) {
                t.o((Fragment) columnIconMap.get(key));
            }
            if (columnCacheMap.get(key) != null) {
                t.o((Fragment) columnCacheMap.get(key));
            }
            if (activitiesFragments.get(key) != null) {
                t.o((Fragment) activitiesFragments.get(key));
            }
            if (columnLoadedMap.get(key) != null) {
                t.o((Fragment) columnLoadedMap.get(key));
            }
            if (columnRefreshMap.get(key) != null) {
                t.o((Fragment) columnRefreshMap.get(key));
            }
            if (columnExtraMap.get(key) != null) {
                t.o((Fragment) columnExtraMap.get(key));
            }
            if (columnTitleMap.get(key) != null) {
                t.o((Fragment) columnTitleMap.get(key));
            }
            if (askPlusDetailFragments.get(key) != null) {
                t.o((Fragment) askPlusDetailFragments.get(key));
            }
            if (columnGroupMap.get(key) != null) {
                t.o((Fragment) columnGroupMap.get(key));
            }
            if (columnChildMap.get(key) != null) {
                t.o((Fragment) columnChildMap.get(key));
            }
            if (baoliaoListFragments.get(key) != null) {
                t.o((Fragment) baoliaoListFragments.get(key));
            }
            if (audioFragments.get(key) != null) {
                t.o((Fragment) audioFragments.get(key));
            }
            if (newsListFragments.get(key) != null) {
                t.o((Fragment) newsListFragments.get(key));
            }
            if (columnDataMap.get(key) != null) {
                t.o((Fragment) columnDataMap.get(key));
            }
            if (columnViewMap.get(key) != null) {
                t.o((Fragment) columnViewMap.get(key));
            }
            if (quaneRioFragments.get(key) != null) {
                t.o((Fragment) quaneRioFragments.get(key));
            }
            if (columnMarkMap.get(key) != null) {
                t.o((Fragment) columnMarkMap.get(key));
            }
            if (columnBadgeMap.get(key) != null) {
                t.o((Fragment) columnBadgeMap.get(key));
            }
            if (columnSignMap.get(key) != null) {
                t.o((Fragment) columnSignMap.get(key));
            }
            if (columnLinkMap.get(key) != null) {
                t.o((Fragment) columnLinkMap.get(key));
            }
            if (columnHintMap.get(key) != null) {
                t.o((Fragment) columnHintMap.get(key));
            }
            if (columnMetaMap.get(key) != null) {
                t.o((Fragment) columnMetaMap.get(key));
            }
            if (columnExtMap.get(key) != null) {
                t.o((Fragment) columnExtMap.get(key));
            }
            if (topicDetailFragments.get(key) != null) {
                t.o((Fragment) topicDetailFragments.get(key));
            }
            if (columnSlotMap.get(key) != null) {
                t.o((Fragment) columnSlotMap.get(key));
            }
            if (columnIndexMap.get(key) != null) {
                t.o((Fragment) columnIndexMap.get(key));
            }
            if (columnPosMap.get(key) != null) {
                t.o((Fragment) columnPosMap.get(key));
            }
            if (columnCodeMap.get(key) != null) {
                t.o((Fragment) columnCodeMap.get(key));
            }
            if (askPoliticalListFragments.get(key) != null) {
                t.o((Fragment) askPoliticalListFragments.get(key));
            }
            if (askPoliticalParentFragments.get(key) != null) {
                t.o((Fragment) askPoliticalParentFragments.get(key));
            }
            if (columnErrorMap.get(key) != null) {
                t.o((Fragment) columnErrorMap.get(key));
            }
            if (bookCaseFragments.get(key) != null) {
                t.o((Fragment) bookCaseFragments.get(key));
            }
        }
    }

    @Override
    public void hideLoading() {
    }

    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> colums, String isDisplayPapercutCenter, String papercutCenterIndex) {
        ArrayList<NewColumn> tempcolums;
        if (colums == null || colums.size() < 2) {

        } else if (colums.get(colums.size() - 1).columnStyle == "个人中心") {
            return colums;
        }


        tempcolums = new ArrayList<>();
        if (isDisplayPapercutCenter != null && isDisplayPapercutCenter.equals("1")) {

            NewColumn newColum = new NewColumn();
            // The fixed ID 10000 becomes the key "10000" wherever fragments are looked up by
            // column ID. It must not collide with any real column ID.
            newColum.columnID = 10000;
            newColum.columnName = myCategoryTitle;
            newColum.description = "";
            newColum.hasSubColumn = 0;
            newColum.linkUrl = "";
            newColum.columnStyle = "个人中心";

            newColum.channelType = "";
            newColum.topCount = 0;
            newColum.imgUrl = "";
            newColum.keyword = "";
            newColum.isHide = 0;
            newColum.fullColumn = newColum.columnName;

            // Integer.parseInt throws NumberFormatException when papercutCenterIndex is not a
            // plain integer. Nothing here catches it.
            int positionIndex = Integer.parseInt(papercutCenterIndex);
            // Values 1 to size insert the new column after the first positionIndex columns. For
            // example, with 4 columns and index 2 the result is c0, c1, new, c2, c3. An index
            // equal to size puts it last.
            if (positionIndex > 0 && positionIndex <= colums.size()) {
                for (int i = 0; i < positionIndex; i++) {
                    tempcolums.add(colums.get(i));
                }
                tempcolums.add(newColum);
                for (int j = positionIndex; j < colums.size(); j++) {
                    tempcolums.add(colums.get(j));
                }
                colums = tempcolums;
            } else if (positionIndex == -1 || positionIndex > colums.size()) {
                colums.add(newColum);
            }

        }
        // The result replaces the shared items list. goToHome and hideFragments index into that
        // list, so positions shift after an insertion.
        LocationColumnHelper.getInstance().items = colums;
        return LocationColumnHelper.getInstance().items;

    }


    @Override
    protected void initData() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);

        // The posted account load runs on the main thread after initData returns. That means the
        // link, ad, splash and scene launches below are started before it.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {


                loadAccountInfo();
            }
        });

        // Columns load 150 ms later, after the update check that is posted below with a 100 ms
        // delay.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadAllColumns();
            }
        }, 150);


        if (hasLoaded) {
            logging.Logger.d(TAG_LOG, TAG_LOG + "-isFromGeTui-" + hasLoaded);
            Bundle bundle = new Bundle();
            JSONObject jsonObject = null;
            try {
                // currentColumnUrl must hold a JSON object. Only Integer and String values are
                // copied into the bundle, so booleans, longs, doubles and nested objects are
                // dropped.
                jsonObject = new JSONObject(currentColumnUrl);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object o = jsonObject.opt(key);
                    if (o instanceof Integer) {
                        bundle.putInt(key, jsonObject.optInt(key, 0));
                    } else if (o instanceof String) {
                        bundle.putString(key, jsonObject.optString(key, ""));
                    }
                }
                Intent newIntent = getActivityFromLinkType(bundle);
                if (newIntent != null) {
                    // The flag is cleared only when an intent resolves. If nothing resolves,
                    // hasLoaded stays true.
                    hasLoaded = false;
                    startActivity(newIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (hasAdArticleContent) {
            logging.Logger.d(TAG_LOG, TAG_LOG + "-isHasAdArticalContent-" + hasAdArticleContent);
            if (advEntity != null) {
                Bundle b1 = new Bundle();
                Intent intent = null;
                if (advEntity.getAdLinkType() == 1) {//链接新闻HTML
                    b1.putString("news_title", advEntity.getTitle());
                    b1.putString("article_type", String.valueOf(8));
                    b1.putInt("news_id", advEntity.getAdvID());
                    b1.putString("leftImageUrl", advEntity.getImgUrl());
                    b1.putString("share_pic", advEntity.getSharePic());
                    b1.putInt("discussClosed", 0);
                    if (StringUtils.isMaileJifenUrl(advEntity.getContentUrl())) {
                        StringUtils.loadMaileJifenUrl(advEntity.getContentUrl(), HomeActivity.this, true, new DataCallback() {
                            @Override
                            public void onStart() {
                                // The login flag is set only for a logged-out user. The URL is
                                // stored either way, so it can be picked up after login.
                                if (!UserAccountManager.loggedIn)
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = advEntity.getContentUrl();


                            }

                            @Override
                            public void onSuccess(Object obj) {
                                String backUrl = (String) obj;
                            }

                            @Override
                            public void onFailure(Object erorr_msg) {
                                String error_msg = (String) erorr_msg;
                            }
                        });

                    } else {
                        if (!StringUtils.isEmpty(advEntity.getContentUrl()) && advEntity.getContentUrl().toLowerCase().contains("duiba")) {

                            Account account = getAccountInfo();
                            String url = advEntity.getContentUrl();
                            if (account != null) {
                                // The uid is appended with "&", so this expects contentUrl to
                                // already carry a query string. The entity's URL is overwritten,
                                // and the bundle below reads that updated value.
                                url += "&uid=" + account.getUid();
                                advEntity.setContentUrl(url);
                            }
                            intent = new Intent(HomeActivity.this, CreditActivity.class);
                        } else {
                            intent = new Intent(HomeActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        }
                    }
                    // intent stays null on the Maile points path, so this branch adds nothing
                    // there.
                    if (intent != null) {
                        b1.putString("url", advEntity.getContentUrl());
                        intent.putExtras(b1);
                    }
                } else {//常规新闻
                    // Both the article ID and the link ID must be non-zero, otherwise no intent is
                    // built.
                    if (advEntity.getArticleID() == 0 || advEntity.getArticleLinkID() == 0) {
                    } else {
                        // Types 6 and 3 open by link ID and every other type by article ID. For
                        // example, type 3 with article 12 and link 40 gives id 40.
                        b1.putInt("id", advEntity.getArticleType() == 6 || advEntity.getArticleType() == 3 ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                        // Here only type 20 uses the link ID. Type 3 with article 12 and link 40
                        // gives aid 12.
                        b1.putInt("aid", advEntity.getArticleType() == 20 ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                        b1.putString("ti", advEntity.getTitle());
                        b1.putInt("ty", advEntity.getArticleType());
                        b1.putString("link", advEntity.getContentUrl());
                        intent = getActivityFromLinkType(b1);
                    }
                }
                if (intent != null) {
                    // Cleared only once an activity is actually started, the same as hasLoaded
                    // above.
                    hasAdArticleContent = false;
                    startActivity(intent);
                }
            }
        }

        if (splashBean != null) {
            initappLinkIntent(new Bundle(), splashBean);


        }
        if (scene != null) {
            mobLinkJumpArticle(scene, null);
        }

        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Exceptions from the update check are caught and logged, so a failure cannot
                // escape the posted runnable on the main thread.
                try {
                    checkUpdate(false);
                } catch (Exception e) {
                    logging.Logger.d(TAG_LOG, TAG_LOG + "-checkUpdate-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);


    }
}
