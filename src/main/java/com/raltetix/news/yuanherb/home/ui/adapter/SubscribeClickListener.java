/*
 * Click handler for the subscribe button of a NewsAdapter one-sub-rec row; it toggles the
 * subscription to the article's column. A logged-in user with account info is either sent to phone
 * binding, when the config demands a phone and the account has none, or starts the request chain.
 * In that chain an app token is fetched, SubscribeRequestCallback signs and posts the request, and
 * SubscribeResultCallback updates this holder and list. Any other user is sent to login.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import app.account2.UserAccountManager;

import app.auth.OneKeyLoginHelper2;

import app.request.ApiClient;

class SubscribeClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final AudioArticleBean article;
    final NewsAdapter.ViewHolderOneSubRec holder;
    final List list;

    SubscribeClickListener(NewsAdapter newsAdapter, AudioArticleBean audioArticleBean, NewsAdapter.ViewHolderOneSubRec viewHolderOneSubRec, List list) {
        this.adapter = newsAdapter;
        this.article = audioArticleBean;
        this.holder = viewHolderOneSubRec;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        new Intent();
        if (UserAccountManager.loggedIn && ReaderApplication.getInstace().getAccountInfo() != null) {
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            // Phone binding applies only when uType is above zero, the mobile is empty and the
            // config flag isMustBingPhone is set.
            if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(this.adapter.activity, this.adapter.context, bundle, true);
            } else {
                String uid = String.valueOf(accountInfo.getUid());
                String columnId = String.valueOf(this.article.getColumnID());
                // Toggle: an article that is already subscribed sends "0", any other sends "1".
                String type = this.article.isIsSubscribed() ? "0" : "1";
                ApiUrls.getDeviceId();
                HashMap params = new HashMap();
                try {
                    ApiClient.getInstance().fetchAppToken(new SubscribeRequestCallback(this, uid, columnId, type, params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning here means the login prompt below runs only for users who are not logged
            // in or have no account info.
            return;
        }
        new OneKeyLoginHelper2(this.adapter.activity, this.adapter.context, null);
    }
}
