package register.view;

import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import base.BaseView;

/**
 * Mvp View
 */
public interface LoginView extends BaseView {

    /**
     * loginComplete
     */
    void loginComplete(Account account, boolean success);

}
