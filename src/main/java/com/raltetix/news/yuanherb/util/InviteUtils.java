package com.raltetix.news.yuanherb.util;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import app.pay.PayHelper;

/** The invite-code page of the signed-in user. */
public class InviteUtils {

    /** The invite page URL with the user's invite code and invite count; an empty code and 0 when nobody is signed in. */
    public static String getInviteText() {
        Account account = PayHelper.getLoginAccount();
        String inviteCode = account != null && account.inviteCode != null ? account.inviteCode : "";
        int inviteNum = account != null ? account.getInviteNum() : 0;
        return ApiUrls.getInviteCodeUrl(inviteCode, inviteNum);
    }
}
