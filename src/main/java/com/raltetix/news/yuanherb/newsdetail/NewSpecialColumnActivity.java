/*
 * Shows a special-column screen: it reads column parameters from the launch extras, sets up the
 * toolbar share icon and a placeholder image, and hosts NewSpecialColumnFragemnt with the same
 * extras bundle. getBundleExtras stores the bundle and fills the id, title and URL fields that
 * initView, initData, shareShow and onDestroy read. initView registers with EventBus and onDestroy
 * unregisters, and analytics are sent as an opening call in initData and a closing call in
 * onDestroy. Tapping share builds a share link and, when mini-program sharing is enabled, a
 * screenshot of the window, then shows a share dialog that is created once and reused.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;

import app.livedata.SubColumnPresenter;
import app.views.news.ArticleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import logging.DeviceUtils;

import org.greenrobot.eventbus.ThreadMode;

import share.ServerConfig;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSpecialColumnActivity extends BaseActivity implements ArticleView {
	/**
	 * Chosen in initView: a themed image file when one is configured and present on disk,
	 * otherwise the bundled holder drawable.
	 */
	private Drawable placeholderDrawable;
	@BindView(R.id.img_layout)
	RatioFrameLayout img_layout;
	@BindView(R.id.special_columns_fragment)
	FrameLayout specialColumnsFragment;
	/**
	 * 标题图片
	 */
	private String titleImageUrl;
	/**
	 * 分享图片
	 */
	private String sharePicUrl;
	/**
	 * 分享的图片
	 */
	private String shareImageUrl;
	/**
	 * 摘要
	 */
	private String abstractText;
	/**
	 * 专栏全名
	 */
	public String columnFullName;
	/**
	 * 微信分享时截图用的根视图
	 */
	private View rootView;
	/**
	 * 微信分享时截图
	 */
	private Bitmap drawingCacheBitmap;


	/**
	 * From the "linkID" extra, replaced by the magic_window_id intent extra when that holds a
	 * usable value.
	 */
	private String linkId;


	/**
	 * News id from the "fileID" extra or the magic_window_id override; when not blank it must be a
	 * decimal integer, or Integer.valueOf in initData throws.
	 */
	private String fileId;

	/**
	 * 数据集
	 */
	private ArrayList list1 = new ArrayList();
	private ArrayList list2 = new ArrayList();
	private ArrayList list3 = new ArrayList();
	private ArrayList list4 = new ArrayList();
	private ArrayList list5 = new ArrayList();
	private ArrayList list6 = new ArrayList();

	/**
	 * 是否从个推期来
	 */
	private boolean isFromGeTui = false;
	private boolean stateFlag = false;
	/**
	 * 显示标题名字
	 */
	private String specialTitle;
	/**
	 * 基类bundle
	 */
	Bundle bundleExtras;
	@BindView(R.id.toolbar_layout)
	LinearLayout toolbarLayout;
	private boolean flag = false;

	/**
	 * Created in initData with this activity as its view.
	 */
	private SubColumnPresenter presenter;
	/**
	 * Copied from config in initData and appended to the share link as columnStyle.
	 */
	int styleType;
	@Override public void showLoading() {
	}

	@Override public void showNetError() {
	}

	@Override protected int getContentViewLayoutID() {
		return R.layout.news_columns_activity;
	}

	@Override protected int getContentViewLayoutOlderVersionID() {
		return 0;
	}

	@Override protected void getBundleExtras(Bundle extras) {
		bundleExtras = extras;
		// Column may be absent; onResume and shareShow check it for null before reading it.
		column = (Column) extras.getSerializable("Column");
		linkId = extras.getString("linkID");
		fileId = extras.getString("fileID");
		specialTitle = extras.getString("specialTitle");
		abstractText = extras.getString("abstract");
		isFromGeTui = extras.getBoolean("isFromGeTui");
		titleImageUrl = extras.getString("titleImageUrl");
		sharePicUrl = extras.getString("share_pic");
		columnFullName = extras.getString("columnFullName");
		// Only the columnID lookup and the magic-window override are inside try, so a failure
		// there is printed and the values already read are kept.
		try {
			// Without this key columnId stays 0, and that 0 goes to analytics as the string "0".
			if (extras.containsKey("columnID")) {
				columnId = extras.getInt("columnID");
			}
			// Read from the launching Intent rather than the bundle; null, the literal "null" and
			// the empty string all count as absent. For example "1234" sets both linkId and fileId
			// to 1234.
			String tmp_magic_id = getIntent().getStringExtra("magic_window_id");
			if (tmp_magic_id != null &&  !tmp_magic_id.equalsIgnoreCase("null") && tmp_magic_id.length() > 0) {
				linkId = tmp_magic_id;
				fileId = tmp_magic_id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void showError(String errorMsg) {
	}

	public void showException(String errorMsg) {
	}


	private int columnId;

	@Override public void hideLoading() {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// Pairs with unregister in onDestroy; the @Subscribe methods below only receive events
		// between the two calls.
		EventBus.getDefault().register(this);
		if (DeviceUtils.isImmersiveSupported()) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		setStatusBar();
		// Float.valueOf parses the configured ratio string, so a non-numeric value throws here.
		img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));

		// Uses columnRestrict as it stands at this point; onResume recomputes it and sets the
		// icon's visibility again.
		img_right_share.setVisibility(columnRestrict ? View.GONE : View.VISIBLE);
		// Tints the share icon with the theme's iconColor so it matches the toolbar.
		img_right_share.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.share_img), ColorStateList.valueOf(iconColor)));
		toolbarLayout.setVisibility(View.VISIBLE);

		// The file image is used only when the theme names a placeholder and the cached file
		// exists; either check failing falls back to holder_31.
		if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
			placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md31.png"));
		} else {
			placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
		}

		specialColumnsFragment.setVisibility(View.VISIBLE);
		NewSpecialColumnFragemnt comumnsFragemnt = new NewSpecialColumnFragemnt();
		// The fragment gets the same extras bundle, so it sees the same Column, ids and titles as
		// this activity.
		comumnsFragemnt.setArguments(bundleExtras);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.special_columns_fragment, comumnsFragemnt);
		// commitAllowingStateLoss lets the replace go through even after state was saved, at the
		// cost that it can be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (column != null) {
			// Recomputed on every resume from the column's access type and allowed group ids, so a
			// change in the user's group while away is picked up.
			columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
		}
		img_right_share.setVisibility(columnRestrict ? View.VISIBLE : View.INVISIBLE);
	}
	String version = "1";
	@Override
	protected void initData() {
		styleType = readApp.configBean.DetailsSetting.selectStyle;
		presenter = new SubColumnPresenter(this);
		// A blank fileId skips all four reporting calls; a non-blank one is parsed twice with
		// Integer.valueOf.
		if (!StringUtils.isBlank(fileId)) {
			commitJifenUserBehavior(Integer.valueOf(fileId));
			markReadStatus(Integer.valueOf(fileId));
			EventReporter.getInstance().reportEvent("" + fileId, "0", "0", "0", null);
			// The false flag marks this as the opening report; onDestroy sends the same column
			// data with true.
			commitDataShowAnalysis(columnFullName, "", columnId + "", fileId, false, specialTitle, 1);
		}
	}

	@OnClick({ R.id.img_right_share }) public void onClick(View view) {
		// Only the share icon is wired to this handler.
		if (view.getId() == R.id.img_right_share) {
			shareShow();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void SpecialColumnMessageEvent(CommonHolder.IndexHolder m) {
	}

	/**
	 * Called by EventBus with a posted holder and also directly from shareShow to free the
	 * previous screenshot; it acts only while both a root view and a screenshot are held.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void distroyWxBitmap(CommonHolder.FlagMessageHolder m) {
		if (m != null && rootView != null && drawingCacheBitmap != null) {
			rootView.destroyDrawingCache();
			rootView.setDrawingCacheEnabled(false);
			if (!drawingCacheBitmap.isRecycled()) {
				drawingCacheBitmap.recycle();
				drawingCacheBitmap = null;
			}
			// shareShow passes an empty message, so its own cleanup shows no toast.
			if (!StringUtils.isEmpty(m.message)) {
				ToastUtils.show(m.message);
			}
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Closing report with the same arguments as the one in initData except the true flag.
		commitDataShowAnalysis(columnFullName, "", columnId + "", fileId, true, specialTitle, 1);
	}

	@Override
	protected String ActivityTitle() {
		return "专栏";
	}

	@Override
	protected boolean ActivityIsBackUp() {
		return true;
	}

	public void shareShow() {
		// Image priority is titleImageUrl, then shareImageUrl, else empty; a share_pic extra, when
		// set, overrides both.
		String shareImage = "";
		if (!StringUtils.isEmpty(titleImageUrl)) {
			shareImage = titleImageUrl;
		} else if (!StringUtils.isEmpty(shareImageUrl)) {
			shareImage = shareImageUrl;
		}
		String sharePicUrl = this.sharePicUrl;
		sharePicUrl = StringUtils.isEmpty(sharePicUrl) ? shareImage : sharePicUrl;
		// For example, base B, fileId 42 and styleType 2 give
		// B/special_detail?newsid=42_hyrb&columnStyle=2.
		String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/special_detail?newsid=" + fileId + "_hyrb" + "&columnStyle=" + styleType;

		// The screenshot is taken from the window's root view drawing cache, after any earlier one
		// is freed.
		if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
			distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));
			drawingCacheBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
			//第一步  拿到你最外层视图
			rootView = getWindow().getDecorView().getRootView();
			//第二步  放开绘制缓存
			rootView.setDrawingCacheEnabled(true);
			//第三步  生成绘制缓存
			rootView.buildDrawingCache();
			
			//第四步  获取缓存中的Bitmap
			drawingCacheBitmap = rootView.getDrawingCache();
		}
		// The dialog is built once with the screenshot and URLs current at the first tap; later
		// taps reuse it, so later changes to these values do not reach it.
		if (shareAlertDialog == null) {
			shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, specialTitle, column != null ? column.columnId : -1, columnFullName, abstractText, "0", "3", sharePicUrl, shareUrl, fileId + "", fileId + "",
					BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(drawingCacheBitmap, drawingCacheBitmap == null ? 0 : drawingCacheBitmap.getHeight() - getStatusBarHeight(), true)), null);
			shareAlertDialog.showShareDialog(this, false, 1);
			// Sets target type 3 when news posters are turned off in config.
			if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
				shareAlertDialog.setTargetType("3");
			}
			shareAlertDialog.removePosterItem();
			shareAlertDialog.showDialog();
		} else {
			shareAlertDialog.showDialog();
		}
	}

	@Override public void onNetConnected(NetworkUtils.NetType value) {
	}

	@Override public void onNetDisConnect() {
	}

	Column column;

	@Override protected int setNormalModeTheme() {
		return R.style.TopicDetailTheme;
	}

	@Override protected int setDarkModeTheme() {
		return R.style.TopicDetailTheme_Dark;
	}

	@Override public void getSpecialData(HashMap<String, String> articleResponse) {

	}

	@Override public void getArticle(HashMap<String, String> articleResponse) {

	}
}
