/*
 * Hosts the notice list. It reads title, type, aid, originUid and page_type from the extras and
 * places a SocialNoticeListFragment, configured with type, aid, originUid and page_type, into
 * frame_layout. When the list belongs to the current user (type "mine" or originUid equal to the
 * logged-in uid) and page_type is not "my", a styled “我发布的” button is shown. Tapping it reopens
 * this activity for the user's own notices with page_type "my", which suppresses the button on
 * that screen, so the chain stops after one step.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import java.util.Map;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import norredor.NorreDorHelper;

/**
 * 全部公告页
 *
 */
public class SocialNoticeListActivity extends BaseActivity {

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;

    private String title;
    private String type;
    private String aid;

    NorreDorHelper userManager;
    private String originUid;
    private String pageType;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return !StringUtils.isEmpty(title) ? title : "公告";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            type = extras.getString("type");
            aid = extras.getString("aid");
            originUid = extras.getString("originUid");
            // page_type defaults to "", so the "my" check below never sees it as null. The other
            // fields may be null.
            pageType = extras.getString("page_type", "");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.more_social_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
        userManager = new NorreDorHelper();
        //查看自己的公告时显示“我发布的”按钮
        if ("mine".equals(type) || userManager.getUid().equals(originUid)) {

            // Opened from the personal center, nothing is changed here, so the button keeps the
            // visibility it has in the layout.
            if ("my".equals(pageType)) {
                //我的中心入口
            } else {
                String my = "我发布的";
                baoliao_save.setVisibility(View.VISIBLE);
                String color = ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg;

                // The text colour contrasts with the configured toolbar background: black when it
                // parses to exactly opaque white, white for any other colour.
                if (Color.parseColor(color) == Color.WHITE) {
                    baoliao_save.setTextColor(Color.BLACK);
                } else {
                    baoliao_save.setTextColor(Color.WHITE);
                }

                baoliao_save.setText(my);

                int paddingLeft = DensityUtils.dip2px(mContext, 8);
                int paddingVertical = DensityUtils.dip2px(mContext, 4);

                baoliao_save.setPadding(paddingLeft, paddingVertical, paddingLeft, paddingVertical);
                // The fill colour is the theme colour with alpha 0x40 inserted. For example,
                // "#FF0000" becomes "#40FF0000", which is red at about 25% opacity (64/255).
                // Corners are rounded by 2dp.
                GradientDrawable background_shape = DrawableUtils.createShape(DensityUtils.dip2px(mContext, 2), Color.parseColor(themeData.themeColor.replace("#", "#40")),true,0);
                baoliao_save.setBackground(background_shape);
                ViewGroup.LayoutParams layoutParams = baoliao_save.getLayoutParams();
                // The 6dp right margin is applied only for RelativeLayout or LinearLayout
                // parameters. Any other parent type leaves the margin as it was.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dip2px(mContext, 6);
                    baoliao_save.setLayoutParams(layoutParams);
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dip2px(mContext, 6);
                    baoliao_save.setLayoutParams(layoutParams);
                }

                baoliao_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SocialNoticeListActivity.this, SocialNoticeListActivity.class);
                        intent.putExtra("aid", aid);
                        Map<String, ?> param = ApiUrls.buildCommonParams();
                        // The uid for the new screen comes from the common request parameters, not
                        // from userManager.
                        String uid = (String) param.get("uid");
                        intent.putExtra("title", my);
                        intent.putExtra("type", "mine");
                        // page_type "my" is what stops the reopened screen from showing this
                        // button again.
                        intent.putExtra("page_type","my");
                        intent.putExtra("originUid", uid);
                        startActivity(intent);
                    }
                });
            }

        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment receives the same four values read from the extras; title is not passed on.
        Fragment fragment = new SocialNoticeListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("aid", aid);
        bundle.putString("originUid", originUid);
        bundle.putString("page_type",pageType);
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame_layout, fragment);
        // commitAllowingStateLoss lets the commit run even after state has been saved, and the
        // transaction can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
}
