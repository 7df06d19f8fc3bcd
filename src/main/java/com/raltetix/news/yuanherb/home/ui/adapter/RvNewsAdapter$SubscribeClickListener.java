/*
 * Starts a subscribe or unsubscribe for one column when its button is clicked. A logged-in user
 * with account info first goes through a phone-binding check. The listener then fetches an app
 * token with a SubscribeRequestCallback, which signs and posts the request;
 * SubscribeResponseCallback applies the reply. A user who is not logged in gets OneKeyLoginHelper2
 * with no extras. The response step reads the four fields later to update the row.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.request.ApiClient;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;
import java.util.List;

class RvNewsAdapter$SubscribeClickListener implements View.OnClickListener {
    final RvNewsAdapter adapter;
    final AudioArticleBean bean;
    final RvNewsAdapter.ViewHolderOneSubRec holder;
    final List list;

     RvNewsAdapter$SubscribeClickListener(RvNewsAdapter adapter, AudioArticleBean bean, RvNewsAdapter.ViewHolderOneSubRec holder, List list) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        new Intent();
        if (UserAccountManager.loggedIn && ReaderApplication.getInstace().getAccountInfo() != null) {
            Account mAccout = ReaderApplication.getInstace().getAccountInfo();
            // When the account's uType is above zero, it has no mobile and the config requires
            // phone binding, the binding flow opens with isBingPhone set and no request is sent.
            if (mAccout != null && mAccout.getuType() > 0 && StringUtils.isEmpty(mAccout.getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle mExtras = new Bundle();
                mExtras.putBoolean("isBingPhone", true);
                mExtras.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(adapter.activity, adapter.context, mExtras,true);
                return;
            }
            String uid = String.valueOf(mAccout.getUid());
            String cid = String.valueOf(bean.getColumnID());
            String type;
            // 根据bean的订阅状态选择请求类型
            if (bean.isIsSubscribed()) {
                type = "0"; // 取消订阅
            } else {
                type = "1"; // 订阅
            }
            ApiUrls.getDeviceId();
            HashMap params = new HashMap<>();
            try {
                ApiClient.getInstance().fetchAppToken(new RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback(this, uid, cid, type,params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new OneKeyLoginHelper2(adapter.activity, adapter.context, null);
        }
    }
}
