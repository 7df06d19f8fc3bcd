/*
 * Shows the list of downloads still in progress and lets the user start, pause, resume and delete
 * them, one at a time or all together. initViews registers the fragment with EventBus and with
 * app.downloadManager, then loads every item into `items`. That one list is shared by the adapter,
 * the row holders, the manager listener and the failure event handler. Each change to it is
 * followed by an adapter notification and updateViewState, which switches between the empty hint
 * and the list and sets the start-all or pause-all control. onDestroy undoes the registrations and
 * releases every item.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import download.DownloadCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.FileSizeFormatter;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;

import downloader.DownloadItem;
import downloader.DownloadListener2;
import downloader.DownloadProgressListener;
import downloader.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import toast.ToastUtils;

/**
 * 下载中列表：监听下载任务的状态，收到下载失败事件时从列表中移除对应的任务。
 */
public class DownloadingFragment extends AppBaseFragment implements View.OnClickListener{

    /**
     * Visible only while `items` is empty; header, bottom_delete_layout and recyclerView are shown
     * only while it is non-empty (see updateViewState).
     */
    @BindView(R.id.download_hint) View hint;
    @BindView(R.id.download_header) View header;
    @BindView(R.id.download_operation_text) TextView operationText;
    @BindView(R.id.left_icon) ImageView operationIcon;
    @BindView(R.id.download_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.bottom_delete_layout) RelativeLayout bottom_delete_layout;
    /**
     * Raw list of DownloadItem taken from getAllItems and cast on every read; it is set to null in
     * onDestroy, which is why the callbacks check it for null.
     */
    private List items;
    private DownloadAdapter adapter;
    /**
     * Set by updateViewState to true exactly when the pause icon and "全部暂停" are shown;
     * toggleAllTasks reads it to choose between pausing and resuming.
     */
    private boolean allDownloading = false;
    /**
     * Both icons are tinted with dialogColor in initViews, falling back to the untinted bitmap
     * when tintBitmap returns null.
     */
    private Bitmap playIcon;
    private Bitmap pauseIcon;


    /**
     * Pauses every item only when the manager reports all running and the control currently shows
     * pause; in every other case it calls resume on each item, including ones already running. It
     * does not refresh the control itself.
     */
    private void toggleAllTasks() {
        if(app.downloadManager.isAllRunning() && allDownloading){
            for(Object obj : items) {
                DownloadItem item = (DownloadItem) obj;
                item.pause();
            }
        }
        else{
            for(Object obj : items) {
                DownloadItem item = (DownloadItem) obj;
                item.resume();
            }
        }
    }

    /**
     * clearAll true deletes every item; false deletes only mDownloadItem, which must then be
     * non-null. The dialog is built from a custom layout and its window width is set after show().
     */
    private void showDeleteConfirm(boolean clearAll, DownloadItem mDownloadItem, int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(context).inflate(R.layout.my_download_delete_confirm_custom_view, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is 80% of the screen, e.g. screenWidth 1080 gives (int)(864.0) = 864 px.
        layoutParams.width = (int) (app.screenWidth * 0.8);
        dialog.getWindow().setAttributes(layoutParams);

        TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);
        TextView content = dialogView.findViewById(R.id.content);

        content.setText(clearAll ? "清空所有下载的内容吗？" : "确定删除已选音频吗?");

        if (clearAll) {
            content.setGravity(Gravity.LEFT);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear-all deletes each item before emptying the list, then does a full
                // notifyDataSetChanged because every row is gone.
                if (clearAll) {
                    for(Object obj : items){
                        DownloadItem item = (DownloadItem) obj;
                        item.delete();
                    }
                    items.clear();
                    adapter.notifyDataSetChanged();

                    updateViewState();
                } else {
                    // The item may already have been removed while the dialog was open (finished,
                    // or failed via the event bus), so nothing is deleted unless it is still in
                    // the list.
                    if(items.contains(mDownloadItem)) {
                        int index = items.indexOf(mDownloadItem);
                        mDownloadItem.delete();
                        items.remove(mDownloadItem);
                        // The index is looked up now, since rows may have changed while the dialog was open.
                        adapter.notifyItemRemoved(index);
                        updateViewState();
                    }
                }

                // Both buttons dismiss only a dialog that is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Registered with the download manager in initViews and removed in onDestroy; it keeps the
     * list and the header in step with tasks added or finished elsewhere.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onRemoved(DownloadTask task) {
            updateViewState();
        }

        @Override
        public void onAdded(DownloadTask task) {
            // items is null after onDestroy and adapter is null before initViews, so a new task is
            // inserted only while both exist and the fragment is attached. It goes in at position
            // 0, making the newest task the first row.
            if(items != null && adapter != null && (!isDetached() && !isRemoving() && isAdded())){
                items.add(0, app.downloadManager.createItem(task, null));
                adapter.notifyItemInserted(0);
            }
        }

        @Override
        public void onFinished(boolean success, DownloadTask task) {
            updateViewState();
        }
    };

    /**
     * Does nothing after onDestroy or while the fragment is detached or being removed. Each
     * visibility is checked before it is set, so repeated calls leave views already in the right
     * state untouched.
     */
    private void updateViewState(){
        if(items != null && (!isDetached() && !isRemoving() && isAdded())){
            if(items.size() > 0){
                if(hint.getVisibility() == View.VISIBLE)
                    hint.setVisibility(View.GONE);

                if(header.getVisibility() != View.VISIBLE){
                    header.setVisibility(View.VISIBLE);
                }

                if(bottom_delete_layout.getVisibility() != View.VISIBLE){
                    bottom_delete_layout.setVisibility(View.VISIBLE);
                }

                if(recyclerView.getVisibility() != View.VISIBLE){
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Starts from the manager's all-running flag and drops to false when every item
                // reports status 4. For example, 3 of 3 items paused gives count 3 == size 3, so
                // the play icon and "全部开始" are shown; 2 of 3 paused leaves the pause icon.
                boolean hasLoading = app.downloadManager.isAllRunning();
                if(hasLoading){
                    if(items != null && items.size() > 0){
                        int count = 0;
                        for(Object obj : items){
                            DownloadItem mDownloadItem = (DownloadItem) obj;
                            // 状态 4 表示已暂停
                            if(mDownloadItem.getStatus("" + mDownloadItem.id) == 4L){
                                count++;
                            }
                        }

                        if(count == items.size()){
                            hasLoading = false;
                        }
                    }
                }

                // This choice also sets allDownloading, which decides what the next tap on the
                // control does.
                if(hasLoading){
                    operationIcon.setImageBitmap(pauseIcon);
                    operationText.setText("全部暂停");
                    allDownloading = true;
                }
                else{
                    operationIcon.setImageBitmap(playIcon);
                    operationText.setText("全部开始");
                    allDownloading = false;
                }
            }
            else{
                // Empty list: the hint shows and the header, delete bar and list are hidden.
                if(hint.getVisibility() != View.VISIBLE)
                    hint.setVisibility(View.VISIBLE);

                if(header.getVisibility() == View.VISIBLE){
                    header.setVisibility(View.GONE);
                }

                if(bottom_delete_layout.getVisibility() == View.VISIBLE){
                    bottom_delete_layout.setVisibility(View.GONE);
                }

                if(recyclerView.getVisibility() == View.VISIBLE){
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    /**
     * Order matters here. The icons are decoded before updateViewState puts them on operationIcon,
     * and the listener is added before getAllItems, so a task added in between still produces an
     * onAdded call. EventBus registration is guarded so a second initViews does not register
     * twice.
     */
    @Override
    protected void initViews() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        Bitmap defaultPlayIcon = BitmapFactory.decodeResource(getResources(), R.drawable.audio_play_icon);
        Bitmap defaultPauseIcon = BitmapFactory.decodeResource(getResources(), R.drawable.audio_pause_icon);
        playIcon = AudioPlayerManager.tintBitmap(defaultPlayIcon, dialogColor);
        if(playIcon == null)
            playIcon = defaultPlayIcon;
        pauseIcon = AudioPlayerManager.tintBitmap(defaultPauseIcon, dialogColor);
        if(pauseIcon == null)
            pauseIcon = defaultPauseIcon;

        app.downloadManager.addListener(downloadListener);

        // The adapter reads this same list object directly, so later changes to `items` only need
        // a notify call.
        items = app.downloadManager.getAllItems();
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);

        updateViewState();

        // Only the dark theme changes the header colour here; the light theme keeps the colour
        // from the layout.
        if(app.isDarkMode) {
            header.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * EventBus handler for a download failure; event.value is compared with each item's id, and a
     * matching item is deleted, removed from the list and its row removed.
     */
    @Subscribe
    public void listenerDownloadFailedMessageEvent(CommonHolder.LongHolder event){
        if(items != null && event != null){
            if(items.size() > 0){
                long id = event.value;
                for(int i=0; i<items.size(); i++){
                    // Re-checked on each pass because removing an item inside the loop can empty
                    // the list.
                    if(items == null || items.size() <= 0)
                        return;

                    DownloadItem item = (DownloadItem)items.get(i);
                    if(item.id == id){
                        item.delete();
                        items.remove(item);
                        adapter.notifyItemRemoved(i);
                        updateViewState();
                    }
                }
            }
        }
    }

    /**
     * Bound through ButterKnife to three views. The bottom bar asks to clear everything. The text
     * and icon toggle all tasks, but only with a network connection, and on a non-WiFi network
     * only if the cellular preference allows it or the user confirms.
     */
    @OnClick({R.id.bottom_delete_layout, R.id.left_icon, R.id.download_operation_text})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_delete_layout) {
            showDeleteConfirm(true, null, -1);
        } else if (id == R.id.download_operation_text || id == R.id.left_icon) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(getResources().getString(R.string.audio_intro_network_hint));
                return;
            }
            // The preference is stored as a string; Boolean.valueOf is true only for "true" (any
            // case), so a missing or null value counts as not allowed.
            boolean allowCellularDownload = Boolean.valueOf(PreferenceHelper.getString(context, "not_wifi_status_download_cache_"));
            // 非 WiFi 且未允许流量下载时先确认
            if (!NetworkUtils.isWifiConnected(context) && !allowCellularDownload) {
                // Toggling happens only in the callback and only when the user allows it; the
                // return keeps the code from also toggling right away.
                app.downloadManager.confirmCellularDownload(context, "2", new DownloadCallback() {
                    @Override
                    public void onResult(boolean allow) {
                        if (allow) {
                            toggleAllTasks();
                        }
                    }
                });
                return;
            }
            toggleAllTasks();
        }
    }

    /**
     * Has no list of its own: it reads the fragment's `items`, and reports zero rows once that
     * list is null.
     */
    private class DownloadAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;

        public DownloadAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.layout_downloading_list_item, parent, false);
            DownloadViewHolder holder = new DownloadViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((DownloadViewHolder) holder, position);
        }

        /**
         * taskId is set before item.bindHolder(holder), so the holder's episodeId filter already
         * holds this row's task id when it is handed to the item.
         */
        public void bindViewHolder(DownloadViewHolder holder, int position){
            if(items != null && items.size() > 0){
                DownloadItem item = (DownloadItem)items.get(position);

                holder.setTaskId(item.taskId);
                item.bindHolder(holder);

                holder.nameView.setText(item.name);
                // A size of 0 falls back to the item's sizeText; otherwise the byte count is
                // formatted by FileSizeFormatter.
                if(item.size == 0){
                    holder.sizeView.setText(item.sizeText);
                }
                else{
                    String size = FileSizeFormatter.formatSize(item.size);
                    holder.sizeView.setText(size);
                }

                // Only the paused status (4) sets state, label and icon here; the other labels
                // come from onStatusChanged.
                long status = app.downloadManager.getStatus("" + item.id);
                if(status == 4L){
                    holder.state = 4;
                    holder.statusView.setText("已暂停");
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pause_download_icon));
                }
                // Rounded background with a 40dp radius converted to pixels, using the dark item
                // colour or #F6F6F6 depending on the theme.
                holder.rightDeleteLayout.setBackground(DrawableUtils.createRoundDrawable(
                        DensityUtils.dp2px(context, 40.0F), app.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor("#F6F6F6")
                            ,true, 0)
                );
                holder.closeIcon.setColorFilter(dialogColor);
                holder.icon.setColorFilter(dialogColor);

                // Status 1 sets state to 1 only for the first row.
                if(position == 0 && status == 1L){
                    holder.state = 1;
                }
            }
        }
    }

    /**
     * One row. It sends taps to start, resume, pause or delete, and as a DownloadProgressListener
     * it updates its labels from callbacks carrying the row's task id.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            DownloadProgressListener {

        ImageView icon;
        ImageView closeIcon;
        TextView nameView;
        TextView sizeView;
        TextView statusView;
        RelativeLayout rightDeleteLayout;

        String taskId;
        /**
         * The last status seen for this row, from binding, onProgressChanged or onStatusChanged;
         * onClick switches on it.
         */
        int state;
        TextView progressView;

        private DownloadViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.download_icon);
            closeIcon = view.findViewById(R.id.download_close);
            nameView = view.findViewById(R.id.download_name);
            sizeView = view.findViewById(R.id.download_size);
            statusView = view.findViewById(R.id.download_status);
            rightDeleteLayout = view.findViewById(R.id.right_delete_layout);
            progressView = view.findViewById(R.id.download_progress);

            rightDeleteLayout.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onClick(View view) {
            // A holder that is no longer bound returns a negative position, and the tap is
            // ignored.
            int position = getBindingAdapterPosition();
            if (position < 0) return;

            if(items != null && items.size() > 0 && position < items.size()){
                DownloadItem downloadItem = (DownloadItem) items.get(position);

                // Row tap by state: 0 (waiting) or 3 (failed) starts, 4 (paused) resumes, 1
                // (downloading) or 5 pauses; any other state does nothing. Start and resume pass
                // the same network and cellular checks as the all-tasks control.
                if(view == itemView){
                    switch (state) {
                        case 0:
                        case 3:
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                ToastUtils.showToast(getResources().getString(R.string.audio_intro_network_hint));
                                return;
                            }
                            boolean allowCellularDownload = Boolean.valueOf(PreferenceHelper.getString(context, "not_wifi_status_download_cache_"));
                            if (!NetworkUtils.isWifiConnected(context) && !allowCellularDownload) {
                                app.downloadManager.confirmCellularDownload(context, "2", new DownloadCallback() {
                                    @Override
                                    public void onResult(boolean allow) {
                                        if (allow) {
                                            downloadItem.start();
                                        }
                                    }
                                });
                                return;
                            }
                            downloadItem.start();
                            break;
                        case 4:
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                ToastUtils.showToast(getResources().getString(R.string.audio_intro_network_hint));
                                return;
                            }
                            boolean allowCellularDownload2 = Boolean.valueOf(PreferenceHelper.getString(context, "not_wifi_status_download_cache_"));
                            if (!NetworkUtils.isWifiConnected(context) && !allowCellularDownload2) {
                                app.downloadManager.confirmCellularDownload(context, "2", new DownloadCallback() {
                                    @Override
                                    public void onResult(boolean allow) {
                                        if (allow) {
                                            downloadItem.resume();
                                        }
                                    }
                                });
                                return;
                            }
                            downloadItem.resume();
                            break;
                        case 1:
                            downloadItem.pause();
                            break;
                        case 5:
                            downloadItem.pause();
                            break;
                    }
                }
                else if(R.id.right_delete_layout == view.getId()){
                    showDeleteConfirm(false, downloadItem, position);
                }
            }
        }

        @Override
        public void onProgressChanged(String episodeId, int status, long current, long total) {
            // Callbacks for other tasks are dropped by comparing episodeId with the bound taskId.
            if (!episodeId.equals(taskId)) return;

            String currentStr = FileSizeFormatter.formatSize(current);
            progressView.setText(currentStr);

            // state follows every progress report, but only status 1 also changes the label.
            this.state = status;
            if (status == 1) {
                statusView.setText("下载中");
            }

            // A total of 0 shows "0K" instead of being formatted.
            if(total == 0){
                sizeView.setText("0K");
            }
            else{
                String size = FileSizeFormatter.formatSize(total);
                sizeView.setText(size);
            }
        }

        /**
         * Maps status to label and icon: 0 and 5 show waiting, 4 paused, 1 downloading, 3 failed
         * using the waiting icon. Status 2 removes the row from the list.
         */
        @Override
        public void onStatusChanged(String episodeId, int status) {
            if (!episodeId.equals(taskId)) return;
            this.state = status;
            switch (status) {
                case 0:
                case 5:
                    statusView.setText("待下载");
                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wait_download_icon));
                    break;
                case 4:
                    statusView.setText("已暂停");
                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pause_download_icon));
                    break;
                case 1:
                    statusView.setText("下载中");
                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.downloading_icon));
                    break;
                // Status 2 releases the item at this holder's current position and removes it from
                // the list, then updateViewState may switch to the empty hint.
                case 2:
                    if(items != null && items.size() > 0){
                        int position = getBindingAdapterPosition();
                        if(position >= 0 && position < items.size()){
                            DownloadItem downloadItem = (DownloadItem) items.get(position);
                            downloadItem.release();
                            items.remove(downloadItem);
                            adapter.notifyItemRemoved(position);
                            updateViewState();
                        }
                    }

                    break;
                case 3:
                    statusView.setText("下载失败");
                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wait_download_icon));
                    break;
            }
        }
    }

    /**
     * The listener is removed first so manager callbacks no longer reach the list. Each item is
     * then released and the list nulled, which the null guards elsewhere rely on. EventBus is
     * unregistered last.
     */
    @Override
    public void onDestroy() {
        app.downloadManager.removeListener(downloadListener);

        for(Object obj : items){
            DownloadItem item = (DownloadItem) obj;
            item.release();
        }
        items.clear();
        items = null;

        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
