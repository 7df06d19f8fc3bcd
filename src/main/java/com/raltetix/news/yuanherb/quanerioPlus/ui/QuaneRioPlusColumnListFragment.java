/*
 * Shows a paged list of question entries for one column, fed by a QuaneRioColumnPresenter that
 * calls back into showQuaneRioList. That callback appends to the shared items list and decides
 * what happens next. A short primary page (type 0) switches the fragment into fallback mode, and
 * from then on requestColumnList asks for the related list (type 1) instead of the primary one.
 * The flags isRefreshing, isRefreshLoading, isLoadingMore and isRequesting stop overlapping
 * requests and choose which loader is shown; all four are cleared when a result arrives. After a
 * result, the fragment may place a floating correlation button that leads to a related column or
 * article through the Relation* callbacks. When it is embedded in a scrolling home screen,
 * vertical touch gestures slide the toolbar and bottom bar in and out.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.adapter.QuaneRioPlusAdapter;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.QuaneRioListResponse;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.UserAccountManager;
import app.quanerio.QuaneRioColumnPresenter;
import askbarview.QuaneRioColumnView;
import audio.presenter.AudioArticlePresenter;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import share.ServerConfig;
import toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QuaneRioPlusColumnListFragment extends BaseFragment implements
		QuaneRioColumnView, QuaneRioPlusAdapter.ActionListener, BaseFragment.BaseView {
	/**
	 * The framework needs a no-argument constructor to recreate the fragment. It leaves toolbar
	 * and the other header views null, so the home-scroll header behaviour stays off.
	 */
	public QuaneRioPlusColumnListFragment() {

	}

	@BindView(R.id.quanerio_list_fragment)
	ListViewOfNews quanerioListFragment;// 问吧列表内容
	@BindView(R.id.avloadingprogressbar)
	AVLoadingIndicatorView proNewslist;

	@BindView(R.id.btn_refresh)
	Button btnRefresh;
	@BindView(R.id.layout_error)
	LinearLayout layoutError;
	@BindView(R.id.view_error_iv)
	ImageView errorIv;
	@BindView(R.id.bottom_scroll_floating_view)
	ScrollFloatinigButton bottom_scroll_floating_view;
	@BindView(R.id.layout_column_restrict_error)
	LinearLayout layout_column_restrict_error;

	@BindView(R.id.correlationColumnBtn)
	ImageView correlationColumnBtn;

	@BindView(R.id.share_layout)
	ScrollFloatinigButton share_layout;

	@BindView(R.id.restrict_error_tv)
	TextView restrict_error_tv;

	private QuaneRioPlusAdapter adapter;

	public Column column = null;
	/**
	 * Paging counters filled by setLoadMoreState: latestPage for the primary list (low 0) and
	 * relatedPage for the fallback list (low 1). requestColumnList sends them back to the
	 * presenter.
	 */
	private int latestPage = 0;
	private int relatedPage = 0;
	/**
	 * Holds the src value last reported by setLoadMoreState. onMyRefresh resets it to 0, and it is
	 * passed to every loadAskList call.
	 */
	int pageIndex = 0;
	private int columnId;
	/**
	 * items backs the adapter and holds every entry shown, from both list types. relatedItems
	 * holds only the type-1 entries, so its size can serve as the offset of the next fallback
	 * page.
	 */
	private ArrayList items = new ArrayList();
	private ArrayList relatedItems = new ArrayList();
	/**
	 * isRefreshing stops login events from starting a second refresh. isRefreshLoading and
	 * isLoadingMore keep the centre spinner hidden while the list's own pull or bottom loader is
	 * running.
	 */
	private boolean isRefreshing = false;
	private boolean isRefreshLoading = false;
	private boolean isLoadingMore = false;
	private boolean isAddTopImage = false;
	private boolean isFromMyQuanerio = false;
	private boolean isFromMyAsk = false;
	private boolean isHomeScroll = false;
	/**
	 * While true, requestColumnList calls loadAskList instead of refresh. It is set when the
	 * primary list comes back with 5 or fewer entries, and only onMyRefresh clears it.
	 */
	private boolean isFallbackLoad = false;

	View headerSpacer;
	View statusBarView;

	@Override
	protected void readArguments(Bundle bundle) {
		try {
			this.column = (Column) bundle.getSerializable("column");
			this.isAddTopImage = bundle.getBoolean("isAddTopImage");
			this.columnId = bundle.getInt("cid");
			String strCid = bundle.getString("cid", "");
			// cid may arrive as an int or as a numeric string. The string is used only when the
			// int read gives 0; for example, a string "123" makes getInt return 0 and columnId
			// becomes 123. Any exception is printed and leaves the fields at their defaults.
			if (columnId == 0 && !StringUtils.isEmpty(strCid) && StringUtils.isNumeric(strCid)) {
				this.columnId = Integer.valueOf(strCid);
			}
			this.isFromMyQuanerio = bundle.getBoolean("isFromMyQuanerio");
			this.isFromMyAsk = bundle.getBoolean("isFromMyAsk");
			this.isHomeScroll = bundle.getBoolean("isHomeScroll", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Because the event is sticky, it also fires on registration if it was posted earlier.
	 * isRefreshing blocks a second refresh until showQuaneRioList clears the flag.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void QuaneRioLogin(CommonHolder.AccountHolder event) {
		Logger.d(logTag, logTag + "-QuaneRioLogin-isGetInRefresh-" + isRefreshing);
		if (!isRefreshing) {
			isRefreshing = true;
			onMyRefresh();
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void ListViewToTop(CommonHolder.FlagTextPairHolder event) {
		// The sticky event is removed first so it scrolls the list only once. The scroll happens
		// only when this fragment is visible and has a column.
		EventBus.getDefault().removeStickyEvent(event);
		if ((column != null) && (isVisible()) && (quanerioListFragment != null)) {
			Logger.d(logTag, logTag + "-ListViewToTop-" + event.flag);
			quanerioListFragment.scrollToTop();
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void showError(String errorMsg) {
		showErrorState(true);
	}

	/**
	 * Returns early when the fragment is detached, being removed or not added, because its views
	 * may be gone. true hides the spinner, shows the error layout and hides the list. false does
	 * the reverse and shows the spinner while a retry starts.
	 */
	public void showErrorState(boolean show) {
		if (isDetached()) {
			return;
		}

		if (isRemoving()) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		if (show) {
			hideLoading();

			layoutError.setVisibility(View.VISIBLE);
			// 灰色主题
			if (theme.themeGray == 1) {
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
				errorIv.setColorFilter(f);
			}

			quanerioListFragment.setVisibility(View.GONE);
		} else {
			showLoading();
			layoutError.setVisibility(View.GONE);
			quanerioListFragment.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示提示
	 */
	@Override
	public void showLoading() {
		if (isDetached()) {
			return;
		}

		if (isRemoving()) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		// A pull-to-refresh or load-more already shows the list's own indicator, so the centre
		// spinner is skipped.
		if (isRefreshLoading || isLoadingMore) {
			return;
		}

		proNewslist.setIndicatorColor(loadingColor);
		proNewslist.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求完成
	 */
	@Override
	public void hideLoading() {
		if (isDetached()) {
			return;
		}

		if (isRemoving()) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		if (proNewslist != null) {
			proNewslist.setVisibility(View.GONE);
		}
	}

	@Override
	public void showQuaneRioList(ArrayList list, final int type) {
		if (isDetached()) {
			return;
		}

		if (isRemoving()) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		if (quanerioListFragment == null) {

			return;
		}
		// 加载成功
		if ((null != list) && (list.size() > 0)) {
			hasLoadedData = true;
			Logger.d(logTag, logTag + "-setQuaneRioColumnListData-0-" + list.size()
					+ "，type：" + type);
			// isRequesting is set only by onMyRefresh, so the first type-0 page after a refresh
			// replaces the old entries. All other pages append.
			if ((isRequesting) && (type == 0)) {
				items.clear();
				relatedItems.clear();
			}
			items.addAll(list);

			// Adapter creation and the redraw are posted to the decor view, so they run on a later
			// UI pass. The runnable checks detach and activity destruction again because either
			// may have happened by then. The adapter is built on the same items list, so later
			// appends show up on notify.
			activity.getWindow().peekDecorView().post(new Runnable() {
				@Override
				public void run() {
					if (isDetached()) {
						return;
					}
					if (activity == null || activity.isDestroyed()) {
						return;
					}
					if ((adapter == null) && (quanerioListFragment != null)) {
						adapter = new QuaneRioPlusAdapter(
								activity, context,
								QuaneRioPlusColumnListFragment.this,
								items, column != null ? column.getColumnName() : "");
						QuaneRioPlusColumnListFragment.this.quanerioListFragment
								.setAdapter(adapter);
					}
					Logger.d(logTag,
							logTag + "-setQuaneRioColumnListData-dataList-0-"
									+ items.size()
									+ "，type："
									+ type);
					if (adapter == null) {
						return;
					}
					adapter.notifyDataSetChanged();
				}
			});
			// Type-1 entries are also counted in relatedItems; its size becomes the offset of the
			// next fallback request.
			if (type == 1) {
				relatedItems.addAll(list);
			}
			// A short primary page, for example 3 entries, switches to fallback mode and loads the
			// related list at once. Six or more entries call finishLoad(true), because the size is
			// at least 1 in this branch.
			if ((list.size() <= 5) && (type == 0)) {
				isFallbackLoad = true;
				presenter.loadAskList(activity, pageIndex, String.valueOf(column != null ? column.getColumnId() : ""), 0, 0);
			} else {
				finishLoad((list.size() >= 1 ? true : false));
			}
		} else { // 没有数据
			// For an empty result outside the my-list context, an empty primary page starts the
			// fallback load and an empty related page ends loading with nothing more. In the
			// my-list context the spinner is hidden and loading ends.
			if (!isFromMyQuanerio) {
				if (type == 0) {
					Logger.d(logTag, logTag + "-setQuaneRioColumnListData-1-type == 0");
					isFallbackLoad = true;
					presenter.loadAskList(activity, pageIndex, String.valueOf(column != null ? column.getColumnId() : ""), 0, 0);
					finishLoad(true);
					Logger.d(logTag, logTag + "-setQuaneRioColumnListData-1-type == 0");
					isFallbackLoad = true;
					presenter.loadAskList(activity, pageIndex, String.valueOf(column != null ? column.getColumnId() : ""), 0, 0);
				} else if (type == 1) {
					finishLoad(false);
					Logger.d(logTag, logTag + "-setQuaneRioColumnListData-1-type == 1");
				}
			} else {
				proNewslist.setVisibility(View.GONE);
				finishLoad(false);
			}
		}
		Logger.d(logTag, logTag + "-setQuaneRioColumnListData-1-" + items.size());
		if (quanerioListFragment != null) {
			this.quanerioListFragment.finishRefresh();
		}
		// These flags are cleared on every path past the guards at the top, which allows the next
		// refresh or load-more to start.
		isRefreshing = false;
		isRefreshLoading = false;
		isLoadingMore = false;
		isRequesting = false;
		// 分享栏目信息
		share_layout.setVisibility(items.size() > 0 ? (isFromMyAsk ? View.GONE : View.VISIBLE) : View.GONE);
		// Runs only while the correlation button is not yet visible, so later pages do not set it
		// up again. colRelType "0" links to a column, either by relationid or by a link described
		// in the keyword JSON. colRelType "1" links to an article.
		if (column != null && (column.relationid > 0 || !StringUtils.isEmpty(column.keyword)) && bottom_scroll_floating_view.getVisibility() != View.VISIBLE) {
			String colRelType = column.getColRelType();
			int relationId = column.relationid;
			if ("0".equals(colRelType)) {
				if (relationId > 0) {
					// 相关栏目
					NavigationHelper.loadAndOpenColumn(activity, relationId, false, new RelationColumnCallback(this, relationId));
				} else {
					String keyword = column.keyword;
					if (!StringUtils.isEmpty(keyword)) {
						try {
							// Every field is read with opt*, so a missing key becomes 0 or an
							// empty string. A Bundle keeps one value per key, so where a key is
							// put twice the later put wins: articleType, liveMode and cid end up
							// as strings, and ty ends up as an int.
							JSONObject jsonObject = new JSONObject(keyword);
							final int linkID = jsonObject.optInt("linkID");
							String linkID_temp = jsonObject.optString("linkID");
							final int aid = jsonObject.optInt("aid");
							String aid_temp = jsonObject.optString("aid");
							final int liveMode = jsonObject.optInt("liveMode");
							final String liveMode_temp = jsonObject.optString("liveMode");
							String pic = jsonObject.optString("icon");
							String link = jsonObject.optString("link");
							String contentUrl = jsonObject.optString("contentUrl");
							String ti = jsonObject.optString("ti");
							final String articleType_temp = jsonObject.optString("articleType");
							final int articleType = jsonObject.optInt("articleType");
							String inviteCode = jsonObject.optString("inviteCode");
							String topicDetailType = jsonObject.optString("topicDetailType");
							final int cid = jsonObject.optInt("cid");
							String cid_temp = jsonObject.optString("cid");
							final Bundle bundle = new Bundle();
							bundle.putInt("id", linkID);
							bundle.putInt("linkID", linkID);
							bundle.putInt("articleType", articleType);
							bundle.putString("articleType", articleType_temp);
							bundle.putString("ty", articleType_temp);
							bundle.putInt("ty", articleType);
							bundle.putInt("aid", aid);
							bundle.putInt("liveMode", liveMode);
							bundle.putString("liveMode", liveMode_temp);
							bundle.putInt("cid", cid);
							bundle.putString("cid", cid_temp);
							bundle.putString("pic", pic);
							bundle.putString("link", link);
							bundle.putString("contentUrl", contentUrl);
							bundle.putString("ti", ti);
							bundle.putString("inviteCode", inviteCode);
							bundle.putString("topicDetailType", topicDetailType);
							// Shows the button with the keyword's icon. A tap asks the host
							// activity for an intent built from the bundle and starts it only when
							// one is returned.
							showCorrelationButton(pic);
							bottom_scroll_floating_view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Rapid repeat taps are ignored.
									if (ClickUtils.isFastClick()) {
										return;
									}
									Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
									if (intent != null) {
										startActivity(intent);
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else if ("1".equals(colRelType)) {
				// 稿件相关栏目
				AudioArticlePresenter presenter = new AudioArticlePresenter(context);
				String icon;
				if (relationId == 0) { // 没有关联ID时从keyword中读取稿件ID和图标
					try {
						if (!StringUtils.isBlank(column.keyword)) {
							JSONObject jsonObject = new JSONObject(column.keyword);
							// getInt and getString throw when a key is missing. That lands in the
							// catch, which leaves icon empty and relationId at 0. A non-positive
							// aid also keeps relationId at 0.
							int linkId = jsonObject.getInt("aid");
							icon = jsonObject.getString("icon");
							if (linkId > 0) {
								relationId = linkId;
							}
						} else {
							icon = "";
						}
					} catch (Exception e) {
						e.printStackTrace();
						icon = "";
					}
				} else {
					icon = "";
				}
				// RelationArticleCallback receives the fetched article, loads that article's
				// column for the icon and wires the button click.
				presenter.fetchArticle(relationId, columnId, new RelationArticleCallback(this, icon, relationId));
			}
		}
	}

	@Override
	protected void refreshOnShow() {
		if (column != null && column.accessType != 0) {
			this.hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
			if (this.hasColumnAccess) {
				if (UserAccountManager.loggedIn) {
					showRestrictError(false);
					if ((items == null || items.size() <= 0) && isVisibleForLoad(getParentFragment())) {
						requestColumnList();
					}
				} else {
					showRestrictError(true);
				}
			} else {
				showRestrictError(true);
			}
		} else if (!hasLoadedData && isVisibleForLoad(getParentFragment())) {
			requestColumnList();
		}
		// If the list is at its top while the header is collapsed (isZoom), the list scrolls by
		// 46dp, the distance the toolbar slides away, and is then marked as not at top.
		if (isHomeScroll && toolbar != null && headerType == 0) {
			if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
				if (isListAtTop && ReaderApplication.getInstace().isZoom) {
					quanerioListFragment.scrollBy(0, DensityUtils.dpToPx(context, 46));
					isListAtTop = false;
				}
			}
		}
	}

	@Override
	protected boolean isRefreshOnResume() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.quanerio_column_list_fragment;
	}

	LinearLayout secondaryLayout;
	LinearLayout bottomLayout;
	View contentView;
	Toolbar toolbar;

	/**
	 * Used when the fragment sits under a home header. The header views and headerType are stored
	 * only when a toolbar is given; otherwise they stay null and headerType stays 0.
	 */
	public QuaneRioPlusColumnListFragment(Toolbar toolbar, LinearLayout bottomLayout, View contentView, LinearLayout secondaryLayout, View headerSpacer, int headerType, View statusBarView) {

		if (toolbar != null) {
			this.secondaryLayout = secondaryLayout;
			this.bottomLayout = bottomLayout;
			this.contentView = contentView;
			this.toolbar = toolbar;
			this.headerSpacer = headerSpacer;
			this.headerType = headerType;
			this.statusBarView = statusBarView;
		}
	}

	/**
	 * The message loginout last acted on; an identical message that follows is ignored.
	 */
	private String lastLoginKey = "";

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void loginout(CommonHolder.MessageHolder event) {
		Logger.d(logTag, logTag + "-loginout-isGetInRefresh-"
				+ isRefreshing);

		// Refreshes on a new message, and always when the message contains the phrase checked
		// here, even if it repeats.
		if ((!lastLoginKey.equals(event.msg))
				|| (event.msg.contains("其他设备"))) {
			if (!isRefreshing) {
				isRefreshing = true;
				onMyRefresh();
			}
			lastLoginKey = event.msg;
		}
	}

	/**
	 * Set by the scroll listener and by refreshOnShow, and read by refreshOnShow.
	 */
	boolean isListAtTop = true;

	/**
	 * Only 0 turns on the home-scroll header behaviour.
	 */
	int headerType = 0;

	@Override
	protected void onPreLoad() {

	}

	@Override
	protected void onPostLoad() {

	}

	@Override
	protected void initView() {
		super.initView();
		// EventBus throws when the same subscriber registers twice, so the check lets initView run
		// again without error.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		bindListLoader(quanerioListFragment, this);

		quanerioListFragment.setLoadingColor(loadingColor);

		userId = ((getUserInfo() != null) ? getUserInfo()
				.getUid() + "" : "");

		if (this.isAddTopImage) {
			this.topImageView = LayoutInflater.from(this.context)
					.inflate(
							R.layout.fragment_my_quanerio_recommend_top_image,
							null);
			ImageView image = topImageView
					.findViewById(R.id.my_quanerio_top_img);
			// 灰色主题
			if (theme.themeGray == 1) {
				GrayscaleUtils.toGray(image);
			}
			this.quanerioListFragment.addHeaderView(this.topImageView);
		}
		// Without a passed column, a placeholder is created whose relationid is the cid argument.
		if (column == null) {
			column = new Column();
			column.relationid = columnId;
		}
		presenter = new QuaneRioColumnPresenter(this);
		if (column != null) {
			hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
		}

		// Without access nothing is requested here; the list can load later from refreshOnShow or
		// from a tap on the restriction overlay.
		if (hasColumnAccess) {
			if (isVisibleForLoad(getParentFragment())) {
				requestColumnList();
			}
		} else {
			showRestrictError(true);
		}

		// For home scroll with the toolbar header turned on, the top padding is 40dp plus the
		// toolbar top height plus the status bar height, and a touch listener drives the header
		// animation. Otherwise, when the fence setting scrolls, the padding is 46dp plus the
		// status bar height.
		if (isHomeScroll) {
			if (toolbar != null && headerType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
				quanerioListFragment.setPadding(0, DensityUtils.dpToPx(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
				quanerioListFragment.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						float currentY = event.getY();
						float translationY = toolbar.getTranslationY();

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								downY = (int) event.getY();
								downX = (int) event.getX();
								lastTouchY = downY;
								lastY = downY;
								break;
							case MotionEvent.ACTION_MOVE:
								moveY = (int) event.getY();
								moveX = (int) event.getX();

								new StringBuilder().append(lastY).append("Action_up").append(moveY).append("<==========>").append(moveY - lastY);
								// 纵向滑动时, 按滑动方向收起或展开顶部栏
								if (Math.abs(moveX - lastX) < 20 && Math.abs(moveY - lastY) > 20) {
									animateHeaderOnScroll(0, moveY, lastY);
								}

								lastTouchY = currentY;

								lastY = moveY;
								lastX = moveX;

								break;
						}
						// Returning false lets the list still receive the touch and scroll
						// normally.
						return false;
					}
				});
			} else if (app.configBean.FenceSetting.isScroll) {
				this.quanerioListFragment.setPadding(0, DensityUtils.dpToPx(context, 46) + app.staBarHeight, 0, 0);
			}
		}

		this.quanerioListFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The list counts as at top only when item 0 is first and the offset matches the
				// top padding. For example, with 40dp = 120px, a toolbar height of 0 and a 72px
				// status bar, the first child's top must be 192 or -192.
				int offset = getListScrollOffset();
				if (firstVisibleItem == 0 && Math.abs(DensityUtils.dpToPx(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight) == Math.abs(offset)) {
					isListAtTop = true;
				} else {
					isListAtTop = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Once scrolling stops, the check runs again only when position 0 is first
				// visible; there, a first child top of exactly 0 counts as at top.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断滚动到顶部
					if (quanerioListFragment.getFirstVisiblePosition() == 0) {
						View firstVisibleItemView = quanerioListFragment.getChildAt(0);
						if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
							isListAtTop = true;
							new StringBuilder().append(firstVisibleItemView.getTop()).append("===============>").append(isListAtTop);
						} else {
							isListAtTop = false;
							new StringBuilder().append(firstVisibleItemView.getTop()).append("===============>").append(isListAtTop);
						}
					}
				}
			}
		});
//		配置分享信息
		this.share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String introduce = column != null ? column.description : "";
				String columnname = column != null ? column.columnName : "";
				String headerImg = column != null ? column.imgUrl : "";
				columnname = column != null ? column.columnName : columnname;
				String shareurl = ServerConfig.getInstance().getShareHost() + "/quaneRioPlusList?sid=" + "demo" + "&sc=" + "demo" + "&columnName=" + columnname + "&columnDes=" + introduce + "&cid=" + column.relationid;
				NewShareAlertDialogRecyclerview minePageDialog = new NewShareAlertDialogRecyclerview(context, columnname, column != null ? column.columnId : -1,
						columnname, introduce, "102", "-1"
						, headerImg, shareurl, "" + 0, "" + 0, null, null);
				minePageDialog.showShareDialog(activity, false, 10);
				minePageDialog.setTargetType("102");
				minePageDialog.removePosterItem();

				minePageDialog.setColumnId((column != null ? ("" + column.columnId) : ("" + 0)));
				minePageDialog.showDialog();
			}
		});

		// When the share button snaps to a side it takes the matching half-rounded background.
		// mutate() keeps the colour change off other users of the same drawable. Replacing "#"
		// with "#90" adds alpha 0x90, so #336699 becomes #90336699.
		this.share_layout.bindFragment(getParentFragment(), new ScrollFloatinigButton.SideChangeListener() {
			@Override
			public void onSideChanged(boolean leftSide) {
				GradientDrawable gradientDrawable;
				if (leftSide) {
					gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
				} else {
					gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
				}
				gradientDrawable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
				QuaneRioPlusColumnListFragment.this.share_layout.setBackground(gradientDrawable);
				isLeftHalfShape = leftSide;
			}
		});
		// Shown here outside the my-list context; showQuaneRioList hides it later if the list
		// turns out empty.
		if (!isFromMyQuanerio) {
			this.share_layout.setVisibility(View.VISIBLE);
		}
		GradientDrawable gradientDrawable = (GradientDrawable) this.share_layout.getBackground();
		if (app.isOneKeyGray) {
			gradientDrawable.setColor(Color.parseColor("#90999999"));
		} else {
			gradientDrawable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
		}
	}

	@Override
	public void setLoadMoreState(boolean hasMore, int high, int low, int src) {
		this.hasMore = hasMore;
		if (low == 0) {
			latestPage = high;
		} else if (low == 1) {
			relatedPage = high;
		}
		this.pageIndex = src;
		finishLoad(hasMore);
	}

	@Override
	public void onFollowClick(int id, int index, final int isFollowed) {
		// Sends the current uid with the entry id and its list index. The reply comes back in
		// followResult.
		presenter.followAsk(getUserInfo().getUid() + "", id + "", index + "", isFollowed);
	}

	@Override
	public void followResult(String result, final int isFollowed) {
		try {
			JSONObject js = new JSONObject(result);
			boolean isSucc = js.getBoolean("success");
			if (isSucc) {
				final int aid = Integer.valueOf(js.getString("aid"));
				ToastUtils.show(isFollowed == 1 ? getResources().getString(R.string.quanerio_follow_success) : getResources().getString(R.string.quanerio_un_follow_success));
				for (int i = 0; i < items.size(); i++) {
					if (((QuaneRioListResponse.ListEntity) items.get(i)).getAid() == aid) {
						((QuaneRioListResponse.ListEntity) items.get(i)).setIsFollow(isFollowed);
						((QuaneRioListResponse.ListEntity) items.get(i)).setInterestCount(js.optInt("interestCount"));
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils
						.show((isFollowed == 1 ? getResources().getString(R.string.quanerio_follow_fail) : getResources().getString(R.string.quanerio_un_follow_fail)) + js.getString("msg"));
			}
		} catch (Exception e) {
			ToastUtils.show((isFollowed == 1 ? getResources().getString(R.string.quanerio_follow_fail) : getResources().getString(R.string.quanerio_un_follow_fail)) + e.getMessage());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (presenter != null) {
			presenter.cancelRequests();
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshOnShow();
		}

	}

	@Override
	public void onMyGetBootom() {// 加载更多

		this.isRefreshLoading = false;
		this.isLoadingMore = true;// 设置标示，正在加载更多
		if ((!NetworkUtils.isConnected(context)) || (this.isRequesting)) {
			ToastUtils.show(getResources().getString(
					R.string.network_error));
			finishLoad(false);
		} else {
			Logger.d(logTag, logTag + "---AAAA--onMyGetBootom-get-");
			requestColumnList();
		}
	}

	@Override
	protected boolean isLazyLoad() {
		return true;
	}

	@Override
	public void onMyRefresh() {// 刷新
		this.pageIndex = 0;
		isRefreshLoading = true;// 设置标示，正在刷新数据
		isLoadingMore = false;
		isFallbackLoad = false;
		isRequesting = true;
		if (NetworkUtils.isConnected(context)) {
			Logger.d(logTag, logTag + "---AAAA--onMyRefresh-");
			userId = ((getUserInfo() != null) ? getUserInfo()
					.getUid() + "" : "");
			if (presenter == null) {
				presenter = new QuaneRioColumnPresenter(this);
			}
			Logger.d(logTag, logTag + "-onMyRefresh-get-");
			presenter.refresh(userId, 0, 0);
		} else {
			ToastUtils.show(getResources()
					.getString(R.string.network_error));
			this.quanerioListFragment.finishRefresh();
			showErrorState(true);
		}
	}

	/**
	 * In primary mode it asks for entries after the current count, for example offset 20 with
	 * latestPage. In fallback mode it calls loadAskList with pageIndex, relatedPage and the size
	 * of relatedItems.
	 */
	private void requestColumnList() {
		if (!isFallbackLoad) {
			presenter.refresh(userId, items.size(), latestPage);
		} else {
			presenter.loadAskList(activity, pageIndex, String.valueOf(column != null ? column.getColumnId() : ""), relatedPage, relatedItems.size());
		}
	}

	@OnClick({R.id.layout_error})
	public void onClick(View v) {
		if (v.getId() == R.id.layout_error) {
			if (ClickUtils.isFastClick()) {
				return;
			}
			// Hides the error layout and shows the spinner before the refresh starts.
			showErrorState(false);
			onMyRefresh();
		}
	}

	/**
	 * Estimates the scroll distance as the first visible position times the first child's height,
	 * minus that child's top. It is exact only when all rows share that height. For example,
	 * position 2, height 300 and top -50 give 650. Returns 0 when no child is laid out.
	 */
	public int getListScrollOffset() {
		View firstVisView = quanerioListFragment.getChildAt(0);
		if (firstVisView == null) {
			return 0;
		}
		int firstVisPos = quanerioListFragment.getFirstVisiblePosition();
		int top = firstVisView.getTop();
		int height = firstVisView.getHeight();
		return (-top
				+ firstVisPos * height);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private boolean isLeftHalfShape;
	int downX, downY;

	ValueAnimator pendingValueAnimator;

	private View topImageView;

	int moveX;

	int moveY;


	/**
	 * Cancels any running toolbar, bottom or pending animation so two slides never run together. A
	 * finger moving up (moveY below lastY) collapses the toolbar to -46dp, and a finger moving
	 * down expands it to 0. isZoom records the collapsed state, and the bottom layout follows the
	 * same direction.
	 */
	private void animateHeaderOnScroll(int scrollDelta, int moveY, int lastY) {
		if (toolbar == null)
			return;
		new StringBuilder().append(moveY).append("<==========>").append(lastY);

		if (toolbarTranslateAnimator != null && toolbarTranslateAnimator.isRunning()) {
			toolbarTranslateAnimator.cancel();
		}
		toolbarTranslateAnimator = null;
		if (bottomTranslateAnimator != null && bottomTranslateAnimator.isRunning()) {
			bottomTranslateAnimator.cancel();
		}
		if (pendingValueAnimator != null && pendingValueAnimator.isRunning()) {
			pendingValueAnimator.cancel();
		}

		int increase = moveY - lastY;
		// 手指上滑, 收起顶部栏
		if (increase < 0) {
			// The isZoom check skips collapsing a toolbar that is already collapsed. When the
			// slide ends, the status bar view is shown and light status bar icons are applied
			// where the device supports them.
			if (!ReaderApplication.getInstace().isZoom){
				toolbarTranslateAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(context, 46));
				contentView.getLayoutParams();

				toolbarTranslateAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);

						statusBarView.setVisibility(View.VISIBLE);
						if(DeviceUtils.canUseLightStatusBar()) {
							getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
						}
					}
				});
			}

		}
		// 手指下滑, 展开顶部栏
		else {
			contentView.getLayoutParams();
			// Expands only when the toolbar is collapsed. When the slide ends, the status bar view
			// is hidden and the system UI flags are reset where allowed.
			if (ReaderApplication.getInstace().isZoom){
				toolbarTranslateAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
				toolbarTranslateAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						statusBarView.setVisibility(View.GONE);
						if(DeviceUtils.canResetStatusBar()) {
							getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						}
					}
				});
			}
		}
		if (toolbarTranslateAnimator != null) {
			// toolbar
			toolbarTranslateAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
			toolbarTranslateAnimator.start();
			toolbarTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
		}
		// isZoom changes only here, after the toolbar branch above has read the previous value.
		// The bottom layout goes to -46dp on collapse and back to 0 on expand.
		if (lastY > moveY) {
			ReaderApplication.getInstace().isZoom = true;
			bottomTranslateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), -DensityUtils.dpToPx(context, 46));
		} else {
			bottomTranslateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
			ReaderApplication.getInstace().isZoom = false;
		}
		if (bottomTranslateAnimator != null) {
			bottomTranslateAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
			bottomTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
			// bottomlayout
			bottomTranslateAnimator.start();
		}
	}

	/**
	 * Kept as fields so the next gesture can cancel a running slide before starting a new one.
	 */
	ObjectAnimator toolbarTranslateAnimator = null, bottomTranslateAnimator = null;

	private float touchStartY = 0;

	private float lastTouchY = 0;

	/**
	 * Touch position of the previous event; the direction and both 20px thresholds are measured
	 * against it.
	 */
	int lastY = 0, lastX = 0;

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void updateLocalData(CommonHolder.SelectedIndexedHolder holder) {
		if (holder.selected) {
			for (int i = 0; i < items.size(); i++) {
				if (((QuaneRioListResponse.ListEntity) items.get(i)).getAid() == Integer.valueOf(holder.label)) {
					((QuaneRioListResponse.ListEntity) items.get(i)).setIsFollow(holder.position);
					if (holder.position == 1) {
						((QuaneRioListResponse.ListEntity) items.get(i)).setInterestCount(((QuaneRioListResponse.ListEntity) items.get(i)).getInterestCount() + 1);
					} else {
						((QuaneRioListResponse.ListEntity) items.get(i)).setInterestCount(((QuaneRioListResponse.ListEntity) items.get(i)).getInterestCount() - 1 > 0 ? (((QuaneRioListResponse.ListEntity) items.get(i)).getInterestCount() - 1) : 0);
					}
					break;
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private QuaneRioColumnPresenter presenter;
	private String userId;

	// 关联栏目
	final void showCorrelationButton(String iconPath) {
		String colRelInitPosition = column != null ? column.getColRelInitPosition() : "";
		float left = 50;
		float right = 85;

		if (!StringUtils.isEmpty(colRelInitPosition)) {
			String[] strings = colRelInitPosition.split("#");
			if (strings != null && strings.length == 2) {
				if (StringUtils.isNumeric(strings[0])) {
					left = Integer.valueOf(strings[0]);
				}
				if (StringUtils.isNumeric(strings[1])) {
					right = Integer.valueOf(strings[1]);
				}
			}
		}

		// Only positive values are scaled. Zero or negative values give a pixel position of 0 or
		// less, which the clamps below catch.
		if (left > 0) {
			left = left / 100.0f;
		}

		if (right > 0) {
			right = right / 100.0f;
		}

		int left_px = (int) (app.screenWidth * left);
		int top_px = (int) (app.screenHeight * right);

		int dp50 = DensityUtils.dpToPx(context, 50);

		int[] listViewLocation = new int[2];
		quanerioListFragment.getLocationOnScreen(listViewLocation);

		// The list's top y on screen, subtracted from the computed top margins below.
		int statusHeight = listViewLocation[1];
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottom_scroll_floating_view.getLayoutParams();

		mlp.width = dp50;
		mlp.height = dp50;

		mlp.bottomMargin = 0;

		// At 100% or more the button sits flush right; at 0 or less, flush left; otherwise it is
		// centred on left_px. A margin that is still negative falls back to left_px.
		if (left_px >= app.screenWidth) {
			mlp.leftMargin = app.screenWidth - dp50;
		} else if (left_px <= 0) {
			mlp.leftMargin = 0;
		} else {
			mlp.leftMargin = left_px - (dp50 / 2);
		}

		if (mlp.leftMargin < 0) {
			mlp.leftMargin = left_px;
		}

		float bottomColumnHeight = getResources().getDimension(app.olderVersion ? R.dimen.bottom_columns_height_older : R.dimen.bottom_columns_height_normal);

		// Exactly 100% places the button above the bottom column bar with a 2dp gap, and over 100%
		// uses the status bar height as the gap. Inside the screen it is centred on top_px, less
		// the list top and the bar height, plus the status bar height outside HomeActivityNew.
		// Example: 2340px screen height at 85% gives 1989, and with a list top of 200 and bar
		// height of 150, 1989-75-200-150 = 1564.
		if (top_px == app.screenHeight) {
			mlp.topMargin = (int) (app.screenHeight - dp50 - statusHeight - bottomColumnHeight - DensityUtils.dpToPx(context, 2));
		} else if (top_px >= app.screenHeight) {
			mlp.topMargin = (int) (app.screenHeight - dp50 - statusHeight - bottomColumnHeight - app.staBarHeight);
		} else if (top_px <= 0) {
			mlp.topMargin = 0;
		} else {
			mlp.topMargin = (int) (top_px - (dp50 / 2) - statusHeight - bottomColumnHeight + (activity instanceof HomeActivityNew ? 0 : app.staBarHeight));
		}

		if (mlp.topMargin < 0) {
			mlp.topMargin = top_px;
		}

		ViewGroup.LayoutParams layoutParams = bottom_scroll_floating_view.getLayoutParams();

		// Gravity is cleared so that only the margins position the button inside a FrameLayout.
		if (layoutParams instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.NO_GRAVITY;
			bottom_scroll_floating_view.setLayoutParams(layoutParams);
		}
		bottom_scroll_floating_view.setVisibility(View.VISIBLE);
		bottom_scroll_floating_view.setAdsorb(false);
		// The icon is centre-cropped, and the placeholder shows while it loads.
		Glide.with(context)
				.load(iconPath)
				.placeholder(R.drawable.holder_11)
				.centerCrop()
				.into(correlationColumnBtn);
		// 灰色主题
		if (app.isOneKeyGray) {
			GrayscaleUtils.toGray(correlationColumnBtn);
		}

		// 适应父布局滑动
		bottom_scroll_floating_view.bindFragment(getParentFragment(), null);

	}

	/**
	 * 用户在没有权限情况下,不允许显示
	 */
	private void showRestrictError(boolean show) {
		if (show) {
			if (!hasColumnAccess && UserAccountManager.loggedIn) {
				restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint2));
			} else {
				restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint));
			}
			if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
				layout_column_restrict_error.setVisibility(View.VISIBLE);
				layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!hasColumnAccess && UserAccountManager.loggedIn) {

						} else {
							if (UserAccountManager.loggedIn && items != null && items.size() > 0) {
								showRestrictError(false);
							} else if (UserAccountManager.loggedIn && getUserInfo() != null) {
								// 更新列表
								showRestrictError(false);
								requestColumnList();
							} else {
								Bundle args = new Bundle();
								args.putBoolean("isdetail", true);
								new OneKeyLoginHelper2(activity, context, args);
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

}
