/*
 * Receives a user-info change result as a JSON string.
 */
package register.view;

import base.BaseView;

public interface UserInfoView extends BaseView{

    void modifyInfo(String json);

}
