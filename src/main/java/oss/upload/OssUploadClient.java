/*
 * Streams a local file to a presigned URL with an HTTP PUT through one shared OkHttpClient, and
 * reports progress, success, failure and cancellation to an UploadCallback. Every one of those
 * reports is posted to the main looper. uploadFile registers each call in pendingTasks under the
 * sign's customTaskID before enqueueing it. The request body, the OkHttp callback and cancelAll
 * all read or change that map under its own lock, and the body stops writing once its ID is gone.
 * The remaining methods read upload limits and tip text from the application's config, and fall
 * back to fixed defaults when the config is absent.
 */
package oss.upload;

import android.os.Handler;
import android.os.Looper;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.core.oss.OSSPresignedInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * OSS 文件上传工具。
 * 使用 OkHttp3 PUT 方式将本地文件上传到阿里云 OSS。
 * 所有上传回调在主线程中执行，便于直接更新 UI。
 */
public class OssUploadClient {
    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built client
     * once another thread has published it.
     */
    private volatile static OssUploadClient instance;

    private final OkHttpClient httpClient;
    /**
     * Maps a sign's customTaskID to its UploadTaskHolder. It is only touched inside synchronized
     * (pendingTasks), because the body writer, OkHttp's callback threads and cancelAll reach it
     * from different threads.
     */
    private final Map pendingTasks;

    // 主线程 Handler，用于将回调切回主线程
    private final Handler mainHandler;

    private OssUploadClient() {


        // Shared by every upload. The 60 s write timeout applies while the file body is streamed,
        // while connecting and reading the response each get 30 s.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        pendingTasks = new HashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static OssUploadClient getInstance() {
        // 双重校验锁
        if (instance == null) {
            synchronized (OssUploadClient.class) {
                if (instance == null) {
                    instance = new OssUploadClient();
                }
            }
        }
        return instance;
    }

    /**
     * 上传回调接口。
     * 这些方法始终在主线程（UI 线程）中执行。
     */
    public interface UploadCallback {
        /**
         * progress is the integer percentage of the file's bytes written so far, so several
         * consecutive 8 KB chunks can report the same value.
         */
        void onProgress(String filePath,int progress);
        void onFailure(String filePath, Exception e);
        void onSuccess(String baseurl,String filePath, String fileURL,String customTaskID);
        /**
         * Receives the holder's taskId, which uploadFile fills with the file path, so the argument
         * here is a path, not the sign's customTaskID.
         */
        void onCanceled(String filePath);
    }

    private static class UploadTaskHolder {
        Call call;
        UploadCallback callback;
        String taskId;

        UploadTaskHolder(Call call, UploadCallback callback, String taskId) {
            this.call = call;
            this.callback = callback;
            this.taskId = taskId;
        }
    }

    /**
     * 使用 presignedInfo 中的信息将文件上传到 OSS。
     *
     * @param file 要上传的本地文件
     * @param presignedInfo 从服务器获取的 OSS 预签信息
     * @param callback 结果回调（主线程）
     */
    public String uploadFile(File file, OSSPresignedInfo presignedInfo,String baseurl,String filePath, UploadCallback callback) {
        // An invalid file is reported on the main thread and yields an empty ID with nothing
        // registered. UploadPreparer checks for that empty string and then records nothing.
        if (!file.exists() || !file.isFile()) {
            mainHandler.post(()->notifyInvalidFile(callback, filePath));
            return "";
        }

        RequestBody requestBody = new RequestBody() {
            // 取消
            private void reportCanceled(UploadCallback cb, String filePath) {
                cb.onCanceled(filePath);
            }
            private void reportProgress(UploadCallback cb, String filePath, int progress) {
                cb.onProgress(filePath, progress);
            }
            @Override
            public MediaType contentType() {
                String ct = presignedInfo.getContentType();
                // A null or blank sign content type falls back to application/octet-stream. The
                // header built below reads this value back, so header and body agree.
                return MediaType.parse(ct != null && !ct.trim().isEmpty() ? ct : "application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Equals the bytes writeTo sends, so OkHttp sends a fixed Content-Length for the
                // body.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long totalBytes = file.length();
                byte[] buffer = new byte[8192];  // 8KB 缓冲区
                long totalWritten = 0;
                int bytesRead;

                try (FileInputStream fis = new FileInputStream(file)) {
                    // Cancellation is checked before each 8 KB chunk. Removing the task from
                    // pendingTasks therefore stops the body within one buffer; cancelAll reports
                    // onCanceled.
                    while ((bytesRead = fis.read(buffer)) != -1) {

                        // 检查是否被取消
                        boolean canceled;
                        synchronized (pendingTasks) {
                            canceled = !pendingTasks.containsKey(presignedInfo.getCustomTaskID());
                        }
                        if (canceled) {
                            // onCanceled 已由 cancelAll 回调
                            return;
                        }

                        sink.write(buffer, 0, bytesRead);
                        totalWritten += bytesRead;

                        // 在主线程回调进度
                        int progress = (int) (totalWritten * 100 / totalBytes);
                        // The multiplication happens before the division, in long arithmetic. For
                        // a 20000-byte file the chunks report 8192*100/20000 = 40, then 81, then
                        // 100. An empty file never enters the loop, so the division never runs
                        // with a zero total.
                        mainHandler.post(() -> reportProgress(callback, filePath, progress));
                    }
                }
            }
        };

        // 确保 Content-Type 与 presignedInfo 中的值一致
        String contentType = presignedInfo.getContentType();
        if(contentType == null || contentType.trim().isEmpty()) {
            contentType = requestBody.contentType().toString();
        }
        Request.Builder builder = new Request.Builder()
                .url(http.SignUtils.toConfiguredServer(presignedInfo.getPresignedUrl()))
                .put(requestBody)
                .header("Content-Type", contentType)
                .header("Accept", "*/*");
        // A sign without an upload callback carries no x-oss-callback.
        if (presignedInfo.getxOssCallback() != null) {
            builder.header("x-oss-callback", presignedInfo.getxOssCallback());
        }
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        String customTaskID = presignedInfo.getCustomTaskID();
        synchronized (pendingTasks) {
            // Registered before enqueue so that writeTo, which treats a missing ID as canceled,
            // finds it from the first chunk. A repeated customTaskID replaces the earlier holder.
            pendingTasks.put(customTaskID, new UploadTaskHolder(call, callback, filePath));
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (pendingTasks) {
                    pendingTasks.remove(customTaskID);
                }
                // A call canceled through cancelAll already had onCanceled posted, so its
                // resulting failure is not reported again.
                if (call.isCanceled()) return;
                mainHandler.post(() -> reportFailure(callback, filePath, e));
            }

            private void reportFailure(UploadCallback cb, String filePath, IOException e) {
                cb.onFailure(filePath, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                synchronized (pendingTasks) {
                    pendingTasks.remove(customTaskID);
                }
                // 在主线程报告结果
                mainHandler.post(() -> reportResult(response, callback, baseurl, filePath, presignedInfo));
                response.close();
            }

            private void reportResult(Response response, UploadCallback cb, String baseurl, String filePath, OSSPresignedInfo presignedInfo) {
                if (response.isSuccessful()) {
                    // Any 2xx status counts as success, and the URL handed to onSuccess comes from
                    // the presigned info rather than from the response body.
                    String fileURL = presignedInfo.getHttpFilePath();
                    String customTaskID = presignedInfo.getCustomTaskID();
                    cb.onSuccess(baseurl,filePath, fileURL, customTaskID);
                } else {
                    cb.onFailure(filePath, new IOException("上传失败: " + response.code() + " " + response.message()));
                }
            }
        });
        // The same key used in pendingTasks, handed back so the caller can track the upload.
        return customTaskID;
    }

    private static void notifyInvalidFile(UploadCallback callback, String filePath) {
        callback.onFailure(filePath, new IllegalArgumentException("文件不存在或无效: " + filePath));
    }

    /** 取消所有进行中的上传请求 */
    public void cancelAll() {
        // Cancels and notifies every registered upload while holding the map's lock, then empties
        // the map. A call that completes afterwards only finds its key already gone.
        synchronized (pendingTasks) {
            Collection<UploadTaskHolder> tasks = pendingTasks.values();
            for (UploadTaskHolder t : tasks) {
                t.call.cancel();
                mainHandler.post(() -> notifyCanceled(t));
            }
            pendingTasks.clear();
        }
    }

    private static void notifyCanceled(UploadTaskHolder t) {
        t.callback.onCanceled(t.taskId);
    }

    /**
     * 获取文章最大字数
     * @return 文章最大字数
     */
    public int getArticleMaxWordLen(){
        // Falls back to 50000 while the config response has not been loaded.
        if(ReaderApplication.getInstace().configresponse != null) return ReaderApplication.getInstace().configresponse.getArticleMaxWordLen();
        else return 50000;
    }

    /**
     * 上传时的提示
     */
    public String getUploadTipText() {
        String tipText = ReaderApplication.getInstace().getResources().getString(R.string.baoliao_img_upload);
        try {
            // getVideoMaxSize multiplies the config value by 1024, and dividing here restores it.
            // The default 512000 gives 500, shown as 500.00MB; 2097152 gives 2048, which 2048/1024
            // turns into 2.00GB.
            long maxSize = getInstance().getVideoMaxSize()/1024;
            if(maxSize<1024) tipText = "支持上传图片（不超过9张）或1个小于"+new DecimalFormat(".00").format(maxSize)+"MB且不超过"+ReaderApplication.getInstace().configBean.DetailsSetting.upload_video_max_minute+"分钟的视频";
            else
                tipText = "支持上传图片（不超过9张）或1个小于"+new DecimalFormat(".00").format((float)maxSize/1024f)+"GB且不超过"+ReaderApplication.getInstace().configBean.DetailsSetting.upload_video_max_minute+"分钟的视频";
        }catch (Exception e){
            // Any exception while building the text, such as a null configBean, leaves the
            // resource string as the result.
            e.printStackTrace();
        }
        return tipText;
    }
    public long getImageMaxSize(){
        // The config value times 1024. The default 10240 equals what a config value of 10 would
        // produce.
        if(ReaderApplication.getInstace().configresponse != null) return 1024*ReaderApplication.getInstace().configresponse.getUploadImageMaxSize();
        else return 10240;
    }
    public long getVideoMaxSize(){
        // The default 512000 equals a config value of 500.
        if(ReaderApplication.getInstace().configresponse != null) return 1024*ReaderApplication.getInstace().configresponse.getUploadVideoMaxSize();
        else return 512000;
    }
}
