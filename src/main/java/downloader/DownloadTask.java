package downloader;

import download.DownloadManager;

/**
 * One audio download kept by the download manager: what to fetch, where the file goes and how
 * far it got. The file is saveDir/fileName + ".mp3"; fileName is the audio's file id.
 */
public class DownloadTask {

    public long fileId;          // 音频稿件 id
    public long columnId;
    public String url;
    public String title;
    public String timestamp;     // 音频时长文字，如 "03:25"
    public String sizeText;      // 稿件给出的大小文字
    public long fileSize;        // 已知的总字节数，未知时为 0
    public long current;         // 已下载字节数
    public String coverUrl;
    public String saveDir;
    public String fileName;
    public long status = DownloadManager.STATUS_WAITING;
    public long createTime;

    public String getId() {
        return String.valueOf(fileId);
    }

    public boolean isFinished() {
        return status == DownloadManager.STATUS_FINISHED;
    }

    public String getFilePath() {
        return saveDir + "/" + fileName + ".mp3";
    }

    /** Queues this task; it runs when a download slot is free. */
    public void start() {
        DownloadManager.getInstance().start(this);
    }
}
