/*
 * Turns a local file into a signed upload. After checking the path, the file and the type hint, it
 * fetches an app token, asks the server for a presigned upload URL signed with that token, and
 * passes the returned sign to OssUploadClient.uploadFile. SignUrlTask carries one file's arguments
 * through the token fetch, and SignUrlCallback carries them through the sign request. A
 * token-expired reply drops the cached token and restarts from submitTask. Every failure reaches
 * the UploadCallback through mainHandler, so callbacks run on the main thread.
 */
package oss.upload;

import android.os.Handler;
import android.os.Looper;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.core.oss.OSSPresignedInfo;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import cache.CacheManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;

import oss.upload.OssUploadClient.UploadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 独立上传工具类，负责：
 * 1. 校验文件路径和类型
 * 2. 调用服务端获取 OSS 预签 URL
 * 3. 使用获取到的预签信息上传文件
 */
public class UploadPreparer {
    // 已提交上传的任务 ID
    final Set pendingCalls = new HashSet<>();
    // 主线程 Handler
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // ========== 公开方法 ==========
    public void upload(String baseurl,String filePath, String mimeType, UploadCallback callback) {
        prepare(baseurl,filePath, mimeType, callback);
    }
    
    // ========== 核心流程 ==========
    private void prepare(String baseurl,String filePath, String mimeType, UploadCallback callback) {
        // 校验1：文件路径不能为空
        if (filePath == null || filePath.trim().isEmpty()) {
            mainHandler.post(() -> reportEmptyPath(callback, filePath));
            return;
        }
        
        // 校验2：文件必须存在且可读取
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            mainHandler.post(() -> reportInvalidFile(callback, filePath));
            return;
        }
        
        // 校验3：MIME 类型识别
        String resolvedMime = resolveMimeType(mimeType);
        if (resolvedMime == null) {
            mainHandler.post(() -> reportUnsupportedType(callback, filePath, mimeType));
            return;
        }
        
        // 步骤1：获取签名 URL
        submitTask(file, resolvedMime,baseurl, filePath, callback);
    }
    
    // 将 content-type 文件类型翻译成 mime 类型
    private String resolveMimeType(String mimeType) {
        // Substring tests run in this order and the first hit wins. A hint containing pic or .png
        // becomes image/jpeg, docx becomes application/msword, xlsx the spreadsheet type, and pptx
        // application/vnd.ms-powerpoint. Anything unmatched is returned unchanged. The hint must
        // be non-null, since contains is called on it.
        if (mimeType.contains("pic") || mimeType.contains(".jpg")|| mimeType.contains(".png")|| mimeType.contains(".jpeg") ) {
            return "image/jpeg";
        } else if (mimeType.contains("video")) {
            return "video/mp4";
        } else if (mimeType.contains("ppt")) {
            return "application/vnd.ms-powerpoint";
        } else if (mimeType.contains("doc")) {
            return "application/msword";
        } else if (mimeType.contains("pdf")) {
            return "application/pdf";
        } else if (mimeType.contains("txt")) {
            return "text/plain";
        } else if (mimeType.contains("mp3")||mimeType.contains("audio") || mimeType.contains("wav") || mimeType.contains("flac")) {
            return "audio/mpeg";
        } else if (mimeType.contains("xls")) {
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        return mimeType;
    }
    
    private static void reportEmptyPath(UploadCallback cb, String filePath) {
        cb.onFailure(filePath, new IllegalArgumentException("文件路径为空"));
    }
    
    private static void reportInvalidFile(UploadCallback cb, String filePath) {
        cb.onFailure(filePath, new IllegalArgumentException("文件无效: " + filePath));
    }
    
    private static void reportUnsupportedType(UploadCallback cb, String filePath, String mimeType) {
        cb.onFailure(filePath, new IllegalArgumentException("不支持的类型: " + mimeType));
    }
    
    // ========== 步骤1：请求签名 URL ==========
    final void submitTask(File file, String mimeType,String baseurl, String filePath, UploadCallback callback) {
        // Used for both the first attempt and the token-expired retry. Each call builds a fresh
        // SignUrlTask and starts again from fetching the app token.
        SignUrlTask t = new SignUrlTask(this,file,mimeType,baseurl,filePath,callback);
        ApiClient.getInstance().fetchAppToken(t);
    }
    
    /**
     * Holds one file's arguments across the asynchronous token fetch: onSuccess continues to
     * requestSignUrl, and onFail routes to fail.
     */
    class SignUrlTask implements DataCallback  {
        private final UploadPreparer p;
        private final File file;
        private final String mimeType;
        private final String baseurl;
        private final String filePath;
        private final UploadCallback callback;
        
        SignUrlTask(UploadPreparer p, File file, String mimeType,String baseurl, String filePath, UploadCallback callback) {
            this.p = p;
            this.file = file;
            this.mimeType = mimeType;
            this.baseurl = baseurl;
            this.filePath = filePath;
            this.callback = callback;
        }

        @Override
        public void onFail(Object error) {
            fail ((String)error);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object appToken) {
            requestSignUrl ((String)appToken);
        }
        
        public void fail(String msg) {
            Logger.error("OssUpload", "上传失败："+msg);
            // Posting makes the callback run on the main thread, whichever thread fail is called
            // from.
            p.mainHandler.post(() -> reportServerError(callback, filePath, msg));
        }
        
        private void reportServerError(UploadCallback cb, String filePath, String msg) {
            cb.onFailure(filePath, new Exception("服务端请求失败: " + msg));
        }
        
        /**
         * The app token feeds both the value passed to SignUtils.sign and the AppToken argument of
         * the sign request.
         */
        public void requestSignUrl(String AppToken) {
            HashMap<String,String> commParams = ApiUrls.buildCommonParams();
                    try {
                        // 准备参数
                        String fileName = file.getName();
                        // Names get an android_ prefix. When the name has no extension part, one
                        // is chosen from the resolved type: photo with image/jpeg becomes
                        // android_photo.jpg, while a text/plain file gets none.
                        fileName = "android_"+fileName;
                        if(file.getName().split("\\.").length<2) {
                            if(mimeType.contains("image")) fileName +=".jpg";
                            else if(mimeType.contains("video")) fileName +=".mp4";
                            else if(mimeType.contains("audio")) fileName +=".mp3";
                            }
                        // The URL-encoded name is what both the signature string and the request
                        // URL use, so the two carry the same text.
                        String encodedFileName = URLEncoder.encode(fileName, "UTF-8");
                        long size = file.length();

                        fileName = encodedFileName;
                        String token = commParams.get("nonce");
                        String deviceID = commParams.get("deviceID");
                        String resVersion = commParams.get("resVersion");
                        String version = commParams.get("version");
                        String tenant = commParams.get("tenant");
                        String source = commParams.get("source");
                        String timeStamp = commParams.get("timeStamp");
                        String userAgent = commParams.get("UserAgent");
                        String appVersion = commParams.get("appVersion");
                        String uid = commParams.get("uid");
                        String sid = commParams.get("sid");

                        // Concatenated with no separators in this fixed order; reordering or
                        // changing any field changes the signature.
                        String signStr = tenant + token + timeStamp + version + appVersion +
                                resVersion + fileName+deviceID+source;
                        String signature = SignUtils.sign(StringUtils.joinUrl(AppToken, "/ossApi/getOSSUploadSignUrl"), signStr);
                        // 调用接口获取签名 URL
                        ApiService apiService = ServiceCreator.createService(ApiService.class);
                        String url = ApiUrls.getOssUploadSignUrl(uid,String.valueOf(size),fileName,deviceID,source,sid,signature);
                        // Passes the resolved base and the full URL, plus tenant, app token,
                        // timestamp, nonce, version and user agent.
                        Call call = apiService.getWithAuthHeaders(
                                StringUtils.resolveUrl(url, null), url,
                                tenant, AppToken, timeStamp, token, version, userAgent);

                        // The callback keeps the nonce (stored as token) and deviceID of this
                        // request, because the reply is decoded with those same values.
                        call.enqueue(new SignUrlCallback(this, token, deviceID));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while preparing, such as from URL encoding, is reported
                        // through fail with its message.
                        fail(e.getMessage());
                    }

        }

        /**
         * Handles the sign reply. Each path ends in an upload attempt, a retry or fail.
         */
        class SignUrlCallback implements Callback {
            private final SignUrlTask signUrlTask;
            private final String token;
            private final String deviceID;

            SignUrlCallback(SignUrlTask signUrlTask, String token, String deviceID) {
                this.signUrlTask = signUrlTask;
                this.token = token;
                this.deviceID = deviceID;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                signUrlTask.fail (t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        String ret = response.body().toString();
                        if (!StringUtils.isEmpty(ret)) {
                            ret = StringUtils.decodeResponse(token, deviceID, ret);

                            JSONObject o = new JSONObject(ret);
                            // When the success flag is set, the decoded text becomes an
                            // OSSPresignedInfo and goes straight to OssUploadClient. An empty task
                            // ID means uploadFile already reported the file as invalid, so nothing
                            // is recorded.
                            if (o.optBoolean("success")) {
                                OSSPresignedInfo http = OSSPresignedInfo.objectFromData(ret);
                                File uploadFile = file;
                                OssUploadClient uploadClient = OssUploadClient.getInstance();
                                String taskID = uploadClient.uploadFile(uploadFile, http, baseurl, filePath, callback);
                                if(!taskID.isEmpty()) signUrlTask.p.pendingCalls.add(taskID);
                            } else {
                                String msg = o.optString("msg");
                                // Only a message that ApiUrls.isTokenKey accepts triggers a retry:
                                // the cached app_token is removed and submitTask runs again with
                                // the same arguments. Any other message fails with empty text.
                                if (ApiUrls.isTokenKey(msg)) {
                                    // token 失效：清 token 后重新请求
                                    CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
                                    cache.remove("app_token");

                                    signUrlTask.p.submitTask(file, mimeType, baseurl, filePath, callback);
                                } else {
                                    // 其它失败
                                    signUrlTask.fail ("");
                                }
                            }
                        } else {
                            // An empty body, like a non-2xx or null response, ends in fail with an
                            // empty message.
                            signUrlTask.fail ("");
                        }
                    } else {
                        signUrlTask.fail ("");
                    }
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A JSON parse error or any other exception while handling the reply is
                    // reported through fail with its message.
                    signUrlTask.fail (e.getMessage());
                }
            }
        }
    }
    
}
