/*
 * Uploads a video through OssUploader, compressing it first when the subclass's needsCompress
 * returns true. On the compress path, a VideoCompressor listener forwards each state to
 * compressListener. When the state reaches 100 and CompressState.cancelled is false, it calls
 * retryUpload. The compression itself runs on a new thread. retryUpload starts one upload thread
 * that waits a second and then uploads compressedPath. uploadVideo passes progress and the final
 * result to the listeners set through the three setters. The CompressState flags are static and
 * are written from several of these methods.
 */
package app.activity.presenter;

import android.content.Context;
import android.net.Uri;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import cache.CacheManager;
import compress.CompressState;
import compress.VideoCompressor;
import logging.Logger;
import oss.upload.OssUploader;
import oss.upload.UploadListener;
import toast.ToastUtils;

public abstract class BaseVideoPresenter implements BasePresenter {
    /**
     * Uses the runtime class name, so log lines show the concrete subclass.
     */
    private String TAG = this.getClass().getName();
    private Context context;
    public String videoUrl;
    /**
     * This is the compression output and the path that retryUpload uploads. It is replaced by
     * videoUrl when compression is turned off in the config.
     */
    public String compressedPath;
    private String fileName;
    /**
     * While this is non-null, retryUpload starts nothing. On the compress path, startUpload clears
     * it first so that a new upload thread can be created.
     */
    Thread uploadThread;
    private CompressProgressListener compressListener;
    private UploadResultListener resultListener;
    private UploadProgressListener uploadProgressListener;
    private CacheManager preferences;

    public BaseVideoPresenter(Context context, String videoUrl, String compressPath, String fileName ) {
        this.context =  context;
        this.videoUrl = videoUrl;
        this.compressedPath = compressPath;
        this.fileName = fileName;
        preferences = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }
    /**
     * 处理上传视屏相关逻辑
     */


    public void startUpload() {
        if(needsCompress()) {

            if (uploadThread != null) {//立即删除现有的，启动新的上传
                // If the old thread is still in its one-second sleep, the interrupt makes it
                // return without uploading.
                uploadThread.interrupt();
                uploadThread = null;
            }
            // When the config turns compression off, the original source goes through the same
            // delayed upload thread without compressing.
            if (ReaderApplication.getInstace().configBean.FenceSetting.closeVideoCompress) {
                compressedPath = videoUrl;
                retryUpload();
                return;
            }
            VideoCompressor.setListener(new VideoCompressor.CompressListener() {
                @Override
                public void onProgress(int state, float progress) {
                    Logger.debug(TAG, "press:"+state+"     progres:"+progress);
                    if(compressListener!=null)
                       compressListener.onCompressProgress(state);
                    // Only state 100 triggers the upload. For example, state 100 with cancelled
                    // false calls retryUpload, while state 100 with cancelled true uploads
                    // nothing.
                    if(state == 100){
                        if(!CompressState.cancelled) {
                            retryUpload();
                        }
                    }
                }
            });
            //开始压缩视屏
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //压缩参数
                    try {
                        // An exception here is printed and reported to the result listener as a
                        // failure; retryUpload is not reached from this thread.
                        VideoCompressor.compress(context, Uri.parse(videoUrl), compressedPath,
                                0, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A compression exception reports failure with an empty URL, and no upload
                        // is attempted.
                        if(resultListener!=null){
                            resultListener.onResult(false,"");
                        }
                    }
                }
            }).start();

            // Marks compression as running and not cancelled; the listener checks the cancelled
            // flag at state 100.
            CompressState.finished = false;//压缩未完成
            CompressState.compressing = true;
            CompressState.cancelled = false;

        }else{
            // Without compression, the source is uploaded at once on the calling thread, skipping
            // the one-second delay.
            uploadVideo(videoUrl);
        }
    }
    public void showUploadFailed() {
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }
    /**
     * Returning true sends startUpload down the compress path; returning false uploads videoUrl
     * directly.
     */
    public abstract boolean needsCompress();
    public void setCompressListener(CompressProgressListener listener){
        compressListener = listener;
    }
    public void setResultListener(UploadResultListener listener){
        resultListener = listener;
    }
    public void setProgressListener(UploadProgressListener listener){
        uploadProgressListener = listener;
    }
    public void retryUpload(){
        if (uploadThread == null) {

            // Compression is over at this point, so all three flags are reset before the upload
            // starts.
            CompressState.finished = false;
            CompressState.compressing = false;
            CompressState.cancelled = false;
            uploadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Waits one second before uploading; an interrupt during the wait
                        // abandons this upload.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reads the compressedPath field when the thread runs, so it uploads the
                    // compression output, or videoUrl when compression was skipped.
                    uploadVideo(compressedPath);
                }
            };
            uploadThread.start();
        }
    }

    public void uploadVideo(String filePath) {
        String objKey = "";
        if (!StringUtils.isEmpty(filePath)) {
            // objKey is the last path segment, for example "/a/b/clip.mp4" gives "clip.mp4"; an
            // empty path leaves it as "".
            String[] array = filePath.split("/");
            objKey = array[array.length - 1];
        }

        ObjectMetadata meta = new ObjectMetadata();
        String mime = FileTypeUtil.getMIMETypeFromUrl(filePath);
        // A content type is set only when a MIME type was found for the path.
        if(!StringUtils.isBlank(mime)) {
            meta.setContentType(mime);
        }
        OssUploader.getInstance().upload(ReaderApplication.applicationContext,filePath,filePath,"video",new UploadListener(){


            @Override
            public void onProgress(String objKey, int percent) {
                // The interface's default handling runs first, then the int percent is widened to
                // the long the listener takes.
                UploadListener.super.onProgress(objKey,percent);
                if(uploadProgressListener!=null){
                    uploadProgressListener.onProgress(percent);
                }
            }

            @Override
            public void onSuccess(Context context, String objKey, String path, String accessUrl, String bucketName) {
                if(resultListener!=null){
                    // Success passes the access URL from the uploader.
                    resultListener.onResult(true,accessUrl);
                }
            }

            @Override
            public void onFailure(Context context, String objKey, Exception e) {
                UploadListener.super.onFailure(context, objKey, e);
                if(resultListener!=null){
                    // Failure always reports an empty URL.
                    resultListener.onResult(false,"");
                }
            }
        });
    }

    /**
     * Receives the final outcome of startUpload: a success flag and the uploaded URL, which is
     * empty on failure.
     */
    public interface UploadResultListener{
        void onResult(boolean success,String url);
    }
    public interface UploadProgressListener{
        void onProgress(long progress);
    }
    public interface CompressProgressListener{
        void onCompressProgress(int progress);
    }

}
