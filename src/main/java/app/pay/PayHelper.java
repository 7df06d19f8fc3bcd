/*
 * Starts a payment through PayService with the logged-in user's uid and relays the paid flag and
 * message to the CompressCallback. The account is rebuilt from the JSON kept under the "login"
 * cache key.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.pay.view.CompressCallback;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import billing.PayService;
import logging.Logger;

import cache.CacheManager;

/**
 *  支付工具类
 */
public class PayHelper {
    /**
     * 缓存
     */
    public static CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
    private Context context = ReaderApplication.getInstace().getApplicationContext();
    private Activity activity;
    private CompressCallback callback;
    private View view;

    public PayHelper(Activity activity, View view, CompressCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    /** A reward link of the page (goappreciate://...): paid through the payment service, whose answer goes back to the screen. */
    public void onPayResult(String result) {
        Account account = getLoginAccount();
        // When no account is stored, null is passed as the uid.
        PayService.pay(result, account == null ? null : String.valueOf(account.getUid()), new PayService.Callback() {
            @Override
            public void onResult(boolean paid, String msg) {
                // The callback given to the constructor must be non-null, or delivering the answer
                // throws here.
                callback.payCallback(paid, msg);
            }
        });
    }

    /**
     * 获取本地存储的账号信息
     */
    public static Account getLoginAccount() {
        Account account = null;
        String accountJson = cacheHelper.getString("login");
        Logger.d("PayUtils", "PayUtils-PayUtils-get-" + accountJson);

        // A missing or whitespace-only value yields null instead of being parsed, so callers must
        // handle a null account.
        if (accountJson != null && !accountJson.trim().equals("")) {
            account = Account.objectFromData(accountJson);
        }
        return account;
    }
}
