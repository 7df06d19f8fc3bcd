/*
 * Extends the platform WebView with a long-press handler for images. A data:image URI is saved
 * through AppPaths. Any other image URL goes to the registered ScanResultListener, but only when
 * page QR scanning is enabled in the config. The listener is set with setReturnScanQrCodeData, and
 * release clears it along with the other view listeners.
 */
package com.raltetix.news.yuanherb.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;

import logging.DeviceUtils;
import logging.Logger;

public class BaseWebview extends WebView {
    public interface ScanResultListener {
        void onScanResult(String url, String qrCodeImgUrl);
    }

    /**
     * Null until setReturnScanQrCodeData is called; a long press on a non-data image then does
     * nothing except consume the event.
     */
    ScanResultListener scanResultListener;

    public BaseWebview(Context context) {
        super(context);
        setupLongClickListener();
    }


    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLongClickListener();
    }
    private void setupLongClickListener() {
        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = getHitTestResult();
                // Returning false for a missing or unknown hit lets WebView's default long-press
                // handling run.
                if (null == result) return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) return false;
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    String s=result.getExtra();
                    //截取下BASE64编码图片
                    if (s.startsWith("data:image")) {// 是合法的BASE64编码
                        //调用保存方法
                        AppPaths.saveBase64Image(getContext(), s);
                    } else if (ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) { //如果不是BASE并且打开扫二维码
                        Logger.debug("qrcode", "获取到的URL:=" + s);
                        if (scanResultListener != null) {
                            scanResultListener.onScanResult(s, "1");
                        }
                    }
                }
                // Every other known hit type, including images that match neither branch, consumes
                // the press.
                return true;
            }
        });
    }
    /**
     * Call before discarding the view: it drops the scan, download, long-click and scroll
     * listeners; setOnScrollChangeListener only exists from Marshmallow on, hence the guard.
     */
    public void release() {
        setReturnScanQrCodeData(null);
        setDownloadListener(null);
        setOnLongClickListener(null);
        if (DeviceUtils.isMarshmallowOrAbove()) {
            setOnScrollChangeListener(null);
        }
    }
    public void setReturnScanQrCodeData(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }
}
