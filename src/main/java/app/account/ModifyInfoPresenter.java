/*
 * Sends a user-info change map to UserInfoUpdater and reports the outcome to UserInfoView, with
 * loading shown on start and hidden on either result.
 */
package app.account;

import java.util.HashMap;

import app.login.UserInfoUpdater;
import callback.DataCallback;
import logging.Logger;
import register.view.UserInfoView;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

public class ModifyInfoPresenter implements BasePresenter, DataCallback {

    private UserInfoView view;

    public ModifyInfoPresenter(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onSuccess(Object o) {
        onModifyResponse((String) o);
    }

    @Override
    public void onFail(Object o) {
        onModifyDone((String) o);
    }

    /**
     * Failure and success both hand their string to modifyInfo, so the view tells them apart by
     * content alone.
     */
    public void onModifyDone(String erroInfo) {
        view.hideLoading();
        view.modifyInfo(erroInfo);
    }

    public void onModifyResponse(String modifyInfo) {
        view.hideLoading();
        view.modifyInfo(modifyInfo);
    }

    /**
     * Logs non-null maps; a null map is still passed on to the updater.
     */
    public void modifyLoginInfo(HashMap map) {
        if (map != null) {
            Logger.print("modifyLoginInfo", "" + map.toString());
        }
        UserInfoUpdater.getInstance().modifyUserInfo(map, this);
    }
}
