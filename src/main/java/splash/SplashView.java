package splash;

import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import base.BaseView;

/**
 * The start screen as SplashPresenterImpl drives it: the loaded app config, or the closed-app state,
 * besides loading, errors and a missing network.
 */
public interface SplashView extends BaseView {

    void loadSplashData(ConfigResponse config);

    void showCloseApp();
}
