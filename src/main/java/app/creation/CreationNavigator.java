/*
 * Static helpers that send the user into creation screens. Type checks compare exact strings, so a
 * null or differently written type fails them. openPublish needs both the logged-in flag and a
 * non-null account. Type "2" opens the user creation screen directly; any other type first goes
 * through the shut-up check, then opens the new or old publish screen according to a config
 * switch. openSubscribeApply builds a web URL from the configured apply address plus uid and
 * device id, and opens it in a web page activity.
 */
package app.creation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.creation.views.CreationUserActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivityOld;
import com.raltetix.news.yuanherb.home.ui.RemunerationActivity;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;

import java.util.HashMap;

/**
 * 创作 跳转方法
 */
public abstract class CreationNavigator {

    public static boolean isTypeTwo(String type) {
        return "2".equals(type);
    }


    public static boolean isTypeThree(String type) {
        return "3".equals(type);
    }


    /**
     * Both conditions must hold: the type must equal the literal label and the package name must
     * not be blank.
     */
    public static boolean isJumpApp(String type, String packageName) {
        return "跳转App".equals(type) && !StringUtils.isBlank(packageName);
    }

    /**
     * 已登录时打开创作页面，未登录时进入登录
     */
    public static void openPublish(Activity activity, String type, boolean isSubList) {

        // If the account info is missing, the login helper runs even when the logged-in flag alone
        // is set.
        if (UserAccountManager.loggedIn && ReaderApplication.getInstace().getAccountInfo() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (isTypeTwo(type)) {
                intent.setClass(activity, CreationUserActivity.class);
                bundle.putBoolean("isSubList", isSubList);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                // The callback captures the intent and bundle; the screen opens only when onResult
                // reports true, and otherwise nothing happens.
                ShutUpDialogManager.getInstance().checkShutUp(activity, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean isMute) {
                        if (isMute) {
                            bundle.putBoolean("isSubList", isSubList);
                            if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                                intent.setClass(activity, PublishCreationActivity.class);
                            } else {
                                intent.setClass(activity, PublishCreationActivityOld.class);
                            }
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                        }
                    }
                });
            }
        } else {
            // Building the helper is the whole login trigger; the instance is not kept.
            new OneKeyLoginHelper2(activity, activity, null);
        }
    }


    /**
     * 打开订阅号入驻申请
     */
    public static void openSubscribeApply(Context context) {
        String userSubscribeApplyUrl = ReaderApplication.getInstace().configresponse.getUserSubscribeApplyUrl();
        HashMap<String, String> requestHead = ApiUrls.buildCommonParams();
        // The configured address must already carry a query string, because the extra values are
        // joined with '&'. For example, "p?a=1" with uid 5 and device d gives
        // "p?a=1&uid=5&deviceID=d". String.format writes a missing value as the text null.
        String url = String.format("%s&uid=%s&deviceID=%s", userSubscribeApplyUrl, requestHead.get("uid"), requestHead.get("deviceID"));
        Intent intent = new Intent();
        intent.putExtra("web_url", url);
        intent.putExtra("title", "订阅号入驻申请");
        intent.putExtra("isSubList", true);
        intent.setClass(context, RemunerationActivity.class);
        context.startActivity(intent);

    }




}
