/*
 * Listener for OssUploader.upload in which only onSuccess must be implemented; the other events
 * default to no-ops.
 */
package oss.upload;

import android.content.Context;

import java.io.File;

public interface UploadListener {
    /** 上传进度（可选） */
    default void onProgress(String filePath, int progress) {}
    /** 上传失败 */
    default void onFailure(Context context,String filePath, Exception e) {
        // Null-guarded because OssUploader's empty-path check can report a null path.
        String fileName = filePath == null ? null : new File(filePath).getName();
        //如果展示的话，请按照实际情况展示提示
    }
    /** 上传取消 */
    default void onCancel(Context context,String filePath) {
        String fileName = new File(filePath).getName();
        //如果展示的话，请按照实际情况展示提示
    }
    /** 上传成功 */
    void onSuccess(Context context,String baseurl,String filePath, String fileURL, String customTaskID);
}
