/*
 * For each publish intent, optionally compresses a video and then publishes a topic discussion or
 * a social post through PostPublisher. onHandleIntent copies the intent's extras into fields,
 * builds the publisher, registers a compression listener, then either starts the upload directly
 * when the fence settings turn compression off or starts VideoCompressor. The listener broadcasts
 * each progress update on the TopicReceiver action and, at 100 unless compression was cancelled,
 * calls startUploadThread. The upload thread reads the shared fields after a one-second pause,
 * puts filePath in place of each .mp4 entry and publishes while isOne is set.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import callback.DataCallback;
import compress.CompressState;
import compress.VideoCompressor;
import app.publish.PostPublisher;
import app.reminder.ProgressNotifier;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.socialHub.bean.CreatSocialPostBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

public class TopicService extends IntentService {

    String videoPath;
    String filePath;
    /**
     * Raw ArrayList of path strings from the dataList extra; the upload thread casts each entry to
     * String and expects the list to be non-null.
     */
    ArrayList dataList;
    PostPublisher uploader;
    String topicID;
    String discussID;
    String uid;
    String content;
    String hint = "";
    /**
     * Reset to null in onHandleIntent so that each new intent may start one upload thread of its
     * own.
     */
    Thread uploadThread;
    /**
     * Gates publishing: the thread publishes only when the intent's isOne extra was true, and sets
     * it false afterward.
     */
    boolean isOne;
    String videoSize;
    String videoLength;
    String videoRatio;
    boolean isSocial;
    CreatSocialPostBean socialPost;

    public String receiverAction = "TopicReceiver";

    public TopicService() {
        super("topic");
    }

    public void startUploadThread() {
        // The null check lets only one upload thread start per publish intent, even if progress
        // reports 100 more than once.
        if (uploadThread == null) {
            uploadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The one-second pause comes before the data list is read and the publish
                        // call is made.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Replace the video entry with the path of the file to upload
                    for (int i = 0; i < dataList.size(); i++) {
                        // Any entry whose text contains .mp4 is replaced, so [a.jpg, clip.mp4]
                        // with filePath out.mp4 becomes [a.jpg, out.mp4].
                        if (((String) dataList.get(i)).contains(".mp4")) {
                            dataList.set(i, filePath);
                        }
                    }
                    if (isOne) {
                        if (isOne == false) {
                            uploadThread.interrupt();
                            uploadThread = null;
                        }
                        // Social posts send video size, length and ratio along with the bean;
                        // topics set discussId on the publisher first and pass "0" as a fixed
                        // argument.
                        if(isSocial){
                            uploader.publishSocialPost(hint, videoSize, videoLength, videoRatio, socialPost, dataList);
                        } else {
                            uploader.discussId = discussID;
                            uploader.publishTopic(hint, topicID, uid, content, "0", dataList);
                        }

                        isOne = false;
                    }
                }
            };
            uploadThread.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        videoPath = intent.getStringExtra("videoPath");
        filePath = intent.getStringExtra("filePath");
        dataList = intent.getStringArrayListExtra("dataList");
        topicID = intent.getStringExtra("topicID");
        discussID = intent.getStringExtra("discussID");
        uid = intent.getStringExtra("uid");
        content = intent.getStringExtra("content");
        hint = intent.getStringExtra("hint");
        videoLength = intent.getStringExtra("videoLength");
        videoSize = intent.getStringExtra("videoSize");
        videoRatio = intent.getStringExtra("videoRatio");

        socialPost = (CreatSocialPostBean) intent.getSerializableExtra("creatSocialPostBean");
        // A missing bean is replaced by an empty CreatSocialPostBean so the social publish call
        // does not receive null.
        if(socialPost == null) socialPost = new CreatSocialPostBean();

        // An empty or missing hint falls back to the topic_submint_success string resource.
        if (StringUtils.isEmpty(hint)) {
            hint = getResources().getString(R.string.topic_submint_success);
        }
        uploadThread = null;
        isOne = intent.getBooleanExtra("isOne", false);
        // The extra key is read as isSocical, so senders must use that exact spelling.
        isSocial = intent.getBooleanExtra("isSocical", false);
        uploader = new PostPublisher(ReaderApplication.getInstace(), new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((Boolean) result);
            }

            @Override
            public void onFail(Object result) {
                handleFailure((Boolean) result);
            }

            public void handleFailure(Boolean result) {

            }

            public void handleSuccess(Boolean result) {

            }

        });
        // Each intent replaces the publisher held on the application object with the one just
        // built.
        ReaderApplication.getInstace().compressUploadImagesPresenterIml = uploader;

        // The listener is registered through the VideoCompressor class rather than an instance,
        // and reports to this service's fields.
        VideoCompressor.setCompressListener(new VideoCompressor.CompressListener() {
            @Override
            public void onProgress(int press, float progress) {

                // Progress is shown through ProgressNotifier as well as broadcast to receivers.
                ProgressNotifier.getInstance().updateProgress("压缩中", progress);

                Intent intent = new Intent(receiverAction);
                intent.putExtra("servicePress", press);
                intent.putExtra("serviceProgres", progress);
                // setPackage limits delivery of this progress broadcast to receivers in
                // com.raltetix.news.yuanherb.
                intent.setPackage("com.raltetix.news.yuanherb");
                sendBroadcast(intent);

                new StringBuilder().append("=================>").append(press);
                // Only a press of exactly 100 with CompressState.cancelled false starts the
                // upload; startUploadThread itself ignores repeated calls once a thread exists.
                if (press == 100 && !CompressState.cancelled) {
                    startUploadThread();
                }
            }
        });
        try {
            // With closeVideoCompress set, the original video path becomes the upload path and no
            // compression runs.
            if (ReaderApplication.getInstace().configBean.FenceSetting.closeVideoCompress) {
                filePath = videoPath;
                startUploadThread();
            } else {
                VideoCompressor.compress(ReaderApplication.getInstace(),
                        Uri.parse(videoPath),
                        filePath,
                        0,
                        0);
            }
        } catch (Exception e) {
            // Any exception from the configuration lookup or from starting compression is reported
            // as a broadcast with serviceSuccess set to false.
            e.printStackTrace();
            Intent resultIntent = new Intent(receiverAction);
            resultIntent.putExtra("serviceSuccess", false);
            sendBroadcast(resultIntent);
        }

    }

}
