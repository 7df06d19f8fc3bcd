/*
 * Shows a detail page for an H5 URL from the launch intent inside a fragment container, with a
 * share button. When the ManaSDK init switch flag in the config is on and the privacy terms have
 * been agreed, the content is a stream details fragment built from the URL; otherwise a
 * BlankFragment fills the container. The share button acts only when the content is a
 * StreamFragment and builds its dialog from that fragment's share title, image and web URL.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;

public class MediumDetailsActivity extends BaseActivity {
    String detailsH5Url;
    Fragment contentFragment;
    ShareInfo shareInfo;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        extras.toString();
        // The URL is read from the activity's intent, not from the extras bundle.
        detailsH5Url = getIntent().getStringExtra("detailsH5Url");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.medium_content;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return 0;
    }

    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.activity_search_content));

        setStatusBar();

        ImageView dangmei_share = (ImageView) findViewById(R.id.dangmei_share);
        dangmei_share.setVisibility(View.VISIBLE);
        dangmei_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof check also rejects null and the BlankFragment case, so tapping
                // share then does nothing.
                if (null != contentFragment && contentFragment instanceof StreamFragment) {
                    shareInfo = ((StreamFragment) contentFragment).getShareInfo();
                    // Only the title, image URL and web URL come from ShareInfo; every other
                    // constructor argument is a fixed value.
                    NewShareAlertDialogRecyclerview shadowDialogFragment2 = new NewShareAlertDialogRecyclerview(mContext, shareInfo.shareTitle, -1, "", "", "0", "-1", shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0", null,null);
                    shadowDialogFragment2.showShareDialog(MediumDetailsActivity.this, false, 4);
                    shadowDialogFragment2.setTargetType("0");
                    // The poster option is removed from the dialog before the dialog is shown.
                    shadowDialogFragment2.removePosterItem();
                    shadowDialogFragment2.showDialog();
                }
            }
        });
        if (readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy) {
            contentFragment = StreamPageUtils.createStreamDetailsFragment(detailsH5Url);
        } else {
            contentFragment = new BlankFragment();
        }
        // commitAllowingStateLoss lets the transaction run even after the state was saved, at the
        // cost of that change being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, contentFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {
    }
}
