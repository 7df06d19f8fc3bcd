/*
 * Runnable that SportJsInterface.requestSportPort posts to the UI thread. It keeps the request's
 * type and data and starts a location request, whose LocationCallback then uploads them to the
 * page's WebView.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import com.raltetix.news.yuanherb.common.LocationColumnHelper;

class SportPortRunnable implements Runnable {

    final HomeServiceWebViewActivity.SportJsInterface owner;

    final String type;

    final String data;

    SportPortRunnable(HomeServiceWebViewActivity.SportJsInterface sportJsInterface, String type, String data) {
        this.owner = sportJsInterface;
        this.type = type;
        this.data = data;
    }

    @Override

    public void run() {
        LocationColumnHelper.getInstance().requestLocation(owner.activity.mContext, new LocationCallback(this) );
    }

}
