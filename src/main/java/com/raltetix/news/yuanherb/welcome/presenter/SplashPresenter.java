/*
 * Presenter contract for starting the splash-time config download, plus the inherited teardown.
 */
package com.raltetix.news.yuanherb.welcome.presenter;

public interface SplashPresenter extends BasePresenter {
    void startSplashDownload();
}
