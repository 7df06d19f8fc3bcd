/*
 * Displays a detail page in a WebView and connects the page to native features. getBundleExtras
 * fills the ids, title and URLs. initView completes the page URL, creates the WebView with its
 * chrome and page clients, and tints the bottom bar. initData calls loadData, which asks a
 * PoliticalPresenter for stats and details and loads the page; getPoliticalStat and
 * getPoliticalDetailsData then refresh the shared title, praise and comment fields.
 * shouldOverrideUrlLoading turns in-page links into native screens, AudioService playback,
 * downloads and login prompts, and onDestroy releases the WebView, reports view time, unbinds
 * audio and leaves EventBus.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.base.ToolbarStyler;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.alibaba.fastjson.JSON;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.view.ObraRexView;
import app.view.PoliticalView;
import audio.AudioListener;
import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.bean.ArticleDetail;
import app.comment.CommentHelper;
import app.political.PoliticalPresenter;
import app.request.ApiClient;
import click.ClickUtils;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PoliticalView so PoliticalPresenter can call back with stats and details, and
 * AudioListener so AudioService can drive the voice bar. Among the political callbacks here, only
 * getPoliticalStat and getPoliticalDetailsData act on their input.
 */
public class LinkBaoliaoDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, PoliticalView, AudioListener, ObraRexView{


	/**
	 * Holds the view passed to onShowCustomView while a video plays full screen. While it is
	 * non-null, onShowCustomView rejects any further custom view. onHideCustomView clears it after
	 * removing it from fullVieoLayout.
	 */
	View fullVideoView;
	/**
	 * Set together with fullVideoView. onKeyDown needs both to be set before the back key leaves
	 * full screen instead of navigating.
	 */
	boolean isFullScreen;
	@BindView(R.id.fullVieoLayout)
	RelativeLayout fullVieoLayout;


	/**
	 * Distance in pixels between the first two pointers, recorded by dispatchTouchEvent when the
	 * second finger goes down.
	 */
	private double pinchDistance = 0;
	private double lastPinchDistance = 0;

	@BindView(R.id.layout_error)
	public LinearLayout layoutError;

	@BindView(R.id.view_error_iv)
	ImageView errorIv;

	@BindView(R.id.voice_tv_acticletitle)
	TypefaceTextView voiceArticleTitle;
	@BindView(R.id.content_botom)
	LinearLayout content_botom;
	@BindView(R.id.icon_iv_voice)
	ImageView iconVoice;

	@BindView(R.id.tv_detail_comment_num)
	public TypefaceTextView commentNumTV; //评论主页评论数
	@BindView(R.id.img_btn_commont_viewer)
	ImageButton  imgBtnCommontViewer;

	@BindView(R.id.tv_detail_praise_num)
	public TypefaceTextView praiseNumTV;
	@BindView(R.id.img_right_share)
	public ImageView img_right_share;

    @BindView(R.id.img_detail_praise)
	public ImageButton praiseBtn;

	@BindView(R.id.layout_praise)
	public LinearLayout layoutPraise;

	@BindView(R.id.img_btn_detail_collect)
	public ImageButton collectBtn;

	@BindView(R.id.img_btn_detail_collect_cancle)
	public ImageButton collectCancleBtn;

	@BindView(R.id.img_btn_detail_share)
	public ImageButton shareBtn;

	@BindView(R.id.img_btn_comment_publish)
	public ImageButton commontBtn;

	@BindView(R.id.voice_btn_play_pause)
	ImageView voiceBtnPlayPause;
	AnimationDrawable voiceAnimation;
	@BindView(R.id.layout_voice)
	LinearLayout layoutVoice;
	@BindView(R.id.audioProgressBar)
	ProgressBar audioProgressBar;

    @BindView(R.id.share_parent_layout)
	public LinearLayout share_parent_layout; // 分享

	@BindView(R.id.fl_web_view)
	FrameLayout mLayoutNewDetal;

	@BindView(R.id.v_link_and_adv_detail_content)
	public View vLinkAndAdvDetailContent;

	@BindView(R.id.comment_parent_layout)
	LinearLayout comment_parent_layout; //评论数

	@BindView(R.id.praise_layout)
	RelativeLayout praise_layout;  //点赞数

	@BindView(R.id.collect_parent_layout)
	FrameLayout collect_parent_layout; //收藏

	@BindView(R.id.img_detail_praise_cancle)
	public ImageButton praiseCancleBtn;

	@BindView(R.id.layout_detail_bottom)
	public RelativeLayout layoutBottom;

	/**
	 * Comes from the "stopShare" extra, default 0. A value of 0 hides share_parent_layout and
	 * passes no share icon to the toolbar; 1 shows both.
	 */
	private int shareHidden;

	public static int fontSizeZoomRange = 5;

	/**
	 * Seconds since the epoch when initView ran. onDestroy subtracts it from the end time to
	 * report how long the page was viewed.
	 */
	long viewStartTime;

	private ClientInfoUploader statisticsPresenter;

	/**
	 * Only hides the voice bar; audioBinder and audioConnection are left as they are.
	 */
	@Override
	public void stopandKillAudio() {
		layoutVoice.setVisibility(View.GONE);
	}
	/**
	 * Starts as the "news_title" extra. getPoliticalDetailsData overwrites it with the server
	 * title, and shareShow falls back to the page title when it is empty.
	 */
	private String title;
	private String newsAbstract;
	private int numericNewsId;
	private String sharePic;

	/**
	 * getBundleExtras sets this to "16". Comment screens are opened with
	 * Integer.valueOf(articleType), so it must stay numeric.
	 */
	public String articleType;
	public String columnFullName;
	public int columnID;

	Column column;
	private String[] fontSizeLabels = { "小", "中", "大", "超大" };
	private String[] fontSizeCodes = { "sm", "md", "lg", "hg" };
	private ArrayList audioList = new ArrayList();
	/**
	 * Copied from the details response; nothing else in this class reads it.
	 */
	private int currentStatus;
	/**
	 * True once PriseManager reports this id as praised. It decides which praise button shows and
	 * whether a praise click sends a request.
	 */
	private boolean isPraised = false;
	/**
	 * Seeded from the "countPraise" extra and replaced by the server count in getPoliticalStat.
	 */
	private int praiseCount = 0; //点赞数
	private int commentCount = 0; //评论数
	private PoliticalPresenter newsPresenter;
	/**
	 * String form of the "news_id" extra, or "-1" when it is absent. initData and several intents
	 * parse it as an integer, so it must stay numeric. The adv_detail link branch replaces it.
	 */
	private String newsId = "0";
	private boolean isMyPolitical;
	private String imageUrl;
	private String newsUrl;
	/**
	 * Built in initView when empty. It is used as the share and tracker URL, while newsUrl is the
	 * address actually loaded.
	 */
	String tipOffUrl = "";
	/**
	 * A value of 1 hides the comment button and count. initView forces it to 1 when
	 * checkCloseAllComment returns true, whatever the extra said.
	 */
	private int discussClosed = 0;
	/**
	 * From the "isFromGeTui" extra. When true, the back key calls fromGetuiFinish instead of going
	 * back in WebView history.
	 */
	private boolean fromGeTui;

	/**
	 * Set by showError and cleared by the retry click; nothing here reads it to decide behaviour.
	 */
	private boolean errorShown = false;
	/**
	 * Set true in initView and cleared by the first ACTION_DOWN seen in onTouch.
	 */
	private boolean isFirstLoadUrl = true;
	private boolean isShowingNewPage = false;
	private String createTime;

	@BindView(R.id.avloadingprogressbar)
	AVLoadingIndicatorView nfProgressBar;

	/**
	 * Becomes true on the first onPageFinished, unless loadFailed is already set. The retry click
	 * resets both flags before reloading.
	 */
	private boolean pageLoaded = false;
	/**
	 * Set by onReceivedError for three specific error codes. It stops onPageFinished from marking
	 * the page loaded, so the error view stays visible.
	 */
	private boolean loadFailed = false;

	@BindView(R.id.lldetail_back)
	public LinearLayout backBtn;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_political;
	}
	@Override
	protected int getContentViewLayoutOlderVersionID() {
		return R.layout.activity_political_older;
	}

	@Override
	public void getMyPoliticalList(boolean isLoadingAll, int currentRows, int totalCount, ArrayList items) {

	}

	@Override
	public void getPoliticalList(boolean isLoadingAll, int currentRows, int totalCount, ArrayList items) {

	}

	@Override
	public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {

	}

	@Override
	public void getPoliticalColumnsData(PoliticalColumnsResponse response) {

	}

	/**
	 * A null response leaves the fields untouched. Otherwise the server title replaces the extra,
	 * and share and comment screens use it from then on.
	 */
	@Override
	public void getPoliticalDetailsData(PoliticalDetailsResponse response) {
		if (response != null) {
			createTime = response.getCreateTime();
			title = response.getTitle();
			currentStatus = response.getCurrentStatus();
		}
	}
	@Override
	public void showLoading() {

	}
	@Override
	public void showError(String msg) {

	}
	@Override
	public void hideLoading() {

	}

	public void showException(String msg) {

	}
	@Override
	public void showNetError() {

	}
	@Override
	public void initAudioList(boolean isGetAllContent, ArrayList audios) {

	}

	/**
	 * Replaces praiseCount and commentCount with the server values and redraws the bottom bar. It
	 * repeats the comment-visibility rules from initView, now using real counts.
	 */
	@Override
	public void getPoliticalStat(PoliticalStatResponse response) {
		if(response != null){
			this.praiseCount = response.getCountPraise();
			this.commentCount = response.getCountDiscuss();
			// A closed discussion hides both the comment button and its count with INVISIBLE,
			// which keeps their layout space.
			if (discussClosed == 1) {
				commontBtn.setVisibility(View.INVISIBLE);
				commentNumTV.setVisibility(View.INVISIBLE);
			} else {
				commontBtn.setVisibility(View.VISIBLE);
				// The count shows only when the config flag is "1" and there is at least one
				// comment; a count of 0 hides the label.
				if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
					if (response.getCountDiscuss() > 0) {
						commentNumTV.setText(StringUtils.formatCount(response.getCountDiscuss()));
						commentNumTV.setVisibility(View.VISIBLE);
					} else {
						commentNumTV.setVisibility(View.GONE);
					}
				} else {
					commentNumTV.setVisibility(View.GONE);
				}

			}

			// A praise stored locally wins over a zero server count. For example, server praise 0
			// with a local praise gives praiseCount 1, so the label reads 1 instead of being
			// hidden.
			if (PriseManager.getInstance().isPrised(newsId + "")) {
				isPraised = true;
				if (praiseCount == 0) {
					praiseCount = 1;
				}
			}

			showPriseBtn(isPraised);
			if (praiseCount > 0) {
				praiseNumTV.setText(StringUtils.formatCount(praiseCount));
				praiseNumTV.setVisibility(View.VISIBLE);
			} else {
				praiseNumTV.setVisibility(View.GONE);
			}
		}

	}

	public void evaluatePolitical(boolean isSuccess) {

	}

	/**
	 * Euclidean distance between pointer 0 and pointer 1; fingers at (0,0) and (3,4) give 5.
	 * Callers must make sure two pointers are down.
	 */
	private double calculateFingerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masking with ACTION_MASK removes the pointer-index bits, so ACTION_POINTER_DOWN matches
		// for any pointer. The event is always passed to super afterwards.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					pinchDistance = calculateFingerDistance(event);
				}
				break;
			}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Registered on the WebView under the name "tts_text", so page scripts can call
	 * jumpReportDetail. A blank argument is ignored, and a parse or launch exception is printed
	 * and swallowed.
	 */
	public class ReporterJsInterface {
		@JavascriptInterface
		public void jumpReportDetail(String paramStr) {
			if (!StringUtils.isBlank(paramStr)) {
				try {
					// The page passes reporter data as a JSON string, which becomes the
					// "currentReporterBean" extra of the reporter details screen.
					BaoLiaoReporterBean currentReporterBean = BaoLiaoReporterBean.objectFromData(paramStr);
					Intent intent = new Intent();
					intent.putExtra("currentReporterBean", currentReporterBean);
					intent.setClass(LinkBaoliaoDetailActivity.this.mContext, ReporterViewPagerDetailsActivity.class);
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * shareHidden 0 hides the share area; any other value shows it.
	 */
	private void updateShareLayoutVisibility() {

		if(shareHidden == 0){
			share_parent_layout.setVisibility(View.GONE);
		}else{
			share_parent_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean isHideNavigation() {
		return false;
	}

	/**
	 * Every field stays at its default when extras is null. Missing int extras give 0, except
	 * column_id and news_id, which default to -1.
	 */
	@Override
	protected void getBundleExtras(Bundle extras) {
		if (extras != null) {
			column = (Column) extras.getSerializable("Column");
			shareHidden = extras.getInt("stopShare", 0);
			columnID = extras.getInt("column_id",-1);
			praiseCount = extras.getInt("countPraise");
			commentCount = extras.getInt("countComment");
			title = extras.getString("news_title");
			newsAbstract = extras.getString("news_abstract");
			// Stored as text, so a missing id becomes "-1" rather than null.
			newsId = extras.getInt("news_id", -1) + "";
			imageUrl = extras.getString("leftImageUrl");
			discussClosed = extras.getInt("discussClosed");
			// Overrides any article type the caller may have sent.
			articleType ="16";
			columnFullName = extras.getString("columnFullName");
			isMyPolitical = extras.getBoolean("isMyPolitical",false);
			newsUrl = extras.getString("newsUrl");
			// Defaults to "", so shareShow falls back to imageUrl.
			sharePic = extras.getString("share_pic", "");
			fromGeTui = extras.getBoolean("isFromGeTui", false);
		}
	}

	@Override
	protected String ActivityTitle() {
		return null;
	}

	@Override
	protected boolean ActivityIsBackUp() {
		return true;
	}

	/**
	 * Completes newsUrl and tipOffUrl from newsId and theme data, creates the WebView and its
	 * clients, then attaches it to mLayoutNewDetal. Because newsId is used here, the extras must
	 * already be read.
	 */
	@Override
	protected void initView() {
		super.initView();

		if (checkCloseAllComment()) {
			discussClosed = 1;
		}

		setupNavigationBarBehavior(findViewById(R.id.linkandadvdetail_ll));

		// The comment, praise and collect groups start hidden.
		comment_parent_layout.setVisibility(View.GONE);  //评论数
		praise_layout.setVisibility(View.GONE);  //点赞数
		collect_parent_layout.setVisibility(View.GONE); //收藏

		viewStartTime = System.currentTimeMillis() / 1000;

		updateShareLayoutVisibility();

		setSwipeBackEnable(false);

		HashMap commonParams = ApiUrls.buildCommonParams();

		// The share icon is passed to the toolbar only when shareHidden is 1; otherwise null is
		// passed.
		ToolbarStyler.ToolbarViews views = new ToolbarStyler.ToolbarViews(
				this, backBtn, toorbar_back_lay, tvHomeImg, tv_title,
				mLeftIv, mToolbar, mRightTv, mLineV, status_bar_view, vLinkAndAdvDetailContent,
				shareHidden == 1 ? img_right_share : null
		);

		ToolbarStyler.applyDetailToolbar(views);

		// Sent as the thirdType query value in the default page URL.
		String clickType = "1" + "," + "1";
		if (tipOffUrl == null || tipOffUrl.equals("")) {
			// A default share URL built from the h5 host and newsId, used when no value was set.
			tipOffUrl = "https://h5.newsplatform.example/api/".replace("api/", "") + "tipOff_detail/" + newsId + "_demo.html";
		}

		if (newsUrl == null || newsUrl.equals("")) {
			// A default page URL used when no "newsUrl" extra was given. It adds deviceID,
			// thirdType, the theme colour without its first character (substring(1) turns
			// "#C62828" into "C62828"), themeGray and themeDark as 1 or 0. themeColor must
			// therefore be at least one character long.
			newsUrl = "https://h5.newsplatform.example/api/".replace("api/", "") + "tipOff_detail/" + newsId + "_demo.html" + "?deviceID=" + commonParams.get("deviceID") + "&thirdType=" + clickType + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode?1:0);
		}

		if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {
			// Chooses the separator from whether a query already exists: "page" becomes
			// "page?uid=7" and "page?a=1" becomes "page?a=1&uid=7".
			newsUrl = newsUrl + (newsUrl.contains("?") ? "&" : "?") + "uid=" + readApp.getAccountInfo().getUid();
		}

		// Vote-topic pages also get xky_deviceid and uid from the common request params, using the
		// same "?" or "&" choice.
		if(newsUrl != null && newsUrl.contains("voteTopicDetail")){
			HashMap  head = ApiUrls.buildCommonParams();
			if(newsUrl.contains("?")){
				newsUrl = newsUrl+"&xky_deviceid="+head.get("deviceID")+"&uid="+head.get("uid");
			}else{
				newsUrl = newsUrl+"?xky_deviceid="+head.get("deviceID")+"&uid="+head.get("uid");
			}
		}

		isFirstLoadUrl = true;

		Logger.info("newsUrl", newsUrl + "");

		mWebView = new WebView(this);

		// In light mode, all scrollbars, including those of the extension WebView when present,
		// are turned off and set not to fade.
		if(!readApp.isDarkMode) {
			mWebView.setScrollbarFadingEnabled(false);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setHorizontalScrollBarEnabled(false);
			if (mWebView.getX5WebViewExtension() != null) {
				mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
			}
		}

		// Sets the initial comment-bar visibility before counts arrive; getPoliticalStat applies
		// the same rules again with server counts.
		if (discussClosed == 1) {
			commontBtn.setVisibility(View.INVISIBLE);
			commentNumTV.setVisibility(View.INVISIBLE);
		} else {
			commontBtn.setVisibility(View.VISIBLE);

			if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
				commentNumTV.setVisibility(View.VISIBLE);
			} else {
				commentNumTV.setVisibility(View.GONE);
			}
		}

		// Article type "8" hides praise and comments. Since getBundleExtras sets "16", the praise
		// layout is made visible here.
		if ("8".equalsIgnoreCase(articleType)) {
			layoutPraise.setVisibility(View.GONE);
			commontBtn.setVisibility(View.INVISIBLE);
			commentNumTV.setVisibility(View.INVISIBLE);
		} else {
			layoutPraise.setVisibility(View.VISIBLE);
		}

		// The isRegistered check matters because EventBus throws when the same subscriber
		// registers twice, for example if initView ran again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		// LOAD_NO_CACHE makes each open fetch the page from the network instead of showing a
		// cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		/* 为了支持javascript调用 */
		 webView.addJavascriptInterface(new ReporterJsInterface(), "tts_text");
		webView.setWebChromeClient(new BaseWebChromeClient(this) {
			@Override
			public View getVideoLoadingProgressView() {
				return super.getVideoLoadingProgressView();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// setLoading(int) has an empty body. Only the boolean call below matters: progress
				// 100 hides the spinner, and any other value shows it.
				setLoading(newProgress);

				if (newProgress == 100) {
					setLoading(false);
				} else {
					setLoading(true);
				}
			}

			@Override
			public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);

				// Switches to landscape only where DeviceUtils allows rotation; the rest of the
				// full-screen setup runs either way.
				if(DeviceUtils.canRotateScreen()){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				// A second custom view while one is showing is refused right away through its
				// callback, so the first one stays on screen.
				if (fullVideoView != null) {
					callback.onCustomViewHidden();
					return;
				}
				setSwipeBackEnable(false);
				if (fullVieoLayout.getVisibility() == View.GONE) {
					fullVieoLayout.setVisibility(View.VISIBLE);
				}
				// Width and height are swapped from the portrait screen size because the video is
				// meant to be shown in landscape.
				view.setLayoutParams(new ViewGroup.LayoutParams(readApp.screenHeight, readApp.screenWidth));
				fullVieoLayout.addView(view);
				fullVideoView = view;
				fullVieoLayout.setVisibility(View.VISIBLE);
				content_botom.setVisibility(View.GONE);
				vLinkAndAdvDetailContent.setVisibility(View.GONE);
				mToolbar.setVisibility(View.GONE);
				isFullScreen = true;
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();


				// Restores the page only when full screen was entered. If fullVideoView is already
				// null, orientation and swipe-back are reset but the layout is left as it is.
				if (isFullScreen) {

					if(DeviceUtils.canRotateScreen()){
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

					setSwipeBackEnable(true);
					if (fullVideoView == null) {
						return;
					}
					fullVideoView.setVisibility(View.GONE);
					fullVieoLayout.removeView(fullVideoView);
					fullVideoView = null;
					fullVieoLayout.setVisibility(View.GONE);
					// With detailToolbarTopping on, the bottom content and the detail content view
					// stay hidden after leaving full screen; otherwise both return.
					content_botom.setVisibility(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping ? View.GONE  : View.VISIBLE);
					if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping)  {
						vLinkAndAdvDetailContent.setVisibility(View.VISIBLE);
					}
					mToolbar.setVisibility(View.VISIBLE);
					isFullScreen = false;
				}
			}

		});

		webView.setWebViewClient(new AppWebViewClient(ReaderApplication
				.getInstace().getApplicationContext(), this, newsId) {
			private Intent intent;

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Marks the page loaded on the first finish unless a fatal error code came first.
				// Later finishes keep whatever state was reached.
				if (!pageLoaded && !loadFailed) {
					pageLoaded = true;
				}

				try {
					// A loaded page shows the bottom bar and content and hides the error view. A
					// page blocked by loadFailed shows the error view again.
					if (pageLoaded) {
						layoutBottom.setVisibility(View.VISIBLE);
						layoutError.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
						showContentLayout(true);
					} else {
						showError();
					}
				} catch (Exception ex) {
					//ignore
				}
				// Reports a view event with false when the page finishes; onDestroy sends the same
				// report with true.
				commitDataShowAnalysis(columnFullName, "",
						columnID + "", newsId + "", false, title, 6);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// Every error shows the error view. Only the codes below also set loadFailed; for
				// any other code, a later onPageFinished can still mark the page loaded and hide
				// the error.
				showError();

				if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
					loadFailed = true;
				}
				Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
			}

			// 对于页面里面的url请求都会调用这个函数。
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													String url1) {
				// The method always returns true, so the WebView never follows a link by itself.
				// Each branch decides what to open, and only an xky_newpage=0 link is loaded into
				// this WebView.
				super.shouldOverrideUrlLoading(view, url1);
				Logger.info("shouldOverrideUrlLoading", "political : "+url1);
				String[] urlParts;
				// Image links carry the tapped index and the attachment JSON in "=" separated
				// parts. For "…index=2&data=JSON", the parts are "…index", "2&data" and "JSON",
				// which gives index 2 and the JSON list.
				if(url1.contains("image")&&url1.contains("index")){
					if (ClickUtils.isFastClick())
						return true;

					urlParts = url1.split("=");
					if(urlParts!=null&&urlParts.length>=3){
						String index = urlParts[1];
						String[] positions = index.split("&");
						if(positions.length>0){
							index = positions[0];
						}

						ArrayList<PoliticalDetailsResponse.AttachmentBean>  attachmentBeenList =  PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(urlParts[2]);

						ArrayList<String> imagesBeanList = new ArrayList<String>();
						for (int i = 0  ;  i< attachmentBeenList.size() ;i++){
							PoliticalDetailsResponse.AttachmentBean attachmentBean = attachmentBeenList.get(i);
							// The bean is built only to carry the attachment URL into
							// imagesBeanList, with 1-based positions.
							NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = new NewsDetailResponse.ImagesBean.ImagearrayBean("","","","",attachmentBean.getUrl(),i+1);
							imagesBeanList.add(imagearrayBean.imageUrl) ;
						}

						Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("topic_discuss_images_list", imagesBeanList);
						// A non-numeric index makes Integer.valueOf throw, which ends the handler
						// before the gallery opens.
						bundle.putInt("current_image_positon", Integer.valueOf(index));
						intent.putExtras(bundle);
						mContext.startActivity(intent);

					}
				}else if (url1.contains("clientplayaudio") && url1.contains("url=")) {

					urlParts = url1.split("=");
					if (urlParts != null && urlParts.length >= 2) {

						// Everything after the first "=" up to the next "=" becomes the audio URL.
						final String audioUrl = urlParts[1];

						// On the first audio link, AudioService is started and bound, and playback
						// begins only in onServiceConnected. Later links reuse audioBinder.
						if (audioConnection == null) {
							intent = new Intent(
									mContext,
									AudioService.class);
							startService(intent);

							audioConnection = new ServiceConnection() {

								@Override
								public void onServiceConnected(ComponentName className,
																			   IBinder binder) {
									audioBinder = (AudioService.LocalBinder) binder;
									// Registers this activity as listener so the service can
									// update the voice bar and progress bar.
									audioBinder.getService().addListener(LinkBaoliaoDetailActivity.this);

									AudioItem item = new AudioItem(String.valueOf(newsId), title, audioUrl, imageUrl);
									audioBinder.getService().addAudio(item);
									audioBinder.getService().playById(String.valueOf(newsId));
								}

								@Override
								public void onServiceDisconnected(ComponentName className) {

								}

							};

							bindService(intent, audioConnection, BIND_AUTO_CREATE);

						} else {

							if (audioBinder != null) {
								// A link for the audio already current toggles play and pause; any
								// other audio is added and played by newsId.
								if (audioBinder.getService().getCurrentAudio() !=null && audioBinder.getService().getCurrentAudio().getId().equals(String.valueOf(newsId))) {
									audioBinder.getService().togglePlayPause();
								} else {
									AudioItem item = new AudioItem(String.valueOf(newsId), title, audioUrl, imageUrl);
									audioBinder.getService().addAudio(item);
									audioBinder.getService().playById(String.valueOf(newsId));
								}
							}
						}
					}

				}
				else if(url1.contains("video") && url1.contains("url=")){

					if (ClickUtils.isFastClick())
						return true;


					//判断音频服务是否有启动
					if(audioConnection != null && audioBinder != null && audioBinder.getService() != null) {
						audioBinder.getService().killAudio(true);
						audioBinder.getService().removeListener(LinkBaoliaoDetailActivity.this);
						audioBinder.getService().resetPlayer();
						audioBinder = null;
						if(intent != null) {
							stopService(intent);
						}
						unbindService(audioConnection);
						audioConnection = null;
					}

					// The limit of 2 keeps any "=" inside the video URL: "video?url=X?a=1" yields
					// "X?a=1".
					urlParts = url1.split("=", 2);
					if(urlParts!=null&&urlParts.length>=2){
						//视频url
						final String videoUrl = urlParts[1];
						Logger.info("video",videoUrl);
						Logger.info("video",videoUrl.indexOf("http") >= 0 ? videoUrl.substring(videoUrl.indexOf("http")) : videoUrl);
						Intent intent = new Intent();
						intent.setClass(mContext, VideoBraviZoViewActivity.class);
						intent.putExtra("url",videoUrl);
						startActivity(intent);
					}
				}
				else if(url1.contains("checkUserLogin")&&url1.contains("url=")){
					// A guest gets the one-key login flow. A logged-in user with uType above 0, no
					// mobile and the must-bind-phone setting gets the phone-binding flow. The
					// account is then pushed to the page in every case.
					if (!UserAccountManager.loggedIn) {
						Bundle loginExtras = new Bundle();
						loginExtras.putBoolean("isdetail", true);
						OneKeyLoginHelper2 helper = new OneKeyLoginHelper2(LinkBaoliaoDetailActivity.this, mContext, loginExtras);
					} else {
						if(getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())  && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
							Bundle bindPhoneExtras = new Bundle();
							bindPhoneExtras.putBoolean("isBingPhone",true);
							bindPhoneExtras.putBoolean("isChangePhone",false);
							OneKeyLoginHelper2 helper = new OneKeyLoginHelper2(LinkBaoliaoDetailActivity.this, mContext, bindPhoneExtras,true);
						}
					}
					syncLoginInfoToHtml();
				}
				else if(url1.contains("downfile")){
					if (ClickUtils.isFastClick())
						return true;

					urlParts = url1.split("http:");

					if(urlParts!=null&&urlParts.length>=2){
						Logger.info("downfile","downfile："+urlParts[1]);
						Uri uri = null;
						try {
							uri = Uri.parse("http:" + urlParts[1]);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}catch (Exception e){
							Logger.info("downfile","downfile error："+e);
						}

					}else{
						urlParts = url1.split("https:");

						if(urlParts!=null&&urlParts.length>=2){
							Logger.info("downfile","downfile："+urlParts[1]);
							Uri uri = null;
							try {
								uri = Uri.parse("https:" + urlParts[1]);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}catch (Exception e){
								Logger.info("downfile","downfile error："+e);
							}


						}

					}

				}else if (url1.contains("showCommentPage")) {
					// Opens the comment list (false means view rather than publish) with content
					// type 9, the same call as the bottom-bar button.
					CommentHelper.startCommentActivity(LinkBaoliaoDetailActivity.this, false,
							readApp, mContext, getAccountInfo(), newsId, title, columnFullName, Integer.valueOf(articleType), 9);
				} else {
					if (ClickUtils.isFastClick())
						return true;


					HashMap newsMap;
					// Query parameters of the clicked link, read by the article and ad branches
					// below.
					newsMap = StringUtils.parseUrlParams(url1);
					Logger.debug(TAG_LOG, TAG_LOG + "-0000000-");
					if (url1.contains("news_detail")
							|| url1.contains("special_detail")
							|| url1.contains("live_detail")
							|| url1.contains("link_detail")) {

						// The target id comes from "aid", or else from the part of "newsid" before
						// "_" ("123_4" gives 123). A missing or unparsable id leaves 0 and the
						// click is consumed.
						numericNewsId = 0;
						if (!StringUtils.isEmpty((String) newsMap.get("aid"))) {
							numericNewsId = JsonHelper.getIntValue(newsMap, "aid");
						} else {
							if (!StringUtils
									.isEmpty((String) newsMap.get("newsid"))) {

								try {
									// This local newsId shadows the field, so parsing the link
									// does not change this screen's id.
									String newsId = JsonHelper.getStringValue(newsMap, "newsid");
									String[] newsIdAry = newsId.split("_");
									numericNewsId = Integer.valueOf(newsIdAry[0]);
								} catch (Exception ex) {
									numericNewsId = 0;
								}
							}
						}

						if(numericNewsId == 0){
							return true;
						}

						String url = NewsDetailService
								.getArticleUrl(numericNewsId);

						// Fetches the article's type before deciding which screen to open; the
						// routing runs in the callback.
						ApiClient.getInstance().getRequest(url, new DataCallback() {
							@Override
							public void onStart() {
								Logger.debug("detailTag", "获取文章类型Start");
							}

							@Override
							public void onSuccess(Object o) {
								onArticleTypeResult((String) o);
							}

							@Override
							public void onFail(Object o) {
								onArticleTypeFail((String) o);
							}

							public void onArticleTypeFail(String result){
								Logger.debug("detailTag", "获取文章类型onFail");
							}

							// The link kind picks the handler. For news_detail, type "2" opens
							// video, "1" opens the news detail helper, and any other type opens
							// NewsDetailActivity with numericNewsId as it is when the response
							// arrives.
							public void onArticleTypeResult(String result){
								Logger.debug("detailTag", "-newsID-" + newsId);
								HashMap maps = JSON.parseObject(result, HashMap.class);
								if (maps != null) {  //是否提供此json 的容错判断
									if (maps.containsKey("articleType")) {
										String articleType = JsonHelper.getStringValue(maps, "articleType");
										if (url1.contains("news_detail")) {
											if (articleType
													.equalsIgnoreCase("2")) {
												NavigationHelper.openVideoItem(mContext, maps,
														column);
											} else if (articleType
													.equalsIgnoreCase("1")) {
												NavigationHelper.openNewsDetail(mContext, maps,
														0);
											} else {
												Intent intent = new Intent();
												Bundle bundle = new Bundle();
												intent.setClass(LinkBaoliaoDetailActivity.this,
														NewsDetailService.NewsDetailActivity.class);
												bundle.putInt("news_id", numericNewsId);
												bundle.putInt("column_id", columnID);
												intent.putExtras(bundle);
												startActivity(intent);
											}

										} else if (url1.contains("special_detail")) {
											NavigationHelper.openSpecialNews(mContext, maps);
										} else if (url1.contains("link_detail")) {
											NavigationHelper.openNewsLink(mContext, maps, articleType,null);

										} else if (url1.contains("live_detail")) {
											NavigationHelper.openLivingItem(mContext, maps,null);
										}
									}
								}
							}
						});
					} else if (url1.contains("adv_detail")) {
						// These assignments replace this screen's own newsId, imageUrl and title,
						// which openLinkNewsDetail then reads to build its extras.
						newsId = "" + JsonHelper.getIntValue(newsMap, "aid");
						imageUrl = JsonHelper.getStringValue(newsMap, "imgUrl");
						title = JsonHelper.getStringValue(newsMap,"title");
						openLinkNewsDetail();
					} else if (!url1.contains("xkyapp://appShare?")){
						Logger.debug(TAG_LOG, TAG_LOG + "-2222222-");
						if (URLUtil.isHttpUrl(url1) || URLUtil.isHttpsUrl(url1)) {
							if (url1.contains("xky_newpage=0")) {
								webView.loadUrl(url1,WebViewUtils.buildRefererHeader(webView.getUrl()));
								return true;
							}
							Logger.debug(TAG_LOG, TAG_LOG + "-3333333-");
							Bundle bundle = new Bundle();
							bundle.putString("url", url1);
							bundle.putString("columnName", title);
							// Integer.valueOf(newsId) needs a numeric newsId; the adv_detail
							// branch can change it beforehand.
							bundle.putInt("fileId", Integer.valueOf(newsId));
							bundle.putBoolean("isShowShare", true);
							bundle.putString("imageUrl", imageUrl); //底部分享的url中的调用
							bundle.putString("newsAbstract", newsAbstract);

							NavigationHelper.openWebPage(mContext,
									bundle);
						}
					}
				}
				return true;
			}
		});

        // In dark mode the container starts hidden. onPageFinished shows it through
        // showContentLayout once the page has loaded.
        if(readApp.isDarkMode) {
            mLayoutNewDetal.setVisibility(View.GONE);
        }
		mLayoutNewDetal.addView(webView);

		commentNumTV.setTextColor(dialogColor);
		praiseNumTV.setTextColor(dialogColor);
		// Redraws the comment and share icons tinted with dialogColor and uses the tinted copy for
		// three of the four selector slots.
		Bitmap source = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
		Bitmap nomal = BitmapUtils.tintBitmap(source, dialogColor);
		Drawable drawable = new BitmapDrawable(nomal);
		commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), drawable, drawable, drawable));

		source = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
		nomal = BitmapUtils.tintBitmap(source, dialogColor);
		drawable = new BitmapDrawable(nomal);
		shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), drawable, drawable, drawable));
	}

	/**
	 * Category "6" adds a favourite and "7" removes one. The collect buttons swap according to the
	 * result, for example a successful "7" shows the plain collect button again. The tracker is
	 * told about the page either way.
	 */
	private void requestCollect(final String category){
		EventReporter.getInstance().reportEvent("" + newsId, "9",
				category , "0", new DataCallback() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(Object o) {
						onCollectResult((EventResponse)o);
					}

					@Override
					public void onFail(Object o) {
						onCollectFail((EventResponse)o);
					}

					public void onCollectFail(EventResponse errResponse){
						ToastUtils.show(getResources().getString(R.string.collect_fail));
					}

					public void onCollectResult(EventResponse response){
						boolean collected = response.isSuccess();

						ArticleDetail articleDetail = new ArticleDetail();
						articleDetail.setSubtitle(title);
						articleDetail.setColumnName(columnFullName);
						articleDetail.setUrl(tipOffUrl);
						articleDetail.setCategory("" + newsId);

						if ("6".equalsIgnoreCase(category)) {
							LinkBaoliaoDetailActivity.this.showCollectBtn(collected);
							articleDetail.setFavorite(true);
							if (collected) {
								ToastUtils.show(getResources().getString(R.string.collect_success));
							} else {
								ToastUtils.show(getResources().getString(R.string.collect_fail));
							}
						} else if ("7".equalsIgnoreCase(category)) {
							LinkBaoliaoDetailActivity.this.showCollectBtn(!collected);
							ToastUtils.show(getResources().getString(collected ? R.string.collect_cancle : R.string.collect_fail));
							articleDetail.setFavorite(!collected);
						}

						if (ReaderApplication.getInstace().trackerManager != null) {
							ReaderApplication.getInstace().trackerManager.notifyPageEnd(articleDetail);
						}
					}
				});
	}
	/**
	 * Guests are sent to login and no request is made. true means collect and false means
	 * uncollect.
	 */
	public void collectOperator(boolean flag) {
		if(UserAccountManager.loggedIn){
			if (flag) {
				requestCollect("6");
			} else {
				requestCollect("7");
			}
		}else {
			OneKeyLoginHelper2 helper = new OneKeyLoginHelper2(LinkBaoliaoDetailActivity.this, mContext, null);
		}
	}

	/**
	 * Only a true flag sends a praise request; false, as from the cancel button, just shows the
	 * already-praised toast.
	 */
	public void priseOperator(boolean flag) {
		if(flag){
			EventReporter.getInstance().reportEvent("" + newsId, "9",
					"2" , "0", new DataCallback(){

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(Object o) {
					onPriseResult((EventResponse)o);
				}

				@Override
				public void onFail(Object o) {
					onPriseFail((EventResponse)o);
				}

				public void onPriseResult(EventResponse result){
					// On success, the local praise is saved and the label shows the server's total
					// count, not praiseCount plus one.
					if (result != null && result.isSuccess()) {
						isPraised = PriseManager.getInstance().savePrise(
								mContext, newsId + "");
						showPriseBtn(isPraised);
						ToastUtils.show(getResources().getString(R.string.prise_sucess));
						//总点赞数
						try{
							int countPraise = result.getCountPraise();
							praiseNumTV.setText(""+countPraise);
							if(praiseNumTV.getVisibility() != View.VISIBLE) {
								praiseNumTV.setVisibility(View.VISIBLE);
							}

							ArticleDetail articleDetail = new ArticleDetail();
							articleDetail.setSubtitle(title);
							articleDetail.setColumnName(columnFullName);
							articleDetail.setUrl(tipOffUrl);
							articleDetail.setCategory("" + newsId);

							if (ReaderApplication.getInstace().trackerManager != null) {
								ReaderApplication.getInstace().trackerManager.notifyPageView(articleDetail);
							}
						}catch (Exception ex){
							onPriseFail(null);
						}
					}else{
						onPriseFail(null);
					}

				}

				// Reached on a failed request, a null result or an exception above. The praise is
				// still saved locally and the label shows praiseCount plus one, so 4 becomes 5.
				public void onPriseFail(EventResponse errResponse){
					isPraised = PriseManager.getInstance().savePrise(
							mContext, newsId + "");
					showPriseBtn(isPraised);
					ToastUtils.show(getResources().getString(R.string.prise_sucess));

					praiseCount = praiseCount + 1;
					praiseNumTV.setText(praiseCount + "");
					if(praiseNumTV.getVisibility() != View.VISIBLE) {
						praiseNumTV.setVisibility(View.VISIBLE);
					}
				}	});
		}else{
			ToastUtils.show("您已经点过赞了");
		}
	}

	/**
	 * Shows the spinner, sets the collect buttons from the local collect cache, and starts
	 * loading. Integer.parseInt(newsId) throws if newsId is not numeric. The extra comment count
	 * is shown until getPoliticalStat replaces it.
	 */
	@Override
	protected void initData() {
		setLoading(true);
		showCollectBtn(CollectStatusHelper.getInstance().isCollected("" + newsId));
		markReadStatus(Integer.parseInt(newsId));
		loadData();

		if(commentCount > 0){
			commentNumTV.setText(commentCount+"");
			commentNumTV.setVisibility(View.VISIBLE);
		}else{
			commentNumTV.setVisibility(View.GONE);
		}
	}

	@Override
	protected int setNormalModeTheme() {
		return R.style.TopicDetailTheme;
	}

	@Override
	protected int setDarkModeTheme() {
		return R.style.TopicDetailTheme_Dark;
	}

	/**
	 * Sends name, mobile and uid to the page's clientCallHtml function, then runs WechatAuthHelper
	 * authorize on the WebView. Without an account, nothing happens.
	 */
	private void syncLoginInfoToHtml() {
		Account userInfo = getAccountInfo();
		if (userInfo != null) {
			String userName = (StringUtils.isEmpty(userInfo.getFullName())) ? "" :userInfo.getFullName();
			String userMobile = userInfo.getMobile();
			int userID = userInfo.getUid();
			// escape values placed inside the javascript string literals
			final String userNameFin = userName.replace("\\", "\\\\").replace("'", "\\'");
			// A null mobile is concatenated into the script as the text null.
			final String userMobileFin = userMobile == null ? null : userMobile.replace("\\", "\\\\").replace("'", "\\'");
			final int userIDFin = userID;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.info("newsdetail runOnUiThread:", userNameFin + " : " + userMobileFin + " : " + userIDFin);
					mWebView.loadUrl("javascript: clientCallHtml('" + userNameFin + "','" + userMobileFin+ "','" +userIDFin + "')",WebViewUtils.buildRefererHeader(mWebView.getUrl()));
				}
			});

			isLoginReturn = false;

			WechatAuthHelper.getInstance().authorize(this, null, mWebView, null, false);
		}
	}

	/**
	 * Triggered by a NewsDetailItem event on the main thread. It opens phone binding for a
	 * logged-in account that has no mobile when the config requires one.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void getData(NewsDetailItem newsItem) {
		if(getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
			Bundle bindPhoneExtras = new Bundle();
			bindPhoneExtras.putBoolean("isBingPhone",true);
			bindPhoneExtras.putBoolean("isChangePhone",false);
			OneKeyLoginHelper2 helper = new OneKeyLoginHelper2(LinkBaoliaoDetailActivity.this, mContext, bindPhoneExtras,true);
		}
	}

	/**
	 * Each call makes a new presenter, so a retry asks again for stats and details before
	 * reloading newsUrl.
	 */
	public void loadData() {
		newsPresenter = new PoliticalPresenter(mContext, this);
		newsPresenter.setListener(this);
		newsPresenter.loadStat(newsId);

		newsPresenter.loadDetails(newsId);

		webView.loadUrl(newsUrl,WebViewUtils.buildRefererHeader(webView.getUrl()));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After returning from login, authorization is pushed to the page once and the flag is
		// cleared.
		if (isLoginReturn) {
			postUserInfoToHtml();
			isLoginReturn = false;
		}

		// Resumes the WebView and its JavaScript timers when the activity returns to the
		// foreground.
		webView.onResume();
		webView.resumeTimers();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void postUserInfoToHtml() {

		isLoginReturn = false;
		if (UserAccountManager.loggedIn) {
			WechatAuthHelper.getInstance().authorize(this, null, mWebView, null, false);
		}
	}

	/**
	 * Clears isFirstLoadUrl on the first finger down. Returning false lets the touch continue to
	 * the view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (webView != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isFirstLoadUrl = false;
				Logger.info("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
			}
		}
		return false;
	}

	/**
	 * Set to true by code outside this class; onResume and postUserInfoToHtml reset it to false.
	 */
	public boolean isLoginReturn = false;
	@Override
	public void onBackPressed() {
		// super.onBackPressed may already finish the activity; the extra finish call ensures the
		// screen closes.
		super.onBackPressed();
		finish();
	}




	@Override
	public void leftMoveEvent() {

	}

	@Override
	public void rightMoveEvent() {

	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void onNetConnected(NetworkUtils.NetType type) {

	}

	/**
	 * Handles bottom-bar, toolbar, error-view and voice-bar clicks. Most cases first drop repeated
	 * taps through ClickUtils.isFastClick.
	 */
	@OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share,
			R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
			R.id.img_left_navagation_back,
			R.id.img_detail_praise,
            R.id.img_detail_praise_cancle,
            R.id.img_right_share, R.id.voice_layout_controller, R.id.icon_iv_voice,
            R.id.voice_layout_controller_play_pause})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_btn_detail_share:
			case R.id.img_right_share:
				// 政务详情分享
				if (ClickUtils.isFastClick())
					return;

				shareShow();

				break;
			case R.id.img_btn_detail_collect: // 收藏
				if (ClickUtils.isFastClick())
					return;

				collectOperator(true);

				break;
			case R.id.img_btn_detail_collect_cancle: // 取消收藏
				if (ClickUtils.isFastClick())
					return;

				collectOperator(false);

				break;
			case R.id.img_btn_commont_viewer: { // 查看评论
				if (ClickUtils.isFastClick())
					return;

				CommentHelper.startCommentActivity(LinkBaoliaoDetailActivity.this, false,
						readApp, mContext, getAccountInfo(), newsId, title, columnFullName, Integer.valueOf(articleType), 9);
				break;
			}
			// 发表评论
			case R.id.img_btn_comment_publish: { // 发表评论
				if (ClickUtils.isFastClick())
					return;

				CommentHelper.startCommentActivity(LinkBaoliaoDetailActivity.this, true,
						readApp, mContext, getAccountInfo(), newsId, title, columnFullName, Integer.valueOf(articleType), 9);
				break;
			}
			case R.id.img_detail_praise:
				if (ClickUtils.isFastClick())
					return;

				// An already-praised item ignores the click.
				if (isPraised) {
				} else {
					priseOperator(true);
				}
				break;
			case R.id.img_detail_praise_cancle:
				if (ClickUtils.isFastClick())
					return;

				priseOperator(false);
				break;
			case R.id.img_left_navagation_back:
			case R.id.lldetail_back: // 返回
				if (ClickUtils.isFastClick())
					return;

				finish();
				break;
			// Retry resets both load flags, shows the spinner, hides the error view and repeats
			// loadData from the start.
			case R.id.layout_error: // 错误刷新
				if (ClickUtils.isFastClick()) {
					return;
				}

				loadFailed = false;
				pageLoaded = false;
				setLoading(true);
				errorShown = false;
				layoutError.setVisibility(View.GONE);
				loadData();
				break;
			// Only acts once audio has been bound through an audio link; before that, audioBinder
			// is null.
			case R.id.voice_layout_controller:  // 关闭
				if (audioBinder != null) {
					audioBinder.getService().killAudio(true);
				}
				break;
			case R.id.voice_layout_controller_play_pause: // 暂停
				if (audioBinder != null) {
					audioBinder.getService().togglePlayPause();
				}
				break;
			case R.id.icon_iv_voice:
				if (audioBinder != null) {
					audioBinder.getService().togglePlayPause();
				}
				break;
		}
	}

	/**
	 * Null until the first audio link binds AudioService. It is cleared again by a video link or
	 * by onDestroy.
	 */
	private AudioService.LocalBinder audioBinder;
	private ServiceConnection audioConnection;

	/**
	 * Puts the first argument into the voice title, greys the icon when the gray theme is on, and
	 * shows the voice bar.
	 */
	@Override
	public void showAudio(String id, String subtitle) {
		voiceArticleTitle.setText(id);
		if(iconVoice!=null && themeData.themeGray == 1) {
			GrayscaleUtils.applyGray(iconVoice);
		}
		layoutVoice.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onDestroy() {

		// The WebView is torn down before super.onDestroy; afterwards the close event, duration
		// stats and audio cleanup follow.
		onDestroyWebViewX5(mLayoutNewDetal, webView);
		super.onDestroy();

		commitDataShowAnalysis(columnFullName, "",
			columnID + "", newsId + "", true, title, 6);

		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
			if(statisticsPresenter == null){
				statisticsPresenter = new ClientInfoUploader();
			}

			long viewEndTime = System.currentTimeMillis()/1000;
			// The JSON is built by hand with every value quoted. A start of 1000 and an end of
			// 1075 report a duration of "75" seconds.
			String content = "{\"news_id\":\""+newsId+"\","
				+ "\"news_view_start\":\""+viewStartTime+"\","
				+ "\"news_view_duration_end\":\""+viewEndTime+"\","
				+ "\"news_view_duration\":\""+(viewEndTime - viewStartTime)+"\"}";
			statisticsPresenter.uploadIfAgreed("news_page_view",content);
		}

		// Unbinds and stops AudioService only if this screen bound it, so screens that never
		// played audio skip the unbind.
		if (audioConnection != null) {
			if(audioBinder != null && audioBinder.getService() != null){
				audioBinder.getService().killAudio(true);
				audioBinder.getService().removeListener(this);
			}
			audioBinder = null;
			unbindService(audioConnection);
			audioConnection = null;
			stopService(new Intent(this, AudioService.class));
		}
		// Matches the registration made in initView.
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void setPlayerPause(boolean isPlaying) {
		// true starts the icon animation and shows the pause image; false stops it and shows play.
		// iconVoice must hold an AnimationDrawable or the cast fails.
		if (isPlaying) {
			voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
			voiceAnimation.start();
			voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
		} else {
			voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
			voiceAnimation.stop();
			voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
		}
	}

	@Override
	public void setAudioProgressBarMax(int num) {
		audioProgressBar.setMax(num);
	}

	@Override
	public void setAudioProgressBar(int num) {
		audioProgressBar.setProgress(num);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In full-screen video, back hides the custom view and reloads the page instead of leaving
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen && fullVideoView != null) {
			webView.getWebChromeClient().onHideCustomView();
			webView.reload();
			return true;
		}
		if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
			fromGetuiFinish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	public void shareShow() {
		// A missing title, or the literal text "null", is replaced by the page title. Sharing is
		// skipped if the title or newsUrl is still empty.
		if (title == null || "".equals(title) || title.equalsIgnoreCase("null")) {
			title = webView.getTitle();
		}
		if (StringUtils.isEmpty(title) || StringUtils.isEmpty(newsUrl)) {
			return;
		}


		if (StringUtils.isEmpty(title) || StringUtils.isEmpty(newsUrl)) {
			return;
		}

		// The dialog shares tipOffUrl and prefers sharePic over imageUrl for the picture. The
		// column id is -1 when no Column extra was given.
		NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(
				mContext, title, column != null ? column.columnId : -1, columnFullName,
				newsAbstract, "9", "-1", !StringUtils.isEmpty(sharePic) ? sharePic : imageUrl, tipOffUrl,
				newsId + "", newsId + "", null, null);
		dialog.showShareDialog(this, false, 6);
		// The poster and report entries are removed from this dialog.
		dialog.removePosterItem();
		dialog.removeReportItem();
		dialog.showDialog();
	}

	@Override
	public void setContentView(int layoutResID) {

		// The theme is applied before super inflates the layout, so the inflated views pick it up.
		setTheme(R.style.EdgeEffectTheme);
		super.setContentView(layoutResID);
	}

	@Override
	public void getObraRexCount(ArticalStatCountBean result) {

	}

	@Override
	protected boolean toggleOverridePendingTransitionFinish() {
		return true;
	}

	@Override
	protected boolean toggleOverridePendingTransitionStart() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateH5FollowStatus(CommonHolder.TitleHolder followEvent) {
		if (followEvent != null) {
			// The event title goes straight into the call as a JS argument, so the page receives
			// whatever literal it forms.
			webView.loadUrl("javascript: userReportChangeFollow(" + followEvent.title + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
		}
	}

	/**
	 * Posts to the UI thread so page callbacks on other threads can call it. It also re-tints the
	 * spinner with dialogColor each time.
	 */
	public void setLoading(boolean loading) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nfProgressBar.setIndicatorColor(dialogColor);
				nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void setLoading(int progress) {
	}

	/**
	 * hind true means the item is collected: the cancel button shows with a dialogColor-tinted
	 * pressed icon, and the collect button hides.
	 */
	public void showCollectBtn(boolean hind) {
		collectBtn.setVisibility(hind ? View.GONE : View.VISIBLE);
		collectCancleBtn.setVisibility(hind ? View.VISIBLE : View.GONE);

		Bitmap source = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
		Bitmap press = BitmapUtils.tintBitmap(source, dialogColor);
		Drawable drawable = new BitmapDrawable(press);
		collectCancleBtn.setBackgroundDrawable(drawable);
	}

	/**
	 * Same swap as showCollectBtn, for the praise pair.
	 */
	public void showPriseBtn(boolean hind) {
		praiseBtn.setVisibility(hind ? View.GONE : View.VISIBLE);
		praiseCancleBtn.setVisibility(hind ? View.VISIBLE : View.GONE);

		Bitmap source = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
		Bitmap press = BitmapUtils.tintBitmap(source, dialogColor);
		Drawable drawable = new BitmapDrawable(press);
		praiseCancleBtn.setBackgroundDrawable(drawable);
	}

	/**
	 * Hides both the WebView and its container and shows the error view. In the gray theme, its
	 * image is fully desaturated.
	 */
	public void showError() {
		errorShown = true;
		layoutError.setVisibility(View.VISIBLE);
		if(themeData.themeGray == 1) {
			ColorMatrix cMatrix = new ColorMatrix();
			cMatrix.setSaturation(0f);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cMatrix);
			errorIv.setColorFilter(f);
		}
		webView.setVisibility(View.GONE);
		mLayoutNewDetal.setVisibility(View.GONE);
	}

	/**
	 * Posted to the UI thread, so onPageFinished can call it safely.
	 */
	public void showContentLayout(final boolean show) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Opens the link detail screen for the fields set by the adv_detail branch. It marks the item
	 * as article type "8" with comments open and uses imageUrl as both the list and share picture.
	 */
	private void openLinkNewsDetail() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putString("news_title", title);
		bundle.putString("article_type", String.valueOf(8));
		bundle.putInt("news_id", Integer.valueOf(newsId));
		bundle.putString("leftImageUrl", imageUrl);
		bundle.putString("share_pic", imageUrl);
		bundle.putInt("discussClosed", 0);

		intent.putExtras(bundle);
		intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
		mContext.startActivity(intent);
	}
}
