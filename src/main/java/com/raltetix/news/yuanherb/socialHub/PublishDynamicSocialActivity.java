/*
 * Runs the screen for composing and publishing a post into a chosen circle: text, up to nine
 * images or one video, and optional category, city, location, photo time and photo position.
 * Images go from the picker through PostPublisher compression and upload, and the returned URLs go
 * to createPost. A video goes to TopicService for compression. Its "TopicReceiver" broadcasts
 * drive the progress dialog, and on success message 2 reaches the handler installed by
 * initBaoliaoHandler, which calls insertTopicVideoDiscuss. All of this shares imagePaths, the
 * grid's list, where "camera_default" and "video_default" are the add-image and add-video tiles. A
 * draft can be saved and restored under one fixed cache key.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publish.PostPublisher;
import app.publish.TopicFollowPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import app.topic.view.ImageUploadView;
import app.topic.view.TopicActionView;
import app.topic.view.TopicFollowResultView;
import app.topic.view.UploadSuccessView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.home.model.BaoliaoBackBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoServiceBean;
import com.raltetix.news.yuanherb.socialHub.bean.CategoryBean;
import com.raltetix.news.yuanherb.socialHub.bean.CreatSocialPostBean;
import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicService;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.raltetix.news.yuanherb.wheel.WheelPicker;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norredor.NorreDorHelper;

import app.norredor.NorreDorPresenter2;
import app.category.CategoryAdapter;
import app.api.ColumnRepository;
import app.auth.OneKeyLoginHelper2;
import app.account2.UserAccountManager;
import app.crypto.TipOffSubmitPresenter;
import app.reminder.ProgressNotifier;
import callback.DataCallback;
import click.ClickUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import oss.upload.OssUploadClient;
import compress.CompressState;
import socialview.OnDynamicListListener;
import toast.ToastUtils;

/**
 * Acts as the view for the upload presenters and the list and follow listeners; the callbacks it
 * has no use for are left empty.
 */
public class PublishDynamicSocialActivity extends BaseActivity implements ImageUploadView, TopicActionView, UploadSuccessView, TopicFollowResultView, OnDynamicListListener {


    @BindView(R.id.hint_des_count)
    TextView hint_des_count;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.discuss_change_content_et)
    EditText discuss_change_content_et;
    @BindView(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @BindView(R.id.discuss_change_url_rv)
    RecyclerView discuss_change_url_rv;
    @BindView(R.id.current_social_name)
    TextView current_social_name;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.checkbox)
    AppCompatCheckBox cb_agreement;
    @BindView(R.id.privacy_tv)
    TextView privacy_tv;
    @BindView(R.id.upload_hint)
    TextView upload_hint;
    @BindView(R.id.select_social_layout)
    LinearLayout select_social_layout;
    @BindView(R.id.select_social_line)
    View select_social_line;
    @BindView(R.id.social_name_hint)
    TextView social_name_hint;
    @BindView(R.id.delete_social)
    ImageView delete_social;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.location_icon)
    ImageView location_icon;
    /**
     * Registered in initView for the "TopicReceiver" action and unregistered in onDestroy, so
     * progress broadcasts reach the activity only while it exists.
     */
    UploadProgressReceiver uploadReceiver = new UploadProgressReceiver();
    @BindView(R.id.city_parent_layout)
    View city_parent_layout;
    @BindView(R.id.city_bottom_line)
    View city_bottom_line;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.location_parent_layout)
    View location_parent_layout;
    @BindView(R.id.location_bottom_line)
    View location_bottom_line;
    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.take_time_parent_layout)
    View take_time_parent_layout;
    @BindView(R.id.take_titme_bottom_line)
    View take_titme_bottom_line;
    @BindView(R.id.take_photo_time_tv)
    TextView take_photo_time_tv;
    @BindView(R.id.take_position_parent_layout)
    View take_position_parent_layout;
    @BindView(R.id.take_position_bottom_line)
    View take_position_bottom_line;
    @BindView(R.id.edit_take_position)
    EditText edit_take_position;
    @BindView(R.id.category_bottom_line)
    View category_bottom_line;
    /**
     * Created in initView; its only callback here, followResult, does nothing.
     */
    TopicFollowPresenter uploadHelper;
    /**
     * Sends the circle requests: circle setting, area list, circle detail and createPost.
     * onActivityResult replaces it with a new instance each time a circle is picked.
     */
    private NorreDorPresenter2 socialRequester;
    /**
     * Draft read from the cache in initView; it is null when no draft was saved or it was cleared.
     */
    private BaoliaoBackBean baoliaoBean;
    /**
     * Set when a draft was restored, so initView skips loadCategoriesAndCities and keeps the
     * categories and cities stored in the draft.
     */
    private boolean fromBaoliao = false;
    /**
     * Chosen category id, where 0 means none. Category clicks set it, and every reload or clear of
     * the category list resets it. It is sent as categoryID.
     */
    public long selectCatID = 0l;
    /**
     * Reset to 0 together with the rest of the city state whenever the city list is cleared or
     * hidden.
     */
    public long selectCityID = 0l;
    public String selectCityName = "";
    /**
     * Raw list of CategoryBean areas, which the city picker indexes by selectedCityIndex.
     * showCityList puts a blank entry with id 0 at index 0, so picking the first row sends area 0.
     */
    private ArrayList cityList = new ArrayList();
    /**
     * Character count kept by the text watcher. Above 200 the touch listener stops the parent from
     * stealing scroll gestures.
     */
    private int contentLength = 0;//内容输入的字符长度
    /**
     * Circle id sent as aid. It starts as "0" and is overwritten by the "aid" extra, by a restored
     * draft or by a circle pick; removing the circle sets it to "".
     */
    String topicId = "0";// 专题ID
    /**
     * Circle name from extras or a draft. When it is non-empty, initView shows it and the remove
     * button.
     */
    String socialName = "";
    ArrayList mediaList = new ArrayList();
    /**
     * Circle detail whose showPosition, showTakephotoTime and showTakephotoPosition flags decide
     * which optional rows updateFieldVisibility shows.
     */
    private RecSocialListBean socialInfo;
    /**
     * Mirrors the agreement checkbox; the publish button refuses to run while it is false.
     */
    private boolean agreementChecked;

    /**
     * Fills location_tv with the current city, but only when the app config enables location. If
     * at least one of fine or coarse location is granted, it locates at once. If neither is
     * granted, it asks through the privacy and permission flow only when showPermission is true,
     * and otherwise does nothing. The silent call comes from updateFieldVisibility, the prompting
     * one from a tap on the location row.
     */
    private void requestLocation(boolean showPermission) {
        if (readApp.configBean.OverallSetting.open_location_permission) {
            // checkPermission returns 0 for granted, so this branch is taken only when both fine
            // and coarse location are denied.
            if ((getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION",
                    getPackageName()) != 0) &&
                    (getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                            getPackageName()) != 0)) {
                // With showPermission false a missing permission ends the call without a prompt.
                if (showPermission) {
                    String column_location_hint = mContext.getResources().getString(R.string.home_location);
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, column_location_hint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            // Locating starts only if the user accepted and both permissions are
                            // now held; a partial grant leaves the row unchanged.
                            if ((result)
                                    && (PermissionUtil.hasPermission(mContext, "android.permission.ACCESS_FINE_LOCATION"))
                                    && (PermissionUtil.hasPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION"))) {
                                /**
                                 * 获取频道定位
                                 */
                                LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                    @Override
                                    public void onLocated(Address address) {
                                        showCurrentAddress();
                                    }
                                });
                            }
                        }
                    }, "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION");
                }
            } else {
                // At least one location permission is already held, so no prompt is needed.
                LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                    @Override
                    public void onLocated(Address address) {
                        showCurrentAddress();
                    }
                });
            }
        }
    }


    /**
     * Starts two independent async loads for the current topicId: categories through
     * NorreDorHelper with type 2, and areas through socialRequester. Either may finish first. A
     * failed load hides its own section and resets its selection. An empty topicId skips both
     * requests and hides categories and cities at once.
     */
    private void loadCategoriesAndCities() {
        if (!StringUtils.isEmpty(topicId)) {
            // Category results go to showCategories, which builds or refreshes the flexbox list.
            new NorreDorHelper().loadCategories(topicId, 2, new DataCallback<ArrayList>() {
                @Override
                public void onFail(@Nullable ArrayList result) {
                    clearCategories(result);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(@Nullable ArrayList result) {
                    showCategoryList(result);
                }

                // On failure the category row and its divider are hidden and the selection is
                // dropped, so a stale id is never posted.
                public void clearCategories(ArrayList result) {
                    selectCatID = 0;
                    category_recyclerview.setVisibility(View.GONE);
                    category_bottom_line.setVisibility(View.GONE);
                }

                public void showCategoryList(ArrayList result) {
                    showCategories(result);
                }
            });
            // Area results replace cityList; any earlier city pick is made meaningless by the new
            // list.
            socialRequester.loadAreaList(topicId, new DataCallback<ArrayList>() {
                @Override
                public void onFail(@Nullable ArrayList result) {
                    clearCityState(result);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(@Nullable ArrayList result) {
                    showCityList(result);
                }

                // On failure every piece of city state is cleared, including the list the picker
                // reads.
                public void clearCityState(ArrayList result) {
                    selectCityID = 0;
                    selectCityName = "";
                    city_parent_layout.setVisibility(View.GONE);
                    city_bottom_line.setVisibility(View.GONE);
                    cityList.clear();
                }

                // Takes the server list as cityList itself and puts a blank entry in front. For
                // example, a server list [A, B] becomes [blank, A, B], and picking index 2 sends
                // B's id as areaID. An empty or null result hides the city row instead.
                public void showCityList(ArrayList result) {
                    cityList = result;
                    if ((result != null) && (result.size() > 0)) {
                        // The blank entry with id 0 lets the user pick no specific city from the
                        // picker.
                        CategoryBean cb = new CategoryBean();
                        cb.name = "";
                        cb.id = 0;
                        cityList.add(0, cb);
                        if (city_parent_layout.getVisibility() != View.VISIBLE) {
                            city_parent_layout.setVisibility(View.VISIBLE);
                        }
                        city_bottom_line.setVisibility(View.VISIBLE);

                    } else {
                        selectCityID = 0;
                        selectCityName = "";
                        city_parent_layout.setVisibility(View.GONE);
                        city_bottom_line.setVisibility(View.GONE);

                    }

                }
            });
        } else {
            // No circle is selected, so categories and cities are cleared and hidden without any
            // request.
            selectCatID = 0;
            category_recyclerview.setVisibility(View.GONE);
            category_bottom_line.setVisibility(View.GONE);
            cityList.clear();
            selectCityID = 0;
            selectCityName = "";
            city_parent_layout.setVisibility(View.GONE);
            city_bottom_line.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the location, photo-time and photo-position rows from the socialInfo flags,
     * where only the value 1 shows a row. Does nothing when socialInfo is null. Showing the
     * location row also starts a silent location lookup, which fills it when permission is already
     * held.
     */
    private void updateFieldVisibility() {
        if (socialInfo != null) {
            int showLocation = socialInfo.showPosition;
            int showTime = socialInfo.showTakephotoTime;
            int showTakePosition = socialInfo.showTakephotoPosition;
            // requestLocation(false) never prompts, so opening a circle with location enabled does
            // not pop a permission dialog.
            if (showLocation == 1) {
                location_parent_layout.setVisibility(View.VISIBLE);
                location_bottom_line.setVisibility(View.VISIBLE);
                requestLocation(false);
            } else {
                location_parent_layout.setVisibility(View.GONE);
                location_bottom_line.setVisibility(View.GONE);
            }
            if (showTime == 1) {
                take_time_parent_layout.setVisibility(View.VISIBLE);
                take_titme_bottom_line.setVisibility(View.VISIBLE);
            } else {
                take_time_parent_layout.setVisibility(View.GONE);
                take_titme_bottom_line.setVisibility(View.GONE);
            }
            if (showTakePosition == 1) {
                take_position_parent_layout.setVisibility(View.VISIBLE);
                take_position_bottom_line.setVisibility(View.VISIBLE);
            } else {
                take_position_parent_layout.setVisibility(View.GONE);
                take_position_bottom_line.setVisibility(View.GONE);
            }
            // The divider under the circle row collapses to 0 dp when at least one optional row
            // follows it and is 1 dp otherwise, so only one line separates the sections.
            ViewGroup.LayoutParams lp = select_social_line.getLayoutParams();
            if (showLocation == 1 || showTime == 1 || showTakePosition == 1) {
                lp.height = DensityUtils.dip2px(mContext, 0);
            } else {
                lp.height = DensityUtils.dip2px(mContext, 1);
            }
            select_social_line.setLayoutParams(lp);
        }
    }

    /**
     * Writes the city currently held by LocationHelper into the location row. It is called from
     * the location callbacks once an address arrives.
     */
    private void showCurrentAddress() {
        String city = LocationHelper.getCity();
        LocationHelper.getAddress();
        location_tv.setText(city + "");
    }

    /**
     * Shows the category chips for a non-empty list and hides them otherwise. The first call
     * creates the adapter, a row-direction, start-justified FlexboxLayoutManager and the click
     * listener that stores the picked id. Later calls only swap the data and reset selectCatID,
     * because the old id may not exist in the new list.
     */
    private void showCategories(ArrayList result) {
        if ((result != null) && (result.size() > 0)) {
            if (category_recyclerview.getVisibility() != View.VISIBLE) {
                category_recyclerview.setVisibility(View.VISIBLE);
            }
            // The first creation leaves selectCatID alone, which lets the draft restore in
            // initView set the saved id right after this call.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(false, result, mContext, true);
                final FlexboxLayoutManager fm = new FlexboxLayoutManager(mContext);
                // In the flexbox library 0 is the row direction and flex-start justification, so
                // chips wrap left to right.
                fm.setFlexDirection(0);
                fm.setJustifyContent(0);
                category_recyclerview.setLayoutManager(fm);
                category_recyclerview.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, CategoryBean item) {
                        selectCatID = item.id;
                    }
                });
            } else {
                // A new list for a new circle invalidates the previous pick.
                categoryAdapter.setCategories(result);
                selectCatID = 0;

            }
            category_bottom_line.setVisibility(View.VISIBLE);
        } else {
            // An empty or null list hides the row and clears the pick.
            selectCatID = 0;
            category_recyclerview.setVisibility(View.GONE);
            category_bottom_line.setVisibility(View.GONE);
        }
    }

    private CategoryAdapter categoryAdapter;

    /**
     * The list callbacks required by OnDynamicListListener and the follow result are not used on
     * this screen and are left empty.
     */
    @Override
    public void getNextData(ArrayList<RecSocialListBean> new_data, String cacheKey, boolean refresh, int totalPage, int currentPage) {

    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> recommendData, String cacheKey, boolean refresh, int totalPage, int currentPage) {

    }

    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> data) {

    }


    @Override
    public void followResult(String result, int followNum) {

    }


    /**
     * Handles progress broadcasts from the video compression service. "servicePress" is an int
     * percentage for the dialog bar and text, and "serviceProgres" is a float for the
     * notification. "serviceSuccess" marks completion. On success the first grid entry is swapped
     * for the compressed file, and message 2 goes to ProgressNotifier's handler, which publishes
     * the video post once initBaoliaoHandler has installed it.
     */
    class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra keys are spelled exactly as the service sends them; a mismatch silently
            // gives the defaults 0 and false.
            final int servicePress = intent.getIntExtra("servicePress", 0);
            final float serviceProgress = intent.getFloatExtra("serviceProgres", 0);
            boolean serviceSuccess = intent.getBooleanExtra("serviceSuccess", false);
            boolean serviceYSWC = intent.getBooleanExtra("serviceYSWC", false);
            // When the broadcast carries a BaoliaoServiceBean with a presenter, that presenter has its
            // requests cancelled.
            Bundle b = intent.getExtras();
            if (b != null) {
                BaoliaoServiceBean baoliaoPresenterIml = (BaoliaoServiceBean) b.getSerializable("baoliaoPresenter");
                if (baoliaoPresenterIml != null) {
                    TipOffSubmitPresenter topicVideoPresenter = baoliaoPresenterIml.getBaoliaoPresenterIml();
                    if (topicVideoPresenter != null) {
                        topicVideoPresenter.cancelRequest();
                    }
                }
            }
            // Dialog views are touched only through the UI thread. The bar and text are updated
            // only while uploadDialog is showing, so progress after a cancel or dismiss is
            // dropped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressNotifier.getInstance().sendDialogMessage("压缩中...");
                    if ((uploadDialog != null) && (uploadDialog.isShowing())) {
                        if (uploadProgressBar != null) {
                            uploadProgressBar.setProgress(servicePress);
                        }
                        if (progressNumText != null) {
                            progressNumText.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressNumText.setText(servicePress + "%");
                                }
                            });
                        }
                    }
                    // The notification progress is updated on every broadcast, even when the
                    // dialog is gone, such as after the user moved the upload to the background.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressNotifier.getInstance().updateProgress("压缩中", serviceProgress);
                        }
                    });
                }
            });


            // Trace: after a video pick, imagePaths is [source video]. The publish click appends
            // the thumbnail, giving [source, thumb]. On success index 0 is replaced, giving
            // [compressed, thumb]. An empty list skips the swap and the publish message.
            if ((serviceSuccess) && (imagePaths.size() > 0)) {
                imagePaths.remove(0);
                imagePaths.add(0, compressedVideoPath);

                // arg1 2 is the code initBaoliaoHandler maps to insertTopicVideoDiscuss.
                Message msg = new Message();
                msg.arg1 = 2;
                ProgressNotifier.getInstance().handler.sendMessage(msg);
            }
        }
    }

    /**
     * Grid adapter over imagePaths and videoPaths, built in initData with a five-column
     * GridLayoutManager.
     */
    GridRecyclerAdapter imageAdapter = null;
    /**
     * Compresses and uploads images, reports back through the upload view callbacks, and publishes
     * the video post.
     */
    PostPublisher uploadPresenter = null;
    /**
     * Wraps the content EditText; it is used to hide the keyboard before pickers and publishing.
     */
    SoftInputManager editTextHelper = null;
    /**
     * Single progress dialog reused for every compress, upload and submit message through
     * showMdDialog.
     */
    MaterialDialog materialDialog = null;
    /**
     * Account uid as a string, or "" when no account info is available; it is refreshed before
     * each submission.
     */
    String uid = null;
    /**
     * Grid source. It holds picked image paths or the video path plus the "camera_default" and
     * "video_default" tiles, and the click, delete and publish handlers all key on those two
     * names.
     */
    ArrayList<String> imagePaths = new ArrayList<>();//定义上传图片的数据
    ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<String> mDataListName = new ArrayList<>();//定义上传图片的数据名称
    /**
     * Local paths of the picked images in display order; this is the list that gets compressed and
     * uploaded.
     */
    public ArrayList<String> inComingDataList = new ArrayList<>();//定义图片的数据传入数据
    /**
     * One "width#height" entry per picked image, in the same order as inComingDataList, passed to
     * buildImagesJson with the uploaded URLs.
     */
    public ArrayList<String> picSizeList = new ArrayList<>();
    /**
     * Holds at most the one picked video path, which the grid plays when a non-placeholder tile is
     * tapped and no images are picked.
     */
    public ArrayList<String> inComingVideoDataList = new ArrayList<>();//定义视频的数据
    public boolean isTakePhoto = false;
    /**
     * Current image picks, handed back to the picker so earlier choices appear selected.
     */
    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//定义上传多媒体数据
    /**
     * Current video pick, handed back to the video picker in the same way.
     */
    ArrayList<LocalMedia> selectedVideoMedia = new ArrayList<>();//定义视频的多媒体数据
    public String TYPE_PICTURE = "picture";//定义图片类型
    public String TYPE_VIDEO = "video";//定义视频类型
    /**
     * TYPE_PICTURE or TYPE_VIDEO after a pick and "" after a reset; the publish button chooses the
     * image or video route from it.
     */
    public String mediaType = null;
    /**
     * The picked video's size divided by 100, as a string; it is sent to the service and to
     * publishSocialPost.
     */
    public String videoSize = "0";
    public String videoLength = "0";
    public String videoRatio = "0";
    /**
     * Image count after the last gallery or camera pick, not counting the add tile.
     */
    public int currentPicSizeQ = 0;//当前选择图片的数量
    /**
     * Local path of the picked video, the source for compressVideo.
     */
    public String videoPath = "";//当前选择视频的地址


    /**
     * Starts TopicService to compress videoPath into VID_Topic.mp4 under the app's video folder,
     * passing the video metrics, the grid list, the circle id, the uid and a post bean without
     * attachments. The service reports through the "TopicReceiver" broadcast. A missing source
     * file shows a toast and closes uploadDialog, which the publish click has already created.
     */
    public void compressVideo() {
        File destFolder = new File(AppPaths.videoDir);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
        File sourceFile = new File(videoPath);
        if (sourceFile.exists()) {
            // The output name is fixed, so each compression writes over the previous file in the
            // same folder.
            compressedVideoPath = new File(destFolder, "VID_" + "Topic" + ".mp4").getAbsolutePath();
            try {
                if (getAccountInfo() == null) {
                    uid = "";
                } else {
                    uid = getAccountInfo().getUid() + "";
                }
                // The service gets everything needed to finish the post itself. The activity may
                // already be finished when the user sends the upload to the background.
                serviceIntent = new Intent(this, TopicService.class);
                serviceIntent.putExtra("videoPath", videoPath);
                serviceIntent.putExtra("videoSize", videoSize);
                serviceIntent.putExtra("videoLength", videoLength);
                serviceIntent.putExtra("videoRatio", videoRatio);
                serviceIntent.putExtra("filePath", compressedVideoPath);
                serviceIntent.putExtra("dataList", imagePaths);
                serviceIntent.putExtra("topicID", topicId);
                serviceIntent.putExtra("uid", uid);
                serviceIntent.putExtra("isOne", true);
                serviceIntent.putExtra("isSocical", true);
                serviceIntent.putExtra("hint", "发布成功");
                // Built with null URLs, so attach is "". The video itself travels through the
                // intent extras, not the bean.
                CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(null);
                serviceIntent.putExtra("creatSocialPostBean", creatSocialPostBean);
                startService(serviceIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Runs on the UI thread because it touches the dialog and shows a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    uploadDialog.dismiss();
                }
            });
        }
    }

    /**
     * Source file for request code 100, which scales it and saves a copy.
     */
    public String cameraFilePath = null;
    /**
     * Declared alongside the other dialogs; the rest of this class shows progress through
     * materialDialog.
     */
    MaterialDialog progressDialog = null;

    /**
     * After the privacy and media permission check, opens the gallery for images only: 1 to 9
     * picks, no camera tile and no GIFs, with the size limit from the upload client. The current
     * selection is passed in, so the returned list under code 188 is the complete new selection.
     */
    public void PictureSelectorImg() {
        String hint = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例应用");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, hint, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    PictureSelector.create(PublishDynamicSocialActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                            .setImageEngine(GlideImageLoader.getInstance())
                            .setMaxSelectNum(9)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(2)
                            .isPreviewImage(true)
                            .isDisplayCamera(false)
                            .isSyncWidthAndHeight(true)
                            .setOutputCameraDir(DeviceUtils.getSelectorStyle(mContext))
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .isGif(false)
                            .setSelectedData(selectedMedia)
                            .forResult(188);
                }
            }
        }, AppPaths.mediaPermissions());
    }

    /**
     * After the permission check, opens the gallery for exactly one MP4 video under the upload
     * size limit. The duration limit is the configured minutes times 60, so 5 minutes allows 300
     * seconds. The result comes back under code 909.
     */
    public void PictureSelectorVideo() {
        String hint = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例应用");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, hint, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    int currentChoosePic = 9 - currentPicSizeQ;
                    if (currentChoosePic != 9) {
                        if (selectedMedia.size() > 0) {
                            currentChoosePic = 9;
                        } else {
                            currentChoosePic = 1;
                        }
                    } else {
                        currentChoosePic = 1;
                    }
                    // The current video selection is passed in so a repeat pick shows it checked.
                    PictureSelector.create(PublishDynamicSocialActivity.this)
                            .openGallery(SelectMimeType.ofVideo())
                            .setImageEngine(GlideImageLoader.getInstance())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(1)
                            .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                            .isPreviewVideo(true)
                            .isDisplayCamera(false)
                            .isSyncWidthAndHeight(true)
                            .setOutputCameraDir(DeviceUtils.getSelectorStyle(mContext))
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .isGif(false)
                            .setSelectedData(selectedVideoMedia)
                            .setSelectMaxFileSize(OssUploadClient.getInstance().getVideoMaxSize())
                            .setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
                            .forResult(909);
                }
            }
        }, AppPaths.mediaPermissions());
    }

    /**
     * Any DualFlagTextHolder posted on the EventBus closes this screen; registration happens in
     * initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(CommonHolder.DualFlagTextHolder event) {
        finish();
    }


    /**
     * Called by the upload presenter once the post is accepted; the screen closes.
     */
    @Override
    public void onUploadSuccess() {
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * Reuses one progress dialog. The first call builds a non-cancelable indeterminate dialog in
     * the theme color, and later calls only change the text and show it again, so rapid progress
     * updates do not stack dialogs.
     */
    public void showMdDialog(String hint) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                    .content(hint)
                    .cancelable(false)
                    .widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            materialDialog.setContent(hint);
            materialDialog.show();
        }
    }

    /**
     * Closes the progress dialog only when it exists, is showing and the flag is true; a false
     * flag leaves it up.
     */
    public void dimissMdDialog(Boolean showDialog) {
        if ((materialDialog != null) && (materialDialog.isShowing()) && showDialog) {
            materialDialog.dismiss();
        }
    }

    /**
     * Start of the image chain: compression callbacks, then onEndCompressImages starts the upload,
     * then the upload callbacks, then onEndUploadedImages submits the post.
     */
    @Override
    public void onStartUploadedImages() {
        showMdDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + progress + "%");
            }
        });
    }

    /**
     * Collects the uploaded URLs from the map values into a list, switches the dialog to the
     * submitting text and posts the content with them. A null or empty map still submits, with no
     * attachment.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> imageUrls) {
        dimissMdDialog(true);
        ArrayList<String> urls = new ArrayList<>();
        if ((imageUrls != null) && (imageUrls.size() > 0)) {
            // Only the values are used; the key is read but not needed for the post.
            for (Map.Entry<String, String> entry : imageUrls.entrySet()) {
                String key = entry.getKey();
                urls.add(entry.getValue());
            }
        }

        // Posted to the UI thread because the upload presenter may call back from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交内容");
            }
        });
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        insertTopicDiscussContent(urls);
    }

    /**
     * Compression starting: the shared dialog switches to the preparing text.
     */
    @Override
    public void onStartCompressImages() {
        showMdDialog("准备压缩图片");
        Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");

    }

    /**
     * 压缩进度
     *
     * @param progress
     */
    @Override
    public void onCompressImagesProgress(final int progress) {
        Logger.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + progress + "%");
            }
        });

    }

    /**
     * Hands the compressed image map straight to the upload, with "topic" and "pic" as the upload
     * category and type.
     */
    @Override
    public void onEndCompressImages(final LinkedHashMap<String, String> imageUrls) {
        Logger.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + imageUrls);
        uploadPresenter.uploadImages("topic", "pic", imageUrls);
    }

    /**
     * A single fixed key, so only one draft exists: each save overwrites the last and clearData
     * erases it.
     */
    public String getCacheKey() {
        return "dynamic_data";
    }

    /**
     * Wheel positions kept between picker openings. -1 means not chosen yet, which opens the year
     * wheel on the latest year and the month wheel on January.
     */
    private int yearIndex = -1;
    private int monthIndex = -1;
    private String selectedYear = "";
    private String selectedMonth = "";
    private int selectedCityIndex = -1;

    /**
     * Shared wheel style: no wrap-around, no indicator, faded edge items, a highlight curtain and
     * five visible rows.
     */
    private void setupWheelPicker(WheelPicker wheelPicker) {
        wheelPicker.setCyclic(false);
        wheelPicker.setIndicator(false);
        wheelPicker.setAtmospheric(true);
        wheelPicker.setCurtain(true);
        wheelPicker.setVisibleItemCount(5);
    }

    /**
     * Bottom sheet with two wheels. Type 0 picks a photo year and month, and type 1 picks a city
     * from cityList using only the first wheel. OK writes the pick to the matching row. Scrolled
     * positions are kept in the index fields, so reopening starts where the user left off.
     */
    private void showDatePicker(int type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View broadcastProgram = getLayoutInflater().inflate(R.layout.view_date_picker_layout, null);
        dialog.setContentView(broadcastProgram);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // A fixed height of 265 dp, converted to pixels for this screen's density.
        int height = DensityUtils.dip2px(mContext, 265);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        final WheelPicker wpYear = (WheelPicker) broadcastProgram.findViewById(R.id.wheel_year_picker);
        final WheelPicker wpMonth = (WheelPicker) broadcastProgram.findViewById(R.id.wheel_month_picker);
        TextView wheel_ok = (TextView) broadcastProgram.findViewById(R.id.ok_tv);
        LinearLayout parent_layout = (LinearLayout) broadcastProgram.findViewById(R.id.parent_layout);
        TextView wheel_cancel = (TextView) broadcastProgram.findViewById(R.id.cancle);
        View leftBlankView = broadcastProgram.findViewById(R.id.left_blank_view);
        View year_tv = broadcastProgram.findViewById(R.id.year_tv);
        View month_tv = broadcastProgram.findViewById(R.id.month_tv);
        wheel_ok.setTextColor(dialogColor);
        // The background drawable must be a GradientDrawable in dark mode, because it is cast
        // before being recolored.
        if (readApp.isDarkMode) {
            GradientDrawable parent_layout_dark = (GradientDrawable) parent_layout.getBackground();
            parent_layout_dark.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        wheel_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final List firstItems = new ArrayList();
        final List secondItems = new ArrayList();
        // The city mode lists the area names in cityList order, the blank first entry included,
        // and hides the month wheel's spacer and the year and month labels.
        if (type == 1) {
            for (int i = 0; i < cityList.size(); i++) {
                CategoryBean city = (CategoryBean) cityList.get(i);
                firstItems.add(city.name);
            }
            leftBlankView.setVisibility(View.GONE);
            year_tv.setVisibility(View.GONE);
            month_tv.setVisibility(View.GONE);
        } else {

            // The year list runs from 2000 to the current year, so with current year Y it has Y −
            // 1999 entries and the last one is Y.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            for (int i = 2000; i <= currentYear; i++) {
                firstItems.add(i + "");
            }
            // Months are zero-padded, "01" to "12", so the stored text always has two month
            // digits.
            for (int i = 1; i <= 12; i++) {
                if (i <= 9) {
                    secondItems.add("0" + i);
                } else {
                    secondItems.add(i + "");
                }
            }
        }
        // OK reads the wheels' current positions at tap time. Type 0 writes "Y年MM月" to the
        // photo-time row, which getCreatSocialPostBean later turns into "Y-MM". Type 1 stores the
        // index and shows that area's name.
        wheel_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 0) {
                    int firstItemIndex = wpYear.getCurrentItemPosition();
                    selectedYear = (String) firstItems.get(firstItemIndex);
                    int secondItemIndex = wpMonth.getCurrentItemPosition();
                    selectedMonth = (String) secondItems.get(secondItemIndex);
                    take_photo_time_tv.setText(selectedYear + "年" + selectedMonth + "月");
                } else {
                    // selectedCityIndex from here is the index getCreatSocialPostBean uses for
                    // areaID.
                    int itemIndex = wpYear.getCurrentItemPosition();
                    selectedCityIndex = itemIndex;
                    city_tv.setText("" + ((CategoryBean) cityList.get(selectedCityIndex)).name);
                }
            }
        });

        setupWheelPicker(wpYear);
        setupWheelPicker(wpMonth);
        // The month position stays -1 in city mode, where the month wheel is hidden.
        int currentIndex = 0;
        int currentMonthIndex = -1;
        // The first opening defaults to the last year and month index 0, and later openings
        // restore the saved positions.
        if (type == 0) {
            if (yearIndex == -1) {
                yearIndex = firstItems.size() - 1;
            }
            currentIndex = yearIndex;
            if (monthIndex == -1) {
                monthIndex = 0;
            }
            currentMonthIndex = monthIndex;
        } else {
            if (selectedCityIndex == -1) {
                selectedCityIndex = 0;
            }
            currentIndex = selectedCityIndex;
        }
        wpYear.setData(firstItems);
        wpMonth.setData(secondItems);
        // Positions are applied after setData so they refer to the new lists.
        wpYear.scrollToItem(currentIndex, false);
        wpMonth.scrollToItem(currentMonthIndex, false);
        // Moving the year wheel sends the month wheel back to its first row; in city mode it only
        // tracks the highlighted area.
        wpYear.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {

            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (type == 0) {
                    yearIndex = position;
                    wpMonth.setSelectedItemPosition(0);
                } else {
                    selectedCityIndex = position;
                }
            }

        });
        wpMonth.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {

            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (type == 0) {
                    monthIndex = position;
                }
            }

        });

    }

    /**
     * Sets up everything that acts on user input: the image upload presenter, the five-column
     * media grid with its tap and delete handling, the publish, remove-circle, choose-circle and
     * back buttons, the agreement checkbox, and the content box's scroll and counter behavior.
     */
    @Override
    protected void initData() {
        initOSS();
        // The presenter's own success and failure callbacks do nothing; progress and results come
        // through this activity's upload view methods.
        uploadPresenter = new PostPublisher(mContext, PublishDynamicSocialActivity.this, new DataCallback<Boolean>() {
            @Override
            public void onFail(@Nullable Boolean result) {
                handleFailure(result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@Nullable Boolean result) {
                handleSuccess(result);
            }

            public void handleSuccess(Boolean result) {
            }

            public void handleFailure(Boolean result) {
            }
        });


        editTextHelper = SoftInputManager.with(discuss_change_content_et);
        // Five tiles per row; up to nine images plus the add tile fill two rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);


        discuss_change_url_rv.setLayoutManager(gridLayoutManager);

        // The adapter gets the current list objects; reassigning imagePaths or videoPaths later
        // gives it a different list only if it is rebuilt.
        imageAdapter = new GridRecyclerAdapter(mContext, imagePaths, videoPaths);
        discuss_change_url_rv.setAdapter(imageAdapter);

        // Taps are ignored with a toast while ProgressNotifier reports an upload. Otherwise the
        // camera tile opens the image picker, the video tile opens the video picker, and other
        // tiles either preview the picked images with delete enabled (result 200) or play the
        // picked video.
        imageAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnGridItemActionListener() {
            @Override
            public void onItemClick(int position) {
                if (!ProgressNotifier.getInstance().isNotified()) {
                    if (position <= imagePaths.size() - 1) {
                        final String image = imagePaths.get(position);
                        // contains is used, so any path with the placeholder name in it counts as
                        // the add tile.
                        if (image.contains("camera_default")) {
                            editTextHelper.hide();
                            PictureSelectorImg();

                        } else if (image.contains("video_default")) {
                            PictureSelectorVideo();
                        } else {
                            if ((inComingDataList != null) && (inComingDataList.size() > 0)) {
                                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("topic_discuss_images_list", inComingDataList);
                                bundle.putInt("current_image_positon", position);
                                bundle.putBoolean("isDelete", true);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                            } else if ((inComingVideoDataList != null) && (inComingVideoDataList.size() > 0)) {
                                // No images are picked but a video is, so the first video path is
                                // played in the player screen.
                                Intent intent = new Intent();
                                intent.setClass(mContext, VideoBraviZoViewActivity.class);
                                intent.putExtra("url", inComingVideoDataList.get(0));
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }

            // Removes the tile at position from the grid list and the same index from the parallel
            // picker and size lists. It then puts the add tile back when 2 to 8 entries remain
            // without one. Example: [a, b, camera], delete 0 → [b, camera]; delete 0 again →
            // [camera], which is one entry, so the grid resets to [camera, video] with no media
            // type.
            @Override
            public void onDeleteClick(int position) {
                if (imagePaths.size() > 0) {
                    // Indices line up only while the grid list and the parallel lists hold items
                    // in the same order.
                    imagePaths.remove(position);
                    if (selectedMedia.size() > 0) {
                        selectedMedia.remove(position);
                    }
                    if (picSizeList.size() > position) {
                        picSizeList.remove(position);
                    }
                    if (inComingDataList.size() > 0) {
                        inComingDataList.remove(position);
                    }
                    if (selectedVideoMedia.size() > 0) {
                        selectedVideoMedia.remove(position);
                    }
                    // Nine entries means a full grid, so no add tile is put back there.
                    if ((imagePaths.size() > 1) && (imagePaths.size() < 9)) {
                        boolean isAdd = true;
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String item = imagePaths.get(i);
                            if ("camera_default".equals(item)) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            imagePaths.add("camera_default");
                        }
                    }

                    // At most one entry left means only a tile is left, so every media list is
                    // cleared and both add tiles come back, allowing a switch between images and
                    // video.
                    if ((imagePaths.size() == 1) || (imagePaths.size() == 0)) {
                        inComingDataList.clear();
                        inComingVideoDataList.clear();
                        imagePaths.clear();
                        videoPaths.clear();
                        mediaType = "";
                        imagePaths.add("camera_default");
                        imagePaths.add("video_default");
                    }
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
        discuss_change_url_rv.setVisibility(View.VISIBLE);
        // Publish button. The checks run in order: agreement, double-tap guard, non-blank text,
        // login, network. Images go through compression and upload. A video opens the progress
        // dialog and starts the service. No media posts the text alone, since insertTopicDiscuss
        // on an empty list submits directly.
        baoliao_save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The agreement check comes before the tap guard, so a tap without consent does
                // not use up the guard's time window.
                if (!agreementChecked) {
                    ToastUtils.show("请勾选同意服务条款");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                String content = discuss_change_content_et.getText().toString();
                boolean isEmpty = StringUtils.isBlank(content);
                if (!isEmpty) {
                    // Not logged in: the one-key login flow opens and nothing is submitted; the
                    // user taps publish again after logging in.
                    final boolean isLogin = UserAccountManager.loggedIn;
                    if (!isLogin) {
                        new OneKeyLoginHelper2(PublishDynamicSocialActivity.this, mContext, null);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            editTextHelper.hide();
                            // mediaType, not the grid contents, chooses the route, so it must be
                            // set by every pick and reset by every clear.
                            if (TYPE_PICTURE.equals(mediaType)) {
                                insertTopicDiscuss(inComingDataList);
                            } else if (TYPE_VIDEO.equals(mediaType)) {
                                // Flags are set before the service starts so other code sees
                                // compression as running and not cancelled.
                                if ((videoPaths != null) && (videoPaths.size() > 0)) {
                                    /*压缩时执行*/
                                    CompressState.finished = false;
                                    CompressState.compressing = true;
                                    CompressState.cancelled = false;
                                    // Builds the non-cancelable progress dialog that the receiver
                                    // and handler update through uploadProgressBar,
                                    // progressNumText and videoContentText.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.video_dialog, null);
                                    uploadButton = (TextView) dialogView.findViewById(R.id.upload);
                                    View view1 = dialogView.findViewById(R.id.view1);
                                    View view2 = dialogView.findViewById(R.id.view2);
                                    TextView uploadCancle = (TextView) dialogView.findViewById(R.id.upload_cancle);
                                    if (readApp.isDarkMode) {

                                        view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                        view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                    }
                                    uploadButton.setTextColor(dialogColor);
                                    uploadButton.setVisibility(View.VISIBLE);
                                    videoContentText = (TextView) dialogView.findViewById(R.id.video_content);
                                    uploadProgressBar = (MaterialProgressBar) dialogView.findViewById(R.id.progress);
                                    uploadProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                    uploadProgressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));

                                    progressNumText = (TextView) dialogView.findViewById(R.id.progress_num);
                                    progressNumText.setTextColor(dialogColor);

                                    // Cancel marks compression cancelled and finished, stops this
                                    // presenter's uploads and the application-wide one, then
                                    // clears it so it is not reused. It also resets the notifier's
                                    // shown flag, which is what unblocks grid taps.
                                    uploadCancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CompressState.compressing = false;
                                            CompressState.finished = true;
                                            CompressState.cancelled = true;
                                            uploadPresenter.cancelUploads();
                                            if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
                                                ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancelUploads();
                                                ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
                                            }
                                            ProgressNotifier.getInstance().notified = false;//压缩展示框已取消
                                            uploadDialog.dismiss();
                                            uploadDialog = null;
                                        }
                                    });
                                    // Moving to the background: a notification takes over the
                                    // progress display and the screen closes, while the service
                                    // keeps compressing.
                                    uploadButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProgressNotifier.getInstance().showNotification(ProgressNotifier.getInstance().nextNotificationId(), "正在提交", "压缩中");
                                            uploadDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    builder.setView(dialogView);
                                    uploadDialog = builder.create();
                                    uploadDialog.setCanceledOnTouchOutside(false);
                                    uploadDialog.setCancelable(false);
                                    uploadDialog.show();
                                    uploadDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The notifier gets the same dialog so code outside this
                                    // activity can update and show it.
                                    ProgressNotifier.getInstance().dialog = uploadDialog;
                                    ProgressNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
                                    ProgressNotifier.getInstance().dialog.setCancelable(false);
                                    ProgressNotifier.getInstance().dialog.show();
                                    ProgressNotifier.getInstance().sendDialogMessage("压缩中...");
                                    // The thumbnail paths are appended, so the service receives
                                    // [video, thumbnails] as its data list.
                                    for (int i = 0; i < videoPaths.size(); i++) {
                                        String path = videoPaths.get(i);
                                        imagePaths.add(path);
                                    }
                                    compressVideo();
                                }
                            } else {
                                // No media picked: inComingDataList is empty, so the post is
                                // submitted as text only.
                                insertTopicDiscuss(inComingDataList);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(mContext.getResources().getString(R.string.please_input_discuss_content));
                }

            }
        });
        // Removes the chosen circle: it clears the name and id, hides categories, zeros the
        // circle's optional-row flags and re-runs updateFieldVisibility to hide those rows, then
        // clears all city state.
        delete_social.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                current_social_name.setText("");
                topicId = "";
                category_recyclerview.setVisibility(View.GONE);
                category_bottom_line.setVisibility(View.GONE);
                if (delete_social.getVisibility() != View.INVISIBLE) {
                    delete_social.setVisibility(View.INVISIBLE);
                }
                // Zeroing the flags before updateFieldVisibility is what hides the optional rows;
                // the method shows rows only for flags equal to 1.
                if (socialInfo != null) {
                    socialInfo.showPosition = 0;
                    socialInfo.showTakephotoTime = 0;
                    socialInfo.showTakephotoPosition = 0;
                }
                updateFieldVisibility();
                selectCatID = 0l;
                selectCityID = 0l;
                selectCityName = "";
                city_parent_layout.setVisibility(View.GONE);
                city_bottom_line.setVisibility(View.GONE);
                cityList.clear();
            }
        });
        // Opens the circle list in selection mode under request 12334. A pick comes back as result
        // 12335 with "aid" and "name".
        select_social_layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoreSocialActivity.class);
                final String socialModuleName = readApp.socialModuleName;
                // Titles the list with the configured module name when there is one and a built-in
                // label otherwise.
                intent.putExtra("title", !StringUtils.isEmpty(socialModuleName) ? "选择" + socialModuleName : "选择圈子");
                intent.putExtra("fromSelectSocial", true);
                startActivityForResult(intent, 12334);

            }
        });
        // With unsaved text or media, back offers save or discard through cancelAction; otherwise
        // it simply closes.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                boolean isBack = isBack();
                if (!isBack) {
                    cancelAction();
                } else {
                    finish();
                }
            }

        });

        baoliao_save.setVisibility(View.VISIBLE);
        // Publish text is black on a white toolbar and white on any other toolbar color, so it
        // stays readable.
        baoliao_save.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ? Color.BLACK : Color.WHITE);
        baoliao_save.setText("发布");
        int horizontalPadding = DensityUtils.dip2px(mContext, 8);
        int verticalPadding = DensityUtils.dip2px(mContext, 4);
        baoliao_save.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        baoliao_save.setBackground(null);
        // In grayscale mode the icons are desaturated and the terms link takes the dialog color.
        if (readApp.isOneKeyGray) {
            GrayscaleUtils.setGray(icon1);
            GrayscaleUtils.setGray(location_icon);
            privacy_tv.setTextColor(dialogColor);
        }
        // The right margin is set for whichever parent layout type hosts the button; other types
        // keep their margin.
        ViewGroup.LayoutParams baoliaoSaveLayoutParams = baoliao_save.getLayoutParams();
        if (baoliaoSaveLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) baoliaoSaveLayoutParams;
            relativeLayoutParams.rightMargin = DensityUtils.dip2px(mContext, 6);
            baoliao_save.setLayoutParams(relativeLayoutParams);
        } else if (baoliaoSaveLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) baoliaoSaveLayoutParams;
            linearParams.rightMargin = DensityUtils.dip2px(mContext, 6);
            baoliao_save.setLayoutParams(linearParams);
        }


        // Opens the publishing terms page only when a terms URL is configured; otherwise the tap
        // does nothing.
        privacy_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(readApp.publishDeclare)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", readApp.publishDeclare);
                    bundle.putString("columnName", getResources().getString(R.string.user_rule));
                    bundle.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(mContext, bundle);
                }

            }
        });
        privacy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_tv.getPaint().setAntiAlias(true);
        // Checking stores the consent app-wide, starts SDK setup and asks for the phone state
        // permission; unchecking only clears the app-wide consent.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
                if (agreementChecked) {
                    Drawable drawable = getResources().getDrawable(R.drawable.checkbox_circle_sel_icon);
                    if (readApp.isOneKeyGray) {
                        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
                    }
                    cb_agreement.setBackgroundDrawable(drawable);
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    cb_agreement.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_circle_normal_icon));
                    readApp.isAgreePrivacy = false;
                }
            }
        });
        // Once the text is longer than 200 characters the box may scroll itself, so the parent is
        // told not to intercept the gesture until the finger lifts.
        discuss_change_content_et.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (contentLength > 200) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // The masked action is compared, so pointer index bits in the event do not
                    // hide the ACTION_UP.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        discuss_change_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts String length, that is UTF-16 units, against the 2000 shown in the
                // counter.
                contentLength = s.toString().length();
                hint_des_count.setText(contentLength + "/2000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Prepares the screen for a new or restored draft. It sets the circle label, applies the
     * circle's optional rows, restores any saved draft, loads categories and cities for an
     * extras-provided circle, and registers for EventBus events and progress broadcasts. It then
     * puts in the two add tiles when the grid is empty.
     */
    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        setupNavigationBarBehavior(findViewById(R.id.parent_layout));
        setTopStatusBar(findViewById(R.id.status_bar_view));
        upload_hint.setText(OssUploadClient.getInstance().getUploadTipText());

        socialRequester = new NorreDorPresenter2(mContext);
        // When no create-terms text is known, the circle module name is fetched from the server;
        // otherwise the cached module name is used for the label.
        if (StringUtils.isEmpty(readApp.createDeclare)) {
            socialRequester.loadCircleSetting(new DataCallback<String>() {

                @Override
                public void onFail(@Nullable String s) {
                    ignoreName(s);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(@Nullable String s) {
                    showSocialName(s);

                }

                public void showSocialName(String socialModuleName) {
                    if (!StringUtils.isEmpty(socialModuleName)) {
                        social_name_hint.setText("选择" + socialModuleName);
                    }
                }

                public void ignoreName(String socialModuleName) {

                }
            });
        } else {
            if ((!StringUtils.isEmpty(readApp.socialModuleName)) && (!StringUtils.isEmpty(readApp.socialModuleName))) {
                social_name_hint.setText("选择" + readApp.socialModuleName);
            }
        }

        // Uses the socialInfo from the extras; without it nothing changes until a circle is
        // picked.
        updateFieldVisibility();


        // Restores the saved draft. Only rows that were visible at save time carry values, and
        // restoring them makes those rows visible again.
        baoliaoBean = (BaoliaoBackBean) ColumnRepository.getInstance().prefs.getAsObject(getCacheKey());
        if (baoliaoBean != null) {
            fromBaoliao = true;
            String content = baoliaoBean.getBaoliaoContent();
            discuss_change_content_et.setText(content);
            if (!StringUtils.isEmpty(content)) {
                contentLength = content.toString().length();
                hint_des_count.setText(contentLength + "/2000");
            }
            ArrayList<String> savedImages = baoliaoBean.getmImageList();
            // Each list is replaced only when the draft holds one, so null entries keep the empty
            // defaults.
            if (baoliaoBean.getmVideoList() != null) {
                videoPaths = baoliaoBean.getmVideoList();
            }
            if (baoliaoBean.getInselectImgDataList() != null) {
                inComingDataList = baoliaoBean.getInselectImgDataList();
            }
            if (baoliaoBean.getInselectVideoDataList() != null) {
                inComingVideoDataList = baoliaoBean.getInselectVideoDataList();
                // The first saved video path becomes the compression source again.
                if (inComingVideoDataList.size() > 0) {
                    videoPath = inComingVideoDataList.get(0);
                }
            }
            socialName = baoliaoBean.getName();
            if (baoliaoBean.getTopic() != null) {
                topicId = baoliaoBean.getTopic();
            }
            mediaType = baoliaoBean.getMediaType();
            // The saved grid list includes its add tiles, so the placeholder seeding below is
            // skipped.
            imagePaths = savedImages;
            // The city row and the area list come back together so the picker and areaID work
            // without a reload.
            if (baoliaoBean.city != null) {
                city_parent_layout.setVisibility(View.VISIBLE);
                city_tv.setText(baoliaoBean.city);
                cityList = baoliaoBean.cityListData;
            }
            if (baoliaoBean.categoryBeans != null) {
                showCategories(baoliaoBean.categoryBeans);
                // Set after showCategories, because only a reload through setCategories resets the
                // selection.
                selectCatID = baoliaoBean.selectCatID;
                categoryAdapter.selectedPosition = baoliaoBean.selectIndex;
                categoryAdapter.notifyDataSetChanged();
            }
            if (baoliaoBean.takeTime != null) {
                take_time_parent_layout.setVisibility(View.VISIBLE);
                take_photo_time_tv.setText(baoliaoBean.takeTime);
            }
            if (baoliaoBean.takePosition != null) {
                take_position_parent_layout.setVisibility(View.VISIBLE);
                edit_take_position.setText(baoliaoBean.takePosition);
            }
        }
        // A circle from extras or the draft shows its name and remove button. A fresh circle then
        // loads its categories and cities, while a draft keeps its saved ones.
        if (!StringUtils.isEmpty(socialName)) {
            current_social_name.setText(socialName);
            if (delete_social.getVisibility() != View.VISIBLE) {
                delete_social.setVisibility(View.VISIBLE);
            }
            if (!fromBaoliao) {
                loadCategoriesAndCities();
            }
        }
        uploadHelper = new TopicFollowPresenter(this);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registered only once, because registering the same subscriber twice makes EventBus
            // throw.
            EventBus.getDefault().register(this);
        }
        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("TopicReceiver");
        // The not-exported flag exists from Android 13 and limits the receiver to broadcasts from
        // this app; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }

        setStatusBar();
        // An empty grid gets the add-image and add-video tiles.
        if (imagePaths.size() <= 0) {
            imagePaths.add("camera_default");
            imagePaths.add("video_default");
        }
        GradientDrawable gd1 = new GradientDrawable();
        GradientDrawable gd2 = new GradientDrawable();
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            gd1.setColor(dialogColor);
        } else {
            gd1.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1) {
                gd1.setColor(dialogColor);
            }
        }
        gd2.setColor(getResources().getColor(R.color.selector_press));
        tv_home_title.setText("");
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
    }


    /**
     * Saves the current editor state as the single draft: text, circle, grid and picked media
     * lists, media type, the category list with the chosen id and position, and the area list. The
     * city, photo time and photo position are saved only when their rows are visible, so hidden
     * rows restore as absent.
     */
    public void saveData() {
        String content = discuss_change_content_et.getText().toString();
        BaoliaoBackBean baoliaoBeanTemp = new BaoliaoBackBean();
        // The grid list is saved with its add tiles, which is why initView restores it without
        // seeding new ones.
        baoliaoBeanTemp.setmImageList(imagePaths);
        baoliaoBeanTemp.setmVideoList(videoPaths);
        baoliaoBeanTemp.setBaoliaoContent(content);
        baoliaoBeanTemp.setName(current_social_name.getText().toString().trim());
        baoliaoBeanTemp.setTopic(topicId);
        baoliaoBeanTemp.setInselectImgDataList(inComingDataList);
        baoliaoBeanTemp.setInselectVideoDataList(inComingVideoDataList);
        baoliaoBeanTemp.setMediaType(mediaType);
        // Categories are saved only once the adapter exists, that is after a non-empty list was
        // shown.
        if (categoryAdapter != null) {
            final ArrayList arr = categoryAdapter.getCategories();
            if (arr != null) {
                baoliaoBeanTemp.categoryBeans = arr;
                baoliaoBeanTemp.selectCatID = selectCatID;
                baoliaoBeanTemp.selectIndex = categoryAdapter.selectedPosition;
            }
        }
        if ((cityList != null) && (cityList.size() > 0)) {
            baoliaoBeanTemp.cityListData = cityList;
        }
        if (city_parent_layout.getVisibility() == View.VISIBLE) {
            baoliaoBeanTemp.city = city_tv.getText().toString();
        }
        if (take_time_parent_layout.getVisibility() == View.VISIBLE) {
            baoliaoBeanTemp.takeTime = take_photo_time_tv.getText().toString();
        }
        if (take_position_parent_layout.getVisibility() == View.VISIBLE) {
            baoliaoBeanTemp.takePosition = edit_take_position.getText().toString();
        }
        // Overwrites any earlier draft under the same key.
        ColumnRepository.getInstance().prefs.put(getCacheKey(), baoliaoBeanTemp);
    }


    /**
     * Handles every screen result. A circle pick (12334 with result 12335) switches the circle and
     * reloads its categories, cities and optional rows. With RESULT_OK it also handles image picks
     * (188), video picks (909), the preview screen (200) and the camera (100), each rebuilding the
     * grid list.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is checked first, so a back press from the circle list changes nothing.
        if ((data != null) && (requestCode == 12334) && (resultCode == 12335)) {
            topicId = data.getStringExtra("aid");
            String socialName = data.getStringExtra("name");
            current_social_name.setText(socialName + "");
            if (delete_social.getVisibility() != View.VISIBLE) {
                delete_social.setVisibility(View.VISIBLE);
            }
            // The new circle's area list differs, so the old picker position is dropped.
            selectedCityIndex = -1;
            loadCategoriesAndCities();
            socialRequester = new NorreDorPresenter2(mContext);
            // The circle detail decides which optional rows to show; a failure or missing info
            // leaves the current rows as they are.
            socialRequester.loadSocialInfo(topicId, new DataCallback<SocialDetailBean>() {
                @Override
                public void onFail(@Nullable SocialDetailBean socialDetailBean) {
                    ignoreDetail(socialDetailBean);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(@Nullable SocialDetailBean socialDetailBean) {
                    applySocialDetail(socialDetailBean);
                }

                public void applySocialDetail(SocialDetailBean socialDetailBean) {
                    if (socialDetailBean != null) {
                        RecSocialListBean socialDetailBeanInfo = socialDetailBean.info;
                        if (socialDetailBeanInfo != null) {
                            socialInfo = socialDetailBeanInfo;
                            updateFieldVisibility();
                        }
                    }
                }

                public void ignoreDetail(SocialDetailBean socialDetailBean) {

                }
            });
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 188:
                        if (data != null) {
                            // A gallery result replaces the selection. isTakePhoto instead adds to
                            // it, keeping earlier items.
                            if (!isTakePhoto) {
                                selectedMedia = PictureSelector.obtainSelectorList(data);
                            } else {
                                selectedMedia.addAll(PictureSelector.obtainSelectorList(data));
                            }
                            // Any image pick switches the post to the image route.
                            mediaType = TYPE_PICTURE;
                            if (inComingDataList != null) {
                                inComingDataList.clear();
                                picSizeList.clear();
                                for (LocalMedia media : selectedMedia) {
                                    // From Android Q the sandbox copy is used, since the original
                                    // path may not be readable as a plain file.
                                    String path = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();

                                    int widthMedia = media.getWidth();
                                    int widthMediaFinal = widthMedia;
                                    int widthMediaTemp = readImageBounds(path)[0];
                                    // A width of 0 from getWidth() falls back to the width decoded
                                    // from the file. Height does the same below.
                                    if (widthMediaFinal == 0) {
                                        widthMediaFinal = widthMediaTemp;
                                    }

                                    int heightMedia = media.getHeight();
                                    int heightMediaFinal = heightMedia;
                                    int heightMediaTemp = readImageBounds(path)[1];
                                    if (heightMediaFinal == 0) {
                                        heightMediaFinal = heightMediaTemp;
                                    }
                                    // For example, media that reports width 0 for a file decoding
                                    // as 1080×1920 gives "1080#1920"; if both are 0 the entry is
                                    // "0#0".
                                    picSizeList.add(widthMediaFinal + "#" + heightMediaFinal);
                                    inComingDataList.add(path);
                                }
                                // The grid is rebuilt from the picked paths only, which drops the
                                // old add tiles and any video tile.
                                imagePaths.clear();

                                for (int i = 0; i < inComingDataList.size(); i++) {
                                    String path = inComingDataList.get(i);
                                    imagePaths.add(path);
                                    mDataListName.add(selectedMedia.get(i).getFileName());
                                }
                                // Counted before the add tile is appended, so this is the image
                                // count.
                                currentPicSizeQ = imagePaths.size();
                                // Under nine images the camera tile is added so more can be
                                // picked; nine images fill the grid without it.
                                if (imagePaths.size() < 9) {
                                    imagePaths.add("camera_default");
                                    mDataListName.add("camera_default");
                                } else {
                                    if ((imagePaths.size() > 9) && (imagePaths.contains("camera_default"))) {
                                        imagePaths.remove("camera_default");
                                    }
                                }
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 909:
                        if (data != null) {
                            // Only the first returned item is used, because the picker allows one
                            // video.
                            selectedVideoMedia = PictureSelector.obtainSelectorList(data);
                            LocalMedia media = selectedVideoMedia.get(0);
                            if (DeviceUtils.isAndroidQ()) {
                                videoPath = media.getSandboxPath();
                            } else {
                                videoPath = media.getPath();
                            }
                            long v_duration = media.getDuration();
                            long size = media.getSize();
                            mediaType = TYPE_VIDEO;
                            // Example: 2,500,000 gives "25000". The ratio is width over height, so
                            // 1920×1080 gives "1.7777778". A height of 0 leaves the previous
                            // ratio, starting at "0".
                            videoSize = (size / 100) + "";
                            videoLength = v_duration + "";
                            if (media.getHeight() > 0) {
                                videoRatio = (float) media.getWidth() / media.getHeight() + "";
                            }

                            try {
                                // From Android Q the last path segment is parsed as the MediaStore
                                // id for the thumbnail lookup; a non-numeric segment throws and is
                                // caught below.
                                String[] fn = media.getPath().split("/");
                                Bitmap videoThumbnail = null;
                                if (DeviceUtils.isAndroidQ()) {
                                    long videoId = Long.valueOf(fn[fn.length - 1]);
                                    videoThumbnail = getThumbnail(mContext.getContentResolver(), videoId);
                                } else {
                                    // Below Android Q the thumbnail is built straight from the
                                    // file.
                                    videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
                                            MediaStore.Video.Thumbnails.MICRO_KIND);
                                }

                                // The timestamp makes each thumbnail file name unique, so earlier
                                // thumbnails are not overwritten.
                                final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                final String timestamp = sdfDate.format(new Date());
                                final Bitmap finalVideoThumbnail = videoThumbnail;
                                // Saving the thumbnail runs off the main thread. The path lists
                                // are rebuilt on the main looper, and the grid is redrawn when
                                // message 6 is handled there.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Writing the JPEG at quality 80 happens on this worker
                                        // thread; the path is built even when no thumbnail was
                                        // made.
                                        if (finalVideoThumbnail != null) {
                                            BitmapUtils.saveBitmap(finalVideoThumbnail, "tempVideoThumbnail" + timestamp + ".jpg", 80);
                                        }
                                        String imagePath = BitmapUtils.saveDir + "/tempVideoThumbnail" + timestamp + ".jpg";
                                        Logger.info("log", "临时缩略图path : " + imagePath);
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Back on the main thread: the video path becomes
                                                // the single grid entry, the thumbnail the single
                                                // video entry, and the one picked video the only
                                                // item to play.
                                                videoPaths.clear();
                                                videoPaths.add(imagePath);

                                                inComingVideoDataList.clear();
                                                inComingVideoDataList.add(videoPath);

                                                if (inComingVideoDataList != null) {
                                                    imagePaths.clear();
                                                    for (int i = 0; i < inComingVideoDataList.size(); i++) {
                                                        String path = inComingVideoDataList.get(i);
                                                        imagePaths.add(path);
                                                        mDataListName.add(new File(path).getName());
                                                        Logger.info("log", "mDataList :" + imagePaths.get(0));
                                                        Logger.info("log", "mDataListName :" + mDataListName.get(0));
                                                    }
                                                }


                                                // The shared handler must be installed before
                                                // message 6 is sent, or the grid refresh and the
                                                // later publish message 2 would reach an older
                                                // handler.
                                                initBaoliaoHandler();
                                                Message msg = new Message();
                                                msg.arg1 = 6;
                                                ProgressNotifier.getInstance().handler.sendMessage(msg);
                                            }
                                        });
                                    }

                                }).start();
                            } catch (Throwable th) {
                                // Any failure in thumbnail setup discards the video pick and
                                // resets the grid to the two add tiles.
                                th.printStackTrace();
                                selectedVideoMedia.clear();
                                videoPaths.clear();
                                inComingVideoDataList.clear();
                                imagePaths.clear();
                                mDataListName.clear();
                                videoPath = "";
                                mediaType = "";
                                imagePaths.add("camera_default");
                                imagePaths.add("video_default");

                            }
                        }

                        break;
                    case 200:
                        // The preview screen returns the kept items after deletions; mediaType
                        // there decides which lists are replaced.
                        final Bundle bundle = data.getExtras();
                        mediaType = bundle.getString("mediaType");
                        // The images that survived the preview replace the picked list and the
                        // grid, with the camera tile added back under nine.
                        if (TYPE_PICTURE.equals(mediaType)) {
                            inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                            if (inComingDataList != null) {
                                imagePaths.clear();
                                for (int i = 0; i < inComingDataList.size(); i++) {
                                    String path = inComingDataList.get(i);
                                    imagePaths.add(path);
                                    mDataListName.add(new File(path).getName());
                                }
                                if (imagePaths.size() < 9) {
                                    imagePaths.add("camera_default");
                                    mDataListName.add("camera_default");
                                }
                                imageAdapter.notifyDataSetChanged();
                            }
                        } else if (TYPE_VIDEO.equals(mediaType)) {
                            // A video preview returns both its thumbnails and its data list; the
                            // last data path becomes the compression source.
                            videoPaths = (ArrayList<String>) bundle.getSerializable("videoThumbnails");

                            inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                            if (inComingDataList != null) {
                                imagePaths.clear();
                                for (int i = 0; i < inComingDataList.size(); i++) {
                                    String path = inComingDataList.get(i);
                                    imagePaths.add(path);
                                    mDataListName.add(new File(path).getName());
                                    videoPath = path;
                                }
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // Camera capture: the photo is scaled to fit 400×400, saved as a new JPEG
                    // named from the current time and appended, and the camera tile is added back
                    // under nine. An unmounted external storage or a failed save returns without
                    // changing the grid.
                    case 100:
                        mediaType = TYPE_PICTURE;
                        if (!Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        String filePath = AppPaths.saveBitmapFile(
                                app.bitmap.BitmapUtils.decodeFileScaled(mContext, cameraFilePath, 400, 400),
                                System.currentTimeMillis() + ".jpg", mContext);
                        if (filePath == null) {
                            return;
                        }
                        // Each entry containing the placeholder name causes the last list entry to
                        // be removed; the add tile is normally that last entry.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String item = imagePaths.get(i);
                            if (item.contains("camera_default")) {
                                imagePaths.remove(imagePaths.size() - 1);
                            }
                        }
                        imagePaths.add(filePath);
                        mDataListName.add("CameraName.jpg");
                        currentPicSizeQ = imagePaths.size();
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            mDataListName.add("camera_default");
                        }
                        imageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
            // Refreshes the grid after any result that is not a circle pick, including unknown
            // request codes and cancelled results.
            imageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Closes at once when the text is blank and the grid list is empty; otherwise it asks for
     * confirmation and closes only on the positive button.
     */
    public void checkBack() {
        boolean isEmpty = StringUtils.isBlank(discuss_change_content_et.getText().toString());
        if (isEmpty && imagePaths.size() <= 0) {
            finish();
            return;

        }
        new MaterialDialog.MaterialDialogBuilder(mContext)
                .title(getResources().getString(R.string.topic_discuss_commit_cancel_commit))
                .cancelable(false)
                .positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
                .positiveColor(dialogColor)
                .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                .negativeColor(dialogColor)
                .onPositive(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    /**
     * Returning null leaves the title to tv_home_title, which initView sets to "".
     */
    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.publish_dynamic_social_activity_layout;
    }

    /**
     * The layout used in the older interface mode, an override of the BaseActivity hook alongside
     * the regular layout.
     */
    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.publish_dynamic_social_activity_layout_older;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * Reads the circle id, name and detail the caller passed. The id defaults to "0" only when the
     * "aid" key is absent.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            topicId = extras.getString("aid", "0");
            socialName = extras.getString("name");
            // The detail set here drives the first updateFieldVisibility call in initView.
            socialInfo = (RecSocialListBean) extras.getSerializable("RecSocialListBean");
        }
    }

    /**
     * Replaces ProgressNotifier's shared main-looper handler with one bound to this activity. Each
     * sender chooses an action by arg1: 1 replaces the grid list with the ArrayList in obj, 2
     * publishes the video post, 3 and 6 refresh the grid, 4 shows the progress views with obj as
     * text, and 5 sets the arg2 percentage and obj text. Other values do nothing.
     */
    public void initBaoliaoHandler() {
        ProgressNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message total) {
                super.handleMessage(total);

                if (total.arg1 == 0) {
                } else if (total.arg1 == 1) {
                    // The grid list is cleared even when obj is null, leaving an empty grid.
                    imagePaths.clear();
                    if ((total != null) && (total.obj != null)) {
                        imagePaths.addAll((ArrayList<String>) total.obj);
                    }
                } else if (total.arg1 == 2) {
                    insertTopicVideoDiscuss();
                } else if (total.arg1 == 3) {
                    imageAdapter.notifyDataSetChanged();
                } else if (total.arg1 == 4) {
                    // Dialog updates happen only while the upload dialog is showing, so messages
                    // after a cancel are ignored.
                    if ((uploadDialog != null) && uploadDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        progressNumText.setVisibility(View.VISIBLE);
                        String content = total.obj + "";
                        videoContentText.setText(content);
                    }
                } else if (total.arg1 == 5) {
                    if ((uploadDialog != null) && uploadDialog.isShowing()) {
                        uploadProgressBar.setProgress(total.arg2);
                        progressNumText.setText(total.arg2 + "%");
                        String content = total.obj + "";
                        videoContentText.setText(content);
                    }
                } else if (total.arg1 == 6) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Reads an image's size without decoding its pixels. BitmapFactory reports -1 when it cannot
     * decode, and clamping to 0 turns that into the same 0 the caller already treats as unknown.
     */
    private int[] readImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Asks MediaStore for the MINI_KIND thumbnail of the video with this row id; the broad throws
     * clause makes callers catch everything.
     */
    public Bitmap getThumbnail(ContentResolver cr, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Reports whether the content URI can be opened for reading. Any open descriptor is closed at
     * once, and an error while closing still counts as existing.
     */
    public boolean isContentUriExists(Context context, Uri contentUri) {
        if (context == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        AssetFileDescriptor fd = null;
        try {
            // Attempts to open the content URI
            fd = resolver.openAssetFileDescriptor(contentUri, "r");
        } catch (FileNotFoundException e1) {
            // File not found
            return false;
        }
        if (fd == null) {
            // Content doesn't exist
            return false;
        } else {
            try {
                fd.close();
            } catch (IOException e) {
            }
        }
        // Reached only when a descriptor was opened, so the URI is treated as existing.
        return true;
    }

    /**
     * ButterKnife routes the three optional-row taps here: the photo-time row opens the date
     * picker, the city row opens the area picker, and the location row locates with a permission
     * prompt.
     */
    @OnClick({R.id.city_parent_layout, R.id.take_time_parent_layout, R.id.location_parent_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_time_parent_layout:
                showDatePicker(0);
                break;
            case R.id.city_parent_layout:
                showDatePicker(1);
                break;
            case R.id.location_parent_layout:
                requestLocation(true);
                break;
        }
    }

    /**
     * Leave dialog for unsaved work. Save stores the draft and closes, and discard erases the
     * stored draft and closes. It is kept in uploadDialog, the same field the video progress
     * dialog uses.
     */
    @Override
    public void cancelAction() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView cancel = (TextView) v.findViewById(R.id.edit_content);
        cancel.setTextColor(dialogColor);
        TextView savedVideo = (TextView) v.findViewById(R.id.edit_save);
        savedVideo.setTextColor(dialogColor);
        // Only the save and discard views get listeners.
        View uploadCancle = (TextView) v.findViewById(R.id.edit_cancle);

        View view1 = v.findViewById(R.id.view1);
        View view2 = v.findViewById(R.id.view2);
        if (readApp.isDarkMode) {

            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        savedVideo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                saveData();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                finish();


            }
        });
        uploadCancle.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                clearData();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                finish();


            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(v);
        uploadDialog = builder.create();
        uploadDialog.show();
        uploadDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Erases the draft by storing null under the shared key.
     */
    public void clearData() {
        ColumnRepository.getInstance().prefs.put(getCacheKey(), null);
    }

    /**
     * Returns true, meaning nothing to lose, only when the text is blank, no images are picked and
     * no video thumbnail exists; the add tiles in the grid do not count.
     */
    public boolean isBack() {
        String discussContent = discuss_change_content_et.getText().toString().trim();
        if ((discussContent != null) && (!StringUtils.isBlank(discussContent))) {
            return false;
        } else if ((inComingDataList != null) && (inComingDataList.size() >= 1)) {
            return false;
        } else if ((videoPaths != null) && (videoPaths.size() > 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The back key is always consumed here and never reaches the default handling: it either asks
     * through cancelAction or closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBack()) {
                cancelAction();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showException(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNetError() {
    }

    public void showCloseApp() {
    }

    /**
     * Closes the progress dialog when it is showing; nothing else happens.
     */
    public void insertDiscuss() {
        dimissMdDialog(true);

    }

    /**
     * Image route entry. It refreshes the uid and feeds the real image paths to compression, which
     * ends in upload and submission. With no paths, or only the camera tile, it submits the text
     * with no attachment.
     */
    public void insertTopicDiscuss(ArrayList<String> urls) {
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        // Paths are both key and value, and the LinkedHashMap keeps the picking order. For
        // example, [a.jpg, camera_default] becomes {a.jpg=a.jpg}.
        if (urls.size() > 0) {
            LinkedHashMap<String, String> mDataLists = new LinkedHashMap<>();
            for (int i = 0; i < urls.size(); i++) {
                String image = urls.get(i);
                if (!image.equals("camera_default")) {
                    mDataLists.put(image, image);
                }
            }

            // The compression callbacks continue the chain in onEndCompressImages.
            if (mDataLists.size() > 0) {
                uploadPresenter.compressImages(mDataLists);
            } else {
                urls.clear();
                insertTopicDiscussContent(urls);
            }
        } else {
            insertTopicDiscussContent(urls);
        }
    }

    /**
     * Builds the post from the form. Attachments are built from the URLs and picSizeList when
     * there are URLs, else "". The location is included unless empty or containing the failure
     * word. categoryID is selectCatID as text, "0" when none, and areaID is the id at
     * selectedCityIndex, "" when no area is picked. The photo time is converted from the picker
     * format.
     */
    public CreatSocialPostBean getCreatSocialPostBean(ArrayList<String> urls) {
        CreatSocialPostBean creatSocialPostBean = new CreatSocialPostBean();
        creatSocialPostBean.aid = topicId;
        creatSocialPostBean.content = discuss_change_content_et.getText().toString();
        if ((urls != null) && (urls.size() > 0)) {
            // URLs and size entries are paired by order, so picSizeList must still match the
            // images that were uploaded.
            creatSocialPostBean.attach = new NorreDorHelper().buildImagesJson(urls, picSizeList);
        } else {
            creatSocialPostBean.attach = "";
        }
        String location = location_tv.getText().toString();
        // Location text that reports a failed lookup is left out rather than sent as a position.
        if (!StringUtils.isEmpty(location) && !location.contains("失败")) {
            creatSocialPostBean.gpsPosition = location;
        }
        creatSocialPostBean.categoryID = selectCatID + "";

        // Index -1 means no area was ever picked; index 0 is the blank entry, which sends its id
        // 0.
        if ((cityList != null) && (selectedCityIndex != -1) && (cityList.size() > 0)) {
            creatSocialPostBean.areaID = ((CategoryBean) cityList.get(selectedCityIndex)).id + "";
        } else {
            creatSocialPostBean.areaID = "";
        }
        String takePhotoTime = take_photo_time_tv.getText().toString();
        if (!StringUtils.isEmpty(takePhotoTime)) {
            // "Y年03月" becomes "Y-03": the year mark turns into a dash and the month mark is
            // dropped.
            takePhotoTime = takePhotoTime.replaceAll("年", "-").replaceAll("月", "");
            creatSocialPostBean.takePhotoTime = takePhotoTime;
        }
        String takePhotoPosition = edit_take_position.getText().toString();
        if (!StringUtils.isEmpty(takePhotoPosition)) {
            creatSocialPostBean.takePhotoPosition = takePhotoPosition;
        }
        return creatSocialPostBean;
    }

    /**
     * Submits a text or image post with attachType "1". Success closes the dialog and the screen.
     * Failure only closes the dialog, so the user can try again with the form intact.
     */
    public void insertTopicDiscussContent(final ArrayList<String> urls) {
        final CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(urls);
        creatSocialPostBean.attachType = "1";
        final boolean isLogin = UserAccountManager.loggedIn;
        // Both the login flag and the account info must be present; otherwise a login prompt opens
        // and nothing is sent.
        if (isLogin && (getAccountInfo() != null)) {
            socialRequester.createPost(new DataCallback<String>() {
                @Override
                public void onFail(@Nullable String msg) {
                    onCreateFailed(msg);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(@Nullable String msg) {
                    onCreateSucceeded(msg);
                }

                public void onCreateSucceeded(String msg) {
                    dimissMdDialog(true);
                    finish();
                }

                public void onCreateFailed(String msg) {
                    dimissMdDialog(true);
                }
            }, creatSocialPostBean);
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.please_login));
            new OneKeyLoginHelper2(PublishDynamicSocialActivity.this, mContext, null);
        }
    }

    /**
     * Video route finish, reached through handler message 2 after compression succeeds. It
     * refreshes the uid, appends the thumbnail paths to the grid list and hands the list, the
     * video metrics and a post bean without attachments to publishSocialPost.
     */
    public void insertTopicVideoDiscuss() {
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        // The compressed video path has already replaced index 0 through the receiver, so the list
        // passed on starts with the compressed file.
        for (int i = 0; i < videoPaths.size(); i++) {
            String path = videoPaths.get(i);
            imagePaths.add(path);
        }
        CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(null);
        // The text passed first goes to the presenter together with the size, length and ratio
        // strings set by the video pick.
        uploadPresenter.publishSocialPost("发布成功", videoSize, videoLength, videoRatio, creatSocialPostBean, imagePaths);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Holds whichever dialog is current: the video progress dialog from publish or the leave
     * dialog from cancelAction.
     */
    AlertDialog uploadDialog = null;//上传进度对话框
    MaterialProgressBar uploadProgressBar = null;//上传进度
    /**
     * Output path set by compressVideo; the receiver puts it at the head of the grid list on
     * success.
     */
    String compressedVideoPath = null;
    /**
     * The progress dialog button that moves the upload to the background.
     */
    TextView uploadButton = null;
    /**
     * Percentage label updated by the receiver and by handler message 5; null until the progress
     * dialog is built.
     */
    TextView progressNumText = null;
    TextView videoContentText = null;

    /**
     * Undoes both registrations made in initView, so no events or broadcasts reach a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }
    }

    /**
     * Intent of the last compression service start, kept from compressVideo.
     */
    Intent serviceIntent = null;

}
