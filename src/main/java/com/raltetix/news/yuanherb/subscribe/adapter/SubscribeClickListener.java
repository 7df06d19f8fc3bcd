/*
 * Toggles the subscription of one recommended column when its button is clicked. Logged-out users
 * go to login. When phone binding is required, third-party users without a phone go to phone
 * binding. Everyone else triggers a post, and SubscribeRequestCallback uses its reply to sign and
 * send the follow request. SubscribeResultCallback then restyles viewHolder's button and updates
 * subsList, reaching these fields through the request callback's clickListener reference.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewRegisterActivity2;
import com.raltetix.news.yuanherb.network.base.service.NetworkManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.hjq.toast.m;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.List;

class SubscribeClickListener implements View.OnClickListener {
    final RecSubColumn.RecSubsBean recSubsBean;

    final SubAdapter.ViewHolderOneSubRec viewHolder;

    /**
     * SubscribeResultCallback indexes this list in step with the reply's cids list, giving entry i
     * the new subscribed flag.
     */
    final List subsList;

    final SubAdapter adapter;

    SubscribeClickListener(SubAdapter adapter, RecSubColumn.RecSubsBean recSubsBean, SubAdapter.ViewHolderOneSubRec viewHolderOneSubRec, List list) {
        this.adapter = adapter;
        this.recSubsBean = recSubsBean;
        this.viewHolder = viewHolderOneSubRec;
        this.subsList = list;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Users who are not logged in, or have no account loaded, are sent to the login screen
        // and nothing is posted.
        if (!UserAccountManager.loggedIn || ReaderApplication.getInstace().getAccountInfo() == null) {
            intent.setClass(this.adapter.context, NewLoginActivity.class);
            this.adapter.context.startActivity(intent);
            m.j(this.adapter.context.getResources().getString(R.string.please_login));
            return;
        }
        Account loginAc = ReaderApplication.getInstace().getAccountInfo();
        // Posts when the account type is 0 or less, when a phone is on file, or when
        // isMustBingPhone is not "1". Only a positive type with no phone under required binding
        // reaches the else branch.
        if (loginAc == null || loginAc.getuType() <= 0 || !StringUtils.isEmpty(loginAc.getMobile()) || !this.adapter.context.getResources().getString(R.string.isMustBingPhone).equals("1")) {

            String uid = String.valueOf(loginAc.getUid());
            String cid = String.valueOf(this.recSubsBean.getColumnID());
            String type = "1";
            if (this.recSubsBean.isIsSubscribed()) {
                // type is the action to request: "1" subscribes, and "0" unsubscribes a column
                // already marked subscribed.
                type = "0";
            }
            PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext);

            new HashMap();
            try {
                // uid, cid and type are captured in the callback so that the second, signed
                // request carries them.
                NetworkManager.getInstance().post(new SubscribeRequestCallback(this, uid, cid, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Third-party accounts without a phone number must bind one first
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            intent.putExtras(bundle);
            intent.setClass(this.adapter.context, NewRegisterActivity2.class);
            this.adapter.context.startActivity(intent);
            m.j(this.adapter.context.getResources().getString(R.string.please_bing_phone_msg));
        }
    }
}
