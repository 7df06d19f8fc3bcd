/*
 * Opens from a push tap, chooses a destination from the stored extras, and always finishes in
 * initView. When there are extras and readApp.isExistsHome is set, getActivityFromType turns the
 * push JSON into a Bundle and lets getActivityFromLinkType choose the target. With extras but no
 * home screen, openSplashWithPayload starts the splash screen with the raw JSON. With no extras,
 * the splash screen starts plain.
 */
package com.raltetix.news.yuanherb.push;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送点击中转页：根据推送数据跳转后立即结束
 */
public class GetuiTransitActivity extends BaseActivity {

    private Bundle extras;

    private void openSplashWithPayload(Bundle bundle) {
        Intent activityFromType = new Intent();

        // The JSON is read from stringType, or from payload when stringType is missing or empty.
        String stringType = bundle.getString("stringType");
        String payload = stringType;
        if (StringUtils.isNullOrEmpty(stringType)) {
            payload = bundle.getString("payload");
        }
        Bundle splashExtras = new Bundle();
        // The splash screen receives isFromManyGeTui and the raw JSON as getuiData, and NEW_TASK
        // lets it start in a fresh task.
        splashExtras.putBoolean("isFromManyGeTui", true);
        splashExtras.putString("getuiData", payload);
        activityFromType.setClass(this, SplashActivity.class);
        activityFromType.putExtras(splashExtras);
        activityFromType.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activityFromType);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public Intent getActivityFromType(Bundle bundle) {
        String stringType = bundle.getString("stringType");
        // Same key choice as in openSplashWithPayload.
        String payload = stringType;
        if (StringUtils.isNullOrEmpty(stringType)) {
            payload = bundle.getString("payload");
        }
        new StringBuilder().append("=======>").append(payload);

        Bundle linkExtras = new Bundle();
        linkExtras.putBoolean("isFromGeTui", true);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(payload);
            // Only Integer and String values are copied. org.json parses decimals and numbers
            // beyond int range as other types, so those values are dropped, as are booleans,
            // arrays and nested objects. Example: {"id":5,"ti":"a","top":true} yields id 5 and ti
            // a, without top.
            Iterator iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object value = jsonObject.opt(key);
                if (value instanceof Integer) {
                    linkExtras.putInt(key, jsonObject.optInt(key, 0));
                } else if (value instanceof String) {
                    linkExtras.putString(key, jsonObject.optString(key, ""));
                }
            }
            return getActivityFromLinkType(linkExtras);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Malformed JSON falls back to the splash screen.
        return new Intent(this, SplashActivity.class);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            // initView reads this field; if it stays null, the plain splash path is taken.
            this.extras = extras;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_push_transit;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        try {
            if (extras != null && readApp.isExistsHome) {
                Intent intent = getActivityFromType(extras);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if (extras == null) {
                startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                //本地冷启动
                openSplashWithPayload(extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs even after an exception, so the transit screen closes on every path.
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }
}
