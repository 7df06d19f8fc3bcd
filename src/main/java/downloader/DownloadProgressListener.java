package downloader;

/**
 * Shows one download item's progress: the bytes loaded so far and its state changes.
 */
public interface DownloadProgressListener {

    void onProgressChanged(String episodeId, int status, long current, long total);

    void onStatusChanged(String episodeId, int status);
}
