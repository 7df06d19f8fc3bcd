package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import ads.AdDialog;
import ads.AdvManager;
import audio.AudioListener;
import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;
import app.adapter.ChannelGridAdapter;
import app.column.adv.ColumnAdvLoader;
import app.columntag.ColumnTagManager;
import app.audio.AudioNotificationManager;
import app.torvilix.TorviLixVideoHelper;
import logging.GrayscaleUtils;
import logging.Logger;
import toast.ToastUtils;
import app.bean.NewsItem;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.ai.AiFragment;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView,
        AudioListener {

    public boolean atHomeLocation;
    public int attId = 0;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    public ArrayList columnList = new ArrayList();
    public boolean columnChanged = false;
    public boolean topSwitchEnabled = true;
    public ArrayList audioItems = new ArrayList();
    public int selectedPosition;
    public int previousPosition;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    AnimationDrawable voiceAnimation;
    ClientInfoUploader maidianPresenter;

    int columnPosition;
    ColumenAdvBean.ListBean advBean;
    MessageHandler refreshHandler;
    private ServiceConnection audioConnection;
    private Intent audioServiceIntent;
    private AudioService.LocalBinder audioBinder;
    private String parentColumnName = "";
    private NewColumn column;
    private int currentPosition = 0;
    NewColumn lastColumn = null;
    private ArrayList tabList = new ArrayList<>();
    boolean dataLoaded = false;
    private boolean isPlaying = true;
    private ThemeData theme2 = (ThemeData) ReaderApplication.applicationContext;
    public NewColumn currentColumn;
    private boolean hasHeaderFragment = false;
    private boolean bannerFollowed = false;
    private boolean isPageScrolling = false;

    /**
     * Replaces the first "关注" column that has tags and uses the unfold style with one column per
     * followed tag, at the same index. Each tag is inserted at that index, so they end up in
     * reverse order of getFollowTags(): tags A, B, C at index 2 become C, B, A at indexes 2 to 4.
     * Any exception is printed and columnList keeps its previous value.
     */
    public void refreshColumnList(ArrayList categories) {
        try {
            if (((HomeActivityNew) activity).aboveAdapter.columnData != null) {
                //将展开样式的关注栏目替换为它的标签栏目
                ArrayList<NewColumn> newArray = (ArrayList<NewColumn>) ColumnTagManager.copyColumns(categories);
                int position = -1;
                for (int i = 0; i < newArray.size(); i++) {
                    if ("关注".equals(newArray.get(i).columnStyle) && newArray.get(i).getMyTags().size() > 0 && newArray.get(i).isColumnUnfoldStyle()) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    newArray.remove(position);
                    ArrayList<NewColumn.myTagsBean> followArray = ColumnTagManager.getInstance().getFollowTags();
                    for (int i = 0; i < followArray.size(); i++) {
                        // Every insert goes at position and pushes the tags added earlier to the
                        // right.
                        newArray.add(position, ColumnTagManager.tagToColumn(followArray.get(i), ColumnTagManager.getInstance().currentColumn.defaultShow));
                    }
                }

                if (!"新闻icon".equals(column.columnStyle)) {
                    columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(newArray);
                }
                // The cache is written whatever the column style, so it always holds the current
                // columnList.
                cacheManager.put(getMyColumnsCacheKey(), columnList);
            } else {
                columnList = categories;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onColumnsChanged(boolean columnChanged) {
        this.columnChanged = columnChanged;
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.refreshColumns();
        }
    }

    @OnClick({R.id.voice_layout_controller_play_pause, R.id.voice_layout_controller, R.id.voice_tv_acticletitle, R.id.icon_iv_voice, R.id.btn_check_home_location})
    public void onClick(View v) {
        // Each action is ignored until the audio service is bound.
        switch (v.getId()) {
            // Closing the bar stops playback in the service, not only in this view.
            case R.id.voice_layout_controller:// 关闭播放
                if (audioBinder != null)
                    audioBinder.getService().killAudio(true);
                break;
            case R.id.btn_check_home_location:
                showHomeLocationDialog();
                break;
            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null)
                    audioBinder.getService().togglePlayPause();
                break;
            case R.id.icon_iv_voice:
                if (audioBinder != null)
                    audioBinder.getService().togglePlayPause();
                break;
            case R.id.voice_tv_acticletitle:// 打开当前播放音频文章
                if (audioBinder != null)
                    openArticle(audioBinder.getService().getAudioMapData());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动音频播放服务。
        audioServiceIntent = new Intent(context, AudioService.class);
        activity.startService(audioServiceIntent);
        audioConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.LocalBinder) service;

                // The listener is attached on a new thread, not on the main thread.
                new Thread(() -> attachListener()).start();
            }

            // While this fragment is listening, the player is shown in the fragment's own bar, so
            // the service's foreground notification is removed.
            private void attachListener() {
                audioBinder.getService().addListener(NewsViewPagerFragment.this);
                //在此关闭通知栏显示。
                audioBinder.getService().stopForeground(true);
            }

            // Nothing is done on disconnect. audioBinder keeps the old reference until onDestroy.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        activity.bindService(audioServiceIntent, audioConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            detachChildFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pending messages are dropped so that no delayed message runs after the fragment is
        // destroyed.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        // The listener is removed before unbinding. Unbinding happens only if the connection was
        // established.
        if (audioConnection != null && audioBinder != null) {
            audioBinder.getService().removeListener(this);
            audioBinder = null;
            activity.unbindService(audioConnection);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (column != null) {
            int columnAccess = column.accessType;
            String accessuserGroupID = column.allowUserGroupID;

            // At the home-location tab, the access rules of ReaderApplication.homeLocationColumn
            // replace those of this column.
            if (atHomeLocation && ReaderApplication.homeLocationColumn != null) {
                columnAccess = ReaderApplication.homeLocationColumn.accessType;
                accessuserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            //如果栏目配置了权限
            if (columnAccess != 0) {
                checkColumnAccess();
            }
        }
        // These locals shadow the fields of the same name.
        int selectedPosition = -1;//选中的
        int tabColumnPosition = -1;//当前页面的
        if (!hidden) {
            if (activity instanceof HomeActivityNew) {
                if (activity != null && activity instanceof  HomeActivityNew){
                    selectedPosition = ((HomeActivityNew) activity).LocationColumnPos;
                    tabColumnPosition = ((HomeActivityNew) activity).currentIndex;
                }
                // atHomeLocation is only ever set to true here, never back to false.
                if (tabColumnPosition == selectedPosition){
                    atHomeLocation = true;
                }
            }
        } else {

            Fragment fgObj = getCurrentFragment();
            // When this fragment is hidden, the AI page inside it is told as well, since it gets
            // no visibility change of its own.
            if (fgObj != null && fgObj instanceof AiFragment) {
                ((AiFragment) fgObj).onHideByParent();
            }
        }

        // Only when a header is present and a TV page is current does the hidden state, tab index
        // and page go out over EventBus.
        if (hasHeaderFragment && (getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int position = -1;
            if (getActivity() instanceof HomeActivityNew) {
                position = ((HomeActivityNew) getActivity()).currentIndex;
            }
            EventBus.getDefault().post(new CommonHolder.ToggleTextHolder("广播电视", hidden, position, getCurrentPosition()));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(TAG, TAG + "-onPageScrollStateChanged-");
        // Once the pager settles, message 1 is sent after 200 ms.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            isPageScrolling = false;
            if (refreshHandler != null) {

                Message msg = new Message();
                msg.what = 1;
                refreshHandler.sendMessageDelayed(msg, 200);
            }


        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(TAG, TAG + "-onPageScrolled-");
        // This is set on every scroll callback and cleared only when the pager reaches the idle
        // state.
        isPageScrolling = true;
    }

    @Override
    public void onPageSelected(int position) {
        View lastFloatingBar = null;
        if(activity instanceof  HomeActivityNew){
            lastFloatingBar = ((HomeActivityNew)activity).getTabSlideLayout("" + attId, columnPosition,tabList != null ? tabList.size() : -1);
        }
        // Fly-card pages are never kept as the current page. Selecting one opens the fly-card
        // home, moves the tab bar back to the last real selection, and returns before
        // selectedPosition changes.
        boolean isTorviLix = TorviLixVideoHelper.isTorviLixType(((NewColumn) columnList.get(position)).columnStyle);
        if (isTorviLix) {
            if (isTorviLix) {
                TorviLixVideoHelper.openTorviLixHome(context, "" + ((NewColumn) columnList.get(position)).columnID);
            }
            // selectedPosition still holds the page that was shown before the fly-card page.
            currentPosition = selectedPosition;
            previousPosition = selectedPosition;
            if (lastFloatingBar != null) {
                if (lastFloatingBar instanceof TabSlideLayout || lastFloatingBar instanceof RelativeLayout) {
                    ((TabSlideLayout) lastFloatingBar.findViewById(R.id.main_tab_layout)).updateTabSelection(currentPosition, false);
                } else if (lastFloatingBar instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) lastFloatingBar).scrollToColumn(null, position, currentColumn);
                }
            }
            if (refreshHandler != null) {
                Message msg = new Message();
                msg.what = 3;
                // Message 3 is sent after 1000 ms, which gives the fly-card screen time to open
                // first.
                refreshHandler.sendMessageDelayed(msg, 1000);
            }
            return;
        }
        selectedPosition = position;
        Logger.d(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        //用于头条的复杂滚动效果
        if (topSwitchEnabled && activity instanceof HomeActivityNew && ((HomeActivityNew) activity).currentIndex == 0 && app.configBean.TopNewSetting.top_style_type != 3) {
            //判断当前滚到了第几页

            ((HomeActivityNew) activity).inIndex0Page = (position == app.followBannerScrollIndex);

            //如果滚动到跟随banner的栏目页，头条恢复
            if (position == app.followBannerScrollIndex) {
                bannerFollowed = false;
                if (ReaderApplication.getInstace().bannerInWindowsVisiable) {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(((HomeActivityNew) activity).lastRedImgAlpha != -1 ? ((HomeActivityNew) activity).lastRedImgAlpha + 0.01f : 0, true);
                } else {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(1, true);
                }
                float alpha = ((HomeActivityNew) activity).lastColumnsBgAlpha;
                ((HomeActivityNew) activity).setTopColumnsBgAlpha(1f, true);
                if (app.configBean.TopNewSetting.follow_banner_change) {
                    ((HomeActivityNew) activity).setTopBigBgImg(((HomeActivityNew) activity).topBigImgUrl, 0);
                }

            } else {
                // bannerFollowed makes the background reset run once each time the user leaves the
                // banner page, not on every later swipe.
                if (!bannerFollowed && app.configBean.TopNewSetting.follow_banner_change) {
                    bannerFollowed = true;
                    ((HomeActivityNew) activity).setTopBigBgImg("", position);
                }
                if (((HomeActivityNew) activity).TopBgisLoadSuccess) {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(1, false);
                }
            }
        }

        // The check is made with currentPosition, the page shown before this selection. Only
        // previousPosition is updated before returning.
        if (columnList == null || columnList.size() <= currentPosition || columnList.get(currentPosition) == null) {
            previousPosition = selectedPosition;
            return;
        }
        NewColumn newColumn = (NewColumn) columnList.get(position);
        currentColumn = newColumn;
        if (currentColumn != null) {
            NewsItem newsItem = new NewsItem();
            // In the tracking calls, setPinned(false) marks the column being entered and
            // setPinned(true) marks the column being left, here and in onPause/onResume.
            newsItem.setParentColumn(currentColumn);
            newsItem.setPublishTime(parentColumnName);
            newsItem.setPinned(false);
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.trackColumn(newsItem);
            // previousPosition is the page before this selection, so the switch event pairs the
            // new column with the old one.
            if (position != previousPosition) {
                NewColumn currentColumn = (NewColumn) columnList.get(previousPosition);
                NewsItem newsItem1 = new NewsItem();
                newsItem1.setParentColumn((NewColumn) columnList.get(position));
                newsItem1.setColumn(currentColumn);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.trackColumnSwitch(newsItem1);
            }
            // lastColumn is null only on the first selection. In the else branch both columns are
            // non-null.
            if (lastColumn == null && currentColumn != null) {
                NewsItem newsItem1 = new NewsItem();
                newsItem1.setParentColumn(currentColumn);
                newsItem1.setPublishTime(parentColumnName);
                newsItem1.setPinned(false);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.trackColumn(newsItem1);
            } else if (!lastColumn.columnName.equals(currentColumn.columnName)) {
                NewsItem newsItemNew = new NewsItem();
                newsItemNew.setParentColumn(currentColumn);
                newsItemNew.setPublishTime(parentColumnName);
                newsItemNew.setPinned(false);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.trackColumn(newsItemNew);
                NewsItem newsItemLast = new NewsItem();
                newsItemLast.setParentColumn(lastColumn);
                newsItemLast.setPublishTime(parentColumnName);
                newsItemLast.setPinned(true);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.trackColumn(newsItemLast);
            }
            // lastColumn is set only when the selection gets this far. Fly-card selections and
            // early returns leave it unchanged.
            lastColumn = newColumn;
        }
        if (newColumn != null) {
            AdDialog advManager = AdvManager.getAdDialog(context, activity);
            // Nothing is requested while an ad dialog is already showing.
            if (!advManager.isShowing()) {
                // A null entry means no ad has been shown for this column during this run.
                Boolean haveAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
                //在类型白名单中 且 此次启动尚未展示广告
                if (ColumnAdvLoader.isKnownColumn(newColumn.columnStyle) && haveAdv == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, column)) {
                    advManager.requestAd(String.valueOf(newColumn.getColumnID()));
                }
            }
            //头部Toolbar选中转换
            if (lastFloatingBar != null && lastFloatingBar instanceof TwoLineColumnRecyclerView) {
                ((TwoLineColumnRecyclerView) lastFloatingBar).scrollToColumn(null, position, currentColumn);
            }
        }


        if (newColumn != null && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            // 强制埋点
            if (maidianPresenter == null) {
                maidianPresenter = new ClientInfoUploader();
            }
            maidianPresenter.uploadIfAgreed("click_event",
                    "{\"top_tab_name\":\"" + newColumn.getColumnName() + "\",}");
        }

        // The floating message icon is shown only for these styles and only when advBean is set.
        // Other styles always hide it.
        if (newColumn.columnStyle.equals("新闻") || newColumn.columnStyle.equals("新闻icon") || newColumn.columnStyle.equals("直播") || newColumn.columnStyle.equals("地方") || newColumn.columnStyle.equals("视频") || newColumn.columnStyle.equals("活动")) {
            if (advBean != null) {
                imgFloatingHomeMsg.setVisibility(View.VISIBLE);
            }
        } else {
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }
        if ("问政".equalsIgnoreCase(newColumn.columnStyle) || "活动".equalsIgnoreCase(newColumn.columnStyle)) {
            animateToolbarIn();
        }
        if ("政情".equalsIgnoreCase(newColumn.columnStyle)) {
            animateToolbarIn();
        }

        // Message 2 is sent after 500 ms, and only when the page really changed.
        if (currentPosition != position) {
            currentPosition = position;
            if (refreshHandler != null) {
                Message msg = new Message();
                msg.what = 2;
                refreshHandler.sendMessageDelayed(msg, 500);
            }
        }
        // This is updated last, so the next selection compares against this one.
        previousPosition = selectedPosition;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the fragment whose parent column matches app.theParentColumnName records the leave
        // event, and fast repeat calls are skipped.
        if (parentColumnName.equals(app.theParentColumnName) && !isFastClick() && currentColumn != null) {
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            newsItem.setPublishTime(parentColumnName);
            newsItem.setPinned(true);
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.trackColumn(newsItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        onVisible();
        // This is the counterpart of onPause: the same check, but it records an enter event.
        if (parentColumnName.equals(app.theParentColumnName) && !isFastClick() && currentColumn != null) {
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            newsItem.setPublishTime(parentColumnName);
            newsItem.setPinned(false);
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.trackColumn(newsItem);
        }
    }

    /**
     * Returning true consumes every touch on this layout, so touches never reach the views
     * underneath.
     */
    @OnTouch(R.id.home_frame_relative_layout)
    public boolean onTouchEvent(View view) {
        //拦截事件
        return true;
    }


    /**
     * The event is sticky, so one posted before registration is still delivered. An extra of "0"
     * means unsubscribed, and any other value means subscribed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(CommonHolder.FlagTextHolder event) {
        if (event != null) {
            if (event.flag) {
                if (audioItems != null) {
                    for (int i = 0; i < audioItems.size(); i++) {
                        // Only audio items that carry both keys are processed. recSubs is parsed
                        // from its string form, updated, and written back as JSON.
                        if (((HashMap) audioItems.get(i)).containsKey("recID") && ((HashMap) audioItems.get(i)).containsKey("recSubs")) {
                            List<AudioArticleBean> li = AudioArticleBean.arrayRecSubsBeanFromData(((HashMap) audioItems.get(i)).get("recSubs").toString());
                            for (int j = 0; j < li.size(); j++) {
                                if (event.text != null && event.text.equals(li.get(j).getColumnID() + "")) {
                                    li.get(j).setIsSubscribed(!event.extra.equals("0"));
                                }
                            }
                            ((HashMap) audioItems.get(i)).put("recSubs", new Gson().toJson(li));
                        }
                    }
                }
                // When newsAdapter is set, subAdapter is not refreshed.
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                } else if (subAdapter != null) {
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(CommonHolder.FiveStringHolder event) {
        // Only events tagged "top_tab" rename a local column.
        if (event != null && event.author.equals("top_tab")) {
            updateLocalColumn(event.title, event.subtitle, event.link);
        }
    }

    @Override
    public void setPlayerPause(boolean isPlay) {
        AudioNotificationManager.getInstance().updateFloatingView(isPlay);
        if (isPlay) {
            // The voice icon's drawable must be an AnimationDrawable, or this cast fails.
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();
            this.isPlaying = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();
            this.isPlaying = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void showAudio(String title, String file) {
        tvTitle.setText(title);
        // The gray images are applied only when themeGray is 1. Nothing here switches them back.
        if (voiceImage != null && audioProgressBar != null && theme2.themeGray == 1) {
            GrayscaleUtils.setGray(voiceImage);
            audioProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        AudioNotificationManager.getInstance().refreshPlayState();
    }


    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopandKillAudio() {
        AudioNotificationManager.getInstance().dismiss();
        this.layoutVoice.setVisibility(View.GONE);
    }

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        audioProgressBar.setMax(max);
    }
}
