/*
 * Wraps one DownloadTask as a list row, copying its id, title and size fields once at
 * construction, and passes the row's start, resume, pause and delete on to the DownloadManager
 * singleton. At most one progress listener is registered for the row under taskId, and both
 * bindHolder and delete unregister it first.
 */
package downloader;

import download.DownloadManager;

/**
 * A row of the downloading list: one DownloadTask with the controls the row offers. A bound
 * DownloadProgressListener (the row's view holder) is told the task's progress and state until
 * release().
 */
public class DownloadItem {

    public final DownloadTask task;
    public final long id;
    public final String taskId;
    public final String name;
    public final long size;
    public final String sizeText;
    private DownloadProgressListener listener;

    public DownloadItem(DownloadTask task) {
        this.task = task;
        this.id = task.fileId;
        this.taskId = task.getId();
        this.name = task.title;
        this.size = task.fileSize;
        this.sizeText = task.sizeText;
    }

    /**
     * Releasing first keeps a recycled row from leaving its previous listener registered with the
     * manager; a null listener only unbinds.
     */
    public void bindHolder(DownloadProgressListener listener) {
        release();
        this.listener = listener;
        if (listener != null) {
            DownloadManager.getInstance().addProgressListener(taskId, listener);
        }
    }

    public void release() {
        if (listener != null) {
            DownloadManager.getInstance().removeProgressListener(taskId, listener);
            listener = null;
        }
    }

    public long getStatus(String taskId) {
        return DownloadManager.getInstance().getStatus(taskId);
    }

    public void start() {
        DownloadManager.getInstance().start(task);
    }

    public void resume() {
        DownloadManager.getInstance().start(task);
    }

    public void pause() {
        DownloadManager.getInstance().pause(task);
    }

    /**
     * Releasing first removes the row's listener from the manager before the task itself is
     * deleted.
     */
    public void delete() {
        release();
        DownloadManager.getInstance().delete(task);
    }
}
