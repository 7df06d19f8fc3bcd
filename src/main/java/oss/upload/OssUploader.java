/*
 * Entry point for uploads reported to a Context-aware UploadListener. It checks the path and file
 * on the calling thread, then hands the work to one shared UploadPreparer, translating its
 * UploadCallback events back to the listener and logging each one. After a successful upload it
 * deletes the local copy unless the path is a remote URL.
 */
package oss.upload;

import android.content.Context;

import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.io.File;

import logging.Logger;

public class OssUploader {
    private static OssUploader instance;
    private final UploadPreparer uploader = new UploadPreparer();

    private OssUploader() {
    }

    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    public void upload(Context context,String baseurl,String filePath, String mimeType, UploadListener listener) {
        // 校验1：文件路径不能为空
        if (filePath == null || filePath.trim().isEmpty()) {
            // These early failures reach the listener synchronously on the caller's thread. Later
            // events arrive through the main-thread posts made by UploadPreparer and
            // OssUploadClient.
            listener.onFailure(context,filePath, new IllegalArgumentException("文件路径为空"));
            return;
        }
        // 校验2：文件必须存在且可读取
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            listener.onFailure(context,filePath, new IllegalArgumentException("文件不存在或无效"));
            return;
        }
        // 调用上传
        uploader.upload(baseurl,filePath, mimeType, new OssUploadClient.UploadCallback() {
            @Override
            public void onProgress(String filePath, int progress) {
                listener.onProgress(filePath, progress);
                Logger.info("OssUpload", "base 上传进度，progress:"+progress+"\n"+filePath);
            }

            @Override
            public void onFailure(String filePath, Exception e) {
                listener.onFailure(context,filePath,e);
                Logger.error("OssUpload", "base 上传失败，filePath:"+filePath);
            }

            @Override
            public void onSuccess(String baseurl,String filePath, String fileURL, String customTaskID) {
                listener.onSuccess(context,baseurl,filePath,fileURL,customTaskID);

                Logger.info("OssUpload", "base 上传成功: "+fileURL+"\n本地文件:"+filePath);

                // Runs only after the listener's onSuccess returns, so the listener can still read
                // the local file.
                if(!StringUtils.isRemoteUrl(filePath)) {
                    //删除缓存的文件
                    Logger.info("OssUpload", "删除已经上传的本地缓存文件，status:"+AppPaths.deleteFile(filePath));
                }
                Logger.info("OssUpload", "-------------------------");
            }

            @Override
            public void onCanceled(String filePath) {
                listener.onCancel(context,filePath);
                Logger.error("OssUpload", "base 取消上传，文件路径:"+filePath);
            }
        });
    }
}
