package com.raltetix.news.yuanherb.home.ui;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ConfigBean;

/**
 * The user-centre tab of the home screen when the config's bottom_user_center_style is not 0: the
 * user centre of UserCenterFragment2 (account header and the entries of the config's user
 * menu). messageTabName and commentTabName are the menu titles whose entries carry the unread
 * counts (站内信 replies, comments) in the tab grids (HomeTabGridAdapter); appContext is the
 * context the page indicator sizes its dots with.
 */
public class UserCenterFragment extends UserCenterFragment2 {
    public static String messageTabName = menuName(true);
    public static String commentTabName = menuName(false);
    public Context appContext;

    /** The config's 站内信 (message) or comment menu title, for either user-centre style; "" without a config. */
    private static String menuName(boolean message) {
        ConfigBean configBean = ReaderApplication.getInstace().configBean;
        if (configBean != null && configBean.UserCenterSetting != null && configBean.UserCenterSetting.UserLeftSetting != null) {
            return message ? configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin
                    : configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment;
        }
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }
}
