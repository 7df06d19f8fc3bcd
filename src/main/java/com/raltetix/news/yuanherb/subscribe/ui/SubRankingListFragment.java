/*
 * Shows a ranked news list for one column and lets the user switch between past ranking phases. On
 * view setup it builds a RankingPresenter with this fragment as its view and requests both the
 * phase list and the ranking for the current rankId. showSubList turns phase responses into header
 * labels, and showRecommendList or showError switch between the list and the error layout. Tapping
 * the header opens a bottom wheel dialog. Confirming a position there updates the header and
 * reloads the ranking with that phase's rank id. phaseLabels and phaseResponses share indexes, and
 * selectedIndex and defaultIndex carry the pick from one dialog opening to the next.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.subscribe.adapter.SubNewsRankingListAdatper;
import com.raltetix.news.yuanherb.subscribe.bean.RankPhaseResponse;
import com.raltetix.news.yuanherb.util.ImageFlipUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.WheelView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import subscribe.RankingPresenter;

import app.views.column.SubColumnListView;

/**
 * Serves as the presenter's SubColumnListView, as the list listener through BaseView, and as the
 * click listener for the error layout.
 */
public class SubRankingListFragment extends BaseFragment implements BaseFragment.BaseView, View.OnClickListener, SubColumnListView {


    @BindView(R.id.list_layout)
    ListViewOfNews list_layout;
    private SubNewsRankingListAdatper adapter;
    private RankingPresenter presenter;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    //文章列表错误布局
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.lv_date)
    TypefaceTextView date_screening;
    @BindView(R.id.header_layout)
    RelativeLayout header_layout;
    /**
     * Fixed ranking type passed to every presenter call in this class.
     */
    private String rankType = "2";
    /**
     * Stays null until showSubList receives a non-null list; index i matches index i of
     * phaseLabels.
     */
    private ArrayList<RankPhaseResponse> phaseResponses;
    private ArrayList<String> phaseLabels=new ArrayList<>();
    /**
     * Raw list that showRecommendList replaces with each non-empty result before passing it to the
     * adapter.
     */
    private ArrayList newsList=new ArrayList<>();

    private String uid;
    private String columnId;
    /**
     * Starts from the fragment arguments and is overwritten by each confirmed phase, so the
     * error-layout retry reloads the last chosen phase.
     */
    private String rankId;
    /**
     * -1 means nothing picked, or the last dialog was cancelled; defaultIndex is the wheel's
     * starting position.
     */
    int selectedIndex=-1;
    int defaultIndex=0;
    @BindView(R.id.down_icon)
    ImageView down_icon;


    /**
     * 显示日期选择框
     *
     * @param value 可选的文本
     */
    private void showPhaseDialog(final ArrayList<String> value, final String title) {
        // With no phase labels there is nothing to choose, so no dialog opens.
        if (value == null || value.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.view_sub_ranking_screening_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The height is applied after show(), at 30% of screen height, e.g. 2000 px gives 600 px.
        params.height = (int) (margin.screenHeight * 0.3);
        dialog.getWindow().setAttributes(params);
        final TypefaceTextView cancel = (TypefaceTextView) view.findViewById(R.id.dialog_cancel);
        final TypefaceTextView ok = (TypefaceTextView) view.findViewById(R.id.dialog_ok);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelListview);
        TypefaceTextView titleTV=(TypefaceTextView) view.findViewById(R.id.dialog_title);
        titleTV.setText(title);
        ok.setTextColor(maxCount);
        wheelView.setOffset(1);
        wheelView.setItemsStringData(value);
        // keep the last picked index as the initial position, if there is one
        defaultIndex=selectedIndex==-1?defaultIndex:selectedIndex;
        // Falls back to the first item when the remembered index is past the end, e.g.
        // defaultIndex 3 with two labels starts at 0.
        if (value.size() > defaultIndex)
            wheelView.setSeletion(defaultIndex);
        else
            wheelView.setSeletion(0);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
               // the wheel reports positions shifted by its offset of one
               selectedIndex=index-1;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the pick makes the next opening start from the previous defaultIndex,
                // not from the cancelled position.
                selectedIndex=-1;
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If no pick was recorded, confirms the start position, using the same bounds
                // fallback as the wheel setup.
                if(selectedIndex<0)
                    selectedIndex=value.size()>defaultIndex?defaultIndex:0;
                // Index checks keep a stale selectedIndex from reading past lists that a later
                // showSubList shrank.
                if(date_screening!=null&&selectedIndex<phaseLabels.size()) {
                    String text = phaseLabels.get(selectedIndex);
                    date_screening.setText(text);
                }
                // phaseResponses is non-null here, because labels, and so this dialog, exist only
                // after showSubList has set it.
                if(presenter!=null&&selectedIndex<phaseResponses.size()){
                    rankId=""+phaseResponses.get(selectedIndex).getRankID();
                    presenter.loadRankList(rankType,rankId);
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on cancel, confirm and outside touch alike, turning the arrow back after
                // the header click flipped it.
                ImageFlipUtils.flip(down_icon, true, 300);
            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // columnID and rankID are read from the arguments; rankId becomes the phase loaded first.
        columnId=arguments.getString("columnID");
        rankId=arguments.getString("rankID");

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_news_ranking_list_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setListViewListener(list_layout,this);
        if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
            list_layout.setDividerHeight(DensityUtils.dip2px(context, 0.0F));
        } else {
            list_layout.setDividerHeight(DensityUtils.dip2px(context, 0.0F));
        }
        list_layout.setLoadingColor(maxCount);
        avloadingprogressbar.setIndicatorColor(maxCount);
        if(getAccountInfo()!=null){
            uid=""+getAccountInfo().getUid();
        }else{
            // -1 marks a missing account.
            uid="-1";
        }
        presenter=new RankingPresenter(context,this);
        // Both requests start at once: the phase list fills the header and the ranking fills the
        // list.
        presenter.loadRankPhaseList(rankType);
        presenter.loadRankList(rankType,rankId);
        adapter=new SubNewsRankingListAdatper(activity,context,newsList);
        date_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only once showSubList has produced labels.
                if(phaseLabels.size()>0){
                    showPhaseDialog(phaseLabels,"请选择历史排行");
                    ImageFlipUtils.flip(down_icon, false, 300);
                }
            }
        });
        list_layout.setAdapter(adapter);
        layout_error.setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Refresh and load-more are off, so the empty onMyRefresh and onMyGetBootom are not expected
     * to do anything.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void showError(String message) {
        // Drops callbacks that arrive after the fragment left its activity, when the bound views
        // can no longer be shown.
        if(isDetached()||!isAdded())
        {
            return;
        }
        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        // The message argument is ignored; the same fixed placeholder text is shown every time.
        view_error_tv.setText("暂时还没有内容");
        list_layout.setVisibility(View.GONE);
    }

    @Override
    public void onMyRefresh() {

    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    public void showSubList(ArrayList subColumnResponses) {
        if(isDetached()||!isAdded())
        {
            return;
        }
        if(subColumnResponses==null){
            return;
        }
        // Unchecked assignment: the raw list is taken as RankPhaseResponse items.
        phaseResponses=subColumnResponses;
        phaseLabels.clear();
        for (int i=0;i<phaseResponses.size();i++){
            RankPhaseResponse rankResponse=phaseResponses.get(i);
            String rankStartTime=DateUtils.formatDate(rankResponse.getRankStartTime(),"MM/dd");
            String rankEndTime=DateUtils.formatDate(rankResponse.getRankEndTime(),"MM/dd");
            // Label format is phase number plus start and end as MM/dd - MM/dd.
            String phase="第"+rankResponse.getRankNum()+"期排行("+rankStartTime+" - "+rankEndTime+")";
            phaseLabels.add(phase);
            // Only an empty header is filled, so the first label shows initially and a label
            // picked later is not overwritten.
            if(date_screening!=null&&StringUtils.isEmpty(date_screening.getText().toString())){
                date_screening.setText(phase);
            }
        }
    }

    @Override
    public void showRecommendList(ArrayList list) {
        if(isDetached()||!isAdded())
        {
            return;
        }
        // A null or an empty result both show the error layout instead of the list.
        if(list==null)
        {
            showError("");
            return;
        }
        if(list.size()==0){
            showError("");
            return;
        }
        newsList=list;
        if(layout_error!=null) {
            layout_error.setVisibility(View.GONE);
        }
        if(list_layout!=null&&list_layout.getVisibility()!=View.VISIBLE){
            list_layout.setVisibility(View.VISIBLE);
        }
        adapter.setArticles(newsList);
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout retries the ranking for the current rankType and rankId.
        if (v.getId() == R.id.layout_error) {
            if(presenter!=null) {
                presenter.loadRankList(rankType,rankId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's requests when the fragment is destroyed.
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
