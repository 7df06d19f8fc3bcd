/*
 * Lists the user's questions in a refreshable, pageable list that starts from the entries passed
 * in its arguments. Pull-to-refresh asks the presenter for page 0 and replaces the list, while
 * reaching the bottom asks for the current page and appends. getMyQuaneRioQuestionList handles
 * each reply according to the isRefreshing and isLoadingMore flags. After each reply, the empty
 * view or the list is shown depending on whether any entries remain.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.quanerioPlus.adapter.MyQuaneRioQuestionListAdatper;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import app.quanerio.MyQuaneRioPresenter;
import askbarview.MyQuaneRioView;
import logging.Logger;
import toast.ToastUtils;

public class MyQuaneRioQuestionListFragment extends BaseFragment implements MyQuaneRioView, BaseFragment.BaseView {
    @BindView(R.id.lv_my_quanerio_questions)
    ListViewOfNews lvMyQuanerioQuestions;
    @BindView(R.id.ll_my_quanerio_plus_no_data)
    View llMyQuanerioPlusNoData;
    @BindView(R.id.iv_my_quanerio_plus_no_data)
    ImageView errorIv;
    private MyQuaneRioQuestionListAdatper adapter;
    /**
     * Replaced by the list from the arguments; the adapter is built on this same instance, so
     * changes here show after notifyDataSetChanged.
     */
    private List questionList = new ArrayList();

    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Next page to request; after a non-empty reply it is one higher than the page just loaded.
     */
    private int page = 1;
    private String uid;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private MyQuaneRioPresenter presenter;

    @Override
    protected void loadArguments(Bundle bundle) {
        try {
            // If the key is absent, the result is null, which the visibility checks in initView
            // treat as empty.
            questionList = (ArrayList) bundle.getSerializable("my_quanerio_question_list_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_quanerio_questionlist;
    }

    @Override
    protected void initView() {
        super.initView();
        setupListView(lvMyQuanerioQuestions, this);
        // Without an account the uid is "-1", the same default the activity uses.
        if (getAccountInfo() != null) {
            uid = "" + getAccountInfo().getUid();
        } else {
            uid = "-1";
        }
        presenter = new MyQuaneRioPresenter(context, this);
        adapter = new MyQuaneRioQuestionListAdatper(context, questionList);
        lvMyQuanerioQuestions.setAdapter(adapter);
        // The choice between the empty view and the list is made here from the data passed in,
        // and again after each reply.
        llMyQuanerioPlusNoData.setVisibility(questionList != null && questionList.size() > 0 ? View.GONE : View.VISIBLE);
        lvMyQuanerioQuestions.setVisibility(questionList != null && questionList.size() > 0 ? View.VISIBLE : View.GONE);

        // In gray theme mode the empty-state image is desaturated and the loading indicator uses
        // one_key_grey; otherwise the indicator uses the theme color string parsed with
        // Color.parseColor.
        if (theme.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0); //饱和度 0
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(grayColorFilter);
            lvMyQuanerioQuestions.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvMyQuanerioQuestions.setLoadingColor(Color.parseColor(theme.themeColor));
        }
    }
    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void getMyQuaneRioQuestionList(List list) {
        if (list != null && list.size() > 0) {
            page++;
            if (isRefreshing) {
                questionList.clear();
                questionList.addAll(list);
            } else {
                // Hides load-more for a non-refresh reply; the size check below then sets it again
                // from the reply size.
                setLoadMoreVisible(false);
            }
            if (isLoadingMore) {
                questionList.addAll(list);
            }
            setLoadMoreVisible(list.size() < 10 ? false : true);
            isRefreshing = false;
            isLoadingMore = false;
            adapter.notifyDataSetChanged();
        } else {
            // An empty refresh reply clears the list so the empty view appears; an empty load-more
            // reply keeps what is shown.
            if (isRefreshing) {
                questionList.clear();
                adapter.notifyDataSetChanged();
            }
            setLoadMoreVisible(false);

        }
        llMyQuanerioPlusNoData.setVisibility(questionList != null && questionList.size() > 0 ? View.GONE : View.VISIBLE);
        lvMyQuanerioQuestions.setVisibility(questionList != null && questionList.size() > 0 ? View.VISIBLE : View.GONE);
        // Ends the refresh or loading indicator whatever the reply held.
        lvMyQuanerioQuestions.finishLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initView.
        presenter.release();
    }


    @Override
    public void onMyGetBootom() {
        // Without a connection no request is made; a network error toast is shown and load-more is
        // hidden.
        if (NetworkUtils.isConnected(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            presenter.loadQuestions(page + "", uid);
        } else {
            ToastUtils.showToast(getResources().getString(R.string.network_error));
            setLoadMoreVisible(false);
        }
    }

    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isConnected(context)) {
            Logger.d(TAG, TAG + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            // Refresh requests page 0, and the reply then raises page so that the next bottom load
            // asks for page 1.
            page = 0;
            presenter.loadQuestions(page + "", uid);
        } else {
            ToastUtils.showToast(getResources().getString(R.string.network_error));
            // Stops the refresh indicator, since no reply will come to end it.
            lvMyQuanerioQuestions.finishLoading();

        }
    }
}
