/*
 * Background service that downloads the new APK to downloadDir as hyrb_<version code>.apk. It
 * reports through the ResultReceiver from the intent: 0 at start, 3 for progress, 1 with the path
 * when the file exists, and 2 on failure. On each result it keeps app.is_downloading_newversion
 * and the cached download path in step.
 */
package com.raltetix.news.yuanherb.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import cache.CacheManager;

import callback.DataCallback;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.io.File;

import logging.Logger;

import progress.ProgressListener;

import app.request.ApiClient;
import com.raltetix.news.yuanherb.common.AppPaths;

public class DownloadNewVersionService extends IntentService implements ProgressListener {
	private ReaderApplication app = null;
	private Context context;
	private String newVersionUrl;
	private String newVersionCode;
	private ResultReceiver receiver = null;
	private boolean downloading = false;
	CacheManager cacheHelper;

	public DownloadNewVersionService() {
		super("DownloadNewVersionService");
		cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
	}

	@Override
	public void onProgress(long rBytes, long cBytes, boolean done) {
		// Truncated percentage, e.g. 512 of 2048 bytes gives 25.0 and then 25; if cBytes is 0 the
		// double division gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
		double v = (double) rBytes / cBytes * 100;
		int progress = (int)v;
		Logger.d("DownloadNewVersionService", "-DownloadNewVersionService-progress-:" + progress);
		Bundle resultData = new Bundle();
		resultData.putInt("download_new_version", 3);
		resultData.putInt("download_new_version_progress", progress);
		// Relies on receiver having been read from the intent in onHandleIntent before the
		// download reports progress.
		receiver.send(3, resultData);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (ReaderApplication) getApplication();
		context = app.getApplicationContext();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			newVersionUrl = intent.getStringExtra("new_version_url");
			newVersionCode = intent.getStringExtra("new_version_code");
			receiver = intent.getParcelableExtra("receiver");
			ApiClient.getInstance().downloadUrl(false, newVersionUrl, AppPaths.downloadDir + "/hyrb_" + newVersionCode + ".apk", true, new DataCallback() {

				public void handleResult(String result) {
					File newFile = new File(result);
					if(newFile.exists()) {
						Bundle resultData = new Bundle();
						resultData.putInt("download_new_version", 1);
						resultData.putString("download_new_version_path", result);
						// The path is cached as well as sent, so it remains available outside this
						// receiver.
						cacheHelper.put("download_new_version_path", "" + result);
						app.is_downloading_newversion = false;
						receiver.send(1, resultData);
					} else {
						Bundle resultData = new Bundle();
						resultData.putInt("download_new_version", 2);
						app.is_downloading_newversion = false;
						cacheHelper.remove("download_new_version_path");
						receiver.send(2, resultData);
					}			
				}

				public void handleFailure(String result) {
					Bundle resultData = new Bundle();
					app.is_downloading_newversion = false;
					resultData.putInt("download_new_version", 2);
					cacheHelper.remove("download_new_version_path");
					receiver.send(2, resultData);			
				}
				
				@Override
				public void onSuccess(Object result) {
					handleResult((String) result);
				}
				
				@Override
				public void onStart() {
					app.is_downloading_newversion = true;
					Bundle resultData = new Bundle();
					resultData.putInt("download_new_version", 0);
					receiver.send(0, resultData);
				}
				
				@Override
				public void onFail(Object result) {
					handleFailure((String) result);
				}
			}, this);

		} catch (Exception e) {
			// Exceptions are only printed, and the receiver gets no code, so its dialog stays as
			// it was.
			e.printStackTrace();
		}
	}

}
