/*
 * Hosts one column's web page in a home screen, either in the X5 WebView from the base fragment or
 * in a Youzan store browser when the URL or the isYouZan argument asks for it. readArguments fills
 * the URL and flags, and initViewsAndEvents picks the browser and wires its clients and JS
 * bridges. It then loads the page directly, asks for a signed URL through dataCallback, or shows
 * the column restriction panel. PageWebViewClient intercepts custom link schemes for login checks,
 * URL signing, topic posting and tipping, and EventBus login events and onResume reload or re-sign
 * the page. Page file inputs lead to a camera or gallery chooser, or to image and video picks that
 * are compressed, uploaded and handed back through setSubmitFile, with progress shown through
 * UiMessageHandler.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment2;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.VoteShareParamBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPublishActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.CustomYouzanBrowser;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdkx5.YouzanBrowser;

import app.account2.UserAccountManager;
import app.account.WechatAuthHelper;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import callback.DataCallback;
import click.ClickUtils;
import app.pay.view.CompressCallback;
import app.callback2.WebViewCallback;
import logging.DeviceUtils;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import app.pay.PayHelper;
import com.luck.picture.lib.basic.PictureSelector;
import app.publish.PostPublisher;
import share.ShareHelper;
import toast.ToastUtils;
import app.topic.view.ImageUploadView;
import app.activity.presenter.BaseVideoPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CompressCallback and ImageUploadView so the PostPublisher created in
 * uploadSelectedImages can report compression and upload progress back to this fragment.
 */
public class HomeWebViewFragment extends BaseFragment2 implements CompressCallback, ImageUploadView
{
	@BindView(R.id.view_error_iv)
	ImageView errorIv;
    /**
     * Container that receives either webView or youzanBrowser as its child; showErrorView swaps it
     * with layoutError, and its top padding is set when the scroll setting is on.
     */
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
	@BindView(R.id.layout_content)
	RelativeLayout layout_content;
	@BindView(R.id.avloadingprogressbar)
	AVLoadingIndicatorView proNewslist;
	@BindView(R.id.imgbtn_webview_back)
	ImageView imgbtnWebviewBack;
	@BindView(R.id.img_share)
	ImageView img_share;
	@BindView(R.id.img_close)
	ImageView img_close;
	/**
	 * Tapping this error panel retries the load through onClick.
	 */
	@BindView(R.id.layout_error)
	LinearLayout layoutError;

	/**
	 * Shown by showColumnRestrict when the column's access rules hide the page from the current
	 * user.
	 */
	@BindView(R.id.layout_column_restrict_error)
	LinearLayout layout_column_restrict_error;

	@BindView(R.id.restrict_error_tv)
	TextView restrict_error_tv;

	/**
	 * These header views are set only by the seven-argument constructor with a non-null toolbar;
	 * otherwise they stay null, and onPageFinished then uses the smaller top padding.
	 */
	LinearLayout headerContainer;
	LinearLayout bodyContainer;
	View shadowView;
	Toolbar toolbar;
	View bottomShadow;
	View dividerView;

	View statusBarView;

	/**
	 * Created in initViewsAndEvents only on the WebView path; showProgressMessage and
	 * sendDialogDismiss both post through it, so neither may run before that point.
	 */
	private UiMessageHandler uiHandler;
	/**
	 * The page to show; readArguments and initViewsAndEvents rewrite it, dataCallback replaces it
	 * with a signed URL, and the logged-out paths clear it.
	 */
	private String currentUrl;
	/**
	 * Snapshot of currentUrl taken once initViewsAndEvents has finished rewriting it;
	 * loadCurrentUrl falls back to it after currentUrl has been cleared.
	 */
	private String originalUrl;
	private String columnName;
	private String description;

	private int fragmentIndex;
	/**
	 * Decoded callback URL from handleCheckUserLogin; loadSignedUrl appends the signing parameters
	 * to it and loads the result.
	 */
	private String urlQuery = "";
	/**
	 * Query key=value strings of the callback URL; handleCheckUserLogin replaces the list and
	 * buildSignedUrl appends three entries before sorting it.
	 */
	private ArrayList queryParams;
	private ArrayList selectedImagePaths = new ArrayList();
	private PostPublisher imageUploader;
	private BaseVideoPresenter videoUploader;

	Column column;
	VoteShareParamBean voteShareParam;

	/**
	 * pageLoaded and loadFailed decide in onPageFinished whether the page or the error panel
	 * shows; only the retry tap resets both.
	 */
	private boolean pageLoaded = false;
	private boolean loadFailed = false;
	/**
	 * Set by handleCheckUserLogin; from then on every page finish clears the WebView history.
	 */
	private boolean clearHistoryOnPageFinish;
	private boolean isYouZan;
	/**
	 * True when the page must be opened through StringUtils.openSignedUrl and dataCallback rather
	 * than loaded directly.
	 */
	private boolean signRequired = false;
	/**
	 * Set once dataCallback has delivered a signed URL; loadCurrentUrl then re-signs the URL the
	 * WebView shows instead of currentUrl.
	 */
	private boolean urlChanged = false;
	private boolean needSyncCookie = false;
	/**
	 * Set when a login screen is opened for a not_login=1 page; onResume then calls buildSignedUrl
	 * once.
	 */
	private boolean pendingLoginOpen;
	/**
	 * Holds whether the last xkyvote checkuserlogin URL carried not_login=1; handleEnvCheck reads
	 * it.
	 */
	private boolean notLoginFlag;
	/**
	 * Set only by ProgressWebChromeClient when the page reaches 100 percent; refreshOnVisible and
	 * the restriction panel use it to skip a reload.
	 */
	private boolean pageFinishedOnce = false;
	private int thisAttId = 0;
	private int maxProgress = 100;

	protected Boolean defaultVisible = true;

	private boolean  errorRetry = false;
	/**
	 * Chosen in initViewsAndEvents; when true this class does not set up webView, so the paths
	 * that touch webView test this flag first.
	 */
	private boolean  useYouzanBrowser  =  false;
	/**
	 * Set when the page asks checkuserlogin; onResume then runs onLoginSucceeded, so the login
	 * result reaches the page after the login screen closes.
	 */
	private boolean pendingLoginCheck = false;
	/**
	 * Bottom-tab index this fragment belongs to, compared with the host activity's currentIndex
	 * before a login prompt is shown.
	 */
	int currentIndex = 0;

	ObjectAnimator showAnimator = null;
	ObjectAnimator hideAnimator = null;
	private float downY = 0.0F;
	private float moveY = 0.0F;
	int scrollDistance = 0;

	private boolean showShare = true;
	/**
	 * Lets refreshOnVisible open the login screen once for a signed page while logged out; showing
	 * it or dataCallback.onStart clears it, and logoutWebView sets it again.
	 */
	private boolean needLoadOnVisible = true;
	private boolean hideBackButton = false;

	private CustomYouzanBrowser youzanBrowser;
	/**
	 * The page's pending file request: filePathCallback takes a Uri array from onShowFileChooser,
	 * legacyFileCallback a single Uri from openFileChooser; each is answered once and then set to
	 * null.
	 */
	private ValueCallback filePathCallback;
	private ValueCallback legacyFileCallback;
	ValueCallback fileChooserCallback;
	/**
	 * FileProvider Uri given to the camera as its output; it becomes the result when the chooser
	 * returns no data.
	 */
	private Uri cameraImageUri;
    private ArrayList selectedMediaList;
    private ArrayList selectedVideoMediaList;

	private ArrayList selectedVideoPaths = new ArrayList();

	/**
	 * When it is non-empty, an IntentHolder event is treated as a picker result; sendSubmitFile
	 * clears it after sending.
	 */
	public String acceptType;

	private MaterialDialog progressDialog;

	/**
	 * Built by initJsCallback only when the jrnsh setting is on; StoreJsBridge methods do nothing
	 * while it is null.
	 */
	public WebViewCallback jsCallback;

	/**
	 * Maps each StoreJsBridge call to a host activity action; the bridge posts every call to the
	 * WebView's thread, so these methods run on the UI thread.
	 */
	private void initJsCallback() {
		jsCallback = new WebViewCallback() {
            @Override
            public void onShare(String title, String url, String description, String icon) {
                // A share with no title or no URL is dropped, so the dialog never opens with
                // missing data.
                if (StringUtils.isBlank(title) || StringUtils.isBlank(url)) {
                    return;
                }
                // The column id is -1 when there is no column, and thisAttId is passed as a string
                // in both id positions.
                NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(HomeWebViewFragment.this.context, title, column != null ? column.columnId:-1, columnName,
                        description, "0", "-1", icon,
                        url, thisAttId + "", thisAttId + "",
                        null, null);
                shareAlertDialog.showShareDialog(activity, false,12);
                shareAlertDialog.setTargetType("4");
                shareAlertDialog.removePosterItem();
                shareAlertDialog.removeReportItem();
                shareAlertDialog.showDialog();
            }

            // Answers the page's checkIsLogin function with 'true' only when the login flag is set
            // and account info exists.
            @Override
            public void onPageStart(WebView view) {
                Logger.info("store", "checkIsLogin");
                if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                    view.loadUrl("javascript: checkIsLogin('true')", WebViewUtils.buildRefererHeader(view.getUrl()));
                } else {
                    view.loadUrl("javascript: checkIsLogin('false')", WebViewUtils.buildRefererHeader(view.getUrl()));
                }
            }

            // Only HomeActivity and HomeActivityNew hosts react to the bottom-bar request; any
            // other host ignores it.
            @Override
            public void onPageLoading(WebView view, boolean isShow) {
                Logger.info("store", "setBottomColumnsVisiable");
                if(isInHomeActivity()) {
                    ((HomeActivity) activity).setBottomColumnShowOrHide(isShow);
                }else if(activity instanceof HomeActivityNew)
                {
                    ((HomeActivityNew)activity).setBottomColumnShowOrHide(isShow);
                }
            }

            // In a home host this returns to tab 0; otherwise a FlagHolder(true) is posted before
            // the activity finishes, so subscribers hear of it first.
            @Override
            public void onPageEnd(WebView view) {
                Logger.info("store", "webviewGoBack");
                if(isInHomeActivity()) {
                    ((HomeActivity) activity).goToHome(0);
                }else if(activity instanceof HomeActivityNew)
                {
                    ((HomeActivityNew)activity).goToHome(0);
                } else {
                    EventBus.getDefault().post(new CommonHolder.FlagHolder(true));
                   activity.finish();
                }
            }

            // Passes the page's title visibility flag and URL to the host's setCurrentColumnName.
            @Override
            public void onReceivedError(WebView view, boolean isShow, String url) {
                Logger.info("store", "setTitleVisiable");
                if(isInHomeActivity()) {
                    ((HomeActivity) activity).setCurrentColumnName(view,isShow, url);
                }else if(activity instanceof HomeActivityNew)
                {
                    ((HomeActivityNew)activity).setCurrentColumnName(view,isShow, url);
                }
            }

            @Override
            public void onReload(WebView view) {
            }
        };
	}

	/**
	 * Used only for the store browser; the WebView path sets the same scrollbar style and focus in
	 * initViewsAndEvents.
	 */
	private void setupYouzanView() {
		youzanBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		//确保有获取到焦点，焦点在上层
		youzanBrowser.requestFocus();
	}
	/**
	 * Null unless the store browser path was chosen, and again after onDestroy.
	 */
	public YouzanBrowser getYouzanBrowser() {
		return youzanBrowser;
	}

	/**
	 * Acts only when there is no account or the user is logged out; the work runs on the UI thread
	 * because this is also called from events and page callbacks. It syncs cookies when needed,
	 * then calls the page's userLogout with the string from Account.userLogout for the stored user
	 * id.
	 */
	private void logoutWebView() {
		if (loadAccount() == null || !UserAccountManager.loggedIn) {
			needLoadOnVisible = true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pendingLoginCheck = false;
					String uid =  prefs.getString("user_id");
					if (needSyncCookie) {
						WebViewUtils.syncWebCookies(currentUrl, webView, null);
					}
					webView.loadUrl("javascript: userLogout('" + Account.userLogout(uid) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
				}
			});

		}
	}

	/**
	 * Clears the pending check and, when logged in, has WechatAuthHelper authorize into webView,
	 * passing needSyncCookie.
	 */
	private void onLoginSucceeded() {
		pendingLoginCheck = false;
		if (UserAccountManager.loggedIn) {
			WechatAuthHelper.getInstance().authorize(activity, null, webView, null, needSyncCookie);
		}
	}

	private void sendSubmitFile(final String filePath) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("acceptType", acceptType);
			jsonObject.put("url", filePath);
			final String script = "javascript: setSubmitFile(" + jsonObject.toString()+ ")";
			if (DeviceUtils.needsUiThread()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(script, WebViewUtils.buildRefererHeader(webView.getUrl()));
					}
				});
			} else {
				webView.loadUrl(script, WebViewUtils.buildRefererHeader(webView.getUrl()));
			}
			// Clearing acceptType makes later IntentHolder events ignored until the page asks for
			// a file again.
			acceptType = "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Appends siteID, uid, deviceID and pageSign to urlQuery and loads it with no referer header;
	 * uid and deviceID come from the common request parameters.
	 */
	private void loadSignedUrl(String pageSign) {
		HashMap<String, String> params = ApiUrls.buildCommonParams();
		String uid = params.get("uid");
		String deviceID = params.get("deviceID");
		// Removes empty uid entries, uid=0 and uid="", so the real uid appended next is the one
		// the page reads.
		urlQuery = urlQuery.replace("uid=0","").replace("uid=\"\"","");
		urlQuery += "&siteID=" + WebViewUtils.getSiteId()
				+ "&uid=" + uid
				+ "&deviceID=" + deviceID
				+ "&pageSign=" + pageSign;
		webView.loadUrl(urlQuery);
	}

	/**
	 * The text shows hint2 when the user is logged in but failed the group check, and the plain
	 * hint otherwise. The click listener is attached each time the panel turns visible.
	 */
	private void showColumnRestrict(boolean show) {
		if(show) {
			restrict_error_tv.setText(getResources().getString(!isCurrentPageVisible && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
			if(layout_column_restrict_error.getVisibility() != View.VISIBLE){
				layout_column_restrict_error.setVisibility(View.VISIBLE);
				layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A click acts only when the page is visible or the user is logged out. If
						// the user is logged in and the page has already finished, the panel just
						// hides; if logged in with an account, it hides and the page loads;
						// otherwise the login screen opens.
						if (isCurrentPageVisible || !UserAccountManager.loggedIn) {
							if (UserAccountManager.loggedIn && pageFinishedOnce) {
								showColumnRestrict(false);
							} else   if (UserAccountManager.loggedIn && loadAccount() != null) {
								showColumnRestrict(false);
								loadCurrentUrl();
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
			if(layout_column_restrict_error.getVisibility() != View.GONE){
				layout_column_restrict_error.setVisibility(View.GONE);
			}
		}
	}

	public boolean isInHomeActivity() {
		return activity !=null && activity instanceof HomeActivity;
	}

	/**
	 * Needs youzanBrowser to be non-null. If pageGoBack reports no history, goBack is still called
	 * on the browser, and the method returns what pageGoBack reported.
	 */
	public boolean handleWebBackPressed() {
		boolean isCanGoBack = youzanBrowser.pageGoBack();
		Logger.debug(tag, tag + "-onWebViewBackPressed-youzan-isCanGoBack-" + isCanGoBack);
		if (!isCanGoBack) {
			youzanBrowser.goBack();
		}
		return isCanGoBack;
	}

	/**
	 * Called when the store login returns RESULT_OK (request 16), so the account is reloaded for
	 * later checks.
	 */
	private void refreshAccount() {
		loadAccount();
	}

	/**
	 * Requests the camera and media permissions through the app's privacy flow. When granted, it
	 * creates an IMG_yyyyMMdd_hhmmss.jpg file, offers the camera as an extra entry in a gallery
	 * chooser, and waits for result 1234.
	 */
	private void openFileChooserDialog() {
		String reasons = String.format(context.getResources().getString(R.string.permission_camera_and_media_hint), "示例资讯");
		ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, reasons, new ReaderApplication.PermissionResultCallback() {
			@Override
			public void onResult(boolean isPass) {
				if (isPass) {
					File file = AppPaths.createFile(DeviceUtils.getFileDir(context), "IMG_"
							+ DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
							+ ".jpg");
					Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intentCamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					cameraImageUri = FileProvider.getUriForFile(activity , "com.raltetix.news.yuanherb.fileprovider", file);
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
					Intent intentPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					Intent intentChoose = Intent.createChooser(intentPhoto,"Image Chooser");
					intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {intentCamera});
					startActivityForResult(intentChoose, 1234);
				} else {
					// When permission is refused, both pending callbacks get null so the page's
					// file input is not left waiting.
					if (filePathCallback != null) {
						filePathCallback.onReceiveValue(null);
						filePathCallback = null;
					}
					if (legacyFileCallback != null) {
						legacyFileCallback.onReceiveValue(null);
						legacyFileCallback = null;
					}
				}
			}
		}, AppPaths.getPermissions());
	}

	/**
	 * Each path is both key and value of the map. compressImages leads through
	 * onStartCompressImages and onEndCompressImages to uploadImages, and onEndUploadedImages then
	 * sends each URL to the page.
	 */
	private void uploadSelectedImages() {
		imageUploader = new PostPublisher(context, this, new DataCallback<Boolean>() {
			@Override
			public void onFail(Boolean result) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Boolean result) {

			}
		});

		HashMap<String, String> uploadImageMap = new HashMap<>();
		for (int i = 0; i < selectedImagePaths.size(); i++) {
			uploadImageMap.put((String) selectedImagePaths.get(i), (String) selectedImagePaths.get(i));
		}
		imageUploader.compressImages(uploadImageMap);
	}

	/**
	 * Only the first selected path is used. It is compressed into a fixed file name in the video
	 * cache directory, so each upload reuses the same output file.
	 */
	private void uploadSelectedVideo() {
		String videoPath = (String) selectedVideoPaths.get(0);
		File cacheFile = new File(AppPaths.videoCacheDir);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		String videoCachePath = new File(cacheFile, "VID_thrid" + ".mp4").getAbsolutePath();
		showProgressMessage("正在初始化");
		// The presenter and its listeners are created once; later uploads only swap in the new
		// source and output paths.
		if(videoUploader == null) {
			videoUploader = new BaseVideoPresenter(context, videoPath, videoCachePath, "activites_cache_") {
				@Override
				public boolean needsCompress() {
					return true;
				}
			};
			videoUploader.setCompressListener(new BaseVideoPresenter.CompressProgressListener() {
				@Override
				public void onCompressProgress(int progress) {
					showProgressMessage(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
				}
			});
			videoUploader.setProgressListener(new BaseVideoPresenter.UploadProgressListener() {
				@Override
				public void onProgress(long progress) {
					showProgressMessage(getResources().getString(R.string.upload_ing_hint2, "视频") + progress + "%");
				}
			});
			videoUploader.setResultListener(new BaseVideoPresenter.UploadResultListener() {
				@Override
				public void onResult(boolean success, String filePath) {
					// The dialog is dismissed first, so it also closes when the upload fails.
					sendDialogDismiss(true);
					if(success) {
						if(!StringUtils.isBlank(filePath)) {
							if(webView!=null) {
								sendSubmitFile(filePath);
							}
						} else {
							videoUploader.showUploadFailed();
						}
					} else {
						videoUploader.showUploadFailed();
					}
				}
			});
		} else {
			videoUploader.videoUrl = videoPath;
			videoUploader.compressedPath = videoCachePath;
		}
		videoUploader.onDestroy();
		videoUploader.startUpload();
	}

	/**
	 * Receives the outcome of StringUtils.openSignedUrl, which loadCurrentUrl, initViewsAndEvents
	 * and refreshOnVisible call.
	 */
	DataCallback<String> dataCallback = new DataCallback<String>() {
		@Override
		public void onFail(String url) {
		}

		// currentUrl is cleared first, so the comparison loads any non-empty URL; an empty URL
		// leaves the page as it is.
		@Override
		public void onSuccess(String url) {
			currentUrl = "";
			if (!currentUrl.equals(url)) {
				currentUrl = url;
				urlChanged = true;
				webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
			}
		}

		// Marks the page as signed and clears currentUrl; when logged out it also turns off the
		// login prompt in refreshOnVisible.
		@Override
		public void onStart() {
			currentUrl = "";
			signRequired = true;
			if (!UserAccountManager.loggedIn) {
				needLoadOnVisible = false;
			}
		}
	};

	/**
	 * With this constructor the header views stay null.
	 */
	public HomeWebViewFragment() {
	}

	/**
	 * The views and clickTab are kept only when toolbar is non-null; readArguments later
	 * overwrites currentIndex from the arguments, where getInt gives 0 if the key is absent.
	 */
	public HomeWebViewFragment(Toolbar toolbar, LinearLayout headerContainer, View shadowView, LinearLayout body,View bottomShadow, int clickTab, View dividerView)	{
	    if(null !=toolbar) {
            this.headerContainer = headerContainer;
            this.bodyContainer = body;
            this.shadowView = shadowView;
            this.toolbar = toolbar;
            this.bottomShadow = bottomShadow;
            this.currentIndex = clickTab;
			this.dividerView = dividerView;
        }
	}

	/**
	 * isYouZan is parsed last, so missing or invalid JSON only leaves isYouZan false; the fields
	 * read before it keep their values.
	 */
	@Override
	protected void readArguments(Bundle arguments) {
		try {
			column = (Column) arguments.getSerializable("Column");
			currentUrl = arguments.getString("url");
			columnName = arguments.getString("theParentColumnName");
			description = arguments.getString("description");
			fragmentIndex = arguments.getInt("fragmentIndex");
			currentIndex = arguments.getInt("currentIndex");
			currentUrl = HomeJsBridge.appendAppParams(currentUrl);
			thisAttId = arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : 0;

			String youzanJson = arguments.getString("isYouZan");
			JSONObject youzan = new JSONObject(youzanJson);
			isYouZan = youzan.getInt("isYouZan") == 1;
		} catch (Exception e) {
			isYouZan = false;
		}
		// Share defaults to shown. Store and special URLs hide it, and auth URLs hide it and also
		// need cookie sync before each load.
		showShare = arguments.getBoolean("isShowShare", true);
		signRequired = StringUtils.isSignUrl(currentUrl);
		if (isYouZan || useYouzanBrowser || StringUtils.isSpecialUrl(currentUrl)) {
			showShare = false;
		} else if (StringUtils.isAuthUrl(currentUrl)) {
			showShare = false;
			needSyncCookie = true;
		}
	}

	/**
	 * Sends message 1 with the text; it is dropped when the activity is gone or finishing.
	 */
	public void showProgressMessage(String value) {
		if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
			return;
		}
		Message  msg = uiHandler.obtainMessage();
		msg.obj = value;
		msg.what = 1;
		uiHandler.sendMessage(msg);
	}

	@Override
	protected void initViewsAndEvents() {
		Logger.verbose(tag, tag + "-initViewsAndEvents-m_url:" + currentUrl);
		if (StringUtils.isHideBackUrl(currentUrl)) {
			hideBackButton = true;
			imgbtnWebviewBack.setVisibility(View.GONE);
			img_close.setVisibility(View.GONE);
		}

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// An unsigned page with a column is replaced by the portal's columnLink_detail page for
		// column.columnId, whatever URL the arguments gave.
		if (!signRequired && column!=null) {
			currentUrl = "https://h5.newsportal.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + column.columnId + "_hyrb";
		}
		currentUrl = HomeJsBridge.appendAppParams(currentUrl);
		// The status-bar spacer is sized only under the jrnsh setting and only inside
		// HomeActivity.
		if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
			statusBarView = rootView.findViewById(R.id.status_bar_view);
			if (isInHomeActivity()) {
				ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
				lp.height = ScreenUtils.getStatusBarHeight(context);
				statusBarView.setLayoutParams(lp);
			}
		}
		proNewslist.setIndicatorColor(dialogColor);
		// The store browser is used when the URL names either store host or isYouZan is set; the
		// first host name is rewritten to the second before loading.
		if (!StringUtils.isBlank(currentUrl) && currentUrl.contains("koudaitong.com") || !StringUtils.isBlank(currentUrl) && currentUrl.contains("youzan.com") || isYouZan) {
			currentUrl = currentUrl.replace("koudaitong.com", "youzan.com");
		    youzanBrowser= new CustomYouzanBrowser(context);
			youzanBrowser.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(youzanBrowser.getUrl()));
			useYouzanBrowser = true;
			setupYouzanView();
			flHomeWebview.addView(youzanBrowser);
			youzanBrowser.setWebChromeClient(new ProgressWebChromeClient());
		}else {
			// The rest of this method works on webView after this call.
			super.initViewsAndEvents();
		}
		// Taken after every rewrite above, so loadCurrentUrl can restore the final URL.
		originalUrl = currentUrl;
		if(!useYouzanBrowser) {
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			//确保有获取到焦点，焦点在上层
			webView.requestFocus();
			webView.setWebViewClient(new PageWebViewClient());
			webView.setWebChromeClient(new FileChooserWebChromeClient());

			flHomeWebview.addView(webView);
			if(column!=null) {
				isCurrentPageVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
			}
			// The store_app bridge and jsCallback are set up together, so the bridge methods have
			// a target.
			if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
				webView.addJavascriptInterface(new StoreJsBridge(), "store_app");
				initJsCallback();
			}
			((BaseActivity) activity).initOSS();
			uiHandler = new UiMessageHandler(activity);
			new HomeJsBridge(activity, this, webView, null).addJsInterfaces(new HomeJsBridge.VoteShareCallback() {
				@Override
				public void onShareInfo(String param) {
					// A share parameter that fails to parse clears voteShareParam, so sharing
					// falls back to the column data.
					try {
						voteShareParam = VoteShareParamBean.objectFromData(param);
					} catch (Exception e) {
						voteShareParam = null;
						e.printStackTrace();
					}
				}
			});
			// A visible unsigned page loads only when its parent shows it. A signed page goes
			// through openSignedUrl only when it is the current pager tab. A hidden page shows the
			// restriction panel with signing turned off.
			if (isCurrentPageVisible) {
				if (!signRequired && !StringUtils.isSignUrl(currentUrl)) {
					if (isCurrentFragment(getParentFragment())) {
						loadCurrentUrl();
					}
				} else {
					signRequired = true;
					if (isCurrentPagerTab()) {
						StringUtils.openSignedUrl(currentUrl, activity, false, dataCallback);
					}
				}
			} else {
				signRequired = false;
				showColumnRestrict(true);
			}
			if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && !UserAccountManager.loggedIn) {
				logoutWebView();
			}
		}
		// Top padding is 46 dp plus the status bar height; for example, if dpToPx gives 138 and
		// staBarHeight is 72, the padding is 210 px.
		if(readApp.configBean.FenceSetting.isScroll) {
			flHomeWebview.setPadding(0, DensityUtils.dpToPx(context, 46)+readApp.staBarHeight, 0, 0);
		}
		// The content overlay shows only for unsigned URLs without "rcb"; showErrorView applies
		// the same rule.
		if (!currentUrl.contains("rcb") && !signRequired) {
			layout_content.setVisibility(View.VISIBLE);
		} else {
			layout_content.setVisibility(View.GONE);
		}
		if (showShare) {
			img_share.setVisibility(View.VISIBLE);
			// The share button's layout gets a 20 dp bottom margin when HomeActivity has hump tab
			// indexes.
			if(activity != null && activity instanceof  HomeActivity && ((HomeActivity)activity).bottomHumpIndexs.size()>0){
				LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) layout_content.getLayoutParams();
				layoutParams.bottomMargin= DensityUtils.dpToPx(context, 20);
				layout_content.setLayoutParams(layoutParams);
			}
		} else {
			img_share.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		// The jrnsh layout is the one that contains status_bar_view, which initViewsAndEvents
		// looks up under the same flag.
		if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
			return R.layout.home_webview_fragment_jrnsh;
		}
		return R.layout.home_webview_fragment;
	}

	@Override
	protected void onFragmentVisible() {

	}

	@Override
	protected void onFragmentInvisible() {

	}

	/**
	 * Called from onResume and when the fragment is unhidden; it decides whether to reload, show
	 * the restriction panel, or prompt for login.
	 */
	@Override
	protected void refreshOnVisible() {
		if (!signRequired) {
			// accessType 0 means no access check; any other value is checked again here because
			// the login state may have changed while the fragment was hidden.
			if (column!=null && column.accessType != 0) {
				isCurrentPageVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
				if (isCurrentPageVisible) {
					if (UserAccountManager.loggedIn) {
						showColumnRestrict(false);
						if (!pageFinishedOnce && !StringUtils.isAuthUrl(currentUrl) && isCurrentFragment(getParentFragment())) {
							loadCurrentUrl();
						}
					} else {
						showColumnRestrict(true);
					}
				} else {
					showColumnRestrict(true);
				}
			}  else if (!StringUtils.isAuthUrl(currentUrl) && isCurrentFragment(getParentFragment())) {
				loadCurrentUrl();
			}
		}  else if (UserAccountManager.loggedIn) {
			loadCurrentUrl();
		} else if (needLoadOnVisible && getParentFragment() != null && isCurrentPagerTab()) {
			if (ClickUtils.isFastClick()) {
				return;
			}
			if(getParentFragment() != null) {
				if((getParentFragment() instanceof NewsViewPagerFragment && ((NewsViewPagerFragment)getParentFragment()).getCurrentPosition() != fragmentIndex)) {
					return;
				}
				if(activity instanceof  HomeActivity) {
					if (((HomeActivity)activity).currentIndex!=currentIndex)
						return;
				} else if(activity instanceof  HomeActivityNew && ((HomeActivityNew)activity).currentIndex!=currentIndex)
					return;
			}
			if(getParentFragment() == null) {
				if(activity instanceof  HomeActivity) {
					if (((HomeActivity)activity).currentIndex!=currentIndex)
						return;
				} else if(activity instanceof  HomeActivityNew && ((HomeActivityNew)activity).currentIndex!=currentIndex)
					return;
			}
			needLoadOnVisible = false;
			new OneKeyLoginHelper2(activity, context, null);
		} else if (!UserAccountManager.loggedIn) {
			currentUrl = "";
			if (needSyncCookie) {
				WebViewUtils.syncWebCookies("", webView, null);
			}
			webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
		}
	}

	/**
	 * For a signed page it restores originalUrl when a logged-in user's currentUrl was cleared. It
	 * re-signs only when currentUrl differs from the shown URL and this is the current tab, using
	 * the shown URL after a signed load and currentUrl before one, or originalUrl when logged out.
	 */
	private void loadCurrentUrl() {
		if (!useYouzanBrowser) {
			if (signRequired) {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				String webUrl = webView.getUrl();
				boolean sameUrl = currentUrl.equals(webUrl);
				if (UserAccountManager.loggedIn && StringUtils.isEmpty(currentUrl)) {
					currentUrl = originalUrl;
				}
				if (!sameUrl && isCurrentPagerTab()) {
					if (UserAccountManager.loggedIn) {
						webUrl = urlChanged ? webUrl : currentUrl;
					} else {
						webUrl = originalUrl;
					}
					StringUtils.openSignedUrl(webUrl, activity, false, dataCallback);
				}
			} else {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				if (needSyncCookie) {
					WebViewUtils.syncWebCookies(currentUrl, webView, null);
				}
				webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
			}
		} else {
			youzanBrowser.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(youzanBrowser.getUrl()));
		}
	}

	/**
	 * Ignores events outside HomeActivity and those whose width equals their height. When height
	 * matches storePageIndex the unsigned page reloads; otherwise the WebView is parked on
	 * about:blank.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void listenerColumSwitch(CommonHolder.SizeHolder holder) {
		if (!isInHomeActivity()) {
			return;
		}
		if (holder.width == holder.height) {
			return;
		}
		if (activity != null && activity instanceof HomeActivity) {
			if (!useYouzanBrowser && holder.height == ((HomeActivity) activity).storePageIndex && !signRequired) {
				webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
			} else if (!useYouzanBrowser) {
				webView.loadUrl("about:blank");
			}
		}
	}

	/**
	 * Forwards a picker result to onActivityResult as 909 when acceptType mentions video and as
	 * 188 otherwise; nothing happens while no file request is pending.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	  public void listenerHomeSelectFinish(CommonHolder.IntentHolder intentHolder) {
		  if (intentHolder == null || intentHolder.intent == null) {
			  return;
		  }
		  if (!StringUtils.isEmpty(acceptType)) {
			  onActivityResult(acceptType.contains("video") ? 909 : 188, Activity.RESULT_OK, intentHolder.intent);
		  }
	  }

	/**
	 * The sticky event is removed first so it is not delivered again when this fragment registers
	 * next; auth pages then reload without the session.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void loginout(CommonHolder.MessageHolder messageHolder) {
		EventBus.getDefault().removeStickyEvent(messageHolder);
		logoutWebView();
		if (StringUtils.isAuthUrl(currentUrl)) {
			loadCurrentUrl();
		}
	}

	/**
	 * After a login change, auth pages are reloaded so the page gets the new cookies.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void refreshLoginInfo(CommonHolder.EnabledFlagHolder loginInfoHolder) {
		EventBus.getDefault().removeStickyEvent(loginInfoHolder);
		if (StringUtils.isAuthUrl(currentUrl)) {
			loadCurrentUrl();
		}
	}

	/**
	 * Chrome client for the WebView path; it owns file requests and the spinner and back button
	 * state.
	 */
	private class FileChooserWebChromeClient extends BaseWebChromeClient {
		public FileChooserWebChromeClient() {
			super(HomeWebViewFragment.this);
		}

		/**
		 * The dialog cannot be cancelled, so the page's request is always either granted all its
		 * resources or denied.
		 */
		@Override
		public void onPermissionRequest(final PermissionRequest request) {
			Logger.info(tag, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
			super.onPermissionRequest(request);
			if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
				return;
			}
			// 经用户确认后授予页面请求的权限
			Uri origin = request.getOrigin();
			new AlertDialog.Builder(activity)
					.setMessage((origin != null ? origin.toString() : "") + " 请求使用摄像头、麦克风等设备，是否允许？")
					.setCancelable(false)
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request.grant(request.getResources());
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request.deny();
						}
					})
					.show();
		}

		/**
		 * Both legacy overloads store the single-Uri callback and open the same chooser as
		 * onShowFileChooser.
		 */
		@Override
		public void openFileChooser(ValueCallback  uploadMsg, String acceptType) {
			super.openFileChooser(uploadMsg, acceptType);
			legacyFileCallback = uploadMsg;
			openFileChooserDialog();
		}

		@Override
		public void openFileChooser(ValueCallback  uploadMsg, String acceptType, String capture) {
			super.openFileChooser(uploadMsg, acceptType, capture);
			legacyFileCallback = uploadMsg;
			openFileChooserDialog();

		}
		/**
		 * Stores the callback in both fields and returns true, which tells the WebView that this
		 * fragment will answer it.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback  filePathCallback, FileChooserParams fileChooserParams) {
			fileChooserCallback = filePathCallback;
			HomeWebViewFragment.this.filePathCallback = filePathCallback;
			openFileChooserDialog();
			return true;

		}

		/**
		 * At 100 percent the spinner hides and back and close show only when there is history and
		 * the URL does not hide them.
		 */
		@Override
		public void onProgressChanged(WebView webView, int progress) {
			if (isDetached() || isRemoving() || !isAdded() || context == null) {
				return;
			}
			if (progress == 100) {
				proNewslist.setVisibility(View.GONE);
				if (hideBackButton || webView == null || !webView.canGoBack()) {
					imgbtnWebviewBack.setVisibility(View.GONE);
					img_close.setVisibility(View.GONE);
				} else {
					imgbtnWebviewBack.setVisibility(View.VISIBLE);
					img_close.setVisibility(View.VISIBLE);
				}
			} else {
				proNewslist.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Chrome client for the store browser; unlike the WebView client it also sets pageFinishedOnce
	 * and isDisplayed.
	 */
	private class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int progress) {
			if (!isFragmentActive()) {
				return;
			}
			if (progress == 100) {
				pageFinishedOnce = true;
				isDisplayed = true;
				proNewslist.setVisibility(View.GONE);
				if (!hideBackButton && webView!=null && webView.canGoBack()) {
					imgbtnWebviewBack.setVisibility(View.VISIBLE);
					img_close.setVisibility(View.VISIBLE);
				} else {
					imgbtnWebviewBack.setVisibility(View.GONE);
					img_close.setVisibility(View.GONE);
				}
			} else {
				proNewslist.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * The page title becomes columnName, and so the share title, only when the share setting
		 * allows it and the title is neither empty nor a URL.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (readApp.configBean.ShareSetting.webview_title_type &&
					!StringUtils.isEmpty(title) && !StringUtils.isWebUrl(title)) {
				columnName = title;
			}
		}
	}


	/**
	 * The close button reloads the start page rather than closing it.
	 */
	@OnClick({R.id.img_share, R.id.imgbtn_webview_back,
			R.id.img_close, R.id.layout_error})
	public void onClick(View v) {
		String share_msg = "";
		String targetID = "0";
		String targetImg = "";
		String webUrl = "";
		String title = "";

		switch (v.getId()) {
			case R.id.img_close:
				if (!useYouzanBrowser) {
					if (activity != null && activity instanceof BaseActivity) {
						loadCurrentUrl();
					}
				} else {
					youzanBrowser.loadUrl(currentUrl);
				}
				break;
			case R.id.img_share:
				share_msg = description;
				ConfigBean.ShareSettingBean shareSetting = readApp.configBean.ShareSetting;
				String linkShareContent = shareSetting.link_share_content;
				// With priority 0, link_share_content replaces the description only when the
				// description is blank; with any other value it replaces it whenever it is not
				// blank. For example, priority 0 and description "abc" keeps "abc".
				if (shareSetting.share_abs_content_priority == 0 ? StringUtils.isBlank(share_msg) : !StringUtils.isBlank(linkShareContent)) {
					share_msg = linkShareContent;
				}
				// Starts from the column title and currentUrl; each non-empty field of the vote
				// share parameter then overrides its counterpart.
				title = columnName;
				webUrl = currentUrl;
				//分享优先级
				if (null != voteShareParam) {
					//title
					if (!StringUtils.isEmpty(voteShareParam.getTitle())) {
						title = voteShareParam.getTitle();
					}
					//pic
					if (!StringUtils.isEmpty(voteShareParam.getPicUrl())) {
						targetImg = voteShareParam.getPicUrl();
					}
					//url
					if (!StringUtils.isEmpty(voteShareParam.getShareUrl())) {
						webUrl = voteShareParam.getShareUrl();
					}
					//describe
					if (!StringUtils.isEmpty(voteShareParam.getDes())) {
						share_msg = voteShareParam.getDes();
					}
				}

				ShareHelper.getInstance(context).setShareInfo("", "", "0", "3");

				if (StringUtils.isBlank(title) || StringUtils.isBlank(webUrl)) {
					return;
				}
				NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, title, column != null ? column.columnId:-1, columnName,
					share_msg, targetID, "-1", targetImg,
					webUrl, thisAttId + "", thisAttId + "",
					null, null);
				shareAlertDialog.showShareDialog(activity,false,12);
				shareAlertDialog.setTargetType("4");
				shareAlertDialog.removePosterItem();
				shareAlertDialog.removeReportItem();
				shareAlertDialog.showDialog();
				break;
			case R.id.imgbtn_webview_back:
				if (!useYouzanBrowser) {
					if (webView.canGoBack()) {
						webView.goBack();
					}
				} else {
					if (youzanBrowser.canGoBack()) {
						youzanBrowser.goBack();
					}
				}
				break;
			// Retry resets both load flags and reloads. These runnables are queued after the ones
			// showErrorView(false) posts, so the container ends INVISIBLE until the next page
			// finish shows it.
			case R.id.layout_error:
					if (ClickUtils.isFastClick()) {
						return;
					}
					showErrorView(false);
					loadFailed = false;
					pageLoaded = false;
					errorRetry = true;
					loadCurrentUrl();
					layoutError.postDelayed(new Runnable() {
						@Override
						public void run() {
							layoutError.setVisibility(View.GONE);
						}
					}, 0);
					flHomeWebview.postDelayed(new Runnable() {
						@Override
						public void run() {
							flHomeWebview.setVisibility(View.INVISIBLE);
						}
					}, 0);
				break;
			default:
				break;
		}
	}

	/**
	 * Changes are posted to each view rather than set directly, so they apply after the current
	 * work in the order they were posted; a detached or removing fragment is left alone.
	 */
	public void showErrorView(boolean isShowError) {
	    Logger.debug(tag, tag + "-showError-isShowError-" + isShowError);
		if (isDetached() || !isAdded() || isRemoving()) {
			return;
		}
		if (isShowError) {
			 layoutError.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     layoutError.setVisibility(View.VISIBLE);
                 }
             }, 0);
			flHomeWebview.postDelayed(new Runnable() {
				@Override
				public void run() {
					flHomeWebview.setVisibility(View.GONE);
				}
			}, 0);
			layout_content.postDelayed(new Runnable() {
				@Override
				public void run() {
					layout_content.setVisibility(View.GONE);
				}
			}, 0);
		} else {
			layoutError.postDelayed(new Runnable() {
				@Override
				public void run() {
					layoutError.setVisibility(View.GONE);
				}
			}, 0);
			flHomeWebview.postDelayed(new Runnable() {
				@Override
				public void run() {
					flHomeWebview.setVisibility(View.VISIBLE);
				}
			}, 0);
			if (!currentUrl.contains("rcb") && !signRequired) {
				layout_content.postDelayed(new Runnable() {
					@Override
					public void run() {
						layout_content.setVisibility(View.VISIBLE);
					}
				}, 0);
			}
		}
	}

	/**
	 * WebView client for the main page; it tracks load success and intercepts app link schemes.
	 */
	private class PageWebViewClient extends  AppWebViewClient {
		private boolean firstFinish = true;

		private PageWebViewClient() {
			super(ReaderApplication.getInstace().getApplicationContext(), HomeWebViewFragment.this.activity);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Pushes the logged-out state into the first finished page only, once for each client
			// instance.
			if (firstFinish) {
				firstFinish = false;
				if (!UserAccountManager.loggedIn) {
					logoutWebView();
				}
			}

			// Once set, pageLoaded stays true, and loadFailed is reset only by a retry, so after a
			// connection error later finishes keep showing the error panel.
			if (!pageLoaded && !loadFailed) {
				pageLoaded = true;
			}
			if (clearHistoryOnPageFinish) {
				webView.clearHistory();
			}
			if (pageLoaded) {
				showErrorView(false);
				errorRetry = false;
			} else {
				showErrorView(true);
	        }
			int statusBarHeight = DensityUtils.pxToDp(context, readApp.staBarHeight);
			ConfigBean config = readApp.configBean;
            // Pads the page body below the overlaid header: status bar height in dp plus 86 when a
            // toolbar is shown on tab 0 with the header setting "1", otherwise plus 46; a 24 dp
            // status bar gives 110px or 70px.
            if (config.FenceSetting.isScroll) {
                if (toolbar != null && currentIndex == 0
                        && config.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" +(statusBarHeight + 86) + "px\"; void 0");
                } else {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (statusBarHeight + 46) + "px\"; void 0");
                }
            }
		}

		/**
		 * Any error shows the error panel, but only timeout, host lookup and connect failures set
		 * loadFailed and so keep it across later finishes.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showErrorView(true);
			if ( errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT || errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP || errorCode == android.webkit.WebViewClient.ERROR_CONNECT) {
				loadFailed = true;
	        }
			Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
		}

		/**
		 * Checks run in order: blank, downloadable file types, topic posting, login checks,
		 * environment check, tipping, web URLs, then http links; anything unmatched is consumed by
		 * returning true.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			String oldMurl = webView.getUrl();
			Logger.debug(tag, tag + "-shouldOverrideUrlLoading-url-" + url);

			if (StringUtils.isBlank(url)) {
				return true;
			}

			// A file type from the allowed list opens in an external viewer; a missing viewer is
			// only logged.
			if (!StringUtils.isBlank(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Logger.info(tag, "no activity for " + url);
				}
			} else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
				// Logged-out users get the login screen; logged-in users open TopicPublishActivity
				// with the first topicID value.
				if (!UserAccountManager.loggedIn) {
					new OneKeyLoginHelper2(activity, context, null);
				} else {
					if (url.contains("topicID")) {
					Map<String, List<String>> querys = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url);
					List<String> urlParamsForId = querys.get("topicID");
					Intent intent = new Intent();
					intent.setClass(context, TopicPublishActivity.class);
					intent.putExtra("topicid", urlParamsForId.get(0).toString());
					startActivity(intent);
					}
				}
			} else if (url.toLowerCase().startsWith("checkuserlogin")) {
					// Marks a pending check so onResume can finish it after a login screen closes.
					pendingLoginCheck = true;
					Account account = loadAccount();
					if (account == null) {
						Bundle args = new Bundle();
						args.putBoolean("isdetail",true);
						new OneKeyLoginHelper2(activity, context, args);
					} else {
						onLoginSucceeded();
					}
				} else if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
					handleCheckUserLogin(url);
					return true;
				} else if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
					handleEnvCheck(url);
					return true;
					//赞赏
				} else if (url.contains("goappreciate://")) {
					if (ClickUtils.isFastClick()) {
						return true;
					}
					new PayHelper(activity, activity.findViewById(R.id.linkandadvdetail_ll), HomeWebViewFragment.this).onPayResult(url);
					return true;
				}else if (StringUtils.isWebUrl(url)) {
					if (url.contains("xky_newpage=0")) {
						webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
						return true;
					} else if(!StringUtils.isBlank(url)) {
						WebView.HitTestResult hit = view.getHitTestResult();
						Logger.debug(tag, tag + "-BaseFragment-hit-" + hit);
						if (hit != null) {
							int type = hit.getType();
							Logger.debug(tag, tag + "-BaseFragment-hitType-" + type);
							//跳转外链类型
							if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
								view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
								return true;
							} else {
								return false;
							}
						} else {
							view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
						}
					}
				} else if (!StringUtils.isBlank(url) && (url.startsWith("http") || url.startsWith("https"))){
					if (url.contains("xky_newpage=0")) {
						webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
						return true;
					} else {
						WebView.HitTestResult hit = view.getHitTestResult();
						Logger.debug(tag, tag + "-BaseFragment-hit-" + hit);
						if (hit != null) {
							int type = hit.getType();
							Logger.debug(tag, tag + "-BaseFragment-hitType-" + type);
							if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
								//链接或图片链接
								if (!StringUtils.isBlank(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
									Bundle bundle = new Bundle();
									bundle.putString("url", url);
									bundle.putString("columnName", columnName);
									NavigationHelper.openWebPage(context, bundle);

								}
								return true;
								//跳转外链类型
							} else if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
								if (!url.equals(oldMurl)) {
									view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
									return true;
								} else {
									return super.shouldOverrideUrlLoading(view, url);
								}
							} else {
								return false;
							}
						} else {
						view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
					    }
					}
				}
			return true;
		}
	}

	/**
	 * For not_login pages, environment info goes to the page only when the user is logged in with
	 * account info; otherwise the login screen opens and onResume signs later. Errors are only
	 * printed.
	 */
	private void handleEnvCheck(String url) {
		try {
			if (notLoginFlag) {
				if (UserAccountManager.loggedIn && UserAccountManager.accountInfo != null) {
					WebViewUtils.sendEnvInfo(true, url, webView, null);
				} else {
					pendingLoginOpen = true;
					Bundle args = new Bundle();
					args.putBoolean("isdetail",true);
					new OneKeyLoginHelper2(activity, context, args);
				}
			} else {
				WebViewUtils.sendEnvInfo(false, url, webView, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For example "...?not_login=1&callbackurl=page%3Fa%3D1%26b%3D2": the text after the last
	 * callbackurl= is decoded to "page?a=1&b=2", which becomes urlQuery, and the part after the
	 * last "?" gives queryParams ["a=1","b=2"].
	 */
	private void handleCheckUserLogin(String url) {
		try {
			clearHistoryOnPageFinish = true;
			notLoginFlag = url.contains("not_login=1");
			String[] callbackUrls = url.split("callbackurl=");
			String callbackUrl = (callbackUrls != null  && callbackUrls.length > 0) ? callbackUrls[callbackUrls.length-1] : "";
			callbackUrl = !StringUtils.isEmpty(callbackUrl) ? URLDecoder.decode(callbackUrl, "UTF-8") : "";
			urlQuery = callbackUrl;
			String[] queryKeyValues = callbackUrl.split("\\?");
			String queryKeyAndValues = queryKeyValues != null  && queryKeyValues.length > 0 ? queryKeyValues[queryKeyValues.length-1] : "";
			List<String> inputParams = Arrays.asList(queryKeyAndValues.split("&"));
			queryParams = new ArrayList<String>(inputParams);
			// Signing happens only for app pages; not_login pages wait for login first.
			if (queryParams.size() > 0 && WebViewUtils.isAppPage(callbackUrl)) {
				if (notLoginFlag) {
					if (UserAccountManager.loggedIn) {
						buildSignedUrl();
					} else {
						pendingLoginOpen = true;
						Bundle args = new Bundle();
						args.putBoolean("isdetail",true);
						new OneKeyLoginHelper2(activity, context, args);
					}
				} else {
					buildSignedUrl();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the activity weakly so a pending message does not keep it alive. Message 1 shows or
	 * updates one reused progress dialog, and message 2 dismisses it when its value is true.
	 */
	private class UiMessageHandler extends Handler{
		WeakReference activityRef = null;
		UiMessageHandler(Activity a) {
			activityRef = new WeakReference(a);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Activity a = (Activity) activityRef.get();
			if (a != null && context !=null) {
				switch (msg.what) {
					case 1:
						String content = (String) msg.obj;
						if (progressDialog == null) {
							progressDialog = new MaterialDialog.MaterialDialogBuilder(context)
									.content(content)
									.cancelable(false)
									.widgetColor(dialogColor)
									.progress(true, 0)
									.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
									.show();
							progressDialog.setCancelable(false);
						} else {
							progressDialog.setContent(content);
							if(!progressDialog.isShowing() && !a.isDestroyed()) {
								progressDialog.showIn((Activity) activityRef.get());
							}
						}
						break;
					case 2:
						boolean success = (boolean) msg.obj;
						if (progressDialog != null && success) {
							progressDialog.dismiss();
						}
						break;
				}
			}
		}
	}

	/**
	 * Sends message 2; as with showProgressMessage, uiHandler must already exist.
	 */
	public void sendDialogDismiss(boolean value) {
		Message  msg = uiHandler.obtainMessage();
		msg.what = 2;
		msg.obj = value;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onStartCompressImages() {
		showProgressMessage(getResources().getString(R.string.upload_compress_start_hint, "图片"));
	}

	/**
	 * Progress callbacks may arrive off the UI thread, so the text update is posted to it.
	 */
	@Override
	public void onCompressImagesProgress(final int progress) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressMessage(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
			}
		});
	}

	/**
	 * The compressed map goes to upload with the fixed type strings "activity" and "pic".
	 */
	@Override
	public void onEndCompressImages(LinkedHashMap compressImages) {
		imageUploader.uploadImages("activity", "pic", compressImages);
	}

	@Override
	public void onStartUploadedImages() {
		showProgressMessage(getResources().getString(R.string.upload_start_hint, "图片"));
	}

	/**
	 * Reaching 100 percent dismisses the dialog before onEndUploadedImages runs.
	 */
	@Override
	public void onUploadImagesProgress(final int progress) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressMessage(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
				if (progress == 100) {
					sendDialogDismiss(true);
				}
			}
		});
	}

	/**
	 * Each map value is an uploaded file path, and each is sent to the page in its own
	 * setSubmitFile call.
	 */
	@Override
	public void onEndUploadedImages(HashMap uploadedImages) {
		sendDialogDismiss(true);
		ArrayList uploadedImagePaths = new ArrayList();
		Iterator iterator = uploadedImages.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String valString = (String) entry.getValue();
			uploadedImagePaths.add(valString);
			if(webView!=null) {
				sendSubmitFile(valString);
			}
		}
		Logger.info(tag, "oss图片地址：" + uploadedImagePaths.toString());
	}

	/**
	 * Unhiding counts as becoming visible, so the same refresh as onResume runs.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshOnVisible();
		}
	}

	/**
	 * A pending login check goes first; otherwise a pending not_login page is signed. The WebView
	 * is resumed before refreshOnVisible may load into it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (pendingLoginCheck) {
			onLoginSucceeded();
			pendingLoginCheck = false;
		} else if (pendingLoginOpen) {
			pendingLoginOpen = false;
			buildSignedUrl();
		}
		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}
		refreshOnVisible();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * EventBus is unregistered after super.onDestroy, so subscriptions stay registered until the
	 * end of teardown.
	 */
	@Override
	public void onDestroy() {
		releaseWebView(null, webView);
		if (youzanBrowser != null) {
			youzanBrowser.destroy();
			youzanBrowser = null;
		}
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The newer callback wins; the legacy one gets the picked Uri, or the camera Uri when
			// there is no data, and null unless the result is RESULT_OK.
			case 1234: {
				if (filePathCallback!=null) {
					handleFileChooserResult(resultCode, data);
				} else if (legacyFileCallback != null) {
					Uri picked = data != null ? data.getData() : cameraImageUri;
					legacyFileCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? picked : null);
					legacyFileCallback = null;
				}
				break;
			}
			// Image paths use the sandbox copy when DeviceUtils prefers compressed files,
			// otherwise the original path.
			case 188: {
				if (data != null) {
					selectedMediaList = PictureSelector.obtainSelectorList(data);
					selectedImagePaths.clear();
					for (LocalMedia selectedImage : (ArrayList<LocalMedia>) selectedMediaList) {
						String imagePath = DeviceUtils.isPreferCompressed() ? selectedImage.getSandboxPath() : selectedImage.getPath();
						selectedImagePaths.add(imagePath);
					}
					uploadSelectedImages();
				}
			};break;
			case 909: {
				if (data != null) {
					selectedVideoMediaList = PictureSelector.obtainSelectorList(data);
					if (selectedVideoMediaList != null && selectedVideoMediaList.size() > 0) {
						selectedVideoPaths.clear();
						LocalMedia selectedImage = (LocalMedia) selectedVideoMediaList.get(0);
						//处理路径
						String videoPath = DeviceUtils.isPreferCompressed() ? selectedImage.getSandboxPath() : selectedImage.getPath();
						selectedVideoPaths.add(videoPath);
						long videoSize =  selectedImage.getSize();
						// The limit is 100 MiB, or 104857600 bytes; a 120 MB video is refused with
						// a toast.
						int limit = 100 * 1024 * 1024;
						if (videoSize > limit) {
							ToastUtils.show("视频不能大于" + 100 + "MB,请重新选择");
							return;
						}
						uploadSelectedVideo();
					} else {
						ToastUtils.show("视频选择失败,请重试");
					}
				}
			};break;
			case 16: {
				Logger.debug(tag, tag + "-youzan-onActivityResult-1-");
				if (resultCode == Activity.RESULT_OK) {
					Logger.debug(tag,  tag + "-youzan-onActivityResult-2-");
					refreshAccount();
				} else {
					Logger.debug(tag,  tag + "-youzan-onActivityResult-3-");
					handleWebBackPressed();
				}
			}; break;
			// Any other request code goes to the store browser for its own file inputs.
			default: {
				Logger.debug(tag,  tag + "-youzan-onActivityResult-4-");
				if (youzanBrowser != null) {
					youzanBrowser.isReceiveFileForWebView(requestCode, data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isJrnshEnabled() {
		boolean result = false;
		if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
			result = true;
		}
		return result;
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
	}

	/**
	 * Its first argument is the result code from onActivityResult. On success the camera file is
	 * scanned, and the page gets the picked Uri, null for data without a Uri, or the camera Uri
	 * when there is no data.
	 */
	private void handleFileChooserResult(int requestCode, Intent intent) {
		if (Activity.RESULT_OK == requestCode) {
			Intent  intentScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intentScan.setData(cameraImageUri);
			activity.sendBroadcast(intentScan);
			if (intent != null) {
				Uri result = intent.getData();
				if (result != null) {
					Uri[] results = new Uri[]{result};
					filePathCallback.onReceiveValue(results);
				} else {
					filePathCallback.onReceiveValue(null);
				}
			} else {
				filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
			}
		} else {
			filePathCallback.onReceiveValue(null);
		}
		filePathCallback = null;
	}

	/**
	 * True unless the parent is a NewsViewPagerFragment showing another position.
	 */
	private boolean isCurrentPagerTab() {
		Fragment parent = getParentFragment();
		return  parent == null || !(parent instanceof NewsViewPagerFragment) || ((NewsViewPagerFragment) parent).getCurrentPosition() == fragmentIndex;
	}
	/**
	 * Adds siteID, uid and deviceID, sorts by first character only, and joins with "&". For
	 * example ["b=2","a=1"] becomes "a=1&b=2&deviceID=…&siteID=…&uid=…"; the sort is stable, so
	 * entries with the same first letter keep their order.
	 */
	private String buildSignedUrl() {
		HashMap<String, String> params = ApiUrls.buildCommonParams();
		String uid = params.get("uid");
		queryParams.add("siteID=" + WebViewUtils.getSiteId());
		queryParams.add("uid=" + uid);
		queryParams.add("deviceID=" + params.get("deviceID"));
		Collections.sort(queryParams, new Comparator<String>() {
			public int compareStrings(String left, String right) {
				return Character.compare(left.charAt(0), right.charAt(0));
			}

			@Override
			public int compare(String left, String right) {
				return compareStrings(left, right);
			}
		});

		String url = "";
		for (int i = 0; i < queryParams.size(); i++) {
			url += i == 0 ? queryParams.get(i) : "&" + queryParams.get(i);
		}
		// The signature covers the joined query followed by the sign secret, and loadSignedUrl
		// appends it as pageSign.
		String pageSign = WebViewUtils.signString(url + WebViewUtils.getSignSecret());
		loadSignedUrl(pageSign);

		return pageSign;
	}

	/**
	 * Registered as store_app. Page calls arrive on a non-UI thread, so each method posts to
	 * webView, and all are ignored in store browser mode or while jsCallback is null.
	 */
	public class StoreJsBridge
	{

		@JavascriptInterface
		public void checkIsLogin() {
			if (useYouzanBrowser) {
				return;
			}
			if (jsCallback != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						jsCallback.onPageStart(webView);
					}
				});
			}
		}

		@JavascriptInterface
		public void setBottomColumnsVisiable(final boolean isShow) {
			if (useYouzanBrowser) {
				return;
			}
			if (jsCallback != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						jsCallback.onPageLoading(webView, isShow);
					}
				});
			}
		}

		@JavascriptInterface
		public void setTitleVisiable(final boolean isShow, final String url) {
			if (useYouzanBrowser) {
				return;
			}
			if (jsCallback != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						jsCallback.onReceivedError(webView, isShow, url);
					}
				});
			}
		}

		@JavascriptInterface
		public void showShareDialog(final String title, final String url, final String description, final String icon) {
			if (useYouzanBrowser) {
				return;
			}
			if (jsCallback != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						jsCallback.onShare(title, url, description, icon);
					}
				});
			}
		}

		@JavascriptInterface
		public void webviewGoBack() {
			if (useYouzanBrowser) {
				return;
			}
			if (jsCallback != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						jsCallback.onPageEnd(webView);
					}
				});
			}
		}
	}
}
