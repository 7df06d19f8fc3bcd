package com.raltetix.news.yuanherb.subscribe.adapter;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:订阅
 */

public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener{
    /**
     * Fields below are written by getItemViewType, so the type a row gets depends on which rows
     * were asked for earlier.
     */
    private final int ITEM_TYPE_27;
    private ArrayList<HashMap<String, String>> items;
    private ArrayList<HashMap<String, String>> bottomItems;
    public ArrayList<NewColumn> columns;
    HashMap<String, String> currentItem;
    public int columnIndex;
    boolean isLoaded;
    public boolean isAutoPlay;
    public boolean columnHeaderShown;
    public boolean isShowEmpty;
    public boolean bottomNoticeAdded;
    public boolean headerShown;
    public boolean dualSection;
    public boolean bottomNoticePending;
    public int pendingPosition;
    public boolean isShowMore;
    public volatile boolean isLoading;
    public volatile boolean isCancelled;
    public volatile boolean isCancelled2;

    @Override
    public int getCount() {
        // Fallback of 1 is returned only when columns are present, items is null and columnIndex
        // is 0 or less.
        int count = 1;
        // With columns present, one extra row is counted for the column header; 5 items and
        // columnIndex 0 give 6 rows.
        if (columns != null && columns.size()>0) {
            if(columnIndex<=0){
                return items != null ? items.size()+1 : count;
            }
            // With columnIndex 3 and 10 items this is 10-3+2 = 9; if items has no more than
            // columnIndex entries the count is fixed at 2.
            return items != null && items.size()>columnIndex ? items.size()-columnIndex+2 : 2;
        }
        // Without columns, null or empty items give 0 rows.
        if (items != null && items.size()!=0) {
            if (columnIndex > 0) {
                if (items != null && items.size() > columnIndex) {
                    // With columnIndex 3 and 10 items this gives 8; with 3 items or fewer the
                    // count stays 1.
                    count = items.size()-columnIndex+1;
                }
            } else {
                count = items.size();
            }
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(columns!=null && columns.size()>=0){
            // Position 0 holds the header only while columnIndex is 0; with any other columnIndex
            // position 0 maps to a data index.
            if (columnIndex == 0 && i == 0) {
                // position 0 is the column header row
                return null;
            }
            // Two leading rows are skipped past columnIndex; columnIndex 3 and position 2 read
            // items[3].
            return columnIndex != 0 ? items.get(columnIndex + i - 2) : items.get(i);
        }else{
            // Without columns one leading row is skipped, so columnIndex 3 and position 1 read
            // items[3].
            return columnIndex!=0? items.get(columnIndex+i-1):items.get(i);
        }
    }

    /**
     * Besides returning the type this sets currentItem and the header, loading and notice flags,
     * so later positions are resolved against state left by earlier calls.
     */
    @Override
    public int getItemViewType(int i) {
        // 18: notice row, 34: top row of the dual section, 16: column header row
        int type = 18;
        // Default shift from list position to data index when two leading rows precede the data.
        int offset = 2;
        int j = 0;
        if(dualSection){
            // While loading, data indices move one row down.
            int itemNum = isLoading ? 1 : 0;
            if (i == 0){
                type = 34;
                // The top row becomes the first bottom item with articleType "1101"; if none
                // matches, currentItem keeps its previous value.
                for (; j < bottomItems.size(); j++) {
                    if("1101".equals(bottomItems.get(j).get("articleType"))){
                        currentItem = bottomItems.get(j);
                        return type;
                    }
                }
                return type;
            }
            if(i==1){
                if(isShowEmpty){
                    if(isShowMore){
                        currentItem = bottomItems.get(i);
                        type = 18;
                    }else if(columnIndex>0){
                        // Reaching row 1 with an empty state and a column selected switches the
                        // later rows into loading and cancelled mode.
                        isLoading = true;
                        isCancelled = true;
                        type = 0;
                    }else{
                        type = getItemType(i+itemNum,false,false);
                    }
                    // A notice row at position 1 marks the bottom notice as placed, so position 2
                    // does not add it again.
                    if (type==18) {
                        bottomNoticeAdded = true;
                        bottomNoticePending = false;
                    }
                    return type;
                }
                if(columnIndex<=0){
                    // The header is emitted once, and again when the same position is asked for
                    // later, but only if columns is non-empty.
                    if(!columnHeaderShown || i == pendingPosition){
                        if(columns!=null && columns.size()>0){
                            pendingPosition = i;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    // Once the header has taken a row, the loading shift is reduced by one.
                    return getItemType(i + (columnHeaderShown && itemNum > 0 ? itemNum - 1 : itemNum), false, true);
                }
                isLoading = true;
                isCancelled = true;
                isCancelled2 = false;
            }else{
                if(i!=2){
                    if(!columnHeaderShown || i == pendingPosition){
                        if(columns!=null && columns.size()>0){
                            pendingPosition = i;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    if(isLoading){
                        // While loading, one row is reserved ahead of the data.
                        i = i-1;
                    }
                    return getItemType((columnHeaderShown ? i - 1 : i) + 0, false, false);
                }
                // Position 2 hosts either the header, a data row or the pending bottom notice,
                // depending on the loading and cancelled flags.
                if(isCancelled || isLoading && !isCancelled2 || columnIndex<=0){
                    if (bottomNoticeAdded && !bottomNoticePending || !isShowEmpty) {
                        if (!columnHeaderShown || i == pendingPosition) {
                            if (columns != null && columns.size() > 0) {
                                pendingPosition = i;
                                columnHeaderShown = true;
                                currentItem = null;
                                return 16;
                            }
                        }
                        int loadingNum = isLoading ? 0 : itemNum;
                        return getItemType(((columnHeaderShown || isLoading || isShowEmpty) && !isShowEmpty ? i - 1 : i) + loadingNum, false, false);
                    }
                    // First bottom item with articleType "1100" backs the notice row; with no
                    // match currentItem keeps its previous value.
                    for (; j < bottomItems.size(); j++) {
                        if("1100".equals(bottomItems.get(j).get("articleType"))){
                            currentItem = bottomItems.get(j);
                            break;
                        }
                    }
                    // Pending stays true so the next pass over position 2 does not show the notice
                    // again.
                    bottomNoticeAdded = true;
                    bottomNoticePending = true;
                    return type;
                }
                isLoading = true;
                isCancelled2 = true;
                isCancelled = false;
            }
        }else {
            // Row 0 decides isLoaded: an "1100" row whose notice has type 3 turns it on.
            if(i==0){
                if(columnIndex<=0){
                    String articleType = MapUtils.getString(items.get(i),"articleType");
                    currentItem = items.get(i);
                    if(!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)
                            && NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : null)
                            .getColumn().getNoticeType() == 3) {
                        isLoaded = true;
                    }
                }else{
                    // An empty bottomItems ends in the catch, and isLoaded keeps its previous
                    // value.
                    try {
                        String articleType = MapUtils.getString(bottomItems.get(0),"articleType");
                        currentItem = bottomItems.get(0);
                        if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            if(NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : null)
                                    .getColumn().getNoticeType()==3){
                                isLoaded = true;
                            }else{
                                isLoaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (isLoaded) {
                if (i == 0) {
                    if(columnIndex<=0){
                        String articleType = MapUtils.getString(items.get(i),"articleType");
                        currentItem = items.get(i);
                        if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            isAutoPlay = true;
                            return type;
                        }
                        if (columns != null && columns.size() > 0) {
                            columnHeaderShown = true;
                            return 16;
                        }
                        return getItemType(i,false,true);
                    }
                    String articleType = MapUtils.getString(bottomItems.get(0),"articleType");
                    if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isAutoPlay = true;
                        return type;
                    }
                } else {
                    if (columnIndex <= 0) {
                        // With autoplay the notice holds row 0, so the header moves to row 1.
                        if (isAutoPlay ? i == 1 : i == 0) {
                            if (columns != null && columns.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return getItemType(i, false, true);
                    }
                    boolean autoPlay = isAutoPlay;
                    if (!autoPlay || i != 1) {
                        if (i == 2) {
                            if (!headerShown) {
                                if (columns != null && columns.size() > 0) {
                                    columnHeaderShown = true;
                                    return 16;
                                }
                            }
                            // Without a header row fewer rows precede the data; offset becomes 0
                            // with autoplay and columns, otherwise 1.
                            if(!columnHeaderShown){
                                if(isAutoPlay && columns.size()>0){
                                    offset = 0;
                                }else{
                                    offset = 1;
                                }
                            }
                            // With columnIndex 3 and offset 2, position 2 reads data index 3; with
                            // offset 1 it reads index 4.
                            return getItemType(i - offset + columnIndex, false, true);
                        }
                        return autoPlay ? getItemType(i - (!columnHeaderShown ? 1 : offset) + columnIndex, false, true)
                                : columnHeaderShown ? getItemType(i - 2 + columnIndex, false, true) : getItemType(i - 1 + columnIndex, false, true);
                    }
                }
            } else {
                if (i != 0) {
                    if (columnIndex <= 0) {
                        if (isAutoPlay ? i == 1 : i == 0) {
                            if (columns != null && columns.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return getItemType(i, false, true);
                    }
                    if(i==1){
                        // Index columnIndex+1 is checked against items before any row is read.
                        if(columnIndex+i<items.size() && bottomItems.size()>0){
                            String articleType = MapUtils.getString(i==1?bottomItems.get(0):items.get(columnIndex+i),"articleType");
                            if(!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)){
                                currentItem = bottomItems.get(0);
                                isAutoPlay = true;
                                return type;
                            }
                            if(columns!=null && columns.size()>0) {
                                columnHeaderShown = true;
                                // headerShown stops position 2 from emitting a second header.
                                headerShown = true;
                                return 16;
                            }
                            return getItemType(i -1+ columnIndex, false, true);
                        }
                        if(bottomItems.size()>0&&"1100".equalsIgnoreCase(MapUtils.getString(bottomItems.get(0),"articleType"))){
                            String articleType = MapUtils.getString(bottomItems.get(0),"articleType");
                            if(!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)){
                                currentItem = bottomItems.get(0);
                                isAutoPlay = true;
                                return type;
                            }
                            return getItemType(i -1+ columnIndex, false, true);
                        }
                        if (columns != null && columns.size() > 0) {
                            columnHeaderShown = true;
                            headerShown = true;
                            return 16;
                        }
                        return getItemType(i -1+ columnIndex, false, true);
                    }
                    if (i == 2) {
                        if (!headerShown) {
                            if (columns != null && columns.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        if(!columnHeaderShown){
                            if(isAutoPlay && columns.size()>0){
                                offset = 0;
                            }else{
                                offset = 1;
                            }
                        }
                        return getItemType(i - offset + columnIndex, false, true);
                    }
                    return isAutoPlay ? getItemType(i - (!columnHeaderShown ? 1 : offset) + columnIndex, false, true)
                            : columnHeaderShown ? getItemType(i - 2 + columnIndex, false, true) : getItemType(i - 1 + columnIndex, false, true);
                }
                if (columnIndex <= 0) {
                    String articleType = MapUtils.getString(items.get(i),"articleType");
                    currentItem = items.get(i);
                    if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isAutoPlay = true;
                        return type;
                    }
                    if (columns != null && columns.size() > 0) {
                        columnHeaderShown = true;
                        return 16;
                    }
                    return getItemType(i,false,true);
                }
            }
        }
        // Positions not matched above fall back to type 0.
        return 0;
    }
}
