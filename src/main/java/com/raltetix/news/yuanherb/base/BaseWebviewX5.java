/*
 * Adds the same long-press image handling to the Tencent X5 WebView. A data:image URI is saved
 * through AppPaths. Other image URLs go to the abstract onScanResult, which subclasses must
 * implement, only while page QR scanning is enabled in the config.
 */
package com.raltetix.news.yuanherb.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.tencent.smtt.sdk.WebView;

import logging.Logger;

public abstract class BaseWebviewX5 extends WebView {
    private Context context = null;

    public BaseWebviewX5(final Context context) {
        super(context);
        this.context = context;
        setupLongClickListener();
    }

    private void setupLongClickListener() {
        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (null == result) return false;
                int type = result.getType();
                // A missing or unknown hit returns false so the X5 view's default long-press
                // handling can run; every other type is consumed at the end.
                if (type == HitTestResult.UNKNOWN_TYPE) return false;
                if (type == HitTestResult.IMAGE_TYPE) {
                    String s=result.getExtra();
                    //截取下BASE64编码图片
                    if (s.startsWith("data:image")) {// 是合法的BASE64编码
                        //调用保存方法
                        AppPaths.saveBase64Image(getContext(), s);
                    } else if (ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) { //如果不是BASE并且打开扫二维码
                        Logger.debug("qrcode", "获取到的URL:=" + s);
                        onScanResult(s,"1");
                    }
                }
                return true;
            }
        });
    }

    /**
     * Subclasses receive the URL of a long-pressed non-data image here.
     */
    public abstract void onScanResult(String url,String qrCodeImgUrl);

    public BaseWebviewX5(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupLongClickListener();
    }
}
