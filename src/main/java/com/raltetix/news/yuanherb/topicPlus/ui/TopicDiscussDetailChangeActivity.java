/*
 * Lets the user edit a posted topic discussion: its text, anonymity toggle and attached images,
 * then resubmit it. The discussion arrives as a serialized entity in the launch extras, and its
 * fields fill the title, editor and a horizontal image strip. Submitting validates input and
 * connectivity, compresses and uploads the images through PostPublisher (progress comes back
 * through the ImageUploadView callbacks), then sends the edited text and uploaded addresses
 * through ModifyDiscussPresenter. One shared progress dialog shows each stage, and the image list
 * ends with a "show_add_new_image_btn" placeholder entry while it holds fewer than 9 items.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publish.ModifyDiscussPresenter;
import app.publish.PostPublisher;

import app.topic.view.ImageUploadView;
import app.topic.view.TopicBaseView;

import butterknife.BindView;
import butterknife.OnClick;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.multiplechoicealbun.AlbumActivity;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicDiscussCommitImagesAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

import org.json.JSONObject;

import cache.CacheManager;

import toast.ToastUtils;

/**
 * Acts as the adapter's delete and click listener and as the upload and presenter view, so the
 * compression, upload and modify callbacks all land here.
 */
public class TopicDiscussDetailChangeActivity extends BaseActivity implements
		TopicDiscussCommitImagesAdapter.OnDiscussDeleteListener,
		TopicDiscussCommitImagesAdapter.OnItemClickListener,
		ImageUploadView, TopicBaseView {


	@BindView(R.id.img_left_navagation_back) ImageView detailBackIv;
	@BindView(R.id.tv_home_title) TextView detailHomeTitleTv;
	@BindView(R.id.img_right_galley) TextView detailSureTv;
	
	@BindView(R.id.discuss_change_title_tv) TextView detailTitleTv;
	@BindView(R.id.discuss_change_content_et) EditText detailContentTv;
	@BindView(R.id.discuss_change_url_iv) ImageView detailUrlIv;
	@BindView(R.id.discuss_change_url_rv)  RecyclerView detailUrlRv;
	@BindView(R.id.discuss_change_lines_v)  View detailLineV;
	@BindView(R.id.discuss_change_name_rb) RadioButton detailNameRb;
	
	/**
	 * Single progress dialog reused across compression, upload and submit; created lazily by
	 * showMdDialog.
	 */
	private MaterialDialog mdDialog;
	private SoftInputManager contentHelper;

	private TopicDiscussCommitImagesAdapter imageAdapter;
	/**
	 * Image strip data: local paths or remote URLs, plus the trailing placeholder while there is
	 * room. The adapter shares this list, so it is handed back with setData whenever it is
	 * replaced.
	 */
	private ArrayList imageList = new ArrayList();
	private boolean isAnonymous =  false;

	/**
	 * Rebuilt on every preview tap from imageList without the placeholder; it is what the preview
	 * screen receives.
	 */
	private ArrayList selectedImages = new ArrayList();
	public CacheManager mCache = CacheManager.get(ReaderApplication.applicationContext);
	private PostPublisher imageUploader;
	private ModifyDiscussPresenter discussModifier;
	/**
	 * Submission arguments are stored here by submitTopicDiscuss so that onEndUploadedImages can
	 * send the modify request after the asynchronous upload finishes.
	 */
	private String content;
	private String userId;
	private String discussId;
	private String topicId;
	private TopicDetailDiscussListResponse.ListEntity discussEntity;

	private ThemeData themeData;
	/**
	 * Casts the application context when the activity is constructed, so
	 * ReaderApplication.applicationContext must already be a ThemeData or this throws
	 * ClassCastException.
	 */
	public TopicDiscussDetailChangeActivity(){
		themeData = (ThemeData)ReaderApplication.applicationContext;
	}

	/**
	 * Chooses between uploading first and submitting directly. For example,
	 * ["a.jpg","b.jpg","show_add_new_image_btn"] yields a map of two entries and starts
	 * compression; ["show_add_new_image_btn"] alone yields an empty map and submits with null
	 * images.
	 */
	private void submitTopicDiscuss(String content,String userId,String discussId ,String topicId,ArrayList imageFiles){
		this.content = content;
		this.userId = userId;
		this.discussId=discussId;
		this.topicId=topicId;
		if (imageFiles!=null&&imageFiles.size()>0){
			// Each path maps to itself, and insertion order keeps the images in strip order. Every
			// non-placeholder entry goes in, including URLs that came from the original
			// discussion.
			LinkedHashMap<String, String> selected_picture = new LinkedHashMap<>();
			Iterator<String> iterator = imageFiles.iterator();
			while (iterator.hasNext()){
				String imageUrl = iterator.next();
				// skip the "add image" placeholder entry
				if (imageUrl.equals("show_add_new_image_btn"))continue;
				selected_picture.put(imageUrl,imageUrl);
			}
			// Compression does not return a result here: it drives onStartCompressImages,
			// onCompressImagesProgress and onEndCompressImages, which in turn start the upload.
			if (selected_picture.size()>0) imageUploader.resumeCompression(selected_picture);
			else requestModifyTopicDiscuss(content,userId,discussId,topicId,null);
		}else requestModifyTopicDiscuss(content,userId,discussId,topicId,imageFiles);
	}

	/**
	 * Final step of the pipeline, reached either directly or from onEndUploadedImages. The
	 * callback expects the presenter to deliver a String body, or null.
	 */
	private void requestModifyTopicDiscuss(String content, String userId,String discussId,String topicId, ArrayList images){
		discussModifier.modifyDiscuss(content, userId,discussId,topicId, images, new DataCallback() {
			@Override
			public void onSuccess(Object dataBean) {
				onModifySucceeded(dataBean == null ? null :((String)dataBean));
			}

			@Override
			public void onFail(Object dataBean) {
				onModifyFailed(dataBean == null ? null :((String)dataBean));
			}

			@Override
			public void onStart() {

			}

			public void onModifyFailed(String msg){
				dimissMdDialog(true);
				ToastUtils.show("您的话题修改内容提交失败，请稍后等待");
			}

			// The screen is only left when the JSON has "success" true. A missing flag, a non-JSON
			// body or an empty response leaves the user on the screen with the dialog closed.
			public void onModifySucceeded(String response){
				if (!StringUtils.isEmpty(response)){
					try {
						JSONObject jsonObject = new JSONObject(response);
						boolean issuccessed = jsonObject.optBoolean("success");
						if (issuccessed) {
							ToastUtils.show("您的话题修改内容已经提交，请等待审核");
							Intent intent = new Intent();
							intent.setClass(mContext, MyTopicPlusHomeActivity.class);
							// CLEAR_TOP brings back an existing MyTopicPlusHomeActivity and
							// removes the activities above it, this one included, rather than
							// stacking a new copy.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					}catch (Exception e){e.printStackTrace();}
				}
				// Runs on every path, after navigation as well, so the progress dialog never
				// outlives the request.
				dimissMdDialog(true);
			}
		});
	}

	@Override
	protected boolean ActivityIsBackUp() {
		return false;
	}

	@Override
	protected String ActivityTitle() {
		return null;
	}

	/**
	 * Dismisses only when the flag is true and the dialog exists and is showing, so it is safe to
	 * call before any dialog was created.
	 */
	public void dimissMdDialog(boolean isDismiss){
		if (mdDialog!=null&&mdDialog.isShowing()&&isDismiss)mdDialog.dismiss();
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		try{
			// Any failure here is swallowed and leaves discussEntity null, and initData then fills
			// nothing.
			discussEntity= (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");
		}catch (Exception e){e.printStackTrace();}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_my_topic_discuss_change;
	}

	@Override
	protected int getContentViewLayoutOlderVersionID() {
		return 0;
	}

	@Override
	public void hideLoading() {

	}

	@Override
	protected void initData() {
		// Before anything else, initOSS is called. This method also relies on initView having
		// already created imageAdapter.
		initOSS();
		if (discussEntity!=null){
			content = discussEntity.getContent();
			// IDs are turned into strings by concatenation because the modify request takes them
			// as strings.
			topicId ="" + discussEntity.getTopicID();
			discussId = ""+discussEntity.getDiscussID();
			detailTitleTv.setText(discussEntity.getTitle());
			detailContentTv.setText(content);
			detailContentTv.requestFocus();
			// Puts the cursor at the end of the existing text, so the user continues typing after
			// it.
			detailContentTv.setSelection(content.length());
			contentHelper = SoftInputManager.attach(detailContentTv);
			LinearLayoutManager layout = new LinearLayoutManager(this);
			detailUrlRv.setLayoutManager(layout);
			// Horizontal orientation makes the attachments one scrollable row.
			layout.setOrientation(LinearLayoutManager.HORIZONTAL);
			if (discussEntity.getAttUrls()!=null&&discussEntity.getAttUrls().getPics()!=null&&discussEntity.getAttUrls().getPics().size()>0){
				detailLineV.setVisibility(View.VISIBLE);
				// Cleared first so the list holds only this discussion's picture URLs, in server
				// order.
				if (imageList!=null&&imageList.size()>0)imageList.clear();
				for (int i = 0;i<discussEntity.getAttUrls().getPics().size();i++){
					TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity picsEntity = discussEntity.getAttUrls().getPics().get(i);
					imageList.add(picsEntity.getUrl());
				}
				detailLineV.setVisibility(imageList.size()>0?View.VISIBLE:View.INVISIBLE);
				detailUrlRv.setVisibility(imageList.size()>0?View.VISIBLE:View.GONE);
				// The placeholder is added only for 1 to 8 images. For example, 3 URLs become 4
				// entries, while 9 URLs stay at 9 with no add tile.
				if (imageList.size()>0&&imageList.size()<9){
					if (!imageList.contains("show_add_new_image_btn"))imageList.add("show_add_new_image_btn");
				}
				imageAdapter.notifyDataSetChanged();
			}else{
				detailLineV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initView() {
		setStatusBar();
		EditTextUtils.setCursorColor(detailContentTv, dialogColor);
		setSwipeBackEnable(false);

		detailHomeTitleTv.setVisibility(View.GONE);
		detailSureTv.setVisibility(View.VISIBLE);
		detailSureTv.setText("完成");
		detailSureTv.setBackgroundColor(dialogColor);
		// Normal and pressed colours for the back button selector; the pressed colour is reused
		// for the remaining selector states.
		GradientDrawable defaultColor = new GradientDrawable();
		GradientDrawable pressColor = new GradientDrawable();
		defaultColor.setColor(dialogColor);
		pressColor.setColor(getResources().getColor(R.color.icon_selector_press));
		if(detailBackIv!=null){
			detailBackIv.setBackgroundDrawable(BitmapUtils.createSelector(TopicDiscussDetailChangeActivity.this, defaultColor, pressColor,pressColor,pressColor));
		}
		// The publish success and failure callbacks take no action. Results reach this screen
		// through the ImageUploadView methods such as onEndUploadedImages.
		imageUploader = new PostPublisher(mContext, this, new DataCallback(){
			@Override
			public void onSuccess(Object dataBean) {
				onPublishSucceeded(dataBean==null?null:((Boolean)dataBean));
			}

			@Override
			public void onFail(Object dataBean) {
				onPublishFailed(dataBean==null?null:((Boolean)dataBean));
			}

			@Override
			public void onStart() {

			}

			public void onPublishFailed(Boolean isSuccess){

			}

			public void onPublishSucceeded(Boolean isSuccess){

			}
		});
		discussModifier = new ModifyDiscussPresenter(this);
		// The adapter is given the same imageList instance, plus this activity as both delete and
		// click listener.
		imageAdapter =new TopicDiscussCommitImagesAdapter(mContext,imageList,this,this);
		detailUrlRv.addItemDecoration(new DrawableItemDecoration(mContext, mContext.getResources().getDrawable(R.drawable.topic_discuss_comment_image_show_divider)));
		detailUrlRv.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Only closes the progress dialog.
	 */
	public void modifyTopicDiscuss(){
		dimissMdDialog(true);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 is shared by the album picker and the image preview, and both return
		// the chosen list under "dataList".
		if (requestCode == 200){
			if (data!=null){
				ArrayList resultList = data.getExtras()==null?null:(ArrayList)data.getExtras().getSerializable("dataList");
				// A returned list replaces imageList outright, so the adapter must be pointed at
				// it below with setData.
				if (resultList!=null) imageList = resultList;
				if (imageList!=null&&imageList.size()>0){
					detailLineV.setVisibility(View.VISIBLE);
					if (imageList.size()<9){
						// The placeholder is added only if it is not already last, which avoids a
						// duplicate when the returned list already ends with it.
						if (!(imageList.get(imageList.size()-1).equals("show_add_new_image_btn"))) {
							imageList.add("show_add_new_image_btn");
						}
					}
				}else{
					detailLineV.setVisibility(View.GONE);
				}
				// These overwrite the visibility set just above, so an empty list shows the
				// divider as INVISIBLE and hides the strip.
				detailLineV.setVisibility(imageList.size()>0?View.VISIBLE:View.INVISIBLE);
				detailUrlRv.setVisibility(imageList.size()>0?View.VISIBLE:View.GONE);
				imageAdapter.setData(imageList);
				imageAdapter.notifyDataSetChanged();
			}else detailLineV.setVisibility(View.GONE);
		}
	}

	/**
	 * Butter Knife routes the four bound views to this one handler.
	 */
	@OnClick({R.id.img_left_navagation_back,R.id.img_right_galley,R.id.discuss_change_name_rb,R.id.discuss_change_url_iv})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.img_left_navagation_back:
				cancelTopicDiscuss();break;
			case R.id.img_right_galley:
				finishTopicDiscuss();break;
			case R.id.discuss_change_name_rb:
				// The flag is flipped and then written back to the button, so a second tap
				// unchecks it, which a RadioButton does not do by itself.
				isAnonymous = !isAnonymous;detailNameRb.setChecked(isAnonymous);break;
			case R.id.discuss_change_url_iv:
				addTopicImage();break;
		}
	}

	private void finishTopicDiscuss(){
		// Rejects an empty submission: blank text together with no images, or with only the
		// placeholder entry.
		if (detailContentTv.getText().toString().trim().equals("")&&(imageList==null||imageList.size()<=0||(imageList.size()==1&&"show_add_new_image_btn".equals(imageList.get(0))))){
			ToastUtils.show(mContext.getResources().getString(R.string.please_input_discuss_content));
			return;}
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			ToastUtils.show(mContext.getResources().getString(R.string.network_error));
			return;}
		// The keyboard is hidden before any dialog or upload starts.
		contentHelper.hide();
		// On a non-Wi-Fi connection with images attached, the user confirms first. Cancelling only
		// closes the dialog and leaves the edit in place.
		if (imageList != null && imageList.size() > 0&&!NetworkUtils.isWifiConnected(mContext)) new MaterialDialog.MaterialDialogBuilder(mContext)
				.title(getString(R.string.topic_discuss_commit_content))
				.cancelable(false).positiveText(getString(R.string.topic_discuss_commit_ok)).positiveColor(dialogColor)
				.negativeText(getString(R.string.topic_discuss_commit_cancel)).negativeColor(dialogColor)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						// The user id is read at confirm time from the account info of the base
						// activity.
						submitTopicDiscuss(detailContentTv.getText().toString().trim(), String.valueOf(getAccountInfo().getUid()),discussId ,topicId ,imageList);
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						dialog.dismiss();
					}
				})
				.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
				.show();
		else submitTopicDiscuss(detailContentTv.getText().toString().trim(), String.valueOf(getAccountInfo().getUid()),discussId ,topicId ,imageList);
	}

	private void addTopicImage(){
		// The picker opens only while the strip is empty. Once images exist, adding more goes
		// through the placeholder tile in onItemClick.
		if (imageList.size()==0){
			String permissionHint = mContext.getResources().getString(R.string.permission_camera_and_media_hint);
			ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(TopicDiscussDetailChangeActivity.this, permissionHint, new ReaderApplication.PermissionResultCallback(){
				@Override
				public void onResult(boolean granted) {
					if (granted) {
						Intent it = new Intent(mContext, AlbumActivity.class);
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("dataList", imageList);
						bundle.putString("activityType", "LivingAddContentActivity");
						bundle.putString("whoCalled", "picture");
						bundle.putInt("modifyPosition", -1);
						// Caps the album selection at 9 images, matching the placeholder limit.
						bundle.putInt("selectedImgNum", 9);
						bundle.putBoolean("isAddChangeSingleImage", false);
						it.putExtras(bundle);
						startActivityForResult(it, 200);
					}
				}
			}, AppPaths.cameraAndMediaPermissions());
		}
	}

	/**
	 * Leaving requires confirmation. Only the positive button finishes, and the edits are
	 * discarded without saving.
	 */
	private void cancelTopicDiscuss(){
		new MaterialDialog.MaterialDialogBuilder(mContext)
				.title(getString(R.string.topic_discuss_commit_cancel_commit))
				.cancelable(false).positiveText(getString(R.string.topic_discuss_commit_cancel_commit_ok)).positiveColor(dialogColor).negativeText(getString(R.string.topic_discuss_commit_cancel_commit_cancel)).negativeColor(dialogColor)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						dialog.dismiss();
						finish();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						dialog.dismiss();
					}
				})
				.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
				.show();
	}

	@Override
	public void onCompressImagesProgress(final int progress) {
		Logger.d("onCompressImagesProgress","onCompressImagesProgress-onCompressImagesProgress--progress:"+progress);
		// Posted to the UI thread so the dialog is updated on the main thread whichever thread
		// reports progress.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在压缩图片,压缩进度:"+progress+"%");
			}
		});
	}

	@Override
	public void onDiscussDelete(int position) {
		imageList.remove(position);
		if (imageList.size()<9&&!((String)(imageList.get(imageList.size()-1))).equals("show_add_new_image_btn")) imageList.add("show_add_new_image_btn");
		imageAdapter.setData(imageList);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEndCompressImages(LinkedHashMap<String, String> resultImages) {
		Logger.d("ShowCommitDiscussDialogView","ShowCommitDiscussDialogView-1234--onEndCompressImages:"+resultImages);
		imageUploader.uploadImages("topic","pic",resultImages);
	}

	@Override
	public void onEndUploadedImages(HashMap<String, String> uploadedImages) {
		// The dialog is dismissed and then shown again right away with the submit message, so the
		// same dialog spans both stages.
		dimissMdDialog(true);
		Logger.d("onEndUploadedImages","onEndUploadedImages-onEndUploadedImages-"+uploadedImages);
		ArrayList<String> uploadedImageList = new ArrayList<>();
		Iterator<Map.Entry<String, String>> iterator = uploadedImages.entrySet().iterator();
		// Only the values are kept, which are the uploaded addresses sent with the modify request.
		while (iterator.hasNext()) {uploadedImageList.add(iterator.next().getValue());}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在提交话题内容");
			}
		});
		// Sends the text and ids saved by submitTopicDiscuss, now with the uploaded addresses in
		// place of local paths.
		requestModifyTopicDiscuss(content,userId,discussId,topicId,uploadedImageList);
	}

	@Override
	public void onItemClick(int position) {
		// The position is an index into imageList, the same list the adapter displays.
		final String imagePath = (String)imageList.get(position);
		if (!StringUtils.isEmpty(imagePath)){
			String permissionHint = String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint),"示例应用");
			ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(TopicDiscussDetailChangeActivity.this, permissionHint, new ReaderApplication.PermissionResultCallback(){
				@Override
				public void onResult(boolean granted) {
					if (granted) {
						// A tap on anything except the placeholder opens the preview; a tap on the
						// placeholder opens the album picker.
						if (!(imagePath.contains("show_add_new_image_btn")&&imageList.contains("show_add_new_image_btn"))){//跳转到图片预览页面
							if (selectedImages != null) selectedImages.clear();
							if (imageList!=null&&imageList.size()>0){
								// The placeholder is left out of the preview list; if it is not
								// last, every entry is copied.
								if (!imageList.get(imageList.size()-1).equals("show_add_new_image_btn")){
									for (int i = 0;i<imageList.size();i++){
										selectedImages.add(imageList.get(i));
									}
								}else{
									for (int i = 0;i<imageList.size()-1;i++){
										selectedImages.add(imageList.get(i));
									}
								}
							}
							Intent it = new Intent(mContext, TopicDiscussImageShowActivity.class);
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("topic_discuss_images_list",selectedImages);
							// The adapter position is passed unchanged. Because the placeholder is
							// always last, it still indexes the same image in the list without it.
							bundle.putInt("current_image_positon", position);
							bundle.putBoolean("isDelete", true);
							it.putExtras(bundle);
							startActivityForResult(it, 200);
						}else{//跳转到图片选择页面
							// The trailing placeholder is removed before the list goes to the
							// album. onActivityResult adds it back if fewer than 9 images return.
							imageList.remove(imageList.size()-1);
							Intent it = new Intent(mContext, AlbumActivity.class);
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("dataList", imageList);
							bundle.putString("activityType", "LivingAddContentActivity");
							bundle.putString("whoCalled", "picture");
							bundle.putInt("modifyPosition", -1);
							bundle.putInt("selectedImgNum", 9);
							bundle.putBoolean("isAddChangeSingleImage", false);
							it.putExtras(bundle);
							startActivityForResult(it, 200);
						}
					}
				}
			}, AppPaths.cameraAndMediaPermissions());
		}
	}

	@Override
	public void onNetConnected(NetworkUtils.NetType netType) {

	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void onStartCompressImages() {
		showMdDialog("准备压缩图片");
		Logger.d("onStartCompressImages","onStartCompressImages-1234-onStartCompressImages");
	}

	@Override
	public void onStartUploadedImages() {
		showMdDialog("开始上传图片");
	}

	@Override
	public void onUploadImagesProgress(final int progress) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在上传图片,上传进度:"+progress+"%");
			}
		});
	}

	@Override
	protected int setDarkModeTheme() {
		return R.style.MyAppThemeDark;
	}

	@Override
	protected int setNormalModeTheme() {
		return R.style.MyAppTheme;
	}

	@Override
	public void showError(String messageId) {

	}

	public void showException(String errorMsg) {

	}

	@Override
	public void showLoading() {

	}

	public void showMdDialog(String content){
		// The first call builds a non-cancelable indeterminate progress dialog. Later calls only
		// swap its text and show it again, even after an earlier dismiss.
		if (mdDialog==null) {
			mdDialog = new MaterialDialog.MaterialDialogBuilder(mContext).content(content).
					cancelable(false)
					.widgetColor(dialogColor).progress(true, 0).
							typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
					.show();
		}else{
			mdDialog.setContent(content);
			mdDialog.show();
		}
	}

	@Override
	public void showNetError() {

	}
}
