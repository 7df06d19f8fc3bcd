/*
 * Makes sure a news rendering template is available on disk, doing its work on the IntentService
 * worker thread. On Android O and later the service first runs in the foreground with a quiet
 * low-importance notification. onHandleIntent reads the cached config JSON and derives a template
 * file name from its templateUrl. If the repository reports that template ready, it only sets the
 * application's downloadedTemplate flag. Otherwise it copies a zip bundled in assets to storage
 * and hands off to the template directory, then, when a URL is present, downloads the remote zip,
 * unzips it and records the template name in preferences.
 */
package com.raltetix.news.yuanherb.home.downTemplate;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.IBinder;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import app.api.ColumnRepository;

import app.request.ApiClient;

import callback.DataCallback;

import logging.DeviceUtils;
import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownTemplateService extends IntentService {

    /**
     * Id passed to startForeground; the later stopForeground(true) calls remove the notification
     * posted under it.
     */
    int notificationId = 18868;

    public DownTemplateService(){
        super("DownTemplateService");
    }
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel is created and the service promoted to the foreground only on Android O and
        // later, which is why every stopForeground call below is guarded by the same check.
        if (DeviceUtils.isAtLeastO()) {
            NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel("hyrb_downloadTemplate", "示例新闻", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(true);
            // A one-element pattern of 0 ms, together with no sound and no lights, keeps this
            // channel's notifications silent.
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            Notification.Builder builder;

            builder = new Notification.Builder(getApplicationContext(), "hyrb_downloadTemplate");
            Notification notification = builder.build();

            // The channel has to exist before startForeground posts a notification on it.
            mNotifyManager.createNotificationChannel(channel);
            // From API 33 the three-argument form declares the data-sync foreground service type;
            // earlier versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            }else{
                startForeground(notificationId, notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.log("downTemplateService","onHandleIntent");
        ConfigResponse configBean=null;
        String configJson= ColumnRepository.getInstance().prefs.getString("cache_config");

        // A missing or empty cached config leaves configBean null, so templateUrl and templateName
        // both stay empty strings.
        if(configJson!=null&&configJson.length()>0)
            configBean=ConfigResponse.objectFromData(configJson);
        String templateUrl="";
        String templateName="";
        if(configBean!=null){
            templateUrl=configBean.templateUrl;
            if(templateUrl!=null&&templateUrl.length()>1) {
                // templateName is the text after the last slash, so a URL ending in /t/abc.zip
                // gives abc.zip. A URL with no slash gives lastIndexOf -1, and the whole URL is
                // used.
                templateName = templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length()).toString();
            }
        }


        ColumnRepository columnRepository = ColumnRepository.getInstance();


        // When the template is already ready, nothing is copied or downloaded; only the flag is
        // set and the foreground notification is removed.
        if(columnRepository.isTemplateReady(templateName)){
            ReaderApplication.getInstace().downloadedTemplate=true;
            Logger.log("downTemplateService","一致,不需要下载");
            if (DeviceUtils.isAtLeastO()) {
                stopForeground(true);
            }
        }else{
            Logger.log("downTemplateService","准备下载模板");
            //赋值本地，同时支持本地
            AssetManager assetManager= ReaderApplication.getInstace().getAssets();
            InputStream is=null;
            FileOutputStream fileOutputStream = null;
            try {
                is=assetManager.open("template/localClientTemplate.zip");
                File file;
                // With external write permission the zip goes under the external root directory,
                // otherwise under the app's internal directory; in both cases it is named
                // localTemplate.zip.
                if(CommonUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")){
                    file=new File(AppPaths.externalRootDir,"localTemplate.zip");
                }else{
                    file=new File(AppPaths.getInternalDir(ReaderApplication.getInstace()),"localTemplate.zip");
                }
                // Parent directories and the file are created first so the stream can open it.
                // FileOutputStream truncates an existing file, so an earlier copy is overwritten.
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                if (!file.exists())
                    file.createNewFile();

                fileOutputStream=new FileOutputStream(file);
                byte[] buffer=new byte[1024];
                // Copies the asset in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                while (true){
                    int read=is.read(buffer);
                    if(read==-1)
                        break;
                    fileOutputStream.write(buffer,0,read);

                }
                fileOutputStream.flush();
                // AppPaths.copyToDir runs only after the whole asset has been written and flushed.
                // An IOException in any earlier step jumps to the catch and skips it.
                AppPaths.copyToDir(ReaderApplication.getInstace(),AppPaths.getTemplateDir(),0,null);
                Logger.log("downTemplateService","本地解压成功，准备网络下载");
                ReaderApplication.getInstace().downloadedTemplate=true;
                if (DeviceUtils.isAtLeastO()) {
                    stopForeground(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // Both streams are closed whether or not the copy succeeded. Each close has its
                // own try, so a failure on one does not stop the other.
                if(fileOutputStream!=null){
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(is!=null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }



            // templateName is reassigned above, so it is copied into a final local that the
            // anonymous callback can capture.
            final String finalTemplateName = templateName;
            // A null or one-character templateUrl skips the download, leaving only the bundled
            // copy.
            if(templateUrl!=null&&templateUrl.length()>1){
                ApiClient.getInstance().downloadUrl(false, templateUrl, "localTemplate.zip", true, new DataCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // A null result skips unzipping but still records the download flag and
                        // template name in preferences.
                        if(o!=null){
                            try {
                                // The result is treated as the local path of the downloaded file,
                                // and it is unzipped into a fixed folder under the app's files
                                // directory.
                                String path=(String) o;
                                String descDir=ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/" + "FounderReader" + "/" + "localClientTemplate/";
                                AppPaths.unzip(path,descDir,false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // These two preferences store that a download completed and the template
                        // name it was for.
                        ColumnRepository.getInstance().prefs.putString("newsTemplateDown", "true");
                        ColumnRepository.getInstance().prefs.putString("cache_Template_Name_", finalTemplateName);
                        // When the global config names a font, the file of that name in the fonts
                        // asset folder is opened; an IOException leaves is1 null.
                        if(!StringUtils.isEmpty(ReaderApplication.getInstace().configBean.OverallSetting.font_name)){
                            //字体路径
                            AssetManager assetManager1= ReaderApplication.getInstace().getAssets();
                            InputStream is1=null;
                            try {
                                is1=assetManager1.open("fonts/"+ ReaderApplication.getInstace().configBean.OverallSetting.font_name);
                            }catch (IOException e){
                                e.printStackTrace();
                            }finally {
                                if(is1!=null){
                                    try {
                                        is1.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            AppPaths.copyToDir(ReaderApplication.getInstace(),AppPaths.getTemplateDir(),0,is1);
                        }
                        Logger.log("downTemplateService","下载模板成功");
                        // The flag is set and the foreground state left only on success. onFail is
                        // empty, so a failed download keeps whatever state the bundled copy set.
                        ReaderApplication.getInstace().downloadedTemplate=true;
                        if (DeviceUtils.isAtLeastO()) {
                            stopForeground(true);
                        }
                    }

                    @Override
                    public void onFail(Object o) {

                    }
                });}
        }

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
