package com.raltetix.news.yuanherb.home.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.ui.SportDetailActivity;
import com.raltetix.news.yuanherb.ai.AiDetailActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.android.material.snackbar.Snackbar;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class QrCodeFragment extends AppBaseFragment implements QRCodeView.Delegate {


    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;

    private int previewWidth = 1280;

    private int previewHeight = 720;
    private boolean scanFinished = false;

    private int cameraRequestCode = 1001;

    /**
     * Its host is used by isAppDomainUrl, and the same URL with "api/" removed is the base of the
     * sport redirect link.
     */
    private static final String APP_BASE_URL = "https://h5.newsapp.example/api/";

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qr_code;
    }


    @Override
    protected void initViews() {
        // Scan line and corners take dialogColor from the base fragment.
        mQRCodeView.getScanBoxView().setScanLineColor(dialogColor);
        mQRCodeView.getScanBoxView().setCornerColor(dialogColor);

        // Makes this fragment the view's delegate, so the overridden r and l below are its
        // callbacks.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        if (mQRCodeView != null) {
            mQRCodeView.e();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mQRCodeView != null) {
            mQRCodeView.m();
        }
        // Paired with the register in onResume; a paused fragment receives no decode events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // EventBus throws if the same subscriber registers twice, so the check guards resumes that
        // follow a missed pause; registering also delivers any pending sticky event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
        if (mQRCodeView != null) {
            mQRCodeView.g();
            mQRCodeView.f();
            mQRCodeView.j();
        }
    }

    @Override
    public void onStop() {
        if (mQRCodeView != null) {
            mQRCodeView.l();
        }
        super.onStop();
    }

    @Override
    public void r(String result) {
        logging.Logger.d(tag, tag + "result:" + result);
        handleScanResult(result);
    }

    /**
     * 处理扫码结果：先震动，再按内容打开对应页面或提示复制
     *
     * @param result
     */
    private void handleScanResult(final String result) {
        // Any exception is only printed, so a failure partway through opens no new screen.
        try {
            vibrate();
            if (StringUtils.isBlank(result)) {
                ToastUtils.show(getResources().getString(R.string.arcode_no_find));
                if (mQRCodeView != null) {
                    mQRCodeView.j();
                }
            } else if (!StringUtils.isBlank(result) && (com.raltetix.news.yuanherb.util.StringUtils.isHttpUrl(result) || result.contains("https://"))) {
                logging.Logger.d(tag, tag + "-startRrcodeResult-");
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("columnName", getResources().getString(R.string.arcode_title));
                int isSport = 0;
                // isSport becomes 1 if the lowercased URL passes isSportUrl or if the raw URL
                // contains "sport_router_detail".
                if (com.raltetix.news.yuanherb.util.StringUtils.isSportUrl(result.toLowerCase())) {
                    isSport = 1;
                } else {
                    if (result.contains("sport_router_detail")) {
                        isSport = 1;
                    }
                }

                boolean isAi = com.raltetix.news.yuanherb.util.StringUtils.isAiUrl(result);

                // vSign is read from the host activity's own intent, so it is non-empty only when
                // the scanner was opened with a "vSign" extra.
                BaseBundle extras = activity.getIntent().getExtras();
                String vSign = "";
                if (extras != null)
                    vSign = (String) extras.get("vSign");
                String url = result;
                boolean isneedLogin = false;
                // The url is set in one of three ways: a non-sport app-domain URL containing
                // "newsapp" gets the device signature; failing that, a passed vSign wraps the scan
                // in a sport redirect link; otherwise the raw result is kept.
                if (result.contains("newsapp") && isAppDomainUrl(result) && isSport == 0) {
                    url = appendDeviceSignature(result);
                } else if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(vSign)) {
                    if (activity != null && !activity.isFinishing()) {
                        // extras is non-null here, because vSign can only be non-empty when it was
                        // read from extras.
                        String sportId = (String) extras.get("sportID");
                        mBundle.putString("vSign", vSign);
                        mBundle.putString("sportID", sportId);

                        //扫码获取的赛事id与传进来的sportId不一致
                        String sportIdResult = Uri.parse(result).getQueryParameter("sportID");
                        // isneedLogin is set only when both IDs exist and differ; for example, a
                        // passed "12" and a scanned "13" give true, which later routes to the web
                        // view instead of SportDetailActivity.
                        if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(sportIdResult) && !com.raltetix.news.yuanherb.util.StringUtils.isEmpty(sportId)) {
                            if (!sportId.equals(sportIdResult)) {
                                isneedLogin = true;
                            }
                        }
                        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
                        String uid = commonParams.get("uid");
                        String deviceID = commonParams.get("deviceID");
                        String params = result + "&uid=" + uid + "&deviceID=" + deviceID;
                        // The scanned URL with uid and deviceID is encoded as one value, so its
                        // own "?" and "&" stay inside the redirectUrl parameter.
                        params = URLEncoder.encode(params);
                        // Dropping "api/" from the base URL gives the site root that the redirect
                        // path is added to.
                        String domain = APP_BASE_URL.replace("api/", "");
                        url = domain + "qrlink_sport_router?vSign=" + vSign + "&redirectUrl=" + params;
                    }
                }
                if (isSport != 0) {
                    mBundle.putBoolean("isSport", true);
                    HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
                    String uid = commonParams.get("uid");
                    String deviceID = commonParams.get("deviceID");
                    // SportDetailActivity is used only when the final url contains "sport_detail"
                    // and the IDs did not clash; in the web-view case uid and deviceID are added
                    // only when no vSign was passed and the url is on the app domain.
                    if (url.contains("sport_detail") && !isneedLogin) {
                        intent.setClass(context, SportDetailActivity.class);
                    } else {
                        intent.setClass(context, HomeServiceWebViewActivity.class);
                        if (com.raltetix.news.yuanherb.util.StringUtils.isEmpty(vSign) && isAppDomainUrl(url)) {
                            url = url + "&uid=" + uid + "&deviceID=" + deviceID;
                        }
                    }
                } else {
                    // isAi counts only for non-sport URLs; a sport URL that also matches isAiUrl
                    // still takes the sport route.
                    if (isAi) {
                        intent.setClass(context, AiDetailActivity.class);
                    } else {
                        intent.setClass(context, HomeServiceWebViewActivity.class);
                    }
                }
                // formatUrl is applied to whichever url the steps above settled on.
                mBundle.putString("url", com.raltetix.news.yuanherb.util.StringUtils.formatUrl(url));
                intent.putExtras(mBundle);
                startActivity(intent);
                // The host activity is closed after the launch, so going back skips the scanner.
                if (activity != null) {
                    activity.finish();
                }
            } else {
                // Non-URL text: the snackbar's copy action puts the raw result on the clipboard,
                // and on dismissal j is called on the view again.
                Snackbar.make(mQRCodeView, result, Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.arcode_copy), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.raltetix.news.yuanherb.util.StringUtils.copyText(context.getApplicationContext(), result);
                            }
                        })
                        .setCallback(new Snackbar.Callback() {

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                logging.Logger.d(tag, tag + "-SnackBar-onDismissed");
                                if (mQRCodeView != null) {
                                    mQRCodeView.j();
                                }
                            }

                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                logging.Logger.d(tag, tag + "-SnackBar-onShown");
                            }
                        }).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * True only for http or https URLs whose host is the app domain or one of its subdomains,
     * where the app domain is the APP_BASE_URL host minus its first label; for a host "a.b.c" the
     * domain is "b.c", so "b.c" and "m.b.c" match but "xb.c" does not. A missing scheme or host
     * gives false.
     */
    private boolean isAppDomainUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String appHost = Uri.parse(APP_BASE_URL).getHost();
        if (scheme == null || host == null || appHost == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The dot index comes from the host before lowercasing, which keeps every position the
        // same; with no dot, indexOf returns -1 and substring(0) keeps the whole host.
        String appDomain = appHost.toLowerCase(Locale.ROOT).substring(appHost.indexOf('.') + 1);
        return host.equals(appDomain) || host.endsWith("." + appDomain);
    }

    /**
     * Adds uid (0 when no account is loaded), the device ID and its signature from SignUtils,
     * joined with "?" or "&" depending on whether the url already has a "?". A url that already
     * has xky_deviceid or xky_sign is left as it is. If getting or signing the ID throws, the url
     * comes back unchanged.
     */
    private String appendDeviceSignature(String url) {
        int uid = 0;
        if (loadAccount() != null) {
            uid = loadAccount().getUid();
        }
        String deviceId;
        try {
            deviceId = ApiUrls.getDeviceId();
            String secretKey = "YOUR_SIGN_SECRET";
            String sign = SignUtils.sign(secretKey, deviceId);
            logging.Logger.d(tag, tag + "-xky_deviceid-" + deviceId);
            if (!url.contains("xky_deviceid") && !url.contains("xky_sign")) {
                String temp = "?";
                if (url.contains("?")) {
                    temp = "&";
                }
                url += temp + "uid=" + uid + "&xky_deviceid=" + deviceId + "&xky_sign=" + sign;
            }
        } catch (Exception e) {
            logging.Logger.d(tag, tag + "-verifyQRCodeResult-" + e.getMessage());
        }
        return url;
    }

    @Override
    public void l() {
        logging.Logger.e(tag, tag + "打开相机出错");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for each handled result, including blank ones.
        vibrator.vibrate(200);

    }

    /**
     * Sticky, so an image posted before this fragment registers is still delivered in onResume;
     * ASYNC runs the decode on a background thread, which is why the result is sent back with
     * runOnUiThread before handleScanResult touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void syncDecodeQRCode(CommonHolder.CheckedTextHolder holder) {
        // Decodes only when the holder's flag is set and its text is not blank; other events are
        // dropped.
        if (holder.flag && !com.raltetix.news.yuanherb.util.StringUtils.isBlank(holder.text)) {

            try {
                // Its own try means a failure in f does not stop the image from being decoded.
                mQRCodeView.f();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = qrdecode.QrImageDecoder.decode(holder.text);

            // 解码后回到主线程处理结果
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleScanResult(result);
                }
            });

        }
        // The sticky event is removed every time, ignored ones included, so the next register in
        // onResume does not deliver it again.
        EventBus.getDefault().removeStickyEvent(holder);

    }
}
