/*
 * Lists programmes for the TV menu dialog and marks the chosen one by file id, so the mark follows
 * the item rather than its position. setItems refills the list, then finds the row holding
 * selectedFileId, or asks AudioPlayer for a highlight index and adopts that row's file id. It also
 * scrolls the dialog's list to that row once. getView styles each row from DateUtils.getTimeState
 * of its start time: state 3 rows are greyed, and state 1 or 2 rows get a replay label when they
 * have a source. The selected row gets the tinted playing icon and a label outlined in
 * highlightColor. Label taps go to the OnItemClickListener, with clickedPosition blocking repeats.
 */
package tvcast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.tvcast.ui.TvMeunDialogActivity;
import com.raltetix.news.yuanherb.tvcast.ui.TvcastSavListFragment;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import app.layout.util.AudioPlayer;
import logging.GrayscaleUtils;
import click.ClickUtils;

import java.util.List;

public class SavListAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 means none; reset sets it back to -1.
     */
    private int playingPosition = -1;
    private SavListAdapter.OnItemClickListener listener;
    private TvMeunDialogActivity menuActivity;
    /**
     * File id of the marked programme. A value of 0 or less means none, so setItems then picks one
     * through AudioPlayer.
     */
    public int selectedFileId;
    private int clickedPosition = -1;

    public SavListAdapter(Context context,TvMeunDialogActivity menuActivity,List items, int selectedFileId,
                          int highlightColor, boolean replayEnabled) {
        this.context = context;
        this.items = items;
        this.highlightColor = highlightColor;
        this.replayEnabled = replayEnabled;
        this.menuActivity = menuActivity;
        this.selectedFileId = selectedFileId;
    }

    private List items;
    private int highlightColor;
    private boolean replayEnabled;

    /**
     * Once true, scrollToPosition does nothing for the rest of this adapter's life; reset does not
     * clear it.
     */
    private boolean scrolled=false;
    /**
     * 滚动到正在播放的节目去
     */
    private void scrollToPosition(int position) {
        // Only acts when the adapter's context is the menu dialog activity itself.
        if (!scrolled && context instanceof TvMeunDialogActivity) {
            scrolled = true;

            // The target moves up one row so the chosen row is not pinned at the top: position 5
            // scrolls to 4, while position 0 stays 0.
            position = (position - 1) >= 0 ? position - 1 : position;
            ((TvMeunDialogActivity) context).right_menu_recyclerview.setSelection(position);
            ((TvMeunDialogActivity) context).right_menu_recyclerview.smoothScrollToPositionFromTop(position, 0);
        }
    }

    public void clearItems() {
        if (items != null)
            items.clear();
    }

    /**
     * The held list is cleared and the argument copied in, so the argument must be a different
     * list object.
     */
    public void setItems(List items) {
        clearItems();
        setClickedPosition(-1);
        this.items.addAll(items);
        if (fragment!=null && !fragment.scheduleActive){
            fragment.setScheduleActive(!fragment.scheduleActive);
        }
        // Scrolls to the first row whose file id matches; with no match nothing scrolls and
        // selectedFileId is kept.
        if (selectedFileId > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (selectedFileId == ((TvcastProgrammeBean.SvaListBean) items.get(i)).getFileId()) {
                    scrollToPosition(i);
                    break;
                }
            }
        } else {
            // AudioPlayer returns -1 when it finds no row; selectedFileId then stays as it was and
            // nothing scrolls.
            int index = AudioPlayer.getInstance().findHighlightIndex(replayEnabled, items);
            if (index != -1) {
                selectedFileId = ((TvcastProgrammeBean.SvaListBean) items.get(index)).getFileId();
                scrollToPosition(index);
            }
        }
        notifyDataSetChanged();
    }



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
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            // olderVersion chooses between two row layouts, and both must contain the ids
            // ViewHolder looks up.
            view = LayoutInflater.from(this.context)
                    .inflate(ReaderApplication.getInstace().olderVersion?
                            R.layout.sav_item_layout_2_older:R.layout.sav_item_layout_2, parent, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TvcastProgrammeBean.SvaListBean bean = (TvcastProgrammeBean.SvaListBean) items.get(position);

        holder.timeView.setText(DateUtils.formatHourMinute(bean.getStartTime()));
        holder.titleView.setText(bean.getTitle());

        // All styling depends on menuActivity. Without it only time and title are set, and
        // recycled rows keep their earlier colors.
        if (menuActivity!=null){
            int state = DateUtils.getTimeState(bean.getStartTime());

            // The numeric states come from DateUtils.getTimeState; any other value leaves the
            // recycled row's styling as it was.
            if (state == 3) {
                holder.stateView.setVisibility(View.GONE);
                holder.timeView.setTextColor(Color.parseColor("#A6A6A6"));
                holder.titleView.setTextColor(Color.parseColor("#A6A6A6"));
                holder.playingIcon.setVisibility(View.GONE);
            } else if (state == 1 || state == 2) {
                if (bean.getType() == 2 && !StringUtils.isEmpty(bean.getPublishUrl())) {
                    holder.stateView.setText("回看");
                    holder.stateView.setVisibility(View.VISIBLE);
                } else if (bean.getType() == 1 && !StringUtils.isEmpty(bean.getSvaAddress())) {
                    holder.stateView.setText("回看");
                    holder.stateView.setVisibility(View.VISIBLE);
                } else {
                    holder.stateView.setVisibility(View.GONE);
                }


                // On the marked row the label stays visible with empty text, carrying the rounded
                // background in highlightColor built below.
                if (this.selectedFileId == bean.getFileId()) {
                    holder.stateView.setText("");

                    holder.playingIcon.setVisibility(View.VISIBLE);

                    // In one-key gray mode the icon is greyscaled instead of tinted.
                    if (ReaderApplication.getInstace().isOneKeyGray){
                        GrayscaleUtils.setGray(holder.playingIcon);
                    }else {
                        holder.playingIcon.setColorFilter(highlightColor);
                    }

                    holder.timeView.setTextColor(highlightColor);
                    holder.titleView.setTextColor(highlightColor);
                    holder.stateView.setTextColor(highlightColor);
                    holder.stateView.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 15),
                            highlightColor, false, DensityUtils.dip2px(context, 1));
                    holder.stateView.setBackground(gradientDrawable);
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
                    // Unmarked rows get the same rounded label in grey, or in the dark-theme title
                    // color.
                    GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 15),
                            ReaderApplication.getInstace().isDarkMode?
                                    context.getResources().getColor(R.color.title_text_color_dark) :
                                    Color.parseColor("#DDDDDD"), false,
                            DensityUtils.dip2px(context, 1));
                    holder.stateView.setBackground(gradientDrawable);
                    holder.playingIcon.setVisibility(View.GONE);
                }
            }
        }

        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored without a listener, on playingPosition, on the row already
                // tapped, or when it is a fast repeat. clickedPosition is set first, so a second
                // tap on the same row is dropped until setItems resets it.
                if (SavListAdapter.this.listener != null && playingPosition != position && clickedPosition!=position && !ClickUtils.isFastClick()) {
                    clickedPosition = position;
                    SavListAdapter.this.listener.onItemClick(position,position==playingPosition, bean);
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        TypefaceTextView timeView;
        TypefaceTextView titleView;
        TypefaceTextView stateView;
        ImageView playingIcon;

        ViewHolder(View view) {
            timeView = (TypefaceTextView) view.findViewById(R.id.time);
            titleView = (TypefaceTextView) view.findViewById(R.id.title_name);
            stateView = (TypefaceTextView) view.findViewById(R.id.player_state);
            playingIcon = (ImageView) view.findViewById(R.id.playing_icon);
        }
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public void setOnItemClickListener(SavListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,boolean isPlaying, TvcastProgrammeBean.SvaListBean bean);
    }

    private TvcastSavListFragment fragment;

    /**
     * Setting selectedFileId to -1 makes the next setItems pick the highlight through AudioPlayer,
     * using the new replay flag.
     */
    public void reset(boolean replayEnabled) {
        this.replayEnabled = replayEnabled;
        selectedFileId = -1;
        playingPosition = -1;
    }
}
