package register.view;

import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import mvp.BaseView;

/**
 * Mvp View
 */
public interface LoginView extends BaseView {

    /**
     * loginComplete
     */
    void loginComplete(Account account, boolean success);

}
