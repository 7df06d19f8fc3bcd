/*
 * Searches subscription columns by keyword, lists them, and lets the user subscribe to one through
 * EventBus events. searchSubColumns sends cid, user id and keyword to SearchSubPresenter, and
 * searchSubColumnsView turns the JSON reply into maps in dataList or shows the error layout. A
 * ShareInfoHolder event records the target column and wanted state, checks login and phone
 * binding, then calls subscribe. A successful subscribe posts a SwitchHolder, which this fragment
 * also receives in order to flip isSubscribed on that column's row. On destroy, if a subscribe
 * succeeded, a TextFlagHolder carrying the last state is posted.
 */
package com.raltetix.news.yuanherb.subscribe.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean;
import com.raltetix.news.yuanherb.subscribe.bean.SearchSubscribeBean;
import com.raltetix.news.yuanherb.subscribe.ui.SubSearchNewsActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.bean.VideoItem;
import app.views.column.ColumnView;
import app.views.column.SearchSubColumnsView;
import callback.DataCallback;
import logging.Logger;
import subscribe.SearchSubPresenter;
import subscribe.SubFollowPresenter;
import subscribe.adapter.SubHomeMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastUtils;

public class SearchSubMoreFragment extends BaseFragment implements BaseFragment.BaseView, SearchSubColumnsView, ColumnView {

    @BindView(R.id.sub_more_lv)
    ListViewOfNews subMoreLv;
    @BindView(R.id.sub_more_sort_lay)
    LinearLayout sub_more_sort_lay;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_sub_more;
    }

    /**
     * The application context is cast to ThemeData, and its themeGray value of 1 greys out the
     * error icon.
     */
    private ThemeData appThemeData = (ThemeData) ReaderApplication.applicationContext;
    SubHomeMoreAdapter adapter;

    SearchSubscribeBean searchBean;
    /**
     * Each entry is a HashMap with the keys columnID, imgUrl, columnName, description,
     * isSubscribed and columnStyle.
     */
    ArrayList dataList = new ArrayList();
    SearchSubPresenter searchPresenter;
    String cid = "";
    boolean reloadFlag;
    /**
     * Stays 0 without a login account, and is sent as a string.
     */
    int uid = 0;
    boolean recAddFlag = false;
    String keyword;
    String columnId = "";
    SubSearchNewsActivity subSearchActivity;
    boolean subscribedFlag = false;


    private void initAdapter() {
        adapter = new SubHomeMoreAdapter(dataList, context, getActivity(), cid);
        subMoreLv.setAdapter(adapter);
    }


    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            // Bundle.getString without a default gives null when the cid argument is missing, and
            // that value reaches the adapter and each search.
            cid = args.getString("cid");
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // EventBus throws when a registered subscriber registers again, so registration is checked
        // first in case initData runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Account account = getLoginAccount();
        if (account != null) {
            uid = account.getUid();
        }
        searchPresenter = new SearchSubPresenter(this);
        subMoreLv.setLoadingColor(loadingColor);
        setupRefresh(subMoreLv,this);
        initAdapter();
    }

    /**
     * Set false when a subscribe request is sent, and true again on failure or on any non-empty
     * reply. While a request is pending, further events do not send another.
     */
    boolean firstSubscribe = true;
    /**
     * "1" when the last ShareInfoHolder flag was true, otherwise "0", and sent as the state
     * argument of subscribeColumn.
     */
    String subscribeState = "1";
    SubFollowPresenter subscribeHelper;
    /**
     * "0" when the event's url is null or "0", otherwise "1".
     */
    private String subscribeValue = "0";

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecBackState(CommonHolder.TextFlagHolder dataHolder) {
        Logger.info("====subFreshRecBackState====", "====SearchSubActivityK====" + dataHolder.flag);
        // On a true flag, the uid is refreshed and the current keyword is searched again. keyword
        // must already be set by searchSubColumns, because equals is called on it.
        if (dataHolder.flag) {
            uid=getLoginAccount()!=null?getLoginAccount().getUid():0;
            if (searchPresenter == null) {
                searchPresenter = new SearchSubPresenter(this);
            }
            if(!keyword.equals("")){
                searchPresenter.searchColumns(cid,""+uid, keyword);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecState(CommonHolder.SwitchHolder dataHolder) {
        Logger.info("====subFreshRecState====", "====SearchSubActivityK====" + dataHolder.flag);
        if (dataHolder.flag) {
            // Flips isSubscribed on every row whose columnID matches the last subscribed column.
            // For example, "true" becomes "false", and any other value becomes "true".
            for(int i = 0; i < dataList.size(); i++ ){
                HashMap<String, String> map = (HashMap<String, String>)dataList.get(i);
                if(columnId != null && columnId.equals(map.get("columnID"))){
                    String isSubStatus = map.get("isSubscribed");
                    String currentStatus = "true".equals(isSubStatus)? "false": "true";
                    map.put("isSubscribed",currentStatus);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subRecAddEV(CommonHolder.ShareInfoHolder evHolder) {
        // The event's fields are reused: flag is the wanted state, title the column id, and url
        // the value for subscribeValue.
        recAddFlag = evHolder.flag;
        columnId = evHolder.title;
        if (StringUtils.isNull(evHolder.url) || "0".equals(evHolder.url)) {
            subscribeValue = "0";
        } else {
            subscribeValue = "1";
        }
        Logger.info("====subRecAddEV====" + evHolder.flag, "========" + evHolder.title);
        if (recAddFlag) {
            subscribeState = "1";
        } else {
            subscribeState = "0";
        }
        if (UserAccountManager.loggedIn) {
            // A logged-in account with uType above 0 and no mobile opens phone binding instead of
            // subscribing when the config demands binding.
            if (getLoginAccount()!=null && getLoginAccount().getuType()>0 && StringUtils.isEmpty(getLoginAccount().getMobile()) &&
                    ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(activity, context, bundle,true);
            } else {
                // A request is sent only when the event is enabled and none is pending; each
                // accepted event builds a new SubFollowPresenter.
                if (evHolder.enabled) {
                    subscribeHelper = new SubFollowPresenter(this);
                    if (firstSubscribe) {
                        subscribe();
                        firstSubscribe = false;
                    }
                }
            }

        } else {
            new OneKeyLoginHelper2(activity, context,null);
        }
        // The sticky event is removed so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(evHolder);
    }


    public void setActivity(SubSearchNewsActivity activity) {
        this.subSearchActivity = activity;

    }

    /**
     * Reports the keyword to the tracker, clears the rows once if setReloadFlag(true) was called,
     * and then searches with the current uid.
     */
    public void searchSubColumns(String keyword, String cid) {
        if(ReaderApplication.getInstace().trackerManager!=null){
            VideoItem video = new VideoItem();
            video.setAuthor(keyword);
            ReaderApplication.getInstace().trackerManager.notifyCustomExtra(video);
        }
        this.keyword = keyword;
        if (reloadFlag) {
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            reloadFlag=false;
        }
        if (searchPresenter == null) {
            searchPresenter = new SearchSubPresenter(this);
        }
        searchPresenter.searchColumns(cid,""+uid, keyword);
    }
    public void setReloadFlag(boolean reloadFlag) {
        this.reloadFlag = reloadFlag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners learn of a subscribe made on this screen only when one succeeded before the
        // fragment is destroyed.
        if (subscribedFlag) {
            EventBus.getDefault().post(new CommonHolder.TextFlagHolder(subscribeState, true));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected boolean isPreloadEnabled() {
        return false;
    }

    @Override
    protected void onPageShow() {

    }

    @Override
    protected void onPageHide() {

    }

    @Override
    protected void onPageRelease() {

    }

    @Override
    public void searchSubColumnsView(String data) {
        try {
            // A null or empty reply shows the error layout and a toast.
            if (data != null && !data.equals("")) {
                searchBean = SearchSubscribeBean.objectFromData(data);
                if (searchBean != null) {
                    if (searchBean.success) {
                        // A successful reply rebuilds the list from scratch. Each field except
                        // columnStyle is joined to "" first, so a null imgUrl is stored as the
                        // string "null".
                        if (dataList != null) {
                            dataList.clear();
                        }
                        if (searchBean.subCols != null && searchBean.subCols.size() > 0) {
                            for (int i = 0; i < searchBean.subCols.size(); i++) {
                                SearchSubscribeBean.SubColsBean bean = searchBean.subCols.get(i);
                                HashMap<String, String> t = new HashMap<String, String>();
                                t.put("columnID", "" + bean.columnID);
                                t.put("imgUrl", "" + bean.imgUrl);
                                t.put("columnName", "" + bean.columnName);
                                t.put("description", "" + bean.description);
                                t.put("isSubscribed", "" + bean.isSubscribed);
                                t.put("columnStyle", bean.columnStyle);
                                dataList.add(t);
                            }
                            adapter.notifyDataSetChanged();
                            layout_error.setVisibility(View.GONE);
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.VISIBLE);

                        } else {
                            // A successful reply with no columns shows the no-data error instead
                            // of the list.
                            layout_error.setVisibility(View.VISIBLE);
                            if (appThemeData.themeGray == 1) {
                                ColorMatrix cm = new ColorMatrix();
                                // Zero saturation turns the error icon grayscale in the gray
                                // theme.
                                cm.setSaturation(0);
                                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                                view_error_iv.setColorFilter(f);
                            }
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.GONE);
                            ToastUtils.show("暂无相关订阅号信息!");
                            view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));

                        }

                    } else {
                        // A failed reply shows the server's msg as the toast text.
                        layout_error.setVisibility(View.VISIBLE);
                        if (appThemeData.themeGray == 1) {
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                            view_error_iv.setColorFilter(f);
                        }
                        view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        sub_more_sort_lay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.GONE);
                        ToastUtils.show(searchBean.msg);
                    }
                }
            } else {
                try {
                    layout_error.setVisibility(View.VISIBLE);
                    if (appThemeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                        view_error_iv.setColorFilter(f);
                    }
                    view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                    sub_more_sort_lay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    ToastUtils.show("暂无相关订阅号信息!");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    public void onMyRefresh() {

    }

    public void subscribe(){
        // The uid is re-read before each request, so a login since initData is used.
        uid=getLoginAccount()!=null?getLoginAccount().getUid():0;
        subscribeHelper.subscribeColumn(subscribeValue, "" + uid, columnId, subscribeState, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object error) {
                onSubscribeFailed((String)error);
            }

            @Override
            public void onSuccess(Object data) {
                onSubscribeSuccessData((String)data);
            }

            public void onSubscribeFailed(String error) {
                // Failure lets the next event try again and shows a failure toast.
                firstSubscribe = true;
                ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
            }
            public void  onSubscribeSuccessData(String data){
                if (data != null && data != "") {
                    FolSubscribeBean fsb = FolSubscribeBean.objectFromData(data);

                    // Only the first cid entry of the reply decides success. It sets
                    // subscribedFlag for onDestroy and posts SwitchHolder(true) to flip the row.
                    if (fsb != null && fsb.getCids().size() > 0) {
                        FolSubscribeBean.CidsBean model = fsb.getCids().get(0);
                        if (model.isSuccess()) {
                            subscribedFlag = true;
                            EventBus.getDefault().post(new CommonHolder.SwitchHolder(true));

                         }
                    }
                    firstSubscribe = true;
                }
            }
        });
    }

}
