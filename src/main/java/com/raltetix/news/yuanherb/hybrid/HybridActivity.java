/*
 * Hosts a share sheet on a transparent activity. The title, image, description and share URL
 * arrive as extras, and initView builds a NewShareAlertDialogRecyclerview from them and shows it.
 * Dismissing the sheet finishes the activity. On destruction an EventBus event is posted. Normal
 * and dark modes both use transparent themes.
 */
package com.raltetix.news.yuanherb.hybrid;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import org.greenrobot.eventbus.EventBus;

public class HybridActivity extends BaseActivity {
    /**
     * initView reads these four fields, so getBundleExtras must have run first; a key missing from
     * the extras leaves its field null, and that null is passed as is to the dialog.
     */
    private String title;
    private String image;
    private String des;
    private String shareUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hybrid_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        image = extras.getString("image");
        des = extras.getString("des");
        shareUrl = extras.getString("shareUrl");
    }

    @Override
    protected void initView() {
        String hybridColid = "9999";
        String columnName = "";
        String siteID = "0";
        String colimage = image;
        String date = "-1";
        String newsID = "-1";

        NewShareAlertDialogRecyclerview shareDialog;

        // Only the extras vary between launches: the column id, site id, date and news id are
        // fixed strings, the column name is empty, and image is also passed in as the column
        // image.
        shareDialog = new NewShareAlertDialogRecyclerview(this, title, 0, columnName, des, hybridColid, siteID, colimage, shareUrl, date, newsID, null, null);

        shareDialog.showShareDialog(this, false, 4);
        // Closing the sheet finishes the activity, so the activity lasts as long as the dialog
        // does and onDestroy follows the dismissal.
        shareDialog.setDismissListener(new NewShareAlertDialogRecyclerview.DismissListener() {
            @Override
            public void onDismissListenerInterface() {
                finish();
            }
        });
        // The poster and report entries are removed before showDialog runs, so the sheet is shown
        // without them.
        shareDialog.removePosterItem();
        shareDialog.removeReportItem();
        shareDialog.showDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is posted on every destruction, after super.onDestroy, with the fixed values 1000,
        // an empty string and "share".
        EventBus.getDefault().post(new CommonHolder.TypedHolder(1000, "", "share"));
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TransparentActivity;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TransparentActivityDark;
    }
}
