package download;

/**
 * The user's answer when the download manager asks whether to download over a cellular network.
 */
public interface DownloadCallback {

    void onResult(boolean confirmed);
}
