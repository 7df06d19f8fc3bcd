/*
 * Shows a selectable list of audio episodes and turns the chosen ones into download tasks.
 * initData builds one MyDownloadBean per source entry and gives that same list to
 * DownloadQueeListAdapter. The source is either a cached list or the audio player's current
 * playlist. The adapter holds the selection in selectedBeans. The bottom select-all checkbox and
 * setBottomNumberHint read and sync it: setBottomNumberHint sums the selected sizes and updates
 * the checkbox and hint. The download button checks the network and the cellular-download rule,
 * then startDownload builds tasks through readApp.downloadManager and starts them.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import downloader.DownloadItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.common.FileSizeFormatter;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import cache.CacheManager;
import logging.Logger;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadQueeActivity extends BaseActivity {
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_manager)
    TextView right_manager;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.total_episodes)
    TextView total_episodes;
    @BindView(R.id.select_episodes)
    TextView select_episodes;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.bottom_checkbox)
    CheckBox bottom_checkbox;
    @BindView(R.id.select_hint)
    TextView select_hint;
    @BindView(R.id.bottom_download_button)
    TextView bottom_download_button;
    @BindView(R.id.episodes_layout)
    RelativeLayout episodes_layout;
    @BindView(R.id.error_layout)
    RelativeLayout error_layout;
    public boolean isShowingEpisodesDialog = false;
    /**
     * One row per source entry, in source order; startDownload matches selections against these
     * ids, and its size is the total used by the select-all logic.
     */
    public ArrayList<MyDownloadBean> dataList = new ArrayList<>();
    public HashMap<Integer, List<MyDownloadBean>> dataListMap = new HashMap<>();
    ArrayList pendingList = new ArrayList();
    List adapterData = new ArrayList();
    /**
     * Formatted free space on the data partition, set in initView and shown in the selection hint;
     * stays "0MB" until then.
     */
    public String totalFormatSize = "0MB";
    private int totalCount;
    private boolean fromAudioColumnPage;
    private int maxSelectCount = 50;
    /**
     * DownloadItem objects built by the latest startDownload call; cleared at the start of each
     * call.
     */
    private List downloadTasks = new ArrayList();
    private AlertDialog dialog = null;
    public int currentEpisodesPos = 0;
    DownloadQueeListAdapter adapter;
    /**
     * Sum in bytes of audioSizeLong over the selected rows, recomputed from zero on each
     * setBottomNumberHint call.
     */
    public float totalSelectSize;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras)
            fromAudioColumnPage = extras.getBoolean("fromAudioColumnPage", false);
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.download_quee_activity;
    }

    @Override
    protected void initData() {
        ArrayList<AudioColumnsBean.ColumnBean.ListBean> newData = new ArrayList<>();
        List downloadingList;
        // In column mode the list is read from the shared cache under "downloadingListCacheKey",
        // and that entry is then overwritten with the empty newData list through the application
        // instance's cache.
        if (fromAudioColumnPage) {
            //重新生成一个cache list
            if (null == readApp.mAcacheAudioDownloadArgs)
                readApp.mAcacheAudioDownloadArgs = CacheManager.getInstance(this);
            downloadingList = (List) readApp.mAcacheAudioDownloadArgs.getAsObject("downloadingListCacheKey");
            ReaderApplication.getInstace().mAcacheAudioDownloadArgs.put("downloadingListCacheKey", newData);//集合在添加的时候,new ArrayList就可以

        } else {
            downloadingList = AudioPlayerManager.getInstance().getPlaylist();
        }

        // Every element is cast to ListBean, so the source list must hold only that type.
        totalCount = downloadingList.size();
        for (int i = 0; i < downloadingList.size(); i++) {
            AudioColumnsBean.ColumnBean.ListBean downloadBean = (AudioColumnsBean.ColumnBean.ListBean) downloadingList.get(i);
            MyDownloadBean bean = new MyDownloadBean();
            bean.id = downloadBean.getFileID() + "";
            String audioSize = downloadBean.getAudioSize();
            // The size is parsed only when numeric. For example, "5242880" sets audioSizeLong to
            // 5242880 plus its formatted text, while non-numeric text shows "0MB" and leaves
            // audioSizeLong unset.
            if (StringUtils.isNumeric(audioSize)) {
                bean.audioSize = FileSizeFormatter.format(Long.valueOf(audioSize));
                bean.audioSizeLong = Long.valueOf(audioSize);
            } else
                bean.audioSize = "0MB";
            bean.pic = downloadBean.getPic1();
            bean.columnID = downloadBean.getColumnID();
            bean.url = downloadBean.getAudioUrl();
            bean.title = downloadBean.getTitle();
            String iso = downloadBean.getPublishTime();
            boolean isUnifyTimeForm = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String pattern = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            String timeFormat;
            // A null or empty publish time passes through unchanged. With the unified format on,
            // text containing 'T' and ending in 'Z' goes to formatUtcTime and anything else to
            // formatTime, both with the configured pattern. Otherwise formatPublishTime is used.
            if (iso != null && !iso.equals("")) {
                if (isUnifyTimeForm) {
                    if (iso.contains("T") && iso.endsWith("Z")) {
                        timeFormat = DateUtils.formatUtcTime(iso, pattern);
                    } else {
                        timeFormat = DateUtils.formatTime(iso, pattern);
                    }
                } else {
                    timeFormat = DateUtils.formatPublishTime(iso);
                }
            } else {
                timeFormat = iso;
            }
            bean.publishTime = timeFormat;
            bean.readCount = StringUtils.formatCount(downloadBean.getCountClick());
            String audioTime = downloadBean.getAudioTime();
            // A blank duration becomes "0" before Long.valueOf parses it.
            if (StringUtils.isBlank(audioTime))
                audioTime = "0";
            bean.audioTime = DateUtils.formatDuration(Long.valueOf(audioTime));
            dataList.add(bean);
        }


        // Must run before the adapter is created, because it points adapterData at dataList, and
        // the adapter receives that list object.
        showEpisodeList();

        adapter = new DownloadQueeListAdapter(adapterData, dialogColor, mContext, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The empty-state layout is shown only when no rows were built.
        if (dataList.size() == 0)
            error_layout.setVisibility(View.VISIBLE);
        else
            error_layout.setVisibility(View.GONE);

        total_episodes.setText("共" + dataList.size() + "集");
        select_episodes.setText("共" + dataList.size() + "集");
    }


    @Override
    protected void initView() {
        if (readApp.isDarkMode) {
            ScreenUtils.setStatusBarDark(this);
        } else {
            ScreenUtils.setStatusBarLight(this);
        }
        // Pads the root by the status-bar and navigation-bar heights so the content sits between
        // them.
        parent_layout.setPadding(0, readApp.staBarHeight, 0, ScreenUtils.getNavigationBarHeight(mContext));
        if (readApp.isDarkMode) {
            episodes_layout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        /*获取内置卡当前可用容量*/
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Free bytes are block size times available blocks; for example, 4096 × 1,000,000 gives
        // 4,096,000,000 bytes before formatting.
        long availableSize = blockSize * availableBlocks;
        totalFormatSize = FileSizeFormatter.format(availableSize);

        bottom_download_button.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 50), dialogColor, true, Color.TRANSPARENT));
        // The checked icon is tinted with dialogColor and the normal one grey. The change listener
        // swaps between them, so the look follows every setChecked, including programmatic ones.
        Drawable checkedIcon = mContext.getResources().getDrawable(R.drawable.checkbox_select_icon);
        checkedIcon.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        Drawable normalIcon = mContext.getResources().getDrawable(R.drawable.checkbox_normal_icon);
        normalIcon.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);
        bottom_checkbox.setBackground(normalIcon);
        bottom_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bottom_checkbox.setBackground(b ? checkedIcon : normalIcon);
            }
        });
        // Selection changes hang off the click listener, not the change listener. A programmatic
        // setChecked in setBottomNumberHint or startDownload fires no click, so it never selects
        // or clears rows. Here the state is read after the toggle.
        bottom_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = bottom_checkbox.isChecked();
                if (null != adapter) {
                    if (checked) {
                        adapter.refreshSelection();
                    } else {
                        adapter.resetSelection();
                    }
                }
            }
        });
        bottom_download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network first, then a non-empty selection, then the
                // cellular rule.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (null != adapter && adapter.selectedBeans.size() > 0) {
                    //判断是否是wifi环境
                    boolean isWifi = NetworkUtils.isWifi(mContext);//wifi环境时
                    // Boolean.valueOf gives true only for "true" in any case; null or any other
                    // text counts as not allowed.
                    boolean allowMobileDownload = Boolean.valueOf(PreferenceHelper.getValue(mContext, "not_wifi_status_download_cache_"));//非wifi环境下是否允许下载
                    if (!(isWifi || allowMobileDownload)) {
                        // On cellular without permission, the user is asked, and startDownload
                        // runs only when the callback result is true.
                        readApp.downloadManager.confirmCellularDownload(mContext, "2", result -> {
                            if (result)
                                startDownload();
                        });
                    } else {
                        startDownload();
                    }
                } else {
                    ToastUtils.show("请勾选音频");
                }
            }
        });
    }

    /**
     * Each selected bean is matched by id against dataList. Each match becomes one task whose id
     * is the numeric bean id, or the row index when the id is not numeric: "123" gives 123, while
     * "abc" at row 4 gives 4. Tasks are then started, and finally select-all is unchecked. That
     * setChecked fires no click, so the adapter's selection is not cleared here.
     */
    private void startDownload() {
        if (null != adapter) {
            ArrayList selectedBeans = adapter.selectedBeans;
            downloadTasks.clear();
            for (int i = 0; i < selectedBeans.size(); i++) {
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).id.equals(((MyDownloadBean) selectedBeans.get(i)).id)) {
                        MyDownloadBean myDownloadBean = dataList.get(j);
                        int id;
                        if (StringUtils.isNumeric(myDownloadBean.id))
                            id = Integer.valueOf(myDownloadBean.id);
                        else
                            id = j;
                        downloadTasks.add(readApp.downloadManager.createTask(id, myDownloadBean.url, myDownloadBean.title, myDownloadBean.audioTime, myDownloadBean.columnID, myDownloadBean.audioSize).setCoverUrl(myDownloadBean.pic).build());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            //如果是手动暂停的数据，不执行下载操作
            for (Object o : downloadTasks) {
                DownloadItem downloadItem = (DownloadItem) o;
                long status = downloadItem.getStatus(downloadItem.taskId + "");
                if (status == 4L) {
                    Logger.info(BaseAppCompatActivity.TAG_LOG, "手动暂停的数据，先不下载");
                    continue;
                }
                downloadItem.start();
            }
            // Runs after the per-task loop even when every task was skipped.
            readApp.downloadManager.resumeAll(true);
        }
        bottom_checkbox.setChecked(false);
    }

    private void showEpisodeList() {
        select_episodes.setVisibility(View.VISIBLE);

        // Aliases dataList instead of copying it, so changes through either name are seen by both.
        adapterData = dataList;
    }


    /**
     * Bounds must be set to the minimum size, because setCompoundDrawables draws using the
     * drawable's own bounds. The passed drawable is tinted grey in place and placed at the text's
     * right.
     */
    public void setCompoundDrawables(TextView textView, Drawable drawable) {
        drawable.setColorFilter(Color.parseColor("#7E7E7E"), PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used when opening DownloadActivity; on return the list is
        // redrawn whatever resultCode is.
        if (requestCode == 10086) {
            if (null != adapter)
                adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.left_back, R.id.right_manager, R.id.select_episodes, R.id.bg_shadow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_manager:
                // Clears the selection before leaving for DownloadActivity.
                if (null != adapter)
                    adapter.resetSelection();
                Intent intent = new Intent(this, DownloadActivity.class);
                startActivityForResult(intent, 10086);
                break;
        }
    }

    /**
     * Sums audioSizeLong over the selection; for example, rows of 3,000,000 and 2,000,000 bytes
     * give 5,000,000 before formatting. It then rewrites the hint text and syncs the select-all
     * checkbox. hintSelect forces the checkbox on for any non-empty selection.
     */
    public void setBottomNumberHint(boolean hintSelect) {
        totalSelectSize = 0f;
        if (null != adapter) {
            ArrayList selectedBeans = adapter.selectedBeans;
            if (null != selectedBeans) {
                for (int i = 0; i < selectedBeans.size(); i++) {
                    long audioSize = ((MyDownloadBean) selectedBeans.get(i)).audioSizeLong;
                    totalSelectSize += audioSize;
                }
                String hintSize = FileSizeFormatter.format((long) totalSelectSize);
                select_hint.setText("已选择" + adapter.selectedBeans.size() + "条 共" + hintSize + " 可用空间" + totalFormatSize);
                // With 10 rows, selecting all 10 checks the box. With 3 selected, hintSelect false
                // and the box checked, the next branch unchecks it.
                if (adapter.selectedBeans.size() > 0 && (adapter.selectedBeans.size() == dataList.size() || hintSelect))
                    bottom_checkbox.setChecked(true);
                else if (bottom_checkbox.isChecked() && adapter.selectedBeans.size() < dataList.size()) {
                    bottom_checkbox.setChecked(false);
                }
                // An empty selection hides the hint as INVISIBLE, so it keeps its space;
                // visibility is only changed when it differs.
                if (adapter.selectedBeans.size() == 0) {
                    if (select_hint.getVisibility() != View.INVISIBLE)
                        select_hint.setVisibility(View.INVISIBLE);
                } else {
                    if (select_hint.getVisibility() != View.VISIBLE)
                        select_hint.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
