package com.raltetix.news.yuanherb.home.ui.newsFragments;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.adapter.ChannelGridAdapter;
import app.adapter.ChannelItemAdapter;
import app.adapter.FragmentTabPagerAdapter;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import app.callback2.SunColumnsView;
import app.callback2.ColumnDataView;
import audio.AudioListener;
import app.columntag.ColumnTagManager;
import callback.DataCallback;
import logging.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home news pager fragment that also builds the column-editing panel on a HomeActivityNew host:
 * the draggable "my columns" grid, the "more channels" grid, up to three custom channel groups and
 * the followed-tag row.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {

    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public int moreChannelId;
    public ArrayList columnList = new ArrayList();
    private FragmentTabPagerAdapter pagerAdapter;
    private NewColumn column;
    private ArrayList channelBeans;
    private HashMap channelChildMap;
    public int homeColumnIndex;
    private ArrayList localColumns = new ArrayList();
    private ArrayList pendingColumns = new ArrayList();

    private String columnName = "";
    public boolean columnChanged = false;
    boolean dataLoaded = false;
    int columnPosition;

    public void setPagerSlide(boolean enable) {
        vpNews.setSlide(enable);
    }

    /**
     * Rebuilds every adapter of the editing panel on each call and replaces the old ones on the
     * host. It does nothing until a parent column and at least one column exist, which also keeps
     * the lookup of the selected column in range.
     */
    public void setupChannelViews() {
        if (column == null
                || columnList.size() == 0) {
            return;
        }
        // Taken before the adapters are rebuilt and used below to mark the selected column. The
        // column-switch event also compares against it, so it must be refreshed on every rebuild.
        columnPosition = getCurrentPosition();
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).aboveAdapter = new ChannelGridAdapter(context, this, attId, this, app.isDarkMode, homeColumnIndex);
            if (channelBeans != null && channelBeans.size() > 0) {
                for (int i = 0; i < channelBeans.size(); i++) {
                    ColumnsResponse.ChannelBean channelBean = (ColumnsResponse.ChannelBean) channelBeans.get(i);
                    int type = channelBean.type;//0更多频道 1首页分类
                    if (activity instanceof HomeActivityNew) {
                        if (type == 1) {
                            ((HomeActivityNew) activity).my_category_text.setText(channelBean.name);
                            // If several channels have the same type, the last one wins, both for
                            // the label and the stored id.
                            homeColumnIndex = channelBean.id;
                        } else if (type == 0) {
                            ((HomeActivityNew) activity).more_category_text.setText(channelBean.name);
                            // This id is passed to the "more channels" adapter further down, so it
                            // must be set before that adapter is built.
                            moreChannelId = channelBean.id;
                        }
                    }
                }
            }

            //首页分类栏目
            if (channelChildMap != null && channelChildMap.size() > 0 && channelBeans != null && channelBeans.size() > 2) {
                if (channelBeans.size() >= 3) {
                    ColumnsResponse.ChannelBean bean1 = (ColumnsResponse.ChannelBean) channelBeans.get(2);
                    ArrayList childBeans1 = (ArrayList) channelChildMap.get(bean1.id);
                    if (childBeans1 != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout1.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text1.setText(bean1.name);
                            ((HomeActivityNew) activity).customColumnAdapter1 = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata1, bean1.id);
                            bindColumnGrid(((HomeActivityNew) activity).custom_gridview1, ((HomeActivityNew) activity).customColumnAdapter1, childBeans1, ((HomeActivityNew) activity).moreNodata1);
                            ((HomeActivityNew) activity).aboveAdapter.setGroupOne(bean1.id, childBeans1, ((HomeActivityNew) activity).custom_gridview1, ((HomeActivityNew) activity).customColumnAdapter1);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                    }
                }

                if (channelBeans.size() >= 4) {
                    ColumnsResponse.ChannelBean bean2 = (ColumnsResponse.ChannelBean) channelBeans.get(3);
                    ArrayList childBeans2 = (ArrayList) channelChildMap.get(bean2.id);
                    if (childBeans2 != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout2.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text2.setText(bean2.name);
                            ((HomeActivityNew) activity).customColumnAdapter2 = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata2, bean2.id);
                            bindColumnGrid(((HomeActivityNew) activity).custom_gridview2, ((HomeActivityNew) activity).customColumnAdapter2, childBeans2, ((HomeActivityNew) activity).moreNodata2);
                            ((HomeActivityNew) activity).aboveAdapter.setGroupTwo(bean2.id, childBeans2, ((HomeActivityNew) activity).custom_gridview2, ((HomeActivityNew) activity).customColumnAdapter2);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                    }
                }

                if (channelBeans.size() >= 5) {
                    ColumnsResponse.ChannelBean bean3 = (ColumnsResponse.ChannelBean) channelBeans.get(4);
                    ArrayList childBeans3 = (ArrayList) channelChildMap.get(bean3.id);
                    if (childBeans3 != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout3.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text3.setText(bean3.name);
                            ((HomeActivityNew) activity).customColumnAdapter3 = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata3, bean3.id);
                            bindColumnGrid(((HomeActivityNew) activity).custom_gridview3, ((HomeActivityNew) activity).customColumnAdapter3, childBeans3, ((HomeActivityNew) activity).moreNodata3);
                            ((HomeActivityNew) activity).aboveAdapter.setGroupThree(bean3.id, childBeans3, ((HomeActivityNew) activity).custom_gridview3, ((HomeActivityNew) activity).customColumnAdapter3);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                // With exactly three channels only group one can be shown.
                if (channelBeans.size() == 3) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 4) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            } else {
                if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                    ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                }
            }

            // Cached followed tags are shown right away; otherwise they are fetched. A failed
            // fetch leaves the follow layout as it was. With no current column the layout is
            // hidden.
            ArrayList myTags = ColumnTagManager.getInstance().getMyTags();
            if (ColumnTagManager.getInstance().currentColumn != null) {
                if (myTags != null && myTags.size() > 0) {
                    showFollowColumns(myTags);
                } else {
                    ColumnTagManager.getInstance().refreshMyTags(new DataCallback<ArrayList<ClassTagBean>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(ArrayList<ClassTagBean> failed) {
                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> myTags) {
                            if (myTags != null && myTags.size() > 0) {
                                ArrayList<NewColumn.myTagsBean> tagsBeans = new ArrayList<>();
                                for (int i = 0; i < myTags.size(); i++) {
                                    // The fetched tags are converted to the column tag type before
                                    // display.
                                    tagsBeans.add(ColumnTagManager.toMyTag(myTags.get(i)));
                                }
                                showFollowColumns(tagsBeans);
                            } else {
                                ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {
                ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.GONE);
            }

            ((HomeActivityNew) activity).underColumnAdapter = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata, moreChannelId);//更多频道 adapter
            ((HomeActivityNew) activity).aboveAdapter.setColumns(columnList, localColumns, column);
            ((HomeActivityNew) activity).customGridviewAbove.bindAdapters(((HomeActivityNew) activity).aboveAdapter, ((HomeActivityNew) activity).underColumnAdapter, columnList);
            ((HomeActivityNew) activity).aboveAdapter.setMainAdapter(((HomeActivityNew) activity).underColumnAdapter);
            ((HomeActivityNew) activity).aboveAdapter.setMainGridView(((HomeActivityNew) activity).customGridviewUnder);
            ((HomeActivityNew) activity).customGridviewAbove.setAdapter(((HomeActivityNew) activity).aboveAdapter);
            // columnPosition must be a valid index into columnList.
            NewColumn selectColumn = ((NewColumn) columnList.get(columnPosition));
            ((HomeActivityNew) activity).aboveAdapter.setSelectedPosition(columnPosition, selectColumn.columnID, selectColumn.labelID > 0);
            ((HomeActivityNew) activity).customGridviewAbove.setIsLongClick(false);
            ((HomeActivityNew) activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
                @Override
                public void onLongClick(boolean isLongClick) {
                    Logger.d(tag, tag + "-column-onLongClick-" + isLongClick);
                    // Only the start of a long press switches the panel into edit mode; the
                    // release does nothing here.
                    if (isLongClick) {
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivityNew) activity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }

                @Override
                public void onChange(int from, int to) {
                    Logger.log("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;
                    // columnChanged is already set, so even an ignored drag marks the columns as
                    // changed.
                    if (from < 0) {
                        return;
                    }

                    ArrayList<NewColumn> tempColumns = ((HomeActivityNew) activity).aboveAdapter.columns;
                    //获取形参拖动bean
                    NewColumn dragItem = tempColumns.get(from);
                    // Columns with fixedPosition == 1 keep their index while the dragged column
                    // moves past them. Only the unfixed columns in between shift by one.
                    if (from < to) {
                        if (from + 1 == to) {
                            Collections.swap(tempColumns, from, to);
                        } else {
                            // Example: from = 1, to = 5 gives between = 3, that is, indices 2, 3
                            // and 4.
                            int between = to - (from + 1);// 两个位置中间的个数
                            int count = 0;
                            for (int i = to - 1; i > from; i--) {
                                NewColumn moveBetween = tempColumns.get(i);
                                if (moveBetween.fixedPosition == 1) {
                                    count++;
                                }
                            }
                            // If every column in between is fixed, a plain swap leaves all of them
                            // where they were.
                            if (count == between) {
                                Collections.swap(tempColumns, from, to);
                            } else if (count == 0) {
                                // Ordinary move. Inserting at to + 1 and then removing from (which
                                // is lower) leaves the dragged column at to. Example: from = 1, to
                                // = 4 inserts at 5, and after the removal the columns at 2 to 4
                                // land on 1 to 3.
                                tempColumns.add(to + 1, tempColumns.get(from));
                                tempColumns.remove(from);
                            } else {
                                tempColumns.add(to + 1, tempColumns.get(from));
                                tempColumns.remove(from);
                                // each pass resumes from the last position a column was moved to
                                int start = to;
                                // Index of the nearest unfixed column seen so far above k; -1
                                // means none has been seen yet.
                                int compareTo = -1;
                                for (int j = 0; j < count; ) {
                                    int lastMoved = start;
                                    // The move shifted each fixed column one slot to the left.
                                    // Walking down, each fixed column met after an unfixed one
                                    // gets that unfixed column put in front of it, which pushes
                                    // the fixed column back to its old index.
                                    for (int k = start; k >= from; k--) {
                                        NewColumn columnBean = tempColumns.get(k);
                                        if (columnBean.fixedPosition == 0) {//非固定位
                                            compareTo = k;
                                        } else {//是固定位
                                            if (compareTo != -1) {
                                                tempColumns.add(k, tempColumns.get(compareTo));
                                                // The insert at k shifted the copied column to
                                                // compareTo + 1, so that is the stale copy to
                                                // remove.
                                                tempColumns.remove(compareTo + 1);
                                                lastMoved = k;
                                                compareTo = k;
                                            }
                                        }
                                    }
                                    j++;
                                    // One pass is run per fixed column counted, and each pass
                                    // starts from the lowest index changed so far.
                                    start = lastMoved;
                                }
                            }
                        }
                    } else if (from > to) {
                        if (from - 1 == to) {
                            Collections.swap(tempColumns, from, to);
                        } else {
                            // Example: from = 5, to = 1 gives between = 3, that is, indices 2, 3
                            // and 4.
                            int between = from - (to + 1);// 两个位置中间的个数
                            int count = 0;
                            for (int i = 1; i < between + 1; i++) {
                                NewColumn moveBetween = tempColumns.get(to + i);
                                if (moveBetween.fixedPosition == 1) {
                                    count++;
                                }
                            }
                            if (count == between) {
                                Collections.swap(tempColumns, from, to);
                            } else if (count == 0) {
                                // Inserting at to shifts the original up by one, so it is removed
                                // from from + 1.
                                tempColumns.add(to, tempColumns.get(from));
                                tempColumns.remove(from + 1);
                            } else {
                                tempColumns.add(to, tempColumns.get(from));
                                tempColumns.remove(from + 1);

                                // each pass resumes just before the last moved column
                                int start = from;
                                // Index of the first fixed column found in the current pass, or -1
                                // before one is found.
                                int fixedIndex = -1;
                                for (int i = 0; i < count; ) {
                                    for (int k = start; k > to; k--) {
                                        NewColumn columnBean = tempColumns.get(k);
                                        if (columnBean.fixedPosition == 0) {//非固定位
                                            // The first unfixed column below a fixed one is taken
                                            // out and reinserted at the fixed column's index,
                                            // which moves the fixed column back one slot to the
                                            // left. Removal is by object, not by index.
                                            if (fixedIndex >= 0) {
                                                tempColumns.remove(columnBean);
                                                tempColumns.add(fixedIndex, columnBean);
                                                start = k - 1;
                                                fixedIndex = -1;
                                                break;
                                            }
                                        } else {//是固定位
                                            if (fixedIndex == -1) {
                                                fixedIndex = k;
                                            }
                                        }
                                    }
                                    i++;
                                }
                                Logger.log("column", tempColumns.toString());
                            }
                        }
                    }

                    // The dragged column is written back at to after any reshuffle, overwriting
                    // whatever landed there.
                    tempColumns.set(to, dragItem);//重新添加到正确的位置
                    ((HomeActivityNew) activity).aboveAdapter.refreshColumns(tempColumns, true);
                    ((HomeActivityNew) activity).aboveAdapter.setPinnedIndex(to);

                    // The tag expansion below works on a copy, so the adapter's list keeps the
                    // single follow column.
                    ArrayList copy = (ArrayList) ColumnTagManager.deepCopy(tempColumns);
                    // An unfolded follow column with tags is replaced in the copy by one column
                    // per tag. Example: three tags at to = 2 fill indices 2, 3 and 4.
                    if ("关注".equals(dragItem.columnStyle) && dragItem.getMyTags().size() > 0 && dragItem.isColumnUnfoldStyle()) {
                        copy.remove(to);
                        for (int i = 0; i < dragItem.getMyTags().size(); i++) {
                            copy.add(to + i, ColumnTagManager.toColumn(dragItem.getMyTags().get(i), homeColumnIndex));
                        }
                    }
                    // With the "新闻icon" style the columnList field is not rebuilt from the copy,
                    // but it is still written to the cache.
                    if (!"新闻icon".equals(column.columnStyle)) {
                        columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(copy);
                    }
                    // The column order is saved to the cache after every drag, not only when
                    // editing ends.
                    cacheManager.put(getMyColumnsCacheKey(), columnList);
                    if (((HomeActivityNew) activity).aboveAdapter.selectedColumn != null) {
                        for (int i = 0; i < columnList.size(); i++) {
                            // The selected column is found by the static id shared with
                            // ChannelGridAdapter, because its index may have changed during the
                            // drag.
                            if (((NewColumn) columnList.get(i)).columnID == ChannelGridAdapter.selectedColumnId) {

                                if ("关注".equals(dragItem.columnStyle) && dragItem.getMyTags().size() > 0 && dragItem.isColumnUnfoldStyle()) {
                                    if (((HomeActivityNew) activity).aboveAdapter.tagsUnfolded) {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            // When the dragged follow column is moved forward, the
                                            // selected index counts the expanded tag columns
                                            // except the one that replaced the follow column.
                                            currentPosition = i + dragItem.getMyTags().size() - 1;
                                        }
                                    } else {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            if (to < ChannelGridAdapter.selectedPosition) {
                                                Logger.log(tag, "挪动的是当前选中栏目前面的栏目，不用改当前下标");
                                            } else {
                                                currentPosition = i + dragItem.getMyTags().size() - 1;
                                            }
                                        }
                                    }
                                    // Turns the index in the expanded list back into the grid
                                    // index. Example: i = 5 with three tags gives 3.
                                    ChannelGridAdapter.selectedPosition = i - dragItem.getMyTags().size() + 1;
                                    break;
                                }

                                // Requires ColumnTagManager's current column to be set; its tag
                                // count is added as expanded columns.
                                currentPosition = ColumnTagManager.getInstance().currentColumn.getMyTags().size() + i - 1;

                                if (((HomeActivityNew) activity).aboveAdapter.tagsUnfolded) {
                                    if (from > to) {
                                        currentPosition = i;
                                    } else {
                                        currentPosition = ColumnTagManager.getInstance().currentColumn.getMyTags().size() + i - 1;
                                    }
                                }

                                // Columns before the unfold position have no expanded tags ahead
                                // of them, so their list index is used as is.
                                if (i < ((HomeActivityNew) activity).aboveAdapter.unfoldPosition) {
                                    currentPosition = i;
                                }
                                ChannelGridAdapter.selectedPosition = i;
                                break;
                            }
                        }
                    } else {
                        // When no column is selected in the grid, the list index is used directly.
                        for (int i = 0; i < columnList.size(); i++) {
                            if (((NewColumn) columnList.get(i)).columnID == ChannelGridAdapter.selectedColumnId) {
                                currentPosition = i;
                                break;
                            }
                        }
                    }
                }
            });
            //下方栏目数据
            bindColumnGrid(((HomeActivityNew) activity).customGridviewUnder, ((HomeActivityNew) activity).underColumnAdapter, localColumns, ((HomeActivityNew) activity).moreNodata);

            //设置完成按钮
            ((HomeActivityNew) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button toggles between entering edit mode and leaving delete mode.
                    if (!ChannelGridAdapter.deleteMode) {
                        ((HomeActivityNew) activity).customGridviewAbove.setMode(2);
                        ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivityNew) activity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) activity).customGridviewAbove.editing = false;
                        // deleteMode is static and is read by the adapters, so it is cleared
                        // before they are refreshed.
                        ChannelGridAdapter.deleteMode = false;
                        ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).tvColumnComplete.setText("编辑");
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) activity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(false);
                    }
                }
            });
        }
    }

    /**
     * Selects the first column whose id matches. Ids of zero or less and unknown ids leave the
     * page unchanged.
     */
    public void selectColumnById(int columnId) {
        if (columnId <= 0 || columnList == null) {
            return;
        }

        for (int i = 0; i < columnList.size(); i++) {
            NewColumn selectColumn = ((NewColumn) columnList.get(i));
            if (columnId == selectColumn.columnID) {
                setCurrentPosition(i);
                break;
            }
        }
    }

    /**
     * Runs on the main thread. Returns to the first page only when the config flag is set, width
     * and height differ, and height equals the position recorded in setupChannelViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder holder) {
        if (app.configBean.FenceSetting.auto_select_index0_page) {
            if (holder.width != holder.height && columnPosition == holder.height) {
                setCurrentPosition(0);
            }
        }
    }

    int floatAdvOffset = 0;
    public int attId = 0;
    private String parentColumnName = "";
    private int currentPosition = 0;
}
