/*
 * Service that handles one incoming push intent and then stops itself. If the application reports
 * no home screen, it starts SplashActivity in a new task with all of the intent's extras plus an
 * isFromManyGeTui flag. Otherwise it reads the getuiData string and posts it on the default
 * EventBus as a UrlHolder.
 */
package com.raltetix.news.yuanherb.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class ReceiveGeTuiData extends Service {

  private static final String TAG = "ReceiveGeTuiData";
  private ReaderApplication application;
  private Intent splashIntent = null;
  private String pushData;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Logger.d(TAG, "onStartCommand-isAppOnForeground: " + ActivityStack.getInstance().getActivityCount());
    if (intent != null) {
      application = (ReaderApplication) getApplicationContext();
      // Launch the app through the splash screen if home isn't running; otherwise post the push payload
      if (!application.isExistsHome) {
        splashIntent = new Intent(ReceiveGeTuiData.this, SplashActivity.class);
        if (pushData != null) {
          pushData = intent.getExtras().getString("getuiData");
        }
        // The flag is put on the incoming intent before its extras bundle is copied, so the splash
        // screen receives it.
        intent.putExtra("isFromManyGeTui", true);
        Bundle bundle = intent.getExtras();
        splashIntent.putExtras(bundle);
        // NEW_TASK is needed to start an activity from a service context.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(splashIntent);
        Logger.d(TAG, TAG + "-onStartCommand-启动应用");
      } else {
        pushData = intent.getExtras().getString("getuiData");
        EventBus.getDefault().post(new CommonHolder.UrlHolder(pushData));
        Logger.d(TAG, TAG + "-onStartCommand-跳转到相应的页面");
      }
    }
    // Runs even for a null intent, so each start ends with the service stopping.
    stopSelf();
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

}
