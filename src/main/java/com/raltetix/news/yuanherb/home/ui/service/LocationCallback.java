/*
 * Location callback for a sport route request: once a position arrives, it uploads the requesting
 * runnable's type and data as a route point to the activity's WebView.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.location.Address;

import com.raltetix.news.yuanherb.common.LocationColumnHelper;

class  LocationCallback implements LocationColumnHelper.LocationCallback {

    final SportPortRunnable  runnable;

    LocationCallback(SportPortRunnable runnable) {
        this.runnable = runnable;
    }

    @Override

    public void onLocated(Address address) {
        LocationColumnHelper.getInstance().uploadSportRoutePoint(runnable.type, runnable.data, runnable.owner.activity.webView);
    }

}
