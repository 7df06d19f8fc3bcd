/*
 * Shows keyword search results for articles in a paged list. It drives a SearchPresenter and gets
 * results back through the SearchView callbacks showLoading, loadSearchData and hideLoading. A
 * search starts either from initData, when a keyword was set before the view existed, or from
 * searchNews, called by the host. Both paths mark the first page and skip the request when results
 * are already held, unless setRefreshFlag(true) was called first. Reaching the bottom of the list
 * asks for the next page, using the count of held items as the offset. Tapping a row opens a
 * screen chosen by the row's articleType.
 */
package com.raltetix.news.yuanherb.subscribe.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.search.adapter.SearchNewsAdapter;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubSearchNewsActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import app.bean.VideoItem;
import app.search.SearchPresenter;
import app.search.view.SearchView;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchArticleFragment extends BaseFragment implements BaseFragment.BaseView,SearchView {



	@BindView(R.id.lv_search_searchresult)
	ListViewOfNews lvSearchSearchresult;
	@BindView(R.id.tv_no_data)
	TextView tvNoData;
	@BindView(R.id.ll_search_loading_mask)
	LinearLayout llSearchLoadingMask;
	@BindView(R.id.search_loading_mask_pb)
	MaterialProgressBar searchLoadingPb;

	private SearchPresenter presenter = null;

	/**
	 * Read from the isSearchSubColumn argument, -1 when the argument is missing, and sent as the
	 * last argument of every search call.
	 */
	int searchSubColumnFlag;

	public void setSearchActivity(SearchNewsActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	SearchNewsActivity searchActivity;
	String keyword;
	SubSearchNewsActivity subSearchActivity;

	/**
	 * Empty until readArguments supplies colStyle; it is passed unchanged to each search.
	 */
	String colStyle = "";

	//获取基本信息参数
	public ArrayList dataList = new ArrayList();
	/**
	 * Start index sent with each search: 0 on a new search or refresh, and the current dataList
	 * size when loading more.
	 */
	public int offset = 0;
	//获取基本信息参数，截止

	protected void initAdapter() {
		// The adapter is built over dataList, the same list later handed to setData, so clearing
		// dataList and notifying the adapter empties the shown rows.
		adapter = new SearchNewsAdapter(context, dataList, false);
		lvSearchSearchresult.setAdapter(adapter);
	}

	public SearchNewsAdapter adapter;
	String columnId;

	/**
	 * Resets to the first page and asks the presenter for results, reporting the keyword to the
	 * tracker first when reportFlag is true. Without a prior setRefreshFlag(true), a second call
	 * sends no request while results are held. The refresh branch uses the adapter, so it needs
	 * initData to have run.
	 */
	public void searchNews(String keyword, boolean reportFlag) {
		offset = 0;
		if(reportFlag){
			reportSearchEvent();
		}
		if (refreshFlag) {
			dataList.clear();
			adapter.notifyDataSetChanged();
			refreshFlag = false;
		}
		if (dataList.size() > 0) {
			return;
		}
		firstPage = true;
		this.keyword = keyword;
		// The presenter is null after onDestroyView, so it is rebuilt here with the same sort
		// setting and retry count.
		if (presenter == null) {
			presenter = new SearchPresenter(this);
			presenter.setSortByTime(fromEpaperSearch);
			presenter.retryCount = 0;
		}
		// The paper-search switch is true only when the config's isSearchPaper is exactly "1".
		presenter.search(keyword, columnId, offset, ReaderApplication.getInstace().configBean.EpaperSetting.isSearchPaper.equals("1"), colStyle, sortMethod, searchSubColumnFlag);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * One-shot flag: the next searchNews or initData clears the held results and then sets the
	 * flag back to false.
	 */
	boolean refreshFlag;

	public void setSubSearchActivity(SubSearchNewsActivity subSearchActivity) {
		this.subSearchActivity = subSearchActivity;
	}

	/**
	 * The keyword is carried as the author of a VideoItem; nothing is reported when trackerManager
	 * is null.
	 */
	public void reportSearchEvent(){
		VideoItem video = new VideoItem();
		video.setAuthor(keyword);
		if(ReaderApplication.getInstace().trackerManager!=null){
			ReaderApplication.getInstace().trackerManager.notifyCustomExtra(video);
		}
	}

	String sortMethod="";

	@Override
	protected void readArguments(Bundle args) {
		if (args != null) {
			colStyle = args.getString("colStyle", "");
			// Defaults to "0", and initData replaces it with the columnID of a hosting
			// SearchNewsActivity.
			columnId = args.getString("cid", "0");
			searchSubColumnFlag = args.getInt("isSearchSubColumn", -1);
			sortMethod = args.getString("sortMethod","");
			// Read under the key fromEaperSearch exactly as written, and applied to every
			// presenter through setSortByTime.
			fromEpaperSearch=args.getBoolean("fromEaperSearch",false);
		}
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_article;
	}

	@Override
	protected void initData() {
		presenter = new SearchPresenter(this);
		presenter.setSortByTime(fromEpaperSearch);
		presenter.retryCount = 0;
		lvSearchSearchresult.setLoadingColor(loadingColor);
		if (activity instanceof SearchNewsActivity) {
			// When hosted by SearchNewsActivity, the activity's column wins over the cid argument.
			columnId = ((SearchNewsActivity) activity).columnID;
		}
		setupRefresh(lvSearchSearchresult, this);
		initAdapter();
		lvSearchSearchresult.setOnItemClickListener(new ResultItemClickListener());
		// Repeats the searchNews steps for a keyword set before the view was built, but sends no
		// tracker report and keeps any offset set through setOffset.
		if (!StringUtils.isEmpty(keyword)) {
			if (refreshFlag) {
				dataList.clear();
				adapter.notifyDataSetChanged();
				refreshFlag = false;
			}
			if (dataList.size() > 0) {
				return;
			}
			firstPage = true;
			this.keyword = keyword;
			if (presenter == null) {
				presenter = new SearchPresenter(this);
				presenter.setSortByTime(fromEpaperSearch);
				presenter.retryCount = 0;
			}
			presenter.search(keyword, columnId, offset, ReaderApplication.getInstace().configBean.EpaperSetting.isSearchPaper.equals("1"), colStyle, sortMethod, searchSubColumnFlag);
		}
	}

	private boolean fromEpaperSearch=false;

	private class ResultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The click position is shifted down by one before indexing dataList, so position 0
			// maps to no data row.
			HashMap<String, String> columnItem = (HashMap<String, String>) dataList.get(position - 1);
			Logger.debug(tag, tag + "-onClick: " + columnItem.toString());
			String articleType = JsonHelper.getStringValue(columnItem, "articleType");
			int columnID = JsonHelper.getIntValue(columnItem, "columnID");
			// The screen opened depends on articleType. For example, "0" and "7" both open news
			// detail, while "4" and "8" both open a link and pass the type along. Unlisted types
			// do nothing.
			if (articleType.equalsIgnoreCase("0")) {
				NavigationHelper.openNewsDetail(context, columnItem, columnID);
			}else if(articleType.equalsIgnoreCase("2")){
				NavigationHelper.openVideoItem(context, columnItem,null);
			}else if(articleType.equalsIgnoreCase("1")){
				NavigationHelper.openImageView(context, columnItem, columnID);
			}else if(articleType.equalsIgnoreCase("3")){
				NavigationHelper.openSpecialNews(context, columnItem);
			}else if(articleType.equalsIgnoreCase("4")){
				NavigationHelper.openNewsLink(context, columnItem, articleType, null);
			}else if(articleType.equalsIgnoreCase("6")){
				NavigationHelper.openLivingItem(context, columnItem,null);
			}else if(articleType.equals("7")){
				NavigationHelper.openNewsDetail(context, columnItem,columnID);
			}else if(articleType.equals("8")){
				NavigationHelper.openNewsLink(context, columnItem, articleType, null);
			}else if(articleType.equals("99")){
				NavigationHelper.openEpaperNews(context, columnItem);
			}else if (articleType.equals("21")) {//小视频
				NavigationHelper.openSmallVideo(context, columnItem, null);
			} else if (articleType.equals("22")) {//电台
				// The audio screen needs a numeric fileID, because Integer.parseInt throws on a
				// missing or non-numeric value.
				Intent intent = new Intent(context, AudioDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isLinkInto", true);
				bundle.putString("columnID", columnItem.get("columnID")+"");
				bundle.putInt("playingID", Integer.parseInt(columnItem.get("fileID")));
				bundle.putBoolean("showLoading", true);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if(articleType.equals("20")){

				String activeType = columnItem.get("activeListType");
				String fileID = columnItem.get("fileID");
				// Stays -1 when activeListType is absent or empty.
				int listType = -1;
				if (activeType != null && !StringUtils.isEmpty(activeType)) {
					listType = Integer.valueOf(activeType);
				}
				NavigationHelper.openActivityDetail(context, fileID, listType, columnItem.get("linkID"), "2", columnItem.get("columnName"), columnItem.get("sharePic"),null);
			}
		}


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
	public void hideLoading() {
		// The view field is null after unbinding, and the fragment may be leaving, so the mask is
		// hidden only while the view still exists.
		if (llSearchLoadingMask != null && !isRemoving() && !isDetached()) {
			llSearchLoadingMask.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadHotSearchData(SearchHotBean hotBean) {

	}

	@Override
	public void loadSearchData(ArrayList datalist, boolean canLoadMore) {
		// Results that arrive after the fragment is detached or removing, or after its activity is
		// finishing, are dropped.
		if(isDetached()||isRemoving()||activity.isFinishing()){
			return;
		}
		this.hasMore = canLoadMore;
		// The first page replaces the held rows, and later pages append. For example, 20 rows come
		// first, then offset 20 fetches 20 more, for 40 rows.
		if (firstPage) {
			dataList.clear();
		}
		if (datalist.size() > 0) {
			dataList.addAll(datalist);
			adapter.setData(dataList, keyword);
			lvSearchSearchresult.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
		} else if (firstPage) {
			tvNoData.setVisibility(View.VISIBLE);
			lvSearchSearchresult.setVisibility(View.GONE);
		}
		if (firstPage) {
			firstPage = false;
		}
		lvSearchSearchresult.loadComplete();
		// Both hasMore and finishLoadMore take the presenter's canLoadMore flag.
		finishLoadMore(canLoadMore);
	}

	@Override
	public void showError(String message) {

	}

	@Override
	public void showLoading() {
		// The spinner is tinted only for the first page: grey in the gray theme, else the
		// non-empty theme color, else the app's dialogColor.
		if (firstPage) {
			if (themeData != null && themeData.themeGray == 1) {
				searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
			} else if (themeData != null && themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
				searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
			} else {
				searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(ReaderApplication.getInstace().dialogColor));
			}
		}
		llSearchLoadingMask.setVisibility(View.VISIBLE);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending requests are cancelled, and nulling the presenter makes onMyGetBootom a no-op
		// until searchNews rebuilds it.
		if (presenter != null) {
			presenter.cancelRequests();
			presenter = null;
		}
	}

	@Override
	public void onMyGetBootom() {
		// The next page starts after the rows already held.
		offset = dataList.size();
		if (presenter != null) {
			presenter.search(keyword, columnId, offset, ReaderApplication.getInstace().configBean.EpaperSetting.isSearchPaper.equals("1"), colStyle,sortMethod,searchSubColumnFlag);
		}
	}

	@Override
	public void onMyRefresh() {
		// Only the offset is reset; no request is sent from here.
		offset = 0;
	}

	@Override
	protected boolean isCacheEnabled() {
		return true;
	}

	@Override
	protected boolean isPreloadEnabled() {
		return false;
	}
}
