package register.view;

import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import base.BaseView;

/**
 * Mvp View
 */
public interface RegisterView extends BaseView {

    /**
     * loadVoiceCode
     */
    void loadVoiceCode(boolean bool,String mes);

    /**
     * registComplete
     */
    void registComplete(boolean bool,Account account,String mes);

    /**
     * validate invite code
     */
    void registInvitedCode(boolean bool,String mes);


    /**
     * forgetPwd
     */
    void forgetPwd(boolean bool,String mes);


    /**
     * loadvalidateCode
     */
    void loadvalidateCode(boolean bool,String mes);
}
