/*
 * Builds article share links and sends shares through ShareSDK platforms; one object acts both as
 * the platform listener and as the message handler for those results. One instance is made through
 * getInstance. The share and shareImage methods fill a Platform.ShareParams, register this object
 * as listener and start the share. The listener callbacks turn each result into a Message posted
 * through UIHandler back to handleMessage on this same object, which shows a toast, reports points
 * and tracking, and tells an attached WebView the result. Fields such as newsId, shareLink,
 * shareChannel and shareCode are state shared between the setters, the share calls and those
 * callbacks. Static helpers confirm leaving the app for another app or a WeChat mini program, and
 * open web share dialogs.
 */
package share;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonUtils;
import share.ServerConfig;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.util.ShareAppUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import app.account2.UserAccountManager;
import cache.CacheManager;
import org.greenrobot.eventbus.EventBus;
import logging.Logger;
import toast.ToastUtils;
import app.bean.GalleryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareHelper implements PlatformActionListener, Handler.Callback {
	public Column column;
	public String sourceName;
	public String shareTitle;
	/**
	 * Set by the instance share method, sent with tracking and the WebView notification, and set
	 * back to null by handleMessage after every toast message.
	 */
	private String shareLink;
	private String shareSummary;
	private WebView webView;
	/**
	 * Written by updateShareChannel and passed to the page's xkyShareNotify call in handleMessage;
	 * Facebook shares leave the previous value in place.
	 */
	private String shareCode;
	public String newsId;
	public String newsType;
	public String sourceId;
	/**
	 * The value "11" makes handleMessage skip the event report after a successful share.
	 */
	public String shareSceneType;
	/**
	 * Holds a numeric string code; setShareChannel writes it from a display label and
	 * updateShareChannel writes it from the platform name.
	 */
	public String shareChannel;
	// 是否是自定义分享内容
	private boolean isCustomShare = false;
	/**
	 * Written together with shareSceneCode by updateShareChannel and copied into the tracking item
	 * as photo and date.
	 */
	private String shareSourceTag = "other";
	private int shareSceneCode = 1;
	private String customShareText = "";
	public int shareStatus = 0;

	/**
	 * Comes from the first getInstance call and is kept for the life of the singleton;
	 * handleMessage does nothing while it is null.
	 */
	private Context context;

	/**
	 * volatile so the double-checked locking in getInstance never hands out a partly built object.
	 */
	private static volatile ShareHelper instance = null;

	/**
	 * Private so that only getInstance creates the object, which means the SDK setup runs once per
	 * process.
	 */
	private ShareHelper(Context context) {
		this.context = context;
		initShareSdk();
	}

	/**
	 * Asks before leaving for another app. On confirm, install status is checked asynchronously;
	 * if installed the app's launch intent is started. Otherwise a toast is shown, and if privacy
	 * consent is missing and the context is a BaseActivity, the privacy dialog opens; agreeing
	 * initializes the SDKs and clicks confirm again to retry.
	 */
	public static void showOpenAppDialog(final Context context, final String packageName, final String appName) {
		final MaterialDialog dialog = new MaterialDialog.MaterialDialogBuilder(context)
				.customView(R.layout.goto_mini_appview, false).cancelable(false)
				.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
				.build();
		final View customView = dialog.getCustomView();
		// With no custom view the dialog is never shown and the method does nothing.
		if (customView != null) {
			TextView title = (TextView) customView.findViewById(R.id.mini_app_view_title);
			title.setText("温馨提示");
			TextPaint paint = title.getPaint();
			paint.setFakeBoldText(true);
			TextView msg = (TextView) customView.findViewById(R.id.mini_app_view_message);
			msg.setText("即将离开云溪" + "\n" + "打开" + appName);

			TextView positiveButton = (TextView) customView.findViewById(R.id.mini_app_view_positive_button);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareAppUtils.checkPlatformInstalled(context, packageName, new ShareSDKCallback() {

						public void onCallback(Object result) {
							// The callback delivers its result as an Object, so it is unboxed to a
							// Boolean here.
							final boolean installed = (Boolean) result;
							handleInstallResult(installed);
						}

						public void handleInstallResult(boolean installed) {
							if (installed) {
								Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
								context.startActivity(intent);
							} else {
								ToastUtils.show("未安装" + appName + "，" + "或未同意隐私政策");
								if (!ReaderApplication.getInstace().isAgreePrivacy) {
									if (context instanceof BaseActivity) {
										((BaseActivity) context).showPrivacyDialog();
										((BaseActivity) context).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {

											@Override
											public void onPrivacyResult(boolean flag) {
												((BaseActivity) context).materialPrivacyDialog = null;
												if (flag) {
													((BaseActivity) context).initSDKMethod();
													((BaseActivity) context).checkReadPhoneStatusPermissions();
													// Re-runs this whole click handler, so the install
													// check is repeated now that the SDKs are
													// initialized.
													positiveButton.performClick();
												}
											}
										});
									}
								}
							}
						}
					});
					// Dismisses right after the check starts; the callback above runs whether or
					// not the dialog is still open.
					dialog.dismiss();
				}
			});
			TextView negativeButton = (TextView) customView.findViewById(R.id.mini_app_view_negative_button);
			negativeButton.setOnClickListener((new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			}));
			dialog.show();
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while instance is null. Context arguments of
	 * later calls are ignored.
	 */
	public static ShareHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (ShareHelper.class) {
				if (instance == null) {
					instance = new ShareHelper(context);
				}
			}
		}
		return instance;
	}

	// 根据稿件类型拼接分享链接
	public static String getShareUrlByType(String articleType, String contentId, String extraId, String activityId,
			String extra) {
		// Without an activity id, the activity page for type "20" is built from the content id
		// instead.
		if (StringUtils.isEmpty(activityId)) {
			activityId = contentId;
		}
		String url;
		if ("6".equals(articleType)) {
			url = ServerConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + contentId + "_hyrb";
		} else if ("2".equals(articleType)) {
			url = instance.getNewsDetailUrl(Integer.valueOf(contentId));
		} else if ("3".equals(articleType)) {
			url = ServerConfig.getInstance().getBaseUrl() + "/special_detail?newsid=" + contentId
					+ "_hyrb&columnStyle=" + ReaderApplication.getInstace().configBean.DetailsSetting.selectStyle;
		} else if ("4".equals(articleType)) {
			url = ServerConfig.getInstance().getBaseUrl() + "/link_detail?newsid=" + contentId + "_hyrb";
		} else if ("20".equals(articleType)) {
			// The "api/" segment is stripped from the fixed base; the activity id goes into the
			// path and the content id is appended after ".html".
			url = "https://h5.portal.example/api/".replace("api/", "") + "activeInfo/" + activityId + "_hyrb.html"
					+ contentId;
		} else if ("21".equals(articleType)) {
			url = instance.getNewsDetailUrl(Integer.parseInt(contentId));
		} else if ("16".equals(articleType)) {
			String uid = CommonUtils.getUserParams().get("uid");
			HashMap params = CommonUtils.getUserParams();
			// The substring below drops the first character of the theme color before it is put in
			// the query.
			String themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
			url = "https://h5.portal.example/api/".replace("api/", "") + "politicsDetail/" + contentId
					+ "_hyrb.html?deviceID=" + (String) params.get("deviceID") + "&thirdType=1,1&themeColor="
					+ themeColor.substring(1, themeColor.length()) + "&themeGray="
					+ ReaderApplication.getInstace().configresponse.theme.themeGray + "&themeDark="
					+ (ReaderApplication.getInstace().isDarkMode ? 1 : 0) + "&uid=" + uid;
		} else if ("22".equals(articleType)) {
			// Example: a ratio setting containing "1.3" gives ratioType 1; any other value gives
			// 2.
			int ratioType = !ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio
					.contains("1.3") ? 2 : 1;
			url = "https://h5.portal.example/api/".replace("api/", "") + "audioInfo/" + contentId + "_" + extraId
					+ "_" + ratioType + "_hyrb.html";
		} else {
			url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_hyrb";
		}
		return url;
	}

	/**
	 * Initializes MobSDK only after privacy consent, starts a background fetch of the platform
	 * list, and configures the Weibo platform when ShareSDK returns one.
	 */
	private void initShareSdk() {
		if (ReaderApplication.getInstace().isAgreePrivacy) {
			MobSDK.init(context.getApplicationContext());
		}
		// A one-element array lets the anonymous thread write its result. It is null at the check
		// below, so the fetch thread is always started.
		final Platform[][] platforms = { null };
		Platform[] platformList = platforms[0];
		if (platformList == null || platformList.length == 0) {
			new Thread() {
				@Override
				public void run() {
					platforms[0] = ShareSDK.getPlatformList();
				}
			}.start();
		}
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (weibo != null) {
			weibo.SSOSetting(false);
		}
	}

	/**
	 * Without privacy consent, shows only the privacy dialog (for a live BaseActivity) and
	 * returns; agreeing initializes the SDKs but does not reopen this dialog, so the user must
	 * trigger it again. With consent, confirming sends a mini program launch request through the
	 * WeChat API, using the app id from config.
	 */
	public static void showMiniProgramDialog(final Activity activity, final Context context, final String appName,
			final String userName, final String path) {
		if (!ReaderApplication.getInstace().isAgreePrivacy) {
			if (activity != null && !activity.isDestroyed() && activity instanceof BaseActivity) {
				BaseActivity baseActivity = (BaseActivity) activity;
				baseActivity.showPrivacyDialog();
				baseActivity.setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {

					@Override
					public void onPrivacyResult(boolean flag) {
						((BaseActivity) activity).materialPrivacyDialog = null;
						if (flag) {
							((BaseActivity) activity).initSDKMethod();
							((BaseActivity) activity).checkReadPhoneStatusPermissions();
						}
					}
				});
			}
			return;
		}
		final MaterialDialog dialog = new MaterialDialog.MaterialDialogBuilder(context)
				.customView(R.layout.goto_mini_appview, false).cancelable(false)
				.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
				.build();
		final View customView = dialog.getCustomView();
		if (customView != null) {
			TextView title = (TextView) customView.findViewById(R.id.mini_app_view_title);
			title.setText("温馨提示");
			TextPaint paint = title.getPaint();
			paint.setFakeBoldText(true);
			TextView msg = (TextView) customView.findViewById(R.id.mini_app_view_message);
			msg.setText("即将离开云溪" + "\n" + "打开" + appName);

			TextView positiveButton = (TextView) customView.findViewById(R.id.mini_app_view_positive_button);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						IWXAPI api = WXAPIFactory.createWXAPI(context,
								ReaderApplication.getInstace().configBean.thirdParam.wechat.appId);
						WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
						req.userName = userName;
						req.path = path;// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
						req.miniprogramType = 0;
						api.sendReq(req);
					} catch (Exception ex) {
						ex.printStackTrace();
						ToastUtils.show("尚未安装微信，请安装微信");
					}
					dialog.dismiss();
				}
			});
			TextView negativeButton = (TextView) customView.findViewById(R.id.mini_app_view_negative_button);
			negativeButton.setOnClickListener((new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			}));
			dialog.show();
		}
	}

	/**
	 * Shares a WeChat mini program card through ShareSDK with its own listener, so handleMessage
	 * is not involved. Results go to EventBus subscribers as FlagMessageHolder. The image comes
	 * from the bitmap, else the image URL, else the local path.
	 */
	public static void shareMiniProgram(Context context, String wxUserName, String wxPath, String shareImageUrl,
			String shareImageUrlPath, String shareUrl, Bitmap bitmap, String text, String title, Column column,
			String articleId) {
		// A blank text is replaced by a default sentence assembled from two string resources
		// around the app name.
		if (StringUtils.isBlank(text))
			text = context.getResources().getString(R.string.share_left_text) + "云溪"
					+ context.getResources().getString(R.string.share_right_text);
		// When config turns mini program sharing off, a false result with an empty message is
		// posted so subscribers still hear back.
		if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {
			try {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(title);
				sp.setText(text);
				sp.setUrl(shareUrl);
				if (bitmap != null) {
					sp.setImageData(bitmap);
				} else {
					if (!StringUtils.isBlank(shareImageUrl)) {
						sp.setImageUrl(shareImageUrl);
					} else {
						sp.setImagePath(shareImageUrlPath);
					}
				}
				sp.setWxMiniProgramType(0);
				sp.setWxPath(wxPath);
				sp.setWxUserName(wxUserName);
				sp.setWxWithShareTicket(true);
				sp.setShareType(Platform.SHARE_WXMINIPROGRAM);

				Platform plat = ShareSDK.getPlatform(Wechat.NAME);
				// If ShareSDK has no WeChat platform, nothing is shared and no result is posted.
				if (plat != null) {
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onCancel(Platform platform, int action) {
							Logger.info("ShareSDK", "onCancel ----> 分享取消");
							CommonHolder.FlagMessageHolder msg = new CommonHolder.FlagMessageHolder(false,
									context.getString(R.string.share_cancel));
							EventBus.getDefault().post(msg);
						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> result) {
							Logger.info("ShareSDK", "onComplete ----> 分享成功");
							CommonHolder.FlagMessageHolder msg = new CommonHolder.FlagMessageHolder(true,
									context.getString(R.string.share_success));
							EventBus.getDefault().post(msg);
						}

						@Override
						public void onError(Platform platform, int action, Throwable throwable) {
							Logger.info("ShareSDK", "onError ----> 分享失败" + throwable.getStackTrace().toString());
							Logger.info("ShareSDK", "onError ----> 分享失败" + throwable.getMessage());
							CommonHolder.FlagMessageHolder msg = new CommonHolder.FlagMessageHolder(false,
									context.getString(R.string.share_error));
							EventBus.getDefault().post(msg);
							throwable.getMessage();
							throwable.printStackTrace();
						}
					});

					// 执行图文分享
					plat.share(sp);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show("尚未安装微信，请安装微信");
				CommonHolder.FlagMessageHolder msg = new CommonHolder.FlagMessageHolder(false, "");
				EventBus.getDefault().post(msg);
			}
		} else {
			CommonHolder.FlagMessageHolder msg = new CommonHolder.FlagMessageHolder(false, "");
			EventBus.getDefault().post(msg);
		}

	}

	/**
	 * Replaces any earlier notification with the same id, then posts a new auto-cancel
	 * notification. With a positive delay and privacy consent, it schedules a what=3 message
	 * carrying the manager and id; handleMessage case 3 then cancels the notification.
	 */
	private void sendNotification(long delaySeconds, String notificationTitle) {
		try {
			Context appContext = context.getApplicationContext();
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			final int NOTIFY_ID = 165191050;
			String text = notificationTitle;

			nm.cancel(NOTIFY_ID);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon, text, when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(NOTIFY_ID, notification);

			if (delaySeconds > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = NOTIFY_ID;

				if (ReaderApplication.getInstace().isAgreePrivacy) {
					UIHandler.sendMessageDelayed(msg, delaySeconds, this);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shares for an H5 page. An "xkyapp://appShare?" link carries the share as query parameters
	 * (title, content, imgUrl, url); any other url is itself the link to share, under the page
	 * title. shareId is the id the share is reported under.
	 */
	public static void handleShare(Context context, String shareId, String url, WebView webView) {
		String pageTitle = webView != null ? webView.getTitle() : "";
		if (url != null && url.contains("xkyapp://appShare?")) {
			HashMap<String, String> params = StringUtils.parseUrlParams(url);
			showWebShareDialog(context, StringUtils.isBlank(params.get("title")) ? pageTitle : params.get("title"),
					params.get("content"), params.get("imgUrl"),
					StringUtils.isBlank(params.get("url")) && webView != null ? webView.getUrl() : params.get("url"), -1, shareId);
		} else {
			showWebShareDialog(context, pageTitle, "", "", url, -1, shareId);
		}
	}

	/**
	 * Shares for a column's H5 page: the parameters of the "xkyapp://appShare?" url (title, content,
	 * imgUrl, url) override the page's own share title, content, image and link.
	 */
	public static void share(Context context, String shareLink, String shareImageUrl, String url, android.webkit.WebView view,
			Column column, String shareTitle, String shareContent, String shareChannel) {
		// Each value uses the URL parameter first, then the passed-in value; title and link then
		// fall back to the WebView's title and URL when still blank. The column id is -1 without a
		// column.
		HashMap<String, String> params = StringUtils.parseUrlParams(url);
		String title = StringUtils.isBlank(params.get("title")) ? shareTitle : params.get("title");
		if (StringUtils.isBlank(title) && view != null) {
			title = view.getTitle();
		}
		String link = StringUtils.isBlank(params.get("url")) ? shareLink : params.get("url");
		if (StringUtils.isBlank(link) && view != null) {
			link = view.getUrl();
		}
		showWebShareDialog(context, title, StringUtils.isBlank(params.get("content")) ? shareContent : params.get("content"),
				StringUtils.isBlank(params.get("imgUrl")) ? shareImageUrl : params.get("imgUrl"), link,
				column != null ? column.columnId : -1, shareChannel);
	}

	/**
	 * Does nothing when title or link is blank. A blank shareId becomes "0" and is passed in two
	 * slots; null content and image become empty strings. The title also fills the second slot.
	 */
	private static void showWebShareDialog(Context context, String title, String content, String imageUrl, String link,
			int columnId, String shareId) {
		if (StringUtils.isBlank(title) || StringUtils.isBlank(link)) {
			return;
		}
		String id = StringUtils.isBlank(shareId) ? "0" : shareId;
		NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, title, columnId, title,
				content == null ? "" : content, "0", "-1", imageUrl == null ? "" : imageUrl, link, id, id, null, null);
		shareDialog.showDialog();
	}

	/**
	 * Shows nothing unless both newsId and archiveLink are present. The poster and report entries
	 * are removed before the dialog is shown.
	 */
	public static void showShareDialog(Activity activity, String newsId, String archiveLink, String siteId,
			String channelId, int shareCount, String url, String title) {
		if (!StringUtils.isBlank(newsId) && !StringUtils.isBlank(archiveLink)) {
			NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(activity, newsId,
					shareCount, title, siteId, "9", "-1", url, archiveLink, "" + channelId, "" + channelId, null,
					null);
			shareDialog.showShareDialog(activity, false, 10);
			shareDialog.removePosterItem();
			shareDialog.removeReportItem();
			shareDialog.showDialog();
		}
	}

	/**
	 * Returns null when the cached "login" string is missing or blank; otherwise parses it into an
	 * Account. onComplete uses this as a second login check.
	 */
	public Account getAccount() {
		// 先取缓存对象
		String md5Account = CacheManager.getInstance(ReaderApplication.applicationContext).getString("login");
		Logger.verbose("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-" + md5Account);
		if (md5Account != null && !md5Account.trim().equals("")) {
			return Account.objectFromData(md5Account);
		}
		return null;
	}

	/**
	 * Used when there is no summary image or thumbnail, or when config forces the app icon. It
	 * rewrites the app icon (or the new share icon, if configured) as a PNG at a fixed path and
	 * returns that path; otherwise it returns null. Write failures are only printed, and the path
	 * is still returned.
	 */
	public String saveShareIcon(Context context, String summaryImage, String thumbnail) {
		if ((TextUtils.isEmpty(summaryImage) && TextUtils.isEmpty(thumbnail))
				|| (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageOnlyAppIcon.toUpperCase()
						.equals("YES"))) {

			// 预览图
			String bitmapPath = AppPaths.rootPath + "/share_image/";
			String filePath = bitmapPath + "share_icon.png";
			// 保存路径
			File layoutFile = new File(bitmapPath);
			layoutFile.mkdirs();
			File file = new File(filePath);
			// Both branches write the same file; an existing file is deleted and recreated first,
			// so each call leaves a fresh copy.
			if (!file.exists()) {
				try {
					file.createNewFile();
					FileOutputStream BmpFuStream;
					Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
					if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
						b = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
					}
					BmpFuStream = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.PNG, 100, BmpFuStream);
					BmpFuStream.flush();
					BmpFuStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				try {
					file.delete();
					file.createNewFile();
					FileOutputStream BmpFuStream;
					Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
					if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
						b = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
					}
					BmpFuStream = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.PNG, 100, BmpFuStream);
					BmpFuStream.flush();
					BmpFuStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return filePath;
		}

		return null;
	}

	/**
	 * Example: contentId 42 gives base URL + "/news_detail?newsid=42_hyrb".
	 */
	public String getNewsDetailUrl(int contentId) {
		String url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_hyrb";
		Logger.debug("shareUrl", "url: " + url);
		return url;
	}

	/**
	 * Builds the same URL as getNewsDetailUrl.
	 */
	public String getNewsDetailUrlWithContext(int contentId, Context context) {
		String url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_hyrb";
		Logger.debug("shareUrl", "url: " + url);
		return url;
	}

	/**
	 * contentType -1 selects the news detail page; any other type selects the detailsvd page with
	 * the picture count in its path. The ratio parameter is joined with "&" or "?" depending on
	 * whether a query exists. Example: id 7, type 0, count 3 gives base +
	 * "/detailsvd/7_3_hyrb.html?relPicRatio=" + ratio.
	 */
	public String getDetailUrlWithRatio(int contentId, Context context, int contentType,
			int mPictureAccountForDetails) {
		String url = "";
		if (contentType == -1) {
			url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_hyrb";
		} else {
			url = ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + contentId + "_"
					+ mPictureAccountForDetails + "_hyrb.html";
		}
		url = url + (url.contains("?") ? "&" : "?") + "relPicRatio=" + StringUtils.getRelPicRatio();
		Logger.debug("shareUrl", "url: " + url);
		return url;
	}

	// 消息处理，必须实现
	@Override
	public boolean handleMessage(Message msg) {
		if (context == null) {
			return false;
		}
		switch (msg.what) {
		case 1: { // show toast
			String toatString = String.valueOf(msg.obj);
			ToastUtils.show(toatString);
			// A share success is recognized only by comparing the toast text with the
			// share_success string, so other texts skip reporting.
			if (context.getString(R.string.share_success).equals(toatString)) {
				try {
					// With integral scene 1, reporting happens here after a confirmed success.
					// With scene 0 it happens when the share starts, in share, shareImage and
					// setShareChannel.
					if (!"11".equals(shareSceneType)
							&& ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 1) {
						EventReporter.getInstance().reportEvent(newsId, newsType, shareSceneType, shareChannel, null);
					}
					if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 1) {
						GalleryItem item = new GalleryItem();
						item.setSubtitle(shareTitle);
						item.setLocation(sourceId);
						item.setTitle(newsId);
						item.setPhoto(shareSourceTag);
						item.setDate(shareSceneCode + "");
						item.setSource(shareLink);
						if (ReaderApplication.getInstace().trackerManager != null) {
							ReaderApplication.getInstace().trackerManager.notifyErrorEvent(item);
						}
					}
				} catch (Exception ex) {
				}
			}
			// The page gets status 1, 0 or -1 for success, error or cancel. Other texts, such as
			// the install hints sent by onError for shares, send no notice.
			if (webView != null) {
				if (context.getString(R.string.share_success).equals(toatString)) {
					webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(1, shareLink,
							shareCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
				} else if (context.getString(R.string.share_error).equals(toatString)) {
					webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(0, shareLink,
							shareCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
				} else if (context.getString(R.string.share_cancel).equals(toatString)) {
					webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(-1, shareLink,
							shareCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
				}
			}
			// Cleared after each toast message, so a later share must set the link again through
			// share.
			shareLink = null;
			break;
		}
		case 2: {
			// 授权相关
			switch (msg.arg1) {
			case 1: { // 成功
				sendNotification(2000, context.getString(R.string.auth_success));
			}
				break;
			case 2: { // 失败
				// For arg1 2, obj is the Throwable from onError, and its simple class name picks
				// the notification text.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					sendNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					sendNotification(2000, "GooglePlusClientNotExistException");
				} else if ("QQClientNotExistException".equals(expName)) {
					sendNotification(2000, "QQClientNotExistException");
				} else {
					sendNotification(2000, context.getString(R.string.auth_error));
				}
			}
				break;
			case 3: { // 取消
				sendNotification(2000, context.getString(R.string.auth_cancle));
			}
				break;
			default:
				break;
			}
			break;
		}
		case 3: {
			// Posted by sendNotification with the manager as obj and the notification id as arg1.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	/**
	 * Maps a display label to a channel code; an unknown label keeps the previous code. With
	 * integral scene 0 the event is reported right away, using the ids from setShareInfo.
	 */
	public void setShareChannel(String shareChannel) {
		if ("QQ空间".equals(shareChannel)) {
			this.shareChannel = "4";
		} else if ("QQ".equals(shareChannel)) {
			this.shareChannel = "3";
		} else if ("短信".equals(shareChannel)) {
			this.shareChannel = "6";
		} else if ("邮件".equals(shareChannel)) {
			this.shareChannel = "7";
		} else if ("微信朋友圈".equals(shareChannel)) {
			this.shareChannel = "2";
		} else if ("微信好友".equals(shareChannel)) {
			this.shareChannel = "1";
		} else if ("新浪微博".equals(shareChannel)) {
			this.shareChannel = "9";
		}
		if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 0) {
			EventReporter.getInstance().reportEvent(newsId, newsType, shareSceneType, this.shareChannel, null);
		}
	}

	/**
	 * Meant to be called before a share so that the reports and tracking items made later carry
	 * these ids.
	 */
	public void setShareInfo(String id, String newsId, String newsType, String shareSceneType) {
		this.sourceId = id;
		this.newsId = newsId;
		this.newsType = newsType;
		this.shareSceneType = shareSceneType;
	}

	public void setCustomShare(boolean isCustomShare, String customShareText) {
		this.isCustomShare = isCustomShare;
		this.customShareText = customShareText;
	}

	/**
	 * Sets scene code, channel, share code and source tag from the platform name. A null or
	 * unmatched platform leaves all four unchanged. Example: WechatMoments gives scene 2, channel
	 * "2", code "1", tag "moments".
	 */
	public void updateShareChannel(Platform platform, boolean isSuccess) {
		if (platform != null) {
			if (ShortMessage.NAME.equals(platform.getName())) {
				shareSceneCode = 5;
				shareChannel = "6";
				shareCode = "7";
				shareSourceTag = "other";
			} else if (Email.NAME.equals(platform.getName())) {
				shareSceneCode = 5;
				shareChannel = "7";
				shareCode = "6";
				shareSourceTag = "other";
			} else if (Wechat.NAME.equals(platform.getName())) {
				shareSceneCode = 1;
				shareChannel = "1";
				shareCode = "2";
				shareSourceTag = "wechat";
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				shareSceneCode = 2;
				shareChannel = "2";
				shareCode = "1";
				shareSourceTag = "moments";
			} else if (QQ.NAME.equals(platform.getName())) {
				shareSceneCode = 3;
				shareChannel = "3";
				shareCode = "5";
				shareSourceTag = "qq";
			} else if (QZone.NAME.equals(platform.getName())) {
				shareSceneCode = 3;
				shareChannel = "4";
				shareCode = "4";
				shareSourceTag = "qzone";
			} else if (SinaWeibo.NAME.equals(platform.getName())) {
				shareSceneCode = 4;
				shareChannel = "5";
				shareCode = "3";
				shareSourceTag = "weibo";
			} else if (Facebook.NAME.equals(platform.getName())) {
				shareSceneCode = 5;
				shareChannel = "9";
				shareSourceTag = "other";
			}
		}
	}

	/***************************** 第三方平台分享回调 */
	@Override
	public void onCancel(Platform platform, int action) {
		Logger.verbose("onCancel", "onCancel:" + action);
		Message msg = new Message();
		// action is the action code. Case 9 is the one tied to the share strings and channel update.
		// For case 1 msg.what stays 0, so handleMessage matches no case and does nothing.
		switch (action) {
		case 1: {
			// do nothing
		}
			break;
		case 9: {
			updateShareChannel(platform, false);
			msg.what = 1;
			msg.obj = context.getString(R.string.share_cancel);
		}
			break;
		// Passing arg1 3 makes handleMessage show the authorization-cancel notification.
		default: {
			// 其他操作
			msg.what = 2;
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
		}
			break;
		}
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Logger.verbose("onCancel", "onComplete:" + action);
		Message msg = new Message();
		switch (action) {
		case 1: {
			// 成功
			msg.what = 1;
			msg.obj = context.getString(R.string.auth_success);
		}
			break;
		case 9: {
			// Updated before the message is posted so that handleMessage reads this platform's
			// codes when it reports.
			updateShareChannel(platform, true);
			msg.what = 1;
			msg.obj = context.getString(R.string.share_success);

			// The behavior is committed only when the login flag is set and a cached account
			// exists.
			if (UserAccountManager.loggedIn && getAccount() != null) {
				UserBehaviorManager.getInstance().commitBehavior("4", newsId + "");
			}
		}
			break;
		default: {
			// 其他操作
			msg.what = 2;
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
		}
			break;
		}

		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Logger.verbose("onCancel", "onError:" + action);
		Message msg = new Message();
		switch (action) {
		case 1: {
			msg.what = 1;
			msg.obj = context.getString(R.string.auth_error);
		}
			break;
		// Share errors post a hint text instead of share_error, so handleMessage neither reports
		// them nor notifies the page.
		case 9: {
			msg.what = 1;
			String plateformName = platform.getName();
			// 微信没安装情况
			if (!StringUtils.isEmpty(plateformName) && plateformName.toLowerCase().contains("wechat")) {
				msg.obj = "尚未安装微信，请安装微信";
			} else { // 其他操作
				msg.obj = "分享失败，请确认是否已安装该应用";
			}
		}
			break;
		default: {
			// 其他操作
			msg.what = 2;
			msg.arg1 = 2;
			msg.arg2 = action;
			// The Throwable becomes obj so that handleMessage can pick a notification by exception
			// name.
			msg.obj = throwable;
		}
			break;
		}

		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Adjusts title, text, image and link from config, stores them in the shared fields, fills
	 * platform-specific ShareParams, and shares with this object as listener. Results come back
	 * through onComplete, onCancel and onError.
	 */
	public void share(String content, String name, String imgPathForQQShare, String photoUrlForAllShare, String url,
			Platform platform, String shareFromMagzineTitle, Column column) {
		// Content containing this client-name marker is dropped so it is not shared as the
		// summary.
		if (content.contains("》 新闻客户端")) {
			content = "";
		}
		ConfigResponse.appShareBean appShareBean = ((ThemeData) ReaderApplication.applicationContext).configresponse.theme.appShare;
		if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
			if (!StringUtils.isEmpty(appShareBean.titlePrefix)) {
				name = appShareBean.titlePrefix + name;
			}
			if (!StringUtils.isEmpty(appShareBean.titleSuffix)) {
				name = name + appShareBean.titleSuffix;
			}
			// showAbstractType "1" forces the configured summary, or three spaces when none is
			// set; otherwise the summary only fills empty content.
			if ("1".equals(appShareBean.showAbstractType)) {
				if (!StringUtils.isEmpty(appShareBean.summary)) {
					content = appShareBean.summary;
				} else {
					content = "   ";
				}
			} else {
				if (StringUtils.isEmpty(content)) {
					content = appShareBean.summary;
				}
			}
			// A configured thumbnail replaces the photo URL and clears the QQ image path, so the
			// thumbnail is used.
			if (!StringUtils.isEmpty(appShareBean.thumbnail)) {
				photoUrlForAllShare = appShareBean.thumbnail;
				imgPathForQQShare = "";
			}
		}

		// For Weibo the content is appended to the title here; the Weibo text below adds the link
		// as well.
		if (SinaWeibo.NAME.equals(platform.getName())) {
			name += (" " + content);
		}
		// Only links containing "hyrb" get the ratio parameter, and subscription detail links are
		// excluded.
		if (url.contains("hyrb") && !(url.contains("subDetail?subID="))) {
			url = url + (url.contains("?") ? "&" : "?") + "relPicRatio=" + StringUtils.getRelPicRatio();
		}
		this.column = column;
		this.sourceName = shareFromMagzineTitle;
		shareTitle = name;
		shareSummary = content;
		shareLink = url;
		// The fields above are stored even when there is no context and nothing is shared.
		if (context == null)
			return;
		if (imgPathForQQShare == null)
			imgPathForQQShare = "";
		// Blank content becomes six spaces in both the local copy and the field, so platforms get
		// non-empty text.
		if (StringUtils.isBlank(content)) {
			content = "      ";
			shareSummary = "      ";
		}
		// An empty title or the literal "null" stops the share and shows a toast instead.
		if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase("null")) {
			int titleLength = name.length();
			// Example: a 150-character title is cut to its first 100 characters.
			if (titleLength > 100)
				name = name.substring(0, 100);
			/**************************** 根据平台进行相应的信息分享 ******************************/
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_WEBPAGE);
			/******************************* 添加分享图片 ***********************************/
			if (TextUtils.isEmpty(imgPathForQQShare) && TextUtils.isEmpty(photoUrlForAllShare)
					|| (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageOnlyAppIcon.toUpperCase()
							.equals("YES"))) {
				// 预览图
				String bitmapPath = AppPaths.rootPath + "/share_image/";
				String filePath = bitmapPath + "share_icon.png";
				// 保存路径
				File layoutFile = new File(bitmapPath);
				layoutFile.mkdirs();
				File file = new File(filePath);
				if (!file.exists()) {
					try {
						file.createNewFile();
						FileOutputStream BmpFuStream;
						Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
						if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
							b = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
						}
						BmpFuStream = new FileOutputStream(file);
						b.compress(Bitmap.CompressFormat.PNG, 100, BmpFuStream);
						BmpFuStream.flush();
						BmpFuStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					try {
						file.delete();
						file.createNewFile();
						FileOutputStream BmpFuStream;
						Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
						if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
							b = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
						}
						BmpFuStream = new FileOutputStream(file);
						b.compress(Bitmap.CompressFormat.PNG, 100, BmpFuStream);
						BmpFuStream.flush();
						BmpFuStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				sp.setImagePath(filePath);
			}

			if (QZone.NAME.equals(platform.getName())) {
				if (StringUtils.isBlank(content)) {
					sp.setText(name);
				} else {
					sp.setTitle(name);
					sp.setText(shareSummary);
				}
				sp.setTitleUrl(url); // 标题的超链接
				sp.setSite("云溪");
				sp.setSiteUrl(ServerConfig.getInstance().getBaseUrl());
				if (!TextUtils.isEmpty(photoUrlForAllShare)) {
					// 用网络图片会自动从网络获取图片发到QQ空间
					sp.setImageUrl(photoUrlForAllShare);
				}

			}

			String plateformName = platform.getName();
			if (QQ.NAME.equals(plateformName)) {
				sp.setTitle(name);
				sp.setText(shareSummary);
				sp.setTitleUrl(url); // 标题的超链接
				if (!TextUtils.isEmpty(photoUrlForAllShare)) {
					sp.setImageUrl(photoUrlForAllShare);
				}
			}
			if (SinaWeibo.NAME.equals(plateformName)) {
				sp.setText(name + " " + url);
				if (!TextUtils.isEmpty(photoUrlForAllShare)) {
					sp.setImageUrl(photoUrlForAllShare);
				}
			}

			// Email and SMS carry only the link as text, with no image URL.
			if (Email.NAME.equals(plateformName)) {
				sp.setText(url);
				sp.setImageUrl(null);
			}

			if (ShortMessage.NAME.equals(plateformName)) {
				sp.setTitle(name);
				sp.setText(url);
				sp.setImageUrl(null);
			}
			final String wechatName = Wechat.NAME;
			boolean isWechat = wechatName.equals(plateformName);
			if (isWechat) {
				sp.setTitle(name);
				sp.setText(content);
				if (!TextUtils.isEmpty(photoUrlForAllShare)) {
					sp.setImageUrl(photoUrlForAllShare);
				}
			}
			final String wechatMomentsName = WechatMoments.NAME;
			boolean isPyqWechat = wechatMomentsName.equals(plateformName);
			if (isPyqWechat) {
				sp.setTitle(name);
				sp.setText(content);
				if (!TextUtils.isEmpty(photoUrlForAllShare)) {
					sp.setImageUrl(photoUrlForAllShare);
				}
			}
			// Both WeChat targets share as a web page, with the link set as the page URL.
			if (isWechat || isPyqWechat) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(url);
			}

			platform.setPlatformActionListener(this);
			platform.share(sp);

			// 分享加积分
			if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 0) {
				updateShareChannel(platform, true);
				GalleryItem item = new GalleryItem();
				item.setSubtitle(name);
				item.setLocation(sourceId);
				item.setTitle(newsId);
				item.setPhoto(shareSourceTag);
				item.setDate(shareSceneCode + "");
				item.setSource(shareLink);
				if (ReaderApplication.getInstace().trackerManager != null) {
					ReaderApplication.getInstace().trackerManager.notifyErrorEvent(item);
				}
			}
		} else {
			ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_no));
		}
	}

	/**
	 * Shares a single image, preferring the URL over the local path, and does nothing when both
	 * are blank. Results come back through this object's callbacks. The scene 0 tracking reuses
	 * shareTitle and shareLink from the last share call; handleMessage may already have set
	 * shareLink to null.
	 */
	public void shareImage(String imgPath, String imagePathForQQShare, Platform plat) {
		if (StringUtils.isBlank(imgPath) && StringUtils.isBlank(imagePathForQQShare)) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);

		// 只能二选一
		if (!StringUtils.isBlank(imgPath)) {
			sp.setImageUrl(imgPath);
		} else {
			sp.setImagePath(imagePathForQQShare);
		}
		plat.setPlatformActionListener(this);
		plat.share(sp);
		if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 0) {
			updateShareChannel(plat, true);
			GalleryItem item = new GalleryItem();
			item.setSubtitle(shareTitle);
			item.setLocation(sourceId);
			item.setTitle(newsId);
			item.setPhoto(shareSourceTag);
			item.setDate(shareSceneCode + "");
			item.setSource(shareLink);
			if (ReaderApplication.getInstace().trackerManager != null) {
				ReaderApplication.getInstace().trackerManager.notifyErrorEvent(item);
			}
		}
	}

}
