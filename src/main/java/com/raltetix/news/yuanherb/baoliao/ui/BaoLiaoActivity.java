/*
 * Hosts the form fragment in a single container and decides what happens when the user leaves it.
 * getBundleExtras reads the launch bundle: the "data" reply, a title that defaults to the
 * configured one, and the bundle itself. initView then forwards that bundle, with an isActivity
 * flag added, as the fragment's arguments. The back arrow and the system back key both ask the
 * fragment whether the form is empty or uploading, and may open a save-or-discard draft dialog
 * before finishing. onDestroy can report the page's open and close times in seconds.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.baoliao.bean.MySourceReplyListResponse;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.HomeBaoliaoFragment;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import toast.ToastUtils;

/**
 * 爆料 Activity
 */
public class BaoLiaoActivity extends BaseActivity {

    /**
     * Created in initView and null until then, which is why onBackPressed checks for null before
     * asking it about the form.
     */
    HomeBaoliaoFragment baoliaoFragment;

    /**
     * 顶部导航条
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    /**
     * Read from the "data" extra; when non-null, cancelAction finishes at once and never offers
     * the draft dialog.
     */
    private MySourceReplyListResponse sourceReply;

    /**
     * Stays "" when no bundle arrives; otherwise the configured title, replaced by the "title"
     * extra whenever that key is present.
     */
    private String title = "";
    /**
     * Assigned when getBundleExtras receives a non-null bundle, otherwise initView creates an
     * empty one. initView then writes into this same object.
     */
    private Bundle extras;
    /**
     * Kept as a field so the dialog's button listeners, created before the dialog exists, can
     * dismiss it before finishing.
     */
    AlertDialog dialog;

    /**
     * The back arrow goes through onBackPressed, so it gets the same form-empty, uploading and
     * draft checks as the system back key.
     */
    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.baoliao_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void initView() {
        // Seconds since the epoch; onDestroy sends this value and the close time as the view
        // window, for example 1000 and 1060 for a one-minute visit.
        startTime = System.currentTimeMillis() / 1000;
        setSwipeBackEnable(false);//是否可右滑关闭页面
        setStatusBar();
        setupNavigationBarBehavior(findViewById(R.id.layout_baoliao_content));
        imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        baoliaoFragment = new HomeBaoliaoFragment();
        if (extras == null) {
            extras = new Bundle();
        }
        // Added to the launch bundle itself, so the fragment receives every launch extra plus this
        // flag as its arguments.
        extras.putBoolean("isActivity", true);
        baoliaoFragment.setArguments(extras);
        // replace leaves only this fragment in the container, even if one was already there.
        fragmentTransaction.replace(R.id.fl_baoliao_container,  baoliaoFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            sourceReply = (MySourceReplyListResponse) extras.getSerializable("data");
            title = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            this.extras = extras;
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void cancelAction() {
        // A non-null reply closes the page with the draft left as it is.
        if(sourceReply!=null) {
            finish();
        }else {
            // Inflated with no parent because the view becomes the dialog's content through
            // builder.setView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
            TextView tv_content = view.findViewById(R.id.edit_content);
            tv_content.setTextColor(dialogColor);
            TextView tv_left_btn = view.findViewById(R.id.edit_save);
            tv_left_btn.setTextColor(dialogColor);
            TextView tv_right_btn = view.findViewById(R.id.edit_cancle);
            // Save keeps the fragment's draft, then dismisses the dialog and closes the page.
            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baoliaoFragment.saveDraft();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            // Cancel discards the fragment's draft, then dismisses the dialog and closes the page.
            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baoliaoFragment.clearDraft();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(mContext);
            builder.setView(view);
            dialog = builder.create();
            dialog.show();
            // The window is sized after show() to 300dp converted to pixels wide, with height
            // wrapping its content.
            dialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300f), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Three outcomes: empty form or no fragment finishes; a non-empty form while uploading
        // only shows a toast and stays; a non-empty form otherwise goes to cancelAction.
        if (baoliaoFragment != null && !baoliaoFragment.isFormEmpty()) {
            if (baoliaoFragment.isUploading()) {
                ToastUtils.show(getResources().getString(R.string.baoliao_upload_alert));
            } else {
                cancelAction();
            }
        } else {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 上报页面浏览时长
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if(statsPresenter==null) {
                statsPresenter = new ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis() / 1000;
            // The JSON is built by string concatenation with a fixed news_id of "0", e.g.
            // {"news_id":"0","news_view_start":"1000","news_view_duration_end":"1060"}.
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\""+ "0" +"\",\"news_view_start\":\""+ startTime +"\",\"news_view_duration_end\":\""+endTime+"\"}");
        }
    }

    ClientInfoUploader statsPresenter;
    long startTime;
}
