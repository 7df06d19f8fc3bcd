/*
 * Declares onDestroy, the one teardown hook shared by the welcome-screen presenters.
 */
package com.raltetix.news.yuanherb.welcome.presenter;

public interface BasePresenter {
    void onDestroy();
}
