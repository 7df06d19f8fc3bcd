/*
 * Shows an update dialog with a progress bar as soon as it is built, then reacts to numbered
 * results sent from the download service. Code 0 posts an ongoing notification and shows the
 * dialog, and code 3 moves the bar and throttled notification progress. Code 1 records the APK
 * path and starts the installer, and code 2 opens an error dialog that quits the app. Code 0 must
 * arrive before the others, because only showNotification assigns notificationManager and
 * notificationBuilder, which later steps use. The builder doubles as the lock between background
 * notification threads and installApk.
 */
package com.raltetix.news.yuanherb.updateVersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cache.CacheManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import app.compat.NotificationChannelFactory;

import java.io.File;

import logging.DeviceUtils;

import logging.Logger;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import toast.ToastUtils;

@SuppressLint("ParcelCreator")
public class DownloadNewVersionReceiver extends ResultReceiver {
    private static final String TAG = DownloadNewVersionReceiver.class.getSimpleName();
	private MaterialDialog dialog = null;
	private MaterialProgressBar progressBar;
	private NotificationManager notificationManager;
	/**
	 * Last percentage pushed to the notification, used only to throttle notification updates; the
	 * dialog bar is updated on every progress result.
	 */
	private int lastProgress = 0;
	/**
	 * One id for every notify and cancel call, so each update replaces the same notification
	 * instead of adding another.
	 */
	private int notificationId = 10086;
	/**
	 * Assigned in showNotification; besides building notifications it is the monitor that orders
	 * background progress posts against the cancel in installApk.
	 */
	NotificationCompat.Builder notificationBuilder;
	private Activity activity;
	private Context context;
	private TextView completeMsgView;
	private LinearLayout bottomLayout;
	private String downloadPath;
	/**
	 * When true the message view stays disabled until completion, and the back key is consumed so
	 * the dialog stays up.
	 */
	private boolean forceUpdate = false;
	private String updateContent;
	/**
	 * Set on result code 1; background notification threads check it under the builder lock and
	 * stop posting once it is true.
	 */
	private boolean downloadComplete = false;
	public CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
	private ThemeData theme;
	
	public DownloadNewVersionReceiver(Activity activity,Handler handler, boolean forceUpdate, String updateContent) {
		super(handler);
		// The application context must be a ThemeData or this cast throws; its themeGray and
		// themeColor drive the tinting below.
		theme = (ThemeData) ReaderApplication.applicationContext;
		this.activity = activity;
		context = activity;
		this.forceUpdate = forceUpdate;
		this.updateContent = updateContent;
		// The dialog is shown from the constructor, before any result arrives, so the receiver has
		// to be created where UI work is allowed.
		showDialog();
	}

	@SuppressWarnings("unchecked")
	private void showDialog() {
		dialog = new MaterialDialog.MaterialDialogBuilder(activity)
		.customView(R.layout.home_update_custom_view, false).cancelable(
				false)
		.typeface(ReaderApplication.getInstace().getTypeface(),
				ReaderApplication.getInstace().getTypeface())
		.show();
		// A transparent window background leaves the layout's own shapes as the visible frame.
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.md_transparent));		
		final View customView = dialog.getCustomView();
		if (customView != null) {
			ImageView updateIcon = (ImageView) customView.findViewById(R.id.iv_update);
			TextView updateContentView = (TextView) customView.findViewById(R.id.tv_update_content);
			// Lets a long update text scroll inside the TextView instead of being cut off.
			updateContentView.setMovementMethod(new ScrollingMovementMethod());
			if(!StringUtils.isEmpty(updateContent)) {
				updateContentView.setText(updateContent);
			}
			progressBar = (MaterialProgressBar) customView.findViewById(R.id.md_progress_update);
			progressBar.setVisibility(View.VISIBLE);
			// themeGray == 1 selects the grey resource; otherwise themeColor is parsed, and
			// Color.parseColor throws IllegalArgumentException on an unparseable string.
			if(theme.themeGray == 1) {
				progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.one_key_grey)));
			} else {
				progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(theme.themeColor)));
			}
			bottomLayout = (LinearLayout) customView.findViewById(R.id.ll_update_bottom_ok_cancel);
			// The OK/cancel row is hidden; completeMsgView serves as the only button.
			bottomLayout.setVisibility(View.GONE);
			completeMsgView = (TextView) customView.findViewById(R.id.tv_update_download_complete_msg);
			completeMsgView.setVisibility(View.VISIBLE);
			completeMsgView.setText(activity.getString(forceUpdate ? R.string.update_hold_on_text : R.string.update_background_text));
            // On a forced update the view starts disabled and only becomes clickable when result
            // code 1 enables it.
            completeMsgView.setEnabled(!forceUpdate);
			completeMsgView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A non-forced update only dismisses the dialog here; nothing in this handler
					// stops the download.
					if (!forceUpdate) {
						dialog.dismiss();
						ToastUtils.show(activity.getResources().getString(R.string.new_downing_service));
					} else {
						// A forced update installs only after code 1 has set both the flag and the
						// path.
						if(downloadComplete && !StringUtils.isEmpty(downloadPath)) {
							installApk();
						}
					}
				}
			});
			GradientDrawable gradientDrawable = new GradientDrawable();
			// Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
			// only the two bottom corners get a radius of 12.
			gradientDrawable.setCornerRadii(new float[]{0,0,0, 0, 12, 12, 12, 12});
			if(theme.themeGray == 1) {
					ColorMatrix cm = new ColorMatrix(); 
				    // Saturation 0 turns the icon greyscale to match grey mode.
				    cm.setSaturation(0);
				    updateIcon.setColorFilter(new ColorMatrixColorFilter(cm)); 
				completeMsgView.setTextColor(BitmapUtils.createColorStateList(context.getResources().getColor(R.color.one_key_grey), 
						context.getResources().getColor(R.color.white), 
						context.getResources().getColor(R.color.white), 
						context.getResources().getColor(R.color.white)));
				gradientDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
				completeMsgView
						.setBackgroundDrawable(BitmapUtils
								.createSelectorDrawable(context, context.getResources().getDrawable(
										ReaderApplication.getInstace().isDarkMode ? R.drawable.shape_center_bottom_nomal_dark : R.drawable.shape_center_bottom_nomal),
										gradientDrawable, gradientDrawable, gradientDrawable));
			}else{
				completeMsgView.setTextColor(BitmapUtils.createColorStateList(Color.parseColor(theme.themeColor), 
						context.getResources().getColor(R.color.white), 
						context.getResources().getColor(R.color.white), 
						context.getResources().getColor(R.color.white)));
				gradientDrawable.setColor(Color.parseColor(theme.themeColor));
				completeMsgView
						.setBackgroundDrawable(BitmapUtils
								.createSelectorDrawable(context, context.getResources().getDrawable(
										ReaderApplication.getInstace().isDarkMode ? R.drawable.shape_center_bottom_nomal_dark : R.drawable.shape_center_bottom_nomal),
										gradientDrawable, gradientDrawable, gradientDrawable));
			}
			// Applied after the branch above, so in dark mode this single text colour replaces the
			// colour state list set there.
			if(ReaderApplication.getInstace().isDarkMode) {
				completeMsgView.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
			}
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press counts; held-key repeats fall through to the final
                // return.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                    }
                    Logger.d(TAG, TAG + "-onKeyDown-update-" + "强制更新下载中-");
                    // Back after a finished forced download quits the app and ends the process.
                    if (forceUpdate && downloadComplete) {
                        ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                        System.exit(0);
                    }
                    // Returning true consumes back on a forced update; false leaves the event to
                    // the dialog.
                    return forceUpdate;
                }
                // Every other key event, and every back repeat, is consumed.
                return true;
            }
        });
	}

	/**
	 * Builds the ongoing download notification; Oreo and later need the "hyrb" channel created
	 * before a builder can reference it.
	 */
	private void showNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (DeviceUtils.isAtLeastOreo()) {
			NotificationChannel notificationChannel = NotificationChannelFactory.newChannel("hyrb", "示例新闻", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationChannel.enableVibration(false);
			notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(context, "hyrb");
			notificationBuilder.setSmallIcon(R.drawable.ic_notification);
			notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
		} else if(DeviceUtils.isAtLeastLollipop()){
            notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setSmallIcon(R.drawable.ic_notification);
			notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
		} else {
            notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setSmallIcon(R.drawable.ic_notifi);
		}
		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi))
				// 通知主题标题
				.setContentTitle(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service1))
				// 通知主题内容
				.setContentText(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service_progress));

		notificationBuilder.setOngoing(true);
		// Keeps each progress repost from sounding or vibrating again.
		notificationBuilder.setOnlyAlertOnce(true);
		notificationManager.notify(notificationId, notificationBuilder.build());
	}

    /**
     * Carries one progress value to the UI thread, since progressBar may only be touched there.
     */
    private class ProgressRunnable implements Runnable {
		int progress;

		private ProgressRunnable(int progress) {
			this.progress = progress;
		}

		public void run() {
            Logger.d(TAG, TAG + "-currentProgress-" + progress +
                    " ,max progress:" + dialog.getMaxProgress());
			progressBar.setProgress(progress);
		}
	}

	/**
	 * Cancels the notification, then opens the system installer for downloadPath.
	 */
	private void installApk() {
		// Holding the builder lock means a progress thread already inside notify finishes first,
		// and later ones see downloadComplete and return, so the notification is not reposted
		// after the cancel.
		synchronized (notificationBuilder) {
			notificationManager.cancel(notificationId);
		}
		if (!StringUtils.isEmpty(downloadPath)) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (DeviceUtils.isAtLeastNougat()) {//android7.0以上版本要用这种方式安装
				Uri apkUri = FileProvider.getUriForFile(context, "com.raltetix.news.yuanherb.fileprovider", new File(downloadPath));
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(apkUri, "application/vnd.android.package-archive");
				if (DeviceUtils.isAtLeastOreo()) {
					// On Oreo and later the app needs permission to install packages; without it
					// the settings screen opens and this returns without starting the installer.
					boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
					if (!canInstall) {
						openUnknownSourcesSettings();
						return;
					}
				}
			} else {
				install.setDataAndType(Uri.fromFile(new File(downloadPath)), "application/vnd.android.package-archive");
			}
			activity.startActivity(install);
		}
	}


	private void openUnknownSourcesSettings() {
		Uri packageUri = Uri.parse("package:" +activity.getPackageName());
		Intent i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
		// 10001 is the request code the activity receives back when the settings screen closes.
		activity.startActivityForResult(i, 10001);
	}

	/**
	 * Each call starts a thread that sets determinate progress out of 100; the lock serialises
	 * these threads and the downloadComplete check drops any that run after completion.
	 */
	private void updateNotificationProgress(final int progress) {
		new Thread(new Runnable() {
			public void run() {
				synchronized (notificationBuilder) {
					if (downloadComplete) {
						return;
					}
					notificationBuilder.setProgress(100, progress, false);
					notificationManager.notify(notificationId, notificationBuilder.build());
				}
			}
		}).start();
	}
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
        Logger.d(TAG, TAG + "-onReceiveResult-resultCode-" + resultCode);
        // Start: notificationManager and notificationBuilder are assigned here, and later codes
        // depend on them.
        if (resultCode == 0) {//开始
			showNotification();
			dialog.show();
		} else if (resultCode == 3) {//下载中
			int progress = resultData.getInt("download_new_version_progress");
            // Throttle: the notification is pushed only when progress exceeds the last pushed
            // value by more than 5, e.g. from lastProgress 0, 5 is skipped, 6 is pushed, and the
            // next push needs 12.
            if (progress - lastProgress > 5) {
                lastProgress = progress;
                updateNotificationProgress(progress);
            }
			activity.runOnUiThread(new ProgressRunnable(progress));
		} else if (resultCode == 1) {//完成
            ToastUtils.show(activity.getString(R.string.down_success));
            // Set before installApk so pending notification threads stop before the cancel.
            downloadComplete = true;
            // A forced update keeps the dialog, with the message view now enabled as the install
            // button.
            if (!forceUpdate) {
                dialog.dismiss();
            }
            completeMsgView.setEnabled(true);
            completeMsgView.setText(activity.getString(R.string.down_success_install));
            // Saved so a later click on the message view can retry the install, for example after
            // the unknown-sources screen.
            downloadPath = resultData.getString("download_new_version_path");
            installApk();
		} else if (resultCode == 2) {//失败
			// Failure offers no retry: the only confirm action dismisses everything and exits the
			// process.
			final MaterialDialog errorDialog = new MaterialDialog.MaterialDialogBuilder(activity)
			.customView(R.layout.update_error_app_custom_view, false).cancelable(
					false)
			.typeface(ReaderApplication.getInstace().getTypeface(),
					ReaderApplication.getInstace().getTypeface())
			.show();
			final TextView confirmButton = (TextView) errorDialog.findViewById(R.id.tv_ok);
			TextView errorTitle = (TextView) errorDialog.findViewById(R.id.tv_title);
			errorTitle.setText(activity.getString(R.string.download_new_version_fail));
			confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                    }
                    dialog.dismiss();
                    notificationManager.cancel(notificationId);
                    ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                    System.exit(0);
                }
            });
		}
	}
}
