/*
 * Shows a special-topic column. It reads the column, link and file ids from the fragment
 * arguments, checks the user's group access, then asks ApiClient for the column list. If there are
 * several visible sub-columns, it also asks SubColumnPresenter for grouped data, which arrives in
 * getSpecialData. loadColumns opens NewsOneSpecialColumnFragment at once when only one sub-column
 * is visible or the parent is hidden. getSpecialData turns each group into article rows plus
 * section headers, then puts NewLandSpecialColumnFragment or NewsOneSpecialColumnFragment into the
 * special_columns_fragment container, handing both the same arguments Bundle. A restriction panel
 * replaces the content when access or login is lacking, and refreshData repeats that check each
 * time the fragment is shown again.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import callback.DataCallback;

import logging.DeviceUtils;

import org.json.JSONObject;

import retrofit2.Call;

import app.views.news.ArticleView;

import app.auth.OneKeyLoginHelper2;

import app.request.ApiClient;

import app.livedata.SubColumnPresenter;

import app.account2.UserAccountManager;

public class NewSpecialColumnFragemnt extends BaseFragment implements ArticleView {

    /**
     * Comes from the "Column" argument and is replaced in getSpecialData by the converted parent
     * column; its accessType and allowUserGroupID drive the access checks.
     */
    Column column;
    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    private String linkId;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String fileId;
    private String specialTitle;//专题标题
    private boolean hideReadCount = false;
    /**
     * Read only as a non-empty test in refreshData and the restriction click handler; a non-empty
     * list counts as columns already loaded, so no reload is started.
     */
    private ArrayList cachedColumns = new ArrayList();
    ArrayList currentList;
    private String abstractText;
    private ArrayList groupedArticles = new ArrayList();
    private ArrayList articleList = new ArrayList();
    private ArrayList sectionHeaders = new ArrayList();
    private ArrayList allSections = new ArrayList();
    private ArrayList specialDataList = new ArrayList();
    private SubColumnPresenter columnPresenter;
    private boolean fromGeTui = false;
    private boolean pendingLoad = false;
    /**
     * Holds the calls returned by the last getColumnList request; it is overwritten on each
     * loadColumns.
     */
    private Call[] columnRequests;
    private int columnId = 0;
    /**
     * "1" selects the sectioned layout in getSpecialData; it defaults to "1" and is overwritten by
     * the argument and then by the server column's switchStyle.
     */
    String switchStyle = "1";
    /**
     * Kept whole so each child fragment added to the container receives exactly the arguments this
     * fragment got.
     */
    private Bundle arguments;

    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;
    private String titleImageUrl;
    private String sharePic;

    /**
     * 在专题容器中加载 NewLandSpecialColumnFragment
     *
     * @param fullName 栏目全名，与当前栏目不一致时不处理
     */
    private void showLandColumns(String fullName) {
        // Ignores calls meant for a different column: a name that is not equal to columnFullName
        // leaves the container untouched.
        if (!columnFullName.equals(fullName)) {
            return;
        }
        if (specialColumnsFragment != null) {
            specialColumnsFragment.setVisibility(View.VISIBLE);
        }
        //加载二级菜单
        if (isFragmentAlive()) {
            Fragment neSpecialColumnFragemnt;
            neSpecialColumnFragemnt = new NewLandSpecialColumnFragment();
            neSpecialColumnFragemnt.setArguments(arguments);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction
                    .add(R.id.special_columns_fragment, neSpecialColumnFragemnt);
            // commitAllowingStateLoss lets the add go through even after the host state is saved,
            // where commit would throw; the transaction can then be lost if the state is restored.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Same steps as showLandColumns but adds the single-list NewsOneSpecialColumnFragment; used
     * for one section, no sections, or a non-"1" switchStyle.
     */
    private void showOneSpecialColumn(String fullName) {
        if (!columnFullName.equals(fullName)) {
            return;
        }
        if (specialColumnsFragment != null) {
            specialColumnsFragment.setVisibility(View.VISIBLE);
        }

        //加载二级菜单
        if (isFragmentAlive()) {
            Fragment neSpecialColumnFragemnt;
            neSpecialColumnFragemnt = new NewsOneSpecialColumnFragment();
            neSpecialColumnFragemnt.setArguments(arguments);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction
                    .add(R.id.special_columns_fragment, neSpecialColumnFragemnt);
            transaction.commitAllowingStateLoss();
        }
    }


    public String columnFullName;

    /**
     * Fetches the column and its sub-columns for linkId and chooses between the one-list child and
     * a presenter request for grouped data; onFail and onStart do nothing, so a failed request
     * leaves the container as it was.
     */
    private void loadColumns() {
        columnRequests = ApiClient
                .getInstance()
                .getColumnList(linkId, "",
                        new DataCallback<String>() {

                            @Override
                            public void onSuccess(String data) {
                                if (data != null && data.length() > 0) {
                                    ColumnsResponse bean = ColumnsResponse.objectFromData(data);
                                    // minItemCount set lets only the first parsed response build
                                    // the view; later responses are dropped here.
                                    if (bean != null && !minItemCount) {
                                        NewColumn column = bean.column;
                                        ArrayList columns = bean.columns;
                                        ArrayList list = new ArrayList();
                                        // Keeps only sub-columns with isHide 0, e.g. three
                                        // sub-columns with isHide 0, 1, 0 leave a list of two,
                                        // which goes to the presenter.
                                        for (int i = 0; i < columns.size(); i++) {
                                            NewColumn newColumn = (NewColumn) columns.get(i);
                                            if (newColumn.isHide == 0) {
                                                list.add(newColumn);
                                            }
                                        }
                                        // keyword is a JSON text; {"hideReadCount":1} sets
                                        // hideReadCount, while bad JSON or a missing key is caught
                                        // and logged and leaves it false.
                                        String keyword = column.keyword;
                                        if (!StringUtils.isEmpty(keyword)) {
                                            try {
                                                JSONObject object = new JSONObject(keyword);
                                                if (object.getInt("hideReadCount") == 1) {
                                                    hideReadCount = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // A hidden parent column or no visible sub-column falls to
                                        // the single-list child, like exactly one visible
                                        // sub-column does.
                                        if (column.isHide == 0 && list.size() > 0) {
                                            if (list.size() == 1) {
                                                showOneSpecialColumn(columnFullName);
                                            } else if (list.size() > 1) {
                                                // Asks for grouped sub-column data with the
                                                // configured top-count type; the answer reaches this
                                                // fragment through getSpecialData, since the
                                                // presenter was built with this as its view.
                                                columnPresenter.loadSubColumns(0, linkId, appConfig.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                            } else {
                                                showOneSpecialColumn(columnFullName);
                                            }
                                        } else {
                                            showOneSpecialColumn(columnFullName);
                                        }
                                        // Marks that a response was parsed, so refreshData stops
                                        // reloading unrestricted columns and a later answer adds
                                        // no second list.
                                        minItemCount = true;
                                    }
                                }
                            }

                            @Override
                            public void onFail(String ex) {
                            }

                            @Override
                            public void onStart() {
                            }
                        });
    }

    /**
     * Shows or hides the restriction panel; only the show branch sets the hint text and click
     * handler.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            // hint2 is for a logged-in user whose group lacks access; every other case, including
            // a logged-out user, gets the plain hint.
            String showHint = getResources().getString(!userGroupAllowed && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint);
            restrict_error_tv.setText(showHint);
            // The listener is attached only when the panel changes from not visible to visible, so
            // repeated show calls do not rebind it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without group access gets no action; logging in again
                        // cannot help.
                        if (!userGroupAllowed && UserAccountManager.loggedIn) return;
                        // Columns already cached only need the panel hidden, with no new request.
                        if (UserAccountManager.loggedIn && cachedColumns != null && cachedColumns.size() > 0) {
                            showRestrictError(false);
                        } else {
                            // A logged-in user with account info hides the panel and loads the
                            // columns now; anyone else is sent to the one-key login, marked as
                            // coming from a detail page.
                            if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                                showRestrictError(false);
                                loadColumns();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    protected void initData() {
        // The presenter must exist before loadColumns, because its callback may call
        // columnPresenter.loadSubColumns.
        columnPresenter = new SubColumnPresenter(this);
        // With a null column the access check is skipped and userGroupAllowed keeps its current
        // value.
        if (column != null)
            userGroupAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        if (userGroupAllowed) {
            if (canLoadData(getParentFragment())) {
                loadColumns();
            }
        } else {
            showRestrictError(true);
        }
        // Logs the browse on entry with the flag false; onDestroy logs the same values with the
        // flag true.
        recordColumnBrowse(columnFullName, column != null ? column.keyword : "", columnId + "", fileId, false, specialTitle, 1);
    }

    protected void initTopImage() {
        // The ratio comes from a config string through Float.valueOf, so a non-numeric value
        // throws NumberFormatException here.
        final float widthRatio = Float.valueOf(appConfig.configBean.DetailsSetting.special_top_img);
        img_layout.setRatioCusCode(widthRatio);
        // The immersive flags go on only when the host is neither HomeActivity nor HomeActivityNew
        // and the device allows it, so the content is laid out under the status bar.
        if (!(activity instanceof HomeActivity)) {
            if (!(activity instanceof HomeActivityNew)) {
                if (DeviceUtils.isImmersiveEnabled()) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }


    }

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
        column = (Column) arguments.getSerializable("Column");
        linkId = arguments.getString("linkID");
        fileId = arguments.getString("fileID");
        specialTitle = arguments.getString("specialTitle");
        abstractText = arguments.getString("abstract");
        fromGeTui = arguments.getBoolean("isFromGeTui");
        titleImageUrl = arguments.getString("titleImageUrl");
        sharePic = arguments.getString("share_pic");
        columnFullName = arguments.getString("columnFullName");


        // Missing "switchStyle" gives "1", the sectioned layout.
        switchStyle = arguments.getString("switchStyle", "1");
        try {
            // columnId stays 0 when the key is absent; it is used only as text in the browse
            // records.
            if (arguments.containsKey("columnID")) {
                columnId = arguments.getInt("columnID");
            }

            // A non-empty magic_window_id on the host intent, other than the text "null", replaces
            // both linkId and fileId; any exception here only logs and keeps the argument values.
            String magic_window_id = getActivity().getIntent().getStringExtra("magic_window_id");
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                linkId = magic_window_id;
                fileId = magic_window_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty id becomes "0", but a null id, from a missing key, stays null.
        if ("".equals(linkId)) {
            linkId = "0";
        }
        if ("".equals(fileId)) {
            fileId = "0";
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_activity;
    }

    @Override
    public void showError(String e) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initViewsAndEvents() {

        // The base setup runs first; the top image and then data loading come next, since initData
        // may already show the restriction panel.
        super.initViewsAndEvents();
        initTopImage();
        initData();
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected void onPostLoad() {

    }

    @Override
    protected boolean isSwipeEnabled() {

        return false;
    }

    @Override
    protected boolean isPreloadEnabled() {

        return false;
    }

    /**
     * Called again each time the fragment is shown (see onHiddenChanged); it re-checks access
     * because the login state may have changed meanwhile.
     */
    @Override
    protected void refreshData() {
        // accessType 0 means unrestricted; only restricted columns go through the group and login
        // checks.
        if (column != null && column.accessType != 0) {
            userGroupAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (userGroupAllowed) {
                // Even with group access, a restricted column needs a logged-in user, so the panel
                // stays up and nothing loads.
                if ((!UserAccountManager.loggedIn)) {
                    showRestrictError(true);
                    return;
                }
                showRestrictError(false);
                // Reloads only when nothing is cached and canLoadData allows it for the parent
                // fragment.
                if ((cachedColumns == null || cachedColumns.size() <= 0)) {
                    if (canLoadData(getParentFragment())) {
                        loadColumns();
                    }
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // For unrestricted columns minItemCount alone limits reloading, so after one parsed
            // response showing the fragment again fetches nothing.
            if (!minItemCount) {
                if (canLoadData(getParentFragment())) {
                    loadColumns();
                }
            }
        }
    }

    public boolean visible = true;

    @Override
    public void getArticle(HashMap list) {
    }

    /**
     * Receives the presenter's grouped data as a map with "parentColumn" and "columnDataList" JSON
     * strings, caches it under "SpecialColumn", and rebuilds the section lists before choosing a
     * child fragment.
     */
    @Override
    public void getSpecialData(HashMap list) {

        if (list != null && list.size() > 0) {
            if (cacheManager != null) {
                cacheManager.put("SpecialColumn", list);
            }

            String columnJson = (String) list.get("parentColumn");
            String specialDataStr = (String) list.get("columnDataList");

            // The parent column replaces this.column, so its switchStyle from the server decides
            // the layout below.
            NewColumn column = NewColumn.objectFromData(columnJson);
            this.column = ExchangeColumnBean.exchangeNewColumn(column);


            switchStyle = this.column.switchStyle;

            specialDataList.clear();
            specialDataList = ZennoTiaDataResponse.arrayZennoTiaDataResponseFromData(specialDataStr);

            if (articleList != null) {
                articleList.clear();
            }
            if (sectionHeaders != null) {
                sectionHeaders.clear();
            }
            if (allSections != null) {
                allSections.clear();
            }
            // Per group, the loop builds an article list twice: first to test if the group has
            // rows, then again with "specialsub" set, so the rows carry the 1-based section
            // number.
            HashMap map = new HashMap();
            // Style "1" keeps each group as its own list in groupedArticles; other styles join all
            // groups into one articleList.
            if (switchStyle.equals("1")) {
                int topPos = 0;
                int sectionIndex = 0;
                // Example: groups with 3, 0 and 2 rows give two headers, pos 0 and pos 3, with
                // section numbers 1 and 2; the empty group is skipped and topPos ends at 5.
                for (int i = 0; i < specialDataList.size(); i++) {
                    Gson gson = new Gson();
                    String columnJson1 = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getColumn());
                    String specialDataStr1 = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getList());
                    String title = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName();


                    HashMap davauid = new HashMap();
                    if (!StringUtils.isEmpty(specialDataStr1)) {
                        davauid.put("version", "0");
                        davauid.put("hasMore", true);
                        davauid.put("articles", specialDataStr1);
                        davauid.put("title", ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName());
                    }

                    currentList = ListDataUtils.buildArticleList(davauid, 0);


                    if (currentList != null && currentList.size() > 0) {
                        articleList = new ArrayList();
                        sectionIndex += 1;
                        davauid.put("specialsub", sectionIndex + "");
                        currentList = ListDataUtils.buildArticleList(davauid, 0);
                        articleList.addAll(currentList);

                        HashMap sectionListHeader = new HashMap();

                        sectionListHeader.put("title", title);
                        // pos is the index of the group's first row in the rows counted so far,
                        // taken before topPos grows by this group's size.
                        sectionListHeader.put("pos", topPos);
                        sectionHeaders.add(sectionListHeader);
                        topPos = topPos + currentList.size();
                        // A fresh articleList is made per group, so each entry of groupedArticles
                        // is a separate list.
                        groupedArticles.add(articleList);
                    }
                }

            } else {
                // This branch also puts the group's column JSON under "special" before building
                // rows.
                int topPos = 0;
                int sectionIndex = 0;
                for (int i = 0; i < specialDataList.size(); i++) {
                    Gson gson = new Gson();
                    String columnJson1 = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getColumn());
                    String specialDataStr1 = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getList());
                    String title = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName();

                    HashMap davauid = new HashMap();
                    if (!StringUtils.isEmpty(specialDataStr1)) {
                        davauid.put("version", "0");
                        davauid.put("hasMore", true);
                        davauid.put("articles", specialDataStr1);
                        davauid.put("title", ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName());
                        davauid.put("special", columnJson1);
                    }
                    currentList = ListDataUtils.buildArticleList(davauid, 0);

                    if (currentList != null && currentList.size() > 0) {
                        sectionIndex += 1;
                        davauid.put("specialsub", sectionIndex + "");
                        currentList = ListDataUtils.buildArticleList(davauid, 0);
                        // Every non-empty group, a one-item group too, is added to articleList.
                        if (currentList.size() > 0) {
                            ZennoTiaDataResponse.ColumnEntity
                                    .objectFromData(columnJson1);
                            // 每组最后一条标记为分组结尾
                            for (int j = 0; j < currentList.size(); j++) {
                                // Only the index equal to size minus 1 is marked, so a one-row
                                // group has its only row marked.
                                if (j == currentList.size() - 1)
                                    ((HashMap) currentList.get(j)).put("isflag", "3");
                            }
                            articleList.addAll(currentList);
                        }


                        HashMap sectionListHeader = new HashMap();

                        sectionListHeader.put("title", title);
                        sectionListHeader.put("pos", topPos);
                        sectionHeaders.add(sectionListHeader);
                        // topPos counts the rows already joined into articleList, so the next
                        // header's pos points to where its group starts.
                        topPos = topPos + currentList.size();
                    }
                }
            }
            if (sectionHeaders != null) {
                allSections.addAll(sectionHeaders);
            }
            // No section with rows falls back to the single-list child.
            if (allSections == null || allSections.size() <= 0) {
                showOneSpecialColumn(columnFullName);
                if (specialColumnsFragment != null) {
                    specialColumnsFragment.setVisibility(View.VISIBLE);
                }

            } else {
                // Exactly one section also uses the single-list child, whatever switchStyle is.
                if (allSections != null && allSections.size() == 1) {
                    if (specialColumnsFragment != null) {
                        specialColumnsFragment.setVisibility(View.VISIBLE);
                    }

                    showOneSpecialColumn(columnFullName);

                } else {
                    // Only two or more sections with switchStyle "1" get the landscape child
                    // fragment.
                    if (switchStyle.equals("1")) {
                        if (specialColumnsFragment != null) {
                            specialColumnsFragment.setVisibility(View.VISIBLE);
                        }
                        showLandColumns(columnFullName);
                    } else {
                        showOneSpecialColumn(columnFullName);
                        if (specialColumnsFragment != null) {
                            specialColumnsFragment.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing browse record, flag true, paired with the one logged in initData.
        recordColumnBrowse(columnFullName, column != null ? column.keyword : "", columnId + "", fileId, true, specialTitle, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again, e.g. back from the login flow, re-runs the access check and
        // loading.
        if (!hidden) {
            refreshData();
        }

    }
}
