package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import media.MediaSelectListener;

public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener,
        WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView, SceneRestorable, MediaSelectListener {
    private HomeWxResponse.WxListEntity wxListEntity;
    private ImageView imageView;
    @BindView(R.id.img_left_close)
    ImageView img_left_close;
    private boolean isLoaded = false;
    @BindView(R.id.shequ_title)
    TextView shequTitle;
    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;

    private final int fileChooserRequestCode;
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;


    private class HomeWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A finished load always stops the spinner. Lower progress shows it only after
            // isLoaded is set, so the first load never triggers the refresh indicator.
            if (newProgress == 100) {
                swipeRefreshWebview.setRefreshing(false);
            } else {
                if (!swipeRefreshWebview.isRefreshing()) {
                    if (isLoaded) swipeRefreshWebview.setRefreshing(true);
                }
            }
        }

        /**
         * 设置标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Skips empty titles and any title containing "http", so a page URL shown before the
            // real title never replaces the header.
            if (!StringUtils.isEmpty(title) && !title.contains("http")) {
                shequTitle.setText(title);
                //动态计算长度
                Rect bounds = new Rect();
                shequTitle.getPaint().getTextBounds(title, 0, title.length(), bounds);
                //第一步，先调整标题的默认长度
                ViewGroup.LayoutParams layoutParams = shequTitle.getLayoutParams();
                // Default width is screen width minus 138dp, e.g. 1080px at density 3 gives 1080 -
                // 414 = 666px.
                layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 138.0F);
                RelativeLayout.LayoutParams textViewParmLayout;
                shequTitle.setLayoutParams(layoutParams);
                // A title wider than the view is left-aligned beside the close button with a 15dp
                // right margin. Otherwise it is centred beside the back button with no margins.
                if (shequTitle.getWidth() < bounds.width()) {//标题文字宽度超过控件宽度
                    layoutParams = shequTitle.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 107.0F);
                    shequTitle.setLayoutParams(layoutParams);
                    shequTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    textViewParmLayout = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    textViewParmLayout.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                    textViewParmLayout.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                    textViewParmLayout.setMargins(0, 0, DensityUtils.dp2px(mContext, 15.0F), 0);
                    setTitleParmLayout(textViewParmLayout);
                } else {
                    layoutParams = shequTitle.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 92.0F);
                    shequTitle.setLayoutParams(layoutParams);
                    shequTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    textViewParmLayout = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    textViewParmLayout.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_navagation_back);
                    textViewParmLayout.addRule(RelativeLayout.END_OF, R.id.img_left_navagation_back);
                    textViewParmLayout.setMargins(0, 0, 0, 0);
                    setTitleParmLayout(textViewParmLayout);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(
                com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // The same array callback is kept in two fields. Whichever one later delivers the
            // result should clear the other, or one selection could be reported twice.
            HomeActivityNew.this.filePathCallback = filePathCallback;
            uploadCallback = filePathCallback;
            openImageChooser();
            // Returning true tells the WebView this client will invoke the callback itself.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            super.openFileChooser(valueCallback, acceptType, capture);
            // The single-Uri callback from the older chooser entry points is kept separately from
            // the Uri[] callback.
            uploadCallbackAboveL = valueCallback;
            //其他版本展示文件系统
            openImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            super.openFileChooser(valueCallback, acceptType);
            uploadCallbackAboveL = valueCallback;
            openImageChooser();
        }

        private HomeWebChromeClient() {
            // The base client gets the outer activity, which it needs to start the chooser.
            super(HomeActivityNew.this);
        }
    }

    ValueCallback filePathCallback;

}
