/*
 * Shows one audio column's episodes in a list, with a header holding a play button, an
 * episode-count label that doubles as a sort toggle, and an empty-state layout. readArguments
 * supplies the column settings, and initViews picks a theme color, registers for playback events,
 * builds the adapter and the AudioListPresenter, and starts the first load. The presenter answers
 * through getColumnsDetailsData, getNewData and getNextData. dataList is the shared state: it is
 * shown by the adapter and handed to AudioPlayerManager as the playlist, and the player's static
 * fields (isReverseOrder, playIndex, playingFileId, playState) drive both the header and the list.
 * Most playback callbacks only redraw the rows.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.audio.player.PlaybackEventDispatcher;
import app.audio.player.PlaybackListener;
import app.floating.FloatingWindowManager;

import audio.adapter.AudioListAdapter;
import audio.presenter.AudioArticlePresenter;
import audio.presenter.AudioListPresenter;
import audio.view.AudioListView;

import java.util.ArrayList;
import java.util.Collections;

public class AudioDetailsListFragment extends AppBaseFragment implements AudioListView, PlaybackListener {

    /**
     * This one list object goes to the adapter's constructor and to setPlaylist. It is only ever
     * cleared, appended to or reversed in place, and never reassigned.
     */
    public ArrayList dataList = new ArrayList();

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.play_btn)
    TextView play_btn;
    @BindView(R.id.sum_count)
    TextView sum_count;
    @BindView(R.id.top_header_play_layout)
    RelativeLayout top_header_play_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;

    /**
     * Sent to the presenter on every refresh and load-more. After initViews or a sort click it is
     * 1 exactly when AudioPlayerManager.isReverseOrder is false, and otherwise it stays 0.
     */
    private int sortOrder;
    /**
     * Defaults to "0" from the arguments and is replaced by the server's total once column details
     * arrive.
     */
    private String total;
    private String columnId;
    private boolean isReverse = false;
    private AudioListAdapter adapter;
    private AudioListPresenter dataLoader;
    /**
     * A value of 0 for showColRead or showColPubTime means the arguments did not set it, and
     * getColumnsDetailsData then fills it from the server.
     */
    private int themeColor, ratio, showColRead, showColPubTime;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private AudioArticlePresenter readTracker;
    private FooterView footerView;
    /**
     * Set when a sort click hides the list. The next non-empty getNewData clears it and shows the
     * list again.
     */
    private boolean pendingReset =false;

    @Override
    protected void readArguments(Bundle args) {
        // With null arguments every field keeps its default, so columnId stays null.
        if (args != null) {
            columnId = args.getString("columnID");
            total = args.getString("total", "0");
            ratio = args.getInt("ratio");
            showColRead = args.getInt("ShowColRead");
            showColPubTime = args.getInt("ShowColPubTime");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_details_list_fragment_layout;
    }

    @Override
    protected void initViews() {

        // When themeGray is 1 the theme uses the grey resource, when it is 0 it uses
        // themeData.themeColor, and any other value falls back to the configured theme_color.
        // Color.parseColor throws IllegalArgumentException on an unparsable string.
        if (themeData.themeGray == 1) {
            themeColor = this.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        loadingView.setIndicatorColor(themeColor);

        footerView = new FooterView(context);
        footerView.setTheme(themeColor, app.isDarkMode);
        recyclerview.setFootView(footerView);

        loadingView.setVisibility(View.VISIBLE);

        // This is paired with removeListener in onDestroyView, so each view lifetime registers
        // exactly once.
        PlaybackEventDispatcher.getInstance().addListener(this);

        // When the order is not reversed, sortOrder becomes 1 and the up icon is set. If dataList
        // is empty, as before the first load, updateSortIcon changes only the icon.
        if (!AudioPlayerManager.isReverseOrder) {
            sortOrder = 1;
            updateSortIcon(AudioPlayerManager.isReverseOrder);
        }

        readTracker = new AudioArticlePresenter(context);

        // The adapter must exist before the loader starts, because getColumnsDetailsData calls
        // adapter setters without a null check.
        initAdapter();

        initDataLoader();

        initRecyclerListeners();
    }

    /*** 初始化文章列表适配器 */
    private void initAdapter() {
        // The adapter is built once per fragment instance. Every call still gives the RecyclerView
        // a fresh LinearLayoutManager and reattaches the adapter.
        if (adapter == null) {
            adapter = new AudioListAdapter(dataList, getContext(), isReverse, themeColor, ratio, this, showColPubTime, showColRead);

            adapter.setOnItemClickListener(new AudioListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int position, AudioColumnsBean.ColumnBean.ListBean item) {
                    if (readTracker != null) {
                        // Each tap resets the tracker's retry counter before it reports the column
                        // id and the item's file id as a string.
                        readTracker.retryCount = 0;
                        readTracker.startColumnStat(columnId, item.getFileID() + "");
                    }
                }
            });
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    /*** 初始化文章数据加载器 */
    private void initDataLoader() {
        dataLoader = new AudioListPresenter(0, context, this, sortOrder, columnId, app);
        // The first page is requested right away, and its results arrive through getNewData and
        // getColumnsDetailsData.
        dataLoader.refresh();
    }

    /*** 列表刷新和加载更多监听 */
    private void initRecyclerListeners() {

        // Pull-to-refresh is disabled, so only load-more is driven by scrolling. Both callbacks
        // send the current sortOrder.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                if (dataLoader != null) {
                    dataLoader.refreshColumn(sortOrder);
                }
            }

            @Override
            public void onLoadMore() {
                if (dataLoader != null) {
                    dataLoader.loadMoreColumn(sortOrder);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @OnClick({R.id.play_btn, R.id.sum_count, R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                // The playlist is set before any branch runs, so the player always gets this list
                // when play is tapped.
                AudioPlayerManager.getInstance().setPlaylist(dataList);
                // If nothing is playing yet (playingFileId <= 0), this picks the item at
                // playIndex, with a negative index clamped to 0. For example, playIndex -1 selects
                // item 0.
                if (dataList.size() > 0 && AudioPlayerManager.playingFileId <=0) {
                    AudioPlayerManager.playingFileId = ((AudioColumnsBean.ColumnBean.ListBean) dataList.get(AudioPlayerManager.playIndex <0 ? 0 : AudioPlayerManager.playIndex)).getFileID();
                }
                if (adapter != null ) {
                    if(adapter.isPlayingList){//如果当前正在播放列表中
                        // isSkipOnDelete is true only when the player's defaultIndex equals
                        // columnId parsed as an int, so columnId must be numeric here.
                        if (AudioPlayerManager.defaultIndex == Integer.valueOf(columnId)) {
                            AudioPlayerManager.isSkipOnDelete = true;
                        } else {
                            AudioPlayerManager.isSkipOnDelete = false;
                        }
                        // While the floating window is showing, the tap pauses or resumes through
                        // togglePlay. Otherwise playback restarts through playNextAuto.
                        if (FloatingWindowManager.getInstance().isShowing()) {
                            AudioPlayerManager.getInstance().togglePlay(false);
                        } else {
                            // playIndex is reset before playNextAuto(true): 0 when playOrderMode is 1,
                            // otherwise -1.
                            AudioPlayerManager.playIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                            AudioPlayerManager.getInstance().playNextAuto(true);
                        }
                    }else{ //如果正在播放不在该列表
                        // When the player is on another list, the tap only moves the selection to
                        // index 0 and passes it to the adapter.
                        if (dataList.size() > 0 ) {
                            AudioPlayerManager.isSkipOnDelete = false;
                            AudioPlayerManager.playIndex = 0;
                            adapter.setPlayIndex(AudioPlayerManager.playIndex,false);
                        }
                    }
                    // The header icon is read back from playState after the branch above has run.
                    updatePlayIcon(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing ? true : false);
                }
                break;
            case R.id.sum_count:
                // The play icon is reset while isPlayingList still holds its old value, and then
                // this list is marked as not playing.
                updatePlayIcon(false);
                if(adapter!=null)adapter.isPlayingList =false;
                // sortOrder is taken from the flag before it flips. For example, false gives
                // sortOrder 0, the flag becomes true and the down icon shows. True gives sortOrder
                // 1, the flag becomes false and the up icon shows.
                sortOrder = AudioPlayerManager.isReverseOrder ? 1 : 0;
                AudioPlayerManager.isReverseOrder = !AudioPlayerManager.isReverseOrder;
                updateSortIcon(AudioPlayerManager.isReverseOrder);
                if (recyclerview != null) {
                    recyclerview.smoothScrollToPosition(0);
                    // The list is hidden and its no-more state cleared until the re-sorted first
                    // page arrives. pendingReset records that it was hidden here.
                    recyclerview.setVisibility(View.GONE);
                    recyclerview.setIsNoMore(false);
                    pendingReset = true;
                }
                if (dataLoader != null) {
                    dataLoader.refreshColumn(sortOrder);
                }
                break;
            case R.id.layout_error:
                // Tapping the empty-state layout retries the first page with the current
                // sortOrder.
                if (dataLoader != null) {
                    dataLoader.refreshColumn(sortOrder);
                }
                break;
        }

    }

    @Override
    public void getColumnsDetailsData(AudioColumnsBean.ColumnBean columnsBean) {

        // A null column leaves the header and adapter untouched.
        if (columnsBean == null) {
            return;
        }
        total = columnsBean.getTotal();
        sum_count.setText("共" + total + "集");
        int isNeedInvalidate = 0;
        // A non-zero value from the arguments takes precedence. The counter ensures at most one
        // redraw: for example, read=2 and pubTime=0 replaces only pubTime, the counter ends at 1,
        // and the adapter is notified once.
        if (showColPubTime == 0) {
            showColPubTime = columnsBean.getShowColPubTime();
            isNeedInvalidate += 1;
            adapter.setShowColPubTime(showColPubTime);
        }
        if (showColRead == 0) {
            showColRead = columnsBean.getShowColRead();
            adapter.setShowColRead(showColRead);
            isNeedInvalidate += 1;
        }
        if (isNeedInvalidate > 0 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNewData(ArrayList list) {
        // The loading indicator is hidden on every response, including an empty one.
        loadingView.setVisibility(View.GONE);

        if (list.size() > 0 && adapter!=null) {
            if(pendingReset){
                recyclerview.setVisibility(View.VISIBLE);
                pendingReset =false;
            }
            top_header_play_layout.setVisibility(View.VISIBLE);
            splite_line.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            // The list is cleared and refilled in place so the same list stays with the adapter
            // and the player. Afterwards the player is asked to re-check whether next and previous
            // are available.
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            AudioPlayerManager.getInstance().checkNextEnabled();
            AudioPlayerManager.getInstance().checkPreviousEnabled();

        } else {
            // An empty page, or a missing adapter, swaps the list for the no-data view. This uses
            // a 110dp centered image with a 60dp top margin and a 14sp hint 10dp below it.
            top_header_play_layout.setVisibility(View.GONE);
            splite_line.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);

            layout_error.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params_iv = (LinearLayout.LayoutParams) view_error_iv.getLayoutParams();
            params_iv.height = DensityUtils.dp2px(context, 110);
            params_iv.width = DensityUtils.dp2px(context, 110);
            params_iv.topMargin = DensityUtils.dp2px(context, 60);
            view_error_iv.setLayoutParams(params_iv);
            view_error_iv.setImageDrawable(getResources().getDrawable(R.drawable.audio_list_nodata_icon));
            layout_error.setGravity(Gravity.CENTER_HORIZONTAL);
            view_error_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_error_tv.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(context, 10);
            view_error_tv.setLayoutParams(params);
            view_error_tv.setTextSize(14);
            view_error_tv.setText(getResources().getString(R.string.audio_nodata_hint));
        }
    }


    /**
     * This returns true once the fragment is not added, is detached, or is being removed. The
     * view-touching methods use it to skip work at those times.
     */
    public boolean isViewGone() {
        return (!isAdded() || isDetached() || isRemoving());
    }

    @Override
    public void getNextData(ArrayList list) {
        // A page is appended only while the fragment and list are still live. If this list is
        // playing, the grown list is passed to the player again so it can reach the new items.
        if (adapter != null && list.size() > 0 && recyclerview != null && !isViewGone()) {
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            if (adapter.isPlayingList) {
                AudioPlayerManager.getInstance().setPlaylist(dataList);
            }
        }
        // The load-more spinner is always stopped. An empty page sets no-more, which ends further
        // load-more requests.
        if (recyclerview != null) {
            recyclerview.loadMoreComplete();
            recyclerview.setNoMore(list.size() > 0 ? false : true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlaybackEventDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void start() {
        // start, pause, stop, destory, playNext, playLast and firstFrameStart only redraw the
        // rows, so per-row play state follows the player.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void pause() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void stop() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void destory() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void playNext() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void playLast() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void CanPlayLast(boolean canPlay) {
    }

    @Override
    public void CanPlayNext(boolean canPlay) {
    }

    @Override
    public void firstFrameStart(int playerType) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion() {
        // On completion the header goes back to the play icon before the rows redraw.
        updatePlayIcon(false);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void noMediaSource() {

    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void bufferListener(long curTime) {

    }

    @Override
    public void playInfoListener(long curPosition) {

    }

    @Override
    public void playingArticleData(AudioArticleBean bean) {

    }

    @Override
    public void articleRecall(int code, String id) {
        if (adapter != null) {
            // The id is compared case-insensitively with each item's file id as a string, and the
            // loop stops at the first match. For example, "105" marks the item with fileID 105.
            // Both adapters redraw even when nothing matched.
            for (int i = 0; i < dataList.size(); i++) {
                if (id.equalsIgnoreCase(((AudioColumnsBean.ColumnBean.ListBean) dataList.get(i)).getFileID() + "")) {
                    ((AudioColumnsBean.ColumnBean.ListBean) dataList.get(i)).setRecall(true);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (AudioPlayerManager.getInstance().listAdapter != null) {
            AudioPlayerManager.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            // Only the presenter's request is cancelled here, because listener removal has already
            // happened in onDestroyView.
            dataLoader.cancelRequest();
        }
    }

    public void updateSortIcon(boolean isReverse) {
        // If the view is unbound or gone, both the icon change and the reversal are skipped. The
        // parameter shadows the isReverse field.
        if (sum_count == null||isViewGone()) return;
        Drawable drawable = isReverse ? getResources().getDrawable(R.drawable.audio_list_order_icon_down) : getResources().getDrawable(R.drawable.audio_list_order_icon_up);
        if (dataList != null && dataList.size() > 0 && adapter != null) {
            // The rows already shown are reversed in place, so the order flips before the
            // re-sorted page arrives.
            Collections.reverse(dataList);
            adapter.notifyDataSetChanged();
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds must be
        // set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sum_count.setCompoundDrawables(drawable, null, null, null);
    }

    public void updatePlayIcon(boolean isPlaying) {
        // This uses the same guard as updateSortIcon, showing the pause icon while playing and the
        // start icon otherwise.
        if (play_btn == null||isViewGone()) return;
        Drawable drawable = isPlaying ? getResources().getDrawable(R.drawable.floating_pause_icon2) : getResources().getDrawable(R.drawable.floating_start_icon2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        play_btn.setCompoundDrawables(drawable, null, null, null);
        // While this list is the one playing, each icon update also hands dataList to the player as its playlist.
        if (adapter != null && adapter.isPlayingList) {
            AudioPlayerManager.getInstance().setPlaylist(dataList);
        }
    }
}
