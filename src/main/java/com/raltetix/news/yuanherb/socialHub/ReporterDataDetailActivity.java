/*
 * Shows a reporter's name and description from a BaoLiaoReporterBean passed as the serializable
 * extra currentReporterBean. initView reads the bean that getBundleExtras stored, colors the
 * header from the configured toolbar background, theme and dark mode, then fills in the title and
 * description. The back arrow's click, wired by the generated binding, calls onBackPressed.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;

public class ReporterDataDetailActivity extends BaseActivity {
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_share)
    ImageView right_share;
    @BindView(R.id.reporter_img)
    ImageView reporter_img;
    @BindView(R.id.reporter_name)
    TextView reporter_name;
    @BindView(R.id.reporter_publish)
    TextView reporter_publish;

    @BindView(R.id.reporter_fans)
    TextView reporter_fans;

    @BindView(R.id.reporter_des)
    TextView reporter_des;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.reporter_status)
    TextView reporter_status;

    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    /**
     * Set only when the currentReporterBean extra is present; initView reads its name and
     * description.
     */
    private BaoLiaoReporterBean reporterBean;

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * No title text is supplied here; the title view is filled from the bean instead.
     */
    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("currentReporterBean")) {
                reporterBean = (BaoLiaoReporterBean) extras.getSerializable("currentReporterBean");
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.reporter_data_detail_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setStatusBar();


        int topBarColor;
        int textColor;
        int topBtnColor;
        // If the toolbar background is the theme color, the bar takes dialogColor and the buttons
        // and text are white, or white_dark in dark mode. Otherwise the bar uses the configured
        // color, the buttons take dialogColor and the text is black. In that case dark mode
        // switches the bar to white_dark and the text to title_text_color_dark, and themeGray 1
        // sets the bar back to dialogColor.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)
        ) {
            topBarColor = dialogColor;
            if (readApp.isDarkMode) {
                topBtnColor = getResources().getColor(R.color.white_dark);
            } else {
                topBtnColor = Color.WHITE;
            }
            textColor = topBtnColor;
        } else {
            topBarColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            topBtnColor = dialogColor;
            if (readApp.isDarkMode) {
                topBarColor = getResources().getColor(R.color.white_dark);
                textColor = getResources().getColor(R.color.title_text_color_dark);
            } else {
                textColor = Color.BLACK;
            }
            if (themeData.themeGray == 1) {
                topBarColor = dialogColor;
            }
        }

        left_back.setColorFilter(topBtnColor);
        right_share.setColorFilter(topBtnColor);
        reporter_name.setTextColor(textColor);
        reporter_publish.setTextColor(textColor);
        reporter_fans.setTextColor(textColor);
        title.setTextColor(textColor);


        parent_layout.setBackgroundColor(topBarColor);
        // Fills title with the reporter name and reporter_des with the description; reporter_name
        // and the other text views only get colors here.
        title.setText(reporterBean.getReportName());
        reporter_des.setText(reporterBean.getDes());
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({2131297923})
    public void onClick(View v) {
        // Only the back arrow is acted on; other ids do nothing.
        if (v.getId() == R.id.left_back) {
            onBackPressed();
        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }
}
