/*
 * An IntentService that takes a tip-off submission from its Intent, compresses its video, then
 * uploads the post with its attachments. onHandleIntent copies the extras into fields, creates a
 * TipOffSubmitPresenter that is also stored on the application, and registers a compression
 * progress listener. That listener broadcasts progress and, at state 100 unless compression was
 * cancelled, starts the upload thread. When compression is switched off in config, the source
 * video path is used and the upload starts at once. The upload thread replaces .mp4 entries in the
 * attachment list with the output path and submits once, guarded by isOne.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.home.model.BaoliaoPostBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

import app.crypto.TipOffSubmitPresenter;
import app.reminder.ProgressNotifier;
import compress.CompressState;
import compress.VideoCompressor;

/**
 * 爆料压缩视频
 *
 */

public class BaoliaoService extends IntentService {
    /**
     * Filled per intent by onHandleIntent and read later by the upload thread. That is why
     * onHandleIntent first joins any earlier upload thread before overwriting them.
     */
    String videoPath, filePath, topic, content, userName, phone, location;
    ArrayList dataList;
    TipOffSubmitPresenter presenter;
    /**
     * Action used for the progress and failure broadcasts.
     */
    public String receiverAction = "BaoliaoReceiver";
    double longitude, latitude;
    /**
     * Guards the single submission: it is set from the intent and cleared right after
     * uploadAttachments is called.
     */
    boolean isOne;
    String reporterID;
    String reporterName;

    public BaoliaoService() {
        super("baoliao");

    }

    Thread uploadThread;

    public void startUploadThread() {
        // Only one upload thread exists at a time, so repeated state-100 callbacks while it exists
        // do nothing.
        if (uploadThread == null) {
            uploadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Waits one second before reading the shared fields.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Every entry whose path contains .mp4 is replaced by filePath. For example,
                    // [a.jpg, v.mp4] becomes [a.jpg, filePath].
                    for (int i = 0; i < dataList.size(); i++) {
                        if (((String) dataList.get(i)).contains(".mp4")) {
                            dataList.set(i, filePath);
                        }
                    }
                    if (isOne) {
                        if (!isOne) {
                            uploadThread.interrupt();
                            uploadThread = null;
                        }
                        BaoliaoPostBean baoliaoPostBean = new BaoliaoPostBean();
                        baoliaoPostBean.userName = userName;
                        baoliaoPostBean.phone = phone;
                        baoliaoPostBean.content = content;
                        baoliaoPostBean.topic = topic;
                        // The address and coordinates are copied only for a non-blank location;
                        // otherwise the bean's location fields stay unset.
                        if (!StringUtils.isBlank(location)) {
                            baoliaoPostBean.locationAddress = location;
                            baoliaoPostBean.locationLongitude = longitude;
                            baoliaoPostBean.locationLatitude = latitude;
                        }
                        baoliaoPostBean.reporterID = reporterID;
                        baoliaoPostBean.reporterName = reporterName;
                        presenter.uploadAttachments(baoliaoPostBean, dataList, "");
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
        // Waits for the previous intent's upload thread to finish before overwriting the shared
        // fields, then clears it so a new one can be created.
        if (uploadThread != null) {
            try {
                uploadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            uploadThread = null;
        }
        videoPath = intent.getStringExtra("videoPath");
        topic = intent.getStringExtra("topicStr");
        filePath = intent.getStringExtra("filePath");
        dataList = intent.getStringArrayListExtra("dataList");
        content = intent.getStringExtra("contentStr");
        userName = intent.getStringExtra("nameStr");
        phone = intent.getStringExtra("phoneStr");
        location = intent.getStringExtra("location");
        reporterID = intent.getStringExtra("reporterID");
        reporterName = intent.getStringExtra("reporterName");
        // Coordinates default to 0 when the extras are absent.
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        boolean fromUpdate = intent.getBooleanExtra("fromUpdate", false);
        String updateTipoffID = intent.getStringExtra("updateTipoffID");
        int classifyID = intent.getIntExtra("classifyID", 0);
        isOne = intent.getBooleanExtra("isOne", false);
        presenter = new TipOffSubmitPresenter();
        presenter.onDestroy();
        presenter.modify = fromUpdate;
        presenter.tipOffId = updateTipoffID;
        presenter.classifyId = classifyID;
        // Stored on the application so other components can reach this submission's presenter.
        ReaderApplication.getInstace().baoliaoPresenterIml = presenter;
        VideoCompressor.setProgressListener(new VideoCompressor.CompressListener() {
            @Override
            public void onProgress(int state, float percent) {
                ProgressNotifier.getInstance().updateProgress("压缩中", percent);
                Intent intent = new Intent(receiverAction);
                intent.putExtra("servicePress", state);
                intent.putExtra("serviceProgres", percent);
                // The broadcast is limited to this app's package and carries the state as
                // servicePress and the percentage as serviceProgres.
                intent.setPackage("com.raltetix.news.yuanherb");
                sendBroadcast(intent);
                if (state == 100 && !CompressState.cancelled) {
                    startUploadThread();
                }
            }
        });
        try {
            // With compression disabled, the upload reads the source video path directly.
            // Otherwise compress writes to filePath and the upload is started from the progress
            // listener.
            if (ReaderApplication.getInstace().configBean.FenceSetting.closeVideoCompress) {
                filePath = videoPath;
                startUploadThread();
            } else {
                VideoCompressor.compress(ReaderApplication.getInstace(), Uri.parse(videoPath), filePath, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including a missing config, sends a broadcast with
            // serviceSuccess set to false.
            Intent failIntent = new Intent(receiverAction);
            failIntent.putExtra("serviceSuccess", false);
            sendBroadcast(failIntent);
        }
    }
}
