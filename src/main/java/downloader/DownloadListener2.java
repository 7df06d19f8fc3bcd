package downloader;

/**
 * Told by the download manager when a task joins the queue, when it finishes (successfully or
 * not) and when it is removed.
 */
public interface DownloadListener2 {

    void onAdded(DownloadTask task);

    void onFinished(boolean success, DownloadTask task);

    void onRemoved(DownloadTask task);
}
