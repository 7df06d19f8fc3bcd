/*
 * Fragment base that loads the signed-in account from the "login" cache entry. The constructor
 * takes cache handles from the static application context. onCreate then resolves the application
 * from the activity set during attach and parses the stored account into accountInfo.
 * getAccountInfo re-reads storage on demand, while getAccount returns whatever was last parsed.
 */
package com.raltetix.news.yuanherb.base;

import android.os.Bundle;
import android.view.View;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import cache.CacheManager;
import logging.Logger;
import base.BaseView;

public abstract class AccountFragment extends LazyLoadFragment implements BaseView {
    public ReaderApplication application = null;
    public CacheManager sharedPrefs = null;
    /**
     * 账户对象
     */
    public Account accountInfo;
    public CacheManager cacheHelper = null;

    public AccountFragment() {
        super();
        application = null;
        // Both cache fields come from CacheManager.getInstance with
        // ReaderApplication.applicationContext, which is read here at construction, before the
        // fragment is attached.
        sharedPrefs = CacheManager.getInstance(ReaderApplication.applicationContext);
        cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
    }



    /**
     * 获取用户信息
     *
     * @return
     */
    public Account getAccountInfo() {
        String accountStr = sharedPrefs.getString("login");
        Logger.d(tag, tag+"-getAccountInfo-"+accountStr);
        Account account = null;
        // A null or whitespace-only entry returns null and leaves accountInfo as it was, so an
        // account parsed earlier stays in the field.
        if (accountStr != null) {
            if (!accountStr.trim().equals("")) {
                account = Account.objectFromData(accountStr);
                accountInfo = account;
            }
        }
        return account;
    }

    public Account getAccount() {
        return this.accountInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (application == null) {
            // this.activity is set by LazyLoadFragment.onAttach, which the fragment lifecycle runs
            // before onCreate.
            application = (ReaderApplication) this.activity.getApplication();
        }
        String accountStr = sharedPrefs.getString("login");
        Logger.d(tag, tag+"-BaseFragment-account_str-"+accountStr);
        if (accountStr != null) {
            if (!accountStr.trim().equals("")) {
                accountInfo = Account.objectFromData(accountStr);
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
}
