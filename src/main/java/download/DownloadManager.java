/*
 * Keeps a persistent queue of audio downloads and runs them on background threads. Tasks live in
 * an insertion-ordered map keyed by id. start marks a task waiting, and schedule hands waiting
 * tasks, oldest first, to Worker threads until maxRunning slots are taken. Each Worker reports
 * through setStatus and notifyProgress and ends in finish, which frees its slot and schedules the
 * next task. List and status changes are written to SharedPreferences once init has set the
 * context, and the shared maps are guarded by the manager's monitor.
 */
package download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.common.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import downloader.DownloadItem;
import downloader.DownloadListener2;
import downloader.DownloadProgressListener;
import downloader.DownloadTask;
import http.SignUtils;
import logging.Logger;
import toast.ToastUtils;

/**
 * Downloads audio files into AppPaths.downloadDir, at most maxRunning at a time, and keeps the task
 * list in SharedPreferences so downloaded and unfinished audio survive a restart. Listeners are
 * called on the main thread.
 *
 * Task states: 0 waiting, 1 downloading, 2 finished, 3 failed, 4 paused, 5 connecting; a file id
 * with no task reports -1.
 */
public class DownloadManager {

    /**
     * Stored as long in DownloadTask.status; progress listeners receive the value cast to int.
     */
    public static final long STATUS_NONE = -1L;
    public static final long STATUS_WAITING = 0L;
    public static final long STATUS_RUNNING = 1L;
    public static final long STATUS_FINISHED = 2L;
    public static final long STATUS_FAILED = 3L;
    public static final long STATUS_PAUSED = 4L;
    public static final long STATUS_CONNECTING = 5L;

    private static final String PREFS_NAME = "audio_download_tasks";
    /**
     * The whole task list is stored as one JSON array under this key and is rewritten on every
     * save.
     */
    private static final String PREFS_KEY = "tasks";
    private static DownloadManager instance;

    /**
     * Null until init. Until then save writes nothing, so changes made before init are not
     * persisted.
     */
    private Context context;
    private int maxRunning = 1;
    /**
     * Insertion order is oldest first. getTasks reverses it for display, and schedule walks it so
     * older waiting tasks start first.
     */
    private final LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * Holds the worker that owns a slot for each task id. schedule keeps its size at or below
     * maxRunning.
     */
    private final HashMap<String, Worker> running = new HashMap<>();
    private final List<DownloadListener2> listeners = new ArrayList<>();
    private final HashMap<String, List<DownloadProgressListener>> progressListeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Loads the saved tasks. Tasks that were waiting or downloading when the app stopped come back
     * paused; the user resumes them.
     */
    public synchronized void init(Context context, int maxRunning) {
        this.context = context.getApplicationContext();
        // A limit of 0 or less becomes 1, so at least one download can run.
        this.maxRunning = Math.max(1, maxRunning);
        // A second init only updates the context and the limit; it does not reload saved tasks
        // over the ones in memory.
        if (!tasks.isEmpty()) {
            return;
        }
        String json = prefs().getString(PREFS_KEY, null);
        if (json == null) {
            return;
        }
        List<DownloadTask> saved = new Gson().fromJson(json, new TypeToken<ArrayList<DownloadTask>>() {}.getType());
        if (saved == null) {
            return;
        }
        for (DownloadTask task : saved) {
            // No Worker survives a process restart, so any active state is turned into paused.
            if (task.status == STATUS_WAITING || task.status == STATUS_RUNNING || task.status == STATUS_CONNECTING) {
                task.status = STATUS_PAUSED;
            }
            tasks.put(task.getId(), task);
        }
    }

    public TaskBuilder createTask(long fileId, String url, String title, String duration, long columnId, String sizeText) {
        DownloadTask task = new DownloadTask();
        task.fileId = fileId;
        task.url = url;
        task.title = title;
        task.timestamp = duration;
        // The duration text is kept in the task's timestamp field.
        task.columnId = columnId;
        task.sizeText = sizeText;
        task.saveDir = AppPaths.downloadDir;
        // The file name is the file id in decimal, so each file id maps to one file in
        // downloadDir.
        task.fileName = String.valueOf(fileId);
        return new TaskBuilder(task);
    }

    /** Finishes a task from createTask: build() adds it to the list, waiting, without starting it. */
    public class TaskBuilder {
        private final DownloadTask task;

        TaskBuilder(DownloadTask task) {
            this.task = task;
        }

        public TaskBuilder setCoverUrl(String coverUrl) {
            task.coverUrl = coverUrl;
            return this;
        }

        /** A file id that already has a task gives that task's item; nothing is added twice. */
        public DownloadItem build() {
            final DownloadTask added;
            // Locks the outer manager, so the check for an existing task and the insert happen
            // together with respect to the other manager methods.
            synchronized (DownloadManager.this) {
                DownloadTask existing = tasks.get(task.getId());
                if (existing != null) {
                    return new DownloadItem(existing);
                }
                task.createTime = System.currentTimeMillis();
                tasks.put(task.getId(), task);
                // Saved before listeners hear of it. The notice is posted to the main thread after
                // the lock is released.
                save();
                added = task;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Iterates a copy, so a listener may add or remove listeners during its
                    // callback.
                    for (DownloadListener2 l : new ArrayList<>(listeners)) {
                        l.onAdded(added);
                    }
                }
            });
            return new DownloadItem(added);
        }
    }

    public void addListener(DownloadListener2 listener) {
        // Adding the same listener twice has no effect.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    public synchronized void addProgressListener(String taskId, DownloadProgressListener listener) {
        List<DownloadProgressListener> list = progressListeners.get(taskId);
        if (list == null) {
            list = new ArrayList<>();
            progressListeners.put(taskId, list);
        }
        // Duplicates are kept here, and each copy is called.
        list.add(listener);
    }

    public synchronized void removeProgressListener(String taskId, DownloadProgressListener listener) {
        List<DownloadProgressListener> list = progressListeners.get(taskId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized DownloadTask getTask(String fileId) {
        return tasks.get(fileId);
    }

    public synchronized boolean hasTask(String fileId) {
        return tasks.containsKey(fileId);
    }

    public synchronized long getStatus(String fileId) {
        DownloadTask task = tasks.get(fileId);
        return task == null ? STATUS_NONE : task.status;
    }

    /** Every task, newest first. */
    public synchronized List<DownloadTask> getTasks() {
        List<DownloadTask> list = new ArrayList<>(tasks.values());
        // Tasks added as A then B are returned as [B, A].
        java.util.Collections.reverse(list);
        return list;
    }

    /** Items for the tasks not yet finished, newest first. */
    public synchronized List getAllItems() {
        List items = new ArrayList();
        for (DownloadTask task : getTasks()) {
            if (!task.isFinished()) {
                items.add(new DownloadItem(task));
            }
        }
        return items;
    }

    public DownloadItem createItem(DownloadTask task, DownloadProgressListener listener) {
        DownloadItem item = new DownloadItem(task);
        item.bindHolder(listener);
        return item;
    }

    /** True while some task is waiting, connecting or downloading. */
    public synchronized boolean isAllRunning() {
        for (DownloadTask task : tasks.values()) {
            if (task.status == STATUS_WAITING || task.status == STATUS_RUNNING || task.status == STATUS_CONNECTING) {
                return true;
            }
        }
        return false;
    }

    /** Queues every unfinished task; with skipPaused, tasks the user paused stay paused. */
    public synchronized void resumeAll(boolean skipPaused) {
        for (DownloadTask task : tasks.values()) {
            if (task.isFinished() || (skipPaused && task.status == STATUS_PAUSED)) {
                continue;
            }
            start(task);
        }
    }

    /** Queues the task (unless finished or already downloading) and starts it when a slot is free. */
    public synchronized void start(DownloadTask task) {
        // Ignores tasks that are finished, already hold a worker, or are no longer in the list,
        // for example after delete.
        if (task.isFinished() || running.containsKey(task.getId()) || !tasks.containsKey(task.getId())) {
            return;
        }
        setStatus(task, STATUS_WAITING);
        // If a slot is free, schedule starts the task at once; otherwise it waits for a finishing
        // worker to call schedule.
        schedule();
    }

    public synchronized void pause(DownloadTask task) {
        // Removing the worker frees its slot at once. The worker stops at its next chunk and,
        // seeing itself cancelled, leaves the PAUSED status alone.
        Worker worker = running.remove(task.getId());
        if (worker != null) {
            worker.cancelled = true;
        }
        if (!task.isFinished()) {
            setStatus(task, STATUS_PAUSED);
        }
        // Lets the next waiting task take the freed slot.
        schedule();
    }

    /** Stops the task, removes its files and drops it from the list. */
    public void delete(final DownloadTask task) {
        synchronized (this) {
            Worker worker = running.remove(task.getId());
            if (worker != null) {
                worker.cancelled = true;
            }
            tasks.remove(task.getId());
            progressListeners.remove(task.getId());
            // Deletes both the finished file and the partial .tmp file, so adding the same file
            // again starts from byte 0.
            new File(task.getFilePath()).delete();
            new File(task.getFilePath() + ".tmp").delete();
            save();
            schedule();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener2 l : new ArrayList<>(listeners)) {
                    l.onRemoved(task);
                }
            }
        });
    }

    /** Tells the user whether the download was just added (true) or is already in the list. */
    public void showDownloadHint(boolean started) {
        if (started) {
            ToastUtils.show(context.getString(R.string.setting_down));
        } else {
            ToastUtils.show("该音频已经在下载队列中");
        }
    }

    /**
     * Asks whether to download over mobile data and passes the answer to callback. mediaType names
     * the kind of file ("2" audio); the question is the same for every kind.
     */
    public void confirmCellularDownload(Context activityContext, String mediaType, final DownloadCallback callback) {
        new AlertDialog.Builder(activityContext)
                .setMessage(R.string.audio_intro_network_hint)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the answer is passed on; a null
                        // callback only closes the dialog.
                        if (callback != null) callback.onResult(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.onResult(false);
                    }
                })
                .show();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private synchronized void save() {
        if (context != null) {
            // apply writes in the background. Every call rewrites the full list, not just the
            // changed task.
            prefs().edit().putString(PREFS_KEY, new Gson().toJson(new ArrayList<>(tasks.values()))).apply();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private synchronized void setStatus(final DownloadTask task, final long status) {
        // Every status change is persisted and then pushed to that task's progress listeners.
        task.status = status;
        save();
        final List<DownloadProgressListener> list = progressListeners.get(task.getId());
        if (list == null) {
            return;
        }
        // The listener list is copied under the lock because the callbacks run later on the main
        // thread.
        final List<DownloadProgressListener> copy = new ArrayList<>(list);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadProgressListener l : copy) {
                    l.onStatusChanged(task.getId(), (int) status);
                }
            }
        });
    }

    private synchronized void notifyProgress(final DownloadTask task) {
        List<DownloadProgressListener> list = progressListeners.get(task.getId());
        if (list == null) {
            return;
        }
        final List<DownloadProgressListener> copy = new ArrayList<>(list);
        // Byte counts are taken now, but task.status is read when the main-thread callback runs.
        final long current = task.current;
        final long total = task.fileSize;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadProgressListener l : copy) {
                    l.onProgressChanged(task.getId(), (int) task.status, current, total);
                }
            }
        });
    }

    /**
     * With maxRunning 1 and one worker running, this returns before starting anything. Otherwise
     * it starts waiting tasks until the slots are full.
     */
    private synchronized void schedule() {
        for (DownloadTask task : tasks.values()) {
            if (running.size() >= maxRunning) {
                return;
            }
            if (task.status == STATUS_WAITING && !running.containsKey(task.getId())) {
                Worker worker = new Worker(task);
                running.put(task.getId(), worker);
                worker.start();
            }
        }
    }

    private void finish(Worker worker, final boolean success) {
        final DownloadTask task = worker.task;
        synchronized (this) {
            // After a pause and restart, a newer worker may hold this id. Removing that worker
            // would free a slot that is still in use.
            if (running.get(task.getId()) == worker) {
                running.remove(task.getId());
            }
            // Paused and deleted tasks already have their final state, so a cancelled worker only
            // frees its slot and sends no onFinished.
            if (worker.cancelled) {
                schedule();
                return;
            }
            setStatus(task, success ? STATUS_FINISHED : STATUS_FAILED);
            schedule();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener2 l : new ArrayList<>(listeners)) {
                    l.onFinished(success, task);
                }
            }
        });
    }

    /**
     * Fetches one task into saveDir/fileName.mp3.tmp, asking the server for the remaining bytes
     * when part of the file is already there, and renames it to .mp3 when complete.
     */
    private class Worker extends Thread {
        final DownloadTask task;
        volatile boolean cancelled;

        Worker(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            boolean success = false;
            HttpURLConnection conn = null;
            File tmp = new File(task.getFilePath() + ".tmp");
            try {
                // Checks cancelled under the same lock that pause and delete use, so a status set
                // here cannot overwrite PAUSED.
                synchronized (DownloadManager.this) {
                    if (!cancelled) {
                        setStatus(task, STATUS_CONNECTING);
                    }
                }
                new File(task.saveDir).mkdirs();
                // The length of an existing .tmp file is the resume offset.
                long done = tmp.exists() ? tmp.length() : 0;
                conn = (HttpURLConnection) new URL(http.SignUtils.toConfiguredServer(task.url)).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                // 200 means the server ignored the Range header, so the download restarts from
                // byte 0 and the .tmp file is overwritten. 206 keeps the offset, and any other
                // code fails the task.
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                String lengthHeader = conn.getHeaderField("Content-Length");
                long length = lengthHeader == null ? -1 : Long.parseLong(lengthHeader.trim());
                // With 300000 bytes already done and a Content-Length of 700000, fileSize is
                // 1000000. Without a length it stays 0 and is set from the bytes read once the
                // download ends.
                task.fileSize = length > 0 ? done + length : 0;
                task.current = done;
                synchronized (DownloadManager.this) {
                    if (!cancelled) {
                        setStatus(task, STATUS_RUNNING);
                    }
                }
                InputStream in = conn.getInputStream();
                // Appends only when resuming a partial file.
                OutputStream out = new FileOutputStream(tmp, done > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long lastNotify = 0;
                    int n;
                    // cancelled is checked before each read, so pause or delete stops the loop
                    // within one 8 KiB chunk.
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        task.current += n;
                        long now = System.currentTimeMillis();
                        // Sends progress at most about every 300 ms, not once per chunk.
                        if (now - lastNotify > 300) {
                            lastNotify = now;
                            notifyProgress(task);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!cancelled) {
                    if (task.fileSize == 0) {
                        task.fileSize = task.current;
                    }
                    // The task counts as successful only if the rename succeeds. A cancelled run
                    // keeps the .tmp file so a later start can resume it.
                    success = tmp.renameTo(new File(task.getFilePath()));
                    notifyProgress(task);
                }
            } catch (Exception e) {
                Logger.error("download", "download failed: " + task.url + " " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Called on every path out of the worker, so its slot is always released.
            finish(this, success);
        }
    }
}
