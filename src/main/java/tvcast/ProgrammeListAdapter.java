/*
 * Lists a schedule of programmes in a ListView and works out which one is live by comparing each
 * start time, as an HHmm integer, with the current clock. updateLiveState picks that row as
 * selectedIndex and, while autoScroll is on, hands it to setPlayingIndex. setPlayingIndex
 * highlights the row through checkedMap and calls playCurrent, so the fragment schedules the next
 * programme's start. getView styles each row from playingIndex, selectedIndex, hasLiveItem and
 * hasReplay, showing a live label, a replay label for past rows or grey text for upcoming ones.
 * Taps on a row's label go to the OnItemClickListener, with clickedIndex blocking repeats on the
 * same row.
 */
package tvcast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.tvcast.ui.TvcastSavListFragment;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import logging.Logger;
import click.ClickUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProgrammeListAdapter extends BaseAdapter {

    private Context context;
    private ProgrammeListAdapter.OnItemClickListener listener;
    private int highlightColor = 0;
    /**
     * Maps position to a Boolean highlight flag; initCheckedMap fills keys 0 to size−1 with false.
     */
    private HashMap checkedMap = new HashMap();
    /**
     * -1 means no row is playing.
     */
    private int playingIndex=-1;
    private int selectedIndex=-1;

    public ProgrammeListAdapter(Context context,TvcastSavListFragment fragment, List items, int highlightColor, boolean hasReplay) {
        this.context = context;
        this.items = items;
        this.highlightColor = highlightColor;
        this.hasReplay = hasReplay;
        this.fragment = fragment;
        // items and hasReplay must be assigned first, because both calls read them; items must not
        // be null.
        initCheckedMap();

        updateLiveState();
    }

    /**
     * Runs only for replay schedules. The fallback below relies on selectedIndex being -1 on
     * entry, which setItems ensures before calling.
     */
    private void updateLiveState(){
        if (!hasReplay)return;

        for (int i = 0; i < items.size(); i++){
            // After the colons are stripped, times become integers such as 930 for 09:30.
            // Integer.valueOf throws if the formatted time holds anything else.
            String startTime = stripColons(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) items.get(i))
                    .getStartTime()));
            String endTime;
            SimpleDateFormat format = new SimpleDateFormat("HHmm");
            // The last item has no successor, so its end defaults to the current time, which makes
            // its range empty; the fallback below handles it.
            endTime = format.format(new Date());

            if (i + 1 <= items.size() - 1){
                endTime = stripColons(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) items.get(i + 1))
                        .getStartTime()));
            }



            // Half-open test start <= now < end. Example: starts 09:00 and 10:30 with now 09:45
            // give 900 <= 945 < 1030, so row 0 is live and the loop stops at this first match.
            boolean isInRange = isInTimeRange(Integer.valueOf(startTime), Integer.valueOf(endTime));
            if (isInRange) {
                Logger.debug("tvcast", "在范围内:" + isInRange + "----高亮index:" + i);
                hasLiveItem = true;
                selectedIndex = i;
                break;
            }
        }

        // If no row matched, the last programme counts as live once it has started. Example: last
        // start 22:00 and now 23:15 give 2200 <= 2315, so the last index is selected; at 21:00
        // nothing is live.
        if (selectedIndex==-1 && items.size()>0){
            String lastTime = stripColons(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) items.get(items.size() - 1))
                    .getStartTime()));

            Integer lastIntTime = Integer.valueOf(lastTime);

            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
            Integer currentIntTime = Integer.valueOf(formatter.format(new Date()));

            if (lastIntTime <=currentIntTime){
                hasLiveItem = true;
                selectedIndex = items.size()-1;
            }else {
                hasLiveItem = false;
            }
        }



        // With autoScroll on, the live row also becomes the playing row. If selectedIndex is still
        // -1, nothing is highlighted and playCurrent schedules row 0.
        if (autoScroll && items.size()>0){
            setAutoScroll(true);
            setPlayingIndex(selectedIndex);
        }
    }

    private void initCheckedMap(){
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public void playCurrent(){
        // After the last row of a live schedule nothing remains to schedule. Otherwise the
        // fragment gets the start time of the row after playingIndex. Example: playingIndex 2 in a
        // five-row list schedules row 3, and playingIndex -1 schedules row 0.
        if (playingIndex + 1 >= items.size() && hasLiveItem) return;
        if (items.size()==1 && !hasLiveItem){
            fragment.scheduleNextProgramme(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) items.get(0))
                    .getStartTime()));
        }else {
            fragment.scheduleNextProgramme(DateUtils.formatHourMinute(((TvcastProgrammeBean.SvaListBean) items.get(playingIndex + 1))
                    .getStartTime()));
        }
    }

    public void clearItems() {
        if (items != null)
            items.clear();
    }

    /**
     * 是否有正在直播的节目
     */
    private boolean hasLiveItem;

    /**
     * The held list is cleared and then refilled, so the argument must be a different list object
     * and the held list must support clear and addAll.
     */
    public void setItems(List items) {
        clearItems();

        //重置老索引
        setClickedIndex(-1);
        this.items.addAll(items);
        //最新高亮索引
        selectedIndex = -1;

        // If the fragment's schedule flag is off, it is switched on, and replay schedules rebuild
        // the highlight map for the new size. In both branches the live row is then recomputed.
        if (!fragment.scheduleActive){
            fragment.setScheduleActive(!fragment.scheduleActive);
            if (hasReplay){
                initCheckedMap();
            }
            updateLiveState();
        }else {
            updateLiveState();
        }

        notifyDataSetChanged();
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    /**
     * Reads the clock on each call; the start is inclusive and the end exclusive.
     */
    public boolean isInTimeRange(int startTime, int endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
        int now = Integer.parseInt(formatter.format(new Date()));
        return now >= startTime && now < endTime;
    }

    /**
     * Example: "09:30" becomes "0930", which Integer.valueOf reads as 930.
     */
    public String stripColons(String timeString){
        if (timeString.contains(":")){
            timeString = timeString.replace(":","");
        }
        return timeString;
    }

    /**
     * 自动滚动
     */
    private boolean autoScroll=true;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled through the holder tag, so any color or visibility a branch sets stays
        // on the view until another branch resets it.
        if (view == null) {
            view = LayoutInflater.from(this.context)
                    .inflate(R.layout.sav_item_layout, parent, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TvcastProgrammeBean.SvaListBean bean = (TvcastProgrammeBean.SvaListBean) items.get(position);
        holder.timeView.setText(DateUtils.formatHourMinute(bean.getStartTime()));
        holder.titleView.setText(bean.getTitle());

        // The size check limits the Boolean unboxing to keys initCheckedMap has filled, as they
        // run from 0 upward.
        if (position < checkedMap.size() && (Boolean) checkedMap.get(position)) {
            holder.timeView.setTextColor(highlightColor);
            holder.titleView.setTextColor(highlightColor);
            holder.stateView.setTextColor(highlightColor);
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            int grayColor;
            if (ReaderApplication.getInstace().isDarkMode){
                grayColor = context.getResources().getColor(R.color.title_text_color_dark);
            }else {
                grayColor = Color.parseColor("#333333");
            }

            holder.timeView.setTextColor(grayColor);
            holder.titleView.setTextColor(grayColor);
            holder.stateView.setTextColor(grayColor);
        }

        // The playing row shows the live label only while a live row exists.
        if (position==playingIndex && hasLiveItem){
            holder.stateView.setText("正在直播");
            holder.stateView.setVisibility(View.VISIBLE);
        }else {
            // Rows before the playing one, or every row when the schedule has no replay, show the
            // replay label if they have a source. Type 2 needs publishUrl and type 1 needs
            // svaAddress.
            if (
                    (position <playingIndex && hasLiveItem)
                            ||
                            (!hasReplay)
            ){
                if (bean.getType() == 2 && !StringUtils.isEmpty(bean.getPublishUrl())) {
                    holder.stateView.setText("回看");
                    holder.stateView.setVisibility(View.VISIBLE);
                } else if (bean.getType() == 1 && !StringUtils.isEmpty(bean.getSvaAddress())) {
                    holder.stateView.setText("回看");
                    holder.stateView.setVisibility(View.VISIBLE);
                } else {
                    holder.stateView.setVisibility(View.GONE);
                }
            }else if (
                    (position > selectedIndex && hasReplay)
                            ||
                            (!hasLiveItem && hasReplay)){
                // Rows after the live one, or all rows when nothing is live, count as upcoming.
                // They get no label and a fixed grey text that overrides the colors set above.
                holder.stateView.setVisibility(View.GONE);

                holder.timeView.setTextColor(Color.parseColor("#A6A6A6"));
                holder.titleView.setTextColor(Color.parseColor("#A6A6A6"));
            }
        }

        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored without a listener, on the live row, on the row already tapped,
                // or when it is a fast repeat. clickedIndex is set before the callback so a second
                // tap on this row is dropped, and autoScroll stays on only when the tapped row is
                // the playing one.
                if (ProgrammeListAdapter.this.listener != null && selectedIndex != position && clickedIndex!=position && !ClickUtils.isFastClick()) {
                    clickedIndex = position;
                    autoScroll = position==playingIndex;
                    ProgrammeListAdapter.this.listener.onItemClick(position,position==playingIndex, bean);
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        TypefaceTextView timeView;
        TypefaceTextView titleView;
        TypefaceTextView stateView;

        ViewHolder(View view) {
            timeView = (TypefaceTextView) view.findViewById(R.id.time);
            titleView = (TypefaceTextView) view.findViewById(R.id.title_name);
            stateView = (TypefaceTextView) view.findViewById(R.id.player_state);
        }
    }

    private int clickedIndex = -1;
    /**
     * Rebuilds the highlight map before marking, so earlier highlights within the current size are
     * cleared. selectedIndex moves even when unchecking.
     */
    public void setChecked(int position, boolean checked) {
        initCheckedMap();
        selectedIndex = position;
        if (checked) {
            checkedMap.put(position, true);
            // Re-checking the playing row on a replay schedule turns autoScroll back on.
            if (hasReplay && (position==playingIndex)){
                setAutoScroll(true);
            }
        } else {
            setAutoScroll(false);
        }
        notifyDataSetChanged();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * clickedIndex follows the playing row, so a label tap on it is ignored. playingIndex must be
     * stored before playCurrent, which reads it to schedule the next programme.
     */
    public void setPlayingIndex(int playingIndex) {
        clickedIndex = playingIndex;
        // The highlight only moves while autoScroll is on and the index names a real row.
        if (autoScroll && playingIndex>=0){
            initCheckedMap();
            checkedMap.put(playingIndex,true);
        }
        this.playingIndex = playingIndex;
        selectedIndex = playingIndex;
        playCurrent();
        notifyDataSetChanged();
    }

    public void setClickedIndex(int clickedIndex){
        this.clickedIndex = clickedIndex;
    }

    public void setOnItemClickListener(ProgrammeListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,boolean isPlaying, TvcastProgrammeBean.SvaListBean bean);
    }

    private List items;

    private TvcastSavListFragment fragment;

    //回看
    private boolean hasReplay;

    /**
     * Overrides the computed live state, which changes what playCurrent schedules and which labels
     * getView shows.
     */
    public void setHasLiveItem(boolean hasLiveItem) {
        this.hasLiveItem = hasLiveItem;
    }
}
