/*
 * Lists finished downloads and lets the user play one, delete one through its close button, or
 * switch on a manage mode with per-row checkboxes and a bulk delete. initViews fills items from
 * the download manager's finished tasks and registers a listener that puts newly finished tasks at
 * the top; onDestroy removes that listener. The host DownloadActivity's manage toggle calls
 * enterEditMode or exitEditMode, which create or drop the adapter's selectedStates, a list of
 * per-row flags that must stay index-aligned with items while edit mode is on. selectedCount
 * tracks how many flags are true and drives the bottom bar through updateSelectionUi, while
 * updateEmptyState swaps the list and the empty hint after each change to items.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import downloader.DownloadListener2;
import downloader.DownloadTask;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.FileSizeFormatter;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.GrayscaleUtils;

import toast.ToastUtils;

public class DownloadedFragment extends AppBaseFragment implements View.OnClickListener {

    @BindView(R.id.download_hint)
    LinearLayout nodata_hint;
    @BindView(R.id.download_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.bottom_checkbox)
    CheckBox bottom_checkbox;
    @BindView(R.id.select_hint)
    TextView select_hint;
    @BindView(R.id.bottom_delete_button)
    TextView bottom_delete_button;
    /**
     * Rows render in this list's order, and in edit mode selectedStates is indexed by the same
     * positions.
     */
    public List<DownloadTask> items;
    private DownloadAdapter adapter;
    private boolean editMode;   // 是否编辑模式
    /**
     * Kept equal to the number of true entries in selectedStates by incremental updates, not by
     * recounting; reset to 0 when edit mode ends.
     */
    private int selectedCount;
    /**
     * Built on the first bulk delete and reused for later ones.
     */
    private AlertDialog deleteDialog;

    /**
     * The guard keeps a repeated call from rebuilding the flag list and losing the current
     * selection; selectAll creates one false flag per row, so editing starts with nothing
     * selected.
     */
    private void enterEditMode() {
        if (editMode) {
            return;
        }
        editMode = true;
        adapter.selectAll();
    }

    /**
     * The guard matters because clearSelection calls clear() on selectedStates, which is null
     * outside edit mode.
     */
    private void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        adapter.clearSelection();
    }

    /**
     * With a count of 0 the delete button is hidden; the hint always shows the current count, e.g.
     * 3 after three rows are ticked.
     */
    private void updateSelectionUi() {
        if (selectedCount == 0) {
            bottom_delete_button.setVisibility(View.GONE);
        } else {
            if (bottom_delete_button.getVisibility() != View.VISIBLE) {
                bottom_delete_button.setVisibility(View.VISIBLE);
            }
        }
        select_hint.setText("已选择" + selectedCount + "条");
    }

    private void updateEmptyState() {

        // Skips work before initViews has created items, or when the fragment is not attached,
        // such as a download callback arriving after it left.
        if (items == null || isDetached() || isRemoving() || !isAdded()) {
            return;
        }

        // Visibility is read before it is set, so views already in the right state are left alone.
        if (items.size() > 0) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (nodata_hint.getVisibility() == View.VISIBLE) {
                nodata_hint.setVisibility(View.GONE);
            }

        } else {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
            if (nodata_hint.getVisibility() != View.VISIBLE) {
                nodata_hint.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViews() {
        // Only finished tasks are kept; unfinished ones from the manager's list are skipped.
        items = new ArrayList<>();
        // Paired with removeListener in onDestroy.
        app.downloadManager.addListener(downloadListener);
        List<DownloadTask> tasks = app.downloadManager.getTasks();
        for (DownloadTask task : tasks) {
            if (!task.isFinished()) {
                continue;
            }
            items.add(task);
        }

        LinearLayoutManager linearlayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayout);

        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);
        // The manage control is only shown when there is at least one finished item.
        if (activity instanceof DownloadActivity) {
            ((DownloadActivity) activity).right_manager.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
            ((DownloadActivity) activity).setRightManagerClickListener(new DownloadActivity.RightManagerClickListener() {
                @Override
                public void onManageStateChanged(boolean isManageOn) {
                    // The bottom bar appears only while manage is on and the list is not empty,
                    // even though edit mode follows the manage state either way.
                    bottom_layout.setVisibility(isManageOn && items.size() > 0 ? View.VISIBLE : View.GONE);
                    if (isManageOn) {
                        enterEditMode();
                    } else {
                        exitEditMode();
                    }
                }
            });

        }


        // Rounded background with a 16dp radius, converted to pixels, in dialogColor.
        bottom_delete_button.setBackground(DrawableUtils.createRoundedDrawable(DensityUtils.dp2px(context, 16f), dialogColor, true, 0));


        // Checked state uses the icon tinted with dialogColor and unchecked uses a gray one; the
        // listener below swaps them on every change, including calls to setChecked from
        // syncCheckboxState and clearSelection.
        final Drawable selectedIcon = context.getResources().getDrawable(R.drawable.checkbox_select_icon);
        selectedIcon.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        final Drawable normalIcon = context.getResources().getDrawable(R.drawable.checkbox_normal_icon);
        normalIcon.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);
        bottom_checkbox.setBackground(normalIcon);
        bottom_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                bottom_checkbox.setBackground(isChecked ? selectedIcon : normalIcon);
            }
        });
        updateEmptyState();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * Clicks reach this method through the bound listeners in the view binding class.
     */
    @OnClick({R.id.bottom_checkbox, R.id.bottom_delete_button})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bottom_checkbox:
                adapter.toggleSelectAll();
                break;
            case R.id.bottom_delete_button:
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteConfirmDialog() {

        // Outside edit mode this list is empty, so the user gets a toast instead of a dialog.
        final List<DownloadTask> selected = adapter.getSelectedItems();
        if (selected.size() == 0) {
            ToastUtils.show("请先选择音频");
            return;
        }


        // The first call builds and shows the dialog; later calls only show it again if it is
        // hidden.
        if (deleteDialog == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialog_layout = inflater.inflate(R.layout.my_download_delete_confirm_custom_view, null);

            TextView ok = dialog_layout.findViewById(R.id.ok);
            TextView cancle = dialog_layout.findViewById(R.id.cancle);
            TextView dialog_title = dialog_layout.findViewById(R.id.content);

            dialog_title.setText("确定删除已选音频吗？");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the dialog is reused, so read the selection at confirm time
                    List<DownloadTask> current = adapter.getSelectedItems();
                    // Tasks are deleted from the manager and then from items before exitEditMode,
                    // whose notifyDataSetChanged then rebinds against the shorter list with no
                    // flags.
                    for (DownloadTask task : current) {
                        app.downloadManager.delete(task);
                    }
                    items.removeAll(current);
                    exitEditMode();
                    updateEmptyState();
                    if (deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                    // Clicks the host's manager control as if tapped, so that control reacts to
                    // the completed bulk delete.
                    if (activity instanceof DownloadActivity) {

                        ((DownloadActivity) activity).right_manager.performClick();
                    }
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }

                }
            });

            //用AlertDialog指定装配有View的布局
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialog_layout);
            deleteDialog = builder.create();
            deleteDialog.show();
            WindowManager.LayoutParams params = deleteDialog.getWindow().getAttributes();
            // Width is 80% of app.screenWidth, e.g. 1080 gives 864, and is applied after show.
            params.width = (int) (app.screenWidth * 0.8);
            deleteDialog.getWindow().setAttributes(params);

        } else {
            if (!deleteDialog.isShowing()) {

                deleteDialog.show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only successful completions change the list; additions and removals are ignored.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {

        @Override
        public void onAdded(DownloadTask task) {

        }

        @Override
        public void onRemoved(DownloadTask task) {
        }

        @Override
        public void onFinished(boolean success, DownloadTask task) {

            if (!success || !isAdded() || isRemoving() || isDetached()) return;
            // The new task goes to the top; in edit mode a false flag is inserted at index 0 so
            // flags stay aligned, and selectedCount is unchanged because the new row is
            // unselected.
            items.add(0, task);
            if (editMode) adapter.selectedStates.add(0, false);
            adapter.notifyItemInserted(0);
            updateEmptyState();
        }
    };

    @Override
    public void onDestroy() {
        app.downloadManager.removeListener(downloadListener);
        items.clear();
        super.onDestroy();
    }

    private class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckBox checkBox;
        ImageView icon;
        TextView nameText;
        TextView timeText;
        TextView sizeText;
        View closeButton;

        DownloadViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.download_checkbox);
            icon = itemView.findViewById(R.id.download_icon);
            nameText = itemView.findViewById(R.id.download_name);
            timeText = itemView.findViewById(R.id.download_timestamp);
            sizeText = itemView.findViewById(R.id.download_size);
            closeButton = itemView.findViewById(R.id.download_close);
            closeButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            final int position = getBindingAdapterPosition();
            // A negative position means the holder is no longer bound to a row, so the tap is
            // ignored.
            if (position < 0) return;
            // In edit mode a row tap toggles its flag; otherwise it opens AudioDialogActivity with
            // extras marking the item as local media.
            if (view == itemView) {
                if (editMode) {
                    adapter.toggleItem(position);
                } else {
                    if (items != null && items.size() > 0) {
                        DownloadTask task = items.get(position);
                        Intent intent = new Intent(activity, AudioDialogActivity.class);
                        Bundle extras = new Bundle();
                        extras.putBoolean("isLinkInto", true);
                        extras.putString("columnID", task.columnId + "");
                        // fileId must render as a decimal int, or Integer.valueOf throws
                        // NumberFormatException.
                        extras.putInt("playingID", Integer.valueOf(task.fileId + ""));
                        extras.putBoolean("isLocalMedia", true);
                        extras.putBoolean("showLoading", true);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }
            } else if (R.id.download_close == view.getId()) {
                // The task is captured now, before the confirmation dialog.
                final DownloadTask clicked = items.get(position);
                new AlertDialog.Builder(getActivity())
                        .setMessage("删除")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The task was captured at click time. The list may have
                                // changed before confirmation, so its position is looked up here.
                                int current = items.indexOf(clicked);
                                if (current >= 0) {

                                    DownloadTask item = items.get(current);
                                    app.downloadManager.delete(item);
                                    items.remove(current);
                                    // remove(int) returns the removed flag, so the count drops
                                    // only when the deleted row was selected, e.g. 2 selected and
                                    // one of them deleted leaves 1. Outside edit mode the && stops
                                    // before touching the null list.
                                    if (editMode && adapter.selectedStates.remove(current)) {
                                        selectedCount--;
                                        updateSelectionUi();
                                    }
                                    adapter.notifyItemRemoved(current);
                                    updateEmptyState();
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Reads the fragment's items directly; selectedStates is null outside edit mode and holds one
     * flag per row inside it.
     */
    private class DownloadAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        private List<Boolean> selectedStates;

        /**
         * Creates a false flag for each current row and rebinds every row so the checkboxes appear
         * unchecked.
         */
        private void selectAll() {
            int size = getItemCount();
            selectedStates = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) selectedStates.add(false);
            notifyDataSetChanged();
        }

        /**
         * Drops the flags, zeroes the count, unticks the bottom checkbox and rebinds rows so their
         * checkboxes are hidden.
         */
        private void clearSelection() {
            selectedStates.clear();
            selectedStates = null;
            selectedCount = 0;
            updateSelectionUi();
            bottom_checkbox.setChecked(false);
            notifyDataSetChanged();
        }

        /**
         * Collects the items whose flag is true in row order, e.g. flags [true, false, true] give
         * rows 0 and 2.
         */
        private List<DownloadTask> getSelectedItems() {
            if (!editMode) {
                return new ArrayList<>();
            }
            List<DownloadTask> selected = new ArrayList<>();
            int count = getItemCount();
            for (int i = 0; i < count; ++i) {
                if (selectedStates.get(i)) selected.add(items.get(i));
            }
            return selected;
        }

        /**
         * Returns true for an empty flag list as well.
         */
        private boolean isAllSelected() {
            for (Boolean state : selectedStates) {
                if (!state) return false;
            }
            return true;
        }

        /**
         * If every row is selected, all flags become false and the count becomes 0; otherwise all
         * become true and the count becomes the row count, e.g. 3 rows with 1 selected gives 3.
         */
        private void toggleSelectAll() {
            boolean fullSelected = isAllSelected();
            Collections.fill(selectedStates, !fullSelected);
            if (!fullSelected) {
                selectedCount = selectedStates.size();
                updateSelectionUi();
            } else {
                selectedCount = 0;
                updateSelectionUi();
            }
            notifyDataSetChanged();
        }

        /**
         * Flips one flag, moves the count by one in the matching direction, redraws that row, then
         * updates the bottom checkbox.
         */
        private void toggleItem(int position) {
            if (position < 0 || position >= getItemCount()) return;
            boolean state = selectedStates.get(position);
            selectedStates.set(position, !state);
            if (!state) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            updateSelectionUi();
            notifyItemChanged(position);
            syncCheckboxState();
        }

        /**
         * Ticks the bottom checkbox only when every flag is true, which also changes its
         * background through its change listener.
         */
        private void syncCheckboxState() {
            if (isAllSelected()) {
                bottom_checkbox.setChecked(true);
            } else {
                bottom_checkbox.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return null == items ? 0 : items.size();
        }

        /**
         * Tinted checkbox icons are built again on every bind; the checkbox is visible only in
         * edit mode, where it shows the row's flag.
         */
        public void bindItem(final DownloadViewHolder holder, final int position) {

            final Drawable selectedIcon = context.getResources().getDrawable(R.drawable.checkbox_select_icon);
            selectedIcon.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            final Drawable normalIcon = context.getResources().getDrawable(R.drawable.checkbox_normal_icon);
            normalIcon.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);

            if (editMode) {
                if (holder.checkBox.getVisibility() != View.VISIBLE) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                Boolean check = selectedStates.get(position);
                holder.checkBox.setChecked(check);
                holder.checkBox.setBackground(check ? selectedIcon : normalIcon);
            } else {
                if (holder.checkBox.getVisibility() == View.VISIBLE) {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }

            // Keeps this row's checkbox background in step with later changes to its checked
            // state.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    holder.checkBox.setBackground(isChecked ? selectedIcon : normalIcon);
                }
            });

            final DownloadTask task = items.get(position);
            holder.nameText.setText(task.title);
            holder.timeText.setText(task.timestamp);

            // A size of zero is shown as "0K" directly rather than passed to the formatter.
            if ((task.fileSize) == 0) {
                holder.sizeText.setText("0K");
            } else {
                String fileS = FileSizeFormatter.format(task.fileSize);
                holder.sizeText.setText(fileS);

            }

            // The cover image is loaded with Glide only when theme.isWiFi is set, and grayed when
            // themeGray is 1; otherwise the placeholder is shown.
            if (theme.isWiFi) {

                Glide.with(context)
                        .load(task.coverUrl)
                        .placeholder(R.drawable.holder_43)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(holder.icon);
                if (theme.themeGray == 1) {
                    GrayscaleUtils.setGray(holder.icon);//将图片编程灰色
                }
            } else {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
            }

        }

        @Override
        public DownloadViewHolder onCreateViewHolder(final ViewGroup parent, final int view) {

            View itemView = inflater.inflate(R.layout.layout_downloaded_list_item, parent, false);

            return new DownloadViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Every holder comes from onCreateViewHolder, which only creates DownloadViewHolder,
            // so the cast holds.
            DownloadAdapter.this.bindItem((DownloadViewHolder) holder, position);
        }
    }
}
