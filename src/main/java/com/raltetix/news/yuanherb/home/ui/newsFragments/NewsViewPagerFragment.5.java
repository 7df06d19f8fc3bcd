package com.raltetix.news.yuanherb.home.ui.newsFragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ChannelGridAdapter;
import app.adapter.FragmentTabPagerAdapter;
import audio.AudioListener;
import app.audio.AudioNotificationManager;
import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;
import app.columntag.ColumnTagManager;
import app.floating.FloatingWindowManager;
import app.crypto.ColumnPresenter2;
import app.api.ColumnRepository;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯 子Fragment集合对应的容器Fragment, 适配器为FragmentTabPagerAdapter
 */

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {
    ClientInfoUploader maidianPresenter;
    private FragmentTabPagerAdapter pagerAdapter;
    private NewColumn column;
    private String parentColumnName = "";
    private int currentPosition = 0;

    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    public ArrayList columnList = new ArrayList();
    private ArrayList customColumns = new ArrayList<>();
    private boolean fromCache = false;

    private BasePresenter pagePresenter = null;
    boolean subColumnMatched = false;
    boolean dataLoaded = false;
    boolean columnsReady = false;
    private Column childColumn = new Column();
    private static boolean refreshPending = false;
    public boolean atHomeLocation = false;

    @Override
    public void getSunColumnsX(String data) {
        // Bail out when the fragment is detached, not added or has no host activity, since the
        // result arrives asynchronously and the rest of the method touches host state.
        if (isDetached() || !isAdded() || activity == null) return;

        if (data != null && !data.equals("")) {
            ColumnClassifyResponse localBean = ColumnClassifyResponse.objectFromData(data);
            if (localBean != null) {
                String columnName = "";
                String imgUrl = "";

                // Sub-column selection is tried only when the top column says it has sub-columns
                // and the response actually lists groups; otherwise the top column itself is used.
                if (localBean.getColumn() != null && localBean.getColumn().getHasSubColumn() > 0 && localBean.getColumns().size() > 0) {
                    for (int i = 0; i < localBean.getColumns().size(); i++) {
                        if (localBean.getColumns().get(i).getIsHide() == 0 && localBean.getColumns().get(i).getColumns() != null && localBean.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = 0; j < localBean.getColumns().get(i).getColumns().size(); j++) {
                                // A saved tab ID takes priority; only when none is saved does the
                                // city from LocationHelper decide the match.
                                String selectTabID = SpUtils.get("selectTabID");
                                if (selectTabID != null) {
                                    // A child matches only if it is visible, its ID equals the
                                    // saved tab ID, and its style is one of 新闻, 新闻icon or 生活.
                                    if ((localBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0) && (selectTabID.equals(localBean.getColumns().get(i).getColumns().get(j).getColumnID() + "")) && ("新闻".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                        subColumnMatched = true;
                                        dataLoaded = true;
                                        childColumn.setColumnStyle(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(localBean.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = localBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = localBean.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        // This break leaves only the inner loop. The outer loop
                                        // keeps scanning groups, so a match in a later group
                                        // replaces an earlier one.
                                        break;
                                    }
                                } else {
                                    // Matches by substring: the child's name only has to appear
                                    // somewhere inside the located city string.
                                    if ((localBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0) && (LocationHelper.getCity().indexOf(localBean.getColumns().get(i).getColumns().get(j).getColumnName()) != -1) && ("新闻".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                        subColumnMatched = true;
                                        dataLoaded = true;
                                        childColumn.setColumnStyle(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(localBean.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = localBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = localBean.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        break;
                                    }
                                }
                            }
                        } else {
                            // A hidden or empty group falls back to the top column, but only while
                            // no child has matched yet, so it never overwrites a match.
                            if (!subColumnMatched && localBean.getColumn() != null) {
                                childColumn.columnStyle = localBean.getColumn().getColumnStyle();
                                childColumn.columnId = localBean.getColumn().getColumnID();
                                childColumn.columnName = localBean.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(localBean.getColumn().getImgUrl());
                                childColumn.setFullNodeName(localBean.getColumn().getFullColumn());
                                childColumn.hasSubColumn = localBean.getColumn().getHasSubColumn();
                                childColumn.topCount = localBean.getColumn().getTopCount();
                                childColumn.setDescription(localBean.getColumn().getDescription());
                                columnName = localBean.getColumn().getColumnName();
                                imgUrl = localBean.getColumn().getImgUrl();
                            }
                        }
                    }
                    // The fallback runs when nothing matched. subColumnMatched and dataLoaded are
                    // instance fields and are not reset in this method, so a match from an earlier
                    // call also skips this block.
                    if (!subColumnMatched) {
                        // Walks groups and children in reverse with no break, so every candidate
                        // overwrites the one before it. The last write wins, which is the lowest
                        // visible child of group 0 if group 0 qualifies, or else the top column.
                        // Example: with groups [A(a1, a2), B(b1)], b1, then a2, then a1 are
                        // written, and a1 remains.
                        for (int i = localBean.getColumns().size() - 1; i >= 0; i--) {
                            if (localBean.getColumns().get(i).getIsHide() == 0 && localBean.getColumns().get(i).getColumns() != null && localBean.getColumns().get(i).getColumns().size() > 0) {
                                for (int j = localBean.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                    if ((localBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0) && !dataLoaded) {
                                        childColumn.columnStyle = localBean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                        childColumn.columnId = localBean.getColumns().get(i).getColumns().get(j).getColumnID();
                                        childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = localBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = localBean.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    }
                                }
                            } else {
                                // A group without visible children writes the top column here.
                                childColumn.columnStyle = localBean.getColumn().getColumnStyle();
                                childColumn.columnId = localBean.getColumn().getColumnID();
                                childColumn.columnName = localBean.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(localBean.getColumn().getImgUrl());
                                childColumn.setFullNodeName(localBean.getColumn().getFullColumn());
                                childColumn.hasSubColumn = localBean.getColumn().getHasSubColumn();
                                childColumn.topCount = localBean.getColumn().getTopCount();
                                childColumn.setDescription(localBean.getColumn().getDescription());
                                columnName = localBean.getColumn().getColumnName();
                                imgUrl = localBean.getColumn().getImgUrl();
                            }
                        }
                    }
                } else {
                    // Without a top column there is nothing to show. Returning here also leaves
                    // columnsReady unchanged.
                    if (localBean.getColumn() == null) {
                        return;
                    }
                    childColumn.columnStyle = localBean.getColumn().getColumnStyle();
                    childColumn.columnId = localBean.getColumn().getColumnID();
                    childColumn.columnName = localBean.getColumn().getColumnName();
                    childColumn.setColumnImgUrl(localBean.getColumn().getImgUrl());
                    childColumn.setFullNodeName(localBean.getColumn().getFullColumn());
                    childColumn.hasSubColumn = localBean.getColumn().getHasSubColumn();
                    childColumn.topCount = localBean.getColumn().getTopCount();
                    childColumn.setDescription(localBean.getColumn().getDescription());
                    columnName = localBean.getColumn().getColumnName();
                    imgUrl = localBean.getColumn().getImgUrl();
                }

                // refreshPending is static, so clearing it affects every instance of this
                // fragment.
                refreshPending = false;
                updateLocalColumn(columnName, "0", imgUrl);

                // Stores the parsed response so later code can read the chosen columns without
                // parsing again.
                SpUtils.put("localBean", localBean);
            }
            // Set for any non-empty payload, even if parsing returned null.
            columnsReady = true;
        }
    }
    /**
     * Sticky delivery on the main thread, so a profile posted before registration is still
     * received and UI work here is allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder userPoint) {
        if (userPoint != null && column != null) {
            int accessType = column.accessType;
            String allowUserGroupID = column.allowUserGroupID;
            // At the home location, the application's home column access settings take precedence
            // over this fragment's column, when that column exists.
            if (atHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    accessType = ReaderApplication.homeLocationColumn.accessType;
                    allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            // Any non-zero access type counts as restricted.
            if (accessType != 0) {
                handleAccessDenied();
            }
        }
    }

    /**
     * Skips UI work once the fragment is leaving or the activity is finishing or destroyed.
     */
    public void updateCustomColumnIcon() {
        if (isDetached() || isRemoving() || (activity.isDestroyed()) || (activity.isFinishing())) return;
        if (customColumns.size() > 0 && columnList.size() > 0) {
            // The icon shows only when both lists have entries, and then only with more than three
            // custom columns or when the data came from cache.
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).setCustomColumnIcon(customColumns.size() > 3 || fromCache);
            }
        } else {
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).setCustomColumnIcon(false);
            }
        }
    }

    private AudioService.LocalBinder audioBinder;
    public ArrayList audioItems = new ArrayList();
    boolean audioListMode;
    boolean hasPendingLoad;

    @Override
    public void hideLoading() {

    }

    /**
     * Replaces the list reference and mirrors it into the repository cache. The cast requires
     * pagePresenter to be a ColumnPresenter2. The cache write is skipped when there is no
     * presenter or no current column.
     */
    public void setColumnList(ArrayList columns) {
        columnList = columns;
        if (pagePresenter != null && ColumnTagManager.getInstance().currentColumn != null) {
            // The cache key depends on the current column's defaultShow, so each display mode
            // keeps its own list.
            String key = ((ColumnPresenter2) pagePresenter).myColumnsCacheKey(ColumnTagManager.getInstance().currentColumn.defaultShow);
            ColumnRepository.getInstance().cache.put(key, columns);
        }
    }

    @Override
    public void initAudioList(boolean audioListMode, ArrayList newsList) {
        // In list mode the caller supplies the items. Otherwise they are taken from the page
        // currently shown in the pager.
        this.audioListMode = audioListMode;
        if (audioListMode) {
            if (newsList != null) {
                // Keeps the caller's list object itself, with no copy.
                audioItems = newsList;
                ArrayList<AudioItem> audioArray = new ArrayList<>();
                for (int i = 0; i < audioItems.size(); i++) {
                    // Entries carrying recID are skipped and never reach the player.
                    if (((HashMap) audioItems.get(i)).containsKey("recID")) continue;
                    // The entry for the currently playing audio is pushed to the service and added
                    // without checking its title or file, so the playlist keeps it.
                    if (((HashMap) audioItems.get(i)).containsKey("fileID") && audioBinder != null && ((String) ((HashMap) audioItems.get(i)).get("fileID")).equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                        audioBinder.getService().setAudioMapData((HashMap) audioItems.get(i));
                        AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                        audioArray.add(audioItem);
                    } else {
                        // Any other entry is added only when fileID, title and file are all
                        // present and non-empty. pic1 is optional.
                        if (((HashMap) audioItems.get(i)).containsKey("fileID") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("fileID")) && ((HashMap) audioItems.get(i)).containsKey("音频标题") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频标题")) && ((HashMap) audioItems.get(i)).containsKey("音频文件") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频文件"))) {
                            AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                            audioArray.add(audioItem);
                        }
                    }
                }

                // The playlist is replaced only when there is something to play and the service is
                // bound. An empty result leaves the old list in place.
                if (audioArray.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setAudioList(audioArray);
                }
            }
        } else {
            // Uses the page at currentPosition. Any other fragment type leaves the audio state
            // untouched.
            Fragment fragment = pagerAdapter.getItem(currentPosition);
            if (fragment instanceof NewsColumnListFragment) {
                NewsColumnListFragment newsFragment = (NewsColumnListFragment) fragment;
                newsAdapter = newsFragment.newsAdapter;
                subAdapter = newsFragment.subAdapter;
                // Shares the page fragment's dataList, so later changes made by that page show up
                // here.
                audioItems = newsFragment.dataList;
                ArrayList<AudioItem> audioArray = new ArrayList<>();
                for (int i = 0; i < audioItems.size(); i++) {
                    if (((HashMap) audioItems.get(i)).containsKey("recID")) continue;
                    if (((HashMap) audioItems.get(i)).containsKey("fileID") && audioBinder != null && ((String) ((HashMap) audioItems.get(i)).get("fileID")).equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                        audioBinder.getService().setAudioMapData((HashMap) audioItems.get(i));
                        AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                        audioArray.add(audioItem);
                    } else {
                        if (((HashMap) audioItems.get(i)).containsKey("fileID") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("fileID")) && ((HashMap) audioItems.get(i)).containsKey("音频标题") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频标题")) && ((HashMap) audioItems.get(i)).containsKey("音频文件") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频文件"))) {
                            AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                            audioArray.add(audioItem);
                        }
                    }
                }

                if (audioArray.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setAudioList(audioArray);
                    if (audioArray.size() > 0) {
                        // Posted to the decor view so the floating player is shown after the
                        // current layout pass, with the activity window attached.
                        activity.getWindow().peekDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                AudioNotificationManager.getInstance().binder = audioBinder;
                                AudioNotificationManager.getInstance().context = context;
                                // Avoids a second floating view when a floating window is already
                                // showing. The play state is refreshed either way.
                                if (!FloatingWindowManager.getInstance().isShowing()) {
                                    AudioNotificationManager.getInstance().showFloatingView();
                                }
                                AudioNotificationManager.getInstance().refreshPlayState();
                            }
                        });
                    }
                }
            }
        }
    }
}
