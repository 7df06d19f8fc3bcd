/*
 * Shows the audio playlist through a BaseAdapter and inflates a fresh row on every getView call.
 * The row at playingIndex is drawn as playing (animated icon, highlight colour, larger icon size)
 * only while AudioPlayerManager is neither paused nor completed, or right after a tap set playing.
 * All other rows get a static start icon. Tapping a row that is not recalled and not already at
 * AudioPlayerManager.playIndex marks its file as read in the app cache, switches the shared play
 * index, restarts playback and redraws the list.
 */
package audio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import logging.GrayscaleUtils;

import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter {

  private ArrayList items;
  private CacheManager cache;
  private Context context;
  private int playingIndex;
  private int highlightColor;
  /**
   * Set by a tap so that the next redraw highlights the new row even while the player still
   * reports paused. It is cleared when that row is drawn.
   */
  private boolean playing = false;
  /**
   * When true, the playing icon is desaturated instead of tinted with highlightColor.
   */
  private boolean grayscale;

  public PlayListAdapter(ArrayList items, Context context, int playingIndex, int highlightColor, boolean grayscale) {
        this.items = items;
        this.context = context;
        this.playingIndex = playingIndex;
        this.highlightColor = highlightColor;
        this.grayscale = grayscale;
        // The read-mark cache is taken from the application singleton at construction.
        cache = ReaderApplication.getInstace().mCache;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    /**
     * Type 0 sizes the playing animation at 12x9dp, flush left; any other type gives an 8x8dp icon
     * with a 2dp left margin. The icon's parent must be a RelativeLayout, or the cast throws.
     */
    private void applyIconSize(int type, ImageView playingImg) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playingImg.getLayoutParams();
        if (type == 0) {//正在播放
            params.width = DensityUtils.dip2px(context, 12);
            params.height = DensityUtils.dip2px(context, 9);
            params.leftMargin = DensityUtils.dip2px(context, 0);
        } else {
            params.width = DensityUtils.dip2px(context, 8);
            params.height = DensityUtils.dip2px(context, 8);
            params.leftMargin = DensityUtils.dip2px(context, 2);
        }
        playingImg.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is always replaced by a new inflation, so no row is recycled and each one is
        // rebuilt from the current state.
        convertView = LayoutInflater.from(context).inflate(R.layout.audio_play_list_item_layout, parent, false);
        TextView title = (TextView) convertView.findViewById(butterknife.R.id.title);
        final ImageView playingImg = (ImageView) convertView.findViewById(R.id.left_playing_icon);
        final AudioColumnsBean.ColumnBean.ListBean item = (AudioColumnsBean.ColumnBean.ListBean) items.get(position);
        // Recalled items show a deletion hint instead of their title, and their taps are ignored
        // below.
        if (item.isRecall()) {
            title.setText(context.getResources().getString(R.string.audio_delete_hint));
        } else {
            title.setText(item.getTitle());
        }
        // The first highlighted draw clears playing, so the flag rescues only one redraw.
        if (playingIndex == position && (!AudioPlayerManager.isPaused || playing) && !AudioPlayerManager.isCompleted) {//正在播放的item
            playing = false;
            RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context).load(R.drawable.audio_column_details_list_left_gif)
                .apply(options).into(playingImg);
            title.setTextColor(highlightColor);
            applyIconSize(0, playingImg);
            if (grayscale) {
                GrayscaleUtils.applyGray(playingImg);
            } else {
                playingImg.setColorFilter(highlightColor);
            }
        } else {//未选中的item
            applyIconSize(1, playingImg);
            Drawable icon = context.getResources().getDrawable(R.drawable.audio_list_dialog_start_icon);
            // Idle rows use the dark-mode title colour, or a fixed dark grey in light mode.
            title.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#FF333333"));
            playingImg.setImageDrawable(icon);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioPlayerManager.isResumeState) {
                    AudioPlayerManager.isResumeState = false;

                }
                // A tap on the row already at playIndex does nothing. The read mark is stored as
                // "true" under the key prefix plus the item's file ID.
                if (!item.isRecall() && position != AudioPlayerManager.playIndex) {
                    String key = "audio_details_list_item_read_" + ((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).getFileID();
                    cache.put(key, "true");
                    AudioPlayerManager.playIndex = position;
                  AudioPlayerManager.getInstance().restartCurrent(new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object result) {
                      // result must be a Boolean, or the cast throws.
                      onSuccessResult((Boolean) result);
                    }

                    @Override
                    public void onFail(Object result) {
                      onFailureResult((Boolean) result);
                    }

                    public void onSuccessResult(Boolean success) {
                    }

                    public void onFailureResult(Boolean error) {
                    }
                  });
                  // Setting playing here makes the redraw triggered below highlight the tapped
                  // row, whatever the paused flag says.
                  playing = true;
                  setPlayingIndex(position);//重新设置正在播放的位置
                    notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }

}
