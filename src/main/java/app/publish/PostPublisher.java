/*
 * Compresses a map of keyed image paths one entry at a time, uploads keyed files with OssUploader,
 * and publishes a social post or topic discussion once its media uploads return URLs.
 * compressImages and resumeCompression each start a worker thread. compressOne records each result
 * in compressedImages and, through the finished, ready and chained flags, either lets the
 * compressAll loop take the next entry or takes it itself. Progress and end results go to the
 * ImageUploadView given to the first constructor. publishSocialPost and publishTopic gather upload
 * URLs in shared fields or a TopicBean and call a presenter once the needed URLs are present, then
 * report the outcome through ProgressNotifier, EventBus and uploadListener.
 */
package app.publish;

import android.content.Context;
import android.graphics.Bitmap;

import app.functions.Action1;
import app.functions.Func1;
import app.reminder.ProgressNotifier;
import app.norredor.NorreDorPresenter2;
import app.topic.view.DiscussCallback;
import app.topic.view.ImageUploadView;
import app.topic.view.UploadSuccessView;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.socialHub.bean.CreatSocialPostBean;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import compress.CompressTask;
import compress.CompressTaskBuilder;
import compress.ImageFileWriter;

import reactive.EmptyResult;

import reactive.android.MainThreadScheduler;

import logging.Logger;

import oss.upload.OssUploader;
import oss.upload.UploadListener;

import reactive.schedulers.IoScheduler;

import norredor.NorreDorHelper;

import cache.CacheManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PostPublisher {

    /**
     * Taken from the application context in both constructors, not from the context argument.
     */
    private CacheManager fileStore;
    /**
     * Supplies the cache directory for compressed files and the context passed to OssUploader in
     * uploadImages.
     */
    private Context context;
    /**
     * Receives compression and upload progress and end results; null when built with the second
     * constructor, and every use checks for that.
     */
    private ImageUploadView progressCallback;
    /**
     * Holds the tasks that cancelUploads cancels; each element is cast to OSSAsyncTask there.
     */
    List uploadTasks;
    /**
     * Set once compressedImages holds one entry per input key; stops the compressAll loop and any
     * further chaining. Both flags are volatile: the loop on its own thread reads what the main
     * thread's handlers write.
     */
    private volatile boolean finished = false;
    /**
     * Cleared when an entry is handed to compressOne and set again once that entry is recorded;
     * the compressAll loop and every chaining step wait for it, so entries are compressed one
     * after another.
     */
    private volatile boolean ready = true;
    /**
     * Maps each input key to its result path: the compressed file in the cache directory, or the
     * original path for empty or remote paths and failed compressions. Entries appear in the order
     * they finished.
     */
    public LinkedHashMap compressedImages = new LinkedHashMap();
    private boolean started = false;
    /**
     * True when entries are chained by compressOne's handlers (resumeCompression) rather than
     * taken by the compressAll loop.
     */
    private volatile boolean chained = false;

    /**
     * Keeps the progress view that receives compression and upload callbacks.
     */
    public PostPublisher(Context context,ImageUploadView progressCallback2, DataCallback uploadListener2) {
        uploadTasks = new ArrayList();
        this.context=context;
        this.progressCallback=progressCallback2;
        fileStore = CacheManager.getInstance(ReaderApplication.applicationContext);
        initState();
    }


    /**
     * Runs on the thread started by compressImages and busy-waits: a pass takes a new entry only
     * while ready is true, so the next entry starts after the previous one is recorded. For two
     * local files, the loop hands over the first, spins while it compresses, and takes the second
     * when the main-thread handler sets ready again; the loop ends when the second entry sets
     * finished. An empty map returns at once and no callback fires.
     */
    private void compressAll(final HashMap uploadFilesPaths, final DataCallback callback) {
        Logger.debug("lubanCompress", "lubanCompress-in-0-uploadFilesPaths"+uploadFilesPaths.toString());
        if (uploadFilesPaths.size() > 0){
            // This one iterator is also passed to compressOne; in loop mode only this loop
            // advances it, because chainNext and the success handler act only when chained is
            // true.
            final Iterator it = uploadFilesPaths.entrySet().iterator();
            while( !finished){
                if (!finished && ready && it.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry) it.next();
                    if (entry != null) {
                        ready = false;
                        String key = entry.getKey();
                        String value = entry.getValue();
                        Logger.debug("lubanCompress", "lubanCompress-in-0-1");
                        compressOne(it,uploadFilesPaths.size(),key,value, callback);
                    }
                }
            }

        }
    }

    /**
     * Starts only the first entry; later entries are taken by compressOne once each entry is
     * recorded, through the same iterator.
     */
    private void compressNext(final LinkedHashMap uploadFilesPaths, final DataCallback callback) {
        Logger.debug("lubanCompress", "lubanCompress-in-0-uploadFilesPaths"+uploadFilesPaths.toString());
        if (uploadFilesPaths.size() > 0){
            // The iterator is handed to compressOne, whose handlers advance it, so entries run in
            // the map's insertion order.
            final Iterator it = uploadFilesPaths.entrySet().iterator();
            if (!finished && ready && it.hasNext()) {
                ready = false;
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                Logger.debug("lubanCompress", "lubanCompress-in-0-1=====>"+value);
                compressOne(it,uploadFilesPaths.size(),key,value, callback);
            }
        }
    }


    /**
     * Records one entry under key, reports progress as a share of totalNumber, and calls
     * callback.onSuccess with the shared map once its size reaches totalNumber. Empty and remote
     * paths are recorded at once on the calling thread; local files are compressed asynchronously
     * and recorded later by a main-thread handler, after this method has returned. In chained mode
     * the remote branch calls back into this synchronized method through chainNext on the same
     * thread, which Java's reentrant monitor allows.
     */
    private synchronized void compressOne(final Iterator it, final int totalNumber, final String key, final String path, final DataCallback callback) {
        Logger.debug("lubanCompress", "lubanCompress-in-1");
        // A null or empty path, or one starting with "http" (which also covers "https"), is kept
        // as it is and not compressed.
        if(StringUtils.isEmpty(path)||path.startsWith("http")||path.startsWith("https")){
            LinkedHashMap map = new LinkedHashMap();
            map.put(key,path);
            compressedImages.putAll(map);
            // Progress counts recorded entries: with totalNumber 3 and two entries recorded, 2 / 3
            // * 100 is about 66.7, passed on as 66.
            float process = (float) compressedImages.size() / (float) totalNumber * 100;
            if (progressCallback != null) progressCallback.onCompressImagesProgress((int) process);
            // Completion is judged by map size, so it relies on each key being recorded once;
            // onSuccess receives compressedImages itself, not a copy.
            if(compressedImages.size() == totalNumber){
                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                callback.onSuccess(compressedImages);
                finished = true;
            }
            ready = true;
            // With chained false, as compressImages sets it, chainNext does nothing and the
            // compressAll loop sees ready and takes the next entry.
            chainNext(it, totalNumber, callback);
        }else {
            // The bitmap is decoded on the calling thread: the compressAll worker in loop mode, or
            // the main thread when a handler chains the entry.
            Bitmap bitmap = BitmapUtils.decodeFile(path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Compression at level 3 runs on the IO scheduler and its result or error is handled
            // on the main thread, so compressedImages and the flags are updated from there.
            CompressTaskBuilder.create()
                    .load(new CompressTask(bitmap))
                    .setLevel(3)
                    .build()
                    .subscribeOn(IoScheduler.create())
                    .observeOn(MainThreadScheduler.getInstance())
                    .doOnError(new Action1<Throwable>() {
                        // A failed compression records the original path, so the entry still
                        // counts toward totalNumber and completion can still be reached.
                        @Override
                        public void call(Throwable throwable) {
                            LinkedHashMap map = new LinkedHashMap();
                            map.put(key,path);
                            compressedImages.putAll(map);
                            float process = (float) compressedImages.size() / (float) totalNumber * 100;
                            if (progressCallback != null) progressCallback.onCompressImagesProgress((int) process);
                            if(compressedImages.size() == totalNumber){
                                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                                callback.onSuccess(compressedImages);
                                finished = true;
                            }
                            ready = true;
                            chainNext(it, totalNumber, callback);
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, EmptyResult>() {
                        // The entry is already recorded by doOnError when the error is replaced
                        // with EmptyResult.empty().
                        @Override
                        public EmptyResult call(Throwable throwable) {
                            return EmptyResult.empty();
                        }
                    })
                    .subscribe(new Action1<byte[]>() {
                        @Override
                        public void call(byte[] bytes) {
                            // The compressed bytes go to a cache-directory file named by the
                            // current time in milliseconds; its absolute path replaces the
                            // original path under the same key.
                            File tmp = ImageFileWriter.write(context.getCacheDir() + File.separator + System.currentTimeMillis(), bytes);

                            LinkedHashMap map = new LinkedHashMap();
                            map.put(key,tmp.getAbsolutePath());
                            compressedImages.putAll(map);
                            float process = (float) compressedImages.size() / (float) totalNumber * 100;
                            if(progressCallback != null) progressCallback.onCompressImagesProgress((int) process);
                            Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-00:" + totalNumber);
                            Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-01:" + compressedImages);
                            if(compressedImages.size() == totalNumber){
                                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-1:" + compressedImages);
                                callback.onSuccess(compressedImages);
                                finished = true;
                            }
                            ready = true;
                            // continue with the next entry once this one is done
                            if (chained && !finished && ready && it.hasNext()) {
                                ready = false;
                                Map.Entry<String, String> entry = (Map.Entry) it.next();
                                String key = entry.getKey();
                                String value = entry.getValue();
                                Logger.debug("lubanCompress", "lubanCompress-in-0-1=====>" + value);
                                compressOne(it, totalNumber, key, value, callback);
                            }
                        }
                    });
        }

    }

    /**
     * Takes the next entry through the shared iterator only in chained mode, once the current
     * entry is recorded and while entries remain; used after remote paths and failed compressions,
     * while the success handler does the same step inline.
     */
    private void chainNext(final Iterator it, final int totalNumber, final DataCallback callback) {
        if (chained && !finished && ready && it.hasNext()) {
            ready = false;
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            compressOne(it, totalNumber, entry.getKey(), entry.getValue(), callback);
        }
    }

    /**
     * Starts one upload per entry at once and collects results in a map local to this call. The
     * end callback fires when that map holds as many entries as images, counting both URLs and
     * failure placeholders: for three images where one fails, it fires with two URL entries and
     * one placeholder. A null or empty map starts no upload, though onStartUploadedImages has
     * already been called.
     */
    public void uploadImages(String progressID,
            String location, final LinkedHashMap images) {
        if (progressCallback != null) progressCallback.onStartUploadedImages();
        final LinkedHashMap uploaded = new LinkedHashMap();
        if (images != null && images.size() > 0){
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) images.entrySet()) {
                final String key = entry.getKey().toString();
                final String filepath = entry.getValue().toString();
                // Success entries are keyed by the requestTag the uploader reports, failures by a
                // placeholder built from the local key.
                OssUploader.getInstance().upload(context, key, filepath, "pic",  new UploadListener(){
                    @Override
                    public void onFailure(Context context, String imagePath, Exception e) {
                        UploadListener.super.onFailure(context,imagePath,e);
                        if (progressCallback != null) {
                            // Failure progress is computed before the placeholder is added, while
                            // success progress is computed after adding: with two images where the
                            // first fails and the second succeeds, 0 and then 100 are reported.
                            float process = (float) uploaded.size() / (float) images.size() * 100;
                            progressCallback.onUploadImagesProgress((int) process);
                        }
                        LinkedHashMap map = new LinkedHashMap();
                        // A failed upload is recorded under a placeholder key of its own instead of a URL.
                        map.put("emptyKey" + key, "emptyValue");
                        uploaded.putAll(map);
                        // Here the end callback and the log both need a progressCallback; in
                        // onSuccess the log runs without one.
                        if (uploaded.size() == images.size() && progressCallback != null){
                            progressCallback.onEndUploadedImages(uploaded);
                            Logger.warn("OssUpload","全部上传成功（failure）: "+ uploaded.toString());
                        }
                    }
                    @Override
                    public void onSuccess(Context context, String requestTag, String name, String url, String objectKey) {
                        LinkedHashMap map = new LinkedHashMap();
                        map.put(requestTag, url);
                        uploaded.putAll(map);
                        if (progressCallback != null) {
                            float process = (float) uploaded.size() / (float) images.size() * 100;
                            progressCallback.onUploadImagesProgress((int) process);
                        }

                        if (uploaded.size() == images.size()){
                            if (progressCallback != null) progressCallback.onEndUploadedImages(uploaded);
                            Logger.info("OssUpload","全部上传成功: "+ uploaded.toString());
                        }
                    }
                });
            }
        }

    }

    /**
     * Resets the flags, clears compressedImages and selects loop mode, then runs compressAll on a
     * new thread so the busy-wait loop stays off the calling thread. Results reach the
     * ImageUploadView only through the callback below, so without a progressCallback nothing is
     * delivered.
     */
    public void compressImages(final HashMap uploadFilesPaths) {
        ready = true;
        finished = false;
        chained = false;
        compressedImages.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final LinkedHashMap finalResult = new LinkedHashMap();
                compressAll(uploadFilesPaths, new DataCallback<LinkedHashMap>() {
                    // Guards onEndCompressImages so it is delivered at most once, whether through
                    // onSuccess or onFail.
                    boolean postResult = false;

                    @Override
                    public synchronized void onFail(LinkedHashMap result) {
                        if (progressCallback != null && !postResult) {
                            finalResult.putAll(result);
                            postResult = true;
                            Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(finalResult));
                            progressCallback.onEndCompressImages(finalResult);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (progressCallback != null) progressCallback.onStartCompressImages();
                    }

                    @Override
                    public void onSuccess(LinkedHashMap result) {
                        // finalResult is a copy of compressedImages; onEndCompressImages runs on
                        // the main thread when the last entry is a local file, or on the worker
                        // thread when it is a remote or empty path.
                        if (progressCallback != null && !postResult) {
                            finalResult.putAll(result);
                            postResult = true;
                            Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(finalResult));
                            progressCallback.onEndCompressImages(finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Starts chained mode: compressNext hands over the first entry and each recorded entry takes
     * the next one, so no thread waits in a loop. compressedImages is not cleared here, so entries
     * kept from an earlier run count toward totalNumber and entries with the same keys are
     * overwritten.
     */
    public void resumeCompression(final LinkedHashMap uploadFilesPaths) {
        ready = true;
        finished = false;
        chained = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                final LinkedHashMap finalResult = new LinkedHashMap();
                compressNext(uploadFilesPaths, new DataCallback<LinkedHashMap>() {
                    boolean postResult = false;

                    @Override
                    public synchronized void onFail(LinkedHashMap result) {
                        if (progressCallback != null && !postResult) {
                            finalResult.putAll(result);
                            postResult = true;
                            Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(finalResult));
                            progressCallback.onEndCompressImages(finalResult);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (progressCallback != null) progressCallback.onStartCompressImages();
                    }

                    @Override
                    public void onSuccess(LinkedHashMap result) {
                        if (progressCallback != null && !postResult) {
                            finalResult.putAll(result);
                            postResult = true;
                            Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(finalResult));
                            progressCallback.onEndCompressImages(finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Cancels each task in uploadTasks in list order; each element is cast to OSSAsyncTask before
     * cancel is called.
     */
    public void cancelUploads(){
        if (uploadTasks != null){
           for (int i = 0; i <uploadTasks.size();i++){
               OSSAsyncTask task = (OSSAsyncTask) uploadTasks.get(i) ;
               task.cancel();
           }
        }
    }

    /**
     * Called at the end of both constructors.
     */
    public void initState() {
    }

    /**
     * Posts two events to the default EventBus, a PromptHolder and then a ConfirmHolder, both
     * carrying the upload_fail string resource.
     */
    public void notifyUploadFailed () {
        EventBus.getDefault().post((new CommonHolder.PromptHolder(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false)));
        EventBus.getDefault().post((new CommonHolder.ConfirmHolder(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false)));
    }

    /**
     * Shared across all uploads of one publishSocialPost call; the post is created only once
     * coverPic and videoUrl both hold a value.
     */
    private String attachJson = "";
    private String coverPic = "";
    private String videoUrl = "";


    /**
     * Uploads each path under the path itself as key. A file name containing ".jpg" is sent as
     * "pic" and is taken as the cover; any other file is sent as "video". The post is created from
     * whichever upload callback first finds both the cover URL and the video URL set.
     */
    public void publishSocialPost(final String progressKey, final String title, final String uid, final String content, final CreatSocialPostBean creatSocialPostBean, ArrayList arrayList) {
            String filePath;
            // The three shared fields are cleared first, so URLs from a previous call cannot
            // complete this post.
            attachJson = "";
            coverPic = "";
            videoUrl = "";
            if (arrayList!=null&&arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    filePath = ((String) arrayList.get(i));
                    // Paths shorter than four characters are skipped and start no upload.
                    if (filePath.length() >= 4) {
                        String fileNames[] = filePath.split("/");
                        final String fileName = fileNames[fileNames.length - 1];

                        // The file name is the part after the last '/', and "pic" or "video" is
                        // chosen by whether it contains ".jpg": "a/b/clip.mp4" is sent as video.
                        OssUploader.getInstance().upload(ReaderApplication.applicationContext, filePath, filePath,fileName.contains(".jpg")?"pic":"video", new UploadListener() {
                            @Override
                            public void onProgress(String imagePath, int percent) {
                                UploadListener.super.onProgress(imagePath,percent);
                            }
                            @Override
                            public void onSuccess(Context context, String requestTag, String name, String url, String objectKey) {
                                LinkedHashMap map = new LinkedHashMap();
                                map.put(requestTag, url);
                                // The callback's name, not the local fileName, decides cover or
                                // video; with several files of one kind, a later URL replaces an
                                // earlier one until the post is built.
                                if (name.contains(".jpg")){
                                    coverPic = url;
                                }else {
                                    Logger.warn("successTopicLocation", url);
                                    videoUrl = url;
                                }
                                // The blank check on attachJson lets only the first callback that
                                // finds both URLs create the post: for [a.jpg, b.mp4] that is
                                // whichever upload finishes second.
                                if (StringUtils.isBlank(attachJson) && !StringUtils.isBlank(videoUrl) && !StringUtils.isBlank(coverPic)) {
                                    attachJson = "[{\"src\":\"" + videoUrl + "\",\"pic\":\"" + coverPic + "\"}]";
                                    NorreDorHelper helper = new NorreDorHelper();
                                    // attach takes the JSON that NorreDorHelper builds from the
                                    // two URLs, uid, title and content, which replaces the inline
                                    // string set just above.
                                    attachJson = helper.buildVideoJson(videoUrl,coverPic,uid,title,content);
                                    creatSocialPostBean.attach = attachJson;
                                    creatSocialPostBean.attachType = "2";
                                    NorreDorPresenter2 presenter2 = new NorreDorPresenter2(ReaderApplication.getInstace());
                                    presenter2.createPost(new DataCallback() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            handleResponse((String) o);
                                        }

                                        @Override
                                        public void onFail(Object o) {
                                            handleFailure((String) o);
                                        }

                                        protected void handleFailure(String msg) {
                                            ProgressNotifier.getInstance().finishNotificationWithTitle(progressKey, "上传失败");
                                            ProgressNotifier.getInstance().finishDialog(progressKey);
                                            notifyUploadFailed();
                                        }

                                        // The event for progressKey is posted before the
                                        // notification and dialog close, and uploadListener is
                                        // copied to a local so the null check and the call see the
                                        // same reference.
                                        protected void handleResponse(String response) {
                                            EventBus.getDefault().post(new CommonHolder.DualFlagTextHolder(true,progressKey,true));
                                            ProgressNotifier.getInstance().finishNotificationWithTitle(progressKey, "提交成功");
                                            ProgressNotifier.getInstance().finishDialog(progressKey);
                                            UploadSuccessView uploadListener2 = uploadListener;
                                            if(uploadListener2 != null) uploadListener2.onUploadSuccess();
                                        }
                                    }, creatSocialPostBean);
                                }
                            }
                        });
                    }
                }
            }
    }

    /**
     * Notified after a successful post or discussion submission; each caller copies it to a local
     * before the null check.
     */
    UploadSuccessView uploadListener;

    /**
     * Image URLs go into videoPics and other URLs into videos. The discussion is submitted once
     * every upload has succeeded and only if one path is not a ".jpg" file, so a list holding only
     * ".jpg" files is uploaded but nothing is submitted.
     */
    public void publishTopic(final String progressKey, final String topicId, final String username, final String content, final String mType, ArrayList paths) {
        // The bean is filled from the arguments before any upload starts, then completed with URLs
        // by the upload callbacks.
        final TopicBean topicBean = new TopicBean();
        topicBean.setTopicID(topicId);
        // discussId is read now, when publishTopic is called, so it must be set beforehand; the
        // presenter reads it again when the last upload succeeds.
        topicBean.discussID = discussId;
        topicBean.setDiscussContent(content);
        topicBean.setUid(username);
        topicBean.setPublishstatus(mType);
        final ArrayList<String> picsChatPostPaths = paths;
        if (picsChatPostPaths != null && picsChatPostPaths.size() > 0) {
            String filePath;
            // hasVideo is a one-element array so the anonymous listener can read a value set after
            // its declaration in this method.
            final AtomicInteger remaining = new AtomicInteger(0);
            final boolean[] hasVideo = {false};
            // Counting finishes before any upload starts, so a fast first callback cannot bring
            // remaining to zero early. For [a.jpg, b.mp4, "x"], "x" is too short and is skipped,
            // remaining becomes 2 and hasVideo true.
            for (String path : picsChatPostPaths) {
                if (path.length() >= 4) {
                    remaining.incrementAndGet();
                    String[] parts = path.split("/");
                    if (!parts[parts.length - 1].contains(".jpg")) hasVideo[0] = true;
                }
            }
            for (int i = 0; i < picsChatPostPaths.size(); i++) {
                filePath = picsChatPostPaths.get(i);
                if (filePath.length() >= 4) {
                    String fileNames[] = filePath.split("/");
                    final String fileName = fileNames[fileNames.length - 1];

                    // The full path is passed as both key arguments, and the kind follows the same
                    // ".jpg" rule as in publishSocialPost.
                    OssUploader.getInstance().upload(ReaderApplication.applicationContext, filePath, filePath,fileName.contains(".jpg")?"pic":"video", new UploadListener() {
                        @Override
                        public void onProgress(String imagePath, int percent) {
                            UploadListener.super.onProgress(imagePath,percent);
                        }
                        @Override
                        public void onSuccess(Context context, String requestTag, String name, String url, String objectKey) {
                            LinkedHashMap map = new LinkedHashMap();
                            map.put(requestTag, url);
                            if (name.contains(".jpg")){
                                topicBean.setVideoPics(url);
                            }else {
                                topicBean.setVideos(url);
                            }
                            // Submitted by the last upload to finish, provided at least one path
                            // is not a ".jpg" file.
                            if (remaining.decrementAndGet() == 0 && hasVideo[0]){
                                // A new presenter with an empty DiscussCallback is made for this
                                // one submission; the result comes back through the DataCallback
                                // below.
                                TopicDetailPresenter presenter = new TopicDetailPresenter(new DiscussCallback() {

                                });
                                presenter.discussId = discussId;
                                // The original path list is passed along with the bean that now
                                // holds the uploaded URLs.
                                presenter.submitDiscuss(topicBean, content, username, mType, topicId, picsChatPostPaths,  new DataCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        handleResponse((String)o);
                                    }

                                    @Override
                                    public void onFail(Object o) {
                                        handleFailure((String)o);
                                    }

                                    protected void handleFailure(String msg) {
                                        // The progress entry is closed, a sticky confirm event is
                                        // posted, then notifyUploadFailed posts two more failure events.
                                        ProgressNotifier.getInstance().finishNotificationWithTitle(progressKey, "上传失败");
                                        ProgressNotifier.getInstance().finishDialog(progressKey);
                                        EventBus.getDefault().postSticky(new CommonHolder.ConfirmHolder(true, "上传失败",false));
                                        notifyUploadFailed();
                                    }

                                    // An empty response does nothing. A response whose success
                                    // flag is false, or a JSON parse error, is reported as a failure.
                                    protected void handleResponse(Object response) {
                                        if (!StringUtils.isEmpty(response.toString())) {
                                            try {
                                                final JSONObject json = new JSONObject(response.toString());
                                                final boolean success = json.optBoolean("success");
                                                final String msg = json.optString("msg");
                                                // optBoolean yields false when "success" is missing,
                                                // so such a response takes the failure path with the
                                                // optString value of "msg".
                                                if (success) {

                                                    EventBus.getDefault().post(new CommonHolder.DualFlagTextHolder(true,progressKey,true));
                                                    ProgressNotifier.getInstance().finishNotificationWithTitle(progressKey, "提交成功");
                                                    ProgressNotifier.getInstance().finishDialog(progressKey);
                                                    UploadSuccessView uploadListener2 = uploadListener;
                                                    if(uploadListener2 != null) uploadListener2.onUploadSuccess();
                                                } else {
                                                    handleFailure(msg);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                handleFailure(e.getMessage());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
            }
        }

    }


    /**
     * Leaves progressCallback null, so all compression and upload progress calls are skipped and
     * compressImages and uploadImages deliver no end results; the publish methods still report
     * through ProgressNotifier, EventBus and uploadListener.
     */
    public PostPublisher(Context context, DataCallback uploadListener2) {
        uploadTasks = new ArrayList();
        this.context=context;
        fileStore = CacheManager.getInstance(ReaderApplication.applicationContext);
        initState();
    }

    /**
     * 发布话题讨论时要携带的讨论ID
     */
    public String discussId = "";
}
